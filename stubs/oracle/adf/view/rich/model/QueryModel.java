/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.model.QueryModel:
 * the saved searches of a query component and the attributes they search on. Not served by any
 * registry: only the members that this project's code calls or implements, written from the
 * callers, which subclass it.
 */
package oracle.adf.view.rich.model;

import java.util.List;
import java.util.Map;

public abstract class QueryModel
{
  /** The attributes that the searches may use. */
  public abstract List<AttributeDescriptor> getAttributes();

  /** The searches that the application defines. */
  public abstract List<QueryDescriptor> getSystemQueries();

  /** The searches that the user saved. */
  public abstract List<QueryDescriptor> getUserQueries();

  /** A new search of the name, made from the one given. */
  public abstract QueryDescriptor create(String name, QueryDescriptor descriptor);

  public abstract void delete(QueryDescriptor descriptor);

  /** Puts the search back as it was saved. */
  public abstract void reset(QueryDescriptor descriptor);

  /** Makes the search the one that the component shows. */
  public abstract void setCurrentDescriptor(QueryDescriptor descriptor);

  /** Saves the search with the changed properties. */
  public abstract void update(QueryDescriptor descriptor, Map<String, Object> properties);
}
