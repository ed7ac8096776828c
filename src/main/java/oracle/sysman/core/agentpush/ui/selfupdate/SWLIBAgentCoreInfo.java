/*
 * Collects agent core image zips from two sources and merges them: the non-hidden .zip files under
 * <home>/sysman/agent, each described by its agentimage.properties, and the EM_AGENTPUSH_SU_ACI
 * self update table. The merge goes through a HashMap keyed by platform ID, or by platform ID and
 * version when every image is wanted, and self update rows are added second so they win ties.
 * Table rows can be resolved to a local archive path, with a checksum-verified cache copy made
 * when the archive is not on a shared location. A second strand stages discovery plugins, one-offs
 * and scripts in a scratch tree, zips it, and can repack the agent image with that zip. Instance
 * methods share the conn field: init() opens it, public entry points close it in their finally
 * blocks, and helpers that take a connection or isConnExists=true expect it to be open already.
 */
package oracle.sysman.core.agentpush.ui.selfupdate;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import oracle.sysman.core.agentpush.ui.constants.Constants;
import oracle.sysman.core.agentpush.ui.exception.PluginOperationException;
import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.agentpush.ui.util.DataBaseUtil;
import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.core.common.extensibility.plugin.EMPluginUtil;
import oracle.sysman.core.disc.common.DiscoveryPluginUtils;
import oracle.sysman.core.goldagentimage.deployer.GoldImageManager;
import oracle.sysman.core.goldagentimage.metadata.GoldAgentImage;
import oracle.sysman.core.goldagentimage.metadata.GoldImageArchives;
import oracle.sysman.emInternalSDK.core.selfupdate.EntityLocator;
import oracle.sysman.emInternalSDK.core.selfupdate.InventoryManager;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.OperationFailedException;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchiveAccessor;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityAttribute;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.plugin.agentdeploy.AgentPluginDeployConstants;

/**
 * Class to get information about the Agent Core shiphomes present in EM and
 * self update image repository. By using this API, client can
 * 1) Get list of all (along with older versions) Agent Core Shiphomes,
 * 2) Get list of latest version of Agent Core Shiphomes and their location.
 * 3) specific AC shiphome for platform and version
 */
public class SWLIBAgentCoreInfo {

    /**
     * Holds the DataBaseUtil created by init(); within this class it is only used to obtain conn.
     */
    DataBaseUtil db = null;
    /**
     * Shared connection that init() replaces on every call. Public entry points close it in their
     * finally blocks, so overlapping calls on one instance would share and close the same
     * connection.
     */
    Connection conn = null;
    /**
     * Platform separator used by the instance path builders; the static methods declare their own
     * FS set to "/" and do not see this one.
     */
    String FS = java.io.File.separator;
    /**
     * Optional exact-match version filter read by getListFromOMSHome() and getListFromTable(conn,
     * boolean); null or empty means no filtering. Only getLatestAgentCoreShiphomes(String) sets it
     * and nothing clears it, so it keeps applying to later listings on the same instance.
     */
    String version = null;

    /**
     * Opens a fresh database connection into db and conn. Any exception is logged and turned into
     * false, so callers decide whether that means returning null or throwing.
     */
    boolean init() {
        boolean initFlag=true;
        try {
        	Logger.logS("Initializing DataBase Connection...");
        	db = new DataBaseUtil();
        	conn = db.getConnection();
        } catch(Exception e) {
        	Logger.logS("SEVERE: Exception occured while getting database connection :" + e.getMessage());
        	initFlag=false;
        }
        
        return initFlag;
    }
    /**
     * Gets list of Agent Core Shiphomes (all versions if getAllImages is true,
     * otherwise only the latest per platform) available in EM and self update.
     * @return list of shiphomes, or null if the database connection fails
     */
    private List<AgentCoreShiphomesInfo> getAgentCoreShiphomes(boolean updateAgentImageLocation, boolean getAllImages) { 
        // Shared worker for the all-images and latest-per-platform listings; it opens and closes
        // its own connection around the whole build.
        Logger.logS ("---------Start of getAgentCoreShiphomes------------");
        long startTime = System.currentTimeMillis();
        List<AgentCoreShiphomesInfo> omsAgentEntityList =null;
        List<AgentCoreShiphomesInfo> selfUpdateAgentEntityList = null;
        List<AgentCoreShiphomesInfo> omsAndSelfupdatelist =null;
        try {
        	// On a failed connection the early return still passes through the finally block
        	// below, which hands the unset conn to DataBaseUtil.close.
        	if(!init()) {
        		return null;
        	}
            // OMS zips are read first and table rows second. This order matters because
            // combineOMSAndSelfupdateList lets a later entry with an equal version replace an
            // earlier one, so the self update copy wins a tie.
            omsAgentEntityList = getListFromOMSHome();
            // With updateAgentImageLocation true, every table row is resolved to a local archive
            // path, which may copy a non-shared archive into the cache under the home. That can
            // make this the slowest step.
            selfUpdateAgentEntityList = getListFromTable(conn, updateAgentImageLocation);
            omsAndSelfupdatelist=combineOMSAndSelfupdateList(omsAgentEntityList, selfUpdateAgentEntityList, getAllImages);                                
            // Only the latest-per-platform mode pads the list with platforms from
            // EM_AGENTPUSH_PLATFORMS that have no image. This must run before the finally block,
            // because it reuses the still-open conn through getPlatformsList(true).
            if(!getAllImages && omsAndSelfupdatelist != null) {
                updateListWithPlatforms(omsAndSelfupdatelist);
            }
            if (omsAndSelfupdatelist!=null) {
	            for (int i=0; i<omsAndSelfupdatelist.size(); i++) {
	                // When locations are not wanted they are cleared after the merge. OMS entries
	                // always carry their zip path and table entries may have none, so this gives
	                // callers a uniform null location.
	                if (!updateAgentImageLocation)
                       omsAndSelfupdatelist.get(i).setFileLocation(null);
	            }
            }
        } catch(Exception e){
        	// Any failure is only logged, and the method returns whatever list was built before
        	// it: null if the merge had not run, otherwise the merged list, possibly without the
        	// platform padding.
        	Logger.logS("SEVERE: Exception occurred while getting Latest Agent Core Shiphomes Info : "+ e.getMessage());
        } finally {
        	Logger.logS("Closing DataBase Connection...");
            DataBaseUtil.close(conn);
        }
        long endTime = System.currentTimeMillis();
        Logger.logS ("---------End of getAgentCoreShiphomes--------" + ApplicationUtils.getTimeDiff(endTime-startTime));
        return omsAndSelfupdatelist ;
    }
    
    /**
     * Gets the latest Agent Core Shiphomes for the given platform ID
     * available in EM and self update.
     * @return list of shiphomes, or null if the database connection fails
     */
    public List<AgentCoreShiphomesInfo> getLatestAgentCoreShiphomes(boolean updateAgentImageLocation, String platform) { 
    	// Delegates to the platform-filtered private overload; the version filter set by
    	// getLatestAgentCoreShiphomes(String) is not applied on this path.
    	return getAgentCoreShiphomes(updateAgentImageLocation,platform);
    }
    
    /**
     * Platform-filtered variant: both sources are restricted to one platform ID and merged in
     * latest mode, and OMS zips below major version 13 are dropped. Every entry then shares one
     * map key, so the result holds at most one shiphome, the one with the highest version. No
     * placeholder platforms are added here.
     */
    private List<AgentCoreShiphomesInfo> getAgentCoreShiphomes(boolean updateAgentImageLocation, String platform) { 
        Logger.logS ("---------Start of getAgentCoreShiphomes------------");
        long startTime = System.currentTimeMillis();
        List<AgentCoreShiphomesInfo> omsAgentEntityList =null;
        List<AgentCoreShiphomesInfo> selfUpdateAgentEntityList = null;
        List<AgentCoreShiphomesInfo> omsAndSelfupdatelist =null;
        try {
        	if(!init()) {
        		return null;
        	}
            omsAgentEntityList = getListFromOMSHome(platform);
            // The table query binds platform as PLATFORM_ID, while the OMS side matches it against
            // each zip's ARUID property, so both filters use the same platform identifier.
            selfUpdateAgentEntityList = getListFromTable(conn, updateAgentImageLocation, platform);
            // Passing false keys the map by platform ID alone, which collapses the filtered
            // entries to one.
            omsAndSelfupdatelist=combineOMSAndSelfupdateList(omsAgentEntityList, selfUpdateAgentEntityList, false);                                
            if (omsAndSelfupdatelist!=null) {
	            for (int i=0; i<omsAndSelfupdatelist.size(); i++) {
	                if (!updateAgentImageLocation)
                       omsAndSelfupdatelist.get(i).setFileLocation(null);
	            }
            }
        } catch(Exception e){
        	Logger.logS("SEVERE: Exception occurred while getting Latest Agent Core Shiphomes Info : "+ e.getMessage());
        } finally {
        	Logger.logS("Closing DataBase Connection...");
            DataBaseUtil.close(conn);
        }
        long endTime = System.currentTimeMillis();
        Logger.logS ("---------End of getAgentCoreShiphomes--------" + ApplicationUtils.getTimeDiff(endTime-startTime));
        return omsAndSelfupdatelist;
    }

    /**
     * Gets list of all latest version of Agent Core Shiphomes 
     * available in EM and  self update.
     * @return List<AgentCoreShiphomesInfo> - List of Ship home
     */
    public List<AgentCoreShiphomesInfo> getLatestAgentCoreShiphomes() {
        // Defaults to resolving file locations, so self update archives may be looked up or cached
        // by this call.
        return getLatestAgentCoreShiphomes(true);

    }
    
    /**
     * Gets list of all latest version of Agent Core Shiphomes 
     * available in EM and  self update.
     * @return List<AgentCoreShiphomesInfo> - List of Ship home
     */
    public List<AgentCoreShiphomesInfo> getLatestAgentCoreShiphomes(String version) {
        this.version=version;
        return getLatestAgentCoreShiphomes(true);

    }

    /**
     * Gets list of all latest version of Agent Core Shiphomes 
     * available in EM and  self update image repository.
     * @param updateAgentImageLocation - if true updates the shiphome with
     * fileLocation for all platforms from both OMS and Selfupdate, else 
     * the file location is cleared.
     * @return List<AgentCoreShiphomesInfo> - List of Ship home
     */
    public List<AgentCoreShiphomesInfo> getLatestAgentCoreShiphomes(boolean updateAgentImageLocation) {
    	// Passing false selects latest mode: one entry per platform, plus placeholders for
    	// platforms that have no image.
    	return getAgentCoreShiphomes(updateAgentImageLocation,false);
    }
    
    /**
     * Gets Agent core shiphome for given vesion and platform 
     * available in EM and  self update image repository.
     * @return String - shiphome location
     */
    public String getAgentCoreShiphome(String version, String platform) {
      // Scans the full, location-resolved listing for the first entry whose platform name and
      // version text equal the arguments. It returns that entry's file location, or null when
      // there is no match or the listing failed. The match is on getPlatform(), which holds the
      // PLATFORM property or column, not the platform ID.
      long startTime = System.currentTimeMillis();
      String filename=null;
      List<AgentCoreShiphomesInfo> allShiphomes=getAllAgentCoreShiphomesList();
      if(allShiphomes!=null){
	      for(int i=0; i<allShiphomes.size();i++){
	    	  // Both comparisons are exact string equality, so version strings must have the same
	    	  // form as those stored in the properties file or table.
	    	  if((allShiphomes.get(i).getPlatform().equals(platform)) && (allShiphomes.get(i).getVersion().equals(version))){
	    		  filename=allShiphomes.get(i).getFileLocation();
	    		  break;
	    	  }
	      }
      }
      long endTime = System.currentTimeMillis();
      Logger.logS("TIME TAKEN for API to get specific Agent Core Shiphome is "+ ApplicationUtils.getTimeDiff(endTime-startTime));
      return filename;
    }
    
    /**
     * Gets list of all  Agent Core shiphomes and their location
     * available in EM and  self update image repository.
     * @return List<AgentCoreShiphomesInfo> - List of Ship home
     */
    public List<AgentCoreShiphomesInfo> getAllAgentCoreShiphomesList() {
        // All-images mode keys entries by platformId_version, so each platform can contribute
        // several versions, each with its resolved location.
        return getAgentCoreShiphomes(true, true);
    }

    /**
     * Gets  Supported platforms by Self Update
     * @return List of supported platforms
     */
    public List<AgentCorePlatformsInfo> getPlatformsList() {
    	// Passing false makes the call open and close its own connection.
    	return getPlatformsList(false);
    }

    /**
     * Reads every row of EM_AGENTPUSH_PLATFORMS into platform info objects. With isConnExists true
     * it uses the caller's open conn and leaves it open; otherwise it opens one through init() and
     * closes it here. An empty table gives null rather than an empty list, and a query failure is
     * only logged, so rows read before it are still returned.
     */
    List<AgentCorePlatformsInfo> getPlatformsList(boolean isConnExists) {
        String query = " select PLATFORM_ID, PLATFORM_NAME, PLATFORM_SHORT_NAME from EM_AGENTPUSH_PLATFORMS";
        String platformName=null, platformId=null, platformShortName = null;
        List<AgentCorePlatformsInfo> platformsList=null;
        AgentCorePlatformsInfo tempList=null;
        ResultSet rs = null;
        Statement stmt=null;
        if(!isConnExists) {
        	if(!init()) {
        		return null;
        	}
        }
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(query);
            while (rs.next()) {
                platformId=rs.getString(1);
                platformName=rs.getString(2);
                platformShortName=rs.getString(3);
                // The list is created lazily on the first row, which is why callers such as
                // updateListWithPlatforms must treat null as "no platforms".
                if(platformsList==null) 
                	platformsList = new ArrayList<AgentCorePlatformsInfo>();
            	tempList = new AgentCorePlatformsInfo();
                tempList.setPlatformName(platformName);
                tempList.setPlatformID(platformId);
                tempList.setPlatformShortName(platformShortName);
                platformsList.add(tempList);
            }
        } catch (Exception e) {
        	Logger.logS("SEVERE: Exception occurred while getting platforms Info : "+ e.getMessage());
        }  finally {
        	Logger.logS("Get Platforms List task, Closing DataBase Connection...");
			// Closes the result set and statement when either exists; conn is handled separately
			// below.
			if(rs != null || stmt != null)
				DataBaseUtil.close(rs, stmt);
			// The connection is closed only when this call opened it, so the listing workers can
			// still use conn after padding.
			if(!isConnExists)
				DataBaseUtil.close(conn);
		}
        return platformsList;
    }
    
    /*
     * Update the list with unique entries - platforms with values
     * from platforms table dont exists in the list.
     */
	private void updateListWithPlatforms(List<AgentCoreShiphomesInfo> shiphomeList) {
		// Fetches platforms on the caller's open connection and appends a placeholder shiphome for
		// each platform that has no entry yet. A placeholder carries only the platform name, ID
		// and short name, with no version or file. For example, with platforms A and B in the
		// table and only A in the list, one placeholder for B is added unless B's ID is in
		// Constants.UNSUPPORTED_PLATFORMS.
		List<AgentCorePlatformsInfo> platList = getPlatformsList(true);
		AgentCoreShiphomesInfo tempsh=null;
        if(platList==null)
        	return;
		for(int i=0;i<platList.size();i++) {
			// isNewElement also writes the platform's short name onto a matching existing entry,
			// so table-sourced entries, which never get a short name from getListFromTable,
			// receive one here.
			if(isNewElement ( platList.get(i).getPlatformID(), platList.get(i).getPlatformName(), platList.get(i).getPlatformShortName(), shiphomeList)){
				tempsh= new AgentCoreShiphomesInfo();
				tempsh.setPlatform(platList.get(i).getPlatformName());
				tempsh.setPlatformID(platList.get(i).getPlatformID());
				tempsh.setPlatformShortName(platList.get(i).getPlatformShortName());
				List<String> usp =new ArrayList<String>();
				usp = Arrays.asList(Constants.UNSUPPORTED_PLATFORMS);
				// The exclusion applies only to placeholders; real images for an excluded platform
				// ID remain in the list.
				if(!usp.contains(platList.get(i).getPlatformID()))
					shiphomeList.add(tempsh);
			}
		}
	}
	
	/*
	 * Checks if the combination of (platformID, platform) 
	 * exists in the existing shiphomeList. Returns true or false.
	 */
	private boolean isNewElement(String platformID, String platformName, String platformShortName, List<AgentCoreShiphomesInfo> shiphomeList) {
		// Returns false when an entry has both the same platform ID and the same platform name.
		// Before breaking, it copies the short name onto that first matching entry. An entry with
		// the same ID but a different name does not count as a match, so such a platform still
		// gets a placeholder.
		boolean newElementFlag=true;
		for(int i=0; i<shiphomeList.size();i++) {
			if((shiphomeList.get(i).getPlatformID().equals(platformID)) && (shiphomeList.get(i).getPlatform().equals(platformName))) {
				shiphomeList.get(i).setPlatformShortName(platformShortName);
				newElementFlag=false;
				break;
			}			
		}
		return newElementFlag;		
	}
   /*
	* Get agent core image list from OMS Home
	*/
    private List<AgentCoreShiphomesInfo> getListFromOMSHome(){
    	// Builds one entry per readable zip from the keys ARUID (platform ID), VERSION, PLATFORM
    	// and PLATFORM_SHORT_NAME, always recording the zip path as the location. It returns null
    	// only when the directory listing is null; zips that all fail or are filtered out give an
    	// empty list.
    	List<AgentCoreShiphomesInfo> shiphomeList = null;
    	String platformID=null,version=null,platformName=null,platformShortName=null;
    	AgentCoreShiphomesInfo tempInfoObj = null;
    	Logger.logS ("Getting list from OMS Home");
        String[] filesList = getDefaultAgentImageListFromOMS();
        if (filesList == null) {
    		Logger.logS ("No Agent images are available in OMS Home");
            return null;
        }
        shiphomeList = new ArrayList<AgentCoreShiphomesInfo>();
        for(int i=0; i<filesList.length; i++) {
    		Logger.logS("File Path = " + filesList[i]);
    		// A zip without a readable agentimage.properties yields null properties; it is logged
    		// as invalid and skipped.
    		Properties agtprop = ApplicationUtils.extractPropsFromZipFile(filesList[i], "agentimage.properties");
            if ( agtprop != null) {
            	platformID = agtprop.getProperty("ARUID");
            	version = agtprop.getProperty("VERSION");
            	platformName = agtprop.getProperty("PLATFORM");
            	platformShortName=agtprop.getProperty("PLATFORM_SHORT_NAME");
            	tempInfoObj = new AgentCoreShiphomesInfo();
            	tempInfoObj.setVersion(version);
            	tempInfoObj.setPlatform(platformName);
            	tempInfoObj.setPlatformID(platformID);
            	tempInfoObj.setFileLocation(filesList[i]);
            	tempInfoObj.setPlatformShortName(platformShortName);
            	// With the instance version filter set, only images whose VERSION text equals it
            	// are kept; the log line below is written for every readable zip, kept or not.
            	if(!ApplicationUtils.isStringNullOrEmpty(this.version)) {
         	       if(version.equals(this.version))
         		      shiphomeList.add(tempInfoObj);
         	   	} else
         	   	   shiphomeList.add(tempInfoObj);
            	Logger.logS("Adding to OMS List : "+" platformID = " + platformID + " version = " + version + " platformName = " + platformName + " platformShortName = " + platformShortName + " fileName " + filesList[i]);
            } else {
        		Logger.logS("SEVERE: Invalid zip file : "+ filesList[i]);
            }
        }        
        return shiphomeList;
    }   
    /*
	* Get agent core image list of the given platform (version 13 and later) from OMS Home
	*/
    private List<AgentCoreShiphomesInfo> getListFromOMSHome(String platformid){
    	// Platform-filtered OMS reader: only zips whose ARUID equals platformid are considered,
    	// and of those only versions with a major part of 13 or higher are kept. The instance
    	// version filter is not consulted here.
    	List<AgentCoreShiphomesInfo> shiphomeList = null;
    	String platformID=null,version=null,platformName=null,platformShortName=null;
    	AgentCoreShiphomesInfo tempInfoObj = null;
    	Logger.logS ("Getting list from OMS Home");
        String[] filesList = getDefaultAgentImageListFromOMS();
        if (filesList == null) {
    		Logger.logS ("No Agent images are available in OMS Home");
            return null;
        }
        shiphomeList = new ArrayList<AgentCoreShiphomesInfo>();
        String[] ver = new String[4];
        for(int i=0; i<filesList.length; i++) {
    		Logger.logS("File Path = " + filesList[i]);
    		Properties agtprop = ApplicationUtils.extractPropsFromZipFile(filesList[i], "agentimage.properties");
            // Zips for other platforms take the same else branch as unreadable zips, so they are
            // logged with the same invalid-zip message.
            if ( agtprop != null && agtprop.getProperty("ARUID").equals(platformid)) {
            	platformID = agtprop.getProperty("ARUID");
            	version = agtprop.getProperty("VERSION");
            	platformName = agtprop.getProperty("PLATFORM");
            	platformShortName=agtprop.getProperty("PLATFORM_SHORT_NAME");
            	tempInfoObj = new AgentCoreShiphomesInfo();
            	tempInfoObj.setVersion(version);
            	tempInfoObj.setPlatform(platformName);
            	tempInfoObj.setPlatformID(platformID);
            	tempInfoObj.setFileLocation(filesList[i]);
            	tempInfoObj.setPlatformShortName(platformShortName);
            	// The major version is the text before the first dot: "13.5.0.0.0" gives 13 and is
            	// kept, while "12.1.0.5.0" gives 12 and is dropped. A non-numeric first part
            	// throws NumberFormatException, which the caller's catch-all logs.
            	ver = version.split("\\.");
                if(Integer.parseInt(ver[0])>=13) {
            	   shiphomeList.add(tempInfoObj);
                   Logger.logS("Adding to OMS List : "+" platformID = " + platformID + " version = " + version + " platformName = " + platformName + " platformShortName = " + platformShortName + " fileName " + filesList[i]);
                }
            } else {
        		Logger.logS("SEVERE: Invalid zip file : "+ filesList[i]);
            }
        }        
        return shiphomeList;
    }
    
    
    /*
	* Get agent core image list from self update table
	*/
    private List<AgentCoreShiphomesInfo> getListFromTable(Connection conn, boolean updateImageLocation) throws Exception{
    	// Grouping by VERSION, PLATFORM and PLATFORM_ID with max(REVISION) yields one row per
    	// version and platform at its highest revision; rows at revisions 1 and 3 of the same
    	// image produce a single row with revision 3. Query errors propagate to the caller after
    	// the finally block closes the result set and statement; conn stays open because the
    	// caller owns it.
    	String query = "select VERSION, PLATFORM, PLATFORM_ID, max(REVISION) from EM_AGENTPUSH_SU_ACI group by VERSION,PLATFORM,PLATFORM_ID ";
    	String version=null,platform=null,filename=null,platform_id=null;
    	int revision=0;
    	List<AgentCoreShiphomesInfo> shlist= null;
    	AgentCoreShiphomesInfo tempsh =null;
    	ResultSet rs = null;
    	Statement stmt=null;
    	Logger.logS ("Getting list from selfupdate table");
    	try {
	        stmt = conn.createStatement();
	        rs = stmt.executeQuery(query);
	        while (rs.next()) {
	            version=rs.getString(1);
	            platform=rs.getString(2);
	            platform_id=rs.getString(3);
	            revision=rs.getInt(4);                
	            // Created lazily on the first row, so an empty table gives null, which the merge
	            // step treats as an empty source.
	            if(shlist==null) shlist = new ArrayList<AgentCoreShiphomesInfo>();
	            tempsh = new AgentCoreShiphomesInfo();
	            tempsh.setVersion(version);
	            tempsh.setPlatform(platform);
	            tempsh.setPlatformID(platform_id);
	            if(updateImageLocation) {
	            	// The revision passed here is the grouped maximum, so the resolved archive is
	            	// always that of the latest revision for this version and platform.
	            	filename=getAgentImageLocationFromSelfUpdate (conn, platform_id,version,revision);
	            	// A null or blank path leaves the entry's location unset but still keeps the
	            	// entry in the list.
	            	if(filename != null && !filename.trim().equals(""))
	            		tempsh.setFileLocation(filename);
	            	else
	            		Logger.logS("Unable to retrieve agent image location from selfupdate");
	            }
	            // The version filter is applied after the location lookup, so rows that end up
	            // dropped still trigger archive resolution and possibly a cache copy.
	            if(!ApplicationUtils.isStringNullOrEmpty(this.version)) {
	         	   if(version.equals(this.version))
	         		  shlist.add(tempsh);
	         	   }
	         	   else
	         	   shlist.add(tempsh);
	            Logger.logS("Adding to Self Update List "+" platformID = " + platform_id + " version = " + version + " platformName = " + platform + " filename = " + filename);
	        }    		
    	}  finally {
    		Logger.logS("Get List From Table task, Closing DataBase Connection...");
			if(rs != null || stmt != null)
				DataBaseUtil.close(rs, stmt);
		}        
        return shlist;
    }
    /*
	* Get agent core image list of the given platform from self update table
	*/
    private List<AgentCoreShiphomesInfo> getListFromTable(Connection conn, boolean updateImageLocation, String platformid) throws Exception{
    	// Same grouping as the unfiltered reader, restricted by a bound PLATFORM_ID parameter;
    	// every row is kept, because this variant ignores the instance version filter.
    	String query = "select VERSION, PLATFORM, PLATFORM_ID, max(REVISION) from EM_AGENTPUSH_SU_ACI where PLATFORM_ID=? group by VERSION,PLATFORM,PLATFORM_ID ";
    	String version=null,platform=null,filename=null,platform_id=null;
    	int revision=0;
    	List<AgentCoreShiphomesInfo> shlist= null;
    	AgentCoreShiphomesInfo tempsh =null;
    	ResultSet rs = null;
    	PreparedStatement stmt=null;
    	Logger.logS ("Getting list from selfupdate table");
    	try {
	        stmt = conn.prepareStatement(query);
	        stmt.setString(1, platformid);
	        rs = stmt.executeQuery();
	        while (rs.next()) {
	            version=rs.getString(1);
	            platform=rs.getString(2);
	            platform_id=rs.getString(3);
	            revision=rs.getInt(4);                
	            if(shlist==null) shlist = new ArrayList<AgentCoreShiphomesInfo>();
	            tempsh = new AgentCoreShiphomesInfo();
	            tempsh.setVersion(version);
	            tempsh.setPlatform(platform);
	            tempsh.setPlatformID(platform_id);
	            if(updateImageLocation) {
	            	filename=getAgentImageLocationFromSelfUpdate (conn, platform_id,version,revision);
	            	if(filename != null && !filename.trim().equals(""))
	            		tempsh.setFileLocation(filename);
	            	else
	            		Logger.logS("Unable to retrieve agent image location from selfupdate");
	            }
	            shlist.add(tempsh);
	            Logger.logS("Adding to Self Update List "+" platformID = " + platform_id + " version = " + version + " platformName = " + platform + " filename = " + filename);
	        }    		
    	}  finally {
    		Logger.logS("Get List From Table task, Closing DataBase Connection...");
			if(rs != null || stmt != null)
				DataBaseUtil.close(rs, stmt);
		}        
        return shlist;
    }
    /*
	* Get merged agent core image list from two lists,
	* and ensures that any duplicate entries are removed
	* from the resultant list.
	*/
    private List<AgentCoreShiphomesInfo> getAllAgentImagesList(List<AgentCoreShiphomesInfo> firstList, List<AgentCoreShiphomesInfo> secondList) {
    	// Merges two lists: the result starts as a copy of firstList, and each secondList entry is
    	// appended only when no firstList entry has the same platform ID and an OiiiVersion equal
    	// to its own. Duplicates inside secondList itself are not checked. When only one list is
    	// non-null, that same list object is returned rather than a copy; both null gives null.
    	List<AgentCoreShiphomesInfo> mergedList=null;
    	if ( (firstList!=null) && (secondList!=null)) {
    		mergedList = new ArrayList<AgentCoreShiphomesInfo>(firstList);
    		OiiiVersion version1 = null;
    		OiiiVersion version2 = null;
    		for(int i=0; i < secondList.size(); i++) {
    			boolean addFlag = true;
    	 		for(int k=0; k < firstList.size(); k++) {
    	 			// Versions are compared as OiiiVersion objects rather than as text, so
    	 			// equality follows that class's version comparison.
    	 			version1 = new OiiiVersion(firstList.get(k).getVersion());
    	 			version2 = new OiiiVersion(secondList.get(i).getVersion());
    	 			if (firstList.get(k).getPlatformID().equals(secondList.get(i).getPlatformID()) &&
    	 				version1.equals(version2)) {
    	 				addFlag = false;
    	 				break;
    	 			} // End of if
    	 		} // End of for, to check for each element in first list
    			if (addFlag)
    				mergedList.add(secondList.get(i));
    			
    		} // End of for
    	} else if (firstList !=null) {
    		mergedList = firstList;
    	} else if (secondList != null) {
    		mergedList = secondList;
    	}
    	return mergedList;
    }
    /*
     * Add the given agent core image list to the specified hash map
     */
    private void addAgentCoreImageListToHash (List<AgentCoreShiphomesInfo> shiphomes, HashMap<String, AgentCoreShiphomesInfo> agentCoreImageshashMap, boolean getAllImages) {
    	// Adds entries to the shared map in one of two modes. With getAllImages, the key is
    	// platformId + "_" + version (for example "46_13.5.0.0.0") and a repeated key is simply
    	// overwritten. Otherwise the key is the platform ID and an entry replaces the stored one
    	// when its OiiiVersion is later or equal: stored 13.4.0.0.0 and new 13.5.0.0.0 means
    	// replace, new 13.3.0.0.0 means skip. A null list adds nothing.
    	String platformId=null,version=null,platformName=null,fileName = null; 
		OiiiVersion prevVersion = null, currentVersion = null;
        if(shiphomes !=null) {
	    	for(int i=0; i<shiphomes.size(); i++) {
	    		 platformId = shiphomes.get(i).getPlatformID();
	    		 version = shiphomes.get(i).getVersion();
	    		 platformName = shiphomes.get(i).getPlatform();
	    		 fileName = shiphomes.get(i).getFileLocation();
	        	 if(getAllImages) {
	        		// The all-images key embeds the raw version text, so two spellings of one
	        		// version produce two keys.
	        		agentCoreImageshashMap.put(platformId+"_"+version, shiphomes.get(i));
	        		Logger.logS("Adding key " + platformId+"_"+version + " with value :"+ platformId + " version = " + version + " platformName = " + platformName + " filename = " + fileName );
	        	 } else if(agentCoreImageshashMap.get(platformId) != null) {
	    	    	prevVersion = new OiiiVersion(agentCoreImageshashMap.get(platformId).getVersion());
	    	 	    currentVersion = new OiiiVersion(version);
	    	 	   // Replacing on equal versions, not only on later ones, is what lets the second
	    	 	   // list passed by combineOMSAndSelfupdateList override the first for the same
	    	 	   // version.
	    	 	   if( currentVersion.laterThan(prevVersion) || currentVersion.equals(prevVersion)) {
	    	 		    Logger.logS("Overriding version prev:"+prevVersion+" with current version :"+currentVersion+" since current version is greater or eqaul to previous version for key " + platformId);
			            agentCoreImageshashMap.put(platformId, shiphomes.get(i));
		        		Logger.logS("Modifying key " + platformId + " with value :"+ platformId + " version = " + version + " platformName = " + platformName + " filename = " + fileName );
	    	 	   } else
	    	    		Logger.logS("Skipping current version :"+currentVersion+" with since previous version:"+prevVersion+" is greater for key " + platformId);
	    	    } else {
	        		agentCoreImageshashMap.put(platformId, shiphomes.get(i));
	        		Logger.logS("Adding key " + platformId + " with value :"+ platformId + " version = " + version + " platformName = " + platformName + " filename = " + fileName );
	        	 }
	    	} // End of for
        }
    }

    /*
    * Combine OMS and Selfupdate list
    */
    private List<AgentCoreShiphomesInfo> combineOMSAndSelfupdateList (List<AgentCoreShiphomesInfo> omsAgentEntityList, List<AgentCoreShiphomesInfo> selfUpdateAgentEntityList, boolean getAllImages) {
    	// Loads the OMS list first and the self update list second into one map, so the self
    	// update entry wins on equal keys or versions. Afterwards the map values are copied into a
    	// new list. The result is never null, only empty, and its order follows HashMap iteration,
    	// which is unspecified.
    	HashMap<String, AgentCoreShiphomesInfo> agentCoreImageshashMap = new HashMap<String, AgentCoreShiphomesInfo>();
    	Logger.logS ("OMS and Selfupdate combined Agent Entity List");
    	addAgentCoreImageListToHash (omsAgentEntityList, agentCoreImageshashMap, getAllImages);
    	addAgentCoreImageListToHash (selfUpdateAgentEntityList, agentCoreImageshashMap, getAllImages);
    	List<AgentCoreShiphomesInfo> omsAndSelfupdateAgentEntityList = new ArrayList<AgentCoreShiphomesInfo>();
    	for (Iterator iter = agentCoreImageshashMap.keySet().iterator(); iter.hasNext();) {
			String key = (String) iter.next();
			omsAndSelfupdateAgentEntityList.add(agentCoreImageshashMap.get(key));
		}
        return omsAndSelfupdateAgentEntityList;
    }

    /*
	* Get Agent Image Location from Self Update
	*/
    private static synchronized String getAgentImageLocationFromSelfUpdate(Connection conn, String platformID, String version, int revision) {
		// Resolves an image's archive to a local file path. A shared archive location returns the
		// accessor's local path directly. Otherwise the archive is cached at
		// <home>/sysman/agent/cache/<platformID>/<version>/<revision>/<archive file name>, copied
		// only when absent, and checked against the entity checksum both before and after the
		// copy. Any failure yields null. Being static synchronized, it runs one call at a time
		// across all instances.
		Entity entity = null;
		EntityArchive arch= null;
		EntityArchiveAccessor acc=null;
		String localpath=null;
		String digest=null;
		String digestCopied=null;
		String digestType=null;
		boolean locationFlag=true;
		String agentZipFilePath=null;
		Logger.logS ("Getting image location for agent core image entity: Platform ID :" + platformID + " version:" + version + " revision:" + revision);
		try
		{
			entity = getEntity(conn, platformID, version, revision);
			// Only the first archive of the entity is used; a missing entity or an empty archive
			// list throws and is caught below, giving null.
			arch = entity.getArchiveList().get(0);
            boolean isArchiveShared = entity.isArchiveLocationShared(conn, arch);
            if(isArchiveShared) {
            	acc = entity.getArchiveLocal(conn, arch);
    			localpath = acc.getLocalPath();
    			agentZipFilePath=localpath;
    			Logger.logS("Source File path in OMS based s/w library " + localpath);
            } else {
            	Logger.logS("Agent image in agent based s/w library");
            	String omsCacheLocation= ApplicationUtils.getOracleHome()+"/sysman/agent" + "/" + "cache" + "/"+ platformID +"/" + version+ "/" + revision;
            	String fileName = arch.getFileName();
            	String omsCacheFileName = omsCacheLocation + "/" + fileName;
            	File fileExists = new File(omsCacheFileName);
    			// An existing cache file is reused as-is, without verifying its digest again.
    			if(!fileExists.exists()) {
    				Logger.logS("Creating the cache file " + omsCacheLocation);
    				acc = entity.getArchiveLocal(conn, arch);
        			localpath = acc.getLocalPath();
        			digest= arch.getChecksumValue();
    				digestType= arch.getChecksumTypeJava();
    				// The digest of the fetched local copy is computed with the algorithm named by
    				// getChecksumTypeJava and compared with the checksum stored on the archive.
    				digestCopied = ApplicationUtils.getDigest(new File(localpath), digestType);
    				Logger.logS("Digest of Entity: "+ digest);
    				Logger.logS("Digest of OMS copy " + " " + localpath + " is :"+digestCopied);
    				
    			    // A source whose digest does not match is never copied into the cache, and the
    			    // method returns null for it.
    			    if(digestCopied.equals(digest)) {
    			    	boolean isCopied = true;
    			    	try {
    			    		Logger.logS("Copying file from "+ " " +localpath +" to " + omsCacheFileName);
    			    		ApplicationUtils.createDir(omsCacheLocation);
    			    		ApplicationUtils.copyFile(localpath, omsCacheFileName, true);
    			    		String omsHomeCopiedDigest=ApplicationUtils.getDigest(new File(omsCacheFileName), digestType);
    			    		Logger.logS("Digest of cache copy : "+ omsHomeCopiedDigest);
                            // A copy whose digest differs from the entity checksum is deleted at
                            // once, so a later call does not find and reuse a bad cache file.
                            if(!(omsHomeCopiedDigest.equals(digest))) {
                            	Logger.logS("SEVERE: digest of the entity does not match the cached file digest, hence deleting the file");
                            	new File(omsCacheFileName).delete();
                            	locationFlag=false;
                            }
    			    	} catch(Exception e) {
    			    		Logger.logS("Copying failed "+ e.getMessage());
    			    		e.printStackTrace();
    			    		isCopied = false;
    			    	} finally {
    			    		// isCopied is false only when a copy step threw; the possibly partial
    			    		// target is then deleted and no location is reported.
    			    		if(!isCopied) {
    			    			Logger.logS("SEVERE:  Exception occurred while copying File copied into OMS Home, hence deleting the file");
    			    			new File(omsCacheFileName).delete();
    			    			locationFlag=false;
    			    		}
    			    	}
    			    } else {
    			    	Logger.logS("SEVERE: File : " + localpath+" is not proper. Hence, not copying the file into OMS Home");
    			    	locationFlag=false;
    			    }
    				
    			} else {
    				Logger.logS("File exists with same name, hence not copying into OMS Home :" + omsCacheLocation);
    			}
				// Both copy failure paths clear locationFlag, so the cache path is returned only
				// when the file already existed or was copied and verified.
				if(locationFlag)
					agentZipFilePath=omsCacheFileName;
            }
			} catch(Exception e){
				Logger.logS("Unable to retrieve the file location from EntityArchive "+ e.getMessage());
				e.printStackTrace();
			} finally {
				// The accessor is opened only in the shared branch or on a cache miss, and it is
				// closed here whether the lookup succeeded or not.
				if (acc != null) acc.close();
			}
		return agentZipFilePath ;
        }
    
    protected static Entity getEntity(Connection conn, String platformId, String version,
                                      int revision) throws OperationFailedException
    {
    ArrayList<EntityAttribute> m_attributeList = new ArrayList();
    // The locator combines the entity type "core_agent_core_image" with version, the revision as
    // text, platform ID and an empty attribute list. A lookup failure surfaces as
    // OperationFailedException, which the caller catches.
    EntityLocator el = new EntityLocator("core_agent_core_image", version, Integer.toString(revision), platformId, m_attributeList);
    return InventoryManager.getEntity(conn, el);
    }
    
    /*
    * Get Default agent images list, present on OMS
    */
    private String[] getDefaultAgentImageListFromOMS() {
        // Lists <home>/sysman/agent and returns the full paths of .zip files whose names do not
        // start with a dot; for example, "agent.zip" becomes <home>/sysman/agent/agent.zip. It
        // returns null when the directory cannot be listed.
        String omsHome=ApplicationUtils.getOracleHome();
        String agentImageLocation= omsHome + "/sysman/agent";
        java.io.File dir = new java.io.File(agentImageLocation);
        // This unfiltered listing serves as the existence check; the filtered listing below
        // replaces it.
        String[] agentImageList = dir.list();
        if (agentImageList != null) {
	        FilenameFilter filter = new FilenameFilter() {
	            public boolean accept(File dir, String name) {
	                return !name.startsWith(".") && name.endsWith(".zip");
	            }
	        };
            agentImageList = dir.list(filter);
	        for(int i=0; i<agentImageList.length; i++)
	        	agentImageList[i]= agentImageLocation + FS + agentImageList[i] ;
        }
        return agentImageList;
    }
    
    /**
     * Copies the discovery plugins and the Oracle Home plugin for the given
     * platform and agent version into the scratch path and writes their details
     * into plugins.txt, one line per plugin in the form
     * pluginId|pluginVersion| |pluginType
     * @param scratchPath - Location where files should be generated temperorily.
     * @param platformId : - platformid of the platform
     * @param version : - agent version
     * @param ignoreDiscoveryPlugin - To get only oracle.sysman.oh plugin. By default is set to empty string ""
     * @return always null
     */
    
    public String getDiscoveryPlugins(String scratchPath, String platformId, String version, String ignoreDiscoveryPlugin) throws Exception{
		// Stages plugins into the scratch path. It opens conn, loads the discovery plugins for the
		// platform and version, and picks a target directory: the scratch path itself for 12.1
		// versions, scratch/plugins otherwise. It creates plugins.txt, requires the
		// oracle.sysman.oh plugin to be present, copies each plugin (or only oracle.sysman.oh when
		// asked to ignore discovery plugins) and then oracle.sysman.oh again as an agent plugin.
		// Finally it writes the collected lines to plugins.txt.
		List<EMPlugin> discoveryPluginsListOnOMS=null;
		List<String> pluginTypeList=null;
		String pluginId=null,pluginVersion=null,pluginArchive="";
		// Lower-casing with Locale.US gives "discovery", which copyPluginArchive maps to
		// "discoveryPlugin" through a case-insensitive comparison.
		String pluginType="Discovery".toLowerCase(Locale.US);
		String discoveryPluginsZipFile = null;
        boolean exceptionFlag = false;
        String pluginsScratchPath=scratchPath;
        String pluginsTextFile = null;
        String pluginsTextFileData = "";
        ApplicationUtils.getTimeStampForZip();
        EMPlugin ohPluginObj=null;
       
        Logger.logS("getDiscoveryPlugins : scratchPath = " + scratchPath);
        try {
        	Logger.logS("Getting the DataBase connection...");
        	// A failed connection is turned into an exception here; the finally block below still
        	// runs and closes conn.
        	boolean initFlag=init();
        	if(initFlag==false){
        		throw new Exception("Unable to get Database Connection");	  
        	}
            Logger.logS ("Getting discovery plugins list from Database... for platform " + platformId + " version "+version);
            try {
            discoveryPluginsListOnOMS = DiscoveryPluginUtils.getDiscoveryPluginsList(conn, platformId, version, true);
            } catch (SQLException e) {
            	// Only SQL errors from the plugin lookup are wrapped in PluginOperationException,
            	// with a resource message naming the application log; other exceptions propagate
            	// unchanged.
            	throw new PluginOperationException(ApplicationUtils.getStringFromResource("PLUGIN_LIST_RETRIEVAL_FAILED", new String[] {ApplicationUtils.getAgentPushApplicationLog() }), e);
            }
            Logger.logS("No of discovery plugins " + discoveryPluginsListOnOMS.size());
			if ((discoveryPluginsListOnOMS != null) && (discoveryPluginsListOnOMS.size() != 0)) {
			    String pluginDirLoc="";
			    // The check is a substring test, so any version text containing "12.1", such as
			    // "12.1.0.5.0", selects the older layout: plugins unpacked directly in the scratch
			    // path instead of archived in a plugins subdirectory.
			    if (version.contains("12.1")) {
			    	pluginDirLoc = pluginsScratchPath;
				} else {
					pluginDirLoc = pluginsScratchPath + FS +  "plugins";
				} 
				 File pluginDir = new File(pluginDirLoc);
				 
                 // mkdirs also returns false when the directory already exists, and that case is
                 // accepted silently, so an existing directory is reused.
                 if(pluginDir.mkdirs()) {
	              	 Logger.logS("Created directory : " + pluginDir);
                 } 
                 // Passing false as the second argument grants execute and read to all users, not
                 // just the owner.
                 pluginDir.setExecutable(true,false);
 	             pluginDir.setReadable(true,false);
            	
			    // plugins.txt is created before any plugin is copied. createTextFileWithNewPath
			    // throws when it already exists, so a scratch path that still holds a plugins.txt
			    // from an earlier run fails here.
			    pluginsTextFile = createTextFileWithNewPath(pluginsScratchPath,"plugins.txt");
			    for(EMPlugin pluginObj : discoveryPluginsListOnOMS) {
			    	if(pluginObj.getPluginId().getId().equals("oracle.sysman.oh")){
			    		ohPluginObj=pluginObj;
			    	}
			    }
        	    // Checking for oracle.sysman.oh before copying anything avoids a half-filled
        	    // scratch tree when the plugin list lacks it.
        	    if(ohPluginObj==null){
        		    throw new Exception("Retrieval of the Oracle Home plugin details failed.");  
        	    }
			    
			    for(EMPlugin pluginObj : discoveryPluginsListOnOMS) {
       			    pluginId = pluginObj.getPluginId().getId();	
       			    // The flag must be exactly "-ignoreDiscoveryPlugin"; any other value,
       			    // including "" or null, copies every discovery plugin.
       			    if(ignoreDiscoveryPlugin != null && ignoreDiscoveryPlugin.equals("-ignoreDiscoveryPlugin")) {
   				        if(pluginId.equals("oracle.sysman.oh")){
            		        Logger.logS("Got discovery bits for pluginId: " + pluginId);
       	                    pluginsTextFileData = pluginsTextFileData + copyPluginArchive(pluginDirLoc, platformId, pluginObj,pluginType, version);
           	            }
            	    } else {
	    		        Logger.logS("Got discovery bits for pluginId: " + pluginId);
        		        pluginsTextFileData = pluginsTextFileData + copyPluginArchive(pluginDirLoc, platformId, pluginObj, pluginType, version);
                    }
	 	        }
			    
			    Logger.logS("Getting plugin : oracle.sysman.oh");
				// oracle.sysman.oh is copied a second time with type "agent", so plugins.txt
				// always lists it twice: once as discoveryPlugin and once as agentPlugin.
				pluginsTextFileData = pluginsTextFileData + copyPluginArchive(pluginDirLoc, platformId, ohPluginObj,"Agent".toLowerCase(), version);
				Logger.logS("Writing the plugin information into " + pluginsTextFile);
				ApplicationUtils.writeToFile(pluginsTextFile, pluginsTextFileData);
			} else {
            	Logger.logS("There are no discovery plugins present in OMS ");            	
            }
        } finally {
	    	Logger.logS("Closing DataBase Connection...");
			// The connection is closed even when copying fails, and the exception then leaves the
			// method.
			DataBaseUtil.close(conn);
		}
		return discoveryPluginsZipFile;
    }
    
    /**
     * Writes the list of the plugins deployed on the given agent into plugins.txt.
	 * The prerequisite for this API is the content has to be deployed on the agent
	 * @param scratchPath - Location where files should be generated temperorily.
     * @param emdURL : - String value of Agent Url.
     * @return path of the generated plugins.txt
     */
    
    public String getPluginsList(String scratchPath, String emdURL) throws Exception{
		// Writes one line per plugin deployed on the agent whose DESTINATION_NAME equals emdURL,
		// in the form pluginId|version||type with an empty archive field. The content type
		// Discovery becomes discoveryPlugin, plugin becomes agentPlugin, and any other type is
		// written unchanged. No rows gives an empty file. Every failure is collapsed into one
		// generic exception.
		String pluginId=null,pluginVersion=null,pluginArchive="";
		String pluginType=null;
		String pluginsTextFile = null;
        String pluginsTextFileData = "";
        String pluginsScratchPath=scratchPath;
        boolean exceptionFlag = false;
        ApplicationUtils.getTimeStampForZip();
        String LINE_SEPARATOR=System.getProperty("line.separator");
        String pluginSql = "select PLUGIN_ID,VERSION,CONTENT_TYPE from GC_CURRENT_DEPLOYED_PLUGIN where DESTINATION_NAME=?";
		Logger.logS("SQL PLUGIN QUERY :"+pluginSql);
		ResultSet rs = null;
		PreparedStatement pstmt =null;
       
        Logger.logS("getPluginsList : scratchPath = " + scratchPath);
        try {
        	// plugins.txt is created before the connection is opened, so a connection failure
        	// leaves an empty plugins.txt in the scratch path.
        	pluginsTextFile = createTextFileWithNewPath(pluginsScratchPath,"plugins.txt");
            Logger.logS("Getting the DataBase connection...");
        	boolean initFlag=init();
        	if(initFlag==false){
        		throw new Exception("Unable to get Database Connection");	  
        	}
        	pstmt = conn.prepareStatement(pluginSql);
			pstmt.setString(1, emdURL);
			rs = pstmt.executeQuery();
			
			while(rs.next()){
				pluginId=rs.getString(1);
			 	pluginVersion=rs.getString(2);
			 	pluginType=rs.getString(3);
			 	// Both comparisons ignore case; a null CONTENT_TYPE would throw here and end up in
			 	// the generic exception path.
			 	if(pluginType.equalsIgnoreCase("Discovery")){
			 		pluginType = "discoveryPlugin";
			 	}else if(pluginType.equalsIgnoreCase("plugin")){
			 		pluginType = "agentPlugin";
			 	}
			 	pluginsTextFileData = pluginsTextFileData + pluginId + "|" + pluginVersion + "|" + pluginArchive + "|" + pluginType + LINE_SEPARATOR;
			}

			Logger.logS("Writing the plugin information into " + pluginsTextFile);
			ApplicationUtils.writeToFile(pluginsTextFile, pluginsTextFileData);
				
            } catch (IOException ioe) {
                Logger.logS("IOException : " + ioe.getMessage());
                exceptionFlag = true;
            } catch (SQLException sqe){
            	 Logger.logS("SQLException : " + sqe.getMessage());
            	 exceptionFlag = true;
            }
			
            catch (Exception e) {
            	Logger.logS("Exception : " + e.getMessage());				
				exceptionFlag = true;
			} finally {
				Logger.logS("Closing DataBase Connection...");
				DataBaseUtil.close(rs, pstmt);
				DataBaseUtil.close(conn);
				// The specific cause is only logged above; callers receive this generic message,
				// thrown after all database resources are closed.
				if(exceptionFlag){
					 throw new Exception ("Exception: Unable to generate the plugin list in text file:plugins.txt");
				 }
			}
		return pluginsTextFile;
    }
    
    /**
     * Creates <scratch><FS><fileName> and makes it readable and executable for all users.
     * createNewFile returns false when the file already exists, which is turned into an exception,
     * so an existing file is never overwritten.
     */
    String createTextFileWithNewPath(String pluginsScratchPath, String fileName) throws Exception{
    	String pluginsTextFile = null;
    	pluginsTextFile = pluginsScratchPath + FS + fileName;
        Logger.logS("Createing plugins TextFile = " + pluginsTextFile);
	    File f_pluginsTextFile = new File(pluginsTextFile);
	    if (!f_pluginsTextFile.createNewFile()){
            throw new Exception("Unable to create plugins text file :" + pluginsTextFile);
        }
	    f_pluginsTextFile.setExecutable(true, false);
	    f_pluginsTextFile.setReadable(true, false);
	    return pluginsTextFile ;
    }
    
    /**
     * Fetches a plugin's component archive for the platform and appends one plugins.txt line. For
     * 12.1 agent versions, the archive is looked up with the agent version and unzipped into the
     * scratch path under the directory layout from AgentPluginDeployConstants. Otherwise it is
     * copied to <scratch>/<id>.<type>.plugin-<pluginVersion>.farb. It returns "id|pluginVersion|
     * |mappedType" plus the line separator, or "" when no archive exists.
     */
    String copyPluginArchive(String pluginsScratchPath, String platformId, EMPlugin emPluginObj,String pluginType, String version) throws Exception {
    	    String pluginId=null,pluginVersion=null,pluginArchive="";
    	    String pluginDirStruct=null;
    	    String pluginsTextFileData = "";
    	    String pluginComponentArchiveLocation=null;
    	    String LINE_SEPARATOR=System.getProperty("line.separator");
			Logger.logS("Getting latest version of the plugin");
			new EMPluginInventoryManager();
			Logger.logS("Creating EMPlugin Object");
		    pluginId = emPluginObj.getPluginId().getId();
		    pluginVersion=emPluginObj.getPluginVersion().getVersion();
		    // Built from the agent version, not the plugin version, and passed only to the 12.1
		    // archive lookup.
		    EMPluginVersion emPluginVersion = new EMPluginVersion(version);
		    Logger.logS("Final plugin for : " + platformId + " : " + emPluginObj);
				
		    try {
		    	if (version.contains("12.1")) {
        		  // The 12.1 lookup also takes the agent version, while later versions use the
        		  // four-argument overload; both read through the shared conn, which the caller
        		  // must have open.
        		  pluginComponentArchiveLocation = EMPluginUtil.getPluginComponentArchive(emPluginObj, pluginType, platformId,conn,emPluginVersion);
				} else {
        		  pluginComponentArchiveLocation = EMPluginUtil.getPluginComponentArchive(emPluginObj, pluginType, platformId,conn);
				}
		    }catch (SQLException e) {
		    	throw new PluginOperationException(ApplicationUtils.getStringFromResource("PLUGIN_ARCHIVE_RETRIEVAL_FAILED", new String[] {emPluginObj.toString(), ApplicationUtils.getAgentPushApplicationLog() }),e );
      	     }
		    // A missing archive is only logged; the method then returns "", so the plugin is
		    // absent from plugins.txt without an error.
		    if (pluginComponentArchiveLocation == null) {
				Logger.logS("Plugin Archive location is null");
			} else {
				Logger.logS("Successfully got Plugin Archive location "+ pluginComponentArchiveLocation);
				if (version.contains("12.1")) {
				 pluginDirStruct = AgentPluginDeployConstants.getAgentPluginDirectory(pluginId, pluginVersion, pluginType);
				 Logger.logS("Generated plugin Directory Structure = " + pluginDirStruct);
				 Logger.logS("Unzipping the discovery plugin into "+ pluginsScratchPath + File.separator + pluginDirStruct);
                 int retCode = ApplicationUtils.doUnzipOnOMSHome(pluginComponentArchiveLocation,pluginsScratchPath + File.separator + pluginDirStruct);
                 // A non-zero return code from the unzip means failure and is reported as
                 // PluginOperationException; the partly extracted directory is not removed in this
                 // branch.
                 if (retCode!=0 ) {
					  Logger.logS("Unzip failed. So removing the directory : " + pluginsScratchPath + File.separator + pluginDirStruct);
					  throw new PluginOperationException(ApplicationUtils.getStringFromResource("PLUGIN_ARCHIVE_EXTRACTION_FAILED", new String[] { pluginComponentArchiveLocation, ApplicationUtils.getAgentPushApplicationLog() }));
                 }
					
				} else {
				try {
					// Example name: "<scratch>/oracle.sysman.oh.agent.plugin-13.5.0.0.0.farb". A
					// copy failure here is logged and rethrown.
					pluginArchive=pluginsScratchPath+FS+pluginId+"."+pluginType+".plugin-"+pluginVersion+".farb";
					Logger.logS("The plugin archive is " + pluginArchive);
					OiixFileOps.copyFile(pluginComponentArchiveLocation, pluginArchive, true, true);
				} catch(Exception e) {
        			Logger.logS("Exception :" + e.getMessage());
        	  	    Logger.logS("Copy of " + pluginComponentArchiveLocation + " failed.");
        	  	    throw e;
        	    }
				}
                // The type given by the caller ("discovery" or "agent") is mapped to the names
                // used in plugins.txt; any other type is written unchanged.
                if (pluginType.equalsIgnoreCase("Discovery")) {
         		   pluginType = "discoveryPlugin";
		        } else if (pluginType.equalsIgnoreCase("Agent")) {
		        	pluginType = "agentPlugin";
		        }
				Logger.logS("storing the plugin information : "+ pluginId+","+pluginVersion+","+pluginArchive+","+pluginType);
			    // The archive column is always a single space, even when a .farb archive was just
			    // copied.
			    pluginsTextFileData = pluginsTextFileData + pluginId + "|" + pluginVersion + "| " + "|" + pluginType + LINE_SEPARATOR;
		     }
        return pluginsTextFileData;
    }
    
    /**
     * Gets Agent image and updates it with consolidated oneoffs available in
     * OMS HOME and ZIPs it to specified destination scratch path with the 
     * original file name.
     * 
     * @param oh - OMS Home
     * @param agentImageLoc : - Path of Agent Image Zip file
     * @param version - version of Agent Image
     * @param platform - platform of Agent Image
     * @param dest - scratch path.
     * @param updateAgentImage - true - update the agent image, otherwise generate only oneoffs zip 
     * @return PluginOneoffsResult: contains zipLocation, discFlag, oneoffFlag. 
     * 			zipLocation - file location of the agent image zip file updated with the
     * 			  plugins/oneoffs zip, or of the plugins/oneoffs zip file itself.
     * 			  The plugins/oneoffs zip file name contains "Plugins".
     * 		 discFlag - Status of discovery plugin - true or false
     * 		 oneoffFlag - status of oneoff - true or false
     * @throws Exception all basic exceptions, Exception
     */
    public static PluginOneoffsResult getFullAgentImage(String oh, String agentImageLoc, String version, 
    		String platform, String dest, boolean updateAgentImage) throws Exception {
		// Resolves the platform ID from the short name through EM_AGENTPUSH_PLATFORMS; an unknown
		// short name yields null, which is passed on and ends up in the plugins zip name.
		SWLIBAgentCoreInfo sw = new SWLIBAgentCoreInfo();
		String platformId = sw.getPlatformID(platform);
    	// An empty ignoreDiscoveryPlugin string selects every discovery plugin.
    	return getFullAgentImage(oh, agentImageLoc, version, platform, platformId, dest, updateAgentImage,"");
    }
    
    /**
     * Gets Agent image and updates it with consolidated oneoffs available in
     * OMS HOME and ZIPs it to specified destination scratch path with the 
     * original file name.
     * 
     * @param oh - OMS Home
     * @param agentImageLoc : - Path of Agent Image Zip file
     * @param version - version of Agent Image
     * @param platform - platform of Agent Image
     * @param dest - scratch path.
     * @param updateAgentImage - true - update the agent image, otherwise generate only oneoffs zip 
     * @param ignoreDiscoveryPlugin - To get only oracle.sysman.oh plugin. By default is set to empty string ""
     * @return PluginOneoffsResult: contains zipLocation, discFlag, oneoffFlag. 
     * 			zipLocation - file location of the agent image zip file updated with the
     * 			  plugins/oneoffs zip, or of the plugins/oneoffs zip file itself.
     * 			  The plugins/oneoffs zip file name contains "Plugins".
     * 		 discFlag - Status of discovery plugin - true or false
     * 		 oneoffFlag - status of oneoff - true or false
     * @throws Exception all basic exceptions, Exception
     */
    public static PluginOneoffsResult getFullAgentImage(String oh, String agentImageLoc, String version, 
    		String platform, String dest, boolean updateAgentImage, String ignoreDiscoveryPlugin) throws Exception { 
		// Same resolution as the six-argument overload, with the caller's ignoreDiscoveryPlugin
		// value passed through.
		SWLIBAgentCoreInfo sw = new SWLIBAgentCoreInfo();
		String platformId = sw.getPlatformID(platform);
    	return getFullAgentImage(oh, agentImageLoc, version, platform, platformId, dest, updateAgentImage,ignoreDiscoveryPlugin);
    }
	
    /**
     * Gets Agent image and updates it with consolidated oneoffs available in
     * OMS HOME and ZIPs it to specified destination scratch path with the 
     * original file name.
     * 
     * @param oh - OMS Home
     * @param agentImageLoc : - Path of Agent Image Zip file
     * @param version - version of Agent Image
     * @param platform - Short Name of the Platform of Agent Image
     * @param platformId - Platform id of the agent image
     * @param dest - scratch path.
     * @param updateAgentImage - true - update the agent image, otherwise generate only oneoffs zip 
     * @param ignoreDiscoveryPlugin - To get only oracle.sysman.oh plugin. By default is set to empty string ""
     * @return PluginOneoffsResult: contains zipLocation, discFlag, oneoffFlag. 
     * 			zipLocation - file location of the agent image zip file updated with the
     * 			  plugins/oneoffs zip, or of the plugins/oneoffs zip file itself.
     * 			  The plugins/oneoffs zip file name contains "Plugins".
     * 		 discFlag - Status of discovery plugin - true or false
     * 		 oneoffFlag - status of oneoff - true or false
     * @throws Exception all basic exceptions, Exception
     */
    public static PluginOneoffsResult getFullAgentImage(String oh, String agentImageLoc, String version, 
    		String platform, String platformId, String dest, boolean updateAgentImage, String ignoreDiscoveryPlugin) throws Exception { 
   		// Builds the plugins/one-offs zip for an agent image and optionally repacks the image with
   		// it. Each step that clears agentFlag, discFlag or oneoffsFlag also throws, so a normal
   		// return always carries both flags true and a zip location. On a throw, the result is
   		// filled in by the finally block but never returned. The local FS constant is "/" on every
   		// platform.
   		long startTime = System.currentTimeMillis();
    	PluginOneoffsResult resultObj = new PluginOneoffsResult();
    	String FS = "/";
    	String plugin_loc = "";
    	boolean flag = false;
    	boolean agentFlag = true;
    	boolean discFlag = true;
    	boolean oneoffsFlag = true;
    	String errMessage=null;
    	String agentImageName=null;
    	String pluginOneoffsName = null;
    	String timeStamp=null;
    	String scratchPath=null;
    	SWLIBAgentCoreInfo sw = null;
    	boolean extractDirSet = false;
    	try {
	    	sw = new SWLIBAgentCoreInfo();
	    	
	    	// 12.1 agents expect the "PluginsOneoffs" archive name, later ones "Plugins"; e.g.
	    	// version 13.5.0.0.0 and platform id 226 give "13.5.0.0.0_Plugins_226.zip". The name
	    	// is fixed after a null or empty version is defaulted to 12.1.0.0.0.
	    	if (version == null || version.equals("")) {
	    		Logger.logS("Agent version is not passed hence it will be defaulted to 12.1.0.0.0");
	    		version = "12.1.0.0.0";
	    	}
	    	if (version.contains("12.1")) {
	    		pluginOneoffsName =  version + "_" + "PluginsOneoffs" + "_" + platformId + ".zip";
			} else {
				pluginOneoffsName =  version + "_" + "Plugins" + "_" + platformId + ".zip";
			}
	    	
	    	// Validation happens after the zip name is fixed but before anything is created;
	    	// failing it clears agentFlag and throws.
	    	if (oh == null || oh.equals("")) {
	    		agentFlag = false;
	    		throw new Exception("Oracle Home passed is either null or is empty string.");
	    	}
	    	// Sets a JVM-wide system property, which stays in effect for every later call in the
	    	// same JVM.
	    	System.setProperty("oracle.installer.oui_loc", oh + FS + "oui");
	    	timeStamp = OiixUtilityOps.getTimeStamp();
	    	if(ApplicationUtils.isPlatformWindows(OiixPlatform.getCurrentPlatform()))
                timeStamp=ApplicationUtils.getRandomTimeStampDir();
	    	// The stamp names both the temporary scratch directory and the extraction directory;
	    	// on Windows it is replaced by a random stamp directory name before the temp_ prefix
	    	// is added.
	    	timeStamp="temp_"+timeStamp;
	    	Logger.logS("Oracle home being used is :" + oh);
	    	Logger.logS("Agent image location passed:" + agentImageLoc);
	    	Logger.logS("Setting property oracle.installer.oui_loc to" + oh + FS + "oui");
	    	Logger.logS("Timestamp:" + timeStamp);
	    	if (agentImageLoc == null || agentImageLoc.equals("")) {
	    		agentFlag = false;
	    		Logger.logS("Agent image location passed is either null or is empty string.");
	    		throw new Exception("Agent image location passed is either null or is empty string.");
	    	}
	    	// Only the file name of the source image is kept, because the repacked image is
	    	// written under that same name in the scratch path.
	    	agentImageName = new File(agentImageLoc).getName();

	    	Logger.logS("Agent image name is:" + agentImageName);
	    	if (platform == null || platform.equals("")) {
	    		agentFlag = false;
	    		Logger.logS("Agent platform passed is either null or is empty string.");
	    		throw new Exception("Agent platform passed is either null or is empty string.");
	    	}
	    	scratchPath = dest;
	    	// The platform-specific one-off source is <oh>/install/oneoffs/<version>/<platform>,
	    	// where platform is the short name and not the platform ID.
	    	File f = new File(oh + FS + "install" + FS + "oneoffs" + FS + version + FS + platform) ;
	    	
	    	// With no dest, a unique "tmp<stamp>" directory under install/oneoffs becomes the
	    	// parent of the extraction directory and also serves as scratchPath for the zip step.
	    	if (dest != null && !dest.equals("")) {
	    		// A caller-supplied destination is created when missing and must be writable; an
	    		// existing directory is reused.
	    		if (new File(dest).exists() == false) {
	    			boolean suc = new File(dest).mkdirs();
	    			if (suc == false) {
	    				oneoffsFlag = false;
	    				Logger.logS("Unable to create destination directory "+ dest + ".  Make sure write permissions exists for the parent directory of" + dest + ".");
	    				throw new Exception("Unable to create destination directory "+ dest + ".  Make sure write permissions exists for the parent directory of" + dest + ".") ;
	    			}
	    		}
	    		if (new File(dest).canWrite() == false) {
	    			oneoffsFlag = false;
	    			Logger.logS("Destination directory :"+ dest + "is not writable. Hence make sure write permissions exists for the "+ dest + " directory and then retry the operation.");
	    			throw new Exception("Destination directory :"+ dest + "is not writable. Hence make sure write permissions exists for the "+ dest + " directory and then retry the operation.") ;
	    		}
	    	} else {
	    		if (new File(oh + FS + "install" + FS + "oneoffs").canWrite() == false) {
	    			oneoffsFlag = false;
	    			Logger.logS("Destination directory :"+ oh + FS + "install" + FS + "oneoffs is not writable. This location will be used as a scratch path to update the agent image zip file with the oneoffs directory. Hence make sure write permissions exists for the oneoffs directory and then retry the operation.");
	    			throw new Exception("Destination directory :"+ oh + FS + "install" + FS + "oneoffs is not writable. This location will be used as a scratch path to update the agent image zip file with the oneoffs directory. Hence make sure write permissions exists for the oneoffs directory and then retry the operation.");
	    		}
	    		// Without dest the scratch directory becomes <oh>/install/oneoffs/tmptemp_<stamp>,
	    		// since timeStamp already carries the temp_ prefix.
	    		dest = oh + FS + "install" + FS + "oneoffs" + FS + "tmp"+timeStamp;
	    		boolean suc = new File(dest).mkdirs();
	    		if (suc == false) {
	    			oneoffsFlag = false;
	    			Logger.logS("Unable to create destination directory "+ dest + ".  Make sure write permissions exists for the parent directory of" + dest + ".");
	    			throw new Exception("Unable to create destination directory "+ dest + ".  Make sure write permissions exists for the parent directory of" + dest+ ".") ;
	    		}
	    		scratchPath = dest;
	    	}

	    	String adatmp=null;
	    	if (ApplicationUtils.isPlatformWindows(OiixPlatform.getCurrentPlatform())) {
	    		// On Windows the extraction directory goes under the first three characters of oh,
	    		// the drive prefix for a path such as C:\em, named temp_<stamp>_<platform>.
	    		// Elsewhere it is <scratch>/temp_<stamp>.
	    		adatmp = oh.substring(0,3);
	    		dest = adatmp + FS +timeStamp+"_"+platform;
	    		Logger.logS("OMS platform is windows so reset the temperary extraction directory to" + dest);
	    	}
	    	else
	    		dest=dest+FS+timeStamp;
	    	// Marked before mkdirs, so the finally block attempts to remove the extraction
	    	// directory even when creating it fails.
	    	extractDirSet = true;
	    	
	    	Logger.logS("Destination directory is:" + dest);
	    	// mkdirs also returns false when the directory already exists, so the unique stamp is
	    	// what keeps repeated runs from failing here.
	    	if (new File(dest).mkdirs()== false) {
	    		agentFlag = false;
	    		if(ApplicationUtils.isPlatformWindows(OiixPlatform.getCurrentPlatform())) 
	    			throw new Exception("Creation of the '" + adatmp + "' directory failed. Ensure that the '"+ adatmp + "' scratch path is writable, or provide a writable location for the 'SCRATCHPATH' property " +
	    					"in the '" + ApplicationUtils.getRemotePathPropertiesLoc() + "/" + "ssPaths_msplats.properties" + "' file.") ; 
	    		else
	    		throw new Exception("Creation of directory " + dest + " failed.");
	    	}
	    	
	    	Logger.logS("Creation of directory" + dest + "is successful.");
	    	
			try {
				// Plugins are staged inside the extraction directory, so they become part of the
				// zip built below. Any failure clears discFlag and ends the method.
				plugin_loc = sw.getDiscoveryPlugins(dest, platformId, version, ignoreDiscoveryPlugin);
			} catch (Exception e) {
				discFlag = false;
				throw e;
			}
	    	// One-offs are copied when either the platform directory or the Generic directory
	    	// exists. The platform directory is copied first, then Generic into the same
	    	// <dest>/oneoffs. flag records that the oneoffs directory now exists.
	    	if (f.exists() == true
	    			|| (new File(oh + FS + "install" + FS + "oneoffs" + FS
	    					+ version + FS + "Generic").exists()) == true) {
	    		Logger.logS("oneoffs exists in the oms home...");
	    		File f1 = new File(dest + FS + "oneoffs");
	    		// The extraction directory is new, so mkdirs returning false here means a real
	    		// creation failure.
	    		boolean result = f1.mkdirs();
	    		if (!result) {
	    			oneoffsFlag = false;
	    			Logger.logS("Cannot create directory:" + dest + FS + "oneoffs");
	    			throw new Exception("Cannot create directory:" + dest + FS
	    					+ "oneoffs");
	    		}
	    		Logger.logS("Agent Image name:" + agentImageName);
	    		if (f.exists() == true) {
	    			Logger.logS("Oneoffs exists in directory:" + oh + FS + "install"
	    					+ FS + "oneoffs" + FS + version + FS + platform);
	    			try {
	    				Logger.logS("Copying directory:" + oh + FS + "install" + FS
	    						+ "oneoffs" + FS + version + FS + platform + " to "
	    						+ dest + FS + "oneoffs");
	    				OiixFileOps.copyDir(new File(oh + FS + "install" + FS
	    						+ "oneoffs" + FS + version + FS + platform),
	    							new File(dest + FS + "oneoffs"));
	    				flag = true;
	    			} catch (Exception e) {
	    				oneoffsFlag = false;
	    				Logger.logS("Copying directory:" + oh + FS + "install" + FS
	    						+ "oneoffs" + FS + version + FS + platform + " to "
	    						+ dest + FS + "oneoffs has failed with reason:"
	    						+ e.getMessage());
	    				throw new Exception("Copying directory:" + oh + FS + "install"
	    						+ FS + "oneoffs" + FS + version + FS + platform + " to "
	    						+ dest + FS
	    						+ "oneoffs has failed with reason:" + e.getMessage());
	    			}
	    		}
	    		f = new File(oh + FS + "install" + FS + "oneoffs" + FS + version
	    				+ FS + "Generic");

	    		if (f.exists() == true) {
	    			Logger.logS("Oneoffs exists in directory:" + oh + FS + "install"
	    					+ FS + "oneoffs" + FS + version + FS + "Generic");
	    			try {
	    				Logger.logS("Copying directory:" + oh + FS + "install" + FS
	    						+ "oneoffs" + FS + version + FS + "Generic to " + dest
	    						+ FS + "oneoffs");
	    				OiixFileOps.copyDir(new File(oh + FS + "install" + FS + "oneoffs"
	    						+ FS + version + FS + "Generic"), new File(dest
	    								+ FS + "oneoffs"));
	    				flag = true;
	    			} catch (Exception e) {
	    				oneoffsFlag = false;
	    				Logger.logS("Copying directory:" + oh + FS + "install" + FS
	    						+ "oneoffs" + FS + version + FS + "Generic to " + dest
	    						+ FS + "oneoffs has failed with reason:"
	    						+ e.getMessage());
	    				throw new Exception("Copying directory:" + oh + FS + "install"
	    						+ FS + "oneoffs" + FS + version + FS + "Generic to "
	    						+ dest + FS + "oneoffs has failed with reason:"
	    						+ e.getMessage());
	    			}
	    		}

	    	}
	    	// The platform's agentInstaller.jar is added when present, and the oneoffs directory
	    	// is created first only if the one-off copy did not create it. A failed copy is logged
	    	// and does not stop the build.
	    	if (new File(oh + FS + "install" + FS + "oneoffs" + FS + "installer"
	    			+ FS + platform + FS + "agentInstaller.jar").exists()) {
	    		if (flag == false) {
	    			Logger.logS("oneoffs exists in the oms home...");
	    			File f1 = new File(dest + FS + "oneoffs");
	    			boolean result = f1.mkdirs();
	    			if (!result) {
	    				oneoffsFlag = false;
	    				Logger.logS("Cannot create directory:" + dest + FS + "oneoffs");
	    				throw new Exception("Cannot create directory:" + dest + FS
	    						+ "oneoffs");
	    			}
	    		}
	    		Logger.logS("Updating file:" + oh + FS + "install" + FS + "oneoffs"
	    				+ FS + "installer" + FS + platform + FS
	    				+ "agentInstaller.jar into the agent image..");
	    		try {
	    			OiixFileOps.copyFile(oh + FS + "install" + FS
	    					+ "oneoffs" + FS + "installer" + FS + platform + FS
	    					+ "agentInstaller.jar", dest + FS + "oneoffs" + FS
	    					+ "agentInstaller.jar", true, true);
	    			ApplicationUtils.setPermission(dest + FS + "oneoffs" + FS+ "agentInstaller.jar");
	    		} catch (Exception e) {
	    			Logger.logS("Exception :" + e.getMessage());
	    			Logger.logS("Copy of agentInstaller.jar failed.");
	    		}
	    	}

	    	try {

	    		Logger.logS("Copying File applypatchesonapplicablehome.pl & opatch_common.pl...");
	    		// The patch scripts are copied only when a oneoffs directory exists and
	    		// applypatchesonapplicablehome.pl is present; opatch_common.pl is optional. Errors
	    		// here are logged and ignored.
	    		if (new File(dest + FS + "oneoffs").exists() == true) {
	    			if (new File(oh + FS + "sysman" + FS + "install" + FS
	    					+ "applypatchesonapplicablehome.pl").exists() == true) {

	    				OiixFileOps.copyFile(oh + FS + "sysman" + FS + "install"
	    						+ FS + "applypatchesonapplicablehome.pl", dest
	    						+ FS + "oneoffs" + FS + "applypatchesonapplicablehome.pl",
	    						true, true);
	    				if (new File(oh + FS + "sysman" + FS + "metadata" + FS + "swlib"
	    						+ FS + "patch" + FS + "directives" + FS
	    						+ "opatch_common.pl").exists() == true)
	    					OiixFileOps.copyFile(oh + FS + "sysman" + FS + "metadata"
	    							+ FS + "swlib" + FS + "patch" + FS + "directives"
	    							+ FS + "opatch_common.pl", dest + FS + "oneoffs"
	    							+ FS + "opatch_common.pl", true, true);
	    				ApplicationUtils.setPermission(dest + FS + "oneoffs" + FS + "opatch_common.pl");
	    				ApplicationUtils.setPermission(dest + FS + "oneoffs" + FS + "applypatchesonapplicablehome.pl");
	    			}

	    		}
	    	} catch (Exception e) {
			Logger.logS("Exception :" + e.getMessage());
			Logger.logS("Copy of applypatchesonapplicablehome.pl or opatch_common.pl failed.");
	    	}

	    	try {
	    		Logger.logS("Zipping .. " + dest + " to " + scratchPath + FS
	    				+ pluginOneoffsName);
	    		// The whole extraction directory is zipped into <scratchPath>/<pluginOneoffsName>.
	    		// When no dest was given, scratchPath is the tmp directory that contains the
	    		// extraction directory, so the zip is written beside the tree it packs rather than
	    		// inside it.
	    		int retZipCode = ApplicationUtils.doZipOnOMSHome(dest, scratchPath
	    				+ FS + pluginOneoffsName, false);
	    		if (retZipCode != 0) {
	    			throw new Exception("Unable to zip file " + scratchPath + FS
	    					+ pluginOneoffsName);
	    		}

	    		Logger.logS("Setting permissions to zip file:"+scratchPath+FS+pluginOneoffsName);
	    		ApplicationUtils.setPermission(scratchPath+FS+pluginOneoffsName);
	    	} catch(Exception e) {
	    		agentFlag = false;
	    		Logger.logS("Exception : " + e.getMessage());
	    		// The original exception is logged, not chained; the caller receives a resource
	    		// message naming the zip path and the application log.
	    		throw new PluginOperationException(ApplicationUtils.getStringFromResource("PLUGIN_ARCHIVE_CREATION_FAILED", new String[] { scratchPath + FS + pluginOneoffsName,ApplicationUtils.getAgentPushApplicationLog() }));
	    	}

	    	// Repacking unzips the original image into <extraction>/temp and places the plugins
	    	// zip at its root. It then zips temp as <scratchPath>/<agentImageName> and deletes the
	    	// standalone plugins zip, so only the repacked image remains in the scratch path.
	    	if (updateAgentImage == true) {
	    		try {
	    			int retZipCode = 0;
	    			Logger.logS("Unzipping " + agentImageLoc + " to " + dest
	    					+ FS + "temp");
	    			retZipCode = ApplicationUtils.doUnzipOnOMSHome(agentImageLoc, dest + FS
	    					+ "temp");
	    			if (retZipCode != 0) {
	    				throw new Exception("Unable to do unzip, file "
	    						+ scratchPath + FS + pluginOneoffsName);
	    			}

	    			Logger.logS("Copying .." + scratchPath + FS + pluginOneoffsName
	    					+ " to " + dest + FS + "temp" + FS + pluginOneoffsName);
	    			OiixFileOps.copyFile(scratchPath + FS + pluginOneoffsName, dest
	    					+ FS + "temp" + FS + pluginOneoffsName, true, true);
	    			ApplicationUtils.setPermission(dest + FS + "temp" + FS + pluginOneoffsName);

	    			Logger.logS("Zipping .. " + dest + FS + "temp to " + scratchPath
	    					+ FS + agentImageName);
	    			retZipCode = ApplicationUtils.doZipOnOMSHome(dest + FS + "temp", scratchPath
	    					+ FS + agentImageName, false);
	    			if (retZipCode != 0)
	    				throw new Exception("Unable to zip, file "
	    						+ scratchPath + FS + pluginOneoffsName);

	    			ApplicationUtils.setPermission(scratchPath + FS + agentImageName);
	    			Logger.logS("Removing the file :" + scratchPath + FS + pluginOneoffsName);
	    			// cleanDir also removes single files; a failure here throws and falls into the
	    			// catch below, which clears agentFlag.
	    			cleanDir(scratchPath + FS + pluginOneoffsName);
	    		} catch (Exception e) {
	    			agentFlag = false;
	    			Logger.logS("Copying file:" + agentImageLoc + " to " + dest
	    					+ " has failed with reason:" + e.getMessage());
	    			throw new Exception("Updating zip file :" + agentImageLoc + " from "
	    					+ dest + " has failed with reason:" + e.getMessage());
	    		}
	    	}
    	} catch (Exception e) {
			Logger.logS("Exception agent image :" + e.getMessage());
	    	throw e;
    	} finally {

	    	// The result is built only when no step cleared agentFlag. With updateAgentImage it
	    	// points at the repacked image, otherwise at the plugins zip.
	    	if (agentFlag == true) {
	    		if ((discFlag == false) && (oneoffsFlag == false)) {
	    			Logger.logS("1 - discFlag = "+discFlag+"oneoffsFlag = "+oneoffsFlag+"agentFlag = "+agentFlag);
	    			Logger.logS("ERROR : "+errMessage);
	    			resultObj.setZipLocation(null);
	    		} else {
		    		if (updateAgentImage == true) {
		    		  int idx = 0;
		    		  idx = agentImageName.indexOf(".zip");
		    		  // indexOf greater than 0 means ".zip" occurs after the first character of
		    		  // the name; "agent.zip" reports <scratchPath>/agent.zip, while a name
		    		  // without it gets ".zip" appended in the reported location.
		    		  if (idx > 0) {
		    		      Logger.logS("Agent image name contains .zip");
		    		      resultObj.setZipLocation(scratchPath + FS + agentImageName);
		    		  } else {
		    			 Logger.logS("Agent image name does not contain .zip");
				         resultObj.setZipLocation(scratchPath + FS + agentImageName+".zip");
		    		  }
		    		} else
			    	  resultObj.setZipLocation(scratchPath + FS + pluginOneoffsName);
	    		}
	    		resultObj.setDiscoveryFlag(discFlag);
	    		resultObj.setOneoffFlag(oneoffsFlag);
	    	}
	    	else {
		    	Logger.logS("2 - discFlag = "+discFlag+"oneoffsFlag = "+oneoffsFlag+"agentFlag = "+agentFlag);
			    Logger.logS("ERROR : "+errMessage);
			    resultObj.setZipLocation(null);
			    resultObj.setDiscoveryFlag(false);
		    	resultObj.setOneoffFlag(false);
	    	}
	    	// The scratch extraction directory, once set up, is deleted on success and on failure;
	    	// cleanDir throws on a failed delete, and a throw from this finally replaces any
	    	// exception already in flight.
	    	if (extractDirSet)
	    		cleanDir(dest);
	    	
    	}
    	// Timing is logged only on a normal return, because exceptions leave through the catch and
    	// finally blocks above.
    	long endTime = System.currentTimeMillis();
    	Logger.logS ("TIME TAKEN for Plugin API is "+ ApplicationUtils.getTimeDiff(endTime-startTime));
    	return resultObj;
	}
    /**
     * Deletes a directory tree or a single file through OiixFileOps.cleanupdelete. Any failure is
     * printed, logged and rethrown as a plain Exception carrying the path and reason.
     */
    static void cleanDir(String dest) throws Exception{
			try {
					Logger.logS("Cleaning:"+dest);
					OiixFileOps.cleanupdelete(new File(dest));
					
			} catch(Exception e) {
				e.printStackTrace();
				Logger.logS("Deletion of directory:"+dest+" has failed with reason:"+e.getMessage());
				throw  new Exception ("Deletion of directory:"+dest+" has failed with reason:"+e.getMessage());
			}
    		
	}
    /**
     * update the updated deploy script to the agent image 
     * 
     * @param oh - OMS Home
     * @param platform - platform of Agent Image
     * @param dest - scratch path.
     * @param agentImageLoc : - Path of Agent Image Zip file
     * @param installerFlag -  true packs the deploy script into a copy of the agent image, otherwise not. 
     * @return String agentDepFile : file location of the agent deployment script, or of the
     * 			 updated agent image zip if installerFlag is true.
     * 			 Although the file name is same as original name  agentDeploy.sh/agentDeploy.bat but it is diffrent from original deploy script
     */
    public static String getDeployScript(String oh, String platform, String dest, String agentImageLoc, boolean installerFlag) {
    	// Copies agentDeploy.sh and/or agentDeploy.bat from
    	// <oh>/install/oneoffs/installer/<platform> into dest; copy failures are logged and leave
    	// that script out. When both exist the .bat is handled second, so its path is the one
    	// kept. With installerFlag and a script present, the image is unzipped, its script
    	// replaced, and the image rezipped into dest under its original name, which is then
    	// returned; null means no script was found or the repack failed.
    	String agentDepFile = null;
    	String FS = "/";
    	// Sets a JVM-wide property, as getFullAgentImage does, which stays in effect after this
    	// call returns.
    	System.setProperty("oracle.installer.oui_loc", oh + FS + "oui");
    	String timeStamp=OiixUtilityOps.getTimeStamp();
    	
        // Without the platform's installer directory nothing is copied, agentDepFile stays null,
        // and the repack block is skipped.
        if(new File(oh + FS + "install" + FS
                      + "oneoffs" + FS + "installer"+ FS+platform).exists() == true) {
                      
        	Logger.logS("Installer oneoffs exists in location:"+oh + FS + "install"
                 + FS + "oneoffs" + FS + "installer"+ FS+platform);
        	if(new File(oh + FS + "install" + FS
                      + "oneoffs" + FS + "installer"+ FS+ platform +FS+"agentDeploy.sh").exists() == true) {
        			Logger.logS("Updating file:" + oh + FS + "install" + FS + "oneoffs"
                          + FS + "installer" + FS + platform + FS
                          + "agentDeploy.sh into the agent image..");
        			try {
                             OiixFileOps.copyFile(oh + FS + "install" + FS
                                          + "oneoffs" + FS + "installer" + FS + platform + FS
                                          + "agentDeploy.sh", dest + FS +"agentDeploy.sh", true, true);
                             ApplicationUtils.setPermission(dest + FS + "agentDeploy.sh");
                             agentDepFile = dest + FS +"agentDeploy.sh" ;
        			} catch (Exception e) {
                             Logger.logS("Exception :" + e.getMessage());
                             Logger.logS("Copy of agentDeploy.sh failed.");
        			}
        	}
        	if(new File(oh + FS + "install" + FS
                          + "oneoffs" + FS + "installer"+ FS+platform+FS+"agentDeploy.bat").exists() == true) {
        			Logger.logS("Updating file:" + oh + FS + "install" + FS + "oneoffs"
                            + FS + "installer" + FS + platform + FS
                            + "agentDeploy.bat into the agent image..");
        			try {
                               OiixFileOps.copyFile(oh + FS + "install" + FS
                                            + "oneoffs" + FS + "installer" + FS + platform + FS
                                            + "agentDeploy.bat", dest + FS +"agentDeploy.bat", true, true);
                               ApplicationUtils.setPermission(dest + FS + "agentDeploy.bat");
                               agentDepFile = dest + FS +"agentDeploy.bat" ;
        			} catch (Exception e) {
                                Logger.logS("Copy of agentDeploy.bat failed.");
        			}
        	}
        }
        if(agentDepFile != null && installerFlag){
    		String adfileName = new File(agentDepFile).getName();
    		String agentfileName = new File(agentImageLoc).getName();
    		// The extraction directory is <dest>/temp_<stamp>, so it sits next to the repacked zip
    		// written to dest.
    		String destination = dest+FS+"temp_"+timeStamp;
    		// The standalone script path is saved before agentDepFile is reassigned to the zip, so
    		// the finally block can remove that copy.
    		String tempFile = agentDepFile;
    		try {
    			int retZipCode=0;
    			Logger.logS("Unzipping " + agentImageLoc + " to "+destination);
    			retZipCode = ApplicationUtils.doUnzipOnOMSHome(agentImageLoc,destination);
    			if(retZipCode != 0) {
				    throw new Exception("Unable to do unzip, file "+agentImageLoc);
    			}
    			Logger.logS("Copying file "+agentDepFile+" to "+destination+FS+adfileName);
    			File f = new File (destination +FS+adfileName);
    			// The image's own script is deleted first, so the copy below always takes its
    			// place; the result of delete is ignored.
    			f.delete();
    			OiixFileOps.copyFile(agentDepFile, destination+FS+adfileName, true, true);
			    ApplicationUtils.setPermission(destination+FS+adfileName);
    			Logger.logS("Zipping .. "+destination+" to "+dest+FS+agentfileName);
    			retZipCode = ApplicationUtils.doZipOnOMSHome(destination,dest+FS+agentfileName,false);
    			if(retZipCode != 0) {
				    throw new Exception("Unable to do zip, file "+agentImageLoc);
    			}
    			ApplicationUtils.setPermission(dest+FS+agentfileName);
    			agentDepFile = dest+FS+agentfileName;
    		}catch (Exception e) {
    			Logger.logS("Copying file:"+agentImageLoc+" to "+dest+" has failed with reason:"+e.getMessage());
    			// Any unzip, copy or zip failure turns the whole result into null, even though the
    			// standalone script was copied successfully.
    			agentDepFile = null;
			}finally{
				try{
					// Both the extraction directory and the standalone script are removed, on
					// success and on failure, so with installerFlag only the repacked image
					// remains in dest. A cleanup failure is only logged.
					cleanDir(destination);
					cleanDir(tempFile);
				}catch (Exception e1) {
					Logger.logS("Cleaning failed");
				}
			}
    	}
    	return agentDepFile;
    }

    /**
     * Opens its own connection through getPlatformsList() and returns the ID of the first platform
     * whose short name equals the argument exactly, or null when none matches.
     */
    public String getPlatformID(String platformShortName) {
    	String platformId=null;
    	Logger.logS("Platform = "+platformShortName);
    	Logger.logS("Getting Platforms list  ...");
		List<AgentCorePlatformsInfo> platList = getPlatformsList();
        Logger.logS("Number of Platforms  : "+ platList.size());
        for(int i = 0; i < platList.size(); i++){
           if (platList.get(i).getPlatformShortName().equals(platformShortName)) {
               platformId = platList.get(i).getPlatformID();
               break;
        	}
        }
        Logger.logS("Platform ID = "+platformId);
        return platformId;
    }
    
    /*
     * create the AgentCoreShiphomesInfo object for the gold image provide as argument
     */
    public AgentCoreShiphomesInfo getGoldImageShiphomeInfo(String goldImageName)
    {
     // The returned object is never null. When the zip has no readable agentimage.properties,
     // every field stays unset, including the file location.
     AgentCoreShiphomesInfo shiphomeInfo = new AgentCoreShiphomesInfo();   
     Properties agtprop = ApplicationUtils.extractPropsFromZipFile(goldImageName, "agentimage.properties");
           if ( agtprop != null) {
            	String platformID = agtprop.getProperty("ARUID");
            	String version = agtprop.getProperty("VERSION");
            	String platformName = agtprop.getProperty("PLATFORM");
            	String platformShortName=agtprop.getProperty("PLATFORM_SHORT_NAME");
            	
            	shiphomeInfo.setVersion(version);
            	shiphomeInfo.setPlatform(platformName);
            	shiphomeInfo.setPlatformID(platformID);
            	shiphomeInfo.setFileLocation(goldImageName);
            	shiphomeInfo.setPlatformShortName(platformShortName);
        }  
        return shiphomeInfo;
    }
    
    /*
     * create the AgentCoreShiphomesInfo object for the gold image provide as argument
     */
    public AgentCoreShiphomesInfo getGimageversionShiphomeInfo(String goldImageversion)
    {
     // Looks up the image GUID by name, loads the image, and takes its first archive. It then gets
     // that archive's local store path and reads the image properties from it. Any failure along
     // the way is only logged, and an empty info object is returned.
     GoldImageManager mgr = new GoldImageManager();   
     AgentCoreShiphomesInfo shiphomeInfo = new AgentCoreShiphomesInfo(); 
     try {
    	 String gaiId = mgr.getGoldImageGuidFromName(goldImageversion);
    	 GoldAgentImage gai = mgr.getGoldAgentImage(gaiId);
    	 List<GoldImageArchives> archives = gai.getArchives();
    	 String goldImageFileName = archives.get(0).getFileName();
    	 String goldImageFileLocation = mgr.getArchiveLocalStorePath(gaiId,goldImageFileName);  
    	
    	 SWLIBAgentCoreInfo swlibinfo = new SWLIBAgentCoreInfo();
    	 // A separate instance is used only for the properties read, which needs no database
    	 // connection.
    	 shiphomeInfo =swlibinfo.getGoldImageShiphomeInfo(goldImageFileLocation);
    	 Logger.logS("Gold Image  goldImageversion is :" + goldImageversion);
    	 Logger.logS("Gold Image File name is :" + goldImageFileName);
    	 Logger.logS("Gold Image File Location :" + goldImageFileLocation);
       }catch (Exception ex){
     	   Logger.logS("error while getting file location");
       }
        return shiphomeInfo;
    }
    

    public String getSessionId(String sessionName)
    {
    	String sessionId="";
    	PreparedStatement stmt =null;
    	// rownum=1 limits the result to one row; an unknown name returns an empty string, while a
    	// connection or query failure returns null.
    	String sqlQuery="SELECT session_id  FROM  EM_AGENTPUSH_SESSION where session_name=?  and rownum=1";
    	// The connection is opened per call and closed in the finally block below.
    	if(!init()) {
    		return null;
        }
    	ResultSet rs = null;
       	try {	
           stmt =conn.prepareStatement(sqlQuery);
           stmt.setString(1,sessionName);
           rs=stmt.executeQuery();
           
           // Only the first row is read, and the session name is bound as a parameter, so the
           // match is exact.
           if (rs.next()){
    		   sessionId=rs.getString(1);
           }
    	  }catch(SQLException io){
    		 io.printStackTrace();
    		 sessionId=null;
    	  }finally {
	          try {
                if (rs != null) rs.close();
                if (stmt != null) stmt.close();
	          } catch (SQLException e) { }
	          DataBaseUtil.close(conn);
    	  }
 	return sessionId;
  }
}
