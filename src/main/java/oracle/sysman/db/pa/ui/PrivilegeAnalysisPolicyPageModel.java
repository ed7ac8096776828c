/*
 * Backs a JSF page for a privilege analysis policy: it lists policy types, resolves the shared
 * policy model and view, and helps build a condition over database session context variables. The
 * builder keeps three pieces of state (variable, operator and value), and each of their setters
 * rebuilds the popup expression with getOracleDbEnvPolicyExpression as a SYS_CONTEXT('USERENV',
 * ...) clause. resetPolicyExpBuilder must run before the popup is shown; it restores the defaults
 * and chooses between editing an existing condition as text and building a new one. Two validators
 * send the condition to the model's policy service and report the outcome as faces messages.
 */
package oracle.sysman.db.pa.ui;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.db.pa.model.PrivilegeAnalysisPolicyModel;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;

public class PrivilegeAnalysisPolicyPageModel extends EMObject
{

    /**
   * condition string
   */
  private String m_condition = null;

  /**
   * list used by evaluate
   */
  private List<SelectItem> m_evaluateList = null;

  /**
   * selected 'evaluate'
   */
  private String m_selectedEv = "Session";

  /**
   * Source for getEvaluateList; when it is null the evaluate list is null too.
   */
  private ArrayList<String> evaluatePer = null;
  private static final Category s_log = Category.getInstance("db.privilegeAnalysis");

  /**
   * The field initializers, including header = "" and the G_ type names, run before this body, so
   * the values set by initializeData are not overwritten.
   */
  public PrivilegeAnalysisPolicyPageModel()
  {
    initializeData();
  }

  /**
   * Fills the policy type list in the order DATABASE, ROLE, CONTEXT, ROLE_AND_CONTEXT. The header
   * is set only when the model's action is ANALYZE_POLICY, and the policy model must then be
   * resolvable or this throws.
   */
  public void initializeData()
  {
    paPolicyTypes = new ArrayList<String>();

    paPolicyTypes.add(G_DATABASE);
    paPolicyTypes.add(G_ROLE);
    paPolicyTypes.add(G_CONTEXT);
    paPolicyTypes.add(G_ROLE_AND_CONTEXT);
    PrivilegeAnalysisPolicyModel policyModel = getModel();
    String action = policyModel.getPolicyAction();
    if(action != null && action.equals("ANALYZE_POLICY"))
    {
      String msg = getBundle().getString("ANALYZE_POLICY_HEADER");
      // Puts the policy name into the bundle pattern's first placeholder; for any other action the
      // header stays empty.
      MessageFormat msgFmt = new MessageFormat(msg);
      Object[] args = {getModel().getPolicy().getName()};
      header = msgFmt.format(args);
    }
  }

  private String header = "";
  public String getHeader()
  {
    return header;
  }

  /**
   * Loads the bundle again on each call with the current getLocale, so labels follow a locale
   * change without needing a cache reset.
   */
  public ResourceBundle getBundle()
  {   
    return ResourceBundle.getBundle("oracle.sysman.db.pa.ui.DbPrivilegeAnalysisMsg", getLocale());        
  }
  
  // Policy types
  public static final String PRIVILEGE_ANALYSIS_MODEL = "viewScope.db_pa_policy_model";
  /**
   * Policy type and value type codes share numbers (ORACLE_DB_ENV_POLICY_EXP and VARIABLE are both
   * 0, OLS_POLICY_EXP and VALUE both 2), so getDefaultValue cannot tell its two int arguments
   * apart if they are swapped.
   */
  public static final int ORACLE_DB_ENV_POLICY_EXP = 0;
  public static final int APEX_APP_POLICY_EXP = 1;
  public static final int VARIABLE = 0;
  public static final int OPERATION = 1;
  public static final int VALUE = 2;
  public static final int OLS_POLICY_EXP = 2;

  // Database environment drivers
  private static final String DR_SESSION_USER_PVAR = "SESSION_USER";
  /**
   * Names of USERENV context attributes; getOracleDbEnvPolicyExpression puts these values into the
   * SYS_CONTEXT calls.
   */
  private static final String DR_APP_MODULE_PVAR = "MODULE";
  private static final String DR_CLIENT_ID_PVAR = "CLIENT_IDENTIFIER";
  private static final String DR_CLIENT_IP_ADDR_PVAR = "IP_ADDRESS";
  private static final String DR_CLIENT_MACHINE_NAME_PVAR = "HOST";
  private static final String DR_CLIENT_INFO_PVAR = "CLIENT_INFO";
  private static final String DR_ISDBA_PVAR = "ISDBA";
  private static final String DR_PROXY_USER_PVAR = "PROXY_USER";
  private static final String DR_OS_USER_PVAR = "OS_USER";
  private static final String DR_LANGUAGE_PVAR = "LANGUAGE";
  private static final String DR_LANG_PVAR = "LANG";
  private static final String DR_APP_USER_PVAR = "APP_USER";
  private static final String DR_APP_ID_PVAR = "APP_ID";
  private static final String DR_C_PCI_PVAR = "C:PCI";
  
  /**
   * Bundle keys for the variable labels; getVariableNameNLSId maps each variable to one of these.
   */
  private static final String DR_SESSION_USER_PVAR_NLS_ID = "SESSION_USER";
  private static final String DR_APP_MODULE_PVAR_NLS_ID = "APP_MODULE";
  private static final String DR_CLIENT_ID_PVAR_NLS_ID = "CLIENT_ID";
  private static final String DR_CLIENT_IP_ADDR_PVAR_NLS_ID = "IP_ADDRESS";
  private static final String DR_CLIENT_MACHINE_NAME_PVAR_NLS_ID = "CLIENT_MACHINE_NAME";
  private static final String DR_CLIENT_INFO_PVAR_NLS_ID = "CLIENT_INFO";
  private static final String DR_ISDBA_PVAR_NLS_ID = "ISDBA";
  private static final String DR_PROXY_USER_PVAR_NLS_ID = "PROXY_USER";
  private static final String DR_OS_USER_PVAR_NLS_ID = "OS_USER";
  private static final String DR_LANGUAGE_PVAR_NLS_ID = "LANGUAGE";
  private static final String DR_LANG_PVAR_NLS_ID = "LANG";
  private static final String DR_APP_USER_PVAR_NLS_ID = "APP_USER";
  private static final String DR_APP_ID_PVAR_NLS_ID = "APP_ID";
  private static final String DR_C_PCI_PVAR_NLS_ID = "C_PCI";

  // Database environment operators
  public static final String DR_DOES_NOT_DOMINATE_OP = "DOES_NOT_DOMINATE_OP"; 
  /**
   * These names serve both as operator codes and as bundle keys for the operator labels.
   */
  public static final String DR_IS_OP = "IS_OP"; 
  public static final String DR_IS_NOT_OP = "IS_NOT_OP"; 
  public static final String DR_DOMINATES_OP = "DOMINATES_OP"; 

  /**
   * Static lists that are filled on first use and then shared by every instance, so a caller that
   * changes them changes them for all pages.
   */
  private static List<String> oracleDbEnvVariables = null;
  private static List<String> policyExpOperationsList = null;

  private static Map<String,String> variableNameNLSId = null;

  private String sSelectedOracleDbVariable;
  /**
   * Expression text shown in the popup; the variable, operator and value setters rebuild it, and
   * resetPolicyExpBuilder loads it from the saved condition.
   */
  private String sPopupPolicyExp;
  private String sDbEnvVariableVal;
  private Boolean sDbEnvPolicySel;
  private Boolean sEditpolicyExpSel;
  private String sSelectedDbEnvOp;
  /**
   * Per-instance map from variable to the sample value put in when that variable is chosen.
   */
  private Map<String,String> defaultOrclDbEnvPlociVarMap;
  
  /**
   * Condition string
   */
  private String           _sPolicyExpression = null;
  private ArrayList<String> paPolicyTypes=null;
  
  private List<SelectItem> policyExpConjunctionList;
  private String policyExpConjunctionValue;
  private String outputBoxValue;
  
  // Policy conjunction 'AND','OR','GROUP'
  public static final String CONJUNCTION_AND = "AND";
  public static final String CONJUNCTION_OR = "OR";
  public static final String CONJUNCTION_GROUP = "( )";
  
  private final String G_DATABASE = "DATABASE";
  private final String G_ROLE = "ROLE";
  private final String G_ROLE_AND_CONTEXT = "ROLE_AND_CONTEXT";
  private final String G_CONTEXT = "CONTEXT";

  public void setPaPolicyTypes(ArrayList<String> paPolicyTypes)
  {
    this.paPolicyTypes = paPolicyTypes;
  }

  public ArrayList<String> getPaPolicyTypes()
  {
    return paPolicyTypes;
  }


  /**
   * Set column condition
   * @param m_condition
   */
  public void setCondition(String m_condition)
  {
    this.m_condition = m_condition;
  }

  /**
   * Get column condition
   * @return
   */
  public String getCondition()
  {
    return m_condition;
  }

  /**
   * Get Evaluate list
   * @return
   */
  public List<SelectItem> getEvaluateList()
  {
    // A new SelectItem list is built on every call rather than cached.
    m_evaluateList = convertListToSelectItem(evaluatePer) ;
    return m_evaluateList;
  }

  /**
   * Convert new list to select item list
   * @param orgList
   * @return
   */
  protected List<SelectItem> convertListToSelectItem(List<String> orgList)
  {
    ArrayList<SelectItem> selItemsList = null;
    if (orgList != null)
    {
      selItemsList = new ArrayList<SelectItem>(orgList.size());
      for (String str : orgList)
      {
        SelectItem item = new SelectItem(str);
        selItemsList.add(item);
      }
    }
    return selItemsList;
  }
  /**
   * Set selected evaluate
   * @param m_selectedEv
   */

  public void setSelectedEv(String m_selectedEv)
  {
    this.m_selectedEv = m_selectedEv;
  }

  /**
   * Get selected evaluate
   * @return
   */
  public String getSelectedEv()
  {
    return m_selectedEv;
  }
  
  /**
   * Resets the builder to SESSION_USER with IS_NOT_OP and that variable's default value. It then
   * switches the popup by the saved condition: with a condition, it shows the text area, validate
   * button and AND/OR selector in edit mode; without one, it shows the panel box.
   */
  public void resetPolicyExpBuilder(){
    sSelectedOracleDbVariable = getDefaultValue(ORACLE_DB_ENV_POLICY_EXP,VARIABLE);
    sDbEnvVariableVal = getDefaultValue(ORACLE_DB_ENV_POLICY_EXP,VALUE);
    sSelectedDbEnvOp = getDefaultValue(ORACLE_DB_ENV_POLICY_EXP,OPERATION);

    sDbEnvPolicySel = false;
    sEditpolicyExpSel=false;
    PrivilegeAnalysisPolicyView view = getPAView();
    // getModel and getPAView both have to resolve, or this throws a NullPointerException.
    String condition = getModel().getPolicy().getCondition();
    if (condition!=null&&condition.length()>0)
    {
      ((RichInputText) view.getPopupPolicyTextArea()).setVisible(true);
      view.getValidatorBtn().setVisible(true);
      view.getPanelBox().setVisible(false);
      view.getAndOrSelectror().setVisible(true);
      sEditpolicyExpSel=true;
      
    }else{
      view.getValidatorBtn().setVisible(false);
      view.getAndOrSelectror().setVisible(false);
      ((RichInputText) view.getPopupPolicyTextArea()).setVisible(false);
      view.getPanelBox().setVisible(true);
      view.getOutputBox().setValue("");
      sEditpolicyExpSel=false;
    }
    // Runs in both branches, so the popup text and the output box always hold the saved condition,
    // and in the empty case a null or empty string replaces the "" set just above.
    sPopupPolicyExp = condition;
    view.getOutputBox().setValue(sPopupPolicyExp);
  }
  
  /**
   * Looks in the EM object registry first and falls back to resolving the ADF variable; the result
   * may still be null.
   */
  private PrivilegeAnalysisPolicyView getPAView(){
    PrivilegeAnalysisPolicyView    view = (PrivilegeAnalysisPolicyView) EMObjectUtil.getEMObject("db_pa_policy_view");
    if (view == null)
      view= (PrivilegeAnalysisPolicyView) AdfUtil.resolveVariable("db_pa_policy_view");
    
    return view;
  }
  

  /**
   * Uses the same two-step lookup as getPAView, keyed by the viewScope name in
   * PRIVILEGE_ANALYSIS_MODEL.
   */
  public PrivilegeAnalysisPolicyModel getModel()
  {
    PrivilegeAnalysisPolicyModel    policyModel = (PrivilegeAnalysisPolicyModel) EMObjectUtil.getEMObject(PRIVILEGE_ANALYSIS_MODEL);
    if (policyModel == null)
      policyModel = (PrivilegeAnalysisPolicyModel) AdfUtil.resolveVariable(PRIVILEGE_ANALYSIS_MODEL);

    return policyModel;
  
  }

  // Get value for specific policy type.
  public String getDefaultValue(int policyType, int valueType)
  {
    switch (policyType){
        case ORACLE_DB_ENV_POLICY_EXP:       
          switch (valueType){
            case VARIABLE:
              return DR_SESSION_USER_PVAR;
            case OPERATION:
              return DR_IS_NOT_OP;
            case VALUE:
              return getOrclDbEnvDefaultVariablesMap().get(DR_SESSION_USER_PVAR);
            default:
              return null;
          }
        default:
          return null;
      }
  }

  // Get default value for given variable
  public String getDefaultValue(int policyType, String variable)
  {
    switch (policyType){
        case ORACLE_DB_ENV_POLICY_EXP:       
          return getOrclDbEnvDefaultVariablesMap().get(variable);

        default:
          return null;
      }
  }

  /**
   * Builds the map on the first call, under the class lock. An unmapped variable comes back
   * unchanged, so it is then used as the bundle key directly; ResourceBundle.getString throws
   * MissingResourceException when that key is missing.
   */
  private static synchronized String getVariableNameNLSId(String var){
    if (variableNameNLSId == null){
      variableNameNLSId = new HashMap<String,String>();
      variableNameNLSId.put(DR_SESSION_USER_PVAR,DR_SESSION_USER_PVAR_NLS_ID);
      variableNameNLSId.put(DR_ISDBA_PVAR,DR_ISDBA_PVAR_NLS_ID);
      variableNameNLSId.put(DR_APP_MODULE_PVAR,DR_APP_MODULE_PVAR_NLS_ID);
      variableNameNLSId.put(DR_CLIENT_INFO_PVAR,DR_CLIENT_INFO_PVAR_NLS_ID);
      variableNameNLSId.put(DR_CLIENT_ID_PVAR,DR_CLIENT_ID_PVAR_NLS_ID);
      variableNameNLSId.put(DR_CLIENT_IP_ADDR_PVAR,DR_CLIENT_IP_ADDR_PVAR_NLS_ID);
      variableNameNLSId.put(DR_CLIENT_MACHINE_NAME_PVAR,DR_CLIENT_MACHINE_NAME_PVAR_NLS_ID);
      variableNameNLSId.put(DR_APP_USER_PVAR,DR_APP_USER_PVAR_NLS_ID);
      variableNameNLSId.put(DR_APP_ID_PVAR,DR_APP_ID_PVAR_NLS_ID);
      variableNameNLSId.put(DR_C_PCI_PVAR,DR_C_PCI_PVAR_NLS_ID);
      variableNameNLSId.put(DR_PROXY_USER_PVAR,DR_PROXY_USER_PVAR_NLS_ID);
      variableNameNLSId.put(DR_OS_USER_PVAR,DR_OS_USER_PVAR_NLS_ID);
      variableNameNLSId.put(DR_LANGUAGE_PVAR,DR_LANGUAGE_PVAR_NLS_ID);
      variableNameNLSId.put(DR_LANG_PVAR,DR_LANG_PVAR_NLS_ID);
    }
    
    String nlsid = variableNameNLSId.get(var);
    if (nlsid == null){
      return var;
    }else
      return nlsid;

  }
  /**
   * Unlike the static lists, this map is built lazily per instance and without locking.
   */
  private Map<String,String> getOrclDbEnvDefaultVariablesMap(){
    if (defaultOrclDbEnvPlociVarMap==null){
      defaultOrclDbEnvPlociVarMap = new HashMap<String,String>();
      defaultOrclDbEnvPlociVarMap.put(DR_SESSION_USER_PVAR,"SCOTT");
      defaultOrclDbEnvPlociVarMap.put(DR_ISDBA_PVAR,"true");
      defaultOrclDbEnvPlociVarMap.put(DR_CLIENT_ID_PVAR,"1234");
      defaultOrclDbEnvPlociVarMap.put(DR_APP_MODULE_PVAR,"HRMS");
      defaultOrclDbEnvPlociVarMap.put(DR_CLIENT_INFO_PVAR,"WEBAPP");
      defaultOrclDbEnvPlociVarMap.put(DR_CLIENT_IP_ADDR_PVAR,"203.0.113.77");
      defaultOrclDbEnvPlociVarMap.put(DR_CLIENT_MACHINE_NAME_PVAR,"hr_svr.example");
      defaultOrclDbEnvPlociVarMap.put(DR_PROXY_USER_PVAR,"SCOTT");
      defaultOrclDbEnvPlociVarMap.put(DR_OS_USER_PVAR,"osuser");
      defaultOrclDbEnvPlociVarMap.put(DR_LANGUAGE_PVAR,"AMERICAN_AMERICA.WE8DEC");
      defaultOrclDbEnvPlociVarMap.put(DR_LANG_PVAR,"US");
    }
    
    return defaultOrclDbEnvPlociVarMap;
  }
  /**
   * Set condition string
   *
   * @param sPolicyExpression
   */
  public void setPolicyExpression(String sPolicyExpression)
  {
    this._sPolicyExpression = sPolicyExpression;
  }

  /**
   * Get condition string
   *
   * @return
   */
  public String getPolicyExpression()
  {
    return _sPolicyExpression;
  }

  /**
   * Choosing the database environment builder (true) rebuilds the popup expression from the
   * current selections. A null argument throws when it is unboxed.
   */
  public void setDbEnvPolicySel(Boolean sDbEnvPolicySel)
  {
    this.sDbEnvPolicySel = sDbEnvPolicySel;
    if (sDbEnvPolicySel){
        setOracleDbEnvPolicyexp();
    }
  }

  public Boolean getDbEnvPolicySel()
  {
    return this.sDbEnvPolicySel;
  }

  private void setOracleDbEnvPolicyexp()
  {
    sPopupPolicyExp = getOracleDbEnvPolicyExpression(this.sSelectedOracleDbVariable,this.sDbEnvVariableVal,this.sSelectedDbEnvOp);
  }

  /**
   * Builds a single SYS_CONTEXT comparison. ISDBA is special-cased to TRUE or FALSE, a blank value
   * or the text NULL becomes an IS NULL test, and anything else becomes an equality test; the
   * result is null when the operator is neither IS_OP nor IS_NOT_OP.
   */
  public String getOracleDbEnvPolicyExpression(String variable, String value, String operation)
  {
    String policyExp = null;
    if (DR_ISDBA_PVAR.equalsIgnoreCase(variable)){
      // The pair means ISDBA is TRUE; for example IS_NOT_OP with value "false" gives TRUE, and
      // IS_NOT_OP with "true" gives FALSE. The value is compared without regard to case, and any
      // value other than true or false leads to FALSE.
      if (DR_IS_OP.equalsIgnoreCase(operation) && "true".equalsIgnoreCase(value) ||
          DR_IS_NOT_OP.equalsIgnoreCase(operation) && "false".equalsIgnoreCase(value)){
        policyExp = "SYS_CONTEXT('USERENV', 'ISDBA') = 'TRUE'";
      }
      else{
        policyExp = "SYS_CONTEXT('USERENV', 'ISDBA') = 'FALSE'";
      }
    }
    else{
      // A value of "  null " counts as empty after trimming, so with IS_OP and MODULE this yields
      // SYS_CONTEXT('USERENV', 'MODULE') IS NULL.
      if (value == null || value.trim().equals("") || value.trim().equalsIgnoreCase("NULL")){
        if (DR_IS_OP.equalsIgnoreCase(operation)){
          policyExp = "SYS_CONTEXT('USERENV', '" + variable + "') IS NULL";
        }
        else if (DR_IS_NOT_OP.equalsIgnoreCase(operation)){
          policyExp = "SYS_CONTEXT('USERENV', '" + variable + "') IS NOT NULL";
        }
      }
      else{
        if (DR_IS_OP.equalsIgnoreCase(operation)){
          // Single quotes in the value are doubled to keep the SQL literal well formed: the value
          // a'b becomes 'a''b'. The variable name is inserted as given.
          policyExp = "SYS_CONTEXT('USERENV', '" + variable + "') = '" + value.replace("'", "''") + "'";
        }
        else if (DR_IS_NOT_OP.equalsIgnoreCase(operation)){
          policyExp = "SYS_CONTEXT('USERENV', '" + variable + "') != '" + value.replace("'", "''") + "'";
        }
      }
    }
    return policyExp;
  }

  /**
   * Turning edit mode on or off always clears the database environment selection, so the two modes
   * are never both set after this call.
   */
  public void setEditpolicyExpSel(Boolean sEditpolicyExpSel)
  {
    this.sEditpolicyExpSel = sEditpolicyExpSel;
    clearPolicySelection();
  }

  private void clearPolicySelection()
  {
    sDbEnvPolicySel = false;
  }

  public Boolean getEditpolicyExpSel(){
    return this.sEditpolicyExpSel;
  }

  /**
   * Falls back to the default variable lazily, so the page sees SESSION_USER before any reset has
   * run.
   */
  public String getSelectedOracleDbVariable()
  {
    if (sSelectedOracleDbVariable==null){
      sSelectedOracleDbVariable = getDefaultValue(ORACLE_DB_ENV_POLICY_EXP,VARIABLE);
    }
    return sSelectedOracleDbVariable;
  }

  /**
   * Replaces the value with the new variable's default value. If this runs after
   * setDbEnvVariableVal in the same request, the value the user typed is lost. Unlike the other
   * builder setters, it does not rebuild the popup expression.
   */
  public void setSelectedOracleDbVariable(String sSelectedOracleDbVariable)
  {

    this.sSelectedOracleDbVariable = sSelectedOracleDbVariable;
    setDbEnvVariableDefaultVal();
  }

  private void setDbEnvVariableDefaultVal(){
    sDbEnvVariableVal = getDefaultValue(ORACLE_DB_ENV_POLICY_EXP,sSelectedOracleDbVariable);
  }

  /**
   * Each item's value is the context attribute and its label comes from the bundle; for example
   * MODULE is shown with the APP_MODULE text. The result is null if the variable list is empty.
   */
  public List<SelectItem> getOracleDbVariablesList()
  {
    List<String> variables = getOracleDbEnvVariables();

    List<SelectItem> vars = null;
    if (variables != null && variables.size() > 0){

      vars = new ArrayList<SelectItem>();
      for (String var : variables){
          SelectItem si = new SelectItem();
          si.setLabel(getBundle().getString(getVariableNameNLSId(var)));
          si.setValue(var);

        vars.add(si);
      }
    }
    return vars;
  }

  /**
   * Sets the dropdown order; APP_USER, APP_ID and C:PCI have label keys but are not offered here.
   */
  public static synchronized List<String> getOracleDbEnvVariables(){
    if (oracleDbEnvVariables == null){
      oracleDbEnvVariables = new ArrayList<String>();
      oracleDbEnvVariables.add(DR_SESSION_USER_PVAR);
      oracleDbEnvVariables.add(DR_ISDBA_PVAR);
      oracleDbEnvVariables.add(DR_APP_MODULE_PVAR);
      oracleDbEnvVariables.add(DR_CLIENT_INFO_PVAR);
      oracleDbEnvVariables.add(DR_CLIENT_ID_PVAR);
      oracleDbEnvVariables.add(DR_CLIENT_IP_ADDR_PVAR);
      oracleDbEnvVariables.add(DR_CLIENT_MACHINE_NAME_PVAR);
      oracleDbEnvVariables.add(DR_PROXY_USER_PVAR);
      oracleDbEnvVariables.add(DR_OS_USER_PVAR);
      oracleDbEnvVariables.add(DR_LANGUAGE_PVAR);
      oracleDbEnvVariables.add(DR_LANG_PVAR);
    }

    return oracleDbEnvVariables;
  }

  /**
   * IS_NOT_OP comes first, matching the default operator from getDefaultValue.
   */
  public static synchronized List<String> getPolicyExpOpearations(){
    if (policyExpOperationsList == null){
      policyExpOperationsList = new ArrayList<String>();
      policyExpOperationsList.add(DR_IS_NOT_OP);
      policyExpOperationsList.add(DR_IS_OP);
    }

    return policyExpOperationsList;
  }
  
  /**
   * Rebuilds the popup expression right away with the new operator.
   */
  public void setSelectedDbEnvOp(String sSelecteddbEnvOp)
  {
    this.sSelectedDbEnvOp = sSelecteddbEnvOp;
    setOracleDbEnvPolicyexp();
  }

  public String getSelectedDbEnvOp()
  {
    if (sSelectedDbEnvOp==null){
      sSelectedDbEnvOp = getDefaultValue(ORACLE_DB_ENV_POLICY_EXP,OPERATION);
    }
    return sSelectedDbEnvOp;
  }

  /**
   * Uses each operator code as its own bundle key for the label; returns null if the operator list
   * is empty.
   */
  public List<SelectItem> getPolicyExpOperationsList()
  {
    List<String> policyExpOps = getPolicyExpOpearations();

    List<SelectItem> ops = null;
    if (policyExpOps != null && policyExpOps.size() > 0){
      ops = new ArrayList<SelectItem>();
      for (String op : policyExpOps){
        SelectItem si = new SelectItem();
        si.setLabel(getBundle().getString(op));
        si.setValue(op);

        ops.add(si);
      }
    }
    return ops;
  }
  
  /**
   * Rebuilds the popup expression with the new value; the expression is stored whether or not the
   * builder is selected.
   */
  public void setDbEnvVariableVal(String sDbEnvVariableVal)
  {
    this.sDbEnvVariableVal = sDbEnvVariableVal;
    setOracleDbEnvPolicyexp();
  }

  public String getDbEnvVariableVal()
  {
    if (sDbEnvVariableVal == null){
      sDbEnvVariableVal = getDefaultValue(ORACLE_DB_ENV_POLICY_EXP,VALUE);
    }
    return sDbEnvVariableVal;
  }


  
  public void setSPopupPolicyExp(String sPopupPolicyExp)
  {
    this.sPopupPolicyExp = sPopupPolicyExp;
  }

  public String getSPopupPolicyExp()
  {
    return sPopupPolicyExp;
  }
  
  private String formattCondition(String condition){
    return condition;
  }
  /**
   * Input field validator: an empty value or the word none (any case) is accepted without asking
   * the service. A service rejection raises ValidatorException with the INVALID_CONDITION text,
   * and a SQLException is only logged, so the value passes validation.
   */
  public void itcnd_validator(FacesContext facesContext, UIComponent uIComponent, Object object)
  {

    String conditionStrring = object.toString();
    try
    {
      if (conditionStrring.length() > 0 && !"none".equalsIgnoreCase(conditionStrring) && !getModel().getPaPolicyService().validateCondition(conditionStrring))
      {
        String invalidCondition = getBundle().getString("INVALID_CONDITION");
        FacesMessage errorMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, invalidCondition,invalidCondition);
        throw new ValidatorException(errorMessage);
      }
    }
    catch (SQLException e)
    {
      s_log.error(e);
    }
  }


  /**
   * Action listener for the validate button: it checks the popup expression, not the submitted
   * field value. A null expression is reported as invalid without calling the service.
   */
  public void expn_validator(ActionEvent event)
  {

    String conditionStrring = sPopupPolicyExp;
    try{
     // Both outcomes become a message tied to the popup text area's client id, so the page shows
     // it next to that field.
     FacesContext context = FacesContext.getCurrentInstance();
     FacesMessage message = null;
     if(conditionStrring!=null&&conditionStrring.length() >= 0){
        if(getModel().getPaPolicyService().validateCondition(conditionStrring)) {
          String validCondition = getBundle().getString("VALID_CONDITION");
           message = new FacesMessage(FacesMessage.SEVERITY_INFO, validCondition,validCondition);
        }else{
          String invalidCondition = getBundle().getString("INVALID_CONDITION");
          message = new FacesMessage(FacesMessage.SEVERITY_ERROR, invalidCondition,invalidCondition);
        }
     }else{
        String invalidCondition = getBundle().getString("INVALID_CONDITION");
        message = new FacesMessage(FacesMessage.SEVERITY_ERROR, invalidCondition,invalidCondition);
     }
      PrivilegeAnalysisPolicyView view = getPAView();

      // The message is added only when validation reaches this point; a SQLException is logged and
      // reported as an error message instead.
      context.addMessage(view.getPopupPolicyTextArea().getClientId(context), message);
    }catch (SQLException e)
    {
      s_log.error(e);
      FacesContext context = FacesContext.getCurrentInstance();
      // The database error text is shown as it is, in place of the bundle's invalid condition
      // message.
      String errorMsg = e.getLocalizedMessage();
      context.addMessage(getPAView().getPopupPolicyTextArea().getClientId(context), new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMsg, errorMsg));
    }
  }

  public void setPolicyExpConjunctionList(List<SelectItem> policyExpConjunctionList)
  {
    this.policyExpConjunctionList = policyExpConjunctionList;
  }

  /**
   * Built lazily in the order AND, OR, ( ); the three constants serve as both the values and the
   * labels.
   */
  public List<SelectItem> getPolicyExpConjunctionList()
  {
    if (policyExpConjunctionList == null){
      policyExpConjunctionList=new ArrayList<SelectItem>();
      policyExpConjunctionList.add(new SelectItem(CONJUNCTION_AND));
      policyExpConjunctionList.add(new SelectItem(CONJUNCTION_OR));
      policyExpConjunctionList.add(new SelectItem(CONJUNCTION_GROUP));
    }

    return policyExpConjunctionList;
  }

  public void setPolicyExpConjunctionValue(String policyExpConjunctionValue)
  {
    this.policyExpConjunctionValue = policyExpConjunctionValue;
  }

  /**
   * Defaults to AND until the page sets another conjunction.
   */
  public String getPolicyExpConjunctionValue()
  {
    if (policyExpConjunctionValue == null){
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
