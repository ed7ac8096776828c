/*
 * Builds the display rows for an appliance's last-24-hour activity: backups, restores, and SBT
 * copies split into replication, tape and cloud lists. Each loader opens a monitoring connection
 * to the target and runs a query through Last24HourActivityDAO. It maps any returned database
 * unique names to repository targets through TargetDAO, then copies each entity row into a
 * Last24HourActivityRowBean. Backup and restore lists are built fresh per call, while the three
 * SBT lists live in fields that one shared load fills. Two boolean toggles let paired calls reuse
 * a single load, and failures go to ZDLRAModelUtil.handleException, leaving whatever rows were
 * built so far.
 */
package oracle.sysman.am.br.facade.activity;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.am.br.common.ZDLRAModelUtil;
import oracle.sysman.am.br.facade.homePage.Last24HourActivityRowBean;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.Last24HourActivityDAO;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.entity.EmTargetEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.Last24HourActivityEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Keeps the SBT results and toggle state in fields between calls, so the order of the public
 * getters on one instance decides when data is reloaded.
 */
public class Last24HourActivityFacade
{ 
	private static final Logger mLogger =  Logger.getLogger(Last24HourActivityFacade.class);

	/**
	 * Flips on each call of getLast24HourMediaActivity or getLast24HourReplicationActivity, and
	 * only calls that find it false run a load, so calls alternate between loading and reusing the
	 * cached SBT lists.
	 */
	private boolean f_sbt_in = false;
	/**
	 * Gives the cloud and tape getters the same alternation: when false, the getter triggers
	 * getLast24HourMediaActivity; when true, it just returns the cached list.
	 */
	private boolean f_media_in = false;
	
	private static final String TAPE = "TAPE";
	private static final String CLOUD = "CLOUD";

	/**
	 * Set by the cloud and tape getters and read by getLast24HourMediaActivity to pick the list to
	 * return; it keeps its last value between calls.
	 */
	private String           m_media_type;
	private List<Last24HourActivityRowBean> m_sbt_cloud_rows = new ArrayList<Last24HourActivityRowBean>();
	private List<Last24HourActivityRowBean> m_sbt_tape_rows = new ArrayList<Last24HourActivityRowBean>();
	/**
	 * Stays null until the first SBT load replaces all three lists.
	 */
	private List<Last24HourActivityRowBean> m_sbt_replication_rows = null;
	/**
	 * Fixed once in the constructor; selects getL24Data rather than getSbtRows for SBT loads.
	 */
	private boolean m_usePerfViews = false;

	public Last24HourActivityFacade() {
		m_usePerfViews = AmBrUtil.isPerfViewsVersion1();
	}

	public List<Last24HourActivityRowBean> getLast24HourCloudActivity(String target_name, String targe_type) 
	{	
		m_media_type = CLOUD;	
		// Example on a fresh instance: a cloud call sets f_media_in and f_sbt_in to true and
		// loads. A following tape call resets f_media_in, skips the load and returns tape rows
		// from that same query. A replication call then resets f_sbt_in and returns the cached
		// replication rows.
		if (!f_media_in) { 
			f_media_in = true;
			getLast24HourMediaActivity(target_name, targe_type); 
		} else f_media_in = false;
		// Returns the field itself, so its contents come from the latest load, which may have run
		// during an earlier call.
		return m_sbt_cloud_rows;
	}
	
	/**
	 * Shares f_media_in with the cloud getter, so a tape call right after a cloud call does not
	 * query again.
	 */
	public List<Last24HourActivityRowBean> getLast24HourTapeActivity(String target_name, String targe_type) 
	{	
		m_media_type = TAPE;	
		if (!f_media_in) { 
			f_media_in = true;
			getLast24HourMediaActivity(target_name, targe_type); 
		} else f_media_in = false;
		return m_sbt_tape_rows;
	}
	/**
	 * Populate the SBT replication, tape and cloud row lists.
	 * @param target_name
	 * @param target_type
	 */
	private void getL24Data(String target_name, String target_type) 
	{
		// Fresh lists are assigned before the query, so a failed or empty load leaves empty or
		// partly filled lists rather than the previous results.
		m_sbt_replication_rows = new ArrayList<Last24HourActivityRowBean>();
		m_sbt_tape_rows = new ArrayList<Last24HourActivityRowBean>();
		m_sbt_cloud_rows = new ArrayList<Last24HourActivityRowBean>();
		
		// Created only when unique names come back; the finally block passes it to
		// releaseConnection whether or not it was set.
		EmDataSource repoDataSource = null;
		try {
			Connection connection  = ZDLRAModelUtil.getMonitorCredTargetConnection(target_name, target_type);
			if (connection == null) {
				mLogger.severe("ZDLRA Last24 null connection, target:\t", new Object[] {(target_name + "\ttype:\t" + target_type)});
				return;
			}
			Last24HourActivityDAO dao = new Last24HourActivityDAO();		
			List<Last24HourActivityEntityRow> rows = dao.getLast24HourSBTActivitysData(connection, target_name, target_type);
			// Read from the same DAO instance that ran the query above.
			Object[] dbUniqueNames = dao.getSbtDbUniqueNameList();
			Map<String, EmTargetEntityRow> targetInfoMap = null;
			// The repository is queried only when there are names to resolve; otherwise
			// targetInfoMap stays null and beans carry just the database name.
			if(dbUniqueNames!=null && dbUniqueNames.length>0){
				/** The database names might not be target names discovered in the repository,
				*  so retrieve their target name information from the repository
				*/
				repoDataSource = EmDataSourceFactory.createRepoDataSource();
				Connection repoConn = repoDataSource.getConnection();
				TargetDAO targetDao = new TargetDAO();
				targetInfoMap = targetDao.getTargetInfosBasedOnDBUniqueNames(repoConn, dbUniqueNames);
			}
			for (Last24HourActivityEntityRow row : rows)
			{
				Last24HourActivityRowBean bean = new Last24HourActivityRowBean();
				bean.setDbName(row.getDbName());
				
				if(row.getDbName()!=null && targetInfoMap!=null){
					// The key is lowercased with Locale.US so the lookup does not depend on the
					// server's default locale. A database name with no repository match leaves the
					// bean's target name and type unset.
					EmTargetEntityRow targetInfo = targetInfoMap.get(row.getDbName().toLowerCase(Locale.US));
					if(targetInfo!=null){
						bean.setTargetName(targetInfo.getTargetName());						
						bean.setTargetType(targetInfo.getTargetType());
					}
				}
								
				bean.setLibrary(row.getLibrary());
	            bean.setAttributeSet(row.getAttributeSet());
	            bean.setPieces(row.getPieces());	            	            	            
	            bean.setLastCompletionTime(row.getLastCompletionTime());
	            bean.setTotalData(row.getTotalData());
	            bean.setJobName(row.getJobName());
	            bean.setTotalSeconds(row.getTotalSeconds());
	            bean.setCompressionAlgorithm(row.getCompressionAlgorithm());
	            bean.setEncryptionAlgorithm(row.getEncryptionAlgorithm());
	            bean.setDestination(row.getDestination());
	            // Only an exact "REPLICATION" type goes to the replication list. Other rows are
	            // sorted by destination ignoring case, and rows whose destination is neither TAPE
	            // nor CLOUD, including null, are dropped.
	            if ("REPLICATION".equals(row.getType())) {
                    m_sbt_replication_rows.add(bean);
                } else {
                    if (TAPE.equalsIgnoreCase(bean.getDestination())) {
                        m_sbt_tape_rows.add(bean);
                    } else if (CLOUD.equalsIgnoreCase(bean.getDestination())) {
                        m_sbt_cloud_rows.add(bean);
                    }
                }
			}
		}catch ( RuntimeException re ) {
        	// Each catch logs through handleException and swallows the error, so callers get
        	// whatever rows were added before the failure.
        	ZDLRAModelUtil.handleException(re, target_name, null);
        	return;
        } catch ( DAOException e ) {
        	ZDLRAModelUtil.handleException(e, target_name, null);
        	return;
        } catch ( Throwable e ) {
        	ZDLRAModelUtil.handleException(e, target_name, null);
        	return;
        } finally {
        	// Runs on every exit path, including the early null-connection return.
        	ZDLRAModelUtil.releaseConnection(repoDataSource);			
		}        
		
	}

	
	/**
	 * Loads SBT data only when f_sbt_in is false, then returns the list matching m_media_type. If
	 * no cloud or tape getter has set the media type, it returns a new empty list even after
	 * loading.
	 */
	public List<Last24HourActivityRowBean> getLast24HourMediaActivity(String target_name, String targe_type) 
	{	
		if (!f_sbt_in) {
			f_sbt_in = true;
			// Both paths fill the same three fields; the flag only chooses which DAO query
			// supplies them.
			if (m_usePerfViews) {
				getL24Data(target_name, targe_type);
			} else {
				getSbtRows(target_name,targe_type);
			}
		} else {
			f_sbt_in = false;
		}
		if(m_media_type != null && TAPE.equalsIgnoreCase(m_media_type)) return m_sbt_tape_rows;
		else if(m_media_type != null && CLOUD.equalsIgnoreCase(m_media_type)) return m_sbt_cloud_rows;
		else return new ArrayList<Last24HourActivityRowBean>();
	}
	
	/**
	 * Shares f_sbt_in with getLast24HourMediaActivity, so after a media call has loaded, this call
	 * flips the flag back and returns the cached replication rows without querying.
	 */
	public List<Last24HourActivityRowBean> getLast24HourReplicationActivity(String target_name, String targe_type) 
	{	
		if (!f_sbt_in) {
			f_sbt_in = true;
			if (m_usePerfViews) {
				getL24Data(target_name, targe_type);
			} else {
				getSbtRows(target_name, targe_type);
			}
		} else {
			f_sbt_in = false;
		}
		return m_sbt_replication_rows;
	}
	
	
	
	/**
	 * SBT load used when perf views are off; it matches getL24Data in shape but calls
	 * getLast24HourSBTActivities.
	 */
	private void getSbtRows( String target_name,String target_type) 
	{
		m_sbt_replication_rows = new ArrayList<Last24HourActivityRowBean>();
		m_sbt_tape_rows = new ArrayList<Last24HourActivityRowBean>();
		m_sbt_cloud_rows = new ArrayList<Last24HourActivityRowBean>();
		// The lists are reset before this check, so a null name clears earlier results.
		if (target_name == null) {
			mLogger.warning("ZDLRA L24 null connection, target_name:\t", new Object[] {(target_name + "\ttype:\t" + target_type)});
			return;
		}
		// Hands off to getL24Data when perf views are enabled; that method resets the lists again
		// itself.
		if (m_usePerfViews) {
			getL24Data(target_name, target_type);
			return;
		}
		EmDataSource repoDataSource = null;
		try {
			Connection connection  = ZDLRAModelUtil.getMonitorCredTargetConnection(target_name, target_type);
			if (connection == null) {
				mLogger.severe("ZDLRA Last24 null connection, target:\t", new Object[] {(target_name + "\ttype:\t" + target_type)});
				return;
			}
			Last24HourActivityDAO dao = new Last24HourActivityDAO();		
			List<Last24HourActivityEntityRow> rows = dao.getLast24HourSBTActivities(connection, target_name, target_type);
			Object[] dbUniqueNames = dao.getSbtDbUniqueNameList();
			Map<String, EmTargetEntityRow> targetInfoMap = null;
			if(dbUniqueNames!=null && dbUniqueNames.length>0){
				/** The database names might not be target names discovered in the repository,
				*  so retrieve their target name information from the repository
				*/
				repoDataSource = EmDataSourceFactory.createRepoDataSource();
				Connection repoConn = repoDataSource.getConnection();
				TargetDAO targetDao = new TargetDAO();
				targetInfoMap = targetDao.getTargetInfosBasedOnDBUniqueNames(repoConn, dbUniqueNames);
			}
			for (Last24HourActivityEntityRow row : rows)
			{
				Last24HourActivityRowBean bean = new Last24HourActivityRowBean();
				bean.setDbName(row.getDbName());
				
				if(row.getDbName()!=null && targetInfoMap!=null){
					EmTargetEntityRow targetInfo = targetInfoMap.get(row.getDbName().toLowerCase(Locale.US));
					if(targetInfo!=null){
						bean.setTargetName(targetInfo.getTargetName());						
						bean.setTargetType(targetInfo.getTargetType());
					}
				}
								
				bean.setLibrary(row.getLibrary());
	            bean.setAttributeSet(row.getAttributeSet());
	            bean.setPieces(row.getPieces());	            	            	            
	            bean.setLastCompletionTime(row.getLastCompletionTime());
	            bean.setTotalData(row.getTotalData());
	            bean.setJobName(row.getJobName());
	            bean.setTotalSeconds(row.getTotalSeconds());
	            bean.setCompressionAlgorithm(row.getCompressionAlgorithm());
	            bean.setEncryptionAlgorithm(row.getEncryptionAlgorithm());
	            bean.setDestination(row.getDestination());
				if ("REPLICATION".equals(row.getType())) {
                    m_sbt_replication_rows.add(bean);
                } else {
                    // Uses two separate checks rather than else-if. Since TAPE and CLOUD differ, a
                    // destination matches at most one, so each row still lands in at most one
                    // list.
                    if (TAPE.equalsIgnoreCase(bean.getDestination())) {
                        m_sbt_tape_rows.add(bean);
                    } 
                    if (CLOUD.equalsIgnoreCase(bean.getDestination())) {
                        m_sbt_cloud_rows.add(bean);
                    }
                }
			}
		}catch ( RuntimeException re ) {
        	ZDLRAModelUtil.handleException(re, target_name, null);
        	return;
        } catch ( DAOException e ) {
        	ZDLRAModelUtil.handleException(e, target_name, null);
        	return;
        } catch ( Throwable e ) {
        	ZDLRAModelUtil.handleException(e, target_name, null);
        	return;
        } finally {
        	ZDLRAModelUtil.releaseConnection(repoDataSource);			
		}
		
	}

	/**
	 * Builds a new list on each call, with no caching or toggles. Beans get total seconds, data
	 * received and storage location, but not total data or the compression and encryption fields.
	 */
	public List<Last24HourActivityRowBean> getLast24HourBackupActivity(
			String target_name, String target_type) 
	{
		ArrayList <Last24HourActivityRowBean> backup_rows =  new ArrayList<Last24HourActivityRowBean>();
		// A null target name returns an empty list without opening any connection.
		if(target_name == null) {
			mLogger.warning("ZDLRA L24 null target_name:\t", new Object[] {(target_name + "\ttype:\t" + target_type)});
			return backup_rows;
		}
		
		EmDataSource repoDataSource = null;
		
		try {
			Connection connection  = ZDLRAModelUtil.getMonitorCredTargetConnection(target_name, target_type);
			if (connection == null) {
				mLogger.severe("ZDLRA Last24 null connection, target:\t", new Object[] {(target_name + "\ttype:\t" + target_type)});
				return backup_rows;
			}
			Last24HourActivityDAO dao = new Last24HourActivityDAO();		
			// Uses the backup query and its own unique-name list, both taken from the same DAO
			// instance.
			List<Last24HourActivityEntityRow> rows = dao.getLast24HourBackupActivities(connection, target_name, target_type);
			Object[] dbUniqueNames = dao.getBackupDbUniqueNameList();
			Map<String, EmTargetEntityRow> targetInfoMap = null;
			if(dbUniqueNames!=null && dbUniqueNames.length>0){
				/** The database names might not be target names discovered in the repository,
				*  so retrieve their target name information from the repository
				*/
				repoDataSource = EmDataSourceFactory.createRepoDataSource();
				Connection repoConn = repoDataSource.getConnection();
				TargetDAO targetDao = new TargetDAO();
				targetInfoMap = targetDao.getTargetInfosBasedOnDBUniqueNames(repoConn, dbUniqueNames);
			}
			for (Last24HourActivityEntityRow row : rows)
			{
				Last24HourActivityRowBean bean = new Last24HourActivityRowBean();
				bean.setDbName(row.getDbName());

				EmTargetEntityRow targetInfo = null ;
				if( (row.getDbName() != null) && (targetInfoMap != null)){
					targetInfo = targetInfoMap.get(row.getDbName().toLowerCase(Locale.US));
					if(targetInfo!=null){
						bean.setTargetName(targetInfo.getTargetName());						
						bean.setTargetType(targetInfo.getTargetType());
					}
				}
								
				bean.setLibrary(row.getLibrary());
				bean.setAttributeSet(row.getAttributeSet());
				bean.setPieces(row.getPieces());	            	            	            
				bean.setLastCompletionTime(row.getLastCompletionTime());
				bean.setTotalSeconds(row.getTotalSeconds());
				bean.setDataReceived(row.getDataReceived());
				bean.setStorageLocation(row.getStorageLocation());
	            		            
				backup_rows.add(bean);
			}
		}catch ( RuntimeException re ) {
			ZDLRAModelUtil.handleException(re, target_name, null);
			// Returns the rows built before the failure; the finally block still releases the
			// repository source.
			return backup_rows;
		} catch ( DAOException e ) {
			ZDLRAModelUtil.handleException(e, target_name, null);
			return backup_rows;
		} catch ( Throwable e ) {
			ZDLRAModelUtil.handleException(e, target_name, null);
			return backup_rows;
		} finally {
			ZDLRAModelUtil.releaseConnection(repoDataSource);			
		}
		return backup_rows;
	}

	/**
	 * Follows the backup loader, but beans carry total data instead of total seconds or data
	 * received.
	 */
	public List<Last24HourActivityRowBean> getLast24HourRestoreActivity(
			String target_name, String target_type) 
	{	
		ArrayList <Last24HourActivityRowBean> restore_rows =  new ArrayList<Last24HourActivityRowBean>();
		if(target_name == null) {
			mLogger.warning("ZDLRA L24 null target_name:\t", new Object[] {(target_name + "\ttype:\t" + target_type)});
			return restore_rows;
		}
		
		EmDataSource repoDataSource = null;
		
		try {
			// The connection is looked up by target name alone; target_type is used only in the
			// log message and the DAO query.
			Connection connection  = SessionConnectionInfoUtils.getMonitorCredTargetDbConnection(target_name);
			if (connection == null) {
				mLogger.severe("ZDLRA Last24 null connection, target:\t", new Object[] {(target_name + "\ttype:\t" + target_type)});
				return restore_rows;
			}
			Last24HourActivityDAO dao = new Last24HourActivityDAO();		
			// Restore rows and their unique-name list come from restore-specific DAO calls on this
			// instance.
			List<Last24HourActivityEntityRow> rows = dao.getLast24HourRestoreActivities(connection, target_name, target_type);
			Object[] dbUniqueNames = dao.getRestoreDbUniqueNameList();
			Map<String, EmTargetEntityRow> targetInfoMap = null;
			Connection repoConn = null;
			if(dbUniqueNames!=null && dbUniqueNames.length>0){
				/** The database names might not be target names discovered in the repository,
				*  so retrieve their target name information from the repository
				*/
				repoDataSource = EmDataSourceFactory.createRepoDataSource();
				repoConn = repoDataSource.getConnection();
				TargetDAO targetDao = new TargetDAO();
				targetInfoMap = targetDao.getTargetInfosBasedOnDBUniqueNames(repoConn, dbUniqueNames);
			}

			for (Last24HourActivityEntityRow row : rows)
			{
				Last24HourActivityRowBean bean = new Last24HourActivityRowBean();
				bean.setDbName(row.getDbName());

				EmTargetEntityRow targetInfo = null;
				
				if( (row.getDbName()!= null) && (targetInfoMap != null)){
					targetInfo = targetInfoMap.get(row.getDbName().toLowerCase(Locale.US));						
					if(targetInfo!=null){
						bean.setTargetName(targetInfo.getTargetName());						
						bean.setTargetType(targetInfo.getTargetType());
					}
				}
								
				bean.setLibrary(row.getLibrary());
				bean.setAttributeSet(row.getAttributeSet());
				bean.setPieces(row.getPieces());	            	            	            
				bean.setLastCompletionTime(row.getLastCompletionTime());
				bean.setTotalData(row.getTotalData());
				bean.setStorageLocation(row.getStorageLocation());
	            		            
				restore_rows.add(bean);
			}
		}catch ( RuntimeException re ) {
			ZDLRAModelUtil.handleException(re, target_name, null);
			return restore_rows;
		} catch ( DAOException e ) {
			ZDLRAModelUtil.handleException(e, target_name, null);
			return restore_rows;
		} catch ( Throwable e ) {
			ZDLRAModelUtil.handleException(e, target_name, null);
			return restore_rows;
		} finally {
			ZDLRAModelUtil.releaseConnection(repoDataSource);			
		}
		return restore_rows;
	}
}
