/*
 * Static helpers that build ManageableEntity objects from discovered target data and store them,
 * with their associations and deletions, through the EntityManager and AssociationManager
 * singletons on a JDBC connection the caller supplies. A typical path builds entities with
 * toManagedEntity or getMEArray, creates them with saveTargetViaEntityManager, then links them
 * with saveAssociations or updateAssociations. saveTargetAndAssoc runs the create-then-link
 * sequence in a single call. The only shared state is the logger. isOldAgentDiscoveryPlugin
 * separately checks an agent's discovery plug-in version against a fixed minimum.
 */
package oracle.sysman.as.websphere.uimodel.discovery;

import java.net.URI;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Utility methods used by third party discovery process
 */
public class ThirdPartyDiscoveryHelper
{
	private static LoggerWrapper s_log = LoggerWrapper.getLogger(ThirdPartyDiscoveryHelper.class);
	/**
	 * Plug-in versions are compared segment by segment as numbers, so "12.1.0.10.0" sorts above
	 * this value.
	 */
	private static final String AGENT_MON_VER_12CPS2 = "12.1.0.4.0";
	/**
	 * Association type names passed to AssociationManager as assocType; saveTargetAndAssoc always
	 * links with APP_COMPOSITE_CONTAINS_ASSOC.
	 */
	public static final String APP_COMPOSITE_CONTAINS_ASSOC = "app_composite_contains";
	public static final String CLUSTER_CONTAINS_ASSOC = "cluster_contains";
	
	/**
	 * Converts a TargetInstance to a ManageableEntity object
	 * @param pInstance
	 * @param emdUrl
	 * @return
	 * @exception Exception
	 */
	static public ManageableEntity toManagedEntity(TargetInstance pInstance,
			String emdUrl) throws Exception
	{
		ManageableEntity mEntity = null;
		s_log.debug("ThirdPartyDiscoveryHelper:toManagedEntity called:Type="
				+ pInstance.getType());
		s_log.debug("ThirdPartyDiscoveryHelper:toManagedEntity called:Name="
				+ pInstance.getName());
		s_log.debug("ThirdPartyDiscoveryHelper:toManagedEntity called:emdUrl="
				+ emdUrl);
		// The constructor takes the type first and then the name; the emdUrl argument becomes the
		// entity's agent.
		mEntity = new ManageableEntity(pInstance.getType(), pInstance.getName());
		mEntity.setHostName(pInstance.getHost());
		mEntity.setAgent(emdUrl);
		mEntity.setDisplayName(pInstance.getDisplayName());

		TargetProperties pProps = pInstance.getProperties();
		// Holds only the properties that pass the filter below, in enumeration order; for example,
		// three properties where one value is "  " give a two-element array.
		final ArrayList lList = new ArrayList();
		for (Enumeration lElements = pProps.elements(); lElements
				.hasMoreElements();)
		{
			TargetProperty tgtProp = (TargetProperty) lElements.nextElement();
			// Only write the non-null value properties
			String tgtPropValue = tgtProp.getValue();
			// Values that are null or only whitespace are dropped, so those properties never reach
			// the entity.
			if (tgtPropValue != null && !tgtPropValue.trim().equals(""))
			{
				s_log.debug("ThirdPartyDiscoveryHelper:toManagedEntity:Property Name="
						+ tgtProp.getName());
				// Values of encrypted properties are kept out of the debug log; only their name
				// and type are logged.
				if (!tgtProp.isEncrypted())
					s_log
							.debug("ThirdPartyDiscoveryHelper:toManagedEntity:Property Value ="
									+ tgtProp.getValue());
				s_log
						.debug("ThirdPartyDiscoveryHelper:toManagedEntity:Property Type="
								+ tgtProp.getType());
				String propType = tgtProp.getType();
				// A missing type defaults to INSTANCE through setType on the property object taken
				// from pInstance, not on a copy made here.
				if (propType == null)
					tgtProp.setType("INSTANCE");
				lList.add(tgtProp);
			}
		}

		TargetProperty[] lPropsArray = new TargetProperty[lList.size()];
		lList.toArray(lPropsArray);
		mEntity.setProperties(lPropsArray);
		return mEntity;
	}

	/**
	 * Both overloads copy dest in list order into an array of exactly its size and pass null as
	 * the last argument to saveAssocInstances. Java picks this ArrayList version when the
	 * argument's static type is ArrayList, and the List version below otherwise.
	 */
	public static void saveAssociations(Connection conn, ManageableEntity src,
			ArrayList dest, String assocType) throws AssociationException,
			SQLException
	{
		s_log.debug("ThirdPartyDiscoveryHelper:saveAssociations:src:"
				+ src.getName());
		s_log.debug("ThirdPartyDiscoveryHelper:saveAssociations:dest size:"
				+ dest.size());
		ManageableEntity[] destMEArr = new ManageableEntity[dest.size()];
		dest.toArray(destMEArr);
		AssociationManager mgr = AssociationManager.instance();
		mgr.saveAssocInstances(conn, assocType, src, destMEArr, null);
	}
	
	/**
	 * Save Targets and then form specified associations
	 */
	public static void saveTargetAndAssoc(List<ManageableEntity> meList, Map<ManageableEntity,List<ManageableEntity>> assocMap, Connection conn) throws Exception {
		// Targets are created before any association is saved. A null meList skips both steps even
		// when assocMap has entries, and parents whose child list is null or empty are skipped.
		try {
			if (meList != null) {
				saveTargetViaEntityManager(meList,conn);
				if (assocMap!=null && assocMap.size() > 0) {
					Set<ManageableEntity> parents=assocMap.keySet();
					for (ManageableEntity sourceTarget:parents) {
						// children is declared as List, so the call below resolves to the List
						// overload of saveAssociations.
						List<ManageableEntity> children = assocMap.get(sourceTarget);
						if (children != null && children.size() > 0)
							saveAssociations(conn, sourceTarget, children, APP_COMPOSITE_CONTAINS_ASSOC);					
					}				
				}			
			}
		} catch (Exception ex) {throw ex;}		
	}
	
	public static void saveAssociations(Connection conn, ManageableEntity src,
			List dest, String assocType) throws AssociationException,
			SQLException
	{
		s_log.debug("saveAssociations:src:" + src.getName());
		s_log.debug("saveAssociations:dest size:" + dest.size());
		ManageableEntity[] destMEArr = new ManageableEntity[dest.size()];
		dest.toArray(destMEArr);
		AssociationManager mgr = AssociationManager.instance();
		mgr.saveAssocInstances(conn, assocType, src, destMEArr, null);
	}

	public static void saveTargetViaEntityManager(
			List<ManageableEntity> p_mEntities, Connection conn)
					throws EntityException, SQLException, EMPluginDeploymentException
	{
		s_log.debug("saveTargetViaEntityManager called:");
		try
		{
			final EntityManager lEntityMgr = EntityManager.instance();
			// The list is copied into an array in iteration order, and the whole batch goes to
			// createEntities in one call.
			final ManageableEntity[] lMEntityArr = new ManageableEntity[p_mEntities.size()];
			int i=0;
			for (ManageableEntity me : p_mEntities)
				lMEntityArr[i++] = me;
			lEntityMgr.createEntities(conn, lMEntityArr, true);
		} catch (EntityException entEx) {
			// Each of the three checked exceptions is logged with its stack trace and rethrown as
			// the same object, so callers can still catch the specific type.
			s_log.error(entEx.getMessage(),entEx);
			throw entEx;
		} catch (SQLException sqlEx) {
			s_log.error(sqlEx.getMessage(),sqlEx);
			throw sqlEx;
		} catch (EMPluginDeploymentException e) {
			s_log.error(e.getMessage(),e);
			throw e;
		}
	}	
	
	public static void saveTargetViaEntityManager(ManageableEntity p_mEntity,
			Connection conn) throws EntityException, SQLException, EMPluginDeploymentException
	{
		s_log.debug("ThirdPartyDiscoveryHelper:saveTargetViaEntityManager called:Name="
				+ p_mEntity.getName());
		try
		{
			final EntityManager lEntityMgr = EntityManager.instance();
			final ManageableEntity[] lMEntityArr = new ManageableEntity[1];
			// Same as the list overload, but for one entity wrapped in a one-element array.
			lMEntityArr[0] = p_mEntity;
			lEntityMgr.createEntities(conn, lMEntityArr, true);
		} catch (EntityException entEx) {
			s_log.error(entEx.getMessage(),entEx);
			throw entEx;
		} catch (SQLException sqlEx) {
			s_log.error(sqlEx.getMessage(),sqlEx);
			throw sqlEx;
		} catch (EMPluginDeploymentException pluginEx) {
			s_log.error(pluginEx.getMessage(),pluginEx);
			throw pluginEx;
		}
	}
	
	public static void deleteTargetViaEntityManager(Connection conn ,
			ManageableEntity p_toDelete ,
			boolean p_deleteMembers)
					throws Exception
					{
		final EntityManager lEntityMgr = EntityManager.instance();
		// p_deleteMembers is forwarded unchanged; EntityManager.deleteEntity decides what it
		// removes.
		lEntityMgr.deleteEntity(conn, p_toDelete, p_deleteMembers);
					}

	
	/**
	 * Utility method to update associations for a given source entity
	 * @param conn
	 * @param p_mEntity source target
	 * @param p_newTargets new associations
	 * @param p_removedTargets removed associations
	 * @param assocType the type of the association
	 * @throws AssociationException
	 * @throws SQLException
	 */
	public static void updateAssociations(Connection conn,
			ManageableEntity p_mEntity, ManageableEntity[] p_newTargets,
			ManageableEntity[] p_removedTargets, String assocType)
					throws AssociationException, SQLException
					{
		final AssociationManager mgr = AssociationManager.instance();
		// Additions are applied before removals, each only when its array is non-null and
		// non-empty; if both arrays are null or empty, no association call is made.
		if (p_newTargets != null && p_newTargets.length > 0)
			addNewAssociations(conn, mgr, p_mEntity, p_newTargets, assocType);
		if (p_removedTargets != null && p_removedTargets.length > 0)
			deleteAssociations(conn, mgr, p_mEntity, p_removedTargets, assocType);
					}

	// utility method to add new associations
	private static void addNewAssociations(Connection conn,
			AssociationManager mgr, ManageableEntity src,
			ManageableEntity[] dest, String assocType)
					throws AssociationException, SQLException
					{
		mgr.saveAssocInstances(conn, assocType, src, dest, null);
					}

	// utility method to delete removed associations
	private static void deleteAssociations(Connection conn,
			AssociationManager mgr, ManageableEntity src,
			ManageableEntity[] dest, String assocType)
					throws AssociationException, SQLException
					{
		mgr.deleteAssocInstances(conn, assocType, src, dest);
					}

	// utility method to convert a list of {name, type} pairs to an array of
	// manageable entities
	public static ManageableEntity[] getMEArray(List members)
	{
		ManageableEntity[] entityArr = null;
		// Returns null, not an empty array, when members is null or empty, so callers must check
		// for null.
		if (members != null)
		{
			int count = members.size();
			if (count > 0)
			{
				entityArr = new ManageableEntity[members.size()];
				for (int i = 0; i < count; i++)
				{
					// Each element must be a String[] with the name at index 0 and the type at
					// index 1. Because the constructor takes the type first, {"srv1", "t1"}
					// becomes new ManageableEntity("t1", "srv1").
					String[] nameType = (String[]) members.get(i);
					entityArr[i] = new ManageableEntity(nameType[1],
							nameType[0]);
				}
			}
		}
		return entityArr;
	}
	
	/**
	 * Checks whether the agent's discovery plug-in is older than the required version
	 * @return boolean true if the plug-in version is lower than the required version
	 * @throws WebsphereDiscoveryException if the agent URL cannot be parsed
	 */
	public static boolean isOldAgentDiscoveryPlugin(String emdUrl) throws WebsphereDiscoveryException
	{
		URI emdURI;
		String agentHostPort;
		try{
			emdURI = new URI(emdUrl);
			agentHostPort = emdURI.getHost()+":" + emdURI.getPort();
		}catch (Exception E){
			throw new WebsphereDiscoveryException(E.getMessage());
		}
		String MonVersion =   FMWPlugin.getAgentDiscoveryPluginVersion(agentHostPort);
		// Segment-wise numeric comparison; returns true only when the reported version sorts
		// strictly below the required one.
		if (compareVersions(MonVersion, AGENT_MON_VER_12CPS2)<0)
		{
			return true;
		}
		return false;
	}

	// compares dotted versions segment by segment, numerically where both segments are numbers
	private static int compareVersions(String v1, String v2)
	{
		String[] a = v1.split("\\.");
		String[] b = v2.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++)
		{
			// A version with fewer segments is padded with "0", so "12.1" equals "12.1.0.0.0" and
			// sorts below "12.1.0.4.0".
			String s1 = i < a.length ? a[i].trim() : "0";
			String s2 = i < b.length ? b[i].trim() : "0";
			int c;
			try {
				// Segments that are both integers compare by value. Otherwise they compare as
				// plain strings, so "4a" against "4" is positive, because it is longer with the
				// same prefix.
				c = Integer.compare(Integer.parseInt(s1), Integer.parseInt(s2));
			} catch (NumberFormatException e) {
				c = s1.compareTo(s2);
			}
			// The first segment that differs decides the result, and later segments are not
			// examined.
			if (c != 0)
				return c;
		}
		return 0;
	}
}
