/*
 * Turns a parameter value into text: Strings as they are, Integer, Long, Float and Double through
 * toString, JsonSerializable through toJson, and anything else, including null, into null.
 */
package com.alritix.download;

import com.alritix.json.JsonSerializable;

public final class ParamValueKt
{
	public static final String getConvertedParamValue(Object param)
	{
		String _text = null;
		
		if (param instanceof String)
		{
			_text = (String)param;
		}
		else if ((param instanceof Integer) ||
				(param instanceof Double) ||
				(param instanceof Float) ||
				(param instanceof Long))
		{
			_text = param.toString();
		}		
		else if (param instanceof JsonSerializable)
		{
			_text = ((JsonSerializable)param).toJson();
		}

		return _text;	
	}
}
