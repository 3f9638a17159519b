package proc.thopt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import rg.util.ChoiceDialog;
import rg.util.DialogUtil;
import rg.util.DoubleChamp;

/**
 * Base of the heat exchangers: the hot process gives the heat Q that the cold one takes, both
 * outlets computed by the ε-NTU relations of the arrangement (type, one of ProjetDemo.blockNames).
 * One of six boxes tells what is set: setEfficiencyCheck ε (efficiencyField), setUaCheck UA in kW/K
 * (uaField), setPinchCheck the pinch ΔTmin in K (pinchField), setHotOutletCheck the hot outlet
 * temperature hotValue (hotField), setColdOutletCheck the cold outlet temperature coldValue
 * (coldField), both in the display unit, or setExchangeCheck the heat exchanged exchangeValue in kW
 * (exchangeField); the others are computed and shown. A ticked setHotFlowCheck (setColdFlowCheck)
 * computes the hot (cold) flow that brings its outlet to hotValue (coldValue) with the Q of the last
 * three boxes. offDesignCheck takes UA from the design, the last calculation made without it
 * (designed once there is one): the flows designHotFlow, designColdFlow and the UA designUa there,
 * the film coefficients varying as the flow to the power flowExponent: UA = 2 designUa /
 * ((designHotFlow/m_hot)^flowExponent + (designColdFlow/m_cold)^flowExponent).
 * C = m Δh / ΔT of each side over the largest range, from its inlet to the other inlet temperature,
 * so that ε = Q / (Cmin ΔTmax).
 */
public class HeatExchangerFrame extends LinkedElementFrame {
    String type = "";
    TransfoFrame hotTransfo, coldTransfo;
    JTextField hotTransfoField = new JTextField(), coldTransfoField = new JTextField();
    JCheckBox setHotOutletCheck = new JCheckBox(), setColdOutletCheck = new JCheckBox(),
            setExchangeCheck = new JCheckBox(), setEfficiencyCheck = new JCheckBox(), setUaCheck = new JCheckBox(),
            setPinchCheck = new JCheckBox(), setHotFlowCheck = new JCheckBox(),
            setColdFlowCheck = new JCheckBox(), offDesignCheck = new JCheckBox();
    boolean designed;
    double designHotFlow, designColdFlow, designUa, flowExponent = 0.8, hotValue, coldValue, exchangeValue;
    DoubleChamp efficiencyField = new DoubleChamp(), uaField = new DoubleChamp(), hotField = new DoubleChamp(),
            coldField = new DoubleChamp(), exchangeField = new DoubleChamp(), pinchField = new DoubleChamp();
    JRadioButton coFlowButton = new JRadioButton(), counterFlowButton = new JRadioButton();
    JTextField nameField = new JTextField(), typeField = new JTextField();
    JButton calculateButton = new JButton(), saveButton = new JButton(), suppressButton = new JButton(),
            quitButton = new JButton();
    private ButtonGroup flowGroup = new ButtonGroup(), setGroup = new ButtonGroup();
    private JCheckBox[] boxes = {setEfficiencyCheck, setUaCheck, setPinchCheck, setHotOutletCheck,
        setColdOutletCheck, setExchangeCheck, setHotFlowCheck, setColdFlowCheck, offDesignCheck};
    private DoubleChamp[] fields = {efficiencyField, uaField, pinchField, hotField, coldField, exchangeField};
    private static final String[] KEYS = {"Eff", "UA", "Pinch", "Thot", "Tcold", "Q", "HotFlow", "ColdFlow"};

    HeatExchangerFrame(ProjetDemo p, String t) {
        project = p;
        title = t;
        typeId = "HeatExchanger";
        setTitle(t);
        setSize(560, 366);
        String unit = " (" + DialogUtil.temperatureUnit + ")";
        String[] texts = {labels.getString("efficacite"), labels.getString("UA"), labels.getString("pincement"),
            labels.getString("T_sortie_chaud") + unit, labels.getString("T_sortie_froid") + unit,
            labels.getString("puissance_echangee"), labels.getString("debit_chaud_calc"),
            labels.getString("debit_froid_calc"), labels.getString("hors_nominal")};
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setText(texts[i]);
            boxes[i].setBounds(i < 6 ? 12 : 340, 150 + 28 * (i < 6 ? i : i - 6), 200, 24);
            getContentPane().add(boxes[i]);
            if (i < 6) {
                setGroup.add(boxes[i]);
                fields[i].setBounds(216, 150 + 28 * i, 100, 24);
                getContentPane().add(fields[i]);
            }
        }
        setEfficiencyCheck.setSelected(true);
        String[] keys = {"nom", "type", "fluide_chaud", "fluide_froid"};
        JTextField[] textFields = {nameField, typeField, hotTransfoField, coldTransfoField};
        MouseAdapter choose = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (e.getClickCount() >= 2)
                    choose(e.getSource());
            }
        };
        for (int i = 0; i < textFields.length; i++) {
            JLabel l = new JLabel(labels.getString(keys[i]));
            int x = i == 1 ? 300 : 12, y = i < 2 ? 0 : 28 + 28 * i;
            l.setBounds(x, y, 80, 24);
            textFields[i].setBounds(x + 84, y, 160, 24);
            textFields[i].setEditable(i == 0);
            if (i > 0)
                textFields[i].addMouseListener(choose);
            getContentPane().add(l);
            getContentPane().add(textFields[i]);
        }
        JRadioButton[] radios = {counterFlowButton, coFlowButton};
        for (int i = 0; i < 2; i++) {
            radios[i].setText(project.blockNames[i]);
            radios[i].setBounds(300, 84 + 28 * i, 200, 24);
            radios[i].addActionListener(e -> readType());
            flowGroup.add(radios[i]);
            getContentPane().add(radios[i]);
        }
        setType(project.blockNames[0]);
        JButton[] buttons = {calculateButton, saveButton, suppressButton, quitButton};
        String[] names = {"Calculer", "Sauver", "Suppr", "Fermer"};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setText(labels.getString(names[i]));
            buttons[i].setBounds(12 + 112 * i, 326, 108, 28);
            buttons[i].addActionListener(e -> onButton(e.getSource()));
            getContentPane().add(buttons[i]);
        }
    }

    /** Reads a project-file line, laid out at the HeatEx line constructor. */
    final void load(String n, String hot, String cold, String line) {
        name = n;
        nameField.setText(n);
        setSides(hot, cold);
        StringTokenizer st = new StringTokenizer(line, "\t");
        st.nextToken();
        st.nextToken();
        st.nextToken();
        setType(st.nextToken());
        String s;
        for (int i = 0; i < boxes.length; i++) {
            if ((s = DialogUtil.findValue(line, (i < 8 ? "set" + KEYS[i] : "offDesign"))) != null)
                boxes[i].setSelected(DialogUtil.toBoolean(s));
            if (i < 6 && (s = DialogUtil.findValue(line, KEYS[i])) != null)
                fields[i].setValue(DialogUtil.parseDouble(s, DialogUtil.fileFormat)
                        - (i == 3 || i == 4 ? DialogUtil.kelvinOffset : 0));
        }
    }

    public boolean usesTransfo(TransfoFrame t) {
        return t == hotTransfo || t == coldTransfo;
    }

    public String getHxType() {
        return type;
    }

    final void setType(String t) {
        type = t;
        typeField.setText(t);
        flowGroup.clearSelection();
        counterFlowButton.setSelected(t.equals(project.blockNames[0]));
        coFlowButton.setSelected(t.equals(project.blockNames[1]));
    }

    /** The co- or counter-flow choice of the radio buttons, which a pilot may have set. */
    final void readType() {
        setType(coFlowButton.isSelected() ? project.blockNames[1]
                : counterFlowButton.isSelected() ? project.blockNames[0] : type);
    }

    void setSides(String hot, String cold) {
        hotTransfoField.setText(hot);
        coldTransfoField.setText(cold);
        hotTransfo = project.findLoadByName(hot);
        coldTransfo = project.findLoadByName(cold);
    }

    /** A double click on the arrangement or on a side opens its choice. */
    final void choose(Object source) {
        project.updateExchangeNames();
        String s = source == typeField
                ? ChoiceDialog.choose(this, labels.getString("Choisir_le_type"), project.blockNames)
                : ChoiceDialog.choose(this, labels.getString("Choisir_la_transfo"),
                        source == coldTransfoField && this instanceof Thermocoupler ? project.labelsList
                                : project.componentNames);
        if (s != null && source == typeField)
            setType(s);
        else if (s != null)
            setSides(source == hotTransfoField ? s : hotTransfoField.getText(),
                    source == coldTransfoField ? s : coldTransfoField.getText());
    }

    TransfoFrame coldSide() {
        return coldTransfo;
    }

    double coldCapacity(TransfoFrame c, double t) {
        return capacity(c, t);
    }

    void setColdOutlet(TransfoFrame c, double q) {
        setOutlet(c, q);
    }

    /** m Δh / ΔT of a process whose outlet goes from its inlet temperature to t. */
    double capacity(TransfoFrame p, double t) {
        return p.getFlow() * (enthalpy(p, t) - p.inlet.enthalpy) / (t - p.inlet.temperature);
    }

    /** The enthalpy of a process's outlet point brought to temperature t (K) at its pressure. */
    static double enthalpy(TransfoFrame p, double t) {
        p.outlet.setState(p.outlet.pressure, t, p.outlet.quality);
        return p.outlet.enthalpy;
    }

    /** The outlet of a process taking the heat q (kW), then its ΔH. */
    static void setOutlet(TransfoFrame p, double q) {
        p.outlet.setEnthalpy(p.inlet.enthalpy + q / p.getFlow());
        p.outlet.computeState();
        p.outlet.refresh();
        p.Calculate();
    }

    /** ε of the arrangement at NTU n and capacity ratio cr (kept off 0 and 1, where forms divide by 0). */
    double efficiency(double n, double cr) {
        cr = Math.max(1e-9, Math.min(cr, 1 - 1e-9));
        String[] t = project.blockNames;
        double s = Math.sqrt(1 + cr * cr), e = Math.exp(-n * (1 - cr));
        if (type.equals(t[1]))
            return (1 - Math.exp(-n * (1 + cr))) / (1 + cr);
        if (type.equals(t[2]))
            return 2 / (1 + cr + s * (1 + Math.exp(-n * s)) / (1 - Math.exp(-n * s)));
        if (type.equals(t[3]))
            return (1 - Math.exp(-cr * (1 - Math.exp(-n)))) / cr;
        if (type.equals(t[4]))
            return 1 - Math.exp(-(1 - Math.exp(-cr * n)) / cr);
        if (type.equals(t[5]))
            return 1 - Math.exp(Math.pow(n, 0.22) * (Math.exp(-cr * Math.pow(n, 0.78)) - 1) / cr);
        return (1 - e) / (1 - cr * e);
    }

    /** The NTU that gives the efficiency e, by bisection (ε grows with NTU). */
    double ntu(double e, double cr) {
        double a = 0, b = 1000;
        for (int i = 0; i < 80; i++)
            if (efficiency((a + b) / 2, cr) < e)
                a = (a + b) / 2;
            else
                b = (a + b) / 2;
        return (a + b) / 2;
    }

    public void Calculate() {
        readType();
        TransfoFrame h = hotTransfo, c = coldSide();
        h.Calculate();
        c.Calculate();
        double k = DialogUtil.kelvinOffset, th = h.inlet.temperature, tc = c.inlet.temperature, dt = th - tc;
        hotValue = hotField.getValue();
        coldValue = coldField.getValue();
        double q = setHotOutletCheck.isSelected() ? h.getFlow() * (h.inlet.enthalpy - enthalpy(h, hotValue + k))
                : setColdOutletCheck.isSelected() ? c.getFlow() * (enthalpy(c, coldValue + k) - c.inlet.enthalpy)
                : exchangeField.getValue();
        if (setHotFlowCheck.isSelected())
            h.setMassFlow(q / (h.inlet.enthalpy - enthalpy(h, hotValue + k)));
        if (setColdFlowCheck.isSelected())
            c.setMassFlow(q / (enthalpy(c, coldValue + k) - c.inlet.enthalpy));
        double ch = capacity(h, tc), cc = coldCapacity(c, th), cmin = Math.min(ch, cc), cr = cmin / Math.max(ch, cc);
        boolean co = type.equals(project.blockNames[1]), offDesign = offDesignCheck.isSelected() && designed;
        if (offDesign)
            uaField.setValue(2 * designUa / (Math.pow(designHotFlow / h.getFlow(), flowExponent)
                    + Math.pow(designColdFlow / c.getFlow(), flowExponent)));
        double e = setEfficiencyCheck.isSelected() ? efficiencyField.getValue() : q / cmin / dt;
        if (setPinchCheck.isSelected())
            e = (1 - pinchField.getValue() / dt) / (co ? 1 + cr : 1);
        if (setUaCheck.isSelected() || offDesign)
            e = efficiency(uaField.getValue() / cmin, cr);
        q = e * cmin * dt;
        setOutlet(h, -q);
        setColdOutlet(c, q);
        double ua = offDesign ? uaField.getValue() : ntu(e, cr) * cmin;
        double hOut = h.outlet.temperature, cOut = c.outlet.temperature;
        double[] values = {e, ua, co ? hOut - cOut : Math.min(th - cOut, hOut - tc), hOut - k, cOut - k, q};
        for (int i = 0; i < fields.length; i++)
            fields[i].setValue(values[i], 4);
        hotValue = hOut - k;
        coldValue = cOut - k;
        exchangeValue = q;
        if (!offDesign) {
            designed = true;
            designHotFlow = h.getFlow();
            designColdFlow = c.getFlow();
            designUa = ua;
        }
        project.refreshBlockTable();
        super.Calculate();
    }

    private void onButton(Object source) {
        if (source == calculateButton)
            Calculate();
        else if (source == saveButton)
            save();
        else if (source == suppressButton)
            suppress();
        else
            dispose();
    }

    /** Keeps the exchanger in the project; a new one needs a name. */
    final void save() {
        name = nameField.getText();
        readType();
        if (!project.heatExchangers.contains(this)) {
            if (name.equals("")) {
                JOptionPane.showMessageDialog(this, labels.getString("echangeur_sans_nom"));
                return;
            }
            project.heatExchangers.addElement(this);
        }
        project.refreshExchangerTable();
        dispose();
    }

    final void suppress() {
        if (DialogUtil.confirm(this, labels.getString("Suppr"), labels.getString("Annuler"),
                labels.getString("ATTENTION"), labels.getString("Conf_suppr_ech"))) {
            project.heatExchangers.removeElement(this);
            project.removeCalculable(this);
            suppressed = true;
            project.refreshExchangerTable();
            dispose();
        }
    }
}
