/*
 * Reads a property-definition XML file with a SAX reader and turns each PropDef element into a
 * PropertyDefinition, collected in file order. The parser object is its own content and error
 * handler: startElement opens a new definition or a text buffer, characters fills the buffer, and
 * endElement applies the trimmed text to the current definition through the setter chosen by
 * element name. main runs a parse from the command line and can echo the elements as indented tags
 * or write a SQL script that registers every parsed definition. Enum lookup and range errors
 * surface as SAXException and end the parse.
 */
package oracle.sysman.emSDK.omsproperties;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

@Deprecated
@DeprecatedSince("11.1.0.1")
public class XMLPropDefParser extends DefaultHandler
{

    /**
     * Reader created once per parser; every parse call reuses it with this object as handler.
     */
    private XMLReader m_xr = null;

    public static final Category m_log = Category.getInstance(
            "emSDK.OMSProperties.Parser");

    /**
     * Non-null only while text of a child element is being collected; characters ignores text when
     * it is null, so whitespace between elements is dropped.
     */
    private StringBuffer m_readValue = null;

    /**
     * Definition being built; replaced at each PropDef start and shared by every child element
     * until PropDef ends.
     */
    private PropertyDefinition m_propDef = null;

    /**
     * Grows with each parse and is never cleared, so parsing two files with one parser returns
     * both files' definitions.
     */
    private Vector<PropertyDefinition> m_pDefs = new Vector<PropertyDefinition>();

    private boolean isDebug = false;

    /**
     * Nesting depth for debug output, changed only while debug is on and only by PropDef and
     * PropDefList.
     */
    private int indentCtr = 0;

    private static String XPP_INDENT_SPACE = "    ";

    /**
     * XMLReaderFactory loads the reader by class name and throws SAXException if that class cannot
     * be created.
     */
    public XMLPropDefParser() throws SAXException
    {
        m_xr = XMLReaderFactory.createXMLReader(
                "oracle.xml.parser.v2.SAXParser");
        try
        {
            // Asks the reader not to load external general or parameter entities; readers that
            // reject either feature keep their own behaviour.
            m_xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            m_xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch (SAXNotRecognizedException | SAXNotSupportedException e)
        {
            // parser does not support switching off external entities
        }
        // Registering this object means the SAX callbacks below are what fill m_pDefs during
        // parse.
        m_xr.setContentHandler(this);
        m_xr.setErrorHandler(this);
    }

    public Vector<PropertyDefinition> getPropertyDefinitions()
    {
        return this.m_pDefs;
    }

    /**
     * Adds the file's definitions to those from earlier calls; a parse error stops midway and
     * keeps the definitions completed before it.
     */
    public void parseXMLFile(String l_xmlFile) throws SAXException, IOException
    {
        FileInputStream l_fReader = null;
        InputSource l_inSrc = null;
        try
        {
            l_fReader = new FileInputStream(l_xmlFile);
            l_inSrc = new InputSource(l_fReader);
            this.m_xr.parse(l_inSrc);
        }
        finally
        {
            // The stream is closed even when parsing throws, and the parse exception then
            // propagates.
            if (l_fReader != null)
                l_fReader.close();
        }
    }

    public boolean getDebug()
    {
        return this.isDebug;
    }

    public void setDebug(boolean l_isDebug)
    {
        this.isDebug = l_isDebug;
    }

    // //// -- content handlers
    @Override
    public void startDocument()
    {
    }

    @Override
    public void endDocument()
    {
    }

    @Override
    public void startElement(String namespaceURI, String localName,
            String qName, Attributes atl) throws SAXException
    {
        // Every PropDef start discards the previous reference, so a new definition begins empty
        // with the defaults from PropertyDefinition.
        if (PropertyDefinition.PROP_DEF_TAG.equals(localName))
        { // propertydefinition for one tag
            this.m_propDef = new PropertyDefinition();
        }

        // Container tags only affect debug indentation; any other element is treated as a leaf
        // whose text will be captured.
        if (PropertyDefinition.PROP_DEF_TAG.equals(localName)
                || PropertyDefinition.PROP_DEF_LIST_TAG.equals(localName))
        { // ignore propertdeflist tag and propdef tag

            if (this.isDebug)
            {
                for (int i = 0; i < this.indentCtr; i++)
                    System.out.print(XPP_INDENT_SPACE);
                System.out.println("<" + localName + ">");
                this.indentCtr++;
            }
        }
        else
        {
            // A fresh buffer per leaf keeps text from one element out of the next.
            m_readValue = new StringBuffer(); // initialize read value for setting value
                                              // later
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException
    {
        try
        {

            // Debug output mirrors the structure: containers close one indent level up, leaves
            // print on one line with their trimmed text.
            if (this.isDebug)
            {
                if (PropertyDefinition.PROP_DEF_TAG.equals(localName)
                        || PropertyDefinition.PROP_DEF_LIST_TAG.equals(
                                localName))
                {
                    this.indentCtr--;
                    for (int i = 0; i < this.indentCtr; i++)
                        System.out.print(XPP_INDENT_SPACE);
                    System.out.println("</" + localName + ">");
                    System.out.println();
                }
                else
                {
                    for (int i = 0; i < this.indentCtr; i++)
                        System.out.print(XPP_INDENT_SPACE);
                    System.out
                            .println("<" + localName + ">"
                                    + (m_readValue != null ? m_readValue
                                            .toString().trim() : "") + "</"
                                    + localName + ">");
                }
            }

            // A definition joins the result only when PropDef closes with a name; a PropDef with
            // no name element fails the whole parse.
            if (PropertyDefinition.PROP_DEF_TAG.equals(localName))
            {
                // if value of key is not present then throw exception
                if (this.m_propDef.getPropertyName() != null)
                    this.m_pDefs.add(this.m_propDef);
                else
                    throw new SAXException(
                            "Property Name cannot be null. Invalid Property Definition file.");
            }
            else
            {
                // True when the trimmed text is non-empty, so an element like <module> </module>
                // leaves the field at its default.
                boolean isValueEmpty = (m_readValue != null && m_readValue
                        .toString().trim().length() > 0);
                // The name is the only element whose empty text is an error; other elements with
                // empty text are skipped.
                if (PropertyDefinition.PROP_DEF_NAME_TAG.equals(localName))
                {
                    if (isValueEmpty)
                    {
                        this.m_propDef.setPropertyName(m_readValue.toString()
                                .trim());
                        m_readValue = null;
                    }
                    else
                        throw new SAXException(
                                "Property Name cannot be null. Invalid Property Definition file.");
                }
                else if (isValueEmpty)
                {
                    // Unrecognised element names fall through every branch and are ignored. Each
                    // branch assumes a PropDef is open, since m_propDef is created only at PropDef
                    // start.
                    String l_strValue = this.m_readValue.toString().trim();

                    if (PropertyDefinition.PROP_DEF_DIS_NAME_TAG
                            .equals(localName))
                    {
                        this.m_propDef.setPropertyDisplayName(l_strValue);
                        m_readValue = null;
                    }
                    else if (PropertyDefinition.PROP_DEF_DIS_NAME_NLS_TAG
                            .equals(localName))
                    {
                        this.m_propDef.setPropertyDisplayNameNlsId(l_strValue);
                        m_readValue = null;
                    }
                    
                    else if (PropertyDefinition.PROP_DEF_DES_TAG
                            .equals(localName))
                    {
                        this.m_propDef.setPropertyDescription(l_strValue);
                        m_readValue = null;
                    }
                    else if (PropertyDefinition.PROP_DEF_MOD_TAG
                            .equals(localName))
                    {
                        this.m_propDef.setPropertyModule(l_strValue);
                        m_readValue = null;
                    }
                    else if (PropertyDefinition.PROP_DEF_RES_BUNDLE_TAG
                                    .equals(localName))
                    {
                        this.m_propDef.setPropertyResBundle(l_strValue);
                        m_readValue = null;
                    }
                    else if (PropertyDefinition.PROP_DEF_SCOPE_TAG
                            .equals(localName))
                    {
                        // Scope, data type, restart and category lookups throw
                        // InvalidPropertyDefinitionException on unknown text, which the catch
                        // below turns into a SAXException.
                        this.m_propDef.setPropertyScope(ScopeType
                                .getScopeType(l_strValue));
                        m_readValue = null;
                    }
                    else if (PropertyDefinition.PROP_DEF_DATA_TAG
                            .equals(localName))
                    {
                        this.m_propDef.setPropertyDataType(DataType
                                .getDataType(l_strValue));
                        m_readValue = null;
                    }
                    else if (PropertyDefinition.PROP_DEF_REQ_RESTART_TAG
                            .equals(localName))
                    {
                        this.m_propDef.setPropertyRestartType(RestartType
                                .getRestartType(l_strValue));
                        m_readValue = null;
                    }
                    else if (PropertyDefinition.PROP_DEF_CAT_TAG
                            .equals(localName))
                    {
                        this.m_propDef.setPropertyCatType(CategoryType
                                .getCategoryType(l_strValue));
                        m_readValue = null;
                    }
                    else if (PropertyDefinition.PROP_DEF_GROUP_TAG
                            .equals(localName))
                    {
                        this.m_propDef.setPropertyGroupName(l_strValue);
                        m_readValue = null;
                    }
                    else if (PropertyDefinition.PROP_DEF_CHG_LISTNER_TAG
                            .equals(localName))
                    {
                        this.m_propDef.setPropertyChangeListener(l_strValue);
                        m_readValue = null;
                    }
                    else if (PropertyDefinition.PROP_DEF_LOW_RANGE_TAG
                            .equals(localName))
                    {
                        // parseDouble failures throw NumberFormatException, which is not caught
                        // here and propagates out of the parse; the setter itself throws unless
                        // dataType NUMBER was read earlier in the same PropDef.
                        this.m_propDef.setPropertyLower(Double
                                .parseDouble(l_strValue));
                        m_readValue = null;
                    }
                    else if (PropertyDefinition.PROP_DEF_UP_RANGE_TAG
                            .equals(localName))
                    {
                        this.m_propDef.setPropertyUpper(Double
                                .parseDouble(l_strValue));
                        m_readValue = null;
                    }
                    else if (PropertyDefinition.PROP_DEF_POS_VALUES_TAG
                            .equals(localName))
                    {
                        // Repeated possibleValues elements each append one value, keeping file
                        // order.
                        this.m_propDef.addPropertyPossibleValue(l_strValue);
                        m_readValue = null;
                    }
                }

            }

        }
        catch (InvalidPropertyDefinitionException ie)
        {
            // The stack trace is printed before being rethrown as a SAXException carrying only the
            // message.
            ie.printStackTrace();
            throw new SAXException(ie.getMessage());
        }
    }

    @Override
    public void characters(char[] cbuf, int start, int len) throws SAXException
    {
        // Appends every chunk because SAX may deliver one element's text in several calls.
        if (m_readValue != null)
            m_readValue.append(cbuf, start, len);
    }

    /**
     * Doubles each single quote so the value can sit inside a SQL string literal, e.g. O'Brien
     * becomes O''Brien; a null value throws NullPointerException.
     */
    private static String sqlText(String l_value)
    {
        return l_value.replace("'", "''");
    }

    /**
     * Accepts three argument forms, the XML path last in each: path alone, -debug path, or -sql
     * sqlFile path. Any other count or first flag is reported as invalid. Without -sql, the parse
     * only validates the file and prints the debug echo when requested.
     */
    public static void main(String[] args)
    {
        String ARGS_USAGE = "USAGE : <javahome>/java -classpath <classpath> "
                + "XMLPropDefParser [-debug|(-sql <absolute path of sql file for insert commands>)] <absolute path of property definition XML file>";
        String l_sqlFile = null;
        BufferedWriter out = null;
        boolean isArgsValid = false;
        boolean writeSQL = false;
        boolean l_failed = false;
        try
        {
            XMLPropDefParser m_propParser = new XMLPropDefParser();

            // //parsing arguements
            if (args.length == 1)
            {
                isArgsValid = true;
            }
            else if (args.length == 2 && args[0].equals("-debug"))
            {
                m_propParser.setDebug(true);
                isArgsValid = true;
            }
            else if (args.length == 3 && args[0].equals("-sql"))
            {
                l_sqlFile = args[1].trim();
                writeSQL = true;
                isArgsValid = true;
            }

            // if invalid args throw exception
            if (!isArgsValid)
            {
                throw new Exception("Invalid Arguements.\n" + ARGS_USAGE);
            }

            // parse the xml file
            m_propParser.parseXMLFile(args[args.length - 1]);

            // Only after the whole file parsed without error is the SQL file created, so a bad
            // definition file leaves no script behind.
            if (writeSQL)
            {
                Vector<PropertyDefinition> l_pDefs = m_propParser
                        .getPropertyDefinitions();

                // //////////initialize writer to sql file////////////////////
                out = new BufferedWriter(new FileWriter(l_sqlFile));

                // write header part
                out
                        .write("Rem\n"
                                + "Rem\n"
                                + "Rem omsproperties_definitions.sql\n"
                                + "Rem\n"
                                + "Rem Copyright (c) 2009, Oracle and/or its affiliates. All rights reserved.\n"
                                + "Rem\n"
                                + "Rem    NAME\n"
                                + "Rem    omsproperties_definitions.sql - <one-line expansion of the name>\n"
                                + "Rem\n"
                                + "Rem    DESCRIPTION\n"
                                + "Rem    sql file to insert the oms property definitions in repository.\n"
                                + "Rem\n"
                                + "Rem    NOTES\n"
                                + "Rem    \n"
                                + "Rem\n"
                                + "Rem    MODIFIED   (MM/DD/YY)\n"
                                + "Rem    jdoe        07/02/09 - Created\n"
                                + "Rem\n" + "DECLARE\n" + "\n"
                                + "  l_temp_array MGMT_LONG_STRING_ARRAY := MGMT_LONG_STRING_ARRAY();\n" + "\n");

                // Each definition becomes one set_oms_property_def call inside a single anonymous
                // block that commits once at the end.
                out.write("\nBEGIN\n");
                for (int i = 0; i < l_pDefs.size(); i++)
                {
                    PropertyDefinition l_pd = l_pDefs
                            .elementAt(i);
                    Vector<String> l_pVec = l_pd.getPropertyPossibleValues();
                    boolean l_hasPossibleVals = (l_pVec != null && l_pVec.size() > 0);
                    // l_temp_array is reassigned before each definition that has values, and
                    // definitions without values pass NULL, so one definition's values are never
                    // passed with another's.
                    if (l_hasPossibleVals)
                    {
                        StringBuffer l_strBuf = new StringBuffer();
                        l_strBuf
                                .append("  l_temp_array := MGMT_LONG_STRING_ARRAY(");
                        for (int j = 0; j < l_pVec.size(); j++)
                        {
                            // Values are quoted and escaped; for a, b'c the line becomes
                            // l_temp_array := MGMT_LONG_STRING_ARRAY('a', 'b''c');
                            if (l_pVec.elementAt(j) != null)
                                l_strBuf.append("'"
                                        + sqlText(l_pVec.elementAt(j)
                                                .toString())
                                        + "'"
                                        + (j < l_pVec.size() - 1 ? ", " : ""));
                        }
                        l_strBuf.append(");\n\n");
                        out.write(l_strBuf.toString());
                    }
                    
                    // Arguments in order: name, display name, NLS id, description, module,
                    // resource bundle, change listener, then the scope, data type, restart and
                    // category codes, the lower and upper bounds, and the values array. Text
                    // fields are quoted or NULL. Bounds are 0.0 unless the type is NUMBER, because
                    // the range getters would throw for other types.
                    out
                            .write("  EM_OMS_PROPERTIES.set_oms_property_def(\n        '"
                                    + sqlText(l_pd.getPropertyName())
                                    + "', \n        "
                                    + (l_pd.getPropertyDisplayName() != null ? "'"
                                            + sqlText(l_pd.getPropertyDisplayName())
                                            + "'"
                                            : "NULL")
                                    + ", \n        "
                                    + (l_pd.getPropertyDisplayNameNlsId() != null ? "'"
                                            + sqlText(l_pd.getPropertyDisplayNameNlsId())
                                            + "'"
                                            : "NULL")
                                    + ", \n        "
                                    + (l_pd.getPropertyDescription() != null ? "'"
                                            + sqlText(l_pd.getPropertyDescription())
                                            + "'"
                                            : "NULL")
                                    + ", \n        "
                                    + (l_pd.getPropertyModule() != null ? "'"
                                            + sqlText(l_pd.getPropertyModule()) + "'"
                                            : "NULL")
                                    + ", \n        "
                                    + (l_pd.getPropertyResBundle() != null ? "'"
                                            + sqlText(l_pd.getPropertyResBundle()) + "'"
                                            : "NULL")
                                    + ", \n        "
                                    + (l_pd.getPropertyChangeListener() != null ? "'"
                                            + sqlText(l_pd.getPropertyChangeListener())
                                            + "'"
                                            : "NULL")
                                    + ", \n        "
                                    + l_pd.getPropertyScope().getValue()
                                    + ",  "
                                    + l_pd.getPropertyDataType().getValue()
                                    + ",  "
                                    + l_pd.getPropertyRestartType().getValue()
                                    + ",  "
                                    + l_pd.getPropertyCatType().getValue()
                                    + ", \n        "
                                    + (l_pd.getPropertyDataType() == DataType.NUMBER ? l_pd
                                            .getPropertyLower()
                                            : 0.0)
                                    + ",  "
                                    + (l_pd.getPropertyDataType() == DataType.NUMBER ? l_pd
                                            .getPropertyUpper()
                                            : 0.0)
                                    + ",  "
                                    + (l_hasPossibleVals ? "l_temp_array"
                                            : "NULL") + ");\n\n");

                }

                // The trailing slash on its own line terminates the block so a script runner
                // executes it.
                out.write("\n  COMMIT;\n" + "END;\n" + "/\n");
            } // for writing in sql file
            
        }
        catch (Exception e)
        {
            // Errors, including bad arguments, are printed and end the program with status 1 once
            // the output file is closed.
            e.printStackTrace();
            l_failed = true;
        }
        finally
        {
            // Closing flushes buffered output; a failure during close is ignored.
            try
            {
                if (out != null)
                    out.close();
            }
            catch (IOException e)
            {
            }
        }

        // Without a failure main returns normally, giving exit status 0.
        if (l_failed)
            System.exit(1);
    }
}
