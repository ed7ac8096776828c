package oracle.sysman.db.provisioning.model.datapump;

import oracle.sysman.db.provisioning.model.datapump.api.ExportDatabaseCredentials;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.datapump.impl.ExportDatabaseCredentialsImpl;
import oracle.sysman.db.provisioning.model.datapump.impl.RemoteDatabaseConnectionImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * Makes the helpers of the export and import procedures.
 */
public class ExportDataFactory
{
  private static final ExportDataFactory s_instance = new ExportDataFactory();

  public static ExportDataFactory instance()
  {
    return s_instance;
  }

  /** The credentials of the database target of that name and type. */
  public ExportDatabaseCredentials getExportDatabaseCredentials(String dbName, String dbType)
  {
    return new ExportDatabaseCredentialsImpl(dbName, dbType);
  }

  /**
   * The database target of that name and type, reached with the credential reference.
   *
   * @throws TargetException when no such target is known
   */
  public RemoteDatabaseConnection getRemoteDatabaseConnection(String dbName, String dbType,
                                                              EMCredentialReference credRef)
    throws TargetException
  {
    TargetManager.getInstance().getTargetInstance(dbName, dbType);
    return new RemoteDatabaseConnectionImpl(dbName, dbType, credRef);
  }
}
