package oracle.sysman.emas.mwc.common.pojo.quota;

/**
 * The quota of a role of the middleware cloud's self service: the memory and the number of Java
 * servers that its users may have, as given (text, checked to be positive integers when stored).
 */
public class MwcQuotaBean
{
  private String roleName;
  private String memory;
  private String javaServersCount;

  public MwcQuotaBean(String roleName, String memory, String javaServersCount)
  {
    this.roleName = roleName;
    this.memory = memory;
    this.javaServersCount = javaServersCount;
  }

  public String getRoleName()
  {
    return roleName;
  }

  public String getMemory()
  {
    return memory;
  }

  public String getJavaServersCount()
  {
    return javaServersCount;
  }
}
