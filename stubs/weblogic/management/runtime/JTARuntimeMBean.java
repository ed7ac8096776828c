/*
 * Stand-in for the application server's weblogic.management.runtime.JTARuntimeMBean, the runtime
 * bean of a server's transaction service, known by its JMX name. The application server is not
 * rebuilt. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

import weblogic.management.WebLogicMBean;

public interface JTARuntimeMBean extends WebLogicMBean {
  weblogic.management.runtime.JTATransaction[] getJTATransactions();
  void forceLocalCommit(String xid);
  void forceGlobalCommit(String xid);
  void forceLocalRollback(String xid);
  void forceGlobalRollback(String xid);
  weblogic.management.runtime.NonXAResourceRuntimeMBean[] getNonXAResourceRuntimeMBeans();
  weblogic.management.runtime.JTARecoveryRuntimeMBean[] getRecoveryRuntimeMBeans();
  weblogic.management.runtime.TransactionNameRuntimeMBean[] getTransactionNameRuntimeMBeans();
  weblogic.management.runtime.TransactionResourceRuntimeMBean[] getTransactionResourceRuntimeMBeans();
  weblogic.management.runtime.JTATransaction getJTATransaction(String xid);
  weblogic.management.runtime.PersistentStoreRuntimeMBean getTransactionLogStoreRuntimeMBean();
}
