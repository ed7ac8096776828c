/*
 * Declares an empty marker interface with no methods of its own.
 */
package oracle.sysman.emInternalSDK.core.common.events;

public abstract interface MsgParam
{
}
