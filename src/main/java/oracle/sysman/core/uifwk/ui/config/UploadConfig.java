/*
 * Supplies the maximum upload disk space as a Long. It reads the OMS configuration property first
 * and, when that is absent, the Trinidad init parameter in the servlet context. A fixed default is
 * used when the value found does not parse.
 */
package oracle.sysman.core.uifwk.ui.config;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This is a bean for getting the uploaded file max disk space from the OMS property. 
 */
public class UploadConfig
{
  private static Logger s_log = Logger.getLogger(UploadConfig.class);
  
  public Long getDiskSpace()
  {
    String UI_TRINIDAD_UPLOAD_DISKSPACE = "oracle.sysman.emSDK.ui.trinidad.uploadedfilemaxdiskspace";
    
    String diskspaceString = ConfigManager.getInstance().getProperty(UI_TRINIDAD_UPLOAD_DISKSPACE);
    
    // This branch reads from the current FacesContext, so it depends on being called within a JSF
    // request.
    if(diskspaceString == null)
    {
      ServletContext sc = null;
      sc = (ServletContext) FacesContext.getCurrentInstance().getExternalContext().getContext();
      diskspaceString = sc.getInitParameter("org.apache.myfaces.trinidad.UPLOAD_MAX_DISK_SPACE");
    }
    
    Long diskspace = null;
    try
    {
      // A null from both sources also lands in the catch, because parseLong throws
      // NumberFormatException on null, as it does for a value like "10m"; both give the 2048000
      // default.
      diskspace = Long.parseLong(diskspaceString);
      s_log.finer("uploadedfilemax OMS property is set to : " + diskspace);
    }
    catch(NumberFormatException e)
    {
      s_log.warning("file upload disk space is invalid: "+diskspaceString+" falling back to default value",e);
      
      long DEFAULT_MAX_DISK_SPACE = 2048000; // 2M
      diskspace = DEFAULT_MAX_DISK_SPACE;
    }
    return diskspace;//returning with long value
 }

}
