/*
 * Creates the binding objects for job execution results, each built in the one owner XML document
 * the factory holds, and turns a parsed jobExecution element into its typed wrapper. Each create
 * method builds a new empty node in that document. newInstance and unmarshal recognise only the
 * JobExecution root and return null for anything else. Calling setOwnerDocument first makes nodes
 * created afterwards belong to the given document.
 */
package oracle.sysman.emdrep.jobs.results.jaxb;

public class ObjectFactory {
  public ObjectFactory() {
    super();
  }

  /* Creates an implementation object for interface StepOutputT */

  public oracle.sysman.emdrep.jobs.results.jaxb.StepOutputT createStepOutputT() {
    // Every create method passes the factory's ownerDocument, so the nodes it returns share one
    // document and can be nested without crossing documents.
    oracle.sysman.emdrep.jobs.results.jaxb.StepOutputT elem = new oracle.sysman.emdrep.jobs.results.jaxb.StepOutputTImpl(ownerDocument);
    return elem;
  }

  /* Creates an implementation object for interface ExecutionT */

  public oracle.sysman.emdrep.jobs.results.jaxb.ExecutionT createExecutionT() {
    oracle.sysman.emdrep.jobs.results.jaxb.ExecutionT elem = new oracle.sysman.emdrep.jobs.results.jaxb.ExecutionTImpl(ownerDocument);
    return elem;
  }

  /* Creates an implementation object for interface TargetListType */

  public oracle.sysman.emdrep.jobs.results.jaxb.ExecutionT.TargetListType createExecutionTTargetListType() {
    // Nested types come from the inner classes of ExecutionTImpl, and the method name carries the
    // outer type as a prefix.
    oracle.sysman.emdrep.jobs.results.jaxb.ExecutionT.TargetListType elem = new oracle.sysman.emdrep.jobs.results.jaxb.ExecutionTImpl.TargetListTypeImpl(ownerDocument);
    return elem;
  }

  /* Creates an implementation object for interface StepsType */

  public oracle.sysman.emdrep.jobs.results.jaxb.ExecutionT.StepsType createExecutionTStepsType() {
    oracle.sysman.emdrep.jobs.results.jaxb.ExecutionT.StepsType elem = new oracle.sysman.emdrep.jobs.results.jaxb.ExecutionTImpl.StepsTypeImpl(ownerDocument);
    return elem;
  }

  /* Creates an implementation object for interface StepT */

  public oracle.sysman.emdrep.jobs.results.jaxb.StepT createStepT() {
    oracle.sysman.emdrep.jobs.results.jaxb.StepT elem = new oracle.sysman.emdrep.jobs.results.jaxb.StepTImpl(ownerDocument);
    return elem;
  }

  /* Creates an implementation object for interface RemoteLogFilesT */

  public oracle.sysman.emdrep.jobs.results.jaxb.RemoteLogFilesT createRemoteLogFilesT() {
    oracle.sysman.emdrep.jobs.results.jaxb.RemoteLogFilesT elem = new oracle.sysman.emdrep.jobs.results.jaxb.RemoteLogFilesTImpl(ownerDocument);
    return elem;
  }

  /* Creates an implementation object for interface LogFileT */

  public oracle.sysman.emdrep.jobs.results.jaxb.LogFileT createLogFileT() {
    oracle.sysman.emdrep.jobs.results.jaxb.LogFileT elem = new oracle.sysman.emdrep.jobs.results.jaxb.LogFileTImpl(ownerDocument);
    return elem;
  }

  /* Creates an implementation object for interface IncidentListT */

  public oracle.sysman.emdrep.jobs.results.jaxb.IncidentListT createIncidentListT() {
    oracle.sysman.emdrep.jobs.results.jaxb.IncidentListT elem = new oracle.sysman.emdrep.jobs.results.jaxb.IncidentListTImpl(ownerDocument);
    return elem;
  }

  /* Creates an implementation object for interface ObjectLogT */

  public oracle.sysman.emdrep.jobs.results.jaxb.ObjectLogT createObjectLogT() {
    oracle.sysman.emdrep.jobs.results.jaxb.ObjectLogT elem = new oracle.sysman.emdrep.jobs.results.jaxb.ObjectLogTImpl(ownerDocument);
    return elem;
  }

  /* Creates an implementation object for interface ObjectLogMessagesT */

  public oracle.sysman.emdrep.jobs.results.jaxb.ObjectLogMessagesT createObjectLogMessagesT() {
    oracle.sysman.emdrep.jobs.results.jaxb.ObjectLogMessagesT elem = new oracle.sysman.emdrep.jobs.results.jaxb.ObjectLogMessagesTImpl(ownerDocument);
    return elem;
  }

  /* Creates an implementation object for interface JobExecution */

  public oracle.sysman.emdrep.jobs.results.jaxb.JobExecution createJobExecution() {
    oracle.sysman.emdrep.jobs.results.jaxb.JobExecution elem = new oracle.sysman.emdrep.jobs.results.jaxb.JobExecutionImpl(ownerDocument);
    return elem;
  }

  /* Creates an implementation object for interface IncidentT */

  public oracle.sysman.emdrep.jobs.results.jaxb.IncidentT createIncidentT() {
    oracle.sysman.emdrep.jobs.results.jaxb.IncidentT elem = new oracle.sysman.emdrep.jobs.results.jaxb.IncidentTImpl(ownerDocument);
    return elem;
  }

  /* Creates an implementation object for interface TargetT */

  public oracle.sysman.emdrep.jobs.results.jaxb.TargetT createTargetT() {
    oracle.sysman.emdrep.jobs.results.jaxb.TargetT elem = new oracle.sysman.emdrep.jobs.results.jaxb.TargetTImpl(ownerDocument);
    return elem;
  }

  public Object newInstance(Class javaContentInterface) throws javax.xml.bind.JAXBException {
    Object newInstance = null;
    // Matching uses the fully qualified interface name, so JobExecutionImpl.class or any other
    // class falls through to null rather than throwing.
    String elemName = javaContentInterface.getName();
    try {
      if (elemName.equals("oracle.sysman.emdrep.jobs.results.jaxb.JobExecution")) {
        newInstance = new oracle.sysman.emdrep.jobs.results.jaxb.JobExecutionImpl(ownerDocument);
        return newInstance;
      }
    }
    catch (Exception e) {
      // Any failure while constructing the node is reported as a JAXBException that carries only
      // the original exception's text.
      throw new javax.xml.bind.JAXBException(e.toString());
    }
    return null;
  }

  public Object getProperty(String name) {
    // No properties are stored: every name reads as null, and setProperty below discards its
    // value.
    return null;
  }

  public void setProperty(String name, Object value) {
  }

  public Object unmarshal(org.w3c.dom.Node node) throws javax.xml.bind.UnmarshalException {
    // The DOM returns a null local name for nodes built without namespace support, and the equals
    // call below then throws inside the try, which surfaces as an UnmarshalException.
    String elemName = node.getLocalName();
    try {
      // Only the local name is checked, so a jobExecution element in any namespace is accepted.
      // The cast below needs an Oracle parser XMLElement, and a ClassCastException is wrapped in
      // the same way.
      if (elemName.equals("jobExecution")) {
        oracle.sysman.emdrep.jobs.results.jaxb.JobExecution unode = new oracle.sysman.emdrep.jobs.results.jaxb.JobExecutionImpl((oracle.xml.parser.v2.XMLElement)node);
        return unode;
      }
    }
    catch (Exception e) {
      throw new javax.xml.bind.UnmarshalException(e.toString());
    }
    return null;
  }

  public void setOwnerDocument(oracle.xml.parser.v2.XMLDocument doc) {
    // Replaces the document that every create method and newInstance use from now on; unmarshal
    // does not use it because it wraps the node it is given.
    ownerDocument = doc;
  }

  public oracle.xml.parser.v2.XMLDocument getOwnerDocument() {
    return ownerDocument;
  }

  public Object getSchemaLocation() throws Exception {
    // Builds a file URL from a fixed absolute path to the JobExecStatus schema, and the throws
    // clause covers the MalformedURLException that toURL can raise.
    return new java.io.File("/ade_autofs/ud322_em/EMGC_13.5.0.0.0-RU-14_LINUX.X64.rdd/230329.0325/emcore/source/oracle/sysman/emdrep/jobs/results/jaxb/JobExecStatus.xsd").toURI().toURL();
  }

  /**
   * Each factory starts with its own empty document, so nodes from two factories belong to
   * different documents unless setOwnerDocument makes them share one.
   */
  private oracle.xml.parser.v2.XMLDocument ownerDocument = new oracle.xml.parser.v2.XMLDocument();
}
