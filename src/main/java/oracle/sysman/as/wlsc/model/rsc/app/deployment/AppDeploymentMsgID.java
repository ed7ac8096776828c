/*
 * Gathers the message identifiers for the application deployment pages in one place.
 * APP_DEPLOYMENTS_MSG_CLASS_NAME names the bundle they sit beside by reading ResourceConstants,
 * and every other field is a String whose value is, in nearly all cases, the field's own name. The
 * identifiers fall into groups for page headers, control tab labels and buttons, region headings,
 * target display names, deployment table columns and buttons, and subtree labels. Code that uses
 * these fields sees only the value, so a bundle entry must match the value text, and renaming a
 * field must leave its value unchanged.
 */
package oracle.sysman.as.wlsc.model.rsc.app.deployment;

import oracle.sysman.as.wlsc.model.rsc.ResourceConstants;

/**
 * Final with no methods; every field is a compile-time constant, so classes that read one inline
 * the string and need recompiling after a value changes.
 */
public final class AppDeploymentMsgID
{
	/**
	 * Copies ResourceConstants.RES_BUNDLE_NAME_APP_DEPLOYMENTS; because that field is itself
	 * constant, this one is too, and both resolve to the same app.deployment.AppDeploymentMsg
	 * name.
	 */
	public static final String APP_DEPLOYMENTS_MSG_CLASS_NAME             = ResourceConstants.RES_BUNDLE_NAME_APP_DEPLOYMENTS ;

	public static final String UNKNOWN                                    = "UNKNOWN";

	public static final String CONFIRMATION_DIALOG                        = "CONFIRMATION_DIALOG";

	public static final String APP_DEPLOYMENTS_PAGE_HEADER_TEMP           = "APP_DEPLOYMENTS_PAGE_HEADER_TEMP";
	public static final String APP_DEPLOYMENTS_PAGE_HEADER                = "APP_DEPLOYMENTS_PAGE_HEADER";
	public static final String APP_DEPLOYMENTS_PAGE_HEADER_CONTROL        = "APP_DEPLOYMENTS_PAGE_HEADER_CONTROL";
	public static final String APP_DEPLOYMENTS_PAGE_HEADER_MONITORING     = "APP_DEPLOYMENTS_PAGE_HEADER_MONITORING";
	public static final String TAB_CONTROL_LABEL                          = "TAB_CONTROL_LABEL";

	public static final String APP_DEPLOYMENTSCONTROL_LABEL_DEPLOYMENTORDER = "APP_DEPLOYMENTSCONTROL_LABEL_DEPLOYMENTORDER";
	/**
	 * BUTTON_APPSTART_LABEL and BUTTON_START_LABEL are separate identifiers, as are the admin,
	 * gentle and force stop variants below, so each one needs its own entry.
	 */
	public static final String BUTTON_APPSTART_LABEL                      = "BUTTON_APPSTART_LABEL";
	public static final String APP_DEPLOYMENTSCONTROL_LABEL_TYPE          = "APP_DEPLOYMENTSCONTROL_LABEL_TYPE";
	public static final String BUTTON_START_LABEL                         = "BUTTON_START_LABEL";
	public static final String APP_DEPLOYMENTSCONTROL_LABEL_STATE         = "APP_DEPLOYMENTSCONTROL_LABEL_STATE";
	public static final String BUTTON_UPDATE_LABEL                        = "BUTTON_UPDATE_LABEL";
	public static final String BUTTON_DELETE_LABEL                        = "BUTTON_DELETE_LABEL";
	public static final String BUTTON_INSTALL_LABEL                       = "BUTTON_INSTALL_LABEL";
	public static final String BUTTON_ADMIN_LABEL                         = "BUTTON_ADMIN_LABEL";
	public static final String BUTTON_CLOSE_LABEL                         = "BUTTON_CLOSE_LABEL";
	public static final String APP_DEPLOYMENTSCONTROL_LABEL_HEALTH        = "APP_DEPLOYMENTSCONTROL_LABEL_HEALTH";
	public static final String BUTTON_APPFORCESTOP_LABEL                  = "BUTTON_APPFORCESTOP_LABEL";
	public static final String APP_DEPLOYMENTSCONTROL_TABLE_CAPTION       = "APP_DEPLOYMENTSCONTROL_TABLE_CAPTION";
	public static final String APP_DEPLOYMENTSCONTROL_LABEL_NAME          = "APP_DEPLOYMENTSCONTROL_LABEL_NAME";
	public static final String APP_DEPLOYMENTSCONTROL_INTRODUCTION        = "APP_DEPLOYMENTSCONTROL_INTRODUCTION";

	public static final String BUTTON_APPADMINSTOP_LABEL                  = "BUTTON_APPADMINSTOP_LABEL";
	public static final String BUTTON_STOP_LABEL                          = "BUTTON_STOP_LABEL";
	public static final String BUTTON_APPADMINSTART_LABEL                 = "BUTTON_APPADMINSTART_LABEL";

	public static final String BUTTON_APPGENTLESTOP_LABEL                 = "BUTTON_APPGENTLESTOP_LABEL";

	/**
	 * Values match field names exactly, including the spelling PARTITON, so a bundle entry for the
	 * partition heading must use that spelling.
	 */
	public static final String APP_DEPLOYMENTS_REGION_DOMAIN_PH1          = "APP_DEPLOYMENTS_REGION_DOMAIN_PH1";
	public static final String APP_DEPLOYMENTS_REGION_DOMAIN_PH2          = "APP_DEPLOYMENTS_REGION_DOMAIN_PH2";
	public static final String APP_DEPLOYMENTS_REGION_PARTITON_PH1        = "APP_DEPLOYMENTS_REGION_PARTITON_PH1";
	public static final String APP_DEPLOYMENTS_REGION_SERVER_PH1          = "APP_DEPLOYMENTS_REGION_SERVER_PH1";
	public static final String APP_DEPLOYMENTS_REGION_SERVER_PH2          = "APP_DEPLOYMENTS_REGION_SERVER_PH2";
	public static final String APP_DEPLOYMENTS_REGION_CLUSTER_PH1        = "APP_DEPLOYMENTS_REGION_CLUSTER_PH1";
	public static final String APP_DEPLOYMENTS_REGION_CLUSTER_PH2        = "APP_DEPLOYMENTS_REGION_CLUSTER_PH2";
	public static final String APP_DEPLOYMENTS_REGION_APP_PH1             = "APP_DEPLOYMENTS_REGION_APP_PH1";

	/**
	 * A display-name template plus one type label per kind of deployment target: server, cluster,
	 * virtual host, JMS server and SAF agent.
	 */
	public static final String DEPLOYMENT_TARGET_DISPNAME_TEMPLATE        = "DEPLOYMENT_TARGET_DISPNAME_TEMPLATE";
	public static final String DEPLOYMENT_TARGET_DISPTYPE_SERVER          = "DEPLOYMENT_TARGET_DISPTYPE_SERVER";
	public static final String DEPLOYMENT_TARGET_DISPTYPE_CLUSTER         = "DEPLOYMENT_TARGET_DISPTYPE_CLUSTER";
	public static final String DEPLOYMENT_TARGET_DISPTYPE_VIRTUALHOST     = "DEPLOYMENT_TARGET_DISPTYPE_VIRTUALHOST";
	public static final String DEPLOYMENT_TARGET_DISPTYPE_JMSSERVER       = "DEPLOYMENT_TARGET_DISPTYPE_JMSSERVER";
	public static final String DEPLOYMENT_TARGET_DISPTYPE_SAFAGENT        = "DEPLOYMENT_TARGET_DISPTYPE_SAFAGENT";

	/**
	 * Column header keys for the deployment table, together with its summary and state format
	 * keys.
	 */
	public static final String DEPLOYMENT_TABLE_COL_HD_NAME               = "DEPLOYMENT_TABLE_COL_HD_NAME";
	public static final String DEPLOYMENT_TABLE_COL_HD_TYPE               = "DEPLOYMENT_TABLE_COL_HD_TYPE";
	public static final String DEPLOYMENT_TABLE_COL_HD_STATUS             = "DEPLOYMENT_TABLE_COL_HD_STATUS";
	public static final String DEPLOYMENT_TABLE_COL_HD_STATE              = "DEPLOYMENT_TABLE_COL_HD_STATE";
	public static final String DEPLOYMENT_TABLE_STATE_FORMAT              = "DEPLOYMENT_TABLE_STATE_FORMAT";
	public static final String DEPLOYMENT_TABLE_COL_HD_HEALTH             = "DEPLOYMENT_TABLE_COL_HD_HEALTH";
	public static final String DEPLOYMENT_TABLE_COL_HD_DEPLOYMENT_ORDER   = "DEPLOYMENT_TABLE_COL_HD_DEPLOYMENT_ORDER";
	public static final String DEPLOYMENT_TABLE_COL_HD_TARGETS            = "DEPLOYMENT_TABLE_COL_HD_TARGETS";
	public static final String DEPLOYMENT_TABLE_SUMMARY                   = "DEPLOYMENT_TABLE_SUMMARY";

	/**
	 * Table action buttons; the override keys below are the only ones in this class whose value
	 * differs from the field name.
	 */
	public static final String DEPLOYMENT_TABLE_BTN_DEPLOY                = "DEPLOYMENT_TABLE_BTN_DEPLOY";
	public static final String DEPLOYMENT_TABLE_BTN_REDEPLOY              = "DEPLOYMENT_TABLE_BTN_REDEPLOY";
	public static final String DEPLOYMENT_TABLE_BTN_UPDATE                = "DEPLOYMENT_TABLE_BTN_UPDATE";
	/**
	 * The field name spells OVERIDE with one R, but the value is DEPLOYMENT_TABLE_BTN_OVERRIDE
	 * with two; lookups see the value, so the bundle entry must use OVERRIDE.
	 */
	public static final String DEPLOYMENT_TABLE_BTN_OVERIDE               = "DEPLOYMENT_TABLE_BTN_OVERRIDE";
	/**
	 * This tooltip value keeps the single-R OVERIDE spelling of its field name, unlike the button
	 * key above it.
	 */
	public static final String DEPLOYMENT_TABLE_BTN_OVERIDE_TOOLTIP       = "DEPLOYMENT_TABLE_BTN_OVERIDE_TOOLTIP";
	/**
	 * As with the override button, the value here, and in the tooltip field on the next line,
	 * spells REMOVE_OVERRIDE with two Rs, although the field names use one.
	 */
	public static final String DEPLOYMENT_TABLE_BTN_REMOVE_OVERIDE        = "DEPLOYMENT_TABLE_BTN_REMOVE_OVERRIDE";
	public static final String DEPLOYMENT_TABLE_BTN_REMOVE_OVERIDE_TOOLTIP= "DEPLOYMENT_TABLE_BTN_REMOVE_OVERRIDE_TOOLTIP";
	public static final String DEPLOYMENT_TABLE_EMPTY_TEXT                = "DEPLOYMENT_TABLE_EMPTY_TEXT";
	public static final String DEPLOYMENT_TABLE_BTN_UNDEPLOY              = "DEPLOYMENT_TABLE_BTN_UNDEPLOY";
    public static final String DEPLOYMENT_TABLE_BTN_FETCH_PLAN            = "DEPLOYMENT_TABLE_BTN_FETCH_PLAN";

	/**
	 * Start and stop actions for the table, a separate family from the BUTTON_*_LABEL keys above:
	 * plain, all and admin starts, then plain, graceful, force and admin stops.
	 */
	public static final String DEPLOYMENT_TABLE_BTN_START                 = "DEPLOYMENT_TABLE_BTN_START";
	public static final String DEPLOYMENT_TABLE_BTN_START_ALL             = "DEPLOYMENT_TABLE_BTN_START_ALL";
	public static final String DEPLOYMENT_TABLE_BTN_START_ADMIN           = "DEPLOYMENT_TABLE_BTN_START_ADMIN";
	public static final String DEPLOYMENT_TABLE_BTN_STOP                  = "DEPLOYMENT_TABLE_BTN_STOP";
	public static final String DEPLOYMENT_TABLE_BTN_STOP_GRACEFUL         = "DEPLOYMENT_TABLE_BTN_STOP_GRACEFUL";
	public static final String DEPLOYMENT_TABLE_BTN_STOP_FORCE            = "DEPLOYMENT_TABLE_BTN_STOP_FORCE";
	public static final String DEPLOYMENT_TABLE_BTN_STOP_ADMIN            = "DEPLOYMENT_TABLE_BTN_STOP_ADMIN";

	/**
	 * Labels for the subtree nodes: deployments, modules, web services and EJBs.
	 */
	public static final String SUBTREE_LABEL_DEPLOYMENTS                  = "SUBTREE_LABEL_DEPLOYMENTS";
	public static final String SUBTREE_LABEL_MODULES                      = "SUBTREE_LABEL_MODULES";
	public static final String SUBTREE_LABEL_WEBSERVICES                  = "SUBTREE_LABEL_WEBSERVICES";
	public static final String SUBTREE_LABEL_EJBS                         = "SUBTREE_LABEL_EJBS";

}
