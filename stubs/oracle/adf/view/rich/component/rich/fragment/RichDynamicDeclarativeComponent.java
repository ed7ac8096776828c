/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.fragment.RichDynamicDeclarativeComponent, the container of a
 * declarative component on a page (a naming container). Its renderer is not rebuilt. Not served by
 * any registry: the callers only look for it among a component's parents.
 */
package oracle.adf.view.rich.component.rich.fragment;

import javax.faces.component.NamingContainer;

import org.apache.myfaces.trinidad.component.UIXGroup;

public class RichDynamicDeclarativeComponent extends UIXGroup implements NamingContainer {
}
