/*
 * Holds one SubGroup element of a compliance standard, which JAXB reads and writes through the
 * fields directly. The getters and setters are there for the program's own code. Its body list
 * mixes nested SubGroupT objects with StandardReferenceT objects in the order they appear, so
 * groups form a tree whose leaves are standard references. Fields left null are omitted when the
 * object is marshalled.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type SubGroupT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubGroupT")
public class SubGroupT {
  @XmlElement(name = "Name")
  protected String name;
  /**
   * When reading, JAXB picks the Java class of each item from its element name; when writing, it
   * picks the element name from the item's class.
   */
  @XmlElements({
    @XmlElement(name = "SubGroup", type = SubGroupT.class),
    @XmlElement(name = "StandardReference", type = StandardReferenceT.class)
  })
  protected List<Object> groupBodyElement;
  @XmlElement(name = "Importance")
  protected ImportanceEnumDef importance;
  @XmlElement(name = "Description")
  protected DisplayString800Def description;
  @XmlElement(name = "DisplayName")
  protected DisplayString128Def displayName;
  @XmlElement(name = "ReferenceURL")
  protected String referenceURL;

  public String getName() {
    return name;
  }

  public void setName(String value) {
    this.name = value;
  }

  /**
   * Creates the list on the first call and returns the live list, so callers add or remove body
   * elements on it directly. It never returns null.
   */
  public List<Object> getGroupBodyElement() {
    if (groupBodyElement == null) {
      groupBodyElement = new ArrayList<Object>();
    }
    return groupBodyElement;
  }

  public ImportanceEnumDef getImportance() {
    return importance;
  }

  public void setImportance(ImportanceEnumDef value) {
    this.importance = value;
  }

  public DisplayString800Def getDescription() {
    return description;
  }

  public void setDescription(DisplayString800Def value) {
    this.description = value;
  }

  public DisplayString128Def getDisplayName() {
    return displayName;
  }

  public void setDisplayName(DisplayString128Def value) {
    this.displayName = value;
  }

  public String getReferenceURL() {
    return referenceURL;
  }

  public void setReferenceURL(String value) {
    this.referenceURL = value;
  }
}
