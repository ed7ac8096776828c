/*
 * Holds the SQL for the sensitive types table. Reads skip the UNDEFINED row, deletes touch only
 * user-defined rows, and inserts run as a PL/SQL block.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.sensitive.query;

public class SensitiveTypeQueries {

    public static final String GET_ALL_QUERY =
            "SELECT * FROM sysman.db_ddrm_sensitive_types WHERE name <> 'UNDEFINED'";

    public static final String GET_BY_ID_QUERY =
            "SELECT * FROM sysman.db_ddrm_sensitive_types WHERE name <> 'UNDEFINED' AND type_id = ?";

    /**
     * Oracle-defined rows are never removed, so zero affected rows can mean the id is missing or
     * the type is built in.
     */
    public static final String DELETE_QUERY =
            "DELETE FROM sysman.db_ddrm_sensitive_types WHERE type_id = ? AND is_sys_defined != 'Y'";

	/**
	 * Binds in order: name, type_owner, flags, col_pattern, com_pattern, data_regex, user_comment,
	 * then two outputs, the row count and the new type_id. A duplicate name raises -20001 before
	 * any insert is made.
	 */
	public static final String INSERT_QUERY = "DECLARE " + 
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
			"    INSERT INTO sysman.db_ddrm_sensitive_types (name, type_id, type_owner, "
			+ "        is_sys_defined, flags, col_pattern, com_pattern, data_regex, user_comment, "
			+ "        auto_discover, category_name "
			+ "    ) VALUES (l_name,l_type_id,?,'N',?,?,?,?,?,'N', 'USER_DEFINED'); " + 
			"    ? := SQL%ROWCOUNT; " + 
			"    ? := l_type_id; " + 
			"END;";
}
