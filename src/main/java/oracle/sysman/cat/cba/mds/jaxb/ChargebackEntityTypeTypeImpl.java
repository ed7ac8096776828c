/*
 * Implements the chargeback entity type binding on top of JaxbNode. Each string property is stored
 * as an unqualified XML attribute: a setter converts the value to its lexical form with
 * JaxbDatatypeConverter before calling setJaxbAttr, and a getter reads the attribute back and
 * parses it. The four child sections take fixed slots 0 to 3 in the order of
 * _ChargebackEntityTypeType. populateNodeArray fills those slots from the parsed children, and the
 * typed getters and setters address the same indices, so all three places must stay aligned.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ChargebackEntityTypeTypeImpl extends JaxbNode
		implements ChargebackEntityTypeType {
	public ChargebackEntityTypeTypeImpl() { }

	public ChargebackEntityTypeTypeImpl(XMLDocument ownerDoc) {
		super("ChargebackEntityType",
				"", ownerDoc);
	}

	public ChargebackEntityTypeTypeImpl(String name, String namespace,
			XMLDocument ownerDoc) {
		super(name, namespace, ownerDoc);
	}

	public ChargebackEntityTypeTypeImpl(XMLElement node) {
		super(node);
	}

	/**
	 * Follows the print-then-setJaxbAttr pattern that the other string setters here share; only
	 * the attribute name differs.
	 */
	public void setDisplayLabel(String value) {
		String lexval = JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("displayLabel", "", lexval);
	}

	/**
	 * Reads the raw attribute text and parses it back to a String; the other string getters have
	 * this same shape.
	 */
	public String getDisplayLabel() {
		String lexval = super.getJaxbAttr("displayLabel", "");
		return JaxbDatatypeConverter.parseString(lexval);
	}

	public void setLabelNlsId(String value) {
		String lexval = JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("labelNlsId", "", lexval);
	}

	public String getLabelNlsId() {
		String lexval = super.getJaxbAttr("labelNlsId", "");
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

	public void setUniversalCpuItem(String value) {
		String lexval = JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("universalCpuItem", "", lexval);
	}

	public String getUniversalCpuItem() {
		String lexval = super.getJaxbAttr("universalCpuItem", "");
		return JaxbDatatypeConverter.parseString(lexval);
	}

	public void setUniversalMemoryItem(String value) {
		String lexval = JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("universalMemoryItem", "", lexval);
	}

	public String getUniversalMemoryItem() {
		String lexval = super.getJaxbAttr("universalMemoryItem", "");
		return JaxbDatatypeConverter.parseString(lexval);
	}

	public void setUptimeItem(String value) {
		String lexval = JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("uptimeItem", "", lexval);
	}

	public String getUptimeItem() {
		String lexval = super.getJaxbAttr("uptimeItem", "");
		return JaxbDatatypeConverter.parseString(lexval);
	}

	public void setDescriptionNlsId(String value) {
		String lexval = JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("descriptionNlsId", "", lexval);
	}

	public String getDescriptionNlsId() {
		String lexval = super.getJaxbAttr("descriptionNlsId", "");
		return JaxbDatatypeConverter.parseString(lexval);
	}

	public void setResourceBundle(String value) {
		String lexval = JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("resourceBundle", "", lexval);
	}

	public String getResourceBundle() {
		String lexval = super.getJaxbAttr("resourceBundle", "");
		return JaxbDatatypeConverter.parseString(lexval);
	}

	public void setMappingEmEntityType(String value) {
		String lexval = JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("mappingEmEntityType", "", lexval);
	}

	public String getMappingEmEntityType() {
		String lexval = super.getJaxbAttr("mappingEmEntityType", "");
		return JaxbDatatypeConverter.parseString(lexval);
	}

	public void setDefaultUsageMode(String value) {
		String lexval = JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("defaultUsageMode", "", lexval);
	}

	public String getDefaultUsageMode() {
		String lexval = super.getJaxbAttr("defaultUsageMode", "");
		return JaxbDatatypeConverter.parseString(lexval);
	}

	public void setName(String value) {
		String lexval = JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("name", "", lexval);
	}

	public String getName() {
		String lexval = super.getJaxbAttr("name", "");
		return JaxbDatatypeConverter.parseString(lexval);
	}

	public void setUniversalStorageItem(String value) {
		String lexval = JaxbDatatypeConverter.printString(value);
		super.setJaxbAttr("universalStorageItem", "", lexval);
	}

	public String getUniversalStorageItem() {
		String lexval = super.getJaxbAttr("universalStorageItem", "");
		return JaxbDatatypeConverter.parseString(lexval);
	}

	/**
	 * Category is converted as anySimpleType rather than string, unlike the other attributes.
	 */
	public void setCategory(String value) {
		String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
		super.setJaxbAttr("category", "", lexval);
	}

	public String getCategory() {
		String lexval = super.getJaxbAttr("category", "");
		String value = JaxbDatatypeConverter.parseAnySimpleType(lexval);
		// A null parse result is replaced by "Others", so this getter never returns null, whatever
		// setCategory stored.
		return value == null ? "Others" : value;
	}

	/**
	 * The cast requires a JaxbNode implementation such as ChargeItemsTypeImpl, or a
	 * ClassCastException follows. Slot 0 matches the ChargeItems entry in the schema array.
	 */
	public void setChargeItems(ChargeItemsType value) {
		super.setElement("ChargeItems",
				"",
				(JaxbNode) value, 0);
	}

	public ChargeItemsType getChargeItems() {
		// Every call builds a new ChargeItemsTypeImpl bound to this node's owner document and
		// passes it to getElement with slot 0.
		ChargeItemsTypeImpl obj = new ChargeItemsTypeImpl(this.getOwnerDocument());
		return (ChargeItemsType) super.getElement("ChargeItems",
				"", obj, 0);
	}

	/**
	 * Slot 1 holds ChargeTemplates, matching its position in _ChargebackEntityTypeType and in
	 * populateNodeArray.
	 */
	public void setChargeTemplates(ChargeTemplatesType value) {
		super.setElement("ChargeTemplates",
				"",
				(JaxbNode) value, 1);
	}

	public ChargeTemplatesType getChargeTemplates() {
		// As in getChargeItems, each call creates a fresh holder in the owner document and reads
		// slot 1.
		ChargeTemplatesTypeImpl obj = new ChargeTemplatesTypeImpl(this.getOwnerDocument());
		return (ChargeTemplatesType) super.getElement("ChargeTemplates",
				"", obj, 1);
	}

	/**
	 * UsageModes takes slot 2.
	 */
	public void setUsageModes(UsageModesType value) {
		super.setElement("UsageModes",
				"",
				(JaxbNode) value, 2);
	}

	public UsageModesType getUsageModes() {
		UsageModesTypeImpl obj = new UsageModesTypeImpl(this.getOwnerDocument());
		return (UsageModesType) super.getElement("UsageModes",
				"", obj, 2);
	}

	/**
	 * TypeProperties takes the last slot, 3.
	 */
	public void setTypeProperties(TypePropertiesType value) {
		super.setElement("TypeProperties",
				"",
				(JaxbNode) value, 3);
	}

	public TypePropertiesType getTypeProperties() {
		TypePropertiesTypeImpl obj = new TypePropertiesTypeImpl(this.getOwnerDocument());
		return (TypePropertiesType) super.getElement("TypeProperties",
				"", obj, 3);
	}

	/**
	 * Scans the direct children once and records each unqualified ChargeItems, ChargeTemplates,
	 * UsageModes or TypeProperties element in its slot. A repeated child name makes a second
	 * setNodeArrayValue call on the same slot. The superclass runs its own population last.
	 */
	public void populateNodeArray(XMLNode node) {
		XMLNode n = (XMLNode) node.getFirstChild();
		int i = 0;
		while (n != null) {
			String name = n.getLocalName();
			String namespace = n.getNamespaceURI();

			// Nodes with no local name, such as text or comments, are skipped.
			if (name == null) {
				n = (XMLNode) n.getNextSibling();
				i++;
				continue;
			}

			// No namespace URI counts as the empty namespace, which is the only one these elements
			// match.
			if (namespace == null)
				namespace = "";

			if (name != null && 
				name.equals("ChargeItems") && 
				namespace.equals("")) {
				super.setNodeArrayValue(0, n);
			}

			if (name != null && 
				name.equals("ChargeTemplates") && 
				namespace.equals("")) {
				super.setNodeArrayValue(1, n);
			}

			if (name != null && 
				name.equals("UsageModes") && 
				namespace.equals("")) {
				super.setNodeArrayValue(2, n);
			}

			if (name != null && 
				name.equals("TypeProperties") && 
				namespace.equals("")) {
				super.setNodeArrayValue(3, n);
			}
			n = (XMLNode) n.getNextSibling();
			i++;
		}


		// Runs only after the local scan, so the superclass sees the node with the four slots
		// already set.
		super.populateNodeArray(node);
	}

	/**
	 * Child element names by slot index. Positions 0 to 3 here must equal the indices used by
	 * setElement, getElement and setNodeArrayValue.
	 */
	protected static final Object[] _ChargebackEntityTypeType = {
		"ChargeItems",
		"ChargeTemplates",
		"UsageModes",
		"TypeProperties"
	};

	protected Object[] getSchemaObject() {
		return _ChargebackEntityTypeType;
	}

}
