/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.model.ConjunctionCriterion, the criteria of a search joined by a
 * conjunction. Not served by any registry: only the members that this project's code names and calls.
 */
package oracle.adf.view.rich.model;

import java.util.List;

public abstract class ConjunctionCriterion extends Criterion
{
  /** The criteria that the conjunction joins. */
  public abstract List<Criterion> getCriterionList();

  /** Sets how the criteria are joined; a criterion that can change its conjunction overrides it. */
  public void setConjunction(Conjunction conjunction)
  {
    throw new UnsupportedOperationException("setConjunction");
  }

  /** How a criterion is joined to the ones before it; NONE for the first. */
  public enum Conjunction
  {
    AND,
    OR,
    NONE
  }
}
