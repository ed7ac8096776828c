package oracle.sysman.emInternalSDK.db.gis;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import oracle.sysman.emInternalSDK.db.gis.rb.GISMsg;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class FleetOperationExecuter implements EMWork
{

  Properties mProperties = null;
  Connection mConnection = null;
  private GIManager    mGIManager = null;
  private PrintStream  mOutPrintStream            = null;
  protected String              mMWPurpose             = null;
  private String               mCommaSeparatedTargetNameList = null;
  private Map<String,String>  mTargetNameGuidMap   = new HashMap<String, String>();
  private String               mTargetType            = null;


  private String               mSourceTargetVersion   = null;
  private boolean              mIsUpgrade             = false;
  private String               mCurrentCRSHomeLocation= null;
  private Map<String,String>  mGimrHomeNameGuidMap  = new HashMap<String,String>();

  private static final Logger  s_log                   = Logger.getLogger(FleetOperationExecuter.class);

  private       Map<String,String>  mOracleHomeNameGuidMap = new HashMap<String,String>();

  private       int                 retCode             = 0;

  private       String              mVersionId = null;
  private       String              mGoldImageExternalId = null;

  private       String mNormalUserCredName      = "";
  private       String mNormalUserCredUserName  = "";

  private       String mPrivUserCredName        = "";
  private       String mPrivUserCredUserName    = "";
  private       String mNormalCredentialNameOwnerStr = null;

  private       Map<String, Properties> tgtGuidProperties;
  private		String prefCredSetname		     = "";
  private		String giPrivCredSetname		 = "";
  private		String prefCredSetTargetType	 = "";	
  private		String privCredSetname		     = "";
  private		String cdbPrivCredSetname		 = "";
  private       String oracleHomeTargetDetails   = "";
  private       String targetHostName            = "";

  private String mPatchList = null;
  
  private String imageType = null;
  
  private  List<String> errors = new ArrayList<String>();
  
  private int initializeDerivedData()
  {
    int retVal=0;
    
    try {
     retVal = loadTargetNameGuidMap();
    } catch (ProcedureException e) {
      
    }

    // A nonzero code from target lookup, such as -4 when a name is not in MGMT$TARGET, ends
    // initialization before any home, GIMR or credential data is gathered.
    if(retVal !=0)
      return retVal;
	
    // The image type is taken only from the first target in the map, so a mixed list of targets is
    // described by that one target.
    imageType=getImageType(this.getFirstTargetGuid());
    setProperty("IMAGE_TYPE", imageType);
    
    // PDB and Exadata purposes skip building the Oracle home map, so later steps that read
    // mOracleHomeNameGuidMap see it empty for those purposes.
    if(! (mMWPurpose.equalsIgnoreCase("UPDATE_PDB") || mMWPurpose.equalsIgnoreCase("UPGRADE_PDB") || mMWPurpose.equalsIgnoreCase("ROLLBACK_PDB")
       || mMWPurpose.equalsIgnoreCase("DEPLOY_EXADATA_SOFTWARE") || mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE") || mMWPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE")))
    {
    
        retVal = setOracleNameGuidHomeMap();
        if(retVal !=0)
          return retVal;
    }

    // This is a substring match, so any purpose whose name contains GIMR rebuilds the home map
    // from GIMR homes after the regular home map is filled.
    if(mMWPurpose.contains("GIMR")){
      retVal = setGimrHomeNameGuidMap();
      if(retVal !=0)
        return retVal;
    }

    if(!mMWPurpose.equalsIgnoreCase("DEPLOY_EXADATA_SOFTWARE") || !mMWPurpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE") || !mMWPurpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE"))
    {

      retCode = setCredentials();
    }

    // Credential setup reports failure as a negative retCode, which takes priority over retVal
    // here.
    if(retCode < 0)
      return retCode;
    return retVal;
  }

  /**
   * Returns an empty Schedule for null or empty input, a parsed Schedule otherwise, and null when
   * parsing throws, so callers must tell "no schedule" apart from "bad schedule".
   */
  private Schedule strToSchedule(String str) 
  {
        Schedule sch = new Schedule();
    if ((str != null) && !str.isEmpty()) {
      try {
          s_log.info("DEBUG: is it trying to parse it ? ");
          sch =  ScheduleParser.parseSchedule(str, ResourceBundle.getBundle(GISMsg.class.getName(), EMExecutionContext.getExecutionContext().getLocale()), mOutPrintStream, s_log);
                
          } catch (Exception e) {
                s_log.severe("Exception occured while constructing schedule. " + e.getMessage(), e);
                s_log.info("DEBUG:" + e.getMessage());
                return null;
          }
    }
    return sch;
  }
  
  
  /**
   * Returns null when no row matches or the query fails; if several rows match, the last row read
   * wins.
   */
  private String getTargetGuid(String targetName, String targetType)
  {
    String sql    = "SELECT TARGET_GUID FROM MGMT$TARGET WHERE TARGET_NAME=? and TARGET_TYPE=?";
    String targetGuid = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try{
    	stmt = mConnection.prepareStatement (sql);
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        
        rs = stmt.executeQuery ();
              
        while(rs.next())
        {
          targetGuid   = rs.getString   (1);
        }
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
    }
    catch(SQLException se)
    {
    	writeMessage("Error in target guid. Check OMS logs for more details.");
        s_log.severe("Error in target guid." + se.getMessage());
        return targetGuid;
    }
    catch(Exception se)             
    {
    	writeMessage("Error in target guid. Check OMS logs for more details.");
        s_log.severe("Error in target guid." + se.getMessage());
        return targetGuid;
    }
    finally
    {  //clean all resources
       JDBCUtil.close(rs);
         JDBCUtil.close(stmt);
    }
    return targetGuid;
  }

  /**
   * Messages go to the job output stream only when one is set; with no stream they are silently
   * dropped.
   */
  private void writeMessage(String str)
  {
	  
	  if(null != mOutPrintStream ){
		  mOutPrintStream.println( str );
	  }
  }
  
  private int validateImageSubsription()
  {
	  return 0;
  }
  /**
   * Fills mOracleHomeNameGuidMap and appends "host:home;" entries to oracleHomeTargetDetails, for
   * example "node1:OraDB19Home1;". Returns -40 on a lookup failure and -48 when no home query
   * exists for the target type.
   */
  private int setOracleNameGuidHomeMap()
  {
	int retVal = 0;

	for (Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet()) {

      String targetName = entry.getKey();
      String targetGuid = entry.getValue();

      // For oracle_home targets the target itself is the home, so no lookup query is needed.
      if("oracle_home".equalsIgnoreCase(mTargetType))
      {
        String oracleHomeName = targetName;
        String oracleHomeGuid = getTargetGuid(oracleHomeName, "oracle_home");

        // The first GUID seen for a home name is kept; later duplicates do not overwrite it.
        if (mOracleHomeNameGuidMap.get(oracleHomeName) == null) {
          mOracleHomeNameGuidMap.put(oracleHomeName, oracleHomeGuid);
        }

        String hostName=null;

        try{
          hostName = getRefTargetHostName(mConnection,oracleHomeName,"oracle_home");
        }catch(SQLException e){
          s_log.severe("Unable to retrieve the host name for the given oracle home.",e);
          return -40;
        }

        // The details string only grows, so calling this method twice repeats every entry.
        oracleHomeTargetDetails += hostName;
        oracleHomeTargetDetails += ":" + oracleHomeName + ";";

        continue;
      }

      // The query depends only on the target type, yet it is fetched on each pass of the loop.
      String fetchOracleHomeSql = FleetOperationsUtil.getOracleHomeRetrievalQuery(mTargetType);
	  if(isNullOrEmpty(fetchOracleHomeSql))
	  {
		  return -48;
	  }
	  		PreparedStatement pStmt = null;
      		ResultSet rs = null;
      try {

        pStmt = mConnection.prepareStatement(fetchOracleHomeSql);
        pStmt.setString(1, targetName);

        rs = pStmt.executeQuery();

        // One target can map to several homes, and each is added to both the map and the details
        // string.
        while(rs.next())
        {
          String oracleHomeName = rs.getString(1);
          String oracleHomeGuid = getTargetGuid(oracleHomeName, "oracle_home");

          if (mOracleHomeNameGuidMap.get(oracleHomeName) == null) {
            mOracleHomeNameGuidMap.put(oracleHomeName, oracleHomeGuid);
          }

          String hostName = getRefTargetHostName(mConnection,oracleHomeName,"oracle_home");

          oracleHomeTargetDetails += hostName;
          oracleHomeTargetDetails += ":" + oracleHomeName + ";";
        }

      } catch (SQLException se) {
        s_log.severe("Unable to retrieve the Oracle home name for the given target.", se);
        return -40;
      } finally {
        // clean all resources

        JDBCUtil.close(pStmt, rs);
      }
    }
    return retVal;
  }

  /**
   * Finds the GIMR home for each target and, unless this is an upgrade, replaces the Oracle home
   * map with the GIMR homes. Returns -52 when the CRS home or host is missing, -48 when the GIMR
   * home is not discovered in EM, and -40 on any exception.
   */
  private int setGimrHomeNameGuidMap(){
    int retVal = 0;
    try{
      for (Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet())
      {
        String targetName = entry.getKey();
        String targetGuid = entry.getValue();

        // The source version and the CRS location are resolved once, from the first target that
        // yields a value, and reused for all later targets.
        if(isNullOrEmpty(mSourceTargetVersion))
          mSourceTargetVersion = ConfigUtil.getRdbmsVersionForHome(mConnection, targetName, mTargetType);
        
        if(!isNullOrEmpty(mSourceTargetVersion))
          setProperty("SOURCE_TARGET_ORACLE_HOME_VERSION",mSourceTargetVersion);

        String gimrHomeLocation=null;
      
        // The CRS location comes from the first target's GUID, not from the target in the current
        // pass.
        if(isNullOrEmpty(mCurrentCRSHomeLocation))
          mCurrentCRSHomeLocation = ConfigUtil.getOracleHomeLocationByGuid(mConnection,getFirstTargetGuid());
        
    	writeLogAndMessages( "Current CRS Location: " + mCurrentCRSHomeLocation);
          
        if(isNullOrEmpty(mCurrentCRSHomeLocation))
          return -52;
        
        setProperty("GRID_HOME_LOCATION", mCurrentCRSHomeLocation, true);
        
        String targetHostName = getCurrentDatabaseMachineName(targetName);
        
        if(isNullOrEmpty(targetHostName))
        {
        	writeMessage("Could not find cluster target host name.");
        	return -52;
        }
        
        if(!isNullOrEmpty(targetHostName))
        	gimrHomeLocation = ConfigUtil.getGIMRHomeLocation(mCurrentCRSHomeLocation,targetHostName,mNormalCredentialNameOwnerStr); 
        
        // With no separate GIMR home, the CRS home itself is used.
        if(isNullOrEmpty(gimrHomeLocation)){
          gimrHomeLocation = mCurrentCRSHomeLocation;
        }
        
        // The literal "<CRS home>" marks GIMR living inside the CRS home. The target's own home
        // location is then used, and the run is flagged as an upgrade, which skips the EM
        // discovery check and keeps the existing home map.
        if(!isNullOrEmpty(gimrHomeLocation) && ("<CRS home>".equalsIgnoreCase(gimrHomeLocation))){
          mIsUpgrade=true;
          gimrHomeLocation = ConfigUtil.getOracleHomeLocationByGuid(mConnection,targetGuid);
        }

        Map<String, String> gimrHomeNameGuidMap = new HashMap<String, String>();

        writeLogAndMessages( "Current GIMR Location: " + gimrHomeLocation);

        // TODO: Need to check for targetName as the home might be discoverd on nodes other than target host
        if(!mIsUpgrade && !ConfigUtil.isHomeDiscoveredInEM(EMSecurityContext.getConnection(),gimrHomeLocation))
        {
        	writeMessage("GIMR home is not discovered in EM.");
        	return -48;
        }
        
        gimrHomeNameGuidMap = ConfigUtil.getGimrHomeNameGuidFromLocation(mConnection,gimrHomeLocation);

        for(Map.Entry<String, String> gimrEntry : gimrHomeNameGuidMap.entrySet())
        {
          if(mGimrHomeNameGuidMap.get(gimrEntry.getKey()) == null)
            mGimrHomeNameGuidMap.put(gimrEntry.getKey(),gimrEntry.getValue());
        }
        if(!mIsUpgrade)
        {
          // The Oracle home map is cleared so that later deploy steps act on GIMR homes only. The
          // clear runs on every pass, but mGimrHomeNameGuidMap collects entries across passes, so
          // the final map holds all of them.
          mOracleHomeNameGuidMap.clear();
          for(Map.Entry<String, String> gimrEntry : mGimrHomeNameGuidMap.entrySet())
          {
            if(mOracleHomeNameGuidMap.get(gimrEntry.getKey()) == null)
              mOracleHomeNameGuidMap.put(gimrEntry.getKey(),gimrEntry.getValue());
          }
        }
      }
    }catch(SQLException e){
      s_log.severe("Unable to retrieve the GIMR home name for the given target.",e);
      return -40;
    }catch(ProcedureException e){
      s_log.severe("Unable to retrieve the GIMR home name for the given target.",e);
      return -40;
    }catch(Exception e){
      s_log.severe("Unable to retrieve the GIMR home name for the given target.",e);
      return -40;
    }

    return retVal;
  }

  /**
   * Resolves each comma-separated target name to its GUID. It stops at the first unknown name with
   * -4, after recording the error; names resolved before that remain in the map.
   */
  private int loadTargetNameGuidMap() throws ProcedureException
  {
      //Iterate through and get all the target guids
      List<String> targetNameList= explodeString(mCommaSeparatedTargetNameList,",");
      Properties p;
      for( String targetName: targetNameList)
      {
          s_log.info("DEBUG: The target name  set it :"+ targetName + " and the target type is "+ mTargetType);
          String targetGuid   = getTargetGuid(targetName,mTargetType);
          if(targetGuid==null)
          {
              String errMsg="Target '"+targetName+"' is not found in EM. Check the target name.";
                s_log.severe( errMsg);
                  writeMessage(errMsg);
                  errors.add(errMsg);
                return -4;
          }
          mTargetNameGuidMap.put(targetName, targetGuid);
          // For PDB purposes on oracle_pdb targets, each target gets per-GUID properties whose
          // source and destination PDB names are both the target name.
          if( (mMWPurpose.equalsIgnoreCase("UPDATE_PDB") || mMWPurpose.equalsIgnoreCase("UPGRADE_PDB") || mMWPurpose.equalsIgnoreCase("ROLLBACK_PDB")) && (mTargetType.equalsIgnoreCase("oracle_pdb")))
          {
        	  p=new Properties();
              p.put("SRC_PDB_TARGET_NAME",targetName);
              p.put("DEST_PDB_NAME",targetName);
              if(null == tgtGuidProperties)
          	  {
          		  tgtGuidProperties = new HashMap<String, Properties>();
          	  }
              tgtGuidProperties.put(targetGuid, p);
          }
      }
      return 0;
  }

  /**
   * Adds cluster-associated homes that are missing from the map, publishes the home list and
   * credential properties, then applies platform-specific settings.
   */
  private void initDeploy() throws SQLException, TargetException, ProcedureException {

    String homeGuidTargetList = getCSTargetList(mOracleHomeNameGuidMap,"value");

    s_log.info("Assoc home(s) from Assoc tables ["+ homeGuidTargetList +"]");

    List<String> assocOhGuidsList = new ArrayList<String>();

    // This assumes the home list is comma-separated GUIDs; an empty map yields one empty element
    // passed to the lookup.
    for (String homeGuid: homeGuidTargetList.split(","))
    {
      String assocGuids = mGIManager.getAssociateClusterOracleHomes(homeGuid);

      if(!isNullOrEmpty(assocGuids))
      {
        for (String assocGuid : assocGuids.split(",")) {
          s_log.info("Associated home found "+ assocGuid);
          // Homes already in the map are skipped by GUID, so the extra list holds only new homes.
          if(!isNullOrEmpty(assocGuid) && !mOracleHomeNameGuidMap.containsValue(assocGuid))
            assocOhGuidsList.add(assocGuid);
        }
      }
    }

    if (assocOhGuidsList.size() > 0) {
      // For a DB deploy, extra homes are added only when the homes are RAC-linked, and the purpose
      // is then switched to a RAC deploy, which later checks and the caller see.
      if ("DEPLOY_DB_SOFTWARE".equalsIgnoreCase(mMWPurpose)) {
        s_log.info(" Extra assoc home(s)  from RAC membership table  ["
            + implodeList(assocOhGuidsList, ",") + "]");

        // When the homes are not RAC-linked, the extra homes are logged but left out of the target
        // list.
        if(isOracleHomeRACLinked(homeGuidTargetList)) {
          mMWPurpose="DEPLOY_RAC_SOFTWARE";

          homeGuidTargetList += "," + implodeList(assocOhGuidsList, ",");

          for (String assocGuid : assocOhGuidsList) {
            String ohName = FleetOperationExecuter.getTargetInstance(assocGuid).getName();
            mOracleHomeNameGuidMap.put(ohName, assocGuid);
          }
        }
      } else {

        homeGuidTargetList += "," + implodeList(assocOhGuidsList, ",");

        for(String assocGuid : assocOhGuidsList)
        {
          String ohName = FleetOperationExecuter.getTargetInstance(assocGuid).getName();
          mOracleHomeNameGuidMap.put(ohName, assocGuid);
        }
      }

      // throw Error. if the purpose of deployment is as DEPLOY_GI_SOFTWARE or
      // DEPLOY_SIHA_SOFTWARE
      if("DEPLOY_GI_SOFTWARE".equalsIgnoreCase(mMWPurpose)
          || "DEPLOY_SIHA_SOFTWARE".equalsIgnoreCase(mMWPurpose))
      {
        writeMessage("Associations are not correct in the repository. Please run the collections and try again.");
        s_log.severe("Associations are not correct in the repository");
        throw new ProcedureException(
            "Associations are not correct in the repository, Extra assoc found in RAC membership tables : ["
                + implodeList(assocOhGuidsList, ",") + "]");
      }
    }
    writeMessage("Oracle home target list is "+ homeGuidTargetList);
    setProperty("ORACLE_HOME_TARGET_LIST", homeGuidTargetList,true);

    
    if(!isNullOrEmpty(mNormalUserCredName))
      setProperty("ORACLE_HOME_NORMAL_CRED_NAME", mNormalUserCredName+":"+mNormalUserCredUserName);

    setProperty("DB_PROV_PROFILE_DBVERSIONID", mVersionId);

    if(!isNullOrEmpty(mPrivUserCredName))
      setProperty("ORACLE_HOME_ROOT_CRED_NAME", mPrivUserCredName+":"+mPrivUserCredUserName);

    setProperty("GOLD_IMAGE_URN", mGoldImageExternalId);

    // Properties for credential sets

    setProperty("CREDSET_TARGET_TYPE",  prefCredSetTargetType);
    setProperty("ORACLE_HOME_NORMAL_CREDSET_NAME",  prefCredSetname);
    setProperty("GRID_HOME_NORMAL_CREDSET_NAME",  giPrivCredSetname);
    setProperty("ORACLE_HOME_ROOT_CREDSET_NAME",  privCredSetname);
    setProperty("CDB_SYSDBA_CREDSET_NAME",  cdbPrivCredSetname);
    setProperty("ORACLE_HOME_TARGET_DETAILS",  oracleHomeTargetDetails, true);
    s_log.info("DEBUG: ORACLE_HOME_NORMAL_CREDSET_NAME: " + prefCredSetname +"\n");
    s_log.info("DEBUG: ORACLE_HOME_ROOT_CREDSET_NAME: " + privCredSetname + "\n");
    s_log.info("DEBUG: CDB_SYSDBA_CREDSET_NAME: " + cdbPrivCredSetname + "\n");
    s_log.info("DEBUG: ORACLE_HOME_TARGET_DETAILS:  " + oracleHomeTargetDetails + "\n");
    
    //Updating for windows - start
    
    setPlatformSpecificPaths();

	
    // A missing IS_NOT_WINDOWS property parses as false, so the platform is treated as Windows.
    // This must follow setPlatformSpecificPaths, which may set that property.
    Boolean isWindows = !Boolean.valueOf(mProperties.getProperty("IS_NOT_WINDOWS"));

    
    if(isWindows)
    {
    	setWindowsTypeAccount();
    }
    
    //Updating for windows - end
  }

  /**
   * The emergency variant always adds extra associated homes to the map as they are found, with no
   * RAC-link check, and never rejects GI or SIHA purposes.
   */
  private void initEmergencyDeploy() throws SQLException, TargetException, ProcedureException {

	    String homeGuidTargetList = getCSTargetList(mOracleHomeNameGuidMap,"value");

	    s_log.info("Assoc home(s) from Assoc tables ["+ homeGuidTargetList +"]");

	    List<String> assocOhGuidsList = new ArrayList<String>();

	    for (String homeGuid: homeGuidTargetList.split(","))
	    {
	      String assocGuids = mGIManager.getAssociateClusterOracleHomes(homeGuid);

	      if(!isNullOrEmpty(assocGuids))
	      {
	        for (String assocGuid : assocGuids.split(",")) {
	          s_log.info("Associated home found "+ assocGuid);
	          if(!isNullOrEmpty(assocGuid) && !mOracleHomeNameGuidMap.containsValue(assocGuid))
	          {
	            assocOhGuidsList.add(assocGuid);
	            String ohName = FleetOperationExecuter.getTargetInstance(assocGuid).getName();
	            mOracleHomeNameGuidMap.put(ohName, assocGuid);
	          }
	        }
	      }
	    }

	    if (assocOhGuidsList.size() > 0) {
	        homeGuidTargetList += "," + implodeList(assocOhGuidsList, ",");
	        s_log.info(" Extra assoc home(s)  from RAC membership table  ["
		            + implodeList(assocOhGuidsList, ",") + "]");

    	  // Only the emergency DB purpose is switched to its RAC form; other purposes keep their
    	  // name.
    	  if("EMERGENCY_DEPLOY_DB_SOFTWARE".equalsIgnoreCase(mMWPurpose))
    	  {
    		   this.mMWPurpose = "EMERGENCY_DEPLOY_RAC_SOFTWARE";
    	  }
    }
    writeMessage("Oracle home target list is "+ homeGuidTargetList);
    setProperty("ORACLE_HOME_TARGET_LIST", homeGuidTargetList,true);

    
    if(!isNullOrEmpty(mNormalUserCredName))
      setProperty("ORACLE_HOME_NORMAL_CRED_NAME", mNormalUserCredName+":"+mNormalUserCredUserName);

    if(!isNullOrEmpty(mPrivUserCredName))
      setProperty("ORACLE_HOME_ROOT_CRED_NAME", mPrivUserCredName+":"+mPrivUserCredUserName);

    // The version id is set to "NA" here but is not published as a property on this path.
    mVersionId = "NA";
    if(!isNullOrEmpty(mGoldImageExternalId))
        setProperty("GOLD_IMAGE_URN", mGoldImageExternalId);

    // Properties for credential sets
    if(!isNullOrEmpty(prefCredSetTargetType))
    	setProperty("CREDSET_TARGET_TYPE",  prefCredSetTargetType);
    if(!isNullOrEmpty(prefCredSetname))
    	setProperty("ORACLE_HOME_NORMAL_CREDSET_NAME",  prefCredSetname);
    if(!isNullOrEmpty(giPrivCredSetname))
    	setProperty("GRID_HOME_NORMAL_CREDSET_NAME",  giPrivCredSetname);
    if(!isNullOrEmpty(privCredSetname));
    	setProperty("ORACLE_HOME_ROOT_CREDSET_NAME",  privCredSetname);
    if(!isNullOrEmpty(cdbPrivCredSetname));
    	setProperty("CDB_SYSDBA_CREDSET_NAME",  cdbPrivCredSetname);
    if(!isNullOrEmpty(oracleHomeTargetDetails));
    	setProperty("ORACLE_HOME_TARGET_DETAILS",  oracleHomeTargetDetails, true);
    if(!isNullOrEmpty(mPatchList));
        setProperty("PATCH_LIST",  mPatchList);
    s_log.info("DEBUG: ORACLE_HOME_NORMAL_CREDSET_NAME: " + prefCredSetname +"\n");
    s_log.info("DEBUG: ORACLE_HOME_ROOT_CREDSET_NAME: " + privCredSetname + "\n");
    s_log.info("DEBUG: CDB_SYSDBA_CREDSET_NAME: " + cdbPrivCredSetname + "\n");
    s_log.info("DEBUG: ORACLE_HOME_TARGET_DETAILS:  " + oracleHomeTargetDetails + "\n");
    
    //Updating for windows - start
    
    setPlatformSpecificPaths();
    
    //Updating for windows - end
  }
}
