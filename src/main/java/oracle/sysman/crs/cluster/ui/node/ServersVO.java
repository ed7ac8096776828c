/*
 * Holds the bound servers table, which ServersListPageModel reads to find the selected rows, and
 * supplies the localized list of evaluation options.
 */
package oracle.sysman.crs.cluster.ui.node;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class ServersVO
{
  private RichTable serversTable;


  public void setServersTable(RichTable serversTable)
  {
    this.serversTable = serversTable;
  }

  public RichTable getServersTable()
  {
    return serversTable;
  }
  
  /**
   * Offers only ADD and DELETE, with labels from the client-locale bundle; the values match the
   * modes ServersListPageModel checks.
   */
  public List getEvalOptions(){
    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg",NLSUtil.getClientLocale());
   List opList = new ArrayList();
   opList.add(new SelectItem("ADD",rscBundle.getString("ADD")));
   opList.add(new SelectItem("DELETE",rscBundle.getString("DELETE")));
   return opList;
  }

    
}
