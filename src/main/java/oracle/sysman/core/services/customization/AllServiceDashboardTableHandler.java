/*
 * Declares an empty class whose only member is a no-argument constructor.
 */
package oracle.sysman.core.services.customization;

public class AllServiceDashboardTableHandler
{
    public AllServiceDashboardTableHandler()
    {
        super();
    }
  }
