package oracle.sysman.crs.cluster.model.whatif.xml.jaxb;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type. The following schema fragment 
 * specifies the expected content contained within this class.
 * 
 * <p>
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="&lt;http://www.w3.org/2001/XMLSchema>anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}header"/>
 *         &lt;element ref="{}body"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "header",
    "body"
})
@XmlRootElement(name = "result")
public class Result 
{

	// The required flag marks the element as mandatory in generated schemas, but an instance built
	// in code can still hold null here.
	@XmlElement(required = true)
	protected Result.Header header;

	@XmlElement(required = true)
	protected Result.Body body;

	/**
	 * Gets the value of the header property.
	 * 
	 * @return possible object is
	 * {@link Result.Header }
	 * 
	 */
	public Result.Header getHeader() 
	{
		return header;
	}

	/**
	 * Sets the value of the header property.
	 * 
	 * @param value
	 *     allowed object is
	 * {@link Result.Header }
	 *     
	 */
	public void setHeader(Result.Header value) 
	{
		this.header = value;
	}

	/**
	 * Gets the value of the body property.
	 * 
	 * @return possible object is
	 * {@link Result.Body }
	 * 
	 */
	public Result.Body getBody() 
	{
		return body;
	}

	/**
	 * Sets the value of the body property.
	 * 
	 * @param value
	 *     allowed object is
	 * {@link Result.Body }
	 *     
	 */
	public void setBody(Result.Body value) 
	{
		this.body = value;
	}


	/**
	 * <p>Java class for anonymous complex type. The following schema 
	 * fragment specifies the expected content contained 
	 * within this class.
	 * 
	 * <p>
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="&lt;http://www.w3.org/2001/XMLSchema>anyType">
	 *       &lt;sequence>
	 *         &lt;element ref="{}seqid"/>
	 *         &lt;element ref="{}ACTION" maxOccurs="unbounded"/>
	 *         &lt;element ref="{}nodename"/>
	 *         &lt;element ref="{}entities"/>
	 *         &lt;element ref="{}errors"/>
	 *         &lt;element ref="{}returncode"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
	    "seqid",
	    "action",
	    "nodename",
	    "entities",
	    "errors",
	    "returncode"
	})
	public static class Body 
	{

		// The BigInteger type puts no upper bound on the value, and callers converting it to int
		// or long must handle overflow themselves.
		@XmlElement(required = true)
		protected BigInteger seqid;
		// The Java field is lower case but it binds to the upper-case ACTION element; renaming
		// either side breaks the mapping.
		@XmlElement(name = "ACTION", required = true)
		protected List<Result.Body.ACTION> action;
		@XmlElement(required = true)
		protected String nodename;
		// These elements are typed as Object, so their content arrives in whatever form the JAXB
		// runtime produces, and callers need to check the type before casting.
		@XmlElement(required = true)
		protected Object entities;
		@XmlElement(required = true)
		protected Object errors;
		@XmlElement(required = true)
		protected Result.Body.Returncode returncode;

		/**
		 * Gets the value of the seqid property.
		 * 
		 * @return possible object is
		 * {@link BigInteger }
		 * 
		 */
		public BigInteger getSeqid() 
		{
			return seqid;
		}

		/**
		 * Sets the value of the seqid property.
		 * 
		 * @param value
		 *     allowed object is
		 * {@link BigInteger }
		 *     
		 */
		public void setSeqid(BigInteger value) 
		{
			this.seqid = value;
		}

		/**
		 * Gets the value of the action property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the action property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * <pre>
		 *    getACTION().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link Result.Body.ACTION }
		 * 
		 * 
		 */
		public List<Result.Body.ACTION> getACTION() 
		{
			// The list is created on first access, so this getter never returns null; an
			// unmarshalled body with no ACTION elements also yields an empty list here.
			if (action == null) 
			{
				// Callers add items through the returned live list, which is the only way to fill
				// this property because there is no setter.
				action = new ArrayList<ACTION>();
			}
			return this.action;
		}

		/**
		 * Gets the value of the nodename property.
		 * 
		 * @return possible object is
		 * {@link String }
		 * 
		 */
		public String getNodename() 
		{
			return nodename;
		}

		/**
		 * Sets the value of the nodename property.
		 * 
		 * @param value
		 *     allowed object is
		 * {@link String }
		 *     
		 */
		public void setNodename(String value) 
		{
			this.nodename = value;
		}

		/**
		 * Gets the value of the entities property.
		 * 
		 * @return possible object is
		 * {@link Object }
		 * 
		 */
		public Object getEntities() 
		{
			return entities;
		}

		/**
		 * Sets the value of the entities property.
		 * 
		 * @param value
		 *     allowed object is
		 * {@link Object }
		 *     
		 */
		public void setEntities(Object value) 
		{
			this.entities = value;
		}

		/**
		 * Gets the value of the errors property.
		 * 
		 * @return possible object is
		 * {@link Object }
		 * 
		 */
		public Object getErrors() 
		{
			return errors;
		}

		/**
		 * Sets the value of the errors property.
		 * 
		 * @param value
		 *     allowed object is
		 * {@link Object }
		 *     
		 */
		public void setErrors(Object value) 
		{
			this.errors = value;
		}

		/**
		 * Gets the value of the returncode property.
		 * 
		 * @return possible object is
		 * {@link Result.Body.Returncode }
		 * 
		 */
		public Result.Body.Returncode getReturncode() 
		{
			return returncode;
		}

		/**
		 * Sets the value of the returncode property.
		 * 
		 * @param value
		 *     allowed object is
		 * {@link Result.Body.Returncode }
		 *     
		 */
		public void setReturncode(Result.Body.Returncode value) 
		{
			this.returncode = value;
		}


		/**
		 * <p>Java class for anonymous complex type. The following 
		 * schema fragment specifies the expected content 
		 * contained within this class.
		 * 
		 * <p>
		 * 
		 * <pre>
		 * &lt;complexType>
		 *   &lt;complexContent>
		 *     &lt;restriction base="&lt;http://www.w3.org/2001/XMLSchema>anyType">
		 *       &lt;sequence>
		 *         &lt;element ref="{}TYPE"/>
		 *         &lt;element ref="{}actedUponEntity"/>
		 *         &lt;element ref="{}Attributes"/>
		 *       &lt;/sequence>
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {
		    "type",
		    "actedUponEntity",
		    "attributes"
		})
		public static class ACTION 
		{

			// The field name type binds to the upper-case TYPE element, and the accessor is named
			// getTYPE to match.
			@XmlElement(name = "TYPE", required = true)
			protected BigInteger type;
			@XmlElement(required = true)
			protected String actedUponEntity;
			@XmlElement(name = "Attributes", required = true)
			protected Result.Body.ACTION.Attributes attributes;

			/**
			 * Gets the value of the type property.
			 * 
			 * @return possible object is
			 * {@link BigInteger }
			 * 
			 */
			public BigInteger getTYPE() 
			{
				return type;
			}

			/**
			 * Sets the value of the type property.
			 * 
			 * @param value
			 *     allowed object is
			 * {@link BigInteger }
			 *     
			 */
			public void setTYPE(BigInteger value) 
			{
				this.type = value;
			}

			/**
			 * Gets the value of the actedUponEntity property.
			 * 
			 * @return possible object is
			 * {@link String }
			 * 
			 */
			public String getActedUponEntity() 
			{
				return actedUponEntity;
			}

			/**
			 * Sets the value of the actedUponEntity property.
			 * 
			 * @param value
			 *     allowed object is
			 * {@link String }
			 *     
			 */
			public void setActedUponEntity(String value) 
			{
				this.actedUponEntity = value;
			}

			/**
			 * Gets the value of the attributes property.
			 * 
			 * @return possible object is
			 * {@link Result.Body.ACTION.Attributes }
			 * 
			 */
			public Result.Body.ACTION.Attributes getAttributes() 
			{
				return attributes;
			}

			/**
			 * Sets the value of the attributes property.
			 * 
			 * @param value
			 *     allowed object is
			 * {@link Result.Body.ACTION.Attributes }
			 *     
			 */
			public void setAttributes(Result.Body.ACTION.Attributes value) 
			{
				this.attributes = value;
			}


			/**
			 * <p>Java class for anonymous complex type. The following schema 
			 * fragment specifies the expected content contained 
			 * within this class.
			 * 
			 * <p>
			 * 
			 * <pre>
			 * &lt;complexType>
			 *   &lt;complexContent>
			 *     &lt;restriction base="&lt;http://www.w3.org/2001/XMLSchema>anyType">
			 *       &lt;sequence>
			 *         &lt;sequence maxOccurs="unbounded">
			 *           &lt;element ref="{}NAME"/>
			 *           &lt;element ref="{}VALUE"/>
			 *         &lt;/sequence>
			 *       &lt;/sequence>
			 *     &lt;/restriction>
			 *   &lt;/complexContent>
			 * &lt;/complexType>
			 * </pre>
			 * 
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {
			    "name",
			    "value"
			})
			public static class Attributes 
			{

				// NAME and VALUE are kept as two parallel lists, and the pairing of the nth name
				// with the nth value relies on both lists being filled in the same order.
				@XmlElement(name = "NAME", required = true)
				protected List<String> name;
				// The schema repeats NAME and VALUE as pairs, but separate lists let their lengths
				// differ, so readers should not assume equal sizes without checking.
				@XmlElement(name = "VALUE", required = true)
				protected List<String> value;

				/**
				 * Gets the value of the name property.
				 * 
				 * <p>
				 * This accessor method returns a reference to the live list,
				 * not a snapshot. Therefore any modification you make to the
				 * returned list will be present inside the JAXB object.
				 * This is why there is not a <CODE>set</CODE> method for the name property.
				 * 
				 * <p>
				 * For example, to add a new item, do as follows:
				 * <pre>
				 *    getNAME().add(newItem);
				 * </pre>
				 * 
				 * 
				 * <p>
				 * Objects of the following type(s) are allowed in the list
				 * {@link String }
				 * 
				 * 
				 */
				public List<String> getNAME() 
				{
					// The list is created lazily, so an Attributes block with no NAME elements
					// returns an empty list rather than null.
					if (name == null) 
					{
						name = new ArrayList<String>();
					}
					return this.name;
				}

				/**
				 * Gets the value of the value property.
				 * 
				 * <p>
				 * This accessor method returns a reference to the live list,
				 * not a snapshot. Therefore any modification you make to the
				 * returned list will be present inside the JAXB object.
				 * This is why there is not a <CODE>set</CODE> method for the value property.
				 * 
				 * <p>
				 * For example, to add a new item, do as follows:
				 * <pre>
				 *    getVALUE().add(newItem);
				 * </pre>
				 * 
				 * 
				 * <p>
				 * Objects of the following type(s) are allowed in the list
				 * {@link String }
				 * 
				 * 
				 */
				public List<String> getVALUE() 
				{
					// Same lazy creation as the NAME list; modifying the returned list changes
					// what is marshalled.
					if (value == null) 
					{
						value = new ArrayList<String>();
					}
					return this.value;
				}

			}

		}


		/**
		 * <p>Java class for anonymous complex type. The following schema 
		 * fragment specifies the expected content contained 
		 * within this class.
		 * 
		 * <p>
		 * 
		 * <pre>
		 * &lt;complexType>
		 *   &lt;complexContent>
		 *     &lt;restriction base="&lt;http://www.w3.org/2001/XMLSchema>anyType">
		 *       &lt;sequence>
		 *         &lt;element ref="{}code"/>
		 *         &lt;element ref="{}mesg"/>
		 *       &lt;/sequence>
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {
		    "code",
		    "mesg"
		})
		public static class Returncode 
		{

			// A code holding a number outside the int range stays exact here because it is stored
			// as a BigInteger.
			@XmlElement(required = true)
			protected BigInteger code;
			@XmlElement(required = true)
			protected String mesg;

			/**
			 * Gets the value of the code property.
			 * 
			 * @return possible object is
			 * {@link BigInteger }
			 * 
			 */
			public BigInteger getCode() 
			{
				return code;
			}

			/**
			 * Sets the value of the code property.
			 * 
			 * @param value
			 *     allowed object is
			 * {@link BigInteger }
			 *     
			 */
			public void setCode(BigInteger value) 
			{
				this.code = value;
			}

			/**
			 * Gets the value of the mesg property.
			 * 
			 * @return possible object is
			 * {@link String }
			 * 
			 */
			public String getMesg() 
			{
				return mesg;
			}

			/**
			 * Sets the value of the mesg property.
			 * 
			 * @param value
			 *     allowed object is
			 * {@link String }
			 *     
			 */
			public void setMesg(String value) 
			{
				this.mesg = value;
			}

		}

	}


	/**
	 * <p>Java class for anonymous complex type whose content
	 * consists only of the header attributes.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Header 
	{

		/**
		 * Every header value is an attribute, so a missing attribute leaves its field null rather
		 * than holding a default.
		 */
		@XmlAttribute(name = "crs_version")
		protected String crsVersion;
		/**
		 * A dtd_version value that cannot be parsed as a number makes unmarshalling fail or leaves
		 * this field null, depending on the unmarshaller's error handling.
		 */
		@XmlAttribute(name = "dtd_version")
		protected Float dtdVersion;
		@XmlAttribute(name = "cluster_name")
		protected String clusterName;
		@XmlAttribute(name = "cluster_mode")
		protected String clusterMode;
		@XmlAttribute(name = "ocr_configured")
		protected String ocrConfigured;
		@XmlAttribute(name = "ocr_location")
		protected String ocrLocation;
		@XmlAttribute(name = "crs_home")
		protected String crsHome;
		@XmlAttribute(name = "olr_configured")
		protected String olrConfigured;
		@XmlAttribute(name = "olr_location")
		protected String olrLocation;
		@XmlAttribute
		protected String qos;

		/**
		 * Gets the value of the crsVersion property.
		 * 
		 * @return possible object is
		 * {@link String }
		 * 
		 */
		public String getCrsVersion() 
		{
			return crsVersion;
		}

		/**
		 * Sets the value of the crsVersion property.
		 * 
		 * @param value
		 *     allowed object is
		 * {@link String }
		 *     
		 */
		public void setCrsVersion(String value) 
		{
			this.crsVersion = value;
		}

		/**
		 * Gets the value of the dtdVersion property.
		 * 
		 * @return possible object is
		 * {@link Float }
		 * 
		 */
		public Float getDtdVersion() 
		{
			return dtdVersion;
		}

		/**
		 * Sets the value of the dtdVersion property.
		 * 
		 * @param value
		 *     allowed object is
		 * {@link Float }
		 *     
		 */
		public void setDtdVersion(Float value) 
		{
			this.dtdVersion = value;
		}

		/**
		 * Gets the value of the clusterName property.
		 * 
		 * @return possible object is
		 * {@link String }
		 * 
		 */
		public String getClusterName() 
		{
			return clusterName;
		}

		/**
		 * Sets the value of the clusterName property.
		 * 
		 * @param value
		 *     allowed object is
		 * {@link String }
		 *     
		 */
		public void setClusterName(String value) 
		{
			this.clusterName = value;
		}

		/**
		 * Gets the value of the clusterMode property.
		 * 
		 * @return possible object is
		 * {@link String }
		 * 
		 */
		public String getClusterMode() 
		{
			return clusterMode;
		}

		/**
		 * Sets the value of the clusterMode property.
		 * 
		 * @param value
		 *     allowed object is
		 * {@link String }
		 *     
		 */
		public void setClusterMode(String value) 
		{
			this.clusterMode = value;
		}

		/**
		 * Gets the value of the ocrConfigured property.
		 * 
		 * @return possible object is
		 * {@link String }
		 * 
		 */
		public String getOcrConfigured() 
		{
			return ocrConfigured;
		}

		/**
		 * Sets the value of the ocrConfigured property.
		 * 
		 * @param value
		 *     allowed object is
		 * {@link String }
		 *     
		 */
		public void setOcrConfigured(String value) 
		{
			this.ocrConfigured = value;
		}

		/**
		 * Gets the value of the ocrLocation property.
		 * 
		 * @return possible object is
		 * {@link String }
		 * 
		 */
		public String getOcrLocation() 
		{
			return ocrLocation;
		}

		/**
		 * Sets the value of the ocrLocation property.
		 * 
		 * @param value
		 *     allowed object is
		 * {@link String }
		 *     
		 */
		public void setOcrLocation(String value) 
		{
			this.ocrLocation = value;
		}

		/**
		 * Gets the value of the crsHome property.
		 * 
		 * @return possible object is
		 * {@link String }
		 * 
		 */
		public String getCrsHome() 
		{
			return crsHome;
		}

		/**
		 * Sets the value of the crsHome property.
		 * 
		 * @param value
		 *     allowed object is
		 * {@link String }
		 *     
		 */
		public void setCrsHome(String value) 
		{
			this.crsHome = value;
		}

		/**
		 * Gets the value of the olrConfigured property.
		 * 
		 * @return possible object is
		 * {@link String }
		 * 
		 */
		public String getOlrConfigured() 
		{
			return olrConfigured;
		}

		/**
		 * Sets the value of the olrConfigured property.
		 * 
		 * @param value
		 *     allowed object is
		 * {@link String }
		 *     
		 */
		public void setOlrConfigured(String value) 
		{
			this.olrConfigured = value;
		}

		/**
		 * Gets the value of the olrLocation property.
		 * 
		 * @return possible object is
		 * {@link String }
		 * 
		 */
		public String getOlrLocation() 
		{
			return olrLocation;
		}

		/**
		 * Sets the value of the olrLocation property.
		 * 
		 * @param value
		 *     allowed object is
		 * {@link String }
		 *     
		 */
		public void setOlrLocation(String value) 
		{
			this.olrLocation = value;
		}

		/**
		 * Gets the value of the qos property.
		 * 
		 * @return possible object is
		 * {@link String }
		 * 
		 */
		public String getQos() 
		{
			return qos;
		}

		/**
		 * Sets the value of the qos property.
		 * 
		 * @param value
		 *     allowed object is
		 * {@link String }
		 *     
		 */
		public void setQos(String value) 
		{
			this.qos = value;
		}

	}

}
