package oracle.sysman.emInternalSDK.cfw.core.instancesize;

public class InstanceSizeParamGroup
{
}
