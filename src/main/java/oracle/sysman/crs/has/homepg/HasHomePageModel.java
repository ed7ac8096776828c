/*
 * Home page model built on EMObject. setTargetName and setTargetType store the target in the base
 * class and echo it to standard output, and initializeData only prints the stored pair.
 * setFlexinKeyAttrs opens a repository connection, gets a flag from ClusterUtil.isBigCluster, and
 * closes the connection. It then writes the target, type and flag into the current
 * InterPageMessageBean params and returns a fixed outcome string.
 */
package oracle.sysman.crs.has.homepg;

import java.sql.Connection;
import java.util.Map;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class HasHomePageModel extends EMObject {
   private static Logger s_log = Logger.getLogger(
         HasHomePageModel.class.getName());

   public HasHomePageModel() {
   }

   public void setTargetName(String targetName) {
      super.setTargetName(targetName);
      System.out.println("HasHomePageModel: Setting target name=" + targetName);
   }

   public void setTargetType(String targetType) {
      super.setTargetType(targetType);
      System.out.println("HasHomePageModel: Setting target type=" + targetType);
   }

   public void initializeData() {
      System.out.println("HasHomePageModel: InitializeData for target =" +
                         getTargetType() + ":" + getTargetName());
   }

   /**
    * The flag stays false if getting the connection or the lookup throws, and the params are still
    * written.
    */
   public String setFlexinKeyAttrs(String target, String type) {
       
       boolean isFlex = false;
       Connection repConn = null;
       
       try {
           repConn = this.getConnection();
           isFlex = ClusterUtil.isBigCluster(repConn, target, type);          
       }
       catch (Exception e) {            
           // The exception is only logged, so the caller never sees the failure.
           s_log.severe(e.toString(), e);
       }
       finally {
           // Runs on success and on failure, so the connection opened above is not left open.
           JDBCUtil.close(repConn);
       }

       //Update the IPMB with the key value parameters.
       InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
       @SuppressWarnings("unchecked") 
       Map<Object,Object> ipmbMap = ipmb.getParams();
       // These entries go into the shared map of the current bean, so an earlier value under the
       // same key is replaced.
       ipmbMap.put("target", target);
       ipmbMap.put("type", type);
        s_log.fine("isFlex=" + isFlex);
       
       // The flag is stored as the text "true" or "false", not as a Boolean.
       ipmbMap.put("isflex", Boolean.valueOf(isFlex).toString());
       s_log.info("This is flex cluster");

       
       // Returned whatever the lookup gave.
       return "goto_has-home-page";
   }

}
