/*
 * Collects metadata beans for the provisioning profiles that a DIP target exposes over a JMX
 * connection. It builds runtime metadata from the target name, type and connection, gets the
 * profile names, then loads each profile's bean by name.
 */
package oracle.sysman.emas.view.iam.dip;

import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServerConnection;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.dip.DIPProvProfileBean;
import oracle.sysman.emas.model.iam.dip.DIPRuntimeMetaData;
import oracle.sysman.emas.model.iam.dip.utl.DIPJMXProvProfileHelper;

public class DIPProvProfileHelper {
  private static final LoggerWrapper logger = LoggerWrapper.getLogger(DIPProvProfileHelper.class);
  public DIPProvProfileHelper() {
  }

  public static List<DIPProvProfileBean> getAllProvProfiles(String name, String type, MBeanServerConnection con){
    List<DIPProvProfileBean> ret = new ArrayList<DIPProvProfileBean>();
      DIPRuntimeMetaData meta = new DIPRuntimeMetaData(name, type);
      meta.setMascon(con);
      String[] allProfs = DIPJMXProvProfileHelper.getAllProvProfiles(meta);
      // A null name list becomes empty, so the method returns an empty list instead of failing.
      allProfs = allProfs==null ? new String[]{} : allProfs;
      for(String prof : allProfs){
          DIPProvProfileBean bean = null;
        try{
          bean = DIPJMXProvProfileHelper.getProvProfileMetaDataByName(prof, null, meta);
        } catch(Exception e){
          logger.error("Could not retrieve complete details for profile:" + prof + ":", e);
          continue;
        }
          ret.add(bean);
    }
    return ret;
  }
}
