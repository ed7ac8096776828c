/*
 * Static helpers that read and write WebLogic virtual target configuration through WLSMBeanWrapper
 * MBean wrappers. They list standalone servers and clusters as name-to-ObjectName maps and turn
 * such maps into UI select items. They also map each virtual target name to the partition or
 * resource group that uses it, check a virtual target's URI prefix, port, target and host names
 * against the domain's other virtual targets, and copy a virtual target MBean's attributes into a
 * VirtualTargetBean. Six of the eight methods catch every exception, log it and return whatever
 * they have built so far; getVtAttributes lets exceptions propagate.
 */
package oracle.sysman.as.wlsc.model.env.vt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.model.SelectItem;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.vt.VirtualTargetBean;
import oracle.sysman.as.wlsc.model.cvo.env.vt.VtUsedByBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/** Utility class for getting different attributes of VirtualTarget.
 * 
 */

public class VirtualTargetUtils
{
	/**
	 * Shared by all methods; failures are logged here rather than rethrown, except in
	 * getVtAttributes.
	 */
	private final static Logger LOG = Logger.getLogger(VirtualTargetUtils.class);

	/** Find the name of log file used by VT  
	 * 
	 * @param WebSvrMBean - MBean of the web server associated with VT
	 * @return the name of log file
	 */

	public static String getLogFileName(WLSMBeanWrapper WebSvrMBean)
	{		
		// Stays null when the MBean is null, has no WebServerLog child, or any read throws.
		String logFileName = null;		
		
		try {			
			if (WebSvrMBean != null) {
				
				// Follows the chain WebServer -> WebServerLog -> FileName; the wrapper returns
				// nested MBeans as WLSMBeanWrapper instances, hence the casts.
				WLSMBeanWrapper WebSvrLogMBean = (WLSMBeanWrapper)WebSvrMBean.getAttribute("WebServerLog");
				if (WebSvrLogMBean != null)						
					logFileName = (String)WebSvrLogMBean.getAttribute("FileName");		
			}
		} catch (Exception e) {
			LOG.fine("Exception occured getting the virtualTarget log file name",e);
		}

		return logFileName;
	}

	/** Set the name of log file used by VT  
	 * 
	 * @param vtMBean - MBean of the virtual Target
	 * @param logFileName - name of log file to be set
	 */

	public static void setLogFileName(WLSMBeanWrapper vtMBean, String logFileName)
	{		
		// Walks virtual target -> WebServer -> WebServerLog before writing FileName. A null link
		// anywhere skips the write silently, and exceptions are only logged, so the caller cannot
		// tell whether the write happened.
		try {
			if (vtMBean != null) {

				WLSMBeanWrapper WebSvrMBean = (WLSMBeanWrapper)vtMBean.getAttribute("WebServer");						
				if (WebSvrMBean != null) {

					WLSMBeanWrapper WebSvrLogMBean = (WLSMBeanWrapper)WebSvrMBean.getAttribute("WebServerLog");
					if (WebSvrLogMBean != null)						
						WebSvrLogMBean.setAttribute("FileName", logFileName);
				}
			}
		} catch (Exception e) {
			LOG.fine("Exception occured getting the virtualTarget log file name",e);
		}
	}

	/** Get Standalone Server names and its ObjectName  
	 * @param context - WLSModelContext
	 */

	public static Map<String,ObjectName> getStandaloneServers(WLSModelContext context)
	{
		// Returned even after an exception, so it may be empty or only partly filled.
		HashMap<String,ObjectName> serversMap = new HashMap<String, ObjectName>();

		try {
			WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(context);
			WLSMBeanWrapper[] serverMBeans = domainMBean.getAttributeMBeanArray("Servers");				
			for (WLSMBeanWrapper serverMBean : serverMBeans) {

				// A server counts as standalone only when its Cluster attribute is null, so
				// clustered servers are left out. Servers with empty names are skipped, and a
				// repeated name overwrites the earlier entry.
				Object cluster = serverMBean.getAttribute("Cluster");
				if (cluster == null){							
					String svrName = serverMBean.getName();
					if (svrName != null && svrName.length()>0)
						serversMap.put(svrName, serverMBean.getObjectName());										
				}
			}
		} catch (Exception e) {
			LOG.fine("Exception occured getting servers for this domain.",e);
		}
		return serversMap;
	}
	
	/** Get Cluster names and its ObjectName  
	 * @param context - WLSModelContext
	 */
	
	public static Map<String,ObjectName> getClusters(WLSModelContext context)
	{
		// Returned even after an exception, possibly empty or partial.
		HashMap<String,ObjectName> clustersMap = new HashMap<String, ObjectName>();

		try {
			WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(context);
			WLSMBeanWrapper[] clusterMBeans = domainMBean.getAttributeMBeanArray("Clusters");				

			for (WLSMBeanWrapper clusterMBean : clusterMBeans) {				
				String clusterName = clusterMBean.getName();
				if (clusterName != null && clusterName.length()>0)
					clustersMap.put(clusterName, clusterMBean.getObjectName());									
			}
		} catch (Exception e) {
			LOG.fine("Exception occured getting clusters for this domain.",e);
		}
		return clustersMap;
	}
	
	
	/** Create a SelectItem list from a Map of <ServerName,ObjectName>  
	 * @param objMap - Map of server/cluster name and objName
	 * 
	 */
	
	public static List<SelectItem> getSelectItemListFromMap(Map<String,ObjectName> objMap)
	{
		List<SelectItem> items =  new ArrayList<SelectItem>();
		
		// A null or empty map yields an empty list. Items are created in HashMap key order, so the
		// list is not sorted.
		if (objMap != null && !objMap.isEmpty())			
		{			
			Set names = objMap.keySet();
			for (Object t : names)
			{
				ObjectName objName = objMap.get(t);
				// The ObjectName is the item's value and the server or cluster name is its label.
				SelectItem si = new SelectItem(objName,(String)t);
				items.add(si);
			}
		}		
		
		return items;
	}
	
	
	/** Get UsedBy against all Virtual Targets in the given list of existing VTs  
	 * @param domainMBean - Domain MBean Instance
	 * @param model - BaseModelBean instance
	 * @return - Map against each Virtual Target in the given list of existing VTs
	 */
	@SuppressWarnings("unchecked")
	public static HashMap<String,VtUsedByBean> getUsedByMap(WLSMBeanWrapper domainMBean, BaseModelBean model)
	{
		// Holds one entry per virtual target name. When a target is used by several partitions or
		// resource groups, the last one processed wins, and resource groups are processed after
		// partitions.
		HashMap<String,VtUsedByBean> usedByMap = new HashMap<String,VtUsedByBean>();
		List partitionObjectNames = new ArrayList();

		try {
			// Fetch the partition type targets once rather than
			// calling TargetManager.getTargetsByType for each VT
			TargetManager tm = TargetManager.getInstance();
			Collection<TargetInstance> partitionTargets =
				tm.getTargetsByType("weblogic_domain_partition");

			WLSMBeanWrapper[] partitions = domainMBean.getAttributeMBeanArray("Partitions");
			if (partitions != null)																		
			{																		
				for (WLSMBeanWrapper p : partitions)
				{															
					WLSMBeanWrapper[] pVTs = p.getAttributeMBeanArray("AvailableTargets");
					VtUsedByBean usedBy;
					PartitionLoop:
					for (WLSMBeanWrapper vt : pVTs)
					{
						String vtName = vt.getName();
						String partitionName = p.getName();
						// Virtual targets or partitions without a name get no entry.
						if(SDKUtil.isEmpty(vtName) || 
							SDKUtil.isEmpty(partitionName))
                        {
                             continue PartitionLoop;
                        }
						// The entry is stored before the target lookup, so it stays in the map
						// with only type, name and handle set when no managed target matches.
						usedBy = new VtUsedByBean();
						usedByMap.put(vtName, usedBy);
						usedBy.setType(p.getType());
						usedBy.setName(partitionName);
						usedBy.setHandle(new JMXHandle(p.getObjectName()));
						TargetInstance t;
						for(Iterator iterator = partitionTargets.iterator();
							iterator.hasNext();
							)
						{
							t = (TargetInstance) iterator.next();
							// Matching is by display name, ignoring case; for example, partition
							// "p1" matches a target displayed as "P1". Only the first match is
							// used.
							if(partitionName.equalsIgnoreCase(t.getDisplayName()))
                            {
                                usedBy.setTargetName(t.getName());
                                usedBy.setTargetType(t.getType());
                                usedBy.setGotoTargetHome(true);
                                // Leaves the target search and moves on to the partition's next
                                // virtual target.
                                continue PartitionLoop;
                            }
						}
					}
				}
			}


			// Resource group entries point at the domain's own target, taken from the model,
			// rather than at a partition target.
			WLSMBeanWrapper[] resGroups = domainMBean.getAttributeMBeanArray("ResourceGroups");
			if (resGroups != null && resGroups.length > 0)
			{	
				String domainName = model.getTargetName();
				String domainType = model.getTargetType();
				
				for (WLSMBeanWrapper rg : resGroups)
				{															
					WLSMBeanWrapper[] rgVTs = rg.getAttributeMBeanArray("Targets");
					ResGrpLoop:
					{															
						for (WLSMBeanWrapper vt : rgVTs)
						{
							String vtName = vt.getName();
							// Unnamed virtual targets are skipped.
							if(!SDKUtil.isEmpty(vtName))
							{
								VtUsedByBean usedBy = new VtUsedByBean();
								usedByMap.put(vtName, usedBy);
								usedBy.setType(rg.getType());
								usedBy.setName(rg.getName());
								usedBy.setTargetName(domainName);
								usedBy.setTargetType(domainType);
								usedBy.setHandle(new JMXHandle(rg.getObjectName()));
							}
						}
					}
				}
			}
		} catch (Exception e) {
			LOG.fine("Exception occured getting Partition Targets", e);
		}

		return usedByMap;
	}	
	
	
	/** Validate the URI and port to ensure uniqueness.  
	 * @param domainMBean - Domain MBean Instance
	 * @param vtBeanIn - Virtual Target bean who's attributes should be validated.
	 * @return null if no duplicate config was found or the name of the first duplicate configuration found.
	 */
	
	public static String validateUniqueness(WLSMBeanWrapper domainMBean, VirtualTargetBean vtBeanIn)
	{
		String uriPrefixIn;
		boolean hasUriPrefixIn; 
		Integer explicitPortInInteger;
		int explicitPortIn;
		List<String> hostNamesIn;
		boolean vtBeanInHasHosts;
		
		// Without a domain MBean the bean is reported as unique.
		if (domainMBean == null)
		{
			LOG.warning("domainMBean is null, validation cannot be performed.");
			return null;
		}
		
		uriPrefixIn = vtBeanIn.getUriPrefix();
		hasUriPrefixIn = !SDKUtil.isEmpty(uriPrefixIn);	
		explicitPortInInteger = vtBeanIn.getExplicitPort();
		// A null port is treated as 0, the same value used for "no explicit port" in the
		// comparisons below.
		explicitPortIn = (explicitPortInInteger == null ? 0 : explicitPortInInteger);
		hostNamesIn = vtBeanIn.getHosts();			
		vtBeanInHasHosts = !SDKUtil.isEmpty(hostNamesIn);		
		// A bean with no hosts, no URI prefix and port 0 cannot clash with anything, so the domain
		// is not read at all.
		if(!vtBeanInHasHosts && 
		   !hasUriPrefixIn &&
		   explicitPortIn == 0)
        {
            return null;
        }
		
		String dupVTName = null;
		
		try
		{
			WLSMBeanWrapper[] virtualTargets = domainMBean.getAttributeMBeanArray("VirtualTargets");
			
			if (virtualTargets != null) {
				for(WLSMBeanWrapper vt2 : virtualTargets)
				{
					String vtName = vt2.getName(); 
					// The bean's own entry is skipped by name, so editing an existing virtual
					// target does not report itself.
					if	(!vtName.equals(vtBeanIn.getName()))
					{
						String uriPrefix = vt2.getAttributeString("UriPrefix");
						boolean hasUriPrefix = !SDKUtil.isEmpty(uriPrefix);
						int explicitPort = vt2.getAttributeInt("ExplicitPort");
						String[] hostNames = 
							vt2.getAttributeStringArray("HostNames");					
						boolean vtHasHosts = hostNames != null && hostNames.length > 0; 
						// Other virtual targets with nothing configured cannot clash either.
						if(!vtHasHosts && 
						   !hasUriPrefix &&
						   explicitPort == 0)
                        {
                             continue;
                        }							 
								

						// To continue comparing, both URI prefixes must be absent, or both present
						// and exactly equal (case-sensitive).
						if(hasUriPrefixIn)
                        {
                             if(!(hasUriPrefix && uriPrefixIn.equals(uriPrefix)))
                            {
                                continue;
                            }
                        }
						else
                        {
                            if(!SDKUtil.isEmpty(uriPrefix))
                            {
                                continue;
                            }
                        }
						// Ports must match exactly; 0 against 0 counts as a match.
						if(explicitPort != explicitPortIn)
                        {
                            continue;
                        }

						ObjectName targetObjName = null;
						
						ObjectName targetObjNameIn = vtBeanIn.getTargetObjName();
						WLSMBeanWrapper[] tgts = 
							vt2.getAttributeMBeanArray("Targets");					
						// Only the first target of the other virtual target is compared.
						if (tgts != null && tgts.length > 0)	
							targetObjName = tgts[0].getObjectName();
						
						// An other virtual target with no target passes this check. One whose
						// first target differs from the bean's target is not a duplicate.
						if(targetObjName != null &&
						   !targetObjName.equals(targetObjNameIn))
                        {
                             continue;
                        }
						// When the bean has hosts, at least one host name must be shared. For
						// example, [a, b] against [c, b] matches on b. When the bean has no hosts,
						// the other must have none too.
						if(vtBeanInHasHosts)
						{
							if(!vtHasHosts)
                            {
                                 continue;
                            }
							boolean matchFound = false;
							for(String hostName : hostNames)	
							{
								if(hostNamesIn.contains(hostName))
								{
									matchFound = true;
									break;
								}
							}
							if(!matchFound)
                            {
                                 continue;
                            }
						}
						else
						{
							if(vtHasHosts)
                            {
                                 continue;
                            }
						}
						// The incoming virtual target is not unique!
						dupVTName = vtName;
						break;
					}
				}
			}
		}
		catch (Exception e)
		{
			// After an exception the method returns the duplicate found so far, usually null,
			// meaning unique.
			LOG.warning("Exception occured while loading VirtualTarget information",e);
		}
		
		return dupVTName;		
	}

	/** Get VirtualTargetBean for the given ObjectName.  
	 * @param vtBean - instance of Virtual Target bean 
	 * @param model - BaseModelBean instance
	 * @param vtObjName - ObjectName of the Virtual target mbean
	 */
	
	public static void getVtAttributes(VirtualTargetBean vtBean, BaseModelBean model, ObjectName vtObjName) throws Exception
	{	
		// Any null argument leaves the bean unchanged and returns quietly.
		if (vtBean == null || model == null || vtObjName == null) return;

		MBeanServerConnection conn = model.getEditMBeanConnection();
		WLSMBeanWrapper vtMBean = new WLSMBeanWrapper(conn, vtObjName);

		String[] attrsForVT = new String[]{"Notes", "UriPrefix","HostNames",
				"PartitionChannel", "ExplicitPort","PortOffset", "WebServer"};	
				
		vtBean.setName(vtMBean.getName());
		AttributeList attrList;
		// JMX getAttributes may omit attributes it cannot read, so values are dispatched by name
		// rather than by position.
		attrList = vtMBean.getAttributes(attrsForVT);
		Attribute attr;
		for(int j=0; j<attrList.size(); j++){
			attr = (Attribute)attrList.get(j);
			// Null values are skipped, so the bean keeps whatever it held before for those fields.
			if(attr.getName() != null && attr.getValue() != null){
				if(attr.getName().equals("Notes")) {
					String notes = (String)attr.getValue();
					vtBean.setNotes(notes);
				}else if(attr.getName().equals("UriPrefix")){
					String uri = (String)attr.getValue();
					vtBean.setUriPrefix(uri);
				} else if(attr.getName().equals("HostNames")){
					String[] hosts = (String [])attr.getValue();
					vtBean.setHosts(Arrays.asList(hosts));
				}else if(attr.getName().equals("PartitionChannel")){
					String channel = (String)attr.getValue();
					vtBean.setPartitionChannel(channel);
				}else if(attr.getName().equals("ExplicitPort")){
					Integer port = (Integer)attr.getValue();
					vtBean.setExplicitPort(port.intValue());
				}else if(attr.getName().equals("PortOffset")){
					Integer portOffset = (Integer)attr.getValue();
					vtBean.setPortOffset(portOffset.intValue());
				}else if(attr.getName().equals("WebServer")){
					// The WebServer value arrives as a wrapper. Its log file name comes from
					// getLogFileName, which returns null instead of throwing.
					WLSMBeanWrapper webSvr = (WLSMBeanWrapper) attr.getValue();
					String logFileName = VirtualTargetUtils.getLogFileName(webSvr); 
					vtBean.setLogFileName(logFileName);
				} 
			} 
		} 

		// Only the first target is copied, matching the first-target comparison in
		// validateUniqueness.
		WLSMBeanWrapper[] tgts = vtMBean.getAttributeMBeanArray("Targets");											
		if (tgts != null && tgts.length > 0){
			WLSMBeanWrapper t = tgts[0];
			if (t != null){
				vtBean.setTargetObjName(t.getObjectName());
				vtBean.setTargetType(t.getType());
				vtBean.setTargetName(t.getName());				
			}
		}
	} 
	
}
