package oracle.sysman.eml.target.svc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.tgt.TargetUtil;

import org.apache.log4j.Category;

/**
 * Helpers of the aggregate service pages: the service target types, and the metric name out of a
 * metric name that a column follows.
 */
public class AggSvcUtil
{
    private static final Category m_log = Category.getInstance(AggSvcUtil.class);

    /**
     * The first token of the string (tokens are parted by white space), or the string itself when
     * it holds none.
     */
    public static String parseFirstTokenFromString(String str)
    {
        StringTokenizer tokens = new StringTokenizer(str);
        return tokens.hasMoreTokens() ? tokens.nextToken() : str;
    }

    /**
     * The target types that are services (their is_service property is 1), read through the
     * request's repository connection; none when the repository cannot be read.
     */
    public static Object[] getServiceTypes(HttpServletRequest request, ServletContext context)
    {
        List serviceTypes = new ArrayList();
        try
        {
            ConnectionService connSrv =
                (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
            Connection conn = connSrv.getConnection(request);
            for (Iterator it = TargetUtil.getTargetTypes(false, conn).iterator(); it.hasNext();)
            {
                String type = (String) it.next();
                if (TargetUtil.isService(request, type))
                    serviceTypes.add(type);
            }
        }
        catch (SQLException e)
        {
            m_log.error("Error reading the service target types", e);
        }
        return serviceTypes.toArray();
    }
}
