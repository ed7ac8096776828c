package oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter;

public class VirtualMachineAdapterManagerFactory
{
}
