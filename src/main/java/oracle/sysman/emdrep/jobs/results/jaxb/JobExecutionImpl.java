/*
 * Binds the jobExecution root element to the ExecutionT accessors inherited from ExecutionTImpl,
 * and adds only constructors of its own.
 */
package oracle.sysman.emdrep.jobs.results.jaxb;

public class JobExecutionImpl extends oracle.sysman.emdrep.jobs.results.jaxb.ExecutionTImpl implements oracle.sysman.emdrep.jobs.results.jaxb.JobExecution {
  public JobExecutionImpl() { super(); }

  
  public JobExecutionImpl(oracle.xml.parser.v2.XMLDocument ownerDoc) {
    // New nodes are named jobExecution, the same local name that ObjectFactory.unmarshal accepts.
    super("jobExecution", "", ownerDoc);
  }


  
  public JobExecutionImpl(String name, String namespace, oracle.xml.parser.v2.XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }


  
  public JobExecutionImpl(oracle.xml.parser.v2.XMLElement node) {
    super(node);
  }
  

}
