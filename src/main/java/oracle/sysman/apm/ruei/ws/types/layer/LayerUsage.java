package oracle.sysman.apm.ruei.ws.types.layer;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for layerUsage complex type.
 * 
 * <p>The following schema fragment specifies that those content included in this class:
 * 
 * <pre>
 * &lt;complexType name="layerUsage">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="matchType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="suiteType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "layerUsage", propOrder = {
	"name",
	"matchType",
	"suiteType"
})
public class LayerUsage {

	// Name and matchType are required by the schema, though the setters accept null without a
	// check.
	@XmlElement(required = true)
	protected String name;
	@XmlElement(required = true)
	protected String matchType;
	// Optional; null leaves the suiteType element out.
	protected String suiteType;

	/**
	 * Gets the value of the name property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the matchType property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getMatchType() {
		return matchType;
	}

	/**
	 * Sets the value of the matchType property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setMatchType(String value) {
		this.matchType = value;
	}

	/**
	 * Gets the value of the suiteType property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getSuiteType() {
		return suiteType;
	}

	/**
	 * Sets the value of the suiteType property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setSuiteType(String value) {
		this.suiteType = value;
	}

}
