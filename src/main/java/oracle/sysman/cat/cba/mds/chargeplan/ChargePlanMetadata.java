package oracle.sysman.cat.cba.mds.chargeplan;

import java.util.Date;
import java.util.Set;

/**
 * Holds the include and exclude filters for entity types and charge plans, plus the start date for
 * the plan version. The parser subclass reads these while it writes the PL/SQL block.
 */
public class ChargePlanMetadata {

  /**
   * These names are matched against a rate's peak rate type. The parser turns them into the
   * numeric codes passed as p_peak_rate_type.
   */
  protected final static String PEAK_HOUR_TYPE_PEAK = "peak";
  protected final static String PEAK_HOUR_TYPE_OFFPEAK = "offpeak";
  protected final static String PEAK_HOUR_TYPE_ALL = "all";
  
  private Date m_startDate = null;
  private Date m_endDate = null;
  private Set<String> m_excludeEntityTypes = null;
  private Set<String> m_includeEntityTypes = null;
  private Set<String> m_excludeChargePlans = null;
  private Set<String> m_includeChargePlans = null;

  /**
   * Package-private, so outside the package it is only built through a subclass such as the
   * parser.
   */
  ChargePlanMetadata() {
  }

  public void setExcludeEntityTypes(Set<String> excludeEntityTypes) {
    m_excludeEntityTypes = excludeEntityTypes;
  }

  public Set<String> getExcludeEntityTypes() {
    return m_excludeEntityTypes;
  }

  public void setIncludeEntityTypes(Set<String> includeEntityTypes) {
    m_includeEntityTypes = includeEntityTypes;
  }

  public Set<String> getIncludeEntityTypes() {
    return m_includeEntityTypes;
  }

  
  /**
   * The exclude set wins over the include set. When the exclude set has any entry, the include set
   * is never consulted. With exclude {"a"} and include {"b"}, "c" is processed and "a" is not.
   * When both sets are null or empty, every type is processed.
   */
  public Boolean processEntityType(String entityType) {
    
    //If there is at least 1 exclude type specified and the entity type is not in the exclude list,
    //process the type
    if ((m_excludeEntityTypes != null) && 
        (m_excludeEntityTypes.size() > 0) &&
        (m_excludeEntityTypes.contains(entityType) == false)) {
      return true;
    }
    //If there is at least 1 exclude type specified and the entity type is in the exclude list,
    //don't process the type
    if (((m_excludeEntityTypes != null) && (m_excludeEntityTypes.size() != 0)) ||
        ((m_includeEntityTypes != null) && (m_includeEntityTypes.size() != 0) && 
         (m_includeEntityTypes.contains(entityType) == false))) {
      return false;
    }
    return true;
  }  

  public void setExcludeChargePlans(Set<String> excludeChargePlans) {
    m_excludeChargePlans = excludeChargePlans;
  }

  public Set<String> getExcludeChargePlans() {
    return m_excludeChargePlans;
  }

  public void setIncludeChargePlans(Set<String> includeChargePlans) {
    m_includeChargePlans = includeChargePlans;
  }

  public Set<String> getIncludeChargePlans() {
    return m_includeChargePlans;
  }

  /**
   * Same rules as processEntityType, applied to plan names. A non-empty exclude set makes the
   * include set irrelevant. A non-empty include set alone limits processing to its members.
   */
  public Boolean processChargePlan(String chargePlan) {

    //If there is at least 1 exclude plan specified and the plan is not in the exclude list,
    //process the plan
    if ((m_excludeChargePlans != null) && 
        (m_excludeChargePlans.size() > 0) &&
        (m_excludeChargePlans.contains(chargePlan) == false)) {
      return true;
    }
    //If there is at least 1 exclude plan specified and the plan is in the exclude list,
    //don't process the plan
    if (((m_excludeChargePlans != null) && (m_excludeChargePlans.size() != 0)) ||
        ((m_includeChargePlans != null) && (m_includeChargePlans.size() != 0) && 
         (m_includeChargePlans.contains(chargePlan) == false))) {
      return false;
    }
    return true;
  }  

  public void setStartDate(Date startDate) {
    m_startDate = startDate;
  }

  public Date getStartDate() {
    return m_startDate;
  }

  public void setEndDate(Date endDate) {
    m_endDate = endDate;
  }

  public Date getEndDate() {
    return m_endDate;
  }  
}
