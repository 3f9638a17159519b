package proc.thopt;

/**
 * A correlation slot of an element.
 */
class Correlation extends BaseComponent {
}
