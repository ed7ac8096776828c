/*
 * Exposes this application module's view object instances and its one view link to callers. Each
 * is looked up by its instance name through findViewObject or findViewLink and cast to the type
 * the caller expects. The getters keep no state of their own. Only the GuidedDiscovery1 getter
 * changes the object it returns, by setting a sort order on the instance before handing it back.
 */
package oracle.sysman.core.discovery.uimodel.applicationModule;

import oracle.jbo.server.ViewLinkImpl;
import oracle.sysman.core.discovery.uimodel.view.GuidedremoteDiscoveryVOImpl;
import oracle.sysman.core.discovery.uimodel.view.ManualremoteAddVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class DiscoverTargetsAMImpl extends EMApplicationModuleImpl {

    /**
     * Creates a new DiscoverTargetsAMImpl object.
     */
    public DiscoverTargetsAMImpl() {
    }

    /**
     * 
     * Container's getter for TargetPropertyType1
     */
    public EMViewObjectImpl getTargetPropertyType1() {
        return (EMViewObjectImpl)findViewObject("TargetPropertyType1");
    }

    /**
     * 
     * Container's getter for GuidedDiscovery1, sorted by LocalizedName
     */
    public EMViewObjectImpl getGuidedDiscovery1() {
        // The sort order is set again on every call, so any other sort a caller applied to this
        // instance is replaced by LocalizedName the next time this getter runs.
        EMViewObjectImpl vo = (EMViewObjectImpl)findViewObject("GuidedDiscovery1");
        vo.setSortBy("LocalizedName");
        return vo;
    }

    /**
     * 
     * Container's getter for ManualAdd1
     */
    public EMViewObjectImpl getManualAdd1() {
        return (EMViewObjectImpl)findViewObject("ManualAdd1");
    }


    /**
     * 
     * Container's getter for Gtp1
     */
    public EMViewObjectImpl getGtp1() {
        return (EMViewObjectImpl)findViewObject("Gtp1");
    }

    /**
     * 
     * Container's getter for PropertyEnum1
     */
    public EMViewObjectImpl getPropertyEnum1() {
        return (EMViewObjectImpl)findViewObject("PropertyEnum1");
    }

    /**
     * 
     * Container's getter for GtpVOToPropertyEnum1
     */
    public ViewLinkImpl getGtpVOToPropertyEnum1() {
        return (ViewLinkImpl)findViewLink("GtpVOToPropertyEnum1");
    }

    /**
     * 
     * Container's getter for TestMetric1
     */
    public EMViewObjectImpl getTestMetric1() {
        return (EMViewObjectImpl)findViewObject("TestMetric1");
    }

    public EMViewObjectImpl getModuleTargetType1() {
        return (EMViewObjectImpl)findViewObject("ModuleTargetType1");
    }

    public GuidedremoteDiscoveryVOImpl getGuidedremoteDiscovery1() {
        // The cast requires the GuidedremoteDiscovery1 instance to be a
        // GuidedremoteDiscoveryVOImpl; a non-null instance of another class fails here with
        // ClassCastException.
        return (GuidedremoteDiscoveryVOImpl)findViewObject("GuidedremoteDiscovery1");
    }

    public ManualremoteAddVOImpl getManualremoteAdd1() {
        return (ManualremoteAddVOImpl)findViewObject("ManualremoteAdd1");
    }


    /**
     * 
     * Container's getter for ManualremoteAdd2
     */
    public ManualremoteAddVOImpl getManualremoteAdd2() {
        return (ManualremoteAddVOImpl)findViewObject("ManualremoteAdd2");
    }

}
