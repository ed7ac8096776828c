/*
 * Element class for sessionMetadataVo_m. It inherits every accessor and the child-slot mapping
 * from SessionMetadataVoMTypeImpl, and adds only constructors and the Element marker.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class SessionMetadataVoMImpl
        extends SessionMetadataVoMTypeImpl
        implements SessionMetadataVoM
{

    public SessionMetadataVoMImpl()
    {
    }

    /**
     * Uses the same default element name and namespace as SessionMetadataVoMTypeImpl.
     */
    public SessionMetadataVoMImpl(XMLDocument ownerDoc)
    {
        super("sessionMetadataVo_m", "http://www.oracle.com/EnterpriseGridControl/agentpush",
                ownerDoc);
    }

    public SessionMetadataVoMImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public SessionMetadataVoMImpl(XMLElement node)
    {
        super(node);
    }

}
