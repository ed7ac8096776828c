/*
 * Declares an entity cache class that inherits all behaviour from EMEntityCache unchanged.
 */
package oracle.sysman.core.ecm.uimodel.vmlic.entity;

import oracle.sysman.emSDK.core.adfext.bc.EMEntityCache;

public class GlobalTargetPropsEOCollImpl extends EMEntityCache
{

}
