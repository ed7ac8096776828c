package oracle.sysman.as.wlsc.model.env.server;

import java.util.List;

import javax.annotation.PostConstruct;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The Class ServerMonitorThreadTableModelBean for creating the table Model
 * for the Thread Table of the server monitor.
 */
public class ServerMonitorThreadTableModelBean extends BaseTableModelBean {

    /** The Logger. */
    private static final Logger s_log =
        Logger.getLogger(ServerMonitorThreadTableModelBean.class,
                         "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

    /** The View Key Table Model. */
    public static final String VIEW_KEY_TABLE_MODEL =
        "view_key_ServerMonitorThreadTableModelBean_table_model";

    /** The Bean Name. */
    public static final String BEAN_NAME =
        "viewScope.oracle_sysman_as_wlsc_model_env_server_ServerMonitorThreadTableModelBean";

    /** The _thread pool list. */
    private List<ConsoleValueObject> _threadPoolList = null;

    /** The server Thread Pool Table Model Property. */
    private ThreadPoolTableModelBean       _threadPoolTableModelBean;

    /**
     * Resolved lazily through getModel and cached once found.
     */
    private ThreadPoolThreadTableModelBean _threadPoolThreadTableModelBean;

    /**
     * Initialize data.
     */
    @Override
    @PostConstruct
    public void initializeData() {
        try {
            super.initializeData();
        } catch (Exception e) {
            if (s_log.isLoggable(Level.WARNING)) {
                s_log.warning(e.getMessage(), e);
            }
        }
    }

    /**
     * This table has no collection of its own.
     * @return always null
     * @throws Exception the exception
     */
    @Override
    public List<ConsoleValueObject> getCollection() throws Exception {
        // The rows are held by the two child table beans, not by this one.
        return null;
    }

    /**
     * Get the thread pool Table Model Bean.
     * @return _threadPoolTableModelBean the Thread Pool Table Model
     * Property
     */
    public ThreadPoolTableModelBean getThreadPoolTableModelBean() {
        // The lookup is repeated on each call while getModel returns null, and the result is
        // cached once it is not null.
        if (_threadPoolTableModelBean == null) {
            _threadPoolTableModelBean =
                    (ThreadPoolTableModelBean)this.getModel("viewScope.oracle_sysman_as_wlsc_model_env_server_ThreadPoolTableModelBean");
        }
        return _threadPoolTableModelBean;

    }


    /**
     * Get the thread pool Thread Table Model Bean.
     * @return _threadPoolThreadTableModelBean the Thread Pool Table Model
     * Bean .
     */
    public ThreadPoolThreadTableModelBean getThreadPoolThreadTableModelBean() {
        // Same lazy lookup and caching as the thread pool table bean, by its own view scope name.
        if (_threadPoolThreadTableModelBean == null) {
            _threadPoolThreadTableModelBean =
                    (ThreadPoolThreadTableModelBean)this.getModel("viewScope.oracle_sysman_as_wlsc_model_env_server_ThreadPoolThreadTableModelBean");
        }
        return _threadPoolThreadTableModelBean;

    }
}
