package oracle.sysman.as.wlsc.model.cvo.deployment.coherence;

/**
 * One init parameter (type and value) of a Coherence application's cache
 * factory or lifecycle listener. Sorted by type, then by value.
 */
public class InitParamTableBean implements Comparable<InitParamTableBean>
{
  private String paramType;
  private String paramValue;

  public InitParamTableBean(String paramType, String paramValue)
  {
    this.paramType = paramType;
    this.paramValue = paramValue;
  }

  public String getParamType()
  {
    return this.paramType;
  }

  public String getParamValue()
  {
    return this.paramValue;
  }

  public int compareTo(InitParamTableBean other)
  {
    int result = compare(this.paramType, other.paramType);
    return result != 0 ? result : compare(this.paramValue, other.paramValue);
  }

  private static int compare(String a, String b)
  {
    if (a == null)
      return b == null ? 0 : -1;
    return b == null ? 1 : a.compareTo(b);
  }
}
