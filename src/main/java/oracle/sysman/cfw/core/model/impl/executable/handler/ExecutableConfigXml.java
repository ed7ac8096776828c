/*
 * JAXB binding for a ConfigXml root element whose repeated Element children unmarshal into the
 * elements list. With field access, JAXB reads and writes the field directly rather than going
 * through these accessors.
 */
package oracle.sysman.cfw.core.model.impl.executable.handler;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.core.model.impl.executable.ConfigXmlElement;

@XmlRootElement(name = "ConfigXml")
@XmlAccessorType(XmlAccessType.FIELD)
public class ExecutableConfigXml {

	@XmlElement(name = "Element")
	private List<ConfigXmlElement> elements = null;

	public void setElements(List<ConfigXmlElement> elements) {
		this.elements = elements;
	}

	public List<ConfigXmlElement> getElements() {
		return this.elements;
	}
}
