/*
 * Keeps the credential GUIDs registered for one job step, keyed by target and usage, and turns
 * them into credential references on demand. addStepCred fills m_credsMap, and
 * getCredentialReference reads it through lookupCredentialMapping. That lookup first tries a
 * single mapping for the usage, then an exact target match, then a nameless target of the same
 * type. Credential-set references are bound to a target name and cached in m_resolved, so later
 * calls for the same key return that bound object.
 */
package oracle.sysman.emdrep.jobs;

import java.sql.SQLException;
import java.util.Map;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.DualKeyMap;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.cred.CredentialUtil;

/**
 * This class maintains the mapping from (Target, usage) to stepCredentialGuid.
 */
public class StepCreds implements Cloneable
{
    private static final Logger s_log = Logger.getLogger(StepCreds.class);

    private long m_stepId;
    /**
     * Keys are always JobTarget instances, because both addStepCred and getCredentialReference
     * pass targets through getJobTarget first, so a lookup made with another Target implementation
     * still matches the stored key.
     */
    private DualKeyMap<Target, String, String> m_credsMap = new DualKeyMap<Target, String, String>();
    /**
     * Only credential-set references are put here, after they have been bound to a target name;
     * references of any other type are fetched again by GUID on every call.
     */
    private DualKeyMap<Target, String, EMCredentialReference> m_resolved = new DualKeyMap<Target, String, EMCredentialReference>();


    public StepCreds(long stepId)
    {
        m_stepId = stepId;
    }

    public void addStepCred(Target target,String usage, String credGuid)
    {
        if( s_log.isFineEnabled() )
        {
            s_log.fine("addStepCred stepId : " + m_stepId + " target " + target + " usage : " + usage +
                    " credGuid: " + credGuid);
        }
        // A null GUID is dropped, so a later lookup for this target and usage falls through to the
        // other mapping rules or yields null.
        if( credGuid == null )
            return;
        m_credsMap.put(getJobTarget(target), usage, credGuid);
    }

    public EMCredentialReference getCredentialReference(EMSecurityContext ctx,
                                                        Target           target,
                                                        String           usage)
            throws SQLException, CredentialException, EMCredentialException
    {
        // Normalised the same way as in addStepCred so that both the cache and the mapping lookups
        // compare like keys.
        target = getJobTarget(target);
        if( s_log.isFineEnabled() )
        {
            s_log.fine("getCredentialReference target: " + target + " usage " + usage + " " + m_credsMap);
        }
        EMCredentialReference ref = m_resolved.get(target, usage);

        if( ref != null )
        {
            if( s_log.isFineEnabled() )
            {
                s_log.fine("getCredentialRefence from resolved : " + ref.getReferenceGuid());
            }
            return ref;
        }

        DualKeyMap.ThreeTuple<Target,String,String> tuple = lookupCredentialMapping(target,usage);

        if( tuple == null )
        {
            if( s_log.isFineEnabled() )
            {
                s_log.fine("getCredentialRefence from lookup is null");
            }
            return ref;
        }

        if( s_log.isFineEnabled() )
        {
            s_log.fine("getCredentialRefence from lookup is " + tuple);
        }

        String credGuid = tuple.getValue();
        ref = CredentialUtil.getEMCredentialReferenceByGUID(ctx, credGuid );
        if( s_log.isFineEnabled() )
        {
            s_log.fine("getEMCredentialReferenceByGUID credGuid " + credGuid + " ref: " + ref +
                    " refType " + ref.getCredReferenceType());
        }

        // A credential set has to be told which target it applies to before use, and only this
        // bound form is cached.
        if( ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET )
        {
             Target auxTarget = tuple.getFirstKey();
            /*
             * The target found in the mapping may not be the target that was looked up,
             * e.g. a mapping for a target of the same type without a name. In that case,
             * or when the names match, the looked-up target is used.
             */
            String auxTargetName = auxTarget.getName();
            // Example: the usage has a single mapping, for host A, and the lookup was for host B;
            // the tuple's key is A with a non-null name that differs from B, so the set is bound
            // to A's name and type. A mapping stored under a nameless target binds to the
            // looked-up target instead.
            if( auxTargetName == null || auxTargetName.equals(target.getName()))
            {
                auxTarget = target;
            }

            EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet)ref;
            credSet.setTargetName(auxTarget.getName(), auxTarget.getType());

            m_resolved.put(target,usage,ref);
        }

        return ref;
    }

    private DualKeyMap.ThreeTuple<Target, String,String> lookupCredentialMapping(Target target, String usage)
    {
        if( target != null && usage != null )
        {
            Map<Target,String> tgtCredMap = m_credsMap.getByKey2(usage);
            // When the usage has exactly one mapped target, that mapping is returned whatever
            // target was asked for, so a step with one credential per usage serves every target
            // with it.
            if( tgtCredMap != null && tgtCredMap.size() == 1 ) // for the usage, there is only one mapping
            {
                if( s_log.isFineEnabled() )
                {
                    s_log.fine("lookupCredentialMapping tgtCredMap size is 1 for usage " + usage);
                }
                target = tgtCredMap.keySet().iterator().next();
                return m_credsMap.getTuple(target,usage);
            }
            /*
             * More than one mapping for the same usage, look up by Target + Usage
             */
            DualKeyMap.ThreeTuple<Target, String, String> tuple = m_credsMap.getTuple(target,usage);

            if( s_log.isFineEnabled() )
            {
                s_log.fine("lookupCredentialMapping tuple with target " + target + " usage " + usage + " is " + tuple);
            }
            // Falls back to a mapping stored under JobTarget(null, type), which serves any target
            // of that type that has no mapping of its own.
            if( tuple == null )
            {
                /// If not found. look for a target without a name but of the same type
                JobTarget tgt = new JobTarget(null, target.getType());
                tuple = m_credsMap.getTuple(tgt,usage);

                if( s_log.isFineEnabled() )
                {
                    s_log.fine("lookupCredentialMapping tuple with target " + tgt + " usage " + usage + " is " + tuple);
                }
            }
            return tuple;
        }
        return null;
    }

    /**
     * Reuses the argument when it already is a JobTarget; otherwise copies only its name and type
     * into a new JobTarget.
     */
    private static JobTarget getJobTarget(Target target)
    {
        JobTarget jobTarget = null;
        if(target instanceof JobTarget)
            jobTarget = (JobTarget)target;
        else
            jobTarget = new JobTarget(target.getName(),target.getType());
        return jobTarget;
    }
}
