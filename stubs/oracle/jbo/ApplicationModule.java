/*
 * Stand-in for the business-components framework's oracle.jbo.ApplicationModule, a unit of work
 * over the database. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.jbo;

public interface ApplicationModule {
  Session getSession();

  Transaction getTransaction();

  ViewObject findViewObject(String name);

  /** The nested application module of the name, or null. */
  ApplicationModule findApplicationModule(String name);

  /** Makes a view object instance of the name from the view definition of the full name. */
  ViewObject createViewObject(String name, String viewDefName);
}
