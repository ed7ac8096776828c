package oracle.sysman.db.appdatamodels.model.applicationModule;

/**
 * The job that an application data model's wizard submits (a discovery job of the sensitive
 * databases' pages is of type "SCN").
 */
public class ADMJobBean
{
  private String jobBeanType;

  public void setJobBeanType(String jobBeanType)
  {
    this.jobBeanType = jobBeanType;
  }
}
