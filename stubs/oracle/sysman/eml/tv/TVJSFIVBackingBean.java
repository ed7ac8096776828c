// Stand-in for the topology viewer's image-view bean, which renders a topology as an image with
// its image map and answers the viewer's selection and search requests. The renderer is not
// rebuilt: this bean draws nothing, so its image map has no areas, no node is selected or found,
// and a request for an image is answered 404.
package oracle.sysman.eml.tv;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TVJSFIVBackingBean
{
  /** No node is selected: an empty answer. */
  public void getAllSelected(HttpServletRequest request, HttpServletResponse response)
  {
    response.setContentType("text/plain");
  }

  /** No node is found: an empty answer. */
  public void findNode(HttpServletRequest request, HttpServletResponse response)
  {
    response.setContentType("text/plain");
  }

  /** The image map of the named map: no area, since no image is drawn. */
  public String getImageMapCode(String mapName, HttpServletRequest request)
  {
    return "<map name=\"" + mapName + "\"></map>";
  }

  public void generateIconImage(HttpServletRequest request, HttpServletResponse response) throws IOException
  {
    response.sendError(HttpServletResponse.SC_NOT_FOUND, "no topology image is rendered");
  }

  public void generateImage(HttpServletRequest request, HttpServletResponse response) throws IOException
  {
    response.sendError(HttpServletResponse.SC_NOT_FOUND, "no topology image is rendered");
  }
}
