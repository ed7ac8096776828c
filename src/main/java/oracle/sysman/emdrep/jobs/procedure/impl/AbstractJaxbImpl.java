/*
 * Base for procedure elements that keeps named attributes and string custom attributes in maps, a
 * parent link in the element graph, and a record of which attributes changed. Change tracking
 * walks parent links up to the enclosing ProcedureImpl and takes that procedure's base procedure.
 * It finds the element there with the same fully qualified name and compares each newly set value
 * with that element's value. No tracking happens for new or replaced objects, for the GUID
 * attribute, or when the procedure is Oracle or no procedure is found. Display names and values
 * are localized through resources named by the CTMsg class.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.graph.ChildAccessMode;
import oracle.sysman.emdrep.jobs.framework.graph.Graph;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.framework.visitor.Visitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.changeTracking.UpdateChange;
import oracle.sysman.emdrep.jobs.procedure.isdk.IAbstractJaxb;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.CTMsg;
import oracle.sysman.emdrep.jobs.procedure.ui.util.ProvisioningUtilUI;
import oracle.sysman.emdrep.jobs.procedure.util.NLSUtil;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbAdapter;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbConvertible;

/**
 * This is the abstract implementation of the PAF element.
 */
public abstract class AbstractJaxbImpl implements IAbstractJaxb, JaxbConvertible, Serializable, GraphNode, Changeable
{  
  private static final Logger s_log = Logger.getLogger(AbstractJaxbImpl.class);
  /**
   * Parent in the element graph; getProcedure follows these links upward to find the owning
   * procedure.
   */
  private GraphNode             m_parent;

  /**
   * A key is absent rather than mapped to null, because setAttributeValue removes it when the
   * value is null.
   */
  private Map<String,Object>    m_attrs;
  private Map<String,String>    m_customAttrs;
  /**
   * Names of base attributes whose current value differs from the matching element in the base
   * procedure.
   */
  private Set<String>           m_changedAttrs;
  private Set<String>           m_changedCustomAttrs;
  private boolean               m_newObject       = false;
  private boolean               m_replaceObject    = false;
  private boolean               m_descriptionChanged = false;
  private boolean               m_displayNameChanged = false;

  public AbstractJaxbImpl()
  {
    m_attrs              = new HashMap<String,Object>();
    m_customAttrs        = new HashMap<String,String>();
    m_changedAttrs       = new HashSet<String>();
    m_changedCustomAttrs = new HashSet<String>();
  }
  
  /**
   * The maps and sets are shallow clones, so later puts on the copy do not touch the source,
   * though the stored values are shared. The parent link is copied as is. The HashMap and HashSet
   * casts hold because both constructors only ever create those types.
   */
  public AbstractJaxbImpl(AbstractJaxbImpl base)
  {
    m_attrs               = (Map<String,Object>)((HashMap<String,Object>)base.m_attrs).clone();
    m_customAttrs         = (Map<String,String>)((HashMap<String,String>)base.m_customAttrs).clone();
    m_changedAttrs        = (Set<String>)((HashSet<String>)base.m_changedAttrs).clone();
    m_changedCustomAttrs  = (Set<String>)((HashSet<String>)base.m_changedCustomAttrs).clone();
    m_newObject            = base.m_newObject;
    m_replaceObject       = base.m_replaceObject;
    m_displayNameChanged  = base.m_displayNameChanged;
    m_descriptionChanged  = base.m_descriptionChanged;
    m_parent         = base.getParentGraphNode();
  }
  public void setDescriptionChanged(boolean descriptionChanged)
  {
    m_descriptionChanged=descriptionChanged;
  }

  public boolean isDescriptionChanged()
  {
    return m_descriptionChanged;
  }
  public void setDisplayNameChanged(boolean displayNameChanged)
  {
    m_displayNameChanged=displayNameChanged;
  }

  public boolean isDisplayNameChanged()
  {
    return m_displayNameChanged;
  }
  
  public void setNew(boolean newObject)
  {
    m_newObject = newObject;
  }
                       
  public boolean isNew()
  {
    return m_newObject;
  }                       
  /**
   * overridde it in subclasses to determine if other attributes are modified.
   */
  public boolean isModified()
  {
    // True if any base or custom attribute is marked changed, or the description or display-name
    // flag is set.
    return (m_changedAttrs.size() > 0 || 
            m_changedCustomAttrs.size() > 0 || 
            m_descriptionChanged||
            m_displayNameChanged);
  }

  /**
   * Any attribute type other than BASE or CUSTOM reports unmodified.
   */
  public boolean isModified(String attrName, UpdateChange.AttributeType type)
  {
    switch(type)
    {
      case BASE:      return (m_changedAttrs.contains(attrName));
      case CUSTOM:    return (m_changedCustomAttrs.contains(attrName));
      default:        return false;
    }
  } 
    
  public void setReplaced(boolean replaceObject)
  {
    // While the object is marked new the call has no effect, so the replaced flag stays as it was.
    if (!isNew())
    {
      m_replaceObject = replaceObject;
    }
  }  
                       
  public boolean isReplaced()
  {
    return m_replaceObject;
  } 
  public void setModified(String attrName, UpdateChange.AttributeType type)
  {
     switch(type)
     {
       case BASE:       m_changedAttrs.add(attrName);       
                        break;
       case CUSTOM:     m_changedCustomAttrs.add(attrName); 
                        break;
       default:         break;
     }   
  }
  
  /**
   * Returns the live set, so changes made by callers alter what isModified reports.
   */
  public Set<String> getChangedAttributes()
  {
    return m_changedAttrs;
  }
    
  public Set<String> getChangedCustomAttributes()
  {
    return m_changedCustomAttrs;
  }
    
  public Object getAttributeValue(String name)
  {
    return m_attrs.get(name);
  }

  /**
   * Drops the first entry, which is the resource key, and keeps the rest as message arguments:
   * {"key","a","b"} gives {"a","b"}. A single-entry array gives null.
   */
  private String[] getArgs(String[] names)
  {
    String[] args = null;
    if ( names.length > 1 )
    {
      int len = names.length;
      args = new String[len-1];
      System.arraycopy(names, 1, args, 0, names.length-1);
    }
    return args;
  }

  /**
   * By default the attribute name is the resource key and there are no arguments. Subclasses can
   * return extra entries to serve as message arguments.
   */
  protected String[] getName(String name, Object value)
  {
    return new String[] { name };
  }

  protected String[] getValue(String name, String value)
  {
    return new String[] { value };
  }

  public String getAttributeName(String name, Locale locale)
  {
    String[] names = getName(name, getAttributeValue(name));
    String[] args  = getArgs(names);
    return NLSUtil.getResourceString(locale, CTMsg.class.getName(), names[0], args);
  }

  /**
   * Booleans are printed as is and Strings are looked up as resource keys. Enums go through the
   * enum translator, and anything else is logged and falls back to toString.
   */
  public String getAttributeValue(String name, Locale locale)
  {
    Object attributeValue = getAttributeValue(name);
    if (attributeValue == null)
    {
      return null;
    }
    if (attributeValue instanceof Boolean)
    {
      return ((Boolean)attributeValue).toString();
    }
    else if (attributeValue instanceof String)
    {
      String value = (String)attributeValue;
      String[] values = getValue(name, value);
      String[] args  = getArgs(values);
      return NLSUtil.getResourceString(locale, CTMsg.class.getName(), values[0], args);
    }
    
    else if(attributeValue.getClass().isEnum())
    {
    	return ProvisioningUtilUI.getTranlatedEnumValue(locale, attributeValue);
    }
    else
    {
      s_log.info("Not able to translate the Value for ", new Object[] { attributeValue });
      return attributeValue.toString();
    }
  }
  public boolean getBooleanAttributeValue(String name, boolean defaultValue)
  {
     // A stored value that is not a Boolean makes the cast throw ClassCastException; the default
     // is used only when nothing is stored.
     return  getAttributeValue(name) == null ? defaultValue: (Boolean)  getAttributeValue(name);             
  }
  public Iterator getAttributeNames()
  {
    return m_attrs.keySet().iterator();
  }
  @Override
  public void setAttributeValue(String name, Object value)
  {
    if (value == null)
    {
      m_attrs.remove(name);
    }
    else
    {
      m_attrs.put(name, value);
    }
    
    //avoid tracking changes to GUID .. if its needed, it can be enhanced to do diff between 2 procedure objects ..
    if (!isNew() && !isReplaced() && !name.equals(BaseElementImpl.GUID) && isChangeTracking()) 
    {
      Object currentValue = null;

      // Without a matching base element nothing is marked, so changes under a procedure that has
      // no base procedure go untracked.
      AbstractJaxbImpl base = getBaseObject();
      if (base != null)
      {
        currentValue = base.getAttributeValue(name);
        // Setting a value back to the base value clears the mark. Example: base name "A", set "B",
        // marked; set "A" again, unmarked. A null value also clears the mark even if the base had
        // a value.
        if (value != null && !value.equals(currentValue))
        {
          m_changedAttrs.add(name);
        }
        else
        {
          m_changedAttrs.remove(name); 
        }
      }
    }
  }
  
  public Object createJaxbObject(Class c, Object doc)
  {
    return JaxbAdapter.instance().createJaxbObject(c, doc);
  }             

  public void debug(PrintWriter p_pw, String p_ident)
  {
  }

  //anything after unmarshalling.
  public void postUnmarshall(ProcedureImpl proc)
  {
  }
  
  public void accept(Visitor visitor, VisitorContext context)
  {
    visitor.visit(this, context);
  }

  @Override
  public GraphNode getParentGraphNode()
  {
    return m_parent;
  }

  @Override
  public List<GraphNode> getChildGraphNodes(ChildAccessMode mode)
  {
    // Elements are leaves by default; each call returns a new empty list.
    return new ArrayList<GraphNode>();
  }
  
  @Override
  public Graph getGraph()
  {
    return null;
  }

  public void setParentGraphNode(GraphNode parent)
  {
    m_parent = parent;
  }
  
  /**
   * The walk starts at this node, so a ProcedureImpl finds itself.
   */
  private ProcedureImpl getProcedure()
  {
    GraphNode node = this;
    while (node != null)
    {
      if (node instanceof ProcedureImpl)
      {
        return (ProcedureImpl)node;
      }
      node = node.getParentGraphNode();
    }
    
    return null;
  }
  
  /**
   * With no enclosing procedure, tracking is off.
   */
  private boolean isChangeTracking() //dont keep track of changes for Oracle Procedures 
  {
    ProcedureImpl proc = getProcedure();
    if (proc != null)
    {
      return !proc.isOracle();
    }
    return false;
  }

  public String getFQName()
  {
    return PAFImplUtil.getFQName(this);
  }
  
  public List<String> getCustomAttributeNames()
  {
    // A snapshot copy of the keys, so later custom attribute changes do not show in it.
    List<String> headers = new ArrayList<String>(m_customAttrs.keySet());
    return Collections.unmodifiableList(headers);
  }
    
  public Map<String, String> getCustomAttributes()
  {
    // An unmodifiable view, so later puts through setCustomAttributeValue are visible in it.
    return Collections.unmodifiableMap(m_customAttrs);
  }
    
  public String getCustomAttributeValue(String name)
  {
    return m_customAttrs.get(name);
  }

  @Override
  public void setCustomAttributeValue(String name, String value)
  {
    // Unlike base attributes, a null value is stored as a null mapping, and since the value is
    // null any change mark is cleared.
    m_customAttrs.put(name, value);
    
    if (!isNew() && !isReplaced() && isChangeTracking()) 
    {
      String currentValue = null;

      AbstractJaxbImpl base = getBaseObject();
      if (base != null)
      {
        currentValue = base.getCustomAttributeValue(name);
        if (value != null && !value.equals(currentValue))
        {
          m_changedCustomAttrs.add(name);
        }
        else
        {
          m_changedCustomAttrs.remove(name); 
        }
      }
    }
  }
  
  /**
   * Looks up the classes matching this element's fully qualified name in the base procedure and
   * takes the last entry of that list.
   */
  protected AbstractJaxbImpl getBaseObject()
  {
    ProcedureImpl proc = getProcedure();
    if (proc != null) 
    {
      ProcedureImpl base = proc.getBaseProcedure();
      if (base != null)
      {
        List classes = PAFImplUtil.getClasses(base, getFQName(), true);
        return (AbstractJaxbImpl)classes.get(classes.size()-1);
      }
    }
    return null;
  }    
}
