package oracle.sysman.emInternalSDK.core.patch.compliance;

import java.util.List;

/**
 * Datastructure to hold rule SQL source and specific target type and recommendation
 */
public class PatchComplianceRuleInfo 
{
    /**
     * Describes one rule column, saying whether it is a key and whether it is hidden.
     */
    public static class ColumnInfo
    {
        private String columnName;
        private boolean isKey;
        private boolean isHidden;

        public ColumnInfo(String columnName, boolean isKey, boolean isHidden)
        {
            this.columnName = columnName;
            this.isKey = isKey;
            this.isHidden = isHidden;
        }

        public String getColumnName()
        {
            return columnName;
        }

        public boolean isKey()
        {
            return isKey;
        }

        public boolean isHidden()
        {
            return isHidden;
        }
    }
	
    private String targetType;
	private String recommendation;
	private String sqlSource;
	private List<ColumnInfo> columnInfos;
	
	/**
	 * Constructor
	 * @param targetType target type to be used in metadata entry
	 * @param recommendation recommendation to be used in metadata entry
	 * @param sqlSource PL/SQL source of the rule
	 * @param columnInfos columnInfos for the key/hidden columns of this rule
	 */
	public PatchComplianceRuleInfo(String targetType, String recommendation, String sqlSource, List<ColumnInfo> columnInfos)
	{
	    this.targetType = targetType;
		this.recommendation = recommendation;
		this.sqlSource = sqlSource;
		this.columnInfos = columnInfos;
	}

	public String getTargetType()
	{
		return targetType;
	}
	
	public String getRecommendation()
	{
		return recommendation;
	}
	
	public String getSqlSource()
	{
		return sqlSource;
	}
	
    public List<ColumnInfo> getColumnInfos()
    {
        return columnInfos;
    }

}
