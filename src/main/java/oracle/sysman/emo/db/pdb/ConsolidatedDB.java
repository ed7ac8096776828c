package oracle.sysman.emo.db.pdb;

import java.util.ArrayList;

import oracle.sysman.emo.db.Database;

/**
 * A container database target: its pluggable databases, the root container among them.
 */
public class ConsolidatedDB extends Database
{
  private ArrayList<PluggableDB> m_pdbs = new ArrayList<PluggableDB>();

  public ConsolidatedDB(String targetName, String targetType)
  {
    super(targetName, targetType);
  }

  public ArrayList<PluggableDB> getPdbs()
  {
    return m_pdbs;
  }

  public void setPdbs(ArrayList<PluggableDB> pdbs)
  {
    m_pdbs = pdbs;
  }

  /** The root container (CDB$ROOT) among the pluggable databases, or null when none is known. */
  public PluggableDB getRootPluggableDB()
  {
    for (PluggableDB pdb : m_pdbs)
    {
      if (pdb.isRoot())
      {
        return pdb;
      }
    }
    return null;
  }

  /** The pluggable databases of the container (as getPdbs). */
  public ArrayList<PluggableDB> getPluggableDBs()
  {
    return m_pdbs;
  }

  /** The pluggable database of that target name, or null when the container has none. */
  public PluggableDB getPluggableDB(String pdbName)
  {
    for (PluggableDB pdb : m_pdbs)
    {
      if (pdbName != null && pdbName.equals(pdb.getTargetName()))
      {
        return pdb;
      }
    }
    return null;
  }
}
