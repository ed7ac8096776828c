/*
 * Empty subclass of the ADF application module implementation, inheriting all behavior unchanged.
 */
package oracle.sysman.emSDK.core.adfext.bc;

import oracle.jbo.server.ApplicationModuleImpl;

public class EMApplicationModuleImpl extends ApplicationModuleImpl
{
}
