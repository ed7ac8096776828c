package oracle.sysman.emSDK.swlib.component.spi;

import oracle.sysman.emSDK.swlib.ProvisionRsrc;
import oracle.sysman.emSDK.swlib.util.MessageLocalizer;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * The resource keys of the component service provider interface: the validation messages of a
 * component's properties and references, and the value generator ids. They resolve against
 * CompSpiProperties; a key that bundle lacks falls back to the provisioning bundle.
 */
public class CompSpiRsrc extends ProvisionRsrc
{
  private static final String RSRC_BUNDLE = CompSpiProperties.class.getName();

  protected static final MessageLocalizer LOCALIZER =
    MessageLocalizer.createMessageLocalizer(PROVISION_LOCALIZER, RSRC_BUNDLE,
                                            CompSpiProperties.class.getClassLoader());

  public static final ResourceKey ERR_FILE_UPLOAD_REQUIRED  = new CompSpiRsrc("ERR_FileUploadRequired");
  public static final ResourceKey ERR_INVALID_PROPERTY      = new CompSpiRsrc("ERR_InvalidProperty");
  public static final ResourceKey ERR_INVALID_COMPONENT_URN = new CompSpiRsrc("ERR_InvalidComponentUrn");
  public static final ResourceKey ERR_WRONG_TYPE            = new CompSpiRsrc("ERR_WrongType");
  public static final ResourceKey ERR_NULL_REF_COMPONENT    = new CompSpiRsrc("ERR_NullRefComponent");
  public static final ResourceKey ERR_INAVLID_VALUE_GEN_ID  = new CompSpiRsrc("ERR_InvalidValueGenId");
  public static final ResourceKey WRN_LOWER_MATURITY        = new CompSpiRsrc("WRN_LowerMaturity");
  public static final ResourceKey WRN_INACTIVE_STATE        = new CompSpiRsrc("WRN_InactiveState");

  /** Makes the key of the given text; public for the "className#key" lookup. */
  public CompSpiRsrc(String key)
  {
    super(key);
  }

  @Override
  protected MessageLocalizer getMessageLocalizer()
  {
    return LOCALIZER;
  }
}
