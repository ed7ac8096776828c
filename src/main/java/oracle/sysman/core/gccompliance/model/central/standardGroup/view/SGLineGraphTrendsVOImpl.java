package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the trend line graph. Its rows are filtered through the bind variables below.
 */
public class SGLineGraphTrendsVOImpl extends EMViewObjectImpl
{
	/**This is the default constructor (do not remove)
	 */
	public SGLineGraphTrendsVOImpl()
	{
	}

	/**Returns the bind variable value for bind_sg_guid.
	 * @return bind variable value for bind_sg_guid
	 */
	public Raw getbind_sg_guid()
	{
		// Each name string must match the bind variable name in the view definition exactly, or
		// the lookup fails at run time.
		return (Raw)getNamedWhereClauseParam("bind_sg_guid");
	}

	/**Sets <code>value</code> for bind variable bind_sg_guid.
	 * @param value value to bind as bind_sg_guid
	 */
	public void setbind_sg_guid(Raw value)
	{
		setNamedWhereClauseParam("bind_sg_guid", value);
	}

	/**Returns the bind variable value for bind_start_time.
	 * @return bind variable value for bind_start_time
	 */
	public Timestamp getbind_start_time()
	{
		// Start and end times are set independently; nothing here checks that the start comes
		// before the end.
		return (Timestamp)getNamedWhereClauseParam("bind_start_time");
	}

	/**Sets <code>value</code> for bind variable bind_start_time.
	 * @param value value to bind as bind_start_time
	 */
	public void setbind_start_time(Timestamp value)
	{
		setNamedWhereClauseParam("bind_start_time", value);
	}

	/**Returns the bind variable value for bind_end_time.
	 * @return bind variable value for bind_end_time
	 */
	public Timestamp getbind_end_time()
	{
		return (Timestamp)getNamedWhereClauseParam("bind_end_time");
	}

	/**Sets <code>value</code> for bind variable bind_end_time.
	 * @param value value to bind as bind_end_time
	 */
	public void setbind_end_time(Timestamp value)
	{
		setNamedWhereClauseParam("bind_end_time", value);
	}

	/**Returns the bind variable value for tgtName.
	 * @return bind variable value for tgtName
	 */
	public String gettgtName()
	{
		// Target name and type are separate bind variables; nothing here checks that they belong
		// to the same target.
		return (String)getNamedWhereClauseParam("tgtName");
	}

	/**Sets <code>value</code> for bind variable tgtName.
	 * @param value value to bind as tgtName
	 */
	public void settgtName(String value)
	{
		setNamedWhereClauseParam("tgtName", value);
	}

	/**Returns the bind variable value for tgtType.
	 * @return bind variable value for tgtType
	 */
	public String gettgtType()
	{
		return (String)getNamedWhereClauseParam("tgtType");
	}

	/**Sets <code>value</code> for bind variable tgtType.
	 * @param value value to bind as tgtType
	 */
	public void settgtType(String value)
	{
		setNamedWhereClauseParam("tgtType", value);
	}
}
