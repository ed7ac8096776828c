/*
 * Backs the page for manually adding a RAC database target, acting as a layer between the page and
 * a RacDbAddBean that holds all target state. The constructor reads the emd URL, return URL and
 * return id from the inter-page message bean, pushes them into the bean found in page-flow scope,
 * and initialises it. Table getters rebuild row wrappers from the bean's maps on each call.
 * Listeners for roles, row selection, add/remove, sync and connection tests change the bean and
 * set flags that the page reads back. Every other member reads backingBean, so construction must
 * have found it first.
 */
package oracle.sysman.db.discovery.ui.pagemodel.manualadd;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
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
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.discovery.beans.manualadd.RacDbAddBean;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.ui.pagemodel.accountunlock.AccountUnlockPageModel;
import oracle.sysman.db.discovery.ui.testconn.manualAdd.RacDbManualAddTestConn;
import oracle.sysman.db.discovery.ui.testconn.manualAdd.RacDbPdbManualAddTestConn;
import oracle.sysman.db.discovery.ui.testconn.manualAdd.RacInstanceManualAddTestConn;
import oracle.sysman.db.discovery.ui.util.DbTestConnectionUtil;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.propertyDisplayOrder.RacDbPropertyOrder;
import oracle.sysman.db.discovery.ui.util.row.PDBTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.RacInstanceTableUIRow;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class RacDbAddPropertiesPageModel
{	
	private static final Logger						m_log  				= Logger.getLogger(RacDbAddPropertiesPageModel.class);
	/**
	 * Taken from page-flow scope under "bean_addRACDb" rather than created here, so its instance,
	 * PDB and property maps last across requests of the flow while this page model is rebuilt.
	 */
	private RacDbAddBean 									backingBean;
	private String 												m_emdUrl;
	private String 												m_returnUrl;
	private String 												m_returnId;
	private RichPopup 										addRacInstPopup;
	/**
	 * Starts true, so the page reads the selection as invalid until a selection listener sees
	 * exactly one row and clears the flag.
	 */
	private boolean 											isInvalidRacInstanceTableRowSelected = true;
	private boolean 											isInvalidPdbTableRowSelected 				 = true;
	/**
	 * Set only by roleChangeListener; the getters can report true regardless of these stored
	 * values.
	 */
	boolean                               isSYSDBARoleSelected = false;
	boolean                               isSYSDGRoleSelected = false;
	private RichPopup 										testConnectionErrPopup;
	private String                        testConnectionErrPopupMessage;
	private RichCommandButton 						testConnectionErrPopupButton;
	private RichCommandButton 						testConnectionErrPopupCancelButton;
	/**
	 * Read once from DBUtil at construction. It decides whether removing the last instance resets
	 * the selection flag and whether the instance connection test is skipped.
	 */
	private boolean                           m_showServiceName = false;
	
	
	/**
	 * initBackingBean runs first so the bean is ready before any page binding reads through it.
	 */
	public RacDbAddPropertiesPageModel()
	{
		m_log.finest("Creating page model : RacDbAddPropertiesPageModel");
		initBackingBean();
		m_showServiceName = DBUtil.showServiceName();
	}

	/**
	 * Any exception here is logged at severe and swallowed, so construction still completes. A
	 * failure before the bean lookup leaves backingBean null, and the fine log then prints null.
	 */
	private void initBackingBean(){
		try{
			InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
			Map ipmbMap 							= ipmb.getParams();		
			m_emdUrl                  =(String)ipmbMap.get("emdUrl");
			m_returnUrl               =(String)ipmbMap.get("returnUrl");
			m_returnId                =(String)ipmbMap.get("returnId");			
			
			Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
			backingBean = (RacDbAddBean) pageFlowScope.get("bean_addRACDb");
		
			// The URLs and id are set before init() so that init sees them.
			backingBean.setEmdUrl(m_emdUrl);
			backingBean.setReturnUrl(m_returnUrl);
			backingBean.setReturnId(m_returnId);
			backingBean.init();
		}catch (Exception e){
			m_log.fine("Error while initialising backing model bean : bean_addRACDb :" + backingBean);
			m_log.severe(e.toString(), e);	
		}
	}
  /**
   * The bundle is loaded for the client locale on each call. A key that is absent makes
   * ResourceBundle.getString throw MissingResourceException.
   */
  public String getMessage(String msgId){		
	  ResourceBundle resourceBundle  = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
           NLSUtil.getClientLocale());
	  return resourceBundle.getString(msgId);
  }
  
  /**
   * The new value is matched without regard to case against localized labels. The normal-role
   * label clears both flags, the SYSDG label sets only the SYSDG flag, and any other value sets
   * only the SYSDBA flag. The table "t1" is then added as a partial target so it re-renders with
   * the new flags.
   */
  public void roleChangeListener(ValueChangeEvent vce) 
  {
    String monitorRole = (String)vce.getNewValue();
    // The bean learns the new role before the flags are set, using the raw value even when it
    // matches neither label.
    backingBean.changeMonitoringRole(monitorRole);
    if (monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL"))){
        setIsSYSDBARoleSelected(false);
        setIsSYSDGRoleSelected(false);
    }else if (monitorRole.equalsIgnoreCase(getMessage("ROLE_SYSDG"))){
      setIsSYSDBARoleSelected(false);
      setIsSYSDGRoleSelected(true);
    }else{
        setIsSYSDBARoleSelected(true);
        setIsSYSDGRoleSelected(false);
    }
    
    // The lookup starts from the parent of the changed component, so "t1" must be reachable from
    // that container.
    UIComponent container = vce.getComponent().getParent();            
    UIXTable table =  (UIXTable) container.findComponent("t1");
    AdfUtil.addPartialTarget(table);
  }
	
	public void setTargetName(String targetName)
	{
		backingBean.setTargetName(targetName);
	}
  
	public String getTargetName()
	{
		return backingBean.getTargetName();
	}

    public void setDatabaseSystem(String databaseSystem) {
        backingBean.setDbSysTargetName(databaseSystem);
	}

    public String getDatabaseSystem() {
		return backingBean.getDbSysTargetName();
	}
    
    public void setIsContainerDatabase(boolean isContainerDatabase) {
        backingBean.setIsContainerDatabase(isContainerDatabase);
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
   * The bean's property map values are copied into a list, sorted by the RAC display-order queue,
   * and each is wrapped in a PropTableUIRow. A new list is built on every call.
   */
  public List<PropTableUIRow> getRacDbProperties(){
	  List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(backingBean.getRacDbAllPropertiesMap().values());
	  Queue<String> orderRequired = RacDbPropertyOrder.getRacDbPropertyDisplayOrder();
	  properties = DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired);
	  List<PropTableUIRow> propertiesRows = new ArrayList<PropTableUIRow>();
	  for(TargetEntityProperty prop:properties){		  
		  PropTableUIRow propRow = new PropTableUIRow(prop);
		  propertiesRows.add(propRow);
	  }  
	  return propertiesRows ;
  }

  /**
   * Rows follow the iteration order of the bean's PDB map, one row per entry, looked up again by
   * key.
   */
  public List<PDBTableUIRow> getPluggableDatabases(){
	  List<PDBTableUIRow> pluggableDatabaseRows = new ArrayList<PDBTableUIRow>();
	  for (Iterator<String> it = backingBean.getPluggableDbs().keySet().iterator(); it.hasNext();) 
	  {
		  PDBTargetEntity pdbEntity = backingBean.getPluggableDbs().get(it.next());
		  PDBTableUIRow pdbRow = new PDBTableUIRow(pdbEntity);
		  pluggableDatabaseRows.add(pdbRow);
	  }
	  return pluggableDatabaseRows;
  }
  
  /**
   * The dialog's page model is read from the request attribute "pagemodel_addRacInstance". The new
   * instance is stored under the dialog's target name, so Map.put replaces any instance already
   * under that name. The popup is hidden afterwards.
   */
  public void addRacInstance(ActionEvent event) 
  {
    FacesContext facesCtx = FacesContext.getCurrentInstance();               
    HttpServletRequest request = (HttpServletRequest)facesCtx.getExternalContext().getRequest();
    RacInstanceAddDialogPageModel addRacInstancePageModel = (RacInstanceAddDialogPageModel)request.getAttribute("pagemodel_addRacInstance");
    backingBean.getRacInstances().put(addRacInstancePageModel.getTargetName(), addRacInstancePageModel.getNewRacInstance());
    addRacInstPopup.hide();
  }	
	
	public void racinstanceTableSelectionListener(SelectionEvent se)
  {
    List tableList = TableUtilBean.getSelectedRowData(se);
    // A null result or any count other than one leaves both the bean's selection and the flag
    // unchanged.
    if(tableList != null && tableList.size() == 1){
      RacInstanceTableUIRow selectedRacInstanceTableUIRow = (RacInstanceTableUIRow)tableList.get(0); 
      backingBean.setSelectedRacInstance(selectedRacInstanceTableUIRow.getRacInstance());
      setIsInvalidRacInstanceTableRowSelected(false);
      
    }
  } 
  /**
   * The bean removes its own selected instance. The flag goes back to true only when no instances
   * remain and the service name is shown.
   */
  public void removeRacInstance(ActionEvent event)
  {
    backingBean.removeRacInstance();
    if(backingBean.getRacInstances().isEmpty() && getShowServiceName()) 
      setIsInvalidRacInstanceTableRowSelected(true);
  }
  
  /**
   * The whole RAC database is tested. When validateAccountNotLocked returns a message, the
   * account-unlock page model from page-flow scope is initialised with this target's name, type
   * "rac_database", the bean's properties and mode "add", and then shows its warning popup.
   * Otherwise the results are not used further here.
   */
  public void  testConnection(ActionEvent event)
  {
    DbTestable dbTestable = new RacDbManualAddTestConn();
    List<DiscoveryUtil.ConnectionTestData> results = DbTestConnectionUtil.testConnection(dbTestable);
    String accountLockedMessage = DbTestConnectionUtil.validateAccountNotLocked(results);
    
    if(accountLockedMessage != null)
    {       
      Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
      AccountUnlockPageModel bean = (AccountUnlockPageModel)pageFlowScope.get("pagemodel_accountunlock");
      bean.init(getTargetName(), "rac_database", backingBean.getRacDbProperties(), "add" );
      bean.showAccountLockedWarningPopup(accountLockedMessage);
      return;  
    }
  }

  public void  testConnectionRacInstance(ActionEvent event)
  {
    // With the service name shown and no instances present, no test is run at all.
    if(backingBean.getRacInstances().isEmpty() && getShowServiceName()) 
      return;
        
    DbTestable dbTestable = new RacInstanceManualAddTestConn();
    DbTestConnectionUtil.testConnection(dbTestable);
  }
  
  /**
   * Cancelling drops the popup without touching the bean's instance map.
   */
  public void cancelAddRacInstancePopup(ActionEvent event)
  {
    addRacInstPopup.cancel();
  }  

  /**
   * The bean reports how many new instances the sync found. A positive count, for example 2, is
   * formatted as the string "2" into the found message, and zero or below shows the none-found
   * message. Both appear as information dialogs.
   */
  public void syncRacInstances(ActionEvent event)
  {
    int noOfNewRacInstancesFound = backingBean.syncRacInstances();
    ResourceBundle resourceBundle  = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                                                              NLSUtil.getClientLocale());
    if(noOfNewRacInstancesFound > 0)
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", MessageFormat.format(resourceBundle.getString("RAC_INSTS_FOUND_SYNC_INFO_MSG"),
                                                                                           new Object[] {String.valueOf(noOfNewRacInstancesFound)}), true);
    else
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", resourceBundle.getString("NO_RAC_INSTS_FOUND_SYNC_INFO_MSG"), true);
  }
  
  //pdb related  
  public void addPdb(ActionEvent event) 
  {
    // The new PDB name appends "_pdb_" and the current PDB count plus one, so target "db1" with
    // two PDBs yields "db1_pdb_3". The number is raised until the name is not already in use.
    int pdbIndex = backingBean.getPluggableDbs().values().size() + 1;
    String newPdbTargetName = backingBean.getTargetName() + "_pdb_" + pdbIndex;
    while (backingBean.getPluggableDbs().containsKey(newPdbTargetName))
      newPdbTargetName = backingBean.getTargetName() + "_pdb_" + (++pdbIndex);
    // The PDB is created with type "oracle_pdb" and blank Name and ServiceName properties, to be
    // filled in later. Its key matches its target name, which is how removePdb finds it.
    PDBTargetEntity newPdb = new PDBTargetEntity(new TargetInstance("oracle_pdb", newPdbTargetName));
    newPdb.addProperty("Name", "");
    newPdb.addProperty("ServiceName", "");
    backingBean.getPluggableDbs().put(newPdbTargetName, newPdb);
  }
  
  /**
   * Removal is by the target name of the bean's selected PDB, so pdbTableSelectionListener must
   * have set a selection first.
   */
  public void removePdb(ActionEvent event)
  {
    backingBean.getPluggableDbs().remove(backingBean.getSelectedPdb().getTargetName());
  }
  /**
   * The outcome is handled inside DbTestConnectionUtil; this method neither inspects it nor checks
   * for a locked account.
   */
  public void  testConnectionPdb(ActionEvent event)
  {
    DbTestable dbTestable = new RacDbPdbManualAddTestConn();
    DbTestConnectionUtil.testConnection(dbTestable);
  }

  /**
   * Same reporting as syncRacInstances, using the PDB message keys: a positive count is formatted
   * into the found message, and otherwise the none-found message is shown.
   */
  public void syncPluggableDbs(ActionEvent event)
  {
    int noOfNewPluggableDbsFound = backingBean.syncPluggableDbs();
    ResourceBundle resourceBundle  = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                                                              NLSUtil.getClientLocale());
    if(noOfNewPluggableDbsFound > 0)
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", MessageFormat.format(resourceBundle.getString("PDBS_FOUND_SYNC_INFO_MSG"),
                                                                                           new Object[] {String.valueOf(noOfNewPluggableDbsFound)}), true);
    else
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", resourceBundle.getString("NO_PDBS_FOUND_SYNC_INFO_MSG"), true);
  }

  public void pdbTableSelectionListener(SelectionEvent se)
  {
    List tableList = TableUtilBean.getSelectedRowData(se);
    // As with instances, only a single selected row updates the selected PDB and clears the flag.
    if(tableList != null && tableList.size() == 1){
      PDBTableUIRow selectedPdbTableUIRow = (PDBTableUIRow)tableList.get(0); 
      backingBean.setSelectedPdb(selectedPdbTableUIRow.getTarget());
      setIsInvalidPdbTableRowSelected(false);
      
    }
  }
  
	 
  /**
   * Each call builds a new list, one row per RAC instance, in the order the instance map iterates
   * its keys.
   */
  public List<RacInstanceTableUIRow> getRacDbInstances()
  {
    List<RacInstanceTableUIRow> RacInstDatabaseRows = new ArrayList<RacInstanceTableUIRow>();
    for (Iterator<String> it = backingBean.getRacInstances().keySet().iterator(); it.hasNext();) 
    {
      RacInstanceTargetEntity racInstEnt = backingBean.getRacInstances().get(it.next());
      RacInstanceTableUIRow row = new RacInstanceTableUIRow(racInstEnt);
      RacInstDatabaseRows.add(row);
    }
    return RacInstDatabaseRows;
  }
  
  public void setAddRacInstPopup(RichPopup addRacInstPopup)
  {
    this.addRacInstPopup = addRacInstPopup;
  }
  
  public RichPopup getAddRacInstPopup()
  {
    return addRacInstPopup;
  }

  public void setIsInvalidRacInstanceTableRowSelected(boolean isInvalidRacInstanceTableRowSelected)
  {
    this.isInvalidRacInstanceTableRowSelected = isInvalidRacInstanceTableRowSelected;
  }

  public boolean getIsInvalidRacInstanceTableRowSelected()
  {
    return isInvalidRacInstanceTableRowSelected;
  }

  public void setIsInvalidPdbTableRowSelected(boolean isInvalidPdbTableRowSelected)
  {
    this.isInvalidPdbTableRowSelected = isInvalidPdbTableRowSelected;
  }

  public boolean getIsInvalidPdbTableRowSelected()
  {
    return isInvalidPdbTableRowSelected;
  }

	public void setIsSYSDBARoleSelected(boolean isSYSDBARoleSelected)
	{
		this.isSYSDBARoleSelected = isSYSDBARoleSelected;
	}

	/**
	 * While the monitor user name is editable this reports true whatever role was chosen, so the
	 * stored flag only matters when it is not editable.
	 */
	public boolean getIsSYSDBARoleSelected()
	{
    if (oracle.sysman.db.discovery.ui.util.AdfUtil.isMonitorUserNameEditable()) return true;
		return isSYSDBARoleSelected;
	}
  
	public void setIsSYSDGRoleSelected(boolean isSYSDGRoleSelected)
	{
		this.isSYSDGRoleSelected = isSYSDGRoleSelected;
	}

	public boolean getIsSYSDGRoleSelected()
	{
    // Same override as the SYSDBA getter: an editable monitor user name forces true.
    if (oracle.sysman.db.discovery.ui.util.AdfUtil.isMonitorUserNameEditable()) return true;
		return isSYSDGRoleSelected;
	}
  
  public void setTestConnectionErrPopup(RichPopup testConnectionErrPopup)
  {
    this.testConnectionErrPopup = testConnectionErrPopup;
  }

  public RichPopup getTestConnectionErrPopup()
  {
    return testConnectionErrPopup;
  }

  /**
   * The label text comes from the DBObjectMsg bundle key "INFORMATION" in the client locale.
   */
  public String getTestConnectionErrPopupInfoStr()
  {
    ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), DBObjectMsg.class.getName());
    return dbconfigBundle.getString("INFORMATION");
  }

  public void setTestConnectionErrPopupMessage(String testConnectionErrPopupMessage)
  {
    this.testConnectionErrPopupMessage = testConnectionErrPopupMessage;
  }

  public String getTestConnectionErrPopupMessage()
  {
    return testConnectionErrPopupMessage;
  }

  public String getTestConnectionErrPopupContinueStr()
  {
    // Unlike the information label, this text comes from the DBConfigMsg bundle, key "CONTINUE".
    ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), DBConfigMsg.class.getName());
    return dbconfigBundle.getString("CONTINUE");
  }

  public void setTestConnectionErrPopupButton(RichCommandButton testConnectionErrPopupButton)
  {
    this.testConnectionErrPopupButton = testConnectionErrPopupButton;
  }

  public RichCommandButton getTestConnectionErrPopupButton()
  {
    return testConnectionErrPopupButton;
  }  
  public void setTestConnectionErrPopupCancelButton(RichCommandButton testConnectionErrPopupCancelButton)
  {
    this.testConnectionErrPopupCancelButton = testConnectionErrPopupCancelButton;
  }

  public RichCommandButton getTestConnectionErrPopupCancelButton()
  {
    return testConnectionErrPopupCancelButton;
  }

  /**
   * Overrides the value read from DBUtil at construction, which changes how removeRacInstance and
   * testConnectionRacInstance behave afterwards.
   */
  public void setShowServiceName(boolean toShow)
  {
    this.m_showServiceName = toShow;
  }

  public boolean getShowServiceName()
  {
    return m_showServiceName;
  }

}
