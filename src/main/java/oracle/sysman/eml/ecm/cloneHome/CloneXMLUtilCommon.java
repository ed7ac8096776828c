package oracle.sysman.eml.ecm.cloneHome;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.xml.parser.schema.XMLSchema;
import oracle.xml.parser.schema.XSDBuilder;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.apache.log4j.Category;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base for XML helpers: validates a file against a schema and keeps the parsed document in
 * m_xmlDoc for subclasses.
 */
public class CloneXMLUtilCommon
{
    private static final Category s_log = Category.getInstance(CloneXMLUtilCommon.class);

    private DOMParser m_domParser = null;
    private boolean m_valid = false;

    protected XMLDocument m_xmlDoc = null;

    /**
   * Validate the specified instantiation file against the correct schema file
   * 
   * @param url - File URL of the instance file
   * @param schemaUrl - File URL of the schema file
   * @return true if valid, false otherwise
   */
    protected boolean validate(String url, String schemaUrl)
    {
        // Stays true unless parsing or setup throws or the Validator handler records an error.
        boolean valid = true;

        // Initialize the parser and parse the environment file
        m_domParser = new DOMParser();
        try
        {
            // Set the validation mode to SCHEMA_VALIDATION
            m_domParser.setValidationMode(3);

            // Set the schema file (passed in from the application)
            m_domParser.setXMLSchema(schemaUrl);

            // Set the error handler to detect any violations between the document and the Schema
            Validator handler = new Validator();
            m_domParser.setErrorHandler(handler);
            m_domParser.parse(url);
            if (handler.validationError)
            {
                s_log.error("validation failed:", handler.saxParseException);
                valid = false;
            }
            // m_xmlDoc is only replaced after a successful parse; on failure it keeps whatever an
            // earlier call left.
            m_xmlDoc = m_domParser.getDocument();
        }
        catch (IOException ioe)
        {
            s_log.error("validation failed:", ioe);
            valid = false;
        }
        catch (SAXException e)
        {
            s_log.error("validation failed:", e);
            valid = false;
        }
        catch (Exception e)
        {
            s_log.error("validation failed:", e);
            valid = false;
        }

        return valid;
    }

    /**
   * Validate the specified instantiation file against the correct schema xsd using the input
   * stream
   * 
   * @param url - File URL of the instance file
   * @param xsdStream - InputStream to xsd
   * @return true - if validation is successful false - if validation failed or exception
   *         encountered
   */
    protected boolean validate(String url, InputStream xsdStream)
    {
        boolean valid = true;

        // if null return a false

        if (xsdStream == null)
        {
            // A missing schema stream counts as invalid, leaving m_xmlDoc untouched.
            return false;
        }

        // Initialize the parser and parse the environment file
        m_domParser = new DOMParser();
        try
        {
            // Set the validation mode to SCHEMA_VALIDATION
            m_domParser.setValidationMode(3);

            // Get the XMLSchema from the input stream

            XMLSchema xsdSchema = getXMLSchemaFromXsdStream(xsdStream);

            if (xsdSchema == null)
            {
                // Unreachable in practice, since getXMLSchemaFromXsdStream throws rather than
                // returning null.
                return false;
            }

            // Set the xmlSchema object (passed in from the application)
            m_domParser.setXMLSchema(xsdSchema);

            // Set the error handler to detect any violations between the document and the Schema
            Validator handler = new Validator();
            m_domParser.setErrorHandler(handler);
            m_domParser.parse(url);
            if (handler.validationError)
            {
                s_log.error("validation failed:", handler.saxParseException);
                valid = false;
            }
            m_xmlDoc = m_domParser.getDocument();
        }
        catch (IOException ioe)
        {
            s_log.error("validation failed:", ioe);
            valid = false;
        }
        catch (SAXException e)
        {
            s_log.error("validation failed:", e);
            valid = false;
        }
        catch (Exception e)
        {
            s_log.error("validation failed:", e);
            valid = false;
        }

        return valid;
    }

    /**
   * Return XMLSchema from the InputStream passed in
   * 
   * @param is - InputStream to xsd
   * @return XMLSchema - returns XMLSchma or throws an exception
   */
    private XMLSchema getXMLSchemaFromXsdStream(InputStream is)
            throws Exception
    {
        XSDBuilder xsdb = null;
        XMLSchema s = null;
        Reader iReader = null;
        try
        {
            xsdb = new XSDBuilder();
            // The schema stream is always read as UTF-8, whatever encoding the file declares.
            iReader = new InputStreamReader(is, "UTF-8");
            InputSource iSource = new InputSource(iReader);
            iSource.setEncoding("UTF-8");
            s = xsdb.build(iSource);
            return s;
        }
        catch (Exception ex)
        {
            s_log.warn(
                       "Unable to build XMLSchema " +
                       " from XSD Stream" + ex.getMessage(), ex);
            // The rethrown exception carries only the message, so the cause is kept only in the
            // log entry above.
            throw new Exception(
                                "Unable to build XMLSchema " +
                                " from XSD Stream" + ex.getMessage());
        }
    }

    /**
     * Records the last error or fatal error; warnings are ignored.
     */
    private class Validator extends DefaultHandler
    {
        public boolean validationError = false;
        public SAXParseException saxParseException = null;

        public void error(SAXParseException exception)
                throws SAXException
        {
            validationError = true;
            saxParseException = exception;
        }

        public void fatalError(SAXParseException exception)
                throws SAXException
        {
            validationError = true;
            saxParseException = exception;
        }

        public void warning(SAXParseException exception)
                throws SAXException
        {
        }
    }

    /**
     * Without a product version the result is false. Bounds are inclusive; a null bound throws and
     * is caught as false, and with both bounds empty the result is also false.
     */
    protected boolean versionSupported(String xmlVerMin, String xmlVerMax, String prodVersion)
    {
        boolean isSupported = false;
        //if current version is specified then prod version match is required else can't say
        //to which version xml file applies so no check is necessary
        if (prodVersion != null && prodVersion.trim().length() != 0)
        {
            try
            {
                OiiiVersion prod = new OiiiVersion(prodVersion, true);
                if (!xmlVerMax.equals("") && !xmlVerMin.equals(""))
                {
                    OiiiVersion minVersion = new OiiiVersion(xmlVerMin, true);
                    OiiiVersion maxVersion = new OiiiVersion(xmlVerMax, true);
                    // True when min <= prod <= max, e.g. 10.1 and 10.2 accept 10.1.0.3.
                    isSupported = ((prod.equals(minVersion, false) || prod.laterThan(minVersion, false)) && (maxVersion.laterThan(prod, false) || maxVersion.equals(prod, false)));
                }
                else if (!xmlVerMin.equals(""))
                {
                    OiiiVersion minVersion = new OiiiVersion(xmlVerMin, true);
                    isSupported = prod.equals(minVersion, false) || prod.laterThan(minVersion, false);
                }
                else if (!xmlVerMax.equals(""))
                {
                    OiiiVersion maxVersion = new OiiiVersion(xmlVerMax, true);
                    isSupported = maxVersion.laterThan(prod, false) || maxVersion.equals(prod, false);
                }
                
            }
            catch (Throwable t)
            {
                s_log.error("Exception while identifying version;" +
                            " minVersion:" + xmlVerMin + " maxVersion:" + xmlVerMax +
                            " productVersion:" + prodVersion, t);
            }
        }
        return isSupported;
    }

    /**
   * Gets an XSD Input Stream from the jar file for validation
   * 
   * @param -String - relative jar path for xsd
   * @return - InputStream if jar file is found else null
   */
    public static InputStream getXsdInputStream(String xsdPath)
    {
        // Looks the path up through the class loader of the execution context class; returns null
        // when the resource is absent.
        InputStream is = EMExecutionContext.getExecutionContext().getClass().getClassLoader().getResourceAsStream(xsdPath);
        return is;
    }

    /**
   * Closes the passed in InputStream
   * 
   * @param InputStream is - InputStream to close
   * @return boolean - true - if successful in closing false if unable to close or there was
   *         no stream to close
   */

    public static boolean closeXsdInputStream(InputStream is)
    {
        // Returns false both for a null stream and for a close that fails.
        boolean isClosed = false;
        try
        {
            if (null != is)
            {
                is.close();
                isClosed = true;
            }
        }
        catch (IOException e)
        {
            s_log.error("Exception while closing InputStream to XSD", e);

        }
        return isClosed;
    }
}
