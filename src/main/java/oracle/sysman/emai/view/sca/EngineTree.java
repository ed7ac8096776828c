/*
 * Builds a two-level navigation model of service engines from localized resource strings. The
 * public locale constructor creates a second, inner instance through the private name constructor.
 * It labels that instance with the service-engines title and fills it with four engine nodes, each
 * holding a display name, an action id and a short description. Callers reach the populated
 * instance through getTree, while the outer instance keeps a null name and an empty child list.
 */
package oracle.sysman.emai.view.sca;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emai.rsc.sca.SCAMsg;

/**
  * A class which represents a parent node (which contains SOA Domain level engines, e.g. BPEL Service Engine, Mediator Service Engine, or etc.)
  */
public class EngineTree {

      private String name = null;
      /**
       * A capacity of 4 matches the four engine nodes that createTree adds to the inner instance.
       */
      private List<EngineNode> engines = new ArrayList<EngineNode>(4);
      private EngineTree tree = null;
      
      private EngineTree(String name) {
        super();         
        this.name = name;
      }
      
      public EngineTree(Locale locale) {
          super();    
          createTree(locale);
        }
      
      /**
       * Builds the service engines node with one child per engine.
       */
      private void createTree(Locale locale) {          
          // ResourceBundle.getBundle and getString throw MissingResourceException when the bundle
          // or a key is absent, so the constructor fails rather than building a partial tree.
          ResourceBundle rb = ResourceBundle.getBundle(SCAMsg.class.getName(), locale);         
          // The title goes to the inner instance, so only getTree().getName() returns it.
          this.tree = new EngineTree(rb.getString("SERVICE_ENGINES")); 
          this.name = this.name;  
          this.tree.addChildNode(rb.getString("SERVICE_ENGINE_BPEL"), "goto_bpel_se_home", rb.getString("NAV_BPEL_SE_SHORT_DESC"));         
          this.tree.addChildNode(rb.getString("SERVICE_ENGINE_MEDIATOR"), "goToMediatorEngineHome", rb.getString("NAV_MEDIATOR_SE_SHORT_DESC"));
          this.tree.addChildNode(rb.getString("SERVICE_ENGINE_TASK"), "goToTaskEngineHome", rb.getString("NAV_TASK_SE_SHORT_DESC"));
          this.tree.addChildNode(rb.getString("SERVICE_ENGINE_DECISION"), "goToBRSEHome", rb.getString("NAV_DECISION_SE_SHORT_DESC"));
      }
     
      public String getName() {
          return name;
      }

      public List<EngineNode> getChildInfos() {
          return engines;
      }

      private void addChildNode(String name, String actionId, String shortDesc) {
          this.engines.add(new EngineNode(name, actionId, shortDesc));
      }
      
      public EngineTree getTree(){
          return this.tree;
      }

      /**
       * The short description is the same string as the name, with no separate text.
       */
      public String getShortDesc(){
          return this.name;
      }
      
      public boolean isLink(){
          return (Boolean)false;
      }
}
