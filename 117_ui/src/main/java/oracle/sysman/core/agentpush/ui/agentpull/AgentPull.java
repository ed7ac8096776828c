/*
 * A servlet that picks one of several responses from the "script" request parameter. It can return
 * an install script filled in from a template with the server's host and HTTPS port, a
 * tab-separated text list of agent platforms, gold image series or gold images, or a binary
 * download of an agent, plugin or gold image archive. doGet reads parameters through getValue and
 * sets the local filename and filePath variables. At the end it either writes a text list, when
 * filename still holds the "file" sentinel, or streams filePath through sendResponse. Download
 * errors are written by createFile into a per-request directory under ORACLE_HOME/install, which
 * the finally block removes with the recursive delete.
 */
package oracle.sysman.core.agentpush.ui.agentpull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.selfupdate.AgentCorePlatformsInfo;
import oracle.sysman.core.agentpush.ui.selfupdate.AgentCoreShiphomesInfo;
import oracle.sysman.core.agentpush.ui.selfupdate.PluginOneoffsResult;
import oracle.sysman.core.agentpush.ui.selfupdate.SWLIBAgentCoreInfo;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.goldagentimage.deployer.GoldImageManager;
import oracle.sysman.core.goldagentimage.exception.GoldImageOperationException;
import oracle.sysman.core.goldagentimage.metadata.GoldAgentImage;
import oracle.sysman.core.goldagentimage.metadata.GoldImageArchives;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.sec.auth.EMLoginService;
import oracle.sysman.emSDK.sec.auth.InvalidEMUserException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.oii.oiix.OiixFileOps;

/* 
 * AgentPull servlet class for pull methods
 */
public class AgentPull extends HttpServlet {
	
	/**
	 * User role enum
	 * 
	 */
	protected enum UserRole {
		/**
		 * Only one constant exists, and its lowercase text from toString is the role string passed
		 * to the login call.
		 */
		Normal ("normal");
		
		
		/**
		 * Holds the role text that toString returns, which differs in case from the constant's
		 * name().
		 */
		private String role = null;
		private UserRole(String r) {
			this.role = r;
		}
		
		public String toString() {
			return this.role;
		}
	}
	
	
	/*
	 * Returns user role.
	 * 
	 * @param req
	 * @return user role.
	 */
	protected UserRole getUserRole(HttpServletRequest req) {
		// Ignores the request, so in this class every caller gets Normal.
		return UserRole.Normal;
	}

	@Override
	public void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		// POST is handled exactly like GET, so parameters may arrive in the query string or in a
		// form body.
		doGet(req, resp);
	}

	public void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		// Declared outside the try so the finally block can remove the per-request directory; only
		// the download action sets it, so for other scripts nothing is deleted.
		String dest = "";

		try {
		

		Logger.logS("Accessing Agent Pull method servlet code");
		// "file" is a sentinel: if it is still set at the end, the response is a text list rather
		// than a streamed file.
		String filename = "file";
		String pluginname = ""; 
		String platformList = "";
		String filePath = "";
		String FS = File.separator;
		// In the gold image listings, columns are separated by two tabs and rows end with a
		// newline.
		String ROW_SEPARATOR="\t\t";
		String LINE_SEPARATOR = "\n";
		String script = req.getParameter("script");
		String platformShortName = "";
		String platformID = "";
		// One software library helper is shared by the show, agtimage and pluginimage paths.
		SWLIBAgentCoreInfo sw = new SWLIBAgentCoreInfo();
		String goldImageList = "";
		// ORACLE_HOME is read as a JVM system property, and every script, error file and download
		// path below is built under it.
		String oh = System.getProperty("ORACLE_HOME");
		String omsHost = ApplicationUtils.getOMSHost();
		String omsPort = ApplicationUtils.getOMSHTTPSPort();
		String sourceFile="";
		String defaultVersion = "";
		String GoldImageId = "";

		
		/*
		 * Tokens to replace in the script templates on the fly. 
		 */
		HashMap hm = new HashMap();
	
		Logger.logS("Determinied oms host:"+omsHost +" and oms port:"+omsPort);
		// Keys carry the percent delimiters, and the same "%" is passed to instantiateFile as its
		// last argument.
		hm.put("%oms_host%",omsHost);
		hm.put("%oms_port%",omsPort);

		// A missing or empty script parameter defaults to the Unix shell script, so a bare request
		// returns AgentPull.sh.
		if(script == null || script.equals("")){
			script = "sh";
			Logger.logS("Servlet invoked for unix platform..");
		}

		
		// Matching is case-insensitive, so "SH" also selects the Unix template; the instantiated
		// copy is written next to the template without the ".template" suffix.
		if(script.toLowerCase().equals("sh")){
			sourceFile = oh + FS + "install" + FS + "unix" + FS + "scripts" +FS+"AgentPull.sh.template";
			filePath = oh + FS + "install" + FS + "unix" + FS + "scripts" +FS+"AgentPull.sh";
			filename="AgentPull.sh";
			Logger.logS("Filename is :"+filename);
		}
		
		if(script.toLowerCase().equals("bat")){
			Logger.logS("Servlet invoked for NT platforms..");
			sourceFile = oh + FS + "install" + FS + "nt" + FS + "scripts" +FS+"AgentPull.bat.template";
			filePath = oh + FS + "install" + FS + "nt" + FS + "scripts" +FS+"AgentPull.bat";
			filename="AgentPull.bat";
			Logger.logS("Filename is :"+filename);
		}
		//Instantiate file method.
		try{
			// Only the sh and bat scripts regenerate their file; if that fails, the client gets
			// status 417 with the host and port in the message.
			if(script.toLowerCase().equals("sh") || script.toLowerCase().equals("bat")){
				Logger.logS("Instantiating file:"+sourceFile+" with oms host and oms port");
				OiixFileOps.instantiateFile(sourceFile, filePath, hm, "%");
			}
		}catch(Exception e){
			Logger.logS("SEVERE: Instantiating file failed with message:"+e.getMessage());
			resp.sendError(417,"Instantiating file failed."+omsHost+" "+omsPort);
		} 

		// Adds one "platform TAB version" line for each shiphome the software library reports, so
		// three shiphomes give three newline-terminated lines.
		if(script.toLowerCase().equals("show")){
			try{ 
				List<AgentCoreShiphomesInfo> latestList = sw.getAllAgentCoreShiphomesList();
				for(int i=0; i<latestList.size();i++)
				platformList = platformList + latestList.get(i).getPlatform() + "\t" + latestList.get(i).getVersion() + "\n";

			}catch(Exception e){
				Logger.logS("SEVERE: Fetching platforms list failed with message:"+e.getMessage());
				resp.sendError(500,"Fetching platforms list failed");
			}
		}


		if (script.toLowerCase().equals("showgoldimages")) {
			
			Logger.logS("Gold Image List starts ...");
			try {
				// getValue never returns null and already trims the value and strips quotes, so
				// seriesName here is a possibly empty string.
				String seriesName = getValue("series", req, resp);
				
				if (seriesName != null && !seriesName.equals(""))
					seriesName = seriesName.trim();
				
				seriesName = seriesName.replaceAll("\"", "");
				
				Logger.logS("Series:"+seriesName);
				
				// An empty series means list every image, so the name is validated only when one
				// was given.
				boolean seriesValid = true;
				GoldImageManager mgr = new GoldImageManager();

				// Validate the seriesName.
				if (!seriesName.equals(""))
					seriesValid = mgr.isSeriesNameValid(seriesName);

				if (!seriesValid) {
					Logger.logS("SEVERE: Invalid image name: " + seriesName);
					resp.sendError(500, "SEVERE: Invalid image name: "
							+ seriesName);
				}
				

				List<GoldAgentImage> gaiList = null;

				// When a series is given, the header and rows leave out the series column; with no
				// series, every image is listed with its series name first.
				if (!seriesName.equals("")) {
					goldImageList = "Gold Image Name" + ROW_SEPARATOR
							+ ROW_SEPARATOR + "Platform" + ROW_SEPARATOR
							+ "Version" + ROW_SEPARATOR + "Revision"
							+ LINE_SEPARATOR;

					gaiList = mgr.getListOfGoldAgentImages(seriesName,
							false);
				} else {
					goldImageList = "Gold Image Series" + ROW_SEPARATOR
							+ "Gold Image Name" + ROW_SEPARATOR
							+ ROW_SEPARATOR + "Platform" + ROW_SEPARATOR
							+ "Version" + ROW_SEPARATOR + "Revision"
							+ LINE_SEPARATOR;

					gaiList = mgr.getListOfGoldAgentImages();
				}

				// Each row follows the column order of the header chosen above, and the whole text
				// accumulated so far is logged after each row.
				for (int i = 0; i < gaiList.size(); i++) {

					if (seriesName.equals("")) {
						goldImageList = goldImageList
								+ gaiList.get(i).getSeriesName()
								+ ROW_SEPARATOR
								+ gaiList.get(i).getImageName()
								+ ROW_SEPARATOR
								+ gaiList.get(i).getPlatformName()
								+ ROW_SEPARATOR
								+ gaiList.get(i).getVersion()
								+ ROW_SEPARATOR
								+ gaiList.get(i).getRevision()
								+ LINE_SEPARATOR;
					}

					else {
						goldImageList = goldImageList + gaiList.get(i).getImageName() + ROW_SEPARATOR
								+ gaiList.get(i).getPlatformName() + ROW_SEPARATOR
								+ gaiList.get(i).getVersion() + ROW_SEPARATOR
								+ gaiList.get(i).getRevision() + LINE_SEPARATOR;
					}
					
					Logger.logS("GAI List Row Retrieved" + goldImageList);
				}

			} catch (GoldImageOperationException e) {
				Logger.logS(e);  
				Logger.logS("SEVERE: Fetching gold image version list failed with message:" + e.getMessage());
				resp.sendError(500,"Fetching gold image version list failed"+ e.getMessage());
			} catch (Exception e) {
				Logger.logS(e);
				Logger.logS("SEVERE: Fetching gold image version list failed with message:" + e.getMessage());
				resp.sendError(500,"Fetching gold image version list failed");

			}
		}

				// Lists only the series names, one per line, under a single header line.
				if (script.toLowerCase().equals("showgold")) {
			Logger.logS("Gold Image List starts ...");
			try { 
				GoldImageManager mgr = new GoldImageManager();

				List<String> seriesList = null;
				seriesList = mgr.getSeries();
				// A null or empty series list is answered with status 500 and a message.
				if (seriesList == null || seriesList.isEmpty()) {
					Logger.logS("Currently there are no gold agent image created.");
					resp.sendError(500, "Currently there are no gold agent image created.");
				}

				//return only series names

				goldImageList = "Gold Image Series" + LINE_SEPARATOR;

				for (int i = 0; i < seriesList.size(); i++) {
					goldImageList = goldImageList + seriesList.get(i) + LINE_SEPARATOR;
					Logger.logS("GAI List Row Retrieved" + goldImageList);
				}

			} catch (GoldImageOperationException e) {
				Logger.logS(e);
				Logger.logS("SEVERE: Fetching gold image list failed with message:" + e.getMessage());
				resp.sendError(500, "Fetching gold image list failed");
			} catch (Exception e) {
				Logger.logS(e);
				Logger.logS("SEVERE: Fetching gold image  list failed with message:" + e.getMessage());
				resp.sendError(500, "Fetching gold image  list failed");
			}
		}

		// Reads the credentials and selectors, validates them, logs in, optionally deletes earlier
		// host directories, and then works out filePath for the requested type. Several error
		// cases are answered by streaming an error.txt file as the body.
		if(script.toLowerCase().equals("download")){ 

			Logger.logS("Servlet code invoked for the download action..");
			// Every parameter comes through getValue, so a missing one is an empty string, not
			// null.
			String username = getValue("user",req,resp);
			Logger.logS("Username:"+username);
			String password = getValue("password",req,resp);
			String agentImageLoc = "";
			String platform = getValue("platform",req,resp);
			platform = platform.trim();
			platform = platform.replaceAll("\"", "");
			Logger.logS("Platform:"+platform);
			String goldImageName = getValue("id", req, resp);
			if(goldImageName!=null && !goldImageName.equals("")){
				goldImageName = goldImageName.trim();
				goldImageName = goldImageName.replaceAll("\"", "");
			    Logger.logS("Gold Image Name:"+goldImageName);
			}
            // "type" is read twice: here, untrimmed, as downloadType for the gold image check, and
            // below, trimmed, as type for the branching.
            String seriesName = getValue("series",  req, resp);
            String downloadType = getValue("type",req,resp); 
            if (seriesName != null && !seriesName.equals("")) {
				seriesName = seriesName.trim();
			}
			seriesName = seriesName.replaceAll("\"", "");
			Logger.logS("Series:" + seriesName);
			
			
			
			// A gold image download must name either an image or a series; otherwise it gets
			// status 401 and returns at once.
			if(downloadType.equals("goldimage") && goldImageName.isEmpty() && seriesName.isEmpty()){
				resp.sendError(401,"Download of GoldImage is tried without goldimagename or seriesname,its not a valid usecase");
				Logger.logS("SEVERE: Download of GoldImage is tried without goldimagename or seriesname,its not a valid usecase");
				return;
			}
            //Here we will get ArchiveLocation value and we will try to match this value with the one fetched generic to GoldImage Name/Series we have
            //We will say the given ArchiveLocation is valid , only if both are exactly matching.
			
			String archLoc = getValue("archLoc",req,resp);
			// archLoc is checked only when supplied. validateArchLoc returns nothing and reports
			// failure only by sending an error, so resp.isCommitted is how this method learns that
			// validation failed.
			if(archLoc != null && !archLoc.equals("")){
				 archLoc = archLoc.trim();
				 archLoc = archLoc.replaceAll("\"", "");
				 validateArchLoc(goldImageName,seriesName,archLoc,resp);
				 if(resp.isCommitted()){
					 Logger.logS("SEVERE: Archive Location validation failed, download is not performed");
					 return;
				 }
			}
			String ignoreDiscoveryPlugin = getValue("ignoreDiscoveryPlugin", req, resp);
			ignoreDiscoveryPlugin = ignoreDiscoveryPlugin.trim();
			Logger.logS("ignoreDiscoveryPlugin:"+ignoreDiscoveryPlugin);
			String version = getValue("version",req,resp);
			version = version.trim();
			Logger.logS("Version:"+version);
			if(version.equals("0")){
				// A version of "0" asks for the server's own release version, which is also kept
				// as defaultVersion for the message below.
				version = ConfigManager.getReleaseVersion();
				defaultVersion = version;
			}
			Logger.logS("Version:"+version);

			String hostname = getValue("host",req,resp);
			hostname = hostname.trim();
			Logger.logS("Hostname:"+hostname);
			String type = getValue("type",req,resp);
			type = type.trim();
			Logger.logS("Type:"+type);

			// The millisecond timestamp plus the AM/PM marker gives directory names of the form
			// host_yyyy-MM-dd_HH-mm-ss-SSS-a, which keeps repeated requests for one host apart.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS-a",Locale.ENGLISH);
			String timeStamp = sdf.format(new Date());

			// The directory is created only when something writes into it, such as createFile; the
			// finally block deletes it whenever it exists.
			dest = oh + FS +"install" + FS +hostname+"_"+timeStamp;
			Logger.logS("Timestamp:"+timeStamp);

			// Any version string containing "12.1" is refused: the message is sent as the body of
			// an error.txt download and the method returns.
			if(version.contains("12.1")){
				String errorfile = createFile(dest, "\nERROR:You cannot retrieve an agent image lower than "+defaultVersion+". Only retrieving an agent image of "+defaultVersion+" or higher is supported by this command.");
				File errorf = new File(errorfile);
				sendResponse(resp, errorfile, errorf);
				Logger.logS("ERROR: You cannot retrieve an agent image lower than "+defaultVersion+". Only retrieving an agent image of "+defaultVersion+" or higher is supported by this command.");
				return;
			}

			// Determine the user role
			UserRole userRole = getUserRole(req);

			// Login into EM context
			EMSecurityContext securityContext = null;
			try {
				Logger.logS("Logging into the em context..");
				// The user name and password are checked by EMLoginService with the role text; an
				// invalid user gets status 500, an error file and an early return.
				securityContext = EMLoginService.doEMLogin(req, resp,
						username, password, userRole.toString());
			} catch (InvalidEMUserException exception) {
				resp.sendError(500,"Invalid EM User");
				// Login failed.
				String errorfile = createFile(dest,
						"\nERROR: Invalid EM User:" + username
						+ " credentials.");
				File errorf = new File(errorfile);
				sendResponse(resp, errorfile, errorf);
				Logger.logS("Invalid EM User:" + username
						+ " credentials. Logging into the EM context failed with the message:"+exception.getMessage());
				return;
			}

			try{
				
				// "delete" removes each entry in ORACLE_HOME/install whose name contains the host
				// name, which includes the hostname_timestamp directories built above; an empty
				// host name matches nothing. SUCCESS is then sent in error.txt.
				if(type.equals("delete")){
					String files[] = new File(oh+FS+"install").list();
					for(String temp: files){
						if(!hostname.isEmpty() && temp.contains(hostname)){
							File fileDelete = new File(oh+FS+"install", temp);
							delete(fileDelete);
						}
					}
					
					String errorfile = createFile(dest, "\nSUCCESS");
					File errorf = new File(errorfile);
					sendResponse(resp, errorfile, errorf);
				}

			}catch(Exception e){

				String errorfile  = createFile(dest, "\nERROR: Exception occured while deleteing the dest dir");
				File errorf = new File(errorfile);
				sendResponse(resp, errorfile, errorf);
				Logger.logS("SEVERE: Exception occured while deleting the dest dir with message:"+e.getMessage());

			}
			
			//resolve the agent image location for agent and plugin image downloads
			if(type.equals("agtimage") || type.equals("pluginimage")){
				//to retrieve platformShortName and platformID for agentImageLoc
				try{
					// Scans every platform and keeps the last one whose trimmed name equals the
					// requested platform; if none matches, both values stay empty.
					List<AgentCorePlatformsInfo> latestList = sw.getPlatformsList();
					for(int i=0;i<latestList.size();i++){
						if(latestList.get(i).getPlatformName().trim().equals(platform)){
							platformShortName = latestList.get(i).getPlatformShortName().trim();
							platformID = latestList.get(i).getPlatformID().trim();
						}
					}
					Logger.logS("Determined platform short name:"+platformShortName);
					Logger.logS("Determined platformID:"+platformID);
				}catch(Exception e){
					String errorfile = createFile(dest, "\nERROR: Exception occured while getting the platform list.");
					File errorf = new File(errorfile);
					sendResponse(resp, errorfile, errorf);
					Logger.logS("SEVERE: Exception occured while getting the platform list with message:"+e.getMessage());
				}
				agentImageLoc = oh+FS+"sysman"+FS+"agent"+FS+version+"_AgentCore_"+platformID+".zip";
				filename = version+"_AgentCore_"+platformID+".zip";
				pluginname =version+"_PluginsOneoffs_"+platformID + ".zip";
				// The software library lookup decides the final shiphome location; a null or empty
				// result leads to the "does not exist" error below.
				agentImageLoc = sw.getAgentCoreShiphome(version, platform);
				Logger.logS("Determined agent image location:"+agentImageLoc);
			}
			
			// For gold images, the archive is either found from the image name or series, or taken
			// straight from archLoc, which was validated earlier against the stored path.
			if(type.equals("goldimage")){
				if(archLoc.equals("")){
					try {

						GoldImageManager mgr = new GoldImageManager();

						// Validate the series name.
						boolean seriesValid = true;
						if (!seriesName.equals("")) {
							seriesValid = mgr.isSeriesNameValid(seriesName);
							if (!seriesValid) {
								Logger.logS("SEVERE: Invalid series name: " + seriesName);
								resp.sendError(400,"SEVERE: Invalid series name: " + seriesName);
								return;
							}
							// A series is turned into its consumable image name, which replaces
							// any value that came from the id parameter.
							goldImageName = mgr.getConsumableGoldImageNameFromSeries(seriesName);
						}

						String gaiId = mgr.getGoldImageGuidFromName(goldImageName);
						if (gaiId == null || gaiId.trim().equals("")) {
							Logger.logS("SEVERE: There is no gold agent image present with name " + goldImageName);
							resp.sendError(400,"There is no gold agent image present with name "+ goldImageName);
							return;
						}
						// Only images that pass the consumable check are served; the others get
						// status 400 naming the image.
						if (!mgr.isGoldImageConsumable(gaiId)) {
							Logger.logS("SEVERE: Maturity Level is not in production for gold image name:"+ goldImageName);
							resp.sendError(400,"Maturity Level is not in production for gold image name:"+ goldImageName);
						} else {
							Logger.logS("Retrieving the gold image archive location for gold image name "+ goldImageName + "...");
							GoldAgentImage gai = mgr.getGoldAgentImage(gaiId);
							List<GoldImageArchives> archives = gai.getArchives();
							// Only the first archive entry is used; its file name gives both the
							// download name and the local store path.
							filename = archives.get(0).getFileName();
							filePath = mgr.getArchiveLocalStorePath(gaiId,filename);
							Logger.logS("Image location returned by gold image manager SDK:" + filePath);
						}
					} catch (GoldImageOperationException e) {
						Logger.logS("SEVERE: Fetching gold image archive location for name "+ goldImageName + " failed with message:"+ e.getMessage());
						resp.sendError(500,"Fetching gold image archive location for name "+ goldImageName + "  failed");
					} catch (Exception e) {
						Logger.logS("SEVERE: Fetching gold image archive location for name "+ goldImageName + " failed with message:"+ e.getMessage());
						resp.sendError(500,"Fetching gold image archive location for name "+ goldImageName + "  failed");
					}
				}else{
					Logger.logS("Image location passed:"+filePath);
					// After validation, the caller's archLoc is used as the path to stream, and
					// its last segment as the name.
					filename = new File (archLoc).getName();
					filePath = archLoc;
				}
			}else if(agentImageLoc == null || agentImageLoc.equals("")){
				String errorfile = createFile(dest, "\nERROR: Agent Image for platform "+platform+" and version "+version+" does not exist.");
				File errorf = new File(errorfile);
				sendResponse(resp, errorfile, errorf);
				Logger.logS("ERROR: Agent Image for platform "+platform+" and version "+version+" does not exist.");
			}else {
				if(type.equals("agtimage")){
					Logger.logS("Pushing the agent image ...");
					// The shiphome is streamed under the computed zip name; filePath is then
					// pointed at the same file.
					sendResponse(resp, filename, new File(agentImageLoc));
					filePath = agentImageLoc;
				}
			}
			
			if(type.equals("pluginimage") ){
				try{
					Logger.logS("Getting the agent image aloong with the plugins from the software library..");
					// Builds a combined agent-and-plugins zip and receives dest, the per-request
					// directory that the finally block deletes; ignoreDiscoveryPlugin is passed
					// through as text.
					PluginOneoffsResult pobj = SWLIBAgentCoreInfo.getFullAgentImage(oh, agentImageLoc, version, platformShortName, dest,false,ignoreDiscoveryPlugin);	
					filePath = pobj.getZipLocation();
				}catch(Exception e){
					e.printStackTrace();
					String errorfile = createFile(dest, "\nERROR: Servlet Exception"+e.getMessage());
					File errorf = new File(errorfile);
					sendResponse(resp, errorfile, errorf);
					Logger.logS("SEVERE: Downloading the agent image has failed with exception message:"+ e.getMessage());
				}


				// A null zip path, or one that does not exist on disk, gets status 500 with the
				// error file as the body, and the method returns.
				if(filePath == null){
					resp.setStatus(500);
					String errorfile = createFile(dest, "\nERROR: Agent Image for platform "+platform+" and version "+version+" does not exist.");
					File errorf = new File(errorfile);
					sendResponse(resp, errorfile, errorf);
					Logger.logS("SEVERE: getAgentImage api has returned with null status."+oh+" "+platformID+" "+platform+" "+version+" "+filePath+" "+agentImageLoc);
					return;
				}else if(!new File(filePath).exists()){
					resp.setStatus(500);
					String errorfile = createFile(dest, "\nERROR: Agent Image for platform "+platform+" and version "+version+" does not exist.");
					File errorf = new File(errorfile);
					sendResponse(resp, errorfile, errorf);
					Logger.logS("SEVERE: File not exists in the host"+oh+" "+platformID+" "+platform+" "+version+" "+filePath+" "+agentImageLoc);
					return;
				}
				// Any name other than the "file" sentinel sends the final branch to stream
				// filePath.
				filename = pluginname;
			}

			

		}


		// Set before branching; the text branch replaces it with text/html inside sendResponse.
		resp.setContentType("application/octet-stream");

		// filename still "file" means no file was chosen, so the list for show, showgold or
		// showgoldimages is written; for an unrecognised script no body is written.
		if(filename.equals("file")){
			if(script.toLowerCase().equals("showgold")){
				Logger.logS("Sending the gold image list as :"+ goldImageList);
				sendResponse(resp,goldImageList);
			}
			if(script.toLowerCase().equals("showgoldimages")){
				Logger.logS("Sending the gold image list as :"+ goldImageList);
				sendResponse(resp,goldImageList);
			}
			if(script.toLowerCase().equals("show")){
				Logger.logS("Sending the platforms list as :"+ platformList);
				sendResponse(resp,platformList);
			}

		}else{

			File file = new File(filePath);

			// The name sent is always the last path segment of filePath, whatever filename held
			// before.
			filename = new File(filePath).getName();

			Logger.logS("Final filename that is getting pushed:"+filename);

			sendResponse(resp, filename,file);

		}

	} catch (Exception e)
		  {
			// Exceptions that escape the inner handlers are logged and their stack printed; no
			// error status is set here.
			Logger.logS("Exception occured with message:"+e.getMessage());
			e.printStackTrace();
		  } finally {
			  // Runs on every exit, including early returns, so the timestamped directory with its
			  // error.txt or built zip is removed after the response has been written.
			  if(dest != null && !dest.equals("")){
				  File f1 = new File(dest);
				  if(f1.exists()) delete(f1);
			  }
		  }
	}

	/**
	 * For getting the value of a parameters.
	 * @param name
	 * @param req
	 * @param resp
	 * @return the trimmed value without quotes, or an empty string
	 */
	public String getValue(String name,HttpServletRequest req,HttpServletResponse resp){
		// Defaults to empty so callers can call trim and equals without null checks.
		String value = "";
		try{
			value = req.getParameter(name);
			if(value == null)
				value = "";
			value = value.trim();
			// Removes every double quote anywhere in the value, not only the outer ones: a value
			// sent as "abc" in quotes becomes abc.
			value = value.replaceAll("\"", "");

		}catch(Exception e){
			e.printStackTrace();
		}
		return value;
	}
	
	/*
	 * Fetch the archieve location from the gold image store and
	 * validate whether the archive location passed in the request is valid
	 * or not.
	 */
	public void validateArchLoc(String goldImageName, String seriesName,String archLoc,HttpServletResponse resp) throws IOException{
		
		String gaiId = null;
		String actualArchLoc ="";
		try{
			GoldImageManager mgr = new GoldImageManager();
		// A non-empty image name takes precedence over the series; with neither, gaiId stays null
		// and the check below sends 401.
		if(goldImageName != null && !goldImageName.isEmpty()){
			gaiId = mgr.getGoldImageGuidFromName(goldImageName);	
		}else if(seriesName != null && !seriesName.isEmpty()){
			boolean seriesValid = mgr.isSeriesNameValid(seriesName);
			if (!seriesValid) {
				resp.sendError(401,"GoldImage series is not valid");
				Logger.logS("SEVERE: GoldImage series is not valid");
			}
			goldImageName = mgr.getConsumableGoldImageNameFromSeries(seriesName);
			gaiId = mgr.getGoldImageGuidFromName(goldImageName);
		}
		
		// Each failed check sends its own error on resp, and the method returns no result, so
		// doGet looks at resp.isCommitted afterwards.
		if (gaiId == null || gaiId.trim().equals("")) {
			Logger.logS("SEVERE: There is no gold agent image present with name " + goldImageName);
			resp.sendError(401,"Either GoldImage id or series Name passed is not valid");
		}
		
		// getArchLoc returns an empty string when the manager throws, which is reported here as a
		// missing archive.
		actualArchLoc = getArchLoc(gaiId,goldImageName);
		if(actualArchLoc.isEmpty()){
			resp.sendError(401,"Archieve Location does not exist for the given goldimage");
			Logger.logS("SEVERE: Archieve Location does not exist for the given goldimage");
		}
		// Case-insensitive comparison of the trimmed stored path with archLoc, which the caller
		// has already trimmed and stripped of quotes.
		if(!actualArchLoc.trim().equalsIgnoreCase(archLoc)){
			Logger.logS("INFO: Archive Location passed for download is not valid");
			resp.sendError(401,"Archive Location passed for download is not valid/supported");
		}
		
		}catch(GoldImageOperationException e){
				Logger.logS("SEVERE: Fetching gold image archive location for name " +goldImageName +" failed with message:"+e.getMessage());
				resp.sendError(500,e.getMessage());
			}
		}
			
	
	/*
	 * To get the Image Location for the given GoldImageName/GoldImageID
	 */
	
	public String getArchLoc(String gaiId,String goldImageName){
		String path = "";
		// "file" is a placeholder replaced by the first archive's file name; if the manager
		// throws, the empty path is returned.
		String filename ="file";
		try{
			GoldImageManager mgr = new GoldImageManager();
			GoldAgentImage gai = mgr.getGoldAgentImage(gaiId);
			List<GoldImageArchives> archives = gai.getArchives();
			filename = archives.get(0).getFileName();
			path = mgr.getArchiveLocalStorePath(gaiId,filename);	
		}catch(GoldImageOperationException e){
			Logger.logS("SEVERE: Fetching gold image archive location for name " +goldImageName +" failed with message:"+e.getMessage());
		}
		return path;
	}
	


	public void sendResponse(HttpServletResponse resp, String content){

		try{
			// Replaces the octet-stream type set by doGet; closing the writer ends the response
			// body.
			resp.setContentType("text/html");
			PrintWriter out = resp.getWriter();
			out.println(content);

			EMEncodeUtil.encodeForHTMLText(content);

			out.close();
		}catch(Exception e){
			e.printStackTrace();
		}

	}


	public void sendResponse(HttpServletResponse resp, String filename, File file){

		try{
			
			// Streams an existing file as a binary body; a path that does not exist gets status
			// 404.
			resp.setContentType("application/octet-stream");
			
			if(file.exists()){
			long length = file.length();

			// setContentLength takes an int, so a file longer than Integer.MAX_VALUE bytes gets
			// its length sent as a header string instead.
			if(length <= Integer.MAX_VALUE)
				resp.setContentLength((int)length);
			else
			{
				Logger.logS("File size exceeds > 2GB (2147483647)");
				resp.setHeader("Content-Length", String.valueOf(length));
			}
			

			// Only the two install scripts get a standard content-disposition attachment header;
			// every other download carries its name in a custom Remote-Name header.
			if(filename.equals("AgentPull.sh") || filename.equals("AgentPull.bat"))
				resp.addHeader("content-disposition", "attachment; filename="+filename);
			else
				resp.addHeader("Remote-Name", "attachment; filename="+filename);
			
			
			FileInputStream in = new FileInputStream(file);
			try {
			FileChannel channel = in.getChannel();
			
			ServletOutputStream out = resp.getOutputStream();
			
			// The ByteBuffer wraps buf, so bytes the channel reads are already in buf for write;
			// count is the number of bytes read in this pass, and -1 at end of file stops the
			// loop.
			byte[] buf = new byte[256*1024];
			ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
			int count = 0;
			while((count = channel.read(byteBuffer))>=0)
			{
				out.write(buf, 0, count);
				//clear() just reset the internal pointers of buffer,
				//so buffer can be reused.
				byteBuffer.clear();
			}
			// The input stream is closed in the finally block even if writing to the client
			// throws.
			out.close();
			} finally {
				in.close();
			}
			
			}else
				resp.sendError(404,"File does not exists in the host");

		}catch(Exception e){
			Logger.logS("Printing Exception stack in sendResponse"+e.getMessage());
			e.printStackTrace();
		}

	}


	/**
	 * Depth-first removal: files and subdirectories first, then the directory itself once it lists
	 * empty, logging each path as it goes.
	 */
	public static void delete(File file)
			throws IOException{

		if(file.isDirectory()){

			//directory is empty, then delete it
			if(file.list().length==0){

				// An empty directory is removed at once without recursing.
				file.delete();
				Logger.logS("Directory is deleted : " 
						+ file.getAbsolutePath());

			}else{

				//list all the directory contents
				String files[] = file.list();

				for (String temp : files) {
					//construct the file structure
					File fileDelete = new File(file, temp);

					//recursive delete
					delete(fileDelete);
				}

				//check the directory again, if empty then delete it
				if(file.list().length==0){
					// Listed again because a child may have survived deletion; in that case the
					// directory is kept.
					file.delete();
					Logger.logS("Directory is deleted : " 
							+ file.getAbsolutePath());
				}
			}

		}else{
			//if file, then delete it
			file.delete();
			Logger.logS("File is deleted : " + file.getAbsolutePath());
		}
	}


	/**
	 * Creates dest if needed, writes msg into dest/error.txt and returns that full path, which
	 * callers stream as the response body; the path is returned even if writing failed.
	 */
	public String createFile(String dest,String msg){

		try{

			if(!new File(dest).exists())
				new File(dest).mkdirs();

			dest = dest + File.separator + "error.txt";
			FileOutputStream out = new FileOutputStream(dest);
			PrintStream p = new PrintStream(out);
			p.println(msg);
			out.close();
			p.close();
		}catch(Exception e){
			e.printStackTrace();
		}

		return dest;
	}

	//Copy file method.
	public boolean copyFile(String sourceFileName, String destFileName){
		// Copies in 10000-byte chunks, returning false when the source is missing or copying
		// throws, and true otherwise.
		File in = new File(sourceFileName);
		FileInputStream fis;
		FileOutputStream fos;
		byte[] copyBuffer;
		if (!in.exists()) {
			Logger.logS("Source file does not exist.");
			return false;
		} else {
			int sizeRead = 0;
			copyBuffer = new byte[10000];
			fis = null;
			fos = null;
			try {
				fis = new FileInputStream(sourceFileName);
				fos = new FileOutputStream(destFileName);
				// read returns -1 at end of file, and each pass writes only the sizeRead bytes
				// actually read.
				while ((sizeRead = fis.read(copyBuffer, 0, copyBuffer.length))
						!= -1) {
					fos.write(copyBuffer, 0, sizeRead);
				}
				fis.close();
				fos.close();
				Logger.logS("Copied successfully.");
			} catch (Exception e) {
				e.printStackTrace();
				Logger.logS("CopyFile Exception occured: " + e.getMessage());
				return false;
			}
		}
		return true;
	}
	
}
