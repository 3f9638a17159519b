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
  double ratio             = 1.0;

  // Flag: true = pressure ratio calculated, false = pressure ratio set
  boolean pressureFixed    = true;

  // Button groups for radio buttons
  private ButtonGroup adiabaticGroup  = new ButtonGroup();
  private ButtonGroup referenceGroup  = new ButtonGroup();
  private ButtonGroup pressureGroup   = new ButtonGroup();
  private ButtonGroup directionGroup  = new ButtonGroup();

  /** Creates new CompressionExpansionFrame */
  public CompressionExpansionFrame() {
    // Setup runs inside a try; any exception is printed and construction continues, so the branch
    // slots below are still created.
    try {
      final CompressionExpansionFrame frame = this;

      // These literal texts are placeholders; the resource-bundle strings set after the listeners
      // are attached replace them.
      frame.setTitle( "Transfo" );
      // With a null layout, every component is placed by setBounds, and addNotify later shifts
      // them by the window insets.
      frame.getContentPane().setLayout( null );
      // This is the content size; addNotify grows it by the decoration insets once they are known.
      frame.setSize( 700, 549 );
      frame.setVisible( false );

      frame.polytropicRef.setText( "polytropic reference" );
      frame.polytropicRef.setActionCommand( "polytropic" );
      frame.canvasPanel.add( frame.polytropicRef );
      frame.polytropicRef.setBounds( 516, 192, 180, 24 );

      frame.isentropicRef.setText( "isentropic reference" );
      frame.isentropicRef.setActionCommand( "isentropic" );
      frame.canvasPanel.add( frame.isentropicRef );
      frame.isentropicRef.setBounds( 336, 192, 180, 24 );

      frame.isentropicEffLabel.setText( "isentropic eff." );
      frame.canvasPanel.add( frame.isentropicEffLabel );
      frame.isentropicEffLabel.setBounds( 384, 228, 144, 24 );

      frame.isentropicEffField.setText( "0" );
      frame.isentropicEffField.setSelectionColor( new Color( 204, 204, 255 ) );
      frame.isentropicEffField.setSelectedTextColor( Color.black );
      frame.isentropicEffField.setCaretColor( Color.black );
      frame.isentropicEffField.setDisabledTextColor( new Color( 153, 153, 153 ) );
      frame.canvasPanel.add( frame.isentropicEffField );
      frame.isentropicEffField.setForeground( java.awt.Color.blue );
      frame.isentropicEffField.setBounds( 540, 228, 108, 24 );

      frame.directCalcRadio.setHorizontalTextPosition( SwingConstants.LEFT );
      frame.directCalcRadio.setHorizontalAlignment( SwingConstants.RIGHT );
      frame.directCalcRadio.setText( "direct calculation" );
      frame.directCalcRadio.setActionCommand( "direct calculation" );
      // No listener is attached yet, so this initial selection (and calculatedRadio's) runs no
      // listener code.
      frame.directCalcRadio.setSelected( true );
      frame.canvasPanel.add( frame.directCalcRadio );
      frame.directCalcRadio.setBounds( 336, 348, 324, 24 );

      frame.inverseCalcRadio.setHorizontalTextPosition( SwingConstants.LEFT );
      frame.inverseCalcRadio.setHorizontalAlignment( SwingConstants.RIGHT );
      frame.inverseCalcRadio.setText( "inverse calculation" );
      frame.inverseCalcRadio.setActionCommand( "inverse calculation" );
      frame.canvasPanel.add( frame.inverseCalcRadio );
      frame.inverseCalcRadio.setBounds( 336, 372, 324, 24 );

      frame.setRadio.setText( "set" );
      frame.setRadio.setActionCommand( "direct calculation" );
      frame.canvasPanel.add( frame.setRadio );
      frame.setRadio.setBounds( 588, 312, 84, 24 );

      frame.calculatedRadio.setText( "calculated" );
      frame.calculatedRadio.setActionCommand( "inverse calculation" );
      frame.calculatedRadio.setSelected( true );
      frame.canvasPanel.add( frame.calculatedRadio );
      frame.calculatedRadio.setBounds( 588, 288, 84, 24 );

      frame.polytropicCoeffLabel.setText( "polytropic coeff." );
      frame.canvasPanel.add( frame.polytropicCoeffLabel );
      frame.polytropicCoeffLabel.setBounds( 384, 252, 144, 24 );

      frame.polytropicCoeffField.setText( "0" );
      frame.polytropicCoeffField.setSelectionColor( new Color( 204, 204, 255 ) );
      frame.polytropicCoeffField.setSelectedTextColor( Color.black );
      frame.polytropicCoeffField.setCaretColor( Color.black );
      frame.polytropicCoeffField.setDisabledTextColor( new Color( 153, 153, 153 ) );
      // Read-only until "non adiabatic" is chosen; TransfoItemListener toggles it.
      frame.polytropicCoeffField.setEditable( false );
      frame.canvasPanel.add( frame.polytropicCoeffField );
      frame.polytropicCoeffField.setForeground( java.awt.Color.blue );
      frame.polytropicCoeffField.setBounds( 540, 252, 108, 24 );

      frame.pressureRatioLabel.setText( "pressure ratio >= 1" );
      frame.canvasPanel.add( frame.pressureRatioLabel );
      frame.pressureRatioLabel.setBounds( 384, 288, 204, 24 );

      frame.pressureRatioField.setText( "0" );
      frame.pressureRatioField.setSelectionColor( new Color( 204, 204, 255 ) );
      frame.pressureRatioField.setSelectedTextColor( Color.black );
      frame.pressureRatioField.setCaretColor( Color.black );
      frame.pressureRatioField.setDisabledTextColor( new Color( 153, 153, 153 ) );
      // Read-only while the ratio is "calculated"; choosing "set" makes it editable.
      frame.pressureRatioField.setEditable( false );
      frame.canvasPanel.add( frame.pressureRatioField );
      frame.pressureRatioField.setForeground( java.awt.Color.blue );
      frame.pressureRatioField.setBounds( 384, 312, 120, 24 );

      frame.qLabel.setText( "Q" );
      frame.canvasPanel.add( frame.qLabel );
      frame.qLabel.setBounds( 228, 128, 84, 24 );

      frame.qField.setText( "0" );
      frame.qField.setSelectionColor( new Color( 204, 204, 255 ) );
      frame.qField.setSelectedTextColor( Color.black );
      frame.qField.setCaretColor( Color.black );
      frame.qField.setDisabledTextColor( new Color( 153, 153, 153 ) );
      // Q stays read-only in direct calculation; inverse calculation makes it editable.
      frame.qField.setEditable( false );
      frame.canvasPanel.add( frame.qField );
      frame.qField.setForeground( java.awt.Color.red );
      frame.qField.setBounds( 324, 128, 120, 24 );

      frame.nonAdiabaticRadio.setText( "non adiabatic" );
      // TransfoItemListener dispatches on the event source, so these action commands do not select
      // a branch there.
      frame.nonAdiabaticRadio.setActionCommand( "isentropic" );
      frame.canvasPanel.add( frame.nonAdiabaticRadio );
      frame.nonAdiabaticRadio.setBounds( 540, 168, 156, 24 );

      frame.adiabaticRadio.setText( "adiabatic" );
      frame.adiabaticRadio.setActionCommand( "isentropic" );
      frame.canvasPanel.add( frame.adiabaticRadio );
      frame.adiabaticRadio.setBounds( 360, 168, 152, 24 );

      frame.addWindowListener( new LinkedWindowListener( frame ) );

      // One shared listener serves all eight radio buttons and tells them apart by source
      // identity.
      TransfoItemListener listener = new TransfoItemListener( frame );
      frame.isentropicRef.addItemListener( listener );
      frame.polytropicRef.addItemListener( listener );
      frame.directCalcRadio.addItemListener( listener );
      frame.inverseCalcRadio.addItemListener( listener );
      frame.calculatedRadio.addItemListener( listener );
      frame.setRadio.addItemListener( listener );
      frame.nonAdiabaticRadio.addItemListener( listener );
      frame.adiabaticRadio.addItemListener( listener );

      // Localized texts overwrite the placeholders set above.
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
      // Efficiency is accepted only in [0, 1]; the polytropic path keeps the same bounds under
      // another name.
      isentropicEffField.setRange( LinkedElementFrame.labels.getString( "r_isentropique" ), 0.0, 1.0 );
      // The lower bound 1.0 matches the "pressure ratio >= 1" label.
      pressureRatioField.setLowerBound( LinkedElementFrame.labels.getString( "rapport_press" ), 1.0 );
      energyType = LinkedElementFrame.labels.getString( "utile" );
      energyTypeField.setText( energyType );
      ratio = 1.0;
      isentropicEffField.setValue( ratio, 4 );
      // Listeners are attached by now, so these calls run them: the isentropic label and range are
      // reset, and "adiabatic" makes the coefficient read-only and enables both references.
      isentropicRef.setSelected( true );
      polytropicRef.setSelected( false );
      adiabaticRadio.setSelected( true );
      nonAdiabaticRadio.setSelected( false );
      adiabaticRadio.setText( LinkedElementFrame.labels.getString( "adiab" ) );
      nonAdiabaticRadio.setText( LinkedElementFrame.labels.getString( "non_adiab" ) );
      // Groups are filled only after the initial selections. Until then nothing enforces
      // exclusivity, which is why each pair above was set explicitly on both sides.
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
   * Sets the ratio value and updates the isentropic efficiency field.
   *
   * @param value the ratio value
   */
  public final void setRatio( double value ) {
    // Keeps the stored ratio and the displayed value in step; four decimals here, five in
    // loadState.
    this.ratio = value;
    this.isentropicEffField.setValue( value, 4 );
  }


  /**
   * Sets the pressure ratio field value.
   *
   * @param value the pressure ratio
   */
  public final void setPressureRatio( double value ) {
    // Display only; pressureFixed and the set/calculated choice are not touched.
    this.pressureRatioField.setValue( value, 4 );
  }


  /**
   * Loads the component state from a serialized string.
   *
   * @param state the serialized state string
   */
  @Override
  public void loadState( String state ) {
    // The superclass consumes the leading tokens of this.tokenizer; the fields below follow in a
    // fixed positional order. Inserting a field would shift every later one.
    super.loadState( state );
    String token;

    // The efficiency is read without a hasMoreTokens check, so it must be present. Every later
    // field is optional, and a shorter state leaves the remaining controls as they were.
    this.ratio = DialogUtil.parseDouble( DialogUtil.extractValue( this.tokenizer.nextToken() ), DialogUtil.fileFormat );
    this.isentropicEffField.setValue( this.ratio, 5 );

    if ( this.tokenizer.hasMoreTokens() ) {
      boolean isentropicSelected = DialogUtil.toBoolean(
          DialogUtil.extractValue( this.tokenizer.nextToken() ) );
      // Each pair is set on both sides so the two buttons never disagree, whatever the group held
      // before.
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
    // The size is taken before super.addNotify because the insets are only known once the native
    // peer exists.
    Dimension size = getSize();
    super.addNotify();

    // addNotify can run more than once; without this flag each call would grow the window and
    // shift the components again.
    if ( this.laidOut ) {
      return;
    }

    Insets insets = getInsets();
    // Example: a 700x549 content with insets left 8, right 8, top 30, bottom 8 becomes 716x587.
    setSize( insets.left + insets.right + size.width,
        insets.top + insets.bottom + size.height );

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
    // An ItemEvent also fires on deselection; only the selected state changes the label and range.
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
    // Same range as the isentropic case; only the label and the name used by the field differ.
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
    if ( !polytropicRef.isSelected() ) return steps( p2, eta, 1 );
    return 2 * steps( p2, eta, 40 ) - steps( p2, eta, 20 );
  }

  private double steps( double p2, double eta, int n ) {
    double h = inlet.enthalpy, s = inlet.entropy;
    for ( int i = 1; i <= n; i++ ) {
      double p = inlet.pressure * Math.pow( p2 / inlet.pressure, (double) i / n );
      outlet.corps.setStatePS( p, s );
      h += compression ? ( outlet.corps.H - h ) / eta : eta * ( outlet.corps.H - h );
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
    double p1 = inlet.pressure, t1 = inlet.temperature, p2 = outlet.pressure;
    if ( pressureFixed ) setPressureRatio( compression ? p2 / p1 : p1 / p2 );
    else p2 = compression ? p1 * pressureRatioField.getValue() : p1 / pressureRatioField.getValue();
    boolean adiabatic = !nonAdiabaticRadio.isSelected();
    double k = polytropicCoeffField.getValue(), q = isProcess ? 0 : qField.getValue() / massFlow;
    ratio = isentropicEffField.getValue();
    if ( isProcess && adiabatic ) setOutletPH( p2, adiabaticEnthalpy( p2, ratio ) );
    if ( isProcess && !adiabatic ) {
      outlet.corps.setState( t1 * Math.pow( p2 / p1, ( k - 1 ) / k ), p2 );
      setOutletPH( p2, outlet.corps.H );
    }
    if ( !isProcess && !adiabatic )
      polytropicCoeffField.setValue( k = 1 / ( 1 - Math.log( outlet.temperature / t1 ) / Math.log( p2 / p1 ) ), 4 );
    double dh = computeDelta();
    // reversible polytropic work of an ideal gas, v dp (open system) or -p dv (closed)
    double w = ( openSystemRadio.isSelected() ? k : 1 ) / ( k - 1 ) * outlet.corps.r() * ( outlet.temperature - t1 );
    if ( !adiabatic && isProcess ) q = dh - ( compression ? w / ratio : w * ratio );
    if ( !adiabatic && !isProcess ) ratio = compression ? w / ( dh - q ) : ( dh - q ) / w;
    // efficiency whose adiabatic process reaches the outlet enthalpy less the heat received
    for ( double lo = 0.01, hi = 1, i = 0; adiabatic && !isProcess && i < 30; i++ ) {
      ratio = ( lo + hi ) / 2;
      if ( adiabaticEnthalpy( p2, ratio ) > outlet.enthalpy - q ) lo = ratio;
      else hi = ratio;
    }
    setRatio( ratio );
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
      // The frame is always placed at the screen origin when shown.
      setLocation( 0, 0 );
    }
    super.setVisible( visible );
  }


  // UI Components
  JRadioButton polytropicRef = new JRadioButton();
  JRadioButton isentropicRef = new JRadioButton();
  private JLabel isentropicEffLabel = new JLabel();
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
  JRadioButton nonAdiabaticRadio = new JRadioButton();

  /** Radio button for selecting adiabatic mode - enables isentropic/polytropic reference selection */
  JRadioButton adiabaticRadio = new JRadioButton();

}
