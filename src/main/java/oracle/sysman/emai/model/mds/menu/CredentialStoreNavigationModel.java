/*
 * Builds, for the MDS repository target this object is bound to, a small string map giving the
 * repository's alias and storage type for credential store navigation. The public lookup resolves
 * the target instance from the target name and type, keeps it in reposTarget, and parses that
 * target's ObjectName property into a JMX name. Private helpers read an internal ID through a JMX
 * operation and wrap it under the CREDENTIAL_STORE_KEY entry of a new map.
 */
package oracle.sysman.emai.model.mds.menu;

import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emai.model.mds.RepositoryInfo;

/**
 * Provides the alias, credential store key and type of the
 * selected MDS repository target.
 */

public class CredentialStoreNavigationModel extends EMASObject
{

    public CredentialStoreNavigationModel()
    {
     
    }
    /**
     * Throws MalformedObjectNameException when the target's ObjectName property is not a valid JMX
     * object name.
     */
    @SuppressWarnings("unused")    
    public Map<String, String> getRepositoryAliasAndKey(String serviceExpectedForKey) throws MalformedObjectNameException
    {
        // Keys are the private constants, so the alias sits under the string "map", not "alias";
        // with the code as it stands, callers receive alias "default" and type FILE.
        Map<String, String> map = new HashMap<String, String>();
        map.put(ALIAS, "default");
        MBeanServerConnection connection = getMasConn();
        
        /**
         * Can be FMW or DB Repository
         */
        reposTarget = TargetUtil.getTargetInstance(getTargetName(), getTargetType());
        String reposObjectName = reposTarget.getProperty("ObjectName");
        ObjectName onFarmRepos = new ObjectName(reposObjectName);
        boolean is_MDSDBRepository = false;
        if (is_MDSDBRepository)
        {
            HashMap<String, String> details = new HashMap<String, String>();
            String key = null;
            map.put(KEY, key);
            map.put(TYPE, RepositoryInfo.TYPE.DATABASE.toString());
        }
        else
        {
            map.put(TYPE, RepositoryInfo.TYPE.FILE.toString());
        } 
        return map;
    }  
    
    
 
    private String getInternalId(MBeanServerConnection connection, ObjectName on)
    {
        // Calls the no-argument getInternalID operation through JMXUtil and casts its result to
        // String.
        String id = (String)JMXUtil.invokeOperation(connection, on, "getInternalID", new String[0], new String[0]);
        return id;
    }
    
    private HashMap<String, String> getRepositoryAliasAndKey(MBeanServerConnection connection, ObjectName reposON) throws MalformedObjectNameException
    {

        ObjectName schemaON = null;
        String key = getInternalId(connection, schemaON);
        HashMap<String, String> map = new HashMap<String, String>();
        // The returned map holds only this one entry.
        map.put(CREDENTIAL_STORE_KEY, key);
        return map;
    }


    private ObjectName getRepositoryON(String reposName, MBeanServerConnection mbSvrConn)
    {
        ObjectName farmON = null;
        String reposTopoNodeId = null;
        return null;
    }
    
    @SuppressWarnings("unused")
    private boolean isSchemaON(ObjectName on)
    {
        return true;
    }
    
    
    
    public static final String  BEAN_NAME = "viewScope.mds_credential_store_navigation_model";
    private static final String ALIAS     = "map";
    private static final String KEY       = "key";   
    private static final String TYPE      = "type";
    public static final String  CREDENTIAL_STORE_KEY = "CREDENTIAL_STORE_KEY";


    /**
     * Set on every call to the public getRepositoryAliasAndKey; null until the first call.
     */
    private TargetInstance              reposTarget;

}
