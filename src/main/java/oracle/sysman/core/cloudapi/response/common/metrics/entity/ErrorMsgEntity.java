package oracle.sysman.core.cloudapi.response.common.metrics.entity;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element for error responses. The same four property names fix the element order in both the
 * JSON and the XML output, so renaming a getter or setter pair also means editing both order
 * lists.
 */
@XmlRootElement (name = "ErrorMsg")
@JsonPropertyOrder ({
    "date",
    "uri",
    "text",
    "stack_messages"
})

@XmlType (propOrder = {"date", "uri", "text", "stack_messages"})
public class ErrorMsgEntity {

    private String date;
    private String text;
    private String stack_messages;
    private String uri;

    // A no-argument constructor is needed so JAXB and Jackson can build the object before filling
    // it through the setters.
    public ErrorMsgEntity() {
    }

    /**
     * @param date
     * @param text
     * @param stack_messages
     * @param uri
     */
    public ErrorMsgEntity(final String date, final String text, final String stack_messages, final String uri) {
	// The arguments are taken in the order date, text, stack_messages, uri, which differs from the
	// serialized order date, uri, text, stack_messages, so callers have to match the parameter
	// list.
	this.date = date;
	this.uri = uri;
	this.text = text;
	this.stack_messages = stack_messages;

    }

    /**
     * This method sets the text attribute 
     * @param text
     */
    public void setText(final String text){
	this.text = text;
    }

    /**
     * This method gets the text attribute 
     * @return the value of text
     */
    public String getText(){
	return this.text;
    }


    /**
     * This method sets the stack_messages attribute 
     * @param stack_messages
     */
    public void setStack_messages(final String stack_messages){
	this.stack_messages = stack_messages;
    }

    /**
     * This method gets the stack_messages attribute 
     * @return the value of stack_messages
     */
    public String getStack_messages(){
	return this.stack_messages;
    }


    /**
     * This method sets the date attribute 
     * @param date
     */
    public void setDate(final String date){
	this.date = date;
    }

    /**
     * This method gets the date attribute 
     * @return the value of date
     */
    public String getDate(){
	return this.date;
    }

    /**
     * This method sets the uri attribute 
     * @param uri
     */
    public void setUri(final String uri){
	this.uri = uri;
    }

    /**
     * This method gets the uri attribute 
     * @return the value of uri
     */
    public String getUri(){
	return this.uri;
    }
}
