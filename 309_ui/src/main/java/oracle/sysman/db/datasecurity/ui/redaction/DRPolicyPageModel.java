/*
 * Backs the redaction policy create and edit page. It looks up the shared policy model in view
 * scope on each access and keeps the page's own choices as fields: column, sensitive type,
 * redaction format, masking function and its attributes, and the policy expression pieces. Picking
 * a column triggers a data type lookup and a sample data query against the target database. The
 * sensitive type narrows the formats, the format narrows the masking functions, and the function,
 * format and column type together decide the masking attribute model. Getters fill unset choices
 * lazily from model defaults, and several list getters snap a stale choice back to a default, so
 * the order in which the page reads them matters.
 */
package oracle.sysman.db.datasecurity.ui.redaction;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.db.datasecurity.model.redaction.DRColumnMaskingModel;
import oracle.sysman.db.datasecurity.model.redaction.DRPolicyModel;
import oracle.sysman.db.datasecurity.model.redaction.DRRegexpColumnMaskingModel;
import oracle.sysman.db.datasecurity.model.redaction.DataRedactionMgr;
import oracle.sysman.db.datasecurity.model.redaction.formats.bean.FormatDefinition;
import oracle.sysman.db.datasecurity.model.redaction.policyexpressions.PolicyExpressionMgr;
import oracle.sysman.db.datasecurity.model.redaction.policyexpressions.bean.PolicyExpressionDefinition;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.pagemodel.lov.EMLovTableModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * Holds every UI choice as an instance field; resetMaskingAttributesAndFunction and
 * resetPolicyExpBuilder return the two groups of choices to their defaults.
 */
public class DRPolicyPageModel
{

  /**
   * Scope key that getModel passes to EMObjectUtil.getEMObject; the policy model has to be stored
   * under it before this class is built, because initializeData reads the target connection from
   * it.
   */
  public static String         DR_POLICY_MODEL                = "viewScope.db_datasec_drpolicies_policy_model";
  /**
   * Base name of the bundle that getResourceBundle loads for the client locale.
   */
  public static final String   DATA_SEC_RESOURCE_BUNDLE       = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";

  /**
   * When true, setSelectedColumnName skips the type lookup and attribute rebuild, and
   * setSelectedMaskingFunction keeps the current attributes, so loaded attributes survive edits.
   */
  public boolean               sModifyColumn                  = false;
  private String               sSelectedColumnName            = null;
  private String               sSelectedColumnType            = null;
  /**
   * Sample values keyed by column name, created lazily by getColumnData; a column is queried again
   * only while it has no entry, and entries are stored only after a successful query.
   */
  private Map                  sSampleDataMap                 = null;
  private String               sSelectedMaskingFunction       = null;
  private String               sSelectedRedactionFormat       = null;
  private String               sSelectedSchemaForPolicy       = null;
  private String               sSelectedEnvVarForPolicy       = null;
  private String               sSelectedEnvVarValueForPolicy  = null;
  private Boolean              sShowColumnData                = false;
  /**
   * Set by getColumnData when the sample query fails and cleared at the start of each call;
   * getShowColumnData reads it.
   */
  private boolean              columnDataError                = false;
  /**
   * Attribute model for the current masking function; getRegexpMatchParams and
   * setRegexpMatchParams cast it to the regexp subtype.
   */
  private DRColumnMaskingModel maskAttr                       = null;
  private String               jspToIncludeForMaskingFunction = null;
  private ListOfValuesModel    objectLovModel                 = null;
  private String               sSearchForSchema               = null;
  private List                 sObjOwnersList                 = null;
  private String               sSelectedOwnerRow              = null;
  private String               sSelectedPolicyExpOwner        = null;
  private boolean              sSelectOracleBase              = false;
  /**
   * Expression builder state for four sections, database environment, APEX application, OLS and a
   * second OLS part, each with a variable or label, an operator and a value or policy; null fields
   * are filled from getDefaultValue on first read.
   */
  private String               sSelectedDbEnvOp, sSelectedApexAppOp,
      sSelectedOlsOp, sSelectedOlsExp2Op, sSelectedOracleDbVariable,
      sSelectedApexAppVariable, sSelectedOlsCurrUserLabel,
      sSelectedOlsExp2UserLabel, sPopupPolicyExp, sOlsPolicy, sOlsExp2Policy,
      sApexAppVariableVal, sDbEnvVariableVal;
  /**
   * Section check boxes; setting one to true regenerates the popup expression from that section,
   * and setEditpolicyExpSel clears all four.
   */
  private Boolean              sDbEnvPolicySel, sApexAppPolicySel,
      sOlsPolicySel, sOlsPolicyExp2Sel, sEditpolicyExpSel;
  /**
   * Holds the result of clone() on the model passed to setPrevMaskingAttributesForFunction.
   */
  private DRColumnMaskingModel prevMaskAttr;
  private String               policyExpConjunctionValue;
  private String               outputBoxValue;
  public static final String   CONJUNCTION_AND                = "AND";

  // sensitive type selected by user
  private String               selectedSensitiveType          = null;
  private String               searchExpressionName           = null;
  private String               selectedExpressionName         = null;
  /**
   * Filled by initializeData from the target database; expressionNames lists the same expressions'
   * names in the same order.
   */
  private List<PolicyExpressionDefinition> expressions = new ArrayList<PolicyExpressionDefinition>();
  private List<String>         expressionNames = new ArrayList<String>();

  private static final Log4jLogger s_log       =
    Log4jLogger.getInstance(DRPolicyPageModel.class);

  /**
   * Not referenced by the methods here; owner lists come from the model through setObjOwnersList.
   */
  public static final String OBJECT_OWNER_SQL = "SELECT USERNAME FROM sys.dba_users order by username";
  /**
   * Bound by getAllObjects with the schema as stored; returns tables and views, one row per name
   * and type pair, ordered by name.
   */
  public static final String OBJECTS_SQL      = "SELECT OBJECT_NAME,OBJECT_TYPE FROM sys.dba_objects  where OWNER = ? and OBJECT_TYPE IN ('TABLE','VIEW')  GROUP BY OBJECT_TYPE, OBJECT_NAME order by OBJECT_NAME";
    /**
     * Bound in order with the upper-cased schema, the upper-cased object name and the column name
     * as given.
     */
    public static final String COL_DATATYPE_SQL = "select DATA_TYPE from dba_tab_cols  where OWNER = ? " +
      " AND TABLE_NAME= ? " +
      " AND COLUMN_NAME= ? ";
  /**
   * getApexInstalled treats any non-zero count as installed.
   */
  public static final String IS_APEX_INSTALLED_SQL = "select Count(*) " +
    "from dba_objects " +
    "where OBJECT_TYPE='FUNCTION' " +
    "and OBJECT_NAME='V'";
  /**
   * getOlsEnabled returns true only when this count is exactly 1.
   */
  public static final String IS_OLS_ENABLED_SQL = "select count(*) from v$option where parameter='Oracle Label Security'  and value ='TRUE'";


  /**
   * Building the page model already queries the target database through initializeData, so the
   * policy model and its connection must be in view scope first.
   */
  public DRPolicyPageModel()
  {
    initializeData();
  }

  /**
   * Looks the model up again on every call instead of caching it, so each method sees the model
   * currently in view scope; the result can be null, which several getters check.
   */
  public DRPolicyModel getModel()
  {
    DRPolicyModel policyModel =
      (DRPolicyModel) EMObjectUtil.getEMObject(DR_POLICY_MODEL);
    return policyModel;
  }

  /**
   * Picks the create or edit header by isMarkedForUpdate, then appends a space and the policy name
   * when the name is non-empty.
   */
  public String getPageHeader()
  {
    DRPolicyModel policyModel = getModel();
    String sHeader = DRPolicyPageModel.this.getLocalizedString("CREATE_POLICY_PAGE_HEADER");
    if (policyModel != null)
    {
      if( policyModel.isMarkedForUpdate() )
      {
        sHeader = DRPolicyPageModel.this.getLocalizedString("EDIT_POLICY_PAGE_HEADER");
      }

      if( policyModel.getPolicyName() != null && policyModel.getPolicyName().length() > 0 )
      {
        sHeader = sHeader + " " + policyModel.getPolicyName();
      }
    }
    return sHeader;
  }

  //this method will return trimmed page header according to the policy length
  public String getTrimmedPageHeader()
  {
    DRPolicyModel policyModel = getModel();
    String sHeader = DRPolicyPageModel.this.getLocalizedString("CREATE_POLICY_PAGE_HEADER");
    if (policyModel != null)
    {
      if( policyModel.isMarkedForUpdate() )
      {
        sHeader = DRPolicyPageModel.this.getLocalizedString("EDIT_POLICY_PAGE_HEADER");
      }
      if( policyModel.getPolicyName() != null && policyModel.getPolicyName().length() > 0 ) {
        // Names longer than 50 characters are cut to their first 50 and end with "...": a
        // 60-character name shows characters 0 to 49 plus the ellipsis, while a name of exactly 50
        // is shown whole.
        if(policyModel.getPolicyName().length()>50)
          {
              String name = policyModel.getPolicyName();
              sHeader = sHeader + " " + name.substring(0, 50) + "...";
          }
        else
          sHeader = sHeader + " " + policyModel.getPolicyName();
      }
    }
    return sHeader;
  }

  public void setSearchExpressionName(String searchExpressionName)
  {
    this.searchExpressionName = searchExpressionName;
  }

  public String getSearchExpressionName()
  {
    return searchExpressionName;
  }

  public void setSelectedExpressionName(String selectedExpressionName)
  {
    this.selectedExpressionName = selectedExpressionName;
  }

  public String getSelectedExpressionName()
  {
    return selectedExpressionName;
  }

  public void setExpressions(List<PolicyExpressionDefinition> expressions)
  {
    this.expressions = expressions;
  }

  public List<PolicyExpressionDefinition> getExpressions()
  {
    return expressions;
  }

  /**
   * The two LOV columns bind to the objectName and objectType properties of ObjectModel rows
   * supplied by ObjectLovModel.
   */
  public void initializeData()
  {
    List<ColumnDescriptor> objectcol = new ArrayList<ColumnDescriptor>();
    objectcol.add(new EMLovColumnDescriptor("left", getLocalizedString("OBJECT_NAME_LBL"), "objectName"));
    objectcol.add(new EMLovColumnDescriptor("left", getLocalizedString("OBJECT_TYPE_LBL"), "objectType"));
    // If building the LOV model throws, the exception is ignored and objectLovModel stays null.
    try
    {
      objectLovModel = new EMLovModel(new ObjectLovModel(objectcol));
    }
    catch (Exception e)
    {

    }

    // Appends to the existing lists rather than replacing them, so running this again would add
    // every expression and name a second time.
    PolicyExpressionMgr instance = PolicyExpressionMgr.getPolicyExpressionMgrInstance();
    Map<String, PolicyExpressionDefinition> exprs = instance.fetchPolicyExpressionsFromDB(getModel().getEMTargetConnection());
    if (exprs != null && exprs.size() > 0)
    {
      expressions.addAll(exprs.values());
    }
    for (PolicyExpressionDefinition expDef : expressions)
      expressionNames.add(expDef.getExpressionName());
  }

  public void setExpressionNames(List<String> expressionNames)
  {
    this.expressionNames = expressionNames;
  }

  public List<String> getExpressionNames()
  {
    return expressionNames;
  }

  /**
   * The first entry is a placeholder labelled with the DEFAULT_EXPRESSION text and carrying an
   * empty value instead of a name; one entry per expression name follows, with label and value
   * both equal to the name.
   */
  public List<SelectItem> getExpressionNameItems()
  {
    SelectItem si;
    List<SelectItem> cats = new ArrayList<>();
      String undefined = getResourceBundle().getString("DEFAULT_EXPRESSION");

      si = new SelectItem(undefined);
      si.setLabel(undefined);
      si.setValue("");
      cats.add(si);

      for (String cat : expressionNames)
      {
        SelectItem sitemp = new SelectItem(cat);
        sitemp.setLabel(cat);
        sitemp.setValue(cat);
        cats.add(sitemp);
      }
    return cats;
  }
  /**
   * Returns null rather than an empty list when there is no model or the model offers no columns.
   */
  public List<SelectItem> getAvailableColumns() throws Exception
  {
    DRPolicyModel policyModel = getModel();
    List<SelectItem> cols = null;
    if (policyModel != null)
    {
        List columns = policyModel.availableColumns();
        if (columns != null && columns.size() > 0)
        {
          cols = new ArrayList();
          for (int i=0; i<columns.size(); ++i)
          {
            SelectItem si = new SelectItem((String)columns.get(i));
            cols.add(si);
          }
        }
    }
    return cols;
  }

  /**
   * Returns null when there is no model or no functions, and in that case leaves the selected
   * function untouched.
   */
  public List<SelectItem> getAvailableMaskingFunctions() throws Exception
  {
    DRPolicyModel policyModel = getModel();
    List<SelectItem> funcs = null;
    if (policyModel != null)
    {
        // The function list depends on the selected redaction format, so it changes whenever the
        // format does.
        List functions = policyModel.availableMaskingFunctions(sSelectedRedactionFormat);
        if (functions != null && functions.size() > 0)
        {
          funcs = new ArrayList();
          for (int i=0; i<functions.size(); ++i)
          {
            SelectItem si = new SelectItem((String)functions.get(i));
            funcs.add(si);
          }

          // If the current masking function is not offered for the selected format, it is replaced
          // by the first function in the list; for example, PARTIAL chosen and a format offering
          // only REGEX switches the choice to REGEX.
          if (!functions.contains(sSelectedMaskingFunction))
          {
            sSelectedMaskingFunction = (String)functions.get(0);
          }
        }
    }
    return funcs;
  }

  /**
   * Outside modify mode a new function rebuilds maskAttr from defaults for the current format and
   * column type; in modify mode the loaded attributes are kept.
   */
  public void setSelectedMaskingFunction(String maskingFun)
  {
    sSelectedMaskingFunction = maskingFun;
    if( !isModifyColumn() )
    {
      setMaskingAttributesForFunction(null);
    }
  }

  /**
   * An empty or null choice falls back to the model's default masking function, which is stored so
   * later reads return it directly.
   */
  public String getSelectedMaskingFunction()
  {
    if (sSelectedMaskingFunction != null && sSelectedMaskingFunction.length() > 0)
    {
      return sSelectedMaskingFunction;
    }
    else if (getModel() != null)
    {
      sSelectedMaskingFunction = getModel().getDefaultMaskingFunction();
      return sSelectedMaskingFunction;
    }
    else
      return null;
  }

  //this method checks if Custom format is selected
  public boolean isCustomFormatSelected()
  {
      // True only when a format is chosen and it equals the model's default redaction format,
      // ignoring case; a null or empty choice gives false.
      if( sSelectedRedactionFormat!=null && sSelectedRedactionFormat.length() > 0 )
      {
          if(sSelectedRedactionFormat.equalsIgnoreCase( getModel().getDefaultRedactionFormat()))
              return true;
      }
      return false;
  }

  /**
   * Resolves the bundle for the client locale on every call; ResourceBundle.getBundle caches
   * loaded bundles itself.
   */
  public ResourceBundle getResourceBundle()
  {
    Locale locale = NLSUtil.getClientLocale();

    ResourceBundle resourceBundle = ResourceBundle.getBundle(DATA_SEC_RESOURCE_BUNDLE, locale);
    return resourceBundle;
  }

  /**
   * ResourceBundle.getString throws MissingResourceException for an unknown key, so a missing key
   * fails the caller rather than giving null.
   */
  public String getLocalizedString(String key)
  {
    String result = null;
    ResourceBundle rs = getResourceBundle();

    if (rs != null)
    {
      result = rs.getString(key);
    }

    return result;
  }

  /**
   * The UNDEFINED text is always the first item. A column whose only type is UNDEFINED is offered
   * every sensitive type from the model, otherwise only its own types: [UNDEFINED] expands to all
   * types, while [UNDEFINED, A] gives UNDEFINED then A. With no types at all, only UNDEFINED is
   * offered.
   */
  public List<SelectItem> getSensitiveTypesForSelectedCol()
  {
    SelectItem si;
    List<SelectItem> cats = new ArrayList<>();
    String undefined = getResourceBundle().getString("UNDEFINED");

    if (sSelectedColumnName != null)
    {
      List<String> types = getModel().getSensitiveTypeForSelectedCol(sSelectedColumnName);

      if (types != null && types.size() > 0)
      {
        si = new SelectItem(undefined);
        si.setLabel(undefined);
        si.setValue(undefined);
        cats.add(si);

        try
        {
          if (types.size() == 1 && types.contains(undefined))
          {
            // if only if column doens't map to SensitiveColumnType.
            types = new ArrayList(getModel().getAllSensitiveTypes().values());
          }

          for (String cat : types)
          {
            // UNDEFINED was already added first, so it is skipped here to avoid listing it twice.
            if (cat.equals(undefined))
            {
              continue;
            }
            SelectItem sitemp = new SelectItem(cat);
            sitemp.setLabel(cat);
            sitemp.setValue(cat);
            cats.add(sitemp);
          }
        }
        catch (SQLException e)
        {
          // When loading all types fails, the error is logged and only the UNDEFINED entry is
          // offered.
          s_log.debug("Failed to retrieve all sensitive types due to:", e);
        }
      }
      else
      {
        si = new SelectItem(undefined);
        si.setLabel(undefined);
        si.setValue(undefined);
        cats.add(si);
      }

      // a sensitive type not offered for this column falls back to UNDEFINED
      if (types == null || !types.contains(selectedSensitiveType))
      {
        selectedSensitiveType = undefined;
      }
    }
    else
    {
      si = new SelectItem(undefined);
      si.setLabel(undefined);
      si.setValue(undefined);
      cats.add(si);

      // With no column selected, the list holds only UNDEFINED and the chosen type is forced to
      // it.
      selectedSensitiveType = undefined;
    }
    return cats;
  }

  /**
   * The model's default format always heads the list. With a sensitive type chosen, the formats
   * for that type and the selected column type follow, and a format choice not among them resets
   * to the default. With no type, only the default is offered and chosen.
   */
  public List<SelectItem> getAvailableRedactionFormatList() throws Exception
  {
    String defaultCat = getModel().getDefaultRedactionFormat();
    SelectItem si;
    List<SelectItem> cats = new ArrayList<>();
    List<String> dataCatagories;

    if (selectedSensitiveType != null)
    {
      dataCatagories = getModel().getRedactionFormats(selectedSensitiveType, this.sSelectedColumnType);

      // A null format list yields an empty result and leaves the format choice unchanged.
      if (dataCatagories != null && dataCatagories.size() >= 0)
      {
        SelectItem siFirst = new SelectItem(defaultCat);
        siFirst.setLabel(defaultCat);
        siFirst.setValue(defaultCat);
        cats.add(siFirst);

        for (String cat : dataCatagories)
        {
          si = new SelectItem(cat);
          si.setLabel(cat);
          si.setValue(cat);
          cats.add(si);
        }
        
        if( !dataCatagories.contains( sSelectedRedactionFormat ) )
        {
          sSelectedRedactionFormat = defaultCat;
        }
      }
    }
    else
    {
      si = new SelectItem(defaultCat);
      si.setLabel(defaultCat);
      si.setValue(defaultCat);
      cats.add(si);

      sSelectedRedactionFormat = defaultCat;
    }

    return cats;
  }

  /**
   * Each operation id is the item value and also the resource key for its label; the result is
   * null when the model offers no operations.
   */
  public List<SelectItem> getPolicyExpOperationsList()
  {
    List<String> policyExpOps = DRPolicyModel.getPolicyExpOpearations();
    List<SelectItem> ops = null;
    if (policyExpOps != null && policyExpOps.size() > 0)
    {
      ops = new ArrayList<SelectItem>();
      for (String op : policyExpOps)
      {
        SelectItem si = new SelectItem();
        si.setLabel(getResourceBundle().getString(op));
        si.setValue(op);
        ops.add(si);
      }
    }
    return ops;
  }

  /**
   * Same layout as getPolicyExpOperationsList, using the OLS operations.
   */
  public List<SelectItem> getOlsPolicyExpOperationsList()
  {
    List<String> policyExpOps = DRPolicyModel.getOLSPolicyExpOperations();
    List<SelectItem> ops = null;
    if (policyExpOps != null && policyExpOps.size() > 0)
    {
      ops = new ArrayList<SelectItem>();
      for (String op : policyExpOps)
      {
        SelectItem si = new SelectItem();
        si.setLabel(getResourceBundle().getString(op));
        si.setValue(op);
        ops.add(si);
      }
    }
    return ops;
  }

  /**
   * Same layout as getPolicyExpOperationsList, using the operations for the second OLS part.
   */
  public List<SelectItem> getSecondOlsPolicyExpOperationsList()
  {
    List<String> policyExpOps = DRPolicyModel.getSecondOLSPolicyExpOperations();
    List<SelectItem> ops = null;
    if (policyExpOps != null && policyExpOps.size() > 0)
    {
      ops = new ArrayList<SelectItem>();
      for (String op : policyExpOps)
      {
        SelectItem si = new SelectItem();
        si.setLabel(getResourceBundle().getString(op));
        si.setValue(op);
        ops.add(si);
      }
    }
    return ops;
  }

  /**
   * Labels come from the NLS id the model maps each variable to; values are the raw variable
   * names. The result is null when the list is empty.
   */
  public List<SelectItem> getOracleDbVariablesList()
  {
    List<String> variables = DRPolicyModel.getOracleDbEnvVariables();
    List<SelectItem> vars = null;
    if (variables != null && variables.size() > 0)
    {
      vars = new ArrayList<SelectItem>();
      for (String var : variables)
      {
        SelectItem si = new SelectItem();
        si.setLabel(getResourceBundle().getString( DRPolicyModel.getVariableNameNLSId(var)   ));
        si.setValue(var);
        vars.add(si);
      }
    }
    return vars;
  }

  /**
   * Same layout as getOracleDbVariablesList, using the APEX application variables.
   */
  public List<SelectItem> getApexAppVariablesList()
  {
    List<String> variables = DRPolicyModel.getApexAppVariables();
    List<SelectItem> vars = null;
    if (variables != null && variables.size() > 0)
    {
      vars = new ArrayList<SelectItem>();
      for (String var : variables)
      {
        SelectItem si = new SelectItem();
        si.setLabel( getResourceBundle().getString( DRPolicyModel.getVariableNameNLSId(var)  ));
        si.setValue(var);
        vars.add(si);
      }
    }
    return vars;
  }

  /**
   * Same layout as getOracleDbVariablesList, using the OLS current-user labels.
   */
  public List<SelectItem> getOlsCurrUserLabelsList()
  {
    List<String> userLabels = DRPolicyModel.getOlsCurrUserLabels();
    List<SelectItem> labels = null;
    if (userLabels != null && userLabels.size() > 0)
    {
      labels = new ArrayList<SelectItem>();
      for (String label : userLabels)
      {
        SelectItem si = new SelectItem();
        si.setLabel(getResourceBundle().getString( DRPolicyModel.getVariableNameNLSId(label)  ));
        si.setValue(label);
        labels.add(si);
      }
    }
    return labels;
  }

  /**
   * Takes the policy's object schema on the first read and keeps the stored value afterwards, even
   * if the model's schema later changes.
   */
  public String getSelectedSchemaForPolicy()
  {
    if (sSelectedSchemaForPolicy == null)
      sSelectedSchemaForPolicy = getModel().getObjectSchema();
    return sSelectedSchemaForPolicy;
  }

  public void setSelectedSchemaForPolicy(String schema)
  {
    sSelectedSchemaForPolicy = schema;
  }

  /**
   * An empty or null choice falls back to the model's default format, which is stored for later
   * reads.
   */
  public String getSelectedRedactionFormat()
  {
    if (sSelectedRedactionFormat != null && sSelectedRedactionFormat.length() > 0)
    {
      return sSelectedRedactionFormat;
    }
    else if (getModel() != null)
    {
      sSelectedRedactionFormat = getModel().getDefaultRedactionFormat();
      return sSelectedRedactionFormat;
    }
    else
      return null;
  }

  /**
   * Order matters: getAvailableMaskingFunctions runs first only for its side effect of snapping
   * the masking function to one the new format offers, then the attributes are rebuilt for that
   * function and format. Exceptions from the list lookup are ignored so the rebuild still runs,
   * and unlike setSelectedMaskingFunction it rebuilds even in modify mode.
   */
  public void setSelectedRedactionFormat(String format)
  {
    sSelectedRedactionFormat = format;
    try
    {
      getAvailableMaskingFunctions();
    }
    catch (Exception e)
    {
    }
    /*set masking attributes*/
    setMaskingAttributesForFunction(null);
  }

  public void setModifyColumn(boolean modifyCol)
  {
    sModifyColumn = modifyCol;
  }

  public boolean isModifyColumn()
  {
    return sModifyColumn;
  }

  /**
   * Outside modify mode the column's data type is looked up first, because the masking attribute
   * defaults depend on it. A failed lookup logs a warning and resets the format to the default
   * before the attributes are rebuilt. In modify mode only the name changes.
   */
  public void setSelectedColumnName(String colName)
  {
    sSelectedColumnName = colName;
    if( !sModifyColumn ) {
      try
      {
          setSelectedColumnType();
      }
      catch (Exception e)
      {
        s_log.warn("Error occured while gettingg the redaction formats list", e);
        sSelectedRedactionFormat = getModel().getDefaultRedactionFormat();
      }
      setMaskingAttributesForFunction(null);
    }
  }

  /**
   * Reading the name also loads sample data for it into the cache, so the page's first read of a
   * column triggers the sample query.
   */
  public String getSelectedColumnName()
  {
    if (sSelectedColumnName != null && sSelectedColumnName.length() > 0)
    {
      getColumnData();
      return sSelectedColumnName;
    }
    else
    {
      return null;
    }
  }

  public void setSelectedColumnType(String colType)
  {
    sSelectedColumnType = colType;
  }

  public String getSelectedColumnType()
  {
    return sSelectedColumnType;
  }

  /**
   * Reads the column's DATA_TYPE for the policy's schema and object. With several rows the last
   * one wins, and with none the previous type stays. Any failure clears the type and is rethrown
   * as a RuntimeException for setSelectedColumnName to handle.
   */
  private void setSelectedColumnType()
  {
    if (sSelectedColumnName != null && sSelectedColumnName.length() > 0 && getModel() != null)
    {
      PreparedStatement statement = null;
      ResultSet rs = null;
     
      String schema = getModel().getObjectSchema();
      String objName = getModel().getObjectName();
 
      if (schema != null && schema.length() > 0 && objName != null && objName.length() > 0)
      {
        try
        {
          EMConnection conn = getModel().getEMTargetConnection();
          statement = conn.prepareStatement(COL_DATATYPE_SQL);
          // Schema and object name are upper-cased with the default locale before binding; the
          // column name is bound exactly as chosen.
          statement.setString(1, schema.toUpperCase(Locale.getDefault()));
          statement.setString(2, objName.toUpperCase(Locale.getDefault()));
          statement.setString(3, sSelectedColumnName);
          rs = statement.executeQuery();

          while ( rs.next() )
          {
            sSelectedColumnType = rs.getString(1);
          }
        }
        catch (Exception e)
        {
          s_log.debug("Exception in getAllSysObjectOwners :" + e);
          sSelectedColumnType = null;
          throw new RuntimeException(e);
        }
        finally
        {
          JDBCUtil.close(statement, rs);
        }
      }
    }
  }

  /**
   * Returns the cached list when the column already has one; otherwise it runs the sample query
   * and stores the rows under the column name. A failed query sets columnDataError and stores
   * nothing, so the next call tries again.
   */
  public List getColumnData() throws EMApplicationException
  {
    columnDataError = false;
    if (sSelectedColumnName != null && sSelectedColumnName.length() > 0 && getModel() != null)
    {
      Statement statement = null;
      ResultSet rs = null;

      String schema = getModel().getObjectSchema();
      String objName = getModel().getObjectName();

      if (schema != null && schema.length() > 0 &&
          objName != null && objName.length() > 0)
      {
        try
        {
          List sampleData = null;
          if (sSampleDataMap != null)
          {
            sampleData = (List) sSampleDataMap.get(sSelectedColumnName);
          }
          else
            sSampleDataMap = new HashMap();

          if (sampleData != null)
          {
            return sampleData;
          }

          // Every identifier goes through enquoteIdentifier. For example, column ssn, schema hr
          // and object emp give Select "SSN" FROM "HR"."EMP" WHERE rownum < 25 ORDER BY
          // dbms_random.value, which returns at most 24 rows.
          String query = "Select " + enquoteIdentifier(sSelectedColumnName) + " FROM " +
            enquoteIdentifier(schema) + "." + enquoteIdentifier(objName) +
            " WHERE rownum < 25 ORDER BY dbms_random.value";

          EMConnection conn = this.getModel().getEMTargetConnection();
          statement = conn.createStatement();
          rs = statement.executeQuery(query);

          sampleData = new ArrayList();
          while (rs.next())
          {
            sampleData.add(rs.getString(1));
          }
          sSampleDataMap.put(sSelectedColumnName, sampleData);
        }
        catch (Exception e)
        {
          s_log.debug("Exception in getColumnData:" + e);
          columnDataError = true;
        }
        finally
        {
          JDBCUtil.close(statement, rs);
        }
      }
    }
    return null;
  }

  /**
   * Trims the name and returns a name already wrapped in double quotes, with no inner quote,
   * unchanged. It rejects empty names and names with a stray quote or NUL, upper-cases plain names
   * that start with a letter, then wraps the result in quotes. So emp_no gives "EMP_NO", "Mixed"
   * stays as it is, and my col gives "my col" with its case kept. A lone "" throws, since it is
   * too short for the first test and contains a quote.
   */
  private static String enquoteIdentifier(String name) throws SQLException
  {
    String id = name.trim();
    if (id.length() > 2 && id.startsWith("\"") && id.endsWith("\"") &&
        id.indexOf('"', 1) == id.length() - 1)
    {
      return id;
    }
    if (id.length() == 0 || id.indexOf('"') >= 0 || id.indexOf('\0') >= 0)
    {
      throw new SQLException("Invalid identifier: " + name);
    }
    if (id.matches("[A-Za-z][A-Za-z0-9_$#]*"))
    {
      id = id.toUpperCase(Locale.US);
    }
    return "\"" + id + "\"";
  }

  /**
   * Built from the current function on every call, so the stored field is not read; PARTIAL gives
   * maskingfunctionattributes_partial.jsff, and no chosen function gives null.
   */
  public String getJspToIncludeForMaskingFunction()
  {
    String jsp = null;
    if (sSelectedMaskingFunction != null && sSelectedMaskingFunction.length() > 0)
    {
      jsp = "maskingfunctionattributes_" + sSelectedMaskingFunction.toLowerCase(Locale.US) + ".jsff";
    }
    return jsp;
  }

  public void setJspToIncludeForMaskingFunction(String p_jspToIncludeForMaskingFunction)
  {
    this.jspToIncludeForMaskingFunction = p_jspToIncludeForMaskingFunction;
  }

  /**
   * True only when a function is chosen and the current attribute model holds at least one
   * attribute.
   */
  public boolean isAttributesAvailableForFunction()
  {
    boolean bAvailable = false;
    if (sSelectedMaskingFunction != null && sSelectedMaskingFunction.length() > 0)
    {
      DRColumnMaskingModel maAtt = getMaskingAttributesForFunction();
      if (maAtt != null && maAtt.getAttributes() != null && maAtt.getAttributes().size() > 0)
        bAvailable = true;
    }

    return bAvailable;
  }

  public DRColumnMaskingModel getMaskingAttributesForFunction()
  {
    return this.maskAttr;
  }

  /**
   * Stores the clone of the argument; a null argument throws NullPointerException.
   */
  public void setPrevMaskingAttributesForFunction(DRColumnMaskingModel maskAttr)
  {
    this.prevMaskAttr = (DRColumnMaskingModel)maskAttr.clone();
  }

  public DRColumnMaskingModel getPrevMaskingAttributesForFunction()
  {
    return prevMaskAttr;

  }

  /**
   * Splits the regexp match parameter string into one-character entries, so "ic" becomes ["i",
   * "c"]. Requires maskAttr to be a regexp model whose parameter string is not null.
   */
  public List<String> getRegexpMatchParams()
  {
    List<String> paramsList = new ArrayList<String>();
    String paramsStr = ((DRRegexpColumnMaskingModel)maskAttr).getRegexpMatchParam();
    int paramLen = paramsStr.length();
    for(int i=0;i<paramLen;i++)
    {
      paramsList.add(String.valueOf(paramsStr.charAt(i)));
    }
    return paramsList;
  }

  /**
   * Joins the entries back into one string, so ["i", "c"] gives "ic". A null list stores "i",
   * while an empty list stores an empty string.
   */
  public void setRegexpMatchParams(List<String> params)
  {
    StringBuilder paramsStr = new StringBuilder();
    if(params != null)
    {
      for(String param:params)
      {
        paramsStr.append(param);
      }
    }
    else
    {
      paramsStr.append("i");//case insensitive is the default value.
    }
    ((DRRegexpColumnMaskingModel)maskAttr).setRegexpMatchParam(paramsStr.toString());
  }

  /**
   * A given model is used as is. With null, the model is rebuilt for the chosen function: PARTIAL
   * gets a parameter string and REGEX a parameter map, both derived from the selected format and
   * column type, and any other function gets neither. With null and no function chosen, maskAttr
   * is left as it was.
   */
  public void setMaskingAttributesForFunction(DRColumnMaskingModel maskAttributes)
  {
    if (maskAttributes != null)
    {
      maskAttr = maskAttributes;
    }
    else if (sSelectedMaskingFunction != null && sSelectedMaskingFunction.length() > 0)
    {
        String maskingFuncAttr = null;
        Map<String,String> maskingFuncAttrMap = null;
        if("PARTIAL".equalsIgnoreCase(sSelectedMaskingFunction))
        {
            maskingFuncAttr = getPartialMaskingFunctionAttrs(sSelectedRedactionFormat,sSelectedColumnType);
        }
        else if("REGEX".equalsIgnoreCase(sSelectedMaskingFunction))
        {
            maskingFuncAttrMap = getRegexMaskingFunctionAttrs(sSelectedRedactionFormat,sSelectedColumnType);
        }
        maskAttr = DataRedactionMgr.getMaskingModel(getSelectedColumnType(), sSelectedMaskingFunction, maskingFuncAttr, maskingFuncAttrMap);
    }
  }
  
  /**
   * The default format gets fixed starting values. Any other format copies pattern, replacement,
   * position and occurrence from the model's FormatDefinition, turning the numbers into strings.
   * The match parameter is "i" in both cases. A format absent from getFormats() leaves drFmt null,
   * and reading it throws.
   */
  public Map<String,String> getRegexMaskingFunctionAttrs(String format, String colDataType)
  {
      Map<String,String> attrsMap = new HashMap<>();
      if (getModel().getDefaultRedactionFormat().equalsIgnoreCase(format))
      {  
          attrsMap.put("RegexPattern","");
          attrsMap.put("RegexReplaceStr","");
          attrsMap.put("RegexPosition","1");
          attrsMap.put("RegexOccurence","0");
          attrsMap.put("RegexMatchParams","i");
      }
      else
      {
        FormatDefinition drFmt = (FormatDefinition) getModel().getFormats().get(format);
        attrsMap.put("RegexPattern",drFmt.getRegexPattern());
        attrsMap.put("RegexReplaceStr",drFmt.getRegexReplaceStr());
        attrsMap.put("RegexPosition",drFmt.getRegexPosition()+"");
        attrsMap.put("RegexOccurence",drFmt.getRegexOccurrence()+"");
        attrsMap.put("RegexMatchParams","i");
      }
      
      return attrsMap;
  }
  
      /**
       * Three cases. The default format picks a fixed string by column type, a named format other
       * than NONE takes its FormatDefinition's function parameters, and null or NONE gets the
       * generic fallback string. Only a type equal to NUMBER or VARCHAR, ignoring case, takes
       * those two strings; every other type, VARCHAR2 included, takes the last one.
       */
      public String getPartialMaskingFunctionAttrs(String format, String colDataType)
  {
      String attrStr = null;
      if (getModel().getDefaultRedactionFormat().equalsIgnoreCase(format))
      {   
          if("NUMBER".equalsIgnoreCase(colDataType))
          {
            attrStr  = "0,1,";  
          } 
          else if("VARCHAR".equalsIgnoreCase(colDataType))
          {
            attrStr =  " , ,*, , ";
          } 
          else
          {
            attrStr = " , , ,";
          }
      }
      else if(format!= null && !"NONE".equalsIgnoreCase(format))
      {
          FormatDefinition drFmt = (FormatDefinition) getModel().getFormats().get(format);
          attrStr = drFmt.getFunctionParameters();
      }
      else
        attrStr = " , , ,";
  
      return attrStr;
  
  }

  /**
   * Returns the masking choices to their starting state: default format, REGEX with a fresh regexp
   * attribute model so the regexp parameter casts hold, and no column or column type. The
   * sensitive type and the sample cache are left as they are.
   */
  public void resetMaskingAttributesAndFunction()
  {
    sSelectedRedactionFormat = getModel().getDefaultRedactionFormat();
    sSelectedMaskingFunction = "REGEX";
      maskAttr = new DRRegexpColumnMaskingModel();
    sSelectedColumnName = null;
    sSelectedColumnType = null;
  }
  /*Policy Expression */

  public void setPolicyExpression()
  {
    // Copies the builder's expression to the policy model; a null builder value leaves the model's
    // expression unchanged.
    if (sPopupPolicyExp != null)
    {
      getModel().setPolicyExpression(sPopupPolicyExp);
    }
  }

  public void setObjectLovModel(ListOfValuesModel objectLovModel)
  {
    this.objectLovModel = objectLovModel;
  }

  public ListOfValuesModel getObjectLovModel()
  {
    return objectLovModel;
  }

  public void setSelectedEnvVarForPolicy(String sSelectedEnvVarForPolicy)
  {
    this.sSelectedEnvVarForPolicy = sSelectedEnvVarForPolicy;
  }

  public String getSelectedEnvVarForPolicy()
  {
    return sSelectedEnvVarForPolicy;
  }

  public void setSelectedEnvVarValueForPolicy(String sSelectedEnvVarValueForPolicy)
  {
    this.sSelectedEnvVarValueForPolicy = sSelectedEnvVarValueForPolicy;
  }

  public String getSelectedEnvVarValueForPolicy()
  {
    return sSelectedEnvVarValueForPolicy;
  }

  public void setSearchForSchema(String sSearchForPolicyExpSchema)
  {
    this.sSearchForSchema = sSearchForPolicyExpSchema;
  }

  public String getSearchForSchema()
  {
    return sSearchForSchema;
  }

  public List getObjOwnersList()
  {
    return sObjOwnersList;
  }

  /**
   * Loads owners through the model with the search string and base-schema flag; the result is cast
   * to ArrayList, so any other List type from the model would throw ClassCastException.
   */
  public void setObjOwnersList(String searchString, boolean selectOracleBase)
  {
    sObjOwnersList = (ArrayList) getModel().getObjOwners(searchString, selectOracleBase);
  }

  public void setSelectedOwnerRow(String sSelectedPolicyExpOwnerRow)
  {
    this.sSelectedOwnerRow = sSelectedPolicyExpOwnerRow;
  }

  public String getSelectedOwnerRow()
  {
    return sSelectedOwnerRow;
  }

  public void setSelectedPolicyExpOwner(String sSelectedPolicyExpOwner)
  {
    this.sSelectedPolicyExpOwner = sSelectedPolicyExpOwner;
  }

  public String getSelectedPolicyExpOwner()
  {
    return sSelectedPolicyExpOwner;
  }

  public void setSelectOracleBase(boolean sSelectOracleBase)
  {
    this.sSelectOracleBase = sSelectOracleBase;
  }

  public boolean isSelectOracleBase()
  {
    return sSelectOracleBase;
  }

  /**
   * Every builder setter stores its value and then regenerates sPopupPolicyExp from its own
   * section, so the section edited last decides the expression shown.
   */
  public void setSelectedDbEnvOp(String sSelecteddbEnvOp)
  {
    this.sSelectedDbEnvOp = sSelecteddbEnvOp;
    setOracleDbEnvPolicyexp();
  }

  /**
   * Reads the default with getDefaultValue(section, slot). Sections run 0 database environment, 1
   * APEX, 2 OLS and 3 second OLS; slots run 0 variable or label, 1 operator and 2 value or policy,
   * matching how resetPolicyExpBuilder fills the fields.
   */
  public String getSelectedDbEnvOp()
  {
    if (sSelectedDbEnvOp == null)
    {
      sSelectedDbEnvOp = getModel().getDefaultValue(0, 1);
    }
    return sSelectedDbEnvOp;
  }

  public void setSelectedApexAppOp(String sSelectedApexAppOp)
  {
    this.sSelectedApexAppOp = sSelectedApexAppOp;
    setApexApppolicyExp();
  }

  public String getSelectedApexAppOp()
  {
    if (sSelectedApexAppOp == null)
    {
      sSelectedApexAppOp = getModel().getDefaultValue(1, 1);
    }
    return sSelectedApexAppOp;
  }

  public void setSelectedOlsOp(String sSelectedOlsOp)
  {
    this.sSelectedOlsOp = sSelectedOlsOp;
    setOlspolicyExp();
  }

  public String getSelectedOlsOp()
  {
    if (sSelectedOlsOp == null)
    {
      sSelectedOlsOp = getModel().getDefaultValue(2, 1);
    }
    return sSelectedOlsOp;
  }

  public void setSelectedOlsExp2Op(String sSelectedOlsExp2Op)
  {
    this.sSelectedOlsExp2Op = sSelectedOlsExp2Op;
    setOlsExp2policyExp();
  }

  public String getSelectedOlsExp2Op()
  {
    if (sSelectedOlsExp2Op == null)
    {
      sSelectedOlsExp2Op = getModel().getDefaultValue(3, 1);
    }
    return sSelectedOlsExp2Op;
  }

  /**
   * Changing the variable first replaces its value with the model's default for that variable,
   * then rebuilds the expression, so a value entered for the old variable is discarded.
   */
  public void setSelectedOracleDbVariable(String sSelectedOracleDbVariable)
  {
    this.sSelectedOracleDbVariable = sSelectedOracleDbVariable;
    setDbEnvVariableDefaultVal();
    setOracleDbEnvPolicyexp();
  }

  private void setDbEnvVariableDefaultVal()
  {
    this.sDbEnvVariableVal = getModel().getDefaultValue(0, sSelectedOracleDbVariable);
  }

  public String getSelectedOracleDbVariable()
  {
    if (sSelectedOracleDbVariable == null)
    {
      sSelectedOracleDbVariable = getModel().getDefaultValue(0, 0);
    }
    return sSelectedOracleDbVariable;
  }

  /**
   * Same sequence as setSelectedOracleDbVariable: reset the value to the variable's default, then
   * rebuild the APEX expression.
   */
  public void setSelectedApexAppVariable(String sSelectedApexAppVariable)
  {
    this.sSelectedApexAppVariable = sSelectedApexAppVariable;
    setApexAppVariableDefaultVal();
    setApexApppolicyExp();
  }
  private void setApexAppVariableDefaultVal()
  {
    this.sApexAppVariableVal = getModel().getDefaultValue(1, sSelectedApexAppVariable);
  }

  public String getSelectedApexAppVariable()
  {
    if (sSelectedApexAppVariable == null)
    {
      sSelectedApexAppVariable = getModel().getDefaultValue(1, 0);
    }
    return sSelectedApexAppVariable;
  }

  /**
   * Rebuilds the OLS expression from this label together with the current OLS policy and operator.
   */
  public void setSelectedOlsCurrUser(String sSelectedOlsCurrUser)
  {
    this.sSelectedOlsCurrUserLabel = sSelectedOlsCurrUser;
    setOlspolicyExp();
  }

  public String getSelectedOlsCurrUser()
  {
    if (sSelectedOlsCurrUserLabel == null)
    {
      sSelectedOlsCurrUserLabel = getModel().getDefaultValue(2, 0);

    }
    return sSelectedOlsCurrUserLabel;
  }

  public void setSelectedOlsExp2UserLabel(String sSelectedOlsExp2UserLabel)
  {
    this.sSelectedOlsExp2UserLabel = sSelectedOlsExp2UserLabel;
    setOlsExp2policyExp();
  }

  public String getSelectedOlsExp2UserLabel()
  {
    if (sSelectedOlsExp2UserLabel == null)
    {
      sSelectedOlsExp2UserLabel = getModel().getDefaultValue(3, 0);
    }
    return sSelectedOlsExp2UserLabel;
  }

  public void setSPopupPolicyExp(String sPopupPolicyExp)
  {
    this.sPopupPolicyExp = sPopupPolicyExp;
  }

  /**
   * Falls back to the policy model's saved expression until a builder section produces one.
   */
  public String getSPopupPolicyExp()
  {
    if (sPopupPolicyExp == null)
    {
      sPopupPolicyExp = getModel().getPolicyExpression();
    }
    return sPopupPolicyExp;

  }

  /**
   * Puts every builder field back to the model defaults, unticks all four section boxes and the
   * edit flag, and reloads the popup expression from the policy model, so unsaved builder edits
   * are discarded.
   */
  public void resetPolicyExpBuilder()
  {
    DRPolicyModel model = getModel();

    this.sSelectedOracleDbVariable = model.getDefaultValue(0, 0);// default value
    this.sSelectedApexAppVariable = model.getDefaultValue(1, 0);// default value
    this.sSelectedOlsCurrUserLabel = model.getDefaultValue(2, 0);// default value
    this.sSelectedOlsExp2UserLabel = model.getDefaultValue(3, 0);// default value
    this.sDbEnvVariableVal = model.getDefaultValue(0, 2); // default value
    this.sApexAppVariableVal = model.getDefaultValue(1, 2); // default value
    this.sOlsPolicy = model.getDefaultValue(2, 2);
    this.sOlsExp2Policy = model.getDefaultValue(3, 2);
    this.sSelectedDbEnvOp = model.getDefaultValue(0, 1);
    this.sSelectedApexAppOp = model.getDefaultValue(1, 1);
    this.sSelectedOlsOp = model.getDefaultValue(2, 1);
    this.sSelectedOlsExp2Op = model.getDefaultValue(3, 1);
    this.sDbEnvPolicySel = false;
    this.sApexAppPolicySel = false;
    this.sOlsPolicySel = false;
    this.sOlsPolicyExp2Sel = false;
    this.sEditpolicyExpSel = false;
    this.sPopupPolicyExp = model.getPolicyExpression();
  }

  /**
   * All four rebuild helpers overwrite sPopupPolicyExp; the two OLS helpers share
   * getOlsPolicyExpression and differ only in which label, policy and operator fields they pass.
   */
  private void setOracleDbEnvPolicyexp()
  {
    this.sPopupPolicyExp = getModel().getOracleDbEnvPolicyExpression(this.sSelectedOracleDbVariable, this.sDbEnvVariableVal, this.sSelectedDbEnvOp);
  }

  private void setApexApppolicyExp()
  {
    this.sPopupPolicyExp = getModel().getApexAppPolicyExpression(this.sSelectedApexAppVariable, this.sApexAppVariableVal, this.sSelectedApexAppOp);
  }

  private void setOlspolicyExp()
  {
    this.sPopupPolicyExp = getModel().getOlsPolicyExpression(this.sSelectedOlsCurrUserLabel, this.sOlsPolicy, this.sSelectedOlsOp);
  }

  private void setOlsExp2policyExp()
  {
    this.sPopupPolicyExp = getModel().getOlsPolicyExpression(this.sSelectedOlsExp2UserLabel, this.sOlsExp2Policy, this.sSelectedOlsExp2Op);
  }

  /**
   * Rebuilds the OLS expression with the new policy and the current label and operator.
   */
  public void setOlsPolicy(String sOlsPolicyLabel)
  {
    this.sOlsPolicy = sOlsPolicyLabel;
    setOlspolicyExp();
  }

  public String getOlsPolicy()
  {
    if (sOlsPolicy == null)
    {
      sOlsPolicy = getModel().getDefaultValue(2, 2);
    }
    return sOlsPolicy;
  }


  public void setOlsExp2Policy(String sOlsExp2Policy)
  {
    this.sOlsExp2Policy = sOlsExp2Policy;
    setOlsExp2policyExp();
  }

  public String getOlsExp2Policy()
  {
    if (sOlsExp2Policy == null)
    {
      sOlsExp2Policy = getModel().getDefaultValue(3, 2);
    }
    return sOlsExp2Policy;
  }

  public void setApexAppVariableVal(String sApexAppVariableVal)
  {
    this.sApexAppVariableVal = sApexAppVariableVal;
    setApexApppolicyExp();
  }
  public String getApexAppVariableVal()
  {
    if (sApexAppVariableVal == null)
    {
      sApexAppVariableVal = getModel().getDefaultValue(1, 2);
    }
    return sApexAppVariableVal;
  }

  /**
   * Rebuilds the database environment expression with the new value and the current variable and
   * operator.
   */
  public void setDbEnvVariableVal(String sDbEnvVariableVal)
  {
    this.sDbEnvVariableVal = sDbEnvVariableVal;
    setOracleDbEnvPolicyexp();
  }

  public String getDbEnvVariableVal()
  {
    if (sDbEnvVariableVal == null)
    {
      sDbEnvVariableVal = getModel().getDefaultValue(0, 2);
    }
    return sDbEnvVariableVal;
  }

  /**
   * Only ticking the box regenerates the expression; unticking keeps the current text.
   */
  public void setDbEnvPolicySel(Boolean sDbEnvPolicySel)
  {
    this.sDbEnvPolicySel = sDbEnvPolicySel;
    if (sDbEnvPolicySel)
    {
      setOracleDbEnvPolicyexp();
    }
  }

  public Boolean getDbEnvPolicySel()
  {
    return sDbEnvPolicySel;
  }

  public void setApexAppPolicySel(Boolean sApexAppPolicySel)
  {
    this.sApexAppPolicySel = sApexAppPolicySel;
    if (sApexAppPolicySel)
    {
      setApexApppolicyExp();
    }
  }

  public Boolean getApexAppPolicySel()
  {
    return this.sApexAppPolicySel;
  }

  public void setOlsPolicySel(Boolean sOlsPolicySel)
  {
    this.sOlsPolicySel = sOlsPolicySel;
    if (sOlsPolicySel)
    {
      setOlspolicyExp();
    }
  }

  public Boolean getOlsPolicySel()
  {
    return sOlsPolicySel;
  }


  public void setOlsPolicyExp2Sel(Boolean sOlsPolicyExp2Sel)
  {
    this.sOlsPolicyExp2Sel = sOlsPolicyExp2Sel;
    if (sOlsPolicyExp2Sel)
    {
      setOlsExp2policyExp();
    }
  }

  public Boolean getOlsPolicyExp2Sel()
  {
    return sOlsPolicyExp2Sel;
  }

  /**
   * Recomputed on each read: true when a column is chosen and the last sample query did not fail.
   */
  public Boolean getShowColumnData()
  {
    sShowColumnData = false;
    if (sSelectedColumnName != null && !columnDataError)
    {
      sShowColumnData = true;
    }
    return sShowColumnData;
  }

  /**
   * Any change to the edit flag unticks all four sections, whatever the new value is.
   */
  public void setEditpolicyExpSel(Boolean sEditpolicyExpSel)
  {
    this.sEditpolicyExpSel = sEditpolicyExpSel;
    clearPolicySelection();
  }

  public Boolean getEditpolicyExpSel()
  {
    return this.sEditpolicyExpSel;
  }

  private void clearPolicySelection()
  {
    this.sDbEnvPolicySel = false;
    this.sApexAppPolicySel = false;
    this.sOlsPolicySel = false;
    this.sOlsPolicyExp2Sel = false;
  }

  /**
   * Counts FUNCTION objects named V; any non-zero count gives true. A query failure is logged and
   * counted as zero, so the result is false rather than an exception.
   */
  public Boolean getApexInstalled()
  {
    Statement statement = null;
    ResultSet rs = null;
    Boolean retVal = false;
    int count = 0;
    try
    {
      EMConnection conn = getModel().getEMTargetConnection();
      statement = conn.createStatement();
      rs = statement.executeQuery(IS_APEX_INSTALLED_SQL);

      while (rs.next())
      {
        count = rs.getInt(1);
      }

    }
    catch (Exception e)
    {
      s_log.debug("Exception in isAPexInstalled query :" + e);
      count = 0;
    }
    finally
    {
      JDBCUtil.close(statement, rs);
      // The result is decided in the finally block, after the statement and result set are closed.
      if (count != 0)
      {
        retVal = true;
      }
    }
    return retVal;
  }

  /**
   * Reads the option row for Oracle Label Security; the result is true only when the count is
   * exactly 1, and false on any failure.
   */
  public Boolean getOlsEnabled()
  {
    Statement statement = null;
    ResultSet rs = null;
    int count = 0;
    Boolean retVal = false;
    
      try
      {
        EMConnection conn = getModel().getEMTargetConnection();
        statement = conn.createStatement();
        rs = statement.executeQuery(IS_OLS_ENABLED_SQL);
  
        while (rs.next())
        {
          count = rs.getInt(1);
        }
  
      }
      catch (Exception e)
      {
        s_log.debug("Exception in isOLSInstalled query :" + e);
        count = 0;
      }
      finally
      {
        JDBCUtil.close(statement, rs);
        if(count==1)
          retVal = true;
      } 
      return retVal;
  }

  public void setSelectedSensitiveType(String selectedSensitiveType)
  {
    this.selectedSensitiveType = selectedSensitiveType;
  }

  /**
   * Falls back to the localized UNDEFINED text, the same value getSensitiveTypesForSelectedCol
   * uses for its placeholder item.
   */
  public String getSelectedSensitiveType()
  {
    if (selectedSensitiveType != null && selectedSensitiveType.length() > 0)
      return selectedSensitiveType;
    else if (getModel() != null)
    {
      selectedSensitiveType = getResourceBundle().getString("UNDEFINED");
      return selectedSensitiveType;
    }
    else
      return null;
  }

  /**
   * Inner class so that it can read the enclosing page's policy model for the schema and the
   * target connection.
   */
  public class ObjectLovModel extends EMLovTableModel
  {
    public ObjectLovModel(List<ColumnDescriptor> list)
    {
      super(list);
    }

    @Override
    public CollectionModel getCollectionModel()
    {
      // reload the object list on every access
      setCollectionModel((CollectionModel) getDataForCollectionModel());

      return super.getCollectionModel();
    }

    /**
     * Wraps the object rows in a SortableModel; any failure is logged and null is returned
     * instead.
     */
    public CollectionModel getDataForCollectionModel()
    {
      SortableModel sortTableModel = null;
      try
      {
        sortTableModel = new SortableModel(getAllObjects(DRPolicyPageModel.this.getModel().getEMTargetConnection()));
      }
      catch (Exception e)
      {
        s_log.debug("Excepion in ObjectOwnerLovModel.getDataForCollectionModel" + e);
      }
      return sortTableModel;
    }

    /**
     * Returns an empty list when there is no model or no schema; query errors are logged and
     * rethrown to getDataForCollectionModel.
     */
    public List<ObjectModel> getAllObjects(EMConnection conn) throws Exception
    {
      List<ObjectModel> objectList = new ArrayList<ObjectModel>();
      PreparedStatement statement = null;
      ResultSet rs = null;
      String schema = null;
      if (DRPolicyPageModel.this.getModel() != null)
      {
        schema = DRPolicyPageModel.this.getModel().getObjectSchema();
        if (schema != null && schema.length() > 0)
        {
          try
          {
            statement = conn.prepareStatement(OBJECTS_SQL);
            // The schema is bound exactly as stored, unlike setSelectedColumnType, which
            // upper-cases it.
            statement.setString(1, schema);
            rs = statement.executeQuery();
            while (rs.next())
            {
              ObjectModel objectModel = new ObjectModel();
              objectModel.setObjectName(rs.getString("OBJECT_NAME"));
              objectModel.setObjectType(rs.getString("OBJECT_TYPE"));
              objectList.add(objectModel);
            }
          }
          catch (Exception e)
          {
            s_log.debug("Exception in getAllSysObjectOwners :" + e);
            throw e;
          }
          finally
          {
            JDBCUtil.close(statement, rs);
          }
        }
      }
      return objectList;
    }
  }

  /**
   * Row bean for the object LOV; its property names match the column descriptor keys set up in
   * initializeData.
   */
  public  class ObjectModel
  {
    private String objectName;
    private String objectType;

    public ObjectModel()
    {
    }

    public ObjectModel(String objectname, String objecttype)
    {
      objectName = objectname;
      objectType = objecttype;
    }

    public void setObjectName(String objectName)
    {
      this.objectName = objectName;
    }

    public String getObjectName()
    {
      return objectName;
    }

    public void setObjectType(String objectType)
    {
      this.objectType = objectType;
    }

    public String getObjectType()
    {
      return objectType;
    }
  }

  public void setPolicyExpConjunctionValue(String policyExpConjunctionValue)
  {
    this.policyExpConjunctionValue = policyExpConjunctionValue;
  }

  /**
   * Defaults to AND on first read and keeps that value until set.
   */
  public String getPolicyExpConjunctionValue()
  {
    if (policyExpConjunctionValue == null)
    {
      policyExpConjunctionValue = CONJUNCTION_AND;
    }
    return policyExpConjunctionValue;
  }

  public void setOutputBoxValue(String outputBoxValue)
  {
    this.outputBoxValue = outputBoxValue;
  }

  public String getOutputBoxValue()
  {
    return outputBoxValue;
  }
}
