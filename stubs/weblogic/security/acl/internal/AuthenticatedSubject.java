/*
 * Stand-in for the application server's weblogic.security.acl.internal.AuthenticatedSubject, a type of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.security.acl.internal;

public interface AuthenticatedSubject
{
}
