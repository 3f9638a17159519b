package app.diag;

/**
 * A text of a diagram figure: the NameText under the name that its caller uses.
 */
public class LabelText extends NameText {
    public LabelText(int x, int y, int w, int h) {
        super(x, y, w, h);
    }
}
