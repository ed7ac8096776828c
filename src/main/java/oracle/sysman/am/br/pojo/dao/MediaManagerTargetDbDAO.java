/*
 * Reads and changes SBT media library definitions in a recovery appliance catalog through JDBC,
 * using SQL on RA_SBT_LIBRARY and RA_SBT_TEMPLATE and DBMS_RA procedure calls for create, update,
 * delete, pause and resume. The constructor sets two version flags once, and both read methods use
 * them to pick one of three SQL variants. The variants differ in two ways: whether
 * REQUIRES_ENCRYPTION and LIB_TYPE are real columns or fixed literals, and whether replication
 * libraries are excluded through RA_replication_server or RA_replication_config. Each method works
 * on the connection it is given and closes only the statements and result sets it opens, never the
 * connection.
 */
package oracle.sysman.am.br.pojo.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.am.br.pojo.dao.entity.MediaManagerTargetDbEntityRow;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.DBLRAPerformanceUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class MediaManagerTargetDbDAO {
	
	/**
	 * Loaded once per instance with the client locale; it is used only for the DAOException
	 * message when a null argument is rejected.
	 */
	private ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg",	NLSUtil.getClientLocale());
	/**
	 * Oldest schema variant: it selects the literals 'NO' and 'TAPE' under the aliases
	 * REQUIRES_ENCRYPTION and LIB_TYPE, so the row mapping in getMediaManagerStatus reads the same
	 * column names for every variant. Libraries named by a replication server are left out.
	 */
	private static final String READ_ALL_MEDIA_LIBRARIES_FOR_HOME_PAGE ="select LIB_KEY, LIB_NAME, DRIVES, RESTORE_DRIVES, PARMS, SEND, STATUS," +
			"LAST_ERROR_TEXT,'NO' REQUIRES_ENCRYPTION,'TAPE' LIB_TYPE from RA_SBT_LIBRARY where lib_name not in (select SBT_LIBRARY_NAME from RA_replication_server) order by LIB_NAME";

    /**
     * Used when only the 12.2.1.1.2 flag is set; it reads REQUIRES_ENCRYPTION and LIB_TYPE as real
     * columns.
     */
    private static final String READ_ALL_MEDIA_LIBRARIES_FOR_HOME_PAGE_122112 = "select LIB_KEY, LIB_NAME, DRIVES, RESTORE_DRIVES, PARMS, SEND, STATUS," +
                    "LAST_ERROR_TEXT,REQUIRES_ENCRYPTION,LIB_TYPE from RA_SBT_LIBRARY where lib_name not in (select SBT_LIBRARY_NAME from RA_replication_server) order by LIB_NAME";
    /**
     * Same columns as the 12.2.1.1.2 variant, but replication libraries are excluded through
     * RA_replication_config instead of RA_replication_server.
     */
    private static final String READ_ALL_MEDIA_LIBRARIES_FOR_HOME_PAGE_192112 = "select LIB_KEY, LIB_NAME, DRIVES, RESTORE_DRIVES, PARMS, SEND, STATUS," +
            "LAST_ERROR_TEXT,REQUIRES_ENCRYPTION,LIB_TYPE from RA_SBT_LIBRARY where lib_name not in (select SBT_LIBRARY_NAME from RA_replication_config) order by LIB_NAME";

    /**
     * Counts libraries with exactly this name; verifyMediaLibrary reads the result by the label
     * COUNT(*), so adding an alias here would break that lookup.
     */
    private static final String VERIFY_MEDIA_LIBRARY ="select count(*) from RA_SBT_LIBRARY where LIB_NAME =?";
    /**
     * The count is read by position 1 in checkTemplatesUsingMediaLibrary, so an alias here would
     * not matter.
     */
    private static final String COUNT_TEMPLATES_OF_MEDIA_LIBRARY ="select count(*) from RA_SBT_TEMPLATE where LIB_NAME =?";
	/**
	 * Anonymous PL/SQL block with four binds: 1 is the library name and 2 to 4 are ref cursor
	 * outputs. When the name is NULL, only cursor 2 (all libraries) is opened. Otherwise cursor 3
	 * holds the named library and cursor 4 holds every other library, ordered by name. Any error
	 * rolls back and raises a local exception, which reaches JDBC as an SQLException.
	 */
	private String READ_MEDIA_PROC =" declare library_name VARCHAR2(255); " +
							" exce   EXCEPTION; v_error_code NUMBER; v_error_message VARCHAR2(255); " +
							"begin " +
							" library_name := ?; " +
							" IF (library_name is NULL) THEN " +
							" open ? for select LIB_KEY, LIB_NAME, DRIVES, RESTORE_DRIVES, PARMS, SEND, STATUS,LAST_ERROR_TEXT,'NO' REQUIRES_ENCRYPTION,'TAPE' LIB_TYPE " +
							" from RA_SBT_LIBRARY where lib_name not in (select SBT_LIBRARY_NAME from RA_replication_server) order by LIB_NAME; " +
							"  ELSE " +
							" open ? for select LIB_KEY, LIB_NAME, DRIVES, RESTORE_DRIVES, PARMS, SEND, STATUS,LAST_ERROR_TEXT,'NO' REQUIRES_ENCRYPTION,'TAPE' LIB_TYPE " +
							" from RA_SBT_LIBRARY where lib_name not in (select SBT_LIBRARY_NAME from RA_replication_server) and LIB_NAME= library_name; " +
							"open ? for select LIB_KEY, LIB_NAME, DRIVES, RESTORE_DRIVES, PARMS, SEND, STATUS,LAST_ERROR_TEXT,'NO' REQUIRES_ENCRYPTION,'TAPE' LIB_TYPE " +
							" from RA_SBT_LIBRARY where lib_name not in (select SBT_LIBRARY_NAME from RA_replication_server) and LIB_NAME !=library_name order by LIB_NAME; " +
							" END IF; " +
							" EXCEPTION " +
							"  WHEN OTHERS THEN " +
							"  ROLLBACK; " +
							"  v_error_code := SQLCODE; " +
							"  v_error_message := SQLERRM; " +
							"  raise exce; " +
							" END; ";

	/**
	 * Same four-bind layout and branching as READ_MEDIA_PROC, but it reads REQUIRES_ENCRYPTION and
	 * LIB_TYPE as real columns.
	 */
	private String READ_MEDIA_PROC_122112 =" declare library_name VARCHAR2(255); " +
		" exce   EXCEPTION; v_error_code NUMBER; v_error_message VARCHAR2(255); " +
		"begin " +
		" library_name := ?; " +
		" IF (library_name is NULL) THEN " +
		" open ? for select LIB_KEY, LIB_NAME, DRIVES, RESTORE_DRIVES, PARMS, SEND, STATUS,LAST_ERROR_TEXT,REQUIRES_ENCRYPTION,LIB_TYPE " +
		" from RA_SBT_LIBRARY where lib_name not in (select SBT_LIBRARY_NAME from RA_replication_server) order by LIB_NAME; " +
		"  ELSE " +
		" open ? for select LIB_KEY, LIB_NAME, DRIVES, RESTORE_DRIVES, PARMS, SEND, STATUS,LAST_ERROR_TEXT,REQUIRES_ENCRYPTION,LIB_TYPE " +
		" from RA_SBT_LIBRARY where lib_name not in (select SBT_LIBRARY_NAME from RA_replication_server) and LIB_NAME= library_name; " +
		"open ? for select LIB_KEY, LIB_NAME, DRIVES, RESTORE_DRIVES, PARMS, SEND, STATUS,LAST_ERROR_TEXT,REQUIRES_ENCRYPTION,LIB_TYPE " +
		" from RA_SBT_LIBRARY where lib_name not in (select SBT_LIBRARY_NAME from RA_replication_server) and LIB_NAME !=library_name order by LIB_NAME; " +
		" END IF; " +
		" EXCEPTION " +
		"  WHEN OTHERS THEN " +
		"  ROLLBACK; " +
		"  v_error_code := SQLCODE; " +
		"  v_error_message := SQLERRM; " +
		"  raise exce; " +
		" END; ";

    /**
     * Same as READ_MEDIA_PROC_122112, except each cursor excludes libraries listed in
     * RA_replication_config.
     */
    private String READ_MEDIA_PROC_192112 = " declare library_name VARCHAR2(255); " +
            " exce   EXCEPTION; v_error_code NUMBER; v_error_message VARCHAR2(255); " +
            "begin " +
            " library_name := ?; " +
            " IF (library_name is NULL) THEN " +
            " open ? for select LIB_KEY, LIB_NAME, DRIVES, RESTORE_DRIVES, PARMS, SEND, STATUS,LAST_ERROR_TEXT,REQUIRES_ENCRYPTION,LIB_TYPE " +
            " from RA_SBT_LIBRARY where lib_name not in (select SBT_LIBRARY_NAME from RA_replication_config) order by LIB_NAME; " +
            "  ELSE " +
            " open ? for select LIB_KEY, LIB_NAME, DRIVES, RESTORE_DRIVES, PARMS, SEND, STATUS,LAST_ERROR_TEXT,REQUIRES_ENCRYPTION,LIB_TYPE " +
            " from RA_SBT_LIBRARY where lib_name not in (select SBT_LIBRARY_NAME from RA_replication_config) and LIB_NAME= library_name; " +
            "open ? for select LIB_KEY, LIB_NAME, DRIVES, RESTORE_DRIVES, PARMS, SEND, STATUS,LAST_ERROR_TEXT,REQUIRES_ENCRYPTION,LIB_TYPE " +
            " from RA_SBT_LIBRARY where lib_name not in (select SBT_LIBRARY_NAME from RA_replication_config) and LIB_NAME !=library_name order by LIB_NAME; " +
            " END IF; " +
            " EXCEPTION " +
            "  WHEN OTHERS THEN " +
            "  ROLLBACK; " +
            "  v_error_code := SQLCODE; " +
            "  v_error_message := SQLERRM; " +
            "  raise exce; " +
            " END; ";

	private Logger mLogger = Logger.getLogger(MediaManagerTargetDbDAO.class);

	/**
	 * Both flags are fixed at construction. The 19.2.1.1.2 flag can only be true when the
	 * 12.2.1.1.2 flag is true, and the read methods test it first.
	 */
	private boolean m_isVerEqlOrAbove12_2_1_1_2 = false ;
    private boolean m_isVerEqlOrAbove19_2_1_1_2 = false ;

	/**
	 * The second AmBrUtil check runs only when the first one succeeds; otherwise both flags stay
	 * false and the oldest SQL variants are used.
	 */
	public MediaManagerTargetDbDAO(){
		m_isVerEqlOrAbove12_2_1_1_2 = AmBrUtil.isVerEqlOrAbove12_2_1_1_2();
        if(m_isVerEqlOrAbove12_2_1_1_2) {
            m_isVerEqlOrAbove19_2_1_1_2 = AmBrUtil.isVerEqlOrAbove19_2_1_1_2();
        }

	}

	/**
	 * Returns all the media library objects in a List object.
	 * When a library name is given, that library comes first, followed by the others.
	 *
	 * @throws DAOException if a reading media library object error occurs
	 */
	public List<MediaManagerTargetDbEntityRow> getAllMediaLibrary(Connection connection,String currentLibName)
			throws DAOException {
		OracleCallableStatement procedure = null;
		ResultSet resultSet = null;
		ResultSet allResultSet = null;
		ResultSet libResultSet = null;
		ResultSet excludeLibResultSet = null;
		boolean flag = false;
		try {
			// The newest matching variant wins. All three blocks take the same binds and return
			// the same column names, so everything after this choice is shared.
			if(m_isVerEqlOrAbove19_2_1_1_2)
				procedure = (OracleCallableStatement) connection.prepareCall(READ_MEDIA_PROC_192112);
			else if(m_isVerEqlOrAbove12_2_1_1_2)
			 procedure = (OracleCallableStatement)connection.prepareCall(READ_MEDIA_PROC_122112);
			else
			 procedure = (OracleCallableStatement)connection.prepareCall(READ_MEDIA_PROC);
			// The block's IF tests this bind for NULL, so a null currentLibName selects the
			// all-libraries branch.
			procedure.setString(1, currentLibName);
			// All three cursors must be registered on every call because the block text always has
			// four placeholders, even though a run opens either cursor 2 or cursors 3 and 4.
			procedure.registerOutParameter(2, OracleTypes.CURSOR); //all
			procedure.registerOutParameter(3, OracleTypes.CURSOR); //lib
			procedure.registerOutParameter(4, OracleTypes.CURSOR); //exclude lib

			procedure.execute();

			//returning three cursors (all, library name and exclude that library name from all)
			allResultSet = (ResultSet) procedure.getCursor(2); //allResult
			libResultSet = (ResultSet) procedure.getCursor(3); //libResult
			excludeLibResultSet = (ResultSet) procedure.getCursor(4); //exclude libResult    

			List<MediaManagerTargetDbEntityRow> returnResults = new ArrayList<MediaManagerTargetDbEntityRow>();
			// Chooses the first cursor to drain: the full list when no name is given, otherwise
			// the single named library.
			if(currentLibName == null)
				resultSet = allResultSet;
			else
				resultSet = libResultSet;

			// Two-pass drain. With libraries A, B and C and currentLibName "B", the first pass
			// reads B from libResultSet. The loop then switches to excludeLibResultSet and reads A
			// and C, giving [B, A, C]. With a null name, one pass over allResultSet gives [A, B,
			// C].
			while(!flag){
				while (resultSet.next()) {
					MediaManagerTargetDbEntityRow row =  new MediaManagerTargetDbEntityRow();
					// LIB_KEY is read as a double. PARMS and SEND are mapped here but not in
					// getMediaManagerStatus.
					row.setLibKey(resultSet.getDouble("LIB_KEY"));
					row.setLibName(resultSet.getString("LIB_NAME"));
					row.setDrives(resultSet.getInt("DRIVES"));
					row.setRestoreDrives(resultSet.getInt("RESTORE_DRIVES"));
					row.setParms(resultSet.getString("PARMS"));
					row.setSend(resultSet.getString("SEND"));
					row.setStatus(resultSet.getString("STATUS"));
					row.setLastErrorText(resultSet.getString("LAST_ERROR_TEXT"));
					row.setEncryptionNeeded(resultSet.getString("REQUIRES_ENCRYPTION"));
                    row.setDestination(resultSet.getString("LIB_TYPE"));
					returnResults.add(row);
				}
				// A null name ends after one pass. Otherwise the loop ends only after the exclude
				// cursor has been drained, which is detected by resultSet no longer being
				// libResultSet.
				if(currentLibName == null)
					flag = true;
				else{
					if(resultSet == libResultSet)
						resultSet = excludeLibResultSet;
					else
						flag = true;
				}
			}
			return returnResults;
		} catch (SQLException e) {
			mLogger.severe("MediaManagerTargetDbDAO:\t" + e);
			throw new DAOException(e);
		} finally {
			// resultSet is an alias of one of the three cursors, so that cursor is closed again
			// below. Under JDBC, closing an already closed ResultSet has no effect. The null
			// checks skip cursors that were never fetched because an exception came first.
			JDBCUtil.close(procedure,resultSet);
		
			if(allResultSet != null)
				JDBCUtil.close(allResultSet);

			if(libResultSet != null)
				JDBCUtil.close(libResultSet);

			if(excludeLibResultSet != null)
				JDBCUtil.close(excludeLibResultSet);
		}
	}

	/**
	 * Returns true if the media library name is already used and false otherwise.
	 *
	 * @throws DAOException if the library name is null
	 */
	public boolean verifyMediaLibrary(Connection connection,String libName)
			throws DAOException {
		boolean isLibraryNameUsed = false;
		// A null name is rejected before any statement is prepared.
		if (libName == null) {
			mLogger.severe("Invalid Arguments: libName is null.");
			throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
		}
		PreparedStatement prepStat = null;
		ResultSet resultSet = null;
		try {
			prepStat = connection
					.prepareStatement(VERIFY_MEDIA_LIBRARY);
			prepStat.setString(1, libName);

			resultSet = prepStat.executeQuery();
			// c stays 0 if the query returns no row, which leads to false.
			int c=0;
			while (resultSet.next()) {
				c=resultSet.getInt("COUNT(*)");
			}
			if(c >0 ){
				isLibraryNameUsed=true;
			}
		} catch (SQLException sqle) {
			mLogger.severe("verifyMediaLibrary execption is: " + sqle.getMessage());
			isLibraryNameUsed = false;
			return isLibraryNameUsed;
		} finally {
			JDBCUtil.close(prepStat, resultSet);
		}
		return isLibraryNameUsed;
	}

	/**
	 * Whether any SBT template (copy-to-media policy) names the media library.
	 */
	public boolean checkTemplatesUsingMediaLibrary(Connection connection,String libName)
			throws DAOException {
		PreparedStatement prepStat = null;
		ResultSet resultSet = null;
		try {
			prepStat = connection.prepareStatement(COUNT_TEMPLATES_OF_MEDIA_LIBRARY);
			prepStat.setString(1, libName);
			resultSet = prepStat.executeQuery();
			// Short-circuit: if there is no row, next() returns false and getInt is never called.
			// Any count above zero means at least one template names the library.
			return resultSet.next() && resultSet.getInt(1) > 0;
		} catch (SQLException sqle) {
			throw new DAOException(sqle);
		} finally {
			JDBCUtil.close(prepStat, resultSet);
		}
	}

	/**
	 * create a new media library.
	 *
	 * @throws DAOException if a create media library object error occurs
	 */
	public void createMediaLibrary(Connection connection,String libName,Integer drives,
			String restoreDrives,String parms, String send)
					throws DAOException {
		if (libName == null) {
			mLogger.severe("Invalid Arguments: { libName is null. Drives: "+ drives + ", , restoreDrives: "+ restoreDrives
					+ ", parms: "+ parms + ",send: "+ send);
			throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
		}
		CallableStatement procedure = null;
		try {
			// Parameters are bound by name below, so each name must match a formal parameter of
			// DBMS_RA.CREATE_SBT_LIBRARY, whatever its position.
			procedure = connection.prepareCall("{ call DBMS_RA.CREATE_SBT_LIBRARY(?, ?, ?, ?, ?) }");
			procedure.setString("lib_name", libName);
			// drives is an Integer that is auto-unboxed here; a null value throws
			// NullPointerException, which the SQLException handler does not catch.
			procedure.setInt("drives", drives);
			// restoreDrives is given as text. "2" binds 2, and a value that AmBrUtil.isEmpty
			// reports as empty binds 0. Non-numeric text throws NumberFormatException from
			// Integer.valueOf, which is not caught here.
			if (!AmBrUtil.isEmpty(restoreDrives)){
				procedure.setInt("restore_drives", Integer.valueOf(restoreDrives));
			}else{
				procedure.setInt("restore_drives", 0);
			}
			procedure.setString("parms", parms);
			procedure.setString("send", send);

			procedure.execute();

		} catch (SQLException sqle) {
			// Every argument is logged before the SQLException is wrapped, so the failed call can
			// be rebuilt from the log.
			mLogger.severe("procedure.toString(): "+procedure);
			mLogger.severe("create_sbt_library execption is: " + sqle.getMessage());
			mLogger.severe("create_sbt_library libName:"+libName);
			mLogger.severe("create_sbt_library drives:"+drives);
			mLogger.severe("create_sbt_library restore drives:"+restoreDrives);
			mLogger.severe("create_sbt_library send:"+send);
			mLogger.severe("create_sbt_library parms :"+parms);
			throw new DAOException(sqle);
		} finally {
			JDBCUtil.close(procedure);
		}
	}

	/**
	 * Update  media library object.
	 *
	 * @throws DAOException if a update media library object error occurs
	 */
	public void updateMediaLibrary(Connection connection,String libName,Integer drives,
			String restoreDrives,String parms, String send)
					throws DAOException {
		if (libName == null) {
			mLogger.severe("Invalid Arguments: { libName is null. Drives: "+ drives + ", , restoreDrives: "
					+ restoreDrives + ", parms: "+ parms + ",send: "+ send);
			throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
		}
		CallableStatement procedure = null;
		try {
			// Uses the same named-parameter layout and restoreDrives rule as createMediaLibrary,
			// so the unboxing and parsing cases there apply here too.
			procedure = connection.prepareCall("{ call DBMS_RA.UPDATE_SBT_LIBRARY(?, ?, ?, ?, ?) }");

			procedure.setString("lib_name", libName);
			procedure.setInt("drives", drives);
			if(!AmBrUtil.isEmpty(restoreDrives)){
				procedure.setInt("restore_drives", Integer.valueOf(restoreDrives));
			}else{
				procedure.setInt("restore_drives", 0);
			}

			procedure.setString("parms", parms);
			procedure.setString("send", send);

			procedure.execute();

		} catch (SQLException sqle) {
			mLogger.severe("procedure.toString(): "+procedure);
			mLogger.severe("create_sbt_library execption is: " + sqle.getMessage());
			mLogger.severe("create_sbt_library libName:"+libName);
			mLogger.severe("create_sbt_library drives:"+drives);
			mLogger.severe("create_sbt_library restore drives:"+restoreDrives);
			mLogger.severe("create_sbt_library send:"+send);
			mLogger.severe("create_sbt_library parms :"+parms);
			throw new DAOException(sqle);
		} finally {
			JDBCUtil.close(procedure);
		}
	}

	/**
	 * delete a media library.
	 *
	 * @throws DAOException
	 */
	public void deleteMediaLibrary(Connection connection,String libName)
			throws DAOException {
		if (libName == null) {
			mLogger.severe("Invalid Arguments at delete library: { libName is null.");
			throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
		}
		CallableStatement procedure = null;
		try {
			// Single positional bind; the library is identified only by its name.
			procedure = connection.prepareCall("{ call DBMS_RA.DELETE_SBT_LIBRARY(?) }");
			procedure.setString(1, libName);
			procedure.execute();
		} catch (SQLException sqle) {
			mLogger.severe("procedure.toString(): "+procedure);
			mLogger.severe("delete_sbt_library execption is: " + sqle.getMessage());
			mLogger.severe("delete_sbt_library libName:"+libName);
			throw new DAOException(sqle);
		} finally {
			JDBCUtil.close(procedure);
		}
	}

	/**
	 * resume a media library.
	 *
	 * @throws DAOException
	 */
	public void resumeMediaLibrary(Connection connection,String libName)
			throws DAOException {
		if (libName == null) {
			mLogger.severe("Invalid Arguments at resume library: { libName is null.");
			throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
		}
		CallableStatement procedure = null;
		try {
			// Same single-name call shape as deleteMediaLibrary, targeting RESUME_SBT_LIBRARY.
			procedure = connection.prepareCall("{ call DBMS_RA.RESUME_SBT_LIBRARY(?) }");
			procedure.setString(1, libName);
			procedure.execute();
		} catch (SQLException sqle) {
			mLogger.severe("procedure.toString(): "+procedure);
			mLogger.severe("resume_sbt_library execption is: " + sqle.getMessage());
			mLogger.severe("resume_sbt_library libName:"+libName);
			throw new DAOException(sqle);
		} finally {
			JDBCUtil.close(procedure);
		}
	}


	/**
	 * pause a media library.
	 *
	 * @throws DAOException
	 */
	public void pauseMediaLibrary(Connection connection,String libName)
			throws DAOException {
		if (libName == null) {
			mLogger.severe("Invalid Arguments at pause library: { libName is null.");
			throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
		}
		CallableStatement procedure = null;
		try {
			// Same single-name call shape as deleteMediaLibrary, targeting PAUSE_SBT_LIBRARY.
			procedure = connection.prepareCall("{ call DBMS_RA.PAUSE_SBT_LIBRARY(?) }");
			procedure.setString(1,libName);
			procedure.execute();
		} catch (SQLException sqle) {
			mLogger.severe("procedure.toString(): "+procedure);
			mLogger.severe("pause_sbt_library execption is: " + sqle.getMessage());
			mLogger.severe("pause_sbt_library libName:"+libName);
			throw new DAOException(sqle);
		} finally {
			JDBCUtil.close(procedure);
		}
	}



	/**
	 * Returns all the MediaManager objects in a List object.
	 *
	 * @throws DAOException if reading the media managers fails
	 * @throws IllegalArgumentException if the connection is null
	 */
	public List<MediaManagerTargetDbEntityRow> getMediaManagerStatus(Connection connection,String target,String type)
			throws DAOException {
		// A null connection is reported as IllegalArgumentException, not DAOException, so callers
		// catching only DAOException will not see it.
		if (connection == null) {
			mLogger.severe("Invalid connection: "+connection);
			throw new IllegalArgumentException("Invalid connection: ");
		}
		PreparedStatement prepStat = null;
		ResultSet resultSet = null;

		List<MediaManagerTargetDbEntityRow> mediaManagers = new ArrayList<MediaManagerTargetDbEntityRow>();
		// A new timer is created on each call, tagged with this class and the caller's target and
		// type.
		DBLRAPerformanceUtil m_perfLogger = new DBLRAPerformanceUtil(MediaManagerTargetDbDAO.class.toString(), target, type); 
		try {
            if(m_isVerEqlOrAbove19_2_1_1_2) {
                prepStat = connection
                        .prepareStatement(READ_ALL_MEDIA_LIBRARIES_FOR_HOME_PAGE_192112);

            } else if(m_isVerEqlOrAbove12_2_1_1_2){
				prepStat = connection
						.prepareStatement(READ_ALL_MEDIA_LIBRARIES_FOR_HOME_PAGE_122112);
                
			} else{
				prepStat = connection
						.prepareStatement(READ_ALL_MEDIA_LIBRARIES_FOR_HOME_PAGE);
			}
			// The timer starts after statement preparation, so it measures query execution plus
			// reading all rows.
			m_perfLogger.startTimer();
			resultSet = prepStat.executeQuery();

			// Unlike getAllMediaLibrary, this mapping leaves PARMS and SEND unset on each row.
			while (resultSet.next()) {
				MediaManagerTargetDbEntityRow row =  new MediaManagerTargetDbEntityRow();
				row.setLibKey(resultSet.getDouble("LIB_KEY"));
				row.setLibName(resultSet.getString("LIB_NAME"));
				row.setDrives(resultSet.getInt("DRIVES"));
				row.setRestoreDrives(resultSet.getInt("RESTORE_DRIVES"));
				row.setStatus(resultSet.getString("STATUS"));
				row.setLastErrorText(resultSet.getString("LAST_ERROR_TEXT"));
				row.setEncryptionNeeded(resultSet.getString("REQUIRES_ENCRYPTION"));
                row.setDestination(resultSet.getString("LIB_TYPE"));
				mediaManagers.add(row);
			}
			m_perfLogger.stopTimer();
		} catch (SQLException e) {
			throw new DAOException(e);
		} finally {
			// Runs even when the query fails; in that case stopTimer was skipped because the
			// exception came first.
			m_perfLogger.logTimerValue();
			JDBCUtil.close(prepStat, resultSet);
		}
		return mediaManagers;
	}
}
