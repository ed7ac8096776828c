package oracle.sysman.emInternalSDK.as.fmw.discovery.discover;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.as.fmw.discovery.util.JUtil;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * The partitions and resource groups of a domain: which servers a resource group runs on (its
 * Targets: servers, clusters, or virtual targets that name them), and the partitions' targets
 * (weblogic_domain_partition, members of the domain).
 */
public class PartitionTargetProvider
{
    private final MBeanServerConnection m_connection;
    private final String m_wlName;
    private final String m_monMode;
    private boolean m_debug = false;
    private ArrayList m_debugStrings;
    private ArrayList m_exceptionsList;
    private String m_adminServerName;
    private TargetInstance m_domainTarget;
    private TargetInstance m_adminServerTarget;
    private Map<String, TargetInstance> m_targets;
    private Map<String, TargetInstance> m_clusterTargetMap;
    private Map<String, TargetInstance> m_domainMap;
    private ArrayList<String> m_jrfEnabledItems;
    private Map<String, ArrayList> m_clusterMap;

    /** partition name to its MBean */
    private final Map<String, ObjectName> m_partitions = new LinkedHashMap<String, ObjectName>();
    /** partition name (null for the domain's own) to resource group name to its Targets */
    private final Map<String, Map<String, ObjectName[]>> m_resourceGroups =
        new HashMap<String, Map<String, ObjectName[]>>();
    /** the applications of resource groups and their templates, by scope and name */
    private final Map<String, TargetInstance> m_mtDomainApps = new LinkedHashMap<String, TargetInstance>();

    public PartitionTargetProvider(MBeanServerConnection pConnection, String pWLName, String pMonMode)
    {
        m_connection = pConnection;
        m_wlName = pWLName;
        m_monMode = pMonMode;
    }

    public void setDebugMode(boolean pValue) { m_debug = pValue; }
    public void setDebugSystemOut(boolean pValue) { m_debug = pValue; }
    public void setDebugStrings(ArrayList pValue) { m_debugStrings = pValue; }
    public void setExceptionsList(ArrayList pValue) { m_exceptionsList = pValue; }
    public void setAdminServerName(String pValue) { m_adminServerName = pValue; }
    public void setDomainTarget(TargetInstance pValue) { m_domainTarget = pValue; }
    public void setTargets(Map<String, TargetInstance> pValue) { m_targets = pValue; }
    public void setClusterTargetMap(Map<String, TargetInstance> pValue) { m_clusterTargetMap = pValue; }
    public void setDomainMap(Map<String, TargetInstance> pValue) { m_domainMap = pValue; }
    public void setJRFEnabledItems(ArrayList<String> pValue) { m_jrfEnabledItems = pValue; }
    public void setAdminServerTarget(TargetInstance pValue) { m_adminServerTarget = pValue; }
    public void setClusterMap(Map<String, ArrayList> pValue) { m_clusterMap = pValue; }

    /**
     * Reads the partitions and all resource groups, the partitions' and the domain's.
     */
    public void initialize()
    {
        for (ObjectName lON : query("com.bea:Type=Partition,*"))
        {
            String lName = lON.getKeyProperty("Name");
            if (lName != null && isDomainLevel(lON))
                m_partitions.put(lName, lON);
        }
        readResourceGroups(true);
    }

    /**
     * Reads the domain's own (global) resource groups only.
     */
    public void initializeForNonMTDomains()
    {
        readResourceGroups(false);
    }

    private void readResourceGroups(boolean pWithPartitions)
    {
        for (ObjectName lON : query("com.bea:Type=ResourceGroup,*"))
        {
            String lName = lON.getKeyProperty("Name");
            String lPartition = lON.getKeyProperty("Partition");
            if (lName == null || !isDomainLevel(lON) || (lPartition != null && !pWithPartitions))
                continue;
            ObjectName[] lTargets = null;
            try
            {
                lTargets = (ObjectName[])m_connection.getAttribute(lON, "Targets");
            }
            catch (Exception ex)
            {
                log("Unable to read the Targets of " + lON, ex);
            }
            Map<String, ObjectName[]> lGroups = m_resourceGroups.get(lPartition);
            if (lGroups == null)
            {
                lGroups = new HashMap<String, ObjectName[]>();
                m_resourceGroups.put(lPartition, lGroups);
            }
            lGroups.put(lName, lTargets == null ? new ObjectName[0] : lTargets);
        }
    }

    /**
     * True for a resource group of the domain itself, not of a partition.
     */
    public boolean isResourceGroupGlobal(String pRGName)
    {
        Map<String, ObjectName[]> lGroups = m_resourceGroups.get(null);
        return lGroups != null && lGroups.containsKey(pRGName);
    }

    /**
     * The servers that the resource group of the partition runs on; all its resource groups'
     * servers when pRGName is empty.
     */
    public List<String> getServersInPartitionByRG(String pPartitionName, String pRGName,
                                                  Map<String, ArrayList> pClusterMap)
    {
        List<String> retu = new ArrayList<String>();
        Map<String, ObjectName[]> lGroups = m_resourceGroups.get(pPartitionName);
        if (lGroups == null)
            return retu;
        for (Map.Entry<String, ObjectName[]> lEntry : lGroups.entrySet())
        {
            if (JUtil.isNullOrEmpty(pRGName) || pRGName.equals(lEntry.getKey()))
                addServers(lEntry.getValue(), pClusterMap, retu, 0);
        }
        return retu;
    }

    /**
     * The servers that the domain's resource group runs on.
     */
    public List<String> getServersInGlobalRG(String pRGName, Map<String, ArrayList> pClusterMap)
    {
        List<String> retu = new ArrayList<String>();
        Map<String, ObjectName[]> lGroups = m_resourceGroups.get(null);
        if (lGroups != null && lGroups.get(pRGName) != null)
            addServers(lGroups.get(pRGName), pClusterMap, retu, 0);
        return retu;
    }

    /**
     * Servers are added by name, clusters as their servers, virtual targets as the servers of
     * their own Targets.
     */
    private void addServers(ObjectName[] pTargets, Map<String, ArrayList> pClusterMap,
                            List<String> pOut, int pDepth)
    {
        if (pTargets == null || pDepth > 2)
            return;
        for (ObjectName lON : pTargets)
        {
            String lType = lON.getKeyProperty("Type");
            String lName = lON.getKeyProperty("Name");
            if ("Server".equals(lType))
            {
                if (!pOut.contains(lName))
                    pOut.add(lName);
            }
            else if ("Cluster".equals(lType))
            {
                ArrayList lServers = pClusterMap == null ? null : pClusterMap.get(lName);
                for (int i = 0; lServers != null && i < lServers.size(); i++)
                {
                    if (!pOut.contains(lServers.get(i)))
                        pOut.add((String)lServers.get(i));
                }
            }
            else if ("VirtualTarget".equals(lType))
            {
                try
                {
                    addServers((ObjectName[])m_connection.getAttribute(lON, "Targets"), pClusterMap,
                               pOut, pDepth + 1);
                }
                catch (Exception ex)
                {
                    log("Unable to read the Targets of " + lON, ex);
                }
            }
        }
    }

    /**
     * Keeps an application of a resource group ("RG") or of a template ("RGT") of the domain.
     */
    public void addMTDomainApp(String pAppName, String pScope, TargetInstance pTarget)
    {
        m_mtDomainApps.put(pScope + ":" + pAppName, pTarget);
    }

    /**
     * Adds a target for each partition, a member of the domain, with the servers its resource
     * groups run on; and the applications of resource groups that the list lacks.
     */
    public void getPartitionTargets(List<TargetInstance> pList)
    {
        if (pList == null)
            return;
        for (Map.Entry<String, ObjectName> lEntry : m_partitions.entrySet())
        {
            String lPartition = lEntry.getKey();
            String lName = (m_domainTarget == null ? "/" + m_wlName : m_domainTarget.getName()) + "/" + lPartition;
            TargetInstance lInst = new TargetInstance("weblogic_domain_partition", lName);
            lInst.setDisplayName(lPartition);
            TargetProperties lProps = new TargetProperties();
            lProps.setProperty(new TargetProperty("partitionName", lPartition));
            lProps.setProperty(new TargetProperty("ObjectName", lEntry.getValue().toString()));
            StringBuilder lServers = new StringBuilder();
            for (String lServer : getServersInPartitionByRG(lPartition, null, m_clusterMap))
            {
                if (lServers.length() > 0)
                    lServers.append(",");
                lServers.append(lServer);
            }
            lProps.setProperty(new TargetProperty("ServerNames", lServers.toString()));
            lProps.setProperty(new TargetProperty("monMode", m_monMode));
            lInst.setProperties(lProps);
            if (m_domainTarget != null)
            {
                lInst.addMembership(new CompositeTarget(m_domainTarget.getType(), m_domainTarget.getName(), "parent"));
                m_domainTarget.addMember(new Member(lInst.getType(), lInst.getName(), "member"));
            }
            pList.add(lInst);
        }
        for (TargetInstance lApp : m_mtDomainApps.values())
        {
            if (!pList.contains(lApp))
                pList.add(lApp);
        }
    }

    private Set<ObjectName> query(String pQuery)
    {
        try
        {
            Set<ObjectName> retu = m_connection.queryNames(new ObjectName(pQuery), null);
            if (retu != null)
                return retu;
        }
        catch (Exception ex)
        {
            log("Query failed: " + pQuery, ex);
        }
        return new java.util.HashSet<ObjectName>();
    }

    /**
     * The domain's copy of an MBean: one with no Location, or located at the domain.
     */
    private boolean isDomainLevel(ObjectName pON)
    {
        String lLocation = pON.getKeyProperty("Location");
        return lLocation == null || lLocation.equals(m_wlName);
    }

    private void log(String pMsg, Throwable pTh)
    {
        if (m_debugStrings != null)
            m_debugStrings.add(pMsg);
        if (m_exceptionsList != null && pTh != null)
            m_exceptionsList.add(pTh);
        if (m_debug)
            System.out.println(pMsg + (pTh == null ? "" : " " + pTh));
    }
}
