package oracle.sysman.emInternalSDK.cfw.core.servicetype.cloud.handler;

public abstract class AbstractCloudServiceTypeHandler
{
}
