/*
 * Gson exclusion rule that keeps every class but skips each field carrying @Expose, whatever the
 * annotation's serialize and deserialize flags say.
 */
package com.alritix.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.annotations.Expose;

public final class ExposeExclusionStrategy implements ExclusionStrategy 
{	
	ExposeExclusionStrategy() {}

	@Override
	public boolean shouldSkipClass(Class<?> clazz) 
	{
		return false;
	}
	
	@Override
	public boolean shouldSkipField(FieldAttributes f) 
	{
		return (f.getAnnotation(Expose.class) != null);
	}
}
