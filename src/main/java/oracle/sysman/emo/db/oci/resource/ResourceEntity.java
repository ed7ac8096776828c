/*
 * Shared base for the resource entities. It stores the context passed to initializeResourceEntity
 * in protected fields, which subclasses read while building properties and running parent
 * searches. It also supplies defaults for the other interface methods and leaves
 * getResourceProperties to subclasses.
 */
package oracle.sysman.emo.db.oci.resource;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.cred.OCICredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.util.NLSUtil;

public abstract class ResourceEntity implements IResourceEntity
{
	protected String targetName;
	protected String targetType;
	protected String dbUniqueName;
	protected String ociIdentifier;
	protected String ociRegion;
	protected String ociRealm;
	protected String emdUrl;
	protected EMCredentialReference ociCredsRef;
	protected OCICredential cloudRestCredential;
	/**
	 * Starts false, so a dbUniqueName mismatch throws in DatabaseResourceEntity until
	 * setSkipOCITargetValidation(true) is called.
	 */
	protected boolean skipResourceValidation = false;
	/**
	 * Loaded once with the client locale and shared by all instances; DatabaseResourceEntity reads
	 * its validation message from it.
	 */
	protected static ResourceBundle m_configBundle = ResourceBundle.getBundle(DBMsg.class.getName(),
			NLSUtil.getClientLocale());

	public void initializeResourceEntity(String targetName, String targetType, String dbUniqueName, String ociIdentifier,
			String ociRegion, String ociRealm, String emdUrl, EMCredentialReference ociCredsRef,
			OCICredential cloudRestCredential)
	{
		this.targetName = targetName;
		this.targetType = targetType;
		this.dbUniqueName = dbUniqueName;
		this.ociIdentifier = ociIdentifier;
		this.ociRegion = ociRegion;
		this.ociRealm = ociRealm;
		this.emdUrl = emdUrl;
		this.ociCredsRef = ociCredsRef;
		this.cloudRestCredential = cloudRestCredential;
	}

	@Override
	public String getResourceType()
	{
		// None of the shown subclasses overrides this, so each of them reports null.
		return null;
	}

	@Override
	public boolean isDedicated()
	{
		// default is false
		return false;
	}

	@Override
	public void setSkipOCITargetValidation(boolean skipTargetValidation)
	{
		skipResourceValidation = skipTargetValidation;
	}

}
