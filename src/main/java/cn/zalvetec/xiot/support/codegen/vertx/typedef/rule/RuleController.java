/*
 * Holds one Rule together with pluggable executor and updater functions and a current status that
 * observers can watch. execute and update delegate to those functions and pass the controller
 * itself, so they can read the rule and report progress through status(RuleStatus). That setter
 * pushes each new status to every registered observer. A controller starts in RuleReady.
 */
package cn.zalvetec.xiot.support.codegen.vertx.typedef.rule;

import cn.zalvetec.xiot.spec.rule.Rule;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.rule.status.RuleStatus;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.rule.status.impl.RuleReady;

import io.vertx.core.Future;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Function;

public class RuleController {
    private RuleStatus status = new RuleReady();
    private final Map<String, Consumer<RuleStatus>> observers = new ConcurrentHashMap<>();

    private Rule rule;
    private Function<RuleController, Future<Void>> executor;
    private Function<RuleController, Future<Void>> updater;

    public RuleController(Rule rule) {
        this.rule = rule;
    }

    public RuleController(Rule rule, Function<RuleController, Future<Void>> executor, Function<RuleController, Future<Void>> updater) {
        this.rule = rule;
        this.executor = executor;
        this.updater = updater;
    }

    public String id() {
        return this.rule.id();
    }

    public Rule rule() {
        return rule;
    }

    public void rule(Rule rule) {
        this.rule = rule;
    }

    public Future<Void> execute() {
        if (null != executor) {
            return executor.apply(this);
        }
        // With no executor set, the call does not throw; it returns a future that has already
        // failed with "not implemented", and update behaves the same way.
        return Future.failedFuture("not implemented");
    }

    public void executor(Function<RuleController, Future<Void>> executor) {
        this.executor = executor;
    }

    public Future<Void> update() {
        if (null != updater) {
            return updater.apply(this);
        }
        return Future.failedFuture("not implemented");
    }

    public void updater(Function<RuleController, Future<Void>> updater) {
        this.updater = updater;
    }

    public RuleStatus status() {
        return status;
    }

    public void status(RuleStatus status) {
        this.status = status;
        // Observers run synchronously on the caller's thread after the field is set, so an
        // observer that reads status() sees the new value.
        observers.forEach((id, consumer) -> consumer.accept(status));
    }

    public void addObserver(Consumer<RuleStatus> observer) {
        // Observers are keyed by toString(), so two observers with equal strings replace each
        // other, and removing one needs an object with the same string.
        observers.put(observer.toString(), observer);
    }

    public void removeObserver(Consumer<RuleStatus> observer) {
        observers.remove(observer.toString());
    }
}
