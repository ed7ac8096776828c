/*
 * Binds a TypeDefinitions element whose only content is a repeating DictionaryItem child in the
 * Properties namespace, exposed as a list at index 0. populateNodeArray passes each matching
 * parsed child to setNodeVectorValue for that index. createJaxbNode makes each DictionaryItem node
 * an XmlDictionaryItemImpl and leaves every other node to the base class. The schema array holds
 * one entry, the empty _DictionaryItem array, which stands for the single repeating element.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Represents the instance of Java Binding XML Document
 *         for Complex Type TypeDefinitions.
 */
public class XmlTypeDefinitionsImpl extends JaxbNode implements XmlTypeDefinitions
        {
    // XmlTypeDefinitionsImpl constructors
    public XmlTypeDefinitionsImpl()
    {
    }

    public XmlTypeDefinitionsImpl( XMLDocument ownerDoc )
    {
        super( "XmlTypeDefinitions", "http://www.oracle.com/sysman/emgc/Properties", ownerDoc );
    }

    public XmlTypeDefinitionsImpl( String name, String namespace, XMLDocument ownerDoc )
    {
        super( name, namespace, ownerDoc );
    }

    public XmlTypeDefinitionsImpl( XMLElement node )
    {
        super( node );
    }

    // XmlTypeDefinitionsImpl methods
    public List getDictionaryItem()
    {
        // Index 0 is the only entry in _XmlTypeDefinitions, and this instance is passed as the
        // owner of the list.
        return (List) super.getList( "DictionaryItem", "http://www.oracle.com/sysman/emgc/Properties", this, 0 );

    }


    public Object createJaxbNode( XMLNode node )
    {
        String name = (String) node.getLocalName();
        String namespace = (String) node.getNamespaceURI();
        if( namespace == null )
            namespace = "";
        Object obj;

        // Name and namespace must both match. An unqualified DictionaryItem falls through to the
        // base because its null namespace was mapped to an empty string above.
        if( name.equals( "DictionaryItem" )  && namespace.equals( "http://www.oracle.com/sysman/emgc/Properties" )  )
        {
            obj = new XmlDictionaryItemImpl( (XMLElement) node );
            return obj;
        }


        return super.createJaxbNode( node );
    }

    public void populateNodeArray( XMLNode node )
    {
        XMLNode n = (XMLNode) node.getFirstChild();
        int i = 0;
        while( n != null )
        {
            String name = (String) n.getLocalName();
            String namespace = (String) n.getNamespaceURI();
            // Nodes with no local name are skipped, so the comparisons below only see named
            // children.
            if( name == null )
            {
                n = (XMLNode) n.getNextSibling();
                i++;
                continue;
            }

            if( namespace == null )
                namespace = "";

            if( name != null && name.equals( "DictionaryItem" )  && namespace.equals( "http://www.oracle.com/sysman/emgc/Properties" )  )
                super.setNodeVectorValue( "DictionaryItem","http://www.oracle.com/sysman/emgc/Properties",this, 0, n );

            n = (XMLNode) n.getNextSibling();
            i++;
        }

        super.populateNodeArray( node );
    }


   // XmlTypeDefinitionsImpl variable
    // _DictionaryItem stores the schema order of elements in java bindings.
    protected static final Object[] _DictionaryItem = new Object[]
        {
    };
    // XmlTypeDefinitionsImpl variable
    // _XmlTypeDefinitions stores the schema order of elements in java bindings.
    protected static final Object[] _XmlTypeDefinitions = new Object[]
        {_DictionaryItem
    };

    protected Object[] getSchemaObject()
    {
        return _XmlTypeDefinitions;

    }
}
