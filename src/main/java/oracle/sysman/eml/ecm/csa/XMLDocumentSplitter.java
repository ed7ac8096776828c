/*
 * Streams an uploaded XML document through a SAX parser and hands each ROW element, as a map of
 * upper-cased column names to text values, to the loader context for batched database writes. The
 * UPLOAD element sets document-wide metadata and may run a pre-load database callback whose
 * returned name/value pairs are merged into rows of config rowsets; the end of UPLOAD flushes and
 * commits pending statements and then runs any post-load callback. Each ROWSET end flushes the
 * context's pending statements. Rows whose target is listed as deleted before their collection
 * time are skipped. Database failures reach the caller of split as discard, retry or SQL
 * exceptions unwrapped from SAXException.
 */
package oracle.sysman.eml.ecm.csa;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sysman.core.pbs.gcloader.msg.PbsErrMsgID;
import oracle.sysman.core.pbs.loader.DiscardLoadException;
import oracle.sysman.core.pbs.loader.RetryLoadException;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Acts as its own SAX content and error handler, keeping all per-document parse state in instance
 * fields, so one instance parses one document at a time and split resets that state before each
 * parse.
 */
public class XMLDocumentSplitter extends DefaultHandler { 

  /**
   * Supplies connections, statement batching and the per-row handler that receives each completed
   * ROW.
   */
  private XMLLoaderContext     m_ctxt               = null;
  private XMLReader            m_xr                 = null;
  // Logging category
  public static final Category m_log                = Category
                                                      .getInstance(XMLDocumentSplitter.class
                                                          .getName());

  /**
   * Name of the element that marks one record; split sets it to "ROW", and startElement adopts the
   * first element's name only when it is still null.
   */
  private String               m_splitOnElement     = null;
  private boolean              m_seenFirstElementYet= false;
  /**
   * True between a record element's start and end; only while it is set do other element ends
   * become column values.
   */
  private boolean              m_seenDocElementYet  = false;

  /**
   * Counts SAX events, not text lines: document start and end, every element start, and the ends
   * of record, ROWSET and UPLOAD elements. UPLOAD holding one ROWSET with one ROW of two columns
   * gives 1+5+3+1 = 10.
   */
  private int                  m_lineCount;
  private long                 m_lastPingTime;
  private int                  m_executeCount       = 0;
  /**
   * Passed to the context with every row; values above 1 let a statement error with code 1 become
   * a RetryLoadException.
   */
  private int                  m_batchUpdateSize    = 0;

  // Metadata parameters
  private String               m_emdURLString       = null;
  private String               m_version            = null;
  private String               m_docOmsProtocolVer  = null;
  private String               m_uploadType         = null;
  private String               m_uploadTime         = null;
  private String               m_configCollection   = null;

  /**
   * Cleared per document and only reported by size in the end-of-upload log message.
   */
  private HashMap              m_rawTSList          = new HashMap(100);

  private HashMap              m_rtRawTSList        = new HashMap(100);
  private HashMap              m_e2eRawTSList       = new HashMap(100);
  private Timestamp            m_startProcessingTS  = null;

  private Hashtable            m_dup_targets        = new Hashtable();

  /**
   * Keyed by target GUID with DeletedTarget values, read by isDeletedTarget to drop rows of
   * removed targets.
   */
  private Hashtable            m_deleted_targets    = new Hashtable();

  private HashMap              m_standby_targets    = new HashMap();

  private String               m_targetGUID         = null;
  private String               m_collectionName     = null;
  private String               m_collectionTS       = null;
  private String               m_preLoadProc        = null;
  private String               m_postLoadProc       = null;
  /**
   * Pre-load callback output as [name, value] rows, names trimmed and upper-cased; merged into
   * every row of a config rowset and passed back to the post-load callback.
   */
  private String[][]           m_preLoadColValArray = null;
  /**
   * Six [name, value] pairs describing the upload, built by preLoadProc and passed again to the
   * post-load callback.
   */
  private Object[][]           m_preLoadProcNVArray = null;
  private HashMap              m_preLoadColValList  = new HashMap();
  private String               m_configMetadataVer  = null;
  private ArrayList            m_discardedTargets   = null;

  // Rowset/Column Names specific data
  private String               m_tableName          = null;

  private String               m_rowsetOmsProtocolVer = null;
  private boolean              m_configMetric = false;
  private String               m_currTargetType = "";
  private String               m_currTypeMetaVer = "";
  private String               m_prevTargetType = "";
  private String               m_prevTypeMetaVer = "";

  // Column Names and Values of the target
  private HashMap              m_columnValueList    = new HashMap(75);

  /**
   * ACTION attribute of the current record element, passed to the context with the row.
   */
  private String               m_currentAction      = null;
  /**
   * Text gathered for the element being read; startElement resets it so whitespace between
   * elements never reaches a column.
   */
  private String               m_currentColumnValue = null;
  /**
   * Static, so the map is shared by every splitter instance in the JVM.
   */
  private static HashMap       m_objectGuidTargetTypeMap = new HashMap(75);

  private InputStream          m_inStream;
  /**
   * Parses collection and upload timestamps such as "2023-04-05 06:07:08"; kept per instance
   * because SimpleDateFormat holds mutable parse state.
   */
  private SimpleDateFormat     m_dateFormatter      = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
  private  Writer              m_writer  = null;
  private String               m_localName = null;

  // static final fields
  private static final String  UPLOAD_TAG           = "UPLOAD";

  /**
   * Read from both UPLOAD and ROWSET; a missing value defaults to "4.0.0.0.0" at either level.
   */
  private static final String  OMS_PROTOCOL_VER_ATTR  = "OMS_PROTOCOL_VERSION";
  private static final String  VERSION_ATTR           = "VERSION";
  private static final String  EMDURL_ATTR            = "EMD_URL";
  private static final String  UPLOADTIME_ATTR        = "MERGE_TIMESTAMP";
  private static final String  UPLOADTYPE_ATTR        = "UPLOAD_TYPE";
  private static final String  TARGET_GUID_ATTR       = "TARGET_GUID";
  private static final String  COLL_TS_ATTR           = "COLLECTION_TIMESTAMP";
  private static final String  COLL_NAME_ATTR         = "COLLECTION_NAME";
  private static final String  PRELOAD_PROC_ATTR      = "PRELOAD_PROC";
  private static final String  POSTLOAD_PROC_ATTR     = "POSTLOAD_PROC";
  private static final String  CONFIG_COLL_ATTR       = "CONFIG";

  private static final String  CONF_METADT_VER_ATTR   = "CONFIG_METADATA_VERSION";

  private static final String  ROWSET_TAG             = "ROWSET";
  private static final String  TABLE_ATTR             = "TABLE";
  private static final String  ACTION_ATTR            = "ACTION";
  private static final String  DATECOLUMNS_ATTR       = "DATECOLUMNS";
  private static final String  CONFIG_METRIC_ATTR     = "CONFIG";
  private static final String  SNAPSHOT_TAG           = "SNAPSHOT";

  /**
   * LAST_EMD_URL is the old-URL column name, while the new-URL column reuses the EMD_URL attribute
   * name.
   */
  private static final String  CHANGEURL_TABLE        = "MGMT_CHANGE_AGENT_URL";
  private static final String  OLDURL_NAME            = "LAST_EMD_URL";
  private static final String  NEWURL_NAME            = EMDURL_ATTR;

  // How many rows have we processed ...
  private int                  m_currRowCtr           = 0;
 
  // SQL statement strings
  private static final String  START_TARGET_ROWSET_SQL = "BEGIN EMD_LOADER.START_MGMT_TARGETS_ROWSET(?); END;";
  private static final String  END_TARGET_ROWSET_SQL   = "BEGIN EMD_LOADER.END_MGMT_TARGETS_ROWSET(?, ?, ?, ?, ?, ?); END;";
  private static final String  START_MEMBERSHIPS_ROWSET_SQL = "BEGIN EMD_LOADER.START_MEMBERSHIPS_ROWSET; END;";
  private static final String  END_MEMBERSHIPS_ROWSET_SQL   = "BEGIN EMD_LOADER.END_MEMBERSHIPS_ROWSET; END;";
  private static final String  END_CHANGE_URL_SQL         = "BEGIN EMD_LOADER.END_CHANGE_AGENT_URL(?, ?); END;";
  private static final String  START_UPLOAD_SQL           = "BEGIN EMD_LOADER.START_UPLOAD(?, ?, ?, ?, ?, ?); END;";
  private static final String  END_UPLOAD_SQL             = "BEGIN EMD_LOADER.END_UPLOAD(?, ?, ?, ?, ?); END;";
  private static final String  LOADER_UPLOAD_TIME_ARRAY   = "EM_LOADER_UPLOAD_TIME_ARRAY";
  /**
   * Each upload-time record holds two attributes.
   */
  private static final int     LOADER_UPLOAD_TIME_REC_SIZE= 2;
  private static final String  ECM_PRELOAD_PROC           = "ECM_CT.PRELOAD_CALLBACK";
  private static final String  ECM_POSTLOAD_PROC_CSA      = "ECM_CT.POSTLOAD_CALLBACK_CSA";
  private static final String  SMP_EMD_NVPAIR_ARRAY       = "SMP_EMD_NVPAIR_ARRAY";
  private static final String  EXECUTE_PRELOAD_PROC       = "BEGIN EMD_LOADER.EXECUTE_PRE_LOAD_CALLBACK(?, ?, ?); END;";
  private static final String  EXECUTE_POSTLOAD_PROC      = "BEGIN EMD_LOADER.EXECUTE_POST_LOAD_CALLBACK(?, ?, ?); END;";
  private static final String  SUBMIT_DISCARD_STATE_JOB  = "BEGIN EMD_LOADER.SUBMIT_DISCARD_STATE_JOB(?, ?, ?); END;";
  private static final String  MGMT_JOB_VECTOR_PARAMS    = "MGMT_JOB_VECTOR_PARAMS";
  /**
   * SQL error codes as reported by SQLException.getErrorCode; pre- and post-load treat the first
   * as a target removed while the callback ran.
   */
  private static final int     TARGET_DOES_NOT_EXIST     = 20206;
  private static final int     INVALID_PARAMS            = 20233;
 
  /**
   * Binds this handler to a reader from the named parser class; createXMLReader throws
   * SAXException when that class cannot be loaded.
   */
  public XMLDocumentSplitter(XMLLoaderContext ctxt) throws SAXException {
    m_ctxt = ctxt;
    m_xr = XMLReaderFactory.createXMLReader("oracle.xml.parser.v2.SAXParser");
    // Do not resolve external entities in uploaded documents
    try {
      m_xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
      m_xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    } catch (SAXException e) {
      // parser does not support these features
    }
    m_xr.setContentHandler(this);
    m_xr.setErrorHandler(this);
  }

  public void split(InputStream inStream, int batchUpdateSize, String targetGuid) throws SAXParseException,
      SAXException, IOException, Exception {
    // Clears state left by the previous document so the same instance can parse again; collection
    // name, procs and config metadata version are overwritten when the next UPLOAD start is read.
    m_emdURLString = null;
    m_version = null;
    m_docOmsProtocolVer = null;
    m_uploadType = null;
    m_uploadTime = null;
    m_rawTSList.clear();
    m_rtRawTSList.clear();
    m_e2eRawTSList.clear();
    m_startProcessingTS = null;
    m_dup_targets.clear();
    m_deleted_targets.clear();
    m_standby_targets.clear();
    m_localName = null;
    m_configCollection = null;
    m_tableName = null;
    m_rowsetOmsProtocolVer = null;
    m_configMetric = false;
    m_currTargetType = "";
    m_currTypeMetaVer = "";
    m_prevTargetType = "";
    m_prevTypeMetaVer = "";
    m_writer = null;
    m_currentColumnValue = null;
    m_lineCount = 0;
    m_lastPingTime = 0L;
    m_executeCount = 0;
    m_seenFirstElementYet = false;
    m_seenDocElementYet = false;
    m_columnValueList.clear();
    m_inStream = inStream;
    // Every element named ROW is one record, whatever its parent.
    m_splitOnElement = "ROW";
    m_batchUpdateSize = batchUpdateSize;
    m_currRowCtr = 0;
    m_targetGUID = targetGuid;
    try {
      InputSource is = new InputSource(m_inStream);           
      // Handlers signal failures by wrapping DiscardLoadException, RetryLoadException or
      // SQLException in SAXException; the catches below decide which reaches the caller.
      m_xr.parse(is);
    } catch (SAXParseException spx) {
      throw spx;
    } catch (SAXException sx) {
      // Rethrow the exception carried inside the SAXException
      Exception ex = sx.getException();
      // Gives the caller the wrapped loader or SQL exception itself, so it can tell discard from
      // retry; a SAXException with no cause is rethrown as is.
      throw (ex != null) ? ex : sx;
    } catch (IOException iox) {
      throw iox;
    } finally {
      // Closes the stream on success and failure alike, so the caller hands over ownership of it.
      if( m_inStream != null)
        m_inStream.close();      
    }
  }

  public String getEMDURL() {
    return m_emdURLString;
  }

  public String getUploadType() {
    return m_uploadType;
  }

  public int getLineCount() {
    return m_lineCount;
  }

  public void startDocument() {
    m_lineCount++;
  }

  public void endDocument() {
    m_lineCount++;
  }

  public void startElement(String namespaceURI, String localName, String qName,
      Attributes atl) throws SAXException {
    // endElement blanks this again, so it names an element only between its start and its end.
    m_localName = localName;
    m_lineCount++;
    // reset current column value as this is a new element
    m_currentColumnValue = null;

    if ((null == m_splitOnElement) && !m_seenDocElementYet ) {
      m_splitOnElement = localName;
      m_seenDocElementYet = true;
    }
   
    // Record starts are checked before ROWSET and UPLOAD, so a record name matching either of
    // those would never reach their branches.
    if (m_splitOnElement.equals(localName)) {
      m_seenDocElementYet = true;
      m_currentAction = atl.getValue(namespaceURI, ACTION_ATTR);
 
    } else if (ROWSET_TAG.equals(localName)) {
      // Table, protocol version and config flag apply to every row until the next ROWSET start.
      m_tableName = atl.getValue(namespaceURI, TABLE_ATTR);
      m_rowsetOmsProtocolVer = atl.getValue(namespaceURI, OMS_PROTOCOL_VER_ATTR);
      if(null == m_rowsetOmsProtocolVer) {
        m_rowsetOmsProtocolVer = "4.0.0.0.0";
      }
      // Target type tracking restarts with each rowset.
      m_currTargetType = "";
      m_currTypeMetaVer = "";
      m_prevTargetType = "";
      m_prevTypeMetaVer = "";
      String confMetric = atl.getValue(namespaceURI, CONFIG_METRIC_ATTR);
      // Only the exact trimmed value "TRUE" sets the flag; it is never cleared here and is reset
      // at ROWSET end.
      if(null != confMetric && confMetric.trim().equals("TRUE")) {
        m_configMetric = true;
      }
    } else if (UPLOAD_TAG.equals(localName)) {
      // Stores document metadata used by debug output, the pre-load arguments and the context
      // calls for each row.
      m_version = atl.getValue(namespaceURI, VERSION_ATTR);
      m_uploadType = atl.getValue(namespaceURI, UPLOADTYPE_ATTR);
      // Set current rowset url and upload time.
      m_emdURLString = atl.getValue(namespaceURI, EMDURL_ATTR);
      m_docOmsProtocolVer = atl.getValue(namespaceURI, OMS_PROTOCOL_VER_ATTR);
      if(null == m_docOmsProtocolVer) {
        m_docOmsProtocolVer = "4.0.0.0.0";
      }
      
      m_uploadTime = atl.getValue(namespaceURI, UPLOADTIME_ATTR);
      
      m_collectionName = atl.getValue(namespaceURI, COLL_NAME_ATTR);
      m_collectionTS = atl.getValue(namespaceURI, COLL_TS_ATTR);

      // Remove leading and trailing spaces
      m_preLoadProc = atl.getValue(namespaceURI, PRELOAD_PROC_ATTR);
      if (m_preLoadProc != null) {
        m_preLoadProc = m_preLoadProc.trim();               
      }

      // Remove leading and trailing spaces
      m_postLoadProc = atl.getValue(namespaceURI, POSTLOAD_PROC_ATTR);
      if (m_postLoadProc != null) {
        m_postLoadProc = m_postLoadProc.trim();                             
      }
      
      // Missing CONFIG becomes "FALSE"; a present value is trimmed, so " TRUE " also counts as a
      // config document.
      m_configCollection = atl.getValue(namespaceURI, CONFIG_COLL_ATTR);
      // set it to FALSE by default
      // i.e. this is not a config doc
      m_configCollection = (null == m_configCollection) ? "FALSE" : m_configCollection.trim();

      // Config documents fall back to the default pre- and post-load callbacks unless UPLOAD names
      // its own.
      if (m_configCollection.equals("TRUE")) {
        if (m_preLoadProc == null)
            m_preLoadProc = ECM_PRELOAD_PROC;
        if (m_postLoadProc == null)
            m_postLoadProc = ECM_POSTLOAD_PROC_CSA;
      }

      // metadata version for configuration metrics
      m_configMetadataVer = atl.getValue(namespaceURI, CONF_METADT_VER_ATTR); 

      if (m_log.isDebugEnabled()) {
        m_log.debug("m_docOmsProtocolVer = " + m_docOmsProtocolVer
            + " m_version = " + m_version);
        m_log.debug("m_emdURLString = " + m_emdURLString);
        m_log.debug("upload Type = " + m_uploadType + " upload time = "
            + m_uploadTime);
        m_log.debug("m_targetGUID = " + m_targetGUID + " m_collectionName = "
            + m_collectionName + " m_collectionTS = " + m_collectionTS);
        m_log.debug("m_preLoadProc = " + m_preLoadProc + " m_postLoadProc = "
            + m_postLoadProc + " configCollection = " + m_configCollection);
      }

      // Currently does nothing; it is kept in the upload start sequence before the pre-load step.
      onBeginUpload();
      
      if ( m_preLoadProc != null ) {
        try { 
          // No row has been read yet, so the deletion check for the GUID given to split compares
          // against the upload time.
          if (!canProcessSubDocument(m_targetGUID, false)) {
            throw new SAXException(new DiscardLoadException(
                                            PbsErrMsgID.EMS4055, new Object[0]));
          }
          // Runs before any ROW is handed on, so the merge in endElement has the callback output
          // for config rowsets.
          preLoadProc();
        } catch (SQLException ex) {
          m_log.error("Exception in canProcessSubDocument:", ex);
          throw new SAXException(ex);
        }
      }
    }

    if (!m_seenFirstElementYet) {
      m_seenFirstElementYet = true;
    }
  }

  public void endElement(String namespaceURI, String localName, String qName)
      throws SAXException {
    // Cleared before branching so characters arriving after this end are not tied to it.
    m_localName = "";

    if (m_splitOnElement.equals( localName )) {
      m_lineCount++;
      try {
        // The GUID comes from the row's own TARGET_GUID column, not from the one given to split.
        String targetGUID = (String) m_columnValueList.get(TARGET_GUID_ATTR);
        if (canProcessSubDocument(targetGUID, true)) {
          // add the preload column/value pairs to the column/value list of the row
          if(m_configMetric && (m_preLoadColValArray != null)) {
            // Pre-load pairs overwrite row columns of the same name, since both keys are
            // upper-cased.
            for(int i = 0; i < m_preLoadColValArray.length; i++)
              m_columnValueList.put(m_preLoadColValArray[i][0],m_preLoadColValArray[i][1]); 
          }
          try {
            // Swap day and month of non-standard installation dates
              if(m_tableName.equals("MGMT_ECM_OS_REGISTERED_SW")) {
              // Splits on a hyphen or a space. "2019-25-03 10:00:00" gives tokens 2019, 25, 03,
              // 10:00:00; since 25 > 12 it becomes "2019-03-25 10:00:00".
              String delims = "-|\\ ";
              String s = (String)m_columnValueList.get("INSTALLATION_DATE");
              if(s != null && !s.equals("")) {
                  String[] tokens = s.split(delims);
                  int x = Integer.parseInt(tokens[1]);
                  if (x > 12) {
                      String newstr = tokens[0] + "-" + tokens[2] + "-" + tokens[1] + " " + tokens[3]; 
                      m_columnValueList.put("INSTALLATION_DATE", newstr);
                  }
              }
              }
          } catch (Exception e) {
              
          }
          // The context receives the live column map, which is cleared right after this call, so
          // it must use the values before returning.
          m_ctxt.handleSubDocument(m_version, m_rowsetOmsProtocolVer, m_tableName, m_batchUpdateSize,
              m_columnValueList, m_currentAction);
        }
      } catch (Exception ex) {
        if (m_log.isDebugEnabled()) {
          m_log.debug("Exception caught in endElement for table: " + m_tableName);
          m_log.debug("Exception is: " + ex);
        }
        // Wraps every failure, including discard and retry exceptions from the context, so split
        // can unwrap it for the caller.
        SAXException sx = new SAXException(ex);
        throw sx;
      }
      // Column elements after this point are ignored until the next record starts.
      m_seenDocElementYet = false;
      // re-init column map for next target record/snapshot
      m_columnValueList.clear();
    } else if (ROWSET_TAG.equals(localName)) {    
      // reset config metric
      m_configMetric = false;    
      m_lineCount++;
      try {
        // Flush pending statements at the end of each rowset
        m_ctxt.flushAllStatements();
        // Flushing at each rowset end keeps batched statements from spanning tables.
        m_ctxt.resetCurrBatchRecords();
      } catch (SQLException se) {
        if (m_log.isDebugEnabled()) {
          StringBuffer infoBuf = new StringBuffer();
          infoBuf.append("Error in onEndUpload " + se.getMessage());
          m_log.debug(infoBuf.toString());
        }

        // Throw retry loader exception
        if (m_batchUpdateSize > 1 && se.getErrorCode() == 1 ) {                        
         // Retry loader exception thrown within SAXException.  
         throw new SAXException(new RetryLoadException(PbsErrMsgID.EMS4049, se, new Object[0]));
        } 

        // Other flush failures are passed on as plain SQL errors.
        throw new SAXException(se);
      }
    } else if (UPLOAD_TAG.equals( localName )) {
      // Flushed rows are committed before the post-load callback reads them.
      onEndUpload();
      if (m_postLoadProc != null )
        postLoadProc();
    } else if (m_seenDocElementYet) {
      // set the column value to empty string when the column has no value
      if(m_currentColumnValue != null) {
        // Column keys are trimmed and upper-cased, so "target_guid" and "TARGET_GUID" fill the
        // same entry.
        m_columnValueList.put(localName.trim()
                                       .toUpperCase(), m_currentColumnValue);
      }
      else {
        // An element with no text is stored as an empty string, so the column is still present.
        m_columnValueList.put(localName.trim().toUpperCase(), "");
      }
      m_currentColumnValue = null;
    }
  }

  /**
   * The decision rests only on the deleted-target lookup; checkMetadata does not change the
   * result.
   */
  private boolean canProcessSubDocument(String targetGUID, boolean checkMetadata) throws SQLException {
    boolean retVal = true;

    if (isDeletedTarget(targetGUID))
      retVal = false;

    return retVal;
  }

  /**
   * SAX may deliver one element's text in several chunks, so chunks are appended until the next
   * element start or end resets the value.
   */
  public void characters(char[] cbuf, int start, int len) throws SAXException {
    if (m_currentColumnValue == null)
      m_currentColumnValue = new String(cbuf, start, len );
    else
      m_currentColumnValue = m_currentColumnValue + new String(cbuf, start, len );
  }

  /**
   * Callers pass true only after commit and the remaining steps succeed, so any earlier exit is
   * rolled back.
   */
  private static void rollbackTransaction(Connection c, boolean txnDone) {
    if (txnDone == false)
      JDBCUtil.forceTransactionRollback(c);
  }

  private void onBeginUpload() throws SAXException {
  }

  // Run the preload callback for the upload
  private void preLoadProc() throws SAXException {
    Connection conn = null;
    OracleCallableStatement cStmt = null;
    boolean               txnDone = false;
    long t = 0L;
   
    try
    {
      t = System.currentTimeMillis();

      conn = m_ctxt.getConnection();

      // SMP_EMD_NVPAIR_ARRAY is the database collection type for both the input and output
      // name/value pairs.
      ArrayDescriptor nvArrayDesc = ArrayDescriptor.createDescriptor(
                                              SMP_EMD_NVPAIR_ARRAY, conn);

      cStmt = (OracleCallableStatement)conn.prepareCall(EXECUTE_PRELOAD_PROC);

      // Order fixes the pairs sent as: target GUID, collection name, collection timestamp, agent
      // URL, version, config metadata version; null values are sent as given.
      m_preLoadProcNVArray = new Object[6][2];

      for(int i = 0; i< m_preLoadProcNVArray.length; i++) {
        m_preLoadProcNVArray[i] = new Object[2];
      }

      m_preLoadProcNVArray[0][0] = TARGET_GUID_ATTR;
      m_preLoadProcNVArray[0][1] = m_targetGUID;
      m_preLoadProcNVArray[1][0] = COLL_NAME_ATTR;
      m_preLoadProcNVArray[1][1] = m_collectionName;
      m_preLoadProcNVArray[2][0] = COLL_TS_ATTR;
      m_preLoadProcNVArray[2][1] = m_collectionTS;
      m_preLoadProcNVArray[3][0] = EMDURL_ATTR;
      m_preLoadProcNVArray[3][1] = m_emdURLString;
      m_preLoadProcNVArray[4][0] = VERSION_ATTR;
      m_preLoadProcNVArray[4][1] = m_version;
      m_preLoadProcNVArray[5][0] = CONF_METADT_VER_ATTR;
      m_preLoadProcNVArray[5][1] = m_configMetadataVer;

      ARRAY nvArrayObj = new ARRAY (nvArrayDesc, conn, m_preLoadProcNVArray);

      // The first argument names the callback procedure for EMD_LOADER.EXECUTE_PRE_LOAD_CALLBACK
      // to run.
      cStmt.setString (1, m_preLoadProc);
      cStmt.setARRAY (2, nvArrayObj);
      cStmt.registerOutParameter (3, Types.ARRAY, SMP_EMD_NVPAIR_ARRAY);
      cStmt.execute();
      // Committed before the output array is read.
      conn.commit();
      if (m_log.isDebugEnabled())
        m_log.debug("Done: " + m_preLoadProc);

      // Each output element is a STRUCT whose first two attributes are the column name and its
      // value.
      ARRAY outArray = cStmt.getARRAY(3);
      Datum [] structArray = (Datum[])outArray.getOracleArray();
      // Replaces any output from an earlier document, so an empty result merges nothing into the
      // rows.
      m_preLoadColValArray = new String[structArray.length][];
      for(int i = 0; i < m_preLoadColValArray.length; i++) {
        m_preLoadColValArray[i] = new String[2];
        // Column name and its value are at index 0 and 1 respectively
        Object[] objArray = ((STRUCT)structArray[i]).getAttributes();
        m_preLoadColValArray[i][0] = ((String)objArray[0]).trim().toUpperCase();
        m_preLoadColValArray[i][1] = (String)objArray[1]; 
      }

      // populate preload list
      for(int i = 0; i< m_preLoadColValArray.length; i++) {
        // Map entries accumulate across documents; a later value for the same name replaces an
        // earlier one.
        m_preLoadColValList.put(m_preLoadColValArray[i][0], m_preLoadColValArray[i][1]);
        if (m_log.isDebugEnabled())
          m_log.debug( m_preLoadColValArray[i][0] + " = " + m_preLoadColValArray[i][1]);
      }
      // Set last, so a failure while reading the output also triggers the rollback in finally.
      txnDone = true;
    } catch (SQLException se) {
      // A target removed during the callback discards the whole upload with EMS4057 and its GUID
      // instead of failing it.
      if (se.getErrorCode() == TARGET_DOES_NOT_EXIST) {
        if (m_log.isDebugEnabled())
          m_log.debug("Target:" + m_targetGUID + " is already deleted during execution of preLoadProc");
        throw new SAXException(new DiscardLoadException(
                                        PbsErrMsgID.EMS4057,new Object[]{m_targetGUID}));
      }

      throw new SAXException(se);
    } finally {
      rollbackTransaction(conn, txnDone);
      JDBCUtil.close(cStmt);
     
      if (m_log.isInfoEnabled()) {
        StringBuffer iMsg = new StringBuffer();
        iMsg.append("DONE End Pre load proc.").append(" Proc name = ")
            .append(m_preLoadProc).append(" Time taken = ")
            .append(System.currentTimeMillis() - t).append(" ms");
        m_log.info(iMsg.toString());
      }
    }
  }

  /**
   * Calls EMD_LOADER.EXECUTE_POST_LOAD_CALLBACK with the callback name, the six input pairs built
   * by preLoadProc and that callback's output pairs, so it depends on preLoadProc having run for
   * this document.
   */
  private void postLoadProc() throws SAXException {
    Connection conn = null;
    OracleCallableStatement cStmt = null;
    boolean               txnDone = false;
    long t = 0L;

    try {
      t = System.currentTimeMillis();

      conn = m_ctxt.getConnection();
      ArrayDescriptor nvArrayDesc = ArrayDescriptor.createDescriptor(
                                            SMP_EMD_NVPAIR_ARRAY, conn);

      cStmt = (OracleCallableStatement)conn.prepareCall(EXECUTE_POSTLOAD_PROC);

      // Pass the preload input and output arrays
      ARRAY nvArrayObj = new ARRAY (nvArrayDesc, conn, m_preLoadProcNVArray);
      cStmt.setString(1,m_postLoadProc);
      cStmt.setARRAY(2,nvArrayObj);

      // The output pairs are sent in the same name/value collection type as the input.
      ARRAY preLoadOutputNVArrayObj= new ARRAY(nvArrayDesc,conn,m_preLoadColValArray);
      cStmt.setARRAY(3,preLoadOutputNVArrayObj);
      cStmt.execute();
      conn.commit();
      txnDone = true;
    } catch (SQLException se) {
      if (se.getErrorCode() == TARGET_DOES_NOT_EXIST) {
        if (m_log.isDebugEnabled())
          m_log.debug("Target:" + m_targetGUID + " is already deleted during execution of postLoadProc");
        // A target already removed ends the upload without error; the finally block still rolls
        // back and closes the statement.
        return;
      }

      throw new SAXException(se);
    } finally {
      rollbackTransaction(conn, txnDone);
      JDBCUtil.close(cStmt);

      if (m_log.isInfoEnabled()) {
        StringBuffer iMsg = new StringBuffer();
        iMsg.append("DONE End Post load proc.").append(" Proc name = ")
            .append(m_postLoadProc).append(" Time taken = ")
            .append(System.currentTimeMillis() - t).append(" ms");

        m_log.info(iMsg.toString());
      }
    }
  }
  
  /**
   * Called when UPLOAD ends, after every ROWSET end has already flushed; it flushes anything left
   * and commits on the context's connection.
   */
  public void onEndUpload() throws SAXException {
    Connection conn = null;
    OracleCallableStatement cStmt = null;
    ArrayDescriptor uploadDesc = null;
    ARRAY rawArray = null;
    int i = 0;
    long t = 0L;

    Object[][] rawArr = null;
    Object[][] rtRawArr = null;
    Object[][] e2eRawArr = null;
    

    try {
      t = System.currentTimeMillis();

      conn = m_ctxt.getConnection();

      // Any batch still pending is written before the commit in finally.
      m_ctxt.flushAllStatements();
    } catch (SQLException se) {
      if (m_log.isDebugEnabled()) {
        StringBuffer infoBuf = new StringBuffer();
        infoBuf.append("Error in onEndUpload " + se.getMessage());
        m_log.debug(infoBuf.toString());
      }

      // Throw retry loader exception
      if (m_batchUpdateSize > 1 && se.getErrorCode() == 1 ) {                        
        // Error code 1 in a batched load is reported as retryable with EMS4049; with single-row
        // batches it fails as a plain SQL error.
        throw new SAXException(new RetryLoadException(PbsErrMsgID.EMS4049, se, new Object[0]));
      } 
      
      throw new SAXException(se);
    } finally {
      // The commit runs even after a flush error, and an exception thrown here replaces the one
      // from the flush.
      try {
        if (conn != null)
          conn.commit();
      } catch (SQLException e) {
        // Throw retry loader exception
        if (m_batchUpdateSize > 1 && e.getErrorCode() == 1 ) {                        
          // A commit failure with code 1 in batched mode is retryable under EMS4053.
          throw new SAXException(new RetryLoadException(PbsErrMsgID.EMS4053, e, new Object[0]));
        } 
        
        m_log.error("Failed to commit last upload times." + 
                          "Exception caught."+e.getMessage(),e);
        throw new SAXException(e);
      } finally {
        // Logs elapsed time for flush and commit together, whether or not they failed.
        if (m_log.isInfoEnabled()) {
          StringBuffer iMsg = new StringBuffer();
          iMsg.append("DONE End Upload for emdURL = ")
              .append(m_emdURLString)
              .append(" Upload time = ")
              .append(m_uploadTime)
              .append(" RAW targets= ")
              .append(m_rawTSList.size())
              .append(" RT RAW targets= ")
              .append(m_rtRawTSList.size())
              .append(" Time taken = ")
              .append(System.currentTimeMillis() - t).append(" ms");
          m_log.info(iMsg.toString());
        }
      }
    } 
  }

  /**
   * Returns true when the GUID is listed as deleted and either the deletion has no completion time
   * or the row was collected before it completed.
   */
  private boolean isDeletedTarget(String target_guid) {
    boolean retVal = false; 
    String collectionTSStr = null;
    DeletedTarget dt = null;
    long collTS = 0;
    ParsePosition pos = null;
       
    // A null GUID, as for a row without a TARGET_GUID column, is never treated as deleted.
    if((m_deleted_targets != null) && (target_guid != null)){
      dt = (DeletedTarget) m_deleted_targets.get(target_guid);
      if(dt != null) {
        // The row's COLLECTION_TIMESTAMP wins; the upload's MERGE_TIMESTAMP is the fallback.
        collectionTSStr = (String) m_columnValueList.get(COLL_TS_ATTR);
        pos = new ParsePosition(0);

        // When neither timestamp is present collTS stays 0, which is earlier than any later
        // completion time, so the row counts as deleted.
        if(collectionTSStr != null)
          collTS = m_dateFormatter.parse(collectionTSStr,pos).getTime();
        else if (m_uploadTime != null)
          collTS = m_dateFormatter.parse(m_uploadTime,pos).getTime();         
  
        if(dt.deleteCompleteTime != null) {
          // Example: a row collected at 10:00 for a target whose deletion completed at 11:00 is
          // dropped; one collected at 12:00 is kept.
          if(collTS != -1 && collTS < dt.deleteCompleteTime.getTime()){
            if (m_log.isDebugEnabled())
              m_log.debug("DeleteTarget check for tguid -" + target_guid +
                                "- is TRUE. (collTS < completed Time)");
            retVal = true;
          }
        } else {
          if (m_log.isDebugEnabled())
            m_log.debug("DeletedTarget check for tguid -" + target_guid +
                            "- is TRUE. (completedTime == null)");
          // A deletion with no completion time drops every row of that target regardless of
          // timestamp.
          retVal = true;
        }
      }
    }

    return retVal;
  }

  /**
   * Returns the live map, which is cleared after each record is handed on.
   */
  public HashMap getColumnValueList() {
    return m_columnValueList;
  }

  /**
   * Timestamp.valueOf needs "yyyy-[m]m-[d]d hh:mm:ss[.f...]" and throws IllegalArgumentException
   * otherwise.
   */
  private Timestamp toTimestamp(String tsString) {
    Timestamp temp = Timestamp.valueOf(tsString);

    // Drops fractional seconds: "2020-01-02 03:04:05.678" becomes 03:04:05.0.
    temp.setNanos(0);

    return temp;
  }

  /**
   * Case-insensitive, unlike the exact "TRUE" test that picks the default callbacks in
   * startElement.
   */
  public boolean isConfigCollection() {
    return ("TRUE".equalsIgnoreCase(m_configCollection));
  }

  private boolean isRowAlreadyProcessed() {
    // -1 from the context means no commit point is known, so no row counts as already processed.
    if(m_ctxt.getCurrentCommitCounter() == -1)
      return false;

    // Rows numbered at or below the committed counter count as done; with counter 5, row 5 is
    // skipped and row 6 is not.
    if(m_currRowCtr <= m_ctxt.getCurrentCommitCounter())
      return true;

    return false;
  }

}
