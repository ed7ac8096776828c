package oracle.sysman.as.exalogic.dpIntg.dpprocessors;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.SystemInstance;

import oracle.sysman.as.exalogic.oplan.emdriver.ELSystemDataProvider;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicOPlanEMDriver;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicSystemInstancePopulator;
import oracle.sysman.as.exalogic.oplan.emdriver.RepoBasedELSystemDataProvider;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.SystemInstanceBuilder;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * This class implements SystemInstanceBuilder to build a system instance
 * for single Target (GuestVM) or collection of targets.
 */
public class ELSystemInstanceBuilder implements SystemInstanceBuilder
{

  /**
   * Collection of Target and Patch associations.
   */
  private Map<Target, List<Patch>> targetToPatchMap;

  /**
   * Exalogic Component.
   */
  private ExalogicMetadata.Component component;

  public ELSystemInstanceBuilder(Map<Target, List<Patch>> targetToPatchMap, oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.Component component)
  {
    this.targetToPatchMap = targetToPatchMap;
    this.component = component;
  }

  /**
   * Default implementation of SystemInstanceBuilder implemented for
   * building the System Instance given a collection of targets.
   * @return the SystemInstance graph built for the Target(s)
   */
  public SystemInstance buildSystemInstance()
    throws SQLException, Exception{
    SystemInstance sysInstance = null;
    // The connection is closed once building finishes, whether it succeeds or throws.
    Connection conn = PCHelper.getConnection();
    try {
    // The targets are reduced to their GUIDs, and duplicate GUIDs collapse into one entry.
    Set<String> targetGUIDS = new HashSet<>();
    for (Target target : targetToPatchMap.keySet()){
      targetGUIDS.add(target.getGUID());
    }
    //Build SI for GuestVM with OPlan EM Driver
    if (component.equals(ExalogicMetadata.Component.GUEST_VM)){
      ELSystemDataProvider elSysDataProvider = new RepoBasedELSystemDataProvider(conn);
      ExalogicOPlanEMDriver elProdDriver = new ExalogicOPlanEMDriver(component,elSysDataProvider);
      sysInstance = elProdDriver.buildConfigGraph(targetToPatchMap.keySet());
    }
    //Build SI for any other targets using ExalogicSystemInstancePopulator
    else {
      ExalogicSystemInstancePopulator sysInstPopulator = new ExalogicSystemInstancePopulator(component, conn);
      sysInstance = sysInstPopulator.populateSystemInstance(targetGUIDS);
    }
    } finally {
      JDBCUtil.close(conn);
    }
    return sysInstance;
  }
}
