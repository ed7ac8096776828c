package oracle.sysman.core.mpcustom.ui;

import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.view.util.AdfUtil;

public class MpCustomMethod
{
  /**
   * Prompts the SWF to navigate to a certain activity.
   * 
   * @param pageName
   *          activity the SWF should navigate to.
   */
  public static String navigate(String pageName)
  {
    String currentPage =
      FacesContext.getCurrentInstance().getViewRoot().getViewId();
    if ("/core-mpcustom-page".equals(currentPage)
        || "/core-mpcustom-home".equals(currentPage))
    {
      // If we are currently on the mpcustom ADF UI, the page type and target
      // names are stored in the view-scoped model bean.
      String newTarget = (String)AdfUtil.evaluateExpression("#{sdk_ipmbean.params.target}", Object.class);
      String newType = (String)AdfUtil.evaluateExpression("#{sdk_ipmbean.params.type}", Object.class);
      
      MpCustomView mcv = (MpCustomView)AdfUtil.evaluateExpression("#{viewScope.core_mpcustom_ui_modelBean}", Object.class);
      String compTarget = mcv.getPreviousTargetName();
      String compType = mcv.getPreviousTargetType();
      if(compTarget == null && compType == null)
      {
        compTarget = mcv.getTargetName();
        compType = mcv.getTargetType();
      }
      
      mcv.setPreviousTargetName(newTarget);
      mcv.setPreviousTargetType(newType);

      if (compTarget != null && compType != null && compType.equals(newType) && 
          compTarget.equals(newTarget))
      {
        // It's the same target type and name, so simply ask the loaded UI
        // to navigate to another activity.
        if(mcv.getIntegrationType().equals("JS")) {
          AdfUtil.addScript(pageName == null ? "MPCui.mpInvokeJSActivity(null)"
            : "MPCui.mpInvokeJSActivity('" + jsStringContent(pageName) + "')"   );
        }
        else {
            if (pageName == null)
            {
              
              if (newType == null)
              {
                AdfUtil.addScript("MPCui.mpInvokeActivity(null)");
              }
              else if (newType.equals("oracle_av_agent"))
              {
                AdfUtil.addScript("MPCui.mpInvokeActivity('agentHomePg')");
              }
              else if (newType.equals("oracle_av"))
              {
                AdfUtil.addScript("MPCui.mpInvokeActivity('homePg')");
              }
              else
              {
                AdfUtil.addScript("MPCui.mpInvokeActivity(null)");
              }
            }
            else
            {
              AdfUtil.addScript("MPCui.mpInvokeActivity('" + jsStringContent(pageName) + "')");
            }
            return null;
        }
        return null;
      }
    }
    // Otherwise leave the MPCUI composite and go to the target page
    return "goto_core-mpcustom-page";
  }

  /**
   * Encodes a value for use inside a single-quoted JavaScript string literal.
   */
  private static String jsStringContent(String value)
  {
    if (value == null)
    {
      return "null";
    }
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
          || (c >= '0' && c <= '9') || c == '_' || c == '-' || c == '.')
      {
        sb.append(c);
      }
      else
      {
        sb.append(String.format("\\u%04x", (int)c));
      }
    }
    return sb.toString();
  }

}
