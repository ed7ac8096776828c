/*
 * Loads an XML file that lists exclude entries per product and validates it, with the inherited
 * validate, against a schema taken either from a file path or from a classpath resource stream.
 * validate also fills the inherited m_xmlDoc. getExcludeFiles then finds the first Product element
 * whose comp attribute matches one of the requested names, and returns that element's exclude
 * texts joined by commas. When validation failed or nothing matches, it returns an empty string.
 */
package oracle.sysman.eml.ecm.cloneHome;

import java.io.File;
import java.io.InputStream;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLElement;

import org.apache.log4j.Category;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class ExFilesXMLUtil extends CloneXMLUtilCommon
{
    private static final Category s_log = Category.getInstance(ExFilesXMLUtil.class);

    private static final String S_PRODUCT = "Product";
    private static final String S_EXCLUDE = "exclude";
    private static final String S_COMP = "comp";

    private DOMParser m_domParser = null;
    private boolean m_valid = false;

    private ExFilesXMLUtil(String xml, String xsd)
    {
        m_domParser = new DOMParser();
        // Turns a relative path into a file URL, so "conf/ex.xml" becomes "file:" followed by its
        // absolute path.
        String url = "file:" + new File(xml).getAbsolutePath();
        String xsdUrl = "file:" + new File(xsd).getAbsolutePath();
        // The result decides whether getExcludeFiles searches the document at all.
        m_valid = validate(url, xsdUrl);
    }

    private ExFilesXMLUtil(String xml, InputStream xsdStream)
    {
        m_domParser = new DOMParser();
        String url = "file:" + new File(xml).getAbsolutePath();
        m_valid = validate(url, xsdStream);
    }

    /**
     * When useStream is true, xsd is a classpath resource path rather than a file. The stream is
     * closed in finally only after the constructor returns, because validation reads the stream
     * while the object is being built. If the resource is absent, the stream is null, validate
     * returns false, isValid reports false, and closeXsdInputStream ignores the null.
     */
    public static ExFilesXMLUtil getInstance(String xml, String xsd, boolean useStream)
    {
        // gets an ExFiles Instance and automatically closes the stream opened
        // if the useStream Option is set to true

        if (useStream)
        {
            InputStream xsdStream = null;
            try
            {
                xsdStream = getXsdInputStream(xsd);
                return new ExFilesXMLUtil(xml, xsdStream);
            }
            finally
            {
                closeXsdInputStream(xsdStream);
            }
        }
        else
        {
            return new ExFilesXMLUtil(xml, xsd);
        }
    }

    /**
     * Always treats xsd as a file path, like getInstance with useStream false.
     */
    public static ExFilesXMLUtil getInstance(String xml, String xsd)
    {
        return new ExFilesXMLUtil(xml, xsd);
    }

    public boolean isValid()
    {
        return m_valid;
    }

    /**
     * Matches without regard to case and trims each array entry, but lookingFor itself is not
     * trimmed. The loop runs to the end even after a match, and the result is the same either way.
     */
    public boolean isContained(String lookingFor, String[] array)
    {
        boolean found = false;

        for (int i = 0; i < array.length; i++)
        {
            if (lookingFor.equalsIgnoreCase(array[i].trim()))
                found = true;
        }

        return found;
    }

    public String getExcludeFiles(String productInternalNames)
    {
        String exFiles = "";

        // For example, "db, client" splits into "db" and " client". isContained trims the leading
        // space away later.
        String[] prods = productInternalNames.split(",");

        if (m_valid)
        {
            NodeList productNodeList = m_xmlDoc.getElementsByTagName(S_PRODUCT);
            for (int i = 0; i < productNodeList.getLength(); i++)
            {
                XMLElement productNode = (XMLElement)productNodeList.item(i);
                String home = productNode.getAttribute(S_COMP);

                // The first matching Product wins, and later Product elements with the same comp
                // are never read.
                if (isContained(home, prods))
                {
                    exFiles = getExFilesForProd(productNode);
                    return exFiles;
                }
            }
        }

        return exFiles;
    }

    // Builds a comma separated list of the non-empty exclude entries of a product
    private String getExFilesForProd(XMLElement productNode)
    {
        String list = "";
        NodeList nl = productNode.getChildrenByTagName(S_EXCLUDE);
        for (int j = 0; j < nl.getLength(); j++)
        {
            XMLElement exclNode = (XMLElement)nl.item(j);
            String file = exclNode.getText();

            // Empty or null texts are skipped. For example, exclude texts "a", "" and "b" build
            // "a", then "a", then "a,b". If the first text is empty, the list stays empty, so the
            // next non-empty text starts it without a leading comma.
            if (list.length() > 0)
            {
                list = list + ((file == null || file.length() <= 0) ? "" : ("," + file));
            }
            else
            {
                list = ((file == null || file.length() <= 0) ? "" : file);
            }
        }

        return list;
    }


    /**
     * Records the most recent error or fatal error and ignores warnings.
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

}
