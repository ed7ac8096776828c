/*
 * The top-level PREREQUISITETESTS element takes all of its content handling from
 * PREREQUISITETESTSTypeImpl and only fixes the default element name to an unqualified
 * PREREQUISITETESTS.
 */
package oracle.sysman.core.agentpush.jaxb.prereq;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class PREREQUISITETESTSImpl extends PREREQUISITETESTSTypeImpl
    implements PREREQUISITETESTS
{

    public PREREQUISITETESTSImpl()
    {
    }

    public PREREQUISITETESTSImpl(XMLDocument ownerDoc)
    {
        super("PREREQUISITETESTS", "", ownerDoc);
    }

    public PREREQUISITETESTSImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    /**
     * Wraps an existing parsed element as the root object.
     */
    public PREREQUISITETESTSImpl(XMLElement node)
    {
        super(node);
    }

}
