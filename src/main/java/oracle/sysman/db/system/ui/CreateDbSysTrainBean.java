package oracle.sysman.db.system.ui;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.system.model.beans.ASMStorageTarget;
import oracle.sysman.db.system.model.beans.CreateDbSysModel;
import oracle.sysman.db.system.model.beans.DbSystemMemTarget;
import oracle.sysman.db.system.model.beans.DbSystemSqlList;
import oracle.sysman.db.system.model.beans.DbSystemTree;
import oracle.sysman.db.system.model.beans.DbTarget;
import oracle.sysman.db.system.model.beans.InstMemTarget;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * The train of the create (or edit) database system flow, kept in its page flow scope as
 * "trainBean": the flow's event ("Create" or "Edit") and options, the system's name, and the
 * repository lookups that fill the model's databases (their instances, listeners and storage)
 * and build the tree of its members.
 */
public class CreateDbSysTrainBean implements Serializable
{
  private static final Logger s_log = Logger.getLogger(CreateDbSysTrainBean.class);

  /** The properties that the target selectors fetch, which their filters read. */
  private static final String[] PRI_DB_PROPS = { "DataGuardStatus", "RACOption" };

  private boolean m_useAddLstrWin;
  private boolean m_useAddStrWin;
  private String m_target;
  private RowKeySet m_treeTableKeySet;

  private static Map pageFlowScope()
  {
    return RequestContext.getCurrentInstance().getPageFlowScope();
  }

  private static CreateDbSysModel getModel()
  {
    return (CreateDbSysModel) pageFlowScope().get(CreateDbSysModel.REGISTERED_BEAN_NAME);
  }

  public ResourceBundle getBundle()
  {
    return ResourceBundle.getBundle("oracle.sysman.db.system.ui.DbSystemUiMsg", AdfUtil.getClientLocale());
  }

  /** The flow's event, "Create" or "Edit", as the flow was called with it. */
  public String getEvent()
  {
    return (String) pageFlowScope().get("event");
  }

  /** "yes" when the flow may change the primary database. */
  public String getModifyPriDb()
  {
    return (String) pageFlowScope().get("modifyPriDb");
  }

  public String[] getPriDbProps()
  {
    return PRI_DB_PROPS.clone();
  }

  public boolean isUseAddLstrWin()
  {
    return m_useAddLstrWin;
  }

  public void setUseAddLstrWin(boolean useAddLstrWin)
  {
    m_useAddLstrWin = useAddLstrWin;
  }

  public boolean isUseAddStrWin()
  {
    return m_useAddStrWin;
  }

  public void setUseAddStrWin(boolean useAddStrWin)
  {
    m_useAddStrWin = useAddStrWin;
  }

  /** The user who adds members. */
  public String getCreatedBy()
  {
    return EMSecurityContext.getSecurityContext().getEMUser();
  }

  /** The name of the database system. */
  public void setTarget(String target)
  {
    m_target = target;
  }

  public void setTreeTableKeySet(RowKeySet treeTableKeySet)
  {
    m_treeTableKeySet = treeTableKeySet;
  }

  /** Whether the database has the RAC option. */
  public boolean isRac(DbTarget db)
  {
    try
    {
      List<String[]> rows = query(DbSystemSqlList.PRI_DB_RAC, 1, db.getTarget().getTargetName(),
                                  db.getTarget().getTargetType());
      return !rows.isEmpty() && "YES".equalsIgnoreCase(rows.get(0)[0]);
    }
    catch (SQLException e)
    {
      s_log.severe("RAC option of " + db.getTarget().getTargetName() + " not read", e);
      return false;
    }
  }

  /** Fills the instances of the cluster database, each with its listeners. */
  public void populateRacInsts(DbTarget db)
  {
    try
    {
      db.getRacInsts().clear();
      for (String[] row : query(DbSystemSqlList.RAC_INSTS, 4, db.getTarget().getTargetName(), "oracle_database"))
      {
        DbSystemMemTarget inst = new DbSystemMemTarget(row[0], row[1], "oracle_database", row[3]);
        inst.setParentRacName(db.getTarget().getTargetName());
        InstMemTarget instMem = new InstMemTarget(inst);
        instMem.setListeners(listeners(row[2]));
        db.getRacInsts().add(instMem);
      }
    }
    catch (SQLException e)
    {
      s_log.severe("Instances of " + db.getTarget().getTargetName() + " not read", e);
    }
  }

  /** Fills the listeners of the database. */
  public void populateDbLstrs(DbTarget db)
  {
    try
    {
      String guid = guid(db.getTarget());
      db.setListeners(guid == null ? new LinkedList<DbSystemMemTarget>() : listeners(guid));
    }
    catch (SQLException e)
    {
      s_log.severe("Listeners of " + db.getTarget().getTargetName() + " not read", e);
    }
  }

  /** Fills the chosen storage: the instances of an ASM cluster, each with its listeners, or the listeners of an ASM instance. */
  public void populateSelStrDetails(ASMStorageTarget asm)
  {
    try
    {
      String guid = guid(asm.getTarget());
      if (guid == null)
        return;
      if (asm.isClusterAsm())
      {
        asm.getAsmInsts().clear();
        for (String[] row : query(DbSystemSqlList.OSM_INSTS, 5, guid))
        {
          DbSystemMemTarget inst = new DbSystemMemTarget(row[1], row[2], row[3], row[4]);
          inst.setParentOsmName(asm.getTarget().getTargetName());
          InstMemTarget instMem = new InstMemTarget(inst);
          instMem.setListeners(listeners(row[0]));
          asm.getAsmInsts().add(instMem);
        }
      }
      else
        asm.setListeners(listeners(guid));
    }
    catch (SQLException e)
    {
      s_log.severe("Storage details of " + asm.getTarget().getTargetName() + " not read", e);
    }
  }

  /**
   * Builds the model's tree: each database with its listeners (a cluster database with its
   * instances and theirs), then its storage with its listeners (an ASM cluster with its instances
   * and theirs).
   */
  public void generateTree()
  {
    CreateDbSysModel model = getModel();
    List<DbSystemTree> tree = new LinkedList<DbSystemTree>();
    for (DbTarget db : model.getAllDBs())
    {
      DbSystemTree dbNode = targetNode(db.getTarget(), db.getListeners());
      dbNode.setRac(db.isRac());
      for (InstMemTarget inst : db.getRacInsts())
        dbNode.getChildren().add(targetNode(inst.getTarget(), inst.getListeners()));
      tree.add(dbNode);
      if (db.isStrExist())
      {
        ASMStorageTarget asm = db.getDbStorage();
        DbSystemTree asmNode = targetNode(asm.getTarget(), asm.getListeners());
        asmNode.setClusterAsm(asm.isClusterAsm());
        for (InstMemTarget inst : asm.getAsmInsts())
          asmNode.getChildren().add(targetNode(inst.getTarget(), inst.getListeners()));
        tree.add(asmNode);
      }
    }
    model.setDbSysTree(tree);
  }

  private static DbSystemTree targetNode(DbSystemMemTarget target, List<DbSystemMemTarget> listeners)
  {
    DbSystemTree node = new DbSystemTree(target);
    for (DbSystemMemTarget listener : listeners)
    {
      DbSystemTree listenerNode = new DbSystemTree(listener);
      listenerNode.setParent(target);
      node.getChildren().add(listenerNode);
    }
    if (!listeners.isEmpty())
      node.setListenerName(listeners.get(0).getTargetName());
    return node;
  }

  private static String guid(DbSystemMemTarget target) throws SQLException
  {
    List<String[]> rows = query(DbSystemSqlList.TGT_GUID, 1, target.getTargetName(), target.getTargetType());
    return rows.isEmpty() ? null : rows.get(0)[0];
  }

  /** The listeners that expose the target of the GUID (hex). */
  private static List<DbSystemMemTarget> listeners(String guid) throws SQLException
  {
    List<DbSystemMemTarget> listeners = new LinkedList<DbSystemMemTarget>();
    for (String[] row : query(DbSystemSqlList.LSTR, 5, guid))
      listeners.add(new DbSystemMemTarget(row[1], row[2], row[3], row[4]));
    return listeners;
  }

  /** The rows of the bound query on the user's repository connection, their first columns as strings. */
  private static List<String[]> query(String sql, int numCols, String... binds) throws SQLException
  {
    List<String[]> rows = new LinkedList<String[]>();
    Connection conn = EMSecurityContext.getConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      for (int i = 0; i < binds.length; i++)
        stmt.setString(i + 1, binds[i]);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String[] row = new String[numCols];
        for (int col = 0; col < numCols; col++)
          row[col] = rs.getString(col + 1);
        rows.add(row);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return rows;
  }
}
