package oracle.sysman.emInternalSDK.cfw.core.userpreference.handler;

public abstract class AbstractUserPreferenceHandler
{
}
