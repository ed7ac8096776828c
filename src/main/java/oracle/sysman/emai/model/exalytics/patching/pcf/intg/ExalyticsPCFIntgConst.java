/*
 * Collects the string constants shared by the Exalytics patching integration: target type names,
 * display and component type labels, credential types, deployment procedure names, option and
 * property keys, action values, log path patterns, separators and minimum versions. The nested
 * Component enum supplies display text for three node kinds.
 */
package oracle.sysman.emai.model.exalytics.patching.pcf.intg;

public class ExalyticsPCFIntgConst 
{
	public final static String PLUGIN_ID = "oracle.sysman.emas";

	public final static String TARGETTYPE_WLDOMAIN = "weblogic_domain";
	public final static String TARGETTYPE_BIINSTANCE = "oracle_bi_instance";
	public final static String TARGETTYPE_ORACLEHOME = "oracle_home";
	public final static String TARGETTYPE_COMPUTENODE = "host";
	public final static String TARGETTYPE_EXALYTICSSYSTEM = "exalytics_system";

	public final static String PRODUCTTYPE_BI = "Oracle Business Intelligence Enterprise Edition";

	public final static String BINODE_DISPLAYNAME = "BI Instance";
	public final static String BINODE_COMPONENTTYPE = "BI Instance";

	public final static String COMPUTENODE_DISPLAYNAME = "Compute Node";
	public final static String COMPUTENODE_COMPONENTTYPE = "Compute Node";

	public final static String EXALYTICSSYS_DISPLAYNAME = "Exalytics System";
	public final static String EXALYTICSSYS_COMPONENTTYPE = "Exalytics System";

	/**
	 * A resource bundle base name in dotted package form, unlike the slash-separated .properties
	 * path returned by the OPlan integration factory.
	 */
	public final static String EXALYTICS_PCF_INTG_RSC_BUNDLE = "oracle.sysman.emai.model.exalytics.patching.pcf.intg.bi.rscbundle.ELPCFIntgModelMsg";

	public final static String EMD_STRING_ARRAY = "SMP_EMD_STRING_ARRAY";

	// Credentials Types
	public final static String HOST_CREDTYPE = "HostCreds";
	public final static String OH_HOST_CREDTYPE = "OHHostCreds";

	public final static String WLDOMAIN_CREDUSAGE = "WLMCreds";

	// Deployment procedure names
	public final static String BIPATCHING_PARALLEL_DP_NAME = "PATCH_BI_PARALLEL";
	public final static String BIPATCHING_ROLLING_DP_NAME = "PATCH_BI_ROLLING";
	public final static String BIPATCHING_SHAREDOH_DP_NAME = "PATCH_BI_SHARED_OH";
	/**
	 * Kept as text, not as a number; code that parses it gets 100.
	 */
	public final static String DP_CONST_TIMEOUTVAL = "100";

	// Deployment procedure option constants
	public final static String OPTION_PLANGUID = "PlanGuid";
	public final static String OPTION_PATCHID = "PatchID";
	public final static String OPTION_DEBUG = "Debug";
	public final static String OPTION_ACTION = "Action";
	public static final String OPTION_TIMEOUT = "Timeout";
	public static final String OPTION_RUNONLYPREREQS = "RunOnlyPrereqs";
	public static final String OPTION_STAGEDIRECTORY = "StageDirectory";
	public static final String OPTION_EMPTYSTRING = "EmptyString";
	public static final String OPTION_PATCHDATA = "PatchData";
	public static final String OPTION_ISSTAGEENABLED = "IsStageEnabled";

	// Deployment procedure constants
	public final static String DP_TARGETLIST_NAME = "BIHome";

	// Deployment Procedure Properties
	public final static String DPPROP_HOST = "Host";
	public final static String DPPROP_OHHOME = "OracleHome";
	
	public final static String DPPROP_WLHOME = "WebLogicHome";
	public final static String DPPROP_DOMAINHOME = "DomainHome";
	public final static String DPPROP_DOMAINNAME = "DomainName";
	public final static String DPPROP_ADMINURL = "AdminURL";
	
	public final static String DPPROP_INSTANCEHOME = "InstanceHome";

	public final static String DPDPROP_USERNAME = "Username";
	public final static String DPPROP_PASSWORD = "Password";

	public final static String DPPROP_ADMINSVRNAME = "AdminServerName";
	public final static String DPPROP_ISADMINSERVER = "IsAdminServer";
	public final static String DPPROP_SERVERNAME = "ServerName";

	public final static String DPPROP_BLACKOUTLIST = "BlackoutList";
	
	// target properties
	public final static String WLDOMAIN_PASSWORD_ATTRIBUTE = "WLPassword";
	public final static String PROP_WLDOMAINTGTNAME = "DomainTgtName";

	public final static String PROP_DOMAINHOME = "DOMAIN_HOME";
	public final static String PROP_OH_TGT_NAME = "OHTgtName";
	public final static String PROP_HOSTNAME = "HostName";
	public final static String PROP_OHPATH = "OracleHomePath";
	public final static String PROP_BI_INSTANCE_GUID = "BiInstTgtGuid";
	public final static String PROP_OH_TGT_GUID = "OHTgtGuid";
	public final static String PROP_STAGEDPATCHLOC = "StagedPatchLocation";
	public final static String PROP_TARGETNAME = "TargetName";

	// ACTION CONSTANT VALUES
	public final static String ACTION_APPLY = "apply";
	public final static String ACTION_ROLLBACK = "rollback";

	/**
	 * Differs from OPTION_PLANGUID's text only in the case of the first letter, so a
	 * case-sensitive lookup treats the two as different keys.
	 */
	public final static String CONST_PLANGUID = "planGuid";

	// BI LOG description and filters definition
	public final static String LOG_OPATCH_DIR = "/cfgtoollogs/opatch/.*";
	public final static String LOG_OPATCH_DESC = "BI Patching Opatch Logs";

	public final static String LOG_WLD_DIAG_DIR = "/servers/.*.diagnostic";
	public final static String LOG_WLD_DIAG_DESC = "BI Patching Weblogic Diagnostic Logs";

	public final static String LOG_WLD_STARTUP_DIR = "/servers/.*.startup";
	public final static String LOG_WLD_STARTUP_DESC = "BI Patching Weblogic Startup Logs";

	// Various constants
	public final static String SEPERATOR_COLON = ":";
	public final static String SEPERATOR_COMMA = ",";

	/**
	 * Both versions are dotted strings, but the first has four parts and the second has five, so
	 * any comparison has to handle differing part counts.
	 */
	public final static String MIN_SUPPORTED_BIINST_VERSION = "10.0.0.0";
	public final static String MIN_SUPPORTED_BIPATCH_VERSION_FOR_RECO = "11.1.1.9.0";

	/**
	 * A fully qualified class name held as text. The compiler does not check it, so renaming or
	 * moving that class leaves this value stale without any build error.
	 */
	public final static String BI_CREDENTIAL_CHECKER_CLASS = "oracle.sysman.emai.model.exalytics.patching.pcf.intg.bi.check.CredentialChecker";
	public final static String BI_ANALYSIS_PRECHECKS = "CG_PRE_ANALYSIS";

	/**
	 * Gives each component kind its display text through toString. BIINSTANCE and COMPUTE_NODE
	 * have the same text as BINODE_DISPLAYNAME and COMPUTENODE_DISPLAYNAME, but the two are
	 * written separately rather than referenced, so each has to be edited on its own.
	 */
	public enum Component {
		COMPUTE_NODE("Compute Node"), ILOM("ILOM"), BIINSTANCE("BI Instance");
		String name;

		Component(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return name;
		}
	}
}
