package oracle.sysman.core.ppc.ui.view.create;

import java.util.ArrayList;
import java.util.List;

/**
 ** Basic class for nodes used for Target Types tables
 **
 */
public abstract class Node 
{
  protected int m_iId;                         // id of the node
  protected String m_sName;                    // name of the node
  protected String m_sDisplayName = null;      // display name of the node
  protected List<Node> m_oChildren;            // children of the node

  protected Node m_oParent = null;             // parent node
  protected boolean m_bExpanded = true;        // flag whether node is expanded in tree view
  protected int m_iAddedCounter = 0;
  private static final String separator = "/";
  
  /**
   * Leaves the children list null; addChildren creates it on first use, but getChildren returns
   * null until then.
   */
  protected Node()
  {
  }
  
  public Node( String name )
  {
    setName( name );

    m_oChildren = new ArrayList<Node>();
  }

  public Node( int id, String name )
  {
    this( name );
    setId( id );
  }
  
  /**
   * returns the id
   * 
   * @return int id of the node
   */
  public int getId()
  {
    return m_iId;
  }

  /**
   * sets the given ID to the node
   * 
   * @param id
   */
  public void setId( int id )
  {
    m_iId = id;
  }

  /**
   * returns localized name of the category
   * 
   * @return
   */
  public String getDisplayName()
  {
    // Falls back to the internal name when no localized name was set, so the display name is null
    // only when the name is.
    if ( m_sDisplayName == null )
    {
      return getName();
    }
    return m_sDisplayName;
  }

  /**
   * sets localized name of the category, e.g. "Storage" -> "Speicher"
   * 
   * @param s localized name
   */
  public void setDisplayName( String s )
  {
    m_sDisplayName = s;
  }
  
  /**
   * returns the name of the category
   * 
   * @return
   */
  public String getName()
  {
    return m_sName;
  }
  
  /**
   * sets the name of the category
   * 
   * @param s name
   */
  public void setName( String s )
  {
    m_sName = s;
  }
  
  /**
   * returns subcategories of the node
   * 
   * @return a collection of subcategories
   */
  public List<Node> getChildren()
  {
    return m_oChildren;
  }
  
  /**
   * sets another collection of subcategories
   * @param children
   */
  public void setChildren( List<Node> children )
  {
    m_oChildren = children;
  }
  
  /**
   * adds another subcategory
   * 
   * @param child
   */
  public void addChildren( Node child )
  {
    // Nodes built by the no-argument constructor have no list yet, so one is created lazily here.
    if ( null == m_oChildren )
    {
      m_oChildren = new ArrayList<Node>();
    }
    
    m_oChildren.add( child );
    // Keeps the parent link in step with the child list, which getFullPath and getFullDisplayPath
    // depend on.
    child.setParent( this );
  }
  
  /**
   * returns parent category
   * 
   * @return null or parent category
   */
  public Node getParent()
  {
    return m_oParent;
  }
  
  /**
   * sets parent catgeory
   * 
   * @param parent parent category
   */
  public void setParent( Node parent )
  {
    m_oParent = parent;
  }
  
  /**
   * returns full hierarchical path, e.g. "Db/Svc/DIP"
   * 
   * @return hierarchical path
   */
  public String getFullPath()
  {
    // Walks up to the root and prepends each ancestor, e.g. root "Db", child "Svc", leaf "DIP"
    // give "Db/Svc/DIP".
    String displayName = this.getName();
    
    Node parent = this;
    
    while ( null != parent.getParent() )
    {
      parent = parent.getParent();
      displayName = parent.getName() + separator + displayName;
    }
    
    return displayName;
  }

  /**
   * returns full hierarchical path with Display names, e.g. "Db/Svc/DIP"
   * 
   * @return hierarchical path
   */
  public String getFullDisplayPath()
  {
    String displayName = this.getDisplayName();
    
    Node parent = this;
    
    while ( null != parent.getParent() )
    {
      parent = parent.getParent();
      displayName = parent.getDisplayName() + separator + displayName;
    }
    
    return displayName;
  }
  
  @Override
  public String toString()
  {
    return getName();
  }
  
  public boolean isMetricNode()
  {
    return false;
  }
  
  public boolean isActionNode()
  {
    return false;
  }

  public boolean isExpanded()
  {
    return m_bExpanded;
  }

  public void setExpanded( boolean expanded )
  {
    m_bExpanded = expanded;
  }
  
  /**
   * A node counts as added while the counter is above zero, so each increase needs a matching
   * decrease.
   */
  public boolean isAdded()
  {
    return m_iAddedCounter > 0;
  }
  
  public void increaseAddedCounter()
  {
    m_iAddedCounter++;
  }

  public void decreaseAddedCounter()
  {
    // The counter never goes below zero, so extra decreases do no harm.
    if ( m_iAddedCounter > 0 )
      m_iAddedCounter--;
  }
}
