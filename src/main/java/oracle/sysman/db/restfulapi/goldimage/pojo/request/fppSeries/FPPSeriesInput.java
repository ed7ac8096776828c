package oracle.sysman.db.restfulapi.goldimage.pojo.request.fppSeries;

/**
 * Request body for listing FPP series; with both target name and type given, only the series of
 * that target are listed.
 */
public class FPPSeriesInput
{
	private String targetName;
	private String targetType;

	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}

	public String getTargetName()
	{
		return targetName;
	}

	public void setTargetType(String targetType)
	{
		this.targetType = targetType;
	}

	public String getTargetType()
	{
		return targetType;
	}
}
