/*
 * Runs the main window of a thermodynamic project editor. It lays out five summary tables, for
 * points, processes, pressure settings, nodes and heat exchangers, and keeps the project's
 * elements in shared Vectors. The constructor reads global settings and scans two extension
 * archives for component classes by reflection, publishing them in static arrays of DialogUtil. It
 * then builds the tables and wires one shared set of listeners. loadProject clears everything,
 * checks the file header and hands the reader to one of two section-by-section parsers, after
 * which external components are initialised and the refresh methods rebuild the table row arrays
 * from the Vectors. calculate runs each calculable element and refreshes tables and totals, while
 * the update, get and display methods let callers read and change elements through Vectors of
 * strings and Doubles.
 */
package proc.thopt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import org.tigris.gef.base.Editor;
import org.tigris.gef.base.Globals;
import org.tigris.gef.graph.presentation.DefaultGraphModel;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetPort;

import app.diag.Schema;
import app.diag.ThoptNode;
import extThopt.ExtPilot;
import extThopt.ExtProcess;
import extThopt.ExtSubstance;
import extThopt.ExternalMixture;
import rg.corps.Corps;
import rg.corps.CorpsException;
import rg.corps.ExternalCorps;
import rg.corps.GasCorps;
import rg.corps.GasMixture;
import rg.util.ChoiceDialog;
import rg.util.DataPanel;
import rg.util.DialogUtil;
import rg.util.DoubleChamp;
import rg.util.FileFormatException;

/**
 * Main project window: absolute-positioned tables and fields for points, processes, pressures,
 * nodes and heat exchangers, plus the menu bar. The project's element lists are the public Vectors
 * below. It holds the lists of project elements and shows them in summary tables, where a double
 * click opens the editor for a row or creates a new element.
 *
 * JFrame is already Serializable through Component, so serializing this frame also writes every
 * non-static, non-transient field below. Each of those field types must be Serializable too, or
 * writing the frame throws NotSerializableException.
 */
public class ProjetDemo extends JFrame implements Serializable {
   /**
    * Assigned in this static initialiser only, using the bundle name and locale that DialogUtil
    * holds when the class is first loaded. Every label and every type-name array below reads its
    * texts from it.
    */
   protected static ResourceBundle messages = ResourceBundle.getBundle(rg.util.DialogUtil.bundleName, rg.util.DialogUtil.locale);
   /**
    * Processes of the project. Every access casts entries to TransfoFrame, and the table, the
    * totals and the flow propagation all walk it in insertion order.
    */
   public Vector transfos;
   /**
    * Points of the project, each a Connection. getOrAddConnection appends to it and keeps names
    * unique, and refreshBlockTable lists it in this order.
    */
   public Vector connections;
   /**
    * Bodies used by the project, as Corps objects, filled by resolveCorps from the project list,
    * the catalog or a newly built body.
    */
   public Vector substances;
   /**
    * Holds the PressureDialog pressure settings: every read casts to PressureDialog, and
    * refreshStreamTable turns them into the pressure table.
    */
   public Vector gazComps;
   /**
    * Nodes as NodeFrame objects; the node table and findSourceByName read this list.
    */
   public Vector nodes;
   /**
    * Heat exchangers as HeatExchangerFrame objects; the loader adds both HeatEx and Thermocoupler
    * instances here.
    */
   public  Vector heatExchangers;
   /**
    * Elements that calculate runs. addCalculable keeps each entry once, and the two tool fields
    * show its size and how many entries are currently calculable.
    */
   Vector calculables;
   /**
    * Extra element windows. findTubeForPipe casts entries to both LinkedElementFrame and
    * ElementDialog, so anything stored here must be both, and reset disposes them.
    */
   Vector extraList;
   /**
    * Holds the default project file name set in the constructor.
    */
   private StringBuffer buffer;
   /**
    * Set to 10 in the constructor from a truncated exponential.
    */
   public int index;

   /**
    * An empty or null name means no project is open. promptSaveIfModified then skips its question,
    * and handleSaveKey and the points header apply the same test.
    */
   public String projectName;

   /**
    * rootDir followed by proj and a separator, built in the constructor after loadGlobalProperties
    * may have changed rootDir.
    */
   public String projectLibraryDir;

   /**
    * Folder used by the open dialog and as the prefix of the project image path. loadProject keeps
    * it ending with a separator, so plain concatenation with a file name forms a path.
    */
   public String basePath;

   /**
    * pinchDir and schemaDir are rootDir plus a subfolder and a trailing separator; for example,
    * rootDir /work gives /work/pinch/ and /work/schema/ on a slash platform.
    */
   public String pinchDir;

   public String schemaDir;
   /**
    * File name of the diagram tied to the project. An empty string means none, and a double click
    * on the diagram label then proposes the diagram context's current file name instead.
    */
   private String schemaName;
   rg.util.CalculationHelper calculationHelper;
   /**
    * Prefix of the reference text files that openReferenceReport looks up in the data folder.
    */
   private String quickRefName;
   /**
    * Built once by openReferenceReport and shown again on later calls; closeAll disposes it when
    * it exists.
    */
   private JFrame quickRefFrame;

   public LicenseManager calculator;

   private String modelFileName;


   /**
    * Cleared while a project loads or a calculation runs, and set again afterwards.
    */
   boolean modified;

   /**
    * Row arrays behind the five tables, one row per element, rebuilt by the refresh methods.
    * Column 0 holds the element name, which handleMouseClick uses to find the element for a
    * double-clicked row, so each list change needs its refresh before the next click.
    */
   protected Object[][] blockTableData;
   protected Object[][] transfoTableData;
   protected Object[][] pressureTableData;
   protected Object[][] equipmentTableData;
   protected Object[][] exchangerTableData;

   /**
    * Choices offered by a double click on the nodes header. The first four come from the bundle,
    * and the last two are fixed English texts that handleMouseClick compares literally.
    */
   private String[]
         nodeTypeNames={messages.getString("melangeur"),messages.getString("diviseur"), messages.getString("separateur"),
	                             messages.getString("melangeur_hum"), "external mixer", "external divider"
	                             };

   /**
    * Seven process types offered by the processes header and matched by createOperation. The
    * constructor drops the last one when DialogUtil.version is below 1.45, leaving six.
    */
   private String[] processTypeNames={messages.getString("compression"), messages.getString("detente"), messages.getString("combustion"),
	                                      messages.getString("echange"), messages.getString("laminage"), messages.getString("humides"),
	                                       messages.getString("ext")};
   /**
    * Six localized names of exchanger flow arrangements.
    */
   String[] blockNames={messages.getString("contre_courant"),messages.getString("co_courant"),
					                   messages.getString("p_n"),messages.getString("crois_mel_max"),
					                   messages.getString("crois_mel_min"),messages.getString("crois_non_mel")};
   /**
    * Matched literally by handleMouseClick to build either a Thermocoupler or a HeatEx.
    */
   private String[] exchangerTypes={"thermal coupler", "heat exchanger"};
   /**
    * Subtypes that createOperation offers once the humid process type is chosen, in the order its
    * if chain tests them.
    */
   private String[]	moistProcessTypeNames={messages.getString("chauffage"),messages.getString("refroidissement"),
		       messages.getString("soufflage"),messages.getString("humid_eau_vap"),
		       messages.getString("humid_adiab"),messages.getString("dessication")};

    /**
     * Column titles per table, filled in the constructor before each table model is built from
     * this frame.
     */
    protected Object[] blockHeaders;

    protected Object[] transfoHeaders;

    protected Object[] pressureHeaders;

    protected Object[] equipmentHeaders;


    private TableModel pointTableModel;

    private TableModel transfoTableModel;

    private TableModel pressureTableModel;

    private JScrollPane pointScrollPane;

    private JScrollPane transfoScrollPane;

    private JScrollPane pressureScrollPane;

    private JScrollPane equipmentScroll;

    private JScrollPane exchangerScroll;

   /**
    * Every table header gets the shared mouse listener; a double click on a header creates a new
    * element of that table's kind.
    */
   private JTableHeader pointHeader;

   private JTableHeader transfoHeader;

   private JTableHeader pressureHeader;

   private JTableHeader equipmentHeader;

   private JTableHeader exchangerHeader;

   private JTable blockTable;

   private JTable operationTable;

   private JTable pressureTable;

   /**
    * Table of nodes, public like exchangerTable; buildEquipmentTable creates it.
    */
   public JTable dataTable;

   public JTable exchangerTable;

   /**
    * Catalog that resolveCorps searches after the project's own bodies and before it builds a new
    * one.
    */
   private rg.corps.CorpsFinder corpsFinder;

   rg.corps.ChartContainer chartContainer;

   boolean flagP=false;
   /**
    * Optimisation flag from the project file. disableOptim clears it with a message right after it
    * is read, and the parsers call loadOptim only when it is still true at their end.
    */
   public boolean enabled;
   /**
    * Read from the project header; when true, a message is shown and the flag goes back to false.
    */
   private boolean flagA=false;
   /**
    * Optional third field of the points count line in a project file.
    */
   public boolean paramFlag;
   /**
    * Read from the project header; when true, the file holds a thermocoupler section after the
    * heat exchangers.
    */
   private boolean flagB=false;
   /**
    * When true, loadSelection runs calculate right after loading a project.
    */
   boolean active;

   /**
    * Created on first use by openGlobalWindow and then kept. setupChart needs it for every command
    * except openDiag, which creates it.
    */
   private ChartController chartController=null;

   /**
    * The project library window and the examples window are disposed by closeAll when present.
    */
   TableFrame projectLibraryFrame;

   private TableFrame examplesDialog;

   Panel calculationRunner;

   Results fluidPanel;
   ReferenceManualFrame referenceManualFrame;
   /**
    * Current pilot window, built by reflection in createPilot from the class paired with the
    * chosen name; null when no pilot exists.
    */
   PilotFrame pilotFrame;

   /**
    * Name of the chosen pilot. Both the empty string and the text null mean none.
    */
   private String pilotName;


        /**
         * Parallel to pilotNames and pilotDescriptions, all three filled at the end of
         * loadComponentJars.
         */
        private Class[] pilotClasses;
        /**
         * Three slots filled by fillSelectionInfo: the category key, the name and the type label.
         */
        private String[] selectionInfo=new String[3];
        /**
         * One Object[8] per accepted component class, archive classes first and then those from
         * getInternalClasses. The slot meanings are listed in loadComponentJars.
         */
        Vector internalClassEntries;
        /**
         * Returned as the last three entries of getProperties for the project category.
         */
        private double[] pressureValues=new double[3];
        /**
         * Base folder for the chart cycle folders. It starts as rootDir, and loadSelection
         * replaces it with the folder it is given.
         */
        private String cycleRootDir;

        /**
         * Copied from the auto-flow setting in loadGlobalProperties.
         */
        boolean autoFlow;

	/**
	 * Guard for addNotify: once true, later addNotify calls skip the inset adjustment.
	 */
	private boolean autoSave;


	   /**
	    * Uses no layout manager, so each child is positioned by the setBounds calls in the
	    * constructor.
	    */
	   private JPanel mainPanel;

   /**
    * Read-only result fields. computeTotals puts the useful-over-purchased ratio here, the useful
    * sum in heatFlow and the purchased sum in accuracyChamp, and buildSummary reads all three
    * back.
    */
   public DoubleChamp efficiencyField;

   private JLabel efficiencyLabel = new JLabel();
   private JLabel usefulEnergyLabel = new JLabel();
   public DoubleChamp heatFlow;
   private JLabel purchasedEnergyLabel = new JLabel();
   public DoubleChamp accuracyChamp;
   JButton balanceButton;
   JButton recalculateButton;
   private JLabel flowLabel;
   /**
    * countField shows the number of calculables and accuracyField how many of them are currently
    * calculable; updateCalculableCounts sets both.
    */
   private DoubleChamp countField;
   private JLabel accuracyLabel;
   private DoubleChamp accuracyField;
   JCheckBox autoCalcBox;
   JCheckBox autoFlowCheckBox;
   private JLabel pointsLabel = new JLabel();
   private JLabel processesLabel;
   private JLabel heatExchangersLabel = new JLabel();
   private JLabel nodesLabel = new JLabel();
   /**
    * Shows load progress, and is cleared at the start of each load and of each mouse click handled
    * by handleMouseClick.
    */
   private JLabel statusLabel;
   /**
    * Shows the project image scaled to the label; a double click opens the block diagram frame.
    */
   JLabel imageLabel;
   private JLabel equipmentCountLabel;
   private JLabel transfoCountLabel;
   private JLabel blockCountLabel;
   private JLabel exchangerCountLabel;
   private DataPanel dataPanel;
   private JLabel flowRateUnitLabel = new JLabel();
   /**
    * Flow unit choice, filled from DialogUtil.flowUnits; applySubstanceUnits reads its selection.
    */
   JComboBox comboBox;
   private JLabel pressuresLabel = new JLabel();
   private JLabel gazCompCountLabel;

   private JLabel projectLabel;
   private JLabel schemaLabel;
   private JMenuBar menuBar = new JMenuBar();
   private JMenu fileMenu = new JMenu();
   JMenuItem createItem = new JMenuItem();
   JMenuItem openItem = new JMenuItem();
   protected JMenuItem saveMenuItem;
   JMenuItem saveAsItem = new JMenuItem();
   private JSeparator fileSeparator = new JSeparator();
   JMenuItem projectLibraryItem = new JMenuItem();
   JMenuItem exampleLibraryItem = new JMenuItem();
   JMenuItem textbookLibraryItem = new JMenuItem();
   private JSeparator fileExitSeparator = new JSeparator();
   JMenuItem exitItem;
   private JMenu resultFilesMenu = new JMenu();
   JMenuItem exportResultsItem = new JMenuItem();
   JMenuItem exportCycleItem;
   JMenuItem exportPinchItem = new JMenuItem();
   JMenuItem exportExergyItem;
   private JMenu specialMenu = new JMenu();
   JMenuItem diagramEditorItem = new JMenuItem();
   JMenuItem chartManagerItem;
   private JSeparator firstSpecialSeparator = new JSeparator();
   JMenuItem optimizationItem = new JMenuItem();
   private JSeparator secondSpecialSeparator = new JSeparator();
   JMenuItem recalculationToolsItem;
   JMenuItem diagnosisToolsItem = new JMenuItem();
   JMenuItem sensitivityAnalysesItem = new JMenuItem();
   JMenuItem substanceManagementItem;
   private JSeparator menuSeparator;
   JMenuItem aboutItem2 = new JMenuItem();
   JMenuItem classViewerItem;
   JMenuItem classManagerItem = new JMenuItem();
   JMenuItem referenceManualsItem = new JMenuItem();
   private JMenu helpMenu;
   JMenuItem quickReferenceItem = new JMenuItem();
   JMenuItem aboutItem3 = new JMenuItem();
   JMenuItem licenseItem;
   JMenuItem globalPropertiesItem = new JMenuItem();

   private Vector cache;
   /**
    * projectDirectory and projectFileName record the last file chosen in loadProject; newProject
    * sets projectFileName back to null.
    */
   private String projectDirectory;
   private String projectFileName;

   // variables servant a stocker temporairement des donnees lues dans un fichier.
   private int nbPoints;
   /**
    * These counts are also overwritten by the refresh methods and by findSetPressureByName. They
    * hold the last size computed anywhere, not only the value read from a file.
    */
   private int nbTransfos;
   private int nbGazComps;
   private int nbNodes;
   private int exchangerCount;
   /**
    * Number of the file line last consumed, shown in the error dialogs. The parsers start it at 2
    * for the two lines loadProject already read.
    */
   private int lineNumber;

   // Le schema associé au projet
   public Schema schema;
   rg.util.Printer printer;
   /**
    * Image file name relative to basePath, read from the project file; an empty string means no
    * image.
    */
   protected String imageFileName;
   ImageIcon icon;
   /**
    * Created on the first double click on the image and reset to null by loadProject, so each
    * project gets a frame with its own icon.
    */
   private BlockDiagramFrame schemaBlockFrame;

   /**
    * Sorted names of all processes, rebuilt by updateOperationNames.
    */
   public String[] labelsList;
   /**
    * Sorted point names, rebuilt by updateBlockNames.
    */
   public String[] blockNameList;

   /** nom des classes des composants pour sauvegarde * */
   public String[] componentNames;
   /**
    * coldExchangeNames and heatedExchangeNames split the exchange processes by the sign of deltaH;
    * updateExchangeNames fills these arrays and componentNames.
    */
   public String[] coldExchangeNames;
   public String[] heatedExchangeNames;
   /**
    * Sorted names of the DemoWindow processes only, rebuilt by updateOperationNames.
    */
   public String[] compressionNames;
   /**
    * Last type chosen in a header double click.
    */
   private String selected;
   protected Object[] exchangerHeaders;
   private TableModel equipmentModel;
   private TableModel exchangerTableModel;

   /**
    * Sum of otherHeat over all processes, restarted at 0 by each computeTotals.
    */
   public double otherHeatTotal;
   /**
    * Pilot parameter line read from the end of a project file. initExternalComponents hands it to
    * the new pilot unless it is null, empty or the text null.
    */
   private String auxLine;
   /**
    * Names and descriptions per component role, parallel to the class arrays that
    * loadComponentJars fills.
    */
   private String[] pilotNames;
   private String[] substanceDescriptions;
   private String[] mixtureDescriptions;
   private String[] processDescriptions;
   private String[] mixerDescriptions;
   private String[] dividerDescriptions;
   private String[] pilotDescriptions;

   /** Vecteur servant a determiner le debit sur les noeuds et les fuel
    * burners en fonction de ceux de branches amont.
    */
   private Vector visitedTransfos;


   /**
    * Builds the whole window in a fixed order. Widgets and menus come first with English
    * placeholders, then global properties, the component class scan and the folders, then the
    * tables, listeners and localized texts. Version checks at the end trim the menus and the
    * process types. The frame stays hidden until setVisible shows it.
    */
   public  ProjetDemo ()
   {
       schemaName = "";
       quickRefName = "quickrefThopt";
       modified = true;
       enabled = false;
       active = true;
       pilotName = "";
       autoFlow = true;
       mainPanel = new JPanel();
       balanceButton = new JButton();
       recalculateButton = new JButton();
       autoCalcBox = new JCheckBox();
       autoFlowCheckBox = new JCheckBox();
       processesLabel = new JLabel();
       statusLabel = new JLabel();
       imageLabel = new JLabel();
       equipmentCountLabel = new JLabel();
       blockCountLabel = new JLabel();
       exchangerCountLabel = new JLabel();
       comboBox = new JComboBox();
       projectLabel = new JLabel();
       schemaLabel = new JLabel();
       saveMenuItem = new JMenuItem();
       exitItem = new JMenuItem();
       exportCycleItem = new JMenuItem();
       exportExergyItem = new JMenuItem();
       chartManagerItem = new JMenuItem();
       recalculationToolsItem = new JMenuItem();
       substanceManagementItem = new JMenuItem();
       menuSeparator = new JSeparator();
       classViewerItem = new JMenuItem();
       helpMenu = new JMenu();
       licenseItem = new JMenuItem();
       efficiencyField = new DoubleChamp();
       heatFlow = new DoubleChamp();
       accuracyChamp = new DoubleChamp();
       flowLabel = new JLabel();
       countField = new DoubleChamp();
       accuracyLabel = new JLabel();
       accuracyField = new DoubleChamp();
       transfoCountLabel = new JLabel();
       gazCompCountLabel = new JLabel();
       dataPanel = new DataPanel();
       new String("\t");
       new String("\n");

	 projectName ="";
	 schemaName ="";

        // With a null layout, each component below is placed by setBounds in content-pane
        // coordinates, and addNotify later shifts them by the frame insets.
        setJMenuBar(menuBar);
        getContentPane().setLayout(null);
        // This size is meant for the content area: addNotify grows the frame by its insets so the
        // area keeps 793 by 565.
        setSize(793,565);
        setVisible(false);

	  mainPanel.setLayout(null);
	  getContentPane().add(mainPanel);
	  mainPanel.setBounds(0,0,780,564);

	  // The five result fields share this styling and are not editable; only computeTotals and
	  // updateCalculableCounts write to them.
	  efficiencyField.setSelectionColor(new Color(204, 204, 255));
	  efficiencyField.setSelectedTextColor(java.awt.Color.black);
	  efficiencyField.setCaretColor(java.awt.Color.black);
	  efficiencyField.setDisabledTextColor(new Color(153, 153, 153));
	  efficiencyField.setEditable(false);
	  mainPanel.add(efficiencyField);
	  efficiencyField.setBounds(516,168,98,24);

	  efficiencyLabel.setText("efficiency");
	  mainPanel.add(efficiencyLabel);

	  efficiencyLabel.setBounds(390,168,124,24);

	  usefulEnergyLabel.setText("useful energy");
	  mainPanel.add(usefulEnergyLabel);

	  usefulEnergyLabel.setBounds(390,192,124,24);



	  heatFlow.setSelectionColor(new Color(204, 204, 255));
	  heatFlow.setSelectedTextColor(java.awt.Color.black);
	  heatFlow.setCaretColor(java.awt.Color.black);
	  heatFlow.setDisabledTextColor(new Color(153, 153, 153));
	  heatFlow.setEditable(false);
	  mainPanel.add(heatFlow);

	  heatFlow.setBounds(516,192,98,24);

	  purchasedEnergyLabel.setText("purchased energy");
	  mainPanel.add(purchasedEnergyLabel);

	  purchasedEnergyLabel.setBounds(390,216,124,24);

	  accuracyChamp.setSelectionColor(new Color(204, 204, 255));
	  accuracyChamp.setSelectedTextColor(java.awt.Color.black);
	  accuracyChamp.setCaretColor(java.awt.Color.black);
	  accuracyChamp.setDisabledTextColor(new Color(153, 153, 153));
	  accuracyChamp.setEditable(false);
	  mainPanel.add(accuracyChamp);
	  accuracyChamp.setBounds(516,216,98,24);



	  // Both buttons share the Bilan action command, so a listener that dispatches on the command
	  // string treats them alike.
	  balanceButton.setText("Balance");
	  balanceButton.setActionCommand("Bilan");
	  mainPanel.add(balanceButton);

	  balanceButton.setBounds(468,132,120,24);

	  recalculateButton.setText("Recalculate");
	  recalculateButton.setActionCommand("Bilan");
	  mainPanel.add(recalculateButton);

	  recalculateButton.setBounds(390,252,120,36);


	  flowLabel.setText("invalidated types");
	  mainPanel.add(flowLabel);

	  flowLabel.setBounds(390,300,124,24);

	  countField.setSelectionColor(new Color(204, 204, 255));
	  countField.setSelectedTextColor(java.awt.Color.black);
	  countField.setCaretColor(java.awt.Color.black);
	  countField.setDisabledTextColor(new Color(153, 153, 153));
	  countField.setEditable(false);
	  mainPanel.add(countField);
	  countField.setBounds(516,300,98,24);




	  accuracyLabel.setText("calculable types");
	  mainPanel.add(accuracyLabel);

	  accuracyLabel.setBounds(390,324,124,24);

	  accuracyField.setSelectionColor(new Color(204, 204, 255));
	  accuracyField.setSelectedTextColor(java.awt.Color.black);
	  accuracyField.setCaretColor(java.awt.Color.black);
	  accuracyField.setDisabledTextColor(new Color(153, 153, 153));
	  accuracyField.setEditable(false);
	  mainPanel.add(accuracyField);

	  accuracyField.setBounds(516,324,98,24);


      // Both check boxes use the locked command; setToolsVisible later adds or removes them
      // together with the other tool fields.
      autoCalcBox.setText("locked");
      autoCalcBox.setActionCommand("locked");
      mainPanel.add(autoCalcBox);

      autoCalcBox.setBounds(522,268,90,20);

      autoFlowCheckBox.setText("auto flow");
      autoFlowCheckBox.setActionCommand("locked");
      mainPanel.add(autoFlowCheckBox);
      autoFlowCheckBox.setBounds(522,250,132,20);

	  // Section titles are drawn in red at fixed positions, each with a count label at x 0 to its
	  // left.
	  pointsLabel.setText("points");
	  mainPanel.add(pointsLabel);
	  pointsLabel.setForeground(Color.red);
	  pointsLabel.setBounds(36,0,192,24);


	  processesLabel.setText("processes");
	  mainPanel.add(processesLabel);
	  processesLabel.setForeground(Color.red);
	  processesLabel.setBounds(36,165,192,24);


       pressuresLabel.setText("pressure setting");
       mainPanel.add(pressuresLabel);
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

	  // Count labels: equipmentCountLabel counts nodes, transfoCountLabel processes,
	  // blockCountLabel points, gazCompCountLabel pressure settings and exchangerCountLabel heat
	  // exchangers, each set by the matching refresh method.
	  equipmentCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	  mainPanel.add(equipmentCountLabel);
	  equipmentCountLabel.setForeground(Color.red);
	  equipmentCountLabel.setBounds(0,330,30,24);

	  transfoCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	  mainPanel.add(transfoCountLabel);
	  transfoCountLabel.setForeground(Color.red);
	  transfoCountLabel.setBounds(0,165,30,24);

	  blockCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	  mainPanel.add(blockCountLabel);
	  blockCountLabel.setForeground(Color.red);
	  blockCountLabel.setBounds(0,0,30,24);

	  gazCompCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	  mainPanel.add(gazCompCountLabel);
	  gazCompCountLabel.setForeground(Color.red);
	  gazCompCountLabel.setBounds(396,0,30,24);

	  exchangerCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	  mainPanel.add(exchangerCountLabel);
	  exchangerCountLabel.setForeground(Color.red);
	  exchangerCountLabel.setBounds(396,355,30,24);


         // The data panel keeps a null layout; dataPanel.load fills it when a project is read.
         dataPanel.setLayout(null);
        mainPanel.add(dataPanel);
         dataPanel.setBounds(612,12,144,72);

	  flowRateUnitLabel.setText("flow rate unit");
	  mainPanel.add(flowRateUnitLabel);
	  flowRateUnitLabel.setBounds(636,300,120,24);

	  comboBox.setMaximumRowCount(4);
	  mainPanel.add(comboBox);
	  comboBox.setBounds(636,324,108,24);

	  // The project and diagram labels go on the content pane at y -24, above the panel. addNotify
	  // moves every content-pane child down by the top inset, so an inset of 30 leaves them at y 6
	  // and mainPanel at y 30.
	  projectLabel.setText("project name");
	  getContentPane().add(projectLabel);
	  projectLabel.setBounds(12,-24,360,24);

	  schemaLabel.setText("Associated diagram");
	  getContentPane().add(schemaLabel);
	  schemaLabel.setBounds(400,-24,396,24);

	  // Menu texts set here in English are replaced by bundle texts later in the constructor. The
	  // English action commands stay, and they are what the shared action listener receives.
	  fileMenu.setText("Project files");
	  fileMenu.setActionCommand("Project files");
	  menuBar.add(fileMenu);
	  createItem.setText("New project");
	  createItem.setActionCommand("New project");
	  createItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
	  fileMenu.add(createItem);
	  openItem.setText("Open a project");
	  openItem.setActionCommand("Open a project");
	  openItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
	  fileMenu.add(openItem);
	  saveMenuItem.setText("Save ...");
	  saveMenuItem.setActionCommand("Save a project");
	  saveMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
	  fileMenu.add(saveMenuItem);
	  saveAsItem.setText("Save as ...");
	  saveAsItem.setActionCommand("Save as ...");
	  fileMenu.add(saveAsItem);
	  fileMenu.add(fileSeparator);
	  projectLibraryItem.setText("Project library");
	  projectLibraryItem.setActionCommand("Project library");
	  fileMenu.add(projectLibraryItem);
	  exampleLibraryItem.setText("Example library");
	  exampleLibraryItem.setActionCommand("Example library");
	  fileMenu.add(exampleLibraryItem);
	  textbookLibraryItem.setText("Textbook library");
	  textbookLibraryItem.setActionCommand("Textbook library");
	  textbookLibraryItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK));
	  fileMenu.add(textbookLibraryItem);
	  fileMenu.add(fileExitSeparator);
	  exitItem.setText("Quit");
	  exitItem.setActionCommand("Quit");
	  exitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK));
	  fileMenu.add(exitItem);

	  resultFilesMenu.setText("Result files");
	  resultFilesMenu.setActionCommand("Result files");
	  menuBar.add(resultFilesMenu);
	  exportResultsItem.setText("Export results");
	  exportResultsItem.setActionCommand("Export results");
	  resultFilesMenu.add(exportResultsItem);
	  exportCycleItem.setText("Export cycle file");
	  exportCycleItem.setActionCommand("Export cycle file");
	  resultFilesMenu.add(exportCycleItem);
	  exportPinchItem.setText("Export pinch method fluids");
	  exportPinchItem.setActionCommand("Export pinch method fluids");
	  resultFilesMenu.add(exportPinchItem);
	  exportExergyItem.setText("Export exergy calculations");
	  exportExergyItem.setActionCommand("Export exergy calculations");
	  exportExergyItem.setForeground(Color.black);
	  exportExergyItem.setBackground(new Color(204, 204, 204));
	  exportExergyItem.setFont(new Font("Dialog",Font.BOLD,12));
	  resultFilesMenu.add(exportExergyItem);

	  specialMenu.setText("Special");
	  specialMenu.setActionCommand("Special");
	  menuBar.add(specialMenu);
	  diagramEditorItem.setText("Diagram editor");
	  diagramEditorItem.setActionCommand("Diagram editor");
	  diagramEditorItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
	  specialMenu.add(diagramEditorItem);
	  chartManagerItem.setText("Chart manager");
	  chartManagerItem.setActionCommand("Chart manager");
	  // This one is Alt+C rather than Ctrl.
	  chartManagerItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.ALT_MASK));
	  specialMenu.add(chartManagerItem);
	  specialMenu.add(firstSpecialSeparator);
	  optimizationItem.setText("Start Optimization Frame");
	  optimizationItem.setActionCommand("Start Optimization Frame");
	  optimizationItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK));
	  specialMenu.add(optimizationItem);
	  specialMenu.add(secondSpecialSeparator);
	  recalculationToolsItem.setText("Recalculation tools");
	  recalculationToolsItem.setActionCommand("Recalculation tools");
	  recalculationToolsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
	  specialMenu.add(recalculationToolsItem);
	  diagnosisToolsItem.setText("Diagnosis tools");
	  diagnosisToolsItem.setActionCommand("Diagnosis tools");
	  specialMenu.add(diagnosisToolsItem);
	  sensitivityAnalysesItem.setText("Sensitivity analyses");
	  sensitivityAnalysesItem.setActionCommand("Sensitivity analyses");
	  specialMenu.add(sensitivityAnalysesItem);
	  substanceManagementItem.setText("Substance management");
	  substanceManagementItem.setActionCommand("Substance management");
	  specialMenu.add(substanceManagementItem);
	  specialMenu.add(menuSeparator);
	  aboutItem2.setText("Pilot frame");
	  aboutItem2.setActionCommand("Pilot frame");
	  specialMenu.add(aboutItem2);
	  // These two items get no action command. Swing then reports the item text as the command,
	  // which becomes the localized text set later.
	  classViewerItem.setText("External class viewer");
	  specialMenu.add(classViewerItem);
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
	  licenseItem.setText("License");
	  licenseItem.setActionCommand("License");
	  helpMenu.add(licenseItem);
	  globalPropertiesItem.setText("Global properties");
	  globalPropertiesItem.setActionCommand("Global properties");
	  helpMenu.add(globalPropertiesItem);

	      setMnemonics();

	// globprop.txt sets the working folder and the display units, so it is read before the
	// folders and the table headers are built.
	loadGlobalProperties();
	// the base folder of the cycles and of a pilot's files, until loadSelection names another
	cycleRootDir = rg.util.DialogUtil.rootDir;

	// The archive names are relative, so they resolve against the working directory. A missing
	// archive shows a warning, and the next one is still read.
	String[] ext={"extThopt2.zip","extUser2.zip"};
	// Must exist before loadComponentJars, which appends one entry per accepted class.
	internalClassEntries=new Vector();
	loadComponentJars (ext);

        // Replaced further down by projectLibraryDir once the folders are built.
        basePath=System.getProperty("user.dir");
        buffer=new StringBuffer("projet.txt");

        corpsFinder=new rg.corps.CorpsFinder();

        chartContainer=new rg.corps.ChartContainer();

        modelFileName="l" + "ic" + "_d" + "em" + "o" + ".b"+"in";

    calculator= new LicenseManager(this, modelFileName);

	// Empty row arrays, so the table models built below start with zero rows.
	blockTableData=new Object[0][4];
	transfoTableData=new Object[0][4];
	pressureTableData=new Object[0][2];
	equipmentTableData=new Object[0][3];
	exchangerTableData=new Object[0][3];

		// The element lists must exist before any table model or refresh method touches them.
		transfos = new Vector();
	 	connections = new Vector();

	       substances = new Vector();
	       gazComps = new Vector();
	       nodes = new Vector();
	       heatExchangers = new Vector();
	       extraList = new Vector();
	       calculables = new Vector();
	       new Vector();

       // Saving stays off until loadProject picks a file.
       this.saveMenuItem.setEnabled (false);


		   	  // e raised to 2.303 is about 10.004, and the int cast truncates it to 10.
		   	  index = (int) Math.exp(2.303);



       // Column headers for the point table, filled before BlockTableModel is built from this
       // frame.
       blockHeaders= new Object[ 4];
	   blockHeaders[0]=messages.getString("nom_point");
	   blockHeaders[1]=messages.getString("corps");
	   blockHeaders[2]=messages.getString("p_(bar)");
	   blockHeaders[3]=rg.util.DialogUtil.temperatureLabel;

	        // The points model is built from this frame only after blockHeaders is filled.
	        pointTableModel = new BlockTableModel(this);

	        blockTable = new JTable(pointTableModel);

	        pointHeader= blockTable.getTableHeader();

                pointScrollPane = new JScrollPane(blockTable);

                pointScrollPane.setPreferredSize(new Dimension(400, 150));



     	transfoHeaders= new Object[4];
		transfoHeaders[0]=messages.getString("nom_transfo");
		transfoHeaders[1]=messages.getString("point_amont");
		transfoHeaders[2]=messages.getString("point_aval");
		transfoHeaders[3]=messages.getString("type_transfo");

	        transfoTableModel = new TransfoTableModel(this);

                operationTable = new JTable(transfoTableModel);

                transfoHeader = operationTable.getTableHeader();

                transfoScrollPane = new JScrollPane(operationTable);

                transfoScrollPane.setPreferredSize(new Dimension(400, 150));

	        pressureHeaders= new Object[2];
		pressureHeaders[0]=messages.getString("nom");
		pressureHeaders[1]=messages.getString("valeur");
	        pressureTableModel = new PressureTableModel(this);

                pressureTable = new JTable(pressureTableModel);

                pressureHeader = pressureTable.getTableHeader();

                pressureScrollPane = new JScrollPane(pressureTable);

                pressureScrollPane.setPreferredSize(new Dimension(200, 100));

                // These create dataTable, exchangerTable, their headers and their scroll panes,
                // which must exist before the placement and listener calls below use them.
                buildEquipmentTable();
                buildExchangerTable();

	   setTitle("Projet");

	   // The points table sits at top left, processes below it and nodes at the bottom left, with
	   // pressure settings at top right and heat exchangers at bottom right, each under its red
	   // title.
	   mainPanel.add(pointScrollPane);
	   pointScrollPane.setBounds(0,25,380,130);
	   pointScrollPane.setBackground(getBackground());
	   blockTable.setBounds(0,25,380,120);

	   mainPanel.add(transfoScrollPane);
	   transfoScrollPane.setBounds(0,190,380,130);
	   transfoScrollPane.setBackground(getBackground());
	   operationTable.setBounds(0,190,380,120);

	   mainPanel.add(equipmentScroll);
	   equipmentScroll.setBounds(0,355,380,130);
	   equipmentScroll.setBackground(getBackground());
	   dataTable.setBounds(0,355,380,120);

	   mainPanel.add(pressureScrollPane);
	   pressureScrollPane.setBounds(400,30,200,90);
	   pressureTable.setBounds(400,30,200,90);
	   pressureScrollPane.setBackground(getBackground());

	   exchangerScroll.setBounds(400,380,300,110);
	   exchangerScroll.setBackground(getBackground());
	   mainPanel.add(exchangerScroll);
	   exchangerTable.setBounds(400,380,300,100);

        // One action handler serves both buttons and every menu item given an action listener
        // below; each handler receives this frame.
        this.addWindowListener (new MainWindowListener(this));
        MainActionListener actionHandler=new MainActionListener(this);
	   balanceButton.addActionListener(actionHandler);
	   recalculateButton.addActionListener(actionHandler);

	   // The item handler serves the two check boxes and, from further down, the flow unit combo
	   // box.
	   MainItemListener itemHandler=new MainItemListener(this);
	   autoCalcBox.addItemListener(itemHandler);
	   autoFlowCheckBox.addItemListener(itemHandler);

	   openItem.addActionListener(actionHandler);
	   saveMenuItem.addActionListener(actionHandler);
	   exitItem.addActionListener(actionHandler);
	   exportResultsItem.addActionListener(actionHandler);
	   exportCycleItem.addActionListener(actionHandler);
	   exportPinchItem.addActionListener(actionHandler);
	   optimizationItem.addActionListener(actionHandler);
	   createItem.addActionListener(actionHandler);
	   saveAsItem.addActionListener(actionHandler);

	   chartManagerItem.addActionListener(actionHandler);
	   projectLibraryItem.addActionListener(actionHandler);
	   exampleLibraryItem.addActionListener(actionHandler);
	   quickReferenceItem.addActionListener(actionHandler);
	   aboutItem3.addActionListener(actionHandler);
	   licenseItem.addActionListener(actionHandler);

        addKeyListener (new MainKeyListener(this));
	   diagramEditorItem.addActionListener(actionHandler);
	   recalculationToolsItem.addActionListener(actionHandler);
	   diagnosisToolsItem.addActionListener(actionHandler);
	   sensitivityAnalysesItem.addActionListener(actionHandler);
         globalPropertiesItem.addActionListener(actionHandler);

	   // One mouse handler covers the labels, tables and headers; handleMouseClick tells them
	   // apart by event source.
	   MainMouseListener mouseHandler=new MainMouseListener(this);
	   projectLabel.addMouseListener(mouseHandler);
	   schemaLabel.addMouseListener(mouseHandler);

	   imageLabel.addMouseListener(mouseHandler);

	   substanceManagementItem.addActionListener(actionHandler);
	   textbookLibraryItem.addActionListener(actionHandler);
	   aboutItem2.addActionListener(actionHandler);
	   classViewerItem.addActionListener(actionHandler);
	   classManagerItem.addActionListener(actionHandler);
	   exportExergyItem.addActionListener(actionHandler);
	   referenceManualsItem.addActionListener(actionHandler);
	   comboBox.addItemListener(itemHandler);



	   // The frame itself also gets the handler, so clicks on it reach handleMouseClick too, where
	   // none of the source tests match.
	   addMouseListener(mouseHandler);
	   operationTable.addMouseListener(mouseHandler);
	   blockTable.addMouseListener(mouseHandler);
	   pressureTable.addMouseListener(mouseHandler);
	   dataTable.addMouseListener(mouseHandler);
	   exchangerTable.addMouseListener(mouseHandler);
	   pointHeader.addMouseListener(mouseHandler);
	   transfoHeader.addMouseListener(mouseHandler);
	   pressureHeader.addMouseListener(mouseHandler);
	   equipmentHeader.addMouseListener(mouseHandler);
	   exchangerHeader.addMouseListener(mouseHandler);

		 // Localized texts replace the English placeholders set above; the action commands keep
		 // their English values.
		 efficiencyLabel.setText(messages.getString("efficacite"));
		 usefulEnergyLabel.setText(messages.getString("energie_utile"));
		 purchasedEnergyLabel.setText(messages.getString("energie_payante"));
	       balanceButton.setText(messages.getString("Bilan"));
		 recalculateButton.setText(messages.getString("Recalc"));
		 flowLabel.setText(messages.getString("types_inval"));
		 accuracyLabel.setText(messages.getString("types_calculables"));
		 autoCalcBox.setText(messages.getString("verrouille"));
		 autoFlowCheckBox.setText(messages.getString("debit_auto"));
		 createItem.setText(messages.getString("Nouveau_proj"));
		 openItem.setText(messages.getString("Charger_un_projet"));
		 saveMenuItem.setText(messages.getString("Sauver_le_projet"));
		 saveAsItem.setText(messages.getString("Sauversous"));
		 globalPropertiesItem.setText(messages.getString("PropriGlob"));
		 exitItem.setText(messages.getString("Quitter"));
		 fileMenu.setText(messages.getString("Fichiers_projet"));
		 resultFilesMenu.setText(messages.getString("Fichiers_resultat"));
		 specialMenu.setText(messages.getString("Special"));
		 exportResultsItem.setText(messages.getString("Exporter_resultats"));
		 exportCycleItem.setText(messages.getString("Exporter_fich_cycle"));
		 chartManagerItem.setText(messages.getString("GestDiag"));
		 exportPinchItem.setText(messages.getString("Exporter_fich_pinct"));
		 optimizationItem.setText(messages.getString("Ecran_Optim"));
		 diagramEditorItem.setText(messages.getString("Edit_schem"));
		 recalculationToolsItem.setText(messages.getString("OutilsRecalc"));
		 diagnosisToolsItem.setText(messages.getString("OutilsDiagnos"));
		 sensitivityAnalysesItem.setText(messages.getString("Anal_sensit"));
		 substanceManagementItem.setText(messages.getString("GestCorps"));
		 projectLibraryItem.setText(messages.getString("LibProj"));
		 exampleLibraryItem.setText(messages.getString("LibEx"));
		 textbookLibraryItem.setText(messages.getString("LibLivre"));
		 helpMenu.setText(messages.getString("Aide"));
		 quickReferenceItem.setText(messages.getString("ref_rap"));
		 aboutItem3.setText(messages.getString("Apropos"));
		 licenseItem.setText(messages.getString("Licence"));
		 pointsLabel.setText(messages.getString("POINTS"));
		 processesLabel.setText(messages.getString("TRANSFOS"));
		 pressuresLabel.setText(messages.getString("PRESSIONS_IMP"));
		 heatExchangersLabel.setText(messages.getString("ECHANGEURS"));
		 nodesLabel.setText(messages.getString("NOEUDS"));
		 // The image label loses its text and gets an etched border that marks the image area.
		 imageLabel.setText("");
		 imageLabel.setBorder(new EtchedBorder(EtchedBorder.LOWERED) );
		 projectLabel.setText(messages.getString("Nom_du_projet"));
		 schemaLabel.setText(messages.getString("SchemaAssocie"));

		 exportExergyItem.setText(messages.getString("Export_Exerg_Calc"));
		 aboutItem2.setText(messages.getString("Pilot_frame"));
		 classViewerItem.setText(messages.getString("Ext_Class_Viewer"));
		 classManagerItem.setText(messages.getString("Ext_Class_Manager"));
		 referenceManualsItem.setText(messages.getString("Ref_Manuals"));
		 flowRateUnitLabel.setText(messages.getString("unit_debit"));

		 // The combo offers every unit in DialogUtil.flowUnits in the same order, so its positions
		 // match flowUnitIndex.
		 for (int i=0; i<rg.util.DialogUtil.flowUnits.length; i++)
		 {
		     this.comboBox.addItem(rg.util.DialogUtil.flowUnits[i]);
		 }

	      setTitle("THERMOPTIM Java. "+messages.getString("Copyright_J._Martin_1999"));

	new StringBuffer(String.valueOf(rg.util.DialogUtil.rootDir)).append(File.separator).append("res").append(File.separator);
	// The three folders hang under rootDir, which loadGlobalProperties may have replaced. basePath
	// then points at the project library, so the first open dialog starts there.
	pinchDir=rg.util.DialogUtil.rootDir+File.separator+"pinch"+File.separator;
	schemaDir=rg.util.DialogUtil.rootDir+File.separator+"schema"+File.separator;
	projectLibraryDir=rg.util.DialogUtil.rootDir+File.separator+"proj"+File.separator;
	basePath=projectLibraryDir;
	new File(projectLibraryDir, buffer.toString());

		// The substance management item is removed for versions below 1.40.
		if (rg.util.DialogUtil.version<1.40)
		{
		specialMenu.remove(substanceManagementItem);
		}

		// the textbook library needs Loadlib.ini
		try
		{
		// Only the existence of the file is probed; the probe is closed at once.
		java.io.File f1=new java.io.File(rg.util.DialogUtil.libDir+File.separator,"Loadlib.ini");
		FileReader r=new FileReader (f1);
		r.close();
		}catch(IOException fe){textbookLibraryItem.setEnabled(false);}

		// older versions do not offer the last process type
		if (rg.util.DialogUtil.version<1.45)
		{
		 // Copies all but the last process type and rebuilds the array from the copy. Seven names
		 // become six, so the last type, the one createOperation maps to TransfoExterne, is no
		 // longer offered.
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

		return;
		}
	}


    /**
     * Grows the frame by its insets once the peer exists, so the content area keeps the
     * constructor size, and moves each content-pane child right and down by the left and top
     * insets. For 793 by 565 with insets of 30 on top and 4 elsewhere, the frame becomes 801 by
     * 599. autoSave makes the adjustment happen once.
     */
    public void addNotify() {
        // The size is read before super.addNotify, because the insets are only known once the peer
        // exists.
        Dimension dimension = getSize();
        super.addNotify();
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

    /**
     * Delegates to computeTotals.
     */
    final void refreshTotals() {
        computeTotals();
    }

    /**
     * Sums useful and purchased heat over all loads and accumulates otherHeat into otherHeatTotal, which
     * restarts at 0 on every call. With no loads, all three fields show 0.
     */
    public final void computeTotals() {
        double usefulSum = 0;
        double paidSum = 0;
        double ratio = 0;
        int size = transfos.size();
        otherHeatTotal = 0;
        for (int i = 0; i < size; i++) {
            TransfoFrame transfoDialog = (TransfoFrame) transfos.elementAt(i);
            usefulSum += transfoDialog.getUsefulHeat();
            paidSum += transfoDialog.getPurchasedHeat();
            otherHeatTotal += transfoDialog.otherHeat;
        }
        // Signs are dropped only after summing, so opposite signs cancel first: useful heats of 50
        // and -20 give 30, not 70.
        paidSum = Math.abs(paidSum);
        usefulSum = Math.abs(usefulSum);
        // With a paid sum of 60 and a useful sum of 30 the ratio is 0.5. A paid sum of 0 leaves
        // the ratio at 0 instead of dividing.
        if (paidSum != 0)
            ratio = usefulSum / paidSum;
        heatFlow.setValue(usefulSum, rg.util.DialogUtil.powerFormat);
        accuracyChamp.setValue(paidSum, rg.util.DialogUtil.powerFormat);
        efficiencyField.setValue(ratio, rg.util.DialogUtil.ratioFormat);
    }

    /**
     * Builds three lines, useful power, purchased power and efficiency, from the values in the
     * result fields, so it shows what the last computeTotals wrote. The two power lines carry the
     * energy label for the current flow unit, and no newline follows the efficiency.
     */
    public final String buildSummary() {
        String summary = new StringBuffer(messages.getString("puiss_utile")).append(" : ").append(rg.util.DialogUtil.format(heatFlow.getValue(), rg.util.DialogUtil.powerFormat, rg.util.DialogUtil.locale)).append(rg.util.DialogUtil.energyLabels[rg.util.DialogUtil.flowUnitIndex]).append("\n").toString();
summary = new StringBuffer(summary).append(messages.getString("puiss_payante")).append(" : ").append(rg.util.DialogUtil.format(accuracyChamp.getValue(), rg.util.DialogUtil.powerFormat, rg.util.DialogUtil.locale)).append(rg.util.DialogUtil.energyLabels[rg.util.DialogUtil.flowUnitIndex]).append("\n").toString();
return new StringBuffer(summary).append(messages.getString("efficacite")).append(" : ").append(rg.util.DialogUtil.format(efficiencyField.getValue(), rg.util.DialogUtil.ratioFormat, rg.util.DialogUtil.locale)).toString();
    }

    /**
     * Linear search by nom: the first body with that name wins, and null means none.
     */
    public final Corps findCorps(String name) {
        int size = substances.size();
        Corps corps;
        for (int i = 0; i < size; i++)
            if ((corps = (Corps) substances.elementAt(i)).nom.equals(name))
                return corps;
        return null;
    }

    /**
     * Resolves without the fluid path, so an unknown name becomes a new gas mixture built from
     * air.
     */
    public final Corps getOrCreateCorps(String name) {
        return resolveCorps(name, false, "", "");
    }

    /**
     * Resolution order is the project list, then the catalog, then a new body. Catalog hits and
     * new bodies are appended to substances, so the next call with the same name finds them in
     * the first step. phase and state are only used when fluid is true.
     */
    public final Corps resolveCorps(String c,
            boolean fluid,
            String phase,
            String state) {
        Corps corps;
        if ((corps = findCorps(c)) != null)
            return corps;
        // A catalog hit is added to the project, so later lookups find it through findCorps.
        if ((corps = corpsFinder.find(c, false)) != null) {
            substances.addElement(corps);
            return corps;
        }
        if (fluid) {
            ExternalCorps f = null;
            try {
                f = new ExternalCorps(phase, state);
                f.nom = c;
            } catch (CorpsException nf) {
            }
            // a body the library refused is not listed, so findCorps never meets null
            if (f != null)
                substances.addElement(f);
            return f;
        } else {
            GasCorps fluidCorps = null;
            try {
                // The new gas starts as the localized air mixture, then takes the requested name
                // and is made non-editable.
                fluidCorps = new GasMixture(messages.getString("air"), false);
                fluidCorps.nom = c;
                fluidCorps.editable = false;
            } catch (CorpsException fe) {
            }
            substances.addElement(fluidCorps);
            return fluidCorps;
        }
    }

    /**
     * Moves a point to another body, detaching the old body before attaching the new one. A null
     * point, or one whose body already equals corpsi, is returned untouched.
     */
    public static Connection retargetConnection(Connection connection, Corps corpsi) {
        if (connection != null && !connection.corps.equals(corpsi)) {
            connection.detachCorps(connection.corps);
            connection.attachCorps(corpsi);
        }
        return connection;
    }

    /**
     * Connection names are kept unique. An existing name with a different body returns null rather than
     * a second port, so callers must treat null as a conflict. A null phase selects the
     * constructor without a phase.
     */
    public final Connection getOrAddConnection(String c,
            Corps corpsi, String phase) {
        Connection point;
        if ((point = findConnectionByName(c)) != null) {
            if (point.corps.equals(corpsi))
                return point;
            else
                return null;
        }
        // Both parsers pass the whole data line here as phase, so a point read from a file is
        // given that line; passing null picks the shorter constructor.
        if (phase != null)
            point = new Connection(c, this, corpsi, phase);
        else
            point = new Connection(c, this, corpsi);
        // New points are appended, which is the order refreshBlockTable lists them in.
        connections.addElement(point);
        return point;
    }

    /**
     * Returns the first point with an equal name, or null.
     */
    public final Connection findConnectionByName(String c) {
        int size = connections.size();
        Connection point;
        for (int i = 0; i < size; i++)
            if ((point = (Connection) connections.elementAt(i)).name
                    .equals(c))
                return point;
        return null;
    }

    /**
     * Returns the first process with that name in list order, or null; a later process with the
     * same name is never returned.
     */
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
     * Like findLoadByName, but the type label must match too.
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

    /**
     * Searches nodes, the list the node table is built from.
     */
    public final NodeFrame findSourceByName(String name) {
        int size = nodes.size();
        NodeFrame source;
        for (int i = 0; i < size; i++)
            if ((source = (NodeFrame) nodes.elementAt(i)).name.equals(name))
                return source;
        return null;
    }

    public final NodeFrame findSourceByNameAndType(String name, String kind) {
        int size = nodes.size();
        NodeFrame source;
        for (int i = 0; i < size; i++)
            if ((source = (NodeFrame) nodes.elementAt(i)).name.equals(name)
                    && source.getTypeLabel().equals(kind))
                return source;
        return null;
    }

    /**
     * Searches heatExchangers by name; the first match wins.
     */
    public final HeatExchangerFrame findPumpByName(String name) {
        int size = heatExchangers.size();
        HeatExchangerFrame exchanger;
        for (int i = 0; i < size; i++)
            if ((exchanger = (HeatExchangerFrame) heatExchangers
                    .elementAt(i)).name.equals(name))
                return exchanger;
        return null;
    }

    /**
     * Also stores the list size in nbGazComps as it runs.
     */
    public final PressureDialog findSetPressureByName(String c) {
        nbGazComps = gazComps.size();
        PressureDialog pressureSet;
        for (int i = 0; i < nbGazComps; i++)
            if ((pressureSet = (PressureDialog) gazComps.elementAt(i)).name
                    .equals(c))
                return pressureSet;
        return null;
    }

    /**
     * Names come out in list order, not sorted.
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
     * Returns the open links window of the given element, or null.
     */
    public final ElementDialog findTubeForPipe(LinkedElementFrame pipe) {
        int size = extraList.size();
        for (int i = 0; i < size; i++) {
            LinkedElementFrame tuyau = (LinkedElementFrame) extraList.elementAt(i);
            // Each window is matched through ElementDialog.getElement, compared by identity with
            // pipe.
            if (ElementDialog.getElement((ElementDialog) tuyau) == pipe)
                return (ElementDialog) extraList.elementAt(i);
        }
        return null;
    }

    /**
     * Each dispose method closes the windows of one list but keeps the list itself; callers
     * replace or clear the Vectors afterwards.
     */
    private void disposeConnections() {
        int size = connections.size();
        for (int i = 0; i < size; i++) {
            Connection point = (Connection) connections.elementAt(i);
            point.dispose();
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
            HeatExchangerFrame exchanger = (HeatExchangerFrame) heatExchangers.elementAt(i);
            exchanger.dispose();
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
            PressureDialog pressureSet = (PressureDialog) gazComps.elementAt(i);
            pressureSet.dispose();
        }
    }

    /**
     * Disposes every element window in the order points, processes, nodes, pressure settings,
     * exchangers and extra windows, then runs the onClear hook and clears the data panel message.
     * The lists themselves stay, and loadProject replaces them right after. An open pilot window
     * is disposed and auxLine cleared.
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
     * Used only before quitting: reset, plus the library, example, chart and reference windows
     * when they exist.
     */
    private synchronized void closeAll() {
        reset();
        if (projectLibraryFrame != null)
            projectLibraryFrame.dispose();
        if (examplesDialog != null)
            examplesDialog.dispose();
        if (chartController != null)
            chartController.dispose();
        if (quickRefFrame != null)
            quickRefFrame.dispose();
    }

    /**
     * Returns at once when no project name is set. Otherwise the user is asked, and a yes shows
     * the menuNonAccess notice followed by the projet_sauve message.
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
     * Reads a project file into a cleared project. openDialog true asks the user for the file, and
     * false uses argument. A cancelled dialog reads nothing, but the tables are still rebuilt from
     * the current lists. Errors inside the two section parsers are reported there; errors in
     * opening the file or reading its header are reported here.
     */
    public final void loadProject(boolean openDialog, File argument) {
        String fichier;
        promptSaveIfModified();
        modified = false;
        statusLabel.setText("");
        StringBuffer buffer = new StringBuffer();
        buffer.setLength(0);
        // A cancelled dialog gives a null file name, which skips the whole read below.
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
            // A folder without a trailing separator gets one, so /home/p becomes /home/p/ and
            // basePath plus a file name later forms a path.
            if (basePath.endsWith(File.separator) == false)
                basePath = new StringBuffer(String.valueOf(basePath)).append(
                        File.separator).toString();
            projectDirectory = basePath;
            projectFileName = fichier;
            // Saving is enabled as soon as a file is chosen, before its contents are known to
            // parse.
            saveMenuItem.setEnabled(true);
            buffer.append(fichier);
            statusLabel.setText(new StringBuffer("loading ").append(
                    buffer.toString()).toString());
            repaint();
            File file = new File(basePath, buffer.toString());
            // Wait cursor during the read; the default cursor comes back at the end of the method,
            // after the error handlers.
            Cursor cursor = Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR);
            setCursor(cursor);
            try {
                // Everything is cleared before reading, so a file that fails part-way leaves only
                // what was read up to the error, never a mix with the previous project.
                blockTableData = new Object[0][4];
                transfoTableData = new Object[0][4];
                pressureTableData = new Object[0][2];
                equipmentTableData = new Object[0][3];
                exchangerTableData = new Object[0][3];
                reset();
                // reset2 is an empty hook here, run right after reset.
                reset2();
                countField.setText("");
                accuracyField.setText("");
                heatFlow.setText("");
                accuracyChamp.setText("");
                efficiencyField.setText("");
                // Fresh lists replace the old ones, so an object still holding an old Vector sees
                // only disposed elements.
                connections = new Vector();
                transfos = new Vector();
                substances = new Vector();
                gazComps = new Vector();
                nodes = new Vector();
                heatExchangers = new Vector();
                extraList = new Vector();
                calculables = new Vector();
                new Vector();
                icon = null;
                schemaBlockFrame = null;
                imageFileName = "";
                paramFlag = false;
                // An icon built from null clears the previous project image.
                imageLabel
                        .setIcon(new ScaledIcon(
                                imageLabel, null, imageLabel.getWidth(), imageLabel
                        .getHeight()));
                InputStreamReader reader = new FileReader(file);
                BufferedReader br = new BufferedReader(reader);
                // Default format version when the header carries none.
                rg.util.DialogUtil.fileVersion = 1.3;
                StringTokenizer stk;
                String fileType = "proj";
                String field = "";
                String secondLine = "";
                // first field of the header line: ';'-separated, file type second, format version third
                stk = new StringTokenizer((field = br.readLine()), "\t");
                // For a first field x;proj;1.5 the type is proj and fileVersion becomes 1.5. A
                // field with one part leaves both defaults, and a file with no first line makes
                // the tokenizer throw NullPointerException, caught below.
                if (stk.hasMoreTokens() == true) {
                    field = stk.nextToken();
                    stk = new StringTokenizer(field, ";");
                    stk.nextToken();
                    if (stk.hasMoreTokens() == true) {
                        field = stk.nextToken();
                        fileType = field;
                    }
                    if (stk.hasMoreTokens() == true) {
                        field = stk.nextToken();
                        rg.util.DialogUtil.fileVersion = rg.util.DialogUtil.toDouble(rg.util.DialogUtil.clean(field));
                    }
                }
                // fileType starts as "proj", so a header without a type field is accepted as a project.
                if (fileType.equals("proj") == false) {
                    // The reader is closed before the exception, whose message names the expected
                    // type, the found type and the file.
                    br.close();
                    reader.close();
                    throw new FileFormatException("proj", fileType,
                                   new StringBuffer(String.valueOf(projectDirectory)).
                                   append(projectFileName).toString());
                } else {
                    // The first tab field of the second line picks the parser: "Univ" selects
                    // loadUnivProject, anything else loadLocalizedProject. Both get the reader positioned
                    // after this line.
                    secondLine = br.readLine();
                    stk = new StringTokenizer(secondLine, "\t");
                    field = rg.util.DialogUtil.clean(stk.nextToken());
                    if (field.equals("Univ") == false) {
                        loadLocalizedProject(br, fichier);
                    } else
                        loadUnivProject(br, fichier);
                    // External components are initialised only after every section is read, so
                    // their processes and nodes all exist, and the pilot gets the parameter line
                    // that was read last.
                    initExternalComponents();
                    afterLoad();
                }
                // Both parsers catch the four error types listed below themselves and return, so
                // in those cases the reader is closed here too.
                br.close();
                reader.close();
            } catch (FileFormatException fe) {
                // Each handler shows the error with the file name and lineNumber and prints the
                // trace. The method then carries on with the refresh calls below.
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
                        "ligne_de_donnees_")).append(rg.util.DialogUtil.formatCount(lineNumber)).toString());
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
                        "ligne_de_donnees_")).append(rg.util.DialogUtil.formatCount(lineNumber)).toString());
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
                        "ligne_de_donnees_")).append(rg.util.DialogUtil.formatCount(lineNumber)).toString());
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
                        "ligne_de_donnees_")).append(rg.util.DialogUtil.formatCount(lineNumber)).toString());
                nbe.printStackTrace();
            }
        }
        // These run whether or not a file was read, bringing the name lists, row arrays and count
        // labels in line with the current Vectors.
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

	
	// Reads a project file section by section: header, pressures, compositions, points, transfos, nodes, exchangers.
	private void loadUnivProject(BufferedReader projectReader,String projectFileName){

	    // Any of the four caught errors stops parsing with one dialog naming the file and
	    // lineNumber; elements created before the error stay in the lists.
	    try
	    {
	    	// Numbers in this format always use US conventions, such as 0.5 with a point, whatever
	    	// the user's locale.
	    	DialogUtil.fileFormat=Locale.US;
	    	
	    	// The 2 counts the header and the line loadProject read to choose this parser.
	    	lineNumber=2;
	    	String skipped;
	    	// Third line: a skipped field, the diagram name, the pilot name and, when present, a
	    	// field keyed unit m giving the flow unit.
	    	String line=projectReader.readLine();
	    	lineNumber++;
	    	StringTokenizer st1;
	    	StringTokenizer st2=new StringTokenizer(line,"\t");
	    	if (st2.hasMoreTokens()){
	    		skipped=DialogUtil.clean(st2.nextToken());
	    	}
	    	if (st2.hasMoreTokens()){
	    		schemaName=DialogUtil.clean(st2.nextToken());
	    	}else{
	    		schemaName="";
	    	}
	    	if (st2.hasMoreTokens()){
	    		pilotName=DialogUtil.clean(st2.nextToken());
	    	}else{
	    		pilotName="";
	    	}
	    	if (st2.hasMoreTokens()){
	    		// The unit's position in flowUnits becomes flowUnitIndex; a unit not in the list
	    		// keeps index 0.
	    		DialogUtil.flowUnit=DialogUtil.findValue(line,"unit m");
	    		DialogUtil.flowUnitIndex=0;
	    		for (int ii=0;ii<DialogUtil.flowUnits.length;ii++){
	    			if (DialogUtil.flowUnit.equals(DialogUtil.flowUnits[ii])){
	    				DialogUtil.flowUnitIndex=ii;
	    				break;
	    			}
	    		}
	    	}else{
	    		DialogUtil.flowUnit = "-";
	    		DialogUtil.flowUnitIndex = 0;
	    	}
				comboBox.setSelectedItem(DialogUtil.flowUnit);
	    	// Fourth line: a skipped field, the project name, then the optional optimisation,
	    	// flagA and flagB flags in that order.
	    	line=projectReader.readLine();
	    	lineNumber++;
	    	st2=new StringTokenizer(line,"\t");
	    	skipped=st2.nextToken();
	    	projectName=st2.nextToken();
	    	if (st2.hasMoreTokens()){
	    		enabled=DialogUtil.toBoolean(DialogUtil.clean(st2.nextToken()));
	    		disableOptim();
	    	}
	    	if (st2.hasMoreTokens()){
	    		flagA=DialogUtil.toBoolean(DialogUtil.clean(st2.nextToken()));
	    		if (flagA){
					JOptionPane.showMessageDialog(this,messages.getString("technoNonAccess"));
					flagA=false;
	    		}
	    	}
	    	if (st2.hasMoreTokens()){
	    		flagB=DialogUtil.toBoolean(DialogUtil.clean(st2.nextToken()));
	    	}

	    	projectLabel.setText(messages.getString("Nom_du_projet")+" : "+projectName);
	    	schemaLabel.setText(messages.getString("SchemaAssocie")+" : "+schemaName);
	    	
	    	setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_R._Gicquel_1999"));

	    	// Fifth line: the contents of the data panel.
	    	line=projectReader.readLine();
	    	lineNumber++;
	    	st2=new StringTokenizer(line,"\t");
	    	if (st2.hasMoreTokens()){
	    		dataPanel.load(st2.nextToken());
	    	}

	    	// Sixth line: the image file, read from basePath. A line with no field leaves
	    	// imageFileName as loadProject set it.
	    	line=projectReader.readLine();
	    	lineNumber++;
	    	st2=new StringTokenizer(line,"\t");
	    	if (st2.hasMoreTokens()){
	    		imageFileName=DialogUtil.clean(st2.nextToken());
	    		if (imageFileName!=null){
	    			icon = new ImageIcon(basePath+imageFileName);
	    			ScaledIcon scaledIcon=new ScaledIcon(imageLabel,icon,imageLabel.getWidth(),imageLabel.getHeight());
	    			imageLabel.setIcon(scaledIcon);
	    			imageLabel.repaint();
	    			this.repaint();
	    		}else{
	    			imageFileName="";
	    		}
	    	}

	    	// Seventh line: the point count and an optional paramFlag.
	    	line=projectReader.readLine();
	    	lineNumber++;
	    	st2=new StringTokenizer(line,"\t");
	    	skipped=st2.nextToken();
	    	nbPoints=DialogUtil.parseInt(st2.nextToken());
	    	if (st2.hasMoreTokens()){
	    		paramFlag=DialogUtil.toBoolean(DialogUtil.clean(st2.nextToken()));
	    	}
	    	

	    	// Reads nbPoints + 3 lines, so 5 points means 8 lines, the last being the pressure
	    	// count line. This first block of points is thus skipped, and the points are read
	    	// again from their own section below.
	    	for (int ii=1;ii<(nbPoints+4);ii++)
	    	{
            line=projectReader.readLine();
            lineNumber++;
	    	}

	    	// line is the last line read by the loop above.
	    	st1=new StringTokenizer(line,"\t");
	    	skipped=st1.nextToken();
	    	statusLabel.setText(ProjetDemo.messages.getString("charge_press"));
	    	this.repaint();
	    	setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_R._Gicquel_1999")+"    "+ProjetDemo.messages.getString("charge_press"));
			// The second field of that line is the number of pressure settings.
			nbGazComps=DialogUtil.parseInt(st1.nextToken());
			
			skipped=projectReader.readLine();//on lit la ligne des titres

			lineNumber++;
			// Each pressure row holds a name and a value; one PressureDialog is built per row and
			// appended.
			for (int ii=0;ii<nbGazComps;ii++)
			{
				line=projectReader.readLine();
				lineNumber++;
				st1=new StringTokenizer(line,"\t");
				String name=st1.nextToken();
				String comp=st1.nextToken();
				PressureDialog gazComp=new PressureDialog(name, this,DialogUtil.parseDouble(comp,DialogUtil.fileFormat));
				gazComps.addElement(gazComp);
			}
	    	statusLabel.setText(ProjetDemo.messages.getString("charge_gaz_comp"));
	    	this.repaint();
	    	setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_R._Gicquel_1999")+"    "+ProjetDemo.messages.getString("charge_gaz_comp"));
	    	// Two lines follow the pressures: a title line and the composition count line.
	    	line=projectReader.readLine();//on lit la ligne des titres

	    	lineNumber++;
	    	line=projectReader.readLine();
	    	lineNumber++;
	    	st1=new StringTokenizer(line,"\t");
	    	skipped=st1.nextToken();
	    	int nbCompo=DialogUtil.parseInt(st1.nextToken());

	    	line=projectReader.readLine();//on lit la ligne des titres

	    	lineNumber++;
	    	// Each composition block is a separator line, a line with the name and row count, then
	    	// that many rows of component id and two fractions.
	    	for (int ii=0;ii<nbCompo;ii++)
	    	{
		    	skipped=projectReader.readLine();
		    	lineNumber++;

		    	line=projectReader.readLine();
		    	lineNumber++;
		    	st1=new StringTokenizer(line,"\t");
		    	String name=st1.nextToken();
		    	int cpt=DialogUtil.parseInt(st1.nextToken());
		    	String id[]=new String[cpt];
		    	double alp[]=new double[cpt];
		    	double alp0[]=new double[cpt];
		    	for (int jj=0;jj<cpt;jj++)
		    	{
		    		line=projectReader.readLine();
		    		lineNumber++;
		    		st1=new StringTokenizer(line,"\t");
		    		id[jj]=st1.nextToken();
		    		String aa=st1.nextToken();
		    		alp[jj]=DialogUtil.parseDouble(aa,DialogUtil.fileFormat);
		    		aa=st1.nextToken();
		    		alp0[jj]=DialogUtil.parseDouble(aa,DialogUtil.fileFormat);
		    	}
		    	// The body is made to exist first, as a new air-based gas when unknown. If the
		    	// name belongs to a body that is not a GasMixture, the cast fails, a message is
		    	// shown and the next block is read.
		    	getOrCreateCorps(name);
		    	try
		    	{
			    	GasMixture pc=(GasMixture)(findCorps(name));

		    		pc.updateSubstComp(id,alp,alp0);
		    	}
		    	catch (ClassCastException c)
		    	{
			        String mess=messages.getString("mess_300");

		    		JOptionPane.showMessageDialog(this,mess+name+messages.getString("mess_300_a"));
		    	}
	    	}

	    	// Points section: a title line, the count line, another title line, then one row per
	    	// point.
	    	statusLabel.setText(ProjetDemo.messages.getString("charge_points"));
	    	this.repaint();
	    	setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_R._Gicquel_1999")+"    "+ProjetDemo.messages.getString("charge_points"));
	    	line=projectReader.readLine();//on lit la ligne des titres

	    	lineNumber++;
	    	line=projectReader.readLine();
	    	lineNumber++;
	    	st1=new StringTokenizer(line,"\t");
	    	skipped=st1.nextToken();
	    	nbPoints=DialogUtil.parseInt(st1.nextToken());
	    	line=projectReader.readLine();//on lit la ligne des titres

	    	lineNumber++;
	    	
	    	for (int ii=1;ii<(nbPoints+1);ii++)
	    	{
		    	line=projectReader.readLine();
		    	lineNumber++;
		    	st1=new StringTokenizer(line,"\t");
		    	String pname=st1.nextToken();
		    	String cname=st1.nextToken();
		    	// Three more fields are skipped; the whole line is handed on to
		    	// getOrAddConnection.
		    	skipped=st1.nextToken();
		    	skipped=st1.nextToken();
		    	skipped=st1.nextToken();
		    	Corps tCorps;
		    	if ((tCorps=getOrCreateCorps(cname))!=null)
		    	{
		    		Connection cpb;
		    		// A null point means another point already has this name with a different
		    		// body; the row is reported and dropped.
		    		if ((cpb=getOrAddConnection(pname,tCorps,line))!=null)
		    		{
		    			// Each new point is calculated as soon as it is created.
		    			cpb.Calculate();
		    		}
		    		else
		    		{
		    			JOptionPane.showMessageDialog(this,messages.getString("point_existe")+pname);
		    		}
		    	}
		    	else
		    	{
		    		JOptionPane.showMessageDialog(this,messages.getString("Impossible_de_creer_le_cor")+cname);
		    	}
	    	}

	    	// Processes section, laid out like the points section.
	    	line=projectReader.readLine();//on lit la ligne des titres

	    	lineNumber++;
	    	line=projectReader.readLine();

	    	lineNumber++;
	    	st1=new StringTokenizer(line,"\t");
	    	skipped=st1.nextToken();
	    	nbTransfos=DialogUtil.parseInt(st1.nextToken());
	    	line=projectReader.readLine();//on lit la ligne des titres

	    	lineNumber++;
	    	statusLabel.setText(ProjetDemo.messages.getString("charge_transfos"));		    	
	    	this.repaint();		    	
	    	setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_R._Gicquel_1999")+"    "+ProjetDemo.messages.getString("charge_transfos"));		    	
			
			// Each row holds name, inlet point, outlet point, a fixed English type keyword, deltaH
			// and energy type. The keywords here do not depend on the language, unlike those of
			// the localized parser.
			for (int ii=1;ii<(nbTransfos+1);ii++){
		    	line=projectReader.readLine();		   
		    	lineNumber++;		   
	    		st1=new StringTokenizer(line,"\t");		    	
	    		String sName=st1.nextToken();
	    		String upName=st1.nextToken();
	    		String downName=st1.nextToken();
	    		String typeName=st1.nextToken();

	    		String deltaH=st1.nextToken();
				String energyType=st1.nextToken();
	    		// Points are found by name and are null when a name is not in the project; the
	    		// process is then built with a null point.
	    		Connection up=findConnectionByName(upName);
				Connection down=findConnectionByName(downName);
				TransfoFrame pTransfo=null;
		    	if (typeName.equals("Compression")){
			    	pTransfo=new DemoWindow(sName,this,up,down,line);
		    	}else if (typeName.equals("Combustion")){
    				pTransfo=new FuelBurner(sName,this,up,down,line);
    				}
					else if (typeName.equals("Expansion")){
						pTransfo=new ExpansionFrame(sName,this,up,down,line);
						}
					else if (typeName.equals("Exchange")){
						pTransfo=new DemoTransfo(sName,this,up,down,line);
						}
					else if (typeName.equals("Throttle")){
						pTransfo=new ThrottlingTransfo(sName,this,up,down,line);
						}
					else if (typeName.equals("External")){
						pTransfo= new TransfoExterne(sName,this,up,down,line);
						}
					else if (typeName.equals("MoistProcess"))
					{
						// MoistProcess rows carry one more field, skipped here, and then the
						// subtype keyword.
						String aa=st1.nextToken();
						String mName=st1.nextToken();
						if (mName.equals("Heating"))
						{
							pTransfo=new MoistGasHeatingDialog(sName,this,up,down,line);
							}
						else if (mName.equals("Cooling"))
						{
							pTransfo=new MoistCoolingTransfo(sName,this,up,down,line);
						}
						else if (mName.equals("Supply"))
						{
							pTransfo=new MoistBlowingTransfo(sName,this,up,down,line);
						}
						else if (mName.equals("WatHumid"))
						{
							pTransfo=new SteamHumidifierTransfo(sName,this,up,down,line);
						}
						else if (mName.equals("AdiabHumid"))
						{
							pTransfo=new HumidAdiabaticFrame(sName,this,up,down,line);
						}
						else if (mName.equals("Dessiccation"))
						{
							pTransfo=new ElementFrame(sName,this,up,down,line);
						}
						else
						{
							// An unknown subtype still builds an UntypedTransfoFrame, which is not
							// given the line. An unknown main type leaves pTransfo null, and the
							// row is dropped.
							pTransfo=new UntypedTransfoFrame(sName,this,up,down);
						}

		    		}
		    		
		    		if (pTransfo!=null){

					// Values from the row override what the constructor set; the heat is then
					// accumulated and the process appended.
					pTransfo.deltaH=DialogUtil.parseDouble(deltaH,DialogUtil.fileFormat);
					pTransfo.setEnergyType(energyType);
					pTransfo.deltaHField.setValue(pTransfo.deltaH,2);
					pTransfo.accumulateHeat();
					transfos.addElement(pTransfo);

		    	}
				}
				
				// links each transfo to its upstream and downstream transfos by name
				for (int ii=0;ii<transfos.size();ii++){
					TransfoFrame pTransfo=(TransfoFrame)transfos.elementAt(ii);
							// Links are resolved only after every process exists, so a name that
							// appears later in the file still resolves; an unknown name gives
							// null. Each process then runs onCalculated.
							if ((pTransfo.hasUpstream)&&(!pTransfo.upstreamName.equals(""))){
			    				TransfoFrame pt=findLoadByName(pTransfo.upstreamName);
								pTransfo.upstream=pt;
							}
							if ((pTransfo.hasDownstream)&&(!pTransfo.downstreamName.equals(""))){
			    				TransfoFrame pt=findLoadByName(pTransfo.downstreamName);
								pTransfo.downstream=pt;
							}
					pTransfo.onCalculated();
				}
				
	    	// Nodes section: a title line, the count line, another title line, then one block per
	    	// node.
	    	statusLabel.setText(ProjetDemo.messages.getString("charge_noeuds"));		    	
	    	this.repaint();		    	
	    	setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_R._Gicquel_1999")+"    "+ProjetDemo.messages.getString("charge_noeuds"));		    	
	    	line=projectReader.readLine();  //on lit la ligne des titres		    	
			
	    	lineNumber++;
	    	line=projectReader.readLine();		    	
	    	lineNumber++;
	    	st1=new StringTokenizer(line,"\t");		    	
	    	skipped=st1.nextToken();		    	
	    	nbNodes=DialogUtil.parseInt(st1.nextToken());		    	
	    	line=projectReader.readLine();  //on lit la ligne des titres		    	
	    	lineNumber++;
		    	
			for (int ii=0;ii<nbNodes;ii++)
			{
				// Each node block starts with a separator line before the node line.
				line=projectReader.readLine();
				lineNumber++;

				line=projectReader.readLine();		   
				lineNumber++;		   
				st1=new StringTokenizer(line,"\t");		    	

	    		// Node line: name, main process id and type keyword, then optional flow and
	    		// isobaric fields that default to 0 and true.
	    		String nName=st1.nextToken();
	    		String upId=st1.nextToken();
	    		String nodeType=st1.nextToken();
	    		String flow="0";
				boolean isobaric=true;
	    		if (st1.hasMoreTokens()){
	    			flow=st1.nextToken();
	    		}
	    		if (st1.hasMoreTokens()){
	    			isobaric=DialogUtil.toBoolean(st1.nextToken());
	    		}

		    	NodeFrame pt=null;
				// Independent tests on the type keyword; an unknown keyword leaves pt null, and
				// the node is not added.
				if (nodeType.equals("Mixer"))
		    		pt=new MixerNodeFrame(nName,this,upId);		    		
		    	if (nodeType.equals("Divider"))
		    		pt=new DividerNode(nName,this,upId);		    		
		    	if (nodeType.equals("ExtDivider"))
		    		pt=new DividerExterne(nName,this,upId,line);		    		
		    	if (nodeType.equals("ExtMixer"))
		    		pt=new MixerExterne(nName,this,upId,line);		    		
		    	if (nodeType.equals("Separator"))
		    		pt=new SeparatorNodeFrame(nName,this,upId,line);
		    	if (nodeType.equals("MoistMixer"))
		    		pt=new HumidMixerNode(nName,this,upId);		    		
		    		
	    		if (pt!=null)
	    		{
	    			// The flow is shown with precision argument 8, the same call the other parser
	    			// uses.
	    			pt.debit=DialogUtil.parseDouble(flow,DialogUtil.fileFormat);
					pt.mField.setValue(pt.debit,8);
	    			pt.isobaricBox.setSelected(isobaric);
		    	
			    	line=projectReader.readLine();		    	
			    	lineNumber++;		    	
			    	st1=new StringTokenizer(line,"\t");		    	
			    	skipped=st1.nextToken();		    	
			    	// Row count, then an optional graph title and, when a further token exists,
			    	// onNameChanged with the whole line.
			    	int nbRows=(DialogUtil.parseInt(st1.nextToken()));

			    	if (st1.hasMoreTokens())
		    		{
					pt.graphPanel.load(st1.nextToken());
		    		}
					if (st1.hasMoreTokens())
					{
						pt.onNameChanged(line);
			    		}
			    	line=projectReader.readLine();  //on lit la ligne des titres		    	
			    	
			    	lineNumber++;

					// Each of the nbRows lines after the title line becomes a row through
					// addRowFromLine.
					for (int jj=0;jj<nbRows;jj++)
					{
		    			line=projectReader.readLine();
		    			lineNumber++;
			    		pt.addRowFromLine(line);
			    		}
	    		}

		    	if (pt!=null)
		    	{
		    		nodes.addElement(pt);
				}
	    	}
	    	
	    	// Heat exchanger section: a title line, the count line, another title line, then the
	    	// rows.
	    	statusLabel.setText(ProjetDemo.messages.getString("charge_ech"));		    	
	    	this.repaint();		    	
	    	setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_R._Gicquel_1999")+"    "+ProjetDemo.messages.getString("charge_ech"));		    	
	    	line=projectReader.readLine();  //on lit la ligne des titres		    	
			
	    	lineNumber++;
	    	line=projectReader.readLine();
	    	lineNumber++;
	    	st1=new StringTokenizer(line,"\t");		    	
	    	skipped=st1.nextToken();		    	
	    	exchangerCount=DialogUtil.parseInt(st1.nextToken());		    	
	    	line=projectReader.readLine();//on lit la ligne des titres		    	
			
	    	lineNumber++;
	    	for (int ii=0;ii<exchangerCount;ii++)
	    	{
		    	line=projectReader.readLine();
		    	lineNumber++;		    	
		    	st1=new StringTokenizer(line,"\t");		    	
		    	// Each row: name, two process names and a skipped field; HeatEx receives the whole
		    	// line.
		    	String name=st1.nextToken();		    	
		    	String con1=st1.nextToken();		    	
		    	String con2=st1.nextToken();
				skipped=st1.nextToken();
				
				HeatEx  exchanger=new HeatEx(name,this,con1,con2,line);
				heatExchangers.addElement(exchanger);
			}// the end of exchanger reading
			// READING THERMOCOUPLERS
	    	if (flagB){
				// Present only when flagB was true in the header: a blank line, the thermocoupler
				// count, the titles, then rows laid out like the exchangers.
				line=projectReader.readLine();//on lit une ligne vide		    	
			
		    	lineNumber++;
		    	line=projectReader.readLine();  //on lit la ligne de comptage de thermocoupleurs		    	
		    	lineNumber++;
		    	st1=new StringTokenizer(line,"\t");		    	
		    	skipped=st1.nextToken();		    	
		    	exchangerCount=DialogUtil.parseInt(st1.nextToken());		    	
		    	line=projectReader.readLine();//on lit les titres des colonnes		    	
			
		    	lineNumber++;
		    	for (int ii=0;ii<exchangerCount;ii++)
		    	{
			    	line=projectReader.readLine();  //on lit les données relatives à un exchanger		    	
			    	lineNumber++;		    	
			    	st1=new StringTokenizer(line,"\t");		    	
			    	String name=st1.nextToken();		    	
			    	String con1=st1.nextToken();		    	
			    	String con2=st1.nextToken();
					skipped=st1.nextToken();
					// A thermocoupler that cannot be built is reported over the diagram frame and
					// skipped; the next row is still read.
					try{
						Thermocoupler thermocoupler=new Thermocoupler(name,this,con1,con2,line);
						heatExchangers.addElement(thermocoupler);
					}catch (rg.util.ConstructionException e){
						String message="The thermocoupler cannot be constructed: "+e.toString();
						JOptionPane.showMessageDialog(app.diag.DiagContext.schemaFrame,message);
					}
				}// the end of thermocoupler reading
	    	}
	    	// loadOptim only skips the optimisation block, counting lines with its own counter.
	    	if(enabled){
	    		this.loadOptim(projectReader,lineNumber,projectFileName);
	    		// Charger l'optimisation
			}
			// The three trailing lines are read only when the header gave a pilot name that is
			// neither empty nor the text "null". At end of file readLine returns null instead of
			// throwing, so auxLine can end up null.
			if (!(pilotName.equals(""))){
				if (!(pilotName.equals("null"))){
        			try{
			            line=projectReader.readLine();
				    	lineNumber++;

			            line=projectReader.readLine();
				    	lineNumber++;

        				line=projectReader.readLine();
				    	lineNumber++;
						auxLine=line;
					}
					catch(Exception e){
						// these lines are optional
					}
				}
			}
        	// The final title names the file as basePath plus the name passed in.
        	statusLabel.setText(ProjetDemo.messages.getString("charge_termine"));		    	
        	this.repaint();		    	
        	setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_R._Gicquel_1999")+"  "+ProjetDemo.messages.getString("Fichier_projet")+basePath+projectFileName);		    	
		}
	    catch (IOException ioE)
	    {
			JOptionPane.showMessageDialog(this,messages.getString("fich_data_mal_conf")+"\n"+ioE.toString()+"\n"+ProjetDemo.messages.getString("Fichier")+": "+projectFileName+"; "+ProjetDemo.messages.getString("ligne_de_donnees_")+ DialogUtil.formatCount(lineNumber));
	    	ioE.printStackTrace();
	    }
	    catch (NullPointerException npe)
	    {
			JOptionPane.showMessageDialog(this,messages.getString("fich_data_mal_conf")+"\n"+npe.toString()+"\n"+ProjetDemo.messages.getString("Fichier")+": "+projectFileName+"; "+ProjetDemo.messages.getString("ligne_de_donnees_")+ DialogUtil.formatCount(lineNumber));
	    	npe.printStackTrace();
	    }
	    catch (NoSuchElementException nseE)
	    {
			JOptionPane.showMessageDialog(this,messages.getString("fich_data_mal_conf")+"\n"+nseE.toString()+"\n"+ProjetDemo.messages.getString("Fichier")+": "+projectFileName+"; "+ProjetDemo.messages.getString("ligne_de_donnees_")+ DialogUtil.formatCount(lineNumber));
	    	nseE.printStackTrace();
	    }
	    catch (NumberFormatException nfe)
	    {
			JOptionPane.showMessageDialog(this,messages.getString("fich_data_mal_conf")+"\n"+nfe.toString()+"\n"+ProjetDemo.messages.getString("Fichier")+": "+projectFileName+"; "+ProjetDemo.messages.getString("ligne_de_donnees_")+ DialogUtil.formatCount(lineNumber));
	    	nfe.printStackTrace();
	    }
	}


	/**
	 * Parser for files whose process and node types are written as bundle texts in the file's
	 * language. The first data line gives a language code and the diagram name: fr and en switch
	 * DialogUtil's locale, and other codes may ask the user. The sections follow the layout of
	 * loadUnivProject, without the pilot, flow unit and thermocoupler parts. Numbers use the
	 * default number format.
	 */
	private void loadLocalizedProject(BufferedReader stream, String project) {
		try {
			lineNumber = 2; 		// premiere ligne de donnees
			// Both data lines are read before either is parsed: the third line holds language and
			// diagram, the fourth the project name.
			String line = stream.readLine();
			lineNumber++;

			StringTokenizer st = new StringTokenizer(line, "\t");
			String secondLine = stream.readLine();
			lineNumber++;
			String field;
			if (st.hasMoreTokens()) {
				field = DialogUtil.clean(st.nextToken());
				String msgErr = messages.getString("langue_differe")
									 + field
									 + messages.getString("langue_differe2")
									 + DialogUtil.language
									 + messages.getString("langue_differe3");
				if (field.equals("fr")) {
					DialogUtil.setLocale(Locale.FRANCE);
				}
				else if (field.equals("en")) {
					DialogUtil.setLocale(Locale.US);
				}
				else {
					// For any other code that differs from the current language, the user may
					// quit. That throws AbortLoadException, caught below with only a stack trace,
					// so the project stays as loadProject cleared it.
					if (!DialogUtil.language.equals(field)) {
						boolean choix = DialogUtil
										.confirm(this
												, messages.getString("Quitter")
												, messages.getString("Continuer")
												, messages.getString("Abandon_?")
												, msgErr);
						if (choix) {
							throw new rg.util.AbortLoadException(field);
						}
					}
				}
			}
			// Numbers here use DialogUtil's default format, not the US format of the other parser.
			DialogUtil.fileFormat = DialogUtil.defaultNumberFormat;
			if (st.hasMoreTokens()) {
				field = DialogUtil.clean(st.nextToken());
				schemaName = field;
			}
			else {
				schemaName = "";
			}

			st = new StringTokenizer(secondLine, "\t");
			field = st.nextToken();
			// A third field on the fourth line is the optimisation flag, cleared again by
			// disableOptim.
			projectName = st.nextToken();
			if (st.hasMoreTokens()) {
				field = DialogUtil.clean(st.nextToken());
				enabled = DialogUtil.toBoolean(field);
				disableOptim();
			}
			projectLabel
				.setText(messages.getString("Nom_du_projet")
							+ " : "
							+ projectName);
			schemaLabel.setText(messages.getString("SchemaAssocie")
								+ " : "
								+ schemaName);
			setTitle("THERMOPTIM Java."
						+ "    "
						+ messages.getString("Copyright_R._Gicquel_1999"));

			line = stream.readLine();
			lineNumber++;
			st = new StringTokenizer(line, "\t");
			if (st.hasMoreTokens()) {
				dataPanel.load(st.nextToken());
			}

			line = stream.readLine();
			lineNumber++;
			st = new StringTokenizer(line, "\t");
			if (st.hasMoreTokens()) {
				imageFileName = DialogUtil.clean(st.nextToken());
				if (imageFileName != null) {
					icon = new ImageIcon( basePath
											+ imageFileName);
					ScaledIcon scaledIcon = new ScaledIcon( imageLabel
											, icon
											, imageLabel.getWidth()
											, imageLabel.getHeight());
					imageLabel.setIcon(scaledIcon);
					imageLabel.repaint();
					repaint();
				}
				else {
					imageFileName = "";
				}
			}
			line = stream.readLine();
			lineNumber++;
			st = new StringTokenizer(line, "\t");
			field = st.nextToken();
			// The first token is skipped and the second is the point count. A third, when present,
			// sets paramFlag.
			nbPoints = DialogUtil.parseInt(st.nextToken());
			if (st.hasMoreTokens()) {
				field = DialogUtil.clean(st.nextToken());
				paramFlag = DialogUtil.toBoolean(field);
			}
			// lignes sautees jusqu'a l'entete des pressions
			for (int k = 1; k < (nbPoints + 4); k++) {
				line = stream.readLine();
				lineNumber++;
			}

			// line is the last of the nbPoints + 3 lines read above, for example the seventh for 4
			// points, and its second field is the pressure count.
			st = new StringTokenizer( line
															, "\t");
			st.nextToken();

			statusLabel.setText(messages.getString("charge_press"));
			repaint();
			setTitle("THERMOPTIM Java."
						+ "    "
						+ messages.getString("Copyright_R._Gicquel_1999")
						+ "    "
						+ messages.getString("charge_press"));

			nbGazComps = DialogUtil.parseInt(st.nextToken());
			// Title line before the pressure rows.
			stream.readLine();
			lineNumber++;
			for (int i = 0; i < nbGazComps; i++) {
				line = stream.readLine();
				lineNumber++;
				st = new StringTokenizer(line, "\t");
				String name = st.nextToken();
				field = st.nextToken();
				double value = DialogUtil.parseDouble(field, DialogUtil.fileFormat);
				PressureDialog frame = new PressureDialog( name
																	, this
																	, value);
				gazComps.addElement(frame);
			}

			statusLabel.setText(messages.getString("charge_gaz_comp"));
			repaint();
			setTitle("THERMOPTIM Java."
						+ "    "
						+ messages.getString("Copyright_R._Gicquel_1999")
						+ "    "
						+ messages.getString("charge_gaz_comp"));

			stream.readLine();
			lineNumber++;

			line = stream.readLine();
			lineNumber++;
			st = new StringTokenizer(line, "\t");
			st.nextToken();

			// Number of composition blocks that follow.
			int nbCps = DialogUtil.parseInt(st.nextToken());

			stream.readLine();
			lineNumber++;
			// Each compound block is a separator line, then its name and row count, then that many
			// rows of component and its two fractions.
			for (int i = 0; i < nbCps; i++) {
				stream.readLine();
				lineNumber++;

				line = stream.readLine();
				lineNumber++;
				st = new StringTokenizer(line, "\t");
				String name = st.nextToken();
				int nbComponents = DialogUtil.parseInt(st.nextToken());
				String[] components = new String [nbComponents];
				double[] fractions = new double[nbComponents];
				double[] fractions0 = new double[nbComponents];
				for (int k = 0; k < nbComponents; k++) {
					line = stream.readLine();
					lineNumber++;
					st = new StringTokenizer(line, "\t");
					components[k] = st.nextToken();
					double fraction = DialogUtil.parseDouble(st.nextToken(), DialogUtil.fileFormat);
					fractions[k] = fraction;
					double fraction0 = DialogUtil.parseDouble(st.nextToken(), DialogUtil.fileFormat);
					fractions0[k] = fraction0;
				}
				// Same handling as the other parser: the body is made to exist, a GasMixture then
				// gets the composition, and any other body class is reported.
				getOrCreateCorps(name);
				try {
					rg.corps.GasMixture corps = (rg.corps.GasMixture) findCorps(name);
					corps.updateSubstComp(	components
																	, fractions
																	, fractions0);
				}
				catch (ClassCastException err) {
					String message = messages.getString("mess_300");
					JOptionPane.showMessageDialog(	this
																			, message
																				+ name
																				+ messages.getString("mess_300_a"));
				}
			}

			statusLabel.setText(messages.getString("charge_points"));
			repaint();
			setTitle("THERMOPTIM Java."
						+ "    "
						+ messages.getString("Copyright_R._Gicquel_1999")
						+ "    "
						+ messages.getString("charge_points"));

			stream.readLine();
			lineNumber++;
			line = stream.readLine();
			lineNumber++;
			st = new StringTokenizer(line, "\t");
			st.nextToken();
			nbPoints = DialogUtil.parseInt(st.nextToken());
			stream.readLine();
			lineNumber++;
			// Each point row: name, body, three skipped fields, and the whole line handed to
			// getOrAddConnection.
			for (int i = 1; i < (nbPoints + 1); i++) {
				line = stream.readLine();
				lineNumber++;
				st = new StringTokenizer(line, "\t");
				String nom = st.nextToken();
				String nomCorps = st.nextToken();
				st.nextToken();
				st.nextToken();
				st.nextToken();
				Corps corps = getOrCreateCorps(nomCorps);
				if (corps != null) {
					Connection point = getOrAddConnection(nom, corps, line);
					if (point != null) {
						point.Calculate();
					}
					else {
						String message = messages.getString("point_existe");
						JOptionPane.showMessageDialog(	this
																				, message
																					+ nom);
					}
				}
				else {
					String message = messages.getString("Impossible_de_creer_le_cor");
					JOptionPane.showMessageDialog(	this
																			, message
																				+ nomCorps);
				}
			}

			stream.readLine();
			lineNumber++;
			line = stream.readLine();
			lineNumber++;
			st = new StringTokenizer(line, "\t");
			st.nextToken();
			nbTransfos = DialogUtil.parseInt(st.nextToken());
			stream.readLine();
			lineNumber++;

			statusLabel.setText(messages.getString("charge_transfos"));
			repaint();
			setTitle("THERMOPTIM Java."
						+ "    "
						+ messages.getString("Copyright_R._Gicquel_1999")
						+ "    "
						+ messages.getString("charge_transfos"));

			// The type field is compared with bundle texts, so a type only matches when the file
			// is in the bundle's language.
			for (int i = 1; i < (nbTransfos + 1); i++) {
				line = stream.readLine();
				lineNumber++;
				st = new StringTokenizer(line, "\t");
				String nom = st.nextToken();
				String nomUp = st.nextToken();
				String nomDown = st.nextToken();
				String type = st.nextToken();
				field = st.nextToken();
				String energie = st.nextToken();

				// Lecture des points amont et aval
				Connection pointUp = findConnectionByName(nomUp);
				Connection pointDown = findConnectionByName(nomDown);
				TransfoFrame frame = null;
				// An unmatched main type leaves frame null, and the row is dropped.
				if (type.equals(messages.getString("compression"))) {
					frame =
						new DemoWindow( nom
																						, this
																						, pointUp
																						, pointDown
																						, line);
				}
				else {
					if (type.equals(messages.getString("combustion"))) {
						frame =
							new FuelBurner( nom
																					, this
																					, pointUp
																					, pointDown
																					, line);
					}
					else {
						if (type.equals(messages.getString("detente"))) {
							frame =
								new ExpansionFrame( nom
																						, this
																						, pointUp
																						, pointDown
																						, line);
						}
						else {
							if (type.equals(messages.getString("echange"))) {
								frame =
									new DemoTransfo( nom
																							, this
																							, pointUp
																							, pointDown
																							, line);
							}
							else {
								if (type.equals(messages.getString("laminage"))) {
									frame =
										new ThrottlingTransfo( nom
																								, this
																								, pointUp
																								, pointDown
																								, line);
								}
								else {
									if (type.equals(messages.getString("ext"))) {
										frame =
											new TransfoExterne( nom
																							, this
																							, pointUp
																							, pointDown
																							, line);
									}
									else {
										// Humid processes carry one more field, skipped here, and
										// then the subtype. An unknown subtype still builds a
										// plain UntypedTransfoFrame, which is not given the line.
										if (type.equals(messages.getString("humides"))) {
											st.nextToken();
											type = st.nextToken();
											if (type.equals(messages.getString("chauffage"))) {
												frame =
													new MoistGasHeatingDialog( nom
																												, this
																												, pointUp
																												, pointDown
																												, line);
											}
											else {
												if (type.equals(messages.getString("refroidissement"))) {
													frame =
														new MoistCoolingTransfo( nom
																											, this
																											, pointUp
																											, pointDown
																											, line);
												}
												else {
													if (type.equals(messages.getString("soufflage"))) {
														frame =
															new MoistBlowingTransfo( nom
																												, this
																												, pointUp
																												, pointDown
																												, line);
													}
													else {
														if (type.equals(messages.getString("humid_eau_vap"))) {
															frame =
																new SteamHumidifierTransfo(
																								nom
																								, this
																								, pointUp
																								, pointDown
																								, line);
														}
														else {
															if (type.equals(messages.getString("humid_adiab"))) {
																frame =
																	new HumidAdiabaticFrame(
																										nom
																										, this
																										, pointUp
																										, pointDown
																										, line);
															}
															else {
																if (type.equals(messages.getString("dessication"))) {
																	frame =
																		new ElementFrame(
																											nom
																											, this
																											, pointUp
																											, pointDown
																											, line);
																}
																else {

																	frame =
																		new UntypedTransfoFrame( nom
																			, this
																										, pointUp
																										, pointDown);
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
				// The energy type is written straight into the field and its text box, not through
				// setEnergyType as in the other parser.
				if (frame != null) {
					frame.deltaH = DialogUtil.parseDouble(field, DialogUtil.fileFormat);
					frame.energyType = energie;
					frame.energyTypeField.setText(energie);
					frame.deltaHField.setValue(frame.deltaH, 2);
					frame.accumulateHeat();
					transfos.addElement(frame);
				}
			}
			// Links are resolved after every process is read, as in the other parser.
			for (int i = 0; i < transfos.size(); i++) {
				TransfoFrame frame =
					(TransfoFrame)transfos.elementAt(i);
				if (frame.hasUpstream && !frame.upstreamName.equals("")) {
					frame.upstream = findLoadByName(frame.upstreamName);
				}
				if (frame.hasDownstream && !frame.downstreamName.equals("")) {
					frame.downstream = findLoadByName(frame.downstreamName);
				}
				frame.onCalculated();
			}

			statusLabel.setText(messages.getString("charge_noeuds"));
			repaint();
			setTitle("THERMOPTIM Java."
						+ "    "
						+ messages.getString("Copyright_R._Gicquel_1999")
						+ "    "
						+ messages.getString("charge_noeuds"));

			stream.readLine();
			lineNumber++;
			line = stream.readLine();
			lineNumber++;
			st = new StringTokenizer(line, "\t");
			st.nextToken();
			nbNodes = DialogUtil.parseInt(st.nextToken());
			stream.readLine();
			lineNumber++;
			// Node blocks: a separator line, the node line, then the row count line, a title and
			// the rows. Only the four built-in node types are known here, and there is no isobaric
			// field.
			for (int i = 0; i < nbNodes; i++) {
				stream.readLine();
				lineNumber++;

				line = stream.readLine();
				lineNumber++;
				st = new StringTokenizer(line, "\t");
				String nom = st.nextToken();
				String cle = st.nextToken();
				String type = st.nextToken();
				String debit = "0";
				if (st.hasMoreTokens()) {
					debit = st.nextToken();
				}
				// Lecture des modeles
				NodeFrame frame = null;
				if (type.equals(messages.getString("melangeur"))) {
					frame =
						new MixerNodeFrame( nom
																		, this
																		, cle);
				}
				if (type.equals(messages.getString("diviseur"))) {
					frame =
						new DividerNode( nom
																		, this
																		, cle);
				}
				if (type.equals(messages.getString("separateur"))) {
					frame =
						new SeparatorNodeFrame( nom
																		, this
																		, cle
																		, line);
				}
				if (type.equals(messages.getString("melangeur_hum"))) {
					frame =
						new HumidMixerNode( nom
																			, this
																			, cle);
				}
				if (frame != null) {
					frame.debit = DialogUtil.parseDouble( debit
																				, DialogUtil.fileFormat);
					frame.mField.setValue(frame.debit, 8);
					line = stream.readLine();
					lineNumber++;

					// Lecture du tableau du noeud
					st = new StringTokenizer(line, "\t");
					st.nextToken();
					int n = DialogUtil.parseInt(st.nextToken());
					if (st.hasMoreTokens()) {
						String title = st.nextToken();
						frame.graphPanel
							.load(title);
					}
					// Lecture de la ligne d'entete
					line = stream.readLine();
					lineNumber++;
					for (int k = 0; k < n; k++) {
						// Lecture d'une ligne du tableau
						line = stream.readLine();
						lineNumber++;
						frame.addRowFromLine(line);
					}
				}
				if (frame != null) {
					nodes.addElement(frame);
					// A DividerNode's outlet is refreshed only after the node is in the nodes list.
					if (frame instanceof DividerNode) {
						// The node's main process must be set for this outlet refresh.
						frame.transfo.outlet.refresh();
					}
				}
			}

			statusLabel.setText(messages.getString("charge_ech"));
			repaint();
			setTitle("THERMOPTIM Java."
						+ "    "
						+ messages.getString("Copyright_R._Gicquel_1999")
						+ "    "
						+ messages.getString("charge_ech"));

			stream.readLine();
			lineNumber++;
			line = stream.readLine();
			lineNumber++;
			st = new StringTokenizer(line, "\t");
			st.nextToken();

			exchangerCount = DialogUtil.parseInt(st.nextToken());
			stream.readLine();
			lineNumber++;
			// Exchanger rows are read as in the other parser; no thermocoupler section follows.
			for (int i = 0; i < exchangerCount; i++) {
				line = stream.readLine();
				lineNumber++;
				st = new StringTokenizer(line, "\t");
				String nom = st.nextToken();
				String nomChFr = st.nextToken();
				String nomChC = st.nextToken();

				st.nextToken();
				HeatEx frame = new HeatEx( nom
																						, this
																						, nomChFr
																						, nomChC
																						, line);
				heatExchangers.addElement(frame);
			}

			if (enabled) {
				loadOptim(stream, lineNumber, project);
			}

			statusLabel.setText(messages.getString("charge_termine"));
			repaint();
			setTitle("THERMOPTIM Java."
						+ "    "
						+ messages.getString("Copyright_R._Gicquel_1999")
						+ "  "
						+ messages.getString("Fichier_projet")
						+ basePath
						+ project);

		}
		catch (rg.util.AbortLoadException error) {
			// An abort chosen by the user only prints the trace; loadProject then carries on with
			// the cleared project.
			error.printStackTrace();
		}
		catch (IOException error) {
			JOptionPane.showMessageDialog(	this
																	, messages.getString("fich_data_mal_conf")
																		+ "\n"
																		+ error.toString()
																		+ "\n"
																		+ messages.getString("Fichier")
																		+ ": "
																		+ project
																		+ "; "
																		+ messages.getString("ligne_de_donnees_")
																		+ DialogUtil.formatCount(lineNumber));
			error.printStackTrace();
		}
		catch (NullPointerException error) {
			JOptionPane.showMessageDialog(	this
																	, messages.getString("fich_data_mal_conf")
																		+ "\n"
																		+ error.toString()
																		+ "\n"
																		+ messages.getString("Fichier")
																		+ ": "
																		+ project
																		+ "; "
																		+ messages.getString("ligne_de_donnees_")
																		+ DialogUtil.formatCount(lineNumber));
			error.printStackTrace();
		}
		catch (java.util.NoSuchElementException error) {
			JOptionPane.showMessageDialog(	this
																	, messages.getString("fich_data_mal_conf")
																		+ "\n"
																		+ error.toString()
																		+ "\n"
																		+ messages.getString("Fichier")
																		+ ": "
																		+ project
																		+ "; "
																		+ messages.getString("ligne_de_donnees_")
																		+ DialogUtil.formatCount(lineNumber));
			error.printStackTrace();
		}
		catch (java.lang.NumberFormatException error) {
			JOptionPane.showMessageDialog(	this
																	, messages.getString("fich_data_mal_conf")
																		+ "\n"
																		+ error.toString()
																		+ "\n"
																		+ messages.getString("Fichier")
																		+ ": "
																		+ project
																		+ "; "
																		+ messages.getString("ligne_de_donnees_")
																		+ DialogUtil.formatCount(lineNumber));
			error.printStackTrace();
		}
	}
	/**
	 * Shows the optimNonAccess message and clears enabled when it is set; does nothing otherwise.
	 */
	public void disableOptim() {
		if (enabled) {
			String message = messages.getString("optimNonAccess");
			JOptionPane.showMessageDialog(	this
																	, message);
			enabled = false;
		}
	}
	/** Skips the optimisation tables and data
	 *
	 */
	void loadOptim(BufferedReader reader, int line, String project) {
		setTitle("THERMOPTIM Java."
					+ "    "
					+ messages.getString("Copyright_R._Gicquel_1999")
					+ "    "
					+ messages.getString("charge_optim"));
		// Reads five lines, the fifth giving a count n, then a title line. For each of the n items
		// it reads three lines, the third giving a count k, then a title and k lines. For n 1 and
		// k 2 that is 5 + 1 + 3 + 1 + 2 = 12 lines. line is a local counter used only in the error
		// dialog.
		try {
			String firstLine = reader.readLine();
			line++;
			firstLine = reader.readLine();
			line++;
			firstLine = reader.readLine();
			line++;
			firstLine = reader.readLine();
			line++;
			firstLine = reader.readLine();
			line++;
			StringTokenizer tokenizer = new StringTokenizer(firstLine, "\t");
			tokenizer.nextToken();
			int nbTransfos = DialogUtil.parseInt(tokenizer.nextToken());
			firstLine = reader.readLine();
			line++;
			for (int i = 0; i < nbTransfos; i++) {
				firstLine = reader.readLine();
				line++;
				firstLine = reader.readLine();
				line++;
				firstLine = reader.readLine();
				line++;
				tokenizer = new StringTokenizer(firstLine, "\t");
				tokenizer.nextToken();
				int nbPoints = DialogUtil.parseInt(tokenizer.nextToken());
				firstLine = reader.readLine();
				line++;
				for (int k = 0; k < nbPoints; k++) {
					firstLine = reader.readLine();
					line++;
				}
			}
		}
		catch (IOException error) {
			JOptionPane.showMessageDialog(	this
																	, messages.getString("fich_data_mal_conf")
																		+ "\n"
																		+ error.toString()
																		+ "\n"
																		+ messages.getString("Fichier")
																		+ ": "
																		+ project
																		+ "; "
																		+ messages.getString("ligne_de_donnees_")
																		+ DialogUtil.formatCount(line));
			error.printStackTrace();
		}
	}

	/**
	 *		Returns the schema file name associated with this project
	 */
	public final String getSchemaName() {
		return schemaName;
	}

	/**
	 *		The following method sets the schema file name associated with this project
	 *		@param name name of file
	 */
	public final void setSchemaName(String name) {
		schemaName = name;
		schemaLabel
			.setText(messages.getString("SchemaAssocie")
						+ " : "
						+ name);
	}

	/**
	 *		The following methods Returns the Project name
	 */
	public String getName() {
		// Overrides Component.getName, so code asking this frame for its component name receives
		// the project name, which can be null after a cancelled newProject.
		return projectName;
	}

	/**
	 *		The following methods renames the Project after prompting the user
	 */
	public final void renameProject() {
		// The lock is the interned empty string literal, the same object any other code gets from
		// an empty literal.
		synchronized ("") {
			String name = rg.util.InputDialog.ask( this
																	, messages.getString("Entrez_nom_projet")
																	, projectName);
			// A cancelled dialog gives null and keeps the old name.
			if (name != null) {
				projectName = name;
				projectLabel
					.setText(	messages.getString("Nom_du_projet")
										+ " : "
										+ projectName);
			}
		}
	}


	/**
	 * Acts only on double clicks. A header creates a new element of that table's kind, and a table
	 * row opens the window of the element named in column 0 of the matching row array. The image
	 * opens the block diagram, and the two labels rename the project or the diagram.
	 */
	final void handleMouseClick(MouseEvent e)
	{
		statusLabel.setText(""); 
		Object source = e.getSource();
		int clickCount = e.getClickCount();
		if(clickCount >= 2)
		{
			// A point needs a project name, so the rename prompt comes first when the name is
			// blank.
			if(source == pointHeader)
			{
				if(projectName == null || projectName.trim().equals(""))
					renameProject();
				new Connection(this).setVisible(true);
			}
			if(source == transfoHeader)
			{
				selected = rg.util.ChoiceDialog.choose(this, messages.getString("Select_process_type"), processTypeNames);
				if (selected == null)
					return;
				TransfoFrame transfo;
				// isSource false picks the constructors without points. null comes back when a
				// humid subtype dialog is cancelled.
				if((transfo = createOperation(selected, this, false, null, null, null)) != null)
					transfo.setVisible(true);
			}
			if(source == equipmentHeader)
			{
				selected = rg.util.ChoiceDialog.choose(this, messages.getString("Select_node_type"), nodeTypeNames);
				if (selected == null)
					return;
				// Separate tests, four against bundle texts and two against the fixed English
				// names in nodeTypeNames.
				NodeFrame node = null; 
				if(selected.equals(messages.getString("melangeur")))
					node = new MixerNodeFrame(this);
				if(selected.equals(messages.getString("diviseur")))
					node = new DividerNode(this);
				if(selected.equals(messages.getString("separateur")))
					node = new SeparatorNodeFrame(this);
				if(selected.equals(messages.getString("melangeur_hum"))) 
					node = new HumidMixerNode(this);
				if(selected.equals("external mixer"))
					node = new MixerExterne(this);
				if(selected.equals("external divider"))
					node = new DividerExterne(this);
				if(node != null)
					node.setVisible(true);
			}
			if(source == pressureHeader)
			{
				new PressureDialog(this).setVisible(true);
			}
			if(source == exchangerHeader)
			{
				selected = rg.util.ChoiceDialog.choose(this, "Select the heat exchanger type", exchangerTypes);
				if (selected == null)
					return;
				HeatExchangerFrame exchanger = null; 
				if(selected.equals("thermal coupler"))
					exchanger = new Thermocoupler(this);
				if(selected.equals("heat exchanger"))
					exchanger = new HeatEx(this);
				if(exchanger != null)
					exchanger.setVisible(true);
			}
			if(source == blockTable)
			{
				// The selected row indexes blockTableData directly, whose rows refreshBlockTable
				// builds in connections order; the point records its row index before it is shown.
				int selectedRow = blockTable.getSelectedRow();
				Connection port = findConnectionByName((String)blockTableData[selectedRow][0]);
				port.rowIndex = selectedRow;
				port.setVisible(true);
			}
			if(source == exchangerTable)
			{
				// The row's name in column 0 picks the exchanger to show.
				int selectedRow = exchangerTable.getSelectedRow();
				findPumpByName((String)exchangerTableData[selectedRow][0]).setVisible(true);
			}
			if(source == pressureTable)
			{
				int selectedRow = pressureTable.getSelectedRow();
				findSetPressureByName((String)pressureTableData[selectedRow][0]).setVisible(true);
			}
			if(source == operationTable)
			{
				// The row's name picks the process, which records its row index before it is
				// shown.
				int selectedRow = operationTable.getSelectedRow();
				TransfoFrame transfo;
				(transfo = findLoadByName((String)transfoTableData[selectedRow][0])).index = selectedRow;
				transfo.setVisible(true);
			}
			if(source == dataTable)
			{
				// The row's name picks the node, which records its row index and refreshes its own
				// table before it is shown.
				int selectedRow = dataTable.getSelectedRow();
				NodeFrame node;
				(node = findSourceByName((String)equipmentTableData[selectedRow][0])).index = selectedRow;
				node.refreshTable();
				node.setVisible(true);
			}
			if(source == imageLabel)
			{
			    // The diagram frame is built once per project with the icon current at that
			    // moment; loadProject resets it so the next project gets a new one.
			    if (schemaBlockFrame == null)
			        schemaBlockFrame = new BlockDiagramFrame(messages.getString("schema_bloc"), this, icon);
				schemaBlockFrame.setVisible(true);
				return;
			}
			if(source == projectLabel)
				renameProject();
			if(source == schemaLabel)
			{
				// Proposes the current diagram name or, when none is set, the diagram context's
				// file name; a cancelled prompt keeps the old name.
				String defaultName;
				if((defaultName = schemaName).equals(""))
					defaultName = app.diag.DiagContext.schemaFileName;
				String name;
				if((name = rg.util.InputDialog.ask(this, messages.getString("Entrez_nom_schem"), defaultName)) != null)
				{
					schemaName = name;
					schemaLabel.setText(messages.getString("SchemaAssocie")+" : "+schemaName);
				}
			}
		}
	}

	/**
	 * Maps a localized process type to its frame class. isSource true builds the frame between
	 * inlet and outlet with label as its name, and false builds an empty editor frame. The humid
	 * type opens a subtype dialog first; a cancelled dialog or an unknown type returns null.
	 */
	public final TransfoFrame createOperation(String operationType, ProjetDemo project, boolean isSource, String label,
								   Connection inlet, Connection outlet)
	{
		TransfoFrame transfo = null; 
		if(operationType.equals(messages.getString("compression")))
		{
			if(isSource)
				transfo = new DemoWindow(label, project, inlet, outlet);
			else
				transfo = new DemoWindow(project);
		}
		else if(operationType.equals(messages.getString("combustion")))
		{
			if(isSource)
				transfo = new FuelBurner(label, project, inlet, outlet);
			else
				transfo = new FuelBurner(project);
		}
		else
		if(operationType.equals(messages.getString("detente")))
		{
			if(isSource)
				transfo = new ExpansionFrame(label, project, inlet, outlet);
			else
				transfo = new ExpansionFrame(project);
		} 
		else if(operationType.equals(messages.getString("echange")))
		{
			if(isSource)
				transfo = new DemoTransfo(label, project, inlet, outlet);
			else
				transfo = new DemoTransfo(project);
		}
	    else
		if(operationType.equals(messages.getString("laminage")))
		{
			if(isSource)
				transfo = new ThrottlingTransfo(label, project, inlet, outlet);
			else
				transfo = new ThrottlingTransfo(project);
		}

		else
		if(operationType.equals(messages.getString("ext")))
		{
			if(isSource)
				transfo = new TransfoExterne(label, project, inlet, outlet);
			else
				transfo = new TransfoExterne(project);
		}

		else
		{
			String subType;
			// Only this branch asks for a subtype. The condition short-circuits, so no dialog
			// appears for any other unmatched type.
			if(operationType.equals(messages.getString("humides")) && (subType = rg.util.ChoiceDialog.choose(this, messages.getString("Choisir_le_type"), moistProcessTypeNames)) != null)
			{
				if(subType.equals(messages.getString("chauffage")))
				{
					if(isSource)
						transfo = new MoistGasHeatingDialog(label, project, inlet, outlet);
					else
						transfo = new MoistGasHeatingDialog(project);
				}
				else if(subType.equals(messages.getString("refroidissement")))
				{
					if(isSource)
						transfo = new MoistCoolingTransfo(label, project, inlet, outlet);
					else
						transfo = new MoistCoolingTransfo(project);
				}
				else if(subType.equals(messages.getString("soufflage")))
				{
					if(isSource)
						transfo = new MoistBlowingTransfo(label, project, inlet, outlet);
					else
						transfo = new MoistBlowingTransfo(project);
				}
				else if(subType.equals(messages.getString("humid_eau_vap")))
				{
					if(isSource)
						transfo = new SteamHumidifierTransfo(label, project, inlet, outlet);
					else
						transfo = new SteamHumidifierTransfo(project);
				}
				else if(subType.equals(messages.getString("humid_adiab")))
				{
					if(isSource)
						transfo = new HumidAdiabaticFrame(label, project, inlet, outlet);
					else
						transfo = new HumidAdiabaticFrame(project);
				}
				else if(subType.equals(messages.getString("dessication")))
				{
					if(isSource)
						transfo = new ElementFrame(label, project, inlet, outlet);
					else
						transfo = new ElementFrame(project);
				}
			}
		}

		return transfo;
	}

	final void onWindowClose()
	{
		// The frame stays open unless the user confirms in confirmAndQuit.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		confirmAndQuit();
	}

	private void showUnavailableMessage()
	{
		JOptionPane.showMessageDialog(this, messages.getString("menuNonAccess"));
	}

	/**
	 * Empty hook that loadProject calls right after reset.
	 */
	public void reset2() { }

	/** Hook run after a project file was read; subclasses add their own steps. */
	public void afterLoad() { }

	/** Keyboard mnemonics of the menus: the accelerators set in the constructor are the only shortcuts. */
	private void setMnemonics() { }

	/**
	 * Four headers, name, type, hot fluid and cold fluid, matching the four columns that
	 * refreshExchangerTable builds.
	 */
	private void buildExchangerTable()
	{
		exchangerHeaders = new Object[4];
		exchangerHeaders[0] = messages.getString("nom");
		exchangerHeaders[1] = messages.getString("type");
		exchangerHeaders[2] = messages.getString("fluide_chaud");
		exchangerHeaders[3] = messages.getString("fluide_froid");
		exchangerTableModel = new ExchangerTableModel(this);
		exchangerTable = new JTable(exchangerTableModel);
		exchangerHeader = exchangerTable.getTableHeader();
		exchangerScroll = new JScrollPane(exchangerTable);
		exchangerScroll.setPreferredSize(new Dimension(400, 150));
	}
	
	/**
	 * Three header labels, one for each of the three columns that refreshEquipmentTable builds for
	 * every row.
	 */
	private void buildEquipmentTable()
	{
		equipmentHeaders = new Object[3];
		equipmentHeaders[0] = messages.getString("nom");
		equipmentHeaders[1] = messages.getString("type");
		equipmentHeaders[2] = messages.getString("veine_princ");
		equipmentModel = new EquipmentTableModel(this);
		dataTable = new JTable(equipmentModel);		
		equipmentHeader = dataTable.getTableHeader();
		equipmentScroll = new JScrollPane(dataTable);
		equipmentScroll.setPreferredSize(new Dimension(400, 150));
	}
 
    /**
     * Showing always moves the frame to 200, 50 first; hiding leaves the location alone.
     */
    public void setVisible(boolean visible)
    {
		if(visible)
			setLocation(200, 50);
		super.setVisible(visible);
	}
	
    /**
     * Rebuilds one row per pressure setting, name and value, with the value formatted at precision
     * argument 5 in the user locale, then updates the count label.
     */
    public final void refreshStreamTable()
    {
		nbGazComps = gazComps.size();
		pressureTableData = new Object[nbGazComps][2];
		for(int index = 1; index < nbGazComps + 1; index++)
		{
			PressureDialog pressure = (PressureDialog) gazComps.elementAt(index - 1);
			pressureTableData[index - 1][0] = pressure.name;
			pressureTableData[index - 1][1] = rg.util.DialogUtil.format(pressure.pressure, 5, rg.util.DialogUtil.locale);
		}
		pressureTable.revalidate();
		updateStreamNames();
		gazCompCountLabel.setText(rg.util.DialogUtil.formatCount(nbGazComps));
		repaint();
	}
	
	/**
	 * Rebuilds one row per point, name, body name, pressure and temperature, each number formatted
	 * at precision argument 5. With kelvinOffset 273.15, a point at 300 shows 26.85.
	 */
	public final void refreshBlockTable()
	{
		nbPoints = connections.size();
		blockTableData = new Object[nbPoints][4];
		for(int index = 1; index < nbPoints + 1; index++)
		{
			Connection port = (Connection) connections.elementAt(index - 1);
			blockTableData[index - 1][0] = port.name;
			blockTableData[index - 1][1] = port.corps.nom;
			blockTableData[index - 1][2] = rg.util.DialogUtil.format(port.pressure, 5, rg.util.DialogUtil.locale);
			// Temperature is shown with kelvinOffset subtracted, in the display unit.
			blockTableData[index - 1][3] = rg.util.DialogUtil.format(port.temperature - rg.util.DialogUtil.kelvinOffset, 5, rg.util.DialogUtil.locale);
		}
		blockTable.revalidate();
		updateBlockNames();
		blockCountLabel.setText(rg.util.DialogUtil.formatCount(nbPoints));
		repaint();
	}
	
	/**
	 * The hot and cold columns show the linked process name, or the text typed in the field when
	 * no process is linked.
	 */
	public final void refreshExchangerTable()
	{
		exchangerCount = heatExchangers.size();
		exchangerTableData = new Object[exchangerCount][4];
		for(int index = 1; index < exchangerCount + 1; index++)
		{
			HeatExchangerFrame exchanger = (HeatExchangerFrame) heatExchangers.elementAt(index - 1);
			exchangerTableData[index - 1][0] = exchanger.name;
			exchangerTableData[index - 1][1] = exchanger.type;
			if(exchanger.hotTransfo != null)
				exchangerTableData[index - 1][2] = exchanger.hotTransfo.name;
			else
				exchangerTableData[index - 1][2] = exchanger.hotTransfoField.getText();
			if(exchanger.coldTransfo != null)
				exchangerTableData[index - 1][3] = exchanger.coldTransfo.name;
			else
				exchangerTableData[index - 1][3] = exchanger.coldTransfoField.getText();
		}
		exchangerTable.revalidate();
		exchangerCountLabel.setText(rg.util.DialogUtil.formatCount(exchangerCount));
		repaint();
	}
	
	/**
	 * Inlet and outlet cells hold the point name only while a point of that name is still in
	 * connections; a process with no inlet or outlet gets an empty string there.
	 */
	public final void refreshOperationTable()
	{
		nbTransfos = transfos.size();
		transfoTableData = new Object[nbTransfos][4];
		for(int index = 1; index < nbTransfos + 1; index++)
		{
			TransfoFrame transfo = (TransfoFrame) transfos.elementAt(index - 1);
			if(transfo.inlet != null)
			{
				LinkedElementFrame found;
				if((found = findConnectionByName(transfo.inlet.name)) != null)
					transfoTableData[index - 1][1] = found.name; 
			}
			else
				transfoTableData[index - 1][1] = "";
			if(transfo.outlet != null)
			{
				LinkedElementFrame found;
				if((found = findConnectionByName(transfo.outlet.name)) != null)
					transfoTableData[index - 1][2] = found.name;
			}
			else
				transfoTableData[index - 1][2] = "";
			transfoTableData[index - 1][0] = transfo.name;
			transfoTableData[index - 1][3] = transfo.getTypeLabel();
		}
		operationTable.revalidate();
		transfoCountLabel.setText(rg.util.DialogUtil.formatCount(nbTransfos));
		updateOperationNames();
		repaint();
	}
	
	/**
	 * Node rows: name, type label and the main process name, or an empty string when there is
	 * none.
	 */
	public final void refreshEquipmentTable()
	{
		nbNodes = nodes.size();
		equipmentTableData = new Object[nbNodes][3];
		for(int index = 1; index < nbNodes + 1; index++)
		{
			NodeFrame node = (NodeFrame) nodes.elementAt(index - 1);
			equipmentTableData[index - 1][0] = node.name;
			equipmentTableData[index - 1][1] = node.getTypeLabel();
			if(node.transfo != null)
				equipmentTableData[index - 1][2] = node.transfo.name;
			else
				equipmentTableData[index - 1][2] = "";
		}
		dataTable.revalidate();
		equipmentCountLabel.setText(rg.util.DialogUtil.formatCount(nbNodes));
		repaint();
	}
	
	private void updateOperationNames()
	{
		int size = transfos.size();
		labelsList = new String[size];
		Vector demos = new Vector();
		String[] names = new String[size];
		for(int index = 0; index < size; index++)
		{
		    TransfoFrame frame; 
			names[index] = (frame = (TransfoFrame) transfos.elementAt(index)).name;
			if(frame instanceof DemoWindow)
				demos.addElement(frame);
		}
		// Only DemoWindow transformations are collected into compressionNames. All transformations are
		// collected into labelsList.
		labelsList = rg.util.DialogUtil.sort(names);
		String[] demoNames = new String[demos.size()];
		for(int index = 0; index < demos.size(); index++)
			demoNames[index] = ((TransfoFrame) demos.elementAt(index)).name;
		compressionNames = rg.util.DialogUtil.sort(demoNames);
	}
	
	/**
	 * Two passes over the list. The first counts the exchange transformations so the arrays can be
	 * sized, and the second fills them. A negative deltaH goes to coldExchangeNames, and zero or
	 * more goes to heatedExchangeNames. For example, deltaH values of -5, 0 and 12 give 3 names in
	 * all, 1 cold and 2 in the other list.
	 */
	public final void updateExchangeNames()
	{
		int size = transfos.size();
		int echangeCount = 0;
		int negativeCount = 0;
		int positiveCount = 0;
		for(int index = 0; index < size; index++)
		{
			TransfoFrame transfo;
			if((transfo = (TransfoFrame) transfos.elementAt(index)).getTypeLabel().equals(messages.getString("echange")))
			{
				echangeCount++;
				if(transfo.deltaH < 0.0)
					negativeCount++;
				else
					positiveCount++;
			}
		}
		// The three arrays are rebuilt from scratch on each call and then replaced by their sorted
		// copies below.
		componentNames = null;
		coldExchangeNames = null;
		heatedExchangeNames = null;
		componentNames = new String[echangeCount];
		coldExchangeNames = new String[negativeCount];
		heatedExchangeNames = new String[positiveCount];
		String[] names = new String[echangeCount];
		String[] negNames = new String[negativeCount];
		String[] posNames = new String[positiveCount];
		int index = -1;
		int negIndex = -1;
		int posIndex = -1;
		for(int i = 0; i < size; i++)
		{
			TransfoFrame transfo;
			if((transfo = (TransfoFrame) transfos.elementAt(i)).getTypeLabel().equals(messages.getString("echange")))
			{
				index++;
				names[index] = transfo.name;
				if(transfo.deltaH < 0.0)
				{
					negIndex++;
					negNames[negIndex] = transfo.name;
				}
				else
				{
					posIndex++;
					posNames[posIndex] = transfo.name;
				}
			}
		}
		componentNames = rg.util.DialogUtil.sort(names);
		coldExchangeNames = rg.util.DialogUtil.sort(negNames);
		heatedExchangeNames = rg.util.DialogUtil.sort(posNames);
	}
	
	private void updateStreamNames()
	{
		int size = gazComps.size();
		String[] gazNames = new String[size];
		for(int index = 0; index < size; index++)
			gazNames[index] = ((PressureDialog) gazComps.elementAt(index)).name;
		rg.util.DialogUtil.sort(gazNames);
	}
	
	/**
	 * blockNameList ends up holding the sorted point names.
	 */
	private void updateBlockNames()
	{
		int size = connections.size();
		blockNameList = new String[size];
		String[] names = new String[size];
		for(int index = 0; index < size; index++)
			names[index] = ((Connection) connections.elementAt(index)).name;
		blockNameList = rg.util.DialogUtil.sort(names);
	}

	/**
	 * Adds only when not already present by equals, then refreshes the two count fields.
	 */
	public final void addCalculable(rg.util.Calculable calculable)
	{
		if(!calculables.contains(calculable))
			calculables.addElement(calculable);
		updateCalculableCounts();
	}
	
	/**
	 * Removing an absent entry changes nothing but still refreshes the counts.
	 */
	public final void removeCalculable(rg.util.Calculable calculable)
	{
		if(calculables.contains(calculable))
			calculables.removeElement(calculable);
		updateCalculableCounts();
	}
	
    /**
     * Hook that calculate runs last.
     */
    public void onCalculated()
    {
	
	}
	
	/**
	 * Runs Calculate on each entry that reports isCalculable, in list order, over a copy taken
	 * under the frame lock, so an element that adds or removes calculables during its own
	 * calculation does not disturb the loop. setControls runs first and onCalculated last.
	 */
	public final void calculate()
	{
		// The default cursor is restored at the end.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// setControls is an empty hook here.
		setControls();
		modified = false;
		calculables.size();
		Vector snapshot;
		synchronized(this)
		{
			snapshot = (Vector) calculables.clone();
		}
		int size = snapshot.size();
		for(int index = 0; index < size; index++)
		{
			rg.util.Calculable calculable;
			if((calculable = (rg.util.Calculable) snapshot.elementAt(index)).isCalculable())
				calculable.Calculate();
		}
		// The tables are refreshed only after every calculation has finished, so they show the new
		// values. onCalculated runs last.
		refreshBlockTable();
		refreshOperationTable();
		computeTotals();
		updateCalculableCounts();
		onCalculated();
		// With nothing left to calculate, the locked box is cleared.
		if(calculables.size() == 0)
			autoCalcBox.setSelected(false);
		modified = true; 
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		updateCalculableCounts();
	}
	
	/**
	 * countField gets the total and accuracyField the number currently calculable; with 5 entries
	 * of which 3 report isCalculable, the fields show 5 and 3.
	 */
	private void updateCalculableCounts()
	{
		int size = calculables.size();
		Vector snapshot;
		int calculableCount;
		int index; 
		synchronized (this)
		{
			snapshot = (Vector) calculables.clone();
			calculableCount = 0;
			index = 0;
		}
		for(; index < size; index++)
		{
			rg.util.Calculable calculable;
			if((calculable = (rg.util.Calculable) snapshot.elementAt(index)).isCalculable())
				calculableCount++;
		}
		countField.setValue(size);
		accuracyField.setValue(calculableCount);
	}
	
	/**
	 * Leaves every element list null, so callers must assign new Vectors before anything else
	 * reads them, as newProject does right after this call. An existing pilot is disposed, and its
	 * name and parameter line are cleared.
	 */
	public void clearProject()
	{
		for(int index = 0; index < substances.size(); index++)
		{
		    substances.elementAt(index); 
			
		}
		for(int index = 0; index < connections.size(); index++)
		{
			connections.elementAt(index); 
		}
		for(int index = 0; index < transfos.size(); index++)
		{
			transfos.elementAt(index); 
		}
		for(int index = 0; index < nodes.size(); index++)
		{
			nodes.elementAt(index); 
		}
		for(int index = 0; index < heatExchangers.size(); index++)
			heatExchangers.elementAt(index); 
		for(int index = 0; index < calculables.size(); index++)
			calculables.elementAt(index); 
		for(int index = 0; index < extraList.size(); index++)
			extraList.elementAt(index); 
		calculables = null;
		heatExchangers = null;
		transfos = null;
		connections = null;
		nodes = null;
		substances = null;
		gazComps = null;
		extraList = null;
		enabled = false;
		if(pilotFrame != null)
		{
			pilotFrame.dispose();
			auxLine = "";
			pilotFrame = null;
			pilotName = "";
		}
	}
	
	/**
	 * Opens a project through the file dialog.
	 */
	final void showResults()
	{
		loadProject(true, null);
	}
	
	/**
	 * Shows the menuNonAccess message, the same text as the other notice methods.
	 */
	public final void showAccessDenied()
	{
		JOptionPane.showMessageDialog(this, messages.getString("menuNonAccess"));
	}
	
	public final void showPrintNotice()
	{
		JOptionPane.showMessageDialog(this, messages.getString("menuNonAccess"));
	}
	
	final void requestQuit()
	{
		confirmAndQuit();
	}
	
	/**
	 * On confirmation, every window is closed, the frame disposed and the JVM ended with status 0.
	 * Otherwise the frame stays open and only the cursor is reset.
	 */
	private void confirmAndQuit()
	{
		if(rg.util.DialogUtil.confirm(this, messages.getString("Quitter"), messages.getString("Revenir_a_THERMOPTIM"), messages.getString("Abandon_?"), messages.getString("Conf_quit")))
		{
			closeAll();
			setVisible(false);	
			dispose();
			System.exit(0);
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	public final void showExportNotice()
	{
		JOptionPane.showMessageDialog(this, messages.getString("menuNonAccess"));
	}
	
	public final void showImportNotice()
	{
		JOptionPane.showMessageDialog(this, messages.getString("menuNonAccess"));
	}
	
	public final void showLicenseNotice()
	{
		JOptionPane.showMessageDialog(this, messages.getString("menuNonAccess"));
	}
	
	public void showHelpNotice()
	{
		JOptionPane.showMessageDialog(this, messages.getString("menuNonAccess"));
	}
	
    /**
     * Hook run by reset and newProject after the element windows are disposed.
     */
    void onClear()
    {
    	
    }
    
	/**
	 * Asks for confirmation, clears the project when a name is set, then prompts for the new name.
	 */
	final void newProject()
	{
		promptSaveIfModified();
		if(rg.util.DialogUtil.confirm(this, messages.getString("Nouveau_proj"), messages.getString("Annuler"), messages.getString("ATTENTION"), messages.getString("Conf_proj")))
		{
			schemaName = "";
			if(projectName != null)
			{
				blockTableData = new Object[0][4];
				transfoTableData = new Object[0][4];
				pressureTableData = new Object[0][2];
				equipmentTableData = new Object[0][3];
				exchangerTableData = new Object[0][3];
				// Disposal runs under the frame lock, the same lock calculate takes to copy its
				// list.
				synchronized(this)
				{
					disposeConnections();
					disposeLoads();
					disposeSources();
					disposeSetPressures();
					disposePumps();
					disposeTubes();
					onClear();
				}
				// clearProject leaves the lists null, so they are recreated right after.
				clearProject();
				countField.setText("");
				accuracyField.setText("");
				heatFlow.setText("");
				accuracyChamp.setText("");
				efficiencyField.setText("");
				connections = new Vector();
				transfos = new Vector();
				substances = new Vector();
				gazComps = new Vector();
				nodes = new Vector();
				heatExchangers = new Vector();
				extraList = new Vector();
				calculables = new Vector();
				new Vector();
				// The name lists and row arrays are rebuilt from the empty lists, so every table
				// shows zero rows.
				updateOperationNames();
				updateBlockNames();
				updateStreamNames();
				refreshBlockTable();
				refreshOperationTable();
				refreshEquipmentTable();
				refreshStreamTable();
				refreshExchangerTable();
				// The new project has no file yet, so saving is off.
				projectFileName = null;
				saveMenuItem.setEnabled(false);
			}
			projectName = " ";
			// The lock is the string just assigned; inside the block the name is replaced by the
			// prompt result, which can be null.
			synchronized(projectName)
			{
				projectName = rg.util.InputDialog.ask(this, messages.getString("Entrez_nom_projet"), "");
				projectLabel.setText(messages.getString("Nom_du_projet")+" : "+projectName);
			}
		}
	}
	
	final void showGlobalData()
	{
		openGlobalWindow(true);
	}
	
	/**
	 * The controller is created once and kept. visible false, as setupChart passes, creates it
	 * without showing it.
	 */
	private void openGlobalWindow(boolean visible)
	{
		if(chartController == null)
			chartController = new ChartController(this);
		if(visible)
			chartController.setVisible(true);
	}
	
	final void openExamples()
	{
		// Examples folder under the working directory, named by the bundle; each call builds a new
		// window.
		String examplesPath = new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(File.separator).append(messages.getString("exemples")).append(File.separator).toString();
		examplesDialog = new TableFrame(this, examplesPath, false);
		examplesDialog.setVisible(true);
	}
	
	// Shows the reference text for the current language, or for the default language if that file is missing.
	final void openReferenceReport()
	{
		// A frame built on an earlier call is shown again instead of reading the file anew.
		if(quickRefFrame != null)
		{
			quickRefFrame.setVisible(true);
			return;
		}
		String lang = rg.util.DialogUtil.language;
		// The name is quickRefName, "_", the language code and ".txt", read from the data folder of the
		// working directory. For example, a quickRefName of "ref" with language "en" gives
		// data/ref_en.txt.
		String fileName = new StringBuffer(String.valueOf(quickRefName)).append("_").append(lang).append(".txt").toString();
		try
		{
			File file = new File(new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(File.separator).append("data").append(File.separator).toString(), fileName);
			// The file is opened here only to test whether it exists, and closed at once. If it
			// does not exist, the name switches to the default language.
			new FileReader(file).close();
		} catch(IOException ex)
		{
			fileName = new StringBuffer(String.valueOf(quickRefName)).append("_").append(rg.util.DialogUtil.defaultLanguage).append(".txt").toString();			
		}
		// Any failure in reading shows an error over quickRefFrame, which is null on a first call,
		// so the dialog is then centred on the screen.
		try
		{
			File file = new File(new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(File.separator).append("data").append(File.separator).toString(), fileName);
			InputStreamReader reader = new FileReader(file);
			BufferedReader buffered = new BufferedReader(reader);
			quickRefFrame = new rg.util.TextFrame(buffered, messages.getString("ref_rap"));
			quickRefFrame.setBounds(350, 0, 400, 550);
			quickRefFrame.setVisible(true);
			// The reader is closed right after the frame is built, so the frame must take in the
			// text in its constructor.
			buffered.close();
			reader.close();
		}
		catch(Exception ex)
		{
			JOptionPane.showMessageDialog(quickRefFrame, "Error accessing reference file.");
		}
	}


	// Version text
	public String getVersionText() {
		// The version is formatted at precision argument 2 and followed by a fixed word and two
		// newlines.
		String text = messages.getString ("version");
		return text + rg.util.DialogUtil.format (rg.util.DialogUtil.version, 2) + " demonstration\n\n";
	}

	// Menu actions
	final void showAbout() {
		// The logo is read from the working directory under a file name taken from the bundle.
		JOptionPane.showMessageDialog (this, getVersionText() + messages.getString ("version_detail") + messages.getString ("real_RG") + messages.getString ("email_contact"),
				messages.getString ("Apropos"), JOptionPane.INFORMATION_MESSAGE, new ImageIcon (System.getProperty ("user.dir")
						+ File.separator + messages.getString ("logo_distrib")));
	}

	/**
	 * Ctrl+S with no other modifier, a non-blank project name and saving disabled shows the
	 * unavailable notice. Ctrl+Shift+S does not match, because the modifiers must equal CTRL_MASK
	 * exactly.
	 */
	final void handleSaveKey(KeyEvent key) {
		int keyCode = key.getKeyCode();
		int modifiers = key.getModifiers();
		if (((keyCode == KeyEvent.VK_S) && (modifiers == InputEvent.CTRL_MASK) && ((projectName != null) && !projectName.trim().equals (""))) && !saveMenuItem.isEnabled()) {
			showUnavailableMessage();
		}
	}

	public void showUnavailableMenuH() {
		JOptionPane.showMessageDialog (this, messages.getString ("menuNonAccess"));
	}

	public void showUnavailableMenuI() {
		JOptionPane.showMessageDialog (this, messages.getString ("menuNonAccess"));
	}

	public void showUnavailableMenuJ() {
		JOptionPane.showMessageDialog (this, messages.getString ("menuNonAccess"));
	}

	protected final void loadGlobalProperties() {
		String defaultFolder = String.valueOf (new StringBuffer (String.valueOf (rg.util.DialogUtil.installDir)).append (File.separator).append (
				"data").append (File.separator));
		FileReader propertiesSource = null;
		BufferedReader globalProperties = null;
		StringTokenizer tokenizer = null;
		File globpropFile = new File (defaultFolder, "globprop.txt");

		try {
			propertiesSource = new FileReader (globpropFile);
			globalProperties = new BufferedReader (propertiesSource);

			// the first line is skipped
			globalProperties.readLine();
			String setting = globalProperties.readLine();
			tokenizer = new StringTokenizer (setting, "\t");
			setting = rg.util.DialogUtil.clean (tokenizer.nextToken());

			// system makes the working root the install folder; any other text is used as the root
			// path itself.
			if (setting.equals ("system")) {
				rg.util.DialogUtil.rootDir = rg.util.DialogUtil.installDir;
			} else {
				rg.util.DialogUtil.rootDir = setting;
			}

			String temperatureUnit = globalProperties.readLine();
			tokenizer = new StringTokenizer (temperatureUnit, "\t");
			temperatureUnit = rg.util.DialogUtil.clean (tokenizer.nextToken());
			rg.util.DialogUtil.temperatureUnit = temperatureUnit;

			// Only K keeps kelvin. Any other unit text is treated as Celsius, with offset 273.15
			// and the unit rewritten to °C.
			if (temperatureUnit.equals ("K")) {
				rg.util.DialogUtil.kelvinOffset = 0;
				rg.util.DialogUtil.temperatureLabel = "T (K)";
			} else {
				rg.util.DialogUtil.kelvinOffset = 273.15;
				rg.util.DialogUtil.temperatureLabel = "T (\u00b0C)";
				rg.util.DialogUtil.temperatureUnit = "\u00b0C";
			}

			String consAutres = globalProperties.readLine();
			tokenizer = new StringTokenizer (consAutres, "\t");
			consAutres = rg.util.DialogUtil.clean (tokenizer.nextToken());
			// exerciseT0 is stored with kelvinOffset added, so 15 in a Celsius file becomes
			// 288.15.
			rg.util.DialogUtil.exerciseT0 = rg.util.DialogUtil.toDouble (consAutres) + rg.util.DialogUtil.kelvinOffset;

			// Two optional flags follow: advanced commands first, then auto flow.
			if (tokenizer.hasMoreTokens()) {
				consAutres = rg.util.DialogUtil.clean (tokenizer.nextToken());
				rg.util.DialogUtil.advancedCommandsEnabled = rg.util.DialogUtil.toBoolean (consAutres);
			}

			if (tokenizer.hasMoreTokens()) {
				consAutres = rg.util.DialogUtil.clean (tokenizer.nextToken());
				rg.util.DialogUtil.autoFlowEnabled = rg.util.DialogUtil.toBoolean (consAutres);
			}

			// The advanced flag also turns links on or off.
			recalculateButton.setEnabled (rg.util.DialogUtil.advancedCommandsEnabled);
			recalculationToolsItem.setEnabled (rg.util.DialogUtil.advancedCommandsEnabled);
			rg.util.DialogUtil.linksEnabled = rg.util.DialogUtil.advancedCommandsEnabled;
			autoFlowCheckBox.setEnabled (rg.util.DialogUtil.autoFlowEnabled);
			autoFlowCheckBox.setSelected (rg.util.DialogUtil.autoFlowEnabled);
			// autoFlow starts out equal to the auto-flow setting.
			autoFlow = rg.util.DialogUtil.autoFlowEnabled;

			String consLang = globalProperties.readLine();

			if (consLang != null) {
				// simple language
				tokenizer = new StringTokenizer (consLang, "\t");

				// The first field is the language. A langDoc key, when present, sets the
				// documentation language and overrides the language in lower case, so EN gives en.
				if (tokenizer.hasMoreTokens()) {
					rg.util.DialogUtil.language = rg.util.DialogUtil.clean (tokenizer.nextToken());
				}

				// documentation language
				String langDoc = rg.util.DialogUtil.findValue (consLang, "langDoc");

				if (langDoc != null) {
					rg.util.DialogUtil.docLanguage = langDoc;
					rg.util.DialogUtil.language = langDoc.toLowerCase();
				}
			}

			// Sixth line: the tools flag first, then optional keyed display settings.
			consLang = globalProperties.readLine();

			if (consLang != null) {
				// tools
				tokenizer = new StringTokenizer (consLang, "\t");

				if (tokenizer.hasMoreTokens()) {
					String consOutils = rg.util.DialogUtil.clean (tokenizer.nextToken());
					rg.util.DialogUtil.toolsVisible = rg.util.DialogUtil.toBoolean (consOutils);
				}
			}

			// Runs even without a sixth line, using the current toolsVisible value.
			setToolsVisible (rg.util.DialogUtil.toolsVisible);

			// Each keyed setting keeps its current value when its key is absent.
			if (consLang != null) {
				setting = rg.util.DialogUtil.findValue (consLang, "DisplayVolumicFlows");

				if (setting != null) {
					rg.util.DialogUtil.displayVolumicFlows = rg.util.DialogUtil.toBoolean (setting);
				}
			}

			if (consLang != null) {
				setting = rg.util.DialogUtil.findValue (consLang, "DisplayAccuracy");

				if (setting != null) {
					rg.util.DialogUtil.displayAccuracy = rg.util.DialogUtil.parseInt (setting);
				}
			}

			if (consLang != null) {
				setting = rg.util.DialogUtil.findValue (consLang, "EffDisplayAccuracy");

				if (setting != null) {
					rg.util.DialogUtil.effDisplayAccuracy = rg.util.DialogUtil.parseInt (setting);
				}
			}

			if (consLang != null) {
				setting = rg.util.DialogUtil.findValue (consLang, "TransfosEchangeIsobares");

				if (setting != null) {
					rg.util.DialogUtil.isobaricExchanges = rg.util.DialogUtil.toBoolean (setting);
				}
			}

			if (consLang != null) {
				setting = rg.util.DialogUtil.findValue (consLang, "displaySpecificUnits");

				if (setting != null) {
					rg.util.DialogUtil.displaySpecificUnits = rg.util.DialogUtil.toBoolean (setting);
				}
			}

			if (consLang != null) {
				setting = rg.util.DialogUtil.findValue (consLang, "displayHPgasChart");

				if (setting != null) {
					rg.util.DialogUtil.displayHPgasChart = rg.util.DialogUtil.toBoolean (setting);
				}
			}

			globalProperties.close();
			propertiesSource.close();
		} catch (FileNotFoundException e1) {
				// A missing file shows its full path; other read errors show a configuration
				// message naming globprop.txt.
				JOptionPane.showMessageDialog (this, messages.getString ("Le_fichier") + " "
						+ defaultFolder + "globprop.txt" + messages.getString ("mess_54"));
						e1.printStackTrace();
		} catch (IOException e1) {
				JOptionPane.showMessageDialog (this, messages.getString ("fich_param_mal_conf") + " : globprop.txt");
				e1.printStackTrace();
		}
	}

	// Shows or hides the tool fields
	public final void setToolsVisible(boolean toolsVisible) {
		// Adds or removes the six tool controls together. They keep the bounds given in the
		// constructor, so adding them back puts them where they were.
		if (toolsVisible) {
			mainPanel.add (countField);
			mainPanel.add (flowLabel);
			mainPanel.add (accuracyField);
			mainPanel.add (accuracyLabel);
			mainPanel.add (autoCalcBox);
			mainPanel.add (autoFlowCheckBox);

		} else {
			mainPanel.remove (countField);
			mainPanel.remove (flowLabel);
			mainPanel.remove (accuracyField);
			mainPanel.remove (accuracyLabel);
			mainPanel.remove (autoCalcBox);
			mainPanel.remove (autoFlowCheckBox);
		}
	}

	public final void showUnavailableMenuL() {
		JOptionPane.showMessageDialog (this, messages.getString ("menuNonAccess"));
	}

	/** Chargement des classes externes au package thopt (package extThopt),
	 * lues dans des archives.
	 * @param jarArchiveList : liste des archives
	 */
	private void loadComponentJars(String[] jarArchiveList) {
		// Scans each archive's entry names for class files and loads each class by name from
		// package extThopt, recording its roles in internalClassEntries. Internal classes are then
		// added, and all entries are sorted into the static class and name arrays of DialogUtil
		// and the description arrays of this frame.
		Class componentClass; // Class of new component
		ZipEntry fileFromJar;
		String entryName;
		String jarClassFileName;
		FileInputStream archiveFile;
		ZipInputStream archiveStream;
		String archiveName;
		String classType;
		// the first two archives of the list are read
		for (int ii = 0; ii < 2; ii++) {
			// The list must hold at least two names; this read happens before the try.
			archiveName = jarArchiveList[ii];
			try {
				archiveFile = new FileInputStream (archiveName);// reading jar archive name
				archiveStream = new ZipInputStream (archiveFile);
				fileFromJar = archiveStream.getNextEntry();

				while (fileFromJar != null) {
					entryName = fileFromJar.getName();
					// Splits at the first dot, so extThopt/Foo.class gives fileName extThopt/Foo
					// and type class; names without a dot are ignored.
					int pos = entryName.indexOf (".");
					int length = entryName.length();
					String fileName = "";
					String type = "";

					if (pos != -1) {
						fileName = entryName.substring (0, pos);
						type = entryName.substring (pos + 1, length);
					}

					if (type.equals ("class")) {
						jarClassFileName = fileName;
						// Drops everything up to the first separator, so extThopt/Foo becomes Foo.
						// With no separator, indexOf gives -1 and substring(0) keeps the whole
						// name.
						int dosPosition = fileName.indexOf ('/');

						if (dosPosition == -1) {
							dosPosition = fileName.indexOf ("\\");
						}

						if (dosPosition < fileName.length()) {
							jarClassFileName = fileName.substring (dosPosition + 1);
						}

						// The class is loaded by name through the normal class path; the archive
						// only supplies names. A ClassNotFoundException here reaches the
						// archive-level handler, which stops reading that archive.
						componentClass = Class.forName ("extThopt." + jarClassFileName);
						Object[] classData = new Object[8];
						// i0 : component class
						// i1 : component name
						// i2 : component char
						// i3 : process char
						// i4 : mixing engine char
						// i5 : split char
						// i6 : pilot char
						// i7 : info

						try {
							classData[0] = componentClass; // class
							boolean isDerivedFromObject = false;
							Class superClass = componentClass.getSuperclass();
							// A class whose direct superclass is Object is skipped.
							if (superClass != null) {
								// regarde si la superclasse directe est Object
								if (!superClass.isInstance (Object.class.newInstance())) {
									// Si elle descend de ExtSubstance
									boolean isSub = superClass.isInstance (ExtSubstance.class.newInstance());
									// Si elle descend de ExtProcess
									boolean isProcess = superClass.isInstance (ExtProcess.class.newInstance());
									// Si elle descend de ExtPilot
									boolean isPilot = superClass.isInstance (ExtPilot.class.newInstance());
									// superClass.isInstance(new ExtSubstance()) is true when
									// superClass is ExtSubstance or one of its supertypes. The
									// same tests for ExtProcess and ExtPilot then run on each
									// further ancestor until Object, and each flag, once true,
									// stays true.
									while (superClass != null) {
										// On continue par des superclasses jusqu'à ce qu'on trouve Object
										superClass = superClass.getSuperclass();
										if (superClass != null) {
											isDerivedFromObject = superClass.isInstance (Object.class.newInstance());
											if (isDerivedFromObject == false) {
												// Si on n'a pas encore trouvé que la classe dérive de ExtSubstance
												if (isSub == false) {
													isSub = superClass.isInstance (ExtSubstance.class.newInstance());
												}
												if (isProcess == false) {
													isProcess = superClass.isInstance (ExtProcess.class.newInstance());
												}
												if (isPilot == false) {
													isPilot = superClass.isInstance (ExtPilot.class.newInstance());
												}
											} else {
												break;
											}
										}
										if (superClass == null) {
											break;
										}
									}

									// Slots 2 and 6 hold the substance and pilot markers, or empty
									// strings.
									if (isSub) {
										classData[2] = "substance";
									} else {
										classData[2] = "";
									}

									if (isPilot) {
										classData[6] = "pilot";
									} else {
										classData[6] = "";
									}

									//Méthode qui permet de récupérer le type de composant
									if (isProcess) {
										classData[3] = "process";

										// Process classes are asked for their type and description
										// on fresh instances, so they need a public no-argument
										// constructor.
										Method type_meth = componentClass.getMethod ("getClassType", null);
										classType = (String) type_meth.invoke (componentClass.newInstance(), null);

										Method descriptionMethod = componentClass.getMethod ("getClassDescription", null);
										String fileJarDesc = (String) descriptionMethod.invoke (componentClass.newInstance(), null);
										classData[7] = fileJarDesc + "\n\nfile" + " : " + archiveName;
									} else {
										// une chaîne vide dans classData[3]
										classData[3] = "";
										classType = "";
									}

									// A type of mixer or divider marks slot 4 or slot 5.
									if (classType.equals ("mixer")) {
										classData[4] = "mixer";
									} else {
										classData[4] = "";
									}

									if (classType.equals ("divider")) {
										classData[5] = "divider";
									} else {
										classData[5] = "";
									}

									// An empty concatenation means the class plays none of the
									// roles and is left out.
									String componentType = String.valueOf (new StringBuffer (String.valueOf (classData[2])).append (
											classData[3]).append (classData[4]).append (classData[5]).append (
													classData[6]));
									try {
										// Si le composant peut apporter sa contribution dans l'outil ThOpt
										if (!componentType.equals ("")) {
											// on récupère alors son nom (ou classe)
											Method name_meth = componentClass.getMethod ("getCompType", null);
											// The component name comes from getCompType.
											// Instantiation or missing-method errors in this block
											// leave the class out without a message.
											classData[1] = (String) name_meth.invoke (componentClass.newInstance(), null);

											Method descriptionMethod = componentClass.getMethod ("getClassDescription", null);
											String fileJarDesc = (String) descriptionMethod.invoke (componentClass.newInstance(), null);
											classData[7] = fileJarDesc + "\n\nfile" + " : " + archiveName;

											// on l'ajoute à la liste des composants
											internalClassEntries.addElement (classData);
										}
									} catch (InvocationTargetException e) {
										// le composant est ignoré
									} catch (InstantiationException e) {
										// le composant est ignoré
									} catch (NoSuchMethodException e) {
										// le composant est ignoré
									}
								}
							}
						} catch (Exception e) {
							// Other errors for one class print a trace, and the scan moves on to
							// the next entry.
							e.printStackTrace();

							if (e instanceof ClassNotFoundException) {
								System.out.println ("ClassNotFoundException : check the classpath");
							}
						}
					}

					fileFromJar = archiveStream.getNextEntry();
				}

				archiveStream.close();
				archiveFile.close();
			} catch (Exception e) {
				// An archive-level error shows a warning on a new frame, and the next archive is
				// tried.
				String er = "Watch out! " + e.toString();
				JOptionPane.showMessageDialog (new JFrame(), er);
				e.printStackTrace();

				if (e instanceof ClassNotFoundException) {
					System.out.println ("ClassNotFoundException : check the classpath");
				}
			}
		}

		// Internal classes are appended after the archive classes.
		collectInternalClasses (true);

		Vector pilotComp = new Vector();
		Vector processComp = new Vector();
		Vector mixerComp = new Vector();
		Vector splitComp = new Vector();
		Vector compSub = new Vector();
		int i = 0;

		// Sorts entries into role lists, and one entry can join several. The name external
		// component keeps an entry out of the pilot, divider, mixer and process lists but not the
		// substance list, and the process list excludes mixers and dividers.
		while (i < internalClassEntries.size()) {
			Object[] classData = (Object[]) internalClassEntries.elementAt (i);
			boolean isSubstance = false;
			boolean isProcess = false;
			boolean isMixer = false;
			boolean isDivider = false;
			boolean isPilot = false;
			String Sub = (String) classData[2];
			String process = (String) classData[3];
			String mixer = (String) classData[4];
			String divider = (String) classData[5];
			String pilot = (String) classData[6];
			String Actual_TypeCompo = (String) classData[1];

			if (Sub.equals ("substance")) {
				isSubstance = true;
			}

			if (process.equals ("process")) {
				isProcess = true;
			}

			if (mixer.equals ("mixer")) {
				isMixer = true;
			}

			if (divider.equals ("divider")) {
				isDivider = true;
			}

			if (pilot.equals ("pilot")) {
				isPilot = true;
			}

			if ((isPilot == true) && (!Actual_TypeCompo.equals ("external component"))) {
				pilotComp.addElement (classData);
			}

			if ((isDivider == true) && (!Actual_TypeCompo.equals ("external component"))) {
				splitComp.addElement (classData);
			}

			if ((isMixer == true) && (!Actual_TypeCompo.equals ("external component"))) {
				mixerComp.addElement (classData);
			}

			if ((isProcess == true) && (isDivider == false) && (isMixer == false) && (!Actual_TypeCompo.equals ("external component"))) {
				processComp.addElement (classData);
			}

			if (isSubstance == true) {
				compSub.addElement (classData);
			}

			i++;
		}

		// pilotClasses, pilotNames and pilotDescriptions are parallel arrays. Index r
		// refers to the same pilot in all three.
		pilotClasses = new Class[pilotComp.size()];
		pilotNames = new String[pilotComp.size()];
		pilotDescriptions = new String[pilotComp.size()];

		for (int r = 0; r < pilotComp.size(); r++) {
			Object[] classData = (Object[]) pilotComp.elementAt (r);
			pilotClasses[r] = (Class) classData[0];
			pilotNames[r] = (String) classData[1];
			pilotDescriptions[r] = (String) classData[7];
		}

		Vector subExt = new Vector();
		Vector subInt = new Vector();

		for (i = 0; i < compSub.size(); i++) {
			Object[] classData = (Object[]) compSub.elementAt (i);
			Class componentExtName = (Class) classData[0];

			try {
				// getInterfaces lists only the interfaces a class declares itself, so a class
				// inheriting ExternalMixture from a superclass goes to subExt.
				Class[] exIntList = componentExtName.getInterfaces();
				boolean isSubInt = true;

				for (int k = 0; k < exIntList.length; k++) {
					if (exIntList[k] == ExternalMixture.class) {
						isSubInt = false;

						break;
					}
				}

				// Classes that do not declare ExternalMixture become substanceClasses, and those
				// that do become mixtureClasses.
				if (isSubInt) {
					subExt.addElement (classData);
				} else {
					subInt.addElement (classData);
				}
			} catch (Exception e) {
				e.printStackTrace();

				if (e instanceof ClassNotFoundException) {
					System.out.println ("ClassNotFoundException : check the classpath");
				}
			}
		}

		rg.util.DialogUtil.substanceClasses = new Class[subExt.size()];
		rg.util.DialogUtil.substanceNames = new String[subExt.size()];
		substanceDescriptions = new String[subExt.size()];

		for (int r = 0; r < subExt.size(); r++) {
			Object[] classData = (Object[]) subExt.elementAt (r);
			rg.util.DialogUtil.substanceClasses[r] = (Class) classData[0];
			rg.util.DialogUtil.substanceNames[r] = (String) classData[1];
			substanceDescriptions[r] = (String) classData[7];
		}

		rg.util.DialogUtil.mixtureClasses = new Class[subInt.size()];
		rg.util.DialogUtil.mixtureNames = new String[subInt.size()];
		mixtureDescriptions = new String[subInt.size()];

		Vector listMix = new Vector();

		// Each mixture class lists its mixtures, and every label reads software / mixture and maps
		// back to the class index r. A class at r 1 with software S and mixtures m1 and m2 gives
		// labels S / m1 and S / m2, both mapped to 1.
		for (int r = 0; r < subInt.size(); r++) {
			Object[] classData = (Object[]) subInt.elementAt (r);
			Class componentIntName = (Class) classData[0];
			rg.util.DialogUtil.mixtureClasses[r] = componentIntName;

			try {
				Method meth = componentIntName.getMethod ("getMixtures", null);
				Vector mixt = (Vector) meth.invoke (componentIntName.newInstance(), null);
				Method methF = componentIntName.getMethod ("getSoftware", null);
				String fileName = (String) methF.invoke (componentIntName.newInstance(), null);

				for (int k = 0; k < mixt.size(); k++) {
					Object[] mixture = (Object[]) mixt.elementAt (k);
					String nameMix = (String) mixture[0];
					String sent = new StringBuffer (String.valueOf (fileName)).append (" / ").append (nameMix).toString();
					Object[] mixtureEntry = new Object[2];
					mixtureEntry[0] = sent;
					// r is autoboxed to an Integer here and unboxed below.
					mixtureEntry[1] = r;
					listMix.addElement (mixtureEntry);
				}
			} catch (Exception e) {
				e.printStackTrace();

				if (e instanceof ClassNotFoundException) {
					System.out.println ("ClassNotFoundException : check the classpath");
				}
			}

			// The name and description are set even when the mixture listing failed.
			rg.util.DialogUtil.mixtureNames[r] = (String) classData[1];
			mixtureDescriptions[r] = (String) classData[7];
		}

		rg.util.DialogUtil.mixtureLabels = new String[listMix.size()];
		rg.util.DialogUtil.mixtureIndices = new int[listMix.size()];

		for (int r = 0; r < listMix.size(); r++) {
			Object[] classData = (Object[]) listMix.elementAt (r);
			rg.util.DialogUtil.mixtureLabels[r] = (String) classData[0];
			Integer da = (Integer) classData[1];
			rg.util.DialogUtil.mixtureIndices[r] = da.intValue();
		}

		// The process, mixer and divider arrays follow the same pattern, with index r matching
		// across class, name and description.
		rg.util.DialogUtil.processClasses = new Class[processComp.size()];
		rg.util.DialogUtil.processNames = new String[processComp.size()];
		processDescriptions = new String[processComp.size()];

		for (int r = 0; r < processComp.size(); r++) {
			Object[] classData = (Object[]) processComp.elementAt (r);
			rg.util.DialogUtil.processClasses[r] = (Class) classData[0];
			rg.util.DialogUtil.processNames[r] = (String) classData[1];
			processDescriptions[r] = (String) classData[7];
		}

		rg.util.DialogUtil.mixerClasses = new Class[mixerComp.size()];
		rg.util.DialogUtil.mixerNames = new String[mixerComp.size()];
		mixerDescriptions = new String[mixerComp.size()];

		for (int r = 0; r < mixerComp.size(); r++) {
			Object[] classData = (Object[]) mixerComp.elementAt (r);
			rg.util.DialogUtil.mixerClasses[r] = (Class) classData[0];
			rg.util.DialogUtil.mixerNames[r] = (String) classData[1];
			mixerDescriptions[r] = (String) classData[7];
		}

		rg.util.DialogUtil.dividerClasses = new Class[splitComp.size()];
		rg.util.DialogUtil.dividerNames = new String[splitComp.size()];
		dividerDescriptions = new String[splitComp.size()];

		for (int r = 0; r < splitComp.size(); r++) {
			Object[] classData = (Object[]) splitComp.elementAt (r);
			rg.util.DialogUtil.dividerClasses[r] = (Class) classData[0];
			rg.util.DialogUtil.dividerNames[r] = (String) classData[1];
			dividerDescriptions[r] = (String) classData[7];
		}
	}


	/**
	 * Adds the classes from getInternalClasses with the same eight slots as the archive scan.
	 * Roles are found with isAssignableFrom, so any descendant of ExtSubstance, ExtProcess or
	 * ExtPilot counts, and descriptions end with Internal class instead of the archive name.
	 */
	private void collectInternalClasses(boolean pilotOut) {
		Class internalClass;
		// entry: class, comp type, substance/process/mixer/divider/pilot flags, description
		Object[] classData;
		Vector internalClasses;
		try {
			internalClasses = getInternalClasses();
			for (int i=0; i < internalClasses.size(); i++) {
				internalClass = (Class)internalClasses.elementAt(i);
				classData = new Object[8];
				try {
					classData[0] = internalClass;
					boolean isSubstance = extThopt.ExtSubstance.class.isAssignableFrom(internalClass);

					boolean isProcess = extThopt.ExtProcess.class.isAssignableFrom(internalClass);

					boolean isPilot = extThopt.ExtPilot.class.isAssignableFrom(internalClass);

					Class parent = internalClass.getSuperclass();
					if (isSubstance | isProcess | isPilot) {
						if (isSubstance) classData[2] = "substance";
							else classData[2] = "";
						if (isPilot) classData[6] = "pilot";
							else classData[6] = "";
						String compType = "";
						if (isProcess) {
							classData[3] = "process";
							// Process classes need a public no-argument constructor, since their
							// type and description are read from fresh instances.
							Method method = internalClass.getMethod("getClassType", null);
							compType = (String)method.invoke(internalClass.newInstance(), null);
							method = internalClass.getMethod("getClassDescription", null);
							String tmp = (String)method.invoke(internalClass.newInstance(), null);
							classData[7] = tmp + "\n\nInternal class";
						} else classData[3] = "";

						if (compType.equals("mixer")) classData[4] = "mixer";
							else classData[4] = "";
						if (compType.equals("divider")) classData[5] = "divider";
							else classData[5] = "";

						String tokens = (String)classData[2] + classData[3] + classData[4] + classData[5] + classData[6];
						try {
							// Reflection failures in this block leave the class out silently;
							// other errors for a class show a warning, and the loop continues.
							if (!tokens.equals("")) {
								Method method = internalClass.getMethod("getCompType", null);
								classData[1] = (String)method.invoke(internalClass.newInstance(), null);
								method = internalClass.getMethod("getClassDescription", null);
								String tmp = (String)method.invoke(internalClass.newInstance(), null);
								classData[7] = tmp + "\n\nInternal class";
								internalClassEntries.addElement(classData);
							}
						} catch (InvocationTargetException ite) {
						} catch (InstantiationException ie) {
						} catch (NoSuchMethodException ie) {
						}
					}
				} catch (Exception e) {
					String msg = "Watch out! " + e.toString();
					JFrame f = new JFrame();
					JOptionPane.showMessageDialog(f, msg);
					e.printStackTrace();
					if (e instanceof ClassNotFoundException)
						System.out.println("ClassNotFoundException : check the classpath");
				}
			}
		} catch (Exception e) {
			String msg = "Watch out! " + e.toString();
			JFrame f = new JFrame();
			JOptionPane.showMessageDialog(f, msg);
			e.printStackTrace();
			if (e instanceof ClassNotFoundException)
				System.out.println("ClassNotFoundException : check the classpath");
		}
	}

	/**
	 * Calls init on every external process, mixer and divider instance. A null instance only
	 * produces a dialog naming the component, and the loop goes on. pilotName must be non-null.
	 * Both "" and the text "null" mean no pilot is created.
	 */
	private void initExternalComponents(){
		int i, size = transfos.size();
		LinkedElementFrame p;
		TransfoExterne pp;
		LinkedElementFrame n;
		for (i = 0; i < size; i++){
			p = (LinkedElementFrame)transfos.elementAt(i);
			if (p != null){
			if (p instanceof TransfoExterne) {
				pp = (TransfoExterne)p;
				if (pp.externalInstance != null) pp.externalInstance.init();
				else {JOptionPane.showMessageDialog(this,
						"External component "+pp.getName()+
						" was not constructed adequately.\n"+
						"Check that its class is available in extThopt2.zip or extUser2.zip");}
			}
			}
		}
		size = nodes.size();

		for (i = 0; i < size; i++){
			n = (LinkedElementFrame)nodes.elementAt(i);
			if (n != null){
			if (n instanceof MixerExterne) {
				if (((MixerExterne)n).externalInstance != null)
					((MixerExterne)n).externalInstance.init();
				else {JOptionPane.showMessageDialog(this,
						"External component "+
						((MixerExterne)n).getName()+
						" was not constructed adequately.\n"+
						"Check that its class is available in extThopt2.zip or extUser2.zip");}
			}
			else if (n instanceof DividerExterne) {
				if (((DividerExterne)n).externalInstance != null)
					((DividerExterne)n).externalInstance.init();
				else {JOptionPane.showMessageDialog(this,
						"External component "+
						((DividerExterne)n).getName()+
						" was not constructed adequately.\n"+
						"Check that its class is available in extThopt2.zip or extUser2.zip");}
			}
			}
		}
		if (!pilotName.equals("") && !pilotName.equals("null")) {
			createPilot(pilotName);
			if (pilotFrame != null) {
				// The parameter line reaches the pilot only when it holds something other than
				// null, empty or the text null.
				if (auxLine != null && !auxLine.equals("") && !auxLine.equals("null")
					) pilotFrame.readCompParameters(auxLine);
				pilotFrame.setVisible(true);
			}
		}
	}


 	/**
 	 * Returns an empty list here. collectInternalClasses calls it, so a subclass can supply
 	 * internal classes by overriding it.
 	 */
 	public Vector getInternalClasses() {
 		return new Vector();
 	}

	/**
	 * Slot 0 receives the category key that getProperties matches. A frame of none of these types
	 * keeps the previous slot 0 while slots 1 and 2 still change. p must be non-null and
	 * selectionInfo must hold at least 3 slots.
	 */
	public final void fillSelectionInfo(LinkedElementFrame p){
		if (p instanceof TransfoFrame) {selectionInfo[0] = "process";}
		else if (p instanceof Connection) {selectionInfo[0] = "point";}
		else if(p instanceof NodeFrame) {selectionInfo[0] = "node";}
		else if(p instanceof HeatExchangerFrame)  {selectionInfo[0] = "heatEx";}
		selectionInfo[1] = p.getName();
		selectionInfo[2] = p.getTypeLabel();
	}

	/**
	 * params[0] is the category and params[1] the element name. An unknown category or name gives
	 * an empty Vector, and subst returns the body's own property Vector. Each category has a fixed
	 * layout, described below.
	 */
	public Vector getProperties(String[] params) {
		String category, name;
		Vector cv = new Vector();
		category = params[0]; name = params[1];
		if (category.equals("project")) {
			cv.addElement(rg.util.DialogUtil.projectTitle);
			cv.addElement(rg.util.DialogUtil.projectUnits);
			cv.addElement(rg.util.DialogUtil.projectComment);
			cv.addElement(new Double(pressureValues[0]));
			cv.addElement(new Double(pressureValues[1]));
			cv.addElement(new Double(pressureValues[2]));
		} else if (category.equals("subst")) {
			Corps c;
			if ((c = findCorps(name)) != null) cv = c.getSubstProperties();
		} else if (category.equals("point")) {
			Connection c;
			if ((c = findConnectionByName(name)) != null) {
				// Point layout, 24 entries: body, body name, internal energy, temperature,
				// entropy, volume, quality, pressure, enthalpy, the set_Tsat flag, offset, the
				// set_psat flag, seven field values, the body's M_sec, the humidity field, a fixed
				// placeholder at index 21, then the pressure set name and its factor.
				cv.addElement(c.corps);
				cv.addElement(c.corps.getNom());
				cv.addElement(new Double(c.internalEnergy));
				cv.addElement(new Double(c.temperature));
				cv.addElement(new Double(c.entropy));
				cv.addElement(new Double(c.specificVolume));
				cv.addElement(new Double(c.quality));
				cv.addElement(new Double(c.pressure));
				cv.addElement(new Double(c.enthalpy));
				// Saturation conditions
				cv.addElement("set_Tsat="+rg.util.DialogUtil.booleanToString(c.setTsatCheck.isSelected()));
				cv.addElement(new Double(c.offsetField.getValue()));
				cv.addElement("set_psat="+rg.util.DialogUtil.booleanToString(c.setPsatCheck.isSelected()));
				cv.addElement(new Double(c.temperatureField.getValue()));
				cv.addElement(new Double(c.internalEnergyField.getValue()));
				cv.addElement(new Double(c.volumeField.getValue()));
				cv.addElement(new Double(c.qualityField.getValue()));
				cv.addElement(new Double(c.epsiField.getValue()));
				cv.addElement(new Double(c.entropyField.getValue()));
				cv.addElement(new Double(c.enthalpyField.getValue()));
				cv.addElement(new Double(c.corps.M_sec));
				cv.addElement(new Double(c.humidityField.getValue()));
				cv.addElement("dummy"); //Dummy
				if (c.selectedBox.isSelected()) {
					cv.addElement("pressureSet="+c.pointField.getText());
					// Without a pressure set, the last two entries are pressureSet= and 1.
					cv.addElement(new Double(c.factor.getValue()));
				} else {
					cv.addElement("pressureSet=");
					cv.addElement(new Double(1));
				}
			}
		} else if (category.equals("process")) {
			TransfoFrame t;
			if ((t = findLoadByName(name)) != null) {
				// Common process layout: type, inlet, outlet, flow, deltaH, energy type, three
				// flag strings, and the upstream and downstream names or null.
				cv.addElement(t.getTypeLabel());
				cv.addElement(t.inlet.getName());
				cv.addElement(t.outlet.getName());
				cv.addElement(new Double(t.getFlow()));
				cv.addElement(t.deltaH);
				cv.addElement(t.energyTypeField.getText());
				cv.addElement("calcDirect="+rg.util.DialogUtil.booleanToString(t.isProcess));
				cv.addElement("openSyst="+rg.util.DialogUtil.booleanToString(t.openSystemRadio.isSelected()));
				cv.addElement("setFlow="+rg.util.DialogUtil.booleanToString(t.setFlowCheck.isSelected()));
				String tmp = "null";
				if (t.hasUpstream()) tmp = t.getUpstreamName();
				cv.addElement(tmp);
				tmp = "null";
				if (t.hasDownstream()) tmp = t.getDownstreamName();
				cv.addElement(tmp);
				// The process result has variable length. There are 11 common entries, then 2 more
				// for a CompressionExpansionFrame and 14 more for a FuelBurner. A reader must know the type
				// before reading past index 10.
				if (t instanceof CompressionExpansionFrame) {
					CompressionExpansionFrame t2 = (CompressionExpansionFrame)t;
					cv.addElement(t2.efficiency);
					cv.addElement(new Double(t2.qField.getValue()));
				}
				if (t instanceof FuelBurner) { // Combustion
					FuelBurner t2 = (FuelBurner)t;
					tmp = "null";
					if (t2.fuel != null) tmp = t2.fuel.getName();
					cv.addElement(tmp);
					cv.addElement(new Double(t2.airFactorField.getValue()));
					cv.addElement(t2.fuelType);
					cv.addElement(new Double(t2.combustionTempField.getValue()));
					cv.addElement(new Double(t2.heatLossField.getValue()));
					cv.addElement("calcLambda="+rg.util.DialogUtil.booleanToString(t2.calcLambdaCheck.isSelected()));
					cv.addElement("calcT="+rg.util.DialogUtil.booleanToString(t2.calcTCheck.isSelected()));
					cv.addElement("setFuelFlow="+rg.util.DialogUtil.booleanToString(t2.setFuelFlowCheck.isSelected()));
					cv.addElement("setDissoc="+rg.util.DialogUtil.booleanToString(t2.setDissocCheck.isSelected()));
					cv.addElement("setPremix="+rg.util.DialogUtil.booleanToString(t2.setPremixCheck.isSelected()));
					cv.addElement("setV="+rg.util.DialogUtil.booleanToString(t2.setVCheck.isSelected()));
					cv.addElement("setP="+rg.util.DialogUtil.booleanToString(t2.setPCheck.isSelected()));
					cv.addElement("setT="+rg.util.DialogUtil.booleanToString(t2.setTCheck.isSelected()));
					cv.addElement(new Double(t2.getLambda()));
					}

			}
		} else if (category.equals("node")) {
			NodeFrame n;
			if ((n = findSourceByName(name)) != null) {
				// Node layout: main process name, class type, subtitle, calculate-on-run flag, row
				// count n, then n process names, 5 + n entries in all.
				cv.addElement(n.transfo.getName());
				cv.addElement(n.getClassType());
				cv.addElement(n.getSubtitle());
				cv.addElement(rg.util.DialogUtil.booleanToString(n.calculateOnRun));
				cv.addElement(new Integer(n.rows.size()));
				for (int i = 0; i < n.rows.size(); i++) {
				cv.addElement(((TransfoFrame)((Object[])n.rows.elementAt(i))[0]).getName());
				}
			}
		} else if (category.equals("heatEx")) {
			HeatExchangerFrame h;
			String hotName, coldName;
			if ((h = findPumpByName(name)) != null) {
				// A Thermocoupler keeps its cold side as a name and its hot side as a process
				// object.
				if (h instanceof Thermocoupler) {
					coldName = ((Thermocoupler)h).coldProcessName;
					hotName = ((Thermocoupler)h).hotProcess.getName();
				} else {
					coldName = h.coldTransfo.getName();
					hotName = h.hotTransfo.getName();
				}
				// Heat exchanger layout, 19 entries: hot and cold names, exchanger type, ten flag
				// strings, four design values, then the efficiency and ua field values.
				cv.addElement(hotName);
				cv.addElement(coldName);
				cv.addElement(h.getHxType());
				cv.addElement(rg.util.DialogUtil.booleanToString(h.setHotOutletCheck.isSelected()));
				cv.addElement(rg.util.DialogUtil.booleanToString(h.setColdOutletCheck.isSelected()));
				cv.addElement(rg.util.DialogUtil.booleanToString(h.setExchangeCheck.isSelected()));
				cv.addElement(rg.util.DialogUtil.booleanToString(h.setEfficiencyCheck.isSelected()));
				cv.addElement(rg.util.DialogUtil.booleanToString(h.setUaCheck.isSelected()));
				cv.addElement(rg.util.DialogUtil.booleanToString(h.setPinchCheck.isSelected()));
				cv.addElement(rg.util.DialogUtil.booleanToString(h.setHotFlowCheck.isSelected()));
				cv.addElement(rg.util.DialogUtil.booleanToString(h.setColdFlowCheck.isSelected()));
				cv.addElement(rg.util.DialogUtil.booleanToString(h.designed));
				cv.addElement(rg.util.DialogUtil.booleanToString(h.offDesignCheck.isSelected()));
				cv.addElement(h.designHotFlow);
				cv.addElement(h.designColdFlow);
				cv.addElement(h.designUa);
				cv.addElement(h.flowExponent);
				cv.addElement(new Double(h.efficiencyField.getValue()));
				cv.addElement(new Double(h.uaField.getValue()));
			}
		}
	    return cv;
	}

	/**
	 * Runs calculate.
	 */
	public void calcThopt() {
		calculate();
	}

	/**
	 * cv[0] is the project file, cv[1] the diagram file, cv[2] the base folder and cv[3] an
	 * optional mode. The project is read from the proj subfolder and the diagram from the schema
	 * subfolder, so base /c and project a.txt read /c/proj/a.txt. An empty base uses rootDir.
	 */
	public void loadSelection(String[] cv) {
		File f;
		String projName = cv[0];
		String schemaName = cv[1];
		String path = cv[2];
		// noTest drops the project name, so the save question in loadProject is skipped, and it
		// deletes every figure in the open diagram editor.
		if (cv[3] != null && cv[3].equals("noTest")) {
			projectName = null;
			if (app.diag.DiagContext.editor != null) {
				// clear the current diagram
				Vector v = ((Editor)app.diag.DiagContext.editor).getLayerManager().getContents();
				((Editor)app.diag.DiagContext.editor).getSelectionManager().select(v);
				((Editor)app.diag.DiagContext.editor).getSelectionManager().delete();
			}
		}


		if(path == null || path.trim().equals("")) path = rg.util.DialogUtil.rootDir;
		String folder = path + File.separator + "proj";
		cycleRootDir = path;
		// Load proj
		if (!projName.trim().equals("")) {
			f = new File(folder, projName.trim());
			setVisible(true);
			loadProject(false, f);
			// When active is true, the loaded project is calculated at once.
			if (active) calculate();
		} else JOptionPane.showMessageDialog(this, messages.getString("Le_fichier") + projName + messages.getString("mess_54"));
	    folder = path + File.separator + "schema";
		if (!schemaName.trim().equals("")) {
			//Draw schema
			Globals.setLastDirectory(folder + File.separator);
			// The diagram is loaded non-interactively from the schema folder, and the
			// non-interactive flag is cleared again after the load.
			app.diag.SchemaLoader loader = new app.diag.SchemaLoader();
			app.diag.DiagContext.nonInteractive = true;
			app.diag.DiagContext.lastDirectory = folder + File.separator;
			app.diag.DiagContext.schemaFileName = new File(folder, schemaName.trim()).getName();
			loader.doIt();
			app.diag.DiagContext.nonInteractive = false;
			app.diag.DiagContext.schemaFrame.setVisible(true); //affichage du schema
		} else JOptionPane.showMessageDialog(this, messages.getString("Le_fichier") + schemaName + messages.getString("mess_54"));

		// Saving stays off after a load driven this way.
		saveMenuItem.setEnabled(false);
	}

	// 1 if the first component is the source of an edge ending at the second, -1 for the reverse, 0 if not connected
	public int getConnectionCode(String[] cv) {
		NetEdge e;
		NetPort s, t;
		ThoptNode c1, c2;
		String type1 = cv[0];
		String name1 = cv[1];
		String type2 = cv[2];
		String name2 = cv[3];
		((DefaultGraphModel)app.diag.DiagContext.graphModel).getNodes();
		Vector v = ((DefaultGraphModel)app.diag.DiagContext.graphModel).getEdges();
		// The first edge joining the two named components decides; each port's parent must be a
		// ThoptNode.
		for (int i = 0; i < v.size(); i++) {
			e = (NetEdge)v.elementAt(i);
			s = (app.diag.ThoptPort)e.getSourcePort();
			t = (app.diag.ThoptPort)e.getDestPort();
			c1 = (ThoptNode)s.getParent();
			c2 = (ThoptNode)t.getParent();
			if (name1.equals(c1.getName()) && type1.equals(c1.getType())
					&& name2.equals(c2.getName()) && type2.equals(c2.getType())) return 1;
			if (name1.equals(c2.getName()) && type1.equals(c2.getType())
					&& name2.equals(c1.getName()) && type2.equals(c1.getType())) return -1;
		}
		return 0;
	}

	/**
	 * Entries read name= and the name, a tab, then type= and the type, in graph model order.
	 */
	public String[] getEditorComponentList() {
		String[] entries;
		ThoptNode node;
		int i;
		Vector nodes = ((DefaultGraphModel)app.diag.DiagContext.graphModel).getNodes();
		entries = new String[nodes.size()];
		for (i = 0; i < nodes.size(); i++) {
			node = (ThoptNode)nodes.elementAt(i);
			entries[i] = "name=" + node.getName() + "\t" + "type=" + node.getType();
		}
		return entries;
	}

	/**
	 * Names come out in list order, unsorted; the point, node, substance and exchanger lists below
	 * work the same way.
	 */
	public String[] getProcessList() {
		String[] names = new String[transfos.size()];
		for (int i = 0; i < transfos.size(); i++) {
			names[i] = ((TransfoFrame)transfos.elementAt(i)).getName();
		}
		return names;
	}

	public String[] getPointList() {
		String[] names = new String[connections.size()];
		for (int i = 0; i < connections.size(); i++) {
			names[i] = ((Connection)connections.elementAt(i)).getName();
		}
		return names;
	}

	public String[] getNodeList() {
		String[] names = new String[nodes.size()];
		for (int i = 0; i < nodes.size(); i++) {
			names[i] = ((NodeFrame)nodes.elementAt(i)).getName();
		}
		return names;
	}

	public String[] getSubstanceList() {
		String[] names = new String[substances.size()];
		for (int i = 0; i < substances.size(); i++) {
			names[i] = ((Corps)substances.elementAt(i)).getNom();
		}
		return names;
	}

	public String[] getHxList() {
		String[] names = new String[heatExchangers.size()];
		for (int i = 0; i < heatExchangers.size(); i++) {
			names[i] = ((HeatExchangerFrame)heatExchangers.elementAt(i)).getName();
		}
		return names;
	}

	public void bindTechnoDesigns(Vector sectors){}

	/**
	 * Disables the menu items that create, open, browse or save projects.
	 */
	public void setupThopt(){
		createItem.setEnabled(false);
		openItem.setEnabled(false);
		projectLibraryItem.setEnabled(false);
		exampleLibraryItem.setEnabled(false);
		textbookLibraryItem.setEnabled(false);
		saveMenuItem.setEnabled(false);
	}

	public void openEditor() {
		// Each call builds a new Schema tied to this frame and replaces the previous reference.
		schema = new Schema(this);
	}


    /**
     * met a jour les valeurs d'un point .
     *
     * @param commandData Vector
     */
    public void updatePoint(Vector commandData)
    {
        // on retrouve la connexion
        Connection c;

        // Layout: 0 point name, 1 and 2 pressure flag and value, 3 and 4 temperature, 5 and 6
        // enthalpy, 7 to 9 wet-gas flag, mode and value, 10 and 11 flow, 12 and 13 energy. Flags
        // and numbers arrive as strings, and an unknown name does nothing.
        if ((c = findConnectionByName((String) commandData.elementAt(
                0))) != null)
        {
            // on gere les points
            boolean keepP = DialogUtil.toBoolean((String) commandData.elementAt(
                    1));

            double p = DialogUtil.toDouble(
                    (String) commandData.elementAt(2));

            boolean keepT = DialogUtil.toBoolean((String) commandData.elementAt(3));

            double t = DialogUtil.toDouble(  (String) commandData.elementAt(4));

            boolean keepH = DialogUtil.toBoolean((String) commandData.elementAt(5));

            double h = DialogUtil.toDouble(  (String) commandData.elementAt(6));

            if (keepP)
            {
                // m ne change pas - on fixe P
                c.setPressure(p);
            }

            if (keepT)
            {
                // When the point does not take its temperature directly, its state is recomputed
                // after the new temperature.
                if (! (c.directTemperature))
                {
                    c.setTemperature(t);
                    c.computeState();
                }
                else
                {
                    c.setTemperature(t);
                }
            }

            if (keepH)
            {
                c.setEnthalpy(h);
            }

            // on determine l'xg, etc.
            c.updateState();

            // calculs de gaz humides
            boolean changeWet = false;

            if (commandData.size() > 7)
            {
                changeWet = DialogUtil.toBoolean(
                        (String) commandData.elementAt(7));
            }

            // Wet-gas modes apply only to bodies with typeCorps 4; any other body gets a warning
            // and is left unchanged.
            if (changeWet)
            {
                // on verifie si compound gaz
                if (c.corps.typeCorps == 4)
                {

                    String curMode = (String) commandData.elementAt(8);

                    String value = (String) commandData.elementAt(9);

                    // The modes are separate tests on exact strings, so an unknown mode changes
                    // nothing.
                    if (curMode.equals("setW and calculate all"))
                    {
                        // on determine le point en fixant W et m
                        c.setHumidity(DialogUtil.toDouble(value));
                        c.updateHumidity(true);
                    }

                    if (curMode.equals("setW and calculate q'"))
                    {
                        c.setHumidity(DialogUtil.toDouble(value));
                        // on calcule epsi et Gas
                        c.updateHumidity(false);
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
                        c.updateHumidity(false);
                    }

                    if (curMode.equals("calcWsat"))
                    {
                        // c'est W sat
                        c.setHumidity(c.saturationHumidity(DialogUtil.
                                toDouble(value)));
                        c.updateHumidity(false);
                    }

                    if (curMode.equals("modHum"))
                    {
                        // mode entree
                        c.setHumidMode(false);
                    }

                    if (curMode.equals("setGasHum"))
                    {
                        // seul W change
                        c.setHumidity(DialogUtil.toDouble(value));
                    }
                }
                else
                {
                    JOptionPane.showMessageDialog(this, "Watch out! point " +
                            c.getName() +
                            "'s substance is not a compound gas.\nYou cannot use it for wet gas calculations.");
                }
            }

            // data for m
            boolean changeFlow = false;

            // The flow pair is read only when the Vector holds 11 or 12 entries; a longer one
            // skips it and goes on to the energy pair.
            if (commandData.size() > 10 && commandData.size() <= 12)
            {
                changeFlow = DialogUtil.toBoolean(
                        ( (String) commandData.elementAt(10)));
            }

            if (changeFlow)
            {
                double curFlow = DialogUtil.toDouble(
                        (String) commandData.elementAt(11));

                c.flowField.setValue(curFlow);
            }

            boolean changeEnergy = false;

            if (commandData.size() > 12)
            {
                changeEnergy = DialogUtil.toBoolean(
                        (String) commandData.elementAt(12));
            }

            if (changeEnergy)
            {
                double energy = DialogUtil.toDouble( (String) commandData.elementAt(13));

                c.energyField.setValue(energy);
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

        // Layout: 0 name, 1 kind keyword, 2 flow flag as a string, 3 flow as a Double, 4 calculate
        // flag, 5 set-flow flag, then kind-specific pairs of a flag string and a Double. A Double
        // slot holding anything else fails the cast.
        if ((equipement = findLoadByName(
                (String) commandData.elementAt(0))) != null)
        {
            String kind = (String) commandData.elementAt(
                    1);

            boolean keepFlow = DialogUtil.toBoolean( (String) commandData.elementAt(
                    2));

            double flow = (Double) commandData.elementAt(
                    3);

            if (keepFlow)
            {
                equipement.setMassFlow(flow);
            }

            boolean forceCalc = DialogUtil.toBoolean(
                    (String) commandData.elementAt(4));

            // fixation du debit

            boolean flagFlow = DialogUtil.toBoolean((String) commandData.elementAt(5));

            equipement.setFlowCheck.setSelected(flagFlow);

            // Compression and Expansion take an efficiency pair at 6 and 7 and an optional
            // pressure ratio pair at 8 and 9; the cast needs the process to be of the matching
            // class.
            if (kind.equals("Compression"))
            {
                // fixation du rdmt isentropique

                boolean flagRatio = DialogUtil.toBoolean(
                        (String) commandData.elementAt(6));

                Double ratio = (Double) commandData.elementAt(
                        7);

                DemoWindow compData = (DemoWindow) equipement;

                if (flagRatio)
                {
                    compData.setEfficiency(ratio);
                }

                if (commandData.size() > 8)
                {
                    boolean flagPRatio = DialogUtil.toBoolean( (String) commandData.elementAt( 8));

                    Double pRatio = (Double) commandData.
                    elementAt(9);

                    if (flagPRatio)
                    {
                        compData.setPressureRatio(pRatio);
                    }
                }
            }

            if (kind.equals("Expansion"))
            {
                // fixation du rdmt isentropique

                boolean flagRatio = DialogUtil.toBoolean(
                        (String)
                        commandData.elementAt(6));

                Double ratio = (Double) commandData.elementAt(7);

                ExpansionFrame compData = (ExpansionFrame) equipement;

                if (flagRatio)
                {
                    compData.setEfficiency(ratio);
                }

                if (commandData.size() > 8)
                {
                    boolean flagPRatio = DialogUtil.toBoolean( (String) commandData.elementAt( 8));

                    Double pRatio = (Double) commandData.elementAt(9);

                    if (flagPRatio)
                    {
                        compData.setPressureRatio(pRatio);
                    }
                }
            }

            // mise a jour de la combustion
            if (kind.equals("Combustion"))
            {
                // Combustion takes a temperature pair at 6 and 7, then optional air factor and
                // heat loss pairs at 8 and 9 and at 10 and 11.
                boolean flagTemperature = DialogUtil.toBoolean( (String) commandData.elementAt(
                        6));

                Double temperature = (Double) commandData.
                        elementAt(7);

                FuelBurner compData = (FuelBurner) equipement;

                if (flagTemperature)
                {
                    // The raw value is stored, while the field shows it minus
                    // DialogUtil.kelvinOffset. For example, with an offset of 100, a stored
                    // 500 is displayed as 400.
                    compData.temperature = temperature;
                    compData.combustionTempField.setValue(temperature
                            - DialogUtil.kelvinOffset,
                            5);
                }

                if (commandData.size() > 8)
                {
                    boolean flagAirFactor = DialogUtil.toBoolean( (String) commandData.elementAt(
                            8));

                    Double airFactor = (Double) commandData.
                            elementAt(9);

                    if (flagAirFactor)
                    {
                        compData.combustionRatio = airFactor;
                        compData.airFactorField.setValue(airFactor,
                                         5);
                    }
                }

                if (commandData.size() > 10)
                {
                    boolean flagHeatLoss = DialogUtil.toBoolean( (String) commandData.elementAt(
                            10));

                    Double heatLoss = (Double) commandData.
                            elementAt(11);

                    if (flagHeatLoss)
                    {
                        compData.heatLossField.setValue(heatLoss,
                                         5);
                    }
                }
            }

            // Calculation runs last, so every value set above is used.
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

        // Layout: 0 name and 1 pressure as a Double. The pressure table is refreshed even when the
        // name is unknown.
        if ((setP = findSetPressureByName(
                (String) commandData.elementAt(0))) != null)
        {
            Double value = (Double)
                           commandData.elementAt(1);

            setP.setPressure(value.doubleValue());
            setP.updatePoints(false);
        }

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
        // Layout: 0 name, 1 calculate flag, then flag and Double pairs for the hot, cold and
        // exchange values at 2 and 3, 4 and 5, and 6 and 7, and an arrangement flag with a co-flow
        // flag at 8 and 9. The Double slots are cast even when their flag is false.
        EC = findPumpByName((String) commandData.elementAt(0));

        boolean forceCalc = DialogUtil.toBoolean((String) commandData.elementAt(1));

        boolean fixS = DialogUtil.toBoolean((String) commandData.elementAt(2));

        double value = (Double)
                       commandData.elementAt(3);

        if (fixS)
        {
            EC.hotValue = value;
            EC.hotField.setValue(value);
        }

        boolean fixCold = DialogUtil.toBoolean( (String) commandData.elementAt(
                4));

        Double coldValue = (Double)
                        commandData.elementAt(5);

        if (fixCold)
        {
            EC.coldValue = coldValue.doubleValue();
            EC.coldField.setValue(coldValue.doubleValue());
        }

        boolean fixExchange = DialogUtil.toBoolean( (String) commandData.elementAt(
                6));

        Double exchangeValue = (Double)
                        commandData.elementAt(7);

        if (fixExchange)
        {
            EC.exchangeValue = exchangeValue.doubleValue();
            EC.exchangeField.setValue(exchangeValue.doubleValue());
        }

        boolean fixArrangement = DialogUtil.toBoolean( (String) commandData.elementAt(
                8));

        boolean coFlow = DialogUtil.toBoolean( (String) commandData.elementAt(9));

        if (fixArrangement)
        {
            // Co-flow true selects the co-flow button, and false selects the counter-flow one.
            EC.counterFlowButton.setSelected(! (coFlow));
            EC.coFlowButton.setSelected(coFlow);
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
        NodeFrame noeud = findSourceByName(
                (String) commandData.elementAt(0));

        // Layout: 0 name, 1 calculate flag, then node-specific fields.
        boolean forceCalc = DialogUtil.toBoolean(
                (String) commandData.elementAt(1));

        if (noeud instanceof SeparatorNodeFrame)
        {
            SeparatorNodeFrame sepNode =
                    (SeparatorNodeFrame) noeud;

            // water separation
            boolean changeEff = DialogUtil.toBoolean((String)
                                               commandData.elementAt(2));

            // Separators take an efficiency flag and a Double at 2 and 3.
            double value = (Double)
                           commandData.elementAt(3);

            if (changeEff)
            {
                sepNode.efficiency = value;
                sepNode.efficiencyField.setValue(
                        value,
                        4);
            }
        }

        if (noeud instanceof DividerNode)
        {
            DividerNode divNode = (DividerNode) noeud;

            boolean changeFlow = false;

            // Dividers take a flow change only when the Vector has exactly 5 entries: a flag at 2
            // and two names at 3 and 4 for setFlowByName. Such a change turns the final
            // calculation off.
            if (commandData.size() == 5)
            {
                changeFlow = DialogUtil.toBoolean( (String) commandData.elementAt(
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
     * Entry 0 is the command and entry 1 its argument. openDiag creates the chart controller if
     * needed and opens a chart; the other commands act only when a controller already exists.
     */
    public void setupChart(Vector commandData)
    {
        String command = (String) commandData.elementAt(
                0);

        String argument = (String) commandData.elementAt(
                1);

        if (command.equals("openDiag"))
        {
            // The argument is parsed as the chart type number.
            int type = DialogUtil.parseInt(argument);

            openGlobalWindow(false);
            chartController.openChart(type);
            // The cycle folder is built from cycleRootDir. For cycleRootDir "base" and a rg.chart.VaporChart
            // it becomes base/cycle/vap/, using the platform separator; otherwise it becomes
            // base/cycle/gaz/.
            chartController.chart.
                    cycleDirectory = cycleRootDir + File.separator + "cycle" + File.separator;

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

        if (command.equals("selectSubstance"))
        {
            if (chartController != null)
            {
                chartController.chart.
                        getSubstanceSelector().select(argument);
                chartController.chart.
                        refreshSubstance();
            }

            return;
        }

        if (command.equals("readCycle"))
        {
            if (chartController != null)
            {
                chartController.chart.
                        readCycle(argument, "");
                chartController.chart.
                        refreshCycle();
            }

            return;
        }

        if (command.equals("unSelectCycle"))
        {
            if (chartController != null)
            {
                chartController.chart.resetSelection();

                rg.chart.CycleList cList = chartController.chart.
                                           getCycleList();
                cList.unselectCycle(argument);
                chartController.chart.repaint();
            }

            return;
        }

        if (command.equals("removeCycle"))
        {
            if (chartController != null)
            {
                chartController.chart.resetSelection();

                rg.chart.CycleList cList = chartController.chart.
                                           getCycleList();
                cList.removeCycle(argument);
                chartController.chart.repaint();
            }

            return;
        }

        if (command.equals("setChartType"))
        {
            if (chartController != null)
            {
                chartController.chart.setChartType(argument);
            }

            return;
        }
    }

    /**
     * Entry 0 is the kind, process, point, node or hX, and entry 1 the element name; an unknown
     * kind or name does nothing.
     */
    public void displayComponent(Vector commandData)
    {
        String kind = (String) commandData.elementAt(
                0);

        String component = (String) commandData.elementAt(
                1);

        if (kind.equals("process"))
        {
            TransfoFrame compData;

            if ((compData = findLoadByName(component)) !=
                null)
            {
                compData.setVisible(true);
            }

            return;
        }

        if (kind.equals("point"))
        {
            LinkedElementFrame point;

            if ((point = findConnectionByName(component)) != null)
            {
                point.setVisible(true);
            }

            return;
        }

        if (kind.equals("node"))
        {
            NodeFrame node;

            if ((node = findSourceByName(component)) != null)
            {
                node.setVisible(true);
            }

            return;
        }

        if (kind.equals("hX"))
        {
            HeatExchangerFrame hX;

            if ((hX = findPumpByName(component)) != null)
            {
                hX.setVisible(true);
            }

            return;
        }
    }

    /**
     * Hook that calculate runs first.
     */
    public void setControls()
    {
    }

    /**
     * Each external process gives process, its instance, name, component type or an empty string,
     * and its inlet and outlet names. Each external mixer or divider gives node, its instance,
     * name, component type, main process name and row count.
     */
    public Vector getExternalClassInstances()
    {
        // on verifie s'il existe des noeuds ou transfos comportant des
        // references
        // a l'exterieur du projet.
        Vector instances = new Vector();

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
                array[1] = transfoEx.
                           externalInstance;
                array[2] = transfoEx.getName();

                if (transfoEx.externalInstance != null)
                {
                    array[3] = transfoEx.externalInstance.
                            getCompType();
                }
                else
                {
                    array[3] = "";
                }

                array[4] = transfoEx.inlet.getName();
                array[5] = transfoEx.outlet.getName();

                instances.addElement(array);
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
                array[1] = mixerEx.
                           externalInstance;
                array[2] = mixerEx.getName();
                array[3] = mixerEx.
                           externalInstance.getCompType();
                array[4] = mixerEx.transfo.getName();
                array[5] = new Integer(mixerEx.rows.size());

                instances.addElement(array);
            }

            if (noeud instanceof DividerExterne)
            {
                array = new Object[6];

                DividerExterne dividerEx = (DividerExterne)
                                           noeud;

                // la variable que l'on s'apprete a renvoyer
                array[0] = "node";
                array[1] = dividerEx.
                           externalInstance;
                array[2] = dividerEx.getName();
                array[3] = dividerEx.
                           externalInstance.getCompType();
                array[4] = dividerEx.transfo.getName();
                array[5] = new Integer(dividerEx.rows.size());

                instances.addElement(array);
            }
        }

        return instances;
    }


    /**
     * show or hide pilot frame
     */
    final void showPilotMenu()
    {
        // With no pilot, the user picks a type directly. Otherwise, choosing the current type or
        // cancelling the dialog keeps the pilot. "autre" replaces it, and "Suppr" disposes it and
        // clears pilotName and auxLine.
        if (pilotFrame == null)
        {
            promptCreatePilot();
        }
        else
        {
            String rep = null;
            String[] valeurs = new String[3];
            valeurs[0] = pilotName;
            valeurs[1] = messages.getString("autre");
            valeurs[2] = messages.getString("Suppr");
            rep = ChoiceDialog.choose(this,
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
                pilotName = "";
                auxLine = "";
            }
        }

        // Whatever was chosen, an existing pilot is shown at the end.
        if (pilotFrame != null)
        {
            pilotFrame.setVisible(true);
        }
    }

    private void promptCreatePilot()
    {
        String[] candidates = null;
        candidates = new String[pilotNames.length + 1];
        // Slot 0 is the cancel entry, so each pilot name sits one position higher than in
        // pilotNames.
        candidates[0] = messages.getString("Annuler");

        for (int i = 0; i < pilotNames.length; i++)
        {
            candidates[i + 1] = pilotNames[i];
        }

        String rep = ChoiceDialog.choose(this,
                                             messages.getString("Choisir_le_type"),
                                             candidates);
        // The cancel entry and a closed dialog both leave the pilot as it was; otherwise the old
        // pilot is disposed before the new one is built.
        if ( (rep != null) && !rep.equals(messages.getString("Annuler")))
        {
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
            // pilotNames and pilotClasses are parallel arrays: the name at i selects
            // the class at i, so their lengths must match. The class needs a public no-argument
            // constructor and must be a PilotFrame. No match leaves pilotFrame unchanged, and with
            // duplicate names the last match wins.
            for (int i = 0; i < pilotClasses.length; i++)
            {
                if (targetName.equals(pilotNames[i]))
                {
                    Class pilotClass = pilotClasses[i];
                    Class[] parameters = new Class[0];
                    Constructor cons = pilotClass.getConstructor(parameters);
                    Object[] param = new Object[0];
                    pilotFrame = (PilotFrame) cons.newInstance(param);
                    pilotName = targetName;
                }
            }
        }
        catch (Exception e)
        {
            // A missing constructor, a failed instantiation or a class that is not a PilotFrame
            // ends here with a message naming the pilot, and pilotFrame keeps its earlier value.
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
        // The unit's position in flowUnits becomes flowUnitIndex, or 0 when the unit is not
        // listed.
        DialogUtil.flowUnit = (String) comboBox.getSelectedItem();

        // on cherche le numero
        DialogUtil.flowUnitIndex = 0;

        for (int i = 0; i < DialogUtil.flowUnits.length; i++)
        {
            if (DialogUtil.flowUnit.equals(DialogUtil.flowUnits[i]))
            {
                DialogUtil.flowUnitIndex = i;
                break;
            }
        }

        // Each process gets the flow label for the unit. Its energy label reads Delta_H for an
        // open system or Delta_U for a closed one, and with neither selected it keeps its text.
        int size = transfos.size();

        // MAJ des labels
        for (int i = 0; i < size; i++)
        {
            TransfoFrame transfo = (TransfoFrame)
                                   transfos.elementAt(i);
            transfo.massFlowLabel.setText(
                    messages.getString("debit") +
                    DialogUtil.flowLabels[DialogUtil.flowUnitIndex]);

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
        int nbre = visitedTransfos.size();
        for (int i = 0; i < nbre; i++)
        {
            // Compares by identity, not equals. visitedTransfos holds the elements visited in the current
            // propagation.
            if (visitedTransfos.elementAt(i) == compData)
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
        // A fresh visited list for each call, and an unknown name does nothing. For a chain in
        // which A feeds B and B feeds C, setUpstreamFlow on C writes the flow into C, then B, then
        // A, until one of the stop cases in propagateFlow.
        visitedTransfos = new Vector();

        TransfoFrame upCompData = findLoadByName(nameUp);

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
        // The flow is also shown in the field, at precision argument 8.
        CurCompData.massFlowField.setValue(flow,
                                         8);

        // Walks upstream and writes the same flow into each process on the way. Recursion depth
        // grows with the length of the chain. The walk ends at a fuel burner reached upstream,
        // which is not overwritten. It also ends at an element already in visitedTransfos, which means a loop,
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
                    CurCompData.Calculate();
                    return;
                }

                visitedTransfos.addElement(upCompData);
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

            if (conn.linked)
            {
                LinkedElementFrame before =
                        conn.upstreamTransfo;

                // si c'est un processus
                if (before instanceof TransfoFrame)
                {
                    TransfoFrame upCompData = (TransfoFrame) before;

                    if ( (upCompData instanceof FuelBurner) ||
                        isUpstream(upCompData))
                    {
                        CurCompData.Calculate();
                        return;
                    }

                    visitedTransfos.addElement(upCompData);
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
                Vector predecessors = new Vector();
                // Without a linked inlet, the predecessors are the DemoTransfo processes whose
                // outlet is the very same point object as this inlet. Only a single predecessor is
                // followed, so two or none end the walk with a calculation here.
                TransfoFrame predecessor;

                int nbre = transfos.size();

                for (int i = 0; i < nbre; i++)
                {
                    predecessor = (TransfoFrame) transfos.
                            elementAt(i);

                    if ( (predecessor instanceof DemoTransfo) &&
                        (predecessor.outlet == CurCompData.inlet))
                    {
                        predecessors.addElement(predecessor);
                    }
                }

                if (predecessors.size() == 1)
                {
                    // si un seul amont
                    predecessor = (TransfoFrame) predecessors.elementAt( 0);

                    // un declenche-boucle
                    if (! (isUpstream(predecessor)))
                    {
                        visitedTransfos.addElement(predecessor);
                        propagateFlow(predecessor, flow);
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
