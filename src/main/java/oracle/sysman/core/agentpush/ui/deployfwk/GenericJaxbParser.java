package oracle.sysman.core.agentpush.ui.deployfwk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.ValidationEventLocator;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * The GenericJaxbParser class can be used to parse an XML file using a generated JAXB schema.
 * By generated schema we mean a jaxb schema generated using xjc.
 * 
 *
 */

public class  GenericJaxbParser {
	/**
	 * Instance variables
	 */
	private Unmarshaller unmarshaller = null;
	/**
	 * Built up across validation events; it is cleared at the start of each parse.
	 */
	private StringBuffer errString = null;

	/**
	 * Generic method to do unmarshalling. Call this with package name for which schema is generated and 
	 * the XML file which is to be parsed.
	 * @return The root element of the parsed tree. Will retrun null in case of any error in parsing.
	 * @param schemaPackageName the package name for which the schema(jaxb) is generated
	 * @param fileName the XML file name which is to be unmarshalled to value object tree
	 */
	public Object getRootElement(String schemaPackageName, String fileName) {
		errString = null;
		try {
			/**
			 * Get the jaxb context
			 */
			JAXBContext jc = JAXBContext.newInstance( schemaPackageName,this.getClass().getClassLoader());
			/**
			 * Create the unmarshaller
			 */
			unmarshaller = jc.createUnmarshaller();
			/**
			 * Set the event handler here
			 */
			unmarshaller.setEventHandler(validationEventHandler);
			
			/**
			 * Reader that does not resolve external entities
			 */
			XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
			// External entities are turned off, so a DOCTYPE that points to outside files or URLs
			// is not followed while parsing.
			xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			
			/**
			 * Get the object tree to be returned
			 */
			FileInputStream fileInputStream = new FileInputStream( new File(fileName) );
			try {
				XMLStreamReader xmlStreamReader = xmlInputFactory.createXMLStreamReader( fileInputStream );
				Object unmarshaledXmlAsObj;
				try {
					unmarshaledXmlAsObj = unmarshaller.unmarshal( xmlStreamReader );
				} finally {
					xmlStreamReader.close();
				}
				// Validation problems are printed but do not stop the parse; the tree is still
				// returned.
				if( errString != null ) {
					System.out.println( errString.toString() );
				}
				return unmarshaledXmlAsObj;
			} finally {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}


		} catch (JAXBException e) {
			//TODO - A new exception class along with messaging needs to be added for parsing related errors.
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			//TODO - A new exception class along with messaging needs to be added for File Not Found error
			e.printStackTrace();
		} catch (XMLStreamException e) {
			e.printStackTrace();
		}
		// Returns null on a JAXB, missing-file or stream error, so callers must check for null.
		return null;
	}

	/**
	 * The validation event handler to get any other error(non runtime).
	 */
	private ValidationEventHandler validationEventHandler = new ValidationEventHandler()
	{
		public boolean handleEvent( ValidationEvent validationEvent ) 
		{
			ValidationEventLocator locator = validationEvent.getLocator();
			// The locator is used without a null check, and line or column values may be -1 when
			// unknown.
			reportValidationEvent(validationEvent.getMessage(),
					locator.getLineNumber(),
					locator.getColumnNumber(),
					severityToString(validationEvent));

			//TODO - we need to decide in which case we should return false. For now returing true.
			return true;
		} 

		public String severityToString( ValidationEvent event)
		{
			int severity = event.getSeverity();
			switch (severity) 
			{
			case ValidationEvent.WARNING     : return "WARNING";
			case ValidationEvent.ERROR  : return "ERROR";
			case ValidationEvent.FATAL_ERROR : return "FATAL ERROR";
			default                          : return "UNKNOWN";
			} 
		}
	}; 


	/**
	 * This method helps in building the error String.
	 * @param message
	 * @param line
	 * @param col
	 * @param severity
	 */
	private void reportValidationEvent( String message, int line, int col, String severity) 
	{
		if( errString == null ) {
			errString = new StringBuffer();
		}
		errString.append( "Validation problem: ") .append( "(line=" + line + ",col=" + col+ ")" ) 
		.append( ": [" ).append(severity) 
		.append( "]: " ) .append( message ) 
		.append( "\n" );
	}

	/**
	 * @param args
	 */
	public static void main(String[] args) {
	}

}
