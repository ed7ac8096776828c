package oracle.sysman.emInternalSDK.cfw.core.action;

/**
 * The context of an action on an entity of any kind.
 */
public interface GenericActionContext extends CfwActionContext
{
}
