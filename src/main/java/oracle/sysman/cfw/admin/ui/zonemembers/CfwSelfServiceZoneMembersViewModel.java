/*
 * Backs a zone members region. A pre-task hook records the zone target and a member search
 * parameter, then runs one of two bound operations to load members. An action listener later
 * navigates to the service instances page with a filter scoped to that target, so it relies on the
 * pre-task or the setters having filled the name and type first.
 */
package oracle.sysman.cfw.admin.ui.zonemembers;

import java.util.HashMap;
import java.util.Map;

import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.binding.OperationBinding;
import oracle.sysman.cfw.admin.model.rsrcprov.zone.members.search.ZoneMembersSearchParam;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.CfwServiceInstanceFilterParam;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.service.ui.util.CfwServiceUiUtil;

public class CfwSelfServiceZoneMembersViewModel extends EMObject
{

    private String targetName  = null;
    private String targetType  = null;
    private ZoneMembersSearchParam cloudMembersParam;
    private static final Logger m_log =
        Logger.getLogger(CfwSelfServiceZoneMembersViewModel.class);
    /**
     * This outcome is passed to the JSF navigation handler in navigateToInstancesPage.
     */
    private final String SERVICE_INSTANCES_LISTING_OUTCOME =
        "navigateToServiceInstancesPage";
    private final String CFW_SERVICE_INSTANCE_FILTER_PARAM_KEY =
        "cfwServiceInstanceFilterParam";

    public CfwSelfServiceZoneMembersViewModel()
    {
        super();
    }


    /**
     * Null arguments leave the previous target name or type in place rather than clearing them.
     * Any exception is logged and swallowed, including a ClassCastException when the parameter is
     * not a ZoneMembersSearchParam, and "init_model" is returned either way.
     */
    public String regionPreTask(Object tn, Object tp,
                                Object cloudMembersSearchParam)
    {

        try
        {
            if(tn!= null)
                this.targetName = tn.toString();
            if(tp!= null)
                this.targetType = tp.toString();
           
            if(cloudMembersSearchParam==null){
                InterPageMessageBean ipmBean =
                    InterPageMessageBean.getCurrentInstance();
                // This is the fallback when the region got no parameter. The result may still be
                // null, which selects the zone-name path below.
                cloudMembersSearchParam = ipmBean.getParams().get("cloudMembersSearchParam");    
            }
            this.cloudMembersParam = (ZoneMembersSearchParam) cloudMembersSearchParam;
            initializeMembersData();
            
        }
        catch (Exception e)
        {
            m_log.severe("An error occurred in regionPreTask in CfwSelfServiceZoneMembersViewModel",
                         e);
        }
        return "init_model";
    }

    private void initializeMembersData()
    {
        if (this.cloudMembersParam != null)
        {
            OperationBinding op =
                CfwAdminUiUtil.findOperation("initializeWithFilterParams");
            Map params = op.getParamsMap();
            params.put("filterList", this.cloudMembersParam.getMemberFilterList());
            // zoneName is added only when the name and type are both non-empty and the type is not
            // oracle_cloud. Otherwise the filter list alone drives the load.
            if(!CfwAdminUiUtil.isEmpty(this.targetName)&& !CfwAdminUiUtil.isEmpty(this.targetType) && !(this.targetType.equals("oracle_cloud")))
                params.put("zoneName", this.targetName);
            op.execute();
        } else {
            OperationBinding op = null;
            // With no search parameter and an empty target name, no operation runs. If the type is
            // empty or oracle_cloud, initializeWithZoneName still executes, just without a
            // zoneName.
            if(!CfwAdminUiUtil.isEmpty(this.targetName)){
                op =
                    CfwAdminUiUtil.findOperation("initializeWithZoneName");
                Map params = op.getParamsMap();
                if(!CfwAdminUiUtil.isEmpty(this.targetType) && !(this.targetType.equals("oracle_cloud")))
                    params.put("zoneName", this.targetName);
                op.execute();
            }    
        }
    }

    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    public String getTargetType()
    {
        return targetType;
    }

    public void navigateToInstancesPage(ActionEvent actionEvent)
    {
        CfwServiceInstanceFilterParam m_cfwFilterParam =
            new CfwServiceInstanceFilterParam();
        // This checks only for null, so empty strings still produce a resource provider entity.
        // Without both values the filter is left unscoped.
        if (getTargetName() != null && getTargetType() != null)
        {
            CfwManagedEntityInfo rsrcProvEntity =
                new CfwManagedEntityInfo(getTargetName(), getTargetType());
            m_cfwFilterParam.setResourceProviderEntity(rsrcProvEntity);
        }
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put(CFW_SERVICE_INSTANCE_FILTER_PARAM_KEY, m_cfwFilterParam);
        // The filter is handed over through the inter-page bean under the
        // cfwServiceInstanceFilterParam key.
        CfwServiceUiUtil.setIpmBeanParam(paramMap);
        FacesContext fc = FacesContext.getCurrentInstance();
        NavigationHandler nh =
            fc.getApplication().getNavigationHandler();
        nh.handleNavigation(fc, null, SERVICE_INSTANCES_LISTING_OUTCOME);
        // Skips the remaining JSF lifecycle phases and goes straight to rendering the navigation
        // result.
        fc.renderResponse(); //Change phase to Render Response



    }


}
