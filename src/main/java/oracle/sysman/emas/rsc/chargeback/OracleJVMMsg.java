/*
 * English ListResourceBundle holding the chargeback titles and descriptions for the Java
 * Application Service, keyed by OracleJVMMsgID constants.
 */
package oracle.sysman.emas.rsc.chargeback;

import java.util.ListResourceBundle;

public class OracleJVMMsg extends ListResourceBundle
{

	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Row order is free; the two template texts appear here in the reverse of their declaration
	 * order in OracleJVMMsgID.
	 */
	static final Object[][]	contents	= {  
			{ OracleJVMMsgID.CHARGE_BACK_JVM_TITLE, "Java Application Service" },
			{ OracleJVMMsgID.CHARGE_BACK_JVM_TITLE_DESC, "Chargeback entity for Java Application Service." },
			{ OracleJVMMsgID.CHARGE_BACK_TEMPLATE_DESC, "Chargeback template for Java Application Service hosted Using Non Oracle JVMs" },
			{ OracleJVMMsgID.CHARGE_BACK_TEMPLATE, "Chargeback template for Java Application Service" },
			{ OracleJVMMsgID.JVM_METERED_DESC, "Metered by Java Application Service" },

	};

}
