package oracle.sysman.db.provisioning.model.datapump;

import oracle.sysman.db.provisioning.model.datapump.api.ExportDatabaseCredentials;
import oracle.sysman.db.provisioning.model.datapump.impl.ExportDatabaseCredentialsImpl;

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
}
