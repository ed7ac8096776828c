package oracle.sysman.core.agentpush.ui.selfupdate;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.agentpush.ui.util.DataBaseUtil;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.ApplyHandler;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.HandlerContext;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.InsufficientPrivilegeException;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.OperationFailedException;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchiveAccessor;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityAttribute;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.oii.oiic.OiicStandardInventorySession;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInstallOneoffInvEntry;
import oracle.sysman.oii.oiii.OiiiOneoffInstallID;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiVersion;

import org.xml.sax.SAXException;

/**
 * Self-update apply handler: checks the entity's attributes and patches, then records the agent
 * core image in EM_AGENTPUSH_SU_ACI.
 */
public class ApplyAgentCoreImageImpl implements ApplyHandler
{
    /**
     * These are instance fields rewritten on every doApply call, so one instance should not serve
     * overlapping calls.
     */
    ArrayList <EntityArchive> list = null;
    ArrayList <EntityAttribute> attribList = null;
    HashMap < String, String> attribMap = null;
    DataBaseUtil db = null;
    @Override
    public void doApply (HandlerContext context, Entity entity) throws OperationFailedException, InsufficientPrivilegeException
    {
        EntityArchiveAccessor acc = null;
        try
        {
            Connection conn = context.getConnection();
            db = new DataBaseUtil();
            list = entity.getArchiveList();
            // Exactly one archive is accepted; zero or several fail before any database work.
            if (list.size() != 1)
            {
                throw new OperationFailedException ("Expecting only one archive but got " + list.size());
            }
            EntityArchive arch = list.get(0);
            // get arguments from the entity
            attribList = entity.getAttributeList();
            // With no attributes there is neither version nor platform to record, so the apply
            // stops here.
            if (attribList.size() == 0)
            {
                Logger.logS ("OperationFailedException: Attribute list is empty. Platform and Version for Agent Core Image is not provided.");
                throw new OperationFailedException ("OperationFailedException: Attribute list is empty. Platform and Version for Agent Core Image is not provided.");
            }

            attribMap = new HashMap <String, String>();
            // populate map with arguments
            for (int i = 0; i < attribList.size(); i++)
                attribMap.put (attribList.get(i).getName(), attribList.get(i).getValue());

            // retrieve arguments from map
            String version = attribMap.get ("version");
            // The platform id arrives under the attribute name "osplatform"; a missing name yields
            // null rather than an error.
            String platform_id = attribMap.get ("osplatform");
            String revision = attribMap.get ("revision");
            // A missing or blank revision is stored as 0, matching the default used when deleting.
            if (revision == null || revision.trim().equals(""))
            {
                Logger.logS ("revision attribute is null");
                revision = "0";
            }
            
            try
            {
                // Only checks that revision parses; the parsed value is parsed again when the row
                // is inserted.
                Integer.parseInt (revision); // check if revision is a number
            } catch (NumberFormatException e)
            {
                Logger.logS ("Revision not a number ");
                throw new OperationFailedException("OperationFailedException: Attribute Revision of the Agent Core Image is not a number "+revision);
            }
            Logger.logS (" Agent Image version = " +  version + "and platform ID = " + platform_id);

            // agent jar fullpath
            acc = entity.getArchiveLocal (conn, arch);
            // platform entry for table population
            String platform = getPlatformNameFromTable (conn, platform_id, acc.getLocalPath());
            
            // Custom data is read as a comma-separated list of host metric patch numbers, e.g. "
            // 123, ,456" gives [123, 456].
            String customData = entity.getCustomData();
            
            Logger.logS("Agent image version " + version);
            
            // True also when either version is unknown, which skips the patch check below.
            boolean isOMSVersionGreaterThanAgentImage = isOMSVersionGreaterThanAgent(version);
            //Get customData, that contains the host metric patch numbers and check if the patches are applied to the OMS.

            Logger.logS("Patches list got from customdata is =>"+customData+"<=");
            //Validate the patches only if OMS is <= than the agent version being applied
            if ((! isOMSVersionGreaterThanAgentImage) && customData != null)
			{
                // Blank entries are dropped, so "," or "  " alone leaves nothing to check and the
                // apply goes on.
                customData = customData.trim();
                String[] arrcustomData = customData.split (",");

                // Do a blanks check and accept only non blank ones
                ArrayList <String> patchLists = new ArrayList <String>();
                for (int i = 0; i < arrcustomData.length; i++)
				{
                    if ((arrcustomData[i] != null) && (arrcustomData[i].trim().length() != 0))
                    	patchLists.add(arrcustomData[i].trim()); // removing any blank spaces around the patch number
                }
                // if there is nothing in the patchLists (such as only blank fields supplied) then nothing to validate
                if (patchLists.size() != 0)
				{
                    Logger.logS("List of Patches applicable to Agent Core Image are:");
                    for (int i = 0; i < patchLists.size(); i++)
                        Logger.logS("\n" + patchLists.get(i));
                    String omsHome = ApplicationUtils.getOracleHome();
                    Logger.logS("\n OMS Home" + omsHome);
                    ArrayList<String> appliedPatchesList = getAppliedPatchesList(omsHome);
					
                    // null means the OMS home has no one-off patches at all, so every listed patch
                    // counts as missing.
                    if (appliedPatchesList == null)
					{
                        Logger.logS("No patches applied in OMS Home");
                        throw new OperationFailedException("OperationFailedException: The following host metric patches are not applied to the OMS on host "+ApplicationUtils.getCurrentOMSHost()+":" + patchLists.toString());
                    }
                    
                    //Check whether apply entity patches are already present on the OMS.
                    //Return list of non-applied patches.
                    ArrayList<String> notappliedPatchesList = isHostMetadataPatchesApplied(patchLists, appliedPatchesList);
                    //If there is even one patch present in the notappliedPatchesList
                    if (notappliedPatchesList != null && notappliedPatchesList.size() > 0)
					{
                        throw new OperationFailedException("OperationFailedException: The following host metric patches are not applied to the OMS on host "+ApplicationUtils.getCurrentOMSHost()+":" + notappliedPatchesList.toString());
                    }
                    Logger.logS("All the required host metric patches are already applied on the OMS");
                }
            }
            // finally write to table
            int insertCount = insertRow (conn, version, platform, platform_id, acc.getLocalPath(), revision);
            Logger.logS ("Number of rows inserted with version=" + version + " platform=" + platform + " : " + insertCount);
        } catch (OperationFailedException ofe)
        {
            // Rethrown as is so its message is not wrapped by the generic handler below.
            throw ofe;
        } catch (Exception e)
        {
            e.printStackTrace();
            String msg = "";
            if (e.getMessage() != null)
                msg = e.getMessage();
            // Any other failure, including SQL and inventory errors, leaves as
            // OperationFailedException with the cause attached.
            throw new OperationFailedException ("Agent apply job failed because of the following error :" + msg,e);
        } finally
        {
			// The archive accessor is closed on every path once it has been opened.
			if (acc != null)
				acc.close();
        }
    }
    
    /**
     * Returns the row count from the update; revision must already parse as an int or this throws
     * NumberFormatException.
     */
    int insertRow (Connection conn, String version, String platform, String platform_id, String jarFileFullPath, String revision) throws SQLException
    {
        String query = "INSERT INTO EM_AGENTPUSH_SU_ACI (VERSION,PLATFORM,PLATFORM_ID,FILENAME,REVISION) values (?,?,?,?,?)";
        PreparedStatement ps = conn.prepareStatement (query);
        ps.setString (1, version);
        ps.setString (2, platform);
        ps.setString (3, platform_id);
        // FILENAME is always written as "NA"; jarFileFullPath is not stored.
        ps.setString (4, "NA");
        ps.setInt (5, Integer.parseInt (revision));

        Logger.logS ("SQL SU APPLY :" + query);
        return db.executeUpdateQuery (ps);
    }

    
    /**
     * Returns null when the zip holds no entry with exactly that name; the stream is closed either
     * way.
     */
    private Properties extractProps (String filepath, String propfile) throws IOException
    {
        Properties props = null;
        ZipInputStream zis = null;
        try
        {
            zis = new ZipInputStream (new BufferedInputStream (
                new FileInputStream (filepath)));
            ZipEntry entry;
            while (( entry = zis.getNextEntry()) != null)
            {
                if (entry.getName().equals(propfile))
                {
                    props = new Properties();
                    // Properties.load reads only the current zip entry, since ZipInputStream ends
                    // each entry's data at its boundary.
                    props.load(zis);
                    break;
                }
            }
        } finally
        {
            if (zis != null)
                zis.close();
        }
        return props;
    }
    
    // Check whether apply entity patches are already present on the OMS.
    
    ArrayList<String> isHostMetadataPatchesApplied (ArrayList <String> specifiedPatchList, ArrayList <String> appliedPatchesList)
    {
        // Iterate over specified patch list and check whether they are present in the list of applied patches.
        ArrayList <String> notAppliedPatches = new ArrayList <String>();
        // Matching is by exact string, so numbers must be trimmed as they are in doApply; an empty
        // result means all are applied.
        for (int i = 0; i < specifiedPatchList.size(); i++)
        {
            // The applied list holds both patch ids and the bug numbers they fix, so either can
            // satisfy a required number.
            if (!appliedPatchesList.contains(specifiedPatchList.get(i)))
            {
                // Patch is not applied on the OMS, so adding it to notAppliedPatches list
                notAppliedPatches.add(specifiedPatchList.get(i));
                Logger.logS("Specified oneOff Patch " + specifiedPatchList.get(i) + " is not applied to the OMS");
            } 
			else
			{
                Logger.logS("Specified oneOff Patch " + specifiedPatchList.get(i) + " is already applied to the OMS");
            }
        }
        return notAppliedPatches;
    }
    
    //Method to find OMS version.
    public String getOMSVersion()
    {
        // getOMSVersion is static; the instance is only checked for null, and a null instance
        // leaves the version null.
        final ConfigManager cm = ConfigManager.getInstance();
        String omsVersion = null;
        if (cm != null)
        {
            try
            {
                // Any read or parse failure is only printed, and the method returns null.
                omsVersion = ConfigManager.getOMSVersion();
            } catch (FileNotFoundException e)
            {
                e.printStackTrace();
            } catch (SAXException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            } catch (ParserConfigurationException e)
            {
                e.printStackTrace();
            }
        }
        Logger.logS("OMS Version is " + omsVersion);
        return omsVersion;
    }

    // Returns true if oms version is later than agent version, false if it is earlier or equal.
    // Also returns true if either version cannot be determined.
    private boolean isOMSVersionGreaterThanAgent (String agentImageVersion)
    {
        String omsVersion = getOMSVersion();
        // Both blank and null OMS versions count as unknown.
        if (omsVersion != null && !omsVersion.trim().equals("")) //Successfully we got OMS Version
        {
            if (agentImageVersion == null || agentImageVersion.trim().equals(""))
            {
                Logger.logS("Unable to retrieve agent image version");
                // not an expected scenario so allow the apply
                return true;
            } else
            {
                // OUI APIs mandates Version object instance, converting them.
                OiiiVersion omsVersionOuiFormat = new OiiiVersion(omsVersion);
                OiiiVersion agentImageVersionOuiFormat = new OiiiVersion(agentImageVersion);
                // Compare oms Version with agent version
                if (omsVersionOuiFormat.laterThan(agentImageVersionOuiFormat))
                {
                    Logger.logS(" OMS Version " + omsVersion
                        + " is  > than  agent version " + agentImageVersion);
                    return true;
                } else
                {
                    Logger.logS(" OMS Version " + omsVersion
                        + " is  <= than agent version " + agentImageVersion);
                    return false;
                }
            }
        } else
        {
            Logger.logS("Unable to retrieve OMS version");
            // not an expected scenario so allow the apply
            return true;
        }
    }
    
    /**
     * This method returns the list of oneOff Patches and the bugs they fix, applied to a OMS Home
     * @param String omsOracleHome : The OMSHome on which the applied patches are checked from inventory
     * @return ArrayList<String> appliedPatchesList, or null if no oneOff patches are found
     */
    ArrayList <String> getAppliedPatchesList(String omsOracleHome) throws Exception
    {
            // The OUI location and inventory pointer are taken from fixed paths under the OMS
            // home.
            String ouihome = omsOracleHome+"/oui";
            String invPtrLoc = omsOracleHome+"/oraInst.loc";
            ArrayList <String> patchList = null;
            OiicStandardInventorySession session = null;
            try
            {
                //Setting the necessary oui properties
                System.setProperty("oracle.installer.oui_loc", ouihome);
                System.setProperty("oracle.installer.invPtrLoc", invPtrLoc);
                //Setting up oui session
                session = new OiicStandardInventorySession("selfupdateInventory", "12.1");
                // The session must be ended in finally whatever happens, which is why it is
                // created inside the try.
                session.initSession(1);

                OiiiInstallAreaControl iac = session.getInstallAreaControl();

                //Getting OiiiInstallInventory instance
                OiiiInstallInventory inv = session.getInstallAreaControl().getInstallInventory();

                //Getting OracleHomeInfo object which contains the oneoff details.
                String homeLoc = omsOracleHome;
                OiiiOracleHomeInfo oracleHomeInfo = inv.getHomeWithLocation(homeLoc);

                Vector rawOneOffList = null;
                //Getting consolidated oneOffInvEntries
                rawOneOffList = inv.getAllOneoffInvEntries(oracleHomeInfo);

                // null, not an empty list, tells the caller that no one-off patches were found.
                if (rawOneOffList == null || rawOneOffList.isEmpty())
				{
                    return null;
                }

                Iterator iter = rawOneOffList.iterator();
                String eachOneOffPatchNumber = null;

                // Enumerating over the Iterator to get OiiiInstallOneoffInvEntry
                patchList = new ArrayList();
                while(iter.hasNext())
				{
                    Object obj = iter.next();
                    // Entries of any other type are skipped silently.
                    if (obj instanceof OiiiInstallOneoffInvEntry)
					{
                        OiiiInstallOneoffInvEntry invEntry = (OiiiInstallOneoffInvEntry) obj;
                        OiiiOneoffInstallID installID = invEntry.getID();
                        if (installID != null)
						{
                            // Each entry adds its patch id, then each non-blank bug number it
                            // fixes.
                            eachOneOffPatchNumber = installID.getID();
                            // each patch number is added, followed by the bug numbers fixed in that patch
                            patchList.add (eachOneOffPatchNumber);
                            Logger.logS("Adding OneOff PatchNumber = " + eachOneOffPatchNumber);
                            Vector bugsList = invEntry.getBugs();
                            if (bugsList != null)
							{
                                String consolidatedBugList = "";
                                // iterate through the vector of bugs and build a space separated list of bug numbers for logging
                                for (int bugsCount = 0; bugsCount < bugsList.size(); bugsCount++)
                                {
                                    Object bugObj = bugsList.elementAt(bugsCount);
                                    if (bugObj != null)
                                    {
                                        // The cast assumes the bug list holds Strings; any other
                                        // type throws ClassCastException and fails the lookup.
                                        String bugFixed = (String)bugObj;
                                        if (bugFixed != null && ! bugFixed.trim().equals(""))
                                        {
                                            // Add only valid bug numbers of the patch
                                            patchList.add(bugFixed);
                                            consolidatedBugList = consolidatedBugList + " " + bugFixed;
                                        }
                                    }
                                }
                                Logger.logS("Adding Bugs Fixed = " + consolidatedBugList + " in oneOff Patch " + eachOneOffPatchNumber);
                            }
                        }
                    }
                }
                iac.saveInstallInventory (null);
            } catch(Exception e)
            {
            	Logger.logS("Exception :" + e.getMessage());
                // Rethrown after logging so doApply wraps it as an apply failure.
                throw e;
            } finally
            {
                try
                {
                    //Ending the oui session.
                    if (session != null)
					{
                        Logger.logS("Ending oui session");
                        session.endSession();
                    }
                } catch(Exception e)
                {
                	// Errors while ending the session are only logged so they don't hide the
                	// result or the first exception.
                	Logger.logS("Exception while ending oui session :" + e.getMessage());
                }
            }
            return patchList;
    }
    /**
     * Get platform name, if not present in table add new entry to table
     * @param conn, platform_id
     * @return String
     * platform Name 
     */
    private String getPlatformNameFromTable(Connection conn, String platformId, String filepath) throws SQLException, IOException
    {
        // Looks up the platform first and inserts it only when the id is unknown.
        String platformName = null;
        String platformShortName = null;
        
        // check if platform exists in table
        platformName = getPlatformName (conn, platformId);
        // if not exists populate from agentimage.properties inside the zip
        if (platformName == null)
        {
        	Logger.logS("Extracting agentimage.properties from archive");
            // If the archive has no agentimage.properties, agtprop is null and an IOException
            // naming the missing entry is thrown.
            Properties agtprop = extractProps (filepath, "agentimage.properties");
            if (agtprop == null)
            {
                throw new IOException ("agentimage.properties not found in archive " + filepath + " for platform ID " + platformId);
            }
            platformName = agtprop.getProperty("PLATFORM");
            platformShortName = agtprop.getProperty("PLATFORM_SHORT_NAME");
            // now enter new platform in table
            Logger.logS("Platform does not exists in platform table " + platformName + " so adding new platforms");
            // Inserts using the name from the archive; a PLATFORM value that is absent is inserted
            // as null.
            int insertCount = setPlatformName (conn, platformId, platformName, platformShortName);
            Logger.logS ("Number of rows inserted with platformId=" + platformId + " platform=" + platformName + " : " + insertCount);
        } else
        {
             Logger.logS ("Platform already exists in platform table " + platformName);
        }
        return platformName;
    }
    /**
     * Get platform name from platform table
     * @param conn, platform_id
     * @return String
     * platform name or null if does not exists
     */
    private String getPlatformName (Connection conn, String platformId) throws SQLException
    {
        String query = " select PLATFORM_NAME from EM_AGENTPUSH_PLATFORMS where PLATFORM_ID=?";
        Logger.logS("SQL GET PLATFORM "+query);
        String platformName = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        try
        {
            ps = conn.prepareStatement (query);
            ps.setString (1, platformId);
            rs = ps.executeQuery();
            // If several rows match, the last one read wins; no match returns null.
            while (rs.next())
            {
                platformName = rs.getString(1);
                Logger.logS (" PlatformName = " + platformName + " Platform ID = " + platformId);
            }
        } finally
        {
            DataBaseUtil.close (rs, ps);
        }
        return platformName;
    }
    
    /**
     * Insert new platform into platform table in database
     * @param Connection conn, platformId, platformName, platformShortName
     * @return int
     * number of rows inserted
     */
    int setPlatformName (Connection conn, String platformId, String platformName, String platformShortName) throws SQLException
    {
        // The short name is written only here; the apply table does not take it.
        String query = "INSERT INTO EM_AGENTPUSH_PLATFORMS (PLATFORM_ID,PLATFORM_NAME,PLATFORM_SHORT_NAME) values (?,?,?)";
        PreparedStatement ps = conn.prepareStatement (query);
        ps.setString (1, platformId);
        ps.setString (2, platformName);
        ps.setString (3, platformShortName);
        Logger.logS ("SQL PLATFORM INSERT :" + query);
        return db.executeUpdateQuery (ps);
    }
}
