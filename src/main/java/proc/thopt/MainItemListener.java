/*
 * Reacts to the demo's auto-calculation box, auto-flow box and substance combo box by updating
 * flags on the ProjetDemo owner and its element lists.
 */
package proc.thopt;

final class MainItemListener implements java.awt.event.ItemListener
{
    private ProjetDemo demo;
    MainItemListener(ProjetDemo owner)
    {
        demo = owner;
    }

    public final void itemStateChanged(java.awt.event.ItemEvent event)
    {
        Object source;
        if((source = event.getSource()) == demo.autoCalcBox)
        {
            // Unchecking clears flagP and the autoCalc flag of every connection, transfo and node;
            // checking only sets flagP again, so element flags stay false until changed elsewhere.
            if(!demo.autoCalcBox.isSelected())
            {
                demo.flagP = false;
                int j = 0;
                // The three vectors must hold Connection, TransfoFrame and NodeFrame instances
                // respectively, or the casts fail.
                for(int count = demo.connections.size(); j < count; j++)
                {
                    ((Connection)demo.connections.elementAt(j)).autoCalc = false;
                }

                j = 0;
                for(int count = demo.transfos.size(); j < count; j++)
                {
                    ((TransfoFrame)demo.transfos.elementAt(j)).autoCalc = false;
                }

                j = 0;
                for(int count = demo.nodes.size(); j < count; j++)
                {
                    ((NodeFrame)demo.nodes.elementAt(j)).autoCalc = false;
                }

            } else
            {
                demo.flagP = true;
            }
        } else
        if(source == demo.autoFlowCheckBox)
        {
            // autoFlow always mirrors the auto-flow box state.
            if(!demo.autoFlowCheckBox.isSelected())
            {
                demo.autoFlow = false;
            } else
            {
                demo.autoFlow = true;
            }
        } else
        if(source == demo.comboBox)
            demo.applySubstanceUnits();
    }
}
