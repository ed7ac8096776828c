package oracle.sysman.swlib.impl.component.spi;

import oracle.sysman.emSDK.swlib.ProvisionRsrc;
import oracle.sysman.emSDK.swlib.util.MessageLocalizer;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

import oracle.sysman.swlib.impl.component.metadata.CompSpiImplProperties;

/**
 * The resource keys of the component type implementations, resolved against CompSpiImplProperties;
 * a key that bundle lacks falls back to the provisioning bundle. Type metadata hands LOCALIZER to
 * the components of a plug-in, whose stored "className#key" ids name this class.
 */
public class CompSpiImplRsrc extends ProvisionRsrc
{
  private static final String RSRC_BUNDLE = CompSpiImplProperties.class.getName();

  public static final MessageLocalizer LOCALIZER =
    MessageLocalizer.createMessageLocalizer(PROVISION_LOCALIZER, RSRC_BUNDLE,
                                            CompSpiImplProperties.class.getClassLoader());

  public static final ResourceKey ERR_INVALID_PATH             = new CompSpiImplRsrc("ERR_InvalidPath");
  public static final ResourceKey ERR_MISSING_CONFIG_PROP      = new CompSpiImplRsrc("ERR_MissingConfigProp");
  public static final ResourceKey ERR_CREATING_PROPERTY_FILTER = new CompSpiImplRsrc("ERR_CreatingPropertyFilter");
  public static final ResourceKey ERR_CREATING_FORMATTER       = new CompSpiImplRsrc("ERR_CreatingFormatter");
  public static final ResourceKey ERR_CREATING_EXTENSION       = new CompSpiImplRsrc("ERR_CreatingExtension");

  /** Makes the key of the given text; public for the "className#key" lookup. */
  public CompSpiImplRsrc(String key)
  {
    super(key);
  }

  @Override
  protected MessageLocalizer getMessageLocalizer()
  {
    return LOCALIZER;
  }
}
