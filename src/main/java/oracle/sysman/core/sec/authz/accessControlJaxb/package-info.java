/**
 * Qualified form places every element bound by this package's classes, nested ones included, in
 * the EMAccessControl namespace.
 */
@XmlSchema(namespace = "http://www.oracle.com/EnterpriseGridControl/EMAccessControl", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.sysman.core.sec.authz.accessControlJaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
