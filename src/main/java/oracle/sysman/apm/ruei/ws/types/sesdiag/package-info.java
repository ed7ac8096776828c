/**
 * Makes this namespace the JAXB default for this package's mappings that declare no namespace of
 * their own.
 */
@XmlSchema(namespace = "http://model.apm.sysman.oracle/")
package oracle.sysman.apm.ruei.ws.types.sesdiag;

import javax.xml.bind.annotation.XmlSchema;
