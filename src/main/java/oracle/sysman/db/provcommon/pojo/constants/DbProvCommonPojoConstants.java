package oracle.sysman.db.provcommon.pojo.constants;

/** This class holds the constants used by the DB provisioning pojo utilities
 *
 */
public class DbProvCommonPojoConstants {


	// Software library paths of the ASM disk discovery components and directives
	public static final String DB_PROB_WINDOWS_ASM_TOOL_COMPONENT_NAME = "Components/Oracle Components/RAC Provisioning/10.2.0.1.0/windows/Asmtool";
	public static final String DB_PROB_WINDOWS_ASM_TOOL_DIRECTIVE_NAME = "Directives/Oracle Directives/RAC Provisioning/10.2.0.1.0/windows/Run Asmtool Utility";
	public static final String DB_PROB_LINUX_ASM_TOOL_COMPONENT_NAME = "/DB Provisioning/11.2.0.1.0/all_platforms/Kfod";
	public static final String DB_PROB_LINUX_ASM_TOOL_DIRECTIVE_NAME = "/DB Provisioning/11.2.0.1.0/all_platforms/Run Kfod Utility";

    /**
     * The "$platorm_name" token is replaced verbatim by submitAsmJob, so its spelling must match
     * the replace call there.
     */
    public static final String DB_PROB_LINUX_ASM_TOOL_COMPONENT_NAME_UPLOAD = "/Database Provisioning CVU Downloads/ASM Disk Discovery/$platorm_name/ASM Disk Discovery Utility";
    /**
     * Same path as the older Kfod directive; the uploaded tool reuses that directive.
     */
    public static final String DB_PROB_LINUX_ASM_TOOL_DIRECTIVE_NAME_UPLOAD = "/DB Provisioning/11.2.0.1.0/all_platforms/Run Kfod Utility";
    

  /**
   * Forward slash regardless of the local OS.
   */
  public static final String FILE_SEPARATOR = "/";
 
}
