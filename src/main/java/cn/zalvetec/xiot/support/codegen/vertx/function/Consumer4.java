/*
 * A four-argument callback with no result, beyond what BiConsumer allows.
 */
package cn.zalvetec.xiot.support.codegen.vertx.function;

@FunctionalInterface
public interface Consumer4<A, B, C, D> {
  void accept(A a, B b, C c, D d);
}
