/*
 * Enumerates job statuses with fixed numeric codes and converts between those codes and the
 * constants. A static map built from the codes at class load lets mapToExternal turn an internal
 * code into a constant, and mapToInternal returns the code. get resolves a constant by name
 * instead.
 */
package oracle.sysman.emWebservices.inbound.jobs;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType (name = "JobStatusType", namespace = "oracle.sysman.emWebservices.inbound.jobs")
@XmlEnum
public enum JobStatusType
{
  @XmlEnumValue ("ACTIVE")
  ACTIVE(0),
  @XmlEnumValue ("SUSPENDED")
  SUSPENDED(1),
  @XmlEnumValue ("STOPPED")
  STOPPED(2),
  @XmlEnumValue ("REASSIGNED")
  REASSIGNED(3),
  @XmlEnumValue ("EXPIRED")
  EXPIRED(4);

  private final int m_code;
  // Filled once in the static block below; a code with no constant maps to null.
  private static final Map<Integer, JobStatusType> codeLookup = new HashMap<Integer, JobStatusType>();

  static {
    for (JobStatusType e : EnumSet.allOf(JobStatusType.class)) {
      codeLookup.put(e.getCode(), e);
    }
  }

  JobStatusType(int status)
  {
    this.m_code = status;
  }

  private int getCode()
  {
    return this.m_code;
  }

  // For example, SUSPENDED yields 1, and mapToExternal(1) returns SUSPENDED.
  public int mapToInternal() throws JobServiceFault
  {
    return getCode();
  }

  // Reads the code from the internal status object, which must not be null.
  public static JobStatusType mapToExternal(oracle.sysman.emSDK.job.model.JobStatus intStatus) throws JobServiceFault
  {
    return codeLookup.get(intStatus.getStatus());
  }

  public static JobStatusType mapToExternal(int intStatus) throws JobServiceFault
  {
    return JobStatusType.codeLookup.get(intStatus);
  }

  // Matching is case-insensitive through toUpperCase in the root locale. Unknown names return
  // null; a null argument is not handled.
  public static JobStatusType get(String jobStatusType){
   try{
     return JobStatusType.valueOf(jobStatusType.toUpperCase(Locale.ROOT));
   } catch (IllegalArgumentException iae) {
     return null;
   }
 }
}
