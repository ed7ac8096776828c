/*
 * Stand-in for the application server's weblogic.management.WebLogicObjectName, the JMX name of
 * one of the server's managed beans. Not served by any registry: only the members that this
 * project's code calls, written from the callers; the name is the JMX ObjectName that it is.
 */
package weblogic.management;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class WebLogicObjectName extends ObjectName {
  public WebLogicObjectName(String name) throws MalformedObjectNameException {
    super(name);
  }
}
