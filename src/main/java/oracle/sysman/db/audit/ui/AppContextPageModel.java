/*
 * Backs the application-context list page. It reads context rows from a view-scoped model and
 * groups them into a namespace, attribute and user tree for display. It also holds the state of
 * the add-users dialog. Every database call goes through the model returned by getAppContextModel,
 * and page getters log read failures instead of throwing them. The dialog fields are filled by the
 * page and then passed to addUsers, while setSchemaList rebuilds the available-user choices from
 * the current selection and a schema search.
 */
package oracle.sysman.db.audit.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.faces.model.SelectItem;

import oracle.sysman.db.audit.RscUtil;
import oracle.sysman.db.audit.bean.AppContext;
import oracle.sysman.db.audit.model.AppContextModel;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 *  AppContext Page Model class for AppContext List page
 */
public class AppContextPageModel extends EMObject
{

  /**
   * Returned by getAppContextTree only when reading fresh rows fails; it holds whatever
   * setAppContextTree last stored and starts as null.
   */
  private TreeModel appContextTree;

  /**
   * Selected tree node
   */
  private AppContextTree selectedNode;

  /**
   * Name of attribute selected
   */
  private String attributeSelected;

  /**
   * List of attributes
   */
  List<SelectItem> attributeList = new ArrayList<>();

  /**
   * Localized marker for all users; a user list that contains it, in any letter case, collapses to
   * a single user node.
   */
  private final static String ALL_USERS = RscUtil.getBundleString("APP_CONTEXT_ALL_USERS");

  /**
   * Always offered after the namespaces the model reports, in this order.
   */
  private final static String USERENV = "USERENV";
  private final static String SYS_SESSION_ROLES = "SYS_SESSION_ROLES";

  /**
   * List of Users in a context
   */
  List<SelectItem> usersInAContext = new ArrayList<>();

  /**
   * Selected users
   */
  List<String> usersSelected = new ArrayList<>();

  /**
   * Selected Dialog namespace
   */
  private String addNamespaceSelected;

  /**
   * Namespace List
   */
  List<SelectItem> namespaceList;
  
  /**
   * attribute
   */
  private String addAttributeList;
  private String addSearchForSchema;

  /**
   * apply to all user
   */
  private boolean addAllUser;

  private boolean addIncludeOracle;

  /**
   * Users List in available state.
   */
  List<SelectItem> addUsersAvailable = new ArrayList<>();

  /**
   * user list
   */
  List<String> addUsersSelected = new ArrayList<>();

  /**
   * userEnv list
   */
  private List<SelectItem> userEnvList = new ArrayList<>();

  /**
   * selected userEnv entries
   */
  private List<String> userEnvSelected = new ArrayList<>();


  /**
   * Fixed attribute names offered for the USERENV namespace by getUserEnvList; their order here is
   * the order shown.
   */
  private String[] userEnvArray = new String[]
  {
    "ACTION",
    "AUDITED_CURSORID",
    "AUTHENTICATED_IDENTITY",
    "AUTHENTICATION_DATA",
    "AUTHENTICATION_METHOD",
    "BG_JOB_ID",
    "CDB_NAME",
    "CLIENT_IDENTIFIER",
    "CLIENT_INFO",
    "CLIENT_PROGRAM_NAME",
    "CON_ID",
    "CON_NAME",
    "CURRENT_BIND",
    "CURRENT_EDITION_ID",
    "CURRENT_EDITION_NAME",
    "CURRENT_SCHEMA",
    "CURRENT_SCHEMAID",
    "CURRENT_SQL",
    "CURRENT_SQL_LENGTH",
    "CURRENT_USER",
    "CURRENT_USERID",
    "DATABASE_ROLE",
    "DB_DOMAIN",
    "DB_NAME",
    "DB_SUPPLEMENTAL_LOG_LEVEL",
    "DB_UNIQUE_NAME",
    "DBLINK_INFO",
    "ENTRYID",
    "ENTERPRISE_IDENTITY",
    "FG_JOB_ID",
    "GLOBAL_CONTEXT_MEMORY",
    "GLOBAL_UID",
    "HOST",
    "IDENTIFICATION_TYPE",
    "INSTANCE",
    "INSTANCE_NAME",
    "IP_ADDRESS",
    "IS_APPLY_SERVER",
    "IS_DG_ROLLING_UPGRADE",
    "ISDBA",
    "LANG",
    "LANGUAGE",
    "MODULE",
    "NETWORK_PROTOCOL",
    "NLS_CALENDAR",
    "NLS_CURRENCY",
    "NLS_DATE_FORMAT",
    "NLS_DATE_LANGUAGE",
    "NLS_SORT",
    "NLS_TERRITORY",
    "ORACLE_HOME",
    "OS_USER",
    "PLATFORM_SLASH",
    "POLICY_INVOKER",
    "PROXY_ENTERPRISE_IDENTITY",
    "PROXY_USER",
    "PROXY_USERID",
    "SCHEDULER_JOB",
    "SERVER_HOST",
    "SERVICE_NAME",
    "SESSION_EDITION_ID",
    "SESSION_EDITION_NAME",
    "SESSION_USER",
    "SESSION_USERID",
    "SESSIONID",
    "SID",
    "STATEMENTID",
    "TERMINAL"
  };


  /**
   * Name of the removed namespace.
   */
  private String removeAppContextNameSpace;
  /**
   * Uses the same log category as AuditPolicyView, so errors from both pages are logged together.
   */
  private static final Category s_log = Category.getInstance("db.auditSettings");


  public void setAppContextTree(TreeModel appContextList)
  {
    this.appContextTree = appContextList;
  }

  /**
   * Rebuilds the tree from the model on every call, so the page always reflects current rows. The
   * "childs" property makes the tree model read child nodes through AppContextTree.getChilds. If
   * the read throws SQLException, the error is logged and the last value given to
   * setAppContextTree is returned instead.
   */
  public TreeModel getAppContextTree()
  {
    AppContextModel model = getAppContextModel();
    try
    {
      return new ChildPropertyTreeModel(convertListToTree(model.getAppContextList()), "childs");
    } catch (SQLException sqle)
    {
      s_log.error(sqle.getMessage(), sqle);
    }
    return appContextTree;
  }

  /**
   * Groups rows into namespace nodes with attribute children, and each attribute carries user
   * children built from its comma-separated user list. A namespace's user count is the sum of its
   * attributes' counts. Its attribute count is fixed when the next namespace starts or when the
   * loop ends. Rows for one namespace must be adjacent, because a repeated namespace is added
   * under the most recently created namespace node. Null fields become the text "null" through
   * String.valueOf. Example: rows (N1,A,"u1,u2") and (N1,B,"u3") give one N1 node with attribute
   * count 2 and user count 3.
   */
  public List<AppContextTree> convertListToTree(List<AppContext> appContextList) throws SQLException
  {

    List<AppContextTree> appContextTree;

    // Null or empty input returns early, which also keeps the final setAttributeCount from running
    // on a null namespace.
    if (appContextList == null || appContextList.isEmpty())
      return new ArrayList<>(0);
    else
      appContextTree = new ArrayList<>();

    Set<String> visitor = new HashSet<>();
    List<AppContextTree> attributes = new ArrayList<>();
    AppContextTree namespace = null;
    for (AppContext appContextBean:appContextList)
    {
      if (!visitor.contains(String.valueOf(appContextBean.getNamespace())))
      {
        // Closes the previous namespace: attributes still points at that namespace's child list,
        // so its size is the attribute count.
        if (namespace != null)
          namespace.setAttributeCount(attributes.size());
        visitor.add(String.valueOf(appContextBean.getNamespace()));
        namespace = new AppContextTree();
        namespace.setContextName(String.valueOf(appContextBean.getNamespace()));
        namespace.setType(AppContextTree.TYPE.NAMESPACE);
        // attributes aliases the new node's own child list, so adding to it fills the tree
        // directly.
        attributes = namespace.getChilds();
        appContextTree.add(namespace);

        AppContextTree attribute = new AppContextTree();
        attribute.setAttributeName(String.valueOf(appContextBean.getAttribute()));
        attribute.setType(AppContextTree.TYPE.ATTRIBUTE);
        namespace.setUserCount(namespace.getUserCount() + createUserNodes(attribute,
            String.valueOf(appContextBean.getUserlist())));
        attributes.add(attribute);
      } else
      {
        AppContextTree attribute = new AppContextTree();
        attribute.setAttributeName(String.valueOf(appContextBean.getAttribute()));
        attribute.setType(AppContextTree.TYPE.ATTRIBUTE);
        namespace.setUserCount(namespace.getUserCount() + createUserNodes(attribute,
            String.valueOf(appContextBean.getUserlist())));
        attributes.add(attribute);
      }
    }
    namespace.setAttributeCount(attributes.size());
    return appContextTree;
  }


  /**
   * Adds one user node per comma-separated entry and returns the number of users counted for the
   * attribute. If an entry matches ALL_USERS, the nodes added so far are dropped. The attribute
   * then holds a single node with count 1, and the marker is shown as its count. Example: "A,B"
   * gives 2 nodes and returns 2, while "A,<all users>,B" gives one node and returns 1. An empty
   * string still splits into one entry, giving one unnamed user node and a count of 1.
   */
  private int createUserNodes(AppContextTree attr, String userListAsString)
  {
    List<AppContextTree> users = attr.getChilds();
    String[] usersList = userListAsString.split(",");
    attr.setUserCount(usersList.length);
    for (String user:usersList)
    {
      if (user.equalsIgnoreCase(ALL_USERS))
      {
        users.clear();
        attr.setUserCount(1);
        attr.setUserCountString(ALL_USERS);
        AppContextTree userBean = new AppContextTree();
        userBean.setUserName(user);
        userBean.setType(AppContextTree.TYPE.USER);
        users.add(userBean);
        return 1;
      } else
      {
        AppContextTree userBean = new AppContextTree();
        userBean.setUserName(user);
        userBean.setType(AppContextTree.TYPE.USER);
        users.add(userBean);
      }
    }
    return usersList.length;
  }

  public void removeUserAssociation(String contextName, String attributeName,
      String usersCommaSeparatedList) throws SQLException
  {
    AppContextModel appContextModel = getAppContextModel();
    appContextModel.removeUsers(contextName, attributeName, usersCommaSeparatedList);
  }

  /**
   * Looks up the view-scoped model through the EM object lookup first, then resolves the same
   * expression through ADF; the result can still be null if neither lookup finds it.
   */
  private AppContextModel getAppContextModel()
  {
    AppContextModel model = (AppContextModel)
        (EMObjectUtil.getEMObject("viewScope.db_audit_app_context_model"));
    if (model == null
       )
      model =
          (AppContextModel)AdfUtil.resolveVariable("viewScope.db_audit_app_context_model");
    return model;
  }

  public void setUsersInAContext(List<SelectItem> usersInAContext)
  {
    this.usersInAContext = usersInAContext;
  }

  public List<SelectItem> getUsersInAContext()
  {
    return usersInAContext;
  }

  public void setUsersSelected(List<String> usersSelected)
  {
    this.usersSelected = usersSelected;
  }

  public List<String> getUsersSelected()
  {
    return usersSelected;
  }

  public void setSelectedNode(AppContextTree selectedNode)
  {
    this.selectedNode = selectedNode;
  }

  public AppContextTree getSelectedNode()
  {
    return selectedNode;
  }

  public void setAttributeSelected(String attributeSelected)
  {
    this.attributeSelected = attributeSelected;
  }

  public String getAttributeSelected()
  {
    return attributeSelected;
  }

  public void setAttributeList(List<SelectItem> attributeList)
  {
    this.attributeList = attributeList;
  }

  public List<SelectItem> getAttributeList()
  {
    return attributeList;
  }

  public void setAddNamespaceSelected(String addNamespaceSelected)
  {
    this.addNamespaceSelected = addNamespaceSelected;
  }

  public String getAddNamespaceSelected()
  {
    return addNamespaceSelected;
  }

  public void setNamespaceList(List<SelectItem> namespaceList)
  {
    this.namespaceList = namespaceList;
  }


  /**
   * Built once and then cached: the model's available namespaces come first, followed by USERENV
   * and SYS_SESSION_ROLES. Passing null to setNamespaceList forces a rebuild on the next call.
   */
  public List<SelectItem> getNamespaceList() throws SQLException
  {
    if (namespaceList == null)
    {
      namespaceList = new ArrayList<>();
      AppContextModel model = getAppContextModel();
      for (String namespace : model.getAvailableNSList())
        namespaceList.add(new SelectItem(namespace));

      namespaceList.add(new SelectItem(USERENV));
      namespaceList.add(new SelectItem(SYS_SESSION_ROLES));
    }
    return namespaceList;
  }

  public void setAddAttributeList(String addAttributeList)
  {
    this.addAttributeList = addAttributeList;
  }

  public String getAddAttributeList()
  {
    return addAttributeList;
  }

  public void setAddSearchForSchema(String addSearchForSchema)
  {
    this.addSearchForSchema = addSearchForSchema;
  }

  public String getAddSearchForSchema()
  {
    return addSearchForSchema;
  }

  public void setAddAllUser(boolean addAllUser)
  {
    this.addAllUser = addAllUser;
  }

  public boolean isAddAllUser()
  {
    return addAllUser;
  }

  public void setAddIncludeOracle(boolean addIncludeOracle)
  {
    this.addIncludeOracle = addIncludeOracle;
  }

  public boolean isAddIncludeOracle()
  {
    return addIncludeOracle;
  }

  public void setAddUsersAvailable(List<SelectItem> addUsersAvailable)
  {
    this.addUsersAvailable = addUsersAvailable;
  }

  public List<SelectItem> getAddUsersAvailable()
  {
    return addUsersAvailable;
  }

  /**
   * Null is replaced by an empty list so that setSchemaList can iterate the selection without a
   * null check.
   */
  public void setAddUsersSelected(List<String> addUsersSelected)
  {
    if (addUsersSelected == null)
      this.addUsersSelected = new ArrayList<>(0);
    else
      this.addUsersSelected = addUsersSelected;
  }

  public List<String> getAddUsersSelected()
  {
    return addUsersSelected;
  }


  /**
   * Does nothing when the namespace, the attribute list or the user list is null; otherwise it
   * passes all four values, including the all-users flag, to the model unchanged.
   */
  public void addUsers(String namespace, String attributeCommaSeparatedList, String usersCommaSeparatedList, boolean enableForAllUser) throws SQLException
  {
    if (namespace == null
    || attributeCommaSeparatedList == null
    || usersCommaSeparatedList == null)
      return;

    AppContextModel appContextModel = getAppContextModel();
    appContextModel.addUsers(namespace,attributeCommaSeparatedList,usersCommaSeparatedList, enableForAllUser);
  }


  /**
   * Rebuilds the available-user choices in place. Currently selected users are listed first, so a
   * selection survives a new search, followed by searched schemas that are not already selected.
   * If the search throws SQLException, it is logged and only the selected users remain listed.
   */
  void setSchemaList(String search, boolean isSelectOracleBase)
  {
    AppContextModel model = getAppContextModel();
    getAddUsersAvailable().clear();
    for (String selected : addUsersSelected)
      getAddUsersAvailable().add(new SelectItem(selected));

    try {
      for (String schema : model.getSchemaList(search, isSelectOracleBase))
      {
        if (!addUsersSelected.contains(schema))
          getAddUsersAvailable().add(new SelectItem(schema));
      }
    } catch (SQLException sqle)
    {
      s_log.error(sqle.getMessage(), sqle);
    }
  }



  public void setUserEnvList(List<SelectItem> userEnvList) {
    this.userEnvList = userEnvList;
  }

  /**
   * Fills the list from userEnvArray when it is null or empty, so an empty list set through the
   * setter is refilled on the next read; a non-empty list is returned as it was set.
   */
  public List<SelectItem> getUserEnvList() {
    if (userEnvList == null || userEnvList.size() <= 0)
      {
      if (userEnvList == null)
        userEnvList = new ArrayList<>();
      for (String item : userEnvArray)
        userEnvList.add(new SelectItem(item));
      }
    return userEnvList;
  }


    public void setUserEnvSelected(List<String> userEnvSelected) {
        this.userEnvSelected = userEnvSelected;
    }

    public List<String> getUserEnvSelected() {
        return userEnvSelected;
    }


    public void setRemoveAppContextNameSpace(String removeAppContextNameSpace) {
        this.removeAppContextNameSpace = removeAppContextNameSpace;
    }

    public String getRemoveAppContextNameSpace() {
        return removeAppContextNameSpace;
    }
}
