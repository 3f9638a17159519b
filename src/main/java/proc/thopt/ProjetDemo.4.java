package proc.thopt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.table.TableModel;

import rg.corps.CompoundCorps;
import rg.corps.Corps;
import app.diag.Schema;
import rg.util.DataPanel;
import rg.util.DialogUtil;

public class ProjetDemo extends JFrame implements Serializable {
	
    protected static ResourceBundle messages = ResourceBundle.getBundle(rg.util.DialogUtil.bundleName,rg.util.DialogUtil.locale);
    private static ResourceBundle dialogMessages = ResourceBundle.getBundle(rg.util.DialogUtil.bundleName,rg.util.DialogUtil.locale);
	
	public java.util.Vector transfos;
    public java.util.Vector connections;
    public java.util.Vector auxiliaryList;
    public java.util.Vector gazComps;
    public java.util.Vector nodes;
    public java.util.Vector heatExchangers;
	Vector extraList;
    private Vector cache;

    // variables servant a stocker temporairement des donnees lues dans un fichier.
    private int nbPoints;
    private int nbTransfos;
    private int nbGazComps;
    private int columnCount;
    private int exchangerCount;
    private int lineNumber;

    public String projectName;
    public String basePath;
    public String comment2;
    public String dataPath;
    
	// Le schema associé au projet
    public Schema schema;
    private String schemaName;
    
    rg.util.CalculationHelper calculationHelper;
    
    protected String statusText;
    ImageIcon icon;
    private ProjectComponent currentComponent;
    protected Object[][] defaultRows;
    protected Object[][] propertyRows;
    protected Object[][] equipmentTableData;
    protected Object[][] exchangerTableData;
    private String dataNames[];
    String blockNames[];
    public String blockNameList[];
    public String componentNames[];
    protected Object[] extraOptions;
    protected Object[] equipmentHeaders;
    protected Object[] defaults;
    
    private TableModel tableModel;
    public boolean enabled;
    private boolean flagA;
    public boolean paramFlag;
    private boolean flagB;
    ReferenceManualFrame calcPanel;
    private String auxLine;
    private String directory;
    private JPanel mainPanel;
    private JLabel flowLabel;
    private JLabel accuracyLabel;
    private JLabel infoLabel;
    private JLabel statusLabel;
    JLabel imageLabel;
    private DataPanel dataPanel;
	JComboBox comboBox;
    private JLabel projectLabel;
    private JLabel schemaLabel;
    JMenuItem exitItem;
    JMenuItem copyItem;
    JMenuItem chartManagerItem;
    JMenuItem exportMenuItem;
    JMenuItem aboutItem;
    JMenuItem aboutMenuItem;
    JMenuItem exitMenuItem;
	private static Class classB;
	private static Class classCacheD;
	
	// Reads a project file section by section: header, pressures, compositions, points, transfos, nodes, exchangers.
	private void loadProject(BufferedReader projectReader,String projectFileName){

	    // A project that ends early or is malformed stops loading at the failing line and is
	    // reported by the catch blocks below. A line past the end comes back from readLine as
	    // null, and StringTokenizer then throws NullPointerException. Missing tokens throw
	    // NoSuchElementException and bad numbers throw NumberFormatException. Objects already
	    // added to the vectors stay there.
	    try
	    {
	    	// This is a shared static, so every number parsed below, and later elsewhere, uses a
	    	// '.' decimal separator.
	    	DialogUtil.numberLocale=Locale.US;
	    	
	    	// With the increment after each read, the first line read here is counted as line 3.
	    	lineNumber=2;
	    	String tempOne;
	    	String tempTwo=projectReader.readLine();
	    	lineNumber++;
	    	StringTokenizer st1;
	    	StringTokenizer st2=new StringTokenizer(tempTwo,"\t");
	    	if (st2.hasMoreTokens()){
	    		tempOne=DialogUtil.normalize(st2.nextToken());
	    	}
	    	if (st2.hasMoreTokens()){
	    		schemaName=DialogUtil.normalize(st2.nextToken());
	    	}else{
	    		schemaName="";
	    	}
	    	if (st2.hasMoreTokens()){
	    		directory=DialogUtil.normalize(st2.nextToken());
	    	}else{
	    		directory="";
	    	}
	    	// The unit is looked up in the whole line by key, not taken from this token. An
	    	// unknown unit keeps index 0.
	    	if (st2.hasMoreTokens()){
	    		DialogUtil.unit=DialogUtil.readValue(tempTwo,"unit m");
	    		DialogUtil.unitIndex=0;
	    		for (int ii=0;ii<DialogUtil.units.length;ii++){
	    			if (DialogUtil.unit.equals(DialogUtil.units[ii])){
	    				DialogUtil.unitIndex=ii;
	    				break;
	    			}
	    		}
	    	}else{
	    		DialogUtil.unit = "-";
	    		DialogUtil.unitIndex = 0;
	    	}
				comboBox.setSelectedItem(DialogUtil.unit);
	    	tempTwo=projectReader.readLine();
	    	lineNumber++;
	    	st2=new StringTokenizer(tempTwo,"\t");
	    	tempOne=st2.nextToken();
	    	projectName=st2.nextToken();
	    	if (st2.hasMoreTokens()){
	    		// disableOptim runs whenever this token is present, whatever its value.
	    		enabled=DialogUtil.parseBoolean(DialogUtil.normalize(st2.nextToken()));
	    		disableOptim();
	    	}
	    	if (st2.hasMoreTokens()){
	    		flagA=DialogUtil.parseBoolean(DialogUtil.normalize(st2.nextToken()));
	    		// This flag never stays true after loading. A set flag only shows a message and is
	    		// cleared.
	    		if (flagA){
		            ProjetDemo eFrame=this;
					JOptionPane.showMessageDialog(eFrame,messages.getString("technoNonAccess"));
					flagA=false;
	    		}
	    	}
	    	if (st2.hasMoreTokens()){
	    		// This flag decides whether the thermocoupler section after the exchangers is
	    		// read.
	    		flagB=DialogUtil.parseBoolean(DialogUtil.normalize(st2.nextToken()));
	    	}

	    	projectLabel.setText(messages.getString("Nom_du_projet")+" : "+projectName);
	    	schemaLabel.setText(messages.getString("SchemaAssocie")+" : "+schemaName);
	    	
	    	setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_R._Gicquel_1999"));

	    	tempTwo=projectReader.readLine();
	    	lineNumber++;
	    	st2=new StringTokenizer(tempTwo,"\t");
	    	if (st2.hasMoreTokens()){
	    		dataPanel.load(st2.nextToken());
	    	}

	    	tempTwo=projectReader.readLine();
	    	lineNumber++;
	    	st2=new StringTokenizer(tempTwo,"\t");
	    	if (st2.hasMoreTokens()){
	    		statusText=DialogUtil.normalize(st2.nextToken());
	    		// The image path is relative to basePath.
	    		if (statusText!=null){
	    			icon = new ImageIcon(basePath+statusText);
	    			ScaledIcon scaledIcon=new ScaledIcon(imageLabel,icon,imageLabel.getWidth(),imageLabel.getHeight());
	    			imageLabel.setIcon(scaledIcon);
	    			imageLabel.repaint();
	    			this.repaint();
	    		}else{
	    			statusText="";
	    		}
	    	}

	    	tempTwo=projectReader.readLine();
	    	lineNumber++;
	    	st2=new StringTokenizer(tempTwo,"\t");
	    	tempOne=st2.nextToken();
	    	// This count is only used to skip the lines below. The points section overwrites it
	    	// later.
	    	nbPoints=DialogUtil.parseInt(st2.nextToken());
	    	if (st2.hasMoreTokens()){
	    		paramFlag=DialogUtil.parseBoolean(DialogUtil.normalize(st2.nextToken()));
	    	}
	    	

	    	// The loop runs nbPoints+3 times. For example, nbPoints = 5 gives 8 reads, and the
	    	// last of them is the count line tokenized right after.
	    	for (int ii=1;ii<(nbPoints+4);ii++)
	    	{
            tempTwo=projectReader.readLine();
            lineNumber++;
	    	}

	    	// tempTwo is the last line read by the loop above.
	    	st1=new StringTokenizer(tempTwo,"\t");
	    	tempOne=st1.nextToken();
	    	statusLabel.setText(ProjetDemo.messages.getString("charge_press"));
	    	this.repaint();
	    	setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_R._Gicquel_1999")+"    "+ProjetDemo.messages.getString("charge_press"));
			nbGazComps=DialogUtil.parseInt(st1.nextToken());
			
			tempOne=projectReader.readLine();//on lit la ligne des titres

			lineNumber++;
			for (int ii=0;ii<nbGazComps;ii++)
			{
				tempTwo=projectReader.readLine();
				lineNumber++;
				st1=new StringTokenizer(tempTwo,"\t");
				String name=st1.nextToken();
				String comp=st1.nextToken();
				PressureDialog gazComp=new PressureDialog(name, this,DialogUtil.parseDouble(comp,DialogUtil.numberLocale));
				gazComps.addElement(gazComp);
			}
	    	statusLabel.setText(ProjetDemo.messages.getString("charge_gaz_comp"));
	    	this.repaint();
	    	setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_R._Gicquel_1999")+"    "+ProjetDemo.messages.getString("charge_gaz_comp"));
	    	tempTwo=projectReader.readLine();//on lit la ligne des titres

	    	lineNumber++;
	    	tempTwo=projectReader.readLine();
	    	lineNumber++;
	    	st1=new StringTokenizer(tempTwo,"\t");
	    	tempOne=st1.nextToken();
	    	// Each composition takes 2 + cpt lines: a discarded line, a name/count line, then one
	    	// line per substance. For example, cpt = 3 takes 5 lines.
	    	int nbCompo=DialogUtil.parseInt(st1.nextToken());

	    	tempTwo=projectReader.readLine();//on lit la ligne des titres

	    	lineNumber++;
	    	for (int ii=0;ii<nbCompo;ii++)
	    	{
		    	tempOne=projectReader.readLine();
		    	lineNumber++;

		    	tempTwo=projectReader.readLine();
		    	lineNumber++;
		    	st1=new StringTokenizer(tempTwo,"\t");
		    	String name=st1.nextToken();
		    	int cpt=DialogUtil.parseInt(st1.nextToken());
		    	String id[]=new String[cpt];
		    	double alp[]=new double[cpt];
		    	double alp0[]=new double[cpt];
		    	for (int jj=0;jj<cpt;jj++)
		    	{
		    		tempTwo=projectReader.readLine();
		    		lineNumber++;
		    		st1=new StringTokenizer(tempTwo,"\t");
		    		id[jj]=st1.nextToken();
		    		String aa=st1.nextToken();
		    		alp[jj]=DialogUtil.parseDouble(aa,DialogUtil.numberLocale);
		    		aa=st1.nextToken();
		    		alp0[jj]=DialogUtil.parseDouble(aa,DialogUtil.numberLocale);
		    	}
		    	// The body is created first so that findCorps can find it. All lines of this
		    	// composition are already consumed, so a failed cast skips only this composition
		    	// and does not shift later reads.
		    	getOrCreateCorps(name);
		    	try
		    	{
			    	CompoundCorps pc=(CompoundCorps)(findCorps(name));

		    		pc.updateSubstComp(id,alp,alp0);
		    	}
		    	catch (ClassCastException c)
		    	{
			        String mess=messages.getString("mess_300");

		    		JOptionPane.showMessageDialog(this,mess+name+messages.getString("mess_300_a"));
		    	}
	    	}

	    	statusLabel.setText(ProjetDemo.messages.getString("charge_points"));
	    	this.repaint();
	    	setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_R._Gicquel_1999")+"    "+ProjetDemo.messages.getString("charge_points"));
	    	tempTwo=projectReader.readLine();//on lit la ligne des titres

	    	lineNumber++;
	    	tempTwo=projectReader.readLine();
	    	lineNumber++;
	    	st1=new StringTokenizer(tempTwo,"\t");
	    	tempOne=st1.nextToken();
	    	nbPoints=DialogUtil.parseInt(st1.nextToken());
	    	tempTwo=projectReader.readLine();//on lit la ligne des titres

	    	lineNumber++;
	    	
	    	// This reads exactly nbPoints lines, from 1 to nbPoints inclusive.
	    	for (int ii=1;ii<(nbPoints+1);ii++)
	    	{
		    	tempTwo=projectReader.readLine();
		    	lineNumber++;
		    	st1=new StringTokenizer(tempTwo,"\t");
		    	String pname=st1.nextToken();
		    	String cname=st1.nextToken();
		    	// These three tokens are skipped but must be present. The whole line goes to
		    	// getOrAddConnection.
		    	tempOne=st1.nextToken();
		    	tempOne=st1.nextToken();
		    	tempOne=st1.nextToken();
		    	Corps tCorps;
		    	if ((tCorps=getOrCreateCorps(cname))!=null)
		    	{
		    		CorpsPointBase cpb;
		    		// A null result means the point name already exists. The point is reported and
		    		// skipped.
		    		if ((cpb=getOrAddConnection(pname,tCorps,tempTwo))!=null)
		    		{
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

	    	tempTwo=projectReader.readLine();//on lit la ligne des titres

	    	lineNumber++;
	    	tempTwo=projectReader.readLine();

	    	lineNumber++;
	    	st1=new StringTokenizer(tempTwo,"\t");
	    	tempOne=st1.nextToken();
	    	nbTransfos=DialogUtil.parseInt(st1.nextToken());
	    	tempTwo=projectReader.readLine();//on lit la ligne des titres

	    	lineNumber++;
	    	statusLabel.setText(ProjetDemo.messages.getString("charge_transfos"));		    	
	    	this.repaint();		    	
	    	setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_R._Gicquel_1999")+"    "+ProjetDemo.messages.getString("charge_transfos"));		    	
			
			// Each line needs at least six tokens. Upstream and downstream points are found by
			// name, so they must come from the points section above.
			for (int ii=1;ii<(nbTransfos+1);ii++){
		    	tempTwo=projectReader.readLine();		   
		    	lineNumber++;		   
	    		st1=new StringTokenizer(tempTwo,"\t");		    	
	    		String sName=st1.nextToken();
	    		String upName=st1.nextToken();
	    		String aName=st1.nextToken();
	    		String tName=st1.nextToken();

	    		String hh=st1.nextToken();
				String hfw=st1.nextToken();
	    		Connection up=findConnectionByName(upName);
				Connection down=findConnectionByName(aName);
				TransfoFrame pTransfo=null;
		    	// An unrecognised type leaves pTransfo null. Its line is consumed and nothing is
		    	// added.
		    	if (tName.equals("Compression")){
			    	pTransfo=new DemoWindow(sName,this,up,down,tempTwo);
		    	}else if (tName.equals("Combustion")){
    				pTransfo=new FuelBurner(sName,this,up,down,tempTwo);
    				}
					else if (tName.equals("Expansion")){
						pTransfo=new ExpansionFrame(sName,this,up,down,tempTwo);
						}
					else if (tName.equals("Exchange")){
						pTransfo=new ExchangeFrame(sName,this,up,down,tempTwo);
						}
					else if (tName.equals("Throttle")){
						pTransfo=new ThrottleFrame(sName,this,up,down,tempTwo);
						}
					else if (tName.equals("External")){
						pTransfo= new TransfoExterne(sName,this,up,down,tempTwo);
						}
					else if (tName.equals("MoistProcess"))
					{
						// The seventh token is skipped and the eighth selects the subtype. An
						// unknown subtype builds a transfo without the line.
						String aa=st1.nextToken();
						String mName=st1.nextToken();
						if (mName.equals("Heating"))
						{
							pTransfo=new MoistGasHeatingDialog(sName,this,up,down,tempTwo);
							}
						else if (mName.equals("Cooling"))
						{
							pTransfo=new CoolingFrame(sName,this,up,down,tempTwo);
						}
						else if (mName.equals("Supply"))
						{
							pTransfo=new SupplyFrame(sName,this,up,down,tempTwo);
						}
						else if (mName.equals("WatHumid"))
						{
							pTransfo=new WatHumidFrame(sName,this,up,down,tempTwo);
						}
						else if (mName.equals("AdiabHumid"))
						{
							pTransfo=new HumidAdiabaticFrame(sName,this,up,down,tempTwo);
						}
						else if (mName.equals("Dessiccation"))
						{
							pTransfo=new ElementFrame(sName,this,up,down,tempTwo);
						}
						else
						{
							pTransfo=new UntypedTransfoFrame(sName,this,up,down);
						}

		    		}
		    		
		    		if (pTransfo!=null){

					pTransfo.deltaH=DialogUtil.parseDouble(hh,DialogUtil.numberLocale);
					pTransfo.setEnergyType(hfw);
					pTransfo.deltaHField.setValue(pTransfo.deltaH,2);
					pTransfo.accumulateHeat();
					transfos.addElement(pTransfo);

		    	}
				}
				
				// links each transfo to its upstream and downstream transfos by name
				for (int ii=0;ii<transfos.size();ii++){
					TransfoFrame pTransfo=(TransfoFrame)transfos.elementAt(ii);
							// Links are resolved only after every transfo exists, so a name may
							// refer to one later in the file. An empty name leaves the link
							// unchanged. onCalculated runs right after linking this transfo,
							// before later ones are linked.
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
				
	    	statusLabel.setText(ProjetDemo.messages.getString("charge_noeuds"));		    	
	    	this.repaint();		    	
	    	setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_R._Gicquel_1999")+"    "+ProjetDemo.messages.getString("charge_noeuds"));		    	
	    	tempTwo=projectReader.readLine();  //on lit la ligne des titres		    	
			
	    	lineNumber++;
	    	tempTwo=projectReader.readLine();		    	
	    	lineNumber++;
	    	st1=new StringTokenizer(tempTwo,"\t");		    	
	    	tempOne=st1.nextToken();		    	
	    	columnCount=DialogUtil.parseInt(st1.nextToken());		    	
	    	tempTwo=projectReader.readLine();  //on lit la ligne des titres		    	
	    	lineNumber++;
		    	
			// Each node takes one discarded line and the node line. A row block, made of a count
			// line, a header and nbRows lines, is read only when the type below is recognised.
			for (int ii=0;ii<columnCount;ii++)
			{
				tempTwo=projectReader.readLine();
				lineNumber++;

				tempTwo=projectReader.readLine();		   
				lineNumber++;		   
				st1=new StringTokenizer(tempTwo,"\t");		    	

	    		String nName=st1.nextToken();
	    		String upId=st1.nextToken();
	    		String flowType=st1.nextToken();
	    		// Flow defaults to "0" and isobaric defaults to true when these tokens are absent.
	    		String flow="0";
				boolean isobaric=true;
	    		if (st1.hasMoreTokens()){
	    			flow=st1.nextToken();
	    		}
	    		if (st1.hasMoreTokens()){
	    			isobaric=DialogUtil.parseBoolean(st1.nextToken());
	    		}

		    	NodeFrame pt=null;
				if (flowType.equals("Mixer"))
		    		pt=new MixerNodeFrame(nName,this,upId);		    		
		    	if (flowType.equals("Divider"))
		    		pt=new DividerNode(nName,this,upId);		    		
		    	if (flowType.equals("ExtDivider"))
		    		pt=new DividerExterne(nName,this,upId,tempTwo);		    		
		    	if (flowType.equals("ExtMixer"))
		    		pt=new MixerExterne(nName,this,upId,tempTwo);		    		
		    	if (flowType.equals("Separator"))
		    		pt=new SeparatorNodeFrame(nName,this,upId,tempTwo);
		    	if (flowType.equals("MoistMixer"))
		    		pt=new MoistMixerFrame(nName,this,upId);		    		
		    		
	    		if (pt!=null)
	    		{
	    			pt.debit=DialogUtil.parseDouble(flow,DialogUtil.numberLocale);
					pt.mField.setValue(pt.debit,8);
	    			pt.isobaricBox.setSelected(isobaric);
		    	
			    	tempTwo=projectReader.readLine();		    	
			    	lineNumber++;		    	
			    	st1=new StringTokenizer(tempTwo,"\t");		    	
			    	tempOne=st1.nextToken();		    	
			    	int nbRows=(DialogUtil.parseInt(st1.nextToken()));

			    	if (st1.hasMoreTokens())
		    		{
					pt.graphPanel.load(st1.nextToken());
		    		}
					// onNameChanged receives the whole count line, and only when a token follows
					// the graph token.
					if (st1.hasMoreTokens())
					{
						pt.onNameChanged(tempTwo);
			    		}
			    	tempTwo=projectReader.readLine();  //on lit la ligne des titres		    	
			    	
			    	lineNumber++;

					for (int jj=0;jj<nbRows;jj++)
					{
		    			tempTwo=projectReader.readLine();
		    			lineNumber++;
			    		pt.addRowFromLine(tempTwo);
			    		}
	    		}

		    	if (pt!=null)
		    	{
		    		nodes.addElement(pt);
				}
	    	}
	    	
	    	statusLabel.setText(ProjetDemo.messages.getString("charge_ech"));		    	
	    	this.repaint();		    	
	    	setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_R._Gicquel_1999")+"    "+ProjetDemo.messages.getString("charge_ech"));		    	
	    	tempTwo=projectReader.readLine();  //on lit la ligne des titres		    	
			
	    	lineNumber++;
	    	tempTwo=projectReader.readLine();
	    	lineNumber++;
	    	st1=new StringTokenizer(tempTwo,"\t");		    	
	    	tempOne=st1.nextToken();		    	
	    	exchangerCount=DialogUtil.parseInt(st1.nextToken());		    	
	    	tempTwo=projectReader.readLine();//on lit la ligne des titres		    	
			
	    	lineNumber++;
	    	for (int ii=0;ii<exchangerCount;ii++)
	    	{
		    	tempTwo=projectReader.readLine();
		    	lineNumber++;		    	
		    	st1=new StringTokenizer(tempTwo,"\t");		    	
		    	String name=st1.nextToken();		    	
		    	String con1=st1.nextToken();		    	
		    	String con2=st1.nextToken();
				// The fourth token is required but unused. The full line is passed to the
				// constructor.
				tempOne=st1.nextToken();
				
				HeatEx  exchanger=new HeatEx(name,this,con1,con2,tempTwo);
				heatExchangers.addElement(exchanger);
			}// the end of exchanger reading
			// READING THERMOCOUPLERS
	    	if (flagB){
				tempTwo=projectReader.readLine();//on lit une ligne vide		    	
			
		    	lineNumber++;
		    	tempTwo=projectReader.readLine();  //on lit la ligne de comptage de thermocoupleurs		    	
		    	lineNumber++;
		    	st1=new StringTokenizer(tempTwo,"\t");		    	
		    	tempOne=st1.nextToken();		    	
		    	exchangerCount=DialogUtil.parseInt(st1.nextToken());		    	
		    	tempTwo=projectReader.readLine();//on lit les titres des colonnes		    	
			
		    	lineNumber++;
		    	for (int ii=0;ii<exchangerCount;ii++)
		    	{
			    	tempTwo=projectReader.readLine();  //on lit les données relatives à un exchanger		    	
			    	lineNumber++;		    	
			    	st1=new StringTokenizer(tempTwo,"\t");		    	
			    	String name=st1.nextToken();		    	
			    	String con1=st1.nextToken();		    	
			    	String con2=st1.nextToken();
					tempOne=st1.nextToken();
					try{
						Thermocoupler thermocoupler=new Thermocoupler(name,this,con1,con2,tempTwo);
						heatExchangers.addElement(thermocoupler);
					}catch (rg.util.ConstructionException e){
						String message="The thermocoupler cannot be constructed: "+e.toString();
						JOptionPane.showMessageDialog(app.diag.DiagramFrame.instance,message);
					}
				}// the end of thermocoupler reading
	    	}
	    	if(enabled){
	    		this.loadOptim(projectReader,lineNumber,projectFileName);
	    		// Charger l'optimisation
			}
			// The three trailing lines are read only when the header gave a directory that is
			// neither empty nor the text "null". At end of file readLine returns null instead of
			// throwing, so auxLine can end up null.
			if (!(directory.equals(""))){
				if (!(directory.equals("null"))){
        			try{
			            tempTwo=projectReader.readLine();
				    	lineNumber++;

			            tempTwo=projectReader.readLine();
				    	lineNumber++;

        				tempTwo=projectReader.readLine();
				    	lineNumber++;
						auxLine=tempTwo;
					}
					catch(Exception e){
						// these lines are optional
					}
				}
			}
        	statusLabel.setText(ProjetDemo.messages.getString("charge_termine"));		    	
        	this.repaint();		    	
        	setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_R._Gicquel_1999")+"  "+ProjetDemo.messages.getString("Fichier_projet")+basePath+projectFileName);		    	
		}
	    catch (IOException ioE)
	    {
			// Every failure shows the same message with the file name and the count of the last
			// line read.
			JOptionPane.showMessageDialog(this,messages.getString("fich_data_mal_conf")+"\n"+ioE.toString()+"\n"+ProjetDemo.messages.getString("Fichier")+": "+projectFileName+"; "+ProjetDemo.messages.getString("ligne_de_donnees_")+ DialogUtil.formatInt(lineNumber));
	    	ioE.printStackTrace();
	    }
	    catch (NullPointerException npe)
	    {
			JOptionPane.showMessageDialog(this,messages.getString("fich_data_mal_conf")+"\n"+npe.toString()+"\n"+ProjetDemo.messages.getString("Fichier")+": "+projectFileName+"; "+ProjetDemo.messages.getString("ligne_de_donnees_")+ DialogUtil.formatInt(lineNumber));
	    	npe.printStackTrace();
	    }
	    catch (NoSuchElementException nseE)
	    {
			JOptionPane.showMessageDialog(this,messages.getString("fich_data_mal_conf")+"\n"+nseE.toString()+"\n"+ProjetDemo.messages.getString("Fichier")+": "+projectFileName+"; "+ProjetDemo.messages.getString("ligne_de_donnees_")+ DialogUtil.formatInt(lineNumber));
	    	nseE.printStackTrace();
	    }
	    catch (NumberFormatException nfe)
	    {
			JOptionPane.showMessageDialog(this,messages.getString("fich_data_mal_conf")+"\n"+nfe.toString()+"\n"+ProjetDemo.messages.getString("Fichier")+": "+projectFileName+"; "+ProjetDemo.messages.getString("ligne_de_donnees_")+ DialogUtil.formatInt(lineNumber));
	    	nfe.printStackTrace();
	    }
	}

}
