package oracle.sysman.ccr.ocmSDK.diagUpload;

/**
 * Told by the uploader each time the state of an upload changes.
 */
public interface UploadStatusListener
{
  void UploadStatusAlert(UploadStatusEvent event);
}
