/*
 * Stores in the repository the targets chosen in a database promote workflow. doSave makes three
 * passes over the selected entities in the bean's promote results. The first pass adds the global
 * target properties to each entity and saves it by type: cluster ASM goes through ASMUtil, while
 * databases and RAC databases are created directly, with their PDBs created only after the
 * container's GUID can be looked up. Every other type is gathered from promoteEntity and created
 * in one batch. The later passes add each entity to its groups and set the PDB manage mode, all on
 * one connection that is committed at set points and closed at the end.
 */
package oracle.sysman.db.discovery.target.manager.save;

import java.sql.Connection;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.db.discovery.beans.promote.DbDiscoveryPromoteBean;
import oracle.sysman.db.discovery.target.ClusterASMTargetEntity;
import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.discovery.DiscoverAndPromoteOps;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.target.properties.TargetProperties;
import oracle.sysman.emSDK.target.properties.TargetPropertyDef;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * @class PromoteSaveManager
 *        A class to determine the entities being saved, and save them
 */
public class PromoteSaveManager
{
	private static final Logger m_log =
			Logger.getLogger(PromoteSaveManager.class);

	/**
	 * Returns one "name (type)" line for each selected, non-null entity, for example "orcl
	 * (oracle_database)\n". The three passes run in order because group membership and manage mode
	 * act on targets that must already exist. Any exception is rethrown as a plain Exception that
	 * keeps only the message, prefixed with the current target's name when one is set.
	 */
	public String doSave( DbDiscoveryPromoteBean bean ) throws Exception
	{
		if (m_log.isFinerEnabled())
		{
			m_log.entering(
					this.getClass().getName(),
					"doSave",
					new Object[]
			{ bean });
		}

		// Grows by one line for each selected entity. It is returned only when no exception is
		// thrown.
		String retVal = "";
		Connection conn = null;
		// Updated at the start of each pass so the catch block can name the target that failed.
		ITargetEntity entityBeingWorkedOn = null;
		try
		{
			// All repository writes in this method share this one connection. The finally block
			// closes it.
			conn = EMExecutionContext.getExecutionContext().getConnection();

			// entities to be created after all targets have been promoted
			List<ManageableEntity> meList = new ArrayList<ManageableEntity>();
			
			TargetEntityList entityList = bean.getPromoteResults();
			List<ITargetEntity> entities = entityList.getTargetEntities();

			// get the global properties and add that to the promoted entities
			// objects
			ArrayList<TargetProperty> globalTgtProps =
					new ArrayList<TargetProperty>();
			// When the properties bean or its property list is null, globalTgtProps stays empty
			// and no global property is added.
			TargetProperties props =
					bean.getTgtPropsBean().getTgtProps();
			if (props != null && props.getTargetProperties() != null)
			{
				for ( TargetPropertyDef propDef : props.getTargetProperties() )
				{
					if (m_log.isFineEnabled())
					{
						m_log.fine("Promote Save : Adding Global Property "
								+ propDef.getPropertyName() + " ; value = "
								+ propDef.getPropertyValue() + " ; type = "
								+ propDef.getPropertyType());
					}

					// Converts each definition into a name/value/type TargetProperty. The list is
					// built once and attached to every selected entity.
					globalTgtProps.add(new TargetProperty(propDef.getPropertyName(), propDef.getPropertyValue(), propDef.getPropertyType()));

				}
			}

			m_log.info("Database guided discovery: about to invoke promote call", new Object[0]);

			// promote each target
			for ( ITargetEntity entity : entities )
			{
				// Null and unselected entities are skipped in this pass and in both later passes.
				if (entity != null && entity.getIsSelected())
				{
					// Set before any save work, so a failure in this iteration is reported under
					// this entity's name.
					entityBeingWorkedOn = entity;
					m_log.info(
							"Promote Save : Current Entity = "
									+ entity.getTargetName() + " : "
									+ entity.getTargetType(),
							new Object[0]);

					// add the global properties to the properties of everything
					// being promoted
					for ( TargetProperty prop : globalTgtProps )
					{
						// The global properties go on the entity's target instance before the type
						// branch, so every type receives them.
						entity.getTgtInstance().addProperty(prop);
					}

					retVal += entity.getTargetName() + " ("
							+ entity.getTargetType() + ")" + "\n";

					// check if cluster and invoke method to save cluster asm members
					if ( "osm_cluster".equals( entity.getTargetType() ) )
					{
						// if this is a partial discovery add only the selected asm instance
						// and associated cluster target to the ASM group
						if ( bean.isPartialDiscoveryAsm() )
						{
							// Partial discovery passes the same member list as a full discovery,
							// but the members are saved through a different ASMUtil call.
							savePartialClusterAsm( conn, ((ClusterASMTargetEntity)entity).getManageableEntities() );
						}
						else
						{
							// Call API to save cluster ASM
							saveClusterAsm( conn, ((ClusterASMTargetEntity)entity).getManageableEntities()  );

						}

					}        	       
					else if ( "oracle_database".equals(entity.getTargetType()) || "rac_database".equals(entity.getTargetType()))

					{
						// Splits the database's members into two groups. Tombstoned PDBs are
						// dropped, the remaining PDBs are held back, and all other members are
						// created first.
						List<ManageableEntity> pdbEntities = new ArrayList<ManageableEntity>();
						List<ManageableEntity> otherEntities = new ArrayList<ManageableEntity>();
						String cdbGuid = "";

						for (ManageableEntity member : entity.getManageableEntities()) {
							if ("oracle_pdb".equals(member.getType())) {
								if( !DiscoverAndPromoteOps.isPDBMETombstoned( member ) )
									pdbEntities.add( member );
							} else {
								otherEntities.add( member );
							}
						}

						// Special properties are adjusted only when service-name mode is off and
						// there is at least one member.
						if ( !TargetUtils.isServiceNameEnabled() && otherEntities != null && !otherEntities.isEmpty() )
						{
							TargetUtils.updateSpecialProperties( otherEntities );
						}
						// The non-PDB members are created and committed first, so the CDB exists
						// when its GUID is looked up below.
						EntityManager.instance().createEntities(conn, otherEntities.toArray(new ManageableEntity[0]), true);
						conn.commit();

						if(pdbEntities.size() > 0) {
							// The CDB's DBCredsMonitoring credential is read before the PDBs are
							// created. It is written back right after their creation.
							EMCredentialService credService = EMSecurityContext.getCredentialService();
							String targetName = entity.getTargetName();
							String targetType = entity.getTargetType();
                            EMCredential cdbMonCreds = credService.getMonitoringCredential(conn, targetName, targetType, "DBCredsMonitoring");
							ManageableEntity cdb = new ManageableEntity(targetType, targetName);
							// Looks up the GUID of the just-created CDB by type and name. The GUID
							// is then stamped on each PDB as the CDBTargetGuid property.
							cdbGuid = EntityManager.instance().getEntityGuid(conn, cdb);
							for(ManageableEntity pdb: pdbEntities) {
								TargetProperty[] p = pdb.getProperties();
								// Arrays.asList returns a fixed-size list, so the properties are
								// copied into an ArrayList before one more is appended.
								ArrayList < TargetProperty > pList = new ArrayList < TargetProperty > (Arrays.asList(p));
								pList.add(new TargetProperty("CDBTargetGuid", cdbGuid));
								TargetProperty[] targetProperties = pList.toArray(new TargetProperty[pList.size()]);
								pdb.setProperties(targetProperties);
							}
							EntityManager.instance().createEntities(conn, pdbEntities.toArray(new ManageableEntity[0]), true);
							// set the CDB monitoring credentials again after the PDBs are created
							credService.setMonitoringCredential(conn, targetName, targetType, "DBCredsMonitoring", cdbMonCreds);
							conn.commit();
						}
					}
					else
					{
						// For every other type, promoteEntity returns the entities to create. They
						// are held in meList and created together after the loop.
						List<ManageableEntity> list = entity.promoteEntity( conn );
						meList.addAll( list );

						if (m_log.isFineEnabled())
						{
							for ( ManageableEntity me : list )
							{
								// Null entries are skipped here only for logging. They stay in
								// meList.
								if( me == null )
									continue;

								m_log.fine("Promote Save : Adding to meList Manageable Entity "
										+ me.getName() + " ; Type = "
										+ me.getType());
							}
						}

					}
				}
			} // end of for

			// This is the same special-property step as for database members, applied to the
			// deferred batch.
			if ( !TargetUtils.isServiceNameEnabled() && meList != null && !meList.isEmpty() )
			{
				TargetUtils.updateSpecialProperties( meList );
			}
			// Creates every deferred entity in one call. It is not committed until the final
			// commit below.
			EntityManager.instance().createEntities( conn, meList.toArray( new ManageableEntity[0] ), true );

			m_log.info("Database promote workflow: done with promote call ", new Object[0]);

			// now go in for add to group operation
			for ( ITargetEntity entity : entities )
			{
				// The group pass runs only after all creations, so each modify_group call refers
				// to a target that now exists.
				if (entity != null && entity.getIsSelected())
				{
					entityBeingWorkedOn = entity;
					// check for groups
					checkAndAddToGroup( conn, entity );
				}
			} // end of for

			// set PDB manage mode for each CDB
			for ( ITargetEntity entity : entities )
			{
				// Only selected, non-null entities that have a manage mode get it applied.
				if (entity == null || !entity.getIsSelected() || entity.getPdbManageMode() == null)
				{
					continue;
				}
				// The manage mode is applied only to entities that carry one. The check above
				// skips null modes.
				entityBeingWorkedOn = entity;
				DatabaseDiscoverNSaveUtils.setPDBManageModeForCDB(conn,
						entity.getTargetName(),
						entity.getTargetType(),
						entity.getPdbManageMode());
			} // end of for

			// Commits the deferred batch, the group changes and the manage modes together.
			conn.commit();
		}

		catch (Exception e)
		{
			// The original exception type and cause are not kept; only the message text survives.
			Exception wrapperException = null;
			if (entityBeingWorkedOn != null)
			{
				wrapperException =
						new Exception(
								entityBeingWorkedOn.getTargetName() + " : "
								+ e.getMessage());
			}
			else
			{
				wrapperException = new Exception(e.getMessage());
			}

			throw wrapperException;
		}
		finally
		{
			// Runs on success and on failure, so the connection never outlives this call.
			JDBCUtil.close(conn);
		}

		if (m_log.isFinerEnabled())
		{
			m_log.exiting(this.getClass().getName(), "doSave", new Object[]
			{ retVal });
		}

		return retVal;
	}

	/**
	 * Adds one target to each group listed in its comma-separated group name. For example, "g1,g2"
	 * leads to two modify_group calls. A null group name returns before any call. The callable
	 * statement is prepared once, reused for every group, and closed in finally.
	 */
	private void checkAndAddToGroup( Connection repConn, ITargetEntity entity )
	throws Exception
	{
		String sql = null;
		OracleCallableStatement stmt = null;
		Exception ex = null;

		try
		{

			String targetName = entity.getTargetName();
			String targetType = entity.getTargetType();

			sql = "begin mgmt_group.modify_group(?,?,?,?); end; ";
			stmt = (OracleCallableStatement) repConn.prepareCall(sql);
			stmt.clearParameters();

			String groupString = entity.getGroupName();
			if (groupString == null)
				return;

			// Each comma-separated part becomes a group name. Parts rejected by
			// Utils.isValidStringValue are skipped.
			String[] groups = groupString.split(",");
			for ( String group : groups )
			{
				if (Utils.isValidStringValue(new String[]
						{ group }))
				{
					m_log.info(
							"Database guided discovery: group add request: "
									+ "targetname, " + targetName + " type, "
									+ targetType + " group, " + group,
									new Object[0]);

					if (Utils.isValidStringValue(new String[]
							{ group }))
					{
						// The group is passed as a "composite" type.
						stmt.setString(1, group);
						stmt.setString(2, "composite");
						// Builds a one-row array holding the single name/type pair. It becomes an
						// SMP_EMD_NVPAIR_ARRAY of one element.
						Object targets[][] = new Object[][]
								{
								{ targetName, targetType } };
						ArrayDescriptor nvpairDesc_target =
								ArrayDescriptor.createDescriptor(
										"SMP_EMD_NVPAIR_ARRAY", repConn);
						ARRAY targetArray =
								new ARRAY(nvpairDesc_target, repConn, targets);
						stmt.setARRAY(3, targetArray);
						// The fourth argument is sent as a typed SQL NULL of the same array type.
						stmt.setNull(4, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
						stmt.execute();
					}
				}
			}
		}
		finally
		{
			JDBCUtil.close(stmt);

		}
	}

	/**
	 * This method invokes the ASMUtil API to add oracle / clustered ASM instances
	 * @param conn
	 * @param members
	 * @throws Exception
	 */
	private void saveClusterAsm ( Connection conn, List< ManageableEntity > members )
	throws Exception
	{

		// Sorts the cluster's members by type into ASM instances, IO servers and proxies. Members
		// of other types are ignored.
		List< ManageableEntity > asmEntities = new ArrayList< ManageableEntity >();
		List< ManageableEntity > iosEntities = new ArrayList< ManageableEntity >();
		List< ManageableEntity > proxyEntities = new ArrayList< ManageableEntity >();
		ManageableEntity clusterME = null;

		for ( ManageableEntity member : members )
		{
			if ( "osm_instance".equals( member.getType() )  )
				asmEntities.add( member );

			if ( "osm_ioserver".equals( member.getType() )  )
				iosEntities.add( member );

			if ( "osm_proxy".equals( member.getType() )  )
				proxyEntities.add( member );

			// When more than one osm_cluster member is present, the last one wins.
			if ( "osm_cluster".equals( member.getType() )  )
				clusterME =  member;
		}

		//call the API to add cluster asm to this cluster
		oracle.sysman.emInternalSDK.db.asm.ASMUtil.addClusterAsm( (EMConnection)conn, clusterME, asmEntities, iosEntities, proxyEntities );
	}

	/**
	 * This partialClusterMethod invokes the ASMUtil API to add selected oracle / clustered ASM instances
	 * @param conn
	 * @param members
	 * @throws Exception
	 */
	private void savePartialClusterAsm ( Connection conn, List< ManageableEntity > members )
	throws Exception
	{

		// Sorts the members the same way saveClusterAsm does. The difference is that
		// addClusterASMMembers also receives the cluster entity's own GUID.
		List< ManageableEntity > asmEntities = new ArrayList< ManageableEntity >();
		List< ManageableEntity > iosEntities = new ArrayList< ManageableEntity >();
		List< ManageableEntity > proxyEntities = new ArrayList< ManageableEntity >();
		ManageableEntity clusterME = null;

		for ( ManageableEntity member : members )
		{
			if ( "osm_instance".equals( member.getType() )  )
				asmEntities.add( member );

			if ( "osm_ioserver".equals( member.getType() )  )
				iosEntities.add( member );

			if ( "osm_proxy".equals( member.getType() )  )
				proxyEntities.add( member );

			if ( "osm_cluster".equals( member.getType() )  )
				clusterME =  member;
		}

		//call the API to add cluster asm members to this cluster
		oracle.sysman.emInternalSDK.db.asm.ASMUtil.addClusterASMMembers( (EMConnection)conn, 
				clusterME,
				clusterME.getEntityGuid(),
				asmEntities,
				iosEntities,
				proxyEntities );
	}
}
