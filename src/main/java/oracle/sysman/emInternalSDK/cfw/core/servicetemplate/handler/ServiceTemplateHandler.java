package oracle.sysman.emInternalSDK.cfw.core.servicetemplate.handler;

public interface ServiceTemplateHandler
{
}
