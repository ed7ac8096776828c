/*
 * Adds an object type and a template name to the base EMObject, so the baseline models can serve
 * either a target or a template. Object type 2 makes the reported target name the template name,
 * and a missing type is read as 1.
 */
package oracle.sysman.core.metricsbsline.model;

import oracle.sysman.emSDK.model.EMObject;

public class EMObjAdaptiveWrapper extends EMObject
{
    
    private Integer m_objectType = 1;
    private String m_templateName = null;
    
    /*
     * Public constructor
     */
    public EMObjAdaptiveWrapper()
    {
        super();
    }


    /**
     * Parses the value; null or the text "null" clears it, and non-numeric text throws
     * NumberFormatException.
     */
    public void setObjectType(String m_objectType)
    {
        if(m_objectType != null && !"null".equals(m_objectType)){
            this.m_objectType = Integer.parseInt(m_objectType);
        } else {
            this.m_objectType = null;
        }
    }

    public String getObjectType()
    {
        // Concatenation yields "null" for a cleared value, which setObjectType accepts back.
        return "" + m_objectType;
    }
    
     public int getObjectTypeInt()
     {
         if(m_objectType == null) { 
             return 1;
         }
         return m_objectType;
     }

    public void setTemplateName(String m_templateName)
    {
        this.m_templateName = m_templateName;
    }

    public String getTemplateName()
    {
        return m_templateName;
    }
   
    /*
     * In template mode the template name is used as target name.
     */
    @Override
    public String getTargetName(){
        if(getObjectTypeInt() == 2)
             return getTemplateName();
        return super.getTargetName();
    }
    
    
    @Override
    public void setTargetName(String s){
        super.setTargetName(s);
        }
    
}
