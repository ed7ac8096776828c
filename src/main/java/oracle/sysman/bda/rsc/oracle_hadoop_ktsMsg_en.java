package oracle.sysman.bda.rsc;

// Resource bundle that serves resource strings for the English language.

public class oracle_hadoop_ktsMsg_en extends oracle_hadoop_ktsMsg
{
}
