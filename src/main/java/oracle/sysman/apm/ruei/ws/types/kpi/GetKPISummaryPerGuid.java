package oracle.sysman.apm.ruei.ws.types.kpi;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * <p>Java class for GetKPISummaryPerGuid complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="GetKPISummaryPerGuid">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="emGuid" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "GetKPISummaryPerGuid", namespace = "http://model.apm.sysman.oracle/types")
@XmlType(name = "GetKPISummaryPerGuid", propOrder = { "emGuid" })
public class GetKPISummaryPerGuid
{
	// required=true only shapes the generated schema; binding does not reject a request with no
	// emGuid elements, and the getter then returns an empty list.
	@XmlElement(required = true)
	protected List<String>	emGuid;

	/**
	 * Gets the value of the emGuid property.
	 * <p/>
	 * <p/>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be
	 * present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the emGuid property.
	 * <p/>
	 * <p/>
	 * For example, to add a new item, do as follows: getEmGuid().add(newItem);
	 * <p/>
	 * <p/>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 */
	public List<String> getEmGuid()
	{
		// Lazy creation means there is no setter; fill the request through getEmGuid().add(...).
		// The list keeps duplicates and order as received.
		if (emGuid == null) {
			emGuid = new ArrayList<String>();
		}
		return this.emGuid;
	}

}
