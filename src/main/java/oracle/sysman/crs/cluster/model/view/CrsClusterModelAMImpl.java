/*
 * Sets the cluster target's name and type as the cls_name and tgt_type bind parameters on the view
 * objects of one page region. initializeCrsClusterModelAM picks those view objects by matching the
 * region context, ignoring case, and reaches them through getters that look instances up by name.
 * Failures are logged, not thrown.
 */
package oracle.sysman.crs.cluster.model.view;

import oracle.jbo.ViewObject;
import oracle.jbo.server.ViewLinkImpl;
import oracle.sysman.crs.cluster.model.view.common.CrsClusterModelAM;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;

public class CrsClusterModelAMImpl extends EMApplicationModuleImpl implements CrsClusterModelAM
{

  private static Logger s_log = Logger.getLogger(CrsClusterModelAMImpl.class.getName());

  /**
   * Region context values compared, ignoring case, with the regionContext argument.
   */
  public static final String CRSRACDB_REGION = "CRSRACDB_REGION";
  public static final String CRSHOSTS_REGION = "CRSHOSTS_REGION";

  public CrsClusterModelAMImpl()
  {
  }

  /**
   * Any other regionContext, including null, sets no parameters, because equalsIgnoreCase returns
   * false for null.
   */
  public String initializeCrsClusterModelAM(String targetName, String targetType, String regionContext)
  {
    s_log.fine("IN : initializeCrsClusterModelAM : targetname=>"+targetName+", type=>"+targetType);

    if(CRSRACDB_REGION.equalsIgnoreCase(regionContext))
    {
       try
       {
         // Both view objects in this branch get the same values; if the first lookup or bind
         // throws, the second is skipped.
         EMViewObjectImpl svo = getCrsRacDBList1();
         svo.setNamedWhereClauseParam("cls_name",targetName);
         svo.setNamedWhereClauseParam("tgt_type",targetType);

         EMViewObjectImpl clsMemVO = getCrsMemTgtsInfo1();
         clsMemVO.setNamedWhereClauseParam("cls_name",targetName);
         clsMemVO.setNamedWhereClauseParam("tgt_type",targetType);

      }
      catch(Exception ex)
      {
        s_log.fine("initializeCrsClusterModelAM : Error initialising VO for racdb region targetname=>"+targetName+", type=>"+targetType);
        s_log.severe(ex.toString(),ex);
      }
    }
    else if(CRSHOSTS_REGION.equalsIgnoreCase(regionContext))
    {
      try
      {
        // The plain ViewObject interface is enough here, since only bind parameters are set.
        ViewObject vo = getCrsHostsInfo1();
        vo.setNamedWhereClauseParam("cls_name",targetName);
        vo.setNamedWhereClauseParam("tgt_type",targetType);
      }
      catch(Exception ex)
      {
        s_log.fine("initializeCrsClusterModelAM : Error initialising VO for crsHost region targetname=>"+targetName+", type=>"+targetType);
        s_log.severe(ex.toString(),ex);
      }

    }

    s_log.fine("OUT : initializeCrsClusterModelAM : targetname=>"+targetName+", type=>"+targetType);

    // The same fixed string comes back whatever the region or errors, so callers cannot detect
    // failure from it.
    return "initializeCrsClusterModelAM";
  }

  /**
   * The name passed to findViewObject must match the instance name in this module's data model.
   */
  public EMViewObjectImpl getCrsHostsInfo1()
  {
    return (EMViewObjectImpl)findViewObject("CrsHostsInfo1");
  }

   public EMViewObjectImpl getCrsRacDBList1()
    {
        return (EMViewObjectImpl)findViewObject("CrsRacDBList1");
    }

  public EMViewObjectImpl getRacServices1() {
    return (EMViewObjectImpl)findViewObject("RacServices1");
  }

  /**
   * Found with findViewLink, so it returns a view link, not a view object.
   */
  public ViewLinkImpl getRacDbtoServicesViewLink1() {
    return (ViewLinkImpl)findViewLink("RacDbtoServicesViewLink1");
  }

  public EMViewObjectImpl getAlertForRacdbSrvc1() {
    return (EMViewObjectImpl)findViewObject("AlertForRacdbSrvc1");
  }

  public EMViewObjectImpl getCrsMemTgtsInfo1() {
    return (EMViewObjectImpl)findViewObject("CrsMemTgtsInfo1");
  }
}
