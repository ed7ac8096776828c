/*
 * Reads every parser name with its lookup regular expression from the repository as raw two-column
 * rows, ordered by parser name. It is package-private, so callers are classes in this package. A
 * null result is logged as a warning and handed back unchanged, so callers must handle null.
 * Repository and SQL failures become CCSException.
 */
package oracle.sysman.eml.ecm.ccs.deployment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.ccs.CCSException;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;

public final class CCSParserDAO
{
	private static Logger s_logger = Logger.getLogger(CCSParserDAO.class);

	private CCSParserDAO()
	{
	}

	/**
	 * Returns all the available parser names and their associated lookup
	 * regular expressions
	 * @throws CCSException 
	 */
	static List<Object[]> getAllParsers(OracleConnection conn) throws CCSException
	{
		List<Object[]> resultList = null;
		// The query has no placeholders, so no parameter types or input rows are passed.
		int[] paramTypes = null;
		ArrayList<Object[]> inputData = null;
		// Two entries, one per selected column: parser_name then lookup_regex.
		int[] returnTypes = {1, 1};
		try {
			resultList = TrackUtilities.executePreparedStatement(conn, "SELECT parser_name, " +
					"lookup_regex FROM em_ccs_parsers ORDER BY parser_name " , paramTypes, inputData, returnTypes, null, false);
			// Null is returned as-is, not replaced with an empty list.
			if (resultList == null)
			{
				s_logger.log(Level.WARNING, "No parsers found in the repository", new Object[0]);
			}
			return resultList;
		} catch (RepositoryOperationException e) {
			String errorMsg = "Failed to get parser names and their lookup regular expression";
			s_logger.severe(errorMsg, e);
			throw new CCSException(errorMsg, CCSException.Kind.GENERAL, null, null, null, null,  e);
		} catch (SQLException e) {
			String errorMsg = "Failed to get parser names and their lookup regular expression";
			throw new CCSException(errorMsg, CCSException.Kind.GENERAL, null, null, null, null, e);
		}
	}
}
