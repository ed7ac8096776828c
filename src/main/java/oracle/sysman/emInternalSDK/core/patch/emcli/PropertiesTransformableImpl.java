/*
 * Base for transformers that gives every property key the deploymentOptions. prefix unless a
 * subclass overrides getPropNamePrefix.
 */
package oracle.sysman.emInternalSDK.core.patch.emcli;

public abstract class PropertiesTransformableImpl
  implements PropertiesTransformable
{
  public static final String DEFAULT_PREFIX = "deploymentOptions.";
  
  public String getPropNamePrefix()
  {
    return DEFAULT_PREFIX;
  }
}
