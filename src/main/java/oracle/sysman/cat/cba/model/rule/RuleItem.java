/*
 * JAXB-mapped leaf of a rule: six String properties. Each is written as an element named after its
 * property, because no annotation gives a name.
 */
package oracle.sysman.cat.cba.model.rule;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class RuleItem {
    private String condition;
    private String item;
    private String operator;
    private String value;
    private String displayValue;
    private String displayItem;

    /**
     * JAXB writes no element for a null property here, because nillable keeps its default of
     * false, so unset fields are absent from the XML.
     */
    @XmlElement
    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getCondition() {
        return condition;
    }

    @XmlElement
    public void setItem(String item) {
        this.item = item;
    }

    public String getItem() {
        return item;
    }

    @XmlElement
    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperator() {
        return operator;
    }

    @XmlElement
    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * displayValue and displayItem are independent Strings; nothing here keeps them in step with
     * value or item.
     */
    @XmlElement
    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    @XmlElement
    public void setDisplayItem(String displayItem) {
        this.displayItem = displayItem;
    }

    public String getDisplayItem() {
        return displayItem;
    }
}
