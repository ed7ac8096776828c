/*
 * Identifies one metric extension by target type, name and version. It works as a value key:
 * equals and hashCode are null-safe and use all three fields. compareTo orders by target type,
 * then name, then version. The setters change fields that hashCode reads, so an instance must not
 * be changed while it sits in a hash-based set or map.
 */
package oracle.sysman.emSDK.core.mext.model.util;

import java.io.Serializable;
import java.util.Objects;

import oracle.jbo.domain.Number;

public class MextID implements Serializable, Comparable
{
  private static final long serialVersionUID = 1L;
  
  private String targetType = null;
  private String name = null;
  private Number version = null;
  
  public MextID(String targetType, String name, Number version)
  {
    this.targetType     = targetType;
    this.name     = name;
    this.version  = version;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void setVersion(Number version)
  {
    this.version = version;
  }
  
  public String getTargetType()
  {
    return targetType;
  }
  
  public String getName()
  {
    return name;
  }
  
  public Number getVersion()
  {
    return version;
  }
  
  public String toString()
  {
    return "MextID:targetType="+targetType+",name="+name+",version="+version;
  }
  
  /**
   * Null fields are equal only to null fields. A subclass instance counts as equal if its three
   * fields match, so extra subclass state such as a deploy status is ignored.
   */
  public boolean equals(Object object)
  {
    if(this == object)
    {
      return true;
    }
    else if( ! (object instanceof MextID) )
    {
      return false;
    }
    MextID mextID = (MextID)object;
    return Objects.equals(mextID.getTargetType(), targetType)
            && Objects.equals(mextID.getName(), name)
            && Objects.equals(mextID.getVersion(), version);
  }

  public int hashCode()
  {
    return Objects.hash(targetType, name, version);
  }
  
  /**
   * Compares field by field and returns the first non-zero result. Example: host/cpu/1 against
   * host/mem/1 gives 0 on target type, so the name decides, and "cpu" sorts before "mem", so the
   * result is negative. A null field on this object skips that key. Any non-MextID argument gives
   * -1.
   */
  public int compareTo(Object object)
  {
    if( this == object )
      return(0);
    
    if( !(object instanceof MextID) )
      return(-1);
    
    MextID other = (MextID) object;
    if( getTargetType() != null )
    {
      int result = getTargetType().compareTo(other.getTargetType());
      if( result != 0 )
        return(result);
    }
    if( getName() != null )
    {
      int result = getName().compareTo(other.getName());
      if( result != 0 )
        return(result);
    }
    if( getVersion() != null )
    {
      int result = getVersion().compareTo(other.getVersion());
      if( result != 0 )
        return(result);
    }
    
    //everything equals
    return(0);
  }
  
}
