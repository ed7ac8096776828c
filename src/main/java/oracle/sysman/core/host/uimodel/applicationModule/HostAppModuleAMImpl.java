/*
 * An application module that finds its child view object instances by name and runs host queries
 * for a given target name and type. executeGSQuery binds the two values into the general-section
 * view object and executes it. executeConfigQuery binds them into the configuration view object,
 * then into two view objects of the nested module EcmSnapshotAM1, and then has the storage view
 * object fetch values for the target name. Both methods return a fixed status string rather than
 * data, and callers read rows from the view objects afterwards. Each getter casts the
 * findViewObject result, so an instance configured with another class raises ClassCastException.
 */
package oracle.sysman.core.host.uimodel.applicationModule;

import oracle.jbo.ApplicationModule;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.core.host.uimodel.applicationModule.common.HostAppModuleAM;
import oracle.sysman.core.host.uimodel.view.HostGenaralSectionVOImpl;
import oracle.sysman.core.host.uimodel.view.HostStorageVO1Impl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class HostAppModuleAMImpl extends EMApplicationModuleImpl implements HostAppModuleAM {

    /**
     * This is the default constructor.
     */
    public HostAppModuleAMImpl() {
    }

    public HostGenaralSectionVOImpl getHostGenaralSection1() {

        return (HostGenaralSectionVOImpl) findViewObject("HostGenaralSection1");
    }


    public EMViewObjectImpl getHostDiagnostics1() {
        return (EMViewObjectImpl) findViewObject("HostDiagnostics1");
    }

    public EMViewObjectImpl getHostdiagnosticsTS1() {
        return (EMViewObjectImpl) findViewObject("HostdiagnosticsTS1");
    }

    public EMViewObjectImpl getHostDiagnosticsAlertDetail1() {
        return (EMViewObjectImpl) findViewObject("HostDiagnosticsAlertDetail1");
    }

    /**
     * Container's getter for HostTargets1.
     * @return HostTargets1
     */
    public EMViewObjectImpl getHostTargets1() {
        return (EMViewObjectImpl) findViewObject("HostTargets1");
    }

    /**
     * Container's getter for HostConfiguration1.
     * @return HostConfiguration1
     */
    public EMViewObjectImpl getHostConfiguration1() {
        return (EMViewObjectImpl) findViewObject("HostConfiguration1");
    }

    /**
     * Container's getter for EcmSnapshotAM1.
     * @return EcmSnapshotAM1
     */
    public ApplicationModuleImpl getEcmSnapshotAM1() {
        return (ApplicationModuleImpl) findApplicationModule("EcmSnapshotAM1");
    }

    @Override
    public String executeGSQuery(String tn, String tt){
        // The null checks leave each local equal to its argument in every case, so a null name or
        // type is bound as a null parameter value.
        String targetName = null;
        String targetType = null;
        if(tn != null){
            targetName = tn;
        }  
        if(tt != null){
            targetType = tt;
        }
        
        ViewObject voHostGeneralSectionDetails = this.getHostGenaralSection1();
        voHostGeneralSectionDetails.setNamedWhereClauseParam("targetName", targetName);
        voHostGeneralSectionDetails.setNamedWhereClauseParam("targetType", targetType);
        // Both bind values must be set before executing; otherwise the query runs with whatever
        // values were bound on the previous call.
        voHostGeneralSectionDetails.executeQuery();
        // The string is the same however many rows the query returned, so it only signals that the
        // call completed without an exception.
        return "host-general-vo-ok";        
    }

    @Override
    public String executeConfigQuery(String tn, String tt){
        String targetName = null;
        String targetType = null;
        if(tn != null){
            targetName = tn;
        }  
        if(tt != null){
            targetType = tt;
        }
        
        ViewObject voHostConfigSectionDetails = this.getHostConfiguration1();
        // This view object's bind variables are named TARGET_NAME and TARGET_TYPE, unlike the
        // other view objects. The names must match the variables declared on it.
        voHostConfigSectionDetails.setNamedWhereClauseParam("TARGET_NAME", targetName);
        voHostConfigSectionDetails.setNamedWhereClauseParam("TARGET_TYPE", targetType);
        voHostConfigSectionDetails.executeQuery();

        //ecm main table
        ApplicationModule  ecmAppModule = this.getEcmSnapshotAM1();
        ViewObject voEcmHostHwOsSumm = ecmAppModule.findViewObject("EcmHostHwOsSummary1");
        voEcmHostHwOsSumm.setNamedWhereClauseParam("targetName", targetName);
        voEcmHostHwOsSumm.setNamedWhereClauseParam("targetType", targetType);
        voEcmHostHwOsSumm.executeQuery();

        // Only the name is bound here, not the type. The named criteria is applied again on every
        // call before executing, so its conditions are part of this query.
        ViewObjectImpl voEcmHostHwCpu = (ViewObjectImpl)ecmAppModule.findViewObject("EcmHwCpu1");
        voEcmHostHwCpu.setNamedWhereClauseParam("targetName", targetName);
        ViewCriteria hcVC = voEcmHostHwCpu.getViewCriteria("EcmHwCpuVOCriteria");
        voEcmHostHwCpu.applyViewCriteria(hcVC);
        voEcmHostHwCpu.executeQuery();

        //storage
        HostStorageVO1Impl voHostStorage1 = this.getHostStorageVO1_1();
        // This binds the name and executes in one call. The storage rows come from a stored
        // procedure rather than a SQL query; see HostStorageVO1Impl.
        voHostStorage1.initParamValues(targetName);
        
        return "host-config-vo-ok";
    }
    /**
     * Container's getter for HostStorageVO1_1.
     * @return HostStorageVO1_1
     */
    public HostStorageVO1Impl getHostStorageVO1_1() {
        return (HostStorageVO1Impl)findViewObject("HostStorageVO1_1");
    }
}
