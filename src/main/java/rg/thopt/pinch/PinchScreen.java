package rg.thopt.pinch;

import java.io.BufferedReader;

import rg.util.DoubleChamp;

/**
 * The optimisation screen.
 */
public class PinchScreen extends javax.swing.JFrame {
    public DoubleChamp efficiencyField = new DoubleChamp(), heatFlowField = new DoubleChamp(),
            accuracyField = new DoubleChamp();

    public PinchScreen(javax.swing.JFrame frame) {
    }

    public void resetScreen() {
    }

    public void clearScreen() {
    }

    public void load(BufferedReader reader, int line, String file) {
    }

    public void afterLoad() {
    }

    public boolean isActive() {
        return false;
    }
}
