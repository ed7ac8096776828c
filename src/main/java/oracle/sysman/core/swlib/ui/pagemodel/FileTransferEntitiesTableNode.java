/*
 * Holds one row of the transferred-entities table, with the entity name, file name, size,
 * localized type and subtype names, description and a cached flag, exposed through bean getters
 * and setters. The six-argument constructor fills every field except cached, which stays false
 * until setCached is called.
 */
package oracle.sysman.core.swlib.ui.pagemodel;

import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;

/**
 * Instantiated so that beans etc. can be used to represent data.
 */
public class FileTransferEntitiesTableNode
{
  //Entity name
  private String m_entityName;

  //File Name
  private String m_fileName;
 
  //File Size
  private Long m_fileSize;

  //Entity Type  
  private String m_type;

  //Entity Subtype
  private String m_subtype;

  //Entity Description
  private String m_description;

  /**
   * Not set by either constructor, so it defaults to false.
   */
  private boolean m_cached;
  
  public FileTransferEntitiesTableNode()
  {
    
  }
  
  /**
   * fileSize may be null here, but the page model unboxes it when it totals the sizes of all
   * entities.
   */
  public FileTransferEntitiesTableNode(String entityName, String fileName, Long fileSize, 
    String type, String subtype, String description)
  {
    m_entityName = entityName;
    m_fileName = fileName;
    m_fileSize = fileSize;
    m_type = type;
    m_subtype = subtype;
    m_description = description;
  }

  public void setEntityName(String entityName)
  {
    m_entityName = entityName;
  }

  public String getEntityName()
  {
    return m_entityName;
  }

  public void setFileName(String fileName)
  {
    m_fileName = fileName;
  }

  public String getFileName()
  {
    return m_fileName;
  }

  public void setFileSize(Long fileSize)
  {
    m_fileSize = fileSize;
  }

  public Long getFileSize()
  {
    return m_fileSize;
  }

  /**
   * Formats the raw size with the shared SWLibUtil space formatter, the same one the page model
   * applies to the overall total.
   */
  public String getFileSizeString()
  {
    return SWLibUtil.getSpaceDetailStr(m_fileSize);
  }
  
  public void setType(String type)
  {
    m_type = type;
  }

  public String getType()
  {
    return m_type;
  }

  public void setDescription(String description)
  {
    m_description = description;
  }

  public String getDescription()
  {
    return m_description;
  }
  
  public void setSubtype(String subtype)
  {
    m_subtype = subtype;
  }

  public String getSubtype()
  {
    return m_subtype;
  }

  public void setCached(boolean cached)
  {
    m_cached = cached;
  }
  
  public boolean isCached()
  {
    return m_cached;
  }

}
