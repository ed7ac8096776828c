/*
 * Models one procedure variable: it is read from a JAXB variable element, linked to the
 * procedure's other variables, and written back out. unmarshall copies the secret, required,
 * custom and visibility flags into the inherited attribute store, and collects properties,
 * dependency names, custom attributes, validators and value options. postUnmarshall must run after
 * that, once the procedure's variable list exists, to turn dependency names into linked
 * VariableDef objects in both directions. marshall writes the same data to a new or supplied JAXB
 * object and then hands it to the superclass. An expression string is built lazily and cached, and
 * it drives equals and toString.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.sysman.emSDK.core.job.procedure.PropertyDef;
import oracle.sysman.emSDK.core.job.procedure.ValueOptionDef;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emdrep.jobs.framework.graph.ChildAccessMode;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.procedure.isdk.IPropertyDef;
import oracle.sysman.emdrep.jobs.procedure.isdk.IVariableDef;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbAdapter;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.BaseVariableTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.CustomAttributeType;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.CustomAttributeTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ValidatorType;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ValidatorTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ValueOptionsType;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ValueOptionsTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.VariableRefGroupTypeImpl;

/**
 * This class represents a user defined variable.
 * Every user defined variable has a name, type, class name
 * and a boolean for isRequired used for validation purposes.
 *
 */

public class VariableDefImpl
  extends TypedElementImpl
  implements IVariableDef, PropertyDefOwner, Cloneable
{
  /**
   * Keys into the inherited attribute store; marshall and unmarshall read and write REQUIRED,
   * SECRET, CUSTOM and VISIBILITY as strings.
   */
  public static final String CUSTOM = "custom";
  public static final String VISIBILITY = "visibility";
  public static final String REQUIRED = "required";
  public static final String CLASSNAME = "classname";
  public static final String SECRET = "secret";

  /**
   * isPublic only accepts the exact value PUBLIC as the stored visibility.
   */
  public static final String PAF_BOOLEAN_FALSE = "false";
  public static final String PAF_BOOLEAN_TRUE = "true";
  public static final String PUBLIC = "public";


  /**
   * getExpression assembles these pieces, so a variable named port with no group gets
   * "${data.port}".
   */
  public static final String EXPRESSION_PREFIX = "${";
  public static final String DATA_PREFIX = EXPRESSION_PREFIX + "data.";
  public static final String UNBOUND_PREFIX = DATA_PREFIX + "UNBOUND.";
  public static final String TARGET_PREFIX =  EXPRESSION_PREFIX + "target.";
  public static final String EXPRESSION_SUFFIX = "}";
  public static final String GROUP_ID_PREFIX =  EXPRESSION_PREFIX + "step.groupID}.";
  public static final String DOT =  ".";



  /**
   * Null means the expression has not been computed yet; setExpression overrides the computed
   * form.
   */
  protected String            m_expression;
  /**
   * If a group is set before the first getExpression call, the group's GUID is placed between the
   * data prefix and the name.
   */
  protected GroupImpl         m_group;

  /**
   * Raw dependency names from dependsOn; as a set, duplicate names collapse. postUnmarshall
   * resolves them into m_dependentVars.
   */
  protected Set<String> dependentVars            = new HashSet<String>();
  protected List<VariableDef>m_dependentVars         = new ArrayList<VariableDef>();
  /**
   * Variables that name this one as a dependency; their postUnmarshall calls add them here.
   */
  protected List<VariableDef>m_dependeeVars          = new ArrayList<VariableDef>();
  /**
   * One entry per non-null validator value read by unmarshall; marshall writes each one back.
   */
  protected List<String>     m_validators          = new ArrayList<String>();
  protected List<PropertyDef>m_properties = new ArrayList<PropertyDef>();
  protected List<ValueOptionDef> m_valueOptions = new ArrayList<ValueOptionDef>();

  /**
   * Default Constructor.
   */
  public VariableDefImpl() {
    // m_validators and m_properties are not reset here and keep the lists created by their
    // initializers.
    super();
    dependentVars    = new HashSet<String>();
    m_dependentVars  = new ArrayList<VariableDef>();
    m_dependeeVars   = new ArrayList<VariableDef>();
    m_valueOptions   = new ArrayList<ValueOptionDef>();
  }

  /**
   * Only the name is taken from base. The expression cache and group are cleared, so a group set
   * on the copy before its first getExpression call changes the expression.
   */
  public VariableDefImpl(VariableDefImpl base) {
    super();
    m_expression = null;
    m_group      = null;
    setName(base.getName());
    dependentVars    = new HashSet<String>();
    m_dependentVars  = new ArrayList<VariableDef>();
    m_dependeeVars   = new ArrayList<VariableDef>();
    m_valueOptions   = new ArrayList<ValueOptionDef>();
  }

  public List<String> getValidators() {
    return m_validators;
  }

  @Override
  public void addDependeeVariable(IVariableDef var) {
    // There is no duplicate check, so the same dependee is added again if postUnmarshall runs
    // twice.
    m_dependeeVars.add(var);
  }

  /**
   * Add a property to this def.
   * @param prop
   */
  @Override
  public void addPropertyDef(IPropertyDef prop) {
    m_properties.add(prop);
  }

  @Override
  public void postUnmarshall(ProcedureImpl proc) {
    super.postUnmarshall(proc);
    // Each value option is cast to ValueOptionDefImpl, so an option of another class would throw
    // ClassCastException here.
    if (!LangUtil.isEmpty(m_valueOptions)) {
      for (ValueOptionDef valOptDef : m_valueOptions) {
        ((ValueOptionDefImpl)valOptDef).postUnmarshall(proc);
      }
    }

    // if this var has no dependencies, nothing to do
    if(dependentVars.size() == 0) {
      return;
    }
    // Links are made in both directions. If this variable depends on "host" and the procedure has
    // a variable named host, host joins m_dependentVars and this variable joins host's dependee
    // list. Names with no matching variable are dropped without notice.
    List<VariableDef> vars = proc.getVariableDefs();
    for(VariableDef v : vars) {
      if(dependentVars.contains(v.getName())) {
        m_dependentVars.add(v);
        ((VariableDefImpl)v).addDependeeVariable(this);
      }
    }
  }

@Override
public boolean equals(Object obj) {
   // Equality compares expressions. Two ungrouped variables named port are equal because both give
   // "${data.port}". Calling getExpression on the other object may compute and cache its
   // expression.
   if (obj instanceof TargetListDefImpl) {
   String expr = getExpression();
   return ((expr == null) ? false : expr.equals(((TargetListDefImpl)obj).getExpression()));
   } else if (obj instanceof VariableDefImpl) {
      String expr = getExpression();
      return ((expr == null) ? false : expr.equals(((VariableDefImpl)obj).getExpression()));
   } else {
      return super.equals(obj);
   }
}

  @Override
  public String getExpression() {
    // The value is computed once. A group set after the first call does not change it. Name port
    // with group GUID G gives "${data.G.port}".
    if (m_expression != null) {
      return m_expression;
    }
    if (this.getGroup() == null) {
      m_expression = DATA_PREFIX + getName() + EXPRESSION_SUFFIX;
    } else {
      m_expression = DATA_PREFIX + getGroup().getGUID() + DOT + getName() + EXPRESSION_SUFFIX;
    }
    return m_expression;
  }

  public void setExpression(String exp) {
    m_expression = exp;
  }

  /**
   * Returns a fresh copy that carries only the name, for use under another group.
   */
  public Object cloneForGroup() {
    return new VariableDefImpl(this);
  }

  @Override
  public Object clone() {
    try {
      // If cloning is refused, null is returned instead of an exception being thrown.
      return super.clone();
    }
    catch (CloneNotSupportedException e) {
      return null;
    }
  }

  public void setClassname(String c) {
    setAttributeValue(CLASSNAME,c);
  }

  public void setSecret(String s) {
    setAttributeValue(SECRET,s);
  }

  @Override
  public String toString() {
    return getExpression();
  }

  @Override
  public void unmarshall(Object objJaxb) {
    // The superclass reads its fields first. Elements of any other class are read only by the
    // superclass.
    super.unmarshall(objJaxb);
    if (objJaxb instanceof BaseVariableTypeImpl) {
      BaseVariableTypeImpl impl = ((BaseVariableTypeImpl)objJaxb);
      setSecret(impl.getSecret());
      // When the required flag is absent, the current value is kept. Boolean.valueOf yields true
      // only for "true", ignoring case.
      if (impl.getRequired() != null) {
        setRequired(Boolean.valueOf(impl.getRequired()).booleanValue());
      }
      // Custom and visibility are stored even when null, which overwrites earlier values.
      setAttributeValue(CUSTOM,impl.getCustom());
      setAttributeValue(VISIBILITY, impl.getVisibility());
      if (impl.getProperty().size() > 0) {
        JaxbAdapter.instance().unmarshall(impl.getProperty(),m_properties);
      }

      // Only the names are kept here; the actual variables are linked in postUnmarshall.
      VariableRefGroupTypeImpl varRef = (VariableRefGroupTypeImpl)impl.getDependsOn();
      if(varRef != null) {
        setVariableDependencies(varRef.getVarRef());
      }
      if (impl.getCustomAttribute() != null) {
        Iterator i = impl.getCustomAttribute().iterator();
        while (i.hasNext()) {
          Object o = i.next();
          // Entries that are not CustomAttributeType are skipped.
          if (o instanceof CustomAttributeType) {
            CustomAttributeType attribute = (CustomAttributeType) o;
            setCustomAttributeValue(attribute.getName(), (attribute.getValue() == null ? null : attribute.getValue()));
          }
        }
      }

      if (impl.getValidator() != null) {
        Iterator i = impl.getValidator().iterator();
        while (i.hasNext()) {
          Object o = i.next();
          if (o instanceof ValidatorType) {
            ValidatorType vtype = (ValidatorType) o;
            if (vtype.getValue() != null) {
              // Validators are appended, so reading twice into the same object duplicates them.
              m_validators.add(vtype.getValue());
            }
          }
        }
      }

      ValueOptionsType valueOptionsType = impl.getValueOptions();
      if ((valueOptionsType != null) && (valueOptionsType.getValueOption().size() > 0)) {
        JaxbAdapter.instance().unmarshall(valueOptionsType.getValueOption(), m_valueOptions);
      }
    }
  }

  /**
   * Each reference is cast to String; a non-String entry throws ClassCastException.
   */
  private void setVariableDependencies(List varRefs)
  {
    for(Object ref : varRefs) {
      dependentVars.add((String)ref);
    }
  }

  @Override
  public Object marshall(Object doc, Object j) {
    BaseVariableTypeImpl impl;
    // With no target object, a new element is created from doc; otherwise the supplied one is
    // filled in.
    if (j == null) {
      impl = (BaseVariableTypeImpl)createJaxbObject(
          BaseVariableTypeImpl.class,doc);
    } else {
      impl = (BaseVariableTypeImpl)j;
    }

     // Null attributes are not written, so the matching XML attribute is left as it was on a
     // reused object.
     if (getAttributeValue(CUSTOM) != null) {
       impl.setCustom(String.valueOf(getAttributeValue(CUSTOM)));
     }
     if (getAttributeValue(REQUIRED) != null) {
       impl.setRequired(String.valueOf(getAttributeValue(REQUIRED)));
     }
     if (getAttributeValue(SECRET) != null) {
       impl.setSecret(String.valueOf(getAttributeValue(SECRET)));
     }
     if (getAttributeValue(VISIBILITY) != null) {
       impl.setVisibility(String.valueOf(getAttributeValue(VISIBILITY)));
     }


    if (m_properties.size() > 0) {
      JaxbAdapter.instance().marshall(doc,m_properties,impl.getProperty());
    }

    if (m_valueOptions.size() > 0) {
      ValueOptionsTypeImpl valOptionsImpl = (ValueOptionsTypeImpl) createJaxbObject(ValueOptionsTypeImpl.class, doc);
      impl.setValueOptions(valOptionsImpl);
      JaxbAdapter.instance().marshall(doc, m_valueOptions, valOptionsImpl.getValueOption());
    }

    // The names written come from the raw set, so dependsOn is written whenever names were read,
    // even if none resolved.
    if(dependentVars.size() > 0) {
      // The order of the names follows the HashSet, so it may differ from the order that was read.
      VariableRefGroupTypeImpl varRef = (VariableRefGroupTypeImpl)createJaxbObject(VariableRefGroupTypeImpl.class,doc);
      varRef.getVarRef().addAll(dependentVars);
      impl.setDependsOn(varRef);
    }
    // One validator element is appended for each stored string. This list is not cleared first,
    // unlike the custom attributes below.
    if (m_validators.size() > 0) {
      for (String validatorClass:m_validators) {
        ValidatorTypeImpl validator = (ValidatorTypeImpl)createJaxbObject(ValidatorTypeImpl.class,doc);
        validator.setValue(validatorClass);
        impl.getValidator().add(validator);
      }
    }
    if (impl.getCustomAttribute() != null) {
      // Custom attributes are rebuilt: existing entries are cleared, then one element is added per
      // stored name.
      impl.getCustomAttribute().clear();
      List<String> attrs = getCustomAttributeNames();
      if (attrs.size() > 0) {
        for (String key:attrs) {
      CustomAttributeTypeImpl header = (CustomAttributeTypeImpl)createJaxbObject(
          CustomAttributeTypeImpl.class,doc);
          String value = getCustomAttributeValue(key);
          header.setName(key);
          header.setValue(value == null ? null : String.valueOf(value));
          impl.getCustomAttribute().add(header);
        }
      }
    }
    // The superclass adds its own fields to the same object and returns the result.
    return super.marshall(doc,impl);
  }

  @Override
  public boolean isSecret() {
    // A missing value means false. A stored non-String value would throw ClassCastException.
    if (getAttributeValue(SECRET) == null) {
      return false;
    } else {
      return Boolean.valueOf((String)getAttributeValue(SECRET)).booleanValue();
    }
  }

  public void setGroup(GroupImpl g) {
    m_group = g;
  }

  public GroupImpl getGroup() {
    return m_group;
  }

  @Override
  public boolean isRequired() {
    // A missing value gives Boolean.valueOf(null), which is false.
    return Boolean.valueOf((String)getAttributeValue(REQUIRED)).booleanValue();
  }

  @Override
  public boolean isCustom() {
    if (getAttributeValue(CUSTOM) == null) {
      return false;
    } else {
      return Boolean.valueOf((String)getAttributeValue(CUSTOM)).booleanValue();
    }
  }

  /**
   * Set whether this variable is required.
   * @param isRequired
   */
  public void setRequired(boolean isRequired) {
    // Stored as "true" or "false", the strings that isRequired and marshall expect.
    setAttributeValue(REQUIRED, Boolean.valueOf(isRequired).toString());
  }

  public List<VariableDef> getDependentVariableDefs() {
    // Read-only views of the live lists, so later changes show through them.
    return Collections.unmodifiableList(m_dependentVars);
  }

  public List<VariableDef> getDependeeVariableDefs() {
    return Collections.unmodifiableList(m_dependeeVars);
  }

  @Override
  public List<ValueOptionDef> getValueOptionDefs() {
    return Collections.unmodifiableList(m_valueOptions);
  }

  public void clearValueOptionDefs() {
    m_valueOptions.clear();
  }

  public void addValueOptionDef(ValueOptionDef valueOption) {
    // Null options are ignored rather than stored.
    if(valueOption == null) {
      return;
    }
    m_valueOptions.add(valueOption);
  }

  @Override
  public boolean isPublic() {
    return PUBLIC.equals(getAttributeValue(VISIBILITY));
  }

  public void setPublic(boolean isPublic) {
    setAttributeValue(VISIBILITY, Boolean.valueOf(isPublic).toString());
  }

  /**
   * Get all the property definitions that are associated with this variable
   *
   * @return Gets a List of PropertyDef objects that represent the custom properties that
   * are associated with this VariableImpl under the property tag in procedure XML
   **/
  @Override
  public List<PropertyDef> getPropertyDefs()
  {
    return Collections.unmodifiableList(m_properties);
  }

  @Override
  public List<GraphNode> getChildGraphNodes(ChildAccessMode p_Mode) {

    // Only property definitions become children, each cast to PropertyDefImpl. The access mode is
    // not consulted.
    List<GraphNode> children = new ArrayList<GraphNode>();

    // Get PropertyDefImpl defined in this object, which are modeled
    // as childs for Graph Navigation purpose
    List<PropertyDef> properties = this.getPropertyDefs();

    for(PropertyDef def : properties) {
      children.add((PropertyDefImpl)def);
    }

    return children;
  }
}
