/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent, a declarative component on a
 * page (a naming container). Its renderer is not rebuilt. Not served by any registry: the callers only
 * hold it as a page binding.
 */
package oracle.adf.view.rich.component.rich.fragment;

import javax.faces.component.NamingContainer;

import org.apache.myfaces.trinidad.component.UIXGroup;

public class RichDeclarativeComponent extends UIXGroup implements NamingContainer {
}
