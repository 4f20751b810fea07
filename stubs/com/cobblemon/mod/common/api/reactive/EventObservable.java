// Stand-in for Cobblemon's EventObservable: hands each posted event to its subscribers in turn.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EventObservable<T> {
    private final List<Function1<T, Unit>> subscribers = new ArrayList<>();

    public void subscribe(Priority priority, Function1<T, Unit> handler) {
        subscribers.add(handler);
    }

    public void post(T event) {
        subscribers.forEach(handler -> handler.invoke(event));
    }
}
