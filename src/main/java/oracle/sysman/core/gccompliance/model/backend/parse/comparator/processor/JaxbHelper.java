/*
 * Filters mixed JAXB content lists by type, and prints objects as formatted XML to standard
 * output.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;

import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ComplianceContentT;

public class JaxbHelper
{
    @SuppressWarnings("unchecked")
	public static <T> List<T> getElementByType(List<Object> bodyLists, Class<T> type)
    {
        List<T> result = new LinkedList<T>();

        for (Object body : bodyLists)
        {
            // Matching on the runtime class keeps subclasses of type too, in list order.
            if (type.isAssignableFrom(body.getClass()))
            {
                result.add((T) body);
            }
        }
        return result;
    }

    public static void print(Object jaxb, String element)
    {
        Marshaller marshaller;
        // The context is built from the package holding ComplianceContentT, so only classes it
        // knows can be marshalled.
        String packageName = ComplianceContentT.class.getPackage().getName();
        try
        {
            marshaller = JAXBContext.newInstance(packageName).createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            // The object is wrapped in an element with namespace "uri" and the given name stripped
            // of whitespace, e.g. "Included Standard" becomes "IncludedStandard".
            @SuppressWarnings("unchecked")
			JAXBElement<Object> jaxbElement = new JAXBElement(new QName("uri", element.replaceAll("\\s+", "")), jaxb.getClass(), jaxb);
            marshaller.marshal(jaxbElement, System.out);
        }
        catch (JAXBException e)
        {
            // Marshalling failures are printed, not thrown.
            e.printStackTrace();
        }
    }

    /**
     * Each list item is printed as its own document under the same element name.
     */
    public static void print(List list, String element)
    {
        for (Object object : list)
        {
            print(object, element);
        }
    }

}
