/*
 * Empty subclass of the ADF entity implementation, inheriting all behavior unchanged.
 */
package oracle.sysman.emSDK.core.adfext.bc;

import oracle.jbo.server.EntityImpl;

public class EMEntityImpl extends EntityImpl
{
}
