package oracle.sysman.db.dg.util;

/**
 * One member of a broker configuration as the configuration lists them: its name, the broker's
 * id of it, and whether it is enabled ("YES" or "NO").
 */
public class EnumInfo
{
  public String name;
  public String id;
  public String enabled;
}
