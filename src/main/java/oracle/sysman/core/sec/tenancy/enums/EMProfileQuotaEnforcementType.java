/*
 * Pairs each profile quota enforcement mode with a name and an integer code, and turns either one
 * back into a constant. ProfileOperation binds the code into its profile stored-procedure calls.
 */
package oracle.sysman.core.sec.tenancy.enums;

import oracle.sysman.core.sec.error.tenancy.TenantErrMsgID;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;

public enum EMProfileQuotaEnforcementType
{
  GROUP("GROUP", 2),
  PROPAGATING("PROPAGATING", 1);

  private final String name;
  private final Integer code;
  private static final long serialVersionUID = 0L;

  private EMProfileQuotaEnforcementType(String name, Integer code)
  {
    this.name = name;
    this.code = code;
  }

  public String getName()
  {
    return this.name;
  }

  public Integer getCode()
  {
    return this.code;
  }

  public static EMProfileQuotaEnforcementType getInstanceFromName(String name)
    throws EMSecLocalizedException
  {
    // The name lookup ignores case, so "group" and "Group" both give GROUP. A null name matches
    // nothing and ends in the EMSEC_651 exception, which carries the rejected name.
    for (EMProfileQuotaEnforcementType qet : values()) {
      if (qet.getName().equalsIgnoreCase(name)) {
        return qet;
      }
    }
    throw new EMSecLocalizedException(TenantErrMsgID.EMSEC_651, new String[] { "Invalid quota enforcement type passed with name: " + name });
  }

  public static EMProfileQuotaEnforcementType getInstanceFromCode(Integer code) throws EMSecLocalizedException
  {
    // Constants are scanned in declaration order, GROUP first. When none matches, the code is
    // reported in the EMSEC_651 message.
    for (EMProfileQuotaEnforcementType qet : values()) {
      if (qet.getCode() == code) {
        return qet;
      }
    }
    throw new EMSecLocalizedException(TenantErrMsgID.EMSEC_651, new String[] { "Invalid quota enforcement type passed with code : " + code });
  }
}
