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
   * Creates a DemoWindow with a name and its inlet and outlet points.
   *
   * @param name the process name
   * @param project the parent ProjetDemo
   * @param inlet the inlet point
   * @param outlet the outlet point
   */
  public DemoWindow( String name, ProjetDemo project,
      Connection inlet,
      Connection outlet ) {
    // Arguments are passed through unchanged; how they are used is up to the parent.
    super( name, project, inlet, outlet );
  }

  /**
   * Creates a DemoWindow with a name, its inlet and outlet points and its project-file line.
   *
   * @param name the process name
   * @param project the parent ProjetDemo
   * @param inlet the inlet point
   * @param outlet the outlet point
   * @param line the project-file line passed to the parent constructor
   */
  public DemoWindow( String name, ProjetDemo project,
      Connection inlet,
      Connection outlet,
      String line ) {
    // Same as above, with the line also passed through.
    super( name, project, inlet, outlet, line );
  }
}
