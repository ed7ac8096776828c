/*
 * Holds shared string constants, one bean name and three job type names, with no methods or
 * instance state.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.utils;

public class MaskingJobUtil {
	public static final String BEAN_NAME = "maskingJobBean";
	public static final String JOBTYPE_DATAMASKING = "DataMasking";
	public static final String JOBTYPE_SCRIPTGEN = "DataMaskingScriptGeneration";
	public static final String JOBTYPE_DUMPMASKING = "AtSourceMasking";

}
