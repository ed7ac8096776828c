/*
 * Holds the parameters of one agent upload and classifies it by its type string, with every
 * comparison case-insensitive. init stores the values and creates one SAX callback object over the
 * supplied reader: the event callback for the three event types, or the document data parser for
 * every other type. Accessors expose these objects to the loader. Helper methods find the agent's
 * host name, build a receive file name from a type prefix, a timestamp and the tracking key, and
 * copy a stream into the receive directory.
 */
package oracle.sysman.core.pbs.gcloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;

import org.xml.sax.XMLReader;

public class XMLParser
{
    private static final Logger m_log = 
    Logger.getLogger(XMLParser.class);

    // member variables
    String        m_typeStr;
    String        m_emdURLStr;
    String    m_trackingKeyStr;
    String         m_streamIdStr;
    InputStream          m_in;
    ServletContext  m_svltContext;

    /**
     * Non-null only for non-event uploads, while m_eventSaxparser is non-null only for event
     * uploads, so callers must use the getter that matches isEvent.
     */
    private XMLDocumentDataParser   m_saxparser;
    private EventLoadCallbackImpl   m_eventSaxparser;

    private String                  m_agentVersion;
    private boolean                 m_isPS2PlusAgent = false;
   
    // static variable
    public static final String      METADATA_STRING            = "metadata";

    public static final String      ALERT_STRING               = "severity";

    /**
     * Counted as data collection by isDataCollection and given its own file-name prefix in
     * getFileName.
     */
    public static final String      METRIC_DATA_PRIORITY       = "Metric Data Priority";

    public static final String      DATA_COLLECTION_STRING     = "data";

    public static final String   TARGET_STATE_CHANGE_STRING = "target_state_change";

    public static final String    UPLOAD_ON_DEMAND_STRING    = "uploadondemand";

    public static final String      UPLOAD_ON_FETCH_STRING     = "uploadonfetch";

    public static final String RESPONSE_SEVERITY_STRING = "response_severity";
    
    public static final String  EVENT_STRING               = "event";
    
    public static final String  TARGET_EVENTS_STRING       = "target_events";
    
    public static final String  PUBLISHED_EVENTS_STRING   = "published_events";
    
    private static final String MT_DYNAMIC_PROPERTIES      = "DynamicProperties";
    
    private static final String MT_ADD_TARGET               = "AddTarget"; 
    
    /**
     * Buffer size in bytes for each read while dumpToRecv copies an upload to disk.
     */
    private static final int   PACKAGE_SIZE                = 4096;

    /**
     * Stores the upload parameters and creates the data parser matching
     * the upload type.
     * 
     * @param typeStr
     * @param emdURLStr
     * @param trackingKeyStr
     * @param streamIdStr
     * @param in
     * @param svltContext
     * @param xr
     * @param isPS2PlusAgent
     * @param agentVersion
     */
    public void init(String typeStr, String emdURLStr, String trackingKeyStr,
            String streamIdStr, InputStream in, ServletContext svltContext,
            XMLReader xr,boolean isPS2PlusAgent, String agentVersion) throws Exception
    {
        // store all strings
        m_typeStr = typeStr;
        m_emdURLStr = emdURLStr;
        m_trackingKeyStr = trackingKeyStr;
        m_streamIdStr = streamIdStr;
        m_in = in;
        m_isPS2PlusAgent = isPS2PlusAgent;
        m_svltContext = svltContext;
        m_agentVersion = agentVersion;
        // create (and assign) appropriate sax parser
        if(isEvent()) {
          m_eventSaxparser = new EventLoadCallbackImpl(m_emdURLStr,xr); 
        }
        else {
          m_saxparser = new XMLDocumentDataParser(m_emdURLStr,xr);
        }
    }

    ////////////////////////////////////////////////
    // public accessor methods
    ////////////////////////////////////////////////
    public ServletContext getServletContext()
    {
        return m_svltContext;
    }

    public InputStream getInputStream()
    {
        return m_in;
    }

    public XMLDocumentDataParser getDataParser()
    {
        return m_saxparser;
    }

    public EventLoadCallbackImpl getEventDataParser()
    {
      return m_eventSaxparser;  
    }

    public String getTrackingKey()
    {
        return m_trackingKeyStr;
    }

    public String getUploadType()
    {
        return m_typeStr;
    }

    public String getStreamId()
    {
        return m_streamIdStr;
    }

    public String getEmdUrl()
    {
        return m_emdURLStr;
    }
    
    public String getAgentVersion()
    {
       return m_agentVersion;
    }
    
    ////////////////////////////////////////////////
    // Upload-type utilities
    ////////////////////////////////////////////////
    public boolean isAlert()
    {
        // equalsIgnoreCase returns false for a null type, so a null type fails all of these checks
        // and processAll reports it as unknown.
        if (ALERT_STRING.equalsIgnoreCase(m_typeStr))
        {
            return true;
        }
        return false;
    }
   
    public boolean isEvent()
    {
      if (TARGET_EVENTS_STRING.equalsIgnoreCase(m_typeStr) ||
          EVENT_STRING.equalsIgnoreCase(m_typeStr) ||
          PUBLISHED_EVENTS_STRING.equalsIgnoreCase(m_typeStr))
      {
          return true;
      }
      return false;
    }
  
    /**
     * Makes the same three-way test as isEvent, for callers that have only the type string and no
     * parser instance.
     */
    public static boolean isEventUpload(String typeStr)
    {
      if (TARGET_EVENTS_STRING.equalsIgnoreCase(typeStr) ||
          EVENT_STRING.equalsIgnoreCase(typeStr) ||
          PUBLISHED_EVENTS_STRING.equalsIgnoreCase(typeStr))
      {
          return true;
      }
      return false;
    }
    public boolean isResponseSeverity()
    {
        if (RESPONSE_SEVERITY_STRING.equalsIgnoreCase(m_typeStr))
        {
            return true;
        }
        return false;
    }

    public boolean isTargetStateChange()
    {
        if (TARGET_STATE_CHANGE_STRING.equalsIgnoreCase(m_typeStr))
        {
            return true;
        }
        return false;
    }

    public boolean isMetadata()
    {
        if (METADATA_STRING.equalsIgnoreCase(m_typeStr))
        {
            return true;
        }
        return false;
    }

    public boolean isUploadOnDemand()
    {
        if (UPLOAD_ON_DEMAND_STRING.equalsIgnoreCase(m_typeStr))
        {
            return true;
        }
        return false;
    }

    public boolean isDataCollection()
    {
        // Accepts four types, including upload on demand, so it overlaps isUploadOnDemand; callers
        // that must tell the two apart have to test isUploadOnDemand first.
        if (DATA_COLLECTION_STRING.equalsIgnoreCase(m_typeStr)
                || UPLOAD_ON_FETCH_STRING.equalsIgnoreCase(m_typeStr)
                || UPLOAD_ON_DEMAND_STRING.equalsIgnoreCase(m_typeStr) 
                || METRIC_DATA_PRIORITY.equalsIgnoreCase(m_typeStr))
        {
            return true;
        }
        return false;
    }

    public boolean isUploadOnFetch()
    {
        if (UPLOAD_ON_FETCH_STRING.equalsIgnoreCase(m_typeStr))
        {
            return true;
        }
        return false;
    }

    ////////////////////////////////////////////////
    // Parsing Utilities
    ////////////////////////////////////////////////
    /**
     * Returns hostname from agent URL.
     * 
     * @param agentUrl -
     *            agent URL (e.g. "http://host.example:1832/")
     * @return hostname (e.g. "host.example"), "::1" for an IPv6 loopback
     *         URL, or null if the URL cannot be parsed
     */
    public String getHostname(String agentUrl)
    {
        // IPv6 loopback address
        if ((agentUrl.indexOf("://::1:") > -1)
                || (agentUrl.indexOf("://::1/") > -1))
            return "::1";

        String hostName = null;
        int beginIdx = agentUrl.indexOf("://");

        // Without a scheme separator no host can be found, so null is returned; a null agentUrl
        // instead throws NullPointerException at the first indexOf.
        if (beginIdx == -1)
        {
            // So this bad url for parsing
            return hostName;

        }
        String s = agentUrl.substring(beginIdx + 3); // Get the remaining part of
                                                     // the string

        // Try to detect where it is slash or colon
        // Remember that in IPv6 address, you will have both characters present
        // So you have to make sure that the ordering handles both issues
        int idx1 = s.indexOf("/");
        int idx2 = s.indexOf(":");
        // A remainder with neither a colon nor a slash, such as a bare host, yields null rather
        // than the whole string.
        if ((idx1 == -1) && (idx2 == -1))
        {
            return hostName;
        }
        if ((idx2 != -1) && ((idx1 == -1) || (idx2 < idx1)))
        {
            // use colon(so it cannot be IPv6 host-name)
            hostName = s.substring(0, idx2);
        }
        else
        {
            hostName = s.substring(0, idx1);
        }

        return hostName;
    }

    public String getFileName()
    {
        Date now = Calendar.getInstance().getTime();
        String prefix = "X_";
        // Types not listed here, the three event types among them, keep the X_ prefix.
        if (METADATA_STRING.equalsIgnoreCase(m_typeStr))
        {
            prefix = "A_";
        }
        else if (RESPONSE_SEVERITY_STRING.equalsIgnoreCase(m_typeStr))
        {
            prefix = "B0_";
        }
        else if (ALERT_STRING.equalsIgnoreCase(m_typeStr))
        {
            prefix = "B_";
        }
        else if (UPLOAD_ON_FETCH_STRING.equalsIgnoreCase(m_typeStr))
        {
            prefix = "C_";
        }
        else if (METRIC_DATA_PRIORITY.equalsIgnoreCase(m_typeStr))
        {
            prefix = "D0_";
        } 
        else if (DATA_COLLECTION_STRING.equalsIgnoreCase(m_typeStr))
        {
            prefix = "D_";
        }
        else if (TARGET_STATE_CHANGE_STRING.equalsIgnoreCase(m_typeStr))
        {
            prefix = "T_";
        }
        else if (UPLOAD_ON_DEMAND_STRING.equalsIgnoreCase(m_typeStr))
        {
            prefix = "U_";
        }
        Timestamp p = new Timestamp(now.getTime());
        // Timestamp.toString has the form yyyy-mm-dd hh:mm:ss.f. Splitting on the space and
        // appending _ after each part gives yyyy-mm-dd_hh:mm:ss.f_, so a data upload is named
        // D_yyyy-mm-dd_hh:mm:ss.f_ followed by the tracking key.
        StringTokenizer st = new StringTokenizer(p.toString(), " ", false);
        String t = "";
        while (st.hasMoreElements())
        {
            t = t + st.nextElement() + "_";
        }

        return (prefix + t + m_trackingKeyStr);

    }

    /**
     * Dump the stream into a file in the recv directory.
     * 
     * @param in -
     *            the input stream
     * @return the file written to
     */
    public File dumpToRecv(InputStream in)
    {
        File xmlFile = null;
        ConfigManager mgr = ConfigManager.getInstance();
        String recvDir = mgr.getProperty("ReceiveDir");

        OutputStream out = null;
        byte[] buff = new byte[PACKAGE_SIZE];
        try
        {
            // When ReceiveDir is missing or empty, the path falls back to
            // INSTANCE_HOME/sysman/recv, which is created if absent; mkdir makes only that last
            // directory.
            if (recvDir == null || recvDir.equals(""))
            {
                String ih = System.getProperty("INSTANCE_HOME");
                recvDir = ih + File.separator + "sysman" + File.separator
                        + "recv";
                File rd = new File(recvDir);
                if (!rd.exists())
                    rd.mkdir();
            }

            String fileName = getFileName();
            File target = new File(recvDir, fileName);
            // The tracking key becomes part of the file name, so the resolved target is checked to
            // lie under the receive directory; if it does not, an IOException is thrown before
            // anything is written.
            if (!isInsideDir(new File(recvDir), target))
            {
                throw new IOException("File name outside receive directory: "
                        + fileName);
            }
            xmlFile = target;
            out = new FileOutputStream(xmlFile);
    
            int totSize = 0;
            int size = 0;
            // Copies in PACKAGE_SIZE chunks until read returns -1 at end of stream; the input
            // stream is left open for the caller.
            while ((size = in.read(buff)) > 0)
            {
                out.write(buff, 0, size);        
            }
            out.close();
        }
        catch (Exception e)
        {
            // A failure is only logged. The method then returns null if it failed before the file
            // was chosen, or the possibly partial file if it failed while copying.
            m_log.severe("Error writing file : ",e);
        }
        finally
        {
            // This close covers the failure path; closing a FileOutputStream that is already
            // closed has no further effect.
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException ioe)
                {
                    m_log.severe("Error closing file : ",ioe);
                }
            }
        }
        if(m_log.isFineEnabled())
            m_log.fine("File dumped to "+xmlFile);
        return xmlFile;
    }
   
    private static boolean isInsideDir(File dir, File file) throws IOException
    {
        // Canonical paths resolve .. segments and links before the comparison. The trailing
        // separator keeps a sibling with the same prefix out: base /x/recv/ rejects /x/recv2/f,
        // which a bare /x/recv would accept.
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator))
        {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    public boolean isPS2PlusAgent()
    {
       return m_isPS2PlusAgent;
    }
   
    public void dumpToError()
    {
    }
}
