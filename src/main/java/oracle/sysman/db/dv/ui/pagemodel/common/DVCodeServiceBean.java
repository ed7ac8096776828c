/*
 * Caches code lists per session so pages reuse them instead of querying each time. The bean is
 * obtained by evaluating a managed-bean expression. Results are kept in a map keyed by target
 * name, target type, code group and, when given, code value. The database is queried through the
 * connection only on a cache miss.
 */
package oracle.sysman.db.dv.ui.pagemodel.common;

import java.util.HashMap;
import java.util.List;

import oracle.sysman.db.dv.model.common.DVCodeModel;
import oracle.sysman.db.dv.model.common.DVCodeService;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DVCodeServiceBean
{
    /**
     * Expression that resolves the bean instance. getInstance evaluates it on each call.
     */
    public static final String             DVCODE_SESSION_BEAN = "#{db_dv_dvcode_session_cache_bean}";
    /**
     * Unbounded, and entries are never removed, so a cached list lasts as long as the bean.
     */
    private HashMap                   cache               = new HashMap();

    private static final Log4jLogger       s_log               = Log4jLogger.getInstance(DVCodeServiceBean.class);

    public static DVCodeServiceBean getInstance()
    {
        DVCodeServiceBean instance =
            (DVCodeServiceBean)AdfUtil.evaluateExpression(DVCODE_SESSION_BEAN, DVCodeServiceBean.class);
        s_log.debug("DVCodeServiceBean in session is -" + instance);
        return instance;
    }

    public List<DVCodeModel> getCodeList(String target, String type, EMConnection conn, String codeGroupClauseValue)
        throws Exception
    {
        // Delegates with no code value, which selects the group-only key form.
        return getCodeList(target, type, conn, codeGroupClauseValue, null);

    }

    public List<DVCodeModel> getCodeList(String target, String type, EMConnection conn, String codeGroupClauseValue,
                                         String codeClauseValue) throws Exception
    {
        
        List<DVCodeModel> resultsList = null;

        String key = null;
        // Two key shapes keep group-wide lists apart from lists narrowed to one code.
        if (codeClauseValue == null)
        {
            // For target "db1", type "oracle_database" and group "SQL_CMDS" the key is
            // "db1@@oracle_database@@SQL_CMDS". The connection is not part of the key, so target
            // and type are what separate databases.
            key = target + "@@" + type + "@@" + codeGroupClauseValue;
            if (cache.get(key) == null)
            {
                // If the service returns null, nothing useful is cached and the next call queries
                // again.
                cache.put(key, DVCodeService.getCodeList(conn, codeGroupClauseValue));
            }
            resultsList = (List<DVCodeModel>)cache.get(key);
        }
        else
        {
            key = target + "@@" + type + "@@" + codeGroupClauseValue + "@@" + codeClauseValue;
            if (cache.get(key) == null)
            {
                cache.put(key, DVCodeService.getCodeList(conn, codeGroupClauseValue, codeClauseValue));
            }
            resultsList = (List<DVCodeModel>)cache.get(key);
        }
        s_log.debug("--DVCodeServiceBean returning " + resultsList);
        return resultsList;
    }
}
