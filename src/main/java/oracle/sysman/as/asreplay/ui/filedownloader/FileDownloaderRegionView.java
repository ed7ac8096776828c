package oracle.sysman.as.asreplay.ui.filedownloader;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * View component for the replay driver remote file downloader main region.
 *
 */
public class FileDownloaderRegionView
{

  private FileDownloaderRegionModel modelBean;

  /**
   * Handles the processing required when the download action is triggered for the specified download data stream.
   *
   * @param outputStream The output stream to which the download content is to be generated.
   * @param ec The FacesContext to which the download data is generated.
   */
  public void processDownload(final FacesContext ec, final OutputStream outputStream)
  {

    // Checked before isFileSelected: a selection whose directory flag is missing or true falls to
    // the directory error.
    if (this.modelBean.isNonDirectoryFileSelected()) {
      this.downloadFile(outputStream);
    }
    else if (this.modelBean.isFileSelected()) {
      this.handleDownloadError("RFD_ERR_DIR_SELECTED");

    }
    else {
      this.handleDownloadError("RFD_ERR_NO_FILE_SELECTED_TREE");
    }
  }

  public void processClose(final ActionEvent ae)
  {
    this.cleanup();
  }

  /**
   * Download the file associated with the file selected.
   *
   * @param outputStream The output stream where the file content is to be downloaded.
   */
  private void downloadFile(final OutputStream outputStream)
  {
    boolean ready = false;
    // Host and credential come from the selection itself, not from the region's input parameters.
    final FileDownloader downloader = new FileDownloader(this.modelBean.getSelectedHostName(), this.modelBean.getSelectedHostCredentialReference());

    try {
      try {
        // Each handler below throws, so execution only continues past this block when prepare
        // succeeded.
        ready = downloader.prepare(this.modelBean.getSelectedFileFullPath());
      }
      catch (FileDownloader.RemoteOperationException roe) {
        this.handlePrepareDownloadException(roe);
      }
      catch (EMCredentialException ce) {
        this.handlePrepareDownloadException(ce);
      }

      // This check is reached only after a successful prepare, so the else branch is reached only
      // if prepare returned without marking the downloader ready.
      if (downloader.isReady()) {
        try {
          downloader.download(outputStream);
          // Recorded only after the full content was written; a failed copy adds nothing to the
          // return value.
          this.modelBean.addSelectedFileToReturnValue();
        }
        catch (IOException ioe) {
          this.handleDownloadException(ioe);
        }
      }
      else {
        this.handleDownloadError("RFD_ERR_FILE_DOWNLOAD");
      }
    }
    finally {
      // Always closes the remote stream, including when a handler has thrown an application
      // exception.
      downloader.reset();
    }
  }

  private void cleanup()
  {
    final Map fileSelRetVal = this.modelBean.getRfbParameterMap().getReturnValue();
    final String fileSelRetValKey = this.modelBean.getRfbParameterMap().getFileSelectionReturnKey();
    // The browser keeps tree state under the selection key plus a suffix; clearing it resets
    // expansion and visited nodes for the next use.
    final RowKeySet expandKeySet = (RowKeySet) fileSelRetVal.get(fileSelRetValKey + "expandKey");

    if (expandKeySet != null) {
      expandKeySet.clear();
    }

    final RowKeySet visitKeySet = (RowKeySet) fileSelRetVal.get(fileSelRetValKey + "visitKey");

    if (visitKeySet != null) {
      visitKeySet.clear();
    }
  }

  /**
   * Generates an application exception for the specified message id indicating an error that occurred when specific
   * error conditions as related to the download could not be obtained.
   *
   * @param msgId The message id indicater of the message to be generated.
   */
  private void handleDownloadError(final String msgId)
  {
    // Always throws, so callers never continue past this call.
    final EMApplicationException ex = AsAsreplayUiMsgUtil.generateApplicationException(MessageType.ERROR, msgId);
    throw ex;
  }

  /**
   * Generates an application exception to indicate that a prepatory operation in downloading the file failed.
   *
   * @param t The cause of the download exception being generated.
   */
  private void handlePrepareDownloadException(final Throwable t)
  {
    final EMApplicationException ex = AsAsreplayUiMsgUtil.generateApplicationException(t, MessageType.ERROR, "RFD_ERR_FILE_DOWNLOAD");
    throw ex;
  }

  /**
   * Generates an application exception to indicate that an error occurred when downloading file.
   *
   * @param t The cause of the download exception being generated.
   */
  private void handleDownloadException(final Throwable t)
  {
    final EMApplicationException ex = AsAsreplayUiMsgUtil.generateApplicationException(t, MessageType.ERROR, "RFD_ERR_FILE_DOWNLOAD");
    throw ex;
  }

  // disabled if non-directory file is not selected
  public boolean getDownloadButtonDisabled() {
    boolean disabled = !this.modelBean.isNonDirectoryFileSelected();
    return disabled;
  }

  public void setModelBean(FileDownloaderRegionModel modelBean)
  {
    this.modelBean = modelBean;
  }

  public FileDownloaderRegionModel getModelBean()
  {
    return modelBean;
  }

}
