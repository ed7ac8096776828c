/*
 * Stand-in for the business-components framework's oracle.jbo.format.Formatter, the formatter of
 * an attribute's values that its UI hints name. Not served by any registry: the project's code
 * only hands it on, so it has no members here.
 */
package oracle.jbo.format;

public interface Formatter {
}
