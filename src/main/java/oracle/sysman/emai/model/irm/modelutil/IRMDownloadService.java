/*
 * Reads and edits the download entries of the IRM configuration MBean over a JMX connection. The
 * constructor resolves the configuration ObjectName once through IRMMBeanUtil, taking the first
 * match that is not read-only. Every method then reads the "Downloads" attribute or invokes
 * addDownload, updateDownload or removeDownload on that name. getDownloads unpacks nested
 * CompositeData into Download objects. The write methods flatten a Download into positional
 * arguments, whose type signature must match the MBean operation.
 */
package oracle.sysman.emai.model.irm.modelutil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emai.model.irm.pojo.Download;

public class IRMDownloadService {
  private MBeanServerConnection con;
  private IRMMBeanUtil mbeanutil = new IRMMBeanUtil();
  private ObjectName desktopConfigObj;

  
  /**
   * The constructor queries the MBean server, so it needs a live connection, and lookup failures
   * propagate to the caller.
   */
  public IRMDownloadService(MBeanServerConnection connection) throws Exception {
     con = connection;
     desktopConfigObj = mbeanutil.getDesktopConfigObjectName(con);
  }
  
  /**
   * This method retrieves the current list of download objects
   * 
   * @return downloadObjectList List of DownLoadObjects
   * @throws Exception
   */
  public List<Download> getDownloads() throws Exception {
        
    List<Download> downloadList = new ArrayList<Download>();
    // Each array element is a composite with nested "version" and "link" composites plus a
    // "locale" string.
    CompositeData[] downLoadsArr = (CompositeData[])con.getAttribute(desktopConfigObj, "Downloads");
    
    // A null or empty attribute yields an empty list, not null.
    if (downLoadsArr != null && downLoadsArr.length > 0) {
     for(int i =0; i < downLoadsArr.length; i++) {
      CompositeData downLoadObj = downLoadsArr[i];
      CompositeData version = (CompositeData)downLoadObj.get("version");
      CompositeData  link = (CompositeData) downLoadObj.get("link");
      // The display name sits two levels deep, under link, then label, then name.
      CompositeData label = (CompositeData) link.get("label");
      Download downObj =  new Download();
      downObj.setName((String)label.get("name"));
      downObj.setVersion((String)version.get("version"));
      downObj.setUri((String)link.get("uri"));
      String localeStr = (String)downLoadObj.get("locale");
      // A hyphenated locale splits into language and country: "en-US" becomes new Locale("en",
      // "US"). A plain "fr" becomes new Locale("fr"). Only the first two parts of the split are
      // used.
      if(localeStr.indexOf("-") != -1) 
      {
        String[] locArr = localeStr.split("-");
        downObj.setLocaleObj(new Locale(locArr[0], locArr[1]));
      } else {
        downObj.setLocaleObj(new Locale(localeStr));
      }
      downloadList.add(downObj);
     }
    }
    return downloadList;
  }
  
  /**
   * Method that adds the download record for desktop configuration
   * 
   * @param downloadObj DownLoad
   * @throws Exception
   */
  public void addDownload(Download downloadObj) throws Exception {
    // The Locale is turned back into its string form before it is sent to the MBean.
    String locale = IrmModelUtil.getLocaleAsString(downloadObj.getLocaleObj());
    String name = downloadObj.getName();
    String version = downloadObj.getVersion();
    String uri = downloadObj.getUri();
    Object[] params = new Object[] {locale, name, version, uri};
    // Signature entries must line up one-to-one with params, because JMX uses them to select the
    // operation.
    String[] signature = new String[] {"java.lang.String","java.lang.String","java.lang.String","java.lang.String"};
    con.invoke(desktopConfigObj,"addDownload", params, signature);
  }
  
  /**
   * Method that deletes a download member for Desktop config
   * 
   * @param downloadObj Download
   * @throws Exception
   */
  public void removeDownload(Download downloadObj) throws Exception {
    // The index picks the server-side entry by its position in the Downloads list.
    int index = downloadObj.getIndex(); 
    Object params[] = new Object[] {index};
    // The params hold a boxed Integer, while "int" declares the operation's primitive parameter
    // type.
    String[] signature = new String[] {"int"};
    con.invoke(desktopConfigObj,"removeDownload", params, signature);
  }

  /**
   * Method that update a download for configuration 
   * 
   * @param downloadObj Download
   * @throws Exception
   */
  public void updateDownload(Download downloadObj) throws Exception {
    int index = downloadObj.getIndex();
    String locale = IrmModelUtil.getLocaleAsString(downloadObj.getLocaleObj());
    String name = downloadObj.getName();
    String version = downloadObj.getVersion();
    String uri = downloadObj.getUri();
    // The index comes first, followed by the same four strings in the same order as addDownload.
    Object[] params = new Object[] {index, locale, name, version, uri};
    String[] signature = new String[] {"int", "java.lang.String","java.lang.String","java.lang.String","java.lang.String"};
    con.invoke(desktopConfigObj,"updateDownload", params, signature);
  }
  
}
