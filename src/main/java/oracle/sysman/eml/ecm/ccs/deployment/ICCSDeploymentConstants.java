package oracle.sysman.eml.ecm.ccs.deployment;

/** This interface defines the constants used when deploying CCSs.
 *
 */
public interface ICCSDeploymentConstants
{
  public final String METRIC_NAME_TOKEN = "#metricName#";
  public final String ELEVATED_CREDENTIAL_TOKEN = "<!--elevatedCredential-->";
  public final String DB_CREDENTIAL_TOKEN = "<!--dbCredential-->";

  ///Item Properties
  public static final String ITEM_PROPERTY_BASE_PATH = "ECMCCSBASEPATH";
  public static final String ITEM_PROPERTY_CCS_DEFINITION = "ECMCCSDEFINITION";
  public static final String ITEM_PROPERTY_CCS_DEFS = "ECMCCSDEFS";
  /**
   * Each CCS definition chunk is stored in one item property.
   */
  public static final int CCSDEF_CHUNK_SIZE = 3998;
  // Must be less than the item property limit minus 2 quotes
  public static final String CCSDEF_GUARD_STR = "x";
  /**
   * At most 25 chunks of 3998 characters each are stored, a limit of 99,950 characters for the
   * definition.
   */
  public static final int CCSDEF_MAX_CHUNKS = 25;
  public static final String ITEM_PROPERTY_DB_URL = "ECMCCSDBURL";
  public static final String ITEM_PROPERTY_ENCODING = "ECMCCSENCODING";
  public static final String ITEM_PROPERTY_TARGET_TYPE = "ECMCCSTARGETTYPE";

  //keywords and other values in the configDefJSON string
  public static final String CCS_DEF_PROP_NAME = "NAME";
  /**
   * The EQUAL, COMMA and PIPE separators split the CCS definition properties inside the
   * configDefJSON string.
   */
  public static final String EQUAL = "=";
  public static final String COMMA = ",";
  public static final String PIPE = "|";
  public static final String CCS_DEF_PROP_IGNORE_OUTPUT = "IGNORE_OUTPUT";
  public static final String CCS_DEF_PROP_IGNORE_OUTPUT_VALUE = "y";
  public static final String CCS_DEF_PROP_VALUE_PRE_COMMAND = "preCommand";
  public static final String CCS_DEF_PROP_VALUE_POST_COMMAND = "postCommand";
  
  public static final String CCS_DEPLOYMENT_JOB_TYPE = "ccsDeploymentJob";
  public static final String CCS_UNDEPLOYMENT_JOB_TYPE = "ccsUndeploymentJob";
  public static final String CCS_DELETION_JOB_TYPE = "ccsDeletionJob";

  // job type for the preview job for CCS delete
  public static final String CCS_PREVIEW_DELETION_JOB_TYPE = "ccsPreviewDeletionJob";
  // job type for job to delete multiple CCS at one go
  public static final String CCS_MULTIPLE_DELETION_JOB_TYPE = "ccsMultipleDeletionJob";

  public static final String DEPLOYMENT_JOB_NAME_PREFIX = "CE deployment";
  public static final String UNDEPLOYMENT_JOB_NAME_PREFIX = "CE undeployment";
  public static final String DELETE_CCS_JOB_NAME_PREFIX = "CE delete";
  public static final String DELETE_PREVIEW_CCS_JOB_NAME_PREFIX = "CE preview delete";

  public static final String PARAM_SNAPSHOT_TYPE = "snapshotType";
  // to support multiple deletion of CCS at one go pass list of pairs of target type and snapshot type
  public static final String PARAM_SNAPSHOT_TYPES = "snapshotTypes";
  public static final String PARAM_JOB_PURPOSE = "jobPurpose";
  public static final String PARAM_TARGET_NAME = "targetName";
  public static final String PARAM_TARGET_TYPE = "targetType";
  public static final String PARAM_TARGET_GUID = "targetGuid";
  public static final String PARAM_CCS_VERSION = "ccsVersion";
  public static final String PARAM_ME_VERSION = "meVersion";
  public static final String PARAM_IS_REDEPLOYMENT = "isRedeployment";
  //Possible values for parameter
  public static final String JOB_PURPOSE_CCS_DELETE = "CCS_DELETE";
  public static final String JOB_PURPOSE_PREVIEW_CCS_DELETE = "PREVIEW_CCS_DELETE";
  
}
