/*
 * Holds identifying details of a database target plus a start time. Equality and hashing use only
 * the four name fields, so startTime can change without affecting set or map membership.
 */
package oracle.sysman.emInternalSDK.db.conn;

public class TargetDbMeta
{
  String targetName;
  String targetType;
  String serviceName;
  String instanceName;
  long   startTime;

  public TargetDbMeta( String targetName
                     , String targetType
                     , String serviceName
                     , String instanceName
                     , long   startTime
                     )
  {
    this.targetName   = targetName;
    this.targetType   = targetType;
    this.serviceName  = serviceName;
    this.instanceName = instanceName;
    this.startTime    = startTime; 
  }

  /**
   * Concatenates the name and type (a null becomes the text "null"), then appends the service and
   * instance names only when non-empty. For example, "db1", "oracle_database", null and null hash
   * as "db1oracle_database". Equal objects always produce the same string.
   */
  public final int hashCode()
  {
    String hashCodeString = targetName + targetType;
    if (serviceName != null && serviceName.length() > 0) hashCodeString += serviceName;
    if (instanceName != null && instanceName.length() > 0) hashCodeString += instanceName;
    return hashCodeString.hashCode();
  }

  /**
   * A null field matches only another null field. startTime is left out on purpose, so updating it
   * keeps hashCode and equals stable.
   */
  public final boolean equals(Object obj) 
  {
    // Step 1: Check for self-reference
    if (obj == this) return true;

    // Step 2: check for type match.
    if (!(obj instanceof TargetDbMeta)) return false;

    // Step 3: Cast the argument and compare all important members.
    TargetDbMeta derbyBean = (TargetDbMeta)obj;

    return ( ((targetName == null && derbyBean.targetName == null) || 
                 (targetName != null && targetName.equals(derbyBean.targetName))) &&
            ((targetType == null && derbyBean.targetType == null) ||
                 (targetType != null && targetType.equals(derbyBean.targetType))) &&
            ((serviceName == null && derbyBean.serviceName == null) ||
                 (serviceName != null && serviceName.equals(derbyBean.serviceName))) &&
            ((instanceName == null && derbyBean.instanceName == null) ||
                 (instanceName != null && instanceName.equals(derbyBean.instanceName))) );
  }

  public String getTargetName() {return targetName;}
  public String getTargetType() {return targetType;}
  public String getServiceName() {return serviceName;} 
  public String getInstanceName() {return instanceName;}
  public long   getStartTime() {return startTime;}

  /**
   * Package-private, so only code in this package can update the start time.
   */
  void   setStartTime(long startTime) {this.startTime = startTime;}
}
