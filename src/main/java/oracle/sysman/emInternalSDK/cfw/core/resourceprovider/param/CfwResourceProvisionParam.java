package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.param;

/**
 * The parameters of a resource provisioning that the console's pages hand on to one another.
 */
public class CfwResourceProvisionParam
{
  public CfwResourceProvisionParam()
  {
  }
}
