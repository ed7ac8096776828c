/*
 * Gives a view object typed get and set pairs for the String variables fullTablePath, targetType
 * and snapshotType, each reached through ensureVariableManager().
 */
package oracle.sysman.core.ecm.uimodel.history.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ConfigurationNonKeyPropertyVOImpl extends EMViewObjectImpl {
    public ConfigurationNonKeyPropertyVOImpl() {
    }

    /**
     * The variable is looked up by its name string, so a misspelled name compiles fine and fails
     * only when the call runs.
     */
    public String getfullTablePath() {
               return (String) ensureVariableManager().getVariableValue("fullTablePath");
           }

           /**
            * Stores the value under the same name the getter reads, so a set followed by a get on
            * this view object returns that value.
            */
           public void setfullTablePath(String value) {
               ensureVariableManager().setVariableValue("fullTablePath",
                                                        value);
           }

           public String gettargetType() {
               return (String) ensureVariableManager().getVariableValue("targetType");
           }

           public void settargetType(String value) {
               ensureVariableManager().setVariableValue("targetType",
                                                        value);
           }

           /**
            * Each getter casts to String; the setters take String, which keeps what they store
            * castable.
            */
           public String getsnapshotType() {
               return (String) ensureVariableManager().getVariableValue("snapshotType");
           }

           public void setsnapshotType(String value) {
               ensureVariableManager().setVariableValue("snapshotType",
                                                        value);
           }

}
