/*
 * Builds a JSON response body from a status code and message, an optional error code, messages,
 * errors, links, a count, items and the echoed request. The class-level NON_NULL setting drops
 * every null property from the output, so an unset list or count is simply absent. The message
 * falls back to localized text looked up by the status code when none was set explicitly.
 */
package oracle.sysman.am.restfulapi.payload;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class AmResponsePayload extends AmBasePayload implements AmBaseResponse
{
	/**
	 * Loaded once, when the class initializes, using the client locale at that moment, and shared
	 * by all instances. If the bundle cannot be found, class initialization fails.
	 */
	protected static ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.restfulapi.AmRestMsg",NLSUtil.getClientLocale());

	/**
	 * Serialized as "code". Being an int, it defaults to 0 and is never dropped by NON_NULL.
	 */
	@JsonProperty("code")
	private int statusCode;
	@JsonProperty("message")
	private String statusMessage;
	private String errorCode;
	private AmBaseRequest requestPayload;
	private List<AmMessagesPayload> messages;
	private List<Message> errors;
	private Map<String,Link> links;
	private Integer count;
	/**
	 * The wildcard type lets a list of any AmItem subclass, such as
	 * List<AmProtectionPolicyPayload>, be stored without copying.
	 */
	private List<? extends AmItem> items;
	private String action=null;
	

	public void setItems(List<? extends AmItem> items) {

		this.items=items;

	}

	public List<? extends AmItem> getItems() {

		return items;
	}


	public void setAction(String action)
	{
		this.action=action;
	}

	public String getAction()
	{
		return action;
	}

	public void setStatusCode(int statusCode) {

		this.statusCode=statusCode;

	}

	@Override
	public int getStatusCode() {

		return statusCode;
	}

	public void setErrorCode(String errorCode) {

		this.errorCode=errorCode;

	}

	public String getErrorCode() {

		return errorCode;
	}

	public void setRequestPayload(AmBaseRequest amRequest) {

		this.requestPayload=amRequest;

	}

	public AmBaseRequest getRequestPayload() {

		return requestPayload;
	}

	public void setMessages(List<AmMessagesPayload> msg) {

		this.messages=msg;

	}

	public List<AmMessagesPayload> getMessages() {

		return messages;
	}

	public void setErrors(List<Message> mlist) {

		this.errors=mlist;

	}

	public List<Message> getErrors() {

		return errors;
	}
	
	public void setLinks(Map<String,Link> links)
	{
		this.links = links;
	}
	public Map<String,Link> getLinks()
	{
		return links;
	}
	
	public void setCount(Integer count) {

        this.count=count;

    }
    
    public Integer getCount() {

        return count;
    }

	public void setStatusMessage(String statusMessage) {
		this.statusMessage=statusMessage;
	}
	
	// A message set through setStatusMessage is returned as is; otherwise it is looked up from the
	// resource bundle by status code.
	public String getStatusMessage() {
		// A status code with no bundle key gives no message.
		if (statusMessage != null) {
			return statusMessage;
		}
		// containsKey runs first because getString throws for an absent key. For example,
		// statusCode 404 becomes the key "404": if the bundle has that key, its text is returned;
		// otherwise the result is null and NON_NULL leaves "message" out.
		return Optional.of(statusCode+"").filter(mResourceBundle::containsKey).map(mResourceBundle::getString).orElse(null);
	}
}
