/*
 * Plain mutable record of one patch entry: text fields for name, dates, version, initiator,
 * location and status, plus two boolean flags. Each method only stores or returns one field, and
 * nothing validates or links them.
 */
package oracle.sysman.db.cloudhomepage.model;

public class Patch {

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
    private String name;
    private String date;
    /**
     * dayYear is kept apart from date, and nothing here derives one from the other.
     */
    private String dayYear;
    /**
     * adHoc and success are primitives, so they default to false and can never be null. Their
     * getters use the isX form for booleans.
     */
    private boolean adHoc;
    private boolean success;
    private String version;
    private String initiator;
    private String patchLocation;
    
    private String status;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setAdHoc(boolean adHoc) {
        this.adHoc = adHoc;
    }

    public boolean isAdHoc() {
        return adHoc;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public String getInitiator() {
        return initiator;
    }

    public void setPatchLocation(String patchLocation) {
        this.patchLocation = patchLocation;
    }

    public String getPatchLocation() {
        return patchLocation;
    }

    public void setDayYear(String dayYear) {
        this.dayYear = dayYear;
    }

    public String getDayYear() {
        return dayYear;
    }
}
