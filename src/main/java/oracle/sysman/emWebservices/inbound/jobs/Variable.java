package oracle.sysman.emWebservices.inbound.jobs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.jws.WebMethod;
import javax.xml.bind.annotation.XmlElement;

import oracle.sysman.emSDK.core.job.defn.JobTypeSignature;
import oracle.sysman.emSDK.core.job.defn.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emWebservices.inbound.jobs.resources.JobServiceMsg;
import oracle.sysman.emdrep.jobs.procedure.impl.BindingStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ScalarDataImpl;

/**
 * This class is used to wrap the procedure variable. 
 */
public class Variable
{
  public static enum SecretValueMask {
    /**
     * The default masking mode for secret values will hide the values via the standard masking.
     */
    DEFAULT_MASK,
    
    KEY_MASK,
    
    /**
     * The NO_MASK will cause the actual secret values to be returned.
     */
    NO_MASK
  }
  
  /** The default secret value mask.  */
  public static final SecretValueMask DEFAULT_MASK = SecretValueMask.DEFAULT_MASK;

  
  /** Alias for no mask.  */
  public static final SecretValueMask NO_MASK = SecretValueMask.NO_MASK;
  
  // Procedure variable name
  private String       m_name         = null;
  // Procedure variable type
  private VariableType m_type         = null;
  // Default value of the procedure 
  private String       m_defaultValue = null;
  // The scalar value - will be null when dealing with a vector variable.
  private String       m_value        = null;
  // The vector values - will always be non-null. Will throw exception on add if the variable is not vector type.
  private List<String> m_vectorValues= new ArrayList<String>();
  // Required
  private boolean      m_required     = true;
  // The property values for variable
  private List<Property> m_properties = null;
  // Secret variable or not
  private boolean      m_secret       = false;
  // Description for the variable
  private String       m_description  = null;
  
  private static final String UNBOUND = "UNBOUND";
  
  /**
   * The mask returned in place of secret values.
   */
  private static final String SECRET_VALUE_MASK = "******";

  /**
   * The default constructor.
   */
  public Variable()
  {
  }
  
  /**
   * Copy constructor. Makes a copy of the supplied Variable.
   * 
   * The constructor does not request any assignment validation as the source of the fresh copy is assumed to be
   * correct.
   * 
   * @param var The Variable to be copied.
   */
  public Variable(Variable var)
  {
    // The copy keeps the default value and the property list of its source.
    this.m_name = var.getName();
    this.m_type = var.getType();
    this.m_defaultValue = var.getDefaultValue();
    this.m_properties = (var.getProperties() == null) ? null : new ArrayList<Property>(var.getProperties());
    this.m_value = var.getValue();
    this.m_required = var.isRequired();
    this.m_secret = var.isSecret();
    this.m_description = var.getDescription();
    
    // The field is read directly because getVectorValues() returns a read-only view. The copy gets
    // its own list, so adding to it never changes the source.
    List<String> vals = var.m_vectorValues;

    if (!LangUtil.isEmpty(vals))
    {
      this.m_vectorValues = new ArrayList<String>();
      this.m_vectorValues.addAll(vals);
    }
  }

  /**
   * The type becomes SCALAR through setValue. Because the type can be set only once, this
   * constructor cannot build a VECTOR variable.
   */
  public Variable(String name, VariableType type, String value, List<Property> properties) throws JobServiceFault
  {

    //A name should always be present.
    setName(name);
    // The type is set before setValue, which then forces SCALAR. Passing VECTOR here makes
    // setValue throw IllegalArgumentException, since the type can't change.
    setType(type);
    setValue(value);
    setProperties(properties);
    setSecret(false);
    setDescription(null);
  }

  
  /**
   * @return the name
   */
  public String getName()
  {
    return m_name;
  }

  public VariableType getType()
  {
    return m_type;
  }

  /**
   * @return the defaultValue
   */
  public String getDefaultValue()
  {
    return m_defaultValue;
  }

  /**
   * @return the value
   */
  public String getValue()
  {
    return m_value;
  }
  
  /**
   * @return the vector values. Will return an empty list if non have been set.
   */
  public List<String> getVectorValues()
  {
    // Callers get a read-only view, so all changes must go through setVectorValues or
    // addVectorValue, where the type check happens.
    return Collections.unmodifiableList(m_vectorValues);
  }
  
  /**
   * Returns null for a SCALAR variable or one with no type yet. For a VECTOR variable it returns
   * an array, which is empty when there are no values.
   */
  public String[] getVectorValuesArray()
  {
    if (!VariableType.VECTOR.equals(getType()))
      return null;

    String[] array = new String[m_vectorValues.size()];
    
    return m_vectorValues.toArray(array);
  }

  /**
   * @return the required
   */
  public boolean isRequired()
  {
    return m_required;
  }
  
  /**
   * @return the property value
   */
  public List<Property> getProperties()
  {
    return m_properties;
  }
  
  /**
   * @return the secret flag
   */
  public boolean isSecret()
  {
    return m_secret;
  }

  /**
   * @return the description
   */
  public String getDescription()
  {
    return m_description;
  }
 
  /**
   * @param name the name to set
   * @throws JobServiceFault
   */
  @XmlElement(name="name", namespace="", required=true)
  public void setName(String name) throws JobServiceFault
  {
    
    //null and "" names are illegal.
    if (LangUtil.isEmpty(name))    
    {
      throw new IllegalArgumentException("name can not be empty.");
    }

    // The name is write-once. The first non-empty name sticks; setting the same name again does
    // nothing, and a different one throws.
    if (LangUtil.isEmpty(m_name))
    {
      m_name = name;
    }
    else if (!name.equals(m_name))
    {
      throw new IllegalArgumentException("can not change the name from \"" + m_name + "\" to \"" + name + "\"");
    }
  }

  /**
   * @param type the type to set
   * @throws JobServiceFault
   */
  @XmlElement(name="type", namespace="", required=false)
  public void setType(VariableType type) throws JobServiceFault
  {
    if (null == type)
    {
      throw new IllegalArgumentException("type can not be null.");
    }

    // The type is write-once as well. A scalar setter called on a vector variable, or the reverse,
    // throws instead of converting the variable.
    if (null == m_type)
    {
      m_type = type;
    }
    else if (!type.equals(m_type))
    {
      throw new IllegalArgumentException("can not change the type from \"" + m_type + "\" to \"" + type + "\"");
    }
  }

  /**
   * @param defaultValue the defaultValue to set
   * @throws JobServiceFault
   */
  @XmlElement(name="defaultValue", namespace="", required=false)
  public void setDefaultValue(String defaultValue) throws JobServiceFault
  {
    this.m_defaultValue = defaultValue;
  }


  /**
   * @param value the value to set
   * @throws JobServiceFault
   */
  @XmlElement(name="value", namespace="", required=false)
  public void setValue(String value) throws JobServiceFault
  {
    // Setting the value will set the type to scalar.
    setType(VariableType.SCALAR);
    
    // The value is an override.
    this.m_value = value;
  }

  /**
   * Set the vector values. Setting the values to null or empty will clear the current values.
   * 
   * THe type of the variable will be set to VECTOR for this call.
   * 
   * @param vectorValues
   * 
   * @throws JobServiceFault
   */
  @XmlElement(name="vectorValues", namespace="", required=false)
  public void setVectorValues(List<String> vectorValues) throws JobServiceFault
  {
    // Setting the values will set the type to vector.
    setType(VariableType.VECTOR);
    
    // Set the values if null or empty will clear the current values.
    if (LangUtil.isEmpty(vectorValues))
    {
      this.m_vectorValues.clear();
    }
    else 
    {
      // The caller's list is copied, so later changes the caller makes to it do not show up in
      // this variable.
      this.m_vectorValues = new ArrayList<String>(vectorValues);
    }
  }
  
  /**
   * This will add the value to the current vector value set.
   * 
   * @param value
   * 
   * @throws JobServiceFault
   */
  public void addVectorValue(String value) throws JobServiceFault
  {
    // Setting the value will set the type to vector.
    setType(VariableType.VECTOR);
    
    // Add the value
    this.m_vectorValues.add(value);
  }

  /**
   * @param properties the property to set
   * @throws JobServiceFault 
   */
  @XmlElement(name="properties", namespace="", required=false)
  public void setProperties(List<Property> properties) throws JobServiceFault 
  {
    this.m_properties = properties;
  }

  /**
   * @param required the required to set
   * @throws JobServiceFault
   */
  @XmlElement(name="required", namespace="", required=true)
  public void setRequired(boolean required) throws JobServiceFault
  {
    this.m_required = required;
  }

  /**
   * @param secret the secret to set
   * @throws JobServiceFault
   */
  @XmlElement(name="secret", namespace="", required=false)
  public void setSecret(boolean secret) throws JobServiceFault
  {
    this.m_secret = secret;
  }
  
  /**
   * @param description the description to set
   * @throws JobServiceFault
   */
  @XmlElement(name="description", namespace="", required=false)
  public void setDescription(String description) throws JobServiceFault
  {
    this.m_description = description;
  }

  /**
   * Equality uses only the name. hashCode also uses only the name, so equal variables land in the
   * same bucket of a hash collection.
   */
  @Override
  @WebMethod(exclude = true)
  public int hashCode()
  {
    return (m_name == null) ? 0 : m_name.hashCode();
  }

  @Override
  @WebMethod(exclude = true)
  public boolean equals(Object o)
  {
    if (!(o instanceof Variable))
    {
      return false;
    }
    
    Variable var = (Variable) o;
        
    // Throws NullPointerException when this variable has no name yet.
    return this.getName().equals(var.getName());
  }
  
  public static void validateAll(List<Variable> variables) throws JobServiceFault
  {
    if (LangUtil.isEmpty(variables))
      return;
    
    for (Variable variable : variables)
    {
      // Check if Variable type is null
      if (null == variable.getType())
      {
        throw new JobServiceFault("VAR_TYPE_NOT_NULL", JobServiceMsg.class.getName());
      }
      
      // Check if variable name is null
      if (LangUtil.isEmpty(variable.getName()))
      {
        throw new JobServiceFault("VAR_NAME_NOT_EMPTY", JobServiceMsg.class.getName());
      }
      // A variable fails validation only when both the scalar value and the vector values are
      // empty.
      if (LangUtil.isEmpty(variable.getValue()) && LangUtil.isEmpty(variable.getVectorValues()))
      {
          throw new JobServiceFault("VAR_VALUE_NOT_NULL", JobServiceMsg.class.getName());
      } 
    }
  }
  
  /**
   * For configuration variables only the name is checked. Type and value may be missing.
   */
  public static void validateAllDPVars(List<Variable> variables) throws JobServiceFault
  {
    if (LangUtil.isEmpty(variables))
      return;
    
    for (Variable variable : variables)
    {
      
      // Check if variable name is null
      if (LangUtil.isEmpty(variable.getName()))
      {
        throw new JobServiceFault("VAR_NAME_NOT_EMPTY", JobServiceMsg.class.getName());
      }
               
    }
  }
  
  public oracle.sysman.emSDK.job.model.Variable mapToInternalJobVariable()
  {
    JobVariable jobv = null;
    // Reference comparison is fine here because enum constants are singletons.
    if (VariableType.SCALAR == this.getType())
    {
      jobv = new JobVariable(getName(), getValue());
    }
    else if (VariableType.VECTOR == this.getType())
    {
      jobv = new JobVariable(getName(), getVectorValuesArray());
    }
    else
    {
      throw new IllegalStateException("Unknown variable type: " + getType());
    }
    
    return jobv;
  }
  
  public static List<oracle.sysman.emSDK.job.model.Variable> mapToInternalJobVariables(List<Variable> extVariables)
  {
    List<oracle.sysman.emSDK.job.model.Variable> intVariables = new ArrayList<oracle.sysman.emSDK.job.model.Variable>();
    
    for (Variable v : extVariables)
    {
      intVariables.add(v.mapToInternalJobVariable());
    }
    
    return intVariables;
  }
  
  /**
   * Only NO_MASK exposes a secret. DEFAULT_MASK, KEY_MASK and null all mask it, and a variable
   * that is not secret is never masked.
   */
  private boolean shouldMask(SecretValueMask maskSecretValues)
  {
    return (!NO_MASK.equals(maskSecretValues) && isSecret());
  }
  
  private void setValueFromInternal(oracle.sysman.emSDK.job.model.Variable intVar, SecretValueMask maskSecretValues) throws JobServiceFault
  {
    //Set the value
    if (this.getType().equals(VariableType.SCALAR)) 
    {
      if (shouldMask(maskSecretValues))
      {
        this.setValue(SECRET_VALUE_MASK);
      }
      else if ((null != intVar.getValue()) && !LangUtil.isEmpty(intVar.getValue().getString()))
      {
        this.setValue(intVar.getValue().getString());
      }
    }
    else if (this.getType().equals(VariableType.VECTOR)) 
    {
      // Each element is added through addVectorValue, so a masked secret vector keeps its length
      // but every entry becomes the mask.
      List elements =  (null != intVar.getValue()) ? intVar.getValue().getElements() : null;

      if (!LangUtil.isEmpty(elements))
      {
        for (Object o : elements)
        {
          addVectorValue(!shouldMask(maskSecretValues) ? o.toString() : SECRET_VALUE_MASK);
        }
      }
    }
  }

  /**
   * Map the supplied set of external variables from a set of internal variables and a matching JobTypeSignature.
   * @param intVariables
   * @param jobTypeSignature
   * @param locale
   * @param maskSecretValues Unless this is NO_MASK, secret values are replaced by a mask.
   * @return the external variables
   * @throws JobServiceFault
   */
  public static List<Variable> mapToExternal(List<oracle.sysman.emSDK.job.model.Variable> intVariables, JobTypeSignature jobTypeSignature, Locale locale, SecretValueMask maskSecretValues) throws JobServiceFault
  {
    List<Variable> extVariables = new ArrayList<Variable>();
    
    if (LangUtil.isEmpty(intVariables))
    {
      return extVariables;
    }
    
    // The output follows the signature's order. Internal variables with no matching definition are
    // dropped, and so are definitions with no internal value.
    for (VariableDef varDef : jobTypeSignature.getVariableDefs())
    { 
      Variable extVar = Variable.mapVariableDefToExternal(varDef,locale);
      oracle.sysman.emSDK.job.model.Variable intVar = find(intVariables, varDef);
      if (null != intVar)
      {
        extVar.setValueFromInternal(intVar,maskSecretValues);
        extVariables.add(extVar);
      }
    }
      
    return extVariables;
  }
  
  public static void mapToInternalDPVariables(List<Variable>extVariables, ConfigData dpConfigData, ProcedureImpl proc) throws JobServiceFault
  {    
    
    try
    {
      Map<String, String> keyvaluePair = new HashMap<String, String>();    
      // if properties is not null, generate the key, value pair.
      for (int i=0; i< extVariables.size(); i++)
      {
        String extVarName = extVariables.get(i).getName();  
     //check if the ExtVar is UNBOUND . If so, do we still want to check the dpConfigData?
        
        oracle.sysman.emSDK.core.job.procedure.configuration.Variable dpVar = dpConfigData.getVar(extVarName);
        // Names starting with UNBOUND skip the lookup because they target step-bound variables,
        // which are resolved in the second pass.
        if (dpVar == null && !extVarName.startsWith(UNBOUND))
        {
          throw new JobServiceFault("Variable "+ extVarName +" is not found.", JobServiceMsg.class.getName());
        }
        List<Property> exPropertyList = extVariables.get(i).getProperties();   
        if (exPropertyList == null || exPropertyList.size()==0)
        {
          // When a variable has no properties its name is the key. With properties, keys take the
          // form "name.propertyName", built by generateKeyValuePair.
          keyvaluePair.put(extVarName, extVariables.get(i).getValue());
        }
        else
        {
          generateKeyValuePair(keyvaluePair, exPropertyList, extVarName);     
        }       
      }
               
      // Only BindingStepImpl steps can supply unbound variable definitions and step names for keys
      // of the form UNBOUND.step.var.
      List<Step> steplist = proc.getEnabledSteps();
      Set<String> stepnames = new HashSet<String>();      
      List<oracle.sysman.emSDK.core.job.procedure.VariableDef> unboundvdeflist 
                                          = new ArrayList<oracle.sysman.emSDK.core.job.procedure.VariableDef>();  
      Set<String> unboundvnames = new HashSet<String>();      
      Map<String, List<oracle.sysman.emSDK.core.job.procedure.VariableDef>> stepunboundvdefs
                                          = new HashMap<String, List<oracle.sysman.emSDK.core.job.procedure.VariableDef>>();
      for (Step step: steplist)
      {
        if (step instanceof BindingStepImpl)
        {
          unboundvdeflist.addAll(((BindingStepImpl)step).getUnboundVariableDefs());
          stepnames.add(step.getName());         
          if (!stepunboundvdefs.containsKey(step.getName()))
            stepunboundvdefs.put(step.getName(), new ArrayList<oracle.sysman.emSDK.core.job.procedure.VariableDef>());
          stepunboundvdefs.get(step.getName()).addAll(((BindingStepImpl)step).getUnboundVariableDefs());
        }        
      }
      
      for (oracle.sysman.emSDK.core.job.procedure.VariableDef unboundvdef : unboundvdeflist)
      {       
        unboundvnames.add(unboundvdef.getName());
      }
         
      String vname = "";
      String vkey = "";
      String stepname = "";
      String unboundvname = "";
      Set<String> keySet = keyvaluePair.keySet();
      for (String key : keySet)
      {   
        // Example: "cfg.port" sets key "port" on variable "cfg". "cfg." has an empty key, so the
        // whole scalar of "cfg" is set. "UNBOUND.s1.v" targets variable "v" of step "s1".
        if (key.indexOf(".") != -1)
        {
          vname = key.substring(0, key.indexOf("."));
          vkey = key.substring(key.indexOf(".") + 1);
          if (!vname.equalsIgnoreCase(UNBOUND))
          {       
            oracle.sysman.emSDK.core.job.procedure.configuration.Variable dpVar = dpConfigData.getVar(vname);   
            
            //If key is UNBOUND, the dpconfigdata has to be set to the unbound variables.
            
            if (dpVar == null)
            {
              throw new JobServiceFault("DECLARED_VAR_NOT_FOUND", JobServiceMsg.class.getName(), vname );
            }
            if (LangUtil.isEmpty(vkey))
              {
                dpVar.setValue(new ScalarDataImpl(keyvaluePair.get(key)));
              }
              else
              {
                dpVar.setValue(vkey, keyvaluePair.get(key));    
              }
          }
          else
          {
                       
           // If an UNBOUND key has no second dot, the whole rest is taken as the step name and the
           // variable name is empty, so the checks below report a service fault.
           int stepdot = vkey.indexOf(".");
           stepname = (stepdot == -1) ? vkey : vkey.substring(0, stepdot);
           unboundvname = (stepdot == -1) ? "" : vkey.substring(stepdot + 1);
           if (stepnames.contains(stepname))
              {
             if (unboundvnames.contains(unboundvname))
               {          
                 Iterator unboundvdeflistit = stepunboundvdefs.get(stepname).iterator();
                 while(unboundvdeflistit.hasNext())
                 {
                   oracle.sysman.emSDK.core.job.procedure.VariableDef unbvdef = (oracle.sysman.emSDK.core.job.procedure.VariableDef)unboundvdeflistit.next();
                   if (unbvdef.getName().equals(unboundvname))
                   {
                     // The value goes only to the unbound definitions with this name from the
                     // named step.
                     dpConfigData.setValue(unbvdef, new ScalarDataImpl(keyvaluePair.get(key)));
                   }
                   
                 }
                 
               }
             else
              {
                throw new JobServiceFault("DP_NOT_HAVE_UNBOUNDVARIABLE_WITH_NAME", JobServiceMsg.class.getName(), unboundvname);
              }
              
              }
           else
              {
                 throw new JobServiceFault("DP_NOT_HAVE_STEP_WITH_NAME", JobServiceMsg.class.getName(), stepname);
              } 
           
          }
          
        }   
        else
        {          
          oracle.sysman.emSDK.core.job.procedure.configuration.Variable dpVar = dpConfigData.getVar(key);
          if (dpVar == null )
          {
            throw new JobServiceFault("DECLARED_VAR_NOT_FOUND", JobServiceMsg.class.getName(), key );
          }
          dpVar.setValue(new ScalarDataImpl(keyvaluePair.get(key)));
        }     
              
      }   
      
     
    }
    
    catch(LockedVariableException lve)
    {
      // Only the message is kept. The original exception is not chained.
      throw new JobServiceFault(lve.getMessage());
    }
   
  }
  
  private static void generateKeyValuePair(
      Map<String, String> kvPair, List<Property> propertyList, String prefix) {
    List<Property> InnerPropertyList = new ArrayList<Property>();
    
    for (Property prop : propertyList)
    {   
      InnerPropertyList = prop.getProperty();
      if (InnerPropertyList == null || InnerPropertyList.size()==0)
      {
        // Only leaf properties produce keys, and a nested property does not add its own name to
        // the prefix. So a leaf "b" under "a" becomes "prefix.b", and leaves with the same name
        // overwrite one another.
        kvPair.put(prefix + "." + prop.getName(), prop.getValue());
      }
      else
      {
        generateKeyValuePair(kvPair, InnerPropertyList, prefix);
      }     
    } 
    
  }

  public static Variable mapVariableDefToExternal(VariableDef intVarDef, Locale locale) throws JobServiceFault
  {
    if (intVarDef == null)
    {
      return null;
    }
    
    Variable extVar = new Variable();
    
    extVar.setName(intVarDef.getName());
    extVar.setDefaultValue(intVarDef.getDefaultValue());
    // This throws JobServiceFault for definition types other than SCALAR, LARGE or VECTOR.
    extVar.setType(VariableType.mapToExternal(intVarDef.getType()));
    extVar.setSecret(intVarDef.isSecret());
    extVar.setRequired(intVarDef.isRequired());
    extVar.setDescription(intVarDef.getDescription(locale));
        
    return extVar;
  }
  
  // Return a matching oracle.sysman.emSDK.job.model.Variable for the supplied VariableDef.
  private static oracle.sysman.emSDK.job.model.Variable find(List<oracle.sysman.emSDK.job.model.Variable> intVariables, VariableDef varDef) 
  {
    for (oracle.sysman.emSDK.job.model.Variable intVar : intVariables)
    {
      // The first name match wins. Duplicate internal names after it are ignored.
      if (intVar.getName().equals(varDef.getName()))
        return intVar;
    }
    return null;
  }
}
