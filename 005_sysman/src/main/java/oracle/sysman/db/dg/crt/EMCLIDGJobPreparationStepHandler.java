/*
 * Prepares a standby-database creation job from the string parameters a command-line job passes
 * in. preVerifyInputParameters reads those parameters into fields and applies defaults, resolves
 * credential references for the source database, source host, destination host and Windows-service
 * host, and returns a status code: 0 for success, 1 for missing or invalid input, 2 for too many
 * multiplexed locations and 7 for a repository SQL failure. initializeBean relies on those fields.
 * It feeds them into a CreateBean in a fixed order, runs the source database checks, and then
 * validates pages 1 to 6 in turn, reusing one Hashtable of errors that goes to processError after
 * each check. doCreateStandbyJobPreparation takes the validated beans, builds the clone
 * attributes, rewrites the network configuration, registers the job parameters and then hands
 * control to the base class.
 */
package oracle.sysman.db.dg.crt;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.db.util.dbclone.DBCloneBeanValidator;
import oracle.sysman.db.util.dbclone.DBCloneController;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;
import oracle.sysman.emo.util.dbclone.xml.TemplateManager;
import oracle.sysman.emo.util.rec.RecUtils;

//
// DONOT use the star import 
// 
//

/**
 * JobPreparationStepHandler to parse input parameter and call NG CreateBean
 * to buid CreateConfig and invoke doCreateStandbyJobPreparation
 *
 */
public class EMCLIDGJobPreparationStepHandler extends DGJobPreparationStepHandler
        implements CommandExecutor,LongRunningCommand 
{

    /**
     * Message bundle for clone messages, looked up with a null locale argument; in this class it
     * is read only for the error about too many multiplexed locations.
     */
    private ResourceBundle      m_bundle    = NLSUtil.getBundle(DBCloneCommonMsg.class.getName(), null);    

    //
    // Create Helper specific input parameters
    //
    private String              storageType; 
    /**
     * Used as a file-system or Exascale database area, or as the disk group for data files in the
     * ASM branch of initializeBean.
     */
    private String              databaseArea; 
    /**
     * Used as the recovery area and the standby archive destination; in the ASM branch it is
     * applied only when databaseArea is also given.
     */
    private String              recoveryArea; 
    /**
     * Read from the "listenerPort" parameter and also copied into the inherited destPort; the bean
     * receives it only when the listener selection is DEST_DB_HOME.
     */
    private String              destListenerPort;
    
    /**
     * The staging locations reach the bean only when useDuplicate is false.
     */
    private String              srcStagingArea;
    private String              destStagingArea;
    
    //
    // ASM Specific input params
    //
    private String             asmSysPwd;
    /**
     * ASM user and role are passed to the bean only when non-empty, and only in the ASM storage
     * branch.
     */
    private String             asmUser; 
    private String             asmRole; 
    /**
     * Taken from sourceTargetName, and it becomes the destination host when no destination host is
     * given.
     */
    private String             sourceHostName; 
    /**
     * Raw "useDuplicate" text. An empty value still means duplicate, but the pre-11g rejection
     * fires only when this text is non-empty.
     */
    private String             useDuplicateStr;
    /**
     * Channel count as text, set to "2" when the parameter is absent, and applied only when
     * duplicating.
     */
    private String             noOfAllocatedChannels; 
    private String             multiplexedLocsStr;
    /**
     * Normalised to "" when it is empty or the literal text "null".
     */
    private String             rtuPwd;
    /**
     * Comma-split form of multiplexedLocsStr. It is null when no text is given and holds at most
     * five entries once preVerifyInputParameters returns 0.
     */
    private String             []multiplexedLocs;
    private boolean            useDuplicate;
    

    /**
     * True only for "Y" or "YES" in any case; false when the parameter is absent.
     */
    private boolean         isAddCloneDBtoGI;       // add cloned database target to GI config?

    /**
     * Derived through getLocale after localeString has been set or defaulted, and used for
     * target-existence checks and the bean locale.
     */
    private Locale                  locale;

    /************************** PRE-REQUISITE: INITIALIZATION **************************/
    @SuppressWarnings({ "unchecked", "deprecation" })
    @Override
    protected void initializeBean() throws Exception
    {
        // A VxxStandbyException from any step has its errors processed and is then rethrown; other
        // exceptions propagate without that handling.
        try 
        {
            //
            // Initialize Create Objects
            //
            createBean =  new CreateBean(m_repConn, m_sourceDBConn, true);

            // By this point storageType has been normalised to FILE_SYSTEM, ASM_STORAGE or the
            // value as given, such as EXASCALE.
            createBean.setStorageType(storageType);
            createBean.setBeanLocale(locale);

            createBean.setSrcSSHTunnelPort(sourceSSHTunnelPort);
            createBean.setDestSSHTunnelPort(destSSHTunnelPort);

            createBean.setSrcForwarderCredentials(sourceForwarderCreds);
            createBean.setDestForwarderCredentials(destForwarderCreds);

            createBean.setIsOPCConfigSupported(true);

            //
            // Needed for Cluster
            //
            createBean.setRtuPwd(rtuPwd);
    
			// tdePassword arrives as "" rather than null when it was not supplied or was the
			// literal "null".
			createBean.setTdePassword(tdePassword);
			createBean.setWalletLocation(walletLocation);

            //
            // Initialize Create Bean Objects
            //
            // Step 1: Check the primary target database.
            //
            Hashtable errors = new Hashtable();
            // Errors found here land in the shared errors table, which is reused by every later
            // check in this method.
            DBCloneController._isTargetDb11gNotRac(createBean, m_sourceDBConn, getSourceDBTargetName(), 
                                                   createBean.getCloneBundle(), errors);

            processError(errors);
              

            //
            // Step 2: Initialize target properties
            //
            // Check if Source DB is RAC 
            boolean isRAC = false;

            // RAC is decided by the credential target type alone; sourceDBTargetType plays no part
            // here.
            if(sourceDBCredTargetType.equalsIgnoreCase("rac_database"))
            {
                // can be a RAC database
                isRAC = true;
            }

            //
            // Set up beanPrmyCreds and the source DB name before calling setPrmyTarget
            //
            if (isRAC)
            {
                // The array layout is fixed: index 0 username, 1 password, 2 connecting role, 3
                // connection descriptor, all read from the open source connection.
                String[] creds = new String[4];

                creds[0] = m_sourceDBConn.getUsername();
                creds[1] = m_sourceDBConn.getPassword();
                creds[2] = m_sourceDBConn.getConnectingRole();
                creds[3] = m_sourceDBConn.getConnectionDescriptor();

                createBean.setBeanPrmyCreds(creds);
                createBean._setSrcDbName(sourceDBTargetName);

                // RAC registers the credential target as the primary, while a single instance
                // registers the database target name and type.
                createBean.setPrmyTarget(sourceDBCredTargetName, sourceDBCredTargetType, true);
            }
            else
            {
                createBean.setPrmyTarget(sourceDBTargetName, sourceDBTargetType, true);
            }

            //
            // Create Type 
            //
            createBean.setCreateTypeStr(createType); //createType = 1, physical; 2 logical

            //
            // Please DONOT change the sequence of the bean initialization
            //
            if(!useDuplicate)
            {
                // Staging locations and the channel count are exclusive: staging uses the source
                // and destination areas, duplicate uses only the channel count.
                createBean.setSrcBsLocation(srcStagingArea);
                createBean.setDestBsLocation(destStagingArea);
            }
            else
            {
                createBean.setNoOfAllocatedChannels(noOfAllocatedChannels);
            }
            
            createBean.setIsRac(isRAC);

            // The version string is compared against "11.0.0.0.0"; for example "10.2.0.4.0"
            // compares lower, so isTarget11g stays false.
            String targetDBVersion = (m_sourceDBConn).getDBVersion();
            boolean isTarget11g     = false;
            if( TemplateManager.compareVersion(targetDBVersion, "11.0.0.0.0") >= 0 )
            {
                isTarget11g = true;
            }
            createBean.setIs11gOrHigher(isTarget11g);

            // Duplicate cloning is not supported before 11g
            if( !(StandbyUtil.checkEmpty(useDuplicateStr)) && useDuplicate )
            {   
                // Because an empty useDuplicateStr also sets useDuplicate, an omitted parameter on
                // a 10.2 database passes this check, while an explicit "Y" throws.
                if( isTarget11g == false)
                    throw new VxxStandbyException(createBean.getCloneBundle().getString("DUPLICATE_NOT_SUPPORTED_PRE_11G"));
            }

            if ( StandbyUtil.checkEmpty( listenerSelection )  )
            {
                // The default depends on the version: "11.2.0.3.0" gives GRID_INFRA and
                // "11.1.0.7.0" gives DEST_DB_HOME. An explicit selection is kept unchanged.
                if ( TemplateManager.compareVersion(targetDBVersion, "11.2.0.0.0")>=0 )
                    listenerSelection = "GRID_INFRA";
                else
                    listenerSelection = "DEST_DB_HOME";
            }
            createBean.setListenerSelection(listenerSelection);

            //
            // create Bean Cloning Specific Intialization
            //
            createBean.setContextTarget(sourceDBTargetName, sourceDBTargetType);

            //
            // Add Bean Objects.
            //
            createBean.initAddBean();

            //
            // set Standby Name
            //
            createBean.setSpName(spName);

            //
            // source creds
            //
            createBean.setSrcHostCredRef(srcHostCredRef); 
            createBean.setSrcDBCredRef(srcDBCredRef); 

            //
            // Set the source host name
            //
            createBean.setHostName(sourceHostName); 

            // Any errors from this call are not processed until after the open-mode check below,
            // so both are reported together.
            createBean.setSrcDbHostName(errors);

            createBean.setDestHostCredRef(destHostCredRef);
            createBean.setWinSvcHostCredRef(winSvcHostCredRef);

            //
            if(createBean.getListenerSelection().equals("DEST_DB_HOME"))
            {
                // Under GRID_INFRA the destination listener name and port are not set on the bean
                // here.
                createBean.setListenerName(destListenerName);
                createBean.setListenerPort(destListenerPort);
            }

            //
            // Specific to listener selection
            //
            if(listenerHost != null)
            {
            	// The listener host is applied only when the parameter was present.
            	createBean.setListenerHostName(listenerHost);
            }

            //
            // Clone via duplicate or staging
            //

            createBean.setNewCloneType(useDuplicate ? "DUPLICATE" : "STAGING");

            //
            // Command Line Flags
            //
            createBean.setUseSYSDBAMonCreds(useSYSDBAMonCreds);
            createBean.setUseBroker(useBroker);
            createBean.setAddClonedDbToGIConfig(isAddCloneDBtoGI);
            
            // 
            // Set up flashback
            //
            createBean.checkFlashback(); 
            
            // Set for every job prepared here.
            createBean.setAutoDelete(true);

            //
            // Create Config Bean Objects
            //
            createConfigBean = createBean.getAddBean();

            // Whether a broker configuration already exists decides both add-site mode on the
            // config bean and the bean's usingBroker flag.
            boolean isDGBrokerConfigExisting = StandbyUtil.doesDGConfigExist(m_sourceDBConn, 
                                                                            sourceDBCredTargetName,
                                                                            sourceDBCredTargetType,
                                                                            srcDBCredRef, srcHostCredRef,
                                                                            m_manager.getServletContext(), m_repConn, createBean.getBundle());
            
            createConfigBean.setIsAddSite(isDGBrokerConfigExisting);

            createBean.setPmryDGAddress(createBean.getPmryDGAddress());

            createBean.setUsingBroker(isDGBrokerConfigExisting);
            
        	if(sourceSSHTunnelPort != null )
        	{
        		// With a source tunnel port, the primary address is replaced by a TNS address that
        		// points at localhost and that port. It must come after the assignment above, or
        		// that assignment would undo it.
        		createBean.setPmryDGAddress(DBCloneUtil.getTNSForSSHTunnel(getSrcTNSAddress(), "localhost", sourceSSHTunnelPort));
        	}

            //
            // Step: 2.5 Do validations for Source Information.
            //
            DBCloneController.checkTargetDBOpenMode(createBean, errors, createBean.getCloneBundle()); 
            // Each source validation is followed by processError on the shared table, so its
            // findings are handled before the next check adds more.
            processError(errors);

            DBCloneController.checkTargetDBisRepositoryDB(null, createBean, errors, createBean.getCloneBundle());
            processError(errors);

            DBCloneController.checkReadOnlyTbs(createBean, errors, createBean.getCloneBundle());
            processError(errors);

            DBCloneController.checkOfflineDbfOnlineTbs(createBean, errors, createBean.getCloneBundle());
            processError(errors);

            // setUniqueSequence reports through the same table, so it is processed right away.
            createBean.setUniqueSequence(errors); 
            processError(errors);
            
            createBean.setPerlLocationOnOMS(DBVerify.getOMSPerlPath(m_manager.getServletContext(), null));  

            // The source defaults must be set before the destination ones, because the destination
            // Oracle home below may fall back to the source Oracle home they supply.
            createBean.setDefaultBeanProperties(errors, "source");
            processError(errors);

            createBean.setSelectedHostOH(destHostName);
            
            // 
            // If we do not have the Destination OracleHome set so 
            // set it here to the Source Oracle Home
            //
            if(StandbyUtil.checkEmpty(destOracleHome))
            {
            	// For example, with no destOracleHome parameter the destination uses the same home
            	// path as the source.
            	destOracleHome = createBean.getSrcOracleHome();
            }

            createBean.setHostOH(destOracleHome);
            
            createBean.setDefaultBeanProperties(errors, "destination");
            processError(errors);

            //
            //  Add Config Beans Validation Objects
            //
            // Hit the Page1, Page2, Page3, Page4, Page 5 and Page 6
            //
            // Page 1
            //
            createBean.setPage(1);
            // Each validation is preceded by setPage, and for pages 3 to 6 also by setPageName.
            // The storage and listener settings must be in place before the page that checks them.
            createConfigBean.validatePage1();

            //
            // Page 2
            //
            createBean.setPage(2);
            createConfigBean.validatePage(2);

            //
            // Page 3
            //
            createBean.setPageName("database/dbclone/dbClone_SourceOptions");
            createBean.setPage(3);
            createConfigBean.validatePage(3);

            //
            // Page 4
            //
            createBean.setDestSid(destOracleSid);
            // The destination SID has to be set before page 4 is validated.
            createBean.setPageName("database/dbclone/dbClone_SelectDest");
            createBean.setPage(4);
            createConfigBean.validatePage(4);

            //
            // Page 5
            //
            //
            // Differentiates by ASM, filesystem and exascale
            // 
            if (createBean.getStorageType().equalsIgnoreCase("FILE_SYSTEM")) 
            {
                if(!StandbyUtil.checkEmpty(databaseArea))
                {
                    createBean.setDatabaseArea(databaseArea);
                }

                if(!StandbyUtil.checkEmpty(recoveryArea))
                {
                    // The recovery area is also used as the standby archive destination.
                    createBean.setStbyArchDest(recoveryArea);
                    createBean.setRecoveryArea(recoveryArea);
                }

                if (multiplexedLocs != null)
                {
                    // Locations fill OMF slots in input order; for example "/u01/a,/u02/b" sets
                    // slot 1 to "/u01/a" and slot 2 to "/u02/b". Slot 5 is reached only at exactly
                    // five entries, the limit preVerifyInputParameters enforces.
                    int length= multiplexedLocs.length;

                    if(length >= 1)
                    {
                        createBean.setLocationOmf_1(multiplexedLocs[0]);
                    }

                    if(length >= 2)
                    {
                        createBean.setLocationOmf_2(multiplexedLocs[1]);
                    }

                    if(length >= 3)
                    {
                        createBean.setLocationOmf_3(multiplexedLocs[2]);
                    }

                    if(length >= 4)
                    {
                        createBean.setLocationOmf_4(multiplexedLocs[3]);
                    }

                    if(length == 5)
                    {
                        createBean.setLocationOmf_5(multiplexedLocs[4]);
                    }
                }
            } 
            else if (createBean.getStorageType().equalsIgnoreCase("EXASCALE"))
            {
                if (!LangUtil.isEmpty(databaseArea)) 
                {
					createBean.setDatabaseArea(databaseArea);
				}
				
				if (!LangUtil.isEmpty(recoveryArea)) 
                {
					createBean.setStbyArchDest(recoveryArea);
					createBean.setRecoveryArea(recoveryArea);
				}
				
				if (!LangUtil.isEmpty(multiplexedLocs))
                {
					// Exascale fills the same OMF slots in the same order as the file-system
					// branch.
					int length = multiplexedLocs.length;

					if (length >= 1) 
                    {
						createBean.setLocationOmf_1(multiplexedLocs[0]);
					}

					if (length >= 2) 
                    {
						createBean.setLocationOmf_2(multiplexedLocs[1]);
					}

					if (length >= 3) 
                    {
						createBean.setLocationOmf_3(multiplexedLocs[2]);
					}

					if (length >= 4) 
                    {
						createBean.setLocationOmf_4(multiplexedLocs[3]);
					}

					if (length == 5) 
                    {
						createBean.setLocationOmf_5(multiplexedLocs[4]);
					}
				}
            } 
            else
            {
                // The ASM path assumes an ASM instance exists and points the bean at the source
                // database target before it loads the ASM defaults.
                createBean.setIsASMInstanceExist(true);


                createBean.setTargetDbName(sourceDBTargetName);
                createBean.setType(sourceDBTargetType);

                createBean.setDefaultBeanProperties(null, errors);

                // asmSysPwd is passed even when null, unlike the user and role, which are set only
                // when non-empty.
                createBean.setSysPassword(asmSysPwd);
                if(!LangUtil.isEmpty(asmUser))
                {
                    createBean.setAsmUsername(asmUser);
                }
                
                if(!LangUtil.isEmpty(asmRole))
                {
                    createBean.setAsmRole(asmRole);
                }

                processError(errors);


                createBean.setMoreDefaultBeanProperties(errors);
                processError(errors);

                // The connection service is fetched from the servlet context and handed to the
                // bean for its ASM lookups.
                ConnectionService connSrv = (ConnectionService) 
                    ServiceUtil.getService(m_manager.getServletContext(), 
                                           ConnectionService.class.getName());

                createBean.setConnectionService(connSrv);

                // With databaseArea given, it names the data-file disk group and recoveryArea is
                // optional. Without it, default disk groups are chosen and recoveryArea is not
                // used at all.
                if (!StandbyUtil.checkEmpty(databaseArea))    
                {
                    createBean.setDiskGroupForDF(databaseArea);
                    createBean.setDefaultDatafileLocationsForCustomization();
                    if(!StandbyUtil.checkEmpty(recoveryArea))
                    {                
                        createBean.setDiskGroupForRF(recoveryArea);
                    }

                    createBean.setIsDefaultDiskGroupsSet(true);  
                }
                else
                {
                    createBean.setDefaultDiskGroupsForLovs(errors);
                    processError(errors);
                }

                // In the ASM branch locations go to the plain location slots, and setMultiplexLocs
                // is called after they have been filled.
                if (multiplexedLocs != null)
                {
                    int length= multiplexedLocs.length;

                    if(length >= 1)
                    {
                        createBean.setLocation_1(multiplexedLocs[0]);
                    }

                    if(length >= 2)
                    {
                        createBean.setLocation_2(multiplexedLocs[1]);
                    }

                    if(length >= 3)
                    {
                        createBean.setLocation_3(multiplexedLocs[2]);
                    }

                    if(length >= 4)
                    {
                        createBean.setLocation_4(multiplexedLocs[3]);
                    }

                    if(length == 5)
                    {
                        createBean.setLocation_5(multiplexedLocs[4]);
                    }

                    createBean.setMultiplexLocs();
                }

            }

            //page 5
            createBean.setPageName("database/dbclone/dbClone_DestOptions");
            // Page 5 is validated only after the storage settings above are in place.
            createBean.setPage(5);
            createConfigBean.validatePage(5);

            //
            // page 6
            //
            createBean.setPageName("database/dbclone/dbClone_DestConfig");
            createBean.setPage(6);
            createConfigBean.validatePage(6);

            createBean.setOracleBase(createBean.getOracleBase());
            // Wallet validation runs last, after all page validations have passed.
            validateWalletLocation();
        } 
        catch (VxxStandbyException vxxExcp)
        {
            // The exception's own error table is processed before the exception is rethrown to the
            // caller.
            processError(vxxExcp.errors);
            throw vxxExcp;
        } 
    } // initializeBean


    //
    // Builds the DGCloneObject and its job parameters, then continues
    // with the base class preparation
    //
    @Override
	protected void doCreateStandbyJobPreparation() throws Exception
    {

        // Relies on createConfigBean and createBean already being set up by initializeBean.
        createConfigBean.setPrivateRepConnection(m_repConn);

        //
        // standbyTargetName is an optional argument 
        //
        createConfigBean.setStbyTargetName(stbyTargetName);

        //
        // Set new target DB name
        createBean.setRegisterDBName(stbyTargetName); //for supporting providing new database name
    	
        // The domain name comes from the source database's db_domain parameter, and the tunnel
        // ports and wallet location are copied from the fields.
        dgCloneAttr = createConfigBean.getDGCloneAttributes();
    	dgCloneAttr.setDomainName(m_sourceDBConn.getDatabaseParameter("db_domain"));
        dgCloneAttr.setSrcSSHTunnelPort(sourceSSHTunnelPort);
    	dgCloneAttr.setDestSSHTunnelPort(destSSHTunnelPort);
        dgCloneAttr.setWalletLocation(walletLocation);

        DBInfo stbySite = createConfigBean.getStbySite();
        stbySite.setName(spName);
        // The standby site is modelled as a single instance whose host is the destination host and
        // whose instance name and SID are both the destination SID.
        stbySite.getSingleInstance().setHostName(dgCloneAttr.getDestHostName());
        stbySite.getSingleInstance().setInstanceName(dgCloneAttr.getDestSid());
        stbySite.getSingleInstance().setSid(dgCloneAttr.getDestSid());
        stbySite.setStandbyType(stbyType);
    
    	//
    	// update the network configuration of the DGCloneAttributes
    	//
        updateDGCloneAttributes(dgCloneAttr);

        //
        // Create DGCloneObject
        //
        DGCloneObject dgCloneObj = new DGCloneObject(dgCloneAttr, (CreateJob) createConfigBean, createBean);
        m_manager.addJobParams(dgCloneObj.getParameters());
        
        // Large parameters are prepared only after the ordinary parameters have been added, and
        // before base-class preparation.
        updateLargeInputParameter(dgCloneObj);
        super.doCreateStandbyJobPreparation(); 
    }

    /**
     * Skips the work when either the job ID or the execution ID is null.
     */
    private void updateLargeInputParameter(DGCloneObject cloneObj) throws Exception
    {
        String jobID = m_manager.getJobId(); 
        String execID = m_manager.getExecutionId();
        if(jobID != null && execID != null)
        {
    		cloneObj.prepareLargeParams(m_repConn, jobID, execID, true);	
        }		
    }

    /**
     * Static and synchronized, so edits to network configuration files are serialised across all
     * handler instances on the class lock.
     */
    private static synchronized void updateDGCloneAttributes(DGCloneAttributes attr) throws Exception
    {
        if(s_log.isDebugEnabled())
        {
    		s_log.debug("EMCLIDGJobPreparationStepHandler.updateDGCloneAttributes(): start synchronized edit");
        }
    		
    	//
    	// Update the network configuration files through DGNetConfigHandler
    	//
    	DGNetConfigHandler netConfigHandler = new DGNetConfigHandler(attr);

    	// The handler is kept on the attributes after it updates the files, so later steps can
    	// reach it.
    	netConfigHandler.updateNetworkConfigFiles(true);
    	attr.setDBCloneNetConfigHandler(netConfigHandler);
        
        if(s_log.isDebugEnabled())
        {
    		s_log.debug("EMCLIDGJobPreparationStepHandler.updateDGCloneAttributes(): end synchronized edit");
        }
    }

    //
    // Reads and checks the job input parameters
    //
    @Override
    protected int preVerifyInputParameters(HashMap params, String[] output) 
    {

        /*************************** REQUIRED PARAMETERS **************************/
        // 
        // localeString
        // 
        if ((localeString = getStringParam(params, "localeString", output)) == null)
        {
            // A missing localeString falls back to the JVM default locale's string form.
            localeString = Locale.getDefault().toString();
        }
        locale = getLocale();

        // Getting the Repository Connection of the job owner
        try 
        {
            // A SQLException here returns 7, which is used for repository failures; missing or
            // invalid parameters return 1.
            m_repConn = (OracleConnection) m_manager.getJobOwnerConnection();
        } 
        catch (SQLException sqlExcp) 
        {
            s_log.error("EMCLIDGJobPreparationStepHandler: SQLException while fetching repository connection: " + sqlExcp.getMessage());
            return 7;
        }

        //
        // Source Database Target Information
        //
        if ((sourceDBCredTargetName = getStringParam(params, "sourceDBCredTargetName", output)) == null)
        {
            return 1; 
        } 

        if ((sourceDBCredTargetType = getStringParam(params, "sourceDBCredTargetType", output)) == null)  
        {
            return 1; 
        }

        // Check if Source Database Credential Target types and names are valid
        Hashtable errors = new Hashtable();
        // Both credential target name and type must exist in the repository, or the method logs
        // the errors and returns 1.
        DBCloneBeanValidator.verifyTargetExists(sourceDBCredTargetName, sourceDBCredTargetType, 
                                                errors, m_repConn, locale);

        if(!(errors.isEmpty()))
        {
            s_log.error(errors.values());
            return 1;
        }

        if ((sourceDBTargetName = getStringParam(params, "sourceDBTargetName", output)) == null)
        {
            return 1; 
        } 

        if ((sourceDBTargetType = getStringParam(params, "sourceDBTargetType", output)) == null)
        {
            return 1; 
        }

        // The source target name is later used as the source host name and as the default
        // destination host.
        if ((sourceTargetName = getStringParam(params, "sourceTargetName", output)) == null)
        {
            return 1; 
        }
        if ((sourceTargetType = getStringParam(params, "sourceTargetType", output)) == null)
        {
            return 1; 
        }


        //
        // Destination specific parameters
        //
        if ((destOracleSid = getStringParam(params, "destOracleSid", output)) == null)
        {
            return 1; 
        }

        if ((spName = getStringParam(params, "spName", output)) == null)
        {
            return 1; 
        }     
        
        // Destination host and Oracle home are optional; empty values are filled in later, here
        // and in initializeBean.
        destHostName = getStringParam(params, "destHost", output);
        destOracleHome = getStringParam(params, "destOracleHome", output);

        // Standby target name is optional. In case not specified then use the spname
        stbyTargetName = getStringParam(params, "stbyTargetName", output);
        //
        // Method Specific specific parameters
        //
        // Clone via Duplicate or Staging
        String diffMethod = getStringParam(params, "useDuplicate", output);                
        useDuplicateStr = diffMethod;

        // OPTIONAL STAGING LOCATION SOURCE AND DESTINATION HOST
        srcStagingArea = getStringParam(params, "srcStagingArea", output);
        destStagingArea = getStringParam(params, "destStagingArea", output);


        //
        // Options specific parameters
        // File system parametrs
        //
        storageType = getStringParam(params, "storageType", output); // storage type, ASM_STORAGE || file_system
        databaseArea = getStringParam(params, "databaseArea", output); // Disk Group / path to the database area
        recoveryArea = getStringParam(params, "recoveryArea", output); // Disk Group / path to the recovery area
        
        //
        // Listener parameters
        //
        listenerSelection = getStringParam(params, "listenerSelection", output);
        destListenerName = getStringParam(params, "destListenerName", output);
        destListenerPort = getStringParam(params, "listenerPort", output);
        
        //
        // set the port for the parent class to use
        //
        destPort = destListenerPort;
        
        listenerHost = getStringParam(params, "listenerHost", output);

        String addDBToOracleRestartStr = getStringParam(params, "isAddCloneDBToGI", output); // Y = YES, N = NO

        //
        // Command Line Options Specific Parameters
        //
        stbyType = getStringParam(params, "stbyType", output);    // Physical | Logical
        String useBrokerStr = getStringParam(params, "useBroker", output);    // Yes | No
        String useSysdbaMonCredsStr = getStringParam(params, "useSYSDBAMonCreds", output);  // Yes | No
        asmSysPwd = getStringParam(params, "asmSysPwd", output);
        asmUser =  getStringParam(params, "asmUser", output);
        asmRole = getStringParam(params, "asmRole", output);

        // useDuplicate and useBroker default to true when empty; isAddCloneDBtoGI and
        // useSYSDBAMonCreds default to false. Any value other than Y or YES, such as "no", gives
        // false.
        useDuplicate = (StandbyUtil.checkEmpty(useDuplicateStr) || isYes(useDuplicateStr));
        isAddCloneDBtoGI = isYes(addDBToOracleRestartStr);
        useBroker = (StandbyUtil.checkEmpty(useBrokerStr) || isYes(useBrokerStr)); // default is yes
        useSYSDBAMonCreds = isYes(useSysdbaMonCredsStr);

        //File System 
        multiplexedLocsStr = getStringParam(params, "multiplexedLocs", output);        
        // Entries are not trimmed, so "/a, /b" yields "/a" and " /b".
        multiplexedLocs =  (StandbyUtil.checkEmpty(multiplexedLocsStr) ? null:multiplexedLocsStr.split(","));

        // At most five multiplexed locations are allowed
        if (multiplexedLocs!= null && multiplexedLocs.length > 5) 
        {
            // Six or more entries return 2 with the bundle message placed in output[0].
            output[0] = m_bundle.getString("INVALID_MULTIPLEXED_LOCS_PROVIDED");
            return 2;
        }
        
        rtuPwd = getStringParam(params, "rtuPwd", output);

        // rtuPwd is optional. If it is null or empty then make it blank
        // otherwise it will appear as "null" on server side
        if (LangUtil.isEmpty(rtuPwd) || "null".equalsIgnoreCase(rtuPwd)) 
        {
            rtuPwd = "";
        }
        tdePassword = getStringParam(params, "tdeWalletPasswd", output);
        noOfAllocatedChannels = getStringParam(params, "noOfChannels", output);
        // Only a null value gets the default of "2"; an empty string is kept as it is.
        if(noOfAllocatedChannels == null)
        {
            noOfAllocatedChannels = "2";
        }
        walletLocation = getStringParam(params, "destWalletLocation", output);

		// Same normalisation as rtuPwd, so later checks see "" rather than null.
		if(LangUtil.isEmpty(tdePassword) || "null".equalsIgnoreCase(tdePassword))
		{
			tdePassword = "";
		}
        

        /*************************** EXTRACTED PARAMETERS **************************/

        // Get the source and destination host credentials encapsulated as Target-Name, Target-Type (both are unique)
        try 
        {
            // The database credential uses the credential target, while the source host credential
            // is looked up against the database target, not a host target.
            Target srcDBCredTarget = new Target(sourceDBCredTargetName, sourceDBCredTargetType);
            srcDBCredRef = m_manager.getCredentialReference("srcDBCred", srcDBCredTarget);
            oracle.sysman.db.util.dbclone.DBCloneUtil.updateCredRef(srcDBCredRef, sourceDBCredTargetName);

            Target srcDBTarget = new Target(sourceDBTargetName, sourceDBTargetType);
            srcHostCredRef = m_manager.getCredentialReference("srcHostCred", srcDBTarget); 
            oracle.sysman.db.util.dbclone.DBCloneUtil.updateCredRef(srcHostCredRef, sourceDBTargetName);
        } 
        catch (CredentialException credExcp) 
        {
            s_log.error("EMCLIDGJobPreparationStepHandler: sourceHostCredentialReference CredentialException: " + credExcp);
            return 1;
        } 
        catch (EMCredentialException credExcp) 
        {
            s_log.error("EMCLIDGJobPreparationStepHandler: sourceHostCredentialReference EMCredentialException: " + credExcp);
            return 1;
        } 
        catch (SQLException sqlExcp) 
        {
            s_log.error("EMCLIDGJobPreparationStepHandler: sourceHostCredentialReference SQLException: " +sqlExcp);
            return 7;
        }
        // The source host name is simply the source target name.
        sourceHostName = sourceTargetName;

        // Destination Host
        if(StandbyUtil.checkEmpty(destHostName))
        {
        	destHostName = sourceHostName; // if destination Host not provided by user then source Host would be same as destination host
        }
        else
        {
        	//Verify the destination Host Name Provided.
        	//
        	// The given target name and type must exist
        	// in the repository.
        	//
        	DBCloneBeanValidator.verifyTargetExists(destHostName, "host", errors, m_repConn, locale);
        	// errors is empty on entry here, because any earlier errors already returned 1.
        	if(!(errors.isEmpty()))
        	{
        		s_log.error(errors.values());
        		return 1;
        	}
        }

        try 
        {
            Target destHostTarget = new Target(destHostName, "host"); 
            destHostCredRef = m_manager.getCredentialReference("destHostCred", destHostTarget);
            oracle.sysman.db.util.dbclone.DBCloneUtil.updateCredRef(destHostCredRef, destHostName);
        } 
        catch (CredentialException credExcp) 
        {
            s_log.error("EMCLIDGJobPreparationStepHandler: destHostCredentialReference CredentialException: " + credExcp);
            return 1;
        } 
        catch (EMCredentialException credExcp) 
        {
            s_log.error("EMCLIDGJobPreparationStepHandler: destHostCredentialReference EMCredentialException: " + credExcp);
            return 1;
        } 
        catch (SQLException sqlExcp) 
        {
            s_log.error("EMCLIDGJobPreparationStepHandler: destHostCredentialReference SQLException: " +sqlExcp);
            return 7;
        }

        try 
        {
            // The Windows-service credential is resolved against the same destination host target,
            // under its own credential name.
            Target destHostTarget = new Target(destHostName, "host"); 
            winSvcHostCredRef = m_manager.getCredentialReference("winSvcHostCred", destHostTarget);
            oracle.sysman.db.util.dbclone.DBCloneUtil.updateCredRef(winSvcHostCredRef, destHostName);
        } 
        catch (CredentialException credExcp) 
        {
            s_log.error("EMCLIDGJobPreparationStepHandler: winSvcHostCredRef CredentialException: " + credExcp);
            return 1;
        } 
        catch (EMCredentialException credExcp) 
        {
            s_log.error("EMCLIDGJobPreparationStepHandler: winSvcHostCredRef EMCredentialException: " + credExcp);
            return 1;
        } 
        catch (SQLException sqlExcp) 
        {
            s_log.error("EMCLIDGJobPreparationStepHandler: winSvcHostCredRef SQLException: " +sqlExcp);
            return 7;
        }

        //
        // default Standby Target Type is physical
        //
        if(!StandbyUtil.checkEmpty(stbyType) && !stbyType.equalsIgnoreCase("PHYSICAL") && !stbyType.equalsIgnoreCase("PHYSICAL STANDBY"))
        {
            stbyType = "LOGICAL";
            createType = Integer.toString(2);
        }
        else
        {
            stbyType = "PHYSICAL";
            createType = Integer.toString(1);
        }

        //
        // Standby Target Name.
        // In case the standby target name is not provided use the standby name.
        //
        stbyTargetName = (StandbyUtil.checkEmpty(stbyTargetName) ? spName : stbyTargetName);

        //
        // Set the storage type
        // Possible values are : 
        // 1. ASM : Specifies ASM
        // 2. FILE_SYSTEM : Specifies File System
        // 3. EXASCALE : Specifies Exascale
        //
        if(StandbyUtil.checkEmpty(storageType))
        {    
        	storageType = "FILE_SYSTEM";
        }
        else if (storageType.equals("ASM") || storageType.equals("ASM_STORAGE"))
        {
        	storageType = "ASM_STORAGE";
        }
        
    	return 0;
    }
    
    private boolean isYes(String input)
    {
    	// Accepts only "Y" or "YES", ignoring case; null or empty input gives false.
    	return (!StandbyUtil.checkEmpty(input) && (input.equalsIgnoreCase("Y") || input.equalsIgnoreCase("YES")));
    }

    // CLI  Function
    @Override
    public int verifyInputParameters(HashMap params, String[] output) 
    {
        // Performs no checks and always returns 0; the parameter checks are in
        // preVerifyInputParameters.
        return 0;
    }

    private void validateWalletLocation() throws VxxStandbyException 
    { 
        //
        // Validate Wallet Location 
        //
        if(!DBCloneUtil.getOPCEMCTLProperty())
        {
           return; 
        }

        if(createBean.getAskForTDEPassword())
        {

            try
            {
                if(StandbyUtil.checkEmpty(tdePassword))
                {
                    // Thrown inside the try, so the catch below turns it into a
                    // VxxStandbyException with the same message.
                    throw new Exception ("TDE Wallet Password cannot be empty.");
                }

                boolean isDestUnix = ConfigUtil.isTargetOSUnix(createBean.getRepConnection(), createBean.getDestHostName(), "host"); 
                // The separator follows the destination host's operating system, which is looked
                // up through the repository.
                String destSep = isDestUnix ? "/" : "\\";
                String netAdmin = DGVerify.getTNSAdmin(m_repConn, 
                                                    createBean.getDestOracleHome(),
                                                    createBean.getDestHostName(),
                                                    createBean.getDestHostCredRef(),
                                                    Locale.getDefault());
 
                // For example, base home "/u01/base" gives "/u01/base/network/admin"; a non-empty
                // TNS admin directory from the destination replaces it.
                String destSQLNET = createBean.getDestOracleBaseHome() + destSep + "network" + destSep + "admin";
                if(!StandbyUtil.checkEmpty(netAdmin))
                {
                    destSQLNET = netAdmin;
                }

                String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(m_manager.getServletContext(), null);
                String absDestWalletLocation = createBean.getWalletLocation();
                // The walletLocation field mirrors the bean's value, and it is updated again
                // whenever the bean's wallet location changes below.
                walletLocation = createBean.getWalletLocation();

                absDestWalletLocation = RecUtils.getAbsoluteWalletLocation(absDestWalletLocation, createBean.getDestSid(), createBean.getSpName(), createBean.getDestOracleBaseHome(), createBean.getDestOracleBase());

                // The check reads sqlnet.ora under the chosen admin directory. It passes "Y" when
                // the wallet location starts with "+" and passes the result of the 18.0 version
                // test as "true" or "false".
                String res = DBCloneUtil.checkAndValidateSQLNetORA(omsPerlPath, 
                                                                    createBean.getDestHostName(), 
                                                                    destSQLNET + destSep+"sqlnet.ora",
                                                                    createBean.getDestHostCredRef(),
                                                                    absDestWalletLocation, 
                                                                    "Y",
                                                                    createBean.getWalletLocation().startsWith("+") ? "Y" : "N", null, m_repConn, createBean.getDestOracleHome(), Boolean.toString(((EMConnection)createBean.getBeanEMConnection()).isVersionEqualOrHigher("18.0")));
                
                // For 18.0 or higher, the already-resolved location is resolved again and stored
                // on both the bean and the field.
                if(((EMConnection)createBean.getBeanEMConnection()).isVersionEqualOrHigher("18.0"))
                {
                    absDestWalletLocation = RecUtils.getAbsoluteWalletLocation(absDestWalletLocation, createBean.getDestSid(), createBean.getSpName(), createBean.getDestOracleBaseHome(), createBean.getDestOracleBase());
                    createBean.setWalletLocation(absDestWalletLocation);
                    walletLocation = absDestWalletLocation;
                }

                // A non-empty result from the sqlnet.ora check overrides any location set above.
                if(!StandbyUtil.checkEmpty(res))
                {
                    createBean.setWalletLocation(res);
                    walletLocation = res;
                }
            }
            catch(Exception e)
            {
                // Every failure is rethrown as a VxxStandbyException; an empty TDE password gets
                // its own message, and all other failures get the generic sqlnet.ora message.
                if(StandbyUtil.checkEmpty(tdePassword))   
                {
                    throw new VxxStandbyException("TDE Wallet Password cannot be empty.");
                }

                StandbyUtil.logger.error("Error Fetching the TNS Admin/Wallet Location of Destination Host: " + e);
                throw new VxxStandbyException("Error Validating TDE Wallet Location. Please fix SQLNET.ORA on the destination and retry.");
            }
        }
    }
}
