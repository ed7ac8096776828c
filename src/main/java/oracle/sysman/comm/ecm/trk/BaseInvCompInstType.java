/*
 * Holds the name, name id and description id of one install type in three plain fields; the
 * constructor and init set all three the same way, and the getters return them unchanged.
 */
package oracle.sysman.comm.ecm.trk;

/** 
 * Class BaseInvCompInstType represent installed and disabled
 * components' install types.
 */
public class BaseInvCompInstType {
  protected String m_name = null;
  protected String m_nameId = null;
  protected String m_descId = null;

  // static strings
  public static final String TAG = "INSTALL_TYPE";
  public static final String NAME = "NAME";
  public static final String NAME_ID = "NAME_ID";
  public static final String DESCRIBE_ID = "DESC_ID";

  public BaseInvCompInstType(String name, String nameId, String descId) {
    m_name = name;
    m_nameId = nameId;
    m_descId = descId;
  }

  public String getName() {
    return m_name;
  }

  public String getNameId() {
    return m_nameId;
  }

  public String getDescId() {
    return m_descId;
  }

  /**
   * Overwrites all three fields at once, including with null, so an existing instance can be
   * refilled without constructing a new one.
   */
  public void init(String name, String nameId, String descId) {
    m_name = name;
    m_nameId = nameId;
    m_descId = descId;
  }
}
