/*
 * Turns the reference home patching input into one that patches into a new destination home: it
 * adds a destination home location and a primitive flag, and flips the inherited
 * isDestinationSameAsSource default.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage;

public class DatabaseGoldImageFPPNewHomePatchingInput extends DatabaseGoldImageFPPReferenceHomePatchingInput {
    private String destinationOracleHomeLocation;
    /**
     * Primitive, so it defaults to false and can never be null, unlike the Boolean flag with a
     * similar name in DatabaseGoldImageInput.
     */
    private boolean isIgnoreActiveFileExececutionCheck;

    public DatabaseGoldImageFPPNewHomePatchingInput(){
        // Runs after the parent's field initialiser has set the flag to true, so a new instance
        // reads false; setIsDestinationSameAsSource can still set it back.
        isDestinationSameAsSource = false;
    }
    public void setDestinationOracleHomeLocation(String destinationOracleHomeLocation) {
        this.destinationOracleHomeLocation = destinationOracleHomeLocation;
    }

    public String getDestinationOracleHomeLocation() {
        return destinationOracleHomeLocation;
    }

    public void setIsIgnoreActiveFileExececutionCheck(boolean isIgnoreActiveFileExececutionCheck) {
        this.isIgnoreActiveFileExececutionCheck = isIgnoreActiveFileExececutionCheck;
    }

    public boolean isIgnoreActiveFileExececutionCheck() {
        return isIgnoreActiveFileExececutionCheck;
    }
}
