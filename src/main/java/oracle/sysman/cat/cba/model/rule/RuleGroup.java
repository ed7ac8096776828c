/*
 * JAXB-mapped group holding a condition String and a list of RuleItem entries.
 */
package oracle.sysman.cat.cba.model.rule;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class RuleGroup {
    private String condition;
    private List<RuleItem> items = new ArrayList<RuleItem>();

    /**
     * No name is given, so the element takes the property name, condition.
     */
    @XmlElement
    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getCondition() {
        return condition;
    }

    /**
     * Items are written inside a RuleItems wrapper, one RuleItem element each. The list starts
     * empty, and the setter keeps the reference it is passed.
     */
    @XmlElementWrapper(name = "RuleItems")
    @XmlElement(name = "RuleItem")
    public void setItems(List<RuleItem> group) {
        this.items = group;
    }

    public List<RuleItem> getItems() {
        return items;
    }
}
