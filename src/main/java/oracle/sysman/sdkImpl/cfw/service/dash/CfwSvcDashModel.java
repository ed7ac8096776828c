package oracle.sysman.sdkImpl.cfw.service.dash;

public class CfwSvcDashModel
{
}
