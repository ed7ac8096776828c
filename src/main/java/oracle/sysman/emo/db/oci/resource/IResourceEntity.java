/*
 * Contract for turning one kind of resource search result into target properties. Callers get an
 * instance from ResourceEntityFactory, call initializeResourceEntity with target and connection
 * context, may call setSkipOCITargetValidation, then pass the search "result" object to
 * getResourceProperties.
 */
package oracle.sysman.emo.db.oci.resource;

import java.util.List;

import oracle.sysman.emInternalSDK.cloud.fwk.rest.cred.OCICredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

import org.codehaus.jettison.json.JSONObject;

public interface IResourceEntity
{
	public void initializeResourceEntity(String targetName, String targetType, String dbUniqueName, String ociIdentifier,
			String ociRegion, String ociRealm, String emdUrl, EMCredentialReference ociCredsRef,
			OCICredential cloudRestCredential);

	public String getResourceType();

	public List<TargetProperty> getResourceProperties(JSONObject rootResultJson) throws Exception;

	public boolean isDedicated();

	public void setSkipOCITargetValidation(boolean skipTargetValidation);
}
