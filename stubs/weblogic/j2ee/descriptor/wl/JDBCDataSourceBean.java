/*
 * Stand-in for the application server's weblogic.j2ee.descriptor.wl.JDBCDataSourceBean, a descriptor bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.j2ee.descriptor.wl;

public interface JDBCDataSourceBean
{
  weblogic.j2ee.descriptor.wl.JDBCDataSourceParamsBean getJDBCDataSourceParams();
  weblogic.j2ee.descriptor.wl.JDBCConnectionPoolParamsBean getJDBCConnectionPoolParams();
  weblogic.j2ee.descriptor.wl.JDBCDriverParamsBean getJDBCDriverParams();
  String getName();
  weblogic.j2ee.descriptor.wl.JDBCOracleParamsBean getJDBCOracleParams();
}
