/*
 * Defines a property, possibly nested, with its child properties and a secret flag stored as a
 * string attribute. Its expression is derived from where it sits: a direct member of a target list
 * gets ${target.name}, and a nested property extends its parent's expression. The string constants
 * are the expression syntax that PropertyBinding builds and parses. marshall and unmarshall carry
 * the children, custom attributes and secret flag to and from the JAXB types, and leave the rest
 * to the superclass.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.PropertyDef;
import oracle.sysman.emdrep.jobs.framework.graph.ChildAccessMode;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.procedure.isdk.IPropertyDef;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbAdapter;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.BasePropertyTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.CustomAttributeType;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.CustomAttributeTypeImpl;

public class PropertyDefImpl extends TypedElementImpl implements IPropertyDef, PropertyDefOwner
{

  public static final String EXPRESSION_PREFIX = "${";
  public static final String DATA_PREFIX = (EXPRESSION_PREFIX + "data.");
  /**
   * Unbound placeholders start with this prefix, ${data.UNBOUND.; PropertyBinding uses it to
   * detect them.
   */
  public static final String UNBOUND_PREFIX = (DATA_PREFIX + "UNBOUND.");
  public static final String TARGET_PREFIX = (EXPRESSION_PREFIX + "target.");
  public static final String DOT = ".";
  public static final String EXPRESSION_SUFFIX = "}";
  public static final String SECRET = "secret";
  
  public static final String PAF_BOOLEAN_FALSE = "false";
  public static final String PAF_BOOLEAN_TRUE = "true";
  
  protected List<PropertyDef> m_properties = new ArrayList<PropertyDef>();
  private String m_expression;
  
  public PropertyDefImpl()
  {
  }

  public PropertyDefImpl(PropertyDefImpl base) 
  {
    super(base);
    // The new list holds the same child objects as the base, so children are shared and only the
    // list itself is new.
    m_properties = new ArrayList<PropertyDef>(base.getPropertyDefs());
  }
  
  public  Object cloneForGroup()
  {
	  return new PropertyDefImpl(this);
  }
  
  /**
   * Returns null if the superclass refuses to clone.
   */
  public Object clone() {
    try {
        Object newObject = super.clone();
        return newObject;
    } catch (CloneNotSupportedException e) {
        return null;
    }
  }
  
 /**
  * Returns whether the property is secret.
  */
  public boolean isSecret()
  {
    // A missing attribute means false. Otherwise the stored string is parsed: only true, in any
    // case, gives true.
    if(getAttributeValue(SECRET)==null)
       return false;
    else
      return Boolean.valueOf((String)getAttributeValue(SECRET)); 
  }
  
  public void setSecret(String s)
  {
    setAttributeValue(SECRET, s);
  }
  
  /**
   * Marshalling implementation for JAXB-based marshaller.
   */
  public Object marshall(Object doc, Object jaxb) {
    BasePropertyTypeImpl impl;
    if (jaxb == null)
      impl = (BasePropertyTypeImpl)createJaxbObject(BasePropertyTypeImpl.class,
          doc);
    else
      impl = (BasePropertyTypeImpl)jaxb;

    // Deal with properties.
    if (m_properties.size() > 0)
      JaxbAdapter.instance().marshall(doc, 
          m_properties,
          impl.getProperty());
    
    // custom attributes
    if (impl.getCustomAttribute() != null)
    {
      impl.getCustomAttribute().clear();
      
      List<String> attrs = this.getCustomAttributeNames();
      
      if (attrs.size() > 0)
      {
        for (String key : attrs) 
        {
          CustomAttributeTypeImpl header = 
            (CustomAttributeTypeImpl)createJaxbObject(CustomAttributeTypeImpl.class, doc);
          
          String value = this.getCustomAttributeValue(key);
          
          header.setName(key);
          header.setValue((value == null) ? null : String.valueOf(value));
          
          impl.getCustomAttribute().add(header);
        }
      }
    }
    
    // Always written as the string true or false, even if the attribute was never set.
    impl.setSecret(String.valueOf(this.isSecret()));
    
    // Marshall the super's attributes.
    return super.marshall(doc, impl);
  }

  /**
   * Unmarshalling implementation for JAXB-based unmarshaller.
   */
  public void unmarshall(Object jaxb) {
    // The superclass fields are read first, then the secret flag, the child properties and the
    // custom attributes.
    super.unmarshall(jaxb);
    if ((jaxb instanceof BasePropertyTypeImpl)) {
      BasePropertyTypeImpl impl = (BasePropertyTypeImpl)jaxb;
      
      setSecret(impl.getSecret());
      
      // Unmarshal the properties.
      if (impl.getProperty().size() > 0)
        JaxbAdapter.instance().unmarshall(impl.getProperty(),
            m_properties);
      
      // Map the custom attributes.
      if (impl.getCustomAttribute() != null)
      {
        Iterator i = impl.getCustomAttribute().iterator();
        while (i.hasNext()) {
          Object o = i.next();
          
          if (o instanceof CustomAttributeType)
          {
            CustomAttributeType ht = (CustomAttributeType)o;
            
            this.setCustomAttributeValue(String.valueOf(ht.getName()),
              (ht.getValue() == null) ? null : String.valueOf(ht.getValue()));
          }
        }
      }
    }

  }

  public  List<PropertyDef> getPropertyDefs()  
  {
    // Read-only view; children are added only through addPropertyDef.
    return Collections.unmodifiableList(m_properties);
  }
  
  public void addPropertyDef(IPropertyDef pdef)
  {
    m_properties.add(pdef);
  }
  
  public boolean isTargetVariable()
  { 
    BaseElementImpl parent = (BaseElementImpl)getParentGraphNode();
    return ((parent != null) && (parent instanceof TargetListDefImpl));
  }
  
  /**
   * Cached on first call, so a property moved after that keeps its old expression. Without a
   * target-list parent, the parent must be a non-null PropertyDefOwner. For example, a parent
   * expression of ${data.conn} and name port gives ${data.conn.port}.
   */
  public String getExpression()
  {
    if(m_expression != null)
      return  m_expression;
    
    if (isTargetVariable())
    {
      m_expression = TARGET_PREFIX + getName() + EXPRESSION_SUFFIX;
    } 
    else 
    {
      PropertyDefOwner parent = (PropertyDefOwner)getParentGraphNode();
      m_expression = parent.getExpression();
      // replace changes every } in the string, not only the last one.
      m_expression = m_expression.replace(EXPRESSION_SUFFIX, (DOT + getName() + EXPRESSION_SUFFIX));
    }
    
    return m_expression;
  }
  
  public List<GraphNode> getChildGraphNodes(ChildAccessMode mode)
  {
    // Each child must be a PropertyDefImpl for the cast to succeed.
    List<GraphNode> children = new ArrayList();
    for(PropertyDef curr : getPropertyDefs())
    {
      children.add((PropertyDefImpl)curr);
    }
    return children;
  }
 

}
