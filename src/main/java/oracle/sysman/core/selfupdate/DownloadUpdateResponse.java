package oracle.sysman.core.selfupdate;

import java.io.File;
import java.util.ArrayList;

/**
 * Simple class for returning Catalog file and if its changed since last refresh
 */
class DownloadUpdateResponse {
    /**
     * Every caller in DownloadUpdate passes false.
     */
    private boolean noChange;
    private ArrayList<File> catalogFiles;

    DownloadUpdateResponse(boolean noChange, ArrayList<File> files) {
        this.noChange = noChange;
        // The list is stored as given, not copied, so the caller and this object share it.
        this.catalogFiles = files;
    }

    public boolean isNoChange() {
        return noChange;
    }

    public ArrayList<File> getFiles() {
        return catalogFiles;
    }
}
