/*
 * Application module for a RAC database home page that exposes two view objects and builds the
 * instances region through RacRegionUtil. The one-argument initializeInstancesRegion looks up a
 * parent container for the name: if one is found it treats the target as oracle_pdb with that
 * parent, otherwise as rac_database. The three-argument form looks up a parent only when the
 * caller passes oracle_pdb. In both forms a PDBException from the lookup is logged as severe, and
 * the region is then built with null parent values. initializeRacDbHomePage does nothing.
 */
package oracle.sysman.db.rac.model.applicationModule;

import oracle.sysman.db.rac.model.applicationModule.common.RACDatabaseAM;
import oracle.sysman.db.rac.model.util.ActivityOutcome;
import oracle.sysman.db.rac.model.util.region.RacRegionUtil;
import oracle.sysman.db.rac.model.view.region.instances.InstancesTableVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class RACDatabaseAMImpl extends EMApplicationModuleImpl implements RACDatabaseAM {

  public RACDatabaseAMImpl() {
    super();
  }

  /**
   * The string must match a view object instance name defined for this module; the cast assumes it
   * is an EMViewObjectImpl.
   */
  public EMViewObjectImpl getRacDbGeneralInfoVO() {
    return (EMViewObjectImpl)findViewObject("RacDbGeneralInfoVO");
  }

  /**
   * The region title is fixed to "dbRacHome" for this overload.
   */
  public ActivityOutcome initializeInstancesRegion(String targetName) {
    String racParentName = null;
    String racParentType = null;
    String targetType = "rac_database";

    try {
      ConsolidatedDB cdb =
        TargetUtils.getParentConsolidatedDB(targetName);
      if (cdb != null) {
        racParentName = cdb.getTargetName();
        racParentType = cdb.getTargetType();
        // The type changes only when a parent container exists, so a name with no parent stays
        // rac_database.
        targetType = "oracle_pdb";
      }

    } catch (PDBException e) {
      s_log.severe("racdatabaseamimpl exceptin while getting parent tgt" +
                   e.getMessage(), new Object[0]);
    }

    return RacRegionUtil.initializeinstancesRegion(this, targetName, targetType,
                                                   racParentName,
                                                   racParentType,
                                                   "dbRacHome");
  }

  public void initializeRacDbHomePage(String targetName) {
  }

  /**
   * Unlike the overload above, this one trusts the caller's type and passes the caller's title
   * straight through.
   */
  public ActivityOutcome initializeInstancesRegion(String targetName,
                                                   String targetType,
                                                   String titleName) {
    String racParentName = null;
    String racParentType = null;

    try {
      if ("oracle_pdb".equals(targetType)) {
        ConsolidatedDB cdb =
          TargetUtils.getParentConsolidatedDB(targetName);
        if (cdb != null) {
          racParentName = cdb.getTargetName();
          racParentType = cdb.getTargetType();
        }
      }
    } catch (PDBException e) {
      s_log.severe("racdatabaseamimpl exceptin while getting parent tgt" +
                   e.getMessage(), new Object[0]);
    }

    return RacRegionUtil.initializeinstancesRegion(this, targetName, targetType,
                                                   racParentName,
                                                   racParentType,
                                                   titleName);


  }

  /**
   * Looked up by instance name on each call, like getRacDbGeneralInfoVO.
   */
  public InstancesTableVOImpl getInstancesTableVO() {
    return (InstancesTableVOImpl)findViewObject("InstancesTableVO");
  }

  private static final Logger s_log = Logger.getLogger(RACDatabaseAMImpl.class);

}
