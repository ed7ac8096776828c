package oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.action;

public interface AdapterActionContext
{
}
