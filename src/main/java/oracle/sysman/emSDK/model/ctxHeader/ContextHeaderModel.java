/*
 * Holds the values the context header displays, as a plain bean filled through setters. A
 * ContextHdrCustomizer receives this model to adjust it. Most properties are stored and returned
 * unchanged, with no checks between fields. Four getters derive their result instead.
 * getFolderIcon and getEmPageTimeZone substitute a default when unset. getTargetDisplayNameTrunc
 * and getTargetTypeFormattedTrunc split one 50-character budget between the display name and the
 * formatted type.
 */
package oracle.sysman.emSDK.model.ctxHeader;

import java.util.Map;
import java.util.TimeZone;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * This class holds the data shown by the context header.
 */
public class ContextHeaderModel {


    private boolean targetPage;
    private boolean functionPage = false;
    // May be unset; the getter then falls back to the default time zone.
    private String emPageTimeZone;
    private String userName;
    private String loggedInAs;
    private String timeStamp;
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    private String loginInfo;
    private String folderName    = null;
    private String folderIcon    = null;
    private String functionName;
    private Map    paramMap      = null;
    private String action        = null;
    @Deprecated
    private int    targetStatus  = -1;
    private String targetHostName;
    private String hostType;
    private String targetName;
    private String targetType;
    private String targetDisplayName;
    private String targetTypeFormatted;
    private String hostTypeFormatted;
    private String genInfo;
    private String closeGenInfo;
    private boolean hostTarget;
    private boolean targetCme;
    private String cmeParentTarget;
    private String cmeParentTargetType;

    private String cmeParentDispName;

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    private String targetNameAndType;
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    private String targetHostNameAndType;
    /**
     * Defaults to an empty string, not null, so the getter returns "" until it is set;
     * availStatus, by contrast, returns null until set.
     */
    private String brownoutStatusLabel = "";
    private String availStatus         = null;
    private boolean opcTarget;

    /**
     * The single limit both truncation getters share: the display name is cut to it, and the
     * formatted type gets whatever room the name leaves.
     */
    private static final int MAX_LENGTH_TARGET_NAME_AND_TYPE = 50;

    @Deprecated
    private String statusImage         = null;
    @Deprecated
    private String statusDescription;

    /**
     * Fields keep their declared initial values: true for nothing, false for the booleans, -1 for
     * targetStatus, "" for brownoutStatusLabel and null for the rest.
     */
    public ContextHeaderModel() {
        super();
    }

    public String getLoggedInAs() {
        return loggedInAs;
    }

    public String getGenInfo() {
        return genInfo;
    }

    public void setGenInfo(String genInfo) {
        this.genInfo = genInfo;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    /**
     * Sets the folder icon to display instead of the default one.
     *
     * @param folderIcon
     */
    public void setFolderIcon(String folderIcon) {
        this.folderIcon = folderIcon;
    }

    public String getFolderIcon() {
        // An empty string counts the same as null here. For example, setFolderIcon("") makes this
        // return "/images/folder_ena.png".
        if (folderIcon != null && !folderIcon.isEmpty()) {
            return folderIcon;
        } else {
            return "/images/folder_ena.png";
        }
    }

    /**
     * Always returns the fallback path, whatever folderIcon holds.
     */
    public String getDefaultFolderIcon() {
        return "/images/folder_ena.png";
    }

    @Deprecated
    public void setTargetStatus(int targetStatus) {
        this.targetStatus = targetStatus;
    }

    @Deprecated
    public int getTargetStatus() {
        return targetStatus;
    }

    public void setTargetHostName(String targetHostName) {
        this.targetHostName = targetHostName;
    }

    public String getTargetHostName() {
        return targetHostName;
    }

    public void setTargetPage(boolean targetPage) {
        this.targetPage = targetPage;
    }

    public boolean isTargetPage() {
        return targetPage;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    @Deprecated
    public void setStatusImage(String param) {
        statusImage = param;
    }

    @Deprecated
    public String getStatusImage() {
        return statusImage;
    }

    public void setFunctionPage(boolean param) {
        functionPage = param;
    }

    public boolean getFunctionPage() {
        return functionPage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setTargetTypeFormatted(String targetTypeFormatted) {
        this.targetTypeFormatted = targetTypeFormatted;
    }

    public String getTargetTypeFormatted() {
        return targetTypeFormatted;
    }

    public void setHostType(String hostType) {
        this.hostType = hostType;
    }

    public String getHostType() {
        return hostType;
    }

    public void setHostTypeFormatted(String hostTypeFormatted) {
        this.hostTypeFormatted = hostTypeFormatted;
    }

    public String getHostTypeFormatted() {
        return hostTypeFormatted;
    }

    public void setLoggedInAs(String loggedInAs) {
        this.loggedInAs = loggedInAs;
    }

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setLoginInfo(String loginInfo) {
        this.loginInfo = loginInfo;
    }

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public String getLoginInfo() {
        return loginInfo;
    }

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setTargetNameAndType(String targetNameAndType) {
        this.targetNameAndType = targetNameAndType;
    }

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public String getTargetNameAndType() {
        return targetNameAndType;
    }

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setTargetHostNameAndType(String targetHostNameAndType) {
        this.targetHostNameAndType = targetHostNameAndType;
    }

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public String getTargetHostNameAndType() {
        return targetHostNameAndType;
    }

    @Deprecated
    public void setStatusDescription(String newstatusDescription) {
        statusDescription = newstatusDescription;
    }

    @Deprecated
    public String getStatusDescription() {
        return statusDescription;
    }

    public void setTargetDisplayName(String newtargetDisplayName) {
        targetDisplayName = newtargetDisplayName;
    }

    public String getTargetDisplayName() {
        return targetDisplayName;
    }

    /**
     * A name longer than 50 characters becomes its first 50 plus "...", for example 60 characters
     * becoming 53. A name of 50 or fewer, or null, is returned unchanged.
     */
    public String getTargetDisplayNameTrunc() {
        if (getTargetDisplayName() != null &&
            getTargetDisplayName().length() > MAX_LENGTH_TARGET_NAME_AND_TYPE) {
            return getTargetDisplayName().substring(0, MAX_LENGTH_TARGET_NAME_AND_TYPE) + "...";
        }
        return getTargetDisplayName();
    }

    /**
     * If either value is null, the formatted type is returned as is, possibly null. If the name
     * alone is over 50, the type is dropped ("") because the name is already cut. Otherwise the
     * type fills what is left of the 50. For example, a 30-character name and a 25-character type
     * total 55, so the result is the type's first 20 characters plus "...". A 20-character name
     * with a 30-character type totals exactly 50 and keeps the full type.
     */
    public String getTargetTypeFormattedTrunc() {
        if (getTargetDisplayName() != null &&
            getTargetTypeFormatted() != null) {
                if (getTargetDisplayName().length() > MAX_LENGTH_TARGET_NAME_AND_TYPE) {
                    return "";
                }
                if (getTargetDisplayName().length() + getTargetTypeFormatted().length() >
                    MAX_LENGTH_TARGET_NAME_AND_TYPE) {
                    // Here the name is at most 50 and the two lengths add up to more than 50, so
                    // length lies between 0 and the type's length and substring cannot go out of
                    // range.
                    int length =
                        MAX_LENGTH_TARGET_NAME_AND_TYPE - getTargetDisplayName().length();
                    return getTargetTypeFormatted().substring(0, length) + "...";
                }
            }
        return getTargetTypeFormatted();
    }

    public void setEmPageTimeZone(String emPageTimeZone) {
        this.emPageTimeZone = emPageTimeZone;
    }

    public String getEmPageTimeZone() {
        if (emPageTimeZone != null) {
            return emPageTimeZone;
        } else {
            // With no page time zone set, the JVM's default zone id is read on each call, so
            // changing that default changes the result.
            return TimeZone.getDefault().getID();
        }
    }

    public void setHostTarget(boolean hostTarget) {
        this.hostTarget = hostTarget;
    }

    public boolean isHostTarget() {
        return hostTarget;
    }


    public void setCloseGenInfo(String closeGenInfo) {
        this.closeGenInfo = closeGenInfo;
    }

    public String getCloseGenInfo() {
        return closeGenInfo;
    }

    /**
     * Stores the given map reference itself; getParamMap returns that same reference, so later
     * changes by the caller show through.
     */
    public void setParamMap(Map paramMap) {
        this.paramMap = paramMap;
    }

    public Map getParamMap() {
        return paramMap;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    /**
     * Returns exactly what getAction returns, with no extra logic.
     */
    public String returnAction() {
        return getAction();
    }

    public void setTargetCme(boolean targetCme) {
        this.targetCme = targetCme;
    }

    public boolean isTargetCme() {
        return targetCme;
    }

    public void setCmeParentTarget(String cmeParentTarget) {
        this.cmeParentTarget = cmeParentTarget;
    }

    public String getCmeParentTarget() {
        return cmeParentTarget;
    }


    public void setCmeParentTargetType(String cmeParentTargetType) {
        this.cmeParentTargetType = cmeParentTargetType;
    }

    public String getCmeParentTargetType() {
        return cmeParentTargetType;
    }

    public void setCmeParentDispName(String cmeParentDispName) {
        this.cmeParentDispName = cmeParentDispName;
    }

    public String getCmeParentDispName() {
        return cmeParentDispName;
    }

    public void setBrownoutStatusLabel(String brownoutStatusLabel) {
        this.brownoutStatusLabel = brownoutStatusLabel;
    }

    public String getBrownoutStatusLabel() {
        return brownoutStatusLabel;
    }

    public void setAvailStatus(String availStatus) {
        this.availStatus = availStatus;
    }

    public String getAvailStatus() {
        return availStatus;
    }

    /**
     * Sets whether the target is an OPC target.
     * @param opcTarget true if the target is an OPC target, else false.
     */
    public void setOpcTarget(boolean opcTarget) {
        this.opcTarget = opcTarget;
    }

    public boolean isOpcTarget() {
        return opcTarget;
    }
}
