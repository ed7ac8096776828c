// Stand-in for the web services stack's choice of implementation (the maker's, not served): the
// one implementation here is the javax.xml.soap and javax.xml.ws one.
package oracle.webservices;

public enum ImplType
{
  JRF
}
