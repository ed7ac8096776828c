/*
 * Holds one snapshot's header fields and moves them between three forms: the attributes of a
 * GEN_SNAPSHOT start tag read by init, an XML document written by exportTo, and a repository row
 * written by captureSnapshotRowIntoRepository or removed by delete. The constructor demands the
 * internal snapshot type, target name and target type; the other fields come from init, the
 * package-private setters, or the id that captureSnapshotRowIntoRepository stores. Status is kept
 * as a short and mapped to one-letter repository codes by getStatusAsRepString and
 * setStatusFromRepString. Export writes the header and, for collected snapshots, the loader
 * metadata and each root table's rows, then uses isStale to reject output whose data vanished
 * during the read.
 */
package oracle.sysman.eml.ecm.snap;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;

import oracle.jdbc.OracleConnection;
import oracle.sysman.comm.ecm.trk.BaseSnapshot;
import oracle.sysman.comm.ecm.trk.BaseTrackUtilities;
import oracle.sysman.comm.ecm.trk.ObjectDescriptionBuilderInterface;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;

public class Snapshot implements ObjectDescriptionBuilderInterface
{
  private static final org.apache.log4j.Category s_log =
    org.apache.log4j.Category.getInstance(Snapshot.class.getName());

  /**
   * Root element name, written by printSnapshotHeader and exportTo and quoted in init's error
   * messages.
   */
  public static final String TAG = "GEN_SNAPSHOT";
  /**
   * Attribute and child element names written by printSnapshotHeader; init reads several of them
   * back, so renaming one breaks reading of previously exported files.
   */
  static final String TARGET_NAME = "TARGET_NAME";
  static final String TARGET_TYPE = "TARGET_TYPE";
  static final String SNAPSHOT_TYPE = "SNAP_TYPE";
  static final String GENERATED_BY_PRODUCT = "GENERATED_BY_PRODUCT";
  static final String GENERATED_BY_VERSION = "GENERATED_BY_VERSION";
  static final String START_TIMESTAMP = "START_TS";
  static final String ELAPSED_TIME = "ELAPSED_TIME";
  static final String STATUS = "STATUS";
  static final String DISPLAY_TARGET_NAME = "UI_TGT_NAME";
  static final String DISPLAY_TARGET_TYPE = "UI_TGT_TYPE";
  static final String MESSAGE = "SNAP_MESSAGE";
  static final String DESCRIPTION = "SNAP_DESCRIPTION";
  static final String DATA_SECTION_TAG = "DATA";
  static final String METADATA_VERSION_FOR_SNAPSHOT = "METADATA_VERSION";

  /**
   * Sentinel kept until init or setElapsedTime replaces it; it is exported and stored as-is, so -1
   * can reach the XML and the repository row.
   */
  public static final long UNKNOWN_ELAPSED_TIME = -1;

  /**
   * Numeric status written into the XML STATUS attribute; the paired one-letter strings are the
   * repository form, and init rejects any number other than these three.
   */
  public static final short COLLECTED = 1;
  static final String COLLECTED_STR = "C";
  public static final short NOT_FOUND = 0;
  static final String NOT_FOUND_STR = "N";
  public static final short COLLECTION_FAILED = 2;
  static final String COLLECTION_FAILED_STR = "F";

  static final String TEMP_IMPORT_IS_CURRENT = "I";

  private String m_description = null;
  private String m_snapshotType = null;
  private String m_targetId = null;
  private String m_targetName = null;
  private String m_targetType = null;
  private String m_displayTargetName = null;
  private String m_displayTargetType = null;
  private String m_timestamp = null;
  /**
   * Starts at the sentinel.
   */
  private long m_elapsedTime = UNKNOWN_ELAPSED_TIME;
  private String m_message = null;
  private String m_generatedByProductName = null;
  private String m_generatedByVersion = null;
  /**
   * Defaults to NOT_FOUND, so a snapshot whose status is never set exports only its header with no
   * DATA section.
   */
  private short m_status = NOT_FOUND;

  /**
   * Repository id, filled by setId or captureSnapshotRowIntoRepository; isStale and delete bind it
   * through HEXTORAW, and delete does nothing while it is null.
   */
  private String m_id = null;
  private boolean m_isCurrent;

  private String m_filename = null;
  private String m_creationTimestamp = null;
  private String m_creator = null;

  /**
   * Zero means no metadata version: printSnapshotHeader omits the attribute and
   * captureSnapshotRowIntoRepository binds null.
   */
  private int m_metadataVersion = 0;

  //per snapshot clob handler
  private IClobHandler m_clobHandler;

  //FOR LOADING
  public Snapshot(String snapshotType, // it should be internal name
                  String targetName, //internal
                  String targetType) //internal
  {
    // Any null among the three makes construction fail, so every instance has an internal type and
    // target, which the display getters fall back on.
    m_snapshotType = snapshotType;
    m_targetName = targetName;
    m_targetType = targetType;
    if ((m_snapshotType == null) || (m_targetName == null) || (m_targetType == null))
    {
      throw new IllegalArgumentException("Internal Error: Tried to initialize a snapshot with unknown type or target."); //internal
    }

    m_status = NOT_FOUND;
  }

  /**
   * Fills the generated-by, timestamp, elapsed time, status and metadata version fields from the
   * start tag and throws SAXParseException at the locator's position on a missing or malformed
   * required attribute. Fields assigned before the failing check keep their new values.
   */
  public void init(Attributes attribs, Locator locator) throws
    SAXParseException //on malformed XML
  {
    // Both generated-by attributes are optional and stay null when absent.
    m_generatedByProductName = attribs.getValue(GENERATED_BY_PRODUCT);
    m_generatedByVersion = attribs.getValue(GENERATED_BY_VERSION);
    m_timestamp = attribs.getValue(START_TIMESTAMP);
    if (m_timestamp == null)
    {
      throw new SAXParseException("Could not find snapshot timestamp: did not find attribute \"" +
              START_TIMESTAMP + "\" " + "in the \"" + TAG + "\" " + "tag.", locator);
    }
    try
    {
      // The parsed value is discarded; the original string is kept so that export and the
      // repository see exactly what was read.
      BaseTrackUtilities.convertStringToTS(m_timestamp); //check if string can be parsed
    }
    catch (Throwable t)
    {
      throw new SAXParseException("Could not parse snapshot timestamp: " + "\"" +
                                  m_timestamp + "\"" +
                                  ((t.getMessage() != null) ? (": " + t.getMessage()) : ""),
                                  locator);
    }
    try
    {
      // Long.parseLong(null) throws NumberFormatException, so a missing attribute also lands in
      // the catch, where the null recheck picks the message.
      m_elapsedTime = Long.parseLong(attribs.getValue(ELAPSED_TIME));
    }
    catch (Throwable t)
    {
      String elapsedTimeAsStr = attribs.getValue(ELAPSED_TIME);
      if (elapsedTimeAsStr == null)
      {
        throw new SAXParseException("Could not find time it took to collect the snapshot: did not find attribute \"" +
                ELAPSED_TIME + "\" " + "in the \"" + TAG + "\" " + "tag.", locator);
      }
      else
      {
        throw new SAXParseException("Could not properly parse elapsed time: " + "\"" +
                                    elapsedTimeAsStr + "\"" +
                                    ((t.getMessage() != null) ? (": " + t.getMessage()) : ""),
                                    locator);
      }
    }
    try
    {
      // Same pattern as elapsed time; a value such as "7" parses here but is rejected by the range
      // check below.
      m_status = Short.parseShort(attribs.getValue(STATUS));
    }
    catch (Throwable t)
    {
      String statusAsStr = attribs.getValue(STATUS);
      if (statusAsStr == null)
      {
        throw new SAXParseException("Could not find collection status of the snapshot: did not find attribute \"" +
                STATUS + "\" " + "in the \"" + TAG + "\" " + "tag.", locator);
      }
      else
      {
        throw new SAXParseException("Could not properly parse snapshot status: " + "\"" +
                                    statusAsStr + "\"" +
                                    ((t.getMessage() != null) ? (": " + t.getMessage()) : ""),
                                    locator);
      }
    }
    if ((m_status != COLLECTED) && (m_status != COLLECTION_FAILED) &&
        (m_status != NOT_FOUND))
    {
      throw new SAXParseException("Could not recognize snapshot status: " + m_status, locator);
    }
    // Optional attribute; when absent, the version stays 0.
    String metadataVersionStr = attribs.getValue(METADATA_VERSION_FOR_SNAPSHOT);
    if (metadataVersionStr != null)
    {
      try
      {
        m_metadataVersion = Integer.parseInt(metadataVersionStr);
      }
      catch (Throwable t)
      {
        throw new SAXParseException("Expected an integer but could not properly parse snapshot metadata version: " + "\"" +
                                    metadataVersionStr + "\"" +
                                    ((t.getMessage() != null) ? (": " + t.getMessage()) : ""),
                                    locator);
      }
    }
  }

  //FOR EXTRACTION
  public String getGeneratedByProductName()
  {
    return m_generatedByProductName;
  }

  public String getGeneratedByVersion()
  {
    return m_generatedByVersion;
  }

  void setGeneratedByProduct(String generatedByProductName, String generatedByVersion)
  {
    m_generatedByProductName = generatedByProductName;
    m_generatedByVersion = generatedByVersion;
  }

  public String getDescription()
  {
    return m_description;
  }

  public void setDescription(String description)
  {
    m_description = description;
  }

  public String getCreator()
  {
    return m_creator;
  }

  public void setCreator(String creator)
  {
    m_creator = creator;
  }

  void setMetadataVersion(int version)
  {
    m_metadataVersion = version;
  }

  //FOR EXTRACTION AND LOADING
  public String getSnapshotType()
  {
    return m_snapshotType;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public String getDisplayTargetName()
  {
    // Falls back to the internal name when no display name was set; printSnapshotHeader writes the
    // raw field instead, so an unset display name exports as an empty element.
    return m_displayTargetName != null ? m_displayTargetName : m_targetName;
  }

  void setDisplayTargetName(String displayTargetName)
  {
    m_displayTargetName = displayTargetName;
  }

  public String getDisplayTargetType()
  {
    // Same fallback as the display name, using the internal target type.
    return m_displayTargetType != null ? m_displayTargetType : m_targetType;
  }

  void setDisplayTargetType(String displayTargetType)
  {
    m_displayTargetType = displayTargetType;
  }

  public String getMessage()
  {
    return m_message;
  }

  void setMessage(String message)
  {
    m_message = message;
  }

  public short getStatus()
  {
    return m_status;
  }

  /**
   * Maps the numeric status to its repository letter, for example COLLECTION_FAILED (2) gives "F";
   * any other value is logged with a stack trace and rejected with IllegalStateException.
   */
  public String getStatusAsRepString()
  {
    if (m_status == COLLECTED)
    {
      return COLLECTED_STR;
    }
    if (m_status == COLLECTION_FAILED)
    {
      return COLLECTION_FAILED_STR;
    }
    if (m_status == NOT_FOUND)
    {
      return NOT_FOUND_STR;
    }
    s_log.error("ECM: Internal Error: unknown snapshot status (" + m_status + ") for " + shortObjectDescription() + ": " +
                TrackUtilities.getMessageAndStackTrace(null));
    throw new IllegalStateException("Unknown snapshot status: " + m_status);
  }

  void setStatus(short status)
  {
    m_status = status;
  }

  /**
   * Inverse of getStatusAsRepString; the match is case-sensitive, so "c" or null is logged and
   * rejected rather than defaulted.
   */
  public void setStatusFromRepString(String status)
  {
    if (COLLECTED_STR.equals(status))
    {
      m_status = COLLECTED;
    }
    else if (COLLECTION_FAILED_STR.equals(status))
    {
      m_status = COLLECTION_FAILED;
    }
    else if (NOT_FOUND_STR.equals(status))
    {
      m_status = NOT_FOUND;
    }
    else
    {
      s_log.error("ECM: Internal Error: unknown snapshot status string (" + status + ") for " + shortObjectDescription() + ": " +
                  TrackUtilities.getMessageAndStackTrace(null));
      throw new IllegalStateException("Unknown snapshot status: " + status);
    }
  }

  public String getTimestamp()
  {
    return m_timestamp;
  }

  void setTimestamp(String timestamp)
  {
    m_timestamp = timestamp;
  }

  public long getElapsedTime()
  {
    return m_elapsedTime;
  }

  void setElapsedTime(long elapsedTime)
  {
    m_elapsedTime = elapsedTime;
  }

//FOR EXTRACTION AND LOADING (for repository)

  public String getId()
  {
    return m_id;
  }

  void setId(String id)
  {
    m_id = id;
  }

  public String getTargetId()
  {
    return m_targetId;
  }

  void setTargetId(String targetId)
  {
    m_targetId = targetId;
  }

  public String getFilename()
  {
    return m_filename;
  }

  void setFilename(String filename)
  {
    m_filename = filename;
  }

  public boolean isCurrent()
  {
    return m_isCurrent;
  }

  void setCurrent(boolean current)
  {
    m_isCurrent = current;
  }

  public String getCreationTimestamp()
  {
    return m_creationTimestamp;
  }

  void setCreationTimestamp(String creationTimestamp)
  {
    m_creationTimestamp = creationTimestamp;
  }

  IClobHandler getClobHandler()
  {
    return m_clobHandler;
  }

  void setClobHandler(IClobHandler clobHandler)
  {
    m_clobHandler = clobHandler;
  }

  public void exportTo(PrintWriter writer,
                       OracleConnection connection // used only for passing data to the metadata
                       ) throws IOException, RepositoryOperationException
  {
    // Wraps the plain writer and delegates to the XmlPrintWriter overload; the caller keeps
    // ownership of the writer, which is not closed here.
    exportTo(new XmlPrintWriter(writer), connection);
  }

  public void exportTo(String filename,
                       OracleConnection connection // used only for passing data to the metadata
                       ) throws
    FileNotFoundException, IOException, RepositoryOperationException
  {
    // A null name fails before any file is opened.
    if (filename == null)
    {
      throw new FileNotFoundException("No filename found for export operation."); //internal
    }

    XmlPrintWriter pw = null;
    try
    {
      pw = BaseSnapshot.getXmlPrintWriterForFile(filename);
      exportTo(pw, connection);
    }
    finally
    {
      // The writer is closed whether or not export succeeded; a close failure is only logged, so
      // it cannot hide an exception thrown by the export itself.
      if (pw != null)
      {
        try {pw.close();}
        catch (Throwable ignore)
        {
          s_log.error("ECM: IO problem: Failed to close a stream for [ " + shortObjectDescription() + " ]: " +
                      BaseTrackUtilities.getLineSeparator() + BaseTrackUtilities.getMessageAndStackTrace(ignore));
        }
      }
    }
  }

  public void exportTo(XmlPrintWriter pw,
                       OracleConnection connection // used only for passing data to the metadata
                       ) throws
    IOException, RepositoryOperationException
  {
    // The header leaves the GEN_SNAPSHOT element open and indented one level; the indentOut and
    // closing tag at the end of this method balance it.
    printSnapshotHeader(pw);

    // Only collected snapshots get metadata and a DATA section; failed or not-found snapshots
    // export the header alone.
    if (m_status == COLLECTED)
    {
      Metadata metadata = null;
      try
      {
        // Lookup failure becomes RepositoryOperationException, so callers handle a single error
        // type for repository problems.
        metadata = MetadataRegistry.getMetadata(m_targetType, m_snapshotType, (short) 0, connection);
      }
      catch (InvalidStateException e)
      {
        s_log.error("ECM: Could not find loader metadata to be exported for [" +
                    shortObjectDescription() + "]: " + e.getMessage()); //internal
        throw new RepositoryOperationException("Could not find loader metadata to be exported: " +
                                                                e.getMessage());
      }

      // The metadata section is written inside the snapshot element, ahead of DATA.
      metadata.exportTo(pw, false);
      pw.printIndent();
      pw.println("<" + DATA_SECTION_TAG + ">");
      pw.indentIn();

      ArrayList rootTables = metadata.getRootTables();
      // Each loop pass overwrites this, so after the loop it holds the row count of the last root
      // table only.
      int numberOfLastReadRows = 0;
      if (rootTables != null)
      {
        // Root tables are exported in list order, each given the metadata, snapshot id, connection
        // and this snapshot's clob handler; an SQLException from any of them ends the export.
        for (int i = 0, numRootTables = rootTables.size(); i < numRootTables; i++)
        {
          try
          {
            numberOfLastReadRows = ( (Table)rootTables.get(i)).exportDataTo(pw, metadata,
                m_id, connection, m_clobHandler);
          }
          catch (SQLException e)
          {
            throw new RepositoryOperationException("Failed to export the snapshot: a problem occurred during data retrieval: " +
                                                                    e.getMessage());
          }
        }

        //If the snapshot disappeared or changed during export, that is sorted out here:
        //if we find that the stuff we just exported is stale,
        // we just throw an exception so the user can try again.
        if (numberOfLastReadRows == 0)
        {
          boolean staleSnapshot = true;
          try
          {
            staleSnapshot = isStale(connection);
          }
          catch (RepositoryOperationException e)
          {
            throw new RepositoryOperationException("Export failed: could not check whether the snapshot does not exist anymore: " +
                                                                    e.getMessage());
          }
          if (staleSnapshot)
          {
            throw new RepositoryOperationException("Export failed due to the change or dissapearance of the underlying snapshot." +
                    " Please try again.");
          }
        }
      }

      // Closes DATA within the collected branch so that it matches the indentIn that opened it.
      pw.indentOut();
      pw.printIndent();

      pw.println("</" + DATA_SECTION_TAG + ">");
    }

    pw.indentOut();
    pw.printIndent();
    pw.println("</" + TAG + ">");
    // Write errors surface only through checkError, so the flush comes first and any earlier
    // failure is reported as an IOException once the whole document has been written.
    pw.flush();

    if (pw.checkError())
    {
      s_log.error("ECM: I/O problems were encountered during export operation for [" +
                  shortObjectDescription() + "]");
      throw new IOException("I/O problems were encountered during export operation.");
    }
  }

  /**
   * Writes the opening tag with its attributes, then the display name, display type and
   * description as child elements that are always present but may be empty; the message element
   * appears only when a message is set. The snapshot element is left open and indented.
   */
  private void printSnapshotHeader(XmlPrintWriter pw)
  {
    pw.printIndent();
    pw.print("<" + TAG);
    pw.printAttr(TARGET_NAME, m_targetName);
    pw.printAttr(TARGET_TYPE, m_targetType);
    pw.printAttr(SNAPSHOT_TYPE, m_snapshotType);

    String generatedByProduct = null;
    String generatedByVersion = null;
    {
      // Product title and version are read at export time, not taken from the values init stored,
      // and the version is written only when a product title is found.
      generatedByProduct = VersionUtil.getTitle("oracle.sysman.eml.app");
      generatedByVersion = VersionUtil.getVersion("oracle.sysman.eml.app");
    }
    if (generatedByProduct != null)
    {
      pw.printAttr(GENERATED_BY_PRODUCT, generatedByProduct);
      if (generatedByVersion != null)
      {
        pw.printAttr(GENERATED_BY_VERSION, generatedByVersion);
      }
    }
    pw.printAttr(START_TIMESTAMP, m_timestamp);
    pw.printAttr(ELAPSED_TIME, m_elapsedTime);
    // The format version is fixed at "1".
    pw.printAttr("VERSION", "1"); // "1" should be put here
    pw.printAttr(STATUS, m_status);
    // Omitted when 0, which matches init leaving the version at 0 when the attribute is absent.
    if (m_metadataVersion != 0)
    {
      pw.printAttr(METADATA_VERSION_FOR_SNAPSHOT, m_metadataVersion);
    }
    pw.println(">");

    pw.indentIn();

    pw.printIndent();
    pw.print("<" + DISPLAY_TARGET_NAME + ">");
    if (m_displayTargetName != null)
    {
      pw.printPCData(m_displayTargetName);
    }
    pw.println("</" + DISPLAY_TARGET_NAME + ">");

    pw.printIndent();
    pw.print("<" + DISPLAY_TARGET_TYPE + ">");
    if (m_displayTargetType != null)
    {
      pw.printPCData(m_displayTargetType);
    }
    pw.println("</" + DISPLAY_TARGET_TYPE + ">");

    pw.printIndent();
    pw.print("<" + DESCRIPTION + ">");
    if (m_description != null)
    {
      pw.printPCData(m_description);
    }
    pw.println("</" + DESCRIPTION + ">");

    if (m_message != null)
    {
      pw.printIndent();
      pw.print("<" + MESSAGE + ">");
      pw.printPCData(m_message);
      pw.println("</" + MESSAGE + ">");
    }
  }

  @Override
  public String shortObjectDescription()
  {
    return shortObjectDescription(true);
  }

  /**
   * Builds a log label, for example type "host_config" with internal name "h1", display type
   * "Host", no display name and includeTimestamp false gives "Information of type host_config for
   * Host h1 (internal name)".
   */
  public String shortObjectDescription(boolean includeTimestamp)
  {
    StringBuffer result = new StringBuffer("Information of");

    if (m_snapshotType != null)
    {
      result.append(" type " + m_snapshotType);
    }
    else
    {
      result.append(" (unknown type)");
    }

    result.append(" for");

    if (m_displayTargetType != null)
    {
      result.append(" " + m_displayTargetType);
    }

    if (m_displayTargetName != null)
    {
      result.append(" " + m_displayTargetName);
    }
    else if (m_targetName != null)
    {
      result.append(" " + m_targetName + " (internal name)");
    }
    else
    {
      result.append(" (unknown target)");
    }

    if ( (m_timestamp != null) && includeTimestamp)
    {
      result.append(" at " + m_timestamp);
    }

    return result.toString();
  }

  @Override
  public java.util.ArrayList objectDescriptionLists()
  {
    return null;
  }

  // it just checks whether there is the snapshot in the repository
  //See note in exportTo.
  boolean isStale(OracleConnection connection) throws RepositoryOperationException
  {
    // One parameter row whose three values follow the placeholder order: id, current flag as "Y"
    // or "N", and the parsed start timestamp.
    ArrayList parameters = new ArrayList(1);
    try
    {
      // A row counts as present only if the id, the current flag and the start timestamp all
      // match, so a change to either of the last two reads the same as deletion.
      parameters.add(new Object[] {getId(), isCurrent() ? "Y" : "N",
                     BaseTrackUtilities.convertStringToTS(m_timestamp)});
    }
    catch (ParseException pe)
    {
      s_log.error("ECM: Staleness check failed for " + shortObjectDescription() +
                  "Could not parse snapshot timestamp: " + m_timestamp +
                  " - " + TrackUtilities.getMessageAndStackTrace(pe));
      throw new RepositoryOperationException ("Snapshot staleness check failed for " + shortObjectDescription() +
                                              ". Could not parse snapshot timestamp, " + m_timestamp + ": " +
                                              pe.getMessage());
    }
    ArrayList result = null;
    try
    {
      // parameter, result type and result size codes as expected by TrackUtilities
      result = TrackUtilities.executePreparedStatement(connection,
                                                       " SELECT 1 FROM MGMT_ECM_GEN_SNAPSHOT" +
                                       " WHERE SNAPSHOT_GUID = HEXTORAW(?) AND IS_CURRENT = ? " +
                                                       " AND START_TIMESTAMP = ? ",
                                                       new int[] {1, 1, 4},
                                                       parameters,
                                                       new int[] {2},
                                                       new int[] {0, 1},
                                                       false);
    }
    catch (Exception e)
    {
      s_log.error("ECM: Staleness check failed for " + shortObjectDescription() + ": " +
                  TrackUtilities.getMessageAndStackTrace(e));
      throw new RepositoryOperationException( "Snapshot staleness check failed for " + shortObjectDescription() + ": " +
                                               e.getMessage());
    }

    //no row found means the snapshot disappeared or changed
    return (result == null) ? true : false;
  }

  /**
   * Inserts the header through a stored procedure and keeps the returned id in m_id, which export,
   * isStale and delete later use. Each string passes through fitIntoRepository with its column
   * limit, for example 256 for the target name and 4000 for the description and message. The
   * display getters are used, so the internal names stand in when no display values were set; the
   * caller supplies the one-character current flag.
   */
  String captureSnapshotRowIntoRepository(OracleConnection connection, String isCurrent) throws RepositoryOperationException
  {
    try
    {
      m_id = (String)TrackUtilities.executeCallableStatement(connection,
        "begin ECM_CT.INSERT_GEN_SNAPSHOT_INFO_W_VER(?, ?, ?, ?, ?, ?, " +
        " ?, ?, ?, ?, ?, ?, ?, ?); end; ",
        // bind type codes as expected by TrackUtilities
        new int[] {1, 1, 1,
                   1, 1, 1,
                   1, 4, 3,
                   1, 1, 1, 2},

        //bind them in correct order:
          new Object[] {TrackUtilities.fitIntoRepository(m_snapshotType, 64, false, "internal snapshot type",
                            this, false),
                        m_targetId,
                        TrackUtilities.fitIntoRepository(m_targetName, 256, false, "internal target name",
                            this, false),
                        TrackUtilities.fitIntoRepository(m_targetType, 64, false, "internal target type",
                            this, false),
                        TrackUtilities.fitIntoRepository(getDisplayTargetName(), 256, false, "display target name",
                            this, false),
                        TrackUtilities.fitIntoRepository(getDisplayTargetType(), 128, false, "display target type",
                            this, false),
                        TrackUtilities.fitIntoRepository(m_description, 4000, true, "snapshot description",
                                                         this, true),
                        TrackUtilities.convertStringToTS(m_timestamp),
                        new Long(m_elapsedTime),
                        TrackUtilities.fitIntoRepository(isCurrent, 1, false, "saved / current snapshot indicator",
                            this, false),
                        TrackUtilities.fitIntoRepository(getStatusAsRepString(), 1, false, "snapshot status",
                            this, false),
                        TrackUtilities.fitIntoRepository(m_message, 4000, true, "snapshot warning / error message",
                            this, true),
                        (m_metadataVersion == 0) ? null : new Integer(m_metadataVersion)
        }, 1);
    }
    catch (SQLException e)
    {
      s_log.error("ECM: Cannot record [" + shortObjectDescription() + "]: " +
                  TrackUtilities.getMessageAndStackTrace(e));
      throw new RepositoryOperationException (e.getMessage());
    }
    catch (ParseException e)
    {
      s_log.error("ECM: Cannot record [" + shortObjectDescription() + "]: invalid snapshot timestamp: " + m_timestamp + ". " +
                  TrackUtilities.getMessageAndStackTrace(e));
      throw new RepositoryOperationException ("Cannot capture snapshot into repository: Invalid snapshot timestamp: " + m_timestamp);
    }
    return m_id;
  }

  public void delete(OracleConnection connection) throws RepositoryOperationException
  {
    // Without an id the snapshot was never recorded or loaded from the repository, and the call
    // silently does nothing.
    if (m_id != null)
    {
      try
      {
        TrackUtilities.executeCallableStatement(connection,
          "begin ECM_CT.DELETE_SNAPSHOT(HEXTORAW(?)); end; ",
          new int[] {1},
          new Object[] {m_id},
          0);
      }
      catch (Exception e)
      {
        // Any exception from the call, not only SQLException, is logged and wrapped.
        s_log.error("ECM: Snapshot deletion failed for " + shortObjectDescription() + ": " +
                    TrackUtilities.getMessageAndStackTrace(e));
        throw new RepositoryOperationException( "Snapshot deletion failed: " + e.getMessage());
      }
    }
  }
}
