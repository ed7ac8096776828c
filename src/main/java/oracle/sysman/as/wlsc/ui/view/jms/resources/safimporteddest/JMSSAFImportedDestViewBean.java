package oracle.sysman.as.wlsc.ui.view.jms.resources.safimporteddest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.wlsc.model.jms.resources.safimporteddest.JMSSAFImportedDestModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.as.wlsc.ui.view.TableUIBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View bean for the SAF imported destination page, which has a parent tab with queue and topic
 * child tabs, each backed by its own table.
 */
public class JMSSAFImportedDestViewBean extends BaseTabsViewBean {

    /** Logger */
    private static final Logger LOG = Logger.getLogger(JMSSAFImportedDestViewBean.class,
            "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

    /** This bean refers to JMSSAFImportedDest view page */
    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jms_resources_safimporteddest_JMSSAFImportedDestViewBean";

    /** Page header string */
    private String _pageHeader;

    /** View Id corresponding to Help */
    private Map<String, String> _helpIdMap;
    /**
     * Parent tab id mapped to its child tab ids; built lazily by getTabsMap.
     */
    private Map<String, List<String>> _tabsMap;


    /** Overriding method inherited from BaseTabsViewBean.
     * - Get the header of the page
     */
    @Override
    public String getPageHeader() {

        try {
            // Insert the display name of the resource into the header string.
            _pageHeader =getLocalizedMessage("jms.resource.safimporteddestination.page.header",
                    new Object[]{getJMXHandle().getDisplayName()});
        } catch (Exception e) {
            _pageHeader = "";
        }

        return _pageHeader;
    }

    /**
     * @return the model bean name
     */
    @Override
    public String getModelBeanName() {

        return "viewScope.oracle_sysman_as_wlsc_model_jms_resources_safimporteddest_JMSSAFImportedDestModelBean";
    }

    /**
     * Created on first request and then reused for the life of this bean.
     */
    private TableUIBean _queueMntrTableUIBean = null;

    /**
     * Queues table
     */
    public TableUIBean getJMSSAFIDQueueTable() {
        // Null is returned both when no model is present and when any exception occurs; callers
        // must handle a missing table.
        try {
            JMSSAFImportedDestModelBean model = (JMSSAFImportedDestModelBean) getModel();
            // The table is not created until a model exists, so a page without a model never
            // builds one.
            if (null == model) {
                return null;
            }

            if (null == _queueMntrTableUIBean) {
                _queueMntrTableUIBean = new
                        TableUIBean("viewScope.oracle_sysman_as_wlsc_model_jms_resources_safimporteddest_JMSSAFIDQueueTblModelBean");
            }
            return _queueMntrTableUIBean;
        } catch (Exception e) {
            // The warning text comes from the common bundle, not this page's JMS bundle.
            LOG.warning(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e);
        }

        return null;
    }

    /**
     * Created on first request and then reused for the life of this bean.
     */
    private TableUIBean _topicMntrTableUIBean = null;

    /**
     * Topics table
     */
    public TableUIBean getJMSSAFIDTopicTable() {
        // Same null and exception handling as the queue table.
        try {
            JMSSAFImportedDestModelBean model = (JMSSAFImportedDestModelBean) getModel();
            if (null == model) {
                return null;
            }

            if (null == _topicMntrTableUIBean) {
                _topicMntrTableUIBean = new
                        TableUIBean("viewScope.oracle_sysman_as_wlsc_model_jms_resources_safimporteddest_JMSSAFIDTopicTblModelBean");
            }
            return _topicMntrTableUIBean;
        } catch (Exception e) {
            LOG.warning(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e);
        }

        return null;
    }

    /**
     * Get the msg resource class name
     */
    @Override
    public String getMsgResourceClassName() {

        return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
    }

    /**
     * It will return the Hopping link text to WLS Server.
     */
    public String getWLSCHoppingLinkText(){

        String result = "";
        try {
            JMSSAFImportedDestModelBean model = (JMSSAFImportedDestModelBean) getModel();
            result = model.getWLSCHoppingLinkText();
        }
        catch(Exception e){
            LOG.fine("Error in getWLSCHoppingLinkText : "+e.getMessage());
        }

        return result;
    }

    @Override
    protected Map<String,String> getHelpIdMap(){

        // Built once per bean instance and reused on later calls.
        if(null == _helpIdMap){
            //Initializing help id map
            _helpIdMap = new HashMap<String,String>();

            //Add the View Ids along with their help topic ids as values.
            _helpIdMap.put("","JMSjmssafqueuetabletitle");
            // The parent tab and the first child tab share the queue help topic, so the queue help
            // is the default for this page.
            _helpIdMap.put("JR_sdi01","JMSjmssafqueuetabletitle");
            _helpIdMap.put("JR_sdi12","JMSjmssafqueuetabletitle");
            // Only the topic tab has its own help topic.
            _helpIdMap.put("JR_sdi13","JMSjmssaftopictabletitle");
        }

        //Return the populated map
        return _helpIdMap;
    }


    /**
     * The parent tab id is the key and its child tab ids, in display order, are the value.
     */
    @Override
    public Map<String, List<String>> getTabsMap(){

        //Initialize only when it is null, to avoid re-initialization in subsequent requests
        if(null == _tabsMap){

            // Built once per bean instance, so later changes to this code only apply to new
            // instances.
            _tabsMap = new HashMap<String,List<String>>();

            List<String> childTabs = new ArrayList<String>();

            //Add all the inner tabs, when parent tab is mentioned in key field
            childTabs.add("JR_sdi12");
            // The order here sets the order of the child tabs: queues first, then topics.
            childTabs.add("JR_sdi13");
            // These ids must match the keys used in the help id map.
            _tabsMap.put("JR_sdi01", childTabs);
        }

        return _tabsMap;
    }
}
