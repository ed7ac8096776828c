package oracle.sysman.emdrep.paf;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.paf.ExecutionPrivilege;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.cred.CredentialUtil;
import oracle.sysman.emdrep.jobs.framework.graph.algorithms.DepthFirstSearch;
import oracle.sysman.emdrep.jobs.framework.visitor.Visitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;

/** 
 * 
 *    This class reads the procedure configuration and populates
 *    PDP credentials for the targets found in the configuration data.
 *    <br>
 *    PDP settings are read at the procedure level as well as for each
 *    credential usage of a target list definition.
 *   
 *    For every target that has a normal credential and a matching target list
 *    definition, a new PDP based credential is added for each credential usage
 *    whose runAs type is not NORMAL.  The new credential contains the execution
 *    privilege elevation ( runAs ) attributes.
 *    <br>
 *    The runAs user and profile default to the procedure's settings.
 *    Please refer to {@link #setPDPRunAsUser()} and {@link #setPDPProfile()}
 *    methods for details.
 *     
 */
class CredentialCompatibility
{

    static Logger s_log = Logger.getLogger(CredentialCompatibility.class);
    static final String ROOT_USER = "root";
    static final String CRED_USAGE_PATTERN = "paf.preng.usages.";

    // Execution privilege type names.
    static final String NORMAL = ExecutionPrivilege.NORMAL.toString();
    static final String SUDO = ExecutionPrivilege.SUDO.toString();
    static final String PAM = ExecutionPrivilege.PAM.toString();
    static final String PDP = ExecutionPrivilege.PDP.toString();
    static final String CRED_USAGE_PATTERN_PDP = CredentialCompatibility.CRED_USAGE_PATTERN
            + CredentialCompatibility.PDP;

    private String m_pdpProfile;
    private String m_pdpRunAs;
    private List<oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetImpl> m_targets;
    private ConfigDataImpl m_configData;
    private oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl m_procedure;

    /*
     *  All modifications are done to the given config data.
     */
    CredentialCompatibility(oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl proc, ConfigDataImpl configData)
    {
        this.m_procedure = proc;
        this.m_configData = configData;
    }

    @Override
    public String toString()
    {
        StringBuilder str = new StringBuilder();

        str.append("\nCollected_Data_Dump BEGIN << \n");
        str.append(" *** Procedure *** \n [ name : ").append(this.m_procedure.getName());
        str.append(" guid : ").append(this.m_procedure.getGUID());
        str.append(" application : ").append(this.m_procedure.getAppName()).append("]\n");
        str.append(" *** Config_Data_Dump *** \n [").append(this.m_configData.toString())
                .append("]\n");
        str.append(" *** PDP *** \n [ profile : ").append(this.m_pdpProfile).append(" runas : ")
                .append(this.m_pdpRunAs).append("]\n");

        if (this.m_targets != null && !this.m_targets.isEmpty())
        {
            str.append(" *** Targets ***\n ").append(this.m_targets.toString()).append('\n');
        }

        str.append(" >> END Collected_Data_Dump\n");

        return str.toString();
    }

    /**
     * Get the default PDP user from the Procedure
     */
    private void setPDPRunAsUser()
    {
        m_pdpRunAs = this.m_procedure.getRunAsUser();

        // A null or blank runAs user defaults to root.
        if (m_pdpRunAs == null || "".equals(m_pdpRunAs.trim()))
            m_pdpRunAs = ROOT_USER;

        if (s_log.isFineEnabled())
            s_log.fine("Collected pdp runas : " + m_pdpRunAs);
    }

    /**
     * Get the default PDP profile from the Procedure
     */
    private void setPDPProfile()
    {
        m_pdpProfile = this.m_procedure.getProfile();

        // A blank profile becomes null, so "no profile" always appears as null.
        if (m_pdpProfile != null && "".equals(m_pdpProfile.trim()))
            m_pdpProfile = null;

        if (s_log.isFineEnabled())
            s_log.fine("Collected pdp profile : " + m_pdpProfile);
    }

    /**
     * Get all target nodes 
     */
    private void collectAllTargets()
    {
        Class clazz = oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetImpl.class;

        RuntimeDataSearchVisitor<oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetImpl> search =
                new RuntimeDataSearchVisitor<oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetImpl>(clazz);
        DepthFirstSearch dfs = new DepthFirstSearch();
        // Walks the whole configuration graph depth first and collects nodes whose class is
        // exactly TargetImpl.
        dfs.run(this.m_configData, search);

        // This may be null when no target was found, because the visitor creates its list only on
        // the first match.
        m_targets = search.getInstances();
    }

    /**
     * Get target list definition for the given name 
     * 
     * @param name
     * @return
     */
    private TargetListDef getTargetListDef(final String name)
    {
        List<TargetListDef> tlDefs = this.m_procedure.getTargetListDefs();

        // The first definition with an equal name wins; null is returned when none matches.
        for (TargetListDef tlDef : tlDefs)
        {
            if (name.equals(tlDef.getName()))
                return tlDef;
        }

        return null;
    }

    /**
     * Add the new credentials to the configuration data if it applies.
     * 
     * @throws CredentialException
     * 
     */
    private void addCredentials() throws CredentialException
    {
        // When the thread has no security context, one is created for the super admin and cleared
        // again in finally, so it never leaks to the thread's later work.
        EMSecurityContext ctx = EMSecurityContext.getSecurityContext();
        boolean ctxCreated = false;
        try
        {
            if (ctx == null)
            {
                ctx = CredentialUtil.getSecurityContext(CredentialUtil.getEMSuperAdminName());
                ctxCreated = true;
                if (s_log.isFineEnabled())
                    s_log.fine("EMSecurityContext is not set in this thread. "
                            + "Created for user : " + CredentialUtil.getEMSuperAdminName());
            }

            //1. Get all targets
            for (oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetImpl target : m_targets)
            {
                //2. For each target match up to a TargetListDef
                oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetListImpl tl =
                        (oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetListImpl) target.getParentGraphNode();
                TargetListDef tlDef = getTargetListDef(tl.getBaseName());

                // Skip targets without a matching target list definition or without a normal credential.
                EMCredentialReference normalCred = target.getNormalCredential();
                if (tlDef != null && normalCred != null)
                {

                    //3. Try to add additional PDP based credentials for each credential usage
                    for (CredentialUsageDef credUsageDef : tlDef.getCredentialUsageDefs())
                    {

                        // get credential Usage and its runAs type
                        String credUsage = credUsageDef.getUsage();
                        // A usage with no runAs attribute makes runAsType null, and such a
                        // usage gets no PDP credential.
                        String runAsType = this.m_procedure
                                .getCustomAttributeValue(CRED_USAGE_PATTERN + credUsage + ".runAs");

                        //4. Only usages that do not run as NORMAL get a PDP credential
                        if (runAsType != null && !runAsType.equals(NORMAL))
                        {

                            //5. Get the param values to apply             
                            String runAsUser = this.m_procedure.getCustomAttributeValue(
                                    CRED_USAGE_PATTERN + credUsageDef.getUsage() + ".runAsUser");

                            String profile = this.m_procedure.getCustomAttributeValue(
                                    CRED_USAGE_PATTERN + credUsageDef.getUsage() + ".profile");

                            // Per-usage values override the procedure-wide defaults only when they
                            // are present.
                            if (runAsUser == null)
                                runAsUser = m_pdpRunAs;

                            if (profile == null)
                                profile = m_pdpProfile;

                            //6. Get new PDP cred
                            EMCredentialReference pdpCred = CredentialUtil.createPDPCred(ctx, normalCred, runAsUser, profile);

                            //7. Add the additional PDP credential to the target
                            target.addCredential(credUsage, pdpCred);
                        }
                    }
                }
            }
        }
        catch (Throwable e)
        {
            throw new CredentialException(
                    "Failed to add additional credentials to Runtime data. " + e.getMessage(), e);
        }
        finally
        {
            // Only a context created here is cleared; a context the caller already set is left
            // alone.
            if (ctxCreated)
            {
                if (ctx != null)
                {
                    CredentialUtil.clearSecurityContext(ctx);
                    if (s_log.isFineEnabled())
                        s_log.fine("Removing EMSecurityContext from this thread.");
                }
            }
        }
    }

    /**
     * Process to add additional PDP credentials
     * 
     * @throws CredentialException
     */
    public void process() throws CredentialException
    {
        try
        {
            setPDPRunAsUser();
            setPDPProfile();
            collectAllTargets();

            // With no targets there is nothing to add, and the configuration data is left
            // unchanged.
            if (m_targets == null || m_targets.isEmpty())
            {
                if (s_log.isFineEnabled())
                    s_log
                            .fine("RuntimeData contains no targets and hence, not populating any additional credential "
                                    + "PDP based credentials.");
                return;
            }

            if (s_log.isFineEnabled())
                s_log.fine(toString());

            addCredentials();
        }
        catch (Throwable e)
        {
            s_log.severe("Unable to process config data for credential compatibility.", e);
            throw new CredentialException(e);
        }
    }

    /**
     * Simple visitor that records any object having an equivalent class definition 
     * as the one passed during the class instantiation phase. Typically used to 
     * visit instances for a given type of object.
     *  
     * @param <T> Type of object being searched for.
     */
    private static class RuntimeDataSearchVisitor<T> implements Visitor
    {
        private Class m_className;
        private List<T> m_instances = null;

        public RuntimeDataSearchVisitor(final Class className)
        {
            this.m_className = className;
        }

        @SuppressWarnings("unchecked")
        public void visit(Object o, VisitorContext ctx)
        {
            // The match is on exact class, so subclasses of the searched type are not collected.
            if (o.getClass().equals(m_className))
            {
                // the list is created lazily, only when a match is found

                if (m_instances == null)
                {
                    m_instances = new ArrayList<T>();
                }

                try
                {
                    m_instances.add((T) o);
                    if (s_log.isFineEnabled())
                        s_log.fine("RuntimeDataSearchVisitor : Instance added of "
                                + m_className.getName() + " " + o.toString());
                }
                catch (Exception e)
                {
                    s_log.severe("RuntimeDataSearchVisitor : Failed search.", e);
                }
            }
        }

        public List<T> getInstances()
        {
            // Returns null rather than an empty list when nothing matched.
            return this.m_instances;
        }
    }
}
