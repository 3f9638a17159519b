package proc.thopt;

/**
 * A column view of an element, one per link key.
 */
class ColumnView extends BaseComponent {
    ColumnView(LinkedElementFrame element) {
        super(element);
    }
}
