package oracle.sysman.eml.ecm.ccs;

import java.util.ArrayList;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

/**
 * Class used for maintaining information about an expression that is shown by
 * the IDocument. There are two types of expressions as follows. - Defined
 * expressions<br>
 * In this type, the key element has a value that was matched during parsing. -
 * Undefined expressions<br>
 * In this type, either a non-empty key value didn't match any defined
 * parser&rule, or, it resolved to an empty string.<br>
 *
 */
public class CCSMetadataExpression
{
	/*
	 * Externally visible XML tags
	 */
	static final String TAG = "EXPRESSION";
	static final String EXPRESSION_TYPE = "TYPE";
	static final String EXPRESSION_NAME = "NAME";
	static final String EXPRESSION_VALUE = "VALUE";
	static final String EXPRESSION_PARSER = "PARSER";
	static final String EXPRESSION_PARSER_ID = "ID";
	/**
	 * The attribute name is written with this exact spelling, so changing it would break reading
	 * of XML that was already exported.
	 */
	static final String EXPRESSION_USE_DEFAULT_PARSER_RULES = "USE_DEAFULT_RULES";

	private CCSMetadata m_ccsMetadata = null;
	private CCSParserDef m_parserDef = null;

	private String m_parserID = null;
	private CCSMetadata.EXPR_TYPE m_type = null;
	private String m_name = null;
	private String m_value = null;
	private boolean m_useDefaultParserRules = true;

	/**
	 * Starts empty so export can iterate without a null check, unless setParserRuleList later
	 * replaces it with null.
	 */
	private ArrayList<CCSParserRule> m_parserRules = new ArrayList<CCSParserRule>(0);
	
	/* ------------------------------------------------------------- */
	/* ------------------------------------------------------------- */
	CCSMetadataExpression (final CCSMetadata ccsMetadata, final CCSMetadata.EXPR_TYPE type)
	{
		// Every expression must belong to a metadata object, since parser lookup and error
		// messages both read from it.
		if (ccsMetadata == null)
			throw new IllegalStateException(
					"Internal error: tried to create a CCS metadata expression object for unknown CCS metadata.");
		m_ccsMetadata = ccsMetadata;
		m_type = type;
	}

	/**
	 * Constructor.
	 * <p>
	 * Creates a new expression with the specified parser ID. No checks are
	 * performed with respect to whether the parser is defined in the CCS.
	 *
	 * @param type
	 * @param name
	 * @param value
	 * @param parserID
	 */
	public CCSMetadataExpression (final CCSMetadata ccsMetadata,
				      final CCSMetadata.EXPR_TYPE type, 
		                final String name, final String value, final String parserID)
	{
		this (ccsMetadata, type);

		m_name = name;
		m_value = value;
		// Only records the ID; m_parserDef stays null even when the CCS defines that parser.
		setUnmatchedParser(parserID);
	}

	/* ------------------------------------------------------------- */
	/**
	 * Returns CCS Metadata
	 *
	 * @return The CCS Metadata to which this expression belongs.
	 */
	CCSMetadata getCCSMetadata()
	{
		return m_ccsMetadata;
	}

	/**
	 * Returns the expression type
	 *
	 * @return expression type.
	 */
	public CCSMetadata.EXPR_TYPE getExpressionType()
	{
		return m_type;
	}

	/* ------------------------------------------------------------- */
	/**
	 * Returns the name of this expression element.
	 *
	 * @return expression name.
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * Sets the name of this expression object.
	 *
	 * @param name
	 *           expression name.
	 */
	void setName(final String name)
	{
		m_name = name;
	}

	/* ------------------------------------------------------------- */
	/**
	 * Returns the value of this expression element.
	 *
	 * @return expression value.
	 */
	public String getValue()
	{
		return m_value;
	}

	/**
	 * Adds a value to this expression element
	 *
	 * @param value
	 */
	void setValue(final String value)
	{
		m_value = value;
	}

	/* ------------------------------------------------------------- */
	/**
	 * Returns the parser ID associated with this expression.
	 *
	 * @return the expression parser ID.
	 */
	public String getParserID()
	{
		return m_parserID;
	}

	/**
	 * Sets the parserID for this expression element. If a matching parser is
	 * not found, the parser ID is still set without associating the parser
	 * element with this expression, the error is logged and a CCSException
	 * is thrown.
	 *
	 * @param parserID
	 * @throws CCSException if the CCS defines no parser with this ID.
	 */
	void setParser(final String parserID) throws CCSException
	{
		// The ID is recorded even when lookup fails, so the expression keeps the unknown ID after
		// the exception.
		if (!setParserFromXML(parserID))
        {
        	// The single missing ID goes into the exception details for callers that report which
        	// parsers are absent.
        	final ArrayList<String> missing = new ArrayList<String>(1);
        	missing.add(parserID);
		    final String displayName = m_ccsMetadata.getDisplaySnapshotType();
		    final String msgKey = "CCS_EX_MissingParserDefinition";
		    final Object[] msgArgs = new Object[] {
		        (displayName == null) ? "" : ("("+displayName+")"),
		        m_ccsMetadata.getTargetType(), m_ccsMetadata.getSnapshotType(),
		        parserID};
            final String s = CCSUtil.getEnglishCCSMessage(msgKey, msgArgs);
            // The error is logged before throwing, so it is recorded even if the caller swallows
            // the exception.
            CCSUtil.logCCSUserError(s);
            throw new CCSException(s, CCSException.Kind.PARSER_MISSING, missing, CCSUtil.getCCSResourceBundle(), msgKey, msgArgs, null);
        }        
	}

	/**
	 * Sets the parser for this expression.
	 *
	 * @param parserID  the ID of the parser to be associated with this expression.
	 * @return true if a CCS parser was set; false otherwise.
	 */
	boolean setParserFromXML(final String parserID)
	{
		// Overwrites both the ID and the definition, so a failed lookup clears any definition set
		// earlier.
		m_parserID = parserID;
		m_parserDef = m_ccsMetadata.getParserDef(parserID);
		return m_parserDef != null;
	}

	/**
	 * Internal method for setting the parser ID for this expression.
	 * This method is not used in the validation of the expression parser thus
	 * if this method is called to set the parser ID, a CCS parser definition
	 * will be required to set the default reules.
	 *
	 * @param parserID
	 *           parser id.
	 */
	private void setUnmatchedParser(final String parserID)
	{
		m_parserID = parserID;
	}

	/**
	 * Returns the parser associated with this expression. It could be null if a
	 * matching parser definition is not found.
	 *
	 * @return parser.
	 */
	CCSParserDef getParserDefinition()
	{
		return m_parserDef;
	}

	/**
	 * Sets the parser for this expression.
	 *
	 * @param parserDef
	 *           the parser to be associated with this expression.
	 *
	 * @throws IllegalStateException
	 *             is thrown if the parser definition passed in is null.
	 */
	void setParser(final CCSParserDef parserDef)
	{
		// A null definition means the caller matched no parser; failing here keeps m_parserID and
		// m_parserDef consistent with each other.
		if (parserDef == null)
			throw new IllegalStateException(
					"Internal error: tried to set expression parser with non-matching parser ID.");

		m_parserID = parserDef.getID();
		m_parserDef = parserDef;
	}

	/**
	 * Sets the default parser rule.
	 * <p>
	 * This flag is set to false for the expression only if its parser rule does
	 * not match the system defined parser rules for the associated parser.
	 *
	 * @param flag
	 *           true for using default parser rules.
	 *
	 * @see #useDefaultParserRules()
	 */
	public void setUseDefaultParserRules(final boolean flag)
	{
		m_useDefaultParserRules = flag;
	}

	/**
	 * Returns whether the default parser rules are to be used for the parser
	 * associated with this expression.
	 *
	 * @return true if default parser rules are to be used.
	 *
	 * @see #setUseDefaultParserRules(boolean)
	 */
	public boolean useDefaultParserRules()
	{
		return m_useDefaultParserRules;
	}

	/* ------------------------------------------------------------- */

	/**
	 * Returns the list of parser rules for the parser of this expression.
	 *
	 * @return parser rule list<CCSParserRule>.
	 */
	public ArrayList<CCSParserRule> getParserRules()
	{
		return m_parserRules;
	}

	/**
	 * Adds a parser rule to the expression.
	 *
	 * @param condition
	 * @param valueExpression
	 */
	public void addParserRule(final String condition, final String valueExpression)
	{
		m_parserRules.add(new CCSParserRule(condition, valueExpression));
	}

	/**
	 * Sets the expression parser rule list.
	 *
	 * @param parserRuleList
	 */
	public void setParserRuleList(final ArrayList<CCSParserRule> parserRuleList)
	{
		// The list is stored by reference, so later changes the caller makes to it show up in this
		// expression and in its export.
		m_parserRules = parserRuleList;
	}

	/* ------------------------------------------------------------- */
	/**
	 * Exports this object as an XML element to the specified stream.
	 *
	 * @param pw
	 */
	void exportTo(final XmlPrintWriter pw)
	{
		pw.printIndent();
		pw.print("<" + CCSMetadataExpression.TAG);
		// m_type must be non-null here or export throws; the package-private constructor accepts a
		// null type.
		pw.printAttr(CCSMetadataExpression.EXPRESSION_TYPE, m_type.toString());
		pw.printAttr(CCSMetadataExpression.EXPRESSION_USE_DEFAULT_PARSER_RULES,
				(m_useDefaultParserRules) ? "Y" : "N");
		pw.println(">");

		pw.indentIn();

		pw.printIndent();
		pw.print("<" + CCSMetadataExpression.EXPRESSION_NAME + ">");
		// Name and value are always written, even when null; printPCData decides how a null is
		// rendered.
		pw.printPCData(m_name);
		pw.println("</" + CCSMetadataExpression.EXPRESSION_NAME + ">");

		pw.printIndent();
		pw.print("<" + CCSMetadataExpression.EXPRESSION_VALUE + ">");
		pw.printPCData(m_value);
		pw.println("</" + CCSMetadataExpression.EXPRESSION_VALUE + ">");

		// The PARSER element, along with its rules, is written only when a parser ID is set; rules
		// without an ID are silently dropped from the XML.
		if (m_parserID != null)
		{
			pw.printIndent();
			pw.print("<" + CCSMetadataExpression.EXPRESSION_PARSER);
			pw.printAttr(CCSMetadataExpression.EXPRESSION_PARSER_ID, m_parserID);
			pw.println(">");

			pw.indentIn();
			for(CCSParserRule rule : m_parserRules)
			{
			    // The false flag is passed for every rule nested inside an expression's PARSER
			    // element.
			    rule.exportTo(pw, false);
			}
			pw.indentOut();

			pw.printIndent();
			pw.println("</" + CCSMetadataExpression.EXPRESSION_PARSER + ">");
		}

		// Indent in and out calls must stay paired, or the indentation of later elements in the
		// stream would shift.
		pw.indentOut();

		pw.printIndent();
		pw.println("</" + CCSMetadataExpression.TAG + ">");
	}
}
/* ------------------------------------------------------------------------------------- */
