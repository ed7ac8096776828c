/*
 * Stand-in for the application server's weblogic.jms.extensions.JMSModuleHelper, a helper of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.jms.extensions;

public class JMSModuleHelper
{
}
