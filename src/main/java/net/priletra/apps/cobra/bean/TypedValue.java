/*
 * Pairs the parenthesized type text with the remaining value text from splitTypedValue.
 */
package net.priletra.apps.cobra.bean;

//Helper
class TypedValue {
	
	final BeanSerializer owner;
	public String type;
	public String value;
		
	TypedValue(BeanSerializer beanSerializer) {
		owner = beanSerializer;
	}

}
