package oracle.sysman.emdrep.jobs.validation;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.defn.VariableDef;
import oracle.sysman.emSDK.core.job.validation.Validator;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emWebservices.inbound.jobs.resources.JobServiceMsg;
import oracle.sysman.emdrep.jobs.procedure.util.SWLibContext;
import oracle.sysman.resources.eml.jobs.CoreJobTypeMsg;

/**
   Job Variable validation for ChefRecipe job type.
   Does validation on 'recipe' field, to make sure it contains only
   the characters listed in s_VALID_CHARS,
   and makes sure that this variable can only be present if 'component_name'
   and 'component_urn' are present.
*/
public final class ChefRecipeValidator extends Validator
{


  /*****************************************************************************************
   *
   *    All Constant & Static Data
   *
   *****************************************************************************************/


  // name of the Job type that this validation class should be associated with.
  public static final String CHEF_RECIPE_JOB_TYPE = "ChefRecipe";


  // names used for variables inside the Job Type
  public static final String s_EXECUTABLE_VAR_NAME  = "chefExecutablePath";
  public static final String s_CONFIG_FILE_VAR_NAME = "configFilePath";
  public static final String s_COMPONENT_NAME_VAR_NAME   = "component_name";
  public static final String s_COMPONENT_URN_VAR_NAME   = "component_urn";
  public static final String s_COMPONENT_GZFILE_VAR_NAME   = "gz_file";
  public static final String s_RECIPE_VAR_NAME      = "recipe";
  public static final String s_SUB_COMPONENT_NAME = "SUB_ChefCookbook";
  public static final String s_EXECUTABLE_VAR_DFLT_VAL  = "%ChefSoloPath%";
  public static final String s_CONFIG_FILE_VAR_DFLT_VAL = "%ChefConfigPath%";

  // String that defines what characters are valid in a Recipe Name,
  // includes alpha-numeric as well as some punctuation marks
  public static final String  s_VALID_CHARS  = "A-Za-z0-9:,. _\\-\\/\\\\";

  // names of the configuration properties that are read in to provide these values
  public static final String CHEF_EXECUTABLE_PROP = "oracle.sysman.core.jobs.chef.defaultExecutablePath";
  public static final String CHEF_CONFIG_FILE_PROP = "oracle.sysman.core.jobs.chef.defaultConfigFilePath";




  /*****************************************************************************************
   *
   *    Base Class Function Overrides
   *
   *****************************************************************************************/


  /*****************************************************************************************
   * Called to update the Variable Definitions for the job type related to this validator.
   * Sets the default value of the config file variable from the configuration properties.
   * @param varDefs details of the static job variable definitions for our job type.
   *
   *****************************************************************************************/
  @Override
  public void updateVariableDefinitions(
          final List<VariableDef>  varDefs )
  {
    // set the default config file path from config properties
    String defaultConfig = getDefaultConfigValue(CHEF_CONFIG_FILE_PROP);
    // An unset or empty property leaves the default in the job type definition unchanged.
    if (! LangUtil.isEmpty (defaultConfig)) {
         VariableDef var = findVariable(s_CONFIG_FILE_VAR_NAME, varDefs);
         // When several paths are configured, separated by ';', only the first becomes the
         // default; e.g. "a;b" gives "a".
         setDefaultValue(var, defaultConfig);
    }
  } // updateVariableDefinitions()






  /*****************************************************************************************
   * Overrides base class function of same name.  Called by base class in several places.
   *
   ****************************************************************************************/

  public void performVariableValidations()
  {
    // Base class checks run first; the recipe, component and library checks below are added on top
    // of them.
    super.performVariableValidations();
    // make sure any recipe names used are valid.
    limitVariableChars(s_RECIPE_VAR_NAME, s_VALID_CHARS, false);
    final Variable  nameVar = getVariable(s_COMPONENT_NAME_VAR_NAME);
    final String  compName = getScalarString(nameVar);
    final Variable  urnVar = getVariable(s_COMPONENT_URN_VAR_NAME);
    String  compURN = getScalarString(urnVar);
    // check to see if we have a component specified
    if (! LangUtil.isEmpty(compName) || ! LangUtil.isEmpty(compURN)) {
        // if we do, and we have a recipe, make sure the combo chosen is valid
        // but first make sure we *have* both name and URN in the job.
        requireParentVariable(s_RECIPE_VAR_NAME, new String [] {s_COMPONENT_NAME_VAR_NAME});
        requireParentVariable(s_RECIPE_VAR_NAME, new String [] {s_COMPONENT_URN_VAR_NAME});
        // ensure either name or the URN, or both, match component we find in Software Library
        try {
            // The repository user comes from the connection metadata so the library context is
            // built for the same user the validator connects as.
            final String  user  = getConnection().getMetaData().getUserName();
            final Map<String, ComponentInfo> map = getCookbookInfo(getConnection(), user);
            // make sure name specified (if present) matches at least one in the DB
            final Boolean nameFound = limitVariableValue(s_COMPONENT_NAME_VAR_NAME, ComponentInfo.getComponentNames(map));
            // make sure urn specified (if present) matches at least one in the DB
            final Boolean urnFound = limitVariableValue(s_COMPONENT_URN_VAR_NAME, map.keySet());
            // if neither has valid matches, we cannot proceed further
            if (! Boolean.TRUE.equals(nameFound) && ! Boolean.TRUE.equals(urnFound)) {
                // With neither name nor URN in the library there is no component to check the
                // recipe against, so further checks are skipped.
                return;
            }
            // get comp info, using name and URN found, ensuring that they belong together
            ComponentInfo compNameInfo = null;
            if (Boolean.TRUE.equals(nameFound)) {
                try {
                   compNameInfo = ComponentInfo.getComponentByName(map, compName, compURN);
                } catch (IllegalArgumentException exc) {
                    // getComponentByName throws when several components with different paths match
                    // the name; the message lists those paths so the user can pick one by path.
                    addException(nameVar, CoreJobTypeMsg.class.getName(), "DUP_COMPONENT_NAME_ERROR_FMT", new Object[] { compName, exc.getMessage() });
                    return;
                } // end try/catch for illegal argument finding components
                if (null == compNameInfo) {
                    addException(nameVar, CoreJobTypeMsg.class.getName(), "COMPONENT_NAME_URN_ERROR_FMT", new Object[] { s_COMPONENT_NAME_VAR_NAME, compName, s_COMPONENT_URN_VAR_NAME, compURN });
                } else if (Boolean.FALSE.equals(urnFound)) {
                    // Only reached when the name matched and the URN given was empty or not in the
                    // library, so the URN of the matched component is written back into the job.
                    compURN = compNameInfo.getUrn();
                    getJob().addVariable(new JobVariable(s_COMPONENT_URN_VAR_NAME, compURN));
                }
            } else {
                // Reached only when the URN matched and the name did not, so the map lookup by URN
                // finds an entry and the job's name is filled in from it.
                compNameInfo = map.get(compURN);
                getJob().addVariable(new JobVariable(s_COMPONENT_NAME_VAR_NAME, compNameInfo.getName()));
            }
            if (null != compNameInfo) {
                // Recipes are limited to the ';' separated list stored on the component found, so
                // a recipe from another cookbook is rejected.
                limitVariableValue(s_RECIPE_VAR_NAME, compNameInfo.getRecipes());
                // store the component's GZ file name in the Job
                getJob().addVariable(new JobVariable(s_COMPONENT_GZFILE_VAR_NAME, compNameInfo.getFile()));
            }
        } catch (Exception exc) {
            // Any failure while reading the library is reported against the name variable, or the
            // URN variable when no name variable exists.
            addException(((null == nameVar) ? urnVar : nameVar), JobServiceMsg.class.getName(), "ERROR_VALIDATING_VARIABLE_FMT", new Object[] { (null == nameVar) ? s_COMPONENT_URN_VAR_NAME : s_COMPONENT_NAME_VAR_NAME, exc.getMessage() });
        } // end try/catch for getting recipes valid for component
    } // if we have a component name, is it valid, and is the recipe compatible

  } // performVariableValidations()





  private void  limitToPropertyValue(final String  varName, final String  configPropertyName)
  {
        final String [] propValues = getConfigValues(configPropertyName);
        if (! LangUtil.isEmpty(propValues)) {
            // Only applied when the property has values, so an unset property leaves the variable
            // unrestricted.
            limitVariableValue(varName, getConfigValues(configPropertyName));
        }
  } // limitToPropertyValue()







    /******************************************************************
     *  Local utility functions.
     ******************************************************************/


    public static String  getConfigProperty(final String  propertyName)
    {
        // Any failure getting the configuration manager or the property is swallowed and treated
        // as the property being unset.
        try {
            ConfigManager cm = ConfigManager.getInstance();
            return cm.getProperty(propertyName);
        } catch (Exception exc) {
        } // end getInstance() try/catch block
        return null; // failure
    } // getConfigProperty()


    public static String []  getConfigValues(final String  propertyName)
    {
        final String  property = getConfigProperty(propertyName);
        // Values are separated by ';'; an unset or empty property gives null, not an empty array.
        return LangUtil.isEmpty(property) ? null : property.split(";");
    } // getConfigValues()


    public static String getDefaultConfigValue(final String  propertyName)
    {
        final String []  properties = getConfigValues(propertyName);
        return LangUtil.isEmpty(properties) ? null : properties[0];
    } // getDefaultConfigValue()



  /**
   *****************************************************************************************
   * Get the Cookbook info from the software library, using a software library
   * context built from the specified connection and user.
   * @param  conn the JDBC connection to use to access the repository database.
   * @param  user name of the repository user.
   * @return map of the Component Info data for all cookbooks found, keyed by URN.
   * @throws Exception if the software library search fails.
   *****************************************************************************************/
  public static Map<String, ComponentInfo>  getCookbookInfo(final Connection  conn, final String  user)
      throws Exception
  {
    final SWLibContext context = new SWLibContext(conn, user);
    // The library search reads its context from ProvisioningRequest, so the context is set first
    // and always cleared in the finally block, even when the search throws.
    ProvisioningRequest.setContext(context);
    try {
        return  ComponentInfo.getCookbookInfo();
    } finally {
        ProvisioningRequest.clearContext();
    }
  } // getCookbookInfo



} // class ChefRecipeValidator
