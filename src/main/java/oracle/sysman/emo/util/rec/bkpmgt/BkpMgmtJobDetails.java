package oracle.sysman.emo.util.rec.bkpmgt;

/** The output lines that RMAN wrote for one backup job, the session of the key given. */
public class BkpMgmtJobDetails extends BkpMgmtObject
{
  private static final String OUTPUT_SQL =
    "select to_char(recid), output from v$rman_output where session_key = to_number(?) order by recid";

  private String m_skey;
  private BkpMgmtBaseDataSource m_output;

  public void setSkey(String skey)
  {
    m_skey = skey;
  }

  public BkpMgmtBaseDataSource getDataSource()
  {
    return m_output;
  }

  public void doPopulate() throws Exception
  {
    BkpMgmtBaseDataSource ds = newDataSource(new String[] { "RECID", "OUTPUT" }, new int[2]);
    ds.populate(m_targetConn, OUTPUT_SQL, new String[] { m_skey });
    m_output = ds;
  }
}
