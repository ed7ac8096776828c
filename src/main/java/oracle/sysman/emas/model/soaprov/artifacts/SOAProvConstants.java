/*
 * Shared string constants for SOA provisioning: artifact type codes, Enterprise Manager target
 * type names, composite path and file-name parts, OWSM path prefixes, a software library location,
 * and human workflow and B2B section names.
 */
package oracle.sysman.emas.model.soaprov.artifacts;

public class SOAProvConstants {
	
	public final static String ARTIFACT_TYPE_COMPOSITES        = "COMPOSITES";
	public final static String ARTIFACT_TYPE_OWSM_POICIES        = "OWSM_POLICIES";
	public final static String ARTIFACT_TYPE_JPS               = "JPS";
	public final static String ARTIFACT_TYPE_HUMANWF           = "HUMANWF";

	public final static String ARTIFACT_TYPE_B2B           = "B2B";
	
	/**
	 * ORACLE_SOAINFRA, WEBLOGIC_DOMAIN and WEBLOGIC_J2EESERVER hold the same strings as
	 * SOAINFRA_TARGET_TYPE, WLS_DOMAIN_TARGET_TYPE and WLS_J2EESERVER_TARGET_TYPE. Each pair is
	 * two separate fields, so changing one does not change its twin. JPSModel looks up domain
	 * targets with WEBLOGIC_DOMAIN.
	 */
	public final static String ORACLE_SOAINFRA = "oracle_soainfra";
	public final static String WEBLOGIC_DOMAIN = "weblogic_domain";
	public final static String WEBLOGIC_J2EESERVER = "weblogic_j2eeserver";
	
	public final static String COMPOSITE_PREFIX = "/deployed-composites/";
	public final static String COMPOSITE_SUFFIX = "/**";
	public final static String COMPOSITE_REVISION = "_rev";
	public final static String COMPOSITE_GI_LOC = "soa-composites";
	public final static String SAR_FILE_PREFIX = "sca_";
	public final static String SAR_FILE_SUFFIX = ".jar";
	
	/**
	 * Together these wrap a value so that x, appended to a name, reads " [x]".
	 */
	public final static String COMPOSITE_DISP_OPEN = " [";
	public final static String COMPOSITE_DISP_CLOSE = "]";
	
	public final static String OWSM_ASSERTION_TEMPLATE_PREFIX = "/assertiontemplates/";
    public final static String OWSM_POLICY_PREFIX = "/policies/";

	public final static String SEP = ",";
	public final static String OWSM_FROM_LOC = "owsm";
	
	public final static String ORA_INV_SOA_TOP = "oracle.as.soa.top";

	public final static String COMPOSITE_TARGET_TYPE = "oracle_soa_composite";
	public final static String HOST_TARGET_TYPE = "host";
	/**
	 * AGENT_TARGET_TYPE is bound into both host-based SOAProvSQLUtil queries, and ORACLE_HOME
	 * names the property read for an agent's home.
	 */
	public final static String AGENT_TARGET_TYPE = "oracle_emd";
	public final static String SOAINFRA_TARGET_TYPE = "oracle_soainfra";
	public final static String WLS_DOMAIN_TARGET_TYPE = "weblogic_domain";
	public final static String WLS_J2EESERVER_TARGET_TYPE = "weblogic_j2eeserver";
	
	public final static String ORACLE_HOME = "OracleHome";

	public final static String SOA_ARTIFACTS_SWLIB_LOC = "SoaProvisioning/Components";
	
	public final static String VIEWS = "Views";
	public final static String RULES = "Rules";
	public final static String APPROVAL_GROUPS = "ApprovalGroups";
	public final static String FLEX_FIELD_MAPPINGS = "FlexFieldMappings";
	public final static String ATTRIBUTE_LABELS = "AttributeLabels";
	public final static String TRADING_PARTNERS = "TradingPartners";
	public final static String TRADING_AGREEMENTS = "TradingAgreements";
	public final static String DOCUMENT_PROTOCOLS = "DocumentProtocols";
	
}
