/*
 * Supplies the SAF agent table for a domain, cluster or server scope. initializeData records which
 * scope applies, builds the introductory text from two localized pieces and clears the cached
 * list. getCollection then fills the list lazily on its first call. Filling wraps the edit MBean
 * connection in a bulk connection, installs it on the shared model context and prefetches
 * attributes before the agent MBeans are read. Agents not targeted to the current server or
 * cluster are skipped, and the rest are returned ordered by name.
 */
package oracle.sysman.as.wlsc.model.jms.safagent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.safagent.SAFAgentTableBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.PersistentStoreMBean;
import weblogic.management.configuration.SAFAgentMBean;
import weblogic.management.configuration.TargetMBean;

public class JMSSAFAgentTableRegionModelBean extends BaseRegionModelBean {
    private static final Logger LOG = Logger.getLogger(JMSSAFAgentTableRegionModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

    public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_jms_safagent_JMSSAFAgentTableRegionModelBean";

    /**
     * Set on each initializeData call. Only server and cluster scope cause agents to be filtered
     * by target.
     */
    private boolean isServerTargetType, isClusterTargetType, isDomainTargetType;
    /**
     * Null means the list is not loaded yet. initializeData resets it so that the next
     * getCollection call reloads it.
     */
    private List<ConsoleValueObject> _agentList = null;
    private String _tableIntroText = "";
    // Set to true to log a report of the bulk connection content
    private boolean _bulkConnProfiling = false;

    public JMSSAFAgentTableRegionModelBean() {
    }

    @Override
    public List<ConsoleValueObject> getCollection() {
        // If loading throws, the warning is logged and null is returned. The list stays null, so
        // the next call tries again.
        if (_agentList == null) {
            try {
                _initializeSAFAgentsData();
            } catch (Exception e) {
                LOG.warning("Exception occurred while initiating SAF Agent table.", e);
            }
        }
        return _agentList;
    }

    @Override
    public void initializeData() {
        try {
            super.initializeData();

            isServerTargetType = isServerScope();
            isClusterTargetType = isClusterScope();
            isDomainTargetType = isDomainScope();

            _tableIntroText =
                    getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
                                        "jms.safagent.safagenttable.introText1");

            // Only the first matching scope adds a second sentence, and domain is checked first.
            // If no scope flag is set, the text is just the first sentence.
            if (isDomainTargetType)
                _tableIntroText +=
                        getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
                                            "jms.safagent.safagenttable.introText2.domain");
            else if (isServerTargetType)
                _tableIntroText +=
                        getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
                                            "jms.safagent.safagenttable.introText2.server");
            else if (isClusterTargetType)
                _tableIntroText +=
                        getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
                                            "jms.safagent.safagenttable.introText2.cluster");

            _agentList = null;
        } catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(e.getMessage(), e);
            }

        }
    }

    private void _initializeSAFAgentsData() throws Exception {
        long start = System.currentTimeMillis();

        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("_initializeSAFAgentsData start.");
        }

        // The bulk wrapper is stored on the model context and is not removed afterwards, so later
        // edit-connection reads made through that context use it.
        BulkMBeanServerConnection bulkEditConn =
            new BulkMBeanServerConnection(getEditMBeanConnection());

        WLSModelContext cxt = getWLSModelContext();
        cxt.setDomainEditMBeanServerConnection(bulkEditConn);

        // _prefetch acts only when the context's edit connection is a BulkMBeanServerConnection,
        // which holds here because it was just set.
        this._prefetch();

        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
        }

        String targetName = getTargetName();
        String targetType = getTargetType();

        // Domain scope lists every agent; in that case targetInstance stays null and is never
        // consulted.
        boolean doFilter = (isServerTargetType || isClusterTargetType);

        TargetInstance targetInstance = null;
        if (doFilter) {
            targetInstance = MBeanUtils.getTargetInstance(targetName, targetType);
        }

        // TreeMap keys rows by agent name, so values come out in case-sensitive String order. An
        // agent with a duplicate name replaces the earlier row, and a null name makes put throw
        // NullPointerException.
        Map<String, SAFAgentTableBean> agentMap = new TreeMap<String, SAFAgentTableBean>();
        DomainMBean domainMBean = MBeanUtils.getDomainMBean(cxt);
        SAFAgentMBean[] sAFAgentMBeans = domainMBean.getSAFAgents();
        for (SAFAgentMBean sAFAgentMBean : sAFAgentMBeans) {
            if (doFilter && !DeploymentUtils.isResourceTargetedTo(sAFAgentMBean, targetInstance)) {
                continue;
            }
            SAFAgentTableBean tableBean = new SAFAgentTableBean();
            tableBean.setHandle(new JMXHandle(sAFAgentMBean));
            fetchProperties(tableBean, sAFAgentMBean);

            // Store and target data are read only for visible columns, the same columns that
            // decide which attributes _prefetch requests. An agent without a store leaves both
            // store fields unset.
            if (isVisibleColumn("StoreName")) {
                PersistentStoreMBean storeMBean = sAFAgentMBean.getStore();
                if (storeMBean != null) {
                    tableBean.setStoreName(storeMBean.getName());
                    tableBean.setStoreHandleString(new JMXHandle(storeMBean).toString());
                }
            }
            if (isVisibleColumn("TargetList")) {
                TargetMBean[] targetMBeans = sAFAgentMBean.getTargets();
                // An empty target array leaves the target list unset rather than setting an empty
                // list.
                if (targetMBeans.length > 0) {
                    tableBean.setTargetList(MBeanUtils.getMBeanArrayList(targetMBeans));
                }
            }
            agentMap.put(tableBean.getName(), tableBean);
        }

        // Sized to the map, so copying the ordered values needs no resizing.
        _agentList = new ArrayList<ConsoleValueObject>(agentMap.size());

        _agentList.addAll(agentMap.values());

        long end = System.currentTimeMillis();

        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("Fetching the SAF Agent table took: " + (end - start));
        }
        // The cast relies on the context still holding the bulk connection installed at the start
        // of this method.
        if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST)) {
            String report = ((BulkMBeanServerConnection)cxt.getDomainEditMBeanServerConnection()).getProfileReport();
            LOG.finest(report);
        }

    }

    /**
     * Requests attributes in bulk for whole MBean types by object-name pattern. These are the
     * domain's SAFAgents list, the Name of servers, file stores and JDBC stores, and the agent
     * attributes.
     */
    private void _prefetch() throws Exception {
        MBeanServerConnection editConn = getWLSModelContext().getDomainEditMBeanServerConnection();

        if (editConn instanceof BulkMBeanServerConnection) {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)editConn;

            bulkConn.setDoProfiling(_bulkConnProfiling);
            String[] attrDomain = new String[] { "SAFAgents" };
            bulkConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);

            String[] attrName = new String[] { "Name" };
            bulkConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrName);
            bulkConn.prefetch(new ObjectName("com.bea:Type=FileStore,*"), attrName);
            bulkConn.prefetch(new ObjectName("com.bea:Type=JDBCStore,*"), attrName);

            String[] attrSAFAgent = new String[] { "Name", "ServiceType", "Store", "Targets" };
            // The map links the StoreName and TargetList columns to the Store and Targets
            // attributes for getVisibleAttributesArray. Name and ServiceType have no entry in it.
            Map<String, String> colAttrMap = new HashMap<String, String>();
            colAttrMap.put("StoreName", "Store");
            colAttrMap.put("TargetList", "Targets");
            attrSAFAgent = getVisibleAttributesArray(attrSAFAgent, colAttrMap);

            bulkConn.prefetch(new ObjectName("com.bea:Type=SAFAgent,*"), attrSAFAgent);

        }
    }


    /**
     * Unlike the per-agent link, this one points at the console's SAF agent table page by a fixed
     * page name instead of an MBean object name.
     */
    public String getWLSCHoppingLinkText() throws Exception {
        String entity =
            MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
                                             "home.link.jmssafagents");
        String anchor =
            ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext().getDomainRuntimeMBeanServerConnection(),
                                             "JmsSAFAgentSAFAgentTablePage");

        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                                "link.to.wls.console", entity, anchor);
    }

    /**
     * Empty until initializeData builds the text. If localization throws partway through, it may
     * hold only the first sentence.
     */
    public String getTableIntroText() {
        return _tableIntroText;
    }


}
