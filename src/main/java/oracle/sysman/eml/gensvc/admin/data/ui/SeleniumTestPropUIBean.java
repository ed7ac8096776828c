/*
 * Backs the property page of a Selenium test. validate requires an uploaded script file and, when
 * parameters come from a file, an uploaded parameter file. setButtonLinks publishes download and
 * import links for the script into the shared property map, and the other methods set display
 * flags or an info message. setMode should run before setShowSeleniumProperties, whose tip flag
 * follows the current mode. setUploadMechanism should run before setButtonLinks, which sizes the
 * upload dialog from it. The checks here report problems through GenSvcUtil on the request rather
 * than throwing.
 */
package oracle.sysman.eml.gensvc.admin.data.ui;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.aslm.gensvc.admin.data.GenServiceTargetConfigData;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.Test;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.eml.gensvc.admin.ctrl.GenSvcUtil;
import oracle.sysman.resources.eml.gensvc.GensvcResourceBundle;

import org.apache.log4j.Category;

public class SeleniumTestPropUIBean extends TestPropUIBean {

  private static final Category m_log =
    Category.getInstance(SeleniumTestPropUIBean.class);

  public static final String FILE_IMPORT_EVENT = "FileImportEvent";
  public static final String FILE_DOWNLOAD_EVENT = "FileDownloadEvent";
  public static final String UPLOAD_MECH_CHANGE_EVENT = "UploadMechChangedEvent";
  public static final String PROCESS_PROPERTIES_EVENT = "ProcessPropertiesEvent";
  public static final String SELENIUM_FILE_IMPORT_EVENT = "SeleniumFileImportEvent";
  public static final String SHOW_SELENIUM_PROPERTIES_KEY = "showSeleniumProperties";
  public static final String UPLOAD_DESTINATION_KEY = "uploadDestination";
  public static final String DOWNLOAD_DESTINATION_KEY = "downloadDestination";
  public static final String UPLOAD_MECH = "uploadMech";
  public static final String SELECTED_UPLOAD_MECH = "selectedUploadMech";

  public static final String LOCAL_MACHINE_UPLOAD = "LocalMachine";
  public static final String TEST_REPOS_UPLOAD = "TestRepos";
  
  /**
   * Defaults to LocalMachine. Only the exact value TestRepos gives the larger upload dialog.
   */
  private String uploadMechanism = LOCAL_MACHINE_UPLOAD;
  
  public static final String SHOW_SELENIUM_PARAMETER_TIPS = "showSelParamTips";


  public SeleniumTestPropUIBean(GenServiceTargetConfigData service,
                            Test test) {
    super(service, test);
  }

  
  public void validate(HttpServletRequest request) throws GenSvcException {

    if (test != null) {
      Object selFile = test.getProperty("SeleniumTestFile");
      // Both properties are cast to String, so a stored value of another type throws
      // ClassCastException here.
      String uploadedParamFileName = (String) test.getProperty("selPropParamFileName");
      String paramUsageOption = (String) test.getProperty("paramUsageOption");
      ResourceBundle rb = NLSUtil.getBundle(GensvcResourceBundle.class.getName(), request);

      // Checks run in order and stop at the first error, which also skips the base checks. First
      // comes a missing script file, then a missing parameter file when paramUsageOption is
      // paramFile in any case. With no test, only the base checks run.
      if (selFile == null) {
        GenSvcUtil.showError(request, 
                             rb.getString("SELENIUM_TRANSACTION_UPLOAD_FILE"));
        
      }else if ("paramFile".equalsIgnoreCase(paramUsageOption)  && uploadedParamFileName == null){
          GenSvcUtil.showError(request, 
              rb.getString("PARAM_FILE_MANDATORY"));
          
      } else {
        super.validate(request);
      }
    }
    else {
      super.validate(request);
    }

  }


  public void setShowSeleniumProperties(boolean showProperties) {
    put(SHOW_SELENIUM_PROPERTIES_KEY, new Boolean(showProperties));
      // Parameter tips show in edit and create modes, and are hidden in view mode, hidden mode or
      // any other mode.
      if ( EDIT_MODE.equalsIgnoreCase(this.getMode()) ||
           CREATE_MODE.equalsIgnoreCase(this.getMode()))
		put(SHOW_SELENIUM_PARAMETER_TIPS, true);
      else
		put(SHOW_SELENIUM_PARAMETER_TIPS, false);
  }


  public void setButtonLinks(HttpServletRequest request) {

    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    String contextType = request.getParameter("ctxType");

    // One map is reused for both links, so the download link is built before fileKey is removed
    // and event is replaced with FileImportEvent.
    Map params = new HashMap();

    params.put("target", targetName);
    params.put("type", targetType);
    params.put("ctxType", contextType );
    params.put("property", "SeleniumTestFile");
    params.put("fileKey", "SeleniumScriptFileName");
    params.put("testType", "SELENIUM");
    params.put("event", "download");

    // Carry the wizard mode over to the generated links
    String wizardMode = request.getParameter("wizardMode");
    if (wizardMode != null) {
      params.put("wizardMode", wizardMode);
    }

    String pageName = request.getPathInfo();
    // get the page info from the request attribute to retrieve the exact page name in case of dynamic pages
    Object pageInfoObj = request.getAttribute(PageInfo.class.getName());
    // When no PageInfo attribute is set, the request path info stays as the page name for both
    // links.
    if (pageInfoObj != null && pageInfoObj instanceof PageInfo){
        PageInfo pageInfo =(PageInfo)pageInfoObj;
        pageName = pageInfo.getPath();
    }
    String downloadDestination = HomeUtil.getDestination(request, pageName, null, params);
    put(DOWNLOAD_DESTINATION_KEY, downloadDestination);

    params.remove("fileKey");
    params.put("event", FILE_IMPORT_EVENT);

    String dest = HomeUtil.getDestination(request, pageName, null, params);

    String uploadDestination = null;

    // TestRepos opens a 510x540 dialog, and any other mechanism, including null, opens a 500x340
    // one.
    if(TEST_REPOS_UPLOAD.equals(getUploadMechanism())) {
      uploadDestination = "javascript:openWindow(window, \"" + dest +
                      "\",'lovWindow',{width:510, height:540},true,'dialog',null);void(0);";
    } else {
      uploadDestination =
        "javascript:openWindow(window, \"" + dest + "\",'lovWindow',{width:500, height:340},true,'dialog',null);void(0);";
    }
    
    
    put(UPLOAD_DESTINATION_KEY, uploadDestination);

  }


  public void validateSeleniumProperties(HttpServletRequest request) {
    
    // The info message appears only when isIDECompliant is the text false in any case. A missing
    // property or any other value shows nothing.
    if (test != null ){
          String ideCompliant = (String) test.getProperty("isIDECompliant");
          if ( "false".equalsIgnoreCase(ideCompliant)){
              ResourceBundle rb = NLSUtil.getBundle(GensvcResourceBundle.class.getName(), request);
              GenSvcUtil.showInfo(request, rb.getString("SELENIUM_IDE_NON_COPLIANT_MSG"));
          } 
    }
  }

    public String getUploadMechanism() {
        return uploadMechanism;
    }

    /**
     * Accepts any string. Anything other than TestRepos is treated like LocalMachine when links
     * are built.
     */
    public void setUploadMechanism(String uploadMechanism) {
        this.uploadMechanism = uploadMechanism;
    }
}
