package oracle.sysman.emSDK.core.sec.credstore;

/**
 * The credential type metadata service as the plug-ins see it: they register how their credential
 * types are handled, with the console's credential type metadata service.
 */
public class EMCredTypeMetadataService
{
  private static final EMCredTypeMetadataService s_instance = new EMCredTypeMetadataService();

  private EMCredTypeMetadataService()
  {
  }

  public static EMCredTypeMetadataService getInstance()
  {
    return s_instance;
  }

  /** Registers the handling of a credential type of a target type. */
  public void registerCredtypeConfig(EMCredTypeConfig config) throws EMCredentialException
  {
    oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService.getInstance()
      .registerCredentialTypeConfig(config);
  }

  /** Makes the credential type the default one of the target type. */
  public void registerDefaultCredType(String targetType, String credType) throws EMCredentialException
  {
    oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService.getInstance()
      .registerDefaultCredType(targetType, credType);
  }

  /** The names of the monitoring credential sets of the target type. */
  public java.util.List<String> getMonitoringCredentialSets(String targetType) throws EMCredentialException
  {
    java.util.List<String> names = new java.util.ArrayList<String>();
    for (oracle.sysman.emSDK.core.target.NVPair set :
         oracle.sysman.core.sec.credstore.EMCredentialUtil.getAllMonitoringCredentialSets(targetType))
      names.add(set.getName());
    return names;
  }

  /** The metadata (columns, allowed values) of a credential type of a target type. */
  public oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeMetadata getCredTypeMetadata(String targetType, String credType)
    throws EMCredentialException
  {
    return oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService.getInstance()
      .getCredTypeMetadata(targetType, credType);
  }
}
