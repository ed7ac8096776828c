/*
 * Selects one of a user's preferred credential sets for a target type and resolves it through the
 * credential factory by set name. Every constructor leads into the one taking a CredentialSet,
 * which checks the pair against a fixed table. Host accepts NORMAL and PRIVILEGED; oracle_database
 * and oracle_pdb accept NORMAL, SYSDBA and MONITORING; any other target type is refused. The enum
 * maps between its constants and the set names the store uses.
 */
package oracle.sysman.db.restfulapi.common.auth;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.restfulapi.common.CommonUtils;
import oracle.sysman.db.restfulapi.common.exception.NotAuthenticatedException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;

/**
 * An Enterprise Manager Credential object from one of the caller's Preferred Credential sets in their Credential Store.
 *
 * @see CredentialFactory#createCredentialFromHeader(String)
 * @see Credential
 */
public class PreferredCredential implements Credential
{

    private final String targetType;
    private final CredentialSet credentialSet;

    /**
     * Built once in the static block and wrapped as unmodifiable, so the allowed combinations
     * cannot change at run time.
     */
    private static final Set<CredentialSet> HOST_CREDENTIAL_SETS;
    private static final Set<CredentialSet> DB_CREDENTIAL_SETS;

    static {
        Set<CredentialSet> set;

        set = new HashSet<>();
        set.add(CredentialSet.NORMAL);
        set.add(CredentialSet.PRIVILEGED);
        HOST_CREDENTIAL_SETS = Collections.unmodifiableSet(set);

        set = new HashSet<>();
        set.add(CredentialSet.NORMAL);
        set.add(CredentialSet.SYSDBA);
        set.add(CredentialSet.MONITORING);
        DB_CREDENTIAL_SETS = Collections.unmodifiableSet(set);
    }

    public PreferredCredential(String targetType)
    {
        // Defaults to NORMAL, which both tables contain, so this succeeds for host and both
        // database types but still fails for any other type.
        this(targetType, CredentialSet.NORMAL);
    }

    public PreferredCredential(String targetType, String credentialSet)
    {
        // fromString throws for an unknown value before the target-type check runs.
        this(targetType, CredentialSet.fromString(credentialSet));
    }

    public PreferredCredential(String targetType, CredentialSet credentialSet)
    {
        this.targetType = targetType;
        this.credentialSet = credentialSet;

        Set<CredentialSet> validateAgainst = null;
        if(targetType.equalsIgnoreCase("host"))
        {
            validateAgainst = HOST_CREDENTIAL_SETS;
        }
        else if(targetType.equalsIgnoreCase("oracle_database") ||
                targetType.equalsIgnoreCase("oracle_pdb"))
        {
            validateAgainst = DB_CREDENTIAL_SETS;
        }

        // For example, host with SYSDBA finds a table that lacks SYSDBA and throws, and any
        // unlisted target type leaves validateAgainst null and throws whatever the set.
        if(validateAgainst == null || !validateAgainst.contains(this.credentialSet))
            throw new NotAuthenticatedException(CommonUtils.getStringFromCommonResourceBundle("INVALID_CREDENTIAL_HEADER"));
    }

    private CredentialSet getCredentialSet()
    {
        return credentialSet;
    }

    public EMCredentialReference getCredentialReference() throws EMCredentialException
    {
        EMCredentialReference credentialReference;
        EMCredsExtraInfo credsExtraInfo;
        EMActivity defaultActivity;

        credsExtraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<>());
        defaultActivity = EMCredentialObjectFactory.createDefaultActivity();

        // The store is addressed by the set's value string, such as "SYSDBACredentials", not by
        // the constant name.
        credentialReference = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(getTargetType(),
                getCredentialSet().getValue(), credsExtraInfo, defaultActivity);

        return credentialReference;
    }

    public String getTargetType()
    {
        return targetType;
    }

    public enum CredentialSet
    {
        NORMAL("NormalCredentials"),
        PRIVILEGED("PrivilegedCredentials"),
        SYSDBA("SYSDBACredentials"),
        MONITORING("MonitoringCredentials");

        /**
         * Filled in the static block, which runs after all four constants exist, so values() is
         * complete when the map is built.
         */
        private static final Map<String, CredentialSet> valueMap;
        static
        {
            Map<String, CredentialSet> map = new HashMap<>();
            for(final CredentialSet credSet : CredentialSet.values())
            {
                map.put(credSet.getValue(), credSet);
            }
            valueMap = Collections.unmodifiableMap(map);
        }

        private final String value;

        CredentialSet(String value)
        {
            this.value = value;
        }

        public static CredentialSet fromString(String name)
        {
            // Lookup is by value with exact case, so "SYSDBACredentials" resolves while "SYSDBA"
            // or "sysdbacredentials" throws; a null name also finds nothing and throws.
            CredentialSet set = valueMap.get(name);
            if(set == null)
            {
                throw new NotAuthenticatedException(CommonUtils.getStringFromCommonResourceBundle("INVALID_CREDENTIAL_HEADER"));
            }
            return set;
        }

        public String getValue()
        {
            return value;
        }
    }
}
