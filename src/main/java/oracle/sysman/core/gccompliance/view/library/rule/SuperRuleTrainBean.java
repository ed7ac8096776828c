/*
 * Backs the compliance rule editor train in a JSF/ADF UI. It tracks the rule's target property
 * filter values for operating system, lifecycle status, version and platform, manages the rule's
 * keyword tables and dialogs, and turns the user's draft or production save choice into operation
 * types and locks on the application module. Filter values are loaded lazily per property through
 * TargetPropertyFilterUtil, marked as changed by the picker and remove handlers, and sent by the
 * add, modify and remove processors, which reset those marks. For edit operations, initialize
 * records a snapshot so that later comparisons can decide whether source query and severity must
 * be disabled. Keyword actions read and write the RuleKeywordMap1 view object on the
 * ComplianceLibraryAMImpl data control, and SQL runs directly through that module's transaction.
 */
package oracle.sysman.core.gccompliance.view.library.rule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.entity.RuleEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.entity.RuleKeywordEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleKeywordMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.CsKeywordMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.CsgKeywordMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.view.EmKeywordVOImpl;
import oracle.sysman.core.gccompliance.model.util.CSRUtil;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.core.gccompliance.utils.JSFUtils;
import oracle.sysman.core.gccompliance.view.library.KeywordUtil;
import oracle.sysman.core.gccompliance.view.library.TargetPropertyFilterUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.ComponentReference;
import org.apache.myfaces.trinidad.util.Service;

/**
 * All editor state is kept in instance fields. The change flags, snapshots and value lists only
 * mean something if the same instance handles every event of one editing session.
 */
public class SuperRuleTrainBean extends AbstractTrainViewBean {
	
	private static final Logger s_log = Logger.getLogger(SuperRuleTrainBean.class);
	
	//Options for Draft vs Draft save option
	public static final String OPT_DRAFT_OVERWRITEPROD = "4";
	/**
	 * handleDraft compares getDraftRuleOp() with these strings by equals. A value set through
	 * setDraftRuleOp must match one of them exactly, or handleDraft changes nothing.
	 */
	public static final String OPT_DRAFT_EDITDRAFT = "0";
	//Options for Prod vs Draft save option
	public static final String OPT_PROD_OVERWRITEPROD = "5";
	/**
	 * These are the production-rule counterparts of the draft options above, and handleDraft tests
	 * them in the same chain of comparisons.
	 */
	public static final String OPT_PROD_SAVEASDRAFT = "6";
	public static final String test ="test";

  /**
   * Both tables are held through ComponentReference. getKeyword and getRulekeyword return null
   * until the matching binding setter has run, so callers that skip the null check need the table
   * to be bound first.
   */
  private ComponentReference<RichTable> keywordRef;
  private ComponentReference<RichTable> rulekeywordRef;
  private String newKeyword;
  private RichInputText newKeywordIt;
  /**
   * Starts disabled. Only updateButton and the setter change it, and updateButton keeps it
   * disabled whenever the selection is empty or includes a system keyword.
   */
  private boolean deleteKeywordDisabled = true;
  /**
   * isAddKeywordDisabled works its answer out from the keyword table selection each time and does
   * not read this field.
   */
  private boolean addKeywordDisabled = true;

  private static Logger logger = Logger.getLogger(SuperRuleTrainBean.class);

  /**
   * getReadOnlyProperties derives its result from the operation type, so a value stored here does
   * not show in the getter.
   */
  private String readOnlyProperties="false";

  private String targetType;
  /**
   * Returned by isIsLcsDisabled except for the EDITPRODRULE and EDITDRAFTRULE operations, which
   * always report disabled.
   */
  private boolean isLcsDisabled = false;
  /**
   * Names the target property the picker is currently editing. setPropertyValues uses it to choose
   * which per-property list and change flag receive the values.
   */
  private String propertyName;
  private List<String> propertyValues = new ArrayList<String>();

  /**
   * These are the current filter values, one list per property. The getXxxValues methods fill a
   * list from the stored filter only while it is empty, and the processors send these lists.
   */
  protected List<String> osValues = new ArrayList<String>();
  protected List<String> lcsValues = new ArrayList<String>();
  protected List<String> versionValues = new ArrayList<String>();
  protected List<String> platformValues = new ArrayList<String>();

  /**
   * Each flag is set true when the user picks or removes values for that property.
   * processTargetPropertyFilterModifications and processTargetPropertyFilterRemove reset the flags
   * of the properties they include.
   */
  private boolean osTpfChanged = false;
  private boolean lcsTpfChanged = false;
  private boolean versionTpfChanged = false;
  private boolean platformTpfChanged = false;

  /**
   * getOperationType maps null to READONLY, so the null case behaves like a read-only view
   * everywhere this bean reads it.
   */
  private String operationType;

  private int ruleType = 1;
  
  int hasos = 0;
  int haslcs = 0;
  int hasversion = 0;
  int hasplatform = 0;
  /**
   * Holds the severity as it was before the first change in this session. severityChanged records
   * it once and leaves it alone on later changes.
   */
  protected oracle.jbo.domain.Number originalSeverity;
  /**
   * The flag and the old value are set only on the first where-clause change, so oldWhereClause
   * keeps the text from before any editing. newWhereClause follows every change.
   */
  protected boolean whereClauseChangeFlag = false;
  protected String newWhereClause = null;
  protected String oldWhereClause = null;
  
  /*Resource bundle declared as class level variable
   */
  private ResourceBundle rb = null;

  /**
   * Ids of the switcher components for each property. doRefresh repaints them after the matching
   * list changes.
   */
  private static final String switcherOS = "swos";
  private static final String switcherV = "swv";
  private static final String switcherP = "swp";

  /**
   * The navigation outcome that the handleXxx methods return to open the target property filter
   * page.
   */
  private static final String navTPF = "tpf";

  /**
   * Keys read from the picker's return parameters in handleTargetPropertyFilterValue.
   */
  private static final String propertyNameAttr = "propertyName";
  private static final String propertyValuesAttr = "propertyValues";


  /**
   * Ids of the keyword delete buttons and the keyword dialog. These components are repainted after
   * a keyword deletion.
   */
  private static final String delkeywordrulebtn = "cb2";
  private static final String delkeywordcsbtn = "cb2y";
  private static final String okkeywordbtn = "complianceConfigStandardCreateDialog4";
  private static final String FALSE = "false";
  private static final String TRUE = "true";

  /**
   * Name of the data control that getDataControl looks up in the current binding container.
   */
  public static final String DATA_CONTROLLER = "ComplianceLibraryAMDataControl";

  /**
   * Stays null until it is first read. getDraftRuleSuffix then builds it from the current GMT time
   * and keeps it.
   */
  private String draftRuleSuffix = null;
  /**
   * The save choice that handleDraft acts on. It must equal one of the OPT_ constants for any
   * branch to run.
   */
  protected String draftRuleOp = null;

  //Disables the save choice radio buttons in the rule editor
  protected boolean radioChoiceDisabled = true;
	  /**
	   * Creates a new SuperRuleTrainBean object.
	   */
	  public SuperRuleTrainBean()
	  {
	    // The base train bean is set up before the bundle is loaded.
	    super();
	    // Each bean instance gets its own bundle reference, so message lookups do not go back to
	    // CCCUIUtil.
	    rb =  CCCUIUtil.getResourceBundle();
	  }
	  
	  /**
	   * Empties the keyword table selection and repaints the table so the cleared state reaches
	   * the client. It then recomputes the delete button state, which ends up disabled whether or
	   * not the table is bound, because no rows are selected.
	   */
	  private void clearRowSelection()
	  {
	    RichTable oTable = getKeyword();
	    if (oTable != null)
	    {
	      RowKeySet rks = oTable.getSelectedRowKeys();
	
	      if (rks != null)
	      {
	        rks.clear();
	      }
	      // Without the partial refresh, the client would still show the old rows as selected.
	      doRefresh(oTable);
	    }
	    
	    updateButton();
	  }
	
	  /**
	   * Looks up every selected key in the row set of EmKeywordVO1Iterator and reads IsSystem from
	   * each row. A null IsSystem counts as a non-system keyword. For example, selecting one user
	   * keyword and one keyword whose IsSystem is 1 leaves deletion disabled.
	   */
	  private void updateButton()//disable keyword deletion when nothing is selected or a system keyword is selected
	  {
	      boolean isDisabled = true;
	      RichTable oTable = getKeyword();
	      if (oTable != null)
	      {
	        RowKeySet rowKeySet = oTable.getSelectedRowKeys();
	        if ((rowKeySet != null) && (!rowKeySet.isEmpty()))
	        {
                Iterator it = rowKeySet.iterator();

                DCBindingContainer bindingImpl =
                    (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
                DCIteratorBinding keywordIterator =
                    bindingImpl.findIteratorBinding("EmKeywordVO1Iterator");
                RowSetIterator keywordRowSetIterator = keywordIterator.getRowSetIterator();                
                oTable.getRowKey();

                // Deletion starts out allowed once the selection is non-empty. The loop switches
                // it back off at the first system keyword.
                isDisabled = false;
                while (it.hasNext()) {
                    // Each selected table row key is a List whose first element is the model Key,
                    // as the casts show. That Key is what the iterator's getRow accepts.
                    Key rowKey1 = (Key) ((List)it.next()).get(0);
                    try {
                        Row currentRow = null;
                        currentRow = keywordRowSetIterator.getRow(rowKey1);
                        oracle.jbo.domain.Number systemKeyword =
                            (oracle.jbo.domain.Number)currentRow.getAttribute("IsSystem");
                        if (systemKeyword != null &&
                            systemKeyword.intValue() == 1) {
                            isDisabled = true;
                            break;
                        }

                    } catch (Exception e) {
                        // Any failure while reading a row disables deletion instead of letting the
                        // event fail. A key that no longer resolves and gives a null row is one
                        // such failure.
                        isDisabled = true;
                        break;
                    }
                }
                

	        }

	      }
	      deleteKeywordDisabled = isDisabled ;
	  }

	  /**
	   * Runs when the keyword popup is fetched, so each opening of the popup starts with no
	   * selection and with deletion disabled.
	   */
	  public void clearKeywordTableSelections(PopupFetchEvent pfe)
	  {
	    clearRowSelection();
	  }
	  public void verifySelection(SelectionEvent selectionEvent) {
        
        // The selected row is made current in the model through the collection model's makeCurrent
        // before the buttons are recomputed. This keeps the iterator's current row in step with
        // the table.
        JSFUtils.invokeMethodExpression("#{bindings.EmKeywordVO1.collectionModel.makeCurrent}",Object.class, SelectionEvent.class, selectionEvent);
      updateButton();
    }
    /**
     * Resolves the application module behind the named data control in the current binding
     * container. The cast fails if that module is not a ComplianceLibraryAMImpl.
     */
    public ComplianceLibraryAMImpl getDataControl()
    {
      DCBindingContainer bc =
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        ApplicationModule am=bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
        return (ComplianceLibraryAMImpl)am;
    }

	/**
	 * associatedToTarget and editRule are set outside this class. Together with a filter change,
	 * they decide whether source query and severity are disabled.
	 */
	protected boolean associatedToTarget = false;
	protected boolean editRule = false;
	protected boolean ruleLogicEdited = false;
	protected boolean severityEdited = false;
	/**
	 * The rule guid given to initialize. isTargetPropertyFilterValuesModified reads the current
	 * filter values for this rule, and it stays null until initialize runs.
	 */
	private Raw _rg;

	// Captures the initial target property filter values when an existing rule is edited
	protected void initialize(Raw ruleGuid)
	{
		// The guid is stored for every operation, but the snapshot is taken only for the three
		// edit operations. getOperationType never returns null, so the equals calls cannot fail.
		_rg = ruleGuid;
		if (getOperationType().equals("EDITDRAFTRULE") || getOperationType().equals("EDITPRODRULE")
				|| getOperationType().equals("EDIT"))
			initializeTargetPropertyFilterValues(ruleGuid);
	}

	// Check if the given rule is associated to a target.
	public boolean isRuleAssociatedToTarget(String ruleGuid)
	{
		OracleCallableStatement st = null;
		try
		{
	                DCBindingContainer bindingImpl = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
			ComplianceLibraryAMImpl am = getDataControl();
			String query = "begin ? := EM_COMPLIANCE_RULE_UTIL.is_rule_associated_to_target( ? ); end;";
			st = (OracleCallableStatement) am.getDBTransaction().createCallableStatement(query, 1);
			// The guid is bound as a string to input parameter 2, and the function result comes
			// back in parameter 1.
			st.setString(2,  ruleGuid);
			st.registerOutParameter(1, Types.INTEGER);
			boolean b = st.execute();
			int count = st.getInt(1);
			if( count <= 0)
				return false;
			else
				return true;
		}
		catch(SQLException e)
		{
			logger.severe("SQL error in isRuleAssociatedToTarget", e);
			throw GCComplianceUtil.setSQLException(e); 
		}
		finally
		{
			// The statement is closed on both the return path and the exception path.
			JDBCUtil.close(st);
		}
	}

	// Target property filter values captured on entering the rule editor,
	// used to check whether the user has changed them.
	private Set<String> osTpfValues = new HashSet<String>();
	/**
	 * These are sets, so reordering or repeating a value does not count as a change. The
	 * setXxxTpfValuesFromList methods can replace them directly.
	 */
	private Set<String> lcsTpfValues = new HashSet<String>();
	private Set<String> platformTpfValues = new HashSet<String>();
	private Set<String> versionTpfValues = new HashSet<String>();
	/**
	 * Set true by the first snapshot. Nothing in this class sets it back to false.
	 */
	private boolean isTpfInitialized;
	
	// captures the current target property filter values of the rule
	private void initializeTargetPropertyFilterValues(Raw ruleGuid)
	{
  		DCBindingContainer bc = (DCBindingContainer)ADFUtils.getBindingContainer();
  		osTpfValues = new HashSet<String>(getOsValues(bc, ruleGuid, getOperationType()));
		lcsTpfValues = new HashSet<String>(getLcsValues(bc, ruleGuid, getOperationType()));
		platformTpfValues = new HashSet<String>(getPlatformValues(bc, ruleGuid, getOperationType()));
		versionTpfValues = new HashSet<String>(getVersionValues(bc, ruleGuid, getOperationType()));
		if (!isTpfInitialized) isTpfInitialized = true;
	}
	
	// checks whether the target property filter values differ from the captured ones
	public boolean isTargetPropertyFilterValuesModified()
	{
  		DCBindingContainer bc = (DCBindingContainer)ADFUtils.getBindingContainer();
  		Set<String> _osTpfValues = new HashSet<String>(getOsValues(bc, _rg, getOperationType()));
  		Set<String> _lcsTpfValues = new HashSet<String>(getLcsValues(bc, _rg, getOperationType()));
  		Set<String> _platformTpfValues = new HashSet<String>(getPlatformValues(bc, _rg, getOperationType()));
  		Set<String> _versionTpfValues = new HashSet<String>(getVersionValues(bc, _rg, getOperationType()));
		if (isTPFSetEqual(osTpfValues, _osTpfValues) && isTPFSetEqual(lcsTpfValues,_lcsTpfValues) &&
				isTPFSetEqual(platformTpfValues,_platformTpfValues) && isTPFSetEqual(versionTpfValues,_versionTpfValues) )
			return false;
		else
			return true;
	}
	
	/*
	 * Compare if two sets of TPF values ( case sensitive ) are equal, regardless of order.
	 */
	private boolean isTPFSetEqual(Set<String> initial, Set<String> current)
	{
		if (initial==null && current==null) return true;
		if (initial==null || current==null) return false;
		return initial.containsAll(current) && current.containsAll(initial);
	}
	public boolean isSourceQueryDisabled()
	{
		// The && operators short-circuit, so the filter comparison, which may query stored values,
		// only runs when the rule is associated and being edited.
		if ( associatedToTarget && editRule && isTargetPropertyFilterValuesModified())
			return true;
		else
			return false;		
	}
	public boolean isSeverityDisabled()
	{
		// Uses the same condition as isSourceQueryDisabled. Both controls lock and unlock
		// together.
		if ( associatedToTarget && editRule && isTargetPropertyFilterValuesModified()  )
			return true;
		else
			return false;	
	}

    public void severityChanged(ValueChangeEvent valueChangeEvent)
    {
		// Only the first change records the old value, so originalSeverity keeps the severity from
		// before the session's edits.
		if (!severityEdited)
			originalSeverity = (oracle.jbo.domain.Number )valueChangeEvent.getOldValue();
		severityEdited = true;
		// Repaints the sw1 component when it exists, so parts of the page that depend on the
		// severity edit are redrawn.
		UIComponent component = ADFUtils.findComponentInRoot("sw1");
		if(component!=null)
			AdfFacesContext.getCurrentInstance().addPartialTarget(component);
    }
    public void whereClauseChanged(ValueChangeEvent valueChangeEvent)
    {
		// Updated on every change. The old text is taken only once, so the pair spans the whole
		// session rather than the last keystroke.
		newWhereClause = (String) valueChangeEvent.getNewValue();
		if (!whereClauseChangeFlag)
		{
			oldWhereClause = (String) valueChangeEvent.getOldValue();
			whereClauseChangeFlag = true;
		}
		// A where-clause change also counts as a rule logic edit.
		ruleLogicChanged(valueChangeEvent);
    }
    public void ruleLogicChanged(ValueChangeEvent valueChangeEvent)
    {
		// Nothing in this class sets this flag back to false once it is set.
		ruleLogicEdited = true;
    }

    public boolean isModelQueryDisabled()
    {
		// The model query follows the same lock rule as the source query.
		return isSourceQueryDisabled();      
    }

    /**
     * Train callbacks: this bean returns null from both getters and does nothing on submit or
     * cancel.
     */
    public Object getResult()
    {
      return null;
    }

    public String getProcessName()
    {
      return null;
    }

    public void processCancel(ActionEvent actionEvent)
    {
    }

    public void processSubmit(ActionEvent actionEvent)
    {
    }

    /**
     * Looks up the component by id from the view root. When no component has that id, the lookup
     * gives null and nothing is repainted.
     */
    public void doRefresh(String component) {
        UIComponent comp = ADFUtils.findComponentInRoot(component);
        doRefresh(comp);
    }

    /**
     * Adds the component as a partial target. For an input text it also calls resetValue, which
     * drops any submitted value so the field shows the model value again.
     */
    void doRefresh(UIComponent comp)
    {

      if (comp != null)
      {       
        RequestContext.getCurrentInstance().addPartialTarget(comp);
       
      }      
      if ((comp != null) && (comp instanceof RichInputText))
      {
        RichInputText input = (RichInputText)comp;
        input.resetValue();
      }
      
    }

    /**
     * Maps an internal property name to its label in the bundle. Names other than the four filter
     * properties give null, which the error message then shows in place of a label.
     */
    private String transTPF(String propertyName)
    {
      String retdname = null;
      if (propertyName.equals("orcl_gtp_operating_system"))
      {
        retdname = rb.getString("OPERATING_SYSTEM");
      }
      else if (propertyName.equals("orcl_gtp_lifecycle_status"))
      {
        retdname = rb.getString("TARGET_LIFE_STATE");
      }
      else if (propertyName.equals("orcl_gtp_target_version"))
      {
        retdname = rb.getString("VERSION_TPF");
      }
      else if (propertyName.equals("orcl_gtp_platform"))
      {
        retdname = rb.getString("PLATFORM_TPF");
      }
      return retdname;
    }

    /**
     * Returns true when values must not be applied: either the list is empty, or some entry is
     * null or blank. For example, [Linux, " "] gives true. Only the blank-entry case shows an
     * error dialog, and the dialog appears once because the loop breaks.
     */
    private boolean propertyValIsClear(List<String> propertyValues,
                                       String propertyName)
    {
        String errHdr;
        String errMsg;
      
      //check input
      boolean isClear = propertyValues.size() == 0;
      if (!isClear)
      {
        for (String pv : propertyValues)
        {
          if (pv == null || (pv.trim().length() == 0))
          {
            isClear = true;
            
            errHdr =
                rb.getString("ERRHDR_INVALID_PROPERTY");
            errMsg =
                MessageFormat.format(rb.getString("ERRMSG_INVALID_PROPERTY"),
                                     transTPF(propertyName));

            AdfUtil.showMessageDialog(null,AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg,
                                   false,
                                   null);
            break;
          }                     
        } // for
      } // end if (!isClear)
      return isClear;
    }
    /**
     * Clears the list in place. After setPropertyValues has applied a list, that property's list
     * is this same object, so clearing here empties it too.
     */
    public void clearPropertyValues() {
      propertyValues.clear();
    }

    /**
     * Stores the values, checks them, and routes valid values to the list and change flag chosen
     * by getPropertyName(). The matching switcher is repainted even when the values were rejected.
     * propertyName must be set beforehand, and handleTargetPropertyFilterValue does that. A name
     * outside the four known ones updates and repaints nothing.
     */
    public void setPropertyValues(List<String> propertyValues) {
      this.propertyValues = propertyValues;

      boolean isClear = propertyValIsClear(propertyValues, getPropertyName());      
      
      if (getPropertyName().equals("orcl_gtp_operating_system")) {
        if (!isClear)
        {
          // The operating system list now refers to the same List object as propertyValues rather
          // than a copy.
          setOsValues(getPropertyValues());
          setOsTpfChanged(true);
        }
        doRefresh(switcherOS);        
      }
      else if (getPropertyName().equals("orcl_gtp_lifecycle_status"))
      {
        
        if (!isClear)
        {
          setLcsValues(getPropertyValues());
          setLcsTpfChanged(true);
        }
        doRefresh("swlcs");
      }
      else if (getPropertyName().equals("orcl_gtp_target_version"))
      {
                
        if (!isClear)
        {
          setVersionValues(getPropertyValues());
          setVersionTpfChanged(true);
        }
        doRefresh(switcherV);
      }
      else if (getPropertyName().equals("orcl_gtp_platform"))
      {
                
        if (!isClear)
        {
          setPlatformValues(getPropertyValues());
          setPlatformTpfChanged(true);
        }
        doRefresh(switcherP);
      }
    }

    public List<String> getPropertyValues() {
      return propertyValues;
    }

  /**
   * Used when adding filters. It gathers every property whose list is non-empty, whatever its
   * change flag, in the order lifecycle, operating system, platform, version, and passes the names
   * and a map from name to values to the add call together with the target type.
   */
  public void processTargetPropertyFilter(Raw ruleguid, String op)
  {
    DCBindingContainer bc =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    List propertyNames = new ArrayList();
    Map propertyValues = new HashMap();
    TargetPropertyFilterUtil tpfu = new TargetPropertyFilterUtil();
    List<String> lcsTpf = getLcsValues(bc, ruleguid, op);
    List<String> osTpf = getOsValues(bc, ruleguid, op);
    List<String> platformTpf = getPlatformValues(bc, ruleguid, op);
    List<String> versionTpf = getVersionValues(bc, ruleguid, op);

    if (lcsTpf != null && !lcsTpf.isEmpty())
    {
      propertyNames.add("orcl_gtp_lifecycle_status");
      propertyValues.put("orcl_gtp_lifecycle_status", lcsTpf);     
    }

    if (osTpf != null && !osTpf.isEmpty())
    {
      propertyNames.add("orcl_gtp_operating_system");
      propertyValues.put("orcl_gtp_operating_system", osTpf);      
    }

    if (platformTpf != null && !platformTpf.isEmpty())
    {
      propertyNames.add("orcl_gtp_platform");
      propertyValues.put("orcl_gtp_platform", platformTpf);     
    }

    if (versionTpf != null && !versionTpf.isEmpty())
    {
      propertyNames.add("orcl_gtp_target_version");
      propertyValues.put("orcl_gtp_target_version", versionTpf);      
    }

      TargetPropertyFilterUtil.processTargetPropertyFilter_Add(propertyNames,ruleguid, bc, propertyValues,getTargetType());
  }

  /**
   * Sends only properties that are both non-empty and flagged as changed, and resets each flag it
   * uses. For example, if only the operating system flag is set, the call receives
   * [orcl_gtp_operating_system]. A second call then sends nothing.
   */
  public void processTargetPropertyFilterModifications(Raw ruleguid, String op)
  {
    DCBindingContainer bc =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    List propertyNames = new ArrayList();
    Map propertyValues = new HashMap();
    TargetPropertyFilterUtil tpfu = new TargetPropertyFilterUtil();
    List<String> lcsTpf = getLcsValues(bc, ruleguid, op);
    List<String> osTpf = getOsValues(bc, ruleguid, op);
    List<String> platformTpf = getPlatformValues(bc, ruleguid, op);
    List<String> versionTpf = getVersionValues(bc, ruleguid, op);

    if (lcsTpf != null && !lcsTpf.isEmpty() && isLcsTpfChanged() )
    {
      propertyNames.add("orcl_gtp_lifecycle_status");
      propertyValues.put("orcl_gtp_lifecycle_status", lcsTpf);
      setLcsTpfChanged(false);
    }

    if (osTpf != null && !osTpf.isEmpty() && isOsTpfChanged() )
    {
      propertyNames.add("orcl_gtp_operating_system");
      propertyValues.put("orcl_gtp_operating_system", osTpf);
      setOsTpfChanged(false);
    }

    if (platformTpf != null && !platformTpf.isEmpty() && isPlatformTpfChanged() )
    {
      propertyNames.add("orcl_gtp_platform");
      propertyValues.put("orcl_gtp_platform", platformTpf);
      setPlatformTpfChanged(false);
    }

    if (versionTpf != null && !versionTpf.isEmpty() && isVersionTpfChanged() )
    {
      propertyNames.add("orcl_gtp_target_version");
      propertyValues.put("orcl_gtp_target_version", versionTpf);
      setVersionTpfChanged(false);
    }

      TargetPropertyFilterUtil.processTargetPropertyFilter_Modify(propertyNames,ruleguid, bc, propertyValues,getTargetType());
  }

  /**
   * Picks properties by the same non-empty and changed test as the modify processor and consumes
   * the same flags. Running the modify processor first therefore leaves nothing here for the
   * properties it handled. Only the names are passed to the remove call.
   */
  public void processTargetPropertyFilterRemove(Raw ruleguid, String op)
  {
    DCBindingContainer bc =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    List propertyNames = new ArrayList();
    Map propertyValues = new HashMap();
    TargetPropertyFilterUtil tpfu = new TargetPropertyFilterUtil();
    List<String> lcsTpf = getLcsValues(bc, ruleguid, op);
    List<String> osTpf = getOsValues(bc, ruleguid, op);
    List<String> platformTpf = getPlatformValues(bc, ruleguid, op);
    List<String> versionTpf = getVersionValues(bc, ruleguid, op);

    if (lcsTpf != null && !lcsTpf.isEmpty() && isLcsTpfChanged())
    {
      propertyNames.add("orcl_gtp_lifecycle_status");
      propertyValues.put("orcl_gtp_lifecycle_status", lcsTpf);
      setLcsTpfChanged(false);
    }

    if (osTpf != null && !osTpf.isEmpty() && isOsTpfChanged())
    {
      propertyNames.add("orcl_gtp_operating_system");
      propertyValues.put("orcl_gtp_operating_system", osTpf);
      setOsTpfChanged(false);
    }

    if (platformTpf != null && !platformTpf.isEmpty() && isPlatformTpfChanged())
    {
      propertyNames.add("orcl_gtp_platform");
      propertyValues.put("orcl_gtp_platform", platformTpf);
      setPlatformTpfChanged(false);
    }

    if (versionTpf != null && !versionTpf.isEmpty() && isVersionTpfChanged())
    {
      propertyNames.add("orcl_gtp_target_version");
      propertyValues.put("orcl_gtp_target_version", versionTpf);
      setVersionTpfChanged(false);
    }

      TargetPropertyFilterUtil.processTargetPropertyFilter_Remove(propertyNames,ruleguid, bc);
  }

  /**
   * Removes one named property's filter directly and clears only that property's change flag. A
   * name outside the four known ones is still passed to the remove call, and no flag changes.
   */
  public void processTPFRemoveProperty(String pname, Raw ruleGuid)
  {
    DCBindingContainer bc =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    List propertyNames = new ArrayList();
    propertyNames.add(pname);

		TargetPropertyFilterUtil tpfu = new TargetPropertyFilterUtil();
		if (pname.equals("orcl_gtp_lifecycle_status")) {
			setLcsTpfChanged(false);
		} else if (pname.equals("orcl_gtp_operating_system")) {
			setOsTpfChanged(false);
		} else if (pname.equals("orcl_gtp_platform")) {
			setPlatformTpfChanged(false);
		} else if (pname.equals("orcl_gtp_target_version")) {
			setVersionTpfChanged(false);
		}
		TargetPropertyFilterUtil.processTargetPropertyFilter_Remove(propertyNames, ruleGuid, bc);
	}

	/**
	 * Sets which property the picker edits and returns the outcome that navigates to the filter
	 * page. The target type is assigned its own current value.
	 */
	public String handleLCS()
	{
		setPropertyName("orcl_gtp_lifecycle_status");
		setTargetType(getTargetType());
		return navTPF;
	}

	/**
	 * Does the same as handleLCS, for the operating system property.
	 */
	public String handleOS()
	{
		setPropertyName("orcl_gtp_operating_system");
		setTargetType(getTargetType());
		return navTPF;
	}

	/**
	 * Does the same as handleLCS, for the platform property.
	 */
	public String handlePLATFORM()
	{
		setPropertyName("orcl_gtp_platform");
		setTargetType(getTargetType());
		return navTPF;
	}

	/**
	 * Does the same as handleLCS, for the version property.
	 */
	public String handleVERSION()
	{
		setPropertyName("orcl_gtp_target_version");
		setTargetType(getTargetType());
		return navTPF;
	}

  /**
   * Empties the lifecycle list in place, marks it changed so the next modify or remove processor
   * includes it, and repaints its switcher.
   */
  public void handleRemoveLCS(ActionEvent ae)
  {
    setPropertyName("orcl_gtp_lifecycle_status");
    clearLcsValues();
    setLcsTpfChanged(true);
    doRefresh("swlcs");
  }

     /**
      * Does the same as handleRemoveLCS, for the operating system list.
      */
     public void handleRemoveOS(ActionEvent ae)
     {
       setPropertyName("orcl_gtp_operating_system");
       clearOsValues();
       setOsTpfChanged(true);
       doRefresh(switcherOS);
     }

   /**
    * Does the same as handleRemoveLCS, for the platform list.
    */
   public void handleRemovePLATFORM(ActionEvent ae)
   {
    setPropertyName("orcl_gtp_platform");
    clearPlatformValues();
    setPlatformTpfChanged(true);
    doRefresh(switcherP);
   }

      /**
       * Does the same as handleRemoveLCS, for the version list.
       */
      public void handleRemoveVERSION(ActionEvent ae)
      {
        setPropertyName("orcl_gtp_target_version");
        clearVersionValues();
        setVersionTpfChanged(true);
        doRefresh(switcherV);
      }


  /**
   * Reads the property name and values returned by the picker dialog. The name is always stored,
   * but a null or empty value list leaves the current values and change flags untouched.
   */
  public void handleTargetPropertyFilterValue(ReturnEvent returnEvent)
  {
    Map params = returnEvent.getReturnParameters();
    String name = (String)params.get(propertyNameAttr);
    List<String> values = (List<String>)params.get(propertyValuesAttr);  
    setPropertyName(name);
    if (values != null && !values.isEmpty())
        setPropertyValues(values);
  }


  /**
   * Always true, so whatever is bound to this is always rendered.
   */
  public boolean getTableRender()
  {
    return true;
  }

  public void doAddKey(ActionEvent ae) {

    //open the add keyword dialog on the client
    addScript("showAddKeywordDialog();");
  }

  /**
   * Queues JavaScript that the render kit service sends with the current response, to run on the
   * client.
   */
  public void addScript(String script) {
            FacesContext fcxt = FacesContext.getCurrentInstance();
            ((ExtendedRenderKitService)Service.getRenderKitService(fcxt, ExtendedRenderKitService.class)).addScript(fcxt, script);
      }


  /**
   * Adds the typed keyword through KeywordUtil using the keyword table and current bindings, then
   * repaints the table so the new row shows.
   */
  public void addKeyword(DialogEvent de)
  {
    RichTable oTable = getKeyword();
    DCBindingContainer bindingImpl =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    KeywordUtil.addKeyword(oTable, bindingImpl, getNewKeyword());
    doRefresh(oTable);
  }
  
  /**
   * Builds the rule's translated keywords as text separated by ", " and removes the trailing
   * separator. For example, keywords A and B give "A, B", and a null or empty set gives "". The
   * order follows the Set's iteration.
   */
  public String getKeywordAsString ()
  {       
    String keywordString = "";
    Raw ruleGuid = KeywordUtil.getRuleGuid();
    ComplianceLibraryAMImpl am = getDataControl();
    
    String keyword ="";
  
    Set<String> keywordList = CSRUtil.getRuleKeywordListFromKeywordMapVO(ruleGuid, am);
    if (keywordList != null)
    {
      Iterator rowIter = keywordList.iterator();
      while (rowIter.hasNext())
        keyword += am.getKeywordTranslatedValue((String)rowIter.next()) + ", ";
    }
    
    if (keyword.endsWith(", "))
    {
      keyword = keyword.substring(0, keyword.length() - 2);
    }    
    
    return keyword;  
  }

  /**
   * Maps each keyword selected in the keyword table to the current rule. A keyword already mapped
   * is collected as a duplicate, and a failed insert is logged and skipped. Afterwards the mapping
   * table is requeried, the selection is cleared and the dialog is closed. Both tables must be
   * bound before this runs.
   */
  public void handleOK(ActionEvent de)
  {       
    List<String> dupkw = null;
    boolean dupkwfound = false;
    RichTable kwTable = getKeyword(); //keyword table
    RichTable rulekwTable = getRulekeyword(); //rule keyword table

    RowKeySet rowKeySet = kwTable.getSelectedRowKeys();
    ComplianceLibraryAMImpl am = getDataControl();
    RuleKeywordMapVOImpl rulevo = am.getRuleKeywordMap1();
    Raw r = KeywordUtil.getRuleGuid();

    dupkw = new ArrayList<String>();
      CollectionModel cm = (CollectionModel)kwTable.getValue();
      for (Object tableRowKey : rowKeySet) {
          String keywordName = null;
          // setRowKey moves the model to this row, so that getRowData returns it.
          cm.setRowKey(tableRowKey);          
          JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)cm.getRowData();
          keywordName = (String)rowData.getAttribute("KeywordName");          
          if (KeywordUtil.keywordExists(keywordName, rulevo)==false)
          {
            NameValuePairs nvp = new NameValuePairs();
            nvp.setAttribute("RuleGuid", r);
            nvp.setAttribute("KeywordName", keywordName);
            try {
              Row row1 = rulevo.createAndInitRow(nvp);
              rulevo.insertRow(row1);
            } catch (Exception e) {
              s_log.warning("error during insert keyword" + e.getMessage());
            }
          }
          else
          {
	          dupkwfound = true;        
              dupkw.add(keywordName);
          }
      }
      
      if (dupkwfound)
      {
	      // List.toString renders the duplicates as "[a, b]", and that text fills the second
	      // warning message.
	      String kwdups = dupkw.toString();
	      CCCUIUtil.displayWarningMsg(rb, "ERRMSG_DUPLICATE_KEYWORD", "ERRMSG_DUPLICATE_KEYWORD");
	      CCCUIUtil.displayWarningMsg(rb, "ERRMSG_DUPLICATE_KEYWORD", "ERRMSG_DUPLICATE_NOTADDED",new Object[]{kwdups});
      }
    
    refreshRuleKeywordMap();
    kwTable.getSelectedRowKeys().clear();

    //Close keyword popup once OK is clicked
    addScript("closeKeywordDialog();");
  }

  /**
   * Delegates deletion to KeywordUtil together with the mapping view object from
   * getKeywordMappingVOImpl. It then repaints the delete buttons, the keyword dialog and the
   * table, which may have changed state.
   */
  public void doDeleteKeyword(DialogEvent ae) {
        RichTable oTable = getKeyword();
        DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        FacesContext context = FacesContext.getCurrentInstance();
        KeywordUtil.doDeleteKeyword(oTable, bindings,context, getKeywordMappingVOImpl());
        
        doRefresh("cb2");
        doRefresh("cb2y");
        doRefresh("complianceConfigStandardCreateDialog4");
       doRefresh(oTable);
  }

  /**
   * Removes the selected rule keyword entity found by its composite key of rule guid and keyword
   * name. With no selected row nothing happens. When the entity is not found, the user gets a
   * warning and the rule name and guid are logged.
   */
  public void doDeleteKey(ActionEvent ae)
  {   
    Object rowData = getRulekeyword().getSelectedRowData();
    JUCtrlHierNodeBinding rwData = (JUCtrlHierNodeBinding) rowData;
    if(rwData != null) {
    Row rw = rwData.getRow();
    String keyword = (String)rw.getAttribute("KeywordName");

    Raw r = KeywordUtil.getRuleGuid();
    Key key = RuleKeywordEOImpl.createPrimaryKey(r, keyword);
    EntityDefImpl keyDef = RuleKeywordEOImpl.getDefinitionObject();
    RuleKeywordEOImpl keywordEO =
      (RuleKeywordEOImpl)keyDef.findByPrimaryKey(getDataControl().getDBTransaction(), key);
    if (keywordEO != null)
    {
      // remove marks the entity for deletion in the module's transaction. The map is then
      // requeried so the table stops showing the row.
      keywordEO.remove();
      refreshRuleKeywordMap();
    }
    else
    {
      CCCUIUtil.displayWarningMsg(rb, "CCC_MSGDELETEERROR", "KWD_DELETION_FAILURE");
      s_log.warning("Delete Keyword " + keyword + " from RuleKeywordMap not found for rule " + KeywordUtil.getRuleName() + ":" + r.toString());   
    }
    }
  }
  
  /**
   * Reapplies the guid view criteria with the current rule guid and requeries, so the mapping
   * table lists only this rule's keywords. The selection is cleared because earlier keys may no
   * longer exist. The rule keyword table must be bound.
   */
  private void refreshRuleKeywordMap()
  {
    Raw r = KeywordUtil.getRuleGuid();
    RuleKeywordMapVOImpl ruleKeyVO = getDataControl().getRuleKeywordMap1();
    ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
    ruleKeyVO.setruleGuid(r);

    ruleKeyVO.executeQuery();

    getRulekeyword().getSelectedRowKeys().clear();
    doRefresh(getRulekeyword());

  }

  /**
   * Gives 0 when the table is unbound or has no selection set.
   */
  public int getRowSel() {
      int selcount = 0;
      RichTable rulekeyword = getRulekeyword();
      if(rulekeyword != null)
        selcount = rulekeyword.getSelectedRowKeys() != null ? rulekeyword.getSelectedRowKeys().size() : 0;
      return selcount;
  }

  /**
   * Wraps the component in a reference; getRulekeyword resolves it when asked.
   */
  public void setRulekeyword(RichTable rulekeyword) {

    this.rulekeywordRef = ComponentReference.newUIComponentReference(rulekeyword);

  }

  public RichTable getRulekeyword() {
    RichTable rulekeyword = rulekeywordRef == null?null:rulekeywordRef.getComponent();

    return rulekeyword;
  }

  public void setKeyword(RichTable keyword) {

    this.keywordRef = ComponentReference.newUIComponentReference(keyword);

  }
 

  public RichTable getKeyword() {
        RichTable keyword = keywordRef == null?null:keywordRef.getComponent();

        return keyword;
  }

  public void setNewKeyword(String newKeyword)
  {
    this.newKeyword = newKeyword;
  }

  public String getNewKeyword()
  {
    return newKeyword;
  }

  public void setNewKeywordIt(RichInputText newKeywordIt)
  {
    this.newKeywordIt = newKeywordIt;
  }

  public RichInputText getNewKeywordIt()
  {
    return newKeywordIt;
  }

  /**
   * Always false.
   */
  public boolean isDisableDriftAdd()
  {
    return false;
  }

  public void setDeleteKeywordDisabled(boolean value) { 
    deleteKeywordDisabled = value;
  }

  public boolean isDeleteKeywordDisabled()  {
    return deleteKeywordDisabled;
  }

  /**
   * Gives true when no table is bound or nothing is selected.
   */
  private boolean isDisabled(RichTable oTable)
  {
    if (oTable != null)
    {
      RowKeySet rowKeySet = oTable.getSelectedRowKeys();
      if ((rowKeySet != null) && (rowKeySet.size() > 0))
      {
        return false;
      }
    }
    return true;
  }

  public void setAddKeywordDisabled(boolean value) { 
    this.addKeywordDisabled = value; 
  }

  public boolean isAddKeywordDisabled() { 
    RichTable oTable = getKeyword();
    return isDisabled(oTable);
  }

  public void clearOsValues() {
    osValues.clear();
  }

  /**
   * Keeps the given list object itself, so later changes made through either reference show in
   * both.
   */
  public void setOsValues(List<String> oosValues) {
    this.osValues = oosValues;
  }

  /**
   * Lazy load: while the list is empty and the operation works on an existing rule, the stored
   * value is fetched, split on ";" and appended. For example, "Linux;Solaris" gives [Linux,
   * Solaris]. A null result leaves the list empty, so the next call tries again. The live list is
   * returned, and op must not be null.
   */
  public List<String> getOsValues(DCBindingContainer bc, Raw ruleguid, String op)
  {
    if (osValues.isEmpty() && (op.equals("EDIT") || op.equals("CREATELIKE") || op.equals("READONLY") || op.equals("EDITDRAFTRULE") || op.equals("EDITPRODRULE")) )
    {
      TargetPropertyFilterUtil tpfu = new TargetPropertyFilterUtil();
      String lcs = tpfu.processTargetPropertyFilter_Select("orcl_gtp_operating_system", ruleguid, bc);
      
      if(lcs!=null)
      osValues.addAll(Arrays.asList(lcs.split(";")));
    }
    return osValues;
  }

  /**
   * Clears the lifecycle list in place, as clearOsValues does for the operating system list.
   */
  public void clearLcsValues() {
    lcsValues.clear();
  }

  public void setLcsValues(List<String> llcsValues) {
    this.lcsValues = llcsValues;
  }
  
  /**
   * Lazy load of the lifecycle values, following the same rules as getOsValues.
   */
  public List<String> getLcsValues(DCBindingContainer bc, Raw ruleguid, String op)
  {              
    if (lcsValues.isEmpty() && (op.equals("EDIT") || op.equals("CREATELIKE") || op.equals("READONLY") || op.equals("EDITDRAFTRULE") || op.equals("EDITPRODRULE")) )
    {
      TargetPropertyFilterUtil tpfu = new TargetPropertyFilterUtil();
      String lcs = tpfu.processTargetPropertyFilter_Select("orcl_gtp_lifecycle_status", ruleguid, bc);
      if(lcs!=null)
      lcsValues.addAll(Arrays.asList(lcs.split(";")));
    }
    
    return lcsValues;
  }

  /**
   * Clears the platform list in place, as clearOsValues does for the operating system list.
   */
  public void clearPlatformValues() {
    platformValues.clear();
  }

  public void setPlatformValues(List<String> pplatformValues) {
    this.platformValues = pplatformValues;
  }

  /**
   * Lazy load of the platform values, following the same rules as getOsValues.
   */
  public List<String> getPlatformValues(DCBindingContainer bc, Raw ruleguid, String op)
  {
    if ((platformValues.isEmpty()) && (op.equals("EDIT") || op.equals("CREATELIKE") || op.equals("READONLY") || op.equals("EDITDRAFTRULE") || op.equals("EDITPRODRULE")) )
    {
      TargetPropertyFilterUtil tpfu = new TargetPropertyFilterUtil();
      String platform = tpfu.processTargetPropertyFilter_Select("orcl_gtp_platform", ruleguid, bc);
      if(platform!=null)
      platformValues.addAll(Arrays.asList(platform.split(";")));
    }
    return platformValues;
  }

  /**
   * Clears the version list in place, as clearOsValues does for the operating system list.
   */
  public void clearVersionValues() {
    versionValues.clear();
  }

  public void setVersionValues(List<String> vversionValues) { 
    this.versionValues = vversionValues;
  }

  /**
   * Lazy load of the version values, following the same rules as getOsValues.
   */
  public List<String> getVersionValues(DCBindingContainer bc, Raw ruleguid, String op)
  {
    if ((versionValues.isEmpty()) && (op.equals("EDIT") || op.equals("CREATELIKE") || op.equals("READONLY") || op.equals("EDITDRAFTRULE") || op.equals("EDITPRODRULE")) )
    {
      TargetPropertyFilterUtil tpfu = new TargetPropertyFilterUtil();
      String version = tpfu.processTargetPropertyFilter_Select("orcl_gtp_target_version", ruleguid, bc);
      if(version!=null)
      versionValues.addAll(Arrays.asList(version.split(";")));
    }
    return versionValues;
  }

  public void setIsLcsDisabled(boolean isLcsDisabled) { 
    this.isLcsDisabled = isLcsDisabled; 
  }

  /**
   * op must not be null. For any operation other than the two listed, the stored flag decides.
   */
  public boolean isIsLcsDisabled(String op) {
        // target properties are not editable when editing a production or draft rule
        if (op.equals("EDITPRODRULE") || op.equals("EDITDRAFTRULE")) {
            return true;
        } else {
            return isLcsDisabled;
        }
  }

  public void setPropertyName(String propertyName) { 
    this.propertyName = propertyName; 
  }

  public String getPropertyName() {
    return propertyName; 
  }
  
  public void setOsTpfChanged(boolean osTpfChanged)
  {
    this.osTpfChanged = osTpfChanged;
  }

  public boolean isOsTpfChanged()
  {
    return osTpfChanged;
  }

  public void setLcsTpfChanged(boolean lcsTpfChanged)
  {
    this.lcsTpfChanged = lcsTpfChanged;
  }

  public boolean isLcsTpfChanged()
  {
    return lcsTpfChanged;
  }

  public void setPlatformTpfChanged(boolean platformTpfChanged)
  {
    this.platformTpfChanged = platformTpfChanged;
  }

  public boolean isPlatformTpfChanged()
  {
    return platformTpfChanged;
  }

  public void setVersionTpfChanged(boolean versionTpfChanged)
  {
    this.versionTpfChanged = versionTpfChanged;
  }

  public boolean isVersionTpfChanged()
  {
    return versionTpfChanged;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() { 
    return targetType;
  }

  /**
   * A null operation counts as not read-only. CREATELIKE also loads stored values but stays
   * editable.
   */
  public boolean isReadOnly(String op) {
    if (op == null) return false;
    boolean readOnly =  op.equals("READONLY") || op.equals("EDIT") 
            || op.equals("EDITPRODRULE") || op.equals("EDITDRAFTRULE");
    return readOnly;
  }

  public void setReadOnlyProperties(String readOnlyProperties)
  {
    this.readOnlyProperties = readOnlyProperties;
  }

  public String getReadOnlyProperties()
  {
    // Gives the strings "true" or "false" for page attributes that expect text.
    return isReadOnly(getOperationType()) ? TRUE: FALSE;
  }

    public void setOperationType(String operationType) { 
      this.operationType = operationType; 
    }

    /**
     * An unset operation is reported as READONLY, so callers can call equals on the result without
     * a null check.
     */
    public String getOperationType() {
      return operationType == null ? "READONLY" : operationType; 
    }

	/**
	 * Returns "true" when the list has more than one entry, or exactly one entry that is not
	 * blank. For example, [" "] gives "false", while ["", ""] gives "true" because the size test
	 * comes first.
	 */
	public String getHasos()
	{
		boolean hasos = !osValues.isEmpty() &&
			(((osValues.size()>1)) ||
				((osValues.size()==1)&&(osValues.get(0)!=null)&&(osValues.get(0).trim().length()>0)) );
		return hasos ? TRUE : FALSE;

	}

	/**
	 * Uses the same test as getHasos, applied to the lifecycle list.
	 */
	public String getHaslcs()
	{
		boolean haslcs = !lcsValues.isEmpty() &&
			(((lcsValues.size()>1)) ||
				((lcsValues.size()==1)&&(lcsValues.get(0)!=null)&&(lcsValues.get(0).trim().length()>0)) );
		return haslcs ? TRUE : FALSE;
	}

	/**
	 * Uses the same test as getHasos, applied to the version list.
	 */
	public String getHasversion()
	{
		boolean hasversion = !versionValues.isEmpty() &&
			(((versionValues.size()>1)) ||
				((versionValues.size()==1)&&(versionValues.get(0)!=null)&&(versionValues.get(0).trim().length()>0)) );
		return hasversion ? TRUE : FALSE;
	}

	/**
	 * Uses the same test as getHasos, applied to the platform list.
	 */
	public String getHasplatform()
	{
		boolean hasplatform = !platformValues.isEmpty() &&
			(((platformValues.size()>1)) ||
				((platformValues.size()==1)&&(platformValues.get(0)!=null)&&(platformValues.get(0).trim().length()>0)) );
		return hasplatform ? TRUE : FALSE;
	}

    public void setRuleType(int ruleType) { 
      this.ruleType = ruleType; 
    }

    public int getRuleType() { 
      return ruleType; 
    }


  public void setConverter(Converter myConverter)
  {
    this.converter = myConverter;
  }

  public Converter getConverter()
  {
    return converter;
  }

  /**
   * Converts between a ";" separated string and a list of strings. For example, "a;b" becomes [a,
   * b], and [a, b] becomes "a;b". Any object that is not a List converts to "".
   */
  public Converter converter = new Converter() {
      
      public Object getAsObject(FacesContext facesContext, UIComponent uiComponent, String string) {
          List<String> ret = new ArrayList<String>();
          ret.addAll(Arrays.asList(string.split(";")));
          return ret;
      }
      public String getAsString(FacesContext facesContext, UIComponent uiComponent, Object object) {
          StringBuffer ret = new StringBuffer();
          if(object instanceof List) {
            List<String> retVal = (List)object;
            int size = retVal.size();
            for(int i=0; i<size;){
              ret.append(retVal.get(i));
              // The pre-increment checks whether another element follows, so no separator is added
              // after the last one.
              if(++i<size) {
                ret.append(";");
              }
            }
          }
          return ret.toString();
      }
  };

  /**
   * Clears the typed keyword and resets the input component, so the create dialog opens empty each
   * time. The input component must be bound before the popup is fetched.
   */
  public void popupFetchListenerCreateKeyWord(PopupFetchEvent popupFetchEvent)
  {    
      setNewKeyword("");
      getNewKeywordIt().resetValue();
  }

  /**
   * Walks every row index of the table's model and collects each row key into a new set. The
   * model's row index is left on the last row.
   */
  private RowKeySet selectAllTableRows(RichTable rt)
  {
    RowKeySet rks = new RowKeySetImpl();

    CollectionModel model = (CollectionModel)rt.getValue();
    int rowcount = model.getRowCount();
    for (int i = 0; i < rowcount; i++)
    {
      model.setRowIndex(i);
      Object key = model.getRowKey();
      rks.add(key);
    }

    return rks;
  }

  /**
   * Only the first sort criterion is used, so the event must carry at least one. The table
   * column's property name becomes the sort-by text with " asc" or " desc" added, so it must name
   * a view object attribute. The earlier query mode is restored after the query so other users of
   * the view object keep their mode.
   */
  public void doRuleKeywordMapSort(SortEvent sortEvent)
  {
    List sortList = sortEvent.getSortCriteria();    
    SortCriterion sc = (SortCriterion)sortList.get(0);
    boolean direction =
      sc.isAscending();
    StringBuffer prop = new StringBuffer();

    prop.append(sc.getProperty());
    ComplianceLibraryAMImpl am;
    am = getDataControl();

    RuleKeywordMapVOImpl keyVO = am.getRuleKeywordMap1();
    int qmode = keyVO.getQueryMode();
    // scan database tables and entity rows
    keyVO.setQueryMode(1 | 4);

    if (direction)
    {
      prop.append(" asc");
    } // end if
    else
    {
      prop.append(" desc");
    } // end else
    keyVO.setSortBy(prop.toString());

    keyVO.executeQuery();
    keyVO.setQueryMode(qmode);
  }
  
  /**
   * Follows the same sort steps as doRuleKeywordMapSort, applied to the CsKeywordMap1 view object.
   */
  public void doCsKeywordMapSort(SortEvent sortEvent)
  {
    List sortList = sortEvent.getSortCriteria();    
    SortCriterion sc = (SortCriterion)sortList.get(0);
    boolean direction =
      sc.isAscending();
    StringBuffer prop = new StringBuffer();

    prop.append(sc.getProperty());
    ComplianceLibraryAMImpl am;
    am = getDataControl();

    CsKeywordMapVOImpl keyVO = am.getCsKeywordMap1();
    int qmode = keyVO.getQueryMode();
    // scan database tables and entity rows
    keyVO.setQueryMode(1 | 4);

    if (direction)
    {
      prop.append(" asc");
    } // end if
    else
    {
      prop.append(" desc");
    } // end else
    keyVO.setSortBy(prop.toString());

    keyVO.executeQuery();
    keyVO.setQueryMode(qmode);
  }
  
  /**
   * Follows the same sort steps as doRuleKeywordMapSort, applied to the CsgKeywordMap1 view
   * object.
   */
  public void doCsgKeywordMapSort(SortEvent sortEvent)
  {
    List sortList = sortEvent.getSortCriteria();    
    SortCriterion sc = (SortCriterion)sortList.get(0);
    boolean direction =
      sc.isAscending();
    StringBuffer prop = new StringBuffer();

    prop.append(sc.getProperty());
    ComplianceLibraryAMImpl am;
    am = getDataControl();

    CsgKeywordMapVOImpl keyVO = am.getCsgKeywordMap1();
    int qmode = keyVO.getQueryMode();
    // scan database tables and entity rows
    keyVO.setQueryMode(1 | 4);

    if (direction)
    {
      prop.append(" asc");
    } // end if
    else
    {
      prop.append(" desc");
    } // end else
    keyVO.setSortBy(prop.toString());

    keyVO.executeQuery();
    keyVO.setQueryMode(qmode);
  }
  
  /**
   * Follows the same sort steps as doRuleKeywordMapSort, applied to the EmKeywordVO1 view object.
   */
  public void doKeywordSort(SortEvent sortEvent)
  {
    List sortList = sortEvent.getSortCriteria();    
    SortCriterion sc = (SortCriterion)sortList.get(0);
    boolean direction =
      sc.isAscending();
    StringBuffer prop = new StringBuffer();

    prop.append(sc.getProperty());
    ComplianceLibraryAMImpl am;
    am = getDataControl();

    EmKeywordVOImpl keyVO = am.getEmKeywordVO1();
    int qmode = keyVO.getQueryMode();
    // scan database tables and entity rows
    keyVO.setQueryMode(1 | 4);

    if (direction)
    {
      prop.append(" asc");
    } // end if
    else
    {
      prop.append(" desc");
    } // end else
    keyVO.setSortBy(prop.toString());

    keyVO.executeQuery();
    keyVO.setQueryMode(qmode);
  }
  
/**
 * Reads the production rule guid mapped to a draft guid given as a string. The RAW column is read
 * as its string form and then wrapped in a Raw. SQL errors are rethrown through ComplianceUtil,
 * and the statement is closed before the Raw is built.
 */
public Raw getProductionRuleGuid(String draftGuid)
{
	String rguid = null;
	OraclePreparedStatement stmt = (OraclePreparedStatement)getDataControl().getDBTransaction().createPreparedStatement(
          "SELECT PROD_RULE_GUID FROM EM_PROD_DRAFT_RULE_MAP WHERE DRAFT_RULE_GUID = ?",1);
	try
	{
		stmt.setString(1, draftGuid);
		OracleResultSet rs = (OracleResultSet)stmt.executeQuery();
		if(rs.next())
			rguid = rs.getRAW(1).stringValue();
    }
	catch (SQLException e)
	{
        throw ComplianceUtil.setSQLException(e);
    }
	finally
	{
		JDBCUtil.close(stmt);      
	}
	Raw r=null;
	try{
	r = new Raw(rguid);
	}catch(SQLException e)
	{
		throw ComplianceUtil.setSQLException(e);
    }
	return r; 
}
/**
 * Shows the rule edit failure dialog, with header and message text taken from the bundle.
 */
public void showSimultaneousEditError()
{
	String errMsg = rb.getString("ERRMSG_EDIT_RULE_FAILED");
	String errHdr = rb.getString("ERRHDR_EDIT_RULE_FAILED");
	AdfUtil.showMessageDialog(null,AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg,
	                        false,
	                        null); 
}

/**
 * Shows the same kind of dialog, using the bundle keys for the CS edit failure.
 */
public void showSimultaneousCSEditError()
{
	String errMsg = rb.getString("ERRMSG_EDIT_CS_FAILED");
	String errHdr = rb.getString("ERRHDR_EDIT_CS_FAILED");
	AdfUtil.showMessageDialog(null,AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg,
	                        false,
	                        null); 
}
/**
 * Replaces the snapshot with a copy of the list, so later changes to the list do not move the
 * snapshot. A null list fails in the HashSet constructor.
 */
public void setOsTpfValuesFromList(List<String> osTpfValues)
{
		this.osTpfValues = new HashSet<String>(osTpfValues);
}
public void setLcsTpfValuesFromList(List<String> lcsTpfValues)
{
		this.lcsTpfValues = new HashSet<String>(lcsTpfValues);
}
public void setPlatformTpfValuesFromList(List<String> platformTpfValues)
{
		this.platformTpfValues = new HashSet<String>(platformTpfValues);
}
public void setVersionTpfValuesFromList(List<String> versionTpfValues)
{
		this.versionTpfValues = new HashSet<String>(versionTpfValues);
}
/**
 * Gets the JDBC connection by creating a statement from the module's transaction, then prepares
 * its own query on that connection and binds the draft guid as RAW. That first statement is never
 * executed. The method returns null when no mapping row exists, and the result, the query and the
 * first statement are all closed in finally.
 */
public Raw getProdRuleGuidForGivenDraftRuleGuid(Raw originalRuleGuid)
{
	Connection conn = null;
	// Get the application module for the current ViewController application
	ComplianceLibraryAMImpl am =getDataControl();

	String str = "select PROD_RULE_GUID from EM_PROD_DRAFT_RULE_MAP where DRAFT_RULE_GUID = ?";
	OraclePreparedStatement stmt = null ; 
	OracleResultSet result = null;
	Raw prodRuleGuid = null;
	PreparedStatement st = null;
	try{
	st = am.getDBTransaction().createPreparedStatement("commit", 1);
	conn = st.getConnection();
	stmt = (OraclePreparedStatement)conn.prepareStatement(str);
	stmt.setRAW(1,originalRuleGuid);
	stmt.execute();
	result = (OracleResultSet) stmt.getResultSet();
	if(result.next())
	{
		prodRuleGuid = new Raw((RAW)result.getRAW(1));
	}
	}catch(SQLException e){
		s_log.warning("Error during getConnection for ProdRuleGuidForGivenDraftRuleGuid",e);
		throw GCComplianceUtil.setSQLException(e);
	}finally{
		JDBCUtil.close(result);
		JDBCUtil.close(stmt);
		JDBCUtil.close(st);
	}
	return prodRuleGuid;
}

/**
 * A null guid gives false without touching the database. Otherwise the transaction's connection is
 * obtained the same way and passed to GCComplianceUtil. A SQLException is wrapped in a
 * RuntimeException.
 */
protected boolean isProductionRuleAssociatedWithTarget(Raw ruleGuid)
{
	PreparedStatement st = null;
	Connection conn = null;
	boolean associated = false;

	if(ruleGuid == null)
	  return false;  
	
	try {
		
       ComplianceLibraryAMImpl am = getDataControl();
       st = am.getDBTransaction().createPreparedStatement("commit", 1);
       conn = st.getConnection();          
      String guid = ruleGuid.toString();
      associated = GCComplianceUtil.productionRuleAssociatedWithTarget(conn, ruleGuid);
	} catch (SQLException e){
		throw new RuntimeException(e);
	  }       
	  finally
      {
		oracle.sysman.util.jdbc.JDBCUtil.close(st); 
      }
	return associated;
}

/**
 * Works like isProductionRuleAssociatedWithTarget but calls the general rule association check.
 */
protected boolean isRuleAssociatedWithTarget(Raw ruleGuid)
{
	PreparedStatement st = null;
	Connection conn = null;
	boolean associated = false;
    
	if(ruleGuid == null)
	  return false;
    
	try {
       ComplianceLibraryAMImpl am = getDataControl();
       st = am.getDBTransaction().createPreparedStatement("commit", 1);
       conn = st.getConnection();          
       associated = GCComplianceUtil.ruleAssociatedWithTarget(conn, ruleGuid);
	} 
	catch (SQLException e){
		throw new RuntimeException(e);
	}       
	finally 
	{
		JDBCUtil.close(st); 
	}
	return associated;  
}

// Applies the chosen draft/production save option to the rule being edited
public String handleDraft(Raw ruleGuid, Raw originalRuleGuid, String ruleIname)
{
	// Loads the edited rule and applies the chosen save option. Option "5" sets the iname,
	// switches to the original rule, marks it as a critical edit and stores it as the lock guid.
	// Option "6" appends the draft suffix to the display name and sets lifecycle state 3. Option
	// "4" locks the mapped production rule when one exists. Option "0" sets EDIT. A null or
	// unknown option changes nothing, and the method returns "success" in every case. The rule
	// must exist in the transaction.
	Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
	ComplianceLibraryAMImpl am = getDataControl();
	Key ruleKey = RuleEOImpl.createPrimaryKey(ruleGuid);
	EntityDefImpl ruledef = RuleEOImpl.getDefinitionObject();
	RuleEOImpl ruleEO = (RuleEOImpl)ruledef.findByPrimaryKey(am.getDBTransaction(), ruleKey);
	String dro = getDraftRuleOp();
	if(dro != null)
	{
		if(dro.equals(OPT_PROD_OVERWRITEPROD))
		{
			ruleEO.setRuleIname(ruleIname);
			am.setRuleOperationType("OVERWRITEGIVEN");
			pfs.put("operationType", "OVERWRITEGIVEN");
			ruleKey = RuleEOImpl.createPrimaryKey(originalRuleGuid);
			ruledef = RuleEOImpl.getDefinitionObject();
			ruleEO = (RuleEOImpl)ruledef.findByPrimaryKey(am.getDBTransaction(), ruleKey);
			ruleEO.setis_critical_edit(1);
			pfs.put("lockGuid", originalRuleGuid);
			am.setProductionRuleGuid(originalRuleGuid);
		}
		else if(dro.equals(OPT_PROD_SAVEASDRAFT))
		{
			// For example, a display name "My Rule" with suffix S becomes "My Rule S".
			String ruleDname = ruleEO.getRuleDname() + " " + getDraftRuleSuffix();
			ruleEO.setRuleIname(ruleIname);
			ruleEO.setRuleDname(ruleDname);
			oracle.jbo.domain.Number draft = new oracle.jbo.domain.Number(3);
			ruleEO.setLifecycleState(draft);
			am.setRuleOperationType("CREATEDRAFT");
			am.setProductionRuleGuid(originalRuleGuid);
		}
		else if(dro.equals(OPT_DRAFT_OVERWRITEPROD))
		{
			// Looks up the production rule mapped to this draft. When no mapping exists, only the
			// operation type is set and no lock guid is stored.
			Raw prod_rule_guid = getProdRuleGuidForGivenDraftRuleGuid(ruleGuid);
			am.setRuleOperationType("OVERWRITEDRAFT");
			pfs.put("operationType", "OVERWRITEDRAFT");
			if(prod_rule_guid != null)
			{
				ruleKey = RuleEOImpl.createPrimaryKey(prod_rule_guid);
				ruledef = RuleEOImpl.getDefinitionObject();
				ruleEO = (RuleEOImpl)ruledef.findByPrimaryKey(am.getDBTransaction(), ruleKey);
				ruleEO.setis_critical_edit(1);
				pfs.put("lockGuid", prod_rule_guid);
			}
		}
		else if(dro.equals(OPT_DRAFT_EDITDRAFT))
		{
			am.setRuleOperationType("EDIT");
			pfs.put("operationType", "EDIT");
		}
	}
	return "success";
}

  public String getDraftRuleIname(Raw ruleGuid)
  {    
    ComplianceLibraryAMImpl am = getDataControl();
    Key ruleKey =
      RuleEOImpl.createPrimaryKey(ruleGuid);
    EntityDefImpl ruledef = RuleEOImpl.getDefinitionObject();
    RuleEOImpl ruleEO =
      (RuleEOImpl)ruledef.findByPrimaryKey(am.getDBTransaction(), ruleKey);
    // The cast keeps the low 32 bits of the millisecond clock, so the number can be negative,
    // giving a name such as RULE_-1234567.
    int draftIdx = (int)System.currentTimeMillis();
    String ruleIname = ruleEO.getRuleIname() + '_' + draftIdx;
    return ruleIname;
  }
  
  

  public void setDraftRuleSuffix(String draftRuleSuffix) {
    this.draftRuleSuffix = draftRuleSuffix;
  }

  /**
   * Built on first use from the current time, formatted in GMT as yyyy-MM-dd'T'HH:mm:ss and placed
   * into the DRAFTRULENAME message. It is then cached, so later calls return the same suffix until
   * the setter replaces it. Setting null makes the next call build a new one.
   */
  public String getDraftRuleSuffix() {
    if(draftRuleSuffix == null)
    {
        String f = "yyyy-MM-dd'T'HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(f);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date td = new Date();
        String fdate = sdf.format(td);    
        
        String defDraft = MessageFormat.format(rb.getString("DRAFTRULENAME"), fdate);
        draftRuleSuffix = defDraft;
    }
    return draftRuleSuffix;
  }

  public void setDraftRuleOp(String draftRuleOp) {
    this.draftRuleOp = draftRuleOp;
  }

  public String getDraftRuleOp() {
    return draftRuleOp;
  }        

  public void setRadioChoiceDisabled(boolean radioChoiceDisabled) {
    this.radioChoiceDisabled = radioChoiceDisabled;
  }

  public boolean isRadioChoiceDisabled() {
    return radioChoiceDisabled;
  }
	/**
	 * doDeleteKeyword passes this view object to KeywordUtil, so overriding this method changes
	 * which mapping view object keyword deletion works on.
	 */
	protected EMViewObjectImpl getKeywordMappingVOImpl()
	{
		ComplianceLibraryAMImpl am = getDataControl();
		return am.getRuleKeywordMap1();
	}
}
