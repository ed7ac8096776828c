/*
 * Lists the top five servers for the current group target, ranked by the chart criterion the user
 * picks. The criterion starts at the first entry of WebLogicGroupConstants.CHART_CRITERIA.
 * initializeData must run first: it fetches the shared performance model from view scope and loads
 * the message bundle, and loadCriteria reads that bundle to build the criterion choices. The
 * server list is loaded lazily by getServers. It is rebuilt only when empty or when refreshServers
 * is called, so a call to setCriteria alone leaves the old list in place.
 */
package oracle.sysman.emas.pagemodel.weblogicGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.weblogicGroup.WebLogicGroupConstants;
import oracle.sysman.emas.model.weblogicGroup.WebLogicGroupPerformanceModel;
import oracle.sysman.emas.model.weblogicGroup.WebLogicGroupUtil;

public class WebLogicGroupPerformancePageModel extends EMASObject {
    
    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(WebLogicGroupPerformancePageModel.class);
    public static final String BEAN_NAME = "viewScope.emas_pagemodel_weblogicGroup_WebLogicGroupPerformancePageModel";
    
    /**
     * Set only by initializeData, so refreshServers and getServers need that call to have
     * happened.
     */
    private WebLogicGroupPerformanceModel m_perfModel;
    private String m_criteria = WebLogicGroupConstants.CHART_CRITERIA[0];
    private List <Map <String, String>> m_chartCriteria;
    private ResourceBundle m_bundle;    

    /**
     * Stays null until the first getServers or refreshServers call fills it.
     */
    private List<String> m_servers = null;
    
    
    @Override
    public void initializeData () {
        
        s_log.debug("Entering initializeData()");
        
        super.initializeData();
        
        m_perfModel = (WebLogicGroupPerformanceModel) EMObjectUtil.getEMObject(
                         "viewScope.emas_model_weblogicGroup_WebLogicGroupPerformanceModel");
        // The bundle has to be loaded before loadCriteria, which reads a label for each criterion
        // from it.
        m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.weblogicGroup.WebLogicGroupMsg",
                                            getLocale());
        loadCriteria();
    }
    
    /**
     * Builds one map per criterion, in CHART_CRITERIA order, with the raw criterion under NAME and
     * its bundle text under both DISPLAY_NAME and HELP. ResourceBundle.getString throws
     * MissingResourceException if a criterion has no key in the bundle.
     */
    private void loadCriteria () {
        
        m_chartCriteria = new ArrayList <Map <String, String>>();

        for (String criteria : WebLogicGroupConstants.CHART_CRITERIA) {

            Map <String, String> map = new HashMap <String, String>();
            map.put("NAME", criteria);
            map.put("DISPLAY_NAME", m_bundle.getString(criteria));
            map.put("HELP", m_bundle.getString(criteria));

            m_chartCriteria.add(map);
        }
    }

    public void setCriteria(String criteria) {
        this.m_criteria = criteria;
    }

    public String getCriteria() {
        return m_criteria;
    }

    /**
     * Returns an empty list instead of null when called before initializeData.
     */
    public List<Map <String, String>> getChartCriteria() {
        if (m_chartCriteria == null) {
            m_chartCriteria = new ArrayList<Map <String, String>>();
        }
        return m_chartCriteria;
    }
    
    /**
     * Passes a one-element list holding the current target name. It looks up the selected
     * criterion in CHART_CRITERIA_METRICS and sends entries 0 and 1 of that array as the second
     * and third arguments, with a limit of five servers.
     */
    public void refreshServers () {

        List<String> composites = new ArrayList<String>();
        composites.add(getTargetName());

        m_servers = m_perfModel.getTopServers(composites,
                    WebLogicGroupConstants.CHART_CRITERIA_METRICS.get(getCriteria())[0],
                    WebLogicGroupConstants.CHART_CRITERIA_METRICS.get(getCriteria())[1],
                    5);
    }
    
    /**
     * Refreshes only when the cached list is empty, so an empty result is queried again on each
     * call.
     */
    public List<String> getServers () {

        if (WebLogicGroupUtil.isListEmpty(m_servers)) {
            refreshServers();
        }
        return m_servers;
    }

}
