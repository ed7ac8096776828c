/*
 * Declares what a support-server client offers: GET and POST requests with optional parameters and
 * headers, uploads read from a stream, and the timeout and proxy settings that shape the
 * connection. Every request method takes a MOSSession as its first argument and declares
 * MOSException, so callers deal with failures through that one checked type. The request families
 * mirror one another: GET, POST and upload each come in a String form and an InputStream form that
 * take the same arguments in the same order.
 */
package oracle.sysman.emInternalSDK.core.mos.model.httpconn;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;
import oracle.sysman.emInternalSDK.core.patch.proxy.Proxy;
import oracle.sysman.emSDK.util.http.EMHTTPConnection;

/**
 * HTTP access to a support server, at URLs relative to its URL. Each overload adds optional
 * request parameters, headers and a map that receives the response's details to the shorter form.
 */
public abstract interface ISupportConnection
{
  /**
   * The String variants return the response body as a String; the AsInputStream variants return it
   * as a stream.
   */
  public abstract String doGet(MOSSession session, String url)
    throws MOSException;

  /**
   * params is the set of request parameters sent with the GET; the interface fixes no encoding, so
   * each implementation decides how they reach the server.
   */
  public abstract String doGet(MOSSession session, String url, Map<String, String> params)
    throws MOSException;

  public abstract String doGet(MOSSession session, String url, Map<String, String> params, Map<String, String> headers)
    throws MOSException;

  /**
   * responseData is passed in by the caller and receives the response's details, so it has to be a
   * mutable map; it is an argument because the return value is already taken by the body.
   */
  public abstract String doGet(MOSSession session, String url, Map<String, String> params, Map<String, String> headers, Map<String, String> responseData)
    throws MOSException;

  public abstract InputStream doGetAsInputStream(MOSSession session, String url)
    throws MOSException;

  public abstract InputStream doGetAsInputStream(MOSSession session, String url, Map<String, String> params)
    throws MOSException;

  public abstract InputStream doGetAsInputStream(MOSSession session, String url, Map<String, String> params, Map<String, String> headers)
    throws MOSException;

  public abstract InputStream doGetAsInputStream(MOSSession session, String url, Map<String, String> params, Map<String, String> headers, Map<String, String> responseData)
    throws MOSException;

  public abstract String doPost(MOSSession session, String url)
    throws MOSException;

  public abstract String doPost(MOSSession session, String url, Map<String, String> params)
    throws MOSException;

  public abstract String doPost(MOSSession session, String url, Map<String, String> params, Map<String, String> headers)
    throws MOSException;

  public abstract String doPost(MOSSession session, String url, Map<String, String> params, Map<String, String> headers, Map<String, String> responseData)
    throws MOSException;

  public abstract InputStream doPostAsInputStream(MOSSession session, String url)
    throws MOSException;

  public abstract InputStream doPostAsInputStream(MOSSession session, String url, Map<String, String> params)
    throws MOSException;

  public abstract InputStream doPostAsInputStream(MOSSession session, String url, Map<String, String> params, Map<String, String> headers)
    throws MOSException;

  public abstract InputStream doPostAsInputStream(MOSSession session, String url, Map<String, String> params, Map<String, String> headers, Map<String, String> responseData)
    throws MOSException;

  /**
   * length is the number of bytes to send from input.
   */
  public abstract String doUpload(MOSSession session, String url, InputStream input, int length)
    throws MOSException;

  /**
   * Upload overloads take no params map, unlike GET and POST, so headers and responseData are the
   * only optional arguments here.
   */
  public abstract String doUpload(MOSSession session, String url, InputStream input, int length, Map<String, String> headers)
    throws MOSException;

  /**
   * As with GET and POST, responseData is the caller's own map, into which the response's details
   * are placed.
   */
  public abstract String doUpload(MOSSession session, String url, InputStream input, int length, Map<String, String> headers, Map<String, String> responseData)
    throws MOSException;

  public abstract InputStream doUploadAsInputStream(MOSSession session, String url, InputStream input, int length)
    throws MOSException;

  public abstract InputStream doUploadAsInputStream(MOSSession session, String url, InputStream input, int length, Map<String, String> headers)
    throws MOSException;

  public abstract InputStream doUploadAsInputStream(MOSSession session, String url, InputStream input, int length, Map<String, String> headers, Map<String, String> responseData)
    throws MOSException;

  /**
   * Exposes the EMHTTPConnection behind a session, and like the request methods it declares
   * MOSException when that connection cannot be provided.
   */
  public abstract EMHTTPConnection getConnection(MOSSession session)
    throws MOSException;

  /**
   * The timeout is a float, so fractional values are accepted.
   */
  public abstract void setTimeout(float timeout);

  /**
   * The proxy set here is the one getProxy returns.
   */
  public abstract void setProxy(Proxy proxy);

  public abstract Proxy getProxy();

  /**
   * The base URL against which the url arguments of the request methods are taken.
   */
  public abstract URL getURL();
}
