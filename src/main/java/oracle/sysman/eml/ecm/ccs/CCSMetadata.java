/*
 * Keeps one CCS definition in memory, wrapped around its ECM Metadata record: author type, draft
 * and test settings, credential names, parser definitions, expressions with parser rules, per-type
 * expression properties and scripts. exportTo writes it as XML, and retrieveCCSMetadata rebuilds
 * it from the repository tables, retrying while the ECM record turns stale. registerCCSMD locks
 * the stored version, checks privileges and versions, and resolves owner and credential names. It
 * then inserts every row or, for an update, compares with the stored copy to choose a plain
 * update, a redeployment or a new version before replacing the details, then commits, rolls back
 * and audits. Static helpers deregister CCSs, audit deployments, change credentials and generate
 * snapshot types.
 */
package oracle.sysman.eml.ecm.ccs;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.sql.CLOB;
import oracle.sql.RAW;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.eml.ecm.ccs.deployment.CCSDeploymentException;
import oracle.sysman.eml.ecm.ccs.deployment.CCSMEAgentInteractionHandler;
import oracle.sysman.eml.ecm.snap.ECMAuditManager;
import oracle.sysman.eml.ecm.snap.Metadata;
import oracle.sysman.eml.ecm.snap.MetadataRegistry;
import oracle.sysman.eml.ecm.snap.SnapNLSUtil;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;

/**
 * This class is in-memory CCS repository representation.
 */
public class CCSMetadata
{
  /**
   * Class logger; fine-level messages trace registration, detail deletion, retrieval and facet
   * synchronization, and SEVERE is used when reading script CLOBs fails.
   */
  private static Logger s_logger = Logger.getLogger(CCSMetadata.class);
  
  /**
   * Prepended to each message this class writes directly through s_logger.
   */
  public static final String PREFIX_FOR_LOGGING = "ECM: CCS: ";

  /**
   * Element name of the block exportTo writes; the closing tag reuses it, so changing it changes
   * both ends of the exported element.
   */
  public static final String TAG = "CCS";

  /**
   * Attribute exportTo adds to the CCS element only for drafts, that is when the draft number is
   * positive.
   */
  static final String DRAFT_NUM = "DRAFT_NUM";

  // XML attribute for the author type (see AUTHOR_TYPE)
  static final String AUTH_TYPE = "AT";

  /**
   * Attribute carrying m_isEditable, written as XML_TRUE or XML_FALSE.
   */
  static final String IS_EDITABLE = "EDITABLE";

  /**
   * Attribute carrying the base snapshot type, written only when one is set, which by the
   * constructor rule is exactly the draft case.
   */
  static final String BASE_SNAP_TYPE = "BASE_SNAP_TYPE";

  /**
   * Attribute carrying the encoding; it is always written, since setEncoding maps null to
   * DEFAULT_ENCODING and m_encoding starts with that value.
   */
  static final String ENCODING = "ENCODING";

  /**
   * Child element holding the base path as PCDATA, omitted when the base path is null.
   */
  static final String BASE_PATH = "BASE_PATH";

  /**
   * Child element holding the OS credential set name; omitted when null, which includes names that
   * checkCreds cleared during registration.
   */
  static final String OS_CREDENTIALS_NAME = "OS_CREDENTIALS_NAME";

  /**
   * Child element holding the database credential set name, with the same null rule as the OS one.
   */
  static final String DB_CREDENTIALS_NAME = "DB_CREDENTIALS_NAME";

  /**
   * Element for one exportable expression property; it carries a TYPE attribute with the EXPR_TYPE
   * name, an EXPRESSIONS_PROP_NAME attribute and the value as PCDATA.
   */
  static final String EXPRESSION_PROPERTY = "PROP";

  static final String EXPRESSIONS_PROP_NAME = "NAME";

  static final String FACET_SYNCHED = "FACET_SYNCHED";

  /**
   * Attribute carrying m_isSyncable in exportTo.
   */
  static final String IS_SYNCABLE = "SYNCABLE";

  /**
   * Value written for true flags in exported attributes; XML_FALSE is the counterpart for false.
   */
  static final String XML_TRUE = "Y";

  static final String XML_FALSE = "N";

  // prefix shared by all CCS snapshot types
  public static final String CCS_SNAP_TYPE_COMMON_PREFIX = "ccs_";

  /**
   * Prefix of snapshot types built by generateNewCCSSnapshotType; for UI name "Disk" and a
   * repository guid G the result is ccs_c_Disk_G.
   */
  static final String CCS_SNAP_TYPE_PREFIX = "ccs_c_"; // CCS_SNAP_TYPE_COMMON_PREFIX
                                                       // plus "c" denoting
                                                       // client-created CCS

  static final String CCS_TEST_SNAP_TYPE_PREFIX = "ccs_t_"; // CCS_SNAP_TYPE_COMMON_PREFIX
                                                            // plus "t" denoting
                                                            // test / preview
                                                            // custom
                                                            // configuration

  static final String CCS_SNAP_TYPE_DRAFT_PART = "_d";

  /**
   * Upper bound, in chars, of the UI-name part that getSanitizedName keeps; a 22-char name is cut
   * to 12, a 12-char name is kept whole.
   */
  static final int CCS_SANITIZED_NAME_MAX_LENGTH = 12;

  /**
   * Encoding stored and exported when none is given; setEncoding maps null to this value.
   */
  public static final String DEFAULT_ENCODING = "ORACLE_DEFAULT";

  /**
   * Stored in the author_type column through toString and read back with valueOf, so renaming or
   * removing a constant makes existing rows fail retrieval with an IllegalStateException.
   */
  public enum AUTHOR_TYPE
  {
    // "O" - Oracle authored CCS
    O, // representation for Oracle authorship in .xml is like "<CCS AT=\"O\">
       // ..."
    // "C" - CCS authored at client site
    C; // representation for client authorship in .xml is like "<CCS> ..."
  }

  /*
   * Describes the last registration operation performed by this object.
   */
  public enum LAST_REGISTRATION_OPERATION
  {
    // new metadata registered
    NEW, 
    // existing metadata updated without the need for redeployment
    UPDATE_NO_REDEPLOY,
    // existing metadata updated with the need for redeployment
    UPDATE_REDEPLOY, 
  }
  
  // kind of change an update of existing metadata requires
  private enum UPDATE_TYPE
  {
    /**
     * Result of determineUpdateType: both non-UPDATE_ONLY kinds let registration submit a
     * redeployment job, and only UPDATE_NEW_VERSION keeps a changed version for editable metadata.
     */
    UPDATE_ONLY, UPDATE_WITH_REDEPLOY, UPDATE_NEW_VERSION
  }

  /**
   * ECM record this object wraps; target type, snapshot type, display name, description and the
   * version string live here rather than in fields of this class, and constructorInit rejects
   * null.
   */
  private Metadata m_metadata = null;

  /**
   * Set once at construction; exportTo omits the AT attribute for C, and the top-row insert stores
   * it with toString.
   */
  private AUTHOR_TYPE m_authorType = null;
  
  /**
   * Starts as NEW in constructorInit; registerCCSMD overwrites it only when its setLastRegOp
   * argument is true, so callers read it right after such a call.
   */
  private LAST_REGISTRATION_OPERATION m_lastRegOp = null;

  /**
   * Non-null exactly when m_draftNum is positive; constructorInit throws on any other combination.
   */
  private String m_baseSnapshotType = null;

  /**
   * While non-null, exportTo refuses to export, facet synchronization stays off, auditing is
   * skipped and the ECM row is copied from the ccs_preview template instead of ccs.
   */
  private String m_testingSnapshotType = null; // non-null for test CCS metadata

  /**
   * Stored in base_path; determineUpdateType compares it unless credentials are preserved, and a
   * difference means a redeployment.
   */
  private String m_basePath = null;

  /**
   * Any difference from the stored encoding makes determineUpdateType demand a new version.
   */
  private String m_encoding = DEFAULT_ENCODING; // ORACLE_DEFAULT when not
                                                // specified

  private long m_draftNum = 0; // positive value is for draft CCS's

  /**
   * Editable flag of this object; IMPORT_BASED_ALG falls back to it only when the repository has
   * no editable flag for this CCS.
   */
  private boolean m_isEditable = true;

  /**
   * setFacetSynched and setTestingSnapshotType force it false for drafts and test metadata; on
   * update, registration replaces it with the repository value before deciding on facet
   * synchronization.
   */
  private boolean m_isFacetSynched = false; // drafts or test metadata are never
                                            // facet-synched;

  private boolean m_isSyncable = true;

  /**
   * Parser definitions keyed by their ID; LinkedHashMap keeps insertion order, which is the order
   * exportTo writes them and getParserList returns them.
   */
  private LinkedHashMap<String, CCSParserDef> m_parsers = null;

  /**
   * Each constant's ordinal indexes m_properties and m_propertiesExportFlags, and its name is
   * stored in the expr_type columns and parsed back with valueOf, so renaming one breaks retrieval
   * of stored rows.
   */
  public enum EXPR_TYPE
  {
    F, O, D
  }

  /**
   * Expressions in list order; on insert the position becomes expr_order starting at 1, and
   * retrieval sorts by it, so the order survives a round trip.
   */
  private ArrayList<CCSMetadataExpression> m_expressions = null;

  /**
   * Scripts, stored by name with CLOB contents; determineUpdateType compares them as an unordered
   * collection.
   */
  private ArrayList<CCSMetadataScript> m_scripts = null;

  /**
   * One name-to-value map per EXPR_TYPE, indexed by ordinal; constructorInit creates all of them,
   * so get(type.ordinal()) never goes out of range.
   */
  private ArrayList<HashMap<String, String>> m_properties = null;

  /**
   * Keys always mirror m_properties because addExpressionProperty writes both maps; exportTo and
   * the insert code unbox the flag directly and rely on that.
   */
  private ArrayList<HashMap<String, Boolean>> m_propertiesExportFlags = null; // same
                                                                              // dimensions
                                                                              // as
                                                                              // m_properties

  private String m_osCredentials = null;

  /**
   * Database credential set name; checkCreds clears it when it matches no credential set for the
   * relevant type.
   */
  private String m_dbCredentials = null;

  /**
   * GUID of a sample target, stored in sample_target_guid and rewritten by every top-row update.
   */
  private RAW m_sampleTargetID = null;

  /**
   * Filled only by retrieval; inserts stamp creation_time inside the database, so this stays null
   * on newly registered objects.
   */
  private Timestamp m_creationTime = null; // in repository GMT (a.k.a. UTC)

  private Timestamp m_lastUpdateTime = null; // in repository GMT (a.k.a. UTC)

  /**
   * When null at registration, a client operation inside the container fills it from the current
   * EM user for a new CCS, or from the stored owner for an update.
   */
  private String m_owner = null; // defaults to the current EM user on
                                 // registration of new metadata

  private String m_lastUpdatedBy = null; // defaults to the current EM user or
                                         // the repository owner on
                                         // registration
  
  private static final int SNAPSHOT_DEPLOYMENT_EXISTS_ERR = 20840;
  
  /**
   * Error code from the purge procedure that deregisterCCSMD maps to an INSUFFICIENT_PRIVILEGES
   * CCSException.
   */
  static final int ECM_PERMISSIONS_ERR = 20841;

  static final int INVALID_PARAMS_ERR = 20233;
  
  /**
   * Raised by the NOWAIT lock query in existingVersion when the row is busy; it is turned into a
   * CCSException of kind ALREADY_LOCKED.
   */
  static final int ALREADY_LOCKED = 54; // ora-00054
  
  // skips the privilege check on registration
  private boolean bypassPrivCheck = false;

  /**
   * Returned by getMetadataVersion when there is no ECM record; processVersionsForRegistration
   * treats it as an internal error.
   */
  public static final int UNKNOWN_CCS_METADATA_VERSION = -1000;

  /**
   * Returned by existingVersion when no row matches; as an expected version it switches the
   * version check off, and during registration it marks a version not yet determined.
   */
  public static final int NOT_IN_REPOSITORY = -2;

  /**
   * As an expected version it demands that no metadata exist; as a found version it aborts
   * registration with CCS_VERSION_MISMATCH.
   */
  public static final int MARKED_FOR_DELETION = -1;

  // Number of attempts to retrieve CCS metadata when ECM metadata object turns out stale
  private static final int MAX_NUM_MD_RETRIEVAL_ATTEMPTS = 2;
  
  private static final int MD_UPDATE_CREDENTIALS = 1;

  private static final int MD_UPDATE_SAMPLE_TARGET = 2;

  /**
   * Used by retrieval to wrap an ECM record read from the repository; the caller then fills the
   * remaining fields through setters.
   */
  CCSMetadata(Metadata metadata, AUTHOR_TYPE authorType, long draftNumber, String baseSnapshotType)
  {
    constructorInit(metadata, authorType, draftNumber, baseSnapshotType);
  }

  /**
   * Shared by both constructors: validates the arguments, records the draft state and creates the
   * empty collections every other method assumes are present.
   */
  private void constructorInit(Metadata metadata, AUTHOR_TYPE authorType, long draftNumber, String baseSnapshotType)
  {
    if ((metadata == null) || (authorType == null))
    {
      throw new IllegalStateException("Internal error: tried to create a CCS metadata object for unknown metadata or unknown author type.");
    }

    m_metadata = metadata;
    m_authorType = authorType;
    m_lastRegOp = LAST_REGISTRATION_OPERATION.NEW;

    m_draftNum = draftNumber;
    m_baseSnapshotType = baseSnapshotType;
    // Draft number and base snapshot type must agree: draft 3 with base ccs_c_X passes, while
    // draft 3 with no base, or draft 0 with a base, throws.
    if (((m_draftNum > 0) && (m_baseSnapshotType == null)) || ((m_draftNum == 0) && (m_baseSnapshotType != null)))
    {
      throw new IllegalStateException("Draft CCS snapshot is in illegal state with regard to draft settings. Target type: "
          + getTargetType() + ", draft number: " + m_draftNum + ", snapshot type: " + getSnapshotType() + ", base snapshot type: "
          + m_baseSnapshotType);
    }
    // Drafts start unsynchronized, and setFacetSynched keeps them that way later.
    if (m_draftNum > 0)
    {
      m_isFacetSynched = false;
    }

    // One property map and one flag map per expression type; with the three current constants this
    // makes three of each.
    int numOfExprTypes = EXPR_TYPE.values().length;
    m_expressions = new ArrayList<CCSMetadataExpression>();
    m_scripts = new ArrayList<CCSMetadataScript>(2);
    // one (initially empty) property map per expression type
    m_properties = new ArrayList<HashMap<String, String>>(numOfExprTypes);
    m_propertiesExportFlags = new ArrayList<HashMap<String, Boolean>>(numOfExprTypes);
    for (int i = 0; i < numOfExprTypes; i++)
    {
      m_properties.add(new HashMap<String, String>(0));
      m_propertiesExportFlags.add(new HashMap<String, Boolean>(0));
    }
    m_parsers = new LinkedHashMap<String, CCSParserDef>(0);
  }

  /**
   * Builds client-authored metadata from plain values; the ECM record created here carries the
   * version as a decimal string and is marked as CCS.
   */
  public CCSMetadata(String targetType, String snapshotType, String displaySnapshotType, String description, String owner,
      String lastUpdatedBy, String basePath, String osCredId, String dbCredId, String encoding, int version, long draftNumber,
      String baseSnapshotType, String testingSnapshotType, RAW sampleTargetID)
  {
    Metadata ecmMetadata = new Metadata(targetType, snapshotType, (short) 1);
    ecmMetadata.setDisplaySnapshotType(displaySnapshotType);
    ecmMetadata.setDescription(description);
    ecmMetadata.setVersion(Integer.valueOf(version).toString());
    ecmMetadata.setIsCCS(true);

    // Runs before the setters below, which rely on validated draft state; the author type is
    // always C in this constructor.
    constructorInit(ecmMetadata, AUTHOR_TYPE.C, draftNumber, baseSnapshotType);

    setBasePath(basePath);
    setOSCredentials(osCredId);
    setDBCredentials(dbCredId);
    // A null encoding becomes DEFAULT_ENCODING.
    setEncoding(encoding);
    setOwner(owner);
    setLastUpdatedBy(lastUpdatedBy);
    setTestingSnapshotType(testingSnapshotType);
    setSampleTargetID(sampleTargetID);
  }

  public Metadata getECMMetadata()
  {
    return m_metadata;
  }

  public String getTargetType()
  {
    // Null only when there is no ECM record, which constructorInit does not allow.
    return m_metadata == null ? null : m_metadata.getTargetType();
  }
  
  public String getSnapshotType()
  {
    return m_metadata == null ? null : m_metadata.getSnapshotType();
  }

  /**
   * Renames the ECM record in place; registration and retrieval key every query on this value, so
   * it has to be set before any repository call.
   */
  void setSnapshotType (String snapshotType)
  {
    m_metadata.setSnapshotType(snapshotType);
  }

  /**
   * Parses the version string of the ECM record; a non-numeric string throws
   * NumberFormatException.
   */
  public int getMetadataVersion()
  {
    return m_metadata == null ? UNKNOWN_CCS_METADATA_VERSION : Integer.valueOf(m_metadata.getVersion()).intValue();
  }

  /**
   * Stores the version as a decimal string, e.g. 4 becomes "4"; registration calls this after all
   * rows are written.
   */
  private void setVersion(int version)
  {
    if (m_metadata != null)
    {
      m_metadata.setVersion(Integer.valueOf(version).toString());
    }
  }

  public String getDisplaySnapshotType()
  {
    return m_metadata == null ? null : m_metadata.getDisplaySnapshotType();
  }

  public String getDescription()
  {
    return m_metadata == null ? null : m_metadata.getDescription();
  }

  public long getDraftNumber()
  {
    return m_draftNum;
  }
 
  public String getBaseSnapshotType()
  {
    return (m_baseSnapshotType);
  }

  public String getTestingSnapshotType()
  {
    return (m_testingSnapshotType);
  }

  public AUTHOR_TYPE getAuthorType()
  {
    return m_authorType;
  }
  
  public LAST_REGISTRATION_OPERATION getLastRegistrationOperation()
  {
    return m_lastRegOp;
  }

  public String getBasePath()
  {
    return m_basePath;
  }

  public String getEncoding()
  {
    return m_encoding;
  }

  public boolean isEditable()
  {
    return m_isEditable;
  }

  public void setEditable(boolean isEditable)
  {
    this.m_isEditable = isEditable;
  }

  public boolean isFacetSyched()
  {
    return m_isFacetSynched;
  }

  /**
   * True is ignored for drafts and test metadata: with draft number 2, setFacetSynched(true) still
   * leaves the flag false.
   */
  public void setFacetSynched(boolean isFacetSynched)
  {
    this.m_isFacetSynched = isFacetSynched;
    if ((m_draftNum > 0) || (m_testingSnapshotType != null))
    {
      this.m_isFacetSynched = false;
    }
  }

  public boolean isSyncable()
  {
    return m_isSyncable;
  }

  public void setSyncable(boolean isSyncable)
  {
    this.m_isSyncable = isSyncable;
  }

  void setTestingSnapshotType(String testingSnapshotType)
  {
    // Resets the facet flag because test metadata is never synchronized; retrieval relies on
    // calling this before setFacetSynched.
    m_testingSnapshotType = testingSnapshotType;
    // see setFacetSynched
    m_isFacetSynched = false;
  }

  void setBasePath(String basePath)
  {
    m_basePath = basePath;
  }

  void setEncoding(String encoding)
  {
    m_encoding = (encoding == null) ? DEFAULT_ENCODING : encoding;
  }

  /**
   * Only the name is kept; registration checks whether it resolves and clears it if not.
   */
  public void setOSCredentials(String osCredentials)
  {
    m_osCredentials = osCredentials;
  }

  public void setDBCredentials(String dbCredentials)
  {
    m_dbCredentials = dbCredentials;
  }

  public String getOSCredentials()
  {
    return m_osCredentials;
  }

  public String getDBCredentials()
  {
    return m_dbCredentials;
  }

  void setCreationTime(Timestamp creationTime)
  {
    m_creationTime = creationTime;
  }

  private void setLastUpdateTime(Timestamp lastUpdateTime)
  {
    m_lastUpdateTime = lastUpdateTime;
  }

  private void setOwner(String owner)
  {
    m_owner = owner;
  }

  /**
   * Recorded as last_updated_by; registration fills it from the current user or the repository
   * owner when it is null.
   */
  public void setLastUpdatedBy(String lastUpdatedBy)
  {
    m_lastUpdatedBy = lastUpdatedBy;
  }

  private void setSampleTargetID(RAW sampleTargetID)
  {
    m_sampleTargetID = sampleTargetID;
  }

  /**
   * Returns the live list, so changes by callers affect what registration stores and what exportTo
   * writes.
   */
  public ArrayList<CCSMetadataExpression> getExpressions()
  {
    return m_expressions;
  }

  public ArrayList<CCSMetadataScript> getScripts()
  {
    return m_scripts;
  }

  public void addExpression(CCSMetadataExpression expression)
  {
    // Null is rejected with IllegalStateException; duplicate names are not checked here.
    if (expression == null)
    {
      throw new IllegalStateException("Internal error: cannot add empty expression to CCS metadata");
    }

    m_expressions.add(expression);
  }

  public void addScript(CCSMetadataScript script)
  {
    if (script == null)
    {
      throw new IllegalStateException("Internal error: cannot add a null script object to CCS metadata");
    }

    m_scripts.add(script);
  }

  /**
   * Returns the live value map for the given type; the export flags are kept separately and are
   * not visible through it.
   */
  public HashMap<String, String> getExpressionsProps(EXPR_TYPE type)
  {
    return m_properties.get(type.ordinal());
  }

  /**
   * Writes the value and its export flag under the same name so the two maps keep identical keys;
   * adding a name again replaces both.
   */
  public void addExpressionProperty(EXPR_TYPE type, String name, String value, boolean exportable)
  {
    if (name == null)
    {
      throw new IllegalStateException("Internal error: cannot add empty property to CCS metadata for expressions of type " + type);
    }

    int idx = type.ordinal();
    HashMap<String, String> properties = m_properties.get(idx);
    properties.put(name, value);
    HashMap<String, Boolean> propertiesExportable = m_propertiesExportFlags.get(idx);
    propertiesExportable.put(name, Boolean.valueOf(exportable));
  }

  public CCSParserDef getParserDef(String name)
  {
    return m_parsers.get(name);
  }

  public ArrayList<CCSParserDef> getParserList()
  {
    // Returns a new list in insertion order; changes to it do not reach m_parsers.
    return new ArrayList<CCSParserDef>(m_parsers.values());
  }

  // returns previous parser with the same ID or null if no associated parser
  // definition had been defined before
  CCSParserDef addParserDef(CCSParserDef parserDef)
  {
    if (parserDef == null)
    {
      throw new IllegalStateException("Internal Error: cannot add empty parser definition to CCS Metadata");
    }

    // Keyed by getID, so a second definition with the same ID replaces the first, which is
    // returned.
    return m_parsers.put(parserDef.getID(), parserDef);
  }

  // Export method for CCSMetadata portion of XML export.
  public void exportTo(XmlPrintWriter out)
  {
    // Test snapshots cannot be exported; the check runs before anything is written, so the writer
    // is left untouched.
    if (m_testingSnapshotType != null)
    {
      throw new IllegalArgumentException("Export of test CCS snapshot is not supported");
    }

    out.printIndent();
    out.print("<");
    out.print(TAG);
    // Client authorship is the default and gets no attribute; Oracle-authored metadata is written
    // as AT="O".
    if (AUTHOR_TYPE.C != m_authorType)
    {
      out.printAttr(AUTH_TYPE, m_authorType.toString());
    }
    out.printAttr(IS_EDITABLE, (isEditable() ? XML_TRUE : XML_FALSE));
    out.printAttr(IS_SYNCABLE, (isSyncable() ? XML_TRUE : XML_FALSE));
    out.printAttr(ENCODING, m_encoding);
    // Draft number and base snapshot type are written only for drafts, matching the constructor
    // rule that they come as a pair.
    if (m_draftNum > 0)
    {
      out.printAttr(DRAFT_NUM, m_draftNum);
    }
    if (m_baseSnapshotType != null)
    {
      out.printAttr(BASE_SNAP_TYPE, m_baseSnapshotType);
    }
    out.println(">");
    out.indentIn();

    if (m_basePath != null)
    {
      out.printIndent();
      out.print("<" + BASE_PATH + ">");
      out.printPCData(m_basePath);
      out.println("</" + BASE_PATH + ">");
    }
    
    if (m_osCredentials != null)
    {
      out.printIndent();
      out.print("<" + OS_CREDENTIALS_NAME + ">");
      out.printPCData(m_osCredentials);
      out.println("</" + OS_CREDENTIALS_NAME + ">");
    }

    if (m_dbCredentials != null)
    {
      out.printIndent();
      out.print("<" + DB_CREDENTIALS_NAME + ">");
      out.printPCData(m_dbCredentials);
      out.println("</" + DB_CREDENTIALS_NAME + ">");
    }

    // parser definitions
    String resourceBundle = null;
    // Each parser's exportTo receives the resource bundle value returned by the previous one,
    // starting from null, so that state is carried across consecutive parsers.
    for (CCSParserDef parserDef : m_parsers.values())
    {
      resourceBundle = parserDef.exportTo(out, resourceBundle);
    }

    // exportable expression properties
    for (EXPR_TYPE type : EXPR_TYPE.values())
    {
      // Only properties flagged exportable are written, and a null value becomes an empty element
      // body.
      int idx = type.ordinal();
      HashMap<String, String> properties = m_properties.get(idx);
      HashMap<String, Boolean> propertiesExportable = m_propertiesExportFlags.get(idx);
      for (String propName : properties.keySet())
      {
        if (propertiesExportable.get(propName))
        {
          out.printIndent();
          out.print("<" + EXPRESSION_PROPERTY);
          out.printAttr("TYPE", type.toString());
          out.printAttr(EXPRESSIONS_PROP_NAME, propName);
          out.print(">");
          String value = (properties.get(propName));
          out.printPCData((value == null) ? "" : value);
          out.println("</" + EXPRESSION_PROPERTY + ">");
        }
      }
    }

    // Individual metadata expressions
    for (CCSMetadataExpression e : m_expressions)
    {
      // Expressions follow the properties and precede the scripts, each in list order.
      e.exportTo(out);
    }

    // scripts
    for (CCSMetadataScript s : m_scripts)
    {
      s.exportTo(out);
    }

    // Undoes the indentIn after the opening tag so the closing tag lines up with it.
    out.indentOut();
    out.printIndent();
    out.println("</" + TAG + ">");
  }

  /**
   * Controls how registration treats parser definitions: skip them entirely, throw on any conflict
   * with stored definitions, or insert only the new ones and ignore conflicts.
   */
  public enum PARSER_OPTION
  {
    PARSERS_ALREADY_EXIST_INSERT_NONE, FAIL_ON_CONFLICTS, IGNORE_CONFLICTS_INSERT_ONLY_NEW
  }

  /**
   * Reads the logged-in user from the EM security context; it throws IllegalStateException when
   * the context or user is absent, so it only works where a security context exists.
   */
  public static String getCurrentEMUser()
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    if (sc == null)
    {
      throw new IllegalStateException("Security context is unavailable");
    }

    String loggedInUser = sc.getEMUser();
    if (loggedInUser == null)
    {
      throw new IllegalStateException("Cannot determine logged in user");
    }

    return loggedInUser;
  }

  private void insertOrUpdateCCSMDInRepository(OracleConnection connection, PARSER_OPTION parserOption, AUTHOR_TYPE operationType,
      boolean isInsert, boolean preserveCredentials) throws RepositoryOperationException, CCSException
  {
    String targetType = getTargetType();
    // Writes the whole CCS without committing: the top row first, then parsers as the option says,
    // then expression, property and rule rows, then scripts. Every detail row is inserted, so for
    // an update registration deletes the old details before calling this. SQL failures become
    // RepositoryOperationException, except a reference to a missing parser, which becomes a
    // CCSException.
    String snapshotType = getSnapshotType();

    // CCS top row:

    insertOrUpdateCCSMDTopRowInRepository(connection, isInsert, targetType, snapshotType, preserveCredentials);

    // PARSERS:

    // check for already existing parser definitions with different values, like
    // parser type
    try
    {
      // With PARSERS_ALREADY_EXIST_INSERT_NONE no parser is compared or inserted; otherwise the
      // definitions are split into conflicting ones (list 0) and ones not yet stored (list 1).
      if (parserOption != PARSER_OPTION.PARSERS_ALREADY_EXIST_INSERT_NONE)
      {
        ArrayList<ArrayList<CCSParserDef>> diffParsers = CCSParserDef.getParserConflicts(connection, m_parsers);
        ArrayList<CCSParserDef> conflictingParsers = diffParsers.get(0);
        ArrayList<CCSParserDef> newParsers = diffParsers.get(1);
        // if conflicting parser list isn't empty and parser option is to fail on
        // conflicts...
        if (parserOption == PARSER_OPTION.FAIL_ON_CONFLICTS && conflictingParsers.size() > 0)
        {
          // The message lists the conflicting parsers twice through getParserValues, once with the
          // flag true and once false, and the exception carries the list for the caller.
          String msgID = "CCS_EX_ParserAlreadyExistsInRep";
          Object[] msgArgs = { CCSUtil.getParserValues(conflictingParsers, true), CCSUtil.getParserValues(conflictingParsers, false) };
          String message = CCSUtil.getEnglishCCSMessage(msgID, msgArgs);
          CCSUtil.logCCSUserError(message);
          throw new CCSException(message, CCSException.Kind.INSERT_PARSER_CONFLICTS, conflictingParsers,
              CCSUtil.getCCSResourceBundle(), msgID, msgArgs, null);
        }
        // only new parsers should be added to db
        if (!newParsers.isEmpty())
        {
          // New parsers are inserted under this object's owner and the operation's author type;
          // under IGNORE_CONFLICTS_INSERT_ONLY_NEW conflicting ones are left as stored.
          CCSParserDef.insertParsers(newParsers, m_owner, operationType, connection);
        }
      }

      // EXPRESSIONS & PROPS & RULES:

      ArrayList<Object[]> exprInsertStmtParams = new ArrayList<Object[]>();
      ArrayList<Object[]> exprPropsInsertStmtParams = new ArrayList<Object[]>(4);
      ArrayList<Object[]> exprRulesStmtParams = new ArrayList<Object[]>();
      // Numbering starts at 1 and spans all expressions, so three expressions get orders 1, 2 and
      // 3 regardless of their type.
      int exprOrder = 1;
      for (EXPR_TYPE type : EXPR_TYPE.values())
      {
        int idx = type.ordinal();
        String exprType = type.toString();
        // Every property is inserted, exportable or not, with the flag stored as 1 or 0 in
        // is_exported.
        HashMap<String, String> properties = m_properties.get(idx);
        HashMap<String, Boolean> propertiesExportable = m_propertiesExportFlags.get(idx);
        for (String propName : properties.keySet())
        {
          // expression property:

          exprPropsInsertStmtParams.add(new Object[] { targetType, snapshotType, exprType, propName, properties.get(propName),
              (propertiesExportable.get(propName)) ? Integer.valueOf(1) : Integer.valueOf(0) });
        } // for (String propName : properties.keySet()) 
      } // for (EXPR_TYPE type : EXPR_TYPE.values())

      // expressions and their parser rules:

      for (CCSMetadataExpression expr : m_expressions)
      {
        // metadata expression row:

        String exprType = expr.getExpressionType().toString();
        String exprName = expr.getName();
        // Each row binds eight values in column order, ending with the default-rules flag as 1 or
        // 0 and the running order.
        exprInsertStmtParams.add(new Object[] { targetType, snapshotType, exprType, exprName, expr.getValue(), expr.getParserID(),
            expr.useDefaultParserRules() ? Integer.valueOf(1) : Integer.valueOf(0), Integer.valueOf(exprOrder++) });

        // rules

        int ruleOrder = 1;
        // Rule order restarts at 1 for each expression; retrieval sorts by it to rebuild each rule
        // list.
        for (CCSParserRule rule : expr.getParserRules())
        {
          exprRulesStmtParams.add(new Object[] { targetType, snapshotType, exprName, rule.getCondition(), rule.getExpression(),
              Integer.valueOf(ruleOrder++) });
        }
      }

      // batch inserts for expressions, expression properties, parser rules and
      // scripts, expressions first
      try
      {
        // Expressions go in first, and theirs is the only insert whose SQL error is inspected
        // here.
        if (!exprInsertStmtParams.isEmpty())
        {
          // The type-code array has one entry per placeholder and must stay in step with the
          // column list and the eight-value rows.
          TrackUtilities.executePreparedStatement(
              connection,
              "INSERT INTO em_ccs_expressions " + "(target_type, snapshot_type, "
                  + "  expr_type, expr_name, expr_value, parser_name, default_rules, " + "  expr_order) "
                  + "  values (?, ?, ?, ?, ?, ?, ?, ?)", new int[] { 1, 1, 1, 1, 1, 1, 2, 2 }, exprInsertStmtParams, null, null,
              true);
        }
      }
      catch (SQLException e)
      {
        // ORA-02291: an expression references a parser that is not in the repository
        if (2291 == e.getErrorCode())
        {
          // Best effort: if the lookup of missing parsers fails, the exception is logged and the
          // message is built without the list.
          ArrayList<String> missingParsers = null;
          try
          {
            // All parser IDs held by this object are checked, not only those referenced by
            // expressions.
            ArrayList<String> parserIDs = new ArrayList<String>(m_parsers.keySet());
            missingParsers = CCSParserDef.findMissingParsersIDs(parserIDs, connection);
          }
          catch (Throwable ignore)
          {
            CCSUtil.logCCSInternalError("Failed to locate missing parsers", ignore);
          }

          String ccsDisplayName = getDisplaySnapshotType();
          String msgID = "CCS_EX_MetadataReferencesMissingParsers";
          // Message arguments: display name in parentheses or empty, target type, snapshot type,
          // and ": " followed by the missing IDs or empty.
          Object[] msgArgs = { ccsDisplayName == null ? "" : "(" + ccsDisplayName + ")", targetType, snapshotType,
              missingParsers == null ? "" : ": " + missingParsers.toString() };
          String message = CCSUtil.getEnglishCCSMessage(msgID, msgArgs);
          CCSUtil.logCCSUserError(message);
          throw new CCSException(message, CCSException.Kind.PARSER_MISSING, missingParsers, CCSUtil.getCCSResourceBundle(), msgID,
              msgArgs, null);
        }

        // if anything else is wrong, it will be thrown by outer catch block as
        // repository exception
        throw e;
      }

      // Properties and rules are inserted only after the expression insert succeeded; empty lists
      // skip their statement.
      if (!exprPropsInsertStmtParams.isEmpty())
      {
        TrackUtilities.executePreparedStatement(
            connection,
            "INSERT INTO em_ccs_expr_props " + "(target_type, snapshot_type, "
                + "  expr_type, prop_name, prop_value, is_exported) " + "  values (?, ?, ?, ?, ?, ?)", new int[] { 1, 1, 1, 1, 1, 2 },
            exprPropsInsertStmtParams, null, null, true);
      }
      if (!exprRulesStmtParams.isEmpty())
      {
        TrackUtilities.executePreparedStatement(
            connection,
            "INSERT INTO em_ccs_parser_rules " + "(target_type, snapshot_type, "
                + "  expr_name, rule_condition, rule_expr, rule_order) " + "  values (?, ?, ?, ?, ?, ?)", new int[] { 1, 1, 1, 1, 1,
                2 }, exprRulesStmtParams, null, null, true);
      }
      // script

      ArrayList<Object[]> scriptInsertStmtParams = new ArrayList<Object[]>();
      // One row per script; the contents bind with the same type code that retrieval uses to read
      // the column back as a CLOB.
      for (CCSMetadataScript script : m_scripts)
      {
        scriptInsertStmtParams.add(new Object[] { targetType, snapshotType, script.getName(), script.getContents() });
      }
      if (!scriptInsertStmtParams.isEmpty())
      {
        TrackUtilities.executePreparedStatement(connection, "INSERT INTO em_ccs_scripts " + "(target_type, snapshot_type, "
            + "  script_name, script_contents) " + "  values (?, ?, ?, ?)", new int[] { 1, 1, 1, 8 }, scriptInsertStmtParams, null,
            null, true);
      }
    }
    catch (SQLException e)
    {
      // Any other SQL failure, including one rethrown from the expression insert, ends here.
      String message = "Failed to insert CCS metadata contents into repository: " + e.getMessage();
      CCSUtil.logCCSInternalError(message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }
  }

  /**
   * Insert binds every field and stamps creation and last update with one UTC time; update
   * rewrites last_updated_time and the changeable columns, with two statement forms depending on
   * preserveCredentials. Owner, author type, editability, draft, test and facet settings are never
   * changed by an update.
   */
  private void insertOrUpdateCCSMDTopRowInRepository(OracleConnection connection, boolean isInsert, String targetType,
      String snapshotType, boolean preserveCredentials) throws RepositoryOperationException, CCSException
  {
    if (isInsert)
    {
      // The anonymous block computes one UTC time into ts so creation_time and last_updated_time
      // are equal on a new row; sixteen values bind the remaining placeholders in column order.
      try
      {
        // CCS top row:

        TrackUtilities
            .executeCallableStatement(
                connection,

                "DECLARE ts DATE := sys_extract_utc(systimestamp); BEGIN INSERT INTO em_ccs_metadata" + "   (target_type, snapshot_type, author_type, owner, is_editable,"
                    + "    creation_time, last_updated_time, last_updated_by, base_path,"
                    + "    os_cred_id, db_cred_id,   encoding, draft_num, base_snapshot_type,"
                    + "    testing_snapshot_type, sample_target_guid, facet_synched, is_syncable) "
                    + " values (?, ?, ?, ?, ?, ts, ts, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); END; ", new int[] { 1, 1, 1, 1, 2, 1, 1, 1,
                    1, 1, 3, 1, 1, 5, 2, 2 }, new Object[] { targetType, snapshotType, m_authorType.toString(), m_owner,
                    m_isEditable ? Integer.valueOf(1) : Integer.valueOf(0), m_lastUpdatedBy, m_basePath, m_osCredentials,
                    m_dbCredentials, m_encoding, Long.valueOf(m_draftNum), m_baseSnapshotType, m_testingSnapshotType,
                    m_sampleTargetID, m_isFacetSynched ? Integer.valueOf(1) : Integer.valueOf(0),
                    m_isSyncable ? Integer.valueOf(1) : Integer.valueOf(0) }, 0);
      }
      catch (SQLException e)
      {
        String ccsUIName = getDisplaySnapshotType();
        String message = "Failed to insert CCS (" + ccsUIName + ") metadata for target type " + targetType + " and CCS snapshot type "
            + snapshotType + " into repository: ";

        // Error code 1 is reported as CCS_MD_ALREADY_EXISTS carrying target and snapshot type;
        // anything else becomes a RepositoryOperationException.
        if (e.getErrorCode() == 1)
        {
          message += "ECM metadata already exists";
          CCSUtil.logCCSInternalError(message, e);
          throw new CCSException(message, CCSException.Kind.CCS_MD_ALREADY_EXISTS, new String[] { targetType, snapshotType });
        }

        message += e.getMessage();
        CCSUtil.logCCSInternalError(message, e);
        throw new RepositoryOperationException(message, null, null, null, e);
      }
    } // if (isInsert)
    else
    {
      // update of the existing top row; base path and credentials are kept when preserveCredentials is set
      ArrayList<Object[]> params = new ArrayList<Object[]>(1);
      int[] paramTypes = null;
      // Parameter row and type codes must match the SQL chosen below: six values when preserving,
      // nine otherwise, with target and snapshot type last for the WHERE clause.
      if (preserveCredentials)
      {
        params.add(new Object[] { m_lastUpdatedBy, m_encoding, m_sampleTargetID, m_isSyncable ? Integer.valueOf(1) : Integer.valueOf(0), targetType,
          snapshotType });
        paramTypes = new int[] {1, 1, 5, 2, 1, 1};
      }
      else
      {
        params.add(new Object[] {m_lastUpdatedBy, m_basePath, m_osCredentials, m_dbCredentials, m_encoding,
            m_sampleTargetID, m_isSyncable ? Integer.valueOf(1) : Integer.valueOf(0), targetType, snapshotType});
        paramTypes = new int[] {1, 1, 1, 1, 1, 5, 2, 1, 1};
      }

      try
      {
        String updateSQL = "UPDATE em_ccs_metadata " + "SET   last_updated_time = sys_extract_utc(systimestamp),   last_updated_by = ?, base_path = ?, os_cred_id = ?, db_cred_id = ?,  encoding = ?, sample_target_guid = ?, is_syncable = ? "
          + " WHERE target_type = ? and snapshot_type = ?";

        // The preserving form leaves base_path, os_cred_id and db_cred_id as stored.
        if (preserveCredentials)
        {
          updateSQL = "UPDATE em_ccs_metadata " + "SET   last_updated_time = sys_extract_utc(systimestamp),   last_updated_by = ?, encoding = ?, "
            + "  sample_target_guid = ?, is_syncable = ? " + " WHERE target_type = ? and snapshot_type = ?";
        }

        TrackUtilities.executePreparedStatement(connection, updateSQL, paramTypes, params, null, null, true);

      }
      catch (SQLException e)
      {
        String message = "Failed to update CCS metadata in repository: " + e.getMessage();
        CCSUtil.logCCSInternalError(message, e);
        throw new RepositoryOperationException(message, null, null, null, e);
      }

    } // (!isInsert)
  }

  /**
   * This is MGMT_ECM_SNAPSHOT_METADATA row insert or update for this CCS
   * ECM-wise. This does not commit transaction.
   */
  private void insertOrUpdate_CCS_ECM_MD_IntoRepository(OracleConnection connection, int desiredVersion, boolean isInsert)
      throws RepositoryOperationException, CCSException
  {
    // An insert copies the template row of target type ecm_template, snapshot type ccs, or
    // ccs_preview for test metadata, overriding UI name, version, description, is_ccs and the
    // keys; an update sets only UI name, version and description. Non-test metadata then goes
    // through the shared-metadata update procedure.
    String targetType = getTargetType();
    String snapshotType = getSnapshotType();

    try
    {
      ArrayList<Object[]> params = new ArrayList<Object[]>(1);
      // The same five values in the same order serve every statement form: UI name, version as a
      // string, description, target type, snapshot type.
      params.add(new String[] { getDisplaySnapshotType(), "" + desiredVersion, getDescription(), targetType, snapshotType });

      // The insert is INSERT ... SELECT, so when the template row is absent it inserts nothing
      // without raising an error.
      TrackUtilities.executePreparedStatement(connection, (isInsert
          ? ((m_testingSnapshotType == null)
          ? "  INSERT INTO mgmt_ecm_snapshot_metadata \n" + "    (kind, metadata_id, ui_name, ui_on, \n"
              + "    compare_on, compare_ui_on, history_on, history_ui_on, \n" + "    link_table_name, after_load_proc_name, after_import_proc_name, \n"
              + "    metadata_version, view_url, compare_url, history_url, \n" + "    same_target_compare, description, is_ccs, target_type, snapshot_type) \n"
              + "  select kind, metadata_id, ?, ui_on, \n" + "    compare_on, compare_ui_on, history_on, history_ui_on, \n"
              + "    link_table_name, after_load_proc_name, after_import_proc_name, \n" + "    ?, view_url, compare_url, history_url, \n"
              + "    same_target_compare, ?, 1, ?, ? \n" + "    FROM mgmt_ecm_snapshot_metadata \n" + "   WHERE target_type = 'ecm_template' AND snapshot_type = 'ccs'"
          : "  INSERT INTO mgmt_ecm_snapshot_metadata \n" + "    (kind, metadata_id, ui_name, ui_on, \n"
              + "    compare_on, compare_ui_on, history_on, history_ui_on, \n" + "    link_table_name, after_load_proc_name, after_import_proc_name, \n"
              + "    metadata_version, view_url, compare_url, history_url, \n" + "    same_target_compare, description, is_ccs, target_type, snapshot_type) \n"
              + "  select kind, metadata_id, ?, ui_on, \n" + "    compare_on, compare_ui_on, history_on, history_ui_on, \n"
              + "    link_table_name, after_load_proc_name, after_import_proc_name, \n" + "    ?, view_url, compare_url, history_url, \n"
              + "    same_target_compare, ?, 1, ?, ? \n" + "    FROM mgmt_ecm_snapshot_metadata \n" + "   WHERE target_type = 'ecm_template' AND snapshot_type = 'ccs_preview'")
          : "UPDATE mgmt_ecm_snapshot_metadata " + "   SET ui_name = ?, metadata_version = ?, description = ? "
              + " WHERE target_type = ? and snapshot_type = ?"), new int[] { 1, 1, 1, 1, 1 }, params, null, null, true);

      // Test metadata skips the shared update procedure.
      if (m_testingSnapshotType == null)
      {
        TrackUtilities.executeCallableStatement(connection, "BEGIN ECM_METADATA_UTIL.UPDATE_ECM_MD_SHARED_WO_COMMIT(?, ?); END;",
            new int[] { 1, 1 }, new Object[] { targetType, snapshotType }, 0);
      }
    }
    catch (SQLException e)
    {
      String ccsUIName = getDisplaySnapshotType();
      String message = "Failed to " + (isInsert ? "insert" : "update") + " CCS (" + ccsUIName + ") ECM metadata for target type "
          + targetType + " and CCS snapshot type " + snapshotType + " into repository: ";

      // Only an insert can report existing metadata; an update failure with the same code is a
      // plain repository error.
      if (isInsert && (e.getErrorCode() == 1))
      {
        message += "ECM metadata already exists";
        CCSUtil.logCCSInternalError(message, e);
        throw new CCSException(message, CCSException.Kind.CCS_MD_ALREADY_EXISTS, new String[] { targetType, snapshotType });
      }

      message += e.getMessage();
      CCSUtil.logCCSInternalError(message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }
  }

  /**
   * Retrieves metadata version for this CCS from EM repository.
   * 
   * @param connection
   *          to use
   * @return metadata version for this CCS or NOT_IN_REPOSITORY for a
   *         non-existing entry
   */
  public int existingVersion(OracleConnection connection) throws RepositoryOperationException
  {
    try
    {
      // Reads without a lock; the lock-aware form raises CCSException only for a lock conflict, so
      // one here is turned into an internal error.
      return existingVersion(connection, false);
    }
    catch (CCSException e)
    {
      // must never happen as lock is not requested
      String message = "Internal error: locking related exception when none expected: " + e.getMessage();
      CCSUtil.logCCSInternalError(message, e);
      throw new IllegalStateException(message, e);
    }
  }
  
  /**
   * Retrieves metadata version for this CCS from EM repository.
   * 
   * @param connection to use
   * @param lock flag requesting to lock metadata. If metadata is locked when requested to lock, CCSException with ALREADY_LOCKED kind is thrown 
   * @return metadata version for this CCS or NOT_IN_REPOSITORY for a non-existing entry
   * @throws CCSException with ALREADY_LOCKED kind and cause being ORA-00054: resource busy and acquire with NOWAIT specified.
   */
  private int existingVersion(OracleConnection connection, boolean lock) throws RepositoryOperationException, CCSException
  {
    // Uses this object's target and snapshot type.
    return existingVersion(connection, getTargetType(), getSnapshotType(), lock);
  }
  
  /**
   * Retrieves metadata version for specified CCS from EM repository.
   * 
   * @param connection to use
   * @param targetType
   * @param snapshotType
   * @param lock flag requesting to lock metadata. If metadata is locked when requested to lock, CCSException with ALREADY_LOCKED kind is thrown
   * @return metadata version for this CCS or NOT_IN_REPOSITORY for a non-existing entry
   * 
   * @throws CCSException with ALREADY_LOCKED kind and cause being ORA-00054: resource busy and acquire with NOWAIT specified.
   */
  public static int existingVersion(OracleConnection connection, String targetType, String snapshotType, boolean lock)
      throws RepositoryOperationException, CCSException
  {
    // With lock, SELECT ... FOR UPDATE NOWAIT on rows whose version is not negative, holding the
    // row until commit or rollback; without lock, a plain read of the kind P row. The version
    // column goes through to_number and comes back as an Integer.
    ArrayList<Object[]> params = new ArrayList<Object[]>(1);
    params.add(new String[] { targetType, snapshotType });

    ArrayList<Object> rows = null;
    try
    {
      rows = TrackUtilities.executePreparedStatement(connection, (lock
          ? "SELECT to_number(metadata_version) FROM mgmt_ecm_snapshot_metadata \n"
          + " WHERE target_type = ? AND snapshot_type = ? \n" 
          + "   AND to_number(metadata_version) >= 0 \n"
          +"   FOR UPDATE OF metadata_version NOWAIT "
          : "SELECT to_number(metadata_version) FROM mgmt_ecm_snapshot_metadata \n"
          + " WHERE target_type = ? AND snapshot_type = ? \n" + "   AND kind = 'P'"), new int[] { 1, 1 },
          params, new int[] { 2 }, null, false);
    }
    catch (SQLException e)
    {
      // A NOWAIT conflict becomes ALREADY_LOCKED with a user message; other errors become
      // RepositoryOperationException.
      if (e.getErrorCode() == ALREADY_LOCKED)
      {
        String msgID = "CCS_EX_CCSLockedOpFailed";
        Object[] msgArgs = { CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType) };
        String message = CCSUtil.getEnglishCCSMessage(msgID, msgArgs);
        CCSUtil.logCCSUserWarning(message, e);
        throw new CCSException(message, CCSException.Kind.ALREADY_LOCKED, null, CCSUtil.getCCSResourceBundle(), msgID, msgArgs, null);
      }
      String message = "Failed to retrieve CCS metadata version from repository: " + e.getMessage();
      CCSUtil.logCCSInternalError(message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }

    // No row yields NOT_IN_REPOSITORY; with lock this includes a row whose version is negative,
    // since that query filters such rows out.
    if ((rows == null) || (rows.isEmpty()))
    {
      return NOT_IN_REPOSITORY;
    }

    // Only the first row is read.
    Object[] row = (Object[]) rows.get(0);
    return ((Integer) row[0]).intValue();
  }

  public enum REGISTER_VERSION_OPTIONS
  {
    INCREMENT_REP_VERSION, // always increments the repository version
    KEEP_REP_VERSION, // keeps the repository version
    IMPORT_BASED_ALG // increments for editable CCS, otherwise uses the version of this object
  }

  /**
   * Registers or updates CCS metadata with the components currently loaded in
   * this object, committing the transaction. An update may submit a
   * redeployment job.
   * 
   * @param connection
   *          open connection to the repository
   * @param parserOption
   *          PARSERS_ALREADY_EXIST_INSERT_NONE skips parser definitions as
   *          already present in repository. FAIL_ON_CONFLICTS throws
   *          CCSException(INSERT_PARSER_CONFLICTS) for parser definitions
   *          conflicting with such in repository. IGNORE_CONFLICTS_INSERT_ONLY_NEW
   *          ignores conflicts and inserts only new parsers.
   * @param operationType
   *          CCSMetadata.AUTHOR_TYPE.O or CCSMetadata.AUTHOR_TYPE.C
   * @param versionOption
   *          Determines model for version selection:
   *          <ul>
   *          <li> INCREMENT_REP_VERSION will always increment version. </li>
   *          <li> KEEP_REP_VERSION keeps the repository version. </li>
   *          <li> IMPORT_BASED_ALG increments version of editable metadata and
   *          uses the version of this object for non-editable metadata. </li>
   *          </ul>
   * @param expectedExistingVersion
   *          expected repository version; NOT_IN_REPOSITORY skips the check,
   *          MARKED_FOR_DELETION expects no metadata in the repository
   * @throws RepositoryOperationException, and CCSException including
   *           CCSException.Kind based on cause:
   *           <ul>
   *           <li> CCSException.Kind.CCS_VERSION_MISMATCH for version check
   *           failure. </li>
   *           <li> CCSException.Kind.CCS_MD_ALREADY_EXISTS for primary key
   *           violation. </li>
   *           <li> CCSException.Kind.INSERT_PARSER_CONFLICTS for conflicts
   *           with parsers already present in repository. </li>
   *           <li>
   *           CCSException.Kind.FAILED_TO_SUBMIT_REDPLOYMENT_JOB for failure to
   *           submit redeployment job. </li>
   *           <li> CCSException.Kind.INSUFFICIENT_PRIVILEGES when the owner
   *           cannot be determined. </li>
   *           <li> CCSException.Kind.IMPORTED_NON_EDITABLE_CCS_REQUIRES_VERSION_CHANGE when
   *           modifications of non-editable metadata require a version change.
   *           </li>
   *           </ul>
   */
  public void registerCCSMD(OracleConnection connection, PARSER_OPTION parserOption, AUTHOR_TYPE operationType,
      REGISTER_VERSION_OPTIONS versionOption, int expectedExistingVersion) throws RepositoryOperationException, CCSException
  {
    // Public default: no editing of non-editable metadata, credentials overwritten, redeployment
    // submitted when needed, last registration operation untouched, and a commit at the end.
    registerCCSMD(connection, parserOption, operationType, versionOption, expectedExistingVersion, 
      false /* editNoneditable */, false /* preserveCredentials */, true /*submitRedeploy*/, false /* setLastRegOp */);
  }

  /**
   * Registers this metadata only if it is not yet in the repository, without
   * committing.
   * 
   * @return this object if registered, otherwise the metadata already present
   *         in the repository
   */
  public CCSMetadata registerCCSMDforTemplate(OracleConnection connection, PARSER_OPTION parserOption, AUTHOR_TYPE operationType)
      throws RepositoryOperationException, CCSException
  {
    // Registers only when absent and leaves the transaction open; credentials of existing metadata
    // would be preserved and no redeployment is submitted.
    boolean registered = registerCCSMD(connection, parserOption, operationType, REGISTER_VERSION_OPTIONS.IMPORT_BASED_ALG, NOT_IN_REPOSITORY, 
      true /* editNoneditable */, true /* preserveCredentials */, false /* submitRedeploy */, false /* setLastRegOp */, true /* onlyNewAndNoCommit */);
    if (registered)
    {
      return this;
    }
    
    // Already present: the stored copy is read back without parsers and returned instead of this
    // object.
    return retrieveCCSMetadata(connection, getTargetType(), getSnapshotType(), false);
  }
  
  /**
   * Registers or updates CCS metadata, see the five argument overload.
   * 
   * @param editNoneditable
   *          passed to the privilege check for editing non-editable metadata
   * @param preserveCredentials
   *          when true, update doesn't overwrite base path and credentials
   *          already registered
   * @param submitRedeploy
   *          if true, submits redeployment job for updates that need it. In
   *          case of failure CCSException.Kind.FAILED_TO_SUBMIT_REDPLOYMENT_JOB
   *          is thrown.
   * @param setLastRegOp
   *          determines whether the last registration operation should be set
   */
  public void registerCCSMD(OracleConnection connection, PARSER_OPTION parserOption, AUTHOR_TYPE operationType,
      REGISTER_VERSION_OPTIONS versionOption, int expectedExistingVersion, boolean editNoneditable,
      boolean preserveCredentials, boolean submitRedeploy, boolean setLastRegOp) throws RepositoryOperationException, CCSException
  {
    // This overload always commits on success and rolls back on failure.
    registerCCSMD(connection, parserOption, operationType, versionOption, expectedExistingVersion, editNoneditable, preserveCredentials, submitRedeploy,
      setLastRegOp, false /* onlyNewAndNoCommit */);
  }

  /**
   * Registers or updates CCS metadata, see the other overloads.
   * 
   * @param onlyNewAndNoCommit when requested, registration will only be done if metadata is not already present in the repository, and
   *          the transaction is neither committed nor rolled back
   * @return true if actual registration action was performed
   */
  private boolean registerCCSMD(OracleConnection connection, PARSER_OPTION parserOption, AUTHOR_TYPE operationType,
      REGISTER_VERSION_OPTIONS versionOption, int expectedExistingVersion, boolean editNoneditable,
      boolean preserveCredentials, boolean submitRedeploy, boolean setLastRegOp, boolean onlyNewAndNoCommit) throws RepositoryOperationException,
      CCSException
  {
    // Order: lock and read the current version, stop early for onlyNewAndNoCommit when present,
    // check privileges and fill owner and last updater, validate the target type, pick the desired
    // version, clear unresolved credential names, then insert or replace rows, set the version,
    // commit and refresh the NLS cache. The finally block rolls back on failure, unless the caller
    // owns the transaction, and audits client operations; facet synchronization runs only after
    // success.
    boolean success = false;
    String errorMessage = null;
    boolean isNewMD = true;
    
    String targetType = getTargetType();
    String snapshotType = getSnapshotType();
    String user = null;
    int currentVersion = CCSMetadata.NOT_IN_REPOSITORY;
    int desiredVersion = CCSMetadata.NOT_IN_REPOSITORY;

    ConfigManager configMgr = ConfigManager.getInstance();

    try
    {
      // Locking first means a concurrent registration fails fast with ALREADY_LOCKED, and the row
      // stays locked for the rest of this transaction.
      currentVersion = existingVersion(connection, true);
      if (s_logger.isFineEnabled())
      {
        s_logger.fine(PREFIX_FOR_LOGGING + "Registering CCS metadata for target type " + targetType + " / snapshot type "
            + snapshotType + " (" + getDisplaySnapshotType() + "); current repository version " + currentVersion
            + "; expectedExistingVersion " + expectedExistingVersion + "; operation type " + operationType.toString() + "; version option "
            + versionOption.toString() + "; parser option " + parserOption.toString() + "; editNoneditable "
            + (editNoneditable ? "Y" : "N") + "; preserveCredentials " + (preserveCredentials ? "Y" : "N") + "; submit redeployment "
            + (submitRedeploy ? "Y" : "N") + "; set last registration operation " + (setLastRegOp ? "Y" : "N") + "; owner " + m_owner + "; last updated by "
            + m_lastUpdatedBy + "; author type " + m_authorType.toString() + "; isEditable " + (m_isEditable ? "Y" : "N") + "; base snapshot type "
            + m_baseSnapshotType + "; draft number " + m_draftNum + "; testing snapshot type (test type if not null): " + m_testingSnapshotType
            + "; onlyNewAndNoCommit " + (onlyNewAndNoCommit ? "Y" : "N") + ".");
      }

      // A CCS counts as new only when the locked query found no row.
      isNewMD = (currentVersion == CCSMetadata.NOT_IN_REPOSITORY);
      if (onlyNewAndNoCommit && !isNewMD)
      {
        if (s_logger.isFineEnabled())
        {
          s_logger.fine(PREFIX_FOR_LOGGING + "Registration skipped for CCS metadata for target type " + targetType + " / snapshot type "
            + snapshotType + " (" + getDisplaySnapshotType() + ") as it is already present (with version " + currentVersion + ")");
        }
        
        // Returning here still runs the finally block, which skips the rollback because the caller
        // owns the transaction.
        return false;
      }
      
      // Oracle-authored operations, code outside the container and objects with bypassPrivCheck
      // set skip the privilege check and the owner lookup that goes with it.
      if ((operationType != CCSMetadata.AUTHOR_TYPE.O)
        && ConfigManager.isInContainer() && !isBypassPrivCheck())
      {
        CCSUtil.checkEditCCSMDPrivForUI(connection, targetType, snapshotType, isNewMD, editNoneditable);
        // Owner fallback: a new CCS takes the current EM user, an update takes the stored owner,
        // and no stored owner is reported as a privilege failure.
        if (m_owner == null)
        {
          // fall back to the current user (or the existing owner for an update)
          user = getCurrentEMUser();
          if (isNewMD)
          {
            setOwner(user);
          }
          else
          {
            m_owner = CCSUtil.getCCSOwner(connection, targetType, snapshotType);
            if (m_owner == null)
            {
              String message = "CCS update: unknown owner for " + CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType);
              CCSUtil.logCCSInternalError(message);
              throw new CCSException(message, CCSException.Kind.INSUFFICIENT_PRIVILEGES, null);
            }
          }
        }
      }

      // user is set only when the owner fallback ran; otherwise the repository owner is recorded
      // as last updater.
      if (m_lastUpdatedBy == null)
      {
        setLastUpdatedBy((user != null) ? user : CCSUtil.getRepositoryOwner(connection));
      }

      // Client metadata must be for a target type that CCSUtil accepts; Oracle-authored metadata
      // skips this.
      if (operationType != CCSMetadata.AUTHOR_TYPE.O)
      {
        CCSUtil.checkTargetTypeForCCS(connection, targetType);
      }

      // May throw CCS_VERSION_MISMATCH before anything is written.
      desiredVersion = processVersionsForRegistration(connection, currentVersion, expectedExistingVersion, versionOption);
      
      // drop OS and DB credential names that cannot be resolved
      checkCreds(connection, configMgr);
      
      if (s_logger.isFineEnabled())
      {
        s_logger.fine(PREFIX_FOR_LOGGING + "Registering CCS metadata for target type " + targetType + " / snapshot type " + snapshotType
            + " (" + getDisplaySnapshotType() + "): established desired version as " + desiredVersion + "; owner " + m_owner + "; last updated by "
            + m_lastUpdatedBy + ".");
      }

      if (isNewMD)
      {
        // Add new metadata to the repository.
        if (setLastRegOp)
        {
          m_lastRegOp = LAST_REGISTRATION_OPERATION.NEW;
        }

        // New CCS: all CCS rows are inserted first, then the ECM row with the desired version.
        insertOrUpdateCCSMDInRepository(connection, parserOption, operationType, true /*isInsert*/, false);
        insertOrUpdate_CCS_ECM_MD_IntoRepository(connection, desiredVersion, true /* isInsert*/);
      }
      else
      {
        // Stored editable flag; null means no CCS row although a version was found, which is
        // reported as CCS_MD_MISSING.
        Boolean repIsEditable = CCSUtil.isCCSEditable(connection, getTargetType(), getSnapshotType());
        if ((repIsEditable == null) || (currentVersion == CCSMetadata.NOT_IN_REPOSITORY))
        {
          throw new CCSException("Attempting to update an existing Configuration Extension with target type " + getTargetType()
              + " and snapshot type " + getSnapshotType() + " which is not found in repository.",
              CCSException.Kind.CCS_MD_MISSING, null);
        }

        UPDATE_TYPE updateType;

        // a non-editable CCS whose version changes always gets a new version,
        // otherwise the kind of update is determined by comparing contents
        if (!repIsEditable && (desiredVersion != currentVersion))
        {
          // Non-editable metadata whose version is changing always counts as a new version,
          // without comparing contents.
          updateType = UPDATE_TYPE.UPDATE_NEW_VERSION;
        }
        else
        {
          // Otherwise the stored copy is read and compared with this object.
          updateType = determineUpdateType(connection, preserveCredentials);
        }

        // Import of non-editable metadata that kept its version but changed content is refused:
        // e.g. stored version 2, imported version 2, one script changed.
        if (updateType == UPDATE_TYPE.UPDATE_NEW_VERSION && !repIsEditable && (versionOption == REGISTER_VERSION_OPTIONS.IMPORT_BASED_ALG) && (desiredVersion == currentVersion))
        {
          throw new CCSException("Non-editable Configuration Extension with target type " + getTargetType()
            + " and snapshot type " + getSnapshotType() + " has invalid version.  The modifications require a version change.", CCSException.Kind.IMPORTED_NON_EDITABLE_CCS_REQUIRES_VERSION_CHANGE, new int[] {desiredVersion, currentVersion});
        }
        
        // editable CCS: changes that need no new version keep the current version
        if (((updateType == UPDATE_TYPE.UPDATE_WITH_REDEPLOY) || (updateType == UPDATE_TYPE.UPDATE_ONLY)) && repIsEditable && (desiredVersion != currentVersion))
        {
          // Example: editable, stored 3 and INCREMENT_REP_VERSION give 4; if only the base path
          // changed, the result is reset to 3.
          desiredVersion = currentVersion;
        }

        if (setLastRegOp)
        {
          // Anything other than UPDATE_ONLY is recorded as UPDATE_REDEPLOY, a new version
          // included.
          if (updateType == UPDATE_TYPE.UPDATE_ONLY)
          {
            m_lastRegOp = LAST_REGISTRATION_OPERATION.UPDATE_NO_REDEPLOY;
          }
          else
          {
            m_lastRegOp = LAST_REGISTRATION_OPERATION.UPDATE_REDEPLOY;
          }
        }

        // On update the facet state comes from the repository, overriding this object's flag, and
        // decides synchronization after the finally block.
        m_isFacetSynched = CCSUtil.isFacetSynced(connection, targetType, snapshotType);

        // replace the details, keeping the top row
        deleteCCSMetadata(connection, targetType, snapshotType, getDisplaySnapshotType(), true);
        // The details were deleted just before with the top row kept, so every detail row is
        // re-inserted and the top row is updated in place.
        insertOrUpdateCCSMDInRepository(connection, parserOption, operationType, false /*isInsert*/, preserveCredentials);
        insertOrUpdate_CCS_ECM_MD_IntoRepository(connection, desiredVersion, false /*isInsert*/);

        // The job is submitted on the same connection before this method's commit, with the
        // desired version; a submission failure becomes FAILED_TO_SUBMIT_REDPLOYMENT_JOB and the
        // finally block rolls back.
        if (submitRedeploy && (operationType != CCSMetadata.AUTHOR_TYPE.O) && (updateType != UPDATE_TYPE.UPDATE_ONLY))
        {
          CCSMEAgentInteractionHandler handler = CCSMEAgentInteractionHandler.getInstance();
          try
          {
            if (s_logger.isFineEnabled())
            {
              s_logger.fine(PREFIX_FOR_LOGGING + "Registering CCS metadata for target type " + targetType + " / snapshot type "
                + snapshotType + " (" + getDisplaySnapshotType() + "): submitting redeployment job. ");
            }

            handler.submitDeployCCSJob(connection, targetType, snapshotType, null, true, false, true, Integer.valueOf(desiredVersion));
          }
          catch (CCSDeploymentException ex)
          {
            String msgID = "CCS_EX_RedeploySubmitFailed";
            String message = CCSUtil.getEnglishCCSMessage(msgID, null);

            throw new CCSException(message, CCSException.Kind.FAILED_TO_SUBMIT_REDPLOYMENT_JOB, null, CCSUtil.getCCSResourceBundle(),
                msgID, null, ex);
          }
        }
      }
      // Updates the in-memory version before the commit; a failing commit does not undo it on this
      // object.
      setVersion(desiredVersion);

      // With onlyNewAndNoCommit the rows stay uncommitted for the caller.
      if (!onlyNewAndNoCommit)
      {
        try
        {
          connection.commit();
        }
        catch (SQLException e)
        {
          String message = "Failed to commit CCS metadata update: " + e.getMessage();
          CCSUtil.logCCSInternalError(message, e);
          throw new RepositoryOperationException(message, null, null, null, e);
        }        
      }
      
      // refresh the CCS name cache once the changes are committed
      SnapNLSUtil.validateCache(connection);

      // Reached only when every step, the cache refresh included, succeeded; the finally block
      // tests this flag.
      success = true;
    }
    catch (RepositoryOperationException e)
    {
      // Each catch keeps the message for the audit record and rethrows the exception unchanged.
      errorMessage = e.getMessage();
      throw e;
    }
    catch (CCSException e)
    {
      errorMessage = e.getMessage();
      throw e;
    }
    catch (RuntimeException e)
    {
      errorMessage = e.getMessage();
      throw e;
    }
    finally
    {
      // Rolls back whatever was written, which also releases the version lock; a failing rollback
      // is only logged.
      if (!success && !onlyNewAndNoCommit)
      {
        try
        {
          connection.rollback();
        }
        catch (Throwable ignore)
        {
          CCSUtil.logCCSInternalError("Failed to rollback transaction after unsuccessful attempt to update CCS metadata", ignore);
        }
      }

      // Auditing covers client operations on non-test metadata only.
      if (operationType == CCSMetadata.AUTHOR_TYPE.C)
      {
        // audit only persistent non-Oracle modifications
        if (m_testingSnapshotType == null)
        {
          // A failed attempt that looked new is re-checked without a lock; a positive version
          // means the metadata exists, and the audit then records an update.
          if (!success && isNewMD)
          {
            if (existingVersion(connection, false) > 0)
            {
              // metadata is present in the repository after all, audit as an update
              isNewMD = false;
              if (setLastRegOp)
              {
                m_lastRegOp = LAST_REGISTRATION_OPERATION.NEW;
              }
            }
          }
          
          ECMAuditManager.OPERATION auditOperation;
          if (isNewMD)
          {
            auditOperation = oracle.sysman.eml.ecm.snap.ECMAuditManager.OPERATION.CCS_CREATE_MD;
          }
          else
          {
            auditOperation = oracle.sysman.eml.ecm.snap.ECMAuditManager.OPERATION.CCS_UPDATE_MD;
          }

          // A null audit service skips auditing altogether.
          AuditService auditService = ECMAuditManager.checkAudit(auditOperation);
          if (auditService != null)
          {
            Object[] auditingInfo = null;
            try
            {
              // Failure to read the extra details is logged, and auditing goes on with null
              // details.
              auditingInfo = getCCSauditInfo(connection, targetType, snapshotType);
            }
            catch (Exception e)
            {
              CCSUtil.logCCSInternalError(
                  "Failed to get additional auditing information for CCS operation for "
                      + CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType) + ": " + e.getMessage(), e);
            }

            Long auditDraftNumber = null;
            String auditBaseSnapshotType = null;
            Boolean auditIsTest = null;
            String auditUIName = null;
            String auditBaseSnapUIName = null;
            String auditOwner = null;
            Integer auditVersion = null;
            if (auditingInfo != null)
            {
              int attrIdx = 0;
              auditDraftNumber = (Long) auditingInfo[attrIdx++];
              auditBaseSnapshotType = (String) auditingInfo[attrIdx++];
              auditIsTest = (((Integer) auditingInfo[attrIdx++]).intValue() == 1);
              auditUIName = (String) auditingInfo[attrIdx++];
              auditBaseSnapUIName = (String) auditingInfo[attrIdx++];
              auditOwner = (String) auditingInfo[attrIdx++];
              auditVersion = (Integer) auditingInfo[attrIdx++];
            }

            // Example: an update from stored 3 to 4 audits old 3 and new 4; a new CCS that failed
            // before any version was known audits old null and new 1.
            Integer auditOldVersion = currentVersion;
            if (currentVersion == NOT_IN_REPOSITORY)
            {
              auditOldVersion = (isNewMD) ? null : auditVersion;
            }
            Integer auditNewVersion = desiredVersion;
            if (desiredVersion == NOT_IN_REPOSITORY)
            {
              auditNewVersion = (isNewMD) ? Integer.valueOf(1) : auditVersion.intValue();
            }

            try
            {
              // Owner and last updater fall back to the stored owner and to the current user or
              // repository owner when this object has none.
              ECMAuditManager.auditCCSOperation(auditOperation, auditService, targetType, snapshotType, auditNewVersion, auditOldVersion,
                  (m_owner == null) ? auditOwner : m_owner, auditUIName, auditDraftNumber, auditBaseSnapshotType, auditBaseSnapUIName,
                  auditIsTest,
                  (m_lastUpdatedBy == null) ? (ConfigManager.isInContainer() ? getCurrentEMUser() : CCSUtil.getRepositoryOwner(connection)) : m_lastUpdatedBy,
                  null, success, errorMessage);
            }
            catch (SQLException e)
            {
              CCSUtil.logCCSInternalError(
                  "Failed to audit CCS operation for "
                      + CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType) + ": " + e.getMessage(), e);
            }
            catch (RepositoryOperationException e)
            {
              CCSUtil.logCCSInternalError(
                  "Failed to audit CCS operation for "
                      + CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType) + ": " + e.getMessage(), e);
            }
          } // if (auditService != null)
        } // if (ccs-user && !test)            
      } // if (ccs-user) 
    } // try-finally

    // Synchronization runs only after a successful registration; with onlyNewAndNoCommit it is
    // told not to commit.
    if (m_isFacetSynched)
    {
      if (s_logger.isFineEnabled())
      {
        s_logger.fine(PREFIX_FOR_LOGGING + "Registering CCS metadata for target type " + targetType + " / snapshot type " + snapshotType
            + " (" + getDisplaySnapshotType() + "): performing facet synchronization. ");
      }

      if (isNewMD)
      {
        CCSUtil.facetSynchOperation(connection, targetType, snapshotType, CCSUtil.FACET_OPS.SYNC_CREATE, !onlyNewAndNoCommit);
      }
      else
      {
        CCSUtil.facetSynchOperation(connection, targetType, snapshotType, CCSUtil.FACET_OPS.SYNC_UPDATE_OR_CREATE, !onlyNewAndNoCommit);
      }
    }

    if (s_logger.isFineEnabled())
    {
      s_logger.fine(PREFIX_FOR_LOGGING + "Successfully registered CCS metadata for target type " + targetType + " / snapshot type "
          + snapshotType + " (" + getDisplaySnapshotType() + ") version " + getMetadataVersion() + ". ");
    }
    
    // Reports that a registration actually took place.
    return true;
  }

  /**
   * Example with stored 4: INCREMENT_REP_VERSION gives 5, KEEP_REP_VERSION gives 4,
   * IMPORT_BASED_ALG gives 5 for editable metadata and this object's own version otherwise; with
   * nothing stored, the first two and the editable case give 1.
   */
  private int processVersionsForRegistration(OracleConnection connection, int currentVersion, int expectedExistingVersion,
      REGISTER_VERSION_OPTIONS versionOption) throws RepositoryOperationException, CCSException
  {
    // check that existing version matches expected version and determine desired version based on registration flags  
    if (currentVersion == MARKED_FOR_DELETION)
    {
      // A CCS marked for deletion can never be registered, whatever the expected version.
      throw new CCSException("Failed to register CCS metadata for target type " + getTargetType() + " and snapshot type " + getSnapshotType()
          + " because it is marked for deletion.", CCSException.Kind.CCS_VERSION_MISMATCH, new int[] { expectedExistingVersion, CCSMetadata.MARKED_FOR_DELETION });
    }

    if (expectedExistingVersion != NOT_IN_REPOSITORY)
    {
      // Cases: expected 3 with stored 3 passes; expected 3 with stored 4 fails; expected
      // MARKED_FOR_DELETION passes only when nothing is stored.
      if (((expectedExistingVersion >= 0) && (expectedExistingVersion != currentVersion))
          || ((expectedExistingVersion == MARKED_FOR_DELETION) && (currentVersion != NOT_IN_REPOSITORY)))
      {
        throw new CCSException("Failed to register CCS metadata due to version mismatch. Expected version "
            + ((expectedExistingVersion == MARKED_FOR_DELETION) ? "\"none\"" : Integer.valueOf(expectedExistingVersion))
            + " but found version " + ((currentVersion == NOT_IN_REPOSITORY) ? "\"none\"" : Integer.valueOf(currentVersion))
            + " in the EM repository for target type " + getTargetType() + " and snapshot type " + getSnapshotType(),
            CCSException.Kind.CCS_VERSION_MISMATCH, new int[] { expectedExistingVersion, currentVersion });
      }
    }

    if (versionOption == REGISTER_VERSION_OPTIONS.INCREMENT_REP_VERSION)
    {
      return ((currentVersion == NOT_IN_REPOSITORY) ? 1 : (currentVersion + 1));
    }

    if (versionOption == REGISTER_VERSION_OPTIONS.KEEP_REP_VERSION)
    {
      return ((currentVersion == NOT_IN_REPOSITORY) ? 1 : currentVersion);
    }

    // The stored flag wins; this object's flag is used only for a CCS not yet stored.
    Boolean repIsEditable = CCSUtil.isCCSEditable(connection, getTargetType(), getSnapshotType());
    if (repIsEditable == null)
    {
      repIsEditable = m_isEditable;
    }
    if (repIsEditable)
    {
      return ((currentVersion == NOT_IN_REPOSITORY) ? 1 : (currentVersion + 1));
    }

    // else keep currently loaded
    int desiredVersion = getMetadataVersion();
    if (desiredVersion == UNKNOWN_CCS_METADATA_VERSION)
    {
      String message = "Internal Error: tried to set version based on CCS metadata object with unknown"
          + " metadata version";
      CCSUtil.logCCSInternalError(message);
      throw new IllegalStateException(message);
    }

    return desiredVersion;
  }

  /**
   * Returns draft number, base snapshot type, a 0/1 test flag, UI name, base UI name
   * (outer-joined, so null without a base), owner and numeric version, in that order, and callers
   * unpack by that order. Only the first row is returned, and callers catch any exception and go
   * on without the details.
   */
  private static Object[] getCCSauditInfo(OracleConnection connection, String targetType, String snapshotType)
      throws RepositoryOperationException, SQLException
  {
    // draft number, base snapshot type, test flag, UI names, owner and version of the CCS

    ArrayList<Object[]> params = new ArrayList<Object[]>(1);
    params.add(new String[] { targetType, snapshotType });

    ArrayList<Object> rows = TrackUtilities
        .executePreparedStatement(
            connection,

            "SELECT ccs_md.draft_num, ccs_md.base_snapshot_type, \n"
                + "  CASE WHEN ccs_md.testing_snapshot_type IS NULL THEN 0 ELSE 1 END is_test, \n"
                + "  ecm_md.ui_name, ecm_md2.ui_name as base_ui_name, ccs_md.owner, \n"
                + "  to_number(ecm_md.metadata_version)" + "FROM em_ccs_metadata ccs_md,  mgmt_ecm_snapshot_metadata ecm_md, \n"
                + "     mgmt_ecm_snapshot_metadata ecm_md2 \n"
                + "WHERE ccs_md.target_type = ? AND ccs_md.snapshot_type = ? \n"
                + "  AND ccs_md.target_type = ecm_md.target_type \n"
                + "  AND ccs_md.snapshot_type = ecm_md.snapshot_type \n" + "  AND ecm_md.kind = 'P' \n"
                + "  AND ccs_md.target_type = ecm_md2.target_type(+) \n"
                + "  AND ccs_md.base_snapshot_type = ecm_md2.snapshot_type(+) \n" + "  AND ecm_md2.kind(+) = 'P'", new int[] { 1,
                1 }, params, new int[] { 3, 1, 2, 1, 1, 1, 2 }, null, false);

    if (rows == null)
    {
      return null;
    }

    return (Object[]) rows.get(0);
  }

  /**
   * Audits a deploy or undeploy of a CCS on a target with the stored details; nothing is audited
   * when the details cannot be read or describe test metadata, since auditIsTest is then null or
   * true.
   */
  public static void auditDeployOperation(OracleConnection connection, String targetName, String targetType, String snapshotType, ECMAuditManager.OPERATION auditOperation, boolean success, String errorMessage) {
    AuditService auditService = ECMAuditManager.checkAudit(auditOperation);
    if (auditService != null)
    {
      Object[] auditingInfo = null;
      try
      {
        auditingInfo = getCCSauditInfo(connection, targetType, snapshotType);
      }
      catch (Exception e)
      {
        CCSUtil.logCCSInternalError(
            "Failed to get additional auditing information for [un]deploy CCS operation for "
                + CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType) + ": " + e.getMessage(), e);
      }

      Long auditDraftNumber = null;
      String auditBaseSnapshotType = null;
      Boolean auditIsTest = null;
      String auditUIName = null;
      String auditBaseSnapUIName = null;
      String auditOwner = null;
      Integer auditVersion = null;
      if (auditingInfo != null)
      {
        int attrIdx = 0;
        auditDraftNumber = (Long) auditingInfo[attrIdx++];
        auditBaseSnapshotType = (String) auditingInfo[attrIdx++];
        auditIsTest = (((Integer) auditingInfo[attrIdx++]).intValue() == 1);
        auditUIName = (String) auditingInfo[attrIdx++];
        auditBaseSnapUIName = (String) auditingInfo[attrIdx++];
        auditOwner = (String) auditingInfo[attrIdx++];
        auditVersion = (Integer) auditingInfo[attrIdx++];
      }

      // Boolean.FALSE.equals is false for null, so metadata whose details could not be read is not
      // audited.
      if (Boolean.FALSE.equals(auditIsTest))
      {
        // currently we skip auditing test metadata
        try
        {
          ECMAuditManager.auditCCSOperation(auditOperation, auditService, targetType, snapshotType, auditVersion, null, auditOwner,
              auditUIName, auditDraftNumber, auditBaseSnapshotType, auditBaseSnapUIName, auditIsTest, null, targetName, success, errorMessage);
        }
        catch (SQLException e)
        {
          CCSUtil.logCCSInternalError(
              "Failed to audit CCS [un]deploy operation for "
                  + CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType) + ": " + e.getMessage(), e);
        }
      }
    } // if (auditService != null)
  }

  /**
   * Purges the CCS from the repository and commits, or rolls back on failure.
   * Audits the deletion and removes the synchronized facet, if any.
   */
  public static void deregisterCCSMD(OracleConnection connection, String targetType, String snapshotType, String ccsUIName, boolean includeDrafts, AUTHOR_TYPE operationType)
      throws RepositoryOperationException, CCSException
  {
    // Facet state and audit details are read before the purge because the purge removes the rows
    // they come from. Errors about existing deployments and missing privileges become user-facing
    // CCSExceptions; the finally block rolls back on failure and audits non-test deletions, and
    // facet removal follows only after success.
    boolean success = false;
    String errorMessage = null;
    boolean synched = false;

    try
    {
      // A CCSException while reading the facet state leaves synched false, so no facet removal is
      // attempted.
      synched = CCSUtil.isFacetSynced(connection, targetType, snapshotType);
    }
    catch (CCSException ignore)
    {
      // this is just to see whether facet has to be resynched
    }

    // Deregistration clears the metadata itself so we need to get audit info with a
    // preparatory select for auditing
    AuditService auditService = null;
    Long auditDraftNumber = null;
    String auditBaseSnapshotType = null;
    Boolean auditIsTest = null;
    String auditUIName = null;
    String auditBaseSnapUIName = null;
    String auditOwner = null;
    Integer auditVersion = null;
    String curUser = null;
    if (operationType == AUTHOR_TYPE.C)
    {
      // audit only persistent non-Oracle modifications
      auditService = ECMAuditManager.checkAudit(ECMAuditManager.OPERATION.CCS_DELETE_MD);
      // Details are gathered only for client operations whose deletion audit is enabled.
      if (auditService != null)
      {
        Object[] auditingInfo = null;
        try
        {
          auditingInfo = getCCSauditInfo(connection, targetType, snapshotType);
          // If this throws, curUser stays null while details already read are kept for the audit.
          curUser = getCurrentEMUser();
        }
        catch (Exception e)
        {
          CCSUtil.logCCSInternalError(
              "Failed to get auditing information for CCS deletion operation for "
                  + CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType) + ": " + e.getMessage(), e);
        }

        if (auditingInfo != null)
        {
          int attrIdx = 0;
          auditDraftNumber = (Long) auditingInfo[attrIdx++];
          auditBaseSnapshotType = (String) auditingInfo[attrIdx++];
          auditIsTest = ((Integer) auditingInfo[attrIdx++]).intValue() == 1;
          auditUIName = (String) auditingInfo[attrIdx++];
          auditBaseSnapUIName = (String) auditingInfo[attrIdx++];
          auditOwner = (String) auditingInfo[attrIdx++];
          auditVersion = (Integer) auditingInfo[attrIdx++];
        }
      }
    }

    try
    {
      // Arguments: target type, snapshot type, 1 or 0 for including drafts, and the author type as
      // text.
      TrackUtilities.executeCallableStatement(  
          connection, "begin EM_ECM_CCS_PKG.PURGE_CCS(?, ?, ?, ?); end;", new int[] { 1, 1, 2, 1 },
          new Object[] { targetType, snapshotType, includeDrafts ? Integer.valueOf(1) : Integer.valueOf(0), operationType.toString() },
          0);

      if (s_logger.isFineEnabled())
      {
        s_logger.fine(PREFIX_FOR_LOGGING + " Purged CCS for target type " + targetType + " / snapshot type " + snapshotType);
      }

      try
      {
        connection.commit();
        // Set only after the commit, so a commit failure still leads to the rollback in finally.
        success = true;
      }
      catch (SQLException e)
      {
        String message = "Failed to commit CCS metadata removal: " + e.getMessage();
        CCSUtil.logCCSInternalError(message, e);
        throw new RepositoryOperationException(message, null, null, null, e);
      }
    }
    catch (SQLException e)
    {
      ccsUIName = CCSUtil.getCCSUIname(connection, ccsUIName, targetType, snapshotType);
      String ccsUINameForMsg = CCSUtil.getEnglishMessageForCCSID(connection, ccsUIName, targetType, snapshotType);
      int errorCode = e.getErrorCode();
      if (errorCode == SNAPSHOT_DEPLOYMENT_EXISTS_ERR)
      {
        String errMessage = e.getMessage();
        int errMessageLength = (errMessage == null) ? 0 : errMessage.length();
        // The target GUID is taken as the 32 characters from offset 30 of the error message; a
        // message shorter than 62 characters leaves it null, and the message then uses the form
        // without an example target.
        String targetID = (errMessageLength < 62) ? null : errMessage.substring(30, 62);
        String targetName = null;
        try
        {
          ArrayList<Object[]> params = new ArrayList<Object[]>(1);
          params.add(new Object[] { targetID });

          // Looks up the display name, or the target name when there is none, for that GUID; any
          // failure is logged and only drops the example target.
          ArrayList<Object> rows = TrackUtilities.executePreparedStatement(connection,
              "SELECT NVL(display_name, target_name) FROM mgmt_targets " + " WHERE target_guid = hextoraw(?) " + "", new int[] { 1 },
              params, new int[] { 1 }, null, false);

          if ((rows == null) || (rows.isEmpty()))
          {
            throw new IllegalArgumentException("Did not find manageable entity with ID " + targetID);
          }

          targetName = (String) ((Object[]) rows.get(0))[0];
        }
        catch (Exception ignore)
        {
          CCSUtil.logCCSInternalError(" Failed to obtain target information for target guid " + targetID
              + " when composing error message for existing deployments for a CCS being purged. CCS is of target type " + targetType
              + " / snapshot type " + snapshotType + ": " + ignore.getMessage());
        }

        String msgID;
        Object[] msgArgs;
        if (targetName == null)
        {
          msgID = "CCS_EX_ExistingDeploymentFailedToRemove";
          msgArgs = new Object[] { ccsUINameForMsg };
        }
        else
        {
          msgID = "CCS_EX_ExistingDeploymentWithExampleFailedToRemove";
          msgArgs = new Object[] { ccsUINameForMsg, targetName };
        }

        errorMessage = CCSUtil.getEnglishCCSMessage(msgID, msgArgs);
        CCSUtil.logCCSUserWarning(errorMessage);

        throw new CCSException(errorMessage, CCSException.Kind.SNAPSHOT_DEPLOYMENT_EXISTS_ERROR, targetName, CCSUtil.getCCSResourceBundle(),
            msgID, msgArgs, null);
      }

      // Privileges violation:
      if (errorCode == ECM_PERMISSIONS_ERR)
      {
        String msgID = "CCS_EX_InsufficientPrivsFailedToRemove";
        Object[] msgArgs = { ccsUINameForMsg };

        errorMessage = CCSUtil.getEnglishCCSMessage(msgID, msgArgs);

        CCSUtil.logCCSUserWarning(errorMessage + ": " + e.getMessage());

        throw new CCSException(errorMessage, CCSException.Kind.INSUFFICIENT_PRIVILEGES, e.getMessage(), CCSUtil.getCCSResourceBundle(), msgID,
            msgArgs, null);
      }

      // Other SQL errors are logged and wrapped, with the UI name in the message.
      errorMessage = "Failed to remove custom configuration for " + ccsUINameForMsg + ": " + e.getMessage();
      CCSUtil.logCCSInternalError(errorMessage);
      throw new RepositoryOperationException(errorMessage, null, null, null, e);
    }
    catch (RuntimeException e)
    {
      errorMessage = e.getMessage();
      throw e;
    }
    finally
    {
      // Undoes the purge whenever the commit did not complete.
      if (!success)
      {
        try
        {
          connection.rollback();
        }
        catch (Throwable ignore)
        {
          CCSUtil.logCCSInternalError("Failed to rollback transaction after unsuccessful attempt to remove CCS metadata", ignore);
        }
      }

      // test metadata is not audited
      if ((auditService != null) && Boolean.FALSE.equals(auditIsTest))
      {
        // Deletion audits record the stored version as the old version and no new version.
        try
        {
          ECMAuditManager.auditCCSOperation(ECMAuditManager.OPERATION.CCS_DELETE_MD, auditService, targetType, snapshotType, null, auditVersion, auditOwner, 
            auditUIName, auditDraftNumber, auditBaseSnapshotType, auditBaseSnapUIName, auditIsTest, curUser, null, success, errorMessage);
        }
        catch (SQLException e)
        {
          CCSUtil.logCCSInternalError("Failed to audit CCS deletion for "
              + CCSUtil.getEnglishMessageForCCSID(connection, auditUIName, targetType, snapshotType) + ": " + e.getMessage(),
              e);
        }
      }
    } // try-finally

    // Now do facet synchronization:

    if (synched)
    {
      // Facet removal commits on its own and its failures are ignored; it runs only after a
      // committed purge, since any exception has left the method before this point.
      try
      {
        CCSUtil.facetSynchOperation(connection, targetType, snapshotType, CCSUtil.FACET_OPS.SYNC_DELETE_ON_CCS_REMOVAL, true /*commitOnExit*/);
      }
      catch (CCSException ignore)
      {
        // facet synchronization failures are ignored
      }
    }
  }

  /**
   * Deletes CCS metadata from the repository and purges parsers marked for
   * removal that are no longer used. Does not commit.
   * <br/>
   * This method doesn't perform audit - this is the responsibility of the
   * caller.
   * 
   * @param connection
   *          to use
   * @param targetType
   * @param snapshotType
   * @param ccsUIName
   *          used for error messages
   * @param detailsOnly
   *          means only the details of the CCS are deleted, with the top-level
   *          EM_CCS_METADATA row being preserved
   * @throws RepositoryOperationException
   */
  private static void deleteCCSMetadata(OracleConnection connection, String targetType, String snapshotType, String ccsUIName,
      boolean detailsOnly) throws RepositoryOperationException
  {
    // Both variants delete the CCS in one PL/SQL block and purge parsers flagged remove_if_unused
    // that no expression references any more. In details-only mode the top row is first copied
    // under a temporary snapshot type built from sys_guid, the original is deleted and the copy
    // renamed back, so the top row survives while its details go. Parser purge errors are logged
    // inside the block and do not fail it.
    try
    {
      ArrayList<Object[]> params = new ArrayList<Object[]>(1);
      params.add(new String[] { targetType, snapshotType });

      // Both blocks bind only target and snapshot type; the details-only variant copies every
      // em_ccs_metadata column by name, so a new column has to be added to both of its column
      // lists.
      ArrayList result = TrackUtilities
          .executePreparedStatement(
              connection,

              detailsOnly ? ("DECLARE \n" + "  tt EM_CCS_METADATA.TARGET_TYPE%TYPE := ?; \n"
                  + "  st EM_CCS_METADATA.SNAPSHOT_TYPE%TYPE := ?; \n" + "  parsers MGMT_MEDIUM_STRING_TABLE; \n"
                  + "  temp_st EM_CCS_METADATA.SNAPSHOT_TYPE%TYPE := 'oracle_internal_ccs_temp_st_' || rawtohex(sys_guid()); \n"
                  + "BEGIN\n" + "  INSERT INTO em_ccs_metadata \n"
                  + "   (target_type, snapshot_type, draft_num, \n"
                  + "   author_type, owner, is_editable, creation_time, last_updated_time, "
                  + "   last_updated_by, base_path, os_cred_id, db_cred_id, encoding, " 
                  + "   base_snapshot_type, testing_snapshot_type, sample_target_guid, " 
                  + "   facet_synched, is_syncable) \n" + "  SELECT tt, temp_st, draft_num, \n"
                  + "   author_type, owner, is_editable, creation_time, last_updated_time, "
                  + "   last_updated_by, base_path, os_cred_id, db_cred_id, encoding, " 
                  + "   base_snapshot_type, testing_snapshot_type, sample_target_guid, " 
                  + "   facet_synched, is_syncable \n" + "    FROM em_ccs_metadata \n"
                  + "   WHERE target_type = tt and snapshot_type = st; \n\n"

                  // collect parsers that may become unused
                  + "  SELECT DISTINCT e.parser_name BULK COLLECT INTO parsers \n"
                  + "    FROM em_ccs_expressions e, em_ccs_parsers p \n" + "   WHERE e.target_type = tt AND e.snapshot_type = st \n"
                  + "     AND e.parser_name = p.parser_name \n" + "     AND p.remove_if_unused = 1; \n\n"

                  + "  DELETE FROM em_ccs_metadata WHERE target_type = tt AND snapshot_type = st; \n\n"
                  + "  BEGIN \n" + "    DELETE FROM em_ccs_parsers p \n" + "     WHERE p.parser_name in (SELECT column_value \n"
                  + "             FROM TABLE(CAST(parsers AS MGMT_MEDIUM_STRING_TABLE))) \n" + "       AND NOT EXISTS (SELECT 1 FROM em_ccs_expressions e \n"
                  + "             WHERE e.parser_name = p.parser_name); \n" + "  EXCEPTION WHEN OTHERS THEN -- clean up job will try again \n"
                  + "    MGMT_LOG.LOG_ERROR(ECM_CT.ECM_PURGE_LOG_MODULE_NAME, \n" + "      ECM_CT.DELETE_CCS_ERR_22,\n"
                  + "      'CCS metadata removal: Encountered problem while purging parser(s) for target type \"' ||\n"
                  + "        tt || '\", snapshot type \"' || st ||\n" + "        '\". Problem: ' || SQLERRM,\n"
                  + "      v_log_level_in => MGMT_GLOBAL.G_ERROR );\n" + "  END; \n\n"

                  + "  UPDATE em_ccs_metadata SET snapshot_type = st \n" + "   WHERE target_type = tt and snapshot_type = temp_st; \n"
                  + "END; \n")
                  : ("DECLARE \n" + "  tt EM_CCS_METADATA.TARGET_TYPE%TYPE := ?; \n"
                      + "  st EM_CCS_METADATA.SNAPSHOT_TYPE%TYPE := ?; \n" + "  parsers MGMT_MEDIUM_STRING_TABLE; \n" + "BEGIN \n"

                      // collect parsers that may become unused
                      + "  SELECT DISTINCT e.parser_name BULK COLLECT INTO parsers \n"
                      + "    FROM em_ccs_expressions e, em_ccs_parsers p \n" + "   WHERE e.target_type = tt AND e.snapshot_type = st \n"
                      + "     AND e.parser_name = p.parser_name \n" + "     AND p.remove_if_unused = 1; \n\n"

                      + "  DELETE FROM em_ccs_metadata WHERE target_type = tt AND snapshot_type = st; \n\n"
                      + "  BEGIN \n" + "    DELETE FROM em_ccs_parsers p \n" + "     WHERE p.parser_name in (SELECT column_value \n"
                      + "             FROM TABLE(CAST(parsers AS MGMT_MEDIUM_STRING_TABLE))) \n" + "       AND NOT EXISTS (SELECT 1 FROM em_ccs_expressions e \n"
                      + "             WHERE e.parser_name = p.parser_name); \n" + "  EXCEPTION WHEN OTHERS THEN -- clean up job will try again \n"
                      + "    MGMT_LOG.LOG_ERROR(ECM_CT.ECM_PURGE_LOG_MODULE_NAME, \n" + "      ECM_CT.DELETE_CCS_ERR_22,\n"
                      + "      'CCS metadata removal: Encountered problem while purging parser(s) for target type \"' ||\n"
                      + "        tt || '\", snapshot type \"' || st ||\n" + "        '\". Problem: ' || SQLERRM,\n"
                      + "      v_log_level_in => MGMT_GLOBAL.G_ERROR );\n" + "  END; \n" + "END; \n"), new int[] { 1, 1 }, params, null,
              null, true);

      // The first result entry is logged as a count; a failure to read it is logged at fine level
      // and ignored.
      if (s_logger.isFineEnabled())
      {
        try
        {
          s_logger.fine(PREFIX_FOR_LOGGING + (detailsOnly ? "Deleting details of " : "Deleting") + " CCS metadata (" + targetType + "/"
              + snapshotType + "): removed " + ((Integer) result.get(0)).intValue() + " metadata(s).");
        }
        catch (Throwable ignore)
        {
          s_logger.fine(PREFIX_FOR_LOGGING + "Deleting CCS metadata (" + targetType + "/" + snapshotType + "): failed to log debug message: "
              + ignore.getMessage(), ignore);
        }
      }
    }
    catch (SQLException e)
    {
      String message = "Failed to remove CCS " + (detailsOnly ? "details of " : "")
          + ((ccsUIName == null) ? "" : ("(" + ccsUIName + ") ")) + "metadata from repository for target type " + targetType
          + " and CCS snapshot type " + snapshotType + ": " + e.getMessage();
      CCSUtil.logCCSInternalError(message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }
  }

  /**
   * Retrieves CCS metadata from repository.
   * 
   * @param connection open connection to fetch CCS metadata from
   * @param targetType CCS target type
   * @param snapshotType CCS snapshot type
   * @param includeParsers whether parser definitions and parser rules are retrieved too
   * @return the CCS metadata
   * @throws RepositoryOperationException, and CCSException including
   *           CCSException.Kind based on cause: CCSException.Kind.CCS_MD_MISSING if
   *           nothing is found in the repository for this CCS, CCSException.Kind.GENERAL
   *           if the metadata keeps changing during retrieval.
   */
  public static CCSMetadata retrieveCCSMetadata(OracleConnection connection, String targetType, String snapshotType,  
                                                boolean includeParsers) throws RepositoryOperationException, CCSException
  {
    // Reads the ECM record and the CCS rows, then asks the ECM record whether it went stale
    // meanwhile; a stale read is retried, up to three reads in all, after which a GENERAL
    // CCSException is thrown.
    boolean isStale = true;
    int numAtempts = 0;
    CCSMetadata ccsMetadata = null;
    
    while (isStale)
    {
      numAtempts++;
      Metadata ecmMetadata = MetadataRegistry.retrieveCCSECMMetadataRow(connection, targetType, snapshotType);
      // No ECM row and a non-CCS row both report CCS_MD_MISSING.
      if (ecmMetadata == null)
      {
        String message = "Did not find CCS ECM metadata for " + CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType);
        CCSUtil.logCCSInternalError(message);
        throw new CCSException(message, CCSException.Kind.CCS_MD_MISSING, null);
      }
      if (!ecmMetadata.isCCS())
      {
        String message = "Found ECM metadata for target type " + targetType + " and snapshot type " + snapshotType + ", but it is not CCS metadata";
        CCSUtil.logCCSInternalError(message);
        throw new CCSException(message, CCSException.Kind.CCS_MD_MISSING, null);
      }

      // Each attempt builds a fresh object from the newly read ECM record.
      ccsMetadata = retrieveCCSMetadataOnly(connection, ecmMetadata, includeParsers);
      
      isStale = ecmMetadata.isStale(connection);
      if (!isStale)
      {
        break;
      }

      // metadata may keep changing through concurrent updates
      if (numAtempts > MAX_NUM_MD_RETRIEVAL_ATTEMPTS)
      {
        break;
      }
    }

    // The loop only ends with isStale set when the attempt limit was exceeded. A successful read
    // on the third attempt breaks out first with isStale cleared, so it is returned.
    if (isStale)
    {
      String message = "Failed to retrieve CCS metadata for target type " + targetType + " and snapshot type " + snapshotType   
        + " because it keeps changing.";
      CCSUtil.logCCSInternalError(message);

      throw new CCSException(message, CCSException.Kind.GENERAL, null);
    }
    
    return ccsMetadata;
  }
  
  /**
   * Builds the object from the top row, then adds expressions and parsers, expression properties
   * and scripts, all selected by the same parameter row, and attaches it to the ECM record; SQL
   * failures become RepositoryOperationException.
   */
  private static CCSMetadata retrieveCCSMetadataOnly(OracleConnection connection, Metadata ecmMetadata, boolean includeParsers) 
    throws RepositoryOperationException, CCSException
  {
    CCSMetadata ccsMetadata = null;
    
    String targetType = ecmMetadata.getTargetType();
    String snapshotType = ecmMetadata.getSnapshotType();
    
    ArrayList<Object[]> params = new ArrayList<Object[]>(1);
    params.add(new String[] { targetType, snapshotType });

    try
    {
      // The later steps add to the object this call creates, so it has to run first.
      ccsMetadata = retrieveCCSMetadataRow(connection, ecmMetadata, targetType, snapshotType, params);
      retrieveCCSMetadataExpressionsAndParsers(connection, ccsMetadata, targetType, snapshotType, params, includeParsers);
      retrieveCCSMetadataExpressionsProps(connection, ccsMetadata, targetType, snapshotType, params);
      retrieveCCSMetadataScripts(connection, ccsMetadata, targetType, snapshotType, params);

      // Attach CCS metadata object to ECM metadata object representing CCS:
      ecmMetadata.setCCSMetadata(ccsMetadata);
    }
    catch (SQLException e)
    {
      String message = "Failed to retrieve CCS metadata from repository: " + e.getMessage();
      CCSUtil.logCCSInternalError(message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }
    
    return ccsMetadata;
  }

  /**
   * Reads the EM_CCS_METADATA row of the CCS.
   * 
   * @return CCSMetadata object built on the given ECM metadata
   */
  private static CCSMetadata retrieveCCSMetadataRow(OracleConnection connection, Metadata ecmMetadata, String targetType, String snapshotType,
      ArrayList<Object[]> params) throws RepositoryOperationException, CCSException, SQLException
  {
    // Sixteen columns in this order; the unpacking below follows it, and the type array has one
    // entry per column.
    ArrayList<Object> rows = TrackUtilities.executePreparedStatement(connection,

    "SELECT author_type, draft_num, base_snapshot_type, \n"
        + "       creation_time, last_updated_time, owner, last_updated_by, \n"
        + "       is_editable, base_path, os_cred_id, db_cred_id, encoding, \n"
        + "        testing_snapshot_type, sample_target_guid, facet_synched, \n" + "       is_syncable \n"
        + "  FROM em_ccs_metadata \n" + " WHERE target_type = ? AND snapshot_type = ? ", new int[] { 1, 1 },
        params, new int[] { 1, 3, 1, 4, 4, 1, 1, 2, 1, 1, 1, 1, 1, 5, 2, 2 }, null, false);

    if ((rows == null) || rows.isEmpty())
    {
      String message = "Did not find CCS metadata for target type " + targetType + " and snapshot type " + snapshotType;
      CCSUtil.logCCSInternalError(message);
      throw new CCSException(message, CCSException.Kind.CCS_MD_MISSING, null);
    }

    // Only the first row is used.
    Object[] row = (Object[]) rows.get(0);

    int attrIdx = 0;
    AUTHOR_TYPE authorType = null;
    String authorTypeStr = (String) row[attrIdx++];
    try
    {
      authorType = AUTHOR_TYPE.valueOf(authorTypeStr);
    }
    catch (IllegalArgumentException e)
    {
      String message = "Internal error: CCS Metadata retrieval for CCS metadata with target type " + targetType
          + " and snapshot type " + snapshotType + ": Unknown value " + authorTypeStr + " for metadata author type.";
      CCSUtil.logCCSInternalError(message);
      throw new IllegalStateException(message);
    }

    // draft_num is read as a Long, and the constructor then enforces the draft and base snapshot
    // type pairing on stored data too.
    long draftNumber = ((Long) row[attrIdx++]).longValue();

    // The package-private constructor keeps the author type from the row instead of forcing C.
    CCSMetadata ccsMetadata = new CCSMetadata(ecmMetadata, authorType, draftNumber, (String) row[attrIdx++]);

    ccsMetadata.setCreationTime((Timestamp) row[attrIdx++]);
    ccsMetadata.setLastUpdateTime((Timestamp) row[attrIdx++]);
    ccsMetadata.setOwner((String) row[attrIdx++]);
    ccsMetadata.setLastUpdatedBy((String) row[attrIdx++]);

    ccsMetadata.setEditable(((Integer) row[attrIdx++]).intValue() == 1);
    ccsMetadata.setBasePath((String) row[attrIdx++]);
    ccsMetadata.setOSCredentials((String) row[attrIdx++]);
    ccsMetadata.setDBCredentials((String) row[attrIdx++]);
    ccsMetadata.setEncoding((String) row[attrIdx++]);
    // Setting the test type before the facet flag lets setFacetSynched see it and keep test
    // metadata unsynchronized.
    ccsMetadata.setTestingSnapshotType((String) row[attrIdx++]);
    ccsMetadata.setSampleTargetID((RAW) row[attrIdx++]);
    ccsMetadata.setFacetSynched(((Integer) row[attrIdx++]).intValue() == 1);
    ccsMetadata.setSyncable(((Integer) row[attrIdx++]).intValue() == 1);
    
    return ccsMetadata;
  }

  /**
   * Reads expressions in expr_order and, when parsers are requested, their rule lists and parser
   * definitions. Parser IDs are gathered in a list parallel to the expressions, so the definitions
   * load in one bulk call and are then matched by index. With includeParsers false the parser
   * links and rules stay unset.
   */
  private static void retrieveCCSMetadataExpressionsAndParsers(OracleConnection connection, CCSMetadata ccsMetadata, String targetType,
      String snapshotType, ArrayList<Object[]> params, boolean includeParsers) throws RepositoryOperationException, SQLException
  {
    ArrayList<Object> rows = TrackUtilities.executePreparedStatement(connection,

        "SELECT expr_type, expr_name, expr_value, parser_name, default_rules \n"
            + "  FROM em_ccs_expressions \n" + " WHERE target_type = ? AND snapshot_type = ? \n" + " ORDER BY expr_order ASC", new int[] {
            1, 1 }, params, new int[] { 1, 1, 1, 1, 2 }, null, false);

    if ((rows == null) || rows.isEmpty())
    {
      return;
    }

    /*
     * Load all expressions and for parsers just store parser names. This will
     * allow to pull multiple parser definitions from EM repository instead of
     * sending query for each parser by name
     */
    int numRows = rows.size();
    // exprList and parserIDList share indexes: entry i of each belongs to row i, null IDs
    // included.
    ArrayList<CCSMetadataExpression> exprList = new ArrayList<CCSMetadataExpression>(numRows);
    ArrayList<String> parserIDList = (includeParsers) ? new ArrayList<String>(numRows) : null;
    // Rules are loaded once for all expressions and looked up by expression name.
    HashMap<String, ArrayList<CCSParserRule>> exprParserRules = (includeParsers) ? retrieveCCSMetadataExprParserRules(connection, params)
        : null;

    int rowIdx = 0;
    for (Object rowObj : rows)
    {
      rowIdx++;

      Object[] row = (Object[]) rowObj;

      int attrIdx = 0;
      EXPR_TYPE exprType = null;
      String exprTypeStr = (String) row[attrIdx++];
      try
      {
        exprType = EXPR_TYPE.valueOf(exprTypeStr);
      }
      catch (IllegalArgumentException e)
      {
        String message = "Internal error: CCS Metadata expressions retrieval for CCS metadata with target type " + targetType
            + " and snapshot type " + snapshotType + ": Unknown value \"" + exprTypeStr
            + "\" for metadata expression type (for expression number " + rowIdx + ")";
        CCSUtil.logCCSInternalError(message);
        throw new IllegalStateException(message);
      }

      CCSMetadataExpression expression = new CCSMetadataExpression(ccsMetadata, exprType);
      String exprName = (String) row[attrIdx++];
      expression.setName(exprName);
      expression.setValue((String) row[attrIdx++]);

      // parser relationship
      String parserId = (String) row[attrIdx++];
      // A null parser ID is still added to keep the two lists aligned.
      if (includeParsers)
      {
        parserIDList.add(parserId);
        ArrayList<CCSParserRule> ruleList = exprParserRules.get(exprName);
        if (ruleList != null)
        {
          expression.setParserRuleList(ruleList);
        }
      }

      // A stored default_rules of 1 means the expression uses default parser rules.
      expression.setUseDefaultParserRules(1 == ((Integer) row[attrIdx++]).intValue());

      exprList.add(expression);
      ccsMetadata.addExpression(expression);
    }

    // if including parsers is true use parser id list to create list of
    // parserDefs
    if (includeParsers)
    {
      // A referenced ID missing from the returned map is treated as an internal error and throws
      // IllegalStateException.
      HashMap<String, CCSParserDef> parserMap = CCSParserDef.getParsersWithIDs(parserIDList, true, connection);

      // complete the expressions retrieved from database with associated
      // parser definitions
      for (int i = 0; i < numRows; i++)
      {
        CCSMetadataExpression expression = exprList.get(i);
        String parserID = parserIDList.get(i);
        if (parserID != null)
        {
          CCSParserDef parserDef = parserMap.get(parserID);
          if (parserDef == null)
          {
            String message = "Internal error: CCS Metadata expressions retrieval for CCS metadata with target type " + targetType
                + " and snapshot type " + snapshotType + ": Unknown parser \"" + parserID + "\" is referenced by expression " + i;
            CCSUtil.logCCSInternalError(message);
            throw new IllegalStateException(message);
          }
          // addParserDef keys by ID, so expressions sharing a parser leave one definition in
          // m_parsers.
          ccsMetadata.addParserDef(parserDef);
          expression.setParser(parserDef);
        }
      }
    }
  }

  /**
   * Rows arrive sorted by expression name and rule order, so a list is closed when the name
   * changes: rows (a,c1), (a,c2), (b,c3) give a with two rules and b with one. With no rules an
   * empty map is returned, never null.
   */
  private static HashMap<String, ArrayList<CCSParserRule>> retrieveCCSMetadataExprParserRules(OracleConnection connection,
      ArrayList<Object[]> params) throws RepositoryOperationException, SQLException
  {
    ArrayList<Object> rows = TrackUtilities.executePreparedStatement(connection,

    "SELECT expr_name, rule_condition, rule_expr \n" + "  FROM em_ccs_parser_rules \n"
        + " WHERE target_type = ? AND snapshot_type = ? \n" + " ORDER BY expr_name, rule_order", new int[] { 1, 1 }, params,
        new int[] { 1, 1, 1 }, null, false);

    HashMap<String, ArrayList<CCSParserRule>> result = new HashMap<String, ArrayList<CCSParserRule>>();

    if ((rows == null) || (rows.isEmpty()))
    {
      return result;
    }

    // results are ordered by expr_name/rule_order so it's easy to organize
    // results into map
    String curExprName = null;
    ArrayList<CCSParserRule> curParserRulesList = null;
    for (Object rowObj : rows)
    {
      Object[] row = (Object[]) rowObj;

      int attrIdx = 0;
      // get new expression name, start new list for next rule
      String exprName = (String) row[attrIdx++];
      if (!exprName.equals(curExprName))
      {
        if (curParserRulesList != null)
        {
          result.put(curExprName, curParserRulesList);
        }
        curExprName = exprName;
        curParserRulesList = new ArrayList<CCSParserRule>(4);
      }

      String cond = (String) row[attrIdx++];
      String expr = (String) row[attrIdx++];
      curParserRulesList.add(new CCSParserRule(cond, expr));
    }

    // Stores the last group, which the loop only closes on a name change.
    if (curParserRulesList != null)
    {
      result.put(curExprName, curParserRulesList);
    }

    return result;
  }

  /**
   * Reads every property row and adds it with its export flag; an unknown type name throws
   * IllegalStateException.
   */
  private static void retrieveCCSMetadataExpressionsProps(OracleConnection connection, CCSMetadata ccsMetadata, String targetType,
      String snapshotType, ArrayList<Object[]> params) throws RepositoryOperationException, SQLException
  {
    ArrayList<Object> rows = TrackUtilities.executePreparedStatement(connection,

    "SELECT expr_type, prop_name, prop_value, is_exported \n" + "  FROM em_ccs_expr_props \n"
        + " WHERE target_type = ? AND snapshot_type = ? ", new int[] { 1, 1 }, params, new int[] { 1, 1, 1, 2 }, null, false);

    if ((rows == null) || rows.isEmpty())
    {
      return;
    }

    for (Object rowObj : rows)
    {
      Object[] row = (Object[]) rowObj;

      int attrIdx = 0;
      EXPR_TYPE exprType = null;
      String exprTypeStr = (String) row[attrIdx++];
      try
      {
        exprType = EXPR_TYPE.valueOf(exprTypeStr);
      }
      catch (IllegalArgumentException e)
      {
        String message = "Internal error: CCS Metadata expressions properties retrieval for CCS metadata with target type " + targetType
            + " and snapshot type " + snapshotType + ": Unknown value \"" + exprTypeStr + "\" for metadata expression type.";
        CCSUtil.logCCSInternalError(message);
        throw new IllegalStateException(message);
      }

      String name = (String) row[attrIdx++];
      String value = (String) row[attrIdx++];
      boolean isExported = (1 == ((Integer) row[attrIdx++]).intValue());
      // Goes through addExpressionProperty so both maps receive the name.
      ccsMetadata.addExpressionProperty(exprType, name, value, isExported);
    }
  }

  /**
   * Copies each CLOB into a string in chunks of the CLOB's buffer size; a null CLOB leaves the
   * script contents unset. The reader is closed after each script and again in finally if an
   * exception left one open; read failures become RepositoryOperationException naming target and
   * snapshot type from the parameter row.
   */
  private static void retrieveCCSMetadataScripts(OracleConnection connection, CCSMetadata ccsMetadata, String targetType,
      String snapshotType, ArrayList<Object[]> params) throws RepositoryOperationException, SQLException
  {
    BufferedReader reader = null;
    StringBuilder result = null;
    try
    {
      ArrayList<Object> rows = TrackUtilities.executePreparedStatement(connection,

      "SELECT script_name, script_contents \n"
          + "  FROM em_ccs_scripts \n" + " WHERE target_type = ? AND snapshot_type = ?", new int[] { 1, 1 },
          params, new int[] { 1, 8 }, null, false);

      if ((rows == null) || rows.isEmpty())
      {
        return;
      }

      int rowIdx = 0;
      for (Object rowObj : rows)
      {
        rowIdx++;

        Object[] row = (Object[]) rowObj;

        int attrIdx = 0;
        CCSMetadataScript script = new CCSMetadataScript(ccsMetadata);
        String scriptName = (String) row[attrIdx++];
        script.setName(scriptName);

        // Reset for each script so a null CLOB does not reuse the previous script's text.
        result = null;
        CLOB clobLocator = (CLOB) row[attrIdx++];
        if (clobLocator != null)
        {
          int bufSize = -1;
          // The CLOB's buffer size sets both the reader's buffer and the chunk array.
          bufSize = clobLocator.getBufferSize();

          reader = new BufferedReader(clobLocator.getCharacterStream(), bufSize);
          int readSize = 0;
          char[] buffer = new char[bufSize];
          result = new StringBuilder();
          // Appends exactly the chars read each time; read returns -1 at the end of the stream.
          while ((readSize = reader.read(buffer, 0, bufSize)) != -1)
          {
            result.append(new String(buffer, 0, readSize));
          }
          // Cleared after closing so the finally block does not close it again.
          reader.close();
          reader = null;
        }

        if (result != null)
        {
          script.setContents(result.toString());
        }

        ccsMetadata.addScript(script);
      }
    }
    catch (IOException e)
    {
      String message = "Failed to read in CLOB script content for target type: " + ((String) (params.get(0))[0]) + " and snapshot type: "
          + ((String) (params.get(0))[1]);
      s_logger.log(Level.SEVERE, PREFIX_FOR_LOGGING + message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }
    finally
    {
      if (reader != null)
      {
        try
        {
          reader.close();
        }
        catch (Throwable ignore)
        {
          String message = "Unable to close reader while getting CLOB script contents";
          s_logger.log(Level.SEVERE, PREFIX_FOR_LOGGING + message, ignore);
        }
      }
    }
  }

  /**
   * Retrieves the next number for test CCS snapshot types.
   */
  private static long generateTestNumber(OracleConnection connection) throws RepositoryOperationException
  {
    // Returns the next value of the test sequence as a long; no row or a SQL error becomes
    // RepositoryOperationException.
    ArrayList<Object> rows = null;
    try
    {
      rows = TrackUtilities.executePreparedStatement(connection, "SELECT EM_ECM_CCS_TEST_SEQ.NEXTVAL FROM DUAL", null, null,
          new int[] { 3 }, null, false);
    }
    catch (SQLException e)
    {
      String message = "Failed to retrieve CCS test / preview snapshot type number: " + e.getMessage();
      CCSUtil.logCCSInternalError(message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }

    if ((rows == null) || (rows.isEmpty()))
    {
      String message = "Failed to retrieve CCS test / preview snapshot type number: no rows returned";
      CCSUtil.logCCSInternalError(message);
      throw new RepositoryOperationException(message);
    }

    Object[] row = (Object[]) rows.get(0);
    return ((Long) row[0]).longValue();
  }

  /**
   * Generates test CCS snapshot type from the sanitized UI name and the next
   * test sequence number.
   * 
   * @param connection
   *          used by this method
   * @param uiName
   *          UI name of the CCS, may be null
   * @return generated snapshot type
   * @throws RepositoryOperationException
   */
  public static String generateTestCCSSnapshotType(OracleConnection connection, String uiName) throws RepositoryOperationException
  {
    // Example: UI name "My Config: prod-01 east" and sequence value 7 give ccs_t_My_Config_pr_7,
    // while a null name gives ccs_t__7.
    String sanitizedName = getSanitizedName(uiName);
    return CCS_TEST_SNAP_TYPE_PREFIX + sanitizedName + '_' + generateTestNumber(connection);
  }

  // replaces non-word characters with '_' and truncates to at most
  // CCS_SANITIZED_NAME_MAX_LENGTH chars without splitting code points
  private static String getSanitizedName(String uiName)
  {
    // Runs of non-word characters become one underscore, then the result is cut to at most
    // CCS_SANITIZED_NAME_MAX_LENGTH chars: "My Config: prod-01 east" becomes
    // "My_Config_prod_01_east" (22 chars) and then "My_Config_pr". Null or empty input gives an
    // empty string.
    String sanitizedName = "";

    if (null != uiName && 0 != uiName.length())
    {
      int lastIdx = 0;
      int charCt = 0;
      sanitizedName = uiName.replaceAll("\\W+", "_");

      // Strings of up to 12 chars are kept whole.
      if (sanitizedName.length() < CCS_SANITIZED_NAME_MAX_LENGTH + 1)
      {
        lastIdx = sanitizedName.length();
      }
      else
      {
        // Advances by whole code points; if the last step crosses the limit, it backs off one code
        // point so a surrogate pair is never split.
        while (lastIdx < CCS_SANITIZED_NAME_MAX_LENGTH)
        {
          charCt = Character.charCount(sanitizedName.codePointAt(lastIdx));
          lastIdx += charCt;
        }

        if (lastIdx > CCS_SANITIZED_NAME_MAX_LENGTH)
        {
          lastIdx -= charCt;
        }
      }

      sanitizedName = sanitizedName.substring(0, lastIdx);
    }

    return sanitizedName;
  }

  /**
   * Generates test CCS snapshot type for CCS with null display name.
   * 
   * @throws RepositoryOperationException
   */
  public static String generateTestCCSSnapshotType(OracleConnection connection) throws RepositoryOperationException
  {
    return generateTestCCSSnapshotType(connection, null);
  }

  /**
   * Generates custom CCS snapshot type from the sanitized UI name and a
   * repository generated guid.
   */
  public static String generateNewCCSSnapshotType(OracleConnection connection, String uiName) throws RepositoryOperationException
  {
    // The guid comes from the repository, so two calls with the same UI name differ; with no UI
    // name the result is ccs_c_ followed by an underscore and the guid.
    String sanitizedName = getSanitizedName(uiName);
    try
    {
      String guid = generateStringGuid(connection);

      sanitizedName += "_" + guid;
    }
    catch (RepositoryOperationException e)
    {
      String message = "Failed to generate sequence number for new CCS snapshot type: " + e.getMessage();
      CCSUtil.logCCSInternalError(message, e);
      throw e;
    }

    return CCS_SNAP_TYPE_PREFIX + sanitizedName;
  }

  /**
   * Fetches rawtohex(sys_guid()) as a hex string; errors and an empty result become
   * RepositoryOperationException.
   */
  private static String generateStringGuid(OracleConnection connection) throws RepositoryOperationException
  {
    ArrayList<Object> rows = null;
    try
    {
      rows = TrackUtilities.executePreparedStatement(connection, "SELECT rawtohex(sys_guid()) FROM DUAL", null, null,
          new int[] { 1 }, null, false);
    }
    catch (SQLException e)
    {
      String message = "Failed to retrieve a guid for new CCS snapshot type: " + e.getMessage();
      CCSUtil.logCCSInternalError(message, e);
      throw new RepositoryOperationException(e.getMessage(), null, null, null, e);
    }

    if ((rows == null) || (rows.isEmpty()))
    {
      String message = "Failed to retrieve a guid for new CCS snapshot type: no rows returned";
      CCSUtil.logCCSInternalError(message);
      throw new RepositoryOperationException(message);
    }

    Object[] row = (Object[]) rows.get(0);

    return (String) row[0];
  }

  public static String generateNewCCSSnapshotType(OracleConnection connection) throws RepositoryOperationException
  {
    return generateNewCCSSnapshotType(connection, null);
  }

  /**
   * Obtains next draft number and draft snapshot type.
   * 
   * @param connection to use
   * @param targetType
   * @param snapshotType
   * @return Object[2] wrapping Long and String on exit: draft number and draft
   *         snapshot type
   */
  public static Object[] generateDraftCCSSnapshotType(OracleConnection connection, String targetType, String snapshotType)
      throws RepositoryOperationException
  {
    // Returns the next draft number with its snapshot type: snapshot type ccs_c_X and number 3
    // give {3, ccs_c_X_d3}.
    Object[] rows = null;
    try
    {
      // The function result comes back as the first returned value and is cast to Long below.
      rows = TrackUtilities.executeCallableStatement(connection, "BEGIN ? := EM_ECM_CCS_PKG.GET_NEXT_DRAFT_NUMBER(?, ?); END;", new int[] {
          1, 1 }, new String[] { targetType, snapshotType }, new int[] { 2, 3 }, new int[] { 3 }, new int[] { 1 });
    }
    catch (SQLException e)
    {
      String message = "Failed to retrieve next draft number for CCS for target type " + targetType + " and snapshot type " + snapshotType
          + ": " + e.getMessage();
      CCSUtil.logCCSInternalError(message, e);
      throw new RepositoryOperationException(e.getMessage(), null, null, null, e);
    }

    if ((rows == null) || (rows.length == 0))
    {
      String message = "Failed to retrieve next draft number for CCS for target type " + targetType + " and snapshot type " + snapshotType
          + ": no rows returned";
      CCSUtil.logCCSInternalError(message);
      throw new RepositoryOperationException(message);
    }

    return new Object[] { (Long) rows[0], snapshotType + CCS_SNAP_TYPE_DRAFT_PART + rows[0] };
  }

  /**
   * Updates OS or database credentials of a CCS, commits and submits its
   * redeployment.
   */
  public static void updateCredentials(OracleConnection connection, String targetType, String snapshotType, String credId, boolean osCreds)
      throws CCSException, RepositoryOperationException
  {
    // Checks edit privilege, then locks the row with the NOWAIT version query, so a concurrent
    // edit fails with ALREADY_LOCKED.
    CCSUtil.checkEditCCSMDPriv(connection, targetType, snapshotType, CCSMetadata.AUTHOR_TYPE.C);
    int version = existingVersion(connection, targetType, snapshotType, true);
    if (version == NOT_IN_REPOSITORY)
    {
      String message = "Credental update: Did not find CCS ECM metadata for "
          + CCSUtil.getEnglishMessageForCCSID(connection, null, targetType, snapshotType);
      CCSUtil.logCCSInternalError(message);
      throw new CCSException(message, CCSException.Kind.CCS_MD_MISSING, null);
    }

    ArrayList<Object[]> params = new ArrayList<Object[]>(1); // just one row
    params.add(new Object[] { credId, targetType, snapshotType });
    try
    {
      // Only one credential column is set, chosen by osCreds; the name is not resolved against
      // credential sets here.
      TrackUtilities.executePreparedStatement(connection,

          osCreds ? ("UPDATE em_ccs_metadata " + "SET os_cred_id = ? " + " WHERE target_type = ? and snapshot_type = ?")
              : ("UPDATE em_ccs_metadata " + "SET db_cred_id = ? " + " WHERE target_type = ? and snapshot_type = ?"), new int[] {
              1, 1, 1 }, params, null, null, true);

      // Committing releases the lock; any failure, including one from the commit, is wrapped as
      // RepositoryOperationException.
      connection.commit();
    }
    catch (Exception e)
    {
      String message = "Failed to update " + (osCreds ? "OS" : "database") + " CCS metadata credentials: " + e.getMessage();
      CCSUtil.logCCSInternalError(message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }

    // Redeployment is submitted after the commit with the unchanged version, so a submission
    // failure leaves the new credential in place.
    CCSMEAgentInteractionHandler handler = CCSMEAgentInteractionHandler.getInstance();
    try
    {
      handler.submitDeployCCSJob(connection, targetType, snapshotType, null, true, false, true, Integer.valueOf(version));
    }
    catch (CCSDeploymentException e)
    {
      String msgID = "CCS_EX_RedeploySubmitFailed";
      String message = CCSUtil.getEnglishCCSMessage(msgID, null);

      throw new CCSException(message, CCSException.Kind.FAILED_TO_SUBMIT_REDPLOYMENT_JOB, null, CCSUtil.getCCSResourceBundle(), msgID, null, e);
    }
  }

  /**
   * Compares this object with the metadata registered in the repository and
   * determines the kind of update needed.
   * 
   * @param connection used to retrieve the registered metadata
   * @param preserveCredentials when true, base path and credentials are not compared
   */
  private UPDATE_TYPE determineUpdateType(OracleConnection connection, boolean preserveCredentials) throws CCSException, RepositoryOperationException
  {
    // Returns the least severe update covering the differences: encoding, display name, scripts
    // and expressions each force UPDATE_NEW_VERSION, while base path and credential differences,
    // checked only when not preserving credentials, force UPDATE_WITH_REDEPLOY. Later checks are
    // skipped once a new version is needed.
    UPDATE_TYPE updateType = UPDATE_TYPE.UPDATE_ONLY;
    
    // A full retrieval with stale retries, parsers included; it can throw CCS_MD_MISSING or
    // GENERAL.
    CCSMetadata existingMD = retrieveCCSMetadata(connection, getTargetType(), getSnapshotType(), true /* includeParsers */);
    // change of encoding or display name requires a new version
    if (!CCSUtil.compareStrings(getEncoding(), existingMD.getEncoding()))
    {
      updateType = UPDATE_TYPE.UPDATE_NEW_VERSION;
    }
    else if (!CCSUtil.compareStrings(getECMMetadata().getDisplaySnapshotType(), existingMD.getECMMetadata().getDisplaySnapshotType()))
    {
      updateType = UPDATE_TYPE.UPDATE_NEW_VERSION;
    }

    // detect changes in scripts
    if (updateType == UPDATE_TYPE.UPDATE_ONLY)
    {
      ArrayList<CCSMetadataScript> existingScripts = existingMD.getScripts();
      // Scripts match when the counts agree and each local script has a stored one with equal name
      // and contents; order is not compared.
      if (m_scripts.size() == existingScripts.size())
      {
        // found same number of scripts, lets make sure they match
        SCRIPTS_LOOP: for (CCSMetadataScript s : m_scripts)
        {
          boolean foundScript = false;
          for (CCSMetadataScript es : existingScripts)
          {
            if (CCSUtil.compareStrings(s.getName(), es.getName()) && CCSUtil.compareStrings(s.getContents(), es.getContents()))
            {
              foundScript = true;
              break;
            }
          }

          if (!foundScript)
          {
            updateType = UPDATE_TYPE.UPDATE_NEW_VERSION;
            break SCRIPTS_LOOP;
          }
        }
      }
      else
      {
        updateType = UPDATE_TYPE.UPDATE_NEW_VERSION;
      }

    }

    // detect changes in expressions
    if (updateType == UPDATE_TYPE.UPDATE_ONLY)
    {
      ArrayList<CCSMetadataExpression> existingExpressions = existingMD.getExpressions();
      // An expression matches on name, value, parser ID, default-rules flag and type; its custom
      // rules are then compared as an unordered collection with the same count.
      if (m_expressions.size() == existingExpressions.size())
      {
        // found same number of expressions, lets make sure they match
        EXPRESSIONS_LOOP: for (CCSMetadataExpression e : m_expressions)
        {
          boolean foundExpr = false;
          for (CCSMetadataExpression ee : existingExpressions)
          {
            if (CCSUtil.compareStrings(e.getName(), ee.getName()) && CCSUtil.compareStrings(e.getValue(), ee.getValue())
                && CCSUtil.compareStrings(e.getParserID(), ee.getParserID())
                && (e.useDefaultParserRules() == ee.useDefaultParserRules())
                && CCSUtil.compareStrings(e.getExpressionType().toString(), ee.getExpressionType().toString()))
            {
              foundExpr = true;

              // Rules are compared only when defaults are not used; with defaults the stored rules
              // are ignored.
              if (!e.useDefaultParserRules())
              {
                ArrayList<CCSParserRule> rules = e.getParserRules();
                ArrayList<CCSParserRule> existingRules = ee.getParserRules();
                if (rules.size() == existingRules.size())
                {
                  // found same number of rules, lets compare them
                  RULES_LOOP: for (CCSParserRule r : rules)
                  {
                    boolean foundRule = false;
                    for (CCSParserRule er : existingRules)
                    {
                      if (CCSUtil.compareStrings(r.getCondition(), er.getCondition())
                          && CCSUtil.compareStrings(r.getExpression(), er.getExpression()))
                      {
                        foundRule = true;
                        break;
                      }
                    }

                    if (!foundRule)
                    {
                      updateType = UPDATE_TYPE.UPDATE_NEW_VERSION;
                      break RULES_LOOP;
                    }
                  }
                }
                else
                {
                  updateType = UPDATE_TYPE.UPDATE_NEW_VERSION;
                }
              }
              // The first matching stored expression decides; later candidates are not checked.
              break;
            }
          }

          // Either no match or differing rules ends the scan with a new version.
          if (!foundExpr || (updateType == UPDATE_TYPE.UPDATE_NEW_VERSION))
          {
            updateType = UPDATE_TYPE.UPDATE_NEW_VERSION;
            break EXPRESSIONS_LOOP;
          }
        }
      }
      else
      {
        updateType = UPDATE_TYPE.UPDATE_NEW_VERSION;
      }
    }

    // detect changes in other properties
    if (updateType == UPDATE_TYPE.UPDATE_ONLY && !preserveCredentials)
    {
      // Example: same scripts and expressions but a different database credential name gives
      // UPDATE_WITH_REDEPLOY.
      if (!CCSUtil.compareStrings(getBasePath(), existingMD.getBasePath())
          || !CCSUtil.compareStrings(getDBCredentials(), existingMD.getDBCredentials()))
      {
        updateType = UPDATE_TYPE.UPDATE_WITH_REDEPLOY;
      }
      else if (!CCSUtil.compareStrings(getOSCredentials(), existingMD.getOSCredentials()))
      {
        updateType = UPDATE_TYPE.UPDATE_WITH_REDEPLOY;
      }
    }

    return updateType;
  }

  /**
   * Checks that OS and DB credentials names (if not null) specified in metadata object being persisted in repository can be resolved;
   * names that cannot be resolved are cleared.
   * @param connection
   * @param configMgr
   * @throws CCSException
   * @throws RepositoryOperationException
   * @throws IllegalStateException 
   */
  private void checkCreds(OracleConnection connection, ConfigManager configMgr) throws CCSException, RepositoryOperationException, IllegalStateException
  {
    // Clears m_osCredentials or m_dbCredentials when no credential set with that exact name exists
    // for the target type, so registration stores null instead. OS names are looked up for host,
    // database names for oracle_database or, for the types isCloudDB accepts, for the target type
    // itself. Credential service errors become a CCSException of kind GENERAL.
    if ((m_osCredentials != null) || (m_dbCredentials != null))
    {
      EMCredentialService credService = null;
      boolean foundOSCreds = false;
      boolean foundDBCreds = false;

      try
      {
        // Inside the container a security context is required; outside it, the lookups below take
        // the connection.
        if (ConfigManager.isInContainer())
        {
          EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
          if (securityContext == null)
          {
            throw new IllegalStateException("Credential check failed - security context is unavailable");
          }
          credService = EMSecurityContext.getCredentialService();
        }
        else
        {
          // outside the container, load the target resource bundle before using the credential service
          TargetMetricUtil.getTargetResourceBundle(connection);
          // The target resource bundle is loaded before the credential service is fetched.
          credService = EMSecurityContext.getCredentialService();
        }

        List<NVPair> osCredSets = null;
        if (m_osCredentials != null)
        {
          if (ConfigManager.isInContainer())
          {
            osCredSets = credService.findCredSetNamesNLS(getTargetType(), "host", EMCredentialService.CredSetType.Monitoring);
          }
          else
          {
            osCredSets = credService.findCredSetNamesNLS(connection, getTargetType(), "host", EMCredentialService.CredSetType.Monitoring);
          }

          // Matching is by exact, case-sensitive name.
          for (NVPair pair : osCredSets)
          {
            String value = pair.getName();
            if (value.equals(m_osCredentials))
            {
              foundOSCreds = true;
              break;
            }
          }

          if (foundOSCreds != true)
          {
            // use null to persist in the repository
            m_osCredentials = null;
          }
        }

        List<NVPair> dbCredSets = null;
        if (m_dbCredentials != null)
        {
          String type = "oracle_database";
          // The target type is tested for null first because isCloudDB calls equals on its
          // argument.
          if( (this.getTargetType() != null) && CCSMetadata.isCloudDB(this.getTargetType()) )
          {
            type = this.getTargetType();
          }
          
          if (ConfigManager.isInContainer())
          {
            dbCredSets = credService.findCredSetNamesNLS(getTargetType(), type, EMCredentialService.CredSetType.Monitoring);
          }
          else
          {
            dbCredSets = credService.findCredSetNamesNLS(connection, getTargetType(), type, EMCredentialService.CredSetType.Monitoring);
          }

          for (NVPair pair : dbCredSets)
          {
            String value = pair.getName();
            if (value.equals(m_dbCredentials))
            {
              foundDBCreds = true;
              break;
            }
          }

          if (foundDBCreds != true)
          {
            // use null to persist in the repository
            m_dbCredentials = null;
          }
        }
      }
      catch (EMCredentialException e)
      {
        String ccsDisplayName = getDisplaySnapshotType();
        String message = "Credential check failed for " + ccsDisplayName + " with target type " + getTargetType() + " and snapshot type "
            + getSnapshotType() + ". " + e.getMessage();
        CCSUtil.logCCSUserError(message);

        throw new CCSException(message, CCSException.Kind.GENERAL, null, null, null, null, e);
      }
    }
  }

  /**
   * When set, registration skips the privilege check and the owner and user lookup that goes with
   * it.
   */
  public void setBypassPrivCheck(boolean bypassPrivCheck)
  {
    this.bypassPrivCheck = bypassPrivCheck;
  }

  public boolean isBypassPrivCheck()
  {
    return bypassPrivCheck;
  }
  
  /**
   * True only for the two listed cloud database target types; a null argument throws
   * NullPointerException.
   */
  public static boolean isCloudDB(String targetType)
  {
    boolean isCloudDB = false;
    if(targetType.equals("oracle_cloud_atp") || targetType.equals("oracle_cloud_adw")){
      isCloudDB = true;
    }
    
    return isCloudDB;
  }
}
