/*
 * Backs the pages of a wizard that builds a database system from a primary database, standby
 * databases, ASM storage and listeners. Each launch method configures the shared
 * TargetSelectorUIBean before a selector dialog opens. The matching returnFrom handler reads the
 * chosen targets into the CreateDbSysModel held in page-flow scope, then asks the train bean to
 * regenerate the tree. Table selection listeners record which tree node, storage row or standby
 * rows the next add or remove acts on, and recompute the flags that allow the add dialogs. Targets
 * are matched by name plus type throughout, and getReviewData flattens the tree into an ordered
 * review list.
 */
package oracle.sysman.db.system.ui.beans;

import java.beans.IntrospectionException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.db.system.model.beans.ASMStorageTarget;
import oracle.sysman.db.system.model.beans.CreateDbSysModel;
import oracle.sysman.db.system.model.beans.DbSystemMemTarget;
import oracle.sysman.db.system.model.beans.DbSystemTree;
import oracle.sysman.db.system.model.beans.DbTarget;
import oracle.sysman.db.system.model.beans.InstMemTarget;
import oracle.sysman.db.system.model.utils.PrimaryDbTargetFilter;
import oracle.sysman.db.system.model.utils.RacInsFilter;
import oracle.sysman.db.system.model.utils.StdbyDbTargetFilter;
import oracle.sysman.db.system.ui.CreateDbSysTrainBean;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.target.properties.TargetPropertyDef;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * View bean of the create database system flow: launches the target
 * selectors and updates the model and tree with the selected targets.
 */
public class CreateDbSystemView implements Serializable {

  /**
   * One selector bean is reused by every launch, and each launch overwrites its types, properties
   * and filters, so the last prepare call decides what the next dialog shows.
   */
  private TargetSelectorUIBean m_targetSelectorUIBean;

  public static final String REGISTERED_BEAN_NAME = "view_createDbSys";
  List<NVPair>               m_lifeCycleStatusPossibleValues = null;

  private RichTreeTable      m_treeTable                     = null;

  /**
   * Set as the search privilege so only targets the user holds this privilege on are listed; the
   * instructional text set with it tells the user so.
   */
  private static final String FULL_TARGET = "MGMT_USER.FULL_TARGET";


  /**
   * Creates the selector bean at construction, so the getter and the launch methods do not find
   * the field null unless the setter clears it.
   */
  public CreateDbSystemView() {
    m_targetSelectorUIBean = new TargetSelectorUIBean();
  }

  public void setTargetSelectorUIBean(TargetSelectorUIBean m_targetSelectorUIBean) {
    this.m_targetSelectorUIBean = m_targetSelectorUIBean;
  }

  public TargetSelectorUIBean getTargetSelectorUIBean() {
    return m_targetSelectorUIBean;
  }
  
  /**
   * Reads the model from page-flow scope on every call, so it always reflects the current flow; it
   * returns null if the flow has not stored the model, and callers dereference it directly.
   */
  public CreateDbSysModel getCreateDbSysModel() {
     Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
     return (CreateDbSysModel) pageFlowScope.get(CreateDbSysModel.REGISTERED_BEAN_NAME);    
  }

  /**
   * Looked up under the literal key "trainBean"; the train bean supplies the bundle, the event
   * mode, the creator name, the two add flags and tree regeneration.
   */
  public CreateDbSysTrainBean getCreateDbSysTrainBean() {
     Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
     return (CreateDbSysTrainBean) pageFlowScope.get("trainBean");
  }
  
  public ResourceBundle getBundle() {
    return getCreateDbSysTrainBean().getBundle();
  }
  
  /**
   * True only when the event is "Create" and the modify flag is exactly "yes"; any other value,
   * including null, gives false.
   */
  public boolean getRenderModifyPriDb() {
    CreateDbSysTrainBean trainBean = getCreateDbSysTrainBean();
    return ("Create".equals(trainBean.getEvent())) &&
           ("yes".equals(trainBean.getModifyPriDb()));
  }
  
  /**
   * True only when the event is "Edit"; "Create" or a null event gives false.
   */
  public boolean getNameEditable() {
    return ("Edit".equals(getCreateDbSysTrainBean().getEvent()));
  }

  
  /**
   * Last step of every launch: empties the filter groups, sets the instructions and privilege,
   * then publishes the parameters again. It must run after prepareTargetSelector and after any
   * hidden filters are set, because only this final publish carries the complete state. The event
   * argument is not used.
   */
  private void launchTargetSelector(ActionEvent ae) {
    List<AbstractTargetFilterGroup> filterGroups = Collections.emptyList();
    m_targetSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);
    m_targetSelectorUIBean.setInstructionalText(getBundle().getString("ONLY_TARGET_FULL_PRIV_SHOWN"));
    m_targetSelectorUIBean.getSearchBean().setTargetPrivilege(FULL_TARGET);
    TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
  }

  /**
   * Primary selector: single selection over single-instance and RAC databases, with two hidden
   * filters attached.
   */
  public void launchPriDBTargetSelector(ActionEvent ae) {
    String[] searchTypes = new String[] {
      "oracle_database",
      "rac_database"};
    prepareTargetSelector(searchTypes, true);

    List<String> props = new LinkedList<String>();
    String[] prDBArr = getCreateDbSysTrainBean().getPriDbProps();
    for(String prop : prDBArr) {
      props.add(prop);
    }
    m_targetSelectorUIBean.getSearchBean().setPropertiesToFetch(props);
    
    // Hidden filters are set only after prepareTargetSelector, because that call replaces them
    // with an empty list; reversing the order would drop these filters.
    LinkedList<AbstractTargetFilter> fgList = new LinkedList<AbstractTargetFilter>();
    fgList.add(new PrimaryDbTargetFilter());
    fgList.add(new RacInsFilter());
    m_targetSelectorUIBean.getSearchBean().setHiddenFilters(fgList);
    launchTargetSelector(ae);
  }
  
  /**
   * Copies the type array into lists and fetches the train bean's primary-database properties for
   * every selector. It sets both the searched and the choosable types, sets the selection mode and
   * resets the hidden filters to empty, so callers add their own filters afterwards. For example,
   * launchStdByTargetSelector passes two database types and false, giving multi-select.
   */
  public void prepareTargetSelector(String[] searchTypes, boolean singleSel) {
    List<String> searchList = new LinkedList<String>();
    for(String type : searchTypes) {
      searchList.add(type);
    }
    String[] prDBArr = getCreateDbSysTrainBean().getPriDbProps();
    List<String> props = new LinkedList<String>();
    for(String prop : prDBArr) {
      props.add(prop);
    }
    m_targetSelectorUIBean.getSearchBean().setPropertiesToFetch(props);
    m_targetSelectorUIBean.getSearchBean().setTargetTypes(searchList);
    m_targetSelectorUIBean.setSingleSelect(singleSel);
    m_targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(searchList);
    m_targetSelectorUIBean.getSearchBean().setHiddenFilters(new LinkedList<AbstractTargetFilter>());
    TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);    
  }

  /**
   * Adds an error message to the faces context
   * @param key of the message in the bundle
   */
  public void throwDbSysErr(String key) {
    // A null client id makes this a global page message rather than one attached to a component; a
    // key missing from the bundle makes getString throw MissingResourceException.
    FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR,  getBundle().getString(key), null);
    FacesContext.getCurrentInstance().addMessage(null, fMessage);
  }
  
  /**
   * Opens the listener selector in multi-select mode only when the train bean's add-listener flag
   * is set; otherwise it adds the SEL_ADD_LSTR_ERR error. The flag is whatever getUseAddLstrWin
   * last computed for the selected tree node.
   */
  public void launchLstrTargetSelector(ActionEvent ae) {
    if (getCreateDbSysTrainBean().isUseAddLstrWin()) {
    String[] searchTypes = new String[] {"oracle_listener"};
    prepareTargetSelector(searchTypes, false);
    launchTargetSelector(ae);
    } else {
      throwDbSysErr("SEL_ADD_LSTR_ERR");
    }
  }
  
  /**
   * Recomputes and stores the add-listener flag, so reading this getter also updates the train
   * bean. The flag is true only for a selected node with no listener name that is neither RAC nor
   * cluster ASM and has neither a parent name nor a parent type. A node nested under a parent
   * therefore gives false, and no selection gives false.
   */
  public boolean getUseAddLstrWin() { 
    CreateDbSysModel model =  getCreateDbSysModel();
    CreateDbSysTrainBean trainBean = getCreateDbSysTrainBean();
    DbSystemTree node = model.getSelTargetTreeNodeForOp();
    boolean useWin = false;
    if ((model.getSelTargetTreeNodeForOp()!=null)&&
        (node!=null)&&
        (node.getListenerName() == null) && 
        (!node.isRac()) &&
        (!node.isClusterAsm()) && 
        (node.getParentName()==null) && 
        (node.getParentType()==null)) {
      useWin = true;
    }
    trainBean.setUseAddLstrWin(useWin);
    return trainBean.isUseAddLstrWin();
  }
  
  /**
   * Sets the add-storage flag to whether a storage row is selected for the operation; like the
   * listener getter, it writes the flag into the train bean each time it is read.
   */
  public boolean getUseAddStrWin() {
    CreateDbSysModel model =  getCreateDbSysModel();
    CreateDbSysTrainBean trainBean = getCreateDbSysTrainBean();
    boolean useWin = false;
    ASMStorageTarget asm = model.getSelectedStrTgtForOp();
    if (asm!=null) {
      useWin = true;
    }
    trainBean.setUseAddStrWin(useWin);
    return trainBean.isUseAddStrWin();
  }
  
  /**
   * Returns the dialog navigation outcome only when the flag is set; a null outcome keeps the
   * current view and opens no dialog.
   */
  public String getStrLaunchAction() {
    String action = null;
    if(getCreateDbSysTrainBean().isUseAddStrWin()) {
      action = "dialog:launchTargetSelector";
    }
    return action;
  }

  public String getLstrLaunchAction() {
    String action = null;
    if(getCreateDbSysTrainBean().isUseAddLstrWin()) {
      action = "dialog:launchTargetSelector";
    }
    return action;
  }
  
  /**
   * Standby return handler. For each selected target it does one of three things. A target equal
   * to the primary by name and type is skipped with an info message. One already in the standby
   * list is skipped silently. Any other target gets the creator stamp, its DataGuardStatus as
   * role, RAC instances if it is RAC, and its listeners, then is added. The tree is regenerated
   * once after the loop.
   */
  public void returnFromStdByTargetSelector(ReturnEvent e) {
    TargetSelectorUIBean ret = (TargetSelectorUIBean)e.getReturnValue();
    CreateDbSysModel model =  getCreateDbSysModel();  
    List<TargetSelectorTarget> selTargets = ret.getSelectedTargets();
    if (selTargets!=null && selTargets.size() > 0) {
      // The model's list is changed in place, so the duplicate check also sees targets added
      // earlier in the same batch; selecting the same database twice adds it once.
      List<DbTarget> stdByDBList = model.getStandByDBs();
      for (TargetSelectorTarget tgt : selTargets) {
        DbTarget stdByDb = new DbTarget(tgt);
        // Requires a primary database to be set, since isEqualTarget dereferences its target.
        if (!isEqualTarget(model.getPrimaryDB(), stdByDb)) {
          boolean isExist = false;
          for(DbTarget existStdBy : stdByDBList) {
            if (isEqualTarget(existStdBy, stdByDb)) {
              isExist = true;
              break;
            }
          }
          if (!isExist) {
            stdByDb.setCreatedBy(getCreateDbSysTrainBean().getCreatedBy());  
            // The role is only copied when the selector returned a property map containing
            // DataGuardStatus; otherwise the role stays unset.
            Map<String,TargetProperty> propMap = tgt.getTargetProperties();
            if(propMap != null) {
              TargetProperty tgtPty = propMap.get("DataGuardStatus");
              if(tgtPty != null) {
                stdByDb.setDgRole(tgtPty.getValue());
              }
            }
            CreateDbSysTrainBean traiBean = getCreateDbSysTrainBean();
            if (traiBean.isRac(stdByDb)) {
              traiBean.populateRacInsts(stdByDb);
            }
            traiBean.populateDbLstrs(stdByDb);
            stdByDBList.add(stdByDb);  
          }
        } else {
          FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_INFO,  getBundle().getString("REM_PRI_DB_SEL"), null);
          FacesContext.getCurrentInstance().addMessage(null, fMessage);
        }
      }
      getCreateDbSysTrainBean().generateTree();
    }
    // Clears the selection on the shared bean, so a later return with nothing chosen does not
    // reprocess these targets.
    ret.setSelectedTargets(null); 
  }
  
  /**
   * Storage return handler. Only the first selected target is used, and nothing happens unless a
   * storage row is selected for the operation. The storage row names its database, and the handler
   * checks the primary first, then each standby, stopping at the first match. The tree is
   * regenerated only when a database matched.
   */
  public void returnFromDbStrTargetSelector(ReturnEvent e) {
    TargetSelectorUIBean ret = (TargetSelectorUIBean)e.getReturnValue();
    boolean isMatch = false;
    List<TargetSelectorTarget> selTargets = ret.getSelectedTargets();
    if (selTargets != null && selTargets.size() > 0) {
      CreateDbSysModel model = getCreateDbSysModel();
      ASMStorageTarget asmTgt = model.getSelectedStrTgtForOp();
      if (asmTgt!=null) {
        DbTarget priDb = model.getPrimaryDB();
        isMatch = updateStr(priDb, asmTgt, selTargets.get(0));
        if (!isMatch) {
          List<DbTarget> stdByList=model.getStandByDBs();
          for (DbTarget stdByTgt : stdByList) { 
            if (updateStr(stdByTgt, asmTgt, selTargets.get(0))) {
              isMatch = true;
              break;
            }   
          }
          model.setStandByDBs(stdByList);
        } else {
          model.setPrimaryDB(priDb);
        }
        if(isMatch) {
          getCreateDbSysTrainBean().generateTree();
        }
      }
    }
  }
  
  /**
   * When dbTgt is the database the storage row belongs to, this replaces its storage with a new
   * ASM target built from the selection, stamped with the creator and detailed by the train bean.
   * An osm_cluster selection is marked as cluster ASM, which makes later listener operations
   * descend into its instances. Returns whether dbTgt matched.
   */
  private boolean updateStr(DbTarget dbTgt, ASMStorageTarget worTgt, TargetSelectorTarget selTgt) {
    boolean isMatch = false;
    if(isEqualTarget(dbTgt, worTgt)) {
      isMatch = true;
      ASMStorageTarget asm =  new ASMStorageTarget(selTgt);
      CreateDbSysTrainBean trainBean = getCreateDbSysTrainBean();
      asm.setCreatedBy(trainBean.getCreatedBy());
      if ("osm_cluster".equals(selTgt.getTargetType())) {
        asm.setClusterAsm(true);
      }
      trainBean.populateSelStrDetails(asm);
      dbTgt.setDbStorage(asm);
      dbTgt.setStrExist(true);
    }
    return isMatch;
  }
  
  /**
   * Every isEqualTarget overload compares target name and type with String.equals called on the
   * first argument's values. Those must therefore be non-null, while a null on the second side
   * just gives false. The overloads differ only in where each side's name and type are read.
   */
  public boolean isEqualTarget(DbSystemMemTarget tgt1, DbSystemMemTarget tgt2) 
  {
    boolean isEqual = false;
    if ((tgt1.getTargetName().equals(tgt2.getTargetName())) &&
      (tgt1.getTargetType().equals(tgt2.getTargetType())))
    {
      isEqual = true;
    }
    return isEqual;
  }
  
  public boolean isEqualTarget(DbSystemMemTarget tgt1, InstMemTarget tgt2) 
  {
    boolean isEqual = false;
    if ((tgt1.getTargetName().equals(tgt2.getTarget().getTargetName())) &&
      (tgt1.getTargetType().equals(tgt2.getTarget().getTargetType())))
    {
      isEqual = true;
    }
    return isEqual; 
  }
  
  public boolean isEqualTarget(InstMemTarget tgt1, DbSystemTree tgt2) 
  {
    boolean isEqual = false;
    if ((tgt1.getTarget().getTargetName().equals(tgt2.getTargetName())) &&
      (tgt1.getTarget().getTargetType().equals(tgt2.getTargetType())))
    {
      isEqual = true;
    }
    return isEqual; 
  }
  
  public boolean isEqualTarget(DbTarget tgt1, DbTarget tgt2) 
  {
    boolean isEqual = false;
    if ((tgt1.getTarget().getTargetName().equals(tgt2.getTarget().getTargetName())) &&
      (tgt1.getTarget().getTargetType().equals(tgt2.getTarget().getTargetType())))
    {
      isEqual = true;
    }
    return isEqual;
  }
  
  /**
   * Compares the database against the storage row's database name and type, which identifies the
   * database that owns the storage, not the ASM target itself.
   */
  public boolean isEqualTarget(DbTarget tgt1, ASMStorageTarget tgt2) 
  {
    boolean isEqual = false;
    if ((tgt1.getTarget().getTargetName().equals(tgt2.getDbName())) &&
        (tgt1.getTarget().getTargetType().equals(tgt2.getDbType())))
    {
      isEqual = true;
    }
    return isEqual;
  }
  
  public boolean isEqualTarget(DbTarget tgt1, TargetSelectorTarget tgt2) 
  {
    boolean isEqual = false;
    if ((tgt1.getTarget().getTargetName().equals(tgt2.getTargetName())) &&
        (tgt1.getTarget().getTargetType().equals(tgt2.getTargetType())))
    {
      isEqual = true;
    }
    return isEqual;
  }
  
  public boolean isEqualTarget(TargetSelectorTarget tgt1, TargetSelectorTarget tgt2) 
  {
    boolean isEqual = false;
    if ((tgt1.getTargetName().equals(tgt2.getTargetName())) &&
        (tgt1.getTargetType().equals(tgt2.getTargetType())))
    {
      isEqual = true;
    }
    return isEqual; 
  }
  
  public boolean isEqualTarget(DbTarget tgt1, DbSystemTree tgt2) 
  {
    boolean isEqual = false;
    if ((tgt1.getTarget().getTargetName().equals(tgt2.getTargetName())) &&
        (tgt1.getTarget().getTargetType().equals(tgt2.getTargetType())))
    {
      isEqual = true;
    }
    return isEqual; 
  }
  
  /**
   * Each parent overload compares a target with the tree node's parent name and type, and is used
   * to find the owner of a nested listener node being removed.
   */
  public boolean isEqualParentTarget(DbTarget tgt1, DbSystemTree tgt2) 
  {
    boolean isEqual = false;
    if ((tgt1.getTarget().getTargetName().equals(tgt2.getParentName())) &&
        (tgt1.getTarget().getTargetType().equals(tgt2.getParentType())))
    {
      isEqual = true;
    }
    return isEqual; 
  }
  
  public boolean isEqualParentTarget(InstMemTarget tgt1, DbSystemTree tgt2) 
  {
    boolean isEqual = false;
    if ((tgt1.getTarget().getTargetName().equals(tgt2.getParentName())) &&
        (tgt1.getTarget().getTargetType().equals(tgt2.getParentType())))
    {
      isEqual = true;
    }
    return isEqual; 
  }
  
  public boolean isEqualParentTarget(ASMStorageTarget tgt1, DbSystemTree tgt2) 
  {
    boolean isEqual = false;
    if ((tgt1.getTarget().getTargetName().equals(tgt2.getParentName())) &&
        (tgt1.getTarget().getTargetType().equals(tgt2.getParentType())))
    {
      isEqual = true;
    }
    return isEqual; 
  }
  
  /**
   * Adds dbTgt to tgt's listeners unless one with the same name and type is already there,
   * stamping the creator on it. Returns true only when something was added. For example, adding
   * listener L1 to an instance that already lists L1 returns false and leaves the list unchanged.
   * With add false nothing changes and false is returned.
   */
  private boolean manipulateModel(InstMemTarget tgt, DbSystemMemTarget dbTgt, boolean add)
  {
    boolean isOP = false;
    
    if (add) {
      List<DbSystemMemTarget> lsts = tgt.getListeners();
      boolean isDup=false;
      for (DbSystemMemTarget lstr : lsts) {
        if(isEqualTarget(lstr, dbTgt)) {
          isDup = true;
          break;
        }
      }
      if (!isDup) {
        tgt.getListeners().add(dbTgt);
        dbTgt.setCreatedBy(getCreateDbSysTrainBean().getCreatedBy());
        isOP = true;
      }
      return isOP;
    }
    return isOP;
  }
  
  /**
   * For a database, the add goes through an InstMemTarget wrapper so the shared duplicate-checking
   * logic can be reused, and on success the wrapper's listener list is set back onto the database.
   */
  private boolean manipulateTgtLstr(DbTarget dbTgt, DbSystemMemTarget lstrTgt, boolean isAdd) {
    boolean isOp;
    if (isAdd) {
      InstMemTarget wrapperTgt = new InstMemTarget(dbTgt);
      isOp = manipulateModel(wrapperTgt, lstrTgt, isAdd);
      if (isOp) {
        dbTgt.setListeners(wrapperTgt.getListeners());
      }
    } else {
      // Removal replaces the whole listener list with an empty one, so every listener of this
      // target goes, and the call always reports success.
      dbTgt.setListeners(new LinkedList<DbSystemMemTarget>());
      isOp = true;
    }
    return isOp;
  }
  
  private boolean manipulateTgtLstr(InstMemTarget insTgt, DbSystemMemTarget opTgt, boolean isAdd) {
    boolean isOp = false;
    if (isAdd) {
      isOp = manipulateModel(insTgt, opTgt, isAdd);
    } else {
      insTgt.setListeners(new LinkedList<DbSystemMemTarget>());
      isOp=true;
    }    
    return isOp;
  }
  
  /**
   * Tries each instance whose name and type equal the selected node and stops at the first one
   * where the operation succeeded. A matching instance whose add was a duplicate lets the loop go
   * on.
   */
  private boolean manipulateInstList(List<InstMemTarget> instMemList, DbSystemMemTarget opTgt, DbSystemTree opNode, boolean isAdd) {
    boolean isOp = false;
    for(InstMemTarget ins :instMemList) {
      if (isEqualTarget(ins, opNode)) {
        isOp=manipulateTgtLstr(ins, opTgt, isAdd);
        if (isOp) {
          break;
        }
      }
    }
    return isOp;
  }
  
  /**
   * Applies the operation to whichever part of this database is the selected tree node, trying in
   * order and stopping at the first success. The order is the database itself (non-RAC only), then
   * its RAC instances, then its storage. For storage, cluster ASM is handled through its instances
   * and other ASM targets are matched directly. Example: the node is an instance of the cluster
   * storage of a standby, so the primary fails all three steps and the standby's storage instances
   * match. Requires a selected node.
   */
  private boolean manipulateMatcDbOrStr(DbTarget dbTgt, DbSystemMemTarget opTgt, boolean isAdd) {
    boolean isOp = false;
    CreateDbSysModel model = getCreateDbSysModel();
    DbSystemTree opNode = model.getSelTargetTreeNodeForOp();
    if (!dbTgt.isRac()&&(isEqualTarget(dbTgt, opNode))) {
      isOp=manipulateTgtLstr(dbTgt, opTgt, isAdd);
    }
    if(!isOp) {
      if (dbTgt.isRac()) {
        List<InstMemTarget> racInstList = dbTgt.getRacInsts();
        isOp = manipulateInstList(racInstList, opTgt, opNode, isAdd);
      }
      if(!isOp) {
        if (dbTgt.isStrExist()) {
          ASMStorageTarget asmTgt = dbTgt.getDbStorage();
           if (asmTgt.isClusterAsm()) {
             List<InstMemTarget> asminstList = asmTgt.getAsmInsts();
             isOp = manipulateInstList(asminstList, opTgt, opNode, isAdd);
           } else {
           if (isEqualTarget(asmTgt, opNode)) {
             isOp=manipulateTgtLstr(asmTgt, opTgt, isAdd);
           }
          }
        }
      }
    }
    return isOp;
  }
  
  /**
   * Builds a listener member from the selector target's name, display name, type and host. It
   * applies the member to the primary, then to each standby until one succeeds. On removal the
   * member's value is not compared, since the remove paths clear the selected node's whole
   * listener list.
   */
  public boolean updateModel(TargetSelectorTarget target, boolean isAdd) {
    boolean isOp = false;
    CreateDbSysModel model = getCreateDbSysModel();
    DbSystemMemTarget lstrTgt = new DbSystemMemTarget(target.getTargetName(), target.getDisplayName(), target.getTargetType(), target.getHostName());
    //If Primary DB Matches
    DbTarget priTgt = model.getPrimaryDB();
    isOp = manipulateMatcDbOrStr(priTgt, lstrTgt, isAdd);    
    if (!isOp) {
      List<DbTarget> stdBys = model.getStandByDBs();
      for (DbTarget stdByTgt : stdBys) {
        isOp = manipulateMatcDbOrStr(stdByTgt, lstrTgt, isAdd);
        if (isOp) {
          break;
        }
      }
    }    
    return isOp;
  }
  
  /**
   * Runs updateModel for every target, even after a success, and returns true if any of them
   * succeeded. For example, three listeners of which two are duplicates still return true.
   */
  public boolean updateModelLstr(List<TargetSelectorTarget> targets, boolean add) {
    boolean isOp = false;    
    for (TargetSelectorTarget tgt : targets) {
      if (updateModel(tgt, add)) {
         if (!isOp) {
           isOp=true;
         }
      }
    }
    return isOp;
  }
  
  /**
   * Adds every selected listener to the selected tree node and regenerates the tree only when at
   * least one was actually added.
   */
  public void returnFromLstrTargetSelector(ReturnEvent e) {
    TargetSelectorUIBean ret = (TargetSelectorUIBean)e.getReturnValue();
    List<TargetSelectorTarget> selTargets = ret.getSelectedTargets();
    if (selTargets != null && selTargets.size() > 0) {
      if(updateModelLstr(selTargets, true)) {
        getCreateDbSysTrainBean().generateTree();
      }      
    }
  }
  
  /**
   * Built fresh on each call from the model's current tree list, so it reflects the latest
   * generateTree. "children" is the child property and "targetName" supplies the row keys.
   */
  public TreeModel getTree() throws IntrospectionException 
  {
      DbSysRowKeyPropertyTreeModel tree = new DbSysRowKeyPropertyTreeModel(getCreateDbSysModel().getDbSysTree(), "children", "targetName");
      return tree;
  }
  
  /**
   * Stores the first selected target as the primary. In Edit mode it returns before naming, so an
   * existing system name is kept. Otherwise it proposes the target name plus "_sys", for example
   * "orcl" gives "orcl_sys", and a null or empty name sets an empty string. This naming runs even
   * with no selection, using the existing primary, which must then be set.
   */
  public void returnFromPriDBTargetSelector(ReturnEvent e) {
    TargetSelectorUIBean ret = (TargetSelectorUIBean)e.getReturnValue();
    CreateDbSysModel model =  getCreateDbSysModel();  
    List<TargetSelectorTarget> selTargets = ret.getSelectedTargets();
    if (selTargets != null && selTargets.size() > 0) {
      model.setPrimaryDB(new DbTarget(selTargets.get(0)));
    }
    CreateDbSysTrainBean trainBean = getCreateDbSysTrainBean();
    if ("Edit".equals(trainBean.getEvent())) {
      return;
    }
    DbTarget priTgt = model.getPrimaryDB();
    String tName = priTgt.getTarget().getTargetName();
    String dbSysName="";
    if (tName!=null&&!tName.equals(""))
    {
      dbSysName = tName + "_sys";
      trainBean.setTarget(dbSysName);
    } else {
      trainBean.setTarget(dbSysName);
    }
  }
     
  public List<DbTarget>  getSelStandByDBs() {
    CreateDbSysModel model =  getCreateDbSysModel();  
    List<DbTarget> selTargets = model.getStandByDBs();
    return selTargets;
  }
  
  /**
   * Requires the model's standby list to be non-null; an empty list gives 0.
   */
  public int getSelStandByDBsSize() {
    CreateDbSysModel model =  getCreateDbSysModel();  
    List<DbTarget> selTargets = model.getStandByDBs();
    return selTargets.size();
  }

  public int getAllStorageSize() {
    CreateDbSysModel model =  getCreateDbSysModel();  
    return model.getAllStorage().size();
  }

  /**
   * Standby selector: multi-select over single-instance and RAC databases; its hidden filters
   * replace the empty list that prepareTargetSelector sets.
   */
  public void launchStdByTargetSelector(ActionEvent ae) {
    String[] searchTypes = new String[] {
      "oracle_database",
      "rac_database"};
    prepareTargetSelector(searchTypes, false);    
    LinkedList<AbstractTargetFilter> fgList = new LinkedList<AbstractTargetFilter>();
    fgList.add(new StdbyDbTargetFilter());fgList.add(new RacInsFilter());
    m_targetSelectorUIBean.getSearchBean().setHiddenFilters(fgList);
    launchTargetSelector(ae);
  }

  /**
   * Opens only when a storage row is selected and otherwise adds an error message. Single
   * selection covers ASM instance and ASM cluster types, matching the return handler, which uses
   * only the first target.
   */
  public void launchDbStrTargetSelector(ActionEvent ae) {
     CreateDbSysModel model =  getCreateDbSysModel();  
     ASMStorageTarget strTgt = model.getSelectedStrTgtForOp();
     if (strTgt == null) {
        FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, getBundle().getString("SEL_DB_TO_ADD_STR"), null);
        FacesContext.getCurrentInstance().addMessage(null, fMessage);        
     } else {
       String[] searchTypes = new String[] {"osm_instance", "osm_cluster"};
       prepareTargetSelector(searchTypes, true);
       launchTargetSelector(ae);
     }
  }
  
  /**
   * Removes every standby whose name and type equal any selected standby, changing the model's
   * list in place, then regenerates the tree. When no standby is selected it adds the
   * NO_STD_BY_SEL error instead. The tree table is cleared first.
   */
  public void removeStdByTargets(ActionEvent ae) {
    clearTreeTable();
    CreateDbSysModel model =  getCreateDbSysModel();  
    List<DbTarget> stdBys = model.getStandByDBs();
    List<DbTarget> stdBysToDelete = model.getSelectedStdBysForOp();
    if(stdBysToDelete!=null && stdBysToDelete.size() > 0) {
      // Example: with list [A, B, C] and selection {A, B}, i=0 removes A and steps back to -1. The
      // loop then re-reads index 0, now B, and removes it as well, leaving [C].
      for(int i=0; i<stdBys.size(); i++) {
        for (DbTarget selStdBy : stdBysToDelete) {
          if(isEqualTarget(stdBys.get(i), selStdBy)) {
            stdBys.remove(i);
            // the next element has shifted into index i
            i--;
            break;
          }
        }
      }
      getCreateDbSysTrainBean().generateTree();
    } else {
      throwDbSysErr("NO_STD_BY_SEL"); 
    }
  }

  /**
   * Searches all databases for the one the selected storage row names. It resets that database's
   * storage to an empty ASM target and clears the flag, but only if storage exists. Only the first
   * match is changed, and the tree is regenerated only when storage was actually removed.
   */
  public void removeStrTargets(ActionEvent ae) {
    clearTreeTable();
    CreateDbSysModel model =  getCreateDbSysModel();  
    ASMStorageTarget tgtToDelete = model.getSelectedStrTgtForOp();
    if(tgtToDelete != null) {
      List<DbTarget> allDbs = model.getAllDBs();
      for (DbTarget dbTgt : allDbs) {
        if (isEqualTarget(dbTgt, tgtToDelete)) {
          if (dbTgt.isStrExist()) {
            dbTgt.setDbStorage(new ASMStorageTarget());
            dbTgt.setStrExist(false);
            getCreateDbSysTrainBean().generateTree();
            break;
          }
        }
      }
    } else {
      throwDbSysErr("SEL_DB_TO_REM_STR"); 
    }
  }
  
  /**
   * Clears expanded and selected row keys and repaints the table, so keys of rows about to change
   * are not kept. Requires the table to have been bound through setTreeTable; the field is null
   * until then.
   */
  private void clearTreeTable() {
     m_treeTable.getDisclosedRowKeys().clear();
     m_treeTable.getSelectedRowKeys().clear();
     RequestContext.getCurrentInstance().addPartialTarget(m_treeTable);
  }
  
  /**
   * Removes listeners according to the selected node. No node, or a RAC or cluster ASM node, gives
   * an error. A top-level node has its entire listener list cleared through updateModel. Any other
   * node is a listener nested under a parent; its owner is searched in the primary, then the
   * standbys, and only that listener is deleted. The tree is regenerated only if something
   * changed.
   */
  public void removeLstrTargets(ActionEvent ae) {
    clearTreeTable();
    CreateDbSysModel model =  getCreateDbSysModel();  
    DbSystemTree delTreeNode = model.getSelTargetTreeNodeForOp();
    boolean isOp = false;
    if(delTreeNode == null) {
      throwDbSysErr("SEL_TO_REM_LSTR");
    }  else if (delTreeNode.isClusterAsm() || delTreeNode.isRac())  {
      throwDbSysErr("SEL_REM_LSTR_ERR");
    } else if ((delTreeNode.getParentName()==null) && (delTreeNode.getParentType()==null)) {
      // Only name, display name and type are copied; the remove path of updateModel does not read
      // the listener it is given.
      TargetSelectorTarget tgt = new TargetSelectorTarget();
      tgt.setTargetName(delTreeNode.getTargetName());
      tgt.setDisplayName(delTreeNode.getDisplayName());
      tgt.setTargetType(delTreeNode.getTargetType());
      isOp=updateModel(tgt, false);
    } else {
        DbTarget priDb =  model.getPrimaryDB();
        isOp=removeLstrFromModel(priDb);
        if (!isOp) {
          List<DbTarget> stByList = model.getStandByDBs();
          for(DbTarget tgt : stByList) {
            isOp=removeLstrFromModel(tgt);
            if(isOp) {
              break;
            }
          }
       }
     }
  if(isOp) {
    getCreateDbSysTrainBean().generateTree();
  }
 }
  
  /**
   * Finds the owner of the selected node by parent name and type, trying the database, its RAC
   * instances, then its storage (cluster instances, or the ASM target itself). Only the first
   * match is used, and only one matching listener is deleted through delMatchLstr. Returns true
   * when an owner was found, even if no listener in its list matched.
   */
  public boolean removeLstrFromModel(DbTarget dbTgt) {
    boolean isLstrMatch = false;
    CreateDbSysModel model = getCreateDbSysModel();
    DbSystemTree delTreeNode = model.getSelTargetTreeNodeForOp();
    if (isEqualParentTarget(dbTgt, delTreeNode)) {
            manipulateModelForLstr(dbTgt, delTreeNode);
            isLstrMatch = true;
    }
    if (!isLstrMatch && dbTgt.isRac()) {
      List<InstMemTarget> racInstList = dbTgt.getRacInsts();
      for(InstMemTarget insMem :racInstList) {
        if(isEqualParentTarget(insMem, delTreeNode)) {
          manipulateModelForLstr(insMem, delTreeNode);
          isLstrMatch = true;
          break;
        }
      }
    }
    if(!isLstrMatch && dbTgt.isStrExist()) {
      ASMStorageTarget asm = dbTgt.getDbStorage();
       if (asm.isClusterAsm()) {
           List<InstMemTarget> asmInst = asm.getAsmInsts();
           for(InstMemTarget insMem :asmInst) {
             if(isEqualParentTarget(insMem, delTreeNode)) {
               manipulateModelForLstr(insMem, delTreeNode);
               isLstrMatch = true;
               break;
             }
           }
        } else if (isEqualParentTarget(asm, delTreeNode)) {
            List<DbSystemMemTarget> lstrList = asm.getListeners();
            asm.setListeners(delMatchLstr(lstrList, delTreeNode));
            dbTgt.setDbStorage(asm);
            isLstrMatch = true;
        }
    }  
    return isLstrMatch;
  }
  
  /**
   * Both overloads delete the node's listener from the owner's list and set the resulting list
   * back on the owner.
   */
  private void manipulateModelForLstr(InstMemTarget asm, DbSystemTree delTreeNode)
  {   
    List<DbSystemMemTarget> lstrList = asm.getListeners();
     asm.setListeners(delMatchLstr(lstrList, delTreeNode));
  }
   
  private void manipulateModelForLstr(DbTarget dbSysTgt, DbSystemTree delTreeNode)
  {   
    List<DbSystemMemTarget> lstrList = dbSysTgt.getListeners();
    dbSysTgt.setListeners(delMatchLstr(lstrList, delTreeNode));
  }

  /**
   * Scans for the first entry with the node's name and type and removes only that one; the list is
   * changed in place and also returned. Example: [L1, L2, L1] with node L1 gives [L2, L1]. An
   * empty list or no match is returned unchanged, and the node's name and type must be non-null.
   */
  public List<DbSystemMemTarget> delMatchLstr(List<DbSystemMemTarget> lstrList, DbSystemTree delTreeNode) {
    String tgtName = delTreeNode.getTargetName();
    String tgtType = delTreeNode.getTargetType();
    int index = -1;
    int size = lstrList.size();
    for (int i = 0; i < size; i++) {
      DbSystemMemTarget tgt = lstrList.get(i);
      if(tgtName.equals(tgt.getTargetName()) && 
         (tgtType.equals(tgt.getTargetType()))) {
        index = i;
        break;
      }
    }
    if (index > -1) {
      lstrList.remove(index);
    }
    return lstrList;
  }
  
  /**
   * Stores the selected key set in the train bean and positions the table on the first selected
   * key only, to read its row. That row becomes the node for the next operation, and the
   * add-listener flag is recomputed. With nothing selected, the previous node stays.
   */
  public void tableSelLstr(SelectionEvent event) {
    RichTreeTable richTable = (RichTreeTable)event.getSource();
    RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
    getCreateDbSysTrainBean().setTreeTableKeySet(selectedRowKeys);
    Iterator i = selectedRowKeys.iterator();
    if (i.hasNext()) {
        Object rowKey = i.next();
        richTable.setRowKey(rowKey);
        DbSystemTree row = (DbSystemTree)richTable.getRowData();
        CreateDbSysModel model = getCreateDbSysModel();
        model.setSelTargetTreeNodeForOp(row);
        getUseAddLstrWin();
    }
  }
  
  /**
   * Walks every selected key, so with several rows selected the last one iterated becomes the
   * storage row for the operation. An empty selection keeps the previous row, and the add-storage
   * flag is recomputed afterwards.
   */
  public void tableSelStr(SelectionEvent event) {
    RichTable richTable = (RichTable)event.getSource();
    RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
    Iterator i = selectedRowKeys.iterator();
    while (i.hasNext()) {
        Object rowKey = i.next();
        richTable.setRowKey(rowKey);
        ASMStorageTarget selTgt = (ASMStorageTarget)richTable.getRowData();
        CreateDbSysModel model = getCreateDbSysModel();
        model.setSelectedStrTgtForOp(selTgt);
    }
   getUseAddStrWin();
  }
  
  /**
   * Replaces the model's standby selection with a new list holding every selected row; an empty
   * selection stores an empty list. Then it recomputes the add-storage flag from the storage
   * selection.
   */
  public void tableSelStdBy(SelectionEvent event) {
    RichTable richTable = (RichTable)event.getSource();
    RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
    Iterator i = selectedRowKeys.iterator();
    List<DbTarget>  selStdBys = new LinkedList<DbTarget>();
    while (i.hasNext()) {
        Object rowKey = i.next();
        richTable.setRowKey(rowKey);
        DbTarget selTgt = (DbTarget)richTable.getRowData();
        selStdBys.add(selTgt);
       }
    CreateDbSysModel model = getCreateDbSysModel();
    model.setSelectedStdBysForOp(selStdBys);    
    getUseAddStrWin();
  }

  public void setPrimaryDatabaseTarget(DbTarget m_primaryDatabaseTarget) {
    getCreateDbSysModel().setPrimaryDB(m_primaryDatabaseTarget);
  }
  
   public DbTarget getPrimaryDatabaseTarget() {
     return  getCreateDbSysModel().getPrimaryDB();
   }
    
   /**
    * Collects the tree's unique targets by name plus type and arranges them in a fixed order. Each
    * RAC database comes first, followed by the databases whose parent RAC name equals its name,
    * then the remaining databases. Each ASM cluster is followed by its instances, then come the
    * remaining ASM instances, then listeners. Targets of any other type are left out, and order
    * within a group follows HashMap iteration, which is not defined.
    */
   public ArrayList<DbSystemMemTarget> getReviewData(){
     CreateDbSysModel model =  getCreateDbSysModel();  
     List<DbSystemTree> treeList = model.getDbSysTree();
     HashMap<String, DbSystemMemTarget> dbSysTgtsMap = new HashMap<String, DbSystemMemTarget>();
     dbSysTgtsMap = manipulateRecurse(treeList, dbSysTgtsMap);
     Collection<DbSystemMemTarget> col = dbSysTgtsMap.values();
     Enumeration<DbSystemMemTarget> collEnum = Collections.enumeration(col);
     ArrayList<DbSystemMemTarget> arrList =  Collections.list(collEnum);
     ArrayList<DbSystemMemTarget> sortedList = new ArrayList<DbSystemMemTarget>(arrList.size());
     ArrayList<DbSystemMemTarget> racList = sortList(arrList, "rac_database");
     ArrayList<DbSystemMemTarget> dbList = sortList(arrList, "oracle_database");
     ArrayList<DbSystemMemTarget> osmClusterList = sortList(arrList, "osm_cluster");
     ArrayList<DbSystemMemTarget> asmList = sortList(arrList, "osm_instance");
     ArrayList<DbSystemMemTarget> lstrList = sortList(arrList, "oracle_listener");
     if(racList.size() > 0) {
       for (DbSystemMemTarget rac : racList) {
         sortedList.add(rac);
         List<Integer> indexList = new LinkedList<Integer>();
         int index = 0;
         for (DbSystemMemTarget racInst : dbList) {
           if (rac.getTargetName().equals(racInst.getParentRacName())) {
             sortedList.add(racInst);
             indexList.add(index);
           }
           index++;
         }
         index=0;
         // Indexes were collected in ascending order, and each removal shifts later items left by
         // one, so the count already removed is subtracted. Example: matches at 1 and 3 in [a, b,
         // c, d] remove index 1 (b), then index 2 (d), leaving [a, c]. The int loop variable makes
         // remove(int) delete by position.
         for(int i : indexList) {
           dbList.remove(i - index);
           index++;
         }
       }
     }
     if(dbList.size() > 0) {
       sortedList.addAll(dbList);
     }
     if(osmClusterList.size() > 0) {
       for (DbSystemMemTarget osm : osmClusterList) {
         sortedList.add(osm);
         List<Integer> indexList = new LinkedList<Integer>();
         int index = 0;
         for (DbSystemMemTarget asmInst : asmList) {
           if (osm.getTargetName().equals(asmInst.getParentOsmName())) {
             sortedList.add(asmInst);
             indexList.add(index);
           }
           index++;
         }
         index = 0;
         for(int i : indexList) {
           asmList.remove(i - index);
           index++;
         }
       }
     }   
     if(asmList.size() > 0) {
       sortedList.addAll(asmList);
     }
     if(lstrList.size() > 0) {
       sortedList.addAll(lstrList);
     }
     return sortedList;
   }
   
  /**
   * Returns a new list of only the entries whose type equals the given type, in input order;
   * nothing is reordered.
   */
  public ArrayList<DbSystemMemTarget> sortList(ArrayList<DbSystemMemTarget> arrList, String type) {
    ArrayList<DbSystemMemTarget> sortedList = new ArrayList<DbSystemMemTarget>();
    for (DbSystemMemTarget memTgt : arrList) { 
       if(type.equals(memTgt.getTargetType())) {
         sortedList.add(memTgt);
       }
    }
    return sortedList;
  }
   
   /**
    * Looks up the lifecycle status property, which must be defined. It returns the name of the
    * fixed-value pair whose value equals the property's current value, with a null value treated
    * as "". With no pairs, or no pair matching, the raw value is returned.
    */
   public String getLifecycleStatusNLSValue(){
    Map<String, TargetPropertyDef> targetPropertiesAsMap = getCreateDbSysModel().getTgtPropsBean().getTgtProps().getTargetPropertiesAsMap();
    TargetPropertyDef propDef = targetPropertiesAsMap.get("orcl_gtp_lifecycle_status");
    List<NVPair> lifeCycleStatusValues = propDef.getFixedValues();
    String propValue = propDef.getPropertyValue();
    propValue = (propValue==null) ? "" : propValue;
    String propNLSValue = null;
    if(lifeCycleStatusValues != null) {
      for(NVPair prop : lifeCycleStatusValues) {
        if(propValue.equals(prop.getValue())) {
          propNLSValue = prop.getName();
          break;
        }
      }
    }
    propNLSValue = (propNLSValue==null) ? propValue : propNLSValue;
    return propNLSValue;
   }
   
    /**
     * Depth-first walk that fills the map, keyed by name concatenated with type, for example "db1"
     * and "oracle_database" give "db1oracle_database". The first occurrence of a key wins, so a
     * target seen under several parents keeps the parent recorded where it was first met. An ASM
     * parent name takes precedence over a RAC parent name. The same map is changed in place and
     * returned.
     */
    private HashMap<String, DbSystemMemTarget> manipulateRecurse(List<DbSystemTree> treeList, HashMap<String, DbSystemMemTarget> DbysTgtsMap)
    {
      String tgtName;
      String disName;
      String tgtType;
      String key;
      DbSystemMemTarget ins;
      List<DbSystemTree> childList;
      for(DbSystemTree node : treeList)
      {
        tgtName=node.getTargetName();
        disName = node.getDisplayName();
        tgtType = node.getTargetType();
        key = tgtName+tgtType;
        if (!DbysTgtsMap.containsKey(key)) {
          ins = new DbSystemMemTarget(tgtName, disName, tgtType, node.getHostName());
          if(node.getParentOsmName() != null) {
            ins.setParentOsmName(node.getParentOsmName());
          } else if (node.getParentRacName() != null) {
              ins.setParentRacName(node.getParentRacName());
          }
          DbysTgtsMap.put(key, ins);
        }
        childList = node.getChildren();
        if (childList != null && childList.size() > 0) {
          DbysTgtsMap = manipulateRecurse(childList, DbysTgtsMap);
        }
      }    
      return DbysTgtsMap;
    }

  /**
   * Binds the tree table component that clearTreeTable relies on; every remove action needs it set
   * first.
   */
  public void setTreeTable(RichTreeTable m_treeTable) {
    this.m_treeTable = m_treeTable;
  }

  public RichTreeTable getTreeTable() {
    return m_treeTable;
  }
}
