/*
 * Backs a replication-server configuration dialog in which the user picks a downstream
 * oracle_dblra target and supplies credentials for it. prepareTargetSelector first calls
 * populateAmsLOV, which rebuilds the shared tgtInstanceList from a repository query. The query
 * excludes mTargetName, every downstream target already present in the replicationsIterator rows
 * and, when backup-anywhere is supported, older appliance names. That list becomes the selector's
 * only filter. returnFromTargetSelector takes the single pick, stores it as the downstream target
 * on the drill-down row bean and points the database, host and appliance credential segment beans
 * at it. The five returnFrom...CredDialog handlers either save a new credential or read a named
 * one, record its name and refresh the matching input field.
 */
package oracle.sysman.am.br.ui.replication;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.sysman.am.br.facade.replication.ReplicationDrillDownRowBean;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.util.AmBrTargetData;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.CredentialUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.ListJavaTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean.TABLE_COLUMN;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Most dialog field accessors delegate to mReplicationDrillDownRowBean, so that bean must be
 * injected before the page reads or writes those fields.
 */
public class ConfigRepServerBean
{
  //Data members for LOV for target selector in config rep dialog
  List<TargetInstance> tgtInstanceList = new ArrayList<TargetInstance>();

  /**
   * The oracle_dblra target this dialog works from: it is always added to the exclusion list, and
   * its version decides backup-anywhere support.
   */
  private String mTargetName;

  /**
   * Holder for most dialog values; a null here makes every delegating getter and setter throw.
   */
  private ReplicationDrillDownRowBean mReplicationDrillDownRowBean;

  private ReplicationBean mReplicationBean;

  private String mHostName;

  private String mportNumber;

  /**
   * Created lazily on the first target selection when nothing was injected; the two database
   * credential handlers dereference it without a null check.
   */
  private ReplicationCredentialBean mReplicationCredentialBean;

  /**
   * Segment bean for the upstream host credential, read by returnFromUpstreamHostCredDialog; it is
   * never retargeted in this class.
   */
  private EMCredsSegmentBean mHostCredentialSegmentBean;


  //New Credential handling for Config Replication Dlg
  //holds credential segment bean for Ds Host
  private EMCredsSegmentBean m_hostDsCredentialSegmentBean;
  //holds credential segment bean for Ds RA
  private EMCredsSegmentBean m_dsRaCredentialSegmentBean;
  //Upstream Host Cred name
  private String m_upstreamHostCredName = null;

  public String getUpstreamHostCredName()
  {
    return m_upstreamHostCredName;
  }

  public void setUpstreamHostCredName(String val)
  {
    this.m_upstreamHostCredName = val;
  }

  public void setUpstreamHostCredInputText(RichInputText val)
  {
    this.m_upstreamHostCredInputText = val;
  }

  public RichInputText getUpstreamHostCredInputText()
  {
    return m_upstreamHostCredInputText;
  }

  /**
   * Component re-rendered through a partial target at the end of returnFromUpstreamHostCredDialog
   * so the recorded name shows up.
   */
  private RichInputText m_upstreamHostCredInputText;

  //Downstream Db Credential name
  private String m_downstreamDbCredName = null;

  public String getDownstreamDbCredName()
  {
    return m_downstreamDbCredName;
  }

  public void setDownstreamDbCredName(String val)
  {
    this.m_downstreamDbCredName = val;
  }

  public void setDownstreamDbCredInputText(RichInputText val)
  {
    this.m_downstreamDbCredInputText = val;
  }

  public RichInputText getDownstreamDbCredInputText()
  {
    return m_downstreamDbCredInputText;
  }

  private RichInputText m_downstreamDbCredInputText;

  //upstream Db Credential name
  private String m_upstreamDbCredName = null;

  public String getUpstreamDbCredName()
  {
    return m_upstreamDbCredName;
  }

  public void setUpstreamDbCredName(String val)
  {
    this.m_upstreamDbCredName = val;
  }

  public void setUpstreamDbCredInputText(RichInputText val)
  {
    this.m_upstreamDbCredInputText = val;
  }

  public RichInputText getUpstreamDbCredInputText()
  {
    return m_upstreamDbCredInputText;
  }

  private RichInputText m_upstreamDbCredInputText;

//Downstream Host Credential name
  private String m_downstreamHostCredName = null;

  public String getDownstreamHostCredName()
  {
    return m_downstreamHostCredName;
  }

  public void setDownstreamHostCredName(String val)
  {
    this.m_downstreamHostCredName = val;
  }

  public void setDownstreamHostCredInputText(RichInputText val)
  {
    this.m_downstreamHostCredInputText = val;
  }

  public RichInputText getDownstreamHostCredInputText()
  {
    return m_downstreamHostCredInputText;
  }

  private RichInputText m_downstreamHostCredInputText;

  //Downstream RA Administrator Credential name
  private String m_downstreamRaCredName =null;

  public String getDownstreamRaCredName()
  {
    return m_downstreamRaCredName;
  }

  public void setDownstreamRaCredName(String val)
  {
    this.m_downstreamRaCredName = val;
  }

  public void setDownstreamRaCredInputText(RichInputText val)
  {
    this.m_downstreamRaCredInputText = val;
  }

  public RichInputText getDownstreamRaCredInputText()
  {
    return m_downstreamRaCredInputText;
  }

  private RichInputText m_downstreamRaCredInputText;

  //One Way and Two Way options
  private boolean m_oneWayOption ;
  /**
   * Together with m_oneWayOption this flag is kept as the opposite of the other one by both
   * setters, starting as one-way.
   */
  private boolean m_twoWayOption ;

  public boolean getOneWayOption()
  {
    return m_oneWayOption;
  }

  /**
   * Forces the two-way flag to the negation, so exactly one option is true at any time; for
   * example, setOneWayOption(false) leaves two-way true.
   */
  public void setOneWayOption(boolean val)
  {
    this.m_oneWayOption = val;
    m_twoWayOption = !m_oneWayOption;
  }

  public boolean getTwoWayOption()
  {
    return m_twoWayOption;
  }

  /**
   * Mirror of setOneWayOption: for example, setTwoWayOption(true) turns one-way off.
   */
  public void setTwoWayOption(boolean val)
  {
    this.m_twoWayOption = val;
    m_oneWayOption = !m_twoWayOption;
  }

  /**
   * Null until the first target selection, then cached for the bean's lifetime; later selections
   * reuse the first result even if they come from a different target.
   */
  private Boolean m_isDevelopmentMachine = null;

  //used for "Version" properties
  public static final String VERSION = "Version";

  private Logger mLogger = Logger.getLogger(ConfigRepServerBean.class);

  /**
   * The %s is replaced by one ? per excluded name; parameter 1 is the target type and the names
   * start at index 2.
   */
  private static final String READ_DB_TARGETS2 = "select target_name, target_type, host_name from mgmt$target where target_type=?  and target_name NOT in (%s)";

  /**
   * Messages are looked up in the client's locale, which is fixed when the bean is created.
   */
  private ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg",
                                                                    NLSUtil.getClientLocale());
  /**
   * Columns shown in the selector table, in this order.
   */
  private List<TABLE_COLUMN> mstandardColumns = Arrays.asList(TABLE_COLUMN.TARGET_NAME, TABLE_COLUMN.TARGET_TYPE,
                                                              TABLE_COLUMN.HOST_NAME,
                                                              TABLE_COLUMN.CURRENT_STATUS
  );
  
  /**
   * Shared by prepareTargetSelector, getSelectedTargets and returnFromTargetSelector; the
   * selection stored in it is cleared after each return.
   */
  private TargetSelectorUIBean mTargetSelectorUIBean = new TargetSelectorUIBean();
  private List<String> mTargetTypes = new ArrayList<String>();
  private List<String> mPropertiesToFetch = new ArrayList<String>();

  /**
   * Null means not yet computed; see getBackupAnywhereSupported.
   */
  private Boolean m_backupAnywhereSupported = null;

  /**
   * Limits the selector to oracle_dblra targets, asks for their Version property and starts in
   * one-way mode.
   */
  public ConfigRepServerBean()
  {
    mTargetTypes.add("oracle_dblra");
    // Add Version to fetched properties.
    mPropertiesToFetch.add(VERSION);
    m_oneWayOption = true;
    m_twoWayOption = false;

  }

  /**
   * Prepares the TgtSel bean and binds its page model before it is launched.
   */
  public void prepareTargetSelector(ActionEvent ae)
  {
    // Must run first: the list filter built below wraps tgtInstanceList itself, so the list has to
    // hold the current candidates before the selector opens.
    populateAmsLOV();

    // Create a filter group and its filters.
    SelectOneTargetFilterGroup myGroup = new SelectOneTargetFilterGroup();
    // This filter narrows the selector to exactly the names in tgtInstanceList.
    AbstractTargetFilter javaFilter = new ListJavaTargetFilter(tgtInstanceList);
    List<AbstractTargetFilter> usedFilterList = new ArrayList<>();
    usedFilterList.add(javaFilter);
    myGroup.setSelectedTargetFilter(javaFilter);
    List<AbstractTargetFilterGroup> filterGroups = new ArrayList<>();
    filterGroups.add(myGroup);
    // The filter group goes on the bean's current search bean; the new search bean below gets the
    // same filter as a hidden filter.
    this.mTargetSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);

    // Set search bean.
    TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
    targetSelectorSearchBean.setHiddenFilters(usedFilterList);
    targetSelectorSearchBean.setTargetTypes(this.mTargetTypes);
    // TargetTypes to choose from used for targets drop down.
    targetSelectorSearchBean.setTargetTypesToChooseFrom(this.mTargetTypes);
    this.mTargetSelectorUIBean.setSearchBean(targetSelectorSearchBean);

    // Single selection lets returnFromTargetSelector use only the first element of the result.
    this.mTargetSelectorUIBean.setSingleSelect(true);

    // Fetch properties if any.
    if (!AmBrUtil.isEmpty(this.mPropertiesToFetch))
    {
      // Skipped when the list is empty; the constructor always adds Version, so it normally runs.
      this.mTargetSelectorUIBean.getSearchBean().setPropertiesToFetch(this.mPropertiesToFetch);
    }

    // Configure the target selector to use predefined column model.
    List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
      // Each standard column becomes a selector column labelled with its own display name.
      for (TABLE_COLUMN c : mstandardColumns) {
          TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);
          columns.add(col);
      }

    // Set columns.
    this.mTargetSelectorUIBean.setColumns(columns);

    // Set target selector uibean parameters.
    TargetSelectorUtils.setTargetSelectorParameters(this.mTargetSelectorUIBean);
  }

  /**
   * Get selected targets after calling target selector,
   * @return the selected targets, or an empty list if none were selected
   */
  public List<TargetSelectorTarget> getSelectedTargets()
  {
    // Make sure to null check in case getSelectedTargets() is called before the TgtSel popup selection is made.
    if (this.mTargetSelectorUIBean.getSelectedTargets() == null)
    {
      // Returns an empty list instead of null, so callers can test emptiness without a null check.
      return Collections.<TargetSelectorTarget> emptyList();
    }

    return this.mTargetSelectorUIBean.getSelectedTargets();
  }
  
  // Set after target select page is selected/returned.
  /**
   * Get selected targets after calling target selector, this method is used in the returnListener.
   * @param e
   */
  public void returnFromTargetSelector(ReturnEvent e)
  {
    // Empty when the user cancelled or nothing was chosen; in that case only the stored selection
    // is cleared below.
    List<TargetSelectorTarget> selectedTargets = this.getSelectedTargets();

    // Validate target selected, which for single selection cannot be an empty list.
    if (!AmBrUtil.isEmpty(selectedTargets))
    {
      // Set the selected RA as the downstream target.
      String dsRaTgtName = selectedTargets.get(0).getTargetName();
      // Writes through to the drill-down row bean, which must already be set.
      setDownStreamTarget(dsRaTgtName);
      
      // create ReplicationCredentialBean.
      if (this.mReplicationCredentialBean == null)
      {
        // Built only once, with the first downstream target; later selections reuse it and only
        // retarget its segment beans below.
        this.mReplicationCredentialBean = new ReplicationCredentialBean(this.getDownStreamTarget());
      }
   
      //Database Credential segmentbean update
      AmBrTargetData amTargetData = new AmBrTargetData();

      // Asks once whether this is a development view and caches the answer, using the selected
      // appliance's name.
      if (m_isDevelopmentMachine == null)
        m_isDevelopmentMachine = AmBrUtil.isDevelopmentView(dsRaTgtName);

      try
      {
        // A development view is matched with single-instance databases, otherwise cluster
        // databases; for example, true gives "oracle_database".
        String dbTgtType = (m_isDevelopmentMachine) ? "oracle_database" :
                           "rac_database";

        // Only the first associated database of that type is used; if none is found, the database
        // credential segment keeps its old target.
        List dbList = amTargetData.getAmAssociatedTargetsByType(dsRaTgtName, "oracle_dblra", dbTgtType);
        if (!AmBrUtil.isEmpty(dbList))
        {
          String dbTgtName = (String)dbList.get(0);
          this.mReplicationCredentialBean.getAmDbCredentialSegmentBean().setTarget(dbTgtName,
                  dbTgtType);
          // Settings are applied after setTarget so the segment reflects the new target, and the
          // recorded name is cleared because it belonged to the previous target.
          this.mReplicationCredentialBean.getAmDbCredentialSegmentBean().applyInputSettings();
          //reset the holder variables
          m_downstreamDbCredName = null;
        }
      }
      catch (Exception ex)
      {
        // Each of the three credential updates has its own try, so a failure here still lets the
        // host and appliance segments be retargeted.
        this.mLogger.severe("Error updating Downstream Recovery Appliance Database Credentials: " + ex.getMessage(), ex);
      }

       //Host Credential Segment bean update
        try
        {
            //get host name for the RA target
            String dsHostName = ReplicationBean.getHostForRA(dsRaTgtName, mLogger);
            // Throws if the downstream host segment bean was never injected; the catch below logs
            // it and moves on.
            m_hostDsCredentialSegmentBean.setTarget(dsHostName,"host");

            m_hostDsCredentialSegmentBean.applyInputSettings();
            //reset the holder variables
            m_downstreamHostCredName = null;
        }
        catch (Exception ex)
        {
            this.mLogger.severe("Error updating Downstream Recovery Appliance Host credentials: " + ex.getMessage(), ex);
        }

        try
        {
            // The appliance administrator segment targets the chosen appliance itself; its stale
            // recorded name is cleared after applying.
            this.m_dsRaCredentialSegmentBean.setTarget(dsRaTgtName,"oracle_dblra");

            m_dsRaCredentialSegmentBean.applyInputSettings();
          //reset the holder variables
          m_downstreamRaCredName = null;
        }
        catch (Exception ex)
        {
            // Failures are only logged; the user sees no message for any of the three updates.
            this.mLogger.severe("Error updating Downstream Recovery Appliance Administrator Credentials: " + ex.getMessage(), ex);
        }

    }
    // Clear out selected target in the bean.
    this.mTargetSelectorUIBean.setSelectedTargets(null);

  }

  //Populate LOV list of AMs
  public void populateAmsLOV()
  {

    PreparedStatement prepStat = null;

    ResultSet resultSet = null;

    Connection connection = null;

    // Reads the page's replicationsIterator to collect targets that are already downstream
    // replicas.
    DCBindingContainer dcBindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding it = (DCIteratorBinding)dcBindings.get("replicationsIterator");
    RowSetIterator rsi = it.getRowSetIterator();
    // The loop below moves the iterator, so the current row is saved here and restored afterwards
    // to keep the page's selection.
    Row currentRow = rsi.getCurrentRow();
    tgtInstanceList.clear();
    List<String> excludedRaTargetsList = new ArrayList<String>();
    // The current target is excluded first, so the exclusion list always has at least one entry,
    // possibly null.
    excludedRaTargetsList.add(mTargetName);
    for (Row r = rsi.first(); r != null; r = rsi.next())
    {
      String downStreamTarget = (String)r.getAttribute("downStreamTarget");
      // Rows with no downstream target add nothing; duplicates are added again, which only repeats
      // a placeholder.
      if (!AmBrUtil.isEmpty(downStreamTarget)){
       excludedRaTargetsList.add(downStreamTarget);
      }
    }
    if (currentRow != null)
    {
      rsi.setCurrentRow(currentRow);
    }

    try
    {
      EmDataSource repoDataSource = EmDataSourceFactory.createRepoDataSource();

      connection = repoDataSource.getConnection();
      
      // On the first call this may query the appliance version, since the flag is computed lazily.
      if(getBackupAnywhereSupported())
      {
        //add names of older Recovery Appliance targets from the repository.
        TargetDAO.addPreBackupAnywhereRaTargetNames(connection, excludedRaTargetsList);
      }
      String excludedRaTargetsArr[]=new String[excludedRaTargetsList.size()];
      // toArray fills the presized array and returns it.
      excludedRaTargetsArr=excludedRaTargetsList.toArray(excludedRaTargetsArr);
      
      // For example, three excluded names give "?,?,?", so the clause reads NOT in (?,?,?) and the
      // names bind to indices 2 to 4.
      String sql = String.format(READ_DB_TARGETS2, preparePlaceHolders(excludedRaTargetsArr.length));
      prepStat = connection.prepareStatement(sql);
      prepStat.setString(1, "oracle_dblra");
      setValues(prepStat, excludedRaTargetsArr, 2);
      resultSet = prepStat.executeQuery();
      while (resultSet.next())
      {
        String targetName = resultSet.getString("TARGET_NAME");
        // Every row becomes an oracle_dblra instance; only the name column is read.
        TargetInstance tgt = new TargetInstance("oracle_dblra", targetName);
        // Results are appended to tgtInstanceList, which is cleared at the start of this method.
        tgtInstanceList.add(tgt);
      }
    }
    catch (Exception e)
    {
      // Any failure is logged and shown in an error dialog; tgtInstanceList keeps whatever rows
      // were added before the failure.
      this.mLogger.severe(e.getMessage(), e);
      String msg = e.getLocalizedMessage();
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
    }
    finally
    {
      // Closes the statement and result set, even on failure.
      JDBCUtil.close(prepStat, resultSet);
    }
  }
  /**
   * Builds n comma-separated question marks; the capacity 2n-1 is the exact length, e.g. n=3 gives
   * "?,?,?" of 5 chars. Zero or less gives an empty string.
   */
  private  String preparePlaceHolders(int length) {
      if(length<=0) {
          return "";
      }
      StringBuilder builder=new StringBuilder(length*2-1);
      for (int i = 0; i < length; i++) {
          if (i > 0) {
              builder.append(',');
          }
          builder.append('?');
      }
      return  builder.toString();
  }

    /**
     * Binds values[i] at index pos+i, so with pos 2 the first value goes to parameter 2, after the
     * target type.
     */
    private void setValues(PreparedStatement preparedStatement, String values[],int pos) throws SQLException {
        for (int i = 0; i < values.length; i++) {
            preparedStatement.setString(pos+i, values[i]);
        }
    }

  public void setReplicationDrillDownRowBean(ReplicationDrillDownRowBean mReplicationDrillDownRowBean)
  {
    this.mReplicationDrillDownRowBean = mReplicationDrillDownRowBean;
  }

  public ReplicationDrillDownRowBean getReplicationDrillDownRowBean()
  {
    return mReplicationDrillDownRowBean;
  }

  /**
   * Rejects a null value and any text Integer.parseInt cannot read, such as "", "12a" or a number
   * beyond int range; "-5" passes. The ValidatorException thrown for null is caught below and
   * replaced by an identical one.
   */
  public void validateMaxStreams(FacesContext facesContext, UIComponent component, Object value)
  {
    try
    {
      String inputData = (String)value;
      if (inputData == null)
      {
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                mResourceBundle.getString("NOT_VALID_VALUE"),
                                                mResourceBundle.getString("NUMERIC_VALUE_MUST_BE_GIVEN"));
        throw new ValidatorException(message);
      }
      Integer.parseInt(inputData);
    }
    catch (Exception e)
    {
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                              mResourceBundle.getString("NOT_VALID_VALUE"),
                                              mResourceBundle.getString("NUMERIC_VALUE_MUST_BE_GIVEN"));
      throw new ValidatorException(message);
    }
  }

  //Start of Config Rep dialog fields

  public void setReplicationServerName(String mReplicationServerName)
  {
    // Getters and setters from here down to the update credential read and write the injected
    // drill-down row bean, not fields of this class.
    this.mReplicationDrillDownRowBean.setReplicationServerName(mReplicationServerName);
  }

  public String getReplicationServerName()
  {
    return this.mReplicationDrillDownRowBean.getReplicationServerName();
  }

  public void setProtectionPolicyList(String mProtectionPolicyList)
  {
    this.mReplicationDrillDownRowBean.setProtectionPolicyList(mProtectionPolicyList);
  }

  public String getProtectionPolicyList()
  {
    return this.mReplicationDrillDownRowBean.getProtectionPolicyList();
  }

  public void setRepServerConnectName(String mRepServerConnectName)
  {
    this.mReplicationDrillDownRowBean.setRepServerConnectName(mRepServerConnectName);
  }

  public String getRepServerConnectName()
  {
    return this.mReplicationDrillDownRowBean.getRepServerConnectName();
  }

  public void setRepServerHttpAddress(String mRepServerHttpAddress)
  {
    this.mReplicationDrillDownRowBean.setRepServerHttpAddress(mRepServerHttpAddress);
  }

  public String getRepServerHttpAddress()
  {
    return this.mReplicationDrillDownRowBean.getRepServerHttpAddress();
  }

  public void setProxyHttpAddress(String mProxyHttpAddress)
  {
    this.mReplicationDrillDownRowBean.setProxyHttpAddress(mProxyHttpAddress);
  }

  public String getProxyHttpAddress()
  {
    return this.mReplicationDrillDownRowBean.getProxyHttpAddress();
  }

  /**
   * Proxy timeout is kept as an Integer on the row bean, so null can pass through.
   */
  public void setProxyTimeout(Integer mProxyTimeout)
  {
    this.mReplicationDrillDownRowBean.setProxyTimeout(mProxyTimeout);
  }

  public Integer getProxyTimeout()
  {
    return this.mReplicationDrillDownRowBean.getProxyTimeout();
  }

  public void setSbtLibraryName(String mSbtLibraryName)
  {
    this.mReplicationDrillDownRowBean.setSbtLibraryName(mSbtLibraryName);
  }

  public String getSbtLibraryName()
  {
    return this.mReplicationDrillDownRowBean.getSbtLibraryName();
  }

  public void setSbtLibraryParms(String mSbtLibraryParms)
  {
    this.mReplicationDrillDownRowBean.setSbtLibraryParms(mSbtLibraryParms);
  }

  public String getSbtLibraryParms()
  {
    return this.mReplicationDrillDownRowBean.getSbtLibraryParms();
  }

  public void setAttributeName(String mAttributeName)
  {
    this.mReplicationDrillDownRowBean.setAttributeName(mAttributeName);
  }

  public String getAttributeName()
  {
    return this.mReplicationDrillDownRowBean.getAttributeName();
  }

  public void setAttributeParms(String mAttributeParms)
  {
    this.mReplicationDrillDownRowBean.setAttributeParms(mAttributeParms);
  }

  public String getAttributeParms()
  {
    return this.mReplicationDrillDownRowBean.getAttributeParms();
  }

  public void setWalletPath(String mWalletPath)
  {
    this.mReplicationDrillDownRowBean.setWalletPath(mWalletPath);
  }

  public String getWalletPath()
  {
    return this.mReplicationDrillDownRowBean.getWalletPath();
  }

  public void setWalletAlias(String mWalletAlias)
  {
    this.mReplicationDrillDownRowBean.setWalletAlias(mWalletAlias);
  }

  public String getWalletAlias()
  {
    return this.mReplicationDrillDownRowBean.getWalletAlias();
  }

  /**
   * Max streams is stored as text; validateMaxStreams is the check that it parses as an int.
   */
  public void setMaxStreams(String mMaxStreams)
  {
    this.mReplicationDrillDownRowBean.setMaxStreams(mMaxStreams);
  }

  public String getMaxStreams()
  {
    return this.mReplicationDrillDownRowBean.getMaxStreams();
  }

  public void setUpdateCredential(String mUpdateCredential)
  {
    this.mReplicationDrillDownRowBean.setUpdateCredential(mUpdateCredential);
  }

  public String getUpdateCredential()
  {
    return this.mReplicationDrillDownRowBean.getUpdateCredential();
  }

  public void setReplicationCredentialBean(ReplicationCredentialBean mReplicationCredentialBean)
  {
    this.mReplicationCredentialBean = mReplicationCredentialBean;
  }

  public ReplicationCredentialBean getReplicationCredentialBean()
  {
    return mReplicationCredentialBean;
  }

  public void setHostName(String mHostName)
  {
    this.mHostName = mHostName;
  }

  public String getHostName()
  {
    return mHostName;
  }

  public void setportNumber(String mportNumber)
  {
    this.mportNumber = mportNumber;
  }

  public String getportNumber()
  {
    return mportNumber;
  }
  
 

  public void setHostCredentialSegmentBean(EMCredsSegmentBean hostCredentialSegmentBean)
  {
    this.mHostCredentialSegmentBean = hostCredentialSegmentBean;
  }

  public EMCredsSegmentBean getHostCredentialSegmentBean()
  {
    return mHostCredentialSegmentBean;
  }

  public void setHostDsCredentialSegmentBean(EMCredsSegmentBean hostDsCredentialSegmentBean)
  {
    this.m_hostDsCredentialSegmentBean = hostDsCredentialSegmentBean;
  }

  public EMCredsSegmentBean getHostDsCredentialSegmentBean()
  {
    return m_hostDsCredentialSegmentBean;
  }

  public void setDsRaCredentialSegmentBean(EMCredsSegmentBean dsRaCredentialSegmentBean)
  {
    this.m_dsRaCredentialSegmentBean = dsRaCredentialSegmentBean;
  }

  public EMCredsSegmentBean getDsRaCredentialSegmentBean()
  {
    return m_dsRaCredentialSegmentBean;
  }

  //End Config Rep dialog field methods
  public void setTargetName(String mTargetName)
  {
    this.mTargetName = mTargetName;
  }

  public String getTargetName()
  {
    return mTargetName;
  }

  public void setReplicationBean(ReplicationBean mReplicationBean)
  {
    this.mReplicationBean = mReplicationBean;
  }

  public ReplicationBean getReplicationBean()
  {
    return mReplicationBean;
  }

  /**
   * Also called by returnFromTargetSelector with the chosen appliance name.
   */
  public void setDownStreamTarget(String downStreamTarget)
  {
    this.mReplicationDrillDownRowBean.setDownStreamTarget(downStreamTarget);
  }

  public String getDownStreamTarget()
  {
    return this.mReplicationDrillDownRowBean.getDownStreamTarget();
  }

  //New Credential Handling In Config Replication Server dialog
  //Downstream Recovery Appliance Database credential handling
  public void returnFromDownstreamDbCredDialog(DialogEvent dialogEvent)
  {
    // Reads the database segment from mReplicationCredentialBean, which must exist by now, either
    // injected or created on target selection.
    EMCredsSegmentBean credSegBean =
            mReplicationCredentialBean.getAmDbCredentialSegmentBean();

    if (credSegBean != null)
    {
      String credName = null;

      try
      {
        //Get credential reference and check its type
        EMCredentialReference credRef = credSegBean.getCredentialReference();
        // A new credential is saved first; any other reference is cast to a named-credential
        // reference. A null or different reference fails here and is reported by the catch.
        boolean isNewCred = credRef instanceof EMCredentialReferenceForNewCred;

        if (isNewCred)
        {
          //This was populated with a new credName by user
          credName = ((EMCredentialReferenceForNewCred)credRef).getCredentialInfo().getCredName();

          //Save the credential
          credRef = CredentialUtils.saveCredential(credSegBean);
          //just to "Refresh"...Data is intact
          if (credRef != null)
          {
            // Puts the saved reference back in edit mode so the segment shows the stored
            // credential.
            credSegBean.setCredentialReference(credRef,
                                               EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
          }
        }
        else
        {
          //This is a credentialReferenceFromCredName
          credName = ((EMCredentialReferenceForCredName)credRef).getCredentialInfo().getCredName();
        }
        // Recorded only after a successful save or lookup; on failure the previous name stays.
        m_downstreamDbCredName = credName;
      }

      catch (Exception e)
      {
        this.mLogger.severe("Failed to save credential: " + e.getMessage(), e);
        // ERR_NEW_NAMED_CRED receives the exception's localized message as its first argument.
        String errMsg = MessageFormat.format(mResourceBundle.getString("ERR_NEW_NAMED_CRED"), e.getLocalizedMessage());
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, "");
      }
    }
    // Runs whether or not the segment existed or saving failed, so the field always re-renders.
    AdfUtil.addPartialTarget(m_downstreamDbCredInputText);
  }

  //Upstream Recovery Appliance Host credential handling
  public void returnFromUpstreamHostCredDialog(DialogEvent dialogEvent)
  {
    // Same flow as the downstream database handler, applied to the injected upstream host segment;
    // it does nothing if that segment is null.
    if (mHostCredentialSegmentBean != null)
    {
      String credName = null;

      try
      {
        //Get credential reference and check its type
        EMCredentialReference credRef = mHostCredentialSegmentBean.getCredentialReference();
        boolean isNewCred = credRef instanceof EMCredentialReferenceForNewCred;

        if (isNewCred)
        {
          //This was populated with a new credName by user
          credName = ((EMCredentialReferenceForNewCred)credRef).getCredentialInfo().getCredName();

          //Save the credential
          credRef = CredentialUtils.saveCredential(mHostCredentialSegmentBean);
          //just to "Refresh"...Data is intact
          if (credRef != null)
          {
            mHostCredentialSegmentBean.setCredentialReference(credRef,
                                                              EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
          }
        }
        else
        {
          //This is a credentialReferenceFromCredName
          credName = ((EMCredentialReferenceForCredName)credRef).getCredentialInfo().getCredName();
        }
        // Left unchanged when saving or casting throws.
        m_upstreamHostCredName = credName;
      }
      catch (Exception e)
      {
        this.mLogger.severe("Failed to save credential: " + e.getMessage(), e);
        String errMsg =
          MessageFormat.format(mResourceBundle.getString("ERR_NEW_NAMED_CRED"), e.getLocalizedMessage());
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, "");
      }
    }
    // Re-renders the upstream host field in every case.
    AdfUtil.addPartialTarget(m_upstreamHostCredInputText);
  }

  //Upstream Recovery Appliance Database Credential handling
  public void returnFromUpstreamDbCredDialog(DialogEvent dialogEvent)
  {
    // Uses the credential bean's upstream database segment; like the downstream database handler,
    // it needs mReplicationCredentialBean to be non-null.
    EMCredsSegmentBean credSegBean =
            mReplicationCredentialBean.getAmDbUsCredentialSegmentBean();

    if (credSegBean != null)
    {
      String credName = null;

      try
      {
        //Get credential reference and check its type
        EMCredentialReference credRef = credSegBean.getCredentialReference();
        boolean isNewCred = credRef instanceof EMCredentialReferenceForNewCred;

        if (isNewCred)
        {
          //This was populated with a new credName by user
          credName = ((EMCredentialReferenceForNewCred)credRef).getCredentialInfo().getCredName();

          //Save the credential
          credRef = CredentialUtils.saveCredential(credSegBean);
          //just to "Refresh"...Data is intact
          if (credRef != null)
          {
            credSegBean.setCredentialReference(credRef,
                                               EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
          }
        }
        else
        {
          //This is a credentialReferenceFromCredName
          credName = ((EMCredentialReferenceForCredName)credRef).getCredentialInfo().getCredName();
        }
        // Set only on success.
        m_upstreamDbCredName = credName;
      }
      catch (Exception e)
      {
        this.mLogger.severe("Failed to save credential: " + e.getMessage(), e);
        String errMsg =
          MessageFormat.format(mResourceBundle.getString("ERR_NEW_NAMED_CRED"), e.getLocalizedMessage());
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, "");
      }
    }
    // Re-renders the upstream database field in every case.
    AdfUtil.addPartialTarget(m_upstreamDbCredInputText);
  }

  //Downstream Recovery Appliance Host Credential handling
  public void returnFromDownstreamHostCredDialog(DialogEvent dialogEvent)
  {
    // Handles the downstream host segment, which returnFromTargetSelector retargets to the
    // appliance's host.
    if (m_hostDsCredentialSegmentBean != null)
    {
      String credName = null;


      try
      {
        //Get credential reference and check its type
        EMCredentialReference credRef = m_hostDsCredentialSegmentBean.getCredentialReference();
        boolean isNewCred = credRef instanceof EMCredentialReferenceForNewCred;

        if (isNewCred)
        {
          //This was populated with a new credName by user
          credName = ((EMCredentialReferenceForNewCred)credRef).getCredentialInfo().getCredName();

          //Save the credential
          credRef = CredentialUtils.saveCredential(m_hostDsCredentialSegmentBean);
          //just to "Refresh"...Data is intact
          if (credRef != null)
          {
            m_hostDsCredentialSegmentBean.setCredentialReference(credRef,
                                                                 EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
          }
        }
        else
        {
          //This is a credentialReferenceFromCredName
          credName = ((EMCredentialReferenceForCredName)credRef).getCredentialInfo().getCredName();
        }
        // Reset to null by returnFromTargetSelector when a new appliance is picked.
        m_downstreamHostCredName = credName;
      }
      catch (Exception e)
      {
        this.mLogger.severe("Failed to save credential: " + e.getMessage(), e);
        String errMsg =
          MessageFormat.format(mResourceBundle.getString("ERR_NEW_NAMED_CRED"), e.getLocalizedMessage());
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, "");
      }
    }
    // Re-renders the downstream host field in every case.
    AdfUtil.addPartialTarget(m_downstreamHostCredInputText);
  }

  //Downstream Recovery Appliance Administrator/user  handling
  public void returnFromDownstreamRaCredDialog(DialogEvent dialogEvent)
  {
    // Handles the downstream appliance administrator segment, retargeted to the chosen appliance
    // on selection.
    if (m_dsRaCredentialSegmentBean != null)
    {
      String credName = null;

      try
      {
        //Get credential reference and check its type
        EMCredentialReference credRef = m_dsRaCredentialSegmentBean.getCredentialReference();
        boolean isNewCred = credRef instanceof EMCredentialReferenceForNewCred;

        if (isNewCred)
        {
          //This was populated with a new credName by user
          credName = ((EMCredentialReferenceForNewCred)credRef).getCredentialInfo().getCredName();

          //Save the credential
          credRef = CredentialUtils.saveCredential(m_dsRaCredentialSegmentBean);
          //just to "Refresh"...Data is intact
          if (credRef != null)
          {
            m_dsRaCredentialSegmentBean.setCredentialReference(credRef,
                                                               EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
          }
        }
        else
        {
          //This is a credentialReferenceFromCredName
          credName = ((EMCredentialReferenceForCredName)credRef).getCredentialInfo().getCredName();
        }
        // Recorded only after success, and reset on the next target selection.
        m_downstreamRaCredName = credName;
      }
      catch (Exception e)
      {
        this.mLogger.severe("Failed to save credential: " + e.getMessage(), e);
        String errMsg =
          MessageFormat.format(mResourceBundle.getString("ERR_NEW_NAMED_CRED"), e.getLocalizedMessage());
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, "");
      }
    }
    // Re-renders the appliance credential field even when the segment bean is null.
    AdfUtil.addPartialTarget(m_downstreamRaCredInputText);
  }
  
  /**
   * Computed once from mTargetName's version and cached. An unknown version, where the lookup
   * returns null, counts as supported; otherwise AmBrUtil decides from the version string. A later
   * change to mTargetName does not recompute it.
   */
  public boolean getBackupAnywhereSupported()
  {
    if(m_backupAnywhereSupported == null)
    {
      m_backupAnywhereSupported = true;
      String ver = AmBrUtil.getAmVersion(mTargetName, "oracle_dblra");
      if(ver != null)
      {
        m_backupAnywhereSupported = AmBrUtil.isBackupAnywhereSupported(ver);
      }
    }
    return m_backupAnywhereSupported;
  }  
  //End New Credential handling for Config rep dialog
}
