package oracle.sysman.emInternalSDK.cfw.core.metric;

public class CfwCloudMetric
{
}
