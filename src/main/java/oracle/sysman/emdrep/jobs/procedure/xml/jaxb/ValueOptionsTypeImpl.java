/*
 * Binds an element in the provisioningAdvisorXML 11.2 namespace to a list of valueOption children.
 * When a node is loaded, populateNodeArray walks its direct children and records each matching
 * valueOption into slot 0, the same slot getValueOption reads. createJaxbNode turns such a child
 * into a ValueOptionTypeImpl wrapper and passes any other name to the superclass.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ValueOptionsTypeImpl extends JaxbNode   implements ValueOptionsType {


	public ValueOptionsTypeImpl () {
		super();
	}

	public ValueOptionsTypeImpl (XMLDocument ownerDoc) {
		super("ValueOptionsType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
	}

	public ValueOptionsTypeImpl (String localName, String ns, XMLDocument ownerDoc) {
		super(localName, ns, ownerDoc);
	}

	public ValueOptionsTypeImpl (XMLElement node) {
		super(node);
	}

/**
 *
 * Accessor for:ValueOption
*/
	public List getValueOption( ) {
		// Reads slot 0, which populateNodeArray fills, so both places must keep the same name,
		// namespace and index.
		return super.getList("valueOption", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)this, 0);

	}


  	public Object createJaxbNode(XMLNode args) {
		String name = args.getLocalName();
		String namespace = args.getNamespaceURI();

		// A child without a namespace gets an empty string, so the comparison below fails to match
		// instead of throwing.
		if(namespace == null) {
			namespace="";

		}
		if (name.equals("valueOption") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2")) {
			ValueOptionTypeImpl obj = new ValueOptionTypeImpl((XMLElement) args);
			return obj;
		}
		else {
			return super.createJaxbNode ( args);
		}


	}

	public void populateNodeArray( XMLNode node) {
		XMLNode n1= (XMLNode)node.getFirstChild();

		for(int i=0; null != n1;i++) {
			String name  = n1.getLocalName();
			String namespace;
			if ( (namespace = n1.getNamespaceURI()) == null) {
				namespace="";
			}

			// Children with no local name, such as text nodes, are stepped over.
			if(name == null) {

				n1 = (XMLNode)n1.getNextSibling();
				continue;
 			}


			if (name != null && name.equals("valueOption")&& namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2")) {
				super.setNodeVectorValue( "valueOption", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)this, 0, n1);
			}
			n1 = (XMLNode)n1.getNextSibling();

		}
		// This class records its own children before the superclass handles the same node.
		super.populateNodeArray(node);
	}
	protected static final Object[] _ValueOption = new Object[] {
	};

	/**
	 * Schema descriptor returned by getSchemaObject, wrapping the empty _ValueOption entry for the
	 * single list slot.
	 */
	protected static final Object[] _ValueOptionsType = new Object[] {
	ValueOptionsTypeImpl._ValueOption
	};

	protected Object[] getSchemaObject( ) {

		return ValueOptionsTypeImpl._ValueOptionsType;
	}
}
