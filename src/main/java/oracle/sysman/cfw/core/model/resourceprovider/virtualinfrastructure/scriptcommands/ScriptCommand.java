package oracle.sysman.cfw.core.model.resourceprovider.virtualinfrastructure.scriptcommands;

public interface ScriptCommand
{
}
