/*
 * Describes one library directory as a plain holder of name, parent id, description, owner, date
 * and id. The id and date can be set only through the protected constructor or the protected
 * setters.
 */
package oracle.sysman.eml.swlib;

import java.util.Date;

/**
 * A Library Directory
 */
@Deprecated
public class Directory
{
  private String      m_id;
  private String      m_name;
  private String      m_parentId;
  private String      m_description;
  private String      m_owner;
  private Date        m_date;
  public static String ROOT = "ROOT_DIRECTORY";

  /**
   * Leaves id, owner and date null. Owner can be set later through setOwner, while id and date
   * only through protected members.
   */
  public Directory (String name, String parent, String description)
  {
    m_name        = name;
    m_parentId    = parent;
    m_description = description;
  }


  /**
   * Fills every field at once, for callers in this package or subclasses that already know the id
   * and date.
   */
  protected Directory (String id, String name, String parent, String description, String owner, Date date)
  {
    m_id          = id;
    m_name        = name;
    m_parentId    = parent;
    m_description = description;
    m_owner       = owner;
    m_date        = date;
  }


  public String getName()
  {
    return m_name;
  }


  public void setName(String name)
  {
    m_name = name;
  }


  public String getParent()
  {
    return m_parentId;
  }


  public void setParent(String parentId)
  {
    m_parentId = parentId;
  }

  public void setDescription( String description )
  {
    m_description = description;
  }

  public String getDescription()
  {
    return m_description;
  }

  public void setOwner ( String owner )
  {
    m_owner = owner;
  }

  public String getOwner()
  {
    return m_owner;
  }

  public Date getDate()
  {
    return m_date;
  }

  protected void setDate(Date date)
  {
    m_date = date;
  }

  public String getId()
  {
    return m_id;
  }

  protected void setId (String id)
  {
    m_id = id;
  }
}
