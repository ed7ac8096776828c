package oracle.sysman.emSDK.img;

import java.util.Properties;

/**
 * Draws the images that the image servlet serves under the factory's name.
 */
public interface ImageFactory
{
  public DynamicImage getImage(DynamicImageContext imageContext, Properties imageProperties);

  public String getName();
}
