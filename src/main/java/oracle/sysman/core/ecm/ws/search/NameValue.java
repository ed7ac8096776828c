/*
 * One result cell. JAXB writes the name as an attribute and the value as the element's text
 * content, through the annotated getters.
 */
package oracle.sysman.core.ecm.ws.search;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

public class NameValue {
	private String name;
	private String value;
	public void setName(String name) {
		this.name = name;
	}
	@XmlAttribute(namespace = "")
	public String getName() {
		return name;
	}
	public void setValue(String value) {
		this.value = value;
	}
	@XmlValue
	public String getValue() {
		return value;
	}
}
