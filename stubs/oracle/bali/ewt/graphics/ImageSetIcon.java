package oracle.bali.ewt.graphics;

import javax.swing.ImageIcon;

/**
 * Stand-in for the desktop UI toolkit's ImageSetIcon, an icon of an image set's image; only the members its callers use.
 */
public class ImageSetIcon extends ImageIcon
{
  public ImageSetIcon(ImageSet set)
  {
    super(set.getImage(0));
  }
}
