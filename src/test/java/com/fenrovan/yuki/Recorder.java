/*
 * Builds proxies that log every interface call into two parallel lists under one lock. Tests can
 * then compare the whole call history as one string and fetch any argument afterwards. Several
 * proxies may share one Recorder, and their calls interleave in the order they happen.
 */
package com.fenrovan.yuki;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** A listener of any interface that writes each call as "name" or "name:arg1,arg2". */
public class Recorder {
    public final List<String> calls = new ArrayList<>();
    public final List<Object[]> args = new ArrayList<>();

    public <T> T of(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
            // toString, equals and hashCode on a proxy go to the Recorder itself, so printing a
            // proxy prints the whole log.
            if (method.getDeclaringClass() == Object.class) return method.invoke(this, a);
            StringBuilder call = new StringBuilder(method.getName());
            if (a != null) {
                call.append(':');
                for (int i = 0; i < a.length; i++) {
                    if (i > 0) call.append(',');
                    // Simple values print as themselves and anything else prints by class name,
                    // which is why a purchase shows as PayCompleteInfo.
                    call.append(a[i] instanceof List || a[i] instanceof String || a[i] instanceof Number
                            || a[i] instanceof Boolean || a[i] == null ? a[i] : a[i].getClass().getSimpleName());
                }
            }
            synchronized (calls) {
                calls.add(call.toString());
                args.add(a);
                calls.notifyAll();
            }
            return null;
        }));
    }

    /** Waits up to 10 s for n calls, made on other threads. */
    public List<String> await(int n) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Wakes on each notifyAll or every 200 ms; on timeout it returns the shorter list instead
        // of failing.
        synchronized (calls) {
            while (calls.size() < n && System.currentTimeMillis() < end) calls.wait(200);
            return new ArrayList<>(calls);
        }
    }

    @SuppressWarnings("unchecked")
    public <A> A arg(int call, int index) {
        return (A) args.get(call)[index];
    }

    @Override
    public String toString() {
        return calls.toString();
    }
}
