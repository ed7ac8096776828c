/*
 * Wraps an XML element holding variable children as a JaxbNode, built new in an XMLDocument or
 * around an existing element. populateNodeArray records each template-namespace variable child at
 * index 0, getVariable reads that list back, and createJaxbNode maps each child to a Java object.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class VariablesTypeImpl extends JaxbNode implements VariablesType
{
    public VariablesTypeImpl()
    {
    }
    public VariablesTypeImpl( XMLDocument doc )
    {
        // Defaults the element to local name variables in namespace template.
        this( "variables", "template", doc );
    }
    public VariablesTypeImpl
        (
        String n,
        String ns,
        XMLDocument doc
        )
    {
        super( n, ns, doc );
    }
    public VariablesTypeImpl( XMLElement node )
    {
        super( node );
    }
    public List getVariable() {
        return (List)
            super.getList( "", "", this, 0 );
}
    /**
     * A null namespace is treated as empty so the equals tests below cannot throw. Lowercase
     * variable in template becomes a VariableImpl, capitalized Variable with no namespace becomes
     * a simple Object built from its text, and anything else goes to the base class.
     */
    public Object createJaxbNode( XMLNode namedMap ) {
        String localName = namedMap.getLocalName();
        String ns = namedMap.getNamespaceURI();
        if ( ns == null )
            ns = "";
        if ( localName.equals( "variable" )
            && ns.equals( "template" ) )
            return
                new VariableImpl
                ( (XMLElement)
              namedMap
              );
          else if ( localName.equals( "Variable" )
            && ns.equals( "" ) )
            return
                super.createSimpleType
                ( "java.lang.Object",
            namedMap.getText() );
        return super.createJaxbNode( namedMap );
    }
    public void populateNodeArray( XMLNode namedMap )
    {
        int elemNum;
        XMLNode node;
        for ( elemNum = 0, node = (XMLNode) namedMap.getFirstChild();
              node != null;
              ++elemNum, node = (XMLNode) node.getNextSibling() )
        {
            String localName = node.getLocalName();
            String ns = node.getNamespaceURI();
            // Nodes without a local name are skipped before any string test.
            if ( localName == null )
                continue;
            if ( ns == null )
                ns = "";
            if ( localName != null
                && localName.equals( "variable" )
                && ns.equals( "template" ) )
                super.setNodeVectorValue
                    ( "variable", "template", this, 0,
                  node );
        }
        // Base-class handling runs after the variable children are recorded.
        super.populateNodeArray( namedMap );
    }
    protected Object[] getSchemaObject() {
        return _VariablesType;
    }
    protected static final Object[]
        _Variable = new Object[] {
        };
    protected static final Object[]
        _VariablesType = new Object[] {
        _Variable,
        };
}
