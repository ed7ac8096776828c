package oracle.sysman.emInternalSDK.core.provcommon.ui;

/**
 * The constants shared by the provisioning pages' beans, validators and handlers, taken in by
 * implementing this interface. It names none of its own yet.
 */
public interface ProvCommonUIConstants
{
}
