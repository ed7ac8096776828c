/*
 * Builds the tree of deployment targets offered for selection: clusters with their member servers,
 * plus servers that belong to no listed cluster, all read over JMX. findDeploymentTarget first
 * gathers every server name, each cluster with its Servers attribute, and a per-cluster flag
 * telling whether the cluster is dynamic. It then makes one top-level node per cluster with group
 * children, and moves each member out of the standalone server list. The remaining servers become
 * top-level nodes, and a TreeMap keyed by node text returns the roots sorted by name. Bulk queries
 * try the edit connection first and retry on the runtime connection when that call throws
 * InstanceNotFoundException; other failures are logged and yield empty results rather than
 * exceptions.
 */
package oracle.sysman.emas.model.jdbc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emas.rsc.jdbc.JDBCMsg;
import oracle.sysman.emas.sdk.changemgmt.internal.MBeanUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;

public class TargetUtils
{
	private static LoggerWrapper s_log = LoggerWrapper.getLogger(TargetUtils.class);

	/**
	 * Attribute names read from each dynamic-servers MBean; a cluster counts as dynamic when the
	 * template is set and the count is above zero.
	 */
	public static final String DYNAMIC_SERVERS_PARAM_SERVER_TEMPLATE = "ServerTemplate";
	public static final String DYNAMIC_SERVERS_PARAM_MAX_DYNA_SVR_CNT = "MaximumDynamicServerCount";

	/**
	 * JMX domain used in every query pattern built here.
	 */
	public static final String WLS_MBEAN_DOMAIN_NAME = "com.bea";
	public static final String MBEAN_TYPE_DYNAMIC_SERVERS = "DynamicServers";

	/**
	 * preselected decides which nodes start selected: a selected member server also selects and
	 * expands its partial group and cluster, and a selected cluster selects its "all" group. Any
	 * exception yields an empty list, because roots is filled only at the end.
	 */
	public static List<AbstractTreeNode> findDeploymentTarget(ObjectName[] preselected, MBeanServerConnection editConn, 
			MBeanServerConnection runtimeConn)
	{
		List<AbstractTreeNode> roots = new ArrayList<AbstractTreeNode>();
		try
		{
			// map sorted by names
			Map<String,AbstractTreeNode> topLevelNodes = new TreeMap<String,AbstractTreeNode>();

			// retrieve the servers and put into a separated list
			Collection<ObjectName> serverTargets = getServerTargets(editConn);
			Map<ObjectName, ObjectName[]> clusterTargets = _getClustersAndMembers(editConn, runtimeConn);

			// Keyed by the cluster's Name key property, so the lookup below uses
			// getKeyProperty("Name") rather than the ObjectName itself.
			Map<String, Boolean> clusterDynamicMap = _getClusterDynamicMap(editConn, runtimeConn); 

			// for each cluster, build the cluster tree
			if (clusterTargets != null)
			{
				Iterator<ObjectName> keys = clusterTargets.keySet().iterator();
				while (keys.hasNext())
				{
					ObjectName cluster = keys.next();

					AbstractTreeNode clusterNode = null;

					// whether this cluster is dynamic
					Boolean dynamicCluster = clusterDynamicMap.get(cluster.getKeyProperty("Name"));
					boolean isDynamicCluster = dynamicCluster != null && dynamicCluster;

					ObjectName[] members = clusterTargets.get(cluster);

					// A cluster with members gets an "all" group, labelled for dynamic or static
					// servers, and a "partial" group that holds one node per member.
					if (members != null && members.length > 0)
					{
						//	add it to the first level, i.e. cluster
						clusterNode = _newTargetNode(cluster, preselected , true);

						// add "All xx"
						AbstractTreeNode allInClusterNode;
						if (isDynamicCluster)
						{
							allInClusterNode = new AbstractTreeNode(getLocalizedMessage("LABEL_ALL_SERVER_IN_CLUSTER"));
							allInClusterNode.setGroupNode(true);
							clusterNode.addChild(allInClusterNode);
						}
						else
						{
							allInClusterNode = new AbstractTreeNode(getLocalizedMessage("LABEL_ALL_STATIC_SERVER_IN_CLUSTER"));
							allInClusterNode.setGroupNode(true);
							clusterNode.addChild(allInClusterNode);
						}

						// preselect the node
						if (clusterNode.isSelected())
						{
							allInClusterNode.setSelected(true);
							clusterNode.setExpanded(true);
						}

						// add "Partial xx"
						String partialServerInClusterLabel = getLocalizedMessage("LABEL_PARTIAL_SERVER_IN_CLUSTER");

						AbstractTreeNode partialInClusterNode = new AbstractTreeNode(partialServerInClusterLabel);
						partialInClusterNode.setGroupNode(true);
						clusterNode.addChild(partialInClusterNode);

						for (int i = 0; i < members.length; i++)
						{
							AbstractTreeNode serverNode = _newTargetNode(members[i], preselected, false);
							partialInClusterNode.addChild(serverNode);

							// remove if from the server list
							serverTargets.remove(members[i]);

							// propagate the selection
							if (serverNode.isSelected())
							{
								partialInClusterNode.setSelected(true);
								partialInClusterNode.setExpanded(true);

								clusterNode.setSelected(true);
								clusterNode.setExpanded(true);
							}
						}
					}
					else if (isDynamicCluster)
					{
						//add it to the first level, i.e. cluster
						clusterNode = _newTargetNode(cluster, preselected , true);

						// add "All dynamic xx"
						AbstractTreeNode allInClusterNode = new AbstractTreeNode(getLocalizedMessage("LABEL_ALL_DYNAMIC_SERVER_IN_CLUSTER"));
						allInClusterNode.setGroupNode(true);
						clusterNode.addChild(allInClusterNode);

						// preselect the node
						if (clusterNode.isSelected())
						{
							allInClusterNode.setSelected(true);
							clusterNode.setExpanded(true);
						}
					}

					if (clusterNode != null)
					{
						// Keyed by display text, so an entry with the same name replaces an
						// earlier one; servers are put only after all clusters.
						topLevelNodes.put(clusterNode.getText(), clusterNode);
					}
				} // end of loop for all clusters


				// now process the servers list
				Iterator<ObjectName> siter = serverTargets.iterator();
				while (siter.hasNext())
				{
					ObjectName server = siter.next();
					AbstractTreeNode serverNode = _newTargetNode( server, preselected, false);
					topLevelNodes.put(serverNode.getText(), serverNode);
				}


			}

			Iterator<AbstractTreeNode> iter = topLevelNodes.values().iterator();
			while (iter.hasNext())
			{
				AbstractTreeNode node = iter.next();
				roots.add(node);
			}

		}
		catch(Exception e)
		{
			// print error, but return empty trees
			s_log.warn("Exception occured while building targe tree.", e);
		}


		return roots;
	}

	/**
	 * Returns the names of all server MBeans matching the Type=Server pattern in the domain, or an
	 * empty list on error.
	 */
	public static Collection<ObjectName> getServerTargets(MBeanServerConnection editConn)
	{
		try
		{
			String serverOName = WLS_MBEAN_DOMAIN_NAME+":Type=Server,*";
			return editConn.queryNames(new ObjectName(serverOName), null);
		}
		catch (Exception e)
		{
			s_log.warn("Exception occurs while calling getServers. Return empty list.", e);
			return new ArrayList<ObjectName>();
		}
	}
	
	/**
	 * Reads each cluster's Servers attribute in one bulk call and maps the cluster ObjectName to
	 * its member ObjectNames; clusters whose value is missing or null are left out.
	 */
	private static Map<ObjectName, ObjectName[]> _getClustersAndMembers(MBeanServerConnection editConn, MBeanServerConnection runtimeConn)
	{
		Map<ObjectName, ObjectName[]> re = new HashMap<ObjectName, ObjectName[]>();
		try
		{
			String clusterOName = WLS_MBEAN_DOMAIN_NAME+":Type=Cluster,*";
			String[] attributes = new String[] { "Servers" };
			Map<String, Object>[] results = null;
			try
			{
				results = MBeanUtil.getBulkAttributes(editConn, new ObjectName(clusterOName), attributes);
			}
			catch(InstanceNotFoundException ex)
			{
				if (s_log.isDebugEnabled())
					s_log.debug("BulkOperationMBean is not availabel from the edit mbean server. Call the runtime MBean server instead.", ex);
				results = MBeanUtil.getBulkAttributes(runtimeConn, new ObjectName(clusterOName), attributes);
			}

			if (results == null) return re;
			for (int i=0;i<results.length;i++)
			{
				ObjectName oName =  (ObjectName)results[i].get("Result:ObjectName");

				if (oName != null)
				{
					// skip the unamed cluster
					String locationStr = oName.getKeyProperty("Location");
					if (locationStr != null)
						continue;
					else
					{
						AttributeList aList =  (AttributeList)results[i].get("Result:ReturnValue");
						if (aList == null || aList.size() < 1) continue;
						// Only the first attribute in the returned list is read, matching the
						// single attribute requested.
						Object aVal = ((Attribute)aList.get(0)).getValue();
						if (aVal != null)
						{
							re.put(oName, (ObjectName[])aVal);
						}
					}
				}
			}

		}
		catch (Exception e)
		{
			s_log.warn("Exception occurs while calling getServers. Return empty list.", e);
		}
		return re;
	}

	/**
	 * Maps each cluster name to whether its dynamic-servers MBean has a server template and a
	 * maximum count above zero: a template with count 2 gives true, while count 0 or no template
	 * gives false.
	 */
	private static Map<String, Boolean> _getClusterDynamicMap( MBeanServerConnection editConn, MBeanServerConnection runtimeConn)
	{

		System.currentTimeMillis();
		String dynamicServerOName = WLS_MBEAN_DOMAIN_NAME+":Type=" + MBEAN_TYPE_DYNAMIC_SERVERS+",*";
		Map<String, Boolean> re = new HashMap<String, Boolean>();
		try
		{
			String[] attributes = new String[] { DYNAMIC_SERVERS_PARAM_SERVER_TEMPLATE, DYNAMIC_SERVERS_PARAM_MAX_DYNA_SVR_CNT };
			ObjectName[] oNames = new ObjectName[]{new ObjectName(dynamicServerOName)};
			Map<String, Object>[] results = null;
			try
			{
				results = MBeanUtil.getBulkAttributes(editConn, oNames, attributes);
			}
			catch (InstanceNotFoundException ex)
			{
				if (s_log.isDebugEnabled())
					s_log.debug("BulkOperationMBean is not availabel from the edit mbean server. Call the runtime MBean server instead.", ex);
				results = MBeanUtil.getBulkAttributes(runtimeConn, oNames, attributes);
			}

			if (results == null) return re;

			for (int i=0;i<results.length;i++)
			{
				ObjectName oName =  (ObjectName)results[i].get("Result:ObjectName");
				if (oName == null)
					continue;

				// skip the unamed cluster
				String locationStr = oName.getKeyProperty("Location");
				if (locationStr != null)
					continue;
				else
				{
					// see if it is a dynamic server

					AttributeList aList =  (AttributeList)results[i].get("Result:ReturnValue");
					if (aList != null)
					{
						String clusterName = oName.getKeyProperty("Name");
						Object serverTemplate = null;
						int maxSvrCount = -1;
						Iterator iter = aList.iterator();
						while (iter.hasNext())
						{
							Object attr = iter.next();
							try
							{
								String aName = ((Attribute)attr).getName();
								Object aVal = ((Attribute)attr).getValue();
								if (aName.equals(DYNAMIC_SERVERS_PARAM_SERVER_TEMPLATE))
								{
									serverTemplate = aVal;
								}
								else if (aName.equals(DYNAMIC_SERVERS_PARAM_MAX_DYNA_SVR_CNT))
								{
									// A value that is not an Integer throws here; it is logged at
									// debug level and leaves the count at -1, which makes the
									// cluster non-dynamic.
									maxSvrCount = ((Integer)aVal).intValue();
								}

							}
							catch (Exception e)
							{
								if (s_log.isDebugEnabled())
									s_log.debug("Unexpected exception in parsing the attribute list. Skipped.", e);
							}
						}
						re.put(clusterName, (serverTemplate!=null) && (maxSvrCount> 0));
					}
				}
			}

			return re;
		}
		catch(Exception ex)
		{
			s_log.warn("Exception occurs while retrieving the dynamic cluster info. This exceptino is expected for pre-12c domain.", ex);
			return re;
		}
	}

	/**
	 * Node text is the Name key property, or the whole ObjectName string when that key is absent.
	 * The node stores the ObjectName and a target type under its properties, and it is selected
	 * when any non-null preselected entry equals inst.
	 */
	private static AbstractTreeNode _newTargetNode(ObjectName inst, ObjectName[] preselected, boolean isCluster)
	{
		// get the node name
		String name = inst.getKeyProperty("Name");
		name = name==null? inst.toString():name;

		AbstractTreeNode node = new AbstractTreeNode(name);
		node.setProperty("ObjectName", inst);

		if (isCluster)
		{
			// this is a cluster node
			node.setProperty("Type", "weblogic_cluster");
			node.setProperty("displayType", TargetMetricUtil.getLocalizedTargetTypeLabel("weblogic_cluster"));
		}
		else
		{
			// server
			node.setProperty("Type", "weblogic_j2eeserver");
			node.setProperty("displayType", TargetMetricUtil.getLocalizedTargetTypeLabel("weblogic_j2eeserver"));
		}


		// preselect the target if necessary
		boolean selected = false;
		if (preselected != null)
		{
			for (int i=0;i<preselected.length; i++)
			{
				if (preselected[i] != null && preselected[i].equals(inst))
				{
					selected = true;
				}
			}
		}
		node.setSelected(selected);

		return node;
	}

	/**
	 * Looks up msgId in the JDBC message bundle for the client locale; on any failure, such as a
	 * missing key, the id itself is returned as the label.
	 */
	public static String getLocalizedMessage(String msgId)
	{
		try
		{
			ResourceBundle rb = ResourceBundle.getBundle(JDBCMsg.class.getName(), NLSUtil.getClientLocale());
			return rb.getString(msgId);
		}
		catch (Exception e)
		{
			// return the original string
			return msgId;
		}
	}



}
