package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml;

/**
 * Enum class for representing Scope type that is used for Templates.
 * It is used for defining scoped definitions in the template which are used only for top most hierarchy templates (that is topology represents scope) 
 * or for component (that is topology means apply to children sections)
 *
 */
public enum Scope {
  /** Scope for the topology itself */
  SELF,   //means this template is applied to topology as a whole in top most hierarchy,
  /** Scope valid for child elements (components) used in definition */
  CHILD   //means this template should be applied to component in children context
}
