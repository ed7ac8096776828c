package oracle.sysman.core.gccompliance.model.library.rule.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of the violations of a rule's test run (TestViolationTableDefVOImpl): one row per column
 * value of a violation, the rows of one violation sharing its guid.
 */
public class TestViolationTableDefVORowImpl extends EMViewRowImpl
{
	/**
	 * @return the guid of the violation that the value belongs to.
	 */
	public Raw getViolationGuid() {
		return (Raw) getAttribute("ViolationGuid");
	}

	/**
	 * @return the internal name of the violation's column.
	 */
	public String getColumnName() {
		return (String) getAttribute("ColumnName");
	}

	/**
	 * @return the violation's value in the column.
	 */
	public String getValue() {
		return (String) getAttribute("Value");
	}
}
