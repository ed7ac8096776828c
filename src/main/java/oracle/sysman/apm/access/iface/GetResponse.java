package oracle.sysman.apm.access.iface;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.apm.access.types.BusinessApplication;

/**
 * This represents a response from a 'get' operation for a
 * collection of business applications
 *
 *
 * <p>Java class for getResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getResponse", propOrder = {
	"bApps"
})
public class GetResponse {

	// Required element; the getter below creates the list lazily, so it is never null for callers.
	@XmlElement(required = true)
	protected List<BusinessApplication> bApps;

	/**
	 * Gets the value of the bApps property.
	 *
	 * <p>This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the bApps property.
	 *
	 * <p>For example, to add a new item, do as follows:
	 * <pre>
	 *    getBApps().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>Objects of the following type(s) are allowed in the list
	 * {@link BusinessApplication }
	 *
	 *
	 */
	public List<BusinessApplication> getBApps() {
		// Lazily created so JAXB and callers share one live list; no setter exists.
		if (bApps == null) {
			bApps = new ArrayList<BusinessApplication>();
		}
		return this.bApps;
	}

}
