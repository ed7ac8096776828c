/*
 * Decides whether the two conversion menu items on an Exalogic target page are shown. It loads the
 * page's target instance and tests its DiscoveryCategory, DiscoveryType, DeploymentType and
 * ExalogicId properties. getMenuItem opens one connection, fetches the target, and routes
 * "mwm_convert_exalogic" to enableConvertExalogic and "mwm_convert_opcm" to isFoxtrotExalogic.
 * Both checks also ask MWMUtil whether another Exalogic with a similar id exists. The connection
 * is closed in the finally block whatever happens.
 */
package oracle.sysman.emas.pagemodel.mwm.menu;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.mwm.MWMUtil;

public class MWMExalogicConvertNavigationMenuCommand extends EMNavigationMenuCommand
{


  /**
   * The logger used by this class.
   */
  private static LoggerWrapper s_log;
  static
  {
    s_log = LoggerWrapper.getLogger(MWMExalogicConvertNavigationMenuCommand.class);
  }


  public MWMExalogicConvertNavigationMenuCommand()
  {

  }

  /**
   * Return the menu item of this menu command.
   * In order to set the link, invoke super first and then we can construct the URL and set it.
   *
   * @param emContext context of the current request
   * @return An EMMenuItem representing the menu item of this menu command.
   */
  @Override
  public EMMenuItem getMenuItem(EMContext emContext)
  {
      EMMenuItem mi = super.getMenuItem(emContext);

      Connection conn = null;
      TargetInstance l_exalogicTarget = null;
      try
      {
          conn = EMExecutionContext.getExecutionContext().getConnection();
          TargetManager targetManager = TargetManager.getInstance();

          // The page target is read from EMContext.getCurrentEMContext() rather than from the
          // emContext argument passed in.
          ContextObject pageContext = EMContext.getCurrentEMContext().getPageContext();
          String targetName = pageContext.getName();
          String targetType = pageContext.getType();
          l_exalogicTarget = targetManager.getTargetInstance(targetName, targetType, conn);
          // The two id checks are separate ifs, so an item matching neither id keeps whatever
          // visibility super.getMenuItem gave it.
          if ("mwm_convert_exalogic".equals(mi.getId()))
          {
              if (enableConvertExalogic(l_exalogicTarget, conn))
                  mi.setVisible(true);
              else
                  mi.setVisible(false);
          }
          
          if ("mwm_convert_opcm".equals(mi.getId()))
          {
              if (isFoxtrotExalogic(l_exalogicTarget, conn))
                  mi.setVisible(true);
              else
                  mi.setVisible(false);
          }

      }catch (SQLException e)
      {
        s_log.error("Error occured while checking conversion eligibility in MWMExalogicConvertNavigationMenuCommand" + e);
        // A database error hides either conversion item, while a TargetException below is only
        // logged and leaves visibility as the superclass set it.
        if ("mwm_convert_exalogic".equals(mi.getId()) || "mwm_convert_opcm".equals(mi.getId()))
            mi.setVisible(false);
      } catch (TargetException e)
      {
        s_log.error("Error occured while creating target instance in MWMExalogicConvertNavigationMenuCommand" + e);
      }
      finally
      {
          JDBCUtil.close(conn);
      }
      return mi;
  }
  
  /**
   * True only for a virtual exaware target whose ExalogicId has no similar-id Exalogic according
   * to MWMUtil.
   */
  private boolean isFoxtrotExalogic(TargetInstance l_exalogicTarget, Connection conn)
  {
    String l_exalogicId = l_exalogicTarget.getProperties().getValue("ExalogicId");
    
    if (isExalogicVirtual(l_exalogicTarget)
        && !MWMUtil.similarIDExalogicExists(conn, l_exalogicId))
      return true;
    else
      return false;
    
  }

  /**
   * Conversion is offered only when all three hold: discovery is not id or opscenter style, no
   * similar-id Exalogic exists, and the target is not virtual. For example, category "exaware"
   * with DeploymentType "physical" passes the first and last tests.
   */
  public boolean enableConvertExalogic(TargetInstance l_exalogicTarget, Connection conn)
  {
    String l_exalogicId = l_exalogicTarget.getProperties().getValue("ExalogicId");

  if(!isExalogicIdOrEcho(l_exalogicTarget) && !MWMUtil.similarIDExalogicExists(conn, l_exalogicId) && !isExalogicVirtual(l_exalogicTarget))
    return Boolean.TRUE;
  else
    return Boolean.FALSE;
  }
  
  private boolean isExalogicIdOrEcho(TargetInstance l_ExalogicTarget){
    String l_discCat = "";
    String l_discType = "";
    l_discCat = l_ExalogicTarget.getProperties()
            .getValue("DiscoveryCategory");
    l_discType = l_ExalogicTarget.getProperties()
            .getValue("DiscoveryType");

    // The first matching test wins, and category is tested before type. Both null gives true,
    // category "opscenter" or "id" gives true, and category "exaware" gives false even when the
    // type is "direct". After that, type "opscenter" or "direct" gives true; for example category
    // null with type "DIRECT" gives true, since the matches ignore case.
    if (l_discCat == null && l_discType == null)
        return Boolean.TRUE;
    if (l_discCat != null && l_discCat.equalsIgnoreCase("opscenter"))
        return Boolean.TRUE;
    if (l_discCat != null && l_discCat.equalsIgnoreCase("id"))
        return Boolean.TRUE;
    if (l_discCat != null && l_discCat.equalsIgnoreCase("exaware"))
        return Boolean.FALSE;
    if (l_discType != null && l_discType.equalsIgnoreCase("opscenter"))
        return Boolean.TRUE;
    if (l_discType != null && l_discType.equalsIgnoreCase("direct"))
        return Boolean.TRUE;
    else
        return Boolean.FALSE;
}
  
  private boolean isExalogicVirtual(TargetInstance l_ExalogicTarget){
    String l_discCat = "";
    String l_depType = "";
    l_discCat = l_ExalogicTarget.getProperties()
            .getValue("DiscoveryCategory");
    l_depType = l_ExalogicTarget.getProperties()
            .getValue("DeploymentType");

    // Unlike isExalogicIdOrEcho, this match is case-sensitive. A null DeploymentType counts as not
    // "physical", so "exaware" with no deployment type is treated as virtual.
    if ("exaware".equals(l_discCat) && !"physical".equals(l_depType))
        return true;
    else
        return false;
}
}
