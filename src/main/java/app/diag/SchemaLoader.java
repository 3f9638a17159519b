package app.diag;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.JOptionPane;

import org.tigris.gef.base.Editor;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.presentation.FigEdge;
import org.tigris.gef.presentation.FigRect;

import rg.util.DialogUtil;

/**
 * Reads the diagram file DiagContext.schemaFileName of the folder DiagContext.lastDirectory into
 * the editor's graph model and layer. Plain text, one element a line, fields separated by tabs;
 * empty lines and lines starting with # are skipped:
 *   node  type  name  x  y  inletPoint  inletSubstance  inletFlow  outletPoint  outletSubstance  outletFlow
 *   edge  upstreamNodeName  downstreamNodeName
 * type is the bundle key of the process type (compression, detente, combustion, echange, laminage,
 * ext); the node gets its localized text, which createOperation expects. (x, y) is the top left
 * corner of the figure. An edge runs from the outlet port of the first node to the inlet port of
 * the second. A bad line stops the reading with the file-error message and its line number; what
 * was read before it stays.
 */
public class SchemaLoader {
    public void doIt() {
        Editor editor = (Editor) DiagContext.editor;
        File file = new File(DiagContext.lastDirectory, DiagContext.schemaFileName);
        Hashtable<String, NodeFig> figs = new Hashtable<>();
        int lineNumber = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            for (String line; (line = reader.readLine()) != null;) {
                lineNumber++;
                String[] t = line.split("\t");
                if (line.trim().equals("") || line.startsWith("#")) continue;
                if (t[0].equals("node")) {
                    ThoptNode node = t[1].equals("echange") ? new TPNode() : new ThoptNode();
                    node.type = NodeFig.messages.getString(t[1]);
                    node.name = t[2];
                    int x = Integer.parseInt(t[3]), y = Integer.parseInt(t[4]);
                    node.leftPort = port(node, t, 5, false);
                    node.rightPort = port(node, t, 8, true);
                    NodeFig fig = node.fig = (node instanceof TPNode) ? new ExchangeFig() : plainFig();
                    fig.setOwner(node);
                    fig.setName(node.name);
                    fig.setOutletText(node.rightPort.connectionName);
                    fig.addFig(fig.marker); // drawn over the body, so that hovering shows it
                    fig.unhighlight();
                    fig.setLocation(x, y);
                    editor.getGraphModel().addNode(node);
                    editor.getLayerManager().add(fig);
                    figs.put(node.name, fig);
                } else if (t[0].equals("edge")) {
                    NodeFig from = figs.get(t[1]), to = figs.get(t[2]);
                    NetEdge edge = new NetEdge();
                    edge.setSourcePort(((ThoptNode) from.getOwner()).rightPort);
                    edge.setDestPort(((ThoptNode) to.getOwner()).leftPort);
                    FigEdge fig = new FigEdge(from.rightPort, to.leftPort);
                    fig.setOwner(edge);
                    editor.getGraphModel().addEdge(edge);
                    editor.getLayerManager().add(fig);
                } else throw new IllegalArgumentException(t[0]);
            }
        } catch (IOException e) {
            JOptionPane.showMessageDialog(DiagContext.schemaFrame, NodeFig.messages.getString("Le_fichier")
                    + file + NodeFig.messages.getString("mess_54"));
        } catch (RuntimeException e) {
            JOptionPane.showMessageDialog(DiagContext.schemaFrame, NodeFig.messages.getString("fich_data_mal_conf")
                    + "\n" + e + "\n" + NodeFig.messages.getString("Fichier") + ": " + file + "; "
                    + NodeFig.messages.getString("ligne_de_donnees_") + DialogUtil.formatCount(lineNumber));
        }
    }

    /** The port of the point named in t[i], its substance t[i+1] and its flow t[i+2]. */
    private static ThoptPort port(ThoptNode node, String[] t, int i, boolean source) {
        ThoptPort port = new ThoptPort();
        port.connectionName = t[i];
        port.corpsName = t[i + 1];
        port.value = t[i + 2];
        port.isSource = source;
        node.addPort(port);
        return port;
    }

    /** The figure of the types that have none of their own: a box with its inlet and outlet ports. */
    private static NodeFig plainFig() {
        NodeFig fig = new NodeFig();
        fig.addFig(fig.body = new FigRect(-30, -15, 60, 30, Color.black, Color.white));
        fig.addFig(fig.leftPort = new FigRect(-30, -4, 8, 8, Color.black, Color.blue));
        fig.addFig(fig.rightPort = new FigRect(22, -4, 8, 8, Color.black, Color.green));
        return fig;
    }
}
