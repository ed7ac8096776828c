/*
 * Backs a beacon-creation form. The string fields are filled through the setters, and
 * initializeData can pre-select the agent from the map that BeaconUtil.getIpmBeanParams returns.
 * createBeacon turns the fields into a TargetProperties set and passes it to
 * BeaconFactory.createBeacon, together with the name, agent, EMD URL and minimum metadata version,
 * over the bean's connection. The retention count and VNC pool are validated first, so a bad value
 * stops creation before any property is written. Several getters, and createBeacon itself, replace
 * null fields with the DEFAULT_ constants and store them, so the defaults stay on the bean after
 * either is called.
 */
package oracle.sysman.core.services.beacon.model;

import java.util.Map;
import java.util.regex.PatternSyntaxException;

import oracle.sysman.core.services.beacon.util.BeaconUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.eml.gensvc.admin.data.BeaconFactory;

import org.xml.sax.SAXException;

public class BeaconAdminModel extends EMObject
{
        //-------------------------Constant-Definitions-----------------------------
        public static final String DEFAULT_RETENTION_VAL = "3";
        /**
         * The defaults are strings because every field here is a string and is written as a
         * property value unchanged.
         */
        public static final String DEFAULT_SLEEPDUR_VAL = "8000";
        public static final String DEFAULT_SENDKEYDUR_VAL = "3000";
        public static final String DEFAULT_LOCALHOST_ALIAS = "localhost";

        /**
         * Applied by both createBeacon and getSeleniumFirefoxSessionCreationTimeout when the
         * timeout field is null.
         */
        public static final String DEFAULT_FIREFOX_SESSION_CREATION_TIMEOUT = "600";

        /**
         * The name that the UI framework uses to reference this bean.
         */
        public static final String BEAN_NAME = "viewScope." + "core_model_services_beacon_BeaconAdminModel";

        /**
         * The logger
         */
        private static final Logger m_log = Logger.getLogger(BeaconAdminModel.class);

	/**
	 * Agent name passed as an argument to BeaconFactory.createBeacon rather than as a property;
	 * initializeData may seed it.
	 */
	private String m_agent;
	private String m_name;
	private String m_proxyHost;
	private String m_proxyPort;
	/**
	 * Written under the property key dontProxyFor, which differs from the field and accessor
	 * names.
	 */
	private String m_dontUseProxyFor;
	private String m_proxyAuthRealm;
	private String m_proxyAuthUser;
	private String m_proxyAuthPwd;
	private String m_emdUrl;
	/**
	 * Passed as an argument to BeaconFactory.createBeacon, not stored in the property set.
	 */
	private String m_minMetaVer;

        /**
         * When both run-as user and password are non-empty, createBeacon writes runAsSecureCmd as
         * TRUE; otherwise it writes FALSE.
         */
        private String m_runAsUser;
        private String m_runAsPwd;

        /**
         * createBeacon does not default this field; only getEnableSlmMsgIdHeader supplies TRUE
         * when it is null.
         */
        private String m_enableSlmMsgIdHeader;
        private String m_seleniumSleepDuration;
        private String m_seleniumSendKeyDuration;

        /**
         * Kept as a string; when non-empty it must parse to an integer from 1 to 10, or
         * createBeacon fails.
         */
        private String m_resultRetentionCount;

        /**
         * A comma-separated list of low-high integer ranges in strictly ascending, non-overlapping
         * order, checked by validateVNCPool.
         */
        private String m_vncPool;
        private String m_seleniumLocalhostAlias;

        private String m_seleniumFirefoxSessionCreationTimeout;

        /**
         * Sets the agent only when the map has an agentName entry, so an agent set earlier is kept
         * when the entry is missing.
         */
        public void initializeData()
        {
		Map m = BeaconUtil.getIpmBeanParams ();
                String agent = (String)m.get("agentName");
		if ( agent != null)
			setAgent(agent);
        }

        /**
         * Runs in this order: validate, fill defaults, build properties, create. Any
         * GenSvcException from validation, setValue or BeaconFactory is logged here and rethrown
         * unchanged.
         */
        public void createBeacon() throws GenSvcException
        {
                String guid = null;

                try
                {
                        // Runs before the defaults are filled, so a null retention count is not
                        // validated. An empty one is skipped as well, and because it is non-null
                        // it is not defaulted, so no retention property is written.
                        validateMonitoringConfigProps();

                        TargetProperties properties = new TargetProperties ();
                        setValue (properties, "proxyHost", m_proxyHost);
                        setValue (properties, "proxyPort", m_proxyPort);
                        setValue (properties, "dontProxyFor", m_dontUseProxyFor);
                        setValue (properties, "proxyAuthRealm", m_proxyAuthRealm);
                        setValue (properties, "proxyAuthUser", m_proxyAuthUser);
                        setValue (properties, "proxyAuthPwd", m_proxyAuthPwd);

                        // An empty user or password is skipped by setValue, which is the same test
                        // used to derive runAsSecureCmd below.
                        setValue (properties, "runAsUsername", m_runAsUser);
                        setValue (properties, "runAsPassword", m_runAsPwd);

                        // Secure run-as is TRUE only when both user and password are non-null and
                        // non-empty, matching what setValue actually writes.
                        boolean runAsSecureCmd = (null != m_runAsUser && m_runAsUser.length () > 0
                                && null != m_runAsPwd && m_runAsPwd.length () > 0);

                        // Unlike the other properties, this one is always written, because both
                        // literals are non-empty.
                        setValue (properties, "runAsSecureCmd", runAsSecureCmd ? "TRUE" : "FALSE");

                        // Reads the field directly rather than through getEnableSlmMsgIdHeader, so
                        // a null here writes no property and the TRUE default is not applied.
                        setValue(properties, "enableSlmMsgIdHeader", m_enableSlmMsgIdHeader);

                        // Each default is stored back into its field, so the getters return the
                        // same value afterwards. Only null triggers a default; an empty string is
                        // left as is and then skipped by setValue.
                        if (null == m_resultRetentionCount)
                        {
                                m_resultRetentionCount = DEFAULT_RETENTION_VAL;
                        }

                        if (null == m_seleniumSleepDuration)
                        {
                                m_seleniumSleepDuration = DEFAULT_SLEEPDUR_VAL;
                        }

                        if (null == m_seleniumSendKeyDuration)
                        {
                                m_seleniumSendKeyDuration = DEFAULT_SENDKEYDUR_VAL;
                        }

                        if(null == m_seleniumLocalhostAlias){
                            m_seleniumLocalhostAlias = DEFAULT_LOCALHOST_ALIAS;
                        }

                        if ( null == m_seleniumFirefoxSessionCreationTimeout)
                        {
                        	m_seleniumFirefoxSessionCreationTimeout = DEFAULT_FIREFOX_SESSION_CREATION_TIMEOUT;
                        }
                        setValue(properties, "resultRetentionCount", m_resultRetentionCount);
                        setValue(properties, "seleniumClickSleepDuration", m_seleniumSleepDuration);
                        setValue(properties, "seleniumSendKeySleepDuration", m_seleniumSendKeyDuration);
                        // The VNC pool has no default, so a null or empty pool writes no property.
                        setValue(properties, "seleniumVncPool", m_vncPool);
                        setValue(properties, "seleniumLocalhostAlias", m_seleniumLocalhostAlias);
                        setValue(properties, "seleniumFirefoxSessionCreationTimeout", m_seleniumFirefoxSessionCreationTimeout);

// The connection comes from the inherited getConnection and is obtained inline for this single
// call.
guid = BeaconFactory.createBeacon (m_name, null, m_agent, m_emdUrl, properties, m_minMetaVer, getConnection ());
                }
                catch (GenSvcException ex)
                {
                        m_log.severe("Exception occured while creating beacon" + ex.getMessage());
                        throw ex;
                }
        }

        /**
         * Checks the retention count, then the VNC pool; the first failure throws, so later checks
         * do not run.
         */
        private void validateMonitoringConfigProps() throws GenSvcException{
                /*---------------------------------------------- Validation of Result retention count -------------------------------------*/

                if (null != m_resultRetentionCount && m_resultRetentionCount.trim().length() > 0)
                {
                        try
                        {
                                // The emptiness test trims the value but parseInt receives it
                                // untrimmed, so " 5" throws NumberFormatException and becomes a
                                // GenSvcException carrying that message.
                                int val = Integer.parseInt(m_resultRetentionCount);
                                // Accepts 1 through 10 inclusive. For example, "0" gives "Value 0
                                // too small" and "11" gives "Value 11 too large".
                                if(val < 1)
                                {
                                        throw new GenSvcException("Value " + val + " too small");
                                }
                                if(val > 10)
                                {
                                        throw new GenSvcException("Value " + val + " too large");
                                }
                        }
                        catch (NumberFormatException ex)
                        {
                                throw new GenSvcException(ex.getMessage());
                        }
                }

                validateVNCPool(m_vncPool);
        }

        /**
         * Writes one property and does nothing for null or empty values. A SAXException from
         * TargetProperties is logged, rewrapped as a GenSvcException built from its toString, and
         * then logged again by createBeacon's catch.
         */
        private void setValue (TargetProperties props, String name, String value) throws GenSvcException
        {
                if (null == value || value.length () == 0)
                {
                        return;
                }

                try
                {
                        props.setValue (name, value);
                }
                catch (SAXException ex)
                {
                        m_log.severe("Exception occured while creating beacon" + ex.getMessage());
                        throw new GenSvcException (ex.toString ());
                }
        }

	public void setAgent(String m_agent) {
		this.m_agent = m_agent;
	}

	public String getAgent() {
		return m_agent;
	}

	public void setName(String m_name) {
		this.m_name = m_name;
	}

	public String getName() {
		return m_name;
	}

	public void setProxyHost(String m_proxyHost) {
		this.m_proxyHost = m_proxyHost;
	}

	public String getProxyHost() {
		return m_proxyHost;
	}

	public void setProxyPort(String m_proxyPort) {
		this.m_proxyPort = m_proxyPort;
	}

	public String getProxyPort() {
		return m_proxyPort;
	}

	public void setDontUseProxyFor(String m_dontUseProxyFor) {
		this.m_dontUseProxyFor = m_dontUseProxyFor;
	}

	public String getDontUseProxyFor() {
		return m_dontUseProxyFor;
	}

	public void setProxyAuthRealm(String m_proxyAuthRealm) {
		this.m_proxyAuthRealm = m_proxyAuthRealm;
	}

	public String getProxyAuthRealm() {
		return m_proxyAuthRealm;
	}

	public void setProxyAuthUser(String m_proxyAuthUser) {
		this.m_proxyAuthUser = m_proxyAuthUser;
	}

	public String getProxyAuthUser() {
		return m_proxyAuthUser;
	}

	public void setProxyAuthPwd(String m_proxyAuthPwd) {
		this.m_proxyAuthPwd = m_proxyAuthPwd;
	}

	public String getProxyAuthPwd() {
		return m_proxyAuthPwd;
	}

	public void setEmdUrl(String m_emdUrl) {
		this.m_emdUrl = m_emdUrl;
	}

	public String getEmdUrl() {
		return m_emdUrl;
	}

	public void setMinMetaVer(String m_minMetaVer) {
		this.m_minMetaVer = m_minMetaVer;
	}

	public String getMinMetaVer() {
		return m_minMetaVer;
	}

        public void setRunAsUser(String m_runAsUser) {
                this.m_runAsUser = m_runAsUser;
        }

        public String getRunAsUser() {
                return m_runAsUser;
        }

        public void setRunAsPwd(String m_runAsPwd) {
                this.m_runAsPwd = m_runAsPwd;
        }

        public String getRunAsPwd() {
                return m_runAsPwd;
        }

        public void setEnableSlmMsgIdHeader(String m_enableSlmMsgIdHeader) {
                this.m_enableSlmMsgIdHeader = m_enableSlmMsgIdHeader;
        }

        /**
         * Defaults the flag to TRUE on first read and stores it, so the field is non-null from
         * then on.
         */
        public String getEnableSlmMsgIdHeader() {
            if (m_enableSlmMsgIdHeader == null)
            {
                m_enableSlmMsgIdHeader = "TRUE";
            }
            return m_enableSlmMsgIdHeader;
        }

        public void setSeleniumSleepDuration(String m_seleniumSleepDuration) {
            this.m_seleniumSleepDuration = m_seleniumSleepDuration;
        }

        /**
         * Same lazy default as createBeacon, so reading before creation already fixes the value
         * that will be sent.
         */
        public String getSeleniumSleepDuration() {
            if (null == m_seleniumSleepDuration)
            {
                m_seleniumSleepDuration = DEFAULT_SLEEPDUR_VAL;
            }
            return m_seleniumSleepDuration;
        }

        public void setSeleniumSendKeyDuration(String m_seleniumSendKeyDuration) {
            this.m_seleniumSendKeyDuration = m_seleniumSendKeyDuration;
        }

        public String getSeleniumSendKeyDuration() {
            if(null == m_seleniumSendKeyDuration)
            {
               m_seleniumSendKeyDuration = DEFAULT_SENDKEYDUR_VAL;
            }

            return m_seleniumSendKeyDuration;
        }

        public void setResultRetentionCount(String m_resultRetentionCount) {
            this.m_resultRetentionCount = m_resultRetentionCount;
        }

        public String getResultRetentionCount() {

            if (null == m_resultRetentionCount)
            {
                m_resultRetentionCount = DEFAULT_RETENTION_VAL;
            }

            return m_resultRetentionCount;
        }

        public void setVncPool(String m_vncPool) {
                this.m_vncPool = m_vncPool;
        }

        /**
         * Has no default, unlike most getters here; null means no pool.
         */
        public String getVncPool() {
            return m_vncPool;
        }

        public void setSeleniumLocalhostAlias(String m_seleniumLocalhostAlias) {
            this.m_seleniumLocalhostAlias = m_seleniumLocalhostAlias;
        }

        /**
         * Treats an empty alias as missing too, unlike createBeacon, which defaults only null and
         * leaves an empty alias to be skipped.
         */
        public String getSeleniumLocalhostAlias() {

            if(null == m_seleniumLocalhostAlias || m_seleniumLocalhostAlias.length() == 0)
            {
                m_seleniumLocalhostAlias = DEFAULT_LOCALHOST_ALIAS;
            }

            return m_seleniumLocalhostAlias;
        }

        /**
         * Null skips the check. Otherwise each comma-separated item must be exactly "low-high"
         * with integer bounds, low no greater than high, and each low above the previous item's
         * high. For "5900-5905,5910-5915", the first item passes against -1, the previous value
         * becomes 5905, and 5910 > 5905 passes. "5900-5905,5905-5910" fails because 5905 is not
         * above 5905. Every failure raises GenSvcException 78 with the whole string.
         */
        private void validateVNCPool(String strVncPool) throws GenSvcException
        {

                if (strVncPool != null)
                {
                        try
                        {
                                // Holds the previous range's upper bound after the first item; the
                                // starting value -1 lets a first lower bound of 0 pass.
                                int previousLowerBound=-1;
                                int lowerBound=0;
                                int upperBound=0;

                                for(String range : strVncPool.split(",")
                                                )
                                {
                                        // "5900", "5900-" and "-1-5" all fail the length test,
                                        // because split drops trailing empty pieces and a leading
                                        // minus adds a piece. An empty pool string fails too,
                                        // since splitting it yields one empty item.
                                        String[] vncpool = range.split("-");
                                        if(vncpool.length!=2)
                                        {
                                                //set message from resource bundle
                                                throw new GenSvcException(78,new Object[]{strVncPool});

                                        }
                                        // Spaces around the numbers, as in "5900 - 5905", make
                                        // parseInt throw, which surfaces as error 78.
                                        lowerBound = Integer.parseInt(vncpool[0]);
                                        upperBound = Integer.parseInt(vncpool[1]);
                                        {
                                                if(lowerBound > upperBound || previousLowerBound >= lowerBound)
                                                {// set message from resource bundle
                                                        throw new GenSvcException(78,new Object[]{strVncPool});
                                                }
                                                previousLowerBound=upperBound;
                                        }
                                }
                        }

                        catch(NumberFormatException | PatternSyntaxException ex)
                        {
                                throw new GenSvcException(78,new Object[]{strVncPool});
                        }
                }


        }

        public void setSeleniumFirefoxSessionCreationTimeout(String m_seleniumFirefoxSessionCreationTimeout) {
                this.m_seleniumFirefoxSessionCreationTimeout = m_seleniumFirefoxSessionCreationTimeout;
        }

        /**
         * Stores the default on first read, matching what createBeacon would send.
         */
        public String getSeleniumFirefoxSessionCreationTimeout() {
            if (null == m_seleniumFirefoxSessionCreationTimeout) {
            	m_seleniumFirefoxSessionCreationTimeout = DEFAULT_FIREFOX_SESSION_CREATION_TIMEOUT;
            }
            return m_seleniumFirefoxSessionCreationTimeout;
        }

}
