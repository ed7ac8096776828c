/*
 * Registry for the users package. It creates empty beans and wraps a GetUsers or RueiUsers value
 * in a JAXBElement named getUsers or ruei-users in the base namespace.
 */
package oracle.sysman.apm.ruei.ws.types.users;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

	/**
	 * These local names appear both here and in the XmlElementDecl annotations below, so both must
	 * change together.
	 */
	private static final QName _GetUsers_QNAME = new QName("http://model.apm.sysman.oracle/", "getUsers");
	private static final QName _RueiUsers_QNAME = new QName("http://model.apm.sysman.oracle/", "ruei-users");

	public ObjectFactory() {
	}

	public RueiUsers createRueiUsers() {
		return new RueiUsers();
	}

	public GetUsers createGetUsers() {
		return new GetUsers();
	}

	/**
	 * User has no root element annotation, so it has only this plain factory and no JAXBElement
	 * wrapper.
	 */
	public User createUser() {
		return new User();
	}

	@XmlElementDecl(namespace = "http://model.apm.sysman.oracle/", name = "getUsers")
	public JAXBElement<GetUsers> createGetUsers(GetUsers value) {
		return new JAXBElement<GetUsers>(_GetUsers_QNAME, GetUsers.class, null, value);
	}

	@XmlElementDecl(namespace = "http://model.apm.sysman.oracle/", name = "ruei-users")
	public JAXBElement<RueiUsers> createRueiUsers(RueiUsers value) {
		return new JAXBElement<RueiUsers>(_RueiUsers_QNAME, RueiUsers.class, null, value);
	}

}
