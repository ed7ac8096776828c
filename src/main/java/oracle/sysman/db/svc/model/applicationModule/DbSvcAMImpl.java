/*
 * Exposes the module's view objects and a lookup that reads one service property through the
 * DbSvcProp1 view object.
 */
package oracle.sysman.db.svc.model.applicationModule;

import oracle.jbo.RowSetIterator;
import oracle.sysman.db.svc.model.applicationModule.common.DbSvcAM;
import oracle.sysman.db.svc.model.view.DbSvcPropVOImpl;
import oracle.sysman.db.svc.model.view.DbSvcPropVORowImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Application module implementation for DbSvcHomeModel module
 */
public class DbSvcAMImpl extends EMApplicationModuleImpl implements DbSvcAM {

    /**
     * @return DbSvcStatus1
     */
    public EMViewObjectImpl getDbSvcStatus1() {
        return (EMViewObjectImpl) findViewObject("DbSvcStatus1");
    }

    /**
     * @return DbSvcProp1
     */
    public DbSvcPropVOImpl getDbSvcProp1() {
        return (DbSvcPropVOImpl) findViewObject("DbSvcProp1");
    }
    
    /**
     * Sets target name, type and property name on the view object, runs its query, and returns the
     * PropertyValue of the first row, or an empty string when no row matches. The values set here
     * stay on the shared view object after the call.
     */
    public String initDbSvcPropData(String target, String type, String property) {
        DbSvcPropVOImpl dbsvcpropVO = (DbSvcPropVOImpl)findViewObject("DbSvcProp1");
        dbsvcpropVO.settargetName(target);
        dbsvcpropVO.settargetType(type);
        dbsvcpropVO.setpropertyName(property);
        dbsvcpropVO.executeQuery();
        
        String value = "";
        RowSetIterator iter = dbsvcpropVO.getRowSetIterator();
        if(iter.hasNext()){
            DbSvcPropVORowImpl row = (DbSvcPropVORowImpl)iter.next();
            value = row.getPropertyValue(); 
        }
       
        return value;
    }
}
