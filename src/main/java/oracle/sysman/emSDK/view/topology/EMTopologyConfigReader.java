package oracle.sysman.emSDK.view.topology;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.model.topology.EMTopologyConfigData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.ParserAdapter;

/**
 * Reads the topology config files and the perf page metric config files.
 *
 */
public class EMTopologyConfigReader {

    private static final Logger  s_log                           = Logger.getLogger(EMTopologyConfigReader.class);

    static final String XML_EXTENSION = ".xml";
    static final String PERF_FILE_SUFFIX = "_perfpage.properties";
    private static final String TOPOLOGY_METRIC_PROP_PREFIX = "topologyMetric";
    private static String TOPOLOGY_METRIC_PROP_PREFIX_EXTEND  = TOPOLOGY_METRIC_PROP_PREFIX + ".";

    /** A hashtable that contains EMTopologyConfigData objects of each topology type */
    private Hashtable<String, EMTopologyConfigData> m_hashTopologyConfigData = null;

    /** key is targetType, value is a list of metrics expected to be retrieved for performance page*/
    private Hashtable<String, ArrayList> m_hashTargetMetricConfigData    = null;

    /**
     * Return topology configuration data.
     */
    public Hashtable<String, EMTopologyConfigData> getTopologyConfigData()
    {
        return m_hashTopologyConfigData;
    }

    /**
     * Return metric configuration data.
     */
    public Hashtable<String, ArrayList> getTargetMetricConfigData()
    {
        return m_hashTargetMetricConfigData;
    }


    /*
     * Read all topology registration file from config directory
     *
     */

    private void readTopologyRegistration(ServletContext servletContext, String strRegDirTopology)
    {
        // Retrieve a Set containing all resource paths in the topology config directory
        Set setFiles = servletContext.getResourcePaths(strRegDirTopology);
        // getResourcePaths returns null when the directory has no entries, so a missing topology
        // directory is logged as severe.
        if (setFiles == null)
        {
                s_log.severe("Error: "+ strRegDirTopology + " does not exits");
                return;
        }
        try {
            Iterator iter = setFiles.iterator();
            while (iter.hasNext())
            {
                String strFileName = (String)iter.next();
                // Only .xml entries are parsed; subdirectory paths and other files are skipped.
                if (strFileName.endsWith(XML_EXTENSION))
                {
                    // Each file is parsed in its own try, so one bad file is logged and the others
                    // still load.
                    try {
                        EMTopologyConfigDocumentHandler handler = new EMTopologyConfigDocumentHandler();
                        this.parse(servletContext, handler, strFileName);

                        EMTopologyConfigData emTopologyConfigData = handler.getTopologyConfigData();
                        // Throws when the file has no topology element, because the handler's data
                        // stays null; the catch below logs it.
                        String strTopologyID = emTopologyConfigData.getTopologyID();

                        // The map is created lazily, so it stays null when no file parses
                        // successfully.
                        if (m_hashTopologyConfigData == null) {
                            m_hashTopologyConfigData = new Hashtable<String, EMTopologyConfigData>();
                        }
                        // Two files with the same id keep only the one read last, and the order
                        // follows the resource set, which has no fixed order.
                        m_hashTopologyConfigData.put(strTopologyID, emTopologyConfigData);
                    } catch (java.lang.Throwable t) {
                        s_log.severe("Error reading topology config file "+strFileName+".", t);
                    }
                }
            }
       } catch (java.lang.SecurityException e) {
            s_log.severe("Error: "+strRegDirTopology + " cannot be read because of security restriction.", e);
        }
    }

    /*
     * Read all topology perf page registration file from config directory
     * Each file corresponds to one metric list for one target type
     *
     */
    private void readMetricRegistration(ServletContext servletContext, String strRegDirPerf)
    {
      // Created before the directory check, so callers get an empty map rather than null when the
      // perf directory is missing.
      m_hashTargetMetricConfigData = new Hashtable<String, ArrayList>();
      final int MAX_TOPO_METRIC_COUNT = 30;
      final String STR_PROP_DELIM = ",+";

      Set setFiles = servletContext.getResourcePaths(strRegDirPerf);
      if (setFiles == null)
      {
          // A missing perf directory is expected and logged only at finest level, unlike the
          // topology directory.
          s_log.finest("Info: "+ strRegDirPerf + " does not exits");
          return;
      }
      try {
          Iterator iter = setFiles.iterator();
          while (iter.hasNext())
          {
              String strFileName = (String)iter.next();
              if (strFileName.endsWith(PERF_FILE_SUFFIX))
              {
                  try
                  {
                      String strTargetType = null;

                      // The target type is the file name without the suffix
                      int nIndex = strFileName.indexOf(PERF_FILE_SUFFIX);
                      // A file named only by the suffix, with nothing before it, is skipped.
                      if (nIndex == -1 || nIndex <=0)
                      {
                         continue;
                      }

                      // Resource paths start with '/', so the target type is the text between the
                      // last '/' and the suffix, e.g.
                      // "/WEB-INF/config/perfpage/host_perfpage.properties" gives "host".
                      int nIndexTargetType = strFileName.lastIndexOf("/");
                      if (nIndexTargetType != -1)
                      {
                          strTargetType = strFileName.substring(nIndexTargetType+1, nIndex);
                      }

                      if (strTargetType == null)
                      {
                         continue;
                      }

                      // "topologyMetric" goes to slot 0, "topologyMetric.N" goes to slot N (single digit),
                      // and the "charts" items, split by ',' or '+', fill the slots starting at 11.
                      int nChartsIndex = 11;
                      // Thirty slots are prefilled with "" so set() can place values by index; an
                      // index of 30 or more throws and drops the whole file.
                      ArrayList arrayListMetrics = new ArrayList(MAX_TOPO_METRIC_COUNT);
                      for (int n=0; n<MAX_TOPO_METRIC_COUNT; n++)
                      {
                          arrayListMetrics.add("");
                      }
                      // Slot 0 is null rather than "", so the cleanup below keeps it even when no
                      // plain "topologyMetric" property exists.
                      arrayListMetrics.set(0, null);

                      Properties props = new Properties();
                      try (InputStream inputStream = servletContext.getResourceAsStream(strFileName))
                      {
                          props.load(inputStream);
                      }

                      Enumeration enumProps = props.propertyNames();
                      while(enumProps.hasMoreElements())
                      {
                          String strPropertyName = (String)enumProps.nextElement();

                          if (strPropertyName.startsWith(TOPOLOGY_METRIC_PROP_PREFIX_EXTEND))
                          {
                              if (strPropertyName.length() > TOPOLOGY_METRIC_PROP_PREFIX_EXTEND.length())
                              {
                                  // Only one character after the prefix is used:
                                  // "topologyMetric.12" lands in slot 1, and a non-digit makes
                                  // parseInt throw and drops the file.
                                  String strIndex = strPropertyName.substring(TOPOLOGY_METRIC_PROP_PREFIX_EXTEND.length(), TOPOLOGY_METRIC_PROP_PREFIX_EXTEND.length()+1);
                                  String strTopologyMetricInfo = props.getProperty(strPropertyName);
                                  // Numbered slots 1 to 9 sit below the charts start of 11; slot
                                  // 10 is never filled by these rules.
                                  arrayListMetrics.set(Integer.parseInt(strIndex), strTopologyMetricInfo);
                              }
                          }
                          else if (strPropertyName.compareTo(TOPOLOGY_METRIC_PROP_PREFIX) == 0)
                          {
                              String strTopologyMetricInfo = props.getProperty(strPropertyName);
                              arrayListMetrics.set(0, strTopologyMetricInfo);
                          }
                          else if (strPropertyName.compareTo("charts") == 0)
                          {
                              String strMetricInfo = props.getProperty(strPropertyName);
                              // The delimiter string is a set of characters for StringTokenizer,
                              // so both ',' and '+' split and empty tokens are skipped.
                              StringTokenizer stringTokenizer = new StringTokenizer(strMetricInfo, STR_PROP_DELIM);
                              while(stringTokenizer.hasMoreTokens())
                              {
                                  String strTocken = stringTokenizer.nextToken();
                                  // Charts start at slot 11, so at most 19 charts fit; a twentieth
                                  // throws IndexOutOfBoundsException and the file is dropped.
                                  arrayListMetrics.set(nChartsIndex, strTocken);
                                  nChartsIndex++;
                              }
                          }
                      }

                      // Remove empty line from arraylist
                      for (int i=0; i<arrayListMetrics.size(); i++)
                      {
                          String strVal = (String)arrayListMetrics.get(i);
                          // Removing unfilled "" slots compacts the list, so final positions no
                          // longer match slot numbers; only slot 0 keeps its place via null.
                          if (strVal != null && strVal.compareTo("") == 0)
                          {
                              arrayListMetrics.remove(i);
                              // Steps back so the element shifted into position i is checked too.
                              i--;
                          }
                      }

                      // Cut off the extra space allocated for ArrayList
                      arrayListMetrics.trimToSize();
                      // A later file for the same target type replaces the earlier list.
                      m_hashTargetMetricConfigData.put(strTargetType, arrayListMetrics);

                    } catch (java.lang.Throwable t) {
                        s_log.severe("Error reading topology config file "+strFileName+".", t);
                    }
              }
          }
     } catch (java.lang.SecurityException e) {
         s_log.severe("Error: "+strRegDirPerf + " cannot be read because of security restriction.", e);
      }
    }


    /**
     * Initializes Topology config reader.
     *
     * @param servletContext The <code>ServletContext</code>.
     * @param strRegDirTopology Directory containing configuration files for topology.
     * @param strRegDirPerf Directory containing perf page configuration files.
     *
     * @exception java.lang.Exception Any unexpected exception
     */
    public void init(ServletContext servletContext,
                     String strRegDirTopology, String strRegDirPerf) throws Exception
    {
        // Each reader fills its own map and catches per-file errors, so this method rarely throws.
        readTopologyRegistration(servletContext, strRegDirTopology);
        readMetricRegistration(servletContext, strRegDirPerf);
    }

    /**
     * Parses a topology configuration file.
     *
     * @param servletContext The <code>ServletContext</code>.
     * @param handler Handler receiving the parse events
     * @param strFileName Configuration file to parse
     *
     * @exception IOException Error reading strFileName
     * @exception SAXException Error parsing strFileName
     */
    public void parse( ServletContext servletContext,
                        EMTopologyConfigDocumentHandler handler,
                        String strFileName)
        throws SAXException, IOException
    {
        try
        {
            SAXParser saxParser = new SAXParser();
            XMLReader reader = new ParserAdapter(saxParser);
            reader.setContentHandler(handler);
            reader.setErrorHandler(handler);

            // getResourceAsStream returns null for a missing resource; the stream is closed
            // after parsing.
            try (InputStream inputStream = servletContext.getResourceAsStream(strFileName))
            {
                InputSource inputSource = new InputSource(inputStream);

                // Do actual parsing and processing.
                reader.parse(inputSource);
            }
        }
        catch (SAXParseException e)
        {
            s_log.severe("Unrecoverable error parsing topology viewer config file.", e);
            // The line and column are folded into the message text, so callers lose the original
            // SAXParseException type.
            throw new SAXException("Line = " + e.getLineNumber() +
            ", col = " + e.getColumnNumber() +
            ", Message = " + e.getMessage());
        }
    }

    /**
     * A utility method to create a URL from filename.
     *
     * @param fileName File name, must not be null
     *
     * @return File URL
     */
    static URL createURL(String fileName)
    {

        URL url = null;


        try//to create a URL directly with the string first
        {
            // A string with a known scheme is used as is; anything else falls back to a file path.
            url = new URL(fileName);
        } catch(MalformedURLException ex) {
            // Not a URL, build a file URL from the absolute path
            File f = new File(fileName);
            try {
                String path = f.getAbsolutePath();
                String fs = System.getProperty("file.separator");
                if (fs.length() == 1)
                {
                    char sep = fs.charAt(0);
                    if (sep != '/')
                        path = path.replace(sep, '/');
                    if (path.charAt(0) != '/')
                        path = '/' + path;
                }
                path="file://" + path;
                url = new URL(path);

                } catch(MalformedURLException e) {
                    // Returns null when even the file form cannot be turned into a URL.
                    s_log.severe("Cannot create url for: " + fileName, e);
                }
            }

        return url;
    }

    /**
     * SAX2 Document Handler for processing topology config file.
     * Parse data from file, and build internal data structures.
     *
     */
    public class EMTopologyConfigDocumentHandler extends DefaultHandler implements ErrorHandler
    {
        private EMTopologyConfigData m_emTopologyConfigData = null;

        static final String         RESOURCE_PREFIX       = "#{";
        static final String         RESOURCE_SUFFIX       = "}";


        public EMTopologyConfigData getTopologyConfigData()
        {
            return m_emTopologyConfigData;
        }

        /**
         * Receive notification of the start of an element.
         * <p/>
         *
         * @param uri The Namespace URI, or the empty string if the element has no Namespace
         *  URI or if Namespace processing is not being performed.
         * @param localName The local name (without prefix), or the empty string if Namespace
         *  processing is not being performed.
         * @param qName The qualified name (with prefix), or the empty string if qualified names
         *  are not available.
         * @param attrs The attributes attached to the element. If there are no attributes, it shall
         *  be an empty Attributes object.
         *
         * @exception SAXException Received exception from a DefaultHandler call
         */
        public void startElement(String uri, String localName, String qName,
            Attributes attrs) throws SAXException
        {
            // Names are matched without regard to case; a topology element must come first, since
            // the other branches write into the data it creates.
            if (qName.equalsIgnoreCase("topology"))// top-level topology element
            {
                m_emTopologyConfigData = new EMTopologyConfigData();

                m_emTopologyConfigData.setTopologyID(attrs.getValue("id"));
                m_emTopologyConfigData.setDisplayName(attrs.getValue("displayName"));
                m_emTopologyConfigData.setTargetsMemberOf(attrs.getValue("targetsMembersOf"));
                m_emTopologyConfigData.setViewID(attrs.getValue("viewID"));
                m_emTopologyConfigData.setModelBeanName(attrs.getValue("modelBeanName"));
                m_emTopologyConfigData.setModelClassName(attrs.getValue("modelClassName"));
                m_emTopologyConfigData.setViewClassName(attrs.getValue("viewClassName"));
                m_emTopologyConfigData.setTargetResolverClass(attrs.getValue("targetResolver"));
                m_emTopologyConfigData.setHelpID(attrs.getValue("help"));
                m_emTopologyConfigData.setViewBeanName(attrs.getValue("viewBeanName"));

                // autoRefreshThresholdSeconds attribute (may not exist)
                String strAutoRefreshThresholdSeconds = attrs.getValue("autoRefreshThresholdSeconds");

                // A missing or empty attribute leaves the default in EMTopologyConfigData; a
                // non-numeric value is only logged.
                if (strAutoRefreshThresholdSeconds != null && strAutoRefreshThresholdSeconds.length() > 0) {
                    try {

                        int nnAutoRefreshThresholdSeconds = Integer.parseInt(strAutoRefreshThresholdSeconds);
                        m_emTopologyConfigData.setAutoRefreshThresholdSeconds(nnAutoRefreshThresholdSeconds);

                    } catch (Exception e) {
                        s_log.severe("Error parsing autoRefreshThresholdSeconds config attribute: ", e);
                    }
                }

            } else if (qName.equalsIgnoreCase("menu")) // menu element
            {
                String strMenuID = attrs.getValue("id");
                String strMenuType = attrs.getValue("type");

                // A menu, tier or productGroup before any topology element throws
                // NullPointerException and fails the file.
                m_emTopologyConfigData.addMenu(strMenuType, strMenuID);

            } else if (qName.equalsIgnoreCase("tier")) // tier element for summary
            {
                String strTierID = attrs.getValue("id");
                String strTargetType = attrs.getValue("targetType");

                m_emTopologyConfigData.addTargetToTier(strTierID, strTargetType);

            } else if (qName.equalsIgnoreCase("productGroup")) // productGroup element for summary
            {
                String strGroupID      = attrs.getValue("id");
                String strDisplayName  = attrs.getValue("displayName");

                String strTargetTypes  = attrs.getValue("targetTypes");

                m_emTopologyConfigData.addProductGroup(strGroupID, strDisplayName, strTargetTypes);
            }
        }

        /**
         * Receive notification of the end of an element.
         * <p/>
         */
        public void endElement(String uri, String localName, String qName) throws SAXException {}

        /**
         * Receive notification of a warning.
         * <p/>
         *
         * @param e SAXParseException
         */
        public void warning(SAXParseException e) throws SAXException
        {
            s_log.finest("Warning: " + e.getMessage());
        }

        /**
         * Receive notification of an error.
         * <p/>
         *
         * @exception SAXException Just rethrows SAXParseException as a SAXException
         */
        public void error(SAXParseException e) throws SAXException
        {
            s_log.severe("Error: " + e.getMessage());
            // Recoverable parse errors are made fatal, so an invalid file is never registered.
            throw new SAXException(e.getMessage());
        }

        /**
         * Receive notification of a fatal error.
         * <p/>
         *
         * @param e SAXParseException
         */
        public void fatalError(SAXParseException e) throws SAXException
        {
            s_log.severe("Fatal error: " + e.getMessage());
            throw new SAXException(e.getMessage());
        }
    }
}
