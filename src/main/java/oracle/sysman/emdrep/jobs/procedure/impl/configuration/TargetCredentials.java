/*
 * Keeps a target's credentials as a map from usage name to credential GUID string, not as resolved
 * references. addCredential stores the GUID taken from a reference. getCredentials,
 * removeCredential and getNormalCredential turn GUIDs back into EMCredentialReference objects
 * through CredentialUtil, which needs the security context from
 * EMSecurityContext.getSecurityContext(). The first two create a context for EM_SUPER_ADMIN_SYSMAN
 * when none is current and clear it afterwards; getNormalCredential does not. unmarshall and
 * marshall copy the map to and from lists of CredentialRecordTypeImpl JAXB records, and clone and
 * the copy constructor give each copy its own map.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.configuration;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialRuntimeException;
import oracle.sysman.emSDK.core.paf.ExecutionPrivilege;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.cred.CredentialUtil;
import oracle.sysman.emdrep.jobs.procedure.xml.DataJaxbAdapter;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.CredentialRecordTypeImpl;

public class TargetCredentials implements Cloneable {
    private static final Logger s_log = Logger.getLogger(TargetCredentials.class);

    /**
     * Usage key for the normal credential; getNormalCredential and getNormalJobCredential read
     * this key.
     */
    private static final String NORMAL_CRED_USAGE = "defaultHostCred";
    /**
     * The SUDO and PAM usage keys are the ExecutionPrivilege names, and addNormalCredential stores
     * the same derived sudo credential under both.
     */
    private static final String SUDO_CRED_USAGE = ExecutionPrivilege.SUDO.toString();
    private static final String PAM_CRED_USAGE = ExecutionPrivilege.PAM.toString();
    /**
     * User for whom a security context is created when none is current, so that GUIDs can still be
     * resolved.
     */
    private static final String EM_SUPER_ADMIN_SYSMAN = CredentialUtil.getEMSuperAdminName();
    /**
     * OS super user passed to CredentialUtil.createSUDOCred when deriving the sudo credential.
     */
    private static final String OS_SUPER_USER = CredentialUtil.getRootUserName();



    /**
     * Returns the live internal usage-to-GUID map, not a copy, so changes made through it alter
     * this object and bypass the null and blank checks in addCredential.
     */
    public Map<String, String> getRawCredentialsMap() {
        return m_credentials;
    }

    /**
     * Only GUIDs are stored; resolve rebuilds a reference from a GUID each time one is read.
     */
    private HashMap<String, String> m_credentials = new HashMap<String, String>();

    public TargetCredentials() {}

    /**
     * A null source gives an empty set; otherwise the entries are copied into this object's own
     * map, so later changes to either object don't affect the other.
     */
    public TargetCredentials(TargetCredentials creds) {
        if (creds != null) {
            m_credentials.putAll(creds.m_credentials);
        }
    }

    public static String getNormalUsageName() {
        return NORMAL_CRED_USAGE;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone is shallow and would leave both objects sharing one map, so the next line
        // replaces the field with a copy of the HashMap.
        TargetCredentials tc = (TargetCredentials)super.clone();
        tc.m_credentials = (HashMap<String, String>)m_credentials.clone();
        return tc;
    }

    /**
     * Rejects a null reference, a null usage, or a GUID that is null or blank after trimming; an
     * existing usage is overwritten, so adding usage "x" twice keeps the second GUID.
     */
    public void addCredential(String usage, EMCredentialReference ref) throws CredentialException {

        if (ref == null) {
            throw new CredentialException("Could not associate null credential reference with this target.");
        }

        if (usage == null) {
            throw new CredentialException("Could not associate credential with null credential usage for this target.");
        }
        if (ref.getReferenceGuid() == null || "".equalsIgnoreCase(ref.getReferenceGuid().trim()))
            throw new CredentialException("Reference GUID is not populated.");
        m_credentials.put(usage, ref.getReferenceGuid());

    }

    public EMCredentialReference removeCredential(String usage) {

        EMCredentialReference ref;
        // If no context is current, one is created for EM_SUPER_ADMIN_SYSMAN and ctxCreated
        // records this, so the finally block clears only a context made here and leaves a caller's
        // context in place.
        EMSecurityContext ctx = EMSecurityContext.getSecurityContext();
        boolean ctxCreated = false;
        try {
            if (ctx == null) {
                ctx = CredentialUtil.getSecurityContext(EM_SUPER_ADMIN_SYSMAN);
                ctxCreated = true;
            }
            // The entry is removed before it is resolved, so it stays removed even when resolution
            // fails; an unknown usage gives null.
            ref = resolve(m_credentials.remove(usage));
        } catch (Exception e) {
            throw new CredentialRuntimeException("Unable to resolve credential reference for usage " + usage +
                                                 "." + e.getMessage(), e);
        } finally {
            if (ctxCreated && ctx != null) {
                CredentialUtil.clearSecurityContext(ctx);
            }
        }
        return ref;
    }

    /**
     * Resolves every stored GUID under the same context handling as removeCredential and returns
     * an unmodifiable snapshot; any failure becomes a CredentialRuntimeException.
     */
    public Map<String, EMCredentialReference> getCredentials() {
        HashMap<String, EMCredentialReference> refMap = new HashMap<String, EMCredentialReference>();
        EMSecurityContext ctx = EMSecurityContext.getSecurityContext();
        boolean ctxCreated = false;
        try {
            if (ctx == null) {
                ctx = CredentialUtil.getSecurityContext(EM_SUPER_ADMIN_SYSMAN);
                ctxCreated = true;
            }
            for (String usage : m_credentials.keySet()) {
                refMap.put(usage, resolve(m_credentials.get(usage)));
            }
            return Collections.unmodifiableMap(refMap);

        } catch (Exception e) {
            throw new CredentialRuntimeException("Unable to convert credential guid map to credential reference map. " +
                                                 e.getMessage(), e);
        } finally {
            if (ctxCreated && ctx != null) {
                CredentialUtil.clearSecurityContext(ctx);
            }
        }
    }

    /**
     * A null GUID, meaning no entry for that usage, gives null before the context check; otherwise
     * a current security context is required, and lookup failures are rethrown unchecked.
     */
    private EMCredentialReference resolve(String guid) {
        if (guid == null) {
            return null;
        }
        if (EMSecurityContext.getSecurityContext() == null) {
            throw new CredentialRuntimeException("EMSecurityContext is set as NULL. Guid resolution is not possible.");
        }
        try {
            return CredentialUtil.getEMCredentialReferenceByGUID(EMSecurityContext.getSecurityContext(), guid);
        } catch (CredentialException e) {
            throw new CredentialRuntimeException("Unable to convert credential guid to EMCredentialReference object. " +
                                                 e.getMessage(), e);
        }
    }

    /**
     * Converts the record to a reference and derives a sudo credential from it for the OS super
     * user. The normal credential is stored first, then the sudo one under both SUDO and PAM
     * usages, so if a later add fails the earlier entries stay. This method uses the current
     * context and never creates one.
     */
    @Deprecated
    public void addNormalCredential(JobCredRecord rec) throws CredentialException {
        try {
            EMCredentialReference normalCred = CredentialUtil.convertToEMCredentialReference(EMSecurityContext.getSecurityContext(),
                                                                                             rec);
            EMCredentialReference sudoCred = CredentialUtil.createSUDOCred(EMSecurityContext.getSecurityContext(),
                                                                           normalCred, OS_SUPER_USER);
            addCredential(NORMAL_CRED_USAGE, normalCred);
            addCredential(SUDO_CRED_USAGE, sudoCred);
            addCredential(PAM_CRED_USAGE, sudoCred);

            if (s_log.isFineEnabled())
                s_log.fine("Added normal, sudo and PAM credential usages credentials.");
        } catch (Exception e) {
            throw new CredentialException("Unable to set a JobCredRecord as the Normal credential : " +
                                          e.getMessage(), e);
        }
    }

    /**
     * Any Throwable is wrapped in a CredentialException, including the failure raised when no
     * security context is current and the effective user cannot be read.
     */
    public JobCredRecord getNormalJobCredential(String targetName, String targetType) throws CredentialException {

        try {
            String effectiveUser = EMSecurityContext.getSecurityContext().getEffectiveUser();
            EMCredentialReference cred = getNormalCredential();
            return CredentialUtil.convertToJCR(cred, targetName, targetType, effectiveUser);
        } catch (Throwable e) {
            throw new CredentialException(e);
        }
    }

    /**
     * Unlike getCredentials, this never creates a context: it returns null when no normal usage is
     * stored and throws CredentialRuntimeException when one is stored but no context is current.
     */
    public EMCredentialReference getNormalCredential() {
        return resolve(m_credentials.get(NORMAL_CRED_USAGE));
    }

    /**
     * A null or empty list leaves the current map untouched; otherwise the map is replaced. Every
     * element must be a CredentialRecordTypeImpl, and when a usage repeats the later record wins.
     */
    public void unmarshall(List creds) {
        if (creds == null || creds.size() == 0)
            return;

        // Reuse the existing map, replacing its contents
        m_credentials.clear();

        Iterator it = creds.iterator();
        while (it.hasNext()) {
            CredentialRecordTypeImpl impl = (CredentialRecordTypeImpl)it.next();
            m_credentials.put(impl.getUsage(), impl.getCredGuid());
        }

    }

    /**
     * A null list is skipped. Otherwise the list is cleared and filled with one record per usage,
     * created through DataJaxbAdapter for doc, in HashMap iteration order rather than insertion
     * order.
     */
    public void marshall(Object doc, List creds) {
        if (creds == null)
            return;

        creds.clear();

        for (String usage : m_credentials.keySet()) {

            CredentialRecordTypeImpl impl =
                (CredentialRecordTypeImpl)createJaxbObject(CredentialRecordTypeImpl.class, doc);
            impl.setUsage(usage);
            impl.setCredGuid(m_credentials.get(usage));
            creds.add(impl);
        }

    }


    private Object createJaxbObject(Class c, Object doc) {
        return DataJaxbAdapter.instance().createJaxbObject(c, doc);
    }
}
