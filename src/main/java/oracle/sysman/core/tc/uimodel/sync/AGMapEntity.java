/*
 * Holds display data for one aggregate property: its property name, aggregate name, a string and a
 * set form of its value, and the template entities tied to it. setTeSet sorts those entities with
 * TemplateEntity.COMPARATOR and decides whether they are shown as a list.
 */
package oracle.sysman.core.tc.uimodel.sync;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class  AGMapEntity{
    private String agPropertyName = new String();
    /**
     * strValue, value and teSet are public, so writing them directly skips setTeSet's sorting and
     * showList update.
     */
    public String strValue = new String();
    public Set value = new HashSet();
    private String agName = "";
    public List<TemplateEntity> teSet = new ArrayList();
    private boolean showList = false;
                
    public String getStrValue()
    {
        return strValue;
    }    
    public Set getValue()
    {
        return value;
    }
    public void setStrValue(String strValue)
    {
        this.strValue = strValue;
    }

    public void setValue(Set value)
    {
        this.value = value;
    }
    
    public void setAgPropertyName(String s)
    {
        this.agPropertyName = s;
    }
    public String getAgPropertyName()
    {
        return this.agPropertyName;
    }
    
    public void setAgName(String s)
    {
        this.agName = s;
    }
    public String getAgName()
    {
        return this.agName;
    }
    public void setTeSet(List<TemplateEntity> teEntities){
        // The caller's list is sorted in place and kept as is, so the caller sees the new order.
        // showList becomes true when more than one entity is given, and this method never sets it
        // back to false.
        Collections.sort(teEntities,TemplateEntity.COMPARATOR);
        this.teSet = teEntities;
        if(teEntities.size() > 1){
        this.showList = true;
        }
    }
 
    public List<TemplateEntity> getTeSet(){
        return this.teSet;
    }
    
    public boolean isShowList(){
        return showList;
    }
    /**
     * True when at least one template entity is held.
     */
    public boolean isTePresent(){
        if(teSet.size() >0 )
            return true;
        return false;
    }
}
