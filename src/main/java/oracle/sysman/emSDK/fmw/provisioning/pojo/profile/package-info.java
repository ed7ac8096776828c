/**
 * Binds this package's JAXB types to one XML namespace, with namespace-qualified element names.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/mw/profile", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.sysman.emSDK.fmw.provisioning.pojo.profile;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
