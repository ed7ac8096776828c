/*
 * Application module that looks up the CAWSpaceUsage and CAWSrcDBs view object instances by name;
 * each lookup casts the result to EMViewObjectImpl, so an instance of another type makes the cast
 * throw.
 */
package oracle.sysman.db.awrdashboard.model.applicationModule;

import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class AWRAppModuleAMImpl extends EMApplicationModuleImpl {

    public AWRAppModuleAMImpl() {
    }

    public EMViewObjectImpl getCAWSpaceUsage() {
        return (EMViewObjectImpl) findViewObject("CAWSpaceUsage");
    }

    public EMViewObjectImpl getCAWSrcDBs() {
        return (EMViewObjectImpl) findViewObject("CAWSrcDBs");
    }
}
