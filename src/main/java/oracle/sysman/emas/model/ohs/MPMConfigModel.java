/*
 * Reads and writes the multi-processing module performance settings of a server through its global
 * configuration MBean. initializeData loads the current directives, and getDefaultMPMConfig loads
 * the default ones; both pass a name-to-value map through getMPMConfigInfo into an MPMConfigInfo.
 * setMPMConfig writes an MPMConfigInfo back inside an edit session. The mpmType field is shared
 * state that picks which directives are read and written, so it must be set, by loading or by
 * setMpmType, before getMPMConfigInfo or setMPMConfig runs.
 */
package oracle.sysman.emas.model.ohs;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.util.logging.Logger;

public class MPMConfigModel extends SessionEditBaseObject {

	/**
	 * MPM Types Worker, Windows MPM, Prefork, Async
	 */
	public final static String WORKER = "worker";
	public final static String WINNT = "mpm_winnt";
	public final static String PREFORK = "prefork";
	public final static String ASYNC = "async";

	private static final Logger s_log = Logger.getLogger(MPMConfigModel.class);

	public static final String BEAN_NAME = "viewScope.emas_model_ohs_MPMConfigModel";

	/**
	 * Current MPM type. It is set from the MpmName attribute on load, replaced by a
	 * PERFORM_PLATFORM entry in any map passed to getMPMConfigInfo, or set directly by setMpmType.
	 */
	private String mpmType;

	/**
	 * Last configuration loaded by initializeData or passed to setMPMConfig; null until one of
	 * them runs.
	 */
	private MPMConfigInfo mpmcfg = null;

	public MPMConfigModel() {
		s_log.finest("###MPMConfigModel()");
	}

	@Override
	public void initializeData() {
		super.initializeData();
		try {
			s_log.entering("MPMConfigModel", "initializeData()");
			initializeModelData();
			// render becomes true only after this load succeeds; an EMSystemException clears it
			// and is rethrown, while other exceptions leave it as it was.
			getMPMConfig(editMBeanConn);
			render = true;
		} catch (EMSystemException eme) {
			render = false;
			throw eme;
		}
	}
    
    public MPMConfigInfo getMpmcfg(){
        return mpmcfg;
    }

	/**
	 * This method will take Map values and fill the given MPMConfigInfo object.
	 * Which directives are read depends on the MPM type. Values not present in
	 * the Map are left unchanged.
	 * 
	 * @param mci
	 * @param mpmDirectives
	 */

	public void getMPMConfigInfo(MPMConfigInfo mci, Map mpmDirectives) {

		// A null map leaves mci untouched; otherwise each directive is copied only when its key is
		// present, so absent keys keep mci's existing values.
		if (mpmDirectives != null) {

			s_log.finest("###mpmDirectives != null");

			Integer value = null;

			// A PERFORM_PLATFORM entry replaces the mpmType field as a side effect, so loading
			// defaults also changes the type that setMPMConfig later uses.
			String platform = (String) mpmDirectives.get("PERFORM_PLATFORM");

			if (platform != null) {
				mpmType = platform;
			}

			s_log.finest("###mpmType" + mpmType);

			// Types are matched by prefix. Worker, prefork and async types get the child-process
			// and client limits; an "mpm_winnt" type skips this block and gets only
			// ThreadsPerChild plus the common keys below.
			if (mpmType.startsWith(this.WORKER) || (mpmType.startsWith(this.PREFORK))
					|| (mpmType.startsWith(this.ASYNC))) {

				value = (Integer) mpmDirectives.get("StartServers");

				if (value != null) {
					mci.setInitChildServerProcs(value);
				}

				value = (Integer) mpmDirectives.get("MaxClients");

				s_log.finest("###PERFORM_MAX_CLIENT" + value);

				if (value != null) { // MaxClients
					mci.setMaxReq(value);
				}

				s_log.finest("###PERFORM_MAX_CLIENT getMaxReq" + mci.getMaxReq());

				// Prefork spare limits come from the SpareServers keys and the other types' from
				// the SpareThreads keys; both land in the same min/max idle fields.
				if (mpmType.startsWith(this.PREFORK)) {

					value = (Integer) mpmDirectives.get("MinSpareServers");

					s_log.finest("###PERFORM_MIN_SPARE" + value);

					if (value != null) {
						mci.setMinIdleThreads(value);
					}

					value = (Integer) mpmDirectives.get("MaxSpareServers");

					s_log.finest("###PERFORM_MAX_SPARE" + value);

					if (value != null) {
						mci.setMaxIdleThreads(value);
					}

				} else {

					value = (Integer) mpmDirectives.get("MinSpareThreads");

					s_log.finest("###PERFORM_MIN_SPARE" + value);

					if (value != null) {
						mci.setMinIdleThreads(value);
					}

					value = (Integer) mpmDirectives.get("MaxSpareThreads");

					s_log.finest("###PERFORM_MAX_SPARE" + value);

					if (value != null) {
						mci.setMaxIdleThreads(value);
					}
				}

			}

			// ThreadsPerChild is read for every type except prefork.
			if (!mpmType.startsWith(this.PREFORK)) {

				value = (Integer) mpmDirectives.get("ThreadsPerChild");

				s_log.finest("###PERFORM_THREADS_PER_CHILD" + value);

				if (value != null) { // ThreadsPerChild
					mci.setThreadsPerChildServer(value);
				}
			}

			// From here on, keys are read whatever the type.
			value = (Integer) mpmDirectives.get("MaxRequestsPerChild");

			s_log.finest("###PERFORM_MAX_REQ_PER_CHILD" + value);

			if (value != null) { // MaxRequestsPerChild
				mci.setMaxReqPerChild(value);
			}

			// KeepAlive is expected as a Boolean, while the other values are Integers; a value of
			// another class under any key throws ClassCastException at its cast.
			Boolean keepAlive = (Boolean) mpmDirectives.get("KeepAlive");

			s_log.finest("###KeepAlive" + keepAlive);

			if (keepAlive != null) {

				mci.setAllowMultiReqPerConn(keepAlive);

			}

			value = (Integer) mpmDirectives.get("KeepAliveTimeout");

			s_log.finest("###KeepAliveTimeout *****" + value);

			if (value != null) {
				mci.setConnTimeout(value);
			}

			s_log.finest("###before Timeout");

			value = (Integer) mpmDirectives.get("Timeout");

			s_log.finest("###Timeout  *****" + value);

			if (value != null) { // Timeout
				mci.setReqTimeout(value);
			}

			// ListenBacklog maps to the maximum queued-connection length.
			value = (Integer) mpmDirectives.get("ListenBacklog");

			if (value != null) { // Maximum queued connections
				mci.setMaxQlen(value);
			}

		}

	}

	/**
	 * This method will get the default MPM performance values.
	 * 
	 * @return the default MPM configuration
	 */
    public MPMConfigInfo getDefaultMPMConfig() {

        // The local variable shadows the field, so the defaults are returned without replacing
        // mpmcfg.
        MPMConfigInfo mpmcfg = null;

        // A null connection is only logged; the attribute read below still runs with it.
        MBeanServerConnection s_connection = getEditMBeanConnection();

        if (s_connection == null) {
            s_log.severe("Failed to connect to administration server.");
        }
        s_log.finest("###getDefaultMPMConfig");

        // Each element is a composite with a "name" item holding the directive name and another
        // item holding its value as a string.
        CompositeData[] cData = (CompositeData[]) JMXUtil.getAttributeValue(s_connection, ohsGlobalConfigMbean,
                "DefaultPerformanceValues");

        Map mpmConfigData = new HashMap();

        if (cData != null) {
            for (int i = 0; i < cData.length; i++) {
                CompositeType cType1 = cData[i].getCompositeType();

                String name1 = null;
                String value1 = null;
                Set set1 = cType1.keySet();
                Iterator itr1 = set1.iterator();
                // Any item other than "name" is taken as the value; if a composite has several,
                // the last one iterated wins.
                while (itr1.hasNext()) {
                    String str = (String) itr1.next();
                    if ("name".equals(str)) {
                        name1 = (String) cData[i].get(str);
                    } else {
                        value1 = (String) cData[i].get(str);
                    }
                }

                // KeepAlive becomes true only for exactly "on", so "On" gives false.
                // PERFORM_PLATFORM stays a string, and every other value is parsed: "150" becomes
                // Integer 150, and a non-numeric string throws NumberFormatException.
                if ("KeepAlive".equals(name1)) {
                    if (value1.equals("on"))
                        mpmConfigData.put(name1, true);
                    else
                        mpmConfigData.put(name1, false);

                } else if ("PERFORM_PLATFORM".equals(name1)) {
                    mpmConfigData.put(name1, value1);
                } else {
                    mpmConfigData.put(name1, Integer.valueOf(value1));
                }

            }
        }
        // With no composites the map is empty, and a fresh MPMConfigInfo is returned as
        // constructed.
        mpmcfg = new MPMConfigInfo();
        getMPMConfigInfo(mpmcfg, mpmConfigData);
        return mpmcfg;
    }

	/**
	 * @param mpmType
	 *            the type to set
	 */
	public void setMpmType(String mpmType) {
		s_log.finest("###testing setMpmType=" + mpmType);
		this.mpmType = mpmType;

	}

	/**
	 * @return the type
	 */
	public String getMpmType() {
		return mpmType;
	}

	/**
	 * Get the MPM value from MBean server and put in backing bean.
	 */
	private void getMPMConfig(MBeanServerConnection s_connection) {

        Map<String, Object> attrMap;
        
        // The first read yields the names of the directives to fetch and the MPM type; the second
        // read then fetches exactly those directives by name.
        String[] attrArray = {"MpmPerformanceDirectives", "MpmName"};
        
        attrMap = JMXUtil.getAttributeValues(s_connection, ohsGlobalConfigMbean,
                attrArray);

        String[] perfDirectives = (String[]) attrMap.get("MpmPerformanceDirectives");
        // mpmType is set here before getMPMConfigInfo uses it; a PERFORM_PLATFORM entry among the
        // fetched directives would override it.
        mpmType = (String)attrMap.get("MpmName");
        
        attrMap = JMXUtil.getAttributeValues(s_connection, ohsGlobalConfigMbean,
                perfDirectives);

		// Same conversion as used for the default values
		mpmcfg = new MPMConfigInfo();
		// Replaces mpmcfg with a new object filled only from the fetched directives.
		getMPMConfigInfo(mpmcfg, attrMap);

		s_log.finest("###end of getMPMConfig()");

	}

	/**
	 * Update data into MPMCOnfig MBean based on value passed on function
	 * parameters.
	 * 
	 * @param mci
	 */
	public void setMPMConfig(MPMConfigInfo mci) {

		// All writes happen inside one edit session; any exception undoes the session and is
		// rethrown wrapped by emSystemException.
		ChangeCenterManager manager = getChangeCenterManager();
		try {

			startEditSession(manager);

			// mci becomes the current config before the write and stays so even if the write
			// fails.
			mpmcfg = mci;

			MBeanServerConnection s_connection = getEditMBeanConnection();

			if (s_connection == null) {
				s_log.severe("Failed to connect to administration server.");
			}
			s_log.finest("###calling setters for mpm");

			HashMap<String, Object> attrMap = new HashMap<String, Object>();

			// Mirrors the read rules of getMPMConfigInfo. Prefork writes MinSpareServers and
			// MaxSpareServers but no ThreadsPerChild, while worker writes MinSpareThreads,
			// MaxSpareThreads and ThreadsPerChild.
			if (mpmType.startsWith(this.WORKER) || (mpmType.startsWith(this.PREFORK))
					|| (mpmType.startsWith(this.ASYNC))) {

				attrMap.put("StartServers", mpmcfg.getInitChildServerProcs());
				attrMap.put("MaxClients", mpmcfg.getMaxReq());

				if (mpmType.startsWith(this.PREFORK)) {
					attrMap.put("MinSpareServers", mpmcfg.getMinIdleThreads());
					attrMap.put("MaxSpareServers", mpmcfg.getMaxIdleThreads());
				} else {
					attrMap.put("MinSpareThreads", mpmcfg.getMinIdleThreads());
					attrMap.put("MaxSpareThreads", mpmcfg.getMaxIdleThreads());
				}

			}

			if (!mpmType.startsWith(this.PREFORK)) {
				attrMap.put("ThreadsPerChild", mpmcfg.getThreadsPerChildServer());
			}
			attrMap.put("MaxRequestsPerChild", mpmcfg.getMaxReqPerChild());

			attrMap.put("ListenBacklog", mpmcfg.getMaxQlen());

			attrMap.put("KeepAlive", mpmcfg.isAllowMultiReqPerConn());

			// KeepAliveTimeout is put in the map only when keep-alive is on; otherwise it is left
			// out of the write.
			if (mpmcfg.isAllowMultiReqPerConn()) {
				attrMap.put("KeepAliveTimeout", mpmcfg.getConnTimeout());
			}
			attrMap.put("Timeout", mpmcfg.getReqTimeout());

			// All attributes go in one call, and the session is ended only after that call
			// returns.
			JMXUtil.setAttributeValuesWithRetry(s_connection, ohsGlobalConfigMbean, attrMap);

			endEditSession(manager);

			s_log.finest("###end of setMPMConfig");

		} catch (Exception e) {
			undoEditSession(manager);
			throw emSystemException(e, null);
		}
	}

}
