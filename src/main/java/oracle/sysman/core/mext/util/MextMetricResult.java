/*
 * Carries one metric extension collection outcome for a target: its type, name, column count,
 * error message and collection result, each set and read through plain accessors. Every field
 * starts as null and keeps that value until its setter runs. Serializing an instance also requires
 * the TMCollectionResult it holds to be serializable.
 */
package oracle.sysman.core.mext.util;

import java.io.Serializable;

import oracle.sysman.emSDK.agent.client.TMCollectionResult;

/**
 * Holds a metric extension collection result for a target, with its column
 * count and error message.
 *
 */
public class MextMetricResult implements Serializable
{
	private String targetType 		= null;
	private String targetName 		= null;
	/**
	 * Boxed as an Integer so it can stay null until a column count is set.
	 */
	private Integer numColumns 		= null;
	private String errorMsg 		= null;
	private TMCollectionResult collResult 	= null;
	
	public MextMetricResult() 
	{
	}
	
	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetType() {
		return targetType;
	}
	
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetName() {
		return targetName;
	}	
	
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	
	public String getErrorMsg() {
		return errorMsg;
	}
	
	public void setNumColumns(Integer numColumns) {
		this.numColumns = numColumns;
	}
	
	public Integer getNumColumns() {
		return numColumns;
	}
	
	public void setCollResult(TMCollectionResult collResult) {
		this.collResult = collResult;
	}
	
	public TMCollectionResult getCollResult() {
		return collResult;
	}
	
}
