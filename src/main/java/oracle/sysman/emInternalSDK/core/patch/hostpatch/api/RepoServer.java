/*
 * Describes a repository server host: GUID, name, a status message, and space figures held in
 * bytes but reported in whole gigabytes.
 */
package oracle.sysman.emInternalSDK.core.patch.hostpatch.api;

public class RepoServer
{
    private String _hostGUID;
    private String _hostName;
    private long _spaceAvailable;// in bytes
    private long _spaceUsed;// in bytes
    private String _message;

    private static final long GB = 1073741824; //1024*1024*1024
    
    public RepoServer(String hostGUID, String hostName, long spaceAvailable, long spaceUsed, String message)
    {
        _hostGUID = hostGUID;
        _hostName = hostName;
        _spaceAvailable = spaceAvailable;
        _spaceUsed = spaceUsed;
        _message = message;
    }

    public String getHostGUID()
    {
        return _hostGUID;
    }

    public String getHostName()
    {
        return _hostName;
    }

    public String getSpaceAvailable()
    {
        // Integer division truncates: 3221225472 bytes gives "3", while 1073741823 bytes gives
        // "0"; concatenating with the empty string turns the long into a String.
        return _spaceAvailable/GB + "";
    }

    public String getSpaceUsed()
    {
        return _spaceUsed/GB + "";
    }

    public String getMessage()
    {
        return _message;
    }
}
