/*
 * Turns HAR JSON, given as a file path or a stream, into a SeleniumHar object graph through a
 * Jersey JSON-JAXB unmarshaller. The path overload opens the file and delegates to the stream
 * overload, which does the actual binding.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium;

import com.sun.jersey.api.json.JSONConfiguration;
import com.sun.jersey.api.json.JSONJAXBContext;
import com.sun.jersey.api.json.JSONUnmarshaller;

import java.io.FileInputStream;
import java.io.InputStream;

import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata.SeleniumCreator;
import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata.SeleniumEntry;
import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata.SeleniumHar;
import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata.SeleniumLog;
import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata.SeleniumPage;
import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata.SeleniumPageTiming;
import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata.SeleniumRequest;
import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata.SeleniumResponse;
import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata.SeleniumTiming;

/**
 * Helper to unmarshal HAR JSON data into SeleniumHar objects.
 */
public class SeleniumHarJsonUnMarshallHelper
{
    /**
     * Every HAR type to be bound is listed here, so the JAXB context knows the whole nested object
     * graph and not just the root class.
     */
    private static Class[] seleniumBoundedClasses = {
        SeleniumLog.class,
        SeleniumResponse.class,
        SeleniumCreator.class,
        SeleniumPage.class,
        SeleniumTiming.class,
        SeleniumEntry.class,
        SeleniumPageTiming.class,
        SeleniumHar.class,
        SeleniumRequest.class };

    /**
     * The stream is closed by try-with-resources even when unmarshalling fails; parse and I/O
     * errors propagate to the caller.
     */
    public static SeleniumHar prepareSeleniumTiming(String harFile) throws Exception 
    {
        SeleniumHar harData = null;
        try(InputStream is = new FileInputStream(harFile)) 
        {
            harData = prepareSeleniumTiming(is);  
        }
        return harData;
    }

    /**
     * A fresh context using the mapped JSON convention is built on each call, so nothing is cached
     * between files.
     */
    public static SeleniumHar prepareSeleniumTiming(InputStream is) throws Exception
    {
        JSONJAXBContext context = new JSONJAXBContext( JSONConfiguration.mapped().build(),
            seleniumBoundedClasses);
        JSONUnmarshaller jsonUnmar = context.createJSONUnmarshaller();
        Class<SeleniumHar> t_class = SeleniumHar.class;
        SeleniumHar resultData = (SeleniumHar)jsonUnmar.unmarshalFromJSON(is, t_class);  
        return resultData;
    }
}
