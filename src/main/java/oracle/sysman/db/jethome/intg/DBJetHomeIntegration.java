package oracle.sysman.db.jethome.intg;

import java.util.EnumSet;

import javax.servlet.ServletContext;

import oracle.sysman.db.jethome.constants.JetHomePageList;
import oracle.sysman.emSDK.eml.admin.AdminUtil;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.IntegrationManager;

/**
 * AIM class to define new frontDoor servlet route to JETHome pages.
 */
public class DBJetHomeIntegration extends Integration
{
  public DBJetHomeIntegration()
  {
    super();
  }

  @Override
  public void init(ServletContext servletContext)
  {
    // The base class is initialized before any registration runs.
    super.init(servletContext);
    IntegrationManager im = IntegrationManager.getInstance(servletContext);

    // For each target type, register its URL generator and
    // add it to the displayable target types.
    EnumSet.allOf(JetHomePageList.TargetType.class).forEach(
        targetType -> {
          // Add target-type specific URLGenerators for DBJetHome
          im.setTargetURLGenerator(targetType.getTargetName(),
           targetType.getUrlGenerator());

          // Runs after the generator is registered, so each type that is displayed already has its
          // route.
          AdminUtil.addTargetTypeForDisplay(targetType.getTargetName(), targetType.getDisplayDescription());
        });
  }

}
