/*
 * Base of toolbar buttons and groups, carrying only a mutable id.
 */
package oracle.sysman.core.pagemodel.menu;

public class EMToolbarComponent
{
    String id;
    
    public EMToolbarComponent()
    {
    }
    
    public void setId(String id){
       this.id = id;
    }
    
    public String getId(){
       return id;
    }

}
