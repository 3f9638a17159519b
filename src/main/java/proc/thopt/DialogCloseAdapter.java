/*
 * Disposes the ElementFrame given at construction when a window-closing event's source is that
 * frame; events from other sources are ignored.
 */
package proc.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogCloseAdapter extends WindowAdapter {
   private ElementFrame dialog;

   DialogCloseAdapter(ElementFrame f) {
      dialog = f;
   }

   public final void windowClosing(WindowEvent e) {
      Object o = e.getSource();
      if (o == dialog)
         dialog.dispose();
   }
}
