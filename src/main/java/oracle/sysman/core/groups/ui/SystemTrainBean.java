/*
 * Backs the multi-step train that creates or edits a system target. All state lives in a
 * CreateSystemModel kept in the page-flow scope, which every method fetches again through
 * getCreateSystemModel rather than holding it. doNext checks the current step before handing off
 * to the base train; a null return keeps the user on that step. On the final chart step,
 * processSubmitFromCharts checks the chosen columns, calls processSubmit to save or modify the
 * system and post a confirmation, and then redirects to the return URL.
 */
package oracle.sysman.core.groups.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import oracle.sysman.core.system.model.CreateSystemModel;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;
import oracle.sysman.eml.target.grps.GroupColumnInfo;

import org.apache.myfaces.trinidad.context.RequestContext;

public class SystemTrainBean extends AbstractTrainViewBean
{

  private Logger            m_log                          = Logger.getLogger(SystemTrainBean.class);

  /**
   * These ids are compared with getCurrentStep() in doNext to choose which check runs; any other
   * step number goes straight to super.doNext with no check.
   */
  private static final int  AVAIL_CRI_STEP_ID              = 3;        //availability step
  private static final int  DEFINE_MEMBERS_STEP_ID         = 1;        //members step
  private static final int  CHART_COL_STEP_ID              = 4;        //chart columns step

  /**
   * Constructor
   * 
   */
  public SystemTrainBean()
  {
    super();
    setEnablePlusOne(true);
  }

  public Object getResult()
  {
    return null; //-- Don't really need to do anything here
  }

  public String getProcessName()
  {
    String header = "";

    // The model must already be in the page-flow scope, because the next lines call methods on it
    // without a null check.
    CreateSystemModel model = getCreateSystemModel();
    ResourceBundle rb = NLSUtil.getBundle(GroupsMsg.class.getName(), SystemUtil
        .getCurrentRequest());
    String tgtTypeNls = TargetMetricUtil.getLocalizedTargetTypeLabel(model.getTargetType());
    SystemUtil.getCurrentRequest();
    String target = model.getTargetName();
    String event = model.getEvent();
    // A missing event counts as "Create". Only a null or "Create" event gets the create header;
    // any other value, such as "Edit", gets the edit header.
    if (event == null)
    {
      event = "Create";
    }

    if (tgtTypeNls == null)
    {
      tgtTypeNls = "";
    }
    if ("Create".equals(event))
    {
      String s = rb.getString("GROUP_ADMIN_CREATE_HEADER");
      // The create pattern gets one argument ({0} = localized type label); the edit pattern gets
      // two ({0} = target name, {1} = type label).
      header = MessageFormat.format(s, new String[] { tgtTypeNls });
    }
    else
    {
      String s = rb.getString("GROUP_ADMIN_EDIT_HEADER");
      header = MessageFormat.format(s, new String[] { target, tgtTypeNls });
    }

    return header;
  }

  public void processCancel(ActionEvent actionEvent)
  {
  }

  /**
   * Checks that chart columns were chosen, then saves the system and redirects to the return page.
   * 
   * @param actionEvent
   *          The <code>ActionEvent</code>
   */
  public void processSubmitFromCharts(ActionEvent actionEvent)
  {
    boolean error = false;
    CreateSystemModel model = getCreateSystemModel();
    List<GroupColumnInfo> cols = model.getMemberColumns().getSystemMemberColumns();
    // A null or empty column list stops the submit: an error dialog is shown, and neither the save
    // nor the redirect runs.
    if (cols == null || cols.isEmpty())
    {
      ResourceBundle cgrb = NLSUtil.getBundle("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", SystemUtil.getCurrentRequest());

      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, cgrb.getString("ERROR_OCCURED_SAVING_SYSTEM"), cgrb
          .getString("SYSTEM_COLUMN_ERR"));
      error = true;
    }

    if (!error)
    {
      // processSubmit throws EMApplicationException when the save fails, and that exception leaves
      // this method before the redirect, so the redirect only follows a successful save.
      processSubmit(actionEvent);
      //redirecting to backing page
      try
      {
        NavigationUtil.redirectToPage(getReturnURL());
      }
      catch (Exception e)
      {
        // By this point the system has already been saved, so a failed redirect is only printed
        // and is not reported to the user.
        e.printStackTrace();
      }
    }
  }

  /**
   * Creates or modifies the system and posts a confirmation message.
   * 
   * @param actionEvent
   *          The <code>ActionEvent</code>
   */
  public void processSubmit(ActionEvent actionEvent)
  {
    CreateSystemModel model = getCreateSystemModel();
    ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", SystemUtil.getCurrentRequest());

    String msg = null;
    String tgtTypeNls = TargetMetricUtil.getLocalizedTargetTypeLabel(model.getTargetType());
    String msgId = null;
    Exception ex = null;
    boolean error = false;

    try
    {
      // Only the exact event "Edit" modifies an existing system; null, "Create" or any other value
      // creates a new one.
      if ("Edit".equals(model.getEvent()))
      {
        model.modifySystem();
        msgId = "TARGET_MODIFIED_SUCCESSFULLY_FMT";
      }
      else
      {
        model.saveSystem();
        msgId = "TARGET_CREATED_SUCCESSFULLY_FMT";
      }
    }
    catch (SQLException sqle)
    {
      ex = sqle;
      error = true;
    }
    catch (AssociationException sqle)
    {
      ex = sqle;
      error = true;
    }

    if (error)
    {
      String localTgtType = TargetMetricUtil.getLocalizedTargetTypeLabel(model.getTargetType());
      // The thrown exception carries a localized summary naming the target type, the cause's raw
      // message as detail, and the cause itself.
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(SystemUtil.getMessage(rb, "ERROR_OCCURED_SAVING_SYSTEM",
          new String[] { localTgtType }, false)), new LocalizedMessage(ex.getMessage()), ex);

    }
    // The message arguments are {0} = type label and {1} = system name. The same text is added as
    // an info FacesMessage and also passed on as a confirmation through AdfUtil.
    String actMsg = SystemUtil.getMessage(rb, msgId, new String[] { tgtTypeNls, model.getSystemName() }, false);
    addMessage(FacesMessage.SEVERITY_INFO, actMsg, actMsg);
    AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, actMsg, actMsg, true);
  }

  public CreateSystemModel getCreateSystemModel()
  {
    CreateSystemModel model = null;
    // Returns null if nothing is stored under CreateSystemModel.BEAN_NAME. Callers in this class
    // use the result without checking.
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    model = (CreateSystemModel) pageFlowScope.get(CreateSystemModel.BEAN_NAME);
    return model;
  }

  @Override
  public String doNext()
  {
    getCurrentStep();
    getCurrentStepName();

    ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", SystemUtil.getCurrentRequest());
    ResourceBundle grb = NLSUtil.getBundle(GroupsMsg.class.getName(), SystemUtil.getCurrentRequest());
    CreateSystemModel model = getCreateSystemModel();

    if (getCurrentStep() == AVAIL_CRI_STEP_ID)
    {
      // Any availability type other than "NONE" needs at least one required target. The selected
      // type must be non-null, since equals is called on it.
      if (!model.getSelectedAvailablityType().equals("NONE")
          && (model.getTargetRequiredForAvailablity() == null || model.getTargetRequiredForAvailablity().size() == 0))
      {
        String msg = null;
        msg = rb.getString("AVAIL_TARGET_NOT_SELECTED");
        AdfUtil.showMessageDialog("emT:manyShuttle", AdfUtil.MESSAGE_TYPE.ERROR, msg, "", true, "emT:inlineMsgParentLayout");

        addMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
        return null;
      }
    }
    else if (getCurrentStep() == DEFINE_MEMBERS_STEP_ID)
    {
      // The duplicate-name check runs only when creating; in edit mode the system's own name
      // already exists in the table.
      if (!"Edit".equals(model.getEvent()))
      {

        String systemName = model.getSystemName();
        PreparedStatement pstmt = null;
        Connection conn = null;
        ResultSet rs = null;
        // Both name and type are bound, so a match means a target with this exact name and type
        // already exists.
        String query = "select target_name from mgmt_targets where target_name=? and target_type=?";
        String targetName = "";
        try
        {
          conn = model.getConnection();
          pstmt = conn.prepareCall(query);
          pstmt.setString(1, systemName);
          pstmt.setString(2, model.getTargetType());
          rs = pstmt.executeQuery();
          // The loop keeps the last row's name, so a single matching row is enough to make
          // targetName non-empty and block the step.
          while (rs.next())
          {
            targetName = rs.getString("target_name");
          }
          if (!LangUtil.isEmpty(targetName))
          {
            String msg = null;
            msg = grb.getString("TARGET_EXIST");
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "", true, "emT:inlineMsgParentLayout");
            return null;
          }
        }
        catch (Exception e)
        {
          // Any failure during the lookup shows the exception text in a dialog and keeps the user
          // on the step.
          e.printStackTrace();
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, e.toString(), "", true, "emT:inlineMsgParentLayout");
          return null;
        }
        finally
        {
          JDBCUtil.close(rs);
          JDBCUtil.close(pstmt);
        }
      }
      // This member check runs for both create and edit, and only after the duplicate-name check
      // has passed.
      if (model.getSelectedTargets() == null || model.getSelectedTargets().size() == 0)
      {
        String msg = null;
        msg = rb.getString("NO_MEMBERS_SELECTED_SELECT_ONE");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "", true, "emT:inlineMsgParentLayout");
        return null;
      }
    }
    else if (getCurrentStep() == CHART_COL_STEP_ID)
    {
      boolean error = false;
      // This repeats the column check in processSubmitFromCharts, so the user cannot move past the
      // chart step with no columns chosen.
      List<GroupColumnInfo> cols = model.getMemberColumns().getSystemMemberColumns();
      if (cols == null || cols.isEmpty())
      {
        ResourceBundle cgrb = NLSUtil.getBundle("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", SystemUtil.getCurrentRequest());

        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, cgrb.getString("ERROR_OCCURED_SAVING_SYSTEM"), cgrb
            .getString("SYSTEM_COLUMN_ERR"));

        return null;

      }

    }
    // Reached when the current step's checks pass, or when the step has no checks; navigation is
    // left to the base train bean.
    return super.doNext();
  }

  public String getLaunchingPageName()
  {
    ResourceBundle rb = NLSUtil.getBundle(SDKUIMsg.class.getName(), SystemUtil.getCurrentRequest());
    return rb.getString("ADD_TARGET");

  }
}
