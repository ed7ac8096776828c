package oracle.sysman.cat.cba.services.pojo;

import java.util.Comparator;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.webservices.restful.svc.base.RESTfulResource;

/**
 * Cost Center resource pojo.
 *
 * A cost center has the following properties: 1) Name 2) Parent Name 3) Direct Children Count
 * 4) Total Children Count 5) Direct User Count 6) Total User Count
 *
 * representation of a cost center.
 *
 */
@XmlRootElement(name = "cost_center")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class CostCenter extends RESTfulResource {
/**
 * Constructor.
 * This is the default constructor for class CostCenter
 *
 */
  public CostCenter() {
    // The counts start at zero and the names at empty strings, so a default instance represents an
    // empty leaf with no users.
    m_costCenterName = new String();
    m_parentName = new String();
    m_directChildrenCount = 0;
    m_totalChildrenCount = 0;
    m_directUsersCount = 0;
    m_totalUsersCount = 0;
  }

  /**
   * Constructor.
   * This is the constructor for class CostCenter with params
   *
   */
  public CostCenter(String costCenterName, String parent, int directChildrenCount,
      int totalChildrenCount, int directUsersCount, int totalUsersCount) {
    // The counts are stored as given. Nothing enforces that direct counts are at most the total
    // counts or that counts are non-negative.
    m_costCenterName = costCenterName;
    m_parentName = parent;
    m_directChildrenCount = directChildrenCount;
    m_totalChildrenCount = totalChildrenCount;
    m_directUsersCount = directUsersCount;
    m_totalUsersCount = totalUsersCount;
  }

  /**
   * Setter for costCenterName.
   *
   * @param costCenterName
   */
  @XmlElement(name = "cost_center_name", namespace = "", required = true)
  public void setCostCenterName(String costCenterName) {
    m_costCenterName = costCenterName;
  }

  /**
   * Getter for costCenterName.
   *
   * @return m_costCenterName
   */
  public String getCostCenterName() {
    return m_costCenterName;
  }

  /**
   * Setter for parentName.
   *
   * @param parentName
   */
  @XmlElement(name = "parent_name", namespace = "", required = true)
  public void setParentName(String parentName) {
    m_parentName = parentName;
  }

  /**
   * Getter for parentName.
   *
   * @return m_parentName
   */
  public String getParentName() {
    return m_parentName;
  }

  /**
   * Setter for directChildrenCount.
   *
   * @param directChildrenCount
   */
  @XmlElement(name = "direct_child_count", namespace = "", required = true)
  public void setDirectChildrenCount(int directChildrenCount) {
    // The XML element is direct_child_count (singular) while the total is total_children_count.
    // Clients depend on these exact names.
    m_directChildrenCount = directChildrenCount;
  }

  /**
   * Getter for directChildrenCount.
   *
   * @return m_directChildrenCount
   */
  public int getDirectChildrenCount() {
    return m_directChildrenCount;
  }

  /**
   * Setter for totalChildrenCount.
   *
   * @param totalChildrenCount
   */
  @XmlElement(name = "total_children_count", namespace = "", required = true)
  public void setTotalChildrenCount(int totalChildrenCount) {
    m_totalChildrenCount = totalChildrenCount;
  }

  /**
   * Getter for totalChildrenCount.
   *
   * @return m_totalChildrenCount
   */
  public int getTotalChildrenCount() {
    return m_totalChildrenCount;
  }

  /**
   * Setter for directUsersCount.
   *
   * @param directUsersCount
   */
  @XmlElement(name = "direct_users_count", namespace = "", required = true)
  public void setDirectUsersCount(int directUsersCount) {
    m_directUsersCount = directUsersCount;
  }

  /**
   * Getter for directUsersCount.
   *
   * @return m_directUsersCount
   */
  public int getDirectUsersCount() {
    return m_directUsersCount;
  }

  /**
   * Setter for totalUsersCount.
   *
   * @param totalUsersCount
   */
  @XmlElement(name = "total_users_count", namespace = "", required = true)
  public void setTotalUsersCount(int totalUsersCount) {
    m_totalUsersCount = totalUsersCount;
  }

  /**
   * Getter for totalUsersCount.
   *
   * @return m_totalUsersCount
   */
  public int getTotalUsersCount() {
    return m_totalUsersCount;
  }

  /**
   * Compares Cost Centers by name, ignoring case.
   */
  public static Comparator<CostCenter> NameComparator
                                          = new Comparator<CostCenter>() {
    // Ordering is case-insensitive, so "Sales" and "sales" compare equal and their relative order
    // under a stable sort is their input order.
    public int compare(CostCenter costCenter1, CostCenter costCenter2) {
      String costCenterName1 = costCenter1.getCostCenterName();
      String costCenterName2 = costCenter2.getCostCenterName();

      // A cost center with a null name makes this throw NullPointerException. Only the first
      // argument's name being null is a problem, and only when it is the receiver of
      // compareToIgnoreCase.
      return costCenterName1.compareToIgnoreCase(costCenterName2);
    }
  };

  private String m_costCenterName;
  private String m_parentName; // Parent name
  private int m_directChildrenCount; // DirectChildren Count
  private int m_totalChildrenCount; // Total Children Count
  private int m_directUsersCount; // Direct User Count
  private int m_totalUsersCount; // Total User Count

}
