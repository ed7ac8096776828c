package oracle.sysman.cfw.core.model.request.command;

public interface ScriptDpFunction
{
}
