/*
 * Declares an empty class with no fields, constructors or methods.
 */
package oracle.sysman.core.lm.ui.task;

public class TaskSearchEventConsumer
{
}
