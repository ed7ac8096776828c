/*
 * Empty subclass of the ADF entity cache, with no fields or overrides.
 */
package oracle.sysman.emSDK.core.adfext.bc;

import oracle.jbo.server.EntityCache;

public class EMEntityCache extends EntityCache
{
}
