/*
 * Connects the add server page's JSF controls to the view-scoped AddServerModelBean. The setters
 * copy the chosen names and the select-item list into the model's AddServerBean as plain string
 * lists. The getters rebuild the UI forms from that bean on each call. The local fields only hold
 * the last values passed in or built, and the getters return them directly when no model is found.
 * Lookup failures are logged and become null or an empty result instead of being thrown, and log
 * messages come from the server message bundle.
 */
package oracle.sysman.as.wlsc.ui.view.env.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.env.server.AddServerBean;
import oracle.sysman.as.wlsc.model.env.server.AddServerModelBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * UI View Bean for the add server page.
 */
public class AddServerViewBean extends BaseViewBean
{

  private static final Logger              LOG                      =
                                                                        Logger
                                                                            .getLogger(AddServerViewBean.class,
                                                                                "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

  public static final String               BEAN_NAME                =
                                                                        "oracle_sysman_as_wlsc_ui_view_env_server_AddServerViewBean";

  private String[]                         _serverNamesChosen       = null;

  private List<SelectItem>                 _allServers              = null;

  /**
   * Construct
   */
  public AddServerViewBean()
  {

  }

  /**
   * Copies the array into a new list in the same order, keeping duplicates, and hands it to the
   * model. A null array sets the model's chosen servers to null, not to an empty list. The array
   * itself is also kept in _serverNamesChosen.
   */
  public void setServerNamesChosen(String[] newServerNamesChosen)
  {
    _serverNamesChosen = newServerNamesChosen;
    List<String> serverList = new ArrayList<String>();
    if (newServerNamesChosen != null)
    {
      for (String serverName : newServerNamesChosen)
      {
        serverList.add(serverName);
      }
      getAddServerBean().setChosenServers(serverList);
    }
    else
    {
      getAddServerBean().setChosenServers(null);
    }
  }

  /**
   * Only each item's value is kept, as a string, and its label is dropped. For example, an item
   * with value "ms1" and label "Managed 1" becomes "ms1". A null list sets the model's available
   * servers to null.
   */
  public void setAllServers(List<SelectItem> allServers)
  {
    this._allServers = allServers;
    List<String> serverList = new ArrayList<String>();
    if (allServers != null)
    {
      for (SelectItem item : allServers)
      {
        serverList.add(item.getValue().toString());
      }
      getAddServerBean().setAvailableServers(serverList);
    }
    else
    {
      getAddServerBean().setAvailableServers(null);
    }
  }

  /**
   * Rebuilds the array from the model's chosen list on every call, so the page shows the model's
   * state and not the last array set. With no model it falls back to the cached array. Any
   * exception is logged as a warning and the method returns null.
   */
  public String[] getServerNamesChosen()
  {
    try
    {

      AddServerModelBean model = (AddServerModelBean) getModel();
      if (model == null)
      {
        return _serverNamesChosen;
      }
      List<String> serverList = model.getAddServerBean().getChosenServers();
      _serverNamesChosen = new String[serverList.size()];
      for (int i = 0; i < serverList.size(); i++)
      {
        String server = serverList.get(i);
        _serverNamesChosen[i] = server;
      }
    }
    catch (Exception e)
    {
      LOG.warning(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e);
      return null;
    }
    return _serverNamesChosen;
  }

  /**
   * 
   * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getPageTitle()
   */
  @Override
  public String getPageTitle()
  {
    // Builds the title from the JMX handle and the "settings.for" message key.
    return getPageTitle((JMXHandle) getJMXHandle(), "settings.for");
  }

  /**
   * @return AddServerBean
   */
  public AddServerBean getAddServerBean()
  {
    try
    {
      // Returns null both when no model is found and when the lookup throws, so the result does
      // not show which of the two happened.
      AddServerModelBean model = (AddServerModelBean) getModel();

      if (model == null)
      {
        return null;
      }

      return model.getAddServerBean();

    }
    catch (Exception e)
    {
      LOG.severe("data.retrieve.error", e);
      return null;
    }
  }

  public List<SelectItem> getAllServers()
  {
    // Keying the TreeMap by name sorts the options alphabetically and merges duplicate names. For
    // example, available ["ms2", "ms1", "ms2"] yields the options ms1 and ms2.
    Map<String, SelectItem> serverMap = new TreeMap<String, SelectItem>();
    try
    {

      AddServerModelBean model = (AddServerModelBean) getModel();
      if (model == null)
      {
        // With no model this returns a fresh empty list and leaves _allServers as it was.
        return new ArrayList<SelectItem>(serverMap.values());
      }
      List<String> serverNames = model.getAddServerBean().getAvailableServers();
      for (String serverName : serverNames)
      {
        serverMap.put(serverName, new SelectItem(serverName, serverName));
      }
      // The cache is replaced with the sorted, de-duplicated list, and that same list is returned.
      _allServers = new ArrayList<SelectItem>(serverMap.values());
    }
    catch (Exception e)
    {
      LOG.severe("data.retrieve.error", e);
      // A failure yields null, unlike the missing-model case above, which yields an empty list.
      return null;
    }
    return _allServers;
  }

  // ////////////////////////////////////////////////////////////////////////////////////////
  // Methods inherited from BaseViewBean
  // ////////////////////////////////////////////////////////////////////////////////////////

  //
  // (non-Javadoc)
  // @see
  // oracle.sysman.as.wlsc.ui.view.BaseViewBean#getModelBeanName()
  //
  @Override
  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_env_server_AddServerModelBean";
  }

  //
  // (non-Javadoc)
  // @see
  // oracle.sysman.as.wlsc.ui.view.BaseViewBean#getMsgResourceClassName()
  //
  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";
  }

  public String getWLSCHoppingLinkText()
  {
    String wlscHoppingText = "";
    try
    {
      AddServerModelBean model = (AddServerModelBean) getModel();
      // Any failure is logged as a warning and leaves the text as the empty string.
      wlscHoppingText = model.getWLSCHoppingLinkText();
    }
    catch (Exception e)
    {
      LOG.warning("Error in getWLSCHoppingLinkText : " + e);
    }
    return wlscHoppingText;
  }
  
  
}
