package oracle.sysman.emai.model.sca.soainfra.core;

public class Binding {
    
    /**
     * Type codes 1 to 4 that setType and getType work with; the int field holds them unboxed.
     */
    public static final Integer BINDING_WS_INBOUND = new Integer(1);
    public static final Integer BINDING_WS_OUTBOUND = new Integer(2);
    public static final Integer BINDING_JCA_INBOUND = new Integer(3);
    public static final Integer BINDING_JCA_OUTBOUND = new Integer(4);
    	
	private String name;
	private double avgReqProcessingTime;
	private int noOfActiveReq;
	private int errors;
	private double noOfReqProcessedPerSec;
	private int type;
	
	// Setter for name attribute of Binding object
	public void setName(String name) {
		this.name = name;
	}

	// Getter for name attribute of Binding object
	public String getName() {
		return name;
	}

	// Setter for average request processing time attribute of Binding object
	public void setAvgReqProcessingTime(double avgReqProcessingTime) {
		this.avgReqProcessingTime = avgReqProcessingTime;
	}

	// Getter for average request processing time attribute of Binding object
	public double getAvgReqProcessingTime() {
		return avgReqProcessingTime;
	}

	// Setter for number of active requests attribute of Binding object
	public void setNoOfActiveReq(int noOfActiveReq) {
		this.noOfActiveReq = noOfActiveReq;
	}

	// Getter for number of active requests attribute of Binding object
	public int getNoOfActiveReq() {
		return noOfActiveReq;
	}

	// Setter for errors attribute of Binding object
	public void setErrors(int errors) {
		this.errors = errors;
	}

	// Getter for errors attribute of Binding object
	public int getErrors() {
		return errors;
	}

	// Setter for number of requests processed per second attribute of Binding object
	public void setNoOfReqProcessedPerSec(double noOfReqProcessedPerSec) {
		this.noOfReqProcessedPerSec = noOfReqProcessedPerSec;
	}

	// Getter for number of requests processed per second attribute of Binding object
	public double getNoOfReqProcessedPerSec() {
		return noOfReqProcessedPerSec;
	}
	
	/**
	 * Passing null throws a NullPointerException, since the value is unboxed into the int field.
	 */
	public void setType(Integer type) {
		this.type = type;
	}

	/**
	 * Boxes the stored int, so a Binding never given a type reports 0, which matches none of the
	 * BINDING_ constants.
	 */
	public Integer getType() {
		return type;
	}
	
}
