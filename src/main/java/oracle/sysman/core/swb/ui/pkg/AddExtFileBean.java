/*
 * Backs a page that attaches chosen files to a diagnostic package as external files of its first
 * incident. initializeData reads the target type, target name and package id from the request,
 * looks up the UI provider and builds the host list. That list starts with the target's own host
 * and, when its agent passes the version check, adds each other host returned by the repository
 * query. saveAction then either adds one typed path, when remote selection is disabled, or walks
 * the rows in fileList: local files are added directly, and remote ones are first copied through
 * the local agent into a temp folder. Every exit is a navigation outcome back to the package's
 * incidents tab, or null to stay on the page.
 */
package oracle.sysman.core.swb.ui.pkg;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;

import oracle.sysman.core.swb.ui.general.SwbUtils;
import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMFileInput;
import oracle.sysman.emSDK.agent.client.TMFileOutput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOutputContent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swb.BaseUiProvider;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagPackage;
import oracle.sysman.emSDK.swb.IDiagPkgIncident;
import oracle.sysman.emSDK.swb.RepositorySqlException;
import oracle.sysman.emSDK.swb.SwbCredException;
import oracle.sysman.emSDK.swb.console.PageId;
import oracle.sysman.emSDK.swb.drivers.core.CoreDriver;
import oracle.sysman.emSDK.swb.drivers.core.CorePackage;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.swb.console.SwbUtil;

public class AddExtFileBean extends EMObject {
	
	private static Logger s_logger =  Logger.getLogger(AddExtFileBean.class);

	  /**
	   * Lists each distinct host in the home-info view except the one bound to the parameter,
	   * sorted by name; the local host is bound so it is not listed twice.
	   */
	  private static final String HOST_QUERY = "select DISTINCT host_name from mgmt$oh_home_info where host_name != ? order by 1";
	
	  /**
	   * Parsed from the packageId request parameter and used both to load the package and to build
	   * navigation parameters.
	   */
	  private long packageId;
	  /**
	   * Set by loadHostInfo; each selected row's host is compared with localhost to choose between
	   * direct adding and agent copying.
	   */
	  private String localhost;
	  private String localEmdUrl;
	  
	  /**
	   * Newline-separated text of the selection, set through setFileDisplayList and reused as the
	   * argument of the success message.
	   */
	  private String fileDisplayList = "";
	  /**
	   * The typed path used when remote selection is disabled; saveAction treats this and fileList
	   * both empty as nothing to save.
	   */
	  private String singleFileEntry = "";
	
	  /**
	   * Rows from the file browser, each a Map with host, path and name keys; path is joined to
	   * name with no separator added, so it must already end in one.
	   */
	  private ArrayList fileList;
	
	  private BaseUiProvider uiProvider;
	
	  /**
	   * Holds the same beans as hostBeanList, keyed by host name, so that saveRemoteFileSelections
	   * can find a remote host's credential reference.
	   */
	  private Map<String, RfbHostBean> hostBeanMap = new HashMap<String, RfbHostBean>();
	  private List<RfbHostBean> hostBeanList =  new ArrayList<RfbHostBean>();
	  
	  /**
	   * on the rich file browser, user can select either one file or multiple files
	   */
	  private String selectionType="multiple";
	  
	  
	  /**
	   * default display type for rich file browser is all files
	   */
	  private String displayType = "RFS_ALL";
	  
	  /**
	   * when display is category of files and related or files in same folder, we need to show the tree
	   */
	  private boolean showTree=true;
	
	  /**
	   * if remote file select is disabled from adp ui provider, we will allow to add file that can be visible 
	   * in fs -- local file 
	   */
	  private boolean isRfsDisabled=false;
	  
	  /**
	   * if the local agent version is not compatible, only allow to pick file from 
	   * local host
	   */
	  private boolean isLocalOnly = false;
	  
	  private ArrayList returnFileList=null;
	  
	/**
	 * The cast holds because hostBeanList is only ever created as an ArrayList.
	 */
	public ArrayList getHostList(){
		return (ArrayList) this.hostBeanList;
	}
	
	/**
	 * EMObject lifecycle
	 */
	public void initializeData() {
		
		// String.valueOf turns a missing parameter into the text "null", and Long.valueOf throws
		// NumberFormatException if packageId is absent or not numeric.
		Map requestMap=FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();

		setTargetType(String.valueOf(requestMap.get("type")));
	    setTargetName(String.valueOf(requestMap.get("target")));
	    this.packageId=Long.valueOf(String.valueOf(requestMap.get("packageId")));
	    
	    // uiProvider must be set before loadHostInfo, which reads the local host's credential
	    // reference from it.
	    uiProvider =SwbUtils.getUiProvider(getTargetName(), getTargetType());
	    isRfsDisabled = uiProvider.isRemoteFileSelectDisabled();
	    
	    loadHostInfo();
	  }
	
	     /**
	      * Registers the local host first, so it heads the list; the query runs only when the
	      * agent version check passes, otherwise isLocalOnly is true and only the local host is
	      * offered. SQL and target lookup errors become EMSystemException with localized text, and
	      * the finally block closes the statement and result set, either of which may still be
	      * null.
	      */
	     private void loadHostInfo() {
		    
		    PreparedStatement statement=null;
		    ResultSet resultSet=null;
		    try {
		      TargetManager manager = TargetManager.getInstance();
		      
		      TargetInstance instance = manager.getTargetInstance(getTargetName(), getTargetType());
		      this.localhost=instance.getHost();
		      this.localEmdUrl=instance.getEmdUrl();
		      RfbHostBean bean = new RfbHostBean(localhost);
		      bean.setCredentialReference(uiProvider.getHostCredRef(SwbUtils.getServletRequest()));
		      hostBeanList.add(bean);
		      hostBeanMap.put(localhost, bean);
		       
		      this.isLocalOnly = !SwbUtil.isAgentVersionCompatible(this.localEmdUrl); 
		      
		      if(!this.isLocalOnly){
			      Connection connection = EMSecurityContext.getConnection();
			      
			      statement = connection.prepareStatement(HOST_QUERY);
			      statement.setString(1, localhost);
			      
			      resultSet=statement.executeQuery();
			      while (resultSet.next()){
			    	  // Beans for other hosts are created without a credential reference here.
			    	  bean = new RfbHostBean(resultSet.getString(1));
			    	  hostBeanList.add(bean);
		    		  hostBeanMap.put(resultSet.getString(1), bean);
			      }
		      }
		      
		    }catch (SQLException e) {
		      throw new EMSystemException(MessageType.ERROR, SwbUtils.getLocalizedMessage("EXCEPTION_HOST_LOAD_CONCISE"), 
		    		  																			SwbUtils.getLocalizedMessage("EXCEPTION_HOST_LOAD_DETAIL"), e);
		      
		    }catch (TargetException e){ 
		    	throw new EMSystemException(MessageType.ERROR, SwbUtils.getLocalizedMessage("EXCEPTION_INVALID_TARGET_CONCISE"), 
					  								SwbUtils.getLocalizedMessage("EXCEPTION_INVALID_TARGET_DETAIL", getTargetName(), getTargetType()), e);
		    }finally {
		      JDBCUtil.close(statement, resultSet);
		    }
		    
		  }
	  
	  /**
	   * Goes back to the incidents tab with custom=1 but without the rft parameter that
	   * navigateToCustomPackage adds.
	   */
	  public String cancelAction(){
		  Map<String, String> params = new HashMap<String, String>();

		    params.put("id",Long.toString(this.packageId));
		    params.put("custom", "1");
		  
		    return  SwbUtils.navigateToSwbUixPage(PageId.PKG_TAB_INCIDENTS, params, getTargetName(), getTargetType());
		  
	  }
	  
	  public String saveAction(){
		  
		  // With nothing selected the package is left untouched and the page returns at once.
		  if (SwbUtil.isEmpty(this.fileList) && SwbUtil.isEmpty(this.singleFileEntry)) {
			return navigateToCustomPackage();
		  }
		  //get the incident number  taking the 1st in custom package
		  long incidentId;
		  CoreDriver driver;
		  CorePackage pkg;
		  try {
			  driver=SwbUtils.getDriver(getTargetName(), getTargetType());
			  pkg = (CorePackage) driver.getPackageManager().getPackage(this.packageId);
			  //if there is no incident in package, report an error
			  List<IDiagPkgIncident> incidents = pkg.getIncidents(1);
			  if (incidents == null || incidents.isEmpty())
				  { 
					  SwbUtils.addErrorMessage("EXCEPTION_NO_INCIDENTS");
					  return null;
				  } 
			  incidentId= incidents.get(0).getIncidentId();
		  }  catch (DiagException e) {
			  // Returning null keeps the user on this page with the queued error message.
			  SwbUtils.addErrorMessage("EXCEPTION_GET_INC", this.packageId);
			  return null;
		  } 
		  
		  
		  
		  boolean saveSuccess;
		  try {
			  // The save path follows isRfsDisabled, not which input is filled; any exception
			  // other than the handled ones is logged and shown as a generic error.
			  if (this.isRfsDisabled){
				  saveSuccess = saveLocalFileSelection(driver, pkg, incidentId);
			  }else{
				  saveSuccess = saveRemoteFileSelections(driver, pkg, incidentId);
			  }
		  } catch (Exception e) {
			  s_logger.severe("Error adding file(s) to package", e);
			  SwbUtils.addErrorMessage("EXCEPTION_FILE_ADD_GEN");
			  return null;
		}
		   // A false result means the helper has already queued its own error message.
		   if (!saveSuccess){ 				
							return null;
	     }
		  
		  
		
		return navigateToCustomPackage();
	  }
	  
	  /**
	   * Incidents tab of the package with custom=1 and rft=2; used after a successful save and
	   * when nothing was chosen.
	   */
	  public String navigateToCustomPackage(){
		  Map<String, String> params = new HashMap<String, String>();
		  params.put("id",Long.toString(this.packageId));
		  params.put("custom", "1");
		  params.put("rft",Integer.toString(2));
		    
		  return  SwbUtils.navigateToSwbUixPage(PageId.PKG_TAB_INCIDENTS, params, getTargetName(), getTargetType());
	  }
	  
	  /**
	   * Checks existence through the driver first, so a missing path gives an error message and
	   * false; a DiagException from addExternalFile propagates to saveAction.
	   */
	  private boolean saveLocalFileSelection(CoreDriver driver, IDiagPackage pkg, long incidentId) throws DiagException{
		 
		  if(!driver.checkFileExist(this.getSingleFileEntry()))
		  {
			  SwbUtils.addErrorMessage("EXCEPTION_NO_FILE", this.getSingleFileEntry());
			  return false;
		  } else {
			  pkg.addExternalFile( incidentId, 
		     			 		   getSingleFileEntry());
			  addConfirmMessage("ADD_FILE_SUCCESS", this.getSingleFileEntry());
			  return true;
		  }

		  
	  }
	  
	  
	  /**
	   * Gets the local agent client and auth scheme once, turning any failure into
	   * SwbCredException. Rows are handled in order and the first failure returns false, so files
	   * added before it stay in the package. Remote rows share one temp folder, created on the
	   * first remote row and removed after the loop.
	   */
	  private boolean saveRemoteFileSelections(CoreDriver driver, IDiagPackage pkg, long incidentId) throws DiagException{
		  
		  String hostname;
		  String  parentPath;
		  String filename;
		  
		  TMAuthScheme localAuthScheme=null;
		  TMClient localClient=null;
		
		  
		  String tempFilePath="";
		  String filesep;
		 
		  
		  try{
			  localClient = TMClientFactory.getTMClient(this.localEmdUrl);
			  localAuthScheme = uiProvider.getHostCredRef(SwbUtils.getServletRequest()).getTMAuthScheme(this.localEmdUrl);
		  }catch(Exception e){
			  throw new SwbCredException(NLSUtil.getClientLocale(), e);
		  }
		  
		  //now it will be a list of files only
		  for ( int i = 0; i < fileList.size(); i++ ){
			  Map oneRow = (Map) fileList.get(i);
			  hostname=(String)oneRow.get("host");
			  parentPath=(String)oneRow.get("path");
			  filename=(String)oneRow.get("name");
			  
			  // For example, path /u01/logs/ and name alert.log give /u01/logs/alert.log.
			  String fullpathSource =  parentPath+filename;
			  if (localhost.equals(hostname)){
				  //local host
				  try{							 
						 pkg.addExternalFile(incidentId, fullpathSource);
					 }catch(DiagException de){
						 s_logger.severe("Unable to copy file: "+fullpathSource+" into package", new Object[]{});
						 SwbUtils.addErrorMessage("EXCEPTION_FILE_ADD", fullpathSource);
						 return false;
					 }
				  
			  }else{
				  //now its remote host, so we transfer the content with getFile from the remote agent
				  //and putFile into a temp folder on the local host, then add that copy into the package
				  //create the temp folder if none has been created yet
				 
				//get temp folder
				 try{
					 // Created once per call and reused by every later remote row.
					 if (SwbUtil.isEmpty(tempFilePath))
							   tempFilePath = driver.getUniqueTempFolder();
							 
					  // A backslash anywhere in the temp path selects the backslash separator:
					  // C:\tmp\x gives \, while /tmp/x gives /.
					  filesep = tempFilePath.indexOf("\\")>=0?"\\":"/";
					  // Rejects names such as .. or a/b before the destination path is built, so
					  // the copy lands directly inside the temp folder.
					  if (!isSingleNameComponent(filename, filesep)) {
						  s_logger.severe("Unable to copy remote file: "+fullpathSource+" into package", new Object[]{});
						  SwbUtils.addErrorMessage("EXCEPTION_FILE_ADD", fullpathSource);
						  return false;
					  }
					  String fullpathDest =  tempFilePath+filesep+filename;
					  
					  // The remote agent is reached with its own URL and the host bean's
					  // credential; the local agent writes the stream to fullpathDest, and the
					  // local copy, not the remote path, is added to the package.
					  String remoteEmdUrl = SwbUtil.getEmdUrl(hostname);
					  EMCredentialReference remoteCred=hostBeanMap.get(hostname).getCredentialReference();
				  
					  TMAuthScheme remoteAuthScheme = remoteCred.getTMAuthScheme(remoteEmdUrl);
					  
					  TMClient remoteClient= TMClientFactory.getTMClient(remoteEmdUrl);
					  InputStream is= getFile(remoteClient, remoteAuthScheme,fullpathSource );
					  putFile(localClient, localAuthScheme, is, fullpathDest);
					  pkg.addExternalFile(incidentId, fullpathDest);
					  
				}catch(Exception e){
					s_logger.severe("Unable to copy remote file: "+fullpathSource+" into package", e);
				 		SwbUtils.addErrorMessage("EXCEPTION_FILE_ADD", fullpathSource);
					    return false;
				}
			  }
		  }
		  
		  // Reached only when every row succeeded and at least one row was remote.
		  if (!SwbUtil.isEmpty(tempFilePath)){
		      //delete the temp folder
			  driver.removeTempFolder(tempFilePath);
		   }  
		    // The confirmation names the whole display text, not each file separately.
		    addConfirmMessage("ADD_FILE_SUCCESS", this.getFileDisplayList());
		    return true;
	  }
	  
	  /**
	   * True only for a non-empty name that is neither . nor .., has no forward slash, and has no
	   * backslash when filesep is a backslash. For example, a\b passes with / but fails with \,
	   * and ../x fails with either.
	   */
	  private static boolean isSingleNameComponent(String name, String filesep) {
		  if (name == null || name.length() == 0 || ".".equals(name) || "..".equals(name)) {
			  return false;
		  }
		  if (name.indexOf('/') >= 0) {
			  return false;
		  }
		  return !("\\".equals(filesep) && name.indexOf('\\') >= 0);
	  }
	  
	  /**
	   * The remote agent writes the file into a TMFileOutput, whose stream is then handed to
	   * putFile.
	   */
	  private InputStream getFile(TMClient remoteClient, TMAuthScheme remoteAuthScheme, String remoteFilePath) throws ClientException{
		  TMOperationOutput out = new TMFileOutput();
		     
		  remoteClient.getFile(remoteFilePath, remoteAuthScheme, out);
		  
		  return out.getStream();
	  }
	  
	  /**
	   * Wraps the stream as agent input and has the local agent write it to destinationFilePath;
	   * fileOutput is not read afterwards.
	   */
	  private void putFile(TMClient localClient, TMAuthScheme localAuthScheme, InputStream is, String destinationFilePath) throws ClientException, IOException{
		  
		  TMFileInput in = new TMFileInput(is);
		  TMOutputContent fileOutput = new TMOutputContent();
		  localClient.putFile(in, destinationFilePath, localAuthScheme, fileOutput);
	  }
	  
	  
	  /**
	   * Formats the localized message with the arguments and passes it as both summary and detail
	   * of a confirmation.
	   */
	  private void addConfirmMessage(String msgId, Object... objs) {
		  String msg = SwbUtils.getLocalizedString(msgId,objs);
		  AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true);
	  }
	
	public String getSelectionType(){
		return this.selectionType;
	}
	
	
	public String getDisplayType(){
		return this.displayType;
	}
	
	
	public boolean isShowTree(){
		return this.showTree;
	}
	
	public String getFileDisplayList(){
		
		return fileDisplayList;
	}
	
	public void setFileDisplayList(String fileDisplayList){
		this.fileDisplayList=fileDisplayList;
	}
	
	public long getPackageId(){
		return this.packageId;
	}
	
	public Map<String, RfbHostBean> getHostBeanMap(){
		return this.hostBeanMap;
	}
	
	public String getLocalHost(){
		return this.localhost;
	}
	
	public String getSingleFileEntry() {
		return singleFileEntry;
	}

	public void setSingleFileEntry(String singleFileEntry) {
		this.singleFileEntry = singleFileEntry;
	}
	
	public boolean isRfsDisabled(){
		return this.isRfsDisabled;
	}
	
	public boolean isLocalOnly(){
		return this.isLocalOnly;
	}

	public void setFileList(ArrayList fileList) {
		this.fileList = fileList;
	}
	
	public void setReturnFileList(ArrayList returnFileList) {
		this.returnFileList = returnFileList;
	}
	
	public boolean isReturnValueDefined() {
	    return true;
	}
}
