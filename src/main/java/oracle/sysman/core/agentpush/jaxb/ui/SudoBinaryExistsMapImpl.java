/*
 * Element class for sudoBinaryExistsMap that adds only constructors on top of
 * SudoBinaryExistsMapTypeImpl.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class SudoBinaryExistsMapImpl extends SudoBinaryExistsMapTypeImpl implements SudoBinaryExistsMap 
{


    public SudoBinaryExistsMapImpl()
    {
    }


    /**
     * Builds a new sudoBinaryExistsMap element in the agentpush namespace for the given owner
     * document.
     */
    public SudoBinaryExistsMapImpl(XMLDocument ownerDoc)
    {
        super("sudoBinaryExistsMap",
             "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
    }

    public SudoBinaryExistsMapImpl(String name, String namespace,XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public SudoBinaryExistsMapImpl(XMLElement node)
    {
        super(node);
    }

}
