/*
 * Supplies the local-optimization entries off, on and check-identity, whose display values
 * AbstractLOV reads from the WsmMsg bundle.
 */
package oracle.sysman.emas.model.wsm;

import oracle.sysman.emas.rsc.wsm.WsmMsg;

/**
 * 
 * <Pre>
 * 
 * This is  LOV class for local optimization.
 * 
 * 
 * </pre>
 * 
 */

public class LOVLocalOptimization extends AbstractLOV
{

	/**
	 * Each row is name, bundle key and order slot; the slots must cover 0 to 2 exactly once.
	 */
	private String[][] m_lovDef = { { "off", "OFF", "0" }, { "on", "ON", "1" }, { "check-identity", "CHECK_IDENTITY", "2" } };

	private String m_type = "POLICY_LOCAL_OPTIMIZATION";

	/**
	 * Constructor
	 */

	public LOVLocalOptimization()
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
