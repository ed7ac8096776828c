package oracle.sysman.core.common.omsproperties;

/**
 * The repository's property definitions, as loaded by the SDK's manager; this one is the
 * instance that core code initializes and reads.
 */
public class ManagePropertyDefinition extends oracle.sysman.emSDK.omsproperties.ManagePropertyDefinition
{
  private static ManagePropertyDefinition s_instance = null;

  protected ManagePropertyDefinition()
  {
    super();
  }

  public static synchronized ManagePropertyDefinition getInstance()
  {
    if (s_instance == null)
      s_instance = new ManagePropertyDefinition();
    return s_instance;
  }
}
