/*
 * Response wrapper that holds the list of user flows returned for a request.
 */
package oracle.sysman.apm.ruei.ws.types.userflow;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "GetUserFlowResponse", namespace = "http://model.apm.sysman.oracle/types")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(propOrder = { "flows" })
public class GetUserFlowResponse {

	protected List<UserFlow> flows;

	// Builds the list on first call. With no setter, JAXB and callers add to this live list, and
	// an empty list yields no elements.
	public List<UserFlow> getFlows() {
		if (flows == null) {
			flows = new ArrayList<UserFlow>();
		}
		return this.flows;
	}

}
