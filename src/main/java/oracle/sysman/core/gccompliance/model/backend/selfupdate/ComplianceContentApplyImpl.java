/*
 * Applies a compliance content self-update entity. doApply unzips the entity's first archive (XML
 * content) and, when there is a second archive (DLF files), that one too, each into its own
 * per-run temp directory. It then keeps the XML files whose root element is compliancecontent,
 * ordered by order.xml first and then by file name. The DLF files are loaded through
 * DLFLoaderWrapper, each content file is version-checked and imported with CsgImport, and a rule
 * dependency job is triggered. The outer finally deletes whichever temp directories were set
 * before it ran.
 */
package oracle.sysman.core.gccompliance.model.backend.selfupdate;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.gccompliance.model.backend.parse.standardGroup.CsgImport;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.ApplyHandler;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.HandlerContext;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.InsufficientPrivilegeException;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.OperationFailedException;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emdrep.util.DLFLoaderWrapper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ComplianceContentT;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ComplianceContentApplyImpl implements ApplyHandler
{
    private static final Logger m_log = Logger.getLogger(ComplianceContentApplyImpl.class);
    public static final String  XML_EXTENSION = ".xml";
    /**
     * This name is read only for ordering, and XMLFileFilter excludes it, so order.xml is never
     * itself treated as content.
     */
    public static final String  ORDER_XML_FILE = "order.xml";
    /**
     * Tag whose first child text in order.xml names a file to process early; matching elements are
     * found anywhere in the document.
     */
    public static final String  XML_NODE_NAME_NAME = "name";
    
    public ComplianceContentApplyImpl()
    {
    }

    /**
     * The checks fail in this order: wrong archive count, unzip failure, XML read failure, DLF
     * load failure, no content file, version mismatch. Content files are imported one by one, so
     * files before the first mismatching one have already been passed to doImport when the error
     * is raised.
     */
    @Override
    public void doApply(HandlerContext context, Entity entity) throws OperationFailedException, InsufficientPrivilegeException
    {
        //STEP 1: get arhive list
        ArrayList<EntityArchive> list = entity.getArchiveList();
        Connection conn = context.getConnection();
        int archiveListSize = list.size();
        EntityArchive archDLF = null;
        String destDirDlf = null;
        
        // The bundle is looked up with the caller's locale and supplies every localized error
        // message thrown below.
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle rb = ResourceBundle.getBundle(
            "oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", locale);
        
        //Exactly one or two archives are expected
        if (archiveListSize < 1 || archiveListSize > 2)
            throw new OperationFailedException(MessageFormat.format(rb.getString("SU_ERRMSG_DISMATCHED_ARCHIVE"),
                    list.size()));
        
        //Get the version
        String version = entity.getVersion();
        boolean dlfPresentFlag = false;
        
        // With two archives, index 1 holds the DLF zip; with one archive, only content is applied.
        if(2 == archiveListSize) { //DLF file present in archive
            dlfPresentFlag = true;
        }
        
        //STEP 2: get arhive data
        EntityArchive arch = list.get(0); //First element of 0 indexed array has the jar/zip file
        // The execution id and the current millis are joined with no separator, e.g. id 42 at 1000
        // ms gives .../gccompliance/421000, so repeated runs get fresh directories.
        String destDir = System.getProperty("java.io.tmpdir") + File.separator +
                "gccompliance" + File.separator + context.getExecutionId() + System.currentTimeMillis();

        if(dlfPresentFlag) {
            archDLF = list.get(1);  //Second element of 0 indexed array has the DLF file
            // A separate parent folder keeps DLF files out of the XML scan of destDir.
            destDirDlf = System.getProperty("java.io.tmpdir")+ File.separator +
                "gccomplianceDLF" + File.separator + context.getExecutionId() + System.currentTimeMillis();
        }
        
        InputStream is = null;
        DocumentBuilderFactory docBuilderFactory = null;
        DocumentBuilder docBuilder = null;
        Document doc = null;
        ArrayList<File> complianceContentFileList = new ArrayList<File>();
        File tempComplianceContentFile = null;
        File destinationDir = null;
        File destDirDlfFile = null;
        try
        {
            try
            {
                is = entity.getArchiveStream(conn, arch);
                uncompress(is, destDir);  
                // The first stream is closed here because the variable is then reused for the DLF
                // stream, and the finally closes only the stream it holds last.
                is.close();
                
                if(dlfPresentFlag) { //DLF file present in archive
                    is = entity.getArchiveStream(conn, archDLF);
                    uncompress(is, destDirDlf);
                }
            }
            catch (IOException e)
            {
                throw new OperationFailedException(rb.getString("SU_ERRMSG_UNCOMPRESS_FAILED"), e);
            }
            finally
            {
                closeNoException(is);
            }
            
            //Read the XML file from destDir.
            try
            {
                docBuilderFactory = DocumentBuilderFactory.newInstance();
                //Keep external entities out of the parsed archive content
                docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                docBuilder = docBuilderFactory.newDocumentBuilder();
                destinationDir = new File(destDir);
                if(destinationDir.isDirectory()) {
                    File[] mdsXMLFiles = destinationDir.listFiles(new XMLFileFilter());
                    List<File> l_mdsXMLFilesList = null;
                    // listFiles returns null when the path can't be listed, so the sort step is
                    // skipped rather than failing.
                    if (mdsXMLFiles != null) {
                        l_mdsXMLFilesList = Arrays.asList(mdsXMLFiles);
                    }
                    //Read the order XML and get content which are to be loaded first.
                    ArrayList<String> orderFileList = parseOrderXmlFile(destinationDir);
                    // LinkedHashSet keeps insertion order and drops duplicates. If order.xml lists
                    // b.xml and the folder has a.xml, b.xml and c.xml, the result is b.xml, a.xml,
                    // c.xml.
                    LinkedHashSet<String> orderedFileList = new LinkedHashSet<String>();
                    if(orderFileList != null)
                    {
                        for (String fName : orderFileList)
                    {
                            orderedFileList.add(fName);
                        }
                    }
                    if(l_mdsXMLFilesList != null) {
                        Collections.sort(l_mdsXMLFilesList, new FileComparator());
                        for (File f : l_mdsXMLFilesList) {
                                if (!orderedFileList.contains(f.getName())) {
                                    orderedFileList.add(f.getName());
                                }
                            }
                    }
                    //Read the XMLs only which have root element : compliancecontent
                    for (String contFileName : orderedFileList)
                {
                        String str = contFileName;
                    // Names from order.xml that don't end in .xml are skipped. A listed .xml name
                    // with no matching file makes parse throw, which fails the apply below.
                    if (str.endsWith(XML_EXTENSION)) //Only XML files
                        {
                            tempComplianceContentFile = new File(destDir + File.separator + str);
                        doc = docBuilder.parse(tempComplianceContentFile);
                            // The root name is compared ignoring case; any other well-formed XML
                            // file is silently left out.
                            if ("compliancecontent".equalsIgnoreCase(doc.getDocumentElement().getNodeName()))
                        {
                            complianceContentFileList.add(tempComplianceContentFile);
                        }
                }
            }
                }
            } 
            catch (Exception e)
            {
                // Any parse, listing or ordering error surfaces here with its own message rather
                // than a bundle message.
                throw new OperationFailedException(e.getMessage(), e);
            }
            
            //Execute loadDLF(...) if DLF file is present.
            if(dlfPresentFlag) {
                File[] destinationDirDlf = null;
                ArrayList<File> destDirDlfFileList = new ArrayList<File>();
                File tempDlfFile = null;
                
                destDirDlfFile = new File (destDirDlf);
                // Only top-level entries of the DLF folder are collected, directories included,
                // and all of them are handed to the loader as one array.
                if(destDirDlfFile.isDirectory()) {
                    String[] tempFileStr = destDirDlfFile.list();
                    for(int k=0; k<tempFileStr.length; k++) {
                        tempDlfFile = new File (destDirDlfFile +File.separator+ tempFileStr[k]);
                        destDirDlfFileList.add(tempDlfFile);
                    }
                }
                
                // An empty DLF archive loads nothing and the apply goes on.
                if (destDirDlfFileList.size()>0) {
                    destinationDirDlf = new File[destDirDlfFileList.size()];
                    destinationDirDlf = destDirDlfFileList.toArray(destinationDirDlf);
                    //Calling loadDLF(...)
                    try {
                        DLFLoaderWrapper.loadDLF(conn, "", destinationDirDlf );
                    }
                    catch (Exception e) {
                        m_log.severe("Exception occured in calling loadDLF(...) method", e);
                        throw new OperationFailedException(e.getMessage(), e);
                    }
                }
            }
            
            CsgImport csgImport = new CsgImport(true);
            try
            {
                // This check runs after the DLF load, so DLF data is already loaded when no
                // content file qualifies.
                if (complianceContentFileList.size() <= 0)
                    throw new OperationFailedException(rb.getString("SU_ERRMSG_DISMATCHED_CC_CONTENT"));
                    
                for (File f : complianceContentFileList)
                {
                    // A file that fails to unmarshal also returns false here and is reported as a
                    // version mismatch.
                    if(validContentVersion(f, version)) {
                        //Import the compliance content file
                        csgImport.doImport(conn, true, f, true, null);
                    }
                    else {
                            throw new OperationFailedException(rb.getString("SU_ERRMSG_DISMATCHED_CT_VERSION")); 
                    }
                }
                
                //Submit the rule dependency job
                submitRuleDependencyJob(conn);
            }
            catch (Exception e)
            {
                // The OperationFailedExceptions thrown just above are caught here too and wrapped
                // again, keeping their message.
                throw new OperationFailedException(e.getMessage(), e);
            }
        }
        finally //clean temp files
        {
            // cleanTemporaryFiles ignores null, so a directory whose File was never set is left
            // alone.
            cleanTemporaryFiles(destinationDir);
            if(dlfPresentFlag) {
                cleanTemporaryFiles(destDirDlfFile);
            }
        }
    }
    
    /**
     * Extracts every zip entry under destDir, creating destDir and any parent folders as needed.
     * An entry whose canonical path falls outside destDir raises an IOException that ends
     * extraction.
     */
    public static void uncompress(InputStream is, String destDir) throws IOException {
        int BUFFER = 4096;
        ZipInputStream zis = null;
        ZipEntry entry;
        FileOutputStream fos = null;
        try{
            // Open the Zip file
            zis = new ZipInputStream(is);
            //Create the destination directory
            File destinationDirtory = new File(destDir);
            if(!destinationDirtory.exists())
            {
                destinationDirtory.mkdirs();
            }
            // The trailing separator stops a sibling such as /tmp/g/4210005 from passing as a
            // prefix match for destDir /tmp/g/421000.
            String canonicalDestinationDirectoryPath = destinationDirtory.getCanonicalPath() + File.separator;
	    
            while((entry = zis.getNextEntry()) != null)
            {
                File jarEntry = new File(destDir, entry.getName());
                // An entry named ../a.xml resolves outside destDir and is rejected before any file
                // is written.
                if(!jarEntry.getCanonicalPath().startsWith(canonicalDestinationDirectoryPath))
                {
                  throw new IOException( "jar entry " + jarEntry.getCanonicalPath() + " is not inside the destination dir " + canonicalDestinationDirectoryPath );
                }
                // Parent folders are made here because a zip can list a file before, or without,
                // its folder entry.
                if(!jarEntry.exists()) jarEntry.getParentFile().mkdirs();
                // Directory entries need only the folders made above; no stream is opened for
                // them.
                if (entry.isDirectory()) continue;
                // Open the file 
                byte[] data = new byte[BUFFER];
                fos = new FileOutputStream(jarEntry);
 
                int count;
 
                // The entry is copied in 4096-byte chunks until read returns -1 at the end of the
                // entry.
                while ((count = zis.read(data, 0, BUFFER)) != -1)
                {
                    fos.write(data, 0, count);
                }
                fos.flush();
                fos.close();
            }
            zis.close();    
        }
        catch(IOException ioe){
            // Whichever streams are open when an I/O error stops extraction are closed; the
            // exception is printed, not rethrown.
            if (fos != null )fos.close();
            if (zis != null ) zis.close();
            ioe.printStackTrace();
        }
    }
    
    /**
     * A close failure is logged at fine level only, so it never hides the exception that triggered
     * the finally.
     */
    private void closeNoException(InputStream s) {
        try {
            if (s != null) {
                s.close();
            }
        } catch (IOException ie) {
            if (m_log.isFineEnabled()) {
                m_log.fine("Error closing stream");
            }
        }
    }
    
    /**
     * Calls the EM_COMPLIANCE_UTIL.trigger_rule_dependency_job procedure; an SQLException is
     * logged as a warning and not passed on.
     */
    private void submitRuleDependencyJob(Connection conn) {
        OracleCallableStatement stmt = null;

        String sql = "BEGIN EM_COMPLIANCE_UTIL.trigger_rule_dependency_job; END;";
        try {
            stmt = (OracleCallableStatement)conn.prepareCall(sql);
            stmt.execute();
        } 
        catch (SQLException e) {
            m_log.warning("SQLException", e);
        } finally {
            JDBCUtil.close(stmt);
       }
    }
    
    /**
     * Unmarshals the file with the JAXB package of ComplianceContentT. It returns true only when
     * the root value is ComplianceContentT and its content version equals the self-update version
     * exactly as strings, so 12.1 against 12.1.0 is false; a JAXB failure returns false.
     */
    private boolean validContentVersion(File ccFile, String selfUpdateVersion) {
        String ccVersion = null;
        boolean result = false;
        
        try {
            Unmarshaller um = null;
            System.setProperty("javax.xml.accessExternalDTD","all");
            String packageName = ComplianceContentT.class.getPackage().getName();
            um = JAXBContext.newInstance(packageName).createUnmarshaller();
            
            //Create Unmarshalled object for CC xml
            JAXBElement jaxb = (JAXBElement)um.unmarshal(ccFile);
            if(jaxb.getValue() instanceof ComplianceContentT) {
                ccVersion = ((ComplianceContentT)jaxb.getValue()).getContentVersion();
                //Return true if version of SU=CC
                if (ccVersion.equals(selfUpdateVersion)) {
                    result = true;
                }
                else{
                    result = false;
                }
            }
        }
        catch (JAXBException je) {
            m_log.severe("Parse Compliance Content xml failed.", je);
            result = false;
        }
        return result;
    }
    
    /**
     * Deletes depth first: files and subfolders go before the folder itself. A null, missing or
     * non-directory argument does nothing.
     */
    private void cleanTemporaryFiles(File rootFolder) {
        if(rootFolder != null && rootFolder.exists() && rootFolder.isDirectory()) {
            String[] str = rootFolder.list();
            for(int i=0;i<str.length; i++) {
                File temp = new File(rootFolder.getPath()+File.separator+str[i]);
                if(temp.exists())
                if(temp.isDirectory())
                    cleanTemporaryFiles(temp);
                else
                    temp.delete();
            }
            rootFolder.delete();
        }
    }
    
    /**
     * Returns null when the folder has no order.xml. Otherwise it returns the trimmed first-child
     * text of each name element in document order, skipping empty ones.
     */
    public static ArrayList<String> parseOrderXmlFile(File mdsDir) throws Exception {
        File orderXmlFile = new File(mdsDir, ORDER_XML_FILE);
        if (!orderXmlFile.exists()) {
            return null;
        }
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        //Keep external entities out of the parsed order file
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document orderDoc = db.parse(orderXmlFile);
       
       NodeList nodeLst = orderDoc.getElementsByTagName(XML_NODE_NAME_NAME);
       ArrayList<String> orderFilesList = new ArrayList<String>();

       for (int i = 0; i < nodeLst.getLength(); i++) { 
            Element el = (Element)nodeLst.item(i);
            // An element with no children gives an empty name, which the next check drops.
            String fileName = el.getChildNodes().getLength() == 0 ? "" : el.getChildNodes().item(0).getNodeValue().trim();
            if (fileName != null && ! fileName.equals("")) {
                orderFilesList.add(fileName);
            }
            // Every name is logged, empty ones included.
            m_log.info("Order file is " + fileName);
       }
       return orderFilesList;
    }
    
     /**
      * Accepts names ending in .xml, compared case-sensitively, except order.xml; a name ending in
      * .XML is not listed.
      */
     private static class XMLFileFilter implements FileFilter {

        @Override
        public boolean accept(File pathname) {
            if (pathname != null && pathname.getName().endsWith(XML_EXTENSION) && !pathname.getName().equals(ORDER_XML_FILE)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Orders files by String.compareTo on their names, so the order is case-sensitive: B.xml sorts
     * before a.xml.
     */
    private static class FileComparator implements Comparator {

        @Override
        public int compare(Object obj1, Object obj2) {
            File l_file1 = (File) obj1;
            File l_file2 = (File) obj2;
            String l_fileName1 = l_file1.getName();
            String l_fileName2 = l_file2.getName();

            return l_fileName1.compareTo(l_fileName2);
        }
    }
    
    
}
