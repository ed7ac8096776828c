/*
 * Backs the configuration region for a file-based JMS store. It reads the store's settings bean
 * from a pageFlowScope model bean, lets the page bind a root component that initPage resets and
 * that subclasses can re-render, and supplies the choices for the synchronous write policy
 * dropdown. Failures while reading the model are logged and turn into a null settings bean.
 */
package oracle.sysman.as.wlsc.ui.view.jms.stores;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.component.UIComponent;
import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.jms.stores.JMSFileStoreConfigBean;
import oracle.sysman.as.wlsc.model.jms.stores.FileStoreConfigRegionModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseConfigRegionViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

public class FileStoreConfigRegionViewBean extends BaseConfigRegionViewBean{
	
    private static final Logger LOG =
        Logger.getLogger(FileStoreConfigRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
	
	/**
	 * Unlike the create page's name, this one carries its "backingBeanScope." prefix.
	 */
	public static final String BEAN_NAME =
	"backingBeanScope.oracle_sysman_as_wlsc_ui_view_jms_stores_FileStoreConfigRegionViewBean";
	
	public static final String PROPERTY_FILE_NAME_GLOBAL="oracle.sysman.as.wlsc.model.rsc.global";
	public static final String PROPERTY_FILE_NAME_WLSCOMMON="oracle.sysman.as.wlsc.model.rsc.WLSCommon";
	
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
     * Returns null when there is no model, or when any exception is thrown; the exception is
     * logged at severe level with the localized "data.retrieve.error" text.
     */
    public JMSFileStoreConfigBean getJMSFileStoreConfigBean() {
    	try
    	{
    		 FileStoreConfigRegionModelBean model = (FileStoreConfigRegionModelBean)getModel();
    		 if(model == null)
    		 {
    			 return null;
    		 }
    		 return model.getJMSFileStoreConfigBean();
    	}
    	 catch (Exception e)
 		{
 			LOG.severe(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "data.retrieve.error"), e);
 		}
    	return null;
    }
	@Override
	public String getModelBeanName()
	{
		// The pageFlowScope prefix keeps the model bean for the whole page flow rather than a
		// single view.
		return "pageFlowScope.oracle_sysman_as_wlsc_model_jms_stores_FileStoreConfigRegionModelBean";
	}
	
	 /**
	  * Each localized label is paired with a fixed policy value such as "Cache-Flush". Keying a
	  * TreeMap by label sorts the options alphabetically by label. keySet and values walk the same
	  * key order, so label i in labelarray always matches value i in valuearray. If two labels
	  * localize to the same text, the later put replaces the earlier entry and only three options
	  * remain.
	  */
	 public List<SelectItem> getSynchronousWritePolicys()
	    {
	        Map<String, String> entry = new TreeMap();
	        entry.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms","jms.stores.jmsfilestoreconfig.synchronouswritepolicy.disabled.label"), "Disabled");
	        entry.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms","jms.stores.jmsfilestoreconfig.synchronouswritepolicy.cacheflush.label"), "Cache-Flush");
	        entry.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms","jms.stores.jmsfilestoreconfig.synchronouswritepolicy.directwrite.label"), "Direct-Write");
	        entry.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms","jms.stores.jmsfilestoreconfig.synchronouswritepolicy.directwritewithcache.label"), "Direct-Write-With-Cache");
	        String[] labelarray = entry.keySet().toArray(new String[]{});
	        Object[] valuearray = entry.values().toArray();
	        return GeneralUtil.getSelectChoiceUIData(labelarray, valuearray);
	    }
	
	@Override
    public String getMsgResourceClassName(){
        return "oracle.sysman.as.wlsc.model.rsc.jms";
    }
}
