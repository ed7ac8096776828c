/*
 * Backs a JSF page that draws a database machine's racks slot by slot and lets the user choose
 * which monitored target occupies each slot. buildSchematic runs when the bean is created, on
 * reset and on refresh. It reads every component of the page's target from the repository, groups
 * the rows into TableRack objects, gives each component a drop-down of candidate targets, then
 * attaches performance and temperature metrics by GUID. Only one rack is displayed at a time, the
 * first one read unless setDisplayRack picks another; getComponents, getRackDetails and
 * saveChanges act on that rack alone. saveChanges writes deletes and adds for slots whose selected
 * GUID changed, in one transaction, then rebuilds while keeping the same rack in view.
 */
package oracle.sysman.db.dbmachine.ui;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.dbm.DbmSchematicXmlDataSource;

/**
 * DbmSchematicBean: The back-bean that controls the UI for rendering
 *                   schematic representation of a database machine.
 *
 *                   Note that only one rack is viewed at a time in display, but all
 *                   data from all racks is stored in this bean.
 *
 */
public class DbmSchematicBean
{

  /**
   * Shared by the instance code and the static add/delete helpers.
   */
  private static Logger s_log = Logger.getLogger(DbmSchematicBean.class);

  /**
   * The locale is read from the EM execution context when the bean is built. The localized rb
   * strings serve both as display text and as the markers compared later (UNALLOCATED, IB_SWITCH,
   * OCCUPIED and so on), so those comparisons rely on one bundle and one locale throughout.
   */
  private Locale locale = EMExecutionContext.getExecutionContext().getLocale();
  private ResourceBundle rb = ResourceBundle.getBundle(DbDbmachineUiMsg.class.getName(), locale);
  private ResourceBundle rbUn = ResourceBundle.getBundle(DbDbmachineUiUntranslatedMsg.class.getName(), locale);

  /**
   * Every rack of the target, in the order the component query returned them; replaced by a new
   * list on each build.
   */
  private ArrayList<TableRack> racks;
  /**
   * The rack being viewed; stays null when the component query returns no rows or fails before the
   * first row.
   */
  private TableRack displayRack;
  /**
   * Built on first request from racks, then returned as is on later calls.
   */
  private ArrayList<SelectItem> rackChoices;
  
  /**
   * Reassigned for each rack inside buildSchematic, so after a build these fields hold the last
   * rack's lists. Each component keeps a reference to the list built for its own rack.
   */
  private ArrayList<SelectItem> ibSwitches;
  private ArrayList<SelectItem> exadataCells;
  private ArrayList<SelectItem> computeNodes;
  private ArrayList<SelectItem> ethernetSwitches;
  private ArrayList<SelectItem> kvms;
  private ArrayList<SelectItem> occupied;

  /**
   * When true, getComponents also returns unallocated slots.
   */
  private boolean showEmpty = false;


  /**
   * Builds at once, so the bean needs an active FacesContext, request and EM page context when it
   * is created.
   */
  public DbmSchematicBean()
  {
    buildSchematic();
  }

  /**
   * Rebuilds from the repository, and the first rack becomes the displayed one again;
   * refreshSchematic keeps the current rack instead.
   */
  public void reset()
  {
    buildSchematic();
  }

  /**
   * Runs in four stages on one connection: read components and racks, build drop-down choices per
   * rack, attach performance metrics, attach temperatures. Each stage has its own try block, so a
   * failure in one stage is logged and the later stages still run with whatever was read.
   */
  private void buildSchematic()
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;

    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();

    FacesContext fContext = FacesContext.getCurrentInstance();
    ServletContext servletContext = (ServletContext)fContext.getExternalContext().getContext();
    HttpServletRequest request = ((HttpServletRequest) fContext.getExternalContext().getRequest());
    HttpSession sesn = request.getSession();
    ServletContext ctxt = sesn.getServletContext();
    ConnectionService cxnSvc = (ConnectionService) ServiceUtil.getService(ctxt,
                                                                          ConnectionService.class.getName());

    EMConnection conn = null;

    // Used so performance metrics can be tied to the components
    HashMap<String, TableComponent> comps = new HashMap<String, TableComponent>();

    racks = new ArrayList<TableRack>();
    // Collects rack ids as a parenthesized list: rows in racks 1, 1, 2 give "(1,2) " once the
    // closing bracket is appended after the loop.
    String rackq = "(";
    TableRack currentRack = null;
    displayRack = null;

    // The page target's type and name bind the SQL parameters in every stage.
    String type = pageContext.getType();
    String target = pageContext.getName();


    try
    {
      conn = (EMConnection) cxnSvc.getConnection(request);

      //First, we must get the components that are currently in the machine
      stmt = conn.prepareStatement(DbmSchematicSqlList.DBM_ALL_COMPONENTS);
      stmt.setString(1, target);


      rset = stmt.executeQuery();
      // A new TableRack starts whenever a row's rack id differs from the previous row's. Rows must
      // therefore arrive grouped by rack: rack ids 1, 2, 1 would produce three rack objects.
      while (rset.next())
      {
        // Get data from result set row
        String targetName = rset.getString(1);
        String targetNameLong = rset.getString(2);
        String targetType = rset.getString(3);
        int unum = rset.getInt(4);
        int size = rset.getInt(5);
        int rackId = rset.getInt(6);
        // The localized RACK label followed by a space and the numeric id.
        String rackName = rb.getString("RACK") + " " + Integer.toString(rackId);
        int rackType = rset.getInt(8);
        int rackSize = rset.getInt(9);
        String targetGuid = rset.getString(10);
        int status = rset.getInt(11);

        // If the rack does not exist, add it
        if (currentRack == null || currentRack.getRackId() != rackId)
        {
          if (currentRack != null)
          {
            rackq = rackq + ",";
          }

          currentRack = new TableRack(rackId, rackName, rackType, rackSize);
          racks.add(currentRack);
          if (displayRack == null)
          {
            displayRack = currentRack;
          }
          rackq = rackq + rackId;
        }

        // This is the real creation of component
        TableComponent comp = new TableComponent();

        // Set all info
        if(targetGuid != null){
          comp.setTargetGuid(targetGuid);
        } else {
          //default to configured Name (not good, in case we don't have agent on this target)
          comp.setTargetGuid(targetName);
        }
        comp.setUnum(unum);
        comp.setSize(size);
        comp.setStatus(status);
        // Any name containing "EMPTY" is an unallocated slot; deleteComponent writes such names.
        // All three GUID fields get the UNALLOCATED label and no short name is set.
        if (targetName.contains("EMPTY"))
        {
          comp.setTargetNameLong(rb.getString("UNALLOCATED"));
          comp.setTargetGuid(rb.getString("UNALLOCATED"));
          comp.setNewGuid(rb.getString("UNALLOCATED"));
        }
        else
        {
          comp.setTargetName(targetName);
          comp.setTargetNameLong(targetNameLong);
        }

        // Be sure to display IB_SWITCH as IB Switch and EXADATA as Exadata Cell
        comp.setTargetTypeLong(targetType);
        if (targetType.equals("oracle_ibswitch"))
        {
          comp.setTargetType(rb.getString("IB_SWITCH"));
        }
        else if (targetType.equals("oracle_exadata"))
        {
          comp.setTargetType(rb.getString("EXADATA_CELL"));
        }
        else if (targetType.equals("host"))
        {
          comp.setTargetType(rb.getString("COMPUTE_NODE"));
        }
        else if (targetType.equals("oracle_si_virtual_platform"))
        {
          comp.setTargetType(rb.getString("COMPUTE_NODE"));
        }
        else if (targetType.equals("oracle_exa_cisco_switch"))
        {
          comp.setTargetType(rb.getString("ETHERNET_SWITCH"));
        }
        else if (targetType.equals("oracle_exa_kvm"))
        {
          comp.setTargetType(rb.getString("KVM_LONG"));
        }
        else if (targetType.equals("zfs") || targetType.equals("head") || targetType.equals("empty"))
        {
          comp.setTargetGuid(rb.getString("Occupied Slot"));
          comp.setTargetType(rb.getString("OCCUPIED"));
          comp.setStatus(TableComponent.STATUS_UNMANAGED);
        }

        // newGuid starts equal to targetGuid, so saveChanges sees no change in a slot until its
        // drop-down selection differs.
        comp.setNewGuid(comp.getTargetGuid());

        // Map this component to its performance
        comps.put(targetGuid, comp);

        currentRack.getTableComps().add(comp);
      }
    }
    catch (Exception e)
    {

      s_log.severe(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }

    rackq = rackq + ") ";

    // For each rack: seed each list with a sentinel first entry, add the rack's current members,
    // add new candidate targets, then hand each list to the components of that type.
    for (TableRack rack: racks)
    {
      // This sets up the select items, so that we can create the drop-down
      //   menu used to add a component to the rack
      ibSwitches = new ArrayList<SelectItem>();
      ibSwitches.add(new SelectItem(rb.getString("UNALLOCATED")));
      exadataCells = new ArrayList<SelectItem>();
      exadataCells.add(new SelectItem(rb.getString("UNALLOCATED")));
      computeNodes = new ArrayList<SelectItem>();
      computeNodes.add(new SelectItem(rb.getString("UNALLOCATED")));
      ethernetSwitches = new ArrayList<SelectItem>();
      ethernetSwitches.add(new SelectItem(rb.getString("UNALLOCATED")));
      kvms = new ArrayList<SelectItem>();
      kvms.add(new SelectItem(rb.getString("UNALLOCATED")));
      occupied = new ArrayList<SelectItem>();
      occupied.add(new SelectItem(rb.getString("Occupied Slot")));

      // Unallocated slots contribute no choice. Every other component is offered under its GUID,
      // labelled with its short name.
      for (TableComponent comp: rack.getTableComps())
      {
        if (comp.getTargetGuid().equals(rb.getString("UNALLOCATED")))
        {
          continue;
        }

        String targetType = comp.getTargetType();
        if (targetType.equals(rb.getString("IB_SWITCH")))
        {
          ibSwitches.add(new SelectItem(comp.getTargetGuid(), comp.getTargetName()));
        }
        else if (targetType.equals(rb.getString("EXADATA_CELL")))
        {
          exadataCells.add(new SelectItem(comp.getTargetGuid(), comp.getTargetName()));
        }
        else if (targetType.equals(rb.getString("COMPUTE_NODE")))
        {
          computeNodes.add(new SelectItem(comp.getTargetGuid(), comp.getTargetName()));
        }
        else if (targetType.equals(rb.getString("ETHERNET_SWITCH")))
        {
          ethernetSwitches.add(new SelectItem(comp.getTargetGuid(), comp.getTargetName()));
        }
        else if (targetType.equals(rb.getString("KVM_LONG")))
        {
          kvms.add(new SelectItem(comp.getTargetGuid(), comp.getTargetName()));
        }
      }

      // The query is bound only to the page target's type and name, not to a rack id, so every
      // rack receives the same candidate rows.
      try
      {
        String sql = DbmSchematicSqlList.RACK_NEW_COMPONENTS;
        stmt = conn.prepareStatement(sql);
        stmt.setString(1, type);
        stmt.setString(2, target);
        stmt.setString(3, type);
        stmt.setString(4, target);

        rset = stmt.executeQuery();
        while (rset.next())
        {
          String targetName = rset.getString(1);
          String targetType = rset.getString(2);
          String targetGuid = rset.getString(3);

          // Only these five repository types are offered as candidates; rows of any other type are
          // skipped.
          if (targetType.equals("oracle_ibswitch"))
          {
            ibSwitches.add(new SelectItem(targetGuid, targetName));
          }
          else if (targetType.equals("oracle_exadata"))
          {
            exadataCells.add(new SelectItem(targetGuid, targetName));
          }
          else if (targetType.equals("host"))
          {
            computeNodes.add(new SelectItem(targetGuid, targetName));
          }
          else if (targetType.equals("oracle_exa_cisco_switch"))
          {
            ethernetSwitches.add(new SelectItem(targetGuid, targetName));
          }
          else if (targetType.equals("oracle_exa_kvm"))
          {
            kvms.add(new SelectItem(targetGuid, targetName));
          }
        }
      }
      catch (Exception e)
      {
        s_log.severe(e.getMessage(), e);
      }
      finally
      {
        JDBCUtil.close(stmt, rset);
      }

      // Components of the same type in this rack share one list object. OCCUPIED slots get the
      // single-entry list, so they cannot be reassigned.
      for (TableComponent comp: rack.getTableComps())
      {
        String targetType = comp.getTargetType();

        if (targetType.equals(rb.getString("IB_SWITCH")))
        {
          comp.setNameChoices(ibSwitches);
        }
        else if (targetType.equals(rb.getString("EXADATA_CELL")))
        {
          comp.setNameChoices(exadataCells);
        }
        else if (targetType.equals(rb.getString("COMPUTE_NODE")))
        {
          comp.setNameChoices(computeNodes);
        }
        else if (targetType.equals(rb.getString("ETHERNET_SWITCH")))
        {
          comp.setNameChoices(ethernetSwitches);
        }
        else if (targetType.equals(rb.getString("KVM_LONG")))
        {
          comp.setNameChoices(kvms);
        }
        else if (targetType.equals(rb.getString("OCCUPIED")))
        {
          comp.setNameChoices(occupied);
        }
      }
    }

    // Next, we must get performance metrics on all hosts

    try
    {
      // Each row stores its value in the component's performance map under the metric name;
      // getCpuUsage and getMemUsage read it back from there.
      String sql = DbmSchematicSqlList.DBM_ALL_PERF_METRICS;
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, target);

      rset = stmt.executeQuery();
      while (rset.next())
      {
        String targetName = rset.getString(1);
        double value = rset.getDouble(2);
        String metricName = rset.getString(3);
        String targetGuid = rset.getString(6);

        // Metric rows for GUIDs not seen in the component query are logged at info level and
        // ignored.
        TableComponent comp = comps.get(targetGuid);
        if (comp != null)
        {
          comp.getPerformance().put(metricName, value);
        }
        else
        {
          s_log.info("Null Pointer caused by target " + targetName + " while adding metric " + metricName +
                     ". This may be because " + targetName + "is not a member of your Database Machine.", new Object[]{});
        }
      }
    }
    catch (Exception e)
    {
      s_log.severe(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }


    // Next, we must get all of the temperature metrics on all hosts

    try
    {
      // The temperature is kept as a string and replaces the "0" default set in the TableComponent
      // constructor.
      String sql = DbmSchematicSqlList.DBM_ALL_TEMPERATURE_METRICS;
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, target);

      rset = stmt.executeQuery();
      while (rset.next())
      {
        String targetName = rset.getString(1);
        String targetGuid = rset.getString(2);
        String temperature = rset.getString(3);

        TableComponent comp = comps.get(targetGuid);
        if (comp != null)
        {
          comp.setTemperature(temperature);
        }
        else
        {
          s_log.info("Null Pointer caused by target " + targetName + " while adding temperature. This may be because " + targetName +
                     "is not a member of your Database Machine.", new Object[]{});
        }
      }
    }
    catch (Exception e)
    {
      s_log.severe(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }


  /**
   * Applies the drop-down selections of the displayed rack to the repository, then rebuilds.
   * Exceptions inside are logged rather than rethrown; only a failing rollback can escape as
   * SQLException.
   */
  public void saveChanges() throws SQLException
  {
    PreparedStatement addStmt = null;
    PreparedStatement delStmt = null;

    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();

    FacesContext fContext = FacesContext.getCurrentInstance();
    ServletContext servletContext = (ServletContext)fContext.getExternalContext().getContext();
    HttpServletRequest request = ((HttpServletRequest) fContext.getExternalContext().getRequest());
    HttpSession sesn = request.getSession();
    ServletContext ctxt = sesn.getServletContext();
    ConnectionService cxnSvc = (ConnectionService) ServiceUtil.getService(ctxt,
                                                                          ConnectionService.class.getName());

    EMConnection conn = null;

    Boolean autoCommit = null;

    String type = pageContext.getType();
    String target = pageContext.getName();

    try
    {
      conn = (EMConnection) cxnSvc.getConnection(request);
      // With auto-commit off, every delete and add below commits or rolls back together.
      autoCommit = conn.getAutoCommit();
      conn.setAutoCommit(false);

      if (displayRack != null)
      {
        // Processing one changed slot: choosing UNALLOCATED deletes the current occupant. Choosing
        // a target first deletes any slot in this rack that holds it, then adds it at this slot's
        // unum. Example: moving a cell from the third slot to the fifth deletes serial "3", then
        // adds the cell at the fifth slot's unum. targetGuid is updated in memory, so later
        // iterations see the move.
        for (TableComponent comp: displayRack.getTableComps())
        {
          // Need to modify the rack accordingly
          if (!(comp.getNewGuid().equals(comp.getTargetGuid())))
          {
            if (comp.getNewGuid().equals(rb.getString("UNALLOCATED")))
            {
              // The serial is the slot's 1-based position in the rack's list, not its unum;
              // deleteComponent turns it into "EMPTY-<n>".
              deleteComponent(conn, Integer.toString(displayRack.getTableComps().indexOf(comp) + 1), displayRack.getRackId(),
                              type, target, comp.getTargetGuid());
              comp.setTargetGuid(rb.getString("UNALLOCATED"));
            }
            else
            {
              // There is a component currently in the new slot that conflicts
              for (TableComponent c: displayRack.getTableComps())
              {
                if (c.getTargetGuid().equals(comp.getNewGuid()))
                {
                  deleteComponent(conn, Integer.toString(displayRack.getTableComps().indexOf(c) + 1), displayRack.getRackId(),
                                  type, target, c.getTargetGuid());
                  c.setTargetGuid(rb.getString("UNALLOCATED"));
                }
              }
              addComponent(conn, comp.getNewGuid(), displayRack.getRackId(), type, target, comp.getUnum());
              comp.setTargetGuid(comp.getNewGuid());
            }
          }
        }
      }
      else
      {
         s_log.severe("For " + type + " target " + target + " : Cannot save changes made on the dbm schematic table since current rack being viewed is null",
                      new Object[]{});
      }
      // Runs even when no rack is displayed; nothing was written in that case.
      conn.commit();
    }
    catch (Exception e)
    {
      // The connection is null only if getConnection failed, and then there is nothing to roll
      // back.
      if (conn != null)
      {
        conn.rollback();
      }
      s_log.severe("For " + type + " target " + target + " :: Error Modifying Rack :", e);
    }
    finally
    {
      // Rebuilding here makes the page show what the repository holds, whether the transaction
      // committed or rolled back.
      JDBCUtil.close(conn);
      refreshSchematic();
    }
  }


  /**
   * buildSchematic resets the view to the first rack, so the previous rack id is captured first
   * and restored afterwards. If that id no longer exists, setDisplayRack leaves the first rack in
   * view.
   */
  public void refreshSchematic()
  {
    int displayRackId = getDisplayRack();
    buildSchematic();
    if (displayRackId != -1)
    {
      setDisplayRack(displayRackId);
    }
    else
    {
      s_log.severe("Cannot refresh schematic since current rack being viewed is null",
                   new Object[]{});
    }
  }


  /**
   * Inserts one slot assignment using the caller's connection, without committing. Errors are
   * logged and rethrown so that saveChanges rolls back the whole transaction; the statement is
   * closed either way.
   */
  public static void addComponent(EMConnection conn, String guid, int rackID, String targetType,
                                  String targetName, int uNum) throws Exception
  {
    ResultSet rset = null;
    int results = 0;
    PreparedStatement stmt = null;
    try
    {
      stmt = conn.prepareStatement(DbmSchematicSqlList.RACK_ADD_COMPONENT);
      stmt.setString(1, guid);
      stmt.setInt(2, rackID);
      stmt.setString(3, targetType);
      stmt.setString(4, targetName);
      stmt.setInt(5, uNum);

      results = stmt.executeUpdate();
    }
    catch (Exception e)
    {
      s_log.severe(" DBMachine :: Error adding to rack :", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Marks a slot empty by writing the name "EMPTY-" plus the serial. The next build sees "EMPTY"
   * in that name and shows the slot as unallocated. Errors are rethrown like addComponent's.
   */
  public static void deleteComponent(EMConnection conn, String serial, int rackID, String targetType,
                                     String targetName, String targetGuid) throws Exception
  {
    ResultSet rset = null;
    int results = 0;
    PreparedStatement stmt = null;
    try
    {
      stmt = conn.prepareStatement(DbmSchematicSqlList.RACK_DELETE_COMPONENT);
      stmt.setString(1, "EMPTY-" + serial);
      stmt.setInt(2, rackID);
      stmt.setString(3, targetType);
      stmt.setString(4, targetName);
      stmt.setString(5, targetGuid);

      results = stmt.executeUpdate();
    }
    catch (Exception e)
    {
      s_log.severe(" DBMachine :: Error deleting from rack :", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }


  /**
   * With showEmpty on, the rack's own list is returned, so edits made through it reach the rack.
   * With showEmpty off, a new list without unallocated slots is returned. When no rack is
   * displayed the result is null with showEmpty on and an empty list with it off.
   */
  public ArrayList<TableComponent> getComponents()
  {
    ArrayList<TableComponent> result = null;
    if (showEmpty)
    {
      if (displayRack != null)
      {
        result = displayRack.getTableComps();
      }
      else
      {
        s_log.severe("Cannot get rack components since current rack being viewed is null, " +
                     "showEmpty slots is true", new Object[]{});
      }
      return result;
    }
    else
    {
      result = new ArrayList<TableComponent>();
      if (displayRack != null)
      {
        for (TableComponent comp : displayRack.getTableComps())
        {
          if (!comp.getTargetGuid().equals(rb.getString("UNALLOCATED")))
          {
            result.add(comp);
          }
        }
      }
      else
      {
        s_log.severe("Cannot get rack components since current rack being viewed is null, " +
                     "showEmpty slots is false" , new Object[]{});
      }
      return result;
    }

  }

  /**
   * True only when at least one rack was read and one is being displayed.
   */
  public boolean isRackPresent()
  {
    ArrayList<TableRack> rackList = getRacks();
      if ((rackList.size() > 0) && (displayRack != null))
      {
        return true;
      }
      return false;
    
  }



  public ArrayList<TableRack> getRacks()
  {
    return racks;
  }

  /**
   * Returns -1 when no rack is displayed; refreshSchematic checks for that value.
   */
  public int getDisplayRack()
  {
    if (displayRack != null)
    {
      return displayRack.getRackId();
    }
    
    s_log.severe("Cannot get rack id since current rack being viewed is null",
                 new Object[]{});
    return -1;
  }
  /**
   * Each item's value is the rack id and its label is the rack name, so the selected value can be
   * passed to setDisplayRack.
   */
  public ArrayList<SelectItem> getRackChoices()
  {
    if (rackChoices != null)
    {
      return rackChoices;
    }

    rackChoices = new ArrayList<SelectItem>();
    for (TableRack r : racks)
    {
      SelectItem item = new SelectItem(r.getRackId(), r.getName());
      rackChoices.add(item);
    }

    return rackChoices;
  }


  /**
   * A linear scan over racks. An unknown id leaves the displayed rack unchanged; if ids repeat,
   * the last match wins.
   */
  public void setDisplayRack(int id)
  {
    for (TableRack rack: racks)
    {
      if (id == rack.getRackId())
      {
        displayRack = rack;
      }
    }
  }


  public void setShowEmpty(boolean showEmpty)
  {
    this.showEmpty = showEmpty;
  }

  public boolean isShowEmpty()
  {
    return showEmpty;
  }

  /**
   * Joins the rack name with optional " - " segments for attributes that are set. Example:
   * availability "1" and disk type "D" give name + " - " + AVM label + " - " + DISK_TYPE label +
   * ": D". Returns null when no rack is displayed.
   */
  public String getRackDetails()
  {
    String rackDetails = null;
    if (displayRack != null)
    {
      rackDetails = displayRack.getName();
      if ("1".equals(displayRack.getIsAvailability()))
      {
        rackDetails += " - " +rb.getString("AVM");
      }

      String machineType = displayRack.getMachineType();
      if ((machineType != null) && (!"".equals(machineType)))
      {
        rackDetails += " - " + rb.getString("RACK_TYPE") + ": " + displayRack.getMachineType();
      }

      String diskType = displayRack.getDiskType();
      if ((diskType != null) && (!"".equals(diskType)))
      {
        rackDetails += " - " + rb.getString("DISK_TYPE") + ": " + displayRack.getDiskType();
      }

      String percentLdom = displayRack.getPercentLdom();
      if ((percentLdom != null) && (!"".equals(percentLdom)))
      {
        rackDetails += " - " + rb.getString("PERCENT_LDOM") + ": " + displayRack.getPercentLdom();
      }

      String cnRac = displayRack.getCnRac();
      if ((cnRac != null) && (!"".equals(cnRac)))
      {
        rackDetails += " - " + rb.getString("CN_RAC") + ": " + displayRack.getCnRac();
      }
    }
    else
    {
      s_log.severe("Cannot get rack details since current rack being viewed is null",
                   new Object[]{});
    }

    return rackDetails;
  }  


  ///////
  ///////
  /////// Inner Classes
  ///////
  ///////

  public static class TableRack extends DbmSchematicXmlDataSource.Rack
  {
    /**
     * Slots in the order the component query returned them; saveChanges uses positions in this
     * list as delete serials.
     */
    private ArrayList<TableComponent> tableComps = new ArrayList<TableComponent>();

    public TableRack(int rackId, String name, int type, int size)
    {
      super(rackId, name, type, size);
    }


    public void setTableComps(ArrayList<TableComponent> comps)
    {
      tableComps = comps;
    }

    public ArrayList<TableComponent> getTableComps()
    {
      return tableComps;
    }
  }


  public static class TableComponent extends DbmSchematicXmlDataSource.Component
  {
    /**
     * Each component loads its own bundle, used by setStatus to choose the status label.
     */
    private Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    private ResourceBundle rb = ResourceBundle.getBundle(DbDbmachineUiMsg.class.getName(), locale);
    private String newGuid; // This is from the drop-down other component can be changed to
    private String status;  // Override so that internal status code can be translated
    private String targetTypeLong;
    /**
     * Empty until buildSchematic assigns the list shared by this rack's components of the same
     * type.
     */
    private ArrayList<SelectItem> nameChoices = new ArrayList<SelectItem>();

    public TableComponent()
    {
      // All TableComponents can have a temperature, default is 0.
      // That way we do not have to check for null every time.
      setTemperature("0");
    }


    public void setNewGuid(String newGuid)
    {
      this.newGuid = newGuid;
    }

    public String getNewGuid()
    {
      return newGuid;
    }


    public void setNameChoices(ArrayList<SelectItem> nameChoices)
    {
      this.nameChoices = nameChoices;
    }

    public ArrayList<SelectItem> getNameChoices()
    {
      return nameChoices;
    }


    /**
     * Returns the first key present, in order: cpuUtil, cpu_utilization, domzero_cpuUtil. For
     * example, a map holding only cpu_utilization 42.0 returns 42.0. The cast assumes Double
     * values, as buildSchematic stores them; a missing metric gives 0.0.
     */
    public double getCpuUsage()
    {
      if (getPerformance().containsKey("cpuUtil"))
      {
        return (Double) getPerformance().get("cpuUtil");
      }
      else if (getPerformance().containsKey("cpu_utilization"))
      {
        return (Double) getPerformance().get("cpu_utilization");
      }
      else if (getPerformance().containsKey("domzero_cpuUtil"))
      {
        return (Double) getPerformance().get("domzero_cpuUtil");
      }
      else
      {
        return 0.0;
      }
    }

    /**
     * Same lookup order as getCpuUsage, applied to memory metrics; a missing metric gives 0.0.
     */
    public double getMemUsage()
    {
      if (getPerformance().containsKey("memUsedPct"))
      {
        return (Double) getPerformance().get("memUsedPct");
      }
      else if (getPerformance().containsKey("memory_utilization"))
      {
        return (Double) getPerformance().get("memory_utilization");
      }
      else if (getPerformance().containsKey("domzero_memUtil"))
      {
        return (Double) getPerformance().get("domzero_memUtil");
      }
      else
      {
        return 0.0;
      }
    }


    /**
     * Codes read from the component query's status column and passed to setStatus.
     */
    public static final int STATUS_DOWN = 0;
    public static final int STATUS_UP = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_AGENT_DOWN = 3;
    public static final int STATUS_UNREACHABLE = 4;
    public static final int STATUS_BLACKOUT = 5;
    public static final int STATUS_UNKNOWN = 6;
    // Status for 'components' that don't have targets
    public static final int STATUS_UNMANAGED = 99;

    /**
     * Collapses the codes into four localized labels: down, error, agent down, unreachable and
     * unknown all show as down. A code not listed, such as 7, leaves the previous status in place,
     * which is null on a new component.
     */
    public void setStatus(int status)
    {
      switch (status)
      {
        case STATUS_DOWN:
        case STATUS_ERROR:
        case STATUS_AGENT_DOWN:
        case STATUS_UNREACHABLE:
        case STATUS_UNKNOWN:
          this.status = rb.getString("DOWN_STATUS");
          break;
        case STATUS_UP:
          this.status = rb.getString("UP_STATUS");
          break;
        case STATUS_BLACKOUT:
          this.status = rb.getString("BLACKOUT_STATUS");
          break;
        case STATUS_UNMANAGED:
          this.status = rb.getString("UNMANAGED_STATUS");
      }
    }

    public String getStatus()
    {
      return status;
    }

    /**
     * Holds the raw repository type string, while the display type holds the localized label.
     */
    public void setTargetTypeLong(String targetTypeLong)
    {
      this.targetTypeLong = targetTypeLong;
    }

    public String getTargetTypeLong()
    {
      return targetTypeLong;
    }
}
}
