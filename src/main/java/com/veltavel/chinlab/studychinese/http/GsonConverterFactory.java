/*
 * Plugs Gson into Retrofit as a converter factory: request bodies are turned into JSON text by an
 * anonymous converter, and response bodies go to GsonResponseConverter. Every converter this
 * factory hands out shares the one Gson instance given at creation.
 */
package com.veltavel.chinlab.studychinese.http;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactory extends Converter.Factory
{
	/**
	 * Set once through create and never null, because the constructor rejects null.
	 */
	private final Gson gson;

	private GsonConverterFactory(Gson gson) {
		if (gson == null) throw new NullPointerException("gson == null");
		this.gson = gson;
	}
	public static GsonConverterFactory createDefault() {
		return create(new Gson());
	}
	/** Create an instance using {@code gson} for conversion. */
	public static GsonConverterFactory create(Gson gson) {
		return new GsonConverterFactory(gson);
	}

	@Override
	public Converter<?, RequestBody> requestBodyConverter(final Type type,
														 Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
		return new Converter<Object, RequestBody>() {
			@Override
			public RequestBody convert(Object value) {
				// Serializes against the declared parameter type rather than the runtime class,
				// and sends the text as UTF-8 JSON.
				return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), gson.toJson(value, type));
			}
		};
	}

	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(Type type,
															Annotation[] annotations, Retrofit retrofit) {
		return new GsonResponseConverter<>(gson, type);
	}
}
