/**
 * Qualified form places every element bound by this package's classes, nested ones included, in
 * the RoleManager namespace.
 */
@XmlSchema(namespace = "http://www.oracle.com/EnterpriseGridControl/RoleManager", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.sysman.core.sec.authz.oobRoleJaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
