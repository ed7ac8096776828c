package oracle.sysman.emInternalSDK.cfw.core.userpreference;

public interface UserPreferenceManager
{
}
