package oracle.sysman.core.tc.uimodel.sync;

import java.util.Comparator;
import java.util.Map;

/**
 * This interface returns the required meta data about an entity that can be a part of an aggregate. 
 * The entities could either be out of box objects or objects created through the template
 * collection application.
 */
public interface TemplateEntity
{
    
    /**
     * Orders entities by display name, ignoring case. A null display name makes compare throw
     * NullPointerException.
     */
    static Comparator<TemplateEntity> COMPARATOR = new CaseInsensitiveComparator();
       
    /**
     * 
     * @return the ID for this entity
     */
    String getId();
           
    /**
     * @return the display name for this object as per the user's locale
     */
    String getDisplayName();
     
    /**
     * @return the type of this object
     */
    int getType();
    
    /**
     * @return an optional target type name for this object
     */
    String getTargetType();

    /**
     * @return the description for this entity
     */
    String getDescription();
    
    /**
     * @return delegate the method from the java.lang.Object.equals() method.
     */
    boolean equals(Object obj);
    
    /**
     * @return true if the template is an out of box template
     */
    boolean isOOB();



    /**
     * The map is raw, so callers must cast its keys and values themselves.
     */
    Map getViewTaskFlowParams();

    public static class CaseInsensitiveComparator implements Comparator<TemplateEntity>
    {
        /**
         * Entities whose names differ only in case compare as equal, so a sorted set would keep
         * only one of them.
         */
        public int compare(TemplateEntity te1, TemplateEntity te2)
        {
            return String.CASE_INSENSITIVE_ORDER.compare(te1.getDisplayName(), te2.getDisplayName());
        }
    }

}
