/*
 * On a double press in a frame's link list, looks up the link target at the selected index among
 * the project's pumps and shows that frame if one is found.
 */
package proc.thopt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class LinkListMouseListener extends MouseAdapter {
    private LinkedElementFrame adaptee;

    LinkListMouseListener(LinkedElementFrame adaptee) {
        this.adaptee = adaptee;
    }

    public final void mousePressed(MouseEvent e) {
        Object object;
        object = e.getSource();
        if (object == adaptee.linkList) {
            if (e.getClickCount() >= 2) {
                // Only the entry equal to the selected index matches. With no selection the index
                // is -1, so nothing opens.
                for (int i = 0; i < adaptee.elementNames.length; i++) {
                    if (adaptee.linkList.getSelectedIndex() == i) {
                        HeatExchangerFrame pompe;
                        pompe = adaptee.project.findPumpByName(adaptee.linkTargets[i]);
                        if (pompe != null) {
                            pompe.setVisible(true);
                        }
                    }
                } //endfor
            }
        }
    }
}
