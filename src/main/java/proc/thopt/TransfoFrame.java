/*
 * Provides the common window and calculation flow for a process that carries a mass flow from an
 * inlet point to an outlet point. The constructor lays out an absolute-positioned Swing form and
 * wires its buttons and fields to shared handlers; setInlet and setOutlet register the process
 * with its points as listener and dependency. Calculate runs the prepare hook, pulls the flow from
 * upstream when the project asks for it, then has subclasses set the outlet through reset, and
 * last files ΔH under the useful, purchased or other heat total. The other methods keep the
 * project's process list and the elements that refer to this process consistent on register,
 * rename, delete and duplicate.
 */
package proc.thopt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import rg.util.ChoiceDialog;
import rg.util.DialogUtil;
import rg.util.DoubleChamp;
import rg.util.InputDialog;
import rg.util.ModificationEvent;
import rg.util.PlotPanel;

/**
 * Subclasses supply the physics by overriding prepare and reset, usually ending with setOutletPH
 * or computeDelta; the base keeps the flow, the point links and the heat totals.
 */
public abstract class TransfoFrame  extends LinkedElementFrame  implements  Connectable {
  /**
   * Inlet and outlet may be the same point; then ΔH is forced to 0 and Calculate only converts
   * between the mass, volume and molar flows.
   */
  public Connection inlet, outlet;
  /**
   * deltaH is the flow times Δh, or Δu for a closed system, as computeDelta sets it; massFlow is
   * reread from the field at each Calculate.
   */
  public double massFlow, deltaH, heatLoss;

  /**
   * Holds the localized label text, not a keyword, because accumulateHeat compares it with the
   * labels.
   */
  public String energyType;
  /**
   * The choices offered by a double click on the energy type field.
   */
  private String[] energyTypes = { labels.getString("utile"),
		   labels.getString("payante"),
		   labels.getString("autre")};
  double rate;

  /**
   * When hasUpstream is set, updateUpstream takes the flow from upstream and passes changes to
   * downstream instead of using the points' linked processes.
   */
  protected TransfoFrame upstream, downstream;
  protected boolean hasUpstream = false, hasDownstream = false;
  protected String upstreamName = "", downstreamName = "";
  public boolean isProcess  = true;

  /**
   * These choose which field drives the mass flow in Calculate when inlet and outlet are the same
   * point.
   */
  public boolean volumeFlowInput = false, molarFlowInput = false;
  DoubleChamp volumeFlowChamp = new DoubleChamp(), molarFlowChamp = new DoubleChamp();

  public int index;
  boolean ready = false;

  /**
   * Makes the open and closed system radios exclusive.
   */
  private ButtonGroup typeGroup = new ButtonGroup();

  /**
   * Everything runs inside one try, so an exception is printed and leaves the frame half wired
   * rather than failing construction.
   */
  public TransfoFrame () {

    try {
      initComponents();

      addWindowListener(new LinkedWindowListener(this));

      // One ButtonHandler and one ItemHandler serve every control; ItemHandler acts only when the
      // source is one of the two system radios.
      ButtonHandler buttonHandler = new ButtonHandler(this);
      ItemHandler itemHandler = new ItemHandler(this);

      saveButton.addActionListener(buttonHandler);
      inletDisplayButton.addActionListener(buttonHandler);
      outletDisplayButton.addActionListener(buttonHandler);
      // The same mouse handler listens on the frame and on the inlet, outlet and energy type
      // fields.
      TransfoMouseHandler mh  = new TransfoMouseHandler(this);
      addMouseListener(mh);
      openSystemRadio.addItemListener(itemHandler);
      closedSystemRadio.addItemListener(itemHandler);
      calculateButton.addActionListener(buttonHandler);
      inletPointField.addMouseListener(mh);
      outletPointField.addMouseListener(mh);
      energyTypeField.addMouseListener(mh);

      suppressButton.addActionListener(buttonHandler);
      duplicateButton.addActionListener(buttonHandler);
      quitButton.addActionListener(buttonHandler);
      lockedCheck.addItemListener(itemHandler);
      previousButton.addActionListener(buttonHandler);
      nextButton.addActionListener(buttonHandler);

      // These localized texts replace the English placeholders that initComponents set just
      // before.
      typeLabel.setText(labels.getString("type"));
      energyTypeLabel.setText(labels.getString("type_energie"));
      outletPointLabel.setText(labels.getString("point_aval"));
      massFlowLabel.setText(labels.getString("debit"));
      inletPointLabel.setText(labels.getString("point_amont"));
      inletTLabel.setText(DialogUtil.temperatureLabel);
      inletPLabel.setText(labels.getString("p_(bar)"));
      inletHLabel.setText(labels.getString("h_(kJ/kg)"));
      inletQualityLabel.setText(labels.getString("titre1"));
      processLabel.setText(labels.getString("transfo"));
      deltaHLabel.setText(labels.getString("Delta_H"));
      outletTLabel.setText(DialogUtil.temperatureLabel);
      outletPLabel.setText(labels.getString("p_(bar)"));
      outletHLabel.setText(labels.getString("h_(kJ/kg)"));
      outletQualityLabel.setText(labels.getString("titre1"));
      outletDisplayButton.setText(labels.getString("afficher"));
      inletDisplayButton.setText(labels.getString("afficher"));
      openSystemRadio.setText(labels.getString("systeme_ouvert"));
      closedSystemRadio.setText(labels.getString("systeme_ferme"));
      observedCheck.setText(labels.getString("observe"));
      calculateButton.setText(labels.getString("Calculer"));
      setFlowCheck.setText(labels.getString("debit_imp"));
      saveButton.setText(labels.getString("Sauver"));
      duplicateButton.setText(labels.getString("Dupliquer"));
      suppressButton.setText(labels.getString("Suppr"));
      quitButton.setText(labels.getString("Fermer"));
      lockedCheck.setText(labels.getString("verrouille"));

      massFlowField.setLowerBound(labels.getString("debit"), 0.0);

      // initComponents added these two controls; they are taken off the panel again so the base
      // window does not show them.
      canvasPanel.remove(duplicateButton);
      canvasPanel.remove(lockedCheck);

      setTitle(labels.getString("Transfo"));
      // Because ItemHandler is already registered, this selection calls onDeltaHSelected and the
      // onDeltaH hook here, during the base constructor and before any subclass field initializer
      // has run.
      openSystemRadio.setSelected(true);
      // Subclass constructors run after this and overwrite typeId with their own.
      typeId = "Transfo";

      // Every process starts in the other energy category until setEnergyType or a double click
      // changes it.
      energyTypeField.setText(labels.getString("autre"));
      energyType = labels.getString("autre");
      typeGroup.add(openSystemRadio);
      typeGroup.add(closedSystemRadio);

    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Places every control at fixed bounds on a null layout: the 696 by 540 panel fits the 700 by
   * 549 frame before addNotify grows it by the insets.
   */
  private void initComponents() {

    setTitle("A Simple Frame");
    getContentPane().setLayout(null);

    canvasPanel.setLayout(null);

    getContentPane().add(canvasPanel);
    canvasPanel.setBounds(0,0,696,540);

    setSize(700,549);
    setVisible(false);

    outletPointLabel.setText("outlet point");
    canvasPanel.add(outletPointLabel);
    outletPointLabel.setBounds(12,240,96,24);

    outletPointField.setEditable(false);
    canvasPanel.add(outletPointField);
    outletPointField.setBounds(12,264,120,24);

    outletDisplayButton.setText("display");
    outletDisplayButton.setActionCommand("Calculer");
    canvasPanel.add(outletDisplayButton);
    outletDisplayButton.setForeground(Color.red);
    outletDisplayButton.setFont(new Font("Dialog", Font.BOLD, 10));
    outletDisplayButton.setBounds(144,264,72,24);

    massFlowLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    massFlowLabel.setText("mass flow rate");
    canvasPanel.add(massFlowLabel);
    massFlowLabel.setBounds(180,60,144,24);

    // A new process starts with a flow of 1.
    massFlowField.setValue(1.0);
    massFlowField.setText("1");
    massFlowField.setSelectionColor(new Color(204,204,255));
    massFlowField.setSelectedTextColor(Color.black);
    massFlowField.setCaretColor(Color.black);
    massFlowField.setDisabledTextColor(new Color(153,153,153));
    canvasPanel.add(massFlowField);
    massFlowField.setForeground(Color.blue);
    massFlowField.setBounds(336,60,108,24);

    inletPointLabel.setText("inlet point");
    canvasPanel.add(inletPointLabel);
    inletPointLabel.setBounds(12,72,96,24);

    inletPointField.setEditable(false);
    canvasPanel.add(inletPointField);
    inletPointField.setBounds(12,96,120,24);

    inletDisplayButton.setText("display");
    inletDisplayButton.setActionCommand("Calculer");
    canvasPanel.add(inletDisplayButton);
    inletDisplayButton.setForeground(Color.red);
    inletDisplayButton.setFont(new Font("Dialog", Font.BOLD, 10));
    inletDisplayButton.setBounds(144,96,72,24);

    inletTLabel.setText("T");
    canvasPanel.add(inletTLabel);
    inletTLabel.setBounds(12,132,60,24);

    inletTField.setText("0");
    inletTField.setSelectionColor(new Color(204,204,255));
    inletTField.setSelectedTextColor(Color.black);
    inletTField.setCaretColor(Color.black);
    inletTField.setDisabledTextColor(new Color(153,153,153));
    inletTField.setEditable(false);
    canvasPanel.add(inletTField);
    inletTField.setBounds(72,132,120,24);

    inletPLabel.setText("p");
    canvasPanel.add(inletPLabel);
    inletPLabel.setBounds(12,156,60,24);

    inletPField.setText("0");
    inletPField.setSelectionColor(new Color(204,204,255));
    inletPField.setSelectedTextColor(Color.black);
    inletPField.setCaretColor(Color.black);
    inletPField.setDisabledTextColor(new Color(153,153,153));
    inletPField.setEditable(false);
    canvasPanel.add(inletPField);
    inletPField.setBounds(72,156,120,24);

    inletHLabel.setText("H");
    canvasPanel.add(inletHLabel);
    inletHLabel.setBounds(12,180,60,24);

    inletHField.setText("0");
    inletHField.setSelectionColor(new Color(204,204,255));
    inletHField.setSelectedTextColor(Color.black);
    inletHField.setCaretColor(Color.black);
    inletHField.setDisabledTextColor(new Color(153,153,153));
    inletHField.setEditable(false);
    canvasPanel.add(inletHField);
    inletHField.setBounds(72,180,120,24);

    inletQualityLabel.setText("quality");
    canvasPanel.add(inletQualityLabel);
    inletQualityLabel.setBounds(12,204,60,24);

    inletQualityField.setText("0");
    inletQualityField.setSelectionColor(new Color(204,204,255));
    inletQualityField.setSelectedTextColor(Color.black);
    inletQualityField.setCaretColor(Color.black);
    inletQualityField.setDisabledTextColor(new Color(153,153,153));
    inletQualityField.setEditable(false);
    canvasPanel.add(inletQualityField);
    inletQualityField.setBounds(72,204,120,24);

    deltaHLabel.setText("\u0394H");
    canvasPanel.add(deltaHLabel);
    deltaHLabel.setBounds(228,96,84,24);

    deltaHField.setText("0");
    deltaHField.setSelectionColor(new Color(204,204,255));
    deltaHField.setSelectedTextColor(Color.black);
    deltaHField.setCaretColor(Color.black);
    deltaHField.setDisabledTextColor(new Color(153,153,153));
    deltaHField.setEditable(false);
    canvasPanel.add(deltaHField);
    deltaHField.setForeground(Color.red);
    deltaHField.setBounds(324,96,120,24);

    outletTLabel.setText("T");
    canvasPanel.add(outletTLabel);
    outletTLabel.setBounds(12,300,60,24);

    outletTField.setText("0");
    outletTField.setSelectionColor(new Color(204,204,255));
    outletTField.setSelectedTextColor(Color.black);
    outletTField.setCaretColor(Color.black);
    outletTField.setDisabledTextColor(new Color(153,153,153));
    outletTField.setEditable(false);
    canvasPanel.add(outletTField);
    outletTField.setForeground(Color.red);
    outletTField.setBounds(72,300,120,24);

    outletPLabel.setText("p");
    canvasPanel.add(outletPLabel);
    outletPLabel.setBounds(12,324,60,24);

    outletPField.setText("0");
    outletPField.setSelectionColor(new Color(204,204,255));
    outletPField.setSelectedTextColor(Color.black);
    outletPField.setCaretColor(Color.black);
    outletPField.setDisabledTextColor(new Color(153,153,153));
    outletPField.setEditable(false);
    canvasPanel.add(outletPField);
    outletPField.setForeground(Color.blue);
    outletPField.setBounds(72,324,120,24);

    outletHLabel.setText("H");
    canvasPanel.add(outletHLabel);
    outletHLabel.setBounds(12,348,60,24);

    outletHField.setText("0");
    outletHField.setSelectionColor(new Color(204,204,255));
    outletHField.setSelectedTextColor(Color.black);
    outletHField.setCaretColor(Color.black);
    outletHField.setDisabledTextColor(new Color(153,153,153));
    outletHField.setEditable(false);
    canvasPanel.add(outletHField);
    outletHField.setForeground(Color.red);
    outletHField.setBounds(72,348,120,24);

    outletQualityLabel.setText("quality");
    canvasPanel.add(outletQualityLabel);
    outletQualityLabel.setBounds(12,372,60,24);

    outletQualityField.setText("0");
    outletQualityField.setSelectionColor(new Color(204,204,255));
    outletQualityField.setSelectedTextColor(Color.black);
    outletQualityField.setCaretColor(Color.black);
    outletQualityField.setDisabledTextColor(new Color(153,153,153));
    outletQualityField.setEditable(false);
    canvasPanel.add(outletQualityField);
    outletQualityField.setForeground(Color.red);
    outletQualityField.setBounds(72,372,120,24);

    openSystemRadio.setText("open system");
    openSystemRadio.setActionCommand("systeme_ouvert");
    canvasPanel.add(openSystemRadio);
    openSystemRadio.setBounds(446,72,130,24);

    closedSystemRadio.setText("closed system");
    closedSystemRadio.setActionCommand("systeme_ferme");
    canvasPanel.add(closedSystemRadio);
    closedSystemRadio.setBounds(446,48,130,24);

    calculateButton.setText("Calculate");
    calculateButton.setActionCommand("Calculer");
    canvasPanel.add(calculateButton);
    calculateButton.setBounds(492,96,142,33);

    setFlowCheck.setText("set flow");
    setFlowCheck.setActionCommand("set flow");
    canvasPanel.add(setFlowCheck);
    setFlowCheck.setBounds(228,36,128,24);

    saveButton.setText("Save");
    saveButton.setActionCommand("connexions");
    canvasPanel.add(saveButton);
    saveButton.setForeground(Color.black);
    saveButton.setBounds(588,0,96,24);

    processLabel.setText("process");
    canvasPanel.add(processLabel);
    processLabel.setBounds(0,0,60,24);

    canvasPanel.add(nameField);
    nameField.setBounds(60,0,120,24);

    typeLabel.setText("type");
    canvasPanel.add(typeLabel);
    typeLabel.setBounds(192,0,36,24);

    energyTypeLabel.setText("energy type");
    canvasPanel.add(energyTypeLabel);
    energyTypeLabel.setBounds(12,36,96,24);

    typeField.setEditable(false);
    canvasPanel.add(typeField);
    typeField.setBounds(228,0,168,24);

    energyTypeField.setEditable(false);
    canvasPanel.add(energyTypeField);
    energyTypeField.setBounds(100,36,96,24);

    duplicateButton.setText("Duplicate");
    duplicateButton.setActionCommand("connexions");
    canvasPanel.add(duplicateButton);
    duplicateButton.setForeground(new Color(0,128,64));
    duplicateButton.setBounds(456,0,132,24);

    suppressButton.setText("Suppress");
    suppressButton.setActionCommand("connexions");
    canvasPanel.add(suppressButton);
    suppressButton.setForeground(Color.red);
    suppressButton.setBounds(456,24,132,24);

    quitButton.setText("Quit");
    quitButton.setActionCommand("connexions");
    canvasPanel.add(quitButton);
    quitButton.setForeground(Color.black);
    quitButton.setBounds(588,24,96,24);

    lockedCheck.setText("locked");
    lockedCheck.setActionCommand("locked");
    canvasPanel.add(lockedCheck);
    lockedCheck.setBounds(396,0,60,24);

    previousButton.setText("<");
    previousButton.setActionCommand("<");
    canvasPanel.add(previousButton);
    previousButton.setBounds(480,0,48,24);

    nextButton.setText(">");
    nextButton.setActionCommand(">");
    canvasPanel.add(nextButton);
    nextButton.setBounds(528,0,48,24);

    plotPanel.setLayout(null);

    canvasPanel.add(plotPanel);
    plotPanel.setBounds(228,264,156,72);

    observedCheck.setText("observed");
    observedCheck.setActionCommand("observed");
    canvasPanel.add(observedCheck);
    observedCheck.setBounds(588,48,108,24);

    // Four link keys; their array is sized here and nothing else in this class fills it.
    linkKeys  = new String[4];

    linkKeys[0] = "flow rate";
    linkKeys[1] = "enthalpy";
    linkKeys[2] = "inlet T (K)";
    linkKeys[3] = "outlet T (K)";

    int i = 0;
    // The branch, stage and column helpers are created with this process as owner, in fixed counts
    // of 2, 3 and 4.
    outputs  = new BranchDialog[2];
    for (i = 0; i < 2; i++)
    outputs[i] = new BranchDialog(this);

    inputs  = new Stage[3];
     for (i = 0; i < 3; i++)
    inputs[i] = new Stage(this);

   components = new ColumnView[4];
    for (i = 0; i < 4; i++) {
    components[i] = new ColumnView(this);
    }


  }

  /**
   * energyType_ is stored as given, not mapped through setEnergyType, so it must already be one of
   * the localized labels for accumulateHeat to file ΔH.
   */
  public TransfoFrame(String name_, ProjetDemo project_, Connection point1, Connection point2, String title_,
  String energyType_) {
    this();
    initialize (name_, project_);
    title = title_;
    energyType = energyType_;
    setInlet(point1);
    setOutlet(point2);
  }

  /**
   * With a single element name, the secondary, tertiary and quaternary values are the inlet
   * temperature, the outlet temperature and the flow; otherwise LinkedElementFrame answers.
   */
  public double getSecondaryValue(String method) {
    if (elementNames.length == 1) return inlet.temperature;
    else return super.getSecondaryValue(method);
  }

  public double getTertiaryValue(String method) {
    if (elementNames.length == 1) return outlet.temperature;
    else return super.getTertiaryValue(method);
  }

  /**
   * Final, so subclasses cannot change what the flow value returns.
   */
  public final double getQuaternaryValue(String method) {
    if (elementNames.length == 1) return getFlow();
    else return super.getQuaternaryValue(method);
  }

  /**
   * Keeps addNotify from growing the frame and shifting its components more than once.
   */
  private boolean notified = false;
  JPanel canvasPanel = new JPanel();
  private JLabel outletPointLabel = new JLabel();
  JTextField outletPointField = new JTextField();
  JButton outletDisplayButton = new JButton();
  JLabel massFlowLabel = new JLabel();
  public DoubleChamp massFlowField = new DoubleChamp();
  private JLabel inletPointLabel = new JLabel();
  JTextField inletPointField = new JTextField();
  JButton inletDisplayButton = new JButton();
  private JLabel inletTLabel = new JLabel();
  DoubleChamp inletTField = new DoubleChamp();
  private JLabel inletPLabel = new JLabel();
  DoubleChamp inletPField = new DoubleChamp();
  private JLabel inletHLabel = new JLabel();
  DoubleChamp inletHField = new DoubleChamp();
  JLabel inletQualityLabel = new JLabel();
  DoubleChamp inletQualityField = new DoubleChamp();
  JLabel deltaHLabel = new JLabel();
  DoubleChamp deltaHField = new DoubleChamp();
  private JLabel outletTLabel = new JLabel();
  DoubleChamp outletTField = new DoubleChamp();
  private JLabel outletPLabel = new JLabel();
  DoubleChamp outletPField = new DoubleChamp();
  private JLabel outletHLabel = new JLabel();
  DoubleChamp outletHField = new DoubleChamp();
  JLabel outletQualityLabel = new JLabel();
  DoubleChamp outletQualityField = new DoubleChamp();
  JRadioButton openSystemRadio = new JRadioButton();
  JRadioButton closedSystemRadio = new JRadioButton();
  JButton calculateButton = new JButton();
  JCheckBox setFlowCheck = new JCheckBox();
  JButton saveButton = new JButton();
  private JLabel processLabel = new JLabel();
  public JTextField nameField = new JTextField();
  private JLabel typeLabel = new JLabel();
  private JLabel energyTypeLabel = new JLabel();
  JTextField typeField = new JTextField();
  JTextField energyTypeField = new JTextField();
  JButton duplicateButton = new JButton();
  JButton suppressButton = new JButton();
  JButton quitButton = new JButton();
  JCheckBox lockedCheck = new JCheckBox();
  JButton previousButton = new JButton();
  JButton nextButton = new JButton();
  PlotPanel plotPanel = new PlotPanel();
  public JCheckBox observedCheck = new JCheckBox();

  /**
   * Only the name and its field change; rename is what also updates the elements that show this
   * name.
   */
  public void setName(String newName) {
    name = newName;
    nameField.setText(name);
  }

  /**
   * Sets the flow field to 1 but not massFlow itself, which takes the field's value at the next
   * Calculate.
   */
  protected final void initialize (String name_, ProjetDemo project_) {
    name = name_;
    project = project_;
    nameField.setText(name);
    massFlowField.setValue(1.0, 0);
  }

  /** initialize(name_, project_), then the inlet and the outlet. */
  protected final void initialize (String name_, ProjetDemo project_, Connection in, Connection out) {
    initialize(name_, project_);
    setInlet(in);
    setOutlet(out);
  }

 /**
  * The process becomes a listener of its inlet and depends on it, so changes at the inlet reach
  * this process. The previous inlet is not unlinked here, which is why onInletClick calls
  * disconnectInlet first; a null point is only stored.
  */
 public void setInlet(Connection newInlet) {
   inlet = newInlet;
   if (inlet != null) {
    refreshInlet();
    inlet.addConnection(this, "inlet");
    // With a single point for both ends there is no change of state, so ΔH and the heat totals are
    // cleared.
    if (inlet == outlet) {deltaH = 0.0; deltaHField.setValue(deltaH, 2);resetHeats();  }
    inlet.addListener(this);
    addDependency(inlet,"inlet point","true");
    }
 }

 /**
  * isProcess decides the direction: when true the outlet listens to this process, which drives it;
  * otherwise the outlet drives this process, tagged inverse.
  */
 public void setOutlet(Connection newOutlet) {
   outlet = newOutlet;
   if (outlet != null) {
    refreshOutlet();
    outlet.addConnection(this, "outlet");
    if (outlet == inlet) {deltaH = 0.0; deltaHField.setValue(deltaH, 2); resetHeats(); }
    if (isProcess) {
      addListener(outlet);
      outlet.addDependency(this, "process", "true");
      }
    else {
      addDependency(outlet,"inverse","true");
      outlet.addListener(this);
      }
    }
 }

 /**
  * Turns the link with a point to the requested direction and removes the opposite one, so a point
  * is never both source and target; null is ignored.
  */
 void connect(Connection prt, boolean forward) {
  if (prt != null) {
    if (forward) {addListener(prt);
      prt.addDependency(this, "process", "true");
      prt.removeListener(this); removeDependency(prt, "inverse");}
     else {prt.addListener(this);
      addDependency(prt,"inverse", "true");
      removeListener(prt);
      prt.removeDependency(this,"process");
      }
    }
 }
 /**
  * The inlet reference itself stays; clearing hasUpstream makes updateUpstream use the inlet route
  * again even though upstream keeps its old value.
  */
 public final void disconnectInlet() {
  if (inlet != null) {
    inlet.removeConnection(this);
    inlet.removeListener(this);
    removeDependency(inlet, "inlet point");
    hasUpstream = false;
    upstreamName = "";
    }
 }

 /**
  * Both directions are removed because either may be in place, depending on isProcess and any
  * later connect call.
  */
 public final void disconnectOutlet() {
 if (outlet != null) {
    outlet.removeConnection(this);
    removeListener(outlet);
    outlet.removeDependency(this, "process");
    removeDependency(outlet, "inverse");
    outlet.removeListener(this);
    hasDownstream = false;
    downstreamName = "";
    }
 }

/**
 * The size is read before super.addNotify because the insets are only known once the frame has its
 * peer.
 */
public void addNotify() {

    Dimension size = getSize();

    super.addNotify();

    if (notified)
    return;
    // Adjust size of frame according to the insets
    Insets insets = getInsets();
    // Grows the frame so the content keeps its laid-out size: 700 by 549 with insets of 4, 4, 30
    // and 4 becomes 708 by 583.
    setSize(insets.left + insets.right + size.width,
       insets.top + insets.bottom + size.height);

    Component components[] = getContentPane().getComponents();
    for (int i = 0; i < components.length; i++) {
    Point     p = components[i].getLocation();
    p.translate(insets.left, insets.top);
    components[i].setLocation(p);
    }
    notified = true;
  }

  final void showInlet() {
    if (inlet != null) inlet.setVisible(true);
   else  JOptionPane.showMessageDialog(this, labels.getString("imp_aff_point"));
  }

  final void showOutlet() {
   if (outlet!= null) outlet.setVisible(true);
   else  JOptionPane.showMessageDialog(this, labels.getString("imp_aff_point"));
  }

 /**
  * A process not yet in the project list is added only if its name field is not empty and the list
  * holds fewer than project.index processes; an Exchange is inserted first. An empty name shows a
  * message and keeps the window open; at the limit a message shows the limit but the window still
  * closes without adding. A process already listed only refreshes the table and closes.
  */
 public void register() {
  boolean quit = false;
  int t = project.transfos.indexOf(this);
  quit = true;
  name = nameField.getText();
  if (t==-1) { // nouveau
    if (!name.equals("")) {
      if (project.transfos.size()<project.index) {
        if (!typeId.equals("Exchange")) project.transfos.addElement(this);
        else project.transfos.insertElementAt(this, 0);
        project.refreshOperationTable();
      }
      else {
          JOptionPane.showMessageDialog(this,labels.getString("m" + "ess" + "_2" + "40b")+project.index);
      }
    } else {
      JOptionPane.showMessageDialog(this,labels.getString("transfo_sans_nom"));
      quit = false;
    }
  }

  if (quit) {
    project.refreshOperationTable();
    this.dispose();
 }
 }

 public final String getTypeName () {
  return "process";
 }

 /**
  * The keywords useful and purchased map to their labels; any other text falls to the other label,
  * and a null type throws NullPointerException.
  */
 public final void setEnergyType(String type) {
  if (type.equals("useful")) {
    energyType = labels.getString("utile");
  } else {
    if (type.equals("purchased")) {
      energyType = labels.getString("payante");
    } else {
        energyType = labels.getString("autre");
    }
  }
 energyTypeField.setText(energyType);
 }

 /**
  * User text is parsed with displayFormat and shown with 8 decimals.
  */
 public final void setMassFlowText (String flow) {
    massFlow = DialogUtil.parseDouble(flow, DialogUtil.displayFormat);
    massFlowField.setValue(massFlow, 8);
 }

 /**
  * Sets the value and its field only; nothing downstream is told.
  */
 public final void setMassFlow (double flow) {
    massFlow = flow;
    massFlowField.setValue(massFlow, 8);
 }

 public final TransfoFrame getUpstream() {
  return upstream;
 }

 public final TransfoFrame getDownstream() {
  return downstream;
 }

 /**
  * The name is cached so it can be read while upstream is set; rename updates these cached names
  * when the linked process is renamed.
  */
 public final void setUpstream(TransfoFrame trf) {
  upstream = trf;
  if(upstream != null) {
    hasUpstream = true;
    upstreamName = upstream.getName();
  }
  else {
    hasUpstream = false;
    upstreamName = "";
  }
 }

 public final String getUpstreamName() {
  return upstreamName;
 }

 public final String getDownstreamName() {
  return downstreamName;
 }

 public final void setDownstream(TransfoFrame trf) {
  downstream = trf;
  if(downstream != null) {
    hasDownstream = true;
    downstreamName = downstream.getName();
  }
  else {
    hasDownstream = false;
    downstreamName = "";
  }
 }

 public final boolean hasUpstream() {
  return hasUpstream;
 }

 public final boolean hasDownstream() {
  return hasDownstream;
 }

 /**
  * The flow comes from the explicit upstream process when hasUpstream is set, otherwise from the
  * inlet's upstream process when the inlet is linked. A change counts when the squared relative
  * change exceeds 1e-6, a relative change above 0.1 percent: from 1.0 to 1.002 gives 4e-6 divided
  * by 1.004, about 3.98e-6, so changed; from 1.0 to 1.0005 gives about 2.5e-7, so not. On a change
  * the downstream process is marked not validated, queued in the project unless registered, and
  * told to update.
  */
 private void  updateUpstream() {
 if (this.hasUpstream) {
   double lastMassFlow;
   double diff, ref;
   boolean changed = false;
   if (this.hasUpstream) {
    if (this.upstream != null) {
      lastMassFlow = massFlow;
      massFlow = upstream.getFlow();
      diff = massFlow - lastMassFlow;
      // squared relative change of the flow
      ref = diff * diff;
      // With a new flow of 0 the division is skipped and the absolute squared change is tested
      // instead.
      if(massFlow != 0.0) ref = ref / massFlow / massFlow;
      if (ref > 1e-06) changed = true;
      massFlowField.setValue(massFlow, 8);
    }
    if (changed) {
       if (this.hasDownstream) {
        if (this.downstream  != null) {
          this.downstream.validated = false;
          if (!this.downstream.registered)  this.project.addCalculable(this.downstream);
          this.downstream.notifyListeners(false);
          }
       }
    }
   }
  } else {
      double lastMassFlow;
      boolean changed = false;
      double diff, ref;
       // This route reads inlet.linked, so a process without an explicit upstream needs a non-null
       // inlet.
       if(inlet.linked) {
         if (inlet.upstreamTransfo != null) {
          lastMassFlow = massFlow;
          massFlow  = inlet.upstreamTransfo.getFlow();
          diff = massFlow - lastMassFlow;
          ref = diff * diff;
          if(massFlow != 0.0) ref = ref / massFlow / massFlow;
          if (ref > 1e-06) changed = true;
          massFlowField.setValue(massFlow, 8);
        }
        if (changed) {
          if(outlet.linked) {
            if (outlet.downstreamTransfo != null) {
              outlet.downstreamTransfo.validated = false;
              if (!outlet.downstreamTransfo.registered) this.project.addCalculable(outlet.downstreamTransfo);
              outlet.downstreamTransfo.notifyListeners(false);
            }
          }
        }
      }
   }
 }

 /**
  * Refreshes from upstream only while the auto-flow box is checked and the flow is not imposed.
  */
 public final void checkUpdate() {
 if (project.autoFlow) {
  if (!this.setFlowCheck.isSelected()) updateUpstream();
  }
 }

/**
 * prepare runs first on every Calculate; reset runs only when inlet and outlet differ, after the
 * heat totals are cleared, and is where subclasses set the outlet and ΔH.
 */
void prepare() {}
void reset() {}

 /** Puts the outlet in the state its substance has at p and h, shows it and tells the dependents. */
 final void setOutletPH(double p, double h) {
  outlet.corps.setStatePH(p, h);
  outlet.setState(p, outlet.corps.T, outlet.corps.xx);
  outlet.refresh();
  notifyListeners(true);
 }

 /** Δh between the points (Δu for a closed system); ΔH = m Δh is kept and shown. */
 final double computeDelta() {
  double d = openSystemRadio.isSelected() ? outlet.enthalpy - inlet.enthalpy : outlet.internalEnergy - inlet.internalEnergy;
  deltaHField.setValue(deltaH = massFlow * d, 2);
  return d;
 }

  /**
   * Order matters: prepare, then registered from the lock or project.flagP, then the upstream flow
   * (only when the auto-flow box is checked and the flow is not imposed), then the subclass hooks,
   * super.Calculate, and heat accumulation last so it sees the freshly computed deltaH.
   */
  public void Calculate() {
    prepare();
   // A locked process, or any process when project.flagP is set, is marked registered, which keeps
   // updateUpstream from queuing it.
   if(lockedCheck.isSelected()) registered = true; else registered = false;
   if (project.flagP) registered = true;
   // The field value is read first, so a flow typed by the user is used unless updateUpstream
   // replaces it just below.
   massFlow = massFlowField.getValue();
   if (project.autoFlow) {
      if (!setFlowCheck.isSelected()) updateUpstream();
      }
   // Heats are cleared before reset so a failing or partial reset leaves no stale ΔH in the
   // totals.
   if(inlet != outlet) { resetHeats(); reset(); }
   else {
    notifyListeners(true);
    massFlow = massFlowField.getValue();
    // volumeFlowChamp is divided by the inlet specific volume to give the mass flow. Example: 2.0
    // with specificVolume 0.5 gives massFlow 4.0. molarFlowChamp always ends up as massFlow /
    // molarMass, whichever field was the input.
    if(volumeFlowInput) {
      massFlow = volumeFlowChamp.getValue() / inlet.specificVolume;
      massFlowField.setValue(massFlow);
      molarFlowChamp.setValue(massFlow / inlet.corps.M);
    }
    else {
      if(molarFlowInput) {
        // For example a molar flow of 0.5 with molar mass 28 gives a mass flow of 14 and a volume
        // flow of 14 times the inlet specific volume.
        massFlow = molarFlowChamp.getValue() * inlet.corps.M;
        massFlowField.setValue(massFlow);
        volumeFlowChamp.setValue(massFlow * inlet.specificVolume);
      }
      else {
        volumeFlowChamp.setValue(massFlow * inlet.specificVolume);
        molarFlowChamp.setValue(massFlow / inlet.corps.M);
      }
    }
  }
  // The base calculation runs only once the outlet state and flows are set.
  super.Calculate();
  // When this process is driven by its outlet rather than driving it, the outlet's downstream
  // process is queued unless its flow is imposed.
  if(project.autoFlow && outlet.linked) {
     TransfoFrame ca = outlet.downstreamTransfo;
     if (!isProcess && ca != null && !ca.setFlowCheck.isSelected()) project.addCalculable(ca);
    }

    // Runs last so the totals take the deltaH just computed.
    if(inlet != outlet) accumulateHeat();

  }

 /**
  * Tab-separated fields: four skipped, ΔH, one skipped, mass flow, an integer open-system flag and
  * an integer imposed-flow flag; a shorter line makes nextToken throw NoSuchElementException.
  */
 public void  loadState (String data) {
  tokenizer = new StringTokenizer(data, "\t");
  tokenizer.nextToken(); tokenizer.nextToken(); tokenizer.nextToken(); tokenizer.nextToken();
  // File values are parsed with fileFormat, unlike user entry, which uses displayFormat.
  deltaH = DialogUtil.parseDouble(tokenizer.nextToken(), DialogUtil.fileFormat);
  deltaHField.setValue(deltaH, 2);
  tokenizer.nextToken();
  massFlow = DialogUtil.parseDouble(tokenizer.nextToken(), DialogUtil.fileFormat);
  massFlowField.setValue(massFlow, 5);
  boolean m2 = DialogUtil.toBoolean(DialogUtil.parseInt(tokenizer.nextToken()));
  // These selections fire ItemHandler, so the onDeltaH and onDeltaU hooks run while loading.
  openSystemRadio.setSelected(m2);
  closedSystemRadio.setSelected(!m2);
  m2 = DialogUtil.toBoolean(DialogUtil.parseInt(tokenizer.nextToken()));
  setFlowCheck.setSelected(m2);
  }

 /**
  * Called on both the select and deselect events of the closed radio: the label changes only on
  * select, but the onDeltaU hook runs either way; the same holds for onDeltaHSelected.
  */
 void onDeltaUSelected() {
  if (closedSystemRadio.isSelected()) {
    this.enabled = false;
    deltaHLabel.setText(labels.getString("Delta_U"));
  }
  onDeltaU();
 }

 void onDeltaHSelected() {
  if (openSystemRadio.isSelected()) {
    this.enabled = true;
    deltaHLabel.setText(labels.getString("Delta_H"));
  }
  onDeltaH();
 }

 protected void onDeltaU() {}
 protected void onDeltaH() {}
 /**
  * With an imposed flow the field value wins and is also written into massFlow, so reading the
  * flow can change it.
  */
 public final double getFlow() {
 if (this.setFlowCheck.isSelected()) {
  massFlow = massFlowField.getValue();
  }
  return massFlow;
 }

 /**
  * Points are matched by name, not identity, and the source must be a LinkedElementFrame or the
  * cast throws; when inlet and outlet are the same point both displays refresh.
  */
 public final void onSourceChanged(ModificationEvent e) {
  LinkedElementFrame source = (LinkedElementFrame) e.getSource();
    if (inlet != null && source.name.equals(inlet.name)) {
         refreshInlet();
      }
  if (outlet != null && source.name.equals(outlet.name)) {
       refreshOutlet();
  }
 }

 /**
  * Connection temperature is shown shifted by kelvinOffset. Enthalpy and temperature are shown with 2
  * decimals, pressure and quality with 4.
  */
 public void refreshInlet() {
    // Needs a non-null inlet, as refreshOutlet needs a non-null outlet.
    inletPointField.setText(inlet.name);
  inletHField.setValue(inlet.enthalpy, 2);
  inletPField.setValue(inlet.pressure, 4);
  inletQualityField.setValue(inlet.quality, 4);
  inletTField.setValue(inlet.temperature - DialogUtil.kelvinOffset, 2);
 }

 public void refreshOutlet() {
  outletPointField.setText(outlet.name);
  outletHField.setValue(outlet.enthalpy, 2);
  outletPField.setValue(outlet.pressure, 4);
  outletQualityField.setValue(outlet.quality, 4);
  outletTField.setValue(outlet.temperature - DialogUtil.kelvinOffset, 2);
 }

 /**
  * Each time the window is shown it is moved back to the top left corner.
  */
 public void setVisible(boolean visible) {
  if (visible) {
    setLocation(0, 0);
  }
  super.setVisible(visible);
 }

 /**
  * Only a double click acts; a chosen name with no matching point leaves the inlet unchanged, and
  * a match unlinks the old inlet before linking the new one.
  */
 final void onInletClick(MouseEvent e) {
    String itemName = null;
    Connection itemToSet = null;
    int clicks = e.getClickCount();
    if (clicks >= 2) {
      itemName = ChoiceDialog.choose(this, labels.getString("Choisir_le_point"), project.blockNameList);
      if (itemName != null) {
        itemToSet = project.findConnectionByName(itemName);
        if (itemToSet != null) {
          disconnectInlet();
          setInlet(itemToSet);
        }
      }
    }
  }

  final void onOutletClick(MouseEvent e) {
    String itemName = null;
    Connection itemToSet = null;
    int clicks = e.getClickCount();
    if (clicks >= 2) {
      itemName = ChoiceDialog.choose(this, labels.getString("Choisir_le_point"), project.blockNameList);
      if (itemName != null) {
        itemToSet = project.findConnectionByName(itemName);
        if (itemToSet != null) {
          disconnectOutlet();
          setOutlet(itemToSet);
        }
      }
    }
  }

  /**
   * The chosen label is stored directly; the heat totals change only at the next Calculate.
   */
  final void onTypeClick(MouseEvent e) {
    String typeName = null;
    int clicks = e.getClickCount();
    if (clicks >= 2) {
      typeName = ChoiceDialog.choose(this, labels.getString("Choisir_le_type"), energyTypes);
      if (typeName != null) {
        energyType = typeName;
        energyTypeField .setText(energyType);
      }
    }
  }

 final void confirmDeleteDefault() { confirmDelete(false); }
 /**
  * simul only picks the confirmation text. Each burner using this process as fuel, node holding or
  * being it, and heat exchanger using it shows a message, and any one of them blocks the removal;
  * otherwise the process leaves the list and the calculation queue, is flagged suppressed and
  * closed.
  */
 public final void confirmDelete(boolean simul) {
  String mess =  "";
   if (!simul) mess = labels.getString("Conf_suppr_trsf");
   else mess = labels.getString("Conf_suppr_trsf_simul")+getName();

  if (DialogUtil.confirm(this,
  labels.getString("Suppr"),
  labels.getString("Annuler"),
  labels.getString("ATTENTION"), mess )) {
   boolean _burner = false, _node = false, _transducer = false;
   LinkedElementFrame calc;
    for (int i = 0; i < project.transfos.size(); i++) {
      // Every entry of project.transfos must be a TransfoFrame or this cast throws.
      calc = (TransfoFrame) project.transfos.elementAt(i);
      if (calc instanceof FuelBurner) {
        FuelBurner comb = (FuelBurner) calc;
        if (comb.fuel == this) {
          mess = labels.getString("la_transfo") + getName() + labels.getString("est_combustible") + calc.getName()+labels.getString("transfo_noeud2");
          _burner = true;
          JOptionPane.showMessageDialog(this, mess);
        }
      }
    }
    for (int i = 0; i < project.nodes.size(); i++) {
      NodeFrame noeud = (NodeFrame) project.nodes.elementAt(i);
      if ( noeud.containsTransfo(this) || noeud.isTransfo(this)) {
        mess = labels.getString("la_transfo") + getName() + labels.getString("transfo_noeud") + noeud.getName()+labels.getString("transfo_noeud2");
        _node = true;
        JOptionPane.showMessageDialog(this, mess);
      }
    }
    for (int i = 0; i < project.heatExchangers.size(); i++) {
      HeatExchangerFrame hp = (HeatExchangerFrame) project.heatExchangers.elementAt(i);
      if (hp.usesTransfo(this)) {
        mess = labels.getString("la_transfo") + getName() + labels.getString("transfo_HX") + hp.getName()+labels.getString("transfo_noeud2");
        _transducer = true;
        JOptionPane.showMessageDialog(this, mess);
      }
    }
    if(!(_burner || _node || _transducer)) {
     project.transfos.removeElement(this);
     project.removeCalculable(this);
     suppressed = true;
     project.refreshOperationTable();
     dispose();
   }
  }
 }

 /**
  * Refused when findLoadByName finds a process with the new name. Otherwise the name is written
  * into every burner, node and heat exchanger field that shows it and into the cached upstream and
  * downstream names of the other processes before this process takes it.
  */
 public final void rename(String newName) {
  TransfoFrame other  = project.findLoadByName(newName);
  if (other == null) {
    LinkedElementFrame calc;
    for (int i = 0; i < project.transfos.size(); i++) {
      calc = (TransfoFrame) project.transfos.elementAt(i);
      if (calc instanceof FuelBurner) {
        FuelBurner burner = (FuelBurner) calc;
        if (burner.fuel == this) burner.fuelField.setText(newName);
      }
    }
    for (int i = 0; i < project.nodes.size(); i++) {
      NodeFrame node = (NodeFrame) project.nodes.elementAt(i);
      if (node.isTransfo(this)) {
        node.transfoField.setText(newName);
        project.refreshEquipmentTable();
      }
      if (node.containsTransfo(this)) {
        node.refreshTable();
      }
    }
    for (int i = 0; i < project.heatExchangers.size(); i++) {
      HeatExchangerFrame hp = (HeatExchangerFrame) project.heatExchangers.elementAt(i);
      if (hp.usesTransfo(this)) {
        if (hp.hotTransfo == this) hp.hotTransfoField.setText(newName);
        if (hp.coldTransfo == this) hp.coldTransfoField.setText(newName);
      }
    }
    for (int i = 0; i < project.transfos.size(); i++) {
      TransfoFrame trf = (TransfoFrame) project.transfos.elementAt(i);
      if (trf.upstream == this) trf.upstreamName = newName;
      if (trf.downstream == this) trf.downstreamName = newName;
    }
    setName(newName);
  }
  else{
   JOptionPane.showMessageDialog(this, labels.getString("transfo_existe")+newName);
  }
 }

/**
 * The new name must be non-null, not empty and differ from this process's name; other processes'
 * names are not checked.
 */
final void duplicate () {
   if (DialogUtil.confirm(this,
      labels.getString("Dupliquer"),
     labels.getString("Annuler"),
     labels.getString("ATTENTION"),
     labels.getString("Conf_duppl"))) {
    TransfoFrame newTsf =  null;
    String newName = " ";
     synchronized(newName) {
      newName = InputDialog.ask(this, labels.getString("Entrez_nom"),
     "");
    }
    if (newName != null) if (!newName.equals(""))
     if (!newName.equals(name)) {
       try {
        // Object.clone copies field by field, so the copy shares this window's points, controls
        // and listener lists; only nameField is replaced just below.
        newTsf = (TransfoFrame) clone();
      }
       catch(CloneNotSupportedException ex) {
        System.out.println(ex);
      }
      newTsf.name = newName;
      // the copy gets a name field of its own; the clone shares this window's one
      newTsf.nameField = new JTextField(newName);
      project.transfos.addElement(newTsf);
      project.refreshOperationTable();
    }
   }
 }

  /**
   * Hook with nothing to do in the base class.
   */
  public void onCalculated() {}

 /**
  * Shows the inlet and outlet states and the flow again; with notify the dependent elements are
  * told.
  */
 public void refresh(boolean notify) {
  refreshInlet();
  refreshOutlet();
  massFlowField.setValue(massFlow, 8);
  if (notify) notifyListeners(true);
 }

// charges utiles, payantes ou autres
public double usefulHeat, purchasedHeat;
public double otherHeat;

/**
 * Called before reset in Calculate and whenever inlet and outlet become the same point.
 */
private void resetHeats() {
 usefulHeat = 0; purchasedHeat = 0; otherHeat = 0;
}

/**
 * Sets rather than adds: with energyType at the useful label and deltaH 250, usefulHeat becomes
 * 250 and, after the reset in Calculate, the two others are 0. An energyType equal to no label
 * leaves all three as they are.
 */
public void accumulateHeat() {

  if(energyType.equals(labels.getString("utile"))) usefulHeat = deltaH;

  if(energyType.equals(labels.getString("payante"))) purchasedHeat = deltaH;

  if(energyType.equals(labels.getString("autre"))) otherHeat = deltaH;
}

protected double getUsefulHeat() {return usefulHeat;}
protected double getPurchasedHeat() {return purchasedHeat;}

}
