/*
 * Maps the root element "delete", whose only content is a list of GUIDs. With field access, JAXB
 * reads and fills the guids field directly.
 */
package oracle.sysman.apm.access.iface;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper of the business application GUIDs of the Access service's "delete" message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"guids"
})
@XmlRootElement(name = "delete")
public class Delete {

	@XmlElement(required = true)
	protected List<String> guids;

	public List<String> getGuids() {
		// The list is null until unmarshalling or the first call. Creating it here means callers
		// never get null and can add to the list that gets marshalled.
		if (guids == null) {
			guids = new ArrayList<String>();
		}
		return this.guids;
	}

}
