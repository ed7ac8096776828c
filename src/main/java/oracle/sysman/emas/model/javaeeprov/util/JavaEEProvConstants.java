/*
 * Holds the string constants shared by the deployment wizard's pages and beans: session and
 * request attribute keys for the wizard's model beans, page view paths, message-box attribute
 * names and event values, form field names, and the labels for the kinds of deployment target. It
 * has only static constants and no state or behavior, so callers compare against or look up by
 * these exact values.
 */
package oracle.sysman.emas.model.javaeeprov.util;

/**
 * Constants for JavaEE Provisioning Deployment wizard.
 */
public class JavaEEProvConstants
{

    /*
    * Checkbox constants
    */
    public static final String CHECKBOX_CHECKED = "on";

    //the product name
    public static final String JAVAEE_PRODUCT_NAME = "WebLogic";

    //the name of the bean put in session for Deployment wizard
    public static final String JAVAEE_PROV_RUNTIME_BEAN_SESSION = "JavaEEAppProvRuntimeBeanSession";

    //the name of the train bean put in session for Deployment wizard
    public static final String JAVAEE_PROV_TRAIN_BEAN_SESSION = "JavaEEAppProvTrainBeanSession";

    //the name of the bean put in request 
    public static final String JAVAEE_PROV_RUNTIME_BEAN_REQ = "JavaEEAppProvRuntimeBeanRequest";

    //the name of the train bean put in request for Deployment wizard
    public static final String JAVAEE_PROV_TRAIN_BEAN_REQ = "JavaEEAppProvTrainBeanRequest";

    //session-scoped model bean for update/delete schedule create wizard 
    public static final String SCHEDULER_SESSION_CONSTANT = "JavaEEScheduler_";


    /**
     * Attribute key for the schedule segment bean; like the other keys here, it must match the
     * name the pages use.
     */
    public static final String SCHEDULE_SEGMENT = "asprovScheduleSegmentBean";

    /**
     * Generic constants
     **/

    public static final String DISABLE_EDIT_BUTTON = "disableEditButton";

    /**
     * Paired with DISABLE_EDIT_BUTTON as attribute names for the button-state flags of the table.
     */
    public static final String DISABLE_DELETE_BUTTON = "disableDeleteButton";

    /**
     * Display value used when a field has nothing to show.
     */
    public static final String NOT_AVAILABLE = "n/a";

    /*
    * URL constants
    */
    public static final String DEPLOYMENT_URL = "javaeeappprov/javaeeappprovDeployment";
    /**
     * These view paths are relative and have no leading slash, unlike DELETE_ICON_IMAGE_PATH,
     * which starts at the root.
     */
    public static final String TARGET_SEL_URL = "javaeeappprov/javaeeProvTargetSel";
    public static final String ADD_APP_URL = "javaeeappprov/javaeeProvAddApplication";
    public static final String SCHEDULE_URL = "javaeeappprov/javaeeProvSchedule";
    public static final String REVIEW_URL = "javaeeappprov/javaeeProvReview";

    /**
     * Message box constants
     **/
    public static final String MSG_LIST = "messageList";
    /**
     * Attribute names under which the message box reads its text, visibility, type and title.
     */
    public static final String MSG_LIST_MSG = "messageListMsg";
    public static final String MSG_LIST_RENDERED = "messageListRendered";
    public static final String MSG_LIST_TYPE = "messageListType";
    public static final String MSG_LIST_TITLE = "messageListTitle";
    public static final String MSG_TEXT = "text";
    public static final String MSG_LONG_DESC = "longDesc";
    /**
     * EVENT_PARAM names the request parameter, and EVENT_OK and EVENT_CANCEL are the values it is
     * compared against.
     */
    public static final String EVENT_PARAM = "event";
    public static final String EVENT_OK = "ok";
    public static final String EVENT_CANCEL = "cancel";

    /**
     * Misc constants
     */
    public static final String TRASH_ICON = "trashIcon";
    public static final String REMOVE_URL = "removeUrl";
    public static final String COMPONENT_TABLE = "componentTable";
    public static final String APP_TABLE = "appTable";
    /**
     * The upper-case action tokens here are compared by exact value, so they differ from the
     * camel-case attribute names around them.
     */
    public static final String ADD_SW_COMPONENT = "ADD_SW_COMPONENT";
    public static final String REMOVE_SW_COMPONENT = "REMOVE_SW_COMPONENT";
    public static final String DELETE_ICON_IMAGE_PATH = "/em/images/deleteicon_enabled.gif";
    public static final String SEL_COMP_PATH = "selCompPath";
    public static final String SELECTED_INDEX = "selectedIndex";
    public static final String COMP_NAME = "componentName";
    public static final String HIDDEN_COMP_NAME = "hiddenComponentName";
    public static final String COMP_REVISION = "componentRevision";


    /*
     * Deployment Wizard Constants
     */

    //For staging location dialog
    public static final String DEST_DIR = "destinationDirectory";
    public static final String DEST_DIR_NAME = "destinationDirectoryName";

    //For component dialog
    public static final String COMP_LIB_PATH = "componentLibPath";
    public static final String FILE_NAME = "fileName";
    public static final String ADD_APPLICATION = "ADD_APPLICATION";
    public static final String EDIT_APPLICATION = "EDIT_APPLICATION";
    public static final String DELETE_APPLICATION = "DELETE_APPLICATION";

    //This is for the selectDomain javascript function that selects the redio button for target selection
    public static final String SELECTDOMAIN = "SELECTDOMAIN";

    //For target selection page
    public static final String HOST_CRED_CHOICE = "hostCredentialsChoice";
    /**
     * The two values that the HOST_CRED_CHOICE field may carry; RENDER_OVERRIDE_CRED names the
     * flag that shows the override user and password fields.
     */
    public static final String USE_PREFERRED_CRED = "USE_PREFERRED_CRED";
    public static final String OVERRIDE_PREFERRED_CRED = "OVERRIDE_PREFERRED_CRED";
    public static final String RENDER_OVERRIDE_CRED = "renderOverrideCred";
    public static final String USER_NAME = "userName";
    public static final String PASSWORD = "password";

    //For component review page
    public static final String APPLICATION_NAME = "applicationName";
    public static final String APPLICATION_VERSION = "applicationVersion";
    public static final String PLAN_VERSION = "planVersion";
    public static final String DISTRIBUTION = "distribution";
    /**
     * STAGING_MODE and STAGE_MODE are separate keys with different values, so using one in place
     * of the other reads a different field.
     */
    public static final String STAGING_MODE = "stagingMode";
    public static final String STAGE_MODE = "stageMode";
    public static final String RETIREMENT_POLICY = "retirementPolicy";
    public static final String RETIRE_TIMEOUT = "retireTimeout";
    public static final String ARCHIVE_NAME = "archiveName";
    public static final String PLAN = "plan";
    public static final String APPLICATION_MODE = "appMode";
    public static final String EDIT_APP = "EDIT_APP";

    //For Add Application page
    public static final String LOCATION = "location";
    public static final String COMP_TYPE_OPTIONS = "compTypeOptions";
    public static final String COMP_TYPE = "compType";
    public static final String EXISTS_ON_TARGET = "existsOnTarget";
    /**
     * The value is "notExistsOnTarget", although the constant's name lacks the s, so anything that
     * matches this by string must use the value.
     */
    public static final String NOT_EXIST_ON_TARGET = "notExistsOnTarget";

    /**
     * Tokens for the kinds of file a component can hold: archive, plan, pre-deploy, post-deploy
     * and additional.
     */
    public static final String ARCHIVE_TYPE = "ARCHIVE_TYPE";
    public static final String PLAN_TYPE = "PLAN_TYPE";
    public static final String PRE_DEPLOY_TYPE = "PRE_DEPLOY_TYPE";
    public static final String POST_DEPLOY_TYPE = "POST_DEPLOY_TYPE";
    public static final String ADDITIONAL_TYPE = "ADDITIONAL_TYPE";

    /**
     * A relative path ending in a slash, so a file or directory name can be appended straight
     * after it.
     */
    public static final String DEFAULT_STAGE_LOCATION = "EMStage/PAF/javaeeappprov/";

    /**
     * Labels for the target scopes, with spaces as shown to the user.
     */
    public static final String GLOBAL_RSC_GROUP = "Global Resource Group";
    public static final String RSC_GRP_TEMPLATE = "Resource Group Template";
    public static final String DOMAIN_PARTITION = "Domain Partition";
    public static final String RSC_GROUP = "Resource Group";
    public static final String DOMAIN = "Domain";
    /**
     * The same kind as RSC_GRP_TEMPLATE but written without spaces, so any comparison must use the
     * form that the source of the value produces.
     */
    public static final String RSC_GRP_TEMPLATE_FROM_METRIC = "ResourceGroupTemplate";

    /**
     * Labels for the two WebLogic target kinds, cluster and server.
     */
    public static final String WLS_CLUSTER = "WebLogic Cluster";
    public static final String WLS_SERVER = "WebLogic Server";

}
