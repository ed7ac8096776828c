/*
 * Stand-in for the application server's weblogic.descriptor.SettableBean, a descriptor bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.descriptor;

public interface SettableBean
{
  boolean isSet(String propertyName);
  void unSet(String propertyName);
}
