package oracle.sysman.bda.rsc;

/*
   DESCRIPTION
     This class contains the message bundle for default locale
*/
public class oracle_hadoop_kts_db_passiveMsg_en extends oracle_hadoop_kts_db_passiveMsg {
  
}
