package oracle.sysman.cat.cba.services.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.webservices.restful.svc.base.RESTfulResource;

/**
 * Cost Center Detail resource pojo.
 *
 * Holds a cost center together with its parent name, the names of its direct children
 * and the names in its hierarchy.
 *
 * representation of a cost center detail.
 *
 */
@XmlRootElement(name = "cost_center")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class CostCenterDetail extends RESTfulResource {
  /**
   * Constructor.
   *
   */
  public CostCenterDetail() {
    // The default nests an empty CostCenter, so getCostCenter() on a fresh instance never returns
    // null.
    costCenter = new CostCenter();
    parent = new String();
    children = new ArrayList();
    top = new ArrayList();
  }

  /**
   * The four arguments are stored by reference without copying or null checks.
   */
  public CostCenterDetail(CostCenter costCenter, String parent, List<String> children, List<String> top) {
    this.costCenter = costCenter;
    this.parent = parent;
    this.children = children;
    this.top = top;
  }

  /**
   * Setter for cost center.
   *
   * @param costCenter
   */
  @XmlElement(name = "cost_center", namespace = "", required = true)
  public void setCostCenter(CostCenter costCenter) {
    this.costCenter = costCenter;
  }

  /**
   * Getter for cost center.
   *
   * @return costCenter
   */
  public CostCenter getCostCenter() {
    return costCenter;
  }

  /**
   * Setter for parent xml element.
   *
   * @param parent
   */
  @XmlElement(name = "parent", namespace = "", required = true)
  public void setParent(String parent) {
    this.parent = parent;
  }

  /**
   * Getter for parent xml element.
   *
   * @return parent
   */
  public String getParent() {
    return parent;
  }

  /**
   * Setter for children xml element.
   *
   * @param children
   */
  @XmlElement(name = "children", namespace = "", required = true)
  public void setChildren(List children) {
    // The raw List accessors let non-String elements in, although the field is declared
    // List<String>.
    this.children = children;
  }

  /**
   * Getter for children xml element.
   *
   * @return children
   */
  public List getChildren() {
    return children;
  }

  /**
   * Setter for top xml element.
   *
   * @param top
   */
  @XmlElement(name = "hierarchy", namespace = "", required = true)
  public void setTop(List top) {
    this.top = top;
  }

  /**
   * Getter for top xml element.
   *
   * @return top
   */
  public List getTop() {
    return top;
  }

  // member variables
  private CostCenter costCenter;

  private String parent; // Parent name. This is the parent of the cost center specified.

  // Direct Children. The list contains just the names.
  @JsonFormat(without = JsonFormat.Feature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED)
  private List<String> children;

  // Top of Hierarchy. The list contains just the names.
  @JsonFormat(without = JsonFormat.Feature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED)
  private List<String> top;
}
