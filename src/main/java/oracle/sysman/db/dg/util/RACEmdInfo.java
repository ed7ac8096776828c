package oracle.sysman.db.dg.util;

/**
 * The management agent of a host, as the repository knows it: the host, the agent's URL and
 * whether the agent is up.
 */
public class RACEmdInfo
{
  public String hostName;
  public String emdUrl;
  public boolean pingStatus;
}
