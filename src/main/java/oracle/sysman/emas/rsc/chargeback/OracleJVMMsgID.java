/*
 * String keys for OracleJVMMsg's chargeback texts; each value matches its constant's name, and the
 * bundle looks its rows up by these values.
 */
package oracle.sysman.emas.rsc.chargeback;

public class OracleJVMMsgID
{
	public static final String CHARGE_BACK_JVM_TITLE = "CHARGE_BACK_JVM_TITLE";
	public static final String CHARGE_BACK_JVM_TITLE_DESC = "CHARGE_BACK_JVM_TITLE_DESC";
	public static final String CHARGE_BACK_TEMPLATE = "CHARGE_BACK_TEMPLATE";
	public static final String CHARGE_BACK_TEMPLATE_DESC = "CHARGE_BACK_TEMPLATE_DESC";
	public static final String JVM_METERED_DESC = "JVM_METERED_DESC";
	
}
