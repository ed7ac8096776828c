/*
 * Backs a JSF page that deletes one of four Coherence target types, with every getter reading its
 * model bean from view scope through getModel and falling back to an empty string, zero or false
 * when none is there. The header and instruction texts are chosen by matching the model's target
 * type against the four type constants and reading the matching key from the model's resource
 * bundle. deleteTarget hands the work to the model, posts a confirmation message and sets the
 * targetDeleted flag that the page can read afterwards. Failures in the deletability check or the
 * delete itself are logged and shown in an error popup instead of being thrown.
 */
package oracle.sysman.emas.view.coherence;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.coherence.DeleteCoherenceTargetModelBean;
import oracle.sysman.emas.rsc.coherence.CoherenceMsg;

public class DeleteCoherenceTargetViewBean {
  /**
   * Shared by isTargetDeletable and deleteTarget to log failures at severe level before the error
   * popup is shown.
   */
  private static Logger s_log = Logger.getLogger(DeleteCoherenceTargetViewBean.class);

  /**
   * Compared with the model's target type in getPanelHeader and getDeleteMessage; a type that
   * matches none of the four yields an empty string.
   */
  private static final String COHERENCE_CLUSTER_TARGET_TYPE = "oracle_coherence";
  private static final String COHERENCE_NODE_TARGET_TYPE = "oracle_coherence_node";
  private static final String COHERENCE_CACHE_TARGET_TYPE = "oracle_coherence_cache";
  private static final String COHERENCE_PART_CACHE_TARGET_TYPE = "oracle_coherence_cache_partition";

  public String getReturnURL() {
    DeleteCoherenceTargetModelBean model = getModel();
    if (model == null) {
      return "";
    }
    FacesContext fContext = FacesContext.getCurrentInstance();
    ServletContext sContext = (ServletContext)fContext.getExternalContext().getContext();
    Map queryParams = new HashMap();
    // The same empty map is passed for both parameter arguments, so the URL is built only from the
    // qualified path.
    return URLUtil.getURL(getQualifiedPath(sContext, model.getReturnUrl()), queryParams,
                          queryParams);
  }

  /**
   * Joins the Faces servlet path and the file name with one slash, e.g. "/faces" and "page.jspx"
   * give "/faces/page.jspx".
   */
  private String getQualifiedPath(ServletContext sContext, String fileName) {
    return EMServletUtil.getFacesServletPath(sContext) + "/" + fileName;    
  }

 

  public String getPanelHeader() {
    DeleteCoherenceTargetModelBean model = getModel();
    if (model == null) {
      return "";
    }
    ResourceBundle bundle = model.getBundle();
    if (model.getTargetType().equals(COHERENCE_CLUSTER_TARGET_TYPE)) {
      // MessageFormat puts the target name into the bundle pattern's first placeholder.
      return MessageFormat.format(bundle.getString("DELETE_COHERENCE_CLUSTER"),
                                  new String[] { model.getTargetName() });
    } else if (model.getTargetType().equals(COHERENCE_NODE_TARGET_TYPE)) {
      return MessageFormat.format(bundle.getString("DELETE_COHERENCE_NODE"),
                                  new String[] { model.getTargetName() });
    } else if (model.getTargetType().equals(COHERENCE_CACHE_TARGET_TYPE)) {
      return MessageFormat.format(bundle.getString("DELETE_COHERENCE_CACHE"),
                                  new String[] { model.getTargetName() });
    } else if (model.getTargetType().equals(COHERENCE_PART_CACHE_TARGET_TYPE)) {
      return MessageFormat.format(bundle.getString("DELETE_COHERENCE_CACHE_PARTITION"),
                                  new String[] { model.getTargetName() });
    }
    return "";
  }

  public int getNoOfNodeTargets() {
    DeleteCoherenceTargetModelBean model = getModel();
    if (model == null) {
      return 0;
    }
    // Counts come straight from the model; this bean only supplies 0 when no model is present.
    return model.getNoOfNodeTargets();
  }

  public int getNoOfCacheTargets() {
    DeleteCoherenceTargetModelBean model = getModel();
    if (model == null) {
      return 0;
    }
    return model.getNoOfCacheTargets();
  }

  public String getDeleteMessage() {
    DeleteCoherenceTargetModelBean model = getModel();
    if (model == null) {
      return "";
    }
    ResourceBundle bundle = model.getBundle();
    if (model.getTargetType().equals(COHERENCE_CLUSTER_TARGET_TYPE)) {
      return bundle.getString("DELETE_COH_TARGET_INST_MSG");
    } else if (model.getTargetType().equals(COHERENCE_NODE_TARGET_TYPE)) {
      return bundle.getString("DELETE_COH_NODE_TARGET_INST_MSG");
    } else if (model.getTargetType().equals(COHERENCE_CACHE_TARGET_TYPE)) {
      return bundle.getString("DELETE_COH_CACHE_TARGET_INST_MSG");
    } else if (model.getTargetType().equals(COHERENCE_PART_CACHE_TARGET_TYPE)) {
      return bundle.getString("DELETE_COH_PART_CACHE_TARGET_INST_MSG");
    }
    return "";
  }


  public boolean isTargetDeletable() {
    DeleteCoherenceTargetModelBean model = getModel();
    if (model != null) {
      try {
        // Any exception from the model makes the answer false, so a failed check is shown as not
        // deletable, not as an error page.
        return model.isTargetDeletable();
      } catch (Exception ex) {
        s_log.severe("Could not determine if target can be deleted", ex);
        ErrorPopupData error =
          new ErrorPopupData(CoherenceMsg.class.getName(), "ERROR_POPUP_TITLE", "ERROR_IN_DEL",
                             null, ex, NLSUtil.getClientLocale());
        ErrorPopupUtil.showErrorPopup(error);
        return false;
      }
    }
    // else
    return false;
  }


  public String deleteTarget() {
    DeleteCoherenceTargetModelBean model = getModel();
    if (model != null) {
      try {        
        model.deleteTarget();
        // The success text is built only after model.deleteTarget returns normally; if that call
        // throws, no confirmation is posted and targetDeleted keeps its old value.
        String success =
          MessageFormat.format(model.getBundle().getString("DELETE_TARGET_SUCCEED"),
                               new String[] { model.getTargetName() });

        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, success, null, true);
        // Set last, so the flag is true only once the delete and the confirmation message have
        // both gone through.
        targetDeleted = true;
      } catch (Exception ex) {
        s_log.severe("Could not delete target", ex);
        ErrorPopupData error =
               new ErrorPopupData(CoherenceMsg.class.getName(), "ERROR_POPUP_TITLE", "ERROR_IN_DEL",
                                  null, ex, NLSUtil.getClientLocale());
        ErrorPopupUtil.showErrorPopup(error);        
      }
    }
    // The same outcome is returned on success, on failure and when no model exists, so the flow
    // always moves to the confirmation page.
    return "goto_delete_confirmation";
  }
  
  public String cancel() { 
    DeleteCoherenceTargetModelBean model = getModel();
    // With no model there is no outcome and the page stays; otherwise the raw return URL is used
    // as the navigation outcome.
    if (model == null) {
      return null;
    }
    return model.getReturnUrl();
  }

  public DeleteCoherenceTargetModelBean getModel() {
    // The view-scope lookup can yield null, which is why each public method checks the result
    // before using it.
    return (DeleteCoherenceTargetModelBean)EMObjectUtil.getEMObject("viewScope.emas_model_coherence_DeleteCoherenceTargetModelBean");
  }

  /**
   * Starts false per bean instance and becomes true only through a successful deleteTarget or an
   * explicit setTargetDeleted call.
   */
  private boolean targetDeleted = false;  
  
  public void setTargetDeleted(boolean targetDeleted) {
    this.targetDeleted = targetDeleted;
  }

  public boolean isTargetDeleted() {
    return targetDeleted;
  }
}
