/*
 * Holds one reference's display values as strings (name, faults, average response time, message
 * count) and derives an icon path from a one-way flag.
 */
package oracle.sysman.emai.model.sca.composite.task;

/**
 * Object to handle holding data between tier layers
 */
public class TaskReferenceInfo {
    /**
     * These fields have package access, so classes in this package can read or change them without
     * the accessors.
     */
    String name;
    String faults;
    String avRespTime;
    String msgCount;
    String iconFilePath;
    boolean isOneWayReferenceType;
    private static final String _ONEWAY_REFERENCE_TYPE_ICON = "<path_to_the_icon_image_file>"; //set the correct value here
    private static final String _CALLBACK_REFERENCE_TYPE_ICON ="<path_to_the_icon_image_file>"; //set the correct value here
    public TaskReferenceInfo() {
    }

    public String getMsgCount(){
        return msgCount;
    }
    /**
     * Despite its name this is a setter: it stores the flag and returns nothing.
     */
    public void isOneWayReferenceType(boolean isOneWayRefType){
        isOneWayReferenceType=isOneWayRefType;
    }
    public String getIconFilePath(){
        // The path is recomputed from the flag on every call; with the flag never set it is false,
        // so the callback icon is chosen.
        iconFilePath = (isOneWayReferenceType?_ONEWAY_REFERENCE_TYPE_ICON:_CALLBACK_REFERENCE_TYPE_ICON);
        return iconFilePath;
    }
    public void setMsgCount(String msgCnt){
        msgCount=msgCnt;
    }

    public void setName(String nameText) {
        name = nameText;
    }

    public String getName() {
        return name;
    }

    public void setFaults(String activeFaults) {
        faults = activeFaults;
    }

    public String getFaults() {
        return faults;
    }

    public void setAvRespTime(String averageResponseTime) {
        avRespTime = averageResponseTime;
    }

    public String getAvRespTime() {
        return avRespTime;
    }
}
