package oracle.sysman.emInternalSDK.cloud.rest.model;

import java.io.IOException;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The answer of a cloud REST call: its HTTP status and its body.
 */
public class CloudRestResponse
{
    private final int status;
    private final String entity;

    public CloudRestResponse(int status, String entity)
    {
        this.status = status;
        this.entity = entity;
    }

    public int getStatus()
    {
        return status;
    }

    /**
     * The body as the given type: the text itself for String, else the JSON body read into it.
     */
    public <T> T getEntity(Class<T> type) throws IOException
    {
        if (type == String.class || entity == null || entity.isEmpty()) {
            return type.cast(type == String.class ? entity : null);
        }
        return new ObjectMapper().readValue(entity, type);
    }
}
