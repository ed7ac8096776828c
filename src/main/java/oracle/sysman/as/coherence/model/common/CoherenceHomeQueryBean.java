/*
 * Carries the parameters of one query as mutable fields, each with a plain getter and setter and a
 * public no-argument constructor, so a caller can fill it in step by step and hand it on; no
 * setter checks or converts its argument.
 */
package oracle.sysman.as.coherence.model.common;

import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class CoherenceHomeQueryBean {

  private String              targetName           = null;
  private String              targetType           = null;

  /**
   * Has no initializer, so it stays null until setMetricList is called; the getter hands back the
   * same list object, so changes made through it show up here.
   */
  private List<String>        metricList;
  private int                 topHowMany           = 0;
  private String              association          = null;
  private int                 aggregation          = 0;
  private Map<String, String> keysMap;
  private int                 duration             = 0;
  private String              metricGroupName      = null;
  /**
   * A TreeSet keeps its strings in natural sorted order and drops duplicates, e.g. adding B, A, B
   * yields [A, B]; the setter and getter take this concrete type, not Set.
   */
  private TreeSet<String>     topEntities;

  private String              reqTargetType        = null;
  private String              sortOrder            = null;
  private String              serviceName          = null;
  private String              domainPartition      = null;

  /**
   * Leaves every field at its default (null for the strings and collections, 0 for topHowMany,
   * aggregation and duration), so callers must set whatever a query needs.
   */
  public CoherenceHomeQueryBean() {
  }

  public void setDomainPartition(String domainPartition) {
      this.domainPartition = domainPartition;
  }
  
  public String getDomainPartition() {
      return domainPartition;
  }
  
  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public String getTargetName() {
    return targetName;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setMetricList(List<String> metricList) {
    this.metricList = metricList;
  }

  public List<String> getMetricList() {
    return metricList;
  }

  public void setTopHowMany(int topHowMany) {
    this.topHowMany = topHowMany;
  }

  public int getTopHowMany() {
    return topHowMany;
  }

  public void setAssociation(String association) {
    this.association = association;
  }

  public String getAssociation() {
    return association;
  }

  public void setAggregation(int aggregation) {
    this.aggregation = aggregation;
  }

  public int getAggregation() {
    return aggregation;
  }

  /**
   * Stores the caller's map itself, not a copy, so entries the caller adds afterwards are visible
   * through getKeysMap.
   */
  public void setKeysMap(Map<String, String> keysMap) {
    this.keysMap = keysMap;
  }

  public Map<String, String> getKeysMap() {
    return keysMap;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public int getDuration() {
    return duration;
  }

  public void setMetricGroupName(String metricGroupName) {
    this.metricGroupName = metricGroupName;
  }

  public String getMetricGroupName() {
    return metricGroupName;
  }

  public void setTopEntities(TreeSet<String> topEntities) {
    this.topEntities = topEntities;
  }

  public TreeSet<String> getTopEntities() {
    return topEntities;
  }

  public void setReqTargetType(String reqTargetType) {
    this.reqTargetType = reqTargetType;
  }

  public String getReqTargetType() {
    return reqTargetType;
  }

  public void setSortOrder(String sortOrder) {
    this.sortOrder = sortOrder;
  }

  public String getSortOrder() {
    return sortOrder;
  }

  public void setServiceName(String serviceName) {
    this.serviceName = serviceName;
  }

  public String getServiceName() {
    return serviceName;
  }
}
