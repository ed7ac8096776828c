/*
 * Binds Group content to a DOM element. The name and displayName attributes are converted as
 * anySimpleType strings through JaxbDatatypeConverter, while ComponentID children form a repeating
 * list held in slot 0. This object is passed to getList and setNodeVectorValue, and createJaxbNode
 * is the callback that wraps each matching child as a ComponentIDTypeImpl.
 */
package oracle.sysman.emas.sdk.picFramework.configBinding;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class GroupTypeImpl extends JaxbNode implements GroupType {
	/**
	 * Constructor
	 */
	public GroupTypeImpl () {
	}

	/**
	  * Constructor
	  */
	public GroupTypeImpl (XMLDocument ownerDoc) {
		super("Group", "", ownerDoc);
	}

	/**
	  * Constructor
	  */
	public GroupTypeImpl(String ln, String ns, XMLDocument ownerDoc) {
		super(ln, ns, ownerDoc);
	}

	/**
	  * Constructor for JAXB
	  */
	public GroupTypeImpl (XMLElement node) {
		super (node);
	}

	// name
	public void setName (String name) {
		// The value is turned into its lexical form, then stored as the name attribute in the
		// empty namespace.
		String lexval = JaxbDatatypeConverter.printAnySimpleType(name);
		super.setJaxbAttr("name",
		                  "",
		                  lexval);
	}

	// name
	public String getName () {
		String lexval = super.getJaxbAttr("name",
		                                  "");
		// The raw attribute text is parsed back through the same simple-type converter used by
		// setName.
		return JaxbDatatypeConverter.parseAnySimpleType(lexval);
	}

	// displayName
	public void setDisplayName (String displayName) {
		// Same conversion as setName, stored in the displayName attribute.
		String lexval = JaxbDatatypeConverter.printAnySimpleType(displayName);
		super.setJaxbAttr("displayName",
		                  "",
		                  lexval);
	}

	// displayName
	public String getDisplayName () {
		String lexval = super.getJaxbAttr("displayName",
		                                  "");
		return JaxbDatatypeConverter.parseAnySimpleType(lexval);
	}

	// ComponentID
	/**
	 *  Returns a list of ComponentIDTypeImpl
	 */
	public List getComponentID () {
		// Passes this object so that createJaxbNode builds the list items; slot 0 matches the
		// single entry in _GroupType.
		return super.getList("ComponentID",
		                     "",
		                     this,
		                     0);
	}

	// This implements a callback we receive from our parent
	public Object  createJaxbNode (XMLNode node) {
		String ln = node.getLocalName ();
		String ns = node.getNamespaceURI ();
		// A missing namespace is treated as empty, so unqualified ComponentID elements match.
		if (ns == null) ns = "";
		if (ln.equals("ComponentID") &&
		    ns.equals("")) {
			// Wraps the existing DOM element itself rather than building a new node in the owner
			// document.
			ComponentIDTypeImpl obj = new ComponentIDTypeImpl((XMLElement)node);
			return obj;
		}

		// Any other child yields null, so only ComponentID elements become list items.
		return null;
	}

	// Fill array of nodes
	public void populateNodeArray (XMLNode node) {
		XMLNode n = (XMLNode)node.getFirstChild ();
		int idx = 0;

		while (n != null) {
			String ln = n.getLocalName ();
			String ns = n.getNamespaceURI ();

			// Text and comment nodes have no local name and are stepped over.
			if (ln == null) {
				// text nodes or comment nodes
				n = (XMLNode)n.getNextSibling ();
				idx++;
				continue;
			}

			if (ns == null) ns = "";


			if (ln != null &&
				ln.equals("ComponentID") &&
				ns.equals("")) {
				// Each ComponentID child in the empty namespace goes into the vector at slot 0,
				// with this object supplied to create its wrapper.
				super.setNodeVectorValue("ComponentID",
				                         "",
				                         this,
				                         0,
				                         n);
			}

			n = (XMLNode)n.getNextSibling ();
			idx++;
		} // while

		// Base population runs after every ComponentID child has been handed over.
		super.populateNodeArray (node);

   	}

	/**
	 * Empty entry standing for the ComponentID list.
	 */
	static final Object[] _ComponentID = new Object[] {};

	/**
	 * A single entry, so the ComponentID list sits at slot 0.
	 */
	static final Object[] _GroupType = new Object[] {_ComponentID};

	protected Object[] getSchemaObject() {
		return _GroupType;
	}
}
