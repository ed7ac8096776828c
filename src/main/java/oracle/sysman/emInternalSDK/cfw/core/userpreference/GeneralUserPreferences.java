package oracle.sysman.emInternalSDK.cfw.core.userpreference;

public class GeneralUserPreferences
{
}
