package proc.thopt;
import java.io.File;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.tigris.gef.base.Editor;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.SelectionManager;
import org.tigris.gef.graph.presentation.DefaultGraphModel;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetPort;

import rg.corps.Corps;
import app.diag.Schema;
import app.diag.ThoptNode;

//information between GEF editor and application
public class ProjetDemo extends javax.swing.JFrame implements java.io.Serializable { 

	//Resources:
	protected static ResourceBundle messages =
	ResourceBundle.getBundle(rg.util.DialogUtil.bundleName,rg.util.DialogUtil.locale);
    
    //Containers for thermal plant components
    public Vector transfos;
    public Vector connections;
    public Vector auxiliaryList;
    public Vector gazComps;
    public Vector nodes;
    public Vector heatExchangers;

    private Vector cache;

    public String projectName;
    public String comment2;
    public String author;
    
    public Schema schema;
    rg.util.CalculationHelper calculationHelper;
    public Calculator calculator;
    rg.util.Printer printer;
    
    boolean modified;
    protected String statusText;
    ImageIcon icon;

    private ProjectComponent currentComponent;
    
	//Variables for the tables
	protected Object[][] blockTableData;
    protected Object[][] defaultRows;
    protected Object[][] propertyRows;
    private String[] dataNames;
    public String[] blockNameList;
    public String[] componentNames;
    public String[] coldExchangeNames;

	protected Object[] maxValues;

	private JTableHeader tableHeader;
	private JTableHeader headerSide;
	private JTableHeader equipmentHeader;
	public JTable dataTable;
	
	//Variables for the chart and calculation panels
	rg.corps.ChartContainer chartContainer;
	public boolean ready;
	boolean active;
	TableFrame currentTableModel;
	Panel calculationRunner;
	Results fluidPanel;
	ReferenceManualFrame calcPanel;
	
	//Variables for the diagram panel
	public double scale;
 	
	//Variables for the pilot window
	PilotFrame pilotFrame;
	
	private String auxLine;
	private String directory;
	private String[] componentSoftware;
	private Class[] componentClasses;
	private String[] defaultNames;
	//Vector for storing information related to internal classes
	Vector internalClassEntries;
	private String[] columnNames;
	private String[] rowNames;
	private String[] unitNames;
	private double[] pressureValues;
	private String comment;
	boolean dirty;

	private JLabel flowLabel;

	JCheckBox autoCalcBox;
	private JLabel infoLabel;
	
	//ProjetDemo Menu:
	JMenuItem createItem, editItem;
	protected JMenuItem saveMenuItem;
    JMenuItem saveAsItem, deleteItem;
    JMenuItem exampleLibraryItem, closeItem;
    JMenuItem exportCycleItem;
    JMenuItem cutItem, copyItem;
    JMenuItem chartManagerItem, diagnosisToolsItem;
    JMenuItem aboutItem;
    JMenuItem aboutMenuItem;
    private JSeparator menuSeparator;
    private JMenu helpMenu;

	/**
	 * Builds one 8-slot entry per class: [0] class, [1] getCompType, [2] "substance", [3]
	 * "process", [4] "mixer", [5] "divider", [6] "pilot", [7] description plus "\n\nInternal
	 * class". Flag slots not set hold "".
	 */
	private void collectInternalClasses(boolean pilotOut) {
		Class internalClass;
		// entry: class, comp type, substance/process/mixer/divider/pilot flags, description
		Object[] ar;
		Vector internalClasses;
		try {
			// If listing the classes fails, the whole scan ends with one dialog. Per-class
			// failures are caught inside the loop.
			internalClasses = getInternalClasses();
			for (int i=0; i < internalClasses.size(); i++) {
				internalClass = (Class)internalClasses.elementAt(i);
				// A new array per class is needed because the array itself is stored in
				// internalClassEntries. Reusing one array would make every entry alias the last
				// class.
				ar = new Object[8];
				try {
					ar[0] = internalClass;
					boolean boo = extThopt.ExtSubstance.class.isAssignableFrom(internalClass);
					boolean isSubstance = boo;

					boolean bol = extThopt.ExtProcess.class.isAssignableFrom(internalClass);
					boolean isProcess = bol;

					boolean bo = extThopt.ExtPilot.class.isAssignableFrom(internalClass);
					boolean isPilot = bo;

					Class parent = internalClass.getSuperclass();
					// Classes assignable to none of ExtSubstance, ExtProcess or ExtPilot get no
					// entry and no message.
					if (isSubstance | isProcess | isPilot) {
						isSubstance = boo;
						isProcess = bol;
						isPilot = bo;
						if (isSubstance) ar[2] = "substance";
							else ar[2] = "";
						if (isPilot) ar[6] = "pilot";
							else ar[6] = "";
						String compType = "";
						if (isProcess) {
							ar[3] = "process";
							Method method = internalClass.getMethod("getClassType", null);
							// Every reflective call creates a new instance, so the class needs an
							// accessible no-argument constructor. Slot 7 set here is overwritten
							// at the add step.
							compType = (String)method.invoke(internalClass.newInstance(), null);
							method = internalClass.getMethod("getClassDescription", null);
							String tmp = (String)method.invoke(internalClass.newInstance(), null);
							ar[7] = tmp + "\n\nInternal class";
						} else ar[3] = "";

						if (compType.equals("mixer")) ar[4] = "mixer";
							else ar[4] = "";
						if (compType.equals("divider")) ar[5] = "divider";
							else ar[5] = "";

						// Inside this branch at least one of slots 2, 3 or 6 is non-empty, so
						// tokens is never "" here.
						String tokens = (String)ar[2] + (String)ar[3] + (String)ar[4] + (String)ar[5] + (String)ar[6];
						try {
							if (!tokens.equals("")) {
								Method method = internalClass.getMethod("getCompType", null);
								ar[1] = (String)method.invoke(internalClass.newInstance(), null);
								method = internalClass.getMethod("getClassDescription", null);
								String tmp = (String)method.invoke(internalClass.newInstance(), null);
								ar[7] = tmp + "\n\nInternal class";
								internalClassEntries.addElement(ar);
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
	 * produces a dialog naming the component, and the loop goes on. directory must be non-null.
	 * Both "" and the text "null" mean no pilot is created.
	 */
	private void initExternalComponents(){
		// Sizes are read once, so transfos and nodes must not change while the loops run.
		int i, size = transfos.size();
		BaseFrame p;
		TransfoExterne pp;
		BaseFrame n;
		for (i = 0; i < size; i++){
			p = (BaseFrame)transfos.elementAt(i);
			if (p != null){
			if (p instanceof TransfoExterne) {
				pp = (TransfoExterne)p;
				if (pp.externalProcess.externalInstance != null) pp.externalProcess.externalInstance.init();
				else {JOptionPane.showMessageDialog(this,
						"External component "+pp.getName()+
						" was not constructed adequately.\n"+
						"Check that its class is available in extThopt2.zip or extUser2.zip");}
			}
			}
		}
		size = nodes.size();

		for (i = 0; i < size; i++){
			n = (BaseFrame)nodes.elementAt(i);
			if (n != null){
			// A node that is neither MixerExterne nor DividerExterne is left untouched.
			if (n instanceof MixerExterne) {
				if (((MixerExterne)n).externalNode.externalInstance != null)
					((MixerExterne)n).externalNode.externalInstance.init();
				else {JOptionPane.showMessageDialog(this,
						"External component "+
						((MixerExterne)n).getName()+
						" was not constructed adequately.\n"+
						"Check that its class is available in extThopt2.zip or extUser2.zip");}
			}
			else if (n instanceof DividerExterne) {
				if (((DividerExterne)n).externalNode.externalInstance != null)
					((DividerExterne)n).externalNode.externalInstance.init();
				else {JOptionPane.showMessageDialog(this,
						"External component "+
						((DividerExterne)n).getName()+
						" was not constructed adequately.\n"+
						"Check that its class is available in extThopt2.zip or extUser2.zip");}
			}
			}
		}
		if (!directory.equals("") && !directory.equals("null")) {
			createPilot(directory);
			if (pilotFrame != null) {
				// Parameters are applied only when auxLine has real content. The pilot window is
				// shown either way.
				if (auxLine != null && !auxLine.equals("") && !auxLine.equals("null")
					) pilotFrame.readCompParameters(auxLine);
				pilotFrame.setVisible(true);
			}
		}
	}


 	/**
 	 * Returns an empty Vector, so collectInternalClasses adds no entries unless this is
 	 * overridden.
 	 */
 	public Vector getInternalClasses() {
 		return new Vector();
 	}

	/**
	 * Slot 0 receives the category key that getProperties matches. A frame of none of these types
	 * keeps the previous slot 0 while slots 1 and 2 still change. p must be non-null and
	 * defaultNames must hold at least 3 slots.
	 */
	public final void fillSelectionInfo(BaseFrame p){
		if (p instanceof TransfoFrame) {defaultNames[0] = "process";}
		else if (p instanceof Port) {defaultNames[0] = "point";}
		else if(p instanceof NodeFrame) {defaultNames[0] = "node";}
		else if(p instanceof HeatExchangerFrame)  {defaultNames[0] = "heatEx";}
		defaultNames[1] = p.getName();
		defaultNames[2] = p.getTypeLabel();
	}

	/**
	 * params[0] picks the category and params[1] the name. The result is a positional Vector, so
	 * inserting a value shifts every later index the caller reads. An unknown category or an
	 * unmatched name gives an empty Vector, except "subst", which returns whatever
	 * getSubstProperties gives.
	 */
	public Vector getProperties(String[] params) {
		String projName, name;
		Vector cv = new Vector();
		projName = params[0]; name = params[1];
		if (projName.equals("project")) {
			cv.addElement(rg.util.DialogUtil.projectTitle);
			cv.addElement(rg.util.DialogUtil.projectUnits);
			cv.addElement(rg.util.DialogUtil.projectComment);
			// pressureValues must hold at least three elements.
			cv.addElement(new Double(pressureValues[0]));
			cv.addElement(new Double(pressureValues[1]));
			cv.addElement(new Double(pressureValues[2]));
		} else if (projName.equals("subst")) {
			Corps c;
			if ((c = findCorps(name)) != null) cv = c.getSubstProperties();
		} else if (projName.equals("point")) {
			CorpsPointBase c;
			if ((c = findConnectionByName(name)) != null) {
				cv.addElement(c.substance);
				cv.addElement(c.substance.getNom());
				cv.addElement(new Double(((Port)c).u));
				cv.addElement(new Double(((Port)c).t));
				cv.addElement(new Double(((Port)c).o));
				cv.addElement(new Double(((Port)c).v));
				cv.addElement(new Double(((Port)c).q));
				cv.addElement(new Double(((Port)c).p));
				cv.addElement(new Double(((Port)c).r));
				// Saturation conditions
				cv.addElement("set_Tsat="+rg.util.DialogUtil.booleanToString(c.setTsatCheck.isSelected()));
				cv.addElement(new Double(c.E.getValue()));
				cv.addElement("set_psat="+rg.util.DialogUtil.booleanToString(c.setPsatCheck.isSelected()));
				cv.addElement(new Double(c.T.getValue()));
				cv.addElement(new Double(c.U.getValue()));
				cv.addElement(new Double(c.V.getValue()));
				cv.addElement(new Double(c.X.getValue()));
				cv.addElement(new Double(c.Y.getValue()));
				cv.addElement(new Double(c.Z.getValue()));
				cv.addElement(new Double(c.auxField.getValue()));
				cv.addElement(new Double(c.substance.M_sec));
				cv.addElement(new Double(c.W.getValue()));
				// Placeholder that keeps the indices of the following values fixed.
				cv.addElement("dummy"); //Dummy
				if (((CorpsPointBase)c).pressureSetCheck.isSelected()) {
					cv.addElement("pressureSet="+((BaseFrame)null).getName());
					cv.addElement(new Double(((CorpsPointBase)c).O.getValue()));
				} else {
					cv.addElement("pressureSet=");
					cv.addElement(new Double(1));
				}
			}
		} else if (projName.equals("process")) {
			TransfoFrame t;
			if ((t = findLoadByName(name)) != null) {
				cv.addElement(t.getTypeLabel());
				cv.addElement(t.inlet.getName());
				cv.addElement(t.outlet.getName());
				cv.addElement(new Double(t.getFlow()));
				cv.addElement(t.deltaH);
				cv.addElement(t.energyTypeField.getText());
				cv.addElement("calcDirect="+rg.util.DialogUtil.booleanToString(t.isProcess));
				cv.addElement("openSyst="+rg.util.DialogUtil.booleanToString(t.openSystemRadio.isSelected()));
				cv.addElement("setFlow="+rg.util.DialogUtil.booleanToString(t.setFlowCheck.isSelected()));
				// The text "null" marks a missing upstream or downstream process.
				String tmp = "null";
				if (t.hasUpstream()) tmp = t.getUpstreamName();
				cv.addElement(tmp);
				tmp = "null";
				if (t.hasDownstream()) tmp = t.getDownstreamName();
				cv.addElement(tmp);
				// The process result has variable length. There are 11 common entries, then 2 more
				// for a TransfoFrame2 and 14 more for a FuelBurner. A reader must know the type
				// before reading past index 10.
				if (t instanceof TransfoFrame2) {
					TransfoFrame2 t2 = (TransfoFrame2)t;
					cv.addElement(t2.ratio);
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
		} else if (projName.equals("node")) {
			NodeFrame n;
			if ((n = findSourceByName(name)) != null) {
				cv.addElement(n.transfo.getName());
				cv.addElement(n.getClassType());
				cv.addElement(n.getSubtitle());
				cv.addElement(rg.util.DialogUtil.booleanToString(n.calculateOnRun));
				// The count comes before the names so a reader knows how many follow. With 2 rows:
				// 4 fixed values, then 2, then two process names.
				cv.addElement(new Integer(n.rows.size()));
				for (int i = 0; i < n.rows.size(); i++) {
				cv.addElement(((TransfoFrame)((Object[])n.rows.elementAt(i))[0]).getName());
				}
			}
		} else if (projName.equals("heatEx")) {
			HeatExchangerFrame h;
			String s1, s2;
			if ((h = findPumpByName(name)) != null) {
				// An ExchangerFrame keeps its cold side as a name and its hot side as a process
				// object.
				if (h instanceof ExchangerFrame) {
					s2 = ((ExchangerFrame)h).coldProcessName;
					s1 = ((ExchangerFrame)h).hotProcess.getName();
				} else {
					s2 = h.coldFluid.getName();
					s1 = h.hotFluid.getName();
				}
				cv.addElement(s1);
				cv.addElement(s2);
				cv.addElement(h.getHxType());
				cv.addElement(rg.util.DialogUtil.booleanToString(h.S.isSelected()));
				cv.addElement(rg.util.DialogUtil.booleanToString(h.U.isSelected()));
				cv.addElement(rg.util.DialogUtil.booleanToString(h.V.isSelected()));
				cv.addElement(rg.util.DialogUtil.booleanToString(h.setEfficiencyCheck.isSelected()));
				cv.addElement(rg.util.DialogUtil.booleanToString(h.setUaCheck.isSelected()));
				cv.addElement(rg.util.DialogUtil.booleanToString(h.setPinchCheck.isSelected()));
				cv.addElement(rg.util.DialogUtil.booleanToString(h.setHotFlowCheck.isSelected()));
				cv.addElement(rg.util.DialogUtil.booleanToString(h.setColdFlowCheck.isSelected()));
				cv.addElement(rg.util.DialogUtil.booleanToString(h.d));
				cv.addElement(rg.util.DialogUtil.booleanToString(h.offDesignCheck.isSelected()));
				cv.addElement(h.u);
				cv.addElement(h.v);
				cv.addElement(h.w);
				cv.addElement(h.x);
				cv.addElement(new Double(h.efficiencyField.getValue()));
				cv.addElement(new Double(h.uaField.getValue()));
			}
		}
	    return cv;
	}

	public void calcThopt() {
		calculate();
	}

	/**
	 * cv[0] is the project file, cv[1] the schema file, cv[2] the base directory, and cv[3]
	 * "noTest" clears projectName and the diagram first. cv needs 4 elements. Files are read from
	 * the "proj" and "schema" subdirectories.
	 */
	public void loadSelection(String[] cv) {
		File f;
		String projName = cv[0];
		String schemaName = cv[1];
		String path = cv[2];
		// Clearing selects every layer item and then deletes the selection.
		if (cv[3] != null && cv[3].equals("noTest")) {
			projectName = null;
			if (app.diag.DiagContext.editor != null) {
				// clear the current diagram
				Vector v = ((Editor)app.diag.DiagContext.editor).getLayerManager().getContents();
				((Editor)app.diag.DiagContext.editor).getSelectionManager().select(v);
				SelectionManager sm;
				(sm = ((Editor)app.diag.DiagContext.editor).getSelectionManager()).delete();
			}
		}


		// A blank path falls back to the data directory.
		if(path == null || path.trim().equals("")) path = rg.util.DialogUtil.dataDirectory;
		String path2 = path + File.separator + "proj";
		comment = path;
		// Load proj
		if (!projName.trim().equals("")) {
			f = new File(path2, projName.trim());
			setVisible(true);
			loadProject(false, f);
			// Calculation runs only after a project was loaded and only while active.
			if (active) calculate();
		} else JOptionPane.showMessageDialog(this, messages.getString("Le_fichier") + projName + messages.getString("mess_54"));
	    path2 = path + File.separator + "schema";
		if (!schemaName.trim().equals("")) {
			//Draw schema
			String dir2 = app.diag.DiagContext.lastDirectory;
			Globals.setLastDirectory(path2 + File.separator);
			app.diag.SchemaLoader as = new app.diag.SchemaLoader();
			// The loader runs non-interactively using the preset lastDirectory and schemaFileName.
			// The flag is reset once doIt returns.
			app.diag.DiagContext.nonInteractive = true;
			app.diag.DiagContext.lastDirectory = path2 + File.separator;
			// Only the file name is kept here; the directory travels through lastDirectory.
			app.diag.DiagContext.schemaFileName = new File(path2, schemaName.trim()).getName();
			as.doIt();
			app.diag.DiagContext.nonInteractive = false;
			app.diag.DiagContext.schemaFrame.setVisible(true); //affichage du schema
		} else JOptionPane.showMessageDialog(this, messages.getString("Le_fichier") + schemaName + messages.getString("mess_54"));

		// Save starts disabled after a load.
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
		// Type and name must both match. The first edge matching in either direction decides the
		// sign. Ports must be ThoptPort and their parents ThoptNode, or the cast throws.
		for (int i = 0; i < v.size(); i++) {
			e = (NetEdge)v.elementAt(i);
			s = (app.diag.ThoptPort)e.getSourcePort();
			t = (app.diag.ThoptPort)e.getDestPort();
			c1 = (ThoptNode)s.getParent();
			c2 = (ThoptNode)t.getParent();
			if (name1.equals(c1.getNodeName()) && type1.equals(c1.getNodeType())
					&& name2.equals(c2.getNodeName()) && type2.equals(c2.getNodeType())) return 1;
			if (name1.equals(c2.getNodeName()) && type1.equals(c2.getNodeType())
					&& name2.equals(c1.getNodeName()) && type2.equals(c1.getNodeType())) return -1;
		}
		return 0;
	}

	/**
	 * One string per graph node in graph-model order, for example "name=B1\ttype=T".
	 */
	public String[] getEditorComponentList() {
		String[] nn;
		ThoptNode nodeR;
		int i;
		// This local hides the nodes field and lists graph-model nodes, not plant nodes.
		Vector nodes = ((DefaultGraphModel)app.diag.DiagContext.graphModel).getNodes();
		nn = new String[nodes.size()];
		for (i = 0; i < nodes.size(); i++) {
			nodeR = (ThoptNode)nodes.elementAt(i);
			nn[i] = "name=" + nodeR.getNodeName() + "\t" + "type=" + nodeR.getNodeType();
		}
		return nn;
	}

	/**
	 * This getter and the four after it size the array at entry. Every element must be of the cast
	 * type, or a ClassCastException is thrown.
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
			names[i] = ((Port)connections.elementAt(i)).getName();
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
		String[] names = new String[auxiliaryList.size()];
		for (int i = 0; i < auxiliaryList.size(); i++) {
			names[i] = ((Corps)auxiliaryList.elementAt(i)).getNom();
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
	 * Disables only project-management items; all other menu items keep their state.
	 */
	public void setupThopt(){
		createItem.setEnabled(false);
		editItem.setEnabled(false);
		deleteItem.setEnabled(false);
		exampleLibraryItem.setEnabled(false);
		closeItem.setEnabled(false);
		saveMenuItem.setEnabled(false);
	}

	public void openEditor() {
		schema = new Schema(this);
	}


}
