package oracle.sysman.emInternalSDK.vi.webservice.consumer;

import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class is to represent known Manager but unsupported versions of the
 * REST API supported by client side toolkit.
 */
@SuppressWarnings("serial")
public class VersionNotSupportedException
    extends Exception
{
  /**
   * Logger instance
   */
  private static final Logger LOGGER = Logger.getLogger(ManagerNotFoundException.class);

  /**
   * Constructs the unsupported version exception
   * 
   * @param version
   *          the unsupported version
   */
  public VersionNotSupportedException(final String version, final List<String> supportedVersions, final ResourceModel model)
  {
    // The list is stored as given and returned as is by getSupportedVersions.
    this.version = version;
    this.supportedVersions = supportedVersions;
    // The model may be null; getResourceModel then returns null.
    this.model = model;
  }

  /**
   * Gets the supported versions
   * 
   * @return supportedVersions
   */
  public List<String> getSupportedVersions() { return this.supportedVersions; }

  /**
   * Gets the manager version that is unsupported by the toolkit
   * 
   * @return version
   */
  public String getManagerVersion() { return this.version; }

  /**
   * gets the ResourceModel
   * 
   * @return resourceModel
   */
  public ResourceModel getResourceModel() {
    return this.model;
  }

  private List<String> supportedVersions = null;
  private ResourceModel model  = null;
  private String version = null;
}
