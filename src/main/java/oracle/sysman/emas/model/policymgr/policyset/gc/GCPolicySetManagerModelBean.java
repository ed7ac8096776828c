package oracle.sysman.emas.model.policymgr.policyset.gc;

import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.TabularData;

import oracle.jrf.PortabilityLayerException;
import oracle.jrf.ServerPlatformSupport;
import oracle.jrf.ServerPlatformSupportFactory;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.policyAttachment.WSPolicy;
import oracle.sysman.emas.model.policymgr.Item;
import oracle.sysman.emas.model.policymgr.PolicyExportException;
import oracle.sysman.emas.model.policymgr.PolicyMgrConstants;
import oracle.sysman.emas.model.policymgr.PolicyMgrException;
import oracle.sysman.emas.model.policymgr.PolicyMgrUtil;
import oracle.sysman.emas.model.wsm.GCGpaUtil;
import oracle.sysman.emas.rsc.wsm.WsmMsg;
import oracle.wsm.identifier.type.AssemblyResourceType;
import oracle.wsm.identifier.type.ResourceTypeLibrary;
import oracle.wsm.identifier.type.SubjectResourceType;
import oracle.wsm.identifier.type.TopologyResourceType;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.parser.IPolicyReader;
import oracle.wsm.policy.parser.PolicyParseFailedException;
import oracle.wsm.policy.schema.sca11.PolicySet;
import oracle.wsm.policy.schema.wsp15.PolicyReference;
import oracle.wsm.policy.util.PolicySerializerDeSerializerFactory;
import oracle.wsm.policy.util.ResourcePattern;

public class GCPolicySetManagerModelBean extends EMASObject implements PolicyMgrConstants
{
/* OBJECT CONSTANTS */
	static final Logger s_log = Logger.getLogger(GCPolicySetManagerModelBean.class, "oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg");

	public static String BEAN_NAME = "viewScope." + "emas_model_policymgr_policyset_gc_GCPolicySetManagerModelBean";

/* OBJECT VARIABLES */

	/**
	 *
	 * List of policysets retrieved.
	 * */
	private List<GCPolicySetInfo> m_policysets = null;

	/**
	 * Basebean property used by the search functionality.
	 */
	private String m_name = ""; /* default to empty */


	/**Expression string to search on.*/
	private String m_applyToExpString = ""; /* default to empty */

	/**The search string to search on.*/
	private String m_policysetSearchString = ""; /* default to empty */

	/**Flag to indicate whether the policySet needs to be refreshed.  This way we can
	* cache the list of policysets.*/
	private String m_needsRefresh = "true"; /* default to true */

	/** The Attach To expression to search on. */
	private String m_attachToExpString = ""; /* default to empty */

	/** Stores a reference to the current selected Gateway Policy Set. */
	private GCPolicySetInfo m_selectedPolicySet = null;

	private List m_selectedPolicySets = new ArrayList();

	private MBeanServerConnection m_mbeanServerConnection = null;

	private ObjectName m_DocMBeanObjectName = null;
	private ObjectName m_AlgMBeanObjectName = null;

	private String m_type = null;

	private String m_target = null;

	/** Resource bundle to refer to Messages. */
	private ResourceBundle m_rscBundle = null;

	private static final String POLICY_SET_TYPE = null;

	private List<WSPolicy> m_attachedPolicy = new ArrayList<WSPolicy>();
	private List<WSPolicy> m_availablePolicy = new ArrayList<WSPolicy>();
	private Map<String, GCAppliesToExpressionElementInfo> m_applyToExpStringMap = new HashMap<String, GCAppliesToExpressionElementInfo>();

	private boolean m_isVersioningSupported = false;
	private boolean m_reqdMbeansFound = false;
	private boolean m_reqdMbeansChecked = false;

	/** Item names of a key/value map entry. */
	protected static final String[] MAP_ITEM_NAMES = {"key", "value"};

	/**
	 * Resolves the WSM document-manager and algorithm-processor MBean names into fields of
	 * this instance. It throws if no MAS connection can be obtained.
	 */
	private void initializeAppserverDepMBeanObjectNameVariables() throws Exception
	{
		if (m_mbeanServerConnection == null)
		{
			m_mbeanServerConnection = getMasConn();
		}
		if (m_mbeanServerConnection == null)
		{
			LocalizedMessage msg = new LocalizedMessage("oracle.sysman.emas.rsc.wsm.WsmMsg", "MAS_CONN_ERROR");
			s_log.severe(msg.getLocalizedMessage());
			throw new PolicyMgrException(msg.getLocalizedMessage());
		}
		/*
		 * CASE 1: WebLogic
		 */
		try
		{
			m_DocMBeanObjectName = getMBeanObjectName("oracle.wsm:name=WSMDocumentManager,type=Repository,*");
			m_AlgMBeanObjectName = getMBeanObjectName("oracle.wsm:name=WSMAlgorithmProcessor,type=Engine,*");
		}
		catch (Exception exp)
		{
			throw exp;
		}
		/*
		 * CASE 2:
		 * 	SUPPORT for WebSphere
		 */
		if (null == m_DocMBeanObjectName || null == m_AlgMBeanObjectName)
		{
			// The WebSphere lookups run only when the WebLogic-style lookup has left either name
			// null. If the lookup had thrown instead, the exception at 138 would have been
			// rethrown and this step would not be reached.
			try
			{
				ServerPlatformSupport platform = ServerPlatformSupportFactory.getInstance();
				if (platform != null && platform.isWebSphereND())
				{
					try
					{
						// The dmgrCell pattern is tried first, and any failure is swallowed. The
						// DefaultCell pattern below is the fallback, and its failure is not
						// caught, so it propagates out of this method.
						m_DocMBeanObjectName = getMBeanObjectName(
							"oracle.wsm:cell=dmgrCell,name=WSMDocumentManager,type=Repository,node=jrfServerASNode, " + "process=OracleAdminServer,*");
					}
					catch (Exception e)
					{
						//do nothing here
					}
					if (null == m_DocMBeanObjectName)
					{
						m_DocMBeanObjectName = getMBeanObjectName(
							"oracle.wsm:cell=DefaultCell,name=WSMDocumentManager,type=Repository, node=DefaultCellFederatedNode," + "process=OracleAdminServer,*");
					}
					try
					{
						m_AlgMBeanObjectName = getMBeanObjectName(
							"oracle.wsm:cell=dmgrCell,name=WSMAlgorithmProcessor,type=Engine,node=jrfServerASNode, " + "process=OracleAdminServer,*");
					}
					catch (Exception e)
					{
						//do nothing here
					}
					if (null == m_AlgMBeanObjectName)
					{
						m_AlgMBeanObjectName = getMBeanObjectName(
							"oracle.wsm:cell=DefaultCell,name=WSMAlgorithmProcessor,type=Engine, node=DefaultCellFederatedNode," +
							"process=OracleAdminServer,*");
					}
				}
				/*
				 * CASE 3:
				 *  SUPPORT for WebSphere AS
				 */
				else if (platform != null && platform.isWebSphereAS())
				{
					m_DocMBeanObjectName = getMBeanObjectName(
						"oracle.wsm:cell=JrfCell,name=WSMDocumentManager,type=Repository,node=JrfNode, process=JrfServer,*");
					m_AlgMBeanObjectName = getMBeanObjectName(
						"oracle.wsm:cell=JrfCell,name=WSMAlgorithmProcessor,type=Engine,node=JrfNode,process=JrfServer,*");
				}
			}
			catch (PortabilityLayerException exp)
			{
				// A platform lookup failure is logged rather than thrown. The outcome is then
				// decided by the null checks below.
				m_reqdMbeansFound = false;
				String errMsg = "PortabilityLayerException: " + exp.getLocalizedMessage();
				this.getLogger().severe(errMsg);
			}
		}
		// Both MBean names are needed. Having only one of them still counts as not found.
		if ((null != m_DocMBeanObjectName) && (null != m_AlgMBeanObjectName))
		{
			m_reqdMbeansFound = true;
		}
		else
		{
			m_reqdMbeansFound = false;
		}
	}

	public boolean isReqdMbeansFound()
	{
		return m_reqdMbeansFound;
	}

	public void setReqdMbeansFound(boolean reqd_mbeans_found)
	{
		this.m_reqdMbeansFound = reqd_mbeans_found;
	}

	private void loadApplyToExpStringMap()
	{
		GCGpaUtil.loadApplyToExpStringMap(m_mbeanServerConnection);
		if (m_applyToExpStringMap.size() > 0)
		{
			m_applyToExpStringMap.clear();
		}
		m_applyToExpStringMap.putAll(GCGpaUtil.getApplyToExpStringMap());
	}


	public GCAppliesToExpressionElementInfo getAppliesToExpressionElementInfo(String applyToExpString)
	{
		// An empty map yields null for every key, the same as a missing key.
		if (m_applyToExpStringMap != null && m_applyToExpStringMap.size() >= 1)
		{
			return m_applyToExpStringMap.get(applyToExpString);
		}
		return null;
	}

	public List<GCAppliesToExpressionElementInfo> getAppliesToExpressionElementInfos()
	{
		return new ArrayList<GCAppliesToExpressionElementInfo>(m_applyToExpStringMap.values());
	}


	public List<Item> getApplyToItemList()
	{
		// An empty applies-to map triggers a full reinitialization, which also clears the cached
		// policy sets and the MBean state.
		if (m_applyToExpStringMap == null || m_applyToExpStringMap.size() < 1)
		{
			initializeData();
		}

		List<Item> ret = new ArrayList<Item>();
		List<GCAppliesToExpressionElementInfo> aelList = getAppliesToExpressionElementInfos();
		Collections.sort(aelList);

		for (GCAppliesToExpressionElementInfo aeli : aelList)
		{
			Item item = new Item();
			item.setLabel(aeli.getDisplayName());
			item.setValue(aeli.getAppliesTo());
			ret.add(item);
		}
		return ret;
	}

	public List<Item> getApplyToItemListWIthAllItem()
	{
		List<Item> ret = new ArrayList<Item>();
		String all = "";
		// The "all" entry always comes first, ahead of the sorted entries, and carries an empty
		// value.
		Item newItem = new Item("all", all);
		ret.add(newItem);
		ret.addAll(getApplyToItemList());
		return ret;
	}

	/**
	 * Builds the sorted list of attach to expression elements from the application
	 * topology terms, the assembly terms and the policy subject terms of the given type.
	 */
	public static List<GCAttachToExpressionElementInfo> getAttachToListInitialized(SubjectResourceType c)
	{
		List<GCAttachToExpressionElementInfo> attachToExprElemList = new ArrayList<GCAttachToExpressionElementInfo>();
		GCAttachToExpressionElementInfo aeei = null;
		// The scope starts at -1 and is incremented with each term across all three groups, so the
		// first term gets -1, the second 0, and so on. It records the original order before
		// sorting.
		int scopeStartPos = -1;

		final SortedSet<TopologyResourceType> appResTypes = ResourceTypeLibrary.getTopologyResourceTypes();
		Iterator it = appResTypes.iterator();
		while (it.hasNext())
		{
			TopologyResourceType topologyRes = (TopologyResourceType) it.next();
			// Only the first topology type named "Application", compared without case, contributes
			// terms. The loop then stops.
			if (topologyRes == null || !topologyRes.getSimpleName().equalsIgnoreCase("Application"))
			{
				continue;
			}

			final List<String> resAppTermStrings = topologyRes.getExternalTerms();
			if (resAppTermStrings != null && !resAppTermStrings.isEmpty())
			{
				for (final String resTermStr : resAppTermStrings)
				{
					aeei = createAttachToExprElemInfo(resTermStr, scopeStartPos++);
					if (aeei != null)
					{
						attachToExprElemList.add(aeei);
					}
				}
			}
			break;
		}

		/** POLICY SUBJECT ASSEMBLY.. */
		final AssemblyResourceType resAssembly = c.getAssemblyType();
		if (resAssembly != null)
		{
			List<String> resAssemblyTermStrings = resAssembly.getExternalTerms();
			if (resAssemblyTermStrings != null && !resAssemblyTermStrings.isEmpty())
			{
				for (final String resTermStr : resAssemblyTermStrings)
				{
					aeei = createAttachToExprElemInfo(resTermStr, scopeStartPos++);
					if (aeei != null)
					{
						attachToExprElemList.add(aeei);
					}
				}
			}
		}

		/**POLICY SUBJECT.. */
		final List<String> resPolSubTermStrings = c.getExternalTerms();
		if (resPolSubTermStrings != null && !resPolSubTermStrings.isEmpty())
		{
			for (final String resTermStr : resPolSubTermStrings)
			{
				aeei = createAttachToExprElemInfo(resTermStr, scopeStartPos++);
				if (aeei != null)
				{
					attachToExprElemList.add(aeei);
				}
			}
		}
		Collections.sort(attachToExprElemList);
		return attachToExprElemList;
	}

	private static GCAttachToExpressionElementInfo createAttachToExprElemInfo(String resTermStr, int scope)
	{
		GCAttachToExpressionElementInfo aeli = null;
		// A term string that does not match a ResourcePattern.Term constant makes valueOf throw
		// IllegalArgumentException, and it never returns null.
		final ResourcePattern.Term resTerm = ResourcePattern.Term.valueOf(resTermStr);
		if (resTerm != null)
		{
			aeli = new GCAttachToExpressionElementInfo(resTerm, scope);
			if (GCGpaUtil.getAtachToToDescriptionMapFromOWSM().size() > 0)
			{
				// The OWSM description, when present, overrides the default display name.
				String attachToStr = GCGpaUtil.getAtachToToDescriptionMapFromOWSM().get(resTerm.name());
				if (attachToStr != null)
				{
					aeli.setDisplayName(attachToStr);
				}
			}
		}
		return aeli;
	}

	/**
	 * Clears every cached state, then resolves the MBeans again and reloads
	 * the applies-to map. Failures are only logged, so initialization always goes on to the
	 * superclass.
	 */
	@Override
	public void initializeData()
	{
		// This instance is created but never used.
		GCPolicySetManagerModelBean mb = new GCPolicySetManagerModelBean();
		m_needsRefresh = "true";
		m_policysets = null;
		// The connection is fetched before the MBean names are reset, so the lookups below use
		// this connection.
		m_mbeanServerConnection = getMasConn();
		m_reqdMbeansChecked = false;
		m_DocMBeanObjectName = null;
		m_AlgMBeanObjectName = null;
		m_isVersioningSupported = false;
		m_versionSupportCheck = null;
		m_reqdMbeansFound = false;

		try
		{
			//get wsm policy mbean
			this.initializeAppserverDepMBeanObjectNameVariables();
			//get apply to expression map
			this.loadApplyToExpStringMap();
		}
		catch (Exception exp)
		{
			this.getLogger().severe(exp.getLocalizedMessage());
		}
		super.initializeData();
	}


/*==========================================
 *	Service Methods
 * ========================================*/
	/**
	 * Retrieves a list of policysets based on the search criteria.
	 * This is done via the needsRefresh property.  Once done the
	 * policySetList will be cached locally and used to service
	 * all requests for the policysets.
	 *
	 * @return The list of policysets based on the search criteria.
	 * @throws PolicyMgrException If there are any errors during policysets retrieval.
	 */
	public List<GCPolicySetInfo> getPolicySets() throws PolicyMgrException
	{
		// The MBean lookup is attempted only once per initialization. The flag is set before the
		// attempt, so a failed lookup is not retried until initializeData clears the flag again.
		try
		{
			if (!m_reqdMbeansChecked)
			{
				m_reqdMbeansChecked = true;
				this.initializeAppserverDepMBeanObjectNameVariables();
			}

			// If the MBeans were not found, the cached list is returned unchanged, and it may be
			// null.
			if (m_reqdMbeansFound && (getNeedsRefresh().equalsIgnoreCase("true") || m_policysets == null))
			{
				m_policysets = new ArrayList<GCPolicySetInfo>(); /* ensure it is not null */
				// searchPolicySets replaces m_policysets through setPolicySets, so the empty list
				// assigned just above is only a placeholder until that call returns.
				searchPolicySets(getApplyToExpString(), getAttachToExpString(), getPolicysetSearchString());
			}
			// The refresh flag is cleared on both success and failure, so the next call serves the
			// cache unless the flag is reset.
			setNeedsRefresh("false");
		}
		catch (Exception exp)
		{
			String errMsg = null;
			PolicyMgrException tobeThrown = null;
			errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_POLICYSET_MANAGER_MBEANS_NOT_FOUND");
			errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
			tobeThrown = new PolicyMgrException("PMR_POLICYSET_MANAGER_MBEANS_NOT_FOUND", "PMR_POLICYSET_MANAGER_MBEANS_NOT_FOUND_DETAIL", errMsg, exp);
			this.getLogger().severe(errMsg, exp);
			setNeedsRefresh("false");
			throw tobeThrown;
		}
		return m_policysets;
	}


	/**
	 * Retrieve policysets from MAS based on search criteria.  These are then saved locally.
	 * Subsequent calls will use this cache unless the list needs to be refreshed.
	 *
	 * @param applyToExpString 	The policyset Search expression on
	 * @param attachToExpString 	The attach to expression to search on
	 * @param policysetSearchString  The Name of policyset to search for
	 *
	 * @throws PolicyMgrException If the search fails
	 * @return The list of policysets found, never null.
	 */
	public List<GCPolicySetInfo> searchPolicySets(String applyToExpString, String attachToExpString, String policysetSearchString)
		throws PolicyMgrException
	{
		List<GCPolicySetInfo> psiList = new ArrayList<GCPolicySetInfo>();

		try
		{
			// The fetched list becomes the cache even when it is null. In that case the caller
			// still receives a new empty list.
			psiList = GCGpaUtil.searchPolicySets(applyToExpString, attachToExpString, policysetSearchString, m_mbeanServerConnection, true); /* get from MAS */
			setPolicySets(psiList);
			setNeedsRefresh("false");
			if (null != psiList)
			{
				return psiList;
			}
		}
		catch (PolicyMgrException e)
		{
			throw e;
		}
		return new ArrayList<GCPolicySetInfo>();
	}

	/**
	 * Adds an gateway policyset instance to the list.
	 *
	 * @param psi The policyset.
	 * @throws PolicyMgrException If there are any errors
	 */
	public void addPolicySet(GCPolicySetInfo psi) throws PolicyMgrException
	{
		if (psi != null)
		{
			// getPolicySets may trigger a search first. It may also return null when the MBeans
			// are missing, and then this call throws NullPointerException.
			getPolicySets().add(psi);
		}
	}

	/**
	 * Removes a particular gateway policyset from the list.
	 *
	 * @param psi The policyset to remove from the list
	 * @throws PolicyMgrException If there are any errors
	 */
	public void removePolicySet(GCPolicySetInfo psi) throws PolicyMgrException
	{
		if (psi != null)
		{
			if (m_policysets != null && m_policysets.size() > 0)
			{
				m_policysets.remove(psi);
			}
		}
	}

	/**
	 * Removes the gateway policysets from the list.
	 *
	 * @param psiList The policysets to remove from the list
	 * @throws PolicyMgrException If there are any errors
	 */
	public void removePolicySets(List<GCPolicySetInfo> psiList) throws PolicyMgrException
	{
		if (psiList != null)
		{
			if (psiList.size() > 0)
			{
				if (m_policysets != null && m_policysets.size() > 0)
				{
					m_policysets.removeAll(psiList);
				}
			}
		}
	}

	/**
	 * Delete the currently selected Gateway Policy Set.  If there isn't a currently
	 * selected policy set, then this call will do nothing.  Subsequent to this, the
	 * selectedPolicySet will be set to null.
	 * @throws PolicyMgrException If the deletion fails.
	 */
	public void deleteSelectedPolicySet() throws PolicyMgrException
	{
		GCPolicySetInfo psi = this.getSelectedPolicySet();
		if (psi != null)
		{
			PolicySet ps = psi.getWsmPolicySet();
			if (ps == null)
			{
				return;
			}
			// The policy set is removed from the server before the local cache, so a failed delete
			// leaves both the cache and the selection unchanged.
			GCGpaUtil.deletePolicySet(getMasConn(), ps);

			/* remove it from the service list */
			removePolicySet(psi);
			setSelectedPolicySet(null);
		}
	}


	public void deleteSelectedPolicySets() throws PolicyMgrException
	{
		List<GCPolicySetInfo> policySetsInfo = getSelectedPolicySets();
		if (policySetsInfo != null && policySetsInfo.size() > 0)
		{
			List<PolicySet> policySetList = new ArrayList<PolicySet>();

			for (GCPolicySetInfo cpsi : policySetsInfo)
			{
				PolicySet cps = cpsi.getWsmPolicySet();
				policySetList.add(cps);
			}

			// All selected sets are deleted in one call. Only after it succeeds are the cache and
			// both selections cleared.
			GCGpaUtil.deletePolicySets(getMasConn(), policySetList);

			/* remove it from the service list */
			removePolicySets(policySetsInfo);
			setSelectedPolicySet(null);
			setSelectedPolicySets(new ArrayList());
		}
	}


	/**
	* Set the policy sets.
	* @param policySetList The list of policysets to service.
	**/
	public void setPolicySets(List<GCPolicySetInfo> policySetList)
	{
		m_policysets = policySetList;
	}



	/**
	 * Obtain the selected policyset.
	 *
	 * @return null, if nothing is currently selected.
	 */
	public GCPolicySetInfo getSelectedPolicySet()
	{
		return m_selectedPolicySet;
	}

	/**
	 * Set the policyset that has been selected.
	 *
	 * @param pi Sets the policyset used within this bean.
	 */
	public void setSelectedPolicySet(GCPolicySetInfo pi)
	{
		m_selectedPolicySet = pi;
	}

	/**
	 *
	 * Obtain the search expression property.
	 *
	 * @return Expression String to search on.
	 */
	public String getApplyToExpString()
	{
		return m_applyToExpString;
	}

	/**
	 * Set the search expression property.
	 *
	 */
	public void setApplyToExpString(String strVal)
	{
		m_applyToExpString = strVal;
	}

	/**
	 *
	 * Obtain the attach to expression property.
	 *
	 * @return Expression String to search on.
	 */
	public String getAttachToExpString()
	{
		return m_attachToExpString;
	}

	/**
	 * Set the attach to expression property.
	 *
	 */
	public void setAttachToExpString(String strVal)
	{
		m_attachToExpString = strVal;
	}

	public String getPolicysetSearchString()
	{
		return m_policysetSearchString;
	}

	/**
	 * Set the basebean search property.
	 *
	 */
	public void setPolicysetSearchString(String strVal)
	{
		m_policysetSearchString = strVal;
	}

	/**
	 * Property indicator for flagging whether the getPolicySets object should be refreshed.
	 *
	 * @return java.lang.String "true" or "false" (defaulted to "true")
	 */
	public String getNeedsRefresh()
	{
		return m_needsRefresh;
	}

	/**
	 * Sets whether this needs to be refreshed.
	 * @param strValue Valid values are "true" or "false"
	 */
	public void setNeedsRefresh(String strValue)
	{
		// A null value counts as "false", not as the default of "true".
		if (strValue == null)
		{
			m_needsRefresh = "false";
		}
		else
		{
			m_needsRefresh = strValue;
		}
	}


/*==========================================
 *	Export
 * ========================================*/
	/**
	 * Writes the selectedPolicySet to the stream.  If nothing selected, then
	 * nothing gets written.
	 *
	 * @param outputStream The stream to write to.
	 * @throws PolicyMgrException Wraps any exceptions.
	 */
	public void writeSelectedPolicySet(OutputStream outputStream) throws PolicyMgrException
	{
		GCPolicySetInfo psi = getSelectedPolicySet();
		if (psi != null)
		{
			writePolicySet(psi, outputStream);
		}
	}

	/**
	 * Export of the specified policySet to the outputStream.
	 * Writing is not implemented; only the policy set is fetched.
	 *
	 * @param psi 	The gateway policy set
	 * @param outputStream 		Location to send the XML steam
	 *
	 * @throws PolicyMgrException Throws system exceptions if error occurs during export.
	 */
	public void writePolicySet(GCPolicySetInfo psi, OutputStream outputStream) throws PolicyMgrException
	{
		try
		{
			// The policy set is only fetched. Nothing is written to the stream, so a successful
			// export produces no output.
			PolicySet ps = psi.getWsmPolicySet();
		}
		catch (Exception exp)
		{
			String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_POLICYSET_EXPORT_EXCEPTION");
			errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
			this.getLogger().severe(errMsg, exp);
			if (this.getLogger().isFineEnabled())
			{
				this.getLogger().fine("Failed in writePolicySet(GCPolicySetInfo psi, OutputStream os) method" + " on: [\n\tPolicy Set: " +
									  psi.getWsmPolicySet().toString() + "] with error: " + exp.getLocalizedMessage());
			}
			throw new PolicyExportException(errMsg, exp);
		}
	}


/*==========================================
 *	Attach Policy methods
 * ========================================*/

	/**
	 * Gets the list of available Policy Refs.
	 *
	 * @return A list of policy Refs, currently always empty.  Will always return a value.
	 */
	public List<PolicyReference> getAvailablePolicyRefs()
	{
		List<PolicyReference> policyRefList = new ArrayList<PolicyReference>();
		return policyRefList;
	}

	/**
	 * Gets the list of available Policy files.
	 *
	 * @return A list of policy files.  Will always return a value. If none are
	 * available, then an empty list will be returned.
	 * @throws PolicyMgrException If the policies cannot be retrieved
	 */
	public List<WSPolicy> getAvailablePolicies() throws PolicyMgrException
	{
		List<WSPolicy> policyList = new ArrayList<WSPolicy>();
		String searchString = null;
		String owsmSearchExpression = "";

		String applyToExpString;
		// The selected policy set's applies-to value takes precedence over the search field.
		if (m_selectedPolicySet != null)
		{
			applyToExpString = m_selectedPolicySet.getAppliesTo();
		}
		else
		{
			applyToExpString = m_applyToExpString;
		}
		if (applyToExpString != null && !applyToExpString.isEmpty())
		{
			GCAppliesToExpressionElementInfo aeli = GCGpaUtil.getApplyToExpFromMap(applyToExpString);
			if (aeli != null)
			{
				String applToName = aeli.getSimpleName();
				if (applToName != null)
				{
					// This lookup returns null when no entry exists, and that null replaces the
					// empty default expression.
					owsmSearchExpression = GCGpaUtil.getResourceTypePolicySearchExprMapFromOWSM().get(applToName);
				}
			}
		}
		//figuring out search expression using OWSM API
		searchString = GCGpaUtil.createPolicySearchExpressionUsingOwsmApi(owsmSearchExpression);

		//fall back to the default search expression
		if (searchString == null || searchString.isEmpty())
		{
			// When the OWSM-based expression comes back empty, searchString is null or empty at
			// this point, so the default expression is built from that value.
			searchString = GCGpaUtil.createPolicySearchExpression(searchString);
		}

		//getting policies from wsm store
		policyList = getAllPoliciesFromWSMStore(searchString);

		//In case nothing is found with the owsm api based search expression, getting complete set of policies based on default search expr
		if (policyList.size() < 1)
		{
			policyList = getAllPoliciesFromWSMStore(null);
		}
		m_availablePolicy.clear();
		m_availablePolicy.addAll(policyList);
		return policyList;
	}

	public List<WSPolicy> getAllPoliciesFromWSMStore(String srchExpression) throws PolicyMgrException
	{
		List<WSPolicy> policyList = new ArrayList<WSPolicy>();
		TabularData policyDocumentFromDocMgrMBean;
		try
		{
			policyDocumentFromDocMgrMBean = retrieveDocumentsFromMbean(srchExpression);
		}
		catch (PolicyMgrException exp)
		{
			throw new PolicyMgrException(exp.getLocalizedMessage(), exp);
		}
		//converting tabularData to Map
		if (null != policyDocumentFromDocMgrMBean)
		{
			Map<String, String> polMap = new HashMap<String, String>();
			polMap = GCGpaUtil.getMapForTabularData(policyDocumentFromDocMgrMBean);
			int mapsize = polMap.size();

			IPolicy policy = null;
			// The iterator is advanced exactly mapsize times, and mapsize is the entry count, so
			// it never runs past the end.
			Iterator keyValuePairs = polMap.entrySet().iterator();
			String polStr = null;
			try
			{

				for (int i = 0; i < mapsize; i++)
				{
					Map.Entry entry = (Map.Entry) keyValuePairs.next();
					polStr = (String) entry.getValue();
					if (polStr != null)
					{
						// A new reader is created for each document. Any single parse failure
						// aborts the whole list and throws.
						IPolicyReader reader = PolicySerializerDeSerializerFactory.getPolicyReader(1);
						policy = reader.parsePolicy(polStr);
						WSPolicy pol = new WSPolicy(policy);

						policyList.add(pol);
					}
				}
			}
			catch (PolicyParseFailedException ppfe)
			{
				String errMsg = "PolicyParseFailedException: " + ppfe.getLocalizedMessage();
				this.getLogger().severe(errMsg);
				throw new PolicyMgrException(errMsg);
			}
		}
		// The available-policy cache is replaced on every call, and also when the MBean returned
		// nothing, which leaves the cache empty.
		m_availablePolicy.clear();
		m_availablePolicy.addAll(policyList);
		return policyList;
	}

	/**
	 * Gets the list of Attached Policy Refs.
	 *
	 * @return A list of policy Refs.  Will always return a value.
	 */
	public List<PolicyReference> getAttachedPolicyRefs()
	{
		if (m_selectedPolicySet != null)
		{
			return m_selectedPolicySet.getPolicyRefList();
		}
		return new ArrayList<PolicyReference>();
	}

	/**
	 * Gets the list of Attached Policy files.
	 *
	 * @return A list of policy files.  Will always return a value. If none are
	 * attached, then an empty list will be returned.
	 * @throws PolicyMgrException If the policies cannot be retrieved
	 */
	public List<WSPolicy> getAttachedPolicies() throws PolicyMgrException
	{
		List<WSPolicy> policyList = new ArrayList<WSPolicy>();

		List<PolicyReference> polrefs = getAttachedPolicyRefs();
		if (polrefs != null)
		{
			if (polrefs.size() > 0)
			{
				try
				{
					for (PolicyReference polref : polrefs)
					{
						WSPolicy pol = getPolicyFromPolicyRef(polref);
						if (pol != null)
						{
							// The lookup is repeated here, so each attached policy queries the
							// MBean twice. The list below avoids this.
							policyList.add(getPolicyFromPolicyRef(polref));
						}
					}
				}
				catch (PolicyMgrException exp)
				{
					throw new PolicyMgrException(exp.getLocalizedMessage(), exp);
				}
			}
		}
		return policyList;
	}

	public List<WSPolicy> getAttachedPolicies(List<PolicyReference> polrefs) throws PolicyMgrException
	{
		List<WSPolicy> policyList = new ArrayList<WSPolicy>();
		if (polrefs != null)
		{
			if (polrefs.size() > 0)
			{

				try
				{
					for (PolicyReference polref : polrefs)
					{
						WSPolicy pol = getPolicyFromPolicyRef(polref);
						if (pol != null)
						{
							policyList.add(pol);
						}
					}

				}
				catch (PolicyMgrException exp)
				{
					throw new PolicyMgrException(exp.getLocalizedMessage(), exp);
				}
			}
		}
		return policyList;
	}

	public WSPolicy getPolicyFromPolicyRef(PolicyReference polref) throws PolicyMgrException
	{
		if (polref == null)
		{
			return null;
		}
		WSPolicy pol = new WSPolicy();
		IPolicy policy = null;
		String srchExpression = GCGpaUtil.createPolicySearchExpression(polref.getURI());
		TabularData policyDocumentFromDocMgrMBean;
		try
		{
			policyDocumentFromDocMgrMBean = retrieveDocumentsFromMbean(srchExpression);
		}
		catch (PolicyMgrException exp)
		{
			throw new PolicyMgrException(exp.getLocalizedMessage(), exp);
		}

		//converting tabularData to Map
		if (null != policyDocumentFromDocMgrMBean)
		{
			Map<String, String> polMap = new HashMap<String, String>();
			polMap = GCGpaUtil.getMapForTabularData(policyDocumentFromDocMgrMBean);
			// Sorting by key makes the choice deterministic when several documents match: the
			// entry with the smallest key is used.
			TreeMap<String, String> polTreeMap = new TreeMap<String, String>(polMap);
			int mapsize = polTreeMap.size();

			if (mapsize > 0)
			{

				String polStr = polTreeMap.firstEntry().getValue();
				if (polStr != null)
				{
					IPolicyReader reader = PolicySerializerDeSerializerFactory.getPolicyReader(1);
					try
					{
						policy = reader.parsePolicy(polStr);
					}
					catch (PolicyParseFailedException ppfe)
					{
						String errMsg = "PolicyParseFailedException: " + ppfe.getLocalizedMessage();
						this.getLogger().severe(errMsg);
					}
				}

				if (policy != null)
				{
					pol = new WSPolicy(policy);
					GCGpaUtil.overridePolicyInfoWithPolicyRefInfoFromPolicySet(pol, polref);
				}
				else
				{
					// Without a parsed policy and without a URI there is nothing to show, so null
					// is returned and callers skip the entry.
					if (polref.getURI() == null || polref.getURI().isEmpty())
					{
						return null;
					}
					pol = GCGpaUtil.convertPolicyRefToWSPolicy(polref);
				}
			}
		}
		// When the MBean names are unset or nothing matched, an empty WSPolicy is returned rather
		// than null.
		return pol;
	}

	/**
	 * Get the mBeanServer object name from the given string
	 *
	 * @param mBeanObjectNameStr
	 * @return ObjecName
	 * @throws Exception
	 */

	private ObjectName getMBeanObjectName(String mBeanObjectNameStr) throws Exception
	{

		ObjectName mBeanObjectName = null;
		// Each lookup also refreshes the message bundle, target type and target name fields as a
		// side effect, so the latest target values appear in the log lines below.
		m_rscBundle = ResourceBundle.getBundle(WsmMsg.class.getName(), NLSUtil.getClientLocale());
		m_type = this.getTargetType();

		m_target = this.getTargetName();

		if (m_mbeanServerConnection == null)
		{
			m_mbeanServerConnection = this.getMasConn();
		}

		if (m_mbeanServerConnection == null)
		{
			LocalizedMessage msg = new LocalizedMessage("oracle.sysman.emas.rsc.wsm.WsmMsg", "MAS_CONN_ERROR");
			s_log.severe("MBean Server Connection is null. Exception message is: " + msg);
			throw new EMSystemException(MessageType.ERROR, msg, null);
		}

		s_log.fine("getMBeanObjectName() >> Target type is: " + m_type + ", Target name is: " + m_target);

		mBeanObjectName = getObjectName(mBeanObjectNameStr);
		if ((mBeanObjectName == null))
		{
			s_log.severe(
				"WSM MBean is null. Target Name is: " + m_target + "Target type is: " + m_type + "MBean query string: " + mBeanObjectNameStr +
				" has not returned any results.");
			// A missing MBean is reported by throwing rather than returning null. Callers in the
			// WebSphere branch rely on this: they catch the exception and then try the next
			// candidate name.
			throw new InstanceNotFoundException("WSM MBean is not found.");
		}
		return mBeanObjectName;
	}

	/**
	 * This method invoke retrieveDocuments method on WSMDocMgr MBean and returns the corresponding
	 * tabulary data
	 *
	 * @param srchExpression Search expression string
	 * @return TabularData
	 * @throws PolicyMgrException
	 */

	private TabularData retrieveDocumentsFromMbean(String srchExpression) throws PolicyMgrException
	{
		//if the search expression is empty then the default search expression is used
		if (srchExpression == null || srchExpression.isEmpty())
		{
			srchExpression = GCGpaUtil.createPolicySearchExpression(null);
		}

		TabularData documentsFromMBean = null;
		TabularData td = null;
		// With no document-manager MBean resolved, the result is null rather than an error, and
		// callers treat that as no documents.
		if (null == m_DocMBeanObjectName)
		{
			return documentsFromMBean;
		}

		try
		{
			td = GCGpaUtil.getTabularDataFromMap(GCGpaUtil.getRetrieveFlags());
		}
		catch (OpenDataException ode)
		{
			throw new PolicyMgrException(ode.getLocalizedMessage(), ode);
		}

		try
		{
			documentsFromMBean = (TabularData) m_mbeanServerConnection.invoke(
				m_DocMBeanObjectName, "retrieveDocuments", new Object[]{srchExpression, td},
				new String[]{String.class.getName(), TabularData.class.getName()});
		}
		catch (Exception exp)
		{
			// If the handler does not throw, null is returned.
			GCGpaUtil.handleMBeanExceptions(exp);
		}
		return documentsFromMBean;
	}
	public void setAttachedPolicy(List<WSPolicy> list)
	{
		this.m_attachedPolicy = list;
	}

	public List<WSPolicy> getAttachedPolicy() throws PolicyMgrException
	{
		// An empty list is treated like an unloaded one, so a policy set with no attachments is
		// queried again on every call.
		if (m_attachedPolicy == null || m_attachedPolicy.size() < 1)
		{
			m_attachedPolicy = new ArrayList<WSPolicy>();
			initialAttachedPolicy();
		}
		return m_attachedPolicy;
	}
	private void initialAttachedPolicy() throws PolicyMgrException
	{
		WSPolicy thisPolicy = null;
		try
		{

			List<PolicyReference> lpolrefs = null;
			if (m_selectedPolicySet != null)
			{
				lpolrefs = getSelectedPolicySet().getPolicyRefList();
			}

			if (lpolrefs == null || lpolrefs.size() < 1)
			{
				return;
			}

			List<WSPolicy> lpols = getAttachedPolicies(lpolrefs);
			Iterator<WSPolicy> it = lpols.iterator();

			while (it.hasNext())
			{
				thisPolicy = it.next();
				m_attachedPolicy.add(thisPolicy);
			}
		}
		catch (PolicyMgrException pme)
		{
			this.getLogger().severe(pme.getLocalizedMessage());
			throw new PolicyMgrException(pme.getLocalizedMessage(), pme);
		}

	}

	public void setAvailablePolicy(List<WSPolicy> list)
	{
		this.m_availablePolicy = list;
	}
	public List<WSPolicy> getAvailablePolicy()
	{
		if (m_availablePolicy == null)
		{
			return new ArrayList<WSPolicy>();
		}

		return this.m_availablePolicy;
	}

	private ObjectName getObjectName(String queryString) throws Exception
	{
		ObjectName obj = null;
		ObjectName queryObjName = null;

		if (m_mbeanServerConnection == null)
		{
			this.s_log.fine(
				"MBean server connection is null");
			return null;
		}
		queryObjName = new ObjectName(queryString);

		Set s = m_mbeanServerConnection.queryNames(queryObjName, null);

		if ((s == null) || (s.size() == 0))
		{
			return null;
		}

		// prefer a name without "Location"; otherwise the last one found is returned
		Iterator itr = s.iterator();
		while (itr.hasNext())
		{

			obj = (ObjectName) itr.next();

			// The loop stops at the first non-"Location" name, so obj holds that name when the
			// loop ends.
			if (obj.getCanonicalName().indexOf("Location") < 0)
			{
				break;
			}
		}
		return obj;
	}

	public Logger getLogger()
	{
		return s_log;
	}

	public void concreteInitializeData()
	{
		this.setInitialized(true);
	}

	public void concreteReset()
	{
		resetModel();
	}

	public void resetModel()
	{
		// The MBean names, connection and selected-set list are not reset here. Only the search
		// fields, the cache and the selection are cleared.
		m_policysets = null; /* default to null */
		m_name = ""; /* default to empty */
		m_applyToExpString = ""; /* default to empty */
		m_policysetSearchString = ""; /* default to empty */
		m_needsRefresh = "true"; /* default to true */
		m_attachToExpString = "";
		m_selectedPolicySet = null;
		m_rscBundle = null;
	}

	private String m_versionSupportCheck = null;

	public boolean getIsVersioningSupported() throws PolicyMgrException
	{
		// Once a value has been read, it is cached for this instance until initializeData clears
		// it along with the other MBean state.
		if (m_versionSupportCheck != null)
		{
			//Already checked once; the cached value is returned
			return m_isVersioningSupported;
		}

		boolean ret = false;
		if (null == m_DocMBeanObjectName)
		{
			return false;
		}
		try
		{
			// This unboxing throws if the attribute is null. The handler below then deals with the
			// exception, and no result is cached.
			m_isVersioningSupported = (Boolean) m_mbeanServerConnection.getAttribute(
				m_DocMBeanObjectName, "VersioningSupported");
			m_versionSupportCheck = "checked"; //for future calls.
		}
		catch (Exception exp)
		{
			GCGpaUtil.handleMBeanExceptions(exp);
		}
		return m_isVersioningSupported;
	}

	//Only the first matching GCPolicySetInfo is returned
	public GCPolicySetInfo getPolicySetInfoFromName(String policySetName) throws PolicyMgrException
	{
		GCPolicySetInfo psi = null;
		// Only the name filter is applied. The search also replaces the cached list and clears the
		// refresh flag.
		List<GCPolicySetInfo> psiList = searchPolicySets(null, null, policySetName);
		if (null != psiList && psiList.size() > 0)
		{
			psi = psiList.get(0);

		}
		return psi;
	}

	public void setSelectedPolicySets(List m_selectedPolicySets)
	{
		this.m_selectedPolicySets = m_selectedPolicySets;
	}

	public List getSelectedPolicySets()
	{
		return m_selectedPolicySets;
	}
}
