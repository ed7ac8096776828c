/*
 * Concrete element class for UserInputsBean that adds no members. Its ownerDoc-only constructor
 * fixes the element name UserInputsBean in the agentpush namespace.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class UserInputsBeanImpl extends UserInputsBeanTypeImpl implements UserInputsBean {
    public UserInputsBeanImpl() {
    }

    public UserInputsBeanImpl(XMLDocument ownerDoc) {
        super("UserInputsBean", "http://www.oracle.com/EnterpriseGridControl/agentpush",
              ownerDoc);
    }

    public UserInputsBeanImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }
    public UserInputsBeanImpl(XMLElement node) {
        super(node);
    }
}
