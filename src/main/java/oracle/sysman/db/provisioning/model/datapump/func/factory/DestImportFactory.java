/*
 * Lazily creates one shared factory that maps a target type to a new destination-import strategy,
 * defaulting to the on-premise one.
 */
package oracle.sysman.db.provisioning.model.datapump.func.factory;

public class DestImportFactory
{
  private static DestImportFactory destImportFactory;

  private DestImportFactory()
  {
  }

  public static synchronized DestImportFactory getInstance()
  {
    if (destImportFactory == null)
    {
      destImportFactory = new DestImportFactory();
    }
    return destImportFactory;
  }

  public AbstractDestImport getDestImport(String targetType)
  {
    // A null type throws NullPointerException here; unmatched types such as oracle_database fall
    // through to the default.
    switch (targetType) 
    {
      case "oracle_pdb":
        return new OnPremiseDestImport();
      case "oracle_cloud_atp":
        return new AdbDestImport();
      case "oracle_cloud_adw":
        return new AdbDestImport();
    }
    return new OnPremiseDestImport();
  }
}
