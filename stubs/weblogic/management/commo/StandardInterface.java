/*
 * Stand-in for the application server's weblogic.management.commo.StandardInterface, a type of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.commo;

public interface StandardInterface
{
  javax.management.ObjectName wls_getObjectName();
}
