package oracle.sysman.eml.ecm.ccs;

import java.util.ArrayList;

import oracle.sysman.eml.ecm.snap.Metadata;
import oracle.sysman.eml.ecm.track.XMLUtilities;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is the default handler for parsing the CCS metadata.
 * <p>
 * Strategy: this handler maintains a bunch of flags so that its behavior will
 * depend on the current XML Schema location. In addition, the "collect text"
 * flag determines if the next snippet of characters returned by the parser will
 * be appended to the temp text buffer. This behavior is only turned on for the
 * subset of tags for which text is assumed to be there. The parser itself
 * creates several sub-objects that are being populated as the individual attrs
 * and/or text is being parsed. They are added to the main object as soon as the
 * end tag is encountered.
 * <p>
 * This handler also determines which parser objects are referenced by ID from
 * expressions without being known to the expression. Their IDs are accumulated
 * and presented to the caller.
 * <br>
 * Alternatively, it can parse a document that contains only custom
 * configuration parser elements, in which case no CCS element is required.
 */
public class CCSMetadataXMLHandler extends DefaultHandler
{
	/** CCS metadata. */
	private CCSMetadata m_ccsMetadata = null;

	/**
	 * Temp text collected via characters(). This works only if we only process
	 * one tag at a time.
	 */
	private String m_tempText = null;
	/**
	 * In theory, we could just check if m_tempText is non-null when end tag is
	 * encountered. However, characters() can be called multiple times for a
	 * single tag, and also for whitespace outside of text tags.
	 */
	private boolean m_collectText = false;

	/**
	 * Locator to query the current position in the XML doc, used to report
	 * the location where parsing fails.
	 */
	private Locator m_locator = null;

	/** Target metadata the CCS metadata is built for. */
	private Metadata m_metadata = null;
	/** Current parser that's being built. */
	private CCSParserDef m_ccsParserDef = null;
	/** Parser building flag. */
	private boolean m_inCCSParser = false;
	/** Current expression that's being built. */
	private CCSMetadataExpression m_ccsMDExpression = null;
	/** Expression building flag. */
	private boolean m_inCCSMDExpression = false;
	/** Current script that's being built. */
	private CCSMetadataScript m_ccsMDScript = null;
	/** Script building flag. */
	private boolean m_inCCSMDScript = false;
	/** Parser rule condition being parsed. */
	private String m_ruleCondition = null;
	/** Parser rule expression being parsed. */
	private String m_ruleExpression = null;
	/** Default rule being parsed. */
	private boolean m_inDefRule = false;
	/** Parser rule being parsed. */
	private boolean m_inExprRule = false;
	/** Current expression's property type. */
	private CCSMetadata.EXPR_TYPE m_expressionType = null;
	/** Current expression's property name. */
	private String m_expressionsPropName = null;
	/**
	 * Flag to indicate whether the current expression's use of default parser
	 * rules has to be deduced (no attribute given). If so, default rules are
	 * used unless the expression contains rules of its own.
	 */
	private boolean m_deduceDefaultParserRules = false;
	/**
	 * Result of the deduction, read only when m_deduceDefaultParserRules is set. It starts true at
	 * each EXPRESSION start and is cleared by the first RULE end, so an expression with any rule
	 * of its own does not use default rules.
	 */
	private boolean m_deducedUseDefaultParserRules = false;

	/**
	 * List of referenced parser IDs parsed from expressions so far.
	 */
	private ArrayList<String> m_referencedReposParserIDs = new ArrayList<String>(0);

	/**
	 * Flag that determines if we're in parsers-only parsing mode, where no CCS
	 * element is expected.
	 */
	private boolean m_parserOnlyParsing = false;

	/** NLS resouce bundle name for CCS parsers. */
	private String m_parserNLSBundle = null;


	/**
	 * Constructor for parsing a full CCS document.
	 *
	 * @param locator
	 *            SAX locator to use.
	 * @param metadata
	 *            Metadata to use.
	 */
	public CCSMetadataXMLHandler(Locator locator, Metadata metadata)
	{
		// The locator given here is replaced if the parser later calls setDocumentLocator().
		m_locator = locator;
		m_metadata = metadata;
	}

	/**
	 * Constructor for use in parsers-only parsing mode.
	 *
	 * @param locator
	 *            Locator to use.
	 */
	CCSMetadataXMLHandler(Locator locator)
	{
		// In this mode no CCS element is expected, so the metadata object is created up front;
		// otherwise startElement() would reject the first non-CCS tag.
		m_locator = locator;
		// Placeholder target metadata.
		m_metadata = new Metadata("", "", (short) -1);
		// Any default author -- to make sure we always have one.
		m_ccsMetadata = new CCSMetadata(m_metadata, CCSMetadata.AUTHOR_TYPE.O, 0L, null);
		// Set last. startElement() uses it to skip the CCS-required check, and PARSER tags then
		// resolve IDs directly instead of collecting them.
		m_parserOnlyParsing = true;
	}

	/**
	 * Returns the loaded custom configuration metadata.
	 *
	 * @return Parsed custom configuration metadata.
	 */
	public CCSMetadata getCCSMetadata()
	{
		// Null until a CCS start tag is seen, unless the parsers-only constructor was used.
		return m_ccsMetadata;
	}

    /**
	 * Returns the list of parser IDs referred to from expressions that could
	 * not be resolved while parsing. Can be empty, but not null.
	 *
	 * @return List of parser IDs.
	 */
	public ArrayList<String> getReferencedParserIDs()
	{
		// The list is not copied, so the caller shares it with this handler. An ID is added once
		// per unresolved PARSER tag, so the same ID can appear more than once.
		return m_referencedReposParserIDs;
	}


	//
	// Error handlers.
	//

	/**
	 * Static helper to report an empty required attribute / tag.
	 *
	 * @param requiredAttributeTag
	 *            Required attribute/tag (that cannot be empty).
	 * @param tag
	 *            Tag to report an error against.
	 * @param locator
	 *            Locator to use to locate.
	 * @throws SAXParseException
	 *             Always.
	 */
	private static void throwCannotBeEmptyException(String requiredAttributeTag, String tag, Locator locator) throws SAXParseException
	{
		throw new SAXParseException("Tag " + tag + " cannot contain empty " + requiredAttributeTag + " attribute / tag", locator);
	}

	/**
	 * Static helper to report about required attribute / tag missing.
	 *
	 * @param requiredAttribute
	 *            Required attribute/tag (that cannot be missing).
	 * @param tag
	 *            Tag to report an error against.
	 * @param locator
	 *            Locator to use to locate.
	 * @throws SAXParseException
	 *             Always.
	 */
	private static void throwRequiredAttrTagMissingException(String requiredAttribute, String tag, Locator locator) throws SAXParseException
	{
		throw new SAXParseException("Did not find required value of " + requiredAttribute + " attribute / tag in " + tag + " tag", locator);
	}

	/**
	 * Static helper to report about encountered tag belonging to other than
	 * expected location.
	 *
	 * @param encounteredTag
	 *            Tag encountered (where it's not expected).
	 * @param outsideOfTag
	 *            The tag outside of which it was encountered. No nesting.
	 * @param locator
	 *            Locator to use to locate.
	 * @throws SAXParseException
	 *             Always.
	 */
	private static void throwWrongLocationException(String encounteredTag, String outsideOfTag, Locator locator) throws SAXParseException
	{
		throwWrongLocationException(encounteredTag, new String[] { outsideOfTag }, locator);
	}

	/**
	 * Static helper to report about encountered tag belonging to other than
	 * expected location.
	 *
	 * @param encounteredTag
	 *            Tag encountered (where it's not expected).
	 * @param outsideOfTags
	 *            List of tags outside of which it was encountered. No nesting.
	 * @param locator
	 *            Locator to use to locate.
	 * @throws SAXParseException
	 *             Always, unless the list of tags is empty.
	 */
	private static void throwWrongLocationException(String encounteredTag, String[] outsideOfTags, Locator locator) throws SAXParseException
	{
		// With a single tag the message reads "... outside of X tag". With several tags it reads
		// "... outside of the following tags: X, Y".
		int num = outsideOfTags.length;
		if (num < 1)
			throw new IllegalStateException("Internal error: throwWrongLocationException: number of \"outside\" tags is 0");
		StringBuilder tags = new StringBuilder(outsideOfTags[0]);
		if (num > 1)
		{
			for (int i = 1; i < num; i++)
				tags.append(", " + outsideOfTags[i]);
		}
		StringBuilder message = new StringBuilder("Encountered " + encounteredTag + " tag in " + "CCS" + " tag outside of ");
		if (num == 1)
			message.append(tags.toString() + " tag");
		else
			message.append("the following tags: " + tags.toString());
		throw new SAXParseException(message.toString(), locator);
	}

	/**
	 * Gets required expression type out of attribute list or throws an
	 * exception.
	 *
	 * @param tag
	 *            Tag to use in case an exception is thrown.
	 * @param attribs
	 *            List of attributes.
	 * @return Retrieved non-null expression type.
	 * @throws SAXParseException
	 *             Thrown exception
	 */
	private CCSMetadata.EXPR_TYPE getRequiredExprTypeAttrFrom(String tag, Attributes attribs) throws SAXParseException
	{
		// A missing TYPE and an empty TYPE are both reported as missing. The helper always throws,
		// so valueOf() never sees null.
		String typeStr = attribs.getValue("TYPE");
		if (typeStr == null || typeStr.length() == 0)
			throwRequiredAttrTagMissingException("TYPE", tag, m_locator);
		try
		{
			// The match is exact and case-sensitive against the enum constant names. Any other
			// value becomes a SAXParseException carrying the locator.
			CCSMetadata.EXPR_TYPE type = CCSMetadata.EXPR_TYPE.valueOf(typeStr);
			return type;
		}
		catch (IllegalArgumentException e)
		{
			throw new SAXParseException("Unknown custom configuration expression type " + typeStr, m_locator);
		}
	}


	//
	// The DefaultHandler interface overrides.
	//

	@Override
    public void characters(char[] ch, int start, int length) throws SAXException
	{
		// Text outside the tags that turn on collection, including whitespace between elements, is
		// dropped here. XMLUtilities.characters() receives the text gathered so far because one
		// element's text can arrive in several calls.
		if (m_collectText)
			m_tempText = XMLUtilities.characters(ch, start, length, m_tempText);
	}

	@Override
    public void endDocument()
	{
		// NO OP.
	}

	@Override
    public void endElement(String uri, String localName, String qName) throws SAXException
	{
		// End tags read m_tempText, which only the matching start tag resets and enables. A tag
		// that never enabled collection therefore sees null.
		if (qName.equals("NAME"))
		{
			if (m_inCCSMDExpression)
			{
				if (m_tempText == null || m_tempText.length() == 0)
					throwCannotBeEmptyException("NAME", "EXPRESSION", m_locator);
				m_ccsMDExpression.setName(m_tempText);
			}
			else if (m_inCCSParser)
			{
				if (m_tempText == null || m_tempText.length() == 0)
					throwCannotBeEmptyException("NAME", "CCS_PARSER", m_locator);
				m_ccsParserDef.setDisplayName(m_tempText);
			}
			else
				throwWrongLocationException("NAME", new String[] { "CCS_PARSER", "EXPRESSION" }, m_locator);
		}
		else if (qName.equals("DESC"))
		{
			if (!m_inCCSParser)
				throwWrongLocationException("DESC", "CCS_PARSER", m_locator);
			// The description may be null or empty; only the name is required.
			m_ccsParserDef.setDescription(m_tempText);
		}
		else if (qName.equals("COND"))
			m_ruleCondition = m_tempText;
		else if (qName.equals("EXPR"))
			m_ruleExpression = m_tempText;
		else if (qName.equals("DEF_RULE"))
		{
			// The condition and expression are those last stored by COND and EXPR. They are
			// cleared after each rule, so a rule missing COND or EXPR gets none.
			m_ccsParserDef.addDefaultRule(m_ruleCondition, m_ruleExpression);
			m_ruleCondition = null;
			m_ruleExpression = null;
			m_inDefRule = false;
		}
		else if (qName.equals("RULE"))
		{
			m_ccsMDExpression.addParserRule(m_ruleCondition, m_ruleExpression);
			m_ruleCondition = null;
			m_ruleExpression = null;
			// Any explicit rule in an expression with no USE_DEAFULT_RULES attribute turns default
			// rules off for that expression.
			if (m_deduceDefaultParserRules)
				m_deducedUseDefaultParserRules = false;
			m_inExprRule = false;
		}
		else if (qName.equals("VALUE"))
		{
			if (m_tempText == null || m_tempText.length() == 0)
				throwCannotBeEmptyException("VALUE", "EXPRESSION", m_locator);
			m_ccsMDExpression.setValue(m_tempText);
		}
		else if (qName.equals("EXPRESSION"))
		{
			// The name must have come from a NAME child; VALUE and rules are optional here.
			if (m_ccsMDExpression.getName() == null)
				throwRequiredAttrTagMissingException("NAME", "EXPRESSION", m_locator);
			// If the attribute was given, the explicit setting made at the start tag is left
			// unchanged.
			if (m_deduceDefaultParserRules)
				m_ccsMDExpression.setUseDefaultParserRules(m_deducedUseDefaultParserRules);
			m_ccsMetadata.addExpression(m_ccsMDExpression);
			m_inCCSMDExpression = false;
		}
		else if (qName.equals("SCRIPT_NAME"))
		{
			if (m_inCCSMDScript)
			{
				if (m_tempText == null || m_tempText.length() == 0)
					throwCannotBeEmptyException("SCRIPT_NAME", "SCRIPT", m_locator);
				m_ccsMDScript.setName(m_tempText);
			}
			else
				throwWrongLocationException("SCRIPT_NAME", new String[] { "SCRIPT" }, m_locator);
		}
		else if (qName.equals("SCRIPT_CONTENTS"))
		{
			if (m_inCCSMDScript)
			{
				if (m_tempText == null || m_tempText.length() == 0)
					throwCannotBeEmptyException("SCRIPT_CONTENTS", "SCRIPT", m_locator);
				m_ccsMDScript.setContents(m_tempText);
			}
			else
				throwWrongLocationException("SCRIPT_CONTENTS", new String[] { "SCRIPT" }, m_locator);
		}
		else if (qName.equals("SCRIPT"))
		{
			// The two checks run in this order, so a script missing both is reported as missing
			// SCRIPT_NAME.
			if (m_ccsMDScript.getName() == null)
				throwRequiredAttrTagMissingException("SCRIPT_NAME", "SCRIPT", m_locator);
			else if (m_ccsMDScript.getContents() == null)
				throwRequiredAttrTagMissingException("SCRIPT_CONTENTS", "SCRIPT", m_locator);
			m_ccsMetadata.addScript(m_ccsMDScript);
			m_inCCSMDScript = false;
		}
		else if (qName.equals("PROP"))
			m_ccsMetadata.addExpressionProperty(m_expressionType, m_expressionsPropName, m_tempText, true);
		else if (qName.equals("CCS_PARSER"))
		{
			// BASE_PARSER is required, and its end handler has already rejected empty text.
			if (m_ccsParserDef.getBaseParser() == null)
				throwRequiredAttrTagMissingException("BASE_PARSER", "CCS_PARSER", m_locator);
			// Check that parser with this ID does not exist.
			if (m_ccsMetadata.addParserDef(m_ccsParserDef) != null)
				throw new SAXParseException("Parser " + m_ccsParserDef.getID() + " (" + m_ccsParserDef.getDisplayName() + ") is defined more than once", m_locator);
			m_inCCSParser = false;
		}
		else if (qName.equals("CCS_PARSER_NLS_BUNDLE"))
		{
			// This comes upfront of the parsers and is optional.
			if (m_tempText != null && m_tempText.length() > 0)
				m_parserNLSBundle = m_tempText;
		}
		else if (qName.equals("BASE_PATH"))
			m_ccsMetadata.setBasePath(m_tempText);
		else if (qName.equals("OS_CREDENTIALS_NAME"))
			m_ccsMetadata.setOSCredentials(m_tempText);
		else if (qName.equals("DB_CREDENTIALS_NAME"))
			m_ccsMetadata.setDBCredentials(m_tempText);
		else if (qName.equals("BASE_PARSER"))
		{
			if (!m_inCCSParser)
				throwWrongLocationException("BASE_PARSER", "CCS_PARSER", m_locator);
			if (m_tempText == null || m_tempText.length() == 0)
				throwCannotBeEmptyException("BASE_PARSER", "CCS_PARSER", m_locator);
			m_ccsParserDef.setBaseParser(m_tempText);
		}

		// Stop collecting text until the next text tag starts.
		m_collectText = false;
		// Clearing here ensures text never carries over to the next element, even for end tags
		// that ignore it.
		m_tempText = null;
	}

	@Override
    public void setDocumentLocator(Locator locator)
	{
		m_locator = locator;
	}

	@Override
    public void startDocument()
	{
		// NO OP.
	}

	@Override
    public void startElement(String uri, String localName, String qName, Attributes attribs) throws SAXException
	{
		// The CCS tag replaces any metadata built so far, including the placeholder from the
		// parsers-only constructor.
		if (qName.equals("CCS"))
		{
			// This is essentially a constructor for the CCSMetadata object and
			// should be called always first, as the following objects depend
			// on the pre-configured state.
			CCSMetadata.AUTHOR_TYPE authorType = null;
			String baseSnapshotType = attribs.getValue("BASE_SNAP_TYPE");
			final String authorTypeStr = attribs.getValue("AT");
			if (authorTypeStr != null)
			{
				try
				{
					// With no AT attribute the author type defaults to C, but an empty AT value is
					// passed to valueOf() and rejected.
					authorType = CCSMetadata.AUTHOR_TYPE.valueOf(authorTypeStr);
				}
				catch (IllegalArgumentException e)
				{
					throw new SAXParseException("Unknown value " + authorTypeStr + " for attribute " + "AT" + " of " + "CCS" + " tag", m_locator);
				}
			}
			else
				authorType = CCSMetadata.AUTHOR_TYPE.C;

			// Draft number defaults to 0 when not given.
			long draftNum = 0L;
			final String draftNumStr = attribs.getValue("DRAFT_NUM");
			if (draftNumStr != null && draftNumStr.length() > 0)
			{
				try
				{
					// The value must fit in a long; for example "12" gives 12, while "1.5" or an
					// overflowing value is rejected.
					draftNum = Long.valueOf(draftNumStr);
				}
				catch (NumberFormatException e)
				{
					throw new SAXParseException("Draft number \"" + draftNumStr + "\" must be an integer", m_locator);
				}
			}
			boolean isEditable = true;
			final String editableStr = attribs.getValue("EDITABLE");
			// EDITABLE and SYNCABLE default to Y when absent or empty, and FACET_SYNCHED defaults
			// to N. Only exactly "Y" or "N" is accepted.
			if (editableStr == null || editableStr.length() == 0 || "Y".equals(editableStr))
				isEditable = true;
			else if ("N".equals(editableStr))
				isEditable = false;
			else
				throw new SAXParseException("Custom configuration metadata " + "EDITABLE" + " attribute has unexpected value of " + editableStr + " instead of either \""
						+ "Y" + "\" or \"" + "N" + "\"", m_locator);
			boolean isFacetSynched = false;
			final String isFacetSynchedStr = attribs.getValue("FACET_SYNCHED");
			if (isFacetSynchedStr == null || isFacetSynchedStr.length() == 0 || "N".equals(isFacetSynchedStr))
				isFacetSynched = false;
			else if ("Y".equals(isFacetSynchedStr))
				isFacetSynched = true;
			else
				throw new SAXParseException("Custom configuration metadata " + "FACET_SYNCHED" + " attribute has unexpected value of " + isFacetSynchedStr + " instead of either \""
						+ "Y" + "\" or \"" + "N" + "\"", m_locator);
			boolean isSyncable = true;
			final String syncableStr = attribs.getValue("SYNCABLE");
			if (syncableStr == null || syncableStr.length() == 0 || "Y".equals(syncableStr))
				isSyncable = true;
			else if ("N".equals(syncableStr))
				isSyncable = false;
			else
				throw new SAXParseException("Custom configuration metadata " + "SYNCABLE" + " attribute has unexpected value of " + syncableStr + " instead of either \"" + "Y"
						+ "\" or \"" + "N" + "\"", m_locator);
			m_ccsMetadata = new CCSMetadata(m_metadata, authorType, draftNum, baseSnapshotType);
			m_ccsMetadata.setEncoding(attribs.getValue("ENCODING"));
			m_ccsMetadata.setEditable(isEditable);
			m_ccsMetadata.setFacetSynched(isFacetSynched);
			m_ccsMetadata.setSyncable(isSyncable);
		}
		else
		{
			// Make sure CCS object is available, except for parsers-only
			// parsing mode.
			if (null == m_ccsMetadata && !m_parserOnlyParsing)
				throw new SAXParseException("Expected " + "CCS" + " tag but encountered " + qName + " tag.", m_locator);
			if (qName.equals("NAME") || qName.equals("DESC"))
			{
				m_tempText = null;
				m_collectText = true;
			}
			else if (qName.equals("PARAM"))
			{
				if (!m_inCCSParser)
					throwWrongLocationException("PARAM", "CCS_PARSER", m_locator);
				final String advStr = attribs.getValue("ADV");
				boolean isAdvanced = false;
				if ("Y".equals(advStr))
					isAdvanced = true;
				else if (advStr == null || advStr.length() == 0 || "N".equals(advStr))
					isAdvanced = false;
				else
					throw new SAXParseException("Custom configuration parser parameter advanced attribute has unexpected value of " + advStr + " instead of either \""
							+ "Y" + "\" or \"" + "N" + "\"", m_locator);
				final String paramName = attribs.getValue("NAME");
				if (paramName == null || paramName.length() == 0)
					throwRequiredAttrTagMissingException("NAME", "PARAM", m_locator);
				final String paramValue = attribs.getValue("VALUE");
				// No empty check for parameter value.
				m_ccsParserDef.addParameter(paramName, paramValue, isAdvanced);
			}
			else if (qName.equals("COND") || qName.equals("EXPR"))
			{
				// EXPR is reported with the COND tag name here because both share this branch.
				if (!m_inDefRule && !m_inExprRule)
					throwWrongLocationException("COND", new String[] { "DEF_RULE", "RULE" }, m_locator);
				// Same flag to collect text (like name or description).
				m_tempText = null;
				m_collectText = true;
			}
			else if (qName.equals("DEF_RULE"))
			{
				if (!m_inCCSParser)
					throwWrongLocationException("DEF_RULE", "CCS_PARSER", m_locator);
				m_inDefRule = true;
			}
			else if (qName.equals("RULE"))
			{
				if (!m_inCCSMDExpression)
					throwWrongLocationException("RULE", "EXPRESSION", m_locator);
				m_inExprRule = true;
			}
			else if (qName.equals("VALUE"))
			{
				if (!m_inCCSMDExpression)
					throwWrongLocationException("VALUE", "EXPRESSION", m_locator);
				m_tempText = null;
				m_collectText = true;
			}
			else if (qName.equals("PARSER"))
			{
				// Parser referenced by ID from the expression.
				if (!m_inCCSMDExpression)
					throwWrongLocationException("PARSER", "EXPRESSION", m_locator);
				final String parserID = attribs.getValue("ID");
				if (parserID == null || parserID.length() == 0)
					throwRequiredAttrTagMissingException("ID", "PARSER", m_locator);

				// In parsers-only mode an unknown ID fails at once. In full mode unresolved IDs
				// are collected for the caller to resolve later.
				if (m_parserOnlyParsing)
				{
					try
					{
						m_ccsMDExpression.setParser(parserID);
					}
					catch (CCSException e)
					{
						throw new SAXParseException(e.getMessage(), m_locator);
					}
				}
				else if (!m_ccsMDExpression.setParserFromXML(parserID))
					m_referencedReposParserIDs.add(parserID);

			}
			else if (qName.equals("EXPRESSION"))
			{
				m_inCCSMDExpression = true;
				// The exception, if any, names PROP as the tag even though the element is
				// EXPRESSION.
				m_ccsMDExpression = new CCSMetadataExpression(m_ccsMetadata, getRequiredExprTypeAttrFrom("PROP", attribs));
				final String useDefaultParserRules = attribs.getValue("USE_DEAFULT_RULES");
				// The attribute is read under the name USE_DEAFULT_RULES exactly as written. Any
				// non-empty value other than "Y" means false.
				m_deduceDefaultParserRules = useDefaultParserRules == null || useDefaultParserRules.length() == 0;
				if (m_deduceDefaultParserRules)
					m_deducedUseDefaultParserRules = true;
				else
					m_ccsMDExpression.setUseDefaultParserRules("Y".equals(useDefaultParserRules));
			}
			else if (qName.equals("PROP"))
			{
				m_expressionsPropName = attribs.getValue("NAME");
				if (m_expressionsPropName == null || m_expressionsPropName.length() == 0)
					throwRequiredAttrTagMissingException("NAME", "PROP", m_locator);
				m_expressionType = getRequiredExprTypeAttrFrom("PROP", attribs);
				// The property value is collected in characters().
				m_tempText = null;
				m_collectText = true;
			}
			else if (qName.equals("CCS_PARSER"))
			{
				final String parserID = attribs.getValue("ID");
				if (parserID == null || parserID.length() == 0)
					throwRequiredAttrTagMissingException("ID", "CCS_PARSER", m_locator);
				m_ccsParserDef = new CCSParserDef(parserID);
				final String nameNLSID = attribs.getValue("NAME_NLSID");
				final String descNLSID = attribs.getValue("DESC_NLSID");
				// NLS IDs require CCS_PARSER_NLS_BUNDLE to appear earlier in the document, because
				// the bundle is taken from state set by an earlier end tag.
				if (nameNLSID != null || descNLSID != null)
				{
					if (m_parserNLSBundle == null)
						throw new SAXParseException("Parser " + parserID + " includes a non-null NLSID but NLS resource bundle had not been specified (with " + "CCS_PARSER_NLS_BUNDLE" + " element). Name NLSID is \"" + nameNLSID + "\"; description NLSID is \"" + descNLSID + "\".", m_locator);
					m_ccsParserDef.setNLSInfo(nameNLSID, descNLSID, m_parserNLSBundle);
				}
				final String lookupExpr = attribs.getValue("LOOKUP_EXPR");
				if (lookupExpr != null && !lookupExpr.isEmpty())
					m_ccsParserDef.setLookupExpr(lookupExpr);
				final String isReverseTransformable = attribs.getValue("IS_REVERSE_TRANSFORMABLE");
				// When the attribute is absent, the parser definition's own default is kept.
				if (isReverseTransformable != null && !isReverseTransformable.isEmpty())
					m_ccsParserDef.setIsReverseTransformable("Y".equals(isReverseTransformable));
				m_inCCSParser = true;
			}
			else if (qName.equals("SCRIPT_NAME"))
			{
				if (!m_inCCSMDScript)
					throwWrongLocationException("SCRIPT_NAME", "SCRIPT", m_locator);
				m_tempText = null;
				m_collectText = true;
			}
			else if (qName.equals("SCRIPT_CONTENTS"))
			{
				if (!m_inCCSMDScript)
					throwWrongLocationException("SCRIPT_CONTENTS", "SCRIPT", m_locator);
				m_tempText = null;
				m_collectText = true;
			}
			else if (qName.equals("SCRIPT"))
			{
				// The flag is never reset by nested tags; it is cleared only at the SCRIPT end.
				m_inCCSMDScript = true;
				m_ccsMDScript = new CCSMetadataScript(m_ccsMetadata);
			}
			else if (qName.equals("BASE_PATH") || qName.equals("OS_CREDENTIALS_NAME") || qName.equals("DB_CREDENTIALS_NAME") || qName.equals("BASE_PARSER")
					|| qName.equals("CCS_PARSER_NLS_BUNDLE"))
			{
				m_tempText = null;
				m_collectText = true;
			}
		}
	}
}
