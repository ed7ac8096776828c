/*
 * Extends channel info with repository details: GUID, URL, type, package and advisory counts as
 * strings, and the repo server GUID and name.
 */
package oracle.sysman.emInternalSDK.core.patch.hostpatch.api;

public interface OSPackageRepoChannelInfo extends OSPackageChannelInfo
{
    public String getChannelGUID();
    public String getChannelURL();
    public String getChannelType();
    public String getNumberOfPackages();
    public String getNumberOfAdvisories();
    public String getRepoServerGUID();
    public String getRepoServerName();
}
