/*
 * An OutputObject that also carries a list of flow Instances. Each constructor passes its
 * arguments to the matching OutputObject constructor.
 */
package oracle.sysman.emai.model.soa.common;

import java.io.Serializable;
import java.util.List;

import oracle.sysman.emai.model.soa.common.instance.Instance;

/**
 * DTO representing Fabric to Client interface.
 */
public class FabricOutput extends OutputObject implements Serializable {
	
	private static final long serialVersionUID = 3266461963795491420L;
	private List<Instance> flowInstances;
	
	/**
	 * Implicitly calls the no-arg OutputObject constructor, so only this form starts with an empty
	 * debug message list.
	 */
	public FabricOutput() {
	}

	public FabricOutput( Object output) {
		super(output);
	
	}
	
	public FabricOutput(Object output, ErrorOutput errorOutput) {
		super(output,errorOutput);		
	}
	
	public FabricOutput(ErrorOutput errorOutput) {
		super(errorOutput);
	}

	public List<Instance> getFlowInstances() {
		return this.flowInstances;
	}

	public void setFlowInstances(List<Instance> flowInstances) {
		this.flowInstances = flowInstances;
	}

}
