package oracle.sysman.bda.rsc;

/**
 * Declares no entries and inherits the whole base table. It exists so that the "en" locale
 * resolves to a class of its own rather than going through the default-locale fallback.
 */
public class oracle_hadoop_hbase_masterMsg_en extends oracle_hadoop_hbase_masterMsg
{
  /**
   * Sole constructor. (For invocation by subclass constructors, typically
   * implicit.)
   */
  public oracle_hadoop_hbase_masterMsg_en()
  {
    // No contents override, so getContents comes from the base bundle unchanged.
    super();
  }
}
