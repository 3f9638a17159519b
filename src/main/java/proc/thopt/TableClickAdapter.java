/*
 * Forwards mouse presses to the ElementFrame's onMouseClick only when they come from that frame's
 * table field.
 */
package proc.thopt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TableClickAdapter extends MouseAdapter {
   private ElementFrame table;

   TableClickAdapter(ElementFrame t) {
      table = t;
   }

   public final void mousePressed(MouseEvent e) {
      Object o = e.getSource();
      if (o == table.table)
         table.onMouseClick(e);
   }
}
