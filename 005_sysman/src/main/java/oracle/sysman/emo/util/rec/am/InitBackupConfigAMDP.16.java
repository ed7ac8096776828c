package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.util.DBParamsObject;
import oracle.sysman.emo.util.rec.AmObject;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.RecUtils;

public class InitBackupConfigAMDP extends BrBaseDP implements Function
{

  JobOutputWriter                writer;

  Map<String, List<String>> primaryToStandbysMapFromUser = new HashMap<String, List<String>>();
  Map<String, List<String>> primaryToStandbysMapFromTarget = new HashMap<String, List<String>>();

  Map<String, String>       primaryDbUniqueNameToTargetMap           = new HashMap<String, String>();
  List<String[]>            dbsAlreadyConfigured                     = new ArrayList<String[]>();

  private Map<String, String> raTLSModeMap = new HashMap<String, String>();
  private Map<String, AMDatabaseData> amdbDataToRAMap = new HashMap<String, AMDatabaseData>();


  private void setAlternateRAProperties(Connection repConn,
				       Target dbTargetItem, HaDBTargetItem haDBTargetItem,
				       InitBackupConfigAMDP.GetCredentialReferences credRefs,
				       Set<RAObject> recoveryAppliances, Boolean isAsync, List<String> jobOutputs) throws Exception
  {

	StringBuilder altPrefConns = new StringBuilder("");
	StringBuilder altRAUsers = new StringBuilder("");
	StringBuilder raDbUniqueNames = new StringBuilder("");
	StringBuilder raTargets = new StringBuilder("");

	if (!checkEmpty(haDBTargetItem.getAlternateRA()))
	{
	  String ras[]                  = haDBTargetItem.getAlternateRA().split(";");
	  String conndescs[]            = haDBTargetItem.getAlternateRAPrefConnDesc().split(";");
	  String alternateRaLocalusers[] = haDBTargetItem.getRcLocalVpcUser().split(";");
	  String xptModes[]             = haDBTargetItem.getAlternateRAXptMode().split(";");
	  String groups[]               = haDBTargetItem.getAlternateRAGroup().split(";");
	  String priorities[]           = haDBTargetItem.getAlternateRAPriority().split(";");
	  String protocols[]            = haDBTargetItem.getAlternateRAProtocol().split(";"); 

	  boolean hasGroup              = false;
	  boolean hasPriority           = false;
	  String gp                     = ""; //common group

	  // Only the first non-empty group is kept as the common group; later non-empty groups are
	  // used only by their own RA.
	  for (String group : groups)
	  {
		if (!checkEmpty(group))
		{
		  gp = group;
		  hasGroup = true;
		  break;
		}
	  }

	  for (String priority : priorities)
	  {
		if (!checkEmpty(priority))
		{
		  hasPriority = true;
		  break;
		}
	  }

	  // The per-index arrays (conndescs, alternateRaLocalusers, xptModes, groups, priorities,
	  // protocols) are read at the same index as ras, so each must split into at least as many
	  // entries as ras; a shorter list throws ArrayIndexOutOfBoundsException.
	  for (int i = 0; i < ras.length; i++)
	  {
		long startTime = System.currentTimeMillis();
		String ra = ras[i];

		if (isAsync)
        {
		  jobOutputs.add("\n---Computing and setting properties for Alternate Recovery Appliance: " + ra + " ---\n"
		      + MessageFormat.format(m_resourceBundle.getString("START_TIME"), new String[] { formatStartTime(startTime) }));
        }
		else
        {
		  writer.writeDebugMsgToJobLog("\n---Computing and setting properties for Alternate Recovery Appliance: " + ra + " ---");
		  writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("START_TIME"), new String[] { formatStartTime(startTime) }));
        }

		String pref_conn_desc = conndescs[i];
		String desc = pref_conn_desc;
		String alternateRaLocaluser = alternateRaLocalusers[i];
		// Transport mode defaults to "ASYNC" when none is given for this RA.
		String xptMode = (checkEmpty(xptModes[i])) ? "ASYNC" : xptModes[i];
		// An RA with no group of its own takes the first non-empty group found across all RAs, so
		// every RA ends up in one common group if any group was given.
		String group = (checkEmpty(groups[i])) ? (hasGroup ? gp : "") : groups[i];  
		// An RA with no priority gets "8" when at least one other RA has a priority, otherwise the
		// priority stays empty.
		String priority = (checkEmpty(priorities[i])) ? (hasPriority ? "8" : "") : priorities[i];
		String protocol = (checkEmpty(protocols[i])) ? "" : protocols[i];
		boolean modifyOrigRA = true;

		if (!checkEmpty(ra))
		{

		  // alternate local avm database end points.
		  if(checkEmpty(alternateRaLocaluser))//If alternate local user is not specified, use common VPC user
			alternateRaLocaluser = haDBTargetItem.getRcLocalVpcUser();
		  altRAUsers.append(alternateRaLocaluser).append(";");

		  /*
		   * Collect data for initializing recovery appliance database end points, once per RA.
		   */
		  AMDatabaseData amdbData = null;

		  // RA database data is fetched and its unique name checked against the repository once
		  // per RA name; repeated RAs in the list reuse the cached entry.
		  if (!amdbDataToRAMap.containsKey(ra))
		  {
			amdbData = new AMDatabaseData();
		    amdbData.getAMDatabaseData(repConn, ra);
		    
		    // Adding database unique name check at EM repository
		    checkRaDbUnqUniquenessInEM(repConn, amdbData.getDBName(), ra);
		    amdbDataToRAMap.put(ra, amdbData);
		  }
		  else
			amdbData = amdbDataToRAMap.get(ra);
		  
		  String raData[] = getRCVCATInfo(repConn, amdbData, haDBTargetItem.getRcVpcUser());

		  if (raData == null)
		  {
			// writeToErrLogAndThrowException is expected to throw, since raData is dereferenced
			// right after.
			writer.writeToErrLogAndThrowException("INIT_BKP_CONFIG_VPC_NOT_FOUND", new String[] { haDBTargetItem.getRcVpcUser(), dbTargetItem.getName(), dbTargetItem.getType(), ra });
		  }

		  String rcvcatGUID = raData[0];
		  String rcCredsGUID = raData[1];

		  // common vpc user
		  writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("INIT_BKP_CONFIG_COMMON_VPC_CRED_RETRIEVAL"),
				  new String[] { haDBTargetItem.getRcVpcUser() }));         
		  // computeVpcUserCredRef overwrites the reference held by credRefs, so the common VPC
		  // reference must be read out before the local user's reference is computed further down.
		  credRefs.computeVpcUserCredRef(rcCredsGUID, isAsync, jobOutputs);
		  getCredRef(repConn, credRefs.getVpcUserCredRef(), ra);
		  String raBaseCredGuid = RecUtils.getRaBaseCredGUID(repConn, amdbData.getTargetGUID());

		  String dbVersion = haDBTargetItem.getDbVersion();

		  // check RA mode
		  String raTlsMode = getRAMode(ra, repConn, raTLSModeMap);
		  
		  boolean isDB19orhigher = DBParamsObject.isDB190orHigher(dbVersion);
		  
		  String trustedCert = getTrustedCert(raBaseCredGuid, null);
		  
		  // Databases older than 19 get a protocol derived from the RA mode alone; 19 and later
		  // also weigh the trusted certificate.
		  if (!isDB19orhigher)
		  {
		    protocol = AmObject.getProtocolForDBLowerThan19(protocol, raTlsMode);
		  }
		  else
		  {
		    protocol = AmObject.getValidProtocol(raTlsMode, protocol, trustedCert);
		  }
		  
		  haDBTargetItem.setAlternateRAProtocol(protocol);
		  setTargetScalarValue(dbTargetItem, "ALTERNATE_RA_PROTOCOL", protocol, isAsync, jobOutputs);

		  // get wallet alias
		  if(checkEmpty(desc))
		    desc = AmObject.getWalletAlias(repConn, ra, null, dbTargetItem.getName(), dbTargetItem.getType(), protocol, false);
		  altPrefConns.append(desc).append(";");

		  RAObject raObj = new RAObject(amdbData.getDBName(), desc, rcvcatGUID, "1", "2", xptMode);

		  recoveryAppliances.add(raObj);

		  modifyOrigRA = true;

		  // Save vpc user cred reference for common vpc user

		  EMCredentialReference commonVpcUserCredRef = credRefs.getVpcUserCredRef();      

		  //alternate local supplemental user
		  String altLocalVpcRaData[] = getRCVCATInfo(repConn, amdbData, alternateRaLocaluser);

		  if (altLocalVpcRaData == null)
		  	writer.writeToErrLogAndThrowException("INIT_BKP_CONFIG_VPC_NOT_FOUND", new String[] { alternateRaLocaluser, dbTargetItem.getName(), dbTargetItem.getType(), ra });

		  String altLocalVpcRcvcatGUID                          = altLocalVpcRaData[0];
		  String altLocalVpcRcCredsGUID                         = altLocalVpcRaData[1];

		  if (isAsync)
			jobOutputs.add(MessageFormat.format(m_resourceBundle.getString("INIT_BKP_CONFIG_LOCAL_VPC_CRED_RETRIEVAL"),
				  new String[] { alternateRaLocaluser }));
		  else
			writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("INIT_BKP_CONFIG_LOCAL_VPC_CRED_RETRIEVAL"),
					new String[] { alternateRaLocaluser }));         
		  // Replaces the common VPC reference in credRefs with the local supplemental user's
		  // reference; commonVpcUserCredRef above keeps the earlier one.
		  credRefs.computeVpcUserCredRef(altLocalVpcRcCredsGUID, isAsync, jobOutputs);
		  EMCredentialReference altLocalVpcUserCredRef = credRefs.getVpcUserCredRef();

		  // Save in avm database target
		  createAvMDatabaseTargetList(repConn, dbTargetItem, haDBTargetItem, ra, "oracle_dblra", commonVpcUserCredRef, altLocalVpcUserCredRef, desc, amdbData, raObj,
				  modifyOrigRA, false, pref_conn_desc, isAsync, jobOutputs);

		  // These scalars are overwritten on each pass, so after the loop they hold the values of
		  // the last non-empty RA.
		  setTargetScalarValue(dbTargetItem, "ALTERNATE_RA_TARGET_NAME", amdbData.getTargetName(), false);
		  setTargetScalarValue(dbTargetItem, "ALTERNATE_RA_DB_UNIQUE_NAME", amdbData.getDBName(), false); 
		  setTargetScalarValue(dbTargetItem, "ALT_RCVCAT_GUID", altLocalVpcRcvcatGUID, false);

		  if (isAsync)
		  {
			jobOutputs.add("ALTERNATE_RA_DB_TARGET_GUID: " + amdbData.getTargetGUID() + "\n" +
						   "ALTERNATE_RA_DB_TARGET_NAME: " + amdbData.getTargetName() + "\n" +
						   "ALTERNATE_RA_DB_TARGET_TYPE: " + amdbData.getTargetType() + "\n" +
						   "ALTERNATE_RA_CONN_DESC: " + desc + "\n" +
						   "ALTERNATE_COMMON_VPC_RCVCAT_GUID: " + rcvcatGUID + "\n" +
						   "ALTERNATE_LOCAL_VPC_RCVCAT_GUID: " + altLocalVpcRcvcatGUID + "\n");
		  }
		  else
		  {
			writer.writeDebugMsgToJobLog("ALTERNATE_RA_DB_TARGET_GUID: " + amdbData.getTargetGUID());
			writer.writeDebugMsgToJobLog("ALTERNATE_RA_DB_TARGET_NAME: " + amdbData.getTargetName());
			writer.writeDebugMsgToJobLog("ALTERNATE_RA_DB_TARGET_TYPE: " + amdbData.getTargetType());
			writer.writeDebugMsgToJobLog("ALTERNATE_RA_CONN_DESC: " + desc);
			writer.writeDebugMsgToJobLog("ALTERNATE_COMMON_VPC_RCVCAT_GUID: " + rcvcatGUID);
			writer.writeDebugMsgToJobLog("ALTERNATE_LOCAL_VPC_RCVCAT_GUID: " + altLocalVpcRcvcatGUID);
			writer.writeDebugMsgToJobLog("");
		  }

		  raDbUniqueNames.append(amdbData.getDBName()).append(";");
		  // modifyOrigRA is set but not read after the call that uses it.
		  modifyOrigRA = false;

		  /* Since we are putting multiple ra members in same list, appending the alternate ra display name.*/
		  raTargets.append(ra).append(";");

		  dbTargetItem.addCredential("altRaVpcCreds", altLocalVpcUserCredRef);
		}

		if (isAsync)
		{
		  jobOutputs.add("\n" + MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), new String[] { String.valueOf(getElapsedTime(startTime)) }));
		}
		else
		{
            writer.writeDebugMsgToJobLog("\n" + MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), new String[] { String.valueOf(getElapsedTime(startTime)) }));
		}
	  }
	}

	/* For a primary, the RAs of its standbys are added as alternate ones as well,
	 * skipping those already in the primary's list.
	 * */
	if (haDBTargetItem.isPrimary())
	{
	  List<Target> addedRAs = ((TargetList)dbTargetItem.getProperty(haDBTargetItem.getAmdbTargetListName())).getValues();

	  TargetList standbyTargets = (TargetList)dbTargetItem.getProperty("standbyTargets");

	  if (standbyTargets != null)
	  {
		for (Target sbyT : standbyTargets.getValues())
		{
		  TargetList raTargetList = (TargetList)sbyT.getProperty("stbyamdbTarget");

		  // Assumes every standby carries a "stbyamdbTarget" list; a missing one throws
		  // NullPointerException.
		  for (Target radbTarget : raTargetList.getValues())
		  {
			boolean addRA = true;

			for (Target addedRA : addedRAs)
			{
			  // Duplicates are matched on name and type, both compared ignoring case.
			  if (addedRA.getName().equalsIgnoreCase(radbTarget.getName()) && addedRA.getType().equalsIgnoreCase(radbTarget.getType()))
			  {
				addRA = false;
				break;
			  }
			}

			if (addRA)
			  createAvMDatabaseTargetList(dbTargetItem, radbTarget, true, haDBTargetItem.getAmdbTargetListName(), haDBTargetItem, isAsync, jobOutputs);
		  }
		}
	  }
	}
  }

  /**
   * Derives the MULTIRA, MULTIVPC, SUBSET_STANDBYS and ALREADY_CONFIGURED flags for each target
   * that has standbys; targets without standbys are left untouched.
   */
  private void validateTargetList(ExecutionData ed, Connection repConn) throws LockedVariableException
  {
	// INPUT properties
	boolean followInputList = Boolean.parseBoolean(((ScalarValue) ed.getVariable("FOLLOW_INPUT_LIST").getValue()).getActualValue());
	// Despite its name, isDG holds the SKIP_NONDG input.
	boolean isDG = Boolean.parseBoolean(((ScalarValue) ed.getVariable("SKIP_NONDG").getValue()).getActualValue());
	boolean forceDGOverride = Boolean.valueOf(((ScalarValue) ed.getVariable("FORCE_CONFIGURE_DATAGUARD_DBS").getValue()).getActualValue()).booleanValue();

	// RETRIEVE TARGET LISTS
	TargetList dbTargetList = ed.getTargetList("dbTargets");

	// for each dbtargetItem look inside if the dataguard object has standbymember list
	for (Target dbTarget : dbTargetList.getValues())
	{
	  TargetList sbyList = (TargetList) dbTarget.getProperty("standbyTargets");
	  List<Target> stbyTargets = new ArrayList<Target>();

	  if (sbyList != null)
	  {
		stbyTargets = sbyList.getValues();
	  }

	  if (!stbyTargets.isEmpty())
	  {
		// Dataguard target
		boolean failForMultiRA = false;
		boolean failForMultiVPC = false;
		boolean failForSubsetTarget = false;
		boolean failForMemberAlreadyConfiguredWithDifferentRA = false;

		String failureTargets = "";
		String amdb = getTargetScalarValue(dbTarget, "AMDB_UNIQUE_NAME");

		// DG Check part-1: if selected target is part alternate list and existing RA is not same as current input
		if (!isDG)
		{
		  Map<String, String> targetToRAMap = new HashMap<String, String>();

		  // Each entry of dbsAlreadyConfigured is read as name, type and the unique name of the RA
		  // it is already configured with, keyed as "name:type".
		  for (String[] data : this.dbsAlreadyConfigured)
		  {
			targetToRAMap.put(data[0] + ":" + data[1], data[2]);
		  }

		  // check AMDB
		  if (targetToRAMap.containsKey(dbTarget.getName() + ":" + dbTarget.getType())
			  && !amdb.equalsIgnoreCase(targetToRAMap.get(dbTarget.getName() + ":" + dbTarget.getType()))) 
		  {
			// When the target itself conflicts, its standbys are not checked and FAILURE_TARGETS
			// is not filled for it.
			failForMemberAlreadyConfiguredWithDifferentRA = true;
		  }
		  else
		  {
			for (Target sby : stbyTargets)
			{
			  String amdb1 = getTargetScalarValue(sby, "AMDB_UNIQUE_NAME");

			  if (targetToRAMap.containsKey(sby.getName() + ":" + sby.getType()))
			  {
				// this member is already in a list, ensure that alternate ra is same
				if (!amdb1.equalsIgnoreCase(targetToRAMap.get(sby.getName() + ":" + sby.getType())))
				{
				  failForMemberAlreadyConfiguredWithDifferentRA = true;
				  // Failure targets are collected with a leading comma, for example
				  // ",sby1:oracle_database,sby2:oracle_database".
				  failureTargets += "," + sby.getName() + ":" + sby.getType();
				}
			  }
			}
		  }
		}

		// DG check part -2: RA and VPC
		boolean[] isRAAndVpcSame = isRASameForAllMembers(dbTarget, stbyTargets, amdb);

		// Four cases
		if (!isRAAndVpcSame[0])
		{
		  // Index 0 tells whether all members share one RA, index 1 whether they share one VPC
		  // user; a differing VPC fails the target whatever the RA outcome.
		  if (!isRAAndVpcSame[1])
		  {
			// Diff RA, Diff VPC
			failForMultiVPC = true;
		  }
		  else if (!isDG)
		  {
			// Diff RA, same VPC, force override
			failForMultiRA = true;
		  }
		  else if (isDG && !followInputList)
		  {
			// Diff RA, same VPC
			if (!validateDataguard(dbTarget, isDG))
			{
			  //Not a subset
			  failForSubsetTarget = true;
			}
		  }
		}

		// Same RA
		else if (!isRAAndVpcSame[1])
		{
		  // Same RA, Diff VPC
		  failForMultiVPC = true;
		}
		else if (!isDG)
		{
		  // Same RA, same VPC, force override, check only if the DG subset
		  if (!validateDataguard(dbTarget, isDG))
		  {
			failForSubsetTarget = true;
		  }
		}
		else if (isDG && !followInputList)
		{
		  // Same RA, same VPC
		  if (!validateDataguard(dbTarget, isDG))
		  {
			// Not a subset
			failForSubsetTarget = true;
		  }
		}

		// Update property
		writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("PROPERTIES_DERIVED"),
			new String[] { dbTarget.getName(), dbTarget.getType() }));        
		setTargetScalarValue(dbTarget, "MULTIRA", Boolean.toString(failForMultiRA));
		setTargetScalarValue(dbTarget, "MULTIVPC", Boolean.toString(failForMultiVPC));
		setTargetScalarValue(dbTarget, "SUBSET_STANDBYS", Boolean.toString(failForSubsetTarget));
  	setTargetScalarValue(dbTarget, "ALREADY_CONFIGURED", Boolean.toString(failForMemberAlreadyConfiguredWithDifferentRA));

		if (!checkEmpty(failureTargets))
		  setTargetScalarValue(dbTarget, "FAILURE_TARGETS", failureTargets);
		writer.writeDebugMsgToJobLog("\n");
	  }
	}
  }

  /**
   * Returns false when the standbys the user picked for this target's primary differ from the
   * standbys known from the target, and writes the standbys the user left out to FAILURE_TARGETS.
   */
  private boolean validateDataguard(Target dbTarget, boolean isDG) throws LockedVariableException
  {
	boolean allGood = true;
	String primary;

	synchronized (primaryDbUniqueNameToTargetMap)
	{
	  // Keys are "name:type"; when the target has no known primary, primary is null and the
	  // lookups below use a null key.
	  primary = primaryDbUniqueNameToTargetMap.get(dbTarget.getName() + ":" + dbTarget.getType());
	}

	List<String> valuesFromTargetMap;

	synchronized (primaryToStandbysMapFromTarget)
	{
	  valuesFromTargetMap = primaryToStandbysMapFromTarget.get(primary);
	}

	synchronized (primaryToStandbysMapFromUser)
	{
	  if (primaryToStandbysMapFromUser.containsKey(primary))
	  {
		List<String> valuesFromUserMap = primaryToStandbysMapFromUser.get(primary);

		// An empty user list means the user picked no particular standbys, which is always
		// accepted.
		if (valuesFromUserMap.size() == 0)
		{
		  allGood = true;
		}
		else if (!isDG)
		{
		  allGood = false;
		}
		else
		{
		  // The two lists are compared as sets, so order and duplicates do not matter;
		  // valuesFromTargetMap is assumed present whenever the user map has the primary.
		  if (valuesFromTargetMap.containsAll(valuesFromUserMap) && valuesFromUserMap.containsAll(valuesFromTargetMap))
		  {
			allGood = true;
		  }
		  else
		  {
			allGood = false;

			/* Populate this members failure target list */
			Set<String> targetSet = new HashSet<String>(valuesFromTargetMap);
			Set<String> userSet = new HashSet<String>(valuesFromUserMap);

			// Only standbys known from the target but not chosen by the user are reported, for
			// example target {a,b,c} and user {a} gives "[b, c]".
			targetSet.removeAll(userSet);

			setTargetScalarValue(dbTarget, "FAILURE_TARGETS", Arrays.toString(targetSet.toArray()));
		  }
		}
	  }
	}

	return allGood;
  }

  /**
   * Returns {same RA, same VPC user}; the RA check stops at the first standby whose AMDB unique
   * name differs, ignoring case.
   */
  private boolean[] isRASameForAllMembers(Target dbTarget, List<Target> stbyTargets, String amdb)
  {
	boolean ret[] = { true, true };
	String wallet = getTargetScalarValue(dbTarget, "WALLET_USER");
	// WALLET_USER is a comma-separated list; more than one distinct entry means the VPC users
	// differ, e.g. "u1,u1" counts as one and "u1,u2" as two.
	Set<String> data = new HashSet<String>(Arrays.asList(wallet.split(",")));

	/* More than one distinct wallet user means the VPC users differ */
	if (data.size() > 1)
	{
	  ret[1] = false;
	}

	for (Target sby : stbyTargets)
	{
	  String amdbUn = getTargetScalarValue(sby, "AMDB_UNIQUE_NAME");

	  if (!(amdb.equalsIgnoreCase(amdbUn)))
	  {
		ret[0] = false;
		return ret;
	  }
	}

	return ret;
  }
}
