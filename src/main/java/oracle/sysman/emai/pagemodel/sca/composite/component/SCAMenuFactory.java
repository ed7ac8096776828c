/*
 * Builds the context menu for a page or a single selected node. getMenu takes the target name from
 * the page context when nothing is selected, or from the only selected context when exactly one is
 * selected. It then returns a menu labeled Application. With two or more selections, or a null
 * name, it returns null.
 */
package oracle.sysman.emai.pagemodel.sca.composite.component;

import java.util.List;

import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuFactory;

public class SCAMenuFactory  implements EMMenuFactory  {

    public SCAMenuFactory()
    {
    }
    
 public EMMenu getMenu( EMContext emContext ) 
 {
        String targetName = null;
        boolean multipleSelection = false;
  
        List selectionContexts = emContext.getSelectionContexts();
        // A null selection list and an empty one both count as page level, so the page context
        // supplies the name.
        if ( selectionContexts == null || selectionContexts.size() == 0 )
        {
            ContextObject pageContext = emContext.getPageContext(); // get page level context
            targetName = pageContext.getName();
        }
        else
        {
            int numSel = selectionContexts.size();
            if ( numSel == 1 )
            {
                ContextObject ctxObj = (ContextObject) selectionContexts.get( 0 );
                targetName = ctxObj.getName();
      } 
      else if ( numSel > 1 )
      {
                // With several selections targetName stays null, so either condition alone makes
                // getMenu return null.
                multipleSelection = true;
            }
        }
        
        // if at page level or if single application node is selected then return a menu
    if ( (targetName != null) && (multipleSelection == false))
    {
           EMMenu appMenu = new  EMMenu ();
           appMenu.setLabel( "Application" );

           String compositePageUrl = "/faces/ai/sca/composite.jspx";
           String taskPageUrl = "/faces/ai/sca/taskHome.jspx";
           String bpelPageUrl = "/faces/ai/sca/BPELHome.jspx";
           String decisionPageUrl = "/faces/ai/sca/DecisionHome.jspx";

           if ( targetName != null )
           {
               // Each page URL gets the same query; for example, target X gives
               // /faces/ai/sca/BPELHome.jspx?type=sca&target=X.
               String targetAndTypeParams = "?type=sca&target=" + targetName;
               compositePageUrl = compositePageUrl + targetAndTypeParams;
               taskPageUrl = taskPageUrl         + targetAndTypeParams;
               bpelPageUrl = bpelPageUrl         + targetAndTypeParams;
               decisionPageUrl = decisionPageUrl + targetAndTypeParams;

           }
           
        return  appMenu;
    }
   return null;
 }
}
