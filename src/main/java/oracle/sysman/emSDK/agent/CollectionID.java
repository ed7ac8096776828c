package oracle.sysman.emSDK.agent;

import oracle.sysman.gcagent.common.GeneralUtils;
import oracle.sysman.gcagent.common.StringUtils;
import oracle.sysman.gcagent.common.cxl.Bindable;

/**
 * The metric collection identifier.
 * 
 */
@Bindable
public class CollectionID implements TargetSubelement
{
  public static final String COLLECTIONID_ALL_COLLECTIONS = ".";
  private static final String MISSING_TYPE_NAME = "__MISSING_TYPE_NAME__";
  private static final String MISSING_TARGET_NAME = "__MISSSING_TARGET_NAME__";

  private TargetID m_targetId;
  private String m_collectionName;

  /**
   * Conventional constructor.
   * 
   * @param targetType the target type.
   * @param collectionName the name of the metric collection.
   */
  public CollectionID(String targetType, String collectionName)
  {
    if (targetType == null)
      throw new IllegalArgumentException("targetType == null");
    if (collectionName == null)
      throw new IllegalArgumentException("collectionName == null");

    // The target name starts as a sentinel so that setTargetName can still assign it once later.
    m_targetId = TargetID.generateID(targetType, MISSING_TARGET_NAME);
    m_collectionName = collectionName;
  }

  /**
   * Conventional constructor.
   * 
   * @param targetID the parent <B>TargetID</B>.
   * @param collectionName the name of the metric collection.
   */
  public CollectionID(TargetID targetID, String collectionName)
  {
    if (targetID == null)
      throw new IllegalArgumentException("targetID == null");
    if (collectionName == null)
      throw new IllegalArgumentException("collectionName == null");

    m_targetId = targetID;
    m_collectionName = collectionName;
  }

  /**
   * Default constructor, should only be used by framework unmarshalling.
   */
  public CollectionID()
  {
    // Both parts start as sentinels; setTargetType and setTargetName each replace their sentinel
    // exactly once, so unmarshalling can set them in either order.
    m_targetId = TargetID.generateID(MISSING_TYPE_NAME, MISSING_TARGET_NAME);
  }

  /**
   * Return the target type.
   * 
   * @return the target type.
   */
  @Override
  @Bindable
  public String getTargetType()
  {
    return m_targetId.getTypeName();
  }

  public TargetID getTargetID()
  {
    return m_targetId;
  }

  /**
   * Set the target type.
   * 
   * @param targetType the target type.
   * @throws IllegalStateException if the target type has already been set.
   */
  @Bindable
  public void setTargetType(String targetType)
  {
    // A type counts as unset only while it equals the sentinel, so a second call, or a call after
    // a real type was given, throws.
    if (!m_targetId.getTypeName().equals(MISSING_TYPE_NAME))
      throw new IllegalStateException("targetType is immutable");
    // TargetID is immutable, so a new one is built that keeps the current name.
    m_targetId = TargetID.generateID(targetType, m_targetId.getName());
  }

  /**
   * Return the target name.
   * 
   * @return the target name.
   */
  @Override
  @Bindable(optional = true)
  public String getTargetName()
  {
    return m_targetId.getName();
  }

  /**
   * Set the target name.
   * 
   * @param targetName the target name.
   * @throws IllegalStateException if the target name has already been set.
   */
  @Bindable(optional = true)
  public void setTargetName(String targetName)
  {
    // Same one-shot rule as the type: only the sentinel name may be replaced.
    if (!m_targetId.getName().equals(MISSING_TARGET_NAME))
      throw new IllegalStateException("targetName is immutable");

    m_targetId = TargetID.generateID(m_targetId.getTypeName(), targetName);
  }

  /**
   * Return the name of the collection.
   * 
   * @return the name of the collection.
   */
  @Bindable
  public String getCollectionName()
  {
    return m_collectionName;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.agent.TargetSubelement#getSubelementName()
   */
  @Override
  public String getSubelementName()
  {
    return m_collectionName;
  }

  /**
   * Set the name of the collection.
   * 
   * @throws IllegalStateException if the collection name has already been set.
   */
  @Bindable
  public void setCollectionName(String collectionName)
  {
    // Only the no-argument constructor leaves this null; both other constructors reject null, so
    // on those instances this always throws.
    if (m_collectionName != null)
      throw new IllegalStateException("collectionName is immutable");
    m_collectionName = collectionName;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    return String.format(
      "%s : %s",
      StringUtils.isEmpty(m_collectionName) ? "** no item ***" : m_collectionName,
      m_targetId);
  }

  @Override
  public boolean equals(Object o)
  {
    if (o instanceof CollectionID)
    {
      CollectionID collId = (CollectionID) o;
      // Compares by name, type and collection name. An unset target still compares as the sentinel
      // text, so two unmarshalled IDs that are not yet filled in are equal.
      return GeneralUtils.equalOrNull(getTargetName(), collId.getTargetName())
          && GeneralUtils.equalOrNull(getTargetType(), collId.getTargetType())
          && GeneralUtils.equalOrNull(getCollectionName(), collId.getCollectionName());
    }

    return false;
  }

  @Override
  public int hashCode()
  {
    // Hash is the TargetID hash XOR the collection hash. It changes when a setter runs, so do not
    // key a hash map on an instance that is still being unmarshalled.
    int hashCode = m_targetId.hashCode();

    if (m_collectionName != null)
      hashCode ^= m_collectionName.hashCode();

    return hashCode;
  }

}
