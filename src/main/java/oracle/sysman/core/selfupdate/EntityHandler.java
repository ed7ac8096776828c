package oracle.sysman.core.selfupdate;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.selfupdate.model.AddOnImpl;
import oracle.sysman.core.selfupdate.model.EntityArchiveImpl;
import oracle.sysman.core.selfupdate.model.EntityAttributeImpl;
import oracle.sysman.core.selfupdate.model.EntityCustomParameterImpl;
import oracle.sysman.core.selfupdate.model.EntityImpl;
import oracle.sysman.core.selfupdate.model.type.Attrib;
import oracle.sysman.core.selfupdate.model.type.EntityType;
import oracle.sysman.core.selfupdate.util.EntityDBHandler;
import oracle.sysman.core.selfupdate.util.SarGenerationContext;
import oracle.sysman.core.selfupdate.util.SelfUpdateConfigManager;
import oracle.sysman.core.selfupdate.util.SelfUpdateConfiguration;
import oracle.sysman.core.selfupdate.util.SelfUpdateUtility;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.DependencyHandler;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.OperationFailedException;
import oracle.sysman.emInternalSDK.core.selfupdate.model.AddOn;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityAttribute;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityCustomParameter;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityStatus;
import oracle.sysman.emInternalSDK.core.selfupdate.model.MaturityLevel;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.Certification;
import oracle.sysman.emInternalSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;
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
 * 
 * Generation, parsing and validation of the Entity XML document.
 * 
 */
public class EntityHandler extends DefaultHandler
{
    private SAXParser m_saxParser = null;
    public static final Logger m_log = Logger.getLogger(EntityHandler.class); 

    private EntityImpl m_su = null;
    private ArrayList<EntityImpl> m_entityList = new ArrayList<EntityImpl>();
    private ArrayList<EntityCustomParameter> m_customParam = null;
    private ArrayList<AddOn> m_addOnList = null;
    private ArrayList<EntityArchive> m_archiveList = null;
    private ArrayList<ArchiveRegistrationElement> m_regarchiveList = null;
    private ArchiveRegistrationElement m_regarchive = null;

    private StringBuffer m_tempValue = new StringBuffer();

    private static final String HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
    private static final String WARNING = "<!--\n"
        + "################################################\n"
        + "# THIS FILE IS MACHINE GENERATED. DO NOT EDIT! #\n"
        + "################################################\n" + "-->\n";
    private static final String SU_SCHEMA = "xmlns=\"http://www.oracle.com/EnterpriseGridControl/SelfUpdateManifest\"";

    private static final String SU_ENTITY_LIST_TAG = "EntityInstanceList";
    private static final String SU_ENTITY_TAG = "EntityInstance";

    static final String ET_NAME = "EntityType";
    static final String ET_VERSION = "EntityTypeVersion";
    static final String E_VENDOR = "Vendor";
    static final String E_MATURITY = "Maturity";
    private static final String DEFAULT_EDK_VERSION = "12.1.0.1.0";
    private static final String E_RESOURCE_CAT = "ResourceCategory";
    private static final String E_PLUGIN_ID = "PluginID";
    private static final String ORACLE_SYSMAN_CORE = "oracle.sysman.core";
    private static final String E_BUILDDATE = "BuildDate";
    private static final String E_PUBLISHDATE = "PublishDate";
    private static final String E_EDKVERSION = "EdkVersion";
    private static final String E_CERTIFY_ENABLED = "CertifyEnabled";

    
    private static final String SU_DESCRIPTION_TAG = "Description";

    private static final String SU_ATTRIBUTE_LIST_TAG = "AttributeList";
    private static final String SU_ATTRIBUTE_VERSION_TAG = "Version";
    private static final String SU_ATTRIBUTE_REVISION_TAG = "Revision";
    private static final String SU_ATTRIBUTE_OSPLATFORM_TAG = "OSPlatform";
    private static final String SU_ATTRIBUTE_TAG = "Attribute";
    static final String ATTRIBUTE_NAME = "Name";
    static final String ATTRIBUTE_VALUE = "Value";
    static final String ATTRIBUTE_NLSID = "NLSID";
    static final String ATTRIBUTE_LABEL = "Label";

    private static final String SU_README_TAG = "Readme";
    private static final String SU_CERTIFY_TAG = "Certification";

    private static final String SU_CUSTOM_LIST_TAG = "CustomParamList";
    private static final String SU_CUSTOM_PARAM_TAG = "CustomParam";
    static final String CUSTOM_PARAM_NAME = "Name";
    static final String CUSTOM_PARAM_VALUE = "Value";

    private static final String SU_DEPENDS_ON_TAG = "DependsOn";
    private static final String SU_PLATFORM_TAG = "Platform";
    static final String PLATFORM_MIN_VERSION = "MinVersion";
    static final String PLATFORM_MAX_VERSION = "MaxVersion";

    private static final String SU_ADDON_TAG = "Addon";
    static final String ADDON_NAME = "PluginID";
    static final String ADDON_MIN_VERSION = "MinVersion";
    private static final String ADDON_MAX_VERSION = "MaxVersion";

    static final String SU_CUSTOM_DEPENDS_ON_TAG = "CustomDependsOn";

    private static final String SU_ARCHIVE_LIST_TAG = "ArchiveList";
    private static final String SU_ARCHIVE_TAG = "Archive";
    static final String ARCHIVE_FILE_NAME = "Filename";
    private static final String ARCHIVE_CHECKSUM_TYPE = "ChecksumType";
    private static final String ARCHIVE_CHECKSUM_VALUE = "ChecksumValue";
    private static final String ARCHIVE_SIZE = "Size";
    private static final String ARCHIVE_IS_MDS = "IsMDS";

    private static final String SU_ARU_TAG = "ARU";
    static final String ARU_ID = "Id";
    static final String ARU_FILES = "Files";
    static final String ARU_CHECKSUMS = "Checksums";

    private static final String SU_CUSTOM_DATA_TAG = "CustomData";

    private static final String LT = "<";
    private static final String GT = ">";
    private static final String EQUALS = "=";
    private static final String NL = "\n";
    private static final String SPACE = " ";
    private static final String SLASH = "/";
    private static final String INDENT = "    ";

    public static final int VALIDATION_MODE_PREPUBLISH = 0;
    public static final int VALIDATION_MODE_PUBLISH = 1;
    public static final int VALIDATION_MODE_OOB = 2;

    public static final int DEPENDENCY_CHECK_AVAILABLE = 0;
    public static final int DEPENDENCY_CHECK_DOWNLOAD = 1;
    public static final int DEPENDENCY_CHECK_APPLY = 2;
    public static final int DEPENDENCY_CHECK_REMOVE = 3;
    public static final int DEPENDENCY_CHECK_DELETE = 4;
    // revision attributes
    public static final String REVISION = "revision";
    public static final String REVISION_DEFAULT = "0";
    public static final String AGENT_SOFTWARE_ET_NAME = "core_agent_core_image";
    public static final String AGENT_SW_REV_ENABLED_EDK_VER = "12.1.0.3.0";
    
    public static final int DEPENDENCY_CHECK_CERTIFY = 5;
    
    

    /**
    * Constructor
    */
    public EntityHandler()
    {
        m_saxParser = new SAXParser();
        m_saxParser.setContentHandler(this);
        m_saxParser.setErrorHandler(this);
        m_saxParser.setValidationMode(3);
    }

    /**
     * Validates the XML against the XSD
     * 
     * @param xmlFile
     *            Location of the XML File.
     * @throws SAXException
     * @throws IOException
     * @throws XSDException
     * @throws SelfUpdateException
     */
    public void validateXMLFile(String xmlFile) throws SAXException, IOException, XSDException, SelfUpdateException
    {
        InputStream fis = new FileInputStream(xmlFile);
        try
        {
            validateXMLFile(fis);
        }
        finally
        {
            fis.close();
        }
    }

    /**
     * Validate input stream against the schema
     * 
     * @param stream
     *            InputStream that contains the Entity XML
     * @throws SAXException
     * @throws IOException
     * @throws XSDException
     */
    public void validateXMLFile(InputStream stream) throws SAXException, IOException, XSDException,
            SelfUpdateException
    {
        XSDBuilder builder = new XSDBuilder();
        ClassLoader loader = EntityHandler.class.getClassLoader();
        URL schemaUrl = loader.getResource(SU_FQ_MANIFEST_XSD);
        XMLSchema schemaDoc = builder.build(schemaUrl);

        XSDValidator xsdValidator = new XSDValidator();
        xsdValidator.setSchema(schemaDoc);

        SUXSDErrorHandler errorHandler = new SUXSDErrorHandler();
        XMLError xmlError = new XMLError();
        xmlError.setErrorHandler(errorHandler);
        xsdValidator.setError(xmlError);

        xsdValidator.validate(stream);

        if (errorHandler.hasValidationError)
        {
            throw new SelfUpdateException("\nXML Document has ValidationError: \n" + errorHandler.getErrorMessage(),
                    SelfUpdateErrorCodes.XSD_VALIDATION_EXCEPTION.getInternalCode());
        }

    }

    /**
     * Parse the XML file
     * 
     * @param xmlFile
     * @throws SAXException
     * @throws IOException
     * @throws XSDException
     * @throws SUXSDValidationException
     */
    public void parseXMLFile(String xmlFile) throws SAXException, IOException, XSDException, SUXSDValidationException
    {
        InputStream fis = new FileInputStream(xmlFile);
        try
        {
            parseXMLFile(fis);
        }
        finally
        {
            fis.close();
        }
    }

    /**
     * Parse the XML from the input stream
     * 
     * @param stream
     * @throws SAXException
     * @throws IOException
     * @throws XSDException
     * @throws SUXSDValidationException
     */
    public void parseXMLFile(InputStream stream) throws SAXException, IOException, XSDException,
            SUXSDValidationException
    {
        m_saxParser.setValidationMode(0);
        m_saxParser.parse(new InputSource(stream));
    }

    /**
     * Performs the Logical validation of the Entity
     * 
     * @param entity
     * @throws SelfUpdateException
     */
    public static void postValidation(EntityImpl entity, int mode) throws SelfUpdateException
    {
        if (mode != VALIDATION_MODE_PREPUBLISH
                && mode != VALIDATION_MODE_PUBLISH && mode != VALIDATION_MODE_OOB)
            throw new IllegalArgumentException("Invalid mode " + mode);

        ArrayList<String> errorList = new ArrayList<String>();
        EntityType et = entity.getEntityType();

        if (et == null)
        {
            if(m_log.isFineEnabled())
                m_log.fine("Skipping postValidations as entity type is not set");
            return;
        }

        if (mode == VALIDATION_MODE_OOB)
        {
            if (!"Oracle".equalsIgnoreCase(entity.getVendor()))
                errorList.add("Vendor should be \"Oracle\" for out of box entities");
            if (entity.getMaturity() != MaturityLevel.getMaturityLevel("PRODUCTION"))
                errorList.add("Maturity should be \"PRODUCTION\" for out of box entities");
        }

        if (et.getAttributeSpec().getAttribs().size() == entity.getAttributeList().size())
        {

            for (int i = 0; i < et.getAttributeSpec().getAttribs().size(); i++)
            {
                Attrib ta = et.getAttributeSpec().getAttribs().get(i);
                EntityAttribute ea = entity.getAttributeList().get(i);
                if (!ta.getName().equals(ea.getName()))
                    errorList.add(MessageFormat.format("Expected identifying attribute {0} but found {1}",
                            new Object[] { ta.getName(), ea.getName() }));
                if (ea.getValue() == null || "".equals(ea.getValue().trim()))
                    errorList.add(MessageFormat.format("Value for attribute {0} can not be blank",
                            new Object[] { ea.getName() }));
                if (ea.getLabel() == null || "".equals(ea.getLabel().trim()))
                    errorList.add(MessageFormat.format("Label for attribute {0} can not be blank",
                            new Object[] { ea.getName() }));

                if (ta.isIsValueTranslatable() && (ea.getNlsid() == null || "".equals(ea.getNlsid().trim())))
                    errorList.add(MessageFormat.format("NLSID must be set for translatable attribute {0}",
                            new Object[] { ea.getName() }));
            }
        }
        else
        {
            errorList.add("Identifying attribute count does not match with entity type");
        }

        if (mode == VALIDATION_MODE_OOB)
        { // Error is archives are specified during out of box
            if (entity.getArchiveList() != null && entity.getArchiveList().size() != 0)
                errorList.add("Archives should not be specified for out of box entities");
        }

        if (mode == VALIDATION_MODE_PREPUBLISH
                || mode == VALIDATION_MODE_PUBLISH)
        { // ET with no archive applicability is not allowed

            if ((entity.getArchiveList() == null || entity.getArchiveList().size() == 0) && !entity.getEtName().equals("core_info_update"))
                errorList.add("Atleast one archive must be specified");

            int mdsCount = 0;
            if (entity.getArchiveList() != null)
            for (EntityArchive arch : entity.getArchiveList())
                if (arch.isMdsArchive())
                    mdsCount++;

            if (et.isMDSAware())
            { // If MDS Aware, there must be one and only one MDS Archive
                if (mdsCount == 0)
                    errorList.add("MDS Aware entities must have atleast one MDS archive");
                if (mdsCount > 1)
                    errorList.add("Only one archive can be marked as MDS archive");
            }
            else
            { // If not MDS Aware, any archive can not be marked as MDS Archive
                if (mdsCount > 0)
                    errorList.add("Entity type is not marked MDS Aware, archives cannot be marked as MDS archive");
            }
        }

        if (errorList.size() > 0)
        {
            StringBuilder sb = new StringBuilder();
            sb.append("List of validation errors: \n");
            for (String error : errorList)
            {
                sb.append("\t").append(error).append(NL);
            }
            throw new SelfUpdateException(sb.toString());
        }
    }
    
    /**
     * Performs the post validations of the Entity
     * 
     * @param entity
     * @throws SelfUpdateException
     */
    public static void publishTimeValidation(EntityImpl entity, SarGenerationContext context) throws SelfUpdateException
    {
        String edkVersion = context.getEdkVersion();
        if(edkVersion == null || "".equals(edkVersion))
                  throw new IllegalArgumentException("EdkVersion cannot be null or blank");
        //Setting platform minimum version to be edk version
          ArrayList<String> errorList = new ArrayList<String>();
          String minPlatformVersion = entity.getPlatformMinVersion();
          if((minPlatformVersion !=null) && (VersionUtil.compareVersion(minPlatformVersion,edkVersion) < 0))
              errorList.add( "Minimum Platform Version specified in the dependency section (" + minPlatformVersion +
                      ") should be greater than or equal to publishing EDK Version (" + edkVersion + ")");
          if(minPlatformVersion == null){
              entity.setPlatformMinVersion(edkVersion);
          }
          // Validate the version digit
          String ver = entity.getVersion();
          if(!SelfUpdateUtility.checkVersionDigit(ver))
              errorList.add( "Invalid Entity Version: (" + ver + ") 5th digit should be zero. Please verify manifest file.");
          // Read the certification file named in the context
          if(context.getCertfile() !=null){
              try{
                 File cert = new File(context.getCertfile()).getCanonicalFile();
                 if(cert.exists() && cert.canRead())
                     entity.setBaseCertXML(SelfUpdateUtility.inputstreamToString(new FileInputStream(cert))); 
                  else
                     errorList.add( "Unable to read certification file " + cert);
              } catch (IOException io) {
                 throw new SelfUpdateException("Error reading certification file" + io,io);
              }   
          }
          if(entity.getBaseCertXML() !=null && !"".equals(entity.getBaseCertXML()) ){
              EntityType et = entity.getEntityType();
              if(et !=null && !et.isCertifyIntegration())
                errorList.add( "Entity type " + et.getLabel() + " does not support certification");
              if (!"Oracle".equalsIgnoreCase(entity.getVendor()))
                errorList.add("Certification supported for Oracle owned entities only." +
                        "the given vendor is " + entity.getVendor());
              //Basic validation of certificaiton that ET and Version are valid
              CertifyHandler ch = new CertifyHandler();
              Certification certobj = ch.parseXML(entity.getBaseCertXML());
              //Update certificaiton with ET and version
              entity.setBaseCertXML(ch.toXML(certobj,true));
              entity.setCertifyIntegration(true);
          }
          if (errorList.size() > 0)
          {
              StringBuilder sb = new StringBuilder();
              sb.append("List of validation errors: \n");
              for (String error : errorList)
              {
                  sb.append("\t").append(error).append(NL);
              }
             throw new SelfUpdateException(sb.toString());
          }
    }
    

    public void startDocument()
    {
    }

    public void endDocument()
    {
    }

    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException
    {
        try
        {
            if (SU_ENTITY_TAG.equals(localName))
            {
                EntityValidator.validateEntityInstanceAttribs(atts);
                m_su = new EntityImpl();
                m_su.setEtVersion(atts.getValue(ET_VERSION));
                m_su.setEtName(atts.getValue(ET_NAME));
                m_su.setVendor(atts.getValue(E_VENDOR));
                m_su.setMaturity(MaturityLevel.getMaturityLevel(atts.getValue(E_MATURITY)));
                m_su.setResourceCategory(atts.getValue(E_RESOURCE_CAT));
                if(atts.getValue(E_PLUGIN_ID) != null)
                    m_su.setPluginID(atts.getValue(E_PLUGIN_ID));
                else
                    m_su.setPluginID(ORACLE_SYSMAN_CORE);
                
                if(atts.getValue(E_BUILDDATE) != null && !"".equals(atts.getValue(E_BUILDDATE))){
                    m_su.setBuildDate(atts.getValue(E_BUILDDATE));
                }
                if(atts.getValue(E_PUBLISHDATE) != null && !"".equals(atts.getValue(E_PUBLISHDATE))){
                    m_su.setPublishDate(atts.getValue(E_PUBLISHDATE));
                }
                if(atts.getValue(E_EDKVERSION) != null && !"".equals(atts.getValue(E_EDKVERSION))){
                    m_su.setEdkVersion(atts.getValue(E_EDKVERSION));
                }else {
                    m_su.setEdkVersion(DEFAULT_EDK_VERSION);
                }
                
                if(atts.getValue(E_CERTIFY_ENABLED) != null ){
                    m_su.setCertifyIntegration(Boolean.valueOf(atts.getValue(E_CERTIFY_ENABLED)));
                }else {
                    m_su.setCertifyIntegration(Boolean.valueOf(false));
                }   
            }
            if (SU_ATTRIBUTE_TAG.equals(localName))
            {
                EntityValidator.validateAttributeAttribs(atts);
                EntityAttributeImpl ea = new EntityAttributeImpl();
                ea.setName(atts.getValue(ATTRIBUTE_NAME));
                ea.setValue(atts.getValue(ATTRIBUTE_VALUE));
                ea.setNlsid(atts.getValue(ATTRIBUTE_NLSID));
                ea.setLabel(atts.getValue(ATTRIBUTE_LABEL));
                m_su.setAttribute(ea);
            }
            if (SU_CUSTOM_LIST_TAG.equals(localName))
            {
                m_customParam = new ArrayList<EntityCustomParameter>();
            }
            if (SU_CUSTOM_PARAM_TAG.equals(localName))
            {
                EntityValidator.validateCustomParamAttribs(atts);
                EntityCustomParameterImpl cp = new EntityCustomParameterImpl();
                cp.setName(atts.getValue(CUSTOM_PARAM_NAME));
                cp.setValue(atts.getValue(CUSTOM_PARAM_VALUE));
                m_customParam.add(cp);
                m_su.setCustomParamList(m_customParam);
            }

            if (SU_PLATFORM_TAG.equals(localName))
            {
                EntityValidator.validatePlatformAttribs(atts);
                m_su.setPlatformMinVersion(atts.getValue(PLATFORM_MIN_VERSION));
                m_su.setPlatformMaxVersion(atts.getValue(PLATFORM_MAX_VERSION));
            }
            if (SU_DEPENDS_ON_TAG.equals(localName))
            {
                m_addOnList = new ArrayList<AddOn>();
            }
            if (SU_ADDON_TAG.equals(localName))
            {
                EntityValidator.validateAddonAttribs(atts);
                AddOnImpl addOn = new AddOnImpl();
                addOn.setName(atts.getValue(ADDON_NAME));
                addOn.setMinVersion(atts.getValue(ADDON_MIN_VERSION));
                addOn.setMaxVersion(atts.getValue(ADDON_MAX_VERSION));
                m_addOnList.add(addOn);
                m_su.setAddOnList(m_addOnList);

            }
            if (SU_ARCHIVE_LIST_TAG.equals(localName))
            {
                m_archiveList = new ArrayList<EntityArchive>();
            }
            if (SU_ARCHIVE_TAG.equals(localName))
            {
                EntityValidator.validateArchiveAttribs(atts);
                EntityArchiveImpl archive = new EntityArchiveImpl();
                archive.setFileName(atts.getValue(ARCHIVE_FILE_NAME));

                archive.setChecksumType(atts.getValue(ARCHIVE_CHECKSUM_TYPE));
                archive.setChecksumValue(atts.getValue(ARCHIVE_CHECKSUM_VALUE));
                String size = atts.getValue(ARCHIVE_SIZE);
                if (size != null && size.trim().length() > 0)
                    archive.setFileSize(Long.parseLong(size));

                if(atts.getValue(ARCHIVE_IS_MDS) != null)
                    archive.setMdsArchive(Boolean.parseBoolean(atts.getValue(ARCHIVE_IS_MDS)));
                else
                    archive.setMdsArchive(Boolean.valueOf(false));

                m_archiveList.add(archive);
                m_su.setArchiveList(m_archiveList);
            }

            if (SU_ARU_TAG.equals(localName))
            {
                EntityValidator.validateARUAttribs(atts);
                m_su.setAruId(atts.getValue(ARU_ID));
                m_su.setAruFile(atts.getValue(ARU_FILES));
                m_su.setAruChecksum(atts.getValue(ARU_CHECKSUMS));
            }

            if (SU_ATTRIBUTE_VERSION_TAG.equals(localName))
            {
                m_tempValue = new StringBuffer();
            }
            else if (SU_ATTRIBUTE_REVISION_TAG.equals(localName))
            {
                m_tempValue = new StringBuffer();
            }
            else if (SU_ATTRIBUTE_OSPLATFORM_TAG.equals(localName))
            {
                m_tempValue = new StringBuffer();
            }
            else if (SU_DESCRIPTION_TAG.equals(localName))
            {
                m_tempValue = new StringBuffer();
            }
            else if (SU_README_TAG.equals(localName))
            {
                m_tempValue = new StringBuffer();
            }
            else if (SU_CERTIFY_TAG.equals(localName))
            {
                m_tempValue = new StringBuffer();
            }
            else if (SU_CUSTOM_DEPENDS_ON_TAG.equals(localName))
            {
                m_tempValue = new StringBuffer();
            }
            else if (SU_CUSTOM_DATA_TAG.equals(localName))
            {
                m_tempValue = new StringBuffer();
            }
            if(TAG_ENTITY_ARCHIVE_LIST.equals(localName)){
                m_regarchiveList = new ArrayList<ArchiveRegistrationElement>();
                
            }
           if(TAG_ENTITY_ARCHIVE.equals(localName)){
                
               EntityValidator.validateSelfUpdateArchiveAttribs(atts);
               m_regarchive = new ArchiveRegistrationElement(atts.getValue(ATTR_PATH), atts.getValue(ATTR_ARCH_STATUS));
               m_regarchiveList.add(m_regarchive);
                
            }
            else if(TAG_EXTRACTED_ENTITY_ARCHIVE.equals(localName)){
                
                EntityValidator.validateSelfUpdateExtractedArchiveAttribs(atts);
                m_regarchive = new ArchiveRegistrationElement(atts.getValue(ATTR_MF_PATH), atts.getValue(ATTR_ARCH_DIR_PATH), atts.getValue(ATTR_ARCH_STATUS));
                
            }
                                
        }
        catch (Exception ie)
        {
            throw new SAXException("Parsing error", ie);
        }
    }

    /**
     * Responsible for single or multiple calls of this method. In case of
     * multiple call it appends the strings.
     */
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        m_tempValue.append(new String(ch, start, length));
    }

    public void endElement(String namespaceURI, String localName, String qName) throws SAXException
    {
        try
        {
            if (SU_ENTITY_TAG.equals(localName))
            {
                if (m_su.getVersion() == null || m_su.getDescription() == null || m_su.getReadme() == null)
                {
                    StringBuilder builder = new StringBuilder();
                    String errorStr = m_su.getVersion() == null ? "Missing AttributeList's Entity Version\n" : ("");
                    builder.append(errorStr);

                    errorStr = m_su.getDescription() == null ? " Missing Description element\n" : ("");
                    builder.append(errorStr);

                    errorStr = m_su.getReadme() == null ? " Missing Readme element" : ("");
                    builder.append(errorStr);

                    throw new SAXException(builder.toString());
                }

                m_entityList.add(m_su);

            }
            else if (SU_ATTRIBUTE_VERSION_TAG.equals(localName))
            {
                m_su.setVersion(m_tempValue.toString());

            }
            else if (SU_ATTRIBUTE_REVISION_TAG.equals(localName))
            {
                m_su.setRevision(m_tempValue.toString());

            }
            else if (SU_ATTRIBUTE_OSPLATFORM_TAG.equals(localName))
            {
                m_su.setOSPlatform(m_tempValue.toString());

            }
            else if (SU_DESCRIPTION_TAG.equals(localName))
            {
                m_su.setDescription(m_tempValue.toString());
            }
            else if (SU_README_TAG.equals(localName))
            {
                m_su.setReadme(m_tempValue.toString());
            }else if (SU_CERTIFY_TAG.equals(localName))
            {
                m_su.setBaseCertXML(m_tempValue.toString());
            }
            else if (SU_CUSTOM_DEPENDS_ON_TAG.equals(localName))
            {
                m_su.setCustomDependsOn(m_tempValue.toString());
            }
            else if (SU_CUSTOM_DATA_TAG.equals(localName))
            {
                m_su.setCustomData(m_tempValue.toString());
            }
        }
        catch (Exception ie)
        {
            throw new SAXException("Parsing error", ie);
        }
    }

    /**
     * Get the collection of entities parsed from the XML.
     * 
     * @return
     */
    public ArrayList<EntityImpl> getEntityList()
    {
        return m_entityList;
    }
   
    /**
     * Get Archive
     * @return
     */
    public ArchiveRegistrationElement getArchiveRegistrationElement()
    {
        return m_regarchive;
    }
    
    /**
     * Get Archive 
     * @return
     */
    public ArrayList<ArchiveRegistrationElement> getArchiveRegistrationList()
    {
        return m_regarchiveList;
    }
    
    private static String quoted(String text)
    {
        return "\"" + String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;") + "\"";
    }

    private static String quoted(boolean val)
    {
        return quoted(val + "");
    }

    private static String beginTag(String text)
    {
        return LT + text + GT;
    }

    private static String endTag(String text)
    {
        return beginTag(SLASH + text);
    }

    private static String cdata(String text)
    {
        return "<![CDATA[" + text + "]]>";
    }

    /**
     * Generate XML from list of entities
     * 
     * @param list
     * @return
     */
    public String toXML(ArrayList<EntityImpl> list)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(HEADER).append(NL);
        sb.append(WARNING).append(NL);
        sb.append(LT).append(SU_ENTITY_LIST_TAG).append(SPACE);
        sb.append(SU_SCHEMA);
        sb.append(GT).append(NL).append(NL);
        for (Entity inst : list)
        {
            sb.append(toXML(inst,true)).append(NL);
        }
        sb.append(NL).append(endTag(SU_ENTITY_LIST_TAG)).append(NL);
        return sb.toString();
    }

    /**
     * Generate XML for the Entity, including the header for a valid
     * XML file.
     * 
     * @param entity
     * @return
     */
    public static String toXML(Entity entity) {
        return toXML(entity, false);       
    }
    
    /**
     * Generate XML for the Entity. Optionally include the header for a valid
     * XML file.
     * 
     * @param entity
     * @return
     */
    public static String toXML(Entity entity, boolean noHeaders)
    {
        StringBuilder sb = new StringBuilder();
        if(!noHeaders) {
            sb.append(HEADER).append(NL);
            sb.append(WARNING).append(NL);
        }
        sb.append(LT).append(SU_ENTITY_TAG).append(SPACE);
        sb.append(SU_SCHEMA).append(NL);
        sb.append(INDENT).append(ET_VERSION).append(EQUALS).append(quoted(entity.getEtVersion())).append(NL);
        sb.append(INDENT).append(ET_NAME).append(EQUALS).append(quoted(entity.getEtName())).append(NL);
        sb.append(INDENT).append(E_MATURITY).append(EQUALS).append(quoted(entity.getMaturity().getText())).append(NL);
        sb.append(INDENT).append(E_VENDOR).append(EQUALS).append(quoted(entity.getVendor())).append(NL);
        if (entity.getResourceCategory() != null) {
            sb.append(INDENT).append(E_RESOURCE_CAT).append(EQUALS).append(
            quoted(entity.getResourceCategory())).append(NL);
        }
        sb.append(INDENT).append(E_PLUGIN_ID).append(EQUALS).append(quoted(entity.getPluginID())).append(NL);
        if(VersionUtil.compareVersion(entity.getEdkVersion(),"12.1.0.2.0") >= 0){
            sb.append(INDENT).append(E_EDKVERSION).append(EQUALS).append(quoted(entity.getEdkVersion())).append(NL);
            sb.append(INDENT).append(E_CERTIFY_ENABLED).append(EQUALS).append(quoted(entity.isCertifyIntegration())).append(NL);
        }
        // Build and publish dates are only written for EDK 12.1.0.3.0 and later
        if(entity.getBuildDate() != null && VersionUtil.compareVersion(entity.getEdkVersion(),AGENT_SW_REV_ENABLED_EDK_VER) >= 0){ 
            sb.append(INDENT).append(E_BUILDDATE).append(EQUALS).append(quoted(entity.getBuildDate())).append(NL);
        }
        if(entity.getPublishDate() != null && VersionUtil.compareVersion(entity.getEdkVersion(),AGENT_SW_REV_ENABLED_EDK_VER) >= 0){ 
            sb.append(INDENT).append(E_PUBLISHDATE).append(EQUALS).append(quoted(entity.getPublishDate())).append(NL);
        }
        sb.append(GT).append(NL);
        sb.append(beginTag(SU_DESCRIPTION_TAG)).append(cdata(entity.getDescription())).append(endTag(
                SU_DESCRIPTION_TAG)).append(NL);

        sb.append(beginTag(SU_ATTRIBUTE_LIST_TAG)).append(NL);
        sb.append(INDENT).append(beginTag(SU_ATTRIBUTE_VERSION_TAG)).append(entity.getVersion()).append(
                endTag(SU_ATTRIBUTE_VERSION_TAG)).append(NL);
        // Revision of agent software entities is only written for EDK 12.1.0.3.0 and later
        if(entity.getRevision() != null && (!AGENT_SOFTWARE_ET_NAME.equalsIgnoreCase(entity.getEtName()) || 
                VersionUtil.compareVersion(entity.getEdkVersion(),AGENT_SW_REV_ENABLED_EDK_VER) >= 0)){
            sb.append(INDENT).append(beginTag(SU_ATTRIBUTE_REVISION_TAG)).append(entity.getRevision()).append(
                    endTag(SU_ATTRIBUTE_REVISION_TAG)).append(
                     NL);
        }
        if (entity.getOSPlatform() != null)
        {
            sb.append(INDENT).append(beginTag(SU_ATTRIBUTE_OSPLATFORM_TAG)).append(entity.getOSPlatform()).append(
                    endTag(SU_ATTRIBUTE_OSPLATFORM_TAG)).append(NL);
        }
        for (EntityAttribute a : entity.getAttributeList())
        {
            if("version".equals(a.getName()))
                continue;
            if("revision".equals(a.getName()))
                continue;
            if("osplatform".equals(a.getName()))
                continue;
            sb.append(INDENT).append(LT).append(SU_ATTRIBUTE_TAG).append(SPACE);
            sb.append(ATTRIBUTE_NAME).append(EQUALS).append(quoted(a.getName())).append(SPACE);
            sb.append(ATTRIBUTE_VALUE).append(EQUALS).append(quoted(a.getValue())).append(SPACE);
            if (a.getNlsid() != null)
            {
                sb.append(ATTRIBUTE_NLSID).append(EQUALS).append(quoted(a.getNlsid())).append(SPACE);
            }
            if(a.getLabel() != null){
                sb.append(ATTRIBUTE_LABEL).append(EQUALS).append(quoted(a.getLabel())).append(SPACE);
            }
            sb.append(SLASH).append(GT).append(NL);
        }
        sb.append(endTag(SU_ATTRIBUTE_LIST_TAG)).append(NL);
        sb.append(beginTag(SU_README_TAG)).append(cdata(entity.getReadme())).append(endTag(SU_README_TAG)).append(NL);
        // Certification is only written for EDK 12.1.0.2.0 and later
        if(VersionUtil.compareVersion(entity.getEdkVersion(),"12.1.0.2.0") >= 0 && entity.getBaseCertXML() != null
                && !"".equals(entity.getBaseCertXML()))
            sb.append(beginTag(SU_CERTIFY_TAG)).append(cdata(entity.getBaseCertXML())).append(endTag(SU_CERTIFY_TAG)).append(NL);
        if (entity.getCustomParamList() != null && entity.getCustomParamList().size() > 0)
        {
            sb.append(beginTag(SU_CUSTOM_LIST_TAG)).append(NL);
            for (EntityCustomParameter param : entity.getCustomParamList())
            {
                sb.append(INDENT).append(LT).append(SU_CUSTOM_PARAM_TAG).append(SPACE);
                sb.append(CUSTOM_PARAM_NAME).append(EQUALS).append(quoted(param.getName())).append(SPACE);
                sb.append(CUSTOM_PARAM_VALUE).append(EQUALS).append(quoted(param.getValue())).append(SPACE);
                sb.append(SLASH).append(GT).append(NL);
            }
            sb.append(endTag(SU_CUSTOM_LIST_TAG)).append(NL);
        }

        sb.append(beginTag(SU_DEPENDS_ON_TAG)).append(NL);
        if (entity.getPlatformMinVersion() != null || entity.getPlatformMaxVersion() != null)
        {
            sb.append(INDENT).append(LT).append(SU_PLATFORM_TAG).append(SPACE);
            if (entity.getPlatformMinVersion() != null)
            {
                sb.append(PLATFORM_MIN_VERSION).append(EQUALS).append(quoted(entity.getPlatformMinVersion())).append(
                        SPACE);
            }
            if (entity.getPlatformMaxVersion() != null)
            {
                sb.append(PLATFORM_MAX_VERSION).append(EQUALS).append(quoted(entity.getPlatformMaxVersion())).append(
                        SPACE);
            }
            sb.append(SLASH).append(GT).append(NL);
        }
        for (AddOn a : entity.getAddOnList())
        {
            sb.append(INDENT).append(LT).append(SU_ADDON_TAG).append(SPACE);
            sb.append(ADDON_NAME).append(EQUALS).append(quoted(a.getName())).append(SPACE);
            if (a.getMinVersion() != null)
            {
                sb.append(ADDON_MIN_VERSION).append(EQUALS).append(quoted(a.getMinVersion())).append(SPACE);
            }
            if (a.getMaxVersion() != null)
            {
                sb.append(ADDON_MAX_VERSION).append(EQUALS).append(quoted(a.getMaxVersion())).append(SPACE);
            }
            sb.append(SLASH).append(GT).append(NL);
        }
        if (entity.getCustomDependsOn() != null)
        {
            sb.append(INDENT).append(beginTag(SU_CUSTOM_DEPENDS_ON_TAG)).append(cdata(entity.getCustomDependsOn())).append(
                    endTag(SU_CUSTOM_DEPENDS_ON_TAG)).append(NL);
        }
        sb.append(endTag(SU_DEPENDS_ON_TAG)).append(NL);

        if (entity.getArchiveList() != null && entity.getArchiveList().size() > 0)
        {
            sb.append(beginTag(SU_ARCHIVE_LIST_TAG)).append(NL);
            for (EntityArchive a : entity.getArchiveList())
            {
                sb.append(INDENT).append(LT).append(SU_ARCHIVE_TAG).append(SPACE);
                sb.append(ARCHIVE_FILE_NAME).append(EQUALS).append(quoted(a.getFileName())).append(SPACE);
                sb.append(ARCHIVE_SIZE).append(EQUALS).append(quoted(a.getFileSize() + "")).append(SPACE);
                sb.append(ARCHIVE_CHECKSUM_TYPE).append(EQUALS).append(quoted(a.getChecksumType())).append(SPACE);
                sb.append(ARCHIVE_CHECKSUM_VALUE).append(EQUALS).append(quoted(a.getChecksumValue())).append(SPACE);
                sb.append(ARCHIVE_IS_MDS).append(EQUALS).append(quoted(a.isMdsArchive() + "")).append(SPACE);
                sb.append(SLASH).append(GT).append(NL);
            }
            sb.append(endTag(SU_ARCHIVE_LIST_TAG)).append(NL);
        }

        if (entity.getCustomData() != null)
        {
            sb.append(beginTag(SU_CUSTOM_DATA_TAG)).append(cdata(entity.getCustomData())).append(endTag(
                    SU_CUSTOM_DATA_TAG)).append(NL);
        }

        if (entity.getAruId() != null)
        {
            sb.append(LT).append(SU_ARU_TAG).append(SPACE);
            sb.append(ARU_ID).append(EQUALS).append(quoted(entity.getAruId())).append(SPACE);
            sb.append(ARU_FILES).append(EQUALS).append(quoted(entity.getAruFile())).append(SPACE);
            sb.append(ARU_CHECKSUMS).append(EQUALS).append(quoted(entity.getAruChecksum())).append(SPACE);
            sb.append(SLASH).append(GT).append(NL);
        }
        sb.append(endTag(SU_ENTITY_TAG)).append(NL);

        return sb.toString();
    }

    /**
     * Takes the entity imported from the HR and converts it to the entity
     * ready to be downloaded. It gives the entity the entity id, signature 
     * and sets source as for HR based operations. The state of the entity is 
     * set as AVAILABLE. However the entity is not saved into the database. 
     * 
     * @param inst The incomplete entity
     * @param et values Entity type imported from the IRepository
     * @return the updated and complete entity
     * 
     */
    public EntityImpl refineEntity(EntityImpl inst, EntityType et) throws SelfUpdateException
    {
        // Add revision field for ET that has revision during import from metadata xml file
        inst.setEntityType(et);
        
        if (et.hasRevision() && inst.getRevision() == null) {
            EntityAttributeImpl eai = new EntityAttributeImpl();
            eai.setName(REVISION);
            eai.setValue(REVISION_DEFAULT);
            eai.setLabel(REVISION_DEFAULT); // set revision as its label
            inst.getAttributeList().add(1, eai); //place revision attribute at index 1 of the attribute list
        }
        inst.setEntityId(inst.computeEntityId());
        inst.setSource("FWK");
        inst.setStatus(EntityStatus.AVAILABLE);
        inst.setSignature(inst.computeSignature());
        postValidation(inst, VALIDATION_MODE_PUBLISH);
        return inst;
    }

    /**
     * Returns the reasons why this entity can not be operated upon. If the
     * entity can be applied/downloaded then an empty list is returned. This list can
     * be used by all checks like download, apply, cancel, remove or delete.
     * 
     * @param conn
     * @param inst
     * @param mode
     * @return
     * @throws Exception 
     */
    public ArrayList<InApplicability> checkApplicability(Connection conn, EntityImpl inst, int mode, EntityType et)
        throws Exception
    {
        ArrayList<InApplicability> inapp = new ArrayList<InApplicability>();
        /*
         * maturity higher than site, entity type version
         */

        MaturityLevel maturity = inst.getMaturity();
        
        if (maturity != null)
        {
            MaturityLevel siteMaturity = SelfUpdateConfigManager.getSiteMaturity(conn);
            if (siteMaturity.getInternalValue() > maturity.getInternalValue())
            {
                Applicable na = Applicable.MATURITY;
                String reason = MessageFormat.format(na.getMessage(), new Object[] { maturity.getText(),
                        siteMaturity.getText() });
                inapp.add(new InApplicability(na, reason));
            }
        }

        String minVersion = et.getMinSupportedVersion();
        if (minVersion != null && VersionUtil.compareVersion(inst.getEtVersion(), minVersion) < 0)
        {
            Applicable na = Applicable.ET_VERSION;
            String reason = MessageFormat.format(na.getMessage(), new Object[] { inst.getEtVersion(), minVersion });
            inapp.add(new InApplicability(na, reason));

            if(m_log.isFineEnabled())
               m_log.fine(reason);
            
        }

        if (EntityDBHandler.entityExists(conn, inst.getEntityId()))
        {
            Applicable na = Applicable.ENTITY_EXISTS;
            String reason = na.getMessage();
            inapp.add(new InApplicability(na, reason));
        }

        // Check platform min max
        String platformVersion = ConfigManager.getReleaseVersion();

        if (inst.getPlatformMinVersion() != null
                && VersionUtil.compareVersion(platformVersion, inst.getPlatformMinVersion()) < 0)
        {
            Applicable na = Applicable.LT_MIN_PLATFORM;
            String reason = MessageFormat.format(na.getMessage(), new Object[] { inst.getPlatformMinVersion() });
            inapp.add(new InApplicability(na, reason));
        }

        if (inst.getPlatformMaxVersion() != null
                && VersionUtil.compareVersion(platformVersion, inst.getPlatformMaxVersion()) > 0)
        {
            Applicable na = Applicable.MT_MAX_PLATFORM;
            String reason = MessageFormat.format(na.getMessage(), new Object[] { inst.getPlatformMaxVersion() });
            inapp.add(new InApplicability(na, reason));
        }

        // Check addon dependencies
        Map<String, String> pluginVersions = EntityDBHandler.getPluginsVersion(conn);

        if (inst.getAddOnList() != null && !inst.getAddOnList().isEmpty())
        {
            for (AddOn addon : inst.getAddOnList())
            {
                String addonVersion = pluginVersions.get(addon.getName());
                if (addonVersion == null)
                {
                    Applicable na = Applicable.ADDON_ABSENT;
                    String reason = MessageFormat.format(na.getMessage(), new Object[] { addon.getName() });
                    inapp.add(new InApplicability(na, reason));
                }
                else
                {
                    if (addon.getMinVersion() != null
                            && VersionUtil.compareVersion(addonVersion, addon.getMinVersion()) < 0)
                    {
                        Applicable na = Applicable.LT_MIN_ADDON;
                        String reason = MessageFormat.format(na.getMessage(), new Object[] { addon.getName(),
                                addon.getMinVersion() });
                        inapp.add(new InApplicability(na, reason));
                    }

                    if (addon.getMaxVersion() != null
                            && VersionUtil.compareVersion(addonVersion, addon.getMaxVersion()) > 0)
                    {
                        Applicable na = Applicable.MT_MAX_ADDON;
                        String reason = MessageFormat.format(na.getMessage(), new Object[] { addon.getName(),
                                addon.getMaxVersion() });
                        inapp.add(new InApplicability(na, reason));
                    }
                }
            }
        }
        if (inst.isDirty() && (mode == VALIDATION_MODE_OOB  ||
                mode == VALIDATION_MODE_PUBLISH )) 
        {
            Applicable na = Applicable.INCONSISTENT;
            inapp.add(new InApplicability(na, na.getMessage()));
        }

        if (et.getDependencySpec().getType().equals("CUSTOM_JAVA"))
        {
            Class c = Class
                    .forName(et.getDependencySpec().getImplementationClass());
            Object obj = c.newInstance();
            DependencyHandler dependencyHandler = (DependencyHandler) obj;
            boolean isapplicable = false;
            Object[] ret = dependencyHandler.isApplicable(conn, inst, mode);
            isapplicable = ((Boolean) ret[0]).booleanValue();
            if (!isapplicable)
            {
                Applicable na = Applicable.CUSTOM_DEPENDENCY;
                String reason = MessageFormat.format(na.getMessage(), (String) ret[1]);
                inapp.add(new InApplicability(na, reason));
            }
        }

        //Now check if a lower version with the same signature is already applied
        if (!et.isMultipleVersionExists())
        {
            List<Entity> list = EntityDBHandler.getEntitiesWithSignature(conn, inst.getSignature());
            Collections.sort(list);
            for (Entity a : list)
            {
                //if the instance version is greater than this one and it is applied, report it
                if ((inst.compareTo(a)) > 0 && a.getStatus() == EntityStatus.APPLIED)
                {
                    Applicable na = Applicable.HIGHER_VER_APPLIED;
                    String reason = null;
                    String revision = a.getRevision();
                    if(revision != null && !revision.equalsIgnoreCase("")){
                        reason = MessageFormat.format(na.getMessage(), new Object[] { a.getVersion() + "[" +a.getRevision()+ "]" });
                    }else{
                        reason = MessageFormat.format(na.getMessage(), new Object[] { a.getVersion() });
                    }
                    inapp.add(new InApplicability(na, reason));
                    break;
                }

                if (inst.compareTo(a) <= 0)
                    break;
            }

        }

        return inapp;
    }
    
    /**
     * Get latest certification for the given entity. The latest certification is
     * only returnded if its timestamp is equal to or newer than the current
     * certification. If no new certificaiton has been found or its timstamp is
     * less than current, null will be returned. No exception is thrown if the
     * certificaiton can not be found.
     * 
     * @param context
     * @param entity
     * @return
     * @throws SelfUpdateException
     * @throws OperationFailedException
     */
    public static Certification retrieveLastestCertification(
            SelfUpdateContext context, EntityImpl entity)
            throws OperationFailedException, SelfUpdateException
    {
        Certification latest = null;
        Certification current = entity.getCurrentCertification();
        String product = current.getId();
        String version = current.getVersion();
        String results = null;
        Connection conn = context.getConnection();
        SelfUpdateConfiguration config = context.getConfiguration();
        String testLocation = config.getCertifyTestModeLocation();

        // Get possible certification candiate
        if (testLocation != null)
            results = getCertificationTest(product, version, testLocation);
        else
            results = getCertificationMos(context, product, version);

        // Make sure it is not older than current
        if (results != null && !"".equals(results.trim()))
        {
            CertifyHandler ch = new CertifyHandler();
            Certification cert = ch.parseXML(results);
            if (m_log.isFineEnabled())
            {
                m_log.fine("Current cert ts = " + current.getTimestamp()
                        + ", new cert ts = " + cert.getTimestamp());
            }
            if (cert.getTimestamp().compareTo(current.getTimestamp()) >= 0)
            {
                latest = cert;
                if(m_log.isFineEnabled())
                    m_log.fine("Using latest cert with ts = "
                            + cert.getTimestamp());
            }
        }

        // Make sure its applicable to the platform
        EntityType et = entity.getEntityType();

        boolean isapplicable = false;
        if (latest != null
                && et.getDependencySpec().getType()
                        .equals("CUSTOM_JAVA"))
        {

            try
            {
                Class c = Class.forName(et.getDependencySpec()
                        .getImplementationClass());
                Object obj = c.newInstance();
                DependencyHandler dependencyHandler = (DependencyHandler) obj;
                entity.setCurrentCertification(latest);
                Object[] ret = dependencyHandler.isApplicable(conn, entity,
                        DEPENDENCY_CHECK_CERTIFY);
                entity.setCurrentCertification(current); //reset back
                isapplicable = ((Boolean) ret[0]).booleanValue();

                if (isapplicable)
                {
                    if (m_log.isFineEnabled())
                    {
                        m_log.fine("Newer certification is applicable");
                    }
                }
                else
                {
                    latest = null;
                    if (m_log.isFineEnabled())
                    {
                        m_log
                                .fine("Newer certification is not appliable because: "
                                        + (String) ret[1]);
                    }
                }

            } catch (Exception ex)
            {
                entity.setCurrentCertification(current);
                throw new SelfUpdateException(
                        "Enable to check applicability of newer certification: "
                                + ex, ex);
            }
        }

        return latest;
    }

    /**
     * Returns certification from test location if set in configuration. If no
     * file is found or the certification can not be retrieved then return null.
     * 
     * @param product 
     * @param version 
     * @param location Directory location containing certification files
     * @return
     * @throws SelfUpdateException if the test files can not be read.
     */
    private static String getCertificationTest(String product, String version,
            String location) throws SelfUpdateException
    {
        String results = null;
        if (location == null)
            return null;
        File certfile = new File(location, String.format("%1$s_%2$s.xml",
                product, version));

        if(m_log.isFineEnabled())
            m_log
                .fine("Test Mode: Reading certification file "
                        + certfile.getAbsoluteFile());
        
        if (certfile.exists())
        {
            try
            {
                results = SelfUpdateUtility.inputstreamToString(new FileInputStream(certfile));
                
            } catch (IOException ioe)
            {
                throw new SelfUpdateException(
                        "Error retrieving certification (test mode): " + ioe,
                        ioe);
            }
        }

        return results;
    }

    /**
     * Return certification from certification service. If the service is not
     * availble return null.
     * 
     * @param context
     * @param product
     * @param version
     * @return
     * @throws SelfUpdateException
     */
    private static String getCertificationMos(SelfUpdateContext context,
            String product, String version) throws SelfUpdateException
    {
        String results = null;
        if (context != null && context.getCertificateService() != null)
        {

            SelfUpdateCertificateService selfUpdateCertificateService = context
                    .getCertificateService();
            if (selfUpdateCertificateService != null)
                results = selfUpdateCertificateService.getCertification(
                        product, version);
        }
        else
        {
            if(m_log.isFineEnabled())
                m_log.fine("No_certificate_data. Context or certification serive is null");
        }
        return results;
    }

    private class SUXSDErrorHandler extends DefaultHandler
    {

        protected boolean hasValidationError = false;
        protected SAXParseException saxParseException = null;
        protected StringBuffer errorMsg = new StringBuffer();

        public void error(SAXParseException exception)
        {
            hasValidationError = true;
            saxParseException = exception;
            errorMsg = errorMsg.append("Error :" + exception.getMessage() + "\n");
        }

        public void fatalError(SAXParseException exception)
        {
            hasValidationError = true;
            saxParseException = exception;
            errorMsg = errorMsg.append("Error :" + exception.getMessage() + "\n");
        }

        public void warning(SAXParseException exception)
        {
        }

        public String getErrorMessage()
        {
            return errorMsg.toString();
        }
    }

    /** attributes taged in  ArchiveRegistrationElement / @attribute */
    private static final String TAG_ENTITY_ARCHIVE = "SelfUpdateArchive";
    private static final String TAG_ENTITY_ARCHIVE_LIST = "SelfUpdateArchiveList";
    private static final String TAG_EXTRACTED_ENTITY_ARCHIVE = "SelfUpdateExtractedArchive";
    
    static final String ATTR_PATH = "File";
    static final String ATTR_ARCH_STATUS = "Operation";
    static final String ATTR_MF_PATH = "ManifestFile";
    static final String ATTR_ARCH_DIR_PATH = "ArchivesDir";
    
    /** SAR Manifest schema file */
    private static final String SU_FQ_MANIFEST_XSD = "oracle/sysman/emSDK/core/selfupdate/model/SelfUpdateManifest.xsd";
}
