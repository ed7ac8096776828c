/**
 * Puts the JAXB-bound types of this package under the access-types XML namespace.
 */
@XmlSchema(namespace = "http://apm.sysman.oracle/access/types")
package oracle.sysman.apm.access.types;

import javax.xml.bind.annotation.XmlSchema;
