/*
 * Stand-in for the application server's weblogic.management.mbeanservers.edit.ValidationException, an error that the server raises. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.mbeanservers.edit;

public class ValidationException extends Exception
{
}
