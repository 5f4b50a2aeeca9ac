// Stand-in for the support library's android.support.v7.media.MediaRouter (not the real library): one router per process whose routes are added and removed by the network side (a test).
package android.support.v7.media;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class MediaRouter {
    public static final int CALLBACK_FLAG_REQUEST_DISCOVERY = 4;

    private static MediaRouter instance;

    private final List<Callback> callbacks = new ArrayList<Callback>();
    private final List<RouteInfo> routes = new ArrayList<RouteInfo>();
    /**
     * Starts null here; the library always has a route selected, the default one at first.
     */
    private RouteInfo selectedRoute;

    private MediaRouter() {
    }

    /**
     * The context is ignored and null is accepted; the library throws on null.
     */
    public static synchronized MediaRouter getInstance(Context context) {
        if (instance == null) {
            instance = new MediaRouter();
        }
        return instance;
    }

    /** Stand-in hook: forgets the router with its routes and callbacks (for tests). */
    public static synchronized void reset() {
        instance = null;
    }

    /** With CALLBACK_FLAG_REQUEST_DISCOVERY, the routes already found are announced to this callback. */
    public void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        // Known routes are replayed to the new callback; the library only starts discovery.
        if ((flags & CALLBACK_FLAG_REQUEST_DISCOVERY) != 0) {
            for (RouteInfo route : new ArrayList<RouteInfo>(routes)) {
                callback.onRouteAdded(this, route);
            }
        }
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /** Unselects the previously selected route, then announces the new one (selecting it again does nothing). */
    public void selectRoute(RouteInfo route) {
        if (route.equals(selectedRoute)) {
            return;
        }
        RouteInfo previous = selectedRoute;
        selectedRoute = route;
        if (previous != null) {
            tellCallbacks(callback -> callback.onRouteUnselected(this, previous));
        }
        tellCallbacks(callback -> callback.onRouteSelected(this, route));
    }

    /** Stand-in hook: a route appears on the network (replacing one with the same id). */
    public void addRoute(RouteInfo route) {
        routes.remove(route);
        routes.add(route);
        tellCallbacks(callback -> callback.onRouteAdded(this, route));
    }

    /** Stand-in hook: a route leaves the network; if it was selected, it is unselected first. */
    public void removeRoute(RouteInfo route) {
        if (!routes.remove(route)) {
            return;
        }
        if (route.equals(selectedRoute)) {
            RouteInfo previous = selectedRoute;
            selectedRoute = null;
            tellCallbacks(callback -> callback.onRouteUnselected(this, previous));
        }
        tellCallbacks(callback -> callback.onRouteRemoved(this, route));
    }

    private void tellCallbacks(Consumer<Callback> event) {
        for (Callback callback : new ArrayList<Callback>(callbacks)) {
            event.accept(callback);
        }
    }

    public abstract static class Callback {
        public void onRouteSelected(MediaRouter router, RouteInfo route) { }

        public void onRouteUnselected(MediaRouter router, RouteInfo route) { }

        public void onRouteAdded(MediaRouter router, RouteInfo route) { }

        public void onRouteRemoved(MediaRouter router, RouteInfo route) { }
    }

    public static final class RouteInfo {
        private final String id;
        private final String name;
        private final String description;
        private final Bundle extras;

        /** Stand-in hook for the network side; extras hold the CastDevice (see CastDevice.putInBundle). */
        public RouteInfo(String id, String name, String description, Bundle extras) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.extras = extras;
        }

        public String getId() { return id; }

        public String getName() { return name; }

        public String getDescription() { return description; }

        public Bundle getExtras() { return extras; }

        @Override
        public boolean equals(Object other) {
            return other instanceof RouteInfo && ((RouteInfo) other).id.equals(id);
        }

        @Override
        public int hashCode() { return id.hashCode(); }

        @Override
        public String toString() {
            return "RouteInfo{id=" + id + ", name=" + name + ", description=" + description + "}";
        }
    }
}
