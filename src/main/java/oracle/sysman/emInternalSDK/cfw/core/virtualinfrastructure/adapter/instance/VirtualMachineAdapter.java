package oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance;

public class VirtualMachineAdapter
{
}
