/*
 * Backs a schema object search page. On initialization it asks the target database connection
 * whether the Java option is available and whether the target should be treated as a container
 * database. It then restores the last search criteria saved in the session's cache service. The
 * schema, object name and status fields then act as the search form's values through their getters
 * and setters. objectType must be set before initializeData runs, because it both decides the Java
 * redirect and prefixes every cache key.
 */
package oracle.sysman.db.schemastorage.ui.pagemodel.pagelevel;

import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.controller.ControllerContext;
import oracle.sysman.db.schemastorage.util.SchemaStorageUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.PDBConstants;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class SearchPagePageModel extends EMObject {
  private String objectType;
  private boolean javaOptionEnabled;
  private String searchSchemaName;
  private String searchObjectName;
  private String searchStatusText;
  private boolean cdbEnabled;

  public void setCdbEnabled(boolean cdbEnabled) {
    this.cdbEnabled = cdbEnabled;
  }

  public boolean isCdbEnabled() {
    return cdbEnabled;
  }

  /**
   * Loads the message bundle for the client's locale on every call rather than keeping it in a
   * field.
   */
  public ResourceBundle getUIBundle() {
    return ResourceBundle.getBundle("oracle.sysman.db.schemastorage.ui.DbSchemastorageUiMsg",
                                    NLSUtil.getClientLocale());
  }

  @Override
  public void initializeData() {
    String targetName = getTargetName();
    String targetType = getTargetType();
    // Cleared first so the flag stays false if the option check below throws.
    setJavaOptionEnabled(false);
    EMConnection targetConn = SchemaStorageUtil.getTargetConnection(targetName, targetType);
    FacesContext context = FacesContext.getCurrentInstance();
    ExternalContext eCtx = context.getExternalContext();
    HttpServletRequest request = (HttpServletRequest)eCtx.getRequest();
    HttpSession session = request.getSession(true);
    CacheManager cacheManager =
      (CacheManager)ServiceUtil.getService(session.getServletContext(),
                                           "oracle.sysman.emSDK.svc.cache.CacheManager");
    // get Java Option Enabled
    try {

      setJavaOptionEnabled(targetConn.isOptionSupported((short) 19));

      // For Java source or Java class searches on a target without the Java option, the user is
      // redirected to the program objects search activity and shown an information message.
      if (!isJavaOptionEnabled() &&
          ("JAVASOURCE".equals(objectType) || "JAVACLASS".equals(objectType))) {
        String activityUrl =
          ControllerContext.getInstance().getGlobalViewActivityURL("db-schemastorage-searchProgramObjects");
        eCtx.redirect(activityUrl);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "",
                                  getUIBundle().getString("JAVA_NOT_AVAIL_MSG"), true);
      }
    } catch (Exception exception) {
    }

    // Get cdb flag
    try {
      // cdbEnabled ends up true only for a container target whose feature render mode is not
      // SINGLE_PDB; a PDBException from either lookup sets it to false.
      if (TargetUtils.isContainerType(targetName, targetType, request.getSession())) {
        cdbEnabled = true;
      }
      if (cdbEnabled) {
        PDBConstants.FeatureRenderMode featureRenderMode =
          TargetUtils.getRenderMode(targetName, targetType, session);
        if (featureRenderMode == PDBConstants.FeatureRenderMode.SINGLE_PDB) {
          cdbEnabled = false;
        }
      }
    } catch (PDBException pe) {
      cdbEnabled = false;
    }

    // get search results from cache
    String schemaKey = objectType + "searchSchemaName";
    String objectKey = objectType + "searchObjectName";
    String statusKey = objectType + "searchStatus";
    // Each cache key is the object type followed by a fixed suffix, so each type keeps its own
    // criteria; for objectType "TRIGGER" the schema key is "TRIGGERsearchSchemaName". If
    // objectType is null, string concatenation makes the prefix "null".
    try {
      searchSchemaName = (String)cacheManager.getCachedObject(schemaKey);
      // A missing or empty cached schema falls back to the connection's user name, while the
      // stored marker "<EMPTY>" restores a deliberately blank schema as the empty string.
      if (searchSchemaName == null || searchSchemaName.isEmpty()) {
        // use default connected username
        if (targetConn != null) {
          searchSchemaName = targetConn.getUserName();
        }
      } else if ("<EMPTY>".equals(searchSchemaName)) {
        searchSchemaName = "";
      }
      // Object name and status are used exactly as cached, so they stay null when nothing was
      // saved.
      searchObjectName = (String)cacheManager.getCachedObject(objectKey);
      searchStatusText = (String)cacheManager.getCachedObject(statusKey);
    } catch (Exception exc) {
    }
  }

  public void setSearchSchemaName(String searchSchemaName) {
    this.searchSchemaName = searchSchemaName;
  }

  public String getSearchSchemaName() {
    return searchSchemaName;
  }

  public void setSearchObjectName(String searchObjectName) {
    this.searchObjectName = searchObjectName;
  }

  public String getSearchObjectName() {
    return searchObjectName;
  }

  public void setSearchStatusText(String searchStatusText) {
    this.searchStatusText = searchStatusText;
  }

  public String getSearchStatusText() {
    return searchStatusText;
  }

  public void setObjectType(String objectType) {
    this.objectType = objectType;
  }

  public String getObjectType() {
    return objectType;
  }

  public void setJavaOptionEnabled(boolean javaOptionEnabled) {
    this.javaOptionEnabled = javaOptionEnabled;
  }

  public boolean isJavaOptionEnabled() {
    return javaOptionEnabled;
  }
}
