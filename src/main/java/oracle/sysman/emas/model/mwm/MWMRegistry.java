package oracle.sysman.emas.model.mwm;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Node customizations are delegated to an Si or Legacy registry chosen when a system node is seen.
 */
public class MWMRegistry implements EMRegistry {
  private static LoggerWrapper s_log = LoggerWrapper.getLogger(MWMRegistry.class);

  public static final String MWM_CUSTOM_RELATION = "mwm-custom-relation";

  /**
   * Holds state across calls: children use whichever registry the most recently modified system
   * node selected.
   */
  EMRegistry mwmRegistry = null;

  // Nodes under an Exalogic System root are handed to the Si or Legacy registry
  @Override
  public EMNode modifyNode(EMNode node) {

    if (node == null) {
      return null;
    }

    EMNode rootNode = node;
    EMNode parent = node;
    // Walks up the parent chain to find the root of the tree.
    while (parent != null) {
      rootNode = parent;
      parent = (EMNode) parent.getParent();
    }
    String targetType = MWMUtil.getNodeType(node);
    String targetName = MWMUtil.getNodeName(node);
    String rootTargetType = MWMUtil.getNodeType(rootNode);

    if ( !"exalogic_system".equals(rootTargetType)
        && !"opcm_system".equals(rootTargetType)) {
      return node;
    }

    // A child seen before any system node leaves mwmRegistry null and comes back unchanged.
    if (!"exalogic_system".equals(targetType) && !"opcm_system".equals(targetType)) {
      // Flow comes here only if node is a Child of Exalogic System
      // Delegate to the registry chosen at the system node, if any
      if (mwmRegistry != null) {
        return mwmRegistry.modifyNode(node);
      } else {
        return node;
      }
    }
    // Flow comes here when node is an Exalogic System Target of type 'exalogic_system' or
    // 'opcm_system'
    if (isSiSystem(targetName, targetType)) {
      // A fresh registry is made on every system node, replacing the one chosen earlier.
      mwmRegistry = new MWMRegistrySi();
    } else {
      mwmRegistry = new MWMRegistryLegacy();
    }

    return mwmRegistry.modifyNode(node);
  }

  @Override
  public void modifyChildren(EMNode node) {
    if (node != null) {
      EMNode rootNode = node;
      EMNode parent = node;
      while (parent != null) {
        rootNode = parent;
        parent = (EMNode) parent.getParent();
      }
      String rootTargetType = MWMUtil.getNodeType(rootNode);
      if ( !"exalogic_system".equals(rootTargetType)
          && !"opcm_system".equals(rootTargetType)) {
        s_log.debug("Exiting out of MWMRegistry while doing nothing for target :" + MWMUtil.getNodeName(node) + ":"
            + MWMUtil.getNodeType(node) + "because rootnode: " + rootTargetType + "is not Exalogic System target");
        return; //No Exalogic System in the tree
      }
      // Children are left unchanged until modifyNode has chosen a registry.
      if (mwmRegistry != null) {
        mwmRegistry.modifyChildren(node);
      }
    }
  }

  // A system is an Si system when it contains an oracle_si_rack target
  public boolean isSiSystem(String targetName, String targetType) {
    Connection conn = null;
    boolean is_siTarget = false;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      String umsi_rackTarget =
          MWMUtil.getAssocTarget(targetName, targetType, "oracle_si_rack", "app_composite_contains", conn);
      // An empty association name is treated the same as none.
      if (null != umsi_rackTarget && !umsi_rackTarget.isEmpty()) {
        is_siTarget = true;
        return is_siTarget;
      }
    } catch (SQLException e) {
      s_log.error("SQLException occured in MWMRegistry.isSiSystem() : ", e);
      // A database error is logged and the system is treated as non-Si, which selects the Legacy
      // registry.
      return is_siTarget;
    } finally {
      JDBCUtil.close(conn);
    }
    return is_siTarget;
  }
}
