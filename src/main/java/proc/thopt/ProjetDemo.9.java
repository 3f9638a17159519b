package proc.thopt;
import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;
import rg.util.ChoiceDialog;
import rg.util.DialogUtil;

/**
 * <p>
 * Description: Classe qui gere toutes les informations relatives a un projet.
 * </p>
 */
public class ProjetDemo extends JFrame implements Serializable
{
    /** multi-language messages */
    protected static ResourceBundle messages = ResourceBundle.getBundle(DialogUtil.bundleName,
            DialogUtil.locale);

    /** vecteur des transformations */
    public Vector transfos;

    /** vecteur de connexions*/
    public Vector connections;

    /** vecteur des points Intermediaires*/
    public Vector auxiliaryList;

    /** vecteurs des Composants de combustion*/
    public Vector gazComps;

    /** vecteurs des noeuds */
    public Vector nodes;

    /** vecteurs des echangeurs de chaleur fluide-fluide */
    public Vector heatExchangers;

    /** Vecteur servant a determiner le debit sur les noeuds et les fuel
     * burners en fonction de ceux de branches amont.
     */
    private Vector ary;

    public String projectName;

    public String comment2;

    public String author;

    /** true si projet modifie */
    boolean modified;

    /** variable servant a afficher differents statuts dans la status bar */
    protected String statusText;

    private ProjectComponent currentComponent;

    /** donnees de la table de flux */
    protected Object[][] defaultRows;

    /** donnees de la table des composants */
    protected Object[][] equipmentTableData;

    /** donnees des echangeurs de chaleur */
    protected Object[][] exchangerTableData;

    /** nom des classes des composants pour sauvegarde * */
    public String[] componentNames;

    /** options de creation rapide par le menu */
    protected Object[] extraOptions;

    /** gestionnaire de modele pour table flux */
    private TableModel tableModel;

    /** gerer les evenements de colonne ;par exemple : tri */
    private JTableHeader tableHeader;

    /** table de flux * */
    public JTable dataTable;

    /** table des echangeurs * */
    public JTable exchangerTable;

    /** graphique * */
    rg.corps.ValueDisplay chartContainer;

    /** un flag utile pr gerer les flux parent/enfant bouclees * */
    boolean flagP;

    /** si calcul automatique * */
    public boolean autoCalc;

    /** the controller dialog * */
    private Dialog chartController;

    PilotFrame pilotFrame;

    private String auxLine;

    private String directory;

    private String[] componentSoftware;

    private Class[] componentClasses;

    private String comment;

    private JPanel mainPanel;

    JCheckBox autoFlowCheckBox;

    private JLabel infoLabel;

    JComboBox comboBox;

    /**
     * met a jour les valeurs d'un point .
     *
     * @param commandData Vector
     */
    public void updatePoint(Vector commandData)
    {
        // on retrouve la connexion
        Connection c;

        // commandData layout: 0 point name; 1 to 6 keep-flag and value pairs for P, T and h, all
        // as strings; 7 wet flag, 8 mode, 9 value; 10 flow flag, 11 flow; 12 energy flag, 13
        // energy value. An unknown point name does nothing.
        if ((c = getPoint((String) commandData.elementAt(
                0))) != null)
        {
            // on gere les points
            String s1;

            boolean keepP = DialogUtil.toBoolean(s1 = (String) commandData.elementAt(
                    1));

            String s2;

            double p = DialogUtil.toDouble(
                    s2 = (String) commandData.elementAt(2));

            String s3;

            boolean keepT = DialogUtil.toBoolean(s3 = (String) commandData.elementAt(3));

            String s4;

            double t = DialogUtil.toDouble(  s4 = (String) commandData.elementAt(4));

            String s5;

            boolean keepH = DialogUtil.toBoolean(s5 = (String) commandData.elementAt(5));

            String s6;

            double h = DialogUtil.toDouble(  s6 = (String) commandData.elementAt(6));

            // P, then T, then h are applied, and updateState runs only after all three. The
            // derived state therefore reflects every value set in this call.
            if (keepP)
            {
                // m ne change pas - on fixe P
                c.fixPressure(p);
            }

            if (keepT)
            {
                // With directTemperature set, the value is stored without running
                // updateFromTemperature.
                if (! (c.directTemperature))
                {
                    c.setTemperature(t);
                    c.updateFromTemperature();
                }
                else
                {
                    c.setTemperatureDirect(t);
                }
            }

            if (keepH)
            {
                c.setEnthalpy(h);
            }

            // on determine l'xg, etc.
            c.updateState();

            // calculs de gaz humides
            String s7;

            boolean changeWet = false;

            // Indices 7 to 9 are read only when the vector has more than 7 elements. Once the flag
            // is true, 8 and 9 must exist.
            if (commandData.size() > 7)
            {
                changeWet = DialogUtil.toBoolean(
                        s7 = (String) commandData.elementAt(7));
            }

            if (changeWet)
            {
                // on verifie si compound gaz
                if (c.substance.typeCorps == 4)
                {

                    // The mode strings are all distinct, so at most one branch below runs. An
                    // unrecognised mode changes nothing.
                    String curMode = (String) commandData.elementAt(8);

                    String value = (String) commandData.elementAt(9);

                    if (curMode.equals("setW and calculate all"))
                    {
                        // on determine le point en fixant W et m
                        c.setHumidity(DialogUtil.toDouble(value));
                        c.calculateWet(true);
                    }

                    if (curMode.equals("setW and calculate q'"))
                    {
                        c.setHumidity(DialogUtil.toDouble(value));
                        // on calcule epsi et Gas
                        c.calculateGas(false);
                    }

                    if (curMode.equals("setEpsi"))
                    {
                        c.setEpsi(DialogUtil.toDouble(value));
                        c.applyEpsi();
                    }

                    if (curMode.equals("setEpsi and calculate"))
                    {
                        c.setEpsi(DialogUtil.toDouble(value));
                        c.applyEpsi();
                        // on calcule ensuite Gas
                        c.calculateGas(false);
                    }

                    if (curMode.equals("calcWsat"))
                    {
                        // c'est W sat
                        c.setHumidity(c.saturationHumidity(DialogUtil.
                                toDouble(value)));
                        c.calculateGas(false);
                    }

                    if (curMode.equals("modHum"))
                    {
                        // mode entree
                        c.setHumidMode(false);
                    }

                    if (curMode.equals("setGasHum"))
                    {
                        // seul W change
                        c.setGasHumidity(DialogUtil.toDouble(value));
                    }
                }
                else
                {
                    // The warning does not undo the P, T and h changes already applied above.
                    JOptionPane.showMessageDialog(this, "Watch out! point " +
                            c.getName() +
                            "'s substance is not a compound gas.\nYou cannot use it for wet gas calculations.");
                }
            }

            // data for m
            String s8;

            boolean changeFlow = false;

            // The flow pair is read only when the vector has 11 or 12 elements. A 14-element
            // vector carrying the energy pair leaves the flow untouched.
            if (commandData.size() > 10 && commandData.size() <= 12)
            {
                changeFlow = DialogUtil.toBoolean(
                        s8 = ( (String) commandData.elementAt(10)));
            }

            if (changeFlow)
            {
                double curFlow = DialogUtil.toDouble(
                        s8 = (String) commandData.elementAt(11));

                c.flowField.setValue(curFlow);
            }

            String s9;

            boolean recalc = false;

            // Index 13 must be present whenever the flag at 12 is true.
            if (commandData.size() > 12)
            {
                recalc = DialogUtil.toBoolean(
                        s9 = (String) commandData.elementAt(12));
            }

            if (recalc)
            {
                double pos = DialogUtil.toDouble( s9 = (String) commandData.elementAt(13));

                c.energyField.setValue(pos);
            }
        }
    }

    /**
     * mise a jour de l'equipement
     *
     * @param commandData Vector
     */
    public void updateProcess(Vector commandData)
    {
        // on retrouve l'equipement
        TransfoFrame equipement;

        // Layout: 0 name; 1 kind ("Compression", "Expansion" or "Combustion"); 2 keep-flow flag; 3
        // flow as a Double; 4 force-calc flag; 5 fixed-flow checkbox state. Kind-specific flag and
        // value pairs follow from index 6. Other kinds use only 0 to 5, and an unknown name does
        // nothing.
        if ((equipement = getTransfo(
                (String) commandData.elementAt(0))) != null)
        {
            String s1 = (String) commandData.elementAt(
                    1);

            String s2;

            boolean keepFlow = DialogUtil.toBoolean( s2 = (String) commandData.elementAt(
                    2));

            // Unboxed even when keepFlow is false, so index 3 must always hold a non-null Double.
            double flow = (Double) commandData.elementAt(
                    3);

            if (keepFlow)
            {
                equipement.setMassFlow(flow);
            }

            String s3;

            boolean forceCalc = DialogUtil.toBoolean(
                    s3 = (String) commandData.elementAt(4));

            String s4; // fixation du debit

            boolean flagFlow = DialogUtil.toBoolean(s4 = (String) commandData.elementAt(5));

            // The checkbox follows flag 5 on every call, not only when the flow is kept.
            equipement.setFlowCheck.setSelected(flagFlow);

            if (s1.equals("Compression"))
            {
                String s5; // fixation du rdmt isentropique

                boolean flagRatio = DialogUtil.toBoolean(
                        s5 = (String) commandData.elementAt(6));

                Double ratio = (Double) commandData.elementAt(
                        7);

                // The kind string decides the cast. A Compression command for equipment that is
                // not a DemoWindow throws ClassCastException.
                DemoWindow compData = (DemoWindow) equipement;

                if (flagRatio)
                {
                    compData.setRatio(ratio);
                }

                if (commandData.size() > 8)
                {
                    String s6;

                    boolean flagPRatio = DialogUtil.toBoolean( s6 = (String) commandData.elementAt( 8));

                    Double pRatio = (Double) commandData.
                    elementAt(9);

                    if (flagPRatio)
                    {
                        compData.setPressureRatio(pRatio);
                    }
                }
            }

            if (s1.equals("Expansion"))
            {
                String s7; // fixation du rdmt isentropique

                boolean flagRatio = DialogUtil.toBoolean(
                        s7 = (String)
                        commandData.elementAt(6));

                Double ratio = (Double) commandData.elementAt(7);

                // Same rule as above: the equipment must be an ExpansionFrame.
                ExpansionFrame compData = (ExpansionFrame) equipement;

                if (flagRatio)
                {
                    compData.setRatio(ratio);
                }

                if (commandData.size() > 8)
                {
                    String s8;

                    boolean flagPRatio = DialogUtil.toBoolean( s8 = (String) commandData.elementAt( 8));

                    Double pRatio = (Double) commandData.elementAt(9);

                    if (flagPRatio)
                    {
                        compData.setPressureRatio(pRatio);
                    }
                }
            }

            // mise a jour de la combustion
            if (s1.equals("Combustion"))
            {
                String s9;

                boolean flag10 = DialogUtil.toBoolean( s9 = (String) commandData.elementAt(
                        6));

                Double value10 = (Double) commandData.
                        elementAt(7);

                FuelBurner compData = (FuelBurner) equipement;

                if (flag10)
                {
                    // The raw value is stored, while the field shows it minus
                    // DialogUtil.temperatureOffset. For example, with an offset of 100, a stored
                    // 500 is displayed as 400.
                    compData.temperature = value10;
                    compData.temperatureField.setFormattedValue(value10
                            - DialogUtil.temperatureOffset,
                            5);
                }

                if (commandData.size() > 8)
                {
                    String s11;

                    boolean flag11 = DialogUtil.toBoolean( s11 = (String) commandData.elementAt(
                            8));

                    Double value11 = (Double) commandData.
                            elementAt(9);

                    if (flag11)
                    {
                        compData.combustionRatio = value11;
                        compData.combustionRatioField.setFormattedValue(value11,
                                         5);
                    }
                }

                if (commandData.size() > 10)
                {
                    String s12;

                    boolean flag12 = DialogUtil.toBoolean( s12 = (String) commandData.elementAt(
                            10));

                    Double value12 = (Double) commandData.
                            elementAt(11);

                    if (flag12)
                    {
                        // Only the field is set here. Unlike the pairs at 6/7 and 8/9, no
                        // FuelBurner member is assigned.
                        compData.auxiliaryField.setFormattedValue(value12,
                                         5);
                    }
                }
            }

            // Calculate runs last so it sees every value set above.
            if (forceCalc)
            {
                equipement.Calculate();
            }
        }
    }

    /**
     * mise a jour du pressure set
     *
     * @param commandData Vector
     */
    public void updateSetPressure(Vector commandData)
    {
        // on retrouve l'equipement
        PressureDialog setP;

        if ((setP = getPressureSet(
                (String) commandData.elementAt(0))) != null)
        {
            Double value = (Double)
                           commandData.elementAt(1);

            setP.setPressure(value.doubleValue());
            setP.updatePoints(false);
        }

        // Runs even when no pressure set matched the name.
        refreshStreamTable();
    }

    /**
     * mise a jour de l'echangeur de chaleur
     *
     * @param commandData Vector
     */
    public void updateHX(Vector commandData)
    {
        // on retrouve l'equipement
        HeatExchangerFrame EC;
        // Layout: 0 name; 1 force-calc flag; 2/3 S flag and value; 4/5 cold flag and value; 6/7
        // exchange flag and value; 8 flow-arrangement flag; 9 co-flow flag. The name must match an
        // exchanger, because the result is used without a null check. Each value slot must hold a
        // non-null Double, since all are unboxed.
        EC = getHeatExchanger((String) commandData.elementAt(0));

        String s1;
        String s2;
        String s3;
        String s4;
        String s5;
        String s6;

        boolean forceCalc = DialogUtil.toBoolean(s1 = (String) commandData.elementAt(1));

        boolean fixS = DialogUtil.toBoolean(s2 = (String) commandData.elementAt(2));

        double value = (Double)
                       commandData.elementAt(3);

        if (fixS)
        {
            EC.sValue = value;
            EC.sField.setValue(value);
        }

        boolean fixCold = DialogUtil.toBoolean( s3 = (String) commandData.elementAt(
                4));

        Double value2 = (Double)
                        commandData.elementAt(5);

        if (fixCold)
        {
            EC.coldValue = value2.doubleValue();
            EC.coldField.setValue(value2.doubleValue());
        }

        boolean fix3 = DialogUtil.toBoolean( s4 = (String) commandData.elementAt(
                6));

        Double value3 = (Double)
                        commandData.elementAt(7);

        if (fix3)
        {
            EC.exchangeValue = value3.doubleValue();
            EC.exchangeField.setValue(value3.doubleValue());
        }

        boolean fix4 = DialogUtil.toBoolean( s5 = (String) commandData.elementAt(
                8));

        boolean coLa = DialogUtil.toBoolean( s6 = (String) commandData.elementAt(9));

        if (fix4)
        {
            // Both buttons are set, so exactly one ends up selected: true selects co-flow and
            // false selects counter-flow.
            EC.counterFlowButton.setSelected(! (coLa));
            EC.coFlowButton.setSelected(coLa);
        }

        if (forceCalc)
        {
            EC.Calculate();
        }
    }

    /**
     * mise a jour du noeud
     *
     * @param commandData Vector
     */
    public void updateNode(Vector commandData)
    {
        // on retrouve le noeud
        NodeFrame noeud = getNode(
                (String) commandData.elementAt(0));

        String s1;

        // Layout: 0 name, 1 force-calc flag. Separators read 2/3 as a flag and a Double
        // efficiency. Dividers read flag 2 and the names at 3 and 4, but only when the vector has
        // exactly 5 elements. When forced, Calculate is called on the node without a null check,
        // so the name must match a node.
        boolean forceCalc = DialogUtil.toBoolean(
                s1 = (String) commandData.elementAt(1));

        if (noeud instanceof SeparatorNodeFrame)
        {
            SeparatorNodeFrame sepNode =
                    (SeparatorNodeFrame) noeud;

            // water separation
            String s2;

            boolean changeEff = DialogUtil.toBoolean(s2 = (String)
                                               commandData.elementAt(2));

            double value = (Double)
                           commandData.elementAt(3);

            if (changeEff)
            {
                sepNode.efficiency = value;
                sepNode.efficiencyField.setFormattedValue(
                        value,
                        4);
            }
        }

        if (noeud instanceof DividerNode)
        {
            DividerNode divNode = (DividerNode) noeud;

            String s3;

            boolean changeFlow = false;

            if (commandData.size() == 5)
            {
                changeFlow = DialogUtil.toBoolean( s3 = (String) commandData.elementAt(
                        2));

                if (changeFlow)
                {
                    // on desactive l'auto calc, car on force un debit ici
                    forceCalc = false;
                    divNode.setFlowByName(
                            (String) commandData.elementAt(
                                    3),
                            (String) commandData.elementAt(
                                    4));
                }
            }
        }

        if (forceCalc)
        {
            noeud.Calculate();
        }
    }

    /**
     * commandData holds a command word at 0 and its argument at 1, and unknown commands do
     * nothing. Every command except openDiag does nothing while chartController is null.
     */
    public void setupChart(Vector commandData)
    {
        String s1 = (String) commandData.elementAt(
                0);

        String s2 = (String) commandData.elementAt(
                1);

        if (s1.equals("openDiag"))
        {
            // openDiag takes an integer chart type. It uses chartController right after
            // openGlobalWindow(false), with no null check.
            int type = DialogUtil.toInt(s2);

            openGlobalWindow(false);
            chartController.openChart(type);
            // The cycle folder is built from comment. For comment "base" and a rg.chart.VaporChart
            // it becomes base/cycle/vap/, using the platform separator; otherwise it becomes
            // base/cycle/gaz/.
            chartController.chart.
                    cycleDirectory = comment + File.separator + "cycle" + File.separator;

            if (chartController.chart instanceof
                rg.chart.VaporChart)
            {
                chartController.chart.
                        cycleDirectory = chartController.chart.cycleDirectory + "vap" + File.separator;
            }
            else
            {
                chartController.chart.
                        cycleDirectory = chartController.chart.cycleDirectory + "gaz" + File.separator;
            }

            return;
        }

        if (s1.equals("selectSubstance"))
        {
            if (chartController != null)
            {
                chartController.chart.
                        getSubstanceSelector().select(s2);
                chartController.chart.
                        refreshSubstance();
            }

            return;
        }

        if (s1.equals("readCycle"))
        {
            if (chartController != null)
            {
                chartController.chart.
                        readCycle(s2, "");
                chartController.chart.
                        refreshCycle();
            }

            return;
        }

        if (s1.equals("unSelectCycle"))
        {
            if (chartController != null)
            {
                chartController.chart.resetSelection();

                rg.chart.CycleList cList = chartController.chart.
                                           getCycleList();
                cList.unselectCycle(s2);
                chartController.chart.repaint();
            }

            return;
        }

        if (s1.equals("removeCycle"))
        {
            if (chartController != null)
            {
                chartController.chart.resetSelection();

                rg.chart.CycleList cList = chartController.chart.
                                           getCycleList();
                cList.removeCycle(s2);
                chartController.chart.repaint();
            }

            return;
        }

        if (s1.equals("setChartType"))
        {
            if (chartController != null)
            {
                chartController.chart.setChartType((Object) s2);
            }

            return;
        }
    }

    /**
     * 0 is the kind ("process", "point", "node" or "hX") and 1 is the name. An unknown kind or
     * name shows nothing.
     */
    public void displayComponent(Vector commandData)
    {
        String s1 = (String) commandData.elementAt(
                0);

        String component = (String) commandData.elementAt(
                1);

        if (s1.equals("process"))
        {
            TransfoFrame compData;

            if ((compData = getTransfo(component)) !=
                null)
            {
                compData.setVisible(true);
            }

            return;
        }

        if (s1.equals("point"))
        {
            LinkedElementFrame point;

            if ((point = getPoint(component)) != null)
            {
                point.setVisible(true);
            }

            return;
        }

        if (s1.equals("node"))
        {
            NodeFrame node;

            if ((node = getNode(component)) != null)
            {
                node.setVisible(true);
            }

            return;
        }

        if (s1.equals("hX"))
        {
            HeatExchangerFrame hX;

            if ((hX = getHeatExchanger(component)) != null)
            {
                hX.setVisible(true);
            }

            return;
        }
    }

    public void setControls()
    {
    }

    /**
     * Returns one Object[6] per external element: kind, external instance, name and component
     * type. For processes these are followed by the inlet and outlet names; for nodes, by the main
     * connection name and an Integer branch count. The vector is empty when there are none.
     */
    public Vector getExternalClassInstances()
    {
        // on verifie s'il existe des noeuds ou transfos comportant des
        // references
        // a l'exterieur du projet.
        Vector textBuffer = new Vector();

        int size = transfos.size();
        Object[] array;

        for (int i = 0; i < size; i++)
        {
            LinkedElementFrame equipement;

            if ((equipement = (LinkedElementFrame) transfos.elementAt(
                    i)) instanceof TransfoExterne)
            {
                array = new Object[6];

                TransfoExterne transfoEx = (TransfoExterne) equipement;

                // la variable que l'on s'apprete a renvoyer
                array[0] = "process";
                array[1] = transfoEx.externalProcess.
                           externalInstance;
                array[2] = transfoEx.getName();

                if (transfoEx.externalProcess.externalInstance != null)
                {
                    array[3] = transfoEx.externalProcess.externalInstance.
                            getCompType();
                }
                else
                {
                    // A process without an instance reports an empty type. Node entries call
                    // getCompType without this check.
                    array[3] = "";
                }

                array[4] = transfoEx.inlet.getName();
                array[5] = transfoEx.outlet.getName();

                textBuffer.addElement(array);
            }
        }

        size = nodes.size();

        for (int i = 0; i < size; i++)
        {
            LinkedElementFrame noeud;

            if ((noeud = (LinkedElementFrame) nodes.elementAt(
                    i)) instanceof MixerExterne)
            {
                array = new Object[6];

                MixerExterne mixerEx = (MixerExterne) noeud;

                // la variable que l'on s'apprete a renvoyer
                array[0] = "node";
                array[1] = mixerEx.externalNode.
                           externalInstance;
                array[2] = mixerEx.getName();
                array[3] = mixerEx.externalNode.
                           externalInstance.getCompType();
                array[4] = mixerEx.mainConnection.getName();
                array[5] = new Integer(mixerEx.branches.size());

                textBuffer.addElement(array);
            }

            if (noeud instanceof DividerExterne)
            {
                array = new Object[6];

                DividerExterne dividerEx = (DividerExterne)
                                           noeud;

                // la variable que l'on s'apprete a renvoyer
                array[0] = "node";
                array[1] = dividerEx.externalNode.
                           externalInstance;
                array[2] = dividerEx.getName();
                array[3] = dividerEx.externalNode.
                           externalInstance.getCompType();
                array[4] = dividerEx.mainConnection.getName();
                array[5] = new Integer(dividerEx.branches.size());

                textBuffer.addElement(array);
            }
        }

        return textBuffer;
    }


    /**
     * show or hide pilot frame
     */
    final void showPilotMenu()
    {
        // With no pilot, the user picks a type directly. Otherwise, choosing the current type or
        // cancelling the dialog keeps the pilot. "autre" replaces it, and "Suppr" disposes it and
        // clears directory and auxLine.
        if (pilotFrame == null)
        {
            promptCreatePilot();
        }
        else
        {
            String rep = null;
            String[] valeurs = new String[3];
            valeurs[0] = directory;
            valeurs[1] = messages.getString("autre");
            valeurs[2] = messages.getString("Suppr");
            rep = ChoiceDialog.showChoice(this,
                                          messages.getString("Choisir_le_type"),
                                          valeurs);
            if ( (rep != null) && rep.equals(messages.getString("autre")))
            {
                promptCreatePilot();
            }
            else if ( (rep != null) && rep.equals(messages.getString("Suppr")))
            {
                pilotFrame.dispose();
                pilotFrame = null;
                directory = "";
                auxLine = "";
            }
        }

        // Shows whatever pilot exists after the choice; nothing is shown after a deletion.
        if (pilotFrame != null)
        {
            pilotFrame.setVisible(true);
        }
    }

    private void promptCreatePilot()
    {
        String[] candidates = null;
        candidates = new String[componentSoftware.length + 1];
        // Slot 0 is the cancel entry, so each software name sits one position higher than in
        // componentSoftware.
        candidates[0] = messages.getString("Annuler");

        for (int i = 0; i < componentSoftware.length; i++)
        {
            candidates[i + 1] = componentSoftware[i];
        }

        String rep = ChoiceDialog.showChoice(this,
                                             messages.getString("Choisir_le_type"),
                                             candidates);
        if ( (rep != null) && !rep.equals(messages.getString("Annuler")))
        {
            // The old pilot is disposed only once a type is chosen; cancelling keeps it.
            if (pilotFrame != null)
            {
                pilotFrame.dispose();
                auxLine = "";
            }

            createPilot(rep);
        }
    }

    private void createPilot(String targetName)
    {
        try
        {
            // componentSoftware and componentClasses are parallel arrays: the name at i selects
            // the class at i, so their lengths must match. The class needs a public no-argument
            // constructor and must be a PilotFrame. No match leaves pilotFrame unchanged, and with
            // duplicate names the last match wins.
            for (int i = 0; i < componentClasses.length; i++)
            {
                if (targetName.equals(componentSoftware[i]))
                {
                    Class pilotClass = componentClasses[i];
                    Class[] parameters = new Class[0];
                    Constructor cons = pilotClass.getConstructor(parameters);
                    Object[] param = new Object[0];
                    pilotFrame = (PilotFrame) cons.newInstance(param);
                    directory = targetName;
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, including a class that is not a PilotFrame, ends with a message built
            // from mess_310, the name and mess_310a.
            String mess = messages.getString("mess_310") + targetName;
            JOptionPane.showMessageDialog(this,
                                          mess +      messages.getString("mess_310a"));
            e.printStackTrace();
            return;
        }
    }

    final void showMenuNonAccess()
    {
        JOptionPane.showMessageDialog(this, messages.getString("menuNonAccess"));
    }

    final void applySubstanceUnits()
    {
        DialogUtil.flowUnit = (String) comboBox.getSelectedItem();

        // on cherche le numero
        DialogUtil.flowUnitIndex = 0;

        // The index stays 0 when the selected unit is not in flowUnits. flowLabels and
        // energyLabels are read with this index, so they need at least as many entries as
        // flowUnits.
        for (int i = 0; i < DialogUtil.flowUnits.length; i++)
        {
            if (DialogUtil.flowUnit.equals(DialogUtil.flowUnits[i]))
            {
                DialogUtil.flowUnitIndex = i;
                break;
            }
        }

        int size = transfos.size();

        // MAJ des labels
        for (int i = 0; i < size; i++)
        {
            // Every element of transfos is cast to TransfoFrame here.
            TransfoFrame transfo = (TransfoFrame)
                                   transfos.elementAt(i);
            transfo.massFlowLabel.setText(
                    messages.getString("debit") +
                    DialogUtil.flowLabels[DialogUtil.flowUnitIndex]);

            // Open systems show Delta_H and closed ones Delta_U. With neither radio selected, the
            // label keeps its current text.
            if (transfo.openSystemRadio.isSelected())
            {
                transfo.deltaHLabel.setText(
                        messages.getString("Delta_H") +
                        DialogUtil.energyLabels[DialogUtil.flowUnitIndex]);
            }

            if (transfo.closedSystemRadio.isSelected())
            {
                transfo.deltaHLabel.setText(
                        messages.getString("Delta_U") +
                        DialogUtil.energyLabels[DialogUtil.flowUnitIndex]);
            }
        }
    }

    /**
     * determine si l'equipement existe en amont
     *
     * @param compData TransfoFrame
     * @return boolean
     */
    private boolean isUpstream(TransfoFrame compData)
    {
        // les amonts
        int nbre = ary.size();
        TransfoFrame upCompData2;

        for (int i = 0; i < nbre; i++)
        {
            // Compares by identity, not equals. ary holds the elements visited in the current
            // propagation.
            if ( (upCompData2 = (TransfoFrame) ary.elementAt(i)) == compData)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * definit le debit d'un processus et le propage aux processus en amont
     *
     * @param nameUp String
     * @param flow double
     */
    public void setUpstreamFlow(String nameUp, double flow)
    {
        // Starts a fresh visited list for each call, and the named start element is not put in it.
        // Example: A feeds B and B feeds C, and nothing feeds A. setUpstreamFlow("C", 2.5) writes
        // 2.5 into C, B and A in that order, and only A then runs Calculate(). An unknown name
        // does nothing.
        ary = new Vector();

        TransfoFrame upCompData = getTransfo(nameUp);

        if (upCompData != null)
        {
            propagateFlow(upCompData, flow);
        }
    }

    /**
     * propagateFlow
     *
     * @param CurCompData TransfoFrame
     * @param flow double
     */
    private void propagateFlow(TransfoFrame CurCompData,
                               double flow)
    {
        // on ecrit ce debit
        CurCompData.massFlow = flow;
        CurCompData.massFlowField.setFormattedValue(flow,
                                         8);

        // Walks upstream and writes the same flow into each process on the way. Recursion depth
        // grows with the length of the chain. The walk ends at a fuel burner reached upstream,
        // which is not overwritten. It also ends at an element already in ary, which means a loop,
        // and where there is not exactly one predecessor. In those cases the current element runs
        // Calculate(). The one exception is an inlet whose upstream element is not a process:
        // there it returns without calculating.
        if (CurCompData.hasUpstream())
        {
            TransfoFrame upCompData = CurCompData.getUpstream();

            // on ne remonte pas au-dela d'un fuel burner
            if ( (upCompData != null) &&
                !(upCompData instanceof FuelBurner))
            {
                // un declenche-boucle
                if (isUpstream(upCompData))
                {
                    // A repeat means the chain has come back on itself. Calculating here instead
                    // of recursing keeps the recursion from running forever.
                    CurCompData.Calculate();
                    return;
                }

                // Recorded before recursing, so a loop back to this element is caught on the next
                // step.
                ary.addElement(upCompData);
                propagateFlow(upCompData, flow);
            }
            else
            {
                CurCompData.Calculate();
            }

            return;
        }
        else
        {
            // si pas de m propre a un amont
            Connection conn = CurCompData.
                              inlet;

            // Without its own upstream reference, the walk follows the upstream element of the
            // inlet connection.
            if (conn.hasUpstreamElement)
            {
                LinkedElementFrame before =
                        (LinkedElementFrame) conn.upstreamElement;

                // si c'est un processus mais pas un fuel burner
                if ( (before instanceof TransfoFrame) &&
                    !(before instanceof FuelBurner))
                {
                    TransfoFrame upCompData = (TransfoFrame) before;

                    if ( (upCompData instanceof FuelBurner) ||
                        isUpstream(upCompData))
                    {
                        CurCompData.Calculate();
                        return;
                    }

                    ary.addElement(upCompData);
                    propagateFlow(upCompData, flow);
                }
                else
                {
                    return;
                }
            }
            else
            {
                // l'equipement se trouve directement a la suite d'un autre
                Vector cD = new Vector();
                TransfoFrame compdata2;

                int nbre = transfos.size();

                for (int i = 0; i < nbre; i++)
                {
                    compdata2 = (TransfoFrame) transfos.
                            elementAt(i);

                    // The match is by identity: the predecessor's outlet must be the very
                    // Connection object used as this inlet. Only DemoTransfo instances count.
                    if ( (compdata2 instanceof DemoTransfo) &&
                        (compdata2.outlet == CurCompData.inlet))
                    {
                        cD.addElement(compdata2);
                    }
                }

                // Only a single predecessor is followed. With none or several, the walk stops and
                // calculates here.
                if (cD.size() == 1)
                {
                    // si un seul amont
                    compdata2 = (TransfoFrame) cD.elementAt( 0);

                    // un declenche-boucle
                    if (! (isUpstream(compdata2)))
                    {
                        ary.addElement(compdata2);
                        propagateFlow(compdata2, flow);
                    }
                    else
                    {
                        CurCompData.Calculate();
                        return;
                    }
                }
                else
                {
                    CurCompData.Calculate();
                    return;
                }
            }
        }
    }

    /**
     * Shows the message that this menu is not accessible.
     */
    public final void showNonAccessDialog()
    {
        JOptionPane.showMessageDialog(this, messages.getString("menuNonAccess"));
    }


}
