/*
 * Disposes the MoistGasHeatingDialog it was built with when a window-closing event comes from that
 * dialog; events from other windows are ignored.
 */
package proc.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class HeatingDialogCloseAdapter extends WindowAdapter {
   private MoistGasHeatingDialog dialog;

   HeatingDialogCloseAdapter(MoistGasHeatingDialog t) {
      dialog = t;
   }

   public final void windowClosing(WindowEvent e) {
      Object o = e.getSource();
      if (o == dialog)
         dialog.dispose();
   }
}
