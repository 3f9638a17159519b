package proc.thopt;

import java.awt.Frame;

import javax.swing.JFrame;

/**
 * A pilot window: it drives the project of the main window through its public calls
 * (updatePoint, calcThopt, getProperties, ...). The main window builds it from its class.
 */
public class PilotFrame extends JFrame {
    /** the project the pilot drives: the main window's */
    protected ProjetDemo project;
    /** the parameters line the project file keeps for the pilot */
    protected String parameters = "";

    public PilotFrame() {
        for (Frame f : Frame.getFrames())
            if (f instanceof ProjetDemo && f.isDisplayable())
                project = (ProjetDemo) f;
        setSize(420, 300);
        setLocation(300, 150);
    }

    public void readCompParameters(String line) {
        parameters = line;
    }
}
