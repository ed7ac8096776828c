package oracle.sysman.am.restfulapi.payload;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Map;

/***
 * One error or information message of a response: its bundle code, its text and,
 * where the message is about request attributes, the attributes and their values.
 *
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Message
{
    private String              code;
    private String              message;
    private Map<String, String> attributes;

    public Message()
    {
    }

    public Message(String code, String message)
    {
        this.code = code;
        this.message = message;
    }

    public Message(String code, String message, Map<String, String> attributes)
    {
        this(code, message);
        this.attributes = attributes;
    }

    public String getCode()
    {
        return code;
    }

    public String getMessage()
    {
        return message;
    }

    public Map<String, String> getAttributes()
    {
        return attributes;
    }
}
