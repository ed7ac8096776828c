/*
 * Drives the editing of an existing business application's associations within a page flow.
 * loadData puts the shared BusinessAppBean model into edit mode for targetName, loads its
 * services, and returns a navigation outcome chosen by editType. executeUpdate later reads the
 * same model and saves either the EUS service changes or the BTM link changes. editType also
 * decides which bundle messages the confirm, success and header getters return, so it has to be
 * set before any of these calls. Failures while loading or saving are logged and rethrown as
 * RuntimeException.
 */
package oracle.sysman.apm.view.businessapp;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.apm.model.businessapp.BusinessAppSetup;
import oracle.sysman.apm.rsc.businessapp.BusinessAppMsg;
import oracle.sysman.apm.utils.businessapp.BusinessAppUtils;
import oracle.sysman.apm.utils.cache.ApmTargetCacheManager;
import oracle.sysman.apm.view.businessapp.util.BaMenuEnableInfo;
import oracle.sysman.apm.view.businessapp.util.BizAppUIUtil;
import oracle.sysman.emSDK.core.aslm.Service;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * View bean to edit the associations of an existing business application.
 */
public class EditBusinessAppView
{

    //--------------------------------------------------------------------------------------------------
    // CONSTANTS AND MEMBERS
    //--------------------------------------------------------------------------------------------------

    public static final String      BEAN_NAME          = "pageFlowScope.apm_view_businessapp_EditBusinessAppBean";
    /**
     * Outcomes returned by executeUpdate: ACTION_YES after a save, ACTION_ERROR when removing EUS
     * services is refused.
     */
    public static final String      ACTION_YES         = "yes";
    public static final String      ACTION_ERROR       = "error";
    public static final String      ACTION_OK          = "ok";
    private static final Logger     s_log              = Logger.getLogger(EditBusinessAppView.class);

    /**
     * Edit types; any value other than 3 or 4 behaves like EDIT_TYPE_ALL in every switch below.
     */
    public static final int         EDIT_TYPE_ALL      = 0;
    public static final int         EDIT_TYPE_BTM      = 3;
    public static final int         EDIT_TYPE_EUS      = 4;

    private ResourceBundle          m_bundle;

    /**
     * Stays on editing everything until setEditType is called.
     */
    private int                     editType           = EDIT_TYPE_ALL;
    private String                  targetName;
    private String                  targetType;

    private BusinessAppBean         baBean;
    private AssociateEuServiceView  associateEuService;
    
    /**
     * Associate EUS service view
     * @param associateEuService associate EUS service view
     */
    public void setAssociateEuService(AssociateEuServiceView associateEuService) {
		this.associateEuService = associateEuService;
	}
    
    /**
     * initializing form data. 
     */
    public EditBusinessAppView()
    {
        super();
        try
        {
            m_bundle = ResourceBundle
                    .getBundle(BusinessAppMsg.class.getName(), NLSUtil.getClientLocale());
        }
        catch (Throwable th)
        {
            m_bundle = ResourceBundle
                    .getBundle(BusinessAppMsg.class.getName(), Locale.getDefault());
        }
    }

    /**
     * Wizard loading
     * @return edit BTM, edit EUS, or edit BA
     */
    public String loadData()
    {
        try
        {
            // Errors are logged and rethrown, so navigation does not continue with an incomplete
            // model.
            baBean = BusinessAppBean.getModelInstance();
            // setEditMode is called with targetName first; the services are then loaded into the
            // bean's setup through the bean's own connection.
            baBean.setEditMode(targetName);

            BusinessAppUtils.loadService(baBean.getBusinessAppSetup(), baBean.getConnection());
        }
        catch (Throwable ex)
        {
            s_log.severe("EditBusinessAppBean Unable to Initialize the data", ex);
            throw new RuntimeException(ex);
        }

        // The outcome picks the page: 3 gives editBtm, 4 gives editEus, and any other value gives
        // editBA.
        switch (editType)
        {
            case EDIT_TYPE_BTM:
                return "editBtm";
            case EDIT_TYPE_EUS:
                return "editEus";
            case EDIT_TYPE_ALL:
            default:
                return "editBA";
        }
    }

    /**
     * @param targetName set Target name
     */
    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    /**
     * @return Target name
     */
    public String getTargetName()
    {
        return targetName;
    }

    /**
     * @param targetType Target type
     */
    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    /**
     * @return target type
     */
    public String getTargetType()
    {
        return targetType;
    }

    /**
     * Edit type mappings:
     * 0 - edit all
     * 3 - edit BTM
     * 4 - edit EUS
     * @param editType edit type
     */
    public void setEditType(int editType)
    {
        this.editType = editType;
    }

    /**
     * @return edit type
     */
    public int getEditType()
    {
        return editType;
    }

    /**
     * @return confirm message    
     */
    public String getConfirmMessage()
    {
        // Same mapping as loadData: BTM and EUS have their own keys, and every other type uses the
        // business application key.
        switch (editType)
        {
            case EDIT_TYPE_BTM:
                return m_bundle.getString("CONFIRM_BTM");
            case EDIT_TYPE_EUS:
                return m_bundle.getString("CONFIRM_RUEI");
            case EDIT_TYPE_ALL:
            default:
                return m_bundle.getString("CONFIRM_BA");
        }
    }

    /**
     * @return success message
     */
    public String getSuccessMessage()
    {
        switch (editType)
        {
            case EDIT_TYPE_BTM:
                return m_bundle.getString("SUCCESS_BTM");
            case EDIT_TYPE_EUS:
                return m_bundle.getString("SUCCESS_RUEI");
            case EDIT_TYPE_ALL:
            default:
                return m_bundle.getString("SUCCESS_BA");
        }
    }

    /**
     * @return Header message for ASSOCIATE_TRANSACTION, ASSOCIATE_APPLICATION or APM_BUSINESS_APPLICATION
     */
    public String getHeaderMessage()
    {
        switch (editType)
        {
            case EDIT_TYPE_BTM:
                return m_bundle.getString("ASSOCIATE_TRANSACTION");
            case EDIT_TYPE_EUS:
                return m_bundle.getString("ASSOCIATE_APPLICATION");
            case EDIT_TYPE_ALL:
            default:
                return m_bundle.getString("APM_BUSINESS_APPLICATION");
        }
    }

    /**
     * @return EUS delete error message
     */
    public String getEusDeleteErrorMessage()
    {
        return m_bundle.getString("EUS_DELETE_ERROR");
    }

    /**
     * Saves the changes for the current edit type:
     * 3 - updating BTM links
     * 4 - modifying EUS service associations
     * 
     * @return ACTION_YES on success, ACTION_ERROR if the EUS services may not be removed
     */
    public String executeUpdate()
    {
        try
        {
            baBean = BusinessAppBean.getModelInstance();

            switch (editType)
            {
                case EDIT_TYPE_EUS:
                {
                	//Read data from pageFlowScope
                	Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
                	// Menu state saved in page flow scope before editing; when it is absent, the
                	// context menu is refreshed unconditionally below.
                	BaMenuEnableInfo beforeInfo = (BaMenuEnableInfo)pageFlowScope.get("beforeEditEnableInfo");
                	
                	BusinessAppSetup bas = baBean.getBusinessAppSetup();
                	// Menu state derived from the EUS services the setup holds now, to be compared
                	// with the saved state.
                	BaMenuEnableInfo afterInfo = BizAppUIUtil.getBaMenuEnableInfoFromServices(BusinessAppUtils.getEUSinBA(bas));
                	
            		String baName = baBean.getBusinessAppName();
            		String baType = "apm_ba_service";
            		
                    // Compares the setup's services with those queried for the application name;
                    // element 0 holds the services to delete and element 1 those to add.
                    Object[] eusList = BusinessAppUtils.getEusToDeleteAndAdd(baBean
                            .getBusinessAppSetup(), BusinessAppUtils.queryBARelatedEus(baBean
                                    .getBusinessAppName()));
                    @SuppressWarnings("unchecked")
                    List<Service> eusToDelete = (List<Service>) eusList[0];
                    @SuppressWarnings("unchecked")                    
                    List<Service> eusToAdd = (List<Service>) eusList[1];

                    // Permission to remove is checked only when something would be deleted; a
                    // refusal shows an error dialog and returns before any association is changed.
                    if (!eusToDelete.isEmpty() && !BusinessAppUtils.okToDeleteEus(bas))
                    {
                        AdfUtil.showMessageDialog(
                                AdfUtil.MESSAGE_TYPE.ERROR,
                                getHeaderMessage(),
                                getEusDeleteErrorMessage(),
                                true);
                        return ACTION_ERROR;
                    }
                    
                
                    BusinessAppUtils.modifyServiceAssociations(
                            baBean.getBusinessAppSetup(),
                            eusToDelete,
                            eusToAdd,
                            baBean.getConnection());
                    
                    //The following code is to refresh context menu state
                    String domain = "BA_EUS_LIST";
                	// The cache key joins the application name and type with a colon, for example
                	// MyApp:apm_ba_service.
                	String key = baName + ":" + baType;
                	
                	ApmTargetCacheManager.invalidCache(domain, key);
                	
                    //Notify the context menu to refresh
                    if(beforeInfo==null || afterInfo==null){
                    	EMMenuUtil.invalidateContextMenu(baName, baType);
                    }else if(beforeInfo.isHasEUS()!=afterInfo.isHasEUS() || beforeInfo.isHasWebServiceBasedEUSOnly()!=afterInfo.isHasWebServiceBasedEUSOnly()){
                    	//only refresh when values are really changed.
                    	EMMenuUtil.invalidateContextMenu(baName, baType);
                    }
                }
                    break;

                case EDIT_TYPE_BTM:
                    // BTM edits are saved by updating the links for the BTM domain only.
                    BusinessAppUtils.updateLinks(baBean.getBusinessAppSetup(), "BTM");
                    break;

                // Edit-all saves nothing here but still shows the success dialog below.
                case EDIT_TYPE_ALL:
                default:
                    break;
            }

            // Reached only after the selected branch completes; header and message text follow
            // editType.
            AdfUtil.showMessageDialog(
                    AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                    getHeaderMessage(),
                    getSuccessMessage(),
                    true);
            return ACTION_YES;
        }
        catch (Exception ex)
        {
            // Any failure is logged and rethrown, so no outcome string is returned in that case.
            s_log.severe("EditBusinessAppBean Unable to update the data", ex);
            throw new RuntimeException(ex);
        }
    }
}
