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
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Deprecated SAX handler that builds one PropertyInstance per OMSProp element. It keeps
 * per-element state in fields, so one instance must not parse two files at once.
 */
@Deprecated
@DeprecatedSince("11.1.0.1")
public class XMLPropertyParser extends DefaultHandler
{
    private XMLReader m_xr = null;
    public final static Category m_log = Category.getInstance("emSDK.OMSProperties.Parser");
    /**
     * This is non-null only while inside a leaf element. characters() appends text only then, so
     * text directly under OMSProp or OMSPropList is dropped.
     */
    private StringBuffer m_readValue = null;
	private PropertyInstance m_propInst = null;
	private String m_module = "EMOMS";
    /**
     * This list grows across every parseXMLFile call on the same instance and is never cleared.
     */
    private Vector<PropertyInstance> m_pInstances = new Vector<PropertyInstance>();

    private boolean isDebug = false;
	/**
	 * The depth changes only in debug mode. It goes up at each OMSProp or OMSPropList start and
	 * down at its end.
	 */
	private int indentCtr = 0;

	private static String XPP_INDENT_SPACE = "    ";

	/**
     * Default constructor to create the parser
     *
     */
    public XMLPropertyParser() throws SAXException
    {
        // The reader class is named explicitly, so construction throws SAXException when that
        // parser is not on the classpath.
        m_xr = XMLReaderFactory.createXMLReader("oracle.xml.parser.v2.SAXParser");
        m_xr.setContentHandler(this);
        m_xr.setErrorHandler(this);
    }

	public Vector<PropertyInstance> getPropertyInstances()
	{
		return m_pInstances;
	}

    /**
     * This is to parse the input xml file.
     *
     * @param l_xmlFile The property definitions xml file
     * @exception SAXException,IOException
     */
    public void parseXMLFile( String l_xmlFile ) throws SAXException, IOException
    {
		parseXMLFile( l_xmlFile, "EMOMS" );
    }

    /**
     * This is the method to parse the input xml file.
     *
     * @param l_xmlFile This is the property definitions xml file
     * @param module Module name for the input property definition XML.
     * @exception SAXException,IOException
     */
    public void parseXMLFile( String l_xmlFile, String module ) throws SAXException, IOException
    {
        FileInputStream l_fReader = null;
        InputSource l_inSrc = null;

		// The module is set before parsing, so every OMSProp closed during this parse is tagged
		// with it.
		m_module = module;

        try
        {
            l_fReader = new FileInputStream(l_xmlFile);
            l_inSrc = new InputSource(l_fReader);
            // Parse errors propagate to the caller, but the finally block still closes the reader.
            m_xr.parse(l_inSrc);
        }
        finally
        {
            if(l_fReader != null)
                l_fReader.close();
        }
    }

	/**
	 * Checks if the debug is enabled.
	 *
	 * @return
	 */
	public boolean getDebug()
	{
		return isDebug;
	}

	/**
	 * Sets the debug flag
	 * @param l_isDebug
	 */
	public void setDebug( boolean l_isDebug )
	{
		this.isDebug = l_isDebug;
	}

    /**
     * This is called when the start of the XML document is encountered.
     *
     */
    public void startDocument()
    {
    }

    /**
     * This is called when the end of the XML document is encountered.
     *
     */
    public void endDocument()
    {
    }

    /**
     * This is called when the start of an XML element is encountered.
     *
     * @param namespaceURI
     * @param localName
     * @param qName
     * @param atl
     * @exception SAXException
     */
    public void startElement(String namespaceURI, String localName, String qName, Attributes atl)
        throws SAXException
    {
        // Each OMSProp starts a fresh instance. Name and value leaves then fill the current one.
        if("OMSProp".equals(localName))
            m_propInst = new PropertyInstance();

        // Any other element starts a new buffer, replacing text left from a previous leaf that was
        // not consumed.
        if( "OMSProp".equals(localName) == false && "OMSPropList".equals(localName) == false )
            m_readValue = new StringBuffer();
        else
		{
			if (this.isDebug)
			{
				for( int i=0; i<this.indentCtr; i++ )
					System.out.print( XPP_INDENT_SPACE );

				System.out.println("<" + localName + ">");
				this.indentCtr++;
			}
		}
    }

    /**
     * This is called when the end of an XML element is encountered.
     *
     * @param namespaceURI
     * @param localName
     * @param qName
     * @exception SAXException
     */
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException
    {
		if (this.isDebug)
		{
			if( "OMSProp".equals(localName) == false && "OMSPropList".equals(localName) == false )
			{
				for( int i=0; i<this.indentCtr; i++ )
					System.out.print( XPP_INDENT_SPACE );
				// Prints a leaf as one line with its trimmed text.
				System.out.println("<" + localName + ">" + (m_readValue!=null?m_readValue.toString().trim():"") + "</" + localName + ">");
			}
			else
			{
				this.indentCtr--;

				for( int i=0; i<this.indentCtr; i++ )
					System.out.print( XPP_INDENT_SPACE );

				System.out.println( "</" + localName + ">" );
				System.out.println( );
			}
		}

        if( "OMSProp".equals(localName) )
        {
            // A property is kept only once it has a name. Otherwise the whole parse fails, but
            // instances already added stay in the list.
            if(m_propInst.getPropertyName() != null)
			{
				m_propInst.setPropertyModule(m_module);
                m_pInstances.add(m_propInst);
			}
            else
                throw new SAXException("Property Name cannot be null. Invalid Property Definition file.");

            return;
        }

		// This is true when the buffer holds non-blank text; for example "  a " trims to "a" and
		// gives true.
		boolean isValueEmpty = (m_readValue != null && m_readValue.toString().trim().length() > 0 );

        // A name element with blank or missing text aborts the parse.
        if( "name".equals(localName) )
        {
			if( isValueEmpty )
			{
				m_propInst.setPropertyName(m_readValue.toString().trim());
				m_readValue = null;
			}
			else
                throw new SAXException("Property Name cannot be null. Invalid Property Definition file.");
        }
		else if( isValueEmpty )
		{
			String l_strValue = m_readValue.toString().trim();

			// Only value is stored. Other non-blank leaves are read and then ignored.
			if ("value".equals(localName))
			{
				m_propInst.setPropertyValue(l_strValue);
				m_readValue = null;
			}
		}
    }

    /**
     * This is called when the value of an XML element is encountered.
     *
     * @param cbuf
     * @param start
     * @param len
     * @exception SAXException
     */
    public void characters(char cbuf[], int start, int len) throws SAXException
    {
        // SAX may deliver one element's text in several chunks, so it is appended, not assigned.
        if (m_readValue != null)
            m_readValue.append(cbuf, start, len);
    }

    /**
     * Standalone program to test the functionality.
     *
     * The input argument should be the absolute path of the property file.
     * @param args
     */
    public static void main(String args[])
    {
        // Forms: "file", "-debug file" or "-sql sqlfile file". Any other argument count or flag is
        // rejected.
        final String ARGS_USAGE = "USAGE : <javahome>/java -classpath <classpath> "+
                "XMLPropertyParser [-debug|(-sql <absolute path of sql file "+
                "for insert commands>)] <absolute path of properties file>";
        String l_sqlFile = null;

		BufferedWriter out = null;
		boolean isArgsValid = false;
		boolean writeSQL = false;

        // Atleast one argument (the xml file) must be specified.
        if(args.length <= 0)
        {
            System.out.println("No file arguement to parse.");
        }

        try
		{
        	XMLPropertyParser m_propParser = new XMLPropertyParser();

			// Process the arguments
			if (args.length == 1)
				isArgsValid = true;
			else if (args.length == 2 && args[0].equals("-debug") == true)
			{
				m_propParser.setDebug(true);
				isArgsValid = true;
			}
			else if (args.length == 3 && args[0].equals("-sql") == true)
			{
				l_sqlFile = args[1].trim();
				writeSQL = true;
				isArgsValid = true;
			}

			// Invalid arguments are reported through the catch block below, not by exiting with an
			// error code.
			if( isArgsValid == false )
				throw new Exception( "Invalid Arguements.\n" + ARGS_USAGE );

        	// The last argument is always the XML file; for example "-sql out.sql props.xml"
        	// parses props.xml.
        	m_propParser.parseXMLFile(args[args.length-1]);

			// Without -sql the run only parses, printing the structure when -debug is given.
			if( writeSQL == false )
				return;

         	/*
			 * Writes the properties into the sql file passed in as argument.s
			 */
   			Vector<PropertyInstance> l_pDefs = m_propParser.getPropertyInstances();
        	PropertyInstance l_pd = null;

            out = new BufferedWriter( new FileWriter( l_sqlFile ) );

            out.write("\nBEGIN\n");

        	// Emits one set_oms_property call per parsed property. A null value is written as SQL
        	// NULL, unquoted.
        	for(int i=0; i<l_pDefs.size(); i++)
        	{
            	l_pd = l_pDefs.elementAt(i);

                out.write("Rem\nRem\nRem omsproperties_oms_prop_inst.sql\nRem\nRem Copyright (c) 2009, Oracle and/or its affiliates. " +
                           "All rights reserved.\nRem\nRem    NAME\nRem      omsproperties_oms_prop_inst.sql - <one-line expansion of the name>\nRem\nRem    " +
                           "DESCRIPTION\nRem      sql file to insert oms property instances in repository\n" +
                           "Rem\nRem    NOTES\nRem      <other useful comments, qualifications, etc.>\n" +
                           "Rem\nRem    MODIFIED   (MM/DD/YY)\nRem    devuser    07/02/09 - Created\nRem\n");
				// Single quotes are doubled so the values stay valid SQL literals
				out.write("  EM_OMS_PROPERTIES.set_oms_property(\n        '"+
					l_pd.getPropertyName().replace("'", "''")+"', \n        "+
					((l_pd.getPropertyValue() != null)?"'"+l_pd.getPropertyValue().replace("'", "''")+"'":"NULL")+
					", \n        "+l_pd.getOmsID() + ");\n\n" );
        	}

			// A single COMMIT follows all calls, and the trailing slash makes SQL*Plus run the
			// block.
			out.write("\n  COMMIT;\nEND;\n/\n");
		}
		catch(Exception e)
		{
			// Every failure, including bad arguments, is printed here and not rethrown.
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if( out != null )
					out.close();
			}
			catch( IOException ioe )
			{ }
		}
    }
}
