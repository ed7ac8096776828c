/**
 * Gives this package's types the service namespace by default and qualifies their local elements
 * with it.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/oxp/service/v2", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.security.types;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
