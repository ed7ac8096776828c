package oracle.sysman.as.wlsc.model.cvo;

/**
 * a base CVO bean that supports a notion of scope.
 * 
 * Name is inherited from underlying class.
 */
public class ScopedConsoleValueObject extends ConsoleValueObject 
{
  /**
   * Scope data kept beside the inherited name; all fields start null and inherited starts false.
   */
  private String _scopeType = null;
  private String _scopeDisplayType = null;
  private String _scopeValue = null;
  private String _scopeLongValue = null;
  private String _scopeValueMBeanName = null;
  private boolean _inherited = false;
  private String _partition = null;
  private String _partitionEmName = null;
  

  public void setScopeType(String _scopeType)
  {
    this._scopeType = _scopeType;
  }

  public void setScopeDisplayType(String _scopeDisplayType)
  {
    this._scopeDisplayType = _scopeDisplayType;
  }

  public String getScopeDisplayType()
  {
    return _scopeDisplayType;
  }

  public String getScopeType()
  {
    return _scopeType;
  }

  public void setScopeLongValue(String _scopeLongValue)
  {
    this._scopeLongValue = _scopeLongValue;
  }

  public String getScopeLongValue()
  {
    return _scopeLongValue;
  }

  public void setScopeValue(String _scopeValue)
  {
    this._scopeValue = _scopeValue;
  }

  public String getScopeValue()
  {
    return _scopeValue;
  }

  public void setScopeValueMBeanName(String _scopeValueMBeanName)
  {
    this._scopeValueMBeanName = _scopeValueMBeanName;
  }

  public String getScopeValueMBeanName()
  {
    return _scopeValueMBeanName;
  }

  public void setPartition(String _partition)
  {
    this._partition = _partition;
  }

  public String getPartition()
  {
    return _partition;
  }

  public void setInherited(boolean isInherited)
  {
    this._inherited = isInherited;
  }

  public boolean isInherited()
  {
    return _inherited;
  }
  
  /**
   * Key built from the name and the long scope value.
   * 
   * @return name
   */
  public String getFQName()
  {
    // Name and long scope value are joined by one space; a null part prints as "null", e.g. "app
    // null".
    return this.getName() + " " + this.getScopeLongValue();
  }

  /**
   * Set partition EM metadata name on this bean.
   * 
   * @param _partitionEmName
   */
  public void setPartitionEmName(String _partitionEmName)
  {
    this._partitionEmName = _partitionEmName;
  }

  /**
   * Get partition EM metadata name for this bean.
   * 
   * @return _partitionEmName
   */
  public String getPartitionEmName()
  {
    return _partitionEmName;
  }

}
