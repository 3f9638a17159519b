package proc.thopt;

/**
 * Branch component bound to a frame.
 */
public final class BranchEditor
    extends Stage {

  /**
   * Creates a BranchEditor for the specified frame.
   *
   * @param frame the parent frame for this editor
   */
  public BranchEditor(LinkedElementFrame frame) {
    // All behaviour comes from BaseComponent; the frame is only handed on.
    super(frame);
  }
}
