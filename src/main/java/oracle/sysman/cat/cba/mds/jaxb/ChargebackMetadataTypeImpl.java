/*
 * Binds chargeback metadata on top of JaxbNode, mixing attribute and element storage. Name,
 * description and version are unqualified attributes converted with printString and parseString.
 * ChargebackEntityType children form a list in slot 0: populateNodeArray fills it through
 * setNodeVectorValue, and createJaxbNode wraps each one as a ChargebackEntityTypeTypeImpl. The
 * single EntityCallbacks child sits in slot 1, and the slot order follows _ChargebackMetadataType.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ChargebackMetadataTypeImpl extends JaxbNode
		implements ChargebackMetadataType {
	public ChargebackMetadataTypeImpl() { }

	public ChargebackMetadataTypeImpl(XMLDocument ownerDoc) {
		super("ChargebackMetadata",
				"", ownerDoc);
	}

	public ChargebackMetadataTypeImpl(String name, String namespace,
			XMLDocument ownerDoc) {
		super(name, namespace, ownerDoc);
	}

	public ChargebackMetadataTypeImpl(XMLElement node) {
		super(node);
	}

	public void setName(String value) {
		String lexval = JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("name", "", lexval);
	}

	public String getName() {
		String lexval = super.getJaxbAttr("name", "");
		return JaxbDatatypeConverter.parseString(lexval);
	}

	public void setDescription(String value) {
		String lexval = JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("description", "", lexval);
	}

	public String getDescription() {
		String lexval = super.getJaxbAttr("description", "");
		return JaxbDatatypeConverter.parseString(lexval);
	}

	public void setVersion(String value) {
		String lexval = JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("version", "", lexval);
	}

	public String getVersion() {
		String lexval = super.getJaxbAttr("version", "");
		return JaxbDatatypeConverter.parseString(lexval);
	}

	/**
	 * Returns the slot-0 list that populateNodeArray fills one ChargebackEntityType element at a
	 * time.
	 */
	public List getChargebackEntityType() {
		return super.getList("ChargebackEntityType", "", this, 0);
	}

	public void setEntityCallbacks(EntityCallbacksType value) {
		super.setElement("EntityCallbacks",
				"",
				(JaxbNode) value, 1);
	}

	public EntityCallbacksType getEntityCallbacks() {
		// Each call builds a fresh EntityCallbacksTypeImpl in the owner document and passes it to
		// getElement with slot 1.
		EntityCallbacksTypeImpl obj = new EntityCallbacksTypeImpl(this.getOwnerDocument());
		return (EntityCallbacksType) super.getElement("EntityCallbacks",
				"", obj, 1);
	}

	/**
	 * Unqualified ChargebackEntityType elements become ChargebackEntityTypeTypeImpl objects; any
	 * other node falls back to the superclass.
	 */
	public Object createJaxbNode(XMLNode node) {
		String name = node.getLocalName();
		String namespace = node.getNamespaceURI();
		if (namespace == null)
			namespace = "";

		if (name.equals("ChargebackEntityType") && 
			namespace.equals("")) {
			ChargebackEntityTypeTypeImpl obj;
			obj = new ChargebackEntityTypeTypeImpl((XMLElement) node);
			return obj;
		}

		return super.createJaxbNode(node);
	}

	public void populateNodeArray(XMLNode node) {
		XMLNode n = (XMLNode) node.getFirstChild();
		int i = 0;
		while (n != null) {
			String name = n.getLocalName();
			String namespace = n.getNamespaceURI();

			if (name == null) {
				n = (XMLNode) n.getNextSibling();
				i++;
				continue;
			}

			if (namespace == null)
				namespace = "";

			if (name != null && 
				name.equals("ChargebackEntityType") && 
				namespace.equals("")) {
				// List slots go through setNodeVectorValue with the element name, while single
				// slots such as EntityCallbacks below go through setNodeArrayValue with only the
				// index.
				super.setNodeVectorValue("ChargebackEntityType",
						"", this, 0, n);
			}

			if (name != null && 
				name.equals("EntityCallbacks") && 
				namespace.equals("")) {
				super.setNodeArrayValue(1, n);
			}
			n = (XMLNode) n.getNextSibling();
			i++;
		}


		super.populateNodeArray(node);
	}

	/**
	 * Slot 0 is described by an empty array for the list of entity types, while the single
	 * EntityCallbacks slot is given by its element name.
	 */
	protected static final Object[] _ChargebackEntityType = new Object[0];

	protected static final Object[] _ChargebackMetadataType = {
		_ChargebackEntityType,
		"EntityCallbacks"
	};

	protected Object[] getSchemaObject() {
		return _ChargebackMetadataType;
	}

}
