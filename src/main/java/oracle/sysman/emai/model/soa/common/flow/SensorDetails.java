/*
 * Holds one sensor search criterion: sensor name, composite, comparison operator, data type and
 * the value to compare. Only the value setter normalises its input, trimming whitespace and
 * turning a blank value into null through SearchParameters.getString.
 */
package oracle.sysman.emai.model.soa.common.flow;

import java.io.Serializable;

import oracle.sysman.emai.model.soa.common.faultmgmt.CompositeDN;
import oracle.sysman.emai.model.soa.common.searchPanel.SearchParameters;

/**
 * Details for sensor searches.
 * 
 */
public class SensorDetails implements Serializable {

	String name;

	String value;

	CompositeDN compositeDN;

	SensorOperator operator;

	SensorDataType dataType;

	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setValue(String value) {
		// For example, "  AB123 " is stored as "AB123", and "   " or null is stored as null.
		this.value = SearchParameters.getString(value);
	}
	public String getValue() {
		return value;
	}
	public void setCompositeDN(CompositeDN compositeDN)
	{
		this.compositeDN = compositeDN;
	}
	public CompositeDN getCompositeDN() {
		return compositeDN;
	}
	public void setOperator(SensorOperator operator) {
		this.operator = operator;
	}
	public SensorOperator getOperator() {
		return operator;
	}
	public void setDataType(SensorDataType dataType) {
		this.dataType = dataType;
	}
	public SensorDataType getDataType() {
		return dataType;
	}
}
