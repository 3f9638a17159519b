/*
 * Sends clicks from a node window's buttons to that window's methods. It matches on which button
 * object fired, not on the action command, because several buttons share the command "connexions".
 * The previous and next buttons page through the project's node list: the current window is
 * disposed, the neighbour gets its position stored in its index field, and the neighbour is shown.
 */
package proc.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ButtonListener implements ActionListener {
    private NodeFrame node;

    ButtonListener(NodeFrame n) {
        node = n;
    }

    public final void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == node.calculateButton) {

            node.Calculate();
        } else if (source == node.saveButton)
            node.saveNode();
        else if (source == node.duplicateButton)
            node.duplicate();
        else if (source == node.addBranchButton)
            node.addBranch();
        else if (source == node.suppressBranchButton)
            node.suppressBranch();
        else if (source == node.flowSettingButton)
            node.flowSettings();
        else if (source == node.suppressButton)
            node.suppressNode();
        else if (source == node.quitButton)
            node.dispose();
        else if (source == node.displayButton)
            node.showTransfo();
        else if (source == node.nextButton) {
            // Paging stops at the ends. With 5 nodes, index 4 makes next do nothing, while index 2
            // shows the node at position 3 with index 3.
            if (node.index < node.project.nodes.size() - 1) {
                node.dispose();
                NodeFrame temp = (NodeFrame) node.project.nodes.elementAt(node.index + 1);
                temp.index = node.index + 1;
                temp.setVisible(true);
            }
        } else if (source == node.previousButton) {
            if (node.index > 0) {
                node.dispose();
                NodeFrame temp = (NodeFrame) node.project.nodes.elementAt(node.index - 1);
                temp.index = node.index - 1;
                temp.setVisible(true);
            }
        }
    }
}
