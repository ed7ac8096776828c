package oracle.sysman.sdkImpl.cfw.service.dash;

public interface CfwRow
{
}
