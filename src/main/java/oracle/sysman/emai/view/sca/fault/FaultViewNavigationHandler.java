/*
 * Handles navigation actions from a fault row. Each action reads the CompositeFaultVO that the
 * page puts in the request map under "fault", resolves the application model from the view-scoped
 * fault controller's source id, and hands both to the shared NavigationHandler bean, returning its
 * outcome string. The audit trail actions first store the tab to open in page flow scope.
 * handleNoCompositeInstance shows an information dialog instead of navigating.
 */
package oracle.sysman.emai.view.sca.fault;

import java.util.Map;

import javax.faces.context.FacesContext;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.share.NavigationHandler;

public class FaultViewNavigationHandler {

    public FaultViewNavigationHandler() {
    }

    public String goToCompositeHome() {
        NavigationHandler navHandler = (NavigationHandler) AdfUtil.resolveVariable("emai_soa_composite_nav_handler");
        return navHandler.goToCompositeHome(getAppModel(), getCompositeFaultVO().
                                                           getCompositeDN());
    }

    public String goToPartitionHome() {
        NavigationHandler navHandler = (NavigationHandler) AdfUtil.resolveVariable("emai_soa_composite_nav_handler");
        // Assumes the composite DN's parent is a partition DN; any other parent type makes the
        // cast throw ClassCastException.
        return navHandler.goToPartitionHome(getAppModel(),
                                            (PartitionDN) getCompositeFaultVO().getCompositeDN().getParent());
    }

    public String goToSourceHome() {
        NavigationHandler navHandler = (NavigationHandler) AdfUtil.resolveVariable("emai_soa_composite_nav_handler");
        return navHandler.goToMemberHome(getAppModel(), 
                getCompositeFaultVO().getSource());
    }

    /**
     * Used when a fault has no composite instance to open. A rejected fault gets the
     * FAULT_REJECT_INSTANCE_DETAILS text, and any other fault gets the
     * FAULT_AUDIT_OFF_INSTANCE_DETAILS text.
     */
    public String handleNoCompositeInstance() {

        boolean isRejected = getCompositeFaultVO().getFault().isRejected();

        if (isRejected) {
            // The same localized text is passed for both message arguments of the dialog.
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                      ResourceUtils.getAppMessage("FAULT_REJECT_INSTANCE_DETAILS",
                                                                  NLSUtil.getClientLocale()),
                                      ResourceUtils.getAppMessage("FAULT_REJECT_INSTANCE_DETAILS",
                                                                  NLSUtil.getClientLocale()),
                                      false);
        } else {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                      ResourceUtils.getAppMessage("FAULT_AUDIT_OFF_INSTANCE_DETAILS",
                                                                  NLSUtil.getClientLocale()),
                                      ResourceUtils.getAppMessage("FAULT_AUDIT_OFF_INSTANCE_DETAILS",
                                                                  NLSUtil.getClientLocale()),
                                      false);
        }
        // A null outcome keeps the user on the current view, where the dialog is shown.
        return null;
    }
    
    public String goToFlowTrace() {
        NavigationHandler navHandler = (NavigationHandler) AdfUtil.resolveVariable("emai_soa_composite_nav_handler");
        return navHandler.goToFlowTrace(getAppModel(), getCompositeFaultVO().
                                                           getCompositeInstanceDN());
    }

    public String goToInstanceRecovery() {
        // Instance recovery opens the audit trail on its faults tab.
        return goToAuditTrail("faults");
    }

    public String goToFaultLogs() {
        NavigationHandler navHandler = (NavigationHandler) AdfUtil.resolveVariable("emai_soa_composite_nav_handler");
        // Unlike the other actions, this one passes the whole fault row to the handler along with
        // its source.
        return navHandler.goToFaultLogs(getAppModel(), getCompositeFaultVO().getSource(),
                                        getCompositeFaultVO());
    }

    public String goToAuditTrail() {
        return goToAuditTrail("audit");
    }
    
    /**
     * Any tab name other than "faults" takes the plain audit trail launch, though that name is
     * still written to page flow scope.
     */
    private String goToAuditTrail(final String defaultTab) {
        CompositeFaultVO compositeFaultVO = getCompositeFaultVO();
    AdfFacesContext context = AdfFacesContext.getCurrentInstance();
    Map<String, Object> pageFlowMap = context.getPageFlowScope();
    
        compositeFaultVO.getSource();
        
        // Written before the launch call so current_tab is already in page flow scope when the
        // handler runs.
        pageFlowMap.put("current_tab", defaultTab);

        NavigationHandler navHandler = (NavigationHandler) AdfUtil.resolveVariable("emai_soa_composite_nav_handler");
        if (defaultTab.equals("faults")) {
            return navHandler.launchAuditTrailFaults(getAppModel(), compositeFaultVO.
                                                                     getSource(),
                                                     compositeFaultVO.getComponentInstanceDN());
        } else {
            return navHandler.launchAuditTrail(getAppModel(), compositeFaultVO.
                                                                    getSource(),
                                               compositeFaultVO.getComponentInstanceDN());
        }
    }

    /**
     * Uses the same lookup as FaultQueryModel: the view-scoped fault_controller must be
     * resolvable, and its source id names the model.
     */
    private IAppModel getAppModel() {       
        FaultController faultController = (FaultController)AdfUtil.resolveVariable("viewScope.fault_controller");
        
        String modelId = faultController.getSourceID();
        IAppModel appModel = AppModelUtil.getModel(modelId);
        return appModel;
    }
    
    /**
     * Returns null when the request has no "fault" entry, and every caller then fails on its first
     * method call, so actions must run in a request where the fault row is set.
     */
    private CompositeFaultVO getCompositeFaultVO() {
        Map<String, Object> requestMap =
            FacesContext.getCurrentInstance().getExternalContext().getRequestMap();
        CompositeFaultVO compositeFaultVO =
            (CompositeFaultVO)requestMap.get("fault");
        return compositeFaultVO;
    }
}
