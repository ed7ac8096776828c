/*
 * Holds one binding of a property key inside a binding step: the property is either unbound, bound
 * to a variable expression, or given a literal value. It converts to and from the escaped string
 * form used in steps, encrypting a secret literal value on the way out and decrypting it on the
 * way in. It compares itself with the same-keyed binding in the base procedure and records any
 * difference as a base attribute change on the parent step. The factories must set the secret and
 * encrypted flags before parsing the value, attach the parent step, and then re-apply the setters
 * so that change tracking can find the base binding.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.Binding;
import oracle.sysman.emSDK.core.job.procedure.Group;
import oracle.sysman.emSDK.core.job.procedure.Phase;
import oracle.sysman.emSDK.core.job.procedure.PropertyDef;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emdrep.jobs.framework.graph.ChildAccessMode;
import oracle.sysman.emdrep.jobs.framework.graph.Graph;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.framework.visitor.Visitable;
import oracle.sysman.emdrep.jobs.framework.visitor.Visitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.changeTracking.UpdateChange;
import oracle.sysman.emdrep.jobs.procedure.dal.Crypt;
import oracle.sysman.emdrep.jobs.procedure.isdk.IBinding;

public class PropertyBinding
implements Changeable, GraphNode, Visitable, IBinding
{
  /**
   * Prefixes for the attribute names written onto the parent step; the binding key is appended, so
   * a key of host gives the attribute bindingValue$host.
   */
  public static final String PAF_BINDING_ATTR = "binding";
  public static final String PAF_BINDING_VALUE_ATTR = "bindingValue$";
  public static final String PAF_BINDING_NAME_ATTR= "bindingName$";
  public static final String PAF_BINDING_DESC_ATTR = "bindingDesc$";
  
  /**
   * Fixed set of three singleton binding types, each registered under its key when it is built;
   * getEscapedStringForStep compares types by identity.
   */
  public static class BindingType
  {
    private final String m_key;
    
    /**
     * Declared before the constants because static fields initialize in textual order; if it came
     * after them, each constructor would call put on a null map.
     */
    private static final Map<String,BindingType> m_map = new HashMap<String,BindingType>();
    
    public static final BindingType BINDING_TYPE_UNBOUND = new BindingType("unbound");
    public static final BindingType BINDING_TYPE_VARIABLE = new BindingType("var");
    public static final BindingType BINDING_TYPE_VALUE = new BindingType("value");
    
    /**
     * Returns null for a key that matches none of the three types.
     */
    public static BindingType getFromKey(String key)
    {
      return m_map.get(key);
    }
    
    public String getKey()
    {
      return m_key;
    }
    
    /**
     * Compares by key. The parameter type is BindingType, so this overloads rather than overrides
     * Object.equals, and collections use identity.
     */
    public boolean equals(BindingType o)
    {
      if (o == null)
      {
        return false;
      }
      else if (o.getKey().equals(this.getKey()))
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    
    private BindingType(String key)
    {
      m_key = key;
      m_map.put(m_key, this);
    }
  }
  

  /**
   * Plain holder for one mapping; getReference and getMapType adapt the stored strings to the SDK
   * interface.
   */
  public static class ParameterMapping implements Binding.ParameterMapping {
	  private String m_name;
	  private String m_ref;
	  private String m_type;
	  
	  public ParameterMapping(String name, String ref, String type)
	  {
		  m_name = name;
		  m_ref =  ref;
		  m_type = type;
	  }

	public String getName() {
		return m_name;
	}

	public String getRef() {
		return m_ref;
	}

	public String getType() {
		return m_type;
	}
	
	public String getReference()
	  {
		  return getRef();
	  }
	  
	public Binding.ParameterMappingType getMapType()
	  {
		  // The type string is turned into the SDK's mapping-type value by the SDK's own lookup.
		  return Binding.ParameterMappingType.getParameterMappingType(getType());
	  }
  }

  
  /**
   * Identifies the binding within its step; it is appended to the attribute names written onto the
   * parent and used to find the base binding.
   */
  private final String m_key;
  private String m_description;
  private String m_userOverrideName;
  /**
   * Holds the escaped expression for unbound and variable bindings; for a literal, it holds clear
   * text once decrypted.
   */
  private String m_value;
  
  // Value attributes
  private boolean m_secret = false;
  private boolean m_encrypted = false;
  private boolean m_passByReference = false;
  /**
   * The procedure's base GUID, passed with the value to Crypt's encrypt and decrypt calls.
   */
  private String m_procBaseGUID;
  
  // Binding type
  private BindingType m_bindingType;
  
  // Parameter mappings - each holds a name, reference and type
  private List<PropertyBinding.ParameterMapping> m_paramMappings;
  
  // Parent binding step
  private BindingStepImpl m_parent;
  
  // Modification flags; a binding that overrides its base is modified, never replaced.
  private boolean m_modified = false;  
  /**
   * These two flags are set through their setters and cleared when the value matches the base.
   */
  private boolean m_displayNameChanged = false;  
  private boolean m_descriptionChanged = false;  
 
  public String getKey()
  {
    return m_key;
  }
  
  public BindingType getBindingType()
  {
    return m_bindingType;
  }
  
  public String getDescription()
  {
    return m_description;
  }
  
  /**
   * Change tracking happens only when a base binding exists, which in turn needs a parent step. A
   * null description never counts as a change. A non-null description that differs from the base
   * marks the binding modified and writes the description to the parent as a base attribute.
   */
  public void setDescription(String description)
  {
     m_description = description;
     PropertyBinding baseBinding = getBaseObject();
     if (baseBinding != null)
     {
	    String baseDesc = baseBinding.getDescription(); 
	    if ((description != null) && (!description.equals(baseDesc)))
	    {
	    	m_modified = true;
	    	m_parent.setAttributeValue(
		        (PropertyBinding.PAF_BINDING_DESC_ATTR + m_key),
		        description);
	        m_parent.setModified(
	            (PropertyBinding.PAF_BINDING_DESC_ATTR + m_key),
	            UpdateChange.AttributeType.BASE);
	     }
	     else
	     {
	       m_descriptionChanged = false;
	     }
     } 
  }
  
  public String getUserOverrideName()
  {
    return m_userOverrideName;
  }
  
  /**
   * Works like setDescription, but for the display name: a differing non-null name marks the
   * binding modified and is written to the parent under the name attribute.
   */
  public void setUserOverrideName(String userOverrideName)
  {
    m_userOverrideName = userOverrideName;
    PropertyBinding baseBinding = getBaseObject();
    if (baseBinding != null)
    { 
	    String baseName = baseBinding.getUserOverrideName(); 
	    if ((userOverrideName != null) && (!userOverrideName.equals(baseName)))
	    {
	    	 m_modified = true;
		     m_parent.setAttributeValue(
		        (PropertyBinding.PAF_BINDING_NAME_ATTR + m_key),
		        userOverrideName);
		     m_parent.setModified(
		            (PropertyBinding.PAF_BINDING_NAME_ATTR + m_key),
		            UpdateChange.AttributeType.BASE);
	    }
	    else
	    {
	      m_displayNameChanged = false;
	    }
    }
  }
  
  public String getValue()
  {
    return m_value;
  }
  
  public boolean isSecret()
  {
    return m_secret;
  }
  
  public void setSecret(boolean secret)
  {
    m_secret = secret;
  }
  
  public boolean isEncrypted()
  {
    return m_encrypted;
  }
  
  public void setEncrypted(boolean encrypted)
  {
    m_encrypted = encrypted;
  }
   
  public boolean isPassByReference()
  {
	  return m_passByReference;
  }
	  
  public void setPassByReference(boolean passByReference)
  {
	  m_passByReference = passByReference;
  }
  
  /**
   * Builds the string stored in a step. Unbound or null values become the placeholder expression.
   * A secret literal value is encrypted and flagged encrypted. If encryption throws, the plain
   * value is returned. Variable bindings return their expression unchanged.
   */
  public String getEscapedStringForStep(String stepGUID)
  {
    if ((BindingType.BINDING_TYPE_UNBOUND == m_bindingType) || (null == m_value))
    {
      // A null value is treated as unbound even when the type is variable or value.
      return PropertyBinding.getUnboundExpressionForStep(stepGUID, m_key);
    }
    else if(BindingType.BINDING_TYPE_VALUE == m_bindingType)
    {
      if(isSecret())
      {
        try
        {
          Crypt crypt = new Crypt();
          String encryptedValue = crypt.encrypt(this.m_value, m_procBaseGUID);
          // The flag is set so that a later setFromEscapedString on the same object knows to
          // decrypt.
          setEncrypted(true);
          return encryptedValue;
        }
        catch (Exception e)
        {
          // Encryption failed: fall back to the raw value
        }
      }
      return m_value;
    }
    else
    {
      return m_value;
    }
  }
  
  /**
   * For step S1 and key port, this gives ${data.UNBOUND.S1.port}. That string starts with
   * PropertyDefImpl.UNBOUND_PREFIX, so setFromEscapedString reads it back as unbound.
   */
  public static String getUnboundExpressionForStep(String stepGUID, String propertyKey)
  {
    StringBuffer sb = new StringBuffer();
    sb.append(PropertyDefImpl.DATA_PREFIX);
    sb.append("UNBOUND");
    sb.append(PropertyDefImpl.DOT);
    sb.append(stepGUID);
    sb.append(PropertyDefImpl.DOT);
    sb.append(propertyKey);
    sb.append(PropertyDefImpl.EXPRESSION_SUFFIX);
    return sb.toString();
  }
  
  /**
   * Picks the type in order. A null value or one with the unbound prefix is unbound. A string
   * equal to an available variable's expression is a variable. Anything else is a literal value.
   */
  public void setFromEscapedString(String s, ProcedureImpl procedure, Phase parentPhase)
  {
    if ((s == null) || (s.startsWith(PropertyDefImpl.UNBOUND_PREFIX)))
    {
      m_bindingType = BindingType.BINDING_TYPE_UNBOUND;
      m_value = s;
    }
    else
    {
      PropertyDefOwner varDef = findPropertyDefOwner(s, procedure, parentPhase);
      if (varDef != null)
      {
        m_bindingType = BindingType.BINDING_TYPE_VARIABLE;
        m_value = s;
      }
      else
      {
        m_bindingType = BindingType.BINDING_TYPE_VALUE;
        m_value = s;
        // Relies on setSecret and setEncrypted having been called first. If decryption throws, the
        // value stays as given and the encrypted flag stays set.
        if(isSecret() && isEncrypted())
        {
          try
          {
            Crypt crypt = new Crypt();
            m_value = crypt.decrypt(s, m_procBaseGUID);
            setEncrypted(false);
          }
          catch (Exception e)
          {
            // Decryption failed: keep the value as given
          }
        }
      }
    }
  }
  
  public void setBindingType(BindingType bindingType)
  {
    m_bindingType = bindingType;
  }
  
  
  /**
   * Unlike the description and name setters, a value that equals the base, or is null, clears
   * m_modified. Because of this, the factory re-applies the value before the description and name.
   */
  public void setValue(String value)
  {
     m_value = value;
     PropertyBinding baseBinding = getBaseObject(); 
     if (baseBinding != null)
     { 
	     String baseValue = baseBinding.getValue();
	     if ((value != null) && (!value.equals(baseValue)))
	     {
	        m_modified = true;
	        m_parent.setAttributeValue(
	          (PropertyBinding.PAF_BINDING_VALUE_ATTR + m_key),
	          value);
	        m_parent.setModified(
	            (PropertyBinding.PAF_BINDING_VALUE_ATTR + m_key),
	            UpdateChange.AttributeType.BASE);
	     }
	     else
	     {
	       m_modified = false;
	     }
     }
  }
 
  /**
   * Walks from the parent step to its procedure and then to the base procedure, and looks up the
   * classes under this binding's fully qualified name. It casts the last entry to a binding step
   * and returns that step's binding for the same key. Any missing link gives null, which disables
   * change tracking.
   */
  private PropertyBinding getBaseObject()
  {
    if(m_parent != null)
    {
       ProcedureImpl proc = m_parent.getProcedure();
       if(proc != null)
       {
          ProcedureImpl base = proc.getBaseProcedure();
          if(base != null)
          {
        	  List classes = PAFImplUtil.getClasses(base, this.getFQName(),true);
        	  if(classes != null && !classes.isEmpty())
        	  {
        		  BindingStepImpl bindingStep = (BindingStepImpl)classes.get((classes.size()-1));
        		  if(bindingStep != null)
        		  {
        			  return bindingStep.getBinding(m_key);
        		  }
        	  }
          }
       }
    }
    return null;  
  }
  
  /**
   * @param mappings A @link{List} of [name, reference, type]
   */
  public void setParameterMappings(List<String[]> mappings)
  {
    // A null list leaves any existing mappings in place; otherwise they are replaced. Each array
    // needs at least three elements, in the order name, reference, type.
    if(mappings == null)
    	return;
    m_paramMappings = new ArrayList();
    for (String[] mapping : mappings)
    {
      m_paramMappings.add(new ParameterMapping(mapping[0], mapping[1], mapping[2]));
    }
  }

  public void addParameterMapping(String pname, String pref, String ptype)
  {
    ParameterMapping pm = new ParameterMapping(pname, pref, ptype);
    // The list is created lazily, so getMappings returns null until a mapping is added.
    if(m_paramMappings == null)
      m_paramMappings = new ArrayList();
    
    m_paramMappings.add(pm);
  }
  
  public List<ParameterMapping> getMappings()
  {
	  return m_paramMappings;
  }
  
  /**
   * Copies into a new list typed for the SDK interface, so changes to the result do not affect the
   * stored list; returns null when there are no mappings.
   */
  public List<Binding.ParameterMapping> getParameterMappings()
  {
	  List<ParameterMapping> mappings = getMappings();
	  if(mappings != null)
	  {
		  List<Binding.ParameterMapping> sdkMappings = new ArrayList(mappings.size());
		  sdkMappings.addAll(mappings);
		  return sdkMappings;
	  }
	  
	  return null;
  }
  
  /**
   * Passes a null parent step, so getBaseObject finds nothing and no change against the base is
   * recorded.
   */
  public static PropertyBinding getInstance(
      String key,
      String description,
      String userOverrideName,
      String escapedValue,
      boolean secret,
      boolean encrypted,
      List<String[]> mappings,
      boolean passByReference,
      ProcedureImpl procedure,
      Phase parentPhase)
  {
    return getInstance(key,
         description,
         userOverrideName,
         escapedValue,
         secret,
         encrypted,
         mappings,
         passByReference,
         procedure,
         parentPhase, null);
  }
  
  /**
   * The procedure must be non-null because its base GUID is read right away. The setters first run
   * with no parent, so they only store their values.
   */
  public static PropertyBinding getInstance(
      String key,
      String description,
      String userOverrideName,
      String escapedValue,
      boolean secret,
      boolean encrypted,
      List<String[]> mappings,
      boolean passByReference,
      ProcedureImpl procedure,
      Phase parentPhase,
      BindingStepImpl parentStep)
  {
 
    PropertyBinding newEntry = new PropertyBinding(key,
    		procedure.getBaseGUID());
    
    // First set all attributes; a secret value that arrives encrypted is decrypted to clear text.
    newEntry.setDescription(description);
    newEntry.setUserOverrideName(userOverrideName);
    newEntry.setSecret(secret);
    newEntry.setEncrypted(encrypted);
    // Comes after setSecret and setEncrypted so an encrypted secret literal is decrypted here.
    newEntry.setFromEscapedString(escapedValue, procedure, parentPhase);
    newEntry.setParameterMappings(mappings);
    newEntry.setPassByReference(passByReference);
    // The parent must be attached before the re-application below, or getBaseObject would still
    // return null.
    newEntry.setParentGraphNode(parentStep);
    

    // Re-apply the values now that the parent is set, so changes against the base binding are recorded
    newEntry.setValue(newEntry.getValue());
    newEntry.setDescription(newEntry.getDescription());    
    newEntry.setUserOverrideName(newEntry.getUserOverrideName());
    
    return newEntry;
  }
  
  
  /**
   * Same as the main factory, with a null description and display name.
   */
  public static PropertyBinding getInstance(
      String key,
      String escapedValue,
      boolean secret,
      boolean encrypted,
      List<String[]> mappings,
      boolean passByReference,
      ProcedureImpl procedure,
      Phase parentPhase,
      BindingStepImpl parentStep)
  {
    return getInstance(key,
                       null,
                       null,
                       escapedValue,
                       secret,
                       encrypted,
                       mappings,
                       passByReference,
                       procedure,
                       parentPhase,
                       parentStep );
  }
  
  /**
   * Stores the value as given, with no escaping, no variable lookup and no decryption, even when
   * secret and encrypted are both true. A null value gives an unbound binding whose value is null.
   * No parent is set, so nothing is tracked against the base.
   */
  public static PropertyBinding getInstanceForRawValue(
		      String name,
		      String description,
		      String userOverrideName,
		      String rawValue,
		      boolean secret,
		      boolean encrypted,
		      List<String[]> mappings,
		      boolean passByReference,
		      ProcedureImpl procedure)
  {
 
    PropertyBinding newEntry = new PropertyBinding(name,
    		procedure.getBaseGUID());
    
    newEntry.setDescription(description);
    newEntry.setUserOverrideName(userOverrideName);
    newEntry.setSecret(secret);
    newEntry.setEncrypted(encrypted);
    newEntry.setParameterMappings(mappings);
    newEntry.setPassByReference(passByReference);
    
    if(rawValue == null)
    {
      newEntry.m_bindingType = BindingType.BINDING_TYPE_UNBOUND;
    }
    else
    {
      newEntry.m_bindingType = BindingType.BINDING_TYPE_VALUE;
      newEntry.m_value = rawValue;
    }
    
    return newEntry;
  }
 
  /**
   * Private so that bindings are built only through the factories, which keep the setter order.
   */
  private PropertyBinding(
      String key,
      String guid)
  {
    m_key = key;
    m_procBaseGUID = guid;
  }
  
  /**
   * Linear search where the first match wins. The expression must be non-null;
   * setFromEscapedString never passes null. Target-list properties are listed first, so they win
   * over variables with the same expression.
   */
  public static PropertyDefOwner findPropertyDefOwner(
      String expression,
      ProcedureImpl procedure,
      Phase parentPhase)
  {
      Iterator iter = getAvailableVariables(procedure, parentPhase).iterator();
      while(iter.hasNext())
      {
        PropertyDefOwner curr = (PropertyDefOwner)iter.next();
        if(expression.equals(curr.getExpression()))
        {
          return curr;
        }
      }
      
      return null;
  }
  
  /**
   * Order is target-list properties, then procedure-level variables, then group variables. With a
   * null phase, only procedure variables are returned. The casts assume every VariableDef here
   * also implements PropertyDefOwner.
   */
  public static List<PropertyDefOwner> getAvailableVariables(ProcedureImpl procedure, Phase parentPhase)
  {
    List<PropertyDefOwner> result = new ArrayList();
    addAvailableTargetListVariables(result, parentPhase);
    
    // All top level variables can be referenced
    Iterator iter = procedure.getVariableDefs().iterator();
    while(iter.hasNext())
    {
      VariableDef curr = (VariableDef)iter.next();
      result.add((PropertyDefOwner)curr);
    }
    
    // If phase is inside a group or this is a group file,
    // then the phase can reference group variables
    if(parentPhase != null)
    {
      Group group;
      // A group passed as the phase is the group itself; any other phase is cast to PhaseImpl to
      // get its enclosing group, which may be null.
      if(parentPhase instanceof GroupImpl)
      {
        group = (GroupImpl)parentPhase;
      }
      else
      {
        group = ((PhaseImpl)parentPhase).getGroup();
      }
      
      if (group != null)
      {
        iter = group.getVariableDefs().iterator();
        while(iter.hasNext())
        {
          VariableDef curr = (VariableDef)iter.next();
          result.add((PropertyDefOwner)curr);
        }
      }
    }
    return result;
  }
  
  private static void addAvailableTargetListVariables(List<PropertyDefOwner> result, Phase phase)
  {
    // If phase is a group, then assume this is a group file and we want the vars from enclosing phase
    if((phase != null) && (phase instanceof GroupImpl))
    {
      // For a group, the target list comes from the enclosing phase, which may be null and ends
      // the search.
      phase = ((PhaseImpl)phase).getParentPhase();
    }
    
    if(phase == null)
    {
      return;
    }
    
    TargetListDef targetListDef = phase.getTargetListDef();
    
    if(targetListDef != null)
    {
      Iterator iter = targetListDef.getPropertyDefs().iterator();
      while(iter.hasNext())
      {
        PropertyDef property = (PropertyDef)iter.next();
        result.add((PropertyDefOwner)property);
      }
    }
  }
 
  /**
   * A binding is never new or replaced; only the whole-object modified flag is kept, and
   * attribute-level changes are recorded on the parent step instead.
   */
  public boolean isNew()
  {
    return false;
  }

  public boolean isReplaced()
  { 
    return false; 
  }

  public boolean isModified()
  { 
    return m_modified; 
  }

  public boolean isModified(String attrName, UpdateChange.AttributeType type)
  { 
    return false; 
  }
  
  public void setReplaced(boolean replaceObject)
  { 
  }

  public void setNew(boolean newObject)
  { 
  }
  
  public void setModified(String attrName, UpdateChange.AttributeType type)
  { 
  }

  public void setDescriptionChanged(boolean descriptionChanged)
  { 
	  m_descriptionChanged = descriptionChanged;
  }
 
  public void setDisplayNameChanged(boolean displayNameChanged)
  { 
	  m_displayNameChanged = displayNameChanged;
  }
  
  public void accept(Visitor visitor, VisitorContext context)
  {
    visitor.visit(this, context);
  }

  public GraphNode getParentGraphNode()
  {
    return m_parent;
  }

  /**
   * A binding is a leaf node, so each call returns a new empty list.
   */
  public List<GraphNode> getChildGraphNodes(ChildAccessMode mode)
  {
    return new ArrayList<GraphNode>();
  }

  public Graph getGraph()
  {
    return null;
  }
  
  /**
   * The name comes from the parent step; getBaseObject uses it to find the matching step in the
   * base procedure.
   */
  public String getFQName()
  {
    return PAFImplUtil.getFQName(m_parent);
  }
  
  public void setParentGraphNode(BindingStepImpl parent)
  {
    m_parent = parent;
  }
  
  public String getName() {
	  return getKey();
  }
  
  public String getDisplayName() {
	  return getUserOverrideName();
  }

  /**
   * The binding stores no attributes of its own; its changes are written onto the parent step.
   */
  public Object getAttributeValue(String p_name)
  {
    return null;
  }

  public void setAttributeValue(String p_name, Object p_value)
  {
  }
  
  public void setCustomAttributeValue(String p_name, String p_value)
  {
  }

}
