package app.diag;

import org.tigris.gef.presentation.FigText;

/**
 * A text of a diagram figure.
 */
public class LabelText extends FigText {
    public LabelText(int x, int y, int w, int h) {
        super(x, y, w, h);
    }
}
