/*
 * run binds the target's type and name into IAMSql.GET_METRIC_ERRORS and reads every returned row.
 * Any row fails the test. If any row's fourth column mentions a credential, the result uses the DB
 * impact and recommendation messages instead of the general ones. The flag is kept in a field so
 * getCredentialMissing can report it after run.
 */
package oracle.sysman.emas.model.iam.diag.Test;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.diag.TestResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emas.model.iam.common.IAMSql;
import oracle.sysman.emas.model.iam.diag.IDMTgtsMngr;

/**
 * Passes when the identity management target has no current metric collection error; an error
 * whose message names a credential marks the target's monitoring credentials as missing.
 */
public class MetricCollectionErrorTest
{
  private final IDMTgtsMngr m_mngr;
  private final TargetInstance m_instance;
  private boolean m_credentialMissing = false;

  public MetricCollectionErrorTest(IDMTgtsMngr mngr, TargetInstance instance)
  {
    m_mngr = mngr;
    m_instance = instance;
  }

  public TestResult run(Connection conn) throws SQLException
  {
    boolean errors = false;
    // Reset so a flag from an earlier run on this object does not carry over.
    m_credentialMissing = false;
    PreparedStatement stmt = conn.prepareStatement(IAMSql.GET_METRIC_ERRORS);
    try
    {
      // Type is bound before name here, the reverse of the order DBAssocTest uses.
      stmt.setString(1, m_instance.getType());
      stmt.setString(2, m_instance.getName());
      ResultSet rs = stmt.executeQuery();
      while (rs.next())
      {
        errors = true;
        String message = rs.getString(4);
        // The match ignores case, so a message such as "Missing Credentials" sets the flag.
        if (message != null && message.toLowerCase().contains("credential"))
        {
          m_credentialMissing = true;
        }
      }
    }
    finally
    {
      stmt.close();
    }
    // No rows means no current collection error, so the test passes.
    if (!errors)
    {
      return new TestResult(true, null, null);
    }
    return m_credentialMissing
      ? new TestResult(false, m_mngr.getMessage("METRIC_COLLECTION_ERROR_DB_IMPACT"),
                       m_mngr.getMessage("METRIC_COLLECTION_ERROR_DB_RECOMMENDATION"))
      : new TestResult(false, m_mngr.getMessage("METRIC_COLLECTION_ERROR_IMPACT"),
                       m_mngr.getMessage("METRIC_COLLECTION_ERROR_RECOMMENDATION"));
  }

  /** Whether the last run found a collection error for want of credentials. */
  public boolean getCredentialMissing()
  {
    return m_credentialMissing;
  }
}
