/*
 * Binds a jobDetails XML element to Java and keeps no Java fields of its own: every accessor goes
 * through the JaxbNode base. Each setter converts its string with
 * JaxbDatatypeConverter.printString and passes it to setJaxbElement with the child name, the
 * schema namespace and a slot index. Each getter reads the same slot and returns it through
 * parseString. Slots 0 to 9 line up with positions in the _JobDetails array that getSchemaObject
 * returns, and populateNodeArray fills those same slots from an existing element's children. The
 * repeating jobStep and target children are lists whose items createJaxbNode wraps in typed
 * objects.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.pis;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class JobDetailsImpl extends JaxbNode implements JobDetails {
    public JobDetailsImpl() { super(); }

    /**
     * Creates a new jobDetails element in the schema namespace, owned by ownerDoc;
     * ObjectFactory.createJobDetails uses this form with its shared document.
     */
    public JobDetailsImpl(XMLDocument ownerDoc) {
	super("jobDetails", "http://www.oracle.com/paf/provisioningAdvisorXML", ownerDoc);
    }

    /**
     * Binds the same content model under a caller-chosen element name and namespace.
     */
    public JobDetailsImpl(String name, String namespace, XMLDocument ownerDoc) {
	super(name, namespace, ownerDoc);
    }

    /**
     * Wraps an element that already exists instead of creating a new one.
     */
    public JobDetailsImpl(XMLElement node) {
	super(node);
    }

    /**
     * Slot 0 is the first entry of _JobDetails and the jobID branch of populateNodeArray, so
     * changing this index alone would make the setter, the getter and a parsed document disagree.
     */
    public void setJobID (String value) {
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("jobID", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 0);
    }

    public String getJobID () {
	String lexval;

	lexval = super.getJaxbElement("jobID", "http://www.oracle.com/paf/provisioningAdvisorXML", 0);
	return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * Slots follow schema order: jobExecID 1, jobName 2, jobType 3, jobDescription 4,
     * jobOriginalName 5, jobStatus 6, jobStartTime 7.
     */
    public void setJobExecID (String value) {
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("jobExecID", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 1);
    }

    public String getJobExecID () {
	String lexval;

	lexval = super.getJaxbElement("jobExecID", "http://www.oracle.com/paf/provisioningAdvisorXML", 1);
	return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setJobName (String value) {
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("jobName", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 2);
    }

    public String getJobName () {
	String lexval;

	lexval = super.getJaxbElement("jobName", "http://www.oracle.com/paf/provisioningAdvisorXML", 2);
	return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setJobType (String value) {
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("jobType", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 3);
    }

    public String getJobType () {
	String lexval;

	lexval = super.getJaxbElement("jobType", "http://www.oracle.com/paf/provisioningAdvisorXML", 3);
	return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setJobDescription (String value) {
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("jobDescription", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 4);
    }

    public String getJobDescription () {
	String lexval;

	lexval = super.getJaxbElement("jobDescription", "http://www.oracle.com/paf/provisioningAdvisorXML", 4);
	return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setJobOriginalName (String value) {
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("jobOriginalName", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 5);
    }

    public String getJobOriginalName () {
	String lexval;

	lexval = super.getJaxbElement("jobOriginalName", "http://www.oracle.com/paf/provisioningAdvisorXML", 5);
	return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setJobStatus (String value) {
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("jobStatus", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 6);
    }

    public String getJobStatus () {
	String lexval;

	lexval = super.getJaxbElement("jobStatus", "http://www.oracle.com/paf/provisioningAdvisorXML", 6);
	return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setJobStartTime (String value) {
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("jobStartTime", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 7);
    }

    public String getJobStartTime () {
	String lexval;

	lexval = super.getJaxbElement("jobStartTime", "http://www.oracle.com/paf/provisioningAdvisorXML", 7);
	return JaxbDatatypeConverter.parseString(lexval);
    }
	
	/**
	 * Slot 8 is the nested _JobStep entry of the schema array; createJaxbNode below maps jobStep
	 * elements to JobStepDetailsImpl.
	 */
	public List getJobStep () {
		return super.getList("jobStep", "http://www.oracle.com/paf/provisioningAdvisorXML", this, 8);
	}
	
	/**
	 * Slot 9 is the nested _Target entry; createJaxbNode maps target elements to TargetImpl.
	 */
	public List getTarget () {
		return super.getList("target", "http://www.oracle.com/paf/provisioningAdvisorXML", this, 9);
	}

    /**
     * Chooses the Java wrapper for a child node by local name and namespace: jobStep gives
     * JobStepDetailsImpl, target gives TargetImpl, and anything else falls to the JaxbNode
     * default.
     */
    public Object createJaxbNode(XMLNode node) {
	String name;
	String namespace;

	name = node.getLocalName();
	namespace = node.getNamespaceURI();
	// A missing namespace becomes the empty string so the equals checks can run; such a node never
	// matches either branch, because both require the schema namespace.
	if (namespace == null) namespace = "";

	if (name.equals("jobStep") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML")) {
	    JobStepDetailsImpl obj = new JobStepDetailsImpl((XMLElement)node);
	    return obj;
	}

	if (name.equals("target") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML")) {
	    TargetImpl obj = new TargetImpl((XMLElement)node);
	    return obj;
	}

	return super.createJaxbNode(node);
    }

    /**
     * Walks the direct children of node in document order and records each recognized child under
     * the same slot number that the accessors use.
     */
    public void populateNodeArray(XMLNode node) {
	int i = 0;
	XMLNode n;

	n = (XMLNode)node.getFirstChild();
	while (n != null) {
	    String name = n.getLocalName();
	    String namespace = n.getNamespaceURI();
	    // DOM text nodes have no local name, so they and any other unnamed children are stepped
	    // over.
	    if (name == null) {
		n = (XMLNode)n.getNextSibling();
		i++;
		continue;
	    }
	    if (namespace == null) namespace = "";

	    // For example, a jobName child in the schema namespace fires only the index 2 branch; a
	    // child matching none of the ten names is passed over.
	    if (name != null && name.equals("jobID") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML")) {
		super.setNodeArrayValue(0, n);
	    }

	    if (name != null && name.equals("jobExecID") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML")) {
		super.setNodeArrayValue(1, n);
	    }

	    if (name != null && name.equals("jobName") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML")) {
		super.setNodeArrayValue(2, n);
	    }

	    if (name != null && name.equals("jobType") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML")) {
		super.setNodeArrayValue(3, n);
	    }

	    if (name != null && name.equals("jobDescription") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML")) {
		super.setNodeArrayValue(4, n);
	    }

	    if (name != null && name.equals("jobOriginalName") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML")) {
		super.setNodeArrayValue(5, n);
	    }

	    if (name != null && name.equals("jobStatus") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML")) {
		super.setNodeArrayValue(6, n);
	    }

	    if (name != null && name.equals("jobStartTime") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML")) {
		super.setNodeArrayValue(7, n);
	    }
		
		// Repeating children go through setNodeVectorValue with the list name and slot, the same
		// arguments getJobStep and getTarget give to getList.
		if (name != null && name.equals("jobStep") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML")) {
			super.setNodeVectorValue("jobStep", "http://www.oracle.com/paf/provisioningAdvisorXML", this, 8, n);
		}
		
		if (name != null && name.equals("target") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML")) {
			super.setNodeVectorValue("target", "http://www.oracle.com/paf/provisioningAdvisorXML", this, 9, n);
		}
		
	    n = (XMLNode)n.getNextSibling(); i++;
	}
	// The base class's own pass runs only after this loop has assigned every slot.
	super.populateNodeArray(node);
    }

    /**
     * These empty arrays sit at positions 8 and 9 of _JobDetails. Their position, not their
     * contents, ties them to the list slots.
     */
    protected static final Object[] _JobStep = new Object[] {
    };

    protected static final Object[] _Target = new Object[] {
    };

    /**
     * Order is the contract: entry k names the child read and written through slot k, so entries
     * must not be reordered without changing the indices above.
     */
    protected static final Object[] _JobDetails = new Object[] {
	"jobID",
	"jobExecID",
	"jobName",
	"jobType",
	"jobDescription",
	"jobOriginalName",
	"jobStatus",
	"jobStartTime",
	_JobStep,
	_Target,
    };

    protected Object[] getSchemaObject() {
	return _JobDetails;
    }
}
