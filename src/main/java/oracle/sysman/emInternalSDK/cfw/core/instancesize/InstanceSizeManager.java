package oracle.sysman.emInternalSDK.cfw.core.instancesize;

public interface InstanceSizeManager
{
}
