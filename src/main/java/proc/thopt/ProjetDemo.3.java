package proc.thopt;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Insets;
import java.awt.Point;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import rg.corps.Corps;
import rg.corps.CorpsCatalog;
import rg.corps.CorpsException;
import rg.corps.ExternalCorps;
import rg.corps.GasCorps;
import rg.corps.GasMixture;
import rg.util.DataPanel;
import rg.util.DoubleChamp;
import rg.util.FileFormatException;
import rg.util.Printer;

/**
 * Frame that owns one project's element lists (connections, loads, sources, set pressures, pumps,
 * tubes, bodies). Every lookup below is a linear scan that returns the first match, so a repeated
 * name hides the later entries.
 */
public class ProjetDemo extends JFrame implements Serializable {

    protected static ResourceBundle messages = ResourceBundle.getBundle(rg.util.DialogUtil.bundleName,
                                                                        rg.util.DialogUtil.locale);
    public Vector transfos;
    public Vector connections;
    public Vector auxiliaryList;
    public Vector gazComps;
    public Vector nodes;
    public Vector heatExchangers;
    private Vector calculables;
    Vector extraList;
    private Vector cache;
    private String projectDirectory;
    private String projectFileName;
    private int nbGazComps, lineNumber;
    public String projectName, label, basePath, comment2, author;
    private JFrame parentFrame;
    Printer printer;
    boolean modified;
    protected String statusText;
    ImageIcon icon;
    private ProjectElement currentComponent;
    protected Object blockTableData[][], defaultRows[][], propertyRows[][],
            equipmentTableData[][], exchangerTableData[][];
    String[] blockNames;
    private TableModel tableModel;
    private JTableHeader tableHeader;
    private CorpsCatalog corpsFinder;
    public boolean enabled, calculated;
    boolean active;
    private Dialog chartController;
    TableFrame currentTableModel;
    private TableFrame examplesDialog;
    Panel calculationRunner;
    Results fluidPanel;
    ReferenceManualFrame calcPanel;
    public double scale;
    PilotFrame pilotFrame;
    private String auxLine;
    private boolean autoSave;
    public DoubleChamp efficiencyField, heatFlow;
    public DoubleChamp accuracyChamp;
    private DoubleChamp countField, accuracyField;
    JCheckBox autoCalcBox;
    private JLabel infoLabel, statusLabel;
    JLabel imageLabel;
    private DataPanel dataPanel;
    protected JMenuItem saveMenuItem;

    public void addNotify() {
        // The size is read before super.addNotify() because the insets are only known once the
        // native peer exists. The frame is then grown by the insets so the content keeps its
        // designed size.
        Dimension dimension = getSize();
        super.addNotify();
        // The autoSave flag makes the resize and the component shift run once. A second addNotify
        // would otherwise add the insets again.
        if (autoSave)
            return;
        Insets insets = getInsets();
        setSize(insets.left + insets.right + dimension.width,
                insets.top + insets.bottom + dimension.height);
        Component[] components = getContentPane().getComponents();
        for (int j = 0; j < components.length; j++) {
            Point point = components[j].getLocation();
            point.translate(insets.left, insets.top);
            components[j].setLocation(point);
        }
        autoSave = true;
    }

    final void refreshTotals() {
        computeTotals();
    }

    /**
     * Sums useful and purchased heat over all loads and accumulates otherHeat into scale, which
     * restarts at 0 on every call. With no loads, all three fields show 0.
     */
    public final void computeTotals() {
        double usefulSum = 0;
        double paidSum = 0;
        double ratio = 0;
        int size = transfos.size();
        scale = 0;
        for (int i = 0; i < size; i++) {
            TransfoFrame transfoDialog = (TransfoFrame) transfos.elementAt(i);
            usefulSum += transfoDialog.getUsefulHeat();
            paidSum += transfoDialog.getPurchasedHeat();
            scale += transfoDialog.otherHeat;
        }
        // The absolute value is taken of the totals, not of each load, so opposite signs cancel
        // first. For example, loads of +100 and -40 give 60. Useful -300 against purchased 200
        // shows an efficiency of 1.5.
        paidSum = Math.abs(paidSum);
        usefulSum = Math.abs(usefulSum);
        // With no purchased heat the efficiency stays 0 instead of dividing by zero.
        if (paidSum != 0)
            ratio = usefulSum / paidSum;
        heatFlow.setValue(usefulSum, rg.util.DialogUtil.powerFormat);
        accuracyChamp.setValue(paidSum, rg.util.DialogUtil.powerFormat);
        efficiencyField.setValue(ratio, rg.util.DialogUtil.ratioFormat);
    }

    /**
     * Reads the values back from the display fields, so it reflects the last computeTotals or
     * whatever was typed there. Power lines carry the unit at the current unitIndex; the ratio has
     * no unit.
     */
    public final String buildSummary() {
        String summary = new StringBuffer(messages.getString("puiss_utile")).append(" : ").append(rg.util.DialogUtil.formatValue(heatFlow.getValue(), rg.util.DialogUtil.powerFormat, rg.util.DialogUtil.locale)).append(rg.util.DialogUtil.powerUnits[rg.util.DialogUtil.unitIndex]).append("\n").toString();
summary = new StringBuffer(summary).append(messages.getString("puiss_payante")).append(" : ").append(rg.util.DialogUtil.formatValue(accuracyChamp.getValue(), rg.util.DialogUtil.powerFormat, rg.util.DialogUtil.locale)).append(rg.util.DialogUtil.powerUnits[rg.util.DialogUtil.unitIndex]).append("\n").toString();
return new StringBuffer(summary).append(messages.getString("efficacite")).append(" : ").append(rg.util.DialogUtil.formatValue(efficiencyField.getValue(), rg.util.DialogUtil.ratioFormat, rg.util.DialogUtil.locale)).toString();
    }

    public final Corps findCorps(String name) {
        int size = auxiliaryList.size();
        Corps corps;
        for (int i = 0; i < size; i++)
            if ((corps = (Corps) auxiliaryList.elementAt(i)).nom.equals(name))
                return corps;
        return null;
    }

    /**
     * Never builds an ExternalCorps. An unknown name falls through to a non-editable gas mixture.
     */
    public final Corps getOrCreateCorps(String name) {
        return resolveCorps(name, false, "", "");
    }

    /**
     * Resolution order is the project list, then the catalog, then a new body. Catalog hits and
     * new bodies are appended to auxiliaryList, so the next call with the same name finds them in
     * the first step. phase and state are only used when fluid is true.
     */
    public final Corps resolveCorps(String c,
            boolean fluid,
            String phase,
            String state) {
        Corps corps;
        if ((corps = findCorps(c)) != null)
            return corps;
        if ((corps = corpsFinder.find(c, false)) != null) {
            auxiliaryList.addElement(corps);
            return corps;
        }
        if (fluid) {
            ExternalCorps f = null;
            try {
                f = new ExternalCorps(phase, state);
                f.nom = c;
            } catch (CorpsException nf) {
            }
            auxiliaryList.addElement(f);
            return f;
        } else {
            GasCorps fluidCorps = null;
            try {
                fluidCorps = new GasMixture(messages.getString("air"), false);
                fluidCorps.nom = c;
                fluidCorps.editable = false;
            } catch (CorpsException fe) {
            }
            auxiliaryList.addElement(fluidCorps);
            return fluidCorps;
        }
    }

    /**
     * A null port is returned unchanged. The old body is detached before the new one is attached,
     * and nothing happens when the port already carries corpsi.
     */
    public static Port retargetConnection(Port connection, Corps corpsi) {
        if (connection != null && !connection.corps.equals(corpsi)) {
            connection.detachCorps(connection.corps);
            connection.attachCorps(corpsi);
        }
        return connection;
    }

    /**
     * Port names are kept unique. An existing name with a different body returns null rather than
     * a second port, so callers must treat null as a conflict. A null phase selects the
     * constructor without a phase.
     */
    public final Port getOrAddConnection(String c,
            Corps corpsi, String phase) {
        Port dis;
        if ((dis = findConnectionByName(c)) != null) {
            if (dis.corps.equals(corpsi))
                return dis;
            else
                return null;
        }
        if (phase != null)
            dis = new Port(c, this, corpsi, phase);
        else
            dis = new Port(c, this, corpsi);
        connections.addElement(dis);
        return dis;
    }

    public final Port findConnectionByName(String c) {
        int size = connections.size();
        Port prisee;
        for (int i = 0; i < size; i++)
            if ((prisee = (Port) connections.elementAt(i)).name
                    .equals(c))
                return prisee;
        return null;
    }

    public final TransfoFrame findLoadByName(String name) {
        int size = transfos.size();
        TransfoFrame charge;
        for (int i = 0; i < size; i++)
            if ((charge = (TransfoFrame) transfos.elementAt(i)).name
                    .equals(name))
                return charge;
        return null;
    }

    /**
     * Both name and type label must match, so one name may be shared by loads of different types.
     */
    public final TransfoFrame findLoadByNameAndType(String name, String kind) {
        int size = transfos.size();
        TransfoFrame charge;
        for (int i = 0; i < size; i++)
            if ((charge = (TransfoFrame) transfos.elementAt(i)).name
                    .equals(name) && charge.getTypeLabel().equals(kind))
                return charge;
        return null;
    }

    public final NodeFrame findSourceByName(String name) {
        int size = nodes.size();
        NodeFrame source;
        for (int i = 0; i < size; i++)
            if ((source = (NodeFrame) nodes.elementAt(i)).name.equals(name))
                return source;
        return null;
    }

    /**
     * Both name and type label must match, so one name may be shared by sources of different
     * types.
     */
    public final NodeFrame findSourceByNameAndType(String name, String kind) {
        int size = nodes.size();
        NodeFrame source;
        for (int i = 0; i < size; i++)
            if ((source = (NodeFrame) nodes.elementAt(i)).name.equals(name)
                    && source.getTypeLabel().equals(kind))
                return source;
        return null;
    }

    public final PumpFrame findPumpByName(String name) {
        int size = heatExchangers.size();
        PumpFrame pump;
        for (int i = 0; i < size; i++)
            if ((pump = (PumpFrame) heatExchangers
                    .elementAt(i)).name.equals(name))
                return pump;
        return null;
    }

    /**
     * Also refreshes the nbGazComps field as a side effect.
     */
    public final PressureDialog findSetPressureByName(String c) {
        nbGazComps = gazComps.size();
        PressureDialog dk;
        for (int i = 0; i < nbGazComps; i++)
            if ((dk = (PressureDialog) gazComps.elementAt(i)).name
                    .equals(c))
                return dk;
        return null;
    }

    /**
     * Array order follows gazComps; an empty list gives an empty array.
     */
    public String[] getSetPressureList() {
        String[] items = new String[gazComps.size()];
        int size = gazComps.size();
        for (int i = 0; i < size; i++)
            items[i] = ((PressureDialog) gazComps
                    .elementAt(i)).getName();
        return items;
    }

    /**
     * Matches with equals and returns that same list element, viewed as an ElementDialog.
     */
    public final ElementDialog findTubeForPipe(LinkedElementFrame pipe) {
        int size = extraList.size();
        for (int i = 0; i < size; i++) {
            LinkedElementFrame tuyau = (LinkedElementFrame) extraList.elementAt(i);
            if (tuyau.equals(pipe))
                return (ElementDialog) extraList.elementAt(i);
        }
        return null;
    }

    private void disposeConnections() {
        int size = connections.size();
        for (int i = 0; i < size; i++) {
            Port dis = (Port) connections.elementAt(i);
            dis.dispose();
        }
    }

    private void disposeSources() {
        int size = nodes.size();
        for (int i = 0; i < size; i++) {
            NodeFrame source = (NodeFrame) nodes.elementAt(i);
            source.dispose();
        }
    }

    private void disposeTubes() {
        int size = extraList.size();
        for (int i = 0; i < size; i++) {
            ElementDialog tube = (ElementDialog) extraList.elementAt(i);
            tube.dispose();
        }
    }

    private void disposePumps() {
        int size = heatExchangers.size();
        for (int i = 0; i < size; i++) {
            PumpFrame pump = (PumpFrame) heatExchangers.elementAt(i);
            pump.dispose();
        }
    }

    private void disposeLoads() {
        int size = transfos.size();
        for (int i = 0; i < size; i++) {
            TransfoFrame charge = (TransfoFrame) transfos.elementAt(i);
            charge.dispose();
        }
    }

    private void disposeSetPressures() {
        nbGazComps = gazComps.size();
        for (int i = 0; i < nbGazComps; i++) {
            PressureDialog dk = (PressureDialog) gazComps.elementAt(i);
            dk.dispose();
        }
    }

    /**
     * Disposes the window of every element but leaves the vectors filled. Callers that start a new
     * project must replace the lists afterwards. auxLine is only cleared when a pilot frame
     * exists.
     */
    public synchronized void reset() {
        disposeConnections();
        disposeLoads();
        disposeSources();
        disposeSetPressures();
        disposePumps();
        disposeTubes();
        onClear();
        dataPanel.setMessage("");
        if (pilotFrame != null) {
            pilotFrame.dispose();
            auxLine = "";
        }
    }

    /**
     * Project elements go first, then the auxiliary windows, and the parent frame last.
     */
    private synchronized void closeAll() {
        reset();
        if (currentTableModel != null)
            currentTableModel.dispose();
        if (examplesDialog != null)
            examplesDialog.dispose();
        if (chartController != null)
            chartController.dispose();
        if (parentFrame != null)
            parentFrame.dispose();
    }

    /**
     * Skipped when no project name is set. Otherwise the question is asked whether or not the
     * modified flag is set.
     */
    private void promptSaveIfModified() {
        if (projectName == null || projectName.equals(""))
            return;
        boolean oui = rg.util.DialogUtil.confirm(
                this,
                messages.getString("Oui"),
                messages.getString("Non"),
                messages.getString("ATTENTION"),
                messages.getString("sauv_ancien"));
        if (oui == true) {
            saveMenuItem.isEnabled();
            showUnavailableMessage();
            JOptionPane.showMessageDialog(this,
                                          messages.getString("projet_sauve"));
        }
    }

    /**
     * With openDialog false, argument must be non-null. A cancelled dialog leaves fichier null, so
     * nothing is read, but the refresh steps at the end still run.
     */
    public final void loadProject(boolean openDialog, File argument) {
        String fichier;
        promptSaveIfModified();
        modified = false;
        statusLabel.setText("");
        StringBuffer buffer = new StringBuffer();
        buffer.setLength(0);
        if (openDialog) {
            FileDialog fileDialog = new FileDialog(this,
                    messages.getString("Lecture_d'un_projet"), FileDialog.LOAD);
            fileDialog.setDirectory(basePath);
            fileDialog.setVisible(true);
            fichier = fileDialog.getFile();
            basePath = fileDialog.getDirectory();
        } else {
            fichier = argument.getName();
            basePath = argument.getParent();
        }
        if (fichier != null) {
            // A trailing separator is added because the format error message joins
            // projectDirectory and projectFileName directly.
            if (basePath.endsWith(File.separator) == false)
                basePath = new StringBuffer(String.valueOf(basePath)).append(
                        File.separator).toString();
            projectDirectory = basePath;
            projectFileName = fichier;
            saveMenuItem.setEnabled(true);
            buffer.append(fichier);
            statusLabel.setText(new StringBuffer("loading ").append(
                    buffer.toString()).toString());
            repaint();
            File file = new File(basePath, buffer.toString());
            Cursor cursor = Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR);
            setCursor(cursor);
            try {
                // Tables are emptied to zero rows first, so the refresh after a failed load shows
                // empty tables with the expected column counts.
                blockTableData = new Object[0][4];
                defaultRows = new Object[0][4];
                propertyRows = new Object[0][2];
                equipmentTableData = new Object[0][3];
                exchangerTableData = new Object[0][3];
                // The old elements must be disposed while the old vectors are still referenced.
                // Swapping in new vectors first would leave their windows open.
                reset();
                reset2();
                countField.setText("");
                accuracyField.setText("");
                heatFlow.setText("");
                accuracyChamp.setText("");
                efficiencyField.setText("");
                connections = new Vector();
                transfos = new Vector();
                auxiliaryList = new Vector();
                gazComps = new Vector();
                nodes = new Vector();
                heatExchangers = new Vector();
                extraList = new Vector();
                calculables = new Vector();
                new Vector();
                icon = null;
                currentComponent = null;
                statusText = "";
                calculated = false;
                imageLabel
                        .setIcon(new ScaledIcon(
                                imageLabel, null, imageLabel.getWidth(), imageLabel
                        .getHeight()));
                InputStreamReader reader = new FileReader(file);
                BufferedReader br = new BufferedReader(reader);
                // Default format version, kept when the header has no third field. This is a
                // shared static used by the parsers.
                rg.util.DialogUtil.fileVersion = 1.3D;
                StringTokenizer stk;
                String s = "proj";
                String auxLine0 = "";
                String auxLine1 = "";
                // first field of the header line: ';'-separated, file type second, format version third
                stk = new StringTokenizer((auxLine0 = br.readLine()), "\t");
                if (stk.hasMoreTokens() == true) {
                    auxLine0 = stk.nextToken();
                    stk = new StringTokenizer(auxLine0, ";");
                    stk.nextToken();
                    if (stk.hasMoreTokens() == true) {
                        auxLine0 = stk.nextToken();
                        s = auxLine0;
                    }
                    if (stk.hasMoreTokens() == true) {
                        auxLine0 = stk.nextToken();
                        rg.util.DialogUtil.fileVersion = rg.util.DialogUtil.toDouble(rg.util.DialogUtil.clean(auxLine0));
                    }
                }
                // s starts as "proj", so a header without a type field is accepted as a project.
                if (s.equals("proj") == false) {
                    br.close();
                    reader.close();
                    throw new FileFormatException("proj", s,
                                   new StringBuffer(String.valueOf(projectDirectory)).
                                   append(projectFileName).toString());
                } else {
                    // The first tab field of the second line picks the parser: "Univ" selects
                    // loadUnivProject, anything else loadProject2. Both get the reader positioned
                    // after this line.
                    auxLine1 = br.readLine();
                    stk = new StringTokenizer(auxLine1, "\t");
                    auxLine0 = rg.util.DialogUtil.clean(stk.nextToken());
                    if (auxLine0.equals("Univ") == false) {
                        loadProject2(br, fichier);
                    } else
                        loadUnivProject(br, fichier);
                    // Runs only after a parser returned without throwing.
                    initExternalComponents();
                }
                br.close();
                reader.close();
            } catch (FileFormatException fe) {
                JOptionPane.showMessageDialog(this,
                                              new StringBuffer(String.valueOf(messages.
                        getString("fich_data_mal_conf"))).append("\n").
                                              append(fe.toString()).toString());
                fe.printStackTrace();
            } catch (IOException ioe) {
                JOptionPane.showMessageDialog(this,
                                              new StringBuffer(String.valueOf(messages.
                        getString("fich_data_mal_conf"))).append("\n").append(
                        ioe.toString()).append("\n").append
                                              (messages.getString("Fichier")).append(
                        ": ").append(fichier).
                                              append("; ").append(messages.
                        getString(
                        "ligne_de_donnees_")).append(rg.util.DialogUtil.toText(lineNumber)).toString());
                ioe.printStackTrace();
            } catch (NullPointerException npe) {
                JOptionPane.showMessageDialog(this,
                                              new StringBuffer(String.valueOf(messages.
                        getString("fich_data_mal_conf"))).append("\n").append(
                        npe.toString()).append("\n").append
                                              (messages.getString("Fichier")).append(
                        ": ").append(fichier).
                                              append("; ").append(messages.
                        getString(
                        "ligne_de_donnees_")).append(rg.util.DialogUtil.toText(lineNumber)).toString());
                npe.printStackTrace();
            } catch (NoSuchElementException nsee) {
                JOptionPane.showMessageDialog(this,
                                              new StringBuffer(String.valueOf(messages.
                        getString("fich_data_mal_conf"))).append("\n").append(
                        nsee.toString()).append("\n").append
                                              (messages.getString("Fichier")).append(
                        ": ").append(fichier).
                                              append("; ").append(messages.
                        getString(
                        "ligne_de_donnees_")).append(rg.util.DialogUtil.toText(lineNumber)).toString());
                nsee.printStackTrace();
            } catch (NumberFormatException nbe) {
                JOptionPane.showMessageDialog(this,
                                              new StringBuffer(String.valueOf(messages.
                        getString("fich_data_mal_conf"))).append("\n").append(
                        nbe.toString()).append("\n").append
                                              (messages.getString("Fichier")).append(
                        ": ").append(fichier).
                                              append("; ").append(messages.
                        getString(
                        "ligne_de_donnees_")).append(rg.util.DialogUtil.toText(lineNumber)).toString());
                nbe.printStackTrace();
            }
        }
        // Runs after every call, including a cancelled dialog or a failed load, and always
        // restores the default cursor.
        modified = true;
        updateOperationNames();
        updateBlockNames();
        updateStreamNames();
        refreshBlockTable();
        refreshOperationTable();
        refreshEquipmentTable();
        refreshStreamTable();
        refreshExchangerTable();
        setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

}
