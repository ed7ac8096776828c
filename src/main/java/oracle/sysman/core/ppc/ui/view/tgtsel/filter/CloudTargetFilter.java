/*
 * Decides whether a target from the target selector counts as a cloud target. A target with no
 * host name passes at once. Otherwise the target's deployed_on associations are read through the
 * entity manager on the current execution context's connection, and the target passes only if one
 * of them points at a destination of type oracle_vm_guest. A null target, a failed lookup or no
 * matching association all reject it.
 */
package oracle.sysman.core.ppc.ui.view.tgtsel.filter;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The CloudTargetFilter accepts targets without a host name and targets
 * deployed on an Oracle VM guest.
 */
public class CloudTargetFilter extends AbstractJavaTargetFilter
{
  private static Logger LOGGER = Logger.getLogger(CloudTargetFilter.class);

  public boolean accept(TargetSelectorTarget target)
  {
    if (target != null)
    {
      // This check comes first, so host-less targets never need a connection or a database lookup.
      if (target.getHostName() == null) {
        return true;
      }

      AssociationManager.instance();
      EntityManager entityManager = EntityManager.instance();

      try
      {
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();

        // The target is looked up by its type and name pair, asking only for associations named
        // deployed_on.
        List<AssocInstance> assocs = entityManager.getAssociations(conn,
          new ManageableEntity(target.getTargetType(), target.getTargetName()), "deployed_on");

        if (assocs != null)
        {
          for (Iterator<AssocInstance> i = assocs.iterator(); i.hasNext();)
          {
            AssocInstance ai = i.next();

            if (ai.getDestination() != null)
            {
              // The first match returns true and ends the loop; an empty list, or one with no
              // matching destination, falls through to the final false.
              if (ai.getDestination().getType().equals("oracle_vm_guest")) {

                return true;
              }

            }

          }
        }
        else {

          // A null association list rejects the target.
          return false;
        }

      }
      catch (SQLException sqle)
      {
        // Lookup failures are logged as warnings and turn into a rejection, so the filter never
        // throws either checked exception to its caller.
        LOGGER.warning("Unable to retrieve connection from EMExecutionContext", sqle);
        return false;
      }
      catch (EntityException ee)
      {
        LOGGER.warning("Unable to retrieve associations for " + target.getTargetName()
          + "(" + target.getTargetType() + ")", ee);
        return false;
      }
    }

    // Reached for a null target and whenever no association leads to a VM guest.
    return false;
  }

}
