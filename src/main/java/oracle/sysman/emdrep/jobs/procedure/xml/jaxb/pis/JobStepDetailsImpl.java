/*
 * Binds a job step element to Java with five text fields held through the JaxbNode base. Each
 * setter prints its string and stores it with setJaxbElement under the child name, the schema
 * namespace and a slot from 0 to 4. Each getter reads that slot back through parseString.
 * populateNodeArray maps an existing element's children onto the same slots, whose order
 * _JobStepDetails fixes. JobDetailsImpl.createJaxbNode builds instances from jobStep elements
 * through the XMLElement constructor.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.pis;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class JobStepDetailsImpl extends JaxbNode implements JobStepDetails {
    public JobStepDetailsImpl() { super(); }

    public JobStepDetailsImpl(XMLDocument ownerDoc) {
	// The default element name here is jobStepDetails, while items read under JobDetails come from
	// jobStep elements wrapped by the XMLElement constructor.
	super("jobStepDetails", "http://www.oracle.com/paf/provisioningAdvisorXML", ownerDoc);
    }

    public JobStepDetailsImpl(String name, String namespace, XMLDocument ownerDoc) {
	super(name, namespace, ownerDoc);
    }

    public JobStepDetailsImpl(XMLElement node) {
	super(node);
    }

    /**
     * Slot numbers run name 0, command 1, status 2, output 3, error 4, and they must match both
     * populateNodeArray and _JobStepDetails.
     */
    public void setName (String value) {
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("name", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 0);
    }

    public String getName () {
	String lexval;

	lexval = super.getJaxbElement("name", "http://www.oracle.com/paf/provisioningAdvisorXML", 0);
	return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setCommand (String value) {
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("command", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 1);
    }

    public String getCommand () {
	String lexval;

	lexval = super.getJaxbElement("command", "http://www.oracle.com/paf/provisioningAdvisorXML", 1);
	return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setStatus (String value) {
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("status", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 2);
    }

    public String getStatus () {
	String lexval;

	lexval = super.getJaxbElement("status", "http://www.oracle.com/paf/provisioningAdvisorXML", 2);
	return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setOutput (String value) {
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("output", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 3);
    }

    public String getOutput () {
	String lexval;

	lexval = super.getJaxbElement("output", "http://www.oracle.com/paf/provisioningAdvisorXML", 3);
	return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setError (String value) {
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("error", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 4);
    }

    public String getError () {
	String lexval;

	lexval = super.getJaxbElement("error", "http://www.oracle.com/paf/provisioningAdvisorXML", 4);
	return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * Walks the direct children in order, skips nodes with no local name and treats a missing
     * namespace as empty. It records each of the five known elements in its slot and ignores other
     * children, then lets the base pass run.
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

	    if (name != null && name.equals("name") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML")) {
		super.setNodeArrayValue(0, n);
	    }

	    if (name != null && name.equals("command") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML")) {
		super.setNodeArrayValue(1, n);
	    }

	    if (name != null && name.equals("status") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML")) {
		super.setNodeArrayValue(2, n);
	    }

	    if (name != null && name.equals("output") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML")) {
		super.setNodeArrayValue(3, n);
	    }

	    if (name != null && name.equals("error") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML")) {
		super.setNodeArrayValue(4, n);
	    }

	    n = (XMLNode)n.getNextSibling(); i++;
	}
	super.populateNodeArray(node);
    }

    /**
     * Position k names the child stored in slot k; reordering it without the indices above would
     * mismatch reads and writes.
     */
    protected static final Object[] _JobStepDetails = new Object[] {
	"name",
	"command",
	"status",
	"output",
	"error",
    };

    protected Object[] getSchemaObject() {
	return _JobStepDetails;
    }
}
