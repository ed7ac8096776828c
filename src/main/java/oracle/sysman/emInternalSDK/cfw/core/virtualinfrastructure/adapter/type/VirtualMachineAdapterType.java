package oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.type;

public interface VirtualMachineAdapterType
{
}
