package oracle.sysman.as.wlsc.ui.view.jms.resources.saferrorhandler;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.jms.resources.saferrorhandler.JMSSAFErrorHandlerModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View bean for the SAF error handler page; it supplies the header, model bean name, message
 * bundle, link text and help ids to the base tab view.
 */
public class JMSSAFErrorHandlerViewBean extends BaseTabsViewBean {

    /** Logger */
    private static final Logger LOG = Logger.getLogger(JMSSAFErrorHandlerViewBean.class,
            "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

    /** This bean refers to JMSSAFErrorHandler view page */
    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jms_resources_saferrorhandler_JMSSAFErrorHandlerViewBean";

    /** Page header string */
    private String _pageHeader;

    /** View Id corresponding to Help */
    private Map<String, String> _helpIdMap;


    /** Overriding method inherited from BaseTabsViewBean.
     * - Get the header of the page
     */
    @Override
    public String getPageHeader() {

        // Any failure while building the header, including a missing JMX handle, yields an empty
        // header instead of an exception.
        try {
            // Insert the display name of the resource into the header string.
            _pageHeader =getLocalizedMessage("jms.resource.saferrorhandler.page.header",
                    new Object[]{getJMXHandle().getDisplayName()});
        } catch (Exception e) {
            _pageHeader = "";
        }

        // The header is rebuilt on every call, so the cached field only holds the most recent
        // value.
        return _pageHeader;
    }

        /**
         * @return the model bean name
         */
        @Override
        public String getModelBeanName() {

            // The viewScope prefix marks the managed-bean scope the model is looked up in; it must
            // match the model bean's registered name.
            return "viewScope.oracle_sysman_as_wlsc_model_jms_resources_saferrorhandler_JMSSAFErrorHandlerModelBean";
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

            // The empty string is returned when the model lookup or the cast fails, so the page
            // renders without link text.
            String result = "";
            try {
                JMSSAFErrorHandlerModelBean model = (JMSSAFErrorHandlerModelBean) getModel();
                result = model.getWLSCHoppingLinkText();
            }
            catch(Exception e){
                // Logged only at fine level, so the failure is normally silent.
                LOG.fine("Error in getWLSCHoppingLinkText : "+e.getMessage());
            }

            return result;
        }

        @Override
        protected Map<String,String> getHelpIdMap(){

            // The map is built once per bean instance and reused on later calls.
            if(null == _helpIdMap){
                //Initializing help id map
                _helpIdMap = new HashMap<String,String>();

                // Only an empty view id is mapped, and it maps to an empty help topic.
                _helpIdMap.put("", "");
            }

            //Return the populated map
            return _helpIdMap;
        }
}
