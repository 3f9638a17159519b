package proc.thopt;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import rg.corps.Corps;
import rg.corps.GasMixture;
import rg.util.ChoiceDialog;
import rg.util.DialogUtil;

/**
 * Combustion process: complete combustion of the fuel gas (the inlet point of the process fuel)
 * with λ times the stoichiometric air of the inlet point; the outlet point, whose substance is a
 * gas mixture, gets the products. λ given gives the outlet temperature, or the temperature given
 * gives λ. massFlow is the air flow: the fuel flow is deduced from it and set in the fuel process,
 * or, when the fuel flow is set, the air flow from it. ΔH = fuel flow × LHV; heatLoss is the part
 * of it lost.
 */
public class FuelBurner extends TransfoFrame {
    /** Atoms C, H, O and enthalpy of formation (kJ/kmol, 298.15 K) of the gases that burn or are burnt. */
    private static final Map<String, double[]> SPECIES = Map.of("CH4", new double[] {1, 4, 0, -74850},
            "CO", new double[] {1, 0, 1, -110530}, "H2", new double[] {0, 2, 0, 0},
            "CO2", new double[] {1, 0, 2, -393520}, "H2O", new double[] {0, 2, 1, -241820},
            "O2", new double[] {0, 0, 2, 0});
    public TransfoFrame fuel;
    JTextField fuelField = new JTextField();
    rg.util.DoubleChamp airFactorField = new rg.util.DoubleChamp(), combustionTempField = new rg.util.DoubleChamp(),
            heatLossField = new rg.util.DoubleChamp();
    String fuelType = "";
    javax.swing.JCheckBox calcLambdaCheck = new javax.swing.JCheckBox(), calcTCheck = new javax.swing.JCheckBox(),
            setFuelFlowCheck = new javax.swing.JCheckBox(), setDissocCheck = new javax.swing.JCheckBox(),
            setPremixCheck = new javax.swing.JCheckBox(), setVCheck = new javax.swing.JCheckBox(),
            setPCheck = new javax.swing.JCheckBox(), setTCheck = new javax.swing.JCheckBox();
    double temperature, combustionRatio;
    /** kg of air per kg of fuel, and lower heating value of the fuel (kJ/kg), of the last burn */
    private double airFuel, lhv;

    double getLambda() {
        return combustionRatio;
    }

    public FuelBurner() {
        title = labels.getString("combustion");
        typeField.setText(title);
        typeId = "Combustion";
        energyType = labels.getString("payante");
        energyTypeField.setText(energyType);
        String[] texts = {"combustible", "lambda", "T", "pertes_therm"};
        JTextField[] fields = {fuelField, airFactorField, combustionTempField, heatLossField};
        for (int i = 0; i < fields.length; i++) {
            JLabel l = new JLabel(i == 2 ? DialogUtil.temperatureLabel : labels.getString(texts[i]));
            l.setBounds(384, 168 + 28 * i, 150, 24);
            fields[i].setBounds(540, 168 + 28 * i, 120, 24);
            canvasPanel.add(l);
            canvasPanel.add(fields[i]);
        }
        fuelField.setEditable(false);
        fuelField.addMouseListener(new TransfoMouseHandler(this));
        airFactorField.setLowerBound(labels.getString("lambda"), 1);
        heatLossField.setRange(labels.getString("pertes_therm"), 0, 1);
        airFactorField.setValue(1);
        heatLossField.setValue(0);
        calcTCheck.setText(labels.getString("calc_T"));
        calcLambdaCheck.setText(labels.getString("calc_lambda"));
        setFuelFlowCheck.setText(labels.getString("debit_comb_imp"));
        calcTCheck.setSelected(true);
        ButtonGroup group = new ButtonGroup();
        group.add(calcTCheck);
        group.add(calcLambdaCheck);
        calcTCheck.setBounds(384, 288, 150, 24);
        calcLambdaCheck.setBounds(540, 288, 150, 24);
        setFuelFlowCheck.setBounds(384, 312, 250, 24);
        canvasPanel.add(calcTCheck);
        canvasPanel.add(calcLambdaCheck);
        canvasPanel.add(setFuelFlowCheck);
    }

    public FuelBurner(ProjetDemo project) {
        this();
        this.project = project;
    }

    public FuelBurner(String name, ProjetDemo project, Connection inlet, Connection outlet) {
        this();
        initialize(name, project, inlet, outlet);
    }

    public FuelBurner(String name, ProjetDemo project, Connection inlet, Connection outlet, String line) {
        this(name, project, inlet, outlet);
        loadState(line);
    }

    /**
     * After the base tokens, the keyed ones fuel (process name), lambda, T_comb (K), heatLoss
     * (fraction), calcLambda and setFuelFlow (true/false). The fuel process is found by
     * onCalculated, once every process is read.
     */
    public void loadState(String line) {
        super.loadState(line);
        String v;
        if ((v = DialogUtil.findValue(line, "fuel")) != null)
            fuelField.setText(v);
        if ((v = DialogUtil.findValue(line, "lambda")) != null)
            airFactorField.setValue(combustionRatio = DialogUtil.parseDouble(v, DialogUtil.fileFormat));
        if ((v = DialogUtil.findValue(line, "T_comb")) != null)
            combustionTempField.setValue((temperature = DialogUtil.parseDouble(v, DialogUtil.fileFormat)) - DialogUtil.kelvinOffset);
        if ((v = DialogUtil.findValue(line, "heatLoss")) != null)
            heatLossField.setValue(DialogUtil.parseDouble(v, DialogUtil.fileFormat));
        (DialogUtil.toBoolean("" + DialogUtil.findValue(line, "calcLambda")) ? calcLambdaCheck : calcTCheck).setSelected(true);
        setFuelFlowCheck.setSelected(DialogUtil.toBoolean("" + DialogUtil.findValue(line, "setFuelFlow")));
    }

    public void onCalculated() {
        fuel = project.findLoadByName(fuelField.getText());
    }

    /** A double click on the fuel field chooses the fuel process. */
    final void onFuelClick(java.awt.event.MouseEvent e) {
        String s;
        if (e.getClickCount() >= 2 && (s = ChoiceDialog.choose(this, labels.getString("Choisir_la_transfo"), project.labelsList)) != null) {
            fuel = project.findLoadByName(s);
            fuelField.setText(s);
        }
    }

    void reset() {
        if (fuel == null) {
            JOptionPane.showMessageDialog(this, labels.getString("Choisir_la_transfo"));
            return;
        }
        double loss = heatLossField.getValue();
        combustionRatio = airFactorField.getValue();
        if (calcLambdaCheck.isSelected()) {
            temperature = combustionTempField.getValue() + DialogUtil.kelvinOffset;
            // the products' enthalpy falls as λ rises
            for (double lo = 1, hi = 100, i = 0; i < 60; i++) {
                combustionRatio = (lo + hi) / 2;
                if (burn(combustionRatio, loss) > outlet.corps.enthalpy(temperature)) lo = combustionRatio;
                else hi = combustionRatio;
            }
            airFactorField.setValue(combustionRatio, 4);
        }
        setOutletPH(outlet.pressure, burn(combustionRatio, loss));
        temperature = outlet.temperature;
        combustionTempField.setValue(temperature - DialogUtil.kelvinOffset, 2);
        double fuelFlow = massFlow / airFuel;
        if (setFuelFlowCheck.isSelected())
            setMassFlow((fuelFlow = fuel.getFlow()) * airFuel);
        else
            fuel.setMassFlow(fuelFlow);
        deltaHField.setValue(deltaH = fuelFlow * lhv, 2);
        heatLoss = loss * deltaH;
    }

    /**
     * Puts the products of the complete combustion with λ times the stoichiometric air into the
     * outlet's substance and returns their enthalpy (kJ/kg), a part loss of the heat released being
     * lost; sets airFuel and lhv.
     */
    private double burn(double lambda, double loss) {
        Map<String, Double> fuelGas = new LinkedHashMap<>(), air = new LinkedHashMap<>(), products = new LinkedHashMap<>();
        Corps f = fuel.inlet.corps, a = inlet.corps;
        add(fuelGas, f);
        add(air, a);
        double[] sum = new double[4]; // C, H, O and enthalpy of formation of 1 kmol of fuel
        for (Map.Entry<String, Double> e : fuelGas.entrySet()) {
            double[] s = SPECIES.get(e.getKey());
            if (s == null)
                products.merge(e.getKey(), e.getValue(), Double::sum);
            else
                for (int k = 0; k < 4; k++)
                    sum[k] += e.getValue() * s[k];
        }
        double o2 = sum[0] + sum[1] / 4 - sum[2] / 2, nAir = lambda * o2 / air.get("O2");
        for (Map.Entry<String, Double> e : air.entrySet())
            products.merge(e.getKey(), nAir * e.getValue(), Double::sum);
        products.merge("CO2", sum[0], Double::sum);
        products.merge("H2O", sum[1] / 2, Double::sum);
        products.merge("O2", -o2, Double::sum);
        double[] n = new double[products.size()];
        int i = 0;
        for (double v : products.values())
            n[i++] = v;
        outlet.corps.updateSubstComp(products.keySet().toArray(new String[0]), n, null);
        airFuel = nAir * a.M / f.M;
        lhv = (sum[3] - sum[0] * SPECIES.get("CO2")[3] - sum[1] / 2 * SPECIES.get("H2O")[3]) / f.M;
        return (airFuel * a.enthalpy(inlet.temperature) + f.enthalpy(fuel.inlet.temperature) + (1 - loss) * lhv)
                / (airFuel + 1);
    }

    /** 1 kmol of the gas c, species by species, added to m. */
    private static void add(Map<String, Double> m, Corps c) {
        if (c instanceof GasMixture)
            for (int i = 0; i < ((GasMixture) c).components.length; i++)
                m.merge(((GasMixture) c).components[i], ((GasMixture) c).fractions[i], Double::sum);
        else
            m.merge(c.nom, 1.0, Double::sum);
    }
}
