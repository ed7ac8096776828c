/*
 * Provides XML helpers for chargeback metadata: schema validation of a file or a string, XSLT
 * transforms written to a file, a stream, standard output or a string, re-indenting of XML text,
 * and ordering of the metadata files in a directory. Schemas and stylesheets are read as classpath
 * resources through the class loader of ChargebackMetadataService. DOM builders and validators
 * have external entity handling turned off before they read any input. File ordering merges the
 * names listed in order.xml with the other .xml files in the directory, sorted by name, into an
 * insertion-ordered set without duplicates.
 */
package oracle.sysman.cat.cba.mds;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ChargebackMetadataServiceUtil
{
    /**
     * Keeps external entities out of documents parsed by the given factory.
     */
    private static void disableExternalEntities(DocumentBuilderFactory dbf)
    {
        // Features are set in order; if one throws, the ones after it are not set and the factory
        // keeps its defaults for them.
        try
        {
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // This third feature is specific to Apache-based parsers and stops the parser from
            // fetching an external DTD.
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }
        catch(ParserConfigurationException e)
        {
            // parser does not support these features
        }
    }

    /**
     * Keeps external entities out of documents checked by the given validator.
     */
    private static void disableExternalEntities(Validator validator)
    {
        try
        {
            validator.setFeature("http://xml.org/sax/features/external-general-entities", false);
            validator.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch(SAXException e)
        {
            // validator does not support these features
        }
    }

    /**
     * <p>Method to validate an Input XML Instance against an XSD.</p>
     */
    public static void validateXmlWithXsd(File xmlFile, String xsdFilePath, Logger logger)
                    throws SAXException, IOException
    {

        // This namespace URI selects the W3C XML Schema language for the factory.
        String schemaType = "http://www.w3.org/2001/XMLSchema";
        SchemaFactory scf = SchemaFactory.newInstance(schemaType);
        InputStream xsdFileStream = null;

        try
        {
            // A ChargebackMetadataService instance is created only to reach its class loader; the
            // path is resolved from the classpath root.
            xsdFileStream = new ChargebackMetadataService().getClass().
                  getClassLoader().getResourceAsStream(xsdFilePath);
            // The schema is compiled again on every call.
            Schema xsdSchema = scf.newSchema(new StreamSource(xsdFileStream));
            Validator xmlValidator = xsdSchema.newValidator();
            // Must run before validate so the instance document cannot pull in external entities.
            disableExternalEntities(xmlValidator);
            Source xmlSource = new StreamSource(xmlFile);
            if(logger.isFineEnabled())
            {
                // Logs the stream object, not the XSD path.
                logger.fine("Validating " + xmlFile + " against " + xsdFileStream + " XML File size is " + xmlFile.length());
            }
            // With the default error handler, a schema error is thrown as a SAXException;
            // registerMetadata treats any exception as a validation failure.
            xmlValidator.validate(xmlSource);
            if(logger.isFineEnabled())
            {
                logger.fine(xmlFile + " validated against " + xsdFileStream);
            }
        }
        catch(SAXException sexc)
        {
            // Exceptions are rethrown unchanged; the finally block closes the XSD stream on every
            // path.
            throw sexc;
        }
        catch(IOException ioexc)
        {
            throw ioexc;
        }
        finally
        {
            if(xsdFileStream != null)
            {
                xsdFileStream.close();
            }
        }
    }
    /**
     * <p>Method to validate an Input XML Instance against an XSD.</p>
     */
    public static void validateXmlWithXsd(String metadataXml, String xsdFilePath)
            throws SAXException, IOException
    {

        String schemaType = "http://www.w3.org/2001/XMLSchema";
        SchemaFactory scf = SchemaFactory.newInstance(schemaType);
        InputStream xsdFileStream = null;

        try
        {
            xsdFileStream = new ChargebackMetadataService().getClass().
                  getClassLoader().getResourceAsStream(xsdFilePath);
            Schema xsdSchema = scf.newSchema(new StreamSource(xsdFileStream));
            Validator xmlValidator = xsdSchema.newValidator();
            disableExternalEntities(xmlValidator);
            // Validates XML held in memory by reading the string through a StringReader instead of
            // a file.
            StringBuffer xmlString = new StringBuffer(metadataXml);
            Source xmlSource = new StreamSource(new StringReader(xmlString.toString()));
            xmlValidator.validate(xmlSource);
        }
        catch(SAXException sexc)
        {
            throw sexc;
        }
        finally
        {
            if(xsdFileStream != null)
            {
                xsdFileStream.close();
            }
        }
    }
    /**
     * <p>Method to transform an Input XML Instance against an XSLT.</p>
     */
    public static void transformXmltoXsl(String xmlFile, String xslFilePath, String outputFile, PrintStream printStream)
                    throws TransformerConfigurationException, 
                           TransformerException,
                           SAXException,
                           ParserConfigurationException,
                           IOException
    {

        // Parses the XML into a DOM with external entities off, then applies the classpath
        // stylesheet to that DOM.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        disableExternalEntities(dbf);
        InputStream xslFileStream = null;

        try
        {

            File dataFile = new File(xmlFile);
            DocumentBuilder builder = dbf.newDocumentBuilder();
            Document document = builder.parse(dataFile);

            xslFileStream = new ChargebackMetadataService().getClass().
                  getClassLoader().getResourceAsStream(xslFilePath);
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            StreamSource styleSource = new StreamSource(xslFileStream);
            Transformer transformer = transformerFactory.newTransformer(styleSource);
            DOMSource source = new DOMSource(document);
            StreamResult result = null;
            // Chooses the output in priority order: outputFile, then printStream, then System.out.
            // For example, with both null the result goes to standard output.
            if(outputFile != null)
            {
                result = new StreamResult(new File(outputFile));
            }
            else if(printStream != null)
            {
                result = new StreamResult(printStream);
            }
            else
            {
                result = new StreamResult(System.out);
            }
            transformer.transform(source, result);
        }
        catch(TransformerConfigurationException tce)
        {
            throw tce;
        }
        catch(TransformerException te)
        {
            throw te;
        }
        catch(SAXException sxe)
        {
            throw sxe;
        }
        catch(ParserConfigurationException pce)
        {
            throw pce;
        }
        catch(IOException ioe)
        {
            throw ioe;
        }
        finally
        {
            if(xslFileStream != null)
            {
                xslFileStream.close();
            }            
        }
    }
    /**
     * <p>Method to transform an Input XML Instance against an XSLT, and return the string buffer.</p>
     */
    public static String transformXmltoXsl(String xmlFile, String xslFilePath)
                    throws TransformerConfigurationException, 
                           TransformerException,
                           SAXException,
                           ParserConfigurationException,
                           IOException
    {

        // Same transform as above, but the result is collected in a StringWriter and returned as
        // text.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        disableExternalEntities(dbf);
        InputStream xslFileStream = null;

        try
        {

            File dataFile = new File(xmlFile);
            DocumentBuilder builder = dbf.newDocumentBuilder();
            Document document = builder.parse(dataFile);

            xslFileStream = new ChargebackMetadataService().getClass().
                  getClassLoader().getResourceAsStream(xslFilePath);
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            StreamSource styleSource = new StreamSource(xslFileStream);
            Transformer transformer = transformerFactory.newTransformer(styleSource);
            DOMSource source = new DOMSource(document);
            StringWriter stringWriter = new StringWriter();
            transformer.transform(source, new StreamResult(stringWriter));
            return stringWriter.toString();

        }
        catch(TransformerConfigurationException tce)
        {
            throw tce;
        }
        catch(TransformerException te)
        {
            throw te;
        }
        catch(SAXException sxe)
        {
            throw sxe;
        }
        catch(ParserConfigurationException pce)
        {
            throw pce;
        }
        catch(IOException ioe)
        {
            throw ioe;
        }
        finally
        {
            if(xslFileStream != null)
            {
                xslFileStream.close();
            }            
        }
    }

    /**
     * Method for formatting a XML document.
     * @param xmlString input xml string
     * @param indentSize size of indentation need to be in the formatted output. 
     * @return Formatted XML string. 
     *  
     */
    public static String formatXmlString(String xmlString, int indentSize)
                    throws TransformerConfigurationException, 
                           TransformerException,
                           IOException
    {
        Writer writer = null;

        try
        {
            Source xmlInput = new StreamSource(new StringReader(xmlString));
            StringWriter stringWriter = new StringWriter();
            StreamResult xmlOutput = new StreamResult(stringWriter);

            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            // A transformer with no stylesheet copies its input unchanged, so only the indentation
            // is rewritten.
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // Sets the indent width through the Apache xslt property key; with indentSize 2 each
            // nesting level is indented two spaces.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", String.valueOf(indentSize));

            transformer.transform(xmlInput, xmlOutput);
            // This writer is the StringWriter created above, so its text is the formatted XML.
            writer = xmlOutput.getWriter();
            return writer.toString();
        }
        catch(TransformerConfigurationException tce)
        {
            throw tce;
        }
        catch(TransformerException te)
        {
            throw te;
        }
        finally
        {
            try
            {
                if(writer != null)
                    writer.close();
            }
            catch(IOException ioe)
            {
                throw ioe;
            }
        }
    }
         
    public static LinkedHashSet<String> getOrderedChargebackMetadataInstances(EMPlugin plugin, Logger logger) throws Exception
    {
        // Chargeback metadata for a plugin is read from the "chargeback" folder under its metadata
        // root.
        File mdsDir = new File(plugin.getPluginMetadataRoot() + "/" + "chargeback");
        return getOrderedChargebackMetadataInstances(mdsDir, logger);
    }
             
    public static LinkedHashSet<String> getOrderedChargebackMetadataInstances(File mdsDir, Logger logger) throws Exception
    {
        // Null when the directory has no order.xml; otherwise the non-blank names in document
        // order.
        ArrayList<String> orderFileList = parseOrderXmlFile(mdsDir, logger);
        if(logger.isFineEnabled())
        {
            logger.fine("Metadata dir for chargeback service is : " + mdsDir.getAbsolutePath());
        }
        // listFiles returns null when mdsDir is not a readable directory, so only the order.xml
        // names (if any) remain.
        File[] mdsXMLFiles = mdsDir.listFiles(new XMLFileFilter());
        List<File> l_mdsXMLFilesList = null;
        if(mdsXMLFiles != null)
        {
            l_mdsXMLFilesList = Arrays.asList(mdsXMLFiles);
        }
        
        // Names from order.xml keep their listed order and come first. Names listed there are kept
        // even if no such file exists, since only directory files are checked. For example,
        // order.xml lists b.xml, a.xml and the directory holds a.xml, b.xml, c.xml: the result is
        // b.xml, a.xml, c.xml.
        LinkedHashSet<String> orderedFileList = new LinkedHashSet<String>();
        if(orderFileList != null)
        {
            for(String fName: orderFileList)
            {
                orderedFileList.add(fName);
            }
        }
        if(l_mdsXMLFilesList != null)
        {
            // Sorts by String.compareTo on names, which is case-sensitive, so "Z.xml" sorts before
            // "a.xml".
            Collections.sort(l_mdsXMLFilesList, new FileComparator());
            for (File f: l_mdsXMLFilesList)
            {
                // Skips files already placed by order.xml so that each name appears once.
                if(!orderedFileList.contains(f.getName()))
                {
                    orderedFileList.add(f.getName());
                }
            }
        }
        for(String orderedFile: orderedFileList)
        {
            if(logger.isFineEnabled())
            {
                logger.fine("Final order is --->" + orderedFile);
            }
        }
        return orderedFileList;
    }
    
    private static ArrayList<String> parseOrderXmlFile(File mdsDir, Logger logger) throws Exception
    {
        // Looks for order.xml only directly inside mdsDir.
        File orderXmlFile = new File(mdsDir, "order.xml");
        if(!orderXmlFile.exists())
        {
            return null;
        }
        javax.xml.parsers.DocumentBuilderFactory dbf = javax.xml.parsers.DocumentBuilderFactory.newInstance();
        disableExternalEntities(dbf);
        javax.xml.parsers.DocumentBuilder db = dbf.newDocumentBuilder();
        org.w3c.dom.Document orderDoc = db.parse(orderXmlFile);
        // Collects every element named "name" at any depth, in document order.
        org.w3c.dom.NodeList nodeLst = orderDoc.getElementsByTagName("name");
        ArrayList<String> orderFilesList = new ArrayList<String>();
        for(int i = 0; i < nodeLst.getLength(); i++)
        {
            org.w3c.dom.Element el = (org.w3c.dom.Element)nodeLst.item(i);
            // Only the first child of each element is read. An empty <name/> or a name that is
            // blank after trimming is skipped.
            String fileName = el.getChildNodes().getLength() == 0 ? "" : el.getChildNodes().item(0).getNodeValue().trim();
            if(!fileName.equals(""))
            {
                orderFilesList.add(fileName);
            }
            if(logger.isFinestEnabled())
            {
                logger.finest("Order file is " + fileName);
            }            
        }
        return orderFilesList;
    }
    
    /**
     * Orders File objects by name only, ignoring their parent directories.
     */
    private static class FileComparator implements Comparator, Serializable
    {
        @Override
        public int compare(Object obj1, Object obj2)
        {
            File l_file1 = (File)obj1;
            File l_file2 = (File)obj2;
            String l_fileName1 = l_file1.getName();
            String l_fileName2 = l_file2.getName();
            
            return (l_fileName1.compareTo(l_fileName2));
        }
    }
    private static class XMLFileFilter implements FileFilter
    {
        @Override
        public boolean accept(File pathname)
        {
            // This check excludes only order.xml itself; files such as "suborder.xml" are kept.
            if(pathname != null && pathname.getName().endsWith(".xml") &&
               !(pathname.getName().equals("order.xml")))
            {
                // Accepts any name ending in ".xml" except order.xml, matched case-sensitively, so
                // "A.XML" is rejected.
                return true;
            }
            return false;
        }
    }
    
}
