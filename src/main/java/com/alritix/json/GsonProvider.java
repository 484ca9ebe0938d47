/*
 * Builds Gson instances and parses JSON with them. Each fromJson call builds a new Gson through
 * createGson, so a configurator's settings apply only to that call.
 */
package com.alritix.json;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public final class GsonProvider
{
	public static final GsonProvider INSTANCE = new GsonProvider();
	
	private GsonProvider() {}

	public final Gson createGson(Function1<? super GsonBuilder, Unit> configurator)
	{
		GsonBuilder _builder = new GsonBuilder();
		
		// With a null configurator the builder keeps Gson's defaults plus the exclusion rule.
		if (configurator != null)
		{
			configurator.invoke(_builder);
		}
		
		// Applied after the configurator, so every Gson built here skips @Expose fields.
		_builder.setExclusionStrategies(new ExposeExclusionStrategy());
		
		return _builder.create();
	}
	
	@SuppressWarnings("unchecked")
	public final <T> T fromJson(
			String aJson, 
			TypeToken<T> aToken,
			Function1<? super GsonBuilder, Unit> configurator) 
	{
		// A TypeToken keeps generic arguments, such as List<String>, that a Class cannot carry.
		return (T)createGson(configurator).fromJson(aJson, aToken.getType());
	}
	
	@SuppressWarnings("unchecked")
	public final <T> T fromJson(
			String aJson, 
			Class<T> aType,
			Function1<? super GsonBuilder, Unit> configurator) 
	{
		return (T)createGson(configurator).fromJson(aJson, aType);
	}
}	// GsonProvider
