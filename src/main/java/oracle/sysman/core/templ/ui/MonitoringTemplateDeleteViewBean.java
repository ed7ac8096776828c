/*
 * Builds the localized texts and show flags for the delete-template confirmation dialog from the
 * template's pending apply operations. getTemplateDeleteDetails reads the client locale from the
 * current JSF request. It has the view-scoped library model compute privileges for the row and
 * reads the counts from the model's privilege map. It then fills the message fields through their
 * setters, and the getters expose them to the page. The stop choice is kept twice, as a boolean
 * and as a 1/0 int, and setDelMonStdStopFlagValue keeps the two in step.
 */
package oracle.sysman.core.templ.ui;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.templ.library.MonitoringTemplateLibraryModel;
import oracle.sysman.core.templ.library.MonitoringTemplateLibraryTableData;
import oracle.sysman.core.templ.resource.MonitoringTemplateMsg;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class MonitoringTemplateDeleteViewBean
{


  public static final String UI_TABLE_ID        = "emT:panlCl:temTbl";

  public static final String UI_TABLE_COUNT_ID = "emT:panlCl:totalText";


  private static final String UI_TOOLBAR_ID    = "emT:libToolbar";

  /**
   * Each message text has a matching m_bShow flag below; getTemplateDeleteDetails always sets a
   * text together with its flag.
   */
  private String              m_sDelMonStdStopFlagMsg = null;
  private String              m_sDelMonStdMsg1 = null;
  private String              m_sDelMonStdMsg2 = null;
  private String              m_sDelMonStdMsg3 = null;
  private String              m_sDelMonStdMsg4 = null;
  private String              m_sDelMonStdMsg5 = null;
  private boolean             m_bShowDelMonStdStopFlagMsg = false;
  private boolean             m_bShowDelMonStdMsg1     = false;
  private boolean             m_bShowDelMonStdMsg2     = false;
  private boolean             m_bShowDelMonStdMsg3     = false;
  private boolean             m_bShowDelMonStdMsg4     = false;
  private boolean             m_bShowDelMonStdMsg5     = false;
  /**
   * Defaults to true so that it matches the int form below, which defaults to 1.
   */
  private boolean             m_bDelMonStdStopFlag   = true;
  private int                 m_iDelMonStdPendSynCnt           = 0;
  private int                 m_iDelMonStdStopFlag = 1;

  /**
   * Fills the delete confirmation messages for the given template row.
   *
   * @param row
   */
  public void getTemplateDeleteDetails(MonitoringTemplateLibraryTableData row)
  {
     String msg = null;

     // Needs a live FacesContext, so this method only works while a JSF request is being
     // processed.
     final FacesContext context = FacesContext.getCurrentInstance();
     final HttpServletRequest request = (HttpServletRequest) context.getExternalContext()
                                                                    .getRequest();
     // Messages follow the client's locale rather than the server default.
     final Locale clientLoc = NLSUtil.getClientLocale(request);
     final ResourceBundle rb = ResourceBundle.getBundle(MonitoringTemplateMsg.class.getName(),
                                                        clientLoc);

     final MonitoringTemplateLibraryModel libraryModel = getModel();

     final String templateName = row.getTemplateName();
     final String applicableTo = row.getApplicableTo();
     int hasPriv = 0;
     int allPendingChanges = 0;
     int pendingChangesNoPriv = 0;
     int pendingChangesPriv = 0;
     HashMap executionIDs = null;

     // The privilege figures are computed for this row before the map is read on the next line.
     libraryModel.computeTemplatePrivileges(row);
     HashMap privMap = libraryModel.getPrivMap();

     // With no map, all counts stay 0 and the no-pending branch below runs.
     if(privMap != null)
     {
         // Unboxing assumes both keys are present with Integer values; a missing key throws
         // NullPointerException.
         hasPriv = ((Integer)privMap.get("hasPriv")).intValue();
         allPendingChanges =  ((Integer)privMap.get("allPendingChanges")).intValue();
         executionIDs = (HashMap)privMap.get("executionIDs");
     }

     if( allPendingChanges > 0 )
     {
        // The entries in executionIDs count as the privileged pending changes and the rest are
        // unprivileged. For example, 5 pending with 3 ids gives 3 privileged and 2 unprivileged.
        pendingChangesPriv = executionIDs.size();
        pendingChangesNoPriv =  allPendingChanges - pendingChangesPriv;
        // The tip is shown only when some pending changes fall outside the privileged set, and it
        // carries that count.
        if(pendingChangesNoPriv > 0)
        {
           String tipMsg = MessageFormat.format(rb.getString("DELETE_TEMPLATE_CONFIRMATION_TIP"), new Integer(pendingChangesNoPriv));
           setDelMonStdMsg5(tipMsg);
           setShowDelMonStdMsg5(true);
        }

        msg = MessageFormat.format(rb.getString("DELETE_CONFIRMATION_MSG_3"),
                                   new Integer(pendingChangesPriv));
        setDelMonStdMsg2(msg);
        setShowDelMonStdMsg2(true);

        msg = MessageFormat.format(rb.getString("DELETE_CONFIRMATION_STOP_CHECKBOX_MSG"), templateName);
        setDelMonStdStopFlagMsg(msg);
        setShowDelMonStdStopFlagMsg(true);

        msg = rb.getString("DELETE_CONFIRMATION_MSG_4");
        setDelMonStdMsg4(msg);
        setShowDelMonStdMsg4(true);
     }
     else if( allPendingChanges == 0 )
     {
         msg = MessageFormat.format(rb.getString("DELETE_CONFIRMATION_MSG_5"),
                                  templateName);
         setDelMonStdMsg1(msg);
         setShowDelMonStdMsg1(true);

         msg = rb.getString("DELETE_CONFIRMATION_MSG_4");
         setDelMonStdMsg4(msg);
         setShowDelMonStdMsg4(true);
     }
  }

  public void setDelMonStdStopFlagMsg(String delMonStdStopFlagMsg)
  {
     m_sDelMonStdStopFlagMsg = delMonStdStopFlagMsg;
  }

  public String getDelMonStdStopFlagMsg()
  {
     return m_sDelMonStdStopFlagMsg;
  }

  public void setDelMonStdMsg1(String delMonStdMsg1)
  {
     m_sDelMonStdMsg1 = delMonStdMsg1;
  }

  public String getDelMonStdMsg1()
  {
     return m_sDelMonStdMsg1;
  }

  public void setDelMonStdMsg2(String delMonStdMsg2)
  {
     m_sDelMonStdMsg2 = delMonStdMsg2;
  }

  public String getDelMonStdMsg2()
  {
     return m_sDelMonStdMsg2;
  }

  public void setDelMonStdMsg3(String delMonStdMsg3)
  {
     m_sDelMonStdMsg3 = delMonStdMsg3;
  }

  public String getDelMonStdMsg3()
  {
     return m_sDelMonStdMsg3;
  }

  public void setDelMonStdMsg4(String delMonStdMsg4)
  {
     m_sDelMonStdMsg4 = delMonStdMsg4;
  }

  public String getDelMonStdMsg4()
  {
     return m_sDelMonStdMsg4;
  }

  public void setDelMonStdMsg5(String delMonStdMsg5)
  {
     m_sDelMonStdMsg5 = delMonStdMsg5;
  }

  public String getDelMonStdMsg5()
  {
     return m_sDelMonStdMsg5;
  }

  public void setShowDelMonStdStopFlagMsg(boolean showDelMonStdStopFlagMsg)
  {
     m_bShowDelMonStdStopFlagMsg = showDelMonStdStopFlagMsg;
  }

  public boolean getShowDelMonStdStopFlagMsg()
  {
     return m_bShowDelMonStdStopFlagMsg;
  }

  public void setShowDelMonStdMsg1(boolean showDelMonStdMsg1)
  {
     m_bShowDelMonStdMsg1 = showDelMonStdMsg1;
  }

  public boolean getShowDelMonStdMsg1()
  {
     return m_bShowDelMonStdMsg1;
  }

  public void setShowDelMonStdMsg2(boolean showDelMonStdMsg2)
  {
     m_bShowDelMonStdMsg2 = showDelMonStdMsg2;
  }

  public boolean getShowDelMonStdMsg2()
  {
     return m_bShowDelMonStdMsg2;
  }

  public void setShowDelMonStdMsg3(boolean showDelMonStdMsg3)
  {
     m_bShowDelMonStdMsg3 = showDelMonStdMsg3;
  }

  public boolean getShowDelMonStdMsg3()
  {
     return m_bShowDelMonStdMsg3;
  }

  public void setShowDelMonStdMsg4(boolean showDelMonStdMsg4)
  {
     m_bShowDelMonStdMsg4 = showDelMonStdMsg4;
  }

  public boolean getShowDelMonStdMsg4()
  {
     return m_bShowDelMonStdMsg4;
  }

  public void setShowDelMonStdMsg5(boolean showDelMonStdMsg5)
  {
     m_bShowDelMonStdMsg5 = showDelMonStdMsg5;
  }

  public boolean getShowDelMonStdMsg5()
  {
     return m_bShowDelMonStdMsg5;
  }

  /**
   * Stores the boolean and also updates the int mirror, so both getters agree.
   */
  public void setDelMonStdStopFlagValue(boolean delMonStdStopFlag)
  {
     m_bDelMonStdStopFlag = delMonStdStopFlag;
     setDelMonStdStopFlag(m_bDelMonStdStopFlag);
  }

  public boolean getDelMonStdStopFlagValue()
  {
     return m_bDelMonStdStopFlag;
  }

  public void setDelMonStdPendSynCnt(int pendSynCnt)
  {
     m_iDelMonStdPendSynCnt = pendSynCnt;
  }

  public int getDelMonStdPendSynCnt()
  {
     return m_iDelMonStdPendSynCnt;
  }

  /**
   * Converts the checkbox value to 1 for true and 0 for false.
   */
  public void setDelMonStdStopFlag(boolean stopFlag)
  {
     if( true == stopFlag )
     {
        m_iDelMonStdStopFlag = 1;
     }
     else
     {
        m_iDelMonStdStopFlag = 0;
     }
  }

  public int getDelMonStdStopFlag()
  {
     return m_iDelMonStdStopFlag;
  }

    /**
     * Fetches the library model stored in view scope under this name and casts it; the result is
     * null-checked nowhere.
     */
    private MonitoringTemplateLibraryModel getModel() {
        final MonitoringTemplateLibraryModel model
            = (MonitoringTemplateLibraryModel)
                EMObjectUtil.getEMObject("viewScope.core_templ_library_Model");

        return model;
    }

    private MonitoringTemplateLibraryPageModel getPageModel() {
        final MonitoringTemplateLibraryPageModel model
            = (MonitoringTemplateLibraryPageModel)
                EMObjectUtil.getEMObject(MonitoringTemplateLibraryPageModel.TABLE_PAGE_MODEL);

        return model;
    }

}
