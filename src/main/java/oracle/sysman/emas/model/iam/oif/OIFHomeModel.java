/*
 * Backs a view of the federation peer providers of one target. Initialization opens an MBean
 * server connection only when no repository is in use, and then fetchAllData finds the
 * circle-of-trust MBean from the target's ObjectName property and loads per-provider counters from
 * the agent's ProtocolProfiles metric into a map keyed by provider ID. Without a repository the
 * map is rebuilt from the peer-provider MBeans, merging the counters into matching entries and
 * setting identity and service provider flags. The list for the view is then built from the map
 * and filtered by the search text.
 */
package oracle.sysman.emas.model.iam.oif;

import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.iam.common.AgentMetricCollector;

/**
 * OIF home model
 */
public class OIFHomeModel extends EMASObject
{
    public static final String BEAN_NAME = "viewScope.emas_model_iam_oif_OIFHomeModel";
    private static final Logger m_log = Logger.getLogger(OIFHomeModel.class);
    private String m_lastCollectionTime = "";
    private String m_federations = "Federations";

    private String providerSearchInput = "";
    /**
     * Null until the first fetch; every fetch replaces it, and a failed fetch leaves it empty
     * rather than null.
     */
    private List <PeerProviders> m_peerProvidersList = null;
    private HashMap<String, PeerProviders> m_peerProvidersHashMap = null;
    /**
     * Built only when no repository is in use, and then it replaces m_peerProvidersHashMap.
     */
    private HashMap<String, PeerProviders> m_peerProvidersHashMap_repoless = null;

    /**
     * Both stay null when a repository is in use, since only the repository-less path sets them.
     */
    private ObjectName m_cotConfigMBean;
    private MBeanServerConnection m_mbeanServerConn;

	@Override
	public void initializeData()
	{
		super.initializeData();
		// The connection has to be set before fetchAllData, which uses it when there is no
		// repository to find the circle-of-trust MBean.
		if(!isGridMode())
		{	
			m_mbeanServerConn = getMasConn();
		}
		fetchAllData();
	}

    public boolean isGridMode()
    {
        // Grid mode means a repository is in use; the repository-less paths test the negation.
        return !EMServletUtil.isEMRepositoryless();
    }

    public void fetchAllData()
    {
        try
        {
            if(!isGridMode())
            {
                // The target's ObjectName property supplies the Application and Location key
                // properties used to find the circle-of-trust MBean.
                TargetInstance instance = TargetUtil.getTargetInstance(getTargetName(), getTargetType());
                String objName = instance.getProperty("ObjectName");
                ObjectName oifTopologyNode = new ObjectName(objName);
                setCotConfigMBean(
                	OIFUtils.getCircleOfTrustMbean(
                		m_mbeanServerConn,
                		oifTopologyNode.getKeyProperty("Application"),
                		oifTopologyNode.getKeyProperty("Location")
                	)
                );
            }
            
            if (isGridMode() || (!isGridMode() && WLSCheckRoleUtil.checkTargetRole(getTargetName(), getTargetType(), "Admin"))) 
            {                  
                //Populate the data only in grid mode or if the login user is an Admin
                fetchPeerProvidersMetrics(getProviderSearchInput());
            }
        }
        catch(Exception e)
        {
            // Only the message is logged and nothing is rethrown, so callers cannot tell whether
            // the fetch worked.
            m_log.severe("Exception caught in fetchAllData() ......", new Object [0] );
            m_log.severe(e.getMessage(), new Object [0] );
        }
    }

    public void fetchPeerProvidersMetrics(String searchVal)
    {
        m_peerProvidersHashMap = new HashMap<String, PeerProviders>();
        String emd = null;
        try
        {
            // A SQL failure is logged and emd stays null, and the metric query below still runs
            // with it.
            emd = AgentMetricCollector.getEmdURL(getConnection(), getTargetName(), getTargetType());
        }
        catch (SQLException e)
        {
            m_log.severe("Exception caught in fetching emdurl in OIFHomeModel", e);
        }
        
        try
        {
           TMClient tmClient = TMClientFactory.getTMClient(emd);
           MetricQuery protocolProfilesSummaryQuery = new MetricQuery(getTargetType(),getTargetName(),"ProtocolProfiles");
           MetricID metric_id = MetricID.generateID(TargetID.generateID(protocolProfilesSummaryQuery.getTargetType(),protocolProfilesSummaryQuery.getTargetName()),protocolProfilesSummaryQuery.getMetricName());
           TMMetricInput input=protocolProfilesSummaryQuery.toTMMetricInput();
           // Asks the agent for the ProtocolProfiles metric of this target; the false argument is
           // passed straight to the client.
           MetricResult result = new MetricResult(tmClient.getMetricCollectionResult(metric_id,input, false));
           Vector<ValueRow> vals=result.getValueRows();
           if(vals!= null){
               for(ValueRow row : vals)
               {
                    PeerProviders peerProvider=new PeerProviders();
                    String providerID = row.getValue("ProviderID");
                    // Skips rows whose ProviderID equals the metric name or is blank; a row with a
                    // null ProviderID throws here, and the catch below then empties the list.
                    if(providerID.equals("ProtocolProfiles") || providerID.trim().equals(""))
                    {
                        continue;
                    }
                    peerProvider.setProviderID(providerID);
                    peerProvider.setAuthnRequests(row.getValue("AuthnRequestRequests"));
                    peerProvider.setRequests(row.getValue("Requests"));
                    peerProvider.setResponses(row.getValue("Responses"));            
                    peerProvider.setAuthnResponses(row.getValue("AuthnRequestResponses"));   
    
                    //Round off time to 2 decimal places for localization
                    Float authnResponseProcessingFloat = new Float(row.getValue("AuthnResponseProcessing.avg"));
                    Float requestProcessingFloat = new Float(row.getValue("RequestProcessing.avg"));
                    // With at most two fraction digits, an average of 12.3456 becomes "12.35" in
                    // an English locale or "12,35" in a German one; a value that does not parse as
                    // a number throws and ends the whole fetch.
                    NumberFormat numForm = NumberFormat.getNumberInstance(NLSUtil.getClientLocale());
                    numForm.setMaximumFractionDigits(2);
                    peerProvider.setAuthnResponseProcessing(numForm.format(authnResponseProcessingFloat));
                    peerProvider.setRequestProcessing(numForm.format(requestProcessingFloat));           
                    
                    // A later row with the same provider ID replaces the earlier one.
                    m_peerProvidersHashMap.put(providerID, peerProvider);
               }
           }
           
           // Without a repository the provider set comes from the MBeans, so providers seen only
           // in the agent metrics are dropped.
           if(!isGridMode())
           {
                m_peerProvidersHashMap_repoless = new HashMap<String, PeerProviders>();
                ArrayList<ObjectName> peerProviderObjects = OIFUtils.retrievePeerProviders(m_mbeanServerConn, getCotConfigMBean());
                for(ObjectName peerProviderObj : peerProviderObjects)
                {
                    String providerID = (String)OIFUtils.getAttribute(m_mbeanServerConn, peerProviderObj, "ProviderID");
                    // Reuses the object built from the metrics when it exists, so its counters
                    // carry over into the MBean-based map.
                    PeerProviders peerProvider = getPeerProvidersHashMap().get(providerID);
                    if(peerProvider == null)
                    {
                        peerProvider = new PeerProviders();
                        peerProvider.setProviderID(providerID);
                    }
                    peerProvider.setDescription((String) OIFUtils.getAttribute(m_mbeanServerConn, peerProviderObj, "Description"));
                    String typesString = (String) OIFUtils.getAttribute(m_mbeanServerConn, peerProviderObj, "ProviderType");
                    // Splits on single spaces, so "idp sp" sets both flags; tokens that match no
                    // constant, including empty ones, change nothing.
                    String [] types = typesString.trim().split(" ");
                    for(String type : types)
                    {
                        if(type.equals(OIFConstants.IDP) || type.equals(OIFConstants.ATTR_AUTH))
                        {
                            peerProvider.setIdp(true);
                        }
                        else if(type.equals(OIFConstants.SP) || type.equals(OIFConstants.ATTR_REQ) || type.equals(OIFConstants.AUTHN_REQ))
                        {
                            peerProvider.setSp(true);
                        }
                    }
                    m_peerProvidersHashMap_repoless.put(providerID, peerProvider);
                }

                // From here on getPeerProvidersHashMap returns the MBean-based map.
                m_peerProvidersHashMap = m_peerProvidersHashMap_repoless;
            }

            // A null or blank search, such as the default empty input, keeps every provider.
            if(searchVal != null && !searchVal.trim().equals(""))
            {
                m_peerProvidersList = new ArrayList<PeerProviders>();
                for(PeerProviders peerProvider : getPeerProvidersHashMap().values())
                {
                    // A case-sensitive substring match on ID or description; "SAML" does not match
                    // an ID containing "saml".
                    if(peerProvider.getProviderID().indexOf(searchVal) > -1 || peerProvider.getDescription().indexOf(searchVal) > -1)
                    {
                        m_peerProvidersList.add(peerProvider);
                    }
                }
            }
            else
            {
                m_peerProvidersList = new ArrayList<PeerProviders>(getPeerProvidersHashMap().values());
            }
        }
        catch(Exception e)
        {
            m_log.severe("Exception caught in fetchPeerProvidersMetrics() ......", new Object [0] );
            m_log.severe(e.getMessage(), new Object [0] );
            // On any failure the view gets an empty list rather than partial data.
            m_peerProvidersList = new ArrayList<PeerProviders>();
        }
        finally {
        	// prePassivate runs after every fetch, whether it worked or failed.
        	prePassivate();
        }
    }

	public void setCotConfigMBean(ObjectName cotConfigMBean)
	{
		m_cotConfigMBean = cotConfigMBean;
	}

	public ObjectName getCotConfigMBean()
	{
		return m_cotConfigMBean;
	}

	public List <PeerProviders> getPeerProvidersList()
    {
        return m_peerProvidersList;
    }

    public void setLastCollectionTime(String lastCollectionTime)
    {
        this.m_lastCollectionTime = lastCollectionTime;
    }

    public String getLastCollectionTime()
    {
        return m_lastCollectionTime;
    }

    public void setFederations(String federations)
    {
        this.m_federations = federations;
    }

    public String getFederations()
    {
        return m_federations;
    }

    public void setProviderSearchInput(String param)
    {
        this.providerSearchInput = param;
    }

    public String getProviderSearchInput()
    {
        return this.providerSearchInput;
    }

    /**
     * Returns the map itself, so changes made by a caller show up in this model until the next
     * fetch replaces it.
     */
    public HashMap<String, PeerProviders> getPeerProvidersHashMap()
    {
        return m_peerProvidersHashMap;
    }

}
