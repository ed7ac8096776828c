// Stand-in for the application server's JDBC wrapper of a character large object, which its data
// sources hand out in place of the driver's own. No data source here wraps one, so callers that
// test for it go on with the driver's object.
package weblogic.jdbc.wrapper;

public interface Clob extends java.sql.Clob, java.sql.Wrapper
{
}
