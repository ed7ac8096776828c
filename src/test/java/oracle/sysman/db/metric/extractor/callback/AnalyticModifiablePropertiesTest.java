/*
 * Checks two things about AnalyticModifiableProperties. It reads a two-field JSON string through
 * Jackson, exposes both values, and prints text identical to that input. Its two-argument
 * constructor also sets both getters.
 */
package oracle.sysman.db.metric.extractor.callback;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.testng.AssertJUnit;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class AnalyticModifiablePropertiesTest {
    private AnalyticModifiableProperties instance;
    public AnalyticModifiablePropertiesTest() {
    }
    @BeforeClass
    public void setUp() throws Exception {
    }
    @AfterClass
    public void tearDown() throws Exception {
    }

    /**
     * Test of toString method, of class AnalyticModifiableProperties.
     */
    @Test
    public void testToString() {
        // Spacing here must match toString exactly, because the last assert compares whole
        // strings: no spaces inside the first pair, and one space after the comma.
        String responseStr = "{\"ociCredentialName\":\"OCICREDS\", \"proxyCredentialId\":\"EFD935D29D7BAF54471E0A47014C9916\"}";
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try {
            // On an IOException the trace is printed and instance keeps its earlier value, which
            // may be null, so the asserts below check that value instead.
            instance = mapper.
                    readValue(responseStr, new TypeReference<AnalyticModifiableProperties>() {
            });
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        AssertJUnit.assertEquals(instance.getOciCredentialName(), "OCICREDS");
        AssertJUnit.assertEquals(instance.getProxyCredentialId(), "EFD935D29D7BAF54471E0A47014C9916");
        AssertJUnit.assertEquals(instance.toString(), responseStr);
    }
    
    @Test
    public void testSetters() {
        // Values come from the constructor and are then read back through the getters.
        instance = new AnalyticModifiableProperties("OCICREDS", "EFD935D29D7BAF54471E0A47014C9916");
        AssertJUnit.assertEquals(instance.getOciCredentialName(), "OCICREDS");
        AssertJUnit.assertEquals(instance.getProxyCredentialId(), "EFD935D29D7BAF54471E0A47014C9916");
    }

}
