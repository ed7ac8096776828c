package oracle.sysman.am.restfulapi.fwk;

import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.util.ResourceBundle;

import oracle.sysman.am.restfulapi.payload.AmItem;
import oracle.sysman.am.restfulapi.payload.AmSingleRequestPayload;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Base factory for operation creation.
 * AmOperationAbstractFactory has to be extended by all action specific factories,
 * the concrete classes will implement the createOperation() method to return an
 * AmOperation object.
 * AmOperationAbstractFactory will be invoked from AmOperationFactoryProducer class
 */
public abstract class AmOperationAbstractFactory
{
    /**
     * The bundle is loaded once per class with the client locale current at class initialisation,
     * so later locale changes do not affect its messages.
     */
    protected static ResourceBundle mResourceBundle = ResourceBundle
            .getBundle("oracle.sysman.am.restfulapi.AmRestMsg", NLSUtil.getClientLocale());
    private String action = null;
    private String input = null;


    /**
     * Action and input are stored as given; null is accepted and left for createOperation to
     * handle.
     */
    public AmOperationAbstractFactory(String action, String input)
    {
        this.action = action;
        this.input = input;
    }

    public AmOperationAbstractFactory()
    {
        super();
    }

    /**
     * Concrete factories build the operation from the stored action and input; a null result makes
     * the producer fail with RAERR_REST_004.
     */
    public abstract AmOperation createOperation() throws Exception;

    public void setAction(String action)
    {
        this.action = action;
    }

    public String getAction()
    {
        return action;
    }

    public void setInput(String input)
    {
        this.input = input;
    }

    public String getInput()
    {
        return input;
    }


    /**
     * get mapper before object deserialization
     * 
     * @param itemArrayName
     *            item array name
     * @param amItemClass
     *            item class
     * @return ObjectMapper
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected ObjectMapper getRequestPayloadMapper(String itemArrayName, Class<? extends AmItem> amItemClass)
    {
        // A new mapper is built on each call because the deserializer it registers carries the
        // item array name and item class for this request only.
        ObjectMapper mapper = new ObjectMapper();
        SimpleModule module =
                new SimpleModule("PayloadJsonSerializer", new Version(0, 1, 1, "FINAL"));
        // registerValues must run before the mapper is used, otherwise deserialize looks up a null
        // field name and reads items as a null class.
        AmPayloadDeserializer payloadDeseriazer = new AmPayloadDeserializer();
        payloadDeseriazer.registerValues(itemArrayName, amItemClass);
        // Only AmSingleRequestPayload gets the custom deserializer; every other type keeps the
        // mapper's default handling.
        module.addDeserializer(AmSingleRequestPayload.class, payloadDeseriazer);
        mapper.registerModule(module);
        return mapper;
    }
}
