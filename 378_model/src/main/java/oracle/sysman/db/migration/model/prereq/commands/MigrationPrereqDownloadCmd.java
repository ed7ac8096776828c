/*
 * Runs as a job command that refreshes migration prerequisites in the software library. It reads
 * the repository connection and stops early with manual instructions when the support connection
 * is in offline mode. It fails if outbound access can't be validated. Otherwise, for each listed
 * platform it replaces the Instant Client component when a newer one exists, and then logs in to
 * ARU to store the newest non-obsoleted CPAT patch. executeCommand drives every step and must set
 * migPrereqUtils and patchContext before downloadCPATPatch runs, because that method reads both.
 * Progress goes to the file log and to outputBuf through logAndAppend, and the buffer is written
 * to the job output on each return path.
 */
package oracle.sysman.db.migration.model.prereq.commands;

import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.migration.model.prereq.MigPrereqDownloadUtils;
import oracle.sysman.emInternalSDK.core.mos.model.facade.IMOSFacade;
import oracle.sysman.emInternalSDK.core.mos.model.facade.MOSFacadeFactory;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUClient;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUClientFactory;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUException;
import oracle.sysman.emInternalSDK.core.patch.aru.PatchDownloaderFactory;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchDownloadException;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.prereq.PrereqCompDict;
import oracle.sysman.emo.db.migration.prereq.PrereqUtils;

/**
 * This class implements CommandExecutor interface of job system. It downloads the migration
 * prerequisites (Instant Client and CPAT) and stores them in the software library.
 */
public class MigrationPrereqDownloadCmd implements CommandExecutor
{

  // The connection to repository
  private Connection conn = null;
  
  /**
   * A utility class to which all business logic would be delegated.
   */
  private MigPrereqDownloadUtils migPrereqUtils = null;

  // Output has to be stored here. It would be later written to framework
  private StringBuffer outputBuf = new StringBuffer();

  // Logging to a file
  private Logger log = Logger.getLogger(MigrationPrereqDownloadCmd.class);

  // This final string would be appended after each job step
  private static final String JOB_LOG_SEP = "\n-------------------";

  /**
   * Status pair returned when the job ends normally, including the offline early exit; the values
   * are handed to the job system as they stand.
   */
  private static final int[] JOB_SUCCESS = { 5, 0 };

  /**
   * Status pair returned when outbound access validation fails or when any step throws.
   */
  private static final int[] JOB_FAIL = { 4, 1 };
  
  /**
   * Built from the command manager at the start of the CPAT step and read again by
   * downloadCPATPatch to create the patch downloader, so it is null until that step begins.
   */
  PatchContext patchContext = null;
  
  //Patch status sting
  private static final String PATCH_STATUS_OBSOLETED = "obsoleted";
  

  /**
   * Steps run in a fixed order, and an exception in a later step ends the job with JOB_FAIL
   * without undoing earlier ones; for example, an Instant Client component created for one
   * platform remains stored even if the CPAT step fails.
   */
  @SuppressWarnings("rawtypes")
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {
  
    try
    {
      
      //first step: get repository connection
      conn = manager.getContextConnection();

      // All prerequisite lookups, update checks and component creation go through this helper,
      // which shares the repository connection.
      migPrereqUtils = new MigPrereqDownloadUtils(conn);

      //second step: validate connection to MOS
      // Create MOS facade instance
      IMOSFacade mosFacade = MOSFacadeFactory.createMOSFacade();
      // Offline mode ends the job here with JOB_SUCCESS, and the manual upload instructions below
      // are its only output.
      boolean isOnline = mosFacade.isOnlineMode(conn);
      if (!isOnline)
      {
        logAndAppend("\n=== MOS Connection profile set as Offline ===\n\n");
        logAndAppend("Before you can migrate on-premise Oracle Databases,\nEnterprise Manager needs the latest version of Migration Tools uploaded.\n");
        logAndAppend("\nFollow the instructions for manual \nUpload Migration Tools in Enterprise Manager Cloud Control Database Lifecycle Management Administrator's Guide\n\n");
        
        CommandHelper.writeOutput(manager, outputBuf.toString());
        return JOB_SUCCESS;
      }

      //third step: check online access
      if (!migPrereqUtils.validateConncetion(outputBuf))
      {
        // validateConncetion may already have written its own details into outputBuf, so this
        // header and the proxy hint are added after them.
        logAndAppend("=== Validate Connection ===");
        outputBuf.append("\n\nCheck proxy settings under 'Setup' > 'Proxy Settings' > 'My Oracle Supprt'. \nThis job needs outbound HTTP connection to download.");
        CommandHelper.writeOutput(manager, outputBuf.toString());
        return JOB_FAIL;
      }

      
      //fourth step: instant client prerequisite uploads
      Map<String, List<String>> platforms = migPrereqUtils.getPlatformsForPrereqs();

      // Process the platforms for instant client
      logAndAppend("=== Instant Client ===");
      // Only the instantClient key is read here; a missing key or an empty list just logs that
      // nothing is needed and moves on to CPAT.
      List<String> icPlatforms = platforms.get("instantClient");
      if (PrereqUtils.isNullOrEmpty(icPlatforms))
      {
        logAndAppend("Nothing to download for Instant Client");
      }
      else
      {
        // We have platforms for which pre-requisites need to be downloaded.
        for (String platform : icPlatforms)
        {
          String platformStr = PrereqUtils.getPlatformString(platform);
          outputBuf.append(JOB_LOG_SEP);
          logAndAppend("\nProcessing Instant Client for platform: " + platformStr);
          List<String> fileUrls = migPrereqUtils.getInstantClientDownloadUrls(platform);
          logAndAppend("\nGot Instant Client download URLs: \n " + fileUrls);

          // Check if the version of instant-client saved in the SM is up-to-date.
          boolean isUpdated = migPrereqUtils.isInstantClientUpdated(platformStr, fileUrls, outputBuf);
          // Files are fetched only when isInstantClientUpdated reports that the stored copy is
          // behind these URLs, so an up-to-date platform costs no download.
          if (isUpdated)
          {
            logAndAppend("\nUpdated version of Instant Client available, downloading files.");
            // Download the instant client files
            List<File> files = migPrereqUtils.downloadFilesInTempDirectory(fileUrls);
            // The finally block deletes the temp files whether component creation succeeds or
            // throws; any exception still propagates to the outer catch and fails the job.
            try
            {
            for (File file : files)
            {
              logAndAppend("\n    Downloaded file: " + file.getAbsolutePath());
            }
            PrereqCompDict dict = new PrereqCompDict(PrereqCompDict.UploadSource.JOB);
            // Component creation takes the readable platform string rather than the raw platform
            // key used for the URL lookup.
            URN icUrn = migPrereqUtils.createInstantClientComponent(files, platformStr, dict);
            logAndAppend("\n\nCreated/updated Instant Client Component: " + icUrn.toString());
            logAndAppend("\nComponent Path: " + migPrereqUtils.getComponentPath(icUrn));
            }
            finally
            {
            // Delete the downloaded files
            MigPrereqDownloadUtils.deleteTempFiles(files);
            logAndAppend("\nDeleted the downloaded files.");
            }
          }
          else
          {
            logAndAppend("\nWe already have latest version of Instant Client.");
          }
        }
      }


      // fifth step:CPAT Tool uploads      
      logAndAppend("\n\n=== CPAT ===");    
      Connection repConn = manager.getContextConnection();
      String jobOwner = manager.getJobOwner();
      patchContext = new PatchContext(manager);
      ARUClient aruClient = null;
      // Without a configured software library there is nowhere to store CPAT, so this exception
      // lands in the catch and the job returns JOB_FAIL.
      if (!PAUtils.isSoftwareLibraryConfigured(repConn, jobOwner))
      {
        throw new Exception("Software library is not configured.");
      }    
      
      aruClient = ARUClientFactory.instance().createARUClient(patchContext);
      
      //Login to ARU
      aruClient.login();
      
      

      //Get the CPAT patch ID
      String cpatPatchID = migPrereqUtils.getCPATPatchID();      
      int[] status = downloadCPATPatch(aruClient, manager, cpatPatchID);
      int stepStatus  = status[0];
      
    }
    catch (Exception e)
    {
      // Every exception from any step arrives here, and its message is appended after the output
      // already gathered, so the job output shows how far the run got.
      String err = "Error: Exception occured: " + e.getMessage();
      outputBuf.append(err);
      log.severe(err, e);
      e.printStackTrace();
      CommandHelper.writeOutput(manager, outputBuf.toString());
      return JOB_FAIL;
    }

    // Report the results
    CommandHelper.writeOutput(manager, outputBuf.toString());

    return JOB_SUCCESS;
  }

  /**
   * Logs the message and appends it to the job output.
   */
  private void logAndAppend(String msg)
  {
    log.info(msg);
    outputBuf.append(msg);
  }


  /**
   * Searches ARU by the CPAT patch ID and keeps one non-obsoleted patch per release. It then picks
   * the patch with the latest creation date and stores it only when isCPATUpdated reports the
   * library copy is older. Search, download, date parsing and component errors are thrown to
   * executeCommand.
   */
  private int[] downloadCPATPatch(ARUClient aruClient, CommandManager manager,String cpatPatchID) throws ARUException, ComponentException, PatchDownloadException, Exception
  {
    PatchSearchCriteria patchSearchCriteria = new PatchSearchCriteria(cpatPatchID);
    List<Patch> cpatPatchesFoundInMOS = aruClient.searchPatches(patchSearchCriteria);
    

    // A null or empty search result only logs a message, and nothing is downloaded.
    if (cpatPatchesFoundInMOS != null && !cpatPatchesFoundInMOS.isEmpty())
    {        
      Map<String,Patch> map = new HashMap<String,Patch>();
      for(Patch cpatPatchFoundInMOS:cpatPatchesFoundInMOS)
      {     
        String releaseVer=cpatPatchFoundInMOS.getRelease();        
        String creationDate=cpatPatchFoundInMOS.getCreationDate();       
        logAndAppend("\n IN MOS [Release :"+ releaseVer+ "],"+"[Creation Date:"+creationDate+"]");       
        // Obsoleted patches are logged but never become download candidates.
        if (!PATCH_STATUS_OBSOLETED.equalsIgnoreCase(cpatPatchFoundInMOS.getStatus()))
        {
          // Keyed by release, so when two patches share a release only the one met later in the
          // search results is kept.
          map.put(releaseVer,cpatPatchFoundInMOS);
        }  
        else
        {
          logAndAppend("\n IN MOS OBSOLETED[Release :"+ releaseVer+ "],"+"[Creation Date:"+creationDate+"]");
        }
      }
    
      if (map != null && map.keySet() != null)
      {
        logAndAppend("\n All MOS Versions " + Arrays.toString(map.keySet().toArray()));
      }
         
      // Pick the most recently created patch
      Patch patchToDownload = null;
      // If every patch found was obsoleted, the map is empty, patchToDownload stays null and
      // nothing further happens.
      if (map.size() >= 1)
      {
        for (Map.Entry entry : map.entrySet())
        {
          if (patchToDownload == null)
          {
            patchToDownload = (Patch) entry.getValue();        
          }
          else
          {
            Patch curPatch = (Patch) entry.getValue();
            Date curDate = curPatch.getCreationDateInDate();
            Date preDate = patchToDownload.getCreationDateInDate(); 
            // after() is strict, so on equal creation dates the patch met first in HashMap
            // iteration is kept, and that iteration order is not defined.
            if(curDate.after(preDate))
            {
              patchToDownload = curPatch;
            }
          }
        }
      }
      
      if (patchToDownload != null)
      {
        //If the version already exists in software library, skip downloading
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
        // The creation date string must match this pattern; otherwise parse throws and the job
        // fails through executeCommand's catch.
        Date patchDate = sdf.parse(patchToDownload.getCreationDate());
        boolean isUpdated = migPrereqUtils.isCPATUpdated(patchDate, outputBuf);
        if (isUpdated)
        {
          List<File> files = new ArrayList<File>();
          PatchDownloaderFactory.instance().createPatchDownloader(patchContext);
          aruClient.downloadPatch(patchToDownload);
          logAndAppend("\nCPAT is Downloaded successfully.");

          // Get the download zip file name.
          List<Patch.PatchZipFile> patchZipFiles = patchToDownload.getZipFiles();
          logAndAppend("\n Number of PatchZipFiles:" + patchZipFiles.size());
          // The zip files listed on the patch are what createCPATComponent stores; here their
          // names are only logged.
          for (Patch.PatchZipFile patchZipFile : patchZipFiles)
          {
            logAndAppend("\n " + patchZipFile.getName());
          }
            
          // Save the CPAT patch in SM                            
          PrereqCompDict dict = new PrereqCompDict(PrereqCompDict.UploadSource.JOB);
          // The component is always created with this fixed string as its version, not with the
          // patch release.
          String version="cpat_version";
          URN cpatUrn = migPrereqUtils.createCPATComponent(patchZipFiles, version, dict);
            
          logAndAppend("\nCreated/updated CPAT Component: " + cpatUrn.toString());      
        }
        else
        {
          logAndAppend("\nCPAT tool available in library is already up to date.");
        }   
      }
    }
    else
    {
      logAndAppend("No CPAT patch found from My Oracle Support with the search criteria " + patchSearchCriteria.toString());          
    }
    // Every path that finishes without an exception returns this same pair.
    return new int[] { 0, 0 };
  } 
  
 
}
