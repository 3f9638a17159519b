package proc.thopt;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import extThopt.ExtPilot;
import extThopt.ExtProcess;
import extThopt.ExtSubstance;
import extThopt.ExternalMixture;
import app.diag.Schema;
import rg.util.DoubleChamp;

public class ProjetDemo extends JFrame implements Serializable {

	private static ResourceBundle dialogMessages;
	public Vector projectItems;
	public Vector projectRecords;
	public String projectName;
	public Schema schema;
	boolean modified;
	public String[] componentNames;
	protected Object[] extraOptions;
	protected Object[] minValues;
	protected Object[] maxValues;
	protected Object[] equipmentHeaders;
	protected Object[] defaults;
	public boolean loaded;
	boolean active;
	TableFrame currentTableModel;
	Panel calculationRunner;
	Results fluidPanel;
	ReferenceManualFrame calcPanel;
	PilotFrame pilotFrame;
	private String[] componentSoftware;
	private Class[] componentClasses;
	Vector internalClassEntries;
	private String[] substanceDescriptions;
	private String[] mixtureDescriptions;
	private String[] processDescriptions;
	private String[] mixerDescriptions;
	private String[] dividerDescriptions;
	private String[] pilotDescriptions;
	boolean dirty;
	private JPanel mainPanel;
	public DoubleChamp efficiencyField;
	public DoubleChamp accuracyChamp;
	JButton cancelButton;
	private JLabel flowLabel;
	private DoubleChamp countField;
	private JLabel accuracyLabel;
	private DoubleChamp accuracyField;
	JCheckBox autoCalcBox;
	JCheckBox autoFlowCheckBox;
	protected static ResourceBundle messages;
	protected JMenuItem saveMenuItem;
	JMenuItem exportMenuItem;
	static {
		// Both bundles come from the same name and locale.
		messages = ResourceBundle.getBundle (rg.util.Globals.bundleName, rg.util.Globals.locale);
		dialogMessages = ResourceBundle.getBundle (rg.util.Globals.bundleName, rg.util.Globals.locale);
	}

	// Version text
	public String getVersionText() {
		String text = messages.getString ("version");
		return text + rg.util.Globals.format (rg.util.Globals.version, 2) + " demonstration\n\n";
	}

	// Menu actions
	final void showAbout() {
		// The logo is loaded from the current user directory, using a file name taken from the
		// bundle.
		JOptionPane.showMessageDialog (this, getVersionText() + messages.getString ("version_detail") + messages.getString ("real_RG") + messages.getString ("email_contact"),
				messages.getString ("Apropos"), JOptionPane.INFORMATION_MESSAGE, new ImageIcon (System.getProperty ("user.dir")
						+ File.separator + messages.getString ("logo_distrib")));
	}

	final void handleSaveKey(KeyEvent key) {
		int keyCode = key.getKeyCode();
		int modifiers = key.getModifiers();
		// The modifiers must equal CTRL_MASK exactly, so Ctrl+Shift+S does not match. The message
		// appears only when a non-blank project name exists and saving is disabled.
		if (((keyCode == KeyEvent.VK_S) && (modifiers == InputEvent.CTRL_MASK) && ((projectName != null) && !projectName.trim().equals (""))) && !saveMenuItem.isEnabled()) {
			showUnavailableMessage();
		}
	}

	public void showMenuNotAccessible() {
		JOptionPane.showMessageDialog (this, messages.getString ("menuNonAccess"));
	}

	public void showMenuActionNotAccessible() {
		JOptionPane.showMessageDialog (this, messages.getString ("menuNonAccess"));
	}

	public void showMenuCommandNotAccessible() {
		JOptionPane.showMessageDialog (this, messages.getString ("menuNonAccess"));
	}

	protected final void loadGlobalProperties() {
		String defaultFolder = String.valueOf (new StringBuffer (String.valueOf (rg.util.Globals.installDirectory)).append (File.separator).append (
				"data").append (File.separator));
		FileReader propertiesSource = null;
		BufferedReader globalProperties = null;
		StringTokenizer checkedTab = null;
		File globpropFile = new File (defaultFolder, "globprop.txt");

		try {
			propertiesSource = new FileReader (globpropFile);
			globalProperties = new BufferedReader (propertiesSource);

			// the first line is skipped
			globalProperties.readLine();
			String displeftPath = globalProperties.readLine();
			checkedTab = new StringTokenizer (displeftPath, "\t");
			displeftPath = rg.util.Globals.clean (checkedTab.nextToken());

			// "system" means the working directory is the install directory. Any other token is
			// used as the path.
			if (displeftPath.equals ("system")) {
				rg.util.Globals.workingDirectory = rg.util.Globals.installDirectory;
			} else {
				rg.util.Globals.workingDirectory = displeftPath;
			}

			String consLibPath = globalProperties.readLine();
			checkedTab = new StringTokenizer (consLibPath, "\t");
			consLibPath = rg.util.Globals.clean (checkedTab.nextToken());
			rg.util.Globals.temperatureUnit = consLibPath;

			if (consLibPath.equals ("K")) {
				rg.util.Globals.temperatureOffset = 0;
				rg.util.Globals.temperatureLabel = "T (K)";
			} else {
				rg.util.Globals.temperatureOffset = 273.15;
				rg.util.Globals.temperatureLabel = "T (\u00b0C)";
				rg.util.Globals.temperatureUnit = "\u00b0C";
			}

			String consAutres = globalProperties.readLine();
			checkedTab = new StringTokenizer (consAutres, "\t");
			consAutres = rg.util.Globals.clean (checkedTab.nextToken());
			// The reference temperature is stored in kelvin. A file value of 25 with unit °C gives
			// 25 + 273.15 = 298.15.
			rg.util.Globals.referenceTemperature = rg.util.Globals.parseDouble (consAutres) + rg.util.Globals.temperatureOffset;

			// The advanced-commands and auto-flow flags are optional trailing tokens. When absent,
			// the values already in Globals are kept and applied below.
			if (checkedTab.hasMoreTokens()) {
				consAutres = rg.util.Globals.clean (checkedTab.nextToken());
				rg.util.Globals.advancedCommandsEnabled = rg.util.Globals.parseBoolean (consAutres);
			}

			if (checkedTab.hasMoreTokens()) {
				consAutres = rg.util.Globals.clean (checkedTab.nextToken());
				rg.util.Globals.autoFlowEnabled = rg.util.Globals.parseBoolean (consAutres);
			}

			cancelButton.setEnabled (rg.util.Globals.advancedCommandsEnabled);
			exportMenuItem.setEnabled (rg.util.Globals.advancedCommandsEnabled);
			autoFlowCheckBox.setEnabled (rg.util.Globals.autoFlowEnabled);
			autoFlowCheckBox.setSelected (rg.util.Globals.autoFlowEnabled);
			// dirty starts out equal to the auto-flow setting.
			dirty = rg.util.Globals.autoFlowEnabled;

			String consLang = globalProperties.readLine();

			// The language line and the tools line may be missing. Their settings then keep their
			// current values.
			if (consLang != null) {
				// simple language
				checkedTab = new StringTokenizer (consLang, "\t");

				if (checkedTab.hasMoreTokens()) {
					rg.util.Globals.language = rg.util.Globals.clean (checkedTab.nextToken());
				}

				// documentation language
				String langDoc = rg.util.Globals.readKeyValue (consLang, "langDoc");

				// A langDoc key overrides the plain language token, and its lowercased form
				// becomes the language.
				if (langDoc != null) {
					rg.util.Globals.docLanguage = langDoc;
					rg.util.Globals.language = langDoc.toLowerCase();
				}
			}

			consLang = globalProperties.readLine();

			if (consLang != null) {
				// tools
				checkedTab = new StringTokenizer (consLang, "\t");

				if (checkedTab.hasMoreTokens()) {
					String consOutils = rg.util.Globals.clean (checkedTab.nextToken());
					rg.util.Globals.toolsVisible = rg.util.Globals.parseBoolean (consOutils);
				}
			}

			// This is called even when the tools line is absent, using the current toolsVisible
			// value.
			setToolsVisible (rg.util.Globals.toolsVisible);

			// The display options are key/value pairs read from the same line as the tools flag.
			// Each missing key leaves its setting unchanged.
			if (consLang != null) {
				displeftPath = rg.util.Globals.readKeyValue (consLang, "DisplayVolumicFlows");

				if (displeftPath != null) {
					rg.util.Globals.displayVolumicFlows = rg.util.Globals.parseBoolean (displeftPath);
				}
			}

			if (consLang != null) {
				displeftPath = rg.util.Globals.readKeyValue (consLang, "DisplayAccuracy");

				if (displeftPath != null) {
					rg.util.Globals.displayAccuracy = rg.util.Globals.parseInt (displeftPath);
				}
			}

			if (consLang != null) {
				displeftPath = rg.util.Globals.readKeyValue (consLang, "EffDisplayAccuracy");

				if (displeftPath != null) {
					rg.util.Globals.effDisplayAccuracy = rg.util.Globals.parseInt (displeftPath);
				}
			}

			if (consLang != null) {
				displeftPath = rg.util.Globals.readKeyValue (consLang, "TransfosEchangeIsobares");

				if (displeftPath != null) {
					rg.util.Globals.isobaricExchanges = rg.util.Globals.parseBoolean (displeftPath);
				}
			}

			if (consLang != null) {
				displeftPath = rg.util.Globals.readKeyValue (consLang, "displaySpecificUnits");

				if (displeftPath != null) {
					rg.util.Globals.displaySpecificUnits = rg.util.Globals.parseBoolean (displeftPath);
				}
			}

			if (consLang != null) {
				displeftPath = rg.util.Globals.readKeyValue (consLang, "displayHPgasChart");

				if (displeftPath != null) {
					rg.util.Globals.displayHPgasChart = rg.util.Globals.parseBoolean (displeftPath);
				}
			}

			globalProperties.close();
			propertiesSource.close();
		} catch (FileNotFoundException e1) {
				JOptionPane.showMessageDialog (this, dialogMessages.getString ("Le_fichier") + " "
						+ defaultFolder + "globprop.txt" + dialogMessages.getString ("mess_54"));
						e1.printStackTrace();
		} catch (IOException e1) {
				JOptionPane.showMessageDialog (this, dialogMessages.getString ("fich_param_mal_conf") + " : globprop.txt");
				e1.printStackTrace();
		}
	}

	// Shows or hides the tool fields
	public final void setToolsVisible(boolean toolsVisible) {
		// In AWT, adding a component that is already present moves it to the end of the panel.
		// Removing one that is absent has no effect, so repeated calls are harmless.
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

	public final void showMenuOptionNotAccessible() {
		JOptionPane.showMessageDialog (this, messages.getString ("menuNonAccess"));
	}

	/** Chargement des classes externes au package thopt (package extThopt),
	 * lues dans des archives.
	 * @param jarArchiveList : liste des archives
	 */
	private void loadComponentJars(String[] jarArchiveList) {
		Class componentClass; // Class of new component
		ZipEntry fileFromJar;
		String jarArderName;
		String jarClassFileName;
		FileInputStream dosSource;
		ZipInputStream baseSource;
		String jarArchieveFileName;
		String classType;
		// the first two archives of the list are read
		for (int ii = 0; ii < 2; ii++) {
			jarArchieveFileName = jarArchiveList[ii];
			try {
				dosSource = new FileInputStream (jarArchieveFileName);// reading jar archive name
				baseSource = new ZipInputStream (dosSource);
				fileFromJar = baseSource.getNextEntry();

				while (fileFromJar != null) {
					jarArderName = fileFromJar.getName();
					// pos is the first dot. "extThopt/Pump.class" gives fileName "extThopt/Pump"
					// and type "class". A name with an extra dot, such as "a/B.x.class", gives
					// type "x.class" and is skipped.
					int pos = jarArderName.indexOf (".");
					int length = jarArderName.length();
					String fileName = "";
					String type = "";

					if (pos != -1) {
						fileName = jarArderName.substring (0, pos);
						type = jarArderName.substring (pos + 1, length);
					}

					if (type.equals ("class")) {
						jarClassFileName = fileName;
						// The path prefix is cut at the first '/', or at '\' if there is no '/'.
						// "extThopt/Pump" becomes "Pump", which is loaded as "extThopt.Pump". With
						// no separator, dosPosition is -1 and the whole name is kept.
						int dosPosition = fileName.indexOf ('/');

						if (dosPosition == -1) {
							dosPosition = fileName.indexOf ("\\");
						}

						if (dosPosition < fileName.length()) {
							jarClassFileName = fileName.substring (dosPosition + 1);
						}

						// A ClassNotFoundException here is caught by the outer handler at the end
						// of the archive loop. That stops the rest of this archive, but the next
						// archive is still read.
						componentClass = Class.forName ("extThopt." + jarClassFileName);
						// This slot layout is relied on by the classification loop below and by
						// the per-category arrays. Keep the indices in step with any reader.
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
							// Classes whose direct superclass is Object are not registered. Each
							// category flag stays set once any ancestor matches it.
							if (superClass != null) {
								// regarde si la superclasse directe est Object
								if (!superClass.isInstance (Object.class.newInstance())) {
									// Si elle descend de ExtSubstance
									boolean isSub = superClass.isInstance (ExtSubstance.class.newInstance());
									// Si elle descend de ExtProcess
									boolean isProcess = superClass.isInstance (ExtProcess.class.newInstance());
									// Si elle descend de ExtPilot
									boolean isPilot = superClass.isInstance (ExtPilot.class.newInstance());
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

										Method type_meth = componentClass.getMethod ("getClassType", null);
										// getClassType is called on a fresh instance, so
										// components must have a public no-argument constructor. A
										// failure here is caught by the catch (Exception) below,
										// not by the inner try.
										classType = (String) type_meth.invoke (componentClass.newInstance(), null);

										Method classDccription = componentClass.getMethod ("getClassDescription", null);
										String fileJarDesc = (String) classDccription.invoke (componentClass.newInstance(), null);
										classData[7] = fileJarDesc + "\n\nfile" + " : " + jarArchieveFileName;
									} else {
										// une chaîne vide dans classData[3]
										classData[3] = "";
										classType = "";
									}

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

									// The five category strings are concatenated. The result is
									// empty only when no flag was set, and then the class is not
									// listed.
									String componentType = String.valueOf (new StringBuffer (String.valueOf ((String) classData[2])).append (
											(String) classData[3]).append ((String) classData[4]).append ((String) classData[5]).append (
													(String) classData[6]));
									try {
										// Si le composant peut apporter sa contribution dans l'outil ThOpt
										if (!componentType.equals ("")) {
											// on récupère alors son nom (ou classe)
											Method name_meth = componentClass.getMethod ("getCompType", null);
											// classData[1] is only set inside this branch. That is
											// why every entry added to internalClassEntries has a
											// name for the comparisons below.
											classData[1] = (String) name_meth.invoke (componentClass.newInstance(), null);

											Method classDccription = componentClass.getMethod ("getClassDescription", null);
											String fileJarDesc = (String) classDccription.invoke (componentClass.newInstance(), null);
											classData[7] = fileJarDesc + "\n\nfile" + " : " + jarArchieveFileName;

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
							e.printStackTrace();

							if (e instanceof ClassNotFoundException) {
								System.out.println ("ClassNotFoundException : check the classpath");
							}
						}
					}

					fileFromJar = baseSource.getNextEntry();
				}

				baseSource.close();
				dosSource.close();
			} catch (Exception e) {
				String er = "Watch out! " + e.toString();
				JOptionPane.showMessageDialog (new JFrame(), er);
				e.printStackTrace();

				if (e instanceof ClassNotFoundException) {
					System.out.println ("ClassNotFoundException : check the classpath");
				}
			}
		}

		// Entries from the archives are added before this call. The classification loop then runs
		// over everything internalClassEntries holds afterwards.
		collectInternalClasses (true);

		Vector pilotComp = new Vector();
		Vector pumpComp = new Vector();
		Vector mixerComp = new Vector();
		Vector splitComp = new Vector();
		Vector compSub = new Vector();
		int i = 0;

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

			// An entry may go into several lists. Entries named "external component" are kept out
			// of the pilot, divider, mixer and process lists, but can still be substances.
			if ((isPilot == true) && (!Actual_TypeCompo.equals ("external component"))) {
				pilotComp.addElement (classData);
			}

			if ((isDivider == true) && (!Actual_TypeCompo.equals ("external component"))) {
				splitComp.addElement (classData);
			}

			if ((isMixer == true) && (!Actual_TypeCompo.equals ("external component"))) {
				mixerComp.addElement (classData);
			}

			// The process list excludes mixers and dividers, which have their own lists.
			if ((isProcess == true) && (isDivider == false) && (isMixer == false) && (!Actual_TypeCompo.equals ("external component"))) {
				pumpComp.addElement (classData);
			}

			if (isSubstance == true) {
				compSub.addElement (classData);
			}

			i++;
		}

		// componentClasses, componentSoftware and pilotDescriptions are parallel arrays. Index r
		// refers to the same pilot in all three.
		componentClasses = new Class[pilotComp.size()];
		componentSoftware = new String[pilotComp.size()];
		pilotDescriptions = new String[pilotComp.size()];

		for (int r = 0; r < pilotComp.size(); r++) {
			Object[] classData = (Object[]) pilotComp.elementAt (r);
			componentClasses[r] = (Class) classData[0];
			componentSoftware[r] = (String) classData[1];
			pilotDescriptions[r] = (String) classData[7];
		}

		Vector subExt = new Vector();
		Vector subInt = new Vector();

		for (i = 0; i < compSub.size(); i++) {
			Object[] classData = (Object[]) compSub.elementAt (i);
			Class componentExtName = (Class) classData[0];

			try {
				// getInterfaces lists only the interfaces the class itself declares. A class that
				// implements ExternalMixture only through a superclass goes to subExt.
				Class[] exIntList = componentExtName.getInterfaces();
				boolean isSubInt = true;

				for (int k = 0; k < exIntList.length; k++) {
					if (exIntList[k] == ExternalMixture.class) {
						isSubInt = false;

						break;
					}
				}

				// isSubInt is true when ExternalMixture is absent. Such classes fill
				// substanceClasses; classes that declare it fill mixtureClasses.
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

		rg.util.Globals.substanceClasses = new Class[subExt.size()];
		rg.util.Globals.substanceNames = new String[subExt.size()];
		substanceDescriptions = new String[subExt.size()];

		for (int r = 0; r < subExt.size(); r++) {
			Object[] classData = (Object[]) subExt.elementAt (r);
			rg.util.Globals.substanceClasses[r] = (Class) classData[0];
			rg.util.Globals.substanceNames[r] = (String) classData[1];
			substanceDescriptions[r] = (String) classData[7];
		}

		rg.util.Globals.mixtureClasses = new Class[subInt.size()];
		rg.util.Globals.mixtureNames = new String[subInt.size()];
		mixtureDescriptions = new String[subInt.size()];

		Vector listMix = new Vector();

		for (int r = 0; r < subInt.size(); r++) {
			Object[] classData = (Object[]) subInt.elementAt (r);
			Class componentIntName = (Class) classData[0];
			rg.util.Globals.mixtureClasses[r] = componentIntName;

			try {
				Method meth = componentIntName.getMethod ("getMixtures", null);
				Vector mixt = (Vector) meth.invoke (componentIntName.newInstance(), null);
				Method methF = componentIntName.getMethod ("getSoftware", null);
				String fileName = (String) methF.invoke (componentIntName.newInstance(), null);

				for (int k = 0; k < mixt.size(); k++) {
					Object[] meth0 = (Object[]) mixt.elementAt (k);
					String nameMix = (String) meth0[0];
					// Each mixture label is "<software> / <mixture name>", for example "S / m1".
					// Its paired index r points into mixtureClasses.
					String sent = new StringBuffer (String.valueOf (fileName)).append (" / ").append (nameMix).toString();
					Object[] ds = new Object[2];
					ds[0] = sent;
					// r is autoboxed to an Integer here and unboxed at line 645.
					ds[1] = r;
					listMix.addElement (ds);
				}
			} catch (Exception e) {
				e.printStackTrace();

				if (e instanceof ClassNotFoundException) {
					System.out.println ("ClassNotFoundException : check the classpath");
				}
			}

			rg.util.Globals.mixtureNames[r] = (String) classData[1];
			mixtureDescriptions[r] = (String) classData[7];
		}

		rg.util.Globals.mixtureLabels = new String[listMix.size()];
		rg.util.Globals.mixtureIndices = new int[listMix.size()];

		for (int r = 0; r < listMix.size(); r++) {
			Object[] classData = (Object[]) listMix.elementAt (r);
			rg.util.Globals.mixtureLabels[r] = (String) classData[0];
			Integer da = (Integer) classData[1];
			rg.util.Globals.mixtureIndices[r] = da.intValue();
		}

		rg.util.Globals.processClasses = new Class[pumpComp.size()];
		rg.util.Globals.processNames = new String[pumpComp.size()];
		processDescriptions = new String[pumpComp.size()];

		for (int r = 0; r < pumpComp.size(); r++) {
			Object[] classData = (Object[]) pumpComp.elementAt (r);
			rg.util.Globals.processClasses[r] = (Class) classData[0];
			rg.util.Globals.processNames[r] = (String) classData[1];
			processDescriptions[r] = (String) classData[7];
		}

		rg.util.Globals.mixerClasses = new Class[mixerComp.size()];
		rg.util.Globals.mixerNames = new String[mixerComp.size()];
		mixerDescriptions = new String[mixerComp.size()];

		for (int r = 0; r < mixerComp.size(); r++) {
			Object[] classData = (Object[]) mixerComp.elementAt (r);
			rg.util.Globals.mixerClasses[r] = (Class) classData[0];
			rg.util.Globals.mixerNames[r] = (String) classData[1];
			mixerDescriptions[r] = (String) classData[7];
		}

		rg.util.Globals.dividerClasses = new Class[splitComp.size()];
		rg.util.Globals.dividerNames = new String[splitComp.size()];
		dividerDescriptions = new String[splitComp.size()];

		for (int r = 0; r < splitComp.size(); r++) {
			Object[] classData = (Object[]) splitComp.elementAt (r);
			rg.util.Globals.dividerClasses[r] = (Class) classData[0];
			rg.util.Globals.dividerNames[r] = (String) classData[1];
			dividerDescriptions[r] = (String) classData[7];
		}
	}
}
