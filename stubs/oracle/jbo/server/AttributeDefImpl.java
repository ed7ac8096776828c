/*
 * Stand-in for the business-components framework's oracle.jbo.server.AttributeDefImpl, the
 * definition of an attribute. Not served by any registry: the project's code only passes it on, so
 * it has no members here.
 */
package oracle.jbo.server;

import oracle.jbo.AttributeDef;

public abstract class AttributeDefImpl implements AttributeDef {
}
