/*
 * Formats the up-since text for a summary region from the held summary model, in the locale from
 * getLocale(). getUpSince starts from the model's start timestamp, switches to the instance start
 * time when the current status is 1, and returns the SDK bundle's UNAVAILABLE message whenever the
 * chosen value is missing.
 */
package oracle.sysman.db.asmproxy.ui.pagemodel.home;

import java.text.DateFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.asmproxy.model.home.AsmProxyHomeSummaryRegionModel;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.EMObject;

public class AsmHomeProxySummaryRegionPageModel extends EMObject
{
  private AsmProxyHomeSummaryRegionModel m_model;

  public void setModel(AsmProxyHomeSummaryRegionModel pModel)
  {
    this.m_model = pModel;
  }

  public AsmProxyHomeSummaryRegionModel getModel()
  {
    return this.m_model;
  }

  protected String getNotAvailableMsg()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), 
                                                 getLocale());
    return rb.getString("UNAVAILABLE");
  }

  public String getUpSince()
  {
    String startTime = "";
    // Styles 2 and 0 are DateFormat.MEDIUM for the date and DateFormat.FULL for the time.
    DateFormat df = DateFormat.getDateTimeInstance(2, 0, 
                                                   getLocale());
    if (this.m_model.getStartTimestamp() != null)
      startTime = df.format(this.m_model.getStartTimestamp());
    if (startTime.trim().equals(""))
      return getNotAvailableMsg();
    // Reached only when a start timestamp was present and formatted to non-blank text; a formatted
    // instance time wins over the raw instance time string.
    if (this.m_model.getCurrentStatus() == 1)
    {
      if ((this.m_model.getInstanceStartTime() == null) && (this.m_model.getInstanceStartTimeStr() == null))
      {
        return getNotAvailableMsg();
      }
      if (this.m_model.getInstanceStartTime() != null)
        return df.format(this.m_model.getInstanceStartTime());
      return this.m_model.getInstanceStartTimeStr();
    }

    return startTime;
  }
}
