/*
 * Turns an EMSecDaoException into an EMSecLocalizedException with an error ID and, where possible,
 * message arguments. When the cause is a SQLException, its vendor error code selects candidate
 * regex patterns from SqlErrorCodes.sqlErrorInfos. The first pattern matching the trimmed SQL
 * message supplies the error ID and its capture groups become arguments. Failing that, the code is
 * looked up in sqlErrorCodeMap. Then an OPSS_ERROR reason maps to EMSEC_OPSS_ERROR, and anything
 * else to EMSEC_UNKNOWN.
 */
package oracle.sysman.core.sec.error;

import java.sql.SQLException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.core.sec.exception.EMSecDaoException;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emSDK.core.error.ErrorID;

public class ErrorUtils {

    private static ErrorID DEFAULT_USER_MODEL_ERROR = EMSecErrMsgID.EMSEC_UNKNOWN;
    private ErrorUtils(){
        //do nothing
    }
    public static EMSecLocalizedException getLocalizedException(EMSecDaoException daoExcpetion) {
        if(daoExcpetion.getCause() instanceof SQLException){
            String args[] = null;
            SQLException sqlException = (SQLException)daoExcpetion.getCause();
            Integer sqlErrorCode = sqlException.getErrorCode();

            List<SQLErrorInfo> sqllnfos = SqlErrorCodes.sqlErrorInfos.get(sqlErrorCode);
            ErrorID errorID = null;
            if(sqllnfos!=null){
                // Candidates are tried in insertion order; for code 20233 the self-lock pattern is
                // tried before the tenant-owner one.
                for(SQLErrorInfo sqlInfo :sqllnfos){
                    errorID = sqlInfo.getSecErrorID();
                    args =  getArgs(sqlException,sqlInfo.getRegExPattern());
                    if(args!=null){
                        return new EMSecLocalizedException(errorID, sqlException, args);
                    }
                }
            }
            // Reached when no pattern exists for the code or none matched; this exact-code lookup
            // yields an ID but no arguments.
            errorID = SqlErrorCodes.sqlErrorCodeMap.get(sqlErrorCode);
            if(errorID!=null){
                return new EMSecLocalizedException(errorID, sqlException);
            }
        }
        if(daoExcpetion.getReason()==EMSecDaoException.Reason.OPSS_ERROR){
            return new EMSecLocalizedException(EMSecErrMsgID.EMSEC_OPSS_ERROR,daoExcpetion);
        }
        // Wraps the cause, not the DAO exception itself, unlike the OPSS branch above.
        return new EMSecLocalizedException(DEFAULT_USER_MODEL_ERROR,daoExcpetion.getCause());
    }

    /**
     * Returns null unless the pattern matches the entire trimmed message and has at least one
     * group; unmatched optional groups become "" so every argument is non-null.
     */
    private static String[] getArgs(SQLException sqlError, String sqlPattern){

        String fullSqlMsg = sqlError.getMessage();
        String msgToMatch = editSQLMessage(fullSqlMsg);

        Pattern pattern = null;
        String[] params = null;

        if(sqlPattern!=null)
        {
            pattern = Pattern.compile(sqlPattern);
        }

        Matcher matcher = pattern.matcher(msgToMatch);
        if(matcher.matches() && matcher.groupCount() > 0){
            params = new String[matcher.groupCount()];
            for(int j = 0; j < params.length; j++){
                params[j] = matcher.group(j+1);
                if(params[j] == null)
                {
                    params[j] = "";
                }
            }
        }

        return params;
    }

    /**
     * Keeps the text after the first ": " and before the first newline, e.g. "ORA-20190: Tenant
     * does not exist : Oracle\nORA-06512 ..." becomes "Tenant does not exist : Oracle".
     */
    private static String editSQLMessage (String msg)
    {
        String editMsg = msg;
        int ix = editMsg.indexOf(": ");
        if (ix >= 0)
        {
            editMsg = editMsg.substring(ix + 2);
        }
        ix = editMsg.indexOf("\n");
        if (ix >= 0)
        {
            editMsg = editMsg.substring(0, ix);
        }
        return editMsg;

    }

}
