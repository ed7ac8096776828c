/*
 * Imports monitoring templates from a bare XML file or from a zip archive, checks such an import
 * without writing the template, and exports a stored template with its component files into a zip.
 * An archive holds one PMT_ template XML, a CZE_ index that maps component file names to component
 * type IDs, and the component files themselves. Import reads the entries in stream order, writes
 * each indexed component file to the working directory, and gets a template GUID from a stored
 * function. It then passes the files to each type's handler, together with that handler's nested
 * application module, before and after the template is created. Because a component file is
 * matched against the index at the moment it is read, the CZE_ entry must come before the files it
 * lists. The public entry points get a vendor JDBC connection from this module's transaction and
 * delegate to overloads that take the connection.
 */
package oracle.sysman.core.templ.uimodel.applicationModule;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;

import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.DBTransaction;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.templ.uimodel.applicationModule.common.ExportImportAM;
import oracle.sysman.core.templ.uimodel.util.TemplUiModelUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.template.TemplateComponentExportImport;
import oracle.sysman.emSDK.template.TemplateComponentExportImportException;
import oracle.sysman.emSDK.template.TemplateComponentExportImportManager;
import oracle.sysman.emSDK.template.TemplateComponentExportImportValidateMessage;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.metrics.template.ExportImportAmManager;
import oracle.sysman.eml.metrics.template.TemplateUtil;
import oracle.sysman.eml.metrics.template.parser.DuplicateTemplateException;
import oracle.sysman.eml.metrics.template.parser.ExportMS;
import oracle.sysman.eml.metrics.template.parser.ImportMS;
import oracle.sysman.eml.metrics.template.parser.InsufficientPrivilegesException;
import oracle.sysman.eml.metrics.template.parser.MSParseException;
import oracle.sysman.eml.metrics.template.parser.MonitoringTemplate;
import oracle.sysman.eml.metrics.template.parser.UnsupportedMExtException;
import oracle.sysman.eml.metrics.template.parser.archive.ComponentZipEntryT;
import oracle.sysman.eml.metrics.template.parser.archive.ObjectFactory;
import oracle.sysman.eml.metrics.template.parser.archive.TemplateComponentZipT;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

import weblogic.jdbc.extensions.WLConnection;

/**
 * Application module that serves both export/import interfaces. Component handlers are given
 * nested application modules, which are looked up by definition name through findApplicationModule
 * on this module.
 */
public class ExportImportAMImpl extends EMApplicationModuleImpl implements ExportImportAmManager, ExportImportAM {

    /**
     * A single static logger is shared by all instances. The import, validation and XML setup
     * paths use it to record failures before they rethrow them or turn them into messages.
     */
    private static Logger m_log = Logger.getLogger(ExportImportAMImpl.class.getName());

    /**
     * This method never throws. On success it returns the messages from the connection-taking
     * overload. If getting the connection or the delegate call throws, the result is the initial
     * empty list plus one ERROR message carrying the exception text. An exception whose message is
     * null adds nothing, so an empty list is returned.
     */
    @Override
    public List<TemplateComponentExportImportValidateMessage> validateImportTemplateArchive(String fileName, InputStream extraInfo,
                                                                                            Locale locale, String mode) {
        String errorMessage = null;
        List<TemplateComponentExportImportValidateMessage> finalResult = new ArrayList<TemplateComponentExportImportValidateMessage>();
        try {
            Connection conn = null;
            
                // getConnection unwraps any WebLogic wrapper, so the delegate receives the Oracle
                // vendor connection that sits under this module's DB transaction.
                conn = this.getConnection();
            ImportMS importer = new ImportMS();
            finalResult = this.validateImportTemplateArchive(conn, fileName, extraInfo, locale, importer, mode);

        } catch (Exception ex) {
            errorMessage = ex.getMessage();
        } finally {
            // Runs only when the try block failed. In that case finalResult was never replaced by
            // the delegate's list, so the error is appended to the fresh empty list.
            if (errorMessage != null) {
                TemplateComponentExportImportValidateMessage error =
                    new TemplateComponentExportImportValidateMessage(errorMessage,
                                                                     TemplateComponentExportImportValidateMessage.MessageType.ERROR);
                finalResult.add(error);
            }
        }
        return finalResult;
    }

    /**
     * Runs the whole import as one transaction. It checks the CREATE_TEMPLATE permission, imports,
     * and commits. Every catch sets errorOccured and rethrows the same exception, so the finally
     * block rolls back on any failure, including Errors caught as Throwable. Warnings are returned
     * only from the archive path; a bare template returns an empty list.
     */
    @Override
    public List<String> importTemplateArchive(String fileName, InputStream extraInfo, Locale locale, String mode,
                                              boolean force) throws SQLException, JAXBException,
                                                                    TemplateComponentExportImportException, DuplicateTemplateException,
                                                                    Exception, Throwable {
        boolean errorOccured = false;
        List<String> warn = new ArrayList<String>();
        try {
            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            EMAuthzService authzSvc = sc.getEMAuthzService();
            // The permission is checked before any connection or parsing work. Without it,
            // InsufficientPrivilegesException is thrown, and the rollback in the finally block
            // still runs.
            EMPermission templatePerm = new EMPermission("CREATE_TEMPLATE");
            Boolean check = authzSvc.checkEMPermission(templatePerm);
            if (!check) {
                throw new InsufficientPrivilegesException("Insufficient Priv.");
            }
            Connection conn = this.getConnection();
            ImportMS importer = new ImportMS();
            // The name test needs only the suffix "zip", with no dot. So "a.zip" and "a_zip" both
            // take the archive path, and any other name is passed to ImportMS.importTemplate as a
            // single template stream.
            if (fileName.endsWith("zip")) {
                warn = importTemplateArchive(conn, fileName, extraInfo, locale, importer, mode, force);
            } else {
                importer.importTemplate(conn, fileName, extraInfo, false, mode);
            }
            // The commit happens only after every component phase and the template creation have
            // finished. Posts made earlier by the archive import are therefore either committed
            // here together or rolled back together.
            this.getTransaction().commit();
        } catch (SQLException ex) {
            errorOccured = true;
            throw ex;
        } catch (JAXBException ex) {
            errorOccured = true;
            throw ex;
        } catch (TemplateComponentExportImportException ex) {
            errorOccured = true;
            throw ex;
        } catch (DuplicateTemplateException ex) {
            errorOccured = true;
            throw ex;
        } catch (InsufficientPrivilegesException ex) {
            errorOccured = true;
            throw ex;
        } catch (Exception ex) {
            errorOccured = true;
            throw ex;
        } catch (Throwable ex) {
            errorOccured = true;
            throw ex;
        } finally {
            // The rollback discards both the changes posted by the component application modules
            // and the template rows written on the same transaction connection.
            if (errorOccured) {
                this.getTransaction().rollback();
            }
        }
        return warn;
    }

    /**
     * Delegates to the private overload. The returned stream is non-null only when opStream is a
     * PrintStream; otherwise the archive is written straight into opStream and null comes back.
     */
    @Override
    public ByteArrayOutputStream exportTemplateArchive(String stdName, String tgtType, OutputStream opStream,
                                                       Locale locale) throws SQLException, JAXBException,
                                                                             TemplateComponentExportImportException, Exception {
        ByteArrayOutputStream bos = null;
        Connection conn = null;
        
            conn = this.getConnection();
        ExportMS exporter = new ExportMS();
        bos = this.exportTemplateArchive(conn, stdName, tgtType, opStream, locale, exporter);
        return bos;
    }

    /**
     * Imports a zip archive without committing; the caller owns the transaction. It runs three
     * phases in order: extract the entries, run each component's pre-create import, and create the
     * template. After that it runs each component's post-create import and post-create validation.
     * Errors are logged by type and rethrown, except DuplicateTemplateException, which is rethrown
     * silently. extraInfo is closed in the finally block whatever the outcome, so the caller must
     * not reuse it.
     */
    public List<String> importTemplateArchive(Connection conn, String fileName, InputStream extraInfo, Locale locale,
                                              ImportMS importMS, String mode, boolean force) throws MSParseException,
                                                                                                    SQLException, JAXBException,
                                                                                                    UnsupportedMExtException,
                                                                                                    TemplateComponentExportImportException,
                                                                                                    Exception {
        MonitoringTemplate ms = null;
        TemplateComponentZipT tz = null;
        // Maps a component file name to its type ID, filled from the CZE_ entry. Only entries
        // whose full names are keys here are extracted, so component files that appear before the
        // index are skipped.
        Map<String, Integer> componentEntryMap = new HashMap<String, Integer>();
        File templateZipFile = null;
        FileOutputStream templateZipOutStream = null;
        ZipFile zipFile = null;

        ZipInputStream zis = null;
        byte[] buffer = new byte[4096];
        List<String> warn = new ArrayList<String>();
        // Maps a component type ID to the files extracted for it, in the order their entries
        // appeared in the zip.
        Map<Integer, List> componentFilesMap = new HashMap<Integer, List>();

        try {

            //Unzip templateFile
            zis = new ExportImportAMImplClosure(this, extraInfo);
            ZipEntry ze;
            // Each getNextEntry positions zis at the next entry's data, so the parsers and the
            // copy loop below read only the current entry's bytes.
            while ((ze = zis.getNextEntry()) != null) {
                String name = ze.getName();
                // The template entry is unmarshalled with validation on. The handler collects
                // problems instead of throwing. If any are collected, each one is logged and a
                // single MSParseException is raised whose only argument is the whole list's
                // toString. If several PMT_ entries exist, the last one parsed becomes ms.
                if (name.startsWith("PMT_") && name.endsWith(".xml")) {
                    ValidationEventHandler veh = importMS.new MSXmlValidationEventHandler();
                    String instancePath = "oracle.sysman.eml.metrics.template.parser";
                    JAXBContext jc = JAXBContext.newInstance(instancePath);
                    Unmarshaller u = jc.createUnmarshaller();
                    u.setValidating(true);
                    u.setEventHandler(veh);
                    Source xmlSource = setXXEFeatures(zis);
                    ms = (MonitoringTemplate)u.unmarshal(xmlSource);

                    ArrayList validationErrors = ((ImportMS.MSXmlValidationEventHandler)veh).getErrors();
                    if (!validationErrors.isEmpty()) {

                        m_log.severe("Validation Errors!\n");
                        Iterator veIter = validationErrors.iterator();
                        while (veIter.hasNext()) {
                            m_log.severe(veIter.next().toString() + "\n");
                        }
                        String[] args = { validationErrors.toString() };
                        throw new MSParseException(args);
                    }
                } else if (name.startsWith("CZE_") && name.endsWith(".xml")) {
                    String instancePath = "oracle.sysman.eml.metrics.template.parser.archive";
                    JAXBContext jc = JAXBContext.newInstance(instancePath);
                    Unmarshaller u = jc.createUnmarshaller();
                    Source xmlSource = setXXEFeatures(zis);
                    tz = (TemplateComponentZipT)u.unmarshal(xmlSource);
                    if (tz != null) {
                        List componentZipEntryList = tz.getComponentZipEntry();
                        if (componentZipEntryList != null && componentZipEntryList.size() > 0) {
                            Iterator zeIter = componentZipEntryList.iterator();
                            String compFileName = null;
                            BigInteger compTypeId = null;
                            ComponentZipEntryT cze = null;
                            while (zeIter.hasNext()) {
                                cze = (ComponentZipEntryT)zeIter.next();
                                compFileName = cze.getFilename();
                                compTypeId = cze.getType();
                                componentEntryMap.put(compFileName, compTypeId.intValue());
                            }
                        }
                    }
                } else {
                    // Lookup uses the full entry name as it appears in the zip. An export writes
                    // base names, so files produced by exportTemplateArchive match. Names missing
                    // from the index are read past and ignored.
                    Integer typeId = componentEntryMap.get(name);
                    if (typeId != null) {
                        BufferedOutputStream dest = null;
                        byte data[] = new byte[4096];
                        int count;
                        // Gets or creates the type's list. The put at the end stores it back,
                        // which matters only when the list was new.
                        ArrayList<File> fileList = (ArrayList)componentFilesMap.get(typeId.intValue());
                        if (fileList == null) {
                            fileList = new ArrayList<File>();
                        }
                        // keep only the last path element so entries cannot escape the working directory
                        File compFile = new File(new File(name).getName());
                        FileOutputStream fos = new FileOutputStream(compFile);
                        dest = new BufferedOutputStream(fos, 4096);
                        // Copies in 4096-byte chunks until read returns -1 at the end of this
                        // entry. Closing dest at the end releases the file before the handler
                        // reads it.
                        while ((count = zis.read(data, 0, 4096)) != -1) {
                            dest.write(data, 0, count);
                        }
                        dest.flush();
                        dest.close();
                        fileList.add(compFile);
                        componentFilesMap.put(typeId.intValue(), fileList);
                    }
                }
            }

            // All of the files would have been copied to the disk
            // Now process the files for each component
            // get the guid as it would be needed by component handler.
            String templateGuid = getTemplateGuid(conn, ms.getTargetType(), ms.getTemplateName());
            // The existence check is skipped only for modes MDS, SU and OVERWRITE. A null mode or
            // any other value is checked. For example, mode "OVERWRITE" passes straight on, while
            // mode null with an existing name and target type throws DuplicateTemplateException.
            if (mode == null || (!mode.equals("MDS") && !mode.equals("SU") && !"OVERWRITE".equals(mode))) {
                if (TemplateUtil.checkIfTemplateExists(conn, ms.getTemplateName(), ms.getTargetType())) {
                    throw new DuplicateTemplateException(fileName, ms.getTemplateName(), ms.getTargetType());
                }
            }
            // These two maps keep each type's handler and application module, so the later passes
            // reuse the same instances instead of looking them up again.
            Map<Integer, TemplateComponentExportImport> componentExportImportOjectMap =
                new HashMap<Integer, TemplateComponentExportImport>();
            Map<Integer, ApplicationModuleImpl> componentApplicationModuleMap =
                new HashMap<Integer, ApplicationModuleImpl>();
            if (componentFilesMap != null && componentFilesMap.size() > 0) {
                Set componentTypeIds = componentFilesMap.keySet();
                Iterator mapIter = componentTypeIds.iterator();
                TemplateComponentExportImport compExpImpObj = null;
                while (mapIter.hasNext()) {
                    int componentTypeId = ((Integer)mapIter.next()).intValue();
                    ArrayList<File> fileList = (ArrayList)componentFilesMap.get(componentTypeId);
                    ApplicationModuleImpl expImpCompAMImpl = null;
                    String compAMDefName = null;
                    // The manager may return null for an unknown type ID. Null is still stored in
                    // the map, and every pass skips such a type, so its extracted files are not
                    // processed.
                    compExpImpObj =
                            TemplateComponentExportImportManager.getComponentTypeExportImportClass(componentTypeId);
                    componentExportImportOjectMap.put(componentTypeId, compExpImpObj);
                    if (compExpImpObj != null) {
                        compAMDefName = compExpImpObj.getComponentAmDefName();
                        expImpCompAMImpl = getComponentAMImp1(compAMDefName);
                        componentApplicationModuleMap.put(componentTypeId, expImpCompAMImpl);
                        // First component phase, run before the template exists. It receives the
                        // extracted files, the new GUID, the target type, the locale, the type's
                        // own application module and the force flag.
                        compExpImpObj.importComponent(fileList, templateGuid, ms.getTargetType(), locale,
                                                      expImpCompAMImpl, force);
                    }
                }
            }
            // Validates and posts the pending entity changes through the transaction without
            // committing. The component modules' writes therefore reach the database before the
            // template is created over the same underlying connection.
            getDBTransaction().validate();
            getDBTransaction().postChanges();
            // Metric extensions are checked before the template is written. An
            // UnsupportedMExtException is caught below, where the template's extension names are
            // logged.
            importMS.validateMetricExtensions(conn, ms);
            importMS.createMSinRepository(conn, ms, mode, 0);
            if (componentFilesMap != null && componentFilesMap.size() > 0) {
                Set componentTypeIds = componentFilesMap.keySet();
                Iterator mapIter = componentTypeIds.iterator();
                TemplateComponentExportImport compExpImpObj = null;
                while (mapIter.hasNext()) {
                    int componentTypeId = ((Integer)mapIter.next()).intValue();
                    ArrayList<File> fileList = (ArrayList)componentFilesMap.get(componentTypeId);
                    ApplicationModuleImpl expImpCompAMImpl = null;
                    compExpImpObj = componentExportImportOjectMap.get(componentTypeId);
                    if (compExpImpObj != null) {
                        expImpCompAMImpl = componentApplicationModuleMap.get(componentTypeId);
                        // warn is replaced, not appended, on each pass. The list returned is
                        // therefore the one from the last non-null handler visited in the key
                        // set's iteration order.
                        warn =
                                compExpImpObj.importComponentPostTemplateCreate(fileList, templateGuid, ms.getTargetType(),
                                                                               locale, expImpCompAMImpl);
                    }
                }
            }

            // Posts again so that the post-create component writes are in the database before the
            // final validation pass reads them.
            getDBTransaction().validate();
            getDBTransaction().postChanges();
            if (componentFilesMap != null && componentFilesMap.size() > 0) {
                Set componentTypeIds = componentFilesMap.keySet();
                Iterator mapIter = componentTypeIds.iterator();
                TemplateComponentExportImport compExpImpObj = null;
                while (mapIter.hasNext()) {
                    int componentTypeId = ((Integer)mapIter.next()).intValue();
                    ApplicationModuleImpl expImpCompAMImpl = null;
                    compExpImpObj = componentExportImportOjectMap.get(componentTypeId);
                    if (compExpImpObj != null) {
                        expImpCompAMImpl = componentApplicationModuleMap.get(componentTypeId);
                        // Last phase. Any exception a handler throws here leaves the loop, reaches
                        // the catches below, and makes the public caller roll back.
                        compExpImpObj.validateImportPostTemplateCreate(templateGuid, ms.getTargetType(), locale,
                                                                       expImpCompAMImpl);
                    }
                }
            }
        } catch (SQLException e) {
            m_log.severe("SqlException Occured during importTemplate " + e.toString(), e);
            throw e;
        } catch (JAXBException e) {
            m_log.severe("JAXBException Occured during importTemplate " + e.toString(), e);
            throw e;
        } catch (UnsupportedMExtException e) {
            m_log.severe("UnsupportedMExtException Occured during importTemplate with MetricExtensions:" +
                         e.getTemplateMextNames());
            throw e;
        } catch (TemplateComponentExportImportException e) {
            List<String> errorList = e.getErrorMessages();
            StringBuffer sbr = null;
            for (Iterator iterator = errorList.iterator(); iterator.hasNext();) {
                if (sbr == null) {
                    sbr = new StringBuffer("\n" + iterator.next());
                } else {
                    sbr = sbr.append("\n" + iterator.next());
                }
            }
            String errMsg = sbr.toString();
            m_log.severe("TemplateComponentExportImportException Occured during importTemplate" + errMsg, e);
            throw e;
        } catch (DuplicateTemplateException ex) {
            throw ex;
        } catch (Exception e) {
            m_log.severe("Exception Occured during importTemplate " + e.toString(), e);
            throw e;
        } finally {
            if (templateZipOutStream != null) {
                templateZipOutStream.close();
            }
            if (zipFile != null) {
                zipFile.close();
            }
            extraInfo.close();
        }
        return warn;
    }

    /**
     * Parses one template document with validation on, in the same way as the PMT_ branch of the
     * archive import. The validation errors are logged and raised together as one MSParseException
     * argument. It is used for bare .xml files and for PMT_ entries during validation.
     */
    private MonitoringTemplate parseTemplateXML(InputStream in, ImportMS importMS) throws MSParseException, Exception {
        ValidationEventHandler veh = importMS.new MSXmlValidationEventHandler();
        String instancePath = "oracle.sysman.eml.metrics.template.parser";
        JAXBContext jc = JAXBContext.newInstance(instancePath);
        Unmarshaller u = jc.createUnmarshaller();
        u.setValidating(true);
        u.setEventHandler(veh);
        MonitoringTemplate ms = null;
        Source xmlSource = setXXEFeatures(in);
        ms = (MonitoringTemplate)u.unmarshal(xmlSource);
        ArrayList validationErrors = ((ImportMS.MSXmlValidationEventHandler)veh).getErrors();
        if (!validationErrors.isEmpty()) {

            m_log.severe("Validation Errors!\n");
            Iterator veIter = validationErrors.iterator();
            while (veIter.hasNext()) {
                m_log.severe(veIter.next().toString() + "\n");
            }
            String[] args = { validationErrors.toString() };
            throw new MSParseException(args);
        }
        return ms;
    }

    /**
    * This method creates a SAX source for secure processing of xml document avoiding XXE attack vectors
    *
    * @param is : inputstream of xml document
    * @return source : return a Source instance, which in turn is used to unmarshal a xml document.
    **/
    public Source setXXEFeatures(InputStream is) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException,
            						SAXException {

    	// A new factory is built on each call. If any feature in the first group fails, the ones
    	// after it are skipped. The failure is logged, and only secure processing is tried again;
    	// a second failure is logged, not thrown. The parser is created only after this, so its
    	// own configuration errors propagate to the caller. The returned SAXSource pairs the
    	// reader with the stream, and nothing is read until an unmarshaller consumes it.
    	SAXParserFactory spf = SAXParserFactory.newInstance();
    	try
    	{
	    	spf.setNamespaceAware(true); // Required as this is not default
	    	// Turns off loading of external general and parameter entities and of external DTDs
	    	// for non-validating parsing. The last setting asks the parser to enforce its
	    	// secure-processing limits.
	    	spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    	spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    	spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	    	spf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING,true);
    	}
		catch(ParserConfigurationException | SAXException snre) {
			m_log.severe("OWASP Trying to set secure feature failed in Xerces : "+ snre.getMessage() +"\n");
			try
			{
    		  	spf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING,true);
			}
			catch(Exception re)
			{
				m_log.severe("Trying to set secure feature failed in oracle.xml parser library : "+ re.getMessage() +"\n");
			}
		}
    	XMLReader reader = spf.newSAXParser().getXMLReader();
    	// Any external entity the parser still tries to resolve is given an empty input, so the
    	// reference expands to nothing and no outside resource is read.
    	reader.setEntityResolver(new EntityResolver() {
    		@Override
    		public InputSource resolveEntity(String publicId, String systemId) {
    			return new InputSource(new StringReader(""));
    		}
    	});
    	Source xmlSource = new SAXSource(reader, new InputSource(is));
    	return xmlSource;
    }
    /**
     * Dry run of an import. It parses the template, indexes and extracts the component files,
     * checks for a duplicate template, and asks each handler's validateImportComponent for
     * messages. It does not create the template or post changes. Failures become ERROR messages in
     * the returned list, so only IOException from the cleanup closes can escape.
     */
    public List<TemplateComponentExportImportValidateMessage> validateImportTemplateArchive(Connection conn,
                                                                                            String fileName, InputStream extraInfo,
                                                                                            Locale locale,
                                                                                            ImportMS importMS,
                                                                                            String mode) throws IOException {

        List<TemplateComponentExportImportValidateMessage> finalResult =
            new ArrayList<TemplateComponentExportImportValidateMessage>();
        MonitoringTemplate ms = null;
        TemplateComponentZipT tz = null;
        Map<String, Integer> componentEntryMap = new HashMap<String, Integer>();
        String message = null;
        FileOutputStream templateZipOutStream = null;
        ZipFile zipFile = null;

        ZipInputStream zis = null;

        Map<Integer, List> componentFilesMap = new HashMap<Integer, List>();

        try {
            // The test here needs the ".xml" suffix with its dot. Such a file is parsed as a bare
            // template, and every other name is read as a zip.
            if (fileName.endsWith(".xml")) {
                ms = parseTemplateXML(extraInfo, importMS);
            } else {
                //Unzip templateFile
                zis = new ZipInputStream(extraInfo) {
                    @Override
                    public void close() throws IOException {
                    }
                };
                ZipEntry ze;
                while ((ze = zis.getNextEntry()) != null) {
                    String name = ze.getName();
                    if (name.startsWith("PMT_") && name.endsWith(".xml")) {
                        // Validation errors escape as MSParseException. The catch below turns each
                        // of its arguments into one ERROR message.
                        ms = parseTemplateXML(zis, importMS);
                        // validation done in parse
                    } else if (name.startsWith("CZE_") && name.endsWith(".xml")) {
                        String instancePath = "oracle.sysman.eml.metrics.template.parser.archive";
                        JAXBContext jc = JAXBContext.newInstance(instancePath);
                        Unmarshaller u = jc.createUnmarshaller();
                        Source xmlSource = setXXEFeatures(zis);
                        tz = (TemplateComponentZipT)u.unmarshal(xmlSource);
                        if (tz != null) {
                            List componentZipEntryList = tz.getComponentZipEntry();
                            if (componentZipEntryList != null && componentZipEntryList.size() > 0) {
                                Iterator zeIter = componentZipEntryList.iterator();
                                String compFileName = null;
                                BigInteger compTypeId = null;
                                ComponentZipEntryT cze = null;
                                while (zeIter.hasNext()) {
                                    cze = (ComponentZipEntryT)zeIter.next();
                                    compFileName = cze.getFilename();
                                    compTypeId = cze.getType();
                                    componentEntryMap.put(compFileName, compTypeId.intValue());
                                }
                            }
                        }
                    } else {
                        // As in the import, an entry is extracted only if the index read earlier
                        // lists its full name. Even this dry run writes the component files into
                        // the working directory.
                        Integer typeId = componentEntryMap.get(name);
                        if (typeId != null) {
                            BufferedOutputStream dest = null;
                            byte data[] = new byte[4096];
                            int count;

                            ArrayList<File> fileList = (ArrayList)componentFilesMap.get(typeId.intValue());
                            if (fileList == null) {
                                fileList = new ArrayList<File>();
                            }
                            // keep only the last path element so entries cannot escape the working directory
                            File compFile = new File(new File(name).getName());
                            FileOutputStream fos = new FileOutputStream(compFile);
                            dest = new BufferedOutputStream(fos, 4096);
                            while ((count = zis.read(data, 0, 4096)) != -1) {
                                dest.write(data, 0, count);
                            }
                            dest.flush();
                            dest.close();
                            fileList.add(compFile);
                            componentFilesMap.put(typeId.intValue(), fileList);
                        }
                    }
                }
            }
            // zip processing done
            // All of the files would have been copied to the disk
            // Now process the files for each component
            // get the guid as it would be needed by component handler.
            String templateGuid = getTemplateGuid(conn, ms.getTargetType(), ms.getTemplateName());
            // Same mode rule as the import: only MDS, SU and OVERWRITE skip the check. A duplicate
            // is caught below and reported as TEMPLATE_ALREADY_EXISTS with the file name.
            if (mode == null || (!mode.equals("MDS") && !mode.equals("SU") && !"OVERWRITE".equals(mode))) {
                if (TemplateUtil.checkIfTemplateExists(conn, ms.getTemplateName(), ms.getTargetType())) {
                    throw new DuplicateTemplateException(fileName, ms.getTemplateName(), ms.getTargetType());
                }
            }
            if (componentFilesMap != null && componentFilesMap.size() > 0) {
                Set componentTypeIds = componentFilesMap.keySet();
                Iterator mapIter = componentTypeIds.iterator();
                TemplateComponentExportImport compExpImpObj = null;
                while (mapIter.hasNext()) {
                    int componentTypeId = ((Integer)mapIter.next()).intValue();
                    ArrayList<File> fileList = (ArrayList)componentFilesMap.get(componentTypeId);
                    ApplicationModuleImpl expImpCompAMImpl = null;
                    String compAMDefName = null;
                    compExpImpObj =
                            TemplateComponentExportImportManager.getComponentTypeExportImportClass(componentTypeId);
                    if (compExpImpObj != null) {
                        compAMDefName = compExpImpObj.getComponentAmDefName();
                        expImpCompAMImpl = getComponentAMImp1(compAMDefName);
                        // Each handler's failure is contained. It adds one ERROR message, and the
                        // loop goes on to the remaining types, so one report can carry problems
                        // from several components.
                        try {
                            List<TemplateComponentExportImportValidateMessage> validationMessages =
                                compExpImpObj.validateImportComponent(fileList, templateGuid, ms.getTargetType(),
                                                                      locale, expImpCompAMImpl);
                            if (validationMessages != null && validationMessages.size() > 0) {
                                finalResult.addAll(validationMessages);
                            }
                        } catch (Exception ex) {
                            // The display name is taken in the execution context's locale, not the
                            // locale parameter. If the handler gives no name, the generic
                            // PREREQ_CHECK_FAILED text is used instead of the named
                            // INTG_PREREQ_CHECK_FAILED text.
                            String compName =
                                compExpImpObj.getComponentDisplayName(EMExecutionContext.getExecutionContext().getLocale());
                            String error = "";
                            if (compName == null) {
                                error = TemplUiModelUtil.getLocalizedMsg("PREREQ_CHECK_FAILED");
                            } else {
                                error =
                                        TemplUiModelUtil.resolveString(true, "INTG_PREREQ_CHECK_FAILED", new Object[] { compName });
                            }
                            TemplateComponentExportImportValidateMessage validationError =
                                new TemplateComponentExportImportValidateMessage(error,
                                                                                 TemplateComponentExportImportValidateMessage.MessageType.ERROR);
                            finalResult.add(validationError);
                        }
                    }
                }
            }
        } catch (MSParseException e) {
            // Each argument becomes one ERROR message. When the exception comes from
            // parseTemplateXML there is one argument, holding the text of the whole error list.
            for (String error : e.getArgs()) {
                TemplateComponentExportImportValidateMessage validationError =
                    new TemplateComponentExportImportValidateMessage(error,
                                                                     TemplateComponentExportImportValidateMessage.MessageType.ERROR);
                finalResult.add(validationError);
            }
        } catch (DuplicateTemplateException e) {
            message = TemplUiModelUtil.resolveString(true, "TEMPLATE_ALREADY_EXISTS", new Object[] { fileName });
        } catch (JAXBException e) {
            // A JAXB failure in either the template or the index parse is reported as
            // ZIP_OPEN_ERROR for the file name, and the detail goes only to the log.
            message = TemplUiModelUtil.resolveString(true, "ZIP_OPEN_ERROR", new Object[] { fileName });
            m_log.severe("JAXBException Occured during validateImportTemplate " + e.toString(), e);
        } catch (Exception e) {
            message = TemplUiModelUtil.getLocalizedMsg("PREREQ_CHECK_FAILED");
            m_log.severe("Exception Occured during validateImportTemplate " + e.toString(), e);
        } finally {
            if (templateZipOutStream != null) {
                templateZipOutStream.close();
            }
            if (zipFile != null) {
                zipFile.close();
            }
            extraInfo.close();
            // A single summary message from the catches above is appended after any messages
            // already collected, so it always comes last in the list.
            if (message != null) {
                TemplateComponentExportImportValidateMessage validationError =
                    new TemplateComponentExportImportValidateMessage(message,
                                                                     TemplateComponentExportImportValidateMessage.MessageType.ERROR);
                finalResult.add(validationError);
            }
        }
        return finalResult;
    }

    /**
     * Builds the archive for template stdName on tgtType. The entry order is PMT_template.xml,
     * then CZE_<stdName>.xml if any component exported files, then the component files. This is
     * the order the import needs, since the index must come before the files. For a PrintStream
     * target the zip is built in a temp file and copied into the returned byte stream; otherwise
     * it is written into opStream and null is returned.
     */
    private ByteArrayOutputStream exportTemplateArchive(Connection connection, String stdName, String tgtType,
                                                        OutputStream opStream, Locale locale,
                                                        ExportMS exportMS) throws SQLException, JAXBException,
                                                                                  TemplateComponentExportImportException,
                                                                                  Exception {
        ZipOutputStream templateZipOpStream = null;
        ByteArrayOutputStream bos = null;
        File templateZipFile = null;
        try {
            //Create Jaxb object for creating the PMT file
            JAXBContext mjc = JAXBContext.newInstance("oracle.sysman.eml.metrics.template.parser");
            Marshaller templMarshaller = mjc.createMarshaller();
            // Both marshallers indent their output, so the XML entries in the archive are
            // human-readable.
            templMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean(true));
            // create MS from template Guid
            MonitoringTemplate ms = exportMS.createMSfromDB(connection, stdName, tgtType);
            // set target stream to the zip output stream or to a temp file
            if (opStream instanceof PrintStream) {
                // A PrintStream target is not written directly. The zip goes to a temp file whose
                // name begins with stdName plus "_tmpl" and ends in "zip" with no dot.
                templateZipFile = File.createTempFile(stdName + "_tmpl", "zip");
                templateZipOpStream = new ZipOutputStream(new FileOutputStream(templateZipFile));
            } else {
                // Closing templateZipOpStream later also closes opStream, because ZipOutputStream
                // closes the stream it wraps.
                templateZipOpStream = new ZipOutputStream(opStream);
            }
            // jaxb object for the template component zip
            JAXBContext tzjc = JAXBContext.newInstance("oracle.sysman.eml.metrics.template.parser.archive");
            Marshaller mtz = tzjc.createMarshaller();
            mtz.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean(true));
            ObjectFactory factory = new ObjectFactory();

            TemplateComponentZipT tz = factory.createTemplateComponentZipT();
            // Every registered component type is asked to export. The index tz collects entries
            // across all types before it is written once.
            ArrayList<TemplateComponentExportImport> componentList =
                (ArrayList)TemplateComponentExportImportManager.getAllComponentTypeExportImportClass();
            List componentZipEntryList;
            Map<Integer, List> componentFilesMap = new HashMap<Integer, List>();
            addParentTemplateFileToArchive(templateZipOpStream, stdName, templMarshaller, ms);

            for (int i = 0; i < componentList.size(); i++) {

                TemplateComponentExportImport compExpImpObj = componentList.get(i);
                ArrayList<File> componentFilesList = null;
                int componentTypeId = compExpImpObj.getComponentTypeId();
                ApplicationModuleImpl expImpCompAMImpl = null;
                String compAMDefName = compExpImpObj.getComponentAmDefName();
                expImpCompAMImpl = getComponentAMImp1(compAMDefName);
                componentFilesList =
                        (ArrayList)compExpImpObj.exportComponent(exportMS.getTemplateGuid(), ms.getTargetType(), locale,
                                                                 expImpCompAMImpl);
                // A handler that returns null or an empty list contributes neither files nor index
                // entries. If no handler exports anything, the CZE_ entry is left out entirely.
                if (componentFilesList != null && componentFilesList.size() > 0) {
                    componentFilesMap.put(componentTypeId, componentFilesList);
                    addComponentZipEntry(componentFilesList, componentTypeId, tz, factory);
                }
            }

            componentZipEntryList = tz.getComponentZipEntry();
            if (componentZipEntryList != null && componentZipEntryList.size() > 0) {
                addComponentZipEntrytoArchive(templateZipOpStream, stdName, mtz, tz);
            }
            if (componentFilesMap != null && componentFilesMap.size() > 0) {
                addComponentFilestoArchive(templateZipOpStream, componentFilesMap);
            }
            // Closing here writes the zip's central directory before the temp file is read back.
            // The close in the finally block covers early exceptions, and closing an already
            // closed ZipOutputStream does nothing further.
            templateZipOpStream.close();

            // for a PrintStream target, copy the temp file content into the returned byte stream
            if (opStream instanceof PrintStream) {
                // Copies the finished temp file into memory in 4096-byte chunks, stopping when
                // read returns zero or less.
                bos = new ByteArrayOutputStream();
                InputStream is = new FileInputStream(templateZipFile);
                byte[] buffer = new byte[4096];
                int bytesRead = 0;
                while ((bytesRead = is.read(buffer, 0, 4096)) > 0) {
                    bos.write(buffer, 0, bytesRead);
                }
            }
        } finally {
            if (templateZipOpStream != null) {
                templateZipOpStream.close();
            }
        }
        return bos;
    }

    /**
     * Container's getter for MextAM1.
     * @return MextAM1
     */
    public ApplicationModuleImpl getMextAM1() {
        // Looks up the nested application module instance named MextAM1 and casts it to
        // ApplicationModuleImpl.
        return (ApplicationModuleImpl)findApplicationModule("MextAM1");
    }

    /**
     * Container's getter for MextUiAM1.
     * @return MextUiAM1
     */
    public ApplicationModuleImpl getMextUiAM1() {
        // Looks up the nested application module instance named MextUiAM1 and casts it to
        // ApplicationModuleImpl.
        return (ApplicationModuleImpl)findApplicationModule("MextUiAM1");
    }

    // Private methods
    /*
    * Add the template PMT file to the final archive
    */
    private void addParentTemplateFileToArchive(ZipOutputStream templateZipOpStream, String templateName,
                                                Marshaller mt, MonitoringTemplate ms) throws JAXBException,
                                                                                             IOException {
        String parentTemplatePrefix = "PMT_";
        // The entry name is fixed as PMT_template.xml whatever the template name is. It carries
        // the prefix and suffix the import uses to recognise the template document.
        ZipEntry entry = new ZipEntry(parentTemplatePrefix + "template.xml");
        templateZipOpStream.putNextEntry(entry);
        mt.marshal(ms, templateZipOpStream);
        templateZipOpStream.closeEntry();
    }

    /*
    * From the files present in the component list get the component zip entry list
    * and add to the component zipentry list
    */
    private void addComponentZipEntry(List<File> filesList, int componentType, TemplateComponentZipT tz,
                                      ObjectFactory factory) {
        // Adds one index entry per file, holding the file's base name and the type ID. For
        // example, file /tmp/x/a.xml with type 3 gives filename "a.xml" and type 3, the same name
        // addComponentFilestoArchive gives the zip entry.
        Iterator iterator = filesList.iterator();
        while (iterator.hasNext()) {
            String fileName = ((File)iterator.next()).getName();
            ComponentZipEntryT cze = factory.createComponentZipEntryT();
            cze.setFilename(fileName);
            // The int type is turned into a BigInteger through its decimal string. The import
            // narrows it back with intValue.
            cze.setType(new BigInteger(componentType + ""));
            List componentZipEntryList = tz.getComponentZipEntry();
            componentZipEntryList.add(cze);
        }
    }

    // Add the component zip entry xml to the final archive
    private void addComponentZipEntrytoArchive(ZipOutputStream templateZipOpStream, String templateName, Marshaller mtz,
                                               TemplateComponentZipT tz) throws JAXBException, IOException {
        String componentZipPrefix = "CZE_";
        // The name is "CZE_" + templateName + ".xml". For example, template Db gives CZE_Db.xml,
        // which the import recognises by its prefix and suffix.
        ZipEntry entry = new ZipEntry(componentZipPrefix + templateName + ".xml");
        templateZipOpStream.putNextEntry(entry);
        mtz.marshal(tz, templateZipOpStream);
        templateZipOpStream.closeEntry();
    }

    // Add all the component exported files into the final zip archive
    private void addComponentFilestoArchive(ZipOutputStream templateZipOpStream,
                                            Map componentFilesMap) throws FileNotFoundException, IOException {
        // Handles one component type at a time. Each type's exported files are copied in, and then
        // that type's source directory is removed.
        Set componentTypeIds = componentFilesMap.keySet();
        Iterator mapIter = componentTypeIds.iterator();
        while (mapIter.hasNext()) {
            ArrayList<File> archiveFiles = (ArrayList)componentFilesMap.get(mapIter.next());
            Iterator fileIter = archiveFiles.iterator();

            String SLASH = "/";
            File destDir = null;
            try {
                while (fileIter.hasNext()) {
                    File f = null;
                    InputStream is = null;
                    ZipEntry entry = null;
                    try {
                        f = (File)fileIter.next();
                        // the directory to clean up afterwards is the parent folder of the first exported file
                        if (destDir == null)
                            destDir = f.getParentFile();
                        is = new FileInputStream(f);
                        // The entry uses only the file's base name, so it matches the filename
                        // written into the index. Two files with the same base name would produce
                        // duplicate entry names.
                        entry = new ZipEntry(f.getName());
                        templateZipOpStream.putNextEntry(entry);
                        byte[] buffer = new byte[4096];
                        int bytesRead = 0;
                        // Streams the file in 4096-byte chunks into the current entry. The finally
                        // block closes the input even when a copy fails part way.
                        while ((bytesRead = is.read(buffer, 0, 4096)) > 0) {
                            templateZipOpStream.write(buffer, 0, bytesRead);
                        }
                        templateZipOpStream.closeEntry();
                        is.close();

                    } finally {
                        if (is != null) {
                            is.close();
                        }
                    }
                }
            } finally {
                // After exporting the files into the zip, delete the exported files and their folder
                if (destDir != null && destDir.isDirectory()) {
                    // Deletes every name listed in the first file's parent directory, not only the
                    // exported files, and then the directory itself. File.delete results are
                    // ignored, so a non-empty subdirectory or a locked file stays in place without
                    // error.
                    String[] str = destDir.list();
                    for (int i = 0; i < str.length; i++) {
                        File temp = new File(destDir + SLASH + str[i]);
                        if (temp.exists())
                            temp.delete();
                    }
                    if (destDir.exists())
                        destDir.delete();
                }
            }
        }
    }

    /*
    * Call the stored procedure mgmt_template.generate_template_guid to generate a unique id
    * for the template.
    */
    private String getTemplateGuid(Connection conn, String targetType, String templateName) throws SQLException {

        OracleCallableStatement stmt = null;
        String templateGuid = null;

        try {
            // An anonymous PL/SQL block: parameter 1 receives the function's VARCHAR result, and
            // parameters 2 and 3 are the target type and template name. The statement is closed in
            // the finally block whether or not execute succeeds.
            stmt = (OracleCallableStatement)conn.prepareCall("begin ? := mgmt_template.generate_template_guid(?, ?); end;");
            stmt.clearParameters();
            stmt.registerOutParameter(1, OracleTypes.VARCHAR);
            stmt.setString(2, targetType);
            stmt.setString(3, templateName);
            stmt.execute();
            templateGuid = stmt.getString(1);

        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
        return templateGuid;
    }

    // for each component return the corresponding component's application module
    private ApplicationModuleImpl getComponentAMImp1(String compAMDefName) {
        // Looks up the nested application module by the definition name the component handler
        // reports. Each handler's database work therefore runs inside this module's transaction.
        return (ApplicationModuleImpl)findApplicationModule(compAMDefName);
    }

    // Get the oracle connection using the application module
    private Connection getConnection() throws SQLException {
        // Reaches the JDBC connection of this module's DB transaction through a throwaway
        // statement. A WebLogic wrapper is unwrapped to the vendor connection, so casts such as
        // OracleCallableStatement work on it. If closing the statement throws SQLException, the
        // return in the finally block replaces the connection, and the method returns null.
        OracleConnection orclConn = null;
        DBTransaction trans = this.getDBTransaction();
        Statement st = null;
        try {
            st = trans.createStatement(0);
            orclConn = (OracleConnection)st.getConnection();

            if (orclConn instanceof WLConnection) {
                orclConn = (OracleConnection)(((WLConnection)orclConn).getVendorConnection());
            }

            return orclConn;
        } finally {
            if (st != null) {
                try {
                    st.close();
                } catch (SQLException s2) {
                    return null;
                }
            }
        }
    }
    // end private methods
}
