package proc.thopt;

/**
 * Combustion process.
 */
public class FuelBurner extends TransfoFrame {
    public TransfoFrame fuel;
    javax.swing.JTextField fuelField = new javax.swing.JTextField();
    rg.util.DoubleChamp airFactorField = new rg.util.DoubleChamp(), combustionTempField = new rg.util.DoubleChamp(),
            heatLossField = new rg.util.DoubleChamp();
    String fuelType = "";
    javax.swing.JCheckBox calcLambdaCheck = new javax.swing.JCheckBox(), calcTCheck = new javax.swing.JCheckBox(),
            setFuelFlowCheck = new javax.swing.JCheckBox(), setDissocCheck = new javax.swing.JCheckBox(),
            setPremixCheck = new javax.swing.JCheckBox(), setVCheck = new javax.swing.JCheckBox(),
            setPCheck = new javax.swing.JCheckBox(), setTCheck = new javax.swing.JCheckBox();
    double temperature, combustionRatio;

    double getLambda() {
        return combustionRatio;
    }

    public FuelBurner() {
    }

    public FuelBurner(ProjetDemo project) {
        this();
        this.project = project;
    }

    public FuelBurner(String name, ProjetDemo project, Connection inlet, Connection outlet) {
        this();
        initialize(name, project);
        setInlet(inlet);
        setOutlet(outlet);
    }

    public FuelBurner(String name, ProjetDemo project, Connection inlet, Connection outlet, String line) {
        this(name, project, inlet, outlet);
        loadState(line);
    }
}
