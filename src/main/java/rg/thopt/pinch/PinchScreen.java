package rg.thopt.pinch;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import rg.util.DialogUtil;
import rg.util.DoubleChamp;

/**
 * The optimisation screen: the processes of a project's optimisation block with their points,
 * and the project's efficiency, useful and purchased energies.
 */
public class PinchScreen extends javax.swing.JFrame {
    private static ResourceBundle bundle = ResourceBundle.getBundle(DialogUtil.bundleName, DialogUtil.locale);
    public DoubleChamp efficiencyField = new DoubleChamp(), heatFlowField = new DoubleChamp(),
            purchasedEnergyField = new DoubleChamp();
    private javax.swing.JFrame frame;
    /** One row per point: its process, then the fields of its line; the columns are the process
     * and the point header of the block. */
    Vector rows = new Vector(), columns = new Vector();
    DefaultTableModel model = new DefaultTableModel();
    private boolean active;

    public PinchScreen(javax.swing.JFrame frame) {
        this.frame = frame;
        getContentPane().setLayout(null);
        setSize(600, 380);
        setLocation(50, 50);
        setTitle(bundle.getString("Ecran_Optim"));
        JTable table = new JTable(model);
        table.setEnabled(false);
        JScrollPane pane = new JScrollPane(table);
        getContentPane().add(pane);
        pane.setBounds(10, 10, 570, 240);
        String[] keys = {"efficacite", "energie_utile", "energie_payante"};
        DoubleChamp[] fields = {efficiencyField, heatFlowField, purchasedEnergyField};
        for (int i = 0; i < 3; i++) {
            JLabel label = new JLabel(bundle.getString(keys[i]));
            getContentPane().add(label);
            label.setBounds(10, 260 + i * 26, 200, 24);
            fields[i].setEditable(false);
            getContentPane().add(fields[i]);
            fields[i].setBounds(220, 260 + i * 26, 98, 24);
        }
    }

    /** The project is closed: the screen is hidden and its values blanked. */
    public void resetScreen() {
        setVisible(false);
        for (DoubleChamp field : new DoubleChamp[] {efficiencyField, heatFlowField, purchasedEnergyField})
            field.setText("");
    }

    /** The block is dropped: no rows, and the screen is inactive until the next block is read. */
    public void clearScreen() {
        rows.clear();
        active = false;
        model.setDataVector(rows, columns);
    }

    /**
     * Reads the block that ProjetDemo.loadOptim skips: four lines, the process count and a header,
     * then for each process a blank line, its line (name first), its point count, the point
     * header and its point lines. line counts the lines read, for the error message.
     */
    public void load(BufferedReader reader, int line, String file) {
        try {
            for (int i = 0; i < 4; i++, line++)
                if (reader.readLine() == null)
                    return; // the file ends: it holds no block
            int count = count(reader.readLine());
            reader.readLine();
            line += 2;
            columns = new Vector();
            columns.addElement(bundle.getString("nom_transfo"));
            for (int i = 0; i < count; i++) {
                reader.readLine();
                String process = new StringTokenizer(reader.readLine(), "\t").nextToken();
                int points = count(reader.readLine());
                Vector header = tokens(reader.readLine());
                line += 4;
                if (columns.size() == 1)
                    columns.addAll(header);
                for (int k = 0; k < points; k++, line++) {
                    Vector row = tokens(reader.readLine());
                    row.insertElementAt(process, 0);
                    rows.addElement(row);
                }
            }
            active = true;
        } catch (IOException e) {
            JOptionPane.showMessageDialog(frame, bundle.getString("fich_data_mal_conf") + "\n" + e + "\n"
                    + bundle.getString("Fichier") + ": " + file + "; " + bundle.getString("ligne_de_donnees_")
                    + DialogUtil.formatCount(line));
        }
    }

    private static int count(String line) {
        StringTokenizer st = new StringTokenizer(line, "\t");
        st.nextToken();
        return DialogUtil.parseInt(st.nextToken());
    }

    private static Vector tokens(String line) {
        Vector v = new Vector();
        for (StringTokenizer st = new StringTokenizer(line, "\t"); st.hasMoreTokens();)
            v.addElement(st.nextToken());
        return v;
    }

    /** Shows the rows read. */
    public void afterLoad() {
        model.setDataVector(rows, columns);
    }

    public boolean isActive() {
        return active;
    }
}
