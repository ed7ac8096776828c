/*
 * Shared constants for command generation: classpath locations of the sample templates, tag names
 * looked up in them, the emcli command text with its file path placeholder in escaped angle
 * brackets, the type strings written to the moveDB attribute, and that root element's name.
 */
package oracle.sysman.cat.cpa.model.makeitso;

public interface CommandGenerationConstants
{
  static final String ONLINE_DATAGUARD_XML_PATH = "/oracle/sysman/cat/cpa/model/makeitso/DGAndRMANSample.xml";
  static final String ONLINE_TTS_XML_PATH       = "/oracle/sysman/cat/cpa/model/makeitso/OnlineTTS.xml";
  static final String OFFLINE_DATA_PUMP_XML_PATH = "/oracle/sysman/cat/cpa/model/makeitso/OfflineDataPump.xml";
  static final String TARGET_TYPE = "targetType";
  static final String TARGET_NAME = "targetName";
  static final String NODELIST = "nodeList";
  static final String EMCLI_COMMAND             = "emcli  migrate_db -file=&lt;migration_xml_file_path&gt;" ;   
  static final String ONLINE_TTS             = "ONLINE_TTS" ;
  static final String OFFLINE             = "OFFLINE" ;
  static final String RMAN_CLONE             = "RMAN_CLONE";
  static final String ONLINE_DATAGUARD             = "ONLINE_DATAGUARD" ;
  static final String MOVE_DB_ELEMENT ="moveDB";
}
