// Stand-in for the application server's weblogic.jdbc.wrapper.Array, the wrapper that a pooled
// connection of the application server hands back for a SQL array. The application server can't
// be had here; the callers test for it and unwrap the driver's array from it.
package weblogic.jdbc.wrapper;

public interface Array extends java.sql.Array, java.sql.Wrapper
{
}
