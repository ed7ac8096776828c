package oracle.sysman.cfw.core.model.impl.servicetemplate.handler;

public class XaasServiceTemplateHandler
{
}
