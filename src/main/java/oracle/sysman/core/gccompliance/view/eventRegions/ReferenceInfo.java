/*
 * Builds the event's reference-information action list. It looks up the rule's reference_url using
 * the event's hex "rule_guid" and returns either an empty list or one external link to that URL,
 * labelled with the localized "REF_INFO" text. Building the label needs a current FacesContext
 * whose request gives the client locale.
 */
package oracle.sysman.core.gccompliance.view.eventRegions;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.common.events.custmzn.URLLink;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.CustomGuidedResolution;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.DefaultLabel;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.EventLink;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Label;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ReferenceInfo extends CustomGuidedResolution {
  protected final static Logger m_log = Logger.getLogger(CustomGuidedResolution.class);
  

  public List<EventLink> getAddedActions(ReadOnlyEvent event) {

    String ruleGuid = null;
    // Stays null if no row is found, the column is null, or an exception occurs. In each of those
    // cases the list comes back empty.
    String refUrl = null;
   
    try {
      Map<String, AttributeValue> mapClassAttr = event.getClassSpecificAttribs();
      ruleGuid = getStringFromParam(mapClassAttr, "rule_guid");

      OraclePreparedStatement stmt = null;
      OracleResultSet rs = null;

      try {

        OracleConnection conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();

        String query = "select reference_url from em_rule where" + " rule_guid = hextoraw(?) ";

        stmt = (OraclePreparedStatement)conn.prepareStatement(query);

        stmt.setString(1, ruleGuid);
        rs = (OracleResultSet)stmt.executeQuery();

        // Only the first row's URL is used.
        if (rs.next()) {
          refUrl = rs.getString(1);
        }

      } catch (SQLException e) {
        // A SQL error is only logged; the method continues and returns an empty list.
        m_log.severe("Error in getting reference url");
      } finally {
        JDBCUtil.close(stmt);
        JDBCUtil.close(rs);
      }

    } catch (Exception ex) {
      ex.printStackTrace();
    }

    List<EventLink> diagLinks = new ArrayList<EventLink>();
    
    // The bundle is loaded even when no link will be added, so a missing FacesContext fails here.
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)           
          context.getExternalContext().getRequest();
    // Uses the request's client locale, so the "REF_INFO" label is in the user's language.
    Locale locale = NLSUtil.getClientLocale (request);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",locale);
    String refInfoTitle = rb.getString("REF_INFO");

    // Any non-null URL becomes a link, whatever its scheme.
    if(refUrl != null) {
  
      URLLink ul = URLLink.newExternalURL(refUrl,null);
      Label linkLabel1 = new DefaultLabel(refInfoTitle, null, null);
      EventLink ln = new EventLink(linkLabel1, ul, "refLink");
      diagLinks.add(ln);
    }
    
    return diagLinks;
  }

  /**
   * Returns "" when the key is absent or its raw value is null.
   */
  private String getStringFromParam(Map<String, AttributeValue> map, String key) {

    AttributeValue obj = map.get(key);
    if ( (obj != null) && (obj.getRAWValue() != null) ) {
      return obj.getRAWValue().stringValue();
    }
    return "";
  }
}
