/*
 * Holds an immutable pair of a method name and an OMS id; searchTestResultsUsingAdditionalCriteria
 * copies both into TestResult's METHODID and OMSID criteria attributes.
 */
package oracle.sysman.core.notif.uimodel.util;

/**
 * Class representing filtering item for TestResult ViewObject
 * 
 */

public class TestResultFilterItem {
	private final String methodName;
	private final String omsId;
	
	public TestResultFilterItem(String methodName, String omsId) {
		this.methodName = methodName;
		this.omsId = omsId;
	}

	public final String getMethodName() {
		return methodName;
	}

	public final String getOmsId() {
		return omsId;
	}	
}
