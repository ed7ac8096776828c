/*
 * Request payload for fetching user flows, carrying one identifier and a time window as three
 * strings that JAXB writes in the listed order.
 */
package oracle.sysman.apm.ruei.ws.types.userflow;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "GetUserFlow", namespace = "http://model.apm.sysman.oracle/types")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(propOrder = { "emGuid", "periodFrom", "periodTo" })
public class GetUserFlow {

	// required only marks these elements mandatory in the generated schema. No code here checks
	// them, and the period bounds pass through as raw text with no date parsing.
	@XmlElement(required = true)
	protected String emGuid;
	@XmlElement(required = true)
	protected String periodFrom;
	@XmlElement(required = true)
	protected String periodTo;

	public String getEmGuid() {
		return emGuid;
	}

	public void setEmGuid(String value) {
		this.emGuid = value;
	}

	public String getPeriodFrom() {
		return periodFrom;
	}

	public void setPeriodFrom(String value) {
		this.periodFrom = value;
	}

	public String getPeriodTo() {
		return periodTo;
	}

	public void setPeriodTo(String value) {
		this.periodTo = value;
	}

}
