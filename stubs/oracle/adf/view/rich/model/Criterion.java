/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.model.Criterion, one
 * criterion of a query: an attribute's condition or a conjunction of criteria. Not served by any
 * registry: written from the callers, which subclass it.
 */
package oracle.adf.view.rich.model;

public abstract class Criterion
{
}
