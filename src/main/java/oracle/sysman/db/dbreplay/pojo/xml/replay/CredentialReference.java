/*
 * Points to a stored credential by name and owner, both required. Replay and
 * ClientHostConfiguration use it for each of their credentials.
 */
package oracle.sysman.db.dbreplay.pojo.xml.replay;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "credentialReference", propOrder = { "credName", "credOwner" })
public class CredentialReference {
	@XmlElement(required = true)
	protected String credName;
	@XmlElement(required = true)
	protected String credOwner;

	public String getCredName() {
		return credName;
	}

	public void setCredName(String value) {
		this.credName = value;
	}

	public String getCredOwner() {
		return credOwner;
	}

	public void setCredOwner(String value) {
		this.credOwner = value;
	}

}
