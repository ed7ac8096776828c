/*
 * Stand-in for the application server's weblogic.j2ee.descriptor.wl.JDBCDataSourceParamsBean, a
 * descriptor bean of the server. The application server is not rebuilt and no registry serves it:
 * only the members that this project's code calls, written from the callers.
 */
package weblogic.j2ee.descriptor.wl;

public interface JDBCDataSourceParamsBean
{
  String getDataSourceList();
  String[] getJNDINames();
  void setJNDINames(String[] jndiNames);
  String getScope();
  Object getGlobalTransactionsProtocol();
}
