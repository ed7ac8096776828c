package oracle.sysman.emo.util.dbcreate;

import java.util.ArrayList;
import java.util.Hashtable;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/** This class has following helper functions :
 *     1. DBCA templates related helper methods
 *     2. Oracle database options related helper methods
 *     3. Default database configuration data
 * 
 */
public class StaticTemplateHelper
{

	// database options names which can be plugged in or removed from a DB
	// configuration
	private static final String JSERVER         = "JSERVER";
	private static final String ORACLE_TEXT     = "ORACLE_TEXT";
	private static final String XDB_PROTOCOLS   = "XDB_PROTOCOLS";
	private static final String IMEDIA          = "IMEDIA";
	private static final String CWMLITE         = "CWMLITE";
	private static final String SPATIAL         = "SPATIAL";
	private static final String OMS             = "OMS";
	private static final String SAMPLE_SCHEMA   = "SAMPLE_SCHEMA";
	private static final String EM_REPOSITORY   = "EM_REPOSITORY";
	private static final String APEX            = "APEX";
	private static final String OWB             = "OWB";
	private static final String DV              = "DV";
	// used only for 10.2 versions of Oracle Home
	private static final String ODM             = "ODM";

	// default value for 'Use Percent Memory Allocation' for Automated Memory
	// Management
	public static final String PERCENT_MEM_ALLOC_DEFAULT = "40";
	// default value for 'Total SGA' value in Automated Memory Management
	public static final String TOTAL_SGA_MEM_DEFAULT     = "1770";
	// default value for 'Total PGA' value in Automated Memory Management
	public static final String TOTAL_PGA_MEM_DEFAULT     = "590";
	// default value for 'Total Memory' value in Automated Memory Management
	public static final String TOTAL_MEM_DEFAULT         = "2360";

	private static final Logger s_log = Logger.getLogger(StaticTemplateHelper.class);

    /** This method gets list of DBCA templates for the provided database version
     * 
     * @param version
     * @return the DBCA template list
     */

	public static ArrayList<TemplateDetails> getTemplateList(String version) {
        ArrayList<TemplateDetails> list = new ArrayList<TemplateDetails>();         

        TemplateDetails  template = new TemplateDetails();
        // The single 11.1+ "General Purpose" entry covers both workloads, while older homes list
        // General Purpose and Transaction Processing as two separate templates.
        if( isVersion111AndAbove(version) ) {
            template.setTemplateName("General Purpose"); 
            template.setFileName("General_Purpose.dbc");
            template.setDisplayName("General Purpose or Transaction Processing");
            template.setIncludesDatafiles(true);
            list.add(template);
        } else {        
            template.setTemplateName("General Purpose"); 
            template.setFileName("General_Purpose.dbc");
            template.setDisplayName("General Purpose");
            template.setIncludesDatafiles(true);
            list.add(template);
            template = new TemplateDetails();
            template.setTemplateName("Transaction Processing"); 
            template.setFileName("Transaction_Processing.dbc");
            template.setDisplayName("Transaction Processing");
            template.setIncludesDatafiles(true);
            list.add(template);
        }
        
        // The custom template is the only one built as .dbt with no datafiles; every other entry
        // is a .dbc that ships datafiles.
        template = new TemplateDetails();
        template.setTemplateName("New Database"); 
        template.setFileName("New_Database.dbt");
        template.setDisplayName("Custom Database");
        template.setIncludesDatafiles(false);
        list.add(template);
        
        template = new TemplateDetails();
        template.setTemplateName("Data Warehouse"); 
        template.setFileName("Data_Warehouse.dbc");
        template.setDisplayName("Data Warehouse");
        template.setIncludesDatafiles(true);
        list.add(template);
        
        return list;
    }

    private static boolean isVersion111AndAbove(String version) {
        // The test is a plain lexicographic string comparison, not a numeric one, so "9.2" sorts
        // above "11.1" and counts as 11.1 and above; a null version always counts as below.
        if( (version != null) && (version.compareTo("11.1") >= 0) ) {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * This method checks if the provided template file is an Oracle supplied
	 * template or not
	 * 
	 * @param templateFileName
	 * @param version
	 *            : version of Oracle Home from which template list is to be
	 *            fetched
	 * @return boolean : true if it is an Oracle supplied template false if it
	 *         is not an Oracle supplied template
	 * 
	 */
    public static boolean isOracleSuppliedTemplate(String templateFileName, String version) {

		boolean oracleSupplied = false;

		ArrayList<TemplateDetails> templateList = getTemplateList(version);
		for (int i = 0; i < templateList.size(); i++) {
			TemplateDetails template = templateList.get(i);
			// Matching ignores case and scans the whole list without stopping early; a null
			// templateFileName is never matched and yields false.
			if (template.getFileName().equalsIgnoreCase(templateFileName))
				oracleSupplied = true;
		}

		return oracleSupplied;

	}

	/**
	 * sets the default values for fast recovery/flash recovery area, storage
	 * location, processes , block size and memory parameters.
	 * 
	 * @param bean
	 *            : the DbCreateBean Object
	 */
	public static void initialzeDefaultTemplateData(DbCreateBean bean) {
		String oracleBase = bean.getReferenceHost().getOracleBase();
		String fileSeparator = null;
		// which folder structure to use?
		if (oracleBase.indexOf("/") != -1)
			fileSeparator = "/";
		else
			fileSeparator = "\\";
		bean.setSetFastRecoveryArea(true);
		if (bean.isVersion112AndAbove()) {
			bean.setRecoveryAreaLocation("{ORACLE_BASE}" + fileSeparator
					+ "fast_recovery_area");
			bean
					.setRecoveryAreaSize("3096");
		} else {
			bean.setRecoveryAreaLocation("{ORACLE_BASE}" + fileSeparator
					+ "flash_recovery_area");
			bean
					.setRecoveryAreaSize("2048");
		}

		bean.setStorageLocation("{ORACLE_BASE}" + fileSeparator + "oradata");

		// Baseline used when the core count is unknown, zero or the lookup fails.
		bean.setProcesses("300");

		// if we are able to get the processor count on a multi core CPU, set
		// the different default processes count
		try {
			int cpuCoreCount = ConfigDataUtil.getCpuCoreCount(bean
					.getReferenceHost().getHostTargetName(),
					"host");
			if (cpuCoreCount > 0) {
				// Scales with cores, e.g. 4 cores give 80 * 4 = 320 processes, replacing the
				// baseline 300.
				int processes = 80
						* cpuCoreCount;

				bean.setProcesses(String.valueOf(processes));
			}
		} catch (Exception e) {
			// Failure is logged and ignored so defaults still get filled in with processes left at
			// 300.
			s_log.severe("Exception occurred while calculating processes required count: ", e);
		}

		bean.setBlocksize("8192");

		// Memory defaults are set last and depend on the bean's own version check, not on
		// ORACLE_BASE.
		initializeDefaultMemoryData(bean);
	}
    
    /**
     * This method initializes the default values for the different memory management parameters
     * @param bean
     */
    public static void initializeDefaultMemoryData( DbCreateBean bean ) {
        bean.setUsePercentMemAllocation(true);
        bean.setPercentMemAllocation(PERCENT_MEM_ALLOC_DEFAULT);
        bean.setTotalSGAMemory(TOTAL_SGA_MEM_DEFAULT);
        bean.setPgaMemory(TOTAL_PGA_MEM_DEFAULT);
        
        // non-automatic memory management by default for versions before 11.1
        if( bean.isVersion111AndAbove() == false ) {
            bean.setMemoryMgmtType(1);
        } else {
            bean.setTotalMemory(TOTAL_MEM_DEFAULT);
        }
    }
    
    
	/**
	 * gives the list of default options supported for DBCA database options
	 * 
	 * @param ohVersion
	 * @return list of options
	 */
	public static Hashtable<String, DBOptionsInfo> getOptionsList(
            String ohVersion) {
        
		// Each entry's dependsOn is a comma-separated list of option ids, or empty for none; the
		// keys match the option ids.
		Hashtable<String, DBOptionsInfo> dbOptionsTable =
			new Hashtable<String, DBOptionsInfo>();
		dbOptionsTable.put(JSERVER, getDBOptionsInfo(JSERVER, "Oracle JVM", "",
				true));
		dbOptionsTable.put(XDB_PROTOCOLS, getDBOptionsInfo(XDB_PROTOCOLS,
				"Oracle XML DB", "", true));
		dbOptionsTable.put(CWMLITE, getDBOptionsInfo(CWMLITE, "Oracle OLAP",
				JSERVER, true));
		dbOptionsTable.put(SPATIAL, getDBOptionsInfo(SPATIAL, "Oracle Spatial",
				IMEDIA, true));
		dbOptionsTable.put(OMS, getDBOptionsInfo(OMS, "Oracle Label Security",
				"", true));
		dbOptionsTable.put(EM_REPOSITORY, getDBOptionsInfo(EM_REPOSITORY,
				"Enterprise Manager Repository", "", true));
		dbOptionsTable.put(ORACLE_TEXT, getDBOptionsInfo(ORACLE_TEXT,
				"Oracle Text", "", true));
		dbOptionsTable.put(IMEDIA, getDBOptionsInfo(IMEDIA, "Oracle Multimedia",
				JSERVER, true));
		dbOptionsTable.put(SAMPLE_SCHEMA, getDBOptionsInfo(SAMPLE_SCHEMA,
				"Sample Schemas", JSERVER + "," + IMEDIA + "," + SPATIAL, true));
		dbOptionsTable.put(APEX, getDBOptionsInfo(APEX,
				"Oracle Application Express", "", true));
		dbOptionsTable.put(OWB, getDBOptionsInfo(OWB,
				"Oracle Warehouse Builder", XDB_PROTOCOLS + "," + JSERVER + ","
						+ IMEDIA + "," + CWMLITE, true));
		dbOptionsTable.put(DV, getDBOptionsInfo(DV, "Oracle Database Vault",
				OMS, true));

		// adjust the dependencies for the Oracle Home version
		if (is111(ohVersion) || is112(ohVersion)) {
			// since IMEDIA depends on XDB_PROTOCOLS for 11g, we are changing the
			// dependency
			dbOptionsTable.get(IMEDIA).setDependsOn(
					JSERVER + "," + XDB_PROTOCOLS);

			// since SAMPLE_SCHEMA also depends on IMEDIA and IMEDIA depends on
			// XDB_PROTOCOLS, we are changing it
			dbOptionsTable.get(SAMPLE_SCHEMA).setDependsOn(
					JSERVER + "," + IMEDIA + "," + SPATIAL + ","
							+ XDB_PROTOCOLS);

			// APEX depends on XDB_PROTOCOLS in 11g
			dbOptionsTable.get(APEX).setDependsOn(XDB_PROTOCOLS);
		} else if (is102(ohVersion)) {
			// IMEDIA depends on JSERVER and XDB_PROTOCOLS for 10.2

			dbOptionsTable.get(IMEDIA).setDependsOn(
					JSERVER + "," + XDB_PROTOCOLS);
			dbOptionsTable.get(SAMPLE_SCHEMA).setDependsOn(
					JSERVER + "," + IMEDIA + "," + SPATIAL + ","
							+ XDB_PROTOCOLS);
			// ODM is added only for 10.2 homes, and Oracle Text then depends on it alone.
			dbOptionsTable.put(ODM, getDBOptionsInfo(ODM, "Oracle Data Mining",
					JSERVER, true));

			// only for ORACLE_TEXT-->ODM
			dbOptionsTable.get(ORACLE_TEXT).setDependsOn(ODM);

			// These options are not offered for 10.2 homes, so they are dropped from the table
			// entirely.
			dbOptionsTable.remove(APEX);
			dbOptionsTable.remove(OWB);
			dbOptionsTable.remove(DV);
		}

		return dbOptionsTable;
    }

    // checks for 10.2.0.x
	private static boolean is102(String homeVersion) {
		String verToCompare = getVersionCompare(homeVersion);

		if (verToCompare.equals("10.2")) {
			return true;
		}

		return false;
	}

    
    // checks for 11.1.0.x
	private static boolean is111(String homeVersion) {
		String verToCompare = getVersionCompare(homeVersion);

		if (verToCompare.equals("11.1")) {
			return true;
		}

		return false;
	}

    
    // checks for 11.2.0.x
	private static boolean is112(String homeVersion) {
		String verToCompare = getVersionCompare(homeVersion);

		if (verToCompare.equals("11.2")) {
			return true;
		}

		return false;
	}

    private static String getVersionCompare(String homeVersion) {
        return homeVersion.substring(0,4);
    }

    
    /**
     * Small factory so every option entry is built with the same four fields set.
     */
    private static DBOptionsInfo getDBOptionsInfo( String id, String name, String dependsOn, boolean feasible ) {
        DBOptionsInfo dbOptionsInfo = new DBOptionsInfo();
        dbOptionsInfo.setId(id);
        dbOptionsInfo.setDisplayName(name);
        dbOptionsInfo.setDependsOn(dependsOn);
        dbOptionsInfo.setFeasible(feasible);
        
        return dbOptionsInfo;
    }
}
