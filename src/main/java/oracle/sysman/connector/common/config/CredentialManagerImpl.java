/*
 * Manages connector credentials by delegating each operation to a ConfigDAO from ConfigDAOFactory.
 * Each method without a Transaction argument opens its own Transaction on the shared connection
 * factory. It calls the matching Transaction overload between begin and commit, rolls back and
 * rethrows on any exception, and ends the transaction in finally. The Transaction overloads bind a
 * DAO to the caller's transaction and never commit or roll back, so several calls can share one
 * unit of work. The Connection overload of deleteCredentials hands the connection straight to the
 * DAO.
 */
package oracle.sysman.connector.common.config;

import java.sql.Connection;

import oracle.sysman.connector.common.data.ConfigDAO;
import oracle.sysman.connector.common.data.ConfigDAOFactory;
import oracle.sysman.connector.common.data.ConnectionFactory;
import oracle.sysman.connector.common.data.EMConnectionServiceWrapper;
import oracle.sysman.connector.common.data.Transaction;

/**
 * Implementation class to manage connector credentials.
 */
public final class CredentialManagerImpl implements CredentialManager
{
  //  Singleton instance
  private static CredentialManager credentialMgrSingleton = null;

  /**
   * This static method returns single instance of credential manager
   *
   * @return CredentialManager, credential manager object
   */
  public static CredentialManager getInstance()
  {
    // Created on the first call and returned unchanged afterwards; the class has no instance
    // fields, so every instance behaves the same.
    if (credentialMgrSingleton == null)
    {
      credentialMgrSingleton = new CredentialManagerImpl();
    }

    return credentialMgrSingleton;
  }

  /**
   * @see oracle.sysman.connector.common.config.CredentialManager#createCredential(java.lang.String,java.lang.String, java.lang.String, java.lang.String)
   */
  public void createCredential(String connectorId, String connectorTypeId,
      String name, String value) throws Exception
  {
    ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
    // Each call gets a new Transaction, so separate calls never share one commit.
    Transaction xact = new Transaction(connFactory);

    try
    {
      xact.begin();
      // The Transaction overload below does the DAO work; only begin, commit and rollback happen
      // here.
      createCredential(connectorId, connectorTypeId, name, value, xact);
      xact.commit();
    }
    catch (Exception e)
    {
      // Rollback runs for any exception, including one thrown by commit, before the original
      // exception is rethrown.
      xact.rollback();
      // rethrow the exception to the caller
      throw e;
    }
    finally
    {
      xact.end();
    }
  }

  /**
   * @see oracle.sysman.connector.common.config.CredentialManager#modifyCredential(java.lang.String,java.lang.String, java.lang.String, java.lang.String)
   */
  public void modifyCredential(String connectorId, String connectorTypeId,
      String name, String value) throws Exception
  {
    ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
    Transaction xact = new Transaction(connFactory);

    try
    {
      xact.begin();
      // Delegates to the Transaction overload, which maps a modify onto the DAO's update.
      modifyCredential(connectorId, connectorTypeId, name, value, xact);
      xact.commit();
    }
    catch (Exception e)
    {
      xact.rollback();
      // rethrow the exception to the caller
      throw e;
    }
    finally
    {
      xact.end();
    }
  }

  /**
   * @see oracle.sysman.connector.common.config.CredentialManager#deleteCredential(java.lang.String,java.lang.String, java.lang.String)
   */
  public void deleteCredential(String connectorId, String connectorTypeId,
      String name) throws Exception
  {
    ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
    Transaction xact = new Transaction(connFactory);

    try
    {
      xact.begin();
      // Removes one named credential inside this call's own transaction.
      deleteCredential(connectorId, connectorTypeId, name, xact);
      xact.commit();
    }
    catch (Exception e)
    {
      xact.rollback();
      // rethrow the exception to the caller
      throw e;
    }
    finally
    {
      xact.end();
    }
  }

  /**
   * @see oracle.sysman.connector.common.config.CredentialManager#deleteCredentials(java.lang.String,java.lang.String)
   */
  public void deleteCredentials(String connectorId, String connectorTypeId)
      throws Exception
  {
    ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
    Transaction xact = new Transaction(connFactory);

    try
    {
      xact.begin();
      // Removes all credentials of the connector and type in one transaction, so either all go or
      // none do.
      deleteCredentials(connectorId, connectorTypeId, xact);
      xact.commit();
    }
    catch (Exception e)
    {
      xact.rollback();
      // rethrow the exception to the caller
      throw e;
    }
    finally
    {
      xact.end();
    }
  }

  /**
   * @see oracle.sysman.connector.common.config.CredentialManager#getCredential(java.lang.String, java.lang.String, java.lang.String)
   */
  public Credential getCredential(String connectorId, String connectorTypeId,
      String name) throws Exception
  {
    ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
    Transaction xact = new Transaction(connFactory);
    Credential cred = null;

    try
    {
      xact.begin();
      // Even a read runs between begin and commit, so the DAO sees the same transaction setup as
      // the writes.
      cred = getCredential(connectorId, connectorTypeId, name, xact);
      xact.commit();
    }
    catch (Exception e)
    {
      xact.rollback();
      // rethrow the exception to the caller
      throw e;
    }
    finally
    {
      xact.end();
    }

    // Reached only when no exception was thrown; end() in finally has already run.
    return cred;
  }

  /**
   * @see oracle.sysman.connector.common.config.CredentialManager#createCredential(java.lang.String, java.lang.String, java.lang.String, java.lang.String, oracle.sysman.connector.common.data.Transaction)
   */
  public void createCredential(String connectorId, String connectorTypeId,
      String name, String value, Transaction xact) throws Exception
  {
    // A DAO is fetched for each call and bound to the caller's transaction; committing is left to
    // whoever owns xact.
    ConfigDAOFactory configFactory = ConfigDAOFactory.getFactory();
    ConfigDAO configDAO = configFactory.getInstance();
    configDAO.setTransaction(xact);
    configDAO.createCredential(connectorId, connectorTypeId, name, value);
  }

  /**
   * @see oracle.sysman.connector.common.config.CredentialManager#modifyCredential(java.lang.String, java.lang.String, java.lang.String, java.lang.String, oracle.sysman.connector.common.data.Transaction)
   */
  public void modifyCredential(String connectorId, String connectorTypeId,
      String name, String value, Transaction xact) throws Exception
  {
    ConfigDAOFactory configFactory = ConfigDAOFactory.getFactory();
    ConfigDAO configDAO = configFactory.getInstance();
    configDAO.setTransaction(xact);
    // Modify maps to the DAO's updateCredential.
    configDAO.updateCredential(connectorId, connectorTypeId, name, value);
  }

  /**
   * @see oracle.sysman.connector.common.config.CredentialManager#deleteCredential(java.lang.String, java.lang.String, java.lang.String, oracle.sysman.connector.common.data.Transaction)
   */
  public void deleteCredential(String connectorId, String connectorTypeId,
      String name, Transaction xact) throws Exception
  {
    ConfigDAOFactory configFactory = ConfigDAOFactory.getFactory();
    ConfigDAO configDAO = configFactory.getInstance();
    configDAO.setTransaction(xact);
    configDAO.deleteCredential(connectorId, connectorTypeId, name);
  }

  /**
   * @see oracle.sysman.connector.common.config.CredentialManager#deleteCredentials(java.lang.String, java.lang.String, oracle.sysman.connector.common.data.Transaction)
   */
  public void deleteCredentials(String connectorId, String connectorTypeId,
      Transaction xact) throws Exception
  {
    ConfigDAOFactory configFactory = ConfigDAOFactory.getFactory();
    ConfigDAO configDAO = configFactory.getInstance();
    configDAO.setTransaction(xact);
    // Removes every credential of the connector and type in one DAO call.
    configDAO.deleteCredentials(connectorId, connectorTypeId);
  }

  /**
   * @see oracle.sysman.connector.common.config.CredentialManager#getCredential(java.lang.String, java.lang.String, java.lang.String, oracle.sysman.connector.common.data.Transaction)
   */
  public Credential getCredential(String connectorId, String connectorTypeId,
      String name, Transaction xact) throws Exception
  {
    String credString = null;
    ConfigDAOFactory configFactory = ConfigDAOFactory.getFactory();
    ConfigDAO configDAO = configFactory.getInstance();
    configDAO.setTransaction(xact);
    credString = configDAO.getCredential(connectorId, connectorTypeId, name);

    // The DAO string is wrapped as-is with the given id and name; the type id is used only for the
    // lookup and is not kept in the result.
    return new CredentialImpl(connectorId, name, credString);
  }

  /**
   * @see oracle.sysman.connector.common.config.CredentialManager#deleteCredentials(java.lang.String, java.lang.String, java.sql.Connection)
   */
  public void deleteCredentials(String connectorId, String connectorTypeId,
      Connection conn) throws Exception
  {
    ConfigDAOFactory configFactory = ConfigDAOFactory.getFactory();
    ConfigDAO configDAO = configFactory.getInstance();
    // No Transaction is set on the DAO here; the caller's connection goes directly to the DAO's
    // three-argument deleteCredentials.
    configDAO.deleteCredentials(connectorId, connectorTypeId, conn);
  }
}
