package oracle.sysman.emCLI.omsbrowser;

/**
 * Handles license details.
 */
public interface LicenseHandler {

    /**
     * Handles licensing.
     *
     * @return boolean - If handled successfully
     */
    public boolean handleLicensing();

}
