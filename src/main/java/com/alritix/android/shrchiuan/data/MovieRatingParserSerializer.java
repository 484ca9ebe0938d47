/*
 * Gson adapter that maps MovieRating to and from its numeric code. deserialize reads the element
 * as a short and looks up the constant through MovieRating.Companion.parse. serialize writes the
 * constant's value() as a JSON number; for example, PG12 is written as 3.
 */
package com.alritix.android.shrchiuan.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class MovieRatingParserSerializer implements JsonDeserializer<MovieRating>, JsonSerializer<MovieRating> {

    @Override
    public MovieRating deserialize(JsonElement aElem, Type aType, com.google.gson.JsonDeserializationContext aContext) {
        MovieRating result;
        // A string such as "PG12" fails getAsShort and is caught, giving G. A numeric code that
        // matches no constant, such as 9, also gives G through parse.
        try {
            short value = aElem.getAsShort();
            result =
                    MovieRating.Companion.parse(value);
        } catch (Throwable e) {
            result = MovieRating.G;
        }

        return result;
    }

    @Override
    public JsonElement serialize(MovieRating aRating, Type aType, com.google.gson.JsonSerializationContext aContext) {
        int value = aRating.value();
        return new JsonPrimitive(value);
    }
}
