/*
 * Submits a data masking job for a stored masking definition against one database target and
 * returns the job's id. submitMaskingJob opens a target connection with the database credential,
 * loads the definition into a MaskingBean, applies tablespace, PDP, script and seed options, and
 * runs a chain of checks (database privileges, pre and post scripts, script location, seed, host
 * credentials, spool file name), each of which throws on failure. It then submits either a plain
 * masking job or a masking job combined with an export dump set up through ExportDumpBean.
 * dbUserHasMaskingPrivileges turns the definition's flag bits into the arguments of the target
 * permission check.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.bean;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.dbTarget.db.masking.uibean.ExportDumpBean;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingBean;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingJobObject;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emo.trb.eng.TREngTurboReorg;

import org.apache.log4j.Category;

public class MaskingJobMgr
{

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(MaskingJobMgr.class);
             /**
         * The constant represents the index for new tablespace option
         */
        public static final String TABLESPACE_OPT_NEW = "1";
        /**
         * The constant represents the index for default tablespace option
         */
        public static final String OBJECTS_TO_MOVE_DEFAULT = "2";
        /**
         * The constant represents the index for specify table option
         */
        public static final String OBJECTS_TO_MOVE_NEW = "3";
        /** New tablespace to create name */
        public static final String CREATE_NEW_TABLESPACE =
                        "create_new_tablespace";
        /**
         * The request must be non-null, since its locale and servlet context are read before the
         * try block. Every failure inside the try, whether a validation exception thrown here or
         * one from a called helper, is rethrown as a plain Exception whose message starts with the
         * localized ERRMSG_SUBMIT_JOB_EXCEPTION text, so callers cannot branch on the original
         * exception type.
         */
        public String submitMaskingJob(HttpServletRequest request,
                                           Connection reposCon,
                                           String maskingDfn,
                                           EMCredentialReference dbCredsRef,
                                           EMCredentialReference hostCredsRef,
                                           boolean createNewTbps,
                                           String tbspName,
                                           String objectsToMove,
                                           String pdpName,
                                           String runAs,
                                           String profile,
                                           String hostUserName,
                                           String formattedHostUserName,
                                           String hostPassword,
                                           String scriptFileLocation,
                                           String scriptFileName,
                                           String seed,
                                           String submitdumpjob,
                                           String dumpFileName,
                                           String dumpDirectory,
                                           String maxSize,
                                           String numThread,
                                           String exportOption,
                                           String dumpLog,
                                           String dumpEnc,
                                           String dumpComp,
                                           String dumpEncPwd,
                                           String targetName,
                                           String targetType)
                        throws Exception
        {
            String[] execIds = null;
            Locale      locale = request.getLocale();
            ServletContext context = request.getServletContext();
            // Messages come from the DataMaskingMsg bundle in the request's locale; this lookup
            // sits outside the try, so a failure here is not wrapped.
            ResourceBundle dmrb = ResourceBundle.getBundle(
                            DataMaskingMsg.class.getName(), locale);
            EMConnection targetConn = null;
            try
            {
                ScheduleBean scheduleBean = new ScheduleBean( );
                // Immediate, one-time schedule with no repeat, attached to the job object further
                // down.
                scheduleBean.init( "now", "oneTimeOnly", "indefinite", -1, null,
                                                   null, 0, 0, true );
                scheduleBean.set5MinuteAccuracy( );
                scheduleBean.setShowTimeZone( false );
                scheduleBean.setShowOneTimeOnlyRepeatTypeSB( false );
                scheduleBean.setShowDurationSB( false );
                scheduleBean.setUseLocaleDateFormat( true );
                // 3 selects the submit masking phase
                MaskingBean bean = new MaskingBean(request, context, 3);
                // Only the first element, the definition GUID, is used; it keys the definition
                // copy, the pre and post script lookup and the export bean.
                String[] arr = MaskingScriptGenerator.retriveGuidAndTargetInfo(reposCon, maskingDfn);
                String dfnGuid = arr[0];
                // Opened with the database credential and owned by this method: the finally block
                // closes it on every path, including failures after submission.
                targetConn =  DBSQLUtil.getTargetConnection(targetType, targetName,  dbCredsRef.getCredential());
                bean.setTargetName(targetName);
                bean.setTargetType(targetType);
                bean.setTargetConnection(targetConn);
                MaskingScriptGenerator.copyDefinitionByGuid(bean, dfnGuid);
                // Target name, type and connection are set again after copyDefinitionByGuid so the
                // bean ends up pointing at the requested target whatever the copy wrote into those
                // fields.
                bean.setTargetName(targetName);
                bean.setTargetType(targetType);
                bean.setTargetConnection(targetConn);
                bean.setScheduleType("i");
                // createNewTbps selects option "1"; otherwise a non-null tablespace name selects
                // option "c" together with the objects-to-move option and that name; with neither,
                // no tablespace option is set here.
                if (createNewTbps)
                {
                    bean.setIndexesTablespaceOption(TABLESPACE_OPT_NEW);
                }
                else
                {
                    if ( tbspName != null )
                    {
                        bean.setIndexesTablespaceOption("c");
                        bean.setObjectsToMoveOption(objectsToMove);
                        bean.setTbspName(tbspName);
                    }
                }
                PDPRuntime pdpRuntime = null;
                // A PDP runtime is built only when both pdpName and runAs are given, carrying the
                // fixed plugin, functionality, job type and job name properties, the PDP and
                // run-as values, and PROFILE only when non-empty; otherwise it stays null, which
                // also switches off the pre and post script checks below.
                if(pdpName != null && runAs != null )
                {
                    pdpRuntime = new PDPRuntime();
                    NVProperty plugin = new NVProperty( "PLUGIN" , "core" );
                    NVProperty functionality = new NVProperty( "FUNCTIONALITY", "jobsystem" );
                    NVProperty jobType = new NVProperty( "JOBTYPE", "jobtype" );
                    NVProperty jobName = new NVProperty( "JOBNAME", "jobname" );
                    NVProperty empdp = new NVProperty( "EMPDP", pdpName );
                    NVProperty runAsProp = new NVProperty( "RUNAS", runAs );

                    pdpRuntime.addPDPProperty( plugin );
                    pdpRuntime.addPDPProperty( functionality );
                    pdpRuntime.addPDPProperty( jobType );
                    pdpRuntime.addPDPProperty( jobName );
                    pdpRuntime.addPDPProperty( empdp );
                    pdpRuntime.addPDPProperty( runAsProp );
                    if(profile != null && !"".equals(profile))
                    {
                        NVProperty profileProp = new NVProperty( "PROFILE",profile);
                        pdpRuntime.addPDPProperty( profileProp );
                    }
                    pdpRuntime.setTrusted( true );
                }
                bean.setPDPRuntime(pdpRuntime);
                // Receives pdpName even when no runtime was built, for example when runAs is null.
                bean.setPDPType(pdpName);
                bean.setHostUsername(hostUserName);
                bean.setFormattedHostUsername(formattedHostUserName);
                bean.setHostPassword(hostPassword);
                
                    // Privileges are checked on the target connection before scripts or
                    // credentials; a false result, including one caused by an exception inside the
                    // check, stops submission.
                    if ( !dbUserHasMaskingPrivileges(bean.getMaskFlags(), targetConn, locale,
                        targetType) )
                    {
                        throw new IllegalAccessException("Invalid Db user, Insufficient privileges to run the script");
                    }
                
                // Element 0 is the definition's pre-masking script and element 1 its post-masking
                // script; either being non-empty is rejected while a PDP runtime is in use.
                StringBuffer prePostMaskingScript[] =
                        CommandQueryHandler.instance().readPrePostMaskingScript(reposCon, dfnGuid);
                if ( pdpRuntime != null && prePostMaskingScript[0] != null
                                && prePostMaskingScript[0].length( ) > 0 )
                {
                    String errMsg = CMUIUtils.getDisplayString(dmrb, "ERR_PRE_MASK_SCRIPT_WITH_PDP");
                    throw new IllegalArgumentException(errMsg);
                }
                if ( pdpRuntime != null && prePostMaskingScript[1] != null
                                && prePostMaskingScript[1].length( ) > 0 )
                {
                    String errMsg = CMUIUtils.getDisplayString(dmrb, "ERR_POST_MASK_SCRIPT_WITH_PDP");
                    throw new IllegalArgumentException(errMsg);
                }
                // Script location and name must be given together or not at all; only when both
                // are present do they set the bean's script directory and name.
                if ( (scriptFileLocation == null && scriptFileName != null)
                                || (scriptFileLocation != null && scriptFileName == null) )
                {
                    throw new IllegalArgumentException("Script fetch error");
                }
                if ( scriptFileLocation != null && scriptFileName != null )
                {
                    bean.setScriptDirectory(scriptFileLocation);
                    bean.setScriptNameOnly(scriptFileName);
                }
                // When the definition needs a seed, a null or empty seed is rejected; a seed of
                // only spaces passes both checks and is trimmed to an empty string before hashing.
                if (bean.isRenderSeedField( ) && seed == null)
                {
                    throw new IllegalArgumentException("Missing seed string.");
                }
                if (bean.isRenderSeedField( ) && seed != null && seed.length( ) == 0)
                {
                    throw new IllegalArgumentException("Missing seed string.");
                }
                // "-1" is also the failure result of getSeedHashValue; when no seed field is
                // rendered, setSeedNumber is never called.
                String seedNumber = "-1";
                Category c_log = Category.getInstance(MaskingJobMgr.class);
                if ( bean.isRenderSeedField( ) )
                {
                    seedNumber = MaskingUtils.getSeedHashValue(seed.trim( ), c_log);
                    if ( seedNumber.equals("-1") )
                    {
                        String errMsg = CMUIUtils.getDisplayString(dmrb, "UNABLE_TO_USE_SEED");
                        throw new IllegalArgumentException(errMsg);
                    }
                    bean.setSeedNumber(seedNumber);
                }
                MaskingJobObject job = new MaskingJobObject(bean);
                job.setHostCredsRef(hostCredsRef);
                job.setDbCredsRef(dbCredsRef);
                job.setScheduleBean(scheduleBean);
                // verifyHostCredentials returns a status string and puts detail text under
                // VerifyError in this table; any status other than AUTHENTICATED aborts
                // submission.
                Hashtable errors = new Hashtable( );
                boolean invalidHostCred = false;
                boolean noDirOrFilePerm = false;
                String retErr = null;
                PageInfo pageInfo = new PageInfo(null,null,null,context,request,null);
                retErr = MaskingUtils.verifyHostCredentials(pageInfo, reposCon,
                                job, hostCredsRef, errors, true);
                if ( !retErr.equals("AUTHENTICATED") )
                {
                    String errMsg = (String)errors.get("VerifyError");
                    // The assignments inside the condition record which status matched:
                    // ERR_HOST_CREDS yields an IllegalAccessException with the host-credential
                    // message plus detail, and ERRMSG_SCRIPT_INFO_VALIDATION_ERROR one with the
                    // script-validation message; by short-circuiting, noDirOrFilePerm is only
                    // assigned when the first test fails.
                    if ((invalidHostCred = retErr.equals("ERR_HOST_CREDS"))
                                    || (noDirOrFilePerm = retErr.equals("ERRMSG_SCRIPT_INFO_VALIDATION_ERROR"))
                                    || (retErr == null))
                    {
                        if ( invalidHostCred )
                        {
                            throw new IllegalAccessException(dmrb.getString("ERR_HOST_CREDS") + errMsg);
                        }
                        else if ( noDirOrFilePerm )
                        {
                            throw new IllegalAccessException(CMUIUtils.getDisplayString(dmrb, "ERRMSG_SCRIPT_INFO_VALIDATION_ERROR",
                                    new String[] {errMsg}));
                        }
                        else
                        {
                            throw new Exception(CMUIUtils.getDisplayString(dmrb, "INTERNAL_ERROR_OCCURRED",
                                    new String[] {errMsg}));
                        }
                    }
                    // Any other non-authenticated status is reported as an internal error carrying
                    // the VerifyError detail.
                    throw new Exception(CMUIUtils.getDisplayString(dmrb, "INTERNAL_ERROR_OCCURRED",
                            new String[] {errMsg}));
                }
                // A spool file name is required before either submission path, though only the
                // plain masking path passes it on.
                String spoolFileName = bean.getSpoolFileNameFromRepositoryScript( );
                if ( spoolFileName == null )
                {
                    throw new IllegalArgumentException(dmrb.getString("ERRMSG_UNABLE_TO_GET_SPOOL_FILE_NAME"));
                }
                // Only "y", in any case, selects the combined export-dump job; any other value or
                // null submits masking alone.
                if ( submitdumpjob!=null && submitdumpjob.equalsIgnoreCase("y"))
                {
                    ExportDumpBean exbean = new ExportDumpBean(request, context);
                    exbean.setTargetConnection(targetConn);
                    exbean.setGuid(dfnGuid);
                    try
                    {
                        // A failure to load the directory object list is printed and otherwise
                        // ignored, so setup continues with the caller's directory object.
                        exbean.initDirObjList( );
                    }
                    catch(Throwable e)
                    {
                        e.printStackTrace();
                        if(s_log.isDebugEnabled())
                            e.printStackTrace();
                    }
                    exbean.setExportFileName(dumpFileName);
                    exbean.setDbDirObject(dumpDirectory);
                    // The bundle location later given to the job is this path resolved from the
                    // chosen directory object.
                    exbean.setSubsetDirLocation(exbean.getDirPath(exbean.getDbDirObject( ),
                                      "DB_DIR_OPTION"));
                    exbean.setMaxFileSize(maxSize);
                    exbean.setMaxThreads(numThread);
                    exbean.setExportOption(exportOption);
                    // A null dumpLog turns log generation off; any other value turns it on and
                    // becomes the log file name.
                    if ( dumpLog == null )
                    {
                        exbean.setGenerateLog(false);
                    }
                    else
                    {
                        exbean.setGenerateLog(true);
                        exbean.setLogFileName(dumpLog);
                    }
                    // Encryption and compression are on only for "y" in any case and off for any
                    // other value.
                    if ( dumpEnc.equalsIgnoreCase("y") )
                    {
                        exbean.setEnableEncryption(true);
                    }
                    else
                    {
                        exbean.setEnableEncryption(false);
                    }
                    if ( dumpComp.equalsIgnoreCase("y") )
                    {
                        exbean.setEnableCompression(true);
                    }
                    else
                    {
                        exbean.setEnableCompression(false);
                    }
                    // Export parameters are written through the repository connection before the
                    // job is submitted.
                    exbean.prepareAndLoadParamsSql(reposCon);
                    job.setBundleLocation(exbean.getSubsetDirLocation( ));
                    job.setDumpEncPwd(dumpEncPwd);
                    // A fresh table is passed so only the dump submission's own
                    // DIR_CREATION_FAILED entry is checked; a blank entry counts as no error.
                    errors = new Hashtable( );
                    execIds = job.submitDumpMaskingJob(pageInfo.getServletRequest(),
                                                    pageInfo.getServletContext( ), exbean, errors);
                    String errMsg = (String)errors.get("DIR_CREATION_FAILED");
                    if ( errMsg!=null && !errMsg.trim().equals(""))
                    {
                        throw new Exception(dmrb.getString("ERRMSG_SUBMIT_JOB_EXCEPTION") + errMsg);
                    }

                }
                else
                {
                    execIds = job.submitMaskingJob(pageInfo, spoolFileName);
                }
                
                // index 1 holds the masking job id
                if ( execIds[1] == null
                                ||  execIds[1].trim( ).length() == 0)
                {
                        throw new Exception(dmrb.getString("ERRMSG_UNABLE_TO_SUBMIT_MASKING_JOB"));
                }
            }
            catch (Exception e)
            {
                // The stack trace is logged only at debug level; the rethrown message appends the
                // original exception's toString to the localized prefix.
                if(s_log.isDebugEnabled())
                {
                    s_log.debug("job submission failed" + e);
                    s_log.error(e, e);
                }
                throw new Exception(dmrb.getString("ERRMSG_SUBMIT_JOB_EXCEPTION") + e);
            }
            finally
            {
                // A close failure is only logged, so it never replaces the method's result or
                // exception.
                if (targetConn != null )
                  try {
                      targetConn.close();
                  }
                  catch (SQLException sqle)
                  {
                      s_log.error("Error closing target connection", sqle);
                  }
            }
            // The check above guarantees this value is non-blank.
            return execIds[1];
        }
	
        /**
         * Checks if database user has the privilege to enable masking features
         *
         * @param maskFlags masking option flags of the definition
         * @param targetConn connection to the target database
         * @param locale locale for messages
         * @param targetType type of the target
         * @return true if the user has the required privileges, false otherwise
         */
        public static boolean dbUserHasMaskingPrivileges(long maskFlags,
                        EMConnection targetConn, Locale locale, String targetType)
        {
            // Any exception from the permission check is treated as missing privileges.
            boolean hasPrivs = false;
            try
            {
                // Bit 0x10 clear makes useRandom true, and either 0x20 or 0x40 set makes recompile
                // true; for example maskFlags 0x30 gives useRandom false and recompile true, while
                // 0x0 gives useRandom true and recompile false.
                boolean useRandom = (maskFlags & 0x10L) == 0;
                boolean recompile = ((maskFlags & 0x20L) != 0
                                || (maskFlags & 0x40L) != 0);
                hasPrivs = TREngTurboReorg.checkMaskPermissions(targetConn, locale,
                                useRandom, recompile, targetType);
            }
            catch (Exception e)
            {
                hasPrivs = false;
            }
            return hasPrivs;
        }
}
