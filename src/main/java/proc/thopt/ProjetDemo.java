package proc.thopt;
import java.io.Serializable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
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
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;
import rg.corps.ChartContainer;
import rg.corps.CorpsFinder;
import app.diag.Schema;
import rg.util.CalculationHelper;
import rg.util.DataPanel;
import rg.util.DialogUtil;
import rg.util.DoubleChamp;
import rg.util.Printer;

/**
 * JFrame is already Serializable through Component, so serializing this frame also writes every
 * non-static, non-transient field below. Each of those field types must be Serializable too, or
 * writing the frame throws NotSerializableException.
 */
public class ProjetDemo extends JFrame implements Serializable {
	/**
	 * Loaded once, when the class is initialised, and shared by every frame. DialogUtil.bundleName
	 * and DialogUtil.locale must already hold their final values by then, because later changes to
	 * them do not reach this bundle. If the bundle cannot be found, getBundle throws
	 * MissingResourceException and class initialisation fails. Static fields are not serialized
	 * with the frame.
	 */
	protected static ResourceBundle rb = ResourceBundle.getBundle(
			DialogUtil.bundleName, DialogUtil.locale);

	/**
	 * Same bundle name and locale as rb, so both fields resolve keys the same way. The same rules
	 * on load order and a missing bundle apply here.
	 */
	private static ResourceBundle form = ResourceBundle
			.getBundle(DialogUtil.bundleName, DialogUtil.locale);

	/**
	 * These Vectors are raw, so elements come back as Object and need a cast at each use. Their
	 * methods are synchronized on the Vector itself, but iterating over one is not atomic unless
	 * the caller holds that lock.
	 */
	public Vector transfos;

	public Vector connections;

	public Vector auxiliaryList;

	public Vector gazComps;

	public Vector nodes;

	public Vector heatExchangers;

	private Vector elementList;

	Vector extraList;

	private Vector cache;

	private String projectDirectory;

	private String projectFileName;

	private StringBuffer buffer;

	private int nbPoints;

	private int nbTransfos;

	private int nbGazComps;

	private int columnCount;

	private int exchangerCount;

	private int lineNumber;

	public int index;

	public String projectName;

	public String label;

	public String basePath;

	public String comment2;

	public String author;

	public Schema schema;

	private String schemaName;

	CalculationHelper calculationHelper;

	private String message;

	private JFrame parentFrame;

	public Calculator pvtp;

	Printer printer;

	private String modelFileName;

	boolean modified;

	protected String statusText;

	ImageIcon icon;

	private Component currentComponent;

	protected Object[][] blockTableData;

	protected Object[][] defaultRows;

	protected Object[][] propertyRows;

	protected Object[][] equipmentTableData;

	protected Object[][] exchangerTableData;

	private String[] dataNames;

	private String[] processTypeNames;

	String[] blockNames;

	private String[] exchangerTypes;

	private String[] formats;

	public String[] labelsList;

	public String[] blockNameList;

	public String[] componentNames;

	public String[] coldExchangeNames;

	public String[] componentNames2;

	public String[] aliases;

	private String selected;

	protected Object[] extraOptions;

	protected Object[] minValues;

	protected Object[] maxValues;

	protected Object[] equipmentHeaders;

	protected Object[] defaults;

	private TableModel pointTableModel;

	private TableModel tableModelSide;

	private TableModel propertyTableModel;

	private TableModel equipmentModel;

	private TableModel tableModel;

	private JScrollPane pointScrollPane;

	private JScrollPane scrollSide;

	private JScrollPane propertyScrollPane;

	private JScrollPane equipmentScroll;

	private JScrollPane exchangerScroll;

	private JTableHeader tableHeader;

	private JTableHeader headerSide;

	private JTableHeader headerBottom;

	private JTableHeader equipmentHeader;

	private JTableHeader exchangerHeader;

	private JTable blockTable;

	private JTable operationTable;

	private JTable propertyTable;

	public JTable dataTable;

	public JTable exchangerTable;

	private CorpsFinder corpsFinder;

	ChartContainer chartContainer;

	boolean busy;

	public boolean enabled;

	private boolean loaded;

	public boolean ready;

	private boolean initialized;

	boolean active;

	private Dialog chartController;

	TableFrame currentTableModel;

	private TableFrame examplesDialog;

	Panel fluidPanel;

	Results results;

	ReferenceManualFrame calcPanel;

	/**
	 * The field starts at 0.0 until something assigns it, so code that divides by it needs it set
	 * first.
	 */
	public double scale;

	PilotFrame pilotFrame;

	private String auxLine;

	private String directory;

	private String[] componentSoftware;

	private Class[] componentClasses;

	private String[] defaultNames;

	Vector internalClassEntries;

	private String[] columnA;

	private String[] columnB;

	private String[] columnC;

	private String[] columnD;

	private String[] columnE;

	private String[] columnF;

	private double[] pressureValues;

	private String comment;

	boolean dirty;

	private boolean autoSave;

	private JPanel mainPanel;

	public DoubleChamp efficiencyField;

	private JLabel efficiencyLabel;

	private JLabel heightLabel;

	public DoubleChamp heatFlow;

	private JLabel purchasedEnergyLabel;

	public DoubleChamp accuracyChamp;

	JButton addButton;

	JButton cancelButton;

	private JLabel flowLabel;

	private DoubleChamp countField;

	private JLabel accuracyLabel;

	private DoubleChamp accuracyField;

	JCheckBox autoCalcBox;

	JCheckBox autoFlowCheckBox;

	private JLabel captionLabel;

	private JLabel infoLabel;

	private JLabel heatExchangersLabel;

	private JLabel detailLabel;

	private JLabel statusLabel;

	JLabel imageLabel;

	private JLabel equipmentCountLabel;

	private JLabel summaryLabel;

	private JLabel blockCountLabel;

	private JLabel exchangerCountLabel;

	private DataPanel dataPanel;

	private JLabel flowRateUnitLabel;

	JComboBox comboBox;

	private JLabel noteLabel;

	private JLabel hintLabel;

	private JLabel projectLabel;

	private JLabel schemaLabel;

	private JMenuBar menuBar;

	private JMenu fileMenu;

	JMenuItem createItem;

	JMenuItem editItem;

	protected JMenuItem saveMenuItem;

	JMenuItem saveAsItem;

	private JSeparator fileSeparator;

	JMenuItem deleteItem;

	JMenuItem exampleLibraryItem;

	JMenuItem closeItem;

	private JSeparator fileExitSeparator;

	JMenuItem exitItem;

	private JMenu editMenu;

	JMenuItem exportResultsItem;

	JMenuItem exportCycleItem;

	JMenuItem cutItem;

	JMenuItem copyItem;

	private JMenu specialMenu;

	JMenuItem diagramEditorItem;

	JMenuItem chartManagerItem;

	private JSeparator firstSpecialSeparator;

	JMenuItem gridItem;

	private JSeparator secondSpecialSeparator;

	JMenuItem exportMenuItem;

	JMenuItem diagnosisToolsItem;

	JMenuItem fullScreenItem;

	JMenuItem aboutItem;

	private JSeparator menuSeparator;

	JMenuItem specialInfoItem;

	JMenuItem aboutMenuItem;

	JMenuItem classManagerItem;

	JMenuItem referenceManualsItem;

	private JMenu helpMenu;

	JMenuItem quickReferenceItem;

	JMenuItem helpAboutItem;

	JMenuItem exitMenuItem;

	JMenuItem globalPropertiesItem;

}
