package oracle.sysman.db.system.model.beans;

import java.util.LinkedList;
import java.util.List;

import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;

/**
 * The ASM storage of a database of a database system: an ASM instance or an ASM cluster with its
 * instances, and the database (name and type) that it stores. Without a target it is an empty
 * storage row of that database.
 */
public class ASMStorageTarget extends DbTarget
{
  private String m_dbName;
  private String m_dbType;
  private boolean m_clusterAsm;
  private List<InstMemTarget> m_asmInsts = new LinkedList<InstMemTarget>();

  public ASMStorageTarget()
  {
  }

  public ASMStorageTarget(TargetSelectorTarget target)
  {
    super(target);
  }

  public String getDbName()
  {
    return m_dbName;
  }

  public void setDbName(String dbName)
  {
    m_dbName = dbName;
  }

  public String getDbType()
  {
    return m_dbType;
  }

  public void setDbType(String dbType)
  {
    m_dbType = dbType;
  }

  public boolean isClusterAsm()
  {
    return m_clusterAsm;
  }

  public void setClusterAsm(boolean clusterAsm)
  {
    m_clusterAsm = clusterAsm;
  }

  public List<InstMemTarget> getAsmInsts()
  {
    return m_asmInsts;
  }
}
