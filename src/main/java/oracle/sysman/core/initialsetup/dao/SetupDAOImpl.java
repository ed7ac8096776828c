package oracle.sysman.core.initialsetup.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdbc.executor.ISQLExecutor;
import oracle.sysman.util.jdbc.executor.OracleSQLExecutor;
import oracle.sysman.util.jdbc.executor.SQLInfo;

/**
 * This class implements the ISetupDAO interface.
 */
public class SetupDAOImpl implements ISetupDAO {

	/**
	 * SQL executor
	 */
	private ISQLExecutor sqlExecutor = new OracleSQLExecutor();

	
/**
 * Outer joins keep master rows that have no dependency or ignore row; one item with two dependency
 * rows yields two rows under the same ID.
 */
private static final String mainQuery = "select ESM.id,ESM.RS_BUNDLE,  name,NAME_NLSID,TASKFLOWID,SHORTDESC ,SHORTDESC_NLSID,DESCRIPTION,DESC_NLSID,IGNORABLE,CALLBACK , ESD.DEPENDENT_ID , ESID.IGNORE ,ESM.DISPLAY_ORDER  from EM_SETUP_MASTER ESM , EM_SETUP_DEPENDENCY ESD , em_setup_ignore_details esid "+
 "\nwhere esd.id(+) = esm.id  and esid.id(+) = esm.id";

	/**
	 * This method lists all the setup items present in the <b>EM_SETUP_MASTER</b> table
	 * 
	 */
	@Override
	public List<InitialSetupRegistryVO> listAllSetupItems() throws SetupDAOExecption {
		List<InitialSetupRegistryVO> result = new ArrayList<InitialSetupRegistryVO>();
		SQLInfo sqlInfo = new SQLInfo();
		sqlInfo.setQuery(mainQuery);

		Connection conn = null;

		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();

			// Groups rows by the pkColumn field, which is ID, so each map value holds every joined
			// row for one item.
			Map<Object, List<InitialSetupRegistryVO>> all = sqlExecutor.selectWithPKColumn(conn, new InitialSetupRegistryVO(), sqlInfo);

			// Must run before the first row of each group is taken, because links are attached
			// only to those first rows.
			InitialSetupRegistryVO.createDependencies(all);

			
			for (Map.Entry<Object, List<InitialSetupRegistryVO>> entry : all.entrySet()) {
				// Only the first row per id is returned; it carries every dependency found for
				// that id.
				result.add(entry.getValue().get(0));
			}

		} catch (SQLException e) {
			throw new SetupDAOExecption("Error while fetching setup items", e);
		} finally {
			JDBCUtil.close(conn);
		}

		// Sorting runs after the connection is closed; a null display order fails here.
		Collections.sort(result);
		
		return result;
	}

	/**
	 * Wraps the input in single quotes as an SQL string literal, doubling any embedded quotes
	 */
	private String stringify(String input) {
		StringBuilder sb = new StringBuilder();

		sb.append("'");
		// A null input becomes the text 'null' in quotes, not SQL NULL.
		sb.append(input == null ? null : input.replace("'", "''"));
		sb.append("'");

		return sb.toString();
	}

	private static final String mergeIgnoreQuery =  "merge into em_setup_ignore_details esid"+
			 "\nusing dual on ( esid.id = #ID#)"+
			 "\nwhen matched then"+ 
			 "\n       update  set  esid.ignore = #IGNORE#"+
			 "\nwhen not matched then"+
			 "\n       insert (esid.ignore, esid.id ) values (#IGNORE#,#ID#)";

	/**
	 * This method will return the <b>merge</b> query to be used when ignoring a particular setup item. 
	 * The SQL parameters will be replaced with the corresponding value
	 * 
	 * @param initialSetupIgnoreVO
	 * @return String
	 */
	private String createSetupIgnoreQuery(InitialSetupIgnoreVO initialSetupIgnoreVO) {
		
		StringBuilder sb = new StringBuilder();

		sb.append(mergeIgnoreQuery);
		
		String mergeIgnoreQuery = sb.toString();
		
		mergeIgnoreQuery = mergeIgnoreQuery.replace("#ID#", stringify(initialSetupIgnoreVO.getId()));
		
		// A null ignore value throws NullPointerException when unboxed.
		Integer ignore = initialSetupIgnoreVO.getIgnore() ? 1 : 0 ;
		
		mergeIgnoreQuery = mergeIgnoreQuery.replace("#IGNORE#",  String.valueOf(ignore));
		
		return mergeIgnoreQuery;
	}

	/**
	 * This method will persist the setup ignore details by using the <b>merge</b> query created from the InitialSetupIgnoreVO
	 * 
	 *  @param initialSetupIgnoreVO
	 *  @return boolean
	 *  @throws SetupDAOExecption
	 */
	@Override
	public boolean persistSetupIgnoreDetails(InitialSetupIgnoreVO initialSetupIgnoreVO) throws SetupDAOExecption {

		boolean status = false;

		SQLInfo sqlInfo = new SQLInfo();
		sqlInfo.setQuery(createSetupIgnoreQuery(initialSetupIgnoreVO));
		
		Connection conn = null;
	
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			
			// Values are built into the SQL text, so the id must go through stringify to keep its
			// quotes escaped.
			sqlExecutor.executeDML(conn, sqlInfo, true);
			
		} catch (SQLException e) {
			throw new SetupDAOExecption("Error while persisting setup ignore values", e);
		} finally {
			JDBCUtil.close(conn);
		}

		// Reached only when no exception was thrown, so the method never returns false.
		status = true;
		return status;
	}

}
