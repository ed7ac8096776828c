package oracle.sysman.sdkImpl.cfw.core.servicetemplate;

public class DpServiceTemplateConfiguration
{
}
