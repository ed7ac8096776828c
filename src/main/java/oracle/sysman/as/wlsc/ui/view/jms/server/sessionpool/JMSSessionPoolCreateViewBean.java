/*
 * Backs the page that creates a JMS session pool. It reads the pending pool settings from a
 * view-scoped model bean and, in doCreate, asks that model to save them. On success it shows a
 * confirmation, re-renders the bound root component, sets a request-scope "discloseSessionPool"
 * flag and returns the outcome for the JMS server edit page. On failure it logs the error, shows
 * an error dialog and returns an empty outcome. doCancel sets the same flag and returns the same
 * outcome without saving. The root component must be bound through setPageRootUIComponent before
 * initPage or a successful create use it.
 */
package oracle.sysman.as.wlsc.ui.view.jms.server.sessionpool;

import javax.faces.component.UIComponent;

import oracle.adf.share.ADFContext;
import oracle.sysman.as.wlsc.model.cvo.jms.server.config.sessionpool.JMSSessionPoolConfigBean;
import oracle.sysman.as.wlsc.model.jms.server.sessionpool.JMSSessionPoolCreateModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

import weblogic.descriptor.BeanAlreadyExistsException;

public class JMSSessionPoolCreateViewBean extends BaseViewBean{
	
	private static final Logger LOG= Logger.getLogger(JMSSessionPoolCreateViewBean.class,"oracle.sysman.as.wlsc.model.rsc.jms");
	
	/**
	 * Managed-bean name, which is the class's package and name with dots replaced by underscores.
	 */
	public static final String BEAN_NAME =
		"oracle_sysman_as_wlsc_ui_view_jms_server_sessionpool_JMSSessionPoolCreateViewBean";
	public static final String PROPERTY_FILE_NAME_GLOBAL="oracle.sysman.as.wlsc.model.rsc.global";
	public static final String PROPERTY_FILE_NAME_WLSCOMMON="oracle.sysman.as.wlsc.model.rsc.WLSCommon";

	public static final String PROPERTY_FILE_NAME_CORE="oracle.sysman.as.wlsc.model.rsc.core";
	/**
     * The page header to be displayed on the GUI.
     */
    private String _pageHeader = "";
    public String getPageHeader() {
        return _pageHeader;
    }

    public void setPageHeader(String pageHeader) {
        this._pageHeader = pageHeader;
    }
    /**
     * The component associated with the main page.
     */
    private UIComponent _pageRootUIComponent = null;

    public UIComponent getPageRootUIComponent() {
        return _pageRootUIComponent;
    }

    public void setPageRootUIComponent(UIComponent pageRootUIComponent) {
        this._pageRootUIComponent = pageRootUIComponent;
    }

    protected void _renderPageRootUIComponent() {
        renderUIComponent(_pageRootUIComponent);
    }
	
	public void initPage()
    {
        PageUtil.resetAllInputComponents(_pageRootUIComponent);
    }
	
    /**
     * The "viewScope." prefix places the model bean in view scope, so the pending pool settings
     * last while the user stays on this page.
     */
    @Override
    public String  getModelBeanName()
    {
        return "viewScope.oracle_sysman_as_wlsc_model_jms_server_sessionpool_JMSSessionPoolCreateModelBean";
    }
    
    @Override
    public String getMsgResourceClassName(){
        return "oracle.sysman.as.wlsc.model.rsc.jms";
    }

    /**
     * Returns null when there is no model bean, or when any exception is thrown while reading it;
     * the exception is logged as a warning and not passed on.
     */
    public JMSSessionPoolConfigBean getCreateJMSSessionPoolConfigBean() {

		JMSSessionPoolConfigBean cvo = null;
    	try
    	{
    		 JMSSessionPoolCreateModelBean model = (JMSSessionPoolCreateModelBean)getModel();
    		 if(model == null)
    		 {
    			 return null;
    		 }
    		 cvo = model.getCreateJMSSessionPoolConfigBean();
    		 
    	}
    	 catch (Exception e)
 		{
 			LOG.warning("data.retrieve.error", e);
 		}
    	return cvo;
    }
    

    public String doCreate() {
    	// Default outcome leads back to the JMS server edit page. It is replaced by "" on any
    	// failure, which keeps the user on this page.
    	String result="goto_as_edit_JMSServer";
    	
    	JMSSessionPoolCreateModelBean model = null;
    	try{
    		model = (JMSSessionPoolCreateModelBean)getModel();
    		// A missing model is raised as an exception so that it takes the same logging and
    		// error-dialog path as a failed save.
    		if (model == null) {
                throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON,"init.error.no.model.bean"));
            }
            model.saveChanges();
            String msg = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms","jms.jmssessionpool.createjmssessionpool.success");
            GeneralViewUtils.showConfirmationMessage(msg, ChangeCenterViewUtil.getPageTempleteID());
            this._renderPageRootUIComponent();
            ADFContext adfCtx = ADFContext.getCurrent();
            // Stored in request scope, so the flag lasts only for this request; doCancel sets the
            // same flag.
            adfCtx.getRequestScope().put("discloseSessionPool", "true");
    	}
    	 catch (Exception e)
 		{	
    		// Starts as the caught exception and is replaced only when a duplicate name is
    		// detected.
    		Exception ne=e;
    		//Check for duplicate exist
    		if(e.getCause() instanceof RuntimeException) {
    			RuntimeException runtimeExcp=(RuntimeException) e.getCause();
    			if(runtimeExcp.getCause() instanceof BeanAlreadyExistsException){
    				String msgName = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL,"createaction.name.duplicate");
    				// Wraps e rather than replacing it, so the logged stack still holds the
    				// original cause under the localized duplicate-name text.
    				ne=new Exception(msgName,e);
    			}
    		}
    		result="";
    		LOG.warning("Exception ocurred when committing change to MBean.", ne);
            String message =
                getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL,
                                    "updateaction.errors");
            // Details come from ne, so in the duplicate case the dialog shows the duplicate-name
            // message instead of the raw descriptor error.
            String exceptionDetails=GeneralUtil.getMessage(ne);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message,exceptionDetails,
                                             true, "emT:inlineMsgParentLayout");
 		}
        return result;
    }
    
    public String doCancel(){
        ADFContext adfCtx = ADFContext.getCurrent();
        adfCtx.getRequestScope().put("discloseSessionPool", "true");
    	return "goto_as_edit_JMSServer";
    }
}
