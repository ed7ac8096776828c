/*
 * Backs a JSF/ADF page for editing how a database target is monitored, keeping only screen state
 * itself and reading and writing the configuration through a DbMntrConfigBean taken from page flow
 * scope. The constructor binds that bean to the "target" and "type" request parameters, and every
 * later getter and listener works on that same bean instance. Role listeners rewrite the Role and
 * UserName properties and re-render table "t1". Test-connection actions build a DbTestable from
 * TestConnectionFactory and run it through DbTestConnectionUtil. The PDB add and edit actions read
 * sibling page models from page flow scope and copy their values into the bean's PDB lists.
 */
package oracle.sysman.db.discovery.ui.pagemodel.mntrconfig;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.UIXTable;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.discovery.beans.mntrconfig.DbMntrConfigBean;
import oracle.sysman.db.discovery.rsc.DbDiscoveryErrMsgID;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.ui.pagemodel.accountunlock.AccountUnlockPageModel;
import oracle.sysman.db.discovery.ui.testconn.TestConnectionFactory;
import oracle.sysman.db.discovery.ui.util.DbTestConnectionUtil;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.propertyDisplayOrder.DbPropertyOrder;
import oracle.sysman.db.discovery.ui.util.row.PDBTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.error.ErrorUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * Keeps popups, button bindings and UI flags per instance, while the target's properties and PDB
 * lists live in backingBean, so two page models over the same page flow scope share one
 * configuration.
 */
public class DbMntrConfigPropertiesPageModel {
    private static final Logger m_log = Logger.getLogger("oracle.sysman.db.discovery");
    /**
     * Looked up under "bean_mntrconfigDb" and stays null when that key is absent; only getGroups
     * checks for null, and the other members dereference it directly.
     */
    private DbMntrConfigBean backingBean;

    /**
     * Starts true and is cleared only by pdbTableSelectionListener when exactly one PDB row is
     * selected; nothing in this class sets it back to true.
     */
    private boolean isInvalidPdbTableRowSelected = true;
    /**
     * Default value only; getIsUserPrivileged recomputes it from the credential store before every
     * read.
     */
    private boolean isUserPrivileged             = true;
    private RichPopup addPdbPopup;
    private RichPopup editPdbPopup;
    private RichPopup testConnectionErrPopup;
    private String testConnectionErrPopupMessage;
    private RichCommandButton testConnectionErrPopupButton;
    private RichCommandButton testConnectionErrPopupCancelButton;

    /**
     * True only when the type parameter is "oracle_cloud_atp" or "oracle_cloud_adw", and assigned
     * only when the bean, target and type are all present; otherwise it keeps its default of
     * false.
     */
    private boolean m_isAtpDatabase;
    private RichSelectOneChoice serviceNameBind;

    /**
     * Both flags are read from DBUtil when the page model is built and can later be overridden
     * through setShowAPCS and setShowServiceName.
     */
    private boolean showAPCS;
    private boolean showServiceName = false;

    public DbMntrConfigPropertiesPageModel()
    {
        initBackingBean();
    }

    /**
     * The display flags are read first and unconditionally; the bean is touched only when it and
     * both request parameters are non-null, so a request without "target" or "type" leaves the
     * bean as it was.
     */
    private void initBackingBean() {
        showAPCS = DBUtil.showAPCS();
        showServiceName = DBUtil.showServiceName();
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        backingBean = (DbMntrConfigBean) pageFlowScope.get("bean_mntrconfigDb");
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();

        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        if(backingBean != null && targetName != null && targetType != null)
        {
            // For example, a type of "oracle_cloud_adw" sets the flag to true, while
            // "oracle_database" sets it to false.
            if(!targetType.equals("oracle_cloud_atp") && !targetType.equals("oracle_cloud_adw")) {
                m_isAtpDatabase = false;
            } else {
                m_isAtpDatabase = true;
            }
            // The target name and type are set before init is called on the bean.
            backingBean.setTargetName(targetName);
            backingBean.setTargetType(targetType);
            backingBean.init();

        }

    }

    public String getMessage(String msgId)
    {
        // Uses the client's locale, so a key missing from DbDiscoveryUiMsg makes
        // ResourceBundle.getString throw MissingResourceException.
        ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
        String msgStr = resourceBundle.getString(msgId);
        return msgStr;
    }

    /**
     * Set by roleChangeListener, and at most one is true: the normal role clears both, SYSDG sets
     * only the second, and any other role sets only the first.
     */
    boolean isSYSDBARoleSelected = false;
    boolean isSYSDGRoleSelected = false;

    public void roleChangeListener(ValueChangeEvent vce) {
        String monitorRole = (String)vce.getNewValue();

        // The bean receives the raw new value before it is matched against the localized labels
        // below.
        backingBean.changeMonitoringRole(monitorRole);
        // The match is case-insensitive against localized strings, so any value that is neither
        // the normal nor the SYSDG label falls to the else branch; for example "SYSDBA" sets the
        // SYSDBA flag to true and the SYSDG flag to false.
        if(monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL"))) {
            setIsSYSDBARoleSelected(false);
            setIsSYSDGRoleSelected(false);
        } else if(monitorRole.equalsIgnoreCase(getMessage("ROLE_SYSDG"))) {
            setIsSYSDBARoleSelected(false);
            setIsSYSDGRoleSelected(true);
        } else {
            setIsSYSDBARoleSelected(true);
            setIsSYSDGRoleSelected(false);
        }

        // findComponent on the parent resolves "t1" relative to the listener component's
        // container, and adding it as a partial target makes ADF re-render only that table in the
        // response.
        UIComponent container = vce.getComponent().getParent();
        UIXTable table = (UIXTable) container.findComponent("t1");
        AdfUtil.addPartialTarget(table);
    }

    public void setIsSYSDBARoleSelected(boolean isSYSDBARoleSelected) {
        this.isSYSDBARoleSelected = isSYSDBARoleSelected;
    }

    public boolean getIsSYSDBARoleSelected() {
        return isSYSDBARoleSelected;
    }

    public void setIsSYSDGRoleSelected(boolean isSYSDGRoleSelected) {
        this.isSYSDGRoleSelected = isSYSDGRoleSelected;
    }

    public boolean getIsSYSDGRoleSelected() {
        return isSYSDGRoleSelected;
    }

    public String getTargetName() {
       return backingBean.getTargetName();
    }

   public String  getTargetType() {
    // The label shown is the localized display name for the type, not the raw type id held in the
    // bean.
    String targetType = backingBean.getTargetType();
    return TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
   }

   public String  getDbSysTargetName() {
     return backingBean.getDbSysTargetName();
   }

   /**
    * Joins the bean's groups with commas and no spaces, so ["g1","g2","g3"] gives "g1,g2,g3". A
    * null bean, a null list or an empty list gives "".
    */
   public String getGroups()
   {
     if(backingBean == null) {
       return "";
     }
     // Tracing runs only at FINER level, and the early returns skip the exiting trace.
     if(m_log.isFinerEnabled())
     {
       m_log.entering(this.getClass().getName(), "getGroups", new Object[0]);
     }
     StringBuffer groupStrBuffer = new StringBuffer();
     List<String> groupsList = backingBean.getGroups();
     if(groupsList == null){
       return "";
     }
     // A comma is appended only between elements, never after the last one.
     for(int i = 0 ; i < groupsList.size() ; i++)
     {
       groupStrBuffer.append(groupsList.get(i).toString());
       if(i < (groupsList.size() - 1))
         groupStrBuffer.append(",");
     }
     if(m_log.isFinerEnabled())
     {
       m_log.exiting(this.getClass().getName(), "getGroups", new Object[]{groupStrBuffer.toString()});
     }
     return groupStrBuffer.toString();
   }

   /**
    * Puts the bean's properties into the DbPropertyOrder display order and then filters them by
    * target type. Each remaining property is wrapped in a new PropTableUIRow, so every call builds
    * a new list.
    */
   public List<PropTableUIRow> getProperties()
   {
      List<TargetEntityProperty> properties = backingBean.getDbProperties();
      Queue<String> orderRequired = DbPropertyOrder.getDbPropertyDisplayOrder();
      properties = DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired);
      // For ATP and ADW targets only the names in allowedProps survive, and the order from the
      // previous step is kept.
      if(backingBean.getTargetType().equals("oracle_cloud_atp") || backingBean.getTargetType().equals("oracle_cloud_adw"))
      {
        List<TargetEntityProperty> tempProps = new ArrayList<TargetEntityProperty>();
        // Used as an allow set: a property is kept only if its name maps to Boolean true, and
        // names that are not in the map are dropped.
        HashMap<String, Boolean> allowedProps = new HashMap<String, Boolean>();
        allowedProps.put("UserName", true);
        allowedProps.put("password", true);
        allowedProps.put("ConnectDescriptor", true);
        for(TargetEntityProperty prop: properties)
        {
          if(prop.getPropertyName().equals("ServiceName") && TargetUtils.isTargetOracleDBType(backingBean.getTargetType()) && !this.getShowServiceName()) {
            continue;
          }
          Boolean isPresent = allowedProps.get(prop.getPropertyName());
          if(isPresent != null && isPresent)
          {
            tempProps.add(prop);
          }
        }
        properties = tempProps;
        // This getter writes the filtered list back to the bean on every render, so the bean's
        // property list for ATP and ADW targets is replaced each time the table is drawn.
        backingBean.setProperties(properties);
      }

      List<PropTableUIRow> propertiesRows = new ArrayList<PropTableUIRow>();
      for(TargetEntityProperty prop : properties){
        // For Oracle database target types the ServiceName row is hidden unless showServiceName is
        // true.
        if(TargetUtils.isTargetOracleDBType(backingBean.getTargetType())  && prop.getPropertyName().equals("ServiceName") && !this.getShowServiceName()) {
          continue;
        }
        PropTableUIRow propRow = new PropTableUIRow(prop);
        propertiesRows.add(propRow);
      }
      return propertiesRows;
    }

    /**
     * Tests the database itself: there is no child target type and no mode, in the MNTR_CONFIG
     * context. If the factory rejects the arguments, an information dialog is shown and the method
     * returns before testing.
     */
    public void testConnection(javax.faces.event.ActionEvent event) {
        // Get the Test Connection instance.
       DbTestable dbTestable = null;
      try {
        dbTestable = TestConnectionFactory.getDbTestableInstance(TestConnectionFactory.DbTestableTargetType.ORACLE_DATABASE,
                                                                 null,
                                                                 TestConnectionFactory.DbTestableContext.MNTR_CONFIG,
                                                                 null);
      }
      catch (InvalidArgumentException e) {
        String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
        dbTestable = null;
      }
      if (dbTestable == null)  {
        return;
      }

        List<DiscoveryUtil.ConnectionTestData> results = DbTestConnectionUtil.testConnection(dbTestable);

        // A non-null message starts the account-unlock flow. The unlock page model is initialised
        // with this target, type "oracle_database", the bean's current properties and mode "edit",
        // and then shows its warning popup.
        String accountLockedMessage = DbTestConnectionUtil.validateAccountNotLocked(results);
        if (accountLockedMessage != null) {
            Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
            AccountUnlockPageModel bean = (AccountUnlockPageModel) pageFlowScope.get("pagemodel_accountunlock");
            bean.init(getTargetName(), "oracle_database", backingBean.getDbProperties() , "edit");
            bean.showAccountLockedWarningPopup(accountLockedMessage);
            return;
        }

    }


    public boolean getIsContainerDatabase() {
        return backingBean.getIsContainerDatabase();
    }

    public void setPdbManageMode(String pdbManageMode) {
        backingBean.setPdbManageModeAsString(pdbManageMode);
    }

    public String getPdbManageMode() {
        return backingBean.getPdbManageModeAsString();
    }

    /**
     * Wraps each entity in the bean's add/edit PDB list in a new PDBTableUIRow, so each call
     * returns a new list of rows.
     */
    public List<PDBTableUIRow> getPluggableDatabases() {
        List<PDBTableUIRow> pluggableDatabaseRows = new ArrayList<PDBTableUIRow>();
        List<PDBTargetEntity> pluggableDatabasesEntities = backingBean.getPluggableDbsAddEditList();
        for(PDBTargetEntity pdbEntity : pluggableDatabasesEntities) {
            PDBTableUIRow pdbRow = new PDBTableUIRow(pdbEntity);
            pluggableDatabaseRows.add(pdbRow);
        }
        return pluggableDatabaseRows;
    }

        public void pdbTableSelectionListener(SelectionEvent se) {
                        UIComponent container = se.getComponent().getParent();
             org.apache.myfaces.trinidad.component.UIXTable table = (org.apache.myfaces.trinidad.component.UIXTable)container.findComponent("t3");
            List tableList = TableUtilBean.getSelectedRowData(se);
            // Only a single-row selection updates the bean's selected PDB and clears the
            // invalid-selection flag. Zero or several selected rows leave the earlier selection
            // and flag unchanged.
            if (tableList != null && tableList.size() == 1) {
                PDBTableUIRow selectedPdbTableUIRow = (PDBTableUIRow)tableList.get(0);
                backingBean.setSelectedPdb(selectedPdbTableUIRow.getTarget());
                setIsInvalidPdbTableRowSelected(false);
            }
    }

    public void setIsInvalidPdbTableRowSelected(boolean isInvalidPdbTableRowSelected) {
        this.isInvalidPdbTableRowSelected = isInvalidPdbTableRowSelected;
    }

    public boolean getIsInvalidPdbTableRowSelected() {
        return isInvalidPdbTableRowSelected;
    }


    public void checkUserPrivileges() {
      // The user counts as privileged when a monitoring credential exists for this target.
      String targetName = backingBean.getTargetName();
      String targetType = backingBean.getTargetType();

      // Runs a store lookup on every call, and getIsUserPrivileged calls this method each time the
      // flag is read.
      EMCredential monCred = TargetUtilFactory.instance().getMonitoringCredentialFromStore(targetName, targetType);

      if (null==monCred) {
        setIsUserPrivileged(false);
      }
      else {
        setIsUserPrivileged(true);
      }
    }

    /**
     * Tests a pluggable database with no mode. The add and edit variants below differ only by
     * passing ADD or EDIT, and none of the three inspects the returned results.
     */
    public void testConnectionPdb(javax.faces.event.ActionEvent event) {

      DbTestable dbTestable = null;

      // Get the Test Connection instance.
      try {
        dbTestable = TestConnectionFactory.getDbTestableInstance(TestConnectionFactory.DbTestableTargetType.ORACLE_DATABASE,
                                                                 TestConnectionFactory.DbTestableChildTargetType.ORACLE_PDB,
                                                                 TestConnectionFactory.DbTestableContext.MNTR_CONFIG,
                                                                 null);

      }
      catch (InvalidArgumentException e) {
        String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
        dbTestable = null;
      }

      if (dbTestable != null) {
        DbTestConnectionUtil.testConnection(dbTestable);
      }
    }


    public void testAddPdb(javax.faces.event.ActionEvent event) {
      DbTestable dbTestable = null;
      // Get the Test Connection instance.
      try {
        dbTestable = TestConnectionFactory.getDbTestableInstance(TestConnectionFactory.DbTestableTargetType.ORACLE_DATABASE,
                                                                 TestConnectionFactory.DbTestableChildTargetType.ORACLE_PDB,
                                                                 TestConnectionFactory.DbTestableContext.MNTR_CONFIG,
                                                                 TestConnectionFactory.DbTestableMode.ADD);
      }
      catch (InvalidArgumentException e) {
        String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
        dbTestable = null;
      }

      if (dbTestable != null) {
        DbTestConnectionUtil.testConnection(dbTestable);
      }
    }

    public void testEditPdb(javax.faces.event.ActionEvent event) {
      DbTestable dbTestable = null;
      // Get the Test Connection instance.
      try {
        dbTestable = TestConnectionFactory.getDbTestableInstance(TestConnectionFactory.DbTestableTargetType.ORACLE_DATABASE,
                                                                 TestConnectionFactory.DbTestableChildTargetType.ORACLE_PDB,
                                                                 TestConnectionFactory.DbTestableContext.MNTR_CONFIG,
                                                                 TestConnectionFactory.DbTestableMode.EDIT);

      }
      catch (InvalidArgumentException e) {
        String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
        dbTestable = null;
      }

      if (dbTestable != null) {
        DbTestConnectionUtil.testConnection(dbTestable);
      }
    }

    public void removePluggableDb(ActionEvent event) {
        backingBean.removePluggableDb();
    }

    public void syncPluggableDbs(ActionEvent event) {

        // The bean reports how many new PDBs the sync found, and that count chooses the dialog: 3
        // formats PDBS_FOUND_SYNC_INFO_MSG with "3" as its argument, while 0 or less shows
        // NO_PDBS_FOUND_SYNC_INFO_MSG.
        int noOfNewPluggableDbsFound = backingBean.syncPluggableDbs();

        ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());

        if (noOfNewPluggableDbsFound > 0) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,MessageFormat.format(resourceBundle.getString("PDBS_FOUND_SYNC_INFO_MSG"),new String[]{String.valueOf(noOfNewPluggableDbsFound)}),null);
        }else {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,resourceBundle.getString("NO_PDBS_FOUND_SYNC_INFO_MSG"),null);
        }

    }

    /**
     * Same lookup as getMessage, but the caller names the bundle; it throws
     * MissingResourceException when the key is absent.
     */
    public String getMessageFromResourceBundle(String bundle, String msgId){
        ResourceBundle resourceBundle = ResourceBundle.getBundle(bundle, NLSUtil.getClientLocale());
        String msgStr = resourceBundle.getString(msgId);
        return msgStr;
    }

    /**
     * Ignores a null event or a null new value. Otherwise it sets the Role property to the chosen
     * role and UserName to "dbsnmp" for the normal role or "sys" for any other; for example
     * "SYSDBA" gives Role=SYSDBA and UserName=sys. Then it re-renders table "t1".
     */
    public void handleRoleChange(ValueChangeEvent valueChangeEvent)
    {
        if(valueChangeEvent != null && valueChangeEvent.getNewValue() != null)
        {
            String monitorRole = (String)valueChangeEvent.getNewValue();
            String monitorUserName = null;
            // The ArrayList copy is shallow, so setPropertyValue below changes the same property
            // objects the bean holds.
            List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(backingBean.getDbProperties());
            if(getMessageFromResourceBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                                            "ROLE_NORMAL_VAL").equalsIgnoreCase(monitorRole))
            {
             monitorUserName = "dbsnmp";
            }
            else
            {
               monitorUserName = "sys";
            }
            for(TargetEntityProperty prop : properties)
            {
                if(prop != null && "Role".equals(prop.getPropertyName()))
                {
                    prop.setPropertyValue(monitorRole);
                }
                if(prop != null && "UserName".equals(prop.getPropertyName()))
                {
                    prop.setPropertyValue(monitorUserName);
                }
           }
           UIComponent container = valueChangeEvent.getComponent().getParent();
           UIXTable table = (UIXTable) container.findComponent("t1");
           AdfUtil.addPartialTarget(table);

        }
    }

    /**
     * Returns true, which disables the user name, only when the Role property equals the
     * normal-role label. The global editable setting or an ATP/ADW target always gives false, and
     * so does a missing Role property.
     */
    public boolean isDbMonitorUserNameDisable()
    {
      if (oracle.sysman.db.discovery.ui.util.AdfUtil.isMonitorUserNameEditable())
        return false;

      if(m_isAtpDatabase)
        return false;

        boolean retVal = false;
        String monitorRole = null;
        List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(backingBean.getDbProperties());
        // When several Role properties exist, the last one in the list decides.
        for(TargetEntityProperty prop : properties)
        {
            if (prop != null && "Role".equals(prop.getPropertyName()))
            {
                monitorRole  = prop.getPropertyValue();
            }
        }
        if(monitorRole != null && getMessageFromResourceBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                                        "ROLE_NORMAL_VAL").equalsIgnoreCase(monitorRole))
        {
            retVal = true;
        }

        return retVal;
    }

  // ---------------------------- Methods related to pdb add --------------------------
  public void setAddPdbPopup(RichPopup addPdbPopup) {
    this.addPdbPopup = addPdbPopup;
  }

  public RichPopup getAddPdbPopup() {
    return addPdbPopup;
  }

  public void cancelAddPdbPopup(ActionEvent event) {
    addPdbPopup.cancel();
  }

  /**
   * Takes the new PDB's name from the add dialog and resolves its GUID through the bean. Without a
   * GUID it shows error EMDB960 and keeps the popup open. Otherwise it stores the GUID on the
   * dialog before validating, because validation and getNewPluggableDb run on the dialog model.
   */
  public void addPdb(ActionEvent event) {
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    PdbMntrConfigAddDialogPageModel addPdbPageModel = (PdbMntrConfigAddDialogPageModel) pageFlowScope.get("pagemodel_addPdb");
    List<TargetEntityProperty> props = addPdbPageModel.getPdbAllProperties();
    String pdbName = null;
    // Uses the value of the last "Name" property; if there is none, pdbName stays null and is
    // still passed to getPdbGuid.
    for (TargetEntityProperty prop : props) {
      if (prop.getPropertyName().equals("Name")) {
        pdbName = prop.getPropertyValue();
      }
    }

    String pdbGuid = backingBean.getPdbGuid(pdbName);
    if(pdbGuid == null || pdbGuid.equals("") ){
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, "", ErrorUtils.localizeError(NLSUtil.getClientLocale(), DbDiscoveryErrMsgID.EMDB960, new String[]{}));
      return;
    }
    addPdbPageModel.setPdbGuid(pdbGuid);


    // Validate if all required fields are Non-empty and valid values
    boolean isValidNewPdb = addPdbPageModel.isValidNewPdb();
    // Only a valid PDB is appended to the bean's add list and closes the popup; an invalid entry
    // leaves the popup open for correction.
    if (isValidNewPdb) {
      backingBean.getPluggableDbsAddList().add(addPdbPageModel.getNewPluggableDb());
      addPdbPopup.hide();
    }


  }

  public void setEditPdbPopup(RichPopup editPdbPopup) {
    this.editPdbPopup = editPdbPopup;
  }

  public RichPopup getEditPdbPopup() {
    return editPdbPopup;
  }

  public void cancelEditPdbPopup(ActionEvent event) {
    editPdbPopup.cancel();
  }

  public void editPdb(ActionEvent event) {
    // Get the properties that are changed in the edit popup and update the backing bean values.
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    PdbDbMntrConfigEditDialogPageModel editPdbPageModel = (PdbDbMntrConfigEditDialogPageModel) pageFlowScope.get("pagemodel_editPdb");
    List<TargetEntityProperty> propList = editPdbPageModel.getEditPdbAllProperties();
    for (TargetEntityProperty prop : propList) {
      // Every property from the dialog is copied, changed or not, onto the PDB chosen in
      // pdbTableSelectionListener, and the popup closes without any validation.
      backingBean.getSelectedPdb().addProperty(prop.getPropertyName(), prop.getPropertyValue());
    }
    editPdbPopup.hide();
  }
        public void setTestConnectionErrPopup(RichPopup testConnectionErrPopup) {
        this.testConnectionErrPopup = testConnectionErrPopup;
    }

    public RichPopup getTestConnectionErrPopup() {
        return testConnectionErrPopup;
    }


    /**
     * Label text comes from the DBObjectMsg bundle in the client locale.
     */
    public String getTestConnectionErrPopupInfoStr() {

        ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), DBObjectMsg.class.getName());
        return dbconfigBundle.getString("INFORMATION");
    }



    public void setTestConnectionErrPopupMessage(String testConnectionErrPopupMessage) {
        this.testConnectionErrPopupMessage = testConnectionErrPopupMessage;
    }

    public String getTestConnectionErrPopupMessage() {
        return testConnectionErrPopupMessage;
    }

    public String getTestConnectionErrPopupContinueStr() {

        // Reads the "CONTINUE" text from the DBConfigMsg bundle, not from the bundle used for
        // INFORMATION.
        ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), DBConfigMsg.class.getName());
        return dbconfigBundle.getString("CONTINUE");
    }

                public void setTestConnectionErrPopupButton(RichCommandButton testConnectionErrPopupButton) {
        this.testConnectionErrPopupButton = testConnectionErrPopupButton;
    }

    public RichCommandButton getTestConnectionErrPopupButton() {
        return testConnectionErrPopupButton;
    }

    public void setTestConnectionErrPopupCancelButton(RichCommandButton testConnectionErrPopupCancelButton) {
        this.testConnectionErrPopupCancelButton = testConnectionErrPopupCancelButton;
    }

    public RichCommandButton getTestConnectionErrPopupCancelButton() {
        return testConnectionErrPopupCancelButton;
    }


  public void setIsUserPrivileged(boolean isUserPrivileged) {
    this.isUserPrivileged = isUserPrivileged;
  }

  public boolean getIsUserPrivileged() {
     // Because the check runs before each read, a value given through setIsUserPrivileged lasts
     // only until the next call here.
     checkUserPrivileges();
    return isUserPrivileged;
  }

  public boolean getIsAtpDatabase() {
    return m_isAtpDatabase;

  }

  public UploadedFile getZipFile()
  {
    return backingBean.getZipFile();
  }

  /**
   * The value binding stores nothing; the upload reaches the bean through
   * zipFileValueChangeListener.
   */
  public void setZipFile(UploadedFile file)
  {
    //no-op
  }

  public void zipFileValueChangeListener(ValueChangeEvent vce) {
   // The bean returns whether it accepted the file.
   boolean fine = backingBean.setZipFile((UploadedFile)vce.getNewValue());
   //this condition is for the case where the file was not accepted
   //and hence the corresponding inputfile comp has to be reset
   if(!fine)
   {
     UIComponent container = vce.getComponent().getParent();
     RichInputFile if1 = (RichInputFile) container.findComponent("if1");
     if1.resetValue();
   }
   // Whether the file was accepted or not, the choice list "cd3t1soc121" is re-rendered, and table
   // "pc1:t1" is re-rendered too when it is found.
   UIComponent container = vce.getComponent().getParent();
   RichSelectOneChoice soc = (RichSelectOneChoice) container.findComponent("cd3t1soc121");
   AdfUtil.addPartialTarget(soc);
   UIXTable table = (UIXTable) container.findComponent("pc1:t1");
   if(null != table)
    AdfUtil.addPartialTarget(table);

  }

  /**
   * True only for ATP/ADW targets that have a non-empty descriptor list and a non-null add
   * manager; for example, an ATP target with two descriptors but no add manager gives false.
   */
  public boolean getShowConnectDescSelector()
  {
    return getIsAtpDatabase() && backingBean.getConnDescList() != null && backingBean.getConnDescList().size() > 0 && null != backingBean.getAddManager();
  }

  public void setConnectDescriptor(String desc)
  {
    backingBean.setConnDesc(desc);
  }

  public String getConnectDescriptor()
  {
     return backingBean.getConnDesc();
  }

  public void connectDescValueChangeListener(ValueChangeEvent vce)
  {
     // The descriptor is stored in the bean before table "pc1:t1" is re-rendered, so the table is
     // redrawn with the new value.
     String connDesc = (String) vce.getNewValue();
     backingBean.setConnDesc(connDesc);
     UIComponent container = vce.getComponent().getParent();
     UIXTable table = (UIXTable) container.findComponent("pc1:t1");
     if(null != table)
        AdfUtil.addPartialTarget(table);
  }

  public List<String> getConnDescList()
  {
    return backingBean.getConnDescList();
  }

  public void setServiceNameBind(RichSelectOneChoice serviceNameBind) {
    this.serviceNameBind = serviceNameBind;
  }

  public RichSelectOneChoice getServiceNameBind() {
    return serviceNameBind;
  }

  /**
   * Replaces the value read from DBUtil when the page model was built.
   */
  public void setShowAPCS(boolean toShow)
  {
    showAPCS = toShow;
  }

  public boolean getShowAPCS()
  {
    return showAPCS;
  }

  public void setShowServiceName(boolean toShow)
  {
    showServiceName = toShow;
  }

  public boolean getShowServiceName()
  {
    return showServiceName;
  }
}
