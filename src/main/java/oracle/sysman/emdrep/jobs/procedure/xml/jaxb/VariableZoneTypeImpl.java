/*
 * Maps a variable zone element to three child elements held in fixed slots: displayName at 0,
 * description at 1 and variables at 2. Setters store a given node in its slot through setElement.
 * Getters pass a fresh wrapper tied to this node's owner document to getElement, together with the
 * same name and slot. populateNodeArray fills the slots from the children of a parsed element, and
 * the order of names in _VariableZoneType matches these indices.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class VariableZoneTypeImpl extends BaseTypeImpl   implements VariableZoneType {


	public VariableZoneTypeImpl () {
		super();
	}

	public VariableZoneTypeImpl (XMLDocument ownerDoc) {
		super("VariableZoneType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
	}

	public VariableZoneTypeImpl (String localName, String ns, XMLDocument ownerDoc) {
		super(localName, ns, ownerDoc);
	}

	public VariableZoneTypeImpl (XMLElement node) {
		super(node);
	}

/**
 *
 * Accessor for:DisplayName
*/
	public void setDisplayName( NLSedElementType value) {
		// The value is cast to JaxbNode, so anything that is not a JaxbNode subclass fails here
		// with a ClassCastException.
		super.setElement("displayName", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 0 );
	}

	public NLSedElementType getDisplayName( ) {
		NLSedElementTypeImpl obj = new NLSedElementTypeImpl(getOwnerDocument());
		return (NLSedElementType)super.getElement("displayName", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", obj, 0);

	}


/**
 *
 * Accessor for:Description
*/
	public void setDescription( NLSedElementType value) {
		super.setElement("description", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 1 );
	}

	public NLSedElementType getDescription( ) {
		NLSedElementTypeImpl obj = new NLSedElementTypeImpl(getOwnerDocument());
		// Slot 1 is shared with setDescription and the description branch of populateNodeArray.
		return (NLSedElementType)super.getElement("description", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", obj, 1);

	}


/**
 *
 * Accessor for:Variables
*/
	public void setVariables( VariableRefGroupType value) {
		super.setElement("variables", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 2 );
	}

	public VariableRefGroupType getVariables( ) {
		VariableRefGroupTypeImpl obj = new VariableRefGroupTypeImpl(getOwnerDocument());
		return (VariableRefGroupType)super.getElement("variables", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", obj, 2);

	}


	public void populateNodeArray( XMLNode node) {
		XMLNode n1= (XMLNode)node.getFirstChild();

		for(int i=0; null != n1;i++) {
			String name  = n1.getLocalName();
			String namespace;
			if ( (namespace = n1.getNamespaceURI()) == null) {
				namespace="";
			}

			if(name == null) {

				n1 = (XMLNode)n1.getNextSibling();
				continue;
 			}

			// Each name test stands alone, so a later child with the same name is passed to the
			// same slot after an earlier one.
			if (name != null && name.equals("displayName")&& namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2")) {
				super.setNodeArrayValue(0, n1);
			}

			if (name != null && name.equals("description")&& namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2")) {
				super.setNodeArrayValue(1, n1);
			}

			if (name != null && name.equals("variables")&& namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2")) {
				super.setNodeArrayValue(2, n1);
			}
			n1 = (XMLNode)n1.getNextSibling();

		}
		super.populateNodeArray(node);
	}
	/**
	 * Child names listed in the same order as the slot indices 0, 1 and 2 used by the accessors
	 * and populateNodeArray.
	 */
	protected static final Object[] _VariableZoneType = new Object[] {
	"displayName",
	"description",
	"variables"
	};

	protected Object[] getSchemaObject( ) {

		return _VariableZoneType;
	}
}
