/*
 * Fetches one SQL statement for an ADDM view. createQueryParamMap builds the query parameters from
 * a database id and a SQL id. convertQueryResult turns the first row of the first dataset into a
 * statement with its text, truncation flag, command and query metadata. convertRow yields only the
 * SQL id in column 0, and neither default sort value is defined.
 */
package oracle.sysman.db.restfulapi.perf.addms.model.adaptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryParam;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryType;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbSqlStatement;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;

public class AddmDbSqlStatementAdaptor extends BaseAddmDataAdaptor<AddmDbSqlStatement, String> 
{

	public AddmDbSqlStatementAdaptor(GroupQueryManager templateManager, AddmQueryType addmQueryType) 
	{
		super(templateManager, addmQueryType, null);
	}

	public Map<String, Object> createQueryParamMap(
			String dbId, String sqlId) throws QueryException 
	{
		Map<String, Object> map = new HashMap<>();

		// The last argument is true for the database id and false for the SQL id; addQueryParam
		// decides what that flag enforces.
		addQueryParam(map, AddmQueryParam.DB_ID.getName(), dbId, true);
		
		addQueryParam(map, AddmQueryParam.SQL_ID.getName(), sqlId, false);
		
		return map;
	}
	
	@Override
	public String convertRow(List<Object> row) 
	{		
		// the first column is the SQL ID
		return getString(row, 0);
	}

	@Override
	public AddmDbSqlStatement convertQueryResult(TargetContext targetContext, QueryStatusResult queryStatusResult) throws QueryException 
	{		
		QueryDataset dataset = getFirstDataset(targetContext, queryStatusResult);
		
		// Only the first row is used; any further rows in the dataset are ignored.
		List<Object> row = getFirstRow(dataset);
		
		// if result is empty, just return
		if(row == null) {
			// An empty result gives null rather than a statement with empty fields, so callers
			// must check for it.
			return null;
		}
				
		int idx = 0;
		String sqlId = getString(row, idx++);
		String sqlText = getString(row, idx++);
		Integer sqlTextLength = getInteger(row, idx++);
		String sqlCommand = getString(row, idx++);
				
		// For example, a reported length of 9500 with 4000 fetched characters sets the flag and
		// appends "...". A null text or length leaves the flag false.
		Boolean isSqlTextTruncated = (sqlText != null && sqlTextLength != null ?
				sqlTextLength > sqlText.length() :
				false
		);
		
		if(isSqlTextTruncated) 
		{
			sqlText = sqlText + "...";
		}
		
		AddmDbSqlStatement dbSqlStatement = AddmDbSqlStatement.builder()
					.sqlId(sqlId)
					.sqlText(sqlText)
					.isSqlTextTruncated(isSqlTextTruncated)
					.sqlCommand(sqlCommand)				
					// meta data
					.dbQueryTimeInSecs(getQueryDbTime(dataset))
					.name(getDatasetName(dataset))
					.version(getDataVersion(dataset))				
				.build();		

		return dbSqlStatement;
	}


	@Override
	public String getDefaultSortColumn() 
	{
		// There is no default sort column or order, because only one row is ever read.
		return null;
	}

	@Override
	public String getDefaultSortOrder() 
	{
		return null;
	}

}
