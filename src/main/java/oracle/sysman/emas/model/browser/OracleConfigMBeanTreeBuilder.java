/*
 * Builds JMX tree labels that show SCA composites as a readable name followed by their revision.
 * Every other node type is passed unchanged to the inherited labelling.
 */
package oracle.sysman.emas.model.browser;

import javax.management.ObjectName;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class OracleConfigMBeanTreeBuilder extends JSR77TreeBuilder
{
    private static LoggerWrapper s_log = LoggerWrapper.getLogger(OracleConfigMBeanTreeBuilder.class);
    
   
     public OracleConfigMBeanTreeBuilder()
     {
         
     }
     
     
     public OracleConfigMBeanTreeBuilder(String rootNodeLabel, JMXAccess access)
     {
         super(rootNodeLabel, access);
     }
     
     /**
      * Strips one pair of surrounding quotes and appends the revision key property in brackets;
      * for example, "Order" with revision 1.0 becomes Order [1.0]. Without a revision the bare
      * name is returned.
      */
     private String _getSOACompositeNameLabel(ObjectName objName, String name)
     {
         String name1 = name;
         
         if(name1.startsWith("\"") && name1.endsWith("\""))
         {
             name1 = name1.substring(1, name1.length() -1);
         }
       
         String revision = objName.getKeyProperty("revision");
         
         if(revision != null)
         {
             name1 += " [" + revision + "]"; 
         }
         
         
         return name1;
     }
    
    @Override
    public String getTreeNodeShortLabel(ObjectName objName, String type, String name)
    {
        if(type.equals("SCAComposite"))
        {
            return _getSOACompositeNameLabel(objName, name);
                
        }
        
        return super.getTreeNodeShortLabel(objName, type, name);
    }
    
    @Override
    public String getTreeNodeLongLabel(ObjectName objName, String type, String name)
    {
        if(type.equals("SCAComposite"))
        {
            // The long form prefixes the type, for example SCAComposite:Order [1.0].
            return type + ":" + _getSOACompositeNameLabel(objName, name);
                
        }
        
        return super.getTreeNodeLongLabel(objName, type, name);
    }
     
}
