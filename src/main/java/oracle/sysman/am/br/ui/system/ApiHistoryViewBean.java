/*
 * Backing bean for the API history page. It keeps the target, type and time filter interval,
 * accepting only a fixed set of interval values, and exports the history iterator in a chosen
 * format. The selected file type drives three things: the MIME content type, the download file
 * extension and which exporter class writes the data. exportFile sets the download header first,
 * then streams the iterator through the matching exporter, then closes the export dialog, logging
 * failures instead of throwing them.
 */
package oracle.sysman.am.br.ui.system;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.ui.export.ExportApplicationData;
import oracle.sysman.am.br.ui.export.ExportHTMLData;
import oracle.sysman.am.br.ui.export.ExportPlainData;
import oracle.sysman.am.br.ui.export.ExportXMLData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ApiHistoryViewBean
{
  private static final Logger m_logger = Logger.getLogger(ApiHistoryViewBean.class);
  
  private enum export_file_types
  {
    html,
    pdf,
    xml,
    plain,
    excel 
  };
  
  /**
   * Types in this set are reported as "text/<name>"; pdf and excel below are reported as
   * "application/<name>".
   */
  private static Set<export_file_types> m_text_file_types = EnumSet.of(export_file_types.html,
                                                                       export_file_types.xml,
                                                                       export_file_types.plain);
  private static Set<export_file_types> m_application_file_types = EnumSet.of(export_file_types.pdf,
                                                                              export_file_types.excel);
                                                                       
 
  private final static String EXPORT_FILENAME = "RaApiHistory";
  /**
   * Only these values are accepted by viewRangeListener; any other selected value leaves the
   * interval unchanged.
   */
  private static final Set<Integer> m_filterIntervals = new HashSet<Integer>(Arrays.asList(new Integer[]{24, 7, 31, 365}));         
  private export_file_types m_fileType = export_file_types.html;
  private Integer m_filterInterval = 24;
  private String m_target;
  private String m_type;
  private RichTable apiHistoryTable;
  private boolean m_isVerEqlOrAbove21_1 = false;
  
  public ApiHistoryViewBean()
  {
    m_isVerEqlOrAbove21_1 = AmBrUtil.isVerEqlOrAbove21_1();
  }
  
  public void setTarget(String target)
  {
    m_target = target;
  }

  public String getTarget()
  {
    return m_target;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  public String getType()
  {
    return m_type;
  }

  public void setFilterInterval(Integer m_filterInterval)
  {
    this.m_filterInterval = m_filterInterval;
  }

  public Integer getFilterInterval()
  {
    return m_filterInterval;
  }
  
  public void viewRangeListener(ValueChangeEvent valueChangeEvent) 
  {
    final Integer newValue = (Integer) valueChangeEvent.getNewValue();
    // Only a non-null value from the allowed set updates the interval, after which the table with
    // client id "emT:pc1:t1" is added as a partial target so it re-renders.
    if (null != newValue && newValue != m_filterInterval  && m_filterIntervals.contains(newValue))
    {
      setFilterInterval(newValue);
      AdfUtil.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc1:t1"));
    }
  }

  public void setApiHistoryTable(RichTable apiHistoryTable)
  {
    this.apiHistoryTable = apiHistoryTable;
  }

  public RichTable getApiHistoryTable()
  {
    return apiHistoryTable;
  }
  
  /**
   * The users column is shown only when the version check in the constructor passed.
   */
  public boolean getShowUsers()
  {
    return m_isVerEqlOrAbove21_1;
  }
  
  //export methods
  public String getExportFileName()
  {
    return EXPORT_FILENAME;
  }

  public String getContentType()
  {
    return getContentTypeString();
  }

  /**
   * Builds the MIME type from the enum name, so xml gives "text/xml", pdf "application/pdf" and
   * excel "application/excel".
   */
  public String getContentTypeString()
  {
    String ct = "text/"+export_file_types.plain.toString();
    if(m_text_file_types.contains(m_fileType))
    {
      ct = "text/"+m_fileType.toString();
    }
    else if(m_application_file_types.contains(m_fileType))
    {
      ct = "application/"+m_fileType.toString();
    }
    return ct;
  }

  /**
   * Enum.valueOf throws IllegalArgumentException for a name that is not one of the five constants
   * and NullPointerException for null, leaving the current type unchanged.
   */
  public void setFileType(String fileType)
  {
    m_fileType = export_file_types.valueOf(fileType);

  }

  public String getFileType()
  {
    return m_fileType.toString();
  }

  /**
   * The content-disposition header has to be set before any bytes are written, so the header
   * update runs before the exporter. Pdf and excel both use the application exporter.
   */
  public void exportFile(FacesContext facesContext, OutputStream outputStream)
  {
    handleFileTypeChange();

    try
    {
      DCBindingContainer dcBindings =
        (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();

      DCIteratorBinding it = (DCIteratorBinding) dcBindings.get("getApiHistoryIter");

      if(m_fileType == export_file_types.plain)
      {
        ExportPlainData exportData = new ExportPlainData();
        exportData.exportFile(it, outputStream);
      }   
      else if(m_fileType == export_file_types.html)
      {
        ExportHTMLData exportData = new ExportHTMLData();
        exportData.exportFile(it, outputStream);
      }   
      else if(m_fileType == export_file_types.xml)
      {
        ExportXMLData exportData = new ExportXMLData();
        exportData.exportFile(it, outputStream);
      }   
      else if(m_application_file_types.contains(m_fileType))
      {
        ExportApplicationData exportData = new ExportApplicationData();
        exportData.exportFile(it, outputStream);
      }  
    } 
    catch(Exception e)
    {
      m_logger.severe("Error while building export stream: ", e);
    }
    try
    {
      // Runs even when the export failed, so the dialog is closed; a failure here is logged only
      // at finest level.
      AdfFacesContext.getCurrentInstance().returnFromDialog(null, null);
    }
    catch(Exception e)
    {
      m_logger.finest("Error while exporting return from  dialog: ", e);
    }    
  }

  private void handleFileTypeChange()
  {
    updateResponse();
  }
    
  /**
   * Example: excel gives "RaApiHistory.csv", which URL encoding with UTF-8 leaves as is. If
   * encoding throws, no header is set and the error is only logged.
   */
  private void updateResponse()
  {
    HttpServletResponse response = (HttpServletResponse)FacesContext.getCurrentInstance().getExternalContext().getResponse();
    String finalExportFileName = getExportFileName() + getFileExtension(m_fileType);

    try
    {
      finalExportFileName = URLEncoder.encode(finalExportFileName, "UTF-8");
      response.setHeader("content-disposition", "attachment; filename=\"" + finalExportFileName + "\"");
    }
    catch(UnsupportedEncodingException e)
    {
      m_logger.fine("Error while setting file type: ", e);
    }
  }

  /**
   * Maps each file type to its download extension; excel is written as ".csv", and ".txt" is the
   * fallback.
   */
  private String getFileExtension(export_file_types fileType)
  {
    String extension = ".txt";
    switch(fileType)
    {
      case html:
        extension = ".html";
        break;
      case plain:
        extension = ".txt";
        break;
      case xml:
        extension = ".xml";
        break;
      case excel:
        extension = ".csv";
        break;
      case pdf:
        extension = ".pdf";
        break;        
    }
    
    
    return extension;
  }
}
