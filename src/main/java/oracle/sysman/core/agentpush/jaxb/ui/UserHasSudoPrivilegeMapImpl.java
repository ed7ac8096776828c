/*
 * Concrete element class for userHasSudoPrivilegeMap that adds no behaviour to its type base. Its
 * constructors only pick the element name and namespace, or wrap a node that has already been
 * parsed.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class UserHasSudoPrivilegeMapImpl extends UserHasSudoPrivilegeMapTypeImpl implements UserHasSudoPrivilegeMap {
    public UserHasSudoPrivilegeMapImpl() {
    }

    public UserHasSudoPrivilegeMapImpl(XMLDocument ownerDoc) {
        super("userHasSudoPrivilegeMap", "http://www.oracle.com/EnterpriseGridControl/agentpush",
              ownerDoc);
    }

    public UserHasSudoPrivilegeMapImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }
    public UserHasSudoPrivilegeMapImpl(XMLElement node) {
        super(node);
    }
}
