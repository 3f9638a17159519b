package app.diag;

import org.tigris.gef.presentation.FigText;

/**
 * A text of a diagram figure.
 */
public class NameText extends FigText {
    public NameText(int x, int y, int w, int h) {
        super(x, y, w, h);
    }
}
