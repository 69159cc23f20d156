/*
 * Waits for every future in a list to finish and combines the successful results into one list or
 * map. Each method counts completions down from the list size and builds the result only when the
 * last one arrives. Failed futures are left out, so the merged future always succeeds, possibly
 * with fewer items. An empty input returns an empty result at once.
 */
package cn.zalvetec.xiot.utils.future;

import io.vertx.core.AsyncResult;
import io.vertx.core.Future;
import io.vertx.core.Promise;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public final class FutureMerger {
    private FutureMerger() {
    }

    public static <T> Future<List<T>> mergeList(List<Future<List<T>>> futures) {
        // Without this check the counter would start at zero, no callback would ever run and the
        // promise would never complete.
        if (futures.isEmpty()) {
            return Future.succeededFuture(new ArrayList<>());
        }
        Promise<List<T>> promise = Promise.promise();
        List<AsyncResult<List<T>>> resultList = Collections.synchronizedList(new ArrayList<>());
        AtomicInteger atomicInteger = new AtomicInteger(futures.size());
        // Results are collected in completion order, not in input order.
        futures.forEach(f -> f.onComplete(asyncResult -> {
            resultList.add(asyncResult);
            if (atomicInteger.decrementAndGet() == 0) {
                List<T> result = new ArrayList<>();
                // Each succeeded inner list is flattened into one list; for example, [a,b], a
                // failure and [c] give [a,b,c].
                resultList.stream().filter(AsyncResult::succeeded).map(AsyncResult::result).forEach(result::addAll);
                promise.complete(result);
            }
        }));
        return promise.future();
    }

    public static <T> Future<Collection<T>> mergeCollection(List<Future<Collection<T>>> futures) {
        if (futures.isEmpty()) {
            return Future.succeededFuture(new ArrayList<>());
        }
        Promise<Collection<T>> promise = Promise.promise();
        List<AsyncResult<Collection<T>>> resultList = Collections.synchronizedList(new ArrayList<>());
        AtomicInteger atomicInteger = new AtomicInteger(futures.size());
        futures.forEach(f -> f.onComplete(asyncResult -> {
            resultList.add(asyncResult);
            if (atomicInteger.decrementAndGet() == 0) {
                List<T> result = new ArrayList<>();
                // Uses the same flattening as mergeList and returns a List typed as a Collection.
                resultList.stream().filter(AsyncResult::succeeded).map(AsyncResult::result).forEach(result::addAll);
                promise.complete(result);
            }
        }));
        return promise.future();
    }

    public static <T> Future<List<T>> merge(List<Future<T>> futures) {
        if (futures.isEmpty()) {
            return Future.succeededFuture(new ArrayList<>());
        }
        Promise<List<T>> promise = Promise.promise();
        List<AsyncResult<T>> resultList = Collections.synchronizedList(new ArrayList<>());
        AtomicInteger atomicInteger = new AtomicInteger(futures.size());
        futures.forEach(f -> f.onComplete(asyncResult -> {
            resultList.add(asyncResult);
            if (atomicInteger.decrementAndGet() == 0) {
                // Keeps one element per succeeded future, so the result's size equals the number
                // of successes, and its order follows completion.
                promise.complete(resultList.stream().filter(AsyncResult::succeeded).map(AsyncResult::result).collect(Collectors.toList()));
            }
        }));
        return promise.future();
    }

    public static <T, V> Future<Map<T, V>> mergeMap(List<Future<Map<T, V>>> futures) {
        if (futures.isEmpty()) {
            return Future.succeededFuture(new HashMap<>());
        }
        Promise<Map<T, V>> promise = Promise.promise();
        List<AsyncResult<Map<T, V>>> resultList = Collections.synchronizedList(new ArrayList<>());
        AtomicInteger atomicInteger = new AtomicInteger(futures.size());
        futures.forEach(f -> f.onComplete(asyncResult -> {
            resultList.add(asyncResult);
            if (atomicInteger.decrementAndGet() == 0) {
                Map<T, V> result = new HashMap<>();
                // Maps are merged with putAll in completion order, so when two maps share a key,
                // the value from the map that finished last wins.
                resultList.stream().filter(AsyncResult::succeeded).map(AsyncResult::result).forEach(result::putAll);
                promise.complete(result);
            }
        }));
        return promise.future();
    }
}
