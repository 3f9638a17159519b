package proc.thopt;

/**
 * The component type of a node.
 */
class ComponentType extends BaseComponent {
}
