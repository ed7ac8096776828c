/*
 * Stand-in for the business-components framework's oracle.jbo.common.JBOClass. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.jbo.common;

public class JBOClass {
  /** The named class, loaded by the thread's class loader. */
  public static Class forName(String name) throws ClassNotFoundException {
    return Class.forName(name, true, Thread.currentThread().getContextClassLoader());
  }
}
