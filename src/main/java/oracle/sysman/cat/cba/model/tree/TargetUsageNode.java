/*
 * Holds the data for one row of a target usage tree: target identity, parent link, plan, item key
 * and consumer details with their dates, usage mode and localization keys, conflict flags,
 * lifecycle timestamps and charge figures. Callers build a node with one of the constructors and
 * fill the rest through setters. No field is computed from another, so each getter returns the
 * value last set or the field's initializer. The three list fields start as empty ArrayLists, but
 * their setters replace the reference outright. Sorting nodes through compareTo reads only
 * targetType, targetName and itemKeyName, so those must be filled before a sort.
 */
package oracle.sysman.cat.cba.model.tree;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * A serializable bean for one row of a target usage tree. Only compareTo and addChargedTargetType
 * hold logic; every other member is a plain accessor. compareTo orders nodes by target type, then
 * target name, then item key name.
 */
public class TargetUsageNode implements Serializable, Comparable {
  /**
   * The three- and four-argument constructors set this field. Nothing in the class checks that it
   * is unique or non-null.
   */
  private String nodeId;
  /**
   * New nodes are data nodes by default. Only the four-argument constructor can change nodeType to
   * CONTAINER_NODE_TYPE or to any other value.
   */
  private String nodeType = "data";

  /**
   * compareTo dereferences this field without a null check. The no-argument constructor leaves it
   * null until setTargetType is called, so set it before sorting.
   */
  private String targetType;
  private String targetId;
  private String targetTypeDisplayName;
  /**
   * This is the second sort key. Like targetType, it is left null by the no-argument constructor
   * and must be set before nodes are sorted.
   */
  private String targetName;
  private String targetDisplayName;

  /**
   * parentType and parentId together identify the parent row. No constructor fills them, so they
   * stay null until their setters run.
   */
  private String parentType = null;
  private String parentId = null;

  /**
   * The plan, item key, consumer and usage mode ids are boxed Integers, so null can mean "no
   * value". The primitive boolean flags further down cannot be null and start as false.
   */
  private Integer planId = null;
  private String planName = null;
  private Integer itemKeyId = null;
  /**
   * This is the third sort key. Unlike the two target keys, compareTo handles null here.
   */
  private String itemKeyName = null;
  private Integer consumerId = null;
  private String consumerDisplayName = null;
  private String consumerName = null;

  private String topLevelName = null;
  /**
   * These six dates use java.sql.Date. The deletion, deactivation and creation fields below use
   * java.sql.Timestamp, so callers must pass the matching type to each setter.
   */
  private Date planStartDate = null;
  private Date planEndDate = null;
  private Date planUpdatedDate = null;
  private Date consumerStartDate = null;
  private Date consumerEndDate = null;
  private Date consumerUpdatedDate = null;

  private String usageType = null;
  /**
   * addChargedTargetType keeps this list free of duplicates. setChargedTargetTypeList can still
   * put in a list that has duplicates, and later adds will go into that list.
   */
  private List<String> chargedTargetTypeList = new ArrayList<String>();

  private String status = null;
  /**
   * These counts stay null, not zero, until set. A caller that unboxes an unset count into an int
   * gets a NullPointerException.
   */
  private Integer problemCount;
  private Integer errorCount;

  // Not set by the constructors
  private boolean suspended;
  /**
   * The list reference is stored as given, so callers and this node share one list. A setter call
   * with null makes later reads return null.
   */
  private List<String> sharedComponents = new ArrayList<String>();
  private String sharedType;
  private String sharedTypeTitle;
  private String activationType;
  private String activationTypeDisplayName;

  /**
   * usageModeId, usageModeName and usageModeDisplayName have separate setters, and nothing keeps
   * the three consistent with one another.
   */
  private Integer usageModeId = null;
  private String usageModeName = null;
  private String usageModeDisplayName = null;
  /**
   * The NLS ID strings and typeResoucebundle are stored exactly as given, and this class resolves
   * no text from them.
   */
  private String typeNameNlsID = null;
  private String emTypeNameNlsID = null;
  private String typeResoucebundle = null;
  private String usageModeNameNlsID = null;
  private String category;
  private String emEntityType = null;

  /**
   * The deleted flag and deletedDate are set separately. A node can therefore be flagged deleted
   * with a null date, or carry a date while the flag is false.
   */
  private boolean deleted;
  private Timestamp deletedDate = null;
  private Timestamp deactivateDate = null;
  private Timestamp createDate;

  /**
   * The stop date is kept as text rather than a date type, so any parsing or formatting of it
   * happens outside this class.
   */
  private String stopDateString;

  private String originalTargetId;

  private boolean metered;
  /**
   * cdb has package access rather than private, so classes in this package can read or write it
   * without going through isCdb or setCdb.
   */
  boolean cdb;

  /**
   * Each conflict flag has a matching source-entities string. They are set independently, so a
   * flag can be true while its string is still null.
   */
  private boolean planConflict;
  private boolean consumerConflict;
  private String sourceEntitiesForPlanConflict;
  private String sourceEntitiesForConsumerConflict;

  /**
   * This holds the same caller-supplied list reference as sharedComponents, so the same sharing
   * and null rules apply.
   */
  private List<BigDecimal> chargeData = new ArrayList<BigDecimal>();

  /**
   * The nodeType initializer uses the literal "data", which equals DATA_NODE_TYPE but does not
   * reference the constant.
   */
  public final static String CONTAINER_NODE_TYPE = "container";
  public final static String DATA_NODE_TYPE = "data";

  /**
   * Every field keeps its initializer here: nodeType "data", three empty lists, null strings,
   * dates and boxed numbers, and false flags.
   */
  public TargetUsageNode() {
    super();
  }

  public TargetUsageNode(String nodeId, String targetType, String targetName) {
    // The setters store the arguments unchanged, null included. A null targetType or targetName
    // passed here makes a later compareTo on this node throw.
    this();
    setTargetName(targetName);
    setTargetType(targetType);
    setNodeId(nodeId);
  }

  /**
   * The three-argument constructor runs first, and nodeType is set last. Passing null here
   * replaces the "data" default with null.
   */
  public TargetUsageNode(String nodeId, String targetType, String targetName, String nodeType) {
    this(nodeId, targetType, targetName);
    setNodeType(nodeType);
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public String getCategory() {
    return category;
  }

  public void setUsageModeName(String usageModeName) {
    this.usageModeName = usageModeName;
  }

  public String getUsageModeName() {
    return usageModeName;
  }
  
  public void setTypeNameNlsID(String typeNameNlsID) {
    this.typeNameNlsID = typeNameNlsID;
  }

  public String getTypeNameNlsID() {
    return typeNameNlsID;
  }
  
  public void setEmTypeNameNlsID(String emTypeNameNlsID) {
    this.emTypeNameNlsID = emTypeNameNlsID;
  }

  public String getEmTypeNameNlsID() {
    return emTypeNameNlsID;
  }
  
  public void setTypeResoucebundle(String typeResoucebundle) {
    this.typeResoucebundle = typeResoucebundle;
  }

  public String getTypeResoucebundle() {
    return typeResoucebundle;
  }

  public void setUsageModeNameNlsID(String usageModeNameNlsID) {
    this.usageModeNameNlsID = usageModeNameNlsID;
  }

  public String getUsageModeNameNlsID() {
    return usageModeNameNlsID;
  }

  public void setUsageModeId(Integer usageModeId) {
    this.usageModeId = usageModeId;
  }

  public Integer getUsageModeId() {
    return usageModeId;
  }

  public void setParentType(String parentType) {
    this.parentType = parentType;
  }

  public String getParentType() {
    return parentType;
  }

  public void setEmEntityType(String emEntityType) {
    this.emEntityType = emEntityType;
  }

  public String getEmEntityType() {
    return emEntityType;
  }

  public void setParentId(String parentId) {
    this.parentId = parentId;
  }

  public void setDeletedDate(Timestamp deletedDate) {
    this.deletedDate = deletedDate;
  }

  public Timestamp getDeletedDate() {
    return deletedDate;
  }

  public void setDeactivateDate(Timestamp deactivateDate) {
    this.deactivateDate = deactivateDate;
  }

  public Timestamp getDeactivateDate() {
    return deactivateDate;
  }

  public String getParentId() {
    return parentId;
  }

  public void setTopLevelName(String topLevelName) {
    this.topLevelName = topLevelName;
  }

  public String getTopLevelName() {
    return topLevelName;
  }

  public void setPlanId(Integer planId) {
    this.planId = planId;
  }

  public Integer getPlanId() {
    return planId;
  }

  public void setItemKeyId(Integer itemKeyId) {
    this.itemKeyId = itemKeyId;
  }

  public Integer getItemKeyId() {
    return itemKeyId;
  }

  public void setConsumerId(Integer consumerId) {
    this.consumerId = consumerId;
  }

  public Integer getConsumerId() {
    return consumerId;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setTargetId(String targetId) {
    this.targetId = targetId;
  }

  public String getTargetId() {
    return targetId;
  }

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public String getTargetName() {
    return targetName;
  }

  public void setTargetDisplayName(String targetDisplayName) {
    this.targetDisplayName = targetDisplayName;
  }

  public String getTargetDisplayName() {
    return targetDisplayName;
  }

  public void setPlanName(String planName) {
    this.planName = planName;
  }

  public String getPlanName() {
    return planName;
  }

  public void setItemKeyName(String itemKeyName) {
    this.itemKeyName = itemKeyName;
  }

  public String getItemKeyName() {
    return itemKeyName;
  }

  public void setConsumerDisplayName(String consumerDisplayName) {
    this.consumerDisplayName = consumerDisplayName;
  }

  public String getConsumerDisplayName() {
    return consumerDisplayName;
  }

  public void setNodeId(String nodeId) {
    this.nodeId = nodeId;
  }

  public String getNodeId() {
    return nodeId;
  }

  public void setNodeType(String nodeType) {
    // Any string, including null, is stored here. It is not checked against CONTAINER_NODE_TYPE or
    // DATA_NODE_TYPE.
    this.nodeType = nodeType;
  }

  public String getNodeType() {
    return nodeType;
  }

  public void setTargetTypeDisplayName(String targetTypeDisplayName) {
    this.targetTypeDisplayName = targetTypeDisplayName;
  }

  public String getTargetTypeDisplayName() {
    return targetTypeDisplayName;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getStatus() {
    return status;
  }


  public void setConsumerStartDate(Date consumerStartDate) {
    this.consumerStartDate = consumerStartDate;
  }

  public Date getConsumerStartDate() {
    return consumerStartDate;
  }

  public void setUsageType(String usageType) {
    this.usageType = usageType;
  }

  public String getUsageType() {
    return usageType;
  }

  public void setPlanStartDate(Date planStartDate) {
    this.planStartDate = planStartDate;
  }

  public Date getPlanStartDate() {
    return planStartDate;
  }

  public void setPlanEndDate(Date planEndDate) {
    this.planEndDate = planEndDate;
  }

  public Date getPlanEndDate() {
    return planEndDate;
  }

  public void setPlanUpdatedDate(Date planUpdatedDate) {
    this.planUpdatedDate = planUpdatedDate;
  }

  public Date getPlanUpdatedDate() {
    return planUpdatedDate;
  }

  public void setConsumerEndDate(Date consumerEndDate) {
    this.consumerEndDate = consumerEndDate;
  }

  public Date getConsumerEndDate() {
    return consumerEndDate;
  }

  public void setConsumerUpdatedDate(Date consumerUpdatedDate) {
    this.consumerUpdatedDate = consumerUpdatedDate;
  }

  public Date getConsumerUpdatedDate() {
    return consumerUpdatedDate;
  }

  /**
   * Adding a type that is already present does nothing. The contains check is a linear scan, so
   * each add costs time in proportion to the list length.
   */
  public void addChargedTargetType(String chargedTargetType) {
    // contains uses equals, so a null argument is added once and is then treated as present. If
    // setChargedTargetTypeList stored null, this line throws NullPointerException.
    if (!chargedTargetTypeList.contains(chargedTargetType)) {
      chargedTargetTypeList.add(chargedTargetType);
    }
  }

  /**
   * This returns the live list, so callers that add to it directly bypass the duplicate check in
   * addChargedTargetType.
   */
  public List<String> getChargedTargetTypeList() {
    return chargedTargetTypeList;
  }

  public void setSuspended(boolean suspended) {
    this.suspended = suspended;
  }

  public boolean isSuspended() {
    return suspended;
  }

  public void setActivationType(String activationType) {
    this.activationType = activationType;
  }

  public String getActivationType() {
    return activationType;
  }

  public void setActivationTypeDisplayName(String activationTypeDisplayName) {
    this.activationTypeDisplayName = activationTypeDisplayName;
  }

  public String getActivationTypeDisplayName() {
    return activationTypeDisplayName;
  }

  public void setOriginalTargetId(String originalTargetId) {
    this.originalTargetId = originalTargetId;
  }

  public String getOriginalTargetId() {
    return originalTargetId;
  }

  public void setSharedComponents(List<String> sharedComponents) {
    this.sharedComponents = sharedComponents;
  }

  public List<String> getSharedComponents() {
    return sharedComponents;
  }


  public void setSharedType(String sharedType) {
    this.sharedType = sharedType;
  }

  public String getSharedType() {
    return sharedType;
  }

  public void setSharedTypeTitle(String sharedTypeTitle) {
    this.sharedTypeTitle = sharedTypeTitle;
  }

  public String getSharedTypeTitle() {
    return sharedTypeTitle;
  }

  public void setMetered(boolean metered) {
    this.metered = metered;
  }

  public boolean isMetered() {
    return metered;
  }

  /**
   * This compares on target type, then target name, then item key name. Both target type and
   * target name must be non-null on both nodes, or a NullPointerException is thrown. The argument
   * must be a TargetUsageNode, or a ClassCastException is thrown.
   */
  @Override
  public int compareTo(Object node) {
    //Sort on Type then Name then Keyname
    int order = -1;

    // A null argument sorts this node first (-1). Comparable expects an exception for null here
    // instead.
    if (node == null) {
      return order;
    }

    TargetUsageNode usageNode = (TargetUsageNode)node;


    // String.compareTo is case-sensitive and compares UTF-16 code units. For example, type "Host"
    // sorts before "host", and "host" sorts before "hosts".
    order  = this.getTargetType().compareTo(usageNode.getTargetType());

    if (order == 0){
       // This runs only when the target types are equal. For example, two "host" nodes named "a"
       // and "b" give a negative order here, and their item keys are never compared.
       order = this.getTargetName().compareTo(usageNode.getTargetName());
    }

    // A null item key name sorts before a non-null one. Two null item key names compare as equal.
    if (order == 0){
      if (this.getItemKeyName() == null) {
        order = (usageNode.getItemKeyName() == null) ? 0 : -1;
      } else if (usageNode.getItemKeyName() == null) {
        order = 1;
      } else {
        // Both keys are present here. For example, "cpu" against "memory" yields a negative value,
        // so the cpu row sorts first.
        order = this.getItemKeyName().compareTo(usageNode.getItemKeyName());
      }
    }

    // The value is passed straight from String.compareTo and is not clamped to -1, 0 or 1. For
    // example, "b" against "a" returns 1, while "z" against "a" returns 25. Callers should test
    // only its sign.
    return order;
  }

  public void setCdb(boolean cdb) {
    this.cdb = cdb;
  }

  public boolean isCdb() {
    return cdb;
  }

  /**
   * This swaps in the given reference. Entries added earlier through addChargedTargetType stay in
   * the old list, and this node no longer sees them.
   */
  public void setChargedTargetTypeList(List<String> chargedTargetTypeList) {
    this.chargedTargetTypeList = chargedTargetTypeList;
  }

  public void setUsageModeDisplayName(String usageModeDisplayName) {
    this.usageModeDisplayName = usageModeDisplayName;
  }

  public String getUsageModeDisplayName() {
    return usageModeDisplayName;
  }

  public void setConsumerName(String consumerName) {
    this.consumerName = consumerName;
  }

  public String getConsumerName() {
    return consumerName;
  }

  public void setPlanConflict(boolean planConflict) {
    this.planConflict = planConflict;
  }

  public boolean isPlanConflict() {
    return planConflict;
  }

  public void setConsumerConflict(boolean consumerConflict) {
    this.consumerConflict = consumerConflict;
  }

  public boolean isConsumerConflict() {
    return consumerConflict;
  }

  public void setSourceEntitiesForPlanConflict(String sourceEntitiesForPlanConflict) {
    this.sourceEntitiesForPlanConflict = sourceEntitiesForPlanConflict;
  }

  public String getSourceEntitiesForPlanConflict() {
    return sourceEntitiesForPlanConflict;
  }

  public void setSourceEntitiesForConsumerConflict(String sourceEntitiesForConsumerConflict) {
    this.sourceEntitiesForConsumerConflict = sourceEntitiesForConsumerConflict;
  }

  public String getSourceEntitiesForConsumerConflict() {
    return sourceEntitiesForConsumerConflict;
  }

  public void setDeleted(boolean deleted) {
    this.deleted = deleted;
  }

  public boolean isDeleted() {
    return deleted;
  }

  public void setCreateDate(Timestamp createDate) {
    // createDate has no initializer, so it stays null until this setter runs. It is independent of
    // deletedDate and deactivateDate.
    this.createDate = createDate;
  }

  public Timestamp getCreateDate() {
    return createDate;
  }

  public void setStopDateString(String stopDateString) {
    this.stopDateString = stopDateString;
  }

  public String getStopDateString() {
    return stopDateString;
  }

  public void setProblemCount(Integer problemCount) {
      this.problemCount = problemCount;
  }

  public Integer getProblemCount() {
       return problemCount;
   }

  public void setErrorCount(Integer errorCount) {
      this.errorCount = errorCount;
  }

  public Integer getErrorCount() {
       return errorCount;
   }

  public void setChargeData(List<BigDecimal> chargeData) {
    // Nothing ties the length or order of this list to chargedTargetTypeList or any other field.
    // The class stores the values without reading them.
    this.chargeData = chargeData;
  }

  public List<BigDecimal> getChargeData() {
    return chargeData;
  }

}
