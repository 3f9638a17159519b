package rg.util;

/**
 * An element of the project's dependency graph: it can be recalculated, and it is told when one of
 * the elements it depends on changes.
 */
public interface Calculable {
    boolean isCalculable();

    void Calculate();

    boolean isSuppressed();

    boolean isValidated();

    void typeModified(ModificationEvent e);
}
