package proc.thopt;

import java.awt.Color;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import rg.corps.Corps;
import rg.corps.CorpsFinder;
import rg.util.DialogUtil;
import rg.util.DoubleChamp;

/**
 * A point of the cycle: a substance in a state (T, p, h, u, v, s, quality), and for a compound gas
 * its humidity. The processes and nodes read and set it; its window shows and edits it.
 * Temperatures are in K inside and shown with DialogUtil.kelvinOffset taken off; pressures in bar;
 * h and u in kJ/kg (per kg of dry gas for a moist gas), s in kJ/kg/K, v in m3/kg.
 */
public class Connection extends LinkedElementFrame {
    /** molar mass of water, kg/kmol */
    static final double MH2O = 18.01528;
    private static final Corps WATER = new CorpsFinder().find("water", false);

    public Corps corps;
    public double temperature = 288.15, pressure = 1, enthalpy, internalEnergy, specificVolume, entropy, quality = 1;
    /** humidity w, kg of water per kg of dry gas (compound gases only) */
    public double humidity;
    /** relative humidity of a moist gas */
    public double epsi;
    /** set true when the temperature is only stored, the state being computed elsewhere */
    public boolean directTemperature;
    /** true once the point is the inlet or outlet of a process */
    public boolean linked;
    /** the process whose outlet this point is, and the one whose inlet it is */
    public TransfoFrame upstreamTransfo, downstreamTransfo;
    /** row of the point in the main window's table when it was opened from there */
    public int rowIndex;

    private boolean enthalpyGiven, volumeGiven;
    /** true when the humidity of a moist gas is entered as w, false when as the relative humidity */
    private boolean humidityInput = true;

    JTextField nameField = new JTextField();
    JComboBox corpsChoice = new JComboBox();
    DoubleChamp temperatureField = new DoubleChamp();
    DoubleChamp pressureField = new DoubleChamp();
    DoubleChamp enthalpyField = new DoubleChamp();
    DoubleChamp internalEnergyField = new DoubleChamp();
    DoubleChamp volumeField = new DoubleChamp();
    DoubleChamp entropyField = new DoubleChamp();
    DoubleChamp qualityField = new DoubleChamp();
    /** saturated point: T = Tsat(p) + offset */
    JCheckBox setTsatCheck = new JCheckBox();
    /** saturated point: p = psat(T) */
    JCheckBox setPsatCheck = new JCheckBox();
    DoubleChamp offsetField = new DoubleChamp();
    /** pressure set link: the set's name, the check box that applies it and the pressure factor */
    JCheckBox selectedBox = new JCheckBox();
    JTextField pointField = new JTextField();
    DoubleChamp factor = new DoubleChamp();
    DoubleChamp humidityField = new DoubleChamp();
    DoubleChamp epsiField = new DoubleChamp();
    DoubleChamp flowField = new DoubleChamp();
    DoubleChamp energyField = new DoubleChamp();
    JButton calculateButton = new JButton(), saveButton = new JButton(), suppressButton = new JButton(),
            quitButton = new JButton();

    public Connection() {
        typeId = "PointCorps";
        setTitle(labels.getString("Point"));
        setSize(560, 420);
        qualityField.setRange(labels.getString("titre1"), 0, 1);
        pressureField.setLowerBound(labels.getString("p_(bar)"), 1e-6);
        factor.setLowerBound(labels.getString("facteur"), 0);
        humidityField.setLowerBound(labels.getString("humidite"), 0);
        for (String n : CorpsFinder.getNames())
            corpsChoice.addItem(n);
        String[] texts = {"nom_point", "corps", "T", "p_(bar)", "h_(kJ/kg)", "u_(kJ/kg)", "v_(m3/kg)", "s_(kJ/kg/K)",
            "titre1", "ecart_T", "facteur", "humidite", "humid_rel", "debit", "energie"};
        java.awt.Component[] fields = {nameField, corpsChoice, temperatureField, pressureField, enthalpyField,
            internalEnergyField, volumeField, entropyField, qualityField, offsetField, factor, humidityField,
            epsiField, flowField, energyField};
        for (int i = 0; i < fields.length; i++) {
            int x = i < 9 ? 12 : 288, y = 60 + 28 * (i < 9 ? i : i - 9);
            JLabel l = new JLabel(i == 2 ? DialogUtil.temperatureLabel : labels.getString(texts[i]));
            l.setBounds(x, y, 132, 24);
            fields[i].setBounds(x + 136, y, 120, 24);
            getContentPane().add(l);
            getContentPane().add(fields[i]);
        }
        for (DoubleChamp f : new DoubleChamp[] {enthalpyField, internalEnergyField, volumeField, entropyField}) {
            f.setEditable(false);
            f.setForeground(Color.red);
        }
        setTsatCheck.setText(labels.getString("set_Tsat"));
        setPsatCheck.setText(labels.getString("set_psat"));
        selectedBox.setText(labels.getString("ensemble_press"));
        JButton[] buttons = {calculateButton, saveButton, suppressButton, quitButton};
        String[] keys = {"Calculer", "Sauver", "Suppr", "Fermer"};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setText(labels.getString(keys[i]));
            buttons[i].setBounds(12 + 112 * i, 336, 108, 28);
            buttons[i].addActionListener(e -> onButton(e.getSource()));
            getContentPane().add(buttons[i]);
        }
        setTsatCheck.setBounds(288, 228, 260, 24);
        setPsatCheck.setBounds(288, 252, 260, 24);
        selectedBox.setBounds(288, 284, 130, 24);
        pointField.setBounds(424, 284, 120, 24);
        getContentPane().add(setTsatCheck);
        getContentPane().add(setPsatCheck);
        getContentPane().add(selectedBox);
        getContentPane().add(pointField);
        JLabel nameLabel = new JLabel(labels.getString("Point"));
        nameLabel.setBounds(12, 24, 120, 24);
        getContentPane().add(nameLabel);
        factor.setValue(1);
        offsetField.setValue(0);
        qualityField.setValue(1);
    }

    public Connection(ProjetDemo project) {
        this();
        this.project = project;
        corps = project.getOrCreateCorps((String) corpsChoice.getItemAt(0));
        corpsChoice.setSelectedItem(corps.nom);
        name = "";
        refresh();
    }

    public Connection(String name, ProjetDemo project, Corps corps) {
        this();
        this.name = name;
        this.project = project;
        this.corps = corps;
        nameField.setText(name);
        selectCorps(corps);
        refresh();
    }

    /**
     * A point read from a project file line: name, substance, T (K), p (bar), quality, then
     * optional key=value tokens (set_Tsat, set_psat, offset, pressureSet, factor, w).
     */
    public Connection(String name, ProjetDemo project, Corps corps, String line) {
        this(name, project, corps);
        tokenizer = new StringTokenizer(line, "\t");
        tokenizer.nextToken();
        tokenizer.nextToken();
        temperature = DialogUtil.parseDouble(tokenizer.nextToken(), DialogUtil.fileFormat);
        pressure = DialogUtil.parseDouble(tokenizer.nextToken(), DialogUtil.fileFormat);
        quality = DialogUtil.parseDouble(tokenizer.nextToken(), DialogUtil.fileFormat);
        String v;
        setTsatCheck.setSelected((v = DialogUtil.findValue(line, "set_Tsat")) != null && DialogUtil.toBoolean(v));
        setPsatCheck.setSelected((v = DialogUtil.findValue(line, "set_psat")) != null && DialogUtil.toBoolean(v));
        if ((v = DialogUtil.findValue(line, "offset")) != null)
            offsetField.setValue(DialogUtil.parseDouble(v, DialogUtil.fileFormat));
        if ((v = DialogUtil.findValue(line, "pressureSet")) != null && !v.equals("")) {
            pointField.setText(v);
            selectedBox.setSelected(true);
            PressureDialog set = project.findSetPressureByName(v);
            if (set != null)
                set.addListener(this);
        }
        if ((v = DialogUtil.findValue(line, "factor")) != null)
            factor.setValue(DialogUtil.parseDouble(v, DialogUtil.fileFormat));
        if ((v = DialogUtil.findValue(line, "w")) != null)
            humidity = DialogUtil.parseDouble(v, DialogUtil.fileFormat);
        refresh();
    }

    private void selectCorps(Corps c) {
        if (((javax.swing.DefaultComboBoxModel) corpsChoice.getModel()).getIndexOf(c.nom) < 0)
            corpsChoice.addItem(c.nom);
        corpsChoice.setSelectedItem(c.nom);
    }

    public String getTypeName() {
        return "point";
    }

    public String getTypeLabel() {
        return corps == null ? "" : corps.nom;
    }

    /** A moist gas: a compound gas whose humidity is followed. */
    final boolean isMoist() {
        return corps != null && corps.typeCorps == 4;
    }

    // ----- values set by the processes, the nodes and the pilots -----

    public void setTemperature(double t) {
        temperature = t;
        enthalpyGiven = false;
    }

    public void setPressure(double p) {
        pressure = p;
    }

    public void setEnthalpy(double h) {
        enthalpy = h;
        enthalpyGiven = true;
    }

    public void setSpecificVolume(double v) {
        specificVolume = v;
        volumeGiven = true;
    }

    public void setHumidity(double w) {
        humidity = w;
    }

    public void setEpsi(double e) {
        epsi = e;
    }

    /** Whether the humidity of a moist gas is entered as w (true) or as the relative humidity. */
    public void setHumidMode(boolean wInput) {
        humidityInput = wInput;
    }

    /** The humidity that gives the relative humidity epsi at the point's T and p. */
    public void applyEpsi() {
        double pv = epsi * WATER.psat(temperature);
        humidity = MH2O / corps.M_sec * pv / (pressure - pv);
    }

    /** p, T and quality together, then the whole state. */
    public void setState(double p, double t, double x) {
        pressure = p;
        temperature = t;
        quality = x;
        enthalpyGiven = volumeGiven = false;
        computeState();
    }

    /**
     * The state from what was set last: (p, h) after setEnthalpy (h being q' for a moist gas),
     * (T, v) after setSpecificVolume, otherwise (T, p), water at Tsat(p) keeping its quality.
     */
    public void computeState() {
        if (enthalpyGiven && isMoist()) // q'(T) = h: T from the dry-gas part h - w hv(T)
            for (int i = 0; i < 50; i++)
                temperature = temperatureFromEnthalpy(enthalpy - evaluate("qprime", temperature, humidity)
                        + corps.enthalpy(temperature), pressure);
        if (enthalpyGiven && !isMoist())
            corps.setStatePH(pressure, enthalpy);
        else if (volumeGiven)
            corps.setStateTV(temperature, specificVolume);
        else if (corps.typeCorps == 2 && Math.abs(corps.Tsat_exact(pressure) - temperature) < 1e-3)
            corps.setStateSat(pressure, quality);
        else
            corps.setState(temperature, pressure);
        enthalpyGiven = volumeGiven = false;
        temperature = corps.T;
        pressure = corps.P;
        specificVolume = corps.V;
        entropy = corps.S;
        quality = corps.xx;
        internalEnergy = corps.U;
        enthalpy = corps.H;
        if (isMoist())
            updateHumidity(false);
    }

    /**
     * The moist-gas values at the point's T, p and humidity: enthalpy q' per kg of dry gas,
     * relative humidity; with notify the dependent elements are told.
     */
    public void updateHumidity(boolean notify) {
        enthalpy = evaluate("qprime", temperature, humidity);
        internalEnergy = enthalpy - pressure * 100 * specificVolume;
        double xv = humidity * corps.M_sec / MH2O;
        double psat = WATER.psat(temperature);
        epsi = Double.isNaN(psat) ? 0 : pressure * xv / (1 + xv) / psat;
        if (notify)
            notifyListeners(true);
    }

    /** q'(T, w) of the point at temperature T and humidity w; "qprime" is the one function asked for. */
    public double evaluate(String function, double t, double w) {
        double xv = w * corps.M_sec / MH2O;
        double pv = pressure * xv / (1 + xv);
        double hv = 0;
        if (w > 0 && t < 273.16) // below the triple point, out of IF97: ideal vapour
            hv = WATER.h0 + WATER.hid0 + WATER.enthalpy(t);
        else if (w > 0) {
            double ps = WATER.psat(t) * 0.999999; // NaN above the critical point: pv is kept
            WATER.setState(t, pv > ps ? ps : pv);
            hv = WATER.H;
        }
        return corps.enthalpy(t) + w * hv;
    }

    /** Humidity of the gas saturated with water at temperature T and the point's pressure. */
    public double saturationHumidity(double t) {
        double ps = WATER.psat(t);
        return MH2O / corps.M_sec * ps / (pressure - ps);
    }

    /** Latent heat of vaporisation of water at T, kJ/kg. */
    public double latentHeat(double t) {
        double p = WATER.psat(t);
        WATER.setStateSat(p, 1);
        double hv = WATER.H;
        WATER.setStateSat(p, 0);
        return hv - WATER.H;
    }

    /** q' of the gas saturated at T, the vapour taking the latent heat l above the liquid. */
    public double saturationEnthalpy(double t, double l) {
        WATER.setStateSat(WATER.psat(t), 0);
        return corps.enthalpy(t) + saturationHumidity(t) * (WATER.H + l);
    }

    /** The temperature at which the point's substance has enthalpy h at pressure p. */
    public double temperatureFromEnthalpy(double h, double p) {
        corps.setStatePH(p, h);
        return corps.T;
    }

    /** The temperature at which the point's substance has internal energy u and volume v. */
    public double temperatureFromEnergy(double u, double v) {
        corps.setStateUV(u, v);
        return corps.T;
    }

    // ----- links -----

    /** Called by a process that takes this point as its "inlet" or "outlet". */
    public void addConnection(TransfoFrame t, String role) {
        if (role.equals("inlet"))
            downstreamTransfo = t;
        else
            upstreamTransfo = t;
        linked = true;
    }

    public void removeConnection(TransfoFrame t) {
        if (downstreamTransfo == t)
            downstreamTransfo = null;
        if (upstreamTransfo == t)
            upstreamTransfo = null;
        linked = upstreamTransfo != null || downstreamTransfo != null;
    }

    public void attachCorps(Corps c) {
        corps = c;
        selectCorps(c);
    }

    public void detachCorps(Corps c) {
        if (corps == c)
            corps = null;
    }

    // ----- window -----

    /** Reads the window's fields into the point. */
    private void readFields() {
        name = nameField.getText();
        String c = (String) corpsChoice.getSelectedItem();
        if (corps == null || !corps.nom.equals(c))
            corps = project.getOrCreateCorps(c);
        temperature = temperatureField.getValue() + DialogUtil.kelvinOffset;
        pressure = pressureField.getValue();
        quality = qualityField.getValue();
        // the humidity is taken as given in the field the user changed: w, or else the relative humidity
        if (humidityField.isEdited())
            humidityInput = true;
        else if (epsiField.isEdited())
            humidityInput = false;
        humidity = humidityField.getValue();
        epsi = epsiField.getValue();
        if (selectedBox.isSelected()) {
            PressureDialog set = project.findSetPressureByName(pointField.getText());
            if (set != null) {
                set.addListener(this);
                pressure = set.pressure * factor.getValue();
            }
        }
        if (setTsatCheck.isSelected())
            temperature = corps.Tsat_exact(pressure) + offsetField.getValue();
        else if (setPsatCheck.isSelected())
            pressure = corps.psat(temperature);
        if (isMoist() && !humidityInput)
            applyEpsi();
    }

    /** Computes the point from its window and tells the elements that depend on it. */
    public void Calculate() {
        readFields();
        updateState();
    }

    /** Computes the state from what was set, shows it and tells the elements that depend on the point. */
    public void updateState() {
        computeState();
        refresh();
        super.Calculate();
        notifyListeners(true);
    }

    /** Shows the point's state in its window and in the processes connected to it. */
    public void refresh() {
        temperatureField.setValue(temperature - DialogUtil.kelvinOffset, 3);
        pressureField.setValue(pressure, 5);
        enthalpyField.setValue(enthalpy, 3);
        internalEnergyField.setValue(internalEnergy, 3);
        volumeField.setValue(specificVolume, 6);
        entropyField.setValue(entropy, 5);
        qualityField.setValue(quality, 4);
        humidityField.setValue(humidity, 6);
        epsiField.setValue(epsi, 4);
        for (TransfoFrame t : new TransfoFrame[] {upstreamTransfo, downstreamTransfo})
            if (t != null)
                t.onSourceChanged(new rg.util.ModificationEvent(this, "point", true));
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

    /** Keeps the point in the project: a new one needs a name that no other point has. */
    final void save() {
        readFields();
        if (!project.connections.contains(this)) {
            if (name.equals("")) {
                JOptionPane.showMessageDialog(this, labels.getString("point_sans_nom"));
                return;
            }
            if (project.findConnectionByName(name) != null) {
                JOptionPane.showMessageDialog(this, labels.getString("point_existe") + name);
                return;
            }
            project.connections.addElement(this);
        }
        Calculate();
        project.refreshBlockTable();
        dispose();
    }

    /** Takes the point out of the project, unless a process still uses it. */
    final void suppress() {
        for (Object o : project.transfos)
            if (((TransfoFrame) o).inlet == this || ((TransfoFrame) o).outlet == this) {
                JOptionPane.showMessageDialog(this, labels.getString("point_utilise"));
                return;
            }
        if (DialogUtil.confirm(this, labels.getString("Suppr"), labels.getString("Annuler"),
                labels.getString("ATTENTION"), labels.getString("Conf_suppr_point"))) {
            PressureDialog set = project.findSetPressureByName(pointField.getText());
            if (set != null)
                set.removeListener(this);
            project.connections.removeElement(this);
            project.removeCalculable(this);
            suppressed = true;
            project.refreshBlockTable();
            dispose();
        }
    }

    public void setVisible(boolean b) {
        if (b) {
            nameField.setText(name);
            if (corps != null)
                selectCorps(corps);
            refresh();
        }
        super.setVisible(b);
    }
}
