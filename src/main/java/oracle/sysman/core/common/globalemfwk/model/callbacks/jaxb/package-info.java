/**
 * Binds the package's JAXB classes to the GlobalEMCallbacks schema namespace and requires local
 * elements to be namespace-qualified.
 */
@XmlSchema(namespace = "http://www.oracle.com/EnterpriseCloudControl/GlobalEMCallbacks", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.sysman.core.common.globalemfwk.model.callbacks.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
