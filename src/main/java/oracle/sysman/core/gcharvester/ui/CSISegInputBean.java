package oracle.sysman.core.gcharvester.ui;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.gcharvester.registration.GCHarvesterRegistration;
import oracle.sysman.emdrep.gcharvester.registration.GCHarvesterRegistrationException;
import oracle.sysman.emdrep.gcharvester.registration.GCHarvesterRegistrationManager;
import oracle.sysman.emdrep.gcharvester.registration.RegistrationError;
import oracle.sysman.emdrep.gcharvester.registration.TargetRegistrationResult;

/**
 * Holds the target type, chosen CSI and Metalink ID for registering targets, plus the resulting
 * message and its type for display.
 */
public class CSISegInputBean
{
  private Logger    mLog         = Logger.getLogger(CSISegInputBean.class);

  private String errorMsgType = "error";
  private String confMsgType  = "confirmation";
  private String infoMsgType  = "info";
  private String warnMsgType  = "warning";

  private ResourceBundle rscBundle;

  private String tgtType;
  private String metalinkID;
  /**
   * Set by the region bean: true when a real CSI is chosen, false when the placeholder is.
   */
  private boolean selected; // true only if CSI is selected
  private String CSI;
  private String confirmMsg;
  private String confirmMsgType;


  /**
   * Constructor
   *
   * @param tgtType the target type
   */
  public CSISegInputBean(String tgtType)
  {
    this.tgtType = tgtType;
    HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance()
      .getExternalContext()
      .getRequest();

    Locale locale = request.getLocale();
    rscBundle = ResourceBundle
      .getBundle("oracle.sysman.core.gcharvester.uimodel.CoreGcharvesterUiModelMsg", locale);
  }

  /**
   * register the CSI with targets in the list
   *
   *@param tgts the list of targets
   *@param conn DB connection
   *
   *@return true if success
   */
  public boolean registerCSI(List<String> tgts, Connection conn)
  {
    GCHarvesterRegistration reg = GCHarvesterRegistrationManager.getInstance();
    try
    {
      List<TargetRegistrationResult> result = reg
        .registerTargets(tgts, CSI, metalinkID, false, conn);
      prepareConfirmMsg(result);
      return !errorMsgType.equals(confirmMsgType);
    }
    catch (GCHarvesterRegistrationException e)
    {
      // The localized prefix is joined directly to the mapped reason, so the bundle strings carry
      // their own spacing.
      String msg = rscBundle.getString("CSIPROBLEM") + getRegistrationErrorMsg(e);
      mLog.log(Level.SEVERE, "GCHarvester : " + msg, e);
      setConfirmMsg(msg);
      setConfirmMsgType(errorMsgType);
      return false;
    }
  }

  /**
   * prepare the confirmation message
   *
   * @param result the list of registration results
   */
  private void prepareConfirmMsg(List<TargetRegistrationResult> result)
  {
    int success = 0;
    int notSupported = 0;
    int priv = 0;
    int other = 0;
    Iterator i = result.iterator();
    while (i.hasNext())
    {
      TargetRegistrationResult res = (TargetRegistrationResult) i.next();
      if (!res.hasError())
      {
        success++;
        continue;
      }
      RegistrationError err = res.getError();
      // Errors other than these two are counted as other failures.
      if (err == RegistrationError.HARVESTING_NOT_SUPPORTED)
        notSupported++;
      else if (err == RegistrationError.INSUFFICIENT_PRIV)
        priv++;
      else
        other++;
    }

    // If the list is empty, the message stays an empty string but the type is still confirmation.
    String msg = "";
    if (success > 0)
      msg = msg + MessageFormat.format(rscBundle.getString("CSI_ASSIGN_TGTS"), new Integer(success));
    if (notSupported > 0)
      msg = msg
        + MessageFormat.format(rscBundle.getString("CSI_NOT_SUPPORTED_TGTS"), new Integer(
          notSupported));
    if (priv > 0)
      msg = msg + MessageFormat.format(rscBundle.getString("CSI_NO_PRIVILEGE"), new Integer(priv));
    if (other > 0)
      msg = msg + rscBundle.getString("CSIPROBLEM") + rscBundle.getString("UNKOWN_ERROR");

    setConfirmMsg(msg);
    setConfirmMsgType((other > 0 && success == 0) ? errorMsgType : confMsgType);
  }

  /**
   *@param tgtType sets target type selected
   */
  public void setTgtType(String tgtType)
  {
    this.tgtType = tgtType;
  }

  /**
   *@return target type selected
   */
  public String getTgtType()
  {
    return this.tgtType;
  }

  /**
   * @param metalinkID the MetaLink ID 
   */
  public void setMetalinkID(String metalinkID)
  {
    this.metalinkID = metalinkID;
  }

  /**
   * @return the MetalinkID value
   */
  public String getMetalinkID()
  {
    return this.metalinkID;
  }

  /**
   *@param selected true if CSI is selected
   */
  public void setSelected(boolean selected)
  {
    this.selected = selected;
  }

  /**
   * @return true if CSI is selected
   */
  public boolean isSelected()
  {
    return this.selected;
  }

  /**
   *@param CSI the CSI selected
   */
  public void setCSI(String CSI)
  {
    this.CSI = CSI;
  }

  /**
   *@return the CSI selected
   */
  public String getCSI()
  {
    return this.CSI;
  }

  /**
   *@param confirmMsg the confirmation message
   */
  public void setConfirmMsg(String confirmMsg)
  {
    this.confirmMsg = confirmMsg;
  }

  /**
   *@return the confirmation message
   */
  public String getConfirmMsg()
  {
    return this.confirmMsg;
  }

  /**
   *@param confirmMsgType the confirmation message type
   */
  public void setConfirmMsgType(String confirmMsgType)
  {
    this.confirmMsgType = confirmMsgType;
  }

  /**
   *@return the confirmation message type
   */
  public String getConfirmMsgType()
  {
    return this.confirmMsgType;
  }

  /**
   * create an error message from registration error
   *
   * @return the error message
   */
  private String getRegistrationErrorMsg(GCHarvesterRegistrationException e)
  {
    // Only three reasons get specific text; every other error, including null, maps to the generic
    // key, which is spelled UNKOWN_ERROR in the bundle lookup.
    String msg;
    RegistrationError error = e.getRegistrationError();
    if (error == RegistrationError.INSUFFICIENT_PRIV)
      msg = rscBundle.getString("PRIV_FAILURE");
    else if (error == RegistrationError.CCR_AUTH_FAILED)
      msg = rscBundle.getString("CCR_AUTH_FAILURE");
    else if (error == RegistrationError.NETWORK_CONN_ERROR)
      msg = rscBundle.getString("NETWORK_FAILURE");
    else
      msg = rscBundle.getString("UNKOWN_ERROR");
    return msg;
  }

}
