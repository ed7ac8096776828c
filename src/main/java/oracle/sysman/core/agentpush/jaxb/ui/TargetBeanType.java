/*
 * Gives the target bean content type a standalone element form.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import javax.xml.bind.Element;

public interface TargetBeanType extends TargetBeanTypeType,Element
{}
