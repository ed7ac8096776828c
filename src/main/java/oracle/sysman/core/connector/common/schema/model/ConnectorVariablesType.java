package oracle.sysman.core.connector.common.schema.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ConnectorVariablesType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="ConnectorVariablesType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ConnectorVariable" type="{http://xmlns.oracle.com/sysman/connector}VariableType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConnectorVariablesType", propOrder = {
    "connectorVariables"
})
public class ConnectorVariablesType {

    // Each list entry is written as a repeated ConnectorVariable element with no wrapper element
    // around them.
    @XmlElement(name = "ConnectorVariable")
    protected List<VariableType> connectorVariables;

    /**
     * Gets the value of the connectorVariables property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the connectorVariables property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getConnectorVariables().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link VariableType }
     * 
     * 
     * @return
     *     The value of the connectorVariables property.
     */
    public List<VariableType> getConnectorVariables() {
        // The list is created lazily so that callers can always add to it. The returned list is
        // live, so changes made through it are marshalled.
        if (connectorVariables == null) {
            connectorVariables = new ArrayList<VariableType>();
        }
        return this.connectorVariables;
    }

}
