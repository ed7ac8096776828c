/*
 * Stand-in for the system patching model's model.AssociationType, the kinds of association between
 * the system's components, each written as the repository names it. Not served by any registry:
 * only the members that this project's code calls, written from the callers.
 */
package model;

public class AssociationType {
    public enum EnumType {
        HOSTED_BY("hosted_by");

        private final String name;

        EnumType(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }
    }
}
