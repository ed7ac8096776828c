package oracle.sysman.swlib.generic.bitstore;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.swlib.generic.rsc.LibraryProperties;

//This class contains the details of the space check done in this archive
public class ArchiveSpaceCheckResult 
{
   /**
    * the location for which this result is available
    */
	String location;
   /**
    * The size of all the stored files in the bitstore
    */
   long usedSpace;
   /** The space still available for storing new files in the bitstore */
   long freeSpace;
   /** The space taken up by deleted files */
   long deletedFilesSpace;

   // Error/warning keys
   private static final String PERL_EXEC_ERROR = "PERL_EXEC_ERROR";
   private static final String DEL_FILES_QUERY_ERROR = "DEL_FILES_QUERY_ERROR";
   private static final String DEL_FILES_NOT_ACCESSIBLE_ERROR = "DEL_FILES_NOT_ACCESSIBLE_ERROR";
   private static final String DEL_FILES_NOT_READABLE_ERROR = "DEL_FILES_NOT_READABLE_ERROR";
   private static final String READ_FILES_ERROR = "READ_FILES_ERROR";
   private static final String REPOS_UPDATE_ERROR = "REPOS_UPDATE_ERROR";
   private static final String LOC_NOT_EXISTS_ERROR = "LOC_NOT_EXISTS_ERROR";
   private static final String LOC_NOT_DIR_ERROR = "LOC_NOT_DIR_ERROR";
   

   // error keys and corresponding bundle keys
   // warning keys and corresponding bundle keys
   private static Map errorRsrcMap = new HashMap();
   /**
    * Keys here are reported by getWarningMessages, not getErrorMessages; moving a key between maps
    * without changing its setter would make the lookup return null.
    */
   private static Map warningRsrcMap = new HashMap();
   
   static
   {
      errorRsrcMap.put(PERL_EXEC_ERROR, "ERR_PERL_EXEC"); 
      errorRsrcMap.put(REPOS_UPDATE_ERROR, "ERR_CANT_UPDATE_SPACE_USAGE_REPOS");
      errorRsrcMap.put(LOC_NOT_EXISTS_ERROR, "ERR_LOCATION_NOT_EXISTS");
      errorRsrcMap.put(LOC_NOT_DIR_ERROR, "ERR_LOC_NOT_DIR");

      warningRsrcMap.put(DEL_FILES_QUERY_ERROR, "ERR_DELETED_FILES_QUERY");
      warningRsrcMap.put(DEL_FILES_NOT_ACCESSIBLE_ERROR, "ERR_DELETED_FILES_NOT_ACCESSIBLE");
      warningRsrcMap.put(DEL_FILES_NOT_READABLE_ERROR, "ERR_DELETED_FILES_NOT_READABLE");
      warningRsrcMap.put(READ_FILES_ERROR, "ERR_READING_FILES");
   }
   
   /**
    * Sets, so calling the same setter twice still yields one message. Iteration order of a HashSet
    * is unspecified, so message order is not stable.
    */
   private Set errorsSet = new HashSet();
   private Set warningsSet = new HashSet();

   /**
    * Location is required because every message is formatted with it.
    */
   ArchiveSpaceCheckResult(String _location)
   {
      if(_location == null)
         throw new NullPointerException("Software Library location cannot be null.");

      location = _location;
   }

   /**
    * Values are stored as given; nothing here checks their sign or that they add up.
    */
   void setSpace(long _usedSpace, long _freeSpace, long _deletedFilesSpace)
   {
      usedSpace = _usedSpace;
      freeSpace = _freeSpace;
      deletedFilesSpace = _deletedFilesSpace;
   }

   boolean hasError()
   {
      return !errorsSet.isEmpty();
   }

   boolean hasWarning()
   {
      return !warningsSet.isEmpty();
   }
   
   void setLocationNotExistsError()
   {
      errorsSet.add(LOC_NOT_EXISTS_ERROR);
   }
   
   void setLocationNotDirError()
   {
      errorsSet.add(LOC_NOT_DIR_ERROR);
   }

   void setPerlExecutionError()
   {
      errorsSet.add(PERL_EXEC_ERROR);
   }

   /**
    * The deleted-files and read problems go to the warning set, so they do not make hasError()
    * true.
    */
   void setDeletedFilesQueryError()
   {
      warningsSet.add(DEL_FILES_QUERY_ERROR);
   }

   void setDeletedFilesNotAccessError()
   {
      warningsSet.add(DEL_FILES_NOT_ACCESSIBLE_ERROR);
   }
   
   void setDeletedFilesNotReadableError()
   {
      warningsSet.add(DEL_FILES_NOT_READABLE_ERROR);
   }

   void setReadError()
   {
      warningsSet.add(READ_FILES_ERROR);
   }
   
   void setCantUpdateReposError()
   {
      errorsSet.add(REPOS_UPDATE_ERROR);
   }
   
   public String[] getErrorMessages(Locale locale)
   {
      // Returns null, not an empty array, when no error was recorded; callers must check for null.
      if(hasError())
      {
         List mesgList = new ArrayList();
         // The bundle is looked up per call so each caller gets its own locale.
         ResourceBundle rb = ResourceBundle.getBundle(LibraryProperties.class.getName(), locale);
         Iterator it = errorsSet.iterator();
         while(it.hasNext())
         {
            // The key must appear in errorRsrcMap; every setter that adds to errorsSet uses one of
            // its four keys. The location fills placeholder {0} of the bundle text.
            String message = MessageFormat.format(rb.getString((String)errorRsrcMap.get((String)it.next())),
                location);
            mesgList.add(message);
         }
         
         return (String[])mesgList.toArray(new String[]{});
      }
      else
         return null;
   }
   
   public String[] getWarningMessages(Locale locale)
   {
      // Returns null, not an empty array, when no warning was recorded; callers must check for
      // null.
      if(hasWarning())
      {
         List mesgList = new ArrayList();
         ResourceBundle rb = ResourceBundle.getBundle(LibraryProperties.class.getName(), locale);
         Iterator it = warningsSet.iterator();
         while(it.hasNext())
         {
            // Same pattern as errors: each warning key must have an entry in warningRsrcMap, and
            // the location fills placeholder {0}.
            String message = MessageFormat.format(rb.getString(
                  (String)warningRsrcMap.get((String)it.next())), location);
            mesgList.add(message);
         }
         
         return (String[])mesgList.toArray(new String[]{});
      }
      else
         return null;
   }
   
   /**
    * Get the location of this result.
    * @return Location
    */
   public String getLocation()
   {
      return location;
   }
   
   /**
    * Get the used space in this repository
    * @return Used space in bytes.
    */
   public long getUsedSpace()
   {
      return usedSpace;
   }
   
   /**
    * Get the free space in this repository
    * @return Free space in bytes.
    */
   public long getFreeSpace()
   {
      return freeSpace;
   }
   
   /**
    * Gets the amount of space taken up by deleted files.
    * @return Deleted files size in bytes.
    */
   public long getDeletedFilesSpace()
   {
      return deletedFilesSpace;
   }
}
