package oracle.sysman.emInternalSDK.cfw.core.servicelicense;

public class LicenseInfo
{
}
