package oracle.sysman.emo.config.netconfig;

import org.apache.log4j.Category;

/**
 * This is a library class that incapsulates the network utility apis.
 */
public class NetConfigUtil
{

  private static final Category s_log = Category.getInstance(NetConfigUtil.class);

  /**
   * This method will add information about a dbsid to the listener specified.
   *
   * @param netConfig The netConfig object
   * @param listenerName The name of the listener object
   * @param sid        The db sid to add in listener.ora
   * @param globalDbName The Global Db Name
   * @param oracleHome The db Oracle Home
   * @param addToTns    Specifies if a tns entry will also be placed for this instance in tnsnames.ora file
   *
   *
   */
  private static void doStaticRegistration(NetworkUtil netConfig,
                                           String listenerName, // Name of the listener
                                           String sid,          // Database instance name
                                           String oracleHome,  // oracle Home
                                           String globalDbName, // Global Database name
                                           boolean addToTns // if we want to add the global db name sid
                                          ) throws Exception
  {
    netConfig.addSidToListener(listenerName,
                               globalDbName,
                               oracleHome,
                               sid);
    // The tns entry is keyed by the global database name and points at this listener.
    if (addToTns)
    {
      netConfig.addTNSEntry(listenerName, globalDbName,
                            false
                           );
    }
  }

  /**
   * This method will create a new listener, with the name and port specified.
   * This listener will be added to all files sqlnet.ora, listener.ora & tnsnames.ora
   * specified.
   *
   * @param host   The host on which listener is to be configured.
   * @param listenerName The listener name
   * @param port      The port number of the listener
   * @param listenerFilePath  The full path of the listener.ora file
   * @param tnsNamesFilePath The full path of the tnsNames.ora file ( canbe null)
   * @param sqlnetFilePath The full path of the sqlnet.ora file ( canbe null)
   * @param sid        The db instance name to register with listener
   * @param oracleHome The db Oracle Home
   * @param globalDBName The db Global Database Name
   * @param doStaticRegistration Do static regn of the globalDbName given
   * @param addListenerToTns    Specifices if the listener nme will also be added to tnsnames.ora file
   *
   *
   */
  public static void createNewTCPListenerAndRegisterDB(
      String host,
      String listenerName,
      String port,
      String listenerFilePath,
      String tnsNamesFilePath,
      String sqlnetFilePath,
      String sid, // Database instance name
      String oracleHome,  // oracle Home
      String globalDBName, // Global Database name
      boolean doStaticRegistration, // Static registration
      boolean addListenerToTns // add listener to tns file
      ) throws Exception
  {
    // The local listener name is left empty; this helper works through explicit listener names
    // instead.
    NetworkUtil netConfig = new NetworkUtil("" // local Listener name
                                           );
    netConfig.setBestAddrHost(host);


    // The numeric file selectors are passed as they stand; the tnsnames file is set only when tns
    // entries will be written, so with addListenerToTns false a null tnsNamesFilePath is never
    // used.
    netConfig.setFilename(3,
                          listenerFilePath // Listener file
                         );
    if (addListenerToTns)
    {
      netConfig.setFilename(0,
                            tnsNamesFilePath // tnsnames file
                           );
    }
    netConfig.setFilename(2,
                          sqlnetFilePath // Sqlnet file
                         );
    if (netConfig.doesListenerExist(listenerName, // Listener name
                                    port, // Listener port
                                    host // Listener HostName
                                   ))
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Listener with the name " + listenerName + " or using the port " + port + " already exists");
      }
      // Rejects the request before any address is added, so an existing listener is never altered;
      // a name clash or a port clash alone is enough to fail.
      throw new Exception("Listener with the name " + listenerName + " or using the port " + port + " already exists");
    }
    // First create the new endpoint i.e the address
    netConfig.addTCPAddress(listenerName, host, port);

    // Add the static info for the listener
    if (doStaticRegistration && (globalDBName != null) && (oracleHome != null))
    {
      // Runs after addTCPAddress so the listener already has its endpoint when the sid is added to
      // it.
      NetConfigUtil.doStaticRegistration(netConfig,
                                         listenerName,
                                         sid,
                                         oracleHome,
                                         globalDBName,
                                         addListenerToTns);
    }
    if (addListenerToTns)
    {
      // Add a local listener entry in tnsnames.ora
      String localListenerName =
            NetworkUtil.getLocalListenerEntryName(sid);

      // Append the Default domain
      String listenerAlias = netConfig.appendDefaultDomain(localListenerName);
      if (s_log.isDebugEnabled())
      {
        s_log.debug("NetConfigUtil.configureListener(): Local listener name in tnsnames.ora: " + listenerAlias);
      }

      // A single-element list: the local listener entry refers only to the listener created here.
      String[] addrs = new String[] { listenerName };


      netConfig.addLocalListenerEntry(addrs, listenerAlias);
    } // end of if (addListenerToTns)
  }

  /**
   * Removes the named listener from the listener file. When deleteStaticRegistration is true its
   * static services are removed first, while the listener still exists to look them up by name.
   */
  public static void deleteListener(String listenerName,
                                    String listenerFilePath,
                                    boolean deleteStaticRegistration) throws Exception
  {
    NetworkUtil netConfig = new NetworkUtil("" // local Listener name
                                           );
    // Only the listener file is set, so tnsnames and sqlnet entries added for this listener stay
    // in place.
    netConfig.setFilename(3,
                          listenerFilePath // Listener file
                         );
    if (deleteStaticRegistration)
    {
      // Delete all static services registered with the listener
      netConfig.deleteAllSidsFromListener(listenerName);
    }
    // Delete the listener
    netConfig.deleteListener(listenerName);
  }
}
