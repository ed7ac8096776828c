/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.output.RichImage, an image, on Trinidad's object component.
 * Its renderer is not rebuilt: the image holds its attributes (source, short description, inline
 * style). Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.adf.view.rich.component.rich.output;

import org.apache.myfaces.trinidad.component.UIXObject;

public class RichImage extends UIXObject {
  public void setInlineStyle(String inlineStyle) {
    getAttributes().put("inlineStyle", inlineStyle);
  }

  public void setSource(String source) {
    getAttributes().put("source", source);
  }

  public void setShortDesc(String shortDesc) {
    getAttributes().put("shortDesc", shortDesc);
  }
}
