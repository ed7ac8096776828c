/*
 * Holds string constants: four upper-case category names, plus text labels for batch size, maximum
 * run duration and, per category, entity selection, purge criteria and retention period.
 */
package oracle.sysman.emas.model.iam.oim;

public class OIMDataPurgeJobConstants
{
    
    
    /**
     * Each category constant's value is the same upper-case word as its name.
     */
    public static final String ORCHESTRATION = "ORCHESTRATION";
    public static final String PROVISIONING = "PROVISIONING";
    public static final String RECON = "RECON";
    public static final String REQUEST = "REQUEST";
    
    public static final String BATCH_SIZE = "Batch Size";
    
    /**
     * The label gives the unit: minutes, counted per entity.
     */
    public static final String MAX_RUN_DURATION = "Maximum Purge Run Duration Per Entity(in Mins)";
    
    public static final String ORCH_ENTITY_SEL = "Orchestration Entity Selection";
    public static final String ORCH_PURGE_CRITERIA ="Orchestration Purge Criteria";    
    /**
     * Orchestration has two retention labels, one for COMPLETED and one for OTHERS, both in days;
     * the other three categories have one retention label each.
     */
    public static final String ORCH_COMP_RET ="Orchestration[COMPLETED] Retention Period(in days)";
    public static final String ORCH_OTHER_RET ="Orchestration[OTHERS] Retention Period(in days)";
    
    /**
     * Provisioning, recon and request each repeat the same three labels: entity selection, purge
     * criteria and retention in days.
     */
    public static final String PROV_ENTITY_SEL = "Provisioning Task Entity Selection";
    public static final String PROV_PURGE_CRITERIA ="Provisioning Tasks Purge Criteria";    
    public static final String PROV_RET ="Provisioning Tasks Retention Period(in days)";
    
    public static final String RECON_ENTITY_SEL = "Recon Task Entity Selection";
    public static final String RECON_PURGE_CRITERIA = "Recon Tasks Purge Criteria";    
    public static final String RECON_RET  = "Recon Tasks Retention Period(in days)";
    
    public static final String REQ_ENTITY_SEL = "Request Task Entity Selection";
    public static final String REQ_PURGE_CRITERIA ="Request Tasks Purge Criteria";    
    public static final String REQ_RET = "Request Tasks Retention Period(in days)";
    
}
