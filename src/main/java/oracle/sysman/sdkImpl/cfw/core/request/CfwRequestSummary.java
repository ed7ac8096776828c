package oracle.sysman.sdkImpl.cfw.core.request;

public class CfwRequestSummary
{
}
