/*
 * Binds a list of PropertyItem elements, the shape that RuleT and StandardT use for their
 * TargetPropertyFilter; JAXB writes the field directly and does not go through the getters.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type PropertyListType
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertyListType")
public class PropertyListType {
  @XmlElement(name = "PropertyItem")
  protected List<PropertyItemType> propertyItem;

  public List<PropertyItemType> getPropertyItem() {
    if (propertyItem == null) {
      propertyItem = new ArrayList<PropertyItemType>();
    }
    return propertyItem;
  }

  /**
   * Returns false for both a null list and an empty list, and unlike getPropertyItem it never
   * creates the list, so checking leaves the object unchanged.
   */
  public boolean isSetPropertyItem() {
    return propertyItem != null && !propertyItem.isEmpty();
  }
}
