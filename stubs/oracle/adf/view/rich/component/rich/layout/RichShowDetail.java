/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.layout.RichShowDetail, a region that the user discloses or
 * hides, on Trinidad's show-detail component (its disclosed state). Its renderer is not rebuilt.
 * Not served by any registry: the callers only hold it as a bound component.
 */
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.UIXShowDetail;

public class RichShowDetail extends UIXShowDetail {
}
