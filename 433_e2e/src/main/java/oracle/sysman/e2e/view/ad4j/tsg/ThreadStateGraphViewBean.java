/*
 * Handles the time-selector event of a thread-state graph. It copies the chosen window's start and
 * end dates into the shared page-model singleton. When that model carries a GraphTimeBean, it also
 * stores both dates there as epoch-millisecond strings.
 */
package oracle.sysman.e2e.view.ad4j.tsg;

import javax.faces.event.AbortProcessingException;

import oracle.adf.view.faces.bi.event.TimeSelectorEvent;
import oracle.sysman.e2e.ad4j.pagemodel.workbench.GraphTimeBean;
import oracle.sysman.e2e.pagemodel.ad4j.tsg.ThreadStateGraphPageModelBean;

public class ThreadStateGraphViewBean {
  public ThreadStateGraphViewBean() {
  }
        
        public void processTimeSelectorEvent(TimeSelectorEvent event)
                        throws AbortProcessingException {
                ThreadStateGraphPageModelBean tspm = ThreadStateGraphPageModelBean
                                .getInstance();
                tspm.setSliderStartDate(event.getStartDate());
                tspm.setSliderEndDate(event.getEndDate());
                //Set values to Time Bean
                GraphTimeBean timeBean = tspm.getTimeBean();
                if(timeBean != null)
                {
                    // For example, a start date 1000 ms after the epoch is stored as "1000".
                    timeBean.setSliderWindowStartTime(
                                          String.valueOf(event.getStartDate().getTime()));
                    timeBean.setSliderWindowEndTime(
                                          String.valueOf(event.getEndDate().getTime()));
                }
  }
}
