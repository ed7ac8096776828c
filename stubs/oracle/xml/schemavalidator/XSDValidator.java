/*
 * Stand-in for the XML parser's oracle.xml.schemavalidator.XSDValidator: validates a document
 * against a schema built by XSDBuilder, reporting each fault to the XMLError set on it. Hands on
 * to the JDK's javax.xml.validation. Written from the callers.
 */
package oracle.xml.schemavalidator;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Validator;

import oracle.xml.parser.schema.XMLSchema;
import oracle.xml.parser.v2.XMLError;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XSDValidator
{
  private XMLSchema m_schema;
  private XMLError m_error = new XMLError();

  public void setSchema(XMLSchema schema)
  {
    m_schema = schema;
  }

  public void setError(XMLError error)
  {
    m_error = error;
  }

  /** Faults go to the XMLError; a document that is not well formed ends the validation. */
  public void validate(InputStream in) throws SAXException, IOException
  {
    Validator validator = m_schema.getSchema().newValidator();
    validator.setErrorHandler(m_error);
    try {
      validator.validate(new StreamSource(in));
    }
    catch (SAXParseException e) {
      // already reported to the XMLError as a fatal error
    }
  }
}
