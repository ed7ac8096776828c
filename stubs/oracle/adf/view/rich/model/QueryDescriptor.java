/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.model.QueryDescriptor:
 * the criteria of a query component's search, and the modes (basic, advanced) in which the
 * component shows them. Not served by any registry: only the members that this project's code
 * names.
 */
package oracle.adf.view.rich.model;

public abstract class QueryDescriptor
{
  /** How the query component shows the search criteria. */
  public enum QueryMode
  {
    BASIC,
    ADVANCED
  }

  public abstract String getName();

  public abstract ConjunctionCriterion getConjunctionCriterion();

  /** A descriptor whose conjunction can be replaced overrides this; the others refuse. */
  public void setConjunctionCriterion(ConjunctionCriterion criterion)
  {
    throw new UnsupportedOperationException("setConjunctionCriterion");
  }

  /** The criterion that the user works on, or null. */
  public abstract AttributeCriterion getCurrentCriterion();

  public abstract void setCurrentCriterion(AttributeCriterion criterion);

  /** Adds a criterion on the named attribute. */
  public abstract void addCriterion(String name);

  public abstract void removeCriterion(Criterion criterion);

  /** Shows the criteria in the mode. */
  public abstract void changeMode(QueryMode mode);

  /** How the query component shows the query (its hints by name). */
  public abstract java.util.Map<String, Object> getUIHints();
}
