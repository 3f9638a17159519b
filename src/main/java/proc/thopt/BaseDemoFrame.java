/*
 * Concrete subclass of ProjetDemo that declares no members of its own.
 */
package proc.thopt;

public class BaseDemoFrame extends ProjetDemo
{
}
