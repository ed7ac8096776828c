/*
 * Builds, once at class initialisation, metadata for the fixed set of system attributes that event
 * rules filter on, indexed both by name and by system attribute id. For each name it gets the id
 * from MetadataUtil and the CriterionMetadata from RulesMetadataUtil, then stores the id on that
 * metadata. It also exposes a copy of the id list and the list of source-object attributes.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;

public class EventCriteriaMetadata extends RulesMetadataUtil
{
  /**
   * This order fixes the order of ALL_ATTR_IDS and of both maps, since they are filled in this
   * order into an ArrayList and LinkedHashMaps.
   */
  private static final String[]                 INTERNAL_ATTR_NAMES   =
                  { "sys_severity",
                    "sys_target_type", 
                    "sys_target_lifecycle_status",
                    "sys_category",
                    "sys_incident_id",
                    "sys_acknowledge",
                    "sys_event_name",
                    "sys_total_occurrence_count",
                    "sys_is_adr_aware" 
                  };
  
  private static final Map<String, CriterionMetadata> INC_CRITERIA;
  private static final Map<Long, CriterionMetadata>   INC_CRITERIA_ID_MAP;
  private static final List<Long> ALL_ATTR_IDS;
    
  /**
   * If getMedadata returned null for a name, setId would throw and class initialisation would
   * fail.
   */
  static 
  {
    Map<String, CriterionMetadata> list = new LinkedHashMap<String, CriterionMetadata>();
    Map<Long, CriterionMetadata> idList = new LinkedHashMap<Long, CriterionMetadata>();
    
    
    List<Long> ids = new ArrayList<Long>();
    List<String> names = Arrays.asList(INTERNAL_ATTR_NAMES);
    for (String name : names)
    {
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
    // Returns a new list each call, so callers can change it without touching ALL_ATTR_IDS.
    List<Long> newList = new ArrayList<Long>();
    for( Long id : ALL_ATTR_IDS)
    {
      newList.add(id);
    }
    
    return newList;
  }
  
  private static String[]               SRC_ATTRS     = 
    {
       "sys_source_obj_name",
       "sys_source_obj_owner",
       "sys_source_obj_id",
       "sys_source_obj_sub_type",
       "sys_target_type",
       "sys_source_obj_type",
    };
  
  /**
   * Arrays.asList returns a fixed-size list backed by SRC_ATTRS, and the getter hands out that
   * same list, so add or remove throws UnsupportedOperationException while set writes through to
   * the shared array.
   */
  private static List<String> SUPPORTED_SRC_ATTRS = Arrays.asList(SRC_ATTRS);

  public static List<String> getSUPPORTED_SRC_ATTRS()
  {
    return SUPPORTED_SRC_ATTRS;
  }

}
