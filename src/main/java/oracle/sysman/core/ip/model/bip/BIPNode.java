/*
 * Holds the state every tree node shares: display text, a primary type string that tells folders
 * from reports, separate HTTP and HTTPS link strings, and a child list. Subclass constructors fill
 * all five through the setters, and the base constructor leaves them null.
 */
package oracle.sysman.core.ip.model.bip;

import java.util.List;

public abstract class BIPNode implements BIPTreeViewable {
  public final static String BIP_CHILD_PROPERTY = "children";
  /**
   * Subclasses store these values through setPrimaryType so a view can tell a folder node from a
   * report node.
   */
  protected final static String BIP_FOLDER_NODE = "BIPFolderNode";
  protected final static String BIP_REPORT_NODE = "BIPReportNode";

  public BIPNode() {
  }

  public void setDisplayText(String s) {
    m_displayText = s;
  }

  public String getDisplayText() {
    return m_displayText;
  }

  public void setPrimaryType(String s) {
    m_primaryType = s;
  }

  public String getPrimaryType() {
    return m_primaryType;
  }

  public void setLinkSourceHttp(String s) {
    m_linkSourceHttp = s;
  }

  public void setLinkSourceHttps(String s) {
    m_linkSourceHttps = s;
  }

  public String getLinkSourceHttp() {
    return m_linkSourceHttp;
  }

  public String getLinkSourceHttps() {
    return m_linkSourceHttps;
  }

  public void setChildren(List<BIPTreeViewable> list) {
    m_children = list;
  }

  public List<BIPTreeViewable> getChildren() {
    return m_children;
  }

  private String m_displayText;
  private String m_primaryType;
  private String m_linkSourceHttp;
  private String m_linkSourceHttps;
  private List<BIPTreeViewable> m_children;
}
