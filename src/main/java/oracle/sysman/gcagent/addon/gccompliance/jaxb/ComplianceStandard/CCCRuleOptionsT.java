/*
 * Holds a rule's options as a list of name and value string pairs, one nested Option for each
 * Option element, in document order.
 */
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * JAXB binding of the compliance standard schema's type CCCRuleOptionsT
 * (namespace http://www.oracle.com/DataCenter/ConfigStd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CCCRuleOptionsT")
public class CCCRuleOptionsT {
  @XmlElement(name = "Option")
  protected List<Option> option;

  /**
   * Lazily creates and returns the live list. As a List, it keeps duplicate names, so a lookup by
   * name must choose among the matches.
   */
  public List<Option> getOption() {
    if (option == null) {
      option = new ArrayList<Option>();
    }
    return option;
  }

  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "Option")
  public static class Option {
    @XmlElement(name = "Name")
    protected String name;
    @XmlElement(name = "Value")
    protected String value;

    public String getName() {
      return name;
    }

    public void setName(String value) {
      this.name = value;
    }

    public String getValue() {
      return value;
    }

    public void setValue(String value) {
      this.value = value;
    }
  }
}
