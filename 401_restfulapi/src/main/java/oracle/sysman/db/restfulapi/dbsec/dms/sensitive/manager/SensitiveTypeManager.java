/*
 * Runs create, read, update, delete, import and export of sensitive types against
 * sysman.db_ddrm_sensitive_types over one connection that the caller supplies. create and
 * importAll both go through createHelper, which validates the bean, sets its owner to the current
 * user and runs a PL/SQL block that rejects a duplicate name, inserts the row and returns the new
 * id; create then reads the row back with get. update builds an UPDATE with UpdateQueryBuilder,
 * passing the row conditions as type id and IS_SYS_DEFINED 'N', and re-reads the row; delete first
 * refuses a type flagged as Oracle-defined. Each write switches the connection to manual commit
 * and rolls back to a savepoint on failure. importAll keeps the whole file in one transaction by
 * calling createHelper in import mode, which then leaves transaction control to the caller.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.sensitive.manager;

import static oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils.getStringFromDmsResourceBundle;
import static oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils.getUser;
import static oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils.validateParameters;
import static oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils.validateStringParameterLength;
import static oracle.sysman.db.restfulapi.dbsec.dms.utils.SQLUtils.rollback;
import static oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close;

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
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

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

/**
 * This class manages sensitive type CRUD operations against the repository
 */
public class SensitiveTypeManager
{
  /**
   * Shared by every method and never closed here; write methods call setAutoCommit(false) on it.
   */
  private final Connection repoConn;

  public SensitiveTypeManager(Connection repoConn)
  {
    this.repoConn = repoConn;
  }

  /**
   * Binds seven values in the placeholder order of the createHelper block: name, then owner,
   * flags, the three patterns and the description from the INSERT. It returns the next free index,
   * 8, where the out binds start.
   */
  private static int addSensitiveTypeToPreparedStatement(
      PreparedStatement preparedStatement, SensitiveType sensitiveType) throws SQLException
  {
    int bindIdx = 1;
    preparedStatement.setString(bindIdx++, sensitiveType.getName());
    preparedStatement.setString(bindIdx++, sensitiveType.getOwner());
    // Written as 1 or 0 to match how SensitiveType reads FLAGS back.
    preparedStatement.setInt(bindIdx++, sensitiveType.isSearchTypeAll() ? 1 : 0);
    preparedStatement.setString(bindIdx++, sensitiveType.getColumnNameRegex());
    preparedStatement.setString(bindIdx++, sensitiveType.getColumnCommentRegex());
    preparedStatement.setString(bindIdx++, sensitiveType.getColumnDataRegex());
    preparedStatement.setString(bindIdx++, sensitiveType.getDescription());
    return bindIdx;
  }

  /**
   * Each string is checked against its limit from SensitiveType; a null bean is skipped.
   */
  private static void validateLengths(SensitiveType sensitiveType)
  {
    if (sensitiveType != null) {
      validateStringParameterLength(SensitiveType.NAME_JSON_PROPERTY, sensitiveType.getName(),
          SensitiveType.NAME_MAX_LENGTH);
      validateStringParameterLength(SensitiveType.DESCRIPTION_JSON_PROPERTY,
          sensitiveType.getDescription(), SensitiveType.DESCRIPTION_MAX_LENGTH);
      validateStringParameterLength(SensitiveType.COLUMN_NAME_REGEX_JSON_PROPERTY,
          sensitiveType.getColumnNameRegex(), SensitiveType.COLUMN_NAME_REGEX_MAX_LENGTH);
      validateStringParameterLength(SensitiveType.COLUMN_COMMENT_REGEX_JSON_PROPERTY,
          sensitiveType.getColumnCommentRegex(), SensitiveType.COLUMN_COMMENT_REGEX_MAX_LENGTH);
      validateStringParameterLength(SensitiveType.COLUMN_DATA_REGEX_JSON_PROPERTY,
          sensitiveType.getColumnDataRegex(), SensitiveType.COLUMN_DATA_REGEX_MAX_LENGTH);
    }
  }

  /**
   * Checks the patterns in order (name, comment, data), and the first invalid one throws with its
   * own message key.
   */
  private static void validateSensitiveTypeRegex(SensitiveType sensitiveType)
  {
    if (!isValidPattern(sensitiveType.getColumnNameRegex()))
      throw new InvalidParameterException(
          getStringFromDmsResourceBundle("SENSITIVE_TYPE_NAME_PATTERN"));

    if (!isValidPattern(sensitiveType.getColumnCommentRegex()))
      throw new InvalidParameterException(
          getStringFromDmsResourceBundle("SENSITIVE_TYPE_COMMENT_PATTERN"));

    if (!isValidPattern(sensitiveType.getColumnDataRegex()))
      throw new InvalidParameterException(
          getStringFromDmsResourceBundle("SENSITIVE_TYPE_DATA_PATTERN"));
  }

  /**
   * A null pattern counts as valid, so each regex is optional. Syntax is checked with
   * java.util.regex, so "[0-9" fails to compile and gives false.
   */
  private static boolean isValidPattern(String value)
  {
    if (value == null)
    {
      return true;
    }
    try
    {
      Pattern.compile(value);
    }
    catch (PatternSyntaxException exception)
    {
      return false;
    }
    return true;
  }

  /**
   * Returns the generated type id as a String. With isForImport true the caller owns the
   * transaction, so this method neither changes auto-commit nor sets a savepoint, commits or rolls
   * back. The owner is always replaced by the current user, so any owner in the input is not kept.
   */
  private String createHelper(
      SensitiveType sensitiveType, boolean isForImport) throws SQLException
  {
    // Validate parameters
    validateParameters(new Parameter(SensitiveType.NAME_JSON_PROPERTY, sensitiveType.getName()),
        new Parameter(SensitiveType.IS_SEARCH_TYPE_ALL_JSON_PROPERTY,
            sensitiveType.isSearchTypeAll()));
    // All validation runs before any database work, so bad input throws before a transaction or
    // savepoint exists.
    validateLengths(sensitiveType);
    validateSensitiveTypeRegex(sensitiveType);

    // Set owner from the user
    sensitiveType.setOwner(getUser());

    CallableStatement callableStatement = null;
    Savepoint savepoint = null;

    try
    {
      // If it's not for import, we set a transaction and a savepoint
      if (!isForImport)
      {
        // Set transaction
        repoConn.setAutoCommit(false);
        // Set savepoint
        savepoint = repoConn.setSavepoint();
      }
      // Prepare insert
      callableStatement = repoConn
          .prepareCall("DECLARE "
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
              + "    INSERT INTO sysman.db_ddrm_sensitive_types (name, type_id, type_owner, "
              + "        is_sys_defined, flags, col_pattern, com_pattern, data_regex, user_comment, "
              + "        auto_discover, category_name "
              + "    ) VALUES (l_name,l_type_id,?,'N',?,?,?,?,?,'N', 'USER_DEFINED'); " + "    ? := SQL%ROWCOUNT; "
              + "    ? := l_type_id; " + "END;");
      // The block raises -20001 when a row already has the name, draws the id from the sequence
      // and inserts with is_sys_defined 'N', auto_discover 'N' and category USER_DEFINED. The
      // seven in-binds end at index 7, so the row count is out bind 8 and the new id is out bind
      // 9.
      int insertCountBindIdx = addSensitiveTypeToPreparedStatement(callableStatement, sensitiveType);
      int typeIdBindIdx = insertCountBindIdx + 1;
      callableStatement
          .registerOutParameter(insertCountBindIdx, OracleType.NUMBER);
      callableStatement.registerOutParameter(typeIdBindIdx, OracleType.NUMBER);
      callableStatement.execute();

      // SQL%ROWCOUNT from the INSERT; zero rows is treated as an internal error, which the catch
      // below rolls back.
      int rowsInserted = callableStatement.getInt(insertCountBindIdx);
      if (rowsInserted <= 0)
      {
        // No rows were inserted, we consider this an internal server error
        throw new InternalServerException();
      }

      // If it's not for import, we commit the transaction
      if (!isForImport)
      {
        // Commits only when this call opened the transaction; in import mode importAll commits
        // once at the end.
        repoConn.commit();
      }
      // The NUMBER out parameter is read as a String to match the String id used everywhere else.
      return callableStatement.getString(typeIdBindIdx);
    }
    catch (Exception exception)
    {
      // Rollback changes if it's not for import
      if (!isForImport) rollback(repoConn, savepoint);
      // We check if this is duplicate sensitive type name
      if (exception.getMessage().contains("Duplicate sensitive type name"))
      {
        // The duplicate case is found by matching the text raised in the PL/SQL block, so that
        // text and this check must stay the same. It is reported as already existing, after any
        // rollback.
        throw new NotAuthorizedOrResourceAlreadyExistsException(
            getStringFromDmsResourceBundle("SENSITIVE_TYPE_ALREADY_EXISTS",
                sensitiveType.getName()));
      }
      // Any other failure is rethrown unchanged.
      throw exception;
    }
    finally
    {
      // Closes the statement on every path; the connection stays open.
      close(callableStatement);
    }
  }

  /**
   * Creates a sensitive type
   */
  public SensitiveType create(
      SensitiveType sensitiveType) throws SQLException
  {
    // Call create helper
    String createdSensitiveTypeId = createHelper(sensitiveType, false);
    // Get the sensitive type we just created and return
    return get(createdSensitiveTypeId);
  }

  /**
   * Returns a sensitive type given the sensitive type id
   */
  public SensitiveType get(String sensitiveTypeId) throws SQLException
  {
    // Validate parameters
    validateParameters(new Parameter("sensitiveTypeId", sensitiveTypeId,
        SpecificType.NON_NEGATIVE_INTEGER));

    PreparedStatement preparedStatement = null;
    ResultSet rs = null;
    try
    {
      // The row named UNDEFINED is excluded, so asking for its id reports not found, as exportAll
      // also skips it.
      preparedStatement = repoConn.prepareStatement(
              "SELECT * FROM sysman.db_ddrm_sensitive_types WHERE name <> 'UNDEFINED' AND type_id = ?");
      preparedStatement.setString(1, sensitiveTypeId);
      rs = preparedStatement.executeQuery();
      // No matching row becomes a not-found error rather than a null return.
      if (!rs.next())
      {
        throw new NotAuthorizedOrNotFoundException(
            getStringFromDmsResourceBundle("SENSITIVE_TYPE_NOT_FOUND", sensitiveTypeId));
      }
      // Builds the bean from the first matching row only.
      return SensitiveType.fromResultSet(rs);
    }
    finally
    {
      close(preparedStatement, rs);
    }
  }

  /**
   *  Updates a sensitive type given the sensitive type id
   *  and a map of updated details
   */
  public SensitiveType update(
      String sensitiveTypeId, Map<String, Object> updateDetails) throws SQLException
  {
    // Validate parameters
    validateParameters(new Parameter("sensitiveTypeId", sensitiveTypeId,
        SpecificType.NON_NEGATIVE_INTEGER));
    // The properties are checked one by one with their rules. isSearchTypeAll must be a boolean
    // and is mapped so that "true" in any case becomes "1" and anything else "0", matching the
    // FLAGS encoding.
    final UpdateQueryBuilder updateQueryBuilder = new UpdateQueryBuilder(updateDetails);

    // Update name if specified
    updateQueryBuilder.validateAndAppend(SensitiveType.NAME_JSON_PROPERTY,
        SensitiveType.NAME_SQL_COLUMN,
        new UpdateQueryBuilder.ValidationConfig().setMaxLength(SensitiveType.NAME_MAX_LENGTH));

    // Update description if specified
    updateQueryBuilder.validateAndAppend(SensitiveType.DESCRIPTION_JSON_PROPERTY,
        SensitiveType.DESCRIPTION_SQL_COLUMN, new UpdateQueryBuilder.ValidationConfig()
            .setNullable(true).setMaxLength(SensitiveType.DESCRIPTION_MAX_LENGTH));

    // Update isSearchTypeAll if specified
    updateQueryBuilder.validateAndAppend(SensitiveType.IS_SEARCH_TYPE_ALL_JSON_PROPERTY,
        SensitiveType.IS_SEARCH_TYPE_ALL_SQL_COLUMN,
        new UpdateQueryBuilder.ValidationConfig().setSpecificType(SpecificType.BOOLEAN)
            .setValueFunction((value) -> (value.equalsIgnoreCase("true")) ? "1" : "0"));

    // Update columnNameRegex if specified
    updateQueryBuilder.validateAndAppend(SensitiveType.COLUMN_NAME_REGEX_JSON_PROPERTY,
        SensitiveType.COLUMN_NAME_REGEX_SQL_COLUMN,
        new UpdateQueryBuilder.ValidationConfig().setNullable(true).setValueFunction((value) -> {
          // A pattern that does not compile is rejected with the same message key that create
          // uses.
          if (isValidPattern(value)) return value;
          throw new InvalidParameterException(
              getStringFromDmsResourceBundle("SENSITIVE_TYPE_NAME_PATTERN"));
        }));

    // Update columnCommentRegex if specified
    updateQueryBuilder.validateAndAppend(SensitiveType.COLUMN_COMMENT_REGEX_JSON_PROPERTY,
        SensitiveType.COLUMN_COMMENT_REGEX_SQL_COLUMN,
        new UpdateQueryBuilder.ValidationConfig().setNullable(true).setValueFunction((value) -> {
          // Same check as create for the comment pattern.
          if (isValidPattern(value))return value;
          throw new InvalidParameterException(
              getStringFromDmsResourceBundle("SENSITIVE_TYPE_COMMENT_PATTERN"));
        }));

    // Update columnDataRegex if specified
    updateQueryBuilder.validateAndAppend(SensitiveType.COLUMN_DATA_REGEX_JSON_PROPERTY,
        SensitiveType.COLUMN_DATA_REGEX_SQL_COLUMN,
        new UpdateQueryBuilder.ValidationConfig().setNullable(true).setValueFunction((value) -> {
          // Same check as create for the data pattern.
          if(isValidPattern(value))return value;
          throw new InvalidParameterException(
              getStringFromDmsResourceBundle("SENSITIVE_TYPE_DATA_PATTERN"));
        }));
    // Passes the type id together with IS_SYS_DEFINED = 'N' as the row conditions, and the message
    // to use when no row matches.
    updateQueryBuilder.executeUpdate(repoConn, "sysman.db_ddrm_sensitive_types",
        getStringFromDmsResourceBundle("SENSITIVE_TYPE_NOT_FOUND", sensitiveTypeId),
        new Parameter(SensitiveType.ID_SQL_COLUMN, sensitiveTypeId),
        new Parameter(SensitiveType.IS_ORACLE_DEFINED_SQL_COLUMN, "N"));
    // Reads the row back so the caller gets the stored values, not the request map.
    return get(sensitiveTypeId);
  }

  /**
   * Deletes a sensitive type given the sensitive type id
   */
  public void delete(String sensitiveTypeId) throws SQLException
  {
    // Validate parameters
    validateParameters(new Parameter("sensitiveTypeId", sensitiveTypeId,
        SpecificType.NON_NEGATIVE_INTEGER));

    // Check if it's an out-of-the-box type
    SensitiveType sensitiveType = get(sensitiveTypeId);
    // get has already thrown if the id is missing or names the UNDEFINED row; Oracle-defined types
    // are refused before any transaction starts.
    if (sensitiveType.isOracleDefined())
    {
      throw new NotAuthorizedException(
          getStringFromDmsResourceBundle("SENSITIVE_TYPE_OOB_CANNOT_BE_DELETED",
              sensitiveTypeId));
    }
    // Not an out-of-the-box type, we can delete it

    PreparedStatement preparedStatement = null;
    Savepoint savepoint = null;

    try
    {
      // Set transaction
      repoConn.setAutoCommit(false);
      // Set savepoint
      savepoint = repoConn.setSavepoint();
      // Prepare delete
      preparedStatement = repoConn
          .prepareStatement(
              "DELETE FROM sysman.db_ddrm_sensitive_types WHERE type_id = ? AND is_sys_defined != 'Y'");
      // The DELETE also requires is_sys_defined other than 'Y', so it removes no Oracle-defined
      // row even if that flag changed after the get above.
      preparedStatement.setString(1, sensitiveTypeId);
      int totalRowsDeleted = preparedStatement.executeUpdate();
      // Zero rows deleted becomes not found, and the catch rolls back to the savepoint.
      if (totalRowsDeleted < 1)
      {
        throw new NotAuthorizedOrNotFoundException(
            getStringFromDmsResourceBundle("SENSITIVE_TYPE_NOT_FOUND", sensitiveTypeId));
      }

      // Commit the transaction
      repoConn.commit();

    }
    catch (Exception exception)
    {
      // Rollback changes
      rollback(repoConn, savepoint);
      // Rethrown after the rollback so the caller sees the original error.
      throw exception;
    }
    finally
    {
      close(preparedStatement);
    }
  }

  /*
   * The JSON encapsulation of a collection of sensitive types
   */
  public static class ExportSensitiveTypesFile
  {
    /**
     * Serialized through its getter and setter as a "sensitiveTypes" array; importAll treats a
     * missing array as an invalid file.
     */
    private List<SensitiveType> sensitiveTypes;

    public ExportSensitiveTypesFile(List<SensitiveType> sensitiveTypes)
    {
      this.sensitiveTypes = sensitiveTypes;
    }

    /**
     * No-argument constructor that Jackson needs when importAll reads a file.
     */
    public ExportSensitiveTypesFile()
    {
    }

    public List<SensitiveType> getSensitiveTypes()
    {
      return sensitiveTypes;
    }

    public void setSensitiveTypes(List<SensitiveType> sensitiveTypes)
    {
      this.sensitiveTypes = sensitiveTypes;
    }
  }

  /**
   * Imports sensitive types given an object reader and a sensitive type import file
   */
  public void importAll(
      ObjectReader objectReader, InputStream fileInputStream) throws SQLException
  {

    // Validate parameters
    if (fileInputStream == null)
    {
      // A missing stream is a missing parameter, not an invalid file.
      throw new MissingParameterException(getStringFromDmsResourceBundle("MISSING_IMPORT_FILE"));
    }

    // Get the export sensitive type file from the input stream
    ExportSensitiveTypesFile exportSensitiveTypesFile;
    try
    {
      // Any IOException while parsing, malformed JSON included, is reported as an invalid import
      // file.
      exportSensitiveTypesFile = objectReader.forType(ExportSensitiveTypesFile.class)
          .readValue(fileInputStream);
    }
    catch (IOException exception)
    {
      throw new InvalidParameterException(
          getStringFromDmsResourceBundle("INVALID_IMPORT_FILE"));
    }
    // We check the file is not corrupt
    if (exportSensitiveTypesFile.sensitiveTypes == null)
    {
      // Parsed JSON without a sensitiveTypes array is rejected before any transaction starts.
      throw new InvalidParameterException(
          getStringFromDmsResourceBundle("INVALID_IMPORT_FILE"));
    }

    // We have a perfectly-formed file, proceed

    Savepoint savepoint = null;

    try
    {
      // Set transaction
      repoConn.setAutoCommit(false);
      // Set savepoint
      savepoint = repoConn.setSavepoint();
      // Get sensitive types to import
      List<SensitiveType> sensitiveTypes = exportSensitiveTypesFile.getSensitiveTypes();

      // Loop through sensitive types
      for (SensitiveType sensitiveType : sensitiveTypes)
      {
        // Import mode keeps every insert in this one transaction, so a failure on any entry, such
        // as a duplicate name, rolls back the earlier entries too. An empty list commits nothing.
        // Read-only ids in the file are not bound, so each entry gets a new id and the current
        // user as owner.
        createHelper(sensitiveType, true);
      }

      // Commit the transaction
      repoConn.commit();
    }
    catch (Exception exception)
    {
      // Rollback changes
      rollback(repoConn, savepoint);
      // Rethrown after rolling back to the savepoint taken before the first insert.
      throw exception;
    }
  }

  /**
   * Exports all  sensitive types
   */
  public ExportSensitiveTypesFile exportAll()
      throws SQLException
  {
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    List<SensitiveType> sensitiveTypes = new ArrayList<SensitiveType>();

    try
    {
      // Same exclusion of the UNDEFINED row as get, and Oracle-defined types are included.
      preparedStatement =
          repoConn.prepareStatement("SELECT * FROM sysman.db_ddrm_sensitive_types WHERE name <> 'UNDEFINED'");
      resultSet = preparedStatement.executeQuery();
      while (resultSet.next())
      {
        SensitiveType sensitiveType = SensitiveType.fromResultSet(resultSet);
        // Calls the inherited unsetLinks on each bean before it is added to the export list.
        sensitiveType.unsetLinks();
        // Add to list
        sensitiveTypes.add(sensitiveType);
      }
      // Return
      return new ExportSensitiveTypesFile(sensitiveTypes);
    }
    finally
    {
      // Closes the statement and result set even when reading a row throws.
      close(preparedStatement, resultSet);
    }
  }




}
