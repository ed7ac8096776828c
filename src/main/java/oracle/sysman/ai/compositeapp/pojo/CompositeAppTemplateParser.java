/*
 * Reads a composite application template file into a CompApp object tree with JAXB. The context is
 * built from ObjectFactory, and the file is read through a StAX reader with external entities
 * switched off. The root element is then unwrapped from its JAXBElement, and stream and I/O errors
 * come back as JAXBException.
 */
package oracle.sysman.ai.compositeapp.pojo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import oracle.sysman.ai.compositeapp.pojo.jaxb.CompApp;
import oracle.sysman.ai.compositeapp.pojo.jaxb.ObjectFactory;

public class CompositeAppTemplateParser {

    /**
     * @param template the composite application template file
     * @return the parsed template
     * @throws JAXBException
     */
    public static CompApp parseTemplate(File template) throws JAXBException {
        JAXBContext jaxbContext = JAXBContext.newInstance(ObjectFactory.class);
        Unmarshaller unMarshaller = jaxbContext.createUnmarshaller();
        // External entities are not resolved while reading the template
        XMLInputFactory inputFactory = XMLInputFactory.newFactory();
        inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        try (InputStream in = new FileInputStream(template)) {
            XMLStreamReader reader = inputFactory.createXMLStreamReader(in);
            // CompApp carries no root element annotation, so the root comes back wrapped in the
            // JAXBElement declared by ObjectFactory and must be unwrapped.
            JAXBElement compAppElem = (JAXBElement)unMarshaller.unmarshal(reader);
            CompApp compApp = (CompApp)compAppElem.getValue();
            return compApp; 
        } catch (XMLStreamException | IOException e) {
            // Wrapping gives callers a single exception type, including when the file is missing.
            throw new JAXBException(e);
        }
    }
}
