package oracle.sysman.core.sec.usermodel.enums;

import oracle.sysman.emSDK.SqlConstants;

/**
 * SQL statements used by the user model operations
 */
public interface ISqlQueries extends SqlConstants {
	/**
	 * There are two bind positions, user name then lock flag, in that order.
	 */
	String UPDATE_USER_LOCK_SQL = "begin em_user_model.update_user_lock(?, ?); end;";

}
