/*
 * Mixes the streams of several incoming transfos, held as Object[] rows with a TransfoFrame at
 * index 0, into the inlet of the node's own transfo. connectTransfo and disconnectTransfo register
 * the node on an incoming transfo and its outlet, while attachTransfo makes the own transfo's
 * inlet listen to the node. onBeforeCalculate sums flows, forms flow-weighted means of enthalpy
 * and internal energy, calls buildComposition to merge substances by name, then sets the inlet
 * temperature in open or closed mode and pushes the total flow to the transfo. onNameChanged
 * restores the mode radios from a saved line.
 */
package proc.thopt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;

import rg.util.DialogUtil;
import rg.util.ModificationEvent;

public class MixerNodeFrame extends NodeFrame implements Connectable {
    /**
     * One value per row, in the same order as rows: filled from getEnthalpy in onBeforeCalculate
     * and, for some "cond" streams, overwritten by buildComposition with a pure-gas enthalpy.
     */
    private double inletEnthalpies[];
    /**
     * One value per row, taken from t.outlet.internalEnergy and overwritten together with
     * inletEnthalpies.
     */
    private double outletEnthalpies[];
    /**
     * Only ever 0.0 or 1.0, and reset to 0.0 at the start of each onBeforeCalculate.
     */
    private double condensing;
    /**
     * Rows of {name, formatted molar mass, formatted amount}, rebuilt on each calculation by
     * buildComposition.
     */
    private Vector composition;

    /**
     * Construct
     **/
    public MixerNodeFrame() {
        // Absolute layout; the flowSettingButton carried by the inherited panel is removed from
        // it.
        this.getContentPane().setLayout(null);
        this.setTitle("Mixer Node");
        this.addWindowListener(new NodeWindowListener(this));

        // do extra items
        this.panel.remove(this.flowSettingButton);

        this.setTitle(LinkedElementFrame.dialogLabels.getString("Noeud_melangeur"));
        // The localized name goes to both the window title and typeField, while typeId stays the
        // fixed key "Mixer".
        this.title = LinkedElementFrame.dialogLabels.getString("melangeur");

        this.typeField.setText(title);
        this.typeId = "Mixer";
        // The listener is registered before openSystemRadio is selected so that the open-system layout
        // (isobaricBox shown, "h global" label) is applied at construction.
        SystemTypeListener stl = new SystemTypeListener(this);
        openSystemRadio.addItemListener(stl);
        closedSystemRadio.addItemListener(stl);
        // defaults to open system
        openSystemRadio.setSelected(true);

        // Grouping after the selection keeps openSystemRadio selected, because a ButtonGroup
        // adopts an already selected button when it has no selection yet; from here on the two
        // radios exclude each other.
        this.radioGroup.add(openSystemRadio);
        this.radioGroup.add(closedSystemRadio);

        openSystemRadio.setText("open system");
        // The action commands stay fixed keys, independent of the localized texts applied at the
        // end of the constructor.
        openSystemRadio.setActionCommand("systeme_ouvert");
        this.panel.add(openSystemRadio);
        openSystemRadio.setBounds(426, 72, 130, 24);

        closedSystemRadio.setText("closed system");
        closedSystemRadio.setActionCommand("systeme_ferme");
        this.panel.add(closedSystemRadio);
        closedSystemRadio.setBounds(556, 72, 130, 24);

        openSystemRadio.setText(LinkedElementFrame.dialogLabels.getString("systeme_ouvert"));
        closedSystemRadio.setText(LinkedElementFrame.dialogLabels.getString("systeme_ferme"));
    }

    /**
     * Initialized before the constructor body runs, so the constructor can add the radios to it.
     */
    private ButtonGroup radioGroup = new ButtonGroup();

    /**
     * onNameChanged: reads the saved parameter line
     **/
    public void onNameChanged(String p) {
        // The line is split on tabs and the first two tokens are skipped;
        // StringTokenizer.nextToken throws NoSuchElementException if the line holds fewer than two
        // tokens.
        this.tokenizer = new StringTokenizer(p, "\t");

        // skip the first two tokens
        tokenizer.nextToken();
        tokenizer.nextToken();

        // The open_syst= value is looked up in the whole line p, not through the tokenizer, so its
        // position in the line does not matter.
        String openSystem = DialogUtil.findValue(p, "open_syst=");
        boolean b = DialogUtil.toBoolean(openSystem);

        // Both radios are set explicitly: a true value selects open, and anything toBoolean maps
        // to false selects closed. The resulting item events let SystemTypeListener update the
        // layout.
        this.openSystemRadio.setSelected(b);
        this.closedSystemRadio.setSelected(!b);
    }

    /**
     * @param p Project
     **/
    public MixerNodeFrame(ProjetDemo p) {
        this();
        this.project = p;
        // Starts with an empty rows Vector; rows must gain entries before onBeforeCalculate or
        // buildComposition can run.
        this.rows = new Vector();
    }
    
    /**
     * @param n node name
     * @param p Projet
     * @param transfo TransfoFrame name
     **/
    public MixerNodeFrame(String n, ProjetDemo p, String transfo) {
        this();
        this.name = n;
        this.project = p;
        this.rows = new Vector();
        this.nameField.setText(n);
        // The node's own transfo is looked up by name through setTransfoByName.
        this.setTransfoByName(transfo);
    }

    /**
     * connectTransfo
     *
     * @param t TransfoFrame
     **/
    public final void connectTransfo(TransfoFrame t) {
        // listen to the transfo outlet
        addDependency(t.outlet, "node", "true");
        t.outlet.addListener(this);

        // and to the transfo itself
        addDependency(t, "node", "true");
        t.addListener(this);
    }

    /**
     * disconnectTransfo
     *
     * @param t TransfoFrame
     **/
    public final void disconnectTransfo(TransfoFrame t) {
        // determine if only transfo attached to the output port
        boolean lastOutletTransfo = true;

        // Looks for another row transfo, compared by identity, whose outlet is the same Connection
        // object. For example, if A and B both end at connection C, disconnecting A finds B and
        // keeps all four registrations, including those on A itself.
        for (int i = 0; i < rows.size(); i++) {
            Object trow[] = (Object[]) rows.elementAt(i);
            TransfoFrame ts = (TransfoFrame) trow[0];
            if (ts != t) {
                if (ts.outlet == t.outlet) {
                    lastOutletTransfo = false;
                }
            }
        }
        // OK, unhook
        if (lastOutletTransfo) {
            removeDependency(t.outlet, "node");
            t.outlet.removeListener(this);
            removeDependency(t, "node");
            t.removeListener(this);
        }
    }

    /**
     * attachTransfo
     *
     * @param tt TransfoFrame
     **/
    final void attachTransfo(TransfoFrame tt) {
        // The direction is the reverse of connectTransfo: here the node's own transfo inlet
        // depends on the node and becomes its listener. A null argument changes nothing; a null
        // inlet is skipped, but transfo and transfoField are still set.
        if (tt != null) {
            this.transfo = tt;
            this.transfoField.setText(this.transfo.name);
            if (this.transfo.inlet != null) {
                this.transfo.inlet.addDependency(this, "node", "true");
                this.addListener(this.transfo.inlet);
            }
        }
    }

    final void detachTransfo() {
        // Undoes the inlet registration made by attachTransfo but leaves this.transfo and
        // transfoField as they are.
        if (this.transfo != null) {
            // check inlet
            if (this.transfo.inlet != null) {
                this.transfo.inlet.removeDependency(this, "node");
                this.removeListener(this.transfo.inlet);
            }
        }
    }

    /**
     * getFlow (debit)
     **/
    protected double getFlow(TransfoFrame t) {
        // Flow reads in onBeforeCalculate, buildComposition and fillRow go through getFlow and
        // getEnthalpy, so an override changes all of them together; only the vf list in
        // onBeforeCalculate calls t.getFlow() directly.
        return t.massFlow;
    }

    /**
     * getEnthalpy
     **/
    protected double getEnthalpy(TransfoFrame t) {
        // Outlet enthalpy of the incoming transfo, which is the stream entering the node.
        return (t.outlet.enthalpy);
    }

    /**
     * calculate
     **/
    public void onBeforeCalculate() {
        this.setTitle(LinkedElementFrame.dialogLabels.getString("Noeud_melangeur") + " - " + this.getName());

        // m sums the flows, eDEBm sums enthalpy times flow, and denthal sums internal energy times
        // flow; chal and hds collect corrections that are added only when condensing is 1.0.
        double m = 0.0;
        double eDEBm = 0.0;
        this.condensing = 0.0;
        double denthal = 0.0, chal = 0.0, hds = 0.0, refVolume = 0.0;

        // Precondition: a transfo with an inlet is attached, and rows holds at least one Object[]
        // with a TransfoFrame at index 0.
        LinkedElementFrame tlo = this.transfo.inlet;

        // Both arrays are reallocated on each run, so they always match the current number of
        // rows.
        this.inletEnthalpies = new double[rows.size()];
        this.outletEnthalpies = new double[rows.size()];

        // check debits
        Vector vf = new Vector();

        for (int i = 0; i < rows.size(); i++) {
            Object trow[] = (Object[]) rows.elementAt(i);
            TransfoFrame t = (TransfoFrame) trow[0];
            // vf holds flows formatted by DialogUtil.format, so the reference flow a[0] comes from
            // these strings rather than the raw doubles.
            vf.add(DialogUtil.format(t.getFlow()));

            Connection tok = t.outlet;
            String tokname = tok.getName();

            // The check compares connection names, not objects.
            String tloname = tlo.getName();

            // an incoming transfo must not end at the inlet of the node's own transfo
            if (tokname.equals(tloname)) {// pas bon : erreur sur le noeud
                // The message only informs the user: the loop continues and this stream is still
                // averaged in.
                JOptionPane.showMessageDialog(this,
                        LinkedElementFrame.dialogLabels.getString("mess_320a")
                        + tlo.getName()
                        + LinkedElementFrame.dialogLabels.getString("mess_320b")
                        + this.getName());
            }

            this.inletEnthalpies[i] = this.getEnthalpy(t);
            this.outletEnthalpies[i] = t.outlet.internalEnergy;

            // Once any stream meets this test, condensing stays 1.0 for the whole calculation; it
            // gates the pure-gas overrides in buildComposition and the chal/hds corrections
            // below.
            if (!t.outlet.corps.type_corps.equals("cond")
                    || t.outlet.corps.type_corps.equals("ext")) {
                this.condensing = 1.0;
            }
        }
        double a[] = DialogUtil.sortValues(vf, false);

        // Runs between the two loops, so any pure-gas values it writes into inletEnthalpies and
        // outletEnthalpies are the ones the averaging loop reads.
        this.buildComposition();

        double refFlow = 0.0;

        // now average the enthalpies
        for (int i = 0; i < rows.size(); i++) {
            Object trow[] = (Object[]) rows.elementAt(i);
            TransfoFrame t = (TransfoFrame) trow[0];
            // Flows weight each stream: flows 1 and 3 with enthalpies 100 and 200 add 100 and 600
            // to eDEBm, and 4 to m.
            m += this.getFlow(t);

            // Exact comparison; if several flows match, the last one wins, and if none matches,
            // refVolume and refFlow stay 0 and v is 0.
            if (this.getFlow(t) == a[0]) {
                refVolume = t.outlet.specificVolume;
                refFlow = this.getFlow(t);
            }

            eDEBm += this.inletEnthalpies[i] * this.getFlow(t);
            denthal += this.outletEnthalpies[i] * this.getFlow(t);

            // This term adds back getEnthalpy(t) times flow and subtracts inletEnthalpies[i] times
            // flow. Once condensing is 1.0, such a stream therefore contributes flow times
            // (getEnthalpy(t) - h0 - hid0) to eDEBm, whatever value buildComposition left in
            // inletEnthalpies[i].
            if ((t.outlet.corps.type_corps.equals("cond")
                    || t.outlet.corps.type_corps.equals("ext"))
                    && t.outlet.quality != 1.0) {
                chal = chal + this.getEnthalpy(t) * this.getFlow(t)
                        - this.inletEnthalpies[i] * this.getFlow(t)
                        - (this.getFlow(t)
                        * (t.outlet.corps.h0 + t.outlet.corps.hid0));
            }

            // Applies to every stream with no type test: once condensing is 1.0, each stream
            // contributes flow times (internalEnergy - u0 - hid0) to denthal.
            hds = hds + t.outlet.internalEnergy * this.getFlow(t)
                    - this.outletEnthalpies[i] * this.getFlow(t)
                    - (this.getFlow(t)
                    * (t.outlet.corps.u0 + t.outlet.corps.hid0));
        }

        // Total flow, also returned by getTotalFlow.
        this.debit = m;

        if (this.condensing == 1.0) {
            eDEBm += chal;
            denthal += hds;
        }

        // this.pressure receives the flow-weighted mean of inletEnthalpies, for example (100 +
        // 600) / 4 = 175, and h is the same mean over internal energies. Both divide by m, so a
        // zero total flow gives NaN or Infinity.
        this.pressure = eDEBm / m;
        double h = denthal / m;
        // Scales the reference stream's specific volume by its share of the flow: refVolume 0.8
        // with refFlow 3 out of m 4 gives 0.6.
        double v = refVolume * refFlow / m;

        // Open mode solves the inlet temperature from this.pressure and the inlet pressure; closed
        // mode solves it from h and v and also stores v as the inlet's specific volume.
        if (openSystemRadio.isSelected()) {
            // open system
            this.temperature = this.transfo.inlet.temperatureFromEnthalpy(this.pressure, this.transfo.inlet.pressure);
        } else {
            // closed system
            this.temperature = this.transfo.inlet.temperatureFromEnergy(h, v);
            this.transfo.inlet.setSpecificVolume(v);
        }

        // The temperature is set before computeState, and the inlet is validated and refreshed
        // only after that.
        this.transfo.inlet.setTemperature(this.temperature);
        this.transfo.inlet.computeState();
        this.transfo.inlet.setValidated(true);
        this.transfo.inlet.refresh();

        // parent transfo
        this.transfo.massFlow = this.debit;
        // The transfo is refreshed with the new massFlow before its massFlowField is set to the
        // same total.
        this.transfo.refresh(false);

        this.transfo.massFlowField.setValue(this.debit);

        this.mField.setValue(this.debit, 5);

        if (openSystemRadio.isSelected()) {
            // Shows the enthalpy mean in open mode and the internal-energy mean in closed mode,
            // matching the "h global" and "u global" labels set by SystemTypeListener.
            this.hField.setValue(this.pressure, 2);
        } else {
            this.hField.setValue(h, 2);
        }

        // put into celsius
        double celsius = this.temperature - DialogUtil.kelvinOffset;
        // Temperatures are kept in kelvin internally and shown in Celsius, for example 293.15
        // minus the offset.
        this.tField.setValue(celsius, 2);
    }

    /**
     * Builds composition rows from each row's outlet substance and merges entries with the same
     * name. When the streams carry substances with different names, it turns the amounts into
     * normalized fractions for the own transfo's inlet substance. With condensing at 1.0 it also
     * overwrites some per-row enthalpies with pure-gas values, so it must run after those arrays
     * are filled.
     */
    private void buildComposition() {
        // first pass, transfo[0]
        boolean mixed = false;
        boolean twoPhase = false;
        boolean external = false;

        // These hold the first external mixture's configuration and type, which later external
        // streams are compared against.
        String eeconf = "";
        String eetype = "";


        // Vector.elementAt(0) throws ArrayIndexOutOfBoundsException when rows is empty.
        Object trow[] = (Object[]) rows.elementAt(0);
        TransfoFrame t = (TransfoFrame) trow[0];
        String substance1 = t.outlet.corps.nom;

        if (t.outlet.corps.type_corps.equals("cond")
                || t.outlet.corps.type_corps.equals("ext")) {
            twoPhase = true;
        }

        String nsubstance0 = substance1;
        String nsubstance = substance1;
        // Molar mass of the stream's whole substance, used as the divisor in every component
        // amount.
        double m2 = t.outlet.corps.M;

        this.composition = new Vector();
        String sc = "";
        // monca keeps the last molar mass read successfully; because the SubstanceException catch
        // blocks are empty, a component that fails reuses the previous value, which is 0.0 before
        // any success.
        double monca = 0.0;
        int n;
        if ((n = t.outlet.corps.vGazComp.size()) != 0) {
            if (!t.outlet.corps.type_corps.equals("ext")) {
                for (int j = 0; j < n; j++) {
                    Object code[] = (Object[]) t.outlet.corps.vGazComp.elementAt(j);
                    sc = (String) code[0];

                    try {
                        rg.corps.GasCorps tgaz = new rg.corps.PureGas(sc, true);
                        monca = tgaz.M;

                        // Only "cond" can reach this test, since this branch excludes "ext". It
                        // runs once per component, so the last component whose PureGas is built
                        // sets the index-0 values.
                        if (condensing == 1.0) {
                            if (t.outlet.corps.type_corps.equals("cond")
                                    || t.outlet.corps.type_corps.equals("ext")) {
                                double ts = t.outlet.temperature;
                                this.inletEnthalpies[0] = tgaz.enthalpy(ts);
                                this.outletEnthalpies[0] = tgaz.internalEnergy(ts);
                            }
                        }
                    } catch (rg.corps.SubstanceException exc) {
                    }
                    double sco = DialogUtil.toDouble((String) code[1]);

                    Object fl[] = new Object[3];
                    fl[0] = sc;
                    fl[1] = DialogUtil.format(monca);
                    // The amount is the component value times flow divided by the substance molar
                    // mass times the component molar mass: 0.21, flow 2, m2 28.96 and monca 32
                    // give about 0.464.
                    fl[2] = DialogUtil.format(sco * this.getFlow(t) / m2 * monca);
                    this.composition.addElement(fl);
                }
            } else {
                // external mixture
                rg.corps.ExternalCorps tgaz = (rg.corps.ExternalCorps) t.outlet.corps;
                external = true;
                eeconf = tgaz.configuration;
                eetype = tgaz.mixtureType;
                for (int j = 0; j < n; j++) {
                    Object code[] = (Object[]) t.outlet.corps.vGazComp.elementAt(j);
                    sc = (String) code[0];
                    monca = tgaz.molarMasses[j];

                    double sco = DialogUtil.toDouble((String) code[1]);

                    Object fl[] = new Object[3];
                    fl[0] = sc;
                    fl[1] = DialogUtil.format(monca);
                    fl[2] = DialogUtil.format(sco * this.getFlow(t) / m2 * monca);
                    this.composition.addElement(fl);
                } // for each component in composition
            }
        } else {
            // pure substance
            Object fl[] = new Object[3];
            // A pure substance gives one row whose amount is the stream flow itself.
            fl[0] = nsubstance0;
            fl[1] = DialogUtil.format(m2);
            fl[2] = DialogUtil.format(this.getFlow(t));
            this.composition.addElement(fl);
            n = 1;
        }

        // loop for others, start at 1
        for (int i = 1; i < this.rows.size(); i++) {
            Object row[] = (Object[]) rows.elementAt(i);
            TransfoFrame tn = (TransfoFrame) row[0];
            nsubstance = tn.outlet.corps.nom;

            if (tn.outlet.corps.type_corps.equals("cond")
                    || tn.outlet.corps.type_corps.equals("ext")) {
                twoPhase = true;
            }
            m2 = tn.outlet.corps.M;

            // mixed compares each stream only with the first stream's substance name.
            if (!nsubstance.equals(nsubstance0)) {
                mixed = true;
            }

            if (twoPhase == false) {
                if (!tn.outlet.corps.type_corps.equals("cond")
                        && !tn.outlet.corps.type_corps.equals("ext")) {
                }
            } else {
                nsubstance.equals(nsubstance0);
            }
            
            int n2 = 0;

            if ((n2 = tn.outlet.corps.vGazComp.size()) != 0) {
                if (!tn.outlet.corps.type_corps.equals("ext")) {
                    // The warning does not stop processing: this stream's components are still
                    // merged.
                    if (external == true) {
                        String messStr = "Watch out! attempt to connect substance: "
                                + tn.outlet.corps
                                + " to an external mixture";
                        JOptionPane.showMessageDialog(this, messStr);
                    }

                    // for j these are each component in composition i stream
                    for (int j = 0; j < n2; j++) {
                        Object code[] = (Object[]) tn.outlet.corps.vGazComp.elementAt(j);
                        sc = (String) code[0];

                        if (!tn.outlet.corps.type_corps.equals("ext")) {
                            try {
                                rg.corps.GasCorps tgaz = new rg.corps.PureGas(sc, true);
                                monca = tgaz.M;
                                // Only "cond" passes this type test, since the same literal
                                // appears twice, and the override goes to index i of the per-row
                                // arrays.
                                if (condensing == 1.0) {
                                    if (tn.outlet.corps.type_corps.equals("cond")
                                            || tn.outlet.corps.type_corps.equals("cond")) {
                                        double ts = tn.outlet.temperature;
                                        this.inletEnthalpies[i] = tgaz.enthalpy(ts);
                                        this.outletEnthalpies[i] = tgaz.internalEnergy(ts);
                                    }
                                }
                            } catch (rg.corps.SubstanceException exc1) {
                            }
                        }

                        int pos;
                        // A new name adds a row with the current monca; an existing name adds to
                        // the amount and keeps the molar mass from its first entry.
                        if ((pos = this.indexOfSubstance(sc)) == -1) {
                            double sco = DialogUtil.toDouble((String) code[1]);
                            Object fl[] = new Object[3];
                            fl[0] = sc;
                            fl[1] = DialogUtil.format(monca);
                            fl[2] = DialogUtil.format(sco * this.getFlow(tn) / m2 * monca);
                            this.composition.addElement(fl);
                        } else {
                            // this substance was already in there, add!
                            Object fl[] = (Object[]) this.composition.elementAt(pos);

                            // Amounts are stored as formatted strings, so each new total is built
                            // on the parsed form of the previous formatted total.
                            double prior = DialogUtil.toDouble((String) fl[2]);
                            double sco = DialogUtil.toDouble((String) code[1]);
                            String msum = DialogUtil.format(prior + sco * this.getFlow(tn) / m2 * monca);
                            fl[2] = msum;
                            this.composition.setElementAt(fl, pos);
                        }

                    } // for each component in composition
                } else {
                    // external mixture
                    rg.corps.ExternalCorps tgaz = (rg.corps.ExternalCorps) tn.outlet.corps;

                    // None of these warnings stops the merge, and external is set true whatever
                    // was seen before.
                    if (external == false) {
                        String messStr = "Watch out! attempt to connect external mixture: "
                                + tn.outlet.corps
                                + " to another type of substance";
                        JOptionPane.showMessageDialog(this, messStr);
                    } else if (!tgaz.configuration.equals(eeconf) || !tgaz.mixtureType.equals(eetype)) {
                        JOptionPane.showMessageDialog(this,
                                "Watch out! attempt to connect two different external mixtures");
                    }
                    external = true;

                    for (int j = 0; j < n2; j++) {
                        Object code[] = (Object[]) tn.outlet.corps.vGazComp.elementAt(j);
                        sc = (String) code[0];

                        int pos;
                        // Components of a later external mixture that are not already in
                        // composition are only reported and never added, so just names from
                        // earlier streams accumulate.
                        if ((pos = this.indexOfSubstance(sc)) == -1) {
                            JOptionPane.showMessageDialog(this,
                                    "Watch out! attempt to connect two different external mixtures");
                        } else {
                            // this substance was already in there, add!
                            Object fl[] = (Object[]) this.composition.elementAt(pos);

                            double prior = DialogUtil.toDouble((String) fl[2]);
                            double sco = DialogUtil.toDouble((String) code[1]);
                            monca = tgaz.molarMasses[j];
                            String msum = DialogUtil.format(prior + sco * this.getFlow(tn) / m2 * monca);
                            fl[2] = msum;
                            this.composition.setElementAt(fl, pos);
                        }
                    }
                }
            } else {
                // if previous mixture was external, gripe
                if (external == true) {
                    String messStr = "Watch out! attempt to connect substance: "
                            + tn.outlet.corps
                            + " to an external mixture";
                    JOptionPane.showMessageDialog(this, messStr);
                }

                int pos;
                // Pure substances merge by name, and their amount is the flow itself.
                if ((pos = this.indexOfSubstance(nsubstance)) == -1) {
                    Object fl[] = new Object[3];
                    fl[0] = nsubstance;
                    fl[1] = DialogUtil.format(m2);
                    fl[2] = DialogUtil.format(this.getFlow(tn));
                    this.composition.addElement(fl);
                } else {
                    // this substance was already in there, add!
                    Object fl[] = (Object[]) this.composition.elementAt(pos);

                    double prior = DialogUtil.toDouble((String) fl[2]);
                    String msum = DialogUtil.format(prior + this.getFlow(tn));
                    fl[2] = msum;
                    this.composition.setElementAt(fl, pos);
                }
            }
        } // for flows loop

        // write composition definition once done
        if (mixed == true) {
            // sum up molar
            double msum = 0;
            // Sums the amount divided by molar mass over all rows: rows (32, 1.0) and (28, 2.8)
            // give 0.03125 + 0.1 = 0.13125.
            for (int k = 0; k < this.composition.size(); k++) {
                Object row[] = (Object[]) composition.elementAt(k);
                double a = DialogUtil.toDouble((String) row[1]);
                double b = DialogUtil.toDouble((String) row[2]);
                msum += b / a;
            }

            // Inverting the sum makes the fractions below add up to 1: 1 / 0.13125 is about 7.619.
            msum = 1.0 / msum;

            double fpure0[] = new double[composition.size()];
            String s_fpure0[] = new String[composition.size()];
            for (int k = 0; k < this.composition.size(); k++) {
                Object row[] = (Object[]) composition.elementAt(k);
                s_fpure0[k] = (String) row[0];
                
                double a = DialogUtil.toDouble((String) row[1]);
                double b = DialogUtil.toDouble((String) row[2]);
                
                // With the rows above this gives about 0.238 and 0.762.
                fpure0[k] = msum * b / a;
            }

            rg.corps.MixtureBuilder vapor_mixture = new rg.corps.MixtureBuilder();
            // The mixture is named after the own transfo's inlet substance and is built as an
            // external mixture only if an external stream was seen.
            if (external == false) {
                vapor_mixture.createMixture(this.transfo.inlet.corps.nom, s_fpure0, fpure0);
            } else {
                vapor_mixture.createExternalMixture(this.transfo.inlet.corps.nom, eetype, eeconf, s_fpure0, fpure0);
            }

            // The inlet substance receives the same names and fractions; when mixed is false its
            // composition is left unchanged.
            this.transfo.inlet.corps.updateSubstComp(s_fpure0, fpure0, null);
        }
    } // buildComposition

    /**
     * fillRow
     * @param ID int
     * @param row Object[] row one
     **/
    protected final void fillRow(int ID, Object row[]) {
        TransfoFrame t = (TransfoFrame) row[0];

        // ID is 1-based: ID 1 fills tableData[0] with name, flow (4 decimals), outlet temperature
        // in Celsius (2 decimals) and enthalpy (2 decimals).
        tableData[ID - 1][0] = t.name;
        tableData[ID - 1][1]
                = DialogUtil.format(this.getFlow(t), 4, DialogUtil.locale);

        tableData[ID - 1][2]
                = DialogUtil.format(t.outlet.temperature - DialogUtil.kelvinOffset,
                        2, DialogUtil.locale);

        tableData[ID - 1][3]
                = DialogUtil.format(this.getEnthalpy(t), 2, DialogUtil.locale);
    }

    /**
     * handleEvent
     **/
    public final void handleEvent(ModificationEvent e) {
	// Modification events reaching the node as a listener trigger no action here.
	;
    }

    /**
     * getTotalFlow
     **/
    public final double getTotalFlow() {
        // Returns the total from the last onBeforeCalculate.
        return (this.debit);
    }

    /**
     * indexOfSubstance
     **/
    private int indexOfSubstance(String n) {
        // Returns the first name that matches exactly and case-sensitively, or -1 if there is
        // none.
        for (int i = 0; i < composition.size(); i++) {
            Object trow[] = (Object[]) composition.elementAt(i);
            String s = (String) trow[0];
            if (s.equals(n)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * setVisible
     **/
    public void setVisible(boolean p) {
        if (p == true) {
            // Each time the frame is shown it is moved back to (50, 50).
            this.setLocation(50, 50);
        }
        super.setVisible(p);
    }

    /**
     * addNotify
     **/
    public void addNotify() {
        // override to adjust dialog position

        // Record the size of the window prior to calling parents addNotify.
        Dimension d = getSize();

        // The size was read before this call because the insets are known only once the peer
        // exists; the shift below then runs once, guarded by positioned.
        super.addNotify();
        if (this.positioned) {
            return;
        }

        // Adjust components according to the insets
        Insets ins = getInsets();
        // Grows the window by the insets and moves every content-pane component by (left, top).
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
     * Set true after the first inset adjustment and never reset here.
     */
    private boolean positioned = false; // used to adjust dialog position    
}
