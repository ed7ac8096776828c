package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceArray;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emo.util.DBParamsObject;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.AmObject;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.RecUtils;

public class InitBackupConfigAMDP extends BrBaseDP implements Function {
    private static EMLogger m_logger = null;

    static {
        m_logger = new EMLogger("InitBackupConfigAMDP.class");
    }

    JobOutputWriter writer;
    private Map<String, String> raTLSModeMap = new HashMap<>();

    private List<HaDBTargetItem> haDBTargetItems;
    private Map<String, AMDatabaseData> amdbDataToRAMap = new HashMap<>();
    String setupConfig;

	private void setProperties(List<HaDBTargetItem> haDBTargetItems,
			ExecutionData ed, Connection repConn,
			Target dbTargetItem, HaDBTargetItem haDBTargetItem, String owner,
			GetCredentialReferences credRefs,
			Set<RAObject> recoveryAppliances,
			String trustedCert, Boolean isAsync, List<String> jobOutputs)
			throws SQLException, ProcedureException, LockedVariableException, EMCredentialException, CredentialException, Exception {

		String raTargetName = haDBTargetItem.getRaTargetName();
		String protocol = haDBTargetItem.getProtocol();
		String raTlsMode = null;
		String raBaseCredGuid = "";

		AMDatabaseData amdbData = null;
		// The RA database data is loaded and checked once per RA target name and reused for later
		// databases on the same RA.
		if (!amdbDataToRAMap.containsKey(raTargetName)) {
			amdbData = new AMDatabaseData();
			amdbData.getAMDatabaseData(repConn, raTargetName);
			checkRaDbUnqUniquenessInEM(repConn, amdbData.getDBName(), raTargetName);
			amdbDataToRAMap.put(raTargetName, amdbData);
		} else
			amdbData = amdbDataToRAMap.get(raTargetName);

		raBaseCredGuid = RecUtils.getRaBaseCredGUID(repConn, amdbData.getTargetGUID());

		String dbVersion = haDBTargetItem.getDbVersion();
		// The override is reset first and set again below only when a preferred connect descriptor
		// is given.
		haDBTargetItem.setOverrideConnDesc("null");
		raTlsMode = getRAMode(raTargetName, repConn, raTLSModeMap);
		boolean isDB19orhigher = DBParamsObject.isDB190orHigher(dbVersion);
		// The trusted certificate is worked out before choosing the protocol, since the protocol
		// for 19c and higher depends on it.
		trustedCert = getTrustedCert(raBaseCredGuid, trustedCert);
		if (isDB19orhigher)
		    protocol = AmObject.getValidProtocol(raTlsMode, protocol, trustedCert);
		else
		    protocol = AmObject.getProtocolForDBLowerThan19(protocol, raTlsMode);

		// With no preferred descriptor, a wallet alias for the RA is used instead. isAsync sends
		// messages to jobOutputs rather than writing to the log directly.
		if(checkEmpty(haDBTargetItem.getPreferredRAConnDesc())) {
		    haDBTargetItem.setPreferredRAConnDesc(AmObject.getWalletAlias(repConn, raTargetName, null, dbTargetItem.getName(), dbTargetItem.getType(), protocol, false));
	        if (isAsync) {
	            jobOutputs.add(MessageFormat.format(m_resourceBundle.
	            getString("INIT_BKP_CONFIG_UNSET_OVERRIDE_CONN_DESC"),
	                new String[] { dbTargetItem.getName(), dbTargetItem.getType() }));
	        } else {
	          writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.
	              getString("INIT_BKP_CONFIG_UNSET_OVERRIDE_CONN_DESC"), new String[] {dbTargetItem.getName(), dbTargetItem.getType() }));
	        }
		} else {
		    haDBTargetItem.setOverrideConnDesc(haDBTargetItem.getPreferredRAConnDesc());
		    if (isAsync) {
	            jobOutputs.add(MessageFormat.format(m_resourceBundle.
	            getString("INIT_BKP_CONFIG_SET_OVERRIDE_CONN_DESC"),
	                new String[] { haDBTargetItem.getPreferredRAConnDesc(), dbTargetItem.getName(), dbTargetItem.getType() }));
	        } else {
	          writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.
	              getString("INIT_BKP_CONFIG_SET_OVERRIDE_CONN_DESC"), new String[] {haDBTargetItem.getPreferredRAConnDesc(), dbTargetItem.getName(), dbTargetItem.getType() }));
	        }
		}

		boolean isCrsEnv = haDBTargetItem.isCRSEnv();
        // Forcing the CRS setenv only applies in a CRS environment, so elsewhere the flag is
        // turned off with a warning.
        if (Boolean.parseBoolean(haDBTargetItem.getForceCrsSetEnv()) && !isCrsEnv) {
            if (isAsync) {
                String warning = RecUtils.formatMessageToWarningType(m_resourceBundle.getString("CRS_SETENV_FLAG_NOT_HONORED"));
                jobOutputs.add(warning);
            } else {
                writer.writeWarningMsgToJobLog(m_resourceBundle.getString("CRS_SETENV_FLAG_NOT_HONORED"));
            }
            haDBTargetItem.setForceCrsSetEnv(Boolean.toString(false));
        }

        boolean isArchiveLogModeEnabled = false;
        // A stored archive log mode is used when present; only when it is null is the database
        // queried.
        if (haDBTargetItem.getArchivelogMode() != null)
            isArchiveLogModeEnabled = haDBTargetItem.getArchivelogMode().trim().equalsIgnoreCase("ARCHIVELOG");
        else
            isArchiveLogModeEnabled = RecUtils.isArchiveLogModeEnabled(dbTargetItem.getName(), dbTargetItem.getType(), credRefs.getDbCredRef());

        // Redo cannot be sent without archive log mode, so the request is turned off with a
        // warning before the redo properties are set.
        if (Boolean.parseBoolean(haDBTargetItem.getDoSendRedo()) && !isArchiveLogModeEnabled) {
            if (isAsync) {
                String warning = RecUtils.formatMessageToWarningType(m_resourceBundle.getString("NO_ARCHIVELOG_NO_REDO"));
                jobOutputs.add(warning);
            } else {
                writer.writeWarningMsgToJobLog(m_resourceBundle.getString("NO_ARCHIVELOG_NO_REDO"));
            }
            haDBTargetItem.setDoSendRedo(Boolean.toString(false));
        }

        setCommonProperties(dbTargetItem, credRefs.getDbCredRef(),
				haDBTargetItem, owner, repConn, ed, isAsync, jobOutputs);

		// Any non-empty alternate RA value switches the RA, redo, wallet and RMAN steps below to
		// the alternate RA setup.
		boolean isAlternateRaConf = !checkEmpty(haDBTargetItem
				.getAlternateRA());

		setRAProperties(dbTargetItem, haDBTargetItem, credRefs, repConn, ed,
				recoveryAppliances, protocol, isAlternateRaConf, isAsync, jobOutputs);

		setAlternateRAProperties(repConn,
				dbTargetItem, haDBTargetItem, credRefs,
				recoveryAppliances, isAsync, jobOutputs);

		setRedoProperties(dbTargetItem, haDBTargetItem, credRefs.getDbCredRef(),
				credRefs.getVpcUserCredRef(),
				isAlternateRaConf, repConn, ed, isAsync, jobOutputs);

		setWalletProperties(dbTargetItem,
				haDBTargetItem, credRefs.getVpcUserCredRef(),
				credRefs.getHostCredRef(),
				repConn, ed, credRefs.getDbCredRef(), protocol, isAlternateRaConf, isAsync, jobOutputs);

		setRMANConfigCommands(haDBTargetItems,
				dbTargetItem, haDBTargetItem, credRefs.getDbCredRef(),
				repConn, ed, protocol, isAlternateRaConf, isAsync, jobOutputs);

        setBrokerCommands(dbTargetItem, haDBTargetItem, credRefs.getDbCredRef(), 
        		repConn, recoveryAppliances, isAsync, jobOutputs);
        
        setTrustedCert(dbTargetItem, protocol, raBaseCredGuid, isAsync, jobOutputs);
	}
	
	private void createStandbyList(List<HaDBTargetItem> lstOfSpecifiedTgtsHaDbTargetItems, List<HaDBTargetItem> lstOfAllStbysOfPrimHaDbTargetItems, List<String> allStbysDBUNs, String prmyDBUN, Connection repConn, Target primaryPAFTarget, String dbCredGUID, String hostCredsGUID, String owner, ExecutionData ed, Set<RAObject> recoveryAppliances, boolean followInputList, String trustedCert) throws SQLException, EMCredentialException, ProcedureException, CredentialException, LockedVariableException, Exception {
		// Nothing to do with no standbys; this also keeps the thread pool below from being sized
		// zero.
		if(LangUtil.isEmpty(lstOfAllStbysOfPrimHaDbTargetItems))
			return;
		TargetList allStandbyPAFTargets = (TargetList)primaryPAFTarget.getProperty("standbyTargets");
		Target standbyPAFTarget = null;
		List<String> sdbCredGuids = new ArrayList<>();
		List<String> dbHostCredGuids = new ArrayList<>();
		int primaryHaDBTargetItemIndex = -1;
		// Finds the primary among the databases given as input; without it every standby fails
		// with PRIM_NOT_FOUND.
		for(int j = 0; j < lstOfSpecifiedTgtsHaDbTargetItems.size(); j++) {
			if(lstOfSpecifiedTgtsHaDbTargetItems.get(j).getTargetName().equals(primaryPAFTarget.getName()) && lstOfSpecifiedTgtsHaDbTargetItems.get(j).getTargetType().equals(primaryPAFTarget.getType())) {
				primaryHaDBTargetItemIndex = j;
				break;
			}
		}
		String standbyTargetName = null;
		String standbyTargetType = null;
		List<String> standbyTargetNames = new ArrayList<>();
		List<String> standbyTargetTypes = new ArrayList<>();

		for(int stbyIndex = 0; stbyIndex < lstOfAllStbysOfPrimHaDbTargetItems.size(); stbyIndex++) {
			HaDBTargetItem standbyHaDBTargetItem = lstOfAllStbysOfPrimHaDbTargetItems.get(stbyIndex);
			standbyTargetName = standbyHaDBTargetItem.getTargetName();
			standbyTargetType = standbyHaDBTargetItem.getTargetType();
			if(primaryHaDBTargetItemIndex == -1)
				throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("PRIM_NOT_FOUND"),
						new String[] { standbyTargetName, standbyTargetType }));
			
			hostCredsGUID = standbyHaDBTargetItem.getHostCredGUID();
			dbCredGUID = standbyHaDBTargetItem.getDbCredGUID();
			
			GetCredentialReferences getCredentialReferences = new GetCredentialReferences(
					owner, standbyTargetName, standbyTargetType,
					dbCredGUID, hostCredsGUID,
					null, false).compute();
			EMCredentialReference hostCredRef = getCredentialReferences.getHostCredRef();
			EMCredentialReference dbCredRef = getCredentialReferences.getDbCredRef();
			//Making property to set the host and sys credential
			standbyPAFTarget = allStandbyPAFTargets.createTarget();
			standbyPAFTarget.setName(standbyTargetName);
			standbyPAFTarget.setType(standbyTargetType);
			standbyPAFTarget.addCredential("dbHostCreds", hostCredRef);
			standbyPAFTarget.addCredential("dbCreds", dbCredRef);
			createInstanceTargetList(repConn, standbyPAFTarget, standbyTargetName, standbyTargetType, dbCredRef, hostCredRef, "stbydbTargetInstances");
			standbyTargetNames.add(standbyTargetName);
			standbyTargetTypes.add(standbyTargetType);
			
			//Keeping the credential GUIDs of each standby for later lookups
			sdbCredGuids.add(dbCredGUID);
			dbHostCredGuids.add(hostCredsGUID);
			allStandbyPAFTargets.add(standbyPAFTarget);
		}
		
		int stbysAlreadySkippedEarlier = 0;
		Map<Integer, Target> finalStbyTargetsToBeProcessed = new HashMap<>();
		Map<Integer, Boolean> isStbySkipped = new HashMap<>();
		Map<Integer, GetCredentialReferences> getCredRefsMap = new HashMap<>();
		
		//First loop is executed to remove skipped standbys and prepare maps to be used in parallel processing loop
		for (int stbyIndexFromTargetNames = 0; stbyIndexFromTargetNames < standbyTargetNames.size(); stbyIndexFromTargetNames++) {
			HaDBTargetItem stbyFromAllStbysList = lstOfAllStbysOfPrimHaDbTargetItems.get(stbyIndexFromTargetNames);
			int specifiedTargetNameIndexOfStandby = RecUtils.getHaDBTargetItemIndexFromList(standbyTargetNames
					.get(stbyIndexFromTargetNames), standbyTargetTypes
					.get(stbyIndexFromTargetNames),
					lstOfSpecifiedTgtsHaDbTargetItems);
			long startTime = System.currentTimeMillis();
			String msg = "\n"
					+ MessageFormat.format(m_resourceBundle
							.getString("START_PRE_PROCESS_STBY"),
							new String[] {
									standbyTargetNames
											.get(stbyIndexFromTargetNames),
									standbyTargetTypes
											.get(stbyIndexFromTargetNames) });
			writer.writeDebugMsgToJobLogWithStartTime(msg, startTime);
				
			if (stbyFromAllStbysList.getSkipped()) {
				isStbySkipped.put(stbyIndexFromTargetNames, true);
				// Skipped standbys are taken out of allStandbyPAFTargets, so the list shrinks
				// while indexes here keep counting all standbys; removing by the full index relies
				// on the list order matching the input list.
				allStandbyPAFTargets.remove(stbyIndexFromTargetNames);
				stbysAlreadySkippedEarlier = stbysAlreadySkippedEarlier + 1;
				continue;
			} else {
				isStbySkipped.put(stbyIndexFromTargetNames, false);
			}
			// Each earlier skip shifts the remaining targets left by one, so subtracting the skip
			// count maps back to the right target. With standbys 0..3 and standby 1 skipped,
			// standby 2 sits at position 1 of the shrunken list.
			Target stbyPAFTargetItem = allStandbyPAFTargets
					.getValues()
					.get(stbyIndexFromTargetNames - stbysAlreadySkippedEarlier);
			finalStbyTargetsToBeProcessed.put(stbyIndexFromTargetNames, stbyPAFTargetItem);
			
			boolean isStbyUnspecifiedTarget = specifiedTargetNameIndexOfStandby == -1;
			// A standby that was not in the input list is added but marked not to be configured
			// when followInputList is set.
			if (isStbyUnspecifiedTarget && followInputList) {
				setTargetScalarValue(stbyPAFTargetItem, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO", "true");
			}
			
			GetCredentialReferences getCredentialReferences = new GetCredentialReferences(
					owner, stbyPAFTargetItem.getName(), stbyPAFTargetItem.getType(),
					sdbCredGuids.get(stbyIndexFromTargetNames), dbHostCredGuids.get(stbyIndexFromTargetNames),
					null).compute();
			getCredRefsMap.put(stbyIndexFromTargetNames, getCredentialReferences);

			if(!isStbyUnspecifiedTarget) {
				if (checkEmpty(stbyFromAllStbysList.getAlternateRA()))
					writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("CONFIGURE_STBY_DB_RA"),
					new String[] { stbyPAFTargetItem.getName(), stbyPAFTargetItem.getType(), 
							stbyFromAllStbysList.getRaTargetName(), stbyFromAllStbysList.getRcVpcUser()}));
				else
					writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("CONFIGURE_STBY_DB_ALT_RA"),
			    new String[] { stbyPAFTargetItem.getName(), stbyPAFTargetItem.getType(), 
			    		stbyFromAllStbysList.getRaTargetName(), stbyFromAllStbysList.getAlternateRA(), 
			    		stbyFromAllStbysList.getRcVpcUser(), stbyFromAllStbysList.getRcLocalVpcUser()}));	
			} else {
				if("ALL_DG".equalsIgnoreCase(setupConfig)) {
					if (checkEmpty(stbyFromAllStbysList.getAlternateRA()))
						writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("CONFIGURE_STBY_DB_RA"),
						new String[] { stbyPAFTargetItem.getName(), stbyPAFTargetItem.getType(), 
								stbyFromAllStbysList.getRaTargetName(), stbyFromAllStbysList.getRcVpcUser()}));
					else
						writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("CONFIGURE_STBY_DB_ALT_RA"),
				    new String[] { stbyPAFTargetItem.getName(), stbyPAFTargetItem.getType(), 
				    		stbyFromAllStbysList.getRaTargetName(), stbyFromAllStbysList.getAlternateRA(), 
				    		stbyFromAllStbysList.getRcVpcUser(), stbyFromAllStbysList.getRcLocalVpcUser()}));
				}

				// An unspecified standby gets its redo from the primary in ASYNC mode.
				stbyFromAllStbysList.setRedoRoute("");
				stbyFromAllStbysList.setRedoSourceTargetName(primaryPAFTarget.getName());
				stbyFromAllStbysList.setRedoSourceTargetType(primaryPAFTarget.getType());
				stbyFromAllStbysList.setRedoSourceXptMode("ASYNC");

			}

			//Adding the AMDB targets of the standby according to the number of RAs
			TargetList amdbTargetList = (TargetList) stbyPAFTargetItem
					.getProperty("stbyamdbTarget");
			// An empty alternate RA string still splits into one element, so a standby with no
			// alternate RA gets two AMDB targets here, not one. Two alternate RAs, "a;b", give
			// three.
			String[] altRas = stbyFromAllStbysList.getAlternateRA().split(";");
			int totalNoOfAMDTargets = altRas.length + 1; //1 + number of alternate RAs
			while (totalNoOfAMDTargets > 0) {
				stbyFromAllStbysList.addAMDBTarget(amdbTargetList);
				totalNoOfAMDTargets--;
			}

			writer.writeDebugMsgToJobLogWithElapsedTime(MessageFormat.format(m_resourceBundle.getString("END_PRE_PROCESS_STBY"),
				    new String[] { standbyTargetNames.get(stbyIndexFromTargetNames), standbyTargetTypes.get(stbyIndexFromTargetNames) }), startTime);
		}
		
		//Parallel processing is initialized below
		
		ExecutorService executorService = new ThreadPoolExecutor(standbyTargetNames.size(), standbyTargetNames.size(), 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
		AtomicBoolean hasExceptionOccured = new AtomicBoolean(false);
		// Shared by all tasks without locking; when several standbys fail, the message, name and
		// type may come from different failures.
		String[] exceptionInfo = new String[3];
		// Captured on the calling thread and set again inside each task, because pool threads do
		// not inherit the caller's security context.
		EMSecurityContext emSecCtx = EMSecurityContext.getSecurityContext();
		AtomicReference<Throwable> stackTrace = new AtomicReference<>();
		// One slot per standby index; slots for skipped or never-submitted standbys stay null and
		// are passed over when the output is written.
		AtomicReferenceArray<List<String>> asyncJobOutputs = new AtomicReferenceArray<List<String>>(standbyTargetNames.size());
		
		writer.writeDebugMsgToJobLog(MessageFormat
				.format(m_resourceBundle
						.getString("START_PARALLEL_STBY_PROCESS"),
						new String[] { prmyDBUN }));

		try {
			for (int idx = 0; idx < standbyTargetNames.size(); idx++) {
				if(!isStbySkipped.get(idx)) {
					final int itr = idx;
					final Target stbyPAFTargetItem = finalStbyTargetsToBeProcessed.get(idx);
					final long startTimeofProc = System.currentTimeMillis();
					// Each task collects its own messages and passes isAsync as true to
					// setProperties, so parallel standbys do not interleave lines in the job log;
					// the lists are written in index order afterwards.
					final List<String> jobOutputs = new ArrayList<>();
					executorService.submit(() -> {
						try {
                            EMSecurityContext.setSecurityContext(emSecCtx);
                            
                            jobOutputs.add("\n" + RecUtils.getHeader("START PROCESSING STANDBY DATABASE: " + stbyPAFTargetItem.getName()+ ":" + stbyPAFTargetItem.getType()));
                            jobOutputs.add(MessageFormat.format(m_resourceBundle.getString("START_TIME"),
                                    new String[] { formatStartTime(startTimeofProc) }) + "\n");

                            HaDBTargetItem stbyHaDBTargetItem = lstOfAllStbysOfPrimHaDbTargetItems
                                    .get(RecUtils.getHaDBTargetItemIndexFromList(stbyPAFTargetItem.getName(), stbyPAFTargetItem.getType(), lstOfAllStbysOfPrimHaDbTargetItems));
                            // setProperties runs on several threads at once and shares
                            // amdbDataToRAMap, raTLSModeMap and repConn between them.
                            setProperties(haDBTargetItems, ed, repConn, stbyPAFTargetItem, stbyHaDBTargetItem, owner, getCredRefsMap.get(itr), recoveryAppliances, trustedCert, true, jobOutputs);
                            jobOutputs.add("\n" + MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"),
                                    new String[] { String.valueOf(getElapsedTime(startTimeofProc)) }) + "\n");
                            jobOutputs.add(RecUtils.getHeader("END PROCESSING STANDBY DATABASE: " + stbyPAFTargetItem.getName() + ":" + stbyPAFTargetItem.getType()) + "\n");
						} catch (Exception e) {
							m_logger.error(
							        "InitBackupConfigAMDP.createStandbyList(): Exception occured while computing configuration properties for database: "
									+ stbyPAFTargetItem.getName() + ":"
									+ stbyPAFTargetItem.getType(), e);
							hasExceptionOccured.set(true);
							exceptionInfo[0] = e.getMessage();
							exceptionInfo[1] = stbyPAFTargetItem
									.getName();
							exceptionInfo[2] = stbyPAFTargetItem
									.getType();
							stackTrace.set(e);
                            // A failing task writes the messages it has gathered so far straight
                            // to the log, so the partial output is kept even though the method
                            // then throws.
                            for(String output: jobOutputs)
                                writer.writeDebugMsgToJobLog(output);
							return;
						} finally {
						    // Runs on success and on failure, so a failed standby's slot is filled
						    // too, and its lines may be written a second time by the loop below if
						    // no exception is reported.
						    asyncJobOutputs.set(itr, jobOutputs);
						}
					});
					// Checked right after each submit, so this only sees failures of tasks already
					// finished; most failures are caught after awaitTermination instead.
					if (hasExceptionOccured.get()) {
						executorService.shutdownNow();
						break;
					}
				}
			}
			executorService.shutdown();
			// Waits with no practical limit until every submitted standby finishes.
			executorService.awaitTermination(Long.MAX_VALUE,
					TimeUnit.NANOSECONDS);
		} finally {
			// Reached even when awaiting is interrupted, so running tasks are asked to stop rather
			// than being left behind.
			executorService.shutdownNow();
		}
		
		// Any one standby failure fails the whole step, with the first-recorded message, after all
		// tasks have ended.
		if (hasExceptionOccured.get()) {
			m_logger.error("Error occurred while setting properties for the standby databases: "
					+ exceptionInfo[1]
					+ ":"
					+ exceptionInfo[2], stackTrace.get());
			throw new ProcedureException(exceptionInfo[0]);
		}
		
		// Output is replayed in standby order, not in completion order, so the job log reads the
		// same whatever order the threads finish in.
		for(int i = 0; i < asyncJobOutputs.length(); i++) {
			List<String> jobOutputs = asyncJobOutputs.get(i);
			if(jobOutputs == null || jobOutputs.isEmpty())	
				continue;
			for(String output: jobOutputs) {
				writer.writeDebugMsgToJobLog(output);
			}
		}

		writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("SUCC_PARALLEL_STBY_PROCESS"), new String[] {}));

		List<Target> pafTargets = allStandbyPAFTargets.getValues();
		pafTargets.iterator();
		// Stores the list again under the same key so the primary keeps the standby targets with
		// skipped ones removed.
		primaryPAFTarget.setProperty("standbyTargets", allStandbyPAFTargets);	
	
	}

}
