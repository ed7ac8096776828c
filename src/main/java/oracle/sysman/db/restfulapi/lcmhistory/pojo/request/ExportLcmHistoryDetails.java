/*
 * Request body for CSV export: all filter fields of LcmHistoryDetails, plus where the file goes,
 * namely the destination host, a credential string for it, the directory and the file name.
 */
package oracle.sysman.db.restfulapi.lcmhistory.pojo.request;

public class ExportLcmHistoryDetails extends LcmHistoryDetails {
    /**
     * Each of these four stays null when the JSON omits it, and LcmHistoryMsg has a "not
     * specified" message for each one.
     */
    private String destinationHostName;
    private String destinationHostCredential;
    private String csvFileLocation;
    private String csvFileName;


    public void setDestinationHostName(String destinationHostName) {
        this.destinationHostName = destinationHostName;
    }

    public String getDestinationHostName() {
        return destinationHostName;
    }

    public void setDestinationHostCredential(String destinationHostCredential) {
        this.destinationHostCredential = destinationHostCredential;
    }

    public String getDestinationHostCredential() {
        return destinationHostCredential;
    }

    public void setCsvFileLocation(String csvFileLocation) {
        this.csvFileLocation = csvFileLocation;
    }

    public String getCsvFileLocation() {
        return csvFileLocation;
    }

    public void setCsvFileName(String csvFileName) {
        this.csvFileName = csvFileName;
    }

    public String getCsvFileName() {
        return csvFileName;
    }
}
