package oracle.sysman.emInternalSDK.cfw.core.cloud;

/**
 * A virtual machine of a public cloud that hosts a service instance.
 */
public class VirtualMachine
{
  public VirtualMachine()
  {
  }
}
