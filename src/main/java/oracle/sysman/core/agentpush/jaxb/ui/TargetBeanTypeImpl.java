/*
 * Element class whose default element name is TargetBeanType, with all property access inherited
 * from TargetBeanTypeTypeImpl.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class TargetBeanTypeImpl extends TargetBeanTypeTypeImpl implements TargetBeanType 
{


    public TargetBeanTypeImpl()
    {
    }


    /**
     * Creates an empty TargetBeanType element in the agentpush namespace, owned by the given
     * document.
     */
    public TargetBeanTypeImpl(XMLDocument ownerDoc)
    {
        super("TargetBeanType",
             "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
    }

    public TargetBeanTypeImpl(String name, String namespace,XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public TargetBeanTypeImpl(XMLElement node)
    {
        super(node);
    }

}
