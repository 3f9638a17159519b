/*
 * Abstract base whose two constructors do nothing; the element argument is ignored.
 */
package proc.thopt;

public abstract class BaseComponent
{

    public BaseComponent()
    {
    }

    public BaseComponent(LinkedElementFrame element)
    {
        this();
    }

}
