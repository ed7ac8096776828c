/*
 * Lists the chargeback command verbs as enum constants. Each constant carries an implementation
 * class name, a version string, a verb type class name and a help group id. CbaClientSideInventory
 * walks the constants to register one verb apiece, and a static lookup tests whether a class name
 * belongs to any constant.
 */
package oracle.sysman.cat.cba.emcli;

public class Constants {

  /**
   * Passed as the first argument of every VerbKey built in CbaClientSideInventory.
   */
  public static final String EM = "em";
  
  /**
   * Given only to GET_METERING_DATA, CREATE_CHARGE_ITEM, DELETE_CHARGE_ITEM and
   * LIST_CHARGE_ITEM_CANDIDATES; every other constant carries VERSION6.
   */
  public static final String VERSION = "12.0.0.0.0.0";
  
  public static final String VERSION6 = "12.1.0.6.0.0";

  /**
   * Id under which CbaClientSideInventory registers the help group; every constant carries this
   * same id, so all verbs are added to that group.
   */
  public static final String HELP_GROUP = "chargeback_help_group";

  /**
   * Verb type class names handed to addVerb; of all the constants, only CREATE_CHARGE_ITEM uses
   * FILEARG_REMOTE_VERB.
   */
  public static final String REMOTE_VERB = "oracle.sysman.emSDK.emCLI.verb.RemoteVerb";
  public static final String FILEARG_REMOTE_VERB = "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb";
  
  /** Declaration of the chargeback verbs enumeration */
  public static enum CbaVerbEnum{
    
    /**
     * The constant name drives both the verb name and its message keys, so renaming
     * LIST_CHARGEBACK_ENTITY_TYPES would change "list_chargeback_entity_types" and the
     * LIST_CHARGEBACK_ENTITY_TYPES_USAGE key together.
     */
    LIST_CHARGEBACK_ENTITY_TYPES("oracle.sysman.cat.cba.emcli.verb.entitytype.ListChargebackEntityTypesVerb", 
        VERSION6, REMOTE_VERB, HELP_GROUP),    
    ADD_CHARGEBACK_ENTITY("oracle.sysman.cat.cba.emcli.verb.entity.AddChargebackEntityVerb", 
        VERSION6, REMOTE_VERB, HELP_GROUP), 
    REMOVE_CHARGEBACK_ENTITY("oracle.sysman.cat.cba.emcli.verb.entity.RemoveChargebackEntityVerb", 
        VERSION6, REMOTE_VERB, HELP_GROUP), 
    LIST_CHARGE_PLANS("oracle.sysman.cat.cba.emcli.verb.chargeplan.ListChargePlanVerb", 
        VERSION6, REMOTE_VERB, HELP_GROUP), 
    ASSIGN_CHARGE_PLAN("oracle.sysman.cat.cba.emcli.verb.entity.AssignChargePlanVerb", 
        VERSION6, REMOTE_VERB, HELP_GROUP), 
    UNASSIGN_CHARGE_PLAN("oracle.sysman.cat.cba.emcli.verb.entity.UnassignChargePlanVerb", 
        VERSION6, REMOTE_VERB, HELP_GROUP),    
    LIST_COST_CENTERS("oracle.sysman.cat.cba.emcli.verb.costcenter.ListCostCentersVerb", 
        VERSION6, REMOTE_VERB, HELP_GROUP),    
    ASSIGN_COST_CENTER("oracle.sysman.cat.cba.emcli.verb.entity.AssignCostCenterVerb", 
        VERSION6, REMOTE_VERB, HELP_GROUP),    
    UNASSIGN_COST_CENTER("oracle.sysman.cat.cba.emcli.verb.entity.UnassignCostCenterVerb", 
        VERSION6, REMOTE_VERB, HELP_GROUP),        
    CREATE_CHARGE_ENTITY_TYPE("oracle.sysman.cat.cba.emcli.verb.customcbentitytype.CreateCustomCBEntityTypeVerb", 
        VERSION6, REMOTE_VERB, HELP_GROUP), 
    GET_METERING_DATA("oracle.sysman.cat.cba.emcli.verb.report.GetChargeDataVerb", 
        VERSION, REMOTE_VERB, HELP_GROUP),   
    CREATE_CHARGE_ITEM("oracle.sysman.cat.cba.emcli.verb.chargeitem.CreateCustomItemVerb", 
        VERSION, FILEARG_REMOTE_VERB, HELP_GROUP), 
    DELETE_CHARGE_ITEM("oracle.sysman.cat.cba.emcli.verb.chargeitem.DeleteCustomItemVerb", 
        VERSION, REMOTE_VERB, HELP_GROUP),
    LIST_CHARGE_ITEM_CANDIDATES("oracle.sysman.cat.cba.emcli.verb.chargeitem.ListItemCandidatesVerb", 
        VERSION, REMOTE_VERB, HELP_GROUP),
    EXPORT_CUSTOM_CHARGE_ITEMS("oracle.sysman.cat.cba.emcli.verb.chargeitem.ExportCustomChargeItemsMetadataVerb", 
        VERSION6, REMOTE_VERB, HELP_GROUP),    
    IMPORT_CUSTOM_CHARGE_ITEMS("oracle.sysman.cat.cba.emcli.verb.chargeitem.ImportCustomChargeItemsMetadataVerb", 
        VERSION6, REMOTE_VERB, HELP_GROUP),    
    EXPORT_CHARGE_PLANS("oracle.sysman.cat.cba.emcli.verb.chargeplan.ExportChargePlansMetadataVerb", 
        VERSION6, REMOTE_VERB, HELP_GROUP),
    IMPORT_CHARGE_PLANS("oracle.sysman.cat.cba.emcli.verb.chargeplan.ImportChargePlansMetadataVerb", 
        VERSION6, REMOTE_VERB, HELP_GROUP),
    LIST_CHARGEBACK_ENTITIES("oracle.sysman.cat.cba.emcli.verb.entity.ListChargebackEntitiesVerb", 
            VERSION6, REMOTE_VERB, HELP_GROUP),
    CHANGE_USAGE_MODE("oracle.sysman.cat.cba.emcli.verb.entity.ChangeUsageModeVerb", 
        VERSION6, REMOTE_VERB, HELP_GROUP);
    
    
    
    private String className;
    private String version;
    private String verbType;
    private String helpGroup;
    
    /**
     * Stores the four strings without checks; each getter returns its string as given.
     */
    CbaVerbEnum (String className,
                 String version,
                 String verbType,
                 String helpGroup) {
      this.className = className;
      this.version = version;
      this.verbType = verbType;
      this.helpGroup = helpGroup;
    }
    
    public String getByClassName() { return className;}

    public String getByVersion() {return version;}

    public String getByVerbType() {return verbType;}

    public String getByHelpGroup() {return helpGroup;}

  /**
   * Returns its argument when some constant's class name equals it exactly, otherwise null, and
   * returns null at once for a null argument. For example,
   * "oracle.sysman.cat.cba.emcli.verb.chargeplan.ListChargePlanVerb" comes back unchanged, while
   * the same name with different letter case returns null because equals is case sensitive.
   */
  public static String getByClassName(String className)
  {
    if(className == null)
      return null;

    for(CbaVerbEnum v : values())
    {
      if (className.equals((v).getByClassName()))
        return v.getByClassName();
    }
    
     return null;
  }


  }

}
