package proc.thopt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.Serializable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;
import rg.util.DisplayPanel;
import rg.util.DoubleChamp;

/**
 * Main project window: absolute-positioned tables and fields for points, processes, pressures,
 * nodes and heat exchangers, plus the menu bar. The project's element lists are the public Vectors
 * below.
 */
public class ProjetDemo extends  JFrame implements Serializable
{
   /**
    * Loaded once, when the class is initialised, with DialogUtil's bundle name and locale. Both
    * must be set before this class is first touched, and later locale changes do not reach this
    * bundle.
    */
   protected static ResourceBundle messages = ResourceBundle.getBundle(rg.util.DialogUtil.bundleName, rg.util.DialogUtil.locale);
   public Vector transfos;
   public Vector connections;
   public Vector auxiliaryList;
   public Vector gazComps;
   public Vector nodes;
   public  Vector heatExchangers;
   private Vector calculables;
   Vector extraList;
   private StringBuffer buffer;
   public int index;

   public String projectName, label, basePath, comment2, author;
   private String schemaName="";
   rg.util.CalculationHelper calculationHelper;
   private String message="quickrefThopt";
   private JFrame parentFrame=null;

   public LicenseManager calculator;

   private String modelFileName;


   boolean modified=true;

   protected Object[][] blockTableData;
   protected Object[][] defaultRows;
   protected Object[][] propertyRows;
   protected Object[][] equipmentTableData;
   protected Object[][] exchangerTableData;

   /**
    * These name arrays read the bundle when each instance is created, so any key missing from the
    * bundle fails construction with a MissingResourceException.
    */
   private String[]
         dataNames={messages.getString("melangeur"),messages.getString("diviseur"), messages.getString("separateur"),
	                             messages.getString("melangeur_hum"), "external mixer", "external divider"
	                             };

   /**
    * Its last entry is dropped at the end of the constructor when DialogUtil.version is below
    * 1.45, so code indexing this array must not assume seven entries.
    */
   private String[] processTypeNames={messages.getString("compression"), messages.getString("detente"), messages.getString("combustion"),
	                                      messages.getString("echange"), messages.getString("laminage"), messages.getString("humides"),
	                                       messages.getString("ext")};
   String[] blockNames={messages.getString("contre_courant"),messages.getString("co_courant"),
					                   messages.getString("p_n"),messages.getString("crois_mel_max"),
					                   messages.getString("crois_mel_min"),messages.getString("crois_non_mel")};
   private String[] exchangerTypes={"thermal coupler", "heat exchanger"};
   private String[]	formats={messages.getString("chauffage"),messages.getString("refroidissement"),
		       messages.getString("soufflage"),messages.getString("humid_eau_vap"),
		       messages.getString("humid_adiab"),messages.getString("dessication")};

    protected Object[] extraOptions, minValues, maxValues, equipmentHeaders;


    private TableModel pointTableModel, tableModelSide, propertyTableModel;

    private JScrollPane pointScrollPane, scrollSide, propertyScrollPane, equipmentScroll, exchangerScroll;

   private JTableHeader tableHeader, headerSide, headerBottom, equipmentHeader, exchangerHeader;

   private JTable blockTable, operationTable, propertyTable;

   public JTable dataTable, exchangerTable;

   private rg.corps.CorpsFinder corpsFinder;

   rg.corps.CorpsContainer chartContainer;

   boolean flagP=false;
   public boolean enabled=false;
   private boolean flagA=false;
   public boolean flagC=false;
   private boolean flagB=false;
   boolean active=true;

   private ChartController chartController=null;

   TableFrame currentTableModel=null;

   private TableFrame examplesDialog=null;

   CalculationRunner calculationRunner=null;

   Results fluidPanel=null;
   ReferenceManualFrame calcPanel=null;
   PilotFrame pilotFrame=null;

   private String directory="";


        private Class[] componentClasses;
        private String[] defaultNames=new String[3];
        Vector internalClassEntries;
        private String[] componentNames, componentTypes, componentFiles;
        private double[] pressureValues=new double[3];
        private String comment="";

        boolean dirty=true;

	private boolean autosave=false;


	   private JPanel mainPanel= new JPanel();

   public rg.util.DoubleChamp idCha = new rg.util.DoubleChamp();

   private JLabel idLbl = new JLabel();
   private JLabel hpLbl = new JLabel();
   public rg.util.DoubleChamp hpCha = new rg.util.DoubleChamp();
   private JLabel lsLbl = new JLabel();
   public rg.util.DoubleChamp etLbl = new rg.util.DoubleChamp();
   JButton addButton = new JButton();
   JButton cancelButton = new JButton();
   private JLabel pertesLbl = new JLabel();
   private rg.util.DoubleChamp pesCha = new rg.util.DoubleChamp();
   private JLabel agtLbl = new JLabel();
   private rg.util.DoubleChamp atCha = new rg.util.DoubleChamp();
   JCheckBox autoCalcBox = new JCheckBox();
   JCheckBox autoFlowCheckBox = new JCheckBox();
   private JLabel pointsLabel = new JLabel();
   private JLabel infoLabel = new JLabel();
   private JLabel heatExchangersLabel = new JLabel();
   private JLabel nodesLabel = new JLabel();
   private JLabel statusLabel = new JLabel();
   JLabel imageLabel=new JLabel();
   private JLabel equipmentCountLabel = new JLabel();
   private JLabel processCountLabel = new JLabel();
   private JLabel blockCountLabel = new JLabel();
   private JLabel exchangerCountLabel = new JLabel();
   private DisplayPanel dataPanel=new DisplayPanel();
   private JLabel flowRateUnitLabel = new JLabel();
   JComboBox comboBox=new JComboBox();
   private JLabel pressuresLabel = new JLabel();
   private JLabel pressureCountLabel = new JLabel();

   private JLabel projectLabel = new JLabel();
   private JLabel schemaLabel = new JLabel();
   private JMenuBar menuBar = new JMenuBar();
   private JMenu fileMenu = new JMenu();
   JMenuItem createItem = new JMenuItem();
   JMenuItem editItem = new JMenuItem();
   protected JMenuItem saveMenuItem = new JMenuItem();
   JMenuItem saveAsItem = new JMenuItem();
   private JSeparator fileSeparator = new JSeparator();
   JMenuItem deleteItem = new JMenuItem();
   JMenuItem exampleLibraryItem = new JMenuItem();
   JMenuItem closeItem = new JMenuItem();
   private JSeparator menuSeparatorA = new JSeparator();
   JMenuItem exitItem = new JMenuItem();
   private JMenu editMenu = new JMenu();
   JMenuItem exportResultsItem = new JMenuItem();
   JMenuItem exportCycleItem = new JMenuItem();
   JMenuItem cutItem = new JMenuItem();
   JMenuItem copyItem = new JMenuItem();
   private JMenu specialMenu = new JMenu();
   JMenuItem diagramEditorItem = new JMenuItem();
   JMenuItem chartManagerItem = new JMenuItem();
   private JSeparator firstSpecialSeparator = new JSeparator();
   JMenuItem gridItem = new JMenuItem();
   private JSeparator menuSeparatorC = new JSeparator();
   JMenuItem exportMenuItem = new JMenuItem();
   JMenuItem diagnosisToolsItem = new JMenuItem();
   JMenuItem fullScreenItem = new JMenuItem();
   JMenuItem aboutItem = new JMenuItem();
   private JSeparator menuSeparator = new JSeparator();
   JMenuItem aboutItem2 = new JMenuItem();
   JMenuItem aboutMenuItem = new JMenuItem();
   JMenuItem classManagerItem = new JMenuItem();
   JMenuItem referenceManualsItem = new JMenuItem();
   private JMenu helpMenu = new JMenu();
   JMenuItem quickReferenceItem = new JMenuItem();
   JMenuItem aboutItem3 = new JMenuItem();
   JMenuItem exitMenuItem = new JMenuItem();
   JMenuItem globalPropertiesItem = new JMenuItem();

   /**
    * Builds the whole window hidden; the caller has to make it visible. Every text set here in
    * English is replaced from the bundle further down.
    */
   public  ProjetDemo ()
   {
       new String("\t");
       new String("\n");

	 projectName ="";
	 schemaName ="";

        setJMenuBar(menuBar);
        // With a null layout nothing is sized automatically; every component added below needs its
        // own setBounds or it stays invisible.
        getContentPane().setLayout(null);
        setSize(793,565);
        setVisible(false);

	  mainPanel.setLayout(null);
	  getContentPane().add(mainPanel);
	  mainPanel.setBounds(0,0,780,564);

	  idCha.setSelectionColor(new Color(204, 204, 255));
	  idCha.setSelectedTextColor(java.awt.Color.black);
	  idCha.setCaretColor(java.awt.Color.black);
	  idCha.setDisabledTextColor(new Color(153, 153, 153));
	  idCha.setEditable(false);
	  mainPanel.add(idCha);
	  idCha.setBounds(516,168,98,24);

	  idLbl.setText("efficiency");
	  mainPanel.add(idLbl);

	  idLbl.setBounds(390,168,124,24);

	  hpLbl.setText("useful energy");
	  mainPanel.add(hpLbl);

	  hpLbl.setBounds(390,192,124,24);



	  hpCha.setSelectionColor(new Color(204, 204, 255));
	  hpCha.setSelectedTextColor(java.awt.Color.black);
	  hpCha.setCaretColor(java.awt.Color.black);
	  hpCha.setDisabledTextColor(new Color(153, 153, 153));
	  hpCha.setEditable(false);
	  mainPanel.add(hpCha);

	  hpCha.setBounds(516,192,98,24);

	  lsLbl.setText("purchased energy");
	  mainPanel.add(lsLbl);

	  lsLbl.setBounds(390,216,124,24);

	  etLbl.setSelectionColor(new Color(204, 204, 255));
	  etLbl.setSelectedTextColor(java.awt.Color.black);
	  etLbl.setCaretColor(java.awt.Color.black);
	  etLbl.setDisabledTextColor(new Color(153, 153, 153));
	  etLbl.setEditable(false);
	  mainPanel.add(etLbl);
	  etLbl.setBounds(516,216,98,24);



	  addButton.setText("Balance");
	  // Both buttons send the same command, so the shared action handler cannot tell them apart by
	  // command string.
	  addButton.setActionCommand("Bilan");
	  mainPanel.add(addButton);

	  addButton.setBounds(468,132,120,24);

	  cancelButton.setText("Recalculate");
	  cancelButton.setActionCommand("Bilan");
	  mainPanel.add(cancelButton);

	  cancelButton.setBounds(390,252,120,36);


	  pertesLbl.setText("invalidated types");
	  mainPanel.add(pertesLbl);

	  pertesLbl.setBounds(390,300,124,24);

	  pesCha.setSelectionColor(new Color(204, 204, 255));
	  pesCha.setSelectedTextColor(java.awt.Color.black);
	  pesCha.setCaretColor(java.awt.Color.black);
	  pesCha.setDisabledTextColor(new Color(153, 153, 153));
	  pesCha.setEditable(false);
	  mainPanel.add(pesCha);
	  pesCha.setBounds(516,300,98,24);




	  agtLbl.setText("calculable types");
	  mainPanel.add(agtLbl);

	  agtLbl.setBounds(390,324,124,24);

	  atCha.setSelectionColor(new Color(204, 204, 255));
	  atCha.setSelectedTextColor(java.awt.Color.black);
	  atCha.setCaretColor(java.awt.Color.black);
	  atCha.setDisabledTextColor(new Color(153, 153, 153));
	  atCha.setEditable(false);
	  mainPanel.add(atCha);

	  atCha.setBounds(516,324,98,24);


      autoCalcBox.setText("locked");
      autoCalcBox.setActionCommand("locked");
      mainPanel.add(autoCalcBox);

      autoCalcBox.setBounds(522,268,90,20);

      autoFlowCheckBox.setText("auto flow");
      // Shares the "locked" command with autoCalcBox; both boxes go to the same item handler.
      autoFlowCheckBox.setActionCommand("locked");
      mainPanel.add(autoFlowCheckBox);
      autoFlowCheckBox.setBounds(522,250,132,20);

	  pointsLabel.setText("points");
	  mainPanel.add(pointsLabel);
	  pointsLabel.setForeground(Color.red);
	  pointsLabel.setBounds(36,0,192,24);


	  infoLabel.setText("processes");
	  mainPanel.add(infoLabel);
	  infoLabel.setForeground(Color.red);
	  infoLabel.setBounds(36,165,192,24);


       pressuresLabel.setText("pressure setting");
       // Added to the content pane, not mainPanel, so it sits beside the panel rather than inside
       // it.
       getContentPane().add(pressuresLabel);
       pressuresLabel.setForeground(Color.red);
       pressuresLabel.setBounds(432,0,192,24);

	  heatExchangersLabel.setText("heat exchangers");
	  mainPanel.add(heatExchangersLabel);
	  heatExchangersLabel.setForeground(Color.red);
	  heatExchangersLabel.setBounds(432,355,192,24);

	  nodesLabel.setText("nodes");
	  mainPanel.add(nodesLabel);
	  nodesLabel.setForeground(Color.red);
	  nodesLabel.setBounds(36,330,192,24);

	  mainPanel.add(statusLabel);
	  statusLabel.setForeground(Color.black);
	  statusLabel.setFont(new Font("Dialog",Font.PLAIN,10));
	  statusLabel.setBounds(12,485,360,16);

	  imageLabel.setText("Image");
	  mainPanel.add(imageLabel);
	  imageLabel.setBounds(624,90,132,156);

	  equipmentCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	  mainPanel.add(equipmentCountLabel);
	  equipmentCountLabel.setForeground(Color.red);
	  equipmentCountLabel.setBounds(0,330,30,24);

	  processCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	  mainPanel.add(processCountLabel);
	  processCountLabel.setForeground(Color.red);
	  processCountLabel.setBounds(0,165,30,24);

	  blockCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	  mainPanel.add(blockCountLabel);
	  blockCountLabel.setForeground(Color.red);
	  blockCountLabel.setBounds(0,0,30,24);

	  pressureCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	  getContentPane().add(pressureCountLabel);
	  pressureCountLabel.setForeground(Color.red);
	  pressureCountLabel.setBounds(396,0,30,24);

	  exchangerCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	  mainPanel.add(exchangerCountLabel);
	  exchangerCountLabel.setForeground(Color.red);
	  exchangerCountLabel.setBounds(396,355,30,24);


         dataPanel.setLayout(null);
        mainPanel.add(dataPanel);
         dataPanel.setBounds(612,12,144,72);

	  flowRateUnitLabel.setText("flow rate unit");
	  mainPanel.add(flowRateUnitLabel);
	  flowRateUnitLabel.setBounds(636,300,120,24);

	  // Shows at most four units before scrolling. Items are added in DialogUtil.flowUnits order,
	  // so a selected index is also an index into flowUnits.
	  comboBox.setMaximumRowCount(4);
	  mainPanel.add(comboBox);
	  comboBox.setBounds(636,324,108,24);

	  projectLabel.setText("project name");
	  getContentPane().add(projectLabel);
	  projectLabel.setBounds(12,-24,360,24);

	  schemaLabel.setText("Associated diagram");
	  getContentPane().add(schemaLabel);
	  schemaLabel.setBounds(400,-24,396,24);

	  fileMenu.setText("Project files");
	  fileMenu.setActionCommand("Project files");
	  menuBar.add(fileMenu);
	  createItem.setText("New project");
	  createItem.setActionCommand("New project");
	  // Key code 78 is VK_N and modifier 2 is InputEvent.CTRL_MASK, so this is Ctrl+N. The other
	  // accelerators follow the same pattern.
	  createItem.setAccelerator(KeyStroke.getKeyStroke(78, 2));
	  fileMenu.add(createItem);
	  editItem.setText("Open a project");
	  editItem.setActionCommand("Open a project");
	  editItem.setAccelerator(KeyStroke.getKeyStroke(79, 2));
	  fileMenu.add(editItem);
	  saveMenuItem.setText("Save ...");
	  saveMenuItem.setActionCommand("Save a project");
	  saveMenuItem.setAccelerator(KeyStroke.getKeyStroke(83, 2));
	  fileMenu.add(saveMenuItem);
	  saveAsItem.setText("Save as ...");
	  saveAsItem.setActionCommand("Save as ...");
	  fileMenu.add(saveAsItem);
	  fileMenu.add(fileSeparator);
	  deleteItem.setText("Project library");
	  deleteItem.setActionCommand("Project library");
	  fileMenu.add(deleteItem);
	  exampleLibraryItem.setText("Example library");
	  exampleLibraryItem.setActionCommand("Example library");
	  fileMenu.add(exampleLibraryItem);
	  closeItem.setText("Textbook library");
	  closeItem.setActionCommand("Textbook library");
	  closeItem.setAccelerator(KeyStroke.getKeyStroke(69, 2));
	  fileMenu.add(closeItem);
	  fileMenu.add(menuSeparatorA);
	  exitItem.setText("Quit");
	  exitItem.setActionCommand("Quit");
	  exitItem.setAccelerator(KeyStroke.getKeyStroke(81, 2));
	  fileMenu.add(exitItem);

	  editMenu.setText("Result files");
	  editMenu.setActionCommand("Result files");
	  menuBar.add(editMenu);
	  exportResultsItem.setText("Export results");
	  exportResultsItem.setActionCommand("Export results");
	  editMenu.add(exportResultsItem);
	  exportCycleItem.setText("Export cycle file");
	  exportCycleItem.setActionCommand("Export cycle file");
	  editMenu.add(exportCycleItem);
	  cutItem.setText("Export pinch method fluids");
	  cutItem.setActionCommand("Export pinch method fluids");
	  editMenu.add(cutItem);
	  copyItem.setText("Export exergy calculations");
	  copyItem.setActionCommand("Export exergy calculations");
	  copyItem.setForeground(Color.black);
	  copyItem.setBackground(new Color(204, 204, 204));
	  copyItem.setFont(new Font("Dialog",Font.BOLD,12));
	  editMenu.add(copyItem);

	  specialMenu.setText("Special");
	  specialMenu.setActionCommand("Special");
	  menuBar.add(specialMenu);
	  diagramEditorItem.setText("Diagram editor");
	  diagramEditorItem.setActionCommand("Diagram editor");
	  diagramEditorItem.setAccelerator(KeyStroke.getKeyStroke(68, 2));
	  specialMenu.add(diagramEditorItem);
	  chartManagerItem.setText("Chart manager");
	  chartManagerItem.setActionCommand("Chart manager");
	  // Modifier 8 is InputEvent.ALT_MASK, so this one is Alt+C rather than Ctrl.
	  chartManagerItem.setAccelerator(KeyStroke.getKeyStroke(67, 8));
	  specialMenu.add(chartManagerItem);
	  specialMenu.add(firstSpecialSeparator);
	  gridItem.setText("Start Optimization Frame");
	  gridItem.setActionCommand("Start Optimization Frame");
	  gridItem.setAccelerator(KeyStroke.getKeyStroke(77, 2));
	  specialMenu.add(gridItem);
	  specialMenu.add(menuSeparatorC);
	  exportMenuItem.setText("Recalculation tools");
	  exportMenuItem.setActionCommand("Recalculation tools");
	  exportMenuItem.setAccelerator(KeyStroke.getKeyStroke(82, 2));
	  specialMenu.add(exportMenuItem);
	  diagnosisToolsItem.setText("Diagnosis tools");
	  diagnosisToolsItem.setActionCommand("Diagnosis tools");
	  specialMenu.add(diagnosisToolsItem);
	  fullScreenItem.setText("Sensitivity analyses");
	  fullScreenItem.setActionCommand("Sensitivity analyses");
	  specialMenu.add(fullScreenItem);
	  aboutItem.setText("Substance management");
	  aboutItem.setActionCommand("Substance management");
	  specialMenu.add(aboutItem);
	  specialMenu.add(menuSeparator);
	  aboutItem2.setText("Pilot frame");
	  aboutItem2.setActionCommand("Pilot frame");
	  specialMenu.add(aboutItem2);
	  aboutMenuItem.setText("External class viewer");
	  // No action command is set here or on the next item, so Swing reports the button text as the
	  // command. That text changes when the bundle strings are applied below.
	  specialMenu.add(aboutMenuItem);
	  classManagerItem.setText("External class manager");
	  specialMenu.add(classManagerItem);

	  helpMenu.setText("Help");
	  helpMenu.setActionCommand("Help");
	  menuBar.add(helpMenu);
	  referenceManualsItem.setText("Reference manuals");
	  referenceManualsItem.setActionCommand("Reference manuals");
	  referenceManualsItem.setForeground(Color.black);
	  referenceManualsItem.setBackground(new Color(204, 204, 204));
	  referenceManualsItem.setFont(new Font("Dialog",Font.BOLD,12));
	  helpMenu.add(referenceManualsItem);
	  quickReferenceItem.setText("Quick reference");
	  quickReferenceItem.setActionCommand("Quick reference");
	  helpMenu.add(quickReferenceItem);
	  aboutItem3.setText("About");
	  aboutItem3.setActionCommand("About");
	  helpMenu.add(aboutItem3);
	  exitMenuItem.setText("License");
	  exitMenuItem.setActionCommand("License");
	  helpMenu.add(exitMenuItem);
	  globalPropertiesItem.setText("Global properties");
	  globalPropertiesItem.setActionCommand("Global properties");
	  helpMenu.add(globalPropertiesItem);

	      // Runs after all menus and items are in place.
	      setMnemonics();

	String[] ext={"extThopt2.zip","extUser2.zip"};
	// A fresh list is in place before loadComponentJars is given the two archive names.
	internalClassEntries=new Vector();
	loadComponentJars (ext);

        // Overwritten with the project directory near the end of the constructor; this value only
        // lasts until then.
        basePath=System.getProperty("user.dir");
        buffer=new StringBuffer("projet.txt");

        corpsFinder=new rg.corps.CorpsFinder();

        chartContainer=new rg.corps.CorpsContainer();

        modelFileName="l" + "ic" + "_d" + "em" + "o" + ".b"+"in";

    // Gets this frame and the model file name built on the line above.
    calculator= new LicenseManager(this, modelFileName);

	// All tables start with zero rows. The column counts match the header arrays: 4 for points and
	// processes, 2 for pressures, 3 for equipment and exchangers.
	blockTableData=new Object[0][4];
	defaultRows=new Object[0][4];
	propertyRows=new Object[0][2];
	equipmentTableData=new Object[0][3];
	exchangerTableData=new Object[0][3];

		transfos = new Vector();
	 	connections = new Vector();

	       auxiliaryList = new Vector();
	       gazComps = new Vector();
	       nodes = new Vector();
	       heatExchangers = new Vector();
	       extraList = new Vector();
	       calculables = new Vector();
	       new Vector();

       // Save stays off until something else enables it.
       this.saveMenuItem.setEnabled (false);


		   	  // e^2.303 is about 10.004, and the int cast truncates it, so index starts at 10.
		   	  index = (int) Math.exp(2.303);



       // Column headers for the point table, filled before PointTableModel is built from this
       // frame.
       extraOptions= new Object[ 4];
	   extraOptions[0]=messages.getString("nom_point");
	   extraOptions[1]=messages.getString("corps");
	   extraOptions[2]=messages.getString("p_(bar)");
	   extraOptions[3]=rg.util.DialogUtil.pointHeader;

	        pointTableModel = new PointTableModel(this);

	        blockTable = new JTable(pointTableModel);

	        tableHeader= blockTable.getTableHeader();

                pointScrollPane = new JScrollPane(blockTable);

                pointScrollPane.setPreferredSize(new Dimension(400, 150));



     	// Column headers for the process table: name, upstream point, downstream point, type.
     	minValues= new Object[4];
		minValues[0]=messages.getString("nom_transfo");
		minValues[1]=messages.getString("point_amont");
		minValues[2]=messages.getString("point_aval");
		minValues[3]=messages.getString("type_transfo");

	        tableModelSide = new TransfoTableModel(this);

                operationTable = new JTable(tableModelSide);

                headerSide = operationTable.getTableHeader();

                scrollSide = new JScrollPane(operationTable);

                scrollSide.setPreferredSize(new Dimension(400, 150));

	        maxValues= new Object[2];
		maxValues[0]=messages.getString("nom");
		maxValues[1]=messages.getString("valeur");
	        propertyTableModel = new PressureTableModel(this);

                propertyTable = new JTable(propertyTableModel);

                headerBottom = propertyTable.getTableHeader();

                propertyScrollPane = new JScrollPane(propertyTable);

                propertyScrollPane.setPreferredSize(new Dimension(200, 100));

                // Nothing else in this constructor assigns equipmentScroll, dataTable,
                // equipmentHeader, exchangerScroll, exchangerTable or exchangerHeader. These two
                // calls must stay ahead of the layout and listener code that dereferences them.
                buildEquipmentTable();
                buildExchangerTable();

	   setTitle("Projet");

	   mainPanel.add(pointScrollPane);
	   pointScrollPane.setBounds(0,25,380,130);
	   pointScrollPane.setBackground(getBackground());
	   blockTable.setBounds(0,25,380,120);

	   mainPanel.add(scrollSide);
	   scrollSide.setBounds(0,190,380,130);
	   scrollSide.setBackground(getBackground());
	   operationTable.setBounds(0,190,380,120);

	   mainPanel.add(equipmentScroll);
	   equipmentScroll.setBounds(0,355,380,130);
	   equipmentScroll.setBackground(getBackground());
	   dataTable.setBounds(0,355,380,120);

	   propertyScrollPane.setBounds(400,30,200,90);
	   propertyTable.setBounds(400,30,200,90);
	   propertyScrollPane.setBackground(getBackground());

	   exchangerScroll.setBounds(400,380,300,110);
	   exchangerScroll.setBackground(getBackground());
	   mainPanel.add(exchangerScroll);
	   exchangerTable.setBounds(400,380,300,100);

        // Listeners are attached only after every table and header exists; moving this block
        // earlier would dereference null fields.
        this.addWindowListener (new MainWindowListener(this));
        MainActionListener actionHandler=new MainActionListener(this);
	   addButton.addActionListener(actionHandler);
	   cancelButton.addActionListener(actionHandler);

	   // One item handler serves both check boxes and the flow unit combo box.
	   MainItemListener itemHandler=new MainItemListener(this);
	   autoCalcBox.addItemListener(itemHandler);
	   autoFlowCheckBox.addItemListener(itemHandler);

	   editItem.addActionListener(actionHandler);
	   saveMenuItem.addActionListener(actionHandler);
	   exitItem.addActionListener(actionHandler);
	   exportResultsItem.addActionListener(actionHandler);
	   exportCycleItem.addActionListener(actionHandler);
	   cutItem.addActionListener(actionHandler);
	   gridItem.addActionListener(actionHandler);
	   createItem.addActionListener(actionHandler);
	   saveAsItem.addActionListener(actionHandler);

	   chartManagerItem.addActionListener(actionHandler);
	   deleteItem.addActionListener(actionHandler);
	   exampleLibraryItem.addActionListener(actionHandler);
	   quickReferenceItem.addActionListener(actionHandler);
	   aboutItem3.addActionListener(actionHandler);
	   exitMenuItem.addActionListener(actionHandler);

        addKeyListener (new MainKeyListener(this));
	   diagramEditorItem.addActionListener(actionHandler);
	   exportMenuItem.addActionListener(actionHandler);
	   diagnosisToolsItem.addActionListener(actionHandler);
	   fullScreenItem.addActionListener(actionHandler);
         globalPropertiesItem.addActionListener(actionHandler);

	   // One mouse handler serves the frame, the two title labels, the image, every table and
	   // every table header.
	   MainMouseListener mouseHandler=new MainMouseListener(this);
	   projectLabel.addMouseListener(mouseHandler);
	   schemaLabel.addMouseListener(mouseHandler);

	   imageLabel.addMouseListener(mouseHandler);

	   aboutItem.addActionListener(actionHandler);
	   closeItem.addActionListener(actionHandler);
	   aboutItem2.addActionListener(actionHandler);
	   aboutMenuItem.addActionListener(actionHandler);
	   classManagerItem.addActionListener(actionHandler);
	   copyItem.addActionListener(actionHandler);
	   referenceManualsItem.addActionListener(actionHandler);
	   comboBox.addItemListener(itemHandler);



	   addMouseListener(mouseHandler);
	   operationTable.addMouseListener(mouseHandler);
	   blockTable.addMouseListener(mouseHandler);
	   propertyTable.addMouseListener(mouseHandler);
	   dataTable.addMouseListener(mouseHandler);
	   exchangerTable.addMouseListener(mouseHandler);
	   tableHeader.addMouseListener(mouseHandler);
	   headerSide.addMouseListener(mouseHandler);
	   headerBottom.addMouseListener(mouseHandler);
	   equipmentHeader.addMouseListener(mouseHandler);
	   exchangerHeader.addMouseListener(mouseHandler);

		 // From here on, the visible texts come from the bundle and replace the English defaults
		 // set above.
		 idLbl.setText(messages.getString("efficacite"));
		 hpLbl.setText(messages.getString("energie_utile"));
		 lsLbl.setText(messages.getString("energie_payante"));
	       addButton.setText(messages.getString("Bilan"));
		 cancelButton.setText(messages.getString("Recalc"));
		 pertesLbl.setText(messages.getString("types_inval"));
		 agtLbl.setText(messages.getString("types_calculables"));
		 autoCalcBox.setText(messages.getString("verrouille"));
		 autoFlowCheckBox.setText(messages.getString("debit_auto"));
		 createItem.setText(messages.getString("Nouveau_proj"));
		 editItem.setText(messages.getString("Charger_un_projet"));
		 saveMenuItem.setText(messages.getString("Sauver_le_projet"));
		 saveAsItem.setText(messages.getString("Sauversous"));
		 globalPropertiesItem.setText(messages.getString("PropriGlob"));
		 exitItem.setText(messages.getString("Quitter"));
		 fileMenu.setText(messages.getString("Fichiers_projet"));
		 editMenu.setText(messages.getString("Fichiers_resultat"));
		 specialMenu.setText(messages.getString("Special"));
		 exportResultsItem.setText(messages.getString("Exporter_resultats"));
		 exportCycleItem.setText(messages.getString("Exporter_fich_cycle"));
		 chartManagerItem.setText(messages.getString("GestDiag"));
		 cutItem.setText(messages.getString("Exporter_fich_pinct"));
		 gridItem.setText(messages.getString("Ecran_Optim"));
		 diagramEditorItem.setText(messages.getString("Edit_schem"));
		 exportMenuItem.setText(messages.getString("OutilsRecalc"));
		 diagnosisToolsItem.setText(messages.getString("OutilsDiagnos"));
		 fullScreenItem.setText(messages.getString("Anal_sensit"));
		 aboutItem.setText(messages.getString("GestCorps"));
		 deleteItem.setText(messages.getString("LibProj"));
		 exampleLibraryItem.setText(messages.getString("LibEx"));
		 closeItem.setText(messages.getString("LibLivre"));
		 helpMenu.setText(messages.getString("Aide"));
		 quickReferenceItem.setText(messages.getString("ref_rap"));
		 aboutItem3.setText(messages.getString("Apropos"));
		 exitMenuItem.setText(messages.getString("Licence"));
		 pointsLabel.setText(messages.getString("POINTS"));
		 infoLabel.setText(messages.getString("TRANSFOS"));
		 pressuresLabel.setText(messages.getString("PRESSIONS_IMP"));
		 heatExchangersLabel.setText(messages.getString("ECHANGEURS"));
		 nodesLabel.setText(messages.getString("NOEUDS"));
		 // The image area starts empty, with only a lowered etched border to mark it.
		 imageLabel.setText("");
		 imageLabel.setBorder(new EtchedBorder(EtchedBorder.LOWERED) );
		 projectLabel.setText(messages.getString("Nom_du_projet"));
		 schemaLabel.setText(messages.getString("SchemaAssocie"));

		 copyItem.setText(messages.getString("Export_Exerg_Calc"));
		 aboutItem2.setText(messages.getString("Pilot_frame"));
		 aboutMenuItem.setText(messages.getString("Ext_Class_Viewer"));
		 classManagerItem.setText(messages.getString("Ext_Class_Manager"));
		 referenceManualsItem.setText(messages.getString("Ref_Manuals"));
		 flowRateUnitLabel.setText(messages.getString("unit_debit"));

		 // Fills the unit choices after the item listener is attached, so adding the first item
		 // may already fire a selection event to it.
		 for (int i=0; i<rg.util.DialogUtil.flowUnits.length; i++)
		 {
		     this.comboBox.addItem(rg.util.DialogUtil.flowUnits[i]);
		 }

	      // Replaces the provisional "Projet" title set earlier.
	      setTitle("THERMOPTIM Java. "+messages.getString("Copyright_J._Martin_1999"));

	new StringBuffer(String.valueOf(rg.util.DialogUtil.rootDir)).append(File.separator).append("res").append(File.separator);
	// Each directory path ends with a separator, so a file name can be appended directly. For
	// example, rootDir "/opt/t" gives "/opt/t/pinch/".
	comment2=rg.util.DialogUtil.rootDir+File.separator+"pinch"+File.separator;
	author=rg.util.DialogUtil.rootDir+File.separator+"schema"+File.separator;
	label=rg.util.DialogUtil.rootDir+File.separator+"proj"+File.separator;
	// The project directory becomes the base path, replacing the working directory set earlier.
	basePath=label;
	new File(label, buffer.toString());

		if (rg.util.DialogUtil.version<1.40)
		{
		// The item is already in the menu, so older versions remove it after the fact rather than
		// never adding it.
		specialMenu.remove(aboutItem);
		}

		// the textbook library needs Loadlib.ini
		try
		{
		// Only the existence of the file is probed. Any other I/O error is not caught here and
		// would end construction.
		java.io.File f1=new java.io.File(rg.util.DialogUtil.libDir+File.separator,"Loadlib.ini");
		FileReader r=new FileReader (f1);
		}catch(FileNotFoundException fe){closeItem.setEnabled(false);}

		// older versions do not offer the last process type
		if (rg.util.DialogUtil.version<1.45)
		{
		 // Copies every entry except the last, then copies back into a new array one shorter, so
		 // the process types end without the final one.
		 String[] tabA=new String[processTypeNames.length-1];
		 for (int i=0; i<processTypeNames.length-1; i++)
		 {
		     tabA[i]=processTypeNames[i];
		 }
		processTypeNames=new String[tabA.length];
		 for (int i=0; i<processTypeNames.length; i++)
		 {
		     processTypeNames[i]=tabA[i];
		 }

		// This is the last statement of the constructor, so the early return skips nothing.
		return;
		}
	}
}
