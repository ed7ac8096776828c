package oracle.sysman.emas.model.policymgr.policyset;

/**
 * ConstraintExpressionElementInfo is a helper class to constraint expression details
 * <p><hr><blockquote><pre>
 * <b>Note</b>:resourcepattern/constraint-expression
 *
 * Releated java class:
 * - oracle.wsm.policy.util.ConstraintExpression
 * - oracle.wsm.policy.util.ClausePattern
 * </pre></blockquote><hr>
 *
 */
public class ConstraintExpressionElementInfo implements Comparable
{
	private boolean m_isInverted = false;
	private String m_name = "";
	private String m_value = "";
	/**
	 * The function name is "HTTPHeader" by default. The two-argument constructor keeps this
	 * default when given null, but setFunctionName() stores whatever it is given without checking.
	 */
	private String m_functionName = "HTTPHeader";			/**< Valid values: "HTTPHeader", "HTTPMethod", "HTTPCookie", "HTTPQueryString", "HTTPRequestRootPath", "HTTPFullRequestURL", "HTTPRequestRootDirectory", "HTTPRequestFileName" */
	private String m_andOrOperator = "and";					/**< Valid values: "and", "or" */

	public ConstraintExpressionElementInfo() {}

	public ConstraintExpressionElementInfo(String function, String name, String value)
	{
		if (function != null)
			m_functionName = function;
		// Unlike the function, a null name or value is stored as given, replacing the "" default.
		m_name = name;
		m_value = value;
	}

	public boolean isInverted(){ return m_isInverted; }
	public void setInverted(boolean isInverted){ m_isInverted = isInverted; }

	public String getName(){ return m_name; }
	public void setName(String name){ m_name = name; }

	public String getValue(){ return m_value; }
	public void setValue(String value){ m_value = value; }

	public String getFunctionName(){ return m_functionName; }
	public void setFunctionName(String value) { m_functionName = value; }

	public String getAndOrOperator(){return m_andOrOperator;}
	public void setAndOrOperator(String value) { m_andOrOperator = value;}

	/**
	 *
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object o)
	{
		// Every pair compares equal, so a sort keeps the existing order of the elements.
		return 0;
	}
}
