/*
 * Backs the screens of a remote agent deployment wizard as a JSF/ADF listener bean. It keeps no
 * state of its own apart from one table binding. Each handler looks up one of two page-flow-scope
 * models and changes it. RemoteUIPageModel holds the selected host's install inputs and the
 * fresh/clone/NFS mode flags. RemoteHostPlatformInfoModel holds the host/platform rows, the
 * current row selection and the remove-button state. After changing a model, a handler adds
 * partial triggers so only the named components re-render. Host rows arrive by manual add, by an
 * uploaded file parsed in parseISToHostPlatformBean, or from rows picked in the bound
 * unmanaged-hosts table.
 */
package oracle.sysman.core.agentpush.ui.view;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Raw;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.agentpush.ui.datastore.PlatformInfo;
import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.rsc.AgentpushResourceBundleMsg;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.agentpush.ui.util.DBUtils;
import oracle.sysman.core.agentpush.ui.view.pageModel.RemoteHostInfoModel;
import oracle.sysman.core.agentpush.ui.view.pageModel.RemoteHostPlatformBean;
import oracle.sysman.core.agentpush.ui.view.pageModel.RemoteHostPlatformInfoModel;
import oracle.sysman.core.agentpush.ui.view.pageModel.RemoteUIPageModel;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.eml.agent.client.RemoteHostUtils;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * Implements AdvConfirmationDlgListener so that the confirmation dialog raised in showDialog can
 * route its button press back to handleConfirmation.
 */
public class RemoteUIListener implements AdvConfirmationDlgListener
{
  
  /**
   * Component binding for the unmanaged-hosts table, set through setUnmanagedHosts.
   * loadUnManagedHosts reads its selected row keys; while it is null, that method adds no hosts.
   */
  private   RichTable              m_unmanagedHosts;


  /**
   * Acts only on the first selected row, so the event must carry at least one row. That row
   * becomes the page model's selected host and the row-selected flag is set. If the row holds
   * validation errors, one global summary is posted, followed by one message per component id
   * taken from the row's error map.
   */
  public void tableSelectionListener(SelectionEvent selectionEvent)
  {
    List<RemoteHostInfoModel> list=TableUtilBean.getSelectedRowData(selectionEvent);
    
    Logger.logS(list.get(0).getRemoteHosts());
    RemoteHostInfoModel obj = list.get(0);
    RemoteUIPageModel uiPagemodel = (RemoteUIPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_remoteuipagemodel");
    if(uiPagemodel != null)
    {
      Logger.logS("RemoteUI Page Model is not null");
      // The index is computed only so it can be logged.
      int index = uiPagemodel.getRemoteHostInfo().indexOf(obj);
      Logger.logS("selected row: " + obj);
      Logger.logS("selected row index: " + index); 
      uiPagemodel.setSelectedHostModel(obj);
      uiPagemodel.setRowSelected(true);
      if(obj.isError())
      {  boolean flag =true;
         for(String componentId :  obj.getErrorMessageMap().keySet())
         { 
           Logger.logS("+++++++++Selected Row has some error ");
           if(flag)
           {
              FacesMessage fMessage =  new FacesMessage();
              fMessage.setDetail("Validation Errors for the selected row :"+ obj.getPlatform());
              fMessage.setSeverity(FacesMessage.SEVERITY_ERROR);
              FacesContext.getCurrentInstance().addMessage(null, fMessage);
              flag=false;
           }
           // Each map value is read as a two-element array: summary text at index 0 and detail
           // text at index 1.
           String[] errMsg = obj.getErrorMessageMap().get(componentId);
           Logger.logS("SHORT Error" +errMsg[0]+" LONG Error "+errMsg[1]);
           FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg[0],errMsg[1]);
           // Keying the message by component id attaches it to that field instead of the page.
           FacesContext.getCurrentInstance().addMessage(componentId, message);
         }
      }
      // Re-renders the details table so the newly selected host's inputs are shown.
      AdfUtil.addPartialTriggers("emT:tbmd1:inputs_details_table");
    }
    else
    {
      Logger.logS(" UI Page Model is null"); 
    }
  }
  
  /**
   * In "same" mode, the first bean in list order keeps its platform combo, and every later bean
   * hides its combo and receives the first bean's PlatformInfo object. For example, with hosts A,
   * B, C, A shows the combo while B and C hide theirs and take A's platform. Any other value,
   * including null, shows the combo on every row and leaves platform values unchanged.
   */
  public void isSamePlatformOrDifferentPlatform(ValueChangeEvent event) 
  {
      String sameOrDiff = (String)event.getNewValue();
      Logger.logS( "handleValueChange:setting refresh freq as " + sameOrDiff);
      RemoteHostPlatformInfoModel RemoteHostPlatformInfoModel1 =(RemoteHostPlatformInfoModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_remotehostplatformmodel");
      List<RemoteHostPlatformBean> hostplatformbean =RemoteHostPlatformInfoModel1.getHostPlatformInfo();
      Iterator itr = hostplatformbean.iterator();
      boolean enableFirst = true;
      PlatformInfo platinfo = null;
      // Exact, case-sensitive match on the untrimmed value.
      if(sameOrDiff != null && sameOrDiff.equals("same"))
    {
       while(itr.hasNext())
       {
         RemoteHostPlatformBean hostPlatform = (RemoteHostPlatformBean)itr.next();
         // The first bean is the single source of the platform that every later bean copies.
         if(enableFirst)
         {
           Logger.logS( "Enable Combo for host "+hostPlatform.getHostName()+" value TRUE");
           hostPlatform.setRenderPlatformCombo(true);
           enableFirst =false;
           platinfo = hostPlatform.getPlatformInfo();
           continue;
         }
         Logger.logS( "Enable Combo for host "+hostPlatform.getHostName()+" value FALSE");
         hostPlatform.setRenderPlatformCombo(false);
         hostPlatform.setPlatformInfo(platinfo);
       }
    }
    else
    {
      while(itr.hasNext())
      {
        RemoteHostPlatformBean hostPlatform = (RemoteHostPlatformBean)itr.next();
        hostPlatform.setRenderPlatformCombo(true);
      }
    }
    AdfUtil.addPartialTriggers("emT:host_platform_table");
  }
 
  /**
   * Sets the selected host's status to "PASSED" only when three values are non-blank after
   * trimming: the directory for the current mode, the instance directory and the credential
   * profile. Otherwise the status is "FAILED"; for example, an instance directory of "   " fails.
   * The page model must exist. With no selected host, the status is left unchanged, but the fields
   * are still refreshed.
   */
  public void isAllMandatoryInputsProvided()
  {
    RemoteUIPageModel uiPagemodel = (RemoteUIPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_remoteuipagemodel");
    if(uiPagemodel.getSelectedHostModel() != null)
    {
       String installBaseDir = null;
       // In NFS mode the Oracle home directory stands in for the install base directory as the
       // required input.
       if(uiPagemodel.isNfsInstall())
       {
         installBaseDir = uiPagemodel.getSelectedHostModel().getOracleHomeDir();
       }
       else 
       {
         installBaseDir = uiPagemodel.getSelectedHostModel().getInstallBaseDir();
       }
      String instanceDir = uiPagemodel.getSelectedHostModel().getInstanceBaseDir();
      String credentialProfile =  uiPagemodel.getSelectedHostModel().getCredentialProfile();
      Logger.logS(" install base dir "+installBaseDir + " instance dir "+ instanceDir + "  credential profile "+credentialProfile);
      if((installBaseDir != null) && !installBaseDir.trim().equals("") && (instanceDir != null) && !instanceDir.trim().equals("") && 
          (credentialProfile != null) && !credentialProfile.trim().equals(""))
      {
        uiPagemodel.getSelectedHostModel().setAllManadatoryInputProvided("PASSED");
      }
      else
      {
        uiPagemodel.getSelectedHostModel().setAllManadatoryInputProvided("FAILED");
      }
    }
     // Refreshes the status cell and the input fields, using the same NFS test to choose which
     // directory field to redraw.
     AdfUtil.addPartialTriggers("emT:tbmd1:imt");
     AdfUtil.addPartialTriggers("emT:tbmd1:instanceDirectory");
     if(uiPagemodel.isNfsInstall())
     {
       AdfUtil.addPartialTriggers("emT:tbmd1:oracleHomeDir");
     }
     else 
     {
       AdfUtil.addPartialTriggers("emT:tbmd1:installBaseDir");
     }
     AdfUtil.addPartialTriggers("emT:tbmd1:credentialProfile");     
   
  }
  
  /**
   * Copies the new value into the selected host's install base directory and then re-evaluates the
   * mandatory-input status.
   */
  public void populateInstanceDir(ValueChangeEvent event)
  {  
    Logger.logS ("install base dir value change listner called");
    RemoteUIPageModel uiPagemodel = (RemoteUIPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_remoteuipagemodel");
    if(event.getNewValue() != null && !((String)event.getNewValue()).trim().equals(""))
    {
       
    }
    if (uiPagemodel.getSelectedHostModel() != null)
    {
      String value = (String)event.getNewValue();
      uiPagemodel.getSelectedHostModel().setInstallBaseDir(value);
    }
   // Runs even when no host is selected; in that case it only triggers the refreshes.
   isAllMandatoryInputsProvided();
  }
  
  /**
   * Stores the edited instance directory on the selected host, then re-evaluates the
   * mandatory-input status.
   */
  public void instanceDirValueChangeListener(ValueChangeEvent valueChangeEvent)
  {
    RemoteUIPageModel uiPagemodel = (RemoteUIPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_remoteuipagemodel");
    if (uiPagemodel.getSelectedHostModel() != null)
    {
    String value = (String)valueChangeEvent.getNewValue();
    uiPagemodel.getSelectedHostModel().setInstanceBaseDir(value);
    }
    Logger.logS("instance Dir value change listner");
    isAllMandatoryInputsProvided();
  }
  
  
  /**
   * The fresh, clone and NFS flags behave like radio choices. Checking one clears the other two,
   * while unchecking it clears only itself, so all three can end up false. For example, with clone
   * on, checking fresh leaves fresh true, clone false and nfs false.
   */
  public void freshInstallValueChangeListener(ValueChangeEvent valueChangeEvent)
  {
    RemoteUIPageModel uiPagemodel = (RemoteUIPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_remoteuipagemodel");
    
    Logger.logS("New Fresh Value"+valueChangeEvent.getNewValue());
    // Boolean.TRUE.equals treats a null new value as unchecked.
    if(Boolean.TRUE.equals(valueChangeEvent.getNewValue()))
    {
     uiPagemodel.setFreshInstall(true);
     uiPagemodel.setCloneInstall(false);     
     uiPagemodel.setNfsInstall(false);     
    }
    else
    {
      uiPagemodel.setFreshInstall(false);
    }
    Logger.logS("freshInstallValueChangeListener" + uiPagemodel.isFreshInstall());
    // The install mode decides which directory is mandatory, so when a host is selected its status
    // is recomputed and both directory fields are redrawn.
    if (uiPagemodel.getSelectedHostModel() != null)
    {
     String compid = "emT:tbmd1:installBaseDir";
     String compid1 = "emT:tbmd1:oracleHomeDir";
     AdfUtil.addPartialTriggers(compid);
     AdfUtil.addPartialTriggers(compid1);
     AdfUtil.addPartialTriggers("emT:tbmd1:additionalParameters");
     isAllMandatoryInputsProvided();
    }
  }

  
  /**
   * Clone counterpart of the fresh-install handler: checking it clears the fresh and NFS flags,
   * and unchecking clears only the clone flag.
   */
  public void cloneValueChangeListener(ValueChangeEvent valueChangeEvent)
  {
    RemoteUIPageModel uiPagemodel = (RemoteUIPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_remoteuipagemodel");
    if(Boolean.TRUE.equals(valueChangeEvent.getNewValue()))
    {
      uiPagemodel.setFreshInstall(false);
      uiPagemodel.setCloneInstall(true);
      uiPagemodel.setNfsInstall(false);
    }
    else
     {
      uiPagemodel.setCloneInstall(false);
    }
    Logger.logS("Clone"+valueChangeEvent.getNewValue());
    Logger.logS("cloneValueChangeListener" + uiPagemodel.isCloneInstall());
    // Recomputes the status because leaving or entering a mode can change which directory the
    // check reads.
    if (uiPagemodel.getSelectedHostModel() != null)
    {
      String compid = "emT:tbmd1:installBaseDir";
      String compid1 = "emT:tbmd1:oracleHomeDir";
      AdfUtil.addPartialTriggers(compid);
      AdfUtil.addPartialTriggers(compid1);
      AdfUtil.addPartialTriggers("emT:tbmd1:additionalParameters");
      isAllMandatoryInputsProvided();
    }
  }
  
 /**
  * Turning NFS on switches the mandatory directory from install base to Oracle home, which is why
  * the status is recomputed right after the flag changes.
  */
 public void nfsValueChangeListener(ValueChangeEvent valueChangeEvent) {
   RemoteUIPageModel uiPagemodel = (RemoteUIPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_remoteuipagemodel");
   if(Boolean.TRUE.equals(valueChangeEvent.getNewValue()))
   {
    uiPagemodel.setFreshInstall(false);
    uiPagemodel.setCloneInstall(false);
    uiPagemodel.setNfsInstall(true);
  }
  else
  {
    uiPagemodel.setNfsInstall(false);
  }
  Logger.logS("NFS Value"+valueChangeEvent.getNewValue());
  Logger.logS("nfsValueChangeListener" + uiPagemodel.isNfsInstall());
  if (uiPagemodel.getSelectedHostModel() != null)
  {
    String compid = "emT:tbmd1:installBaseDir";
    String compid1 = "emT:tbmd1:oracleHomeDir";
    AdfUtil.addPartialTriggers("emT:tbmd1:additionalParameters");
    AdfUtil.addPartialTriggers(compid);    
    AdfUtil.addPartialTriggers(compid1);
    isAllMandatoryInputsProvided();
  }
}

  /**
   * Builds the localized PLATFORM_NOTE text. Argument {0} is an opening anchor to the /em URL that
   * opens in a new window, and {1} closes it, so whatever the pattern places between them becomes
   * the link text.
   */
  public String getStringWithAvailableUpdatesLink()
  {
    // The two empty Hashtables mean the URL is built with no parameters.
    String url = URLUtil.getURL("/em", new Hashtable(), new Hashtable());
    
    ResourceBundle rb =        ResourceBundle.getBundle(AgentpushResourceBundleMsg.class.getName(),
        NLSUtil.getClientLocale());
    
    // The anchor markup is passed as format arguments, so the translated pattern only needs the
    // {0} and {1} placeholders.
    Object [] args = {"<a href=\""+url+"\" target=\"_blank\">","</a>"};
    
    return MessageFormat.format(rb.getString("PLATFORM_NOTE"), args);
  }
  
  /**
   * Appends a blank, non-discovered host row. In "same" mode, only a row added to an empty table
   * shows the platform combo; later rows hide it. For example, with two rows already present, the
   * new row hides its combo. The new row becomes the selection only when nothing is selected yet.
   */
  public void addHostRow(ActionEvent actionEvent)
  {
    Logger.logS("Add Row Called");
    RemoteHostPlatformBean host = new RemoteHostPlatformBean();
    host.setHostName("");
    host.setHostFromDiscovery(false);
    RemoteHostPlatformInfoModel RemoteHostPlatformInfoModel1 =(RemoteHostPlatformInfoModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_remotehostplatformmodel");
    String  sameOrDiff  = RemoteHostPlatformInfoModel1.getPlatformSameOrDifferentForHosts();
    
    // Unlike the value-change handler, this test trims the mode value before comparing.
    if(sameOrDiff != null && sameOrDiff.trim().equals("same"))
    {
      if(RemoteHostPlatformInfoModel1.getHostPlatformInfo().isEmpty())
      {
        host.setRenderPlatformCombo(true);
        Logger.logS( "Same for all host but table is empty");
      }
      else
      {
        host.setRenderPlatformCombo(false);
        Logger.logS( "Same for all host but table is not empty");
      }
    }
    else
    {
      Logger.logS( "Different for all host");
      host.setRenderPlatformCombo(true);
    }
    // Rows are appended, so the first row, the one that owns the shared platform in "same" mode,
    // stays in place.
    RemoteHostPlatformInfoModel1.getHostPlatformInfo().add(host);
     
    if (RemoteHostPlatformInfoModel1.getSelectedRemoteHostPlatformBean() == null)
    {
      Logger.logS( "Selected host platform model is null");
      RemoteHostPlatformInfoModel1.setSelectedRemoteHostPlatformBean(host);
    }
    else
    {
      Logger.logS( "Selected host platform model is not null");
    }
    AdfUtil.addPartialTriggers("emT:host_platform_table");
    
    // Right after an add, the list holds at least one row, so this enables the remove button.
    if(RemoteHostPlatformInfoModel1.getHostPlatformInfo() != null && RemoteHostPlatformInfoModel1.getHostPlatformInfo().size() != 0)
    {
      RemoteHostPlatformInfoModel1.setDisableRemoveButton(false);
    }
    else
    {
      RemoteHostPlatformInfoModel1.setDisableRemoveButton(true);
    }
    AdfUtil.addPartialTriggers("emT:platform_toolbar");
  }
  
  /**
   * Removes the selected row and moves the selection to the row that slides into its index, or
   * clears the selection when the last row was removed. For example, with rows [A, B, C], removing
   * B selects C, while removing C leaves no selection. Nothing happens when no row is selected.
   */
  public void removeHostRow(ActionEvent actionEvent)
  {
    Logger.logS( "Remove Row Called");
    RemoteHostPlatformInfoModel  RemoteHostPlatformInfoModel1 =(RemoteHostPlatformInfoModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_remotehostplatformmodel");
    RemoteHostPlatformBean h1 = RemoteHostPlatformInfoModel1.getSelectedRemoteHostPlatformBean();
    Logger.logS( "isSAME "+RemoteHostPlatformInfoModel1.getPlatformSameOrDifferentForHosts());
    String  sameOrDiff  = RemoteHostPlatformInfoModel1.getPlatformSameOrDifferentForHosts();
    if(h1 != null)
    {
     
      // The index is captured before removal so the selection can move to the row that follows.
      int index = RemoteHostPlatformInfoModel1.getHostPlatformInfo().indexOf(h1);
      Logger.logS( "selected host row is not null"+h1.getHostName()+" Index "+index);
      RemoteHostPlatformInfoModel1.getHostPlatformInfo().remove(h1);
      int size=RemoteHostPlatformInfoModel1.getHostPlatformInfo().size();
      Logger.logS( "INDEX ==="+index+"===SIZE==="+ size);
      
      // After removal, an index equal to the new size means the removed row was the last one.
      if (index==size)
      {
        Logger.logS( "Last Row deleted");
        RemoteHostPlatformInfoModel1.setSelectedRemoteHostPlatformBean(null);
      }
      else
      {
        Logger.logS( "Last Row not  deleted");
        Logger.logS( "Next Index:" +RemoteHostPlatformInfoModel1.getHostPlatformInfo().get(index).getHostName());
        RemoteHostPlatformInfoModel1.setSelectedRemoteHostPlatformBean(RemoteHostPlatformInfoModel1.getHostPlatformInfo().get(index));
      }
      
       // In "same" mode, only the first row carries a platform combo. When that row is deleted,
       // the new first row must show the combo so a platform can still be chosen.
       if(sameOrDiff != null && sameOrDiff.trim().equals("same"))
      {
         Logger.logS("==Same Platform for all host selected.===");
         // The size check guards get(0) when the list has just become empty.
         if(index == 0 && size >=1)
         {
           Logger.logS( "First host deleted so setting platform for next host " +  RemoteHostPlatformInfoModel1.getHostPlatformInfo().get(0).getHostName());
           RemoteHostPlatformInfoModel1.getHostPlatformInfo().get(0).setRenderPlatformCombo(true);
         }
      }

      AdfUtil.addPartialTriggers("emT:host_platform_table");
    
    // Disables the remove button once the list is empty, so removing is blocked until a row is
    // added again.
    if(RemoteHostPlatformInfoModel1.getHostPlatformInfo() != null && RemoteHostPlatformInfoModel1.getHostPlatformInfo().size() != 0)
    {
      RemoteHostPlatformInfoModel1.setDisableRemoveButton(false);
    }
    else
    {
      RemoteHostPlatformInfoModel1.setDisableRemoveButton(true);
    }
    AdfUtil.addPartialTriggers("emT:platform_toolbar");
    }
    else
    {
      Logger.logS( "selected host row is null");
    }
  }
  

  
  /**
   * Returns true only when an agent name is set and is not the empty string.
   */
  public boolean agentMetrics()
  {
    RemoteHostPlatformInfoModel  RemoteHostPlatformInfoModel1 =(RemoteHostPlatformInfoModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_remotehostplatformmodel");
    if (RemoteHostPlatformInfoModel1.getAgentName() == null || RemoteHostPlatformInfoModel1.getAgentName().isEmpty())
    {
      return false;
    }
    else
    {
      return true;
    }
    
  }
 
  /**
   * Records the first selected row as the current host/platform row; the event must carry at least
   * one selected row.
   */
  public void hostPlatformTableSelectionListener(SelectionEvent selectionEvent)
  {
    Logger.logS("Host platform table selection listener called");
    List<RemoteHostPlatformBean> list=TableUtilBean.getSelectedRowData(selectionEvent);
    RemoteHostPlatformInfoModel RemoteHostPlatformInfoModel1 =(RemoteHostPlatformInfoModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_remotehostplatformmodel");
    
    RemoteHostPlatformInfoModel1.setSelectedRemoteHostPlatformBean(list.get(0));
    Logger.logS("Selected host is " +list.get(0).getHostName() +"Index "+RemoteHostPlatformInfoModel1.getHostPlatformInfo().indexOf(list.get(0)));
  }
  
  /**
   * Acts only when the dialog ends with OK. Without an uploaded file, it attaches an error to the
   * upload component and stops. Otherwise each parsed host is appended using the same combo and
   * selection rules as addHostRow. An empty parse result produces a format error message.
   */
  public void loadHostPlatformFromFile(DialogEvent dialogEvent)
  {
    Logger.logS("-- "+" inside the loadDetailsTable ---");
    
    
    if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok)
    {
      String rhost = null;
  
      String str = null;
      
      List<RemoteHostPlatformBean> hostList = new ArrayList<RemoteHostPlatformBean>();
      
      RemoteHostPlatformInfoModel RemoteHostPlatformInfoModel1 =(RemoteHostPlatformInfoModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_remotehostplatformmodel");
      
      UploadedFile file = RemoteHostPlatformInfoModel1.getFile();
      
      // loadHostPlatformFromFilePopupFetchListener clears the file each time the popup opens, so
      // pressing OK without choosing a file lands here.
      if(file == null)
      {
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,ApplicationUtils.getStringFromResource("FILE_NOT_SELECTED"),
                                                ApplicationUtils.getStringFromResource("REMSELECT_VALID_FILE"));
        FacesContext.getCurrentInstance().addMessage("emT:upload_file", message);
        return;
      }
      
      Logger.logS("File Name :" +file.getFilename());
      Logger.logS("File Type :" +file.getContentType());
      Logger.logS("File Size: " +file.getLength());
      
      String  sameOrDiff  = RemoteHostPlatformInfoModel1.getPlatformSameOrDifferentForHosts();
      boolean addplatformforfirsthost = false;
      
       try
    {
      // parseISToHostPlatformBean closes the stream itself and returns an empty list on any parse
      // problem.
      hostList = parseISToHostPlatformBean(file.getInputStream());
      
      if(hostList != null && !hostList.isEmpty())
      {  
         Iterator it = hostList.iterator();
          
        while(it.hasNext())
        {
          RemoteHostPlatformBean h1 = (RemoteHostPlatformBean)it.next();
          Logger.logS("Adding Host " +h1.getHostName());  
          h1.setHostFromDiscovery(false);
          if(sameOrDiff != null && sameOrDiff.trim().equals("same"))
          {
            // The emptiness test is repeated for each host as it is added. For example, three
            // hosts loaded into an empty table in "same" mode give the first one the combo and
            // hide it on the next two.
            if(RemoteHostPlatformInfoModel1.getHostPlatformInfo().isEmpty())
            {
              h1.setRenderPlatformCombo(true);
            }
            else
            {
              h1.setRenderPlatformCombo(false);
            }
          }
          else
          {
            h1.setRenderPlatformCombo(true);
          }
          RemoteHostPlatformInfoModel1.getHostPlatformInfo().add(h1);
          
          // The first host added when nothing is selected becomes the selection; later hosts leave
          // it unchanged.
          if (RemoteHostPlatformInfoModel1.getSelectedRemoteHostPlatformBean() == null)
          {
            Logger.logS( "Selected host platform model is null");
            RemoteHostPlatformInfoModel1.setSelectedRemoteHostPlatformBean(h1);
          }
        else
          {
            Logger.logS( "Selected host platform model is not null");
          }
        }
    }
    else 
    {
      Logger.logS("File not in required format");
      FacesMessage  message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                                                 ApplicationUtils.getStringFromResource("REMHOST_PLATFORM_FILE_WROMG_FORMAT"));
        FacesContext.getCurrentInstance().addMessage(null, message);
    }
    }
    catch(IOException e)
    {
      Logger.logS( "IO Exception");
      Logger.logS( e);
    }
    
        
      AdfUtil.addPartialTriggers("emT:host_platform_table");
      
      if(RemoteHostPlatformInfoModel1.getHostPlatformInfo() == null || RemoteHostPlatformInfoModel1.getHostPlatformInfo().size() == 0)
      {
      RemoteHostPlatformInfoModel1.setDisableRemoveButton(true);
      }
      
      // This check alone decides the final button state; the one before it sets the same value in
      // the empty case.
      if(RemoteHostPlatformInfoModel1.getHostPlatformInfo() != null && RemoteHostPlatformInfoModel1.getHostPlatformInfo().size() != 0)
      {
        RemoteHostPlatformInfoModel1.setDisableRemoveButton(false);
      }
      else
      {
        RemoteHostPlatformInfoModel1.setDisableRemoveButton(true);
      }
      AdfUtil.addPartialTriggers("emT:platform_toolbar");
    }
  }
  
  
  // Each line holds either a bare host name or three whitespace-separated columns starting with the host name;
  // any malformed line makes the whole result empty.
  public List<RemoteHostPlatformBean> parseISToHostPlatformBean(InputStream is)
  {
    // The returned list is either every host parsed from the stream or empty, never a partial
    // result.
    StringBuffer sb = new StringBuffer();
    List<RemoteHostPlatformBean> hostList= new ArrayList<RemoteHostPlatformBean>();
    try
    {
      // The stream is decoded as UTF-8, whatever the file's declared content type.
      InputStreamReader isr = new InputStreamReader(is, "UTF-8");
      BufferedReader   din = new BufferedReader(isr);
      String temp=null;
      while ((temp = din.readLine()) != null)
      {
        // Trimming first means indented comment lines and whitespace-only lines are also skipped.
        temp=temp.trim();
        Logger.logS("Reading line "+temp);
        if(temp.startsWith("#"))
        {
          Logger.logS("Skipping Commented line");
          continue;
        }
        if(temp.trim().equals(""))
        {
          Logger.logS("Skipping Blank line ");
          continue;
        }
        // Only a space character sends a line to the multi-column branch. A line whose columns are
        // separated only by tabs falls through to the single-column branch, where the tab fails
        // the host pattern and the whole file is rejected.
        if (temp.indexOf(' ') > -1)
        {
          // Splits on runs of whitespace and takes only the first column as the host name. For
          // example, "hostA col2 col3" yields "hostA"; the other two columns are not stored.
          String[] words = temp.split("\\s+");
          if(words != null && words.length == 3)
          {
            String hostName =words[0].trim();
            RemoteHostPlatformInfoModel RemoteHostPlatformInfoModel1 =(RemoteHostPlatformInfoModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_remotehostplatformmodel");
            Logger.logS("Adding Host " +hostName); 
            RemoteHostPlatformBean b = new RemoteHostPlatformBean();
            b.setHostName(hostName);
            hostList.add(b);
          }
          else
          {
            Logger.logS("Split string does not contain three words");
            hostList.clear();
            return hostList;
          }
        }
        else
        {
          Logger.logS("Only one column specified"+temp +" So Adding host"+temp );
          
          // matches() must cover the whole line, so only letters, digits, underscores, dots and
          // hyphens are allowed. "host-1.dom" passes, while "host:22" fails and empties the
          // result.
          String hostPattern = "([\\w\\.\\-]+)";
          Pattern p = Pattern.compile(hostPattern);
          Matcher m= p.matcher(temp);
          if (!m.matches())
          {
            Logger.logS("Not a valid Host Name");
            hostList.clear();
            return hostList;
          }
          Logger.logS("Valid Host Name");
          RemoteHostPlatformBean b = new RemoteHostPlatformBean();
          b.setHostName(temp.trim());
          hostList.add(b);  
        }
      }
    }
    catch(Exception ex)
    {
      Logger.logS(ex);
      hostList.clear();
    }
    finally
    {
      // The stream is closed on every path; a failure to close is only printed.
      try
      {
        is.close();
      }
       catch(Exception ex)
      {
        ex.printStackTrace();
      }
    }
    return hostList;
  }

  /**
   * On OK, adds one host row for each selected row in the bound unmanaged-hosts table. The row's
   * EntityGuid is resolved to a host name and an nmap platform name through DBUtils, and the
   * platform name is mapped to a PlatformInfo. Rows with a blank guid or no host name are skipped.
   * The combo and selection rules match addHostRow.
   */
  public void loadUnManagedHosts(DialogEvent dialogEvent)
  {
    if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok)
    {
    Logger.logS("loadUnManagedHosts User clicked ok");
    RemoteHostPlatformInfoModel RemoteHostPlatformInfoModel1 = (RemoteHostPlatformInfoModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_remotehostplatformmodel");
    
    String  sameOrDiff  = RemoteHostPlatformInfoModel1.getPlatformSameOrDifferentForHosts();
    String attributeName = "EntityGuid";
    if(m_unmanagedHosts != null)
    {
      RowKeySet rowKeySet = m_unmanagedHosts.getSelectedRowKeys();
      if(rowKeySet != null)
      {
        for (Object rowKey: rowKeySet)
        {
          // The table must be positioned on the row key before getRowData returns that row's
          // binding.
          m_unmanagedHosts.setRowKey(rowKey);
          JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)m_unmanagedHosts.getRowData();
          Row row = rowData.getRow();
          // The GUID attribute is read as a Raw and passed on as its string form for the database
          // lookups.
          String guidString = ((Raw)row.getAttribute(attributeName)).toString();
          
          if(guidString == null || guidString.trim().equals(""))
          {
            continue;
          }
          
          DBUtils db = new DBUtils();
          String hostname = db.getHostNameFromTargetGuid(guidString);
          String nmapPlatform = db.getNmapPlatformFromTargetGuid(guidString);
          Logger.logS("HOST Name ====="+hostname+" "+nmapPlatform);
          if(hostname == null || hostname.trim().equals(""))
          {
            continue;
          }
          RemoteHostPlatformBean host1 = new RemoteHostPlatformBean();
          host1.setHostName(hostname);
          host1.setPlatformInfo(RemoteHostPlatformInfoModel1.getPlatformInfoFromNmapName(nmapPlatform));
          // As elsewhere, the combo shows only when the list is still empty at the moment this
          // host is evaluated.
          if(sameOrDiff != null && sameOrDiff.trim().equals("same"))
          {
            if(RemoteHostPlatformInfoModel1.getHostPlatformInfo().isEmpty())
            {
              host1.setRenderPlatformCombo(true);
            }
            else
            {
              host1.setRenderPlatformCombo(false);
            }
          }
          else
          {
            host1.setRenderPlatformCombo(true);
          }
          // Here the selection is set before the row is added to the list; the end result matches
          // the other add paths.
          if (RemoteHostPlatformInfoModel1.getSelectedRemoteHostPlatformBean() == null)
          {
            Logger.logS("Selected host platform model is null");
            RemoteHostPlatformInfoModel1.setSelectedRemoteHostPlatformBean(host1);
          }
          else
          {
            Logger.logS("Selected host platform model is not null");
          }
          RemoteHostPlatformInfoModel1.getHostPlatformInfo().add(host1);
        }
      }
    }
    
        // The refresh and button update run after OK even when no rows were added.
        AdfUtil.addPartialTriggers("emT:host_platform_table");
        
        if(RemoteHostPlatformInfoModel1.getHostPlatformInfo() == null || RemoteHostPlatformInfoModel1.getHostPlatformInfo().size() == 0)
        {
        RemoteHostPlatformInfoModel1.setDisableRemoveButton(true);
        }
        
        if(RemoteHostPlatformInfoModel1.getHostPlatformInfo() != null && RemoteHostPlatformInfoModel1.getHostPlatformInfo().size() != 0)
        {
          RemoteHostPlatformInfoModel1.setDisableRemoveButton(false);
        }
        else
        {
          RemoteHostPlatformInfoModel1.setDisableRemoveButton(true);
        }
        AdfUtil.addPartialTriggers("emT:platform_toolbar");
      }
    
    else
    {
      Logger.logS( "loadUnManagedHosts User clicked cancel");
    }
  }

  /**
   * Called by the framework to bind the table component that loadUnManagedHosts reads.
   */
  public void setUnmanagedHosts(RichTable m_unmanagedHosts)
  {
    this.m_unmanagedHosts = m_unmanagedHosts;
  }

  /**
   * Returns the bound table component, or null while no binding has been made.
   */
  public RichTable getUnmanagedHosts()
  {
    return m_unmanagedHosts;
  }

  /**
   * Clears any file left from an earlier upload each time the popup is fetched, so every OK needs
   * a fresh choice.
   */
  public void loadHostPlatformFromFilePopupFetchListener(PopupFetchEvent popupFetchEvent)
  {
    Logger.logS("Popup Fetch Listener called");
    RemoteHostPlatformInfoModel RemoteHostPlatformInfoModel1 = (RemoteHostPlatformInfoModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_remotehostplatformmodel");
    RemoteHostPlatformInfoModel1.setFile(null);
  }
  
 
  /**
   * Shows a warning-type confirmation whose question and answer keys come from the agent push
   * resource bundle. The bundle name also travels in the dialog's user data. The page-flow-scope
   * expression tells the dialog utility which listener to call back.
   */
  public void showDialog(ActionEvent actionEvent)
  {
      Locale locale = NLSUtil.getClientLocale();
      
      String rb = "oracle.sysman.core.agentpush.ui.rsc.AgentpushResourceBundleMsg";
      
      ConfirmationData data = new ConfirmationData(oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE.WARNING, rb,
                                                   "SELF_UPDATE_LINK_QUESTION", "SELF_UPDATE_LINK_ANSWER", locale);
      
      HashMap map = new HashMap();
      
      map.put("resourcebundle", "oracle.sysman.core.agentpush.ui.rsc.AgentpushResourceBundleMsg");  
      
      data.setUserData(map);
      
      ConfirmationDlgUtil.showConfirmationDlg(data, "pageFlowScope.core_agentpush_uilistener");

  }
  
  /**
   * Only the button with id "sdk_cnf_yes_id" produces a map entry, ACTION set to
   * "goto_self_update". Any other button returns an empty map, which requests no navigation.
   */
  public HashMap handleConfirmation(ActionEvent event, HashMap confirmData)
  {
    HashMap action = new HashMap();
    
    if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      Logger.logS(" Yes to Selfupdate Navigation ...");
      action.put("ACTION", "goto_self_update");
    }
    else
    {
      Logger.logS("No to Selfupdate Navigation ...");
    }
    return action;
  }

  /**
   * A FALSE value clears the selected host's forwarder agent and proxy port to empty strings. Any
   * other value, including TRUE or null, fills both from the agent push default properties. The
   * two fields are redrawn whether or not a host is selected.
   */
  public void forwarderValueChange(ValueChangeEvent valueChangeEvent)
  {
    RemoteUIPageModel uiPagemodel = (RemoteUIPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_remoteuipagemodel");
    
    Logger.logS("Configure Hybrid mode " +valueChangeEvent.getNewValue());
    if (Boolean.FALSE.equals(valueChangeEvent.getNewValue()))
    {
      if (uiPagemodel.getSelectedHostModel() != null)
      {
        uiPagemodel.getSelectedHostModel().setForwarderAgent("");
        uiPagemodel.getSelectedHostModel().setForwarderProxyPort("");
      }
    }
    else
    {
      if (uiPagemodel.getSelectedHostModel() != null)
      {
        uiPagemodel.getSelectedHostModel().setForwarderAgent(ApplicationUtils.getAgentPushProperty("oracle.sysman.prov.agentpush.defaultForwarderAgent"));
        uiPagemodel.getSelectedHostModel().setForwarderProxyPort(ApplicationUtils.getAgentPushProperty("oracle.sysman.prov.agentpush.defaultForwarderProxyPort"));
      }
    }
    AdfUtil.addPartialTriggers("emT:tbmd1:forwarderAgent");
    AdfUtil.addPartialTriggers("emT:tbmd1:forwarderProxyPort");

  }
  
  /**
   * For a non-null agent name, this re-runs the RemoteAgent1Iterator query with the agentName bind
   * value, looks up that agent's EMD URL and, if one exists, stores whether the remote host needs
   * admin credentials. A null name changes nothing.
   */
  public void RemoteAgentchange(ValueChangeEvent valueChangeEvent)
  {
    RemoteHostPlatformInfoModel RemoteHostPlatformInfoModel1 = (RemoteHostPlatformInfoModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_remotehostplatformmodel");
    String agentName = (String)valueChangeEvent.getNewValue();
    String emdUrl = null;
    boolean requireAdminCredential= false;
    DBUtils db =new DBUtils();
    if (agentName != null)
    {
      DCBindingContainer dcbindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      
      DCIteratorBinding dcIt2 =dcbindings.findIteratorBinding("RemoteAgent1Iterator");
      ViewObject Vor=dcIt2.getViewObject();
      // The named bind parameter must be set before executeQuery, so bindings on that iterator
      // show rows for the chosen agent.
      Vor.setNamedWhereClauseParam("agentName",agentName);
      Vor.executeQuery();
      emdUrl = db.getEmdUrl(agentName);
      // Without an EMD URL, the admin-credential flag keeps its previous value.
      if (emdUrl != null)
      {
        try
        {
          requireAdminCredential =RemoteHostUtils.isRemoteHostRequireAdminCred(emdUrl);
          RemoteHostPlatformInfoModel1.setIsAdmincredRequired(requireAdminCredential);
          AdfUtil.addPartialTriggers("emT:admincred");
        }
        catch (Exception e) 
        {
          e.printStackTrace();
        }
      }
    }
  }

  
}
