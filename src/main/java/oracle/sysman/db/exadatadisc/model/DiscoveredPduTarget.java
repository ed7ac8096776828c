/*
 * Models a discovered PDU target whose module, host, port, community string and timeout are
 * INSTANCE properties on the wrapped TargetInstance. The three-argument constructor seeds module,
 * timeout and port with the class defaults, which later setters may overwrite. When the target is
 * created, createManageableEntity first turns a non-empty community string into an SNMPV1Creds
 * credential passed as the monitoring credential, then delegates to the superclass. A failure
 * while building that credential is reported, and creation still continues.
 */
package oracle.sysman.db.exadatadisc.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.Logger;

public class DiscoveredPduTarget extends DiscoveredTarget
{
	/**
	 * These defaults are applied only by the three-argument constructor; the no-argument
	 * constructor sets none of them.
	 */
	public static final String	DEFAULT_MODULE	= "Module1";
	public static final String	DEFAULT_TIMEOUT	= "10";
	public static final String	DEFAULT_PORT	= "161";
	private static final Logger		m_log	= Logger.getLogger(DiscoveredPduTarget.class);

	public DiscoveredPduTarget()
	{
		super();

	}

	public DiscoveredPduTarget(String emdUrl, TargetInstance tgtInst, Locale locale)
	{
		super(emdUrl, tgtInst, locale);
		// Set default values for these properties
		setPduModule(DiscoveredPduTarget.DEFAULT_MODULE);
		setTimeout(DiscoveredPduTarget.DEFAULT_TIMEOUT);
		setPduPort(DiscoveredPduTarget.DEFAULT_PORT);
	}

	public String getPduModule()
	{
		if (getTargetInst() == null) {
			return "";
		}
		else {
			return (getTargetInst().getProperty("PduModule"));
		}
	}

	public void setPduModule(String pduModule)
	{
		TargetInstance ti = getTargetInst();
		if (ti != null) {
			TargetProperties props = ti.getProperties();
			TargetProperty prop = new TargetProperty("PduModule", pduModule, "INSTANCE");
			props.setProperty(prop);
			ti.setProperties(props);
		}
	}

	public String getPduHost()
	{
		if (getTargetInst() == null) {
			return "";
		}
		else {
			// Host and port are stored under the AgentHost and AgentPort keys rather than
			// Pdu-prefixed names, so code reading raw properties must use those keys.
			return (getTargetInst().getProperty("AgentHost"));
		}
	}

	public void setPduHost(String agentHost)
	{
		TargetInstance ti = getTargetInst();
		if (ti != null) {
			TargetProperties props = ti.getProperties();
			TargetProperty prop = new TargetProperty("AgentHost", agentHost, "INSTANCE");
			props.setProperty(prop);
			ti.setProperties(props);
		}
	}

	public String getPduPort()
	{
		if (getTargetInst() == null) {
			return "";
		}
		else {
			return (getTargetInst().getProperty("AgentPort"));
		}
	}

	public void setPduPort(String agentPort)
	{
		TargetInstance ti = getTargetInst();
		if (ti != null) {
			TargetProperties props = ti.getProperties();
			TargetProperty prop = new TargetProperty("AgentPort", agentPort, "INSTANCE");
			props.setProperty(prop);
			ti.setProperties(props);
		}
	}

	public String getCommunityString()
	{
		if (getTargetInst() == null) {
			return "";
		}
		else {
			return (getTargetInst().getProperty("CommunityString"));
		}
	}

	public void setCommunityString(String communityString)
	{
		TargetInstance ti = getTargetInst();
		if (ti != null) {
			TargetProperties props = ti.getProperties();
			TargetProperty prop = new TargetProperty("CommunityString", communityString,
					"INSTANCE");
			props.setProperty(prop);
			ti.setProperties(props);
		}
	}

	public String getTimeout()
	{
		if (getTargetInst() == null) {
			return "";
		}
		else {
			return (getTargetInst().getProperty("Timeout"));
		}
	}

	public void setTimeout(String timeout)
	{
		TargetInstance ti = getTargetInst();
		if (ti != null) {
			TargetProperties props = ti.getProperties();
			TargetProperty prop = new TargetProperty("Timeout", timeout, "INSTANCE");
			props.setProperty(prop);
			ti.setProperties(props);
		}
	}

    /**
     * This function is used to create EM credential from community string
     * 
     */
    private void createMonCredential() throws EMCredentialException
    {
        // A null or empty community string creates no credential and leaves the monitoring
        // credentials untouched.
        if (getCommunityString() != null && !getCommunityString().equals("")) {
            Vector<EMCredentialAttribute> list = new Vector<EMCredentialAttribute>();
            list.addElement(EMCredentialObjectFactory.createCredentialAttribute("COMMUNITY",
                    getCommunityString().toCharArray()));
            // The credential uses the name <system> and the type SNMPV1Creds, with a single
            // COMMUNITY attribute holding the string's characters. It is passed in a map whose
            // only entry is monCredentials.
            EMCredentialImpl impl = new EMCredentialImpl("<system>", "SNMPV1Creds", list);
            HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
            ((HashMap) credMap).put("monCredentials", impl);
            manageableEntity.setMonitoringCredentials(credMap);
        }
    }

	@Override
	public void createManageableEntity(EMConnection conn, List<TargetProperty> tgtPropsList,
			ArrayList<ManageableEntity> targetsToBeCreated)
	{
		// Create EM credential that would be used subsequently as
		// monitoring credential in the monitoring config
		try {
			createMonCredential();
		}
		catch (Exception ex) {
			// Report exception
			reportException("TARGET_CREATION_STATUS", ex);
		}

		// This runs even when building the credential threw, so the entity is still created after
		// the failure is reported.
		super.createManageableEntity(conn, tgtPropsList, targetsToBeCreated);

	}

}
