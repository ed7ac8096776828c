/*
 * UI form of one bucket: display text, the bookmark parameter that selects it, the count both as
 * text and as an int, a UI status code and an optional target type. StatusModel fills every field
 * when it builds rows.
 */
package oracle.sysman.core.uifwk.model.targetSearch.model;

/*
 * This class is designed to hold data for the UI
 */
public class BucketModel
{
  private String m_displayName;
  /**
   * StatusModel sets this to "ca_current_status=" followed by a three-part state key such as
   * 2_3_0.
   */
  private String m_bookmarkParam;
  /**
   * Text form of m_dataCount. The setters don't link the two, so setting one leaves the other
   * unchanged.
   */
  private String m_count;
  /**
   * Numeric count that StatusModel adds to when merging rows and that STATUS_COUNT_COMPARATOR
   * sorts on.
   */
  private int    m_dataCount;
  private int    m_statusUi;
  private String m_targetType;
  
  public BucketModel()
  {
    super();        
  }
  
  public void setTargetType(String m_targetType)
  {
    this.m_targetType = m_targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }
  
  public void setDisplayName(String m_displayName)
  {
    this.m_displayName = m_displayName;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public void setBookmarkParam(String m_bookmarkParam)
  {
    this.m_bookmarkParam = m_bookmarkParam;
  }

  public String getBookmarkParam()
  {
    return m_bookmarkParam;
  }

  public void setCount(String m_count)
  {
    this.m_count = m_count;
  }

  public String getCount()
  {
    return m_count;
  }
  
  public void setDataCount(int m_dataCount)
  {
    this.m_dataCount = m_dataCount;
  }

  public int getDataCount()
  {
    return m_dataCount;
  }

  public void setStatusUi(int m_statusUi)
  {
    this.m_statusUi = m_statusUi;
  }

  public int getStatusUi()
  {
    return m_statusUi;
  }
}
