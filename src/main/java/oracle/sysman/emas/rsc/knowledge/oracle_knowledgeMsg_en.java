package oracle.sysman.emas.rsc.knowledge;

/**
 * Contains English translation of all the Oracle Knowledge metric messages
 */
public class oracle_knowledgeMsg_en extends oracle_knowledgeMsg
{
  // No new messages defined - empty class
}
