package oracle.sysman.emSDK.img;

import java.io.ByteArrayOutputStream;

/**
 * An image that the image servlet sends: its bytes, its content type and, when the bytes are
 * compressed, their content encoding. Images built from bytes alone are PNG, as the charts are.
 */
public class DynamicImage
{
    public static final String DEFAULT_IMAGE_TYPE = "image/png";

    private final ByteArrayOutputStream m_image;
    private final String m_imageType;
    private final String m_contentEncodingType;

    public DynamicImage(ByteArrayOutputStream image)
    {
        this(image, DEFAULT_IMAGE_TYPE, null);
    }

    public DynamicImage(ByteArrayOutputStream image, String imageType, String contentEncodingType)
    {
        m_image = (image == null) ? new ByteArrayOutputStream(0) : image;
        m_imageType = imageType;
        m_contentEncodingType = contentEncodingType;
    }

    public ByteArrayOutputStream getImageOutputStream()
    {
        return m_image;
    }

    public String getImageType()
    {
        return m_imageType;
    }

    public String getContentEncodingType()
    {
        return m_contentEncodingType;
    }
}
