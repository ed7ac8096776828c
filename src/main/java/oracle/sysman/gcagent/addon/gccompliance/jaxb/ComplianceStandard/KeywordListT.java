/*
 * Holds the repeated Keyword children in document order.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type KeywordListT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KeywordListT")
public class KeywordListT {
  @XmlElement(name = "Keyword")
  protected List<KeywordDef> keyword;

  /**
   * Creates the list on the first call and returns that same live list, so adding to it is how
   * keywords get added for marshalling.
   */
  public List<KeywordDef> getKeyword() {
    if (keyword == null) {
      keyword = new ArrayList<KeywordDef>();
    }
    return keyword;
  }

  /**
   * Reads the field without creating it, so the result is false both when no list exists and when
   * the list is empty.
   */
  public boolean isSetKeyword() {
    return keyword != null && !keyword.isEmpty();
  }
}
