/*
 * Backs a page that shows, imports, edits and saves the trusted certificate of one target. The
 * certificate data loads lazily: getCertificate or getTrustedCertificateData calls
 * loadCertificateData while the cached data is null, and that load also creates
 * m_trustedCertificate from the current target. The import, text-change and save handlers all call
 * m_trustedCertificate directly, so setTarget and at least one getter must run before any of them.
 * Each handler that succeeds replaces the cached data with the state held by m_trustedCertificate,
 * and every failure is reported through an ADF message dialog.
 */
package oracle.sysman.am.br.ui.certificate;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.TrustedCertificate;
import oracle.sysman.am.br.pojo.dao.entity.TrustedCertificateData;
import oracle.sysman.am.br.pojo.dao.file.FileIO;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE;

import org.apache.myfaces.trinidad.model.UploadedFile;

public class TrustedCertificateViewBean
{
  
  //Member variables
  private ResourceBundle m_bundle = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());
  private Logger m_logger = Logger.getLogger(TrustedCertificateViewBean.class);
  
  /**
   * m_type is only stored and returned; no logic in this bean reads it.
   */
  private String m_target, m_type;
  private UploadedFile m_importFile;
  private RichInputText m_certificateBinding;
  
  /**
   * A null value here means the data is not loaded yet, or the last load failed, and the getters
   * retry the load on their next call.
   */
  private TrustedCertificateData m_trustedCertificateData;
  private TrustedCertificate m_trustedCertificate;
 
  /*
   * Basic Methods 
   */
  
  private void loadCertificateData()
  {
    // The target is read only at load time, so changing it later has no effect until the cached
    // data is null again.
    m_trustedCertificate = new TrustedCertificate(m_target);
    
    try
    {
      m_trustedCertificateData  = m_trustedCertificate.getTrustedCertificate();
    } 
    catch (Exception e)
    {
      // On failure the data stays null, so getCertificate returns null after this dialog.
      m_logger.severe("loadCertificateData:("+m_target+"): "+e.getMessage());
      Object[] args = { e.getMessage() };
      AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, m_bundle.getString("ERROR"), MessageFormat
              .format(m_bundle.getString("TRUSTED_CERTIFICATE_LOAD_FAILED"), args));
    }
  }

  public void importFileSelected(ValueChangeEvent valueChangeEvent)
  {
    m_importFile  = (UploadedFile) valueChangeEvent.getNewValue();
    
    // An empty or missing upload shows an error and returns, leaving the cached certificate data
    // as it was.
    if ( m_importFile == null || m_importFile.getLength() == 0)
    {
      AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, m_bundle.getString("ERROR"), m_bundle.getString("UPLOAD_FILE_EMPTY"));
      return;
    }
    else
    {
      InputStream inputStream = null;
      try
      {
        inputStream = m_importFile.getInputStream();
        // The cached data is replaced only when validation returns true; a false result leaves the
        // earlier data in place and shows no dialog.
        if(m_trustedCertificate.validateCertificate(FileIO.readFromStream(inputStream))){
          m_trustedCertificateData  = m_trustedCertificate.getTrustedCertificateData();
        }
      }
      catch (Exception e)
      {
        // Errors from reading the stream and errors from validation both end here and show the
        // same generic upload error.
        AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, m_bundle.getString("ERROR"), m_bundle.getString("UPLOAD_FILE_ERROR"));
        return;
      }
      finally
      {
        // The stream is closed on every path once it has been opened, and a failed close is only
        // logged at fine level.
        if (inputStream != null)
        {
          try
          {
            inputStream.close();
          }
          catch (IOException e)
          {
            m_logger.fine("importFileSelected: close failed: " + e.getMessage());
          }
        }
      }
    }

  }


  
  public void handleSaveOperation(ActionEvent actionEvent)
  {
    m_logger.fine("handleSaveOperation::actionEvent " + actionEvent.toString());

    // This call may load the data lazily; if it is still null, nothing is sent to be saved.
    if(getCertificate() == null){
      AdfUtil.showMessageDialog(null, MESSAGE_TYPE.ERROR, m_bundle.getString("ERROR"), m_bundle.getString("TRUSTED_CERTIFICATE_SAVE_SUCCESSFUL_NULL_CERT"));
      return;
    }
    
    try{      
      
      // A null result from the save means no confirmation is shown and the cached data is not
      // refreshed.
      if(m_trustedCertificate.saveTrustedCertificate(getCertificate()) != null){          
          
        AdfUtil.showMessageDialog(MESSAGE_TYPE.CONFIRMATION, m_bundle.getString("SUCCESS"),
                                      m_bundle.getString("TRUSTED_CERTIFICATE_SAVE_SUCCESSFUL"), true);

        // The cache is refreshed after saving so that the page shows the data as it now stands.
        m_trustedCertificateData  = m_trustedCertificate.getTrustedCertificateData();
        
      }
      
    }
    catch(DAOException e){
      m_logger.severe("handleSaveOperation("+m_target+") failed.", e);
      Object[] args = { e.getMessage() };
      AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, m_bundle.getString("ERROR"), MessageFormat
                .format(m_bundle.getString("TRUSTED_CERTIFICATE_SAVE_FAILED"), args));
    }
    
  }
  
  /*
   * Getter and Setter
   */

  public void setTarget(String m_target)
  {
    this.m_target = m_target;
  }

  public String getTarget()
  {
    return m_target;
  }
  
  public void setType(String m_type)
  {
    this.m_type = m_type;
  }

  public String getType()
  {
    return m_type;
  }

  public void setCertificate(String m_certificate)
  {
    // This writes into the cached data object, so a getter must have loaded it first.
    m_trustedCertificateData.setCertificate(m_certificate);
  }

  public String getCertificate()
  {
    if(m_trustedCertificateData == null){
      loadCertificateData();     
    }
    // The null check covers a load that failed inside loadCertificateData.
    return m_trustedCertificateData == null ? null : m_trustedCertificateData.getCertificate();
  }
  
  public void setTrustedCertificateData(TrustedCertificateData m_trustedCertificateData)
  {
    this.m_trustedCertificateData = m_trustedCertificateData;
  }

  public TrustedCertificateData getTrustedCertificateData()
  {
    if(m_trustedCertificateData == null){
      loadCertificateData();      
    }
    return m_trustedCertificateData;
  }
  
  public void certificateChangeListener(ValueChangeEvent valueChangeEvent)
  { 
            
    m_logger.fine("certificateChangeListener: " + valueChangeEvent.toString() );
    
    String  newCert = (String) valueChangeEvent.getNewValue();
    
    // Text that is not empty is validated; empty text swaps in a new TrustedCertificateData and
    // drops the loaded data.
    if(!AmBrUtil.isEmpty(newCert)){
      try
      {
        // The boolean result is ignored here, unlike in importFileSelected, and the data is
        // refreshed whatever the result.
        m_trustedCertificate.validateCertificate(newCert);
        m_trustedCertificateData  = m_trustedCertificate.getTrustedCertificateData();
      }
      catch (Exception e)
      {
        m_logger.severe("certificateChangeListener("+m_target+") failed.", e);
        Object[] args = { e.getMessage() };
        AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, m_bundle.getString("ERROR"), MessageFormat
                .format(m_bundle.getString("TRUSTED_CERTIFICATE_LOAD_FAILED"), args));
      }
    }
    else{
      m_trustedCertificateData  = new TrustedCertificateData();
    }
  }

}
