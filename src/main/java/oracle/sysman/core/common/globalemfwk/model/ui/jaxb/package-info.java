/**
 * Places this package's JAXB-mapped XML elements in one namespace and requires them to be
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://www.oracle.com/EnterpriseCloudControl/GlobalEMRegionIntegration", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.sysman.core.common.globalemfwk.model.ui.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
