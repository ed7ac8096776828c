/*
 * Backs a target home page. Once the target name and type are set, initModel builds a general
 * region model from them, loads its data, and wraps it in a view object that the page reads.
 * getStatus separately queries the current availability for the same name and type, using the
 * execution context's connection. Both methods depend on target and type being set before they
 * run.
 */
package oracle.sysman.core.uifwkmobile.ui.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.annotation.PostConstruct;

import oracle.sysman.core.uifwkmobile.ui.model.MobileGeneralRegionModel;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.util.jdbc.JDBCUtil;

public class DefaultTargetHomePageViewBean {
  
  private String target;
  private String type;
  private MobileGeneralRegionModel generalRegionModel;
  private MobileGeneralRegionView generalRegionView;
  
  @PostConstruct
  public void initModel() {
    // As a @PostConstruct method, this runs after the bean's properties are injected, so target
    // and type are already set when they are passed here.
    generalRegionModel = new MobileGeneralRegionModel(target, type);
    generalRegionModel.initializeData();
    generalRegionView = new MobileGeneralRegionView(generalRegionModel);
  }
  
  // Current availability status of the target; 6 when it cannot be determined.
  public int getStatus() {
		int ret = 6;
		
    PreparedStatement stmt = null;
    ResultSet rs = null;
      
    try {

      EMExecutionContext context 
        = oracle.sysman.emSDK.app.EMExecutionContext.getExecutionContext();
        
      Connection c = context.getConnection();
      // The outer join (+) keeps the row when the target has no availability record, and NVL turns
      // that missing status into 6. If no target matches at all, no row comes back and ret stays
      // 6.
      stmt = c.prepareStatement(
          "select NVL(avail.current_status, 6) from mgmt_current_availability avail, gc$target tgt where tgt.target_name=? and tgt.target_type=? and tgt.target_guid=avail.target_guid (+)");

      stmt.setString(1,target);
      stmt.setString(2,type);

      rs = stmt.executeQuery();
   
      // If several rows come back, the last one read wins.
      while (rs.next()) {
        ret = rs.getInt(1);
      }
    }
    catch (Exception e) {
      // Any failure returns the default 6, and the finally block still closes the statement and
      // result set.
      return ret;
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    
		return ret;
	}
    
  public void setTarget(String target) {
    this.target = target;
  }

  public String getTarget() {
    return target;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getType() {
    return type;
  }

  public void setGeneralRegionView(MobileGeneralRegionView generalRegionView) {
    this.generalRegionView = generalRegionView;
  }

  public MobileGeneralRegionView getGeneralRegionView() {
    return generalRegionView;
  }
  
}
