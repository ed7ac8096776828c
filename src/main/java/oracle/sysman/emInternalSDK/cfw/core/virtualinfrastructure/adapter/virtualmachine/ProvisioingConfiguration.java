package oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine;

public interface ProvisioingConfiguration
{
}
