package oracle.sysman.eml.ecm.ccs;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

/**
 * This is a very basic (from Java programming point of view) class that is
 * responsible for storing and printing parser rules (conditions + expression).
 */
public class CCSParserRule
{

	// Constants.
	/** Expression tag name as it appears in XML document. */
	final static String EXPRESSION_TAG = "RULE";
	/** Definition tag name as it appears in XML document. */
	final static String DEFINITION_TAG = "DEF_RULE";
	/** Condition tag name as it appears in XML document. */
	final static String CONDITION = "COND";
	/** Expression itself name as it appears in XML document. */
	final static String EXPRESSION = "EXPR";

	// Members.
	/** Condition */
	private String m_condition = null;
	/** Expression itself. */
	private String m_expression = null;

	/**
	 * Constructor. No validation is done.
	 * 
	 * @param condition
	 *            String representing the rule condition
	 * @param expression
	 *            String representing the rule expression
	 */
	CCSParserRule(String condition, String expression)
	{
		m_condition = condition;
		m_expression = expression;
	}

	/**
	 * Getter.
	 * 
	 * @return rule's condition
	 */
	public String getCondition()
	{
		return m_condition;
	}

	/**
	 * Getter.
	 * 
	 * @return rule's expression
	 */
	public String getExpression()
	{
		return m_expression;
	}

	/**
	 * Prints this rule as an XML element. No validation is done.
	 * 
	 * @param pw
	 *            XmlPrintWriter to print to.
	 * @param isInDefinition
	 *            Flag that determines whether this rule is part of a parser
	 *            definition (default rule) or of an expression, as these use
	 *            different tags.
	 */
	void exportTo(XmlPrintWriter pw, boolean isInDefinition)
	{
		// Default rules print as DEF_RULE and expression rules as RULE, the same tags
		// CCSMetadataXMLHandler reads back.
		final String tag = isInDefinition ? DEFINITION_TAG : EXPRESSION_TAG;
		pw.printIndent();
		pw.println("<" + tag + ">");
		pw.indentIn();
		pw.printIndent();
		pw.print("<" + CONDITION + ">");
		// The condition and expression are written as element text, so the reader collects them
		// through characters().
		pw.printPCData(m_condition);
		pw.println("</" + CONDITION + ">");
		pw.printIndent();
		pw.print("<" + EXPRESSION + ">");
		pw.printPCData(m_expression);
		pw.println("</" + EXPRESSION + ">");
		pw.indentOut();
		pw.printIndent();
		pw.println("</" + tag + ">");
	}
}
