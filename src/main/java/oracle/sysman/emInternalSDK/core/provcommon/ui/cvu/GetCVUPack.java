/*
 * Runs as a long-running job command that fetches prerequisite-fixup component zips for two ARU
 * patches and refreshes the matching components in the software library. executeCommand validates
 * the job owner parameter, reads the MOS credentials from the repository, checks them and the
 * patch-download privilege, authenticates to ARU and builds an ARUOrionService, then calls
 * downloadPrereqPatch for the configured generic patch and for a second fixed patch ID.
 * downloadPrereqPatch keeps only ARU entries for the configured release and the listed platforms
 * and hands each one to startDownload. startDownload compares the library component's creation
 * time with the ARU patch date before it stores and promotes a new binary. Each step reports an
 * int pair of step status and status code, where 5 and 0 mean success, and progress lines collect
 * in logBuff, which emitDump writes as job output.
 */
package oracle.sysman.emInternalSDK.core.provcommon.ui.cvu;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUUtil;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.mos.data.MOSState;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSearchCriteria;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.eml.ecm.patch.ARUOrionService;
import oracle.sysman.eml.ecm.patch.ARUPatchData;
import oracle.sysman.eml.ecm.patch.repaccess.ARUSearchCriteriaSql;
import oracle.sysman.eml.ecm.patch.util.GetSWLibDir;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Implements both CommandExecutor and LongRunningCommand. An instance holds per-run state (log
 * buffer, manager, job owner, resource bundles), while CVU_PATCHES and ZIP_FILES are static and
 * shared by all instances.
 */
public class GetCVUPack  implements CommandExecutor, LongRunningCommand
{
    
	
	/**
	 * Collects every emitted line, with errors prefixed by "error ", so emitDump can write the
	 * whole run as job output in one call.
	 */
	private StringBuffer logBuff = new StringBuffer();
    private static final Category s_log = Category.getInstance (GetCVUPack.class);
    
    /**
     * Second element of the returned status pair: ARU_URL_ERROR for any exception that reaches
     * executeCommand's catch, XML_RESULT_ERROR when ARU reports errors, NO_RESOURCE_ERROR when
     * there is no patch list, EXCEPTION for software library or release lookup failures, and
     * AUTHORIZATION_EXCEPTION for missing or rejected MOS credentials.
     */
    public static final int ARU_URL_ERROR         = 18;
    public static final int XML_RESULT_ERROR      = 19;
    public static final int NO_RESOURCE_ERROR     = 21;
    public static final int EXCEPTION			  = 22;
    public static final int AUTHORIZATION_EXCEPTION = 17;

    private static final String USER_PARAM="jobOwner";
    private static final String PATCH_PATCHES="patch";
    
    /**
     * startDownload replaces a software library component only when its trimmed display name
     * equals one of these two strings.
     */
    private static final String DISPLAY_NAME="CVU OSD Prerequisite-Fixup component";
    private static final String DISPLAY_NAME_GENERIC="CVU Generic Prerequisite-Fixup component";
    
    /**
     * Substituted in startDownload when the ARU patch data reports a family of 0.
     */
    private static final int PROD_FAMILY = 9800;
    
    private String m_sUser=null;
    private ResourceBundle m_ecm_rb = null;	
    private ResourceBundle m_patch_rb = null;
	private static final String PREREQS     = "PREREQS";
	private static final String DECONFIG_TOOL = "DECONFIG_TOOL";
    
    /**
     * Maps a platform number, used as a string key, to its zip file name, e.g. "46" to
     * "cvuprereq_46.zip". loadProperties fills it, and all instances share it.
     */
    private static final Properties ZIP_FILES = new Properties();
    
    /**
     * Stays null until loadProperties runs. Once it is non-null, it blocks any further loading, so
     * the tables are built once per class.
     */
    private static Properties CVU_PATCHES = null;
    
    /**
     * downloadPrereqPatch downloads only ARU patch entries whose release equals this string
     * exactly.
     */
    String releaseString = "11.1.0.0.0";
    
    /**
     * Platform numbers that downloadPrereqPatch accepts; loadProperties derives one zip file name
     * from each of them.
     */
    private static final int[] PLATFORMS={2000,
    	                                      46,
    	                                     226,
    	                                      23,
    	                                     197,
    								         212,
    								         912,
    								         233};          
    
    private CommandManager manager;
    
    /**
     * Returns {stepStatus, statusCode}. Bad parameters, missing credentials or a missing download
     * privilege return step status 3, and any caught exception returns {4, ARU_URL_ERROR}. The
     * later non-null result of the two patch downloads wins: a failure from the generic patch is
     * overwritten if the second patch also fails, but kept if the second returns null.
     */
    public int[] executeCommand(String commandName,
                                HashMap commandParameters,
                                CommandManager manager)
    {
    	// Kept so that emitDump can write the buffered log through this manager.
    	this.manager = manager;
		int stepStatus = 5;
		int statusCode=0;
        Connection repConn=null;
        ARUOrionService aruOS=null;
        String mosUsername = null;
        char[] mosPassword = null;
        Object[] credentials=null;
        String aruUrl=null;
        
        s_log.info("GetCVUPack: IN executeCommand");
        
        String[] output=new String[1];
        
        if ( null == repConn )
            return new int[]{ stepStatus, statusCode };

        // Sets m_sUser from the jobOwner parameter. A result above zero means the parameter was
        // missing.
        statusCode = validateRuntimeParameters(commandParameters,output);
        
        if (statusCode > 0) {
            emit("Aborting, improper initialization of Job.", true);
            emitDump();
            return new int[]{
                3, statusCode
            };
        }
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {             
             repConn = manager.getConnection();

              aruUrl = ARUUtil.getARUURL();

             // get the MOS credentials of the logged in user.
             credentials = ARUOrionService.getMOSCredentials(repConn);
             // A null credential array stops the job before any ARU call. The finally block still
             // dumps the log on this return.
             if(credentials == null)
             {
                 emit("MOS credentials of  current logged-in EM user are not set.");
                 return new int[]{3, AUTHORIZATION_EXCEPTION};
             }

             // The credential array holds the username at index 0 and the password char array at
             // index 1.
             mosUsername = (String)credentials[0];
             mosPassword = (char[])credentials[1];
             
             // An empty password counts as missing, so a zero-length array fails the sanity check
             // just as null does.
             boolean hasPassword = (null != mosPassword && mosPassword.length > 0);
             boolean sanity = metalinkInfoSanity(manager,mosUsername, hasPassword, aruUrl);
             if(!sanity)
             {
                  return new int[]{3, AUTHORIZATION_EXCEPTION};
             }
             
             // The MOS state supplies the cookie store id used for authentication, the URL test
             // and the ARU service. It also decides the download privilege.
             MOSState mosState = ARUOrionService.getUserMOSState(repConn,mosUsername, mosPassword);
             
             Object cookieStoreId = mosState.getCookieStoreId();
             
             if(!ARUOrionService.hasPatchDownloadPrivilege(mosState))
             {
                  emit("PDL_METALINK_AUTH");
                  // statusCode is still 0 here, so this path returns {3, 0}.
                  emit("Aborting, SYSMAN user doesn't have PAS privilege.");
                  stepStatus = 3;
                  return new int[]{stepStatus, statusCode};
             }     

             ServletContext ctx = manager.getServletContext();
             
             // Authenticate against ARU and set up the ARU service
             ARUOrionService.authenticate(mosUsername, mosPassword, cookieStoreId, aruUrl);
             // Both calls run before the service is built. If either one throws, the catch below
             // returns {4, ARU_URL_ERROR}.
             ARUOrionService.testURL(ctx, mosUsername, mosPassword, cookieStoreId, aruUrl);
             aruOS = new ARUOrionService(aruUrl, mosUsername, mosPassword,cookieStoreId,ctx);
             emit("ARU connection initialised and tested");
             
             int patch101=8709519;
             int release=-1;
             emit("ARU connection established");
             
             // the properties are loaded only once
             loadProperties();
             
             // loadProperties sets this to a fixed patch number. A value that is not numeric
             // throws NumberFormatException, which the catch below handles.
             int patch_generic= Integer.parseInt(CVU_PATCHES.getProperty("patch_generic"));
             int[] genericDownload = downloadPrereqPatch(patch_generic, aruOS, repConn,mosUsername, mosPassword,aruUrl,ctx,manager);
             // A null result means success, so the current status values are kept.
             if(genericDownload!=null) {
                 stepStatus=genericDownload[0];
                 statusCode=genericDownload[1];
             }
             
             emit("Processed generic prereq component...");
             
             // This second patch ID is fixed in code and is not read from CVU_PATCHES.
             int[] prereqDownload = downloadPrereqPatch(9288873, aruOS, repConn,mosUsername, mosPassword,aruUrl,ctx,manager);
             if(prereqDownload!=null) {
                 stepStatus=prereqDownload[0];
                 statusCode=prereqDownload[1];
             }
         } 
        catch (Exception e) {            

            // Any failure in the try block, ARU authentication included, ends with step status 4
            // and ARU_URL_ERROR.
            emit("Occured" + e, true);
            Object[] args  = { e.toString() };
            String msg = getString("UNEXPECTED_EXCEPTION");
            emit(EcmUtil.formatMessage(msg, args));
            stepStatus = 4;
            statusCode = ARU_URL_ERROR;
        }

        finally {
                // Runs on every exit from the try block, including the early credential and
                // privilege returns, so the job output carries the buffered log.
                emitDump();
                JDBCUtil.close(ps, rs);
        }
        
        return new int[] {
          stepStatus, statusCode
                
        };
        
    }
    
    /**
     * Returns null when no platform download failed and ARU reports no errors. Otherwise it
     * returns the status of the most recent failing download. A non-empty ARU error list takes
     * precedence and gives {4, XML_RESULT_ERROR}. Example: platform 46 fails with {3, 22} and
     * platform 226 then succeeds; startDownload receives {3, 22}, hands it back, and the method
     * returns {3, 22}.
     */
    int[] downloadPrereqPatch(int patchID, ARUOrionService aruConn,
    							Connection repConn, String username, char[] password,
    							String aruUrl, ServletContext ctx, CommandManager manager){
    	
    	int stepStatus = 5;
        int statusCode=0;
        
    	ArrayList errorList=null;
    	ArrayList patches= new ArrayList();
    	emit("processing  "+ patchID);
    	
    	try{
    		// A lookup failure is only logged. The list stays empty, the loop does nothing, and
    		// the result then depends only on the ARU error list.
    		patches.addAll(aruConn.getPatchData(patchID,-1,-1,-1,"all"));
    	}
    	catch(Exception e){
    		emit ("GetCVUPack: Patch data does not exist for " + patchID, true);
    	}
    	
    	if (patches==null) {
    		emit(getPatchString("ERR_ARUGET"), true);
    		return new int[]{
    				3,
    				NO_RESOURCE_ERROR
    		};

    	}
    	
        emit("Total Patch count is: "+patches.size()); 

        int count=0;
        
        // Each entry is cast to ARUPatchData. A cast or field error on one entry is logged, and
        // the loop goes on with the next entry.
        for(int i=0; i< patches.size();i++){
            try
            {
              Object o = patches.get(i);
              ARUPatchData theData = (ARUPatchData)o;

              // only the configured release on a supported platform is downloaded
              if(theData.getRelease().equals(releaseString) && (contains(PLATFORMS, (int)theData.getPlatform()))){
                emit("downloadPrereqPatch: URL is " + theData.getPatchUrl());
                
                // Counts matching entries, not successful downloads.
                count++;
                int[] dloadStatus = new int[]{
                        5,
                        0};
                
                // The running status goes in and comes back unchanged when a download succeeds or
                // is skipped, so a failure on an earlier platform persists through later
                // successes.
                dloadStatus = startDownload(aruConn, repConn, aruUrl, ctx, (ARUPatchData)patches.get(i), manager, stepStatus, statusCode,username,password);
                stepStatus=dloadStatus[0];
                statusCode=dloadStatus[1];
                
                if((stepStatus==5)&&(statusCode==0)) {
                  emit("Success.");
                }
              }
            }catch(Exception e){
                emit("data does not exist for platform: " + PLATFORMS[i], true);
            }
        }
        
        emit("processed " + count + " platforms");
        
        // errorList is null here; introspectARUConnection reads the list from the service itself.
        int[]dlStatusARU = introspectARUConnection(aruConn,errorList, manager);
        
        if(dlStatusARU!=null) {
          stepStatus=dlStatusARU[0];
          statusCode=dlStatusARU[1];
        }
        
        if((stepStatus==5)&&(statusCode==0)) {
          return null;
        }
        
        return new int[]{
            stepStatus, statusCode};
        
    }
    
    
    

    /**
     * Extracts the command parameters and validates them.
     *
     * @param commandParameters Parameters required for the command to be executed
     * @return status code denoting success or failure.
     */
    private int validateRuntimeParameters(HashMap commandParameters, String[] output) {

        // The assignment happens inside the test. m_sUser is set from the jobOwner parameter, and
        // a null value returns 1, which executeCommand treats as an initialization failure.
        if( (m_sUser = CommandHelper.getStringParam(commandParameters, USER_PARAM, output)) == null) return 1;

        return 0;
    }

    /**
     * Collects the errors from ARU and depending upon whether this list is empty
     * an error code is returned.
     */
    private int[] introspectARUConnection(ARUOrionService aruConn,
                                                  ArrayList errorList, CommandManager manager) {
        
    	

    	// When a service exists, the errorList argument is replaced by the service's list, so the
    	// passed-in value matters only when aruConn is null.
    	if (aruConn!=null) {
    		errorList = aruConn.getErrorList();
    	}

        if ( errorList!=null && errorList.size() != 0 ) {
            emit ("introspectARUConnection: failed");
            return new int[]{
                4,
                XML_RESULT_ERROR
            };
        }

        // Null means ARU reported no errors, so the caller keeps its own status.
        emit(getPatchString("BTN_OK"));
        return null;
    }
    
    /*** 
     * The following check is made to ensure
     * the software library is set up before downloading
     * the patch
     */
    private int[] isSoftwareLibrarySet(CommandManager manager,Connection repConn){
    	
    	String user = null;
        try {
        	// The EM user is needed to look up the library directories. An SQL failure ends with
        	// {3, EXCEPTION}.
        	user = PAUtils.getEMUser(repConn);
        } catch (SQLException se) {
        	emit("GetCVUPack: Error occured while getting EM User" + se, true);
        	return new int [] {3, EXCEPTION}  ;
        }
    	
    	String SoftLibDirs[]= new String[0];
    	try {
    		SoftLibDirs = GetSWLibDir.getSoftwareLibraryDirectories(repConn, user);
    	}
    	catch (ComponentException e) {
    		emit("Software Library not set:" + e,true);
    		Object[] args  = { e.toString() };
    		String msg = getString("UNEXPECTED_EXCEPTION");
    		emit(EcmUtil.formatMessage(msg,args));
            return new int[]{3, EXCEPTION};

    	}
    	
      // A null array and an empty array both count as an unconfigured library. A null return means
      // the library is usable.
      if (SoftLibDirs==null || SoftLibDirs.length==0) {
        emit("Software Library is not configured", true);
        return new int[]{3, EXCEPTION};
      }

		return null;
    	
    }
    
   /**
    * Downloads the component file of the given patch from ARU and, when the
    * software library holds an older version, stores it there and promotes it.
    *
    * @param manager an instance of CommandManager
    */      
    private int[]startDownload(ARUOrionService aruOS,Connection repConn,String aruUrl, ServletContext ctx,
    		ARUPatchData pd, CommandManager manager, int stepStatus, int statusCode, String username, char[] password) {
              
        StringBuffer contents = new StringBuffer();
        // Checked for each platform entry before any network access. A non-null result is returned
        // as is and replaces the caller's status.
        int[] sanitySWLib = isSoftwareLibrarySet(manager, repConn);
        if(sanitySWLib!=null) return sanitySWLib;
        
        try{            
            long platform = pd.getPlatform();
            String tmpDir = System.getProperty("java.io.tmpdir") + File.separatorChar;
            // The platform number becomes a string key. Platform 46, for example, gives key "46"
            // and zip name cvuprereq_46.zip, and the same name is the file name searched for in
            // the software library below.
            String zip_name = ZIP_FILES.getProperty(platform+"");
            String zip_path = tmpDir + zip_name;
            String release = pd.getRelease();
            String language = "" + pd.getLanguage();
            long pFamily = pd.getFamily();
            if(pFamily==0) pFamily=PROD_FAMILY;
            long productId = pd.getProduct();
            // A release ID of -1 means the repository does not know this release. The entry then
            // stops with {3, EXCEPTION} before any connection is opened.
            long releaseID=ARUSearchCriteriaSql.getReleaseId(repConn, release, productId);
            String releaseIdString = null;
            if(releaseID == -1) {
                emit("\nRelease ID for " + release +" is not available. Please run the Refresh From My Oracle Support job.\n");
                stepStatus = 3;
                statusCode = EXCEPTION;
              return new int[]{stepStatus, statusCode};
           }
            else {
                releaseIdString=Long.toString(releaseID);
            }
            String filePath = pd.getPatchUrl();
            
            String fullURL = aruUrl + filePath;
            emit("Full URL: " + fullURL);
            // The combined URL is URL-decoded as UTF-8 before parsing, so percent-escapes in the
            // patch path are resolved.
            URL url = new URL(URLDecoder.decode(fullURL, "UTF-8"));
            int b;
            //Opens an HTTP connection to ARU
            InputStream compFileStream =  aruOS.getNewHTTPConnection(url).Get(url.getFile()).getInputStream();            
            emit("Checking Sync of ARU component with software library");
            
            ComponentManager mgr2 = null;
            try
            {
              // If this fails, mgr2 stays null and findComponents throws, which the outer catch
              // turns into {3, EXCEPTION}.
              mgr2 = ComponentManagerFactory.getInstance().getComponentManager();
            } catch (Exception e1)
            {
            emit("while fetching ComponentManager instance" + e1, true);
            }
            // The search matches only READY components at their CURRENT revision with the derived
            // zip file name.
            ComponentSearchCriteria searchCriteria = new ComponentSearchCriteria();
            searchCriteria.setFileName(zip_name);
            searchCriteria.setState(StateType.READY);
            searchCriteria.setRevision("CURRENT");
            ComponentSummary[] cmps = mgr2.findComponents(searchCriteria);
            // The last summary returned is used. An empty result throws an index exception, which
            // ends in {3, EXCEPTION}.
            ComponentSummary cmp = cmps[cmps.length-1];
            String displayName = cmp.getDisplayName().trim();
            emit("Checking " + displayName);
            // Components with any other display name are left alone; the stream is closed and the
            // caller's status is returned.
            if((displayName.equals(DISPLAY_NAME)) || (displayName.equals(DISPLAY_NAME_GENERIC)))
            {
                Component cp = mgr2.getComponent(cmp.getUrn());
                emit("Component exists " + (cp!=null));
                Date crDate = cp.getCreatedTime();
                Date dateARU = new Date(pd.getPatchDate().getTime());
                emit("Create date: " + crDate + "Date at ARU: " + dateARU);
                // Downloads when the library copy was created before the ARU patch date. It also
                // downloads when a marker file named with this platform number exists in the temp
                // directory, which forces a refresh.
                if(crDate.before(dateARU) || (new File(tmpDir + "FORCE_CVU_PACK_DOWNLOAD_21_JUN_2009_" + platform)).exists()){
                  emit(zip_name +" downloading...");
                  
                  // The ARU stream is copied byte by byte into a temp file so that a
                  // FileInputStream can be handed to setBinaryData. The temp file is deleted after
                  // the upload.
                  FileOutputStream fos = new FileOutputStream(zip_path);
                  while ((b = compFileStream.read()) != -1)
                  {
                     fos.write((byte)b);
                  }
                  fos.close();
                  //Saving the ZIP file to software library
                  InputStream compFileStream_clone = new FileInputStream(zip_path);
                  Component cp2 = cp.setBinaryData(null, compFileStream_clone, zip_name, true);
                  cp2.promote();
                  cp2.promote();
                  compFileStream_clone.close();
                  new File(zip_path).delete();
                  emit("startDownload suceeds");
                  // Success returns the caller's status unchanged, so an earlier failure is not
                  // cleared.
                  return new int[]{stepStatus, statusCode};
                }
                else{
                emit("Component will not be downloaded from ARU. Latest version already exists in sofware library.");
                return new int[]{stepStatus, statusCode};
              }
            }
            
            
            
            compFileStream.close();
        }
        catch (Exception e) {
          // Any I/O, URL, library or null error during the download ends with {3, EXCEPTION}.
          Object[] args  = { e.toString() };
          String msg = getString("UNEXPECTED_EXCEPTION");
          emit(EcmUtil.formatMessage(msg, args));
          stepStatus = 3;
          statusCode = EXCEPTION;
        }

        //Return with the stepStatus and statusCode for further processing.
        return new int[]{stepStatus, statusCode};
    }
            
    
    
    
    /**
     * Looks up the id in the ECM bundle. A missing key throws MissingResourceException from
     * ResourceBundle.getString.
     */
    private String getString(String id)
    {
        return getBundle().getString(id);
    }
    
    private ResourceBundle getBundle()
    {
        // The bundle is loaded on first use and then cached for this instance.
        if (m_ecm_rb == null)
            m_ecm_rb = EcmUtil.getEcmResourceBundle(null);
        return m_ecm_rb;
    }
 
    /**
     * Uses the same lazy loading for the patch bundle, which supplies the labels and the ARU error
     * texts.
     */
    private String getPatchString(String id)
    {
        return getPatchBundle().getString(id);
    }
    
    private ResourceBundle getPatchBundle()
    {
        if (m_patch_rb == null)
            m_patch_rb = EcmUtil.getPatchResourceBundle(null);
        return m_patch_rb;
    }
     
    
    /**
     * Logs the username, a masked password marker and the ARU URL. It returns false when the
     * username is null or empty or no password exists. Any exception, such as a missing bundle
     * key, is logged and rethrown unchecked, and executeCommand's catch turns it into {4,
     * ARU_URL_ERROR}.
     */
    private boolean metalinkInfoSanity(CommandManager manager,String username, boolean hasPassword, String aruUrl)
    {
        StringBuffer contents = new StringBuffer();
        boolean ret = true;
        
        try
        {
            emit(getString("PDL_METALINK_AUTH"));
            emit (getPatchString("LBL_METALINKUNAME") + " " + (username != null ? username : "NO_VALUE"));
            // The password itself is not written; only whether one is present is shown.
            emit(getPatchString("LBL_METALINKPW")+" " + (hasPassword ? "******" : "NO_VALUE"));
            emit(getPatchString("LBL_SEARCHURL")+" "+(aruUrl!=null?aruUrl:"NO_VALUE"));
            if(username==null || username.length()==0 || !hasPassword) 
            {
              ret=false;
              emit(getString("ARU_MISSING_CREDENTIALS"));
            }
            return ret;
        }catch(Exception e){
            emit(e.getMessage(), true);
            throw new RuntimeException(e);
        }
        
    }

    /**
     * Linear scan over the array; PLATFORMS has eight entries.
     */
    private boolean contains(int[] holder, int data){
        for(int i=0;i<holder.length;i++){
            if(holder[i]==data){
                return true;
            }
        }
        return false;
    }

    /**
     * Both tables are filled only on the first call. Because CVU_PATCHES is static, later jobs in
     * the same class loader reuse them.
     */
    public void loadProperties(){
        if(CVU_PATCHES!=null) return;
        CVU_PATCHES = new Properties();
        CVU_PATCHES.setProperty("patch_generic","8505528");
        
        for(int i=0;i<PLATFORMS.length;i++){
            // Keys are the platform numbers as strings, e.g. 212 maps to cvuprereq_212.zip.
            ZIP_FILES.setProperty(PLATFORMS[i]+"", "cvuprereq_" + PLATFORMS[i] + ".zip");
        }
        emit("ZIP_FILES: "+ZIP_FILES);
    }
    
	/**
	 * Adds the line to the buffer with a newline and an optional "error " prefix. It also logs to
	 * log4j, at error or info level, with a "GetCVUPack: " prefix. Only the buffer reaches the job
	 * output.
	 */
	public void emit(String s, boolean error){
		String append = "";
		if (error) {
			append  = "error "; 
		}
		String mesg = "\nGetCVUPack: ";
    	logBuff.append("\n"+append+s);
		mesg += s;
		if (error)	{
			s_log.error(mesg);
		} else  {
			s_log.info(mesg); 
		}
	}
    
	/**
	 * Writes the whole buffer as job output through the manager, which executeCommand must have
	 * set first.
	 */
	public void emitDump() {
		CommandHelper.writeOutput(manager,"\n"+logBuff);
	}
	
	/**
	 * Shorthand for logging an informational line.
	 */
	public void emit(String s){
		emit(s,false);
	}
    
}
