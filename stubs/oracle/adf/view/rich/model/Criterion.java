/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.model.Criterion, one criterion of a search. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.adf.view.rich.model;

public abstract class Criterion
{
}
