package oracle.sysman.db.sensitivedbs.ui;

import java.util.Iterator;
import java.util.List;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Key;
import oracle.jbo.domain.Raw;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.sysman.db.sensitivedbs.model.view.SDBHomePageVORowImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Backing bean for the sensitive databases home page. It caches the name, type and GUID of the
 * single selected row so that later discovery and ADM actions can use them.
 */
public class SDBHomeBean
{
  private static Logger m_log = Logger.getLogger(SDBHomeBean.class);

  private String       targetName = null;
  private String       targetType = null;
  private Raw          targetGuid = null;

  public SDBHomeBean()
  {
  }

  public static RichTable getSenDbTable()
  {
    return (RichTable) AdfUtil.findComponent("emT:pc1:dbstbl");
  }

  public boolean isEnableAssignADM()
  {
    // As a side effect this copies the selected row's target fields into the bean. Those cached
    // fields are refreshed only when this method runs with exactly one row selected.
    if (SDBUiUtils.isOneRowSelected(getSenDbTable()))
    {
      JUCtrlHierBinding bind = (JUCtrlHierBinding) AdfUtil.resolveVariable("bindings.SDBHomePage1"); // $NON-NLS-1$
      EMViewObjectImpl vo = (EMViewObjectImpl) bind.getRowIterator();

      RowKeySet rks = getSenDbTable().getSelectedRowKeys();
      Iterator rki = rks.iterator();
      // Each entry in the selected key set is a key path list. The row key is its first element.
      List<Key> rowkey = (List<Key>) rki.next();
      Object voRow = vo.getRow(rowkey.get(0));

      targetName = ( (SDBHomePageVORowImpl) voRow).getTargetName();
      targetType = ( (SDBHomePageVORowImpl) voRow).getTargetType();
      targetGuid = ( (SDBHomePageVORowImpl) voRow).getTargetGuid();

      return true;
    }

    return false;
  }

  public boolean isEnableRemoveDb()
  {
    return SDBUiUtils.isOneOrMoreRowSelected(getSenDbTable());
  }

  public void selectionListener(SelectionEvent selectionEvent)
  {
    String id = selectionEvent.getComponent().getId();

    if (id == null)
      return;

    // Only selection events from the databases table move the current row. The id is matched with
    // contains, so prefixed client ids still match.
    if (id.contains("dbstbl"))
    {
      AdfUtil.invokeEL("#{bindings.SDBHomePage1.collectionModel.makeCurrent}", new Class[] {SelectionEvent.class}, // $NON-NLS-1$
          new Object[] {selectionEvent});
      AdfUtil.addPartialTarget("emT:pc1:t1");
    }

  }
  
  private void refreshTable()
  {
    JUCtrlHierBinding bind = (JUCtrlHierBinding) AdfUtil.resolveVariable("bindings.SDBHomePage1"); // $NON-NLS-1$
    EMViewObjectImpl vo = (EMViewObjectImpl) bind.getRowIterator();
    // The cache is cleared so rows changed by the dialog or task flow just finished are queried
    // again.
    vo.clearCache(); // adm added need to refresh

    // to clear last selection, again: await new selection
    RowKeySet rks = getSenDbTable().getSelectedRowKeys();
    rks.clear();
    getSenDbTable().setSelectedRowKeys(rks);
    
    AdfUtil.addPartialTarget("emT:pc1");
  }

  /**
   * Returns a navigation outcome, or null to stay on the page after showing an error. The
   * discovery bean must be on page flow scope before the outcome is followed.
   */
  public String getCreateMetadataDiscAction()
  {
    String action = null;

    if (SDBUiUtils.hasPrivToCreateJob())
    {
      SDBDiscoveryBean discoveryBean = new SDBDiscoveryBean("MDISC"); //$NON-NLS-1$
      SDBUiUtils.putObjectOnPageFlowScope("SDBDiscoveryBean", discoveryBean);
      action = "goto-sdbdisctyp"; // $NON-NLS-1$
    }
    else
    {
      String msg = SDBUiUtils.getMessage("MDISCOVERY_NEED_CR_JOB_PRIV");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true, "emT:inlineMsgParentLayout");
    }

    return action;
  }

  public String getCreateDataDiscAction()
  {
    String action = null;

    // With one row selected, the credential privileges are checked against the cached target. This
    // relies on isEnableAssignADM having populated those fields for the current selection.
    if (SDBUiUtils.isOneRowSelected(getSenDbTable()))
    { // one DB is selected
      if (SDBUiUtils.hasPrivsToCreateJobWithCreds(targetName, targetType))
      {
        getDiscoveryBeanForDDisc();
        action = "goto-sdbdisctyp"; // $NON-NLS-1$
      }
      else
      {
        String msg = SDBUiUtils.getMessage("DDISCOVERY_NEED_CR_JOB_PRIVS");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true, "emT:inlineMsgParentLayout");
      }
    }
    else
    { // no DB is selected
      if (SDBUiUtils.hasPrivToCreateJob())
      {
        getDiscoveryBeanForDDisc();
        action = "goto-sdbdisctyp"; // $NON-NLS-1$
      }
      else
      {
        String msg = SDBUiUtils.getMessage("DDISCOVERY_NEED_CR_JOB_PRIV");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true, "emT:inlineMsgParentLayout");
      }

    }

    return action;
  }

  /**
   * With a selected row, the bean is preset with that target and its current collection types,
   * signatures and protections. With no selection, it starts empty.
   */
  private SDBDiscoveryBean getDiscoveryBeanForDDisc()
  {
    SDBDiscoveryBean discoveryBean = new SDBDiscoveryBean("DDISC");

    if (SDBUiUtils.isOneRowSelected(getSenDbTable()))
    { // one DB is selected
      discoveryBean.setTargetName(targetName);
      discoveryBean.setTargetType(targetType);
      discoveryBean.setTargetGuid(targetGuid);

      // init default values from home bean
      JUCtrlHierBinding bind = (JUCtrlHierBinding) AdfUtil.resolveVariable("bindings.SDBHomePage1"); // $NON-NLS-1$
      EMViewObjectImpl vo = (EMViewObjectImpl) bind.getRowIterator();

      RowKeySet rks = getSenDbTable().getSelectedRowKeys();
      Iterator rki = rks.iterator();
      List<Key> rowkey = (List<Key>) rki.next();
      SDBHomePageVORowImpl voRow = (SDBHomePageVORowImpl) vo.getRow(rowkey.get(0));

      discoveryBean.setDefaultSencoltypes(voRow.getSencolTypesNames());
      discoveryBean.setDefaultSignatures(voRow.getSignaturesNames());
      discoveryBean.setDefaultProtections(voRow.getDataProtectionsNames());
    }

    SDBUiUtils.putObjectOnPageFlowScope("SDBDiscoveryBean", discoveryBean);
    return discoveryBean;
  }

  public void returnListener(ReturnEvent returnEvent)
  {
    String id = returnEvent.getComponent().getId();

    if (id == null)
      return;

    if (id.equals("bExstAdm")) // $NON-NLS-1$
    {
      String[] returnValue = (String[]) returnEvent.getReturnValue();

      // The existing ADM dialog returns a two element array. Only the first element, the ADM name,
      // is used in the message.
      if ( (returnValue != null) && (returnValue.length == 2))
      {
        String admName = returnValue[0];
        String returnMsg = SDBUiUtils.getMessage("ASSIGN_ADM_INFO_WITH_LINK", targetName, admName, SDBUiUtils.getADMLink());
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, returnMsg, returnMsg, true, "emT:inlineMsgParentLayout");
      }
    }
    else if (id.equals("bNewAdm") || id.equals("bMDiscJob") || id.equals("bDDiscJob")) // $NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    {
      String returnMsg = (String) SDBUiUtils.getObjectFromPageFlowScope("returnMsg"); // $NON-NLS-1$
      if (returnMsg != null)
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, returnMsg, returnMsg, true, "emT:inlineMsgParentLayout");
    }

    // The table is refreshed after every return, even with an unknown id or no return value.
    refreshTable();
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setTargetGuid(Raw targetGuid)
  {
    this.targetGuid = targetGuid;
  }

  public Raw getTargetGuid()
  {
    return targetGuid;
  }

  /**
   * Each call builds a new bean from the target fields cached at that moment.
   */
  public SDBAssignADMBean getAssignAdmBean()
  {
    SDBAssignADMBean assignAdmBean = new SDBAssignADMBean("HOME");
    assignAdmBean.setTargetName(targetName);
    assignAdmBean.setTargetType(targetType);
    assignAdmBean.setTargetGuid(targetGuid);

    return assignAdmBean;
  }

  public void dialogListener(DialogEvent dialogEvent)
  {
    String id = dialogEvent.getComponent().getId();
        
    if (id == null) return;

    // Any dialog outcome refreshes the table and clears the selection.
    refreshTable();
  }
}
