/*
 * Groups four optional timestamp query parameters into one bean that JAX-RS fills through
 * @BeanParam. None of them has a default, so each stays null when its parameter is absent. Values
 * are kept as raw strings, and no parsing or range checking happens in this class.
 */
package oracle.sysman.core.jobs.monitoring.controller;

import javax.ws.rs.QueryParam;

public class TimestampParams {
    @QueryParam(value = "timestampFrom")
	private String timestampFrom;
    
    @QueryParam(value = "timestampTo")
	private String timestampTo;
    
    @QueryParam(value = "timestampGreaterThan")
    private String timestampGreaterThan;
    
    @QueryParam(value = "timestampLessThan")
    private String timestampLessThan;

	/**
	 * @param _timestampFrom the timestampFrom to set
	 */
	public void setTimestampFrom(String _timestampFrom) {
		timestampFrom = _timestampFrom;
	}

	/**
	 * @return the timestampFrom
	 */
	public String getTimestampFrom() {
		return timestampFrom;
	}

	/**
	 * @param _timestampTo the timestampTo to set
	 */
	public void setTimestampTo(String _timestampTo) {
		timestampTo = _timestampTo;
	}

	/**
	 * @return the timestampTo
	 */
	public String getTimestampTo() {
		return timestampTo;
	}
	
	public void setTimestampGreaterThan(String s) {
		timestampGreaterThan = s;
	}
	
	public String getTimestampGreaterThan() {
		return timestampGreaterThan;
	}
	
	public void setTimestampLessThan(String s) {
		timestampLessThan = s;
	}
	
	public String getTimestampLessThan() {
		return timestampLessThan;
	}
	
    @Override
    public String toString() {
        return "TimestampParam["
                + "timestampFrom=" + timestampFrom
                + ",timestampTo=" + timestampTo
                + "timestampGreaterThan=" + timestampGreaterThan
                + ",timestampLessThan=" + timestampLessThan
                + "]";
    }
    
    /**
     * Shared instance with all four bounds null, built with the no-argument constructor.
     */
    public static final TimestampParams EMPTY = new TimestampParams();
}
