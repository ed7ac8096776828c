/*
 * Serializable result envelope holding a single output, a map of named outputs, an error
 * description and debug messages. Callers set the main output, the error, or both, through the
 * constructors or setters; nothing enforces which.
 */
package oracle.sysman.emai.model.soa.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OutputObject implements Serializable {
	
	private static final long serialVersionUID = 1889349188021498904L;
	private ErrorOutput errorOutput;
	private Object output;
	private Map<String, Object> outputs;
	private List<String> debugMsgs;
	
	public OutputObject() {
		debugMsgs = new ArrayList<String>();
	}
	
	public OutputObject(Object output) {
		this.output = output;
	}
	
	public OutputObject(Object output, ErrorOutput errorOutput) {
		this.output = output;
		this.errorOutput = errorOutput;
	}
	
	public OutputObject(ErrorOutput errorOutput) {
		this.errorOutput = errorOutput;
	}

	public ErrorOutput getErrorOutput() {
		return this.errorOutput;
	}

	public void setErrorOutput(ErrorOutput errorOutput) {
		this.errorOutput = errorOutput;
	}

	public Object getOutput() {
		return this.output;
	}

	public void setOutput(Object output) {
		this.output = output;
	}

	public Map<String, Object> getOutputs() {
		return outputs;
	}

	public void setOutputs(Map<String, Object> outputs) {
		this.outputs = outputs;
	}

	public void logDebugMsg(String msg) {
		// Only the no-arg constructor creates the list
		if (debugMsgs == null) {
			debugMsgs = new ArrayList<String>();
		}
		// Messages are appended in call order, and duplicates are kept.
		debugMsgs.add(msg);
	}

	public void setDebugMsgs(List<String> debugMsgs) {
		this.debugMsgs = debugMsgs;
	}

	/**
	 * Returns null for objects built with an argument constructor until logDebugMsg or
	 * setDebugMsgs has run.
	 */
	public List<String> getDebugMsgs() {
		return debugMsgs;
	}

}
