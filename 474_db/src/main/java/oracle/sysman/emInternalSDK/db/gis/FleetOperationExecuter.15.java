package oracle.sysman.emInternalSDK.db.gis;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import oracle.sysman.emInternalSDK.db.gis.types.CdbTarget;
import oracle.sysman.emInternalSDK.db.gis.types.OracleHomeTarget;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.util.logging.Logger;

public class FleetOperationExecuter implements EMWork
{
  private static final Logger s_log = Logger.getLogger(FleetOperationExecuter.class);

  /* This will be used to get the additional information about ORACLE_HOMES which are part of Lineage. */
  private HashMap<String, OracleHomeTarget> oracleHomesInLineageTable = null;

  /*
   * This showLineages method accepts the map of GUIDs and
   * returns the list of Lists
   * Each LinkedList contains the Target GUIDs in a sequence.
   * Input is processed to find the root Target for a given
   * Target. Thus, multiple targets following from a single
   * target are also handled as an output.
   */
  private LinkedList<LinkedList<String>> showLineages(HashMap<String, String> map, HashMap<String, ArrayList<String>> duplicateGuidMap)
  {
    if (map
        == null)
    {
      return null;
    }

    LinkedList<LinkedList<String>> returnList = new LinkedList<LinkedList<String>>();

    Set set = map.keySet();
    Iterator it = set.iterator();
    HashSet<String> visitedKeys = new HashSet<String>();

    new LinkedList<String>();
    String prev = null;

    while (it.hasNext())
    {
      String key = (String) it.next();
      // Keys already placed in an earlier lineage are skipped, so each chain is returned once even
      // though iteration starts from arbitrary keys.
      if (visitedKeys.contains(key))
      {
        continue;
      }

      LinkedList<String> list = new LinkedList<String>();

      if (key
          != null)
      {
        // The walk starts from the start of the lineage found for this key rather than from the
        // key itself, so a key met mid-chain still yields the whole chain.
        key = findStartOfLineage(map, key);
        list.add(key);

        list = buildRecursiveLineage(map, key, list);

        for (int i = 0; i < list.size(); i++)
        {
          visitedKeys.add(list.get(i));
        }
      }

      // A null key still adds an empty list to the result.
      returnList.add(list);

        /*
         * For node in a linked list visited for 1st time, check for duplicate entries
         * store result in a hash-set and then retain the common elements.
         * If common element is leaf node then clone entire list. If its intermediate
         * node then branch off from that node.
         */

      if (null
          != duplicateGuidMap
          && duplicateGuidMap.size() > 0)
      {
        Set<String> commonOhGuid = new HashSet<String>(duplicateGuidMap.keySet());
        // Only duplicated homes that appear in this lineage produce branches.
        commonOhGuid.retainAll(list);
        if (null
            != commonOhGuid
            && commonOhGuid.size() > 0)
        {
          for (String guid : commonOhGuid)
          {
            LinkedList<String> sublist = null;
            // A duplicated home at the end of the lineage copies the whole list. A home in the
            // middle copies the prefix up to and including that home, and each of its extra
            // successors then starts a new branch from there.
            if (list.indexOf(guid)
                == list.size() - 1)
            {
              sublist = new LinkedList<String>(list);
            }
            else
            {
              sublist = new LinkedList<String>(list.subList(0, list.indexOf(guid) + 1));
            }

            // Each successor in the duplicate map adds one more lineage, so a home with 3 extra
            // successors adds 3 lists beside the main one.
            for (String successorGuid : duplicateGuidMap.get(guid))
            {
              LinkedList<String> listToAdd = new LinkedList<String>(sublist);
              listToAdd.add(successorGuid);
              returnList.add(listToAdd);
            }
          }
        }
      }
    }
    return returnList;
  }

  /*
   * Converting target map to guid map
   */
  private HashMap<String, String> buildOhToGuidMap(HashMap<OracleHomeTarget, OracleHomeTarget> map)
  {
    if (map
        == null)
    {
      return null;
    }
    HashMap<String, String> newMap = new HashMap<String, String>();
    Set set = map.keySet();
    Iterator it = set.iterator();

    while (it.hasNext())
    {
      OracleHomeTarget key = (OracleHomeTarget) it.next();
      String value = map.get(key)
          .getOhGuid();
      newMap.put(key.getOhGuid(), value);
    }

    return newMap;
  }

  private HashMap<String, String> buildCdbToGuidMap(HashMap<CdbTarget, CdbTarget> map)
  {
    if (map
        == null)
    {
      return null;
    }
    HashMap<String, String> newMap = new HashMap<String, String>();
    Set set = map.keySet();
    Iterator it = set.iterator();

    while (it.hasNext())
    {
      CdbTarget key = (CdbTarget) it.next();
      String value = map.get(key)
          .getCdbTargetGuid();
      newMap.put(key.getCdbTargetGuid(), value);

    }

    return newMap;
  }

  /*
   * Converting duplicateTargetList to duplicateGuid List.
   * This is used in building duplicate listed on a single oh guid.
   */
  private HashMap<String, ArrayList<String>> buildOhToGuidListMap(HashMap<OracleHomeTarget, ArrayList<OracleHomeTarget>> map)
  {
    // An empty duplicate map is reported as null, which makes showLineages add no branches.
    if (map
        == null || map.size()
            < 1)
    {
      return null;
    }
    HashMap<String, ArrayList<String>> newMap = new HashMap<String, ArrayList<String>>();
    Set set = map.keySet();
    Iterator it = set.iterator();

    while (it.hasNext())
    {
      ArrayList<String> ohGuidList = new ArrayList<String>();
      OracleHomeTarget key = (OracleHomeTarget) it.next();
      ArrayList<OracleHomeTarget> value = map.get(key);
      for (OracleHomeTarget oh : value)
      {
        ohGuidList.add(oh.getOhGuid());
      }
      newMap.put(key.getOhGuid(), ohGuidList);

    }

    return newMap;
  }

  private LinkedList<LinkedList<OracleHomeTarget>> buildGuidListToOhList(LinkedList<LinkedList<String>> lists, ArrayList<HashMap> mapList)
  {
    HashMap<String, OracleHomeTarget> guidToOhMap = new HashMap<String, OracleHomeTarget>();
    // mapList must hold the home-to-successor map at index 0 and the duplicate successor map at
    // index 1.
    HashMap<OracleHomeTarget, OracleHomeTarget> map = mapList.get(0);
    HashMap<OracleHomeTarget, ArrayList<OracleHomeTarget>> DuplicateMap = mapList.get(1);
    Set set = map.keySet();
    Iterator mapIterator = set.iterator();

    while (mapIterator.hasNext())
    {
      OracleHomeTarget target = (OracleHomeTarget) mapIterator.next();
      // Both the home and its successor are registered, so a final successor that is never a key
      // can still be resolved from its GUID.
      OracleHomeTarget val = map.get(target);
      guidToOhMap.put(target.getOhGuid(), target);
      guidToOhMap.put(val.getOhGuid(), val);
    }

    if (DuplicateMap.size()
        > 0)
    {
      Set set1 = DuplicateMap.keySet();
      Iterator mapIterator1 = set1.iterator();
      while (mapIterator1.hasNext())
      {
        OracleHomeTarget target = (OracleHomeTarget) mapIterator1.next();
        ArrayList<OracleHomeTarget> homeList = DuplicateMap.get(target);
        // Homes reached only as duplicate successors are registered too, so the branch lists from
        // showLineages resolve to targets.
        for (OracleHomeTarget ohTraget : homeList)
        {
          guidToOhMap.put(ohTraget.getOhGuid(), ohTraget);
        }
      }
    }

    LinkedList<LinkedList<OracleHomeTarget>> targetLists = new LinkedList<LinkedList<OracleHomeTarget>>();
    LinkedList<OracleHomeTarget> ohTargetList = new LinkedList<OracleHomeTarget>();

    for (int i = 0; i
        < lists.size(); i++)
    {
      ohTargetList = new LinkedList<OracleHomeTarget>();
      LinkedList<String> ohGuidList = lists.get(i);

      for (int j = 0; j
          < ohGuidList.size(); j++)
      {
        OracleHomeTarget tgt = guidToOhMap.get(ohGuidList.get(j));
        // GUIDs with no known target are dropped, so a resolved list can be shorter than its GUID
        // list.
        if (null
            != tgt)
        {
          ohTargetList.add(tgt);
        }
      }
      targetLists.add(ohTargetList);
    }

    return targetLists;

  }

  private LinkedList<LinkedList<CdbTarget>> buildGuidListToCdbList(LinkedList<LinkedList<String>> lists, HashMap<CdbTarget, CdbTarget> map)
  {
    HashMap<String, CdbTarget> guidToCdbMap = new HashMap<String, CdbTarget>();

    Set set = map.keySet();
    Iterator mapIterator = set.iterator();

    while (mapIterator.hasNext())
    {
      CdbTarget target = (CdbTarget) mapIterator.next();
      CdbTarget val = map.get(target);
      guidToCdbMap.put(target.getCdbTargetGuid(), target);
      guidToCdbMap.put(val.getCdbTargetGuid(), val);
    }

    LinkedList<LinkedList<CdbTarget>> targetLists = new LinkedList<LinkedList<CdbTarget>>();
    LinkedList<CdbTarget> cdbTargetList = new LinkedList<CdbTarget>();

    for (int i = 0; i
        < lists.size(); i++)
    {
      cdbTargetList = new LinkedList<CdbTarget>();
      LinkedList<String> cdbGuidList = lists.get(i);

      for (int j = 0; j
          < cdbGuidList.size(); j++)
      {
        CdbTarget tgt = guidToCdbMap.get(cdbGuidList.get(j));
        if (null
            != tgt)
        {
          cdbTargetList.add(tgt);
        }
      }
      targetLists.add(cdbTargetList);
    }

    return targetLists;

  }

  /**
   * Builds the Oracle home lineages, i.e. OH:->OH, including
   * branches for homes with several successors.
   * 
   * @param mapList the home-to-successor map and the duplicate successor map
   * @return the lineages as lists of Oracle home targets
   */
  public LinkedList<LinkedList<OracleHomeTarget>> ohTargetLineage(ArrayList<HashMap> mapList)
  {
    if (mapList
        == null)
    {
      return null;
    }
    HashMap<String, String> guidMap = buildOhToGuidMap(mapList.get(0));
    HashMap<String, ArrayList<String>> duplicateGuidmap = buildOhToGuidListMap(mapList.get(1));
    if (guidMap
        == null)
    {
      return null;
    }
    LinkedList<LinkedList<String>> guidLists = showLineages(guidMap, duplicateGuidmap);
    LinkedList<LinkedList<OracleHomeTarget>> returnLists = buildGuidListToOhList(guidLists, mapList);
    return returnLists;
  }

  /*
   * Builds the CDB->CDB lineages from the CDB-to-successor map.
   */
  public LinkedList<LinkedList<CdbTarget>> cdbTargetLineage(HashMap<CdbTarget, CdbTarget> map)
  {
    if (map
        == null)
    {
      return null;
    }

    HashMap<String, String> guidMap = buildCdbToGuidMap(map);
    // CDB lineages have no duplicate successor map, so they never branch.
    HashMap<String, ArrayList<String>> duplicateGuidmap = null;

    if (guidMap
        == null)
    {
      return null;
    }
    LinkedList<LinkedList<String>> guidLists = showLineages(guidMap, duplicateGuidmap);
    LinkedList<LinkedList<CdbTarget>> returnLists = buildGuidListToCdbList(guidLists, map);
    return returnLists;
  }

  /**
   * Drops the lineages that do not match targetGuids. The rest of each lineage, minus its last
   * `length` entries, is then split into homes with no associated targets (index 0, eligible) and
   * homes with some (index 1, ineligible). A negative length returns null. A null or empty
   * targetGuids keeps every lineage.
   */
  public LinkedList<LinkedList<OracleHomeTarget>> getEligibleOracleHomesForCleanup(LinkedList<String> targetGuids, LinkedList<LinkedList<OracleHomeTarget>> allTargets,
      int length)
  {
    boolean unwantedList = true;
    int i;
    int j;
    if (length
        < 0)
    {
      return null;
    }
    LinkedList<LinkedList<OracleHomeTarget>> clonedNewLists = new LinkedList<LinkedList<OracleHomeTarget>>();
    LinkedList<Integer> noInterestTargetList = new LinkedList<Integer>();
    if (null
        != targetGuids
        && targetGuids.size()
            > 0)
    {
      for (j = 0; j
          < allTargets.size(); j++)
      {
        LinkedList<OracleHomeTarget> homes = allTargets.get(j);
        for (int homeIndex = 0; homeIndex
            < homes.size(); homeIndex++)
        {
          for (i = 0; i
              < targetGuids.size(); i++)
          {
            boolean skipDbCheck = false;
            // A lineage is kept when any home's own GUID equals a requested GUID. Its associated
            // target GUIDs are checked only when the home GUID does not match.
            if (targetGuids.get(i)
                .equals(homes.get(homeIndex)
                    .getOhGuid()))
            {
              unwantedList = false;
              skipDbCheck = true;
            }
            if (skipDbCheck)
            {
              continue;
            }
            LinkedList<String> databases = homes.get(homeIndex)
                .getAssociatedTargetGuid();
            int dbIndex = 0;
            for (dbIndex = 0; dbIndex
                < databases.size(); dbIndex++)
            {
              if (databases.get(dbIndex)
                  .equals(targetGuids.get(i)))
              {
                unwantedList = false;
                break;
              }
            }
            // The first match is enough, so the remaining requested GUIDs and homes are not
            // scanned.
            if (!unwantedList)
            {
              break;
            }
            else
            {
              continue;
            }
          }
          if (!unwantedList)
          {
            break;
          }
        }
        if (unwantedList)
        {
          noInterestTargetList.add(j);
        }
        // The flag is reset so each lineage is judged on its own.
        unwantedList = true;
      }
      // This removes lists from the caller's allTargets, so the caller sees the filtered list
      // after the call.
      for (i = 0; i
          < noInterestTargetList.size(); i++)
      {
        int index = noInterestTargetList.get(i);
        // Indices in noInterestTargetList were added in ascending order, and each earlier removal
        // shifts later lists down by one, so the i-th index is reduced by i. For example, to drop
        // lists 1 and 3, list 1 is removed first and the old list 3 is then at index 2.
        index -= i;
        if (index
                >= 0
            && index
                < allTargets.size())
          allTargets.remove(index);

      }
    }
    for (i = 0; i
        < allTargets.size(); i++)
    {
      LinkedList<OracleHomeTarget> targetList = allTargets.get(i);
      LinkedList<OracleHomeTarget> newList = new LinkedList<OracleHomeTarget>();
      newList = (LinkedList) targetList.clone();
      if (length
              > 0
          && newList.size()
              > length)
      {
        // Keeps all but the last `length` entries of the lineage. For example, a lineage of 5
        // homes with length 2 leaves the first 3 as cleanup candidates.
        newList = new LinkedList(newList.subList(0, newList.size()
            - length));
      }
      else
      {
        newList = new LinkedList();
      }
      clonedNewLists.add(newList);

    }

    LinkedList<LinkedList<OracleHomeTarget>> returnVal = new LinkedList<LinkedList<OracleHomeTarget>>();
    LinkedList<OracleHomeTarget> removeEligible = new LinkedList<OracleHomeTarget>();
    LinkedList<OracleHomeTarget> removeInEligible = new LinkedList<OracleHomeTarget>();
    for (i = 0; i
        < clonedNewLists.size(); i++)
    {
      LinkedList<OracleHomeTarget> targetList = clonedNewLists.get(i);

      for (j = 0; j
          < targetList.size(); j++)
      {
        OracleHomeTarget target = targetList.get(j);

        // A home with a null or empty association list counts as eligible for removal.
        if (null
                == target.getAssociatedTargetGuid()
            || target.getAssociatedTargetGuid()
                .size()
                == 0)
        {
          removeEligible.add(target);
        }
        else
        {
          removeInEligible.add(target);
        }
      }

    }

    returnVal.add(removeEligible);
    returnVal.add(removeInEligible);

    return returnVal;
  }

  /**
   * Same filtering, trimming and split as for Oracle homes, but matching CDB GUIDs and their
   * associated PDB targets.
   */
  public LinkedList<LinkedList<CdbTarget>> getEligibleCdbsForCleanup(LinkedList<String> targetGuids, LinkedList<LinkedList<CdbTarget>> allTargets, int length)
  {
    boolean unwantedList = true;
    int i;
    int j;
    if (length
        < 0)
    {
      return null;
    }
    LinkedList<LinkedList<CdbTarget>> clonedNewLists = new LinkedList<LinkedList<CdbTarget>>();
    LinkedList<Integer> noInterestTargetList = new LinkedList<Integer>();
    if (null
        != targetGuids
        && targetGuids.size()
            > 0)
    {
      for (j = 0; j
          < allTargets.size(); j++)
      {
        LinkedList<CdbTarget> cdbs = allTargets.get(j);
        for (int cdbIndex = 0; cdbIndex
            < cdbs.size(); cdbIndex++)
        {
          for (i = 0; i
              < targetGuids.size(); i++)
          {
            boolean skipDbCheck = false;
            // A CDB whose own GUID is requested keeps its lineage without its PDB list being
            // checked.
            if (targetGuids.get(i)
                .equals(cdbs.get(cdbIndex)
                    .getCdbTargetGuid()))
            {
              unwantedList = false;
              skipDbCheck = true;
            }
            if (skipDbCheck)
            {
              continue;
            }
            LinkedList<String> databases = cdbs.get(cdbIndex)
                .getAssociatedPdbTarget();
            int dbIndex = 0;
            for (dbIndex = 0; dbIndex
                < databases.size(); dbIndex++)
            {
              if (databases.get(dbIndex)
                  .equals(targetGuids.get(i)))
              {
                unwantedList = false;
                break;
              }
            }
            if (!unwantedList)
            {
              break;
            }
            else
            {
              continue;
            }
          }
          if (!unwantedList)
          {
            break;
          }
        }
        if (unwantedList)
        {
          noInterestTargetList.add(j);
        }
        unwantedList = true;
      }
      for (i = 0; i
          < noInterestTargetList.size(); i++)
      {
        int index = noInterestTargetList.get(i);
        index -= i;
        // The index shifts by i as earlier removals move later lists down, as in the Oracle home
        // variant.
        if (index
                >= 0
            && index
                < allTargets.size())
          allTargets.remove(index);

      }
    }

    for (i = 0; i
        < allTargets.size(); i++)
    {
      LinkedList<CdbTarget> targetList = allTargets.get(i);
      LinkedList<CdbTarget> newList = new LinkedList<CdbTarget>();
      newList = (LinkedList) targetList.clone();
      if (length
              > 0
          && newList.size()
              > length)
      {
        newList = new LinkedList(newList.subList(0, newList.size()
            - length));
      }
      else
      {
        newList = new LinkedList();
      }
      clonedNewLists.add(newList);

    }

    LinkedList<LinkedList<CdbTarget>> returnVal = new LinkedList<LinkedList<CdbTarget>>();
    LinkedList<CdbTarget> removeEligible = new LinkedList<CdbTarget>();
    LinkedList<CdbTarget> removeInEligible = new LinkedList<CdbTarget>();
    for (i = 0; i
        < clonedNewLists.size(); i++)
    {
      LinkedList<CdbTarget> targetList = clonedNewLists.get(i);

      for (j = 0; j
          < targetList.size(); j++)
      {
        CdbTarget target = targetList.get(j);

        // A CDB with a null or empty PDB list is eligible for removal.
        if (null
                == target.getAssociatedPdbTarget()
            || target.getAssociatedPdbTarget()
                .size()
                == 0)
        {
          removeEligible.add(target);
        }
        else
        {
          removeInEligible.add(target);
        }
      }

    }

    returnVal.add(removeEligible);
    returnVal.add(removeInEligible);

    return returnVal;
  }

  /* Loads the Oracle homes of the lineage table with their associated targets and caches them. */
  private HashMap<String, OracleHomeTarget> getOracleHomesInLineageTable()
  {
    if (oracleHomesInLineageTable
        != null)
    {
      return oracleHomesInLineageTable;
    }
    // The cache is assigned before querying, so a failed load leaves an empty or partial map
    // cached.
    oracleHomesInLineageTable = new HashMap<String, OracleHomeTarget>();
    {
      PreparedStatement stmt = null;
      ResultSet rset = null;

      try
      {
        EMConnection reposConn = (EMConnection) EMExecutionContext.getExecutionContext()
            .getConnection();

        // Loads every home that appears on either side of the lineage table, with one host name
        // and one install location per home.
        String QUERY = "WITH OH_NAME AS\n"
            + "  (SELECT t.target_name,\n"
            + "    t.target_guid\n"
            + "  FROM mgmt$target t,\n"
            + "    (SELECT oh_guid FROM GP_DB_GI_OH_LINEAGE\n"
            + "    UNION\n"
            + "    SELECT successor_oh_guid FROM GP_DB_GI_OH_LINEAGE\n"
            + "    ) un\n"
            + "  WHERE hextoraw(Un.Oh_Guid)=T.Target_Guid\n"
            + "  )\n"
            + "SELECT o.target_guid,\n"
            + "  o.target_name,\n"
            + "  (SELECT Assoc_Target_Name\n"
            + "  FROM Mgmt$target_Associations\n"
            + "  WHERE ROWNUM          =1\n"
            + "  AND Assoc_Target_Type ='host'\n"
            + "  AND Source_Target_Name=o.target_name\n"
            + "  ) AS Hostname,\n"
            + "  (SELECT property_value\n"
            + "  FROM mgmt$target_properties\n"
            + "  WHERE rownum     =1\n"
            + "  AND property_name='INSTALL_LOCATION'\n"
            + "  AND Target_Name  =O.Target_Name\n"
            + "  AND Target_Type  ='oracle_home'\n"
            + "  ) AS Install_Location\n"
            + "FROM Oh_Name O\n" + "  ";

        stmt = reposConn.prepareStatement(QUERY);

        stmt.clearParameters();
        rset = stmt.executeQuery();

        while (rset.next())
        {
          String homeGuid = rset.getString(1);
          String homeName = rset.getString(2);
          String hostName = rset.getString(3);
          String installLocation = rset.getString(4);

          OracleHomeTarget home = new OracleHomeTarget();
          home.setOhGuid(homeGuid);
          home.setOhTargetName(homeName);
          home.setHostName(hostName);
          home.setPath(installLocation);

          LinkedList<String> assocTargets = new LinkedList<String>();
          // Each home starts with an empty association list so the second query can append to it.
          home.setAssociatedTargetGuid(assocTargets);

          oracleHomesInLineageTable.put(homeGuid, home);
        }

        // The first statement is closed here because its variables are reused for the second
        // query. The finally block closes the second one.
        JDBCUtil.close(stmt, rset);

        // Now for each home add the targets associated with it.
        QUERY = "WITH OH_NAME AS\n"
            + "  (SELECT t.target_name,\n"
            + "    t.target_guid\n"
            + "  FROM mgmt$target t,\n"
            + "    (SELECT oh_guid FROM GP_DB_GI_OH_LINEAGE\n"
            + "    UNION\n"
            + "    SELECT successor_oh_guid FROM GP_DB_GI_OH_LINEAGE\n"
            + "    ) un\n"
            + "  WHERE hextoraw(Un.Oh_Guid)=T.Target_Guid\n"
            + "  )\n"
            + "SELECT O.Target_Guid AS Homeguid,\n"
            + "  t.target_guid\n"
            + "FROM Mgmt$target_Associations Assoc,\n"
            + "  Mgmt$target T,\n"
            + "  OH_NAME o\n"
            + "WHERE Assoc_Target_Name=o.target_name\n"
            + "AND t.target_name      =assoc.source_target_name\n"
            + "AND T.Target_Type      =Assoc.Source_Target_Type" + "  AND Assoc.Source_Target_Type NOT IN ('composite') ";

        stmt = reposConn.prepareStatement(QUERY);
        stmt.clearParameters();
        rset = stmt.executeQuery();

        while (rset.next())
        {
          String homeGuid = rset.getString(1);
          String associatedTargetGuid = rset.getString(2);
          // The home GUID from this query must match a key loaded by the first query, because the
          // lookup result is used directly.
          OracleHomeTarget tgt = oracleHomesInLineageTable.get(homeGuid);
          LinkedList<String> assocTargets = tgt.getAssociatedTargetGuid();
          assocTargets.add(associatedTargetGuid);
          oracleHomesInLineageTable.put(homeGuid, tgt);
        }
      }
      catch (SQLException e)
      {
        // Errors are only logged. The caller then receives whatever was loaded before the failure.
        s_log.severe(e.getMessage());
      }
      catch (Exception e)
      {
        s_log.severe(e.getMessage());
      }
      finally
      {
        JDBCUtil.close(stmt, rset);
      }
    }
    return oracleHomesInLineageTable;
  }

}
