package oracle.sysman.eml.ip.render;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.tgt.sel.SelectedTarget;
import oracle.sysman.eml.ip.render.reg.IPTarget;

/**
 * The report-wide ("just in time") target selection of the report edit page: the targets
 * picked so far, shown as a table, and what the target selector needs to come back here.
 */
public class JITSelectionBean
{
  /**
   * The query parameters of the request are kept, so the selector's return URL reopens the
   * same edit page.
   */
  public JITSelectionBean(HttpServletRequest req)
  {
    Enumeration names = req.getParameterNames();
    while (names != null && names.hasMoreElements())
    {
      String name = (String) names.nextElement();
      m_queryParams.put(name, req.getParameter(name));
    }
  }

  public void setLovTargetPrompt(String prompt)
  {
    m_lovTargetPrompt = prompt;
  }

  public void setLovTip(String tip)
  {
    m_lovTip = tip;
  }

  public HashMap getQueryParams()
  {
    return m_queryParams;
  }

  public void setReturnURL(String returnURL)
  {
    m_returnURL = returnURL;
  }

  public void setDisabled(boolean disabled)
  {
    m_disabled = disabled;
  }

  /**
   * Adds the targets (SelectedTarget) to the table; a target already there, by GUID, is not
   * added twice.
   */
  public void addSelectedTargets(HttpServletRequest req, ArrayList targets)
  {
    if (targets == null)
      return;
    for (int i = 0; i < targets.size(); i++)
    {
      SelectedTarget target = (SelectedTarget) targets.get(i);
      boolean found = false;
      for (int j = 0; j < m_tableData.size() && !found; j++)
        found = target.getTargetGUID() != null
            && target.getTargetGUID().equals(((SelectedTarget) m_tableData.get(j)).getTargetGUID());
      if (!found)
        m_tableData.add(target);
    }
  }

  /**
   * @return the selected targets (SelectedTarget), in the order they were added
   */
  public ArrayList getTableData()
  {
    return m_tableData;
  }

  /**
   * The report targets of the table's rows.
   */
  public static IPTarget[] getSelectedTargets(HttpServletRequest request, ArrayList tableData)
  {
    if (tableData == null)
      return new IPTarget[0];
    IPTarget[] targets = new IPTarget[tableData.size()];
    for (int i = 0; i < targets.length; i++)
    {
      SelectedTarget selected = (SelectedTarget) tableData.get(i);
      IPTarget target = new IPTarget();
      target.setID(selected.getTargetGUID());
      target.setName(selected.getTargetName());
      target.setType(selected.getTargetType());
      target.setTZ(selected.getTimeZone());
      targets[i] = target;
    }
    return targets;
  }

  private final HashMap m_queryParams = new HashMap();
  private final ArrayList m_tableData = new ArrayList();
  private String m_lovTargetPrompt = null;
  private String m_lovTip = null;
  private String m_returnURL = null;
  private boolean m_disabled = false;
}
