package oracle.sysman.emInternalSDK.cfw.core.servicetemplate;

public interface ServiceTemplateConfiguration
{
}
