/*
 * Supplies the nine policy-category entries, starting with all, whose display values AbstractLOV
 * reads from the WsmMsg bundle in the order given by each row's third field.
 */
package oracle.sysman.emas.model.wsm;

import oracle.sysman.emas.rsc.wsm.WsmMsg;

/**
 * 
 * <Pre>
 * 
 * This is  LOV class for Policy Category.
 * 
 * 
 * </pre>
 * 
 */

public class LOVPolicyCategory extends AbstractLOV
{
	/**
	 * Matches the name in the first row, so callers can test for the all choice.
	 */
	public static final String LIC_CATEGORY_ALL = "all";

	/**
	 * Each row is name, bundle key and order slot; the slots must cover 0 to 8 exactly once, since
	 * the order array is sized to the row count.
	 */
	private String[][] m_lovDef = { { "all", "ALL", "0" }, { "security", "POL_CATEGORY_SECURITY", "1" }, { "mtom", "POL_CATEGORY_MTOM", "2" }, { "wsrm", "POL_CATEGORY_WSRM", "3" }, { "addressing", "POL_CATEGORY_ADDRESSING", "4" }, { "management", "POL_CATEGORY_MANAGEMENT", "5" }, { "wstx", "POL_CATEGORY_WSTX", "6" }, { "wsconfig", "POL_CATEGORY_CONFIG", "7" }, { "wssoapjms", "POL_CATEGORY_WSSOAPJMS", "8" } };

	private String m_type = "POLICY_CATEGORY";

	/**
	 * Constructor
	 */

	public LOVPolicyCategory()
	{
		super(WsmMsg.class.getName());

	}

	@Override
	public String[][] getLOVDef()
	{
		return m_lovDef;
	}

	@Override
	public String getLOVType()
	{
		return m_type;
	}

}
