/*
 * Branch dialog component that only passes its owning frame on to BaseComponent.
 */
package proc.thopt;

public final class BranchDialog extends BaseComponent {
    public BranchDialog(LinkedElementFrame f) {
        super(f);
    }
}
