/*
 * Adds no members of its own, so it behaves exactly like PCResourceMsgID.
 */
package oracle.sysman.emInternalSDK.core.patch.resource;

public class PCResourceID extends PCResourceMsgID {
	
}
