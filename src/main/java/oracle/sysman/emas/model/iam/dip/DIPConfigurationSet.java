/*
 * Holds the DIP server's refresh interval, SSL mode and OID host and port as a model object.
 * initializeData reads these values from the config set MBean, and the setters let callers edit
 * them. saveData first tests a connection to the OID endpoint using the edited values, and only
 * writes all four back if that test passes. Each path finds the MBean through
 * getWLSConfigSetObjName, and isDown treats any failure of that lookup as the server being down.
 */
package oracle.sysman.emas.model.iam.dip;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.dip.utl.DIPJMXConfigSetHelper;
import oracle.sysman.emas.model.iam.dip.utl.DIPJMXHelper;

/**
 * DIP model object representing DIP Server configuration
 */
public class DIPConfigurationSet extends EMASObject {
	private static final LoggerWrapper logger = LoggerWrapper
			.getLogger(DIPConfigurationSet.class);
	private static final String DIP_BUNDLE = "oracle.sysman.emas.rsc.iam.dip.DIPMsg";
	/**
	 * initializeData and saveData both use the index order here (0 refresh, 1 SSL mode, 2 host, 3
	 * port), so reordering would put values into the wrong fields.
	 */
	private static final String[] SERVERCONFIG_ATTRIBLIST = {
			"RefreshInterval", "SSLMode", "OIDNodeHost", "OIDNodePort" };
	public static final String BEAN_NAME = "viewScope.emas_model_iam_dip_DIPConfigurationSet";

	//server configuration attributes
	private int refreshInterval = 0;
	private int sslMode = 0;
	private String oidHost;
	private int oidPort;

	/**
	 * Initialize the data of the object from the DIP config set MBean.
	 */
	@Override
	public void initializeData() {
		try {
			super.initializeData();
			String target = this.getTargetName();
			String type = this.getTargetType();
			// The MBean cannot be located without both values, so the fields keep their earlier
			// values and no exception is raised.
			if (target == null || type == null) {
				logger.error("Initialize data called without target and type injection!");
				return;
			}
			// A failed lookup returns quietly here, leaving the fields unchanged instead of
			// raising the initialization error.
			if(isDown()){
				return;
			}
			MBeanServerConnection mascon = this.getDomainRunTimeMBeanConnection();
			ObjectName dip = this.getWLSConfigSetObjName(mascon, target, type);
			Map<String, Object> tmp = JMXUtil.getAttributeValues(mascon, dip,
					SERVERCONFIG_ATTRIBLIST);
			// If an attribute is absent from the map, unboxing null into the int field throws a
			// NullPointerException, which the catch below turns into DIP_INITIALIZE_DATA_FAILED.
			refreshInterval = (Integer) tmp.get(SERVERCONFIG_ATTRIBLIST[0]);
			sslMode = (Integer) tmp.get(SERVERCONFIG_ATTRIBLIST[1]);
			oidHost = (String) tmp.get(SERVERCONFIG_ATTRIBLIST[2]);
			oidPort = (Integer) tmp.get(SERVERCONFIG_ATTRIBLIST[3]);
		} catch (Exception ex) {
			// Every failure in the try, including lookup errors and bad casts, becomes an
			// unchecked EMApplicationException that uses one localized message for both of its
			// message arguments.
			logger.error(ex);
			LocalizedMessage msg = new LocalizedMessage(DIP_BUNDLE,
					"DIP_INITIALIZE_DATA_FAILED", null);
			EMApplicationException exx = new EMApplicationException(
					MessageType.ERROR, msg, msg, ex);
			throw exx;
		}
	}
	
	/**
	 * @return check if DIP is down
	 */
	public boolean isDown(){
		boolean ret=false;
		try{
			// The returned name is discarded; only whether the lookup throws decides the result.
			getWLSConfigSetObjName(this.getMasConn(), this.getTargetName(),this.getTargetType());
		}catch(Exception ex){
			logger.warn("Error looking up the DIP Config mbean", ex);
			ret = true;
		}
		return ret;
	}

	/**
	 * Validate and Save Data back to Server
	 */
	public void saveData() throws Exception {
		try {
			//the validation for data ...test connection
			DIPRuntimeMetaData meta = new DIPRuntimeMetaData(this
					.getTargetName(), this.getTargetType());
			meta.setMascon(this.getMasConn());
			// The endpoint is built from the current, possibly edited fields, so the test checks
			// the values about to be saved, not those the server holds.
			DIPIntgProfileEndPoint oid = new DIPIntgProfileEndPoint();
			oid.setHost(this.getOidHost());
			oid.setPort(this.getOidPort());
			oid.setDipOIDSSLMode(this.getSslMode());
			Locale loc = NLSUtil.getClientLocale(); // get client
			// locale
			String msg = DIPJMXConfigSetHelper
					.testEndPointConnection(
							oid,
							null,
							meta,
							true, loc);
			// A non-null message means the test failed. It is wrapped in DIP_CONFIGSET_BADCNC_MSG1
			// in the client locale and thrown before any attribute is written.
			if (msg != null) {
				ResourceBundle bundle = ResourceBundle.getBundle(
						"oracle.sysman.emas.rsc.iam.dip.DIPMsg", loc);
				String tmp = bundle.getString("DIP_CONFIGSET_BADCNC_MSG1");
				tmp = MessageFormat.format(tmp, new Object[] { msg });
				EMApplicationExceptionMessage message = new EMApplicationExceptionMessage();
				//create localized message and set it to the emaxMessage
				LocalizedMessage lmsg = new LocalizedMessage();
				lmsg.setLocalizedMessage(tmp);
				message.setConciseMessage(lmsg);
				message.setMessageType(MessageType.ERROR);
				EMApplicationException emax = new EMApplicationException();
				emax.setExceptionMessage(message);
				throw emax;
			}
			// The name is looked up through getMasConn, but the attributes are written below
			// through the domain runtime connection.
			ObjectName dip = this.getWLSConfigSetObjName(this.getMasConn(), this
					.getTargetName(), this.getTargetType());
			Map<String, Object> save = new HashMap<String, Object>();
			save.put(SERVERCONFIG_ATTRIBLIST[0], refreshInterval);
			save.put(SERVERCONFIG_ATTRIBLIST[1], sslMode);
			save.put(SERVERCONFIG_ATTRIBLIST[2], oidHost);
			save.put(SERVERCONFIG_ATTRIBLIST[3], oidPort);
			MBeanServerConnection mascon = this.getDomainRunTimeMBeanConnection();
			// All four attributes are sent together in one map.
			JMXUtil.setAttributeValues(mascon, dip, save);
		} catch (Exception ex) {
			// Failures, including the bad-connection exception built above, are logged and
			// rethrown unchanged.
			logger.error("Error saving data back to DIP server", ex);
			throw ex;
		}
	}

	/**
	 * Get the DIP Config Set Object Name using the JMX
	 */
	private ObjectName getWLSConfigSetObjName(MBeanServerConnection mascon,
			final String target, final String type) throws Exception {
		ObjectName ret = null;
		// This throws when the config set MBean cannot be found, which is the behavior isDown
		// depends on.
		ret = DIPJMXHelper.getConfigSetObjectName(mascon, target, type);
		return ret;
	}

	/**
	 * Setter
	 */
	public void setRefreshInterval(int param) {
		this.refreshInterval = param;
	}

	/**
	 * Getter
	 */
	public int getRefreshInterval() {
		return this.refreshInterval;
	}

	/**
	 * Setter
	 */
	public void setSslMode(int param) {
		this.sslMode = param;
	}

	/**
	 * Getter
	 */
	public int getSslMode() {
		return this.sslMode;
	}

	/**
	 * Setter
	 */
	public void setOidHost(String param) {
		this.oidHost = param;
	}

	/**
	 * Getter
	 */
	public String getOidHost() {
		return this.oidHost;
	}

	/**
	 * Setter
	 */
	public void setOidPort(int param) {
		this.oidPort = param;
	}

	/**
	 * Getter
	 */
	public int getOidPort() {
		return this.oidPort;
	}

}
