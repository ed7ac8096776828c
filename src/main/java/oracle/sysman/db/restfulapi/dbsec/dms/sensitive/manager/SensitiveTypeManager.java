package oracle.sysman.db.restfulapi.dbsec.dms.sensitive.manager;

import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;
import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleType;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.common.UpdateQueryBuilder;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InternalServerException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.MissingParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrResourceAlreadyExistsException;
import oracle.sysman.db.restfulapi.dbsec.dms.sensitive.bean.SensitiveType;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.SQLUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Sensitive type resource manager. 
 */
public class SensitiveTypeManager
{
	private final Connection repoConn;

	/**
	* Create a SensitiveTypeManager object with specified repo connection. 
	* @param repoConn Connection to DMS repository.
	*/
	public SensitiveTypeManager(Connection repoConn)
	{
		this.repoConn = repoConn;
	}

	/**
	* Adds sensitive type to a prepared statement object.
	* @param preparedStatement PreparedStatement object with prepared statement. 
	* @param sensitiveType SensitiveType object specifying the sensitive type.
	* @return Next free bind index. 
	* @throws SQLException When a database access error occurs.
	*/
	private static int addSensitiveTypeToPreparedStatement(PreparedStatement preparedStatement,
			SensitiveType sensitiveType) throws SQLException
	{
		// Bind order must match the placeholders in createHelper's PL/SQL block: name, owner,
		// flags, column, comment and data patterns, then description. Seven values are bound, so 8
		// is returned.
		int bindIdx = 1;
		preparedStatement.setString(bindIdx++, sensitiveType.getName());
		preparedStatement.setString(bindIdx++, sensitiveType.getOwner());
		// Stored as 1 or 0 to match how FLAGS is read back.
		preparedStatement.setInt(bindIdx++, (sensitiveType.isSearchTypeAll() ? 1 : 0));
		preparedStatement.setString(bindIdx++, sensitiveType.getColumnNameRegex());
		preparedStatement.setString(bindIdx++, sensitiveType.getColumnCommentRegex());
		preparedStatement.setString(bindIdx++, sensitiveType.getColumnDataRegex());
		preparedStatement.setString(bindIdx++, sensitiveType.getDescription());
		return bindIdx;
	}

	/**
	* Method to check max lengths of all string parameters.
	*/
	private static void validateLengths(SensitiveType sensitiveType) {
		// A null bean passes silently; field checks are left to DMSUtils.
		if (sensitiveType != null) {
			DMSUtils.validateStringParameterLength("name", sensitiveType.getName(), SensitiveType.NAME_MAX_LENGTH);
			DMSUtils.validateStringParameterLength("description", sensitiveType.getDescription(), SensitiveType.DESCRIPTION_MAX_LENGTH);
			DMSUtils.validateStringParameterLength("columnNameRegex", sensitiveType.getColumnNameRegex(), SensitiveType.COLUMN_NAME_REGEX_MAX_LENGTH);
			DMSUtils.validateStringParameterLength("columnCommentRegex", sensitiveType.getColumnCommentRegex(), SensitiveType.COLUMN_COMMENT_REGEX_MAX_LENGTH);
			DMSUtils.validateStringParameterLength("columnDataRegex", sensitiveType.getColumnDataRegex(), SensitiveType.COLUMN_DATA_REGEX_MAX_LENGTH);
		}
	}

	/**
	 * Helper method for sensitive type creation meant for standard and import type of requests.
	 * @param sensitiveType A SensitiveType object with details of sensitive type object being created.
	 * @param isForImport Flag to indicate this is being created as part of import.
	 * @return The created sensitive type Id. 
	 * @throws SQLException When a database access error occurs.
	 */
	private String createHelper(SensitiveType sensitiveType, boolean isForImport) throws SQLException
	{

		// Required fields checks.
		DMSUtils.validateParameters(
				new Parameter(SensitiveType.NAME_JSON_PROPERTY, sensitiveType.getName()),
				new Parameter(SensitiveType.IS_SEARCH_TYPE_ALL_JSON_PROPERTY, Boolean.valueOf(sensitiveType.isSearchTypeAll())));
		// Lengths are checked before the owner is set, so the owner value is never length-checked
		// here.
		validateLengths(sensitiveType);
		// The owner always comes from the caller's session, whatever the request supplied.
		sensitiveType.setOwner(DMSUtils.getUser());

		CallableStatement callableStatement = null;
		Savepoint savepoint = null;
		try {
			// for import, we don't commit until entire job completes.
			if (!isForImport) {
				repoConn.setAutoCommit(false);
				savepoint = repoConn.setSavepoint();
			}
			// The duplicate-name check and the insert run in one block, so a name already in the
			// table raises -20001 and nothing is inserted. New types are always stored as not
			// system defined and with auto_discover set to 'N'.
			callableStatement = repoConn.prepareCall(
					"DECLARE "
					+ "    l_name sysman.db_ddrm_sensitive_types.name%TYPE := ?; "
					+ "    l_type_id sysman.db_ddrm_sensitive_types.type_id%TYPE; "
					+ "    l_count number := 0; "
					+ "BEGIN "
					+ "    SELECT COUNT(*) INTO l_count FROM sysman.db_ddrm_sensitive_types WHERE name = l_name; "
					+ "    IF l_count > 0 "
					+ "    THEN "
					+ "        raise_application_error('-20001', 'Duplicate sensitive type name'); "
					+ "    END IF; "
					+ "    l_type_id := sysman.db_ddrm_sens_type_id_seq.nextval; "
					+ "    INSERT INTO sysman.db_ddrm_sensitive_types ("
					+ "name, type_id, type_owner, "
					+ "        is_sys_defined, flags, col_pattern, com_pattern, data_regex, user_comment, "
					+ "        auto_discover "
					+ "    ) VALUES (l_name,l_type_id,?,'N',?,?,?,?,?,'N'); "
					+ "    ? := SQL%ROWCOUNT; "
					+ "    ? := l_type_id; "
					+ "END;");

			// add arguments
			int insertCountBindIdx = addSensitiveTypeToPreparedStatement(callableStatement, sensitiveType);
			// With seven inputs bound at 1 to 7, the row count goes to 8 and the new id to 9,
			// matching the two trailing placeholders.
			int typeIdBindIdx = insertCountBindIdx + 1;

			// register out parameters
			callableStatement.registerOutParameter(insertCountBindIdx, OracleType.NUMBER);
			callableStatement.registerOutParameter(typeIdBindIdx, OracleType.NUMBER);

			// execute
			callableStatement.execute();

			// fetch out parameters
			int rowsInserted = callableStatement.getInt(insertCountBindIdx);

			// A zero row count is treated as a server fault, since the block either inserts one
			// row or raises.
			if (rowsInserted <= 0) {
				throw new InternalServerException();
			}

			if (!isForImport) {
				repoConn.commit();
			}
			// The id is read after commit, from an out parameter already fetched by execute.
			String typeId = callableStatement.getString(typeIdBindIdx);

			return typeId;

		} catch (Exception exception) {
			if (!isForImport) {
				SQLUtils.rollback(repoConn, savepoint);
			}
			// convert duplicate type exception
			if (exception.getMessage().contains("Duplicate sensitive type name")) {
				throw new NotAuthorizedOrResourceAlreadyExistsException(DMSUtils.getStringFromDmsResourceBundle(
						"SENSITIVE_TYPE_ALREADY_EXISTS", sensitiveType.getName()));
			}
			throw exception;
		} finally {
			JDBCUtil.close(callableStatement);
		}
	}

	/**
	 * Creates a sensitive type on DMS server.
	 * @param sensitiveType A SensitiveType object with details of sensitive type object being created.
	 * @return The created SensitiveType object. 
	 * @throws SQLException When a database access error occurs.
	 */
	public SensitiveType create(SensitiveType sensitiveType) throws SQLException
	{
		// The type is committed before it is read back, so a failing get does not undo the insert.
		String createdSensitiveTypeId = createHelper(sensitiveType, false);
		return get(createdSensitiveTypeId);
	}

	/**
	 * Fetches a sensitive type on DMS server.
	 * @param sensitiveTypeId String with the sensitive type Id.
	 * @return A SensitiveType object with details of sensitive type. 
	 * @throws SQLException When a database access error occurs.
	 */
	public SensitiveType get(String sensitiveTypeId) throws SQLException
	{
		// The id is validated as a non-negative integer before it reaches the query.
		DMSUtils.validateParameters(new Parameter("sensitiveTypeId", sensitiveTypeId, SpecificType.NON_NEGATIVE_INTEGER));

		PreparedStatement preparedStatement = null;
		ResultSet rs = null;
		try {
			preparedStatement = repoConn.prepareStatement("SELECT * FROM sysman.db_ddrm_sensitive_types WHERE type_id = ?");
			preparedStatement.setString(1, sensitiveTypeId);
			rs = preparedStatement.executeQuery();
			// A missing id reports "not authorized or not found" instead of exposing which of the
			// two it is.
			if (!rs.next()) {
				throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("SENSITIVE_TYPE_NOT_FOUND", sensitiveTypeId));
			}
			return SensitiveType.fromResultSet(rs);
		} finally { // close repo query
			JDBCUtil.close(preparedStatement, rs);
		}
	}

	/**
	 * Updates a sensitive type on DMS server.
	 * @param sensitiveTypeId String with the sensitive type Id.
	 * @param updateDetails A Map with details of update.
	 * @return A SensitiveType object with updated details of sensitive type. 
	 * @throws SQLException When a database access error occurs.
	 */
	public SensitiveType update(String sensitiveTypeId, Map<String, Object> updateDetails) throws SQLException {
		DMSUtils.validateParameters(new Parameter("sensitiveTypeId", sensitiveTypeId, SpecificType.NON_NEGATIVE_INTEGER));

		// Only the keys present in updateDetails are added to the SET clause, each with its own
		// checks; absent keys leave their columns unchanged.
		UpdateQueryBuilder updateQueryBuilder = new UpdateQueryBuilder(updateDetails);

		// Name is not nullable, so it cannot be cleared; description and the regex fields can be
		// set to null.
		updateQueryBuilder.validateAndAppend(SensitiveType.NAME_JSON_PROPERTY, SensitiveType.NAME_SQL_COLUMN, new UpdateQueryBuilder.ValidationConfig().setMaxLength(SensitiveType.NAME_MAX_LENGTH));
		updateQueryBuilder.validateAndAppend(SensitiveType.DESCRIPTION_JSON_PROPERTY, SensitiveType.DESCRIPTION_SQL_COLUMN, new UpdateQueryBuilder.ValidationConfig().setNullable(true).setMaxLength(SensitiveType.DESCRIPTION_MAX_LENGTH));
		// Update for FLAGS column should be 1 if true and 0 if false.
		updateQueryBuilder.validateAndAppend(SensitiveType.IS_SEARCH_TYPE_ALL_JSON_PROPERTY, SensitiveType.IS_SEARCH_TYPE_ALL_SQL_COLUMN, new UpdateQueryBuilder.ValidationConfig().setSpecificType(SpecificType.BOOLEAN).setValueFunction(value -> {
			// Runs after the BOOLEAN check, so any value other than "true" in any case maps to 0.
			return value.equalsIgnoreCase("true") ? "1" : "0";
		}));
		updateQueryBuilder.validateAndAppend(SensitiveType.COLUMN_NAME_REGEX_JSON_PROPERTY, SensitiveType.COLUMN_NAME_REGEX_SQL_COLUMN, new UpdateQueryBuilder.ValidationConfig().setNullable(true));
		updateQueryBuilder.validateAndAppend(SensitiveType.COLUMN_COMMENT_REGEX_JSON_PROPERTY, SensitiveType.COLUMN_COMMENT_REGEX_SQL_COLUMN, new UpdateQueryBuilder.ValidationConfig().setNullable(true));
		updateQueryBuilder.validateAndAppend(SensitiveType.COLUMN_DATA_REGEX_JSON_PROPERTY, SensitiveType.COLUMN_DATA_REGEX_SQL_COLUMN, new UpdateQueryBuilder.ValidationConfig().setNullable(true));

		List<Object> bindParameters = updateQueryBuilder.getBindParameters();
		// if there is nothing to update, do not hit the DB.
		if (bindParameters.isEmpty()) {
			throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("EMPTY_UPDATE"));
		}

		// Add the update identifier
		bindParameters.add(sensitiveTypeId);

		String sqlQuery = new StringBuilder()
				.append("UPDATE sysman.db_ddrm_sensitive_types SET ")
				.append(updateQueryBuilder.getSetString())
				.append(" WHERE ")
				.append(SensitiveType.ID_SQL_COLUMN)
				.append(" = ? AND ")
				.append(SensitiveType.IS_ORACLE_DEFINED_SQL_COLUMN)
				.append(" != 'Y'").toString();

		PreparedStatement preparedStatement = null;
		Savepoint savepoint = null;
		try {
			repoConn.setAutoCommit(false);
			savepoint = repoConn.setSavepoint();
			preparedStatement = repoConn.prepareStatement(sqlQuery);
			int n = bindParameters.size();
			for (int i = 0; i < n; ++i) {
				preparedStatement.setObject(i + 1, bindParameters.get(i));
			}
			int updateResult = preparedStatement.executeUpdate();
			if (updateResult <= 0) {
				throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("SENSITIVE_TYPE_NOT_FOUND", sensitiveTypeId));
			}
			repoConn.commit();
			// Read back after commit, so the response shows the stored values.
			return get(sensitiveTypeId);
		} catch (Exception exception) {
			SQLUtils.rollback(repoConn, savepoint);
			throw exception;
		} finally {
			JDBCUtil.close(preparedStatement);
		}
	}

	/**
	 * Deletes a sensitive type on DMS server.
	 * @param sensitiveTypeId String with the sensitive type Id.
	 * @throws SQLException When a database access error occurs.
	 */
	public void delete(String sensitiveTypeId) throws SQLException
	{
		DMSUtils.validateParameters(new Parameter("sensitiveTypeId", sensitiveTypeId, SpecificType.NON_NEGATIVE_INTEGER));

		// get throws first if the id does not exist, so the delete below runs only for an existing
		// row.
		SensitiveType sensitiveType = get(sensitiveTypeId);
		// A system-defined type gets an explicit not-authorized error here. The SQL filter repeats
		// this check in case the row changes in between.
		if (sensitiveType.isOracleDefined()) {
			throw new NotAuthorizedException(DMSUtils.getStringFromDmsResourceBundle("SENSITIVE_TYPE_OOB_CANNOT_BE_DELETED", sensitiveTypeId));
		}

		PreparedStatement preparedStatement = null;
		Savepoint savepoint = null;

		try {
			repoConn.setAutoCommit(false);
			savepoint = repoConn.setSavepoint();
			preparedStatement = repoConn.prepareStatement("DELETE FROM sysman.db_ddrm_sensitive_types WHERE type_id = ? AND is_sys_defined != 'Y'");
			preparedStatement.setString(1, sensitiveTypeId);
			int totalRowsDeleted = preparedStatement.executeUpdate();
			if (totalRowsDeleted < 1) {
				throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("SENSITIVE_TYPE_NOT_FOUND", sensitiveTypeId));
			}
			repoConn.commit();

		} catch (Exception exception) {
			SQLUtils.rollback(repoConn, savepoint);
			throw exception;
		} finally {
			JDBCUtil.close(preparedStatement);
		}
	}

	/**
	 * Imports a list of sensitive types onto DMS server.
	 * @param objectReader Reader to read through file input stream.
	 * @param fileInputStream File input stream.
	 * @throws SQLException When a database access error occurs.
	 */
	public void importAll(ObjectReader objectReader, InputStream fileInputStream) throws SQLException {
		if (fileInputStream == null) {
			throw new MissingParameterException(DMSUtils.getStringFromDmsResourceBundle("MISSING_IMPORT_FILE"));
		}

		ExportSensitiveTypesFile exportSensitiveTypesFile;
		// parse input file to check format
		try {
			// Any parse or mapping error becomes INVALID_IMPORT_FILE, so the caller never sees the
			// underlying IOException.
			exportSensitiveTypesFile = objectReader.forType(ExportSensitiveTypesFile.class).readValue(fileInputStream);
		} catch (IOException exception) {
			throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_IMPORT_FILE"));
		}
		// A file that parses but has no sensitiveTypes list is rejected; an empty list is accepted
		// and imports nothing.
		if (exportSensitiveTypesFile.sensitiveTypes == null) {
			throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_IMPORT_FILE"));
		}
		Savepoint savepoint = null;
		try {
			repoConn.setAutoCommit(false);
			// One savepoint covers every type in the file, so a duplicate name or any other
			// failure rolls back types already inserted in the loop.
			savepoint = repoConn.setSavepoint();
			List<SensitiveType> sensitiveTypes = exportSensitiveTypesFile.getSensitiveTypes();
			for (SensitiveType sensitiveType : sensitiveTypes) {
				// Imported ids and owners are not kept: each type gets a new sequence id and the
				// importing user as owner.
				createHelper(sensitiveType, true);
			}
			repoConn.commit();
		} catch (Exception exception) {
			SQLUtils.rollback(repoConn, savepoint);
			throw exception;
		}
	}

	/**
	 * Exports a list of sensitive types on DMS server.
	 * @return A ExportSensitiveTypesFile object with details of all sensitive types on DMS server.
	 * @throws SQLException When a database access error occurs.
	 */
	public ExportSensitiveTypesFile exportAll() throws SQLException
	{
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<SensitiveType> sensitiveTypes = new ArrayList<SensitiveType>();
		try {
			// Exports every row, including system-defined types; importing those back would fail
			// on the duplicate name check.
			preparedStatement = repoConn.prepareStatement("SELECT * FROM sysman.db_ddrm_sensitive_types");
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				SensitiveType sensitiveType = SensitiveType.fromResultSet(resultSet);
				// Links are removed so the exported file holds only the type data.
				sensitiveType.unsetLinks();
				sensitiveTypes.add(sensitiveType);
			}

			return new ExportSensitiveTypesFile(sensitiveTypes);
		} finally {
			JDBCUtil.close(preparedStatement, resultSet);
		}
	}

	/**
	 * Wrapper for the list of sensitive types used by export and import.
	 */
	public static class ExportSensitiveTypesFile {
		private List<SensitiveType> sensitiveTypes;

		public ExportSensitiveTypesFile(List<SensitiveType> sensitiveTypes) {
			this.sensitiveTypes = sensitiveTypes;
		}

		public ExportSensitiveTypesFile() {
			// default constructor
		}

		public List<SensitiveType> getSensitiveTypes() {
			return sensitiveTypes;
		}

		public void setSensitiveTypes(List<SensitiveType> sensitiveTypes) {
			this.sensitiveTypes = sensitiveTypes;
		}
	}
}
