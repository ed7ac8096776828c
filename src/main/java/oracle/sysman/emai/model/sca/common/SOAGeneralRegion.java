/*
 * Builds the name/value rows for a target's general information region. getNVBeans creates one
 * bean per label and hands each one to setNV. For the DEPLOYED_ON label, setNV finds the SOA
 * parent target name, looks up that name as a weblogic_j2eeserver instance, and fills the bean
 * with a localized name, the server's display name and a link to the server home page. Any
 * Throwable is logged rather than thrown.
 */
package oracle.sysman.emai.model.sca.common;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.generalRegion.GeneralRegionIntegratorBase;
import oracle.sysman.emSDK.core.generalRegion.NameValuePairBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.util.TargetUtil;
import oracle.sysman.emai.rsc.sca.SCAMsg;

public class SOAGeneralRegion extends GeneralRegionIntegratorBase
{
  private final static LoggerWrapper s_log = LoggerWrapper.getLogger(SOAGeneralRegion.class);                                   


  /** 
   * @see GeneralRegionIntegratorBase#getNVBeans(Connection, String, String, Locale)
   */
  public List<NameValuePairBean> getNVBeans(Connection conn, String targetName, String targetType, Locale locale)
  {
    List<NameValuePairBean> genInfoLst = new ArrayList<NameValuePairBean>();
    try 
    {
      // Each label both selects the branch in setNV and is the resource bundle key for the row
      // name, so a new row needs an entry here and a matching branch there.
      String labels[] = {"DEPLOYED_ON"};
      for(String label : labels) 
      {
        NameValuePairBean nvBean = new NameValuePairBean();
        setNV(nvBean, label, targetName, targetType, locale);
        genInfoLst.add(nvBean);
      }
    }
    catch(Throwable t) 
    {
      // log error
      s_log.error(t);
    }
    // After a Throwable, whatever rows were already added are still returned, so callers get a
    // partial or empty list instead of an exception.
    return genInfoLst;
  }

  /**
   * Fills the name, value and link of the given bean for the given label.
   * @param nvBean 
   * @param label
   * @param targetName 
   * @param targetType
   * @param locale
   */
  private void setNV(NameValuePairBean nvBean, String label, String targetName, String targetType, Locale locale)
  {
    String pageUrl = null;
    // get resource bundle
    ResourceBundle rb = ResourceBundle.getBundle(SCAMsg.class.getName(), locale);

    TargetUtil targetUtil;
    TargetInstance instance = null;
    if(label.equals("DEPLOYED_ON")) 
    {
      targetUtil = TargetUtil.getInstance(null);
      // This parent name is used twice: as the key for the server instance lookup and as the
      // target parameter of the link below.
      String parentTargetName = targetUtil.getSOAParentTargetName(targetName, targetType);
      instance = oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil.getTargetInstance(parentTargetName, "weblogic_j2eeserver");
      // When no server instance is found, the bean keeps no name, value or url, but getNVBeans has
      // still added it to the list.
      if(instance!=null)
      {
        nvBean.setName(rb.getString(label));
        nvBean.setValue(instance.getDisplayName());
        pageUrl = "/faces/as/as/serverHome?type=weblogic_j2eeserver" + "&target=" + parentTargetName;
        nvBean.setUrl(pageUrl);
      }
    }
    
  }
}
