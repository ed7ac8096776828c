/*
 * Application module that exposes its DBInstallations1 view object instance through one typed
 * getter.
 */
package oracle.sysman.core.ecm.uimodel.inv.applicationModule;

import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class InvDrillAMImplImpl extends EMApplicationModuleImpl {
    /**This is the default constructor.
     */

    public InvDrillAMImplImpl() {
    }


    /**Container's getter for DBInstallations1.
     */
    public EMViewObjectImpl getDBInstallations1() {
        // The cast throws ClassCastException if that instance is not an EMViewObjectImpl.
        return (EMViewObjectImpl)findViewObject("DBInstallations1");
    }

}
