/*
 * Stand-in for the application server's weblogic.jdbc.utils.JDBCURLHelperFactory, a helper of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.jdbc.utils;

public class JDBCURLHelperFactory
{
}
