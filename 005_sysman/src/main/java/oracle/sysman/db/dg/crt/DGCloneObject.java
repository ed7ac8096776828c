package oracle.sysman.db.dg.crt;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneObject;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;
import oracle.sysman.emo.util.dbclone.DatabaseFileAttributes;
import oracle.sysman.emo.util.dbclone.InitParamAttributes;

public class DGCloneObject extends DBCloneObject
{	
	public static final String DGJOBTYPE                = "DGCreateStandby";
	public static final String DGJOBTYPE_BU_ONLY        = "DGBackup";
	/**
	 * Database roles for physical standby, logical standby and snapshot standby databases
	 */
	private static String DB_ROLE_PHYSICAL_STANDBY      = "PHYSICAL_STANDBY";
	private static String DB_ROLE_LOGICAL_STANDBY       = "LOGICAL_STANDBY";
	private static String DB_ROLE_SNAPSHOT_STANDBY      = "SNAPSHOT_STANDBY";
	
	private CreateJob createJob;
	private CreateBean            createBean;
	
	public DGCloneObject()
	{
	}
	
	public DGCloneObject(DGCloneAttributes cloneAttr, CreateJob cJob, CreateBean cBean)
	{
		super( cloneAttr );
		createJob = cJob;
		createBean = cBean;
	}
	
	protected String getSrcDBCredentialLine()
	{
		// An explicit primary Data Guard address takes precedence; if it is empty, the descriptor
		// comes from the agent API, and a repository failure falls back to the source TNS address.
		String srcTnsAddr = null;
		if(!LangUtil.isEmpty(createBean.getPmryDGAddress())) {
			srcTnsAddr = createBean.getPmryDGAddress();
		} else {
			try {
				srcTnsAddr = DBJobObject.getConnectDescriptorAgent(createBean.getPrmyTarget(), createBean.getPrmyType(), m_cloneAttributes.getRepConnection());				
				StandbyUtil.logConnectDescriptor(
						DGCloneObject.class.getName(), 
						new Object(){}.getClass().getEnclosingMethod().getName(), 
						srcTnsAddr, 
						" Constructed using DBJobObject.getConnectDescriptorAgent API",
						createBean.getPrmyTarget() + " , " + createBean.getPrmyType()
				);
			} catch (java.sql.SQLException ex){
				StandbyUtil.logger.error("Exception occurred while fetching Connect Descriptor for target " + createBean.getPrmyTarget() 
						+ " and type " + createBean.getPrmyType(), ex);
				srcTnsAddr = m_cloneAttributes.getSrcTNSAddr();
			}
		}
		// The address is placed inside double quotes in the generated perl call, so a descriptor
		// holding a double quote would break the statement.
		String  line = "setSrcDBCredential($sourceDBUserName, $sourceDBPassword," + "\"" +srcTnsAddr+ "\");\n";
                return line;
	}
	
	protected String getSrcArchNamePrefix()
	{
		return ((DGCloneAttributes)m_cloneAttributes).getArchLogRestoreDir();
	}
	
	protected boolean getHttpExternalFileNFSSameHost()
	{
		// When the external backup sits on the standby, the external files are treated as being on
		// the same host, whatever the superclass would decide.
		if (createBean.getIsExBkpOnStby())
			return true;
		return super.getHttpExternalFileNFSSameHost();
        }
	
	protected String getDestArchNamePrefix()
	{
		// Source, destination and existing archive prefixes all resolve to the same archive log
		// restore directory.
		return getSrcArchNamePrefix();
	}
	
	protected String getExistingArchNamePrefix()
	{
		return getSrcArchNamePrefix();
	}
	
	protected String getSourceCtlFileName(String loc, String filename)
	{
		// The control file is read from the temporary backup set location, the same path as
		// getDestTempCtlFileName.
		return getFullFileName( getTempBsLocation(loc), filename );
	}
	protected String getDestTempCtlFileName(String loc, String filename)
	{
		return getFullFileName(getTempBsLocation(loc), filename);
	}
	
	protected String getDGOptions(){
		return ((DGCloneAttributes)m_cloneAttributes).getDGOptions();
	}
	
	public String getJobType()
	{
		/** 
		 * check whether the job type is supposed to be backup only or standby creation
		 */
		if(createJob.isBackupOnly())
			return DGJOBTYPE_BU_ONLY;
		return DGJOBTYPE;
	}
	
	/**
	 * Saves the source credentials for a backup only job; otherwise the
	 * superclass implementation is used.
	 */
	protected void saveCredential(Job job, Target[]targets)
	{	/** 
		 * save credentials if job type is for backup only
		 */
		if(createJob.isBackupOnly())
		{
			// No connection is ever assigned here, so the rollback in the catch block never runs;
			// failures are logged and passed on to the caller.
			Connection conn=null;
			try
			{
				ConnectionUtil.saveCredentials(m_cloneAttributes.getSrcHostCredRef());
				ConnectionUtil.saveCredentials(m_cloneAttributes.getSrcDBCredRef());
				// The credentials are attached to targets[0], which for a backup only job is the
				// primary from getTargets.
				job.addJobCredential(targets[0],"src_host_cred",m_cloneAttributes.getSrcHostCredRef());
				job.addJobCredential(targets[0],"src_db_cred", m_cloneAttributes.getSrcDBCredRef());
			}
			catch (Exception e)
			{
				StandbyUtil.logger.error("DGCloneObject: Failed to save credentials", e);
				try
				{
					if (conn != null)
						conn.rollback();
				}
				catch (Exception ex)
				{
					StandbyUtil.logger.error("DGCloneObject: Could not rollback credentials");
				}
				throw new RuntimeException("DGCloneObject: Failed to save credentials", e);
			}
		}
		else
		{
			super.saveCredential(job, targets);
		}
	}


	/**
	 * We are overriding this method to return the primary target if the job is for a backup only one
	 * If the job is for both backup and then creating standby, we just return the super implementation
	 */
	public Target[] getTargets()
	{
		/**
		 * if the job is backup only, then return the primary target only
		 */
		if(createJob.isBackupOnly()){
			// A backup only job runs against the primary database alone, so the target array holds
			// only that one target; saveCredential relies on it being at index 0.
			Target[] targets = new Target[1];
                        targets[0] = new Target(((DGCloneAttributes)m_cloneAttributes).getSourceTargetName(), "oracle_database");
			return targets;
                        }
		return super.getTargets();
	}
	
	/**
	 * we need to add a parameter here which would indicate whether 'force logging' is
	 * required or not, so that the perl code can tell the cases where forcelogging
	 * needs to be set on the primary database from those where it does not.
	 */
	protected void addContextSpecificParameters(ArrayList<Parameter> jobParams) {
		if(createJob.needForceLog())
			jobParams.add(new Parameter("needForceLog","Y"));
		else
			jobParams.add(new Parameter("needForceLog","N"));
		
		/* 
		 * archive destination settings, used in perl code to configure the original 
		 * values of archive destination on the primary database. */
		
		String archDest = createBean.getPrmyArchDest();
		// An empty value is replaced by ":::" so that the package call on the job side still gets
		// four colon separated fields.
		if(StandbyUtil.checkEmpty(archDest))
			archDest = ":::";      //add default values so that call to package does not fail
		
                String archDestOrig = createBean.getPrmyArchDestOrig();
		if(StandbyUtil.checkEmpty(archDestOrig))
			archDestOrig = ":::";      //add default values so that call to package does not fail
		
                String stbyArchDest = createBean.getStbyArchDest();
		if(StandbyUtil.checkEmpty(stbyArchDest))
			stbyArchDest = ":::";      //add default values so that call to package does not fail
		
		jobParams.add(new Parameter("prmyArchDest",archDest));
		jobParams.add(new Parameter("prmyArchDestOrig",archDestOrig));
		jobParams.add(new Parameter("stbyArchDest",stbyArchDest));
		
		/* Indicates whether this is an add site operation */		
		if(createBean.getIsAddSite())
			jobParams.add(new Parameter("isAddSite","Y"));
		else
			jobParams.add(new Parameter("isAddSite","N"));
		
		jobParams.add(new Parameter("prmyBrokerMetadataFilesLoc", createBean.getPrmyBrokerMetadataFilesLocation()));
		
		// A null or empty list is sent as an empty array, so the parameter is always present for
		// the job.
		if(createBean.m_dirValidatedList != null && createBean.m_dirValidatedList.size() > 0) 
		{			
			String[] dirList = new String[createBean.m_dirValidatedList.size()];
			for(int i = 0; i < createBean.m_dirValidatedList.size(); i++)
			{
				dirList[i] = createBean.m_dirValidatedList.get(i);
			}
			jobParams.add(new Parameter("dirValidatedList", dirList));
		} 
		else
		{
			jobParams.add(new Parameter("dirValidatedList",new String[]{}));
		}
				
		jobParams.add(new Parameter("stbyBrokerMetadataFilesLoc", createBean.getStbyBrokerMetadataFilesLocation()));
				
		/*--------------------------------------------------------------------
	      Specifies the parameters for configuring the standby database
		----------------------------------------------------------------------*/
		jobParams.add(new Parameter("spName", createBean.getSpName()));
		/* Specifies all the SRLs needed on the standby */
		jobParams.add(new Parameter("SRLData", createBean.getSRLs()));
		jobParams.add(new Parameter("totalSRLSize", createBean.getTotalNeededSRLSize()));

		/* Specifies if real-time query and/or real-time cascade should be enabled */
		jobParams.add(new Parameter("phyApplyOnline", createBean.getPhysicalApplyOnline()));
		jobParams.add(new Parameter("logApplyOnline", createBean.getLogicalApplyOnline()));

		/* Standby connect descriptor */
		jobParams.add(new Parameter("stbyConnectDescriptor", createJob.getStbyConnectDescriptor()));
		
		// Same lookup as in getSrcDBCredentialLine and getParameters: an explicit primary Data
		// Guard address wins; otherwise the descriptor is built through the agent, and on
		// SQLException the source TNS address from the clone attributes is used instead. Changes
		// to one copy should be made in all three.
		String srcTnsAddr = null;
                if(!LangUtil.isEmpty(createBean.getPmryDGAddress())) {
                  srcTnsAddr = createBean.getPmryDGAddress();
                } else { 
		  try {
			  srcTnsAddr = DBJobObject.getConnectDescriptorAgent(createBean.getPrmyTarget(), createBean.getPrmyType(), m_cloneAttributes.getRepConnection());
			  StandbyUtil.logConnectDescriptor(
					  DGCloneObject.class.getName(), 
					  new Object(){}.getClass().getEnclosingMethod().getName(), 
					  srcTnsAddr, 
					  " Constructed using DBJobObject.getConnectDescriptorAgent API",
					  createBean.getPrmyTarget() + " , " + createBean.getPrmyType()
			  );
		  } catch (java.sql.SQLException ex){
			  StandbyUtil.logger.error("Exception occurred while fetching Connect Descriptor for target " + createBean.getPrmyTarget() 
					  + " and type " + createBean.getPrmyType(), ex);
			  srcTnsAddr = m_cloneAttributes.getSrcTNSAddr();
		  }
                }
		jobParams.add(new Parameter("srcTNSAddr", srcTnsAddr));

		// Unlike srcTNSAddr above, the tunnel address always starts from the clone attributes'
		// source TNS address, never from the primary Data Guard address. When a tunnel port is
		// set, the address is rewritten to reach localhost on that port.
		String srcTNSAddrForSSHTunnel = m_cloneAttributes.getSrcTNSAddr();
		if (!StandbyUtil.checkEmpty(m_cloneAttributes.getSrcSSHTunnelPort())) {
			jobParams.add(new Parameter("srcSSHTunnelPort", m_cloneAttributes.getSrcSSHTunnelPort()));
			srcTNSAddrForSSHTunnel = DBCloneUtil.getTNSForSSHTunnel(
					m_cloneAttributes.getSrcTNSAddr(), "localhost", m_cloneAttributes.getSrcSSHTunnelPort());
		}
		jobParams.add(new Parameter("srcTNSForSSHTunnel", srcTNSAddrForSSHTunnel));

		jobParams.add(new Parameter("destTNSAddr", m_cloneAttributes.getDestTNSAddrForDG()));

		// The destination tunnel port itself is not sent as a parameter, only the rewritten
		// address; without a port the plain destination address is passed through unchanged.
		String destTNSAddrForSSHTunnel = m_cloneAttributes.getDestTNSAddrForDG();
		if (!StandbyUtil.checkEmpty(m_cloneAttributes.getDestSSHTunnelPort())) {
			destTNSAddrForSSHTunnel = DBCloneUtil.getTNSForSSHTunnel(
					m_cloneAttributes.getDestTNSAddrForDG(), "localhost", m_cloneAttributes.getDestSSHTunnelPort());
		}
		jobParams.add(new Parameter("destTNSForSSHTunnel", destTNSAddrForSSHTunnel));

		jobParams.add(new Parameter("stbyType", createJob.getStbyType()));
		jobParams.add(new Parameter("stbyTargetName", createBean.getStbyTargetName()));

		jobParams.add(new Parameter("createType", Integer.toString(createBean.getCreateType())));
		if(createBean.getUseBroker())
			jobParams.add(new Parameter("useBroker", "Y"));
		else 
			jobParams.add(new Parameter("useBroker", "N"));
		// usingBroker and useBroker is duplicated. Not able to decide which one to use because
		// behavior of getUseBroker and getUsingBroker is not exactly same.
		jobParams.add(new Parameter("usingBroker", (createBean.getUsingBroker() ? "Y" : "N")));
		
		if(((DGCloneAttributes)m_cloneAttributes).isUseSYSDBAMonCreds())
		{			
			jobParams.add(new Parameter("useSYSDBAMonCreds","Y"));
		}
		else
		{
			jobParams.add(new Parameter("useSYSDBAMonCreds","N"));
		}
		
		if(((DGCloneAttributes)m_cloneAttributes).getAutoDelete())
		{			
			jobParams.add(new Parameter("autoDelete","Y"));
		}
		else
		{
			jobParams.add(new Parameter("autoDelete","N"));
		}
		
		if(((DGCloneAttributes)m_cloneAttributes).getEnableFlashback())
		{			
			jobParams.add(new Parameter("enableFlashback","Y"));
		}
		else
		{
			jobParams.add(new Parameter("enableFlashback","N"));
		}
		
		jobParams.add(new Parameter("isPrmyASM","" + (createBean.getAddBean().isPrmyASM?"Y":"N")));
		// Redo routes are requested only for a 12.1 configuration that uses the broker by either
		// flag.
		jobParams.add(new Parameter("isRedoRoutesReqd",((createBean.getIs120() && 
				(createBean.getUseBroker() || createBean.getUsingBroker()))?"Y":"N")));
		
		// Runs after every context parameter has been added.
		createJob.incrProcess();
	}


	@Override
	protected String getSrcDBCredTarget() {
		return createBean.getPrmyTarget();
	}


	@Override
	protected String getSrcDBCredTargetType() {
		return createBean.getPrmyType();
	}	
	
	
	/**
	 * overriding this since we need to construct paramaeters differently - we need to introduce 
	 * few new parameters which are not in superclass
	 */
	@Override
	public Parameter[] getParameters() throws IOException, Exception
	{
		// Both the bean and the clone attributes are flagged before branching, so the superclass
		// path and the backup only path both see the flag set.
		createBean.setIsOPCConfigSupported(true);
		m_cloneAttributes.setIsOPCConfigSupported(true);
		
		/**
		 * if the job is not for backup-only one, then get the parameters from super class
		 */
		if(!createJob.isBackupOnly())
		{
			return super.getParameters();
		}
		
		InitParamAttributes  initParam = ((DGCloneAttributes)m_cloneAttributes).getInitParametersAttr();		
		
		/**
		 * get the destination control file name
		 */
		String ctlFileName = m_cloneAttributes.getStandbyCtlFileName();		
		
		DatabaseFileAttributes dbFileAttr = m_cloneAttributes.getDatabaseFileAttr();
		
		// This throws NullPointerException if the standby control file name is null; only an empty
		// name falls back to CONTROL_FILE_BACKUP.
		if (ctlFileName.equals("")) {    //the case when clone from backup but not given standby ctl file name
            ctlFileName = "CONTROL_FILE_BACKUP";
		} 
		
		/**
		 * some of the variables making up backup table info
		 */
		String tempSrcBackupSetLocation = m_cloneAttributes.getSrcBsLocation();
		
		// Exactly 19 parameters are written below; adding a parameter without raising this size
		// throws ArrayIndexOutOfBoundsException, and removing one leaves a null slot at the end.
		Parameter[] params = new Parameter[19];
		int index = 0;
		
		// save dynamic job params in repository to be
		// used while creating parameter elements for job
		// also create params for each dynamic value
		getDynamicJobParams();		
		
		params[index++] = new Parameter("clonePurpose", m_cloneAttributes.getClonePurpose());
		
		params[index++] = new Parameter("sourceOracleHome", m_cloneAttributes.getSrcOracleHome());
		params[index++] = new Parameter("sourceOracleSide", m_cloneAttributes.getSrcDbName());
		params[index++] = new Parameter("sourceTempDir", m_cloneAttributes.getSrcBsLocation());
		
		params[index++] = new Parameter("sourcePwdFile", getSrcPasswdFilePath(m_cloneAttributes.getSrcOracleHome(), m_cloneAttributes.getSrcDbName()) );
		params[index++] = new Parameter("sourcePwdFileUsage", m_cloneAttributes.getPasswordFileUsage());
		
		// temp backupset password file name
		params[index++] = new Parameter("srcTempPwdFile", 
			getFullFileName(tempSrcBackupSetLocation, getPasswdFileName(m_cloneAttributes.getSrcOracleHome(), m_cloneAttributes.getSrcDbName()) ));
		
		params[index++] = new Parameter("sourceInitFile", 
			getFullFileName(tempSrcBackupSetLocation, m_cloneAttributes.getSrcPfileName()));
		
		params[index++] = new Parameter("sourceCtlFile",	
			getFullFileName(tempSrcBackupSetLocation, ctlFileName ));
		
		params[index++] = new Parameter("srcBackupPieceNames", 
			getBackupPieceNameArray(m_cloneAttributes.getSrcBsLocation(), 
				getShippedDatafileIDsArray(dbFileAttr),
				getRetainBackupSetFlag() )
			);
		
		// backup archive name
		params[index++] = new Parameter("srcBackupArchName", 
			getFullFileName(m_cloneAttributes.getSrcBsLocation(), "LOG_BACKUP") );
		
		String srcTnsAddr = null;
		if(!LangUtil.isEmpty(createBean.getPmryDGAddress())) {
                  srcTnsAddr = createBean.getPmryDGAddress();
                } else {
		  try {
			  srcTnsAddr = DBJobObject.getConnectDescriptorAgent(createBean.getPrmyTarget(), createBean.getPrmyType(), m_cloneAttributes.getRepConnection());
			  StandbyUtil.logConnectDescriptor(
					  DGCloneObject.class.getName(), 
					  new Object(){}.getClass().getEnclosingMethod().getName(), 
					  srcTnsAddr, 
					  " Constructed using DBJobObject.getConnectDescriptorAgent API",
					  createBean.getPrmyTarget() + " , " + createBean.getPrmyType()
			  );
		  } catch (java.sql.SQLException ex){
			  StandbyUtil.logger.error("Exception occurred while fetching Connect Descriptor for target " + createBean.getPrmyTarget() 
					  + " and type " + createBean.getPrmyType(), ex);
			  srcTnsAddr = m_cloneAttributes.getSrcTNSAddr();
		  }
                }
		params[index++] = new Parameter("srcTNSAddr", srcTnsAddr);
	
		params[index++] = new Parameter("initMaxLogSeqNum", m_maxLogSequenceNum);
		params[index++] = new Parameter("retainBackupSet", getRetainBackupSetFlag());
		params[index++] = new Parameter("datafile_num_array", getShippedDatafileIDsArray(dbFileAttr));
		// This parameter is created without a value; setBackupOneDatafileInput below is handed the
		// perl file content for it, and prepareLargeParams later writes it for the backup only
		// case.
		params[index++] = new Parameter("backupOneDatafileInput"); 
				
		// get the installed pl file content
		String db_clone_pl = DBVerifyRemoteOp.getFileContent( m_cloneAttributes.getOmsPerlClonePath() );
		String clone_util_pl = DBVerifyRemoteOp.getFileContent( m_cloneAttributes.getOmsPerlUtilPath() );
		setBackupOneDatafileInput(db_clone_pl);
				
		// Like backupOneDatafileInput, this parameter carries no value here; setSourcePrepareInput
		// gathers its content and prepareSourcePrepareInput stores it in prepareLargeParams.
		params[index++] = new Parameter("sourcePrepareInput");
		setSourcePrepareInput(initParam,				 
				m_cloneAttributes.getSourceDBPfile(),
				getRetainBackupSetFlag(),
				m_cloneAttributes.getSrcBsLocation(),
				dbFileAttr.getOldExternalFileNames(),
				dbFileAttr.getExternalFileIDs(),
				db_clone_pl,
				clone_util_pl
				);	

		params[index++] = new Parameter("compressBackupFiles", m_cloneAttributes.getCompressBackupFilesFlag());
		
		// Only two versions are told apart: "10" when is10i() holds, otherwise "92". The cast
		// assumes the job of a backup only clone is always a CreateJobBackup; any other CreateJob
		// raises ClassCastException here.
		params[index++] = new Parameter("dbVer", ((CreateJobBackup)(CreateJobBackup)createJob).is10i()?"10":"92");
		return params;
	}
	protected void prepareLargeParams(Connection repConn, String jobId, String execId) throws SQLException
	{
		/**
		 * if this is not a backup only job, then invoke super
		 */
		if (createJob.isBackupOnly())
		{
			prepareSourcePrepareInput(repConn, jobId, execId, false);	
			prepareBackupDatafileInput(repConn, jobId, execId, false);
		}
		else
		{
			super.prepareLargeParams(repConn, jobId, execId);
		}
		
	}
	
	protected void prepareLargeParams(Connection repConn, String jobId, String execId, boolean forUpdate) throws SQLException
	{
		/**
		 * if this is not a backup only job, then invoke super
		 */
		if (createJob.isBackupOnly())
		{
			prepareSourcePrepareInput(repConn, jobId, execId, forUpdate);	
			prepareBackupDatafileInput(repConn, jobId, execId, forUpdate);
		}
		else
		{
			super.prepareLargeParams(repConn, jobId, execId, forUpdate);
		}
		
	}
	
	protected void addDirObjInput(StringBuffer input, DatabaseFileAttributes dbFileAttr)
	{
		//no oracle_directory objects on standby 
		if (createJob.createBean.getIsPhysical())
		{
			if (StandbyUtil.logger.isDebugEnabled()) 
			{
				StandbyUtil.logger.debug("DGCloneObject.addDirObjInput: physical standby; returning");
			}
			return;
		}
		else
		{
			super.addDirObjInput(input, dbFileAttr);
		}
	}
	 /**
     * returns perl code that adds database to grid infrastructure
     *
     * sample code:
     * my $dbRole = 'LOGICAL_STANDBY';
     * my ( $err, $output ) = addDBToGIConfig($giHome, $giHomeType, $oracleHome, $dbUniqueName, 
     *    $dbName, $spFileName, $nodeName, $destPasswordFileInASM, '', $dbRole, $sid, $isDBVerLessThan12c); 
     */
	@Override
	protected String getDBToGIInput()
	{
		// Releases other than 11.2 use the superclass input; only 11.2 gets the standby role
		// inserted.
		if ( !createBean.getIs112() )
		{
			return super.getDBToGIInput();
		}

		// the database role defaults to physical standby
		String role = DB_ROLE_PHYSICAL_STANDBY;
		// The logical check comes before the snapshot check, so logical wins if both flags are
		// set; with neither set, the role stays physical standby.
		if ( createBean.getIsLogical() )
		{
			role = DB_ROLE_LOGICAL_STANDBY;
		}
		else if ( createBean.getIsSnapshot() )
		{
			role = DB_ROLE_SNAPSHOT_STANDBY;
		}

		StringBuffer sb = new StringBuffer();
		sb.append( "my $dbRole = '" ).append( role ).append( "';\n" );
		sb.append( "my ( $err, $output ) = addDBToGIConfig($giHome, $giHomeType, $oracleHome, $dbUniqueName, $dbName, " +
		    "$spFileName, $nodeName, $destPasswordFileInASM, '', $dbRole, $sid, $isDBVerLessThan12c); \n" );

		return sb.toString();
	}

}
