/*
 * Supplies the English text that the emcli consolidation commands look up by the string keys in
 * ConsolidateDbClientSideMsgID. The text covers full usage help for the migrate_db and
 * get_sample_migration_xml verbs, a one-line summary for each verb, a help group title, three file
 * errors, a save confirmation and an internal error prefix. The java.util.ResourceBundle machinery
 * reads the static table through getContents and then answers getString or getObject calls by key.
 */
package oracle.sysman.cat.cpa.consolidation.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Client side message keys and their corresponding messages.
 */
public class ConsolidateDbClientSideMsg extends ListResourceBundle
{
    /**
     * Each row is a two-element pair: the key constant first, then its String message.
     * ListResourceBundle casts each key to String and throws NullPointerException if a key or
     * value is null. If a key is repeated, the later row overwrites the earlier one in its lookup
     * map. Each usage text is built from adjacent literals joined with plus, so it forms one
     * compile-time constant String with its embedded tabs and newlines. The XML_SAVE_SUCCESS and
     * INTERNAL_ERROR messages end in a colon and space, so anything appended to them by the caller
     * reads as, for example, "File location: " followed by the path.
     */
    public static Object[][] contents = { 
       
      { ConsolidateDbClientSideMsgID.MOVE_DB_USAGE,  "emcli migrate_db\n" +
"\t-file=<Mapping XML file>\n" +
"\t[-exec_mode=<Execution Mode>] \n" +
"\t[-ignore_pre_req]\n" +
"\n" +
"   \n" +
"Description:\n" +
" \tMigrate multiple databases/schemas to specified destination. \n" +
" \tMigration methods include RMAN clone, Data Guard, Data Pump " +
" or " +
" minimum downtime migration using Full Transportable Export/Import method. \n" +
" \n" +
"Options:\n" +
"  \t-file\n" +
"  \t\tAbsolute path of XML file containing source and destination database mapping.\n" +
"  \t\tUse get_sample_migration_xml verb to get more details about mapping xml.\n" +
"  \t\t\n" +
"\t-exec_mode\n" +
"\t\tValue for this parameter should set only in case of minimum downtime migration method. i.e. ONLINE_DATAGUARD.\n" +
"\t\tAllowed values for this parameter are FULL/PRE_DOWNTIME/DOWNTIME. \n" +
"\t\tIf value is not specified, default is 'FULL'.\n" +
"\t\t\n" +
"\t\t\t1. FULL: All migration steps will be executed in same job. User will not have the control over downtime.\n" +
"\t\t\t\t\t For Example\n" +
"\t\t\t\t\t \t\tIn case of 'ONLINE_DATAGUARD' migration, database standby, convert to RAC and standby switchover steps will be executed in same job." +
"\t\t\t\t\t \t\t\t\n" +
"\t\t\t\t\t \n" +
"\t\t\t2. PRE_DOWNTIME: All steps which does not require database to be down will be executed. \n" +
"\t\t\t\t\tFor Example\n" +
"\t\t\t\t\t\t\tIn case of 'ONLINE_DATAGUARD' migration, database standby and convert to RAC will be executed in same job." +
"\t\t\t\t\t\t\t\t\n" +
"\t\t\t   If migration job is submitted with 'PRE_DOWNTIME' exec_mode option, it is expected to run migration job with same input file and 'DOWNTIME' exec_mode option after successful completion of current job.\n" +
"\t\t\t  \n" +
"\t\t\t3. DOWNTIME: All steps which requires downtime will be executed.\n" +
"\t\t\t\t\tFor Example\n" +
"\t\t\t\t\t\t\tIn case of 'ONLINE_DATAGUARD' migration, standby switchover step will be executed. " +
"                       \t\t\t\t\t\t\t\n" +
"\t\t\t\tIf migration job is submitted with 'DOWNTIME' exec_mode option, it is assumed that all pre-downtime steps are successfully executed using 'PRE_DOWNTIME' exec_mode option.   \t\t\t   \n" +
"\t\t\t   \n" +
"\t\t" +
"\n" +
"\t-ignore_pre_req\n" +
"   \t\tIf this parameter is set, all prerequisite validation will be ignored.        \n" +
"    \n" +
"\n" +
"Output Columns:\n" +
"    Procedure Name\n" +
"\n" +
"Examples:\n" +
"\t1. Without exec_mode\n" +
"\t\t\temcli  migrate_db -file=<Mapping XML file path.>\n" +
"\t\t\t\n" +
"\t2. With exec_mode\n" +
"\t\t\t1. Execute pre-downtime steps\n" +
"\t\t\t\t\temcli  migrate_db -file=<Mapping XML file path> -exec_mode=\"PRE_DOWNTIME\"\n" +
"\t\t\t\t\t\n" +
"\t\t\t2. Execute downtime steps.\n" +
"\t\t\t\t\temcli  migrate_db -file=<Mapping XML file path> -exec_mode=\"DOWNTIME\"\n" +
"\t\t\t\t\n" +
"\t\t\t\n" +
"\t3. With ignore_pre_req\n" +
"\t\t\temcli  migrate_db -file=<Mapping XML file path> -ignore_pre_req\n" +
"\t\t\t\n" +
"\t\n" +
"\n"
},    
      
      { ConsolidateDbClientSideMsgID.MOVE_DB_SUMMARY,   "\t\t\t\t-- Migrate multiple databases/schemas to specified destination."  },    
      { ConsolidateDbClientSideMsgID.GET_SAMPLE_XML_USAGE,   "emcli get_sample_migration_xml\n" +
"   -migration_type=<Migration Type>\n" +
"   [-file_name=<File name>]\n" +
"   [-directory=<Directory path>]\n" +
"\n" +
"\n" +
"Description:\n" +
" Generates sample XML file having source and destination database mapping at specified directory location.\n" +
"\n" +
"Options:\n" +
"   -migration_type\n" +
"        Database migration type. Allowed values are ONLINE_DATAGUARD, ONLINE_TTS, RMAN_CLONE, OFFLINE_DATAPUMP\n" +
"        \n" +
"        \n" +
"   -file_name\n" +
"        File name to save mapping XML file.\n" +
"        Default value is 'SampleMigrationXML.xml'. \n" +
"        If it is specified without an extension then '.xml' will be used as the default extension. \n" +
"   -directory\n" +
"        Directory location to save mapping xml file.\n" +
"        If directory is not specified then the file will be saved in the current directory. \n" +
"\n" +
"Output:\n" +
"    Success or error message\n" +
"\n" +
"Examples:\n" +
"   emcli get_sample_migration_xml -migration_type=ONLINE_DATAGUARD\n" +
"      Generates mapping xml file in current directory with name 'SampleMigrationXML.xml'.\n" +
"      \n" +
"   emcli get_sample_migration_xml -directory=/scratch/emuser -migration_type=ONLINE_DATAGUARD -file_name=DataguardMapping.xml\n" +
"      Generates mapping xml file in directory /scratch/emuser with name DataguardMapping.xml\n"  },    
      
      { ConsolidateDbClientSideMsgID.GET_SAMPLE_XML_SUMMARY,   "\t\t\t\t--Generates sample XML file having source and destination database mapping at specified directory location."  },    

      { ConsolidateDbClientSideMsgID.FILE_NAME_EMPTY,   "Error: File name can not be empty."  },    
      { ConsolidateDbClientSideMsgID.FILE_DOES_NOT_EXISTS,   "Error: File does not exist at specified location."  },    
      { ConsolidateDbClientSideMsgID.FILE_READ_ERROR,   "Error: File read error."  },    
      
      { ConsolidateDbClientSideMsgID.MOVE_DB_HELP_GROUP,   "Migrate database verbs"  },    
      {ConsolidateDbClientSideMsgID.XML_SAVE_SUCCESS,  "Mapping XML saved successfully. File location: "},
      { ConsolidateDbClientSideMsgID.INTERNAL_ERROR,   "Internal error: "  },    

    };

    /**
     * ListResourceBundle calls this once, the first time the bundle needs its lookup table. It
     * builds a HashMap from the returned pairs and caches it. Edits to the array after that first
     * lookup are not seen by the bundle.
     */
    @Override
    protected Object[][] getContents()
    {
        // The bundle receives the shared static array itself rather than a copy, so every call
        // returns the same object. Any code holding a reference to it sees the same rows the
        // bundle was built from.
        return contents;
    }


}
