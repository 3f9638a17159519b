/*
 * Static fields shared by the diagram classes. Schema sets the project, editor, graph model,
 * frame, folder and file name before loading.
 */
package app.diag;

/**
 * The diagram editor's shared state.
 */
public final class DiagContext {
    private DiagContext() {
    }

    public static Object editor;
    public static Object graphModel;
    public static javax.swing.JFrame schemaFrame;
    public static proc.thopt.ProjetDemo project;
    public static String lastDirectory = "";
    public static String schemaFileName = "";
    public static boolean nonInteractive;
}
