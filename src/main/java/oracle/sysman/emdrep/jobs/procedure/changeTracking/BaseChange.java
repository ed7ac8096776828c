package oracle.sysman.emdrep.jobs.procedure.changeTracking;

/**
 * Common state of an insert or update change: the object type, the path of the node it targets and
 * that node's text. The text starts as an empty string, never null, until set.
 */
public class BaseChange {
  
  /*
   * Identifies the specific object type that this change targets.
   */
  private String m_objectType;
  
  /*
   * The path of the object to change.
   */
  private String m_path;
  
  /*
   * Text of the node being changed.
   */
  private String m_text = "";
  
  public BaseChange() {
    
  }
  
  public String getObjectType() {
    return m_objectType;
  }
  
  public String getPath() {
    return m_path;
  }
  
  public String getText() {
    return m_text;
  }
  
  public void setObjectType(String type) {
    m_objectType = type;
  }
  
  public void setPath(String path) {
    m_path = path;
  }
  
  public void setText(String text) {
    m_text = text;
  }
}
