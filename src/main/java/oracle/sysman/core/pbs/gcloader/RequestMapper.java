/*
 * Handles one agent upload in two steps. init names a logger after the agent URL, sets up the
 * resource's connection, builds an XMLParser over the request stream, and wraps that parser, the
 * metric context and the connection in a DataLoader. processAll asks the loader to start the
 * upload, runs one load routine chosen by the upload type, records timing and row counts, and then
 * rethrows any error the loader kept aside. The parser and loader are the only state the two calls
 * share, so init must finish before processAll runs; getEMPostLoadID then returns the post-load id
 * for upload-on-demand requests.
 */
package oracle.sysman.core.pbs.gcloader;

import java.io.InputStream;
import java.sql.Connection;

import javax.servlet.ServletContext;

import oracle.sysman.core.pbs.gcloader.msg.PbsErrMsgID;
import oracle.sysman.core.pbs.metric.load.MetricLoadContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;

import org.xml.sax.SAXException;

public class RequestMapper
{
    private static final Logger m_log = Logger.getLogger(RequestMapper.class);
   
    /**
     * Created in init; its type tests choose the branch in processAll, and its getters supply the
     * fields of every log line.
     */
    private XMLParser  m_parser;
    private DataLoader m_dataLoader;
    /**
     * Set only by processUploadOnDemand and cleared by init, so it stays null for other upload
     * types and for skipped duplicates.
     */
    private String     m_emPostLoadID = null;
    private MetricLoadContext m_metricContext = null;
    private Connection        m_conn        = null;
    private Logger     m_agentLogger      = null; 
    long               m_connTime         = 0;
    /**
     * Read on each init from the em.events.disable property, default false; when true, event
     * uploads match no branch in processAll and end in the unknown-type exception.
     */
    private boolean    m_disable_events   = false;
   
    /**
     * A SAXException raised while the connection or parser is set up is logged and rethrown as a
     * ReceiveException carrying the SAX message and the agent URL; any other exception passes
     * through unchanged.
     */
    public void init(String typeStr,
                     String emdURLStr,
                     String trackingKeyStr,
                     String streamIdStr,
                     InputStream in,
                     ServletContext svltContext,
                     Resource res,
                     boolean isPS2PlusAgent,
                     String agentVersion)
                    throws Exception
    {
        // Logger named after the agent URL, so each agent's messages go to its own logger; the
        // info lines in this class are written only when fine level is enabled on it.
        m_agentLogger = Logger.getLogger(emdURLStr);
       
        if(m_agentLogger.isFineEnabled())
        {
            m_agentLogger.info("SingleAgentLogs: RequestMapper|init|start processing request for emd url:"+emdURLStr+"|typeStr:"+typeStr+"|trackingKeyStr:"+trackingKeyStr+"|streamIdStr:"+streamIdStr,new Object[0]);
        }
        
        try
        {
           // The connection is initialised first, before the parser, connection and metric context
           // are read from the resource.
           res.initConnection(svltContext,emdURLStr);
            
           m_parser = new XMLParser();
           m_parser.init(typeStr,
                         emdURLStr,
                         trackingKeyStr,
                         streamIdStr,
                         in,
                         svltContext,
                         res.getParser(),
                         isPS2PlusAgent,
                         agentVersion);
        }
        catch (SAXException sax)
        {
            if(m_agentLogger.isFineEnabled())
            { 
                m_agentLogger.info("SingleAgentLogs: RequestMapper|init|got sax ex processing request for emd url:"+emdURLStr+"|typeStr:"+typeStr+"|trackingKeyStr:"+trackingKeyStr+"|streamIdStr:"+streamIdStr+"|exceptionMsg:"+sax.getMessage(),new Object[]{sax});
            }
            
            throw new ReceiveException(PbsErrMsgID.EMS4010,Integer.valueOf(800),
                        sax.getMessage(),
                        emdURLStr,sax.getMessage());
        }

        m_emPostLoadID = null;
        m_conn = res.getConnection();
        m_metricContext = res.getMetricLoadContext();
        ConfigManager mgr = ConfigManager.getInstance();
        m_disable_events = mgr.getBooleanProperty("em.events.disable", Boolean.FALSE);
        // Built last, once the parser, connection and metric context it wraps are all in place.
        m_dataLoader = new DataLoader(m_parser, m_metricContext, m_conn);
    }
    /**
     * Calls made before a successful init fail, because the logger, parser and loader are all null
     * until then. A duplicate returns early, with no load and no performance record; otherwise
     * exactly one load routine runs.
     */
    public void processAll(Resource res, long processBeginTime) throws Exception
    {
      if(m_agentLogger.isFineEnabled())
      { 
          m_agentLogger.info("SingleAgentLogs: RequestMapper|processAll|started processAll for emd url:"+m_parser.getEmdUrl()+"|typeStr:"+m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()+"|agentVersion:"+m_parser.getAgentVersion(),new Object[0]);
      }      
      
      // a duplicate upload is skipped
      if (!m_dataLoader.startUpload())
      {
          if(m_agentLogger.isFineEnabled())
          {
              m_agentLogger.info("SingleAgentLogs: RequestMapper|processAll|Returning as identified as duplicate for emd url:"+m_parser.getEmdUrl()+"|typeStr:"+m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()+"|agentVersion:"+m_parser.getAgentVersion(),new Object[0]);
          }

          return;
      }
      
      // The order of these tests matters: isDataCollection also accepts the upload-on-demand type,
      // so this check must come first. Otherwise such uploads would go to loadDataCollection and
      // no post-load id would be kept.
      if (m_parser.isUploadOnDemand())
      {
          // Upload On Demand
          processUploadOnDemand();
      }
      else if (m_parser.isTargetStateChange())
      {
          processTargetStateChange();
      }
      else if (m_parser.isAlert() || m_parser.isResponseSeverity())
      {
          processAlerts();
      }
      else if (m_parser.isMetadata())
      {
          // metadata
          processMetadata();
      }
      else if (m_parser.isDataCollection())
      {
          processDataCollection();
      }
      else if (m_parser.isEvent() && !m_disable_events)
      {
          processEventData();
      }
      else
      {
          if(m_agentLogger.isFineEnabled())
          {
              m_agentLogger.info("SingleAgentLogs: RequestMapper|processAll|none of matching upload type.Unknown message type thrown in generic exception for emd url:"+m_parser.getEmdUrl()+"|typeStr:"+m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()+"|agentVersion:"+m_parser.getAgentVersion(),new Object[0]);
          }
           
          throw new Exception(
                  "RequestMapper::processAll: Internal Error: unknown message type (typeStr=" 
                  + m_parser.getUploadType() + ")");
      }
      
      // Elapsed milliseconds, provided processBeginTime came from System.currentTimeMillis: a
      // start of 1000 and a current time of 1350 give 350.
      Long timeTaken = System.currentTimeMillis() - processBeginTime;
      int rows = 0;
      if(m_dataLoader != null)
          rows = m_dataLoader.getRowsProcessed();
      
      // Recorded with the resource priority and the loader's row count before any captured loader
      // error is rethrown, so loads that ended with a kept error are still counted.
      PerformanceManager.updatePerfStats("PERF_UPLOAD_TIME", m_parser.getEmdUrl(), m_parser.getUploadType(),
              res.getPriority(), timeTaken, rows, 1L, 0L, 0L, 0L, null, null);
      
      // The loader keeps these errors instead of throwing them. They are checked in the fixed
      // order config, alert, event, and only the first non-null one is thrown.
      if(m_dataLoader.getConfigReceiverException() != null)
      {
          if(m_agentLogger.isFineEnabled())
          {
              m_agentLogger.info("SingleAgentLogs: RequestMapper|processAll|Got ConfigReceiverExcetion for emd url:"+m_parser.getEmdUrl()+"|typeStr:"+m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()+"|agentVersion:"+m_parser.getAgentVersion()+"|exMsg:"+m_dataLoader.getConfigReceiverException().getMessage(),new Object[0]);
          }
          
          throw m_dataLoader.getConfigReceiverException();
      }
      
      if(m_dataLoader.getLoadAlertException() != null)
      {
          if(m_agentLogger.isFineEnabled())
          {
              m_agentLogger.info("SingleAgentLogs: RequestMapper|processAll|Got LoadAlertExcetion for emd url:"+m_parser.getEmdUrl()+"|typeStr:"+m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()+"|agentVersion:"+m_parser.getAgentVersion()+"|exMsg:"+m_dataLoader.getLoadAlertException().getMessage(),new Object[0]);
          }
           
          throw m_dataLoader.getLoadAlertException();
      }
     
      if(m_dataLoader.getEventReceiverException() != null)
      { 
          if(m_agentLogger.isFineEnabled())
          {
              m_agentLogger.info("SingleAgentLogs: RequestMapper|processAll|Got EventReceiverExcetion for emd url:"+m_parser.getEmdUrl()+"|typeStr:"+m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()+"|agentVersion:"+m_parser.getAgentVersion()+"|exMsg:"+m_dataLoader.getEventReceiverException().getMessage(),new Object[0]);
          }
          
          throw m_dataLoader.getEventReceiverException();
      }
      
      if(m_agentLogger.isFineEnabled())
      { 
           m_agentLogger.info("SingleAgentLogs: RequestMapper|processAll|Finished processAll for emd url:"+m_parser.getEmdUrl()+"|typeStr:"+m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()+"|agentVersion:"+m_parser.getAgentVersion(),new Object[0]);
      }
   }


    ////////////////////////////////////////////////////////////////////////////////
    // Processing routines
    ////////////////////////////////////////////////////////////////////////////////
    private void processUploadOnDemand() throws Exception
    {
        if(m_agentLogger.isFineEnabled())
        {  
           m_agentLogger.info("SingleAgentLogs: RequestMapper|in processUploadOnDemand for emd url:"+m_parser.getEmdUrl()+"|typeStr:"+m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()+"|agentVersion:"+m_parser.getAgentVersion(),new Object[0]);
        }
        
        // Among the load routines, this is the only one that stores the loader's post-load id for
        // getEMPostLoadID.
        m_dataLoader.loadUploadOnDemand();
        m_emPostLoadID = m_dataLoader.getEMPostLoadID();
    }    
   
    private void processDataCollection() throws Exception
    {
        if(m_agentLogger.isFineEnabled())
        { 
            m_agentLogger.info("SingleAgentLogs: RequestMapper|in processDataCollection for emd url:"+m_parser.getEmdUrl()+"|typeStr:"+m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()+"|agentVersion:"+m_parser.getAgentVersion(),new Object[0]);
        }
                
        m_dataLoader.loadDataCollection();
    }

    private void processMetadata() throws Exception
    {
        if(m_agentLogger.isFineEnabled())
        {  
             m_agentLogger.info("SingleAgentLogs: RequestMapper|in processMetadata for emd url:"+m_parser.getEmdUrl()+"|typeStr:"+m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()+"|agentVersion:"+m_parser.getAgentVersion(),new Object[0]);
        }
        
        m_dataLoader.loadMetadata();
    }

    private void processEventData() throws Exception
    {
        if(m_agentLogger.isFineEnabled())
        { 
            m_agentLogger.info("SingleAgentLogs: RequestMapper|in processEventData for emd url:"+m_parser.getEmdUrl()+"|typeStr:"+m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()+"|agentVersion:"+m_parser.getAgentVersion(),new Object[0]);
        }
        
        m_dataLoader.loadEventData();
    }

    private void processAlerts() throws Exception
    {
        if(m_agentLogger.isFineEnabled())
        {  
            m_agentLogger.info("SingleAgentLogs: RequestMapper|in processAlerts for emd url:"+m_parser.getEmdUrl()+"|typeStr:"+m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()+"|agentVersion:"+m_parser.getAgentVersion(),new Object[0]);
        }
        
        m_dataLoader.loadAlerts();
    }
   
    private void processTargetStateChange() throws Exception
    {
        if(m_agentLogger.isFineEnabled())
        {
            m_agentLogger.info("SingleAgentLogs: RequestMapper|in processTargetStateChange for emd url:"+m_parser.getEmdUrl()+"|typeStr:"+m_parser.getUploadType()+"|trackingKeyStr:"+m_parser.getTrackingKey()+"|streamIdStr:"+m_parser.getStreamId()+"|agentVersion:"+m_parser.getAgentVersion(),new Object[0]);
        }
        
        m_dataLoader.loadTargetStateChange();
    }
      
    public String getEMPostLoadID()
    {
        // Meaningful only after processAll; null unless that call ran an upload-on-demand request.
        return m_emPostLoadID;
    }
}
