/*
 * Handles events on the host file download page and keeps the shared HostFileDownloaderBean's
 * selection in step with what the user picks. Entries returned from the host file browser are
 * added to the bean's map keyed by full path, and the bean's list is rebuilt from the map;
 * clearing empties both and the selected path. A table selection records the selected path and
 * enables or disables the single download button. The two check actions run the bean's size
 * validation and add a client script only when it passes. Partial targets refresh only the table
 * or the button that changed.
 */
package oracle.sysman.core.swb.ui.host;

import java.util.ArrayList;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.Row;
import oracle.sysman.core.swb.uimodel.host.DownloadFile;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class HostFileDownloaderUiBean {

    /**
     * Get a Logger Instance for this class!
     */
    private static Logger logger = Logger.getLogger(HostFileDownloaderUiBean.class);

    /**
     * Injected; every listener uses it, so it must be set before any event arrives.
     */
    private HostFileDownloaderBean hostFileDownloader;
    
    private RichTable filesTable;
    
    private RichButton downloadAllButton; 
    
    private RichButton clearButton; 
    
    private RichButton downloadButton; 
    
    /**
     * Each returned row is a map with isDirectory, path, name and sizekb. The credential is
     * refreshed first, even when nothing is returned.
     */
    public void returnListener(ReturnEvent event) {
        ArrayList selFiles = (ArrayList) event.getReturnValue();
 
        // Update CTX's credential references
        hostFileDownloader.updateCredRef();
        
        // Nothing was returned, so there is nothing to add
        if( selFiles == null ) {
            return; 
        }
        
        for(int i = 0; i < selFiles.size(); i += 1 ) {
            Map oneRow = (Map) selFiles.get(i);
            Boolean isDir = (Boolean) oneRow.get("isDirectory");
            String parentPath = (String) oneRow.get("path");
            String fileName = (String) oneRow.get("name");
            // The parent path is joined to the name as is, e.g. "/u01/" + "a.log" gives
            // "/u01/a.log".
            String filePath = parentPath + fileName;
            String fileSize = (String) oneRow.get("sizekb");
 
            // Remove any "," from file size, which in EN locale seems to have a comma.
            fileSize = fileSize.replace(",", "");
          
            logger.fine("Selected file: " + filePath + " to download");
            // Directories are stored with type "folder" and everything else with type "file".
            String type = isDir.equals(Boolean.TRUE) ? "folder" : "file";
            DownloadFile file = new DownloadFile(type, filePath, fileName, fileSize);
            // A path already chosen replaces its earlier entry. The list is rebuilt from the map's
            // values on each pass, so its order follows the HashMap, not the order of selection.
            hostFileDownloader.getDownloadFilesMap().put(filePath, file);
            hostFileDownloader.setDownloadFiles(new ArrayList<DownloadFile>(hostFileDownloader.getDownloadFilesMap().values()));
        }

        // The table is refreshed once after all rows are added.
        AdfFacesContext.getCurrentInstance().addPartialTarget(getFilesTable());
    }
    
    /**
     * Clearing filePathSelected makes validateFileSize report that nothing is selected.
     */
    public void clearFileList(ActionEvent actionEvent) {
        hostFileDownloader.getDownloadFilesMap().clear();
        hostFileDownloader.setDownloadFiles(new ArrayList<DownloadFile>());
        hostFileDownloader.setFilePathSelected(null);
        AdfFacesContext.getCurrentInstance().addPartialTarget(getFilesTable());
    }
    
    /**
     * Handles a selection in the table of files and directories chosen for download.
     */
    public void listSelectionListener(SelectionEvent selectionEvent) {
        //
        // Select the file in the iterators.
        //
        AdfUtil.invokeEL("#{bindings.DownloadFile.collectionModel.makeCurrent}", new Class[] { SelectionEvent.class }, new Object[] { selectionEvent });
        
        //
        // Retrieve the currently selected file/directory
        //
        Row selectedRow = (Row) AdfUtil.evaluateExpression("#{bindings.getDownloadFilesIterator.currentRow}", Row.class);
        // This path is the key used for the map lookup just below.
        String filePath = selectedRow.getAttribute("filePath").toString();
        
        hostFileDownloader.setFilePathSelected(filePath);

        //
        // Retrieve the DownloadFile bean
        // 
        DownloadFile fileSelected = hostFileDownloader.getDownloadFilesMap().get(filePath);
 
        // Enable the download button only for entries that can be downloaded directly
        getDownloadButton().setDisabled(!fileSelected.isShowDownloadIcon());
 
        // Only the button is refreshed; the table keeps its own selection state.
        AdfFacesContext.getCurrentInstance().addPartialTarget(getDownloadButton());
    }
    
    /**
     * Checks the size of the single selected file before it is downloaded.
     */
    public void checkFileSize(ActionEvent actionEvent) {
        boolean validFileSize = hostFileDownloader.validateFileSize();
        if (validFileSize) {
            // When the check fails, no script is added and the error messages added by the bean
            // are shown instead.
            AdfUtil.addScript("customHandler2();");             
        }
    }
    
    /**
     * Checks the archive size of all chosen files before they are downloaded.
     */
    public void checkTarSize(ActionEvent actionEvent) {
        boolean validTarSize = hostFileDownloader.validateTarSize();
        if (validTarSize) {
            // As with the single-file check, the script runs only when the archive is under the
            // limit.
            AdfUtil.addScript("customHandler();");             
        }
    } 
    
    public void setFilesTable(RichTable filesTable) {
        this.filesTable = filesTable;
    }

    public RichTable getFilesTable() {
        return filesTable;
    }

    public void setHostFileDownloader(HostFileDownloaderBean hostFileDownloader) {
        this.hostFileDownloader = hostFileDownloader;
    }
    
    public HostFileDownloaderBean getHostFileDownloader() {
        return hostFileDownloader;
    }
    
    public void setDownloadAllButton(RichButton downloadAllButton) {
        this.downloadAllButton = downloadAllButton;
    }

    public RichButton getDownloadAllButton() {
        return downloadAllButton;
    }

    public void setClearButton(RichButton clearButton) {
        this.clearButton = clearButton;
    }

    public RichButton getClearButton() {
        return clearButton;
    }
    
    public void setDownloadButton(RichButton downloadButton) {
        this.downloadButton = downloadButton;
    }

    public RichButton getDownloadButton() {
        return downloadButton;
    }
}
