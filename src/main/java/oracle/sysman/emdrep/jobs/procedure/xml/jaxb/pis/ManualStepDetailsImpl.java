/*
 * Binds a manualStepDetails element with one text child, instructions, kept in slot 0 through the
 * JaxbNode base. The setter prints the string and stores it with setJaxbElement; the getter reads
 * slot 0 and parses it back. populateNodeArray finds an instructions child in the schema namespace
 * among an existing element's children and records it in slot 0. _ManualStepDetails lists that
 * name as the schema's only entry.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.pis;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ManualStepDetailsImpl extends JaxbNode implements ManualStepDetails {
    public ManualStepDetailsImpl() { super(); }

    public ManualStepDetailsImpl(XMLDocument ownerDoc) {
	super("manualStepDetails", "http://www.oracle.com/paf/provisioningAdvisorXML", ownerDoc);
    }

    public ManualStepDetailsImpl(String name, String namespace, XMLDocument ownerDoc) {
	super(name, namespace, ownerDoc);
    }

    public ManualStepDetailsImpl(XMLElement node) {
	super(node);
    }

    public void setInstructions (String value) {
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("instructions", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 0);
    }

    public String getInstructions () {
	String lexval;

	lexval = super.getJaxbElement("instructions", "http://www.oracle.com/paf/provisioningAdvisorXML", 0);
	return JaxbDatatypeConverter.parseString(lexval);
    }

    public void populateNodeArray(XMLNode node) {
	int i = 0;
	XMLNode n;

	n = (XMLNode)node.getFirstChild();
	while (n != null) {
	    String name = n.getLocalName();
	    String namespace = n.getNamespaceURI();
	    // Nodes without a local name, such as text, are skipped here, and named elements other
	    // than instructions are ignored below.
	    if (name == null) {
		n = (XMLNode)n.getNextSibling();
		i++;
		continue;
	    }
	    if (namespace == null) namespace = "";

	    if (name != null && name.equals("instructions") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML")) {
		super.setNodeArrayValue(0, n);
	    }

	    n = (XMLNode)n.getNextSibling(); i++;
	}
	super.populateNodeArray(node);
    }

    protected static final Object[] _ManualStepDetails = new Object[] {
	"instructions",
    };

    protected Object[] getSchemaObject() {
	return _ManualStepDetails;
    }
}
