/*
 * Keeps an in-memory list of server models that mirrors the server nodes under the farm topology,
 * reached over the MAS JMX connection, and adds, edits or deletes entries both in that topology
 * and in the list. initializeData loads the message bundle and creates the list if it is missing.
 * It then asks the farm node for its children and keeps those that report the type from
 * getTopoType, building each entry with constructServerObject. The no-argument add, edit and
 * delete methods act on the staged temporary server and then clear it. Each method returns a
 * localized error message, or null on success.
 */
package oracle.sysman.emas.model.iam.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;

import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.IAMConstants;
import oracle.sysman.emas.rsc.iam.OIDMsg;
import oracle.sysman.emas.sdk.model.mas.MasUtils;

public class IAMRegisterServerListModel extends EMASObject
{

  // Create a static logger for this class.
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(IAMRegisterServerListModel.class);


  /**
   * Orders entries by name with String.compareTo, which is case-sensitive: "ldapB" sorts before
   * "ldapa" because 'B' is 66 and 'a' is 97. Elements that are not IAMRegisterServerModel throw
   * ClassCastException.
   */
  private Comparator<Object> m_cmp                = new Comparator<Object>() {
                                                     @Override
                                                     public int compare(Object o1,
                                                                        Object o2) {
                                                       IAMRegisterServerModel t1 = (IAMRegisterServerModel) o1;
                                                       IAMRegisterServerModel t2 = (IAMRegisterServerModel) o2;
                                                       return t1.getName().compareTo(t2.getName());
                                                     }
                                                   };

  private List<Object>   m_availableServers;

  /**
   * Server staged for the no-argument addServer, editServer and deleteServer. Each of them clears
   * it after use, so it must be set again before the next call.
   */
  private Object                              m_tmpServer;

  public void setAvailableServers(List<Object> availableServers)
  {
    m_availableServers = availableServers;
  }

  public List<Object> getAvailableServers()
  {
    return m_availableServers;
  }

  private ResourceBundle                      m_resb;

  @Override
  public void initializeData()
  {

    super.initializeData();

    m_resb = ResourceBundle.getBundle(OIDMsg.class.getName());

    ObjectName farmTopo = MasUtils.getFarmObjectName(getMasConn());

    // Must run before fetchData, because loadAllServers appends to this list. An existing list is
    // kept rather than replaced.
    initAvailableServers();
    fetchData(farmTopo);
  }

  private void fetchData(ObjectName farmTopo)
  {
    loadAllServers(farmTopo);
  }

  private void loadAllServers(ObjectName farmTopo)
  {

    ObjectName[] farmChildren = (ObjectName[]) JMXUtil.invokeOperation(getMasConn(), farmTopo, "children",
        IAMConstants.EMPTY_OBJECTS, IAMConstants.EMPTY_STRINGS);

    // collect the farm children that are server nodes of this list's topology type

    for (ObjectName obj : farmChildren)
    {

      // Each child is asked through the JMX "isInstanceOf" operation whether it is of this list's
      // topology type.
      Boolean isServer = (Boolean) JMXUtil.invokeOperation(getMasConn(), obj, "isInstanceOf", new Object[]
      { getTopoType() }, new String[]
      { String.class.getName() });

      if (isServer)
      {

        getAvailableServers().add(constructServerObject(obj));

        // Sorting after each insertion leaves the list in name order once the loop ends.
        Collections.sort(getAvailableServers(), m_cmp);
      }
    }
  }

  protected void initAvailableServers()
  {
    if (getAvailableServers() == null)
    {
      setAvailableServers(new ArrayList<Object>());
    }
  }

  public String addServer()
  {
    // The staged server is cleared whether or not the add succeeded, because the result is saved
    // first and returned only after the reset.
    String ret = addServer(getTmpServer());
    resetTmpServer();
    return ret;
  }

  public String addServer(Object model)
  {
    // Names are matched exactly, so "LDAP1" and "ldap1" count as different servers.
    IAMRegisterServerModel model1 = (IAMRegisterServerModel) model;
    // check if the name of the server already exists in the list
    boolean found = false;
    for (Object val : getAvailableServers())
    {
      IAMRegisterServerModel cval = (IAMRegisterServerModel) val;
      if (cval.getName().equals(model1.getName()))
      {
        found = true;
        break;
      }
    }
    if (!found)
    {

      // The connection is lent only while createData runs. The finally block clears it, so the
      // model placed in the list does not keep the connection.
      model1.setMasConn(getMasConn());
      try
      {
        model1.createData();
      }
      catch (Exception e)
      {
        s_log.error(e);
        return m_resb.getString("ERROR_FAILED_CREATE_SERVER_TOPOLOGY_NODE");
      }
      finally
      {
        model1.resetMasConn();
      }

      // The name is checked after the topology node is created. If it is null, nothing is added
      // and the creation error is returned.
      if (model1.getName() != null)
      {
        getAvailableServers().add(model);

        Collections.sort(getAvailableServers(), m_cmp);
      }
      else
      {
        return m_resb.getString("ERROR_FAILED_CREATE_SERVER_TOPOLOGY_NODE");
      }
    }
    else
    {
      return m_resb.getString("ERROR_SERVER_ALREAY_EXISTS");
    }

    return null;
  }

  public String editServer()
  {
    String ret = editServer(getTmpServer());
    resetTmpServer();
    return ret;
  }

  /**
   * Changing user facing name of entry in farm topology node is not supported.
   *
   */
  public String editServer(Object model)
  {
    // The name is the lookup key, since a server's name cannot be changed through an edit.
    IAMRegisterServerModel model1 = (IAMRegisterServerModel) model;
    boolean found = false;
    for (Object val : getAvailableServers())
    {
      IAMRegisterServerModel cval = (IAMRegisterServerModel) val;
      if (cval.getName().equals(model1.getName()))
      {

        model1.setMasConn(getMasConn());
        try
        {
          // The topology is written first. Only after that succeeds does updateAttributes copy
          // vendor, product, version, host, port and SSL into the listed entry, so a failed write
          // leaves the list unchanged. Name and service-account fields are not copied.
          model1.updateData();
          cval.updateAttributes(model1);
        }
        catch (Exception e)
        {
          s_log.error(e);
          return m_resb.getString("ERROR_FAILED_UPDATE_SERVER_TOPOLOGY_NODE");
        }
        finally
        {
          model1.resetMasConn();
        }

        found = true;
        break;
      }
    }

    if (found)
    {
      Collections.sort(getAvailableServers(), m_cmp);
    }
    else
    {
      // Reached when no listed entry has the given name.
      return m_resb.getString("ERROR_FAILED_UPDATE_SERVER_TOPOLOGY_NODE");
    }

    return null;
  }

  public String deleteServer()
  {
    String ret = deleteServer(getTmpServer());
    resetTmpServer();
    return ret;
  }

  public String deleteServer(Object model)
  {
    IAMRegisterServerModel model1 = (IAMRegisterServerModel) model;
    // No list lookup happens first: the topology node is removed, and only then is the entry taken
    // out of the list.
    model1.setMasConn(getMasConn());
    try
    {
      model1.deleteData();
    }
    catch (Exception e)
    {
      s_log.error(e);
      return m_resb.getString("ERROR_FAILED_UPDATE_SERVER_TOPOLOGY_NODE");
    }
    finally
    {
      model1.resetMasConn();
    }
    // remove relies on IAMRegisterServerModel.equals, which compares name, vendor, product,
    // version, host, port and SSL. If nothing matches, the list is left unchanged and null is
    // still returned.
    getAvailableServers().remove(model);

    return null;
  }

  protected void setTmpServer(Object tmpServer)
  {
    m_tmpServer = tmpServer;
  }

  protected void resetTmpServer()
  {
    setTmpServer(null);
  }

  protected Object getTmpServer()
  {
    return m_tmpServer;
  }

  /**
   * @return Returns the types name of the {@link ObjectName} JMX object that represents this type.
   *
   *         Subclasses should override this method in order to specify the type.
   */
  protected String getTopoType()
  {
    // subclass should override
    return "";
  }

  /**
   * Subclasses should override this method.
   */
  protected Object constructServerObject(ObjectName obj)
  {
    // subclass should override
    return null;
  }

  /**
   * Subclasses should override this method.
   */
  public Object createServerModelInstace()
  {
    // subclasses should override this method.
    return null;
  }

  /**
   * Subclasses should override this method.
   */
  public Object duplicateServerModelInstance(Object model)
  {
    // subclasses should override this method.
    return null;
  }

}
