/*
 * Provides the element binding for PrerequisiteResult, reusing PrerequisiteResultTypeImpl for all
 * content and adding only constructors; the document-only constructor picks PrerequisiteResult in
 * the agentpush namespace as the element name.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class PrerequisiteResultImpl extends oracle.sysman.core.agentpush.jaxb.deploystate.PrerequisiteResultTypeImpl implements oracle.sysman.core.agentpush.jaxb.deploystate.PrerequisiteResult {

    public PrerequisiteResultImpl() {
        super();
    }

    /**
     * Unlike the three-argument form, fixes the element name and namespace.
     */
    public PrerequisiteResultImpl(XMLDocument ownerDoc) {
        super("PrerequisiteResult", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
    }

    public PrerequisiteResultImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public PrerequisiteResultImpl(XMLElement node) {
        super(node);
    }
}
