package oracle.sysman.core.sec.quota.quotaJaxb;

/**
 * Describes the table, the primary key and the object id column of a quota assignable object. The
 * two names are attributes and the key list is a child element.
 */
public interface QuotaAssignableObjectType
{
	/**
	 * <CODE>setObjectIdColumnName</CODE> sets <CODE>String</CODE> object <CODE>objectIdColumnName</CODE> 
	 *
	 *	The name of the column containing the managed object id assigned in the concrete component DB schema, which is also found in the above primary key column, if there are multiple columns in the primary key.
	 @param objectIdColumnName java.lang.String
	 */
	void setObjectIdColumnName(java.lang.String objectIdColumnName);

	/**
	 * <CODE>getObjectIdColumnName</CODE> method gets <CODE>String</CODE> object <CODE>objectIdColumnName</CODE> 
	 *
	 * @return java.lang.String getter
	 */
	String getObjectIdColumnName();

	/**
	 * <CODE>setBaseTableName</CODE> sets <CODE>String</CODE> object <CODE>baseTableName</CODE> 
	 *
	 *	The name of the base table where the quota assignable object is defined
	 @param baseTableName java.lang.String
	 */
	void setBaseTableName(java.lang.String baseTableName);

	/**
	 * <CODE>getBaseTableName</CODE> method gets <CODE>String</CODE> object <CODE>baseTableName</CODE> 
	 *
	 * @return java.lang.String getter
	 */
	String getBaseTableName();

	/**
	 * <CODE>setPrimaryKeyColumns</CODE> sets <CODE>oracle.sysman.core.sec.quota.quotaJaxb.PrimaryKeyColumnsType</CODE> object <CODE>primaryKeyColumns</CODE> 
	 *
	 *	The list of primary key columns which uniquely identify the quota assignable object in the concrete component DB schema.
	 @param primaryKeyColumns <CODE>oracle.sysman.core.sec.quota.quotaJaxb.PrimaryKeyColumnsType</CODE>
	 */
	void setPrimaryKeyColumns(oracle.sysman.core.sec.quota.quotaJaxb.PrimaryKeyColumnsType primaryKeyColumns);

	/**
	 * <CODE>getPrimaryKeyColumns</CODE> method gets <CODE>PrimaryKeyColumnsType</CODE> object <CODE>primaryKeyColumns</CODE> 
	 *
	 * @return oracle.sysman.core.sec.quota.quotaJaxb.PrimaryKeyColumnsType getter
	 */
	oracle.sysman.core.sec.quota.quotaJaxb.PrimaryKeyColumnsType getPrimaryKeyColumns();

}
