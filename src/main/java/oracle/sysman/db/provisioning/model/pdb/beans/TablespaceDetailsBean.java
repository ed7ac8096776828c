package oracle.sysman.db.provisioning.model.pdb.beans;

import java.util.List;
import java.util.Map;

/**
 * A tablespace of a pluggable database to create on the remote target: its name, contents
 * (PERMANENT, TEMPORARY, UNDO), whether it is a bigfile one, its data files (each a map of its
 * attributes), initial size in KB and encryption algorithm.
 */
public class TablespaceDetailsBean
{
  private String m_name;
  private String m_contents;
  private boolean m_bigFile;
  private List<Map<String, String>> m_datafiles;
  private String m_initialSizeInKB;
  private String m_encryptionAlgorithm;

  public String getName()
  {
    return m_name;
  }

  public String getContents()
  {
    return m_contents;
  }

  public boolean isBigFile()
  {
    return m_bigFile;
  }

  public List<Map<String, String>> getDatafiles()
  {
    return m_datafiles;
  }

  public String getInitialSizeInKB()
  {
    return m_initialSizeInKB;
  }

  public String getEncryptionAlgorithm()
  {
    return m_encryptionAlgorithm;
  }
}
