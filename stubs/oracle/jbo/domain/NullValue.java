/*
 * Stand-in for the business-components framework's oracle.jbo.domain.NullValue, the value that
 * stands for a SQL NULL of a bind variable. Not served by any registry: this project's code only
 * tests a value against its type.
 */
package oracle.jbo.domain;

public class NullValue {
}
