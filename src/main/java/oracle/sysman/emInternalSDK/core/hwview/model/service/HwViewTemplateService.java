/*
 * Replaces a loaded Schematic template with one given as an XML string. The string is parsed and
 * offered to XmlTemplateStore first as a target template, then, if that is not applied, as a
 * target-component template. Checked parse failures and a template that matches nothing both
 * surface as RuntimeException. The service holds no state and is reached through a lazily created
 * singleton.
 */
package oracle.sysman.emInternalSDK.core.hwview.model.service;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLStreamException;

import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.XmlTemplateStore;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlTemplate;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.parser.TemplateParser;

/**
 * <p>
 * Service for reloading Schematic templates.
 * </p>
 */
public class HwViewTemplateService implements HwViewTemplateServiceLocal 
{

    /**
     * Default class constructor should be {@code private} to prevent object instantiation.
     */
    private HwViewTemplateService()
    {}

    /**
     * The class is loaded during initialization of its caller, and the static fields within
     * {@link InstanceHolder} are initialized when, and only when, they are needed.
     */
    private static final class InstanceHolder
    {
        /**
         * Thread-safe singleton instance creation.
         */
        protected static final HwViewTemplateService INSTANCE = new HwViewTemplateService();
    }

    /**
     * Returns the one instance created by InstanceHolder on first use.
     */
    public static HwViewTemplateService getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void reloadTemplate(String templateXml)
    {
        try
        {
            // The || short-circuits: the component path, which parses the XML a second time, runs
            // only when the store reports the target template was not updated. If both report
            // false, the exception below is thrown.
            boolean result = reloadTargetTemplate(templateXml) || reloadTargetComponentTemplate(templateXml);
            if(!result)
            {
                throw new RuntimeException("Unable to find and reload any template. Check if the templateName and targetType you specified in the version are correct.");
            }
        }
        catch (IOException | XMLStreamException | JAXBException e)
        {
            // The original parser exception is kept as the cause, so its details stay available to
            // the caller.
            throw new RuntimeException("Unable to parse the given XML template. Check if it is not malformed.", e);
        }
    }
    private boolean reloadTargetTemplate(String templateXml) throws JAXBException, XMLStreamException, IOException
    {
        // Each helper builds its own stream from the string's UTF-8 bytes, so the second parse
        // never reads a stream the first already consumed.
        XmlTemplate xmlTemplate = TemplateParser.unmarshallXmlTemplate(new ByteArrayInputStream(templateXml.getBytes(StandardCharsets.UTF_8)));
        return XmlTemplateStore.getInstance().updateTemplate(xmlTemplate);
    }
    private boolean reloadTargetComponentTemplate(String templateXml) throws JAXBException, XMLStreamException, IOException
    {
        XmlTemplate tgtCompXmlTemplate = TemplateParser.unmarshallXmlTemplate(new ByteArrayInputStream(templateXml.getBytes(StandardCharsets.UTF_8)));
        return XmlTemplateStore.getInstance().updateTgtComponentTemplate(tgtCompXmlTemplate);
    }

}
