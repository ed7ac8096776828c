/*
 * Binds a phaseDetails element with two text children, targetName in slot 0 and targetType in slot
 * 1, both read and written through the JaxbNode base. Setters print the string and store it with
 * setJaxbElement; getters read the slot and parse it back. populateNodeArray assigns an existing
 * element's matching children to those slots, and _PhaseDetails fixes the order that the slot
 * numbers follow.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.pis;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class PhaseDetailsImpl extends JaxbNode implements PhaseDetails {
    public PhaseDetailsImpl() { super(); }

    public PhaseDetailsImpl(XMLDocument ownerDoc) {
	super("phaseDetails", "http://www.oracle.com/paf/provisioningAdvisorXML", ownerDoc);
    }

    public PhaseDetailsImpl(String name, String namespace, XMLDocument ownerDoc) {
	super(name, namespace, ownerDoc);
    }

    public PhaseDetailsImpl(XMLElement node) {
	super(node);
    }

    public void setTargetName (String value) {
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("targetName", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 0);
    }

    public String getTargetName () {
	String lexval;

	lexval = super.getJaxbElement("targetName", "http://www.oracle.com/paf/provisioningAdvisorXML", 0);
	return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setTargetType (String value) {
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("targetType", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 1);
    }

    public String getTargetType () {
	String lexval;

	lexval = super.getJaxbElement("targetType", "http://www.oracle.com/paf/provisioningAdvisorXML", 1);
	return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * Only direct children are examined. Nodes lacking a local name are skipped, a null namespace
     * becomes empty, and an element matching neither name is passed over before the base pass
     * runs.
     */
    public void populateNodeArray(XMLNode node) {
	int i = 0;
	XMLNode n;

	n = (XMLNode)node.getFirstChild();
	while (n != null) {
	    String name = n.getLocalName();
	    String namespace = n.getNamespaceURI();
	    if (name == null) {
		n = (XMLNode)n.getNextSibling();
		i++;
		continue;
	    }
	    if (namespace == null) namespace = "";

	    if (name != null && name.equals("targetName") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML")) {
		super.setNodeArrayValue(0, n);
	    }

	    if (name != null && name.equals("targetType") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML")) {
		super.setNodeArrayValue(1, n);
	    }

	    n = (XMLNode)n.getNextSibling(); i++;
	}
	super.populateNodeArray(node);
    }

    /**
     * Entries 0 and 1 correspond to slots 0 and 1 used by the accessors and populateNodeArray.
     */
    protected static final Object[] _PhaseDetails = new Object[] {
	"targetName",
	"targetType",
    };

    protected Object[] getSchemaObject() {
	return _PhaseDetails;
    }
}
