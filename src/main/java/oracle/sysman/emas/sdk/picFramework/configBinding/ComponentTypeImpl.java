/*
 * Binds Component content to a DOM element and keeps its four children in fixed slots. The slot
 * index a getter or setter passes, the name's position in _ComponentType and the index set in
 * populateNodeArray must agree: ComponentID 0, DisplayName 1, IntegrationClass 2,
 * ComponentCategory 3. Each setter casts its argument to JaxbNode and passes it to setElement;
 * each getter builds a fresh typed node in this node's owner document, passes it to getElement
 * with the same name and slot, and casts the result back to the interface.
 */
package oracle.sysman.emas.sdk.picFramework.configBinding;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ComponentTypeImpl extends JaxbNode implements ComponentType {
	/**
	 * Constructor
	 */
	public ComponentTypeImpl () {
	}

	/**
	  * Constructor
	  */
	public ComponentTypeImpl (XMLDocument ownerDoc) {
		super("Component", "", ownerDoc);
	}

	/**
	  * Constructor
	  */
	public ComponentTypeImpl(String ln, String ns, XMLDocument ownerDoc) {
		super(ln, ns, ownerDoc);
	}

	/**
	  * Constructor for JAXB
	  */
	public ComponentTypeImpl (XMLElement node) {
		super (node);
	}

	// ComponentID
	public void setComponentID (ComponentIDType ComponentID) {
		// The argument must be a JaxbNode subclass, such as ComponentIDTypeImpl, or the cast
		// throws ClassCastException; a null argument passes the cast unchanged.
		super.setElement("ComponentID",
		                 "",
		                 (JaxbNode)ComponentID,
		                 0);
	}

	// ComponentID
	public ComponentIDType getComponentID () {
		// A new ComponentIDTypeImpl in the same owner document is handed to getElement together
		// with the name and slot 0.
		ComponentIDTypeImpl obj = new ComponentIDTypeImpl(this.getOwnerDocument());
		return (ComponentIDType)super.getElement("ComponentID",
		                                         "",
		                                         obj,
		                                         0);
	}

	// DisplayName
	public void setDisplayName (DisplayNameType DisplayName) {
		// Slot 1, the second name in _ComponentType.
		super.setElement("DisplayName",
		                 "",
		                 (JaxbNode)DisplayName,
		                 1);
	}

	// DisplayName
	public DisplayNameType getDisplayName () {
		// Fresh DisplayNameTypeImpl in this node's owner document, paired with slot 1.
		DisplayNameTypeImpl obj = new DisplayNameTypeImpl(this.getOwnerDocument());
		return (DisplayNameType)super.getElement("DisplayName",
		                                         "",
		                                         obj,
		                                         1);
	}

	// IntegrationClass
	public void setIntegrationClass (IntegrationClassType IntegrationClass) {
		// Slot 2, the third name in _ComponentType.
		super.setElement("IntegrationClass",
		                 "",
		                 (JaxbNode)IntegrationClass,
		                 2);
	}

	// IntegrationClass
	public IntegrationClassType getIntegrationClass () {
		// Fresh IntegrationClassTypeImpl in the owner document, paired with slot 2.
		IntegrationClassTypeImpl obj = new IntegrationClassTypeImpl(this.getOwnerDocument());
		return (IntegrationClassType)super.getElement("IntegrationClass",
		                                              "",
		                                              obj,
		                                              2);
	}

	// ComponentCategory
	public void setComponentCategory (ComponentCategoryType ComponentCategory) {
		// Slot 3, the last name in _ComponentType.
		super.setElement("ComponentCategory",
		                 "",
		                 (JaxbNode)ComponentCategory,
		                 3);
	}

	// ComponentCategory
	public ComponentCategoryType getComponentCategory () {
		// Fresh ComponentCategoryTypeImpl in the owner document, paired with slot 3.
		ComponentCategoryTypeImpl obj = new ComponentCategoryTypeImpl(this.getOwnerDocument());
		return (ComponentCategoryType)super.getElement("ComponentCategory",
		                                               "",
		                                               obj,
		                                               3);
	}

	// Fill array of nodes
	public void populateNodeArray (XMLNode node) {
		// Walks the direct children in document order, putting each recognised element into its
		// slot.
		XMLNode n = (XMLNode)node.getFirstChild ();
		int idx = 0;

		while (n != null) {
			String ln = n.getLocalName ();
			String ns = n.getNamespaceURI ();

			// Text and comment nodes have no local name, so they are stepped over.
			if (ln == null) {
				// text nodes or comment nodes
				n = (XMLNode)n.getNextSibling ();
				idx++;
				continue;
			}

			// A missing namespace counts as empty, so unqualified children match the checks below.
			if (ns == null) ns = "";


			// A child matches only by local name with an empty namespace, so a ComponentID in any
			// other namespace is ignored. A later element with the same name overwrites the slot:
			// for children ComponentID, text, ComponentID, slot 0 ends up holding the third child.
			if (ln != null &&
				ln.equals("ComponentID") &&
				ns.equals("")) {
				super.setNodeArrayValue(0, n);
			}

			if (ln != null &&
				ln.equals("DisplayName") &&
				ns.equals("")) {
				super.setNodeArrayValue(1, n);
			}

			if (ln != null &&
				ln.equals("IntegrationClass") &&
				ns.equals("")) {
				super.setNodeArrayValue(2, n);
			}

			if (ln != null &&
				ln.equals("ComponentCategory") &&
				ns.equals("")) {
				super.setNodeArrayValue(3, n);
			}

			n = (XMLNode)n.getNextSibling ();
			idx++;
		} // while

		// Base population runs only after all four slots have been set from the children.
		super.populateNodeArray (node);

   	}

	/**
	 * Name order gives the slot indices: ComponentID 0, DisplayName 1, IntegrationClass 2,
	 * ComponentCategory 3.
	 */
	static final Object[] _ComponentType = new Object[] {"ComponentID", "DisplayName", "IntegrationClass", "ComponentCategory"};

	protected Object[] getSchemaObject() {
		return _ComponentType;
	}
}
