/*
 * Minimal read-only description of a channel: its name and a description.
 */
package oracle.sysman.emInternalSDK.core.patch.hostpatch.api;

public interface OSPackageChannelInfo
{
    public String getChannelName();
    public String getDescription();
}
