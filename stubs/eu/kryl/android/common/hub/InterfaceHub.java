// Stand-in for the InterfaceHub library (not served by any registry): a registry of event handlers.
package eu.kryl.android.common.hub;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class InterfaceHub {
    private static final List<Object> HANDLERS = new CopyOnWriteArrayList<>();

    private InterfaceHub() {
    }

    public static void registerHandler(Object handler) {
        HANDLERS.add(handler);
    }

    public static void unregisterHandler(Object handler) {
        HANDLERS.remove(handler);
    }

    /** Every registered handler of the given type, in the order of registration. */
    public static <T> List<T> getHandlers(Class<T> type) {
        List<T> handlers = new ArrayList<>();
        for (Object handler : HANDLERS) {
            if (type.isInstance(handler)) {
                handlers.add(type.cast(handler));
            }
        }
        return handlers;
    }
}
