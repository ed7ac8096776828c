/*
 * Backs the create-database wizard: the constructor finds the interview context (inter-page
 * params, else the session), takes its procedure configuration, builds the DbCreateBean holding
 * all page state and turns interview params into flags. Paired read and write methods copy each
 * page between ConfigData variables and that bean; the read helpers record a variable's lock state
 * in uiLockMap on first read, and the write helpers unlock, set and relock from that map. Embedded
 * mode fills pseudoHostsForDBCreation targets with P_-prefixed properties, otherwise
 * hostsForDBCreation is rebuilt. ASM disk group discovery, script selection from the software
 * library, saving and submission through processDP complete it.
 */
package oracle.sysman.db.config.ui.emdbc;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.FacesEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.sysman.db.config.model.common.ScriptsBean;
import oracle.sysman.db.config.ui.validation.ValidationIntgBean;
import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProvCommonProcedureUtil;
import oracle.sysman.emInternalSDK.db.dbprov.security.beans.DbCredBean;
import oracle.sysman.emInternalSDK.db.dbprov.security.beans.DbUserAccountBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.host.HostUtils;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.core.swlib.pojo.UIFilter;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.info.ASMInfo;
import oracle.sysman.emo.config.netconfig.ListenerInfo;
import oracle.sysman.emo.config.netconfig.ListenerInfoList;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.config.validation.ValidationRequest;
import oracle.sysman.emo.config.validation.ValidationResponse;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;
import oracle.sysman.emo.util.dbcreate.DBOptionsInfo;
import oracle.sysman.emo.util.dbcreate.DBOptionsInfoList;
import oracle.sysman.emo.util.dbcreate.DbCreateBean;
import oracle.sysman.emo.util.dbcreate.HostSpecificDetails;
import oracle.sysman.emo.util.dbcreate.InitParamsInfo;
import oracle.sysman.emo.util.dbcreate.ServerPoolDetails;
import oracle.sysman.emo.util.dbcreate.StaticTemplateHelper;
import oracle.sysman.emo.util.dbcreate.template.TemplateInfo;
import oracle.sysman.ha.gds.ui.lcm.createShard.CreateShardSegmentBean;

/**
 * Backing Bean for the Create Database procedure
 */
public class CreateDbDataBean
{

  /**
   * Flag text stored in and compared with Y/N config variables and interview params; most readers
   * match it exactly, so a lowercase y written elsewhere counts as not set unless the reader uses
   * equalsIgnoreCase.
   */
  private static final String      YES                                      = "Y";

  private static final String      NO                                       = "N";
  /**
   * Listener name used by readDBContentData when an interview param gives a GI listener port but
   * no name, and for the new listener when the profile supplies a port.
   */
  private static final String      DEFAULT_LISTENER_NAME                    = "LISTENER";
  /**
   * Interview param key; the constructor turns the value TRUE, in any case, into
   * shardSegmentRendered, which changes how writeDBContentData writes charsets and how processDP
   * submits.
   */
  private static final String      SHOW_SHARD_SEGMENT                       = "SHOW_SHARD_SEGMENT";

  /**
   * Separator inside one token: name and owner in HOST_NAMED_CRED, host and role in
   * TARGET_AND_ROLE_LIST, and disk group fields in ASM_DISKGROUPS. StringTokenizer treats it as a
   * delimiter, so empty fields between two separators are skipped rather than kept.
   */
  private static final String      CRED_SEPARATOR                           = ":";
  /**
   * Message bundle loaded once in the constructor for the client locale.
   */
  private ResourceBundle           configBundle                             = null;

  /**
   * Model behind all wizard pages; created and initialized in the constructor, and the read and
   * write methods copy values between it and ConfigData.
   */
  private DbCreateBean             dbCreateBean                             = null;

  /**
   * Listener rows shown on the content page; readDBContentData may insert a GI listener row at
   * index 0 and fills the new-listener fields of rows in create mode.
   */
  private ArrayList<ListenerUIInfo> listenerInfoList                         = new ArrayList<ListenerUIInfo>();
  private ArrayList<DbUserDetail>  dbUserList                               = new ArrayList<DbUserDetail>();
  private ArrayList<ServerpoolUIInfo> serverpoolList                         = new ArrayList<ServerpoolUIInfo>();
  /**
   * Disk groups offered for ASM storage: filled from the ASM_DISKGROUPS interview param in
   * embedded mode or from the host's ASM info in getRconfighasASMDGs. readStorageData takes its
   * first one or two entries and accepts DB_FILE_LOC only when it names one of them.
   */
  private ArrayList<DiskGroupAttributes> asmDiskGroups                        = new ArrayList<DiskGroupAttributes>();
  /**
   * Post-creation script chooser; the constructor sets it to single selection with
   * continue-on-error hidden.
   */
  private ScriptsBean              postCreationScriptsBean                  = null;
  private CreateShardSegmentBean   shardSegmentBean                         = null;
  /**
   * Set only from the SHOW_SHARD_SEGMENT interview param; when true, writeDBContentData rewrites
   * the charsets and processDP submits through the shard segment bean.
   */
  private boolean                  shardSegmentRendered                     = false;
  /**
   * These flags come from interview params in the constructor; each keeps its initial value unless
   * its param holds the matching TRUE or FALSE text, case ignored.
   */
  private boolean                  forceOMF                                 = false;
  private boolean                  forceCommonLocation                      = false;
  private boolean                  forceArchiving                           = false;
  /**
   * Starts true; only a CREATE_RAC_DATABASE param of FALSE turns it off, and
   * supportUsingDifferentStorageTypes below works the same way.
   */
  private boolean                  createRacDatabase                        = true;
  private boolean                  supportUsingDifferentStorageTypes        = true;
  private boolean                  defaultUseFra                            = false;
  private boolean                  useDefaultCharSets                       = false;
  /**
   * Validation settings shared with the validation pages; getValidationIntgBean refreshes its
   * target, home, credential and version fields from the reference host on every call.
   */
  private ValidationIntgBean       m_validationIntgBean                     = null;
  private String                   defaultOsCharSet                         = null;
  private String                   dbCharUnicodeDesc                        = null;

  private String                   defCharsetDesc                           = null;
  private String                   defNCharsetDesc                          = null;
  private String                   nonDefNCharsetDesc                       = null;
  private HashMap<String,String> charsetMap                               = new HashMap<String,String>();
  private String                   shmmax                                   = null;
  private String                   shmfree                                  = null;
  private HashMap<String,String> nonRecommendCharactersetList              = new HashMap<String,String>();
  /**
   * Save-profile choice and name; the constructor fills savedDPName and saveDP applies it to the
   * configuration before saving.
   */
  private boolean                  saveDP                                   = false;
  private String                   savedDPName                              = null;

  /**
   * Public flag set true by loadCDBValueFromTemplate whenever the template itself decides the CDB
   * choice; no code in this class sets it back to false.
   */
  public boolean isCDBOptionDisabled                                     = false;

  private TemplateInfo             templateInfo                             = null;
  // Following items are for rconfig integration
  private ASMInfo asmInfoHandler                           = null;
  /**
   * Holders for results of host-side info tasks: the ASM handler is replaced on each call of
   * getASMInfoRequestSteps, while the options handler, when set, supplies getOptionsList outside
   * embedded mode.
   */
  private DBOptionsInfoList        dbOptionsInfoHandler                     = null;
  private InitParamsInfo           initParamInfoHandler                     = null;
  private ListenerInfoList         listenerInfoHandler                      = null;
  /**
   * Listener port read from the DB_LISTENER_PORT configuration property of the provisioning
   * profile in initializeEmbeddedDPData; readDBContentData uses it for a new listener when no GI
   * port is given.
   */
  private String                   dbListenerPort;
  /*
   * map to maintain data entry disabled state of the fields
   */
  private HashMap<String,Boolean> uiLockMap                                = new HashMap<String,Boolean>();
  private RichCommandImageLink     credsLock;
  /**
   * Copied from the interview context's isLockModifiable in the constructor.
   */
  private boolean                  designerRole;
  /**
   * True when readDBIdData finds no common SID and no common global name but a per-target SID; the
   * write paths then blank the common values and take per-host names from multiHostDetailList.
   */
  private boolean                  isCustomSidAndGdb                        = false;

  private static final Logger s_log                                    = Logger.getLogger(CreateDbDataBean.class);

  /**
   * List holds the individual data for each of the multiple hosts in the
   * configuration
   */
  private List<HostDetail>       multiHostDetailList                      = null;

  /**
   * User name for windows security credentials. Used to keep the values in the
   * text boxes for windows security
   */
  private String                   windowsSecurityUserName                  = null;

  /**
   * parameterized keys to the RequestParams.
   */
  private static final String      RETURN_CANCEL_URL                        = "RETURN_CANCEL_URL";

  /**
   * Holds the return URL (similar of cancel)
   */
  private String                   returnUrl                                = null;

  /**
   * Holds the configration data created the PAF framework
   */
  private ProcedureConfiguration   procConfiguration                        = null;
  /*
   * Holds pre-db creation script
   */
  private String                   m_dbPreCreationScript                    = null;
  /*
   * Hold post-db creation script
   */
  private String                   m_dbPostCreationScript                   = null;
  /*
   * Holds pre-db creation script urn
   */
  private String                   m_dbPreCreationScriptUrn                 = null;
  /*
   * Holds post-db creation script urn
   */
  private String                   m_dbPostCreationScriptUrn                = null;
  /*
   * Disable Reset Btn for dynamic PAF Fields
   */
  private boolean                  m_resetPreScriptBtn                      = true;
  /**
   * Both reset flags start true; readDBContentData only ever clears one, when its script has a
   * value.
   */
  private boolean                  m_resetPostScriptBtn                     = true;
  /*
   * EntitySelParam object used in the entity selector
   */
  private EntitySelParam           entitySelParam;

  /**
   * Creates a new CreateDbDataBean object.
   */
  public CreateDbDataBean()
  {

    // The constructor runs inside a JSF request: it needs the current FacesContext for the servlet
    // request and context, and reads the interview context first because every later step depends
    // on its configuration.
    FacesContext context = FacesContext.getCurrentInstance();

    HttpServletRequest request = (HttpServletRequest) context
        .getExternalContext()
        .getRequest();

    ServletContext servletContext = (ServletContext) context
        .getExternalContext()
        .getContext();

    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    // The interview context is looked up under intwCtx in the inter-page params first and in the
    // HTTP session second.
    InterviewContext interviewContext = (InterviewContext) ipmBean.getParams()
        .get(
            "intwCtx");

    if (interviewContext == null)
      interviewContext = (InterviewContext) request.getSession().getAttribute(
          "intwCtx");

    procConfiguration = interviewContext.getConfiguration();

    // transform the configuration in case it comes from an older version
    try {
      // setPafContext runs before the transform. Outside embedded mode the transformed
      // configuration replaces procConfiguration, which getConfigData and processDP use; a failure
      // is logged and the untransformed configuration stays in place.
      setPafContext();
      if (!interviewContext.isEmbedded()) {
        procConfiguration = ProvCommonProcedureUtil
            .transformProcedureConfiguration(interviewContext
                .getConfiguration(), (Connection) EMExecutionContext
                .getExecutionContext().getConnection());

      }
    }
    catch (SQLException e) {
      s_log.severe("SQLException during checking for upgraded CDP ", e);
    }
    catch (PAFException e) {
      s_log.severe("PAFException during checking for upgraded CDP ", e);
    }

    designerRole = interviewContext.isLockModifiable();

    dbCreateBean = new DbCreateBean();
    // getting the OMS perl path
    String omsPerlPath = (String) DBVerify.getOMSPerlPath(servletContext, null);
    // The perl path is kept on the model for the validation calls in getRconfighasASMDGs and
    // getValidationIntgBean.
    dbCreateBean.setOmsPerlPath(omsPerlPath);
    // initializeBean receives the interview context itself, not the possibly transformed
    // procConfiguration.
    dbCreateBean.initializeBean(interviewContext);

    postCreationScriptsBean = new ScriptsBean();

    postCreationScriptsBean.setHideContinueOnError(true);
    postCreationScriptsBean.setSingleSelection(true);
    shardSegmentBean = new CreateShardSegmentBean();

    Locale locale = NLSUtil.getClientLocale();

    configBundle = ResourceBundle.getBundle(
        "oracle.sysman.db.config.ui.DbConfigUiMsg",
        locale);

    m_validationIntgBean = new ValidationIntgBean();

    // Outside embedded mode the saved name is the configuration name plus user and timestamp from
    // getDefaultConfigurationName; in embedded mode it is the configuration name unchanged.
    if (!dbCreateBean.isEmbeddedMode()) {

      savedDPName = CreateDbDataBean
          .getDefaultConfigurationName(interviewContext.getConfiguration()
              .getName());
    }
    else {
      savedDPName = interviewContext.getConfiguration().getName();
    }

    try {
      // The name is capped at 64 bytes of its UTF-8 form. The cut backs up to a character
      // boundary and the bytes are decoded as UTF-8. For example, a 70-byte ASCII name keeps only
      // its first 64 bytes.
      byte[] dpNameBytes = savedDPName.getBytes("UTF-8");
      if (dpNameBytes.length > 64) {
        int cut = 64;
        // A byte matching 10xxxxxx is a UTF-8 continuation byte, so stepping back over them stops
        // on the lead byte of the character that straddles the limit, and that character is
        // dropped. For example, if one 3-byte character fills indexes 63 to 65, index 64 is a
        // continuation byte, cut moves to 63 and 63 bytes are kept.
        while (cut > 0 && (dpNameBytes[cut] & 0xC0) == 0x80)
          cut--;
        savedDPName = new String(dpNameBytes, 0, cut, "UTF-8");
      }

    }
    catch (UnsupportedEncodingException e) {
      // Every Java platform must support UTF-8, so this branch exists only because getBytes
      // declares the checked exception; savedDPName then keeps its untruncated value.
      s_log.severe("Error while reading data in the Db Profile ", e);

    }

    InterviewParams intParams = getDbCreateBean()
        .getInterviewContext()
        .getInterviewParams();

    // Interview params may be absent; then every flag keeps its field default and returnUrl stays
    // null.
    if (intParams != null) {
      returnUrl = (String) intParams.get(RETURN_CANCEL_URL);

      String showShardSegment = (String) intParams.get(SHOW_SHARD_SEGMENT);
      // Only TRUE, in any case, shows the shard segment; a missing or other value leaves it
      // hidden.
      if ("TRUE".equalsIgnoreCase(showShardSegment)) {
        shardSegmentRendered = true;
        shardSegmentBean.setShowShardSegment(true);
      }

      String enforceOMF = (String) intParams
          .get("FORCE_OMF_MODE");
      // Forcing OMF also turns it on in the model, so the pages start with OMF selected.
      if ("TRUE".equalsIgnoreCase(enforceOMF)) {
        forceOMF = true;
        dbCreateBean.setUseOMF(true);
      }

      String enforceCommonLoc = (String) intParams
          .get("FORCE_COMMON_LOCATION");
      if ("TRUE".equalsIgnoreCase(enforceCommonLoc))
        forceCommonLocation = true;

      String enforceArchiving = (String) intParams
          .get("FORCE_ARCHIVING");

      if ("TRUE".equalsIgnoreCase(enforceArchiving))
        forceArchiving = true;

      String createRacDb = (String) intParams
          .get("CREATE_RAC_DATABASE");

      // Defaults that start true are cleared only by an explicit FALSE; for example a
      // CREATE_RAC_DATABASE value of no leaves RAC creation allowed.
      if ("FALSE".equalsIgnoreCase(createRacDb))
        createRacDatabase = false;

      String allowDifferentStorageTypes = (String) intParams
          .get("SUPPORT_USING_DIFFERENT_STORAGE_TYPES");

      if ("FALSE".equalsIgnoreCase(allowDifferentStorageTypes))
        supportUsingDifferentStorageTypes = false;

      String useFra = (String) intParams
          .get("DEFAULT_USE_FRA");
      if ("TRUE".equalsIgnoreCase(useFra))
        defaultUseFra = true;

      String defaultCharSets = (String) intParams
          .get("USE_DEFAULT_CHARSET");

      if ("TRUE".equalsIgnoreCase(defaultCharSets))
        useDefaultCharSets = true;

    }

    // In embedded mode the host and template data are read at once and the hosts written straight
    // back, so variables such as DATABASE_TYPE and EMBEDDED_MODE reflect the embedded inputs
    // before any page is shown.
    if (dbCreateBean.isEmbeddedMode()) {
      readSelectedHostsData();
      readTemplateData();
      writeSelectedHostsData();

    }
  }

  /**
   * Builds the validation step that asks the reference host for ASM information. The ASM home and
   * SID come from repository target properties of that host; if either is missing or blank the
   * list comes back empty and no step is built.
   */
  public ArrayList<ValidationStep> getASMInfoRequestSteps()
      throws SQLException, Exception
  {
    ArrayList<ValidationStep> stepList = new ArrayList<ValidationStep>();

    ArrayList validationNames = new ArrayList();
    ArrayList validationTaskIds = new ArrayList();
    String oracleHome = "";
    String asmHome = "";
    String asmSID = "";
    String propName = "";
    String propValue = "";
    // Selects the OracleHome and SID properties of any target on the host whose TYPE_QUALIFIER2 is
    // ASM and whose name contains ASM.
    final String GET_ASM_PROPS = "SELECT property_name, property_value FROM mgmt$target_properties WHERE target_guid in( SELECT target_guid FROM mgmt$target WHERE host_name= ? AND TYPE_QUALIFIER2 = 'ASM' AND target_name  LIKE '%ASM%') AND PROPERTY_NAME IN ('OracleHome', 'SID')";

    ArrayList infoIds = new ArrayList();
    DatabaseInfo sourceDbInfo = null;
    ValidationStep step1 = null;
    ValidationStep step2 = null;
    String step1Name = "EMDBC_VAL_GROUP_DBID_CHECK";
    HostSpecificDetails details = getDbCreateBean().getReferenceHost();

    step1 = new ValidationStep("RConfigValidation");
    step1.setValidationName(step1Name);
    validationTaskIds = new ArrayList();
    validationTaskIds
        .add("oracle.sysman.assistants.common.validation.DBIdentificationCheck");
    step1.setValidationTaskIds(validationTaskIds);
    infoIds = new ArrayList();
    infoIds.add("oracle.sysman.assistants.common.info.GetASMInfoTask");
    step1.setInfoIds(infoIds);
    // The handler is saved in the field as well as in the step's handler map under the
    // GetASMInfoTask id, so getRconfighasASMDGs can read its status after the validation call.
    ASMInfo asmInfoHandler = new ASMInfo();
    this.setAsmInfoHandler(asmInfoHandler);
    Hashtable infoHandlerMap = new Hashtable();
    infoHandlerMap.put(
        "oracle.sysman.assistants.common.info.GetASMInfoTask",
        asmInfoHandler);
    step1.setInfoHandlerMap(infoHandlerMap);

    EMSecurityContext.getSecurityContext();
    Connection reposConn = EMSecurityContext.getConnection();
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try {
      pstmt = reposConn.prepareStatement(GET_ASM_PROPS);
      pstmt.setString(1, details.getHostTargetName());
      rset = pstmt.executeQuery();

      // When several matching targets exist, the last row seen for each property wins.
      while (rset.next()) {
        propName = rset.getString(1);
        propValue = rset.getString(2);
        if (propName.trim().equals("OracleHome")) {
          asmHome = propValue.trim();
        }
        if (propName.trim().equals("SID")) {
          asmSID = propValue.trim();
        }

      }
    }
    catch (SQLException es) {
      // SQL failures are rethrown wrapped with the same message; the statement and result set are
      // closed in either case.
      throw new Exception(es.getLocalizedMessage(), es);
    }
    finally {
      JDBCUtil.close(pstmt, rset);
    }
    // Both values must be non-blank; the SID doubles as the global name of the source
    // DatabaseInfo.
    if (!(asmHome.trim().equals("")) && !(asmSID.trim().equals("")) &&
        (asmHome != null && asmSID != null)) {
      sourceDbInfo = new DatabaseInfo(asmHome);
      sourceDbInfo.setDbSid(asmSID);
      sourceDbInfo.setGdbName(asmSID);
      step1.setSourceDbInfo(sourceDbInfo);

      stepList.add(step1);
    }
    return stepList;
  }

  /**
   * Runs the ASM info step on the reference host and, when the ASM instance reports ASM_RUNNING,
   * replaces asmDiskGroups with its disk groups. Any failure in building the step, calling the
   * host or parsing the reply is logged and the method returns with the disk groups unchanged.
   */
  public void getRconfighasASMDGs()
      throws Exception
  {
    ValidationRequest request = new ValidationRequest();
    HostSpecificDetails details = getDbCreateBean().getReferenceHost();
    ArrayList<ValidationStep> validationSteps = null;

    try {
      validationSteps = getASMInfoRequestSteps();
    }
    catch (SQLException e) {
      s_log.severe("SQL Exception While getting ASM Info from repo DB."
          + e.toString());
      return;
    }
    catch (Exception e) {
      s_log.severe("Exception While getting ASM Info from repo DB."
          + e.toString() + e.toString());
      return;
    }

    // An empty step list, which happens when the repository lacked the ASM home or SID, ends the
    // method without contacting the host.
    if ((validationSteps != null) && (validationSteps.size() > 0)) {
      request.setValidationSteps(validationSteps);
      ValidationResponse response = null;
      // Returns early when the ASM home, the reference host name or the host credentials are
      // missing.
      if ((validationSteps.get(0).getSourceDbInfo().getDbHome() == null ||
          getDbCreateBean().getReferenceHost().getHostTargetName() == null ||
          "host" == null ||
          "CONFIG_TYPE_DBCREATE" == null ||
          details.getHostCredsBean() == null)) {
        s_log
            .severe("Mandatory params are missing. Check oracleHome, targetName, targetType, configType and hostcredsReference");
        return;
      }

      try {
        // The validation runs on the reference host as target type host with its credentials, the
        // ASM home as Oracle home, the DB create config type, the model's database version and
        // perl path, and the client locale.
        response = ConfigUtil.performValidation(
            getDbCreateBean().getReferenceHost().getHostTargetName(),
            "host", details.getHostCredsBean(), validationSteps.get(0)
                .getSourceDbInfo()
                .getDbHome(), request,
            "CONFIG_TYPE_DBCREATE", dbCreateBean
                .getDatabaseVersion(), dbCreateBean
                .getOmsPerlPath(), NLSUtil.getClientLocale());

        s_log.fine("About to parse response xml. Received xml is = " +
            response
                .getResponseXML());

        // After parsing, the ASMInfo handler saved by getASMInfoRequestSteps is read for status
        // and disk groups.
        response.parseXML();
      }
      catch (Exception e) {
        s_log.severe("Exception While getting ASM Info from Host."
            + e.toString());
        return;

      }
      ASMInfo asmInfoHandler = getAsmInfoHandler();
      // Disk groups are taken only when the status is exactly ASM_RUNNING; any other status keeps
      // the previous list.
      if (asmInfoHandler != null &&
          asmInfoHandler.getStatus() != null &&
          asmInfoHandler.getStatus().equals(
              "ASM_RUNNING")) {

        ArrayList dgs = asmInfoHandler.getDiskgroups();
        setAsmDiskGroups(dgs);
      }

    }
  }

  /**
   * Sets the dbCreateBean attribute of the CreateDbDataBean object
   * 
   * @param dbCreateBean
   *          The new dbCreateBean value
   */
  public void setDbCreateBean(DbCreateBean dbCreateBean)
  {
    this.dbCreateBean = dbCreateBean;
  }

  /**
   * Gets the dbCreateBean attribute of the CreateDbDataBean object
   * 
   * @return The dbCreateBean value
   */
  public DbCreateBean getDbCreateBean()
  {
    return dbCreateBean;
  }

  /**
   * Sets the listenerInfoList attribute of the CreateDbDataBean object
   * 
   * @param listenerInfoList
   *          The new listenerInfoList value
   */
  public void setListenerInfoList(ArrayList<ListenerUIInfo> listenerInfoList)
  {
    this.listenerInfoList = listenerInfoList;
  }

  /**
   * Gets the listenerInfoList attribute of the CreateDbDataBean object
   * 
   * @return The listenerInfoList value
   */
  public ArrayList<ListenerUIInfo> getListenerInfoList()
  {
    return listenerInfoList;
  }

  /**
   * Sets the postCreationScriptsBean attribute of the CreateDbDataBean object
   * 
   * @param postCreationScriptsBean
   *          The new postCreationScriptsBean value
   */
  public void setPostCreationScriptsBean(ScriptsBean postCreationScriptsBean)
  {
    this.postCreationScriptsBean = postCreationScriptsBean;
  }

  /**
   * Gets the postCreationScriptsBean attribute of the CreateDbDataBean object
   * 
   * @return The postCreationScriptsBean value
   */
  public ScriptsBean getPostCreationScriptsBean()
  {
    return postCreationScriptsBean;
  }

  public void setShardSegmentBean(CreateShardSegmentBean shardSegmentBean)
  {
    this.shardSegmentBean = shardSegmentBean;
  }

  public CreateShardSegmentBean getShardSegmentBean()
  {
    return shardSegmentBean;
  }

  public boolean isShardSegmentRendered()
  {
    return shardSegmentRendered;
  }

  public boolean isForceOMF()
  {
    return forceOMF;
  }

  public boolean isgiHomeEnabled()

  {
    // True when the GI_HOME interview param is a non-empty string; a value of only spaces still
    // counts as set.
    String giHome = (String) this.getDbCreateBean()
        .getInterviewContext()
        .getInterviewParams()
        .get(
            "GI_HOME");

    if (giHome != null && !giHome.isEmpty())
      return true;

    return false;
  }

  public boolean isForceCommonLocation()
  {
    return forceCommonLocation;
  }

  public boolean isForceArchiving()
  {
    return forceArchiving;
  }

  public boolean isCreateRacDatabase()
  {
    return createRacDatabase;
  }

  public boolean isSupportUsingDifferentStorageTypes()
  {
    return supportUsingDifferentStorageTypes;
  }

  public boolean isDefaultUseFRA()
  {
    return defaultUseFra;
  }

  public boolean isUseDefaultCharSets()
  {
    return useDefaultCharSets;
  }

  public void setValidationIntgBean(ValidationIntgBean validationIntgBean)
  {
    m_validationIntgBean = validationIntgBean;
  }

  public ValidationIntgBean getValidationIntgBean()
  {
    // Refreshes the shared validation bean from the current reference host on each call, so later
    // host changes reach the validation pages; with no reference host the bean is returned as last
    // set.
    if (getDbCreateBean() != null
        && getDbCreateBean().getReferenceHost() != null) {
      HostSpecificDetails details = getDbCreateBean().getReferenceHost();
      m_validationIntgBean.setTargetName(details.getHostTargetName());
      m_validationIntgBean.setTargetType("host");
      m_validationIntgBean.setConfigType("CONFIG_TYPE_DBCREATE");
      m_validationIntgBean.setOracleHome(details.getOracleHome());
      m_validationIntgBean.setHostCredsRef(details.getHostCredsBean());
      m_validationIntgBean.setTargetVersion(dbCreateBean.getDatabaseVersion());
      m_validationIntgBean.setOmsPerlPath(dbCreateBean.getOmsPerlPath());

    }
    return m_validationIntgBean;
  }

  public void setDefCharsetDesc(String defCharSet)
  {
    this.defCharsetDesc = defCharSet;
  }

  public String getDefCharsetDesc()
  {
    // Blank descriptions are returned as null.
    if (defCharsetDesc != null && !defCharsetDesc.trim().equals(""))
      return defCharsetDesc;

    return null;
  }

  public void setNonRecommendCharactersetList(
      HashMap<String,String> nonRecommendCharactersetList)
  {
    this.nonRecommendCharactersetList = nonRecommendCharactersetList;
  }

  public HashMap<String,String> getNonRecommendCharactersetList()
  {
    return nonRecommendCharactersetList;
  }

  public void setDefNCharsetDesc(String defNCharsetDesc)
  {
    this.defNCharsetDesc = defNCharsetDesc;
  }

  public String getDefNCharsetDesc()
  {
    return defNCharsetDesc;
  }

  public void setNonDefNCharsetDesc(String nonDefNCharsetDesc)
  {
    this.nonDefNCharsetDesc = nonDefNCharsetDesc;
  }

  public String getNonDefNCharsetDesc()
  {
    return nonDefNCharsetDesc;
  }

  public void setShmmax(String shmmax)
  {
    this.shmmax = shmmax;
  }

  public String getShmmax()
  {
    return shmmax;
  }

  public void setShmfree(String shmfree)
  {
    this.shmfree = shmfree;
  }

  public String getShmfree()
  {
    return shmfree;
  }

  public void setDbOptionsInfoHandler(DBOptionsInfoList dbOptionsInfoHandler)
  {
    this.dbOptionsInfoHandler = dbOptionsInfoHandler;
  }

  public DBOptionsInfoList getDbOptionsInfoHandler()
  {
    return dbOptionsInfoHandler;
  }

  public Hashtable<String, DBOptionsInfo> getOptionsList()
  {
    // Outside embedded mode the options come from the host-side options handler, or an empty table
    // when it was never set; in embedded mode they come from the static list for the model's
    // database version.
    if (!getDbCreateBean().isEmbeddedMode()) {
      if (dbOptionsInfoHandler != null)
        return dbOptionsInfoHandler.getOptionsList();

      return new Hashtable<String, DBOptionsInfo>();
    }

    return StaticTemplateHelper.getOptionsList(getDbCreateBean()
        .getDatabaseVersion());

  }

  public void setSaveDP(boolean saveDP)
  {
    this.saveDP = saveDP;
  }

  public boolean isSaveDP()
  {
    return saveDP;
  }

  public void setSavedDPName(String savedDPName)
  {
    this.savedDPName = savedDPName;
  }

  public String getSavedDPName()
  {
    return savedDPName;
  }

  public void setDbUserList(ArrayList<DbUserDetail> dbUserList)
  {
    this.dbUserList = dbUserList;
  }

  public ArrayList<DbUserDetail> getDbUserList()
  {
    return dbUserList;
  }

  public void setServerpoolList(ArrayList<ServerpoolUIInfo> serverpoolList)
  {
    this.serverpoolList = serverpoolList;
  }

  public ArrayList<ServerpoolUIInfo> getServerpoolList()
  {
    return serverpoolList;
  }

  public void setCharsetMap(HashMap<String,String> charsetMap)
  {
    this.charsetMap = charsetMap;
  }

  public HashMap<String,String> getCharsetMap()
  {
    return charsetMap;
  }

  public void setDefaultOsCharSet(String defaultOsCharSet)
  {
    this.defaultOsCharSet = defaultOsCharSet;
  }

  public String getDefaultOsCharSet()
  {
    return defaultOsCharSet;
  }

  public void setDbCharUnicodeDesc(String dbCharUnicodeDesc)
  {
    this.dbCharUnicodeDesc = dbCharUnicodeDesc;
  }

  public String getDbCharUnicodeDesc()
  {
    return dbCharUnicodeDesc;
  }

  public void setTemplateInfo(TemplateInfo templateInfo)
  {
    this.templateInfo = templateInfo;
  }

  public TemplateInfo getTemplateInfo()
  {
    return templateInfo;
  }

  public void setAsmInfoHandler(ASMInfo asmInfoHandler)
  {
    this.asmInfoHandler = asmInfoHandler;
  }

  public ASMInfo getAsmInfoHandler()
  {
    return asmInfoHandler;
  }

  public void setInitParamInfoHandler(InitParamsInfo initParamInfoHandler)
  {
    this.initParamInfoHandler = initParamInfoHandler;
  }

  public InitParamsInfo getInitParamInfoHandler()
  {
    return initParamInfoHandler;
  }

  public void setListenerInfoHandler(ListenerInfoList listenerInfoHandler)
  {
    this.listenerInfoHandler = listenerInfoHandler;
  }

  public ListenerInfoList getListenerInfoHandler()
  {
    return listenerInfoHandler;
  }

  /**
   * Returns the configuration data object
   * 
   * @return config data
   */
  public ConfigData getConfigData()
  {
    // Reads from procConfiguration, which the constructor may have replaced with a transformed
    // copy of the interview configuration.
    ConfigData data = procConfiguration.getConfigData();
    return data;
  }

  // initialize DP variables in embedded mode

  public void initializeEmbeddedDPData()
  {
    // Loads the model in embedded mode from interview params, an optional provisioning profile and
    // the pseudoHostsForDBCreation targets: software-installed flag, node roles, ASM disk groups,
    // listener port and template, database and storage type, then host or cluster details and the
    // schedule. Outside embedded mode it does nothing; any failure is logged and the model keeps
    // what was filled before the failing step.
    setPafContext();
    try {

      DbCreateBean bean = this.getDbCreateBean();
      if (bean.isEmbeddedMode()) {
        ProcedureConfiguration configuration = bean
            .getInterviewContext()
            .getConfiguration();
        ConfigData data = configuration.getConfigData();

        InterviewParams intParams = bean.getInterviewContext()
            .getInterviewParams();
        Hashtable<String,String> noderole = new Hashtable<String,String>();
        if (intParams != null) {
          String sftInstall = (String) intParams
              .get("IS_SOFTWARE_INSTALLED");
          // Only the exact text Y marks the software as installed; anything else, including
          // absence, clears the flag.
          if (sftInstall != null && sftInstall.equals(YES))
            bean.setSoftwareInstalled(true);
          else
            bean.setSoftwareInstalled(false);
          // TARGET_AND_ROLE_LIST pairs host and role, for example h1:HUB,h2:LEAF maps h1 to HUB
          // and h2 to LEAF; a pair without a role maps the host to an empty string. The map later
          // sets each RAC node's category.
          String hostsroles = (String) intParams
              .get("TARGET_AND_ROLE_LIST");
          if (hostsroles != null && !hostsroles.trim().equals("")) {
            StringTokenizer tokenizer = new StringTokenizer(hostsroles, ",");
            while (tokenizer.hasMoreTokens()) {
              String hostname = "";
              String category = "";
              String indivPair = tokenizer.nextToken();
              StringTokenizer tknzer = new StringTokenizer(
                  indivPair,
                  CreateDbDataBean.CRED_SEPARATOR);
              if (tknzer.hasMoreTokens())
                hostname = tknzer.nextToken();
              if (tknzer.hasMoreTokens())
                category = tknzer.nextToken();

              noderole.put(hostname, category);
            }
          }
          // ASM_DISKGROUPS lists name:redundancy:size:free entries with trailing fields optional;
          // for example DATA:EXTERNAL gives a group named DATA with only its redundancy set. The
          // parsed list replaces asmDiskGroups only when the param is non-blank.
          String diskGroupList = (String) intParams
              .get("ASM_DISKGROUPS");
          if (diskGroupList != null && !diskGroupList.trim().equals("")) {
            StringTokenizer tokenizer = new StringTokenizer(diskGroupList, ",");
            ArrayList dgs = new ArrayList();
            String dgName = "";
            while (tokenizer.hasMoreTokens()) {
              String indivPair = tokenizer.nextToken();
              StringTokenizer tknzer = new StringTokenizer(
                  indivPair,
                  CreateDbDataBean.CRED_SEPARATOR);
              if (tknzer.hasMoreTokens()) {
                DiskGroupAttributes attribs = new DiskGroupAttributes();
                dgName = tknzer.nextToken();
                attribs.setDgName(dgName);
                if (tknzer.hasMoreTokens()) {
                  attribs.setRedundancy(tknzer.nextToken());
                  if (tknzer.hasMoreTokens()) {
                    attribs.setSize(tknzer.nextToken());
                    if (tknzer.hasMoreTokens())
                      attribs.setFreeSize(tknzer.nextToken());
                  }
                }
                dgs.add(attribs);
              }
            }
            this.setAsmDiskGroups(dgs);
          }

          // A profile path, when given, is resolved in the software library to read its listener
          // port and template location; errors here are logged and initialization continues.
          String profilePath = (String) intParams
              .get("DBPROVISIONING_PROFILE");
          s_log.fine("Initalizing data from profile. Profile path :"
              + profilePath);
          if (profilePath != null && !profilePath.trim().equals("")) {
            try {
              EMConnection conn = (EMConnection) EMExecutionContext
                  .getExecutionContext().getConnection();

              SwlibProvisionContext context = new SwlibProvisionContext(conn);
              // The software library calls below need the provisioning request context set for
              // this connection first.
              ProvisioningRequest.setContext(context);
              ComponentManager compMgr = ComponentManagerFactory.getInstance()
                  .getComponentManager();
              Component profileComp = compMgr.getComponent(compMgr
                  .getURNForInternalPath(profilePath));

              PropertyGetter pg = profileComp.getConfigurationProperties();
              if (pg != null) {
                this.dbListenerPort = pg
                    .getAsString("DB_LISTENER_PORT");

              }

              EntityPropertyDictionary getEpd = profileComp
                  .getEntityPropertyDictionary();

              // When the profile names a template location, the template is recorded as a software
              // library entry with its URN, which readTemplateData later resolves to a display
              // name.
              if (getEpd.getType(
                  "DB_TEMPLATE_LOC")
                  .getInitialValue() != null) {
                String dbTemplatePath = getEpd
                    .getType("DB_TEMPLATE_LOC")
                    .getInitialValue()
                    .toString();
                if (dbTemplatePath != null && !dbTemplatePath.trim().equals("")) {
                  writeScalarVariableValue(
                      data,
                      "DB_TEMPLATE_IN_SWLIB",
                      "Y");
                  writeScalarVariableValue(
                      data,
                      "DB_TEMPLATE_URN",
                      compMgr.getURNForInternalPath(dbTemplatePath).toString());

                }
              }

            }
            catch (Exception e) {
              s_log.severe("Error while reading data in the Db Profile ", e);
            }
          }

        }
        // DATABASE_TYPE is read directly rather than through readScalarVariableValue, so its lock
        // state is not recorded here; only dbTypeRAC sets the RAC flag, and no value clears it.
        String databaseType = ((ScalarValue) (data.getVar("DATABASE_TYPE")
            .getValue()))
            .getActualValue();
        if (databaseType != null
            && databaseType
                .equals("dbTypeRAC"))
          bean.setRacDb(true);

        // Storage type becomes 1 for ASM and 0 for anything else, including a null value.
        if (data.getVar("DATABASE_TYPE").getValue() != null) {

          String storageTypeStr = ((ScalarValue) (data.getVar("DB_STORAGE_TYPE")
              .getValue())).getActualValue();
          if (storageTypeStr != null &&
              storageTypeStr
                  .equals("ASM"))

            bean
                .setStorageType(1);
          else
            bean
                .setStorageType(0);
        }

        TargetList pseudoHostTargets = data
            .getTargetList("pseudoHostsForDBCreation");
        List targets = pseudoHostTargets.getValues();
        // Single-instance: each pseudo target becomes one host entry carrying its credentials by
        // usage name, its Oracle home and base, and its secure-home flag.
        if (!bean.isRacDb()) {

          for (int i = 0; i < targets.size(); i++) {
            HostSpecificDetails detail = new HostSpecificDetails();
            Target pseudoHostTarget = (Target) targets.get(i);

            detail.setHostTargetName(pseudoHostTarget.getName());

            // Credentials are looked up by the usage names pseudo_dbhost_creds and
            // pseudo_windows_security_creds; a missing entry leaves that reference null.
            Map credentials = pseudoHostTarget.getCredentials();
            detail
                .setHostCredsBean((EMCredentialReference) credentials
                    .get("pseudo_dbhost_creds"));
            detail
                .setWindowsSecurityCredsBean((EMCredentialReference) credentials
                    .get("pseudo_windows_security_creds"));

            ScalarValue oraHome = (ScalarValue) (pseudoHostTarget
                .getProperty("P_ORACLE_HOME_LOC"));
            detail.setOracleHome(oraHome.getActualValue());
            ValueObject vo = pseudoHostTarget
                .getProperty("P_IS_SECURE_HOME");
            // The secure-home flag is set only when the property is a scalar; otherwise the detail
            // keeps its default.
            if (vo instanceof ScalarValue) {
              String secureHome = ((ScalarValue) vo).getActualValue();
              if (secureHome != null && secureHome.equals(YES))
                detail.setSecureHome(true);
              else
                detail.setSecureHome(false);
            }
            ScalarValue oraBase = (ScalarValue) (pseudoHostTarget
                .getProperty("P_ORACLE_BASE_LOC"));
            detail.setOracleBase(oraBase.getActualValue());

            bean.addHostTarget(detail);
          }
        }
        else {

          // RAC: the first pseudo target describes the whole cluster and becomes the cluster
          // details.
          HostSpecificDetails detail = new HostSpecificDetails();
          Target pseudoHostTarget = (Target) targets.get(0);
          detail.setHostTargetName(pseudoHostTarget.getName());
          Map credentials = pseudoHostTarget.getCredentials();
          detail
              .setHostCredsBean((EMCredentialReference) credentials
                  .get("pseudo_dbhost_creds"));
          detail
              .setWindowsSecurityCredsBean((EMCredentialReference) credentials
                  .get("pseudo_windows_security_creds"));

          ValueObject vo = pseudoHostTarget
              .getProperty("P_IS_SECURE_HOME");
          if (vo instanceof ScalarValue) {
            String secureHome = ((ScalarValue) vo).getActualValue();
            if (secureHome != null && secureHome.equals(YES))
              detail.setSecureHome(true);
            else
              detail.setSecureHome(false);
          }
          ScalarValue oraHome = (ScalarValue) (pseudoHostTarget
              .getProperty("P_ORACLE_HOME_LOC"));
          detail.setOracleHome(oraHome.getActualValue());
          ScalarValue oraBase = (ScalarValue) (pseudoHostTarget
              .getProperty("P_ORACLE_BASE_LOC"));
          detail.setOracleBase(oraBase.getActualValue());

          bean.setClusterDetails(detail);

          // P_RAC_HOSTLIST is split on commas into cluster nodes that share the cluster's home,
          // base and host credentials. Each node takes its category from the role map and non-LEAF
          // nodes also join the hub list; for example hosts h1,h2 with roles HUB and LEAF give
          // nodes h1 and h2 and the hub h1.
          String targetHostList = ((ScalarValue) (pseudoHostTarget
              .getProperty("P_RAC_HOSTLIST")))
              .getActualValue();
          StringTokenizer tokenizer = new StringTokenizer(targetHostList, ",");
          ArrayList nodeList = new ArrayList();
          ArrayList hubNodeList = new ArrayList();
          while (tokenizer.hasMoreTokens()) {

            String name = tokenizer.nextToken();
            HostSpecificDetails nodeDetail = new HostSpecificDetails();
            nodeDetail.setHostTargetName(name);
            // The node name is looked up per host through ConfigUtil rather than copied from the
            // host name.
            nodeDetail.setNodeName(ConfigUtil.getNodeNameForHost(name));
            nodeDetail.setOracleHome(detail.getOracleHome());
            nodeDetail.setOracleBase(detail.getOracleBase());
            nodeDetail.setHostCredsBean(detail.getHostCredsBean());
            nodeDetail.setCategory(noderole.get(name).toString());
            if (!(noderole.get(name).toString()
                .equals("LEAF"))) {
              hubNodeList.add(nodeDetail);
            }
            nodeList.add(nodeDetail);
          }
          bean.setClusterNodes(nodeList);
          bean.setClusterHubNodes(hubNodeList);

          // The cluster name is read through readScalarVariableValue, so its lock state is
          // recorded in uiLockMap.
          String clusterNameStr = this.readScalarVariableValue(
              data,
              "CLUSTERNAME");
          bean.setClusterTargetName(clusterNameStr);

        }
        bean.setSchedule(configuration.getSchedule());

      }
    }
    catch (Exception e) {
      s_log
          .severe("Error while initializing data for the Create Database procedure in embedded mode "
              + e.toString());

    }
  }

  /**
   * Read the data for the selected hosts from the configData into the UI
   */
  public void readSelectedHostsData()
  {
    // Reads host-page values into the model, first running the embedded initialization when in
    // embedded mode. The version is copied only when non-blank, and DATABASE_TYPE and IS_RAC_ONE
    // can only turn their flags on, never off. Failures are logged.
    setPafContext();
    try {
      DbCreateBean bean = this.getDbCreateBean();
      ConfigData data = getConfigData();
      if (bean.isEmbeddedMode()) {
        this.initializeEmbeddedDPData();
      }

      String dbVersion = readScalarVariableValue(data, "DATABASE_VERSION");
      if (dbVersion != null && !dbVersion.trim().equals(""))
        bean.setDatabaseVersion(dbVersion);

      String databaseType = readScalarVariableValue(data, "DATABASE_TYPE");
      if (databaseType != null
          && databaseType
              .equals("dbTypeRAC"))
        bean.setRacDb(true);

      String racOneDb = readScalarVariableValue(data, "IS_RAC_ONE");
      if (racOneDb != null && racOneDb.equals(YES))
        bean.setRacOneDb(true);

    }
    catch (Exception e) {
      s_log.severe("Error while reading hosts details from config data "
          + e.toString());

    }

  }

  // write the changes made by user in the hosts page
  /**
   * Reads the changes made by the user in the Hosts UI and saves the changes in
   * the configData of the procedure object
   */
  public void writeSelectedHostsData()
  {
    // Writes the host page back. Outside embedded mode hostsForDBCreation is emptied and rebuilt,
    // with one target for the cluster when RAC or one per host in host-list order; then version,
    // database type, host target type, cluster name, RAC One flag, embedded mode and
    // software-installed flags are written.
    setPafContext();
    DbCreateBean bean = this.getDbCreateBean();
    ConfigData data = getConfigData();
    try {
      if (!bean.isEmbeddedMode()) {
        TargetList hostTargets = data.getTargetList("hostsForDBCreation");
        int targetListSize = hostTargets.getValues().size();

        // The size is taken before the loop and index 0 is removed that many times, so the
        // shrinking list does not end the loop early.
        for (int i = 0; i < targetListSize; i++)
          hostTargets.remove(0);
        if (bean.isRacDb()) {
          HostSpecificDetails detail = bean.getClusterDetails();
          // A RAC database without a cluster host name leaves the target list empty.
          if (detail != null && detail.getHostTargetName() != null) {
            addTargetSpecificData(hostTargets, detail, -1);
          }

        }
        else {
          for (int i = 0; i < bean.getHostList().size(); i++) {
            HostSpecificDetails detail = (HostSpecificDetails) bean
                .getHostList()
                .get(i);
            addTargetSpecificData(hostTargets, detail, i);
          }
        }
      }

      writeScalarVariableValue(data, "DATABASE_VERSION", bean
          .getDatabaseVersion());

      // RAC writes Cluster as host target type together with the cluster name; single-instance
      // writes host and leaves CLUSTERNAME and IS_RAC_ONE as they were.
      if (bean.isRacDb()) {
        writeScalarVariableValue(data, "DATABASE_TYPE", "dbTypeRAC");

        writeScalarVariableValue(data, "HOST_TARGET_TYPE", "Cluster");
        writeScalarVariableValue(data, "CLUSTERNAME", bean
            .getClusterTargetName());
        if (bean.isRacOneDb())

          writeScalarVariableValue(data, "IS_RAC_ONE", YES);

        else
          writeScalarVariableValue(data, "IS_RAC_ONE", NO);
      }
      else {
        writeScalarVariableValue(data, "DATABASE_TYPE", "dbTypeSI");
        writeScalarVariableValue(data, "HOST_TARGET_TYPE", "host");

      }
      writeScalarVariableValue(data, "EMBEDDED_MODE", bean
          .isEmbeddedMode() ? YES : NO);
      writeScalarVariableValue(data, "DB_SOFTWARE_INSTALLED", bean
          .isSoftwareInstalled() ? YES : NO);

    }
    catch (Exception e) {
      s_log.severe("Exception caught while saving hosts Data to the configData "
          + e.toString());

    }

  }

  public void writeInitParamData()
  {
    setPafContext();
    DbCreateBean bean = this.getDbCreateBean();
    ConfigData data = getConfigData();
    try {
      // Memory type code 0 is written as AMM, 2 as MANUAL and any other code as ASMM;
      // readIParamData maps these back.
      if (bean.getMemoryMgmtType() == 0) {
        writeScalarVariableValue(
            data,
            "MEMORY_MANAGEMENT_TYPE",
            "AMM");
      }
      else if (bean.getMemoryMgmtType() == 2) {
        writeScalarVariableValue(
            data,
            "MEMORY_MANAGEMENT_TYPE",
            "MANUAL");
      }
      else

        writeScalarVariableValue(data, "MEMORY_MANAGEMENT_TYPE", "ASMM");

      // Percentage mode writes the percent and total memory; otherwise AMM writes total memory
      // alone and the other types write SGA and PGA sizes. Variables not written in a branch keep
      // their old values.
      if (bean.isUsePercentMemAllocation()) {
        writeScalarVariableValue(data, "MEM_MGMT_TYPICAL", YES);
        writeScalarVariableValue(
            data,
            "MEMORY_PERCENT",
            bean.getPercentMemAllocation());
        writeScalarVariableValue(data, "TOTAL_MEMORY", bean.getTotalMemory());
      }
      else {
        writeScalarVariableValue(data, "MEM_MGMT_TYPICAL", NO);
        if (bean.getMemoryMgmtType() == 0)
          writeScalarVariableValue(data, "TOTAL_MEMORY", bean.getTotalMemory());
        else {
          writeScalarVariableValue(data, "SGA_MEMORY", bean
              .getTotalSGAMemory());
          writeScalarVariableValue(data, "PGA_MEMORY", bean.getPgaMemory());
        }
      }

      writeScalarVariableValue(data, "BLOCK_SIZE", bean.getBlocksize());
      writeScalarVariableValue(data, "PROCESSES", bean.getProcesses());
      // Connection mode 0 means shared and also writes the server count; every other code is
      // written as dedicated.
      if (bean.getConnectionMode() == 0)
        writeScalarVariableValue(
            data,
            "CONNECTION_MODE",
            "CONN_MODE_SHARED");
      else
        writeScalarVariableValue(
            data,
            "CONNECTION_MODE",
            "CONN_MODE_DEDICATED");
      if (bean.getConnectionMode() == 0)
        writeScalarVariableValue(data, "NUM_OF_SERVERS", bean
            .getSharedServers());

      writeScalarVariableValue(data, "DB_CHARSET", bean.getDbCharacterSet());
      // National charset type 1 is written as AL16UTF16 and any other type as UTF8.
      if (bean.getNationalCharacterSetType() == 1)
        writeScalarVariableValue(
            data,
            "NATIONAL_CHARSET",
            "AL16UTF16");
      else
        writeScalarVariableValue(data, "NATIONAL_CHARSET", "UTF8");

      // The CPU count is stored as its decimal text, so 0 becomes the string 0.
      writeScalarVariableValue(data, "CPU_COUNT", bean
          .getCpuCount()
          + "");
    }
    catch (Exception e) {
      s_log
          .severe("Exception caught while saving init param Data to the configData "
              + e.toString());

    }

  }

  /**
   * Sets a scalar variable's value: the variable is unlocked so the value can be set, then
   * relocked only if uiLockMap marks it locked, so the UI map decides the lock state that remains.
   * A missing variable is skipped with a fine log; any error, such as a non-scalar value, is
   * logged and rethrown.
   */
  private void writeScalarVariableValue(
      ConfigData data,
      String varName,
      String value)
      throws Exception
  {
    try {
      if (data.getVar(varName) != null) {
        data.unlockVariable(varName);
        ((ScalarValue) (ScalarValue) (data.getVar(varName).getValue()))
            .setActualValue(value);
        if (isVariableLocked(varName))
          data.lockVariable(varName);

      }
      else {
        s_log.fine("Variable " + varName + " does not exist");
      }

    }
    catch (Exception e) {
      s_log.severe("Error while writing value of variable "
          + varName
          + " to config data "
          + e.toString());
      throw e;
    }
  }

  /**
   * Returns a scalar variable's value, or null when the variable or its value is absent. The first
   * read of a name copies the configuration's lock state into uiLockMap; later reads leave the map
   * alone, so lock changes made in the UI survive repeated reads.
   */
  private String readScalarVariableValue(
      ConfigData data,
      String varName)
      throws Exception
  {
    try {
      if (data.getVar(varName) != null) {

        if (getUiLockMap().get(varName) == null)
          if (data.isVariableLocked(varName))
            setVariableLocked(varName, true);
          else
            setVariableLocked(varName, false);

        if (data.getVar(varName).getValue() != null)
          return ((ScalarValue) (ScalarValue) (data.getVar(varName).getValue()))
              .getActualValue();

      }
      else {
        s_log.fine("Variable " + varName + " does not exist");
      }
    }
    catch (Exception e) {
      s_log.severe("Error while reading value of variable "
          + varName
          + " from config data "
          + e.toString());
      throw e;
    }

    return null;
  }

  public void writeTemplateData()
  {
    setPafContext();
    DbCreateBean bean = this.getDbCreateBean();
    ConfigData data = getConfigData();
    try {
      // Template location type 1 is stored as DB_TEMPLATE_IN_SWLIB=Y and any other type as N.
      if (bean.getDatabaseTemplateLocationType() == 1) {
        writeScalarVariableValue(
            data,
            "DB_TEMPLATE_IN_SWLIB",
            "Y");
      }
      else {
        writeScalarVariableValue(
            data,
            "DB_TEMPLATE_IN_SWLIB",
            "N");
      }
      writeScalarVariableValue(data, "DB_TEMPLATE_URN", bean.getURN());
      writeScalarVariableValue(data, "DB_TEMPLATE", bean
          .getDatabaseTemplate());
      // Outside embedded mode the reference host's Oracle base is copied onto the matching host
      // target's ORACLE_BASE_LOC; only the first target with that name is updated.
      if (!bean.isEmbeddedMode()) {
        String targetListName = "hostsForDBCreation";
        String oraBaseName = "ORACLE_BASE_LOC";
        String oraBase = bean.getReferenceHost().getOracleBase();
        List<Target> targetList = data.getTargetList(targetListName).getValues();
        for (int i = 0; i < targetList.size(); i++) {
          Target hostTarget = (Target) targetList.get(i);
          // get the host target name from the target
          if (hostTarget.getName().equals(
              bean.getReferenceHost().getHostTargetName())) {
            ScalarValue oraBaseValue = (ScalarValue) (hostTarget
                .getProperty(oraBaseName));
            oraBaseValue.setActualValue(oraBase);
            break;
          }
        }
      }

    }

    catch (Exception e) {
      s_log
          .severe("Exception caught while saving template Data to the configData "
              + e.toString());

    }

  }

  /**
   * Reads the template choice. When DB_TEMPLATE_IN_SWLIB is Y and a URN is stored, the component's
   * display name replaces the stored template name and becomes the entity name; the location type
   * is then 1 even if that lookup fails, and 0 in every other case.
   */
  public void readTemplateData()
  {
    setPafContext();

    DbCreateBean bean = this.getDbCreateBean();

    ConfigData data = getConfigData();
    try {
      bean.setURN(readScalarVariableValue(data, "DB_TEMPLATE_URN"));
      bean.setDatabaseTemplate(readScalarVariableValue(
          data,
          "DB_TEMPLATE"));
      String templateInSwlib = readScalarVariableValue(
          data,
          "DB_TEMPLATE_IN_SWLIB");
      if (templateInSwlib != null && templateInSwlib.trim().equals("Y")) {
        try {
          EMConnection conn = (EMConnection) EMExecutionContext
              .getExecutionContext().getConnection();
          ProvisionContext context = new SwlibProvisionContext(conn);
          if (bean.getURN() != null && !bean.getURN().trim().equals("")) {
            // The provisioning context must be set before the component manager resolves the URN.
            ProvisioningRequest.setContext(context);
            ComponentManager mgr = ComponentManagerFactory.getInstance()
                .getComponentManager();
            Component comp = mgr.getComponent(URN.fromString(bean.getURN()));
            String displayName = comp.getDisplayName(NLSUtil.getClientLocale());
            bean.setEntityName(displayName);

            String separator = null;
            String cmd = HostUtils.getCommandShell(
                conn,
                bean.getReferenceHost().getHostTargetName(),
                "host");
            separator = "/";
            if (cmd != null && cmd.equals("cmd"))
              separator = "\\";

            bean.setDatabaseTemplate(displayName);
          }
        }
        catch (Exception e) {
          s_log.severe("Error while reading template details from configData ",
              e);
        }
        bean
            .setDatabaseTemplateLocationType(1);
      }
      else {
        bean
            .setDatabaseTemplateLocationType(0);
      }

    }
    catch (Exception e) {
      s_log.severe("Error while reading template data from config data "
          + e.toString());

    }

  }

  /**
   * Embedded mode keeps host data in pseudoHostsForDBCreation; null is returned when the named
   * list is missing.
   */
  private List<Target> getTargetList(ConfigData data)
  {
    String targetListName = "hostsForDBCreation";
    if (getDbCreateBean().isEmbeddedMode()) {
      targetListName = "pseudoHostsForDBCreation";
    }
    TargetList targets = data.getTargetList(targetListName);
    if (targets != null)
      return targets.getValues();

    return null;
  }

  /**
   * Embedded mode prefixes target property names with P_, so the same lookup reads DB_SID or
   * P_DB_SID; the name helpers below follow the same rule.
   */
  private String getSidFromTarget(Target target)
  {
    String propertyName = "DB_SID";
    if (getDbCreateBean().isEmbeddedMode()) {
      propertyName = "P_DB_SID";
    }
    return getTargetScalarPropery(target, propertyName);
  }

  private String getPdbnameFromTarget(Target target)
  {
    String propertyName = "PDB_NAME_PREFIX";
    if (getDbCreateBean().isEmbeddedMode()) {
      propertyName = "P_PDB_NAME_PREFIX";
    }
    return getTargetScalarPropery(target, propertyName);
  }

  private String getGdbNameFromTarget(Target target)
  {
    String propertyName = "GLOBAL_DB_NAME";
    if (getDbCreateBean().isEmbeddedMode()) {
      propertyName = "P_GLOBAL_DB_NAME";
    }
    return getTargetScalarPropery(target, propertyName);
  }

  public String getDbNameFromTarget(Target target)
  {
    String propertyName = "DB_NAME";
    if (getDbCreateBean().isEmbeddedMode()) {
      propertyName = "P_DB_NAME";
    }
    return getTargetScalarPropery(target, propertyName);
  }

  /**
   * Returns null both when the property is missing and when it is not a scalar, since instanceof
   * is false for null.
   */
  public String getTargetScalarPropery(
      Target target,
      String propertyName)
  {
    ValueObject vo = target.getProperty(propertyName);
    if (vo instanceof ScalarValue)
      return ((ScalarValue) target.getProperty(propertyName))
          .getActualValue();

    return null;
  }

  /**
   * Reads the identification page. The CDB choice comes from DB_CONSOLIDATE, from the template
   * when that is unset, or from version 21 and above; then SID, global name, credentials and RAC
   * placement are loaded. Node and server pool selections are only added, never cleared. Failures
   * are logged.
   */
  public void readDBIdData()
  {
    setPafContext();
    DbCreateBean bean = this.getDbCreateBean();
    ConfigData data = getConfigData();
    try {
      {
        // A null DB_CONSOLIDATE lets loadCDBValueFromTemplate decide first; the CDB flag it may
        // set then counts in the test below.
        String isCDB = readScalarVariableValue(data, "DB_CONSOLIDATE");
        if (null == isCDB) {
          loadCDBValueFromTemplate();
        }
        // CDB is chosen when the flag is Y or the model is already CDB; otherwise version 21 and
        // above still force CDB, and only older versions turn CDB and default PDBs off.
        if ((isCDB != null && !isCDB.trim().equals("")
            && isCDB.equals(YES)) || bean.isCDB())

        {
          bean.setCDB(true);
          String isCreateDefaultPdbs = readScalarVariableValue(
              data,
              "IS_CREATE_DEFAULT_PDBS");
          // Default PDBs need IS_CREATE_DEFAULT_PDBS=Y; the count is copied only when non-blank,
          // so otherwise the model keeps its own count.
          if (isCreateDefaultPdbs != null
              && !isCreateDefaultPdbs.trim().equals("") &&
              (isCreateDefaultPdbs.equals(YES))) {
            bean.setCreateDefaultPdbs(true);

            String noOfPdbs = readScalarVariableValue(data, "NO_OF_PDBS");
            if (noOfPdbs != null && !noOfPdbs.trim().equals(""))

              bean.setNumOfPdbs(noOfPdbs);

          }
          else {
            bean.setCreateDefaultPdbs(false);
          }

          String pdbName = readScalarVariableValue(
              data,
              "COMMON_PDB_NAME_PREFIX");
          bean.setPdbName(pdbName);

        }
        else if (bean.isVersion21AndAbove()) {
          bean.setCDB(true);
        }
        else {
          bean.setCDB(false);
          bean.setCreateDefaultPdbs(false);
        }

        String sid = readScalarVariableValue(data, "COMMON_DB_SID");
        bean.setSid(sid);

        String gdbName = readScalarVariableValue(
            data,
            "COMMON_GLOBAL_DB_NAME");
        bean.setGlobalDbName(gdbName);

        // Custom mode starts when both common values are blank and the first target already
        // carries a SID, for example an empty COMMON_DB_SID and a target DB_SID of db1; the
        // per-target names are then kept as they are.
        if ((sid == null || sid.trim().equals(""))
            && (gdbName == null || gdbName.trim().equals(""))
            && this.getSidFromTarget(((Target) getTargetList(data).get(0))) != null)
          this.setCustomSidAndGdb(true);
        // For single-instance on several hosts, each target's SID, global name and DB name are
        // captured in target-list order, the order the write methods index by host position.
        if ((!bean.isRacDb()) && (bean.getHostList().size() > 1)) {
          List<Target> targetList = getTargetList(data);
          List<HostDetail> multiHostDetailList = new ArrayList<HostDetail>();
          for (int i = 0; i < targetList.size(); i++) {
            Target target = targetList.get(i);
            HostDetail hd = new HostDetail();
            hd.setHostName(target.getName());
            hd.setSid(this.getSidFromTarget(target));
            hd.setGdbname(this.getGdbNameFromTarget(target));
            hd.setDbName(this.getDbNameFromTarget(target));
            multiHostDetailList.add(hd);
          }

          setMultiHostDetailList(multiHostDetailList);
        }
        // Credentials are loaded only once, so returning to this page keeps what the user entered.
        if (bean.getDbCredBean() == null) {
          bean.setDbCredBean(loadDBCredBean(data));
        }

        if (bean.isRacDb())

        {
          if (bean.isRacOneDb()) {
            String racOneServiceName = readScalarVariableValue(
                data,
                "RAC_ONE_SERVICE_NAME");
            bean.setRacOneServiceName(racOneServiceName);

          }
          String racConfigType = readScalarVariableValue(
              data,
              "RAC_CONFIG_TYPE");
          // Admin-managed RAC is type 0; the node list stored on the first target marks the
          // matching cluster nodes as selected.
          if (racConfigType != null &&
              racConfigType.equals("adminManaged")) {
            bean.setRacConfigType(0);
            String nodeList = null;
            if (bean.isEmbeddedMode()) {

              TargetList pseudoHostTargets = data
                  .getTargetList("pseudoHostsForDBCreation");

              List targets = pseudoHostTargets.getValues();
              Target pseudoHostTarget = (Target) targets.get(0);
              nodeList = ((ScalarValue) (pseudoHostTarget
                  .getProperty("P_RAC_NODELIST"))).getActualValue();
              // Nodes not in the stored list keep their current selection.
              if (nodeList != null)
                for (int i = 0; i < bean.getClusterNodes().size(); i++) {
                  HostSpecificDetails node = (HostSpecificDetails) bean
                      .getClusterNodes()
                      .get(i);
                  // Matching compares whole names in the comma-joined node list.
                  if (("," + nodeList + ",").indexOf("," + node.getNodeName() + ",") != -1) {
                    node.setSelectedNode(true);
                  }

                }

            }
            else {
              TargetList hostTargets = data.getTargetList("hostsForDBCreation");
              List targets = hostTargets.getValues();
              Target hostTarget = (Target) targets.get(0);
              nodeList = ((ScalarValue) (hostTarget
                  .getProperty("RAC_NODELIST"))).getActualValue();
              if (nodeList != null)
                for (int i = 0; i < bean.getClusterNodes().size(); i++) {
                  HostSpecificDetails node = (HostSpecificDetails) bean
                      .getClusterNodes()
                      .get(i);
                  if (("," + nodeList + ",").indexOf("," + node.getNodeName() + ",") != -1) {
                    node.setSelectedNode(true);
                  }

                }
            }
          }
          else if (racConfigType != null &&
              racConfigType.equals("policyManaged")) {

            // Policy-managed RAC is type 1. A new server pool is chosen only when both its name
            // and cardinality are non-blank, and a PQ pool is added only when both of its values
            // are too; otherwise existing pools whose names occur in the stored pool list are
            // marked selected.
            bean.setRacConfigType(1);
            String serverpoolList = null;
            String newServerpoolName = null;
            String newServerpoolCardinality = null;
            String newPQpoolName = null;
            String newPQCardinality = null;

            if (bean.isEmbeddedMode()) {
              TargetList pseudoHostTargets = data
                  .getTargetList("pseudoHostsForDBCreation");

              List targets = pseudoHostTargets.getValues();
              Target pseudoHostTarget = (Target) targets.get(0);
              serverpoolList = ((ScalarValue) pseudoHostTarget
                  .getProperty(
                      "P_RAC_SERVER_POOLS"))
                  .getActualValue();
              newServerpoolName = ((ScalarValue) pseudoHostTarget
                  .getProperty(
                      "P_NEW_SERVERPOOL_NAME"))
                  .getActualValue();

              newServerpoolCardinality = ((ScalarValue) pseudoHostTarget
                  .getProperty(
                      "P_NEW_SERVERPOOL_CARDINALITY"))
                  .getActualValue();

              newPQpoolName = ((ScalarValue) pseudoHostTarget
                  .getProperty("P_NEW_PQPOOL_NAME"))
                  .getActualValue();
              newPQCardinality = ((ScalarValue) pseudoHostTarget
                  .getProperty(
                      "P_NEW_PQPOOL_CARDINALITY"))
                  .getActualValue();

              if ((newServerpoolName != null && !newServerpoolName
                  .trim()
                  .equals("")) &&
                  (newServerpoolCardinality != null && !newServerpoolCardinality
                      .trim()
                      .equals(""))) {
                bean.setCreateNewServerpool(true);

                bean.setNewServerpoolName(newServerpoolName);

                bean.setNewServerpoolCardinality(newServerpoolCardinality);

                if ((newPQpoolName != null && !newPQpoolName.trim().equals(""))
                    && (newPQCardinality != null && !newPQCardinality
                        .trim()
                        .equals(""))) {

                  bean.setNewPQpoolName(newPQpoolName);

                  bean.setNewPQpoolCardinality(newPQCardinality);

                }

              }
              else {
                // Selecting the Server Pool from Existing Set
                for (int i = 0; i < bean.getServerPoolList().size(); i++)
                {
                  ServerPoolDetails pool = (ServerPoolDetails) bean
                      .getServerPoolList()
                      .get(i);
                  if (serverpoolList.indexOf(pool.getName()) != -1)
                    pool.setSelected(true);

                }
              }

            }
            else {
              TargetList hostTargets = data.getTargetList("hostsForDBCreation");
              List targets = hostTargets.getValues();
              Target hostTarget = (Target) targets.get(0);
              serverpoolList = ((ScalarValue) hostTarget
                  .getProperty(
                      "RAC_SERVER_POOLS"))
                  .getActualValue();

              newServerpoolName = ((ScalarValue) hostTarget
                  .getProperty("NEW_SERVERPOOL_NAME"))
                  .getActualValue();

              newServerpoolCardinality = ((ScalarValue) hostTarget
                  .getProperty(
                      "NEW_SERVERPOOL_CARDINALITY"))
                  .getActualValue();

              newPQpoolName = ((ScalarValue) hostTarget
                  .getProperty("NEW_PQPOOL_NAME"))
                  .getActualValue();
              newPQCardinality = ((ScalarValue) hostTarget
                  .getProperty(
                      "NEW_PQPOOL_CARDINALITY"))
                  .getActualValue();

              if ((newServerpoolName != null && !newServerpoolName
                  .trim()
                  .equals("")) &&
                  (newServerpoolCardinality != null && !newServerpoolCardinality
                      .trim()
                      .equals(""))) {
                bean.setCreateNewServerpool(true);

                bean.setNewServerpoolName(newServerpoolName);

                bean.setNewServerpoolCardinality(newServerpoolCardinality);

                if ((newPQpoolName != null && !newPQpoolName.trim().equals(""))
                    && (newPQCardinality != null && !newPQCardinality
                        .trim()
                        .equals(""))) {

                  bean.setNewPQpoolName(newPQpoolName);

                  bean.setNewPQpoolCardinality(newPQCardinality);

                }

              }
              else {
                for (int i = 0; i < bean.getServerPoolList().size(); i++)
                {
                  ServerPoolDetails pool = (ServerPoolDetails) bean
                      .getServerPoolList()
                      .get(i);
                  if (serverpoolList.indexOf(pool.getName()) != -1)
                    pool.setSelected(true);

                }
              }
            }

          }

        }
      }
    }
    catch (Exception e) {
      s_log
          .severe("Error while reading database identification and placement data from config data "
              + e.toString());

    }
  }

  /**
   * Writes the identification page: RAC config type, CDB and PDB settings, common SID and global
   * name, RAC One service, admin credentials, then per-target values. Outside embedded mode it
   * fills the hostsForDBCreation targets built by writeSelectedHostsData, so that method must have
   * run first; in embedded mode it fills the pseudo targets. Failures are logged.
   */
  public void writeDBIdData()
  {
    setPafContext();

    DbCreateBean bean = this.getDbCreateBean();
    ConfigData data = getConfigData();
    try {
      if (bean.isRacDb() == true) {
        // Config type 0 is stored as adminManaged and any other as policyManaged.
        writeScalarVariableValue(
            data,
            "RAC_CONFIG_TYPE",
            bean.getRacConfigType() == 0 ? "adminManaged"
                : "policyManaged");
      }

      if (bean.isCDB()) {
        writeScalarVariableValue(data, "DB_CONSOLIDATE", YES);
        if (bean.isCreateDefaultPdbs()) {
          writeScalarVariableValue(data, "IS_CREATE_DEFAULT_PDBS", YES);
          writeScalarVariableValue(data, "NO_OF_PDBS", bean.getNumOfPdbs());
          writeScalarVariableValue(
              data,
              "COMMON_PDB_NAME_PREFIX",
              bean.getPdbName());

        }
        else
          writeScalarVariableValue(data, "IS_CREATE_DEFAULT_PDBS", NO);

      }
      else {
        // A non-CDB database also blanks the PDB prefix so a former prefix is not kept.
        writeScalarVariableValue(data, "DB_CONSOLIDATE", NO);
        writeScalarVariableValue(data, "IS_CREATE_DEFAULT_PDBS", NO);
        writeScalarVariableValue(data, "COMMON_PDB_NAME_PREFIX", "");

      }

      // In custom mode the common SID and global name are written blank so the per-target names
      // stand.
      if (!this.isCustomSidAndGdb()) {
        writeScalarVariableValue(data, "COMMON_DB_SID", bean.getSid());
        writeScalarVariableValue(
            data,
            "COMMON_GLOBAL_DB_NAME",
            bean.getGlobalDbName());
      }
      else {
        writeScalarVariableValue(data, "COMMON_DB_SID", "");
        writeScalarVariableValue(data, "COMMON_GLOBAL_DB_NAME", "");
      }

      if (bean.isRacOneDb()) {
        writeScalarVariableValue(
            data,
            "RAC_ONE_SERVICE_NAME",
            bean.getRacOneServiceName());
      }

      // The credential bean is expected from readDBIdData, which loads it when missing.
      DbCredBean dbCredBean = bean.getDbCredBean();
      writeScalarVariableValue(
          data,
          "DB_ADMIN_PASSWORD_SAME",
          dbCredBean.isUseSamePassword()?YES:NO);

      // With one shared password, the monitoring account's password is written to the monitoring,
      // SYS, SYSTEM and, for CDB, PDB admin variables; only the first monitoring account found is
      // used.
      if(dbCredBean.isUseSamePassword()){
        for(DbUserAccountBean iterBean : dbCredBean.getUserAccounts() ) {
          if("tgtMonUserId".equals(iterBean.getId())){
            writeScalarVariableValue(data,"COMMON_DB_MON_USERNAME", iterBean.getUserName());
            //Set the password for all accounts...
            writeScalarVariableValue(data,"COMMON_DB_MON_PASSWORD",iterBean.getPassword());
            writeScalarVariableValue(data,"COMMON_DB_SYS_PASSWORD",iterBean.getPassword());
            writeScalarVariableValue(data,"COMMON_DB_SYSTEM_PASSWORD",iterBean.getPassword());
            if (bean.isCDB()){
              writeScalarVariableValue(data,"PDB_ADMIN_PASSWORD",iterBean.getPassword());
            }
            break;
          }
        }
      }else{
        // With separate passwords each account writes only its own variables, chosen by account
        // id; the PDB admin password is written only for CDB.
        for(DbUserAccountBean iterBean : dbCredBean.getUserAccounts() ) {
          if("tgtMonUserId".equals(iterBean.getId())){
            writeScalarVariableValue(data,"COMMON_DB_MON_USERNAME", iterBean.getUserName());
            writeScalarVariableValue(data,"COMMON_DB_MON_PASSWORD",iterBean.getPassword());
          }
          else if ("sysUserId".equals(iterBean.getId())){
            writeScalarVariableValue(data,"COMMON_DB_SYS_PASSWORD",iterBean.getPassword());
          }
          else if ("systemUserId".equals(iterBean.getId())){
            writeScalarVariableValue(data,"COMMON_DB_SYSTEM_PASSWORD",iterBean.getPassword());
          }
          else if (bean.isCDB() && "pdbAdminUserId".equals(iterBean.getId())){
            writeScalarVariableValue(data,"PDB_ADMIN_PASSWORD",iterBean.getPassword());
          }
        }
      }

      if (!bean.isEmbeddedMode()) {
        TargetList hostTargets = data
            .getTargetList("hostsForDBCreation");
        // RAC fills only the first target, with index -1 meaning no host position; single-instance
        // fills each target with its position in the list.
        if (bean.isRacDb()) {
          Target target = (Target) hostTargets.getValues().get(0);
          addTargetSpecificDbIDData(target, -1);
        }
        else {
          for (int i = 0; i < hostTargets.getValues().size(); i++) {

            Target target = (Target) hostTargets.getValues().get(i);
            addTargetSpecificDbIDData(target, i);
          }
        }
      }
      else {
        TargetList pseudoHostTargets = data
            .getTargetList("pseudoHostsForDBCreation");
        if (bean.isRacDb()) {
          Target pTarget = (Target) pseudoHostTargets.getValues().get(0);
          addPseudoTargetSpecificDbIdData(pTarget, -1);
        }
        else {
          for (int i = 0; i < pseudoHostTargets.getValues().size(); i++) {

            Target pTarget = (Target) pseudoHostTargets.getValues().get(i);
            addPseudoTargetSpecificDbIdData(pTarget, i);
          }
        }

      }

    }
    catch (Exception e) {
      s_log
          .severe("Error while writing  database identification and placement data to config data "
              + e.toString());

    }
  }

  public boolean isCustomSidAndGdb()
  {
    return isCustomSidAndGdb;
  }

  public void setCustomSidAndGdb(boolean isCustomSidAndGdb)
  {
    this.isCustomSidAndGdb = isCustomSidAndGdb;
  }

  /**
   * Reads the storage page into the model. Several values only set or only clear a flag, and an
   * ASM location is accepted only when it names a known disk group, so asmDiskGroups must be
   * filled before this runs. Failures are logged.
   */
  public void readStorageData()
  {
    setPafContext();
    try {
      DbCreateBean bean = this.getDbCreateBean();
      ConfigData data = getConfigData();
      String storageType = readScalarVariableValue(data, "DB_STORAGE_TYPE");
      String recStorageSameAsDbFiles = readScalarVariableValue(
          data,
          "REC_STORAGE_TYPE_SAME_AS_DB_FILES");
      // Recovery storage follows the data files unless the flag is N, in any case.
      if (recStorageSameAsDbFiles != null &&
          recStorageSameAsDbFiles.trim().equalsIgnoreCase("N"))
        bean.setRecStorageTypeSameAsDbFiles(false);
      else
        bean.setRecStorageTypeSameAsDbFiles(true);

      if (storageType != null) {
        // ASM is type 1. In embedded mode it also forces a custom location with OMF, using a
        // single disk group for both data and recovery, or with two or more the first for data and
        // the second for recovery; for example DATA,RECO puts data in DATA and recovery in RECO.
        if (storageType.equalsIgnoreCase("ASM")) {
          bean
              .setStorageType(1);
          if (bean.isEmbeddedMode()) {

            bean
                .setStorageLocationType(1);
            bean.setUseOMF(true);
            if (this.getAsmDiskGroups().size() == 1) {
              bean.setStorageLocation(((DiskGroupAttributes) this
                  .getAsmDiskGroups().get(0)).getDgName());
              bean.setRecoveryAreaLocation(((DiskGroupAttributes) this
                  .getAsmDiskGroups()
                  .get(0)).getDgName());
            }
            else if (this.getAsmDiskGroups().size() > 1) {
              bean.setStorageLocation(((DiskGroupAttributes) this
                  .getAsmDiskGroups()
                  .get(0)).getDgName());
              bean.setRecoveryAreaLocation(((DiskGroupAttributes) this
                  .getAsmDiskGroups()
                  .get(1)).getDgName());
            }

          }

        }
        else {
          // Any other non-null type is file system, type 0; a null type leaves the model as it
          // was.
          bean
              .setStorageType(0);
        }
      }

      String fileLocationTemplate = readScalarVariableValue(
          data,
          "FILE_LOC_SAME_AS_TEMPLATE");
      // FILE_LOC_SAME_AS_TEMPLATE=Y gives location type 0 and any other value 1, overriding the
      // embedded ASM setting above.
      if (fileLocationTemplate != null &&
          fileLocationTemplate.equalsIgnoreCase("Y"))
        bean
            .setStorageLocationType(0);
      else
        bean
            .setStorageLocationType(1);

      // OMF changes only for an explicit Y or N.
      String useOMF = readScalarVariableValue(data, "USE_OMF");
      if (useOMF != null && useOMF.equalsIgnoreCase("Y"))
        bean.setUseOMF(true);
      else if (useOMF != null && useOMF.equalsIgnoreCase("N"))
        bean.setUseOMF(false);

      // Policy-managed RAC at 12.2 and above always uses OMF, whatever was stored.
      if (this.getDbCreateBean().getRacConfigType() == 1 &&
          this.getDbCreateBean().isVersion122AndAbove())

        bean.setUseOMF(true);

      String fileLocation = readScalarVariableValue(data, "DB_FILE_LOC");

      // For ASM the location is kept only when, after trimming, it matches a disk group name
      // exactly; a file system path is taken as it is.
      if (fileLocation != null && !fileLocation.trim().equals("")) {
        if (bean.getStorageType() == 1) {
          boolean found = false;
          for (int i = 0; i < this.getAsmDiskGroups().size(); i++) {
            if (fileLocation
                .trim()
                .equals(
                    ((DiskGroupAttributes) this
                        .getAsmDiskGroups()
                        .get(i)).getDgName()))
            {
              found = true;
              break;
            }

          }
          if (found)
            bean.setStorageLocation(fileLocation);
        }
        else
          bean.setStorageLocation(fileLocation);

      }

      String useFra = readScalarVariableValue(data, "USE_FLASH_RECOVERY");
      // Recovery area use is off only for N; any other stored value turns it on, and null leaves
      // the model unchanged.
      if (useFra != null) {
        if (useFra.equalsIgnoreCase("N"))
          bean.setSetFastRecoveryArea(false);
        else
          bean.setSetFastRecoveryArea(true);
      }

      String fraLoc = readScalarVariableValue(data, "FLASH_REC_AREA");
      if (fraLoc != null && !fraLoc.trim().equals(""))
        bean.setRecoveryAreaLocation(fraLoc);

      String fraSize = readScalarVariableValue(data, "FLASH_REC_AREA_SIZE");
      if (fraSize != null && !fraSize.trim().equals(""))
        bean.setRecoveryAreaSize(fraSize);

      // Archiving is only switched on here; any value other than Y leaves the model's setting.
      String useArchive = readScalarVariableValue(data, "ARCHIVE_LOG_MODE");
      if (useArchive != null && useArchive.equalsIgnoreCase("Y"))
        bean.setArchive(true);

      List<ScalarValue> redoLogLocsList = readListVariableValue(
          data,
          "REDO_CONTROL_MULTIPLEX_LOCS");
      // Null and empty entries are dropped when copying the redo locations; the archive copy below
      // also drops entries that are blank after trimming.
      if (redoLogLocsList != null) {
        ArrayList<String> tempRedoLogLocList = new ArrayList<String>();
        String curr;
        for (Iterator iter = redoLogLocsList.iterator(); iter.hasNext(); )
        {
          curr = ((ScalarValue) iter.next()).getActualValue();
          if (curr != null && !curr.equals(""))
            tempRedoLogLocList.add(curr);
        }
        bean.setRedoLogLoc(tempRedoLogLocList);
      }

      List<ScalarValue> archiveLogLocsList = readListVariableValue(
          data,
          "ARCHIVE_LOG_LOCS");
      if (archiveLogLocsList != null) {
        ArrayList<String> tempArchiveLogLocList = new ArrayList<String>();
        String curr;
        for (Iterator iter = archiveLogLocsList.iterator(); iter.hasNext(); )
        {
          curr = ((ScalarValue) iter.next()).getActualValue();
          if (curr != null && !curr.trim().equals(""))
            tempArchiveLogLocList.add(curr);
        }
        bean.setArchiveLogLoc(tempArchiveLogLocList);
      }

      // When isVersion12101 is false, template variables overridden in the profile are merged into
      // the model's variables.
      if (!bean.isVersion12101()) {
        // read custom variables if available
        List<ScalarValue> customVarsList = readListVariableValue(
            data,
            "VARIABLES_FROM_TEMPLATE");
        if (customVarsList != null) {
          HashMap<String,String> cvsFromDp = new HashMap<String,String>();
          Iterator<ScalarValue> cvIter = customVarsList.iterator();
          while (cvIter.hasNext()) {
            String cv = (String) cvIter.next().getActualValue();
            // Entries need an equals sign after at least one key character. Splitting with limit
            // -1 keeps an empty value, so X= gives X and an empty string, while A=b=c yields b and
            // drops c. Only keys the loaded template defines are kept.
            if (cv != null && !cv.equals("") && cv.indexOf("=") > 0) {
              String[] tkns = cv.split("=", -1);
              if (bean.getTemplateInfo() != null &&
                  bean.getTemplateInfo().getVariables().getVariableMap()
                      .containsKey(
                          tkns[0]))
                cvsFromDp.put(tkns[0], tkns[1]);
            }
          }
          bean.getVariables().putAll(cvsFromDp);
        }
      }

      String stageLoc = readScalarVariableValue(data, "DB_TEMPLATE_STAGE");
      bean.setStageLocation(stageLoc);
    }
    catch (Exception e) {
      s_log
          .severe("Error while reading database storage data from config data "
              + e.toString());
    }
  }

  /**
   * Writes the storage page. List variables are rewritten only when the model has entries to
   * store, so an emptied list leaves the previous value in ConfigData. Failures are logged.
   */
  public void writeStorageData()
  {
    setPafContext();

    DbCreateBean bean = this.getDbCreateBean();
    ConfigData data = getConfigData();

    try {
      if (bean.getStorageType() == 1) {
        writeScalarVariableValue(data, "DB_STORAGE_TYPE", "ASM");

      }
      else
        writeScalarVariableValue(data, "DB_STORAGE_TYPE", "FS");

      if (bean.isRecStorageTypeSameAsDbFiles())
        writeScalarVariableValue(
            data,
            "REC_STORAGE_TYPE_SAME_AS_DB_FILES",
            YES);
      else
        writeScalarVariableValue(
            data,
            "REC_STORAGE_TYPE_SAME_AS_DB_FILES",
            NO);

      // Using the template's file locations turns OMF off in the model before USE_OMF is written;
      // DB_FILE_LOC is then written from the model's storage location in either branch.
      if (bean.getStorageLocationType() == 0) {
        writeScalarVariableValue(data, "FILE_LOC_SAME_AS_TEMPLATE", YES);

        bean.setUseOMF(false);
        clearValueInConfigData(data, "DB_FILE_LOC");

      }
      else {
        writeScalarVariableValue(data, "FILE_LOC_SAME_AS_TEMPLATE", NO);

      }

      writeScalarVariableValue(data, "DB_FILE_LOC", bean.getStorageLocation());

      if (bean.isUseOMF()) {
        writeScalarVariableValue(data, "USE_OMF", YES);

      }
      else
        writeScalarVariableValue(data, "USE_OMF", NO);

      if (bean.isSetFastRecoveryArea()) {
        writeScalarVariableValue(data, "USE_FLASH_RECOVERY", YES);
      }
      else
        writeScalarVariableValue(data, "USE_FLASH_RECOVERY", NO);

      writeScalarVariableValue(
          data,
          "FLASH_REC_AREA",
          bean.getRecoveryAreaLocation());
      writeScalarVariableValue(
          data,
          "FLASH_REC_AREA_SIZE",
          bean.getRecoveryAreaSize());

      if (bean.isArchive()) {
        writeScalarVariableValue(data, "ARCHIVE_LOG_MODE", YES);

      }
      else
        writeScalarVariableValue(data, "ARCHIVE_LOG_MODE", NO);

      ArrayList<String> redoLogLocList = bean
          .getRedoLogLoc();
      // Redo multiplex locations are stored only with OMF on and a non-empty list, and archive
      // locations only with archiving on and a non-empty list.
      if (bean.isUseOMF() && redoLogLocList != null &&
          redoLogLocList.size() != 0)
        writeListVariableValue(data, "REDO_CONTROL_MULTIPLEX_LOCS",
            redoLogLocList);

      ArrayList<String> archiveLogLocList = bean.getArchiveLogLoc();

      if (bean.isArchive() && archiveLogLocList != null &&
          archiveLogLocList.size() != 0)

        writeListVariableValue(
            data,
            "ARCHIVE_LOG_LOCS",
            archiveLogLocList);

      // Only template variables whose model value differs from the template default are stored, as
      // key=value; for example a default of 1 for A and a model value of 2 store A=2. Nothing is
      // written when no value differs.
      if (!bean.isVersion12101() && bean.getTemplateInfo() != null) {
        ArrayList<String> custVarsList = new ArrayList<String>();
        HashMap<String,String> varMap = bean.getTemplateInfo().getVariables()
            .getVariableMap();
        if (varMap != null && varMap.size() > 0) {
          Iterator<String> varIt = varMap.keySet().iterator();
          while (varIt.hasNext()) {
            String key = (String) varIt.next();

            // if value for the key is user overridden, then add to the list
            String val = (String) bean.getVariables().get(key);
            if (!val.equals((String) varMap.get(key))) {
              String custVar = key + "=" + val;
              custVarsList.add(custVar);
            }
          }

          // update the DP if variable list is available
          if (custVarsList.size() > 0)
            writeListVariableValue(data, "VARIABLES_FROM_TEMPLATE",
                custVarsList);
        }
      }
      writeScalarVariableValue(data, "DB_TEMPLATE_STAGE", bean
          .getStageLocation());
    }
    catch (Exception e) {
      s_log.severe(" exception while saving storage data", e);
    }
  }

  /**
   * save this DB Creation profile
   * 
   * @throws Exception
   *           exception
   */
  public void saveDP()
      throws Exception
  {

    // Saves the configuration under savedDPName, dumping its variables to the log first. A failure
    // to get the repository connection is only logged; a PAF failure while saving is logged and
    // rethrown to the caller.
    EMConnection conn = null;
    try {
      conn = (EMConnection) EMExecutionContext.getExecutionContext()
          .getConnection();
    }
    catch (Exception e) {
      s_log.severe("exception getting repos connection for save dp", e);
    }
    // Obtains the procedure manager for the connection, as setPafContext does, before the
    // configuration is touched.
    ProcedureManagerFactory.instance(conn).getManager();

    ProcedureConfiguration cdp = null;
    DbCreateBean bean = this.getDbCreateBean();
    cdp = bean.getInterviewContext().getConfiguration();

    // The name may have been cut to 64 UTF-8 bytes by the constructor.
    cdp.setName(this.getSavedDPName());

    s_log
        .fine("Start: Dumping DP variables for Create Database Dp before saving");
    CreateDBUtil.dumpCreateDbDpVars(cdp.getConfigData());
    s_log
        .fine("End: Dumping DP variables for Create Database Dp after saving");

    try {
      this.getDbCreateBean().getInterviewContext()
          .saveProcedureConfiguration();
    }
    catch (PAFException e) {

      s_log.severe("PAFException during save procedure configuration ",
          new Object[]{
            e
                .getLocalizedMessage()
          });
      throw e;
    }
  }

  /**
   * Reads the init-parameter page. AMM gives memory type 0, MANUAL 2 and anything else, including
   * no value, 1; explicit SGA, PGA and total sizes are read only when percentage mode is off.
   * Blank values leave the model's values. Failures are logged.
   */
  public void readIParamData()
  {
    setPafContext();
    try {
      DbCreateBean bean = this.getDbCreateBean();
      ConfigData data = getConfigData();
      String memMgmtType = readScalarVariableValue(
          data,
          "MEMORY_MANAGEMENT_TYPE");
      if (memMgmtType != null && memMgmtType.equalsIgnoreCase("AMM")) {
        bean
            .setMemoryMgmtType(0);
      }
      else if (memMgmtType != null &&
          memMgmtType.equalsIgnoreCase("MANUAL")) {
        bean
            .setMemoryMgmtType(2);
      }
      else {
        bean
            .setMemoryMgmtType(1);
      }
      String memMgmtTypical = readScalarVariableValue(
          data,
          "MEM_MGMT_TYPICAL");
      // Percentage mode changes only for an explicit Y or N, in any case.
      if (memMgmtTypical != null && memMgmtTypical.equalsIgnoreCase("Y"))
        bean.setUsePercentMemAllocation(true);
      else if (memMgmtTypical != null &&
          memMgmtTypical.equalsIgnoreCase("N"))
        bean.setUsePercentMemAllocation(false);

      String memPercent = readScalarVariableValue(data, "MEMORY_PERCENT");
      if (memPercent != null && !memPercent.trim().equals(""))
        bean.setPercentMemAllocation(memPercent);

      if (!bean.isUsePercentMemAllocation()) {
        String totalMem = readScalarVariableValue(data, "TOTAL_MEMORY");
        if (totalMem != null && !totalMem.trim().equals(""))
          bean.setTotalMemory(totalMem);

        String sgaMem = readScalarVariableValue(data, "SGA_MEMORY");
        if (sgaMem != null && !sgaMem.trim().equals(""))
          bean.setTotalSGAMemory(sgaMem);

        String pgaMem = readScalarVariableValue(data, "PGA_MEMORY");
        if (pgaMem != null && !pgaMem.trim().equals(""))
          bean.setPgaMemory(pgaMem);

      }

      String blockSize = readScalarVariableValue(data, "BLOCK_SIZE");
      if (blockSize != null && !blockSize.trim().equals(""))
        bean.setBlocksize(blockSize);

      String processes = readScalarVariableValue(data, "PROCESSES");
      if (processes != null && !processes.trim().equals(""))
        bean.setProcesses(processes);

      String dbCharset = readScalarVariableValue(data, "DB_CHARSET");
      if (dbCharset != null && !dbCharset.trim().equals(""))
        bean.setDbCharacterSet(dbCharset);

      String nationalCharset = readScalarVariableValue(
          data,
          "NATIONAL_CHARSET");
      // AL16UTF16 gives national charset type 1 and UTF8 type 0; other values leave the model's
      // type.
      if (nationalCharset != null && nationalCharset
          .equals("AL16UTF16"))
        bean
            .setNationalCharacterSetType(1);
      else if (nationalCharset != null &&
          nationalCharset.equals("UTF8"))
        bean
            .setNationalCharacterSetType(0);

      String connMode = readScalarVariableValue(data, "CONNECTION_MODE");
      if (connMode != null && !connMode.trim().equals("")) {
        // CONN_MODE_DEDICATED gives mode 1; any other non-blank value gives shared mode 0.
        if (connMode.equals("CONN_MODE_DEDICATED"))
          bean
              .setConnectionMode(1);
        else
          bean
              .setConnectionMode(0);
      }

      String numServer = readScalarVariableValue(data, "NUM_OF_SERVERS");
      if (numServer != null && !numServer.trim().equals(""))
        bean.setSharedServers(numServer);

      String cpuCount = readScalarVariableValue(data, "CPU_COUNT");
      // A missing CPU count becomes 0; text that does not parse leaves the model's count unchanged
      // because the parse error is ignored.
      if (cpuCount == null || cpuCount.trim().equals(""))
        cpuCount = "0";
      try {
        bean.setCpuCount(Integer.parseInt(cpuCount));
      }
      catch (Exception e)
      {
      }

    }
    catch (Exception e) {
      s_log
          .severe("Error while reading database init params data from config data "
              + e.toString());
    }
  }

  /**
   * Reads the content page: reconciles the listener rows with the stored and GI listener values,
   * then restores database options, the post-creation script choice and the pre and post scripts
   * with their URNs. Failures are logged.
   */
  public void readDBContentData()
  {
    setPafContext();
    try {
      DbCreateBean bean = this.getDbCreateBean();
      ConfigData data = getConfigData();
      String newListenerName = readScalarVariableValue(
          data,
          "LISTENER_NAME");
      String newListenerPort = readScalarVariableValue(
          data,
          "LISTENER_PORT");
      String regisListenerNames = readScalarVariableValue(
          data,
          "REGISTER_LISTENER_LIST");

      // Listener values are applied only when listener rows exist.
      if (this.getListenerInfoList().size() > 0) {
        if (bean.isEmbeddedMode()) {
          InterviewParams interviewParams = bean
              .getInterviewContext()
              .getInterviewParams();
          String giListenerName = (String) interviewParams
              .get("GI_LISTENER_NAME");
          String giListenerPort = (String) interviewParams
              .get("GI_LISTENER_PORT");
          String giHome = (String) interviewParams
              .get("GI_HOME");
          // A GI listener port adds a GI listener row at the front, named LISTENER when no name is
          // given. It is added when the first row is in create mode, or when both that row's name
          // and port differ; for example a first row called LISTENER on another port is left alone
          // because the names match.
          if (giListenerPort != null) {
            if (giListenerName == null)
              giListenerName = DEFAULT_LISTENER_NAME;

            ListenerUIInfo uiInfo = (ListenerUIInfo) this
                .getListenerInfoList()
                .get(0);
            // add the GI listener unless it is already present
            if (uiInfo.isCreateMode() ||
                !uiInfo.getName().equals(giListenerName) &&
                !uiInfo.getPort().equals(giListenerPort)) {
              ListenerInfo info = new ListenerInfo("ListenerInfo");
              info.setName(giListenerName);
              info.setHome(giHome);
              ArrayList ports = new ArrayList();
              ports.add(giListenerPort);
              info.setPorts(ports);
              uiInfo = new ListenerUIInfo(info);
              uiInfo.setGiListener(true);
              this.getListenerInfoList().add(0, uiInfo);
            }
          }
          else {
            // Without a GI port, a profile listener port makes a trailing create-mode row default
            // to LISTENER on that port, overriding the stored name and port.
            if (this.dbListenerPort != null) {
              ListenerUIInfo uiInfo = (ListenerUIInfo) this
                  .getListenerInfoList()
                  .get(this.getListenerInfoList().size() -
                      1);
              if (uiInfo.isCreateMode()) {
                newListenerName = DEFAULT_LISTENER_NAME;
                newListenerPort = this.dbListenerPort;
              }
            }
          }
        }

        // Create-mode rows take the new listener name and port; other rows are selected when their
        // name is an exact token of REGISTER_LISTENER_LIST. No row is deselected here.
        for (int i = 0; i < this.getListenerInfoList().size(); i++) {
          ListenerUIInfo uiInfo = (ListenerUIInfo) this
              .getListenerInfoList()
              .get(i);
          if (uiInfo.isCreateMode()) {
            uiInfo.setNewListenerName(newListenerName);
            uiInfo.setNewListenerPort(newListenerPort);
          }
          else {
            if (regisListenerNames != null) {
              StringTokenizer tokenizer = new StringTokenizer(
                  regisListenerNames, ",");
              while (tokenizer.hasMoreTokens()) {
                String tok = tokenizer.nextToken();
                if (tok.equals(uiInfo.getName())) {
                  uiInfo.setSelected(true);
                  break;
                }
              }
            }
          }
        }
      }

      String dboptionsStr = readScalarVariableValue(
          data,
          "DATABASE_FEATURES");

      if (dboptionsStr != null)
        bean.setDatabaseOptionsStr(dboptionsStr);

      // Only the exact value Y selects software library scripts.
      boolean swLibSelection = YES.equals(readScalarVariableValue(
          data,
          "IS_POST_SCRIPT_FROM_SWLIB"));
      // multihost config will always be post script in entity selector
      swLibSelection = swLibSelection || bean.isMultihostConfig();

      bean.setPostScriptsInSwlib(swLibSelection);
      ScriptsBean scriptsBean = this.getPostCreationScriptsBean();
      if (scriptsBean != null) {
        scriptsBean.setSwLibSelection(swLibSelection);
        String customScript = readScalarVariableValue(
            data,
            "CUSTOM_SCRIPTS");
        String customScriptExists = readScalarVariableValue(
            data,
            "CUSTOM_SCRIPTS_EXIST");

        // The post script is restored only when CUSTOM_SCRIPTS_EXIST is Y, in any case, and a
        // script is stored; library mode shows it as internal path and display string, otherwise
        // it becomes the selected script.
        if (customScriptExists != null &&
            customScriptExists.equalsIgnoreCase(YES) &&
            customScript != null) {
          if (swLibSelection) {
            scriptsBean.setInternalPath(customScript);
            scriptsBean.setEntityDisplayString(customScript);
          }
          else {
            scriptsBean.setSelectedScript(customScript);
          }
        }
      }

      // Pre-Creation Script
      this.setDbPreCreationScript(readScalarVariableValue(
          data,
          "CUSTOM_PRE_SCRIPTS"));

      // PreScript URN
      this.setDbPreCreationScriptUrn(readScalarVariableValue(
          data,
          "CUSTOM_PRE_SCRIPTS_URN"));

      // Post-Creation Script
      this.setDbPostCreationScript(readScalarVariableValue(
          data,
          "CUSTOM_POST_SCRIPTS"));

      // PostScript URN
      this.setDbPostCreationScriptUrn(readScalarVariableValue(
          data,
          "CUSTOM_POST_SCRIPTS_URN"));

      // If Script has Value, Disable Reset Button
      if (this.getDbPreCreationScript() != null &&
          !this.getDbPreCreationScript().isEmpty())

        this.setResetPreScriptBtn(false);

      // A stored post script disables its reset button, as a stored pre script does just above.
      if (this.getDbPostCreationScript() != null &&
          !this.getDbPostCreationScript().isEmpty())

        this.setResetPostScriptBtn(false);

    }
    catch (Exception e) {
      s_log
          .severe("Error while reading database options data from config data "
              + e.toString());
    }
  }

  /**
   * Blanks a variable through the normal write path, so lock handling is the same as for any other
   * write.
   */
  private void clearValueInConfigData(
      ConfigData data,
      String variable)
      throws Exception
  {
    writeScalarVariableValue(data, variable, "");
  }

  /**
   * Writes the content page. Every content variable is blanked first and only values present in
   * the model are written again, so deselected listeners or scripts leave no old values behind.
   * Failures are logged.
   */
  public void writeDBContentData()
  {
    setPafContext();
    try {
      DbCreateBean bean = this.getDbCreateBean();
      ConfigData data = getConfigData();
      // The first host's target name, or empty text when there are no hosts, is used to look up
      // the listener machine.
      String hostName = bean.getHostList() == null || bean.getHostList().isEmpty()
          ? ""
          : ((HostSpecificDetails) bean
              .getHostList().get(0)).getHostTargetName().toString();

      clearValueInConfigData(data, "REGISTER_LISTENER_LIST");
      clearValueInConfigData(data, "REGISTER_LISTENER_PORT_LIST");
      clearValueInConfigData(data, "LISTENER_NAME");
      clearValueInConfigData(data, "LISTENER_PORT");
      clearValueInConfigData(data, "DB_TARGET_PORT");
      clearValueInConfigData(data, "DATABASE_FEATURES");
      clearValueInConfigData(data, "IS_POST_SCRIPT_FROM_SWLIB");
      clearValueInConfigData(data, "CUSTOM_SCRIPTS");
      clearValueInConfigData(data, "CUSTOM_SCRIPTS_EXIST");
      clearValueInConfigData(data, "CUSTOM_PRE_SCRIPTS");
      clearValueInConfigData(data, "CUSTOM_PRE_SCRIPTS_URN");
      clearValueInConfigData(data, "CUSTOM_POST_SCRIPTS_URN");
      clearValueInConfigData(data, "CUSTOM_POST_SCRIPTS");

      // When the shard segment is shown, the charsets are also written from the model here, with
      // the same type mapping as writeInitParamData.
      if (this.shardSegmentRendered) {
        clearValueInConfigData(data, "DB_CHARSET");
        clearValueInConfigData(data, "NATIONAL_CHARSET");

        writeScalarVariableValue(data, "DB_CHARSET", bean.getDbCharacterSet());
        if (bean.getNationalCharacterSetType() == 1)
          writeScalarVariableValue(
              data,
              "NATIONAL_CHARSET",
              "AL16UTF16");
        else
          writeScalarVariableValue(data, "NATIONAL_CHARSET", "UTF8");

      }
      // Registered listeners are joined with commas, for example L1 and L2 give L1,L2; ports are
      // joined the same way and stored as empty text when there are none.
      if (bean.getRegisterListeners() != null) {
        StringBuffer listeners = new StringBuffer();
        for (int i = 0; i < bean.getRegisterListeners().length; i++) {
          listeners.append(bean.getRegisterListeners()[i]);
          if (i < bean.getRegisterListeners().length - 1) {
            listeners.append(",");
          }
        }
        writeScalarVariableValue(
            data,
            "REGISTER_LISTENER_LIST",
            listeners.toString());

        StringBuffer ports = new StringBuffer();
        if (bean.getRegisterListenerPorts() != null) {
          for (int i = 0; i < bean.getRegisterListenerPorts().length; i++) {
            ports.append(bean.getRegisterListenerPorts()[i]);
            if (i < bean.getRegisterListenerPorts().length - 1) {
              ports.append(",");
            }
          }
        }
        writeScalarVariableValue(
            data,
            "REGISTER_LISTENER_PORT_LIST",
            ports.toString());
      }

      // A new listener needs both name and port. For a database that is neither RAC nor RAC One
      // its machine name is looked up for the first host; a SQL error there is logged and a null
      // machine name is written.
      if ((bean.getListenerName() != null &&
          !bean.getListenerName().trim().equals("")) &&
          (bean.getListenerPort() != null && !bean.getListenerPort().trim()
              .equals(""))) {
        writeScalarVariableValue(data, "LISTENER_NAME", bean.getListenerName());
        writeScalarVariableValue(data, "LISTENER_PORT", bean.getListenerPort());

        if (!bean.isRacDb() && !bean.isRacOneDb()) {
          String lsnrMachname = null;
          try {
            lsnrMachname = ConfigUtil.getListenerMachineName(hostName);

          }
          catch (SQLException se) {
            s_log
                .severe("Error while fetch the listener name from the repos "
                    + se.toString());

          }
          writeScalarVariableValue(
              data,
              "LISTENER_MACHINE_NAME",
              lsnrMachname);
        }
      }
      else if (!bean.isRacDb() && !bean.isRacOneDb()) {
        if (bean.getRegisterListeners() != null &&
            bean.getRegisterListenerPorts() != null) {
          String lsnrMachname = ConfigUtil.getListenerMachineName(hostName,
              bean.getRegisterListeners()[0], bean.getRegisterListenerPorts()[0]);
          writeScalarVariableValue(data, "LISTENER_MACHINE_NAME",
              lsnrMachname);
        }
      }

      writeScalarVariableValue(data, "DB_TARGET_PORT", bean
          .getDbTargetPort());

      String dbOptns = bean.getDatabaseOptionsStr();
      writeScalarVariableValue(data, "DATABASE_FEATURES",
          dbOptns == null ? "" : dbOptns);

      if (bean.getPostCreationScripts() != null) {
        if (this.getPostCreationScriptsBean().isSwLibSelection()) {
          writeScalarVariableValue(data, "IS_POST_SCRIPT_FROM_SWLIB", YES);
        }
        else {
          writeScalarVariableValue(data, "IS_POST_SCRIPT_FROM_SWLIB", NO);
        }

        // Scripts are joined with a trailing comma that is then cut, for example a and b give a,b,
        // and then a,b.
        StringBuffer postScripts = new StringBuffer("");
        for (int i = 0; i < bean.getPostCreationScripts().length; i++) {
          postScripts.append(bean.getPostCreationScripts()[i]).append(",");
        }
        // Remove the trailing comma.
        String ps = postScripts.toString();
        ps = ps.substring(0, ps.lastIndexOf(","));
        writeScalarVariableValue(
            data,
            "CUSTOM_SCRIPTS",
            ps);
        writeScalarVariableValue(data, "CUSTOM_SCRIPTS_EXIST", YES);

      }
      else {
        writeScalarVariableValue(data, "CUSTOM_SCRIPTS_EXIST", NO);

      }

      // A pre or post script is written only when both its name and URN are set; otherwise its
      // variables stay blank from the clearing above.
      if (bean.getDbPreCreationScript() != null &&
          bean.getDbPreCreationScriptUrn() != null) {
        // Pre Creation Script
        writeScalarVariableValue(
            data,
            "CUSTOM_PRE_SCRIPTS",
            bean.getDbPreCreationScript());

        // Pre Creation Script URN
        writeScalarVariableValue(
            data,
            "CUSTOM_PRE_SCRIPTS_URN",
            bean.getDbPreCreationScriptUrn());
      }

      if (bean.getDbPostCreationScript() != null &&
          bean.getDbPostCreationScriptUrn() != null) {
        // Post Creation Script
        writeScalarVariableValue(
            data,
            "CUSTOM_POST_SCRIPTS",
            bean.getDbPostCreationScript());

        // Post Creation Script URN
        writeScalarVariableValue(
            data,
            "CUSTOM_POST_SCRIPTS_URN",
            bean.getDbPostCreationScriptUrn());
      }

    }
    catch (Exception e) {
      s_log
          .severe("Error while writing database options to config data "
              + e.toString());
    }
  }

  /**
   * Get the locked/modifiable state of FRA/NoFRA option variable
   * 
   * @return
   */
  public boolean isFRALocked()
  {
    // Reads the UI lock map entry, which readStorageData records on its first read of the
    // variable.
    return isVariableLocked("USE_FLASH_RECOVERY");
  }

  /**
   * Gets the lock state of the template selection
   * 
   * @return
   */
  public boolean isTemplateSelectionLocked()
  {
    boolean templateSelectionLocked = false;
    // Locked when DB_TEMPLATE is locked, or when both DB_TEMPLATE_URN and DB_TEMPLATE_STAGE are,
    // since && binds tighter than ||.
    if (this.isVariableLocked("DB_TEMPLATE") ||
        this.isVariableLocked("DB_TEMPLATE_URN") &&
            this.isVariableLocked("DB_TEMPLATE_STAGE"))
      templateSelectionLocked = true;

    return templateSelectionLocked;
  }

  /**
   * Sets the lock state of the template selection fields
   * 
   * @param locked
   */
  public void setTemplateSelectionLocked(boolean locked)
  {
    this.setVariableLocked("DB_TEMPLATE", locked);
    this.setVariableLocked("DB_TEMPLATE_URN", locked);
    this.setVariableLocked("DB_TEMPLATE_STAGE", locked);

  }

  /**
   * Gets the lock state of the database name & db sid fields
   * 
   * @return
   */
  public boolean isDbIDSelectionLocked()
  {
    boolean dbIdSelectionLocked = false;
    // Both the SID and the global name must be locked; setDbIdSelectionLocked locks them together.
    if (this.isVariableLocked("COMMON_DB_SID") &&
        this.isVariableLocked("COMMON_GLOBAL_DB_NAME"))
      dbIdSelectionLocked = true;

    return dbIdSelectionLocked;
  }

  public boolean isPDBOptionsLocked()
  {
    boolean pdbOptLocked = false;
    // Only DB_CONSOLIDATE decides, although setPDBOptionsLocked also locks the default-PDB
    // variables.
    if (this.isVariableLocked("DB_CONSOLIDATE"))
      pdbOptLocked = true;

    return pdbOptLocked;
  }

  /**
   * Sets the secure lock state of specified fields based on input
   * 
   * @param locked
   */
  public void setPDBOptionsLocked(boolean locked)
  {
    this.setVariableLocked("DB_CONSOLIDATE", locked);
    this.setVariableLocked("IS_CREATE_DEFAULT_PDBS", locked);
    this.setVariableLocked("NO_OF_PDBS", locked);

  }

  public boolean isPDBPrefixLocked()
  {
    boolean pdbPrefixLocked = false;
    if (this.isVariableLocked("COMMON_PDB_NAME_PREFIX"))
      pdbPrefixLocked = true;

    return pdbPrefixLocked;
  }

  /**
   * Sets the secure lock state of specified fields based on input
   * 
   * @param locked
   */
  public void setPDBPrefixLocked(boolean locked)
  {
    this.setVariableLocked("COMMON_PDB_NAME_PREFIX", locked);
  }

  /**
   * Sets the lock state of the database size fields
   * 
   * @param locked
   */
  public void setDbSizeSelectionLocked(boolean locked)
  {
    this.setVariableLocked("BLOCK_SIZE", locked);
    this.setVariableLocked("PROCESSES", locked);
  }

  /**
   * Gets the lock state of the database size fields
   * 
   * @return
   */
  public boolean isDbSizeSelectionLocked()
  {
    // Either variable being locked locks the whole size section.
    if (this.isVariableLocked("BLOCK_SIZE") ||
        this.isVariableLocked("PROCESSES"))
      return true;

    return false;
  }

  /**
   * Sets the secure lock state of specified fields based on input
   * 
   * @param locked
   */
  public void setDbCharSelectionLocked(boolean locked)
  {
    this.setVariableLocked("DB_CHARSET", locked);
    this.setVariableLocked("NATIONAL_CHARSET", locked);
  }

  /**
   * Gets a flag that indicates if the db charset variables are locked.
   * 
   * @return
   */
  public boolean isDbCharSelectionLocked()
  {
    // Either charset variable being locked locks the charset section.
    if (this.isVariableLocked("DB_CHARSET") ||
        this.isVariableLocked("NATIONAL_CHARSET"))
      return true;

    return false;
  }

  public void setDbAreaSelectionLocked(boolean locked)
  {
    this.setVariableLocked("DB_FILE_LOC", locked);
    this.setVariableLocked("FILE_LOC_SAME_AS_TEMPLATE", locked);
    this.setVariableLocked("USE_OMF", locked);

  }

  /**
   * Gets a flag that indicates if the specified variables are locked.
   * 
   * @return
   */
  public boolean isDbAreaSelectionLocked()
  {
    // Any one of the three variables locks the section.
    if (this.isVariableLocked("FILE_LOC_SAME_AS_TEMPLATE") ||
        this.isVariableLocked("USE_OMF") ||
        this.isVariableLocked("DB_FILE_LOC"))
      return true;

    return false;

  }

  public void setFRASelectionLocked(boolean locked)
  {
    this.setVariableLocked("FLASH_REC_AREA", locked);
    this.setVariableLocked("USE_FLASH_RECOVERY", locked);
    this.setVariableLocked("FLASH_REC_AREA_SIZE", locked);
    this.setVariableLocked("ARCHIVE_LOG_MODE", locked);

  }

  /**
   * Gets a flag that indicates if the Backup and Recovery page variables are
   * locked
   * 
   * @return
   */
  public boolean isFRASelectionLocked()
  {
    // Any one of the four recovery variables locks the page.
    if (this.isVariableLocked("USE_FLASH_RECOVERY") ||
        this.isVariableLocked("FLASH_REC_AREA") ||
        this.isVariableLocked("FLASH_REC_AREA_SIZE") ||
        this.isVariableLocked("ARCHIVE_LOG_MODE"))
      return true;

    return false;

  }

  public void setOptionsLocked(boolean locked)
  {
    this.setVariableLocked("DATABASE_FEATURES", locked);

  }

  public boolean isOptionsLocked()
  {
    return this.isVariableLocked("DATABASE_FEATURES");

  }

  /**
   * Sets the lock state
   * 
   * @param locked
   */
  public void setStorageSelectionLocked(boolean locked)
  {
    this.setVariableLocked("DB_STORAGE_TYPE", locked);
  }

  /**
   * Gets the lock state
   * 
   * @return
   */
  public boolean isStorageSelectionLocked()
  {
    if (this.isVariableLocked("DB_STORAGE_TYPE"))
      return true;

    return false;
  }

  public boolean isListenersLocked()
  {
    if (this.isVariableLocked("REGISTER_LISTENER_LIST"))
      return true;

    return false;
  }

  public void setListenersLocked(boolean locked)
  {
    this.setVariableLocked("REGISTER_LISTENER_LIST", locked);
  }

  public boolean isPostCreateScriptLocked()
  {
    // Both script variables must be locked; the pre and post script check below likewise needs
    // both URNs locked.
    if (this.isVariableLocked("CUSTOM_SCRIPTS") &&
        this.isVariableLocked("CUSTOM_SCRIPTS_EXIST"))
      return true;

    return false;
  }

  public boolean isPrePostScriptLocked()
  {
    if (this.isVariableLocked("CUSTOM_PRE_SCRIPTS_URN") &&
        this.isVariableLocked("CUSTOM_POST_SCRIPTS_URN"))
      return true;

    return false;
  }

  public void setPostCreateScriptLocked(boolean locked)
  {
    this.setVariableLocked("CUSTOM_SCRIPTS", locked);
    this.setVariableLocked("CUSTOM_SCRIPTS_EXIST", locked);

  }

  public void setPrePostScriptLocked(boolean locked)
  {
    this.setVariableLocked("CUSTOM_PRE_SCRIPTS_URN", locked);
    this.setVariableLocked("CUSTOM_POST_SCRIPTS_URN", locked);
  }

  public void setDbConnSelectionLocked(boolean locked)
  {
    this.setVariableLocked("CONNECTION_MODE", locked);
    this.setVariableLocked("NUM_OF_SERVERS", locked);

  }

  public boolean isDbConnSelectionLocked()
  {
    boolean dbConnSelectionLocked = false;
    // Either the mode or the server count being locked locks the connection section.
    if (this.isVariableLocked("CONNECTION_MODE") ||
        this.isVariableLocked("NUM_OF_SERVERS"))
      dbConnSelectionLocked = true;

    return dbConnSelectionLocked;

  }

  /**
   * Sets the lock state
   * 
   * @param locked
   */
  public void setDbMemSelectionLocked(boolean locked)
  {
    this.setVariableLocked("MEMORY_MANAGEMENT_TYPE", locked);
  }

  /**
   * gets the lock state
   * 
   * @return
   */
  public boolean isDbMemSelectionLocked()
  {
    if (this.isVariableLocked("MEMORY_MANAGEMENT_TYPE"))
      return true;
    else
      return false;
  }

  /**
   * Sets the lock state of the database SID and global name fields
   * 
   * @param locked
   */
  public void setDbIdSelectionLocked(boolean locked)
  {
    this.setVariableLocked("COMMON_DB_SID", locked);
    this.setVariableLocked("COMMON_GLOBAL_DB_NAME", locked);

  }

  /**
   * Gets the lock state
   * 
   * @param name
   * @return
   */
  public boolean isVariableLocked(String name)
  {
    // A name never read or set counts as unlocked.
    boolean locked = false;
    if (uiLockMap.containsKey(name))
      locked = uiLockMap.get(name).booleanValue();

    return locked;
  }

  /**
   * Sets the lock state
   * 
   * @param name
   * @param locked
   */
  public void setVariableLocked(String name, boolean locked)
  {
    // Changes only the UI map; ConfigData follows on the next write through the write helpers,
    // which relock the variable from this map.
    uiLockMap.put(name, locked);
  }

  public void setDesignerRole(boolean designerRole)
  {
    this.designerRole = designerRole;
  }

  public boolean isDesignerRole()
  {
    return designerRole;
  }

  public void setUiLockMap(HashMap<String,Boolean> uiLockMap)
  {
    this.uiLockMap = uiLockMap;
  }

  public HashMap<String,Boolean> getUiLockMap()
  {
    return uiLockMap;
  }

  /**
   * Sets the job flags in the configuration data before submission
   * 
   * @param isPrereqOnlyMode
   */
  public void preProcessDP(boolean isPrereqOnlyMode)
      throws Exception
  {
    ((ScalarValue) this
        .getConfigData().getVar(
            "JOB_NEED_PREREQ").getValue())
        .setActualValue("Y");
    // JOB_NEED_PREREQ was just set to Y, so every submission runs prerequisites; configuration
    // steps are turned off only for a prerequisite-only run. These values are set directly,
    // without the lock handling of the write helpers.
    if (isPrereqOnlyMode)

      ((ScalarValue) this
          .getConfigData().getVar(
              "JOB_NEED_CONFIG_OPS")
          .getValue()).setActualValue(
              "N");
    else
      ((ScalarValue) this
          .getConfigData().getVar(
              "JOB_NEED_CONFIG_OPS")
          .getValue()).setActualValue(
              "Y");

    s_log
        .fine("Start: Dumping DP variables for Create Database Dp before processing");
    CreateDBUtil.dumpCreateDbDpVars(this.getConfigData());
    s_log
        .fine("End: Dumping DP variables for Create Database Dp after processing");

  }

  /**
   * Submits the procedure
   * 
   * @param isPrereqOnlyMode
   * @return the execution guid
   */
  public String processDP(boolean isPrereqOnlyMode)
      throws Exception
  {
    // Sets the job flags first so they are part of what is submitted, then submits through the
    // shard segment bean when it is shown, under the model's deployment procedure name when one is
    // set, or as the default procedure otherwise. Returns the execution GUID from whichever path
    // ran.
    DbCreateBean bean = getDbCreateBean();

    Connection repConn = (EMConnection) EMExecutionContext
        .getExecutionContext().getConnection();
    ProcedureManager procMgr = ProcedureManagerFactory.instance(repConn)
        .getManager();

    preProcessDP(isPrereqOnlyMode);

    String executionGuid = null;
    if (this.shardSegmentRendered) {

      executionGuid = this.shardSegmentBean.processDP(repConn, bean
          .getDeplProcName(), this.getConfigData());
    }
    else if (bean.getDeplProcName() != null &&
        !bean.getDeplProcName().trim().equals(""))
      executionGuid = procMgr.submitProcedure(
          this.procConfiguration,
          bean.getDeplProcName());
    else
      executionGuid = procMgr.submitProcedure(this.procConfiguration);

    return executionGuid;
  }

  /**
   * Gets the lock state for the database credentials section fields
   * 
   * @return
   */
  public boolean isDbCredsSelectionLocked()
  {
    // Reads only the same-password flag's lock, while setDbCredsSelectionLocked sets all five
    // credential variables together.
    return this.isVariableLocked("DB_ADMIN_PASSWORD_SAME");
  }

  public void setDbCredsSelectionLocked(boolean locked)
  {
    this.setVariableLocked("COMMON_DB_SYS_PASSWORD", locked);
    this.setVariableLocked("COMMON_DB_SYSTEM_PASSWORD", locked);
    this.setVariableLocked("COMMON_DB_MON_PASSWORD", locked);
    this.setVariableLocked("COMMON_DB_MON_USERNAME", locked);
    this.setVariableLocked("DB_ADMIN_PASSWORD_SAME", locked);

  }

  /**
   * Adds the target specific data to the target object
   * 
   * @param hostTargets
   *          target list objects
   * @param detail
   *          target specific details object
   * @param multiHostIndex
   *          index of the host
   */
  private void addTargetSpecificData(TargetList hostTargets,
      HostSpecificDetails detail,
      int multiHostIndex)

      throws Exception
  {
    // Appends a new host target built from one host detail: host name and type, the dbhost_creds
    // credential, a name and owner text for named or new credential references, Oracle home and
    // base, and for RAC the list of cluster node host names.
    setPafContext();
    DbCreateBean bean = getDbCreateBean();
    Target hostTarget = null;
    hostTarget = hostTargets.createTarget();
    hostTarget.setName(detail.getHostTargetName());
    hostTarget.setType("host");

    hostTarget.addCredential(
        "dbhost_creds",
        detail.getHostCredsBean());

    ScalarValue hostNormalCred = ((ScalarValue) hostTarget
        .getProperty("HOST_NAMED_CRED"));
    // Named and new credential references store name and owner joined by the separator, for
    // example HC and OWNER give HC:OWNER; other reference types leave HOST_NAMED_CRED unset.
    if (detail.getHostCredsBean() instanceof EMCredentialReferenceForCredName) {
      EMCredentialReferenceForCredName credRefImpl = (EMCredentialReferenceForCredName) (detail
          .getHostCredsBean());
      if (credRefImpl.getCredentialInfo() != null)
        hostNormalCred.setActualValue(credRefImpl.getCredentialInfo()
            .getCredName() +
            CreateDbDataBean.CRED_SEPARATOR +
            credRefImpl.getCredentialInfo().getCredOwner());

    }
    else if (detail.getHostCredsBean() instanceof EMCredentialReferenceForNewCred) {
      EMCredentialReferenceForNewCred credRefImpl = (EMCredentialReferenceForNewCred) (detail
          .getHostCredsBean());
      if (credRefImpl.getCredentialInfo() != null)
        hostNormalCred.setActualValue(credRefImpl.getCredentialInfo()
            .getCredName() +
            CreateDbDataBean.CRED_SEPARATOR +
            credRefImpl.getCredentialInfo().getCredOwner());

    }

    ScalarValue oraHome = (ScalarValue) (hostTarget
        .getProperty("ORACLE_HOME_LOC"));
    oraHome.setActualValue(detail.getOracleHome());
    ScalarValue oraBase = (ScalarValue) (hostTarget
        .getProperty("ORACLE_BASE_LOC"));
    oraBase.setActualValue(detail.getOracleBase());
    // RAC_HOSTLIST keeps a trailing comma, for example nodes h1 and h2 give h1,h2,.
    if (bean.isRacDb()) {
      StringBuffer hostBuffer = new StringBuffer("");
      for (int i = 0; i < bean.getClusterNodes().size(); i++) {
        HostSpecificDetails node = (HostSpecificDetails) bean.getClusterNodes().get(i);

        hostBuffer.append(node.getHostTargetName() + ",");
      }

      ((ScalarValue) (hostTarget
          .getProperty("RAC_HOSTLIST")))
          .setActualValue(hostBuffer.toString());
    }
    hostTargets.add(hostTarget);

  }

  /**
   * Sets the database identification data in the target object
   * 
   * @param hostTarget
   * @param multiHostIndex
   */

  private void addTargetSpecificDbIDData(Target hostTarget,
      int multiHostIndex)

      throws Exception
  {
    // Fills one hostsForDBCreation target with identification data: optional Windows security
    // credentials and secure-home flag, admin credentials, SID, global and DB names, PDB prefix,
    // and either RAC placement or database target name and type. multiHostIndex is the host's
    // 0-based position, or -1 for RAC.
    setPafContext();
    DbCreateBean bean = getDbCreateBean();

    // Windows security credentials are added only after a Windows user name was entered; RAC takes
    // them from the reference host, single-instance from the host at this index.
    if (this.windowsSecurityUserName != null) {
      String credUsage = bean.isEmbeddedMode() ? "pseudo_windows_security_creds"
          : "windows_security_creds";
      
      if (bean.isRacDb()) {
        HostSpecificDetails hs = bean.getReferenceHost();

        hostTarget.addCredential(credUsage, hs
            .getWindowsSecurityCredsBean());
          setSecureHomePropertyValue(hostTarget, hs);
      }
      else {
        HostSpecificDetails hs = (HostSpecificDetails) bean
            .getHostList()
            .get(multiHostIndex);

        hostTarget.addCredential(credUsage, hs
            .getWindowsSecurityCredsBean());
        setSecureHomePropertyValue(hostTarget, hs);
      }

    }

    // add DB credentials to the db variables
    DbCredBean dbCredBean = bean.getDbCredBean();

    // Credentials follow writeDBIdData: with a shared password the monitoring account's password
    // goes to the monitoring, SYS and SYSTEM properties; otherwise each account fills its own
    // property. No PDB admin password is stored per target.
    if(dbCredBean.isUseSamePassword()){
      for(DbUserAccountBean iterBean : dbCredBean.getUserAccounts() ) {
        if("tgtMonUserId".equals(iterBean.getId())){
          ((ScalarValue)hostTarget.getProperty("DB_MON_USERNAME")).setActualValue(iterBean.getUserName());
          //Set the password for all accounts...
          ((ScalarValue)hostTarget.getProperty("DB_MON_PASSWORD")).setActualValue(iterBean.getPassword());
          ScalarValue sysPasswd = (ScalarValue)hostTarget.getProperty("DB_SYS_PASSWORD");
          sysPasswd.setActualValue(iterBean.getPassword());
          ScalarValue systemPasswd = (ScalarValue)hostTarget.getProperty("DB_SYSTEM_PASSWORD");
          systemPasswd.setActualValue(iterBean.getPassword());
          break;
        }
      }
    }else{
      for(DbUserAccountBean iterBean : dbCredBean.getUserAccounts() ) {
        if("tgtMonUserId".equals(iterBean.getId())){
          ((ScalarValue)hostTarget.getProperty("DB_MON_USERNAME")).setActualValue(iterBean.getUserName());
          ((ScalarValue)hostTarget.getProperty("DB_MON_PASSWORD")).setActualValue(iterBean.getPassword());
        }
        else if ("sysUserId".equals(iterBean.getId())){
          ScalarValue sysPasswd = (ScalarValue)hostTarget.getProperty("DB_SYS_PASSWORD");
          sysPasswd.setActualValue(iterBean.getPassword());
        }
        else if ("systemUserId".equals(iterBean.getId())){
          ScalarValue systemPasswd = (ScalarValue)hostTarget.getProperty("DB_SYSTEM_PASSWORD");
          systemPasswd.setActualValue(iterBean.getPassword());
        }
      }
    }

    /*
     * If it is a multihost configuration, use the per-host DB information
     */
    if (bean.isMultihostConfig()) {
      // Generated multihost names are 1-based in the model, so position 0 reads
      // getMultihostSid(1); custom names come from the 0-based multiHostDetailList at the same
      // position.
      if (!this.isCustomSidAndGdb()) {
        ((ScalarValue) hostTarget.getProperty("DB_SID"))
            .setActualValue(bean.getMultihostSid(multiHostIndex + 1));
        ((ScalarValue) hostTarget.getProperty("GLOBAL_DB_NAME"))
            .setActualValue(bean.getMultihostGdb(multiHostIndex + 1));
        ((ScalarValue) hostTarget.getProperty("DB_NAME"))
            .setActualValue(bean.getMultiHostDbName(multiHostIndex + 1));
      }
      else {
        ((ScalarValue) hostTarget.getProperty("DB_SID"))
            .setActualValue(((HostDetail) this
                .getMultiHostDetailList().get(multiHostIndex)).getSid());
        ((ScalarValue) hostTarget.getProperty("GLOBAL_DB_NAME"))
            .setActualValue(((HostDetail) this
                .getMultiHostDetailList().get(multiHostIndex)).getGdbname());
        ((ScalarValue) hostTarget.getProperty("DB_NAME"))
            .setActualValue(((HostDetail) this
                .getMultiHostDetailList().get(multiHostIndex)).getDbName());

      }
      // The PDB prefix is set only when the target defines it as a scalar.
      if (bean.isCDB()) {
        ValueObject vo = hostTarget
            .getProperty("PDB_NAME_PREFIX");
        if (vo instanceof ScalarValue)
          ((ScalarValue) hostTarget
              .getProperty(
                  "PDB_NAME_PREFIX"))
              .setActualValue(bean.getMultiHostPdbName(multiHostIndex + 1));

      }
    }
    else {
      ((ScalarValue) hostTarget.getProperty("DB_SID"))
          .setActualValue(bean.getSid());
      ((ScalarValue) hostTarget.getProperty("GLOBAL_DB_NAME"))
          .setActualValue(bean.getGlobalDbName());
      ((ScalarValue) hostTarget.getProperty("DB_NAME"))
          .setActualValue(bean.getDbName());
      if (bean.isCDB()) {
        ValueObject vo = hostTarget
            .getProperty("PDB_NAME_PREFIX");
        if (vo instanceof ScalarValue)
          ((ScalarValue) hostTarget
              .getProperty(
                  "PDB_NAME_PREFIX"))
              .setActualValue(bean.getPdbName());

      }
    }
    // Admin-managed RAC stores the selected non-LEAF nodes with a trailing comma, for example
    // n1,n2,; policy-managed RAC stores either the new pool values, or blanks plus the selected
    // existing pools.
    if (bean.isRacDb()) {

      if (bean.getRacConfigType() == 0) {

        StringBuffer nodeBuffer = new StringBuffer("");
        for (int i = 0; i < bean.getClusterNodes().size(); i++) {
          HostSpecificDetails node = (HostSpecificDetails) bean.getClusterNodes().get(i);
          if (node.isSelectedNode() &&
              !node.getCategory().equalsIgnoreCase("LEAF")) {
            nodeBuffer.append(node.getNodeName() + ",");
          }

        }

        ((ScalarValue) hostTarget
            .getProperty("RAC_NODELIST"))
            .setActualValue(nodeBuffer.toString());

      }

      else if (bean.getRacConfigType() == 1) {
        if (bean.isCreateNewServerpool()) {
          ((ScalarValue) hostTarget
              .getProperty(
                  "NEW_SERVERPOOL_NAME"))
              .setActualValue(bean.getNewServerpoolName());

          ((ScalarValue) hostTarget
              .getProperty(
                  "NEW_SERVERPOOL_CARDINALITY"))
              .setActualValue(bean.getNewServerpoolCardinality());

          ((ScalarValue) hostTarget
              .getProperty("NEW_PQPOOL_NAME"))
              .setActualValue(bean.getNewPQpoolName());

          ((ScalarValue) hostTarget
              .getProperty(
                  "NEW_PQPOOL_CARDINALITY"))
              .setActualValue(bean.getNewPQpoolCardinality());

        }
        else {
          ((ScalarValue) hostTarget
              .getProperty(
                  "NEW_SERVERPOOL_NAME"))
              .setActualValue("");

          ((ScalarValue) hostTarget
              .getProperty(
                  "NEW_SERVERPOOL_CARDINALITY"))
              .setActualValue("");

          ((ScalarValue) hostTarget
              .getProperty("NEW_PQPOOL_NAME"))
              .setActualValue("");

          ((ScalarValue) hostTarget
              .getProperty(
                  "NEW_PQPOOL_CARDINALITY"))
              .setActualValue("");

          // Pool names and cardinalities are appended in the same order, so their positions match;
          // for example P1 with 2 and P2 with 1 give P1,P2, and 2,1,.
          StringBuffer buffer = new StringBuffer("");
          StringBuffer cardinalityBuffer = new StringBuffer();
          for (int i = 0; i < bean.getServerPoolList().size(); i++) {
            ServerPoolDetails pool = (ServerPoolDetails) bean.getServerPoolList().get(i);
            if (pool.isSelected()) {
              buffer.append(pool.getName() + ",");
              cardinalityBuffer.append(pool.getCardinality() + ",");
            }

          }

          ((ScalarValue) hostTarget
              .getProperty(
                  "RAC_SERVER_POOLS"))
              .setActualValue(buffer.toString());
          ValueObject vo = hostTarget
              .getProperty(
                  "RAC_SERVER_POOL_CARDINALITIES");

          // The cardinality list is written only when the target defines that property as a
          // scalar; otherwise a fine log entry is made.
          if (vo instanceof ScalarValue)
            ((ScalarValue) hostTarget
                .getProperty(
                    "RAC_SERVER_POOL_CARDINALITIES"))
                .setActualValue(cardinalityBuffer.toString());
          else
            s_log.fine("Error while reading value of property RAC_SERVER_POOL_CARDINALITIES from  Config Data.");

        }
        // We are not using SID for RAC db in either case. So this needs to be
        // blank.
        ((ScalarValue) hostTarget.getProperty("DB_SID")).setActualValue("");
      }
    }
    else if (bean.isMultihostConfig()) {
      // Non-RAC targets are named after the global name: per host in a multihost setup, custom or
      // generated by position, otherwise the common one.
      String dbTargetName = this.isCustomSidAndGdb() ? ((HostDetail) this
          .getMultiHostDetailList()
          .get(multiHostIndex)).getGdbname() : bean
              .getMultihostGdb(multiHostIndex + 1);
      ((ScalarValue) hostTarget.getProperty("DB_TARGET_NAME"))
          .setActualValue(dbTargetName);
      ((ScalarValue) hostTarget.getProperty("DB_TARGET_TYPE"))
          .setActualValue("oracle_database");
    }
    else {
      ((ScalarValue) hostTarget.getProperty("DB_TARGET_NAME"))
          .setActualValue(bean.getGlobalDbName());
      ((ScalarValue) hostTarget.getProperty("DB_TARGET_TYPE"))
          .setActualValue("oracle_database");

    }
  }
  
  /**
   * Sets the secure home property if it is present in the target object.
   *
   * @param hostTarget - the PAF host target with the properties
   * @param hs         - the host specific details of the host
   * @throws Exception
   */
  private void setSecureHomePropertyValue(Target hostTarget, HostSpecificDetails hs)throws Exception  {
    
    // Writes Y or N into IS_SECURE_HOME, or P_IS_SECURE_HOME in embedded mode, only when the
    // target defines it as a scalar.
    DbCreateBean bean = this.getDbCreateBean();
    String secureHomeString = bean.isEmbeddedMode() ? "P_IS_SECURE_HOME"
        : "IS_SECURE_HOME";
    ValueObject vo = hostTarget.getProperty(secureHomeString);
    
    if (vo instanceof ScalarValue) {
      ScalarValue secureHomeProperty = (ScalarValue) vo;
      if (secureHomeProperty != null) {
        if (hs.isSecureHome()) {
          secureHomeProperty.setActualValue(YES);
        }
        else {
          secureHomeProperty.setActualValue(NO);
        }
      }
    }
  }

  /*
   * This method is for embedded mode
   */
  private void addPseudoTargetSpecificDbIdData(Target pTarget,
      int multiHostIndex)
      throws Exception
  {
    // Embedded-mode counterpart of addTargetSpecificDbIDData: the same credentials, names, PDB
    // prefix, RAC placement and target name rules, written to the P_-prefixed properties of a
    // pseudo target and without Windows security credentials.
    setPafContext();
    DbCreateBean bean = getDbCreateBean();
    // add DB credentials to the db variables
    DbCredBean dbCredBean = bean.getDbCredBean();
    // Shared password: the monitoring account's password is copied to SYS and SYSTEM as well,
    // using only the first monitoring account found.
    if(dbCredBean.isUseSamePassword()){
      for(DbUserAccountBean iterBean : dbCredBean.getUserAccounts() ) {
        if("tgtMonUserId".equals(iterBean.getId())){
          ((ScalarValue)pTarget.getProperty("P_DB_MON_USERNAME")).setActualValue(iterBean.getUserName());
          //Set the password for all accounts...
          ((ScalarValue)pTarget.getProperty("P_DB_MON_PASSWORD")).setActualValue(iterBean.getPassword());
          ScalarValue sysPasswd = (ScalarValue)pTarget.getProperty("P_DB_SYS_PASSWORD");
          sysPasswd.setActualValue(iterBean.getPassword());
          ScalarValue systemPasswd = (ScalarValue)pTarget.getProperty("P_DB_SYSTEM_PASSWORD");
          systemPasswd.setActualValue(iterBean.getPassword());
          break;
        }
      }
    }else{
      for(DbUserAccountBean iterBean : dbCredBean.getUserAccounts() ) {
        if("tgtMonUserId".equals(iterBean.getId())){
          ((ScalarValue)pTarget.getProperty("P_DB_MON_USERNAME")).setActualValue(iterBean.getUserName());
          ((ScalarValue)pTarget.getProperty("P_DB_MON_PASSWORD")).setActualValue(iterBean.getPassword());
        }
        else if ("sysUserId".equals(iterBean.getId())){
          ScalarValue sysPasswd = (ScalarValue)pTarget.getProperty("P_DB_SYS_PASSWORD");
          sysPasswd.setActualValue(iterBean.getPassword());
        }
        else if ("systemUserId".equals(iterBean.getId())){
          ScalarValue systemPasswd = (ScalarValue)pTarget.getProperty("P_DB_SYSTEM_PASSWORD");
          systemPasswd.setActualValue(iterBean.getPassword());
        }
      }
    }
    // Multihost names work as in addTargetSpecificDbIDData: the model's getters are 1-based, the
    // custom list 0-based.
    if (bean.isMultihostConfig()) {
      /*
       * If it is a multihost configuration, use the per-host DB information
       */

      if (!this.isCustomSidAndGdb()) {
        ((ScalarValue) pTarget.getProperty("P_DB_SID"))
            .setActualValue(bean.getMultihostSid(multiHostIndex + 1));
        ((ScalarValue) pTarget.getProperty("P_GLOBAL_DB_NAME"))
            .setActualValue(bean.getMultihostGdb(multiHostIndex + 1));
        ((ScalarValue) pTarget.getProperty("P_DB_NAME"))
            .setActualValue(bean.getMultiHostDbName(multiHostIndex + 1));

      }
      else {
        ((ScalarValue) pTarget.getProperty("P_DB_SID"))
            .setActualValue(((HostDetail) this
                .getMultiHostDetailList().get(multiHostIndex)).getSid());
        ((ScalarValue) pTarget.getProperty("P_GLOBAL_DB_NAME"))
            .setActualValue(((HostDetail) this
                .getMultiHostDetailList().get(multiHostIndex)).getGdbname());
        ((ScalarValue) pTarget.getProperty("P_DB_NAME"))
            .setActualValue(((HostDetail) this
                .getMultiHostDetailList().get(multiHostIndex)).getDbName());

      }
      // The P_ PDB prefix is set only when the pseudo target defines it as a scalar.
      if (bean.isCDB()) {
        ValueObject vo = pTarget
            .getProperty("P_PDB_NAME_PREFIX");
        if (vo instanceof ScalarValue)
          ((ScalarValue) pTarget
              .getProperty(
                  "P_PDB_NAME_PREFIX"))
              .setActualValue(bean.getMultiHostPdbName(multiHostIndex + 1));

      }
    }
    else {
      ((ScalarValue) pTarget.getProperty("P_DB_SID"))
          .setActualValue(bean.getSid());
      ((ScalarValue) pTarget.getProperty("P_GLOBAL_DB_NAME"))
          .setActualValue(bean.getGlobalDbName());
      ((ScalarValue) pTarget.getProperty("P_DB_NAME"))
          .setActualValue(bean.getDbName());
      if (bean.isCDB()) {
        ValueObject vo = pTarget
            .getProperty("P_PDB_NAME_PREFIX");
        if (vo instanceof ScalarValue)
          ((ScalarValue) pTarget
              .getProperty(
                  "P_PDB_NAME_PREFIX"))
              .setActualValue(bean.getPdbName());

      }
    }

    // RAC placement mirrors the non-embedded method, with P_-prefixed property names.
    if (bean.isRacDb()) {

      if (bean.getRacConfigType() == 0) {

        StringBuffer nodeBuffer = new StringBuffer("");
        for (int i = 0; i < bean.getClusterNodes().size(); i++) {
          HostSpecificDetails node = (HostSpecificDetails) bean.getClusterNodes().get(i);
          if (node.isSelectedNode() &&
              !node.getCategory().equalsIgnoreCase("LEAF")) {
            nodeBuffer.append(node.getNodeName() + ",");
          }

        }

        ((ScalarValue) pTarget
            .getProperty("P_RAC_NODELIST"))
            .setActualValue(nodeBuffer.toString());

      }

      else if (bean.getRacConfigType() == 1) {
        if (bean.isCreateNewServerpool()) {
          ((ScalarValue) pTarget
              .getProperty(
                  "P_NEW_SERVERPOOL_NAME"))
              .setActualValue(bean.getNewServerpoolName());

          ((ScalarValue) pTarget
              .getProperty(
                  "P_NEW_SERVERPOOL_CARDINALITY"))
              .setActualValue(bean.getNewServerpoolCardinality());

          ((ScalarValue) pTarget
              .getProperty(
                  "P_NEW_PQPOOL_NAME"))
              .setActualValue(bean.getNewPQpoolName());

          ((ScalarValue) pTarget
              .getProperty(
                  "P_NEW_PQPOOL_CARDINALITY"))
              .setActualValue(bean.getNewPQpoolCardinality());

        }
        else {
          ((ScalarValue) pTarget
              .getProperty(
                  "P_NEW_SERVERPOOL_NAME"))
              .setActualValue("");

          ((ScalarValue) pTarget
              .getProperty(
                  "P_NEW_SERVERPOOL_CARDINALITY"))
              .setActualValue("");

          ((ScalarValue) pTarget
              .getProperty(
                  "P_NEW_PQPOOL_NAME"))
              .setActualValue("");

          ((ScalarValue) pTarget
              .getProperty(
                  "P_NEW_PQPOOL_CARDINALITY"))
              .setActualValue("");

          // Parallel comma lists of selected pool names and cardinalities, each ending with a
          // comma.
          StringBuffer buffer = new StringBuffer("");
          StringBuffer cardinalityBuffer = new StringBuffer();
          for (int i = 0; i < bean.getServerPoolList().size(); i++) {
            ServerPoolDetails pool = (ServerPoolDetails) bean.getServerPoolList().get(i);
            if (pool.isSelected()) {
              buffer.append(pool.getName() + ",");
              cardinalityBuffer.append(pool.getCardinality() + ",");
            }

          }

          ((ScalarValue) pTarget
              .getProperty(
                  "P_RAC_SERVER_POOLS"))
              .setActualValue(buffer.toString());
          ValueObject vo = pTarget
              .getProperty(
                  "P_RAC_SERVER_POOL_CARDINALITIES");

          if (vo instanceof ScalarValue)
            ((ScalarValue) pTarget
                .getProperty(
                    "P_RAC_SERVER_POOL_CARDINALITIES"))
                .setActualValue(cardinalityBuffer.toString());
          else
            s_log.fine("Error while reading value of property P_RAC_SERVER_POOL_CARDINALITIES from Config Data.");
        }
        // SID is not used for a RAC db, so it needs to be blank.
        ((ScalarValue) pTarget.getProperty("P_DB_SID")).setActualValue("");
      }
    }
    else if (bean.isMultihostConfig()) {
      // Non-RAC pseudo targets follow the same database target name rules as hostsForDBCreation
      // targets.
      String dbTargetName = this.isCustomSidAndGdb() ? ((HostDetail) this
          .getMultiHostDetailList()
          .get(multiHostIndex)).getGdbname() : bean
              .getMultihostGdb(multiHostIndex + 1);
      ((ScalarValue) pTarget.getProperty("P_DB_TARGET_NAME"))
          .setActualValue(dbTargetName);
      ((ScalarValue) pTarget.getProperty("P_DB_TARGET_TYPE"))
          .setActualValue("oracle_database");

    }
    else {
      ((ScalarValue) pTarget.getProperty("P_DB_TARGET_NAME"))
          .setActualValue(bean.getGlobalDbName());
      ((ScalarValue) pTarget.getProperty("P_DB_TARGET_TYPE"))
          .setActualValue("oracle_database");

    }

  }

  public void setAsmDiskGroups(ArrayList<DiskGroupAttributes> asmDiskGroups)
  {
    this.asmDiskGroups = asmDiskGroups;
  }

  public ArrayList<DiskGroupAttributes> getAsmDiskGroups()
  {
    return this.asmDiskGroups;
  }

  /**
   * Shows the custom variables page only when an interview context exists and reports the
   * variables interview as visible.
   */
  public boolean isRenderCustomPropPage()
  {
    boolean retval = false;
    if (getDbCreateBean().getInterviewContext() != null) {
      retval = getDbCreateBean().getInterviewContext()
          .isVariablesInterviewVisible();
    }
    return retval;
  }

  /**
   * Builds prefix_user_timestamp; the timestamp gives month abbreviation, day, two-digit year and
   * 12-hour time with hyphens and an AM/PM marker in US English, so two names made by the same
   * user in the same minute match. A null prefix gives a name starting with an underscore.
   */
  public static String getDefaultConfigurationName(String prefix)
  {
    if (null == prefix)
      prefix = "";

    final String pattern = "MMM-dd-yy HH-mmaaa";
    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
    return prefix +
        "_" +
        EMExecutionContext.getExecutionContext().getEMUser() +
        "_" +
        format.format(new Date()).toString();
  }

  public boolean isDbVersionLocked()
  {
    return this.isVariableLocked("DATABASE_VERSION");
  }

  public void setDbVersionLocked(boolean locked)
  {
    this.setVariableLocked("DATABASE_VERSION", locked);
  }

  public boolean isCpuCountLocked()
  {
    return this.isVariableLocked("CPU_COUNT");
  }

  public void setCpuCountLocked(boolean locked)
  {
    this.setVariableLocked("CPU_COUNT", locked);
  }

  public boolean isDbTypeLocked()
  {
    return this.isVariableLocked("DATABASE_TYPE");
  }

  public void setDbTypeLocked(boolean locked)
  {
    this.setVariableLocked("DATABASE_TYPE", locked);
  }

  /**
   * Obtains the procedure manager for the current repository connection; the read and write
   * methods call this before touching the configuration. Failures are only logged.
   */
  private void setPafContext()
  {
    try {
      ProcedureManagerFactory
          .instance((EMConnection) EMExecutionContext.getExecutionContext()
              .getConnection()).getManager();
    }
    catch (Exception e) {
      s_log.severe("Error setting paf context: ", e);
    }

  }

  /**
   * List counterpart of readScalarVariableValue with the same first-read lock recording; returns
   * the list's scalar entries, or null when the variable or its value is absent.
   */
  private List<ScalarValue> readListVariableValue(ConfigData data,
      String varName)
      throws Exception
  {
    try {
      if (data.getVar(varName) != null) {

        if (getUiLockMap().get(varName) == null)
          if (data.isVariableLocked(varName))
            setVariableLocked(varName, true);
          else
            setVariableLocked(varName, false);

        if (data.getVar(varName).getValue() != null)
          return ((ListValue) (ListValue) (data.getVar(varName).getValue())).getValues();

      }
      else {
        s_log.fine("Variable " + varName + " does not exist");
      }
    }
    catch (Exception e) {
      s_log.severe("Error while reading value of variable "
          + varName
          + " from config data "
          + e.toString());

      throw e;
    }
    return null;
  }

  /**
   * Replaces a list variable with a new list built through the configuration manager, keeping only
   * non-null, non-empty strings; for example /a, an empty entry and /b store two entries. Lock
   * handling matches writeScalarVariableValue, and errors are logged and rethrown.
   */
  private void writeListVariableValue(ConfigData data,
      String varName,
      List value)
      throws Exception
  {
    try {
      if (data.getVar(varName) != null) {

        data.unlockVariable(varName);
        Connection repConn = (EMConnection) EMExecutionContext
            .getExecutionContext().getConnection();
        ProcedureConfigurationManager pcm = ProcedureManagerFactory.instance(
            repConn).getConfigurationManager();
        ListValue tempValue = pcm.createListValue();
        ScalarValue scalarValue = null;
        String curr;
        for (Iterator iter = value.iterator(); iter.hasNext(); )
        {
          curr = (String) iter.next();
          if (curr != null && !curr.equals("")) {
            scalarValue = pcm.createScalarValue();
            scalarValue.setActualValue(curr);
            tempValue.add(scalarValue);
          }

        }
        data.getVar(varName).setValue(tempValue);

        if (this.isVariableLocked(varName))
          data.lockVariable(varName);

      }
      else {
        s_log.fine("Variable " + varName + " does not exist");
      }

    }
    catch (Exception e) {
      s_log.severe("Error while writing value of variable "
          + varName
          + " to config data "
          + e.toString());
      throw e;
    }
  }

  public void setMultiHostDetailList(List<HostDetail> multiHostDetailList)
  {
    this.multiHostDetailList = multiHostDetailList;
  }

  public List<HostDetail> getMultiHostDetailList()
  {
    return multiHostDetailList;
  }

  public void setWindowsSecurityUserName(String windowsSecurityUserName)
  {
    this.windowsSecurityUserName = windowsSecurityUserName;
  }

  public String getWindowsSecurityUserName()
  {
    return windowsSecurityUserName;
  }

  /**
   * Sets the return url. This is similar to cancel
   * 
   * @param returnUrl
   */
  public void setReturnUrl(String returnUrl)
  {
    this.returnUrl = returnUrl;
  }

  /**
   * Method to get the return url. This is similar to cancel
   */
  public String getReturnUrl()
  {
    return returnUrl;
  }

  /**
   * Sets the ui configurations
   * 
   * @param procConfiguration
   */
  public void setProcConfiguration(ProcedureConfiguration procConfiguration)
  {
    this.procConfiguration = procConfiguration;
  }

  /**
   * Returns procedure configuration
   */
  public ProcedureConfiguration getProcConfiguration()
  {
    return procConfiguration;
  }

  /**
   * setter for Pre-Db Creation script
   * 
   * @param m_dbPreCreationScript
   *          The db pre creation script
   */
  public void setDbPreCreationScript(String m_dbPreCreationScript)
  {
    this.m_dbPreCreationScript = m_dbPreCreationScript;
  }

  /**
   * getter for Pre-Db Creation script
   * 
   * @return The Pre-db creation script
   */
  public String getDbPreCreationScript()
  {
    return m_dbPreCreationScript;
  }

  /**
   * setter for Post-Db Creation script
   * 
   * @param m_dbPostCreationScript
   *          The db post creation script
   */
  public void setDbPostCreationScript(String m_dbPostCreationScript)
  {
    this.m_dbPostCreationScript = m_dbPostCreationScript;
  }

  /**
   * getter for Post-Db Creation script
   * 
   * @return The Post-db creation script
   */
  public String getDbPostCreationScript()
  {
    return m_dbPostCreationScript;
  }

  public void setDbPreCreationScriptUrn(String m_dbPreCreationScriptUrn)
  {
    this.m_dbPreCreationScriptUrn = m_dbPreCreationScriptUrn;
  }

  public String getDbPreCreationScriptUrn()
  {
    return m_dbPreCreationScriptUrn;
  }

  public String getDbPostCreationScriptUrn()
  {
    return m_dbPostCreationScriptUrn;
  }

  public void setDbPostCreationScriptUrn(String m_dbPostCreationScriptUrn)
  {
    this.m_dbPostCreationScriptUrn = m_dbPostCreationScriptUrn;
  }

  /**
   * setter for reset prescript btn
   * 
   * @param m_resetPreScriptBtn
   *          The reset prescript btn
   */
  public void setResetPreScriptBtn(boolean m_resetPreScriptBtn)
  {
    this.m_resetPreScriptBtn = m_resetPreScriptBtn;
  }

  /**
   * getter for reset prescript btn
   * 
   * @return The reset prescript btn value
   */
  public boolean isResetPreScriptBtn()
  {
    return m_resetPreScriptBtn;
  }

  /**
   * setter for reset postscript btn
   * 
   * @param m_resetPostScriptBtn
   *          The reset postscript btn
   */
  public void setResetPostScriptBtn(boolean m_resetPostScriptBtn)
  {
    this.m_resetPostScriptBtn = m_resetPostScriptBtn;
  }

  /**
   * getter for reset postscript btn
   * 
   * @return The reset postscript btn value
   */
  public boolean isResetPostScriptBtn()
  {
    return m_resetPostScriptBtn;
  }

  /**
   * Getter for entitySelParam
   * 
   * @return The entitySelParam
   */
  public EntitySelParam getEntitySelParam()
  {
    return entitySelParam;
  }

  /**
   * This method populates the entitySelParam object
   * 
   * @throws SQLException,
   *           ComponentException
   */
  public void initSwlibSelector()
      throws SQLException,
      ComponentException
  {
    // Builds the software library selector for pre and post scripts: a visible name filter and a
    // hidden filter for directive components in READY or ACTIVE state. The provisioning context is
    // set for the search manager and cleared in finally; the selector then offers single selection
    // of latest revisions and waits for the user to search.
    List<UIFilter> filters = new ArrayList<UIFilter>();
    SearchManager sm = null;
    ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(EMExecutionContext
        .getExecutionContext().getConnection(), EMExecutionContext
            .getExecutionContext().getEMUser()));
    try {
      sm = ComponentManagerFactory.getInstance().getSearchManager();
      filters.add(createNameMatchesFilter(sm));
      AdvanceSearchContext advCtx = new AdvanceSearchContext(filters);
      entitySelParam = new EntitySelParam(null, advCtx);
      entitySelParam.setHiddenFilters(getDirectiveFilter(sm), true);
    }
    finally {
      ProvisioningRequest.clearContext();
    }
    entitySelParam.setExecuteOnLoad(false);
    entitySelParam.setMultiSelect(false);
    entitySelParam.setLatestRevisions(true);
    entitySelParam.setColumnDescriptors(getColumns());
  }

  /**
   * This method specifies the columns to be displayed in the entity selector
   * popup.
   */
  private Map<ColumnDescriptor, ColumnDescriptor> getColumns()
  {
    // Adds subtype, revision, status and description columns, each mapped to itself.
    Map<ColumnDescriptor, ColumnDescriptor> columns = new HashMap<ColumnDescriptor, ColumnDescriptor>(
        4);
    columns.put(ColumnDescriptor.SUBTYPE, ColumnDescriptor.SUBTYPE);
    columns.put(ColumnDescriptor.REVISION, ColumnDescriptor.REVISION);
    columns.put(ColumnDescriptor.STATUS, ColumnDescriptor.STATUS);
    columns.put(ColumnDescriptor.DESCRIPTION, ColumnDescriptor.DESCRIPTION);
    return columns;
  }

  /**
   * This method creates a filter matching on the component name.
   */
  private UIFilter createNameMatchesFilter(SearchManager sm)
  {
    SearchProperty sp;
    sp = sm.createSearchProperty(BasicPropertiesEnum.NAME);
    // Wraps a name matches filter with a null pattern as the visible search field.
    Filter f = sm.createMatchesFilter(sp, null, false);
    UIFilter uf = new UIFilter(f);
    return uf;
  }

  /**
   * This method returns a filter for directives in ready or active state.
   * 
   * @param sm
   */
  private Filter getDirectiveFilter(SearchManager sm)
      throws ComponentException
  {
    // Both the directive type and the READY or ACTIVE state must hold, combined with an AND
    // filter.
    List<ComponentType> types = new ArrayList<ComponentType>();
    types.add(ComponentType.DIRECTIVES);
    Filter f = sm.createTypeFilter(types);
    List<StateType> stateTypeList = new ArrayList<StateType>();
    stateTypeList.add(StateType.READY);
    stateTypeList.add(StateType.ACTIVE);
    Filter statusFilter = sm.createStatusFilter(stateTypeList);
    ANDFilter filter = sm.createANDFilter();
    filter.addFilter(f);
    filter.addFilter(statusFilter);
    return filter;
  }

  /**
   * This method stores the selected component as the pre or post creation
   * script.
   * 
   * @param param
   *          the entity selector parameters
   * @param isPreScript
   *          true for the pre creation script
   * @throws ComponentException
   * @throws SQLException
   */
  public void populateFromComp(EntitySelParam param,
      boolean isPreScript)
      throws SQLException,
      ComponentException
  {
    // Stores the first selected component as the pre or post script, as display name and URN.
    // Nothing changes when the parameter or the selection list is null; the provisioning context
    // is set for the lookup and cleared in finally.
    if (param == null)
      return;

    List<ComponentSummary> comps = param.getSelectedComponents();
    String compLoc = null;
    if (comps != null) {
      ComponentSummary comp = comps.get(0);
      if (comp != null) {
        ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(
            EMExecutionContext.getExecutionContext().getConnection(),
            EMExecutionContext.getExecutionContext().getEMUser()));
        try {
          ComponentManager compMgr = ComponentManagerFactory.getInstance()
              .getComponentManager();
          compLoc = compMgr.getComponentInternalPath(comp.getUrn());

          if (isPreScript) {
            m_dbPreCreationScript = comp.getDisplayName();
            m_dbPreCreationScriptUrn = comp.getUrn().toString();
          }
          else {
            m_dbPostCreationScript = comp.getDisplayName();
            m_dbPostCreationScriptUrn = comp.getUrn().toString();
          }

        }
        finally {
          ProvisioningRequest.clearContext();
        }
      }
    }
  }// End of the method.

  public static void refreshComponentPartially(FacesEvent event,
      String componentName)
  {
    // Searches relative to the event's source component and adds the match as a partial refresh
    // target; an unknown name does nothing.
    UIComponent component = ((UIComponent) event.getSource())
        .findComponent(componentName);
    if (component != null)
      AdfUtil.addPartialTarget(component);

  }

  private DbCredBean loadDBCredBean(ConfigData data)
  {
    // Builds the credential bean from the configuration: same-password flag, input disabling from
    // that flag's UI lock, and the account list. The lock check works because
    // readScalarVariableValue has just recorded the flag's lock state. Errors are logged and the
    // partly filled bean is returned.
    DbCredBean credBean = new DbCredBean();

    try {
      String useSamePwd = readScalarVariableValue(data,
        "DB_ADMIN_PASSWORD_SAME");
      credBean.setUseSamePassword(YES.equals(useSamePwd));

      credBean.setDisableInputs(uiLockMap.containsKey(
          "DB_ADMIN_PASSWORD_SAME") ?
          uiLockMap.get("DB_ADMIN_PASSWORD_SAME").booleanValue() :
          false);

      credBean.setUserAccounts(loadDBAccounts(data));
    }
    catch (Exception e) {
      s_log
          .severe("Error while reading database credentials data from config data "
              + e.toString());

    }

    return credBean;
  }

  private List<DbUserAccountBean> loadDBAccounts(ConfigData data) {
    // Builds accounts in order: monitoring, SYS, SYSTEM, and PDBADMIN for a CDB. Accounts without
    // a stored password are created without one.
    List<DbUserAccountBean> userList = new ArrayList<DbUserAccountBean>();

    try {
      String monUsername = readScalarVariableValue(data,
        "COMMON_DB_MON_USERNAME");
      String monPassword = readScalarVariableValue(data,
        "COMMON_DB_MON_PASSWORD");

      
      if (ConfigUtil.isNullOrEmpty(monPassword)){
        // without a monitoring password, fall back to the DBSNMP account
        String dbsnmpPassword = readScalarVariableValue(data,
            "COMMON_DB_DBSNMP_PASSWORD");
        // The stored monitoring user name is not used in this fallback; the account is DBSNMP,
        // with the DBSNMP password when one is stored.
        if (ConfigUtil.isNullOrEmpty(dbsnmpPassword)){
          userList.add(new DbUserAccountBean("tgtMonUserId", "DBSNMP"));
        }else{
          userList.add(new DbUserAccountBean("tgtMonUserId", "DBSNMP", dbsnmpPassword));
        }
      }else{
        userList.add(new DbUserAccountBean("tgtMonUserId", monUsername, monPassword));
      }
      
      String sysPassword = readScalarVariableValue(data,
          "COMMON_DB_SYS_PASSWORD");
      userList.add(new DbUserAccountBean("sysUserId", "SYS", sysPassword));

      String systemPassword = readScalarVariableValue(data,
          "COMMON_DB_SYSTEM_PASSWORD");
      userList.add(new DbUserAccountBean("systemUserId", "SYSTEM", systemPassword));

      // PDBADMIN is included only when the model is already CDB, which readDBIdData decides before
      // loading credentials.
      if (this.getDbCreateBean().isCDB()) {
        String pdbAdminPassword = readScalarVariableValue(data,
            "PDB_ADMIN_PASSWORD");
        if (!ConfigUtil.isNullOrEmpty(pdbAdminPassword)){
          userList.add(new DbUserAccountBean("pdbAdminUserId", "PDBADMIN", pdbAdminPassword));
        }else{
          userList.add(new DbUserAccountBean("pdbAdminUserId", "PDBADMIN"));
        }
      }
    }
    catch (Exception e) {
      s_log
          .severe("Error while reading database credentials data from config data "
              + e.toString());

    }
    return userList;
  }

  private void loadCDBValueFromTemplate()
  {
    // Decides the CDB flag from version and template when DB_CONSOLIDATE is unset. Version 21 and
    // above starts as CDB. Templates from the software library, or not reported as supplied by
    // StaticTemplateHelper, with template info loaded, can then force the choice and disable the
    // CDB option: clone templates follow their PDB count or the version, 12.1 series templates
    // with PDBs become CDB, and templates whose storage attributes list PDBs become CDB.
    DbCreateBean bean = this.getDbCreateBean();

    if (bean.isVersion21AndAbove()) {
      bean.setCDB(true);
    }
    if (bean
        .getDatabaseTemplateLocationType() == 1 ||
        !StaticTemplateHelper.isOracleSuppliedTemplate(bean
            .getDatabaseTemplate(),
            bean.getDatabaseVersion())) {
      TemplateInfo info = bean.getTemplateInfo();
      if (info == null) {
        return;
      }

      // A clone template without PDBs below version 21 turns CDB off even if it was set above;
      // every clone case disables the option.
      if (bean.isCloneTemplate()) {
        if (info.getPluggableDatabases().getPdbs().size() > 0) {
          bean.setCDB(true);
        }
        else if (bean.isVersion21AndAbove()) {
          bean.setCDB(true);
        }
        else
          bean.setCDB(false);
        this.isCDBOptionDisabled = true;
      }
      // if DB version is of the 12.1 series, and if PDBs are defined in
      // template, then by default CDB option will be checked
      else if (bean.isVersion121Series() &&
          info.getPluggableDatabases().getPdbs().size() > 0) {
        bean.setCDB(true);
        this.isCDBOptionDisabled = true;
      }
      else if (info.getStorageAttributes().getPluggableDatabases().getPdbs()
          .size() > 0) {
        bean.setCDB(true);
        this.isCDBOptionDisabled = true;
      }
    }
  }

}// End of class.
