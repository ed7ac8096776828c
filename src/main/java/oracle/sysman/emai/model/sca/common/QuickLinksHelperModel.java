/*
 * Twelve string constants give page paths for the quick links help popup. Each path starts with
 * /em/faces/, and the class holds no state or methods. It is declared final, so it cannot be
 * subclassed.
 */
package oracle.sysman.emai.model.sca.common;

/**
 * Constant links used in Quick links help popup dialog.
 *  
 *
 */
public final class QuickLinksHelperModel
{
    
    /**
     * This path is under /em/faces/as. The other eleven paths are under /em/faces/ai/soa.
     */
    public static final String OC4J_HOME_LNK = "/em/faces/as/oc4j/oc4jHome"; //$NON-NLS-1$
    public static final String SOAINFRA_HOME_LNK    = "/em/faces/ai/soa/infra"; //$NON-NLS-1$
    public static final String BPEL_ENGINE_LNK      = "/em/faces/ai/soa//bpelEngine"; //$NON-NLS-1$
    public static final String MEDIATOR_ENGINE_LNK  = "/em/faces/ai/soa/mediatorEngine"; //$NON-NLS-1$
    public static final String HW_ENGINE_LNK        = "/em/faces/ai/soa/taskEngine"; //$NON-NLS-1$
    public static final String DECISION_ENGINE_LNK  = "/em/faces/ai/soa/rulesEngine"; //$NON-NLS-1$
    /**
     * These three paths open configuration pages for task, mailer and identity services.
     */
    public static final String HWF_TASK_SERVICE_CONFIG_LNK = "/em/faces/ai/soa/taskServiceConfig"; //$NON-NLS-1$
    public static final String HWF_MAILER_SERVICE_CONFIG_LNK = "/em/faces/ai/soa/mailerServiceConfig"; //$NON-NLS-1$
    public static final String HWF_IDENTITY_SERVICE_CONFIG_LNK = "/em/faces/ai/soa/identityServiceConfig"; //$NON-NLS-1$
    public static final String MEDIATOR_ENGINE_CONFIG_LNK = "/em/faces/ai/soa/mediatorSEConfig"; //$NON-NLS-1$
    public static final String BPEL_ENGINE_CONFIG_LNK = "/em/faces/ai/soa/bpelSEConfig"; //$NON-NLS-1$
    public static final String B2B_CONFIG_LNK = "/em/faces/ai/soa/b2bInfraConfig"; //$NON-NLS-1$

}
