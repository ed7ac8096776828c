package oracle.sysman.core.groups.uimodel;

import java.util.ArrayList;
import java.util.ResourceBundle;

public class PropertyValueRow
{
    private String m_shortName;
    private int m_index;
    //Will contain translated property value if applicable
    private ArrayList<String> m_propertyValues;
    //This boolean is used to know whether there is any change in property values for a short name
    private boolean m_criteriaModified = false;
    private String m_oldShortName;
    //This is used to know the original property values used by a short name
    private ArrayList<String> m_originalPropertyValues;
    private String OR;

    public PropertyValueRow()
    {
    }
    
    

    public String getShortName()
    {
        return m_shortName;
    }

    public void setShortName(String shortName)
    {
        m_shortName = shortName;
    }

    public int getIndex()
    {
        return m_index;
    }

    public void setIndex(int m_index)
    {
        this.m_index = m_index;
    }

    public ArrayList<String> getPropertyValues()
    {
        return m_propertyValues;
    }

    public void setPropertyValues(ArrayList<String> m_propertyValues)
    {
        this.m_propertyValues = m_propertyValues;
    }
    
    /*
     * Method for getting the local equivalent string of 'OR'
     */
    public String getOR(){
      // The localized separator is looked up once and cached; an empty string also triggers a new
      // lookup.
      if(OR == null || "".equalsIgnoreCase(OR)){
        ResourceBundle m_LatBundle = GroupsModelUtil.getProjBundle();
        OR = m_LatBundle.getString("OR");
      }
      return OR;      
    }
    
    /**
     * Joins values with the localized OR, e.g. ["A","B","C"] gives "A OR B OR C"; null or empty
     * gives "".
     */
    public String getDisplayableValues(){
      String value = "";
      if(m_propertyValues == null || m_propertyValues.isEmpty()) return value;
      int size = m_propertyValues.size();
      for(int j = 0;j < size; j++){
        value += m_propertyValues.get(j);
        if(j < (size-1)) value += " "+getOR()+" ";
      }
      return value;
    }

    /**
     * Compares only the value lists as sets, ignoring order and duplicates; the short name and
     * index do not count.
     */
    public boolean equals(Object object)
    {
        if(this == object){
            return true;
        }
        if(!(object instanceof PropertyValueRow)){
            return false;
        }
        
        PropertyValueRow other = (PropertyValueRow)object;

        // Two rows whose lists are both null are equal.
        if(m_propertyValues == null && other.m_propertyValues == null){
            return true;
        }
        if(m_propertyValues == null || other.m_propertyValues == null){//one of them is null
            return false;
        }
        // A modified row compares its original values against the other row's current values, so
        // equality is not symmetric; the original list must be set when the flag is true.
        if(isCriteriaModified()){
            //Has changes
            return m_originalPropertyValues.containsAll(other.m_propertyValues) && other.m_propertyValues.containsAll(m_originalPropertyValues);
        }else{
            return m_propertyValues.containsAll(other.m_propertyValues) && other.m_propertyValues.containsAll(m_propertyValues);
        }
    }

    /**
     * The hash is the same for every row: equals ignores order and duplicates and, for a modified
     * row, uses the original values, so no hash of the values could agree with it in every case.
     */
    public int hashCode()
    {
        // Overriding hashcode along with equals method as equal objects must
        // produce the same hashcode as well.
        int PRIME = 37; 
        int result = 1; 
        result = PRIME * result; 
        return result;
    }
    
    public boolean isCriteriaModified()
    {
        return m_criteriaModified;
    }

    public void setCriteriaModified(boolean m_criteriaModified)
    {
        this.m_criteriaModified = m_criteriaModified;
    }

    public void setOldShortName(String oldShortName)
    {
        this.m_oldShortName = oldShortName;
    }

    /**
     * Returns the value stored by setOldShortName, the short name before the edit.
     */
    public String getOldShortValue()
    {
        return m_oldShortName;
    }


    public ArrayList<String> getOriginalPropertyValues()
    {
        return m_originalPropertyValues;
    }

    public void setOriginalPropertyValues(ArrayList<String> m_originalPropertyValues)
    {
        this.m_originalPropertyValues = m_originalPropertyValues;
    }

}
