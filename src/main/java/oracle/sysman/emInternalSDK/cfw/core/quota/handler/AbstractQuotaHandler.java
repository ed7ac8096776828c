package oracle.sysman.emInternalSDK.cfw.core.quota.handler;

public abstract class AbstractQuotaHandler
{
}
