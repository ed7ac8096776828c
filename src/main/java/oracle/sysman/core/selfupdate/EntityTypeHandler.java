package oracle.sysman.core.selfupdate;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import oracle.sysman.core.selfupdate.model.type.ApplySpec;
import oracle.sysman.core.selfupdate.model.type.Attrib;
import oracle.sysman.core.selfupdate.model.type.AttributeSpec;
import oracle.sysman.core.selfupdate.model.type.DeleteSpec;
import oracle.sysman.core.selfupdate.model.type.DependencySpec;
import oracle.sysman.core.selfupdate.model.type.Description;
import oracle.sysman.core.selfupdate.model.type.DownloadSpec;
import oracle.sysman.core.selfupdate.model.type.EntityType;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.xml.parser.schema.XMLSchema;
import oracle.xml.parser.schema.XSDBuilder;
import oracle.xml.parser.schema.XSDException;
import oracle.xml.parser.v2.SAXParser;
import oracle.xml.parser.v2.XMLError;
import oracle.xml.schemavalidator.XSDValidator;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that validates an entity type XML document against the
 * Self Update schema and builds an <code>EntityType</code> from it.
 */

public class EntityTypeHandler extends DefaultHandler
{
    // Schema-validating SAX parser that reports its events to this handler.
    private SAXParser m_saxParser = null;

    // Self Update XSD file/Resource  name.
    private static final String SU_XSD_NAME = "SelfUpdateEntityType.xsd";

    //SelfUpdate Object
    private EntityType m_su = null;

    //Missing information flag and buffer.
    private StringBuffer m_missingInfo = new StringBuffer();
    private boolean m_missingInfoFlag = false;

    public static final String ET_CORE_INFO_UPDATE = "core_info_update";

    //	Public Constructor of EntityType Handler.
    public EntityTypeHandler() throws SAXException
    {
        // Create an instance of the parser.
        m_saxParser = new SAXParser();

        // Set the event handlers.
        m_saxParser.setContentHandler(this);
        m_saxParser.setErrorHandler(this);

        // Turn on schema validation.
        m_saxParser.setValidationMode(3);
    }

    //  Validates the given file against the schema, then parses it.
    public void parseXMLFile(String xmlFile)
        throws SAXException, IOException, XSDException, SUXSDValidationException
    {
        
        // The validation stream is closed in the outer finally block. The second stream opened for
        // the SAX pass is closed separately.
        InputStream is = null;
        try {
            // Build the schema
            XSDBuilder builder = new XSDBuilder();
            // The schema is found on the class path under the package directory of Entity. For
            // example, a package a.b.c resolves to "a/b/c/SelfUpdateEntityType.xsd". If the
            // resource is absent, getResource returns null and the build fails.
            ClassLoader loader = EntityTypeHandler.class.getClassLoader();
            URL schemaUrl = loader.getResource(Entity.class.getPackage()
                    .getName().replace('.', '/')
                    + "/"
                    + SU_XSD_NAME);
            XMLSchema schemaDoc = builder.build(schemaUrl);
    
            //Validate
            XSDValidator xsdValidator = new XSDValidator();
            xsdValidator.setSchema(schemaDoc);
            SUXSDErrorHandler errorHandler = new SUXSDErrorHandler();
    
            // Validation errors go to SUXSDErrorHandler through an XMLError, so they are collected
            // rather than thrown one at a time. The check below then reads them all at once.
            XMLError xmlError = new XMLError();
            xmlError.setErrorHandler(errorHandler);
            xsdValidator.setError(xmlError);
    
            // Parse and validate our sample document.
            is = new FileInputStream(new File(xmlFile));
            xsdValidator.validate(is);
    
            // Warnings never set this flag. Only error and fatalError calls stop the parse here.
            if (errorHandler.hasValidationError == true) {
    
                // Throw the error, and abort the program.
                throw new SUXSDValidationException("\nXML Document has ValidationError: \n"
                        + errorHandler.getErrorMessage());
            }
    
            // Parse the request file using the SAX Parser.
            InputStream fis = new FileInputStream(xmlFile);
            // The InputStream overload builds the schema again and parses with it. So the file is
            // validated twice, once here and once inside the SAX parse.
            try {
                parseXMLFile(fis);
            } finally {
                fis.close();
            }
        } finally {
            if (is != null) 
                is.close();
        }
    }

    /**
     * Parses the XML document from the given stream with schema validation
     * and converts it to an Entity Type object.
     *
     * @param  fis                   	A stream with the entity type XML document.
     *
     * 
     * @exception  SAXException      	An Exception if a SAX related error 
     * 									occurred in the validation process.
     * @exception  IOException       	An Exception if the XSD or the document can't be read.
     * @exception  XSDException      	An Exception if the XSD document can't be parsed.
     * @exception  SUXSDValidationException	An Exception if required parameters are missing. 
     */
    public void parseXMLFile(InputStream fis)
        throws SAXException, IOException, XSDException, SUXSDValidationException
    {
        // Build the schema
        XSDBuilder builder = new XSDBuilder();
        ClassLoader loader = EntityTypeHandler.class.getClassLoader();
        URL schemaUrl = loader.getResource(Entity.class.getPackage().getName().replace('.', '/') + "/" + SU_XSD_NAME);
        XMLSchema schemaDoc = builder.build(schemaUrl);

        // Set the XML schema document.
        m_saxParser.setXMLSchema(schemaDoc);

        // Parse the request file using SAX.
        m_saxParser.parse(new InputSource(fis));

        // Post Validation check for REQUIRED fields/Parameters
        postValidation();

        // If the request is missing any required parameters
        if (m_missingInfoFlag == true) {
            throw new SUXSDValidationException("\nXML Document has Missing Parameters: \n" + m_missingInfo.toString());
        }
    }

    public void startDocument()
    {
    }

    public void endDocument()
    {
    }

    // Parsed element name.
    private static final String SU_ET_TAG = "EntityType";
    private static final String ET_NAME = "Name";
    private static final String ET_LABEL = "Label";
    private static final String ET_NLSID = "NLSID";
    private static final String ET_RESOURCE_CAT = "ResourceCategory";
    private static final String ET_DIS_MULTI_VERSION = "DisplayMultiVersion";
    private static final String ET_MULTI_VERSION_COEXISTS = "MultiVersionCoexist";
    private static final String ET_VERSION = "Version";
    private static final String ET_MIN_SUPPORTED_VERSION = "MinSupportedVersion";
    private static final String ET_MDS_AWARE_SERVICE = "MDSAwareService";
    private static final String ET_CERTIFY_INTEGRATION = "CertifyIntegration";

    // Parsed element name.
    private static final String SU_DESCRIPTION_TAG = "Description";
    private static final String DESCRIPTION_VALUE = "Value";
    private static final String DESCRIPTION_NLSID = "NLSID";

    //Parsed elements name
    private static final String SU_ATTRIB_SPEC_TAG = "AttributeSpec";
    private static final String ATTRIB_HAS_REVISION = "hasRevision";
    private static final String ATTRIB_HAS_OSPLATFORM = "hasOSPlatform";

    private static final String SU_ATTRIB_TAG = "Attrib";
    private static final String ATTRIB_NAME = "Name";
    private static final String ATTRIB_DATA_TYPE = "DataType";
    private static final String ATTRIB_LABEL = "Label";
    private static final String ATTRIB_NLSID = "NLSID";
    private static final String ATTRIB_IS_VALUE_TRANSLATABLE = "isValueTranslatable";

    private static final String SU_DEPENDENCY_SPEC_TAG = "DependencySpec";
    private static final String DEPENDENCY_SPEC_TYPE = "Type";

    private static final String SU_CUSTOM_DEPENDENCY_JAVA_TAG = "CustomDependencyJava";
    private static final String CUSTOM_DEPENDENCY_IMPL_CLASS = "ImplementationClass";

    //Parsed elements name
    private static final String SU_DOWNLOAD_SPEC_TAG = "DownloadSpec";
    private static final String DOWNLOAD_SPEC_TYPE = "Type";
    private static final String DOWNLOAD_SPEC_AUTOMATIC = "Automatic";

    //Parsed elements name
    private static final String SU_APPLY_SPEC_TAG = "ApplySpec";
    private static final String APPLY_SPEC_TYPE = "Type";
    private static final String APPLY_SPEC_DELETE_ON_SUCCESS = "DeleteArchiveOnSuccess";
    private static final String APPLY_SPEC_AUTOMATIC = "Automatic";

    //Parsed elements name
    private static final String SU_PREAPPLY_TAG = "PreApply";

    private static final String SU_PREAPPLY_INSTRUCTIONS_TAG = "PreApplyInstructions";
    private static final String INSTRUCTIONS_TEXT = "Text";
    private static final String INSTRUCTIONS_NLSID = "NLSID";

    private static final String SU_POSTAPPLY_TAG = "PostApply";

    private static final String SU_POSTAPPLY_INSTRUCTIONS_TAG = "PostApplyInstructions";
    //Parsed elements name
    private static final String SU_POSTAPPLY_UILINK_TAG = "PostApplyUILink";
    private static final String UILINK_URL = "URL";

    private static final String SU_CUSTOM_APPLY_UI_TAG = "CustomApplyUI";
    private static final String CUSTOM_APPLY_UI_URL = "URL";

    private static final String SU_CUSTOM_APPLY_JAVA_TAG = "CustomApplyJava";
    private static final String CUSTOM_APPLY_JAVA_IMPL_CLASS = "ImplementationClass";

    private static final String SU_DELETE_SPEC_TAG = "DeleteSpec";
    private static final String DELETE_SPEC_TYPE = "Type";

    private static final String SU_PREDELETE_TAG = "PreDelete";
    private static final String SU_PREDELETE_INSTRUCTIONS_TAG = "PreDeleteInstructions";

    private static final String SU_POSTDELETE_TAG = "PostDelete";
    private static final String SU_POSTDELETE_INSTRUCTIONS_TAG = "PostDeleteInstructions";

    private static final String SU_POSTDELETE_UILINK_TAG = "PostDeleteUILink";

    private static final String SU_CUSTOM_DELETE_UI_TAG = "CustomDeleteUI";
    private static final String CUSTOM_DELETE_UI_URL = "URL";
    private static final String SU_CUSTOM_DELETE_JAVA_TAG = "CustomDeleteJava";
    private static final String CUSTOM_DELETE_JAVA_IMPL_CLASS = "ImplementationClass";

    /**
     * The implementation of the SAXParser's startElement event. This
     * API is called every time an XML start element token is found.
     *
     * @param  namespaceURI				The namespace URI for this XML Document.
     *
     * @param  localName				The element's local name (without prefix). 
     * 									This parameter may be an empty string in some circumstances.             
     * @param  qName					The element's qualified name (with prefix). 
     * 									This parameter may be an empty string in some circumstances. 
     *
     * @param  atts					The element attributes (if any) in the form of a SAX Attributes interface.
     *
     * @see <code>EntityType</code>
     * @see <code>Attrib</code>
     * @see <code>AttributeSpec</code>
     * @see <code>DependencySpec</code>
     * @see <code>DownloadSpec</code>
     * @see <code>ApplySpec</code>
     * @see <code>DeleteSpec</code>
     */
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
        throws SAXException
    {

        try {
            // Every tag is checked on its own, with no else branches. A repeated EntityType tag
            // replaces all state built so far.
            if (SU_ET_TAG.equals(localName) == true) {
                m_su = new EntityType();
    
                // Set the entity type's identifying attributes.
                m_su.setEntityName(atts.getValue(ET_NAME));
                m_su.setLabel(atts.getValue(ET_LABEL));
                m_su.setNlsid(atts.getValue(ET_NLSID));
                m_su.setResourcescCategory(atts.getValue(ET_RESOURCE_CAT));
    
                //Defaults to LATEST when the attribute is absent.
                String disMultiVersion = atts.getValue(ET_DIS_MULTI_VERSION);
                if (disMultiVersion != null)
                    m_su.setDisplayMultipleVersion(disMultiVersion);
                else
                    m_su.setDisplayMultipleVersion("LATEST");
    
                //Defaults to true when the attribute is absent.
                String multiVersionExists = atts.getValue(ET_MULTI_VERSION_COEXISTS);
                // Boolean parsing accepts only "true", ignoring case. Any other text becomes
                // false.
                if (multiVersionExists != null)
                    m_su.setMultipleVersionExists(new Boolean(multiVersionExists));
                else
                    m_su.setMultipleVersionExists(true);
    
                m_su.setVersion(atts.getValue(ET_VERSION));
                m_su.setMinSupportedVersion(atts.getValue(ET_MIN_SUPPORTED_VERSION));
                m_su.setMDSAwareService(atts.getValue(ET_MDS_AWARE_SERVICE));
                String certify = atts.getValue(ET_CERTIFY_INTEGRATION);
                if (certify != null)
                    m_su.setCertifyIntegration(new Boolean(certify));
            }
            if (SU_DESCRIPTION_TAG.equals(localName) == true) {

                Description des = new Description();
                des.setValue(atts.getValue(DESCRIPTION_VALUE));
                des.setNlsid(atts.getValue(DESCRIPTION_NLSID));
                m_su.setDescription(des);
            }

            if (SU_ATTRIB_SPEC_TAG.equals(localName) == true) {
                AttributeSpec attrSpec = new AttributeSpec();
                // The version flag is always set. Revision and OS platform are set only when their
                // attribute equals "true", ignoring case.
                attrSpec.setHasVersion();
                if ("true".equalsIgnoreCase(atts.getValue(ATTRIB_HAS_REVISION)))
                    attrSpec.setHasRevision();
                
                if ("true".equalsIgnoreCase(atts.getValue(ATTRIB_HAS_OSPLATFORM)))
                    attrSpec.setHasOSPlatform();
                
                m_su.setAttributeSpec(attrSpec);
            }

            if (SU_ATTRIB_TAG.equals(localName) == true) {

                AttributeSpec attrSpec = m_su.getAttributeSpec();
                Attrib attr = new Attrib();
                attr.setName(atts.getValue(ATTRIB_NAME));
                attr.setDataType(atts.getValue(ATTRIB_DATA_TYPE));
                attr.setLabel(atts.getValue(ATTRIB_LABEL));
                attr.setNlsid(atts.getValue(ATTRIB_NLSID));
                // A missing attribute here gives null, and parsing null as a Boolean yields false.
                // The same holds for the Automatic and DeleteArchiveOnSuccess flags below.
                attr.setIsValueTranslatable(new Boolean(atts.getValue(ATTRIB_IS_VALUE_TRANSLATABLE)));
                attrSpec.setAttrib(attr);
            }

            if (SU_DEPENDENCY_SPEC_TAG.equals(localName) == true) {
                DependencySpec dependencySpec = new DependencySpec();
                dependencySpec.setType(atts.getValue(DEPENDENCY_SPEC_TYPE));
                m_su.setDependencySpec(dependencySpec);
            }

            if (SU_CUSTOM_DEPENDENCY_JAVA_TAG.equals(localName) == true) {
                String javaClass = atts.getValue(CUSTOM_DEPENDENCY_IMPL_CLASS);
                DependencySpec spec = m_su.getDependencySpec();
                spec.setImplementationClass(javaClass);
            }

            if (SU_DOWNLOAD_SPEC_TAG.equals(localName) == true) {

                DownloadSpec dSpec = new DownloadSpec();
                dSpec.setAutomatic(new Boolean(atts.getValue(DOWNLOAD_SPEC_AUTOMATIC)));
                m_su.setDownloadSpec(dSpec);
            }

            if (SU_APPLY_SPEC_TAG.equals(localName) == true) {

                ApplySpec aSpec = new ApplySpec();

                aSpec.setType(atts.getValue(APPLY_SPEC_TYPE));
                aSpec.setDeleteArchiveOnSuccess(new Boolean(atts.getValue(APPLY_SPEC_DELETE_ON_SUCCESS)));
                aSpec.setAutomatic(new Boolean(atts.getValue(APPLY_SPEC_AUTOMATIC)));
                m_su.setApplySpec(aSpec);
            }

            if (SU_PREAPPLY_INSTRUCTIONS_TAG.equals(localName) == true) {

                ApplySpec apply = m_su.getApplySpec();

                apply.setPreText(atts.getValue(INSTRUCTIONS_TEXT));
                apply.setPreTextNlsId(atts.getValue(INSTRUCTIONS_NLSID));
            }
            if (SU_CUSTOM_APPLY_UI_TAG.equals(localName) == true) {

                ApplySpec apply = m_su.getApplySpec();
                apply.setUrl(atts.getValue(CUSTOM_APPLY_UI_URL));
            }
            if (SU_CUSTOM_APPLY_JAVA_TAG.equals(localName) == true) {

                ApplySpec appl = m_su.getApplySpec();
                appl.setImplementationClass(atts.getValue(CUSTOM_APPLY_JAVA_IMPL_CLASS));
            }
            if (SU_POSTAPPLY_INSTRUCTIONS_TAG.equals(localName) == true) {
                ApplySpec apply = m_su.getApplySpec();

                apply.setPostText(atts.getValue(INSTRUCTIONS_TEXT));
                apply.setPostTextNlsId(atts.getValue(INSTRUCTIONS_NLSID));
            }
            if (SU_POSTAPPLY_UILINK_TAG.equals(localName) == true) {
                ApplySpec apply = m_su.getApplySpec();
                apply.setPostURL(atts.getValue(UILINK_URL));

            }

            // This branch sits before the DeleteSpec branch, but ordering within a single event
            // makes no difference. The DeleteSpec it reads was created by an earlier event.
            if (SU_PREDELETE_INSTRUCTIONS_TAG.equals(localName) == true) {

                DeleteSpec dSpec = m_su.getDeleteSpec();
                dSpec.setPreText(atts.getValue(INSTRUCTIONS_TEXT));
                dSpec.setPreTextNlsId((atts.getValue(INSTRUCTIONS_NLSID)));

            }
            if (SU_DELETE_SPEC_TAG.equals(localName) == true) {
                DeleteSpec dSpec = new DeleteSpec();
                dSpec.setType(atts.getValue(DELETE_SPEC_TYPE));
                m_su.setDeleteSpec(dSpec);
            }
            if (SU_CUSTOM_DELETE_UI_TAG.equals(localName) == true) {
                DeleteSpec del = m_su.getDeleteSpec();
                del.setUrl(atts.getValue(CUSTOM_DELETE_UI_URL));
            }
            if (SU_CUSTOM_DELETE_JAVA_TAG.equals(localName) == true) {
                DeleteSpec delSpec = m_su.getDeleteSpec();
                String dJavaclass = atts.getValue(CUSTOM_DELETE_JAVA_IMPL_CLASS);
                delSpec.setImplementationClass(dJavaclass);
            }
            if (SU_POSTDELETE_INSTRUCTIONS_TAG.equals(localName) == true) {
                DeleteSpec dSpec = m_su.getDeleteSpec();
                dSpec.setPostText((atts.getValue(INSTRUCTIONS_TEXT)));
                dSpec.setPostTextNlsId(atts.getValue(INSTRUCTIONS_NLSID));
            }

            if (SU_POSTDELETE_UILINK_TAG.equals(localName) == true) {
                DeleteSpec dSpec = m_su.getDeleteSpec();
                dSpec.setPostURL(atts.getValue(UILINK_URL));
            }
        } catch (Exception iaxe) {
            iaxe.printStackTrace();
            throw new SAXException(iaxe.getMessage());
        }
    }

    /**
     *  This private API is used to double check the Entity Type object.
     *
     * Post Validation
     * 1. Atleast one attribute.
     * 2. Java Class for Dependency if CustomJava
     * 3. Java Class for Apply if CustomJava
     * 4. Url for ApplySpec.
     * 5. Url for DeleteSpec.
     * 6. Java Class for Delete if CustomJava
     */

    private void postValidation()
    {

        // Validation Section.
        // 1. Atleast one attribute.
        // 2. Java Class for Dependency if CustomJava
        // 3. Java Class for Apply if CustomJava
        // 4. Url for ApplySpec.
        // 5. Url for DeleteSpec.
        // 6. Java Class for Delete if CustomJava

        if (m_su.getAttributeSpec().getAttribs().size() == 0) {
            m_missingInfoFlag = true;
            m_missingInfo.append("Provide at least one Attribute\n");
        }

        // The type strings are compared exactly and case-sensitively, for example "CUSTOM_JAVA"
        // and "CUSTOM_UI". An empty implementation class or URL counts as missing, the same as
        // null.
        if (m_su.getDependencySpec().getType().equals("CUSTOM_JAVA") == true) {

            String javaClass = m_su.getDependencySpec().getImplementationClass();
            if (javaClass == null || javaClass.equals("") == true) {
                m_missingInfoFlag = true;
                m_missingInfo.append("Missing Implementation java class for Dependency Spec\n");
            }
        }

        if (m_su.getApplySpec().getType().equals("CUSTOM_JAVA") == true) {
            String uri = m_su.getApplySpec().getImplementationClass();
            if (uri == null || uri.equals("") == true) {
                m_missingInfoFlag = true;
                m_missingInfo.append("Missing Implementation java class for Apply Spec\n");
            }
        }

        if (m_su.getApplySpec().getType().equals("CUSTOM_UI") == true) {
            String uri = m_su.getApplySpec().getUrl();
            if (uri == null || uri.equals("") == true) {
                m_missingInfoFlag = true;
                m_missingInfo.append("Missing url for Apply Spec\n");
            }
        }

        if (m_su.getDeleteSpec().getType().equals("CUSTOM_UI") == true) {
            String uri = m_su.getDeleteSpec().getUrl();
            if (uri == null || uri.equals("") == true) {
                m_missingInfoFlag = true;
                m_missingInfo.append("Missing url for Delete Spec\n");
            }
        }

        if (m_su.getDeleteSpec().getType().equals("CUSTOM_JAVA") == true) {
            String uri = m_su.getDeleteSpec().getImplementationClass();
            if (uri == null || uri.equals("") == true) {
                m_missingInfoFlag = true;
                m_missingInfo.append("Missing Implementation java class for Delete Spec\n");
            }
        }

    }

    /**
     * The implementation of the SAXParser's endElement event. This
     * API is called every time an XML end element token is found.
     *
     * @param  namespaceURI				The namespace URI for this XML Document.
     *
     * @param  localName				The element's local name (without prefix). 
     * 									This parameter may be an empty string in some circumstances.             
     * @param  qName					The element's qualified name (with prefix). 
     * 									This parameter may be an empty string in some circumstances. 
     */
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException
    {
    }

    /**
     * The implementation of the SAX Parsers' characters event. This
     * API is called every time an XML character token is found.
     *
     * @param  cbuf                 	The character array.
     * @param  start               		The start position in the character array.
     * @param  len                  	The number of characters to use from the character array.
     */
    public void characters(char[] cbuf, int start, int len) throws SAXException
    {
    }

    /**
     * A bean class for the validation of the XSD. This class is used to
     * determine if their is a thrown error or fatal error the parsing of
     * the XML document
     */
    private class SUXSDErrorHandler extends DefaultHandler
    {
        // Local variable for ErrorHandler
        protected boolean hasValidationError = false;
        protected SAXParseException saxParseException = null;
        protected StringBuffer errorMsg = new StringBuffer();

        /**
         * Overide the default error method of ErrorHandler interface. This is called
         * when and XML error is encountered.
         *
         * @param  exception                An Exceotion with detailed message for XML error.
         */
        public void error(SAXParseException exception)
        {
            hasValidationError = true;
            saxParseException = exception;
            errorMsg = errorMsg.append("Error :" + exception.getMessage() + "\n");
        }

        /**
         * Overide the default FatalError method of ErrorHandler interface. This is called
         * when and XML fatal error is encountered.
         *
         * @param  exception                An Exceotion with detailed message for XML error.
         */
        public void fatalError(SAXParseException exception)
        {
            hasValidationError = true;
            saxParseException = exception;
            errorMsg = errorMsg.append("Error :" + exception.getMessage() + "\n");
        }

        /**
         * An override method of ErrorHandler interface.
         * This method is not implemented at present time.
         *
         * @param  exception                An Exceotion with detailed message for XML error.
         */
        public void warning(SAXParseException exception)
        {
        }

        public String getErrorMessage()
        {
            return errorMsg.toString();
        }
    }

    public EntityType getEntityType()
    {
        return m_su;
    }
    
    public static void showUsage()
    {
        System.out.println("Usage: emutil register entityType <XML Filename> <Output Directory>");
    }

    /** 
     * For generation fo sql file.
     * 
     * @param args - Filename of the Xml, Directory Name.
     */

    public static void main(String[] args)
    {
        System.out.println("ARG length :" + args.length);
        // The tool expects exactly two arguments, the XML file and an output directory. Any other
        // count exits with status 1.
        if(args.length != 2)
        {
            System.out.println("Invalid program arguments.");
            showUsage();
            System.exit(1);
        }

        EntityTypeHandler su = null;
        String fileName = args[0];
        String outputDir = args[1];
        File inputFile = null;
        String fSep = System.getProperty("file.separator");

        //Make sure the param strings are valid
        inputFile = new File(fileName);
        // A newly constructed File is never null, so the real checks are the file and read tests
        // below.
        if(inputFile == null)
            System.out.println("Input File is null " + fileName);
        if(inputFile.isFile() == false)
        {
            System.out.println("Specified input xml file does not exists - " + fileName);
            System.exit(1);
        }
        if(inputFile.canRead() == false)
        {
            System.out.println("Failed to read the specified input xml - " + fileName);
            System.exit(1);
        }

        File dir = new File(outputDir);
        if(dir.isDirectory() == false)
        {
            System.out.println("The specified output directory is invalid or does not exist - " + outputDir);
            System.exit(1);
        }
        try
        {

            su = new EntityTypeHandler();

            su.parseXMLFile(fileName);

            EntityType s = su.getEntityType();

            System.out.println("Call from MAIN ");
            System.out.println("Entity Type: " + s.toString());
            // The output file name comes from the entity's Name attribute. For example, the name
            // "x" with output directory "/out" gives "/out/x.sql".
            String destinationFileName = outputDir + fSep + s.getEntityName() + ".sql";

            s.printSql(destinationFileName);

        }
        catch(Exception e)
        {
        e.printStackTrace();
        System.exit(1);
        }
    }
}
