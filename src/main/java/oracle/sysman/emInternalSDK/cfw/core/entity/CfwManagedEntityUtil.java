package oracle.sysman.emInternalSDK.cfw.core.entity;

public class CfwManagedEntityUtil
{
}
