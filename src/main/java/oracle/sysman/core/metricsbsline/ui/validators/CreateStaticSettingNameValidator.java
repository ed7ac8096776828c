/*
 * Rejects a baseline name that a baseline on the current target already uses. The target name and
 * type come from the home model held in view scope. The entered name is matched against stored
 * baselines with one parameterized query. A match raises a localized validation error, while
 * database errors are rethrown as an application exception.
 */
package oracle.sysman.core.metricsbsline.ui.validators;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import oracle.sysman.core.metricsbsline.model.BslineHomeModel;
import oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class CreateStaticSettingNameValidator implements Validator
{

  /**
   * validate method which query the database to see if there
   * is already a baseline with the same name for the same target
   * @param facesContext FacesContext
   * @param uIComponent UIComponent
   * @param object Object
   */
  public void validate(FacesContext facesContext, UIComponent uIComponent, Object object) throws ValidatorException
  {
    // The submitted value is cast directly, so a non-String value fails with ClassCastException
    // before any query runs.
    String name = (String)object;
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
        // Supplies the target name and type that are bound as parameters 2 and 3 of the query
        // below.
        BslineHomeModel baseHModel = (BslineHomeModel) EMObjectUtil.getEMObject("viewScope.core_metricsbsline_model_bsline_home");
              
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // Baselines are keyed by target GUID, so the join to mgmt_targets is what lets the lookup
      // match on the target's name and type.
      pstmt = conn.prepareCall("SELECT * \n"+
                               "  FROM em_metbsln_baselines mb,mgmt_targets mt\n"+
                               " WHERE mb.target_guid=mt.target_guid\n"+ 
                               "   AND mb.name=?\n"+
                               "   AND mt.target_name=?\n"+
                               "   AND mt.target_type=?");
      
      pstmt.setString(1, name);
      pstmt.setString(2, baseHModel.getTargetName());
      pstmt.setString(3, baseHModel.getTargetType());
      rs = pstmt.executeQuery();
      
         
      // If a bline with the same name exists, build an error message from the resource bundle and throw ValidatorException.
      while(rs.next())
      {
        // The bundle is loaded only once a duplicate is found; the throw ends the loop on the
        // first row, so this body runs at most once.
        ResourceBundle bundle = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),BaselineMsg.class.getName());
        String messageHeader = bundle.getString("DUPLICATE_NAME");
        String messageBody   = bundle.getString("BASSLINE_ALREADY_EXIST");
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, messageHeader, messageBody);
        throw new ValidatorException(message);
      }
    
    }
    catch (SQLException sqle)
    {
      // Only SQLException is converted here; the ValidatorException thrown above is not caught and
      // reaches JSF as a validation failure. The driver's message serves as both summary and
      // detail.
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(sqle.getMessage()),
                                       new LocalizedMessage(sqle.getMessage()), sqle);
    }
    finally
    {
        // Closes the connection, statement and result set whether validation passes, fails or
        // errors.
        JDBCUtil.close(conn, pstmt, rs);
    }                       
  }
}
