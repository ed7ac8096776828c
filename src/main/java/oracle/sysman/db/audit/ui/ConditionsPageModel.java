/*
 * Backs a page that edits an audit policy's condition and the level at which that condition is
 * evaluated. It also drives a popup builder that assembles condition expressions from database
 * session-context variables, application item values and label-dominance checks. initializeData
 * copies the selected policy's condition and evaluation level into fields, and saveData writes
 * them back to the policy held by AuditPolicyModel. In the builder, each setter for a variable,
 * operator or value rebuilds sPopupPolicyExp, and setPolicyExpression copies that text, wrapped in
 * quotes, into the condition. The static option lists are built lazily under the class lock, while
 * the sample-value maps belong to each instance.
 */
package oracle.sysman.db.audit.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.db.audit.bean.AuditPolicy;
import oracle.sysman.db.audit.model.AuditPolicyModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;

/**
 * Most builder calls go through getModel(), the instance stored under CONDITION_MODEL, so state
 * that one method writes is read back from that scoped bean.
 */
public class ConditionsPageModel extends BasePageModel {
    /**
     * Holds the condition in the quoted form made by formattCondition or setPolicyExpression, or
     * the raw value as loaded when it is null or NONE.
     */
    private String m_condition = null;
    /**
     * Starts as Session, so it keeps that value when the loaded policy has no evaluation type or
     * an unknown one.
     */
    private String m_selectedEv = "Session";
    /**
     * Rebuilt from evaluatePer on every getEvaluateList call, so it never outlives a change to
     * that list.
     */
    private List<SelectItem> m_evaluateList = null;
    /**
     * Filled only by initializeData; getEvaluateList reads it, so initializeData must run first.
     */
    private ArrayList<String> evaluatePer = null;
    /**
     * Logger used for start and finish messages and for SQL errors raised during validation.
     */
    private static final Category s_log =
        Category.getInstance("db.auditPolicy");

    /**
     * Scope key under which getModel looks up the shared instance of this class.
     */
    public static final String CONDITION_MODEL =
        "pageFlowScope.conditionsPageModel";
        
    /**
     * Policy-type codes, passed as the first argument of getDefaultValue.
     */
    public static final int ORACLE_DB_ENV_POLICY_EXP=0;
    public static final int APEX_APP_POLICY_EXP=1;
    /**
     * Value-type codes for getDefaultValue's second argument. They overlap numerically with the
     * policy-type codes (OLS_POLICY_EXP equals VALUE) but are never compared with them.
     */
    public static final int VARIABLE=0;
    public static final int OPERATION=1;
    public static final int VALUE=2;
    public static final int OLS_POLICY_EXP=2;
    
    
    /**
     * Variable names used as option values, as keys of the sample and label-id maps, and inserted
     * verbatim into the generated expressions.
     */
    private static final String DR_SESSION_USER_PVAR="SESSION_USER";
    private static final String DR_APP_MODULE_PVAR="MODULE";
    private static final String DR_CLIENT_ID_PVAR="CLIENT_IDENTIFIER";
    private static final String DR_CLIENT_IP_ADDR_PVAR="IP_ADDRESS";
    private static final String DR_CLIENT_MACHINE_NAME_PVAR="HOST";
    private static final String DR_CLIENT_INFO_PVAR="CLIENT_INFO";
    private static final String DR_ISDBA_PVAR="ISDBA";
    private static final String DR_PROXY_USER_PVAR="PROXY_USER";
    private static final String DR_OS_USER_PVAR="OS_USER";
    private static final String DR_LANGUAGE_PVAR="LANGUAGE";
    private static final String DR_LANG_PVAR="LANG";
    private static final String DR_APP_USER_PVAR="APP_USER";
    private static final String DR_APP_ID_PVAR="APP_ID";
    private static final String DR_C_PCI_PVAR="C:PCI";
    
    
    /**
     * Resource-bundle keys for variable labels. Most match the variable name, but
     * CLIENT_IDENTIFIER maps to CLIENT_ID, HOST to CLIENT_MACHINE_NAME and C:PCI to C_PCI.
     */
    private static final String DR_SESSION_USER_PVAR_NLS_ID="SESSION_USER";
    private static final String DR_APP_MODULE_PVAR_NLS_ID="MODULE";
    private static final String DR_CLIENT_ID_PVAR_NLS_ID="CLIENT_ID";
    private static final String DR_CLIENT_IP_ADDR_PVAR_NLS_ID="IP_ADDRESS";
    private static final String DR_CLIENT_MACHINE_NAME_PVAR_NLS_ID="CLIENT_MACHINE_NAME";
    private static final String DR_CLIENT_INFO_PVAR_NLS_ID="CLIENT_INFO";
    private static final String DR_ISDBA_PVAR_NLS_ID="ISDBA";
    private static final String DR_PROXY_USER_PVAR_NLS_ID="PROXY_USER";
    private static final String DR_OS_USER_PVAR_NLS_ID="OS_USER";
    private static final String DR_LANGUAGE_PVAR_NLS_ID="LANGUAGE";
    private static final String DR_LANG_PVAR_NLS_ID="LANG";
    private static final String DR_APP_USER_PVAR_NLS_ID="APP_USER";
    private static final String DR_APP_ID_PVAR_NLS_ID="APP_ID";
    private static final String DR_C_PCI_PVAR_NLS_ID="C_PCI";
 
    
    
    /**
     * Operator codes serve as option values, as resource-bundle keys for their labels and as the
     * switch keys in the expression builders.
     */
    public static final String DR_DOES_NOT_DOMINATE_OP = "DOES_NOT_DOMINATE_OP";
    public static final String DR_IS_OP = "IS_OP";
    public static final String DR_IS_NOT_OP = "IS_NOT_OP";
    
    /**
     * Base name of the bundle that getResourceBundle loads for the client locale.
     */
    public static final String AUDIT_RESOURCE_BUNDLE = "oracle.sysman.db.audit.ui.DbAuditMsg";
    
    public static final String DR_DOMINATES_OP = "DOMINATES_OP";
    
    /**
     * Lazily built and shared by every instance; the static synchronized getters create each list
     * once and return the same list object afterwards.
     */
    private static List<String>  olsPolicyExpOperationsList=null;
    private static List<String>  oracleDbEnvVariables=null;
    private static List<String> policyExpOperationsList=null;

    private static List<String> olsCurrUserlabels = null;
    
    private static List<String> apexAppVariables = null;
    
    /**
     * Variable name to bundle key, built once under the class lock in getVariableNameNLSId.
     */
    private static  Map<String,String> variableNameNLSId=null;
    /**
     * The builder state for the three sections. Each section has a selected variable or label, a
     * value and an operator. The getters fill a null field from getDefaultValue before returning
     * it.
     */
    private String sSelectedOracleDbVariable;
    private String sSelectedApexAppVariable;
    private String sSelectedOlsCurrUser;
    /**
     * The expression currently shown in the popup. Builder setters overwrite it, and
     * setPolicyExpression and expn_validator read it.
     */
    private String sPopupPolicyExp;
    private String sOlsPolicyLabel;
    private String sApexAppVariableVal;
    private String sDbEnvVariableVal;
    /**
     * Checkbox states for the three builder sections. Selecting one rebuilds sPopupPolicyExp from
     * that section's fields.
     */
    private Boolean sDbEnvPolicySel;
    private Boolean sApexAppPolicySel;
    private Boolean sOlsPolicySel;
    /**
     * True while the condition text area is editable; resetPolicyExpBuilder sets it from whether a
     * condition already exists.
     */
    private Boolean sEditpolicyExpSel;
    private String sSelectedDbEnvOp;
    private String sSelectedApexAppOp;
    private String sSelectedOlsOp;
    
    /**
     * Variable name to sample value for each section. Each map is built on first use and kept for
     * the life of this instance.
     */
    private Map<String,String> defaultOrclDbEnvPlociVarMap;
    private Map<String,String> defaultApexAppPlociVarMap;
    private Map<String,String> defaultOlsPlociVarMap;

    /**
     * Set and read only through the one-argument setPolicyExpression and getPolicyExpression. The
     * no-argument setPolicyExpression works on sPopupPolicyExp instead.
     */
    private String _sPolicyExpression=null;
	
	
	/**
	 * Built on first read with the three conjunction options, unless a setter has supplied a list
	 * first.
	 */
	private List<SelectItem> policyExpConjunctionList;
   	private String policyExpConjunctionValue;
   	
   	
    /**
     * A plain property. resetPolicyExpBuilder writes the view's output box component directly
     * rather than this field.
     */
    private String outputBoxValue;
               
    //Conjunction const Options 
    public static final String CONJUNCTION_AND = "AND";
    /**
     * Each option string is both the label and the value of its select item.
     */
    public static final String CONJUNCTION_OR = "OR";
    public static final String CONJUNCTION_GROUP = "( )";
    

    public ConditionsPageModel() {
    }

    /**
     * Loads the page state from the selected policy, but only when an audit mode is set. Otherwise
     * the fields keep their current values.
     */
    public void initializeData() {
        s_log.info("initConditions: Starting");
        // The options are listed in the order the evaluation choice shows them.
        evaluatePer = new ArrayList<String>(2);
        evaluatePer.add("Instance");
        evaluatePer.add("Session");
        evaluatePer.add("Statement");
        String auditMode = this.getAuditMode();
        if (auditMode != null) {

            AuditPolicy policy =
                this.getAuditPolicyModel().getSelectedPolicy();
            if (policy != null) {
                // The stored condition is quoted for display, for example USER = 'A' becomes 'USER
                // = ''A'''.
                setCondition(formattCondition(policy.getCondition()));
                AuditPolicy.EvaluationType eval = policy.getEvaluatePer();
                // A null or unmatched evaluation type leaves m_selectedEv unchanged.
                if (eval != null &&
                    eval.equals(AuditPolicy.EvaluationType.Session)) {
                    setSelectedEv("Session");
                } else if (eval != null &&
                           eval.equals(AuditPolicy.EvaluationType.Instance)) {
                    setSelectedEv("Instance");
                } else if (eval != null &&
                           eval.equals(AuditPolicy.EvaluationType.Statement)) {
                    setSelectedEv("Statement");
                }
            }
        }
        s_log.info("initConditions: Finished");

    }

    /**
     * Writes the condition and evaluation level into the policy held by AuditPolicyModel. When
     * m_condition is null, nothing is written and no message is shown.
     */
    public void saveData() {
        AuditPolicyModel apm = this.getAuditPolicyModel();
        AuditPolicy policyObj = apm.getAuditPolicy();
        if (m_condition != null) {
               // A missing evaluation level is reported as a missing mandatory parameter, and the
               // condition is not stored.
               if (m_selectedEv != null) {
                   policyObj.setCondition(m_condition);
           
                       // Matching ignores case. A value other than the three names still stores
                       // the condition but leaves the policy's evaluation level as it was.
                       if (m_selectedEv.equalsIgnoreCase("Session")) {
                           policyObj.setEvaluatePer(AuditPolicy.EvaluationType.Session);
                       } else if (m_selectedEv.equalsIgnoreCase("Instance")) {
                           policyObj.setEvaluatePer(AuditPolicy.EvaluationType.Instance);
                       } else if (m_selectedEv.equalsIgnoreCase("Statement")) {
                           policyObj.setEvaluatePer(AuditPolicy.EvaluationType.Statement);
                       }
                       apm.setAuditPolicy(policyObj);
               } else {
               AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                              this.getMssgBundle()
                                                  .getString("MANDATORY_PARAMS_MISSING"),
                                              this.getMssgBundle()
                                                  .getString("MANDATORY_PARAMS_MISSING"));
             }
        }
             

    }

    public void setCondition(String m_condition) {
        this.m_condition = m_condition;
    }

    public String getCondition() {
        return m_condition;
    }

    /**
     * Each call converts evaluatePer again, so the list reflects whatever initializeData last
     * loaded.
     */
    public List<SelectItem> getEvaluateList() {
        m_evaluateList = convertListToSelectItem(evaluatePer);
        return m_evaluateList;
    }

    public void setSelectedEv(String m_selectedEv) {
        this.m_selectedEv = m_selectedEv;
    }

    public String getSelectedEv() {
        return m_selectedEv;
    }
    //policy expression builder fields
    
    
    public void resetPolicyExpBuilder(){
      
       // Resets all nine builder fields to their defaults. For example, the database section gets
       // SESSION_USER with IS_NOT_OP and the SESSION_USER sample value, and the label section gets
       // C:PCI with DOES_NOT_DOMINATE_OP.
       ConditionsPageModel model = getModel();
       sSelectedOracleDbVariable=model.getDefaultValue(ORACLE_DB_ENV_POLICY_EXP,VARIABLE);
       sSelectedApexAppVariable=model.getDefaultValue(APEX_APP_POLICY_EXP,VARIABLE);
       sSelectedOlsCurrUser=model.getDefaultValue(OLS_POLICY_EXP,VARIABLE);
       sDbEnvVariableVal=model.getDefaultValue(ORACLE_DB_ENV_POLICY_EXP,VALUE);
       sApexAppVariableVal=model.getDefaultValue(APEX_APP_POLICY_EXP,VALUE);
       sOlsPolicyLabel=model.getDefaultValue(OLS_POLICY_EXP,VALUE);
       sSelectedDbEnvOp=model.getDefaultValue(ORACLE_DB_ENV_POLICY_EXP,OPERATION);
       sSelectedApexAppOp=model.getDefaultValue(APEX_APP_POLICY_EXP,OPERATION);
       sSelectedOlsOp=model.getDefaultValue(OLS_POLICY_EXP,OPERATION);
       
       // No builder section starts selected, so sPopupPolicyExp changes only when the user picks
       // one.
       sDbEnvPolicySel=Boolean.FALSE;
       sApexAppPolicySel=Boolean.FALSE;
       sOlsPolicySel=Boolean.FALSE;
        
       ConditionsView view = getConditionsView();  
       String condition = getCondition();
      
        // A non-empty condition other than NONE switches the popup to edit mode: the text area,
        // validate button and conjunction selector are shown and the builder panel is hidden.
        if(condition != null && condition.length() > 0 && !condition.equalsIgnoreCase("NONE"))
         {
           // edit mode
           // show the textarea containing condition and disable the policy builder from UI
         ((RichInputText)view.getPopupPolicyTextArea()).setVisible(true); 
           view.getValidatorBtn().setVisible(true);
           view.getAndOrSelectror().setVisible(true);
           view.getPanelBox().setVisible(false);
               
           // make the value editable from text area
           sEditpolicyExpSel = Boolean.TRUE; // makes the polciy builder disabled
           
           // Removes exactly one outer quote on each side while leaving doubled inner quotes
           // doubled. For example, 'A = ''B''' becomes A = ''B'', the form the database builder
           // produces.
           if(condition.startsWith("'")){
               condition = condition.substring(1);
           }
           if(condition.endsWith("'")){
               condition = condition.substring(0, condition.length()-1);
           }
           sPopupPolicyExp = condition;
           view.getOutputBox().setValue(sPopupPolicyExp);
              
           
         }
         else
         {
           // With no condition, the popup starts in builder mode with an empty output box.
           view.getValidatorBtn().setVisible(false);
           view.getAndOrSelectror().setVisible(false);
           ((RichInputText)view.getPopupPolicyTextArea()).setVisible(false);
           view.getPanelBox().setVisible(true);
           view.getOutputBox().setValue("");
           
           
           sEditpolicyExpSel = Boolean.FALSE;
         } 
    }
    
    /**
     * Looks the instance up under CONDITION_MODEL, first through EMObjectUtil and then through
     * AdfUtil.resolveVariable when the first lookup gives null.
     */
    public ConditionsPageModel getModel() {
        ConditionsPageModel policyModel=(ConditionsPageModel)EMObjectUtil.getEMObject(ConditionsPageModel.CONDITION_MODEL);
        if ( policyModel == null )
          {
            policyModel = (ConditionsPageModel)AdfUtil.resolveVariable(ConditionsPageModel.CONDITION_MODEL);
          }
        return  policyModel;      

    }
    
    /**
     * Resolves a default through two nested switches on policy type and value type. VALUE reads
     * the section's sample map for that section's default variable. For example,
     * (APEX_APP_POLICY_EXP, VALUE) returns the APP_USER sample. Any unmatched combination falls
     * through to null.
     */
    public String getDefaultValue(int policyType,int valueType){
     
        switch(policyType){
        
          case ORACLE_DB_ENV_POLICY_EXP:
                 switch(valueType){
                 case VARIABLE:
                    return DR_SESSION_USER_PVAR;
                 case OPERATION:
                    return DR_IS_NOT_OP;
                 case VALUE:
                     return getOrclDbEnvDefaultVariablesMap().get(DR_SESSION_USER_PVAR);
                 }
                 break;
          case APEX_APP_POLICY_EXP:
                 switch(valueType){
                 case VARIABLE:
                      
                     return DR_APP_USER_PVAR;
                 case OPERATION:
                     return DR_IS_NOT_OP;
                 case VALUE:
                     return getApexAppDefaultVariablesMap().get(DR_APP_USER_PVAR);
                 }
                 break;
          case OLS_POLICY_EXP:
                switch(valueType){
                 case VARIABLE:
                      
                     return DR_C_PCI_PVAR;
                 case OPERATION:
                     return DR_DOES_NOT_DOMINATE_OP;
                 case VALUE:
                     return getOlsDefaultVariablesMap().get(DR_C_PCI_PVAR);
                 }
                 break;
                 
        }
        return null;
    }

    /**
     * Returns the sample value for a named variable in the given section. A variable absent from
     * that section's map, or an unknown policy type, gives null; for example, HOST under
     * APEX_APP_POLICY_EXP gives null.
     */
    public String getDefaultValue(int policyType,String variable){
        
        switch(policyType){
            
        case ORACLE_DB_ENV_POLICY_EXP:
                
            return getOrclDbEnvDefaultVariablesMap().get(variable);
        case APEX_APP_POLICY_EXP:
                
            return getApexAppDefaultVariablesMap().get(variable);
        case OLS_POLICY_EXP:
               
               return getOlsDefaultVariablesMap().get(variable);
        }
        return null;
    }
    
    /**
     * Maps a variable name to its label key. For example, HOST gives CLIENT_MACHINE_NAME, and a
     * name with no entry is returned unchanged for use as its own key.
     */
    private String getVariableNameNLSId(String var){
        
        // These static lazy lists and maps are built under the class lock, so concurrent first
        // calls share one filled instance.
        synchronized (ConditionsPageModel.class) {
        if(variableNameNLSId == null){
            
            variableNameNLSId  = new HashMap<String,String>();
        
            variableNameNLSId.put(DR_SESSION_USER_PVAR,DR_SESSION_USER_PVAR_NLS_ID);
            variableNameNLSId.put(DR_ISDBA_PVAR,DR_ISDBA_PVAR_NLS_ID);
            variableNameNLSId.put(DR_APP_MODULE_PVAR,DR_APP_MODULE_PVAR_NLS_ID);
            variableNameNLSId.put(DR_CLIENT_INFO_PVAR,DR_CLIENT_INFO_PVAR_NLS_ID);
            variableNameNLSId.put(DR_CLIENT_ID_PVAR,DR_CLIENT_ID_PVAR_NLS_ID);
            variableNameNLSId.put(DR_CLIENT_IP_ADDR_PVAR,DR_CLIENT_IP_ADDR_PVAR_NLS_ID);
            variableNameNLSId.put(DR_CLIENT_MACHINE_NAME_PVAR, DR_CLIENT_MACHINE_NAME_PVAR_NLS_ID);
            variableNameNLSId.put(DR_APP_USER_PVAR,DR_APP_USER_PVAR_NLS_ID);
            variableNameNLSId.put(DR_APP_ID_PVAR,DR_APP_ID_PVAR_NLS_ID);
            variableNameNLSId.put(DR_C_PCI_PVAR,DR_C_PCI_PVAR_NLS_ID);
            variableNameNLSId.put(DR_PROXY_USER_PVAR,DR_PROXY_USER_PVAR_NLS_ID);
            variableNameNLSId.put(DR_OS_USER_PVAR,DR_OS_USER_PVAR_NLS_ID);
            variableNameNLSId.put(DR_LANGUAGE_PVAR, DR_LANGUAGE_PVAR_NLS_ID);
            variableNameNLSId.put(DR_LANG_PVAR, DR_LANG_PVAR_NLS_ID);          

      }
      
      }
      String nlsid = variableNameNLSId.get(var);
      if(nlsid == null){
          return var;
      }
      return nlsid;
    }
    
    /**
     * Holds samples for every variable that getOracleDbEnvVariables offers. ISDBA's sample is the
     * string true, which the ISDBA branch of getOracleDbEnvPolicyExpression compares against.
     */
    private Map<String,String> getOrclDbEnvDefaultVariablesMap(){
          
        if(defaultOrclDbEnvPlociVarMap == null){
            defaultOrclDbEnvPlociVarMap = new HashMap<String,String>();
            
    
            defaultOrclDbEnvPlociVarMap.put(DR_SESSION_USER_PVAR,"SCOTT");
            defaultOrclDbEnvPlociVarMap.put(DR_ISDBA_PVAR,"true");
            defaultOrclDbEnvPlociVarMap.put(DR_CLIENT_ID_PVAR,"1234");
            defaultOrclDbEnvPlociVarMap.put(DR_APP_MODULE_PVAR,"HRMS");
            defaultOrclDbEnvPlociVarMap.put(DR_CLIENT_INFO_PVAR,"WEBAPP");
            defaultOrclDbEnvPlociVarMap.put(DR_CLIENT_IP_ADDR_PVAR,"203.0.113.77");
            defaultOrclDbEnvPlociVarMap.put(DR_CLIENT_MACHINE_NAME_PVAR,"hr_svr.example");
            defaultOrclDbEnvPlociVarMap.put(DR_PROXY_USER_PVAR,"SCOTT");
            defaultOrclDbEnvPlociVarMap.put(DR_OS_USER_PVAR, "osuser1");
            defaultOrclDbEnvPlociVarMap.put(DR_LANGUAGE_PVAR, "AMERICAN_AMERICA.WE8DEC");
            defaultOrclDbEnvPlociVarMap.put(DR_LANG_PVAR, "US");
        }
        
       return defaultOrclDbEnvPlociVarMap;
    }
    
    /**
     * Holds samples only for APP_USER and APP_ID, the two variables getApexAppVariables offers.
     */
    private Map<String,String> getApexAppDefaultVariablesMap() {

        if(defaultApexAppPlociVarMap == null){
            defaultApexAppPlociVarMap = new HashMap<String,String>();

            defaultApexAppPlociVarMap.put(DR_APP_USER_PVAR,"BLAKE");
            defaultApexAppPlociVarMap.put(DR_APP_ID_PVAR,"101");

        }
        
       return defaultApexAppPlociVarMap;
    }

    /**
     * Holds a sample only for C:PCI, so any other label selected in that section gets a null
     * value.
     */
    private Map<String,String> getOlsDefaultVariablesMap(){

        if(defaultOlsPlociVarMap == null){
            defaultOlsPlociVarMap = new HashMap<String, String>();

            defaultOlsPlociVarMap.put(DR_C_PCI_PVAR,"PII_DATA");
        }

       return defaultOlsPlociVarMap;
    
    
    }

    public void setPolicyExpression(String sPolicyExpression) {
        this._sPolicyExpression = sPolicyExpression;
    }

    public String getPolicyExpression() {
        return _sPolicyExpression;
    }

    /**
     * The argument must be non-null because the if statement unboxes it. Selecting the section
     * regenerates the expression, while clearing it leaves the current expression in place.
     */
    public void setDbEnvPolicySel(Boolean sDbEnvPolicySel) {
        this.sDbEnvPolicySel = sDbEnvPolicySel;
        //Sets policy expression 
        if(sDbEnvPolicySel){
           
            setOracleDbEnvPolicyexp();
        }
    }

    public Boolean getDbEnvPolicySel() {
        return sDbEnvPolicySel;
    }
    
    /**
     * Builds from this instance's database-section fields, using the scoped bean only as the
     * builder. Operator and value setters call it after every change.
     */
    private void setOracleDbEnvPolicyexp(){
        
        
           sPopupPolicyExp = getModel().getOracleDbEnvPolicyExpression(sSelectedOracleDbVariable,sDbEnvVariableVal,sSelectedDbEnvOp);
        
    }
    
    /**
     * Returns an expression whose single quotes are already doubled, ready to sit inside the
     * quoted condition. For example, MODULE, X and IS_OP give SYS_CONTEXT(''USERENV'', ''MODULE'')
     * = ''X''. An operator other than IS_OP or IS_NOT_OP returns null.
     */
    public String getOracleDbEnvPolicyExpression(String variable,String value,String operation){
        
        String policyExp=null;
        // ISDBA always gives a TRUE or FALSE comparison. Only IS_OP with true, or IS_NOT_OP with
        // false, gives TRUE. For example, IS_NOT_OP with true gives FALSE.
        if(DR_ISDBA_PVAR.equalsIgnoreCase(variable)){
            
             if(DR_IS_OP.equalsIgnoreCase(operation) && "true".equalsIgnoreCase(value)
              ||(DR_IS_NOT_OP.equalsIgnoreCase(operation) && "false".equalsIgnoreCase(value))){
                policyExp = "SYS_CONTEXT(''USERENV'', ''ISDBA'') = ''TRUE''";
            }
            else{
                policyExp = "SYS_CONTEXT(''USERENV'', ''ISDBA'') = ''FALSE''"; 
            }
            
        }else{
           
            // A null, blank or literal NULL value (in any case) switches to IS NULL or IS NOT NULL
            // tests. For example, CLIENT_INFO with a blank value and IS_OP gives ... IS NULL.
            if(value != null && !value.trim().equals("") && !value.trim().equalsIgnoreCase("NULL")){
                
                if(DR_IS_OP.equalsIgnoreCase(operation)){
                    policyExp = "SYS_CONTEXT(''USERENV'', ''"+variable+"'') = ''"+value+"''"; 
                }else if(DR_IS_NOT_OP.equalsIgnoreCase(operation)){
                     policyExp = "SYS_CONTEXT(''USERENV'', ''"+variable+"'') != ''"+value+"''";
                }
                    
            }else{
                if(DR_IS_OP.equalsIgnoreCase(operation)){
                    policyExp = "SYS_CONTEXT(''USERENV'', ''"+variable+"'') IS NULL"; 
                }else if(DR_IS_NOT_OP.equalsIgnoreCase(operation)){
                     policyExp = "SYS_CONTEXT(''USERENV'', ''"+variable+"'') IS NOT NULL";
                }
            }  
        }
        
      return policyExp;  
    }
    
    /**
     * APP_USER uses V and APP_ID uses NV, with the name and value in double quotes. For example,
     * APP_ID, 7 and IS_NOT_OP give NV("APP_ID") != "7". Any other variable or operator returns
     * null.
     */
    public String getApexAppPolicyExpression(String varaible,String value,String operation){
         
        String policyExp=null;
        
        if(DR_APP_USER_PVAR.equalsIgnoreCase(varaible)){   
           
              if( DR_IS_OP.equalsIgnoreCase(operation)){
                  policyExp = "V(\""+varaible+"\") = \""+value+"\"";
              }
              else if(DR_IS_NOT_OP.equalsIgnoreCase(operation)){
                  policyExp = "V(\""+varaible+"\") != \""+value+"\"";
              }

        }
        else if(DR_APP_ID_PVAR.equalsIgnoreCase(varaible)){

            if( DR_IS_OP.equalsIgnoreCase(operation)){
                policyExp = "NV(\""+varaible+"\") = \""+value+"\"";
            }
            else if(DR_IS_NOT_OP.equalsIgnoreCase(operation)){
                policyExp = "NV(\""+varaible+"\") != \""+value+"\"";
            }
           
        }
        return policyExp;
    }

    /**
     * userLabel is both the numeric_label argument and the first char_to_label argument, and
     * policy is the second. DOMINATES_OP compares the result with = 1 and DOES_NOT_DOMINATE_OP
     * with != 1; any other operator returns null.
     */
    public String getOlsPolicyExpression(String userLabel,String policy,String operation){

        String  policyExp = null;

        if(DR_DOMINATES_OP.equalsIgnoreCase(operation)){
             policyExp = "DOMINATES(sa_utl.numeric_label(\""+userLabel+"\"), char_to_label(\""+userLabel+"\",\""+policy+"\")) = 1";
             
        }else if(DR_DOES_NOT_DOMINATE_OP.equalsIgnoreCase(operation)){
             
             policyExp = "DOMINATES(sa_utl.numeric_label(\""+userLabel+"\"), char_to_label(\""+userLabel+"\",\""+policy+"\")) != 1";
        }
        
        return policyExp;
    }

    /**
     * Toggling edit mode clears all three section checkboxes, so a stale selection cannot
     * regenerate the expression later.
     */
    public void setEditpolicyExpSel(Boolean sEditpolicyExpSel) {
        this.sEditpolicyExpSel = sEditpolicyExpSel;
        clearPolicySelection();
    }

    private void clearPolicySelection(){
                sDbEnvPolicySel=Boolean.FALSE;
                sApexAppPolicySel=Boolean.FALSE;
                sOlsPolicySel=Boolean.FALSE;
    } 
    public Boolean getEditpolicyExpSel() {
        return sEditpolicyExpSel;
    }

    /**
     * Fills a null field from the default so the page shows a value even before
     * resetPolicyExpBuilder has run. The remaining lazy getters follow the same pattern.
     */
    public String getSelectedOracleDbVariable() {
        if(sSelectedOracleDbVariable == null){
            sSelectedOracleDbVariable=getModel().getDefaultValue(ORACLE_DB_ENV_POLICY_EXP,VARIABLE);
        }
        return sSelectedOracleDbVariable;
    }

    /**
     * Changing the variable resets the value to that variable's sample. The expression is then
     * rebuilt, as in the APEX and OLS setters.
     */
    public void setSelectedOracleDbVariable(String sSelectedOracleDbVariable) {
        // The order matters: the value is reset to the new variable's sample before the expression
        // is rebuilt, so the expression never pairs the new variable with the old value.
        this.sSelectedOracleDbVariable = sSelectedOracleDbVariable;
        setDbEnvVariableDefaultVal();
        setOracleDbEnvPolicyexp();
       
    }
    
    private void setDbEnvVariableDefaultVal(){
        
        // Reads the variable-keyed sample, so a variable with no sample leaves the value null. The
        // expression builder then produces the IS NULL or IS NOT NULL form.
        sDbEnvVariableVal = getModel().getDefaultValue(ORACLE_DB_ENV_POLICY_EXP, sSelectedOracleDbVariable);
    }

    /**
     * Each option's label comes from the bundle through the label key, and its value is the raw
     * variable name. A missing bundle key makes getString throw MissingResourceException.
     */
    public List<SelectItem> getOracleDbVariablesList() {
       
        List<String> variables = getOracleDbEnvVariables();
        List<SelectItem> vars=null;
        if(variables !=null && variables.size() > 0 ){
            vars = new ArrayList<SelectItem>();
            for(String var:variables){
                SelectItem si = new SelectItem();
                si.setLabel(getResourceBundle().getString(getVariableNameNLSId(var)));
                si.setValue(var);
                vars.add(si);
            }
        }
      
        return vars;
    }

   /**
    * Returns the shared static list itself, so callers must not modify it. Its order is the order
    * of the dropdown.
    */
   public static synchronized List<String> getOracleDbEnvVariables(){
       
        if(oracleDbEnvVariables == null){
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
     * IS_NOT_OP comes first, matching the default operator that getDefaultValue returns.
     */
    public static synchronized List<String> getPolicyExpOpearations(){
        
        if(policyExpOperationsList == null){
            policyExpOperationsList = new ArrayList<String>();
           
            policyExpOperationsList.add(DR_IS_NOT_OP);
            policyExpOperationsList.add(DR_IS_OP);
         
        }
        return policyExpOperationsList;
        
    }
    
    /**
     * Loads the bundle for the current client locale on every call. Each label lookup in the list
     * builders therefore goes through this method.
     */
    public ResourceBundle getResourceBundle() {
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle resourceBundle =
            ResourceBundle.getBundle(AUDIT_RESOURCE_BUNDLE, locale);
              return resourceBundle;
    }
    
     /**
      * Storing the operator immediately rebuilds the expression from the current variable and
      * value.
      */
     public void setSelectedDbEnvOp( String sSelecteddbEnvOp){
         this.sSelectedDbEnvOp = sSelecteddbEnvOp;
         setOracleDbEnvPolicyexp();
     }

     public String getSelectedDbEnvOp() {
         if(sSelectedDbEnvOp == null){
             sSelectedDbEnvOp=getModel().getDefaultValue(ORACLE_DB_ENV_POLICY_EXP,OPERATION);
         }
        return sSelectedDbEnvOp;
    }
    /**
     * Each operator code is both the bundle key for its label and the option value.
     */
    public List<SelectItem> getPolicyExpOperationsList() {
        List<String> policyExpOps= getPolicyExpOpearations();
        List<SelectItem> ops=null;
        if(policyExpOps !=null && policyExpOps.size() > 0 ){
            ops = new ArrayList<SelectItem>();
            for(String op : policyExpOps){
                SelectItem si = new SelectItem();
                si.setLabel(getResourceBundle().getString(op));
                si.setValue(op);
                ops.add(si);
            }
        }
      
        return ops;
        
    }

    /**
     * Changing the value rebuilds the expression, so the popup text follows each edit.
     */
    public void setDbEnvVariableVal(String sDbEnvVariableVal) {
        this.sDbEnvVariableVal = sDbEnvVariableVal;
        setOracleDbEnvPolicyexp();
    }

    public String getDbEnvVariableVal() {
        if(sDbEnvVariableVal == null){
            sDbEnvVariableVal = getModel().getDefaultValue(ORACLE_DB_ENV_POLICY_EXP, VALUE);
        }
        return sDbEnvVariableVal;
    }

    /**
     * Like setDbEnvPolicySel, this needs a non-null argument and regenerates the expression only
     * when the section is selected.
     */
    public void setApexAppPolicySel(Boolean sApexAppPolicySel) {
        this.sApexAppPolicySel = sApexAppPolicySel;
        if(sApexAppPolicySel){
           setApexApppolicyExp();
        }
    }

    public Boolean getApexAppPolicySel() {
        return sApexAppPolicySel;
    }
    
    /**
     * Uses this instance's APEX fields. The result is null until the variable and operator form
     * one of the combinations the builder accepts.
     */
    private void setApexApppolicyExp(){
        sPopupPolicyExp = getApexAppPolicyExpression(sSelectedApexAppVariable,sApexAppVariableVal,sSelectedApexAppOp);
    }

    public String getSelectedApexAppVariable() {
        if(sSelectedApexAppVariable == null){
                   sSelectedApexAppVariable=getModel().getDefaultValue(APEX_APP_POLICY_EXP,VARIABLE);
               }
               return sSelectedApexAppVariable;
    }
    
    /**
     * Resets the label value to the new selection's sample, then rebuilds the expression in that
     * order.
     */
    public void setSelectedOlsCurrUser(String sSelectedOlsCurrUser) {
        
        this.sSelectedOlsCurrUser = sSelectedOlsCurrUser;
        setOlsPolicyLabelDefaultVal();
        setOlspolicyExp();
    }
    
    private void setOlsPolicyLabelDefaultVal(){
        
                // Only C:PCI has a sample, so any other selection leaves sOlsPolicyLabel null.
                sOlsPolicyLabel = getModel().getDefaultValue(OLS_POLICY_EXP, sSelectedOlsCurrUser);
       
    }
    private void setOlspolicyExp(){
        
        // Builds from this instance's label-section fields through the scoped bean.
        sPopupPolicyExp = getModel().getOlsPolicyExpression(sSelectedOlsCurrUser,sOlsPolicyLabel,sSelectedOlsOp); 
    }

    public String getApexAppVariableVal() {
        if(sApexAppVariableVal== null){
            sApexAppVariableVal = getModel().getDefaultValue(APEX_APP_POLICY_EXP, VALUE);
        }
        return sApexAppVariableVal;
    }
    
    /**
     * Changing the label value rebuilds the dominance expression.
     */
    public void setOlsPolicyLabel(String sOlsPolicyLabel) {
        this.sOlsPolicyLabel = sOlsPolicyLabel;
        setOlspolicyExp();
    }
    public void setApexAppVariableVal(String sApexAppVariableVal) {
        this.sApexAppVariableVal = sApexAppVariableVal;
        setApexApppolicyExp();
    }


    /**
     * Needs a non-null argument; selecting the section regenerates the expression.
     */
    public void setOlsPolicySel(Boolean sOlsPolicySel) {
        this.sOlsPolicySel = sOlsPolicySel;
        if(sOlsPolicySel){
            setOlspolicyExp();
        }
    }

    public Boolean getOlsPolicySel() {
        return sOlsPolicySel;
    }
    public String getSelectedOlsCurrUser() {
        if(sSelectedOlsCurrUser == null){
            sSelectedOlsCurrUser =getModel().getDefaultValue(OLS_POLICY_EXP,VARIABLE);
        }
        return sSelectedOlsCurrUser;
    }
    /**
     * Looks up each option label with the raw label name (for example C:PCI) as the bundle key,
     * not with the key from getVariableNameNLSId.
     */
    public List<SelectItem> getOlsCurrUserLabelsList() {
        List<String>  userLabels = getOlsCurrUserLabels();
        List<SelectItem> labels=null;
        if(userLabels !=null && userLabels.size() > 0 ){
            labels = new ArrayList<SelectItem>();
            for(String label : userLabels){
                SelectItem si = new SelectItem();
                si.setLabel(getResourceBundle().getString(label));
                si.setValue(label);
                labels.add(si);
            }
        }
      
        return labels;

    }
    
    /**
     * Shared single-entry list. Its only entry, C:PCI, is also the section's default variable.
     */
    public static synchronized List<String> getOlsCurrUserLabels(){
    
        if(olsCurrUserlabels == null){
           olsCurrUserlabels = new ArrayList<String>();
           olsCurrUserlabels.add(DR_C_PCI_PVAR);

        }
        return olsCurrUserlabels;
    
    }

    public void setSelectedOlsOp(String sSelectedOlsOp) {
        this.sSelectedOlsOp = sSelectedOlsOp;
        setOlspolicyExp();
    }

    public String getSelectedOlsOp() {
        if(sSelectedOlsOp== null){
            sSelectedOlsOp = getModel().getDefaultValue(OLS_POLICY_EXP,OPERATION);
        }
        return sSelectedOlsOp;
    }
    /**
     * The operator codes come from getOLSPolicyExpOperations and double as bundle keys for their
     * labels.
     */
    public List<SelectItem> getOlsPolicyExpOperationsList() {
        
        List<String> policyExpOps = getOLSPolicyExpOperations();
        List<SelectItem> ops=null;
        if(policyExpOps !=null && policyExpOps.size() > 0 ){
            ops = new ArrayList<SelectItem>();
            for(String op : policyExpOps){
                SelectItem si = new SelectItem();
                si.setLabel(getResourceBundle().getString(op));
                si.setValue(op);
                ops.add(si);
            }
        }
      
        return ops;

    }
    
    /**
     * DOES_NOT_DOMINATE_OP comes first, matching the section's default operator.
     */
    public static synchronized List<String> getOLSPolicyExpOperations(){
        if(olsPolicyExpOperationsList == null){
            olsPolicyExpOperationsList = new ArrayList<String>();
           
            olsPolicyExpOperationsList.add(DR_DOES_NOT_DOMINATE_OP);
            olsPolicyExpOperationsList.add(DR_DOMINATES_OP);
            
        }
        return olsPolicyExpOperationsList;
    }
    
    public String getOlsPolicyLabel() {
        if(sOlsPolicyLabel == null){
            sOlsPolicyLabel = getModel().getDefaultValue(OLS_POLICY_EXP, VALUE);
        }
        return sOlsPolicyLabel;
    }
    
    
     /**
      * Lets the text area write back edited expression text, which setPolicyExpression and
      * expn_validator then use.
      */
     public void setSPopupPolicyExp(String sPopupPolicyExp) {
         this.sPopupPolicyExp = sPopupPolicyExp;
    }

    public String getSPopupPolicyExp() {
        return sPopupPolicyExp;
    }
    
    /**
     * Finds the page's view bean with the same two-step lookup that getModel uses.
     */
    private ConditionsView getConditionsView() {
        ConditionsView view = (ConditionsView)EMObjectUtil.getEMObject("pageFlowScope.conditionView");

        if (view == null){        
            view = (ConditionsView) AdfUtil.resolveVariable("pageFlowScope.conditionView");
         }
       
       return view;
    }

    public void setPolicyExpression(){
        
        // get the text from popup text box and update model
        
        ConditionsView view = getConditionsView();  
 
        // Wraps the popup text in one pair of single quotes without re-doubling inner quotes, so
        // the text must already use doubled quotes. A null expression leaves the condition
        // unchanged.
        if(sPopupPolicyExp != null){
            getModel().setCondition("'"+ sPopupPolicyExp+"'");
        }
    }
    
    /**
     * Each variable name serves directly as its bundle key.
     */
    public List<SelectItem> getApexAppVariablesList() {
        List<String> variables = getApexAppVariables();
        List<SelectItem> vars=null;
        if(variables !=null && variables.size() > 0 ){
            vars = new ArrayList<SelectItem>();
            for(String var:variables){
                SelectItem si = new SelectItem();
                si.setLabel(getResourceBundle().getString(var));
                si.setValue(var);
                vars.add(si);
            }
        }
      
        return vars;
    }
    
    
    /**
     * Shared list whose first entry, APP_USER, is also the section's default variable.
     */
    public static synchronized List<String> getApexAppVariables(){
        if(apexAppVariables == null){
            apexAppVariables = new ArrayList<String>();
            apexAppVariables.add(DR_APP_USER_PVAR);
            apexAppVariables.add(DR_APP_ID_PVAR);
        }
        return apexAppVariables;
    }

    /**
     * Storing the operator rebuilds the expression from the current APEX variable and value.
     */
    public void setSelectedApexAppOp(String sSelectedApexAppOp) {
        this.sSelectedApexAppOp = sSelectedApexAppOp;
        setApexApppolicyExp();
    }

    public String getSelectedApexAppOp() {
        if(sSelectedApexAppOp== null){
            sSelectedApexAppOp = getModel().getDefaultValue(APEX_APP_POLICY_EXP,OPERATION);
        }
        return sSelectedApexAppOp;
    }
    
    /**
     * Resets the value to the new variable's sample before rebuilding, so APP_ID, for example,
     * starts with its own sample.
     */
    public void setSelectedApexAppVariable(String sSelectedApexAppVariable) {
        this.sSelectedApexAppVariable = sSelectedApexAppVariable;
        setApexAppVariableDefaultVal();
        setApexApppolicyExp();
    }
    
    private void setApexAppVariableDefaultVal(){
        
                  sApexAppVariableVal = getModel().getDefaultValue(APEX_APP_POLICY_EXP, sSelectedApexAppVariable);
        }

    /**
     * Defaults to AND when nothing has been selected.
     */
    public String getPolicyExpConjunctionValue() {
        if(policyExpConjunctionValue == null){
            policyExpConjunctionValue = CONJUNCTION_AND;
        }
        return policyExpConjunctionValue;
    }
    /**
     * The single-argument SelectItem constructor uses the string as both value and label.
     */
    public List<SelectItem> getPolicyExpConjunctionList(){
    
          if(policyExpConjunctionList == null){
           
            policyExpConjunctionList = new ArrayList<SelectItem>();
            policyExpConjunctionList.add(new SelectItem(CONJUNCTION_AND));
            policyExpConjunctionList.add(new SelectItem(CONJUNCTION_OR));
            policyExpConjunctionList.add(new SelectItem(CONJUNCTION_GROUP));
            
          }
          return policyExpConjunctionList;
    }
    
    //replce ' to '' and adds ' at the end and start
    private String formattCondition(String condition){
        
        // Doubles every single quote and wraps the whole text in quotes, so X = 'a' becomes 'X =
        // ''a'''. Null and NONE (in any case) are returned as they are.
        if(condition != null && !"NONE".equalsIgnoreCase(condition))
        {
            condition=condition.replace("'", "''");
            condition = "'"+condition+"'";
        }
        
        return  condition;
    }
    
    /**
     * Acts as a JSF validator. A null, empty or none value is accepted without a database check.
     */
    public void itcnd_validator(FacesContext facesContext, UIComponent uIComponent,
                                Object object) {
        if ( object == null )
        {
          return;
        }
        String conditionStrring = object.toString();
         
            try {
                if(conditionStrring.length() <= 0 || "none".equalsIgnoreCase(conditionStrring)) {
                     return;
                }
                // The condition arrives wrapped in one leading and one trailing quote, the form
                // formattCondition and setPolicyExpression produce, so both are stripped before
                // validation. A value shorter than two characters is reported as invalid.
                if( conditionStrring.length() < 2 || !this.getAuditPolicyModel().getAuditPolicyService().validateCondition(conditionStrring.substring(1,conditionStrring.length()-1)) ){
                    // The thrown ValidatorException makes JSF reject the submitted value and show
                    // this message.
                    final String invalidCondition = getResourceBundle().getString("INVALID_CONDITION");    
                    final FacesMessage errorMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                              invalidCondition,
                                              invalidCondition);
                    throw new ValidatorException(errorMessage);
                }
            } catch (SQLException e) {
                // log the exception
               s_log.error(e);
               
            }
        
    }
    
    /**
     * Checks the popup expression as it stands, with no quote stripping. A null expression gets
     * the invalid-condition message.
     */
    public void expn_validator(ActionEvent event){
        
        String conditionStrring = sPopupPolicyExp;
        try {
            FacesContext context=FacesContext.getCurrentInstance();  
            FacesMessage message=null;  
            if( conditionStrring != null && conditionStrring.length() >= 0 && this.getAuditPolicyModel().getAuditPolicyService().validateCondition(conditionStrring) ){
                final String validCondition = getResourceBundle().getString("VALID_CONDITION");
                 message = new FacesMessage(FacesMessage.SEVERITY_INFO,
                                          validCondition,
                                          validCondition);
            }
            else {
                final String invalidCondition = getResourceBundle().getString("INVALID_CONDITION");
                message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                          invalidCondition,
                                          invalidCondition);
            }
            
            ConditionsView view = getConditionsView();
            // Attaching the message to the text area's client id shows it next to that field.
            context.addMessage(view.getPopupPolicyTextArea().getClientId(context),message);
        } catch (SQLException e) {
            // log the exception
            s_log.error(e);
        }
        }
    
    /**
     * Replacing the list stops getPolicyExpConjunctionList from building its default options.
     */
    public void setPolicyExpConjunctionList(List<SelectItem> policyExpConjunctionList) {
        this.policyExpConjunctionList = policyExpConjunctionList;
    }


    public void setPolicyExpConjunctionValue(String policyExpConjunctionValue) {
        this.policyExpConjunctionValue = policyExpConjunctionValue;
    }

    public void setOutputBoxValue(String outputBoxValue) {
        this.outputBoxValue = outputBoxValue;
    }

    public String getOutputBoxValue() {
        return outputBoxValue;
    }

}
