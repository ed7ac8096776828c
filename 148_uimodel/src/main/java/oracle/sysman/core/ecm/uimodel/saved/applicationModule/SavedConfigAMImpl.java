/*
 * Serves saved configuration snapshots to UI and SDK callers. It lists target types that have
 * snapshots, searches and reads saved configurations, deletes them, exports them to zip archives,
 * imports archives, and saves a target's latest configuration by submitting an ECMSave job. Reads
 * run either through the module's view objects or through statements created on the module's
 * DBTransaction, while export, import and job submission use the transaction's OracleConnection
 * from getAMConnection. Name-based entry points turn a saved configuration name into a target
 * name, target type and YYYYMMDDHH24MISS time id, then look up the target and container snapshot
 * guids and call the guid-based methods. The only per-instance state is the cached base where
 * clause of the saved configuration view object, which is read on the first search and reused by
 * later ones.
 */
package oracle.sysman.core.ecm.uimodel.saved.applicationModule;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.DBTransaction;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.core.ecm.uimodel.saved.applicationModule.common.SavedConfigAM;
import oracle.sysman.core.ecm.uimodel.snapshots.view.CurrentTargetGuidVOImpl;
import oracle.sysman.core.ecm.uimodel.snapshots.view.GcEcmSavedConfigVOImpl;
import oracle.sysman.core.ecm.uimodel.snapshots.view.SavedTargetGuidVOImpl;
import oracle.sysman.core.ecm.uimodel.snapshots.view.TargetTypeSnapshotVOImpl;
import oracle.sysman.core.ecm.uimodel.snapshots.view.TargetTypeSnapshotVORowImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.core.ecm.uimodel.util.EcmModelUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.snap.ExportImportErrno;
import oracle.sysman.eml.ecm.snap.ExportImportOperationException;
import oracle.sysman.eml.ecm.snap.ExportImportOperationSummary;
import oracle.sysman.eml.ecm.snap.ExportImportSourceType;
import oracle.sysman.eml.ecm.snap.TargetExportHandler;
import oracle.sysman.eml.ecm.snap.TargetImportHandler;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.sdkImpl.core.ecm.model.saved.ISavedConfigAM;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Custom application module implementation for Saved Config
 */
public class SavedConfigAMImpl extends EMApplicationModuleImpl implements
        SavedConfigAM,ISavedConfigAM {
	
	/**
	 * Job type given to Job.createForNew when the latest configuration is saved; the job gets its
	 * input from the targetGuid, description and name job variables.
	 */
	private static final String ECM_SAVE_JOB_TYPE = "ECMSave";
    /**
     * Resource key of the job name message; its one argument is the current time in milliseconds,
     * so each submitted job gets a different name.
     */
    private static final String RB_ECM_SAVE_JOB_NAME  = "ECM_SAVE_JOB_NAME";
 
    /**
     * Position of the guid placeholder in DELETE_CONFIG_CALLABLE_SQL.
     */
    private static final int DELETE_CONFIG_CONTAINER_SNAPSHOT_GUID = 1;
    /**
     * The guid is passed as a hex string and turned into a RAW by hextoraw inside the call.
     */
    private static final String DELETE_CONFIG_CALLABLE_SQL = "{call ECM_CT.DELETE_CONFIG(hextoraw(?))}";

    /**
     * One-based JDBC positions of the two placeholders in TARGET_GUID_SELECT_SQL, name first and
     * type second.
     */
    private static final  int TARGET_GUID_TARGET_NAME = 1; 
    private static final  int TARGET_GUID_TARGET_TYPE = 2; 
	/**
	 * Matches the exact target name and type; getTargetGuid reads only the first row it returns.
	 */
	private static final String TARGET_GUID_SELECT_SQL = "SELECT target_guid FROM mgmt_targets WHERE target_name = ? and target_type = ?";
	
    public static final String ATTR_SC_GUID = "ContainerSnapshotGuid";
	public static final String ATTR_SC_TARGET_NAME = "TargetName";
	public static final String ATTR_SC_TARGET_TYPE = "TargetType";
	/**
	 * Resource keys of localized error messages, each resolved through EcmModelNLSUtil when an
	 * error is raised or reported.
	 */
	private static final String GET_SAVED_CONFIGS_EXCEPTION = "GET_SAVED_CONFIGS_EXCEPTION";
	private static final String GET_SAVED_CONFIGS_ATTRIB_EXCEPTION = "GET_SAVED_CONFIGS_ATTRIB_EXCEPTION";
	private static final String DELETE_SAVED_CONFIG_EXCEPTION = "DELETE_SAVED_CONFIG_EXCEPTION";
	private static final String NO_TARGET_EXIST = "NO_TARGET_EXIST";
	private static final String INCORRECT_SAVED_CONFIG_NAME = "INCORRECT_SAVED_CONFIG_NAME";
	private static final String FETCHING_LATEST_CONFIG_EXCEPTION = "FETCHING_LATEST_CONFIG_EXCEPTION";
	
	private static final Category s_log = Category.getInstance(SavedConfigAMImpl.class
	            .getName());
	
	/**
	 * Where clause that the GcEcmSavedConfig1 view object had before any exclusion was added. Each
	 * search rebuilds its clause from this value instead of adding to the clause of the previous
	 * search.
	 */
	private String savedConfigBaseWhereClause;
	/**
	 * Set after the base clause is read, so a base clause that is null still counts as read and is
	 * not fetched again.
	 */
	private boolean savedConfigBaseWhereClauseRead = false;
	
    
    /**
     * Gets the target types for which snapshots are created. Note that the target
     * types are read from the database each time this call is made.
     * 
     * @return list of target types
     */
    public List<String> getSavedConfigTargetTypes(){
        List<String> validTypes = new ArrayList<String>();

        // executeQuery reruns the view object's query, so each call reflects the rows currently in
        // the database.
        TargetTypeSnapshotVOImpl typeListVO = getTargetTypesWithSnaps();
        //Get all rows from the view object
        typeListVO.executeQuery(); 
        // A secondary iterator walks the rows without moving the view object's default current
        // row.
        RowSetIterator typeItr = typeListVO.createRowSetIterator(null);
        while (typeItr.hasNext()) {
            TargetTypeSnapshotVORowImpl typeRow = (TargetTypeSnapshotVORowImpl) typeItr.next(); 
            validTypes.add(typeRow.getLblTargetType());
        }
        // Closing the secondary iterator removes it from the view object once all labels are
        // collected.
        typeItr.closeRowSetIterator();
       
        return validTypes;
    }
    
    /** 
      * Searches saved configurations by the given parameters, without name
      * and exclude list.
     */
    public void searchSavedConfigurations(String targetName,
            String targetType, String description, String owner,
            Date collectedBeforeDate, Date collectedAfterDate) {
		
		// Passes a null name and a null exclude list, so the full search puts back the base where
		// clause.
		this.searchSavedConfigurations(null, targetName,
	            targetType, description, owner,
	            collectedBeforeDate, collectedAfterDate, null);
		
	}
	
    /** 
      * Searches saved configurations by the given parameters, without
      * exclude list.
     */
	public void searchSavedConfigurations(String name, String targetName,
           String targetType, String description, String owner,
           Date collectedBeforeDate, Date collectedAfterDate) {
		
		 // A null exclude list makes the full search reset the view object to its base where
		 // clause.
		 this.searchSavedConfigurations(name, targetName,
		            targetType, description, owner,
		            collectedBeforeDate, collectedAfterDate, null);
	}	
	
	/**
	   * Delete an array of configurations by their respective container snapshot
	   * guids. This methods calls a package call ECM_CT.delete_config(guid) for
	   * each guid specified in the list that is not in use
	   * 
	   * @param deleteSavedConfigIds
	   * @return true if any of the saved configurations is in use
	   */
	  public boolean deleteSavedConfigurations(List<String> deleteSavedConfigIds)
	  {
	    // All deletes run on the module's own transaction connection.
	    OracleConnection conn = getAMConnection();
	    // Each call binds one parameter, the guid, as CHAR for HEXTORAW.
	    int[]            paramTypes = { Types.CHAR };
	    BigDecimal[] usedIds = null;
	    boolean isAnySavedConfigInUse = false; //default value
	    try
	    {
    		// Returns one reference count per guid, in the order of the input list. A guid is
    		// deleted only when its count is null or zero.
    		usedIds=getSavedConfigsInUse(deleteSavedConfigIds);
    		
    		// ctr walks usedIds in step with the for-each over the ids, so both must have the same
    		// order and length.
    		int ctr = 0; //start from the beginning
    		// When the lookup returns null, as it does for an empty count collection, the loop is
    		// skipped and no guid is deleted.
    		if(null!=usedIds){
    			for (String deleteGuid : deleteSavedConfigIds){
    			  BigDecimal userId = usedIds[ctr++];
    			  if(null != userId ){
    			    final int savedConfigUsageCount = userId.intValue(); 
                    if(savedConfigUsageCount > 0)
                    {
                      //Update values to be returned
                      isAnySavedConfigInUse = 
                        (!isAnySavedConfigInUse) ? (savedConfigUsageCount > 0) : isAnySavedConfigInUse;
                      // A referenced configuration is skipped, and the loop moves on so the
                      // remaining guids are still processed.
                      continue;
                    }
                  }
    			  
    			  Object[] params = { deleteGuid };
    			  // The anonymous PL/SQL block deletes one configuration per call, with the guid
    			  // converted from hex inside the block.
    			  TrackUtilities.executeCallableStatement(conn, "begin ECM_CT.DELETE_CONFIG(HEXTORAW(?)); end;", paramTypes, params, 0);
    	      }
    		}
	    } catch (SQLException se) {
	      // Database and repository failures are both logged and rethrown as the same localized
	      // DELETE_SAVED_CONFIG_EXCEPTION. Deletes already done earlier in the loop are not undone
	      // by this method.
	      s_log.error(se);
	      LocalizedMessage msg = 
	        new LocalizedMessage(EcmModelNLSUtil.getUiModelString(DELETE_SAVED_CONFIG_EXCEPTION));
	      throw new EMSystemException(MessageType.ERROR, msg, null, se);
	    }
	    catch (RepositoryOperationException roe)
	    {
	      s_log.error(roe);
	      LocalizedMessage msg = 
	        new LocalizedMessage(EcmModelNLSUtil.getUiModelString(DELETE_SAVED_CONFIG_EXCEPTION));
	      throw new EMSystemException(MessageType.ERROR, msg, null, roe);
	    }
	    // False when no guid was in use, which includes the case where nothing was deleted.
	    return isAnySavedConfigInUse;
	  }  
	  
 
	
	
	/**
	 * Gets the number of compare definitions referring to each of the given
	 * saved configurations.
	 * 
	 * @param deletedIds
	 * @return reference counts in the order of the given ids, or null
	 * @throws SQLException
	 */
	private BigDecimal[] getSavedConfigsInUse(List<String> deletedIds) throws SQLException{
		// One Raw per id; the array length sets the size of the collection sent to the database.
		Raw[]  guidList = new Raw[deletedIds.size()];
	    BigDecimal[]   usedGuidArray = null;
	    Connection              conn = null; 
	    OracleCallableStatement stmt = null;
	    try {
		    final String GET_USED_IDS_FUNCTION_NAME = "ECM_CMP_DEF.GET_REF_COUNT_IN_COMPARE_DEFNS";
		    // Builds {? = call ECM_CMP_DEF.GET_REF_COUNT_IN_COMPARE_DEFNS(?)}, where parameter 1
		    // is the function result and parameter 2 is the guid collection.
		    StringBuilder sb = new StringBuilder();
		    sb.append("{? = call ");
		    sb.append(GET_USED_IDS_FUNCTION_NAME+"(?)");
		    sb.append("}");
		    DBTransaction transaction = getDBTransaction();
			stmt = (OracleCallableStatement)
		    transaction.createCallableStatement(sb.toString(), -1);
			// The connection is needed to build the ARRAY descriptor. It belongs to the
			// transaction and is not closed here.
			conn = stmt.getConnection(); //all we need to do is get the connection from statement.
			int i = 0;
			for(String deletedId : deletedIds){
				guidList[i++] = new Raw(deletedId);
			}
			// RAW16_TABLE and MGMT_INTEGER_TABLE are database collection types; the descriptor
			// maps the Java array onto RAW16_TABLE.
			ArrayDescriptor guidDescriptor = ArrayDescriptor.createDescriptor("RAW16_TABLE", conn);
			ARRAY           guidArray       = new ARRAY(guidDescriptor, conn, guidList);
			// The out parameter is registered with its SQL type name before execute so that the
			// driver can return the integer collection.
			stmt.registerOutParameter(1, Types.ARRAY, "MGMT_INTEGER_TABLE");
			stmt.setArray(2, guidArray);
		    stmt.execute();
	
		        // Extract and Return ARRAY Object
			ARRAY usedGuids = stmt.getARRAY(1);
		        
		    // A null or empty result collection leaves the return value null, and
		    // deleteSavedConfigurations then skips every delete.
		    if(usedGuids!=null && usedGuids.length()>0){
		    	usedGuidArray = (BigDecimal[]) ((BigDecimal[])usedGuids.getArray());
		    }
		} finally {
            // Only the statement is closed; the connection stays with the transaction.
            JDBCUtil.close(stmt);
        }
		return usedGuidArray;
	        
	}

	  /**
	   * Get the ViewObject TargetTypesWithSnaps object
	   * @return TargetTypeSnapshotVOImpl
	   */
	  private TargetTypeSnapshotVOImpl getTargetTypesWithSnaps() {
	    return (TargetTypeSnapshotVOImpl)findViewObject("TargetTypesWithSnaps");
	  }
	  
	  /**
	   * Get the view object GcEcmSavedConfig1
	   * @return the view object Instance
	   */
	  private GcEcmSavedConfigVOImpl getGcEcmSavedConfig1() {
	    return (GcEcmSavedConfigVOImpl)findViewObject("GcEcmSavedConfig1");
	  }
	
	  
	    /**
	     * Resolves the target guid and ME class that exportConfig needs. It reads them from the
	     * current configuration when savedConfigGuid is null, and from that saved configuration
	     * otherwise. Problems are returned as error codes and are not thrown.
	     */
	    @Override
	    public ConfigResult initExportProps(String targetName, String targetType,
	                                        String savedConfigGuid) {
	
	        ConfigResult result = new ConfigResult();
	        Object targetGuid = null;
	        Object targetMEClass = null;
	        result.setTargetName(targetName);
	        result.setTargetType(targetType);
	    	result.setSavedConfigGuid(savedConfigGuid);
	
	    	if (targetName != null && targetType != null) {
	    	    if (savedConfigGuid == null) {
		    		// query for current config target guid
		    	    CurrentTargetGuidVOImpl currTargetGuid = getCurrTargetGuidVO();
		    	    // Bind values are set before executeQuery, which runs the query with them.
		    	    currTargetGuid.settarget_name(targetName);
		    	    currTargetGuid.settarget_type(targetType);
		    	    currTargetGuid.executeQuery();
	
					// Only the first matching row is used.
					Row r1 = currTargetGuid.first();
					if (r1 != null) {
					    targetGuid = r1.getAttribute("TargetGuid");
					    targetMEClass = r1.getAttribute("MeClass");
					}
	
				} else {
		    		// query for saved config target guid
					SavedTargetGuidVOImpl savedTargetGuid = getSavedTargetGuidVO();
					// The saved guid arrives as a string and is converted to a Raw bind value for
					// the query.
					savedTargetGuid.setcontainer_snapshot_guid(EcmModelUtil.stringToRaw(savedConfigGuid));
					savedTargetGuid.settarget_name(targetName);
					savedTargetGuid.settarget_type(targetType);
					
					savedTargetGuid.executeQuery();
					Row r1 = savedTargetGuid.first();
					if (r1 != null) {
					    targetGuid = r1.getAttribute("TargetGuid");
					    targetMEClass = r1.getAttribute("MeClass");
	
					}
	    	    }
	    	    // The ME class comes from the same row as the guid, and it is read only when a
	    	    // guid was found.
	    	    if (targetGuid != null) {
		    		result.setTargetGuid(targetGuid.toString());
		    		result.setTargetMeClass(targetMEClass.toString());
		    		
				} else { // targetGuid == null
	    	    	result.addErrorCode(ConfigErrorId.CONFIG_TARGET_GUID_MISSING);
		    	}
	    	} else { // if targetname/type == null
	    	    // Only one missing-value code is added. When both name and type are null, only
	    	    // CONFIG_TARGET_NAME_MISSING is reported.
	    	    if (targetName == null) {
	    	    	result.addErrorCode(ConfigErrorId.CONFIG_TARGET_NAME_MISSING);
	    	    } else if (targetType == null) {
	    	    	result.addErrorCode(ConfigErrorId.CONFIG_TARGET_TYPE_MISSING);
	    	    }
	    	}
	    	return result;
		}

        @Override
		    public ExportConfigResult exportConfig(String targetGuid,
			    String savedConfigGuid, String zipFileName) {
    			// Delegates with exportMembers false, so member targets are left out of the
    			// archive.
    			return this.exportConfig(
    					targetGuid,
    					savedConfigGuid,
    					zipFileName, false);

		}
		    
       /**
	     * Exports the latest configuration of the target, or the given saved
	     * configuration, into an in-memory zip stream of the result.
	     */
	    @Override
		public ExportConfigResult exportConfig(String targetGuid,
				String savedConfigGuid, String zipFileName,
				boolean exportMembers) {
	
		    ExportConfigResult result = new ExportConfigResult();
		    String[] sourceGuids;
		    ExportImportSourceType sourceType;
		    // With a saved guid, the exporter gets {targetGuid, savedConfigGuid} as a
		    // SAVED_CONFIGURATION source. Without one, it gets only {targetGuid} as a
		    // TARGET_INSTANCE source, which is the target's latest configuration.
		    if (savedConfigGuid != null) {
		        // save config guid provided
		        sourceGuids = new String[2];
		        sourceGuids[0] = targetGuid;
		        sourceGuids[1] = savedConfigGuid;
		        sourceType = ExportImportSourceType.SAVED_CONFIGURATION;
	
			}
			else {
			    // not provided
			    sourceGuids = new String[1];
			    sourceGuids[0] = targetGuid;
			    sourceType = ExportImportSourceType.TARGET_INSTANCE;
			}
			// The zip is written to a ByteArrayOutputStream kept on the result. Copying it to a
			// file is left to the caller, as the file-based exportConfig overloads do.
			OracleConnection conn = getAMConnection();
			TargetExportHandler exporter = new TargetExportHandler();
			try {
		    	ExportImportOperationSummary expResult = null;
		    	result.setZipOutputStream(new ByteArrayOutputStream());
		    	// exportToStream fills the result's stream and returns the resolved target name
		    	// and type along with the snapshot and relationship counts.
		    	expResult = exporter.exportToStream(conn, result
		    			.getZipOutputStream(), sourceGuids,sourceType, 
		    			exportMembers);
		    	// output parameters
		    	result.setTargetGuid(targetGuid);
		    	result.setTargetName(expResult.getTargetName());
		    	result.setTargetType(expResult.getTargetType());
		    	result.setSnapshotCount(expResult.getSnapshotCount());
		    	result.setImmediateRelationshipCount(expResult
		    			.getImmediateRelationshipCount());
		    	if (ExportImportSourceType.SAVED_CONFIGURATION.equals(sourceType)){
		    		result.setSavedConfigGuid(savedConfigGuid);
	
				}
	
			} catch (ExportImportOperationException expe) {
		    	// Error numbers are mapped to result codes. An unresolved target gets a different
		    	// code for latest and saved sources, and only the fallback case records the
		    	// message text as details.
		    	ExportImportErrno err = expe.getErrno();
		    	// An I/O error from the export is logged and reported as EXPORT_IO_ERROR.
		    	if (ExportImportErrno.IO_OPEN_FILE_ERROR.equals(err)) {
		    	    // something wrong with zipFile
		    		s_log.error(expe);
		    		result.addErrorCode(ConfigErrorId.EXPORT_IO_ERROR);
		    	} else if (ExportImportErrno.TARGET_INSTANCE_NOT_RESOLVED_ERROR
			    		.equals(err)
			    		&& ExportImportSourceType.TARGET_INSTANCE
				    	.equals(sourceType)) {
		    		result.addErrorCode(ConfigErrorId.EXPORT_LATEST_CONFIG_DOES_NOT_EXIST_FOR_TARGET);
	
				}
				else if (ExportImportErrno.TARGET_INSTANCE_NOT_RESOLVED_ERROR
					.equals(err)
					&& ExportImportSourceType.SAVED_CONFIGURATION
					.equals(sourceType)) {
	    	        result.addErrorCode(ConfigErrorId.EXPORT_SAVED_CONFIG_DOES_NOT_EXIST_FOR_TARGET);
	    	    } else {
		    		s_log.error(expe);
		    		result.addErrorCode(ConfigErrorId.CONFIG_UNEXPECTED_ERROR_OPERATION_FAILED);
		    		result
			    		.setUnexpectedErrorDetails(expe==null?"":expe.getMessage());
	    	    }
    	    } catch (Exception e) {
	    		// Any other exception becomes the generic failure code; the stream already set on
	    		// the result is left in place.
	    		s_log.error(e);
	    	    result.addErrorCode(ConfigErrorId.CONFIG_UNEXPECTED_ERROR_OPERATION_FAILED);
	    	    result.setUnexpectedErrorDetails(e==null?"":e.getMessage());
	    	}
		    return result;
		}

  
    @Override
    public SavedConfigResult initSaveProps(String targetName, String targetType) {

        SavedConfigResult result = new SavedConfigResult();
        result.setTargetName(targetName);
        result.setTargetType(targetType);

        // getTargetGuid returns null both when no target matches and when the query fails. Either
        // way the result carries SAVE_TARGET_DOES_NOT_EXIST.
        String targetGuid = getTargetGuid(targetName, targetType);
        result.setTargetGuid(targetGuid);

        if (targetGuid == null || targetGuid.isEmpty()) {
            result.addErrorCode(ConfigErrorId.SAVE_TARGET_DOES_NOT_EXIST);
        }

        return result;
    }

    @Override
    public SavedConfigResult saveLatestConfig(String targetName, String targetType, String targetguid,
            String description, String name) {
        SavedConfigResult result = new SavedConfigResult();
    	// A blank or whitespace-only guid is treated as a target that does not exist.
    	if (targetguid != null && targetguid.trim().length() != 0) {

	        // The name is checked first and the method returns at once, so no job is built without
	        // a name.
	        if (name == null || name.trim().isEmpty()) {
	            result.addErrorCode(ConfigErrorId.CONFIG_NAME_MISSING);
	            return result;
	        }

	        // An empty description becomes a single space before it is used as both the job
	        // description and a job variable. Example: "" becomes " ".
	        description = (description == null || description.isEmpty()) ? " " : description;
            name = (name == null || name.isEmpty()) ? " " : name;
            
        java.util.Date currDate = new java.util.Date();
        Object[] args = { currDate.getTime() };

        // The job name includes the current time in milliseconds, so repeated saves of the same
        // target get distinct names.
        String jobName = EcmModelNLSUtil.getUiModelString(RB_ECM_SAVE_JOB_NAME , args);
        String jobId = null;
        String executionId = null;
        Job saveLatestJob = Job.createForNew(jobName, ECM_SAVE_JOB_TYPE, description );
        List<Variable> jobVars = new ArrayList<Variable>();
        jobVars.add(new JobVariable("targetGuid", targetguid));
        jobVars.add(new JobVariable("description", description));
        jobVars.add(new JobVariable("name", name));
        saveLatestJob.addVariables(jobVars);
        saveLatestJob.setSchedule(new Schedule());
        try {
        	Connection conn = getAMConnection();
            // Submission uses the module's transaction connection, and the job and execution ids
            // are read back from the Job object afterwards.
            JobManager.instance().submitJob(conn, saveLatestJob);
            jobId = saveLatestJob.getJobId();
            executionId = saveLatestJob.getExecutionId();
            // The connection is committed only when both ids were set. Otherwise nothing is
            // committed here, and the ids are written into the result details and the log.
            if (jobId != null && executionId != null) {
                conn.commit();
			} else {

				String msg = "ECMSave Job [" + jobName + "] submission,"
						+ " job id=" + jobId + " execution id=" + executionId;
				result.addErrorCode(ConfigErrorId.CONFIG_UNEXPECTED_ERROR_OPERATION_FAILED);
				result.setUnexpectedErrorDetails(msg);
				s_log.error(msg);
	
			}

		} catch (Exception e) { // job submission exceptions

			// Any exception from submission or commit is reported as the generic failure code and
			// logged together with the job name and whichever ids were set.
			result.addErrorCode(ConfigErrorId.CONFIG_UNEXPECTED_ERROR_OPERATION_FAILED);
			result.setUnexpectedErrorDetails(e==null?"":e.getMessage());
			s_log.error("Error while submitting job: ECMSave Job [" + jobName
					+ "] submission," + " job id=" + jobId + " execution id="
					+ executionId);
			s_log.error(e);

		}

    } else {// targetguid not found
    	result.addErrorCode(ConfigErrorId.SAVE_TARGET_DOES_NOT_EXIST);
    }
    return result;
}

    @Override
    public SavedConfigResult importConfig(InputStream configZipIs,  String name, String description,  boolean isIgnoreCcsVersionMismatch) {
      // A null importer makes the private overload create a default TargetImportHandler.
      return importConfig(configZipIs, name, description, isIgnoreCcsVersionMismatch, null);
  }

    private SavedConfigResult importConfig(InputStream configZipIs,
            String name, String description, boolean isIgnoreCcsVersionMismatch,
            TargetImportHandler importer) {

        SavedConfigResult result = new SavedConfigResult();
        // check for name
        if (name == null || name.trim().isEmpty()) {
            result.addErrorCode(ConfigErrorId.CONFIG_NAME_MISSING);
            return result;
        }

    	OracleConnection conn = getAMConnection();
      // An importer passed in keeps its own settings, such as the member handling set by
      // importConfigFromUI.
      if (null == importer)
        importer = new TargetImportHandler();
    	try {
			ExportImportOperationSummary impResult = null;
			// The archive is read from the stream on the module's connection; the summary gives
			// the target identity and the new saved snapshot guid.
			impResult = importer.importFromStream(conn,
					configZipIs, name, description, isIgnoreCcsVersionMismatch);
			// output parameters
			result.setTargetGuid(impResult.getTargetGuid());
			result.setTargetName(impResult.getTargetName());
			result.setTargetType(impResult.getTargetType());
			result.setSavedConfigGuid(impResult.getSavedSnapshotGuid());
			result.setSnapshotCount(impResult.getSnapshotCount());
			result.setImmediateRelationshipCount(impResult
					.getImmediateRelationshipCount());
			// Description and name are copied from the inputs, not read back from the archive.
			result.setDescription(description);
			result.setName(name);
		

		} catch (ExportImportOperationException eioe) {
			// Each known error number maps to its own import code and is treated as a user-facing
			// outcome. Of these, only the file open error is logged; everything else falls through
			// to the logged generic code.
			if (ExportImportErrno.IO_OPEN_FILE_ERROR
					.equals(eioe.getErrno())) {
				result
						.addErrorCode(ConfigErrorId.IMPORT_IO_OPEN_FILE_ERROR);
				s_log.error(eioe);
			    
			} else if (ExportImportErrno.PERMISSIONS_INSUFFICIENT_TO_VIEW_TARGET_ERROR
					.equals(eioe.getErrno())) {

				result
						.addErrorCode(ConfigErrorId.IMPORT_PERMISSIONS_INSUFFICIENT_TO_VIEW_TARGET_ERROR);
			} else if (ExportImportErrno.EXPORT_FILE_INCOMPATIBLE_VERSION_ERROR
					.equals(eioe.getErrno())) {
				result
						.addErrorCode(ConfigErrorId.IMPORT_FILE_INCOMPATIBLE_VERSION_ERROR);
			} else if (ExportImportErrno.EXPORT_FILE_MISSING_EXPECTED_CONTENT_ERROR
					.equals(eioe.getErrno())) {
				result
						.addErrorCode(ConfigErrorId.IMPORT_FILE_MISSING_EXPECTED_CONTENT_ERROR);
			} else if (ExportImportErrno.EXPORT_FILE_TARGET_SNAPSHOT_IDENTITY_MISSING_ERROR
					.equals(eioe.getErrno())) {
				result
						.addErrorCode(ConfigErrorId.IMPORT_FILE_TARGET_SNAPSHOT_IDENTITY_MISSING_ERROR);
			} else if (ExportImportErrno.CCS_SNAPSHOT_INCOMPATIBLE_VERSION_ERROR
					.equals(eioe.getErrno())) {
				result
						.addErrorCode(ConfigErrorId.IMPORT_CCS_SNAPSHOT_INCOMPATIBLE_VERSION_ERROR);
			} else if (ExportImportErrno.CCS_DEFINITION_UNRESOLVED_ERROR
					.equals(eioe.getErrno())) {
				result
						.addErrorCode(ConfigErrorId.IMPORT_CCS_DEFINITION_UNRESOLVED_ERROR);
			}
	         else if (ExportImportErrno.ERROR_DUPLICATE_SAVED_CONFIG_NAME
	             .equals(eioe.getErrno())) {
	            result
	                    .addErrorCode(ConfigErrorId.ERROR_DUPLICATE_SAVED_CONFIG_NAME);
	        }
			else {
				s_log.error(eioe);
				result
						.addErrorCode(ConfigErrorId.CONFIG_UNEXPECTED_ERROR_OPERATION_FAILED);
				result.setUnexpectedErrorDetails(eioe==null?"":eioe.getMessage());
			}
		} catch (Exception e) {

			s_log.error(e);
			result
					.addErrorCode(ConfigErrorId.CONFIG_UNEXPECTED_ERROR_OPERATION_FAILED);
			result.setUnexpectedErrorDetails(e==null?"":e.getMessage());

		}
		return result;

  }
  
        @Override
        public void deleteSavedConfig (String containerSnapshotGuid) {
        	CallableStatement stmt=null;
        	try {
        		DBTransaction transaction = getDBTransaction();
        		// A SQL failure is logged and raised to the caller as a system exception.
        		stmt= transaction.createCallableStatement("{call ECM_CT.DELETE_CONFIG(hextoraw(?))}", -1);
        		// The container snapshot guid is bound as a hex string. No reference check is made
        		// first, unlike in deleteSavedConfigurations.
        		stmt.setString(1, containerSnapshotGuid);
        		stmt.execute();
        	} catch (SQLException sqlException) {
        	    s_log.error(sqlException);
        	    LocalizedMessage msg = 
        	      new LocalizedMessage(EcmModelNLSUtil.getUiModelString(DELETE_SAVED_CONFIG_EXCEPTION));
        	    throw new EMSystemException(MessageType.ERROR, msg, null, sqlException);
            }finally
        	{
        	  // The statement is closed whether or not the call failed.
        	  JDBCUtil.close(stmt);
        	}
        }

    @Override
    public boolean isSavedConfigExists(String name) {
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        boolean status = false;
        try {
            DBTransaction dbt = getDBTransaction();
            stmt = (OraclePreparedStatement)dbt
            .createPreparedStatement(
                    " select Name " + 
                    "            from EM_ECM_SAVED_META_CONFIG " + 
                    "          where name = :name", -1);

            // Exact match on the name through a named bind, against EM_ECM_SAVED_META_CONFIG
            // rather than the gc$ecm_saved_config view used elsewhere.
            stmt.setStringAtName("name", name);
            rs = stmt.executeQuery();
            // True when at least one row matches.
            status = rs.next();
        } catch (SQLException ew) {
            // A query failure is logged and returns false, the same answer as no match.
            s_log.error(ew);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return status;
    
 }


  /**
   * Gets the guid of the specified target
   * 
   * @param targetName
   * @param targetType
   * 
   * @return targetGuid, null when no such target is found.
   */
  private String getTargetGuid(String targetName, String targetType) 
  {
    String  targetGuid = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
		DBTransaction dbt = getDBTransaction();
  	    stmt = dbt.createPreparedStatement(TARGET_GUID_SELECT_SQL, -1);
        stmt.setString(TARGET_GUID_TARGET_NAME, targetName);
        stmt.setString(TARGET_GUID_TARGET_TYPE, targetType);

        rs = stmt.executeQuery();
        // Only the first row is read. Any SQLException is logged and swallowed, so the caller gets
        // null.
        rs.next();

        targetGuid = rs.getString(1); 
    } catch (SQLException sqlException) {
      s_log.error(sqlException);
    } finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return targetGuid;
  }

  // The transaction's connection is obtained through a statement that is never executed
  private OracleConnection getAMConnection()
  {
	OracleConnection conn = null;
	PreparedStatement stmt = null;
	try
	{
	  DBTransaction dbt = getDBTransaction();
	  // The statement text is never executed, so it need not be valid SQL; the statement only
	  // provides access to getConnection.
	  stmt = dbt.createPreparedStatement("hack to get connection", -1);
	 
	  conn = (OracleConnection) stmt.getConnection();
	 
	}    catch (SQLException se)
	{
	  s_log.error(se);
	}
	finally
	{
	  // Closing the statement does not close its connection, so the returned connection stays
	  // usable.
	  JDBCUtil.close(stmt);
	}	  
	// Null when the statement could not be created; callers pass that value on to export, import
	// or job submission.
	return conn;
	  
  }
  
  
  /**
   * Accessors for the two guid view objects that initExportProps queries.
   */
  public SavedTargetGuidVOImpl getSavedTargetGuidVO() {
    return (SavedTargetGuidVOImpl)findViewObject("SavedTargetGuidVO");
  }

  
  public CurrentTargetGuidVOImpl getCurrTargetGuidVO() {
    return (CurrentTargetGuidVOImpl)findViewObject("CurrTargetGuidVO");
  }
  public List<SavedConfig> getSavedConfigs(String name, String targetType, String targetName, String owner, Locale clientlocale) throws EMSystemException {
    
        // Delegates with a null description, so no description filter is applied.
        return this.getSavedConfigs(name,targetType,targetName,owner, 
                clientlocale, null);
    }

    /**
      * @param savedGuid container snapshot guid of the saved configuration
      * @return the saved configuration, null when none is found
      */
    public static SavedConfig getSavedConfig(RAW savedGuid) {
       
        // A null guid returns null without touching the database.
        if (savedGuid == null) {
            return null;
        }
        
        OracleConnection conn = null;
        OraclePreparedStatement stmt =null;
        ResultSet rs = null;
        SavedConfig savedConfig = null;
        String targetName=null,targetType=null,owner=null,desc=null,name=null,saved_time_id=null;
        
        String sql = "select name, target_name, target_type, saved_timestamp, creator, description,  " +
        		" to_char(saved_timestamp,'YYYYMMDDHH24MISS') as saved_time_id  from gc$ecm_saved_config ";
                
        StringBuilder query = new StringBuilder(sql);
        StringBuilder filters = new StringBuilder();
        try {
            // Being static, this method has no module transaction, so it uses the current
            // EMExecutionContext connection and does not close it.
            conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
                        
            filters.append("container_snapshot_guid = :savedGuid");
                        
            // A single filter on the container snapshot guid, bound as RAW.
            query.append(" WHERE ").append(filters);
                      
            stmt = (OraclePreparedStatement)conn.prepareStatement(query.toString());
            stmt.setRAWAtName("savedGuid", savedGuid);
            
            rs = stmt.executeQuery();
            // Timestamps are read as values in the OMS default time zone, then formatted as
            // yyyy/MM/dd HH:mm. The same zone id is stored on the SavedConfig.
            Calendar calOMS = new GregorianCalendar(TimeZone.getTimeZone(NLSUtil.getDefaultTimeZone()), Locale.US);
            
                        
            if (rs != null) {
                // Each row replaces the previous SavedConfig, so when several rows match, the last
                // one read is returned.
                while (rs.next()) {
                    
                    targetName = rs.getString("target_name");
                    targetType = rs.getString("target_type");
                    owner = rs.getString("creator");
                    desc = rs.getString("description");
                    name = rs.getString("name");
                    Timestamp ts = rs.getTimestamp("saved_timestamp", calOMS);                    
                    String savedTimeAsString = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(ts);
                    // saved_time_id is the timestamp as fourteen YYYYMMDDHH24MISS digits, the same
                    // form the name-based methods use as savedTimeId.
                    saved_time_id = rs.getString("saved_time_id");
                    savedConfig  = new SavedConfig(targetName, targetType, owner , desc,savedTimeAsString,NLSUtil.getDefaultTimeZone(), saved_time_id, name);
                }
            }
            
        } catch (SQLException ew) {
            // SQL errors become an EMSystemException whose message is localized for the execution
            // context's locale.
            s_log.error("Error occurred while fetching saved configurations." + ew.getMessage());
            LocalizedMessage lmsg = new LocalizedMessage(
                    EcmModelNLSUtil.getString(
                            "oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", GET_SAVED_CONFIGS_EXCEPTION, null,
                            EMExecutionContext.getExecutionContext().getLocale()));
            throw new EMSystemException(MessageType.ERROR, lmsg, lmsg, ew);
        } finally {
            JDBCUtil.close(stmt, rs);
        }

        return savedConfig;      
    }
    
    public void exportConfig(String targetName, String targetType,String savedTimeId, String zipFileName) throws IOException{
    	
    	 // Delegates with exportMembers false.
    	 exportConfig(targetName, targetType,savedTimeId, zipFileName, false);
    	
    }

    public void exportConfig(String targetName, String targetType,String savedTimeId, String zipFileName, boolean exportMembers) throws IOException{

    	BufferedOutputStream buos = null;
    	ByteArrayOutputStream bos = null;
    	try {
    		if (zipFileName == null) {
    			// The default file name joins the identity with vertical bars. Example: target
    			// web1, type host and time id T give web1|host|T.zip.
    			zipFileName = targetName+"|"+targetType+"|"+savedTimeId+".zip";
    		}
    		
    		// The file is created or truncated here, before the saved configuration is looked up.
    		buos = new BufferedOutputStream(new FileOutputStream(zipFileName));
    		
    		// Element 0 is the target guid and element 1 the container snapshot guid; both are
    		// null when no saved configuration matches.
    		String[] targetAndContainerGuid = this.getSavedConfigInfo(targetName, targetType, savedTimeId);
    		ExportConfigResult m_result = this.exportConfig(targetAndContainerGuid[0], targetAndContainerGuid[1], zipFileName, exportMembers);
    		// Any error code on the result, including one for a configuration that could not be
    		// resolved, is raised as an IOException with the GET_SAVED_CONFIGS_EXCEPTION message.
    		if (m_result.hasErrors()) {
    			throw new IOException(EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", GET_SAVED_CONFIGS_EXCEPTION, null,
    					EMExecutionContext.getExecutionContext().getLocale()));
    		}
    		bos = m_result.getZipOutputStream();   		
    		// The in-memory zip is copied to the file in one write.
    		bos.writeTo(buos);
    		bos.close();
    		buos.close();
    	} catch (SQLException ew) {
    		s_log.error("Error occurred while fetching saved configurations." + ew.getMessage());
    		
    		LocalizedMessage lmsg = new LocalizedMessage(
    				EcmModelNLSUtil.getString(
    						"oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", GET_SAVED_CONFIGS_EXCEPTION, null,
    						EMExecutionContext.getExecutionContext().getLocale()));
    		throw new EMSystemException(MessageType.ERROR, lmsg, lmsg, ew);
    	} finally {
    		// Both streams are closed again in finally, so they are released on the error paths as
    		// well.
    		if (bos != null) {
    			bos.close();
    		}
    		if (buos != null) {
    			buos.close();
    		}
    	}
    }
    
    private String[] getSavedConfigInfo(String targetName, String targetType,
			String savedTimeId) throws SQLException {

	OraclePreparedStatement stmt = null;
	ResultSet rs = null;
	String savedInfo[] = new String[2];

	// savedInfo[0] = targetGuid
	// savedInfo[1] = container_snapshot_guid
	try {
		DBTransaction transaction = getDBTransaction();	
			
	    // Compares the saved timestamp formatted as YYYYMMDDHH24MISS text with savedTimeId, so
	    // savedTimeId must use exactly that format.
	    stmt = (OraclePreparedStatement) transaction
					.createPreparedStatement(
					"select container_snapshot_guid, target_guid " +
				    "            from gc$ecm_saved_config " +
				    "          where target_name = :target_name and " +
				    "            target_type = :target_type and " +
				    "            to_char(saved_timestamp,'YYYYMMDDHH24MISS') = :savedTimeId",-1);

		stmt.setStringAtName("target_name", targetName);
		stmt.setStringAtName("target_type", targetType);
		stmt.setStringAtName("savedTimeId", savedTimeId);
		rs = stmt.executeQuery();

		// Only the first matching row is taken; with no match, both elements stay null.
		if (rs != null &&rs.next()) {
				
				savedInfo[0] = rs.getString("target_guid");
				savedInfo[1] = rs.getString("container_snapshot_guid");			
				
			}
		} catch (SQLException ew) {
		s_log.error("Unexpected error occurred in meth getSavedConfigInfo:" + ew.getMessage());
		// Rethrown after logging, so each caller maps it to its own message.
		throw ew;
	} finally {
		JDBCUtil.close(stmt, rs);
	}

	return savedInfo;
}
    
    
    public int deleteSavedConfigurations(String targetName, String targetType, String savedTimeId) {
    	
    	 OraclePreparedStatement stmt = null;
	        ResultSet rs = null;
	        List<String> containerSnapshotGuids = null;
	        boolean isAnySavedConfigInUse = false; //default value
	        int numberOfSavedConfigsDeleted = 0;
	    	String savedInfo[] = new String[2];
	        try {
	            DBTransaction transaction = getDBTransaction();
	            // With a time id, only the configuration saved at that second is selected. Without
	            // one, every saved configuration of the target is selected.
	            if(savedTimeId!=null &&!savedTimeId.isEmpty())
	            	
	            stmt = (OraclePreparedStatement) transaction
						.createPreparedStatement(
						"select container_snapshot_guid, target_guid " +
					    "            from gc$ecm_saved_config " +
					    "          where target_name = :target_name and " +
					    "            target_type = :target_type and " +
					    "            to_char(saved_timestamp,'YYYYMMDDHH24MISS') = :savedTimeId",-1);
	            else
	               stmt = (OraclePreparedStatement) transaction
						.createPreparedStatement(
						" select container_snapshot_guid, target_guid " +
					    "            from gc$ecm_saved_config " +
					    "          where target_name = :target_name and " +
					    "            target_type = :target_type ",-1
						);
	           		
	            stmt.setStringAtName("target_name", targetName);
				stmt.setStringAtName("target_type", targetType);
				// The savedTimeId bind is set only when the first query, the one with that
				// placeholder, was built.
				if(savedTimeId!=null &&!savedTimeId.isEmpty())				
				stmt.setStringAtName("savedTimeId", savedTimeId);
				
	            rs = stmt.executeQuery();
	            // getFetchSize only sets the list's initial capacity.
	            containerSnapshotGuids = new ArrayList<String>(rs.getFetchSize());
	                        
	            if (rs != null) {
	                while (rs.next()) {
	                	// Counts every matching row, including rows whose configuration later
	                	// turns out to be in use.
	                	numberOfSavedConfigsDeleted++;
	    				savedInfo[0] = rs.getString("target_guid");
	    				savedInfo[1] = rs.getString("container_snapshot_guid");
	    				containerSnapshotGuids.add(savedInfo[1]);
					}
	                if(containerSnapshotGuids!=null && containerSnapshotGuids.size()>0){
	                	// All matching guids go to one call, which skips the referenced ones and
	                	// reports whether there were any.
	                	isAnySavedConfigInUse = deleteSavedConfigurations(containerSnapshotGuids);
	                }	
	            	}
	                
	            } catch (SQLException e) {
					s_log.error(e);
					LocalizedMessage msg = new LocalizedMessage(
							EcmModelNLSUtil
							.getUiModelString("DELETE_SAVED_CONFIG_EXCEPTION"));
					throw new EMSystemException(
							MessageType.ERROR, msg, null, e);
				}
	            finally {
	              JDBCUtil.close(stmt, rs);
	         }
	            // A configuration in use turns the result into -1 even if the others were deleted.
	            // Otherwise the result is the number of matches, which is 0 when none matched.
	            if(isAnySavedConfigInUse == true){
	            	//delete failed return -1 else return number of saved configs matching criteria
	            	        
	            	numberOfSavedConfigsDeleted=-1;
	            }
				return numberOfSavedConfigsDeleted;
					
    }
    
    
    public List getSavedConfigs(String name, Locale clientlocale, boolean isSdk) throws EMSystemException {
        // The name-only variant passes null type, target and owner filters.
        return this.getSavedConfigs(name, null, null, null, clientlocale);
    }
    
    public List getSavedConfigs(String targetType, String targetName, String owner, Locale clientlocale, boolean isSdk) throws EMSystemException {
        return this.getSavedConfigs(null, targetType, targetName, owner, clientlocale);
    }
    

    	public void saveLatestConfig(String targetName, String targetType, String description, String name) throws Exception {    
        // Resolves the target guid first; a missing target or a null result is raised as
        // NO_TARGET_EXIST.
        SavedConfigResult savedConfigResult =  this.initSaveProps(targetName, targetType);
        if (savedConfigResult != null && !savedConfigResult.hasErrors())
        {
        	// A null description becomes empty here, and then a single space in the five-argument
        	// saveLatestConfig.
        	if(description == null){
        		description="";
        	}
        	// Job submission errors in the returned SavedConfigResult are raised to this caller.
        	SavedConfigResult saveResult = this.saveLatestConfig(targetName, targetType, savedConfigResult.getTargetGuid(), description, name);
        	// Any error code, including a missing name, is raised as a plain Exception that names
        	// the target.
        	if (saveResult.hasErrors()) {
        		throw new Exception("Saving the latest configuration failed for target " + targetName);
        	}
        }
        else
        {
            LocalizedMessage msg = new LocalizedMessage(EcmModelNLSUtil.getUiModelString(NO_TARGET_EXIST));
            throw new Exception(msg.getValue(EMExecutionContext.getExecutionContext().getLocale()));
        }
                              
    }
        
    public void deleteSavedConfiguration(String name) throws Exception {
        
        //extract targetName,targetType, savedTimeId from name
        
        String savedConfigData[] = this.extractTargetInfoFromName(name);
        
        String targetName = savedConfigData[0];
        String targetType = savedConfigData[1];
        String savedTimeId = savedConfigData[2];                
        
        // Only -1, meaning at least one matching configuration was in use, counts as failure. Zero
        // matches pass without an exception.
        if (this.deleteSavedConfigurations(targetName, targetType, savedTimeId) < 0) {
            LocalizedMessage msg = new LocalizedMessage(EcmModelNLSUtil.getUiModelString(DELETE_SAVED_CONFIG_EXCEPTION));
            throw new Exception(msg.getValue(EMExecutionContext.getExecutionContext().getLocale()));
        }
                    
    }
    
    
 

	public String[] extractTargetInfoFromName(String name) throws Exception  {
		// a plain saved configuration name is resolved to targetName|targetType|savedTimeId
		if(name.indexOf("|")<0) {
	// Looks up the plain name and builds the composite string in SQL from the target name, the
	// type and the saved timestamp formatted as YYYYMMDDHH24MISS.
	OraclePreparedStatement stmt = null;
	ResultSet rs = null;


try {
         DBTransaction transaction = getDBTransaction();
         
         stmt = (OraclePreparedStatement) transaction
                  .createPreparedStatement(
         " select TARGET_NAME || '|' || TARGET_TYPE || '|' || to_char(SAVED_TIMESTAMP,'YYYYMMDDHH24MISS') as Name " + 
         "            from gc$ecm_saved_config " +
         "          where name = :name", -1);
         
         stmt.setStringAtName("name", name);
         rs = stmt.executeQuery();
  	    	 // Only the first matching row is used; SQL failures become
  	    	 // GET_SAVED_CONFIGS_ATTRIB_EXCEPTION.
  	    	 rs.next();
  	        
  	    	  name= rs.getString(1); 
  	    	
  	   } catch (SQLException e) {
                s_log.error(e);
                LocalizedMessage msg = new LocalizedMessage(
                         EcmModelNLSUtil
                                  .getUiModelString(GET_SAVED_CONFIGS_ATTRIB_EXCEPTION));
                throw new EMSystemException(
                         MessageType.ERROR, msg, null, e);
         }
         finally {
           JDBCUtil.close(stmt, rs);
       }
}

		// split takes a regular expression, so the bar is escaped; split also drops trailing empty
		// parts.
		String[] savedConfigData = name.split("\\|");
        
        // Fewer than three parts, or any empty part, is rejected. Example: a|b|c gives three parts
        // and passes, while a|b| gives two and fails. The callers here read only the first three
        // parts.
        if(savedConfigData.length<3 || savedConfigData[0]==null || savedConfigData[0].isEmpty() ||
        		savedConfigData[1]==null || savedConfigData[1].isEmpty() ||
        		savedConfigData[2]==null || savedConfigData[2].isEmpty() ){
        	LocalizedMessage msg = new LocalizedMessage(EcmModelNLSUtil.getUiModelString(INCORRECT_SAVED_CONFIG_NAME));
            throw new Exception(msg.getValue(EMExecutionContext.getExecutionContext().getLocale()));
        }
        
        return savedConfigData;
    }

    public void exportConfig(String name, String zipFileName) throws Exception {
        //First extract targetName,targetType,savedTimeId from name        
        String savedConfigData[] = this.extractTargetInfoFromName(name);
        //Check to see if entry exist in DB
        String[] targetAndContainerGuid = this.getSavedConfigInfo(savedConfigData[0], savedConfigData[1], savedConfigData[2]);
        //targetAndContainerGuid[0] = targetGuid
        //targetAndContainerGuid[1] = containerSnapshotGuid
        
        if(targetAndContainerGuid==null || targetAndContainerGuid[0]==null || targetAndContainerGuid[1]==null ||
        		targetAndContainerGuid[0].isEmpty() || targetAndContainerGuid[1].isEmpty() ) {//invalid name
        	LocalizedMessage msg = new LocalizedMessage(EcmModelNLSUtil.getUiModelString(INCORRECT_SAVED_CONFIG_NAME));
            throw new Exception(msg.getValue(EMExecutionContext.getExecutionContext().getLocale()));
        
        } 

        // The four-argument export looks up the guids again and writes the file.
        this.exportConfig(savedConfigData[0], savedConfigData[1], savedConfigData[2], zipFileName);            
    }    
    
    
  
	public void importConfig(InputStream configZipIs, String name,
			String description, boolean isIgnoreCcsVersionMismatch,
			boolean isSDK) {
		// Delegates to the public four-argument import; the SavedConfigResult it returns is not
		// passed back to this caller.
		this.importConfig(configZipIs, name, description,
				isIgnoreCcsVersionMismatch);
	}

    
    @Override
    //Called from the UI; members in the imported archive are ignored.
	public SavedConfigResult importConfigFromUI(InputStream configZipIs, String name,
			String description, boolean isIgnoreCcsVersionMismatch) {
		TargetImportHandler importer = new TargetImportHandler();
		// Set before the handler is passed in, so the setting is already in force while the
		// archive is read.
		importer.setIgnoreMembers(true);
		return importConfig(configZipIs, name, description,
				isIgnoreCcsVersionMismatch, importer);
	}

   
  
    
    
    public void exportConfig(String targetName, String targetType, String zipFileName, Locale locale, boolean exportMembers) throws Exception
    {
    	BufferedOutputStream buos = null;
    	ByteArrayOutputStream bos = null;
        
        try {
        	// The latest configuration is exported, so only the target guid is needed.
        	String targetGuid = getTargetGuid(targetName, targetType);

            // A missing target is raised inside the try, so the catch below rewraps it like any
            // other failure.
            if (targetGuid == null || targetGuid.isEmpty()) {
                
                LocalizedMessage lmsg = new LocalizedMessage(
                        EcmModelNLSUtil.getString(
                                "oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", NO_TARGET_EXIST, null,
                                locale));
                String msg = lmsg.toString();
                s_log.error(msg);
                throw new Exception(msg);
            }
            if (zipFileName == null) {
                // The default name has no time id. Example: web1|host.zip.
                zipFileName = targetName+"|"+targetType+".zip";
            }            
            buos = new BufferedOutputStream(new FileOutputStream(zipFileName));            
    		// A null saved guid selects the TARGET_INSTANCE source in exportConfig.
    		ExportConfigResult m_result = this.exportConfig(targetGuid, null, zipFileName, exportMembers);
            if (m_result.hasErrors()) {
                throw new Exception(EcmModelNLSUtil.getString(
                        "oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", FETCHING_LATEST_CONFIG_EXCEPTION, null, locale));
            }
            bos = m_result.getZipOutputStream();
            bos.writeTo(buos);
            bos.close();
            buos.close();
        } catch (Exception ew) {
            // Every exception, including those thrown above, becomes a
            // FETCHING_LATEST_CONFIG_EXCEPTION system exception with the original as its cause.
            s_log.error("Error occurred while fetching saved configurations." + ew.getMessage());
            EMSystemException exc =oracle.sysman.sdkImpl.core.ecm.model.util.EcmModelNLSUtil.getSystemException(FETCHING_LATEST_CONFIG_EXCEPTION, null,ew);
            throw exc;
            
        } 
        finally {
            if (bos != null) {
                bos.close();
            }
            if (buos != null) {
                buos.close();
            }
        }
    
    
    }
    
  
    
    

    /**
      * Search a record from GC$ECM_SAVED_CONFIG table based on the search parameters
      * 
      * @param name
      * @param targetName
      * @param targetType
      * @param description
      * @param owner
      * @param collectedBeforeDate
      * @param collectedAfterDate
      * @param excludeList container snapshot guids to leave out of the result
      */
	public void searchSavedConfigurations(String name, String targetName, String targetType, String description, String owner,
			Date collectedBeforeDate, Date collectedAfterDate,List<String> excludeList) {
		GcEcmSavedConfigVOImpl savedConfig = this.getGcEcmSavedConfig1();
		// Clearing the cache drops the rows of the previous search before the new bind values
		// apply.
		savedConfig.clearCache();
		savedConfig.setsavedConfigName(name);
		savedConfig.settargetName(targetName);
		savedConfig.settargetType(targetType);
		savedConfig.setdescription(description);
		savedConfig.setcreator(owner);
		savedConfig.setcollectedBefore(collectedBeforeDate);
		savedConfig.setcollectedAfter(collectedAfterDate);
		// The base clause is read only on the first call. A later read could return a clause that
		// already holds a previous exclusion.
		if (!savedConfigBaseWhereClauseRead) {
			savedConfigBaseWhereClause = savedConfig.getWhereClause();
			savedConfigBaseWhereClauseRead = true;
		}
		if(excludeList!=null && excludeList.size()>0){
			// Guids are wrapped in single quotes, with any quote inside doubled, and joined by
			// commas. Example: A and B give 'A','B', and O'X becomes 'O''X'.
			String containerGuids="";
			int count = 1;
			for(String containerGuid : excludeList){
				containerGuids+="'"+String.valueOf(containerGuid).replace("'", "''")+"'"+(count<excludeList.size()?",":"");
				count++;
			}

			// The guids are written into the clause as literals, since their number changes from
			// call to call.
			String addingWhereClause = " CONTAINER_SNAPSHOT_GUID not in ( "+containerGuids+" ) ";

			String whereClause = savedConfigBaseWhereClause;
			// The exclusion is added to the view object's original where clause.
			whereClause = (whereClause == null || whereClause.trim().isEmpty()) ? addingWhereClause
					: "(" + whereClause + ") AND " + addingWhereClause;

			// The where clause is set on the shared view object; a later search with no
			// exclude list restores the original where clause.
			savedConfig.setWhereClause(whereClause);

		} else {
			savedConfig.setWhereClause(savedConfigBaseWhereClause);
		}
		// Runs with the new binds and clause; the rows stay in the view object for its consumers.
		savedConfig.executeQuery();
	}
    
    
    
    
    
  /** 
     * Gets the saved configurations matching the given filters, latest first.
     * 
     * @return list of saved configurations
     */
    public List<SavedConfig> getSavedConfigs(String name, String targetType, String targetName, String owner, Locale clientlocale, String description) throws EMSystemException {
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        List<SavedConfig> savedConfigs = new ArrayList<SavedConfig>();
        String desc=null,saved_time_id=null;
        String sql = "select name, target_name, target_type, saved_timestamp, creator, description,  " +
        		" to_char(saved_timestamp,'YYYYMMDDHH24MISS') as saved_time_id  from gc$ecm_saved_config ";
                
        StringBuilder query = new StringBuilder(sql);
        StringBuilder filters = new StringBuilder();
        try {
            DBTransaction transaction = getDBTransaction();
                        
            // A filter is added only for a non-null, non-empty value and uses LIKE, so callers can
            // pass % wildcards.
            if (name != null && !name.equals("")) {
                filters.append(" name like :name ");
            }
            
            if(targetName != null && !targetName.equals("")){
                // AND is placed only between filters. Example: name and owner give " name like
                // :name  AND  creator like :owner ".
                if (filters.length() > 0) {
                    filters.append(" AND ");
                }
                filters.append(" target_name like :target_name ");
            }
            
            if(targetType != null && !targetType.equals("")){
                if (filters.length() > 0) {
                    filters.append(" AND ");
                }
                filters.append(" target_type like :target_type ");
            }
            
            if(owner != null && !owner.equals("")){
                if (filters.length() > 0) {
                    filters.append(" AND ");
                }
                filters.append(" creator like :owner ");
            }
            
            if(description != null && !description.equals("")){
                if (filters.length() > 0) {
                    filters.append(" AND ");
                }
                filters.append(" description like :description ");
            }   


            
            if (filters.length() > 0) {
                query.append(" WHERE ").append(filters);
            }
            // Newest saved configurations come first.
            query.append(" order by saved_timestamp desc ");
          
            stmt = (OraclePreparedStatement) transaction.createPreparedStatement(query.toString(), -1);
            
            // Binds are set under the same conditions as the filters, so every placeholder in the
            // text gets a value and no unused name is bound.
            if (name != null && !name.equals("")) {
            	stmt.setStringAtName("name", name);
            }
            
            if(targetName != null && !targetName.equals("")){
            	stmt.setStringAtName("target_name", targetName);
            }
            
            if(targetType != null && !targetType.equals("")){            	
            	stmt.setStringAtName("target_type", targetType);
            }
            
            if(owner != null && !owner.equals("")){            	
            	stmt.setStringAtName("owner", owner);
            }
            
            if(description != null && !description.equals("")){            	
            	stmt.setStringAtName("description", description);
            }            
            
            
            rs = stmt.executeQuery();
            SavedConfig sc = null;
            // Timestamps are read in the OMS default time zone, as in getSavedConfig.
            Calendar calOMS = new GregorianCalendar(TimeZone.getTimeZone(NLSUtil.getDefaultTimeZone()), Locale.US);
            
                        
            if (rs != null) {
                while (rs.next()) {
                    
                    // The filter parameters are reused to hold each row's values, since their
                    // values are no longer needed once they are bound.
                    targetName = rs.getString("target_name");
                    targetType = rs.getString("target_type");
                    owner = rs.getString("creator");
                    desc = rs.getString("description");
                    name = rs.getString("name");
                    Timestamp ts = rs.getTimestamp("saved_timestamp", calOMS);                    
                    String savedTimeAsString = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(ts);
                    saved_time_id = rs.getString("saved_time_id");
                    sc = new SavedConfig(targetName, targetType, owner , desc,savedTimeAsString,NLSUtil.getDefaultTimeZone(), saved_time_id, name);
                    savedConfigs.add(sc);
                }
            }
            
                                 
        } catch (SQLException ew) {
            // The message is localized for the client locale given by the caller.
            s_log.error("Error occurred while fetching saved configurations." + ew.getMessage());
            LocalizedMessage lmsg = new LocalizedMessage(
                    EcmModelNLSUtil.getString(
                            "oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", GET_SAVED_CONFIGS_EXCEPTION, null,
                            clientlocale));
            throw new EMSystemException(MessageType.ERROR, lmsg, lmsg, ew);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return savedConfigs;
    }
	
    
     
}
