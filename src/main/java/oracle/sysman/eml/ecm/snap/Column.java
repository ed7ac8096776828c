/*
 * Models one column of a snapshot table's metadata: its name, display name, owning table, key,
 * context, summary and child-link markers, UI, compare and history switches, an integer type code
 * and a free-form type format. init fills the markers, link name, type and format from the
 * attributes of a SAX COLUMN element. It accepts the type either as an integer code or as a
 * case-insensitive word, and checks the format against that type. exportTo writes the column back
 * out as XML. The type code and format then drive the derived views: short letters, template type
 * words, a database column type, number precision and scale, timestamp date and time letters, and
 * string lengths.
 */
package oracle.sysman.eml.ecm.snap;

import java.util.StringTokenizer;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;

/**
 * The name is fixed at construction; every other field can be changed through package-private
 * setters or through init.
 */
public class Column
{
    private static final Category s_log = Category.getInstance(Column.class.getName());

    // xml tags
    static final String TAG = "COLUMN";
    static final String NAME = "N";
    static final String NAME_CASE_INSENSITIVE = "NAME";
    /**
     * Flag attribute names. init sets each flag only when its value is exactly "Y". exportTo
     * writes IS_KEY in both forms but the other three only in the full form.
     */
    static final String IS_KEY = "IS_KEY";
    static final String TYPE = "TYPE";
    static final String TYPE_FORMAT = "TYPE_FORMAT";
    /**
     * init reads LINK_COLUMN_N as given and falls back to LINK_COLUMN_NAME, upper-casing only the
     * fallback value; exportTo writes only the short form.
     */
    static final String LINK_COLUMN_NAME = "LINK_COLUMN_N";
    static final String LINK_COLUMN_NAME_CASE_INSENSITIVE = "LINK_COLUMN_NAME";
    static final String IS_SUMMARY = "IS_SUMMARY";
    static final String IS_CONTEXT = "IS_CONTEXT";
    static final String IS_CHILD_LINK = "IS_CHILD_LINK";

    /**
     * COLUMN.TYPE_FORMAT for number type, when it is actually null.
     */
    public static final String NO_FORMAT = "NONE";

    // member fields
    private String m_name = null;
    /**
     * Stays null until setDisplayName is called. validate rejects a null or empty value for
     * columns shown in the UI or marked context or summary, and the full export writes it as
     * element text.
     */
    private String m_displayName = null;
    private Table m_table = null;
    private boolean m_uiOn = false;
    private boolean m_compareOn = false;
    private boolean m_compareUIOn = false;
    private boolean m_historyOn = false;
    private boolean m_historyUIOn = false;
    private boolean m_isKey = false;
    private boolean m_isContext = false;
    private boolean m_isSummary = false;
    private boolean m_isChildLink = false;
    /**
     * init records only the link name in m_linkColumnName; this object reference stays null until
     * setLinkColumn is called.
     */
    private Column m_linkColumn = null;
    private String m_linkColumnName = null;
    /**
     * Holds one of the Type codes. init rejects UNKNOWN, but the setters can store any integer.
     */
    private int m_type = Type.UNKNOWN;
    /**
     * For STRING and RAW it is a length, for NUMBER a precision and scale, and for TIMESTAMP one
     * or two format letters; null means no format was given.
     */
    private String m_typeFormat = null;

    // helper data
    private static Object[][] s_stringToIntTypeMapping = null;

    // strings used to print types in representation

    /**
     * String representing unknown type in logs.
     */
    public static final String UNKNOWN_TYPE_STR = "U";

    /**
     * String representing strings in logs but also in EMD files.
     */
    public static final String STRING_TYPE_STR = "S";

    /**
     * String representing numbers in logs but also in EMD files.
     */
    public static final String NUMBER_TYPE_STR = "N";

    /**
     * String representing timestamp type in logs but also in EMD files.
     */
    public static final String TIMESTAMP_TYPE_STR = "D";

    /**
     * String representing RAW types in logs but also in EMD files.
     */
    public static final String RAW_TYPE_STR = "R";

    /**
     * String representing a Clob in logs but also in EMD files.
     */
    public static final String CLOB_TYPE_STR = "C";

    // column type strings written in target metadata templates
    private static final String STRING_TYPE_FOR_MD_TEMPLATE = "STRING";
    private static final String NUMBER_TYPE_FOR_MD_TEMPLATE = "NUMBER";
    private static final String RAW_TYPE_FOR_MD_TEMPLATE = "RAW";
    private static final String CLOB_TYPE_FOR_MD_TEMPLATE = "CLOB";

    // timestamp date/time formats

    /**
     * Value for full timestamp date/time format.
     */
    public static final char TS_FORMAT_FULL='F';

    /**
     * Value for long timestamp date/time format.
     */
    public static final char TS_FORMAT_LONG='L';

    /**
     * Value for medium timestamp date/time format.
     */
    public static final char TS_FORMAT_MEDIUM='M';

    /**
     * Value for short timestamp date/time format.
     */
    public static final char TS_FORMAT_SHORT='S';

    /**
     * Value for no timestamp date/time format.
     */
    public static final char TS_FORMAT_NONE='N';

    /**
     * Value for default timestamp date/time format.
     */
    public static final char TS_FORMAT_DEFAULT='D';

    // default RAW column size;
    static final int DEFAULT_RAW_SIZE = 16;

    /**
     * Integer codes stored in m_type. The values are not consecutive, so checks compare against
     * each constant instead of a range. The private constructor prevents instances of this holder.
     */
    public static class Type
    {
            public static final int UNKNOWN = 0;
            public static final int STRING = 1;
            public static final int NUMBER = 3;
            public static final int RAW = 5;
            public static final int TIMESTAMP = 4;
            public static final int CLOB = 8;

            private Type()
            {
            }
    }

    /**
     * Rejects a null name with IllegalArgumentException; an empty name is accepted. All other
     * fields keep their defaults: UNKNOWN type, null format and display name, and every flag
     * false.
     */
    Column(String name)
    {
        m_name = name;

        if (m_name == null)
        {
            throw new IllegalArgumentException( "Internal Error: Tried to initialize a column with no name.");
        }
    }

    /**
     * Delegates to the one-argument constructor first, so the null-name check runs before the
     * switches are stored.
     */
    Column(String name, boolean uiOn, boolean compareOn, boolean compareUIOn, boolean historyOn, boolean historyUIOn)
    {
        this(name);

        m_uiOn = uiOn;
        m_compareOn = compareOn;
        m_compareUIOn = compareUIOn;
        m_historyOn = historyOn;
        m_historyUIOn = historyUIOn;
    }

    public String getName()
    {
        return m_name;
    }

    public String getDisplayName()
    {
        return m_displayName;
    }
    public void setDisplayName( String displayName )
    {
        m_displayName = displayName;
    }

    public Table getTable()
    {
        return m_table;
    }
    void setTable( Table table )
    {
        m_table = table;
    }

    public boolean isUIOn()
    {
        return m_uiOn;
    }
    void setUIOn(boolean uiOn)
    {
        m_uiOn = uiOn;
    }

    public boolean isCompareOn()
    {
        return m_compareOn;
    }
    void setCompareOn(boolean compareOn)
    {
        m_compareOn = compareOn;
    }

    public boolean isCompareUIOn()
    {
        return m_compareUIOn;
    }
    void setCompareUIOn(boolean compareUIOn)
    {
        m_compareUIOn = compareUIOn;
    }

    public boolean isHistoryOn()
    {
        return m_historyOn;
    }
    void setHistoryOn(boolean historyOn)
    {
        m_historyOn = historyOn;
    }

    public boolean isHistoryUIOn()
    {
        return m_historyUIOn;
    }
    void setHistoryUIOn(boolean historyUIOn)
    {
        m_historyUIOn = historyUIOn;
    }

    public boolean isContext()
    {
        return m_isContext;
    }
    void setContext(boolean isContext)
    {
        m_isContext = isContext;
    }

    public boolean isSummary()
    {
        return m_isSummary;
    }
    void setSummary(boolean isSummary)
    {
        m_isSummary = isSummary;
    }

    public boolean isChildLink()
    {
        return m_isChildLink;
    }

    void setChildLink(boolean isChildLink)
    {
        m_isChildLink = isChildLink;
    }

    public boolean isKey()
    {
        return m_isKey;
    }
    void setKey(boolean isKey)
    {
        m_isKey = isKey;
    }

    public Column getLinkColumn()
    {
        return m_linkColumn;
    }

    void setLinkColumn(Column linkColumn)
    {
        m_linkColumn = linkColumn;
    }

    String getLinkColumnName()
    {
        return m_linkColumnName;
    }
    void setLinkColumnName( String linkColumnName )
    {
        m_linkColumnName = linkColumnName;
    }

    public int getType()
    {
        return m_type;
    }
    /**
     * Stores the value without the acceptableType check that init applies.
     */
    void setType(int type)
    {
        m_type = type;
    }

    /**
     * Returns short string representing column type in the EMDs and in the log messages.
     */
    String getTypeAsRepString()
    {
        // Inverse of setTypeFromRepString for the five known codes. Any other code, including
        // UNKNOWN, becomes "U", which setTypeFromRepString maps back to UNKNOWN.
        if( m_type == Type.STRING )
        {
            return STRING_TYPE_STR;
        }
        else if( m_type == Type.NUMBER )
        {
            return NUMBER_TYPE_STR;
        }
        else if( m_type == Type.TIMESTAMP )
        {
            return TIMESTAMP_TYPE_STR;
        }
        else if( m_type == Type.RAW )
        {
            return RAW_TYPE_STR;
        }
        else if( m_type == Type.CLOB )
        {
            return CLOB_TYPE_STR;
        }
        else
        {
            return UNKNOWN_TYPE_STR;
        }
    }

    /**
     * Maps short string representing column type (typically "S" or "N" or "D")
     * to integral type.
     */
    void setTypeFromRepString(String type)
    {
        // equals is called on the constant, so matching is case-sensitive and null-tolerant: "s"
        // or null both yield UNKNOWN rather than an exception.
        if( STRING_TYPE_STR.equals(type) )
        {
            m_type = Type.STRING;
        }
        else if( NUMBER_TYPE_STR.equals(type) )
        {
            m_type = Type.NUMBER;
        }
        else if( TIMESTAMP_TYPE_STR.equals(type) )
        {
            m_type = Type.TIMESTAMP;
        }
        else if( RAW_TYPE_STR.equals(type) )
        {
            m_type = Type.RAW;
        }
        else if( CLOB_TYPE_STR.equals(type) )
        {
            m_type = Type.CLOB;
        }
        else
        {
            m_type = Type.UNKNOWN;
        }
    }

    /**
     * Gets column type that is written into the user-defined metadata file:
     * "N" for numbers, "R" for raws, "C" for clobs.
     * Returns STRING_TYPE_STR in any other case.
     */
    String getTypeAsDefined()
    {
        // UNKNOWN also falls to the string letter, so this method never returns the timestamp
        // letter "D" or the unknown letter "U".
        if( m_type == Type.NUMBER )
        {
            return NUMBER_TYPE_STR;
        }
        else if( m_type == Type.RAW )
        {
            return RAW_TYPE_STR;
        }
        else if( m_type == Type.CLOB )
        {
            return CLOB_TYPE_STR;
        }
        else
        {
            // default to string for timestamps
            return STRING_TYPE_STR;
        }
    }

    /**
     * Translates internal column type numerical representation
     * to the metadata template type string.
     */
    String getTypeForTargetMDTemplate()
    {
        // Returns the same words that getStringToIntTypeMapping matches in init. A TIMESTAMP
        // column yields "STRING" here, and that word maps to Type.STRING when read back.
        if( m_type == Type.NUMBER )
        {
            return NUMBER_TYPE_FOR_MD_TEMPLATE;
        }
        else if( m_type == Type.RAW )
        {
            return RAW_TYPE_FOR_MD_TEMPLATE;
        }
        else if( m_type == Type.CLOB )
        {
            return CLOB_TYPE_FOR_MD_TEMPLATE;
        }
        else
        {
            // default to string for timestamps
            return STRING_TYPE_FOR_MD_TEMPLATE;
        }
    }

    /**
     * Information about the column type. In case of strings it is the maximum length.
     * In case of numbers it is the range (precision and scale).
     * In case of timestamps it is the date and/or time format settings.
     */
    public String getTypeFormat()
    {
        return m_typeFormat;
    }

    /**
     * Stores the text as given. Unlike init, it neither validates nor normalizes, so
     * getTimestampFormat later reads whatever first and last characters this value has.
     */
    void setTypeFormat(String typeFormat)
    {
        m_typeFormat = typeFormat;
    }

    /**
     * Reads the flags, link column name, type and type format from a COLUMN element's attributes;
     * the name, display name and UI, compare and history switches are not touched. A flag counts
     * only when its value is exactly "Y", so "y", "N" or an absent attribute all leave it false.
     * The locator goes into every SAXParseException so errors point at the element's position.
     */
    public void init(Attributes attribs, Locator locator) throws SAXParseException
    {
        // is key
        m_isKey = "Y".equals(attribs.getValue(IS_KEY));
        m_isContext = "Y".equals(attribs.getValue(IS_CONTEXT));
        m_isSummary = "Y".equals(attribs.getValue(IS_SUMMARY));
        m_isChildLink = "Y".equals(attribs.getValue(IS_CHILD_LINK));

        // link column name
        m_linkColumnName = attribs.getValue(LINK_COLUMN_NAME);

        // The fallback is read only when the short attribute is absent. If both are present, the
        // short one wins and keeps its case.
        if( m_linkColumnName == null )
        {
            m_linkColumnName = attribs.getValue(LINK_COLUMN_NAME_CASE_INSENSITIVE);

            if( m_linkColumnName != null )
            {
                m_linkColumnName = m_linkColumnName.toUpperCase();
            }
        }

        // type
        String type = attribs.getValue(TYPE);
        // Reset before parsing so the word-lookup branch can detect a miss by seeing that UNKNOWN
        // remains.
        m_type = Type.UNKNOWN;

        try
        {
            // An absent TYPE attribute gives null, which parseInt rejects with
            // NumberFormatException; it then goes through the word lookup and ends in the
            // unrecognized-type error. An integer outside the five codes, such as "0" or "2",
            // raises the SAXParseException below, which the catch does not intercept.
            m_type = Integer.parseInt(type);

            if (!acceptableType( m_type ))
            {
                throw new SAXParseException( "Found unrecognized number for a column type: " + type, locator );
            }
        }
        catch( NumberFormatException e )
        {
            // so it was not an int, let's try string
            Object[][] typeMapping = getStringToIntTypeMapping();

            // Case-insensitive scan, so "timestamp" sets TIMESTAMP (4). The loop has no break, but
            // the words are distinct, so at most one row matches.
            for (int i = 0; i < typeMapping.length; i++)
            {
                if (((String)typeMapping[i][0]).equalsIgnoreCase(type))
                {
                    m_type = ((Integer)typeMapping[i][1]).intValue();
                }
            }

            if (m_type == Type.UNKNOWN)
            {
                throw new SAXParseException("Found unrecognized column type: \"" + type + "\"", locator );
            }
        }

        if (m_type == Type.UNKNOWN)
        {
            throw new SAXParseException( "Could not find column type.", locator );
        }

        // type format
        m_typeFormat = attribs.getValue(TYPE_FORMAT);

        // Validation runs only for a present format other than NONE. An absent format stays null,
        // and NONE is kept as it is for every type.
        if( m_typeFormat != null && ! m_typeFormat.equals(NO_FORMAT) )
        {
            switch ( m_type )
            {
                case Type.STRING:
                case Type.RAW:
                {
                    int size = 0;
                    try
                    {
                        // STRING with "255" passes, while "0" or "4001" fail the range check below
                        // and "abc" fails here. The value is not trimmed first, so " 255" is also
                        // rejected.
                        size = Integer.parseInt(m_typeFormat);
                    }
                    catch( NumberFormatException e )
                    {
                        throw new SAXParseException("Type format \"" + m_typeFormat
                            + "\" is not applicable to STRING / RAW column types. It has to be a number representing the maximum length.", locator);
                    }

                    if( m_type == Type.STRING )
                    {
                        if( size < 1 || size > 4000 )
                        {
                            throw new SAXParseException("Type format (" + m_typeFormat
                                + ") does not fit into expected range of 1 to 4000 for STRING sizes.", locator);
                        }
                    }
                    else
                    {
                        if( size < 1 || size > 2000 )
                        {
                            throw new SAXParseException("Type format (" + m_typeFormat
                                + ") does not fit into expected range of 1 to 2000 for RAW sizes.", locator);
                        }
                    }
                    break;
                }
                case Type.NUMBER:
                {
                    try
                    {
                        // Called only for its exceptions. The parsed precision and scale are
                        // discarded, and m_typeFormat keeps its original text, parentheses
                        // included.
                        getPrecisionScale();
                    }
                    catch( InvalidStateException e )
                    {
                        throw new SAXParseException("Could not parse type format \"" + m_typeFormat + "\": " + e.getMessage(), locator);
                    }
                    break;
                }
                case Type.TIMESTAMP:
                {
                    // The trimmed text is what gets stored unless the normalization below replaces
                    // it, and error messages quote the trimmed form.
                    m_typeFormat = m_typeFormat.trim();
                    StringTokenizer st = new StringTokenizer( m_typeFormat, "," );
                    String token = null;

                    if(st.hasMoreTokens())
                    {
                        // first token
                        token = st.nextToken().trim();

                        // Each part must be one character after trimming: "M" and " L , S " pass,
                        // while "MS" fails. StringTokenizer skips empty tokens, so ",S" is read as
                        // the single token "S" and "L,,S" as "L" and "S".
                        if( token.length() != 1 )
                        {
                            throw new SAXParseException("Timestamp format \""+ m_typeFormat +"\" for column \"" + m_name
                                + "\" is not recognized: exactly one non-white-space character is expected before the first comma (if any).", locator);
                        }

                        char dateFormat = token.charAt(0);

                        if( isTimestampFormat( dateFormat ) == false )
                        {
                            throw new SAXParseException("Date format character \""+ dateFormat +"\" in timestamp format \"" + m_typeFormat
                                + "\" for column \"" + m_name
                                + "\" is not recognized.", locator);
                        }

                        // Without a second token the time letter defaults to the date letter, so
                        // "M" yields M for both.
                        char timeFormat = dateFormat;

                        if(st.hasMoreTokens())
                        {
                            // second token time
                            token = st.nextToken().trim();

                            if( token.length() != 1 )
                            {
                                throw new SAXParseException("Timestamp format \""+ m_typeFormat +"\" for column \"" + m_name
                                    + "\" is not recognized: exactly one non-white-space character is expected after the comma.", locator);
                            }
                            timeFormat = token.charAt(0);
                            if( isTimestampFormat( timeFormat ) == false )
                            {
                                throw new SAXParseException("Time format character \""+ timeFormat +"\" in timestamp format \"" + m_typeFormat
                                    + "\" for column \"" + m_name
                                    + "\" is not recognized.", locator);
                            }
                        }

                        if(st.hasMoreTokens())
                        {
                            throw new SAXParseException("Timestamp format \""+ m_typeFormat +"\" for column \"" + m_name
                                +"\" is not recognized: encountered more than one comma.", locator);
                        }

                        // normalize m_typeFormat
                        if( dateFormat == timeFormat )
                        {
                            // Collapsed to one letter when both parts agree, so "S , S" becomes
                            // "S"; otherwise it becomes "date, time" with one space, so "L,S"
                            // becomes "L, S". getTimestampFormat relies on this shape by reading
                            // the first and last characters.
                            m_typeFormat = ""+dateFormat;
                        }
                        else
                        {
                            m_typeFormat = dateFormat + ", " + timeFormat;
                        }
                    }
                    else
                    {
                        // Reached when the trimmed format is empty or consists only of commas,
                        // such as "" or ",,".
                        throw new SAXParseException("Timestamp format \""+ m_typeFormat +"\" for column \"" + m_name
                        + "\" is not recognized: did not find any recognizable characters.", locator);
                    }

                    break;
                }
                // CLOB formats are stored without any check.
                default:
                {
                    // do nothing
                    break;
                }
            }
        }
    }

    /**
     * Builds the word-to-code table lazily on first use. Because the method is a synchronized
     * static, the class-level lock keeps concurrent first callers from racing on the shared field.
     * Each row pairs a word with a boxed Integer code to fit the Object[][] shape.
     */
    private synchronized static Object[][] getStringToIntTypeMapping()
    {
        if (s_stringToIntTypeMapping == null)
        {
            s_stringToIntTypeMapping = new Object[][] {
                                        { STRING_TYPE_FOR_MD_TEMPLATE, new Integer(Type.STRING) },
                                        { NUMBER_TYPE_FOR_MD_TEMPLATE, new Integer(Type.NUMBER) },
                                        { RAW_TYPE_FOR_MD_TEMPLATE, new Integer(Type.RAW) },
                                        { "TIMESTAMP", new Integer ( Type.TIMESTAMP) },
                                        { CLOB_TYPE_FOR_MD_TEMPLATE, new Integer(Type.CLOB) }
                                       };
        }

        return s_stringToIntTypeMapping;
    }

    /**
     * Drops the cached table; the next getStringToIntTypeMapping call builds an identical one.
     */
    private synchronized static void releaseStringToIntTypeMapping()
    {
        s_stringToIntTypeMapping = null;
    }

    /**
     * Accepts exactly STRING, RAW, NUMBER, TIMESTAMP and CLOB. UNKNOWN (0) and any other integer
     * return false.
     */
    public static boolean acceptableType(int type)
    {
        return type == Type.STRING || type == Type.RAW || type == Type.NUMBER || type == Type.TIMESTAMP || type == Type.CLOB;
    }

    /**
     * Writes one COLUMN element at the writer's current indent. The short form carries only the
     * name, integer type code, type format and key marker, and is self-closed. The full form adds
     * the switches, markers, link column and the display name as element text. The type is written
     * as the integer code, which init's first parse branch reads back.
     */
    void exportTo( XmlPrintWriter pw, boolean full )
    {
        pw.printIndent();
        pw.print("<" + TAG);
        pw.printAttr( NAME, m_name );
        pw.printAttr( TYPE, m_type );
        pw.printAttr( TYPE_FORMAT, m_typeFormat);

        if( m_isKey )
        {
            pw.printAttr( IS_KEY, "Y" );
        }

        if( full )
        {
            // Switches are written inverted as *_IGNORE attributes: a column with m_uiOn true gets
            // UI_IGNORE="N", and one with it false gets "Y".
            pw.printAttr( "UI_IGNORE", m_uiOn ? "N" : "Y" );
            pw.printAttr( "COMPARE_IGNORE", m_compareOn  ? "N" : "Y" );
            pw.printAttr( "COMPARE_UI_IGNORE", m_compareUIOn ? "N" : "Y" );
            pw.printAttr( "HISTORY_IGNORE", m_historyOn  ? "N" : "Y" );
            pw.printAttr( "HISTORY_UI_IGNORE", m_historyUIOn ? "N" : "Y" );

            if( m_isContext )
            {
                pw.printAttr( IS_CONTEXT, "Y" );
            }
            if( m_isSummary )
            {
                pw.printAttr( IS_SUMMARY, "Y" );
            }
            if( m_isChildLink )
            {
                pw.printAttr( IS_CHILD_LINK, "Y");
            }
            // The name comes from the linked Column object, not from m_linkColumnName. A column
            // whose link was only named and never set exports no link attribute.
            if( m_linkColumn != null )
            {
                pw.printAttr( LINK_COLUMN_NAME, m_linkColumn.getName());
            }
        }

        if( full )
        {
            pw.print(">");
            pw.printPCData(m_displayName);
            pw.println("</" + TAG + ">");
        }
        else
        {
            pw.println("/>");
        }
    }

    /**
     * Maps the type code and format to a database column type string; an unknown code yields null.
     */
    String getDatabaseType()
    {
        switch (m_type)
        {
            case Type.STRING:
            {
                // A missing format falls back to the largest string length that init accepts: null
                // gives VARCHAR2(4000), and "80" gives VARCHAR2(80).
                return "VARCHAR2(" + ((m_typeFormat == null) ? "4000" : m_typeFormat) + ")";
            }
            case Type.NUMBER:
            {
                String type = "NUMBER";

                if(m_typeFormat != null && !m_typeFormat.equals(NO_FORMAT))
                {
                    String typeFormat = m_typeFormat.trim();
                    // Accepts the format with or without its own parentheses, so "10,2" and
                    // "(10,2)" both produce NUMBER(10,2). A null or NONE format gives plain
                    // NUMBER.
                    if(typeFormat.startsWith("(") && typeFormat.endsWith(")"))
                    {
                        type += typeFormat;
                    }
                    else
                    {
                        type += "(" + typeFormat + ")";
                    }
                }

                return type;
            }
            case Type.TIMESTAMP:
            {
                return "DATE";
            }
            case Type.RAW:
            {
                // A null format uses DEFAULT_RAW_SIZE, giving RAW(16); "32" gives RAW(32).
                return "RAW(" + ((m_typeFormat == null) ? ""+DEFAULT_RAW_SIZE : m_typeFormat) + ")";
            }
            case Type.CLOB:
            {
                return "CLOB";
            }
            default:
            {
                return null;
            }
        }
    }

    // returns precision and scale
    int[] getPrecisionScale() throws InvalidStateException
    {
        // Only NUMBER columns have precision and scale. Other types raise InvalidStateException,
        // which init turns into a SAXParseException.
        if( m_type != Type.NUMBER )
        {
            throw new InvalidStateException("Unable to retrieve precision / scale of a column that is not a number.");
        }

        if(m_typeFormat == null)
        {
            // A null format returns null instead of an array, so callers must check for null
            // before indexing.
            return null;
        }

        String typeFormat = m_typeFormat.trim();
        if(typeFormat.startsWith("(") && typeFormat.endsWith(")"))
        {
            // Strips one pair of surrounding parentheses, so "(10,2)" is parsed as "10,2".
            typeFormat = typeFormat.substring(1, typeFormat.length() - 1);
        }

        StringTokenizer st = new StringTokenizer(typeFormat, ",");
        String stringWithInt = null;

        // -1 marks an unspecified precision, used when the first token is "*" or there are no
        // tokens at all; scale defaults to 0. So "(10,2)" gives {10, 2}, "*" gives {-1, 0}, "*,3"
        // gives {-1, 3} and "8" gives {8, 0}.
        int precision = -1;
        int scale = 0;

        if(st.hasMoreTokens())
        {
            // first token
            stringWithInt = st.nextToken().trim();
            if(!stringWithInt.equals("*"))
            {
                try
                {
                    precision = Integer.parseInt(stringWithInt);
                }
                catch( NumberFormatException e )
                {
                    throw new InvalidStateException("Expected string \"" + stringWithInt
                        +"\" (without quotes) to contain an integer precision for a number type" +
                            "but could not parse it out.");
                }

                // Only precision is range-checked; a negative scale, as in "5,-2", is returned
                // unchanged.
                if( precision < 0 )
                {
                    throw new InvalidStateException( "Number precision ("+precision+") cannot be negative" );
                }
            }
        }

        if(st.hasMoreTokens())
        {
            // second token scale
            stringWithInt = st.nextToken().trim();
            try
            {
                scale = Integer.parseInt(stringWithInt);
            }
            catch( NumberFormatException e )
            {
                throw new InvalidStateException("Expected string \"" + stringWithInt
                    +"\" (without quotes) to contain an integer scale for a number type" +
                    "but could not parse it out.");
            }
        }

        // A third token, as in "10,2,1", is rejected.
        if(st.hasMoreTokens())
        {
            throw new InvalidStateException("Number type format has more than two commas.");
        }

        return new int[]{precision, scale};
    }

    /**
     * Returns TS_FORMAT_* value for the timestamp format.
     * @param forDate true if timestamp date format should be returned, false then timestamp time format is returned.
     */
    char getTimestampFormat(boolean forDate) throws InvalidStateException
    {
        if( m_type != Type.TIMESTAMP )
        {
            throw new InvalidStateException("Unable to retrieve date format for a column that is not a timestamp.");
        }
        // A null format returns TS_FORMAT_DEFAULT for both the date and the time side.
        if( m_typeFormat == null )
        {
            return TS_FORMAT_DEFAULT;
        }
        // Relies on the shape init stores: "L, S" gives 'L' for the date and 'S' for the time,
        // while a single letter "M" gives 'M' for both.
        String format = m_typeFormat.trim();

        if( forDate )
        {
            return format.charAt(0);
        }
        else
        {
            return format.charAt( format.length()-1 );
        }
    }

    private static boolean isTimestampFormat(char format)
    {
        // Case-sensitive: only the upper-case letters F, L, M, S, N and D pass, so "m" is
        // rejected.
        return format == TS_FORMAT_FULL ||
               format == TS_FORMAT_LONG ||
               format == TS_FORMAT_MEDIUM ||
               format == TS_FORMAT_SHORT ||
               format == TS_FORMAT_NONE ||
               format == TS_FORMAT_DEFAULT;
    }

    /**
     * Parses the trimmed format as an integer whatever the column type. null gives -1 and " 200 "
     * gives 200, while a NUMBER format such as "10,2" raises InvalidStateException.
     */
    int getLength() throws InvalidStateException
    {
        if(m_typeFormat == null)
        {
            return -1;
        }

        int size = -1;

        try
        {
            size = Integer.parseInt(m_typeFormat.trim());
        }
        catch( NumberFormatException e )
        {
            throw new InvalidStateException("Failed to parse numeric type format \"" + m_typeFormat + "\" as an integer.");
        }

        return size;
    }

    void validate() throws IllegalStateException
    {
        // Only columns that show in the UI or are marked context or summary need a display name;
        // any other column may leave it null or empty. A missing table is reported as "unknown" in
        // the message.
        if( m_displayName == null || m_displayName.length() == 0 )
        {
            if( m_uiOn == true || m_isContext == true || m_isSummary == true )
            {
                throw new IllegalStateException("Column \"" + getName() +
                    "\" in table \"" + ( ( getTable() == null ? "unknown" : getTable().getName() ) +
                        "\" does not have display name specified, even though it is supposed to show up in UI."));
            }
        }
    }

    String getWarnings()
    {
        // Always returns an empty string; no warnings are gathered for a column.
        return "";
    }
}
