/*
 * Runs user and federation searches for one target through JMX operations on remote MBeans, and
 * keeps the state a JSF search page binds to. initializeData resolves the target's ObjectName, and
 * findSearchNames then locates a search MBean and an admin services MBean; both names must be set
 * before any search or update call. The user side and the federation side each keep separate
 * simple and advanced state: a mode flag, a search value or a condition list, header columns,
 * result rows and an availability flag. performUserSearch and performFedSearch choose a path by
 * the mode flag, clear that path's lists and invoke the MBean, and processSearchResults fills
 * headers and rows from the returned table. loadAllUserFederations and updateFedRecord act on the
 * selected row and replace or refresh the federation results.
 */
package oracle.sysman.emas.model.iam.oif;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.model.SelectItem;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressMessage;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.rsc.iam.OIFMsg;

public class OIFIdentitiesSearchModel extends OIFIdentitiesModel
{

  private static final LoggerWrapper logger = LoggerWrapper
      .getLogger(OIFIdentitiesModel.class);

  /**
   * Loaded once per instance in the client's locale; supplies the exception text and the progress
   * messages built in updateFedRecord.
   */
  private ResourceBundle            m_bundle     = ResourceBundle.getBundle(
                                                     OIFMsg.class.getName(),
                                                     NLSUtil.getClientLocale());

  /**
   * One static list filled by the static block below and shared by every instance, since
   * getConditionsList returns this same object. Each label is passed as the raw key string and is
   * not looked up in a bundle here.
   */
  private static ArrayList<SelectItem>     ADV_SEARCH_CONDITIONS = new ArrayList<SelectItem>();

  /**
   * Condition values that the select items offer; addUsr/addFedSearchAttributeCondition give each
   * new condition the contains value by default.
   */
  public static final String CONDITION_IS_VALUE = "is";

  public static final String CONDITION_ISNOT_VALUE = "isNot";

  public static final String CONDITION_CONTAINS_VALUE = "contains";

  public static final String CONDITION_CONTAINSNOT_VALUE = "containsNot";

  public static final String CONDITION_STRTSW_VALUE = "startsWith";

  public static final String CONDITION_ENDSW_VALUE = "endsWith";

  public static final String CONDITION_ISPERSENT_VALUE = "isPresent";

  public static final String CONDITION_ISNOTPERSENT_VALUE = "isNotPresent";

  /**
   * The order of the adds fixes the order of the options in the conditions list.
   */
  static
  {
    ADV_SEARCH_CONDITIONS.add(new SelectItem(CONDITION_IS_VALUE,
        "IDEN_USRTAB_SEARCH_COND_IS"));
    ADV_SEARCH_CONDITIONS.add(new SelectItem(CONDITION_ISNOT_VALUE,
        "IDEN_USRTAB_SEARCH_COND_ISNOT"));
    ADV_SEARCH_CONDITIONS.add(new SelectItem(CONDITION_CONTAINS_VALUE,
        "IDEN_USRTAB_SEARCH_COND_CONTAINS"));
    ADV_SEARCH_CONDITIONS.add(new SelectItem(CONDITION_CONTAINSNOT_VALUE,
        "IDEN_USRTAB_SEARCH_COND_CONTAINSNOT"));
    ADV_SEARCH_CONDITIONS.add(new SelectItem(CONDITION_STRTSW_VALUE,
        "IDEN_USRTAB_SEARCH_COND_STRTSW"));
    ADV_SEARCH_CONDITIONS.add(new SelectItem(CONDITION_ENDSW_VALUE,
        "IDEN_USRTAB_SEARCH_COND_ENDSW"));
    ADV_SEARCH_CONDITIONS.add(new SelectItem(CONDITION_ISPERSENT_VALUE,
        "IDEN_USRTAB_SEARCH_COND_ISPRESENT"));
    ADV_SEARCH_CONDITIONS.add(new SelectItem(CONDITION_ISNOTPERSENT_VALUE,
        "IDEN_USRTAB_SEARCH_COND_ISNOTPRESENT"));
  }

  /**
   * Set by findSearchNames during initializeData; every search call passes it as the target MBean.
   */
  private ObjectName          srchName     = null;

  /**
   * Set alongside srchName; only updateFedRecord invokes operations on it.
   */
  private ObjectName          adminName    = null;

  /**
   * Set true only after a search returns without an exception, and never reset in this class.
   */
  private boolean             usrSearchPerformed = false;

  private boolean             fedSearchPerformed = false;

  private boolean             usrSimpleMode = true;

  private String              usrSearchVal = null;

  /**
   * Edited from the page; each entry is turned into a String[] by getAdvSearchString when the
   * advanced user search runs.
   */
  private ArrayList<OIFSearchConfig> advUserConditions = new ArrayList<OIFSearchConfig>();

  /**
   * True sends "and" as the joining operator of the advanced user search; false sends the
   * alternative string.
   */
  private boolean             advUserAnd   = true;

  private boolean             advUserOr    = false;

  /**
   * Cleared at the start of each user search and set true by processSearchResults only when the
   * table holds at least one data row.
   */
  private boolean             usrSearchHasRows = false;

  private boolean             fedSearchHasRows = false;

  private boolean             fedSimpleMode = true;

  private String              fedSearchVal;

  private ArrayList<OIFSearchConfig> advFedConditions = new ArrayList<OIFSearchConfig>();

  private boolean             advFedAnd    = true;

  private boolean             advFedOr     = false;

  private String              fedAdvSearchAddAttr = null;

  /**
   * Held as a string; the boolean setter and getter convert, and a null value reads as false.
   */
  private String              fedAdvIncludeSearchAttr = null;

  private boolean             usrSimpleSearchResAvailable = false;

  private boolean             usrAdvSearchResAvailable = false;

  private ArrayList<String>   usrSimpleSearchCols = new ArrayList<String>();

  private ArrayList<String>   usrAdvSearchCols     = new ArrayList<String>();

  private ArrayList<OIFSearchConfig> usrSimpleSearchRes = new ArrayList<OIFSearchConfig>();

  private ArrayList<OIFSearchConfig> usrAdvSearchRes = new ArrayList<OIFSearchConfig>();

  private boolean             fedSimpleSearchResAvailable = false;

  private boolean             fedAdvSearchResAvailable = false;

  private ArrayList<String>   fedSimpleSearchCols     = new ArrayList<String>();

  private ArrayList<String>   fedAdvSearchCols     = new ArrayList<String>();

  private ArrayList<OIFSearchConfig> fedSimpleSearchRes = new ArrayList<OIFSearchConfig>();

  private ArrayList<OIFSearchConfig> fedAdvSearchRes = new ArrayList<OIFSearchConfig>();

  /**
   * Obtained in initializeData and shared by every MBean call, including those of updateFedRecord
   * and loadAllUserFederations.
   */
  private MBeanServerConnection m_mcon       = null;

  @Override
  public void initializeData()
  {
    // When the target is down nothing is initialized, so the MBean names and the connection stay
    // null.
    if (isDown())
    {
      return;
    }

    try
    {
      // Runs the parent's initialization first, so the inherited settings read below and during
      // searches are loaded.
      super.initializeData();

      // Obtain the MBean server connection and the target's object name
      m_mcon = getMasConn();

      TargetInstance instance = TargetUtil.getTargetInstance(getTargetName(),
          getTargetType());
      // The target's ObjectName property carries the Application and Location keys that scope the
      // MBean queries below.
      String objName = instance
          .getProperty("ObjectName");
      ObjectName oifTopologyNode = new ObjectName(objName);
      // Throws unless each query matches exactly one MBean; the exception is caught below and
      // rethrown.
      findSearchNames(
          m_mcon, oifTopologyNode.getKeyProperty("Application"),
          oifTopologyNode.getKeyProperty("Location"));

      // Set default for advanced search screen
      setFedAdvIncludeSearchAttr(super.getFedIncludeSearchAttr());

    }
    catch (Exception ex)
    {
      logger.error(ex);

      // Wraps the checked exception so that initializeData can fail without declaring it; the log
      // entry is written first.
      throw new RuntimeException(ex);
    }

  }

  /**
   * Counts rows of the list for the current mode only; e.g. simple mode with 3 simple rows returns
   * 3 even if the advanced list holds 10.
   */
  public int getUsrSearchCount()
  {
    int ret = 0;
    List<OIFSearchConfig> res = null;
    if (this.usrSimpleMode)
    {
      res = this.usrSimpleSearchRes;
    }
    else
    {
      res = this.usrAdvSearchRes;
    }
    if (res != null)
    {
      ret = res.size();
    }
    return ret;
  }

  public int getFedSearchCount()
  {
    int ret = 0;
    List<OIFSearchConfig> res = null;
    if (this.fedSimpleMode)
    {
      res = this.fedSimpleSearchRes;
    }
    else
    {
      res = this.fedAdvSearchRes;
    }
    if (res != null)
    {
      ret = res.size();
    }
    return ret;
  }

  /**
   * The has-rows flag is cleared before dispatch, so a table without data rows leaves it false;
   * usrSearchPerformed is set only if the search did not throw.
   */
  public void performUserSearch() throws Exception
  {
    MBeanServerConnection mcon = this.m_mcon;
    this.usrSearchHasRows = false;

    if (this.usrSimpleMode)
    {
      performBasicUserSearch(mcon);
    }
    else
    {
      performAdvUserSearch(mcon);
    }
    this.usrSearchPerformed = true;
  }

  /**
   * Same flow as performUserSearch, applied to the federation mode and lists.
   */
  public void performFedSearch() throws Exception
  {
    MBeanServerConnection mcon = this.m_mcon;
    this.fedSearchHasRows = false;

    if (this.fedSimpleMode)
    {
      performBasicFedSearch(mcon);
    }
    else
    {
      performAdvFedSearch(mcon);
    }
    this.fedSearchPerformed = true;
  }

  /**
   * Takes the first row marked selected in the user results for the current user mode, or null
   * when none is selected.
   */
  public void loadAllUserFederations() throws Exception
  {

    OIFSearchConfig res = this.getSearchResultByRowID(-1, false);

    this.loadAllUserFederations(res);
  }

  /**
   * Switches the federation side to simple mode and replaces its results with every federation of
   * the selected user; the simple search value is cleared too.
   */
  public void loadAllUserFederations(OIFSearchConfig res) throws Exception
  {

    if (res == null)
    {
      throw new Exception("No search result selected.");
    }
    String user = res.getUserID();

    this.fedSimpleMode = true;
    this.fedSimpleSearchResAvailable = false;
    this.fedSimpleSearchRes.clear();
    this.fedSimpleSearchCols.clear();
    this.fedSearchVal = null;

    // A null search value goes first, with the user ID second, matching the two string types of
    // the signature.
    String[][] results = (String[][]) JMXUtil.invokeOperation(m_mcon, srchName,
        "performUserFedSearch", new Object[] { null, user },
        new String[] { "java.lang.String", "java.lang.String" });

    processSearchResults(results, FEDUSRTYPE.FED, true);

    this.fedSearchPerformed = true;
    this.fedSimpleSearchResAvailable = true;
  }

  /**
   * Deletes or updates one federation record through the admin MBean and returns the MBean's
   * boolean reply. On success the federation search is rerun in its current mode so the lists show
   * the change; in both outcomes a progress message, with distinct status and type codes, is
   * stored under messageStoreId.
   */
  public boolean updateFedRecord(String messageStoreId, OIFSearchConfig res,
      boolean delete) throws Exception
  {

    if (res == null)
    {
      throw new Exception(this.m_bundle.getString("IDEN_FEBTAB_NOREC_SELECTED"));
    }
    MessageStore lMessageStore = MessageStore.getInstance();

    String fedID = res.getFedID();

    String op = delete ? "deleteFedRecord" : "updateFedRecord";

    Boolean success = (Boolean) JMXUtil.invokeOperation(this.m_mcon, this.adminName, op,
        new Object[] { fedID }, new String[] { "java.lang.String" });
    ProgressMessage progMsg = new ProgressMessage();
    progMsg.setMessageStoreIdentifier(messageStoreId);
    progMsg.setTaskLifeCycle(103);
    if (success)
    {
      Thread.currentThread();
      // The refresh runs on the calling thread after a fixed 5000 ms pause, so a successful call
      // blocks for at least that long.
      Thread.sleep(5000);
      performFedSearch();

      progMsg.setInfo(m_bundle.getString(delete ? "IDEN_FEDTAB_SEARCH_OPER_DELSUC"
          : "IDEN_FEDTAB_SEARCH_OPER_UPDSUC"));
      progMsg.setMessageType(3);
      progMsg.setTaskStatus(11);
    }
    else
    {
      progMsg.setInfo(m_bundle.getString(delete ? "IDEN_FEDTAB_SEARCH_OPER_DELFAIL"
          : "IDEN_FEDTAB_SEARCH_OPER_UPDFAIL"));
      progMsg.setMessageType(1);
      progMsg.setTaskStatus(12);
    }

    // Added on both success and failure, so the caller always finds one message for this
    // operation.
    lMessageStore.addMessage(progMsg);

    return success;
  }

  /**
   * Picks the list by the fed flag and the matching mode flag, then returns its first selected row
   * or null; e.g. fed=false with usrSimpleMode=false scans usrAdvSearchRes.
   */
  private OIFSearchConfig getSearchResultByRowID(long rowID, boolean fed)
  {

    OIFSearchConfig ret = null;

    ArrayList<OIFSearchConfig> results = null;

    if (fed)
    {
      if (this.fedSimpleMode)
      {
        results = this.fedSimpleSearchRes;
      }
      else
      {
        results = this.fedAdvSearchRes;
      }
    }
    else
    {
      if (this.usrSimpleMode)
      {
        results = this.usrSimpleSearchRes;
      }
      else
      {
        results = this.usrAdvSearchRes;
      }
    }

    for (OIFSearchConfig cfg : results)
    {
      if (cfg.isSelected())
      {
        ret = cfg;
        break;
      }
    }

    return ret;
  }

  /**
   * Index is the position in the condition list; ArrayList.remove throws IndexOutOfBoundsException
   * if it is out of range.
   */
  public void removeUsrAdvSearchCondition(int index)
  {
    this.advUserConditions.remove(index);
  }

  public void removeFedAdvSearchCondition(int index)
  {
    this.advFedConditions.remove(index);
  }

  /**
   * Row 0 of the table holds column names and each later row holds data. A table with fewer than 2
   * rows returns before any list or has-rows flag changes, so callers clear the lists beforehand;
   * rows and headers are only appended here.
   */
  private void processSearchResults(String[][] res, FEDUSRTYPE fedusr,
      boolean simple)
  {
    int rowlen = res.length;
    if (rowlen < 2)
    {
      return;
    }

    String[] cols = res[0];

    ArrayList<OIFSearchConfig> tmp = null;
    ArrayList<String> col = null;
    boolean fed = false;

    switch (fedusr)
    {
    case FED:
      fed=true;
      this.fedSearchHasRows = true;
      if (simple)
      {
        tmp = this.fedSimpleSearchRes;
        col = this.fedSimpleSearchCols;
      }
      else
      {
        tmp = this.fedAdvSearchRes;
        col = this.fedAdvSearchCols;
      }
      break;
    case USR:
      this.usrSearchHasRows = true;
      if (simple)
      {
        tmp = this.usrSimpleSearchRes;
        col = this.usrSimpleSearchCols;
      }
      else
      {
        tmp = this.usrAdvSearchRes;
        col = this.usrAdvSearchCols;
      }
      break;
    default:
      break;
    }

    Map<String,String> map =  getFedDisplayBundle();
    // The fedid_id column is kept out of the headers, yet the full cols array still goes to every
    // row, so each row still receives it. Federation headers are mapped to display names, and a
    // name missing from the map adds a null header.
    for (String s : cols)
    {
      if (!s.equalsIgnoreCase("fedid_id"))
      {
        if (fed)
          col.add(map.get(s));
        else
          col.add(s);
      }
    }

    // E.g. a 4-row table yields 3 configs, each filled from the full column array and its own data
    // row.
    for (int i = 1; i < rowlen; i++)
    {
      String[] data = res[i];

      OIFSearchConfig cfg = new OIFSearchConfig();
      cfg.processSearchResultRow(cols, data);
      tmp.add(cfg);
    }
  }

  /**
   * Lists are cleared and availability turned off before the call, so if the invoke throws the
   * page shows no stale simple results.
   */
  private void performBasicUserSearch(MBeanServerConnection mcon)
      throws Exception
  {

    this.usrSimpleSearchResAvailable = false;
    this.usrSimpleSearchRes.clear();
    this.usrSimpleSearchCols.clear();

    String[][] results = (String[][]) JMXUtil.invokeOperation(mcon, this.srchName,
        "performUserSearch", new Object[] { usrSearchVal },
        new String[] { "java.lang.String" });

    processSearchResults(results, FEDUSRTYPE.USR, true);
    this.usrSimpleSearchResAvailable = true;
  }

  private void performBasicFedSearch(MBeanServerConnection mcon)
      throws Exception
  {

    this.fedSimpleSearchResAvailable = false;
    this.fedSimpleSearchRes.clear();
    this.fedSimpleSearchCols.clear();

    // Sends the search value together with the inherited provider ID to the two-argument
    // operation.
    String[][] results = (String[][]) JMXUtil.invokeOperation(mcon, this.srchName,
        "performFedSearch", new Object[] { this.fedSearchVal,
            super.fedProviderID },
        new String[] { "java.lang.String", "java.lang.String" });

    processSearchResults(results, FEDUSRTYPE.FED, true);
    this.fedSimpleSearchResAvailable = true;
  }

  /**
   * attr must be a key of usrSearchMap, since its entry's display name is read directly; the
   * condition starts as contains.
   */
  public void addUsrSearchAttributeCondition(String attr)
  {

    OIFSearchConfig cfg = new OIFSearchConfig();
    cfg.setAttrName(attr);
    cfg.setCondition(OIFIdentitiesSearchModel.CONDITION_CONTAINS_VALUE);
    cfg.setDispName(super.usrSearchMap.get(attr).getDispName());
    this.advUserConditions.add(cfg);
  }

  /**
   * The display name comes from the federation display map; an attribute not in the map gets a
   * null display name.
   */
  public void addFedSearchAttributeCondition(String attr)
  {

    OIFSearchConfig cfg = new OIFSearchConfig();
    cfg.setAttrName(attr);
    cfg.setCondition(OIFIdentitiesSearchModel.CONDITION_CONTAINS_VALUE);
    cfg.setDispName(super.getFedDisplayBundle().get(attr));
    this.advFedConditions.add(cfg);
  }

  /**
   * Builds one String[] per condition into a String[][] and sends it with the operator, the
   * inherited display attributes and the default sort.
   */
  private void performAdvUserSearch(MBeanServerConnection mcon)
      throws Exception
  {

    this.usrAdvSearchResAvailable = false;
    this.usrAdvSearchCols.clear();
    this.usrAdvSearchRes.clear();

    String oper = this.advUserAnd ? "and" : " or";

    int size = this.advUserConditions.size();
    String[][] conds = new String[size][];

    for (int i = 0; i < size; i++)
    {
      conds[i] = this.advUserConditions.get(i)
          .getAdvSearchString();
    }
    String sort = super.usrDefSort;

    String[] dispAttrs = new String[0];
    // toArray with a zero-length array returns a new array sized to the list.
    dispAttrs = (String[]) super.usrDefDisp.toArray(dispAttrs);

    // Uses the four-argument operation; JMX picks it by the signature array, so the argument and
    // type order must match.
    String[][] results = (String[][]) JMXUtil.invokeOperation(mcon, this.srchName,
        "performUserSearch", new Object[] { conds, oper, dispAttrs, sort },
        new String[] { "[[Ljava.lang.String;", "java.lang.String",
            "[Ljava.lang.String;", "java.lang.String" });

    processSearchResults(results, FEDUSRTYPE.USR, false);
    this.usrAdvSearchResAvailable = true;
  }

  private void performAdvFedSearch(MBeanServerConnection mcon)
      throws Exception
  {

    this.fedAdvSearchResAvailable = false;
    this.fedAdvSearchCols.clear();
    this.fedAdvSearchRes.clear();

    String oper = this.advFedAnd ? "and" : " or";

    int size = this.advFedConditions.size();
    String[][] conds = new String[size][];

    for (int i = 0; i < size; i++)
    {
      conds[i] = this.advFedConditions.get(i).getAdvSearchString();
    }
    String sort = super.fedDefSort;

    String[] dispAttrs = new String[0];
    dispAttrs = (String[]) super.fedDefDisp.toArray(dispAttrs);

    // Six arguments, adding the include-attribute flag and the provider ID; the flag is typed as
    // the primitive boolean in the signature.
    String[][] results = (String[][]) JMXUtil.invokeOperation(mcon, this.srchName,
        "performFedSearch", new Object[] { conds, oper, dispAttrs, sort,
            getFedAdvIncludeSearchAttr(), super.fedProviderID },
        new String[] { "[[Ljava.lang.String;", "java.lang.String",
            "[Ljava.lang.String;", "java.lang.String", "boolean",
            "java.lang.String" });

    processSearchResults(results, FEDUSRTYPE.FED, false);
    this.fedAdvSearchResAvailable = true;
  }

  /**
   * Returns a new list holding every entry of usrAllSearch, so changes by the caller leave the
   * inherited list untouched.
   */
  public ArrayList<String> getRemainingSearchAttrs()
  {
    ArrayList<String> ret = new ArrayList<String>();
    for (String tmp : super.usrAllSearch)
    {
      ret.add(tmp);
    }
    return ret;
  }

  /**
   * Pairs each federation attribute with its display name. As a side effect it presets the
   * attribute to add to the first entry; an empty list leaves that choice unchanged.
   */
  public ArrayList<SelectItem> getRemainingFedSearchAttrs()
  {
    ArrayList<SelectItem> ret = new ArrayList<SelectItem>();
    Map<String,String> dispNames = super.getFedDisplayBundle();
    for (String tmp : super.fedAllSearch)
    {
      String dispNameKey = dispNames.get(tmp);
      ret.add(new SelectItem(tmp, dispNameKey));
    }
    if (super.fedAllSearch.size() != 0)
    {
      setFedAdvSearchAddAttr(ret.get(0).getValue().toString());
    }
    return ret;
  }

  /**
   * Each query ends in ",*" so extra key properties still match; a null result or any count other
   * than exactly one throws, and the admin query runs only after the search name is set.
   */
  private void findSearchNames(MBeanServerConnection mcon, String appName,
      String wlLocation) throws Exception
  {
    String qry = null;

    qry = "com.oracle.security.fed:name=FedUserSearch,Application="
        + appName + ",Location=" + wlLocation + ",type=OIFRuntimeMBean,*";

    Set<ObjectName> names = mcon.queryNames(new ObjectName(qry), null);

    if (names == null)
      throw new Exception("Search for Fed user search obj name returned null set!!");
    if (names.size() != 1)
    {
      throw new Exception("Unable to resolve the OIF Fed user search object name:"
          + names.size() + ":");
    }

    this.srchName = names.iterator().next();

    // Now find the admin services MBean.

    qry = "com.oracle.security.fed:name=AdminServices,Application=" + appName
        + ",Location=" + wlLocation + ",type=OIFRuntimeMBean,*";

    names = mcon.queryNames(new ObjectName(qry), null);

    if (names == null)
      throw new Exception(
          "Search for Adminservices obj name returned null set!!:qry:" + qry
              + ":");
    if (names.size() != 1)
    {
      throw new Exception("Unable to resolve the OIF adminservices object name:"
          + names.size() + ":qry" + qry + ":");
    }

    this.adminName = names.iterator().next();
  }

  public void setUsrSimpleMode(boolean param)
  {
    this.usrSimpleMode = param;
  }

  public boolean isUsrSimpleMode()
  {
    return this.usrSimpleMode;
  }

  public void setUsrSearchVal(String param)
  {
    this.usrSearchVal = param;
  }

  public String getUsrSearchVal()
  {
    return this.usrSearchVal;
  }

  public ArrayList<SelectItem> getConditionsList()
  {
    return ADV_SEARCH_CONDITIONS;
  }

  public ArrayList<OIFSearchConfig> getAdvUserConditions()
  {
    return this.advUserConditions;
  }

  public void setAdvUserAnd(boolean param)
  {
    this.advUserAnd = param;
  }

  public boolean getAdvUserAnd()
  {
    return this.advUserAnd;
  }

  public void setAdvUserOr(boolean param)
  {
    this.advUserOr = param;
  }

  public boolean getAdvUserOr()
  {
    return this.advUserOr;
  }

  public void setFedSimpleMode(boolean param)
  {
    this.fedSimpleMode = param;
  }

  public boolean isFedSimpleMode()
  {
    return this.fedSimpleMode;
  }

  public void setFedSearchVal(String param)
  {
    this.fedSearchVal = param;
  }

  public String getFedSearchVal()
  {
    return this.fedSearchVal;
  }

  /**
   * Replaces the list with the caller's own list object, not a copy; the raw type is unchecked.
   */
  public void setAdvFedConditions(ArrayList param)
  {
    this.advFedConditions = param;
  }

  public ArrayList getAdvFedConditions()
  {
    return this.advFedConditions;
  }

  public void setAdvFedAnd(boolean param)
  {
    this.advFedAnd = param;
  }

  public boolean getAdvFedAnd()
  {
    return this.advFedAnd;
  }

  public void setAdvFedOr(boolean param)
  {
    this.advFedOr = param;
  }

  public boolean getAdvFedOr()
  {
    return this.advFedOr;
  }

  public void setFedAdvSearchAddAttr(String param)
  {
    this.fedAdvSearchAddAttr = param;
  }

  public String getFedAdvSearchAddAttr()
  {
    return this.fedAdvSearchAddAttr;
  }

  public boolean isUsrAdvSearchResAvailable()
  {
    return this.usrAdvSearchResAvailable;
  }

  public ArrayList<OIFSearchConfig> getUsrSimpleSearchRes()
  {
    return this.usrSimpleSearchRes;
  }

  public boolean isUsrSimpleSearchResAvailable()
  {
    return this.usrSimpleSearchResAvailable;
  }

  public ArrayList<OIFSearchConfig> getUsrAdvSearchRes()
  {
    return this.usrAdvSearchRes;
  }

  public ArrayList<String> getUsrSimpleSearchCols()
  {
    return this.usrSimpleSearchCols;
  }

  public ArrayList<String> getUsrAdvSearchCols()
  {
    return this.usrAdvSearchCols;
  }

  public ArrayList<String> getFedSimpleSearchCols()
  {
    return this.fedSimpleSearchCols;
  }

  public ArrayList<String> getFedAdvSearchCols()
  {
    return this.fedAdvSearchCols;
  }

  public ArrayList<OIFSearchConfig> getFedSimpleSearchRes()
  {
    return this.fedSimpleSearchRes;
  }

  public ArrayList<OIFSearchConfig> getFedAdvSearchRes()
  {
    return this.fedAdvSearchRes;
  }

  public boolean isFedSimpleSearchResAvailable()
  {
    return this.fedSimpleSearchResAvailable;
  }

  public boolean isFedAdvSearchResAvailable()
  {
    return this.fedAdvSearchResAvailable;
  }

  public boolean isUsrSearchHasRows()
  {
    return this.usrSearchHasRows;
  }

  public boolean isFedSearchHasRows()
  {
    return this.fedSearchHasRows;
  }

  public boolean isUsrSearchPerformed()
  {
    return this.usrSearchPerformed;
  }

  public boolean isFedSearchPerformed()
  {
    return this.fedSearchPerformed;
  }

  /**
   * Stored as the text "true" or "false".
   */
  public void setFedAdvIncludeSearchAttr(boolean param)
  {
    this.fedAdvIncludeSearchAttr = Boolean.toString(param);
  }

  /**
   * A null or any text other than "true" (case ignored) parses to false.
   */
  public boolean getFedAdvIncludeSearchAttr()
  {
    return Boolean.parseBoolean(this.fedAdvIncludeSearchAttr);
  }

}
