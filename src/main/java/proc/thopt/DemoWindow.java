package proc.thopt;

/**
 * Project panel subclass that only forwards to the ProjetPanel constructors.
 */
public final class DemoWindow
    extends ProjetPanel {

  /**
   * Delegates to the matching ProjetPanel constructor without adding state.
   */
  public DemoWindow() {
    super();
  }

  /**
   * Creates a DemoWindow for the specified project.
   *
   * @param project the parent ProjetDemo
   */
  public DemoWindow( ProjetDemo project ) {
    super( project );
  }

  /**
   * Creates a DemoWindow with a title and two connections.
   *
   * @param title the title
   * @param project the parent ProjetDemo
   * @param temperatureRange the first connection
   * @param fluidProperties the second connection
   */
  public DemoWindow( String title, ProjetDemo project,
      Connection temperatureRange,
      Connection fluidProperties ) {
    // Arguments are passed through unchanged; how they are used is up to the parent.
    super( title, project, temperatureRange, fluidProperties );
  }

  /**
   * Creates a DemoWindow with a title, two connections and an extra string.
   *
   * @param title the title
   * @param project the parent ProjetDemo
   * @param temperatureRange the first connection
   * @param fluidProperties the second connection
   * @param demoName the extra string passed to the parent constructor
   */
  public DemoWindow( String title, ProjetDemo project,
      Connection temperatureRange,
      Connection fluidProperties,
      String demoName ) {
    // Same as above, with the extra string also passed through.
    super( title, project, temperatureRange, fluidProperties, demoName );
  }
}
