/*
 * Turns a bean's public fields into one text line and back. encode collects the public fields
 * whose type passes isSimpleType as BeanField objects. formatLine then writes each one as
 * name=value(type), joined by commas, using Class.toString() as the type text. decode runs
 * parseLine, which splits the entries and lets splitTypedValue cut off the parenthesized type.
 * parseLine converts each value by matching that type text, and applyFields sets the results on
 * the target. String values are URL-encoded as UTF-8, and arrays are written as [item;item].
 */
package net.priletra.apps.cobra.bean;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reflectively encodes a Bean POJO into a single string and decodes that object
 * to a POJO structure.
 *
 */
public class BeanSerializer {

	private static final Class STRING_ARRAY = new String[0].getClass();
	private static final Class INT_ARRAY = new int[0].getClass();
	private static final Class INTEGER_ARRAY = new Integer[0].getClass();
	private static final Class LONG_ARRAY = new long[0].getClass();
	private static final Class LONG_OBJECT_ARRAY = new Long[0].getClass();
	private static final Class FLOAT_ARRAY = new float[0].getClass();
	private static final Class FLOAT_OBJECT_ARRAY = new Float[0].getClass();
	private static final Class BOOLEAN_ARRAY = new boolean[0].getClass();
	private static final Class BOOLEAN_OBJECT_ARRAY = new Boolean[0].getClass();

	/**
	 * Pattern for extracting the type expression within parentheses, e.g.
	 * class java.lang.String from
	 * propTitle1=Title1(class java.lang.String)
	 */
	private Pattern typePattern = Pattern.compile("\\((.*?)\\)");

	/**
	 * Builds the line from the BeanFields in list order, and the type text comes from the declared
	 * Class, not the runtime value. Example: an int field top holding 500 and a String field title
	 * holding "a b" give top=500(int),title=a+b(class java.lang.String).
	 */
	private String formatLine(List fields) {
		StringBuilder buf = new StringBuilder();
		Iterator iter = fields.iterator();
		while (iter.hasNext()) {
			BeanField field = (BeanField) iter.next();
			Object value = field.value;
			String name = field.name;
			String type = field.type.toString();
			
			if (field.type.isArray()) {
				Class componentType = field.type.getComponentType();
				// A null array writes no entry at all, so decode leaves that field of the target
				// as it was.
				if (value == null) {
					continue;
				}
				int count = Array.getLength(value);
				if (String.class == componentType) {
					StringBuilder internal = new StringBuilder();
					for (int i = 0; i < count; i++) {						
						String val = (String) Array.get(value, i);
						// URL-encoding turns ',', '=', ';', '(' and ')' into %XX escapes, so
						// neither the separators parseLine splits on nor the type pattern can
						// appear inside a string item.
						val = urlEncode(val);						
						internal.append(val).append(";");
					}
					// Drops the trailing ';'. An empty array keeps the empty text and is written
					// as [].
					if (internal.length() > 0) {
						internal.deleteCharAt(internal.length() - 1);
					}
					String strVal = "[" + internal.toString() + "]";					
					value = strVal;
				} else {
					// Other component types rely on each element's toString: an int[] holding 1
					// and 2 becomes [1;2], and a null Integer element becomes the text null.
					StringBuilder internal = new StringBuilder();
					for (int i = 0; i < count; i++) {						
						internal.append(Array.get(value, i))
							.append(";");
					}
					if (internal.length() > 0) {
						internal.deleteCharAt(internal.length() - 1);
					}
					String strVal = "[" + internal.toString() + "]";					
					value = strVal;
				}
			} else {
				Class clazz = field.type;
				// Only String scalars are encoded. A null Integer is appended as the text null,
				// which parseLine fails to parse and so reads back as null.
				if (String.class == clazz) {
					value = urlEncode(value);
				}
			}
			buf.append(name).append("=").append(value)
				.append("(").append(type).append(")");
			buf.append(",");
		}
		// Removes the trailing comma, so a list with no fields yields the empty string.
		if (buf.length() > 0) {
			buf.deleteCharAt(buf.length() - 1);
		}
		return buf.toString();
	}

	/**
	 * Each comma-separated entry must hold name=value(type), and pair[1] must exist; split("=")
	 * keeps only the text before any second '='. Types are chosen by comparing the type text with
	 * Class.toString() of each supported class. So "int" selects the primitive branch and "class
	 * java.lang.Integer" selects the wrapper branch.
	 */
	private List parseLine(String txtLine) {
		List fields = new ArrayList();
		String[] nameValues = txtLine.split(",");
		for (int i = 0; i < nameValues.length; i++) {
			String[] pair = nameValues[i].split("=");
			String fieldName = pair[0];
			TypedValue typedVal = splitTypedValue(pair[1]);
			String type = typedVal.type;
			String fieldValue = typedVal.value;
			
			Class fieldType = null;
			Object objVal = null;		
			
			String[] componentizedValues = null;						
			// componentizedValues stays null unless the value is bracketed, and the array branches
			// read its length, so an array type needs a [..] value.
			if (fieldValue != null && fieldValue.startsWith("[") && fieldValue.endsWith("]")) {
				String strVal = fieldValue.substring(1, fieldValue.length() - 1);
				// Empty brackets hold no item, not one empty item.
				componentizedValues = strVal.isEmpty() ? new String[0] : strVal.split(";", -1);
			}

			if (int.class.toString().equals(type)) {
				// e.g. propTop=500(int)
				fieldType = int.class;
				// A value that fails to parse leaves objVal null. In this primitive int branch,
				// that null later makes Field.set throw in applyFields, so decode returns false.
				try {
					objVal = Integer.parseInt(fieldValue);
				} catch (Exception e) {
					// swallow
				}
			} else if (Integer.class.toString().equals(type)) {
				// e.g. propTop=500(class java.lang.Integer)
				fieldType = Integer.class;
				try {
					objVal = Integer.parseInt(fieldValue);
				} catch (Exception e) {
					// swallow
				}
			} else if (long.class.toString().equals(type)) {
				// e.g. propSize=5000000000(long)
				fieldType = long.class;
				try {
					objVal = Long.parseLong(fieldValue);
				} catch (Exception e) {
					// swallow
				}
			} else if (Long.class.toString().equals(type)) {
				// e.g. propSize=7(class java.lang.Long)
				fieldType = Long.class;
				try {
					objVal = Long.parseLong(fieldValue);
				} catch (Exception e) {
					// swallow
				}
			} else if (float.class.toString().equals(type)) {
				// e.g. propFloatVal=500.99(float)
				fieldType = float.class;
				try {
					objVal = Float.parseFloat(fieldValue);
				} catch (Exception e) {
					// swallow
				}
			} else if (Float.class.toString().equals(type)) {
				// e.g. propFloatVal=500.99(class java.lang.Float)
				fieldType = Float.class;
				try {
					objVal = Float.parseFloat(fieldValue);
				} catch (Exception e) {
					// swallow
				}
			} else if (boolean.class.toString().equals(type)) {
				// e.g. propBooleanVal=true(boolean)
				fieldType = boolean.class;
				// parseBoolean never throws: any text other than true, in any case, gives false.
				try {
					objVal = Boolean.parseBoolean(fieldValue);
				} catch (Exception e) {
					// swallow
				}
			} else if (Boolean.class.toString().equals(type)) {
				// e.g. propBooleanVal=true(class java.lang.Boolean)
				fieldType = Boolean.class;
				try {
					objVal = Boolean.parseBoolean(fieldValue);
				} catch (Exception e) {
					// swallow
				}
			} else if (String.class.toString().equals(type)) {
				fieldType = String.class;
				try {
					// Reverses urlEncode, e.g. a+b decodes to "a b".
					objVal = URLDecoder.decode(fieldValue, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					// swallow
				}
			} else if (STRING_ARRAY.toString().equals(type)) {
				fieldType = STRING_ARRAY;
				int size = componentizedValues.length;
				String[] stringArray = new String[size];
				for (int j = 0; j < size; j++) {
					try {
						stringArray[j] = URLDecoder.decode(componentizedValues[j], "UTF-8");
					} catch (UnsupportedEncodingException e) {
						// swallow
					}
				}
				objVal = stringArray;
			} else if (INT_ARRAY.toString().equals(type)) {
				fieldType = INT_ARRAY;
				int size = componentizedValues.length;
				int[] intArray = new int[size];
				for (int j = 0; j < size; j++) {
					// Unlike the scalar branches, a bad item here throws NumberFormatException out
					// of parseLine and decode, e.g. [1;null] written for an Integer[] holding a
					// null.
					intArray[j] = Integer.parseInt(componentizedValues[j]);
				}
				objVal = intArray;
			} else if (INTEGER_ARRAY.toString().equals(type)) {
				fieldType = INTEGER_ARRAY;
				int size = componentizedValues.length;
				Integer[] intArray = new Integer[size];
				for (int j = 0; j < size; j++) {
					intArray[j] = Integer.parseInt(componentizedValues[j]);
				}
				objVal = intArray;
			} else if (LONG_ARRAY.toString().equals(type)) {
				fieldType = LONG_ARRAY;
				int size = componentizedValues.length;
				long[] longArray = new long[size];
				for (int j = 0; j < size; j++) {
					longArray[j] = Long.parseLong(componentizedValues[j]);
				}
				objVal = longArray;
			} else if (LONG_OBJECT_ARRAY.toString().equals(type)) {
				fieldType = LONG_OBJECT_ARRAY;
				int size = componentizedValues.length;
				Long[] longArray = new Long[size];
				for (int j = 0; j < size; j++) {
					longArray[j] = Long.parseLong(componentizedValues[j]);
				}
				objVal = longArray;
			} else if (FLOAT_ARRAY.toString().equals(type)) {
				fieldType = FLOAT_ARRAY;
				int size = componentizedValues.length;
				float[] floatArray = new float[size];
				for (int j = 0; j < size; j++) {
					floatArray[j] = Float.parseFloat(componentizedValues[j]);
				}
				objVal = floatArray;
			} else if (FLOAT_OBJECT_ARRAY.toString().equals(type)) {
				fieldType = FLOAT_OBJECT_ARRAY;
				int size = componentizedValues.length;
				Float[] floatArray = new Float[size];
				for (int j = 0; j < size; j++) {
					floatArray[j] = Float.parseFloat(componentizedValues[j]);
				}
				objVal = floatArray;
			} else if (BOOLEAN_ARRAY.toString().equals(type)) {
				fieldType = BOOLEAN_ARRAY;
				int size = componentizedValues.length;
				boolean[] boolArray = new boolean[size];
				for (int j = 0; j < size; j++) {
					boolArray[j] = Boolean.parseBoolean(componentizedValues[j]);
				}
				objVal = boolArray;
			} else if (BOOLEAN_OBJECT_ARRAY.toString().equals(type)) {
				fieldType = BOOLEAN_OBJECT_ARRAY;
				int size = componentizedValues.length;
				Boolean[] boolArray = new Boolean[size];
				for (int j = 0; j < size; j++) {
					boolArray[j] = Boolean.parseBoolean(componentizedValues[j]);
				}
				objVal = boolArray;
			} else {
				// Unknown or missing type text ends the whole parse. An entry without parentheses
				// has a null type and lands here, so top=500 gives propType=null.
				throw new RuntimeException("Unsupported class type. propType=" + type);
			}

			// fieldType is the class named in the line, which applyFields compares with the target
			// field's declared type.
			fields.add(new BeanField(this, fieldName, objVal, fieldType));
		}
		return fields;
	}
	
	/**
	 * Only String, Integer/int, Long/long and Float/float, or arrays of these, pass. boolean,
	 * Boolean and other types such as Bundle fail, so encode never writes them.
	 */
	private boolean isSimpleType(Class clazz) {
		Class targetClass = clazz;
		if (clazz.isArray()) {
			targetClass = clazz.getComponentType();				
		}
		
		return (String.class == targetClass)
				|| (Integer.class == targetClass)
				|| (int.class == targetClass)
				|| (Long.class == targetClass)
				|| (long.class == targetClass)
				|| (Float.class == targetClass)
				|| (float.class == targetClass);				
	}
		
	/**
	 * getField finds the public fields encode writes, inherited ones too. A failing field is
	 * printed and skipped, the rest are still applied, and the result is false.
	 */
	private boolean applyFields(List fields, Object object) {			
		boolean result = true;
		Class objType = object.getClass();
		Iterator iter = fields.iterator();
		while (iter.hasNext()) {
			BeanField field = (BeanField) iter.next();
			try {
				Class fieldType = field.type;
				String fieldName = field.name;
				Object fieldValue = field.value;
				Field objTypeField = objType.getField(fieldName);
				// Arrays are set without a type check, and a mismatching array type makes
				// Field.set throw, which counts as a failure.
				if (fieldType.isArray()) {
					objTypeField.set(object, fieldValue);
				} else {
					Class objectPropType = objTypeField.getType();
					// A scalar is set only when the declared type equals the parsed class exactly.
					// An int entry for an Integer field is skipped without counting as a failure.
					if (objectPropType == fieldType) {
						objTypeField.set(object, fieldValue);
					}								
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		
		return result;
	}
		
	/**
	 * Every parenthesized group is removed from the input, and the last one found becomes the
	 * type. For example, Title1(class java.lang.String) gives value Title1 and type class
	 * java.lang.String. Input without parentheses keeps a null type and its value unchanged.
	 */
	private TypedValue splitTypedValue(String input) {
		TypedValue typedVal = new TypedValue(this);
		Matcher matcher = typePattern.matcher(input);
		StringBuffer result = new StringBuffer();
		while(matcher.find()) {
			typedVal.type = matcher.group(1);
			matcher.appendReplacement(result, "");
		}
	    matcher.appendTail(result);	    
	    typedVal.value = result.toString();
	    return typedVal;
	}
	
	private boolean applyLine(String line, Object object) {	
		return applyFields(parseLine(line), object);	
	}
	
	/**
	 * A null object gives an empty list and so an empty line. An access exception stops the loop,
	 * and the fields gathered so far are returned.
	 */
	private List collectFields(Object object) {
		List fields = new ArrayList();
		if (object != null) {
			try {
				Class objClass = object.getClass();
				// getFields returns public fields only, inherited ones included, in no fixed
				// order.
				Field[] fieldArray = objClass.getFields();
				for (Field field : fieldArray) {
					field.setAccessible(true);
					Class clazz = field.getType();
					if (isSimpleType(clazz)) {
						Object value = null;
						value = field.get(object);
						String fieldName = field.getName();
						BeanField beanField = new BeanField(this,
							fieldName, value, clazz);
						fields.add(beanField);
					}
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return fields;
	}
	
	public String encode(Object object) {
		return formatLine(collectFields(object));
	}
	
	/**
	 * Returns false when any field could not be set, while parse errors from parseLine are thrown
	 * rather than returned.
	 */
	public boolean decode(String txtLine, Object object) {		
		return applyLine(txtLine, object);
	}
	
	/**
	 * Any exception, including a failed cast of a non-String, yields the empty string instead of
	 * being thrown.
	 */
	public String urlEncode(Object object) {
		String encoded = "";
		try {
			encoded = URLEncoder.encode((String) object, "UTF-8");
		} catch (Exception e) {
			// swallow
		}
		return encoded;
	}

}
