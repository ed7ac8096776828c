/*
 * Read-only pair of a channel name and its description, which the repository channel subclass
 * extends.
 */
package oracle.sysman.emInternalSDK.core.patch.hostpatch.impl;

import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPackageChannelInfo;

public class OSPackageChannelInfoImpl implements OSPackageChannelInfo {

    private String _channelName;
    private String _description;

    public OSPackageChannelInfoImpl(String name, String desc) {
        this._channelName = name;
        this._description = desc;
    }

    public String getChannelName() {
        return _channelName;
    }

    public String getDescription() {
        return _description;
    }
}
