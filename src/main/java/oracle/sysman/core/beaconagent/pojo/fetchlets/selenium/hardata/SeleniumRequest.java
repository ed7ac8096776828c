/*
 * Records one outgoing request for JAXB binding: method, URL, HTTP version, the header, cookie and
 * query-string lists, plus the header and body sizes.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "SeleniumRequest")
public class SeleniumRequest {

    @XmlElement(name = "method")
    public  String method;
    @XmlElement(name = "headers")
    public  List<SeleniumHeader> headers;
    /**
     * Sizes are kept as strings, so they are neither parsed nor range-checked here.
     */
    @XmlElement(name = "bodySize")
    public  String bodySize;
    @XmlElement(name = "cookies")
    public  List<SeleniumCookie> cookies;
    @XmlElement(name = "queryString")
    public  List<SeleniumQueryString> queryString;
    @XmlElement(name = "url")
    public  String url;
    @XmlElement(name = "httpVersion")
    public  String httpVersion;
    @XmlElement(name = "headersSize")
    public  String headersSize;
}
