package proc.thopt;

/**
 * An input stage of an element; CompressionExpansionFrame fills its inputs with BranchEditor stages.
 */
class Stage extends BaseComponent {
    Stage(LinkedElementFrame element) {
        super(element);
    }
}
