/*
 * Models one node of a selection tree of audit items; each node has a type tag, names, help text,
 * a selected and an enabled flag, an optional child list and a link to its parent. The selection
 * methods keep the tree consistent: setChildrenSelection pushes a value down through every
 * descendant, setParentSelection pushes it up through a run of selected ancestors, and
 * updateSelected recomputes a node from its children. The parent link and the child list are set
 * separately, so callers must set both for these walks to reach each other.
 */
package oracle.sysman.emas.model.audit;

import java.util.List;

public class AuditEventInfo
{
  private String m_name;
  private String m_criteria;
  private String m_helpText;
  private boolean m_selected;
  private boolean m_enabled;
  private String m_type  ;
  private String m_eventName;
  private String m_eventDisplayName;
  private String m_displayName;
  private List<AuditEventInfo> m_children;
  private String m_compoName;
  private AuditEventInfo m_parentInstance;
  
  public AuditEventInfo()
  {
  }
  
  /**
   * Sets every field except the children, which stay null until setChildren is called; giving a
   * parent here does not add this node to that parent's children.
   */
  public AuditEventInfo(String name,String criteria,boolean selected,boolean enabled,String type,String eventName, String eventDisplayName,String displayName,String compoName,AuditEventInfo parentInstance,String helpText)
  {
      m_name = name;
      m_criteria = criteria;
      m_selected = selected;
      m_enabled = enabled;
      m_type= type; 
      m_eventName = eventName;
      m_eventDisplayName = eventDisplayName;
      m_compoName= compoName;  
      m_parentInstance= parentInstance;
      m_helpText=helpText;
      m_displayName=displayName;
  }
 

  public void setName(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public void setCriteria(String criteria)
  {
    m_criteria = criteria;
  }

  public String getCriteria()
  {
    return m_criteria;
  }

  public void setSelected(boolean selected)
  {
    m_selected = selected;
  }
  /**
   * Boolean.parseBoolean gives true only for "true" in any letter case; null or any other text
   * gives false.
   */
  public void setSelected(String selected)
  {
    this.m_selected = Boolean.parseBoolean(selected);
  }

  public boolean isSelected()
  {
    return m_selected;
  }
  
  public void setChildren(List<AuditEventInfo> children)
  {
    m_children = children;
  }

  public List<AuditEventInfo> getChildren()
  {
    return m_children;
  }

  public void setEnabled(boolean enabled)
  {
    m_enabled = enabled;
  }

  public boolean isEnabled()
  {
    return m_enabled;
  }

  public void setHelpText(String helpText)
  {
    m_helpText = helpText;
  }

  public String getHelpText()
  {
    return m_helpText;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  public String getType()
  {
    return m_type;
  }

  /**
   * Case-sensitive match against OUTCOME; a null or differently cased type gives false.
   */
  public boolean isOutCome()
  {
    return AuditConstants.OUTCOME.equals(this.m_type);
  }

  public void setEventName(String eventName)
  {
    m_eventName = eventName;
  }

  public String getEventName()
  {
    return m_eventName;
  }

  public void setDisplayName(String displayName)
  {
    m_displayName = displayName;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public void setCompoName(String compoName)
  {
    m_compoName = compoName;
  }

  public String getCompoName()
  {
    return m_compoName;
  }

  public void setParentInstance(AuditEventInfo newparentInstance)
  {
    this.m_parentInstance = newparentInstance;
  }

  public AuditEventInfo getParentInstance()
  {
    return m_parentInstance;
  }

  public void setEventDisplayName(String eventDisplayName)
  {
    m_eventDisplayName = eventDisplayName;
  }

  public String getEventDisplayName()
  {
    return m_eventDisplayName;
  }

  /**
   * Leaves the flag untouched when AuditUtil.isListEmpty reports no children; otherwise the node
   * ends up selected only if every child is, e.g. children true, false, true stop the loop at the
   * second child and set false.
   */
  public void updateSelected()
  {
    if(AuditUtil.isListEmpty(m_children))
      return;
    boolean selected = true;
    for(AuditEventInfo child:m_children)
    {
      selected = child.isSelected();
      if(!selected)
        break;
    }
    setSelected(selected);
  }

  /**
   * Recurses depth first, so every descendant is set before this node; a node with no children
   * just sets itself.
   */
  public void setChildrenSelection(boolean selected)
  {
    if(!AuditUtil.isListEmpty(getChildren()))
      for(AuditEventInfo child:getChildren())
      {
        child.setChildrenSelection(selected);
      }
    setSelected(selected);
  }
  /**
   * Climbs only while the parent is selected: with grandparent and parent selected, passing false
   * clears all three nodes, while passing true to a node whose parent is unselected sets only that
   * node.
   */
  public void setParentSelection(boolean selected)
  {
    if (getParentInstance() != null && getParentInstance().isSelected())
    {
      getParentInstance().setParentSelection(selected);
    }
    setSelected(selected);
  }
  
}
