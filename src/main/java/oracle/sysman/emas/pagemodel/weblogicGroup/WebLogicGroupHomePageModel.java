/*
 * Backs the home page of a domain group, feeding two charts with the top five servers of the
 * selected member domain. initializeData loads the message bundle and calls loadData only when a
 * domain name is set. loadData stores that name as a one-element domain list, then fills both
 * chart target lists through getChartTargets, which runs a database query. The getters turn each
 * target list into comma-joined strings. Every type and metric string repeats one fixed name once
 * per target, so position n of each string matches server n. Before loadData runs, both lists are
 * null and every chart getter returns an empty string.
 */
package oracle.sysman.emas.pagemodel.weblogicGroup;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.weblogicGroup.WebLogicGroupUtil;

public class WebLogicGroupHomePageModel extends EMASObject {

    
    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(WebLogicGroupHomePageModel.class);
    public static final String BEAN_NAME = "viewScope.emas_pagemodel_weblogicGroup_WebLogicGroupHomePageModel";
    
    /**
     * Also supplies the error text used when getChartTargets fails.
     */
    private ResourceBundle m_bundle;
    
    // group related
    private String m_selectedDomainName;
    private String m_selectedDomainType;
    
    // chart params
    private HashMap<String, Object> m_topologyCustomParameters;
    private List<String> m_resAndLoadChartTargets;
    private List<String> m_resourcesChartTargets;
    
    /**
     * Set by loadData before getChartTargets is called, because the query reads it.
     */
    private ArrayList<String> m_domains;
    
    @Override
    public void initializeData () {
        
        s_log.debug("Entering WebLogicGroupHomePageModel initializeData()");
        
        super.initializeData();
        
        m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.weblogicGroup.WebLogicGroupMsg",
                                            getLocale());
        
        if (isMemberSelected()) {
            loadData();
        }
    }
    
    /**
     * The domain list has to be built before the two getChartTargets calls, since both query
     * against it. Each call runs its own query and uses its own connection.
     */
    public void loadData() {
        
        m_domains = new ArrayList<String>();
        m_domains.add(getSelectedDomainName());
        
        m_resAndLoadChartTargets = getChartTargets("server_servlet_jsp",
                                                   "service.time");
        m_resourcesChartTargets = getChartTargets("jvm",
                                                  "cpuUsage.percentage");        
    }

    /**
     * Created on the first call made while a domain is selected, and refreshed with the current
     * domain name and type on every such call. Calls made while no domain is selected leave the
     * map as it was, so it is null if no domain has been selected yet.
     */
    public HashMap<String, Object> getTopologyCustomParameters() {
        
        if (isMemberSelected()) {
            if (m_topologyCustomParameters == null) {
                m_topologyCustomParameters = new HashMap<String, Object>();
            }
            
            m_topologyCustomParameters.put("TargetName",
                                    getSelectedDomainName());
            m_topologyCustomParameters.put("TargetType",
                                    getSelectedDomainType());
        }
        
        return m_topologyCustomParameters;
    }
    

    public String getResAndLoadTarget() {            
        return getTargetsString(m_resAndLoadChartTargets);
    }

    /**
     * Returns one type name per response/load target, so for three targets the value has three
     * comma-separated copies.
     */
    public String getResAndLoadTargetTypes() {        
        return getCommaSeparatedList(m_resAndLoadChartTargets,
                                     "weblogic_j2eeserver");
    }
    
    public String getJ2eeserverMetric() {        
        return getCommaSeparatedList(m_resAndLoadChartTargets,
                                     "server_servlet_jsp");
    }
    
    public String getResponseMetricColumn() {        
        return getCommaSeparatedList(m_resAndLoadChartTargets,
                                     "service.time");
    }
    
    public String getLoadMetricColumn() {
        return getCommaSeparatedList(m_resAndLoadChartTargets,
                                     "service.throughput");
    }
    
    public String getResourcesTarget() {
        return getTargetsString(m_resourcesChartTargets);
    }
    
    public String getResourcesTargetTypes() {        
        return getCommaSeparatedList(m_resourcesChartTargets,
                                     "weblogic_j2eeserver");
    }
    
    /**
     * Same length rule as the other metric getters: for two resource targets this gives "jvm,jvm".
     */
    public String getResourceMetric() {
        return getCommaSeparatedList(m_resourcesChartTargets,
                                     "jvm");
    }
    
    public String getCpuMetricColumn() {
        return getCommaSeparatedList(m_resourcesChartTargets,
                                     "cpuUsage.percentage");
    }
    
    public String getMemoryMetricColumn() {
        return getCommaSeparatedList(m_resourcesChartTargets,
                                     "heapUsed.value");
    }
    
    /**
     * Writes the name once, then adds it again for each target after the first. For three targets
     * and "x" the trace gives "x", then "x,x", then "x,x,x". A null or empty list gives "".
     */
    private String getCommaSeparatedList(List<String> chartTargets, String strName) {
        String strValue = "";
        
        if (chartTargets != null && chartTargets.size() > 0) {
            strValue = strValue + strName;
            for (int i = 1; i < chartTargets.size(); i++) {
                strValue = strValue + "," + strName;
            }
        }
        return strValue;
    }

    /**
     * Joins the server names in list order with commas, with no trailing comma: ["a","b"] gives
     * "a,b". A null or empty list gives "".
     */
    private String getTargetsString (List<String> servers) {

        String serverList = "";

        if (servers != null && servers.size() > 0) {
            serverList = serverList + servers.get(0);
            for (int i = 1; i < servers.size(); i++) {
                serverList = serverList + "," + servers.get(i);
            }
        }
        return serverList;
    }    
    
    /**
     * A null or empty domain name counts as no selection, and this gates both data loading and the
     * topology parameters.
     */
    public boolean isMemberSelected() {
        return !WebLogicGroupUtil.isEmptyString(getSelectedDomainName()); 
    }
    
    /**
     * Asks WebLogicGroupUtil for the top five servers of the selected domain and type by the given
     * metric and column. A SQLException is logged and rethrown as an EMSystemException carrying
     * the bundle's CHART_TARGETS_EXCEPTION text. The connection is closed in finally, whether the
     * query succeeds or fails.
     */
    private List<String> getChartTargets (String metricName, String colName) {

        List<String> top5Servers = new ArrayList<String>();
        Connection conn = getConnection();
        
        try {
            top5Servers = WebLogicGroupUtil.getTopServers(m_domains, getSelectedDomainType(),
                                                          metricName, colName, 5, conn);
        
        } catch (SQLException ex) {
            
            s_log.debug("SQLException occured during  getChartTargets ", ex);
            
            throw new EMSystemException(
                MessageType.ERROR,
                new LocalizedMessage(m_bundle.getString("CHART_TARGETS_EXCEPTION")),
                new LocalizedMessage(""), ex);
        } finally {
            
            JDBCUtil.close(conn);
        }
        return top5Servers;
    }
    
    public void setSelectedDomainName(String m_selectedDomainName) {
        this.m_selectedDomainName = m_selectedDomainName;
    }

    public String getSelectedDomainName() {
        return m_selectedDomainName;
    }

    public void setSelectedDomainType(String m_selectedDomainType) {
        this.m_selectedDomainType = m_selectedDomainType;
    }

    public String getSelectedDomainType() {
        return m_selectedDomainType;
    }

    
    
}
