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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.table.TableModel;

import rg.corps.Corps;
import rg.util.DialogUtil;
import rg.util.TextPanel;

public class ProjetDemo extends JFrame implements Serializable {

	/**
	 * Both bundles share the same name and locale. loadProject2 does not reload them after a
	 * locale switch.
	 */
	protected static ResourceBundle messages = ResourceBundle.getBundle( DialogUtil.bundleName
																			, DialogUtil.locale);
	private static ResourceBundle messages2 = ResourceBundle.getBundle( DialogUtil.bundleName
																			, DialogUtil.locale);

	public Vector transfos;
	public Vector points;
	public Vector substances;
	public Vector gazComps;
	public Vector nodes;
	public Vector heatExchangers;
	Vector extraElements;
	private Vector pendingElements;
	private int nbPoints;
	private int nbTransfos;
	private int nbGazComps;
	private int columnCount;
	private int exchangerCount;
	private int lineNumber;
	public String projectName;
	public String basePath;
	public String projectFile;
	public String graphicFile;
	private String schemaName;
	protected String statusText;
	ImageIcon icon;
	private ProjectHelper helper;
	protected Object[][] rows;
	protected Object[][] altRows;
	private String[] columnNames;
	public String[] headers;
	protected Object[] emptyRow;
	private TableModel tableModel;
	public boolean enabled;
	public boolean secondaryFlag;
	ProjectView view;
	private JPanel mainPanel;
	private JLabel titleLabel;
	private JLabel infoLabel;
	private JLabel statusLabel;
	JLabel imageLabel;
	private TextPanel dataPanel;
	private JLabel projectLabel;
	private JLabel schemaLabel;
	JMenuItem fileMenuItem;
	JMenuItem editMenuItem;
	JMenuItem viewMenuItem;
	JMenuItem calcMenuItem;
	JMenuItem toolsMenuItem;
	JMenuItem optionsMenuItem;
	JMenuItem helpMenuItem;

	private void loadProject2(BufferedReader stream, String project) {
		try {
			// The counter starts at 2 and is raised after each read, so error dialogs show the
			// number of the last line read.
			lineNumber = 2; 		// premiere ligne de donnees
			String firstLine = stream.readLine();
			lineNumber++;

			// StringTokenizer drops empty fields, so two adjacent tabs collapse and every later
			// field shifts left by one. The first token is a language code and the second an
			// optional schema file name.
			StringTokenizer st = new StringTokenizer(firstLine, "\t");
			String secondLine = stream.readLine();
			lineNumber++;
			String file;
			if (st.hasMoreTokens()) {
				file = DialogUtil.cleanToken(st.nextToken());
				String msgErr = messages2.getString("langue_differe")
									 + file
									 + messages2.getString("langue_differe2")
									 + DialogUtil.language
									 + messages2.getString("langue_differe3");
				// "fr" and "en" switch the locale without asking. Any other code that differs from
				// the current language asks the user, and choosing to quit aborts the load.
				if (file.equals("fr")) {
					DialogUtil.setLocale(Locale.FRANCE);
				}
				else if (file.equals("en")) {
					DialogUtil.setLocale(Locale.US);
				}
				else {
					if (!DialogUtil.language.equals(file)) {
						boolean choix = DialogUtil
										.confirm(this
												, messages2.getString("Quitter")
												, messages2.getString("Continuer")
												, messages2.getString("Abandon_?")
												, msgErr);
						if (choix) {
							// Caught below and only printed: loading stops, and whatever was
							// already added to the lists stays.
							throw new rg.util.AbortLoadException(file);
						}
					}
				}
			}
			// Reset before any number is parsed, since every parseDouble below uses this format.
			DialogUtil.numberFormat = DialogUtil.defaultNumberFormat;
			if (st.hasMoreTokens()) {
				file = DialogUtil.cleanToken(st.nextToken());
				schemaName = file;
			}
			else {
				schemaName = "";
			}

			st = new StringTokenizer(secondLine, "\t");
			// The first token is ignored, and the project name must follow or
			// NoSuchElementException ends the load. A third token, when present, is the
			// optimisation flag.
			file = st.nextToken();
			projectName = st.nextToken();
			if (st.hasMoreTokens()) {
				file = DialogUtil.cleanToken(st.nextToken());
				enabled = DialogUtil.parseBoolean(file);
				// disableOptim warns and clears enabled whenever it is true, so a true flag read
				// here is false again before the optimisation check at the end.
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

			firstLine = stream.readLine();
			lineNumber++;
			st = new StringTokenizer(firstLine, "\t");
			if (st.hasMoreTokens()) {
				dataPanel.setContent(st.nextToken());
			}

			firstLine = stream.readLine();
			lineNumber++;
			st = new StringTokenizer(firstLine, "\t");
			if (st.hasMoreTokens()) {
				statusText = DialogUtil.cleanToken(st.nextToken());
				// The image path is basePath followed by the token, scaled to the label's current
				// size. A null token gives an empty status text and no image.
				if (statusText != null) {
					icon = new ImageIcon( basePath
											+ statusText);
					ScaledIcon icon2 = new ScaledIcon( imageLabel
											, icon
											, imageLabel.getWidth()
											, imageLabel.getHeight());
					imageLabel.setIcon(icon2);
					imageLabel.repaint();
					repaint();
				}
				else {
					statusText = "";
				}
			}
			firstLine = stream.readLine();
			lineNumber++;
			st = new StringTokenizer(firstLine, "\t");
			file = st.nextToken();
			// The first token is skipped and the second is the point count. A third, when present,
			// sets secondaryFlag.
			nbPoints = DialogUtil.parseInt(st.nextToken());
			if (st.hasMoreTokens()) {
				file = DialogUtil.cleanToken(st.nextToken());
				secondaryFlag = DialogUtil.parseBoolean(file);
			}
			// lignes sautees jusqu'a l'entete des pressions
			for (int k = 1; k < (nbPoints + 4); k++) {
				firstLine = stream.readLine();
				lineNumber++;
			}

			// The skip loop above reads nbPoints + 3 lines and keeps the last one, so this is the
			// pressure header with the count in its second token; with 5 points that is 8 reads.
			// nbPoints is read again later for the point section.
			st = new StringTokenizer( firstLine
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
			stream.readLine();
			lineNumber++;
			for (int i = 0; i < nbGazComps; i++) {
				firstLine = stream.readLine();
				lineNumber++;
				st = new StringTokenizer(firstLine, "\t");
				String name = st.nextToken();
				file = st.nextToken();
				double value = DialogUtil.parseDouble(file, DialogUtil.numberFormat);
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

			firstLine = stream.readLine();
			lineNumber++;
			st = new StringTokenizer(firstLine, "\t");
			st.nextToken();

			int nbCps = DialogUtil.parseInt(st.nextToken());

			stream.readLine();
			lineNumber++;
			// Each compound block is a separator line, then its name and row count, then that many
			// rows of component, temperature and pressure.
			for (int i = 0; i < nbCps; i++) {
				stream.readLine();
				lineNumber++;

				firstLine = stream.readLine();
				lineNumber++;
				st = new StringTokenizer(firstLine, "\t");
				String name = st.nextToken();
				int resol = DialogUtil.parseInt(st.nextToken());
				String[] components = new String [resol];
				double[] temperatures = new double[resol];
				double[] pressures = new double[resol];
				for (int k = 0; k < resol; k++) {
					firstLine = stream.readLine();
					lineNumber++;
					st = new StringTokenizer(firstLine, "\t");
					components[k] = st.nextToken();
					double t = DialogUtil.parseDouble(st.nextToken(), DialogUtil.numberFormat);
					temperatures[k] = t;
					double p = DialogUtil.parseDouble(st.nextToken(), DialogUtil.numberFormat);
					pressures[k] = p;
				}
				// The substance is created first if needed so the lookup below finds it. If it is
				// not a CompoundCorps, the user is told and loading goes on.
				getOrCreateCorps(name);
				try {
					rg.corps.CompoundCorps corps = (rg.corps.CompoundCorps) findCorps(name);
					corps.updateSubstComp(	components
																	, temperatures
																	, pressures);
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
			firstLine = stream.readLine();
			lineNumber++;
			st = new StringTokenizer(firstLine, "\t");
			st.nextToken();
			nbPoints = DialogUtil.parseInt(st.nextToken());
			stream.readLine();
			lineNumber++;
			for (int i = 1; i < (nbPoints + 1); i++) {
				firstLine = stream.readLine();
				lineNumber++;
				st = new StringTokenizer(firstLine, "\t");
				// The three fields after the substance name are skipped here but must exist. The
				// whole line is passed to getOrAddConnection.
				String nom = st.nextToken();
				String nomCorps = st.nextToken();
				st.nextToken();
				st.nextToken();
				st.nextToken();
				Corps corps = getOrCreateCorps(nomCorps);
				if (corps != null) {
					// A null result means a point of that name already exists. The user is told
					// and the line adds nothing.
					Modele point = getOrAddConnection(nom, corps, firstLine);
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
			firstLine = stream.readLine();
			lineNumber++;
			st = new StringTokenizer(firstLine, "\t");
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

			for (int i = 1; i < (nbTransfos + 1); i++) {
				firstLine = stream.readLine();
				lineNumber++;
				st = new StringTokenizer(firstLine, "\t");
				String nom = st.nextToken();
				String nomUp = st.nextToken();
				String nomDown = st.nextToken();
				String type = st.nextToken();
				// The fifth field is parsed into deltaH only once the object exists, and the sixth
				// is the energy type.
				file = st.nextToken();
				String energie = st.nextToken();

				// Lecture des points amont et aval
				Port pointUp = findConnectionByName(nomUp);
				Port pointDown = findConnectionByName(nomDown);
				Transfo frame = null;
				// Type keywords are compared with strings from the bundle fixed when the class
				// loaded, so the type names in the file must match that bundle's language. A type
				// matching none of them leaves frame null, and the line is dropped.
				if (type.equals(messages.getString("compression"))) {
					frame =
						new Compression( nom
																						, this
																						, pointUp
																						, pointDown
																						, firstLine);
				}
				else {
					if (type.equals(messages.getString("combustion"))) {
						frame =
							new Combustion( nom
																					, this
																					, pointUp
																					, pointDown
																					, firstLine);
					}
					else {
						if (type.equals(messages.getString("detente"))) {
							frame =
								new Expansion( nom
																						, this
																						, pointUp
																						, pointDown
																						, firstLine);
						}
						else {
							if (type.equals(messages.getString("echange"))) {
								frame =
									new Exchange( nom
																							, this
																							, pointUp
																							, pointDown
																							, firstLine);
							}
							else {
								if (type.equals(messages.getString("laminage"))) {
									frame =
										new Throttling( nom
																								, this
																								, pointUp
																								, pointDown
																								, firstLine);
								}
								else {
									if (type.equals(messages.getString("ext"))) {
										frame =
											new TransfoExterne( nom
																							, this
																							, pointUp
																							, pointDown
																							, firstLine);
									}
									else {
										// Humid processes carry one more field, skipped here, and
										// then the subtype. An unknown subtype still builds a
										// plain HumidTransfo, which is not given the line.
										if (type.equals(messages.getString("humides"))) {
											st.nextToken();
											type = st.nextToken();
											if (type.equals(messages.getString("chauffage"))) {
												frame =
													new HumidHeating( nom
																												, this
																												, pointUp
																												, pointDown
																												, firstLine);
											}
											else {
												if (type.equals(messages.getString("refroidissement"))) {
													frame =
														new HumidCooling( nom
																											, this
																											, pointUp
																											, pointDown
																											, firstLine);
												}
												else {
													if (type.equals(messages.getString("soufflage"))) {
														frame =
															new HumidBlowing( nom
																												, this
																												, pointUp
																												, pointDown
																												, firstLine);
													}
													else {
														if (type.equals(messages.getString("humid_eau_vap"))) {
															frame =
																new SteamHumidification(
																								nom
																								, this
																								, pointUp
																								, pointDown
																								, firstLine);
														}
														else {
															if (type.equals(messages.getString("humid_adiab"))) {
																frame =
																	new AdiabaticHumidification(
																										nom
																										, this
																										, pointUp
																										, pointDown
																										, firstLine);
															}
															else {
																if (type.equals(messages.getString("dessication"))) {
																	frame =
																		new Desiccation(
																											nom
																											, this
																											, pointUp
																											, pointDown
																											, firstLine);
																}
																else {

																	frame =
																		new HumidTransfo( nom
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
				if (frame != null) {
					frame.deltaH = DialogUtil.parseDouble(file, DialogUtil.numberFormat);
					frame.energyType = energie;
					frame.energyTypeField.setText(energie);
					frame.deltaHField.setValue(frame.deltaH, 2);
					frame.accumulateHeat();
					transfos.addElement(frame);
				}
			}
			// Links are resolved in a second pass, after every transfo of the file is in the list,
			// so a name may refer to one listed later. onCalculated runs for every transfo, linked
			// or not.
			for (int i = 0; i < transfos.size(); i++) {
				Transfo frame =
					(Transfo)transfos.elementAt(i);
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
			firstLine = stream.readLine();
			lineNumber++;
			st = new StringTokenizer(firstLine, "\t");
			st.nextToken();
			columnCount = DialogUtil.parseInt(st.nextToken());
			stream.readLine();
			for (int i = 0; i < columnCount; i++) {
				stream.readLine();
				lineNumber++;

				firstLine = stream.readLine();
				lineNumber++;
				st = new StringTokenizer(firstLine, "\t");
				String nom = st.nextToken();
				String cle = st.nextToken();
				String type = st.nextToken();
				// debit stays "0" when the fourth field is missing.
				String debit = "0";
				if (st.hasMoreTokens()) {
					debit = st.nextToken();
				}
				// Lecture des modeles
				NodeFrame frame = null;
				// Only a recognised type reads the table lines that follow its record, so every
				// node in the file must have one of these four types for the reading to stay
				// aligned.
				if (type.equals(messages.getString("melangeur"))) {
					frame =
						new Mixer( nom
																		, this
																		, cle);
				}
				if (type.equals(messages.getString("diviseur"))) {
					frame =
						new Divider( nom
																		, this
																		, cle);
				}
				if (type.equals(messages.getString("separateur"))) {
					frame =
						new Separator( nom
																		, this
																		, cle
																		, firstLine);
				}
				if (type.equals(messages.getString("melangeur_hum"))) {
					frame =
						new HumidMixer( nom
																			, this
																			, cle);
				}
				if (frame != null) {
					frame.debit = DialogUtil.parseDouble( debit
																				, DialogUtil.numberFormat);
					frame.mField.setValue(frame.debit, 8);
					firstLine = stream.readLine();
					lineNumber++;

					// Lecture du tableau du noeud
					st = new StringTokenizer(firstLine, "\t");
					st.nextToken();
					// This header gives the row count and an optional title. After it come one
					// column header line and n data rows.
					int n = DialogUtil.parseInt(st.nextToken());
					if (st.hasMoreTokens()) {
						String title = st.nextToken();
						frame.graphPanel
							.setTitle(title);
					}
					// Lecture de la ligne d'entete
					firstLine = stream.readLine();
					lineNumber++;
					for (int k = 0; k < n; k++) {
						// Lecture d'une ligne du tableau
						firstLine = stream.readLine();
						lineNumber++;
						frame.addRowFromLine(firstLine);
					}
				}
				if (frame != null) {
					nodes.addElement(frame);
					// A Divider's outlet is refreshed only after the node is in the nodes list.
					if (frame instanceof Divider) {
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
			firstLine = stream.readLine();
			lineNumber++;
			st = new StringTokenizer(firstLine, "\t");
			st.nextToken();

			exchangerCount = DialogUtil.parseInt(st.nextToken());
			stream.readLine();
			lineNumber++;
			for (int i = 0; i < exchangerCount; i++) {
				firstLine = stream.readLine();
				lineNumber++;
				st = new StringTokenizer(firstLine, "\t");
				String nom = st.nextToken();
				String nomChFr = st.nextToken();
				String nomChC = st.nextToken();

				// The fourth field must exist but is not used here. The full line goes to the
				// HeatEx constructor.
				st.nextToken();
				HeatEx frame = new HeatEx( nom
																						, this
																						, nomChFr
																						, nomChC
																						, firstLine);
				heatExchangers.addElement(frame);
			}

			// Reached only when enabled was already true before loading and the second line
			// carried no third token.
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
			// No dialog is shown for an abort. Runtime exceptions other than the ones caught here,
			// such as a ClassCastException in the second pass, leave the method.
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
																		+ DialogUtil.format(lineNumber));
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
																		+ DialogUtil.format(lineNumber));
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
																		+ DialogUtil.format(lineNumber));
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
																		+ DialogUtil.format(lineNumber));
			error.printStackTrace();
		}
	}
	public void disableOptim() {
		// Warns only while the flag is set, so a second call shows no message.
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
	void loadOptim(BufferedReader st, int line, String project) {
		setTitle("THERMOPTIM Java."
					+ "    "
					+ messages.getString("Copyright_R._Gicquel_1999")
					+ "    "
					+ messages.getString("charge_optim"));
		try {
			// The first four lines are skipped and the fifth holds the transfo count. Each transfo
			// then takes three lines, the third giving a point count, followed by one header and
			// that many point lines. line is a copy, so these counts never reach lineNumber.
			String firstLine = st.readLine();
			line++;
			firstLine = st.readLine();
			line++;
			firstLine = st.readLine();
			line++;
			firstLine = st.readLine();
			line++;
			firstLine = st.readLine();
			line++;
			StringTokenizer tokenizer = new StringTokenizer(firstLine, "\t");
			tokenizer.nextToken();
			int nbTransfos = DialogUtil.parseInt(tokenizer.nextToken());
			firstLine = st.readLine();
			for (int i = 0; i < nbTransfos; i++) {
				firstLine = st.readLine();
				line++;
				firstLine = st.readLine();
				line++;
				firstLine = st.readLine();
				line++;
				tokenizer = new StringTokenizer(firstLine, "\t");
				tokenizer.nextToken();
				int nbPoints = DialogUtil.parseInt(tokenizer.nextToken());
				firstLine = st.readLine();
				line++;
				for (int k = 0; k < nbPoints; k++) {
					firstLine = st.readLine();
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
																		+ DialogUtil.format(line));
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
		// Overrides Component.getName, so anything asking this frame for its component name gets
		// the project name.
		return projectName;
	}

	/**
	 *		The following methods renames the Project after prompting the user
	 */
	public final void renameProject() {
		synchronized ("") {
			String name = rg.util.InputPrompt.prompt( this
																	, messages.getString("Entrez_nom_projet")
																	, projectName);
			// null means the prompt was dismissed, and the name and label are left as they were.
			if (name != null) {
				projectName = name;
				projectLabel
					.setText(	messages.getString("Nom_du_projet")
										+ " : "
										+ projectName);
			}
		}
	}
}
