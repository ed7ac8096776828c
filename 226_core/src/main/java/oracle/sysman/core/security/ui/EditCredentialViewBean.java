/*
 * Backing bean for an edit-credential page. It passes save and test-and-save actions to the shared
 * EditCredentialModelBean returned by getInstance, and it runs the direct save paths itself by
 * handing a new EMCredentialImpl to doSaveCredNormal. It also sets up two single-select target
 * selector dialogs, one for the instance target and one for the test target, and copies the chosen
 * target name back into the model bean. It then re-renders the affected page components through
 * ADF partial page rendering. Save failures are turned into FacesMessages or a client-side popup,
 * and the only state this bean keeps is the grant table binding.
 */
package oracle.sysman.core.security.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.access.EMAccessPageException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.component.UIXEditableValue;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class EditCredentialViewBean
{

  /**
   * Logger under the credential-store subcomponent; this bean only writes caught exceptions to it
   * at debug level.
   */
  private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE,
      EditCredentialViewBean.class);

  /**
   * Component binding for the grant table, set and read by the page through setGrantTable and
   * getGrantTable; nothing else in this bean reads it.
   */
  private RichTable m_granttable = null;

  public EditCredentialViewBean()
  {
  }

  /**
   * Exceptions thrown by the model bean's doSaveAsk are not caught here, so they pass up to the
   * JSF action handling.
   */
  public void doSaveAsk(ActionEvent e) throws EMCredentialException
  {
    EditCredentialModelBean modelBean = EditCredentialModelBean.getInstance();
    modelBean.doSaveAsk();
  }

  /**
   * Returns the model bean's navigation outcome unchanged.
   */
  public String doSaveWarn()
  {
    EditCredentialModelBean modelBean = EditCredentialModelBean.getInstance();
    return modelBean.doSaveWarn();
  }

  public String doSave()
  {
    EditCredentialModelBean modelBean = EditCredentialModelBean.getInstance();
    return modelBean.doSave();
  }

  /**
   * Any dialog outcome other than ok does nothing. If the model reports bad input, it returns
   * without adding a message.
   */
  public void handleUpdateConfirmDialog(DialogEvent dialogEvent)
  {
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
      EditCredentialModelBean modelBean = EditCredentialModelBean.getInstance();
      try {
        if (modelBean.isBadInput()) {
          return;
        }

        EMCredential ec = new EMCredentialImpl();
        // The first argument is fixed to true here, and the second comes from the model's
        // test-and-save flag; saveConfirmDialogAction passes false for both.
        modelBean.doSaveCredNormal(true, modelBean.isTestAndSave(), ec);

        String saveMsg = CredentialUIUtils.getNLS("SAVE_DONE");
        // The confirmation is shown inline, attached to the layout component with client id
        // emT:inlineMsgParentLayout.
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Info", saveMsg, true,
          "emT:inlineMsgParentLayout");
      } catch (SQLException e) {
        if (s_log.isDebugEnabled())
          s_log.debug("Error", e);
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
        FacesContext.getCurrentInstance().addMessage(null, message);
      } catch (EMAccessPageException e) {
        if (s_log.isDebugEnabled())
          s_log.debug("Error", e);
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
        FacesContext.getCurrentInstance().addMessage(null, message);
      } catch (EMCredentialException e) {
        if (s_log.isDebugEnabled())
          s_log.debug("Error", e);
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
        FacesContext.getCurrentInstance().addMessage(null, message);
      }
    }
  }

  /**
   * Only the first selected target is used. If the selection is null or empty, targetName keeps
   * its old value, but the page components are still refreshed below.
   */
  public void returnFromTargetSelector(ReturnEvent returnEvent)
  {
    EditCredentialModelBean modelBean = EditCredentialModelBean.getInstance();
    TargetSelectorUIBean targetSelectorUIBean = (TargetSelectorUIBean) returnEvent.getReturnValue();
    if ((targetSelectorUIBean.getSelectedTargets() != null) && (targetSelectorUIBean.getSelectedTargets().size() != 0)) {
      modelBean.setTargetName(
        ((TargetSelectorTarget) targetSelectorUIBean.getSelectedTargets().get(0)).getTargetName());
    }

    RequestContext adfContext = RequestContext.getCurrentInstance();
    FacesContext facesContext = FacesContext.getCurrentInstance();
    // resetValue drops any submitted or local value, so the field shows the new model value when
    // it is re-rendered by addPartialTarget; a missing component is skipped.
    UIXEditableValue lov = (UIXEditableValue) facesContext.getViewRoot().findComponent("emT:insttargetname");
    if (lov != null) {
      lov.resetValue();
      adfContext.addPartialTarget(lov);
    }

    // Also re-renders the emT:r1 component when it is present in the view.
    UIComponent comp = facesContext.getViewRoot().findComponent("emT:r1");
    if (comp != null)
      adfContext.addPartialTarget(comp);
  }

  /**
   * Limits the search and the type chooser to the model's instance target type only. It clears the
   * filter groups, pre-fills the name search with the current target name, and allows a single
   * selection.
   */
  public void prepareTargetSelector(ActionEvent actionEvent)
  {
    EditCredentialModelBean modelBean = EditCredentialModelBean.getInstance();
    String instTargetType = modelBean.getInstTargetType();
    String targetName = modelBean.getTargetName();

    TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();

    List<AbstractTargetFilterGroup> filterGroups = Collections.emptyList();
    targetSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);

    List<String> targetTypes = new ArrayList();
    targetTypes.add(instTargetType);
    List<String> targetTypesToChooseFrom = new ArrayList();
    targetTypesToChooseFrom.add(instTargetType);
    List<TargetSelectorUIBean.TABLE_COLUMN> standardColumns = Arrays.asList(new TargetSelectorUIBean.TABLE_COLUMN[] { TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME, TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE, TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME, TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS });

    boolean includeCustomFilters = false;
    targetSelectorUIBean.getSearchBean().setTargetTypes(targetTypes);
    targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(targetTypesToChooseFrom);

    targetSelectorUIBean.getSearchBean().setTargetName(targetName);
    targetSelectorUIBean.setSingleSelect(true);

    List<AbstractTargetSelectorColumn> columns = new ArrayList();
    // Builds one TargetSelectorColumn per standard column, labelled with its display name, in list
    // order: name, type, host, status.
    for (TargetSelectorUIBean.TABLE_COLUMN c : standardColumns) {
      TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);

      columns.add(col);
    }
    targetSelectorUIBean.setColumns(columns);

    // The configured bean is handed to TargetSelectorUtils; the matching return handler later
    // reads the selection from the bean the dialog returns.
    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
  }

  /**
   * Action listeners return void, so the navigation outcome from doSave is discarded here.
   */
  public void saveActionListener(ActionEvent actionEvent)
  {
    doSave();
  }

  /**
   * Same steps as returnFromTargetSelector, but it writes the test target name. It resets the
   * component with id targetname, which has no emT: prefix, and it does not refresh emT:r1.
   */
  public void returnFromTargetSelector_fortest(ReturnEvent returnEvent)
  {
    EditCredentialModelBean modelBean = EditCredentialModelBean.getInstance();
    TargetSelectorUIBean targetSelectorUIBean_forTest = (TargetSelectorUIBean) returnEvent.getReturnValue();
    if ((targetSelectorUIBean_forTest.getSelectedTargets() != null) && (targetSelectorUIBean_forTest.getSelectedTargets().size() != 0))
    {
      String testTargetName = ((TargetSelectorTarget) targetSelectorUIBean_forTest.getSelectedTargets().get(0)).getTargetName();
      modelBean.setTestTargetName(testTargetName);
    }

    RequestContext adfContext = RequestContext.getCurrentInstance();
    FacesContext facesContext = FacesContext.getCurrentInstance();
    UIXEditableValue lov = (UIXEditableValue) facesContext.getViewRoot().findComponent("targetname");
    if (lov != null) {
      lov.resetValue();
      adfContext.addPartialTarget(lov);
    }
  }

  /**
   * Same setup as prepareTargetSelector, but it uses the model's test target type and test target
   * name as the only type and the pre-filled search name.
   */
  public void prepareTargetSelector_fortest(ActionEvent actionEvent)
  {
    TargetSelectorUIBean targetSelectorUIBean_forTest = new TargetSelectorUIBean();

    EditCredentialModelBean modelBean = EditCredentialModelBean.getInstance();
    String testTargetType = modelBean.getTestTargetType();
    String testTargetName = modelBean.getTestTargetName();

    List<AbstractTargetFilterGroup> filterGroups = Collections.emptyList();
    targetSelectorUIBean_forTest.getSearchBean().setFilterGroups(filterGroups);

    List<String> targetTypes = new ArrayList();
    targetTypes.add(testTargetType);
    List<String> targetTypesToChooseFrom = new ArrayList();
    targetTypesToChooseFrom.add(testTargetType);

    List<TargetSelectorUIBean.TABLE_COLUMN> standardColumns = Arrays.asList(new TargetSelectorUIBean.TABLE_COLUMN[] { TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME, TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE, TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME, TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS });

    boolean includeCustomFilters = false;
    targetSelectorUIBean_forTest.getSearchBean().setTargetTypes(targetTypes);
    targetSelectorUIBean_forTest.getSearchBean().setTargetTypesToChooseFrom(targetTypesToChooseFrom);
    targetSelectorUIBean_forTest.getSearchBean().setTargetName(testTargetName);
    targetSelectorUIBean_forTest.setSingleSelect(true);

    List<AbstractTargetSelectorColumn> columns = new ArrayList();
    for (TargetSelectorUIBean.TABLE_COLUMN c : standardColumns) {
      TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);

      columns.add(col);
    }
    targetSelectorUIBean_forTest.setColumns(columns);

    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean_forTest);
  }

  public void setGrantTable(RichTable m_granttable)
  {
    this.m_granttable = m_granttable;
  }

  public RichTable getGrantTable()
  {
    return this.m_granttable;
  }

  /**
   * Passes the call to the model bean and returns its navigation outcome.
   */
  public String doTestAndSave()
  {
    EditCredentialModelBean modelBean = EditCredentialModelBean.getInstance();
    return modelBean.doTestAndSave();
  }

  /**
   * Direct save without the test option: doSaveCredNormal gets false for both flags. On success it
   * shows the confirmation and then redirects to the My Credentials page. Bad input returns
   * silently, as in handleUpdateConfirmDialog.
   */
  public void saveConfirmDialogAction(ActionEvent actionEvent)
  {
    EditCredentialModelBean modelBean = EditCredentialModelBean.getInstance();
    try
    {
      if (modelBean.isBadInput()) {
        return;
      }
      EMCredential ec = new EMCredentialImpl();
      modelBean.doSaveCredNormal(false, false, ec);

      String saveMsg = CredentialUIUtils.getNLS("SAVE_DONE");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Info", saveMsg, true,
        "emT:inlineMsgParentLayout");

      goto_mycreds();
    } catch (SQLException e) {
      if (s_log.isDebugEnabled())
        s_log.debug("Error", e);
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, null, e.getMessage());
      FacesContext.getCurrentInstance().addMessage(null, message);
    } catch (EMAccessPageException e) {
      if (s_log.isDebugEnabled())
        s_log.debug("Error", e);
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
      FacesContext.getCurrentInstance().addMessage(null, message);
    } catch (EMCredentialException e) {
      if (s_log.isDebugEnabled())
        s_log.debug("Error", e);
      // A CallBackFailed error is not added as a FacesMessage. Its text is stored as the model's
      // update error, and the client script showpopup_p3() is queued. Every other credential error
      // code becomes a global info message.
      if (e.getErrorCode() == EMCredentialException.ErrorCode.CallBackFailed) {
        modelBean.setUpdateError(e.getMessage());
        AdfUtil.addScript("showpopup_p3();");
      } else {
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, null, e.getMessage());
        FacesContext.getCurrentInstance().addMessage(null, message);
      }
    }
  }

  /**
   * sendRedirect points the browser at the My Credentials page, and responseComplete tells JSF to
   * skip rendering the current view. Any exception, for example an IOException or an
   * IllegalStateException from the servlet response when it is already committed, is only logged
   * at debug level. In that case the user stays on the current page with no message.
   */
  private void goto_mycreds()
  {
    try
    {
      HttpServletResponse response = (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext().getResponse();
      response.sendRedirect("/em/faces/core-security-mycredentials");
      FacesContext.getCurrentInstance().responseComplete();
    } catch (Exception e) {
      if (s_log.isDebugEnabled())
        s_log.debug("Error", e);
    }
  }

  /**
   * Passes the call to the model bean's second test-and-save variant and returns its navigation
   * outcome.
   */
  public String doTestAndSave2()
  {
    EditCredentialModelBean modelBean = EditCredentialModelBean.getInstance();

    return modelBean.doTestAndSave2();
  }
}
