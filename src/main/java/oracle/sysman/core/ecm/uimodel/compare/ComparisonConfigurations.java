/*
 * Holds one configuration entry of a comparison: the target's name, type and display forms, its
 * GUIDs, the owner, the collection and repository-save dates, and the ids tying it to a
 * comparison. Fields are filled through plain setters in any order. compareTo orders instances by
 * target name alone, with unnamed entries first. A missing save date marks the entry as the latest
 * configuration.
 */
package oracle.sysman.core.ecm.uimodel.compare;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;

/**
 *  This class acts as domain object for the ComparisonConfigurations transient View object.
 */

public class ComparisonConfigurations implements Comparable<ComparisonConfigurations>{
  
  private String targetName;
  private String targetType;
  /**
   * The display name and type are kept apart from targetName and targetType, and ordering looks
   * only at targetName, never at these display values.
   */
  private String displayTargetType;
  private String displayTargetName;
  private String owner;
  private Date collected;
  private Date savedToRepos;
  private Raw configGuid;
  private Raw targetGuid;
  private oracle.jbo.domain.Number comparisonId;
  private oracle.jbo.domain.Number comparisonConfigId;

  /**
   * Only the comparison id is set here, and every other field stays null until its setter runs, so
   * a new instance reports isLatestConfig as true.
   */
  public ComparisonConfigurations(oracle.jbo.domain.Number id) {
    this.comparisonId = id;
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

  public void setOwner(String owner) {
    this.owner = owner;
  }

  public String getOwner() {
    return owner;
  }

  public void setCollected(Date collected) {
    this.collected = collected;
  }

  public Date getCollected() {
    return collected;
  }

  /**
   * Passing null here makes isLatestConfig return true again.
   */
  public void setSavedToRepos(Date savedToRepos) {
    this.savedToRepos = savedToRepos;
  }

  public Date getSavedToRepos() {
    return savedToRepos;
  }
  
  public boolean isLatestConfig() {
    // A configuration without a repository save date is treated as the latest one.
    return savedToRepos==null;
  }

  @Override
  public int compareTo(ComparisonConfigurations o) {
    
    // Null sorts before any instance.
    if (o == null)
      return 1;
    
    // A null name sorts before any non-null name.
    if(this.targetName == null && o.targetName == null)
      return 0;
    if(this.targetName == null)
      return -1;
    if(o.targetName == null)
      return 1;
    
    // String comparison is case-sensitive by UTF-16 code unit: "db1" sorts before "db2", and
    // "Zeta" before "alpha". Entries with equal names compare as 0 even when their GUIDs or ids
    // differ.
    return this.targetName.compareTo(o.targetName);
    
  }

  public void setConfigGuid(Raw configGuid) {
    this.configGuid = configGuid;
  }

  public Raw getConfigGuid() {
    return configGuid;
  }

  public void setTargetGuid(Raw targetGuid) {
    this.targetGuid = targetGuid;
  }

  public Raw getTargetGuid() {
    return targetGuid;
  }

  public void setDisplayTargetType(String displayTargetType) {
    this.displayTargetType = displayTargetType;
  }

  public String getDisplayTargetType() {
    return displayTargetType;
  }

  public void setComparisonId(oracle.jbo.domain.Number comparisonId) {
    this.comparisonId = comparisonId;
  }

  public oracle.jbo.domain.Number getComparisonId() {
    return comparisonId;
  }

  public void setComparisonConfigId(oracle.jbo.domain.Number comparisonConfigId) {
    this.comparisonConfigId = comparisonConfigId;
  }

  public oracle.jbo.domain.Number getComparisonConfigId() {
    return comparisonConfigId;
  }

  public void setDisplayTargetName(String displayTargetName) {
    this.displayTargetName = displayTargetName;
  }

  public String getDisplayTargetName() {
    return displayTargetName;
  }
}
