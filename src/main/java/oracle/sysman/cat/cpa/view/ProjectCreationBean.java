/*
 * Declares a bean with only an empty no-argument constructor and no state.
 */
package oracle.sysman.cat.cpa.view;

public class ProjectCreationBean
{
   
  public ProjectCreationBean()
  {
    
  }

}
