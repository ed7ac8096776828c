package oracle.sysman.emInternalSDK.cfw.core.quota;

public class CfwQuotaUtil
{
}
