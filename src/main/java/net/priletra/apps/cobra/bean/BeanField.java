/*
 * Carries one field's name, value and Class between BeanSerializer's collect, format, parse and
 * apply steps. owner records the serializer that made it.
 */
package net.priletra.apps.cobra.bean;

//Helper
class BeanField {
	
	final BeanSerializer owner;
	public String name;
	public Object value;
	public Class type;
	
	public BeanField(BeanSerializer beanSerializer, String name, Object value, Class type) {
		owner = beanSerializer;
		this.name = name;
		this.value = value;
		this.type = type;
	}
	
	@Override
	public String toString() {
		return "BeanField [fieldName=" + name
				+", fieldValue=" + value
				+", fieldClass=" + type + "]";				        
	}	
}
