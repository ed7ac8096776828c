/*
 * SQL and PL/SQL text for target registration, each ? a parameter that callers bind in order.
 */
package oracle.sysman.emdrep.gcharvester.registration;

class RegistrationSql 
{

  static final String REG_ID_ARRAY = "MGMT_INTEGER_ARRAY";

  /**
   * Spliced into HARVESTER_TARGET_TYPES as the type the bound array is cast to.
   */
  static final String TARGET_TYPE_ARRAY = "MGMT_SHORT_STRING_ARRAY";
  
  /**
   * The single ? is a collection of target types; the query returns those of them listed in
   * EM_OCM_TARGET_TYPES, e.g. binding two types of which one is listed yields one row.
   */
  static final String HARVESTER_TARGET_TYPES = "select target_type from EM_OCM_TARGET_TYPES where target_type in " + 
                                                     "(SELECT * FROM TABLE(CAST(? AS " + 
                                                     TARGET_TYPE_ARRAY +  
                                                     ")))";
  
    static final String HAS_PRIV = "begin em_ocm.HAS_PRIV_FOR_RGTR(?, ?); end;";

    static final String HAS_PRIV_TARGET = "begin em_ocm.HAS_PRIV_FOR_RGTR_TARGET(?, ?); end;";

    static final String UPDATE_REG = "begin em_ocm.UPDATE_REGISTRATIONS(?, ?, ?, ?); end;";

    static final String UPDATE_INSERT_REG = "begin em_ocm.ADD_UPDATE_TGTR_FOR_TARGET(?, ?, ?, ?, ?); end;";

    /**
     * Takes a target GUID as a hex string and returns a row only when that target exists and its
     * type is listed in EM_OCM_TARGET_TYPES.
     */
    static final String SUPPORT_HARVESTER = "select t.target_guid from mgmt_targets t where t.target_guid = hextoraw(?) "
                                          + "and exists ( select 'x' from EM_OCM_TARGET_TYPES where target_type = t.target_type)";
 
    static final String GC_HAVESTER_STATUS = "begin em_ocm.GET_HARVESTER_JOB_STATUS(?, ?, ?, ?, ?, ?, ?); end;"; 
                                                             
    /**
     * Can return several rows; OCMAdaptor keeps the last one and falls back to the OCM default
     * when there are none.
     */
    static final String END_POINT = "select str_value from mgmt_ocm_upl_props where name = 'ccr_endpoint'";        
    
    /**
     * For the target whose hex GUID is bound, returns other targets on the same host with an equal
     * OracleHome property value and a listed type, and returns nothing when the first target's
     * type is listed with has_fake_oh = 1.
     */
    static final String ASSOC_TARGETS = 
        "  select rawtohex(t2.target_guid)\n" + 
        "     from mgmt_targets t1,\n" + 
        "          mgmt_targets t2,\n" + 
        "          mgmt_target_properties p1,\n" + 
        "          mgmt_target_properties p2\n" + 
        "  where t1.target_guid = hextoraw(?) and\n" + 
        "        t1.TARGET_GUID = p1.TARGET_GUID and\n" + 
        "        p1.property_name = 'OracleHome' and\n" + 
        "        p1.property_name = p2.property_name and\n" + 
        "        p1.property_value = p2.PROPERTY_value and\n" + 
        "        t2.TARGET_GUID = p2.TARGET_GUID and\n" + 
        "        t1.host_name = t2.host_name \n" + 
        "        and  t2.TARGET_GUID != t1.target_guid \n" + 
        "        and not exists (select 'x' from EM_OCM_TARGET_TYPES where target_type = t1.target_type and has_fake_oh = 1)\n" + 
        "        and exists ( select 'x' from EM_OCM_TARGET_TYPES where target_type = t2.target_type)\n";
}
