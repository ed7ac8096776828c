/*
 * Static registry of how database error codes map to EMSEC error IDs, built once at class load.
 * Several codes map to a list of SQLErrorInfo patterns in sqlErrorInfos, which ErrorUtils tries in
 * order against the message left after editSQLMessage. Each capture group becomes a message
 * argument. Implementing the four ID interfaces lets the table name constants such as EMSEC_601
 * unqualified.
 */
package oracle.sysman.core.sec.error;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.core.sec.error.quota.QuotaErrMsgID;
import oracle.sysman.core.sec.error.tenancy.TenantErrMsgID;
import oracle.sysman.core.sec.error.usermodel.UserModelErrMsgID;
import oracle.sysman.emSDK.core.error.ErrorID;

public class SqlErrorCodes implements QuotaErrMsgID, TenantErrMsgID, EMSecErrMsgID,UserModelErrMsgID{

    /**
     * Exact code-to-ID table ErrorUtils consults after patterns fail; this static block adds no
     * entries to it.
     */
    public static Map<Integer,ErrorID> sqlErrorCodeMap = new HashMap<Integer, ErrorID>();
    public static SqlPatternMap sqlErrorInfos = new SqlPatternMap();

    static{
        //Ex: ORA-20190: Tenant does not exist : Oracle
        sqlErrorInfos.addPattern(Integer.valueOf(20190),new SQLErrorInfo(EMSEC_601,"Tenant does not exist : (.*)"));
        sqlErrorInfos.addPattern(Integer.valueOf(20231),new SQLErrorInfo(EMSEC_608,"A user with same name exists: (.*)"));
        // Handles a nested error on one line: "ORA-20193: Tenant deletion fails : ORA-20190:
        // Tenant does not exist : T1" trims to a string whose group is "T1", reported as EMSEC_601
        // like a direct 20190.
        sqlErrorInfos.addPattern(Integer.valueOf(20193),new SQLErrorInfo(EMSEC_601,"Tenant deletion fails : .*ORA-20190: Tenant does not exist : (.*)"));

        sqlErrorInfos.addPattern(Integer.valueOf(20189),new SQLErrorInfo(EMSEC_602,"Tenant with same name already exists : (.*)"));
        // A trailing (.*) gives the pattern a group even when nothing follows, so getArgs returns
        // [""] instead of null and the ID can still be used.
        sqlErrorInfos.addPattern(Integer.valueOf(20192),new SQLErrorInfo(EMSEC_603,"Default profile of a tenant can not be deleted(.*)"));
        sqlErrorInfos.addPattern(Integer.valueOf(20195),new SQLErrorInfo(EMSEC_604,"User profile with same already exists(.*)"));
        sqlErrorInfos.addPattern(Integer.valueOf(20221),new SQLErrorInfo(EMSEC_898,"Insufficient privileges: (.*)"));

        sqlErrorInfos.addPattern(Integer.valueOf(20198),
                new SQLErrorInfo(EMSEC_610,"Administrator and User Profile belong to different tenant : (.*)"));

        sqlErrorInfos.addPattern(Integer.valueOf(20194),
                new SQLErrorInfo(EMSEC_502,"User profile does not exists : (.*)"));
        sqlErrorInfos.addPattern(Integer.valueOf(20204),
                new SQLErrorInfo(EMSEC_503,"User does not exist: (.*)"));


        sqlErrorInfos.addPattern(Integer.valueOf(20196),
                new SQLErrorInfo(EMSEC_504,"Resource is not registered : (.*)"));

        // Two groups produce two arguments, e.g. "Entity is not registered : A : B" yields ["A",
        // "B"]; greedy matching gives the first group everything up to the last " : ".
        sqlErrorInfos.addPattern(Integer.valueOf(20197),
                new SQLErrorInfo(EMSEC_505,"Entity is not registered : (.*) : (.*)"));

        sqlErrorInfos.addPattern(Integer.valueOf(20200),
                new SQLErrorInfo(EMSEC_506,"Resources are granted to assignee, Can not revoke quota for (.*):(.*) from (.*)"));

        sqlErrorInfos.addPattern(Integer.valueOf(20233),
                new SQLErrorInfo(EMSEC_301,"Administrator cannot lock self account(.*)"));
		
        // Same code as the previous entry; the message text decides which of the two IDs is
        // chosen.
        sqlErrorInfos.addPattern(Integer.valueOf(20233),
                new SQLErrorInfo(EMSEC_612,"Tenant owner (.*) does not belong to tenant : (.*)"));
		
        sqlErrorInfos.addPattern(Integer.valueOf(20250),
                new SQLErrorInfo(EMSEC_401,"Organizational Entity already Exists : (.*)"));
        sqlErrorInfos.addPattern(Integer.valueOf(20251),
                new SQLErrorInfo(EMSEC_402,"Cost Center already Exists : (.*)"));
        sqlErrorInfos.addPattern(Integer.valueOf(20253),
                new SQLErrorInfo(EMSEC_403,"Organizational Entity does not exists : (.*)"));
           

    }

}
