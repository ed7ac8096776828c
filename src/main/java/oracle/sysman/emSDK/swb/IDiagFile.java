/*
 * Describes one file attached to an incident, with column-name constants for its relation. The
 * file path constant names the column "bfile". Full path, path and name are separate accessors.
 */
package oracle.sysman.emSDK.swb;

import java.util.Date;

public interface IDiagFile
{
   // Table columns
   public static final String RELATION_NAME = "vincident_file";

   public static final String F_INCIDENT_ID = "incident_id";
   public static final String F_OWNER_ID = "owner_id";
   public static final String F_FILE_PATH = "bfile";
   public static final String F_FLAGS = "flags";
   public static final String F_FILE_SIZE = "file_size";
   public static final String F_FILE_TIME = "file_timestamp";

   // Accessor
   long getIncidentId();

   int getOwnerId();

   String getFullPath();

   String getPath();

   String getName();

   int getFlags();

   long getSize();

   Date getTime();
}
