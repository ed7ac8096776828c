/*
 * Adds three composite rows to the base general-region name/value list for a target: the partition
 * name, the composite's locator-format DN, and that DN joined with "*" to the target's
 * CompositeLabel property. The composite DN comes from the sca util TargetUtil, and the target
 * instance comes from the emInternalSDK TargetUtil. Any failure is logged, and the list is
 * returned with whatever rows were already added.
 */
package oracle.sysman.emai.model.sca.common;

import java.sql.Connection;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.generalRegion.NameValuePairBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.util.TargetUtil;
import oracle.sysman.emai.rsc.sca.SCAMsg;

public class SOACompositeGeneralRegion extends SOAGeneralRegion {
    private static final LoggerWrapper s_log = 
	    LoggerWrapper.getLogger(SOACompositeGeneralRegion.class);
  
  @Override
  public List<NameValuePairBean> getNVBeans(Connection connection, String targetName, 
                                        String targetType, Locale locale) {
    List<NameValuePairBean> genInfoLst = 
	    super.getNVBeans(connection, targetName,targetType, locale);

    try {
      // Row order follows this array; each string is both the resource key for the row name and
      // the selector used in setNV.
      String[] labels = {"SOA_PARTITION_MENU_NAME", "COMPOSITE_DN_WITH_REVISION", "COMPOSITE_DN_WITH_LABEL"};
    	CompositeDN compDN = TargetUtil.getCompositeDN(TargetManager.getInstance(),targetName,targetType);
      TargetInstance tInstance = oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil.getTargetInstance(targetName, targetType);
      for (String label : labels) {
        NameValuePairBean nvBean = new NameValuePairBean();
        setNV(nvBean, label, compDN, tInstance, locale);
        genInfoLst.add(nvBean);
      }
    } catch (Throwable t) {
    	s_log.error(t);
    }
    return genInfoLst;
  }
  
  /**
   * Row names come from the SCAMsg bundle for the requested locale; a label not listed leaves the
   * bean empty, and a missing key throws out of the caller's loop.
   */
  private void setNV(NameValuePairBean nvBean, String label, CompositeDN compDN, TargetInstance tInstance, Locale locale) throws Exception {
  	ResourceBundle rb = ResourceBundle.getBundle(SCAMsg.class.getName(), locale);
  	if (label.equals("SOA_PARTITION_MENU_NAME")) {
  		nvBean.setName(rb.getString(label));
    	nvBean.setValue(((PartitionDN)compDN.getParent()).getName());
  	} else if (label.equals("COMPOSITE_DN_WITH_REVISION")) {
    	nvBean.setName(rb.getString(label));
      nvBean.setValue(compDN.getLocatorFormat());
  	} else if (label.equals("COMPOSITE_DN_WITH_LABEL")) {
      TargetProperties targetProps = tInstance.getProperties();
      String compositeLabel = targetProps.getValue("CompositeLabel");
      nvBean.setName(rb.getString(label));
      // For a locator format X and label L the value is X*L; if getValue returns null, string
      // concatenation gives X*null.
      nvBean.setValue(compDN.getLocatorFormat() + "*" + compositeLabel);
    }  	
  }
}
