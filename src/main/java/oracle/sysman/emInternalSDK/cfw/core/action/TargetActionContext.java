package oracle.sysman.emInternalSDK.cfw.core.action;

/**
 * The context of an action on targets of the console.
 */
public interface TargetActionContext extends CfwActionContext
{
}
