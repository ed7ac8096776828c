package oracle.sysman.emInternalSDK.cfw.core.setting;

public interface GeneralSettings
{
}
