package oracle.sysman.emSDK.agent.client;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * Locates the agent that serves a target.
 */
public interface TMTargetLocator
{
  /** The URL of the agent that serves the target. */
  String getAgentURL();

  /**
   * The locator of the target's agent as the repository of the current execution context knows
   * it; its URL is null when the repository knows none (or can't be read).
   */
  static TMTargetLocator createDefaultLocator(final String targetType, final String targetName)
  {
    return new TMTargetLocator()
    {
      public String getAgentURL()
      {
        try (PreparedStatement stmt = EMExecutionContext.getExecutionContext().getConnection()
               .prepareStatement("SELECT emd_url FROM mgmt$target WHERE target_name = ? AND target_type = ?"))
        {
          stmt.setString(1, targetName);
          stmt.setString(2, targetType);
          try (ResultSet rs = stmt.executeQuery())
          {
            return rs.next() ? rs.getString(1) : null;
          }
        }
        catch (SQLException e)
        {
          return null;
        }
      }
    };
  }
}
