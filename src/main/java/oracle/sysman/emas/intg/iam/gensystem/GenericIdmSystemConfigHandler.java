/*
 * Builds the URLs that open the Application Development Framework (ADF) task-flow dialogs for
 * creating or editing a generic IDM system. Each method writes an event name, a task-flow document
 * path and id, and a return URL into the caller's properties map. It then passes the map to
 * URLUtil.getURL together with the faces context URL plus "/adf.task-flow". The caller's map is
 * changed in place, so it must be modifiable and will still hold the added keys afterwards.
 */
package oracle.sysman.emas.intg.iam.gensystem;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class GenericIdmSystemConfigHandler extends TargetConfigHandler {

                /**
                 * This field is public, static and not final. getAddURL copies its current value
                 * into the "target" property.
                 */
                public static String GENERIC_IDM_SYSTEM  = "generic_idm_system";
    
  /**
   * ADF task flow document for the new IDM System dialog
   *
   */
  private static final String GENERIC_IDM_SYSTEM_TASKFLOW_DOC = "/WEB-INF/config/adfc/emas-iam-newSys-task-flow.xml";

  /**
   * ADF task flow document for the edit IDM System dialog
   *
   */
  private static final String EDIT_IDM_SYSTEM_TASKFLOW_DOC = "/WEB-INF/config/adfc/emas-iam-editSys-task-flow.xml";

  /**
   * ADF task flow id for the new IDM System dialog
   *
   */
  private static final String GENERIC_IDM_SYSTEM_TASKFLOW_DOC_ID = "create-idm-system-task-flow-definition";

  /**
   * ADF task flow id for the edit IDM System dialog
   *
   */
  private static final String EDIT_IDM_SYSTEM_TASKFLOW_DOC_ID = "edit-idm-system-task-flow-definition";

  /**
   * The return url after task flow dialog submission
   *
   */
   private static final String GENERIC_SYSTEM_RETURN_URL = "/em/faces/core-groups-allSystemsHome";

    private static final String GROUP_ADMIN_MEMBERSHIP = "target/groups/admin/membership";

    private static final String GENERIC_SYSTEM_TASKFLOW_DOC = "/WEB-INF/core/groups/emcore-system-task-flow.xml";
  private static final String GENERIC_SYSTEM_TASKFLOW_DOC_ID = "emcore-system-task-flow";


  /**
   * This overwrites "event", "target", "_document", "_id" and "returnURL" in the supplied map; any
   * other keys the caller put there are passed through to the URL.
   */
  public String getAddURL(ServletContext context, ServletRequest request, Map properties) {
                HttpServletRequest req = (HttpServletRequest)request;

                properties.put("event", "Create");
                String targetType = (String)properties.get("type");
                // The target is always forced to the generic IDM system value, whatever "type" the
                // caller supplied.
                properties.put("target",GENERIC_IDM_SYSTEM); 






    properties.put("_document", GENERIC_IDM_SYSTEM_TASKFLOW_DOC);

    properties.put("_id", GENERIC_IDM_SYSTEM_TASKFLOW_DOC_ID);
    // Both dialogs return to the all-systems home page once they are submitted.
    properties.put("returnURL", GENERIC_SYSTEM_RETURN_URL);
                String url = URLUtil.getURL(EMServletUtil.getFacesContextUrl(context) + "/adf.task-flow", properties);

                return url;
  }

  /**
   * Unlike getAddURL, this method does not set "target", so any target already in the map reaches
   * the edit task flow unchanged.
   */
  @Override
  public String getModifyURL(ServletContext context, ServletRequest request, Map properties) {
                HttpServletRequest req = (HttpServletRequest)request;

                properties.put("event", "Edit");
                String targetType = (String)properties.get("type");
                properties.put("_document", EDIT_IDM_SYSTEM_TASKFLOW_DOC);
                properties.put("_id", EDIT_IDM_SYSTEM_TASKFLOW_DOC_ID);
                properties.put("returnURL", GENERIC_SYSTEM_RETURN_URL);
                String url = URLUtil.getURL(EMServletUtil.getFacesContextUrl(context) + "/adf.task-flow", properties);

                return url;
  }
}
