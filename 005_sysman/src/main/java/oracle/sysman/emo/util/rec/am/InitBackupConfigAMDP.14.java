package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.BrBaseDP;

public class InitBackupConfigAMDP extends BrBaseDP implements Function
{
    private static EMLogger m_logger = new EMLogger("InitBackupConfigAMDP.class");
    
    JobOutputWriter writer;
   
    private void createAvMDatabaseTargetList(Connection repConn, Target dbParentTarget,
            HaDBTargetItem haDBTargetItem, String targetName, String targetType,
            EMCredentialReference dbCredRef, EMCredentialReference localUserDbCredRef,
            String raConnDesc, AMDatabaseData amdbData, RAObject raObj, boolean modifyOrigRA, boolean onlySbyRA, 
            String overrideConnDesc, boolean isAsync, List<String> jobOutputs) throws CredentialException,
            EMCredentialException, LockedVariableException, ProcedureException
    {

        Target amdbTarget = null;
        TargetList amdbTargetList =
            (TargetList) dbParentTarget.getProperty(haDBTargetItem.getAmdbTargetListName());
        
        // In async mode the target is reused from the item rather than created, and a missing one
        // is reported through the writer, which throws; in sync mode a fresh target is created in
        // the list.
        if(isAsync) {
            amdbTarget = haDBTargetItem.getAMDBTarget();
            if (amdbTarget == null) {
                writer.writeToErrLogAndThrowException(MessageFormat.format(m_resourceBundle.getString("AMDB_TARGET_NOT_AVAILABLE"), new String[] {
                        targetName, haDBTargetItem.getTargetName(), haDBTargetItem.getTargetType() }));
            }
        } else {
            amdbTarget = amdbTargetList.createTarget();
        }
        amdbTarget.setName(targetName);
        amdbTarget.setType(targetType);
        amdbTarget.addCredential("amdbCreds", dbCredRef);
        amdbTarget.addCredential("localAmdbCreds", localUserDbCredRef);

        setTargetScalarValue(amdbTarget, "RA_CONN_DESC",
                raConnDesc, false);
        setTargetScalarValue(amdbTarget, "RA_TARGET_GUID",
                amdbData.getTargetGUID(), false);
        setTargetScalarValue(amdbTarget, "RA_TARGET_TYPE",
                amdbData.getTargetType(), false);
        setTargetScalarValue(amdbTarget, "RA_TARGET_NAME",
                amdbData.getTargetName(), false);
        setTargetScalarValue(amdbTarget, "AMDB_UNIQUE_NAME",
                amdbData.getDBName(), false);
        // Null transport mode, group and priority are stored as empty strings; the catalog GUID is
        // passed through as is.
        setTargetScalarValue(amdbTarget, "XPT_MODE",
                raObj.xptMode == null ? "" : raObj.xptMode, false);
        setTargetScalarValue(amdbTarget, "GROUP",
                raObj.group == null ? "" : raObj.group, false);
        setTargetScalarValue(amdbTarget, "PRIORITY",
                raObj.priority == null ? "" : raObj.priority, false);
        setTargetScalarValue(amdbTarget, "ONLY_SBY_RA",
                Boolean.toString(onlySbyRA), false);
        setTargetScalarValue(amdbTarget, "RCVCAT_GUID",
            raObj.rcvcatGuid, false);
        
        // Only this property is printed, to the job outputs in async mode or to the job log
        // otherwise.
        setTargetScalarValue(amdbTarget, "RA_OVERRIDE_CONN_DESC",
                overrideConnDesc, true, isAsync, jobOutputs);
        
        // The list is read from the parent property, modified, then written back under the same
        // name so the parent holds the updated list.
        amdbTargetList.add(amdbTarget);
        dbParentTarget.setProperty(haDBTargetItem.getAmdbTargetListName(), amdbTargetList);

        if(modifyOrigRA)
        {
            // The first entry of the list, whatever its origin, is treated as the original
            // appliance and switched to async transport with priority 1, so this relies on the
            // list already holding that target before the add above.
            Target origRA = (Target)amdbTargetList.getValues().get(0);
            setTargetScalarValue(origRA, "XPT_MODE",
                    "ASYNC", false);
            setTargetScalarValue(origRA, "GROUP",
                    raObj.group == null ? "" : raObj.group, false);
            setTargetScalarValue(origRA, "PRIORITY", "1", false);
        }
    }
    
    /**
     * Copies credentials and every appliance property from an existing target, keeping the source
     * values except ONLY_SBY_RA, which takes the given flag.
     */
    private void createAvMDatabaseTargetList(Target dbParentTarget, Target srcRATgt, boolean onlySbyRA,
    		String targetListName, HaDBTargetItem haDBTargetItem, Boolean isAsync, List<String> jobOutputs) throws CredentialException, EMCredentialException,
    LockedVariableException, ProcedureException
    {
    	TargetList amdbTargetList = (TargetList) dbParentTarget.getProperty(targetListName);
    	Target amdbTarget = null;
    	
    	if(isAsync) {
            amdbTarget = haDBTargetItem.getAMDBTarget();
            if (amdbTarget == null) {
                writer.writeToErrLogAndThrowException(MessageFormat.format(m_resourceBundle.getString("AMDB_TARGET_NOT_AVAILABLE"), new String[] {
                		srcRATgt.getName(), haDBTargetItem.getTargetName(), haDBTargetItem.getTargetType() }));
            }
        } else {
        	amdbTarget = amdbTargetList.createTarget();
        }
    	amdbTarget.setName(srcRATgt.getName());
    	amdbTarget.setType(srcRATgt.getType());
    	amdbTarget.addCredential("amdbCreds", (EMCredentialReference)srcRATgt.getCredentials().get("amdbCreds"));
    	amdbTarget.addCredential("localAmdbCreds", (EMCredentialReference)srcRATgt.getCredentials().get("localAmdbCreds"));
		setTargetScalarValue(amdbTarget, "RA_CONN_DESC", getTargetScalarValue(srcRATgt, "RA_CONN_DESC"), false);
		setTargetScalarValue(amdbTarget, "RA_TARGET_GUID", getTargetScalarValue(srcRATgt, "RA_TARGET_GUID"), false);
		setTargetScalarValue(amdbTarget, "RA_TARGET_TYPE", getTargetScalarValue(srcRATgt, "RA_TARGET_TYPE"), false);
		setTargetScalarValue(amdbTarget, "RA_TARGET_NAME", getTargetScalarValue(srcRATgt, "RA_TARGET_NAME"), false);
		setTargetScalarValue(amdbTarget, "AMDB_UNIQUE_NAME", getTargetScalarValue(srcRATgt, "AMDB_UNIQUE_NAME"), false);
		setTargetScalarValue(amdbTarget, "XPT_MODE", getTargetScalarValue(srcRATgt, "XPT_MODE"), false);
		setTargetScalarValue(amdbTarget, "GROUP",	getTargetScalarValue(srcRATgt, "GROUP"), false);
		setTargetScalarValue(amdbTarget, "PRIORITY", getTargetScalarValue(srcRATgt, "PRIORITY"), false);
		setTargetScalarValue(amdbTarget, "ONLY_SBY_RA", Boolean.toString(onlySbyRA), false);
		setTargetScalarValue(amdbTarget, "RCVCAT_GUID", getTargetScalarValue(srcRATgt, "RCVCAT_GUID"), false);
		amdbTargetList.add(amdbTarget);
		dbParentTarget.setProperty(targetListName, amdbTargetList);
    }

    private Boolean isDB23OrHigher(Target dbTargetItem) {
    String dbVersion = getTargetScalarValue(dbTargetItem, "DB_VERSION");
		
		// Compares the first four version components, so "23.0.0.0.0" and any 23.x release count
		// as 23 or higher; only a result of -1 gives false.
		int compare = VersionUtil.compareVersions(dbVersion, "23.0.0.0.0", 4);
		
		if (compare == -1) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * When print is set, the property is echoed as "NAME: value" with the name upper-cased; async
	 * callers collect it in jobOutputs, which must then be non-null.
	 */
	protected void setTargetScalarValue(Target target, String propertyName, String propertyValue, boolean print, Boolean isAsync, List<String> jobOutputs)
			throws LockedVariableException
    {
		if (print) {
			if (isAsync) {
				jobOutputs.add(propertyName.toUpperCase() + ": " + propertyValue);
			} else
				writer.writeDebugMsgToJobLog(propertyName.toUpperCase() + ": " + propertyValue);
		}
		super.setTargetScalarValue(target, propertyName, propertyValue);
    }
    
    protected void setTargetScalarValue(Target target, String propertyName, String propertyValue, Boolean print) 
    throws LockedVariableException
    {
    	// This form never routes output to jobOutputs, so passing null there is fine.
    	setTargetScalarValue(target, propertyName, propertyValue, print.booleanValue(), false, null);
    }
    
    protected void setTargetScalarValue(Target target, String propertyName, String propertyValue, Boolean isAsync, List<String> jobOutputs) 
    throws LockedVariableException
    {
    	setTargetScalarValue(target, propertyName, propertyValue, true, isAsync, jobOutputs);
    }
    
    /**
     * Unlike the base method, every plain call here prints the property to the job log.
     */
    @Override
    protected void setTargetScalarValue(Target target, String propertyName, String propertyValue)
    	    throws LockedVariableException {
    	setTargetScalarValue(target, propertyName, propertyValue, true, false, null);
    }
    
    /**
     * Returns {catalog GUID, stored password value} for the user and target, or null when no row
     * matches; a SQL failure is reported through the writer, which throws.
     */
    private String[] getRCVCATInfo(Connection repConn, AMDatabaseData amdbData, String vpcUser) throws ProcedureException, EMCredentialException
    
    {
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = (OraclePreparedStatement) repConn
                .prepareStatement("select rcvcat_guid, rcvcat_password from mgmt_rcvcat_config where rcvcat_username=? and target_guid=HEXTORAW(?)");
            stmt.setString(1, vpcUser);
            // The GUID is bound as a hex string and converted by HEXTORAW in the query.
            stmt.setString(2, amdbData.getTargetGUID());
            rs = stmt.executeQuery();
            if (!rs.next()) {
                return null;
            }
            String rcvcatGUID = rs.getString(1);
            String rcCredsGUID = rs.getString(2);
            return new String[] { rcvcatGUID, rcCredsGUID };
        }catch (SQLException e) {
            writer.writeToErrLogAndThrowException(
                "INIT_BKP_CONFIG_RA_RC_DETAIL_RETRIEVAL_FAIL", null, e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return null;
    }
    
    /**
     * Returns false only when a non-empty transport user equals the upper-cased wallet user,
     * meaning no change is needed; walletUser must not be null then.
     */
    private boolean setRedoTransportUser(String redoTransportUser, String walletUser) {
        if (redoTransportUser != null && redoTransportUser.length() > 0
                && redoTransportUser.equals(walletUser.toUpperCase()))
            return false;
        
        return true;
    }

    private boolean getArchivelogDeletionPolicy(String policy, boolean isAsync, List<String> jobOutputs)
    {
        boolean policySet = false;
        // Any policy text containing "NONE" counts as no policy, as does null.
        if (policy != null && policy.indexOf("NONE") == -1)
        {
        	policySet = true;
        	if (isAsync)
        		jobOutputs.add("ARCHIVE DELETION POLICY: " + policy);
        	else
        		writeOutput("ARCHIVE DELETION POLICY: " + policy);
        }
        return policySet;
    }
    
    private String getSnapshotControlFileLocation(String dbTargetName, String dbTargetType, Connection repConn, EMCredentialReference dbCredRef, HaDBTargetItem haDBTargetItem)
		throws EMCredentialException, SQLException  {
    	String snapshotControlFileLoc = null;
    	EMConnection targetConn = null;
    	OraclePreparedStatement stmt = null;
    	ResultSet rs = null;
    	String dbName=haDBTargetItem.getDbName();
    	haDBTargetItem.getHost();
    	try {
    		// Any platform name not containing "WINDOWS" is treated as Unix for path separators.
    		boolean isUnix = !haDBTargetItem.getOsPlatformValue().toUpperCase().contains("WINDOWS");
    		// Values already on the item are used if either one is present; the target database is
    		// queried only when both are empty.
    		if(!checkEmpty(haDBTargetItem.getRecArea()) || !checkEmpty( haDBTargetItem.getControlFileLoc())) {
    			snapshotControlFileLoc = processSnapshotControlFileLoc(haDBTargetItem.getRecArea(), haDBTargetItem.getControlFileLoc(), dbName, isUnix);
    		} else {
    			targetConn = createTargetConnection(dbTargetName, dbTargetType, dbCredRef);
    			stmt = (OraclePreparedStatement) targetConn
    					.prepareStatement("select fra.name, cf.value from v$parameter cf, v$recovery_file_dest fra where cf.name='control_files'");
    			rs = stmt.executeQuery();
    			// With no row, for example when the join yields nothing, the location stays null.
    			if (rs.next()) {
    				String loc = rs.getString(1);
    				String cf = rs.getString(2);
    				snapshotControlFileLoc = processSnapshotControlFileLoc(loc, cf, dbName, isUnix);
    			}
    		}
    		
    	} finally {
    		JDBCUtil.close(stmt, rs);
    		JDBCUtil.close(targetConn);
    	}
    	return snapshotControlFileLoc;
    }
    
    private String processSnapshotControlFileLoc(String loc, String cf, String dbName, boolean isUnix) {
    	// A recovery area gives "<area><sep><DBNAME>", with the name upper-cased; otherwise the
    	// directory of the first control file is used.
    	if (!checkEmpty(loc))
    		loc += (isUnix ? "/" : "\\") + dbName.toUpperCase();
		else {
			// Example: control files "/u01/cf1.ctl,/u02/cf2.ctl" with Unix separators give "/u01",
			// then "/u01/snapcf_orcl.cf" for database orcl.
			cf = cf.split(",")[0];
			loc = cf.substring(0, cf.lastIndexOf((isUnix ? "/" : "\\")));
		}
		// The file name always uses "/" even on Windows, and keeps the database name in its given
		// case.
		String snapshotControlFileLoc = loc + "/snapcf_" + dbName + ".cf";
		return snapshotControlFileLoc;
    }
    
    private boolean isRedoConfigured(String dbTargetName, String dbTargetType, EMCredentialReference dbCredRef, Connection repConn)
    	throws EMCredentialException
    {
    	EMConnection targetConn = null;
    	PreparedStatement stmt = null;
    	ResultSet rs = null;
    	try{
    		targetConn = createTargetConnection(dbTargetName, dbTargetType, dbCredRef);
    		stmt = targetConn
    				.prepareStatement("select count(*) from v$archive_dest_status where type in ('OAM', 'AVM', 'BACKUP APPLIANCE', 'RECOVERY APPLIANCE')");
    		rs = stmt.executeQuery();
    		int count;
    		if(!rs.next())
    			return false;
    		count = rs.getInt(1);
    		if(count>0)
    			return true;
    		return false;
    	} catch (SQLException e) {
    	    m_logger.error("InitBackupConfigAMDP.isRedoConfigured(): Exception occured while checking if the database: "+dbTargetName+":"+dbTargetType+" is sending redo.",e);
    		return false;
    	}finally {
    		JDBCUtil.close(stmt, rs);
    		JDBCUtil.close(targetConn);
    	}
    }
    
    private boolean checkEmpty(String val) {
        // The literal text "null" is treated as empty, alongside null and "".
        return  (val == null || val.isEmpty() || val.equals("null"));
    }
}
