/*
 * Maps target names to a PDP type name that is looked up in the database at construction. It
 * resolves that name to PdpMetadata through one CredentialManager shared by every instance. A
 * target that was not loaded gives a null type.
 */
package oracle.sysman.emSDK.creds;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.eml.creds.CredsUtil;

@Deprecated
@DeprecatedSince("11.1.0.0")
public class PdpInfo
{
  private Map                      m_pdpInfo   = new HashMap();
  private String                   m_targetType;
  private static CredentialManager credManager = CredentialManager.getInstance();

  public PdpInfo(Connection p_dbConnection, String p_targetType) throws SQLException
  {
    m_targetType = p_targetType;
    // Replaces the empty map with the one CredsUtil returns for this target type.
    m_pdpInfo = CredsUtil.getHostPdpNameMap(p_dbConnection, m_targetType);
  }

  public PdpInfo(Connection p_dbConnection, String p_targetName, String p_targetType)
      throws SQLException
  {
    m_targetType = p_targetType;
    String pdpType = CredsUtil.getHostPdpName(p_dbConnection, p_targetName,
        m_targetType);
    // Only this one target is held, so a lookup for any other name returns null.
    m_pdpInfo.put(p_targetName, pdpType);
  }

  public String getPdpType(String p_targetName)
  {
    return (String) m_pdpInfo.get(p_targetName);
  }

  public PdpMetadata getPdpMetadata(String p_targetName)
  {
    return credManager.getPdpMetadata(getPdpType(p_targetName));
  }

  public List getPdpMetadataColumns(String p_targetName)
  {
    List cols = null;
    // Returns null rather than failing when no metadata is found for the target's type.
    if (credManager.getPdpMetadata(getPdpType(p_targetName)) != null)
    {
      cols = credManager.getPdpMetadata(getPdpType(p_targetName))
          .getPdpMetadataColumns();
    }
    return cols;
  }
  
  public static void validatePdpValues(CredRowRecord[] pdpValues) throws CredException
  {
    credManager.validatePdpValues(pdpValues);
  }


}
