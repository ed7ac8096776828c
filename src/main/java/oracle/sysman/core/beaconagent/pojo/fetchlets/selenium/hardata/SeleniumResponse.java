/*
 * Records one response for JAXB binding: a numeric status with its text, the redirect target, the
 * HTTP version, headers, cookies, sizes and the body content.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "SeleniumResponse")
public class SeleniumResponse {

    @XmlElement(name = "content")
    public  SeleniumContent content;
    @XmlElement(name = "headers")
    public  List<SeleniumHeader> headers;
    /**
     * Status is a primitive int, so a missing element leaves 0 rather than null.
     */
    @XmlElement(name = "status")
    public  int status;
    @XmlElement(name = "bodySize")
    public  String bodySize;
    @XmlElement(name = "cookies")
    public  List<SeleniumCookie> cookies;
    @XmlElement(name = "httpVersion")
    public  String httpVersion;
    @XmlElement(name = "headersSize")
    public  String headersSize;
    @XmlElement(name = "statusText")
    public  String statusText;
    @XmlElement(name = "redirectURL")
    public  String redirectURL;
}
