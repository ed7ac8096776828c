package oracle.sysman.eml.target;

/**
 * Table of the hosts that the multi-target pages offer to load commands from; it belongs to the
 * page's MultiTargetBean.
 */
public class MultiTargetHostsTable
{
  private MultiTargetBean m_multiTargetBean;

  public MultiTargetHostsTable(MultiTargetBean multiTargetBean)
  {
    m_multiTargetBean = multiTargetBean;
  }

  /**
   * A name filter as the user types it, made into the pattern of a LIKE bind: the user's '*'
   * matches any text, and a name matches when it starts with the filter; an empty filter matches
   * every name.
   */
  public static String processForSQLBind(String filter)
  {
    if (filter == null)
      return "%";
    String pattern = filter.trim().replace('*', '%');
    return pattern.endsWith("%") ? pattern : pattern + "%";
  }
}
