/*
 * Holds a tree of WS-M nodes built by a subclass and indexes it for lookup. initializeData clears
 * the old indexes, lets the subclass build the root, and passes an AccessMapBuilder to that root
 * to fill the id-to-node and key-to-id tables. It then checks config permission. Re-initialization
 * is throttled by getBlockInterval. Values stored with setParam last only until the next
 * cleanUpMap or reset.
 */
package oracle.sysman.emas.model.wsmmt.model;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.rsc.wsmmt.WsmmtLogMsg;
import oracle.sysman.emas.rsc.wsmmt.WsmmtMsg;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;

/**
 * abstract class of model for data initialization, 
 * including initializing data structure for tree. 
 * */
public abstract class AbstractModel extends EMASObject {

    /** lookup key -> node id mapping */
    private Hashtable<String, String> m_lookUpTbl = new Hashtable<String, String>();
    /** id -> node mapping */
    private Hashtable<String, WSMMTNode> m_wsMap = new Hashtable<String, WSMMTNode>();
    /**
     * Free-form values for the subclass; cleanUpMap empties this table, so its entries do not
     * survive a re-initialization.
     */
    private Hashtable<String, Object> m_param = new Hashtable<String, Object>();
    /**
     * Stays false until initPermission succeeds; reset sets it back to false.
     */
    private boolean m_configPermission = false;
    /**
     * Zero at construction, so the first initializeData always passes the interval check.
     */
    private long m_lastFinishTime = 0;
    /**
     * Keeps this default whenever the repository-mode check in initializeData is true.
     */
    private WsmUtil.MBeanServerType m_mbeanServerType = WsmUtil.MBeanServerType.weblogic;

    /**
     * return root node
     * @return root
     * */
    public abstract WSMMTNode getRoot();

    /**
     * Initialize WS-M data which is unrelated to data structure of Tree. 
     * Root node should be generated in this function. 
     * 
     * @exception Exception, if something wrong during data initialization.  
     * */
    public abstract void concreteInitializeData() throws Exception;

    /**
     * Reset unrelated to tree data. Root node will be reset in this function. 
     * */
    public abstract void concreteReset();

    /**
     * Minimum gap in milliseconds between the end of one initialization and the start of the next;
     * subclasses may override it.
     */
    public long getBlockInterval() {
        return 2000;
    }

    /**
     * initialize data. 
     * */
    public void initializeData() {
        // Refreshed on every call, before the interval check, so this lookup runs even when
        // initialization is then skipped.
        if (!WsmUtil.isRepositoryMode()) {
            m_mbeanServerType = WsmUtil.getMbeanServerType(getMasConn());
        }

        try {
            // skip re-initialization if the last one finished within the block interval
            if ((System.currentTimeMillis() - m_lastFinishTime) < getBlockInterval()) {
                // The finally block still runs on this return, so a skipped call also moves
                // m_lastFinishTime forward. For example, a finish at 10000 followed by a call at
                // 11500 is skipped (1500 < 2000) and moves the window to start at 11500.
                return;
            }
            // Order matters: old nodes are detached before the subclass builds a new root, and
            // initAccessMap needs that root to exist.
            cleanUpMap();
            concreteInitializeData();
            initAccessMap();
            initPermission();
        } catch (EMSystemException emas) {
            // Already localized, so it is passed on unchanged; any other failure is logged and
            // wrapped below.
            throw emas;
        } catch (Throwable e) {
            LocalizedMessage message = null;

            getLogger().severe(getClass().getName(), e);
            message = new LocalizedMessage(WsmmtMsg.class.getName(), "FAIL_TO_INITIALIZE_WSMMT");
            throw new EMSystemException(MessageType.ERROR, message, message, e);
        } finally {
            // Set on success, failure and skip alike, so a failing call also blocks retries for
            // the interval.
            m_lastFinishTime = System.currentTimeMillis();
        }

    }

    public Logger getLogger() {
        return Logger.getLogger(getClass().getPackage().getName(), WsmmtLogMsg.class.getName());
    }

    /**
     * initialize access map
     * */
    public void initAccessMap() {
        AccessMapBuilder visitor = new AccessMapBuilder();
        // With no root, the tables stay empty, as cleanUpMap left them.
        if (getRoot() == null) {
            return;
        }
        getRoot().accept(visitor);
        // Replaces both tables with the builder's own instead of merging into the old ones.
        m_wsMap = visitor.getWSHashMap();
        m_lookUpTbl = visitor.getLookUpTbl();
    }

    /**
     * Reading this property triggers initialization; the returned value carries no data, and the
     * matching setter ignores its argument.
     */
    public String getInitializeModel() {
        initializeData();
        return " ";
    }

    public void setInitializeModel(String nop) {
    }

    /**
     * clean up node maps, lookup table and parameters
     * */
    public void cleanUpMap() {
        Set<String> s = null;
        WSMMTNode node = null;
        if (m_wsMap.size() != 0) {
            s = m_wsMap.keySet();
            Iterator it = s.iterator();
            while (it.hasNext()) {
                node = m_wsMap.get(it.next());
                // Each indexed node has its children cleared before the index itself is dropped.
                node.clearChildren();
            }
            m_wsMap.clear();
        }
        m_param.clear();
        if (m_lookUpTbl.size() != 0) {
            m_lookUpTbl.clear();
        }
    }

    /**
     * Get all nodes from map with specific type. 
     * @param type
     * @return nodes set
     * */
    public ArrayList<WSMMTNode> getNodes(String type) {
        WSMMTNode node = null;
        ArrayList<WSMMTNode> list = new ArrayList<WSMMTNode>();

        Iterator it = m_wsMap.values().iterator();

        while (it.hasNext()) {
            node = (WSMMTNode) it.next();
            // Exact, case-sensitive match; the list follows Hashtable iteration order, not tree
            // order.
            if (node.getType().equals(type)) {
                list.add(node);
            }
        }
        return list;
    }

    public void reset() {
        cleanUpMap();
        m_configPermission = false;
        if (m_param.size() != 0) {
            m_param.clear();
        }
        super.reset();
    }

    public void setTargetName(String targetName) {
        // A null name is ignored and the previous one is kept; setTargetType below does the same.
        if (targetName != null)
            super.setTargetName(targetName);
    }

    public void setTargetType(String targetType) {
        if (targetType != null)
            super.setTargetType(targetType);
    }

    public String getUrlEncodedTargetType() {
        return URLUtil.encode(super.getTargetType());
    }

    public String getUrlEncodedTargetName() {
        return URLUtil.encode(super.getTargetName());
    }

    public void setParam(String key, Object value) {
        m_param.put(key, value);
    }

    public Object getParam(String key) {
        return m_param.get(key);
    }

    public boolean hasPermission() {
        return m_configPermission;
    }

    public void initPermission() {
        // Set to false first, so an exception leaves permission denied; the failure is only
        // logged.
        m_configPermission = false;
        try {
            m_configPermission = WLSCheckRoleUtil.checkTargetRole(getTargetName(), getTargetType(), new String[] {
                    "Admin", "ApplicationAdmin" });
        } catch (Exception e) {
            Util.getLogger().severe("Failed to get permission.", e);
        }
    }

    public WsmUtil.MBeanServerType getMbeanServerType() {
        return m_mbeanServerType;
    }
}
