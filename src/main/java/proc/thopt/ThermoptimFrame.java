/*
 * Main window that adds an optional pinch-analysis screen to the inherited demo frame.
 * pinchScreenPanel stays null until loadOptim or showHelpNotice creates a PinchScreen. reset,
 * reset2, onClear, afterLoad, displayComponent and onCalculated each test it for null before use.
 * onClear drops it, so the next request builds a fresh screen.
 */
package proc.thopt;

import java.awt.Cursor;
import java.io.BufferedReader;
import java.util.Vector;

import javax.swing.JOptionPane;

import rg.thopt.pinch.PinchScreen;
import rg.util.DialogUtil;

/**
 * La classe de la fenêtre principale du logiciel.
 */
public class ThermoptimFrame extends BaseDemoFrame
{

    public PinchScreen pinchScreenPanel;

    public ThermoptimFrame()
    {
        pinchScreenPanel = null;
    }
	
    public final void disableOptim()
    {
    	
    }
 
    public final synchronized void reset()
    {
    	super.reset();
        if(pinchScreenPanel != null){
            pinchScreenPanel.resetScreen();
        }
    }

    /**
     * Any previous screen is cleared before a new PinchScreen reads from the reader, starting line
     * and file name, and the new screen replaces the old reference.
     */
    public final void loadOptim(BufferedReader reader, int line, String file)
    {
        setTitle((new StringBuffer()).append("THERMOPTIM Java.    ").append(messages.getString("Copyright_P._Durand_1999")).append("    ").append(messages.getString("charge_optim")).toString());
        if(pinchScreenPanel != null){
            pinchScreenPanel.clearScreen();
        }
        pinchScreenPanel = new PinchScreen(this);
        pinchScreenPanel.load(reader, line, file);
    }

    public final void afterLoad()
    {
        // When a pinch screen exists, only its afterLoad runs and the inherited afterLoad is
        // skipped.
        if(pinchScreenPanel != null)
        {
            pinchScreenPanel.afterLoad();
        } else
        {
            super.afterLoad();
        }
    }
    
    /**
     * Shows the component of the given type and name.
     */
    public void displayComponent(Vector vector)
    {
        // Element 0 is the component type and element 1 its name; an unknown type, or a name that
        // is not found, does nothing.
        String type = (String)vector.elementAt(0);
        String name = (String)vector.elementAt(1);
        if(type.equals("process"))
        {
            TransfoFrame transfo;
            if((transfo = findLoadByName(name)) != null)
            {
                transfo.setVisible(true);
                return;
            }
        } else
        if(type.equals("point"))
        {
            LinkedElementFrame point;
            if((point = findConnectionByName(name)) != null)
            {
                point.setVisible(true);
                return;
            }
        } else
        if(type.equals("node"))
        {
            NodeFrame node;
            if((node = findSourceByName(name)) != null)
            {
                node.setVisible(true);
                return;
            }
        } else
        if(type.equals("hX"))
        {
            HeatExchangerFrame exchanger;
            if((exchanger = findPumpByName(name)) != null)
            {
                exchanger.setVisible(true);
                return;
            }
        } else
        if(type.equals("pinchScreen"))
        {
            if(pinchScreenPanel != null)
            {
                pinchScreenPanel.setVisible(true);
                return;
            }
        } else
        if(type.equals("T0_exer\260C"))
            DialogUtil.exerciseT0 = DialogUtil.toDouble(name) + DialogUtil.kelvinOffset;
    }

    public final void reset2()
    {
    	super.reset2();
    	
        if(pinchScreenPanel != null) {
            pinchScreenPanel.clearScreen();
        }
    }
    
    final void onClear() {
        if(pinchScreenPanel != null) {
            pinchScreenPanel.resetScreen();
        }
        // After the reset the reference is dropped, so the next showHelpNotice builds a new
        // screen.
        pinchScreenPanel = null;
    }

    public final void showHelpNotice()
    {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The screen is created on first use; enabled is set and the screen shown only when
        // isActive is true, otherwise a menuNonAccess message appears.
        if(pinchScreenPanel == null)
            pinchScreenPanel = new PinchScreen(this);
        if(pinchScreenPanel.isActive())
        {
            enabled = true;
            pinchScreenPanel.show();
        } else
        {
            JOptionPane.showMessageDialog(this, messages.getString("menuNonAccess"));
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public final void onCalculated()
    {
        if(pinchScreenPanel != null)
        {
            // Copies the main frame's efficiency, heat flow and accuracyChamp values into the
            // pinch screen fields with 5, 2 and 2 digits.
            pinchScreenPanel.efficiencyField.setValue(efficiencyField.getValue(), 5);
            pinchScreenPanel.heatFlowField.setValue(heatFlow.getValue(), 2);
            pinchScreenPanel.purchasedEnergyField.setValue(accuracyChamp.getValue(), 2);
        }
    }

    public final String getVersionText()
    {
        return (new StringBuffer()).append(messages.getString("version")).append(DialogUtil.format(DialogUtil.version, 2)).append(" demonstration\n\n").toString();
    }

    /**
     * These three handlers, called by the action listener for three menu items, do nothing in this
     * frame.
     */
    public final void showUnavailableMenuH()
    {
    }

    public final void showUnavailableMenuI()
    {
    }

    public final void showUnavailableMenuJ()
    {
    }
}
