/*
 * Holds the view state for a page that starts a database replay: the replay properties, two
 * credential segment beans (one for the database, one for its host), and the client id and replay
 * name of a state popup. initializeData must run first so that the beans exist.
 * setReplayProperties must be called before reset, populateCredentialBeans or the target getters,
 * since these all read the replay properties. reset clears the popup's replay name and refills
 * both existing beans from the current properties.
 */
package oracle.sysman.db.dbreplay.ui;

import oracle.sysman.db.dbreplay.pojo.utility.CredentialUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class ReplayInitiateDatabasePageViewModel {
  /**
   * Logs under the page view class rather than under this model class.
   */
  private static final Logger logger = Logger.getLogger(ReplayInitiateDatabasePageView.class);

  // Database info
  private DbreplayReplay replayProperties;

  // dbReplayStatePopup
  private String dbReplayStatePopupClientId;
  private String dbReplayStatePopupReplayName;
  private EMCredsSegmentBean dbCredentialBean;
  private EMCredsSegmentBean dbHostCredentialBean;

  public ReplayInitiateDatabasePageViewModel() {
  }
  
  public void initializeData() {
    initializeCredentialBeans();
  }
  
  /**
   * Clears only the popup's replay name; the popup client id is kept, and both credential beans
   * are refilled from whatever replay properties are set now.
   */
  public void reset(EMConnection conn) {
    resetDbReplayStatePopup();
    populateCredentialBeans();
  }
  
  private void resetDbReplayStatePopup() {
    this.dbReplayStatePopupReplayName = null;
  }
  
  /**
   * Creates each bean for its credential set name and prepares it for editing with the same
   * helper; populateCredentialBeans only updates these beans and does not create them.
   */
  private void initializeCredentialBeans() {
    dbCredentialBean = EMCredentialObjectFactory.createCredsSegmentBean("database_db_instance");
    DbreplayUiUtil.initializeEditCredentialBean(dbCredentialBean);
    dbHostCredentialBean = EMCredentialObjectFactory.createCredsSegmentBean("database_db_host_instance");
    DbreplayUiUtil.initializeEditCredentialBean(dbHostCredentialBean);
  }
  
  /**
   * Fills each bean in its own try block, so an EMCredentialException on the database bean is
   * logged at FINE and does not stop the host bean from being filled. Both beans are tied to the
   * same database target, but the host bean is given "host" and the database's host name where the
   * database bean repeats the database target type and name.
   */
  public void populateCredentialBeans() {
    try {
      String dbCredRefGuid = CredentialUtil.getCredentialReferenceGuid(replayProperties.getDbCredentialReference());
      DbreplayUiUtil.updateEditCredentialBean(dbCredentialBean, replayProperties.getDbTargetName(), replayProperties.getDbTargetType(), dbCredRefGuid, replayProperties.getDbTargetType(), replayProperties.getDbTargetName());
    } catch(EMCredentialException e) {
      DbreplayUiUtil.log(logger, Level.FINE, "Error populating database credential bean", e);
    }
    
    try {
      String dbHostCredRefGuid = CredentialUtil.getCredentialReferenceGuid(replayProperties.getDbHostCredentialReference());
      DbreplayUiUtil.updateEditCredentialBean(dbHostCredentialBean, replayProperties.getDbTargetName(), replayProperties.getDbTargetType(), dbHostCredRefGuid, "host", replayProperties.getDbHostName());
    } catch(EMCredentialException e) {
      DbreplayUiUtil.log(logger, Level.FINE, "Error populating database host credential bean", e);
    }
  }
  
  /**
   * Reads straight through to the replay properties, so a call before setReplayProperties ends in
   * a NullPointerException.
   */
  public String getDbTargetName() {
    return replayProperties.getDbTargetName();
  }
  
  public String getDbVersion() {
    return replayProperties.getDbVersion();
  }
  
  public String getDbHostName() {
    return replayProperties.getDbHostName();
  }
  
  public EMCredsSegmentBean getDbCredentialBean() {
    return dbCredentialBean;
  }
  
  public EMCredsSegmentBean getDbHostCredentialBean() {
    return dbHostCredentialBean;
  }

  public void setDbReplayStatePopupClientId(String dbReplayStatePopupClientId) {
    this.dbReplayStatePopupClientId = dbReplayStatePopupClientId;
  }

  public String getDbReplayStatePopupClientId() {
    return dbReplayStatePopupClientId;
  }

  public void setDbReplayStatePopupReplayName(String dbReplayStatePopupReplayName) {
    this.dbReplayStatePopupReplayName = dbReplayStatePopupReplayName;
  }

  public String getDbReplayStatePopupReplayName() {
    return dbReplayStatePopupReplayName;
  }

  /**
   * Changes what the getters return at once, but the beans keep their old contents until
   * populateCredentialBeans or reset runs again.
   */
  public void setReplayProperties(DbreplayReplay replayProperties) {
    this.replayProperties = replayProperties;
  }
}
