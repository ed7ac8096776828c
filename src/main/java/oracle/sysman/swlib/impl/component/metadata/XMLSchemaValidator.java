package oracle.sysman.swlib.impl.component.metadata;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * Checks an XML document against a schema found by its resource name on the class path, and keeps
 * each error found as one line of text; warnings are ignored. A schema that can't be found or
 * read counts as a problem too, so nothing passes unchecked.
 */
public class XMLSchemaValidator
{
    private final List<String> m_errors = new ArrayList<String>();

    public void validateXML(InputStream xml, String schemaResource)
    {
        m_errors.clear();
        URL schemaUrl = XMLSchemaValidator.class.getClassLoader().getResource(schemaResource);
        if (schemaUrl == null)
        {
            m_errors.add("Schema " + schemaResource + " not found.");
            return;
        }
        try
        {
            SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
            Schema schema = factory.newSchema(schemaUrl);
            Validator validator = schema.newValidator();
            validator.setErrorHandler(new ErrorHandler()
            {
                public void warning(SAXParseException e)
                {
                }

                public void error(SAXParseException e)
                {
                    m_errors.add(describe(e));
                }

                public void fatalError(SAXParseException e)
                {
                    m_errors.add(describe(e));
                }
            });
            validator.validate(new StreamSource(xml));
        }
        catch (SAXParseException e)
        {
            // Already reported to the handler when it came from the document.
            if (m_errors.isEmpty())
                m_errors.add(describe(e));
        }
        catch (Exception e)
        {
            m_errors.add(String.valueOf(e.getMessage()));
        }
    }

    public boolean isValid()
    {
        return m_errors.isEmpty();
    }

    public List<String> getErrors()
    {
        return m_errors;
    }

    private static String describe(SAXParseException e)
    {
        return "line " + e.getLineNumber() + ", column " + e.getColumnNumber() + ": " + e.getMessage();
    }
}
