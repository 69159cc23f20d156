/*
 * A three-argument callback with no result, beyond what BiConsumer allows.
 */
package cn.zalvetec.xiot.support.codegen.vertx.function;

@FunctionalInterface
public interface Consumer3<A, B, C> {
  void accept(A a, B b, C c);
}
