/*
 * Backs a page that lists subset definitions and works on the current row of the
 * DSDDefinitionIterator: it builds a delete prompt, deletes and refreshes the table, exports the
 * definition as XML, and looks up the definition's source target. initRowSelection fills the
 * target name, target type and DSM id that getEditFlowUrl and handleDiagramNavigation later put
 * into URLs, so it has to run first. returnListener picks an information message from the
 * returning launcher's id, the job-submitted flag and the execution id, all set through the
 * setters. getUrlToInvoke and appendParam add control state and target parameters to /em/ URLs.
 * CVCalculatorJobStatus turns job status codes into localized text for table cells.
 */
package oracle.sysman.db.datasubsetdefs.applicationModule;

import java.io.OutputStream;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.jbo.Row;
import oracle.jbo.domain.Raw;
import oracle.sysman.db.datasubsetdefs.importExport.SubsetExport;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.SubsetDefinition;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.coexist.RendererUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class HomePageBean implements Serializable, SubsetModelConstants
{
  /**
   * Read only by returnListener; without it set to true, returning dialogs show no message.
   */
  private boolean m_jobSubmitted = false;
  private String m_executionId;
  private String m_dsmId;
  private String m_generateType;
  /**
   * Stays -1 until setStatus is called.
   */
  private int m_status = -1;
  /**
   * Filled by initRowSelection from the row's source GUID; null until then, like m_targetType.
   */
  private String m_targetName;
  private String m_targetType;
  
  /**
   * The logger is keyed on GenerateSubsetJobBean, so this bean's messages are logged under that
   * class's name.
   */
  private static Logger m_log    = Logger.getLogger(GenerateSubsetJobBean.class);
  /**
   * The locale is read once, when the bean is built, and used again whenever the bundle is
   * reloaded.
   */
  Locale                m_locale = EMExecutionContext.getExecutionContext()
                                                     .getLocale();
  /**
   * Transient, so it is null after the bean is deserialized; getDeleteDSMQuestion reloads it
   * before use.
   */
  transient ResourceBundle m_bundle = ResourceBundle.getBundle("oracle.sysman.db.datasubsetdefs.ui.DbDatasubsetdefsUiMsg",
                                                            m_locale);

  public HomePageBean()
  {
    super();
  }
  /**
   * Puts the current row's DSDName into the CONFIRM_SUBSET_DEFINITION_DELETE message as parameter
   * {0}.
   */
  public String getDeleteDSMQuestion()
  {
    Row dsmRow = SubsetModelUtil.getViewObjCurrentRow("DSDDefinitionIterator");
    String dsmName = (String)dsmRow.getAttribute("DSDName");
    Object[] msgParams =  {dsmName};
    // Needed after deserialization, since the transient bundle is then null.
    if (m_bundle == null)
      m_bundle = ResourceBundle.getBundle("oracle.sysman.db.datasubsetdefs.ui.DbDatasubsetdefsUiMsg",
                                          m_locale);
    return MessageFormat.format(m_bundle.getString("CONFIRM_SUBSET_DEFINITION_DELETE"), msgParams);

  }
  /**
   * Acts only when the dialog's id contains "dlgDelete" and the user answered yes; any other
   * dialog, or any other answer, does nothing.
   */
  public void dialogListener(DialogEvent dialogEvent)
  {
    String id = dialogEvent.getComponent().getId();
    if(null == id)
        return;
    if (id.contains("dlgDelete")
        && dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
      BindingContext bc = BindingContext.getCurrent();
      DCBindingContainer binding =
        (DCBindingContainer)bc.getCurrentBindingsEntry();
      DCIteratorBinding voIterator =
        (DCIteratorBinding)binding.get("DSDDefinitionIterator");
      // The removal is committed before the iterator is queried again, so the refreshed table no
      // longer shows the deleted definition.
      SubsetModelUtil.executeMethod("removeSubset", null);
      SubsetModelUtil.executeMethod("Commit", null);
      voIterator.executeQuery();
      SubsetUIComponentsBean sb = (SubsetUIComponentsBean)AdfUtil.resolveVariable("db_datasubsetdefs_uicomponentbean");
      // Clears the table's selection so it keeps no key for the removed row.
      RowKeySet rks = sb.getDsdTable().getSelectedRowKeys();
      if(null != rks)
        rks.clear();
      
      // Repaints only the component with id emT:pc1 rather than the whole page.
      AdfUtil.addPartialTarget("emT:pc1");
    }
  }
  public void returnListener(ReturnEvent returnEvent)
  {
    String id = returnEvent.getComponent().getId();
    // Message 0 for the create and import launchers, message 1 for subset generation, and message
    // 5 with a job link for subset import; nothing is shown unless a job was submitted.
    if (((id.equals("cmiCreate") || (id.equals("ctbCreate")) || (id.equals("cmiImport"))) && isJobSubmitted()))
    {
      SubsetModelUtil.showMessage(0,
                          null,
                          AdfUtil.MESSAGE_TYPE.INFORMATION);
    } 
    else if (id.equals("cmiGenSubset") && isJobSubmitted()) 
    {
      SubsetModelUtil.showMessage(1,
                          null,
                          AdfUtil.MESSAGE_TYPE.INFORMATION);
    } else if(id.equals("cmiImportSubset") && isJobSubmitted())
    {
      String ExecutionId =  getExecutionId();
      // The link is built from the execution id set on this bean and passed as the message's
      // parameter.
      String url = SubsetModelUtil.getJobLink(ExecutionId);
      Object []msgParams = {url};
    SubsetModelUtil.showMessage(5,
                          null,
                          AdfUtil.MESSAGE_TYPE.INFORMATION,
                          msgParams);
    }
  }

  public void setJobSubmitted(boolean m_jobSubmitted)
  {
    this.m_jobSubmitted = m_jobSubmitted;
  }

  public boolean isJobSubmitted()
  {
    return m_jobSubmitted;
  }

  /**
   * Must run before the edit flow or diagram navigation, because it sets the target name, target
   * type and DSM id they use.
   */
  public void initRowSelection(ActionEvent event)
  {
    Row dsmRow = SubsetModelUtil.getViewObjCurrentRow("DSDDefinitionIterator");
    Raw targetGuid = (Raw)dsmRow.getAttribute("SrcGuid");

    // If the lookup throws, the error is logged and shown, and the selection is left as it was.
    ArrayList targets = null;
    try {
      // The lookup returns a list whose first entry is a String array holding the target name,
      // then the target type.
      targets = SubsetModelUtil.getTargetDBNameAndType(targetGuid.toString());
    }
    catch (Exception e) {
      m_log.severe("Exception retrieving target name and type :", e);
      String msg = SubsetModelUtil.getDisplayMessage("INTERNAL_ERROR_CHECK_LOG_FILES", new Object[] { });
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
      return;
    }
    // Only the first entry is used; any further entries are ignored.
    String[] target = (String[])(((String[])targets.get(0)));
    m_targetName = target[0];
    m_targetType = target[1];
    // DsmId is an oracle.jbo.domain.Number, stored here in its string form.
    setDsmId(((oracle.jbo.domain.Number)dsmRow.getAttribute("DsmId")).toString());
    
  }

  public void setStatus(int m_status)
  {
    this.m_status = m_status;
  }

  public int getStatus()
  {
    return m_status;
  }

  public String getEditFlowUrl()
  {
    // The target name and type are encoded, like the values in appendParam.
    return "/em/faces/adf.task-flow?_id=db-dsdedit-task-flow&amp;_document=/WEB-INF/db/datasubsetdefs/dsdedit-task-flow.xml&target="+(m_targetName == null ? null : URLUtil.encode(m_targetName))+"&type="+(m_targetType == null ? null : URLUtil.encode(m_targetType));
  }

  /**
   * Builds the export model from the current row's DsmId and writes it as XML to the given stream;
   * every failure is logged and shown as an internal error.
   */
  public void exportSubsetDefinition(FacesContext context, OutputStream out)
  {
     try{
          Row dsmRow = SubsetModelUtil.getViewObjCurrentRow("DSDDefinitionIterator");
          // parseInt fails on a DsmId with a fraction or outside int range; the exception lands in
          // the catch below.
          SubsetExportBean seb = new SubsetExportBean( Integer.parseInt(((oracle.jbo.domain.Number)dsmRow.getAttribute("DsmId")).toString()));
          SubsetDefinition sd = seb.getXMLDataModel();
          SubsetExport se= new SubsetExport(sd,out);
          // From here on out refers to the stream returned by the exporter, and that stream is the
          // one flushed and closed.
          out = (OutputStream)se.getStreamFromModel();
          out.flush();
     }catch (Exception e) {
       m_log.severe("Error while exporting subset definition: ", e);
       String msg = SubsetModelUtil.getDisplayMessage("INTERNAL_ERROR_CHECK_LOG_FILES", new Object[] { });
       AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
     }finally {
         try {
           // The stream is closed whether or not the export succeeded; an error during close is
           // swallowed.
           out.close();
         }catch(Exception e){} 
    } 
  }
 
  public String getExportFileName() {
    // The name changes with the clock, so two exports in the same millisecond get the same name.
    return "SUBSET_DEFINITION_"+System.currentTimeMillis();
  }
    
    
  /**
   * One calculator per bean; it holds no entries and works out each value in get.
   */
  private CVCalculatorJobStatus cvJobStatus = new CVCalculatorJobStatus();

  /** 
   * A getter method to return the pointer to the Job Status Cell Value Calculator to display the Status of the
   * job execution.
   * @return Job Status CV Calculator class object.
   */
  public CVCalculatorJobStatus getJobStatusCellValue()
  {
      return cvJobStatus;
  }

  /*-------------------------------------------------------
     Inner Class - Cell Value Calculator to calculate the Job Status
    -------------------------------------------------------*/
    public static class CVCalculatorJobStatus extends HashMap<Object, Object> {

        private static final long serialVersionUID = 1L;

        public CVCalculatorJobStatus()
        {
            super();
        }

       /**
         * Overridden method to calculate the Cell Value to be displayed in the table.<BR>
         * Returns the localized job status text for the given status code,
         * or an empty string if the key is not an Integer.
         * @param key Job status code
         * @return Calculated column value.
         */
        @Override
        public Object get(Object key) {
            if ((key == null) || !(key instanceof Integer))
            {
                return "";
            }

            // The status text uses the locale of the current execution context at each lookup, not
            // the bean's stored m_locale.
            Status statusInternal = Status.get((Integer)key);
            return statusInternal.getString(EMExecutionContext.getExecutionContext()
                                                               .getLocale());

        }      
  }
  
  public void setGenerateType(String m_generateType)
  {
    this.m_generateType = m_generateType;
  }

  public String getGenerateType()
  {
    return m_generateType;
  }

  public void setExecutionId(String m_executionId)
  {
    this.m_executionId = m_executionId;
  }

  public String getExecutionId()
  {
    return m_executionId;
  }

  public void setTargetName(String m_targetName)
  {
    this.m_targetName = m_targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType(String m_targetType)
  {
    this.m_targetType = m_targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  /**
   * Handles the diagram navigation.
   * @param ce Client event.
   */
  public void handleDiagramNavigation(ClientEvent ce)
  {
    try
    {
      String requestedUrl = (String)ce.getParameters().get("url");
      // Only paths under /em/ are followed; anything else, including a missing url parameter, is
      // logged and ignored.
      if ((requestedUrl == null) || !requestedUrl.startsWith("/em/"))
      {
        m_log.severe("handleDiagramNavigation: unsupported url " + requestedUrl);
        return;
      }
      String url = 
          getUrlToInvoke(requestedUrl, m_targetName, m_targetType);
      if (m_log.isFineEnabled())
      {
          m_log.fine("handleDiagramNavigation: " + url);
      }
      FacesContext.getCurrentInstance().getExternalContext().redirect(url);
      // Marks the response complete after the redirect so JSF renders nothing more for this
      // request.
      FacesContext.getCurrentInstance().responseComplete();
    }
    catch (Exception e)
    {
      // Errors are only logged; the user stays on the current page.
      m_log.severe("Exception getting url: ", e);
    }
  }
  
  /**
   * Checks the request for the ctrl-state attribute and appends it to the given
   * URL, along with the target name and type when both are given. 
   * @param url Known good url.
   * @param target Target name.
   * @param type Target type.
   * @return Url with ctrl-state.
   */
  public static String getUrlToInvoke(String url, String target, String type)
  {
    String returnUrl = url;
    if (returnUrl != null)
    {
      FacesContext fContext = FacesContext.getCurrentInstance();
      // With no FacesContext, no request, or a path outside /em/, the url is returned unchanged.
      if (fContext != null)
      {
        HttpServletRequest request = 
          (HttpServletRequest)fContext.getExternalContext().getRequest();
        if ((request != null)
            && (returnUrl.startsWith("/em/")))
        {
          String ctrlState = request.getParameter("_adf.ctrl-state");
          // A wrapper destination is considered only when something will be appended: control
          // state, or both target and type.
          if ((ctrlState != null)
              || ((target != null)
                  && (type != null)))
          {
            if (RendererUtil.isWrapperNeeded(request, returnUrl))
            {
              returnUrl = 
                RendererUtil.getWrapperDestination(request, returnUrl);
            }
          }
          if (ctrlState != null)
          {
            returnUrl =
                appendParam(returnUrl, "_adf.ctrl-state", ctrlState);
          }
          // Target and type are added only as a pair; if either is null, neither is appended.
          if ((target != null)
              && (type != null))
          {
            returnUrl =
                appendParam(returnUrl, "target", target);
            returnUrl =
                appendParam(returnUrl, "type", type);
          }
        }
      }
    }
    return returnUrl;
  }
  
  /**
   * Appends a param/value to the given url. Assumes that the value may
   * contain special characters and encodes it.
   * @param url Url to manipulate.
   * @param param Parameter name to append.
   * @param value Parameter value to append. Special characters will
   *   be escaped.
   * @return The updated URL.
   */
  public static String appendParam(
          String url,
          String param,
          String value)
  {
      StringBuilder builder = new StringBuilder(url);
      char delim = '&';
      // The first parameter gets '?' and later ones '&': appendParam("/em/x", "target", "db1")
      // gives "/em/x?target=" plus the encoded value, and a following type call then uses
      // "&type=".
      if (url.indexOf('?') < 0)
      {
          delim = '?';
      }
      builder.append(delim);
      builder.append(param);
      builder.append('=');
      // Only the value is encoded; the parameter name goes in as given.
      builder.append(URLUtil.encode(value.toString()));
      return builder.toString();
  }

  public void downloadPrivilegeScript(FacesContext facesContext,
             OutputStream outputStream)
   {
   
       try
       {
           // Errors are logged and shown as an internal error; the stream is not closed here.
           MaskingUtils.downloadPrivilegeScript(outputStream);
       }
       catch (Exception exception)
       {
           m_log.severe("Error while downloading privilege script: ",exception);
           String msg = SubsetModelUtil.getDisplayMessage("INTERNAL_ERROR_CHECK_LOG_FILES", new Object[] { });
           AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
       }
   
   }
   
  /**
   * Set by initRowSelection from the current row's DsmId.
   */
  public void setDsmId(String m_dsmId)
  {
    this.m_dsmId = m_dsmId;
  }

  public String getDsmId()
  {
    return m_dsmId;
  }
}
