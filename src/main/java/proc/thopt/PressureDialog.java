package proc.thopt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import rg.util.DialogUtil;
import rg.util.DoubleChamp;
import rg.util.ModificationEvent;

/**
 * Frame defining a pressure set value which is applied to the
 * connection points attached to it.
 * Most of the work is done by the parent LinkedElementFrame abstract class,
 * which provides dialog construction utilities and
 * overall management of modifications done on streams
 */
public final class PressureDialog extends LinkedElementFrame {

    /**
     * the pressure set value
     */
    public double pressure;


    /**
     * Rows built by loadPoints, each an Object[2] of point name and a "1"/"0" selection flag.
     * openSelectedPoint indexes it by table row, so it must keep the same order as tableData.
     */
    private Vector pointRows;
    private int rowCount;
    /**
     * Backing array that PointTableModel reads directly. loadPoints replaces it as a whole, and it
     * starts empty with two columns.
     */
    protected Object[][] tableData;
    protected Object[] columnNames;
    private TableModel tableModel;
    private JScrollPane scrollPane;
    private JTableHeader tableHeader;
    protected JTable table;

    private JLabel nameLabel;
    private JTextField nameField;
    private JLabel pValueLabel;
    private DoubleChamp pValueField;
    JButton notifyButton;
    JButton saveButton;
    JButton suppressButton;
    JButton updateButton;


    /**
     * this flag is set to true the first time
     * the object is visualized on screen
     */
    private boolean positioned;

    /**
     * Empty constructor: set attributes and build dialog window
     */
    public PressureDialog() {
        new JCheckBox();
        nameLabel = new JLabel();
        nameField = new JTextField();
        pValueLabel = new JLabel();
        pValueField = new DoubleChamp();
        notifyButton = new JButton();
        saveButton = new JButton();
        suppressButton = new JButton();
        updateButton = new JButton();

        // Cleared so that addNotify enlarges the frame and shifts the components only on the first
        // peer creation.
        positioned = false;

        // With a null layout every component keeps its absolute bounds, which addNotify later
        // shifts by the window insets.
        getContentPane().setLayout(null);
        final int w = 636;
        // Content size without borders, to which addNotify adds the insets: 636 - 10 = 626 wide by
        // 427 high.
        setSize(w - 10, 427);
        setVisible(false);
        nameLabel.setText("name");
        getContentPane().add(nameLabel);
        nameLabel.setBounds(12, 12, 96, 24);
        getContentPane().add(nameField);
        nameField.setBounds(108, 12, 120, 24);
        pValueLabel.setText("p value");
        getContentPane().add(pValueLabel);
        pValueLabel.setBounds(12, 48, 96, 24);
        getContentPane().add(pValueField);
        pValueField.setBounds(108, 48, 120, 24);
        notifyButton.setText("Notify");
        notifyButton.setActionCommand("Calculer");
        getContentPane().add(notifyButton);
        notifyButton.setBounds(360, 156, 252, 36);
        saveButton.setText("Save");
        saveButton.setActionCommand("Calculer");
        getContentPane().add(saveButton);
        saveButton.setBounds(480, 12, 108, 36);
        suppressButton.setText("Suppress");
        suppressButton.setActionCommand("connexions");
        getContentPane().add(suppressButton);
        suppressButton.setForeground(Color.red);
        suppressButton.setBounds(480, 60, 108, 36);
        updateButton.setText("Update the table");
        updateButton.setActionCommand("Update the point table");
        getContentPane().add(updateButton);
        updateButton.setBounds(360, 108, 252, 36);


        PressureWindowListener pressureWindowListener = new PressureWindowListener(this);
        addWindowListener(pressureWindowListener);

        PressureButtonListener pressureButtonListener = new PressureButtonListener(this);
        notifyButton.addActionListener(pressureButtonListener);
        saveButton.addActionListener(pressureButtonListener);
        suppressButton.addActionListener(pressureButtonListener);
        updateButton.addActionListener(pressureButtonListener);

        PressureMouseListener pressureMouseListener = new PressureMouseListener(this);
        this.addMouseListener(pressureMouseListener);

        // Replaces the literal texts set above with the language-sensitive labels from the bundle.
        nameLabel.setText(labels.getString("nom"));
        pValueLabel.setText(labels.getString("valeur"));
        saveButton.setText(labels.getString("Sauver"));
        suppressButton.setText(labels.getString("Suppr"));
        notifyButton.setText(labels.getString("Notif_press"));
        updateButton.setText(labels.getString("MAJ_points"));

        pValueField.setLowerBound("p", 1.e-6);

        typeId = "PresSetValue";
        setTitle(labels.getString("press_controle"));
        title = labels.getString("press_controle");

        pointRows = new Vector();
        // Zero rows and two columns, so the table shows empty until loadPoints runs.
        tableData = new Object[0][2];
        columnNames = new Object[2];
        columnNames[0] = labels.getString("nom_point");
        columnNames[1] = labels.getString("select");

        tableModel = new PointTableModel(this);
        table = new JTable(tableModel);
        tableHeader = table.getTableHeader();
        TableColumnModel tableColumnModel = table.getColumnModel();
        CheckBoxCellRenderer checkBoxCellRenderer = new CheckBoxCellRenderer(this);
        // Column 1 holds Boolean selection flags, which this renderer draws as check boxes.
        tableColumnModel.getColumn(1).setCellRenderer(checkBoxCellRenderer);
        scrollPane = new JScrollPane(table);
        scrollPane.setPreferredSize(new Dimension(400, 200));
        getContentPane().add(scrollPane);
        scrollPane.setBounds(0, 150, 300, 200);
        scrollPane.setBackground(getBackground());
        table.setBounds(0, 150, 300, 190);
        this.addMouseListener(pressureMouseListener);
        table.addMouseListener(pressureMouseListener);
        tableHeader.addMouseListener(pressureMouseListener);
        // Container.remove does nothing when the button is not a child of the pane.
        getContentPane().remove(this.techDesignButton);

    }

    /**
     * Constructs dialog object and affects parent
     * @param ppf
     */
    public PressureDialog(ProjetDemo ppf) {
        this();
        project = ppf;
    }

    /**
     * Constructs dialog object with attributes values assignment and affects parent
     * @param name in  : the name assigned to the component
     * @param ppf in : the global project container
     * @param p in : the external assigned pressure
     */
    public PressureDialog(String name, ProjetDemo ppf, double p) {
        this();
        project = ppf;
        this.name = name;
        nameField.setText(name);
        pressure = p;

        pValueField.setValue(pressure, 5);
    }


    /**
     * Brings into visibility the frame
     * @param b in : true if the dialog is made visible
     */
    public final void setVisible(boolean b) {

        if (b) {
            // Every showing moves the frame back to the same screen position, discarding any move
            // made by the user.
            this.setLocation(50, 50);
        }
        super.setVisible(b);
    }


    /**
     * Enlarges the frame by its insets and shifts the components, once
     */
    public final void addNotify() {
        // Récupérer la taille
        Dimension size = getSize();
        // The size is read before super.addNotify, so the enlargement is based on the
        // constructor's size and not on any size set during that call.
        super.addNotify();

        // addNotify runs again whenever the frame is shown after dispose. Without this guard the
        // frame would grow and the components would drift by the insets each time.
        if (positioned) {
            return;
        }

        // Ajuster la taille pour tenir compte des bordures
        Insets insets = getInsets();
        // With insets of 30 on top and 8 on the other sides, 626x427 becomes 642x465.
        setSize(insets.left + insets.right + size.width,
                insets.top + insets.bottom + size.height);

        Component[] components = getContentPane().getComponents();

        // Déplacer les composants pour tenir compte des bordures
        for (int i = 0; i < components.length; i++) {
            Point point = components[i].getLocation();
            point.translate(insets.left, insets.top);
            components[i].setLocation(point);
        }

        positioned = true;
    }

    /**
     * Method used to discriminate the various created objects types
     * @return the type of the object
     */
    public final String getTypeName() {
        return "pressure";
    }


    /**
     * Set the pressure value for this component
     * @param p in : the pressure value
     */
    public final void setPressure(double p) {
        pressure = p;

        pValueField.setValue(pressure, 5);
    }


    /**
     * Propagates the pressure to the listening connection points
     * @param recalc in : indicates that the change to be done has to include the calculation step
     */
    public final void updatePoints(boolean recalc) {

        // Sent to listeners only when recalc is set, with this dialog as the source.
        ModificationEvent modev = new ModificationEvent(this, "pressure", true);

        Vector v;
        synchronized (this) {
            // Cloned under the lock, so listeners added or removed during typeModified do not
            // disturb this loop.
            v = (Vector) this.listeners.clone();
        }
        for (int i = 0; i < v.size(); i++) {
            LinkedElementFrame listener = (LinkedElementFrame) v.elementAt(i);

            if (recalc) {
                listener.typeModified(modev);
            }

            // Only connection points carry a pressure value to overwrite. Other listeners only
            // receive the event.
            if (listener.typeId.equals("PointCorps")) {
                Connection c = (Connection) listener;
                if (c.selectedBox.isSelected() && c.pointField.getText().equals(name)) {
                    // The point value is the set pressure scaled by the point's own factor, e.g.
                    // pressure 2.0e5 with factor 1.5 gives 3.0e5.
                    c.pressure = pressure * c.factor.getValue();
                    c.pressureField.setValue(c.pressure, 5);
                    if (c.setTsatCheck.isSelected()) {
                        c.corps.xx = c.qualityField.getValue();
                        // On saturation the temperature follows the new pressure as the saturation
                        // temperature plus the offset. The field shows it minus
                        // DialogUtil.kelvinOffset.
                        c.temperature = c.corps.Tsat_exact(c.pressure) + c.offsetField.getValue();
                        c.temperatureField.setValue(c.temperature - DialogUtil.kelvinOffset, 5);
                    }
                }
            }
        }
        // Refreshed once, after all points have been updated.
        project.refreshBlockTable();
    }


    /**
     * Applies the external set value to matching connections
     * then send a modification event to all its listeners
     */
    final void applyPressure() {

        // Read first so that the propagation uses the value typed by the user, not the last stored
        // one.
        pressure = pValueField.getValue();

        // the set value is applied to the listening points
        updatePoints(true);

        project.refreshStreamTable();
    }


    /**
     * Validates current values; if everything okay, close the dialog window
     * and update components lists
     */
    final void save() {

        boolean okay = true;

        //reads name
        name = nameField.getText();
        // reads pressure
        pressure = pValueField.getValue();

        int npl = 0;
        // Only a dialog not yet in gazComps is added. One already present keeps its place and only
        // has its fields updated.
        if ((npl = project.gazComps.indexOf(this)) == -1) {//new element
            // An empty name blocks registration, and the dialog stays open with a message.
            if (!name.equals("")) {
                project.gazComps.addElement(this);
            } else {
                JOptionPane.showMessageDialog(this,
                        labels.getString("pres_sans_nom"));
                okay = false;
            }
        }

        // The window closes only when validation passed.
        if (okay) {
            project.refreshStreamTable();
            project.refreshBlockTable();
            this.dispose();
        }
    }


    /**
     * Delete current object among project components list
     * and close dialog window
     */
    final void suppress() {
        boolean confirmed;
        confirmed = DialogUtil.confirm(this,
                dialogLabels.getString("Suppr"),
                dialogLabels.getString("Annuler"),
                dialogLabels.getString("ATTENTION"),
                dialogLabels.getString("Conf_suppr_press"));
        if (confirmed) {
            project.gazComps.removeElement(this);
            project.refreshStreamTable();
        }
        // Closes whether or not the deletion was confirmed.
        this.dispose();
    }


    /**
     * loads points attached to this element and their selection state into the table
     */
    final void loadPoints() {

        int i;

        // Rebuilt from scratch on each call, so rows for points no longer attached disappear.
        this.pointRows = new Vector();

        for (i = 0; i < this.project.connections.size(); i++) {
            Connection stream = (Connection) this.project.connections.elementAt(i);
            // A point belongs to this element when its point field equals the name currently
            // typed, which may differ from the saved name.
            if (stream.pointField.getText().equals(this.nameField.getText())) {
                Object[] ss = new Object[2];
                ss[0] = stream.name;
                if (stream.selectedBox.isSelected()) {
                    ss[1] = "1";
                } else {
                    ss[1] = "0";
                }
                this.pointRows.addElement(ss);
            }
        }
        this.rowCount = this.pointRows.size();

        // The "1"/"0" flags become Boolean values so the check box renderer can draw them.
        this.tableData = new Object[this.rowCount][2];
        for (i = 1; i < this.rowCount + 1; i++) {
            Object ss[] = (Object[]) this.pointRows.elementAt(i - 1);
            this.tableData[i - 1][0] = ss[0];
            if (((String) ss[1]).equals("1")) {
                this.tableData[i - 1][1] = Boolean.TRUE;
            } else {
                this.tableData[i - 1][1] = Boolean.FALSE;
            }
        }

        this.table.revalidate();
        this.repaint();

    }


    /**
     * Opens a double click selected point
     * setting it visible
     * @param e in : the mouse event indicating the selected row
     */
    final void openSelectedPoint(MouseEvent e) {
        // Only double clicks open a point. Single clicks just select the row.
        if (e.getClickCount() >= 2) {
            int im = table.getSelectedRow();
            Object ss[] = (Object[]) pointRows.elementAt(im);
            String s1 = (String) ss[0];
            LinkedElementFrame connection = project.findConnectionByName(s1);
            if (connection != null) {
                connection.setVisible(true);
            }
        }
    }

}
