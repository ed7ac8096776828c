package oracle.sysman.db.dbmachine.model;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
*  A DbmRackComponent object corresponds to a physical rack component, which can be a cell node,
*  a infiniband switch, a compute node, a integrated light out manager(ILOM) interface card, a Cisco
*  switch, a KVM switch, a power distribution unit(PDU), a ZFS head node and a ZFS storage
*  node.
*/
public class DbmRackComponent
{
  // Rack component types with a single XML tag or older XML formatter
  public static final String COMP_IB = "ib";
  public static final String COMP_IBL = "ibl";
  public static final String COMP_IBS = "ibs";
  public static final String COMP_CELLNODE = "cellnode";
  public static final String COMP_CELLNODE_NEW = "cell";
  public static final String COMP_COMPUTENODE = "computenode";
  public static final String COMP_COMPUTENODE_NEW = "comp";
  public static final String COMP_CISCO = "cisco";
  public static final String COMP_KVM = "kvm";
  public static final String COMP_PDU = "pdu";
  public static final String COMP_ZFS = "zfs";
  public static final String COMP_HEAD = "head";

  // SMP target types for supported rack components
  public static final String EXADATA_CELL_TARGET_TYPE = "oracle_exadata";
  public static final String IBSWITCH_TARGET_TYPE     = "oracle_ibswitch";
  public static final String HOST_TARGET_TYPE         = "host";
  public static final String VIRTUAL_PLATFORM_TARGET_TYPE = "oracle_si_virtual_platform";
  public static final String CISCO_SWITCH_TARGET_TYPE = "oracle_exa_cisco_switch";
  public static final String KVM_TARGET_TYPE          = "oracle_exa_kvm";
  public static final String PDU_TARGET_TYPE          = "oracle_exa_pdu";
  public static final String ILOM_TARGET_TYPE         = "oracle_exa_ilom";
  public static final String ZFS_TARGET_TYPE          = "zfs";
  public static final String HEAD_TARGET_TYPE         = "head";


  // rack ID of this component
  private int    compId;

  // DB machine target name for this component
  private String componentName;

  // EM target type
  private String targetType;

  // target GUID if the target is already added to EM
  private String targetGuid;

  // IP address of this component if it has a main IP address, if not, then null
  private String adminIp;

  private String clientName;

  private String clientIp;

  // the 1st U used by this component counting from bottom in a rack,
  // if the first U position is 1, then beginUnum should be 1 for
  // this rack component
  private int    beginUnum;

  // height that this component occupies in a rack
  private int    heightUnum;

  private String ilomName;
  private String ilomIp;

  /**
   * Constructs a DbmRackComponent using Element from a map file xml
   * @param  compXml the Element representing this component in the xml schematics
   * @param  isVirtual whether compute nodes are virtual platforms
   */
  public DbmRackComponent(Element compXml, boolean isVirtual)
  {
    // The ID attribute is required: a missing or non-numeric value makes parseInt throw
    // NumberFormatException and aborts construction.
    compId = Integer.parseInt(compXml.getAttribute("ID"));

    String compType  = Util.getXmlStringValue(compXml, "TYPE");
    beginUnum  = Util.getXmlIntValue(compXml, "ULOC");
    heightUnum = Util.getXmlIntValue(compXml, "UHEIGHT");

    // component name is derived from compId, that is the DB machine name is set as EMPTY-X
    // where X is the ID value of an EMPTY slot in a rack
    componentName = "EMPTY-" + compId;
    adminIp  = null;
    clientName = null;
    clientIp = null;
    ilomName = null;
    ilomIp = null;

    // A null or unrecognised TYPE leaves targetType null; no exception is raised.
    if (compType != null)
    {
      // Only "ibl" and "ibs" name switches here; the bare "ib", "cellnode" and "computenode" forms
      // are recognised only by the format-aware constructor.
      if (compType.equals("empty"))
        targetType = "empty";
      else if (compType.equals(DbmRackComponent.COMP_IBL) || compType.equals(DbmRackComponent.COMP_IBS))
        targetType = DbmRackComponent.IBSWITCH_TARGET_TYPE;
      else if (compType.equals("cell"))
        targetType = DbmRackComponent.EXADATA_CELL_TARGET_TYPE;
      else if (compType.equals("comp"))
        targetType = isVirtual ? VIRTUAL_PLATFORM_TARGET_TYPE : HOST_TARGET_TYPE;
      else if (compType.equals(DbmRackComponent.COMP_CISCO))
        targetType = DbmRackComponent.CISCO_SWITCH_TARGET_TYPE;
      else if (compType.equals(DbmRackComponent.COMP_KVM))
        targetType = DbmRackComponent.KVM_TARGET_TYPE;
      else if (compType.equals(DbmRackComponent.COMP_PDU))
        targetType = DbmRackComponent.PDU_TARGET_TYPE;
      else if (compType.equals(DbmRackComponent.COMP_ZFS))
        targetType = DbmRackComponent.ZFS_TARGET_TYPE;
      else if (compType.equals(DbmRackComponent.COMP_HEAD))
        targetType = DbmRackComponent.HEAD_TARGET_TYPE;
    }
  }

  /**
   * Constructs a DbmRackComponent using Element from a map file xml and a xml format version
   * @param  compXml the Element representing this component in the xml schematics
   * @param  newParser a flag indicating the version of the xml format
   * @param  isVirtual whether compute nodes are virtual platforms
   */
  public DbmRackComponent(Element compXml, boolean newParser, boolean isVirtual)
  {
    String compType = null;

    // The two formats differ in tag names: the older one uses ULOCATION and flat ADMINNAME/ADMINIP
    // fields, the newer one uses ULOC and nested ADMIN, CLIENT and ILOM elements.
    if (!newParser) // older format
    {
      compId = Integer.parseInt(compXml.getAttribute("ID"));

      compType   = Util.getXmlStringValue(compXml, "TYPE");
      componentName = Util.getXmlStringValue(compXml, "ADMINNAME");
      adminIp    = Util.getXmlStringValue(compXml, "ADMINIP");
      clientName    = Util.getXmlStringValue(compXml, "CLIENTNAME");
      clientIp   = Util.getXmlStringValue(compXml, "CLIENTIP");
      beginUnum  = Util.getXmlIntValue(compXml, "ULOCATION");
      heightUnum = Util.getXmlIntValue(compXml, "UHEIGHT");
      ilomName   = Util.getXmlStringValue(compXml, "ILOMNAME");
      ilomIp     = Util.getXmlStringValue(compXml, "ILOMIP");
    }
    else      // newer XML format
    {
      compId    = Integer.parseInt(compXml.getAttribute("ID"));

      compType  = Util.getXmlStringValue(compXml, "TYPE");
      beginUnum  = Util.getXmlIntValue(compXml, "ULOC");
      heightUnum = Util.getXmlIntValue(compXml, "UHEIGHT");

      // getElementsByTagName searches all descendants, not only direct children, so the first
      // ADMIN element anywhere under this component is used.
      NodeList adminComp = compXml.getElementsByTagName("ADMIN");
      Element  adminXml = null;
      componentName = null;
      adminIp = null;
      // When ADMIN is absent, componentName stays null here and is replaced by the EMPTY-X name
      // below.
      if (adminComp != null &&
          adminComp.getLength() > 0) //ADMIN tag is optional in DbMachineRack.xml
      {
        adminXml      = (Element) adminComp.item(0);
        if (adminXml != null)
        {
          componentName   = Util.getXmlStringValue(adminXml, "NAME");
          adminIp      = Util.getXmlStringValue(adminXml, "IP");
        }
      }

      NodeList clientComp = compXml.getElementsByTagName("CLIENT");
      Element  clientXml  = null;
      clientName = null;
      clientIp = null;
      if (clientComp != null &&
          clientComp.getLength() > 0) //CLIENT tag is optional in DbMachineRack.xml
      {
        clientXml = (Element) clientComp.item(0);
        if (clientXml != null)
        {
          clientName = Util.getXmlStringValue(clientXml, "NAME");
          clientIp = Util.getXmlStringValue(clientXml, "IP");
        }
      }

      NodeList ilomComp = compXml.getElementsByTagName("ILOM");
      Element  ilomXml  = null;
      ilomName = null;
      ilomIp = null;
      if (ilomComp != null &&
          ilomComp.getLength() > 0) //ILOM tag is optional
      {
        ilomXml = (Element) ilomComp.item(0);
        if (ilomXml != null)
        {
          ilomName = Util.getXmlStringValue(ilomXml, "NAME");
          ilomIp   = Util.getXmlStringValue(ilomXml, "IP");
        }
      }
    }

    // if this is an empty slot, the componentName should still be null here, set it to "EMPTY-X"
    if (componentName == null)
      componentName = "EMPTY-" + compId;

    // Unlike the other constructor, "empty" is not mapped here, so an empty slot keeps a null
    // targetType.
    if (compType != null)
    {
      // old and new type names
      if (compType.equals(DbmRackComponent.COMP_IB) ||
          compType.equals(DbmRackComponent.COMP_IBL)||
          compType.equals(DbmRackComponent.COMP_IBS))
        targetType = IBSWITCH_TARGET_TYPE;
      else if (compType.equals(DbmRackComponent.COMP_CELLNODE) ||
               compType.equals(DbmRackComponent.COMP_CELLNODE_NEW))
        targetType = EXADATA_CELL_TARGET_TYPE;
      else if (compType.equals(DbmRackComponent.COMP_COMPUTENODE) ||
               compType.equals(DbmRackComponent.COMP_COMPUTENODE_NEW))
        targetType = isVirtual ? VIRTUAL_PLATFORM_TARGET_TYPE : HOST_TARGET_TYPE;
      else if (compType.equals(DbmRackComponent.COMP_CISCO))
        targetType = CISCO_SWITCH_TARGET_TYPE;
      else if (compType.equals(DbmRackComponent.COMP_KVM))
        targetType = KVM_TARGET_TYPE;
      else if (compType.equals(DbmRackComponent.COMP_PDU))
        targetType = PDU_TARGET_TYPE;
      else if (compType.equals(DbmRackComponent.COMP_ZFS))
        targetType = ZFS_TARGET_TYPE;
      else if (compType.equals(DbmRackComponent.COMP_HEAD))
        targetType = HEAD_TARGET_TYPE;
    }
  }

    /**
   * Adds this RackComponent to the batch of the given prepared statement
   * @param <tt>conn</tt> the EM connection to the repository target db
   * @param <tt>compStmt</tt> the prepared statement to insert the component record
   * @param dbmTargetGuid the DB machine target guid
   * @param componentRackId the rack id of this component
   * @throws <tt>SQLException</tt> any error with a prepared statement or a database connection
   */
  void storeSchematic(
         EMConnection conn,
         PreparedStatement compStmt,
         String dbmTargetGuid,
         int componentRackId) 
         throws SQLException
  {
    // Parameter positions must match the column order of the caller's insert statement; position 5
    // is always bound to null, and ILOM name and IP are never written.
    compStmt.setString(1,dbmTargetGuid);
    compStmt.setInt(2, componentRackId);
    compStmt.setString(3, componentName);
    compStmt.setString(4, targetType);
    compStmt.setString(5, null);
    compStmt.setString(6, adminIp);
    compStmt.setInt(7, beginUnum);
    compStmt.setInt(8, heightUnum);
    compStmt.setString(9, clientName);
    compStmt.setString(10, clientIp);   
    // Only queues the row; the caller must run executeBatch on compStmt for it to reach the
    // repository.
    compStmt.addBatch();
  }

  /**
   * Sets the NAME property
   * @param <tt>compName</tt> name of the component
   */
  public void setComponentName(String compName)
  {
    componentName = compName;
  }

  /**
   * Method getComponentName
   * @return the component name
   */
  public String getComponentName()
  {
    return componentName;
  }

  /**
   * Sets the target type of this component
   * @param   <tt>typeName</tt> the EM target type
   */
  public void setTargetType(String typeName)
  {
    targetType = typeName;
  }

  /**
   * Method getTargetType
   * @return  the type of the component
   */
  public String getTargetType()
  {
    return targetType;
  }

  /**
   * Sets the admin IP address
   * @param   <tt>ipAddr</tt> the admin IP address
   */
  public void setAdminIp(String ipAddr)
  {
    adminIp = ipAddr;
  }

  /**
   * Method getAdminIp
   * @return the IP address
   */
  public String getAdminIp()
  {
    return adminIp;
  }

  public void setIlomName(String ilomName)
  {
    this.ilomName = ilomName;
  }

  public String getIlomName()
  {
    return this.ilomName;
  }

  public void setIlomIp(String ilomIp)
  {
    this.ilomIp = ilomIp;
  }

  public String getIlomIp()
  {
    return this.ilomIp;
  }

  public void setClientName(String clientName)
  {
    this.clientName = clientName;
  }

  public String getClientName()
  {
    return this.clientName;
  }

  public void setClientIp(String clientIp)
  {
    this.clientIp = clientIp;
  }

  public String getClientIp()
  {
    return this.clientIp;
  }

  public void setCompId(int id)
  {
    this.compId = id;
  }

  public int getCompId()
  {
    return this.compId;
  }

  /**
   * Sets the beginning unit location
   * @param <tt>beginUloc</tt> first Unum count from bottom
   */
  public void setBeginUnum(int beginUloc)
  {
    beginUnum = beginUloc;
  }


  /**
   * Method getBeginUnum
   * @return the begin unit
   */
  public int getBeginUnum()
  {
    return beginUnum;
  }
}
