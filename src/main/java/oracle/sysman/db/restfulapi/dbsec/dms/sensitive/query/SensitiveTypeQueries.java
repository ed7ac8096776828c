/*
 * SQL text for the sensitive types table, with values passed through positional JDBC placeholders.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.sensitive.query;

/**
 * Queries on the sensitive types table
 */
public class SensitiveTypeQueries
{
  /**
   * Selects every row and column; SensitiveTypeCollectionQuery returns this string from getQuery.
   */
  public static final String GET_ALL_QUERY =
       "SELECT * FROM sysman.db_ddrm_sensitive_types";

  public static final String GET_BY_ID_QUERY =
      "SELECT * FROM sysman.db_ddrm_sensitive_types WHERE type_id = ?";

  /**
   * Rows with is_sys_defined = 'Y' are never removed, so deleting a built-in type affects zero
   * rows.
   */
  public static final String DELETE_QUERY =
      "DELETE FROM sysman.db_ddrm_sensitive_types WHERE type_id = ? AND is_sys_defined != 'Y'";

  /**
   * Nine placeholders, in order: name, type_owner, flags, col_pattern, com_pattern, data_regex,
   * user_comment, then out binds for the row count and the new type_id; a duplicate name raises
   * -20001 before the sequence is read.
   */
  public static final String INSERT_QUERY =
      "DECLARE " +
      "    l_name sysman.db_ddrm_sensitive_types.name%TYPE := ?; " +
      "    l_type_id sysman.db_ddrm_sensitive_types.type_id%TYPE; " +
      "    l_count number := 0; " +
      "BEGIN " +
      "    SELECT COUNT(*) INTO l_count FROM sysman.db_ddrm_sensitive_types WHERE name = l_name; " +
      "    IF l_count > 0 " +
      "    THEN " +
      "        raise_application_error('-20001', 'Duplicate sensitive type name'); " +
      "    END IF; " +
      "    l_type_id := sysman.db_ddrm_sens_type_id_seq.nextval; " +
      "    INSERT INTO sysman.db_ddrm_sensitive_types (name, type_id, type_owner, " +
      "        is_sys_defined, flags, col_pattern, com_pattern, data_regex, user_comment, " +
      "        auto_discover " +
      "    ) VALUES (l_name,l_type_id,?,'N',?,?,?,?,?,'N'); " +
      "    ? := SQL%ROWCOUNT; " +
      "    ? := l_type_id; " +
      "END;";
}
