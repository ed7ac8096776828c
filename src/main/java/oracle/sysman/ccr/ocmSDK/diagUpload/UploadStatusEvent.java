/*
 * Event that carries one upload state to listeners, with the uploader as its source.
 */
package oracle.sysman.ccr.ocmSDK.diagUpload;

import java.util.EventObject;

import oracle.sysman.ccr.diagnostic.common.DiagUploadState;

/**
 * A change of an upload's state, from the uploader.
 */
public class UploadStatusEvent extends EventObject
{
  private DiagUploadState m_uploadState;

  public UploadStatusEvent(Object source, DiagUploadState uploadState)
  {
    super(source);
    // Stored without a check, so a null state comes back as null from getUploadState.
    m_uploadState = uploadState;
  }

  public DiagUploadState getUploadState()
  {
    return m_uploadState;
  }
}
