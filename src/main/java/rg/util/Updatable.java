package rg.util;

/**
 * An element that listens to the changes of the points and nodes it is connected to.
 */
public interface Updatable extends Calculable {
}
