package app.diag;

/**
 * Opens the diagram editor of a project.
 */
public class Schema {
    public Schema(proc.thopt.ProjetDemo project) {
        DiagContext.project = project;
    }
}
