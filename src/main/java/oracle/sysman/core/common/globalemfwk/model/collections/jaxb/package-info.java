/**
 * Puts every XML element bound by this package's classes into one namespace, including nested
 * local elements.
 */
@XmlSchema(namespace = "http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.sysman.core.common.globalemfwk.model.collections.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
