package oracle.sysman.db.dg.util;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.uix.DBCredentialsManager;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerify;

import org.apache.log4j.Category;

public class StandbyUtil {
    public static final Category logger = Category.getInstance("em.dataguard");

    /**
     * True when the SID and host of the site match the discovered target. For RAC, any one
     * instance matching is enough. Otherwise, falls back on a case-insensitive match of the site's
     * broker name against the target's db_unique_name. Any null SID or host on either side gives
     * false before any comparison.
     */
    public static boolean targetMatch(StandbyTargetInfo currinfo, DBInfo info) {
        boolean sidmatch = false;

        if (currinfo == null || info == null || currinfo.SID == null || 
            currinfo.hostName == null || info.getSid() == null || 
            info.getHostName() == null) {
            logger.error("StandbyUtil:targetMatch(): null target info");
            return false;
        }
            
        if (logger.isInfoEnabled()) {
            logger.info("StandbyUtil.targetMatch: discovered target sid: " + currinfo.SID);
            logger.info("StandbyUtil.targetMatch:              site sid: " + info.getSid());
            logger.info("StandbyUtil.targetMatch: discovered target host: " + currinfo.hostName);
            logger.info("StandbyUtil.targetMatch:              site host: " + info.getHostName());
        }

        if (info.isRAC()) {
            //
            // Check sid and host of each instance
            //
            Vector instlist = info.getInstanceList();

            for (int i = 0; i < instlist.size(); i++) {
                InstanceInfo instinfo = (InstanceInfo)instlist.elementAt(i);

                // An instance with no SID or host is skipped rather than failing the whole match,
                // so the remaining instances still get a chance.
                if (instinfo.getSid() == null || instinfo.getHostName() == null) {
                    logger.error("StandbyUtil:targetMatch(): null target info");
                    continue;
                }

                // SIDs on Windows targets are matched ignoring case; elsewhere case must agree
                // exactly.
                if (isArchNT(currinfo.OS))
                    sidmatch = currinfo.SID.equalsIgnoreCase(instinfo.getSid());
                else
                    sidmatch = currinfo.SID.equals(instinfo.getSid());

                String sitehost = instinfo.getHostName();
                String targethost = currinfo.hostName;

                // The domain is dropped from one side only when the other side has none. So
                // "node1.dom" against "node1" compares "node1" with "node1", while "node1.a"
                // against "node1.b" is compared in full and fails unless isSameHost says
                // otherwise.
                if (sitehost.indexOf(".") != -1 &&
                    targethost.indexOf(".") == -1) {
                    sitehost = 
                        sitehost.substring(0, sitehost.indexOf("."));
                    if (logger.isInfoEnabled())
                        logger.info("StandbyUtil.targetMatch: shortened site host: " + 
                                    sitehost);
                } else if (sitehost.indexOf(".") == -1 &&
                           targethost.indexOf(".") != -1) {
                    targethost = 
                        targethost.substring(0, targethost.indexOf("."));
                    if (logger.isInfoEnabled())
                        logger.info("StandbyUtil.targetMatch: shortened target host: " + 
                                    targethost);
                }
                
                if ((targethost.equalsIgnoreCase(sitehost) || isSameHost(targethost, sitehost)) &&
                    sidmatch) {
                    return true;
                }
            }
            
            // try using the db_unique_name alone
            if (logger.isInfoEnabled())
                logger.info("StandbyUtil.targetMatch: site db_unqiue_name: " + 
                            info.getBrokerName());
            if (logger.isInfoEnabled())
                logger.info("StandbyUtil.targetMatch: target db_unqiue_name: " + 
                            currinfo.DBUniqueName);
            // Reached only after no instance matched on SID and host. Empty or null names on
            // either side never match, so two unnamed databases are not treated as the same.
            if (!checkEmpty(info.getBrokerName()) &&
                !checkEmpty(currinfo.DBUniqueName) &&
                info.getBrokerName().toUpperCase().equals(currinfo.DBUniqueName.toUpperCase())) {
                if (logger.isInfoEnabled())
                    logger.info("StandbyUtil.targetMatch: got match for db_unique_name");
                return true;
            } else
                return false;

        } else { // single instance database
                
            if (isArchNT(currinfo.OS))
                sidmatch = currinfo.SID.equalsIgnoreCase(info.getSid());
            else
                sidmatch = currinfo.SID.equals(info.getSid());
            
            String sitehost = info.getHostName();
            String targethost = currinfo.hostName;
            if (sitehost.indexOf(".") != -1 &&
                targethost.indexOf(".") == -1) {
                sitehost = 
                    sitehost.substring(0, sitehost.indexOf("."));
                if (logger.isInfoEnabled())
                    logger.info("StandbyUtil.targetMatch: shortened site host: " + 
                                sitehost);
            } else if (sitehost.indexOf(".") == -1 &&
                       targethost.indexOf(".") != -1) {
                targethost = 
                    targethost.substring(0, targethost.indexOf("."));
                if (logger.isInfoEnabled())
                    logger.info("StandbyUtil.targetMatch: shortened target host: " + 
                                targethost);
            }
                
            // Either a host or a SID mismatch sends the check to the db_unique_name fallback, the
            // same rule the RAC branch uses.
            if (!(targethost.equalsIgnoreCase(sitehost) || isSameHost(targethost, sitehost)) ||
                !sidmatch) {
                
                // try using the db_unique_name alone
                if (logger.isInfoEnabled())
                    logger.info("StandbyUtil.targetMatch: site db_unqiue_name: " + 
                                info.getBrokerName());
                if (logger.isInfoEnabled())
                    logger.info("StandbyUtil.targetMatch: target db_unqiue_name: " + 
                                currinfo.DBUniqueName);
                if (!checkEmpty(info.getBrokerName()) &&
                    !checkEmpty(currinfo.DBUniqueName) &&
                    info.getBrokerName().toUpperCase().equals(currinfo.DBUniqueName.toUpperCase())) {
                    if (logger.isInfoEnabled())
                        logger.info("StandbyUtil.targetMatch: got match for db_unique_name");
                    return true;
                } else
                    return false;
            } else
                return true;
        }
    }


    /**
     * True only for a Unix target where a remote Perl run finds an executable rsync on PATH.
     * Non-Unix targets, null arguments and errors all give false.
     */
    public static boolean checkRsync(Connection repConn, String targetName, String targetType, EMCredentialReference hostCredRef) {
        String rSyncChkPl = "";
        
        //--- Perl script that looks for the rsync binary on the PATH and
        // prints where it was found, or dies if it is not there.
        rSyncChkPl = "my $tool_name = \"rsync\"; \n" + 
        "my $tool_path = \"\"; \n" + 
        "my $retVal = 0; \n" +
            "for my $path (split /:/, $ENV{PATH}){ \n " +
            "    if (-f \"$path/$tool_name\" && -x _ ){ \n " +
            "        print \"$tool_name found in $path \n\"; \n " +
            "        $tool_path = \"$path/$tool_name\"; \n " +
            "        $retVal = 1; \n " +
            "        last; \n " +
            "    } \n " +
        "} \n" +
        "die \"No $tool_name command available \n \" unless ( $tool_path ); \n" +
        "print \"$retVal\"; \n" +
        "`$exit`; \n" ;
        int exitVal = 0;

        boolean nullVals = repConn == null || targetName == null || targetType == null || hostCredRef == null; 
    
        try {
            //--- Request the OS type of the target
            boolean isUnix = ConfigUtil.isTargetOSUnix(repConn, targetName, targetType);
            if ( nullVals || !isUnix )
                return false;

            String command; // remote perl command executable
            command = "%perlbin%/perl";

            RemoteOperationResult result = DBVerify.remoteOp(targetName, targetType, hostCredRef, 
                                                             command, null, rSyncChkPl, true, null);
            exitVal = result.getExitVal();
            logger.debug("Check Rsync remote operation exited with value: " + exitVal);
            logger.debug("Result Output of perl to check RSync: " + result.getOutput());

            // Success is judged from the printed text, not the exit value. The script dies without
            // printing "rsync found" when the binary is not on PATH.
            if ( result.getOutput().contains("rsync found"))
                 return true;

            return false;
        }
        catch (Exception e) {
            logger.error("StandbyUtil: checkRsync: Exception ", e);
            return false;
        }
    }

    //
    // Compare two host names, dropping the domain part when only one of them has it
    //
    public static boolean hostMatch(String host1, String host2) {
        if (host1.indexOf(".") != -1 &&
            host2.indexOf(".") == -1) {
            host1 = host1.substring(0, host1.indexOf("."));
            if (logger.isInfoEnabled())
                logger.info("StandbyUtil.hostMatch: shortened host: " + host1);
        } else if (host1.indexOf(".") == -1 &&
                   host2.indexOf(".") != -1) {
            host2 = host2.substring(0, host2.indexOf("."));
            if (logger.isInfoEnabled())
                logger.info("StandbyUtil.hostMatch: shortened host: " + host2);
        }
        
        if (host1.equalsIgnoreCase(host2))
            return true; // host names are same
        else
            return false;
    }
    
    /**
     * Matches only the exact lowercase value "physical"; a null standby type throws
     * NullPointerException.
     */
    public static boolean isPhysical(DBInfo site) {
        return (site.getStandbyType().equals("physical"));
    }
    
    
    public static String[] getCredentials(PageInfo pageInfo, String target, String type) {
        String[] creds = 
            DBCredentialsManager.getCredentials(pageInfo.getServletRequest().getSession(true),
                                                target, type);
        return creds;
    }

    public static String getConnectString(PageInfo pageInfo, DBInfo dbInfo) throws SQLException, VxxStandbyException {
        return getConnectString(getRepConnection(pageInfo), dbInfo);
    }

    /**
     * Returns null when the site has no target info in the repository.
     */
    public static String getConnectString(OracleConnection repsess, DBInfo dbInfo) throws SQLException, VxxStandbyException {
        StandbyTargetInfo targetInfo = dbInfo.getDBTargetInfo(repsess);

        String connstring = null;

        if (targetInfo != null) {
            connstring = DBJobObject.getConnectDescriptor(targetInfo.getTargetName(), 
                                                          targetInfo.getTargetType(), 
                                                          repsess);
            // The anonymous class exists only to read the name of the current method for the log
            // entry.
            logConnectDescriptor(StandbyUtil.class.getName(), 
                                 new Object() {}.getClass().getEnclosingMethod().getName(), 
                                 connstring, " Constructed using DBJobObject.getConnectDescriptor API", 
                                 targetInfo.getTargetName()+" , "+targetInfo.getTargetType());                                 
        }
        
        return connstring;
    }

    //
    // Obsolete
    //
    @Deprecated
    public static String getConnectString(String tnsaddr) {
        return tnsaddr;
    }


    //
    // Compare 2 destinations to see if they are the same. Each 
    // destination is in the format: host:port:sid
    //
    public static boolean compareDestinations(String dest1, String dest2) {
        StringTokenizer dest1_t = new StringTokenizer(dest1, ":");
        StringTokenizer dest2_t = new StringTokenizer(dest2, ":");

        if (dest1_t.countTokens() != 3 || dest2_t.countTokens() != 3) {
            if (logger.isInfoEnabled())
                logger.info("StandbyUtil.compareDestinations: invalid destinations : " + dest1 +" " + dest2);
            return false;
        }

        String host1 = dest1_t.nextToken();
        String host2 = dest2_t.nextToken();

        if (!hostMatch(host1, host2))
            return false;

        String port1 = dest1_t.nextToken();
        String port2 = dest2_t.nextToken();
        
        if (!port1.equalsIgnoreCase(port2))
            return false;

        String sid1 = dest1_t.nextToken();
        String sid2 = dest2_t.nextToken();
        
        if (!sid1.equalsIgnoreCase(sid2))
            return false;

        // all tokens matched
        return true;
    }

    //Connect to supplied target and type with DB credentials
    public static EMConnection connectDB(String targetName, String targetType, OracleConnection repConn, String[] creds, EMCredential dbCreds) throws SQLException {
        EMConnection conn = null;
        try {
            if (!checkEmpty(targetName) && !checkEmpty(targetType)) 
                conn = (EMConnection)DBConnectionUtil.getConnection(targetName, targetType, dbCreds);  
        } catch (InvalidArgumentException | SQLException e) {
            logger.error("StandbyUtil.connectDB(): Exception occurred while establishing connection to DB target " + targetName + " and type " + targetType, e);
            // Try DB username/password
            try {
                if (!checkEmpty(targetName) && 
                    !checkEmpty(targetType) && 
                    !LangUtil.isEmpty(creds) && 
                    creds.length >= 3) 
                        conn = (EMConnection)DBConnectionUtil.getConnection(targetName, targetType, creds[0], creds[1], creds[2]);
            } catch (InvalidArgumentException | SQLException ex) {
                logger.error("StandbyUtil.connectDB(): Exception occurred while establishing connection to DB target " + targetName + " and type " + targetType, ex);
                // Only the message of the second failure is carried into the new SQLException; the
                // first failure is only logged.
                throw new SQLException(ex.getMessage());
            }
        }
        return conn;
    } 
    
    public static EMConnection connectDB(String targetName, String targetType, OracleConnection repConn, String[] creds) throws SQLException {
        EMConnection conn = null;
        try {
            if (!checkEmpty(targetName) && 
                !checkEmpty(targetType) && 
                !LangUtil.isEmpty(creds) && 
                creds.length >= 3) 
                    conn = (EMConnection)DBConnectionUtil.getConnection(targetName, targetType, creds[0], creds[1], creds[2]);
        } catch (InvalidArgumentException | SQLException e) {
            logger.error("StandbyUtil.connectDB(): Exception occurred while establishing connection to DB target " + targetName + " and type " + targetType, e);
            throw new SQLException(e.getMessage());
        }
        return conn;
    } 


    /**
     * Returns null when no connection service is registered for the servlet context.
     */
    public static OracleConnection getRepConnection(PageInfo pageinfo) throws SQLException {
        ConnectionService connSrv = 
            (ConnectionService)ServiceUtil.getService(pageinfo.getServletContext(), 
                                                      ConnectionService.class.getName());
        if (connSrv == null)
            return null;
        return (OracleConnection)connSrv.getConnection(pageinfo.getServletRequest());
    }

    public static OracleConnection getPrivateRepConnection(PageInfo pageinfo) throws SQLException {
        ConnectionService connSrv = 
            (ConnectionService)ServiceUtil.getService(pageinfo.getServletContext(), 
                                                      ConnectionService.class.getName());
        if (connSrv == null)
            return null;
        return (OracleConnection)connSrv.getPrivateConnection(pageinfo.getServletRequest());
    }

    /**
     * Returns null for a null context or a missing connection service. No request is involved in
     * getting this connection.
     */
    public static OracleConnection getPrivateRepConnection(ServletContext ctx) throws SQLException {
        if (ctx == null)
            return null;
        ConnectionService connSrv = 
            (ConnectionService)ServiceUtil.getService(ctx, 
                                                      ConnectionService.class.getName());
        if (connSrv == null)
            return null;

        return (OracleConnection)connSrv.getPrivateConnection();
    }

    /**
     * False for a null bean, a configuration without a primary, or a repository error during the
     * match.
     */
    public static boolean isConnectedToPrimary(ConfigBean bean) {
        if (bean == null)
            return false;

        DBInfo primary = bean.getConfig().getPrimary();
        
        if (primary == null)
            return false;

        try {
            return targetMatch(bean.getTargetName(), primary, 
                               bean.getPageInfo(), bean.getNormalRepConn());
        } catch (SQLException e) {
            if (logger.isInfoEnabled()) 
                logger.info("StandbyUtil.isConnectedToPrimary: SQLException " +
                            e.getMessage());
            return false;
        }
    }

    //
    // Get the oracle error string out of error message
    //
    public static String getOracleErrorFromString(String oerr) {
        int start, end;

        if (oerr == null)
            return "";

        start = oerr.indexOf("ORA-");
        
        if (start != -1) {
            end = oerr.indexOf(":", start);
            if (end != -1)
                return oerr.substring(start, end);
        }

        return "";
    }

    //
    // Get the page refeshed timestamp
    //
    public static String getPageRefreshTS(ResourceBundle bundle, Locale locale) {
        // The bundle's PAGE_REFRESHED text takes the long date and time in the given locale as its
        // single argument.
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
        Object[] args = new Object[1];
        args[0] = dateFormat.format(new Date());
        return MessageFormat.format(bundle.getString("PAGE_REFRESHED"), args);
    }

    /**
     * formatOEMTitle utility method to consistently generate OEM page titles
     * @param request HttpServletRequest required to get the loged in user
     * @param msg String page title part
     * @return String OEM formated page title
     */
    public static String formatOEMTitle(HttpServletRequest request, String msg) {
        Object[] args = new Object[2];
        args[0] = LoginUtil.getUserName(request);
        args[1] = msg;

        // TITLE_WITH_USER takes the logged-in user as {0} and the page title part as {1}. It uses
        // the JVM default locale, not the request's.
        return MessageFormat.format(
                                    ResourceBundle.getBundle(SDKUIMsg.class.getName(), 
                                                             Locale.getDefault()).getString("TITLE_WITH_USER"), 
                                    args);

    }

    //
    // Process the exception
    //
    public static void processException(PageInfo pageInfo, Exception e, 
                                        ResourceBundle bundle) {
        Hashtable errors = null;
        
        if (e instanceof VxxStandbyException &&
            ((VxxStandbyException)e).errors != null) {
            errors = ((VxxStandbyException)e).errors;
        } else {
            errors = new Hashtable();
            errors.put(bundle.getString("ERROR"), 
                       mapError(e, bundle));
        }
        
        HttpServletRequest request = pageInfo.getServletRequest();
        request.setAttribute("errors", cleanUpErrors(errors, bundle));
    }


    /**
     * An exception carrying an errors table is returned as is. Otherwise one entry is keyed by
     * index. When the exception has no message, its full stack trace becomes the message and is
     * also logged.
     */
    public static Hashtable getErrors(String index, Exception e) {
        Hashtable errors = null;
        
        if (e instanceof VxxStandbyException &&
            ((VxxStandbyException)e).errors != null) {
            errors = ((VxxStandbyException)e).errors;
        } else {
            errors = new Hashtable();
            String msg = e.getMessage();
            if (msg == null) {
                StringWriter stack = new StringWriter(1000);
                e.printStackTrace(new PrintWriter(stack));
                msg = stack.toString();
                logger.error(stack.toString());
            }
            errors.put(index, msg);
        }
        
        return errors;
    }


    public static void printPropertiesFromRequest(HttpServletRequest request) {
        // Nothing is read from the request unless info logging is on.
        if (logger.isInfoEnabled()) {
            Enumeration theEnum = request.getParameterNames();
            
            while(theEnum.hasMoreElements()) {
                String paramName = (String)theEnum.nextElement();
                logger.info("paramName="+paramName);
                String[] paramValue = request.getParameterValues(paramName);
                for (int i = 0; i < paramValue.length; i++) {
                    logger.info("paramValue="+paramValue[i]);
                }   
            }
        }
    }
        
    public static void checkParam(Object param, String error) 
        throws VxxStandbyException {
        if (param == null)
            throw new VxxStandbyException(error);
    }


    /**
     * All property errors collected by BeanUtils are raised together as one exception.
     */
    public static void setPropertiesFromRequest(Object bean, 
                                                HttpServletRequest request) throws VxxStandbyException {
        Hashtable errors = new Hashtable();
        BeanUtils.setPropertiesFromRequest(bean, request, errors);
        if (errors != null && !errors.isEmpty())
            throw new VxxStandbyException(errors);
    }

        
    public static void checkErrors(Hashtable errors) throws VxxStandbyException {
        if (errors != null && !errors.isEmpty())
            throw new VxxStandbyException(errors);
    }

    /**
     * A null or empty table sets no attribute. Otherwise the table goes under "warnings" or
     * "infos" depending on the flag.
     */
    public static void checkHash(Hashtable hash, HttpServletRequest request, boolean warning) {
        if (hash != null && !hash.isEmpty()) {
            if (warning)
                request.setAttribute("warnings", hash);
            else 
                request.setAttribute("infos", hash);
        }
    }

    /**
     * Returns null and sets nothing when there is no warning to show. A non-table warning is
     * wrapped with the localized WARNING title.
     */
    public static String setWarning(HttpServletRequest request, Object warning) {
        if (warning == null)
            return null;
        if (warning instanceof Hashtable) {
            if (((Hashtable)warning).isEmpty())
                return null;

            checkHash((Hashtable)warning, request, true);
        } else {
            ResourceBundle bundle = 
                NLSUtil.getBundle(DGMsg.class.getName(), request);
            Hashtable newhash = new Hashtable();
            newhash.put("titleText", getMessage("WARNING", bundle));
            newhash.put("mainText", warning);
            request.setAttribute("warnings", newhash);
        }

        return mapHelpPage(request, "database/dataguard/createWarning");
    }

    /**
     * A null or empty info sets nothing. A non-table value is wrapped with the localized
     * INFORMATION title.
     */
    public static void setInfo(HttpServletRequest request, Object info) {
        if (info == null)
            return;
        if (info instanceof Hashtable) {
            if (((Hashtable)info).isEmpty())
                return;

            checkHash((Hashtable)info, request, false);
        } else {
            ResourceBundle bundle = 
                NLSUtil.getBundle(DGMsg.class.getName(), request);
            Hashtable newhash = new Hashtable();
            newhash.put("titleText", getMessage("INFORMATION", bundle));
            newhash.put("mainText", info);
            request.setAttribute("errors", newhash);
        }
    }
        
    //
    // Turn a single error entry into a titled error message
    //
    public static Hashtable cleanUpErrors(Hashtable errors, ResourceBundle bundle) {   
        if (errors == null || errors.isEmpty() || errors.size() != 1)
            return errors;

        String key = null;
        String error = null;
        
        //
        // errors will have only 1 entry
        //
        Enumeration theEnum = errors.keys();

        // Every key is cast to String, so a table with a non-String key throws ClassCastException
        // here.
        while (theEnum.hasMoreElements() && (key = (String)theEnum.nextElement()) != null) {
            if (!key.equals("mainText") && !key.equals("titleText")) {
                error = (String)errors.get(key);
                break;
            }
        }

        if (error == null) // if nothing matches original hashtable returned
            return errors;

        Hashtable newerr = new Hashtable();
        newerr.put("titleText", bundle.getString("ERROR"));
        newerr.put("mainText", error);
        return newerr;
    }

    /**
     * The last '/', '\\' or ']' ends the directory part. "/u01/a/f.dbf" gives "f.dbf"; with no
     * separator the index is -1 and the whole path is returned.
     */
    public static String getFileNameFromPath(String path) {
        int slash = path.lastIndexOf('/');
        int backslash = path.lastIndexOf('\\');
        int bracket = path.lastIndexOf(']');

        int index = Math.max(Math.max(slash, backslash), bracket);
            
        return path.substring(index+1);
    }

    /**
     * Returns -1 when the path has none of the three separators.
     */
    public static int findLastSeparator(String path) {
        int slash = path.lastIndexOf('/');
        int backslash = path.lastIndexOf('\\');
        int bracket = path.lastIndexOf(']');

        int index = Math.max(Math.max(slash, backslash), bracket);
            
        return(index);
    }

    //
    // Execute a query and return the first row
    //
    public static String[] executeQuery(EMConnection sess, String sql, int cols) 
        throws SQLException {
        List result = sess.executeQuery(sql, cols);
        String[] row = (String[])result.get(0);
        return row;
    }

    public static void executeStatement(Connection connection, String sql)              
        throws SQLException {
        // The statement is closed even when prepare or execute fails; any result is discarded.
        PreparedStatement stmt = null;
        try {
            stmt = connection.prepareStatement (sql);
            stmt.execute();
        } finally {
            JDBCUtil.close(stmt);
        }
    }
    

    /**
     * Returns the first column of every row, or an empty array when there are no rows.
     */
    public static String[] executeQuery(EMConnection sess, String sql) 
        throws SQLException {
        List result = sess.executeQuery(sql, 1);
        
        String[] ret = new String[result.size()];
        for (int i = 0; i < result.size(); i++)
            ret[i] = ((String[])result.get(i))[0];

        return ret;
    }

    public static String[][] executeMultiColQuery(EMConnection sess, String sql, int cols)
        throws SQLException {
        List result = sess.executeQuery(sql, cols);
        // The preallocated rows are replaced by the arrays from the result, so each row's length
        // is whatever the query returned.
        String [][] ret = new String[result.size()][cols];
        for (int i = 0; i < result.size(); i++) 
            ret[i] = (String[])result.get(i);
        return ret;
    }
}
