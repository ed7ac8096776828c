/*
 * Creates empty binding objects for the pis schema. Each one is built through its XMLDocument
 * constructor on the one owner document that the factory holds. Callers can replace that document
 * with setOwnerDocument before creating objects, so that new nodes belong to it. getSchemaLocation
 * looks up pis.xsd on the classpath.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.pis;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Node;

public class ObjectFactory {
	public ObjectFactory () {
	}

	public PhaseDetails createPhaseDetails () {
		PhaseDetails elem = new PhaseDetailsImpl(ownerDocument);
		return elem;
	}

	public JobStepDetails createJobStepDetails () {
		JobStepDetails elem = new JobStepDetailsImpl(ownerDocument);
		return elem;
	}

	public JobDetails createJobDetails () {
		JobDetails elem = new JobDetailsImpl(ownerDocument);
		return elem;
	}

	public ManualStepDetails createManualStepDetails () {
		ManualStepDetails elem = new ManualStepDetailsImpl(ownerDocument);
		return elem;
	}

	public Target createTarget () {
		Target elem = new TargetImpl(ownerDocument);
		return elem;
	}

	public ProcedureInstanceStatusDetails createProcedureInstanceStatusDetails () {
		ProcedureInstanceStatusDetails elem = new ProcedureInstanceStatusDetailsImpl(ownerDocument);
		return elem;
	}

	public StepStateDetails createStepStateDetails () {
		StepStateDetails elem = new StepStateDetailsImpl(ownerDocument);
		return elem;
	}

	public StepDetails createStepDetails () {
		StepDetails elem = new StepDetailsImpl(ownerDocument);
		return elem;
	}

	public Object newInstance(Class javaContentInterface) throws JAXBException {
		Object newInstance = null;

		String name = javaContentInterface.getName();

		return null;
	}

	public Object getProperty(String name) {

		return null;
	}

	public void setProperty(String name, Object value) {
	}

	public Object unmarshal (Node node) throws UnmarshalException {
		String name = node.getLocalName();

		return null;
	}

	public void setOwnerDocument(XMLDocument doc) {
		ownerDocument = doc;
	}

	public XMLDocument getOwnerDocument() {
		return ownerDocument;
	}

	/**
	 * Returns the URL from Class.getResource, which is null when the resource is not on the
	 * classpath.
	 */
	public Object getSchemaLocation() throws Exception {
		return this.getClass().getResource("/oracle/sysman/emdrep/jobs/procedure/xml/files/pis.xsd");
	}

	/**
	 * Starts as a fresh empty document, so the create methods work even if setOwnerDocument is
	 * never called.
	 */
	private XMLDocument ownerDocument = new XMLDocument();
}
