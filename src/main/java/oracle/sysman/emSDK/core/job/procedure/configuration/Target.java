package oracle.sysman.emSDK.core.job.procedure.configuration;

import java.util.Map;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * Target interface represents the configured Targets if the Procedure has one,
 * Ex:- TargetList
 * 
 */
public interface Target extends MapValue<String, ValueObject>
{
    /**
     * Target name and type are plain accessors, separate from the map properties inherited from
     * MapValue.
     */
    public String getName();

    public void setName(String name);

    /**
     * Target type, paired with the name to identify the target.
     */
    public String getType();

    public void setType(String type);

    /**
     * method to add a credential for a given target.
     * 
     * @param name
     * @param credRef
     * @throws CredentialException
     */

    public void addCredential(String name, EMCredentialReference credRef)
                    throws CredentialException;

    /**
     * removes the credential reference for the specified credential name from
     * the target
     * 
     * @param name
     * @return
     */

    public EMCredentialReference removeCredential(String name);

    /**
     * Credentials are keyed by the name passed to addCredential; removeCredential takes the same
     * name.
     */
    public Map<String, EMCredentialReference> getCredentials();

}
