/*
 * Backs the page that puts databases under protection. It configures a target selector that hides
 * databases listed by two binding iterators and those already picked, and collects the chosen
 * databases into mTargets, expanding composite groups into their database members. It keeps the
 * reserved space in step with the chosen protection policy, tracks the named database credential
 * and the VRA derived from its user, and submits the AmManageProtectedDB procedure with one target
 * entry per database. mTargets, mExcludeTargetNames, mProtectionPolicyName and the reserved-space
 * fields are shared by the selector, table, policy and submit handlers. prepareTargetSelector must
 * run before returnFromTargetSelector, because it creates the exclude list that the return path
 * appends to.
 */
package oracle.sysman.am.br.ui.protectedDb;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.output.RichOutputFormatted;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.CredentialUtils;
import oracle.sysman.am.br.ui.AdfUiUtils;
import oracle.sysman.am.br.ui.converter.ObjectNameConverter;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean.TABLE_COLUMN;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Page bean for the add-database flow. It also owns the credential, VRA and protection-policy
 * state that the submit step reads.
 */
public class AddDatabaseBean extends AbstractProtectedDatabaseOperation {


  //tableColumns which appear in table of Target Selector
  private List<TABLE_COLUMN> mStandardColumns =
    Arrays.asList(new TABLE_COLUMN[]
    {TABLE_COLUMN.TARGET_NAME, TABLE_COLUMN.TARGET_TYPE, TABLE_COLUMN.HOST_NAME,
     TABLE_COLUMN.CURRENT_STATUS,
    });

  /**
   * Holds the selector configuration and, after the dialog returns, the selected targets;
   * prepareTargetSelector replaces its search bean on every call.
   */
  private
  TargetSelectorUIBean mTargetSelectorUIBean = new TargetSelectorUIBean();

  //target types which are availble in the Target Selector
  private List<String> mTargetTypes = new ArrayList<String>();


  //Selected targets
  private ArrayList<AmDbTargetSelectorTarget> mTargets = new ArrayList<AmDbTargetSelectorTarget>();
 
  //Control the inclusion/exclusion of the custom exclude target filter
  private boolean mIncludeCustomFilters = true; 
  //Properties to be fetched for the Target Selector
  private List<String> mPropertiesToFetch = new ArrayList<String>();

  /**
   * Null until createExcludeTargetList runs; the exclude filter hides every name in it, directly
   * picked targets are appended, and removed rows take their names back out.
   */
  private
    List<String > mExcludeTargetNames = null;
  /**
   * Grantee names chosen on the page; the same array is applied to every database target at submit
   * time.
   */
  private String[]  mSelectedGranteeUser;

  /**
   * Loaded lazily by getGranteeUsers through populateGranteeUsers and then reused.
   */
  private List<String> mGranteeUsers;

  /**
   * Cache for getCredList; set back to null after a credential is saved in the dialog so the next
   * call searches again.
   */
  private List<EMCredentialInfo> mCredList = null;
  /**
   * Value of the DBUserName attribute of the current credential reference; input to the VRA
   * lookup.
   */
  private String                 mVpcUser;
  private String                 mVra;
  private String                 mCredGuid;
  /**
   * Guid of a credential saved in the dialog, held until getCredGuid adopts it; cleared each time
   * the popup is fetched.
   */
  private String                 m_newCredGuid;
  
  /**
   * Sent to the procedure as the createRAMVTargets flag.
   */
  private boolean mCreateVra = false;

  private EMCredentialInfo mCredInfo;

  /**
   * Name of the chosen policy; null until a row is selected, or until onNextButton takes row 0.
   */
  private String mProtectionPolicyName; 
  /**
   * Not read by any method in this class.
   */
  private boolean isSubmitSynchronous = true;
  private RichSelectOneChoice mCredentialChoice;
  private RichTable           mAddDatabaseTable;
  private RichTable           mProtectionPolicyTable;
  private PDbPopupControllerBean mPopupControllerBean;
  private RichCommandButton mNextButton;
  private static Logger mLogger = Logger.getLogger(AddDatabaseBean.class);
  /**
   * Message bundle resolved once per bean, using the client locale at construction time.
   */
  private ResourceBundle mResourceBundle =
        ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg",
                                  NLSUtil.getClientLocale());

  private RichCommandButton mCancelButton;
  private RichOutputFormatted mErrorTxt;
  private RichPopup           mErrorPopup;  
  /**
   * Evaluated once at construction; chooses the 2.5x reserved-space rule and the oracle_database
   * type in getCredList.
   */
  private boolean m_isDevelopmentView;
  
  /**
   * Comma-joined names of newly added databases and groups from the latest selector return.
   */
  private String mSelectedDatabases;

  /**
   * Names of the target properties the selector fetches; VERSION also keys the extra Version
   * column.
   */
  private static final String VERSION = "Version";
  private static final String DBNAME = "DBName";
  
  /**
   * Registers the three selectable types and the two fetched properties, and starts with a fresh
   * credential bean, which getCredList and the credential handlers dereference without a null
   * check.
   */
  public AddDatabaseBean() {
    super(mLogger);
    mTargetTypes.add("oracle_database");
    mTargetTypes.add("rac_database");
    mTargetTypes.add("composite");
    m_isDevelopmentView = AmBrUtil.isDevelopmentView(AdfUiUtils.getTargetNameFromEmPageContext());
    mPropertiesToFetch.add(VERSION);
    mPropertiesToFetch.add(DBNAME);
    mProtectedDbCredentialBean = new ProtectedDbCredentialBean();
  }
  
  /**
   * Rebuilds the selector search each time it is opened, so the exclude filter and the column list
   * reflect the current state.
   */
  public void prepareTargetSelector(ActionEvent ae) {
    List<AbstractTargetFilterGroup> filterGroups = Collections.emptyList();
    // Clears filter groups on the search bean the UI bean holds at this point; that bean is
    // replaced a few lines later.
    mTargetSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);
    TargetSelectorSearchBean targetSelectorSearchBean= 
      new TargetSelectorSearchBean();
    TargetSelectorExcludeFilter filter = 
      new TargetSelectorExcludeFilter();
    // The exclude list is queried only while it is null or empty; after that, names added or
    // removed by this bean are what the filter sees.
    if(mIncludeCustomFilters){
      if((mExcludeTargetNames == null) || (mExcludeTargetNames.size() == 0)){
        createExcludeTargetList();
      }
      // The filter reads mExcludeTargetNames at each accept call, so later changes to the list
      // take effect without rebuilding it.
      targetSelectorSearchBean.setHiddenFilters(Arrays.asList((AbstractTargetFilter)filter));
    }
    targetSelectorSearchBean.setTargetTypes(mTargetTypes);
    targetSelectorSearchBean.setTargetTypesToChooseFrom(mTargetTypes);
    mTargetSelectorUIBean.setSearchBean(targetSelectorSearchBean);
      
    // Must come after setSearchBean, so the properties land on the new search bean rather than the
    // replaced one.
    if((mPropertiesToFetch != null) && (mPropertiesToFetch.size() > 0)){
      mTargetSelectorUIBean.getSearchBean().setPropertiesToFetch(mPropertiesToFetch);
    }
    List<AbstractTargetSelectorColumn> columns = 
      new ArrayList<AbstractTargetSelectorColumn>();
    // For the standard list the result is Name, Type, Version, Host, Status; the Version column
    // shows the fetched Version property.
    for(TABLE_COLUMN c:mStandardColumns){
      TargetSelectorColumn col=
        new TargetSelectorColumn(c.getDisplayName(),c);
      columns.add(col);
      if(c.equals(TABLE_COLUMN.TARGET_TYPE)){
        columns.add(new PropertyTargetSelectorColumn(mResourceBundle.getString("TARGET_VERSION"), "Version"));
      }
    }
    mTargetSelectorUIBean.setColumns(columns);
    // Publishes the configured UI bean to the selector framework; call this last, once search bean
    // and columns are set.
    TargetSelectorUtils.setTargetSelectorParameters(mTargetSelectorUIBean);
  }

  public void setPropertiesToFetch(List<String> prop){
    mPropertiesToFetch = prop;
  }
  /**
   * Gets Target info from Target Selector and store in internal data.
   */  public void returnFromTargetSelector(ReturnEvent e) {
        // A null return value means the dialog gave nothing back, and the bean is left unchanged.
        TargetSelectorUIBean ret= (TargetSelectorUIBean)e.getReturnValue();
        if (ret == null) {
            return;
        }
        // need to copy TARGET attributes to our own data structure
        StringBuffer databases=null;
        // The selection is read from mTargetSelectorUIBean rather than from ret.
        List<TargetSelectorTarget> selectedTargets= getSelectedTargets();
        int len = selectedTargets != null? selectedTargets.size():0;
        if (len == 0) {
          return;
        }
        
        boolean isContained = false;
        // Each selected target is compared by GUID with every entry in mTargets, so picking the
        // same database again does not add a second row.
        for (int i = 0; i < len; i++) {
          isContained = false;
          for (int j = 0; j < mTargets.size(); j++){
            if (mTargets.get(j).getTargetGUID().equals(selectedTargets.get(i).getTargetGUID())) {
              isContained = true;
              break;
            }
          }
          if (!isContained) {
            // A composite target is not added itself; its new member databases are. The group name
            // appears in the summary only when at least one member was actually added.
            if ("composite".equals(selectedTargets.get(i).getTargetType())) {
              String groupDatabases = handleGroupTarget(selectedTargets.get(i));
              if(groupDatabases !=null && !groupDatabases.isEmpty()){
                 if(databases == null){
                    databases = new StringBuffer();
                 }
                 else{
                     databases.append(",");
                 }
                databases.append(selectedTargets.get(i).getTargetName());
              }

            }
            else {
              // A directly chosen database goes into the table, the GUID list and the exclude
              // list, so it is hidden the next time the selector opens. For example, with A
              // already present and A, B and group G (new member C) selected, B and C are added
              // and the summary becomes "B,G".
              mTargets.add(new AmDbTargetSelectorTarget(selectedTargets.get(i)));
              mSelectedTargetGuids.add(selectedTargets.get(i).getTargetGUID());
              mExcludeTargetNames.add(selectedTargets.get(i).getTargetName());
              if(databases == null){
                databases = new StringBuffer();
              }
              else{
                  databases.append(",");
              }
              databases.append(selectedTargets.get(i).getTargetName());
             }
           }

        }

        // When nothing new was added, the earlier summary string is kept.
        if(databases !=null){
           setSelectedDatabases(databases.toString());
        }
        
        // The minimum reserved space is recomputed over all current targets, then the reserved
        // space is derived from it according to the policy settings.
        mMinReservedSpace = calcLargestDBSpace(mTargets);
        setReservedSpaceBasedonPolicy();
        // Clearing the table selection and repainting the Next button matters because its disabled
        // state depends on getRowSize.
        mAddDatabaseTable.setSelectedRowKeys(null);
        AdfUtil.addPartialTarget(mAddDatabaseTable);
        AdfUtil.addPartialTarget(mNextButton);
    }

    /**
     * Autotune sets the reserved space to 0, and createDatabaseTarget then omits the reservedSpace
     * property. Otherwise the development view uses 2.5 times the minimum, and other views use
     * AmBrUtil's default.
     */
    private void setReservedSpaceBasedonPolicy() {
      // for dev view use 2.5x min space
      if( m_autotuneReservedSpace == false){
        if( m_isDevelopmentView ){
           mReservedSpace = calculateDefaultReservedSpace(mMinReservedSpace);
        }else{
           mReservedSpace = AmBrUtil.getDefaultReservedSpace(mMinReservedSpace);
        }
      }else{
           mReservedSpace = 0D;
      }
    }
    
  /**
   * Expands a group into its database members through TargetDAO and appends new ones to mTargets
   * and the GUID list, but not to the exclude list. Returns their comma-joined names, or null when
   * none were added.
   */
  private String handleGroupTarget(TargetSelectorTarget selectedTarget) {
    StringBuffer databases = null;
    if ("composite".equals(selectedTarget.getTargetType())) {
          EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();
          Connection repConn = null;
          try {
            repConn = exeContext.getConnection();
            TargetDAO targetDao = new TargetDAO();
            List<TargetSelectorTarget> dbTargetsFromGroup = targetDao.getDbTargetsFromGroup(repConn, selectedTarget.getTargetName());
            boolean isContained = false;
            for(int i = 0; i < dbTargetsFromGroup.size(); i++) {
              isContained = false;
              // Skips the member whose name equals the database target name held by the credential
              // bean.
              if( ! mProtectedDbCredentialBean.getDbTargetName().equals(dbTargetsFromGroup.get(i).getTargetName()) ) {
                for(int j = 0; j < mTargets.size(); j++) {
                  if(mTargets.get(j).getTargetGUID().equals(dbTargetsFromGroup.get(i).getTargetGUID())) {
                    isContained = true;
                    break;
                  }
                }
                // A member is skipped when its GUID is already in the table or its name is in the
                // exclude list, for example a database already in use.
                if(!isContained &&
                    !mExcludeTargetNames.contains(dbTargetsFromGroup.get(i).getTargetName()))
                {
                  mTargets.add(new AmDbTargetSelectorTarget(dbTargetsFromGroup.get(i)));
                  mSelectedTargetGuids.add(dbTargetsFromGroup.get(i).getTargetGUID());
                  if(databases == null) {
                    databases = new StringBuffer();
                  } else {
                    databases.append(",");
                  }
                  databases.append(dbTargetsFromGroup.get(i).getTargetName());
                }
              }
            }
          } catch (Exception f) {
            mLogger.severe("Exception during querying associated group target", f);
          } finally {
            try {
              // The repository connection is closed whether or not the query succeeded; a failure
              // to close is only logged.
              repConn.close();
            } catch (Exception ex) {
              mLogger.severe("Exception during closing associated group target connection", ex);
            }
          }
        }
    if (databases != null) {
      return databases.toString();
    }
    return null;
  }

  public void setSelectedDatabases(String mSelectedDatabases) {
    this.mSelectedDatabases = mSelectedDatabases;
  }

  public String getSelectedDatabases() {
    return mSelectedDatabases;
  }

  /**
   * Only the table list is cleared; exclude names and GUIDs added during this session remain.
   */
  public void onCancelButton(ActionEvent ae) {
      mTargets.clear();
      mPopupControllerBean.onCancelPopup(null);
  }

    public void setTargetSelectorUIBean(TargetSelectorUIBean targetSelectorUIBean) {
      mTargetSelectorUIBean = targetSelectorUIBean;
    }

    public TargetSelectorUIBean getTargetSelectorUIBean() {
      return mTargetSelectorUIBean;
    }

  /**
   * Returns every TABLE_COLUMN value, not just the standard columns the selector shows.
   */
  public List getTableColumns() {
      return Arrays.asList(TABLE_COLUMN.values());
  }


  //selected targets of the target selector, never null
    public List<TargetSelectorTarget> getSelectedTargets() {
        if (mTargetSelectorUIBean.getSelectedTargets() == null) {
            return Collections.<TargetSelectorTarget>emptyList();
        } else {
            return mTargetSelectorUIBean.getSelectedTargets();
        }
    }

    public int getRowSize() {
       return mTargets.size();
    }

    /**
     * An empty table yields an empty string rather than null.
     */
    public String getFirstTargetName() {
      if (mTargets != null && mTargets.size() > 0) {
        return mTargets.get(0).getTargetName();
      } else {
        return "";
      }
    }

    public ArrayList<AmDbTargetSelectorTarget> getTargets() {
      return mTargets;
    }

  public void setTargets(ArrayList<AmDbTargetSelectorTarget> targets) {
      mTargets = targets;
    }
  
    /**
     * Splits the selector's filter mask into its set single-bit values, checking 1 through 32 in
     * ascending order. This is the inverse of setSimpleSearchFilters.
     */
    public List<Integer> getSimpleSearchFilters() {
        List<Integer> ret= new ArrayList<Integer>();
        if(mTargetSelectorUIBean.hasSimpleSearchFilter(1)) {
            ret.add(Integer.valueOf(1));
        }
        if(mTargetSelectorUIBean.hasSimpleSearchFilter(2)) {
            ret.add(Integer.valueOf(2));
        }
        if(mTargetSelectorUIBean.hasSimpleSearchFilter(4)) {
            ret.add(Integer.valueOf(4));
        }
        if(mTargetSelectorUIBean.hasSimpleSearchFilter(8)) {
            ret.add(Integer.valueOf(8));
        }
        if(mTargetSelectorUIBean.hasSimpleSearchFilter(16)) {
            ret.add(Integer.valueOf(16));
        }
        if(mTargetSelectorUIBean.hasSimpleSearchFilter(32)) {
            ret.add(Integer.valueOf(32));
        }
        return ret;
  
      }
   
    public void setSimpleSearchFilters(List<Integer>filters) {
        // ORs the chosen bits into one mask: [1, 4] gives 5, and null or an empty list gives 0.
        int result= 0;
        if ( filters != null) {
            for (Integer i: filters) {
                result |= i.intValue();
            }
        }
        mTargetSelectorUIBean.setSimpleSearchFilters(result);
    }
  
    public void setTargetTypes(List<String> targetTypes) {
        mTargetTypes = targetTypes;
    }

    public List<String> getTargetTypes() {
        return mTargetTypes;
    }

    public void remove(ActionEvent ae) {
                RowKeySet rowKeySet = mAddDatabaseTable.getSelectedRowKeys();
                // The array has one slot per selected key; each is filled from the table's value
                // list before anything is removed.
                AmDbTargetSelectorTarget[] selectedArray = new AmDbTargetSelectorTarget[rowKeySet.size()];
                List<AmDbTargetSelectorTarget> fullList = (List<AmDbTargetSelectorTarget>) mAddDatabaseTable.getValue();
                int i = 0;
                for (Object facesTreeRowKey : rowKeySet) {
                    //assuming key is a integer object, cast to int
                    int index = Integer.valueOf(String.valueOf(facesTreeRowKey));
                    //Get selected row.
                    selectedArray[i] = fullList.get(index);
                    // Taking the name out of the exclude list lets the selector offer this
                    // database again.
                    mExcludeTargetNames.remove(selectedArray[i].getTargetName());
                    //Clear the selected rows of table
                    mAddDatabaseTable.clearCachedRow(index);
                    i++;
                }
                //Remove the selected row from the full data list
                for (AmDbTargetSelectorTarget data : selectedArray) {
                    mTargets.remove(data);
                }
                //Reset row selection to clear the table
                RichTable mAddDatabaseTable = this.mAddDatabaseTable;
                RichTable tableCopy = mAddDatabaseTable;
                mAddDatabaseTable.setRowSelection("multiple");
                mAddDatabaseTable.setSelectedRowKeys(null);
                // The reserved space shrinks or grows with the remaining targets, following the
                // same policy rules as when adding.
                mMinReservedSpace = calcLargestDBSpace(mTargets);
                setReservedSpaceBasedonPolicy();
                //Clean selected targets in target selector UI Bean
                mTargetSelectorUIBean.setSelectedTargets(null);
                AdfUtil.addPartialTarget(mAddDatabaseTable);
                AdfUtil.addPartialTarget(mNextButton);
    }

  /**
   * Checks the credential first, and reserved space only when the policy does not autotune. Any
   * exception stops submission and shows a single-line message in the error popup.
   */
  public void handleOkButtonPressed(ActionEvent actionEvent) {
    try{
      validateCredential();
      if(m_autotuneReservedSpace == false ){
         getValidateState(actionEvent);
      }
      // When mWarning is set, this press only resets it and nothing is submitted; submission then
      // runs through handleConfirmation.
      if (mWarning == false) {
        submitDP();
      } else  {
        mWarning = false;
      }
    } catch(Exception ex){
      mLogger.severe("Error validating inputs for Add Database", ex);
      String msg = AmBrUtil.getSingleLineExceptionMessage(ex);
      AdfUiUtils.showErrorPopup(mErrorPopup,mErrorTxt,msg);
    }  
  }

  /**
   * Only a yes outcome submits; any other outcome just logs.
   */
  public void handleConfirmation(DialogEvent event) {
    if (event.getOutcome().equals(DialogEvent.Outcome.yes)) {
      submitDP();
    }
    else {
      // close without submit
      mLogger.fine("add pdb canceled by user after warning.");
    }
  }
  
  /**
   * @param createVra the createVra to set
   */
  public void setCreateVra(boolean createVra) {
    this.mCreateVra = createVra;
  }

  /**
   * @return the createVra
   */
  public boolean isCreateVra() {
    return mCreateVra;
  }
  
  public boolean isVraEnabled() {
    return AmBrUtil.isVraEnabled();
  }

  /**
   * Fills the global variables and one database entry per target in a configuration of the latest
   * AmManageProtectedDB procedure, submits it, and reports the outcome in a message dialog.
   */
  private void submitDP() {
    String dpName = null;
    String executionId = null;
    String submissionID = null;
    try {
      EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();
      Connection repConn = exeContext.getConnection();
      ProcedureManager pm = ProcedureManagerFactory.instance(repConn).getManager();
      // A null procedure produces an error dialog naming the add-protected-databases operation,
      // and no submission happens.
      Procedure p = pm.getLatestProcedureByName("AmManageProtectedDB");
      if (p != null) {
        mLogger.fine("submitProcedure() and create the procedure configuration for Add protected DB");
        ProcedureConfiguration pc = pm.createProcedureConfiguration(p);
        ConfigData configData = pc.getConfigData();

        // set values for global variables
        // set RA admin credentials
        EMCredentialReference raAdminCredRef = null;
        
        // The recovery appliance admin credential comes from the session connection info stored
        // for the current page target.
        raAdminCredRef = SessionConnectionInfoUtils.
                      retrieveHttpSessionJdbcConnectionInfo(AdfUiUtils.getTargetNameFromEmPageContext()).
                      getAmCredential().getCredentialReference();
        
        ((ScalarValue) configData.getVar("raAdminGuid").getValue()).
            setActualValue(raAdminCredRef.getReferenceGuid()); 
        ((ScalarValue) configData.getVar("raTargetName").getValue()).
            setActualValue(AdfUiUtils.getTargetNameFromEmPageContext());

        ((ScalarValue) configData.getVar("filterEnrolled").getValue()).
            setActualValue(Boolean.toString(false));

        ((ScalarValue) configData.getVar("createRAMVTargets").getValue()).
            setActualValue(Boolean.toString(mCreateVra));
        
        // The databaseList variable receives one entry per row of mTargets.
        Variable<TargetList> databaseList = (Variable<TargetList>) configData.getVar("databaseList");
        for (int i = 0; i < mTargets.size(); i++) {
          createDatabaseTarget(pm, databaseList.getValue(), i);
        }

        // The submission is named by generateProcName.
        submissionID = pm.submitProcedure(pc, generateProcName());
        if (submissionID != null) {
          // The first execution info supplies the GUID used for the link and the name shown in the
          // confirmation.
          ArrayList<ProcedureExecutionInfo> execInfo = (ArrayList<ProcedureExecutionInfo>) pm.getExecutionInfosBySubmissionID(submissionID);
          if (execInfo != null && execInfo.size() > 0) {
            executionId = execInfo.get(0).getGUID();
            dpName = execInfo.get(0).getName();
            mLogger.fine("AddDatabaseBean:submitProcedure() procedure submitted with submissionID=" + submissionID + ",executionId=" +
                             executionId + " for DP name: " + dpName);
            buildDPConfirmationMessage(dpName, true, executionId, null);
          } 
        } else {
          buildDPConfirmationMessage(dpName, false, executionId, null);
        }
      }
      else {
        // DP  not found
        mLogger.fine("AddDatabaseBean:submitDP() procedure not found: AmManageProtectedDB");
        String message = MessageFormat.format(mResourceBundle.getString("PROCEDURE_NOT_EXIST"), mResourceBundle.getString("ADD_PROTECTED_DATABASES"));
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message, true);
      }

    } catch (Exception e) {
      mLogger.severe(e.getMessage(), e);
      try {
        buildDPConfirmationMessage(dpName, false, executionId, null);
      } catch (Exception ex) {
        mLogger.severe(e.getMessage(), ex);
      }
    }
  }
  
  /**
   * Builds the procedure target for mTargets entry i with operation ADD. Every target shares the
   * same RA user credential, policy, reserved-space settings and grantees.
   */
  private void createDatabaseTarget(ProcedureManager pm, TargetList dbTargetList, int i) throws LockedVariableException, CredentialException,
                                                                                      EMCredentialException {
    Target dbTargetItem = dbTargetList.createTarget();
    ((ScalarValue)dbTargetItem.getProperty("raTargetName")).
        setActualValue(AdfUiUtils.getTargetNameFromEmPageContext());
    ((ScalarValue)dbTargetItem.getProperty("dbTargetName")).
        setActualValue(mTargets.get(i).getTargetName());
    ((ScalarValue)dbTargetItem.getProperty("dbTargetType")).
        setActualValue(mTargets.get(i).getTargetType());
    ((ScalarValue)dbTargetItem.getProperty("operationType")).
        setActualValue("ADD");
    ((ScalarValue)dbTargetItem.getProperty("emUser")).
        setActualValue(AdfUiUtils.getCurrentLoginUser());

    // set DB user credentials 
    EMCredentialReference raUserCredRef = null;
    
    // The reference is attached both as the raUserCred credential and as its guid in raUserGuid.
    raUserCredRef =  mProtectedDbCredentialBean.getAmDbCredentialReference();
        
    dbTargetItem.addCredential("raUserCred", raUserCredRef);
    ((ScalarValue) dbTargetItem.getProperty("raUserGuid")).setActualValue(raUserCredRef.getReferenceGuid());
        
    ((ScalarValue)dbTargetItem.getProperty("protectionPolicy")).
        setActualValue(new ObjectNameConverter().getAsString(null, null, mProtectionPolicyName));
    // Reserved space is sent only when positive, as the number joined to the unit; for example
    // 10.0 with unit u gives "10.0" followed by u. A value of 0, as under autotune, leaves the
    // property unset.
    if (mReservedSpace != null && mReservedSpace > 0) {
      ((ScalarValue)dbTargetItem.getProperty("reservedSpace")).
          setActualValue((mReservedSpace + mSizeUnit));
    }
    ((ScalarValue)dbTargetItem.getProperty("autotuneReservedSpace")).
        setActualValue(Boolean.toString(m_autotuneReservedSpace));
    // The granteeNames list is filled from the selected grantees against the available grantee
    // list.
    ListValue<ScalarValue> gNames = (ListValue<ScalarValue>)dbTargetItem.getProperty("granteeNames");
    addGranteeUserName(pm, gNames, mSelectedGranteeUser, mGranteeUsers);

    // The item is added to the list only after all its properties are set.
    dbTargetList.add(dbTargetItem);  
  }

/**
 * Success needs both isSuccess and a non-empty execution id. It formats PROC_SUBMIT_SUCCESS with
 * the execution URL and job name; otherwise PROC_SUBMIT_FAILED with the job name, plus errorMsg on
 * a new line when given.
 */
public void buildDPConfirmationMessage(String jobName, boolean isSuccess, String executionID, String errorMsg) throws Exception{
        AdfUtil.MESSAGE_TYPE messageType;
        String message;
        Object args[] = null;
        if (isSuccess && executionID != null && executionID.length() > 0 ) {
            args = new Object[2];
            args[0] = AmBrUtil.getDPUrl(executionID);
            args[1] = jobName;
            message = MessageFormat.format(mResourceBundle.getString("PROC_SUBMIT_SUCCESS"), args);
            messageType = AdfUtil.MESSAGE_TYPE.CONFIRMATION;
            }
        else  {
            args = new Object[1];
            args[0] = jobName;
            message = MessageFormat.format(mResourceBundle.getString("PROC_SUBMIT_FAILED"), args);
            if(errorMsg != null && errorMsg.length() > 0) {
                message = message.concat("\n" +errorMsg);
            }
            messageType = AdfUtil.MESSAGE_TYPE.ERROR;
        }       
        // The message is passed through getMessageUrl before being shown in the modal dialog.
        message = AmBrUtil.getMessageUrl(message);
        AdfUtil.showMessageDialog(messageType, message, message, true);

    }


  public void setAddDatabaseTable(RichTable databaseTable) {
    mAddDatabaseTable = databaseTable;
  }

  public RichTable getAddDatabaseTable() {
    return mAddDatabaseTable;
  }
  
  public void setSizeUnit(String sizeUnit) {
    mSizeUnit = sizeUnit;
  }

  public String getSizeUnit() {
    return mSizeUnit;
  }

  /**
   * @param users the selected grantee users to set
   */
  public void setSelectedGranteeUser(String[] users) {
    mSelectedGranteeUser = users;
  }

  /**
   * @return the selected grantee users
   */
  public String[] getSelectedGranteeUser() {
    return mSelectedGranteeUser;
  }
  
  /**
   * Looks up the VRA under the current page target with type oracle_dblra, using the upper-cased
   * VPC user. A null user clears mVra; on a lookup failure the error is logged and the old value
   * is kept.
   */
  private void updateVra()
  {
    try
    {
      if(mVpcUser != null)
      {
        EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();
        mVra = TargetDAO.getVraFromVpcUser(exeContext.getConnection(), 
            AdfUiUtils.getTargetNameFromEmPageContext(), "oracle_dblra", mVpcUser.toUpperCase());
      }
      else
        mVra = null;
    }
    catch (DAOException e)
    {
      mLogger.severe("updateVra failed: " + e.getMessage());
    }
    catch (SQLException e)
    {
      mLogger.severe("updateVra failed: " + e.getMessage());
    }
  }
  
  /**
   * Refreshes the credential fields and the VRA on every call, then formats USE_VRA with the
   * current VRA.
   */
  public String getVraMessage()
  {
    setInternalCredValues();

    updateVra();

    Object args[] = new Object[1];
    args[0] = mVra;
    String retString = MessageFormat.format(mResourceBundle.getString("USE_VRA"), args);
    
    return retString;
  }

  
  /**
   * Clearing the pending guid when the popup opens stops getCredGuid from adopting a guid from an
   * earlier dialog.
   */
  public void popupLaunchListenerVPC(PopupFetchEvent popupFetchEvent)
  {
    mLogger.finest(popupFetchEvent.toString());
    m_newCredGuid = null;
  }
  
  /**
   * saveCredential Saved the credential information 
   * Only saves the credential if the credential reference
   * has no guid yet.
   * 
   * @return The credential guid; 
   *            Null if the credential could not be saved
   * @throws SQLException  Thrown if DB error gathering connection
   * @throws EMCredentialException  Thrown if the credential cannot be saved
   */
  private static String saveCredential(EMCredsSegmentBean credsBean) throws SQLException, EMCredentialException {
    if (credsBean == null) {
      mLogger.severe("CredentialUtils.saveCredentials: No CredsBean:");
      return null;
    }
    // A reference that already has a guid is treated as stored and its guid is returned without
    // saving again.
    String guid = credsBean.getCredentialReference(true).getReferenceGuid();
    if (guid == null) {
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      if (sc == null) {
        return null;
      }
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      if (cs == null) {
        return null;
      }
      Connection repConn = EMSecurityContext.getConnection();
  
      // The reference is saved on the security context's connection and committed at once, so the
      // new guid exists when the dropdown is rebuilt.
      guid = cs.saveCredentialReference(repConn, credsBean.getCredentialReference(true));
      repConn.commit();
    }
    return guid;
  }

  /**
   * After the credential dialog closes, saves the credential by name, reads its user and info, and
   * drops the cached list so the dropdown reloads. It then refreshes the VRA and repaints the
   * choice. Errors are logged and leave the earlier state.
   */
  public void returnFromCredsVPCDialog(DialogEvent dialogEvent)
  {
    mLogger.finest(dialogEvent.toString());

    if(mProtectedDbCredentialBean != null && mProtectedDbCredentialBean.getAmDbCredentialSegmentBean() != null) {
      mProtectedDbCredentialBean.getAmDbCredentialSegmentBean().setSearchByCredName(true);
      try
      {
        m_newCredGuid = saveCredential(mProtectedDbCredentialBean.getAmDbCredentialSegmentBean());
        mVpcUser = CredentialUtils.getAttributeValueFromCredRef(mProtectedDbCredentialBean.getAmDbCredentialReference(), "DBUserName");
        mCredInfo = getEMCredentialInfo(mProtectedDbCredentialBean.getAmDbCredentialReference());
        mCredList = null;
        updateVra();
        
        AdfUtil.addPartialTarget(mCredentialChoice);
        
      }
      catch (EMCredentialException e)
      {
        mLogger.severe("returnFromCredsVPCDialog failed: " + e.getMessage());
      }
      catch (SQLException e)
      {
        mLogger.severe("returnFromCredsVPCDialog failed: " + e.getMessage());
      }      
    }
  }
  
  public void setVra(String mVra)
  {
    // Setter needed so JSF treats this value as writable.
    this.mVra = mVra;
  }
  
  /**
   * Looks up the VRA lazily on first read, or again while it is still null.
   */
  public String getVra()
  {
    if(mVra == null)
      updateVra();
    
    return mVra;
  }
  
  /**
   * As a side effect, fills mVpcUser from the credential reference when it is not yet known; the
   * result is true.
   */
  public boolean isVpcCredSelected()
  {
    boolean bReturn = true;
    
    try
    {
      if(mVpcUser == null && mProtectedDbCredentialBean != null && mProtectedDbCredentialBean.getAmDbCredentialReference() != null) {
        mVpcUser = CredentialUtils.getAttributeValueFromCredRef(mProtectedDbCredentialBean.getAmDbCredentialReference(), "DBUserName");
        if(mVpcUser == null)
          bReturn = false;
      }
    }
    catch (EMCredentialException e)
    {
      mLogger.severe("vpcCredSelected failed: " + e.getMessage());
    }
    
    return true;
  }
  /**
   * Only name-based credential references carry credential info; any other reference, or a failed
   * read, yields null.
   */
  private EMCredentialInfo getEMCredentialInfo(EMCredentialReference credRef) {
    EMCredentialInfo retCredInfo = null;
    try {
      if(credRef instanceof EMCredentialReferenceForCredName) {
        retCredInfo = ((EMCredentialReferenceForCredName)credRef).getCredentialInfo();
      }
    } catch (EMCredentialException e) {
      e.printStackTrace();
    }
    return retCredInfo;
  }
  
  /**
   * Refreshes from the credential bean before returning the user, so the page shows the
   * reference's current DBUserName.
   */
  public String getSelectedCred()
  {
    setInternalCredValues();
    return mVpcUser;
  }
  
  /**
   * Return list of named credentials for drop down.
   * @return list of named credentials.
   */
  
  public List<EMCredentialInfo> getCredList() {
    // Each call refreshes the credential fields first; the list itself is searched only once until
    // mCredList is reset.
    setInternalCredValues();
    if (mCredList != null) {
      return mCredList;
    }
    // The empty list is cached before the search, so after a failure an empty list is returned
    // until the cache is reset.
    mCredList = new ArrayList<EMCredentialInfo> ();
    try {
      // The recovery appliance's own database is searched as rac_database, or as oracle_database
      // in the development view.
      String raDbTargetType = "rac_database";
      if(m_isDevelopmentView) {
        raDbTargetType = "oracle_database";
      }
      String raDbTargetName = TargetDAO.getDbFromDBLRAAssociation(
                                                                EMExecutionContext.
                                                                getExecutionContext().
                                                                  getConnection(),
                                                                AdfUiUtils.
                                                                getTargetNameFromEmPageContext(),
                                                                raDbTargetType);
      List<String> credTypes = new ArrayList<String> ();
      credTypes.add("DBCreds");
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      // Finds DBCreds named credentials of target scope for the associated database, usable for
      // oracle_database targets.
      mCredList =
          cs.searchNamedCredentials("TARGETS", raDbTargetName, raDbTargetType,
                                    "oracle_database",
                                    credTypes);
    } catch (SQLException e) {
        mLogger.severe("getCredList failed: "  + e.getMessage());
    } catch (EMCredentialException e) {
        mLogger.severe("getCredList failed: "  + e.getMessage());
    } catch (DAOException e) {
        mLogger.severe("getCredList failed: "  + e.getMessage());
    }
    return mCredList;
  }
  
  
  /**
   * Copies user, info and guid from the current credential reference. Without a reference, the
   * fields keep their values; errors are logged at fine level.
   */
  private void setInternalCredValues()
  {
    try
    {
      if (mProtectedDbCredentialBean.getAmDbCredentialReference() == null)
        return;
      mVpcUser = CredentialUtils.getAttributeValueFromCredRef(mProtectedDbCredentialBean.getAmDbCredentialReference(), "DBUserName");
      mCredInfo = getEMCredentialInfo(mProtectedDbCredentialBean.getAmDbCredentialReference());
      mCredGuid = mProtectedDbCredentialBean.getAmDbCredentialReference().getReferenceGuid();
    }
    catch (EMCredentialException e)
    {
      mLogger.fine("setInternalCredValues failed: " + e.getMessage());
    }
  }
  
  public void credValueChange(ValueChangeEvent valueChangeEvent) 
  {
    String newCredGuid = (String) valueChangeEvent.getNewValue();
    mLogger.fine("valueChangeEvent:new credential: " + (String) valueChangeEvent.getNewValue());
    // Acts only on a non-null guid that differs from the current one, so reselecting the same
    // credential does nothing.
    if(newCredGuid != null && (newCredGuid != null && (mCredGuid == null || !newCredGuid.equals(mCredGuid))))
    {
        mCredGuid = newCredGuid;
        try
        {
          // The chosen credential is loaded into the segment bean in edit mode before the derived
          // fields and the VRA are refreshed.
          mProtectedDbCredentialBean.getAmDbCredentialSegmentBean().setCredentialReference(CredentialUtils.getCredRef(newCredGuid), EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
          setInternalCredValues();          
          updateVra();
        }
        catch (EMCredentialException e)
        {
          mLogger.fine("credValueChange failed: " + e.getMessage());
        }
    }
  }
  
  public void setVpcUser(String mVpcUser)
  {
    // Setter needed so JSF treats this value as writable.
    this.mVpcUser = mVpcUser;
  }
  
  public String getVpcUser()
  {
    return mVpcUser;
  }
  
  public void setCredGuid(String mCredGuid)
  {
    // Setter needed so JSF treats this value as writable.
    this.mCredGuid = mCredGuid;
  }
  
  public String getCredGuid()
  {
    // When the dialog returns, the guid of a newly saved credential
    // is not set yet, so take it over from m_newCredGuid.
    if(mCredGuid == null && m_newCredGuid != null)
    {
      mCredGuid = m_newCredGuid;
      m_newCredGuid = null;
    }
    return mCredGuid;
  }
  
  /**
   * Returns the guid of the bean's current credential reference, or null when there is none or
   * reading it fails.
   */
  public String getVpcUserCredentialGuid()
  {
    String guid = null;
    try
    {
      if(mProtectedDbCredentialBean.getAmDbCredentialReference() != null)
        guid = mProtectedDbCredentialBean.getAmDbCredentialReference().getReferenceGuid();
    }
    catch (EMCredentialException e)
    {
      mLogger.severe("vpcCredSelected failed: " + e.getMessage());
    }
    return guid;
  }
  
  public void setCredentialChoice(RichSelectOneChoice mCredentialChoice)
  {
    this.mCredentialChoice = mCredentialChoice;
  }
  
  public RichSelectOneChoice getCredentialChoice()
  {
    return mCredentialChoice;
  }
  
  @Override
  public void setProtectedDbCredentialBean(ProtectedDbCredentialBean protectedDbCredentialBean) 
  { 
    mProtectedDbCredentialBean = protectedDbCredentialBean;

  }
  
  @Override
  public ProtectedDbCredentialBean getProtectedDbCredentialBean() {
    return mProtectedDbCredentialBean;
  
  }

  public void setExcludeTargetNames(List<String> targetNames) {
      mExcludeTargetNames = targetNames;
    }

  public List<String> getExcludeTargetNames() {
      return mExcludeTargetNames;
    }
   
  /**
   * Binding the Next button also selects the protection policy, provided the policy table is
   * already bound.
   */
  public void setNextButton(RichCommandButton button) {
    mNextButton = button;
    doSelectProtectionPolicy();
  }
  
  public RichCommandButton getNextButton() { 
    return mNextButton;
  }
  
  /**
   * Makes the named policy current, or the first row in range when no name is set, then derives
   * autotune from it. Nothing changes when no row matches. Autotune is read only for version
   * 21.1 and later; older versions never autotune.
   */
  private void doSelectProtectionPolicy() {
    // Without a bound policy table there is nothing to select, and the autotune state stays as it
    // is.
    if (mProtectionPolicyTable == null)
      return;
    DCBindingContainer container =
      (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding binding = container.findIteratorBinding("protectionPoliciesIterator");
    RowSetIterator iter = binding.getRowSetIterator();
    Row[] rows;
    if (mProtectionPolicyName == null) {
      rows = iter.getAllRowsInRange();
    } else {    
      rows = iter.getFilteredRows("name", mProtectionPolicyName);
    } 
    if (rows.length == 0)
      return;
    // Making the row current keeps the iterator, and so the table selection, in line with the
    // policy used for reserved space.
    iter.setCurrentRow(rows[0]);
    Row row = rows[0];
    if( m_isVerEqlOrAbove21_1 ) {
       String autotune = (String)row.getAttribute("autotuneReservedSpace");
       m_autotuneReservedSpace = "true".equalsIgnoreCase(autotune);
    }else{
       m_autotuneReservedSpace = false;
    }
    setReservedSpaceBasedonPolicy();
    AdfUtil.addPartialTarget(mProtectionPolicyTable);
    mLogger.fine("Selected protection policy name: " + mProtectionPolicyName);
  }  
  public void setProtectionPolicyTable(RichTable table) {
    mProtectionPolicyTable = table;
  }
  
  public RichTable getProtectionPolicyTable() {
    return mProtectionPolicyTable;
  }
  
  /**
   * Runs the collection model's makeCurrent first so the iterator follows the click, then reads
   * the name and autotune flag from the selected row.
   */
  public void onProtectionPolicyTableSelection(SelectionEvent selectionEvent) {

    AdfUtil.invokeEL(("#{bindings.protectionPolicies.collectionModel.makeCurrent}"),
                     new Class[]{ SelectionEvent.class },
                     new Object[]{ selectionEvent });
    RichTable tableObject = (RichTable)selectionEvent.getSource();
    Object data = tableObject.getSelectedRowData();

    JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)data;
    Row row = rowData.getRow();
    
    mProtectionPolicyName = (String)row.getAttribute("name");
    // As in doSelectProtectionPolicy, autotune comes from the row only on 21.1 or later; earlier
    // versions always turn it off.
    if( m_isVerEqlOrAbove21_1 ) {
       String autotune = (String)row.getAttribute("autotuneReservedSpace");
       m_autotuneReservedSpace = "true".equalsIgnoreCase(autotune);
    }else{
       m_autotuneReservedSpace = false;
    }
    setReservedSpaceBasedonPolicy();

  }
  
  /**
   * Next stays disabled until at least one database is listed and the policy table is bound with
   * at least one row.
   */
  public boolean isNextButtonDisabled() {
    if( getRowSize() <= 0 ) return true;
    if( mProtectionPolicyTable == null ) return true;
    int rows = mProtectionPolicyTable.getRowCount();
    if( rows <= 0 )
      return true;
    else
      return false;
  }
  
  
  /**
   * Records the database count and fills in a policy when none was chosen. For example, 1 row
   * picks row 0; 3 rows with no name pick row 0; 3 rows with a name keep that name.
   */
  public void onNextButton(ActionEvent ae) {
    mNoOfDb = mTargets.size();
    int rows = mProtectionPolicyTable.getRowCount();
    if( rows == 1  || (rows > 1 && mProtectionPolicyName == null)){
          JUCtrlHierNodeBinding data = (JUCtrlHierNodeBinding) mProtectionPolicyTable.getRowData(0);
          Row row = data.getRow();
          if (row != null) {
            mProtectionPolicyName = (String) row.getAttribute("name");
          }
    }
  }
  
  @Override
  public void setReservedSpace(Double space) {
    mReservedSpace = space;
  }

  @Override
  public Double getReservedSpace() {
    return mReservedSpace;
  }
  
  /**
   * @param granteeUsers the grantee users to set
   */
  public void setGranteeUsers(List<String> granteeUsers) {
    mGranteeUsers = granteeUsers;
  }

  
  /**
   * @return the grantee users as select items
   */
  public List<SelectItem> getGranteeUsers() {
    // Grantee users are loaded once, then converted to select items on every call.
    if(mGranteeUsers == null) {
      mGranteeUsers = populateGranteeUsers(); 
    }
    return doConvertGrantUsers(mGranteeUsers);
  }
  public void setPopupControllerBean(PDbPopupControllerBean popupControllerBean) {
    mPopupControllerBean = popupControllerBean;
    // Binding the controller resets its add-OK flag, so a new page starts as not confirmed.
    mPopupControllerBean.setAddOkButtonPressed(false);
    
  }

  public PDbPopupControllerBean getPopupControllerBean() {
    return mPopupControllerBean;
  }

    @Override
    public String getRsIntroMsg() {
        return super.getRsIntroMsg();
    }

  /**
   * Rebuilds the exclude list from the first attribute of every row of the used-targets iterator,
   * followed by the exclude-targets iterator. Both queries are re-executed, and duplicates are
   * kept.
   */
  private void createExcludeTargetList(){
 
    DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();    
    DCIteratorBinding iterBinding = 
      bc.findIteratorBinding("usedTargetDbListIterator");
    iterBinding.executeQuery();
    Row[] rows = iterBinding.getAllRowsInRange();
    mExcludeTargetNames = new ArrayList<String>();
    for (Row currentRow: rows){
      mExcludeTargetNames.add((String)currentRow.getAttribute(0));
    }
    iterBinding = 
              bc.findIteratorBinding("excludeTargetDbListIterator");
    iterBinding.executeQuery();
    Row[] excludeRows = iterBinding.getAllRowsInRange();
    for (Row currentRow: excludeRows){
     mExcludeTargetNames.add((String)currentRow.getAttribute(0));    
    }
    
  }

  /**
   * Hidden selector filter that rejects targets whose name is in the outer bean's exclude list at
   * the moment of the check.
   */
  private class TargetSelectorExcludeFilter extends AbstractJavaTargetFilter{
      
    public TargetSelectorExcludeFilter() {
    }
 
    public boolean accept(TargetSelectorTarget target){
      // A null or empty exclude list accepts every target.
      if ((mExcludeTargetNames != null) && (mExcludeTargetNames.size() > 0 )){
        return (!mExcludeTargetNames.contains(target.getTargetName()));
      } else {
        return true;
      }
    }
  }
  
  public void setProtectionPolicyName(String protectionPolicyName) {
    mProtectionPolicyName = protectionPolicyName;
  }

  public String getProtectionPolicyName() {
    return mProtectionPolicyName;
  }

  public void setCancelButton(RichCommandButton cancelButton) {
    mCancelButton = cancelButton;
  }

  public RichCommandButton getCancelButton() {
    return mCancelButton;
  }
  
  /**
   * Builds the submission name from the ADD_PROTECTED_DB prefix.
   */
  private String generateProcName() {
    return AmBrUtil.generateProcedureName("ADD_PROTECTED_DB", null, null );
  }
  

  /**
   * Returns 2.5 times the minimum, rounded to a whole number, with 0 mapped to 0. For example 4
   * gives 10.0 and 3.3 gives 8.25, then 8.255, which rounds to 8.0.
   */
  private Double  calculateDefaultReservedSpace(double reservedSpace ) {
    if( reservedSpace == 0 ) 
      return 0D;
    reservedSpace = reservedSpace * 2.5;
    return new Double ((double) Math.round(reservedSpace + 0.005));
  } 

  public void setErrorTxt(RichOutputFormatted errorTxt) {
    mErrorTxt = errorTxt;
  }

  public RichOutputFormatted getErrorTxt() {
    return mErrorTxt;
  }

  public void setErrorPopup(RichPopup errorPopup) {
    mErrorPopup = errorPopup;
  }

  public RichPopup getErrorPopup() {
    return mErrorPopup;
  }

  /**
   * Lets the page override the autotune flag that the policy selection derives.
   */
  public void setAutotuneReservedSpace(boolean autotuneReservedSpace) {
    m_autotuneReservedSpace = autotuneReservedSpace;
  }

  public boolean isAutotuneReservedSpace() {
    return m_autotuneReservedSpace;
  }
}
