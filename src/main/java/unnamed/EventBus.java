/*
 * Reflection-based bus: post hands the event to each public @Subscribe method of every registered
 * object whose first parameter type accepts it. Delivery is always queued on the main looper, so
 * post returns before handlers run and may be called from any thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

//事件总线，订阅方法在主线程执行
public class EventBus {
    private static final EventBus bus = new EventBus();
    /**
     * Copy-on-write lets objects register or unregister while post is iterating.
     */
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static EventBus getBus() {
        return bus;
    }

    public void register(Object subscriber) {
        subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        for (Object subscriber : subscribers) {
            for (Method method : subscriber.getClass().getMethods()) {
                // getMethods lists public methods including inherited ones; matching uses
                // isInstance, so a parameter of a supertype also receives the event.
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes()[0].isInstance(event)) {
                    handler.post(() -> {
                        try {
                            method.invoke(subscriber, event);
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException(e);
                        }
                    });
                }
            }
        }
    }
}
