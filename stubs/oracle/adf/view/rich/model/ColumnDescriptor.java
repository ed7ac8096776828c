/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.model.ColumnDescriptor: the description of a column of a list-of-values
 * table. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.adf.view.rich.model;

public abstract class ColumnDescriptor extends AttributeDescriptor
{
}
