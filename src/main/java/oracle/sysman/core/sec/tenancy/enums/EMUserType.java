/*
 * Lists the user kinds, each with a numeric type code and a maximum name length: EM_USER has 0 and
 * 30, SSO_USER has 2 and 256.
 */
package oracle.sysman.core.sec.tenancy.enums;

public enum EMUserType
{
  EM_USER (0,30) ,
  SSO_USER (2,256);
  
  private final int userType;
  private final int maxLength;
  
  private EMUserType(int type, int maxLength)
  {
    this.maxLength = maxLength;
    this.userType = type;
  }

  public int getUserType()
  {
    return this.userType;
  }
  
  public int getMaxLength()
  {
    return this.maxLength;
  }

  public static EMUserType getUserType(int type)
  {
    for (EMUserType userType : EMUserType.values())
    {
      if (userType.getUserType() == type)
        return userType;
    }
    // An unknown code, such as 1, yields null rather than an exception.
    return null;
  }

  
}
