package proc.thopt;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;
import app.diag.Schema;
import rg.util.DoubleChamp;

/**
 * Main project window. It holds the lists of project elements and shows them in summary tables,
 * where a double click opens the editor for a row or creates a new element.
 */
public class ProjetDemo extends JFrame implements Serializable
{
    protected static ResourceBundle messages = ResourceBundle.getBundle(rg.util.DialogUtil.bundleName, rg.util.DialogUtil.locale);
    private static ResourceBundle dialogMessages = ResourceBundle.getBundle(rg.util.DialogUtil.bundleName, rg.util.DialogUtil.locale);
	
	public Vector transfos; 
	public Vector connections; 
	public Vector auxiliaryList; 
	public Vector gazComps; 
	public Vector nodes; 
	public Vector heatExchangers;
	
	/**
	 * Elements run by recalculate. addCalculable keeps this list free of duplicates.
	 */
	private Vector calculables; 
	
	Vector extraList; 
	private Vector cache; 
	private String projectFileName; 
	private int nbPoints;
	private int nbTransfos;
	private int nbGazComps;
	private int columnCount;
	private int exchangerCount;

	public String projectName; 
	public String label; 
	public String comment2; 
	public String author; 
	public Schema schema;
	private String schemaName; 
	
	rg.util.CalculationHelper calculationHelper; 
	private String message; 
	private JFrame parentFrame; 
	public ProjectCalculator calculator; 
	rg.util.Printer printer; 

	boolean modified;
	
	protected String statusText;
	ImageIcon icon;
	private BlockDiagramFrame schemaBlockFrame; 
	protected Object blockTableData[][]; 
	protected Object defaultRows[][];
	protected Object propertyRows[][];
	protected Object equipmentTableData[][];
	protected Object exchangerTableData[][];
	private String dataNames[]; 
	private String processTypeNames[];
	String blockNames[];
	private String exchangerTypes[]; 
	
	private String formats[];
	
	public String labelsList[]; 
	public String blockNameList[]; 
	
	public String componentNames[];
	public String coldExchangeNames[];
	public String componentNames2[];
	public String aliases[];
	
	private String selected;

	protected Object extraOptions[]; 
	protected Object equipmentHeaders[]; 
	protected Object defaults[]; 
	private TableModel equipmentModel;
	private TableModel tableModel;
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
	public boolean enabled;
	public boolean initialized;
	boolean active; 
	private GlobalDialog globalDialog; 
	TableFrame currentTableModel; 
	private TableFrame examplesDialog;
	Panel calculationRunner; 
	Results fluidPanel; 

	ReferenceManualFrame calcPanel; 

	public double scale; 
	PilotFrame pilotFrame; 
	private String auxLine; 
	private String directory; 
	private String componentSoftware[]; 
	Vector internalClassEntries;
	boolean dirty; 
	private JPanel mainPanel;
	
	public DoubleChamp efficiencyField;
	public DoubleChamp heatFlow;
	public DoubleChamp accuracyChamp;
	
	JButton addButton;
	JButton cancelButton;
	private JLabel flowLabel;
	private DoubleChamp countField;
	private JLabel accuracyLabel;
	private DoubleChamp accuracyField;
	
	JCheckBox autoCalcBox; 

	private JLabel infoLabel;
	private JLabel statusLabel;
	
	JLabel imageLabel;
	
	private JLabel equipmentCountLabel;
	private JLabel transfoCountLabel;
	private JLabel blockCountLabel;
	private JLabel exchangerCountLabel;
	private JLabel gazCompCountLabel;
	private JLabel projectLabel;
	private JLabel schemaLabel;

	protected JMenuItem saveMenuItem;
	
	JMenuItem exitItem;
	JMenuItem copyItem;
	JMenuItem chartManagerItem; 
	JMenuItem exportMenuItem;

	JMenuItem aboutItem;
	JMenuItem aboutMenuItem;
	JMenuItem exitMenuItem;

	/**
	 * Acts only on double clicks. The source of the event picks the action: a table header creates
	 * a new element of a chosen type, and a table row opens the element named in its first column.
	 */
	final void handleMouseClick(MouseEvent e)
	{
		statusLabel.setText(""); 
		Object source = e.getSource();
		int clickCount = e.getClickCount();
		if(clickCount >= 2)
		{
			if(source == tableHeader)
			{
				// A project without a name, or with a blank one, is named first so the new point
				// has a project to belong to.
				if(projectName == null || projectName.trim().equals(""))
					renameProject();
				Port port;
				(port = new Port(this)).setVisible(true);
			}
			if(source == headerSide)
			{
				selected = rg.util.SelectionDialog.choose(this, messages.getString("Select_process_type"), processTypeNames);
				Transfo transfo;
				if((transfo = createOperation(selected, this, false, null, null, null)) != null)
					transfo.setVisible(true);
			}
			if(source == equipmentHeader)
			{
				selected = rg.util.SelectionDialog.choose(this, messages.getString("Select_node_type"), dataNames);
				NodeFrame node = null; 
				// The type is matched against localized labels, plus two fixed English labels. A
				// choice matching none of them creates nothing.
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
			if(source == headerBottom)
			{
				PressureDialog pressureDialog;
				(pressureDialog = new PressureDialog(this)).setVisible(true);
			}
			if(source == exchangerHeader)
			{
				selected = rg.util.SelectionDialog.choose(this, "Select the heat exchanger type", exchangerTypes);
				ExchangerFrame exchanger = null; 
				if(selected.equals("thermal coupler"))
					exchanger = new ThermalCoupler(this);
				if(selected.equals("heat exchanger"))
					exchanger = new HeatEx(this);
				if(exchanger != null)
					exchanger.setVisible(true);
			}
			if(source == blockTable)
			{
				int selectedRow = blockTable.getSelectedRow();
				// Rows are looked up by the name in column 0 of the data array. The refresh
				// methods rebuild that array in the same order as the list, so selected row N
				// matches element N.
				Port port = findConnectionByName((String)blockTableData[selectedRow][0]);
				BaseFrame frame = port;
				port.rowIndex = selectedRow;
				frame.setVisible(true);
			}
			if(source == exchangerTable)
			{
				int selectedRow = exchangerTable.getSelectedRow();
				ExchangerFrame exchanger;
				(exchanger = findPumpByName((String)exchangerTableData[selectedRow][0])).setVisible(true);
			}
			if(source == propertyTable)
			{
				int selectedRow = propertyTable.getSelectedRow();
				PressureDialog pressureDialog;
				(pressureDialog = findSetPressureByName((String)propertyRows[selectedRow][0])).setVisible(true);
			}
			if(source == operationTable)
			{
				int selectedRow = operationTable.getSelectedRow();
				Transfo transfo;
				(transfo = findLoadByName((String)defaultRows[selectedRow][0])).index = selectedRow;
				transfo.setVisible(true);
			}
			if(source == dataTable)
			{
				int selectedRow = dataTable.getSelectedRow();
				NodeFrame node;
				(node = findSourceByName((String)equipmentTableData[selectedRow][0])).refreshTable();
				node.setVisible(true);
			}
			if(source == imageLabel)
			{
			    // The block diagram frame is built once and reused on later double clicks.
			    if (schemaBlockFrame == null)
			        schemaBlockFrame = new BlockDiagramFrame(messages.getString("schema_bloc"), this, icon);
				schemaBlockFrame.setVisible(true);
				return;
			}
			if(source == projectLabel)
				renameProject();
			if(source == schemaLabel)
			{
				String defaultName;
				// An empty schema name falls back to the default diagram name as the suggested
				// input.
				if((defaultName = schemaName).equals(""))
					defaultName = app.diag.DiagramDefaults.schemaName;
				String name;
				// A null answer leaves the schema name and its label unchanged.
				if((name = rg.util.InputDialog.ask(this, messages.getString("Entrez_nom_schem"), defaultName)) != null)
				{
					schemaName = name;
					schemaLabel.setText(messages.getString("SchemaAssocie")+" : "+schemaName);
				}
			}
		}
	}

	/**
	 * Builds the transformation editor for a localized type label. When isSource is true, the
	 * editor is built with the given label, inlet and outlet; otherwise it is built with only the
	 * project. Returns null for an unknown label.
	 */
	public final Transfo createOperation(String operationType, ProjetDemo project, boolean isSource, String label,
								   Port inlet, Port outlet)
	{
		Transfo transfo = null; 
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
				transfo = new ExpansionTransfo(label, project, inlet, outlet);
			else
				transfo = new ExpansionTransfo(project);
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
			// The moist-gas types need a second choice of sub-type. If that choice is cancelled or
			// matches none of the labels, null is returned.
			if(operationType.equals(messages.getString("humides")) && (subType = rg.util.SelectionDialog.choose(this, messages.getString("Choisir_le_type"), formats)) != null)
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

	final void handleWindowClosing()
	{
		// 0 is DO_NOTHING_ON_CLOSE, so the frame stays open unless the user confirms in
		// confirmAndQuit.
		setDefaultCloseOperation(0);
		confirmAndQuit();
	}

	private void showMenuNotAccessible()
	{
		JOptionPane.showMessageDialog(this, messages.getString("menuNonAccess"));
	}

	public void initExtras() { }

	/**
	 * Four header labels, one for each of the four columns that refreshExchangerTable builds for
	 * every row.
	 */
	private void setupExchangerTable()
	{
		defaults = new Object[4];
		defaults[0] = messages.getString("nom");
		defaults[1] = messages.getString("type");
		defaults[2] = messages.getString("fluide_chaud");
		defaults[3] = messages.getString("fluide_froid");
		tableModel = new ExchangerTableModel(this);
		exchangerTable = new JTable(tableModel);
		exchangerHeader = exchangerTable.getTableHeader();
		exchangerScroll = new JScrollPane(exchangerTable);
		exchangerScroll.setPreferredSize(new Dimension(400, 150));
	}
	
	/**
	 * Three header labels, one for each of the three columns that refreshNodeTable builds for
	 * every row.
	 */
	private void setupNodeTable()
	{
		equipmentHeaders = new Object[3];
		equipmentHeaders[0] = messages.getString("nom");
		equipmentHeaders[1] = messages.getString("type");
		equipmentHeaders[2] = messages.getString("veine_princ");
		equipmentModel = new NodeTableModel(this);
		dataTable = new JTable(equipmentModel);		
		equipmentHeader = dataTable.getTableHeader();
		equipmentScroll = new JScrollPane(dataTable);
		equipmentScroll.setPreferredSize(new Dimension(400, 150));
	}
 
    public void setVisible(boolean visible)
    {
		// Each time the frame is shown, it is moved back to the same screen position.
		if(visible)
			setLocation(200, 50);
		super.setVisible(visible);
	}
	
    public final void refreshGazCompTable()
    {
		nbGazComps = gazComps.size();
		// The rows are rebuilt from scratch at the list's size, so an empty list gives a table
		// with zero rows. The loop counts from 1 and writes to index - 1.
		propertyRows = new Object[nbGazComps][2];
		for(int index = 1; index < nbGazComps + 1; index++)
		{
			PressureDialog pressure = (PressureDialog) gazComps.elementAt(index - 1);
			propertyRows[index - 1][0] = pressure.name;
			propertyRows[index - 1][1] = rg.util.DialogUtil.format(pressure.pressure, 5, rg.util.DialogUtil.locale);
		}
		propertyTable.revalidate();
		updateGazCompNames();
		gazCompCountLabel.setText(rg.util.DialogUtil.formatCount(nbGazComps));
		repaint();
	}
	
	public final void refreshPortTable()
	{
		nbPoints = connections.size();
		blockTableData = new Object[nbPoints][4];
		for(int index = 1; index < nbPoints + 1; index++)
		{
			Port port = (Port) connections.elementAt(index - 1);
			blockTableData[index - 1][0] = port.name;
			blockTableData[index - 1][1] = port.corps.nom;
			blockTableData[index - 1][2] = rg.util.DialogUtil.format(port.temperature, 5, rg.util.DialogUtil.locale);
			// Pressure is shown with displayOffset subtracted, not as stored.
			blockTableData[index - 1][3] = rg.util.DialogUtil.format(port.pressure - rg.util.DialogUtil.displayOffset, 5, rg.util.DialogUtil.locale);
		}
		blockTable.revalidate();
		updatePortNames();
		blockCountLabel.setText(rg.util.DialogUtil.formatCount(nbPoints));
		repaint();
	}
	
	public final void refreshExchangerTable()
	{
		exchangerCount = heatExchangers.size();
		exchangerTableData = new Object[exchangerCount][4];
		for(int index = 1; index < exchangerCount + 1; index++)
		{
			ExchangerFrame exchanger = (ExchangerFrame) heatExchangers.elementAt(index - 1);
			exchangerTableData[index - 1][0] = exchanger.name;
			exchangerTableData[index - 1][1] = exchanger.type;
			// If an exchanger has no linked inlet or outlet, the text of its mass or pressure
			// field is shown in that column.
			if(exchanger.inlet != null)
				exchangerTableData[index - 1][2] = exchanger.inlet.name;
			else
				exchangerTableData[index - 1][2] = exchanger.massField.getText();
			if(exchanger.outlet != null)
				exchangerTableData[index - 1][3] = exchanger.outlet.name;
			else
				exchangerTableData[index - 1][3] = exchanger.pressureField.getText();
		}
		exchangerTable.revalidate();
		exchangerCountLabel.setText(rg.util.DialogUtil.formatCount(exchangerCount));
		repaint();
	}
	
	public final void refreshTransfoTable()
	{
		nbTransfos = transfos.size();
		defaultRows = new Object[nbTransfos][4];
		for(int index = 1; index < nbTransfos + 1; index++)
		{
			Transfo transfo = (Transfo) transfos.elementAt(index - 1);
			if(transfo.inlet != null)
			{
				BaseFrame found;
				// If an inlet or outlet is set but no point of that name is found, the cell is
				// left null rather than "".
				if((found = findConnectionByName(transfo.inlet.name)) != null)
					defaultRows[index - 1][1] = found.name; 
			}
			else
				defaultRows[index - 1][1] = "";
			if(transfo.outlet != null)
			{
				BaseFrame found;
				if((found = findConnectionByName(transfo.outlet.name)) != null)
					defaultRows[index - 1][2] = found.name;
			}
			else
				defaultRows[index - 1][2] = "";
			defaultRows[index - 1][0] = transfo.name;
			defaultRows[index - 1][3] = transfo.typeName;
		}
		operationTable.revalidate();
		transfoCountLabel.setText(rg.util.DialogUtil.formatCount(nbTransfos));
		updateTransfoNames();
		repaint();
	}
	
	public final void refreshNodeTable()
	{
		columnCount = nodes.size();
		equipmentTableData = new Object[columnCount][3];
		for(int index = 1; index < columnCount + 1; index++)
		{
			NodeFrame node = (NodeFrame) nodes.elementAt(index - 1);
			equipmentTableData[index - 1][0] = node.name;
			equipmentTableData[index - 1][1] = node.typeName;
			if(node.transfo != null)
				equipmentTableData[index - 1][2] = node.transfo.name;
			else
				equipmentTableData[index - 1][2] = "";
		}
		dataTable.revalidate();
		equipmentCountLabel.setText(rg.util.DialogUtil.formatCount(columnCount));
		repaint();
	}
	
	private void updateTransfoNames()
	{
		int size = transfos.size();
		labelsList = new String[size];
		Vector demos = new Vector();
		String[] names = new String[size];
		for(int index = 0; index < size; index++)
		{
		    Transfo frame; 
			names[index] = (frame = (Transfo) transfos.elementAt(index)).name;
			if(frame instanceof DemoWindow)
				demos.addElement(frame);
		}
		// Only DemoWindow transformations are collected into aliases. All transformations are
		// collected into labelsList.
		labelsList = rg.util.DialogUtil.sort(names);
		String[] demoNames = new String[demos.size()];
		for(int index = 0; index < demos.size(); index++)
			demoNames[index] = ((Transfo) demos.elementAt(index)).name;
		aliases = rg.util.DialogUtil.sort(demoNames);
	}
	
	/**
	 * Two passes over the list. The first counts the exchange transformations so the arrays can be
	 * sized, and the second fills them. A negative deltaH goes to coldExchangeNames, and zero or
	 * more goes to componentNames2. For example, deltaH values of -5, 0 and 12 give 3 names in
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
			Transfo transfo;
			if((transfo = (Transfo) transfos.elementAt(index)).typeName.equals(messages.getString("echange")))
			{
				echangeCount++;
				if(transfo.deltaH < 0.0)
					negativeCount++;
				else
					positiveCount++;
			}
		}
		componentNames = null;
		coldExchangeNames = null;
		componentNames2 = null;
		componentNames = new String[echangeCount];
		coldExchangeNames = new String[negativeCount];
		componentNames2 = new String[positiveCount];
		String[] names = new String[echangeCount];
		String[] negNames = new String[negativeCount];
		String[] posNames = new String[positiveCount];
		int index = -1;
		int negIndex = -1;
		int posIndex = -1;
		for(int index2 = 0; index2 < size; index2++)
		{
			Transfo transfo;
			if((transfo = (Transfo) transfos.elementAt(index2)).typeName.equals(messages.getString("echange")))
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
		componentNames2 = rg.util.DialogUtil.sort(posNames);
	}
	
	private void updateGazCompNames()
	{
		int size;
		String[] names = new String[size = gazComps.size()];
		String[] gazNames = new String[size];
		for(int index = 0; index < size; index++)
			gazNames[index] = ((PressureDialog) gazComps.elementAt(index)).name;
		rg.util.DialogUtil.sort(gazNames);
	}
	
	private void updatePortNames()
	{
		int size = connections.size();
		blockNameList = new String[size];
		String[] names = new String[size];
		for(int index = 0; index < size; index++)
			names[index] = ((Port) connections.elementAt(index)).name;
		blockNameList = rg.util.DialogUtil.sort(names);
	}

	public final void addCalculable(rg.util.Calculable calculable)
	{
		// Adding an element that is already present is ignored, and removing an absent one does
		// nothing. The counts are refreshed in both cases.
		if(!calculables.contains(calculable))
			calculables.addElement(calculable);
		updateCalculableCounts();
	}
	
	public final void removeCalculable(rg.util.Calculable calculable)
	{
		if(calculables.contains(calculable))
			calculables.removeElement(calculable);
		updateCalculableCounts();
	}
	
    public void afterCalculation()
    {
	
	}
	
	public final void recalculate()
	{
		// Cursor 3 is WAIT_CURSOR and 0 is DEFAULT_CURSOR. The default cursor is restored at the
		// end.
		setCursor(Cursor.getPredefinedCursor(3));
		setControls();
		// modified stays false while the run is in progress and is set to true only after the
		// tables have been refreshed.
		modified = false;
		calculables.size();
		Vector snapshot;
		synchronized(this)
		{
			// The loop runs over a copy taken under the lock, so a calculation that adds or
			// removes calculables does not change the list being iterated.
			snapshot = (Vector) calculables.clone();
		}
		int size1 = snapshot.size();
		for(int index = 0; index < size1; index++)
		{
			rg.util.Calculable calculable;
			// Elements that are not currently calculable are skipped, but they stay in the list.
			if((calculable = (rg.util.Calculable) snapshot.elementAt(index)).isCalculable())
				calculable.Calculate();
		}
		// The tables are refreshed only after every calculation has finished, so they show the new
		// values. afterCalculation runs last.
		refreshPortTable();
		refreshTransfoTable();
		refreshDisplay();
		updateCalculableCounts();
		afterCalculation();
		// With nothing left to calculate, the auto-calculation box is cleared.
		if(calculables.size() == 0)
			autoCalcBox.setSelected(false);
		modified = true; 
		setCursor(Cursor.getPredefinedCursor(0));
    }
	
	/**
	 * countField shows the total number of calculables. accuracyField shows how many of them are
	 * currently calculable.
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
	 * Sets every element list to null. A caller must assign new lists before any refresh or update
	 * method runs, as newProject does.
	 */
	public void clearProject()
	{
		for(int index = 0; index < auxiliaryList.size(); index++)
		{
		    auxiliaryList.elementAt(index); 
			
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
		auxiliaryList = null;
		gazComps = null;
		extraList = null;
		enabled = false;
		// The pilot frame is disposed only if it exists, and its path fields are reset with it.
		if(pilotFrame != null)
		{
			pilotFrame.dispose();
			auxLine = "";
			pilotFrame = null;
			directory = "";
		}
	}
	
	final void openProject()
	{
		loadProject(true, null);
	}
	
	public final void showRestrictedFeature()
	{
		JOptionPane.showMessageDialog(this, messages.getString("menuNonAccess"));
	}
	
	public final void showRestrictedMenu()
	{
		JOptionPane.showMessageDialog(this, messages.getString("menuNonAccess"));
	}
	
	final void quit()
	{
		confirmAndQuit();
	}
	
	private void confirmAndQuit()
	{
		boolean confirmed; 
		// The JVM exits only when the user confirms. Otherwise the window stays open and the
		// default cursor is restored.
		if(confirmed = rg.util.DialogUtil.confirm(this, dialogMessages.getString("Quitter"), dialogMessages.getString("Revenir_a_THERMOPTIM"), dialogMessages.getString("Abandon_?"), dialogMessages.getString("Conf_quit")))
		{
			closeAll();
			setVisible(false);	
			dispose();
			System.exit(0);
		}
		setCursor(Cursor.getPredefinedCursor(0));
	}
	
	public final void showDemoLimit()
	{
		JOptionPane.showMessageDialog(this, messages.getString("menuNonAccess"));
	}
	
	public final void showUnavailableOption()
	{
		JOptionPane.showMessageDialog(this, messages.getString("menuNonAccess"));
	}
	
	public final void showLockedCommand()
	{
		JOptionPane.showMessageDialog(this, messages.getString("menuNonAccess"));
	}
	
	public void showDisabledAction()
	{
		JOptionPane.showMessageDialog(this, messages.getString("menuNonAccess"));
	}
	
    void disposeExtras()
    {
    	
    }
    
	final void newProject()
	{
		// The save prompt comes before the confirmation, so unsaved work can be kept even if the
		// new project is then confirmed.
		promptSaveIfModified();
		boolean confirmed; 
		if(confirmed = rg.util.DialogUtil.confirm(this, messages.getString("Nouveau_proj"), messages.getString("Annuler"), messages.getString("ATTENTION"), messages.getString("Conf_proj")))
		{
			schemaName = "";
			if(projectName != null)
			{
				// The table data is emptied before the elements are disposed, so the tables show
				// no rows while their frames are being disposed.
				blockTableData = new Object[0][4];
				defaultRows = new Object[0][4];
				propertyRows = new Object[0][2];
				equipmentTableData = new Object[0][3];
				exchangerTableData = new Object[0][3];
				synchronized(this)
				{
					disposeConnections();
					disposeLoads();
					disposeExchangers();
					disposeSetPressures();
					disposePumps();
					disposeTubes();
					disposeExtras();
				}
				clearProject();
				countField.setText("");
				accuracyField.setText("");
				heatFlow.setText("");
				accuracyChamp.setText("");
				efficiencyField.setText("");
				// clearProject left these lists null. They must be recreated here before the
				// update and refresh calls below, which read their sizes.
				connections = new Vector();
				transfos = new Vector();
				auxiliaryList = new Vector();
				gazComps = new Vector();
				nodes = new Vector();
				heatExchangers = new Vector();
				extraList = new Vector();
				calculables = new Vector();
				new Vector();
				updateTransfoNames();
				updatePortNames();
				updateGazCompNames();
				refreshPortTable();
				refreshTransfoTable();
				refreshNodeTable();
				refreshGazCompTable();
				refreshExchangerTable();
				projectFileName = null;
				// With no file name yet, saving stays disabled until a file is chosen.
				saveMenuItem.setEnabled(false);
			}
			projectName = " ";
			synchronized(projectName)
			{
				projectName = rg.util.InputDialog.ask(this, messages.getString("Entrez_nom_projet"), "");
				projectLabel.setText(messages.getString("Nom_du_projet")+" : "+projectName);
			}
		}
	}
	
	final void showGlobalDialog()
	{
		initGlobalDialog(true);
	}
	
	/**
	 * The dialog is created once and reused. Passing false creates it without showing it.
	 */
	private void initGlobalDialog(boolean visible)
	{
		if(globalDialog == null)
			globalDialog = new GlobalDialog(this);
		if(visible)
			globalDialog.setVisible(true);
	}
	
	final void openExamples()
	{
		// The examples folder is the localized "exemples" folder under the working directory.
		String examplesPath = new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(File.separator).append(messages.getString("exemples")).append(File.separator).toString();
		examplesDialog = new TableFrame(this, examplesPath, false);
		examplesDialog.setVisible(true);
	}
	
	// Shows the reference text for the current language, or for the default language if that file is missing.
	final void showReferenceFile()
	{
		ProjetDemo demo = this;
		// Once the reference frame exists, it is shown again without rereading the file.
		if(demo.parentFrame != null)
		{
			demo.parentFrame.setVisible(true);
			return;
		}
		String lang = rg.util.DialogUtil.language;
		// The name is message, "_", the language code and ".txt", read from the data folder of the
		// working directory. For example, a message of "ref" with language "en" gives
		// data/ref_en.txt.
		String fileName = new StringBuffer(String.valueOf(demo.message)).append("_").append(lang).append(".txt").toString();
		try
		{
			File file = new File(new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(File.separator).append("data").append(File.separator).toString(), fileName);
			// The file is opened here only to test whether it exists. If it does not, the name
			// switches to the default language.
			new FileReader(file);	
		} catch(FileNotFoundException ex)
		{
			fileName = new StringBuffer(String.valueOf(demo.message)).append("_").append(rg.util.DialogUtil.defaultLanguage).append(".txt").toString();			
		}
		try
		{
			File file = new File(new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(File.separator).append("data").append(File.separator).toString(), fileName);
			InputStreamReader reader = new FileReader(file);
			BufferedReader buffered = new BufferedReader(reader);
			// The frame is built before the reader is closed, so it gets the open stream. If the
			// fallback file is also missing, the error dialog is shown instead.
			demo.parentFrame = new rg.util.TextFrame(buffered, messages.getString("ref_rap"));
			demo.parentFrame.setBounds(350, 0, 400, 550);
			demo.parentFrame.setVisible(true);
			buffered.close();
			reader.close();
		}
		catch(Exception ex)
		{
			JOptionPane.showMessageDialog(demo.parentFrame, "Error accessing reference file.");
		}
	}

}
