/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.data.RichCarousel, a carousel that spins through the rows
 * of a collection, on Trinidad's iterator component (its row keys and row data). Its renderer is
 * not rebuilt. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.adf.view.rich.component.rich.data;

import org.apache.myfaces.trinidad.component.UIXIterator;

public class RichCarousel extends UIXIterator {
}
