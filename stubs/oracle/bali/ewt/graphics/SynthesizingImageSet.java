/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.graphics.SynthesizingImageSet, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.graphics;

import java.awt.Image;

/**
 * Stand-in for the desktop UI toolkit's SynthesizingImageSet, one image, and its greyed form for the disabled state (1); only the members its callers use.
 */
public class SynthesizingImageSet implements ImageSet
{
  private final Image m_image;
  private Image m_disabled;

  public SynthesizingImageSet(Image image, int states)
  {
    m_image = image;
  }

  public Image getImage(int state)
  {
    if ((state & 1) == 0 || m_image == null)
      return m_image;
    if (m_disabled == null)
      m_disabled = ImageUtils.createDisabledImage(m_image);
    return m_disabled;
  }
}
