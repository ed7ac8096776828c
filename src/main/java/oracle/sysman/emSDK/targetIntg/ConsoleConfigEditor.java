package oracle.sysman.emSDK.targetIntg;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.xml.ReaderFactory;
import oracle.sysman.emd.targetIntg.Util;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <code>ConsoleConfigEditor</code> extends the <code>DefaultHandler</code> to
 * parse XML and be able to add and remove specified elements from the existing
 * file.
 */
public class ConsoleConfigEditor
    extends DefaultHandler{

    // The class Category for this class
    private static final Category s_log =
        Category.getInstance(ConsoleConfigEditor.class.getName());




    // The new line string
    private static String NEWL =
        System.getProperty("line.separator");

    // Temp file prefix
    private static String TMP_FILE_PREF = "EM_conf_";

    // Table of link factories: key = className + parentName
    private HashMap m_linkFctrs = null;

    // Table of simple link factories: key = name + label
    private HashMap m_simpleLinkFctrs = null;

    // Table of image factories: key = className + name
    private HashMap m_imageFctrs = null;

    // Table of target display bases: key = type
    private HashMap m_targetDisplayBases = null;

    // Table of pageHandlers: key = className + PathInfo
    private HashMap m_pageHndlrs = null;

    // Table of services: key = className + name
    private HashMap m_services = null;

    // Table of integrations: key = name
    private HashMap m_integrations = null;

    // Table of targetHomePageURLs: key = url
    private HashMap m_tgtHomepageUrls = null;

    // Table of targetHomePageTabs: key = targetType + text
    private HashMap m_tgtHomepageTabs = null;


    // Mode
    private boolean m_addMode = true;

    /**
     * Read by startElement to decide which element kinds this file may hold; set at the start of
     * each merge.
     */
    private short m_fileId = 0;



    /**
     * The constant for console config file Id.
     */
    public static final short FILE_CONFIG = 0;


    /**
     * The constant for webapp config file Id.
     */
    public static final short FILE_WEBAPP = 2;




    // Resource bundle
    private static ResourceBundle s_resBundle = null;

    // Markers
    private static final String MIDEQ    = " = \"";
    private static final String ENDQT    = "\" ";
    private static final String ENDBT    = "/>";

    /**
     * The resource bundle for this class used to get localized strings
     * which may have inserted parameters.
     */
    static {
        // Loaded once when the class is loaded; a missing bundle makes the class fail to
        // initialise.
        s_resBundle = ResourceBundle.getBundle(
                              CoreConfigMsg.class.getName(), Locale.getDefault());
    }



    /**
     * Adds to Console Config file definitions from the XML config file
     * @param configEntriesFile xml file with console extensions/etc.
     * @param ccFile consoleConfig.xml file relative to emLoc
     * @param emLoc EM Loc (OMS loc or AgentLoc)
     * @param fileId id of a config file
     * @throws <code>ConsoleConfigException</code>
     * @throws <code>java.io.IOException</code>
     */
    public static void addToConsoleConfig (String configEntriesFile,
                                           String ccFile,
                                           File emLoc,
                                           short fileId)
    throws ConsoleConfigException, IOException {

        // 1. Check if files exist
        File confFile = new File(emLoc, ccFile);
        // Both files are checked before any parsing, so a missing file fails with
        // FileNotFoundException and leaves the config file unchanged.
        if (!confFile.exists()){
            throw new FileNotFoundException(
                            Util.getMessage(s_resBundle, "NO_CONFIG_FILE",
                                            confFile.getPath()));
        }
        File addFile = new File(configEntriesFile);
        if (!addFile.exists()){
            throw new FileNotFoundException(
                            Util.getMessage("FILE_NOT_FOUND",
                                            addFile.getPath()));
        }

        // A new editor is used for each merge because the tables and mode are instance state that
        // the parse passes fill in.
        ConsoleConfigEditor ccEdit = new ConsoleConfigEditor();
        ccEdit.mergeToConsoleConfig(confFile, addFile, fileId);
        
    }



    /**
     * Parse and store entries from the additionFile. Then parse and store
     * entries from the consoleConfigFile. Remove those found in addition
     * and insert the rest into the consoleConfig before the end tag.
     * @param consoleConfigFile ConsoleConfig file to be modified.
     * @param additionFile File with new entries
     * @throws <code>ConsoleConfigException</code>
     * @throws <code>java.io.IOException</code>
     */
    public void mergeToConsoleConfig(File consoleConfigFile,
                                     File additionFile,
                                     short fileId)
    throws ConsoleConfigException, IOException {
        
        m_fileId = fileId;
        String rootTag = "consoleConfig";
        // Any id other than FILE_WEBAPP, not only FILE_CONFIG, uses the consoleConfig root tag.
        if (fileId == FILE_WEBAPP){
            rootTag = "webAppConfig";
        }
        
        // Create a sequence of 3 InputStreams:  startTag, config file, and endTag
        String startTag = '<' + rootTag + '>';
        // The addition file is a bare list of elements, so it is wrapped in the root start and end
        // tags here to give the parser a single root element.
        String endTag = "</" + rootTag + '>';
        ByteArrayInputStream startTagIS = new ByteArrayInputStream(
                                               startTag.getBytes());
        ByteArrayInputStream endTagIS = new ByteArrayInputStream(
                                             endTag.getBytes());
        // getBytes uses the platform default charset; the tags are ASCII, so they fit any file
        // encoding that is ASCII-compatible.
        FileInputStream fileIS = new FileInputStream(additionFile);
        SequenceInputStream completeIS =
            new SequenceInputStream(startTagIS, new SequenceInputStream(
                                     fileIS, endTagIS));
        // Cycle 1.  Add all new entries into HashMaps.
        m_addMode = true;

        try {
            // The pass must run in add mode first: the tables are built from the additions, and
            // the second pass can only remove keys already in them.
            parseXMLFile(completeIS);
        }
        catch (Exception e){
            // Wrap parse errors into this exception
            throw new ConsoleConfigException(
                          Util.getMessage("TGT_PARSE_ERR",
                                          additionFile.getPath(),
                                          e.getMessage()));
        } finally {
            try {
                // Closing the sequence stream also closes the wrapped file stream; a close failure
                // is only logged so it does not hide a parse error.
                completeIS.close();
            } catch (IOException e){
                // just log close exception
                if (s_log.isEnabledFor(Priority.ERROR)){
                    s_log.error(e.getMessage(), e);
                }
            }
        }

        
        // Cycle 2.  Delete all duplications from HashMaps
        m_addMode = false;
        // The second pass reads the existing file in remove mode, dropping every addition whose
        // key is already present so nothing is inserted twice.
        fileIS = new FileInputStream(consoleConfigFile);
        try {
            parseXMLFile(fileIS);
        }
        catch (Exception e){
            // Wrap parse errors into this exception
            throw new ConsoleConfigException(
                            Util.getMessage("TGT_PARSE_ERR",
                                            consoleConfigFile.getPath(),
                                            e.getMessage()));
        } finally {
            try {
                fileIS.close();
            } catch (IOException e){
                if (s_log.isEnabledFor(Priority.ERROR)){
                    s_log.error(e.getMessage(), e);
                }
            }
        }
        // Write left entries to a bufferedWriter
        File tempFile = File.createTempFile(TMP_FILE_PREF, null);
        BufferedWriter bw = new BufferedWriter(new FileWriter(tempFile));
        IOException ioe = null;
        try {
            // Each table is written in HashMap order, so the order of inserted entries within a
            // kind is not fixed and can differ between runs.
            writeTable(m_services, bw);
            writeTable(m_linkFctrs, bw);
            writeTable(m_simpleLinkFctrs, bw);
            writeTable(m_imageFctrs, bw);
            writeTable(m_targetDisplayBases, bw);
            writeTable(m_pageHndlrs, bw);
            writeTable(m_integrations, bw);
            writeTable(m_tgtHomepageUrls, bw);
            writeTable(m_tgtHomepageTabs, bw);
        } finally {
            try {
                bw.close();
            } catch (IOException e){
                // A close failure is kept and rethrown below, since a writer that fails to close
                // may not have flushed its entries to the temp file.
                ioe = e;
                if (s_log.isEnabledFor(Priority.ERROR)){
                    s_log.error(e.getMessage(), e);
                }
            }
        }

        if (ioe != null){
            throw ioe;
        }
        
        // The inserter gets the root tag so it can place the remaining entries before that root's
        // end tag.
        XmlInserter.insert(consoleConfigFile.getAbsolutePath(),
                           tempFile.getAbsolutePath(),
                           rootTag);
        // The temp file is removed only after a successful insert; any exception above leaves it
        // behind in the temp directory.
        tempFile.delete();
    }


    /**
     * Parses an xml file from the input stream
     * @param InputStream xmlIS
     * @throws org.xml.sax.SAXException
     * @throws java.io.IOException
     */
    private void parseXMLFile(InputStream xmlIS)
        throws SAXException, IOException {
        // use ReaderFactory to create an XMLReader
        ReaderFactory rdrFactory = ReaderFactory.instance();
        XMLReader rdr = null;
        try {
            // The reader is borrowed from the shared factory and handed back in finally, even when
            // parsing throws.
            rdr = rdrFactory.getReader();
            rdr.setContentHandler(this);
            InputSource is = new InputSource(xmlIS);
            rdr.parse(is);
        } finally {
            if (rdr != null) {
                rdrFactory.returnReader(rdr);
            } // end if (rdr != null)
        }
    }
  
    ////////////////////////////////////////////////////////////////
      // Methods of the DefaultHandler SAX 2.0 interface
      ////////////////////////////////////////////////////////////////
      @Override
      public void startDocument () {}

      @Override
      public void endDocument () {}
      
      
      
      /**
       * Handles a new element in the XML
       * @param String uri
       * @param String name
       * @param String qName
       * @param Attributes atts
       */
      @Override
      public void startElement (String uri,String name,
                                String qName, Attributes atts){
        
        //Create the appropriate HashMaps as needed and add the values.
        //Remove the entry if we are in the remove mode.
        if (qName.equals("linkFactory")){
            // Factory, service, display base and page handler entries are accepted only in the
            // webapp file; elsewhere they are logged and skipped.
            if (m_fileId != FILE_WEBAPP){
                // Log error
                if (s_log.isEnabledFor(Priority.ERROR)){
                    s_log.error(
                        Util.getMessage(s_resBundle, "INVALID_XML_ENTRY",
                                        "linkFactory"));
                }
            } else {
                handleLinkFactory(atts);
            }
        } else if (qName.equals("simpleLinkFactory")){
            if (m_fileId != FILE_WEBAPP){
                // Log error
                if (s_log.isEnabledFor(Priority.ERROR)){
                    s_log.error(
                        Util.getMessage(s_resBundle, "INVALID_XML_ENTRY",
                                        "simpleLinkFactory"));
                }
            } else {
                handleSimpleLinkFactory(atts);
            }
        } else if (qName.equals("service")){
            if (m_fileId != FILE_WEBAPP){
                // Log error
                if (s_log.isEnabledFor(Priority.ERROR)){
                    s_log.error(
                        Util.getMessage(s_resBundle, "INVALID_XML_ENTRY",
                                        "service"));
                }
            } else {
                handleService(atts);
            }
        } else if (qName.equals("targetDisplayBase")){
            if (m_fileId != FILE_WEBAPP){
                // Log error
                if (s_log.isEnabledFor(Priority.ERROR)){
                    s_log.error(
                        Util.getMessage(s_resBundle, "INVALID_XML_ENTRY",
                                        "targetDisplayBase"));
                }
            } else {
                handleTargetDisplayBase(atts);
            }
        } else if (qName.equals("imageFactory")){
            if (m_fileId != FILE_WEBAPP){
                // Log error
                if (s_log.isEnabledFor(Priority.ERROR)){
                    s_log.error(
                        Util.getMessage(s_resBundle, "INVALID_XML_ENTRY",
                                        "imageFactory"));
                }
            } else {
                handleImageFactory(atts);
            }
        } else if (qName.equals("pageHandler")){
            if (m_fileId != FILE_WEBAPP){
                // Log error
                if (s_log.isEnabledFor(Priority.ERROR)){
                    s_log.error(
                        Util.getMessage(s_resBundle, "INVALID_XML_ENTRY",
                                        "pageHandler"));
                }
            } else {
                handlePageHandler(atts);
            }
        } else if (qName.equals("integration")){
            // Integration and target home page entries follow the opposite rule: accepted in every
            // file except the webapp file.
            if (m_fileId == FILE_WEBAPP){
                // Log error
                if (s_log.isEnabledFor(Priority.ERROR)){
                    s_log.error(
                        Util.getMessage(s_resBundle, "INVALID_XML_ENTRY",
                                        "integration"));
                }
            } else {
                handleIntegration(atts);
            }
        } else if (qName.equals("targetHomePageURL")){
            if (m_fileId == FILE_WEBAPP){
                // Log error
                if (s_log.isEnabledFor(Priority.ERROR)){
                    s_log.error(
                        Util.getMessage(s_resBundle, "INVALID_XML_ENTRY",
                                        "targetHomePageURL"));
                }
            } else {
                handleTargetHomePageURL(atts);
            }
        } else if (qName.equals("targetHomePageTab")){
            if (m_fileId == FILE_WEBAPP){
                // Log error
                if (s_log.isEnabledFor(Priority.ERROR)){
                    s_log.error(
                        Util.getMessage(s_resBundle, "INVALID_XML_ENTRY",
                                        "targetHomePageTab"));
                }
            } else {
                handleTargetHomePageTab(atts);
            }
        }
      }
    
      // Do nothing
      @Override
      public void endElement (String uri, String name, String qName){}

      // Do nothing
      @Override
      public void characters (char ch[], int start, int length)
                              throws SAXException {}
    

    ////////////////////////////////////////////////////////////////
    // Handlers for each tag
    ////////////////////////////////////////////////////////////////
    
    // Handler for integration
    private void handleIntegration(Attributes atts){
            
        if (m_integrations == null){
            m_integrations= new HashMap();
        }
        // Get name and class attrs
        String nameAtt = atts.getValue("name");
        String classAtt = atts.getValue("class");
            
        // Key is name
        String key = nameAtt;
        // In add mode a later duplicate key replaces the earlier entry; in remove mode a key not
        // in the table is ignored.
        if (m_addMode){
            // Add value <integration> to HashMap
            StringBuffer valBuf = new StringBuffer(128);
            valBuf.append('<').append("integration").append(' ');
            valBuf.append("name").append(MIDEQ).append(nameAtt).append(ENDQT);
            valBuf.append("class").append(MIDEQ).append(classAtt).append(ENDQT);
            valBuf.append(ENDBT).append(NEWL);
            m_integrations.put(key, valBuf.toString());
        } else {
            // Remove entry if we are in remove mode
            m_integrations.remove(key);
        }
    }
    
    // Handler for targetHomePageURL
    private void handleTargetHomePageURL(Attributes atts){
            
        if (m_tgtHomepageUrls == null){
            m_tgtHomepageUrls= new HashMap();
        }
        
        
        // Get targetType, url and encodeChar attrs
        String tgtTypeAtt = atts.getValue("targetType");
        String urlAtt = atts.getValue("url");
        String encCharAtt = atts.getValue("encodeChar");
        
        // Key is url
        String key = urlAtt;
        if (m_addMode){
            StringBuffer valBuf = new StringBuffer(128);
            valBuf.append('<').append("targetHomePageURL").append(' ');
            valBuf.append("targetType").append(MIDEQ).
                   append(tgtTypeAtt).append(ENDQT);
            valBuf.append("url").append(MIDEQ).
                   append(urlAtt).append(ENDQT);
            // encodeChar is optional and written only when present; a missing targetType or url is
            // written as the text "null".
            if (encCharAtt != null){
                valBuf.append("encodeChar").append(MIDEQ).
                   append(encCharAtt).append(ENDQT);
            }
            valBuf.append(ENDBT).append(NEWL);
            m_tgtHomepageUrls.put(key, valBuf.toString());
        } else {
            m_tgtHomepageUrls.remove(key);
        }
    }
    
    // Handler for targetHomePageTab
    private void handleTargetHomePageTab(Attributes atts){
            
        if (m_tgtHomepageTabs == null){
            m_tgtHomepageTabs= new HashMap();
        }        
        
        // Get targetType, text, url and encodeChar attrs
        String tgtTypeAtt = atts.getValue("targetType");
        String textAtt = atts.getValue("text");
        String urlAtt = atts.getValue("url");
        String encCharAtt = atts.getValue("encodeChar");
        
        // Key is targetType + text
        String key = tgtTypeAtt + textAtt;
        if (m_addMode){
            StringBuffer valBuf = new StringBuffer(128);
            valBuf.append('<').append("targetHomePageTab").append(' ');
            valBuf.append("targetType").append(MIDEQ).
                   append(tgtTypeAtt).append(ENDQT);
            valBuf.append("text").append(MIDEQ).
                   append(textAtt).append(ENDQT);
            valBuf.append("url").append(MIDEQ).
                   append(urlAtt).append(ENDQT);
            if (encCharAtt != null){
                valBuf.append("encodeChar").append(MIDEQ).
                   append(encCharAtt).append(ENDQT);
            }
            valBuf.append(ENDBT).append(NEWL);
            m_tgtHomepageTabs.put(key, valBuf.toString());
        } else {
            m_tgtHomepageTabs.remove(key);
        }
    }


    // Handler for link factory
    private void handleLinkFactory(Attributes atts){
        
        if (m_linkFctrs == null){
            m_linkFctrs = new HashMap();
        }
        String classAtt = atts.getValue("class");
        String parentNameAtt = atts.getValue("parentName");
        // Key is className + parentName
        String key = classAtt + parentNameAtt;
        if (m_addMode){
            // Add value <linkFactory> to HashMap
            String value =
                "<linkFactory class = \"" + classAtt + ENDQT +
                "parentName" + MIDEQ + parentNameAtt + '\"' + ENDBT + NEWL;
            m_linkFctrs.put(key, value);
        } else {
            // Remove entry if we are in remove mode
            m_linkFctrs.remove(key);
        }
    }
    
    
    // Handler for simple link factory
    private void handleSimpleLinkFactory(Attributes atts){
        if (m_simpleLinkFctrs == null){
            m_simpleLinkFctrs = new HashMap();
        }
        String nameAtt = atts.getValue("name");
        String labelAtt = atts.getValue("label");

        // Key is name + label
        String key = nameAtt + labelAtt;
        if (m_addMode){
            // The optional attributes are read only in add mode, since removal needs nothing but
            // the key.
            String destAtt = atts.getValue("destination");
            String parentNameAtt = atts.getValue("parentName");
            
            // Add value <simpleLinkFactory> to HashMap
            String value =
                "<simpleLinkFactory name = \"" + nameAtt + ENDQT +
                "label" + MIDEQ + labelAtt + ENDQT;
            if (destAtt != null){
                value += "destination = \"" + destAtt + ENDQT;
            }
            if (parentNameAtt != null){
                // Written last, so it carries no trailing space before the end marker.
                value += "parentName = \"" + parentNameAtt + '\"';
            }
            value += ENDBT + NEWL;
            m_simpleLinkFctrs.put(key, value);
        } else {
            // Remove entry if we are in remove mode
            m_simpleLinkFctrs.remove(key);
        }
        
    }


    // Handler for image factory
    private void handleImageFactory(Attributes atts){
        
        if (m_imageFctrs == null){
            m_imageFctrs = new HashMap();
        }
        String classAtt = atts.getValue("class");
        String nameAtt = atts.getValue("name");
        // Key is className + name
        String key = classAtt + nameAtt;
        if (m_addMode){
            // static and method are optional; each is written only if the source element has it.
            String staticAtt = atts.getValue("static");
            String methodAtt = atts.getValue("method");
            // Add value <imageFactory> to HashMap
            String value =
                "<imageFactory class = \"" + classAtt + ENDQT +
                "name" + MIDEQ + nameAtt + ENDQT;
            if (staticAtt != null){
                value += "static = \"" + staticAtt + ENDQT;
            }
            if (methodAtt != null){
                value += "method = \"" + methodAtt + '\"';
            }
            value += ENDBT + NEWL;
            m_imageFctrs.put(key, value);
        } else {
            // Remove entry if we are in remove mode
            m_imageFctrs.remove(key);
        }
    }
    
    // Handler for service
    private void handleService(Attributes atts){
            
        if (m_services == null){
            m_services= new HashMap();
        }
        
        // Get name and class attrs
        String classAtt = atts.getValue("class");
        String nameAtt = atts.getValue("name");
        
        // Key is className + name
        String key = classAtt + nameAtt;
        if (m_addMode){
            // Add value <service> to HashMap
            String value =
                "<service class = \"" + classAtt + ENDQT +
                "name" + MIDEQ + nameAtt + '\"' + ENDBT + NEWL;
            m_services.put(key, value);
        } else {
            // Remove entry if we are in remove mode
            m_services.remove(key);
        }
    }


    // Handler for targetDisplayBase
    private void handleTargetDisplayBase(Attributes atts){
        
        if (m_targetDisplayBases == null){
            m_targetDisplayBases= new HashMap();
        }

        String typeAtt = atts.getValue("type");
        // Key is type
        String key = typeAtt;
        if (m_addMode){
            // Add value <targetDisplayBase> to HashMap
            String defaultEventAtt = atts.getValue("defaultEvent");
            String pageNameAtt = atts.getValue("pageName");
            String value = "<targetDisplayBase type = \"" + typeAtt + ENDQT;
            if (pageNameAtt != null){
                value += "pageName = \"" + pageNameAtt + ENDQT;
            }
            if (defaultEventAtt != null){
                value += "defaultEvent = \"" + defaultEventAtt + '\"';
            }
            value += ENDBT + NEWL;
            m_targetDisplayBases.put(key, value);
        } else {
            // Remove entry if we are in remove mode
            m_targetDisplayBases.remove(key);
        }
    }

    // Handler for page handler
    private void handlePageHandler(Attributes atts){
        
        if (m_pageHndlrs == null){
            m_pageHndlrs = new HashMap();
        }
        String classAtt = atts.getValue("class");
        String pathAtt = atts.getValue("path");
        // Key is className + PathInfo
        String key = classAtt + pathAtt;
        
        if (m_addMode){
            // Add value <pageHandler> to HashMap
            String value =
                "<pageHandler class = \"" + classAtt + ENDQT +
                "path" + MIDEQ + pathAtt + '\"' + ENDBT + NEWL;
            m_pageHndlrs.put(key, value);
        } else {
            // Remove entry if we are in remove mode
            m_pageHndlrs.remove(key);
        }
    }

    private static void writeTable(Map table, Writer wr)
        throws IOException {
        // A table stays null when no element of its kind was seen, and then nothing is written for
        // it.
        if (table == null){
            return;
        }
        Iterator iter = table.values().iterator();
        String entry = null;
        while (iter.hasNext()){
            entry = (String)iter.next();
            // Stored values are never null, since every put stores a built string; the check is
            // only a guard.
            if (entry != null){
                wr.write(entry);
            }
        }
    }

}
