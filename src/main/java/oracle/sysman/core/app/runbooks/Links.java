/*
 * Pairs a Self and a Next reference as a JSON-mapped object whose equality and hash depend on both
 * fields, either of which may be null.
 */
package oracle.sysman.core.app.runbooks;

import oracle.sysman.core.metrics.ui.runbooks.Next;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include=org.codehaus.jackson.map.annotate.JsonSerialize.Inclusion.NON_NULL)
public class Links {
	@JsonProperty("self")
	Self self;

	@JsonProperty("next")
	Next next;

	public Links() {
		
	}
	public void setNext(Next next) {
		this.next = next;
	}
	public Next getNext() {
		return next;
	}
	/**
	 * Only self is set here; next stays null until setNext is called.
	 */
	public Links(Self self) {
		super();
		this.self = self;
	}
	
	@Override
	public int hashCode() {
		final int PRIME = 37;
		int result = 1;
		// Fields are folded in order, self then next, so with both null the result is 37 * 37 =
		// 1369. Because the hash reads mutable fields, calling a setter on an instance already
		// held in a hash-based collection leaves it filed under its old hash.
		result = PRIME * result + ( ( null == self ) ? 0 : self.hashCode() );
		result = PRIME * result + ( ( null == next ) ? 0 : next.hashCode() );
		return result;
	}
	
	@Override
	public boolean equals(Object object) {
		if ( this == object ) {
			return true;
		} else if ( !( object instanceof Links ) ) {
			return false;
		}
		
		Links other = (Links)object;
		if ( null == self ) {
			if ( null != other.self ) {
				return false;
			}
		} else if ( !self.equals(other.self) ) {
			return false;
		}
		
		if ( null == next ) {
			if ( null != other.next ) {
				return false;
			}
		} else if ( !next.equals(other.next) ) {
			return false;
		}
		return true;
	}
	
	
	public void setSelf(Self self) {
		this.self = self;
	}
	public Self getSelf() {
		return self;
	}

}
