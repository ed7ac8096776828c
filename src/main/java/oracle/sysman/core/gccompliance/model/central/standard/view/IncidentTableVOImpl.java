package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

import oracle.jbo.domain.Raw;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.ResolutionState;
import oracle.sysman.core.gccompliance.model.central.standard.applicationModule.CentralStandardAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class IncidentTableVOImpl extends EMViewObjectImpl {


  /**
   * Finds the display label for a violation context column. It first looks up the message for the
   * session's language and country, then the English message, then falls back to colDname. A null
   * dnameNlsId skips the lookups and returns colDname directly.
   */
  private String getViolationCtxtColumnName(final CentralStandardAMImpl am, final String dnameNlsId,
                                            final String colDname) {
    String columnName = "";
    if (dnameNlsId != null) {
      final String language = am.getDBTransaction().getSession().getLocale().getLanguage();
      String country = am.getDBTransaction().getSession().getLocale().getCountry();
      // An empty country code becomes a single space. That matches how the English fallback query
      // below stores a country-less row, so an empty code would never match.
      if (country.equals("")) {
        country = " ";
      }
      String msgQuery =
        "select message from mgmt_messages where subsystem = 'POLICY' and message_id=? and language_code=? and country_code=?";
      PreparedStatement stmt = am.getDBTransaction().createPreparedStatement(msgQuery, 1);
      ResultSet result = null;
      try {
        stmt.setString(1, dnameNlsId);
        stmt.setString(2, language);
        stmt.setString(3, country);
        result = stmt.executeQuery();

        if (result.next()) {
          columnName = result.getString(1);
        } else {
          // Fall back to the English message
          msgQuery =
            "select message from mgmt_messages where subsystem = 'POLICY' and message_id=? and language_code='en' and country_code=' '";
          // The second query replaces stmt and result, so the inner finally closes the fallback
          // statement. The outer finally then closes the same objects again.
          JDBCUtil.close(result);
          JDBCUtil.close(stmt);
          stmt = am.getDBTransaction().createPreparedStatement(msgQuery, 1);
          result = null;
          try {
            stmt.setString(1, dnameNlsId);
            result = stmt.executeQuery();
            if (result.next()) {
              columnName = result.getString(1);
            } else
              columnName = colDname;
          } catch (SQLException f) {
            // SQL failures are rethrown unchecked, so callers never see a checked SQLException
            // from a lookup.
            throw new RuntimeException(f);
          } finally {
            JDBCUtil.close(result);
            JDBCUtil.close(stmt);
          }
        }
      } catch (SQLException f) {
        throw new RuntimeException(f);
      } finally {
        JDBCUtil.close(result);
        JDBCUtil.close(stmt);
      }
    } else
      columnName = colDname;
    return columnName;
  }

  /**
   * Maps an incident resolution code to its label in the given locale. An unknown code is returned
   * unchanged. A null resCode is compared with equals on each state's value, so it only falls
   * through to return null if no state matches.
   */
  public String getIncidentResolutionStateLabel(final String resCode, Locale locale) {
    List<ResolutionState> res = EventMetadataManager.getInstance().getIncidentResolutionStates();
    for (ResolutionState rs : res) {
      if (rs.getValue().equals(resCode)) {
        return rs.getLabel(locale);
      }
    }
    return resCode;
  }

  /**
   * This is the default constructor (do not remove).
   */
  public IncidentTableVOImpl() {
  }

  /**
   * Gets the named bind variable used by this view object.
   * @return the named bind variable's value, or null if there is no bind variable with the name
   */
  public oracle.jbo.domain.Raw getrootCSGuid() {
    // The bind variable names must match the names declared for this view's query. A misspelled
    // name returns null here.
    return (oracle.jbo.domain.Raw) getNamedWhereClauseParam("rootCSGuid");
  }

  /**
   * Sets <code>value</code> for the named bind variable used by this view object.
   * @param value the value to set the bind variable to
   */
  public void setrootCSGuid(oracle.jbo.domain.Raw value) {
    setNamedWhereClauseParam("rootCSGuid", value);
  }

  /**
   * Gets the named bind variable used by this view object.
   * @return the named bind variable's value, or null if there is no bind variable with the name
   */
  public oracle.jbo.domain.Raw getruleRqsGuid() {
    return (oracle.jbo.domain.Raw) getNamedWhereClauseParam("ruleRqsGuid");
  }

  /**
   * Sets <code>value</code> for the named bind variable used by this view object.
   * @param value the value to set the bind variable to
   */
  public void setruleRqsGuid(oracle.jbo.domain.Raw value) {
    setNamedWhereClauseParam("ruleRqsGuid", value);
  }

  /**
   * Gets the named bind variable used by this view object.
   * @return the named bind variable's value, or null if there is no bind variable with the name
   */
  public oracle.jbo.domain.Raw getruleGuid() {
    return (oracle.jbo.domain.Raw) getNamedWhereClauseParam("ruleGuid");
  }

  /**
   * Sets <code>value</code> for the named bind variable used by this view object.
   * @param value the value to set the bind variable to
   */
  public void setruleGuid(oracle.jbo.domain.Raw value) {
    setNamedWhereClauseParam("ruleGuid", value);
  }
}
