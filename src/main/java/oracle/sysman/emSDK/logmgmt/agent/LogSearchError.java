package oracle.sysman.emSDK.logmgmt.agent;

/**
 * This class is a wrapper for the various errors returned from the log search request.
 * This is used to wrap validation errors, search errors, and target specific error message/bundle.
 */
public class LogSearchError {

    /**
     * Default constructor.
     */
    public LogSearchError() {
    }

    /**
     * Constructor.
     *
     * @param bundleName the resource bundle name
     * @param bundleId the bundle id for lookup
     * @param bundleArgs the bundle params
     * @param message the message used if the bundleId lookup fails.
     */
    public LogSearchError(String bundleName, String bundleId, String[] bundleArgs, String message) {
        // Assigns through the public setters, so an override of a setter in a subclass also runs
        // during construction.
        this.setBundleName(bundleName);
        this.setBundleId(bundleId);
        this.setBundleArgs(bundleArgs);
        this.setMessage(message);
    }

    //setters
    public void setBundleId(String value) { m_bundleId = value; }
    /**
     * Keeps the caller's array reference as is, so later changes to that array show through
     * getBundleArgs.
     */
    public void setBundleArgs(String[] value) { m_bundleArgs = value; }
    public void setMessage(String value) { m_message = value; }
    public void setBundleName(String value) { m_bundleName = value; }

    //getters
    public String getBundleId() { return (m_bundleId); }
    public String[] getBundleArgs() { return (m_bundleArgs); }
    public String getMessage() { return (m_message); }
    public String getBundleName() { return (m_bundleName); }

    //instance variable
    private String m_bundleName = null;
    private String m_bundleId = null;
    private String[] m_bundleArgs = null;
    private String m_message = null;

} // end class LogSearchError
