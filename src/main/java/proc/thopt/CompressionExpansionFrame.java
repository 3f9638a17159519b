/*
 * Frame for a compression or an expansion between an inlet and an outlet Connection. The
 * constructor places localized radio pairs and DoubleChamp fields at fixed pixel positions and
 * hooks one TransfoItemListener to every radio. Selection changes then switch isProcess (direct or
 * inverse calculation), pressureFixed and which fields are editable. reset reads those settings:
 * in direct mode it fixes the outlet from the efficiency or the polytropic coefficient, and in
 * inverse mode it deduces the efficiency from the outlet and Q. adiabaticEnthalpy and steps work
 * by setting the state of outlet.corps, so they leave that state changed, and loadState restores
 * the same controls from saved tokens.
 */
package proc.thopt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import rg.util.DialogUtil;
import rg.util.DoubleChamp;

/**
 * Abstract base frame for transformations with isentropic/polytropic references.
 * Provides common UI components and logic for polytropic/isentropic calculations.
 */
public abstract class CompressionExpansionFrame extends TransfoFrame {

  // Efficiency value shown in the efficiency field
  double efficiency        = 1.0;

  // Flag: true = pressure ratio calculated, false = pressure ratio set
  boolean pressureFixed    = true;

  // Button groups for radio buttons
  private ButtonGroup adiabaticGroup  = new ButtonGroup();
  private ButtonGroup referenceGroup  = new ButtonGroup();
  private ButtonGroup pressureGroup   = new ButtonGroup();
  private ButtonGroup directionGroup  = new ButtonGroup();

  /** Creates new CompressionExpansionFrame */
  public CompressionExpansionFrame() {
    // Any exception in the setup below is only printed; construction goes on, and the branch
    // arrays after the catch are still created.
    try {
      this.setTitle( "Transfo" );
      // With a null layout every setBounds below is an absolute pixel position; addNotify later
      // shifts them all by the window insets.
      this.getContentPane().setLayout( null );
      this.setSize( 700, 549 );
      this.setVisible( false );

      this.polytropicRef.setText( "polytropic reference" );
      this.polytropicRef.setActionCommand( "polytropic" );
      this.canvasPanel.add( this.polytropicRef );
      this.polytropicRef.setBounds( 516, 192, 180, 24 );

      this.isentropicRef.setText( "isentropic reference" );
      this.isentropicRef.setActionCommand( "isentropic" );
      this.canvasPanel.add( this.isentropicRef );
      this.isentropicRef.setBounds( 336, 192, 180, 24 );

      this.isentropicEffLabel.setText( "isentropic eff." );
      this.canvasPanel.add( this.isentropicEffLabel );
      this.isentropicEffLabel.setBounds( 384, 228, 144, 24 );

      this.isentropicEffField.setText( "0" );
      this.isentropicEffField.setSelectionColor( new Color( 204, 204, 255 ) );
      this.isentropicEffField.setSelectedTextColor( Color.black );
      this.isentropicEffField.setCaretColor( Color.black );
      this.isentropicEffField.setDisabledTextColor( new Color( 153, 153, 153 ) );
      this.canvasPanel.add( this.isentropicEffField );
      this.isentropicEffField.setForeground( java.awt.Color.blue );
      this.isentropicEffField.setBounds( 540, 228, 108, 24 );

      this.directCalcRadio.setHorizontalTextPosition( SwingConstants.LEFT );
      this.directCalcRadio.setHorizontalAlignment( SwingConstants.RIGHT );
      this.directCalcRadio.setText( "direct calculation" );
      this.directCalcRadio.setActionCommand( "direct calculation" );
      // Selected before the listener is registered, so no item event fires and the listener's
      // direct-mode branch does not run here.
      this.directCalcRadio.setSelected( true );
      this.canvasPanel.add( this.directCalcRadio );
      this.directCalcRadio.setBounds( 336, 348, 324, 24 );

      this.inverseCalcRadio.setHorizontalTextPosition( SwingConstants.LEFT );
      this.inverseCalcRadio.setHorizontalAlignment( SwingConstants.RIGHT );
      this.inverseCalcRadio.setText( "inverse calculation" );
      this.inverseCalcRadio.setActionCommand( "inverse calculation" );
      this.canvasPanel.add( this.inverseCalcRadio );
      this.inverseCalcRadio.setBounds( 336, 372, 324, 24 );

      this.setRadio.setText( "set" );
      this.setRadio.setActionCommand( "direct calculation" );
      this.canvasPanel.add( this.setRadio );
      this.setRadio.setBounds( 588, 312, 84, 24 );

      this.calculatedRadio.setText( "calculated" );
      this.calculatedRadio.setActionCommand( "inverse calculation" );
      // Also selected before the listener exists, so construction neither registers the frame on
      // the outlet nor adds the pressure dependency; pressureFixed starts true from its
      // initializer instead.
      this.calculatedRadio.setSelected( true );
      this.canvasPanel.add( this.calculatedRadio );
      this.calculatedRadio.setBounds( 588, 288, 84, 24 );

      this.polytropicCoeffLabel.setText( "polytropic coeff." );
      this.canvasPanel.add( this.polytropicCoeffLabel );
      this.polytropicCoeffLabel.setBounds( 384, 252, 144, 24 );

      this.polytropicCoeffField.setText( "0" );
      this.polytropicCoeffField.setSelectionColor( new Color( 204, 204, 255 ) );
      this.polytropicCoeffField.setSelectedTextColor( Color.black );
      this.polytropicCoeffField.setCaretColor( Color.black );
      this.polytropicCoeffField.setDisabledTextColor( new Color( 153, 153, 153 ) );
      // Read-only until nonAdiabaticRadio is selected, when the listener makes it editable.
      this.polytropicCoeffField.setEditable( false );
      this.canvasPanel.add( this.polytropicCoeffField );
      this.polytropicCoeffField.setForeground( java.awt.Color.blue );
      this.polytropicCoeffField.setBounds( 540, 252, 108, 24 );

      this.pressureRatioLabel.setText( "pressure ratio >= 1" );
      this.canvasPanel.add( this.pressureRatioLabel );
      this.pressureRatioLabel.setBounds( 384, 288, 204, 24 );

      this.pressureRatioField.setText( "0" );
      this.pressureRatioField.setSelectionColor( new Color( 204, 204, 255 ) );
      this.pressureRatioField.setSelectedTextColor( Color.black );
      this.pressureRatioField.setCaretColor( Color.black );
      this.pressureRatioField.setDisabledTextColor( new Color( 153, 153, 153 ) );
      // Read-only while the ratio is calculated from the outlet; selecting setRadio makes it
      // editable, and reset then derives p2 from it.
      this.pressureRatioField.setEditable( false );
      this.canvasPanel.add( this.pressureRatioField );
      this.pressureRatioField.setForeground( java.awt.Color.blue );
      this.pressureRatioField.setBounds( 384, 312, 120, 24 );

      this.qLabel.setText( "Q" );
      this.canvasPanel.add( this.qLabel );
      this.qLabel.setBounds( 228, 128, 84, 24 );

      this.qField.setText( "0" );
      this.qField.setSelectionColor( new Color( 204, 204, 255 ) );
      this.qField.setSelectedTextColor( Color.black );
      this.qField.setCaretColor( Color.black );
      this.qField.setDisabledTextColor( new Color( 153, 153, 153 ) );
      // Editable only in inverse calculation, where the listener enables it and reset reads Q from
      // it.
      this.qField.setEditable( false );
      this.canvasPanel.add( this.qField );
      this.qField.setForeground( java.awt.Color.red );
      this.qField.setBounds( 324, 128, 120, 24 );

      this.nonAdiabaticRadio.setText( "non adiabatic" );
      this.nonAdiabaticRadio.setActionCommand( "isentropic" );
      this.canvasPanel.add( this.nonAdiabaticRadio );
      this.nonAdiabaticRadio.setBounds( 540, 168, 156, 24 );

      this.adiabaticRadio.setText( "adiabatic" );
      this.adiabaticRadio.setActionCommand( "isentropic" );
      this.canvasPanel.add( this.adiabaticRadio );
      this.adiabaticRadio.setBounds( 360, 168, 152, 24 );

      this.addWindowListener( new LinkedWindowListener( this ) );

      // One listener serves all eight radios and tells them apart by the event source.
      TransfoItemListener listener = new TransfoItemListener( this );
      this.isentropicRef.addItemListener( listener );
      this.polytropicRef.addItemListener( listener );
      this.directCalcRadio.addItemListener( listener );
      this.inverseCalcRadio.addItemListener( listener );
      this.calculatedRadio.addItemListener( listener );
      this.setRadio.addItemListener( listener );
      this.nonAdiabaticRadio.addItemListener( listener );
      this.adiabaticRadio.addItemListener( listener );

      // These localized texts replace the placeholder texts set above.
      setTitle( LinkedElementFrame.labels.getString( "Transfo" ) );
      polytropicRef.setText( LinkedElementFrame.labels.getString( "ref_polytr" ) );
      isentropicRef.setText( LinkedElementFrame.labels.getString( "ref_isentr" ) );
      isentropicEffLabel.setText( LinkedElementFrame.labels.getString( "r_isentropique" ) );
      calculateButton.setText( LinkedElementFrame.labels.getString( "Calculer" ) );
      directCalcRadio.setText( LinkedElementFrame.labels.getString( "Calcul_dir_compr" ) );
      inverseCalcRadio.setText( LinkedElementFrame.labels.getString( "Calcul_inv_compr" ) );
      setRadio.setText( LinkedElementFrame.labels.getString( "impose" ) );
      calculatedRadio.setText( LinkedElementFrame.labels.getString( "calcule" ) );
      polytropicCoeffLabel.setText( LinkedElementFrame.labels.getString( "Coeff_polytr" ) );
      pressureRatioLabel.setText( LinkedElementFrame.labels.getString( "rapport_press" ) );
      // The efficiency is kept in [0, 1], and the ratio at 1 or more because reset forms it as
      // p2/p1 for a compression and p1/p2 for an expansion.
      isentropicEffField.setRange( LinkedElementFrame.labels.getString( "r_isentropique" ), 0.0, 1.0 );
      pressureRatioField.setLowerBound( LinkedElementFrame.labels.getString( "rapport_press" ), 1.0 );
      energyType = LinkedElementFrame.labels.getString( "utile" );
      energyTypeField.setText( energyType );
      efficiency = 1.0;
      isentropicEffField.setValue( efficiency, 4 );
      // These selections come after the listener is attached, so they run its handlers:
      // isentropicRef sets the isentropic label and range, and adiabaticRadio locks the polytropic
      // coefficient and enables both references.
      isentropicRef.setSelected( true );
      polytropicRef.setSelected( false );
      adiabaticRadio.setSelected( true );
      nonAdiabaticRadio.setSelected( false );
      adiabaticRadio.setText( LinkedElementFrame.labels.getString( "adiab" ) );
      nonAdiabaticRadio.setText( LinkedElementFrame.labels.getString( "non_adiab" ) );
      // Each pair is grouped only after its default selection is made, so exactly one button of
      // every pair ends up selected.
      adiabaticGroup.add( adiabaticRadio );
      adiabaticGroup.add( nonAdiabaticRadio );
      referenceGroup.add( polytropicRef );
      referenceGroup.add( isentropicRef );
      pressureGroup.add( setRadio );
      pressureGroup.add( calculatedRadio );
      directionGroup.add( directCalcRadio );
      directionGroup.add( inverseCalcRadio );
    }
    catch ( Exception error ) {
      error.printStackTrace();
    }

    // Initialize branch dialogs
    outputs = new BranchDialog[6];
    // Six BranchDialog outputs and eight BranchEditor inputs, each bound to this frame.
    for ( int i = 0; i < 6; i++ ) {
      outputs[i] = new BranchDialog( this );
    }
    inputs = new BranchEditor[8];
    for ( int i = 0; i < 8; i++ ) {
      inputs[i] = new BranchEditor( this );
    }
  }

  // Layout tracking for proper frame positioning
  private boolean laidOut = false;


  /**
   * Sets the efficiency and updates the isentropic efficiency field.
   *
   * @param value the efficiency
   */
  public final void setEfficiency( double value ) {
    // Keeps the stored efficiency and the displayed value in step; four decimals here, five in
    // loadState.
    this.efficiency = value;
    this.isentropicEffField.setValue( value, 4 );
  }


  /**
   * Sets the pressure ratio field value.
   *
   * @param value the pressure ratio
   */
  public final void setPressureRatio( double value ) {
    // Displayed with four decimals; reset calls this to show the ratio derived from the two
    // pressures.
    this.pressureRatioField.setValue( value, 4 );
  }


  /**
   * Loads the component state from a serialized string.
   *
   * @param state the serialized state string
   */
  @Override
  public void loadState( String state ) {
    // The parent reads its own tokens first; the reads below continue, in a fixed order, on the
    // tokens left in this.tokenizer.
    super.loadState( state );
    String token;

    // The efficiency token is read without a hasMoreTokens check, so it must be present; it is
    // shown with five decimals.
    this.efficiency = DialogUtil.parseDouble( DialogUtil.extractValue( this.tokenizer.nextToken() ), DialogUtil.fileFormat );
    this.isentropicEffField.setValue( this.efficiency, 5 );

    // Every later token is optional: a shorter state stops early and leaves the remaining controls
    // as they were. Each pair is set on both buttons, and because the listener is attached these
    // changes run its handlers, for example switching isProcess.
    if ( this.tokenizer.hasMoreTokens() ) {
      boolean isentropicSelected = DialogUtil.toBoolean(
          DialogUtil.extractValue( this.tokenizer.nextToken() ) );
      this.isentropicRef.setSelected( isentropicSelected );
      this.polytropicRef.setSelected( !isentropicSelected );
    }

    if ( this.tokenizer.hasMoreTokens() ) {
      boolean directSelected = DialogUtil.toBoolean(
          DialogUtil.extractValue( this.tokenizer.nextToken() ) );
      this.directCalcRadio.setSelected( directSelected );
      this.inverseCalcRadio.setSelected( !directSelected );
    }

    if ( this.tokenizer.hasMoreTokens() ) {
      boolean calculatedSelected = DialogUtil.toBoolean(
          DialogUtil.extractValue( this.tokenizer.nextToken() ) );
      this.calculatedRadio.setSelected( calculatedSelected );
      this.setRadio.setSelected( !calculatedSelected );
    }

    if ( this.tokenizer.hasMoreTokens() ) {
      // The saved ratio is shown with three decimals.
      this.pressureRatioField.setValue(
          DialogUtil.parseDouble( DialogUtil.extractValue( this.tokenizer.nextToken() ), DialogUtil.fileFormat ), 3 );
    }

    if ( this.tokenizer.hasMoreTokens() ) {
      boolean nonAdiabaticSelected = DialogUtil.toBoolean(
          DialogUtil.extractValue( this.tokenizer.nextToken() ) );
      this.nonAdiabaticRadio.setSelected( nonAdiabaticSelected );
      this.adiabaticRadio.setSelected( !nonAdiabaticSelected );
    }

    if ( this.tokenizer.hasMoreTokens() ) {
      this.plotPanel.load( DialogUtil.extractValue( this.tokenizer.nextToken() ) );
    }

    if ( this.tokenizer.hasMoreTokens() ) {
      this.hasUpstream = DialogUtil.toBoolean( DialogUtil.extractValue( this.tokenizer.nextToken() ) );
    }

    if ( this.tokenizer.hasMoreTokens() ) {
      this.upstreamName = DialogUtil.extractValue( this.tokenizer.nextToken() );
    }

    if ( this.tokenizer.hasMoreTokens() ) {
      this.hasDownstream = DialogUtil.toBoolean( DialogUtil.extractValue( this.tokenizer.nextToken() ) );
    }

    if ( this.tokenizer.hasMoreTokens() ) {
      this.downstreamName = DialogUtil.extractValue( this.tokenizer.nextToken() );
    }

    if ( this.tokenizer.hasMoreTokens() ) {
      this.observedCheck.setSelected( DialogUtil.toBoolean( DialogUtil.extractValue( this.tokenizer.nextToken() ) ) );
    }

    // Optional keyed values
    if ( ( token = DialogUtil.findValue( state, "k_polytr" ) ) != null ) {
      this.polytropicCoeffField.setValue( DialogUtil.parseDouble( token, DialogUtil.fileFormat ) );
    }
    if ( ( token = DialogUtil.findValue( state, "Q_value" ) ) != null ) {
      this.qField.setValue( DialogUtil.parseDouble( token, DialogUtil.fileFormat ) );
    }
  }


  /**
   * Adjusts the frame size for window decorations.
   */
  @Override
  public void addNotify() {
    // The size is read before super.addNotify, which creates the native peer so that getInsets
    // returns the real decorations.
    Dimension size = getSize();
    super.addNotify();

    // Only the first call adjusts; otherwise a later addNotify would enlarge the frame and shift
    // the components again.
    if ( this.laidOut ) {
      return;
    }

    Insets insets = getInsets();
    // Grows the frame so the content keeps its designed size; with insets of 8 left, 8 right, 30
    // top and 8 bottom, 700 x 549 becomes 716 x 587.
    setSize( insets.left + insets.right + size.width,
        insets.top + insets.bottom + size.height );

    // Shifts each content-pane child by the left and top insets, keeping their relative layout.
    Component components[] = getContentPane().getComponents();
    for ( int i = 0; i < components.length; i++ ) {
      Point location = components[i].getLocation();
      location.translate( insets.left, insets.top );
      components[i].setLocation( location );
    }

    this.laidOut = true;
  }


  /**
   * Called when isentropic reference is selected.
   * Updates the efficiency label and limits.
   */
  final void onIsentropicSelected() {
    // Item events fire on deselection too, so this acts only when the button is now selected; both
    // references keep the range [0, 1] and differ only in label.
    if ( this.isentropicRef.isSelected() ) {
      this.isentropicEffLabel.setText( LinkedElementFrame.labels.getString( "r_isentropique" ) );
      this.isentropicEffField.setRange( LinkedElementFrame.labels.getString( "r_isentropique" ), 0.0, 1.0 );
    }
  }


  /**
   * Called when polytropic reference is selected.
   * Updates the efficiency label and limits.
   */
  final void onPolytropicSelected() {
    if ( this.polytropicRef.isSelected() ) {
      this.isentropicEffLabel.setText( LinkedElementFrame.labels.getString( "r_polytropique" ) );
      this.isentropicEffField.setRange( LinkedElementFrame.labels.getString( "r_polytropique" ), 0.0, 1.0 );
    }
  }


  /** True for a compression (ProjetPanel), false for an expansion. */
  boolean compression;

  /**
   * Outlet enthalpy of an adiabatic process of efficiency eta from the inlet to p2: one isentropic
   * step, or for the polytropic reference n small steps of that efficiency, whose error, in 1/n, is
   * taken off by comparing 20 and 40 steps.
   */
  final double adiabaticEnthalpy( double p2, double eta ) {
    // Isentropic reference: a single step from the inlet to p2. Polytropic: steps(n) is taken to
    // err by about c/n, so with h20 = h + c/20 and h40 = h + c/40, the value 2 h40 - h20 cancels c
    // and leaves h.
    if ( !polytropicRef.isSelected() ) return steps( p2, eta, 1 );
    return 2 * steps( p2, eta, 40 ) - steps( p2, eta, 20 );
  }

  private double steps( double p2, double eta, int n ) {
    double h = inlet.enthalpy, s = inlet.entropy;
    for ( int i = 1; i <= n; i++ ) {
      // Pressures advance geometrically; from 1 to 4 with n = 2 the steps end at 2 and then at 4.
      double p = inlet.pressure * Math.pow( p2 / inlet.pressure, (double) i / n );
      // Isentropic enthalpy at p from the current entropy. A compression divides its rise by eta,
      // so a rise of 40 with eta 0.8 becomes 50; an expansion multiplies its drop by eta.
      outlet.corps.setStatePS( p, s );
      h += compression ? ( outlet.corps.H - h ) / eta : eta * ( outlet.corps.H - h );
      // The real state at (p, h) gives the entropy for the next step, and outlet.corps is left at
      // the final (p2, h).
      outlet.corps.setStatePH( p, h );
      s = outlet.corps.S;
    }
    return h;
  }

  /**
   * p2 is the outlet's pressure when the ratio is calculated, else p1 times (compression) or
   * divided by (expansion) the ratio. Direct: the outlet from the efficiency, or when non adiabatic
   * from T2/T1 = (p2/p1)^((k-1)/k) with Q = m (Δh - w), w being the reversible polytropic work
   * divided (compression) or multiplied (expansion) by the efficiency. Inverse: the outlet and Q are
   * given and the efficiency (and k) deduced.
   */
  void reset() {
    // With pressureFixed the outlet pressure stands and the ratio is displayed; otherwise p2 comes
    // from the ratio, e.g. p1 = 2 with ratio 3 gives 6 for a compression and 2/3 for an expansion.
    double p1 = inlet.pressure, t1 = inlet.temperature, p2 = outlet.pressure;
    if ( pressureFixed ) setPressureRatio( compression ? p2 / p1 : p1 / p2 );
    else p2 = compression ? p1 * pressureRatioField.getValue() : p1 / pressureRatioField.getValue();
    boolean adiabatic = !nonAdiabaticRadio.isSelected();
    // q is heat per unit mass: zero in direct mode until computed, and the entered Q divided by
    // massFlow in inverse mode.
    double k = polytropicCoeffField.getValue(), q = isProcess ? 0 : qField.getValue() / massFlow;
    efficiency = isentropicEffField.getValue();
    if ( isProcess && adiabatic ) setOutletPH( p2, adiabaticEnthalpy( p2, efficiency ) );
    if ( isProcess && !adiabatic ) {
      // T2 = T1 (p2/p1)^((k-1)/k): T1 = 300, p2/p1 = 2 and k = 1.4 give about 365.7.
      outlet.corps.setState( t1 * Math.pow( p2 / p1, ( k - 1 ) / k ), p2 );
      setOutletPH( p2, outlet.corps.H );
    }
    // Inverse non-adiabatic: solves that same relation for k, since ln(T2/T1)/ln(p2/p1) = 1 - 1/k;
    // a temperature ratio of 1.219 at pressure ratio 2 gives about 1.4.
    if ( !isProcess && !adiabatic )
      polytropicCoeffField.setValue( k = 1 / ( 1 - Math.log( outlet.temperature / t1 ) / Math.log( p2 / p1 ) ), 4 );
    double dh = computeDelta();
    // reversible polytropic work of an ideal gas, v dp (open system) or -p dv (closed)
    double w = ( openSystemRadio.isSelected() ? k : 1 ) / ( k - 1 ) * outlet.corps.r() * ( outlet.temperature - t1 );
    // Direct non-adiabatic: the heat is the part of dh that is not work, the work being
    // w/efficiency for a compression and w·efficiency for an expansion; the next line solves the
    // same balance for the efficiency.
    if ( !adiabatic && isProcess ) q = dh - ( compression ? w / efficiency : w * efficiency );
    if ( !adiabatic && !isProcess ) efficiency = compression ? w / ( dh - q ) : ( dh - q ) / w;
    // efficiency whose adiabatic process reaches the outlet enthalpy less the heat received
    for ( double lo = 0.01, hi = 1, i = 0; adiabatic && !isProcess && i < 30; i++ ) {
      efficiency = ( lo + hi ) / 2;
      if ( adiabaticEnthalpy( p2, efficiency ) > outlet.enthalpy - q ) lo = efficiency;
      else hi = efficiency;
    }
    // Writes the final efficiency to its field and Q back as q times massFlow with two decimals;
    // in direct adiabatic mode q is still 0, so Q shows 0.
    setEfficiency( efficiency );
    qField.setValue( q * massFlow, 2 );
  }

  /**
   * Closes this frame.
   */
  void close() {
    dispose();
  }


  /**
   * Sets the visibility of the component, positioning it at origin if shown.
   *
   * @param visible true to show, false to hide
   */
  @Override
  public void setVisible( boolean visible ) {
    if ( visible ) {
      // Every showing moves the frame to the screen origin.
      setLocation( 0, 0 );
    }
    super.setVisible( visible );
  }


  // UI Components
  JRadioButton polytropicRef = new JRadioButton();
  JRadioButton isentropicRef = new JRadioButton();
  private JLabel isentropicEffLabel = new JLabel();
  /**
   * Holds the isentropic or the polytropic efficiency, depending on the reference; only its label
   * changes.
   */
  DoubleChamp isentropicEffField = new DoubleChamp();
  JRadioButton directCalcRadio = new JRadioButton();
  JRadioButton inverseCalcRadio = new JRadioButton();
  JRadioButton setRadio = new JRadioButton();
  JRadioButton calculatedRadio = new JRadioButton();
  private JLabel polytropicCoeffLabel = new JLabel();
  DoubleChamp polytropicCoeffField = new DoubleChamp();
  JLabel pressureRatioLabel = new JLabel();
  DoubleChamp pressureRatioField = new DoubleChamp();
  private JLabel qLabel = new JLabel();
  DoubleChamp qField = new DoubleChamp();
  /**
   * Selecting it makes the listener force the polytropic reference and disable both reference
   * buttons.
   */
  JRadioButton nonAdiabaticRadio = new JRadioButton();

  /** Radio button for selecting adiabatic mode - enables isentropic/polytropic reference selection */
  JRadioButton adiabaticRadio = new JRadioButton();

}
