/*
 * Describes one bug fixed in an image, with the bug number, the patch id and patch UPI that carry
 * it, and a description, all as strings.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

public class ImageBug {
    private String bugNumber;
    private String patchId;
    private String patchUpi;
    private String bugDescription;

    /**
     * The no-argument constructor leaves every field null so the setters can fill them one by one.
     */
    public ImageBug() {
    }

    /**
     * The last parameter, bugDesc, becomes bugDescription, and the arguments must be passed in the
     * order shown.
     */
    public ImageBug(String bugNumber, String patchId, String patchUpi, String bugDesc) {
        this.bugNumber = bugNumber;
        this.patchId = patchId;
        this.patchUpi = patchUpi;
        this.bugDescription = bugDesc;
    }

    public void setBugNumber(String bugNumber) {
        this.bugNumber = bugNumber;
    }

    public String getBugNumber() {
        return bugNumber;
    }

    public void setPatchId(String patchId) {
        this.patchId = patchId;
    }

    public String getPatchId() {
        return patchId;
    }

    public void setPatchUpi(String patchUpi) {
        this.patchUpi = patchUpi;
    }

    public String getPatchUpi() {
        return patchUpi;
    }

    public void setBugDescription(String bugDescription) {
        this.bugDescription = bugDescription;
    }

    public String getBugDescription() {
        return bugDescription;
    }
}
