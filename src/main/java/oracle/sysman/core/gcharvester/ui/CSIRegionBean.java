/*
 * Backs a page region where a user picks a customer support identifier (CSI) for one target type
 * and sees a status message about My Oracle Support (MOS). getMosMessage first asks the harvester
 * registration whether the type is supported, then calls getMOSStatus, and sets the message text,
 * type and visibility from what those checks found, disabling csiChoice when no choice can be
 * made. The helpers and getMosMessage share the fields mosMsg, mosMsgType, isOnline and creds.
 * getElements builds the option list, and setSelectedValue copies the user's choice into the input
 * bean, so inputBean must be set before either getMosMessage or setSelectedValue runs.
 */
package oracle.sysman.core.gcharvester.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.output.RichMessage;
import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.mos.model.data.MOSCsi;
import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;
import oracle.sysman.emInternalSDK.core.mos.model.data.MOSUser;
import oracle.sysman.emInternalSDK.core.mos.model.facade.IMOSFacade;
import oracle.sysman.emInternalSDK.core.mos.model.facade.MOSFacadeFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.gcharvester.registration.GCHarvesterRegistration;
import oracle.sysman.emdrep.gcharvester.registration.GCHarvesterRegistrationManager;

public class CSIRegionBean
{

  private CSISegInputBean inputBean;

  private Logger mLog = Logger.getLogger(CSIRegionBean.class);

  private ResourceBundle rscBundle;

  /**
   * Localized placeholder text, used as both the label and the value of the first list item and as
   * the initial selection.
   */
  private String unSelected;

  private String errorMsgType = "error";
  private String confirmMsgType = "confirmation";
  private String infoMsgType = "info";
  private String warnMsgType = "warning";

  private RichMessage mosMessage;

  /**
   * constructor
   */
  public CSIRegionBean()
  {
    // Needs an active faces request, because the request locale picks the message bundle.
    HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance()
      .getExternalContext()
      .getRequest();

    Locale locale = request.getLocale();
    rscBundle = ResourceBundle
      .getBundle("oracle.sysman.core.gcharvester.uimodel.CoreGcharvesterUiModelMsg", locale);
    unSelected = rscBundle.getString("UNSELECTED");
    // The field initializer of selectedValue runs before this constructor body, while unSelected
    // is still null. This assignment is therefore what makes the placeholder the initial
    // selection.
    selectedValue = unSelected;
  }

  public void setInputBean(CSISegInputBean inputBean)
  {
    this.inputBean = inputBean;
  }

  public CSISegInputBean getInputBean()
  {
    return this.inputBean;
  }

  public void setMosMessage(RichMessage mosMessage)
  {
    this.mosMessage = mosMessage;
  }

  public RichMessage getMosMessage()
  {
    // Creates a message component lazily when the page has not bound one.
    if (mosMessage == null)
      mosMessage = new RichMessage();

    // if targetTypes selected are NOT supported for harvesting,
    // disable the customer support id
    ArrayList<String> tgtTypes = new ArrayList<String>();
    // The registration check takes a list, so the single target type of the input bean is wrapped
    // in one.
    tgtTypes.add(inputBean.getTgtType());
    // Checked before MOS status so an unsupported type shows only the info message; if the check
    // failed on the database, mosMsg and mosMsgType keep the connection error.
    mosMsgType = infoMsgType;
    if (!isTargetTypesSupported(tgtTypes))
    {
      if (!errorMsgType.equals(mosMsgType))
        mosMsg = rscBundle.getString("TYPE_NOT_SUPPORTED");
      mosMessage.setMessageType(mosMsgType);
      mosMessage.setMessage(mosMsg);
      mosMessage.setRendered(true);
      csiChoice.setDisabled(true);
      return mosMessage;
    }

    // Re-reads isOnline and creds on every call. On a false return, mosMsg and mosMsgType already
    // hold the MOS or database error.
    if (!getMOSStatus())
    {
      mosMessage.setRendered(true);
      csiChoice.setDisabled(true);
      mosMessage.setMessageType(mosMsgType);
      mosMessage.setMessage(mosMsg);
      return mosMessage;
    }

    // Offline mode is reported before missing credentials, so an offline system never shows the
    // credentials message.
    if (!this.isOnline)
    {
      mosMessage.setRendered(true);
      mosMsg = rscBundle.getString("MOS_OFFLINE");
      csiChoice.setDisabled(true);
    }
    else
    {
      if (this.creds == null) { 
        mosMessage.setRendered(true);
        mosMsg = rscBundle.getString("NO_MOS_CREDS");
        csiChoice.setDisabled(true);
      }
      else
      {
        // The first element of the preferred credentials is taken as the metalink ID that the
        // input bean later uses for registration.
        inputBean.setMetalinkID((String)creds[0]);
        mosMessage.setRendered(false);
      }
    }
    // mosMsgType is reset to info at the start of each call.
    mosMessage.setMessageType(mosMsgType);
    mosMessage.setMessage(mosMsg);
    return mosMessage;
  }

  /**
   * Written by the helper methods and read by getMosMessage. These values persist between calls on
   * the same bean instance.
   */
  private String mosMsg = null;
  private String mosMsgType = infoMsgType;
  private boolean isOnline = false;
  /**
   * Stays null when MOS has no preferred credentials, which getMosMessage reports as NO_MOS_CREDS.
   */
  private Object[]creds = null;

  private boolean isTargetTypesSupported(List<String> tgtTypes)
  {
    GCHarvesterRegistration reg = GCHarvesterRegistrationManager.getInstance();
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      // A type counts as supported only if the registration manager returns at least one type; a
      // null or empty result means unsupported.
      List<String> suppTgtTypes = reg.harvesterTargetTypes(tgtTypes, conn);
      if (suppTgtTypes == null || suppTgtTypes.size() <= 0)
        return false;
    }
    catch (SQLException e)
    {
      mosMsg = rscBundle.getString("DB_CONNECTION_FAILURE");
      mosMsgType = errorMsgType;
      mLog.log(Level.SEVERE, "GCHarvester : " + mosMsg, e);
      return false;
    }

    return true;
  }
  private boolean getMOSStatus()
  {
    Connection conn = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      IMOSFacade mosFacade = MOSFacadeFactory.createMOSFacade();
      // If the credentials call below throws, isOnline is already updated while creds keeps its
      // earlier value; getMosMessage does not read either field after a false return.
      this.isOnline = mosFacade.isOnlineMode(conn);
      this.creds = mosFacade.getMOSPreferredCredentials(conn);
    }
    catch (MOSException e)
    {
      mosMsg = rscBundle.getString("MOS_ERROR");
      mosMsgType = errorMsgType;
      mLog.log(Level.SEVERE, "GCHarvester : " + mosMsg, e);
      return false;
    }
    catch (SQLException e)
    {
      mosMsg = rscBundle.getString("DB_CONNECTION_FAILURE");
      mosMsgType = errorMsgType;
      mLog.log(Level.SEVERE, "GCHarvester : " + mosMsg, e);
      return false;
    }
    return true;
  }




  /**
   * support identifier element list (i.e CSI list)
   */
  private List<SelectItem> elements = null;

  /**
   * @return CSI list
   */
  public List<SelectItem> getElements()
  {
    List<MOSCsi> csis = null;
    // Rebuilt on every call, with the placeholder always first. For example, two CSIs give three
    // items, with the placeholder at index 0.
    this.elements = new ArrayList<SelectItem>();
    SelectItem item = new SelectItem();
    item.setLabel(unSelected);
    item.setValue(unSelected);
    elements.add(item);

    // get the CSI list
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();

      IMOSFacade mosFacade = MOSFacadeFactory.createMOSFacade();
      MOSSession mosSession = mosFacade.createMOSSession(conn);
      // Without a MOS session the list holds only the placeholder.
      if (mosSession == null)
      {
        return this.elements;
      }
      MOSUser user = mosSession.getMOSUser();
      csis = user.getMosCsiList();
    }
    catch (SQLException e)
    {
      String msg = rscBundle.getString("DB_CONNECTION_FAILURE");
      mLog.log(Level.SEVERE, "GCHarvester : " + msg, e);
      return this.elements;
    }
    catch (MOSException e)
    {
      // Unlike the other messages, this text comes from a fixed string, not from the bundle.
      String msg = "Problem in getting the list of CSIs, check log for errors.";
      mLog.log(Level.SEVERE, "GCHarvester : " + msg, e);
      return this.elements;
    }
    // if no exception, continue
    Iterator i = csis.iterator();
    while (i.hasNext())
    {
      item = new SelectItem();
      MOSCsi csi = (MOSCsi) i.next();
      // The support identifier is both label and value, so setSelectedValue receives it and passes
      // it to inputBean.setCSI.
      String supportId = csi.getSupportIdentifier(); 
      item.setLabel(supportId);
      item.setValue(supportId);
      elements.add(item);
    }
    return this.elements;
  }

  /**
   * @param elements
   */
  public void setElements(List<SelectItem> elements)
  {
    this.elements = elements;
  }

  /**
   * @param selectedValue
   */
  public void setSelectedValue(String selectedValue)
  {
    // The placeholder is compared case-insensitively; choosing it clears an earlier
    // selection on inputBean. A null value would throw here.
    if (!selectedValue.equalsIgnoreCase(unSelected))
    {
      this.inputBean.setSelected(true);
      // set the selected CSI in inputBean
      this.inputBean.setCSI(selectedValue);
    }
    else
    {
      this.inputBean.setSelected(false);
      this.inputBean.setCSI(null);
    }
    // Keeps the value exactly as given, including its case.
    this.selectedValue = selectedValue;
  }

  /**
   * @return the selected value
   */
  public String getSelectedValue()
  {
    return this.selectedValue;
  }

  /**
   * the selected value of the dynamic select one list
   */
  private String selectedValue = unSelected;

  /**
   * reference to the dynamic select one list
   */
  private RichSelectOneChoice csiChoice = new RichSelectOneChoice();

  /**
   * @param csiChoice
   */
  public void setCsiChoice(RichSelectOneChoice csiChoice)
  {
    this.csiChoice = csiChoice;
  }

  /**
   * @return the dynamic select one list, labelled
   */
  public RichSelectOneChoice getCsiChoice()
  {
    // Sets the localized label on every get, so a component supplied by the binding also gets it.
    String label = rscBundle.getString("CSI");
    csiChoice.setLabel(label);

    return csiChoice;
  }
}
