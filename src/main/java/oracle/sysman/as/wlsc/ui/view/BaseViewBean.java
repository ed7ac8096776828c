package oracle.sysman.as.wlsc.ui.view;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.application.NavigationHandler;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.exceptions.UIMessageException;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.ConsoleMessage;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.as.wlsc.ui.view.utils.ImageUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterHelpUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.EditSessionInfoBean;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;
import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXEditableValue;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.PollEvent;

/**
 *  This class provides common and utility methods for
 *  all Fusion management.UI.View (view/controller) beans classes
 *
 */

public abstract class BaseViewBean  {

	private static final Logger   LOG                           = Logger.getLogger( BaseViewBean.class, "oracle.sysman.as.wlsc.model.rsc.WLSCommon" );
    private static final String FMWC_HOME_VIEW_ID = "FMWC_HOME";
	private TargetUIBean targetUIBean;
	

	private String _helpId = "";

	
    //multiple row selection in the table.
    private static final String ROW_SELECTION_MULTIPLE = "multiple";
    
    //no row selection, used when operations are set to be disabled for the table.
    private static final String ROW_SELECTION_NONE = "none";

	private boolean mtScope;

    /** Root container for a page */
	private UIComponent _pageRootUIComponent;

	WLSRegionContext _context;
   
   
   
    
	
	public String getRestartIcon() {
		return ImageUtils.getRestartIcon();
		}

	public String getRedeployIcon() {
		return ImageUtils.getRedeployIcon();
		}	
		
		
	/**
	 * 
	 * @return target name
	 */
	public String getTargetName() {
		BaseModelBean model = getModel();
		return model.getTargetName();
	}
	/**
	 * 
	 * @return target type
	 */
	public String getTargetType() {
		BaseModelBean model = getModel();
		return model.getTargetType();
	}


	
	 /**
     * Returns the delete model bean for the view bean.
     * Subclasses having separate model beans for delete should override this method.
     *
     * @return delete model bean for the view bean.
     */
    public BaseModelBean getDeleteModel()
    {
        return getModel(getDeleteModelBeanName());
    }
    
    /**
     * Returns the model bean for the view bean.
     *
     * @return  model bean for the view bean.
     */
    @SuppressWarnings("unchecked")
	public <T extends BaseModelBean> T getModel() {
        return (T)getModel(getModelBeanName());
    }

    /**
     * Returns the model bean for the model type name.
     *
     * @param modelBeanName model bean name for the view bean.
     * 
     * @return  model bean for the view bean.
     */
    @SuppressWarnings("unchecked")
	public <T extends BaseModelBean> T getModel(String modelBeanName) {
    	return (T)GeneralViewUtils.getModel( modelBeanName);
    }
    
    /**
     * 
     * @return Handle of target
     */
    public String getHandle(){
    	return getModel().getHandle();
    }
    /**
     * 
     * @return JMXHandle of Target
     */
    public Handle getJMXHandle(){
    	return getModel().getJMXHandle();
    }
	
	/**
	 * @return page root UIComponent.
	 */
	public UIComponent getPageRootUIComponent() {
		return _pageRootUIComponent;
	}

	/**
	 * @param uiComp
	 *            UIComponent set as page root UIComponent.
	 */
	public void setPageRootUIComponent(UIComponent uiComp) {
		_pageRootUIComponent = uiComp;
	}


	/**
	 * Saves the changes for the page context taken from the id of the
	 * component that fired the event.
	 * 
	 */
	@Deprecated
	public void doSubmit(ActionEvent event) {
		BaseModelBean model = null;
		try {
			model = getModel();
			// Locating the component from which the event was fired
			UIComponent comp = event.getComponent();
			String pageId = comp.getId();
			String pageContextId = StringUtils.substringAfter(pageId, "_");
			
			((BaseTxModelBean) model).save(pageContextId);
			
			showMessages(model);
			model.clearMessages();
			// Refresh the page to reflect the changes.
			renderUIComponent(getPageRootUIComponent());			
		} catch (Exception e) {
			showErrorMessage(
					getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
							"error.popup.title"), e.getMessage(),
					getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
							"generic.exception"),
					model == null? null : model.getTargetName(), model == null? null : model.getTargetType(), e);
		}
	}

	public boolean validateChanges(){
		return true;
	}
	
	/**
	 * Validates first and returns silently if validation fails. It then saves, shows a success
	 * message with the change center activation note appended, and re-renders the page root.
	 */
	public void doSave(ActionEvent event) {
		BaseModelBean model = null;
		try {
			if(!validateChanges()){
				return;
			}
			model = getModel();
			if (model == null) {
				// A missing model bean is reported through the generic error popup below.
				throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
						"init.error.no.model.bean"));
			}
			((BaseTxModelBean)model).saveChanges();
			// Success message
			String confirmMessage = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global","updateaction.success");
			
			String activationMsg = ChangeCenterHelpUtil.getActivationConfirmationMessage(model
			        .getChangeCenterManager());
			        
			confirmMessage = confirmMessage + " " + activationMsg;
			GeneralViewUtils.showConfirmationMessage(confirmMessage,GeneralViewUtils.getPageTemplateID());			        			
			
			showMessages(model);
			model.clearMessages();
			// Refresh the page to reflect the changes.
			renderUIComponent(getPageRootUIComponent());			
		}catch (UIMessageException uiMessage ) {
			String message = uiMessage.getMessage();
			
			GeneralViewUtils.showConfirmationMessage(message,ChangeCenterViewUtil.getPageTempleteID());			
		} catch (EMSystemException e) {
			LOG.warning("Exception ocurred when committing changes.", e);
			LocalizedMessage concise = e.getConciseMessage();
			LocalizedMessage details = e.getDetailMessage();
			GeneralViewUtils.launchErrorPopup(concise.toString(), details.toString(), e);				
		} catch (Exception e) {
			LOG.warning("Exception ocurred when committing changes.", e);
			String concise = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global","updateaction.errors");;
			String details = GeneralUtil.getMessage(e);
			GeneralViewUtils.launchErrorPopup(concise, details, e);				
		}
	}
	
	
	public void doClose(ActionEvent event) {
		BaseModelBean model = null;
		try {
			model = getModel();
			if (model == null) {
				throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
						"init.error.no.model.bean"));
			}
			showMessages(model);
			model.clearMessages();
			// Refresh the page to reflect the discarded.
			renderUIComponent(getPageRootUIComponent());			
		} catch (EMSystemException e) {
			LOG.warning("Exception ocurred when committing changes.", e);
			LocalizedMessage concise = e.getConciseMessage();
			LocalizedMessage details = e.getDetailMessage();
			GeneralViewUtils.launchErrorPopup(concise.toString(), details.toString(), e);				
		} catch (Exception e) {
			LOG.warning("Exception ocurred when committing changes.", e);
			String concise = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global","updateaction.errors");;
			String details = GeneralUtil.getMessage(e);
			GeneralViewUtils.launchErrorPopup(concise, details, e);				
		}
	}


	/**
	 * The revert runs before initializeData so that the model reloads the reverted state. Inputs
	 * are reset afterwards so their submitted values do not mask the reloaded data.
	 */
	public void doRevert(ActionEvent event) {
		BaseModelBean model = null;
		try {
			model = getModel();
			if (model == null) {
				throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
						"init.error.no.model.bean"));
			}
			
			((BaseTxModelBean)model).revert(); 
			
			model.initializeData();

			//clear all input components such than their input values can be reset.
			PageUtil.resetAllInputComponents(getPageRootUIComponent());
			
			// Refresh the page to reflect the reset.
			renderUIComponent(getPageRootUIComponent());			
		} catch (Exception e) {
			LOG.warning("Exception ocurred when committing changes.", e);
			String concise = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global","updateaction.errors");
			String details = GeneralUtil.getMessage(e);
			GeneralViewUtils.launchErrorPopup(concise, details, e);				
		}
	}
    //tab disclosure listener; records the selected tab and refreshes the change center.
    public void goTabSelected(DisclosureEvent event) {		
    	UIComponent component = event.getComponent();
    	String id = component.getId();
    	
		setHelpId(id);    	
    	if (!event.isExpanded()){
    		((RichShowDetailItem)component).setDisclosed(false);
    		return;
    	}
    	
  		((RichShowDetailItem)component).setDisclosed(true);
		BaseModelBean model = getModel();
		if (model == null) return;
		model.setScopeParameter("KEY_SELECTED_TAB",id);
		//do cleanup before refresh of change manager.
		model.cleanupState();
		model.refreshChangeCenter(true);
	}
    
    /**
     * A null view id navigates to the FMWC home view. renderResponse skips the remaining lifecycle
     * phases after navigation.
     */
    public void navigateTo(String viewId) {
		if (viewId == null) {
			viewId = FMWC_HOME_VIEW_ID;
		}

		FacesContext context = FacesContext.getCurrentInstance();

		NavigationHandler navHandler = context.getApplication().getNavigationHandler();
		navHandler.handleNavigation(context, null, viewId);

		context.renderResponse();
	}
  
	

	
	public abstract  String getModelBeanName();
	
	/**
     * Returns the delete model bean name for the view bean.
     * Subclasses should override this method
     *
     * @return delete model bean name associated to the view bean.
     */
    public String getDeleteModelBeanName()
    {
        return null;
    }

	/**
	 * The popup is shown against the domain (weblogic_domain) of the target only when a farm id
	 * can be resolved for a non-blank target name. Otherwise no target is set.
	 */
	public static void showErrorMessage(String title, String conciseMsg, String detailMsg, String targetName, String targetType, Throwable ex) {
		//create an error popup model bean.
		ErrorPopupData popupData = new ErrorPopupData(
				"oracle.sysman.as.wlsc.model.rsc.WLSCommon", "no.text",
				"no.text", "no.text", ex, NLSUtil.getClientLocale());

		popupData.setHeight(500);
		popupData.setWidth(700);

		popupData.setErrorPopupTitle(title);
		popupData.setEmErrorConciseMsg(conciseMsg);
		popupData.setEmErrorDetailMsg(detailMsg);
		String tName = targetName;
		String tType = targetType;
		if (tName != null && tName.trim().length() > 0) {
		    String farmTargetName = EMASConnectionHandler.getFarmID(tName, tType);
            String farmTargetType = "weblogic_domain";
            if (farmTargetName != null
                    && farmTargetName.trim().length() > 0) {
                popupData.setTargetName(farmTargetName);
                popupData.setTargetType(farmTargetType);
            }
		}
		ErrorPopupUtil.showErrorPopup(popupData);
	}

	/**
	 * The inline message is shown first and flagged differently from the severe messages that
	 * follow. All of them go to the same parent layout.
	 */
	public static void showMessages(BaseModelBean model) {
        ConsoleMessage inlinemsg = model.getInlineMessage();
        if (inlinemsg != null) {
            AdfUtil.showMessageDialog(inlinemsg.getSeverity(), inlinemsg.getSummary(), inlinemsg.getDetail(), true, "emT:inlineMsgParentLayout");
        }
        List list = model.getSevereMessages();
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            ConsoleMessage msg = (ConsoleMessage)iter.next();
            AdfUtil.showMessageDialog(msg.getSeverity(), msg.getSummary(), msg.getDetail(), false, "emT:inlineMsgParentLayout");
        }
    }
	

    /**
     * Returns the view id string of management console.
     * @return the the view id string of management console.
     */
    public String getCurrentViewId() {
        return EMObjectUtil.getViewId();
    }
    
    /**
     * Returns the return the message string for the specified message resource bundle class name and key.
     *
     * @param msgId the message key.
     *
     * @return the the message string for the specified message resource bundle class name and key.
     */
    public String getLocalizedMessage(String msgId) {
        return MessageUtils.getLocalizedMessage(getMsgResourceClassName(),msgId);
    }
    
    public String getLocalizedMessage(String msgRsrcClassName, String msgId) {
    	return MessageUtils.getLocalizedMessage(msgRsrcClassName, msgId);
    }

    /**
     * Returns the formatted message string for the specified message id and args.
     *
     * @param msgId    the key to reterive the message.
     *
     * @param args     list of objects which will be used to replace place holders in the message.
     *
     * @return the formatted message string for the specified message id and args
     */
    public String getLocalizedMessage(String msgId, Object args[]) {
        return MessageUtils.getLocalizedMessage(getMsgResourceClassName(),msgId, args);
    }

    public String getLocalizedMessage(String msgRsrcClassName, String msgId, Object args[]) {
    	return MessageUtils.getLocalizedMessage(msgRsrcClassName, msgId, args);
    }

    /**
     * Returns the respective message resource ClassName for the specified model-view combination in page.
     *
     * @return the message resource  class Name for the model-view combination. Defaults to "oracle.sysman.as.wlsc.model.rsc.WLSCommon".
     */
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
    }

	
	
	/**
	 * Created lazily on first use and then reused by this bean.
	 */
	protected TargetUIBean getTargetUIBean() {
		if (targetUIBean == null) {
			targetUIBean = new TargetUIBean();
		}
		return targetUIBean;
	}


	/**
	 * Adds the given component as a partial target, if it is not null.
	 * 
	 * @param uiComponent
	 */
	public void renderUIComponent(UIComponent uiComponent) {
		if (uiComponent != null) {
			RequestContext adfContext = RequestContext.getCurrentInstance();
			adfContext.addPartialTarget(uiComponent);
		}
	}
	
	public WLSRegionContext getRegionContext(){
		BaseModelBean model = getModel();
		if (model != null){
			return model.getRegionContext();
		}
		return null;
	}


	
	public void setHelpId(String _helpId) {
		this._helpId = _helpId;
	}

	public String getHelpId() {
		return _helpId;
	}
	
	
	// Returns whether the user session is current lock owner
	public boolean getIsCurrentLockOwner(){
		ChangeCenterManager manager = getModel().getChangeCenterManager();
		boolean currentLockOwner = false;
		if(manager != null){
			EditSessionInfoBean infoBean = manager.getEditSessionInfo();
			if(infoBean != null)
				currentLockOwner = 	infoBean.isEditSessionOwner();
		}
		return currentLockOwner;
	}
	
	// Returns whether user session activates changes instantly
	public boolean getIsAutoCommitMode(){
		ChangeCenterManager manager = getModel().getChangeCenterManager();
		boolean autoCommitMode = false;
		if(manager != null){
			EditSessionInfoBean infoBean = manager.getEditSessionInfo();
			if(infoBean != null)
				autoCommitMode = infoBean.isAutoCommitMode();
		}
		return autoCommitMode;
	}
	
    /**
     * Like the other scope checks below, this returns false when there is no model bean.
     */
    public boolean isDomainScope()
    {
    	BaseModelBean model = getModel();
    	if(model != null){
    		return model.isDomainScope();
    	}
    	return false;
    }

    public boolean isPartitionScope()
    {
    	BaseModelBean model = getModel();
    	if(model != null){
    		return model.isPartitionScope();
    	}
    	return false;
    }

    public boolean isPartitionAppScope()
    {
    	BaseModelBean model = getModel();
    	if(model != null){
    		return model.isPartitionAppScope();
    	}
    	return false;
    }

    public boolean isClusterScope()
    {
    	BaseModelBean model = getModel();
    	if(model != null){
    		return model.isClusterScope();
    	}
    	return false;
    }

    public boolean isServerScope()
    {
    	BaseModelBean model = getModel();
    	if(model != null){
    		return model.isServerScope();
    	}
    	return false;
    }

    public boolean isServerTemplateScope()
    {
    	BaseModelBean model = getModel();
    	if(model != null){
    		return model.isServerTemplateScope();
    	}
    	return false;
    }

    public boolean isDomainAppScope()
    {
    	BaseModelBean model = getModel();
    	if(model != null){
    		return model.isDomainAppScope();
    	}
    	return false;
    }

    public boolean isClusterAppScope()
    {
    	BaseModelBean model = getModel();
    	if(model != null){
    		return model.isClusterAppScope();
    	}
    	return false;
    }

    public boolean isServerAppScope()
    {
    	BaseModelBean model = getModel();
    	if(model != null){
    		return model.isServerAppScope();
    	}
    	return false;
    }

    
    protected void setDefaultPageReferenceHelpId(String domainHelpId, String clusterHelpId, String serverHelpId)
    {
    	BaseModelBean model = getModel();
    	if(model != null){
    		 model.setDefaultPageReferenceHelpId(domainHelpId, clusterHelpId, serverHelpId);
    	}
    }
    


    protected void setDefaultPageReferenceHelpId(String domainHelpId, String clusterHelpId, String serverHelpId, String partitionHelpId)
    {
    	BaseModelBean model = getModel();
    	if(model != null){
    		 model.setDefaultPageReferenceHelpId(domainHelpId, clusterHelpId, serverHelpId, partitionHelpId);
    	}
    }
    
    public String getPageHeader() {
        return "";
    }

	/**
	 * 
	 * @return The formatted page title based on page context.
	 */
	public String getPageTitle() {
		return oracle.sysman.emSDK.pagemodel.PageUtil.getFormattedPageTitleWithContext(getPageHeader());
	}

	/**
	 * With a handle, the handle's display name fills the message placeholder. Without one, the key
	 * is resolved with no arguments.
	 */
	public String getPageTitle(JMXHandle handle, String key) {
		if (handle != null)
			return oracle.sysman.emSDK.pagemodel.PageUtil.getFormattedPageTitleWithContext(MessageUtils
					.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
							key, new Object[] { handle.getDisplayName() }));

		else
			return oracle.sysman.emSDK.pagemodel.PageUtil.getFormattedPageTitleWithContext(MessageUtils
					.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
							key));
	}
	
    
    /**
     * Tables allow multiple selection only while the model permits editing. Otherwise row
     * selection is turned off.
     */
    public String getRowSelectionString () {
        BaseModelBean model = getModel();
        if (model.isEditEnabled()) {
            return ROW_SELECTION_MULTIPLE;
        }
        else {
            return ROW_SELECTION_NONE;
        }
    }
    
    
    public String getInlineHelpPopupInlineStyle(){
        return "max-width:300px";
    }
    
    
    /**
     * Each poll asks the model to retry initializations that have not yet completed.
     */
    public void goPollRefreshed(PollEvent event) {
    	BaseModelBean model = getModel();
		if (model != null){
			model.refreshUncompletedInitializations();
		}
    }
    
    public boolean isHavingUncompletedInitializations()
    {
    	BaseModelBean model = getModel();
		if (model != null){
			return model.isHavingUncompletedInitializations();
		}
		return false;
    }

    
    /**
     * Creates and returns the EMTargetUIBean instance based on parameter values set in InterPageMessageBean
     * @return
     */
    private EMTargetUIBean _getEMTargetUIBean()
    {
        String targetShortName = null;
        String targetType = null;
        String targetHandle = null;

        //get target name and type from InterPageMessage bean.
        Map params = InterPageMessageBean.getCurrentInstance().getParams();
        if (params != null)
        {
            targetShortName = (String)params.get("target");
            targetType = (String)params.get("type");
        	targetHandle = (String)params.get("targetHandle");
        }
        if(targetHandle != null){
        	// create a target ui bean instance with the handle for target.
        	return new EMTargetUIBean(targetShortName, null,
                    targetType, targetHandle);
        }
        //if no parameters set in InterPageMessgeBean, get details of current target and set the parameters in InterPageMessageBean
        if (targetShortName == null && targetType == null)
        {
        	targetType = getTargetType();
            String targetName = getTargetName();
            if (params != null)
            {
                params.put("target",targetName);
                params.put("type",targetType);
            }
            // Here the name is passed as the long name. The other branches pass the short name.
            return new EMTargetUIBean(null,
                    targetName, targetType);
        }
        // create a target ui bean instance with the target long name.
        return new EMTargetUIBean(targetShortName, null,
                targetType);
    }

    /**
     * goTargetNavigation
     * @return
     */
    public String goTargetNavigation()
    {
        //get current UIComponent that fires this action.
    	UIComponent currentComponent = GeneralViewUtils.getCurrentUIComponent();
    	if (currentComponent == null)
    	{
    	    return "";
    	}
		// get the bean
    	EMTargetUIBean etBean = _getEMTargetUIBean();
        if(etBean == null)
        {
            return "";
        }

        if (GeneralViewUtils.findContainingRegion(currentComponent) != null)
        {
            return etBean.goTargetNavigationFromRegion();
        }
        else
        {
            return etBean.goTargetNavigationFromPage();
        }
    }

    /**
     * goLinkNavigation
     * @return
     */
    public String goLinkNavigation()
    {
        //get current UIComponent that fires this action.
    	UIComponent currentComponent = GeneralViewUtils.getCurrentUIComponent();
    	if (currentComponent == null)
    	{
    	    return "";
    	}
		// get the bean
    	EMTargetUIBean etBean = _getEMTargetUIBean();
        if(etBean == null)
        {
            return "";
        }

        if (GeneralViewUtils.findContainingRegion(currentComponent) != null)
        {
            return etBean.goLinkNavigationFromRegion();
        }
        else
        {
            return etBean.goLinkNavigationFromPage();
        }
    }
    
	public boolean isMtScope() throws Exception {
		BaseModelBean model = getModel();
		if (model != null){
			if(model.isMTScope()){
				return true;
			}
		}
		return false;
	}
	
	// resource group / template 
	private Boolean globalRGType = null;
	
    private static final String PROP_NAME_DISABLED = "disabled";
    private static final String PROP_NAME_READONLY = "readOnly";
    private static final String PROP_NAME_RENDERED = "rendered";
    private static final String PROP_NAME_ROWS = "rows";
    private static final String ATTR_NAME_CONTROLLED_COMP = "EditOverrideComponent";
    private static final String ATTR_NAME_OEPEFIELD = "OEPEField";
    
	/**
	 * The scope type is read from the model on the first call only. Later calls return the cached
	 * result for the lifetime of this bean.
	 */
	public boolean isGlobalRGType(){
		if(globalRGType == null){
	    	BaseModelBean model = getModel();
	    	if("ResouerceGroupAtDomain".equals(model.getEntityScopeBean().getSelectedScopeType())){
	    		globalRGType = true;
	    	} else {
	    		globalRGType = false;
	    	}
		}
		return globalRGType;
	}
	
	/**
	 * Uses isOverridable property of model to determine
	 * relationship attributes that are editable (e.g. Targets)
	 * @return
	 */
	public boolean getFieldsReadOnly() {
		UIComponent rootContainer = getPageRootUIComponent();
		try {
			BaseModelBean model = getModel();
			
			if (model == null){
				return true;    			
			}
			
			Set visitedComps = new HashSet();

			// disable fields that are controlled by RGT and are not overridable
			if( model.isInheritedFromRGT() ) {
				setFieldsReadOnlyRecursively(rootContainer, visitedComps, true, model.isOverridable());
			}
		}  catch (Exception e) {
			LOG.severe(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
					"data.retrieve.error"),e);
		}
		
		return true;
	}
    
	/**
	 * Walks the component tree depth first and, under a controlled subtree, turns editable fields
	 * into output text and disables command buttons. The visited set makes each component be
	 * handled at most once even if it is reached twice through facets and children. A null
	 * component ends the branch.
	 */
	private void setFieldsReadOnlyRecursively( UIComponent comp, Set visitedComps, boolean isInheritedControlled, boolean overridable){
	    if (comp == null || visitedComps.contains(comp)){
	    	return;
	    }
	    // Control is inherited from the parent call. It only changes when this component carries
	    // its own EditOverrideComponent attribute.
	    boolean fControlledOnThisComp =  isInheritedControlled;	    	    
	    boolean fControlled = isInheritedControlled || fControlledOnThisComp;   
	    
	    Object controlledComp = _getAttribute(comp, ATTR_NAME_CONTROLLED_COMP);
	    if(controlledComp != null){
	    	// An attribute value of "true" releases this component from control. Any other value,
	    	// such as "false" or "yes", puts it under control.
	    	fControlledOnThisComp = controlledComp.toString().equals("true")?false:true;
	    	// A component that releases itself is still controlled when the scope is a global
	    	// resource group. That scope is read once and cached by isGlobalRGType.
	    	fControlled = fControlledOnThisComp || isGlobalRGType();
	    }
	    
	    // save this comp as visited and process its children if
		// there are any.
	    visitedComps.add(comp);

	    // An uncontrolled component changes nothing itself. It only passes the uncontrolled state
	    // down, so its children stay editable unless one of them opts back in.
	    if (!fControlled) {
	    	// this is for the use case when a disabled ComponentGroup has set EditOverrideComponent=true. 
	    	// Then read-only value needs to be flipped for children of that components
			// Enumerate children of the current parent container.
	        Iterator<UIComponent> children = comp.getFacetsAndChildren();
	        if(children ==  null){
	      	  return;
	        }
	        
	        // Enumerate the children of this parent container.
	        while (children.hasNext()) {
	            UIComponent child = children.next();
	            // fControlled is always false here, so children start uncontrolled.
	            setFieldsReadOnlyRecursively(child, visitedComps, fControlled, overridable); 
	        }
	        return;
	    }
	    
	    // Am I an instance of UIXEditableValue ?
	      // this is for add-page fields disabled of a controlled component group
	    if ((UIXEditableValue.class).isAssignableFrom(comp.getClass())) {
			// replace with output text only if
			// it is not read-only
	    	if(comp.getAttributes().get("readOnly").equals(false)){
	    		boolean OEPEField = false;
	    		Object OEPEFieldObj = _getAttribute(comp,ATTR_NAME_OEPEFIELD);
	    		if(OEPEFieldObj!= null){
	    			// An OEPEField of "true" makes the output text show the component's "text"
	    			// attribute, and hide itself when the value is false.
	    			OEPEField = OEPEFieldObj.toString().equals("true");
	    		}

	    		replaceComponentWithOutputText(comp, OEPEField);
	    	}
	    } else if ((UIXCommand.class).isAssignableFrom(comp.getClass())) {
	      // disable command buttons    	
	      // this is for the case when EditOverrideComponent component
	      // is set to false, but the command component doesnt have its own EditOverrideComponent attribute    	
	    	if (!overridable) {
	    		// Only these three button classes are disabled. Other UIXCommand components, such
	    		// as links, are left enabled. A command is never descended into.
	    		if (comp instanceof RichCommandButton || comp instanceof RichCommandToolbarButton || comp instanceof RichButton)
	    			_changeComponentProperty(comp, PROP_NAME_DISABLED, true);    		
	    	}
	    } else {  
		  // Iterate children of this component. 
	      Iterator<UIComponent> children = comp.getFacetsAndChildren();
	      if(children ==  null){
	    	  return;
	      }
	      
	      // Enumerate the children of this parent container.
	      while (children.hasNext()) {
	          UIComponent child = children.next();
	          // Children inherit the controlled state computed for this component, so a
	          // container's override covers its whole subtree.
	          setFieldsReadOnlyRecursively(child, visitedComps, fControlled, overridable);
	      }
	    }
	}

	//change readonly Field to outputText component
	private void replaceComponentWithOutputText(UIComponent comp, boolean OEPEField){
  		//create new richOutputText component
		RichOutputText tempComp = new RichOutputText();
		
		//copy comp attibutes to tempcomp
      	tempComp.setId(comp.getId());
  		// Copying runs before the value is set, so the value chosen below overrides any copied
  		// "value" attribute.
  		copyAttributes(comp.getAttributes(),tempComp.getAttributes());

  		if(OEPEField){
  			Object valueObj = comp.getAttributes().get("value");
  			// For an OEPE field a value whose string form is "false" hides the output text. For
  			// example, a checkbox that is off shows nothing instead of its label.
  			if(valueObj != null && valueObj.toString().equals("false")){
  				//if value is false render it false value
  				tempComp.setRendered(false);
  			}
  			tempComp.setValue(comp.getAttributes().get("text"));
  		}else{
  			tempComp.setValue(comp.getAttributes().get("value"));
  		}
  		
		// This replaces any copied rendererType, so the new component always renders as plain
		// text.
		tempComp.getAttributes().put("rendererType","oracle.adf.rich.Text");

		// get the parent of the component
      	UIComponent parent = comp.getParent();

      	// get the index for the field component in its parent facets and children
      	int index = parent.getChildren().indexOf(comp);
      	if (index > -1){
      		// overwrite the old component with the new one
      		parent.getChildren().set(index, tempComp);    				
      	}    			
  	
	}

	/**
	 * return if partition user
	 * @return
	 */
	public boolean isPartitionUserLogin(){
		BaseModelBean model = getModel();
		return model.isPartitionUserLogin();
	}
    /**
     * 
     * attributes to copy when we transform a select one choice component into other component like input or outputtext etc.
     * 
     * There are more of them but this is what we have at present
     * 
     * 
     */
    private static final String[] UICOMPONENT_ATTRIBUTES_TOCOPY =
     {"rendered","clientListeners","clientAttributes","helpAttr","helpText","rendererType","simple","id","label","value","shortDesc","unsecure"};

	/**
	 * Copies only the listed keys, and only those with non-null values. A null in the source
	 * leaves the destination's default in place.
	 */
	private void copyAttributes(Map<String,Object> sourceAttrbMap,Map<String,Object> destAttrbMap){
  		//iterate over the Attributes-to-copy array and copy them from the source to dest.
  		for(int i =0;i<UICOMPONENT_ATTRIBUTES_TOCOPY.length;i++)
  		{
  			if(sourceAttrbMap.get(UICOMPONENT_ATTRIBUTES_TOCOPY[i])!=null)
  				destAttrbMap.put(UICOMPONENT_ATTRIBUTES_TOCOPY[i],sourceAttrbMap.get(UICOMPONENT_ATTRIBUTES_TOCOPY[i]));
  		}
	}
    
    private Object _getAttribute(UIComponent comp, String key){
        Map attrs = comp.getAttributes();
      
        if(attrs != null){
      	    return attrs.get(key);
        }
        return null;
    }

    
    private void _changeComponentProperty (UIComponent c,
            String prop,
            Object value)
        {
    	   if (c != null  && (UIXComponent.class).isAssignableFrom(c.getClass()) ) {
    		   setComponentProperty((UIXComponent)c, prop, value);
    	   }
        }
    
    /**
     * Sets the property through the Trinidad FacesBean key. An unknown property name is logged and
     * ignored rather than thrown.
     */
    private void setComponentProperty(UIXComponent c, String prop, Object value){
        FacesBean            bean = c.getFacesBean();
        PropertyKey          key  = bean.getType().findKey(prop);

        if (key != null){
          bean.setProperty(key, value);
        }else{
        	LOG.warning("property: "+ prop +" does not exist in: " +c.getClass().getName());
        }
    }
    
    /**
     * Config template UI component
     */
    private UIComponent  _configUIComponent;
    public UIComponent getWlscConfigTemplateUIComponent(){
    	return _configUIComponent;
    }
    public void setWlscConfigTemplateUIComponent(UIComponent data){
    	_configUIComponent = data;
    }


}
