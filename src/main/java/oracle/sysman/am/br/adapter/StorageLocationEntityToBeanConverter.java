/*
 * Builds the rows of the storage location master table by joining rows from the target database
 * with rows from the repository on the storage location key. It first indexes the repository rows
 * in a map, then makes one bean per target row and fills the repository-only figures from that
 * map, using zero where no repository row matches. For each location it also queries the protected
 * databases over the session's target connection and attaches them as drill-down detail. A DAO
 * failure for one location is logged, and that bean is still returned without details.
 */
package oracle.sysman.am.br.adapter;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.am.br.facade.StorageLocationDrillDownRowBean;
import oracle.sysman.am.br.facade.storageloc.StorageLocDrillDownDetailBean;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.StorageLocationRepoDbEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.StorageLocationTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class StorageLocationEntityToBeanConverter
{
  private static Logger mLogger = Logger.getLogger( StorageLocationEntityToBeanConverter.class );

  /**
   * Output order and size follow targetDbRows. Repository rows whose key matches no target row are
   * dropped.
   */
  public static List<StorageLocationDrillDownRowBean> mergeResultsForStorageLocMasterTable(List<StorageLocationTargetDbEntityRow> targetDbRows, List<StorageLocationRepoDbEntityRow> repoDbRows)
  {
    List<StorageLocationDrillDownRowBean> returnData = new ArrayList<>();

    // Built once before the loop, so each target row costs a map lookup rather than a scan of
    // repoDbRows.
    Map<Double, StorageLocationRepoDbEntityRow> storageLocationRepoDbMap = convertListToMap( repoDbRows );

    for (StorageLocationTargetDbEntityRow targetDbRow : targetDbRows) {

      StorageLocationDrillDownRowBean bean = new StorageLocationDrillDownRowBean();
      bean.setSlKey( targetDbRow.getSlKey() );
      bean.setSlName( targetDbRow.getName() );
      bean.setDiskGroup( removeSlash( targetDbRow.getDest() ) );
      // Requires a non-null min alloc, since toString on null throws a NullPointerException.
      bean.setMinAlloc( targetDbRow.getMinAlloc().toString() );
      bean.setSize( targetDbRow.getTotalSpace() );
      bean.setFreeSpace( targetDbRow.getFreeSpace() );
      bean.setRecoveryWindowSpace( setRecWindowSpace( storageLocationRepoDbMap, targetDbRow ) );
      bean.setReservedSpace( setReservedSpace( storageLocationRepoDbMap, targetDbRow ) );
      bean.setIncomingRate( setIncomingRate( storageLocationRepoDbMap, targetDbRow ) );
      bean.setProtectionPolicyCount( targetDbRow.getProtectionPolicyCount() );

      try {
        //Load the protected databases of this storage location into the drill-down details
        Connection conn = SessionConnectionInfoUtils.getTargetDbConnection();
        ProtectedDatabaseTargetDbDAO pdbTargetDao = new ProtectedDatabaseTargetDbDAO();
        // The timing covers the DAO query and the detail bean build, and is logged at fine level
        // under the BA_PERF prefix.
        long st1 = System.currentTimeMillis();
        List<ProtectedDatabaseTargetDbEntityRow> pdbRows = pdbTargetDao.findProtectedDatabasesForSL( conn, targetDbRow.getName() );
        // The detail bean takes the location name, its protected database rows and the bean's size
        // as a double value.
        StorageLocDrillDownDetailBean slDetail = new StorageLocDrillDownDetailBean( targetDbRow.getName(), pdbRows, bean.getSizeDoubleValue() );
        bean.addStorageLocDrillDownDetailBean( slDetail );
        long et1 = System.currentTimeMillis();
        mLogger.fine( "BA_PERF: Time taken for pdb API - " + targetDbRow.getName() + ": " + ( et1 - st1 ) );
      }
      catch (DAOException daoe) {
        // Only DAOException is caught here, so a runtime exception from this block escapes the
        // whole method and loses the rows built so far.
        mLogger.severe( "Error while retrieving Details for Storage location", daoe );
      }

      returnData.add( bean );

    }

    return returnData;
  }

  /**
   * Returns the matching repository row's incoming rate, which may itself be null, or 0 when the
   * key has no repository row.
   */
  private static Double setIncomingRate(Map<Double, StorageLocationRepoDbEntityRow> storageLocationRepoDbMap, StorageLocationTargetDbEntityRow targetDbRow)
  {
    Double incomingRate = null;
    if (storageLocationRepoDbMap.get( targetDbRow.getSlKey() ) != null) {
      incomingRate = storageLocationRepoDbMap.get( targetDbRow.getSlKey() ).getIncomingRate();
    }
    else {
      incomingRate = new Double( 0 );
    }
    return incomingRate;
  }

  /**
   * Same lookup as the incoming rate, but with a default of 0.0 for a location missing from the
   * repository.
   */
  private static Double setRecWindowSpace(Map<Double, StorageLocationRepoDbEntityRow> storageLocationRepoDbMap, StorageLocationTargetDbEntityRow targetDbRow)
  {
    Double recWindowSpace = 0.0;
    if (storageLocationRepoDbMap.get( targetDbRow.getSlKey() ) != null) {
      recWindowSpace = storageLocationRepoDbMap.get( targetDbRow.getSlKey() ).getRecoveryWindowSpace();
    }      
    return recWindowSpace;
  }

  private static Double setReservedSpace(Map<Double, StorageLocationRepoDbEntityRow> storageLocationRepoDbMap, StorageLocationTargetDbEntityRow targetDbRow)
  {
    Double reservedSpace = 0.0;
    if (storageLocationRepoDbMap.get( targetDbRow.getSlKey() ) != null) {
      reservedSpace = storageLocationRepoDbMap.get( targetDbRow.getSlKey() ).getReservedSpace();
    }
    return reservedSpace;
  }

  /**
   * Keys are Double storage location keys compared by equals. If two rows share a key, the later
   * one in the list replaces the earlier.
   */
  private static Map<Double, StorageLocationRepoDbEntityRow> convertListToMap(List<StorageLocationRepoDbEntityRow> input)
  {
    Map<Double, StorageLocationRepoDbEntityRow> returnMap = new HashMap<Double, StorageLocationRepoDbEntityRow>();
    for (StorageLocationRepoDbEntityRow row : input) {
      returnMap.put( row.getSlKey(), row );
    }
    return returnMap;
  }

  /**
   * Splits the comma-separated destination into parts, strips at most one trailing slash from
   * each, and rejoins them. For example, a part +DATA/ becomes +DATA, while +DATA// becomes
   * +DATA/.
   */
  private static String removeSlash(String input)
  {
    String dgs[] = AmBrUtil.convertCommaSepStringToArray( input );
    for (int i = 0; i < dgs.length; i++) {
      if (dgs[i].endsWith( "/" )) {
        dgs[i] = dgs[i].substring( 0, dgs[i].length() - 1 );
      }
    }
    return AmBrUtil.convertArrayToCommaSepString( dgs );
  }
}
