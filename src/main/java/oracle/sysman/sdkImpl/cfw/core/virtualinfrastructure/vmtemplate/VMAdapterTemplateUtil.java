package oracle.sysman.sdkImpl.cfw.core.virtualinfrastructure.vmtemplate;

public class VMAdapterTemplateUtil
{
}
