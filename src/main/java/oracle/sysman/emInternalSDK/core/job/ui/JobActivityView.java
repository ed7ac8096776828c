/*
 * Job activity page views, each mapped to the text JobSearch.setView stores as a filter.
 */
package oracle.sysman.emInternalSDK.core.job.ui;

/**
 * Job activity view type filter
 */
public enum JobActivityView 
{
  RUNS("run"),
  EXECUTIONS("exec"),
  DEFAULT("default");
  
  private String value;
  
  JobActivityView(String v)
  {
    value = v;    
  }
  
  String getValue()
  {
    return value;
  }
}
