package oracle.sysman.emas.model.iam.common;

import java.util.ArrayList;
import java.util.List;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.IAMConstants;
import oracle.sysman.emas.sdk.model.LabelValuePair;
import oracle.sysman.emas.sdk.model.mas.MasUtils;

/**
 *         Contains the attributes describing an LDAP server that a user
 *         can connect to via Farm UI. Information about the LDAP server
 *         is stored in the MBeans tacked on the Farm's topology tree.
 */
public class IAMRegisterServerModel implements Cloneable, Comparable {
  /* Create a static logger for this class. */
  private static final LoggerWrapper s_log                           = LoggerWrapper
                                                                         .getLogger(IAMRegisterServerModel.class);

  public static final String         DEFAULT_ENDPOINT_NAME           = "default";
  public static final String         DEFAULT_VENDOR                  = "OID";       // default vendor
  public static final String         DEFAULT_HOST                    = "localhost";
  public static final String         DEFAULT_PORT                    = "389";
  public static final String         DEFAULT_VERSION                 = "";          // default version
  public static final String         DEFAULT_PRODUCT_NAME            = "";          // default product name
  public static final boolean        DEFAULT_IS_SSL                  = false;
  public static final String         DEFAULT_SA_NAME                 = "";          // name of the Service Account used by Farm UI to reach the target LDAP server
  public static final String         DEFAULT_SA_DESC                 = "";          // Service account description string.

  /**
   * Evaluates to "PRODUCT_NAME_". "PRODUCT_NAME_OID" has 16 characters, and dropping the 3 of
   * "OID" leaves the first 13.
   */
  private static final String         RESB_PREFIX_PRODUCT_NAME       =
      "PRODUCT_NAME_OID".substring(0, "PRODUCT_NAME_OID".length()
      - "OID".length());

  private String                      m_name                         = ""; // name of the Farm subtree that represents this server
  private IAMRegisterVendorModel      m_vendor;                            // OID/ODSEE or AD
  private String                      m_productName                  = ""; // product name found in the UI drop down box
  private String                      m_productNameLabelKey          = ""; // key of localized product name label
  private String                      m_version                      = ""; // target version
  private String                      m_host                         = ""; // LDAP server hostname/FQDN
  private String                      m_port                         = ""; // port serving unsecured LDAP
                                                                           // sessions.
  private boolean                     m_isSSL                        = false; // is this LDAP server port serving LDAPS traffic

  private String                      m_saName                       = ""; // Service Account name
  /**
   * This default goes into the service address Description when a node is created without setting
   * a description.
   */
  private String                      m_saDesc                       = "sa"; // Service Account description

  private MBeanServerConnection       m_masConn;                           // underlying connection to the Farm/MAS

  /** create Farm WLS Topology Branch node for this server */

  public void createData() throws Exception {
    ObjectName farmTopo = MasUtils.getFarmObjectName(getMasConn());

    createServerTopoNode(farmTopo);
  }

  /**
   * Updates this entity in the Farm topology tree.
   *
   * Changing user facing name of entry in farm topology node is not supported.
   *
   */
  public void updateData() throws Exception {
    ObjectName farmTopo = MasUtils.getFarmObjectName(getMasConn());

    // Returns null if no child of the farm node has this server's name. The attribute writes below
    // would then fail, and the transaction is rolled back.
    ObjectName serverTopo = findServerTopoNode(farmTopo);

    // Attribute and service-account writes share one transaction, so a failure leaves the node
    // unchanged.
    MasUtils.beginTransaction(getMasConn());

    try
    {
      storeAllAttributes(serverTopo);
      storeSA(serverTopo);

      MasUtils.commitTransaction(getMasConn());
    }
    catch (Exception e)
    {
      s_log.error(e);
      MasUtils.rollbackTransaction(getMasConn());
      throw e;
    }

  }

  /**
   * Loads properties from the Farm topology tree
   */
  public void fetchData() throws Exception {

    ObjectName farmTopo = MasUtils.getFarmObjectName(getMasConn());

    ObjectName serverTopo = findServerTopoNode(farmTopo);

    loadAllAttributes(serverTopo);
  }

  /**
   * Loads properties from the Farm topology tree specified by <code>obj</code>.
   */
  public void fetchData(ObjectName obj) throws Exception {

    // The name must be set before loading, because matching and sorting depend on it.
    setName(getUserVisibleName(obj));

    loadAllAttributes(obj);
  }

  /** delete this server's Farm WLS Topology Branch node */

  public void deleteData() throws Exception {
    ObjectName farmTopo = MasUtils.getFarmObjectName(getMasConn());

    deleteServerTopoNode(farmTopo);

  }

  private ObjectName findServerTopoNode(ObjectName farmTopo) throws Exception {

    ObjectName[] farmChildren = (ObjectName[]) JMXUtil.invokeOperation(getMasConn(), farmTopo, "children",
        IAMConstants.EMPTY_OBJECTS, IAMConstants.EMPTY_STRINGS);

    // return the farm child whose user visible name matches this server's name

    for (ObjectName obj : farmChildren)
    {

      // Each child must have a non-null UserVisibleName, otherwise equals throws. The first match
      // wins.
      String nodeName = (String) getMasConn().getAttribute(obj, "UserVisibleName");

      if (nodeName.equals(getName()))
      {
        return obj;
      }
    }

    return null;
  }

  private ObjectName createServerTopoNode(ObjectName farmTopoNode) throws Exception {
    ObjectName topoNode = null;
    ObjectName saNode = null;
    ObjectName epNode = null;

    MasUtils.beginTransaction(getMasConn());

    try
    {

      // The node, its attributes and its service address are created in one transaction, so a
      // failure partway leaves no partial node.
      topoNode = (ObjectName) JMXUtil.invokeOperation(getMasConn(), farmTopoNode, "createChild", new Object[]
      { getName(), getTopoType() }, new String[]
      { String.class.getName(), String.class.getName() });

      storeAllAttributes(topoNode);

      // get the node containing a Listening Endpoint for this topology.
      ObjectName[] childList = (ObjectName[]) JMXUtil.invokeOperation(getMasConn(), topoNode, "children",
          new Object[]
          {}, new String[]
          {});

      // If several children are endpoints, the last one found is used. If none is, epNode stays
      // null when the service address is created.
      for (ObjectName childObj : childList)
      {

        Boolean isServer = (Boolean) JMXUtil.invokeOperation(getMasConn(), childObj, "isInstanceOf", new Object[]
        { "oracle.iam.management.UnmanagedLDAPServerListeningEndpoint" }, new String[]
        { String.class.getName() });

        if (isServer)
        {
          epNode = childObj;
        }
      }

      // storeAllAttributes does not write the service account, so it is created here together with
      // the node.
      saNode = (ObjectName) JMXUtil.invokeOperation(getMasConn(), farmTopoNode, "createServiceAddress", new Object[]
      { getSAName(), topoNode, epNode }, new String[]
      { String.class.getName(), ObjectName.class.getName(), ObjectName.class.getName() });

      getMasConn().setAttribute(saNode, new Attribute("Description", getSADesc()));

      MasUtils.commitTransaction(getMasConn());
    }
    catch (Exception e)
    {
      s_log.error(e);
      MasUtils.rollbackTransaction(getMasConn());
      throw e;
    }

    return topoNode;
  }

  private void deleteServerTopoNode(ObjectName farmTopoNode) throws Exception {
    // search for a topology node under the farm topology tree having UserVisibleName
    // equal to this server's name.
    ObjectName foundObject = findServerTopoNode(farmTopoNode);

    if (foundObject != null)
    {
      MasUtils.beginTransaction(getMasConn());

      try
      {
        // find the rr connecting the found object and the SA
        ObjectName[] rrObjList = (ObjectName[]) JMXUtil.invokeOperation(m_masConn, foundObject,
            "routingRelationshipsToUsers", new Object[]
            {}, new String[]
            {});

        // get the SA node
        ObjectName saObj = (ObjectName) JMXUtil.invokeOperation(m_masConn, rrObjList[0], "getUser", new Object[]
        {}, new String[]
        {});

        // remove the SA
        JMXUtil.invokeOperation(getMasConn(), saObj, "removeNode", IAMConstants.EMPTY_OBJECTS,
            IAMConstants.EMPTY_STRINGS);

        // remove the topo node
        JMXUtil.invokeOperation(getMasConn(), foundObject, "removeNode", IAMConstants.EMPTY_OBJECTS,
            IAMConstants.EMPTY_STRINGS);

        MasUtils.commitTransaction(getMasConn());
      }
      catch (Exception e)
      {
        s_log.error(e);
        MasUtils.rollbackTransaction(getMasConn());
        throw e;
      }
    }

  }

  /**
   * @return Returns the types name of the {@link ObjectName} JMX object that represents this type.
   *
   *         Subclasses should override this method in order to specify the type.
   */
  protected String getTopoType() {
    // subclasses should override this method!
    return null;
  }

  /**
   * Populates the label and product names of <code>vendor</code> from the entry of
   * {@link #getVendorListData()} whose value matches {@link IAMRegisterVendorModel#getValue()}.
   */
  public void populateVendor(IAMRegisterVendorModel vendor) {

    String id = vendor.getValue();

    // A null id is normalized to "" on both the local variable and the vendor, so the comparison
    // below never runs on null.
    if (id == null)
    {
      id = "";
      vendor.setValue("");
    }

    // If no entry matches, the label and product names are left unchanged.
    for (IAMRegisterVendorModel e : getVendorListData())
    {

      if (id.equals(e.getValue()))
      {
        vendor.setLabel(e.getLabel());
        vendor.setProductNames(e.getProductNames());
        break;
      }
    }
  }

  /**
   * Returns a new {@link List} where each element is an instance of {@link IAMRegisterVendorModel}
   * describing the vendor associated with the LDAP server registered in Farm WLST Topology tree.
   * The attributes of each element detail vendor name, valid version values, valid product name
   * values for that version, etc.
   */
  public List<IAMRegisterVendorModel> getVendorListData() {

    // This base version returns an empty list, so populateVendor matches nothing unless a subclass
    // overrides this method.
    List<IAMRegisterVendorModel> result = new ArrayList<IAMRegisterVendorModel>();

    return result;
  }

  /**
   * Calls into the assorted storeXYZ(ObjectName serverTopo) methods on <code>this</code>
   * having the same XYZ value.
   *
   * Method storeSA is not called because the Service Account is created
   * together with the topology node.
   */
  protected void storeAllAttributes(ObjectName serverTopo) throws Exception {
    // Host, port and protocol are all written to the listening-endpoint child, not to the node
    // itself.
    storeVendor(serverTopo);
    storeProductName(serverTopo);
    storeVersion(serverTopo);
    storeHost(serverTopo);
    storePort(serverTopo);
    storeIsSSL(serverTopo);
  }

  /**
   * Calls into the assorted loadXYZ(ObjectName serverTopo) methods on <code>this</code>
   * having the same XYZ value.
   */
  protected void loadAllAttributes(ObjectName serverTopo) throws Exception {
    // The vendor must load before the product name, because setProductName checks against the
    // vendor's product names.
    loadVendor(serverTopo);
    loadProductName(serverTopo);
    loadVersion(serverTopo);
    loadHost(serverTopo);
    loadPort(serverTopo);
    loadSA(serverTopo);
    // If several endpoint children exist, each load* method keeps the value from the last one.
    loadIsSSL(serverTopo);
  }

  private String getUserVisibleName(ObjectName serverTopo) throws Exception {
    String val = (String) getMasConn().getAttribute(serverTopo, "UserVisibleName");

    return val;
  }

  private void storeVendor(ObjectName serverTopo) throws Exception {
    getMasConn().setAttribute(serverTopo,
        new Attribute("VendorID", getVendor().getValue()));
  }

  private void loadVendor(ObjectName serverTopo) throws Exception {
    String val = (String) getMasConn().getAttribute(serverTopo, "VendorID");

    IAMRegisterVendorModel vendor = new IAMRegisterVendorModel();
    vendor.setValue(val);
    populateVendor(vendor);

    setVendor(vendor);
  }

  private void storeProductName(ObjectName serverTopo) throws Exception {
    getMasConn().setAttribute(serverTopo, new Attribute("ProductName", getProductName()));
  }

  private void loadProductName(ObjectName serverTopo) throws Exception {
    String val = (String) getMasConn().getAttribute(serverTopo, "ProductName");

    setProductName(val);
  }

  private void storeVersion(ObjectName serverTopo) throws Exception {
    getMasConn().setAttribute(serverTopo, new Attribute("Version", getVersion()));
  }

  private void loadVersion(ObjectName serverTopo) throws Exception {
    String val = (String) getMasConn().getAttribute(serverTopo, "Version");

    setVersion(val);
  }

  private void loadSA(ObjectName serverTopo) throws Exception {
    // find the rr connecting the found object and the SA
    ObjectName[] rrObjList = (ObjectName[]) JMXUtil.invokeOperation(m_masConn, serverTopo,
        "routingRelationshipsToUsers", new Object[]
        {}, new String[]
        {});

    // get the SA node
    ObjectName saObj = (ObjectName) JMXUtil.invokeOperation(m_masConn, rrObjList[0], "getUser", new Object[]
    {}, new String[]
    {});

    // The service account name is read from the UserVisibleName of the node, so storeSA writes
    // only the description.
    String saName = (String) getMasConn().getAttribute(saObj, "UserVisibleName");
    String saDesc = (String) getMasConn().getAttribute(saObj, "Description");

    setSAName(saName);
    setSADesc(saDesc);
  }

  private void storeSA(ObjectName serverTopo) throws Exception {
    // find the rr connecting the found object and the SA
    ObjectName[] rrObjList = (ObjectName[]) JMXUtil.invokeOperation(m_masConn, serverTopo,
        "routingRelationshipsToUsers", new Object[]
        {}, new String[]
        {});

    // get the SA node
    ObjectName saObj = (ObjectName) JMXUtil.invokeOperation(m_masConn, rrObjList[0], "getUser", new Object[]
    {}, new String[]
    {});

    getMasConn().setAttribute(saObj, new Attribute("Description", getSADesc()));
  }

  private void storeHost(ObjectName serverTopo) throws Exception {
    // get the node containing a Listening Endpoint for this topology.
    ObjectName[] childList = (ObjectName[]) JMXUtil.invokeOperation(getMasConn(), serverTopo, "children",
        new Object[]
        {}, new String[]
        {});

    for (ObjectName childObj : childList)
    {

      Boolean isServer = (Boolean) JMXUtil.invokeOperation(getMasConn(), childObj, "isInstanceOf", new Object[]
      { "oracle.iam.management.UnmanagedLDAPServerListeningEndpoint" }, new String[]
      { String.class.getName() });

      if (isServer)
      {
        getMasConn().setAttribute(childObj, new Attribute("Host", getHost()));
      }
    }
  }

  private void loadHost(ObjectName serverTopo) throws Exception {
    // get the node containing a Listening Endpoint for this topology.
    ObjectName[] childList = (ObjectName[]) JMXUtil.invokeOperation(getMasConn(), serverTopo, "children",
        new Object[]
        {}, new String[]
        {});

    for (ObjectName childObj : childList)
    {

      Boolean isServer = (Boolean) JMXUtil.invokeOperation(getMasConn(), childObj, "isInstanceOf", new Object[]
      { "oracle.iam.management.UnmanagedLDAPServerListeningEndpoint" }, new String[]
      { String.class.getName() });

      if (isServer)
      {
        String val = (String) getMasConn().getAttribute(childObj, "Host");

        setHost(val);
      }
    }
  }

  private void storePort(ObjectName serverTopo) throws Exception {
    // get the node containing a Listening Endpoint for this topology.
    ObjectName[] childList = (ObjectName[]) JMXUtil.invokeOperation(getMasConn(), serverTopo, "children",
        new Object[]
        {}, new String[]
        {});

    for (ObjectName childObj : childList)
    {

      Boolean isServer = (Boolean) JMXUtil.invokeOperation(getMasConn(), childObj, "isInstanceOf", new Object[]
      { "oracle.iam.management.UnmanagedLDAPServerListeningEndpoint" }, new String[]
      { String.class.getName() });

      if (isServer)
      {
        getMasConn().setAttribute(childObj, new Attribute("Port", getPort()));
      }
    }
  }

  private void loadPort(ObjectName serverTopo) throws Exception {
    // get the node containing a Listening Endpoint for this topology.
    ObjectName[] childList = (ObjectName[]) JMXUtil.invokeOperation(getMasConn(), serverTopo, "children",
        new Object[]
        {}, new String[]
        {});

    for (ObjectName childObj : childList)
    {

      Boolean isServer = (Boolean) JMXUtil.invokeOperation(getMasConn(), childObj, "isInstanceOf", new Object[]
      { "oracle.iam.management.UnmanagedLDAPServerListeningEndpoint" }, new String[]
      { String.class.getName() });

      if (isServer)
      {
        String val = (String) getMasConn().getAttribute(childObj, "Port");

        setPort(val);
      }
    }
  }

  private void storeIsSSL(ObjectName serverTopo) throws Exception {
    // get the node containing a Listening Endpoint for the SSL protocol.
    ObjectName[] childList = (ObjectName[]) JMXUtil.invokeOperation(getMasConn(), serverTopo, "children",
        new Object[]
        {}, new String[]
        {});

    for (ObjectName childObj : childList)
    {

      Boolean isServer = (Boolean) JMXUtil.invokeOperation(getMasConn(), childObj, "isInstanceOf", new Object[]
      { "oracle.iam.management.UnmanagedLDAPServerListeningEndpoint" }, new String[]
      { String.class.getName() });

      if (isServer)
      {
        if (isSSL())
        {
          getMasConn().setAttribute(childObj, new Attribute("Protocol", "ldaps"));
        }
        else
        {
          getMasConn().setAttribute(childObj, new Attribute("Protocol", "http"));
        }
      }
    }
  }

  private void loadIsSSL(ObjectName serverTopo) throws Exception {
    // get the node containing a Listening Endpoint for the SSL protocol.
    ObjectName[] childList = (ObjectName[]) JMXUtil.invokeOperation(getMasConn(), serverTopo, "children",
        new Object[]
        {}, new String[]
        {});

    for (ObjectName childObj : childList)
    {

      Boolean isServer = (Boolean) JMXUtil.invokeOperation(getMasConn(), childObj, "isInstanceOf", new Object[]
      { "oracle.iam.management.UnmanagedLDAPServerListeningEndpoint" }, new String[]
      { String.class.getName() });

      if (isServer)
      {
        String val = (String) getMasConn().getAttribute(childObj, "Protocol");

        // The comparison ignores case, so "LDAPS" and "ldaps" both set SSL. Any other value clears
        // it, and a null value throws.
        if (val.compareToIgnoreCase("ldaps") == 0)
        {
          setSSL(true);
        }
        else
        {
          setSSL(false);
        }
      }
    }
  }

  // accessor methods for attributes manipulated in this model

  public void setMasConn(MBeanServerConnection masConn)
  {
    m_masConn = masConn;
  }

  public void resetMasConn()
  {
    setMasConn(null);
  }

  private MBeanServerConnection getMasConn()
  {
    return m_masConn;
  }

  public void setVendor(IAMRegisterVendorModel vendor)
  {
    m_vendor = vendor;
  }

  public IAMRegisterVendorModel getVendor()
  {
    return m_vendor;
  }

  public void setProductName(String productName)
  {

    boolean found = false;

    // The vendor must be set and have at least one product name. An unknown name falls back to the
    // first entry in the list. With no vendor, or an empty list, this throws.
    for (LabelValuePair lvp : getVendor().getProductNames())
    {

      if (lvp.getValue().equals(productName))
      {
        found = true;
        break;
      }
    }

    if (found)
    {
      m_productName = productName;
    }
    else
    {
      m_productName = getVendor().getProductNames().get(0).getValue(); // default to the first one in the list
    }

    // set the label i18n key
    setProductNameLabelKey(RESB_PREFIX_PRODUCT_NAME + m_productName);
  }

  public String getProductName()
  {
    return m_productName;
  }

  public void setVersion(String version)
  {
    m_version = version;
  }

  public String getVersion()
  {
    return m_version;
  }

  public void setHost(String host)
  {
    m_host = host;
  }

  public String getHost()
  {
    return m_host;
  }

  public void setPort(String port)
  {
    m_port = port;
  }

  public String getPort()
  {
    return m_port;
  }

  public void setSSL(boolean isSSL)
  {
    m_isSSL = isSSL;
  }

  public boolean isSSL()
  {
    return m_isSSL;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }
  
  /**
   * @param productNameLabelKey
   *            the productNameLabelKey to set
   */
  private void setProductNameLabelKey(String productNameLabelKey) {
    m_productNameLabelKey = productNameLabelKey;
  }

  /**
   * @return the productNameLabelKey
   */
  public String getProductNameLabelKey() {
    return m_productNameLabelKey;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {

    // This is a shallow copy, so the vendor object is shared between the original and the clone.
    IAMRegisterServerModel result = (IAMRegisterServerModel) super.clone();

    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof IAMRegisterServerModel))
    {
      return false;
    }

    IAMRegisterServerModel target = (IAMRegisterServerModel) obj;

    // The name, host and port must be non-null on the argument, because equals is called on them
    // directly. There is no matching hashCode override.
    return target.getName().equals(getName())
        && (target.getVendor() == null && getVendor() == null || (target.getVendor() != null && target.getVendor()
            .equals(getVendor())))
        && (target.getProductName() == null && getProductName() == null || (target.getProductName() != null && target
            .getProductName().equals(getProductName())))
        && (target.getVersion() == null && getVersion() == null || (target.getVersion() != null && target.getVersion()
            .equals(getVersion()))) && target.getHost().equals(getHost()) && target.getPort().equals(getPort())

        && target.isSSL() == isSSL();
  }

  public void updateAttributes(IAMRegisterServerModel model) throws Exception {
    // The vendor is set first because setProductName looks up the new vendor's product names. The
    // name and service account values are not copied.
    setVendor(model.getVendor());
    setProductName(model.getProductName());
    setVersion(model.getVersion());
    setHost(model.getHost());
    setPort(model.getPort());
    setSSL(model.isSSL());
  }

  @Override
  public int compareTo(Object o) {
    IAMRegisterServerModel target = (IAMRegisterServerModel) o;

    // Both names must be non-null. The result agrees with m_cmp in the list model.
    return getName().compareTo(target.getName());
  }

  /**
   * @param saName
   *            the saName to set
   */
  public void setSAName(String saName) {
    m_saName = saName;
  }

  /**
   * @return the saName
   */
  public String getSAName() {
    return m_saName;
  }

  /**
   * @param saDesc
   *            the saDesc to set
   */
  public void setSADesc(String saDesc) {
    m_saDesc = saDesc;
  }

  /**
   * @return the saDesc
   */
  public String getSADesc() {
    return m_saDesc;
  }

}
