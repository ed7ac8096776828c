package oracle.sysman.eml.mntr.util;

/**
* @deprecated replaced by
*             {@link oracle.sysman.emSDK.core.emd.EMDLocator}
*/

@Deprecated
public class EMDLocator extends oracle.sysman.emSDK.core.emd.EMDLocator
{
}
