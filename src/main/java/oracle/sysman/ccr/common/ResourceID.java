package oracle.sysman.ccr.common;

/**
 * Names a message of a collector message bundle: the facility (bundle) and the key.
 */
public class ResourceID extends oracle.sysman.ccr.ocmSDK.common.ResourceID
{
  public ResourceID(String facility, String name)
  {
    super(facility, name);
  }
}
