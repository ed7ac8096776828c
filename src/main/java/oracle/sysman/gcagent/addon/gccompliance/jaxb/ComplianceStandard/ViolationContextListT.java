/*
 * Lists the columns of a violation's context as ColumnT objects in document order, read and
 * written by JAXB.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type ViolationContextListT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ViolationContextListT")
public class ViolationContextListT {
  @XmlElement(name = "Column")
  protected List<ColumnT> column;

  /**
   * Creates the list on first call and returns the live list, so it is empty rather than null when
   * no Column element is present.
   */
  public List<ColumnT> getColumn() {
    if (column == null) {
      column = new ArrayList<ColumnT>();
    }
    return column;
  }
}
