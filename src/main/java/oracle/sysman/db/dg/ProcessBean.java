package oracle.sysman.db.dg;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.xml.ConfigImpl;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;

/** ProcessBean runs the work of a Data Guard operation (switchover, failover, edits of the
 *  protection mode or of fast-start failover, conversion, removal) on a thread of its own, as a
 *  list of steps. The status page and the job steps poll it: percent done, in progress, done,
 *  error. A subclass names its steps in initSteps() and does its work in execute(), calling
 *  nextStep() as each step completes.
 */
public abstract class ProcessBean
{
    // how often the status page refreshes while the processing runs
    public final static int SHORT = 0;
    public final static int MEDIUM = 1;
    public final static int LONG = 2;

    /** A static registration edit (listener entry) waiting to be made for one database. */
    public static class EditStruct
    {
        public DBInfo dbinfo;
        public StandbyTargetInfo stbyinfo;
    }

    // the static service registrations still to be made by this processing
    protected Vector staticEdits = new Vector();

    protected ResourceBundle m_DGBundle;
    protected PageInfo m_pageInfo;
    protected ServletContext m_dpServletContext;
    protected ConfigImpl configImpl;

    // event that started the processing, and the warnings shown before it runs
    protected String mEvent;
    protected Hashtable mWarning = new Hashtable();

    // while set, nextStep() does not move the step counter
    protected boolean stepLock = false;

    private OracleConnection m_repConn;
    private OracleConnection m_privRepConn;

    private int refreshType = SHORT;
    private String[] steps;
    private int currentStep = 0;
    private boolean inProgress = false;
    private boolean done = false;
    private String error;
    private Thread processThread;

    private Hashtable<String, String> alertLogTargets = new Hashtable<String, String>();

    public ProcessBean()
    {
    }

    public ProcessBean(ResourceBundle rb, ServletContext ctx, OracleConnection repConn)
    {
        this.m_DGBundle = rb;
        this.m_dpServletContext = ctx;
        this.m_repConn = repConn;
    }

    public ProcessBean(ResourceBundle rb, PageInfo pageInfo, OracleConnection repConn)
    {
        this.m_DGBundle = rb;
        this.m_pageInfo = pageInfo;
        this.m_repConn = repConn;
        if (pageInfo != null)
        {
            this.m_dpServletContext = pageInfo.getServletContext();
        }
    }

    /** The step names, in the order execute() runs them. */
    protected abstract String[] initSteps();

    /** Does the work; runs on the processing thread. */
    protected abstract void execute() throws Exception;

    public abstract String getHeader();

    /** The text of the processing page under its header; none by default. */
    public String getDescription()
    {
        return null;
    }

    /** The name of the processing page; none by default. */
    public String getPageName()
    {
        return null;
    }

    /** The header and question of the confirmation page; none by default. */
    public String getConfirmHeader()
    {
        return null;
    }

    public String getConfirmMsg()
    {
        return null;
    }

    public PageInfo getPageInfo()
    {
        return m_pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo)
    {
        this.m_pageInfo = pageInfo;
    }

    /** The repository connection given to the bean, else the private one of the console. */
    public OracleConnection getPrivRepConn()
    {
        if (m_repConn != null)
        {
            return m_repConn;
        }
        if (m_privRepConn == null)
        {
            try
            {
                m_privRepConn = (m_pageInfo != null) ? StandbyUtil.getPrivateRepConnection(m_pageInfo)
                    : StandbyUtil.getPrivateRepConnection(m_dpServletContext);
            }
            catch (SQLException e)
            {
                StandbyUtil.logger.error("ProcessBean.getPrivRepConn: " + e.getMessage());
            }
        }
        return m_privRepConn;
    }

    /** The repository connection of the page's request; without a page, the private one. */
    public OracleConnection getNormalRepConn()
    {
        if (m_pageInfo != null && m_repConn == null)
        {
            try
            {
                OracleConnection conn = StandbyUtil.getRepConnection(m_pageInfo);
                if (conn != null)
                {
                    return conn;
                }
            }
            catch (SQLException e)
            {
                StandbyUtil.logger.error("ProcessBean.getNormalRepConn: " + e.getMessage());
            }
        }
        return getPrivRepConn();
    }

    public void setEvent(String event)
    {
        this.mEvent = event;
    }

    public String getEvent()
    {
        return mEvent;
    }

    public Hashtable getWarnings()
    {
        return mWarning;
    }

    public void setRefreshType(int type)
    {
        this.refreshType = type;
    }

    public int getRefreshType()
    {
        return refreshType;
    }

    /** Starts execute() on its own thread, in the security context of the caller; the steps
     *  are counted from the first.
     */
    public synchronized void startProcessing()
    {
        final EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
        steps = initSteps();
        currentStep = 0;
        error = null;
        done = false;
        inProgress = true;
        processThread = new Thread("DG " + getClass().getSimpleName())
        {
            @Override
            public void run()
            {
                EMSecurityContext.setSecurityContext(secCtx);
                try
                {
                    execute();
                }
                catch (Throwable t)
                {
                    StandbyUtil.logger.error("ProcessBean.run: " + ProcessBean.this.getClass().getName() + ": " + t);
                    setError(t.getMessage() != null ? t.getMessage() : t.toString());
                }
                finally
                {
                    setProcessingDone();
                }
            }
        };
        processThread.setDaemon(true);
        processThread.start();
    }

    public synchronized boolean processingInProg()
    {
        return inProgress && !done;
    }

    public synchronized boolean processingDone()
    {
        return done;
    }

    /** True when the processing failed: execute() threw, or the bean recorded an error. */
    public synchronized boolean processingError()
    {
        return error != null || checkForErrors() != null;
    }

    /** The failure of execute(), else the completion message of a recorded error. */
    public synchronized String getError()
    {
        if (error == null && checkForErrors() != null)
        {
            return getCompletionMsg();
        }
        return error;
    }

    /** The errors the bean recorded, null when none; StateBean keeps them. */
    public Hashtable checkForErrors()
    {
        return null;
    }

    public String getCompletionMsg()
    {
        return null;
    }

    protected synchronized void setError(String text)
    {
        this.error = text;
    }

    public synchronized void setProcessingDone()
    {
        done = true;
        inProgress = false;
    }

    /** Moves to the next step, unless the step lock holds it. */
    public synchronized void nextStep()
    {
        if (!stepLock)
        {
            currentStep++;
        }
    }

    public synchronized int getCurrentStep()
    {
        return currentStep;
    }

    public String[] getSteps()
    {
        return steps;
    }

    /** 100 once done; else the share of the steps completed. */
    public synchronized int getPercentCompleteData()
    {
        if (done)
        {
            return 100;
        }
        if (steps == null || steps.length == 0)
        {
            return 0;
        }
        return Math.min(99, (currentStep * 100) / steps.length);
    }

    /** Waits the given number of seconds; an interrupt ends the wait early. */
    public void sleep(int seconds)
    {
        try
        {
            Thread.sleep(seconds * 1000L);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }

    /** The target whose alert log the status page shows for this database. */
    protected void setAlertLogTarget(DBInfo dbinfo, String targetName)
    {
        alertLogTargets.put(dbinfo.getDBObjectID(), targetName);
    }

    public String getAlertLogTarget(DBInfo dbinfo)
    {
        return alertLogTargets.get(dbinfo.getDBObjectID());
    }

    /** Closes the private repository connection taken from the console; a connection given to
     *  the bean stays open.
     */
    protected void releasePrivRepConn() throws SQLException
    {
        if (m_privRepConn != null)
        {
            OracleConnection conn = m_privRepConn;
            m_privRepConn = null;
            conn.close();
        }
    }

    /** Releases what the processing holds; subclasses add their own. */
    public void cleanup()
    {
    }

    /**
     * The fast-start failover check of the static services: each database before 12.1 needs the
     * service <db_unique_name>_DGMGRL statically registered with its listener (later ones are
     * reached through the broker's own static connect identifier). Each database that needs it
     * (standbys only when standbyOnly) gets an entry in staticEdits and a warning that names it;
     * the warnings come back, empty when none.
     */
    protected Hashtable<String, String> verifyStaticService(OracleConnection repConn,
        ConfigBean bean, DBInfo[] dbs, StandbyTargetInfo[] infos, PageInfo pageInfo,
        Hashtable confInfo, String perlPath, String racSrvcPerlPath, boolean standbyOnly)
    {
        Hashtable<String, String> warnings = new Hashtable<String, String>();
        for (int i = 0; i < dbs.length; i++)
        {
            DBInfo db = dbs[i];
            if (db == null || db.is120() || (standbyOnly && db.isPrimary()))
                continue;
            EditStruct struct = new EditStruct();
            struct.dbinfo = db;
            struct.stbyinfo = i < infos.length ? infos[i] : null;
            staticEdits.addElement(struct);
            Object[] args = { db.getName() };
            warnings.put("staticService" + i,
                StandbyUtil.getMessage("VERIFY_STATIC_SERVICES_WARN", args, m_DGBundle));
        }
        return warnings;
    }

    /** Whether a static service is still to be registered on the cluster (or host) of that name. */
    protected boolean requireStaticService(String clusterName)
    {
        if (clusterName == null)
            return false;
        for (int i = 0; i < staticEdits.size(); i++)
        {
            EditStruct struct = (EditStruct) staticEdits.elementAt(i);
            String name = (struct.dbinfo != null && struct.dbinfo.isRAC()) ?
                struct.dbinfo.getClusterName() : (struct.stbyinfo == null ? null : struct.stbyinfo.hostName);
            if (clusterName.equals(name))
                return true;
        }
        return false;
    }

    /**
     * The static service of one database of staticEdits. This console does not edit the
     * listener's configuration file itself: the service is left to the administrator, and the
     * warning that says so (naming the instance, and for a cluster database the listener
     * configuration location of its hosts) is kept among the warnings of the processing.
     */
    protected void setupStaticReg(OracleConnection repConn, EditStruct struct, boolean afo,
        java.util.Locale locale, String perlPath, String racSrvcPerlPath, ResourceBundle bundle)
    {
        if (struct == null || struct.dbinfo == null)
            return;
        DBInfo db = struct.dbinfo;
        String msg;
        if (db.isRAC())
        {
            Object[] args = { db.getName(), racSrvcPerlPath };
            msg = StandbyUtil.getMessage("AFO_CONFIG_RAC_STATIC_REG_WARN", args, bundle);
        }
        else
        {
            Object[] args = { db.getName() };
            msg = StandbyUtil.getMessage("AFO_CONFIG_STATIC_REG_WARN", args, bundle);
        }
        mWarning.put("staticReg" + db.getName(), msg);
        StandbyUtil.logger.warn("ProcessBean.setupStaticReg(): " + msg);
    }
}
