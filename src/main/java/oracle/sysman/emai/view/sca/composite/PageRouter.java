/*
 * Chooses JSF navigation outcomes at runtime for composite pages. Member routing maps an assembly
 * member type to a service, reference or component outcome. Component routing maps the
 * implementation type to a BPEL, task, decision or mediator home and otherwise to an error page.
 * The test-page route reads the current composite's DN from the inter-page message bean and checks
 * its mode and state before allowing the web-service test page.
 */
package oracle.sysman.emai.view.sca.composite;

import java.util.Map;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.composite.core.impl.EMCompositeLifeCycleModel;
import oracle.sysman.emai.model.sca.composite.core.impl.EMCompositeMembersModel;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.common.AssemblyMemberType;
import oracle.sysman.emai.model.sca.share.common.ComponentType;
import oracle.sysman.emai.model.sca.share.common.CompositeMode;
import oracle.sysman.emai.model.sca.share.common.CompositeState;
import oracle.sysman.emai.model.sca.share.composite.CompositeLifeCycleModel;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

/**
 * Contains navigation cases for compositeNavigation which decisions need
 * to be made at runtime.
 */
public final class PageRouter {
    ///////////////////////////////////////////////////////////////////////////
    // Public methods.
    ///////////////////////////////////////////////////////////////////////////
    
    /**
     * Navigates to the appropriate member home page.
     * 
     * @param typeString
     * @param implType
     * @return String
     */
    public String routeToMemberHome(String typeString, String implType) {
        AssemblyMemberType type = AssemblyMemberType.create(typeString);
        
        if (type.equals(AssemblyMemberType.COMPONENT)) {
            // For components, the implementation type picks the page; for example, a BPEL implType
            // gives goToBPELHome.
            return routeToComponent(implType);
        } else if (type.equals(AssemblyMemberType.SERVICE)) {
            return "goToServiceHome";     
        } else if (type.equals(AssemblyMemberType.REFERENCE)) {
            return "goToReferenceHome";
        }
        
        // Types other than component, service or reference return null, and a null outcome keeps
        // JSF on the current page.
        return null;
    }
    
    /**
     * @param typeString
     * @return String
     */
    public String routeToComponent(String typeString) {
        ComponentType type = ComponentType.create(typeString);
        if (type.equals(ComponentType.BPEL)) {
            return "goToBPELHome";
        } else if (type.equals(ComponentType.TASK)) {
            return "goToTaskHome";
        } else if (type.equals(ComponentType.DECISION)) {
            return "goToDecisionHome";
        } else if (type.equals(ComponentType.MEDIATOR)) {
            return "goToMediatorHome";
        }
        
        // Unlike member routing, an unmatched component type leads to the error page instead of
        // returning null.
        return "goToErrorPage";
    }
    
    public String routeToSOATestPage() {
        EMCompositeMembersModel membersModel = (EMCompositeMembersModel) EMObjectUtil.getEMObject("viewScope.emai_soa_composite_interfaces", true);

        /** retrieve current composite information from InterPageMessageBean **/
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        Map params = ipmBean.getParams();
        String dnString = (String) params.get("sca_dn");
        // The sca_dn parameter is read from the message bean and parsed from its child DN format;
        // the mode and state lookups both use the parsed DN.
        CompositeDN compositeDN = CompositeDN.parseFromChildFormat(dnString);
        
        // Checks the mode of current composite
        CompositeMode currMode = 
            CompositeLifeCycleModel.getMode(membersModel.getRuntimeMBeanConn(), compositeDN, EMCompositeLifeCycleModel.getLifeCycleMBean(membersModel)); 

        // Checks state of current composite
        CompositeState currState = EMCompositeLifeCycleModel.getState(compositeDN, membersModel);
                
        // Mode is checked before state, so a composite that is both retired and off gets only the
        // retired message.
        if (CompositeMode.RETIRED.equals(currMode)) {
            AdfUtil.showMessageDialog(null, 
                                      AdfUtil.MESSAGE_TYPE.INFORMATION, 
                                      ResourceUtils.APP_RSC_BUNDLE_NAME, 
                                      "MODE_RETIRED_TEST_NOT_ALLOWED", 
                                      null);
            // After the information dialog, returning null keeps the user on the current page.
            return null;
        } else if (CompositeState.OFF.equals(currState) ) {
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, ResourceUtils.APP_RSC_BUNDLE_NAME, "STATE_OFF_TEST_NOT_ALLOWED", null);
            return null;
        } else {
            // Any mode other than retired, combined with any state other than off, reaches the
            // test page.
            return "wstest";
        }
    }

    public String routeToAuditTrail(String typeString) {
        // Returns the mediator audit trail outcome for every type string.
        return "goToMediatorAuditTrail";
    }
    
}
