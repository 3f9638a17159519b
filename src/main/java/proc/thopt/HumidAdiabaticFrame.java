/*
 * Dialog for an adiabatic humidification step between an inlet and an outlet Connection, built on
 * the fields and helpers of HeatingDialogBase. The constructors lay out two extra fields, water
 * involved and efficiency, then attach the connections and can restore saved values through
 * loadState. computeHumidification reads mass flow and efficiency and derives the outlet humidity
 * as a blend of inlet and saturation humidity. When isProcess is false it instead checks the
 * humidity already on the outlet and back-solves the efficiency from it. It then writes the outlet
 * state and reports the enthalpy change, the water added and their ratio.
 */
package proc.thopt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import rg.util.DialogUtil;
import rg.util.DoubleChamp;

/**
 * HumidAdiabaticFrame
 **/
public final class HumidAdiabaticFrame extends HeatingDialogBase {
    private double humidificationEfficiency;

    /**
     * Builds a fixed absolute layout at 720x580 before the window is realized; addNotify later
     * enlarges this by the window insets. The English label texts set first are replaced at the
     * end by strings from LinkedElementFrame.dialogLabels.
     */
    public HumidAdiabaticFrame() {
        getContentPane().setLayout(null);
        setSize(720, 580);
        setVisible(false);
        waterInvolvedLabel.setText("water involved");
        canvasPanel.add(waterInvolvedLabel);
        waterInvolvedLabel.setBounds(396, 216, 132, 24);
        waterInvolvedField.setSelectionColor(new Color(204, 204, 255));
        waterInvolvedField.setSelectedTextColor(Color.black);
        waterInvolvedField.setCaretColor(Color.black);
        waterInvolvedField.setDisabledTextColor(new Color(153, 153, 153));
        canvasPanel.add(waterInvolvedField);
        waterInvolvedField.setForeground(Color.red);
        waterInvolvedField.setBounds(552, 216, 120, 24);
        efficiencyLabel.setText("efficiency");
        canvasPanel.add(efficiencyLabel);
        efficiencyLabel.setBounds(396, 240, 144, 24);
        canvasPanel.add(efficiencyField);
        efficiencyField.setForeground(Color.blue);
        efficiencyField.setBounds(552, 240, 120, 24);
        setTitle("Moist gas adiabatic humidification process");
        addWindowListener(new HumidWindowListener(this));

        heatingText = LinkedElementFrame.dialogLabels.getString("humid_adiab");
        heatingLabel.setText(heatingText);

        messageLabelA.setText(LinkedElementFrame.dialogLabels.getString("mess_195"));
        messageLabelB.setText(LinkedElementFrame.dialogLabels.getString("mess_196"));

        waterInvolvedLabel.setText(LinkedElementFrame.dialogLabels.getString("eau_mise_en_jeu"));
        efficiencyLabel.setText(LinkedElementFrame.dialogLabels.getString("efficacite"));

        setTitle(LinkedElementFrame.dialogLabels.getString("Transfo_hum_humid_adiab"));
    }
    /**
     * These initializers run before any constructor body, even though they appear after the
     * no-argument constructor, so the components are not null when it lays them out.
     */
    private JLabel waterInvolvedLabel = new JLabel();
    private DoubleChamp waterInvolvedField = new DoubleChamp();
    private JLabel efficiencyLabel = new JLabel();
    private DoubleChamp efficiencyField = new DoubleChamp();

    /**
     * @param p ProjetDemo
     **/
    public HumidAdiabaticFrame(ProjetDemo p) {
        this();

        // Sets only the project and blanks both point fields; no inlet or outlet Connection is
        // attached here, unlike the four-argument constructor.
        this.project = p;
        this.inletPointField.setText("");
        this.outletPointField.setText("");

        this.deltaHLabel.setText("m \u0394Q'");
    }

    /**
     * @param name String
     * @param p ProjetDemo
     * @param i Connection
     * @param o Connection
     * @param params String
     **/
    public HumidAdiabaticFrame(String name, ProjetDemo p, Connection i, Connection o, String params) {
        this(name, p, i, o);
        // Saved values are restored only after the delegated constructor has attached inlet and
        // outlet, and the label is set again after loading.
        this.loadState(params);
        this.deltaHLabel.setText("m \u0394Q'");
    }

    /**
     * @param name String
     * @param p ProjetDemo
     * @param i Connection
     * @param o Connection
     **/
    public HumidAdiabaticFrame(String name, ProjetDemo p, Connection i, Connection o) {
        this();

        // initialize runs before the connections are attached, and both connections go through the
        // superclass setters.
        this.initialize(name, p);
        super.setInlet(i);
        super.setOutlet(o);

        this.deltaHLabel.setText("m \u0394Q'");
    }

    /**
     * loadState
     **/
    public final void loadState(String line) {
        // Continues with the same this.tokenizer after super.loadState(line) and reads three
        // further tokens in fixed order: water involved, efficiency, then warnings. A missing
        // token leaves that field as it was, and each number is stored with 8 decimals.
        super.loadState(line);

        if (this.tokenizer.hasMoreTokens()) {
            String s = DialogUtil.extractValue(this.tokenizer.nextToken());
            this.waterInvolvedField.setValue(DialogUtil.parseDouble(s, DialogUtil.fileFormat), 8);
        }
        if (this.tokenizer.hasMoreTokens()) {
            String s = DialogUtil.extractValue(this.tokenizer.nextToken());
            this.efficiencyField.setValue(DialogUtil.parseDouble(s, DialogUtil.fileFormat), 8);
        }
        // warnings
        if (this.tokenizer.hasMoreTokens()) {
            this.warningsField.load(this.tokenizer.nextToken());
        }
    }

    /******************************
     computeHumidification
     ******************************/
    final void computeHumidification() {
        // The title is rebuilt on every computation so it carries the current element name.
        this.setTitle(LinkedElementFrame.dialogLabels.getString("Transfo_hum_humid_adiab")
                + " - "
                + this.getName());

        this.refresh(true);
        this.massFlow = this.massFlowField.getValue();
        this.humidificationEfficiency = this.efficiencyField.getValue();

        this.inlet.updateHumidity(true);
        double TinletK = this.inlet.temperature;

        // Saturation humidity is taken at the inlet's adiabatic saturation temperature.
        double wsat = this.outlet.saturationHumidity(outletTemperature(TinletK, this.inlet.pressure, 1.0));
        // Linear blend between inlet humidity and saturation: efficiency 0 keeps the inlet
        // humidity, 1 reaches wsat. With inlet 0.005, wsat 0.015 and efficiency 0.6 this gives
        // 0.009 + 0.002 = 0.011.
        double outletHumidity = this.humidificationEfficiency * wsat
                + (1.0 - this.humidificationEfficiency) * this.inlet.humidity;

        boolean outletAsEntered = false;

        // When isProcess is false, the humidity already on the outlet is treated as given and is
        // either rejected or used to back-solve the efficiency; otherwise the efficiency field
        // alone drives the result.
        if (!isProcess) {
            // if the given outlet humidity is above saturation, gripe
            this.outlet.updateHumidity(true);
            // The message shows wsat and the entered humidity with 5 decimals; setting
            // outletAsEntered then skips writing the outlet state below.
            if ((this.outlet.humidity) > wsat) {
                JOptionPane.showMessageDialog(this, LinkedElementFrame.dialogLabels.getString("mess_110")
                        + DialogUtil.format(wsat, 5, DialogUtil.locale) + LinkedElementFrame.dialogLabels.getString("mess_109")
                        + DialogUtil.format(this.outlet.humidity, 5, DialogUtil.locale));
                outletAsEntered = true;
            } else {
                // this is the "inverse problem," find efficiency
                // that corresponds to the outlet set conditions given
                this.humidificationEfficiency = (this.outlet.humidity - this.inlet.humidity) / (wsat - this.inlet.humidity);
                this.efficiencyField.setValue(humidificationEfficiency, 8);
                outletHumidity = (this.humidificationEfficiency * wsat
                        + (1.0 - this.humidificationEfficiency) * this.inlet.humidity);
            }
        }

        if (outletAsEntered == false) {
            // Uses the effective efficiency, which in the inverse case is the back-solved value
            // rather than the one typed in the field.
            double Toutlet = outletTemperature(TinletK, this.inlet.pressure, humidificationEfficiency);
            this.outlet.setTemperature(Toutlet);
            this.outlet.setHumidity(outletHumidity);
            this.outlet.setState(this.outlet.pressure, Toutlet, 1.0);

            this.outlet.updateHumidity(true);
        }

        // Runs in both branches, so the outlet is validated and refreshed even when its entered
        // values were kept; the enthalpy fields read next are those present after this refresh.
        this.outlet.setValidated(true);
        this.outlet.refresh();

        // Enthalpy change across the step, taken from the displayed enthalpy fields: massFlow 2
        // with outlet 50 and inlet 40 gives 20.
        this.deltaH = this.massFlow * (this.outlet.enthalpyField.getValue() - this.inlet.enthalpyField.getValue());
        this.deltaHField.setValue(this.deltaH, 2);

        // Water taken up by the stream: massFlow 2 with humidity rising from 0.005 to 0.011 gives
        // 0.012.
        double qlw = this.massFlow * (this.outlet.humidity - this.inlet.humidity);
        this.waterInvolvedField.setValue(qlw, 6);

        // With the numbers above, 20 / 0.012 is about 1666.7. When the humidity does not change,
        // qlw is 0 and the double division gives Infinity or NaN rather than throwing.
        double k_g = this.deltaH / qlw;
        this.ratioField.setValue(k_g, 6);

        // Same ratio, in the units of convertRatio.
        this.convertedRatioField.setValue(HeatingDialogBase.convertRatio(k_g), 6);
    }

    /**
     * setVisible
     **/
    public final void setVisible(boolean p) {
        if (p == true) {
            // Each time the dialog is shown it is moved back to screen position (50, 50).
            this.setLocation(50, 50);
        }
        super.setVisible(p);
    }

    /**
     * addNotify
     **/
    public final void addNotify() {
        // override to adjust dialog position

        // Record the size of the window prior to calling parents addNotify.
        Dimension d = getSize();

        // The size d was read before this call because the insets used below are only known once
        // the native peer exists after it.
        super.addNotify();
        // The inset shift must happen once only; addNotify runs again whenever the dialog becomes
        // displayable after a dispose.
        if (this.positioned) {
            return;
        }

        // Adjust components according to the insets
        Insets ins = getInsets();
        // Grows the window by the insets and moves content to match: 720x580 with insets left 8,
        // right 8, top 30, bottom 8 becomes 736x618, and every content-pane component moves by (8,
        // 30).
        setSize(ins.left + ins.right + d.width, ins.top + ins.bottom + d.height);
        Component components[] = this.getContentPane().getComponents();
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(ins.left, ins.top);
            components[i].setLocation(p);
        }
        this.positioned = true;
    }
    /**
     * Set true after the first inset adjustment and never reset in this class.
     */
    private boolean positioned = false; // used to adjust dialog position
}
