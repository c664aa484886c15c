/*
 * Lazily creates two Jackson ObjectMappers, one plain and one with indented output, both ignoring
 * unknown JSON properties. Creation is synchronized, so each mapper is made once and then shared
 * by all callers.
 */
package com.duowan.rtquiz;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

/**
 * The shared Jackson mappers: unknown properties are ignored; the flag picks indented output.
 */
public class JsonMapperHolder {

	private static ObjectMapper mapper;
	private static ObjectMapper indentMapper;

	public static synchronized ObjectMapper getObjectMapper(boolean indent) {
		if (indent) {
			if (indentMapper == null) {
				indentMapper = createMapper();
				// Indentation is set only on this mapper, so the plain one keeps compact output.
				indentMapper.configure(SerializationConfig.Feature.INDENT_OUTPUT, true);
			}
			return indentMapper;
		}
		if (mapper == null) {
			mapper = createMapper();
		}
		return mapper;
	}

	private static ObjectMapper createMapper() {
		ObjectMapper m = new ObjectMapper();
		m.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		return m;
	}
}
