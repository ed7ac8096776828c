/*
 * Progress model over 0 to 100; start ignores its page model and calls finish, which resets the
 * value to 0 and the maximum to 100.
 */
package oracle.sysman.e2e.view.ad4j.mar;

import java.io.IOException;

import oracle.sysman.e2e.pagemodel.ad4j.mar.MarReportingPageModelBean;

import org.apache.myfaces.trinidad.model.DefaultBoundedRangeModel;

public class MarBoundedRangeModel
  extends DefaultBoundedRangeModel
{
  public MarBoundedRangeModel()
  {
    super(0, 100);
  }


  public void start(MarReportingPageModelBean model) throws IOException
  {
    finish();
  }


  public void finish()
  {
    setValue(0);
    setMaximum(100);
  }
}
