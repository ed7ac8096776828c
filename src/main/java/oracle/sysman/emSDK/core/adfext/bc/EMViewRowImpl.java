/*
 * Empty subclass of the ADF view row implementation, inheriting all behavior unchanged.
 */
package oracle.sysman.emSDK.core.adfext.bc;

import oracle.jbo.server.ViewRowImpl;

public class EMViewRowImpl extends ViewRowImpl
{
}
