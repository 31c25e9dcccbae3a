/*
 * Keeps a static id-to-instance registry of bridges, plus two FIFO queues per bridge. Calls are
 * stored as host, method, params and callback, and are run one at a time through JsInvoker.
 * Commands store a status, error and params for later reading. destroy removes the bridge from the
 * registry and from CallbackRegistry.
 */
package mobi.oneway.sdk.bridge;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class JsBridge {

    private ArrayList<ArrayList<Object>> pendingCalls;
    private ArrayList<ArrayList<Object>> pendingCommands;

    /**
     * Created lazily and guarded by the JsBridge.class lock. findById is static synchronized, so
     * it shares that lock with the constructor and destroy.
     */
    static private SparseArray<JsBridge> instances;
    /**
     * Ids start at 0 and rise by one per bridge, so each live bridge has a distinct key.
     */
    static private AtomicInteger idCounter = new AtomicInteger(0);

    private int id;

    public JsBridge() {
        id = idCounter.getAndIncrement();
        synchronized (JsBridge.class) {
            if (instances == null) {
                instances = new SparseArray<>();
            }
            instances.put(id, this);
        }
    }

    public void queueCall(String host, String method, Object[] params, ResultCallback callback) {
        if (pendingCalls == null) {
            pendingCalls = new ArrayList<>();
        }
        // Positions matter: runNextCall reads host, method, params and callback back by index 0 to
        // 3.
        ArrayList<Object> item = new ArrayList<>();
        item.add(host);
        item.add(method);
        item.add(params);
        item.add(callback);
        pendingCalls.add(item);
    }

    boolean runNextCall() {
        if (pendingCalls == null || pendingCalls.size() == 0) {
            return false;
        }
        // Removing index 0 keeps calls in the order they were queued.
        ArrayList<Object> nextCall = pendingCalls.remove(0);
        JsInvoker.invoke(
                (String) nextCall.get(0),
                (String) nextCall.get(1),
                (Object[]) nextCall.get(2),
                (ResultCallback) nextCall.get(3)
        );
        return true;
    }

    public void queueCommand(CallStatus status, Enum error, Object... params) {
        if (pendingCommands == null) {
            pendingCommands = new ArrayList<>();
        }
        // Each command is a list of status, error and params, in that order.
        ArrayList<Object> item = new ArrayList<>();
        item.add(status);
        item.add(error);
        item.add(params);
        pendingCommands.add(item);
    }

    public void destroy() {
        synchronized (JsBridge.class) {
            instances.remove(getId());
        }
        CallbackRegistry.getInstance().removeBridge(this);
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the live list, not a copy. It is null until the first command is queued.
     */
    public ArrayList<ArrayList<Object>> getPendingCommands() {
        return pendingCommands;
    }

    static public synchronized JsBridge findById(int id) {
        if (instances == null) {
            return null;
        }
        return instances.get(id);
    }

}
