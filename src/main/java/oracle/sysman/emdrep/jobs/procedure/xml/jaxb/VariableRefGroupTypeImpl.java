/*
 * Binds an element holding a list of varRef children, each kept as plain text rather than as a
 * node wrapper. populateNodeArray collects every varRef child in the provisioningAdvisorXML 11.2
 * namespace into slot 0, which getVarRef reads back as a List. createJaxbNode converts each such
 * child to a java.lang.String from its text through the superclass simple-type factory.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class VariableRefGroupTypeImpl extends JaxbNode   implements VariableRefGroupType {


	public VariableRefGroupTypeImpl () {
		super();
	}

	public VariableRefGroupTypeImpl (XMLDocument ownerDoc) {
		super("VariableRefGroupType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
	}

	public VariableRefGroupTypeImpl (String localName, String ns, XMLDocument ownerDoc) {
		super(localName, ns, ownerDoc);
	}

	public VariableRefGroupTypeImpl (XMLElement node) {
		super(node);
	}

/**
 *
 * Accessor for:VarRef
*/
	public List getVarRef( ) {
		return super.getList("varRef", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)this, 0);

	}


  	public Object createJaxbNode(XMLNode args) {
		String name = args.getLocalName();
		String namespace = args.getNamespaceURI();

		if(namespace == null) {
			namespace="";

		}
		if (name.equals("varRef") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2")) {
			// A varRef child yields a String built from its text, not a wrapper object.
			return super.createSimpleType("java.lang.String",args.getText());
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

			// Nodes without a local name are skipped before any name comparison.
			if(name == null) {

				n1 = (XMLNode)n1.getNextSibling();
				continue;
 			}


			// Each matching varRef child is passed in document order to the slot-0 vector.
			if (name != null && name.equals("varRef")&& namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2")) {
				super.setNodeVectorValue( "varRef", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)this, 0, n1);
			}
			n1 = (XMLNode)n1.getNextSibling();

		}
		super.populateNodeArray(node);
	}
	protected static final Object[] _VarRef = new Object[] {
	};

	/**
	 * Schema descriptor returned by getSchemaObject, wrapping the empty _VarRef entry for the
	 * single list slot.
	 */
	protected static final Object[] _VariableRefGroupType = new Object[] {
	VariableRefGroupTypeImpl._VarRef
	};

	protected Object[] getSchemaObject( ) {

		return VariableRefGroupTypeImpl._VariableRefGroupType;
	}
}
