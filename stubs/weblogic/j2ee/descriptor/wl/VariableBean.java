/*
 * Stand-in for the application server's weblogic.j2ee.descriptor.wl.VariableBean, a descriptor bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.j2ee.descriptor.wl;

public interface VariableBean
{
  String getValue();
  String getName();
  void setValue(String value);
}
