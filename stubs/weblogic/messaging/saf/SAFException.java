/*
 * Stand-in for the application server's weblogic.messaging.saf.SAFException, an error that the server raises. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.messaging.saf;

public class SAFException extends Exception
{
}
