/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.model.ConjunctionCriterion, the criteria of a search joined by a
 * conjunction. Not served by any registry: only the members that this project's code names.
 */
package oracle.adf.view.rich.model;

public abstract class ConjunctionCriterion extends Criterion
{
  /** How a criterion is joined to the ones before it; NONE for the first. */
  public enum Conjunction
  {
    AND,
    OR,
    NONE
  }
}
