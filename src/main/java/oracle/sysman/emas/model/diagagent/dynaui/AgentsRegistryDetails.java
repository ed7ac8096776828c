package oracle.sysman.emas.model.diagagent.dynaui;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-based binding; the two children are written in the order deployment-order, then agent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AgentsRegistryDetails", propOrder = {
        "deploymentOrder",
        "agent"
})
public class AgentsRegistryDetails {

    // Mapped to the XML element "deployment-order", which the schema marks as required.
    @XmlElement(name = "deployment-order", required = true)
    protected String deploymentOrder;
    // Each repeated agent element is unmarshalled into one AgentDetails entry in this list.
    @XmlElement(required = true)
    protected List<AgentDetails> agent;

    /**
     * Gets the value of the deploymentOrder property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDeploymentOrder() {
        return deploymentOrder;
    }

    /**
     * Sets the value of the deploymentOrder property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDeploymentOrder(String value) {
        this.deploymentOrder = value;
    }

    /**
     * Gets the value of the agent property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the agent property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAgent().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AgentDetails }
     * 
     * 
     */
    public List<AgentDetails> getAgent() {
        // Created lazily, so this getter never returns null, even when the XML has no agent
        // elements.
        if (agent == null) {
            agent = new ArrayList<AgentDetails>();
        }
        return this.agent;
    }

}
