package proc.thopt;

/**
 * An input stage of an element; TransfoFrame2 fills its inputs with BranchEditor stages.
 */
class Stage extends BaseComponent {
    Stage(LinkedElementFrame element) {
        super(element);
    }
}
