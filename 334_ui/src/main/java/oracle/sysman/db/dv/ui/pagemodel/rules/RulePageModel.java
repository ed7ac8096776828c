package oracle.sysman.db.dv.ui.pagemodel.rules;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.sysman.db.dv.model.rules.RuleModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 *
 * Page Model for Rules page.
 *
 */
public class RulePageModel extends EMObject
{
  private final static Log4jLogger   s_log             = Log4jLogger.getInstance(RulePageModel.class);
  public final static String         DV_RESOURCE_BUNDLE        = "oracle.sysman.db.dv.ui.DbDvUiMsg";

  /**
   * EL expression used to find the RuleModel; setModelBeanName lets a page point this model at a
   * different bean.
   */
  private String modelBeanName = "#{viewScope.db_dv_dv_rule_model}";

  /*
   * Fields for Rule Expression Builder.
   * Defaults come from RuleModel.getDefaultValue(policyType, item), where policyType is
   * 0 = Oracle Db environment, 1 = Apex App, 2 = OLS current user, 3 = OLS user, and item is
   * 0 = variable/label, 1 = operation, 2 = value/policy.
   */
  private String sSelectedDbEnvOp;
  /**
   * Operation selections for the four builder sections; each one is read lazily from the model
   * defaults with item 1.
   */
  private String sSelectedApexAppOp;
  private String sSelectedOlsOp;
  private String sSelectedOlsExp2Op;
  private String sSelectedOracleDbVariable;
  private String sSelectedApexAppVariable;
  private String sSelectedOlsCurrUserLabel;
  private String sSelectedOlsExp2UserLabel;

  private String sPopupRuleExp;

  private String sOlsPolicy;
  private String sOlsExp2Policy;

  private String sApexAppVariableVal;
  private String sDbEnvVariableVal;

  /**
   * Section selection flags; they stay null until set or reset, and the setters unbox them, so a
   * null argument throws.
   */
  private Boolean sDbEnvPolicySel;
  private Boolean sApexAppPolicySel;
  private Boolean sOlsPolicySel;
  private Boolean sOlsPolicyExp2Sel;
  private Boolean sEditpolicyExpSel;

  private Boolean apexInstalled;

  /*
   * Attribute of CONJUNCTION operator
   */
  private String policyExpConjunctionValue;
  private String outputBoxValue;

  /**
   * String constants for Rule expression builder
   */
  public static final String CONJUNCTION_AND                    = "AND";
  
  /**
   * Returns the Rule Model.
   * 
   * @return RuleModel
   */
  public RuleModel getModel()
  {
    RuleModel ruleModel = (RuleModel) AdfUtil.evaluateExpression(modelBeanName, RuleModel.class);
    return ruleModel;
  }

  /**
   * Returns the Resource Bundle.
   * 
   * @return ResourceBundle
   */
  public ResourceBundle getResourceBundle()
  {
    // Get Locale value.
    Locale locale = NLSUtil.getClientLocale();

    ResourceBundle resourceBundle = ResourceBundle.getBundle(DV_RESOURCE_BUNDLE, locale);
    return resourceBundle;
  }

  /**
   * Returns true if the page in create mode else false.
   * 
   * @return boolean
   */
  public boolean isCreating()
  {
    RuleModel ruleModel = getModel();
    s_log.debug("getModel is " + ruleModel);

    if (ruleModel != null)
    {
      // An id of -1 marks a rule that has not been saved yet.
      if (ruleModel.getId() == -1)
        {
          return true;
        }
    }
    return false;
  }

  /**
   * Return the page Header.
   * 
   * @return String
   */
  public String getHeader()
  {
    String headerStrKey = null;
    String headerStr = null;
    s_log.debug("called getHeader....");

    // Get Locale value.
    Locale locale = NLSUtil.getClientLocale();

    String rb = DV_RESOURCE_BUNDLE;
    ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
    if (isCreating())
     {
        headerStrKey = "CREATE_RULE_HEADER"; //$NON-NLS-1$
     }
    else
     {
        headerStrKey = "EDIT_RULE_HEADER"; //$NON-NLS-1$
     }
    // This logs before headerStr is assigned, so it always logs null.
    s_log.debug("the header returned is " + headerStr);
    // Throws MissingResourceException if the key is absent from the bundle.
    headerStr = resourceBundle.getString(headerStrKey);
    return headerStr;
  }
  
  /**
   * Returns the policy Expression Operations list.
   * 
   * @return List<SelectItem>
   */
  public List<SelectItem> getPolicyExpOperationsList()
  {
    // The list-building getters return null, not an empty list, when the model supplies no
    // entries. Each entry is a bundle key, used as the stored value and translated for the label.
    List<String> policyExpOps = RuleModel.getPolicyExpOpearations();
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
   * Returns the OLS Policy operations List.
   * 
   * @return List<SelectItem>
   */
  public List<SelectItem> getOlsPolicyExpOperationsList()
  {
    List<String> policyExpOps = RuleModel.getOLSPolicyExpOperations();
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
   * Returns the Second OLS Policy operations List.
   * 
   * @return List<SelectItem>
   */
  public List<SelectItem> getSecondOlsPolicyExpOperationsList()
  {
    List<String> policyExpOps = RuleModel.getSecondOLSPolicyExpOperations();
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
   * Returns Oracle Db Environment Variables List.
   * 
   * @return List<SelectItem>
   */
  public List<SelectItem> getOracleDbVariablesList()
  {
    List<String> variables = RuleModel.getOracleDbEnvVariables();
    List<SelectItem> vars = null;

    if (variables != null && variables.size() > 0)
    {
       vars = new ArrayList<SelectItem>();

       for (String var : variables)
       {
           SelectItem si = new SelectItem();
           si.setLabel(getResourceBundle().getString(var));
           si.setValue(var);
           vars.add(si);
       }
    }
    return vars;
  }

  /**
   * Return Apex App Variables List.
   * 
   * @return List<SelectItem>
   */
  public List<SelectItem> getApexAppVariablesList()
  {
     List<String> variables = RuleModel.getApexAppVariables();
     List<SelectItem> vars = null;

    if (variables != null && variables.size() > 0)
   {
     vars = new ArrayList<SelectItem>();
     for (String var : variables)
     {
         SelectItem si = new SelectItem();
         si.setLabel(getResourceBundle().getString(var));
         si.setValue(var);
         vars.add(si);
      }
   }
   return vars;
  }

  /**
   * Return OLS User Labels List.
   * 
   * @return List<SelectItem>
   */
  public List<SelectItem> getOlsCurrUserLabelsList()
  {
     List<String> userLabels = RuleModel.getOlsCurrUserLabels();
     List<SelectItem> labels = null;

    if (userLabels != null && userLabels.size() > 0)
    {
       labels = new ArrayList<SelectItem>();

       for (String label : userLabels)
       {
          SelectItem si = new SelectItem();
          si.setLabel(getResourceBundle().getString(label));
          si.setValue(label);
          labels.add(si);
       }
   }
    return labels;
  }


  /**
   * Set Rule Expression.
   * 
   */
  public void setRuleExpression()
  {
    // A null popup expression leaves the model's rule expression unchanged.
    if (sPopupRuleExp != null)
    {
        getModel().setRuleExpr(sPopupRuleExp);
    }
  }

  /**
   * Set Value of Oracle Db Environment Operation.
   * 
   * @param sSelecteddbEnvOp option selected from drop down list of oracle db operations
   */
  public void setSelectedDbEnvOp(String sSelecteddbEnvOp)
  {
    this.sSelectedDbEnvOp = sSelecteddbEnvOp;
    // Every setter in the builder rebuilds sPopupRuleExp from the current fields of its own
    // section, so the last change in any section overwrites the popup text.
    setOracleDbEnvPolicyexp();
  }

  /**
   * Get value of Oracle Db Environment operation selected by user.
   * 
   * @return String
   */
  public String getSelectedDbEnvOp()
  {
    if (sSelectedDbEnvOp == null)
    {
        sSelectedDbEnvOp = getModel().getDefaultValue(0, 1);
    }
    return sSelectedDbEnvOp;
  }

  /**
   * Sets value of Apex App operation selected by user, and also sets Apex App Policy Expression when this selection is made.
   * 
   * @param sSelectedApexAppOp option selected from drop down list of apex app operations
   */
  public void setSelectedApexAppOp(String sSelectedApexAppOp)
  {
    this.sSelectedApexAppOp = sSelectedApexAppOp;
    setApexApppolicyExp();
  }

  /**
   * Gets value of Apex App operation selected by user.
   * 
   * @return String
   */
  public String getSelectedApexAppOp()
  {
    if (sSelectedApexAppOp == null)
    {
        sSelectedApexAppOp = getModel().getDefaultValue(1, 1);
    }
    return sSelectedApexAppOp;
  }


  /**
   * Sets value of OLS operation selected by user.
   * 
   * @param sSelectedOlsOp option selected from drop down list of OLS operations
   */
  public void setSelectedOlsOp(String sSelectedOlsOp)
  {
    this.sSelectedOlsOp = sSelectedOlsOp;
    setOlspolicyExp();
  }

  /**
   * Gets value of OLS operation selected by user.
   * 
   * @return String
   */
  public String getSelectedOlsOp()
  {
    if (sSelectedOlsOp == null)
    {
        sSelectedOlsOp = getModel().getDefaultValue(2, 1);
    }
    return sSelectedOlsOp;
  }

  /**
   * Sets value of OLS user operation selected by user.
   * 
   * @param sSelectedOlsExp2Op option selected from drop down list of second OLS operations
   */
  public void setSelectedOlsExp2Op(String sSelectedOlsExp2Op)
  {
    this.sSelectedOlsExp2Op = sSelectedOlsExp2Op;
    setOlsExp2policyExp();
  }

  /**
   * Get value of user operation for OLS identified by user.
   * 
   * @return String
   */
  public String getSelectedOlsExp2Op()
  {
    if (sSelectedOlsExp2Op == null)
     {
       sSelectedOlsExp2Op = getModel().getDefaultValue(3, 1);
      }
    return sSelectedOlsExp2Op;
  }

  /**
   * Sets value of Oracle Db environment variable selected by user, and also sets value for Db ENV policy expression.
   * 
   * @param sSelectedOracleDbVariable option selected from drop down list of oracle db env variables
   */
  public void setSelectedOracleDbVariable(String sSelectedOracleDbVariable)
  {
    this.sSelectedOracleDbVariable = sSelectedOracleDbVariable;
    // The value is reset to the default for the new variable before the expression is rebuilt; the
    // other order would build the expression with the value of the previous variable.
    setDbEnvVariableDefaultVal();
    setOracleDbEnvPolicyexp();
  }

  private void setDbEnvVariableDefaultVal()
  {
    // This overload takes the chosen variable name in place of an item index.
    sDbEnvVariableVal = getModel().getDefaultValue(0, sSelectedOracleDbVariable);
  }

  /**
   * Get selected Oracle Db environment variable.
   * 
   * @return String
   */
  public String getSelectedOracleDbVariable()
  {
    if (sSelectedOracleDbVariable == null)
    {
        sSelectedOracleDbVariable = getModel().getDefaultValue(0, 0);
      }
    return sSelectedOracleDbVariable;
  }

  /**
   * Sets value of Apex App variable selected by user, and also sets value for Apex App policy expression.
   * 
   * @param sSelectedApexAppVariable option selected from drop down list of apex app variables
   */
  public void setSelectedApexAppVariable(String sSelectedApexAppVariable)
  {
    this.sSelectedApexAppVariable = sSelectedApexAppVariable;
    // The value is reset before the expression is rebuilt, as in the database environment section.
    setApexAppVariableDefaultVal();
    setApexApppolicyExp();
  }

  private void setApexAppVariableDefaultVal()
  {
      sApexAppVariableVal = getModel().getDefaultValue(1, sSelectedApexAppVariable);
  }

  /**
   * Get selected Apex App variable.
   * 
   * @return String
   */
  public String getSelectedApexAppVariable()
  {
    if (sSelectedApexAppVariable == null)
    {
        sSelectedApexAppVariable = getModel().getDefaultValue(1, 0);
      }
    return sSelectedApexAppVariable;
  }


  /**
   * Sets value of OLS variable selected by user, and also sets value for OLS policy expression.
   * 
   * @param sSelectedOlsCurrUser option selected from drop down list of OLS variables
   */
  public void setSelectedOlsCurrUser(String sSelectedOlsCurrUser)
  {
    this.sSelectedOlsCurrUserLabel = sSelectedOlsCurrUser;
    setOlspolicyExp();
  }

  /**
   * Get selected OLS label.
   * 
   * @return String
   */
  public String getSelectedOlsCurrUser()
  {
    if (sSelectedOlsCurrUserLabel == null)
    {
        sSelectedOlsCurrUserLabel = getModel().getDefaultValue(2, 0);
      }
    return sSelectedOlsCurrUserLabel;
  }

  /**
   * Sets value of OLS label selected by user, and also sets value for OLS user policy expression.
   * 
   * @param sSelectedOlsExp2UserLabel option selected from drop down list of second OLS variables
   */
  public void setSelectedOlsExp2UserLabel(String sSelectedOlsExp2UserLabel)
  {
    this.sSelectedOlsExp2UserLabel = sSelectedOlsExp2UserLabel;
    setOlsExp2policyExp();
  }

  /**
   * Gets label selected for OLS user policy.
   * 
   * @return String
   */
  public String getSelectedOlsExp2UserLabel()
  {
    if (sSelectedOlsExp2UserLabel == null)
    {
        sSelectedOlsExp2UserLabel = getModel().getDefaultValue(3, 0);
      }
    return sSelectedOlsExp2UserLabel;
  }

  /**
   * Sets popup rule expression.
   * 
   * @param sPopupRuleExp rule expression from popup
   */
  public void setsPopupRuleExp(String sPopupRuleExp)
  {
    this.sPopupRuleExp = sPopupRuleExp;
  }

  /**
   * Get rule expression from popup.
   * 
   * @return String
   */
  public String getsPopupRuleExp()
  {
    if (sPopupRuleExp == null)
    {
        // This seeds the popup from the stored rule expression only while nothing has been built
        // yet.
        sPopupRuleExp = getModel().getRuleExpr();
    }
    return sPopupRuleExp;
  }

  /**
   * Reset Rule Policy Expression.
   * 
   */
  public void resetRuleExpBuilder()
  {
    // Restores every section to the model defaults, clears all selection flags, and reloads the
    // popup from the saved rule expression, dropping unsaved edits.
    RuleModel model = getModel();
    sSelectedOracleDbVariable = model.getDefaultValue(0, 0);
    sSelectedApexAppVariable = model.getDefaultValue(1, 0);
    sSelectedOlsCurrUserLabel = model.getDefaultValue(2, 0);
    sSelectedOlsExp2UserLabel = model.getDefaultValue(3, 0);

    sDbEnvVariableVal = model.getDefaultValue(0, 2);
    sApexAppVariableVal = model.getDefaultValue(1, 2);
    sOlsPolicy = model.getDefaultValue(2, 2);
    sOlsExp2Policy = model.getDefaultValue(3, 2);

    sSelectedDbEnvOp = model.getDefaultValue(0, 1);
    sSelectedApexAppOp = model.getDefaultValue(1, 1);
    sSelectedOlsOp = model.getDefaultValue(2, 1);
    sSelectedOlsExp2Op = model.getDefaultValue(3, 1);

    sDbEnvPolicySel = false;
    sApexAppPolicySel = false;
    sOlsPolicySel = false;
    sOlsPolicyExp2Sel = false;
    sEditpolicyExpSel = false;

    sPopupRuleExp = model.getRuleExpr();
  }

  /**
   * Sets the policy expression according to the Oracle Db Env variable.
   * 
   */
  private void setOracleDbEnvPolicyexp()
  {
    // The fields passed here may still be null if their getters have not run; the model receives
    // them as they are.
    sPopupRuleExp = getModel().getOracleDbEnvPolicyExpression(sSelectedOracleDbVariable, sDbEnvVariableVal, sSelectedDbEnvOp);
  }

  /**
   * Sets the policy expression according to the Apex App variable.
   * 
   */
  private void setApexApppolicyExp()
  {
    sPopupRuleExp = getModel().getApexAppPolicyExpression(sSelectedApexAppVariable, sApexAppVariableVal, sSelectedApexAppOp);
  }

  /**
   * Sets the policy expression according to the OLS variable.
   * 
   */
  private void setOlspolicyExp()
  {
    sPopupRuleExp = getModel().getOlsPolicyExpression(sSelectedOlsCurrUserLabel, sOlsPolicy, sSelectedOlsOp);
  }

  /**
   * Sets the policy expression according to the second OLS variable.
   * 
   */
  private void setOlsExp2policyExp()
  {
    // The second OLS section reuses the same builder as the first, with its own label, policy and
    // operation.
    sPopupRuleExp = getModel().getOlsPolicyExpression(sSelectedOlsExp2UserLabel, sOlsExp2Policy, sSelectedOlsExp2Op);
  }

  /**
   * Sets the policy expression according to the selected OLS policy.
   * 
   * @param sOlsPolicyLabel
   */
  public void setOlsPolicy(String sOlsPolicyLabel)
  {
    this.sOlsPolicy = sOlsPolicyLabel;
    setOlspolicyExp();
  }

  /**
   * Gets OLS policy selected by user.
   * 
   * @return String
   */
  public String getOlsPolicy()
  {
    if (sOlsPolicy == null)
    {
        sOlsPolicy = getModel().getDefaultValue(2, 2);
      }
    return sOlsPolicy;
  }

  /**
   * Sets the policy expression according to the selected OLS user policy.
   * 
   * @param sOlsExp2Policy
   */
  public void setOlsExp2Policy(String sOlsExp2Policy)
  {
    this.sOlsExp2Policy = sOlsExp2Policy;
    setOlsExp2policyExp();
  }

  /**
   * Gets OLS user policy selected by user.
   * 
   * @return String
   */
  public String getOlsExp2Policy()
  {
    if (sOlsExp2Policy == null)
    {
      sOlsExp2Policy = getModel().getDefaultValue(3, 2);
    }
    return sOlsExp2Policy;
  }

  /**
   * Sets Apex App value selected by user.
   * 
   * @param sApexAppVariableVal
   */
  public void setApexAppVariableVal(String sApexAppVariableVal)
  {
    this.sApexAppVariableVal = sApexAppVariableVal;
    setApexApppolicyExp();
  }

  /**
   * Gets the policy expression value of Apex app application.
   * 
   * @return String
   */
  public String getApexAppVariableVal()
  {
    if (sApexAppVariableVal == null)
      {
        sApexAppVariableVal = getModel().getDefaultValue(1, 2);
      }
    return sApexAppVariableVal;
  }

  /**
   * Sets Oracle db environment variable selected by user.
   * 
   * @param sDbEnvVariableVal
   */
  public void setDbEnvVariableVal(String sDbEnvVariableVal)
  {
    this.sDbEnvVariableVal = sDbEnvVariableVal;
    setOracleDbEnvPolicyexp();
  }

  /**
   * Gets oracle db environment selected by user.
   * 
   * @return String
   */
  public String getDbEnvVariableVal()
  {
    if (sDbEnvVariableVal == null)
    {
       sDbEnvVariableVal = getModel().getDefaultValue(0, 2);
     }
    return sDbEnvVariableVal;
  }


  /**
   * If user chooses db env policy (from listbox).
   * 
   * @param sDbEnvPolicySel
   */
  public void setDbEnvPolicySel(Boolean sDbEnvPolicySel)
  {
    this.sDbEnvPolicySel = sDbEnvPolicySel;
    // Only a true selection rebuilds the expression; clearing the flag leaves the current popup
    // text alone.
    if (sDbEnvPolicySel)
    {
       setOracleDbEnvPolicyexp();
    }
  }

  /**
   * Get oracle db env policy selection by user.
   * 
   * @return Boolean
   */
  public Boolean getDbEnvPolicySel()
  {
    return sDbEnvPolicySel;
  }

  /**
   * Sets apex app policy selection by user.
   * 
   * @param sApexAppPolicySel
   */
  public void setApexAppPolicySel(Boolean sApexAppPolicySel)
  {
    this.sApexAppPolicySel = sApexAppPolicySel;
    if (sApexAppPolicySel)
    {
      setApexApppolicyExp();
    }
  }

  /**
   * Get apex app policy selection by user.
   * 
   * @return Boolean
   */
  public Boolean getApexAppPolicySel()
  {
    return sApexAppPolicySel;
  }

  /**
   * Set OLS policy selection by user.
   * 
   * @param sOlsPolicySel
   */
  public void setOlsPolicySel(Boolean sOlsPolicySel)
  {
    this.sOlsPolicySel = sOlsPolicySel;
    if (sOlsPolicySel)
    {
      setOlspolicyExp();
    }
  }

  /**
   * Get OLS policy selection by user.
   * 
   * @return Boolean
   */
  public Boolean getOlsPolicySel()
  {
    return sOlsPolicySel;
  }

  /**
   * Set OLS uer policy select by user.
   * 
   * @param sOlsPolicyExp2Sel
   */
  public void setOlsPolicyExp2Sel(Boolean sOlsPolicyExp2Sel)
  {
    this.sOlsPolicyExp2Sel = sOlsPolicyExp2Sel;
    if (sOlsPolicyExp2Sel)
    {
      setOlsExp2policyExp();
    }
  }

  /**
   * Get OLS User policy selected.
   * 
   * @return Boolean
   */
  public Boolean getOlsPolicyExp2Sel()
  {
    return sOlsPolicyExp2Sel;
  }

  /**
   * Set true is user wants to edit the policy expression manually.
   * 
   * @param sEditpolicyExpSel
   */
  public void setEditpolicyExpSel(Boolean sEditpolicyExpSel)
  {
    this.sEditpolicyExpSel = sEditpolicyExpSel;
    // Choosing manual edit clears all four section flags but keeps the popup text.
    clearPolicySelection();
  }

  /**
   * Get policy expression selected.
   * 
   * @return Boolean
   */
  public Boolean getEditpolicyExpSel()
  {
    return sEditpolicyExpSel;
  }

  /**
   * Clear policy selection.
   * 
   */
  private void clearPolicySelection()
  {
    sDbEnvPolicySel = false;
    sApexAppPolicySel = false;
    sOlsPolicySel = false;
    sOlsPolicyExp2Sel = false;
  }

  /**
   * Sets model bean name.
   * 
   * @param modelBeanName
   */
  public void setModelBeanName(String modelBeanName)
  {
    this.modelBeanName = modelBeanName;
  }

  /**
   * Gets model bean name.
   * 
   * @return String
   */
  public String getModelBeanName()
  {
    return modelBeanName;
  }

  /**
   * Set to true if Apex is installed on database else false.
   * 
   * @param apexInstalled
   */
  public void setApexInstalled(Boolean apexInstalled)
  {
    this.apexInstalled = apexInstalled;
  }

  /**
   * Get apex installation on database value.
   * 
   * @return Boolean
   */
  public Boolean getApexInstalled()
  {
    if (apexInstalled == null)
    {
        // A null flag reads as false without storing anything.
        return new Boolean(false);
    }
    return apexInstalled;
  }

  /**
   * Sets policy expression conjunction value.
   * 
   * @param policyExpConjunctionValue
   */
  public void setPolicyExpConjunctionValue(String policyExpConjunctionValue)
  {
    this.policyExpConjunctionValue = policyExpConjunctionValue;
  }

  /**
   * Gets policy expression conjunction value.
   * 
   * @return String
   */
  public String getPolicyExpConjunctionValue()
  {
    if (policyExpConjunctionValue == null)
    {
          // Defaults to AND and stores it, so the field is never null after the first read.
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
