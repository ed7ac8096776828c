/*
 * Holds the name, type, target type, status and four child-state counts (up, down, blackout,
 * unknown) of one software entry, set through one of two package-private constructors and then
 * read or changed through plain getters and setters.
 */
package oracle.sysman.bda.target.ui;

public class AdditionHadoopSoftware {
  /**
   * The string fields start as empty, non-null values, so an object built with the two-argument
   * constructor still returns a non-null target type.
   */
  private String m_name = "";
  private String m_targetType = "";
  private String m_type = "";
  private int m_status;
  private int m_child_up;
  private int m_child_down;
  private int m_child_blackout;
  private int m_child_unknown;

  /**
   * The parameter order is name, type, then target type, which differs from the field order above,
   * so callers must pass type second.
   */
  AdditionHadoopSoftware(String name, String type, String targetType,
      int status, int child_up, int child_down, int child_blackout,
      int child_unknown) {
    this.m_name = name;
    this.m_targetType = targetType;
    this.m_type = type;
    this.m_status = status;
    this.m_child_up = child_up;
    this.m_child_down = child_down;
    this.m_child_blackout = child_blackout;
    this.m_child_unknown = child_unknown;
  }

  /**
   * Only name and type are set here, so target type stays empty and status and all four child
   * counts stay 0.
   */
  AdditionHadoopSoftware(String name, String type){
    this.m_name = name;
    this.m_type = type;
  }

  public void setName(String m_name) {
    this.m_name = m_name;
  }

  public String getName() {
    return m_name;
  }

  public void setType(String m_type) {
    this.m_type = m_type;
  }

  public String getType() {
    return m_type;
  }

  public void setStatus(int m_status) {
    this.m_status = m_status;
  }

  public int getStatus() {
    return m_status;
  }

  public void setChild_up(int m_child_up) {
    this.m_child_up = m_child_up;
  }

  public int getChild_up() {
    return m_child_up;
  }

  public void setChild_down(int m_child_down) {
    this.m_child_down = m_child_down;
  }

  public int getChild_down() {
    return m_child_down;
  }

  public void setChild_blackout(int m_child_blackout) {
    this.m_child_blackout = m_child_blackout;
  }

  public int getChild_blackout() {
    return m_child_blackout;
  }

  public void setChild_unknown(int m_child_unknown) {
    this.m_child_unknown = m_child_unknown;
  }

  public int getChild_unknown() {
    return m_child_unknown;
  }

  public void setTargetType(String m_targetType) {
    this.m_targetType = m_targetType;
  }

  public String getTargetType() {
    return m_targetType;
  }

}
