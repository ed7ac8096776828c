/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.graphics.ImageSet, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.graphics;

import java.awt.Image;

/**
 * Stand-in for the desktop UI toolkit's ImageSet, images of one picture by paint state; only the members its callers use.
 */
public interface ImageSet
{
  Image getImage(int state);
}
