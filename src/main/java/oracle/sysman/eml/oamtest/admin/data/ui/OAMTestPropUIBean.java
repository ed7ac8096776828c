/*
 * Holds the state for an OAM test's property page on top of the inherited test property bean. A
 * flag that shows the OAM properties and a popup link for choosing a target are stored through the
 * inherited put. The select mechanism and the selected target name live in plain fields.
 * setButtonLinks needs the page's request, because the link is built from that request's target,
 * type and context type.
 */
package oracle.sysman.eml.oamtest.admin.data.ui;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.aslm.gensvc.admin.data.GenServiceTargetConfigData;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.Test;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.eml.gensvc.admin.data.ui.TestPropUIBean;

import org.apache.log4j.Category;

public class OAMTestPropUIBean extends TestPropUIBean
{
  private static final Category m_log = Category.getInstance(OAMTestPropUIBean.class);
  public final static String PROCESS_PROPERTIES_EVENT = "ProcessPropertiesEvent";
  public final static String SHOW_OAM_PROPERTIES_KEY = "showOAMProperties";
  public final static String UPLOAD_DESTINATION_KEY = "uploadDestination";
  public final static String DOWNLOAD_DESTINATION_KEY = "downloadDestination";
  /**
   * This is the default target name; setTARGET_NAME changes only the value held by this instance
   * of the bean.
   */
  public static String TARGET_NAME = "Select a target";
  public static final String SELECT_TARGET = "selectTarget";
  /**
   * Starts as selectTarget and changes only through setSelectMechanism.
   */
  private String selectMechanism = SELECT_TARGET;
  private String selectedTargetName = TARGET_NAME;

  public OAMTestPropUIBean(GenServiceTargetConfigData service, Test test)
  {
    // Passes the service configuration and test straight to the inherited bean; no OAM-specific
    // state is set here.
    super(service, test);
  }

  public void validate(HttpServletRequest request) throws GenSvcException
  {
    // Adds no checks of its own, so validation is whatever the inherited bean does with the
    // request.
    super.validate(request);
  }


  public void setShowOAMProperties(boolean showProperties)
  {
    // Stored as a boxed Boolean under showOAMProperties, so readers of the stored values get an
    // object, not a primitive.
    put(SHOW_OAM_PROPERTIES_KEY, new Boolean(showProperties));
  } //setShowOAMProperties


  public void setButtonLinks(HttpServletRequest request)
  {
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    String contextType = request.getParameter("ctxType");

    Map params = new HashMap();
    params.put("target", targetName);
    params.put("type", targetType);
    params.put("ctxType", contextType);
    // testType and event are fixed, so the popup page always receives OAP and selectOAMTarget; a
    // missing target, type or ctxType parameter is put as null.
    params.put("testType", "OAP");
    params.put("event", "selectOAMTarget");

    String wizardMode = request.getParameter("wizardMode");
    // wizardMode is added only when the request carried it.
    if (wizardMode != null)
      params.put("wizardMode", wizardMode);

    // The destination is built from the current path info and the params map.
    String pageName = request.getPathInfo();
    String dest = HomeUtil.getDestination(request, pageName, null, params);
    
    // Wraps dest in a javascript: link that opens a 500 by 340 dialog window named lovWindow;
    // void(0) keeps the current page from navigating.
    String uploadDestination = "javascript:openWindow(window, \"" + dest + "\",'lovWindow',{width:500, height:340},true,'dialog',null);void(0);";

    put(UPLOAD_DESTINATION_KEY, uploadDestination);
    return ;
  } //setButtonLinks

  public String getSelectMechanism()
  {
    return selectMechanism;
  } //getSelectMechanism

  public void setSelectMechanism(String selectMechanism)
  {
    this.selectMechanism = selectMechanism;
  } //setSelectMechanism

  /**
   * This instance setter writes this instance's target name.
   */
  public void setTARGET_NAME(String TARGET_NAME)
  {
    this.selectedTargetName = TARGET_NAME;
  } //setTARGET_NAME

  public String getTARGET_NAME()
  {
    return selectedTargetName;
  } //getTARGET_NAME

} //OAMTestPropUIBean
