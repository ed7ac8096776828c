/*
 * Supplies the add and edit pages of a recovery catalog wizard with localized titles, intros,
 * train links and a review summary, all drawn from the CatalogItemObject state it extends. The
 * constructor builds the page URL with the request's target and type parameters added.
 * getMsgBundle must run before the other text getters, because it is the only code here that loads
 * the three message bundles; until then those fields are null. The title getters pick the ADD_ key
 * for operation 0 and the EDIT_ key for operation 1. initEMCredsSegmentBeans builds the host,
 * database and catalog credential segments for the chosen operation and stores them on the bean.
 */
package oracle.sysman.db.util.rec;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.rec.CatalogItemObject;

public class CatalogItemBean extends CatalogItemObject
{

  // class vars
  private ResourceBundle catalogBundle;
  private ResourceBundle commonBundle;
  /**
   * Only read when a credential-setup failure has neither a message nor a string form.
   */
  private ResourceBundle dbBundle;
  private String m_fullDestination;

  public CatalogItemBean(PageInfo pageInfo)
  {
    super(pageInfo);
    setFullDestination(pageInfo);
  }

  public String getDestination()
  {
    // Relative to the context, unlike getFullDestination.
    return "/console/database/rec/catalogItem";
  }

  public void setFullDestination(PageInfo pageInfo)
  {
    String contextPath = pageInfo.getServletRequest().getContextPath();
    m_fullDestination = contextPath + "/console/database/rec/catalogItem";
    HttpServletRequest request = pageInfo.getServletRequest();
    // With context path /em, the base is /em/console/database/rec/catalogItem. It is then passed
    // to ParamUtil.appendParams with the list "target,type" and the current request.
    m_fullDestination = ParamUtil.appendParams(m_fullDestination, "target,type", request);
  }

  public String getFullDestination()
  {
    return m_fullDestination;
  }

  public ResourceBundle getMsgBundle(PageInfo pageInfo)
  {
    // All three bundles are loaded together behind the catalogBundle check, so commonBundle and
    // dbBundle are null until the first call.
    if (catalogBundle == null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      catalogBundle = NLSUtil.getBundle(CatalogMsg.class.getName(), request);
      commonBundle = NLSUtil.getBundle(CommonMsg.class.getName(), request);
      dbBundle = NLSUtil.getBundle(DBMsg.class.getName(), request);
    }
    return catalogBundle;
  }

  public String[] getTrainLinks()
  {
    // Two steps, credentials then review, which matches the count of 2 from getMaxPageSequence.
    Vector vect = new Vector();
    String linkName = null;
    linkName = catalogBundle.getString("ADD_CREDS_FUNC");
    vect.addElement(linkName);
    linkName = catalogBundle.getString("ADD_REVIEW_FUNC");
    vect.addElement(linkName);
    String links[] = new String[vect.size()];
    vect.copyInto(links);
    return links;
  }

  public int getMaxPageSequence()
  {
    return 2;
  }

  public String getAddIntro()
  {
    // The intro differs depending on whether the catalog owner user already exists in the
    // database.
    if (getRcvcatUserAlreadyExist())
      return catalogBundle.getString("ADD_REVIEW_INTRO1");
    else
      return catalogBundle.getString("ADD_REVIEW_INTRO2");
  }

  public DataObjectList getAddSummary()
  {
    // Each row is a name/value dictionary. Database and user rows are always present, the role and
    // privilege rows appear only when needed, and the create-catalog row appears only for a new
    // user.
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData option = new DictionaryData();
    option.put("name", catalogBundle.getString("ADD_REVIEW_DATABASE"));
    option.put("value", getRcDatabase());
    list.addItem(option);
    option = new DictionaryData();
    option.put("name", catalogBundle.getString("ADD_REVIEW_USER"));
    option.put("value", getRcUsername());
    list.addItem(option);
    if (getNeedRmanRole())
    {
      option = new DictionaryData();
      option.put("name", catalogBundle.getString("ADD_REVIEW_ADD_ROLE"));
      option.put("value", catalogBundle.getString("ROLE_RECOVERY_CATALOG_OWNER"));
      list.addItem(option);
    }
    if (getNeedRmanPriv())
    {
      option = new DictionaryData();
      option.put("name", catalogBundle.getString("ADD_REVIEW_ADD_PRIV"));
      option.put("value", catalogBundle.getString("ROLE_RECOVERY_CATALOG_OWNER"));
      list.addItem(option);
    }
    if (!getRcvcatUserAlreadyExist())
    {
      option = new DictionaryData();
      option.put("name", catalogBundle.getString("ADD_REVIEW_CREATE_CATALOG"));
      // Uses the parent's common bundle accessor, not the commonBundle field.
      option.put("value", getCommonMsgBundle().getString("YES"));
      list.addItem(option);
    }
    return (list);
  }

  public String getDatabaseTitle()
  {
    // Operation codes other than 0 and 1 yield an empty title.
    String title = "";
    if (getCatalogOperation() == 0)
      title = catalogBundle.getString("ADD_DATABASE_TITLE");
    else if (getCatalogOperation() == 1)
      title = catalogBundle.getString("EDIT_DATABASE_TITLE");
    return title;
  }

  public boolean getSupportRCsInUndiscoveredTargets()
  {
    // False when the property is absent.
    return ConfigManager.getInstance().getBooleanProperty(
        "oracle.sysman.db.ha.supportRCsInUndiscoveredTargets", false);
  }

  public String getDatabaseIntro()
  {
    String intro = "";
    // All three variants end with the shared ADD_DATABASE_INTRO2 text after a space.
    if (getEmbeddedDBConsoleMode())
    {
      intro = catalogBundle.getString("ADD_DATABASE_INTRODB") + " "
          + catalogBundle.getString("ADD_DATABASE_INTRO2");
    }
    else
    {
      if (getSupportRCsInUndiscoveredTargets())
      {
        intro = catalogBundle.getString("ADD_DATABASE_INTROGC") + " "
            + catalogBundle.getString("ADD_DATABASE_INTRO2");
      }
      else
      {
        intro = catalogBundle.getString("ADD_DATABASE_INTROGC_MANAGED") + " "
            + catalogBundle.getString("ADD_DATABASE_INTRO2");
      }
    }
    return intro;
  }

  public String getCredentialsTitle()
  {
    String title = "";
    if (getCatalogOperation() == 0)
      title = catalogBundle.getString("ADD_CREDS_TITLE");
    else if (getCatalogOperation() == 1)
      title = catalogBundle.getString("EDIT_CREDS_TITLE");
    return title;
  }

  public String getUserTitle()
  {
    String title = "";
    if (getCatalogOperation() == 0)
      title = catalogBundle.getString("ADD_USER_TITLE");
    else if (getCatalogOperation() == 1)
      title = catalogBundle.getString("EDIT_USER_TITLE");
    return title;
  }

  public String getReviewTitle()
  {
    String title = "";
    if (getCatalogOperation() == 0)
      title = catalogBundle.getString("ADD_REVIEW_TITLE");
    else if (getCatalogOperation() == 1)
      title = catalogBundle.getString("EDIT_REVIEW_TITLE");
    return title;
  }

  public String initEMCredsSegmentBeans(int operationType)
  {
    String error = null;

    try
    {
      // Runs inside the try, so a failure here is turned into the returned error string like any
      // later one.
      setState();

      String targetName = getTargetName();
      String targetType = getTargetType();

      EMCredsSegmentBean hostCredsSegmentBean = null;
      EMCredsSegmentBean dbCredsSegmentBean = null;
      EMCredsSegmentBean rcCredsSegmentBean = null;

      String hostTitleText = null;
      String hostInstructionText = null;

      String dbTitleText = null;
      String dbInstructionText = null;

      String rcTitleText = null;
      String rcInstructionText = null;

      // for target host
      hostTitleText = commonBundle.getString("HOST_CREDENTIALS");

      // Operations 0 and 1 get host, database and catalog segments. Any other code gets only the
      // host segment with a different instruction, and the database and catalog titles stay null.
      if (operationType == 0
          || operationType == 1)
      {
        hostInstructionText = catalogBundle.getString("ADD_CREDS_HOST_INTRO");

        // for target oracle_database
        dbTitleText = commonBundle.getString("DB_CREDENTIALS");
        dbInstructionText = catalogBundle.getString("ADD_CREDS_DB_INTRO");

        // for RC
        rcTitleText = catalogBundle.getString("RC_CREDENTIALS");
        rcInstructionText = catalogBundle.getString("ADD_CREDS_RC_INTRO2");

      }
      else
      {
        hostInstructionText = catalogBundle.getString("ADD_CREDS_HOST_INTRO2");

        // An error returned from initRCCredRef does not stop the host segment from being built. It
        // is returned unless an exception replaces it.
        if (!isRcObsolete())
        {
          // Null means no error
          error = initRCCredRef();
        }
      }

      hostCredsSegmentBean = initEMCredsSegmentBean("rcDBHostCreds", "host", targetName, targetType,
          hostTitleText, hostInstructionText, false);

      // A null title means no segment was wanted, so null is stored through the setter below.
      if (dbTitleText != null)
      {
        dbCredsSegmentBean = initEMCredsSegmentBean("rcDBCreds", "oracle_database", targetName, targetType,
            dbTitleText, dbInstructionText, false);
      }

      if (rcTitleText != null)
      {
        // This call passes one more boolean flag than the host and database segments do.
        rcCredsSegmentBean = initEMCredsSegmentBean("rcRCCreds", "oracle_database", targetName, targetType,
            rcTitleText, rcInstructionText, true, false);
      }

      setHostCredsSegmentBean(hostCredsSegmentBean);
      setDBCredsSegmentBean(dbCredsSegmentBean);
      setRCCredsSegmentBean(rcCredsSegmentBean);

    }
    catch (Exception e)
    {
      // Falls back from the exception message to its toString form, and finally to the DBMsg text
      // under key 0001, so an empty string is never returned for a failure.
      error = e.getMessage();
      if (error == null || error.equals(""))
        error = e.toString();
      if (error == null || error.equals(""))
        error = dbBundle.getString("0001");
    }
    return error;
  }

  /**
   * Defaults to false and is only read or written through the two accessors below.
   */
  private boolean m_zdlraNotTarget = false;

  public void setZdlraNotTarget(boolean zdlraNotTarget)
  {
    m_zdlraNotTarget = zdlraNotTarget;
  }

  public boolean getZdlraNotTarget()
  {
    return m_zdlraNotTarget;
  }
}
