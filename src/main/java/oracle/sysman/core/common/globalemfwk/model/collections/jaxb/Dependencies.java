package oracle.sysman.core.common.globalemfwk.model.collections.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef}Dependency" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "dependency" })
@XmlRootElement(name = "Dependencies")
public class Dependencies
{

	// Field access means JAXB fills this list directly without calling a setter; the schema
	// demands at least one Dependency, but an empty or missing list is not rejected here.
	@XmlElement(name = "Dependency", required = true)
	protected List<Dependency> dependency;

	/**
	 * Gets the value of the dependency property.
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a 
	 * <CODE>set</CODE> method for the dependency property.
	 * @return the live list of Dependency objects.
	 */
	public List<Dependency> getDependency()
	{
		// The list is created on first access, so callers never see null even when the XML had no
		// Dependency elements.
		if(dependency == null)
		{
			// A plain ArrayList keeps document order, which marshalling writes back in the same
			// sequence.
			dependency = new ArrayList<Dependency>();
		}
		return this.dependency;
	}

}
