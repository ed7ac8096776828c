/*
 * Builds, once at class initialisation, metadata for the fixed set of system attributes that
 * incident rules filter on, keyed both by name and by system attribute id. For each name it gets
 * the id from MetadataUtil and the CriterionMetadata from RulesMetadataUtil, then stores the id on
 * that metadata. getAllAttrIds hands out the ids in declaration order.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;

public class IncidentCriteriaMetadata extends RulesMetadataUtil
{
  /**
   * Declaration order sets the id order: the first id from getAllAttrIds belongs to
   * sys_creation_rule_guid.
   */
  private static final String[]                 INTERNAL_ATTR_NAMES   =
                  { 
                    "sys_creation_rule_guid",
                    "sys_category",
                    "sys_target_type", 
                    "sys_target_lifecycle_status",
                    "sys_severity",
                    "sys_acknowledge",
                    "sys_owner",
                    "sys_priority",
                    "sys_resolution_state",
                    "sys_escalation_level",
                    "sys_ticket_id",
                    "sys_sr_id",
                    "sys_is_adr_aware" 
                  };
  private static final Map<String, CriterionMetadata> INC_CRITERIA;
  private static final Map<Long, CriterionMetadata>   INC_CRITERIA_ID_MAP;
  private static final List<Long> ALL_ATTR_IDS;
    
  static 
  {
    Map<String, CriterionMetadata> list = new LinkedHashMap<String, CriterionMetadata>();
    Map<Long, CriterionMetadata> idList = new LinkedHashMap<Long, CriterionMetadata>();
    List<Long> ids = new ArrayList<Long>();
    
    List<String> names = Arrays.asList(INTERNAL_ATTR_NAMES);
    for (String name : names)
    {
      // If two names resolved to the same id, idList would keep only the later metadata under that
      // id while ids would list the id twice.
      long id = MetadataUtil.getSystemAttributeId(name);
      CriterionMetadata cri = RulesMetadataUtil.getMedadata(name);
      cri.setId(id);
      list.put(name, cri );
      ids.add(id);
      idList.put(id, cri);
    }
    
    INC_CRITERIA = list;
    ALL_ATTR_IDS = ids;
    INC_CRITERIA_ID_MAP = idList;
  }
  
  public static List<Long> getAllAttrIds()
  {
    // Returns a fresh copy, so callers can change it without altering ALL_ATTR_IDS.
    List<Long> newList = new ArrayList<Long>();
    for( Long id : ALL_ATTR_IDS)
    {
      newList.add(id);
    }
    
    return newList;
  }
}
