/*
 * A six-argument callback with no result, beyond what BiConsumer allows.
 */
package cn.zalvetec.xiot.support.codegen.vertx.function;

@FunctionalInterface
public interface Consumer6<A, B, C, D, E, F> {
  void accept(A a, B b, C c, D d, E e, F f);
}
