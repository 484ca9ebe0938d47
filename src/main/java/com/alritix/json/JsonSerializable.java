/*
 * Objects that render themselves as JSON text, accepted as request parameter values.
 */
package com.alritix.json;

public interface JsonSerializable 
{
	public String toJson();
}
