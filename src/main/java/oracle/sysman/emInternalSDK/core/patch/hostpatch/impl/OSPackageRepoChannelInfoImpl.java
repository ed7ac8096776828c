/*
 * Repository channel description that adds GUID, URL, type, an optional repository server identity
 * and advisory and package counts to the base name. The description is always null because the
 * base constructor receives null. The counts start at 0 and change only through their setters.
 */
package oracle.sysman.emInternalSDK.core.patch.hostpatch.impl;

import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPackageRepoChannelInfo;

public class OSPackageRepoChannelInfoImpl extends OSPackageChannelInfoImpl implements OSPackageRepoChannelInfo {

    private String _channelGUID;
    private String _channelUrl;
    private String _channelType;
    private String _repoServerGUID;
    private String _repoServerName;
    private int _numberOfAdvisories;
    private int _numberOfPackages;

    public OSPackageRepoChannelInfoImpl(String channelGUID, String channelName, String channelUrl, String channelType) {
        // Passes null as the description, so getDescription always returns null for repository
        // channels.
        super(channelName, (String) null);
        this._channelGUID = channelGUID;
        this._channelUrl = channelUrl;
        this._channelType = channelType;
    }

    /**
     * Builds the channel through the four-argument constructor and then records which repository
     * server it belongs to. With the shorter constructor both server fields stay null.
     */
    public OSPackageRepoChannelInfoImpl(String channelGUID, String channelName, String channelUrl, String channelType,
                                        String repoServerGUID, String repoServerName) {
        this(channelGUID, channelName, channelUrl, channelType);
        this._repoServerGUID = repoServerGUID;
        this._repoServerName = repoServerName;
    }


    public String getChannelGUID() {
        return _channelGUID;
    }

    public String getChannelURL() {
        return _channelUrl;
    }

    public String getChannelType() {
        return _channelType;
    }

    /**
     * Returns the count as a string by concatenating with an empty string, so an unset count
     * yields "0", not null.
     */
    public String getNumberOfPackages() {
        return _numberOfPackages + "";
    }

    public String getNumberOfAdvisories() {
        return _numberOfAdvisories + "";
    }

    public String getRepoServerGUID() {
        return _repoServerGUID;
    }

    public String getRepoServerName() {
        return _repoServerName;
    }

    /**
     * The counts are not constructor arguments, so a caller must set them after construction for
     * the getters to report anything other than "0".
     */
    public void setNumberOfAdvisories(int numberOfAdvisories) {
        this._numberOfAdvisories = numberOfAdvisories;
    }

    public void setNumberOfPackages(int numberOfPackages) {
        this._numberOfPackages = numberOfPackages;
    }
}
