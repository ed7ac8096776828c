/*
 * View object class for AddRemHost, with no behavior beyond the inherited class.
 */
package oracle.sysman.core.agentpush.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class AddRemHostVOImpl extends EMViewObjectImpl
{


}
