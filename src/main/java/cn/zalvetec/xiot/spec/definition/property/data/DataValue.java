/*
 * Abstract base for typed data values. Subclasses supply rawValue, and the comparison and range
 * checks throw a RuntimeException unless a subclass overrides them.
 */
package cn.zalvetec.xiot.spec.definition.property.data;

/**
 * base for data value
 */
public abstract class DataValue<T> {
	public abstract T rawValue();

	public <E extends DataValue<?>> boolean lessEquals(E value) {
		throw new RuntimeException("not implemented!");
	}

	public <E extends DataValue<?>> boolean validate(E min, E max) {
		throw new RuntimeException("not implemented!");
	}

	public <E extends DataValue<?>> boolean validate(E min, E max, E step) {
		throw new RuntimeException("not implemented!");
	}
}
