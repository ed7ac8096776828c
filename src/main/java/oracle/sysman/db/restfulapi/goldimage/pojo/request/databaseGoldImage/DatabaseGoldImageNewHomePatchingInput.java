/*
 * Extends reference home patching with a destination Oracle home location and a primitive flag for
 * ignoring the active file execution check. Its constructor changes the inherited
 * isDestinationSameAsSource default from true to false.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage;

public class DatabaseGoldImageNewHomePatchingInput extends DatabaseGoldImageReferenceHomePatchingInput
{
   private String destinationOracleHomeLocation;
   /**
    * Separate from the Boolean isIgnoreActiveFileExecutionCheck inherited from
    * DatabaseGoldImageInput; the two are set and read independently.
    */
   private boolean isIgnoreActiveFileExececutionCheck;
   public DatabaseGoldImageNewHomePatchingInput()
   {
      isDestinationSameAsSource = false;
   }
   public void setDestinationOracleHomeLocation(String destinationOracleHomeLocation)
   {
      this.destinationOracleHomeLocation = destinationOracleHomeLocation;
   }
   public String getDestinationOracleHomeLocation()
   {
      return destinationOracleHomeLocation;
   }
   public void setIsIgnoreActiveFileExececutionCheck(boolean isIgnoreActiveFileExececutionCheck)
   {
      this.isIgnoreActiveFileExececutionCheck = isIgnoreActiveFileExececutionCheck;
   }

   public boolean isIgnoreActiveFileExececutionCheck()
   {
      return isIgnoreActiveFileExececutionCheck;
   }
}
