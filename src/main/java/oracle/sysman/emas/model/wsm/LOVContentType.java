/*
 * Supplies the content-type entries constant, optional and required, whose display values
 * AbstractLOV reads from the WsmMsg bundle.
 */
package oracle.sysman.emas.model.wsm;

import oracle.sysman.emas.rsc.wsm.WsmMsg;

/**
 * 
 * <Pre>
 * 
 * This is  LOV class for Content Type.
 * 
 * 
 * </pre>
 * 
 */
public class LOVContentType extends AbstractLOV
{

	/**
	 * Each row is name, bundle key and order slot; the slots must run from 0 to 2 with no gaps or
	 * repeats.
	 */
	private String[][] m_lovDef = { { "constant", "CONSTANT", "0" }, { "optional", "OPTIONAL", "1" }, { "required", "REQUIRED", "2" } };

	private String m_type = "CONTENT_TYPE";

	/**
	 * Constructor
	 */

	public LOVContentType()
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
