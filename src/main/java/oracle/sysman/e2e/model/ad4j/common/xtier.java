/*
 * Resolves a client connection (host, port, agent) to Oracle session identifiers: instance number,
 * sid, audsid and server process id. port2pid first asks the pid_port cache and returns on a hit.
 * On a miss, the inner Session class builds a bound v$session/v$process/v$instance query from the
 * agent's session machine names, canonical host name, short client host name and VIP names. The
 * resulting rows are filtered and packed into a count-prefixed list for pid_port.pids2ports, and
 * the cache is read again for the answer. VIP lookups are memoized per agent IP in the static
 * agentIp2VipMap.
 */
package oracle.sysman.e2e.model.ad4j.common;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import oracle.sysman.e2e.model.ad4j.dao.pid_port;
import oracle.sysman.e2e.model.ad4j.remote.Jam;
import oracle.sysman.e2e.model.ad4j.remote.Jamlisten;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.EngineUtil;

public class xtier
{

  private static Ad4jLogger  s_Logger = Ad4jLogger.getInstance(xtier.class);

  /**
   * These public fields hold one session's identifiers behind plain getters and setters; port2pid
   * never reads or sets them.
   */
  public long                sid;
  public long                audsid;
  public long                inst_id;
  public String              dbpid;
  /**
   * Counted across all threads, once per port2pid call that gets past the empty dbname check,
   * whether or not the lookup then succeeds.
   */
  public static AtomicLong   diagXtierCount = new AtomicLong(0);
  /**
   * Builds the SQL text together with two arrays kept index-aligned with its placeholders:
   * bindvars[k] is the value for the k-th ?, and desc[k] is its type tag ("S" for machine strings,
   * "L" for the port).
   */
  class Session {
	  private String query;
	  private String bindvars[];
	  private String desc[];
	  
	public String getQuery() {
		return query;
	}
	public String[] getBindvars() {
		return bindvars;
	}
	public String[] getDesc() {
		return desc;
	}
	
	/**
	 * Predicates are appended in a fixed order: agent machine names, then the canonical name if
	 * flagged, the client host, each VIP, and finally the port filter. Example: clhostname "app1",
	 * no machine names, no canonical name, no VIPs, port "1521" and a port column: binds are app1,
	 * app1.%, %\app1, %/app1, 1521 with tags S,S,S,S,L.
	 */
	public Session(String canonicalName,String clhostname,
			CopyOnWriteArrayList<String[]> vipList,boolean isDBAgentRequired,String clport,
			boolean isCanonicalName,String agentId) {
		  
		
		 // The "(" opened here is closed at 112 or 118, so the OR chain is grouped before the join
		 // and port conditions are ANDed on.
		 final String queryText1 = "select i.instance_number, s.sid, s.audsid, p.spid, s.machine from v$session s, v$process p, v$instance i where (";
		 final String querytext3 = " and p.addr = s.paddr \n order by p.spid";
		 StringBuilder queryText2 = new StringBuilder();
		 List<String> bindVarsList = new ArrayList<String>();
		 List<String> descList = new ArrayList<String>();
		 
			if (agentId != null)
        {
				//try to match the session machine names also
				Set<String> machineSet= Jam.jvmToDbSessionMachineNamesMapping.get(agentId);
				if(machineSet != null && machineSet.size() >0){
					for (String machine:machineSet){
						if(machine!=null && !"".equals(machine)){
							// Each clause here ends in "or"; this is valid SQL only because the
							// client host clause at 85 is always appended after it.
							queryText2.append(" lower(s.machine) = ? or ");
							bindVarsList.add(machine);
							descList.add("S");
						}
					}
				}
        }
          
        if (isCanonicalName)
        {
			// The four forms match the name exactly, with a domain suffix, or after a backslash or
			// slash separator (the Java literal "%\\" yields %\).
			queryText2.append(" lower(s.machine) = ? or lower(s.machine) like ? or lower(s.machine)  like ? or lower(s.machine) like ? or ");
			canonicalName = canonicalName.toLowerCase(Locale.getDefault());
			bindVarsList.add(canonicalName);
			bindVarsList.add(canonicalName + ".%");
			bindVarsList.add("%\\" + canonicalName);
			bindVarsList.add("%/" + canonicalName);
			descList.add("S");
			descList.add("S");
			descList.add("S");
			descList.add("S");
          
        }
        // This clause has no leading "or", which makes it the fixed middle of the chain;
        // clhostname is expected already lowercased by the caller.
        queryText2.append(" lower(s.machine) = ? or lower(s.machine) like ? or lower(s.machine) like ? or lower(s.machine) like ? ");
		bindVarsList.add(clhostname);
		bindVarsList.add(clhostname + ".%");
		bindVarsList.add("%\\" + clhostname);
		bindVarsList.add("%/" + clhostname);
		descList.add("S");
		descList.add("S");
		descList.add("S");
		descList.add("S");

        // Index 1 of each VIP entry supplies the host name, and every VIP clause starts with "or".
        // The clhostname parameter is overwritten here, so after the loop it holds the last VIP.
        for (int i = 0; i < vipList.size(); i++)
        {
			queryText2.append(" or lower(s.machine) = ? or lower(s.machine) like ? or lower(s.machine)  like ? or lower(s.machine) like ? ");
			String vipArr[] = vipList.get(i);
			clhostname = vipArr[1].toLowerCase(Locale.getDefault());
			bindVarsList.add(clhostname);
			bindVarsList.add(clhostname + ".%");
			bindVarsList.add("%\\" + clhostname);
			bindVarsList.add("%/" + clhostname);
			descList.add("S");
			descList.add("S");
			descList.add("S");
			descList.add("S");
        }
        
        // The port is filtered in SQL only when the database exposes a port column and clport is
        // numeric; otherwise only the parenthesis is closed.
        if (!isDBAgentRequired && EngineUtil.isNumeric(clport))
        {
			queryText2.append(" ) and s.port = ? ");
            bindVarsList.add(clport);
            descList.add("L");
        }
        else
        {
        	queryText2.append(" ) ");
        }
        query = queryText1+ queryText2.toString()+ querytext3;
        bindvars = bindVarsList.toArray(new String[0]);
        desc = descList.toArray(new String[0]);
    
	}
  }
  public static volatile ConcurrentHashMap<String, CopyOnWriteArrayList<String[]>> agentIp2VipMap = new ConcurrentHashMap<String, CopyOnWriteArrayList<String[]>>();

  /**
   * The first call for an IP asks Jamlisten.getMatchingVIP and stores the list; later calls return
   * the stored list and never refresh it.
   */
  public static CopyOnWriteArrayList<String[]> getAllVipsOfAgentIp(final String agentIp)
  {
    CopyOnWriteArrayList<String[]> vipList = null;

    if (agentIp2VipMap.containsKey(agentIp) == true)
    {
      vipList = agentIp2VipMap.get(agentIp);
      return vipList;
    }
    else
    {
      vipList = Jamlisten.getMatchingVIP(agentIp);
      agentIp2VipMap.put(agentIp, vipList);
      return vipList;
    }
  }

  /**
   * 
   * @param dburl SystemDiagram Database/oracle Connections values in repository like :
   *  jdbc:oracle:thin:@<IP>:<PORT>:<SID> or jdbc:oracle:thin:@<SID> or tns connect string
   * @param dbname Database/oracle Target Name in concatenated form like <DB name : <DB GUID> DB type>
   * @param clhost Hostname/DBLINK of other non-registered DBs
   * @param clport Clients port in case of other non-registered DBs
   * @param clip Clients IP in case of registered targets
   * @param dbhostip IP of target in context in case of registered target
   * @param dbhostport Port of target in context in case of registered target
   * @param agentId first matched agent ID registered with current manager
   * @return list of inst_id and session_id values of connected clients or an empty string if not found
   */
  public static String port2pid(String dburl, String dbname, String clhost, String clport, String clip,
    String dbhostip, String dbhostport, String agentId, boolean monitoringRequest)
  {
    int i;
    Vector pids = new Vector();
    Vector pidsWithMachineName = new Vector();


    String instIdSessionIdSeparatedByComma = null;
    
    // Stays -1 unless the port-column path yields exactly one matching session.
    int dbSpid = -1;

    // Integer twin of isDBAgentRequired, passed to pids2ports as 1 or 0.
    int DBAgentRequired = 1;
    boolean isDBAgentRequired = true;
    int agent_id = -1, manager_id = -1;
    String dbhost = null;
    String dbport = dbhostport;
    String managerID = null, agentID = null;

    try
    {
      if ((dbname == null) || (dbname.equals("")))
      {
        s_Logger.debug("Unable to find registered DB");
        return "";
      }
      
      diagXtierCount.getAndIncrement();
      // Only the suffixed name is passed to DbConnection and DbDAL below.
      dbname = dbname + " cur";

      // A port column means sessions can be matched by port in SQL, so no DB agent lookup is
      // needed later.
      if(DbConnection.checkIfPortColumnPresent(dbname))
      {
        isDBAgentRequired = false;
        DBAgentRequired = 0;
      }
      instIdSessionIdSeparatedByComma = pid_port.findSID4portincache(dburl, clhost, clport);
      Ad4jLogger.s_xtierLogger.debug("xtier.port2pid(): findSID4portincache found <" + instIdSessionIdSeparatedByComma + ">");

      if (!instIdSessionIdSeparatedByComma.equals(""))
	  {
        return (instIdSessionIdSeparatedByComma);
	  }

      CopyOnWriteArrayList<String[]> vipList = getAllVipsOfAgentIp(clip);
      String canonicalName = Jamlisten.Agent2CanonicalHostName.get(agentId);
      s_Logger.debug("For Agent ID : "+ agentId + " :: Agent IP : "+clip +" and Canonical Name: "+canonicalName);
      
      // Lowercased and cut at the first dot, e.g. "App1.Example.com" becomes "app1", which the
      // Session patterns then extend with ".%" or separators.
      String clhostname = clhost.toLowerCase(Locale.getDefault());
      if (clhostname.indexOf('.') != -1)
      {
        clhostname = clhostname.substring(0, clhostname.indexOf('.'));
      }     
      
      boolean isCanonicalName = true;
      
      if(EngineUtil.isNullOrEmptyOrWhiteSpace(canonicalName))
      {
    	  isCanonicalName = false;
    	  canonicalName = "";
      }

      xtier xtierObj = new xtier();
      // Session is an inner class and needs an enclosing instance, hence the throwaway xtier
      // object.
      Session sessionObj = xtierObj.new Session(canonicalName,clhostname,vipList,isDBAgentRequired,clport,isCanonicalName,agentId);

      s_Logger.debug("Looking for host " + clhostname + " on DB " + dbname);
      s_Logger.debug("Using query " + sessionObj.getQuery());
      try
      {
    	  
        // Rows are appended flat to pidsWithMachineName, five values per row in select-list order,
        // which the loops below step through in fives.
        DbDAL.getDBData(dbname, sessionObj.getQuery(), pidsWithMachineName, sessionObj.getBindvars(), sessionObj.getDesc());
      }
      catch (SQLException e)
      {
        // Both handlers only log when DbDAL.errorCode equals DAL_DB_EXISTS_ERR, then rethrow; the
        // outer catch returns the "" from the earlier cache miss.
        if(DbDAL.errorCode == DbDAL.DAL_DB_EXISTS_ERR)
        {
          s_Logger.debug("Skipping matched database " + dbname + ", as it is currently down.", e);
        }
        throw e;
      }
      catch (JamConException e)
      {
        if(DbDAL.errorCode == DbDAL.DAL_DB_EXISTS_ERR)
        {
          s_Logger.debug("Skipping matched database " + dbname + ", as " + e.getMessage(), e);
        }
        throw e;
      }      
      
		// Once set, later rows can only be kept by the machineSet test, because the canonical test
		// is skipped. Example: row 1 matches the set and row 2 only the canonical name; then only
		// row 1 is kept.
		boolean canonincalOrSessionMachineNameMatchFound = false;

		// Filtering applies only on the port-column path; on the agent path every row falls
		// through to the loop at 310.
		if (!isDBAgentRequired)
		{
			// each result row holds instance_number, sid, audsid, spid and machine;
			// keep the rows whose machine matches this agent's session machine names
			Set<String> machineSet = Jam.jvmToDbSessionMachineNamesMapping.get(agentId);
			for (i = 0; i < pidsWithMachineName.size(); i += 5)
			{
				s_Logger.trace("V$SESSION query resultset returned row number "
						+ ((i / 5) + 1) + " with " + "instance_number="
						+ pidsWithMachineName.get(i)
						+ "," + "sid="
						+ pidsWithMachineName.get(i + 1)
						+ "," + "audsid="
						+ pidsWithMachineName.get(i + 2)
						+ "," + "spid="
						+ pidsWithMachineName.get(i + 3)
						+ "," + "machine="
						+ pidsWithMachineName.get(i + 4));

				String machine = (String) pidsWithMachineName.get(i + 4);
				if (machine == null)
				{
					// A null machine becomes "" so the lowercase and string tests below cannot
					// throw.
					machine = "";
				}
				machine = machine.toLowerCase(Locale.getDefault());

				// try to match the session machine names also
				if (machineSet != null && machineSet.contains(machine))
				{
					canonincalOrSessionMachineNameMatchFound = true;
					pids.add(pidsWithMachineName.get(i));
					pids.add(pidsWithMachineName.get(i + 1));
					pids.add(pidsWithMachineName.get(i + 2));
					pids.add(pidsWithMachineName.get(i + 3));
					s_Logger.debug("V$SESSION query resultset Session machine match found at row="
							+ ((i / 5) + 1));
				}
				if (isCanonicalName && !canonincalOrSessionMachineNameMatchFound)
				{
					// match the canonical host name exactly, as a prefix or after a path separator
					String lowerCaseCanonicalName = canonicalName.toLowerCase(Locale.getDefault());
					// Mirrors the four SQL LIKE forms used for the canonical name in Session.
					if (machine.equals(lowerCaseCanonicalName)
							|| machine
									.startsWith(lowerCaseCanonicalName + ".")
							|| machine.endsWith("\\" + lowerCaseCanonicalName)
							|| machine.endsWith("/" + lowerCaseCanonicalName))
					{
						canonincalOrSessionMachineNameMatchFound = true;
						pids.add(pidsWithMachineName.get(i));
						pids.add(pidsWithMachineName.get(i + 1));
						pids.add(pidsWithMachineName.get(i + 2));
						pids.add(pidsWithMachineName.get(i + 3));
						s_Logger.debug("V$SESSION query resultset canonical match found at row="
								+ ((i / 5) + 1));
					}
				}

			}
		}

		// With no filtered match, every returned row is kept, minus its machine column, four
		// values each.
		if (!canonincalOrSessionMachineNameMatchFound)
		{
			for (i = 0; i < pidsWithMachineName.size(); i += 5)
			{
				pids.add(pidsWithMachineName.get(i));
				pids.add(pidsWithMachineName.get(i + 1));
				pids.add(pidsWithMachineName.get(i + 2));
				pids.add(pidsWithMachineName.get(i + 3));
			}
		}

      if (!isDBAgentRequired && pids.size() == 4)
      {
        // Exactly four values means one row; index 3 is that row's spid.
        dbSpid = Integer.parseInt(pids.elementAt(3).toString());
      }

      StringBuffer pidList = new StringBuffer();

      if (pids.size() == 0)
      {
        // Reached only after a cache miss, so this returns "".
        return (instIdSessionIdSeparatedByComma);
      }
      // Format is the row count, then each value followed by a comma. Example: rows
      // (1,45,9001,12345) and (2,77,9002,23456) give "2,1,45,9001,12345,2,77,9002,23456,".
      pidList.append(pids.size() / 4);
      pidList.append(",");
      for (i = 0; i < (pids.size()); i++)
      {
        pidList.append(pids.elementAt(i).toString()).append(",");
      }

      try
      {
        // Parameter index 2 of the connection data supplies the database host; failure ends the
        // lookup with "".
        dbhost = DbDAL.getDBConnParam(dburl, 2, dbhostip, dbhostport,monitoringRequest);
      }
      catch (JamConException e)
      {
        Ad4jLogger.s_xtierLogger.warn("xtier.port2pid(): could not get db host from url[" + dburl + "] ", e);
        return (instIdSessionIdSeparatedByComma);
      }


      s_Logger.debug("Calling pids2ports with " + pidList);
      if (isDBAgentRequired)
      {
        try
        {
          // Parameter index 7 supplies the agent ID; null or "-1" takes the else branch and
          // returns "".
          agentID = DbDAL.getDBConnParam(dburl, 7, dbhostip, dbhostport,monitoringRequest);
        }
        catch (JamConException e)
        {
          Ad4jLogger.s_xtierLogger.warn("xtier.port2pid(): could not get agentID from url[" + dburl + "] ", e);
          return (instIdSessionIdSeparatedByComma);
        }
        if ((!(agentID == null)) && (!agentID.equals("-1")))
        {
          try
          {
            agent_id = Integer.parseInt(agentID);
          }
          catch (NumberFormatException nfe)
          {
            Ad4jLogger.s_xtierLogger.warn("xtier.port2pid(): Invalid agentID [" + agentID + "] for dburl [" + dburl +
              "] ", nfe);
            return (instIdSessionIdSeparatedByComma);
          }
          managerID = Jam.getDbAgentOwningManager(agentID);

          if ((managerID == null) || (managerID.equals("")))
          {
            Ad4jLogger.s_xtierLogger.debug("Could not find manager for agentID=" + agentID);
            return (instIdSessionIdSeparatedByComma);
          }

          Ad4jLogger.s_xtierLogger.debug("xtier.port2pid(): managerID is " + managerID + " for agentID=" + agentID);

          try
          {
            // A manager equal to this process's Jam.managerId is passed as 0; any other ID must
            // parse as an integer.
            if (managerID.equals(Jam.managerId))
            {
              manager_id = 0;
            }
            else
            {
              manager_id = Integer.parseInt(managerID);
            }
          }
          catch (NumberFormatException nfe)
          {
            Ad4jLogger.s_xtierLogger.warn("xtier.port2pid(): Invalid managerID [" + managerID + "] for dburl [" +
              dburl + "] ", nfe);
            return (instIdSessionIdSeparatedByComma);
          }
        }
        else
        {
          Ad4jLogger.s_xtierLogger.debug("xtier.port2pid(): could not find valid agentID from url[" + dburl + "] ");
          return (instIdSessionIdSeparatedByComma);
        }
      }
      // A non-numeric port becomes "0" so the parseInt in the pids2ports call cannot throw.
      if(!EngineUtil.isNumeric(clport))
      {
      	clport = "0";
      }
      
      pid_port.pids2ports(dburl, dbhost, dbport, clhost, pidList.toString(), agent_id, manager_id, DBAgentRequired,
        dbSpid, Integer.parseInt(clport));

      s_Logger.debug("Calling findSID4portincache with dburl " + dburl + " clhost " + clhost + " clport " + clport);

      // The answer comes from this second cache read, not from pids2ports itself.
      instIdSessionIdSeparatedByComma = pid_port.findSID4portincache(dburl, clhost, clport);
      s_Logger.debug("findSID4portincache found " + instIdSessionIdSeparatedByComma);
    }
    catch (Exception e)
    {
      // Any failure is logged and the method returns the last assigned value: "" after a cache
      // miss, or null if the first cache read itself failed.
      s_Logger.warn("Exception in findSID4portincache ", e);
    }
    return (instIdSessionIdSeparatedByComma);
  }

  public long getSid()
  {
    return sid;
  }

  public void setSid(long sid)
  {
    this.sid = sid;
  }

  public long getAudsid()
  {
    return audsid;
  }

  public void setAudsid(long audsid)
  {
    this.audsid = audsid;
  }

  public long getInst_id()
  {
    return inst_id;
  }

  public void setInst_id(long inst_id)
  {
    this.inst_id = inst_id;
  }

  public String getDbpid()
  {
    return dbpid;
  }

  public void setDbpid(String dbpid)
  {
    this.dbpid = dbpid;
  }

}
