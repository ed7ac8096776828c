/*
 * Holds the state behind a change-owner choice: whether assignment is manual or automatic, a
 * lazily built assign-by list with its chosen value, and the chosen user name.
 * handleChangeOwnerButton sets up a single-user selector. returnFromOwnerListener takes the first
 * principal from the returned selector, stores it on the view-scope instance found by getBean, and
 * refreshes the owner text and icon. resetBean clears every field so that the lazy getters rebuild
 * their defaults on the next read. A null mode flag stands for "not chosen yet", and isCancelled
 * reads that flag.
 */
package oracle.sysman.core.lm.ui.task;

import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.core.lm.ui.util.UiNLSUtil;
import oracle.sysman.core.lm.ui.util.UiUtil;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

// Backing bean for the Change Owner Page/Popup/Fragment

public class ChangeOwnerBean
{
  public ChangeOwnerBean()
  {
    super();
  }

  // Manual radio is selected.
  private Boolean        m_isAssignManual   = null;
  // List of assign by items
  private List<SelectItem> m_assignByList    = null;
  // name of assign by item
  private String           m_assignByParamName = null;
  // assigned user name 
  private String           m_assignByUser    = null;

  // constants
  public final static String   BEAN_NAME                      = "ChangeOwnerBean";
  public final static String   SCOPE_BEAN_NAME                = "viewScope." + BEAN_NAME;
  public final static String   ID_USER_SELECTOR_ICON          = "cilowner";
  public final static String   ID_SELECTED_USER               = "selowner";
  public final static String   NLSID_USER_SELECTOR_TITLE      = "ASSIGN_TO_USER";
  public final static String   NLSID_NOT_SPECIFIED             = "NOT_SPECIFIED";
  
  public List<SelectItem> getAssignByList()
  {
    // Built once and then kept; only resetBean or setAssignByList replaces it.
    if (m_assignByList == null)
    {
      // initialize the list box
      m_assignByList = UiUtil.initAssignByList();
    }
    return m_assignByList;
  }

  public String getAssignByValue()
  {
    // When nothing has been chosen, it defaults to the value of the first list item; an empty list
    // leaves it null.
    if ((m_assignByParamName == null) && (isAssignByListHasProperties()))
    {
      SelectItem si = (SelectItem)m_assignByList.get(0);
      // A null first item leaves the value null, so the next call tries the default again.
      m_assignByParamName = (si != null) ? (String)si.getValue() : null;
    }
    return m_assignByParamName;
  }
  
  public boolean isAssignByListHasProperties()
  {
    return (getAssignByList().size() > 0);
  }

  public boolean isAssignByAuto()
  {
    return (!isAssignByManual());
  }
  
  public void setAssignByAuto(boolean isAssignAuto)
  {
    // Both radio setters write this one flag, so auto and manual always read as opposites.
    m_isAssignManual = !isAssignAuto;
  }
  
  public boolean isAssignByManual()
  {
    // Once the mode has been read, isCancelled returns false until the next reset.
    if (m_isAssignManual == null)
    {
      m_isAssignManual = false;
    }

    return m_isAssignManual;
  }

  public void setAssignByManual(boolean isAssignManual)
  {
    m_isAssignManual = isAssignManual;
  }

  public void setAssignByValue(String assignByValue)
  {
    m_assignByParamName = assignByValue;
  }

  public boolean isIsAssignAuto()
  {
    return (!isAssignByManual());
  }

  /**
   * True only while the mode flag is still null, that is, before any mode read or set after
   * construction or reset.
   */
  public boolean isCancelled()
  {
    return (m_isAssignManual == null);
  }

  public void setAssignByList(List<SelectItem> m_assignByList)
  {
    this.m_assignByList = m_assignByList;
  }

  public void setAssignByParamName(String m_assignByParamName)
  {
    this.m_assignByParamName = m_assignByParamName;
  }

  public String getAssignByParamName()
  {
    return m_assignByParamName;
  }

  public void setAssignByUser(String m_assignByUser)
  {
    this.m_assignByUser = m_assignByUser;
  }

  public String getAssignByUser()
  {
    // A null user is shown as the localized not-specified text, never as null.
    String notspec = UiUtil.getRB().getString(NLSID_NOT_SPECIFIED);
    return (m_assignByUser == null) ? notspec : m_assignByUser;
  }
  
  public static ChangeOwnerBean getBean()
  {
     // Resolves the view-scope instance through EL; the return listener updates this instance, not
     // necessarily the object it runs on.
     ChangeOwnerBean uiBean = (ChangeOwnerBean)AdfUtil.evaluateExpression("#{" + SCOPE_BEAN_NAME + "}", ChangeOwnerBean.class);
     return uiBean;
  }

  public void resetBean(ActionEvent actionEvent)
  {
    // A null event does nothing; only a real action clears the state.
    if (actionEvent != null)
    {
      m_isAssignManual     = null;
      m_assignByList       = null;
      m_assignByParamName  = null;
      m_assignByUser       = null;
    }    
  }
  
  public void returnFromOwnerListener(ReturnEvent returnEvent)
  {
    // Get the selected owner from the user selector page
    String newOwner = getSelectedOwner(returnEvent);
    // With no selection, the stored owner stays as it was and no refresh happens.
    if (newOwner == null)
    {
      return;
    }
    // get the instance of the ChangeOwnerBean and update the assigned user name
    ChangeOwnerBean cobean = getBean();
    if (cobean != null)
    {
      cobean.setAssignByUser(newOwner);
    }

    // refresh the selected user name text and the selection icon
    UiUtil.doRefresh(ID_SELECTED_USER);
    UiUtil.doRefresh(ID_USER_SELECTOR_ICON);     
  }

  /**
   * Gets the selected owner
   * 
   * @param returnEvent
   * @return  name of selected owner
   */
  private String getSelectedOwner(ReturnEvent returnEvent)
  {
    String newOwner = null;
    // The cast throws ClassCastException if the return value is some other type.
    UserRoleSelectorBean  bean = (UserRoleSelectorBean)returnEvent.getReturnValue();
    if (bean != null)
    {
      List<EMUserRolePrincipal> user = bean.getSelectedPrincipals();
      if ((user != null) && (user.size() > 0))
      {
        // Only the first principal is used, which matches the SINGLE selection mode set in
        // handleChangeOwnerButton.
        newOwner = user.get(0).getPrincipalName();
      }
    }
    return newOwner;
  }


  /**
   * Opens the user selector for picking a single new owner
   * 
   * @param actionEvent
   */
  public void handleChangeOwnerButton(ActionEvent actionEvent)
  {
    // A null event returns without setting up the selector.
    if (actionEvent == null)
    {
      return;
    }
  
    // get the instance of the user selector bean
    UserRoleSelectorBean userSelector = EMUserRoleObjectFactory.getUserSelectorBeanInstance();
    // initialize the user selector bean
    userSelector.setSelectionMode(UserRoleSelectorBean.SelectionMode.SINGLE);
    userSelector.setUserSelectorPageTitle(UiNLSUtil.getString(NLSID_USER_SELECTOR_TITLE));
    userSelector.setRenderMode(EMUserRoleService.EMPrincipalTypeFilter.USER);

    // pass the properties to the user selector bean
    UserRoleSelectorUtils.setUserSelectorParameters(userSelector);
  }

}
