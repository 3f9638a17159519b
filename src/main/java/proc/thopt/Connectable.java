package proc.thopt;

import rg.util.Updatable;

/**
 * An element that points and other elements connect to, and that listens to their changes.
 */
interface Connectable extends Updatable {
}
