/*
 * Backs the property page of an OATS test. It checks that a script file has been uploaded,
 * publishes links for downloading and importing that file into the shared property map, and warns
 * about functional-test modules. Call setUploadMechanism before setButtonLinks, because the chosen
 * mechanism sets the size of the upload dialog. The checks here report problems through GenSvcUtil
 * on the request rather than throwing.
 */
package oracle.sysman.eml.gensvc.admin.data.ui;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.aslm.gensvc.admin.data.GenServiceTargetConfigData;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.Test;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.eml.gensvc.admin.ctrl.GenSvcUtil;
import oracle.sysman.resources.eml.gensvc.GensvcResourceBundle;

import org.apache.log4j.Category;

public class OatsTestPropUIBean extends TestPropUIBean {

  private static final Category m_log =
    Category.getInstance(OatsTestPropUIBean.class);

  public static final String FILE_IMPORT_EVENT = "FileImportEvent";
  public static final String FILE_DOWNLOAD_EVENT = "FileDownloadEvent";
  public static final String UPLOAD_MECH_CHANGE_EVENT = "UploadMechChangedEvent";
  public static final String PROCESS_PROPERTIES_EVENT = "ProcessPropertiesEvent";
  public static final String OATS_FILE_IMPORT_EVENT = "OatsFileImportEvent";
  public static final String SHOW_OATS_PROPERTIES_KEY = "showOatsProperties";
  public static final String UPLOAD_DESTINATION_KEY = "uploadDestination";
  public static final String DOWNLOAD_DESTINATION_KEY = "downloadDestination";
  public static final String UPLOAD_MECH = "uploadMech";
  public static final String SELECTED_UPLOAD_MECH = "selectedUploadMech";

  public static final String LOCAL_MACHINE_UPLOAD = "LocalMachine";
  public static final String TEST_REPOS_UPLOAD = "TestRepos";
  
  /**
   * Defaults to LocalMachine. Only the exact value TestRepos changes behaviour, and it gives the
   * larger upload dialog.
   */
  private String uploadMechanism = LOCAL_MACHINE_UPLOAD;

  public OatsTestPropUIBean(GenServiceTargetConfigData service,
                            Test test) {
    super(service, test);
  }

  @Override
  public void validate(HttpServletRequest request) throws GenSvcException {

    // A missing file property ends validation with an error message and skips the base class
    // checks. With a file present, or with no test at all, only the base checks run.
    if (test != null) {
      Object oatsFile = test.getProperty("FilePropertyValue");
      ResourceBundle rb = NLSUtil.getBundle(GensvcResourceBundle.class.getName(), request);

      if (oatsFile == null) {
        GenSvcUtil.showError(request, 
                             rb.getString("OATS_UPLOAD_TRANSACTION"));
        
      }
      else  super.validate(request);
    }
    else  super.validate(request);
   
  }

  public void setShowOatsProperties(boolean showProperties) {
    put(SHOW_OATS_PROPERTIES_KEY, new Boolean(showProperties));
  }


  public void setButtonLinks(HttpServletRequest request) {

    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    String contextType = request.getParameter("ctxType");

    // One map is reused for both links, so the download link must be built before fileKey is
    // removed and event is replaced.
    Map params = new HashMap();

    params.put("target", targetName);
    params.put("type", targetType);
    params.put("ctxType", contextType );
    params.put("property", "FilePropertyValue");
    params.put("fileKey", "OpenScriptJwgName");
    params.put("testType", "OATS");
    // The download link pairs event "download" with fileKey, which names the stored entry the
    // target page should return.
    params.put("event", "download");

    // Carry the wizard mode over to the generated links
    String wizardMode = request.getParameter("wizardMode");
    if (wizardMode != null) {
      params.put("wizardMode", wizardMode);
    }

    String pageName = request.getPathInfo();
    String downloadDestination = HomeUtil.getDestination(request, pageName, null, params);
    put(DOWNLOAD_DESTINATION_KEY, downloadDestination);

    // The upload link keeps the target, type, context and property parameters but drops fileKey
    // and uses FileImportEvent instead.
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


  /**
   * Unlike validate, this reads test without a null check, so a test must be set. A warning is
   * shown when the modules property, as text, contains "functionalTest". A missing property shows
   * nothing.
   */
  public void validateOatsProperties(HttpServletRequest request) {

    Object modules = test.getProperty("modules");

    if (modules != null && modules.toString().contains("functionalTest")) {

    ResourceBundle rb = NLSUtil.getBundle(GensvcResourceBundle.class.getName(), request);
      GenSvcUtil.showWarning(request, 
                             rb.getString("FUNCTIONAL_SCRIPT_WARNING"));
    }
  }

    public String getUploadMechanism() {
        return uploadMechanism;
    }

    public void setUploadMechanism(String uploadMechanism) {
        this.uploadMechanism = uploadMechanism;
    }
}
