/*
 * Declares a converter between notices of type T and an encoded form K for one main type. One
 * decode overload also takes a type string.
 */
package cn.zalvetec.xiot.spec.notice;

public abstract class NoticeCodec<T extends Notice, K> {
    public abstract String mainType();

    public abstract T decode(String type, K value);

    public abstract T decode(K value);

    public abstract K encode(T notice);

    public abstract K encodeWithType(T notice);
}
