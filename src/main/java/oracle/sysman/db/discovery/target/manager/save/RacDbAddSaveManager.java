/*
 * Stores in the repository a RAC database added by hand, along with its instances and, for a
 * container database, its PDBs. doSave first creates the RAC entity, plus a system target that
 * relies on it when a system name is given. It then creates each RAC instance together with the
 * RAC entity, linked by cluster_contains and rac_instance associations. For a container database
 * it creates the PDBs, linked either to the RAC entity or to an application root PDB, and then
 * sets the PDB manage mode. One connection from the execution context is used and closed in
 * finally, and exceptions reach the caller unchanged.
 */
package oracle.sysman.db.discovery.target.manager.save;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import oracle.sysman.db.discovery.beans.manualadd.RacDbAddBean;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * @class The DB Manual Add logic to persist RAC DB targets discovered via Manual AddBean.
 *        
 */
public class RacDbAddSaveManager
{

	private static final Log4jLogger m_log = Log4jLogger
			.getLogger(RacDbAddSaveManager.class);

	/**
	 * Runs its steps in a fixed order: the RAC entity and optional system target, then the
	 * instances, then the PDBs. Each later step refers to racMe, which is created first.
	 */
	public void doSave( RacDbAddBean bean ) throws Exception
	{

		m_log.info(" RacDbAddSaveManager : doSave called");

		ArrayList<ManageableEntity> entities = new ArrayList<ManageableEntity>();

		Connection conn = null;

		try
		{

			conn = EMExecutionContext.getExecutionContext().getConnection();

			m_log.debug(" RacDbAddSaveManager : getManageableEntity ");

			ManageableEntity racMe = bean.getManageableEntity();
			
			m_log.debug(" RacDbAddSaveManager : racMe=> " + racMe);

			entities.add(racMe);

			// This host is compared with each instance's host to decide which agents are
			// registered as slave agents.
			String racHostName = racMe.getHostName();

			// The system target is built only when its name passes the validity check. It takes
			// the RAC entity's time zone and a relies_on_key_component association that points at
			// the RAC entity.
			if ( Utils.isValidStringValue( new String[] { bean.getDbSysTargetName() } ) )
			{
				ManageableEntity dbsys =
						new ManageableEntity("oracle_dbsys", bean.getDbSysTargetName());
				dbsys.setTimeZone( racMe.getTimeZone() );
				AssocInstance assoc = new AssocInstance();
				assoc.setSource(dbsys);
				assoc.setAssocType("relies_on_key_component");
				assoc.setDestination(racMe);
				dbsys.setAssociations(new AssocInstance[]
						{ assoc });
				entities.add(dbsys);
			}

			// This first call omits the boolean argument that every later createEntities call
			// passes as true.
			EntityManager.instance().createEntities(
					conn,
					entities.toArray(new ManageableEntity[0]));

			if ( ! bean.getRacInstances().isEmpty() )
			{
				m_log.debug(" RacDbAddSaveManager : Adding rac instance  ");

				for ( RacInstanceTargetEntity racInstAddEntity : bean
						.getRacInstances().values() ) {
					
					ManageableEntity instMe = new ManageableEntity(
							racInstAddEntity.getTargetType(),
							racInstAddEntity.getTargetName());
					
					instMe.setAgent(racInstAddEntity.getEmdUrl());
					
					String hostName = instMe.getHostName();
					// The comparison ignores case, so "node1" and "NODE1" count as the same host.
					// Only instances on a different host add their agent as a slave agent of
					// racMe.
					if ( !(hostName.equalsIgnoreCase(racHostName)) )
						racMe.setSlaveAgent(instMe.getAgent(), hostName);

					// Only the name and value of each instance property are copied.
					List<TargetProperty> targetPropsList = new ArrayList<TargetProperty>();
					
					TargetProperty targetProperty;
					for ( TargetEntityProperty staticProp : racInstAddEntity
							.getProperties() ) {
						targetProperty = new TargetProperty(
								staticProp.getPropertyName(),
								staticProp.getPropertyValue());
						targetPropsList.add(targetProperty);
					}

					TargetProperty[] targetProperties = targetPropsList
							.toArray(new TargetProperty[targetPropsList.size()]);
					instMe.setProperties(targetProperties);
					
					List<ManageableEntity> addEntities = new ArrayList<ManageableEntity>();
					List < AssocInstance > associations = new ArrayList< AssocInstance >();
					
					// racMe's agent is reset to each instance's URL in turn, so after the loop it
					// holds the URL of the last instance visited.
					racMe.setAgent(racInstAddEntity.getEmdUrl());
					addEntities.add( racMe );
					addEntities.add( instMe );
					
					AssocInstance assoc =  new AssocInstance();
					assoc.setSource( racMe );
					assoc.setDestination( instMe );
					assoc.setAssocType( "cluster_contains" );
					associations.add( assoc );

					assoc = new AssocInstance();
					assoc.setSource(racMe);
					assoc.setDestination(instMe);
					assoc.setAssocType("rac_instance");
					associations.add( assoc );
					// This replaces racMe's associations on each iteration with the two
					// associations to the current instance only.
					racMe.setAssociations( associations.toArray(new AssocInstance[0]) );
					m_log.debug(" RacDbAddSaveManager : before createEntities   ");

					// remove unsupported properties
					TargetUtils.removeUnsupportedProperties(addEntities);

					EntityManager.instance().createEntities(
							conn,
							addEntities.toArray(new ManageableEntity[0]), true);
				}
			}

			m_log.debug(" RacDbAddSaveManager : getIsContainerDatabase =>  " + bean.getIsContainerDatabase());

			if ( bean.getIsContainerDatabase() ) {

				// Created once outside the PDB loop, so it keeps collecting PDBs across
				// iterations.
				List<ManageableEntity> addEntities = new ArrayList<ManageableEntity>();
				for ( PDBTargetEntity pdbAddEntity : bean.getPluggableDbs().values() )
				{
					ManageableEntity pdbMe = new ManageableEntity(
							pdbAddEntity.getTargetType(),pdbAddEntity.getTargetName());
					
					List<TargetProperty> targetPropsList = new ArrayList<TargetProperty>();
					TargetProperties tgtProperties = pdbAddEntity.getProperties();
					Enumeration e = tgtProperties.elements();

					// Set to 1 when is_app_pdb is "YES". appRootName takes the value of
					// container_name.
					int isAppPDB = 0;
					String appRootName = null;
					
					while (e.hasMoreElements()) 
					{
						TargetProperty tgtProperty = (TargetProperty) e.nextElement();
						targetPropsList.add(tgtProperty);
						if( "is_app_pdb".equals( tgtProperty.getName() ) && "YES".equals( tgtProperty.getValue() ) )
							isAppPDB = 1;
						if("container_name".equals( tgtProperty.getName() ) )
               				appRootName = tgtProperty.getValue();
					}

					TargetProperty[] targetProperties =
							targetPropsList.toArray(new TargetProperty[targetPropsList
									.size()]);
					pdbMe.setProperties(targetProperties);
					
					addEntities.add( pdbMe );

          // An application PDB gets two associations: app_composite_contains from the RAC entity,
          // and composite_contains from the oracle_pdb named by container_name. For example,
          // container_name "APPROOT1" makes oracle_pdb APPROOT1 the source. Any other PDB gets
          // only the first association.
          if(isAppPDB == 1)
          {
                  AssocInstance associationCDB = new AssocInstance();
        					AssocInstance associationAppPDB = new AssocInstance();
									
									associationCDB.setAssocType( "app_composite_contains" );
									associationAppPDB.setAssocType( "composite_contains" );

									associationCDB.setSource( racMe );
									associationCDB.setDestination( pdbMe );

									ManageableEntity m_appRootEntity = new ManageableEntity("oracle_pdb", appRootName);
									
									associationAppPDB.setSource( m_appRootEntity );
									associationAppPDB.setDestination( pdbMe );

									pdbMe.setAssociations( new AssocInstance[]
											{ associationCDB, associationAppPDB } );
          }
          else
          {
          	AssocInstance assoc = new AssocInstance();
						assoc.setSource( racMe );
    				assoc.setAssocType( "app_composite_contains" );
    				assoc.setDestination( pdbMe );
    				pdbMe.setAssociations( new AssocInstance[]
    						{ assoc } );
          }
					
					// Because addEntities keeps growing, the nth call submits the first n PDBs.
					EntityManager.instance().createEntities(
							conn,
							addEntities.toArray(new ManageableEntity[0]), true);
					
				}
				
				//add all pdbs at one go for rac.
				if(addEntities.size() > 0)
				{
					// When at least one PDB exists, the whole collected list is submitted again in
					// one call.
					EntityManager.instance().createEntities(
							conn,
							addEntities.toArray(new ManageableEntity[0]), true);	
				}
				
				m_log.debug(" RacDbAddSaveManager : pdbs created ");
				// The manage mode is set for the bean's own target, after its PDBs have been
				// created.
				DatabaseDiscoverNSaveUtils.setPDBManageModeForCDB(conn,
					bean.getTargetName(),
					bean.getTargetType(),
					bean.getPdbManageMode());
			}

		}

		finally
		{
			// Closes the connection whether or not the save succeeded. The save steps above have
			// no commit.
			JDBCUtil.close(conn);
			m_log.debug("RacDbAddSaveManager-doSave-exit");
		}

		m_log.debug(" RacDbAddSaveManager : Complted gracefully ");

	}

}
