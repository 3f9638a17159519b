package rg.util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * A text field holding a number. A typed value outside the field's bounds (with a message), or one
 * that is no number, is refused when the field loses the focus or Enter is pressed, and the last
 * valid value comes back.
 */
public class DoubleChamp extends JTextField {
    private double value;
    private String name = "";
    private double min = Double.NEGATIVE_INFINITY;
    private double max = Double.POSITIVE_INFINITY;
    /** the text the field last showed of its value */
    private String shown = "";

    public DoubleChamp() {
        addActionListener(e -> check());
        addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                check();
            }
        });
    }

    public void setLowerBound(String fieldName, double lower) {
        setRange(fieldName, lower, Double.POSITIVE_INFINITY);
    }

    public void setRange(String fieldName, double lower, double upper) {
        name = fieldName;
        min = lower;
        max = upper;
    }

    public void setValue(double v) {
        value = v;
        setText(shown = DialogUtil.format(v));
    }

    public void setValue(double v, int decimals) {
        value = v;
        setText(shown = DialogUtil.format(v, decimals));
    }

    /** The number shown; the last valid one while the text is no number. */
    public double getValue() {
        try {
            value = DialogUtil.toDouble(getText());
        } catch (NumberFormatException e) {
            // keeps the last valid value
        }
        return value;
    }

    /** Whether the text was changed since the field last showed its value. */
    public boolean isEdited() {
        return !getText().equals(shown);
    }

    private void check() {
        if (!isEditable())
            return;
        double old = value;
        try {
            double v = DialogUtil.toDouble(getText());
            if (v < min || v > max) {
                // the valid value is back before the message takes the focus, which checks the field again
                setValue(old);
                JOptionPane.showMessageDialog(this, name + " : " + DialogUtil.format(v) + " \u2209 ["
                        + DialogUtil.format(min) + " ; " + DialogUtil.format(max) + "]");
            } else
                value = v;
        } catch (NumberFormatException e) {
            setValue(old);
        }
    }
}
