/*
 * Base window for a node of the project: one main transformation plus a table of branch
 * transformations, each with a flow value. Buttons, mouse presses and the isobaric box reach it
 * through ButtonListener, MouseHandler and IsobaricListener. Branches live in rows, each an
 * Object[2] of a TransfoFrame and its flow text; refreshTable turns rows into tableData, which
 * NodeTableModel displays. Links to transformations are addDependency/addListener pairs keyed
 * "node". attachTransfo and connectTransfo add these pairs, and detachTransfo and
 * disconnectTransfo remove them. Subclasses supply fillRow, onTypeClick, openFlowSettings and
 * onBeforeCalculate.
 */
package proc.thopt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import rg.util.ChoiceDialog;
import rg.util.DoubleChamp;
import rg.util.GraphPanel;
import rg.util.InputDialog;
import rg.util.DialogUtil;

public abstract class NodeFrame extends LinkedElementFrame {

    /**
     * Places every widget with absolute bounds on a null layout and wires the listeners. It then
     * replaces the placeholder texts with localized strings from labels and builds the branch
     * table. The isobaric box starts ticked, which matches calculateOnRun's default of true.
     */
    public NodeFrame() {
        getContentPane().setLayout(null);
        setSize(681, 450);
        setVisible(false);
        panel.setLayout(null);
        getContentPane().add(panel);
        panel.setBounds(0, 0, 681, 450);
        typeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        typeLabel.setText("type");
        panel.add(typeLabel);
        typeLabel.setBounds(180, 0, 60, 24);
        panel.add(nameField);
        nameField.setBounds(48, 0, 120, 24);
        duplicateButton.setText("Duplicate");
        duplicateButton.setActionCommand("connexions");
        panel.add(duplicateButton);
        duplicateButton.setForeground(new java.awt.Color(0, 128, 64));
        duplicateButton.setBounds(432, 24, 132, 24);
        saveButton.setText("Save");
        saveButton.setActionCommand("connexions");
        panel.add(saveButton);
        saveButton.setForeground(java.awt.Color.black);
        saveButton.setBounds(576, 24, 96, 24);
        mainLabel.setText("main process");
        panel.add(mainLabel);
        mainLabel.setBounds(4, 36, 144, 25);
        transfoField.setEditable(false);
        panel.add(transfoField);
        transfoField.setBounds(12, 60, 156, 24);
        typeField.setEditable(false);
        panel.add(typeField);
        typeField.setBounds(252, 0, 168, 24);
        nodeLabel.setText("node");
        panel.add(nodeLabel);
        nodeLabel.setBounds(0, 0, 60, 24);
        mLabel.setText("m global");
        panel.add(mLabel);
        mLabel.setBounds(228, 36, 60, 24);
        mField.setEditable(false);
        panel.add(mField);
        mField.setBounds(288, 36, 120, 24);
        hLabel.setText("h global");
        panel.add(hLabel);
        hLabel.setBounds(228, 72, 60, 24);
        hField.setEditable(false);
        panel.add(hField);
        hField.setBounds(288, 72, 120, 24);
        tLabel.setText("T global");
        panel.add(tLabel);
        tLabel.setBounds(228, 108, 60, 24);
        tField.setEditable(false);
        panel.add(tField);
        tField.setBounds(288, 108, 120, 24);
        calculateButton.setText("Calculate");
        calculateButton.setActionCommand("connexions");
        panel.add(calculateButton);
        calculateButton.setForeground(java.awt.Color.black);
        calculateButton.setBounds(528, 100, 144, 36);
        addBranchButton.setText("add a branch");
        addBranchButton.setActionCommand("add a branch");
        panel.add(addBranchButton);
        addBranchButton.setBounds(456, 144, 200, 36);
        suppressBranchButton.setText("suppress a branch");
        suppressBranchButton.setActionCommand("suppress a branch");
        panel.add(suppressBranchButton);
        suppressBranchButton.setBounds(456, 192, 200, 36);
        flowSettingButton.setText("flow setting");
        flowSettingButton.setActionCommand("flow setting");
        panel.add(flowSettingButton);
        flowSettingButton.setBounds(456, 240, 200, 36);
        suppressButton.setText("Suppress");
        suppressButton.setActionCommand("connexions");
        panel.add(suppressButton);
        suppressButton.setForeground(java.awt.Color.red);
        suppressButton.setBounds(432, 48, 132, 24);
        quitButton.setText("Quit");
        quitButton.setActionCommand("connexions");
        panel.add(quitButton);
        quitButton.setForeground(java.awt.Color.black);
        quitButton.setBounds(576, 48, 96, 24);
        displayButton.setText("display");
        displayButton.setActionCommand("Calculer");
        panel.add(displayButton);
        displayButton.setForeground(java.awt.Color.red);
        displayButton.setFont(new java.awt.Font("Dialog", Font.BOLD, 10));
        displayButton.setBounds(140, 36, 72, 24);
        previousButton.setText("<");
        previousButton.setActionCommand("<");
        panel.add(previousButton);
        previousButton.setBounds(444, 0, 48, 24);
        nextButton.setText(">");
        nextButton.setActionCommand(">");
        panel.add(nextButton);
        nextButton.setBounds(492, 0, 48, 24);
        graphPanel.setLayout(null);
        panel.add(graphPanel);
        graphPanel.setBounds(516, 288, 150, 70);
        isobaricBox.setText("isobaric");
        isobaricBox.setActionCommand("isobaric");
        panel.add(isobaricBox);
        isobaricBox.setBounds(12, 84, 144, 24);
        typeHint.setText("type");
        typeHint.setToolTipText(" double-click to select another type ");
        panel.add(typeHint);
        typeHint.setForeground(java.awt.Color.magenta);
        typeHint.setBounds(24, 276, 240, 24);

        // connect events
        addWindowListener(new WindowCloseListener(this));
        // One shared ButtonListener serves all buttons and tells them apart by object identity.
        ButtonListener buttonListener = new ButtonListener(this);
        calculateButton.addActionListener(buttonListener);
        saveButton.addActionListener(buttonListener);
        duplicateButton.addActionListener(buttonListener);
        addBranchButton.addActionListener(buttonListener);
        suppressBranchButton.addActionListener(buttonListener);
        flowSettingButton.addActionListener(buttonListener);
        suppressButton.addActionListener(buttonListener);
        quitButton.addActionListener(buttonListener);
        displayButton.addActionListener(buttonListener);

        MouseHandler mouseHandler = new MouseHandler(this);
        transfoField.addMouseListener(mouseHandler);

        nextButton.addActionListener(buttonListener);
        previousButton.addActionListener(buttonListener);
        IsobaricListener isobaricListener = new IsobaricListener(this);
        isobaricBox.addItemListener(isobaricListener);
        typeHint.addMouseListener(mouseHandler);

// init
        tableData = new Object[0][5];

        typeLabel.setText(labels.getString("type"));
        duplicateButton.setText(labels.getString("Dupliquer"));
        saveButton.setText(labels.getString("Sauver"));
        mainLabel.setText(labels.getString("veine_princ"));
        nodeLabel.setText(labels.getString("noeud"));
        calculateButton.setText(labels.getString("Calculer"));
        addBranchButton.setText(labels.getString("ajouter_branche"));
        suppressBranchButton.setText(labels.getString("suppr_branch"));
        flowSettingButton.setText(labels.getString("param_debit"));
        suppressButton.setText(labels.getString("Suppr"));
        quitButton.setText(labels.getString("Fermer"));
        isobaricBox.setSelected(true);
        isobaricBox.setText(labels.getString("isobare"));
        displayButton.setText(labels.getString("afficher"));

        getContentPane().remove(duplicateButton);
        // initTable creates table, tableHeader and scrollPane, so the panel and mouse-listener
        // calls below must come after it.
        initTable();
        panel.add(scrollPane);
        scrollPane.setBounds(0, 144, 450, 132);
        table.setBounds(0, 144, 450, 120);
        scrollPane.setBackground(getBackground());
        // The frame, the table and its header share mouseHandler, so double-clicks on any of them
        // reach handleDoubleClick.
        addMouseListener(mouseHandler);
        table.addMouseListener(mouseHandler);
        tableHeader.addMouseListener(mouseHandler);

        typeId = "Node";
        linksButton.setBounds(420, 84, 100, 36);
        elementNames[0] = "basic node";
        // typeHint was added and wired above but is taken off the panel here, so the base node
        // window does not show it.
        panel.remove(typeHint);

        outputs = new BranchDialog[2]; // fill every slot of outputs
        for (int i = 0; i < outputs.length; i++)
            outputs[i] = new BranchDialog(this);
        inputs = new BranchEditor[1]; // fill every slot of inputs
        for (int i = 0; i < inputs.length; i++)
            inputs[i] = new BranchEditor(this);
        components = new ColumnView[1]; // fill every slot of components
        for (int i = 0; i < components.length; i++)
            components[i] = new ColumnView(this);
    }

    /**
     * Takes the name only when the project has no source with that name. Otherwise name and the
     * field stay as they were, and a message ending with the rejected value is shown.
     */
    public void setName(String s) {
        if (project.findSourceByName(s) == null) {
            name = s;
            nameField.setText(name);
        } else
            JOptionPane.showMessageDialog(this, labels.getString("noeud_existe") + s);
    }

    public final String getTypeName() {
        return "node";
    }

    public final TransfoFrame getTransfo() {
        return transfo;
    }

    /**
     * Compares by identity, so an equal but distinct TransfoFrame gives false.
     */
    public final boolean isTransfo(TransfoFrame t) {
        return (t == transfo ? true : false);
    }

    public final double getDebit() {
        return debit;
    }

    public String getSubtitle() {
        return "";
    }

    /** This hook gets called before calculation */
    void onBeforeCalculate() {
    }

    /**
     * The optional temperature adjustment and the subclass hook run before super.Calculate().
     * Listeners are notified with true after it, and the table is rebuilt last so it shows the new
     * values.
     */
    public void Calculate() {
        if (calculateOnRun)
            adjustTemperature();
        onBeforeCalculate();

        if (project.flagP)
            registered = true;
        super.Calculate();
        notifyListeners(true);
        refreshTable();
    }

    /**
     * Sets the main transformation's inlet temperature to the lowest outlet temperature among the
     * branch rows; for example, branch outlets of 80, 65 and 72 give 65. It needs a non-null
     * transfo and at least one row, because rows.elementAt(0) throws on an empty Vector.
     */
    public void adjustTemperature() {
        Connection c = transfo.inlet;
        double tInlet = c.temperature; // read but not used
        Object[] row = (Object[]) rows.elementAt(0);
        TransfoFrame tr = (TransfoFrame) row[0];
        double tOutlet = tr.outlet.temperature;
        // Starts from row 0's value and scans the remaining rows for a lower one.
        for (int i = 1; i < rows.size(); i++) {
            row = (Object[]) rows.elementAt(i);
            tr = (TransfoFrame) row[0];
            if (tr.outlet.temperature < tOutlet)
                tOutlet = tr.outlet.temperature;
        }
        transfo.inlet.setTemperature(tOutlet); // lowest outlet temperature of the branches
    }

    // init of the nodeTableModel, called in constructor
    protected void initTable() {
        // Four headers: transformation name, absolute flow, temperature in the current display
        // unit, and enthalpy. Their count is the model's column count, and NodeTableModel casts
        // each header to String.
        columnNames = new Object[4];
        columnNames[0] = labels.getString("nom_transfo");
        columnNames[1] = "m abs";
        columnNames[2] = "T (" + DialogUtil.temperatureUnit + ")";
        columnNames[3] = "H";
        tableModel = new NodeTableModel(this);
        table = new JTable(tableModel);
        tableHeader = table.getTableHeader();
        scrollPane = new JScrollPane(table);
        scrollPane.setPreferredSize(new Dimension(400, 200));
    }

    /**
     * Rebuilds tableData as rowCount × 4 and passes each branch to fillRow with a 1-based index.
     * With 3 rows, fillRow receives (1, rows[0]), (2, rows[1]) and (3, rows[2]). Cells stay null
     * unless a subclass's fillRow writes them.
     */
    public void refreshTable() {
        rowCount = rows.size();
        tableData = new Object[rowCount][4];
        for (int i = 1; i < rowCount + 1; i++)
            fillRow(i, (Object[]) rows.elementAt(i - 1));
        // revalidate and repaint make the JTable ask the model again, and the model's row count
        // now follows the new array.
        table.revalidate();
        repaint();
    }

    // called for each item in "rows" vector
    protected void fillRow(int index, Object[] row) {
    }

    /**
     * Makes the branch inlet depend on this node, which notifies it.
     */
    void connectTransfo(TransfoFrame t) {
        // The key "node" must match the one disconnectTransfo passes to removeDependency, or the
        // link cannot be undone.
        t.inlet.addDependency(this, "node", "true");
        addListener(t.inlet);
    }

    /**
     * Searches column 0 of rows by identity.
     */
    public final boolean containsTransfo(TransfoFrame t) {
        for (int i = 0; i < rows.size(); i++) {
            Object[] row = (Object[]) rows.elementAt(i);
            TransfoFrame tr = (TransfoFrame) row[0];
            if (tr == t)
                return true;
        }
        return false;
    }

    /**
     * Unlinks t's inlet only if no other row's transformation shares that same inlet Connection
     * object. For example, if branches A and B share inlet C, removing A leaves C linked for B.
     * The tr != t test skips t's own row, so calling this before or after removing that row gives
     * the same result.
     */
    public void disconnectTransfo(TransfoFrame t) {
        boolean suppr = true; // will be set to false when certain
        // that it's not safe to suppress without affecting
        // other transfos
        for (int i = 0; i < rows.size(); i++) {
            Object[] row = (Object[]) rows.elementAt(i);
            TransfoFrame tr = (TransfoFrame) row[0];
            if (tr != t && tr.inlet == t.inlet)
                suppr = false;
        }
        if (suppr) {
            t.inlet.removeDependency(this, "node");
            removeListener(t.inlet);
        }
    }

    /**
     * Reads a saved branch line of the form name, tab, flow. The name is resolved to a load and
     * linked through connectTransfo. The flow is parsed in the file number format and stored as
     * display text (precision argument 8, against 3 in addRow). A line with fewer than two
     * tab-separated tokens makes nextToken throw NoSuchElementException.
     */
    public final void addRowFromLine(String line) {
        String token;
        double m;
        Object[] newRow = new Object[2];
        tokenizer = new StringTokenizer(line, "\t");
        token = tokenizer.nextToken();
        newRow[0] = project.findLoadByName(token);
        connectTransfo((TransfoFrame) newRow[0]);
        token = tokenizer.nextToken();
        m = DialogUtil.parseDouble(token, DialogUtil.fileFormat);
        newRow[1] = DialogUtil.format(m, 8, DialogUtil.displayFormat);
        rows.addElement(newRow);
    }

    /**
     * Adds tr as a branch after linking it through connectTransfo, storing its current getFlow()
     * as display text. Unlike chooseAndAddTransfo, it does not refresh the table.
     */
    public final void addRow(TransfoFrame tr) {
        Object[] newRow = new Object[2];
        newRow[0] = tr;
        connectTransfo(tr);
        newRow[1] = DialogUtil.format(tr.getFlow(), 3, DialogUtil.displayFormat);
        rows.addElement(newRow);
    }

    /**
     * Every show moves the window to (50, 50); hiding leaves the position as it is.
     */
    public void setVisible(boolean showit) {
        if (showit)
            setLocation(50, 50);
        super.setVisible(showit);
    }

    JPanel panel = new JPanel();
    private JLabel typeLabel = new JLabel();
    JTextField nameField = new JTextField();
    JButton duplicateButton = new JButton();
    JButton saveButton = new JButton();
    private JLabel mainLabel = new JLabel();
    JTextField transfoField = new JTextField();
    JTextField typeField = new JTextField();
    private JLabel nodeLabel = new JLabel();
    private JLabel mLabel = new JLabel();
    DoubleChamp mField = new DoubleChamp();
    JLabel hLabel = new JLabel();
    DoubleChamp hField = new DoubleChamp();
    private JLabel tLabel = new JLabel();
    DoubleChamp tField = new DoubleChamp();
    JButton calculateButton = new JButton();
    JButton addBranchButton = new JButton();
    JButton suppressBranchButton = new JButton();
    JButton flowSettingButton = new JButton();
    JButton suppressButton = new JButton();
    JButton quitButton = new JButton();
    JButton displayButton = new JButton();
    JButton previousButton = new JButton();
    JButton nextButton = new JButton();
    /**
     * Display cells, rowCount × 4 after refreshTable. A double-click on the table reads column 0
     * back as a transformation name.
     */
    protected Object[][] tableData;
    protected Object[] columnNames;
    /**
     * Branch list whose elements are Object[2] holding the TransfoFrame and its flow as a String.
     * The table rows follow this order, which suppressBranch relies on when it indexes by the
     * selected row.
     */
    public Vector rows;
    protected TableModel tableModel;
    protected JScrollPane scrollPane;
    protected JTableHeader tableHeader;
    protected JTable table;
    /**
     * Main transformation, linked by attachTransfo and unlinked by detachTransfo.
     */
    TransfoFrame transfo;
    double debit;
    double enthalpy;

    double pressure;
    double temperature;
    /**
     * This window's position in project.nodes, set by ButtonListener when paging.
     */
    int index;

    /**
     * Mirrors the isobaric box; when true, Calculate first runs adjustTemperature.
     */
    boolean calculateOnRun = true;
    GraphPanel graphPanel = new GraphPanel();
    JCheckBox isobaricBox = new JCheckBox();

    JRadioButton openSystemRadio = new JRadioButton();
    JRadioButton closedSystemRadio = new JRadioButton();

    ComponentType componentType;
    /**
     * Number of branch rows at the last refreshTable.
     */
    int rowCount;

    /**
     * Wiring depends on the localized title: for "melangeur" this node depends on the chosen
     * transfo and its outlet, for "diviseur" and "separateur" the branch depends on this
     * node. "diviseur" asks for a flow factor, "1" when cancelled. Cancelling the choice adds
     * nothing.
     */
    private void chooseAndAddTransfo() {
        String retour = ChoiceDialog.choose(this, labels.getString("Choisir_la_transfo"), project.labelsList);
        if (retour != null) {
            Object[] newRow = new Object[2];
            newRow[0] = project.findLoadByName(retour);
            TransfoFrame current = (TransfoFrame) newRow[0];
            // The three title tests are separate ifs. A title that matches none of them still
            // appends the row, unlinked and with a null flow cell, and refreshes the table.
            if (title.equals(labels.getString("melangeur")) || title.equals(labels.getString("melangeur_hum"))) {
                addDependency(current.outlet, "node", "true");
                current.outlet.addListener(this);
                addDependency(current, "node", "true");
                current.addListener(this);
                newRow[1] = "1";
            }
            if (title.equals(labels.getString("diviseur"))) {
                connectTransfo(current);
                retour = InputDialog.ask(this, labels.getString("Entrez_fact_debit"), "");
                if (retour != null)
                    newRow[1] = retour;
                else
                    newRow[1] = "1";
            }
            if (title.equals(labels.getString("separateur"))) {
                connectTransfo(current);
                newRow[1] = "1";
            }
            rows.addElement(newRow);
            refreshTable();
        }
    }

    /**
     * Grows the window by its insets on the first peer creation, so the content keeps the 681 ×
     * 450 size set in the constructor. For example, insets of 4 left, 4 right, 23 top and 4 bottom
     * make the window 689 × 477. Content-pane components are then shifted by the left and top
     * insets.
     */
    public void addNotify() {
        // Record the size of the window prior to calling parents addNotify.
        Dimension size = getSize();

        super.addNotify();

        // laidOut makes later addNotify calls, such as after a dispose and a new show, skip the
        // resize, so the window does not grow each time.
        if (laidOut)
            return;

        // Adjust components according to the insets
        Insets insets = getInsets();
        setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
        Component comps[] = getContentPane().getComponents();
        for (int i = 0; i < comps.length; i++) {
            Point p = comps[i].getLocation();
            p.translate(insets.left, insets.top);
            comps[i].setLocation(p);
        }
        laidOut = true;
    }

    private boolean laidOut = false;
    JLabel typeHint = new JLabel();

    /**
     * Acts only when the click count is 2 or more. On the table header it adds a branch. On the
     * main transformation field it lets the user pick the main transformation. On the table it
     * opens the selected row's transformation, found by the name in column 0 of tableData.
     */
    final void handleDoubleClick(MouseEvent event) {
        Object origin = event.getSource();
        int clicks = event.getClickCount();
        if (clicks >= 2) {
            if (origin == tableHeader) {
                chooseAndAddTransfo();
            }
            if (origin == transfoField) {
                String retour = ChoiceDialog.choose(this, labels.getString("Choisir_la_transfo"), project.labelsList);
                // A cancelled (null) or empty choice leaves the current main transformation in
                // place.
                if ((retour != null) && (!retour.equals("")))
                    setTransfoByName(retour);
            }
            if (origin == table) {
                String transfoName = (String) tableData[table.getSelectedRow()][0];
                TransfoFrame tr = project.findLoadByName(transfoName);
                tr.setVisible(true);
            }
        }
    }

    /**
     * The field shows the name even if no load has it. The links switch only when findLoadByName
     * finds a load, and the old transformation is detached first so it stops notifying this node.
     */
    final void setTransfoByName(String name) {
        if (!name.equals("")) {
            transfoField.setText(name);
            TransfoFrame t = project.findLoadByName(name);
            if (t != null) {
                detachTransfo();
                attachTransfo(t);
            }
        }
    }

    /**
     * Unlinks the current main transformation and links t in its place; attachTransfo does nothing
     * for a null t.
     */
    public final void setTransfo(TransfoFrame t) {
        detachTransfo();
        attachTransfo(t);
    }

    public final void removeTransfo(TransfoFrame t) {
        disconnectTransfo(t);
        // Walks backwards so removeElementAt does not shift rows not yet visited, which lets it
        // remove every row holding t, duplicates included.
        for (int i = rows.size() - 1; i >= 0; i--) {
            Object[] row = (Object[]) rows.elementAt(i);
            TransfoFrame tr = (TransfoFrame) row[0];
            if (tr == t)
                rows.removeElementAt(i);
        }
    }

    /**
     * Two-way link: this node depends on t, and on t's outlet when there is one, and each of them
     * gets this node as a listener. Any previous transformation should be detached first, as
     * setTransfo and setTransfoByName do.
     */
    void attachTransfo(TransfoFrame t) {
        if (t != null) {
            transfo = t;
            transfoField.setText(transfo.name);
            if (transfo.outlet != null) {
                addDependency(transfo.outlet, "node", "true");
                transfo.outlet.addListener(this);
            }
            addDependency(transfo, "node", "true");
            transfo.addListener(this);
        }
    }

    /**
     * Undoes attachTransfo for the current transfo, outlet first; the transfo field still holds
     * its reference afterwards.
     */
    void detachTransfo() {
        if (transfo != null) {
            if (transfo.outlet != null) {
                removeDependency(transfo.outlet, "node");
                transfo.outlet.removeListener(this);
            }
            removeDependency(transfo, "node");
            transfo.removeListener(this);
        }
    }

    public void onNameChanged(String name) {
    }

    /**
     * MouseHandler calls this for presses on typeHint; it is empty here for subclasses to fill.
     */
    void onTypeClick(MouseEvent event) {
    }

    /**
     * flowSettings calls this when at most one row is selected; it is empty here.
     */
    protected void openFlowSettings() {
    }

    /**
     * Saving is the same as applyAndClose.
     */
    public final void saveNode() {
        applyAndClose();
    }

    /**
     * Copies name, main transformation name and title from the fields. A non-empty transformation
     * field relinks transfo to the load of that name. A node not yet in project.nodes is added
     * only if it has a name; an unnamed new node gets a message and its window stays open.
     */
    public final void applyAndClose() {
        name = nameField.getText();
        String tName = transfoField.getText();
        title = typeField.getText();
        if (!tName.equals("")) {
            detachTransfo();
            transfo = project.findLoadByName(tName);
            attachTransfo(transfo);
        }

        int id = project.nodes.indexOf(this);
        boolean ok = true;
        if (id == -1)
            if (!name.equals(""))
                addNode(this);
            else {
                ok = false;
                JOptionPane.showMessageDialog(this, labels.getString("noeud_sans_nom"));
            }

        if (ok) {
            project.refreshEquipmentTable();
            dispose();
        }

    }

    private void addNode(NodeFrame nd) {
        // Capacity is half of project.index, rounded down. With index 41, at most 20 nodes are
        // held, and a 21st is refused with a message ending in 20.
        int max = project.index / 2;
        if (project.nodes.size() < max) {
            project.nodes.addElement(nd);
            project.refreshEquipmentTable();
        } else
            JOptionPane.showMessageDialog(this, labels.getString("m" + "ess" + "_2" + "40") + max);
    }

    /**
     * Asks for confirmation and then for a new name; an empty, cancelled or unchanged name adds
     * nothing. The copy comes from clone() and is appended to project.nodes directly, without
     * addNode's capacity check.
     */
    final void duplicate() {
        String newName;
        boolean veriff = false;
        veriff = DialogUtil.confirm(this, labels.getString("Dupliquer"), labels.getString("Annuler"), labels.getString("ATTENTION"), labels.getString("Conf_duppl"));
        if (veriff) {
            NodeFrame other = null;
            String aStr = " ";
            synchronized (aStr) {
                newName = InputDialog.ask(this, labels.getString("Entrez_nom"), "");
            }
            if (newName != null && !newName.equals("") && !newName.equals(name)) {
                try {
                    other = (NodeFrame) clone();
                } catch (CloneNotSupportedException cE) {
                    System.out.println(cE);
                }
                other.name = newName;
                // the copy gets a name field of its own; the clone shares this window's one
                other.nameField = new JTextField(newName);
                project.nodes.addElement(other);
                project.refreshEquipmentTable();
            }
        }
    }

    final void addBranch() {
        chooseAndAddTransfo();
    }

    /**
     * Needs exactly one selected table row. Its index is used directly in rows, which refreshTable
     * keeps in the same order, and the row's transformation is unlinked before the row is removed.
     */
    final void suppressBranch() {
        if (table.getSelectedRowCount() != 1)
            JOptionPane.showMessageDialog(this, labels.getString("Select_lign"));
        else {
            String message = labels.getString("Conf_suppr");
            boolean veriff = DialogUtil.confirm(this, labels.getString("Suppr"), labels.getString("Annuler"), labels.getString("ATTENTION"), message);
            if (veriff) {
                int id = table.getSelectedRow();
                Object[] row = (Object[]) rows.elementAt(id);
                TransfoFrame t = (TransfoFrame) row[0];
                disconnectTransfo(t);
                rows.removeElementAt(id);
                refreshTable();
            }
        }
    }

    /**
     * More than one selected row gets a message; zero or one selected row goes to the
     * openFlowSettings hook.
     */
    final void flowSettings() {
        if (table.getSelectedRowCount() > 1)
            JOptionPane.showMessageDialog(this, labels.getString("Select_lign"));
        else
            openFlowSettings();
    }

    final void suppressNode() {
        deleteNode(false);
    }

    /**
     * simultaneous only picks the confirmation text, and the second text ends with this window's
     * name. On confirmation the node leaves project.nodes and the calculable list, is flagged
     * suppressed, and its window closes.
     */
    public final void deleteNode(boolean simultaneous) {
        String message = "";
        if (!simultaneous)
            message = labels.getString("Conf_suppr_node");
        else
            message = labels.getString("Conf_suppr_node_simul") + getName();
        boolean veriff = DialogUtil.confirm(this, labels.getString("Suppr"), labels.getString("Annuler"), labels.getString("ATTENTION"), message);
        if (veriff) {
            project.nodes.removeElement(this);
            project.removeCalculable(this);
            suppressed = true;
            project.refreshEquipmentTable();
            dispose();
        }
    }

    /**
     * Opens the main transformation's window, or shows a message when none is set.
     */
    final void showTransfo() {
        if (transfo != null)
            transfo.setVisible(true);
        else
            JOptionPane.showMessageDialog(this, labels.getString("imp_aff_trsf"));
    }

}
