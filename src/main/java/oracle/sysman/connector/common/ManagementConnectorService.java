/*
 * A service contract that is set up within a Transaction and later destroyed.
 */
package oracle.sysman.connector.common;

import oracle.sysman.connector.common.data.Transaction;

public interface ManagementConnectorService
{
  public String destroy();

  public void setup(Transaction t) throws Exception;
}
