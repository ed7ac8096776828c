/*
 * Describes one way of locating a credential: by owner and name, by credential set and target
 * type, or by a credential held directly, along with the activity and extra info that travel with
 * it. The two fetch methods lazily call EMCredentialUtil.getCredentialReference with the stored
 * owner and name, then copy both the credential and its info from the returned reference, so the
 * two cached fields fill together. getTMAuthScheme turns the resolved credential into an agent
 * auth scheme chosen by credential type, attaching PDP options built from credential attributes
 * and the activity. The PDP-dropped flag is reset on every scheme build, so read it only after
 * that call.
 */
package oracle.sysman.core.sec.credstore;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.agent.auth.PDPNames;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMCredAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMNativeAgentAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMPDPAgentConfigProperty;
import oracle.sysman.emSDK.agent.auth.TMPDPOptions;
import oracle.sysman.emSDK.agent.auth.TMSSHKeysAuthScheme;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.comm.PDPException;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;

import org.apache.log4j.Category;

/**
 * Base of the reference kinds: subclass constructors set the reference type and their own lookup
 * fields through the setters, then inherit fetching and auth-scheme building.
 */
public class EMCredentialReferenceImpl implements EMCredentialReference
{
    // A handle to the logger
    private static final Category s_log = LoggerUtil
            .getCategory(
                    LoggerUtil.SubComponent.CREDSTORE,
                    EMCredentialReferenceImpl.class);

    /**
     * Filled by the set-reference subclass from target type and set name; read back unchanged
     * here.
     */
    private String m_referenceGuid = null;

    private CredReferenceType m_credReferenceType = null;

    /**
     * May stay null; getActivity then falls back to the default activity on every call without
     * storing it.
     */
    private EMActivity m_activity;

    /**
     * May stay null; getExtraInfo hides that, but the create-reference methods pass this raw field
     * on.
     */
    private EMCredsExtraInfo m_extraInfo;

    /**
     * Cache for the resolved credential, protected so the new-credential subclass can return it
     * directly.
     */
    protected EMCredential m_credential = null;

    /**
     * Filled alongside m_credential by either fetch method, so a credential fetch also caches its
     * info.
     */
    private EMCredentialInfo m_credentialInfo = null;

    private String m_targetType = null;

    private String m_credSetName = null;

    /**
     * Read by the set-reference subclass, which refuses to resolve when it is null or empty.
     */
    private String m_targetName = null;

    // The target type used for resolving the named credential set;
    // falls back to m_targetType when not set.
    private String m_targetTargetType = null;


    private String m_credOwner = null;

    private String m_credName = null;

    private String m_credGuid = null;

    /**
     * Starts true; nothing here reads it beyond the getter.
     */
    private boolean m_saveSelected = true;

    private boolean m_associateCredSet = false;

    private boolean m_associateEnterpriseCredSet = false;

    /**
     * Starts as an empty string rather than null.
     */
    private String m_associateSetName = "";

    /**
     * True only when the latest getTMAuthScheme(boolean) built a PDP runtime but discarded it for
     * lack of support.
     */
    private boolean m_pdpOptionsDropped = false;

    public String getReferenceGuid()
    {
        return m_referenceGuid;
    }

    public CredReferenceType getCredReferenceType()
    {
        return m_credReferenceType;
    }

    public EMActivity getActivity()
    {
    	
    	/* if we can't get the default activity just return null
    	 */
        try {
			// A failure to load the default activity is swallowed, so this can return null; the
			// default is not cached in m_activity.
			if( m_activity == null)
				return EMActivityImpl.getDefaultActivity();
		} catch (EMCredentialException e) {
			
		} 
		return m_activity;
    }

    public EMCredsExtraInfo getExtraInfo()
    {
        // A fresh empty wrapper is returned on each call, so attributes set on it are not kept by
        // this reference.
        if (m_extraInfo == null)
            return (new EMCredsExtraInfoImpl(new HashMap()));
        else
            return (m_extraInfo);
    }

    public EMCredentialReferenceForCredName
            createReferenceUsingCredName(String credName, String credOwner)
                    throws EMCredentialException
    {
        EMCredentialReferenceForCredName obj = null;

        // Uses the raw extra-info and activity fields, not the getters, so a null here reaches the
        // factory as null.
        obj = EMCredentialObjectFactory
                .createCredentialReferenceUsingNamedCred(
                        credOwner,
                        credName,
                        m_extraInfo,
                        m_activity);

        return obj;
    }

    public EMCredentialReferenceForCredSet
            createReferenceUsingCredSet(String targetType, String credSetName)
                    throws EMCredentialException
    {

        return (EMCredentialObjectFactory
                .createCredentialReferenceUsingSetName(targetType,
                        credSetName,
                        m_extraInfo,
                        m_activity));
    }

    public EMCredentialReferenceForNewCred
            createReferenceUsingNewCred(
                    EMCredentialInfo credentialInfo,
                    EMCredential credential) throws EMCredentialException
    {
        return (EMCredentialObjectFactory
                .createCredentialReferenceUsingNewCred(credential,
                        credentialInfo,
                        m_extraInfo,
                        m_activity));
    }

    /**
     * Leaves every field at its declared default; subclasses and callers fill them through
     * setters.
     */
    public EMCredentialReferenceImpl()
    {
    }

    public void setExtraInfo(EMCredsExtraInfo customAttributes)
    {
        m_extraInfo = customAttributes;
    }

    /**
     * Set the activity object
     * 
     * @param activity
     */
    public void setActivity(EMActivity activity)
    {
        m_activity = activity;
    }

    /**
     * implementation for setting the credential
     * 
     * @param m_credential
     */
    public void setCredential(EMCredential m_credential)
    {
        this.m_credential = m_credential;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference#
     * getCredential()
     */
    public EMCredential getCredential() throws EMCredentialException
    {
        // full (non-shallow) fetch
        return getCredential(false);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference#
     * getCredential()
     */
    public EMCredential getCredential(boolean shallowFetch) throws EMCredentialException
    {
        // Fetches when nothing is cached, or when a full fetch is asked for but the cached
        // credential was shallow fetched. Example: getCredential(true) then getCredential(false)
        // fetches twice; the reverse order fetches once. A cached credential must be an
        // EMCredentialImpl for the cast to succeed.
        if (m_credential == null || (!shallowFetch && ((EMCredentialImpl)m_credential).shallowFetched()))
        {
        	// Lookup uses only owner and name, passing the literal 2, a null guid and no target;
        	// the result is cast to this class to reach its fields.
        	EMCredentialReferenceImpl ref = (EMCredentialReferenceImpl)EMCredentialUtil.getCredentialReference(
        			2, null,
        			this.getCredOwner(), 
        			this.getCredName(),
        			shallowFetch, null /*targetname*/, null /*targettype*/);
        	// Credential and info are replaced together so they stay consistent with one fetch.
        	m_credential = ref.m_credential;
	        m_credentialInfo = ref.m_credentialInfo; 
        }
        return m_credential;
    }

    /**
     * Implementation for setting credential info
     * 
     * @param m_credentialInfo
     */
    public void setCredentialInfo(EMCredentialInfo m_credentialInfo)
    {
        this.m_credentialInfo = m_credentialInfo;
    }
    
    
    public EMCredentialInfo getCredentialInfo()
    throws EMCredentialException
    {
    	return getCredentialInfo(false);
    }

    public EMCredentialInfo getCredentialInfo(boolean shallowFetch)
            throws EMCredentialException
    {

        // Unlike getCredential, this checks only whether info is cached, not how the credential
        // was fetched, and it also overwrites any cached credential.
        if (m_credentialInfo == null)
        {
        	EMCredentialReferenceImpl ref = (EMCredentialReferenceImpl)EMCredentialUtil.getCredentialReference(
        			2, null,
        			this.getCredOwner(), 
        			this.getCredName(),
        			shallowFetch, null /*targetname*/, null /*targettype*/);
        	//copy the credential and credential info from the fetched reference
        	m_credential = ref.m_credential;
	        // With shallowFetch true a shallow credential may now be cached; a later full
	        // getCredential will refetch it.
	        m_credentialInfo = ref.m_credentialInfo;
	        
        }
        return m_credentialInfo;
    }

    public void setTargetType(String m_targetType)
    {
        this.m_targetType = m_targetType;
    }

    public String getTargetType()
    {
        return m_targetType;
    }

    public void setCredSetName(String m_credSetName)
    {
        this.m_credSetName = m_credSetName;
    }

    public String getCredSetName()
    {
        return m_credSetName;
    }

    public void setTargetName(String m_targetName)
    {
        this.m_targetName = m_targetName;
    }
    
    /**
     * Only this overload sets the target's own type; the one-argument form leaves it unchanged.
     */
    public void setTargetName(String m_targetName, String m_targetType)
    {
        this.m_targetName = m_targetName;
        this.m_targetTargetType = m_targetType;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public void setCredOwner(String m_credOwner)
    {
        this.m_credOwner = m_credOwner;
    }

    public String getCredOwner()
    {
        return m_credOwner;
    }

    public void setCredName(String m_credName)
    {
        this.m_credName = m_credName;
    }

    public String getCredName()
    {
        return m_credName;
    }

    public void setCredGuid(String m_credGuid)
    {
        this.m_credGuid = m_credGuid;
    }

    public String getCredGuid()
    {
        return m_credGuid;
    }

    public void setReferenceGuid(String m_referenceGuid)
    {
        this.m_referenceGuid = m_referenceGuid;
    }

    public void setCredReferenceType(CredReferenceType m_credReferenceType)
    {
        this.m_credReferenceType = m_credReferenceType;
    }

    public void setSaveSelected(boolean m_saveSelected)
    {
        this.m_saveSelected = m_saveSelected;
    }

    public boolean isSaveSelected()
    {
        return m_saveSelected;
    }

    public void setAssociateCredSet(boolean m_associateCredSet)
    {
        this.m_associateCredSet = m_associateCredSet;
    }

    public boolean isAssociateCredSet()
    {
        return m_associateCredSet;
    }

    public void setAssociateEnterpriseCredSet(boolean m_associateEnterpriseCredSet)
    {
        this.m_associateEnterpriseCredSet = m_associateEnterpriseCredSet;
    }

    public boolean isAssociateEnterpriseCredSet()
    {
        return m_associateEnterpriseCredSet;
    }

    public void setAssociateSetName(String m_associateSetName)
    {
        this.m_associateSetName = m_associateSetName;
    }

    public String getAssociateSetName()
    {
        return m_associateSetName;
    }

    /*
     * @see oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference#
     * getTMAuthScheme()
     */
    @Deprecated
    public TMAuthScheme getTMAuthScheme() throws EMCredentialException
    {
        // Passes a null agent URL; whether that counts as PDP support is decided in
        // EMCredentialUtil.isAgentSupportsPDP.
        return getTMAuthScheme((String) null);
    }

    /**
     * Implementation for getTMAuthScheme
     * 
     * @return TMAuthScheme
     * @throws EMCredentialException
     */
    public TMAuthScheme getTMAuthScheme(String emdurl)
            throws EMCredentialException
    {
        // check if PDP is supported, if not just drop any PDP options
        // if supported, raise a PDP exception if PDP runtime could not be
        // constructed
        boolean supportsPdp = EMCredentialUtil.isAgentSupportsPDP(emdurl);
        return (getTMAuthScheme(supportsPdp));

    }
    
    /**
     * Get the AuthScheme for a target. PDP options are kept only if no target
     * name is given or the target's host supports PDP.
     * @param targetName
     * @param targetType
     * @return
     * @throws EMCredentialException
     */
    public TMAuthScheme getTMAuthScheme(String targetName, String targetType) 
    throws EMCredentialException
    {
        StringBuffer hostname_sb = new StringBuffer();
        // A null target name counts as supporting PDP and skips the host check entirely.
        boolean supportsPdp = (targetName == null) || EMCredentialUtil.isHostSupportsPDP(targetName, targetType, hostname_sb);
        return (getTMAuthScheme(supportsPdp));
    }    
    
    public TMAuthScheme getTMAuthScheme(boolean supportsPdp)
    throws EMCredentialException
{
    // Reset first so the flag reflects only this call.
    m_pdpOptionsDropped = false;
    // Construct the TMAuthScheme object
    EMCredential emc = getCredential();
    // emc comes from getCredential(), which subclasses override: a set reference resolves through
    // its target name, a new-credential reference returns its held credential.
    String credType = emc.getCredTypeName();
    EMActivity ema = getActivity();

    // The runtime is built before support is checked, so a PDP error still surfaces as an
    // EMCredentialException even when the options would be dropped.
    PDPRuntime pdp = getPdpRuntime(emc, ema);

    // Example: a credential whose PDPTYPE is something other than NONE, with supportsPdp false,
    // yields a scheme without PDP options and sets the flag to true.
    if (pdp != null && !supportsPdp)
    {
        pdp = null;
        m_pdpOptionsDropped = true;
    }

    // Null if there is no PDP runtime or PDP is not supported
    TMPDPOptions pdpOptions = pdp != null ? pdp.toPDPOptions() : null;

    // Three branches by credential type name: HostCreds and HostSSHCreds get dedicated schemes,
    // and any other type gets a generic scheme carrying all its attributes.
    if ("HostCreds".equals(credType))
    {

        char[] password = emc.getAttributeValue("HostPassword");
        char[] user = emc.getAttributeValue("HostUserName");

        // User name is checked before password, so a credential lacking both reports the user
        // name.
        if ( (user == null) || (user.length == 0) )
        {
            throw new EMCredentialException(
                    EMCredentialException.ErrorCode.InvalidInput,
                    "User name not found in host credential attributes");
        }
        if ( (password == null) || (password.length == 0) )
        {
            throw new EMCredentialException(
                    EMCredentialException.ErrorCode.InvalidInput,
                    "Password not found in host credential attributes");
        }

        // The attributes are read again here and converted to Strings rather than reusing the
        // checked arrays.
        return (new TMNativeAgentAuthScheme(
                new String(emc.getAttributeValue("HostUserName")),
                new String(emc.getAttributeValue("HostPassword")),
                pdpOptions));
    }
    else if ("HostSSHCreds".equals(credType))
    {
        char[] sshPvtKey = emc.getAttributeValue("SSH_PVT_KEY");

        char[] sshPubKey = emc.getAttributeValue("SSH_PUB_KEY");
        // The public key is optional and defaults to an empty string; only the private key is
        // mandatory.
        String sshPublicKey = "";

        String sshPrivateKey = null;

        if ( (sshPvtKey == null) || sshPvtKey.length == 0 )
        {
            throw new EMCredentialException(
                    EMCredentialException.ErrorCode.InvalidInput,
                    "SSH private key not passed in host SSH credential attributes");
        }

        sshPrivateKey = new String(sshPvtKey);

        if ( (sshPubKey != null) && sshPubKey.length > 0 )
        {
            sshPublicKey = new String(sshPubKey);
        }

        TMSSHKeysAuthScheme authScheme = new TMSSHKeysAuthScheme(
                new String(emc.getAttributeValue("USERNAME")),
                sshPrivateKey,
                sshPublicKey);
        authScheme.setPDPOptions(pdpOptions);
        // The sudo password-prompt property is set to FALSE on the options object after it was
        // handed to the scheme, and only when options exist.
        if ( pdpOptions != null )
        {
            String validPropName = TMPDPAgentConfigProperty.getPropertyName(
                    PDPNames.SUDO,
                    TMPDPAgentConfigProperty.PASSWORD_PROMPT);
            pdpOptions.setCustomPDPProperty(validPropName, "FALSE");
        }
        return ( authScheme );
    }
    else
    {

        Map<String, String> credAttribs = new HashMap<String, String>();
        EMCredentialAttribute[] attribs = emc.getAttributes().toArray(new EMCredentialAttribute[0]);

        // Each attribute is copied by name; if two share a name, the later one wins.
        for (EMCredentialAttribute attrib : attribs)
        {
            credAttribs.put(
                    attrib.getAttributeName(),
                    new String(
                            (attrib
                                    .getAttributeValue())));
        }

        TMCredAuthScheme authScheme = new TMCredAuthScheme(
                credType,
                credAttribs,
                pdpOptions);
        return (authScheme);
    }
}

    /***
     * Get the PDP Runtime object if set
     * 
     * @param emc
     * @param ema
     * @return
     * @throws EMCredentialException
     */
    private PDPRuntime getPdpRuntime(EMCredential emc, EMActivity ema)
            throws EMCredentialException
    {
        try
        {
            PDPRuntime pdp = null;
            // Construct the PDP options
            // Credential attributes for PDP
            s_log.debug("Getting PDPRuntime ");
            // Only this attribute decides whether a runtime is built; when absent, empty or
            // exactly NONE the method returns null.
            char[] val = emc.getAttributeValue("PDPTYPE");
            String pdptype = null;
            if (val != null)
                pdptype = new String(val);
            if (pdptype != null && pdptype.length() != 0
                    && !pdptype.equals("NONE"))
            {
                s_log.debug("Got PDPRuntime"
                        + pdptype);
                pdp = new PDPRuntime();
                pdp.setPDPName(
                        new String(
                                emc
                                        .getAttributeValue("PDPTYPE")));
                pdp.setRunAs(
                        new String(
                                emc
                                        .getAttributeValue("RUNAS")));
                // PROFILE is added only when present and not blank after trimming, yet its
                // untrimmed value is stored: " x " is kept as " x ", while "  " is skipped.
                if (emc.getAttributeValue("PROFILE") != null
                        && !new String(
                                emc
                                        .getAttributeValue("PROFILE"))
                                .trim().equals(""))
                    pdp.addPDPProperty(
                            new NVProperty(
                                    "PROFILE",
                                    new String(
                                            emc
                                                    .getAttributeValue("PROFILE"))));

                // Add the activity details
                pdp.addPDPProperty(new NVProperty("PLUGIN",ema.getPlugin()));
		        // Together with PLUGIN above, the activity's functionality, action and subaction
		        // are recorded as FUNCTIONALITY, JOBNAME and JOBTYPE.
		        pdp.addPDPProperty(new NVProperty("FUNCTIONALITY", ema.getFunctionality()));
		        pdp.addPDPProperty(new NVProperty("JOBNAME",ema.getAction()));
		        pdp.addPDPProperty(new NVProperty("JOBTYPE",ema.getSubaction()));

                // Every runtime built here is marked trusted.
                pdp.setTrusted(true);
            }
            return pdp;
        }
        catch (PDPException pe)
        {
            // The PDP failure message is carried over under the PDPError code.
            throw new EMCredentialException(EMCredentialException.ErrorCode.PDPError, pe.getMessage());
        }

    }

    /**
     * Returns the target type for resolving the named credential set for this
     * EMCredentialReference instance. If the m_targetTargetType instance var has not
     * been set used the target type instead.
     * 
     * @return
     */
    public String getTargetTargetType()
    {
        // Empty counts as unset. Example: with target type "host" and no target type of its own
        // this returns "host"; after setTargetName("n", "t") it returns "t".
        if ((m_targetTargetType == null) || (m_targetTargetType.length()==0))
        {
            return (m_targetType);
        }
        else
        {
            return (m_targetTargetType);
        }
    }

    /**
     * Meaningful only after a getTMAuthScheme call, and describes only the most recent one.
     */
    public boolean isPDPOptionsDropped()
    {
        return m_pdpOptionsDropped;
    }

}
