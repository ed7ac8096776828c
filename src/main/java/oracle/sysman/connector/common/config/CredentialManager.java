package oracle.sysman.connector.common.config;

import java.sql.Connection;

import oracle.sysman.connector.common.data.Transaction;

/**
 * interface class to manage connector credentials.
 */
public interface CredentialManager
{
  /**
   * This method creates connector credential
   *
   * @param connectorId String,mgmt connector  and instance ID GUID
   * @param connectorTypeId String, mgmt connector type GUID
   * @param name String, credential name
   * @param value String, credential value
   * @exception Exception
   */
  public void createCredential(String connectorId, String connectorTypeId,
      String name, String value) throws Exception;

  /**
   * This method modifies connector credential
   *
   * @param connectorId String,mgmt connector  and instance ID GUID
   * @param connectorTypeId String, mgmt connector type GUID
   * @param name String, credential name
   * @param value String, credential value
   * @exception Exception
   */
  public void modifyCredential(String connectorId, String connectorTypeId,
      String name, String value) throws Exception;

  /**
   * This method deletes connector credential
   *
   * @param connectorId String,mgmt connector  and instance ID GUID
   * @param connectorTypeId String, mgmt connector type GUID
   * @param name String, credential name
   * @exception Exception
   */
  public void deleteCredential(String connectorId, String connectorTypeId,
      String name) throws Exception;

  /**
   * This method deletes all connector credentials associated for given connector
   *
   * @param connectorId String,mgmt connector  and instance ID GUID
   * @param connectorTypeId String, mgmt connector type GUID
   * @exception Exception
   */
  public void deleteCredentials(String connectorId, String connectorTypeId)
      throws Exception;

  /**
   * This method gets connector credential
   *
   * @param connectorId String,mgmt connector  and instance ID GUID
   * @param connectorTypeId String, mgmt connector type GUID
   * @param name String, credential name
   * @return Credential, connector credential
   * @exception Exception
   */
  public Credential getCredential(String connectorId, String connectorTypeId,
      String name) throws Exception;

  /**
   * This method creates connector credential with given connection
   *
   * @param connectorId String,mgmt connector and instance ID GUID
   * @param connectorTypeId String, mgmt connector type GUID
   * @param name String, credential name
   * @param value String, credential value
   * @param xact Transaction object
   * @exception Exception
   */
  public void createCredential(String connectorId, String connectorTypeId,
      String name, String value, Transaction xact) throws Exception;

  /**
   * This method modifies connector credential with given connection
   *
   * @param connectorId String,mgmt connector  and instance ID GUID
   * @param connectorTypeId String, mgmt connector type GUID
   * @param name String, credential name
   * @param value String, credential value
   * @param xact Transaction object
   * @exception Exception
   */
  public void modifyCredential(String connectorId, String connectorTypeId,
      String name, String value, Transaction xact) throws Exception;

  /**
   * This method deletes connector credential with given connection
   *
   * @param connectorId String,mgmt connector  and instance ID GUID
   * @param connectorTypeId String, mgmt connector type GUID
   * @param name String, credential name
   * @param xact Transaction object
   * @exception Exception
   */
  public void deleteCredential(String connectorId, String connectorTypeId,
      String name, Transaction xact) throws Exception;

  /**
   * This method deletes all connector credentials associated for connector
   *
   * @param connectorId String,mgmt connector  and instance ID GUID
   * @param connectorTypeId String, mgmt connector type GUID
   * @param xact Transaction object
   * @exception Exception
   */
  public void deleteCredentials(String connectorId, String connectorTypeId,
      Transaction xact) throws Exception;

  /**
   * This method gets connector credential for given connection
   *
   * @param connectorId String,mgmt connector  and instance ID GUID
   * @param connectorTypeId String, mgmt connector type GUID
   * @param name String, credential name
   * @param xact Transaction object
   * @return Credential, connector credential
   * @exception Exception
   */
  public Credential getCredential(String connectorId, String connectorTypeId,
      String name, Transaction xact) throws Exception;

  /**
   * This method deletes all connector credentials associated for given connector
   * with a given connection
   *
   * @param connectorId String,mgmt connector  and instance ID GUID
   * @param connectorTypeId String, mgmt connector type GUID
   * @param conn Connection object
   * @exception Exception
   */
  public void deleteCredentials(String connectorId, String connectorTypeId,
      Connection conn) throws Exception;
}
