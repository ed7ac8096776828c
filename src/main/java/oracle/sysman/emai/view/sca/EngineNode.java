package oracle.sysman.emai.view.sca;

/**
 * A child node of the service engines tree: an engine's label, the navigation action id of its
 * home page and its short description.
 */
public class EngineNode {

      private String name;
      private String actionId;
      private String shortDesc;

      public EngineNode(String name, String actionId, String shortDesc) {
          this.name = name;
          this.actionId = actionId;
          this.shortDesc = shortDesc;
      }

      public String getName() {
          return name;
      }

      public String getActionId() {
          return actionId;
      }

      public String getShortDesc() {
          return shortDesc;
      }
}
