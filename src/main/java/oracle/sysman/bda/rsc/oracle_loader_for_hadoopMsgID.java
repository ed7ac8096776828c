package oracle.sysman.bda.rsc;

/**
 * This class defines string constants that act as message IDs for Oracle Loader for Hadoop 
 * entity.
 */
public class oracle_loader_for_hadoopMsgID
{
  /**
   * Message ID for the loader entity's display name.
   */
  public static final String oracle_loader_for_hadoop = "oracle_loader_for_hadoop";
}
