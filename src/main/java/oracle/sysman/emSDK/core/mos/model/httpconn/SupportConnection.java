/*
 * Wraps one internal support connection built from a URL and exposes it through the public
 * interface. Every request method (GET, POST or upload, returning a String or an InputStream)
 * casts the public session to the internal MOSSession type. It forwards the other arguments
 * unchanged and returns the internal result as is. Overloads differ only in how many optional maps
 * they forward. The one internal object made in the constructor serves all requests, getConnection
 * and setTimeout of an instance.
 */
package oracle.sysman.emSDK.core.mos.model.httpconn;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import oracle.sysman.emSDK.core.mos.model.MOSException;
import oracle.sysman.emSDK.core.mos.model.data.MOSSession;
import oracle.sysman.emSDK.util.http.EMHTTPConnection;

/**
 * <code>SupportConnection</code> provides methods to establish a HTTP connection over to a MOS / ARU web server, send the HTTP request, and deliver the
 * response.
 */
public class SupportConnection implements ISupportConnection
{
  // Instance object
  oracle.sysman.emInternalSDK.core.mos.model.httpconn.ISupportConnection internalSupportConnection;

  /**
   * Constructor
   *
   * @param url
   */
  public SupportConnection(URL url)
  {
    // Builds the concrete implementation class directly rather than through a factory, and hands
    // over the URL with no null check here. Request URLs are relative to this URL, so the MOS or
    // ARU address chosen by HTTPConnectionWorker decides which server every call on this instance
    // targets.
    this.internalSupportConnection = new oracle.sysman.sdkImpl.core.mos.model.httpconn.SupportConnection(url);
  }

  @Override
  public String doGet(MOSSession mosSession, String relativeURL) throws MOSException
  {
    // The cast needs mosSession to be an instance of the internal MOSSession type. Any other
    // implementation of the public type throws ClassCastException before a request is made, while
    // null passes the cast and is handed on. The same rule holds for every method below.
    return this.internalSupportConnection.doGet((oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession)mosSession, relativeURL);
  }

  @Override
  public String doGet(MOSSession mosSession, String relativeURL, Map<String, String> paramsMap) throws MOSException
  {
    // No defaults are filled in here, so a shorter overload leaves it to the internal
    // implementation what missing parameters, headers or response data mean.
    return this.internalSupportConnection.doGet((oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession)mosSession, relativeURL, paramsMap);
  }

  @Override
  public String doGet(MOSSession mosSession, String relativeURL, Map<String, String> paramsMap, Map<String, String> headersMap) throws MOSException
  {
    return this.internalSupportConnection.doGet((oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession)mosSession, relativeURL, paramsMap, headersMap);
  }

  @Override
  public String doGet(MOSSession mosSession, String relativeURL, Map<String, String> paramsMap, Map<String, String> headersMap, Map<String, String> responseDataMap) throws MOSException
  {
    // responseDataMap is the caller's own instance, passed by reference. The return value is only
    // the response body, so any extra data must be read from that map after the call returns.
    return this.internalSupportConnection.doGet((oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession)mosSession, relativeURL, paramsMap, headersMap, responseDataMap);
  }

  @Override
  public InputStream doGetAsInputStream(MOSSession mosSession, String relativeURL) throws MOSException
  {
    // The returned stream comes straight from the internal call. This wrapper neither reads,
    // buffers nor closes it, so the caller owns it and must close it.
    return this.internalSupportConnection.doGetAsInputStream((oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession)mosSession, relativeURL);
  }

  @Override
  public InputStream doGetAsInputStream(MOSSession mosSession, String relativeURL, Map<String, String> paramsMap) throws MOSException
  {
    return this.internalSupportConnection.doGetAsInputStream((oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession)mosSession, relativeURL, paramsMap);
  }

  @Override
  public InputStream doGetAsInputStream(MOSSession mosSession, String relativeURL, Map<String, String> paramsMap, Map<String, String> headersMap) throws MOSException
  {
    return this.internalSupportConnection.doGetAsInputStream((oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession)mosSession, relativeURL, paramsMap, headersMap);
  }

  @Override
  public InputStream doGetAsInputStream(MOSSession mosSession, String relativeURL, Map<String, String> paramsMap, Map<String, String> headersMap, Map<String, String> responseDataMap) throws MOSException
  {
    return this.internalSupportConnection.doGetAsInputStream((oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession)mosSession, relativeURL, paramsMap, headersMap, responseDataMap);
  }

  @Override
  public String doPost(MOSSession mosSession, String relativeURL) throws MOSException
  {
    // The POST overloads mirror the GET ones one for one, with only the internal method name
    // changed. Any change to argument handling therefore has to be repeated across all the request
    // methods.
    return this.internalSupportConnection.doPost((oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession)mosSession, relativeURL);
  }

  @Override
  public String doPost(MOSSession mosSession, String relativeURL, Map<String, String> paramsMap) throws MOSException
  {
    return this.internalSupportConnection.doPost((oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession)mosSession, relativeURL, paramsMap);
  }

  @Override
  public String doPost(MOSSession mosSession, String relativeURL, Map<String, String> paramsMap, Map<String, String> headersMap) throws MOSException
  {
    return this.internalSupportConnection.doPost((oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession)mosSession, relativeURL, paramsMap, headersMap);
  }

  @Override
  public String doPost(MOSSession mosSession, String relativeURL, Map<String, String> paramsMap, Map<String, String> headersMap, Map<String, String> responseDataMap) throws MOSException
  {
    return this.internalSupportConnection.doPost((oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession)mosSession, relativeURL, paramsMap, headersMap, responseDataMap);
  }

  @Override
  public InputStream doPostAsInputStream(MOSSession mosSession, String relativeURL) throws MOSException
  {
    return this.internalSupportConnection.doPostAsInputStream((oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession)mosSession, relativeURL);
  }

  @Override
  public InputStream doPostAsInputStream(MOSSession mosSession, String relativeURL, Map<String, String> paramsMap) throws MOSException
  {
    return this.internalSupportConnection.doPostAsInputStream((oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession)mosSession, relativeURL, paramsMap);
  }

  @Override
  public InputStream doPostAsInputStream(MOSSession mosSession, String relativeURL, Map<String, String> paramsMap, Map<String, String> headersMap) throws MOSException
  {
    return this.internalSupportConnection.doPostAsInputStream((oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession)mosSession, relativeURL, paramsMap, headersMap);
  }

  @Override
  public InputStream doPostAsInputStream(MOSSession mosSession, String relativeURL, Map<String, String> paramsMap, Map<String, String> headersMap, Map<String, String> responseDataMap) throws MOSException
  {
    return this.internalSupportConnection.doPostAsInputStream((oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession)mosSession, relativeURL, paramsMap, headersMap, responseDataMap);
  }

  @Override
  public String doUpload(MOSSession mosSession, String relativeURL, InputStream inputFile, int length) throws MOSException
  {
    // inputFile and length go through unchanged. Because length is an int, this signature cannot
    // describe a body larger than 2147483647 bytes (Integer.MAX_VALUE, just under 2 GiB).
    return this.internalSupportConnection.doUpload((oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession)mosSession, relativeURL, inputFile, length);
  }

  @Override
  public String doUpload(MOSSession mosSession, String relativeURL, InputStream inputFile, int length, Map<String, String> headersMap) throws MOSException
  {
    return this.internalSupportConnection.doUpload((oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession)mosSession, relativeURL, inputFile, length, headersMap);
  }

  @Override
  public String doUpload(MOSSession mosSession, String relativeURL, InputStream inputFile, int length, Map<String, String> headersMap, Map<String, String> responseDataMap) throws MOSException
  {
    // Unlike the GET and POST forms, the response data documented for this upload overload is a
    // properties entry rather than propertyListInMimeForm. This wrapper does not read the map
    // either way.
    return this.internalSupportConnection.doUpload((oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession)mosSession, relativeURL, inputFile, length, headersMap, responseDataMap);
  }

  @Override
  public InputStream doUploadAsInputStream(MOSSession mosSession, String relativeURL, InputStream inputFile, int length) throws MOSException
  {
    // Two streams are in play here, the caller's inputFile and the returned response. This wrapper
    // closes neither, so the caller keeps ownership of both.
    return this.internalSupportConnection.doUploadAsInputStream((oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession)mosSession, relativeURL, inputFile, length);
  }

  @Override
  public InputStream doUploadAsInputStream(MOSSession mosSession, String relativeURL, InputStream inputFile, int length, Map<String, String> headersMap) throws MOSException
  {
    return this.internalSupportConnection.doUploadAsInputStream((oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession)mosSession, relativeURL, inputFile, length, headersMap);
  }

  @Override
  public InputStream doUploadAsInputStream(MOSSession mosSession, String relativeURL, InputStream inputFile, int length, Map<String, String> headersMap, Map<String, String> responseDataMap) throws MOSException
  {
    return this.internalSupportConnection.doUploadAsInputStream((oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession)mosSession, relativeURL, inputFile, length, headersMap, responseDataMap);
  }

  @Override
  public EMHTTPConnection getConnection(MOSSession session) throws MOSException
  {
    // Exposes the internal EMHTTPConnection for the session, applying the same session cast as the
    // request methods.
    return this.internalSupportConnection.getConnection((oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession)session);
  }

  @Override
  public void setTimeout(float connectTimeout)
  {
    // The float is passed on as given, with no range check here, so zero or negative values reach
    // the internal connection unchanged. Its unit is set by the internal implementation.
    this.internalSupportConnection.setTimeout(connectTimeout);
  }

}
