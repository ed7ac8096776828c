/*
 * Stand-in for the application server's weblogic.jdbc.common.internal.DataSourceUtil, a helper of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.jdbc.common.internal;

public class DataSourceUtil
{
}
